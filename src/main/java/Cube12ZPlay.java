/*
 * Draws and animates a puzzle made by slicing a cube with planes facing the twelve vertices of an
 * icosahedron, where every layer turn is 72 degrees. makepoint builds the icosahedron and the
 * cutting planes, makecube cuts the cube into pieces with qiege, and each frame orders the pieces
 * back to front with Paixu and draws them through the shared view matrix da and a perspective
 * projection. Move text is parsed into move arrays with section and bracket tables; the animation
 * thread in run(), woken by startAnimation, steps through them, expanding repeated brackets and
 * formula references, and each move goes through doMove to Turn for a layer or SpinM for a
 * whole-puzzle rotation. init must build the geometry before parsing, and ends by saving the
 * pieces, draw order, view matrix and face labels as the baseline that clear() restores. Mouse
 * clicks on the icosahedron's projection turn layers and are recorded in Mtext, which the function
 * keys export as text.
 */
import static java.lang.Math.*;

import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

/**
 * Applet for a twelve-face puzzle: every layer turn is 72 degrees, and face indices move in
 * five-cycles. init() reads every applet parameter, builds the state, then saves a copy of that
 * state as the baseline.
 *
 * It animates a list of cube moves and named formulas, with play, reverse, single-step and
 * fast-run controls. Repeated groups are run-length encoded as bracket tables rather than
 * written out.
 *
 * It exports the cube's state: modifier keys set flags, F-keys swap the text panel's contents,
 * and the colour boxes pick the paint colour and paint mode.
 */
public final class Cube12ZPlay extends Applet implements Runnable,
		MouseListener, MouseMotionListener, KeyListener, ItemListener {

	/**
	 * Shows exported text for the function keys; hiding it only moves it to texttop, the applet's
	 * bottom edge, and showing it moves it to just below lb.
	 */
	private TextArea tf;

	/**
	 * Caption for tf; every function key that shows or hides tf moves this label with it.
	 */
	private Label lb;

	/**
	 * Holds the three paint-mode boxes; visible only in colour-edit state, which F9 enters and F2
	 * or F8 leaves.
	 */
	private Panel pl;

	/**
	 * Makes the three paint-mode boxes exclusive, so itemStateChanged finds one of them checked.
	 */
	private CheckboxGroup cbg = new CheckboxGroup();

	/**
	 * Paint mode 1: a click recolours only the clicked facet, and only if it is an outer facet
	 * with mian above 0.
	 */
	private Checkbox tcdk = new Checkbox("单块", cbg, true);

	/**
	 * Paint mode 2: a click recolours every facet of every piece whose mian equals the clicked
	 * facet's mian.
	 */
	private Checkbox tczm = new Checkbox("整面", cbg, false);

	/**
	 * Paint mode 3: a click recolours every facet with mian above 0, so the inner cut faces keep
	 * their colour.
	 */
	private Checkbox tcqb = new Checkbox("全部", cbg, false);

	/**
	 * Row of 22 colour swatches, one per row of colors, shown together with pl during colour
	 * editing.
	 */
	private Panel colorpl;

	/**
	 * Exclusive group for the swatches; init checks swatch 1 first, which matches the starting
	 * dqcolor.
	 */
	private CheckboxGroup colorbg = new CheckboxGroup();

	/**
	 * Swatch k shows colors[k]; selecting it makes k the paint colour.
	 */
	private Checkbox colorbox[] = new Checkbox[22];

	/**
	 * Shows a caption and the dqc preview of the paint colour.
	 */
	private Panel dangqiancolorpl;

	/**
	 * Its background is set to the chosen colour in itemStateChanged.
	 */
	private Canvas dqc = new Canvas();

	// 当前颜色
	private int dqcolor = 1;

	// 弹出方式1分别输入2联动3紧跟
	private int tcfangshi = 1;

	// 弹出状态0分别输入1三阶魔方
	// tczhuangtai: 0 转动状态，1 颜色编辑状态
	private int tczhuangtai = 0;

	/**
	 * Becomes 1 after F9; from then on the three export methods write Face1 to Face6 from the
	 * pieces' current facet colours instead of copying the applet parameters.
	 */
	private int tsflag = 0;

	/**
	 * 1 only when the coloredit parameter is Y; F9 does nothing otherwise.
	 */
	private int coloredit = 0;

	/**
	 * Stays 0 until the last step of init; repaint and update paint nothing while it is 0, so no
	 * paint can reach fields that init has not built yet.
	 */
	private int kxflag = 0;

	// 画面尺寸与顶部偏移
	private int width, height, top, texttop;

	// da: 对称轴旋转矩阵, 视角矩阵; sa: 立方体旋转矩阵
	private double da11, da12, da13, da21, da22, da23, da31, da32, da33, dda11,
			dda12, dda13, dda21, dda22, dda23, dda31, dda32, dda33, m_a11,
			m_a12, m_a13, m_a21, m_a22, m_a23, m_a31, m_a32, m_a33, sa11,
			sa12, sa13, sa21, sa22, sa23, sa31, sa32, sa33;

	// factor_x, factor_y: 视图缩放系数; xx0..zz1: 视点坐标与中心点坐标
	private double factor_x, factor_y, xx0,
			yy0, zz0, xx1, yy1, zz1;

	// 阶数
	private int order;

	/**
	 * Stroke width of piece outlines, set to 4 in init; outlines are drawn only when bianshuxing
	 * is 1.
	 */
	private int LineW;

	/**
	 * Same length as Mxzzhuandongt, so the two arrays can share an index.
	 */
	// 切割平面定义
	private MianXZ Mxz[] = new MianXZ[31];


	// 正二十面体定义
	private Pice Icosa;

	// 拆分后小块的定义，各块
	private Pice Cube[];

	/**
	 * Deep copies of the pieces taken at the end of init, after any initScript and Random moves;
	 * clear() copies them back so playback restarts from this state.
	 */
	private Pice Cubebf[];

	/**
	 * Indices into Cube; Paixu reorders these, never Cube itself. Cube的索引。绘制顺序数组
	 */
	private int XCube[];

	/**
	 * Draw order saved together with Cubebf and restored with it by clear().
	 */
	private int XCubebf[];

	// 记住转动次数相对y轴,即base
	private int Mxzzhuandongt[] = new int[31];

	// zhuanceng: 转动层方式（1、2、3）, 层数
	// kezhuanceng: 可转动层的标记，1表示外层，2表示阶数为26以上时内层也可转动。可转层数
	private int zhuanceng = 1, kezhuanceng = 1;

	/**
	 * Small offset that qiege, getjiaodian, keqie and getplane add to a plane's d, so a vertex
	 * lying on a plane falls on a definite side and neighbouring pieces keep a thin gap; init
	 * replaces it with 0.004 or 0.0002 depending on bianshuxing.
	 */
	private double jianxi = 0.0005;

	// zkuaishu: 实际块数, 总块数; fendian0,fendian1: 转动分点数
	private int zkuaishu, zhuanceng0, zhuanceng1, fendian0, fendian1,
			shuxing0, shuxing1, shuxing2, bianshuxing = 1;

	private double rxy, rxz, ryz;

	private int paixuflag;

	// 转动标记
	private int iszhuandong = 0;

	/**
	 * 72 degrees is one fifth of a full turn.
	 */
	// 转动角度
	private double zhuandongjiao = 72.0;

	// 每个层的锁定状态, 各面锁定标记
	private int[] Locked = new int[30];

	/**
	 * Each array holds 30 references, and all of them are null until assigned.
	 */
	// dd, dc: 临时使用
	private Point3d[] dd = new Point3d[30], dc = new Point3d[30],
			dt = new Point3d[30];

	private int[] xpoints = new int[10];

	private int[] ypoints = new int[10];

	// 转角参数
	private double sina, cosa;

	/**
	 * prevx and prevy hold the pointer position of the last drag event; mouseDragged turns the
	 * difference into rotation angles and then stores the new position.
	 */
	private int prevx,
			prevy, lastX, lastY, lastDragX, lastDragY;

	/**
	 * False while a turn started from the mouse or from doMove is running; mouse clicks and drags
	 * are ignored until it is true again.
	 */
	private boolean painted = false;

	/**
	 * Letters 0 to 11 name the twelve turn axes and letters 12 to 23 the same axes as whole-puzzle
	 * rotations; doMove subtracts 12 for the second half, and MoveToText writes those in lower
	 * case.
	 */
	private static final String facename = "YJBXDZLURWVFyjbxdzlurwvf";

	/**
	 * Thirty two-letter names, one per row of lengdd. Each names the same two faces as that row,
	 * although the letter order sometimes differs from the row's order.
	 */
	// 30个命令名称（字母缩写）
	private static final String LKname[] = { "JY", "BY", "XY", "YD", "YZ",
			"BJ", "BX", "XD", "ZD", "JZ", "UJ", "RB", "WX", "VD", "LZ", "UB",
			"RX", "WD", "ZV", "JL", "LV", "UL", "UR", "RW", "VW", "LF", "UF",
			"FR", "FW", "FV" };

	/**
	 * Colour codes: the position of a character is a row of colors. init maps Face parameter
	 * characters through it and the export methods map facet colours back, so colour 10 is written
	 * as a.
	 */
	private static final String colorn
	= "0123456789abcdefghijkl";

	private static final String xuhao = "123456789abcdefghijkl";

	/**
	 * Starts as the identity order 0 to 19. m_mianzhishi is a separate array of the same length.
	 */
	// 各面当前对应的面序号, 在正面看到的, 依次是YJBXDZLURWVF
	private int mianzhishi[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 18, 19 };

	/**
	 * Face labels saved at the end of init and copied back into mianzhishi by clear().
	 */
	private int m_mianzhishi[] = new int[20];

	/**
	 * Identity permutation of 30 entries, saved to m_JLzhishi by init and restored by clear().
	 */
	private int JLzhishi[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29 };

	/**
	 * Snapshot of JLzhishi made by init.
	 */
	private int m_JLzhishi[] = new int[30];

	// 每次转动的分点数
	private int m_speedC = 8;

	/**
	 * Offscreen frame created on first draw at the size of the puzzle area; every frame is drawn
	 * here and then copied to the screen at y = top, so no half-drawn picture shows. It is created
	 * only once, so a later change of width or height does not resize it.
	 */
	private Image ogg;

	/**
	 * Title is drawn centred on the first text row by paint and opens the help text.
	 */
	private static final String Title = "十二轴正方体变形魔方动画演示软件   版本 1.2",
			zuozhe = "示例单位  张明";

	/**
	 * buttonBar is 0 for no buttons, 1 for a row of seven and 2 for a single square button;
	 * buttonHeight is 13, or 0 when buttonBar is 0; buttonWidth is recomputed for each button
	 * while drawing.
	 */
	private int buttonBar,
			buttonHeight, buttonWidth;

	// drawButtons: 是否显示按钮
	private boolean drawButtons = true, pushed;

	// 正在按下的按钮
	private int buttonPressed = -1;

	/**
	 * Status texts indexed by button number, shown by mouseMoved while the pointer is over a
	 * button.
	 */
	private static final String[] buttonDescriptions = { "初态", "上步",
			"反向连续演示", "停止", "连续演示", "下步", "最后", "下一序列" };

	/**
	 * Status text last passed to showStatus; every candidate text is a string literal, so the
	 * reference comparison in mouseMoved detects a change of text.
	 */
	private String buttonDescription = "";

	/**
	 * Font height measured in init; text rows, top and the formula panel rows are all multiples of
	 * it.
	 */
	private int textHeight;

	/**
	 * Height of the move and formula text rows under the puzzle: 0 without a script, otherwise one
	 * row, or two when formulas exist, plus 2 pixels.
	 */
	private int tishiHeight;

	/**
	 * From the fonttype parameter; when true, drawString draws text in white over a black outline
	 * made of eight offset copies.
	 */
	private boolean outlined = false;

	// lines为公式面板行数
	private int lines, gongshiye;

	/**
	 * Colours parsed from six-digit hex parameters in init: background, the text-row background,
	 * highlight, button face and text.
	 */
	private Color bgColor, bgColor2, hlColor, buttonBgColor, textColor;

	/**
	 * Scratch digits for parsing one six-digit hex colour; a character that is not a hex digit
	 * leaves the previous value in its slot.
	 */
	private int[] hex = new int[6];

	// 1为快速执行，不逐步刷新显示
	private int moveFlag = 0;

	/**
	 * Whether the current move in the text rows is highlighted; set when playback starts and
	 * cleared when playback reaches the end.
	 */
	private boolean hlflag;

	// MoveNum: 动作的步数, Move的个数; MoveDNum: 移动部分的个数; MkuohaoNum: 括号数, 移动的括号个数
	private int MoveNum = 0, MoveDNum = 0, MkuohaoNum = 0;

	// 移动
	private String[] Moves;

	// 魔方的说明, Moves数组的说明
	private String[] Mshuoming;

	private int[] Mshuomingindex;

	/**
	 * MoveBS, 分步骤: per step: [0] index of its first move, [1] number of brackets opened before it. Row d+1
	 * marks the end of step d. 移动部分的表述，[0]为每部分起始位置的序号
	 *
	 * MoveKH, per bracket: [0] index of its first move, [1] index just past its last move (-1 while open),
	 * [2] repeat count, [3] repetitions still to run during playback.
	 * 移动的括号表,{左括号所在步的序号，右括号后一步的序号，重复次数，当前剩余次数}
	 */
	private int[][] MoveBS, MoveKH;

	/**
	 * Stack of open bracket indexes with room for 15 nested brackets, like the other two arrays
	 * with kuohaozhan in their names. Mtop is its top and is -1 when empty, as Ftop is for
	 * Fkuohaozhan. Deeper nesting overruns the array.
	 */
	private int[] Mkuohaozhan = new int[15];

	private int Mtop;

	// InitMoveNum: 初始状态值; InitMoveDNum: 步骤数
	private int InitMoveNum = 0, InitMoveDNum = 0, IMkuohaoNum = 0;

	/**
	 * Move tokens of the initScript parameter, each ending in a semicolon, with formula references
	 * stored as [n]; or [n]';.
	 */
	private String[] InitMoves;

	// InitMoveBS: 分步骤; InitMoveKH: 相对于步骤开始的括号
	private int[][] InitMoveBS, InitMoveKH;

	/**
	 * Open-bracket stack used only by doInitMove, topped by IMtop.
	 */
	private int[] IMkuohaozhan = new int[15];

	/**
	 * Top of IMkuohaozhan, -1 when empty.
	 */
	private int IMtop;

	// 公式数据. FormulaNum: 公式数, Formula的个数; FkuohaoNum: 公式的括号个数
	private int FormulaNum = 0, FormulaMoves = 0, FkuohaoNum = 0;

	// 公式
	private String[] Formula;

	// Formula数组的说明
	private String[] Fshuoming;

	// FormulaBS: 分步骤, 公式部分的表述，{每部分起始位置的序号，该部分括号表的起始序号}
	// FormulaKH: 相对于步骤开始的括号, 公式括号表,{左括号所在步的序号，右括号后一步的序号，重复次数，当前剩余次数}
	private int[][] FormulaBS, FormulaKH;

	// 公式括号栈
	private int[] Fkuohaozhan = new int[15];

	// 公式括号数组的栈顶
	private int Ftop;

	// MoveIndex: 当前移动序号; FormulaIndex: 当前公式序号; Fkhindex: 最后一个操作的公式括号的序号
	// Fhao: 当前公式的序号; Mhao: 当前移动所在部分的序号
	private int MoveIndex, FormulaIndex, Fkhindex, Mkhindex,
			Fhao, Mhao;

	/**
	 * Full formula text; recording a new formula from the panel appends it as a new '&' section
	 * and parses the whole text again.
	 */
	private String gongshi;

	/**
	 * DYgongshi is 1 while a formula is being recorded from the panel, and GSoffset is the length
	 * of Mtext when recording began, so the new formula is the part of Mtext after it.
	 */
	private int DYgongshi, GSoffset;

	/**
	 * shuru becomes 1 when a formula is played from the panel and 0 again at the next click turn;
	 * moweiweizhi and chshiweizhi are positions in Mtext, and the undo row works while moweiweizhi
	 * exceeds chshiweizhi.
	 */
	private int shuru, moweiweizhi, chshiweizhi;

	/**
	 * True while run() plays moves; paint, mouse clicks and drags then leave the screen alone.
	 */
	private boolean animating;

	/**
	 * Stays null until a thread is assigned.
	 */
	// 动画线程
	private Thread animThread = null;

	// 步移动的方向，1为正转，-1为反转; -1时反向执行
	private int moveDir;

	// moveOne: true为执行一步，false为执行一部分; moveAnimated: false为动画停止
	// interrupted, restarted: Used by animation thread; doFormula: true为当前正在执行公式
	// endflag: 正确完成的标识; edited: 是否修改过; FormulaDir: 公式的方向，true为正转，false为逆转
	private boolean moveOne, moveAnimated, dragging, mirrored, interrupted,
			restarted, doFormula, endflag, edited, FormulaDir;

	// xianshi: 显示标识; olddir: 1表示最后一步为顺序演播，-1表示最后一步为逆序演播，0表示没有演播
	private int xianshi, olddir;

	/**
	 * Set on each pass through a formula in run(); on the first forward pass after the formula
	 * ends it stops the [n] entry from being run again, so that pass only advances MoveIndex.
	 */
	private boolean Formulaend;

	// Mtext: 调试信息
	private String xingxi, Mtext, initScript;

	/**
	 * Export texts rebuilt on F5, F6 and F7 by shengchengdiscuz, shengchenghtml and
	 * shengchengqtcs.
	 */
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
	 * Names of the parameters copied into exports; the export loops skip index 1, since Formula is
	 * written from gongshi instead.
	 */
	private static final String paramsname[] = { "Order", "Formula", "fonttype",
			"bgcolor", "butbgcolor", "hlcolor", "bgColor2", "locked", "colors",
			"Speed", "buttonbar", "bianshuxing" };

	/**
	 * Palette of 22 RGB rows indexed by a facet's c; cut faces get c 0, and the colors parameter
	 * can overwrite the first 16 rows.
	 */
	private int[][] colors = { { 0, 0, 0 }, { 255, 255, 255 }, { 0, 0, 240 },
			{ 240, 0, 0 }, { 0, 180, 0 }, { 120, 0, 240 }, { 250, 250, 0 },
			{ 100, 255, 100 }, { 255, 50, 235 }, { 255, 255, 160 },
			{ 50, 255, 255 }, { 255, 128, 0 }, { 158, 158, 158 },
			{ 120, 0, 0 }, { 120, 120, 0 }, { 0, 100, 100 }, { 100, 0, 100 },
			{ 100, 100, 200 }, { 0, 100, 0 }, { 100, 200, 0 },
			{ 200, 100, 250 }, { 128, 128, 128 } };

	/**
	 * For each axis, two five-cycles of face positions: entries 0 to 4 and entries 5 to 9. Row 0
	 * holds the ring 1 to 5 next to vertex 0 and the ring 6 to 10 beyond it, and row 11 holds the
	 * same rings in reverse order; qlunhuancz and qlunhuanczf rotate mianzhishi along them.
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
	 * Vertex triples of the 20 triangles of Icosa, as indices into Icosa.p; makepoint copies them
	 * into the facets in this order.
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
	// 立方体面编号表
	private static final int[][] cubemianhao = { { 0, 1, 2, 3 },
			{ 0, 3, 7, 4 }, { 0, 4, 5, 1 }, { 1, 5, 6, 2 }, { 2, 6, 7, 3 },
			{ 4, 7, 6, 5 } };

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
	// 每阶切割平面系数表
	private static final double shishu[] = { 0.18, 0.137, 0.115, 0.09, 0.00001,
			0.44, 0.42, 0.302, 0.182, 0.08, 0.00001, 0.5, 0.22, 0.2, 0.18, 0.16,
			0.08, 0.00001, 0.493, 0.2, 0.18, 0.16, 0.12, 0.1, 0.08, 0.00001 };

	/**
	 * Plane offsets read by makepoint as shishu2[order - 8][k] when order is 26 or more, one per
	 * plane through a vertex.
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
	 * Room to allocate in Cube for each order; makecube then sets zkuaishu to the number of pieces
	 * the cutting actually produced.
	 */
	private static final int[] zkuaishibiao = { 224, 224, 244, 244, 394, 394,
			454, 454, 663, 603, 615, 675, 875, 1000, 845, 825, 945, 1500, 1500,
			1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500,
			1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500 };

	/**
	 * All triples (0, a, b) with 0 < a < b <= 9, grouped by b; jisuandd tries them as vertex
	 * positions within a facet.
	 */
	private final static int xiaoyindian[][]={{0,1,2},{0,1,3},{0,2,3},
		{0,1,4},{0,2,4},{0,3,4}, {0,1,5},{0,2,5},{0,3,5},{0,4,5},
		{0,1,6},{0,2,6},{0,3,6},{0,4,6},{0,5,6}, {0,1,7},{0,2,7},{0,3,7},{0,4,7},{0,5,7},{0,6,7},
		{0,1,8},{0,2,8},{0,3,8},{0,4,8},{0,5,8},{0,6,8},{0,7,8}, {0,1,9},{0,2,9},{0,3,9},{0,4,9},{0,5,9},{0,6,9},{0,7,9},{0,8,9}}; // 测法向量方向时使用的小面号
	/**
	 * Number of triples from xiaoyindian usable by a facet with n vertices, for n from 0 to 10;
	 * from n = 3 up it equals (n-1)(n-2)/2, so a square facet gets 3 and a pentagon 6.
	 */
	private final static int xiaoyinsuoyin[]={0,0,0,1,3,6,10,15,21,28,36}; // 按小面顶点数可选用的小面号组数。

//开始建立初始模型
	void makepoint() {
		// Builds the icosahedron Icosa with vertex 0 at +z on the unit sphere, one or two cutting
		// planes per vertex in Mxz, and the starting view constants. makecube cuts with these
		// planes, so this must run first, after order is set.
		int i, j, k;
		// Creates 24 planes, enough for two per vertex; only the first 12 are used when order is
		// below 26.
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
		// These set the class fields cosa and sina to a 72 degree turn, which dbh4 uses; makecube
		// has locals of the same names.
		cosa=cos(2*PI/5);
		sina=sin(2*PI/5); //转角为2*PI/5
		// A temporary da, used by dbh3 only to tilt vertex 0 to vertex 1, vertex 1 to vertex 6 and
		// vertex 7 to vertex 11; it is replaced by the identity at the end.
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
		// Vertices 2 to 5 are vertex 1 turned about z in 72 degree steps by dbh4, and vertices 7
		// to 10 likewise from vertex 6, giving two rings of five around the z axis.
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
			// Each triangle starts with its own colour and face number, 1 to 20.
			Icosa.fp[i].c = i + 1;
			Icosa.fp[i].mian = i + 1;
		}
		// j is the number of planes per vertex, so vertex i owns planes i*j to i*j+j-1.
		j = 1;
		if (order >= 26) j = 2; // 每个顶点的切割平面数
		for (i = 0; i < 12; i++) { // i为二十面体的顶点号
			for (k = 0; k < j; k++) {
				// Each plane's normal is the unit vector from its vertex toward the centre; the
				// offset d is set below.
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
				Mxz[i * j + k].pm.a = -Mxz[i * j + k].pm.a / q;
				Mxz[i * j + k].pm.b = -Mxz[i * j + k].pm.b / q;
				Mxz[i * j + k].pm.c = -Mxz[i * j + k].pm.c / q;
			}
		}
		// With one plane per vertex, plane i gets d = -shishu[order]. For order 0, d is -0.18, so
		// a*x+b*y+c*z-d is negative exactly where a point lies more than 0.18 along the vertex
		// direction, the cap that holds the vertex.
		if (order < 26) {
			for (i = 0; i < 12; i++)
				Mxz[i].pm.d = -shishu[order];
		}
		else {
			for (i = 0; i < 12; i++) {
				for (k = 0; k < j; k++) {
					// With two planes per vertex, the two offsets come from one row of shishu2.
					Mxz[i * j + k].pm.d = shishu2[order - 8][k];
				}
			}
		}
		// Starting viewpoint, scale and centre offset; init later replaces xx0, yy0 and the
		// factors from the applet size.
		xx0 = 0;yy0 = 0;zz0 = 4;	// 定义视点起始位置与
		factor_x=35;factor_y=35;	// 尺度因子
		xx1=0;yy1=0;zz1=0.3;		// 中心点坐标
		// Resets da to the identity so the view starts unrotated before init applies its spins.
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
		// Builds the cube as one piece, turns it into an orientation chosen by order, and cuts it
		// with every plane whose axis is not locked with 2. Pieces are placed in Cube in cutting
		// order, XCube starts as the identity draw order, and zkuaishu ends as the real piece
		// count.
		int i,j,k;
		double r=0.7; //小块收缩率
		double q; //旋转角度
		double sina, cosa; // 局部转角参数
		// Capacity from the table; the cutting loop below fills Cube within this size.
		zkuaishu = zkuaishibiao[order]; // 确定总块数
		Cube = new Pice[zkuaishu];
		XCube = new int[zkuaishu];
		Mtext = "";
		Cube[0] = new Pice(8, 6);
		Cube[0].sx = 1;
		// Corners at plus or minus 1/sqrt(3) on each axis lie on the unit sphere, the same sphere
		// as the icosahedron's vertices.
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
			// Each outer face gets colour and face number 1 to 6; the Face1 to Face6 parameters
			// and the paint modes select facets by this number.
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
		if (order>17) {
			q = 54.735610317245346; // q为绕y轴旋转的角度
			sina = sin(q*PI / 180);
			cosa = cos(q*PI / 180);
			sa11 = cosa; sa12 = 0; sa13 = sina; sa21 = 0; sa22 = 1; sa23 = 0; sa31 = -sina; sa32 = 0;	sa33	= cosa;
			zhuandong(Cube[0]); 
    }

		// One plane per vertex below order 26, two from 26 up, matching makepoint.
		int mishu ; //每个顶点的切割平面数
		if (order < 26) mishu = 1; else mishu = 2;
	//将原始立方体按每个切面位置切成小块并按块排号
		int MMM=1, kkk1; // MMM为下一个放入块表的块号，kkk1为本次切割前的块数
		for (i = 0; i < 12 * mishu; i++) {
			// A Locked value of 2 leaves this axis uncut, so it has no layer; 0 and 1 both cut,
			// and 1 only forbids turning it later.
			if (Locked[i / mishu] < 2) {				
				// Only pieces that existed before this plane are visited, so the halves it creates
				// are not cut by it again.
				kkk1=MMM;
			for (j = 0; j < kkk1; j++) {	// 未被固定的层逐块检查					
					// When both shifted planes cross the piece, it is split: slot j keeps side 0
					// and slot MMM takes side 1, each trimmed jianxi away from the plane.
					if (keqie(Cube[j], Mxz[i].pm, 1) && keqie(Cube[j], Mxz[i].pm, 0)) {
						Cube[MMM] = qiege(Cube[j], Mxz[i].pm, 1);
						Cube[j] = qiege(Cube[j], Mxz[i].pm, 0);						
						// A half with every vertex within squared distance 0.33 of the centre is
						// dropped: if the kept half is such, the other half replaces it and MMM is
						// not advanced, so that slot is reused; if the new half is such, MMM is
						// not advanced, so it is overwritten later.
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
		// The real piece count replaces the table capacity.
		zkuaishu = MMM;
		// Draw order starts as the identity, and each piece gets the three vertices used for its
		// orientation tests.
		for (k = 0;k < zkuaishu;k++) {
      XCube[k] = k;
      jisuandd(Cube[k]);
    }
		// kezhuanceng is the number of planes per axis, so plane kezhuanceng*axis is an axis's
		// first plane throughout the turning code.
		if (order < 26) kezhuanceng = 1;
		else kezhuanceng = 2;
	}

/* 为多面体的每个小面选出法向量最长的3个顶点，记入dd */
	void jisuandd(Pice pice) {
		// For each facet, picks among the triples (0, a, b) of its vertex positions the one whose
		// cross product is longest and stores it in fp[i].dd; showPice, mianxianshi, getplane and
		// the mouse code then test orientation with the least collinear three vertices. Facets
		// with more than 10 vertices only use triples among their first 10.
		double maxdd,dd,x,y,z,x1,y1,z1,x2,y2,z2,fx,fy,fz;
		int i,j,k,m;
		for (i = 0;i < pice.ms;i++) {             //对整个立体
			j = pice.fp[i].ds;    //依次得到各个线框里的点数
			if (j > 10) j = 10;                   //内部小面的划分只能划至 10 边形
			k = xiaoyinsuoyin[j];                 //该多边形可选用的小面号组数
			// If every triple has a zero cross product, m stays 0 and the triple (0, 1, 2) is
			// kept.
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
				dd = sqrt(fx * fx + fy * fy + fz * fz); //由法向量长度选取最大的序号
				if (dd > maxdd) {
					maxdd = dd;
					m = j;
				}
			}
			pice.fp[i].dd[0] = xiaoyindian[m][0]; //记录法向量最长的小面号
			pice.fp[i].dd[1] = xiaoyindian[m][1];
			pice.fp[i].dd[2] = xiaoyindian[m][2];
		}
	}

	/* 判断小块的所有顶点是否都在中心附近（距离平方不超过0.33） */
	boolean isyingcang(Pice pice) {
		// True when every vertex lies within squared distance 0.33 of the centre, which makecube
		// treats as a hidden piece to discard; a piece with no vertices also gives true.
		boolean cc=true;
		for (int i=0;i<pice.ds;i++) {
			if (pice.p[i].x*pice.p[i].x+pice.p[i].y*pice.p[i].y+
					pice.p[i].z*pice.p[i].z >0.33) {cc=false;break;}
		}
		return cc;
	}

	/* 求2点连线上按比例k分割的点坐标 */
	Point3d zhongdian(Point3d pa, Point3d pb, double k) {
		// Returns pa + k*(pb - pa): k 0.5 gives the midpoint, and mouseClicked uses 2/3 from a
		// corner toward the opposite midpoint, which is the triangle's centroid.
		Point3d p0 = new Point3d();
		p0.x = pa.x + (pb.x - pa.x) * k;
		p0.y = pa.y + (pb.y - pa.y) * k;
		p0.z = pa.z + (pb.z - pa.z) * k;
		return p0;
	}

	/* 块面判断，1为正面，0为反面，2为分布在面的两侧 */
	int KuaiPanDuan(int kuai,plane c) {
		// Classifies the piece at draw position kuai, not Cube index kuai, against a plane: 0 when
		// every vertex gives a value of 0 or less, 1 when every vertex gives more than 0, and 2
		// when they are mixed. No jianxi is applied here, so a vertex exactly on the plane counts
		// for side 0.
		int k, hou = 0, qian = 0, zhuangtai = 2;
		double zhi;
		for (k = 0;k < Cube[XCube[kuai]].ds;k++) {
			zhi = c.a * Cube[XCube[kuai]].p[k].x + c.b * Cube[XCube[kuai]].p[k].y
				+ c.c * Cube[XCube[kuai]].p[k].z - c.d;
			if (zhi > 0.0) qian += 1;
			else hou += 1;
		}
		if (qian == 0)
			zhuangtai = 0;
		if (hou == 0)
			zhuangtai = 1;
		return zhuangtai;
	}

    // Cuts the piece with the plane and returns the part on side bb, closed by a new face along the cut.
    Pice qiege(Pice pice, plane lplane, int bb) {
        // Returns the part of pice on one side of lplane shifted by jianxi: bb 0 keeps vertices
        // where a*x+b*y+c*z-d exceeds jianxi, bb 1 keeps those where it is at most -jianxi. Whole
        // faces on the kept side are copied, each crossing face is clipped, and a new face is made
        // from the crossing points; the input piece is left unchanged.
        int i, j, k, b, n;
        int sds = 0, sms = 0, mms = 0, mme = 0, mmgg = 0;
        // Per vertex: [0] its index among vertices on side 0, [1] its index among the rest, and
        // [2] the side, 0 or 1.
        int[][] dd = new int[pice.ds][3];
        int[][] mm = new int[pice.ms][4];
        double cha;
        cha = jianxi;
        if (bb == 0) cha = -jianxi;
        int dds = 0, dde = 0, dfs = 0, dfe = 0;
        for (i = 0; i < pice.ds; i++) {
            if ((lplane.a * pice.p[i].x + lplane.b * pice.p[i].y + lplane.c * pice.p[i].z
                    - lplane.d + cha) > 0) {
                dd[i][0] = dds;
                dd[i][2] = 0;
                dds++;
            } else {
                dd[i][1] = dde;
                dd[i][2] = 1;
                dde++;
            }
        }
        if (bb == 0) sds = dds;
        else sds = dde;
        // Per face: [3] is 0 when all its vertices are on side 0, 1 when all are on side 1, and 2
        // when it crosses; mmgg counts crossing faces, and [0] to [2] number the faces within each
        // class.
        for (i = 0; i < pice.ms; i++) {
            dfs = 0;
            dfe = 0;
            for (j = 0; j < pice.fp[i].ds; j++) {
                if (dd[pice.fp[i].xh[j]][2] == 0) {
                    dfs++;
                } else {
                    dfe++;
                }
            }
            if (dfe == 0) {
                mm[i][0] = mms;
                mm[i][3] = 0;
                mms++;
            } else if (dfs == 0) {
                mm[i][1] = mme;
                mm[i][3] = 1;
                mme++;
            } else {
                mm[i][2] = mmgg;
                mm[i][3] = 2;
                mmgg++;
            }
        }
        if (bb == 0) sms = mms;
        else sms = mme;
        // One new vertex per crossing face and one extra face for the cut: for a convex piece the
        // cut polygon has as many corners as there are crossing faces.
        Pice xxPice = new Pice(sds + mmgg, sms + mmgg + 1);
        xxPice.sx = pice.sx;
        xxPice.gl = pice.gl;
        int oo, pp, start;
        int yy = 0;
        // Kept vertices are copied in their original order, so the new index of vertex i is
        // dd[i][0] or dd[i][1].
        if (bb == 0) {
            for (i = 0; i < pice.ds; i++) {
                if (dd[i][2] == 0) {
                    xxPice.p[yy].x = pice.p[i].x;
                    xxPice.p[yy].y = pice.p[i].y;
                    xxPice.p[yy].z = pice.p[i].z;
                    yy++;
                }
            }
        } else {
            for (i = 0; i < pice.ds; i++) {
                if (dd[i][2] == 1) {
                    xxPice.p[yy].x = pice.p[i].x;
                    xxPice.p[yy].y = pice.p[i].y;
                    xxPice.p[yy].z = pice.p[i].z;
                    yy++;
                }
            }
        }
        int xx = 0;
        // Faces wholly on the kept side keep their colour and face number, with vertex indices
        // renumbered.
        if (bb == 0) {
            for (i = 0; i < pice.ms; i++) {
                if (mm[i][3] == 0) {
                    xxPice.fp[xx].ds = pice.fp[i].ds;
                    xxPice.fp[xx].xh = new int[pice.fp[i].ds];
                    for (j = 0; j < pice.fp[i].ds; j++) {
                        xxPice.fp[xx].xh[j] = dd[pice.fp[i].xh[j]][0];
                    }
                    xxPice.fp[xx].c = pice.fp[i].c;
                    xxPice.fp[xx].mian = pice.fp[i].mian;
                    xx++;
                }
            }
        } else {
            for (i = 0; i < pice.ms; i++) {
                if (mm[i][3] == 1) {
                    xxPice.fp[xx].ds = pice.fp[i].ds;
                    xxPice.fp[xx].xh = new int[pice.fp[i].ds];
                    for (j = 0; j < pice.fp[i].ds; j++) {
                        xxPice.fp[xx].xh[j] = dd[pice.fp[i].xh[j]][1];
                    }
                    xxPice.fp[xx].c = pice.fp[i].c;
                    xxPice.fp[xx].mian = pice.fp[i].mian;
                    xx++;
                }
            }
        }
        int mm1 = 0, mm2 = 0, mm3 = 0, mm4 = 0;
        // The first crossing face starts the walk around the cut: j finds a dropped vertex and b
        // steps to the first kept one, so the edge mm1 to mm2 is where this face enters the kept
        // side, and its crossing point becomes new vertex yy.
        for (i = 0; i < pice.ms; i++) {
            if (mm[i][3] == 2) {
                if (bb == 0) {
                    for (j = 0; j < pice.fp[i].ds; j++) {
                        if (dd[pice.fp[i].xh[j]][2] == 1) break;
                    }
                    for (b = 0; b < pice.fp[i].ds; b++) {
                        if (dd[pice.fp[i].xh[(j + b) % pice.fp[i].ds]][2] == 0) break;
                    }
                    mm1 = pice.fp[i].xh[(j + b - 1) % pice.fp[i].ds];
                    mm2 = pice.fp[i].xh[(j + b) % pice.fp[i].ds];
                    xxPice.p[yy] = getjiaodian(pice, lplane, bb, mm1, mm2);
                    yy++;
                    // From start, k counts kept vertices up to the next dropped one; the clipped
                    // face has k+2 corners: the entry point, those k vertices, and the exit point,
                    // which becomes the next new vertex.
                    start = (j + b) % pice.fp[i].ds;
                    for (k = 0; k < pice.fp[i].ds; k++) {
                        if (dd[pice.fp[i].xh[(start + k) % pice.fp[i].ds]][2] == 1) break;
                    }
                    xxPice.fp[xx].ds = k + 2;
                    xxPice.fp[xx].xh = new int[xxPice.fp[xx].ds];
                    xxPice.fp[xx].xh[0] = yy - 1;
                    for (oo = 0; oo < pice.fp[i].ds; oo++) {
                        if (dd[pice.fp[i].xh[(start + oo) % pice.fp[i].ds]][2] == 0) {
                            xxPice.fp[xx].xh[oo + 1] = dd[pice.fp[i].xh[(start + oo) % pice.fp[i].ds]][0];
                        } else {
                            if (yy < xxPice.ds)
                                xxPice.fp[xx].xh[oo + 1] = yy;
                            break;
                        }
                    }
                    xxPice.fp[xx].c = pice.fp[i].c;
                    xxPice.fp[xx].mian = pice.fp[i].mian;
                    // mm3 is the dropped end and mm4 the kept end of the exit edge; the
                    // neighbouring face shares this edge and enters the kept side through it.
                    mm3 = pice.fp[i].xh[(start + oo) % pice.fp[i].ds];
                    mm4 = pice.fp[i].xh[(start + oo - 1) % pice.fp[i].ds];
                } else {
                    for (j = 0; j < pice.fp[i].ds; j++) {
                        if (dd[pice.fp[i].xh[j]][2] == 0) break;
                    }
                    for (b = 0; b < pice.fp[i].ds; b++) {
                        if (dd[pice.fp[i].xh[(j + b) % pice.fp[i].ds]][2] == 1) break;
                    }
                    mm1 = pice.fp[i].xh[(j + b - 1) % pice.fp[i].ds];
                    mm2 = pice.fp[i].xh[(j + b) % pice.fp[i].ds];
                    xxPice.p[yy] = getjiaodian(pice, lplane, bb, mm1, mm2);
                    yy++;
                    start = (j + b) % pice.fp[i].ds;
                    for (k = 0; k < pice.fp[i].ds; k++) {
                        if (dd[pice.fp[i].xh[(start + k) % pice.fp[i].ds]][2] == 0) break;
                    }
                    xxPice.fp[xx].ds = k + 2;
                    xxPice.fp[xx].xh = new int[xxPice.fp[xx].ds];
                    xxPice.fp[xx].xh[0] = yy - 1;
                    for (oo = 0; oo < pice.fp[i].ds; oo++) {
                        if (dd[pice.fp[i].xh[(start + oo) % pice.fp[i].ds]][2] == 1) {
                            xxPice.fp[xx].xh[oo + 1] = dd[pice.fp[i].xh[(start + oo) % pice.fp[i].ds]][1];
                        } else {
                            if (yy < xxPice.ds)
                                xxPice.fp[xx].xh[oo + 1] = yy;
                            break;
                        }
                    }
                    xxPice.fp[xx].c = pice.fp[i].c;
                    xxPice.fp[xx].mian = pice.fp[i].mian;
                    mm3 = pice.fp[i].xh[(start + oo) % pice.fp[i].ds];
                    mm4 = pice.fp[i].xh[(start + oo - 1) % pice.fp[i].ds];
                }
                xx++;
                break;
            }
        }
        // The exit point of the first face becomes the next new vertex.
        xxPice.p[yy] = getjiaodian(pice, lplane, bb, mm3, mm4);
        yy++;
        // Follow the cut around the piece: each next cut face starts at the edge where the previous one left.
        pp = 0;
        // pp counts faces placed after the first; at most mmgg - 1 more are needed.
        while (pp < mmgg - 1) {
            pp++;
            for (i = 0; i < pice.ms; i++) {
                if (mm[i][3] == 2) {
                    if (bb == 0) {
                        for (j = 0; j < pice.fp[i].ds; j++) {
                            if (dd[pice.fp[i].xh[j]][2] == 1) break;
                        }
                        for (b = 0; b < pice.fp[i].ds; b++) {
                            if (dd[pice.fp[i].xh[(j + b) % pice.fp[i].ds]][2] == 0) break;
                        }
                        if (mm3 == pice.fp[i].xh[(j + b - 1) % pice.fp[i].ds] &&
                                mm4 == pice.fp[i].xh[(j + b) % pice.fp[i].ds]) {
                            start = (j + b) % pice.fp[i].ds;
                            for (k = 0; k < pice.fp[i].ds; k++) {
                                if (dd[pice.fp[i].xh[(start + k) % pice.fp[i].ds]][2] == 1) break;
                            }
                            xxPice.fp[xx].ds = k + 2;
                            xxPice.fp[xx].xh = new int[xxPice.fp[xx].ds];
                            xxPice.fp[xx].xh[0] = yy - 1;
                            for (oo = 0; oo < pice.fp[i].ds; oo++) {
                                if (dd[pice.fp[i].xh[(start + oo) % pice.fp[i].ds]][2] == 0) {
                                    xxPice.fp[xx].xh[oo + 1] = dd[pice.fp[i].xh[(start + oo) % pice.fp[i].ds]][0];
                                } else {
                                    // Once all mmgg new vertices exist, the closing corner wraps
                                    // to yy - mmgg, the first crossing point.
                                    if (yy < xxPice.ds)
                                        xxPice.fp[xx].xh[oo + 1] = yy;
                                    else xxPice.fp[xx].xh[oo + 1] = yy - mmgg;
                                    break;
                                }
                            }
                            xxPice.fp[xx].c = pice.fp[i].c;
                            xxPice.fp[xx].mian = pice.fp[i].mian;
                            mm3 = pice.fp[i].xh[(start + oo) % pice.fp[i].ds];
                            mm4 = pice.fp[i].xh[(start + oo - 1) % pice.fp[i].ds];
                            if (yy < xxPice.ds) {
                                xxPice.p[yy] = getjiaodian(pice, lplane, bb, mm3, mm4);
                                yy++;
                            }
                            // Reaching the first face's entry edge again ends the walk early.
                            if (mm3 == mm1 && mm4 == mm2) pp = mmgg;
                            xx++;
                            break;
                        }
                    } else {
                        for (j = 0; j < pice.fp[i].ds; j++) {
                            if (dd[pice.fp[i].xh[j]][2] == 0) break;
                        }
                        for (b = 0; b < pice.fp[i].ds; b++) {
                            if (dd[pice.fp[i].xh[(j + b) % pice.fp[i].ds]][2] == 1) break;
                        }
                        if (mm3 == pice.fp[i].xh[(j + b - 1) % pice.fp[i].ds] &&
                                mm4 == pice.fp[i].xh[(j + b) % pice.fp[i].ds]) {
                            start = (j + b) % pice.fp[i].ds;
                            for (k = 0; k < pice.fp[i].ds; k++) {
                                if (dd[pice.fp[i].xh[(start + k) % pice.fp[i].ds]][2] == 0) break;
                            }
                            xxPice.fp[xx].ds = k + 2;
                            xxPice.fp[xx].xh = new int[xxPice.fp[xx].ds];
                            xxPice.fp[xx].xh[0] = yy - 1;
                            for (oo = 0; oo < pice.fp[i].ds; oo++) {
                                if (dd[pice.fp[i].xh[(start + oo) % pice.fp[i].ds]][2] == 1) {
                                    xxPice.fp[xx].xh[oo + 1] = dd[pice.fp[i].xh[(start + oo) % pice.fp[i].ds]][1];
                                } else {
                                    if (yy < xxPice.ds)
                                        xxPice.fp[xx].xh[oo + 1] = yy;
                                    else xxPice.fp[xx].xh[oo + 1] = yy - mmgg;
                                    break;
                                }
                            }
                            xxPice.fp[xx].c = pice.fp[i].c;
                            xxPice.fp[xx].mian = pice.fp[i].mian;
                            xx++;
                            mm3 = pice.fp[i].xh[(start + oo) % pice.fp[i].ds];
                            mm4 = pice.fp[i].xh[(start + oo - 1) % pice.fp[i].ds];
                            if (yy < xxPice.ds) {
                                xxPice.p[yy] = getjiaodian(pice, lplane, bb, mm3, mm4);
                                yy++;
                            }
                            break;
                        }
                    }
                }
            }
        }
        // The new face closing the cut, made of the intersection points.
        xxPice.fp[xx].ds = mmgg;
        // The last mmgg vertices are the crossing points in walk order. Colour 0 and mian 0 mark
        // the new face as inner: it is filled with colors[0], and Paixu uses such faces as
        // separating planes.
        xxPice.fp[xx].xh = new int[mmgg];
        for (n = 0; n < (mmgg); n++)
            xxPice.fp[xx].xh[n] = (yy + n - mmgg) % xxPice.ds;
        xxPice.fp[xx].c = 0;
        xxPice.fp[xx].mian = 0;

        return xxPice;
    }

    /**
     * Returns the point where the edge from vertex abi to vertex abj meets lplane shifted by the
     * same jianxi that qiege used for side bb.
     */
    Point3d getjiaodian(Pice pice, plane lplane, int bb, int abi, int abj) {
        Point3d point3d;
        point3d = new Point3d();
        double cha;
        cha = jianxi;
        if (bb == 0) cha = -jianxi;
        double t, qq;
        // Position along the edge from abi to abj where it meets the shifted plane, kept within the edge.
        qq = lplane.a * (pice.p[abj].x - pice.p[abi].x) + lplane.b * (pice.p[abj].y - pice.p[abi].y)
                + lplane.c * (pice.p[abj].z - pice.p[abi].z);
        // t is the fraction along the edge: if the shifted plane value is -0.1 at abi and 0.3 at
        // abj, t = 0.1 / 0.4 = 0.25.
        t = (lplane.d - cha - lplane.a * pice.p[abi].x - lplane.b * pice.p[abi].y - lplane.c * pice.p[abi].z) / qq;
        if (t > 1) t = 1;
        if (t < 0) t = 0;
        point3d.x = pice.p[abi].x + t * (pice.p[abj].x - pice.p[abi].x);
        point3d.y = pice.p[abi].y + t * (pice.p[abj].y - pice.p[abi].y);
        point3d.z = pice.p[abi].z + t * (pice.p[abj].z - pice.p[abi].z);
        return point3d;
    }

    /**
     * Tests facet j of the piece at draw position ii by projecting its three dd vertices, after
     * turning them by sa first when mxbl is nonzero, and returns true when the projected
     * triangle's signed area is positive; showPice treats an area of 0 or less as a visible facet.
     */
    boolean mianxianshi(int ii, int j, int mxbl) {
        Pice pice;
        Point3d xpoint[], vpoint[];
        pice = Cube[XCube[ii]];
        xpoint = new Point3d[3];
        vpoint = new Point3d[3];
        int k;
        double uu[], vv[];
        uu = new double[3];
        vv = new double[3];
        for (k = 0; k < 3; k++) {
            xpoint[k] = new Point3d();
            vpoint[k] = new Point3d();
        }

        if (mxbl == 0) {
            for (k = 0; k < 3; k++) {
                dbh3(xpoint[k], pice.p[pice.fp[j].xh[pice.fp[j].dd[k]]]);
            }
        } else {
            for (k = 0; k < 3; k++) {
                dbh7(vpoint[k], pice.p[pice.fp[j].xh[pice.fp[j].dd[k]]]);
                dbh3(xpoint[k], vpoint[k]);
            }
        }
        for (k = 0; k < 3; k++) {
            uu[k] = dbh5xx(xpoint[k]);
            vv[k] = dbh5yy(xpoint[k]);
        }
        int np = 0;
        double x1 = uu[0];
        double y1 = vv[0];
        double x2 = uu[1];
        double y2 = vv[1];
        double x3 = uu[2];
        double y3 = vv[2];
        // This sum is twice the signed area of the projected triangle, (x2-x1)(y3-y1) -
        // (x3-x1)(y2-y1) written out.
        if ((x1 * y2) + (y1 * x3) + (x2 * y3) - (y2 * x3) - (x1 * y3) - (y1 * x2) > 0) {
            np = 1;
        }
        if (np == 1) return true;
        else return false;
    }

    /**
     * Plane of facet ll through its three dd vertices, with normal (p1-p3) x (p2-p3) scaled to
     * unit length and d lowered by jianxi. An index past the facets, or a zero normal, yields the
     * fixed plane x = 1.
     */
    plane getplane(Pice pice, int ll) {
        double aa;
        plane lplane;
        lplane = new plane();
        if (ll < pice.ms) {
            int a1, a2, a3;
            a1 = pice.fp[ll].dd[0];
            a2 = pice.fp[ll].dd[1];
            a3 = pice.fp[ll].dd[2];

            double x1 = pice.p[pice.fp[ll].xh[a1]].x;
            double y1 = pice.p[pice.fp[ll].xh[a1]].y;
            double z1 = pice.p[pice.fp[ll].xh[a1]].z;
            double x2 = pice.p[pice.fp[ll].xh[a2]].x;
            double y2 = pice.p[pice.fp[ll].xh[a2]].y;
            double z2 = pice.p[pice.fp[ll].xh[a2]].z;
            double x3 = pice.p[pice.fp[ll].xh[a3]].x;
            double y3 = pice.p[pice.fp[ll].xh[a3]].y;
            double z3 = pice.p[pice.fp[ll].xh[a3]].z;
            double xx1 = x1 - x3;
            double xx2 = x2 - x3;
            double yy1 = y1 - y3;
            double yy2 = y2 - y3;
            double zz1 = z1 - z3;
            double zz2 = z2 - z3;
            lplane.a = yy1 * zz2;
            lplane.a = lplane.a - zz1 * yy2;
            lplane.b = xx2 * zz1;
            lplane.b = lplane.b - xx1 * zz2;
            lplane.c = xx1 * yy2;
            lplane.c = lplane.c - xx2 * yy1;
            lplane.d = x3 * lplane.a;
            lplane.d = lplane.d + y3 * lplane.b;
            lplane.d = lplane.d + z3 * lplane.c;
            aa = Math.sqrt((lplane.a * lplane.a) + (lplane.b * lplane.b) + (lplane.c * lplane.c));
            if (aa > 0) {
                lplane.a = lplane.a / aa;
                lplane.b = lplane.b / aa;
                lplane.c = lplane.c / aa;
                lplane.d = lplane.d / aa;
                lplane.d = lplane.d - jianxi;
            } else {
                lplane.a = 1;
                lplane.b = 0;
                lplane.c = 0;
                lplane.d = 1;
            }
        } else {
            lplane.a = 1;
            lplane.b = 0;
            lplane.c = 0;
            lplane.d = 1;
        }

        return lplane;
    }

    /**
     * Reorders XCube[pb..pe) into drawing order by repeated splitting, kept on the range stack st
     * and ed instead of recursion. For a range it looks for a cut face (mian 0) whose plane puts
     * every piece of the range wholly on one side with both sides non-empty; the two groups are
     * placed in an order chosen by mianxianshi on that face, and both become new ranges. mxbl is
     * passed on so a turning layer is tested in its turned position.
     */
    void Paixu(int pb, int pe, int mxbl) {
        int kp, i, j, k;
        int st[], ed[];
        st = new int[60];
        ed = new int[60];
        int l1[], l2[];
        l1 = new int[pe - pb];
        l2 = new int[pe - pb];
        int a1, a2;
        kp = 0;
        int px = 0;
        int m;
        plane lplane;
        int pdd;
        st[0] = pb;
        ed[0] = pe;
        a1 = a2 = 0;
        while (kp >= 0) {
            // A single piece needs no ordering; the range is popped.
            if (ed[kp] - st[kp] == 1) {
                kp--;
                continue;
            }
            pdd = 0;
            for (i = st[kp]; i < ed[kp]; i++) {
                for (j = 0; j < Cube[XCube[i]].ms; j++) {
                    if (Cube[XCube[i]].fp[j].mian == 0) {
                        lplane = getplane(Cube[XCube[i]], j);
                        a1 = 0;
                        a2 = 0;
                        for (k = st[kp]; k < ed[kp]; k++) {
                            px = KuaiPanDuan(k, lplane);
                            if (px == 2) break;
                            if (px == 0) {
                                l1[a1] = XCube[k];
                                a1++;
                            } else if (px == 1) {
                                l2[a2] = XCube[k];
                                a2++;
                            }
                        }
                        // This face does not separate the range; the next face is tried.
                        if (px == 2 || a1 == 0 || a2 == 0) continue;
                        pdd = 1;
                        if (mianxianshi(i, j, mxbl)) {
                            for (m = 0; m < a1; m++) {
                                XCube[st[kp] + m] = l1[m];
                            }
                            for (m = 0; m < a2; m++) {
                                XCube[st[kp] + a1 + m] = l2[m];
                            }
                            // The second group's range becomes the new top and the first group's
                            // range shrinks in place below it, so both are processed later.
                            kp++;
                            ed[kp] = ed[kp - 1];
                            ed[kp - 1] = st[kp - 1] + a1;
                            st[kp] = st[kp - 1] + a1;
                        } else {
                            for (m = 0; m < a2; m++) {
                                XCube[st[kp] + m] = l2[m];
                            }
                            for (m = 0; m < a1; m++) {
                                XCube[st[kp] + a2 + m] = l1[m];
                            }
                            kp++;
                            ed[kp] = ed[kp - 1];
                            ed[kp - 1] = st[kp - 1] + a2;
                            st[kp] = st[kp - 1] + a2;
                        }
                        break;
                    }
                }
                if (pdd == 1) break;
            }
            // No face in the range separates it, so its order is left as it is.
            if (pdd == 0) kp--;
        }
    }

	/**
	 * True when lplane shifted toward side (d+jianxi for side 0, d-jianxi for side 1) has vertices
	 * of the piece strictly on its positive side and others not, which is exactly when qiege with
	 * the same side would keep some vertices and drop others.
	 */
	boolean keqie(Pice p,plane pm,int side){
		boolean result=false;
		plane pm1=new plane();
		pm1.a=pm.a;
		pm1.b=pm.b;
		pm1.c=pm.c;
		double jx;
		int i,p1,p2;
		p1=0;
		p2=0;
		if (side==0) jx=-jianxi;
		else jx=jianxi;
		pm1.d=pm.d-jx;
		for (i=0;i<p.ds;i++)
			if(pm1.a*p.p[i].x+pm1.b*p.p[i].y+pm1.c*p.p[i].z-pm1.d>0.0) p1++;
			else p2++;
		if ((p1!=0)&&(p2!=0)) result=true;
		return result;
		}

	/**
	 * Partitions XCube[startxh..endxh) by cutting plane PN into pieces on side 0 and on side 1,
	 * each keeping its relative order, and returns where the second group starts; zmianxianshi(PN)
	 * decides which group comes first. If a piece straddles the plane or a side is empty, nothing
	 * moves and 0 is returned. Example: 100 pieces, 30 on side 0 and zmianxianshi true: side 0
	 * fills positions 0 to 29 and 30 is returned.
	 */
	int qiefen(int startxh,int endxh,int PN){  //要切分的块的起始编号和结束编号,切面编号
		int si;
		int pf1=0;
		int i,j,p1,p2;
		int[] a=new int[endxh-startxh];
		int[] b=new int[endxh-startxh];
		p1=0;  p2=0;  si=2;
		for (i=startxh;i<endxh;i++){
			si=KuaiPanDuan(i,Mxz[PN].pm);
			if (si==2) break;
			if (si==0){
				a[p1]=XCube[i];
				p1++;
				}
			else if (si==1){
				b[p2]=XCube[i];
				p2++;
				}
			}
		if ((si==2)||(p1==0)||(p2==0)) return pf1;
		else{
			if(zmianxianshi(PN)){
				for (j=0;j<p1;j++) XCube[startxh+j]=a[j];
				for (j=0;j<p2;j++) XCube[startxh+p1+j]=b[j];
				pf1=startxh+p1;
				}
			else{
				for (j=0;j<p2;j++) XCube[startxh+j]=b[j];
				for (j=0;j<p1;j++) XCube[startxh+p2+j]=a[j];
				pf1=startxh+p2;
				}
			return pf1;
			}
		}

	/**
	 * Makes three points on plane pn by solving its equation for a coordinate with a
	 * non-negligible coefficient, projects them through da, and takes the sign of the projected
	 * triangle's area. The sign is reversed for axes 0, 1, 4, 5, 6 and 10, and the result is true
	 * when the final value is negative; qiefen uses it to order the two sides, and the turn code
	 * to pick the moving group.
	 */
	boolean zmianxianshi(int pn){
        boolean result=false;
		int p1,p2,p3,i,k;
		double ss;
		Point3d[] pp=new Point3d[3];
		Point3d[] pp2=new Point3d[3];
		double[] xx2=new double[3];
		double[] yy2=new double[3];
		for (i=0;i<3;i++){
			pp[i]=new Point3d();
			pp2[i]=new Point3d();
				}
		if (Mxz[pn].pm.a*Mxz[pn].pm.a>0.00001){
			pp[0].y=0.0;
			pp[0].z=0.0;
			pp[0].x=Mxz[pn].pm.d/Mxz[pn].pm.a;
			pp[1].y=0.5;
			pp[1].z=0.0;
			pp[1].x=(Mxz[pn].pm.d-0.5*Mxz[pn].pm.b)/Mxz[pn].pm.a;
			pp[2].y=0.0;
			pp[2].z=0.5;
			pp[2].x=(Mxz[pn].pm.d-0.5*Mxz[pn].pm.c)/Mxz[pn].pm.a;
			}
		else if (Mxz[pn].pm.b*Mxz[pn].pm.b>0.00001){
			pp[0].x=0.0;
			pp[0].z=0.0;
			pp[0].y=Mxz[pn].pm.d/Mxz[pn].pm.b;
			pp[1].x=0.5;
			pp[1].z=0.0;
			pp[1].y=(Mxz[pn].pm.d-0.5*Mxz[pn].pm.a)/Mxz[pn].pm.b;
			pp[2].x=0.0;
			pp[2].z=0.5;
			pp[2].y=(Mxz[pn].pm.d-0.5*Mxz[pn].pm.c)/Mxz[pn].pm.b;
			}
		else{
			// In this branch the step in x goes to pp[2] and the step in y to pp[1].
			pp[0].x=0.0;
			pp[0].y=0.0;
			pp[0].z=Mxz[pn].pm.d/Mxz[pn].pm.c;
			pp[2].x=0.5;
			pp[2].y=0.0;
			pp[2].z=(Mxz[pn].pm.d-0.5*Mxz[pn].pm.a)/Mxz[pn].pm.c;
			pp[1].x=0.0;
			pp[1].y=0.5;
			pp[1].z=(Mxz[pn].pm.d-0.5*Mxz[pn].pm.b)/Mxz[pn].pm.c;
			}
		for (i=0;i<3;i++) dbh3(pp2[i],pp[i]);
		for (i=0;i<3;i++){
			xx2[i]=dbh5xx(pp2[i]);
			yy2[i]=dbh5yy(pp2[i]);
			}
		p1=0;p2=1;p3=2;
		ss=xx2[p1]*yy2[p2]+yy2[p1]*xx2[p3]+xx2[p2]*yy2[p3]-yy2[p2]*xx2[p3]-xx2[p1]*yy2[p3]-yy2[p1]*xx2[p2];
		// k is the axis of plane pn, since each axis owns kezhuanceng consecutive planes.
		k=pn/kezhuanceng;
		if((k==0)||(k==1)||(k==4)||(k==5)||(k==6)||(k==10))
			ss=-ss;
		if (ss<0)
			result=true;
		else
			result=false;
		return(result);
		}
	/**
	 * doMove and mouseClicked use this to decide whether a layer can turn at all; the loop stops
	 * at the first straddling piece.
	 */
	boolean isqiefen(int pn){   //判断切面pn能否把全部块分到两侧
		boolean result=false;
		int i,p1,p2;
		int si;
		p1=0;p2=0;si=2;
		for (i=0;i<zkuaishu;i++){
			si=KuaiPanDuan(i,Mxz[pn].pm);
			if(si==2) break; //跨板
			if(si==0) p1++;  //在前侧
			else if (si==1) p2++;  //在后侧
		}
		if((si!=2)&&(p1!=0)&&(p2!=0))
			result=true;
		else result=false;
		return result;
		}

	/**
	 * Multiplies da on the left by a rotation of jd degrees about x, mixing only its second and
	 * third rows. Since dbh3 computes da*p, the rotation acts after the existing view, about the
	 * screen's axes whatever the current orientation.
	 */
	void x_xuanzhuan(double jd)
	{
		double aa11, aa12, aa13,
		aa21, aa22, aa23,
		aa31, aa32, aa33;
		double y1, z1;
		y1 = Math.sin(jd * Math.PI / 180.0);
		z1 = Math.cos(jd * Math.PI / 180.0);
		aa11 = da11;
		aa21 = z1 * da21 + y1 * da31;
		aa31 = -y1 * da21 + z1 * da31;
		aa12 = da12;
		aa22 = z1 * da22 + y1 * da32;
		aa32 = -y1 * da22 + z1 * da32;
		aa13 = da13;
		aa23 = z1 * da23 + y1 * da33;
		aa33 = -y1 * da23 + z1 * da33;
		da11 = aa11; da12 = aa12; da13 = aa13;
		da21 = aa21; da22 = aa22; da23 = aa23;
		da31 = aa31; da32 = aa32; da33 = aa33;
		} //x_xuanzhuan

	/**
	 * Mixes rows one and three of da: a turn of jd degrees about the screen's y axis.
	 */
	void y_xuanzhuan(double jd)
	{
		double y1, z1;
		double aa11, aa12, aa13,
		aa21, aa22, aa23,
		aa31, aa32, aa33;
		y1 = Math.sin(jd * Math.PI / 180.0);
		z1 = Math.cos(jd * Math.PI / 180.0);
		aa11 = z1 * da11 + y1 * da31;
		aa21 = da21;
		aa31 = -y1 * da11 + z1 * da31;
		aa12 = z1 * da12 + y1 * da32;
		aa22 = da22;
		aa32 = -y1 * da12 + z1 * da32;
		aa13 = z1 * da13 + y1 * da33;
		aa23 = da23;
		aa33 = -y1 * da13 + z1 * da33;
		da11 = aa11; da12 = aa12; da13 = aa13;
		da21 = aa21; da22 = aa22; da23 = aa23;
		da31 = aa31; da32 = aa32; da33 = aa33;
		} //y_xuanzhuan

	/**
	 * Mixes rows one and two of da: a turn of jd degrees about the screen's z axis.
	 */
	void z_xuanzhuan(double jd)
	{
		double aa11, aa12, aa13,
		aa21, aa22, aa23,
		aa31, aa32, aa33;
		double y1, z1;
		y1 = Math.sin(jd * Math.PI / 180.0);
		z1 = Math.cos(jd * Math.PI / 180.0);
		aa11 = da11 * z1 + da21 * y1;
		aa21 = -da11 * y1 + da21 * z1;
		aa31 = da31;
		aa12 = da12 * z1 + da22 * y1;
		aa22 = -da12 * y1 + da22 * z1;
		aa32 = da32;
		aa13 = da13 * z1 + da23 * y1;
		aa23 = -da13 * y1 + da23 * z1;
		aa33 = da33;
		da11 = aa11; da12 = aa12; da13 = aa13;
		da21 = aa21; da22 = aa22; da23 = aa23;
		da31 = aa31; da32 = aa32; da33 = aa33;
		} //z_xuanzhuan

	/**
	 * pp2 = da * pp. pp2 must be a different object from pp, because pp2.x is written before pp.x
	 * is read for the next rows.
	 */
	void dbh3(Point3d pp2,Point3d pp)
	{
		pp2.x = pp.x * da11 + pp.y * da12 + pp.z * da13;//(a11*x+a12*y+a13*z)
		pp2.y = pp.x * da21 + pp.y * da22 + pp.z * da23;//(a21*x+a22*y+a23*z)
		pp2.z = pp.x * da31 + pp.y * da32 + pp.z * da33;//(a31*x+a32*y+a33*z)
		}

	/**
	 * Turns pp about z by the 72 degree angle held in cosa and sina, into pp2, which again must be
	 * a different object from pp.
	 */
	void dbh4(Point3d pp2,Point3d pp)
	{
		pp2.z = pp.z;
		pp2.x = pp.x * cosa + pp.y * sina;
		pp2.y = -pp.x * sina + pp.y * cosa;
		}

	plane dbh6(plane lpm)
	{
		plane lpm2=new plane();
		lpm2.a = lpm.a * da11 + lpm.b * da21 + lpm.c * da31;
		lpm2.b = lpm.a * da12 + lpm.b * da22 + lpm.c * da32;
		lpm2.c = lpm.a * da13 + lpm.b * da23 + lpm.c * da33;
		lpm2.d = lpm.d;
		return lpm2;
		} //面的旋转

	/**
	 * pp2 = sa * pp. x and y are buffered, so pp2 may be pp itself, which zhuandong relies on to
	 * turn vertices in place.
	 */
	void dbh7(Point3d pp2,Point3d pp)
	{
		double x2, y2;
		x2 = pp.x * sa11 + pp.y * sa12 + pp.z * sa13;//(a11*x+a12*y+a13*z)
		y2 = pp.x * sa21 + pp.y * sa22 + pp.z * sa23;//(a21*x+a22*y+a23*z)
		pp2.z = pp.x * sa31 + pp.y * sa32 + pp.z * sa33;//(a31*x+a32*y+a33*z)
		pp2.x = x2;
		pp2.y = y2;
		}

	/**
	 * Perspective projection to screen x: the offset point is scaled by zz0 / (zz0 + z + zz1),
	 * then by factor_x around xx0. With zz0 4 and zz1 0.3, a point with z 0.7 is scaled by 0.8;
	 * the int cast drops the fraction.
	 */
	int dbh5x(Point3d pp)
	{
		double x;
		x = pp.x + xx1;
		x = x * zz0 / (zz0 + (pp.z + zz1));
		x = xx0 + factor_x * x;
		return (int)x;
		}

	/**
	 * Same projection without rounding; the orientation tests use these values so area signs are
	 * not spoiled by truncation.
	 */
	double dbh5xx(Point3d pp)
	{
		double x;
		x = pp.x + xx1;
		x = x * zz0 / (zz0 + (pp.z + zz1));
		x = xx0 + factor_x * x;
		return x;
		}

	/**
	 * Projection to screen y; it subtracts because screen y grows downward.
	 */
	int dbh5y(Point3d pp)
	{
		double y;
		y = pp.y + yy1;
		y = y * zz0 / (zz0 + (pp.z + zz1));
		y = yy0 - factor_y * y;
		return (int)y;
		}

	/**
	 * Unrounded form of dbh5y, for orientation tests.
	 */
	double dbh5yy(Point3d pp)
	{
		double y;
		y = pp.y + yy1;
		y = y * zz0 / (zz0 + (pp.z + zz1));
		y = yy0 - factor_y * y;
		return y;
		}

	/**
	 * Sets sa to a rotation of jd degrees about the line from the centre through Mxz[pn].Pt: c is
	 * a frame whose third column is that unit direction, the angle is applied in the frame's first
	 * two axes, and the product is taken back. When the direction has no y or z part the frame
	 * cannot be built, and sa becomes a plain rotation about x whose sign follows Pt.x. dbh7,
	 * zhuandong and MatrixM read sa.
	 */
	void MTurn(int pn,double jd)
	{
		double z1, z2;
		double c11, c21, c31,
		c12, c22, c32,
		c13, c23, c33;
		double a11, a21, a31,
		a12, a22, a32,
		a13, a23, a33;
		double b11,  b12,
		b21,  b22;
		double vi, vii;

		z1 = Mxz[pn].Pt.y * Mxz[pn].Pt.y + Mxz[pn].Pt.z * Mxz[pn].Pt.z;
		z2 = z1 + Mxz[pn].Pt.x * Mxz[pn].Pt.x;
		if (z1 != 0.0)
		{
			vi = Math.sqrt(z1);
			vii = Math.sqrt(z2);
			c11 = vi / vii;

			c21 = -Mxz[pn].Pt.x * Mxz[pn].Pt.y / vi / vii;
			c31 = -Mxz[pn].Pt.x * Mxz[pn].Pt.z / vi / vii;
			c12 = 0;
			c22 = Mxz[pn].Pt.z / vi;
			c32 = -Mxz[pn].Pt.y / vi;
			c13 = Mxz[pn].Pt.x / vii;
			c23 = Mxz[pn].Pt.y / vii;
			c33 = Mxz[pn].Pt.z / vii;

			b11 = Math.cos(jd * Math.PI / 180.0);
			b12 = Math.sin(jd * Math.PI / 180.0);
			b21 = -Math.sin(jd * Math.PI / 180.0);
			b22 = Math.cos(jd * Math.PI / 180.0);
			a11 = b11 * c11 + b12 * c12;
			a21 = b11 * c21 + b12 * c22;
			a31 = b11 * c31 + b12 * c32;
			a12 = b21 * c11 + b22 * c12;
			a22 = b21 * c21 + b22 * c22;
			a32 = b21 * c31 + b22 * c32;
			a13 = c13; a23 = c23; a33 = c33;
			sa11 = c11 * a11 + c12 * a12 + c13 * a13;
			sa12 = c11 * a21 + c12 * a22 + c13 * a23;
			sa13 = c11 * a31 + c12 * a32 + c13 * a33;
			sa21 = c21 * a11 + c22 * a12 + c23 * a13;
			sa22 = c21 * a21 + c22 * a22 + c23 * a23;
			sa23 = c21 * a31 + c22 * a32 + c23 * a33;
			sa31 = c31 * a11 + c32 * a12 + c33 * a13;
			sa32 = c31 * a21 + c32 * a22 + c33 * a23;
			sa33 = c31 * a31 + c32 * a32 + c33 * a33;

			}
		else{
			sa11 = 1.0; sa12 = 0.0; sa13 = 0.0;
			sa21 = 0.0; sa22 = Math.cos(jd * Math.PI / 180.0);
			sa31 = 0.0;  sa33 = Math.cos(jd * Math.PI / 180.0);
			if (Mxz[pn].Pt.x > 0)
                {
                sa23 = Math.sin(jd * Math.PI / 180.0);
                sa32 = -Math.sin(jd * Math.PI / 180.0);
                }
			else{
				sa23 = -Math.sin(jd * Math.PI / 180.0);
				sa32 = Math.sin(jd * Math.PI / 180.0);
				}
			}
		}

	/**
	 * Sets da = da * sa. Multiplying on the right turns the model before viewing, about an axis
	 * fixed in the model; SpinM calls it m_speedC times with the same sa, so with 8 steps each
	 * call adds 9 degrees of the 72 degree turn.
	 */
	void MatrixM()
	{
		double aa11, aa12, aa13,
		aa21, aa22, aa23,
		aa31, aa32, aa33;
		aa11 = da11 * sa11 + da12 * sa21 + da13 * sa31;
		aa12 = da11 * sa12 + da12 * sa22 + da13 * sa32;
		aa13 = da11 * sa13 + da12 * sa23 + da13 * sa33;
		aa21 = da21 * sa11 + da22 * sa21 + da23 * sa31;
		aa22 = da21 * sa12 + da22 * sa22 + da23 * sa32;
		aa23 = da21 * sa13 + da22 * sa23 + da23 * sa33;
		aa31 = da31 * sa11 + da32 * sa21 + da33 * sa31;
		aa32 = da31 * sa12 + da32 * sa22 + da33 * sa32;
		aa33 = da31 * sa13 + da32 * sa23 + da33 * sa33;
		da11 = aa11; da12 = aa12; da13 = aa13;
		da21 = aa21; da22 = aa22; da23 = aa23;
		da31 = aa31; da32 = aa32; da33 = aa33;
		}

	private static final int[][] Facesy = new int[][]{
			{ 0, 1, 2, 3 }, { 4, 5, 1, 0 }, { 7, 4, 0, 3 },
			{ 6, 7, 3, 2 }, { 5, 6, 2, 1 }, { 4, 7, 6, 5 }
	};
	
	private static final double[] xzx = new double[] { 0.0, -0.2, -0.2, 0.0, 0.2, 0.2, 0.0 },
			xzy = new double[] { -0.2, 0.0, 0.3, 0.1, 0.3, 0.0, -0.2};


	/**
	 * Draws every visible facet of piece p into g. Style 0 projects the vertices through da; Style
	 * 1 first turns them by sa, for pieces in the layer being turned. A facet is visible when the
	 * projected area of its dd triangle is 0 or less.
	 */
	void showPice(Graphics2D g,Pice p,int Style)
	/*
	Style=0;系统缺省
	Style=1;动态显示
	*/
	{
		if (p != null){
		//主机处理,准备显示数据
		//做坐标变换
		// 全部坐标点经旋转在x-y平面二维显示时的以正中为零点的坐标值
		int i, j,
				p1, p2, p3;
		int cr, cg, cb;
		double ss;
		Point3d[] pc2 = new Point3d[p.ds];
		Point3d[] pc3 = new Point3d[p.ds];
		double[]xx=new double[p.ds];
		double[]yy=new double[p.ds];
		int[]xx2 = new int [p.ds];
		int[]yy2 = new int [p.ds];
		Color icolor;
		for(i=0;i<p.ds;i++){
			pc2[i] = new Point3d();
			pc3[i] = new Point3d();}
		if (Style == 0){
            for (i = 0; i < p.ds; i++) dbh3(pc2[i], p.p[i]);}
        else{
            for (i = 0; i < p.ds; i++){
                dbh7(pc3[i], p.p[i]);
                dbh3(pc2[i], pc3[i]);
			}
		}
		for (i = 0; i < p.ds; i++){
			xx[i] = dbh5xx(pc2[i]);
			yy[i] = dbh5yy(pc2[i]);
			xx2[i] = dbh5x(pc2[i]);
			yy2[i] = dbh5y(pc2[i]);
			}
		for (j = 0; j < p.ms; j++)
		{
			Path2D.Double ply=new Path2D.Double();
			p1=p.fp[j].dd[0];p2=p.fp[j].dd[1];p3=p.fp[j].dd[2];
			if(xx[p.fp[j].xh[p1]]*yy[p.fp[j].xh[p2]]+yy[p.fp[j].xh[p1]]*xx[p.fp[j].xh[p3]]
			   +xx[p.fp[j].xh[p2]]*yy[p.fp[j].xh[p3]]-yy[p.fp[j].xh[p2]]*xx[p.fp[j].xh[p3]]
			   -xx[p.fp[j].xh[p1]]*yy[p.fp[j].xh[p3]]-yy[p.fp[j].xh[p1]]*xx[p.fp[j].xh[p2]]<=0)
				ss=1;
			else ss=0;
			if (ss==1){
				// Shading uses the unit normal of the edges p1 to p2 and p2 to p3 in view space.
				double vx1,vy1,vz1,vx2,vy2,vz2,ax,ay,az,dd;
				vx1=pc2[p.fp[j].xh[p2]].x-pc2[p.fp[j].xh[p1]].x;
				vy1=pc2[p.fp[j].xh[p2]].y-pc2[p.fp[j].xh[p1]].y;
				vz1=pc2[p.fp[j].xh[p2]].z-pc2[p.fp[j].xh[p1]].z;
				vx2=pc2[p.fp[j].xh[p3]].x-pc2[p.fp[j].xh[p2]].x;
				vy2=pc2[p.fp[j].xh[p3]].y-pc2[p.fp[j].xh[p2]].y;
				vz2=pc2[p.fp[j].xh[p3]].z-pc2[p.fp[j].xh[p2]].z;
				ax=vy1*vz2-vy2*vz1;
				ay=vz1*vx2-vx1*vz2;
				az=vx1*vy2-vy1*vx2;
				dd=Math.sqrt(ax*ax+ay*ay+az*az);
				ax=ax/dd;
				ay=ay/dd;
				az=az/dd;
				// The outline path uses the rounded screen points, while the visibility test above
				// used the unrounded ones.
				ply.moveTo(xx2[p.fp[j].xh[0]], yy2[p.fp[j].xh[0]]);
				for (p2 = 1; p2 < p.fp[j].ds; p2++)
					ply.lineTo(xx2[p.fp[j].xh[p2]], yy2[p.fp[j].xh[p2]]);

				ply.lineTo(xx2[p.fp[j].xh[0]], yy2[p.fp[j].xh[0]]);
				// Each channel is 0.8 of the palette value plus 20 minus 12*(ax+ay-az). That sum
				// lies within plus or minus sqrt(3), so the added term runs from about -0.8 to
				// 40.8; white 255 with a sum of -1 gives 204+20+12 = 236, and the caps keep every
				// channel at 255 or below.
				if(p.gl==0)
				{cr=(int)(colors[p.fp[j].c][0]*0.8+20-20*(ax+ay-az)*0.6);
					cg=(int)(colors[p.fp[j].c][1]*0.8+20-20*(ax+ay-az)*0.6);
					cb=(int)(colors[p.fp[j].c][2]*0.8+20-20*(ax+ay-az)*0.6);
					if (cr>255) cr=255;
					if (cg>255) cg=255;
					if (cb>255) cb=255;
					icolor = new Color(cr*256*256+cg*256+cb);
				}else{
					// With gl nonzero the palette colour is brightened by 1.2 for red and 1.5 for
					// green and blue, without shading.
					cr=(int)(colors[p.fp[j].c][0]*1.2);
					cg=(int)(colors[p.fp[j].c][1]*1.5);
					cb=(int)(colors[p.fp[j].c][2]*1.5);
					if (cr>255) cr=255;
					if (cg>255) cg=255;
					if (cb>255) cb=255;
					icolor = new Color(cr*256*256+cg*256+cb);
				}
				g.setPaint(icolor);
				g.fill(ply);
				// Outlines are drawn only when bianshuxing is 1.
				if(bianshuxing==1){
					BasicStroke newstr=new BasicStroke(LineW,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND);
					g.setStroke(newstr);
					g.setPaint(Color.BLACK);
					g.draw(ply);
				}
			} //if 可以见到
		} //for j
	}
	}	//showPice

	//复制一个块
	Pice CopyPice(Pice obj)
	{
		// Deep copy: new vertex objects, new index arrays, and copied colour, face number and dd,
		// so in-place turns of one copy cannot change the other; clear() depends on this to
		// restore from Cubebf.
		Pice copy = new Pice(obj.ds,obj.ms);
		copy.sx = obj.sx;
		copy.gl = obj.gl;
		for(int i=0;i<obj.ds;i++){
			copy.p[i].x = obj.p[i].x;
			copy.p[i].y = obj.p[i].y;
			copy.p[i].z = obj.p[i].z;
		}
		for(int i=0;i<obj.ms;i++){
			copy.fp[i].ds = obj.fp[i].ds;
			copy.fp[i].xh = new int[obj.fp[i].ds];
			for(int j=0;j<obj.fp[i].ds;j++){
				copy.fp[i].xh[j] = obj.fp[i].xh[j];
			}
			copy.fp[i].c = obj.fp[i].c;
			copy.fp[i].mian = obj.fp[i].mian;
			for(int j=0;j<3;j++){
				copy.fp[i].dd[j] = obj.fp[i].dd[j];
			}
		}
		return copy;
	}

	//单块转动
	void zhuandong(Pice obj)
	{
		// Turns every vertex of the piece by the current sa, in place; facet indices stay as they
		// are.
		for(int i=0;i<obj.ds;i++){
			dbh7(obj.p[i],obj.p[i]);
		}
	}

	/**
	 * Draws a still frame: fills the offscreen image with the background, sorts all pieces with
	 * Paixu, draws them back to front without sa, adds the formula panel, and copies the image to
	 * the screen at y = top.
	 */
	void xianshimq(Graphics g)//魔方画面函数
	{
		if(ogg == null) ogg=createImage(width,height);//初始化
		Graphics bufferG=ogg.getGraphics();
		bufferG.setClip(0,0,width, height);//画区域
		bufferG.setColor(bgColor); 
		bufferG.fillRect(0,0,width, height);//画背景色

		Graphics2D g2d =(Graphics2D)bufferG;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  RenderingHints.VALUE_ANTIALIAS_ON);

		Paixu(0,zkuaishu,0);
		//各块画图
		for(int i=0;i<zkuaishu;i++)
		{
			showPice(g2d,Cube[XCube[i]],0);
		}

		xianshigongshiye(bufferG);
  
		//把缓冲图像画到屏幕
		g.setClip(0,top,width, height);
		g.drawImage(ogg, 0,top , null);
		bufferG.dispose();

	}

	/**
	 * Draws one frame of a turn about axis qf-1 (qf is 1-based) at angle jiao. The pieces are
	 * split by the axis planes into two or three groups with qiefen, each group is sorted on its
	 * own and the groups are drawn one after another, the moving one with Style 1. The split
	 * points fendian0 and fendian1 and the flags shuxing0 to shuxing2 stay in fields, and Turn
	 * uses the last frame's values to move the pieces for good.
	 */
	void xianshimqb(Graphics g,int qf,double jiao)//转动中的魔方画面函数
	{
		int zsj[] = new int[zkuaishu];

		qf = qf - 1;   //取面序号
		
		if(ogg == null) ogg=createImage(width,height);//初始化
		Graphics bufferG=ogg.getGraphics();
		bufferG.setClip(0,0,width, height);//画区域
		bufferG.setColor(bgColor); 
		bufferG.fillRect(0,0,width, height);//画背景色

		Graphics2D g2d =(Graphics2D)bufferG;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  RenderingHints.VALUE_ANTIALIAS_ON);

		// Sets sa for this frame; every frame starts from the unturned pieces, so jiao is the
		// whole angle so far.
		MTurn(kezhuanceng*qf,jiao);  //进行相应的面处理
		fendian1 = zkuaishu;
		if(zhuanceng == 1) 					//一层
		{
			// One layer: the axis's first plane splits the pieces into two groups.
			fendian0 = qiefen(0,zkuaishu,kezhuanceng*qf);
			if(zmianxianshi(kezhuanceng*qf)){
				Paixu(0,fendian0,1);			//按切分点排序并设置转动标记
				shuxing0 = 1;
				Paixu(fendian0,zkuaishu,0);
				shuxing1 = 0;
			}else{
				Paixu(0,fendian0,0);
				shuxing0 = 0;
				Paixu(fendian0,zkuaishu,1);
				shuxing1 = 1;
			}
 
			for(int i=0;i<fendian0;i++){
				showPice(g2d,Cube[XCube[i]],shuxing0);
			}
			for(int i=fendian0;i<zkuaishu;i++){
				showPice(g2d,Cube[XCube[i]],shuxing1);
			}
 		}else if(zhuanceng == 2){		//二层
			// zhuanceng 2 uses both planes of the axis and splits into three groups; one of them,
			// chosen from the zmianxianshi results, is flagged to move.
			fendian0 = qiefen(0,zkuaishu,kezhuanceng*qf+1);
			if(zmianxianshi(kezhuanceng*qf+1)){
				fendian1 = fendian0;
				fendian0 = qiefen(0,fendian1,kezhuanceng*qf);
				Paixu(0,fendian0,0);
				shuxing0 = 0;
				Paixu(fendian0,fendian1,1);
				shuxing1 = 1;
				Paixu(fendian1,zkuaishu,0);
				shuxing2 = 0;
			}else{
				fendian1 = qiefen(fendian0,zkuaishu,kezhuanceng*qf);
				if(zmianxianshi(kezhuanceng*qf)){
					Paixu(0,fendian0,0);
					shuxing0 = 0;
					Paixu(fendian0,fendian1,0);
					shuxing1 = 0;
					Paixu(fendian1,zkuaishu,1);
					shuxing2 = 1;
				}else{
					Paixu(0,fendian0,0);
					shuxing0 = 0;
					Paixu(fendian0,fendian1,1);
					shuxing1 = 1;
					Paixu(fendian1,zkuaishu,0);
					shuxing2 = 0;
				}
			}
			for(int i=0;i<fendian0;i++){
				showPice(g2d,Cube[XCube[i]],shuxing0);
			}
			for(int i=fendian0;i<fendian1;i++){
				showPice(g2d,Cube[XCube[i]],shuxing1);
			}
			for(int i=fendian1;i<zkuaishu;i++){
				showPice(g2d,Cube[XCube[i]],shuxing2);
			}
		}else{
			// zhuanceng 3 splits by the axis's second plane alone into two groups.
			fendian0 = qiefen(0,zkuaishu,kezhuanceng*qf+1);
			if(zmianxianshi(kezhuanceng*qf+1)){
				Paixu(0,fendian0,1);
				shuxing0 = 1;
				Paixu(fendian0,zkuaishu,0);
				shuxing1 = 0;
			}else{
				Paixu(0,fendian0,0);
				shuxing0 = 0;
				Paixu(fendian0,zkuaishu,1);
				shuxing1 = 1;
			}
			for(int i=0;i<fendian0;i++){
				showPice(g2d,Cube[XCube[i]],shuxing0);
			}
			for(int i=fendian0;i<zkuaishu;i++){
				showPice(g2d,Cube[XCube[i]],shuxing1);
			}
		}

		xianshigongshiye(bufferG);
  
		//把缓冲图像画到屏幕
		g.setClip(0,top,width, height);
		g.drawImage(ogg, 0,top,null);
		bufferG.dispose();
	}

		/**
		 * Turns the view about the screen's x axis; mouse drags and init use these three wrappers.
		 */
		void SpinX(double jiao)//整体绕x轴旋转
		{
			x_xuanzhuan(jiao);
		}

		void SpinY(double jiao)//整体绕y轴旋转
		{
			y_xuanzhuan(jiao);
		}

		void SpinZ(double jiao)//整体绕z轴旋转
		{
			z_xuanzhuan(jiao);
		}

		//对面序号进行循环调整
		void qlunhuancz(int zs)  //正向五循环
		{
			// Moves face labels around the two five-cycles of axis zs: each position takes the
			// label of the next position in its cycle, and the last takes the first's. For zs 0,
			// mianzhishi[1] takes [2], and so on, and [5] takes the old [1].
			int xh0,i;

			for(i=0;i<2;i++)   //重复两遍
			{ 
				xh0 = mianzhishi[mianlh[zs][i*5+0]];
				mianzhishi[mianlh[zs][i*5+0]] = mianzhishi[mianlh[zs][i*5+1]];
				mianzhishi[mianlh[zs][i*5+1]] = mianzhishi[mianlh[zs][i*5+2]];
				mianzhishi[mianlh[zs][i*5+2]] = mianzhishi[mianlh[zs][i*5+3]];
				mianzhishi[mianlh[zs][i*5+3]] = mianzhishi[mianlh[zs][i*5+4]];
				mianzhishi[mianlh[zs][i*5+4]] = xh0;
			}
		}

		/**
		 * Inverse of qlunhuancz: each position takes the label of the previous position in its
		 * cycle, so the two undo each other.
		 */
		void qlunhuanczf(int zs)  //反向五循环
		{
			int xh0,i;

			for(i=0;i<2;i++)   //重复两遍
			{ 
				xh0 = mianzhishi[mianlh[zs][i*5+0]];
				mianzhishi[mianlh[zs][i*5+0]] = mianzhishi[mianlh[zs][i*5+4]];
				mianzhishi[mianlh[zs][i*5+4]] = mianzhishi[mianlh[zs][i*5+3]];
				mianzhishi[mianlh[zs][i*5+3]] = mianzhishi[mianlh[zs][i*5+2]];
				mianzhishi[mianlh[zs][i*5+2]] = mianzhishi[mianlh[zs][i*5+1]];
				mianzhishi[mianlh[zs][i*5+1]] = xh0;
			}
		}

		/**
		 * Whole-puzzle rotation by a fifth turn about axis cfcz: 0 to 11 turn one way, 12 to 23
		 * the other, and 24 and above do nothing. Only the view matrix da changes, through
		 * MatrixM, not the pieces; afterwards mianzhishi is cycled around zs, which changes which
		 * axis each letter names in later moves. With moveFlag 1 no frames are drawn.
		 */
		void SpinM(int cfcz,int zs)   //通过整体转动实现的转动
		{
			int kx,mz,i;
			double jiao;
			Graphics gg = getGraphics();
			if(cfcz < 24)
			{
				if(cfcz > 11)
				{
					kx = 1;
					mz = cfcz - 12;
				}else{
					kx = 0;
					mz = cfcz;
				}
				// Angle per step: 72 / m_speedC, 9 degrees with the default 8.
				jiao = zhuandongjiao/m_speedC ;  //分点角度
				if(kx==0) jiao = -jiao;

				// sa is built once, and every step multiplies da by the same small turn.
				MTurn(kezhuanceng*mz,jiao); 
				for(i=1;i<=m_speedC;i++)
				{
					MatrixM();
					if(moveFlag == 0)
					{
							xianshimq(gg);
						try{
							Thread.sleep(20);
						}catch(InterruptedException ex){};
					}
				}
				if(kx == 0){	
					qlunhuancz(zs);
				}else{
					qlunhuanczf(zs);
				}
			}
			gg.dispose();
		}

		/**
		 * Turns one or two layers about axis cfcz mod 12 by 72 degrees, one direction for 0 to 11
		 * and the other for 12 to 23. Frames are drawn only when moveFlag is 0; otherwise the
		 * split into groups is computed here as xianshimqb would. Finally sa is set to the full
		 * angle and zhuandong moves the vertices of the flagged group for good.
		 */
		void Turn(int cfcz)   //单层转动总管理入口
		{
			int kx,mz,i,ff,k;
			double jiao;
			ff = 0;

			jiao = zhuandongjiao/m_speedC;	//分点角度
			k = m_speedC;   									//分点数
			Graphics gg = getGraphics();
			iszhuandong = 1;   //转动标记
			if(cfcz < 24)
			{
				if(cfcz > 11)
				{
					kx = 1;
					mz = cfcz - 12;
				}else{
					kx = 0;
					mz = cfcz;
				}
				if(kx==0) jiao = -jiao;
				// Frame i is drawn at i*jiao, so with 8 steps the frames show 9, 18, up to 72
				// degrees, and the last frame already shows the end position.
				if(moveFlag == 0)
				for(i=1;i<=k;i++)
				{
					ff = 1;
					xianshimqb(gg,mz+1,i*jiao);
					try{
						Thread.sleep(20);
					}catch(InterruptedException ex){};
				}
				// ff stays 0 when no frame was drawn, so the split that xianshimqb would have left
				// behind is computed here instead.
				if(ff == 0)
				{
					//未画动画时计算切分点和转动标记
					fendian1 = zkuaishu;
					if(zhuanceng == 1) 					//一层
					{
						fendian0 = qiefen(0,zkuaishu,kezhuanceng*mz);
						if(zmianxianshi(kezhuanceng*mz)){
							shuxing0 = 1;
							shuxing1 = 0;
						}else{
							shuxing0 = 0;
							shuxing1 = 1;
						}
			 		}else if(zhuanceng == 2){		//二层
						fendian0 = qiefen(0,zkuaishu,kezhuanceng*mz+1);
						if(zmianxianshi(kezhuanceng*mz+1)){
							fendian1 = fendian0;
							fendian0 = qiefen(0,fendian1,kezhuanceng*mz);
							shuxing0 = 0;
							shuxing1 = 1;
							shuxing2 = 0;
						}else{
							fendian1 = qiefen(fendian0,zkuaishu,kezhuanceng*mz);
							if(zmianxianshi(kezhuanceng*mz)){
								shuxing0 = 0;
								shuxing1 = 0;
								shuxing2 = 1;
							}else{
								shuxing0 = 0;
								shuxing1 = 1;
								shuxing2 = 0;
							}
						}
					}else{
						fendian1 = zkuaishu;
						fendian0 = qiefen(0,zkuaishu,kezhuanceng*mz+1);
						if(zmianxianshi(kezhuanceng*mz+1)){
							shuxing0 = 1;
							shuxing1 = 0;
						}else{
							shuxing0 = 0;
							shuxing1 = 1;
						}
					}
				}
				// The full 72 degrees, with the same sign as the frames.
				jiao = zhuandongjiao;
				if(kx == 0) jiao = -jiao;
				MTurn(kezhuanceng * mz,jiao);// 单层一面数据转入原值
				// At most one group is moved: the first whose flag is 1.
				if(shuxing0 == 1){
					for(i=0;i<fendian0;i++){
						zhuandong(Cube[XCube[i]]);
					}
				}else if(shuxing1 == 1){
					for(i=fendian0;i<fendian1;i++){
						zhuandong(Cube[XCube[i]]);
					}
				}else if(shuxing2 == 1){
					for(i=fendian1;i<zkuaishu;i++){
						zhuandong(Cube[XCube[i]]);
					}
				}
			}
			
			gg.dispose();
		}

		//处理转动字符串命令
		void doMove(String hefa)   
		{
			// Runs one move token: an optional layer prefix, 12 for zhuanceng 3 or 2 for zhuanceng
			// 2, a face letter, an optional apostrophe, an optional count 2 or 3, and a semicolon.
			// The letter goes through mianzhishi to an axis; letters 12 to 23 are whole-puzzle
			// rotations. moveDir -1 reverses the direction and an apostrophe reverses it again.
			// Example with moveDir 1: R; turns axis mianzhishi[8] once the 0 to 11 way, and R'2;
			// turns it the 12 to 23 way twice.
			int mz,kx,faceSpin,n,i,j,mh;

			kx = 0;
			faceSpin = 0;
			mh = 0;
			n = 1; 		//默认单次转动
			i = 0;

			zhuanceng = 1;  //默认单层

			// Tokens accepted by hefa always have at least two characters, so reading i+1 stays
			// inside the string.
			if(hefa.charAt(i) == '1' && hefa.charAt(i+1) == '2'){
				zhuanceng = 3;
				i++;i++;
			}else
				if(hefa.charAt(i) == '2'){
					zhuanceng = 2;
					i++;
				}
			//让面指数旋转到与层指数转向一致，便于后面方便处理
			mz = facename.indexOf(hefa.charAt(i));
			if(mz < 12)  //层转动
			{
				mz = mianzhishi[mz];
			}else{   //整体转动
				mz -= 12;
				faceSpin = 1;
				mh = mz;
				mz = mianzhishi[mz];
			}

			i++;
			// Backward playback runs each token inverted by switching between the 0 to 11 and 12
			// to 23 ranges.
			if(moveDir == -1)  //反转
			{
			   if(mz > 11)
					 mz = mz - 12;   //顺转
				else
					mz = mz + 12;   //逆转
			}

			//解释符号
			if(i < hefa.length()){
				if(hefa.charAt(i) == '\'') {
					if(mz > 11)
						mz = mz - 12;   //顺转
					else
						mz = mz + 12;   //逆转
					i++;
				}
			}
			if(i<hefa.length())
			{
				// Only a digit 2 or 3 is read as a repeat count; otherwise the move runs once.
				if(hefa.charAt(i)>='2'&&hefa.charAt(i)<='3'){
					n = hefa.charAt(i)-'0';
				}
			}
			// Checks whether the planes the move needs split the pieces cleanly and falls back to
			// a layer that does; zhuanceng 0 means no layer can turn and the move is skipped. With
			// one plane per axis only 1 or 0 remain.
			if(kezhuanceng > 1){  //根据可切分情况确定转动层
			   if(zhuanceng == 2){
			     if(isqiefen((mz%12)*kezhuanceng)&&
					   isqiefen((mz%12)*kezhuanceng+1))
					 zhuanceng = 2;
				   else if(isqiefen((mz%12)*kezhuanceng+1))
					 zhuanceng = 3;
				   else if(isqiefen((mz%12)*kezhuanceng))
					 zhuanceng = 1;
				   else zhuanceng = 0;
			   }else if(zhuanceng == 3){
			     if(isqiefen((mz%12)*kezhuanceng+1))
					 zhuanceng = 3;
				   else if(isqiefen((mz%12)*kezhuanceng))
					 zhuanceng = 1;
				   else zhuanceng = 0;
			   }else if(zhuanceng == 1){
				   if(isqiefen((mz%12)*kezhuanceng))
					 zhuanceng = 1;
				   else if(isqiefen((mz%12)*kezhuanceng+1))
					 zhuanceng = 3;
				   else zhuanceng = 0;
			   }
		   }
		   else if(isqiefen(mz%12))
					 zhuanceng = 1;
		   else zhuanceng = 0;

			for(j=0;j<n;j++){
				if(faceSpin == 0){
					// Layer turns are skipped when no layer can turn or the axis is locked with 1;
					// whole rotations always run.
					if(!(zhuanceng==0||(Locked[mz%12]==1)))
					{
						// painted is false during the turn, so mouse clicks and drags made
						// meanwhile are ignored.
						painted = false;
						Turn(mz);   //进入单层处理
						painted = true;
					}
				}else{
					painted = false;
					SpinM(mz,mh);  //通过整体转动来实现的转动
					painted = true;
				}
			}
		}

		int zifugeshu(String dps,int zif)
		//检验dps串中，zif字符存在次数，返回数目.
		{
			// Counts occurrences of zif in dps by repeated indexOf; an empty string gives 0. The
			// parsers size their arrays with it.
			int gs;
			int p;
			p = dps.indexOf(zif);
			gs = 0;
			while(p!=-1)
			{
				gs++;
				p = dps.indexOf(zif,p+1);
			}
			return gs;
		}

		//命令代号转换成序号功能 
		int minglingtoxuhao(String dps2)  //找不到时返回-1
		{
			int i,xh;
			String keyStr;
			xh = -1;
			keyStr = dps2.substring(0,2);   //取命令名称字串
			for(i=0;i<30;i++)
			{
				if(LKname[i].equals(keyStr))
				{
					xh = i;
					break;
				}
			}

			return xh;
		}

		//检验指定的一个表达式是否合法
		boolean hefa(String s)
		{
			// Checks one token, which the parsers cut to end at its semicolon: optional prefix 12
			// or 2, a letter of facename, an optional apostrophe, an optional 2, then a semicolon.
			// R; and 12U'2; pass; R3; and R2'; fail, since only 2 may follow and the semicolon
			// must come next. It also sets zhuanceng from the prefix, which doMove sets again.
			int i=0;

			if(s.charAt(i) == '1' && s.charAt(i+1) == '2'){
				zhuanceng = 3;
				i++;
				i++;
			}else
				if(s.charAt(i) == '2'){
					zhuanceng = 2;
					i++;
				}
			if(facename.indexOf(s.charAt(i))<0) 
				return false;

			i++;

			if(s.charAt(i)=='\'')
				i++;
			if(s.charAt(i)=='2')
				i++;   //当前指针有";"时，命令结束
			if(s.charAt(i)==';')
				return true;
			return false; 
		}

		//分割公式串，按命令存入Formula数组，并存下各段的分段点（'&')
		void getFormula(String acr)
		{
			// Parses formula text into Formula, one token per entry, with FormulaBS marking where
			// each '&'-separated formula starts and FormulaKH holding its repeat brackets. A
			// formula may begin with a {description}, '(' opens a bracket, ')n;' closes the newest
			// open one with count n, and tokens end in a semicolon. Example: {a}(R;U;)3;&F; gives
			// tokens R;, U;, F;, bracket {0, 2, 3}, FormulaBS rows {0,0}, {2,1}, {3,1} and
			// FormulaNum 2.
			int i,j,k,ptr,ptr2;
			String s;

			j = zifugeshu(acr,';');
			if(j!=0) Formula = new String[j+1];
			j = zifugeshu(acr,'&');  //段数
			// One row per formula start plus a closing row, so FormulaBS[n+1][0] is where formula
			// n ends.
			FormulaBS = new int[j+2][2];  //第一[]包括每段公式数和括号数
			Fshuoming = new String[j+2];
			j = zifugeshu(acr,'(');  //括号数
			// Spare rows keep -1 at both ends, so playback loops that compare a move index with a
			// bracket start stop there.
			FormulaKH = new int[j+2][4]; //每个括号的起点、终点和次数
			for(i=0;i<j+2;i++){
				FormulaKH[i][0] = -1;
				FormulaKH[i][1] = -1;
			}
			FormulaNum = 0;   //段数
			FormulaMoves = 0;    //命令总数
			FkuohaoNum = 0;
			i = 0;
			j = 0;
			ptr = 1;
			FormulaBS[0][0] = 0;
			FormulaBS[0][1] = 0;
			while(j<acr.length())
			{
				i = j;
				if(ptr==1)
				{
					ptr = 0;
					while(j<acr.length()&&acr.charAt(j)==' ') j++; //去空格
					if(j<acr.length()&&acr.charAt(j)=='{'){   //读取当前段的描述
						j++;
						k = acr.indexOf('}',j);
						if(k!=-1)
						{
							Fshuoming[FormulaNum] = acr.substring(j,k);
							j = k + 1;
						}else
							Fshuoming[FormulaNum] = "";
					}else{
						Fshuoming[FormulaNum] = "";
					}
				}
				while(j<acr.length()&&acr.charAt(j)==' ') j++; //去空格
				while(j<acr.length()&&acr.charAt(j)=='(')
				{
					// Several '(' in a row open several brackets at the same move index.
					FormulaKH[FkuohaoNum][0] = FormulaMoves;  //括号起点
					FormulaKH[FkuohaoNum][1] = -1;    //终点未定
					FkuohaoNum++;
					j++;
				}
				while(j<acr.length()&&acr.charAt(j)==' ') j++; //去空格
				if(j<acr.length()&&acr.charAt(j)==')'){  //有当前下标处字符是')',进行处理.
					k = 0;
					j++;
					if(j<acr.length())
					{
						while(j<acr.length()&&acr.charAt(j)>='0'&&acr.charAt(j)<='9')
						{
							j++;
							k = k * 10 + acr.charAt(j-1) - '0';
						}
						// A ')' closes the most recently opened bracket that is still open;
						// without digits its count is 0.
						for(ptr2=FkuohaoNum-1;ptr2>=0;ptr2--)
							if(FormulaKH[ptr2][1] == -1)  //找出相关括号，并存入次数和命令序号
							{
								FormulaKH[ptr2][1] = FormulaMoves;   //写入括号最后的命令序号
								FormulaKH[ptr2][2] = k;  //写次数
								break;
							}
						// Skips the one character after the count, normally the semicolon that
						// ends the bracket.
						j++;
					}
					continue;  // 继续分析
				}

				while(j<acr.length()&&acr.charAt(j)==' ') j++; //去空格
				// '&' starts a new formula, recording the move and bracket counts where it begins;
				// ptr makes the next pass read its description.
				if(j<acr.length()&&acr.charAt(j)=='&') //当作新的一段分串处理
				{
					FormulaNum++;
					FormulaBS[FormulaNum][0] = FormulaMoves;  //当前位置
					FormulaBS[FormulaNum][1] = FkuohaoNum;
					ptr = 1;
					j++;
					continue;
				}

				while(j<acr.length()&&acr.charAt(j)==' ') j++; //去空格
				k = acr.indexOf(';',j);   //读取当前";"号下标
				if(k!=-1)
				{
					s = acr.substring(j,k+1);   //读取当前命令
					j = k+1;   //j指向当前';'后的下标(i为前)
					//hefa(s)检验指定的一个表达式是否合法
					if(hefa(s))
					{
						// Tokens failing hefa are skipped, so move numbers count only accepted
						// tokens.
						Formula[FormulaMoves] = s;//存入命令
						FormulaMoves++;
					}
				}
				// Ensures progress when nothing was consumed on this pass.
				if(i==j) j++;
			}

			// The last formula is closed only if it has moves, so text ending in '&' adds no empty
			// formula.
			if(FormulaMoves > FormulaBS[FormulaNum][0]) 
			{
				FormulaNum++;
				FormulaBS[FormulaNum][0] = FormulaMoves;  //当前位置
				FormulaBS[FormulaNum][1] = FkuohaoNum;
			}
		}

	/**
	 * Parses the script parameter into Moves, MoveBS sections and MoveKH brackets with the grammar
	 * of getFormula, plus formula references [n] or [n]' stored as [n]; or [n]';. A reference is
	 * kept only when n is 1 to FormulaNum, so formulas must be parsed first, as init does. Here a
	 * bracket closed without a positive count stays open, and the character after a count is
	 * skipped only if it is a semicolon.
	 */
	void getMoves(String Mtex)
    {
		int i,j,k=0,n=0;
		int pos1,pos2;

		k=zifugeshu(Mtex,';');
    	// The array gets two more entries than there are semicolons.
    	if(k!=0)
			Moves=new String[k+2];
    	k=j=zifugeshu(Mtex,'&');
		if(j!=0)
		{
			MoveBS=new int[k+2][2];
			Mshuoming=new String[k+1];
			MoveBS[0][0]=0;
			MoveBS[0][1]=0;
		}
		else
		{
			MoveBS=new int[2][2];
			Mshuoming=new String[2];
			MoveBS[0][0]=0;
			MoveBS[0][1]=0;
		}

    	k=zifugeshu(Mtex,'(');
    	j=zifugeshu(Mtex,')');
		if(k!=0)
			MoveKH=new int[k+2][4];
		else
			MoveKH=new int[2][4];
		for(i=0;i<k+2;i++)
		{
			MoveKH[i][0]=-1;
			MoveKH[i][1]=-1;
		}


    	MoveNum=0;
		MoveDNum=0;
    	MkuohaoNum=0;
		boolean b=false;
		pos1=0;
    	while(pos1<Mtex.length())
    	{
			n=pos1;
			if(b==false){//加说明
				while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
					pos1++;
				if(pos1<Mtex.length()&&Mtex.charAt(pos1)=='{')
				{
					pos1++;
					pos2=Mtex.indexOf('}',pos1);
					if(pos2!=-1)
					{
						Mshuoming[MoveDNum]=Mtex.substring(pos1,pos2);
						pos1=pos2+1;
					}
					else
					{
						Mshuoming[MoveDNum]="";
					}

				}
				else{
					Mshuoming[MoveDNum]="";
				}
				b=true;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)=='(')
			{
				MoveKH[MkuohaoNum][0]=MoveNum;
				MoveKH[MkuohaoNum][1]=-1;
				MkuohaoNum++;
				pos1++;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			if(pos1<Mtex.length()&&Mtex.charAt(pos1)==')')
			{
				pos1++;
				k=0;
				if(pos1<Mtex.length())
				{
					while(pos1<Mtex.length()&&Mtex.charAt(pos1)>='0'&&Mtex.charAt(pos1)<='9')
					{
						k=k*10+Mtex.charAt(pos1)-'0';
						pos1++;
					}
				}
				if(k>0)
				{
					for(i=MkuohaoNum-1;i>=0;i--)
					{
						if(MoveKH[i][1]==-1)
						{
							MoveKH[i][1]=MoveNum;
							MoveKH[i][2]=k;
							break;
						}
					}
				}
				if(pos1<Mtex.length()&&Mtex.charAt(pos1)==';')
			   		pos1++;
				continue;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			if(pos1<Mtex.length()&&Mtex.charAt(pos1)=='&'){
				MoveDNum++;
				MoveBS[MoveDNum][0]=MoveNum;
				MoveBS[MoveDNum][1]=MkuohaoNum;
				b=false;
				pos1++;
				continue;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			// A reference with nothing after its ']' is not stored, since the check below needs
			// another character.
			if(pos1<Mtex.length()&&Mtex.charAt(pos1)=='[')
			{
				pos1++;
				k=0;
				if(pos1<Mtex.length())
				{
					while(pos1<Mtex.length()&&Mtex.charAt(pos1)>='0'&&Mtex.charAt(pos1)<='9')
					{
						k=k*10+Mtex.charAt(pos1)-'0';
						pos1++;
					}
				}
				if(pos1<Mtex.length()&&Mtex.charAt(pos1)==']')
	    			pos1++;
				if(pos1<Mtex.length())
				{
					if(Mtex.charAt(pos1)=='\'')
					{						
						pos1++;
						if(k>0&&k<=FormulaNum){
							Moves[MoveNum]="["+k+"]';";
							MoveNum++;
						}
					}
					else if(k>0&&k<=FormulaNum){
	    				Moves[MoveNum]="["+k+"];";
						MoveNum++;
					}
				}
	    		if(pos1<Mtex.length()&&Mtex.charAt(pos1)==';')
			    	pos1++;
				continue;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			pos2=Mtex.indexOf(';',pos1);
				if(pos2!=-1)
			{
				String s=Mtex.substring(pos1,pos2+1);
				pos1=pos2+1;
				if(hefa(s)==true)
				{
					Moves[MoveNum]=s;
					MoveNum++;
				}
			}
			// Ensures progress when nothing was consumed on this pass.
			if(n==pos1)
				pos1++;
    	}
		if(MoveNum>MoveBS[MoveDNum][0])
		{
			MoveDNum++;
	   		MoveBS[MoveDNum][0]=MoveNum;
			MoveBS[MoveDNum][1]=MkuohaoNum;
		}
    }/////////////获取魔方动作
	
	/**
	 * Same parser as getMoves for the initScript parameter, filling InitMoves, InitMoveBS and
	 * InitMoveKH; descriptions are skipped rather than stored.
	 */
	void getInitMoves(String Mtex)
    {
		int i,j,k=0,n=0;
		int pos1,pos2;
		k=zifugeshu(Mtex,';');
    	if(k!=0)
			InitMoves=new String[k+2];

		k=j=zifugeshu(Mtex,'&');
		if(j!=0)
		{
			InitMoveBS=new int[k+2][2];
			InitMoveBS[0][0]=0;
			InitMoveBS[0][1]=0;
		}
		else
		{
			InitMoveBS=new int[2][2];
			InitMoveBS[0][0]=0;
			InitMoveBS[0][1]=0;
		}

    	k=zifugeshu(Mtex,'(');
    	j=zifugeshu(Mtex,')');
		if(k!=0)
			InitMoveKH=new int[k+2][4];
		else
			InitMoveKH=new int[2][4];
		for(i=0;i<k+2;i++)
		{
			InitMoveKH[i][0]=-1;
			InitMoveKH[i][1]=-1;
		}


    	InitMoveNum=0;
		InitMoveDNum=0;
    	IMkuohaoNum=0;
		boolean b=false;
		pos1=0;
    	while(pos1<Mtex.length())
    	{
			n=pos1;
			if(b==false){//跳过说明
				while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
					pos1++;
				if(pos1<Mtex.length()&&Mtex.charAt(pos1)=='{')
				{
					pos1++;
					pos2=Mtex.indexOf('}',pos1);
					if(pos2!=-1)
					{
						pos1=pos2+1;
					}
				}
				b=true;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)=='(')
			{
				InitMoveKH[IMkuohaoNum][0]=InitMoveNum;
				InitMoveKH[IMkuohaoNum][1]=-1;
				IMkuohaoNum++;
				pos1++;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			if(pos1<Mtex.length()&&Mtex.charAt(pos1)==')')
			{
				pos1++;
				k=0;
				if(pos1<Mtex.length())
				{
					while(pos1<Mtex.length()&&Mtex.charAt(pos1)>='0'&&Mtex.charAt(pos1)<='9')
					{
						k=k*10+Mtex.charAt(pos1)-'0';
						pos1++;
					}
				}
				if(k>0)
				{
					for(i=IMkuohaoNum-1;i>=0;i--)
					{
						if(InitMoveKH[i][1]==-1)
						{
							InitMoveKH[i][1]=InitMoveNum;
							InitMoveKH[i][2]=k;
							break;
						}
					}
				}
				if(pos1<Mtex.length()&&Mtex.charAt(pos1)==';')
			   		pos1++;
				continue;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			if(pos1<Mtex.length()&&Mtex.charAt(pos1)=='&'){
				InitMoveDNum++;
				InitMoveBS[InitMoveDNum][0]=InitMoveNum;
				InitMoveBS[InitMoveDNum][1]=IMkuohaoNum;
				b=false;
				pos1++;
				continue;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			if(pos1<Mtex.length()&&Mtex.charAt(pos1)=='[')
			{
				pos1++;
				k=0;
				if(pos1<Mtex.length())
				{
					while(pos1<Mtex.length()&&Mtex.charAt(pos1)>='0'&&Mtex.charAt(pos1)<='9')
					{
						k=k*10+Mtex.charAt(pos1)-'0';
						pos1++;
					}
				}
				if(pos1<Mtex.length()&&Mtex.charAt(pos1)==']')
	    			pos1++;
				if(pos1<Mtex.length())
				{
					if(Mtex.charAt(pos1)=='\'')
					{						
						pos1++;
						if(k>0&&k<=FormulaNum){
							InitMoves[InitMoveNum]="["+k+"]';";
							InitMoveNum++;
						}
					}
					else if(k>0&&k<=FormulaNum){
	    				InitMoves[InitMoveNum]="["+k+"];";
						InitMoveNum++;
					}
				}
	    		if(pos1<Mtex.length()&&Mtex.charAt(pos1)==';')
			    	pos1++;
				continue;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			pos2=Mtex.indexOf(';',pos1);
				if(pos2!=-1)
			{
				String s=Mtex.substring(pos1,pos2+1);
				pos1=pos2+1;
				if(hefa(s)==true)
				{
					InitMoves[InitMoveNum]=s;
					InitMoveNum++;
				}
			}
			if(n==pos1)
				pos1++;
    	}
		if(InitMoveNum>InitMoveBS[InitMoveDNum][0])
		{
			InitMoveDNum++;
	   		InitMoveBS[InitMoveDNum][0]=InitMoveNum;
			InitMoveBS[InitMoveDNum][1]=IMkuohaoNum;
		}
    }/////////////获取魔方初始动作


	/**
	 * Runs the parsed initScript at once, with moveFlag 1 so nothing is drawn, following the same
	 * bracket and formula rules as run(). It expects MoveIndex and Mkhindex at 0, as they are on
	 * the call from init, and leaves them and the move stack reset for the main script.
	 */
	private void doInitMove()
    {
    	boolean b=true;
    	int p,j;
    	moveFlag=1;
    	moveDir=1;
    	doFormula=false;//执行公式
    	IMtop=-1;
		Ftop=-1;
    	while(b!=false)
		{
			if(doFormula!=false)
			{//执行公式  startxuanzhuandong
				if(moveDir==1)
				{
					// Forward formula brackets: at a bracket's end its remaining count drops;
					// while passes remain, play jumps back to its start, otherwise it is popped.
					// Example: (R;U;)2; plays R, U, R, U.
					while(Ftop>=0&&FormulaIndex==FormulaKH[Fkuohaozhan[Ftop]][1])
					{
						FormulaKH[Fkuohaozhan[Ftop]][3]--;
						if(FormulaKH[Fkuohaozhan[Ftop]][3]>0)
						{
							FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][0];
							Fkhindex=Fkuohaozhan[Ftop];
							break;
						}
						Ftop--;
					}
					// Past the formula's last move the formula ends, and moveDir is flipped back
					// if it was flipped to play the formula inverted.
					if(FormulaIndex>=FormulaBS[Fhao+1][0])
					{
						doFormula=false;
						if(FormulaDir==false)
							moveDir=-moveDir;
					}
					if(doFormula!=false)
					{
						// Entering a bracket for the first time (remaining 0) sets its remaining
						// count and pushes it; on a repeat pass it is already on the stack and
						// only Fkhindex moves past it.
						while(FormulaIndex==FormulaKH[Fkhindex][0])
	 					{
	 						if(FormulaKH[Fkhindex][3]==0)//符合第n次执行
							{//显示括号
								FormulaKH[Fkhindex][3]=FormulaKH[Fkhindex][2];
								Ftop++;
								Fkuohaozhan[Ftop]=Fkhindex;
							}
	 						Fkhindex++;
					 	}
					 	doMove(Formula[FormulaIndex]);
					 	FormulaIndex++;
					}
				}
				else
				{
					// Backward formula brackets count passes done: at a bracket's start the count
					// rises, and while it is below the repeat count play jumps back to the
					// bracket's end; after the last pass the count returns to 0 and it is popped.
					// (R;U;)2; played backward gives U, R, U, R, each inverted by moveDir -1.
					while(Ftop>=0&&FormulaIndex==FormulaKH[Fkuohaozhan[Ftop]][0])
					{
						FormulaKH[Fkuohaozhan[Ftop]][3]++;
						if(FormulaKH[Fkuohaozhan[Ftop]][3]<FormulaKH[Fkuohaozhan[Ftop]][2])
						{
							Fkhindex=Fkuohaozhan[Ftop];
	  						FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][1];
							break;
	  					}
						FormulaKH[Fkuohaozhan[Ftop]][3]=0;
						Fkhindex=Fkuohaozhan[Ftop];
						Ftop--;
					}
					if(FormulaIndex<=FormulaBS[Fhao][0])
					{
						doFormula=false;
						if(FormulaDir==false)
							moveDir=-moveDir;
					}
					if(doFormula!=false)
					{
						if(Ftop<0)
		  					p=FormulaBS[Fhao][1];
		  				else
		  					p=Fkuohaozhan[Ftop];
						// Brackets that end at the current index and have not started yet are
						// pushed, searching from the top of the stack or from the formula's first
						// bracket.
						for(;p<FormulaBS[Fhao+1][1];p++)
	 					{
	 						if(FormulaIndex==FormulaKH[p][1])//符合第n次执行
							{//显示括号
								if(FormulaKH[p][3]==0)
								{//先看执行了几次
		  							Ftop++;
		  							Fkuohaozhan[Ftop]=p;
		  						}
	 						}
					 	}
				 		FormulaIndex--;
						if(FormulaIndex>=0)
	 						doMove(Formula[FormulaIndex]);
					}
	 			}
				continue;
			}//endxuanzhuandong
			// Main initScript brackets, handled as in the forward formula case.
			while(IMtop>=0&&MoveIndex==InitMoveKH[IMkuohaozhan[IMtop]][1])
			{
				InitMoveKH[IMkuohaozhan[IMtop]][3]--;
				if(InitMoveKH[IMkuohaozhan[IMtop]][3]>0)
				{
					MoveIndex=InitMoveKH[IMkuohaozhan[IMtop]][0];
					Mkhindex=IMkuohaozhan[IMtop];
					break;
				}
				IMtop--;
			}
			endflag=false;
			if(MoveIndex>=InitMoveNum)
			{
				b=false;
				endflag=true;//最后一步不显示
			}
			if(endflag==false)
			{
				while(MoveIndex==InitMoveKH[Mkhindex][0])
	 			{
	 				if(InitMoveKH[Mkhindex][3]==0)//符合第n次执行
					{//显示括号
						InitMoveKH[Mkhindex][3]=InitMoveKH[Mkhindex][2];
						IMtop++;
						IMkuohaozhan[IMtop]=Mkhindex;
					}
	 				Mkhindex++;
			 	}
				// A [n] entry sets up formula n: an apostrophe after ']' means inverted, which
				// flips moveDir and starts from the formula's end, and all formula bracket
				// counters restart at 0. MoveIndex moves past the entry at once, and the formula's
				// moves run on later passes.
				if(InitMoves[MoveIndex].charAt(0)=='[')
				{//如果是公式
					p=1;
					j=0;
					while(p<InitMoves[MoveIndex].length()&&InitMoves[MoveIndex].charAt(p)>='0'&&InitMoves[MoveIndex].charAt(p)<='9')
					{
						j=j*10+InitMoves[MoveIndex].charAt(p)-'0';
						p++;
					}
					if(p<InitMoves[MoveIndex].length())
	    				p++;
					if(p<InitMoves[MoveIndex].length())
					{
						FormulaDir=true;
						if(InitMoves[MoveIndex].charAt(p)=='\'')
						{
							FormulaDir=false;
						}
					}
					if(j>0&&j<=FormulaNum)
					{
						Ftop=-1;
						Fhao=j-1;
						doFormula=true;//设置执行公式
						if(FormulaDir!=false)
						{
							Fkhindex=FormulaBS[Fhao][1];
							FormulaIndex=FormulaBS[Fhao][0];
						}
						else
						{
							moveDir=-moveDir;
							Fkhindex=FormulaBS[Fhao+1][1];
							FormulaIndex=FormulaBS[Fhao+1][0];
						}
						for(j=0;j<FkuohaoNum;j++)
							FormulaKH[j][3]=0;//公式置0
					}
				}
				else
				{//执行一个动作
					doMove(InitMoves[MoveIndex]);//执行动作
				}
				MoveIndex++;
			}
		}
    	// Restores drawing and resets the main script's position and stack.
    	moveFlag=0;
    	MoveIndex=0;
    	Mkhindex=0;
		Mhao=0;
    	Mtop=-1;
    }

	/**
	 * With buttonBar 1 the seven buttons split the remaining width in turn, so leftover pixels go
	 * to later ones: width 500 gives 71, 71, 71, 71, 72, 72, 72. selectButton uses the same split,
	 * so hits match what is drawn; the pressed button is drawn sunken.
	 */
	private void drawButtons(Graphics g){//绘制按钮
		if(buttonBar==2)//单个按钮
		{
			g.setColor(buttonBgColor);
			g.fill3DRect(0,height+top,buttonHeight,buttonHeight,buttonPressed!=0);
			drawButton(g,0,buttonHeight/2,    height+top+(buttonHeight+1)/2);
		}
		else if(buttonBar==1)//一排七个按钮
		{
			g.setClip(0,height+top,width,buttonHeight);
			int x0=0;
			for(int i=0;i<7;i++)
			{
				buttonWidth=(width-x0)/(7-i);
				g.setColor(buttonBgColor);
				g.fill3DRect(x0,height+top,buttonWidth,buttonHeight,buttonPressed!=i);
				drawButton(g,i,x0+buttonWidth/2,   height+top+buttonHeight/2);
				x0+=buttonWidth;
			}
		}
		else
		{
			drawButtons=false;
		}
	}
	/**
	 * Returns to the state saved at the end of init: playback position, stacks and flags, an empty
	 * Mtext, deep copies of the saved pieces, the saved draw order, face labels and view matrix.
	 * Restoring da also undoes any turning of the view by dragging.
	 */
	private void clear()//清空
	{
		MoveIndex=0;//执行下一状态
		Mkhindex=0;
		Mhao=0;
		Mtop=-1;
		moveDir=1;
		Formulaend=false;
		FormulaDir=true;
		endflag=false;
		doFormula=false;//是否执行公式
		Ftop=-1;
		edited=false;
		olddir=1;
		Mtext="";
		
		for(int i=0;i<zkuaishu;i++)
		{
			Cube[i]=CopyPice(Cubebf[i]);
		}
		for(int i=0;i<zkuaishu;i++)
		{
			XCube[i]=XCubebf[i];
		}

		for(int i=0;i<20;i++)
			Mxz[i].zhuandongt=Mxzzhuandongt[i];
	    // Every repeat counter goes back to 0, so each bracket is entered afresh.
	    for(int i=0;i<FkuohaoNum;i++)
		{
			FormulaKH[i][3]=0;
		}
	    for(int i=0;i<MkuohaoNum;i++)
		{
			MoveKH[i][3]=0;
		}
		for(int i=0;i<20;i++)
		{
			mianzhishi[i]=m_mianzhishi[i];
		}
		for(int i=0;i<30;i++)
		{
			JLzhishi[i]=m_JLzhishi[i];
		}

		da11=m_a11;
		da12=m_a12;
		da13=m_a13;
		da21=m_a21;
		da22=m_a22;
		da23=m_a23;
		da31=m_a31;
		da32=m_a32;
		da33=m_a33;
	}
	/**
	 * Called by startAnimation right after moveDir is flipped for forward play after backward
	 * play: adds one to the counter of every bracket on the move stack, and moves the
	 * formula-stack counters by one, up when moveDir is now 1 and down otherwise.
	 */
	private void ZXtiaozhengzhan()
    {
		int p;
		for(p=Mtop;p>=0;p--)
		{
			MoveKH[Mkuohaozhan[p]][3]++;
		}
		if(doFormula!=false)
		{
			if(moveDir==1)
			{
				for(p=Ftop;p>=0;p--)
				{
					FormulaKH[Fkuohaozhan[p]][3]++;
				}
			}
			else
			{
				for(p=Ftop;p>=0;p--)
				{
					FormulaKH[Fkuohaozhan[p]][3]--;
				}
			}
		}
    }
	/**
	 * Counterpart used when backward play follows forward play: takes one from every move-stack
	 * counter and moves the formula-stack counters as ZXtiaozhengzhan does.
	 */
	private void FXtiaozhengzhan()
    {
		int p;
		for(p=Mtop;p>=0;p--)
		{
			MoveKH[Mkuohaozhan[p]][3]--;
		}
		if(doFormula!=false)
		{
			if(moveDir==1)
			{
				for(p=Ftop;p>=0;p--)
				{
					FormulaKH[Fkuohaozhan[p]][3]++;
				}
			}
			else
			{
				for(p=Ftop;p>=0;p--)
				{
					FormulaKH[Fkuohaozhan[p]][3]--;
				}
			}
		}
    }

    /**
     * Runs on the event thread: holds the animThread monitor, stops any playback in progress, sets
     * the flags for the requested mode and wakes run(). FDirection 0 plays forward, 1 backward, 2
     * steps forward, 3 steps back and 4 runs forward without drawing; when the direction differs
     * from olddir, moveDir is flipped and the bracket counters adjusted.
     */
    private void startAnimation(int FDirection) {
	synchronized (animThread) {
	    stopAnimation();
	    moveOne = false;
	    moveAnimated = true;
	    moveFlag = 0;
	    // After recording or undo edits, playback starts from the saved baseline.
	    if (edited) {
		clear();
		edited = false;
	    }
	    switch (FDirection) {
		case 0: //正常演播;
		// Playing forward from the end starts over from the beginning.
		if (MoveIndex >= MoveNum) {
		    clear();
		    olddir = 1;
		}
		if (olddir == -1) { //上一步是倒退演播。
		    moveDir = -moveDir;
		    ZXtiaozhengzhan(); //正向调整
		}
		olddir = 1;
		hlflag = true;
		break;
		case 1: //倒退演播
		if (olddir == 1) {//上一步是正常演播
		    moveDir = -moveDir;
		    FXtiaozhengzhan(); //逆向调整
		}
		olddir = -1;
		// Already at the start: there is nothing to play backward.
		if (MoveIndex == 0) {//如果已经处于顶部
		    xianshi = 1;
		    moveAnimated = false;
		    return;
		}
		hlflag = true;
		break;
		case 2: //步进
		if (olddir == -1) {
		    moveDir = -moveDir;
		    ZXtiaozhengzhan(); //正向调整
		}
		olddir = 1;
		if (endflag && MoveIndex >= MoveNum) {
		    xianshi = 1;
		    moveAnimated = false;
		    return;
		}
		hlflag = true;
		moveOne = true;
		break;
		case 3: //步退
		if (olddir == 1) {
		    moveDir = -moveDir;
		    FXtiaozhengzhan(); //逆向调整
		}
		olddir = -1;
		if (endflag) {
		    if (MoveIndex <= 0) {
			xianshi = 1;
			return;
		    }
		}
		hlflag = true;
		moveOne = true;
		break;
		case 4: //快速执行
		if (olddir == -1) {
		    moveDir = -moveDir;
		    ZXtiaozhengzhan(); //正向调整
		}
		olddir = 1;
		if (endflag && MoveIndex >= MoveNum) {
		    xianshi = 1;
		    moveAnimated = false;
		    return;
		}
		// Fast mode: run() applies the moves without frames or pauses.
		moveFlag = 1;
		xianshi = 1;
		break;
	    }
	    // Wakes run(), which waits on this monitor.
	    animThread.notify();
	}
    }

    /**
     * Stops playback and waits for run() to acknowledge. run() holds the monitor while it plays
     * and releases it only in its wait and in sleep(), so this call gets in at the next pause; the
     * playback loop then sees moveAnimated false, and run() notifies back at the top of its loop
     * because restarted is set. In fast mode there are no pauses, so the call waits until the
     * moves are done.
     */
    public void stopAnimation() {
	synchronized (animThread) {
	    restarted = true;
	    moveAnimated = false;
	    animThread.notify();
	    try {
		animThread.wait(); // Wait for thread to finish
	    }
	    catch (InterruptedException e) {
		interrupted = true;
	    }
	    restarted = false;
	}
    }

    //绘制第s个按钮
    void drawButton(Graphics g, int s, int x, int y) {
	g.setColor(Color.white);
	switch (s) {
	    case 0:
		drawRect(g, x - 4, y - 3, 3, 7);
		drawArrow(g, x + 3, y, -1);
		break;
	    case 1:
		drawRect(g, x + 2, y - 3, 3, 7);
		drawArrow(g, x, y, -1);
		break;
	    case 2:
		drawArrow(g, x + 2, y, -1);
		break;
	    case 3:
		if (animating) {
		    drawRect(g, x - 3, y - 3, 7, 7);
		} else {
		    drawRect(g, x - 3, y - 2, 7, 5);
		    drawRect(g, x - 1, y - 4, 3, 9);
		}
		break;
	    case 4:
		drawArrow(g, x - 2, y, 1);
		break;
	    case 5:
		drawRect(g, x - 4, y - 3, 3, 7);
		drawArrow(g, x, y, 1);
		break;
	    case 6:
		drawRect(g, x + 1, y - 3, 3, 7);
		drawArrow(g, x - 4, y, 1);
		break;
	    case 7:
		drawArrow(g, x - 2, y, 1);
		break;
	}
    }

    void drawArrow(Graphics g, int x, int y, int dir) {
	g.setColor(Color.black);
	g.drawLine(x, y - 3, x, y + 3);
	for (int i = x + dir, a = 0; a >= -3 && a <= 3; a += dir) {
	    int b = 3 - a * dir;
	    g.drawLine(i + a, y + b, i + a, y - b);
	}
	g.setColor(Color.white);
	for (int i = x + dir, a = 0; a >= -1 && a <= 1; a += dir) {
	    int b = 1 - a * dir;
	    g.drawLine(i + a, y + b, i + a, y - b);
	}
    }

    private static void drawRect(Graphics g, int x, int y, int wid, int hght) {
	g.setColor(Color.black);
	g.drawRect(x, y, wid - 1, hght - 1);
	g.setColor(Color.white);
	g.fillRect(x + 1, y + 1, wid - 2, hght - 2);
    }

    private static final int textOffset[] =
	{1, 1, -1, -1, -1, 1, 1, -1, -1, 0, 1, 0, 0, 1, 0, -1};

    private void drawString(Graphics g, String str, int x, int y) {
	if (outlined) {
	    g.setColor(Color.black);
	    for (int i = 0; i < textOffset.length; i += 2)
		g.drawString(str, x + textOffset[i], y + textOffset[i + 1]);
	    g.setColor(Color.white);
	}
	else
	    g.setColor(textColor);
	g.drawString(str, x, y - 6);
    }

    private String zuoKH( int array[][],int index,int KHnum){
        String str="";
        for(int j=0; j<KHnum; j++){
            if(array[j][0]==index)
                str+="(";
        }
        return str;
     }

    private String youKH( int array[][],int index,int KHnum){
        String str="";
        for(int j=KHnum; j>=0; j--){
            if(array[j][1]==index+1){
                if(array[j][3]==0)
                    str+=")"+array[j][2]+";";
                else
                    str+=")"+array[j][3]+";";
            }
        }
        	return str;
     }

    private String moveText(String move[],int array[][],int start,int end,
    		int KHnum){
        if(start>=move.length) //如果没有数据，返回一个空字符串。
            return "";
        String str="";
        for(int j=start; j<end; j++){
            str+=zuoKH(array,j,KHnum)+move[j]+youKH(array,j,KHnum);
        }
        return str;
     }

    private void drawMoveText(String move[],int array[][],int index,
                         int start,int end,int KHnum,
                         Graphics g,int y) {
        g.setClip(0, y, width, 2 * textHeight);
        g.setColor(bgColor2);
        g.fillRect(0, y, width, 2 * textHeight);
        int x = 1;
        int wid1 = 0, wid2 = 0, wid3 = 0;
        String before=moveText(move, array, start, index,KHnum); //起始点至现在点
        String middle="", after="";
        if(index >= end)
                middle="";
        else{
                middle = move[index];
                before+=zuoKH(array,index,KHnum);
        }
        if(index+1 <end)
        	 after = youKH(array,index,KHnum)+
                moveText(move,array,index+1,end,KHnum); //现在点的下一点至终点
        else if(index+1 ==end)
        	 after = youKH(array,index,KHnum);
        FontMetrics metrics = g.getFontMetrics();
        wid1 = before.length() == 0 ? 0 : metrics.stringWidth(before);
        wid2 = middle.length() == 0 ? 0 : metrics.stringWidth(middle);
        wid3 = after.length() == 0 ? 0 : metrics.stringWidth(after);
        if (x + wid1 + wid2 + wid3 > width) {
            x = Math.max(Math.min(x, width / 2 - wid1 - wid2 / 2),
                    width - wid1 - wid2 - wid3 - 2);
	    }
        if (hlflag && wid2 > 0) {
            g.setColor(hlColor);
            g.fillRect(x + wid1 - 1, y, wid2 + 2, textHeight);
        }
        g.setColor(Color.black);
        if (wid1 > 0) {
            drawString(g, before, x, y + textHeight);
        }
        if (wid2 > 0) {
            drawString(g, middle, x + wid1, y + textHeight);
        }
        if (wid3 > 0) {
            drawString(g, after, x + wid1 + wid2, y + textHeight);
        }
    }

    private String FzuoKH( int array[][],int index,int KHnum){
        String str="";
        for(int j=0; j<KHnum; j++){
            if(array[j][1]==index+1)
                str+="(";
        }
        return str;
     }

    private String FyouKH( int array[][],int index,int KHnum){
        String str="";
        for(int j=KHnum; j>=0; j--){
            if(array[j][0]==index){
                if(array[j][3]==0)
                    str+=")"+array[j][2]+";";
                else
                    str+=")"+(array[j][2]-array[j][3])+";";
            }
        }
        	return str;
     }

    private String Fmove(String move[],int index) { //读出move数组的第index个并取逆
        int start =0;
        char chr;
        String str="";
        for(; start<move[index].length(); start++){
                chr=move[index].charAt(start);//依次取出Move[index]的每个字符，
                if(facename.indexOf(chr)<0) //如果不是面字符
                          continue;
                 else{ //找到第一个面字符
                       //跳过紧随其后的面字符
                       while ((facename.indexOf(move[index].charAt(start+1))) > 0)
                                start++;
                       break; //直接跳出
                        }

               }

        if(move[index].charAt(start+1)=='\''){
                str+=move[index].substring(0,start+1);
                start++;
               }
             else
                  str+=move[index].substring(0,start+1)+"'";
        str+=move[index].substring(start+1);
        return str;
         }

    private String moveFText(String move[],int array[][],int start,int end,
    		int KHnum){
        if(start>=move.length) //如果没有数据，返回一个空字符串。
            return "";
        String str="";
        for(int j=end-1; j>=start; j--){
            str+=FzuoKH(array,j,KHnum) + Fmove(move,j)+FyouKH(array,j,KHnum);
        }
        return str;
     }

    private void drawMoveFText(String move[],int array[][],int index,
                         int start,int end,int KHnum,
                         Graphics g,int y) {
        g.setClip(0, y, width, 2 * textHeight);
        g.setColor(bgColor2);
        g.fillRect(0, y, width, 2 * textHeight);
        String before="",middle="", after="";
        if(index >= end)
        	after=moveFText(move,array,start,end,KHnum);
        else{
	        middle = Fmove(move,index);
	        if(index+1 <end) //如果第index步不是最后一步
	        	before=moveFText(move,array,index+1,end,KHnum)+FzuoKH(array,index,KHnum);
	        else
	        	before=FzuoKH(array,index,KHnum);
	        if(index > start) //如果第index步不是第一步
	        	after=FyouKH(array,index,KHnum)+moveFText(move,array,start,index,KHnum); //现在点之后至起点
	        else
	        	after = FyouKH(array,index,KHnum);
        }
        int x = 1;
        int wid1 = 0, wid2 = 0, wid3 = 0;
        FontMetrics metrics = g.getFontMetrics();
        wid1 = before.length() == 0 ? 0 : metrics.stringWidth(before);
        wid2 = middle.length() == 0 ? 0 : metrics.stringWidth(middle);
        wid3 = after.length() == 0 ? 0 : metrics.stringWidth(after);
        if (x + wid1 + wid2 + wid3 > width) {
            x = Math.max(Math.min(x, width / 2 - wid1 - wid2 / 2),
                    width - wid1 - wid2 - wid3 - 2);
	    }
        if (hlflag && wid2 > 0) {
            g.setColor(hlColor);
            g.fillRect(x + wid1 - 1, y, wid2 + 2, textHeight);
        }
        g.setColor(Color.black);
        if (wid1 > 0) {
            drawString(g, before, x, y + textHeight);
        }
        if (wid2 > 0) {
            drawString(g, middle, x + wid1, y + textHeight);
        }
        if (wid3 > 0) {
            drawString(g, after, x + wid1 + wid2, y + textHeight);
        }
    }

    private void drawMove(){  //绘制当前移动部分的文本
        Graphics g = getGraphics();
        Mhao=0;
        boolean flag = false;
        for (int i = 0; i < MoveDNum; i++) {
            if (MoveBS[i][0] <= MoveIndex && MoveIndex < MoveBS[i + 1][0]) {
                Mhao = i;
                flag = true;
                break;
            }
        }
        if (flag == false) {
            Mhao = MoveDNum - 1;
        }

	   drawMoveText(Moves,MoveKH, MoveIndex,
			             MoveBS[Mhao][0],MoveBS[Mhao+1][0],MkuohaoNum,
             	             g,  height+top+textHeight-5);
        g.dispose();
    }

    private void drawFormula(){
      Graphics g = getGraphics();
	   if(FormulaDir)
	   	drawMoveText(Formula,FormulaKH, FormulaIndex,
				             FormulaBS[Fhao][0],FormulaBS[Fhao+1][0],FkuohaoNum,
                	             g,  height+top+2*textHeight-5);
	   else
	    	drawMoveFText(Formula,FormulaKH, FormulaIndex,
				             FormulaBS[Fhao][0],FormulaBS[Fhao+1][0],FkuohaoNum,
                	             g,  height+top+2*textHeight-5);
        g.dispose();
    }

    private void drawShuoming(){
        Graphics g = getGraphics();
        g.setClip(0,2*textHeight, width,2*textHeight);
        g.setColor(bgColor2);
        g.fillRect(0,2*textHeight, width,textHeight);
        g.setColor(hlColor);
	   Mhao=MoveDNum-1;
        for (int i = 0; i < MoveDNum; i++) {
            if (MoveBS[i][0] <= MoveIndex && MoveIndex < MoveBS[i + 1][0]) {
                Mhao = i;
                break;
            }
        }
	  String middle="";
	  middle =Mshuoming[Mhao];
	  if(doFormula&&Fshuoming[Fhao].length()>0)
    	middle=Fshuoming[Fhao];
    	if (middle != null) {
	        FontMetrics metrics = g.getFontMetrics();
	        int wid3 = metrics.stringWidth(middle);
	        int x=(width-wid3)/2;
	        if(x<0)
	        	x=0;
	        drawString(g, middle, x, 3 * textHeight);
	       }
        g.dispose();
     }

    private int selectButton(int x, int y) {
		if (buttonBar == 0)
			return -1;
		else if(buttonBar==2){
			  if (x >= 0 && x < buttonHeight
					  && y >= height + top && y < height + top + buttonHeight)
				  return 0;
			  return -1;
		}
		else if(y < height + top)
			return -1;
		int base = 0;
		for (int s = 0; s < 7; s++) {
			int wid = (width - base) / (7 - s); //剩余宽度平均分给剩下的按钮
			if (x >= base && x < base + wid
					&& y >= height + top && y < height + top + buttonHeight)
				return s;
			base += wid;
		}
		return -1;
	}

    String FanXiang(String s)
    {
	   String s0="";
	   int k =-1;
	   int m;
	   //从后向前查找面字符
	   for(m=s.length()-1; m>0 && facename.indexOf(s.charAt(m))<0; m--)
	   {
	   }
	   if(s.charAt(m+1)=='\'') {
	       s0=s.substring(0, m+1);
	       m=m+1;
	   }
	   else
	   {
	       s0=s.substring(0, m+1)+"'";
	   }
	   return s0+s.substring(m+1);
   }

   void zuogongshi(int s,int z){
      String DoMove;
	   moveDir=1;
	   moveFlag=1;
	   FormulaDir=true;
       if(z==0)
      	FormulaDir=false;
      if(s>0 && s<=FormulaNum){
      Fhao=s-1;
      boolean	flag=true;
	 Ftop=-1;
      if(FormulaDir){
	      Fkhindex=FormulaBS[Fhao][1];
	      FormulaIndex=FormulaBS[Fhao][0];
      }
      else{
      	 moveDir=-moveDir;
	      Fkhindex=FormulaBS[Fhao+1][1];
	      FormulaIndex=FormulaBS[Fhao+1][0];
      }
      for(int j=0; j<FkuohaoNum; j++){ //FormulaKH[j][3]为游程扩展时临时用的计数。
           	FormulaKH[j][3] =0;
      }
      while(flag==true){
      	if(moveDir==1){//正常演播
         	  while(FormulaIndex==FormulaKH[Fkhindex][0]){ //游程扩展
              	if(FormulaKH[Fkhindex][3]==0){
              		FormulaKH[Fkhindex][3]=FormulaKH[Fkhindex][2];
              		Ftop++;
              		Fkuohaozhan[Ftop]=Fkhindex;
              	}
              	Fkhindex++;
          	  }
          if( moveFlag == 0) //moveFlag=1 则不逐步刷新
          {
            drawShuoming();
            drawFormula();
          }
	       DoMove=Formula[FormulaIndex];
	       doMove(DoMove); //播放动画
          if(moveFlag == 0)
              sleep(33);
	       FormulaIndex++;
           while(Ftop>=0 && FormulaIndex==FormulaKH[Fkuohaozhan[Ftop]][1]){
              FormulaKH[Fkuohaozhan[Ftop]][3]--;
              if(FormulaKH[Fkuohaozhan[Ftop]][3]>0){ //游程未结束
              	FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][0];
              	Fkhindex=Fkuohaozhan[Ftop];
                        break;
              }
              else{
              	Ftop--;
              }
          }

      	if(FormulaIndex>=FormulaBS[Fhao+1][0]) { //超过本公式的最后一步，结束
		 flag=false;
		 if(!FormulaDir)
					moveDir=-moveDir;
	   }
       }
      else{ //倒退演播
	      	 while(Ftop>=0 && FormulaIndex==FormulaKH[Fkuohaozhan[Ftop]][0]){ //游程扩展
	             FormulaKH[Fkuohaozhan[Ftop]][3]++;
	             if(FormulaKH[Fkuohaozhan[Ftop]][3]<FormulaKH[Fkuohaozhan[Ftop]][2]){ //游程未结束
	             	Fkhindex=Fkuohaozhan[Ftop];
	              	FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][1];
	              	break;
	             }
	             else{
	              	FormulaKH[Fkuohaozhan[Ftop]][3]=0;
	              	Fkhindex=Fkuohaozhan[Ftop];
	             	Ftop--;
	             }
	         }
           if(FormulaIndex<=FormulaBS[Fhao][0]) { //到达本公式的第一步，跳出
              flag=false;
		    if(!FormulaDir)
           				moveDir=-moveDir;
           }
          if(flag==true){
	      		// 将在当前步结束且未展开的括号压栈
              	int j;
              	if(Ftop<0)
	      			j=FormulaBS[Fhao][1];
              	else
                		j=Fkuohaozhan[Ftop];
              	while(j<FormulaBS[Fhao+1][1]){
              		if(FormulaIndex==FormulaKH[j][1] && FormulaKH[j][3]==0){
              			Ftop++;
              			Fkuohaozhan[Ftop]=j;
                		}
                  	j++;
                  }
	      		FormulaIndex--;
	      		if(FormulaIndex>=0){
	      			if(moveFlag == 0){ //moveFlag=1 则不逐步刷新
                    drawShuoming();
                		drawFormula();
                    }
		   		DoMove=Formula[FormulaIndex];
			    doMove(DoMove); //播放动画
                if(moveFlag == 0)
                  sleep(33);
	      		}
           	}
        }
        }
      }
	   moveFlag=0;
	   repaint();
    }

    void disturb() {
        moveFlag = 1;
        int lastMove = -1;
        initScript = "";
        for (int n = 0; n < 120; n++) {
            zhuanceng = 1;
            int hw = 12;
            int rnd = (int) Math.floor(Math.random() * 2000.0) % hw;
            while (lastMove == rnd) {
                rnd = (int) Math.floor(Math.random() * 2000.0) % hw;
            }
            lastMove = rnd;
            String tmpstr = "";
            if (kezhuanceng > 1) {
                if ((int) Math.floor(Math.random() * 2000.0) % 2 == 0) {
                    zhuanceng = 1;
                } else {
                    tmpstr = "12";
                    zhuanceng = 3;
                }
            }
            int pm = (int) Math.floor(Math.random() * 2000.0) % 4;
            if (pm == 0) {
                tmpstr = tmpstr + facename.charAt(rnd) + ";";
                Turn(rnd);
            } else if (pm == 1) {
                tmpstr = tmpstr + facename.charAt(rnd) + "2;";
                Turn(rnd);
                Turn(rnd);
            } else if (pm == 2) {
                tmpstr = tmpstr + facename.charAt(rnd) + "'2;";
                Turn(12 + rnd);
                Turn(12 + rnd);
            } else if (pm == 3) {
                tmpstr = tmpstr + facename.charAt(rnd) + "';";
                Turn(12 + rnd);
            }
            initScript = initScript + tmpstr;
        }
        moveFlag = 0;
    }

    public void init() {

        kxflag = 0;
        order = 0;
        String sd = getParameter("Order");
        if (sd != null) {
            int sn = 0;
            for (int nI = 0; nI < sd.length(); nI++) {
                if (sd.charAt(nI) >= '0' && sd.charAt(nI) <= '9') {
                    sn = sn * 10 + sd.charAt(nI) - '0';
                }
            }
            if (sn >= 0 && sn < 26) {
                order = sn;
            }
        }
        LineW = 4;
        bianshuxing = 0;
        String pd1 = getParameter("bianshuxing");
        if (pd1 != null) {
            if ("Y".equalsIgnoreCase(pd1)) {
                bianshuxing = 1;
            } else if ("N".equalsIgnoreCase(pd1)) {
                bianshuxing = 0;
            }
        }
        if (bianshuxing == 0) {
            jianxi = 0.004;
        } else {
            jianxi = 0.0002;
        }
        for (int i = 0; i < 30; i++) {
            Locked[i] = 0;
        }
        String pd2 = getParameter("locked");
        if (pd2 != null) {
            for (int i = 0; i < (pd2.length() < 20 ? pd2.length() : 20); i++) {
                if (pd2.charAt(i) >= '0' && pd2.charAt(i) <= '2') {
                    Locked[i] = pd2.charAt(i) - '0';
                }
            }
        }
        makepoint();
        makecube();

        for (int i = 0; i < 30; i++) {
            dd[i] = new Point3d();
            dc[i] = new Point3d();
            dt[i] = new Point3d();
        }

        Mtop = -1;
        Ftop = -1;

        String param = getParameter("Formula");
        if (param != null) {
            gongshi = param;
            getFormula(param);
        } else {
            gongshi = "";
        }
        DYgongshi = 0;

        param = getParameter("script");
        if (param != null) {
            getMoves(param);
        }
        param = getParameter("fonttype");
        if (param != null) {
            if (!"0".equals(param)) {
                outlined = true;
            } else {
                outlined = false;
            }
        } else {
            outlined = false;
        }

        param = getParameter("bgcolor");
        if (param != null && param.length() == 6) {
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 16; j++) {
                    if (Character.toLowerCase(param.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }
                }
            }
            bgColor = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3], hex[4] * 16 + hex[5]);
        } else {
            bgColor = new Color(240, 220, 255);
        }
        param = getParameter("butbgcolor");
        if (param != null && param.length() == 6) {
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 16; j++) {
                    if (Character.toLowerCase(param.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }
                }
            }
            buttonBgColor = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3], hex[4] * 16 + hex[5]);
        } else {
            buttonBgColor = bgColor;
        }

        param = getParameter("hlcolor");
        if (param != null && param.length() == 6) {
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 16; j++) {
                    if (Character.toLowerCase(param.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }
                }
            }
            hlColor = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3], hex[4] * 16 + hex[5]);
        } else {
            hlColor = Color.RED;
        }
        param = getParameter("bgColor2");
        if (param != null && param.length() == 6) {
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 16; j++) {
                    if (Character.toLowerCase(param.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }
                }
            }
            bgColor2 = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3], hex[4] * 16 + hex[5]);
        } else {
            bgColor2 = bgColor;
        }
        param = getParameter("colors");
        if (param != null) {
            for (int i = 0; i < 16 && i < param.length() / 6; i++) {
                for (int j = 0; j < 6; j++) {
                    for (int k = 0; k < 16; k++) {
                        if (Character.toLowerCase(param.charAt(i * 6 + j)) == "0123456789abcdef".charAt(k)) {
                            hex[j] = k;
                            break;
                        }
                    }
                }
                colors[i][0] = hex[0] * 16 + hex[1];
                colors[i][1] = hex[2] * 16 + hex[3];
                colors[i][2] = hex[4] * 16 + hex[5];
            }
        }
        int i = 0;

        param = getParameter("Speed");
        if (param != null) {
            int sn = 0;
            for (int nI = 0; nI < param.length(); nI++) {
                if (param.charAt(nI) >= '0' && param.charAt(nI) <= '9') {
                    sn = sn * 10 + param.charAt(nI) - '0';
                }
            }
            if (sn > 1 && sn < 20) {
                m_speedC = sn;
            }
        }
        coloredit = 0;
        param = getParameter("coloredit");
        if (param != null && "Y".equalsIgnoreCase(param)) {
            coloredit = 1;
        }

        for (i = 0; i < 6; i++) {
            param = getParameter("Face" + (i + 1));
            if (param != null) {
                int x = 0;
                for (int cr = 0; cr < zkuaishu; cr++) {
                    for (int fr = 0; fr < Cube[cr].ms; fr++) {
                        if (Cube[cr].fp[fr].mian == i + 1 && x < param.length()) {
                            int nI = colorn.indexOf(param.charAt(x));
                            x++;
                            if (nI >= 0) {
                                Cube[cr].fp[fr].c = nI;
                            }
                        }
                    }
                }
            }
        }
        param = getParameter("initScript");
        if (param != null) {
            initScript = param;
            getInitMoves(param);
            doInitMove();
        }
        if (order < 5) {
            SpinZ(-38);
            SpinX(-70);
        } else if (order < 11) {
            SpinZ(-110);
            SpinX(-45);
            SpinY(-35);
        } else if (order < 18) {
            SpinZ(-168);
            SpinX(-70);
        } else {
            SpinZ(88);
            SpinX(-15);
        }
        if (MoveNum == 0 && InitMoveNum != 0) {
            MoveNum = InitMoveNum;
            MoveDNum = InitMoveDNum;
            MkuohaoNum = IMkuohaoNum;
            Moves = new String[MoveNum + 2];
            Mshuoming = new String[MoveDNum + 2];
            MoveBS = new int[MoveDNum + 2][2];
            MoveKH = new int[MkuohaoNum + 2][4];
            for (int i0 = 0; i0 < MkuohaoNum + 2; i0++) {
                MoveKH[i0][0] = -1;
                MoveKH[i0][1] = -1;
            }
            for (int i1 = 0; i1 < MoveNum; i1++) {
                if (InitMoves[MoveNum - i1 - 1].charAt(0) == '[') {
                    int kh = InitMoves[MoveNum - i1 - 1].indexOf(']');
                    Moves[i1] = InitMoves[MoveNum - i1 - 1].substring(0, kh + 1);
                    if (InitMoves[MoveNum - i1 - 1].charAt(kh + 1) == '\'') {
                        Moves[i1] = Moves[i1] + ";";
                    } else {
                        Moves[i1] = Moves[i1] + "';";
                    }
                } else {
                    Moves[i1] = Fmove(InitMoves, MoveNum - i1 - 1);
                }
            }
            for (int i1 = 0; i1 < MoveDNum + 2; i1++) {
                Mshuoming[i1] = "";
            }

            int dakuo = 0;
            for (int i1 = MoveNum; i1 > 0; i1--) {
                for (int i2 = 0; i2 < MkuohaoNum; i2++) {
                    if (InitMoveKH[i2][1] == i1) {
                        MoveKH[dakuo][0] = MoveNum - InitMoveKH[i2][1];
                        MoveKH[dakuo][1] = MoveNum - InitMoveKH[i2][0];
                        MoveKH[dakuo][2] = InitMoveKH[i2][2];
                        MoveKH[dakuo][3] = 0;
                        dakuo++;
                    }
                }
            }
            MoveBS[0][0] = 0;
            MoveBS[0][1] = 0;
            for (int i1 = 1; i1 < MoveDNum + 1; i1++) {
                MoveBS[i1][0] = MoveNum - InitMoveBS[MoveDNum - i1][0];
                MoveBS[i1][1] = MkuohaoNum - InitMoveBS[MoveDNum - i1][1];
            }
        }
        buttonBar = 1;
        buttonHeight = 13;
        param = getParameter("buttonbar");
        if ("0".equals(param)) {
            buttonBar = 0;
            buttonHeight = 0;
        } else if ("1".equals(param)) {
            buttonBar = 1;
        } else if ("2".equals(param) || Moves == null) {
            buttonBar = 2;
        }

        Dimension d = getSize();
        width = d.width;
        height = d.height;
        texttop = d.height;
        int h = width - 30;

        FontMetrics fontmetrics = getGraphics().getFontMetrics();
        textHeight = fontmetrics.getHeight();
        top = 2 * textHeight;
        tishiHeight = 0;
        if (MoveNum > 0) {
            tishiHeight = textHeight;
            top = top + textHeight;
            if (FormulaNum > 0) {
                tishiHeight = tishiHeight + textHeight;
            }
        }

        if (tishiHeight != 0) {
            tishiHeight = tishiHeight + 2;
        }
        height = height - top - buttonHeight - tishiHeight;
        xx0 = h / 2;
        yy0 = height / 2;
        lines = height / textHeight - 4;
        gongshiye = 0;
        if (height < h) {
            h = height;
        }
        factor_x = h / 2;
        factor_y = h / 2;

        if (MoveNum == 0) {
            initScript = null;
            String p = getParameter("Random");
            if (p != null && "Y".equalsIgnoreCase(p)) {
                disturb();
            }
        }
        Cubebf = new Pice[zkuaishu];
        XCubebf = new int[zkuaishu];
        for (int i1 = 0; i1 < zkuaishu; i1++) {
            Cubebf[i1] = CopyPice(Cube[i1]);
        }
        for (int i1 = 0; i1 < zkuaishu; i1++) {
            XCubebf[i1] = XCube[i1];
        }

        for (int i1 = 0; i1 < 20; i1++) {
            Mxzzhuandongt[i1] = Mxz[i1].zhuandongt;
        }
        m_a11 = da11;
        m_a12 = da12;
        m_a13 = da13;
        m_a21 = da21;
        m_a22 = da22;
        m_a23 = da23;
        m_a31 = da31;
        m_a32 = da32;
        m_a33 = da33;
        for (int i1 = 0; i1 < 20; i1++) {
            m_mianzhishi[i1] = mianzhishi[i1];
        }
        for (int i1 = 0; i1 < 30; i1++) {
            m_JLzhishi[i1] = JLzhishi[i1];
        }

        lb = new Label("dd", Label.CENTER);
        lb.setSize(width, 20);

        tf = new TextArea("", 12, 20, TextArea.SCROLLBARS_VERTICAL_ONLY);
        tf.setSize(width, d.height - top - 20);
        edited = false;
        animThread = new Thread(this, "Animator");
        animThread.start();
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
        tf.addKeyListener(this);
        painted = true;
        hlflag = false;
        Formulaend = false;
        olddir = 1;
        moveDir = 1;
        MoveIndex = 0;
        controlkey = 0;

        this.setLayout(null);
        add(tf, "Center");
        add(lb, "Center");
        tf.setLocation(0, texttop);
        tf.setVisible(true);
        lb.setVisible(true);
        lb.setLocation(0, texttop);

        pl = new Panel();
        pl.setLayout(new GridLayout(3, 1));
        pl.add(tcdk);
        pl.add(tczm);
        pl.add(tcqb);
        tcdk.addKeyListener(this);
        tczm.addKeyListener(this);
        tcqb.addKeyListener(this);
        tcdk.addItemListener(this);
        tczm.addItemListener(this);
        tcqb.addItemListener(this);
        add(pl, "Center");
        pl.setSize(60, 60);
        pl.setVisible(false);
        pl.setLocation(5, texttop - 100);

        colorpl = new Panel();
        colorpl.setLayout(new GridLayout(1, 22));
        for (int k = 0; k < 22; k++) {
            colorbox[k] = new Checkbox("", colorbg, k == 1);
            colorbox[k].setBackground(new Color(colors[k][0], colors[k][1], colors[k][2]));
            colorpl.add(colorbox[k]);
            colorbox[k].addItemListener(this);
            colorbox[k].addKeyListener(this);
        }
        add(colorpl, "Center");
        colorpl.setSize(width - 20, 20);
        colorpl.setVisible(false);
        colorpl.setLocation(10, top);

        dangqiancolorpl = new Panel();
        dqc.setSize(60, 60);
        dangqiancolorpl.setSize(60, 80);
        dangqiancolorpl.add(new Label("填充色"));
        dangqiancolorpl.add(dqc);
        add(dangqiancolorpl, "Center");
        dangqiancolorpl.setLocation(10, top + 20);
        dangqiancolorpl.setVisible(false);
        tczhuangtai = 0;

        kxflag = 1;
    }

    public void destroy() {
        removeMouseListener(this);
        removeMouseMotionListener(this);
        tf.removeKeyListener(this);
        removeKeyListener(this);
        animThread.interrupt();
    }

    public void paint(Graphics g){
        if(!animating){
            int x=(width-g.getFontMetrics().stringWidth(Title))/2;
            if(x<0) x=0;
            drawString(g,Title, x, textHeight);
            int x1=(width-g.getFontMetrics().stringWidth("示例研究所  示例作者"))/2;
            if(x1<0) x1=0;
            drawString(g,"示例研究所  示例作者", x1, 2*textHeight);
            xianshimq(g);
            if(MoveNum>0){
                drawMove();
                if(doFormula)  drawFormula();
                drawShuoming();
            }
            drawButtons(g);
        }
    }

    public void xianshigongshiye(Graphics g){
        g.setColor(Color.black);
        if(DYgongshi==0) drawString(g,"[◇]", width-30,textHeight);
        else    drawString(g,"[■]", width-30,textHeight);       
        if(moweiweizhi>chshiweizhi)  drawString(g," ← "  , width-30,2*textHeight);  
        if(gongshiye>0)             drawString(g," ▲ "  , width-30,3*textHeight );
        if(FormulaNum>0){
        int H_H=lines;
        if((gongshiye+1)*lines>=FormulaNum) H_H=FormulaNum-gongshiye*lines; 
        for(int ii=0; ii<H_H; ii++){
            drawString(g,"["+String.valueOf(gongshiye*lines+ii+1)+"]", width-30,(ii+4)*textHeight);  
           }
        }    
        if((gongshiye+1)*lines<FormulaNum) 
                drawString(g," ▼ "  , width-30,(lines+4)*textHeight);       
    }

    public void repaint() {
        if(kxflag==1)paint(getGraphics());
    }

    public void update(Graphics g) {
        if(kxflag==1)paint(g);
    }

    public void start() {
    }

    public void stop() {
    }

    private void sleep(int ms) {
        synchronized (animThread) {
            try {
                animThread.wait(ms);
            } catch (InterruptedException ie) {
                interrupted = true;
            }
        }
    }

    public void run() {
        synchronized (animThread) {
            interrupted = false;
            do {
                if (restarted) {
                    animThread.notify();
                }
                try {
                    animThread.wait();
                }
                catch (InterruptedException ie) {
                    return;
                }
                if (restarted) {
                    continue;
                }
                int time=0;
                animating=true;
                drawButtons = true;
                while(moveAnimated){
                    if(moveOne) moveAnimated=false;
                    if(doFormula){
                        Formulaend=true;
                        if(moveDir==1){
                            while(FormulaIndex==FormulaKH[Fkhindex][0]){
                                if(FormulaKH[Fkhindex][3]==0){
                                    FormulaKH[Fkhindex][3]=FormulaKH[Fkhindex][2];
                                    Fkuohaozhan[++Ftop]=Fkhindex;
                                }
                                Fkhindex++;
                            }
                            if(moveFlag==0){
                                drawShuoming();
                                drawFormula();
                            }
                            doMove(Formula[FormulaIndex]);
                            if(moveFlag==0)    sleep(33);
                            FormulaIndex++;
                            while(Ftop>=0&&FormulaIndex==FormulaKH[Fkuohaozhan[Ftop]][1]){
                                FormulaKH[Fkuohaozhan[Ftop]][3]--;
                                if(FormulaKH[Fkuohaozhan[Ftop]][3]>0){
                                    FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][0];
                                    Fkhindex=Fkuohaozhan[Ftop];
                                    break;
                                }
                                Ftop--;
                            }
                            if(FormulaIndex>=FormulaBS[Fhao+1][0]){
                                doFormula=false;
                                if(!FormulaDir)  moveDir=-moveDir;
                            }
                        }
                        else{
                            while(Ftop>=0&&FormulaIndex==FormulaKH[Fkuohaozhan[Ftop]][0]){
                                FormulaKH[Fkuohaozhan[Ftop]][3]++;
                                if(FormulaKH[Fkuohaozhan[Ftop]][3]<FormulaKH[Fkuohaozhan[Ftop]][2]){
                                    Fkhindex=Fkuohaozhan[Ftop];
                                    FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][1];
                                    break;
                                }
                                FormulaKH[Fkuohaozhan[Ftop]][3]=0;
                                Fkhindex=Fkuohaozhan[Ftop];
                                Ftop--;
                            }
                            if(FormulaIndex<=FormulaBS[Fhao][0]){
                                doFormula=false;
                                if(!FormulaDir)  moveDir=-moveDir;
                            }
                            if(doFormula){
                                for(int ii=(Ftop<0)?FormulaBS[Fhao][1]:Fkuohaozhan[Ftop];
                                        ii<FormulaBS[Fhao+1][1]; ii++){
                                    if(FormulaIndex==FormulaKH[ii][1]&&FormulaKH[ii][3]==0)
                                        Fkuohaozhan[++Ftop]=ii;
                                }
                                FormulaIndex--;
                                if(FormulaIndex>=0) {
                                    if(moveFlag==0){
                                        drawShuoming();
                                        drawFormula();
                                    }
                                    doMove(Formula[FormulaIndex]);
                                    if(moveFlag==0)    sleep(33);
                                }
                            }
                        }
                    }
                    else if(moveDir!=1){
                        // A formula that ended while playing backwards leaves no '[n]' entry for
                        // the forward branch to skip.
                        Formulaend=false;
                        while(Mtop>=0&&MoveIndex==MoveKH[Mkuohaozhan[Mtop]][0]){
                            MoveKH[Mkuohaozhan[Mtop]][3]++;
                            if(MoveKH[Mkuohaozhan[Mtop]][3]<MoveKH[Mkuohaozhan[Mtop]][2]){
                                MoveIndex=MoveKH[Mkuohaozhan[Mtop]][1];
                                Mkhindex=Mkuohaozhan[Mtop];
                                break;
                            }
                            MoveKH[Mkuohaozhan[Mtop]][3]=0;
                            Mkhindex=Mkuohaozhan[Mtop];
                            Mtop--;
                        }
                        endflag=false;
                        if(MoveIndex<=0){
                            MoveIndex=0;
                            moveAnimated=false;
                            endflag=true;
                        }
                        if(endflag==false){
                            for(int ii=(Mtop<0)?0:Mkuohaozhan[Mtop]+1;   ii<=MkuohaoNum; ii++){
                                if(MoveIndex==MoveKH[ii][1])
                                    Mkuohaozhan[++Mtop]=ii;
                            }
                            MoveIndex--;
                            if(MoveIndex>=0){
                                if(moveFlag==0)	{
                                    drawShuoming();
                                    drawMove();
                                }
                                // a move starting with '[' refers to a formula by its number
                                if(Moves[MoveIndex].charAt(0)=='['){
                                    int t=1,h=0;
                                    while(t<Moves[MoveIndex].length()&&
                                            Moves[MoveIndex].charAt(t)>='0'&&Moves[MoveIndex].charAt(t)<='9')
                                        h=h*10+Moves[MoveIndex].charAt(t++)-'0';
                                    if(t<Moves[MoveIndex].length()) t++;
                                    if(t<Moves[MoveIndex].length()) {
                                        FormulaDir=true;
                                        if(Moves[MoveIndex].charAt(t)=='\'') FormulaDir=false;
                                    }
                                    if(h>0&&h<=FormulaNum){
                                        Fhao=h-1;
                                        doFormula=true;
                                        Ftop=-1;
                                        if(FormulaDir){
                                            Fkhindex=FormulaBS[Fhao+1][1];
                                            FormulaIndex=FormulaBS[Fhao+1][0];
                                        }
                                        else {
                                            Fkhindex=FormulaBS[Fhao][1];
                                            FormulaIndex=FormulaBS[Fhao][0];
                                            moveDir=-moveDir;
                                        }
                                        for(int i=0; i<FkuohaoNum; i++)   FormulaKH[i][3]=0;
                                    }
                                }
                                else{
                                    if(moveFlag==0)   sleep(33);
                                    doMove(Moves[MoveIndex]);
                                }
                            }
                        }
                    }
                    else{
                        if(!Formulaend){
                            while(MoveIndex==MoveKH[Mkhindex][0]){
                                if(MoveKH[Mkhindex][3]==0){
                                    MoveKH[Mkhindex][3]=MoveKH[Mkhindex][2];
                                    Mkuohaozhan[++Mtop]=Mkhindex;
                                }
                                Mkhindex++;
                            }
                            if(moveFlag==0){
                                drawShuoming();
                                drawMove();
                            }
                            // a move starting with '[' refers to a formula by its number
                            if(Moves[MoveIndex].charAt(0)=='['){
                                int t=1,h=0;
                                while(t<Moves[MoveIndex].length()&&
                                        Moves[MoveIndex].charAt(t)>='0'&&Moves[MoveIndex].charAt(t)<='9')
                                    h=h*10+Moves[MoveIndex].charAt(t++)-'0';
                                if(t<Moves[MoveIndex].length()) t++;
                                if(t<Moves[MoveIndex].length()) {
                                    FormulaDir=true;
                                    if(Moves[MoveIndex].charAt(t)=='\'') FormulaDir=false;
                                }
                                if(h>0&&h<=FormulaNum){
                                    Ftop=-1;
                                    Fhao=h-1;
                                    doFormula=true;
                                    if(FormulaDir){
                                        Fkhindex=FormulaBS[Fhao][1];
                                        FormulaIndex=FormulaBS[Fhao][0];
                                    }
                                    else {
                                        moveDir=-moveDir;
                                        Fkhindex=FormulaBS[Fhao+1][1];
                                        FormulaIndex=FormulaBS[Fhao+1][0];
                                    }
                                    for(int i=0; i<FkuohaoNum; i++)   FormulaKH[i][3]=0;
                                }
                            }
                            else{
                                if(moveFlag==0)   sleep(33);
                                doMove(Moves[MoveIndex]);
                            }
                        }
                        Formulaend=false;
                        if(doFormula==false){
                            MoveIndex++;
                            while(Mtop>=0&&MoveIndex==MoveKH[Mkuohaozhan[Mtop]][1]){
                                MoveKH[Mkuohaozhan[Mtop]][3]--;
                                if(MoveKH[Mkuohaozhan[Mtop]][3]>0){
                                    MoveIndex=MoveKH[Mkuohaozhan[Mtop]][0];
                                    Mkhindex=Mkuohaozhan[Mtop];
                                    break;
                                }
                                Mtop--;
                            }
                            endflag=false;
                            if(MoveIndex>=MoveNum) {
                                moveAnimated=false;
                                endflag=true;
                            }
                        }
                    }

                    if(!moveAnimated){
                        moveFlag = 0;
                        animating = false;
                        buttonPressed = -1;
                        if(endflag) hlflag=false;
                        repaint();
                    }
                }
            } while (!interrupted);
        }
    }


    public void mouseExited(MouseEvent e) {
        e.consume();
    }

    public void mouseEntered(MouseEvent e) {
        e.consume();
    }

    public void mouseReleased(MouseEvent e) {
        dragging = false;
        if (pushed) {
            pushed = false;
            drawButtons = true;
            if(xianshi==1) buttonPressed=-1;
            drawButtons(getGraphics());
        }
        e.consume();
    }

   private final static int[] buttonAction={-1, 3, 1, -1, 0, 2, 4, -1};
       
    static int shiftkey, controlkey,altkey;


    public void mousePressed(MouseEvent e) {
        prevx = e.getX();
        prevy = e.getY();
        dragging = true;
        lastDragX = lastX = e.getX();
        lastDragY = lastY = e.getY();
        buttonPressed = selectButton(lastX, lastY);
        xianshi=0;
        if (buttonPressed >= 0) {
      		  pushed=true;
                dragging = false;
                if(buttonPressed==3) {
                   if(!animating) mirrored=!mirrored;        			
                   else stopAnimation();
                   drawButtons = true;
                   drawButtons(getGraphics());
                }
                else  {
                if(buttonPressed==0){
                            stopAnimation();
                            clear();
                            olddir=1;
                            drawButtons=true;
                            repaint();
                            xianshi=1;
                }
                else if(buttonPressed==7) {
                         stopAnimation();
                           clear();
                               drawButtons=true;
                               drawButtons(getGraphics());
                               xianshi=1;
                 }
                 else {
                             drawButtons=true;
                             drawButtons(getGraphics());
                             startAnimation(buttonAction[buttonPressed]);  
                 }
                }

        }
        e.consume();
    }

    public void mouseDragged(MouseEvent e) {
      if(!animating){
        int x = e.getX();
        int y = e.getY();
        if(pushed) return;
        if (dragging&&prevy>top&&prevy<height+top&&painted){
		    painted=false;
                    double thetaY = (y - prevy) * (360.0 /getSize().width);
                    double thetaX = (prevx - x) * (360.0 /getSize().height);
                    SpinX(thetaY);
                    SpinY(thetaX);
                    Graphics g=getGraphics();
					xianshimq(g);
                    drawButtons(g);
                    g.dispose();
					painted=true;
		}
                
                prevx = x;
                prevy = y;
      }
       e.consume();
    }

	public void mouseClicked(MouseEvent e) {
		if (animating == true) {
		} else {
			Point3d[] qq, ww;
			double x, y;
			int i = 0, j = 0, N, a, b, c, row, lx;
			if (tczhuangtai == 0) { // 属于分别输入
				if (painted) {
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
								if (e.getButton() == MouseEvent.BUTTON1)
									lx = lx + 12;
								if (shuru == 1) {
									shuru = 0;
									chshiweizhi = (Mtext == null) ? 0 : Mtext
											.length();
								}
								MoveToText(lx + 24);
								SpinM(lx, mianzhuanhuan(lx % 12));
							} else {
								if (e.getButton() == MouseEvent.BUTTON1)
									lx = lx + 12;
								if (kezhuanceng > 1) {
									if (shiftkey == 1) {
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
								if (zhuanceng != 0) { // 是切分面
									if (Locked[lx % 12] != 1) {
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
						row = (e.getY() - top) / textHeight; // y点击
						if (row == 0) { // 公式面板标题
							if (DYgongshi == 0) {
								DYgongshi = 1;
								GSoffset = (Mtext == null) ? 0 : Mtext.length();
							} else {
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
						} else if (row == 1) {
							if (moweiweizhi > chshiweizhi) {
								i = Mtext.lastIndexOf(';', moweiweizhi - 2);
								String move = FanXiang(Mtext.substring(i + 1,
										moweiweizhi));
								moweiweizhi = i + 1;
								painted = true;// 表示是撤销操作
								doMove(move);
								painted = false;
								MoveToText(move);
							}
						} else if (row == 2) {
							if (gongshiye > 0)
								gongshiye--;
							repaint();
						} else if (row == lines + 3) {
							if ((gongshiye + 1) * lines < FormulaNum)
								gongshiye++;
							repaint();
						}
						else if ((row > 2) && ((row - 3) < lines)) { // 公式点击区
							int g1 = lines;
							if ((gongshiye + 1) * lines >= FormulaNum)
								g1 = FormulaNum - gongshiye * lines;
							if ((row - 3) < g1) {
								int of = 1; // 0为去，1为回
								if (e.getButton() == MouseEvent.BUTTON1)
									of = 0;
								// This is a 1-based formula index. For example, gongshiye 1, lines
								// 10 and row 3 give 11.
								i = gongshiye * lines + row - 2;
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
						for (int tmp = zkuaishu; tmp > 0 && ko != 1; tmp--) {
							for (i = 0; i < Cube[XCube[tmp - 1]].ms; i++) {
								for (j = 0; j < Cube[XCube[tmp - 1]].fp[i].ds; j++) {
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
									if (Cube[Qci].fp[j].mian > 0)
										Cube[Qci].fp[j].c = dqcolor;
								} else if (tcfangshi == 2) { // 联动
									for (int tmp = 0; tmp < zkuaishu; tmp++) {
										for (int y3 = 0; y3 < Cube[tmp].ms; y3++) {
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
	 * move must end in ';'. If its inverse equals the last move, both cancel and the last move is
	 * dropped; otherwise move is appended.
	 */
	void MoveToText(String move) {
		String fx = FanXiang(move);
		if (Mtext != null) {
			if (Mtext.length() > 1) {
				int p = Mtext.lastIndexOf(';', Mtext.length() - 2);
				if (fx.equals(Mtext.substring(p + 1))) // 与上一步相抵
					Mtext = Mtext.substring(0, p + 1);
				else
					Mtext = Mtext + move;
			} else
				Mtext = move;
		} else
			Mtext = move;
	}

	void MoveToText(int i, int of) {
		String move = "[" + i + "]";
		String fx = "[" + i + "]";
		String add, back;
		if (of == 1) {
			add = move + ";";
			back = fx + "';";
		} else {
			back = fx + ";";
			add = move + "';";
		}
		if (Mtext != null) {
			if (Mtext.length() > 1) {
				int p = Mtext.lastIndexOf(';', Mtext.length() - 2);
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
		String move;
		if (lx < 24) { // 转层
			if (zhuanceng == 2)
				prefix = prefix + "2";
			else if (zhuanceng == 3)
				prefix = prefix + "12";
			move = prefix + facename.charAt(mianzhuanhuan(lx % 12));
		} else { // 整体转动用小写
			lx = i - 24;
			move = "" + Character.toLowerCase(facename.charAt(mianzhuanhuan(lx % 12)));
		}
		if (Mtext != null && Mtext.length() > 1) {
			int p = Mtext.lastIndexOf(';', Mtext.length() - 2);
			int q = p + move.length() + 1;
			if (q < Mtext.length() && move.equals(Mtext.substring(p + 1, q))) {
				// 与上一步同面，合并次数
				String tail = Mtext.substring(q);
				if (lx >= 12) {
					if ("';".equals(tail))
						move = move + "'2;";
					else if ("'2;".equals(tail))
						move = move + "2;";
					else if ("2;".equals(tail))
						move = move + ";";
					else if (";".equals(tail))
						move = "";
				} else if ("'2;".equals(tail))
					move = move + "';";
				else if ("';".equals(tail))
					move = "";
				else if (";".equals(tail))
					move = move + "2;";
				else if ("2;".equals(tail))
					move = move + "'2;";
				Mtext = Mtext.substring(0, p + 1) + move;
				return;
			}
		}
		String add;
		if (lx >= 12)
			add = move + "';";
		else
			add = move + ";";
		Mtext = (Mtext == null) ? add : Mtext + add;
	}

	public void mouseMoved(MouseEvent e) {
		int x = e.getX(), y = e.getY();
		String s = "Drag the cube with a mouse";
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

	@Override
	public void keyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_SHIFT) shiftkey=1;
		else if (keyCode == KeyEvent.VK_CONTROL) controlkey=1;
        else if (keyCode == KeyEvent.VK_ALT) altkey=1;
        else if (keyCode == KeyEvent.VK_F3) {///////////////////////////////////////F3,输出操作步骤////////////////////////////
        	lb.setText("操作过程序列");
        	lb.setLocation(0, top);
        	tf.setText(Mtext);
        	tf.setLocation(0, top+20);
        }else if (keyCode == KeyEvent.VK_F2) {///////////////////////////////////////F2,隐藏文本框////////////////////////////
    		lb.setLocation(0, texttop);
        	tf.setLocation(0, texttop);
        	dangqiancolorpl.setVisible(false);
        	pl.setVisible(false);
        	colorpl.setVisible(false);
        	tczhuangtai=0;
    		repaint();
        }else if (keyCode == KeyEvent.VK_F4) {///////////////////////////////////////F4,输出初始化序列////////////////////////////
        	lb.setText("初始化序列");
        	lb.setLocation(0, top);
        	tf.setText(initScript);
        	tf.setLocation(0, top+20);
        }else if (keyCode == KeyEvent.VK_F5) {///////////////////////////////////////F5,输出Discuz发帖代码////////////////////////////
        	shengchengdiscuz();
        	lb.setText("魔方吧Discuz代码");
        	lb.setLocation(0, top);
        	tf.setText(Discuz);
        	tf.setLocation(0, top+20);
        }else if (keyCode == KeyEvent.VK_F6) {///////////////////////////////////////F6,输出网页html代码////////////////////////////
        	lb.setText("网页html代码");
        	lb.setLocation(0, top);
        	shengchenghtml();
        	tf.setText(html);
        	tf.setLocation(0, top+20);
        }else if (keyCode == KeyEvent.VK_F7) {///////////////////////////////////////F7,输出其他参数////////////////////////////
        	lb.setText("其他参数");
        	lb.setLocation(0, top);
        	shengchengqtcs();
        	tf.setText(qtcs);
        	tf.setLocation(0, top+20);
        }else if (keyCode == KeyEvent.VK_F1) {///////////////////////////////////////F1,显示帮助////////////////////////////
        	lb.setText("帮助文件");
        	lb.setLocation(0, top);
        	tf.setText(
        "          十二轴正方体变形魔方动画演示软件   版本 1.2\n"+
      	"      示例单位  张三\n"+
      	"操作方法：\n"+
      	"    将鼠标指到要转动面上，单击鼠标：\n"+
      	"    鼠标左键：逆时针转\n"+
      	"    鼠标右键：顺时针转\n"+
      	"    鼠标拖动整体转 ，不改变各面字母符号\n"+
      	"    Alt+鼠标右键整体顺时针转 改变各面字母符号\n"+
      	"    Alt+鼠标右键整体逆时针转 改变各面字母符号\n"+
      	"\n"+
      	"当魔方不只一层可转时：\n"+
      	"    Shift+鼠标右键第二层顺时针转\n"+
      	"    Shift+鼠标左键第二层逆时针转\n"+
      	"    Ctrl+鼠标右键一二层顺时针转\n"+
      	"    Ctrl+鼠标右键一二层逆时针转\n"+
      	"\n"+
      	"功能键：F1---调出本帮助菜单\n"+
      	"        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n"+
      	"        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n"+
      	"        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列输出，输出的序列没有约简。\n"+
      	"        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n"+
      	"        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n"+
      	"        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n"+
      	"        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n"+
      	"        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。");
        	tf.setLocation(0, top+20);
        }
        else if (keyCode == KeyEvent.VK_F9) {///////////////////////////////////////F9,之后调色////////////////////////////
        	if(coloredit==1) {
        		lb.setLocation(0, texttop);
        		tf.setLocation(0, texttop);
        		dangqiancolorpl.setVisible(true);
        		pl.setVisible(true);
        		colorpl.setVisible(true);
        		Mtext="";
        		initScript=null;
        		tsflag=1;
        		tczhuangtai=1;
        	} 
        }
        else if (keyCode == KeyEvent.VK_F8) {///////////////////////////////////////F8,作废////////////////////////////
        	clear();
        	lb.setLocation(0, texttop);
        	tf.setLocation(0, texttop);
        	dangqiancolorpl.setVisible(false);
        	pl.setVisible(false);
        	colorpl.setVisible(false);
        	tczhuangtai=0;
    		repaint();
		}	
		
	}
	void shengchengdiscuz() {///////////////////////////////////////生成Discuz发帖代码////////////////////////////
        Discuz="[Cube12Zjava=450,400]\n";
        for(int k=0;k<12;k++) {
        	if(k==1) continue;
        	String getPara=getParameter(paramsname[k]);
        	if(getPara!=null) Discuz+="[param="+paramsname[k]+"]"+getPara+"[/param]\n";   
        }
        for(int k=0;k<6;k++) {
			if(tsflag==0) {
		        String getPara=getParameter("Face"+(k+1));
		        if(getPara!=null) {
		        	Discuz+="[param=Face"+(k+1)+"]"+getPara+"[/param]\n";
		        }
	        }else {
	        	// 颜色编辑后按各块当前颜色编号逐个输出该面的颜色
	        	Discuz+="[param=Face"+(k+1)+"]";
	        	for(int len=0;len<zkuaishu;len++) {
	        		for(int i=0;i<Cube[len].ms;i++) if(Cube[len].fp[i].mian-1==k) Discuz+=colorn.charAt(Cube[len].fp[i].c);
	        	}
	        	Discuz+="[/param]\n";
	        }
		}	
        if(gongshi.length()>2) Discuz+="[param=Formula]"+gongshi+"[/param]\n";
        if(initScript!=null) Discuz+="[param=initScript]"+initScript+"[/param]\n";
        if(Mtext!=null) Discuz+="[param=script]"+Mtext+"[/param]\n";
        Discuz+="[/Cube12Zjava]\n";
    }
	void shengchenghtml() {///////////////////////////////////////生成网页代码////////////////////////////
        html="<p align=\"center\"><APPLET code=\"Cube12ZPlay.class\" archive=\"Cube12ZPlay.jar\" codebase=\".\" height=580 width=500 />";
        for(int k=0;k<12;k++) {
        	if(k==1) continue;
        	String getPara=getParameter(paramsname[k]);
        	if(getPara!=null) html+="<param name=\""+paramsname[k]+"\" VALUE=\""+getPara+"\" />\n";   
        }
        for(int k=0;k<6;k++) {
			if(tsflag==0) {
		        String getPara=getParameter("Face"+(k+1));
		        if(getPara!=null) {
		        	html+="<param name=\"Face"+(k+1)+"\"";
		        	html+=" VALUE=\""+getPara+"\" />\n";
		        }
	        }else {
	        	html+="<param name=\"Face"+(k+1)+"\" VALUE=\"";
	        	for(int len=0;len<zkuaishu;len++) {
	        		for(int i=0;i<Cube[len].ms;i++) if(Cube[len].fp[i].mian-1==k) html+=colorn.charAt(Cube[len].fp[i].c);
	        	}
	        	html+="\" />\n";
	        }
		}	
        if(gongshi.length()>2) html+="<param name=\"Formula\" VALUE=\""+gongshi+"\" />\n";
        if(initScript!=null) html+="<param name=\"initScript\" VALUE=\""+initScript+"\" />\n";
        if(Mtext!=null) html+="<param name=\"script\" VALUE=\""+Mtext+"\" />\n";
        html+="</APPLET></p>\n";
    }

	void shengchengqtcs() {///////////////////////////////////////生成其他参数代码////////////////////////////
		qtcs="";
        for(int k=0;k<12;k++) {
        	if(k==0) continue;
        	if(k==1) continue;
        	if(k==7) continue;
        	if(k==9) continue;
        	if(k==11) continue;
        	String getPara=getParameter(paramsname[k]);
        	if(getPara!=null) qtcs+=paramsname[k]+"="+getPara+";\n";   
        }
        for(int k=0;k<6;k++) {
			if(tsflag==0) {
		        String getPara=getParameter("Face"+(k+1));
		        if(getPara!=null) {
		        	qtcs+="Face"+(k+1)+"="+getPara+";\n";
		        }
	        }else {
	        	qtcs+="Face"+(k+1)+"=";
	        	for(int len=0;len<zkuaishu;len++) {
	        		for(int i=0;i<Cube[len].ms;i++) if(Cube[len].fp[i].mian-1==k) qtcs+=colorn.charAt(Cube[len].fp[i].c);
	        	}
	        	qtcs+=";\n";
	        }
		}	
    }

	@Override
	public void itemStateChanged(ItemEvent evt) {
		int k=-1;
		for(k=0;k<22;k++) {
			if(colorbox[k].getState()) break;
		}
		dqc.setBackground(new Color(colors[k][0],colors[k][1],colors[k][2]));
		dqcolor=k;
		if(tcdk.getState()) tcfangshi=1;
		if(tczm.getState()) tcfangshi=2;
		if(tcqb.getState()) tcfangshi=3;
	}

	@Override
	public void keyReleased(KeyEvent evt) {
        int keyCode = evt.getKeyCode();    
        if (keyCode == KeyEvent.VK_SHIFT) shiftkey=0;
		else if (keyCode == KeyEvent.VK_CONTROL) controlkey=0;
        else if (keyCode == KeyEvent.VK_ALT) altkey=0;
	}

	@Override
	public void keyTyped(KeyEvent evt) {
	}	
}
