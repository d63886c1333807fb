/*
 * Keeps a 4x4 float matrix in a[row*4 + column] and treats points as row vectors, so transform
 * computes point times matrix and the translation sits in a[12] to a[14]. The static MatrixF44_
 * helpers build identity, scale and rotation matrices into a destination and multiply m1 by m2;
 * with row vectors the product applies m1 first. The post* methods multiply a new matrix on the
 * right of this one. The g_Matrix objects and the tmp array are static, so every instance and
 * caller shares them.
 */
package dormerix.graphic3d;

public class MatrixF44 implements BGTransform
{
	/**
	 * Copied over a to clear it before the diagonal is set.
	 */
	protected static float zeroArray[] =
	{ 
		0f,0f,0f,0f, 
		0f,0f,0f,0f, 
		0f,0f,0f,0f, 
		0f,0f,0f,0f,
	};	
	
    public float a[] = new float[16];
    
    // Constructor
    public MatrixF44()
	{
        MatrixF44_Identity(this);
    }
    
    
    float Get(int row, int column)
    {
    	// Row-major: row 1, column 2 is a[6].
    	return a[(row<<2) + column];
    }

	public void postScale(float sx, float sy, float sz)
	{
		MatrixF44 pDst = new MatrixF44();
		MatrixF44_Scale(pDst, sx, sy, sz);
		
		// MatrixF44_Multiply builds the product in a scratch matrix before copying it, so passing
		// this as both source and destination works.
		MatrixF44_Multiply(this, pDst, this);
	}

	public void postTranslate(float tx, float ty, float tz)
	{
		// Adding to row 3 equals multiplying by a translation on the right only while the last
		// column is (0,0,0,1). For example, after postScale(2,2,2), postTranslate(1,0,0) still
		// moves points by 1, not 2.
		a[12] += tx;
		a[13] += ty;
		a[14] += tz;	
	}

	public void postRotate(float angle, float x, float y, float z)
	{
        MatrixF44 pDst = new MatrixF44();
		MatrixF44_RotXYZ(pDst, angle, x, y, z);
		
		MatrixF44_Multiply(this, pDst, this);
	}

	public void setIdentity()
	{
		System.arraycopy(zeroArray, 0, this.a , 0, 16);
		a[0] = 1;
		a[5] = 1;
		a[10] = 1;
		a[15] = 1;
	}
	
	public void postMultiply(BGTransform t)
	{
		// Computes this times t into the static tmp and then copies it back, so t may be this
		// itself.
		final float [] m = t.get();
		for(int i=0;i<4;++i) 
		{
    		for(int j=0;j<4;++j) 
    		{
    			float subt = 0;
    			for(int k=0;k<4;++k) {
    				subt += m[k*4 + i] * a[j*4 + k];
    			}
    			tmp[j*4 + i] = subt;
			}
		}
		System.arraycopy(tmp, 0, this.a , 0, 16);
	}
	
	public void transpose()
	{
		float fTmp=0;
		// Swaps each pair above the diagonal with its mirror once; the diagonal stays.
		for(int i=0; i<4; ++i)
		{
			for(int j=i+1; j<4; ++j)
			{
				fTmp = a[j*4+i];
				a[j*4+i] = a[i*4+j];
				a[i*4+j] = fTmp;
			}
		}
	}
	
	public void invert()
	{
		
	}
	
	/**
	 * point needs at least four elements, and the fourth acts as w: w=1 applies the translation
	 * and w=0 ignores it. With only a[12]=5 set on an identity matrix, (1,2,3,1) becomes
	 * (6,2,3,1).
	 */
	public void transform(float point[])
	{
		float[] tmp = new float[4];
		System.arraycopy(point, 0, tmp, 0 , 4);
		
		point[0] = tmp[0] * this.a[0] +
					tmp[1] * this.a[4] +
					tmp[2] * this.a[8] + 
					tmp[3] * this.a[12];

		point[1] = tmp[0] * this.a[1] +
					tmp[1] * this.a[5] +
					tmp[2] * this.a[9] + 
					tmp[3] * this.a[13];
					
		point[2] = tmp[0] * this.a[2] +
					tmp[1] * this.a[6] +
					tmp[2] * this.a[10] + 
					tmp[3] * this.a[14];
					
		point[3] = tmp[0] * this.a[3] +
					tmp[1] * this.a[7] +
					tmp[2] * this.a[11] + 
					tmp[3] * this.a[15];
		
	}
	
	public void set(float values[])
	{
		System.arraycopy(values, 0, this.a, 0, 16);
	}
	
	public void set(BGTransform t)
	{
		final float[] tr = t.get();
		System.arraycopy(tr, 0, this.a, 0, 16);		
	}
	
	public float[] get()
	{
		// Returns a fresh copy, so changing it does not change this matrix.
		final float[] values = new float[16];
		System.arraycopy(this.a, 0, values, 0, 16);		
		return values;
	}
	
    
    
    
    public static void MatrixF44_Mul_VectorF3( final VectorF3 vec, final MatrixF44 m, VectorF3 dst )
    {
        // Uses only the upper 3x3, so translation is ignored. dst must not be vec, because vec.x
        // is read again after dst.x is written.
        dst.x = vec.x*m.a[0]+vec.y*m.a[4]+vec.z*m.a[8];
        dst.y = vec.x*m.a[1]+vec.y*m.a[5]+vec.z*m.a[9];
        dst.z = vec.x*m.a[2]+vec.y*m.a[6]+vec.z*m.a[10];
    }
    
    
    
    
    
    
    
    /**
     * Shared scratch matrices for all callers; g_Matrix10 is used inside MatrixF44_Multiply and
     * MatrixF44_MultiplyQ.
     */
    public static MatrixF44 g_Matrix1 = new MatrixF44();
    public static MatrixF44 g_Matrix2 = new MatrixF44();
    public static MatrixF44 g_Matrix3 = new MatrixF44();
    public static MatrixF44 g_Matrix4 = new MatrixF44();
    public static MatrixF44 g_Matrix5 = new MatrixF44();
    public static MatrixF44 g_Matrix6 = new MatrixF44();
    public static MatrixF44 g_Matrix7 = new MatrixF44();
    public static MatrixF44 g_Matrix8 = new MatrixF44();
    public static MatrixF44 g_Matrix9 = new MatrixF44();
    public static MatrixF44 g_Matrix10 = new MatrixF44();
    
    
    public static void MatrixF44_Copy( MatrixF44 pSrc, MatrixF44 pDst )
    {
        System.arraycopy(pSrc.a, 0, pDst.a, 0, 16);
    }
    
    public static void MatrixF44_Identity(MatrixF44 pDst)
    {
        System.arraycopy(zeroArray, 0, pDst.a, 0, 16);
        pDst.a[0] = 1; //0,0
        pDst.a[5] = 1; //1,1
        pDst.a[10] = 1; //2,2
        pDst.a[15] = 1; //3,3
    }
    
    public static void MatrixF44_Scale(MatrixF44 pDst, float x, float y, float z)
    {
        // Clears to zero first, so off-diagonal values from earlier use do not survive.
        System.arraycopy(zeroArray, 0, pDst.a, 0, 16);
        pDst.a[0] = x; //0,0
        pDst.a[5] = y; //1,1
        pDst.a[10] = z; //2,2
        pDst.a[15] = 1; //3,3
    }
    
    /**
     * Takes a precomputed sine and cosine instead of calling Math.sin and Math.cos.
     */
    public static void MatrixF44_RotX(MatrixF44 pDst, float fSinX, float fCosX, float fAngle)
    {
        MatrixF44_Identity(pDst);
        pDst.a[ 5] =  fCosX; //1,1
        pDst.a[ 6] =  fSinX;
        pDst.a[ 9] = -fSinX;
        pDst.a[10] =  fCosX; //2,2
    }
    public static void MatrixF44_RotX(MatrixF44 pDst, float fAngle)
    {
        // With row vectors this turns y toward z: an angle of pi/2 maps (0,1,0) to about (0,0,1).
        MatrixF44_Identity(pDst);
        float fVal = (float)Math.sin(fAngle);
        pDst.a[ 6] =  fVal; //1, 2
        pDst.a[ 9] = -fVal;

        fVal = (float)Math.cos(fAngle);
        pDst.a[ 5] =  fVal; //1, 1
        pDst.a[10] =  fVal; //2, 2
    }
    
    public static void MatrixF44_RotY(MatrixF44 pDst, float fSinX, float fCosX, float fAngle)
    {
        MatrixF44_Identity(pDst);
        pDst.a[ 0] =  fCosX; //0, 0
        pDst.a[ 2] = -fSinX; //0, 2
        pDst.a[ 8] =  fSinX; 
        pDst.a[10] =  fCosX;
    }
    public static void MatrixF44_RotY(MatrixF44 pDst, float fAngle)
    {
        // Same sense for Y: pi/2 maps (0,0,1) to about (1,0,0).
        MatrixF44_Identity(pDst);
        float fVal = (float)Math.sin(fAngle);
        pDst.a[ 2] = -fVal;
        pDst.a[ 8] =  fVal;

        fVal = (float)Math.cos(fAngle);
        pDst.a[0] =  fVal;
        pDst.a[10] =  fVal;
    }
    
    public static void MatrixF44_RotZ(MatrixF44 pDst, float fSinX, float fCosX, float fAngle)
    {
        MatrixF44_Identity(pDst);
        pDst.a[ 0] =  fCosX; //0, 0
        pDst.a[ 1] =  fSinX; //0, 1
        pDst.a[ 4] = -fSinX;
        pDst.a[ 5] =  fCosX;
    }
    public static void MatrixF44_RotZ(MatrixF44 pDst, float fAngle)
    {
        // Same sense for Z: pi/2 maps (1,0,0) to about (0,1,0).
        MatrixF44_Identity(pDst);
        float fVal = (float)Math.sin(fAngle);
        pDst.a[1] =  fVal;
        pDst.a[4] = -fVal;

        fVal = (float)Math.cos(fAngle);
        pDst.a[0] =  fVal;
        pDst.a[5] =  fVal;
    }



    // rotation around vector, the same way round as RotX, RotY and RotZ
    public static void MatrixF44_RotXYZ(MatrixF44 pDst, float fAngle, float x, float y, float z)
    {
		// The axis must be unit length, since the diagonal uses x*x + (1-x*x)*c. Taking the sine
		// of -fAngle makes axis (1,0,0) give a[6] = sin(fAngle) and a[9] = -sin(fAngle), the same
		// as MatrixF44_RotX. Every element is written, so pDst needs no reset first.
		float s = (float)Math.sin(-fAngle);
        float c = (float)Math.cos(fAngle);
        pDst.a[0] = x*x + (1-x*x)*c;
        pDst.a[1] = x*y*(1-c) - z*s;
        pDst.a[2] = x*z*(1-c) + y*s;
        pDst.a[3] =  0;
        pDst.a[4] = x*y * (1-c) + z*s;
        pDst.a[5] = y*y + (1-y*y)*c;
        pDst.a[6] = y*z*(1-c) - x*s;
        pDst.a[7] = 0;
        pDst.a[8] = x*z * (1-c) - y*s;
        pDst.a[9] = y*z*(1-c) + x*s;
        pDst.a[10] = z*z + (1-z*z)*c;
        pDst.a[11] = 0;
        pDst.a[12] = 0;
        pDst.a[13] = 0;
        pDst.a[14] = 0;
        pDst.a[15] = 1;
        
    }
    
    /**
     * Scratch for postMultiply and MultiplyMatrixes, shared by all instances.
     */
    static float tmp[] = new float[16];
    public static void MatrixF44_Multiply( MatrixF44 m1, MatrixF44 m2, MatrixF44 mDst)
    {
        // Building into g_Matrix10 and copying last lets mDst be m1 or m2, but m1 and m2
        // themselves must not be g_Matrix10.
        MatrixF44 ret = g_Matrix10;

        for(int i=0;i<4;++i) 
        {
    		for(int j=0;j<4;++j) 
    		{
    			float subt = 0;
    			for(int k=0;k<4;++k) {
    				subt += m2.a[k*4 + i] * m1.a[j*4 + k];
    			}
    			ret.a[j*4 + i] = subt;
			}
		}
        
        MatrixF44_Copy( ret, mDst );
    }
    
    // writes the product straight into mDst
    public static void MatrixF44_MultiplyQ( MatrixF44 m1, MatrixF44 m2, MatrixF44 mDst)
    {
        MatrixF44 ret = g_Matrix10;

		// There is no intermediate buffer, so mDst must be neither m1 nor m2, or the inputs change
		// while they are still being read.
		final float [] m = m2.a;
		for(int i=0;i<4;++i) {
    		for(int j=0;j<4;++j) {
    			float subt = 0;
    			for(int k=0;k<4;++k) {
    				subt += m[k*4 + i] * m1.a[j*4 + k];
    			}
    			mDst.a[j*4 + i] = subt;
			}
		}
    }
    
    public static void IdentityMatrix(float[] fMatrix)
    {
        fMatrix[0] = 1; fMatrix[1] = 0; fMatrix[2] = 0; fMatrix[3] = 0;
        fMatrix[4] = 0; fMatrix[5] = 1; fMatrix[6] = 0; fMatrix[7] = 0;
        fMatrix[8] = 0; fMatrix[9] = 0; fMatrix[10] = 1; fMatrix[11] = 0;
        fMatrix[12] = 0; fMatrix[13] = 0; fMatrix[14] = 0; fMatrix[15] = 1;
    }

    public static void CopyMatrix(float[] fMatrixSrc, float[] fMatrixDest)
    {
        System.arraycopy(fMatrixSrc, 0, fMatrixDest, 0, 16);
    }

    public static void MultiplyMatrixes(float[] fMatrixSrc1, float[] fMatrixSrc2, float[] fMatrixDest)
    {
		for(int i=0;i<4;++i) {
    		for(int j=0;j<4;++j) {
    			float subt = 0;
    			for(int k=0;k<4;++k) {
    				// Computes fMatrixDest = fMatrixSrc1 times fMatrixSrc2, built in tmp so the
    				// destination may be one of the sources.
    				subt += fMatrixSrc2[k*4 + i] * fMatrixSrc1[j*4 + k];
    			}
    			tmp[j*4 + i] = subt;
			}
		}
		System.arraycopy(tmp, 0, fMatrixDest, 0 , 16);
    }
    
    
}
