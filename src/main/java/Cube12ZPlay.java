import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class Cube12ZPlay extends Applet implements Runnable,
		MouseListener, MouseMotionListener, KeyListener, ItemListener {

	private TextArea tf;

	private Label lb;

	private Panel pl;

	/**
	 * The three checkboxes share this group, so exactly one is selected at a time. tcdk starts
	 * selected.
	 */
	private CheckboxGroup cbg = new CheckboxGroup();

	private Checkbox tcdk = new Checkbox("单块", cbg, true);

	private Checkbox tczm = new Checkbox("整面", cbg, false);

	private Checkbox tcqb = new Checkbox("全部", cbg, false);

	private Panel colorpl;

	private CheckboxGroup colorbg = new CheckboxGroup();

	/**
	 * One checkbox per row of colors.
	 */
	private Checkbox colorbox[] = new Checkbox[22];

	private Panel dangqiancolorpl;

	private Canvas dqc = new Canvas();

	private int dqcolor = 1;

	private int tcfangshi = 1;

	private int tczhuangtai = 0;

	private int tsflag = 0;

	private int coloredit = 0;

	private int kxflag = 0;

	private int width, height, top, texttop;

	private double da11, da12, da13, da21, da22, da23, da31, da32, da33, dda11,
			dda12, dda13, dda21, dda22, dda23, dda31, dda32, dda33, m_a11,
			m_a12, m_a13, m_a21, m_a22, m_a23, m_a31, m_a32, m_a33, sa11,
			sa12, sa13, sa21, sa22, sa23, sa31, sa32, sa33;

	private double factor_x, factor_y, xx0,
			yy0, zz0, xx1, yy1, zz1;

	private int order;

	private int LineW;

	/**
	 * Same length as Mxzzhuandongt, so the two arrays can share an index.
	 */
	private MianXZ Mxz[] = new MianXZ[31];


	private Pice Icosa;

	private Pice Cube[];

	private Pice Cubebf[];

	private int XCube[];

	private int XCubebf[];

	private int Mxzzhuandongt[] = new int[31];

	private int zhuanceng = 1, kezhuanceng = 1;

	private double jianxi = 0.0005;

	private int zkuaishu, zhuanceng0, zhuanceng1, fendian0, fendian1,
			shuxing0, shuxing1, shuxing2, bianshuxing = 1;

	private double rxy, rxz, ryz;

	private int paixuflag;

	private int iszhuandong = 0;

	/**
	 * 72 degrees is one fifth of a full turn.
	 */
	private double zhuandongjiao = 72.0;

	private int[] Locked = new int[30];

	/**
	 * Each array holds 30 references, and all of them are null until assigned.
	 */
	private Point3d[] dd = new Point3d[30], dc = new Point3d[30],
			dt = new Point3d[30];

	/**
	 * Room for at most 10 points. ypoints has the same length.
	 */
	private int[] xpoints = new int[10];

	private int[] ypoints = new int[10];

	private double sina, cosa;

	private int prevx,
			prevy, lastX, lastY, lastDragX, lastDragY;

	private boolean painted = false;

	/**
	 * Twelve face letters, uppercase then the same twelve in lowercase. Index i (0 to 11) is the
	 * face letter that the index tables below use for face i.
	 */
	private static final String facename = "YJBXDZLURWVFyjbxdzlurwvf";

	/**
	 * Thirty two-letter names, one per row of lengdd. Each names the same two faces as that row,
	 * although the letter order sometimes differs from the row's order.
	 */
	private static final String LKname[] = { "JY", "BY", "XY", "YD", "YZ",
			"BJ", "BX", "XD", "ZD", "JZ", "UJ", "RB", "WX", "VD", "LZ", "UB",
			"RX", "WD", "ZV", "JL", "LV", "UL", "UR", "RW", "VW", "LF", "UF",
			"FR", "FW", "FV" };

	private static final String colorn
	= "0123456789abcdefghijkl";

	/**
	 * Only 21 characters, one fewer than colorn, because it starts at '1'.
	 */
	private static final String xuhao = "123456789abcdefghijkl";

	/**
	 * Starts as the identity order 0 to 19. m_mianzhishi is a separate array of the same length.
	 */
	private int mianzhishi[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 18, 19 };

	private int m_mianzhishi[] = new int[20];

	/**
	 * Starts as the identity order 0 to 29, matching the 30 entries of Locked and LKname.
	 */
	private int JLzhishi[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29 };

	private int m_JLzhishi[] = new int[30];

	private int m_speedC = 8;

	private Image ogg;

	private static final String Title = "十二轴正方体变形魔方动画演示软件   版本 1.2",
			zuozhe = "示例单位  张明";

	private int buttonBar,
			buttonHeight, buttonWidth;

	private boolean drawButtons = true, pushed;

	private int buttonPressed = -1;

	private static final String[] buttonDescriptions = { "初态", "上步",
			"反向连续演示", "停止", "连续演示", "下步", "最后", "下一序列" };

	private String buttonDescription = "";

	private int textHeight;

	private int tishiHeight;

	private boolean outlined = false;

	private int lines, gongshiye;

	private Color bgColor, bgColor2, hlColor, buttonBgColor, textColor;

	private int[] hex = new int[6];

	private int moveFlag = 0;

	private boolean hlflag;

	private int MoveNum = 0, MoveDNum = 0, MkuohaoNum = 0;

	private String[] Moves;

	private String[] Mshuoming;

	private int[] Mshuomingindex;

	private int[][] MoveBS, MoveKH;

	/**
	 * The three arrays with kuohaozhan in their names all have a fixed size of 15.
	 */
	private int[] Mkuohaozhan = new int[15];

	private int Mtop;

	private int InitMoveNum = 0, InitMoveDNum = 0, IMkuohaoNum = 0;

	private String[] InitMoves;

	private int[][] InitMoveBS, InitMoveKH;

	private int[] IMkuohaozhan = new int[15];

	private int IMtop;

	private int FormulaNum = 0, FormulaMoves = 0, FkuohaoNum = 0;

	private String[] Formula;

	private String[] Fshuoming;

	private int[][] FormulaBS, FormulaKH;

	private int[] Fkuohaozhan = new int[15];

	private int Ftop;

	private int MoveIndex, FormulaIndex, Fkhindex, Mkhindex,
			Fhao, Mhao;

	private String gongshi;

	private int DYgongshi, GSoffset;

	private int shuru, moweiweizhi, chshiweizhi;

	private boolean animating;

	/**
	 * Stays null until a thread is assigned.
	 */
	private Thread animThread = null;

	private int moveDir;

	private boolean moveOne, moveAnimated, dragging, mirrored, interrupted,
			restarted, doFormula, endflag, edited, FormulaDir;

	private int xianshi, olddir;

	private boolean Formulaend;

	private String xingxi, Mtext, initScript;

	private String Discuz, html, qtcs;

	private String kunbangxinxi;

	private static final String help =
	"          " + Title + "\n      " + zuozhe + "\n"
			+ "操作方法：\n" + "    将鼠标指到要转动面上，单击鼠标：\n"
			+ "    鼠标左键：逆时针转\n" + "    鼠标右键：顺时针转\n"
			+ "    鼠标拖动整体转 ，不改变各面字母符号\n" + "    Alt+鼠标右键整体顺时针转 改变各面字母符号\n"
			+ "    Alt+鼠标右键整体逆时针转 改变各面字母符号\n\n" + "当魔方不只一层可转时：\n"
			+ "    Shift+鼠标右键第二层顺时针转\n" + "    Shift+鼠标左键第二层逆时针转\n"
			+ "    Ctrl+鼠标右键一二层顺时针转\n" + "    Ctrl+鼠标右键一二层逆时针转\n\n"
			+ "功能键：F1---调出本帮助菜单\n"
			+ "        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n"
			+ "        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n"
			+ "        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列输出，输出的序列没有约简。\n"
			+ "        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n"
			+ "        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n"
			+ "        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n"
			+ "        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n"
			+ "        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。";


	/**
	 * Twelve parameter names.
	 */
	private static final String paramsname[] = { "Order", "Formula", "fonttype",
			"bgcolor", "butbgcolor", "hlcolor", "bgColor2", "locked", "colors",
			"Speed", "buttonbar", "bianshuxing" };

	/**
	 * RGB triples in 0 to 255, indexed the same way as colorbox and the 22 characters of colorn.
	 * Index 0 is black. The starting dqcolor of 1 picks white.
	 */
	private int[][] colors = { { 0, 0, 0 }, { 255, 255, 255 }, { 0, 0, 240 },
			{ 240, 0, 0 }, { 0, 180, 0 }, { 120, 0, 240 }, { 250, 250, 0 },
			{ 100, 255, 100 }, { 255, 50, 235 }, { 255, 255, 160 },
			{ 50, 255, 255 }, { 255, 128, 0 }, { 158, 158, 158 },
			{ 120, 0, 0 }, { 120, 120, 0 }, { 0, 100, 100 }, { 100, 0, 100 },
			{ 100, 100, 200 }, { 0, 100, 0 }, { 100, 200, 0 },
			{ 200, 100, 250 }, { 128, 128, 128 } };

	/**
	 * Row i holds ten of the twelve indices 0 to 11, leaving out i and one other. Row 0 skips 11,
	 * and row 11 skips 0.
	 */
	private int[][] mianlh = { { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 },
			{ 0, 5, 6, 7, 2, 8, 3, 4, 10, 11 },
			{ 0, 1, 7, 8, 3, 9, 4, 5, 6, 11 },
			{ 0, 2, 8, 9, 4, 5, 1, 7, 11, 10 },
			{ 0, 3, 9, 10, 5, 6, 1, 2, 8, 11 },
			{ 0, 4, 10, 6, 1, 7, 2, 3, 9, 11 },
			{ 11, 7, 1, 5, 10, 4, 9, 8, 2, 0 },
			{ 11, 8, 2, 1, 6, 5, 10, 9, 3, 0 },
			{ 11, 9, 3, 2, 7, 1, 6, 10, 4, 0 },
			{ 11, 10, 4, 3, 8, 2, 7, 6, 5, 0 },
			{ 11, 6, 5, 4, 9, 3, 8, 7, 1, 0 },
			{ 10, 9, 8, 7, 6, 5, 4, 3, 2, 1 } };


	/**
	 * Twenty triples of indices 0 to 11. mianzhishi and m_mianzhishi have one slot per row.
	 */
	private static final int[][] mianhao = {
			{ 0, 1, 2 },
			{ 0, 2, 3 },
			{ 0, 3, 4 },
			{ 0, 4, 5 },
			{ 0, 5, 1 },
			{ 1, 7, 2 },
			{ 2, 8, 3 },
			{ 3, 9, 4 },
			{ 4, 10, 5 },
			{ 5, 6, 1 },
			{ 10, 6, 5 },
			{ 6, 7, 1 },
			{ 7, 8, 2 },
			{ 8, 9, 3 },
			{ 9, 10, 4 },
			{ 10, 11, 6 },
			{ 6, 11, 7 },
			{ 7, 11, 8 },
			{ 8, 11, 9 },
			{ 9, 11, 10 } };

	/**
	 * Six rows of four corner indices, 0 to 7.
	 */
	private static final int[][] cubemianhao = { { 0, 1, 2, 3 },
			{ 0, 3, 7, 4 }, { 0, 4, 5, 1 }, { 1, 5, 6, 2 }, { 2, 6, 7, 3 },
			{ 4, 7, 6, 5 } };

	/**
	 * Thirty index pairs over 0 to 11. Every pair is a side of at least one triangle in mianhao,
	 * so the rows match one-to-one with LKname, Locked and JLzhishi.
	 */
	private static final int[][] lengdd = { { 0, 1 }, { 0, 2 }, { 0, 3 },
			{ 0, 4 }, { 0, 5 },
			{ 1, 2 }, { 2, 3 }, { 3, 4 }, { 4, 5 }, { 5, 1 },
			{ 1, 7 }, { 2, 8 }, { 3, 9 }, { 4, 10 }, { 5, 6 },
			{ 7, 2 }, { 8, 3 }, { 9, 4 }, { 10, 5 }, { 6, 1 },
			{ 10, 6 }, { 6, 7 }, { 7, 8 }, { 8, 9 }, { 9, 10 },
			{ 6, 11 }, { 7, 11 }, { 8, 11 }, { 9, 11 }, { 10, 11 } };

	/**
	 * Four descending runs of 5, 6, 7 and 8 values. Each run ends in 0.00001 rather than 0.
	 */
	private static final double shishu[] = { 0.18, 0.137, 0.115, 0.09, 0.00001,
			0.44, 0.42, 0.302, 0.182, 0.08, 0.00001, 0.5, 0.22, 0.2, 0.18, 0.16,
			0.08, 0.00001, 0.493, 0.2, 0.18, 0.16, 0.12, 0.1, 0.08, 0.00001 };

	/**
	 * Thirty-three pairs, all negative. The first value of each pair is always the lower one.
	 */
	private static final double shishu2[][] = { { -0.677777778, -0.583333333 },
			{ -0.666666667, -0.444444444 }, { -0.666666667, -0.25 },
			{ -0.666666667, -0.15 }, { -0.722222222, -0.111111111 },
			{ -0.65, -0.00001 }, { -0.633333333, -0.583333333 },
			{ -0.633333333, -0.444444444 }, { -0.633333333, -0.25 },
			{ -0.633333333, -0.15 }, { -0.633333333, -0.055555556 },
			{ -0.633333333, -0.00001 }, { -0.583333333, -0.444444444 },
			{ -0.583333333, -0.333333333 }, { -0.583333333, -0.227777778 },
			{ -0.583333333, -0.172222222 }, { -0.583333333, -0.15 },
			{ -0.583333333, -0.111111111 }, { -0.583333333, -0.072222222 },
			{ -0.583333333, -0.00001 }, { -0.444444444, -0.25 },
			{ -0.444444444, -0.15 }, { -0.444444444, -0.111111111 },
			{ -0.444444444, -0.00001 }, { -0.288888889, -0.00001 },
			{ -0.25, -0.15 }, { -0.25, -0.1 }, { -0.25, -0.055555556 },
			{ -0.15, -0.111111111 }, { -0.15, -0.055555556 },
			{ -0.15, -0.00001 }, { -0.111111111, -0.038888889 },
			{ -0.111111111, -0.00001 } };

	/**
	 * Forty-one entries. Every entry from index 17 on is 1500.
	 */
	private static final int[] zkuaishibiao = { 224, 224, 244, 244, 394, 394,
			454, 454, 663, 603, 615, 675, 875, 1000, 845, 825, 945, 1500, 1500,
			1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500,
			1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500 };
}
