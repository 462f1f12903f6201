/**
 * 小面：块的一个面。ds 为顶点数，xh 为顶点在块的 p 中的序号，c 为颜色号，mian 为所属大面（切面为 0），
 * dd 为计算法向量用的 3 个点在 xh 中的位置。
 */
class XiaoMian {
	int ds;
	int[] xh;
	int c;
	int mian;
	/**
	 * dd always has three entries, and xh is null until it is assigned.
	 */
	int[] dd = new int[3];
}
