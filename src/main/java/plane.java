/**
 * 平面 a*x + b*y + c*z = d。
 */
class plane {
	/**
	 * (a, b, c) is the normal direction, and d places the plane along it.
	 */
	double a, b, c, d;
}
