import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

public final class Cube12ZPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {
	private int dqcolor = 1; //当前颜色
	private int tcfangshi = 1; //弹出方式1分别输入2联动3紧跟
	private int tczhuangtai = 0; //弹出状态0分别输入1三阶魔方
	private int width, height, top;
	private Pice Icosa;
	private Pice[] Cube;
	private int[] XCube;
	private int zhuanceng = 1; // 层数
	private int kezhuanceng = 1; // 可转层数
	private int zkuaishu; // 总块数
	private int[] Locked = new int[30];
	private Point3d[] dd = new Point3d[30];// 临时使用
	private Point3d[] dc = new Point3d[30];// 临时使用
	private boolean painted;
	private int[] mianzhishi = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 18, 19 }; // 依次是YJBXDZLURWVF

	private int[] JLzhishi = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29 };

	private int buttonHeight, buttonPressed = -1;
	private String buttonDescription = "";
	private int textHeight, lines; // lines为公式面板行数
	private int gongshiye;
	private int FormulaNum = 0;
	private String gongshi;
	private int DYgongshi, GSoffset, shuru, moweiweizhi,
			chshiweizhi;
	private boolean animating;
	private String Mtext;
	static int shiftkey, controlkey, altkey;

	public void mouseClicked(MouseEvent e) {
		if (animating == true) {
		} else {
			Point3d[] qq, ww;
			double x, y;
			int i = 0, j = 0, N, a, b, c, error, lx;
			if (tczhuangtai == 0) { // 属于分别输入
				if (painted) {
					// Clicks left of the last 30 pixels hit the puzzle; the rest go to the text
					// panel.
					if (e.getX() <= width - 30) {
						int x1;
						double x2, y2;
						lx = -1;
						painted = false;
						qq = new Point3d[Icosa.ds];
						ww = new Point3d[Icosa.ds];
						double[] q3 = new double[Icosa.ds];
						double[] q4 = new double[Icosa.ds];
						int[] z1 = new int[Icosa.ds];
						int[] z2 = new int[Icosa.ds];
						for (a = 0; a < Icosa.ds; a++) {
							qq[a] = new Point3d();
							ww[a] = new Point3d();
						}
						for (a = 0; a < Icosa.ds; a++)// Pice
							dbh3(qq[a], Icosa.p[a]);
						for (a = 0; a < Icosa.ds; a++) {
							q3[a] = dbh5xx(qq[a]);
							q4[a] = dbh5yy(qq[a]);
							z1[a] = dbh5x(qq[a]);
							z2[a] = dbh5y(qq[a]);
						}
						int ms0 = 0, ms1 = 0, mg = 0;
						for (c = 0; c < Icosa.ms; c++) {
							int cj = Icosa.fp[c].dd[0];
							int cz = Icosa.fp[c].dd[1];
							int cy = Icosa.fp[c].dd[2];
							x1 = Icosa.fp[c].xh[cj];
							x2 = q3[x1];
							y2 = q4[x1];
							x1 = Icosa.fp[c].xh[cz];
							double x22 = q3[x1];
							double y22 = q4[x1];
							x1 = Icosa.fp[c].xh[cy];
							double x23 = q3[x1];
							double y23 = q4[x1];
							// This is twice the signed area of the projected triangle. Only faces
							// where it is not positive can take a click, so faces turned away from
							// the viewer are skipped.
							if ((x2 * y22 + y2 * x23 + x22 * y23
									- y22 * x23 - x2 * y23 - y2 * x22) <= 0) {
								Point3d[] ww1 = new Point3d[3];
								Point3d t1;
								for (a = 0; a < 3; a++) {
									t1 = qq[Icosa.fp[c].xh[a]];
									Point3d t2 = qq[Icosa.fp[c].xh[(a + 1) % 3]];
									ww1[a] = zhongdian(t1, t2, .5);
								}
								Point3d r = zhongdian(qq[Icosa.fp[c].xh[0]], ww1[1],
										0.666666666666667);
								// Each path is the part of the face around corner a, bounded by
								// ww1[a], r and ww1[(a+2)%3]. The hit corner xh[a] becomes lx.
								for (a = 0; a < 3; a++) {
									Path2D rp = new Path2D.Double();
									rp.moveTo(z1[Icosa.fp[c].xh[a]],
											z2[Icosa.fp[c].xh[a]]);
									rp.lineTo(dbh5xx(ww1[a]), dbh5yy(ww1[a]));
									rp.lineTo(dbh5xx(r), dbh5yy(r));
									rp.lineTo(dbh5xx(ww1[(a + 2) % 3]),
											dbh5yy(ww1[(a + 2) % 3]));
									rp.lineTo(z1[Icosa.fp[c].xh[a]],
											z2[Icosa.fp[c].xh[a]]);
									if (rp.contains(e.getX(), e.getY() - top)) {
										ms0 = c;
										ms1 = a;
										lx = Icosa.fp[c].xh[a];
										mg = 1;
									}
								}
							}
							if (mg == 1)
								break;
						}
						if (lx >= 0) {
							if (altkey == 1 && lx >= 0) {
								// A left click adds 12. MoveToText(int) reads lx >= 12 as a primed
								// turn, and lx % 12 recovers the corner.
								if (e.getButton() == 1)
									lx = lx + 12;
								if (shuru == 1) {
									shuru = 0;
									chshiweizhi = (Mtext == null) ? 0 : Mtext
											.length();
								}
								// Adding 24 marks a whole-puzzle rotation, which MoveToText writes
								// in lower case.
								MoveToText(lx + 24);
								SpinM(lx, mianzhuanhuan(lx % 12));
							} else {
								if (e.getButton() == 1)
									lx = lx + 12;
								if (kezhuanceng > 1) {
									if (shiftkey == 1) {
										// isqiefen is tested at (lx % 12) * kezhuanceng and at
										// that index + 1. zhuanceng 0 means no turn, 1 writes no
										// prefix, 2 writes "2" and 3 writes "12". Shift prefers 2
										// and Control prefers 3.
										if (isqiefen((lx % 12) * kezhuanceng)
												&& isqiefen((lx % 12)
														* kezhuanceng + 1)) {
											zhuanceng = 2;
										} else if (isqiefen((lx % 12)
												* kezhuanceng + 1)) {
											zhuanceng = 3;
										} else if (isqiefen((lx % 12)
												* kezhuanceng)) {
											zhuanceng = 1;
										} else {
											zhuanceng = 0;
										}
									} else if (controlkey == 1) {
										if (isqiefen((lx % 12) * kezhuanceng + 1)) {
											zhuanceng = 3;
										} else if (isqiefen((lx % 12)
												* kezhuanceng)) {
											zhuanceng = 1;
										} else {
											zhuanceng = 0;
										}
									} else {
										if (isqiefen((lx % 12) * kezhuanceng)) {
											zhuanceng = 1;
										} else if (isqiefen((lx % 12)
												* kezhuanceng + 1)) {
											zhuanceng = 3;
										} else {
											zhuanceng = 0;
										}
									}
								} else {
									if (isqiefen(lx % 12))
										zhuanceng = 1;
									else
										zhuanceng = 0;
								}
								// A face with no cut at the chosen depth, or one marked in Locked,
								// does not turn.
								if (zhuanceng != 0) { // 是切分面
									if (Locked[lx % 12] != 1) {
										// Resuming manual turns after formula input records where
										// manual text begins.
										if (shuru == 1) {
											shuru = 0;
											chshiweizhi = (Mtext == null) ? 0
													: Mtext.length();
										}
										MoveToText(lx);
										Turn(lx);
									}
								}
							}
						}
					} else {
						// These are text panel rows: 0 is the title, 1 undoes, 2 pages up, lines +
						// 3 pages down, and rows 3 to lines + 2 are formulas.
						error = (e.getY() - top) / textHeight; // y点击
						if (error == 0) { // 公式面板标题
							if (DYgongshi == 0) {
								DYgongshi = 1;
								GSoffset = (Mtext == null) ? 0 : Mtext.length();
							} else {
								// A second title click closes recording: the text typed since
								// GSoffset is joined to gongshi with '&' and parsed again.
								if (Mtext.length() > GSoffset) {
									if (gongshi.length() > 1)
										gongshi = gongshi + '&'
												+ Mtext.substring(GSoffset);
									else
										gongshi = Mtext.substring(GSoffset);
									getFormula(gongshi);
								}
								DYgongshi = 0;
							}
							repaint();
						} else if (error == 1) {
							// Undo only goes back as far as chshiweizhi, the text length recorded
							// when manual turning resumed.
							if (moweiweizhi > chshiweizhi) {
								// Starting at moweiweizhi - 2 skips the last move's own ';', so
								// the substring is exactly the last move with its ';'. If there is
								// no earlier ';', i is -1 and the move starts at 0.
								i = Mtext.lastIndexOf(59, moweiweizhi - 2); // ';'
								String house = FanXiang(Mtext.substring(i + 1,
										moweiweizhi));
								moweiweizhi = i + 1;
								// painted is true around doMove to mark the move as an undo.
								painted = true;// 表示是撤销操作
								doMove(house);
								painted = false;
								MoveToText(house);
							}
						} else if (error == 2) {
							if (gongshiye > 0)
								gongshiye--;
							repaint();
						} else if (error == lines + 3) {
							if ((gongshiye + 1) * lines < FormulaNum)
								gongshiye++;
							repaint();
						}
						else if ((error > 2) && ((error - 3) < lines)) { // 公式点击区
							int g1 = lines;
							if ((gongshiye + 1) * lines >= FormulaNum)
								g1 = FormulaNum % lines;
							if ((error - 3) < g1) {
								int of = 1; // 0为去，1为回
								if (e.getButton() == 1)
									of = 0;
								// This is a 1-based formula index. For example, gongshiye 1, lines
								// 10 and error 3 give 11.
								i = gongshiye * lines + error - 2;
								// Entering formula input records the text length before the
								// formula.
								if (shuru == 0) {
									shuru = 1;
									moweiweizhi = (Mtext == null) ? 0 : Mtext
											.length();
								}
								zuogongshi(i, of);
								MoveToText(i, of);
								DYgongshi = 0;
							}
						}
					}
					painted = true;
				}
			} else { // 三阶魔方
				if (tczhuangtai == 1) {
					if (painted) {
						N = -1;
						j = -1;
						int ko = 0; // 是否点击了面
						// Pieces are searched from the end of XCube, and the first face hit ends
						// the search.
						for (int tmp = zkuaishu; tmp > 0 && ko != 1; tmp--) {
							for (i = 0; i < Cube[XCube[tmp - 1]].ms; i++) {
								for (j = 0; j < Cube[XCube[tmp - 1]].fp[i].ds; j++) {
									// dc and dd hold 30 points, so a face may have at most 30
									// corners.
									dc[j].x = Cube[XCube[tmp - 1]]
											.p[Cube[XCube[tmp - 1]].fp[i].xh[j]].x;
									dc[j].y = Cube[XCube[tmp - 1]]
											.p[Cube[XCube[tmp - 1]].fp[i].xh[j]].y;
									dc[j].z = Cube[XCube[tmp - 1]]
											.p[Cube[XCube[tmp - 1]].fp[i].xh[j]].z;
									dbh3(dd[j], dc[j]);
								}
								a = Cube[XCube[tmp - 1]].fp[i].dd[0];
								b = Cube[XCube[tmp - 1]].fp[i].dd[1];
								c = Cube[XCube[tmp - 1]].fp[i].dd[2];
								x = dbh5xx(dd[a]);
								y = dbh5yy(dd[a]);
								double x1 = dbh5xx(dd[b]);
								double y1 = dbh5yy(dd[b]);
								double x2 = dbh5xx(dd[c]);
								double y2 = dbh5yy(dd[c]);
								if ((x * y1 + y * x2 + x1
										* y2 - y1 * x2 - x * y2 - y * x1) <= 0) { // 在三个点的左侧
									Path2D rp = new Path2D.Double();
									rp.moveTo(dbh5x(dd[0]),
											dbh5y(dd[0]));
									for (j = 1; j < Cube[XCube[tmp - 1]].fp[i].ds; j++) {
										rp.lineTo(dbh5x(dd[j]), dbh5y(dd[j]));
									}
									rp.lineTo(dbh5x(dd[0]),
											dbh5y(dd[0]));
									if (rp.contains(e.getX(), e.getY()
											- top)) {
										N = tmp - 1;
										// j is reused to carry the hit face index out of the loop.
										j = i;
										ko = 1;
										break;
									}
								}
							}
						}
						if (N >= 0) { // 点击了面
							int Qci = XCube[N];
							if (Qci >= 0) {
								if (tcfangshi == 1) { // 分别
									// Only faces with mian > 0 take a colour.
									if (Cube[Qci].fp[j].mian > 0)
										Cube[Qci].fp[j].c = dqcolor;
								} else if (tcfangshi == 2) { // 联动
									for (int tmp = 0; tmp < zkuaishu; tmp++) {
										for (int y3 = 0; y3 < Cube[tmp].ms; y3++) {
											// Linked mode colours every face of every piece that
											// shares the clicked face's mian.
											if (Cube[tmp].fp[y3].mian == Cube[Qci].fp[j].mian)
												Cube[tmp].fp[y3].c = dqcolor;
										}
									}
								} else { // 紧跟
									for (int ii1 = 0; ii1 < zkuaishu; ii1++)
										for (int jj1 = 0; jj1 < Cube[ii1].ms; jj1++) {
											if (Cube[ii1].fp[jj1].mian > 0) {
												Cube[ii1].fp[jj1].c = dqcolor;
											}
										}
								}
								repaint();
							}
						}
					}
				}
			}
		}
		e.consume();
	}

	/**
	 * This returns 0 both for i at position 0 and for i not found.
	 */
	int JLzhuanhuan(int i) { // i在JLzhishi中的位置
		int n = 30, k = 0;
		for (int j = 0; j < n; j++) {
			if (JLzhishi[j] == i) {
				k = j;
				break;
			}
		}
		return k;
	}

	/**
	 * This returns 0 both for i at position 0 and for i not found. Only the first 20 entries are
	 * searched.
	 */
	int mianzhuanhuan(int i) { // i在mianzhishi中的位置
		int k = 0;
		for (int j = 0; j < 20; j++) {
			if (mianzhishi[j] == i) {
				k = j;
				break;
			}
		}
		return k;
	}

	/**
	 * house must end in ';'. If its inverse equals the last move, both cancel and the last move is
	 * dropped; otherwise house is appended.
	 */
	void MoveToText(String house) {
		String fx = FanXiang(house);
		if (Mtext != null) {
			if (Mtext.length() > 1) {
				int p = Mtext.lastIndexOf(59, Mtext.length() - 2); // ';'
				if (fx.equals(Mtext.substring(p + 1))) // 与上一步相抵
					Mtext = Mtext.substring(0, p + 1);
				else
					Mtext = Mtext + house;
			} else
				Mtext = house;
		} else
			Mtext = house;
	}

	/**
	 * A formula is written as [i]. of 1 appends it plain and cancels a trailing primed copy; of 0
	 * does the reverse.
	 */
	void MoveToText(int i, int of) {
		String house = "[" + i + "]";
		String fx = "[" + i + "]";
		String add, back;
		if (of == 1) {
			add = house + ";";
			back = fx + "';";
		} else {
			back = fx + ";";
			add = house + "';";
		}
		if (Mtext != null) {
			if (Mtext.length() > 1) {
				int p = Mtext.lastIndexOf(59, Mtext.length() - 2); // ';'
				if (back.equals(Mtext.substring(p + 1))) // 与上一步相抵
					Mtext = Mtext.substring(0, p + 1);
				else
					Mtext = Mtext + add;
			} else
				Mtext = add;
		} else
			Mtext = add;
	}

	void MoveToText(int i) {
		String prefix = "";
		int lx = i;
		String house;
		if (lx < 24) { // 转层
			if (zhuanceng == 2)
				prefix = prefix + "2";
			else if (zhuanceng == 3)
				prefix = prefix + "12";
			house = prefix + "YJBXDZLURWVFyjbxdzlurwvf".charAt(mianzhuanhuan(lx % 12));
		} else { // 整体转动用小写
			lx = i - 24;
			house = "" + Character.toLowerCase("YJBXDZLURWVFyjbxdzlurwvf".charAt(mianzhuanhuan(lx % 12)));
		}
		if (Mtext != null && Mtext.length() > 1) {
			int p = Mtext.lastIndexOf(59, Mtext.length() - 2); // ';'
			int q = p + house.length() + 1;
			if (q < Mtext.length() && house.equals(Mtext.substring(p + 1, q))) {
				// 与上一步同面，合并次数
				String tail = Mtext.substring(q);
				if (lx >= 12) {
					// Turn counts are kept modulo 5: X; is 1, X2; is 2, X'2; is -2 (3) and X'; is
					// -1 (4). A primed turn subtracts one, so X'; after X2; gives X;, and X';
					// after X; leaves nothing.
					if ("';".equals(tail))
						house = house + "'2;";
					else if ("'2;".equals(tail))
						house = house + "2;";
					else if ("2;".equals(tail))
						house = house + ";";
					else if (";".equals(tail))
						house = "";
				} else if ("'2;".equals(tail))
					house = house + "';";
				else if ("';".equals(tail))
					house = "";
				else if (";".equals(tail))
					house = house + "2;";
				else if ("2;".equals(tail))
					house = house + "'2;";
				Mtext = Mtext.substring(0, p + 1) + house;
				return;
			}
		}
		String add;
		if (lx >= 12)
			add = house + "';";
		else
			add = house + ";";
		Mtext = (Mtext == null) ? add : Mtext + add;
	}

	public void mouseMoved(MouseEvent e) {
		int x = e.getX(), y = e.getY();
		String s = "Drag the cube with a mouse";
		// The button strip lies directly below the drawing area.
		if (x >= 0 && x < width && y >= height + top
				&& y < height + top + buttonHeight) { // 按钮区
			buttonPressed = selectButton(x, y);
			if (buttonPressed >= 0)
				s = buttonDescriptions[buttonPressed];
			if (buttonPressed == 3 && !animating)
				s = "\u968f\u673a\u6253\u4e71";
		}
		if (s != buttonDescription) {
			buttonDescription = s;
			showStatus(s);
		}
		e.consume();
	}

}
