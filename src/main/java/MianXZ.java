/**
 * 切割平面：一个顶点轴上的切割面。Pt 是轴方向上的点，pm 是切割平面，zhuandongt 记住转动次数。
 */
class MianXZ {
	/**
	 * The point starts at the origin, and pm starts null.
	 */
	Point3d Pt = new Point3d();
	plane pm;
	int zhuandongt;
}
