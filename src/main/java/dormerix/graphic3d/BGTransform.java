/*
 * Declares the 4x4 transform operations MatrixF44 provides: right-multiplied scale, translate,
 * rotate and multiply, plus identity, transpose, invert, point transform and copying in and out as
 * 16 floats.
 */
package dormerix.graphic3d;

interface BGTransform
{
	public void postScale(float sx, float sy, float sz);
	public void postTranslate(float tx, float ty, float tz);
	public void setIdentity();
	public void postMultiply(BGTransform t);
	public void transpose();
	public void set(float values[]);
	public void set(BGTransform t);
	public void invert();
	public void transform(float point[]);
	public void postRotate(float angle, float x, float y, float z);
	public float[] get();
	
}
