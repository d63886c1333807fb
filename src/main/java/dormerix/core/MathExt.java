/*
 * Static float and double helpers with no state. atan reduces its argument with msatan before
 * mxatan evaluates a rational function, and atan2, asin and acos are built on atan. CheckSections
 * intersects two segments and returns the hit position along the first, using bounding-box checks
 * built on Min and Max. GetBezierValueX and GetBezierValueY evaluate a cubic Bezier one coordinate
 * at a time.
 */
package dormerix.core;

public class MathExt {
	/*
	 * ********************* Atan Alogrithm
	 */

	static final double sq2p1 = 2.414213562373095048802e0;
	/**
	 * sq2m1 and sq2p1, about 0.414 and 2.414, bound the three ranges msatan uses. The p and q
	 * values are mxatan's numerator and denominator coefficients.
	 */
	static final double sq2m1 = .414213562373095048802e0;
	static final double p4 = .161536412982230228262e2;
	static final double p3 = .268425481955039746115e3;
	static final double p2 = .115302935154048494526e4;
	static final double p1 = .178040631643319697105e4;
	static final double p0 = .896785974036638577682e3;
	static final double q4 = .589569705084446218708e2;
	static final double q3 = .536265374031215354186e3;
	static final double q2 = 1666.7838148816338;
	static final double q1 = 2079.33497444541;
	static final double q0 = .896785974036638577682e3;
	static final double PIO2 = 1.5707963267948966135E0;
	static final double nan = 0.0 / 0.0;
	/**
	 * Computes arg times a ratio of two degree-4 polynomials in arg squared; callers pass only
	 * arguments reduced to below about 0.414 in magnitude.
	 */
	private static double mxatan(double arg) {

		double argsq;
		double value;
		argsq = arg * arg;
		value = ((((p4 * argsq + p3) * argsq + p2) * argsq + p1) * argsq + p0);
		value = value / (((((argsq + q4) * argsq + q3) * argsq + q2) * argsq + q1) * argsq + q0);
		return value * arg;
	}

	/* Return the inverse tangent of a non-negative arg */
	private static double msatan(double arg) {
		// Example: arg 1 lands in the middle range and gives PIO2/2 plus mxatan(0), which is pi/4.
		if (arg < sq2m1)
			return (mxatan(arg));
		else if (arg > sq2p1)
			return (PIO2 - mxatan(1 / arg));
		else
			return (PIO2 / 2 + mxatan((arg - 1) / (arg + 1)));
	}

	/* Return the inverse tangent of arg1 */
	public static double atan(double arg) {
		if (arg > 0)
			return (msatan(arg));
		else
			return (-msatan(-arg));
	}

	/* Return the 2 argument inverse tangent of arg1 and arg2 */
	public static double atan2(double arg1, double arg2) {
		// True when arg2 is zero or too small to change arg1, so the angle is straight up or down;
		// (0, 0) gives PIO2.
		if (arg1 + arg2 == arg1) {
			if (arg1 >= 0)
				return PIO2;
			else
				return -PIO2;
		}
		arg1 = atan(arg1 / arg2);
		// A negative second argument shifts the result by pi into the left half: atan2(1, -1) gets
		// atan(-1) = -pi/4 and returns 3pi/4.
		if (arg2 < 0) {
			if (arg1 <= 0)
				return arg1 + Math.PI;
			else
				return arg1 - Math.PI;
		}
		return arg1;
	}

	/*
	 * Return the inverse sine of arg, NaN outside of -1 <= arg <= 1
	 */
	public static double asin(double arg) {
		double temp;
		int sign = 0;
		if (arg < 0) {
			arg = -arg;
			sign++;
		}
		if (arg > 1)
			return (nan);
		temp = Math.sqrt(1 - arg * arg);
		// Near 1, arg/temp grows without bound, so the complementary form is used; at arg 1, temp
		// is 0 and the result is PIO2.
		if (arg > 0.7)
			temp = PIO2 - atan(temp / arg);
		else
			temp = atan(arg / temp);
		if (sign > 0)
			temp = -temp;
		return temp;
	}

	/* return the inverse cosine of the arg1 */
	public static double acos(double arg) {
		if (arg > 1 || arg < -1)
			return (nan);
		return PIO2 - asin(arg);
	}

	//
	//////////////////////////////////////////////////////////////
	// intervals
	//
	// Min
	public static float Min(float v1, float v2) {
		// Ties return v2, as does a NaN in v1, since comparisons with NaN are false; Max behaves
		// the same way.
		if (v1 < v2) {
			return v1;
		} else {
			return v2;
		}
	}

	// Max
	public static float Max(float v1, float v2) {
		if (v1 > v2) {
			return v1;
		} else {
			return v2;
		}
	}

	/**
	 * Equals (Bx-Ax)(Py-Ay) - (By-Ay)(Px-Ax), which is zero exactly when P lies on the line
	 * through A and B; its sign tells which side P is on.
	 */
	private static float Check_PointViaSection(float Ax, float Ay, float Bx, float By, float Px, float Py) {
		return Ax * By * 1.0f + Bx * Py * 1.0f + Ay * 1.0F * Px - 1.0f * By * Px - 1.0f * Py * Ax - 1.0f * Ay * Bx;
	}

	private static boolean Check_PointInSection(float Ax, float Ay, float Bx, float By, float Px, float Py) {
		if (Px < Min(Ax, Bx) || Px > Max(Ax, Bx)) {
			return false;
		}
		if (Py < Min(Ay, By) || Py > Max(Ay, By)) {
			return false;
		}
		if (Check_PointViaSection(Ax, Ay, Bx, By, Px, Py) != 0) {
			return false;
		}
		return true;
	}

	private static boolean Check_QuickPointInSection(float Ax, float Ay, float Bx, float By, float Px, float Py) {
		// A bounding-box test only; the negated comparisons make any NaN coordinate fail.
		if (!(Px >= Min(Ax, Bx)) || !(Px <= Max(Ax, Bx))) {
			return false;
		}
		if (!(Py >= Min(Ay, By)) || !(Py <= Max(Ay, By))) {
			return false;
		}
		return true;
	}

	static public float CheckSections(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		float A1 = y2 - y1;
		float B1 = x1 - x2;
		float C1 = -(A1 * x1 + B1 * y1);

		float A2 = y4 - y3;
		float B2 = x3 - x4;
		float C2 = -(A2 * x3 + B2 * y3);

		// Each line is A x + B y + C = 0, and the crossing is solved by Cramer's rule. W is zero
		// for parallel or collinear segments, which return -1.
		float W = A1 * B2 - A2 * B1;
		if (W == 0)
			return -1;

		float Wx = -C1 * B2 - -C2 * B1;
		float Wy = A1 * -C2 - A2 * -C1;

		float fCrossX = Wx / W;
		float fCrossY = Wy / W;

		// We can make some optimization in case of orthonal sections (one or two parameters are fixed)
		if (x3 == x4)
			fCrossX = x3;
		if (y3 == y4)
			fCrossY = y3;
		if (x1 == x2)
			fCrossX = x1;
		if (y1 == y2)
			fCrossY = y1;

		// The point must lie in both boxes; the snapping above stops rounding from pushing an
		// axis-aligned crossing just outside.
		if ( !Check_QuickPointInSection(x1, y1, x2, y2, fCrossX, fCrossY))
			return -1;
		if ( !Check_QuickPointInSection(x3, y3, x4, y4, fCrossX, fCrossY))
			return -1;

		// calc intersection

		System.out.println("Collision!!!");

		// Returns the fraction along the first segment from (x1, y1), measured in y when that
		// segment is vertical. Example: (0,0)-(2,0) against (1,-1)-(1,1) crosses at (1,0) and
		// returns 0.5.
		if (x1 != x2)
			return (fCrossX - x1) / (x2 - x1);
		else
			return (fCrossY - y1) / (y2 - y1);
	}

	/**
	 * Cubic Bernstein form: parameters outside 0 to 1 clamp to the end points, and at t = 0.5 the
	 * weights are 1/8, 3/8, 3/8 and 1/8. Only x coordinates enter the sum.
	 */
	static public float GetBezierValueX(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float fParam) {
		float v1_x = x1;
		float v1_y = y1;
		float v4_x = x4;
		float v4_y = y4;
		float v2_x = x2;
		float v2_y = y2;
		float v3_x = x3;
		float v3_y = y3;

		if (fParam <= 0.0f)
			return v1_x;
		else if (fParam >= 1.0f)
			return v4_x;

		float t = fParam;
		float f_t2 = t * t;
		float f_t3 = t * f_t2;
		float f_1_t = (1.0f - t);
		float f_1_t2 = f_1_t * f_1_t;
		float f_1_t3 = f_1_t * f_1_t2;

		return f_1_t3 * v1_x + 3.0f * t * f_1_t2 * v2_x + 3.0f * f_t2 * f_1_t * v3_x + f_t3 * v4_x;
	}

	/**
	 * Same as GetBezierValueX, applied to the y coordinates.
	 */
	static public float GetBezierValueY(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float fParam) {
		float v1_x = x1;
		float v1_y = y1;
		float v4_x = x4;
		float v4_y = y4;
		float v2_x = x2;
		float v2_y = y2;
		float v3_x = x3;
		float v3_y = y3;

		if (fParam <= 0.0f)
			return v1_y;
		else if (fParam >= 1.0f)
			return v4_y;

		float t = fParam;
		float f_t2 = t * t;
		float f_t3 = t * f_t2;
		float f_1_t = (1.0f - t);
		float f_1_t2 = f_1_t * f_1_t;
		float f_1_t3 = f_1_t * f_1_t2;

		return f_1_t3 * v1_y + 3.0f * t * f_1_t2 * v2_y + 3.0f * f_t2 * f_1_t * v3_y + f_t3 * v4_y;
	}
}
