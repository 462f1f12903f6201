import static java.lang.Math.*;

import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final
class Cube12ZPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener
{
	private double da11, da12, da13, da21, da22, da23, da31, da32, da33;	// 对称轴旋转矩阵
	private double sa11, sa12, sa13, sa21, sa22, sa23, sa31, sa32, sa33;	// 立方体旋转矩阵
	private double factor_x, factor_y;	// 视图缩放系数
	private double xx0, yy0, zz0, xx1, yy1, zz1; // 视点坐标与中心点坐标
	private int order;			// 阶数

	private MianXZ Mxz[] = new MianXZ[31];	// 切割平面定义
	private Pice Icosa;						// 正二十面体定义
	private Pice Cube[];					// 拆分后小块的定义
	private int XCube[];					// Cube的索引。
	private int kezhuanceng=1;		// 可转动层的标记，1表示外层，2表示阶数为26以上时内层也可转动。
	private int zkuaishu;					// 实际块数
	private int Locked[] = new int[30];		// 每个层的锁定状态

	private double sina, cosa;	// 转角参数

	private String Mtext; // 调试信息
	
	private final static int cubemianhao[][]={{0,1,2,3},{0,3,7,4},{0,4,5,1},
		{1,5,6,2},{2,6,7,3},{4,7,6,5}}; // 立方体面编号表
	private final static double shishu[]= {0.18,0.137,0.115,0.09,0.00001,
		0.44,0.42,0.302,0.182,0.08,0.00001, 0.5,0.22,0.2,0.18,0.16, 0.08,0.00001,
		0.493,0.2,0.18,0.16,0.12,0.1,0.08,0.00001 }; // 每阶切割平面系数表
	private final static int xiaoyindian[][]={{0,1,2},{0,1,3},{0,2,3},
		{0,1,4},{0,2,4},{0,3,4}, {0,1,5},{0,2,5},{0,3,5},{0,4,5},
		{0,1,6},{0,2,6},{0,3,6},{0,4,6},{0,5,6}, {0,1,7},{0,2,7},{0,3,7},{0,4,7},{0,5,7},{0,6,7},
		{0,1,8},{0,2,8},{0,3,8},{0,4,8},{0,5,8},{0,6,8},{0,7,8}, {0,1,9},{0,2,9},{0,3,9},{0,4,9},{0,5,9},{0,6,9},{0,7,9},{0,8,9}}; // 测法向量方向时使用的小面号
	private final static int xiaoyinsuoyin[]={0,0,0,1,3,6,10,15,21,28,36}; // 按小面顶点数可选用的小面号组数。

//开始建立初始模型
	void makepoint() {
		int i, j, k;
		// Only 24 entries are created: 12 vertices times at most 2 planes.
		for (i = 0; i < 24; i++) {
			Mxz[i] = new MianXZ();
		}
	// 开始求出正20面体的所需数值
		double R = 1.0514622242382672; // 单位外接球时的棱长
		double r = 0.7946544722917661; // 内切球半径
		double cosw = 1 / sin(PI / 5)
				+ cos(PI / 5) / sin(PI / 5);
		double fg = (1 + sqrt(1 + (cosw * cosw - 1) / 2 * 4)) / 2;
		double q=2/sqrt(fg*fg+1);

		double p=q/2*cos(PI/5)/sin(PI/5)/sqrt(1-q/2*q/2);
		double cosb=sqrt(1-p*p);
		double a11=2*p*cosb;
		double a12=2*cosb*cosb-1;
		cosa=cos(2*PI/5);
		sina=sin(2*PI/5); //转角为2*PI/5
		// By the double-angle formulas a11 = sin 2b and a12 = cos 2b, so a11² + a12² = 1, and this
		// is a 2π/5 rotation about a unit axis in the xz-plane.
		da11=a12*a12*cosa+a11*a11;
		da12=-a12*sina;
		da13=a12*cosa*a11-a11*a12;
		da21=sina*a12;
		da22=cosa;
		da23=sina*a11;
		da31=a11*cosa*a12-a12*a11;
		da32=-a11*sina;
		da33=a11*a11*cosa+a12*a12;

// 开始建立初始20面体
		Icosa = new Pice(12, 20);
		Icosa.sx = 1;
		Icosa.p[0].x = 0;
		Icosa.p[0].y = 0;
		Icosa.p[0].z = 1;
		dbh3(Icosa.p[1], Icosa.p[0]);
		for (i = 2; i < 6; i++)
			dbh4(Icosa.p[i], Icosa.p[i - 1]);
		dbh3(Icosa.p[6], Icosa.p[1]);
		for (i = 7; i < 11; i++)
			dbh4(Icosa.p[i], Icosa.p[i - 1]);
		dbh3(Icosa.p[11], Icosa.p[7]);

		jisuandd(Icosa); // 为各小面选出计算法向量用的3个点

		for (i = 0; i < 20; i++) {
			Icosa.fp[i].ds = 3; // 确定小面的顶点数。
			Icosa.fp[i].xh = new int[3];
			Icosa.fp[i].xh[0] = mianhao[i][0]; // 在建立20面体时，确定小面编号
			Icosa.fp[i].xh[1] = mianhao[i][1];
			Icosa.fp[i].xh[2] = mianhao[i][2];
			Icosa.fp[i].c = i + 1;
			Icosa.fp[i].mian = i + 1;
		}
		j = 1;
		// Vertex i owns planes i*j through i*j+j-1.
		if (order >= 26) j = 2; // 每个顶点的切割平面数
		for (i = 0; i < 12; i++) { // i为二十面体的顶点号
			for (k = 0; k < j; k++) {
				Mxz[i * j + k].Pt.x = Icosa.p[i].x; // 定义切割平面切割线
				Mxz[i * j + k].Pt.y = Icosa.p[i].y;
				Mxz[i * j + k].Pt.z = Icosa.p[i].z;
				Mxz[i * j + k].pm = new plane();
				Mxz[i * j + k].pm.a = Mxz[i * j + k].Pt.x; // 切割平面法向量取顶点方向
				Mxz[i * j + k].pm.b = Mxz[i * j + k].Pt.y;
				Mxz[i * j + k].pm.c = Mxz[i * j + k].Pt.z;
				q = sqrt(Mxz[i * j + k].pm.a * Mxz[i * j + k].pm.a
						+ Mxz[i * j + k].pm.b * Mxz[i * j + k].pm.b
						+ Mxz[i * j + k].pm.c * Mxz[i * j + k].pm.c);
				// The normal is the unit vector toward the vertex, negated. With d = -s,
				// KuaiPanDuan computes s minus the point's projection on the vertex direction. For
				// s = 0.18 the vertex itself gives -0.82, which is the back side.
				Mxz[i * j + k].pm.a = -Mxz[i * j + k].pm.a / q;
				Mxz[i * j + k].pm.b = -Mxz[i * j + k].pm.b / q;
				Mxz[i * j + k].pm.c = -Mxz[i * j + k].pm.c / q;
			}
		}
		if (order < 26) {
			for (i = 0; i < 12; i++)
				Mxz[i].pm.d = -shishu[order];
		}
		else {
			for (i = 0; i < 12; i++) {
				for (k = 0; k < j; k++) {
					Mxz[i * j + k].pm.d = shishu2[order - 8][k];
				}
			}
		}
		xx0 = 0;yy0 = 0;zz0 = 4;	// 定义视点起始位置与
		factor_x=35;factor_y=35;	// 尺度因子
		xx1=0;yy1=0;zz1=0.3;		// 中心点坐标
		// The rotation matrix computed above is replaced by the identity here, so its values only
		// reach the calls made earlier in this method.
		da11=1;
		da12=0;
		da13=0;
		da21=0;
		da22=1;
		da23=0;
		da31=0;
		da32=0;
		da33=1;
	}

	// 更新块表
	void makecube() {
		int i,j,k;
		double r=0.7; //小块收缩率
		double q; //旋转角度
		// These locals shadow the fields, so the 2π/5 parameters set in makepoint keep their
		// values.
		double sina, cosa; // 局部转角参数
		// This table value only sizes Cube and XCube. The split count MMM must stay below it, and
		// zkuaishu is reset to the real count after cutting.
		zkuaishu = zkuaishibiao[order]; // 确定总块数
		Cube = new Pice[zkuaishu];
		XCube = new int[zkuaishu];
		Mtext = "";
		Cube[0] = new Pice(8, 6);
		Cube[0].sx = 1;
		// 0.57735 is 1/√3, so every corner lies on the unit sphere, as does the icosahedron vertex
		// (0,0,1).
		Cube[0].p[0].x = 0.577350269189625730523010832759;
		Cube[0].p[0].y = 0.577350269189625730523010832759;
		Cube[0].p[0].z = -0.577350269189625730523010832759;
		Cube[0].p[1].x = -0.577350269189625730523010832759;
		Cube[0].p[1].y = 0.577350269189625730523010832759;
		Cube[0].p[1].z = -0.577350269189625730523010832759;
		Cube[0].p[2].x = -0.577350269189625730523010832759;
		Cube[0].p[2].y = -0.577350269189625730523010832759;
		Cube[0].p[2].z = -0.577350269189625730523010832759;
		Cube[0].p[3].x = 0.577350269189625730523010832759;
		Cube[0].p[3].y = -0.577350269189625730523010832759;
		Cube[0].p[3].z = -0.577350269189625730523010832759;
		Cube[0].p[4].x = 0.577350269189625730523010832759;
		Cube[0].p[4].y = 0.577350269189625730523010832759;
		Cube[0].p[4].z = 0.577350269189625730523010832759;
		Cube[0].p[5].x = -0.577350269189625730523010832759;
		Cube[0].p[5].y = 0.577350269189625730523010832759;
		Cube[0].p[5].z = 0.577350269189625730523010832759;
		Cube[0].p[6].x = -0.577350269189625730523010832759;
		Cube[0].p[6].y = -0.577350269189625730523010832759;
		Cube[0].p[6].z = 0.577350269189625730523010832759;
		Cube[0].p[7].x = 0.577350269189625730523010832759;
		Cube[0].p[7].y = -0.577350269189625730523010832759;
		Cube[0].p[7].z = 0.577350269189625730523010832759;
		for (i = 0; i<6; i++) {
			Cube[0].fp[i].ds = 4;                      // 确定小面的顶点数。
			Cube[0].fp[i].xh = new int[4];
			Cube[0].fp[i].xh[0] = cubemianhao[i][0];   // 在建立立方体时，确定小面编号
			Cube[0].fp[i].xh[1] = cubemianhao[i][1];
			Cube[0].fp[i].xh[2] = cubemianhao[i][2];
			Cube[0].fp[i].xh[3] = cubemianhao[i][3];
			Cube[0].fp[i].c = i + 1;                   // 是时使用的小面号(这是内部小面号)
			Cube[0].fp[i].mian = i + 1;                // 用此时小面号作为该小面属于哪个平面。
		}

		// 按阶数把初始立方体旋转到不同位置
		if (order >= 5) {
			if (order<11) {
				q = -31.7174744; // 绕y轴旋转
				sina = sin(q * PI / 180);
				cosa = cos(q * PI / 180);
				sa11 = cosa; sa12 = 0; sa13 = sina; sa21 = 0; sa22 = 1; sa23 = 0; sa31 = -sina; sa32 = 0;	sa33 = cosa;
				zhuandong(Cube[0]); //对全体大立方体旋转
			}
			else { //  绕z轴旋转45度
				q = 45;
				sina = sin(q * PI / 180);
				cosa = cos(q * PI / 180);
				sa11 = cosa; sa12 = sina; sa13 = 0; sa21 = -sina; sa22 = cosa; sa23 = 0; sa31 = 0; sa32 = 0;	sa33 = 1;
				zhuandong(Cube[0]); //对全体大立方体旋转
			}
		}
		// This is applied after the 45° turn, so orders above 17 get both rotations.
		if (order>17) {
			q = 54.735610317245346; // q为绕y轴旋转的角度
			sina = sin(q*PI / 180);
			cosa = cos(q*PI / 180);
			sa11 = cosa; sa12 = 0; sa13 = sina; sa21 = 0; sa22 = 1; sa23 = 0; sa31 = -sina; sa32 = 0;	sa33	= cosa;
			zhuandong(Cube[0]); 
    }

		int mishu ; //每个顶点的切割平面数
		if (order < 26) mishu = 1; else mishu = 2;
	//将原始立方体按每个切面位置切成小块并按块排号
		int MMM=1, kkk1; // MMM为下一个放入块表的块号，kkk1为本次切割前的块数
		for (i = 0; i < 12 * mishu; i++) {
			// With two planes per vertex, planes 2v and 2v+1 both belong to vertex v. A lock value
			// of 2 or more leaves all of that vertex's planes uncut.
			if (Locked[i / mishu] < 2) {				
				// Blocks appended while cutting with this plane sit at kkk1 and above, so they are
				// not tested against the same plane again.
				kkk1=MMM;
			for (j = 0; j < kkk1; j++) {	// 未被固定的层逐块检查					
					// Only a block with vertices on both sides is split: side 1 goes to the new
					// slot MMM and side 0 stays at j. A half lying wholly inside the inner sphere
					// is dropped. If side 0 is dropped, side 1 takes slot j. If side 1 is dropped,
					// MMM is not advanced, so the slot is reused.
					if (keqie(Cube[j], Mxz[i].pm, 1) && keqie(Cube[j], Mxz[i].pm, 0)) {
						Cube[MMM] = qiege(Cube[j], Mxz[i].pm, 1);
						Cube[j] = qiege(Cube[j], Mxz[i].pm, 0);						
						if (isyingcang(Cube[j])) {
							Cube[j] = Cube[MMM];
						}
						else if (!isyingcang(Cube[MMM])) {
							MMM++;
						}
					}
					else if (keqie(Cube[j], Mxz[i].pm, 0)) Cube[j] = qiege(Cube[j], Mxz[i].pm, 0);
					else if (keqie(Cube[j], Mxz[i].pm, 1)) Cube[j] = qiege(Cube[j], Mxz[i].pm, 1);
				}
			}
		}
		zkuaishu = MMM;
		for (k = 0;k < zkuaishu;k++) {
      XCube[k] = k;
      jisuandd(Cube[k]);
    }
		if (order < 26) kezhuanceng = 1;
		else kezhuanceng = 2;
	}

/* 为多面体的每个小面选出法向量最长的3个顶点，记入dd */
	void jisuandd(Pice pice) {
		double maxdd,dd,x,y,z,x1,y1,z1,x2,y2,z2,fx,fy,fz;
		int i,j,k,m;
		for (i = 0;i < pice.ms;i++) {             //对整个立体
			j = pice.fp[i].ds;    //依次得到各个线框里的点数
			// Faces with more than 10 vertices are searched only among their first 10, matching
			// the 11-entry xiaoyinsuoyin table.
			if (j > 10) j = 10;                   //内部小面的划分只能划至 10 边形
			// Every triple keeps vertex 0, so a quadrilateral has 3 triples, a triangle 1 and a
			// 10-gon 36. With fewer than 3 vertices no triple is tried and {0,1,2} is kept.
			k = xiaoyinsuoyin[j];                 //该多边形可选用的小面号组数
			maxdd=0;      // 确定法向量长度，以得到正法向量，初始为0
			m = 0;        // 选中的小面号组
			for (j = 0;j < k;j++) {   // 计算线框面的法向量
				x = pice.p[pice.fp[i].xh[xiaoyindian[j][0]]].x;             //取这个线框面上的3个点坐标
				y = pice.p[pice.fp[i].xh[xiaoyindian[j][0]]].y;
				z = pice.p[pice.fp[i].xh[xiaoyindian[j][0]]].z;
				x1 = pice.p[pice.fp[i].xh[xiaoyindian[j][1]]].x;
				y1 = pice.p[pice.fp[i].xh[xiaoyindian[j][1]]].y;
				z1 = pice.p[pice.fp[i].xh[xiaoyindian[j][1]]].z;
				x2 = pice.p[pice.fp[i].xh[xiaoyindian[j][2]]].x;
				y2 = pice.p[pice.fp[i].xh[xiaoyindian[j][2]]].y;
				z2 = pice.p[pice.fp[i].xh[xiaoyindian[j][2]]].z;
				x1 = x1 - x;                //由面上的点组成2个有公共点的矢量
				y1 = y1 - y;
				z1 = z1 - z;
				x2 = x2 - x;
				y2 = y2 - y;
				z2 = z2 - z;
				fx = (y1 * z2 - z1 * y2);    //由两矢量求对应的法向量
				fy = (z1 * x2 - x1 * z2);
				fz = (x1 * y2 - y1 * x2);
				// The cross-product length is twice the triangle's area, so the largest one avoids
				// nearly collinear points. Ties keep the earliest triple.
				dd = sqrt(fx * fx + fy * fy + fz * fz); //由法向量长度选取最大的序号
				if (dd > maxdd) {
					maxdd = dd;
					m = j;
				}
			}
			// These are positions within xh, not vertex numbers.
			pice.fp[i].dd[0] = xiaoyindian[m][0]; //记录法向量最长的小面号
			pice.fp[i].dd[1] = xiaoyindian[m][1];
			pice.fp[i].dd[2] = xiaoyindian[m][2];
		}
	}

	/* 判断小块的所有顶点是否都在中心附近（距离平方不超过0.33） */
	boolean isyingcang(Pice pice) {
		// The 0.33 limit is a radius of about 0.574, compared with corners at radius 1. A block
		// with no vertices counts as inner.
		boolean cc=true;
		for (int i=0;i<pice.ds;i++) {
			if (pice.p[i].x*pice.p[i].x+pice.p[i].y*pice.p[i].y+
					pice.p[i].z*pice.p[i].z >0.33) {cc=false;break;}
		}
		return cc;
	}

	/* 求2点连线上按比例k分割的点坐标 */
	Point3d zhongdian(Point3d pa, Point3d pb, double k) {
		Point3d p0 = new Point3d();
		p0.x = pa.x + (pb.x - pa.x) * k;
		p0.y = pa.y + (pb.y - pa.y) * k;
		p0.z = pa.z + (pb.z - pa.z) * k;
		return p0;
	}

	/* 块面判断，1为正面，0为反面，2为分布在面的两侧 */
	int KuaiPanDuan(int kuai,plane c) {
		int k, hou = 0, qian = 0, zhuangtai = 2;
		double zhi;
		for (k = 0;k < Cube[XCube[kuai]].ds;k++) {
			zhi = c.a * Cube[XCube[kuai]].p[k].x + c.b * Cube[XCube[kuai]].p[k].y
				+ c.c * Cube[XCube[kuai]].p[k].z - c.d;
			// A vertex exactly on the plane counts as behind it. A block with no vertices returns
			// 1.
			if (zhi > 0.0) qian += 1;
			else hou += 1;
		}
		if (qian == 0)
			zhuangtai = 0;
		if (hou == 0)
			zhuangtai = 1;
		return zhuangtai;
	}
 
} // Cube12ZPlay 结束
