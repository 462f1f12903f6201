/**
 * 块：一个多面体小块，ds 个顶点，ms 个小面。构造时建好全部顶点和小面。
 */
class Pice {
	int ds, ms;
	Point3d[] p;
	XiaoMian[] fp;
	int sx, gl;

	/**
	 * Every vertex slot and every small-face slot is filled here, so p and fp hold no null entries
	 * once a piece exists.
	 */
	Pice(int ds, int ms) {
		this.ds = ds;
		this.ms = ms;
		p = new Point3d[ds];
		for (int i = 0; i < ds; i++)
			p[i] = new Point3d();
		fp = new XiaoMian[ms];
		for (int i = 0; i < ms; i++)
			fp[i] = new XiaoMian();
	}
}
