/*
 * A mutable 2x2 float matrix applied to row vectors, where field _rc is row r, column c. Its
 * setters overwrite all four entries, and a static helper builds the matrix that turns a direction
 * onto the y axis.
 */
package dormerix.core;

class MatrixF22 {
	public float _00;
	public float _01;
	public float _10;
	public float _11;

	public void MatrixF22_Mul_VectorF2(VectorF2 vec, VectorF2 dst) {
		// vec and dst must be different objects, because dst.x is written before vec.x is read
		// again.
		dst.x = vec.x * _00 + vec.y * _10;
		dst.y = vec.x * _01 + vec.y * _11;
	}

	public void MatrixF22_Copy(MatrixF22 pSrc) {
		this._00 = pSrc._00;
		this._01 = pSrc._01;
		this._10 = pSrc._10;
		this._11 = pSrc._11;
	}

	public void MatrixF22_Identity() {
		_00 = 1.0f;
		_01 = 0.0f;
		_10 = 0.0f;
		_11 = 1.0f;
	}

	public void MatrixF22_Scale(float x, float y) {
		_00 = x;
		_01 = 0.0f;
		_10 = 0.0f;
		_11 = y;
	}

	public void MatrixF22_Rot(float fSinX, float fCosX, float fAngle) {
		_00 = fCosX;
		_10 = -fSinX;
		_01 = fSinX;
		_11 = fCosX;
	}

	public void MatrixF22_Multiply(MatrixF22 a, MatrixF22 b) {
		// Applying the result to a row vector applies b first, then a.
		this._00 = a._00 * b._00 + a._10 * b._01;
		this._10 = a._00 * b._10 + a._10 * b._11;
		this._01 = a._01 * b._00 + a._11 * b._01;
		this._11 = a._01 * b._10 + a._11 * b._11;
	}

	static VectorF2	v = new VectorF2();
	/**
	 * Maps the working copy v to (0, 1). For (0.6, 0.8) the rows are (0.8, 0.6) and (-0.6, 0.8),
	 * giving 0.48 - 0.48 = 0 and 0.36 + 0.64 = 1. The static v is shared by all calls.
	 */
	public static void GetTransformMatrix(VectorF2 vec, MatrixF22 dst) {
		v.x = vec.x;
		v.y = vec.y;
		v.Normalize();

		if (v.x == 0)
		{
			// direction along the y axis
			dst._00 = 1.0f / v.y;
			dst._10 = 0.0f;
			dst._01 = 0.0f;
			dst._11 = 1.0f / v.y;
		} else {
			float fL2 = (v.x * v.x + v.y * v.y);
			dst._00 = v.y / fL2;
			dst._10 = -v.x / fL2;
			dst._01 = v.x / fL2;
			dst._11 = v.y / fL2;
		}
	}
}
