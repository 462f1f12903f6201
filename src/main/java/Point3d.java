/**
 * 空间点：一个三维坐标。
 */
class Point3d {
	/**
	 * The fields default to zero, so a new point starts at the origin.
	 */
	double x, y, z;
}
