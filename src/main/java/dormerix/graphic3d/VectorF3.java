/*
 * A mutable three-float vector. Its static helpers write results into a destination the caller
 * supplies, and g_Vector1 to g_Vector8 are shared scratch vectors for use without allocation.
 */
package dormerix.graphic3d;

public class VectorF3
{
	public VectorF3(){ x=0.0f; y=0.0f; z=0.0f; }
	public VectorF3(float _x, float _y, float _z)
	{
		x=_x; y=_y; z=_z;
	}

	public float x,y,z;

	public static float VectorF3_Normalize(VectorF3 pSrc, VectorF3 pDst)
	{
		// Returns the length before normalizing: (3,0,4) gives (0.6,0,0.8) and returns 5. A zero
		// vector is copied unchanged and 0 is returned.
		float fL = (float)Math.sqrt(pSrc.x*pSrc.x + pSrc.y*pSrc.y + pSrc.z*pSrc.z);
		if(fL > 0.0f)
		{
			pDst.x = pSrc.x / fL;
			pDst.y = pSrc.y / fL;
			pDst.z = pSrc.z / fL;
		}
		else
		{
			pDst.x = pSrc.x;
			pDst.y = pSrc.y;
			pDst.z = pSrc.z;
		}
		return fL;
	}
	
	//
	// a x b = axb
	//
	public static void VectorF3_CrossProduct(VectorF3 a, VectorF3 b, VectorF3 axb)
	{
		// axb must not be a or b, since later lines read a and b after axb.x has been written.
		axb.x = a.y*b.z - a.z*b.y;
		axb.y = a.z*b.x - a.x*b.z;
		axb.z = a.x*b.y - a.y*b.x;
	}

	public static float VectorF3_DotProduct(VectorF3 a, VectorF3 b)
	{
		return a.x*b.x + a.y*b.y + a.z*b.z;
	}

	public static VectorF3 g_Vector1 = new VectorF3();
	public static VectorF3 g_Vector2 = new VectorF3();
	public static VectorF3 g_Vector3 = new VectorF3();
	public static VectorF3 g_Vector4 = new VectorF3();
	public static VectorF3 g_Vector5 = new VectorF3();
	public static VectorF3 g_Vector6 = new VectorF3();
	public static VectorF3 g_Vector7 = new VectorF3();
	public static VectorF3 g_Vector8 = new VectorF3();
}
