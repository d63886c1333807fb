package dormerix.core;

/**
 * Two-component float vector. The static g_Vec fields are shared instances that every caller can
 * see.
 */
public class VectorF2
{
	public float			x;
	public float			y;

	public static VectorF2	g_Vec1		= new VectorF2();
	public static VectorF2	g_Vec2		= new VectorF2();
	public static VectorF2	g_Vec3		= new VectorF2();
	public static VectorF2	g_Vec4		= new VectorF2();
	public static VectorF2	g_Vec5		= new VectorF2();

	/**
	 * Scales to unit length and returns the length it had before. A zero vector stays (0,0) and
	 * returns 0.
	 */
	public float Normalize()
	{
		float fLength = (float)Math.sqrt( x * x + y * y );

		if ( fLength > 0.0f )
		{
			x /= fLength;
			y /= fLength;
		}
		else
		{
			x = 0;
			y = 0;
		}

		return fLength;
	}

	public static void VectorFromAngle( float fAngle, VectorF2 dst )
	{
		// 0 degrees is assumed to be pointing upwards, so we create a rotated unitary vector Y
		VectorF2 vec = new VectorF2();
		vec.x = 0;
		vec.y = 1;

		float fRA = fAngle * 3.1415f / 180F;

		MatrixF22 m = new MatrixF22();
		m.MatrixF22_Rot( (float)Math.sin( fRA ), (float)Math.cos( fRA ), fAngle );

		m.MatrixF22_Mul_VectorF2( vec, dst );
	}

	/**
	 * Returns degrees in 0..360 from (0,1): (1,0) gives 90, (0,-1) gives 180 and (-1,0) gives 270.
	 * A vector without direction returns -3000.
	 */
	public static float AngleFromVector( VectorF2 src )
	{
		if ( src.x == 0.0f && src.y == 0.0f )	// A vector with modulus 0 have no angle
			return -3000.0f;

		final float vec1_X = 0;							// Unitary vector (0,1)
		final float vec1_Y = 1;

		// This is the squared length, so 0.000001 rejects lengths up to 0.001.
		float fLength = src.x * src.x + src.y * src.y;
		if ( fLength <= 0.000001f )
			return -3000.0f;

		fLength = (float)Math.sqrt( fLength );

		float vec2_X = src.x / fLength;
		float vec2_Y = src.y / fLength;	// unitarize the source vector

		float fCos = vec1_X * vec2_X + vec1_Y * vec2_Y;	// Vector dot product gives us the cosin of the angle

		float fAngle = (float)MathExt.acos( fCos );			// reverse cosine gives as the angle in radians

		fAngle *= 57.29579f;				//180/pi is used to convert from radians to degrees
		// so a (0,1) vector is computed as 0 degrees

		// If the vector points left (x<0) the angle runs the other way round,
		// so we sustract the angle from 360
		if ( src.x < 0 )
			fAngle = 360.0f - fAngle;

		// Keep the angle within 0..360
		if ( fAngle < 0 )
			fAngle += 360.0f;

		return fAngle;
	}
}
