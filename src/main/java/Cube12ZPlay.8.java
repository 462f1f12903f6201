import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet that shows and animates the cube and replays move scripts. init() reads every applet
 * parameter, builds the state, then saves a copy of that state as the baseline.
 */
public final class Cube12ZPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {

    private TextArea tf;
    private Label lb;

    private Panel pl;

    private Checkbox tcdk = new Checkbox("单块", cbg, true);
    private Checkbox tczm = new Checkbox("整面", cbg, false);
    private Checkbox tcqb = new Checkbox("全部", cbg, false);

    private Panel colorpl;
    private CheckboxGroup colorbg = new CheckboxGroup();
    private Checkbox[] colorbox = new Checkbox[22];

    private Panel dangqiancolorpl;
    private Canvas dqc = new Canvas();

    private int tczhuangtai = 0;
    private int coloredit = 0;

    private int kxflag = 0;

    private int width;
    private int height;
    private int top;
    private int texttop;

    private double da11, da12, da13, da21, da22, da23, da31, da32, da33;
    private double m_a11, m_a12, m_a13, m_a21, m_a22, m_a23, m_a31, m_a32, m_a33;

    private double factor_x;
    private double factor_y;
    private double xx0;
    private double yy0;

    private int order;

    private int LineW;

    private MianXZ[] Mxz = new MianXZ[31];

    private Pice[] Cube;
    private Pice[] Cubebf;
    private int[] XCube;
    private int[] XCubebf;
    private int[] Mxzzhuandongt = new int[31];

    private int zhuanceng = 1;
    private int kezhuanceng = 1;
    private double jianxi = 0.0005;
    private int zkuaishu;

    private int bianshuxing = 1;
    private int[] Locked = new int[30];

    private Point3d[] dd = new Point3d[30];
    private Point3d[] dc = new Point3d[30];
    private Point3d[] dt = new Point3d[30];
    private boolean painted;

    private int[] mianzhishi = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
    private int[] m_mianzhishi = new int[20];
    private int[] JLzhishi = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29};
    private int[] m_JLzhishi = new int[30];

    private int m_speedC = 8;
    private int buttonBar, buttonHeight;
    private int textHeight;
    private int tishiHeight;

    private boolean outlined = false;
    private int lines;
    private int gongshiye;

    private Color bgColor, bgColor2;
    private Color hlColor, buttonBgColor;
    private int[] hex = new int[6];

    private int moveFlag = 0;
    private boolean hlflag;

    private int MoveNum = 0, MoveDNum = 0, MkuohaoNum = 0;
    private String[] Moves, Mshuoming;
    private int[][] MoveBS, MoveKH;
    private int Mtop;
    private int InitMoveNum = 0, InitMoveDNum = 0, IMkuohaoNum = 0;
    private String[] InitMoves;
    private int[][] InitMoveBS, InitMoveKH;

    private int FormulaNum = 0;
    private int Ftop;
    private int MoveIndex;
    private String gongshi;
    private int DYgongshi;
    private Thread animThread = null;
    private int moveDir;
    private boolean edited;
    private boolean Formulaend;
    private int olddir;

    private String initScript;

    static int controlkey;

    /**
     * Scrambles with 120 random turns and records them in initScript. moveFlag stays 1 for the
     * whole loop. A face index is never drawn twice in a row, so no turn directly follows or
     * cancels the one before it.
     */
    void disturb() {
        moveFlag = 1;
        int lastMove = -1;
        initScript = "";
        for (int n = 0; n < 120; n++) {
            zhuanceng = 1;
            int hw = 12;
            // The random value is 0..1999, so rnd is 0..11 and only the first twelve letters of
            // the move string are used.
            int rnd = (int) Math.floor(Math.random() * 2000.0) % hw;
            while (lastMove == rnd) {
                rnd = (int) Math.floor(Math.random() * 2000.0) % hw;
            }
            lastMove = rnd;
            String tmpstr = "";
            if (kezhuanceng > 1) {
                // When more layers can turn, about half the turns use 3 layers and get a "12"
                // prefix. zhuanceng is reset to 1 at the top of every iteration.
                if ((int) Math.floor(Math.random() * 2000.0) % 2 == 0) {
                    zhuanceng = 1;
                } else {
                    tmpstr = "12";
                    zhuanceng = 3;
                }
            }
            // pm picks one of four forms: a single turn, a double turn, a double inverse turn, or
            // a single inverse turn. Turn(12 + rnd) is the inverse of Turn(rnd).
            int pm = (int) Math.floor(Math.random() * 2000.0) % 4;
            if (pm == 0) {
                tmpstr = tmpstr + "" + ("YJBXDZLURWVFyjbxdzlurwvf".charAt(rnd)) + ";";
                Turn(rnd);
            } else if (pm == 1) {
                tmpstr = tmpstr + ("YJBXDZLURWVFyjbxdzlurwvf".charAt(rnd)) + "2;";
                Turn(rnd);
                Turn(rnd);
            } else if (pm == 2) {
                tmpstr = tmpstr + ("YJBXDZLURWVFyjbxdzlurwvf".charAt(rnd)) + "'2;";
                Turn(12 + rnd);
                Turn(12 + rnd);
            } else if (pm == 3) {
                tmpstr = tmpstr + ("YJBXDZLURWVFyjbxdzlurwvf".charAt(rnd)) + "';";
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
            // Non-digit characters are skipped, so "1x2" gives 12. Only 0..25 is accepted;
            // anything else leaves order at 0.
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
        // Only "Y" or "N", in any case, is recognised. Any other value keeps the default of 0,
        // which uses the wider gap.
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
            // Only the first 20 characters are read, even though Locked has 30 entries. Only
            // '0'..'2' is taken; other characters leave that entry at 0.
            for (int i = 0; i < (pd2.length() < 20 ? pd2.length() : 20); i++) {
                if (pd2.charAt(i) >= '0' && pd2.charAt(i) <= '2') {
                    Locked[i] = pd2.charAt(i) - '0';
                }
            }
        }
        // This must run before the Face and initScript parameters below, because they read Cube
        // and zkuaishu.
        makepoint();
        makecube();

        for (int i = 0; i < 30; i++) {
            dd[i] = new Point3d();
            dc[i] = new Point3d();
            dt[i] = new Point3d();
        }

        Mtop = -1;
        Ftop = -1;

        String pserail = getParameter("Formula");
        if (pserail != null) {
            gongshi = pserail + "";
            getFormula(pserail);
        } else {
            gongshi = "";
        }
        DYgongshi = 0;

        pserail = getParameter("script");
        if (pserail != null) {
            getMoves(pserail);
        }
        pserail = getParameter("fonttype");
        if (pserail != null) {
            if (!"0".equals(pserail)) {
                outlined = true;
            } else {
                outlined = false;
            }
        } else {
            outlined = false;
        }

        pserail = getParameter("bgcolor");
        // Needs exactly six hex digits, for example "FF8000" gives (255,128,0). hex is shared by
        // all the colour parameters, so a non-hex character keeps the digit left there by the
        // previous parse.
        if (pserail != null && pserail.length() == 6) {
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 16; j++) {
                    if (Character.toLowerCase(pserail.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }
                }
            }
            bgColor = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3], hex[4] * 16 + hex[5]);
        } else {
            bgColor = new Color(240, 220, 255);
        }
        pserail = getParameter("butbgcolor");
        if (pserail != null && pserail.length() == 6) {
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 16; j++) {
                    if (Character.toLowerCase(pserail.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }
                }
            }
            buttonBgColor = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3], hex[4] * 16 + hex[5]);
        } else {
            // This falls back to bgColor, so bgcolor has to be parsed first. bgColor2 depends on
            // it the same way.
            buttonBgColor = bgColor;
        }

        pserail = getParameter("hlcolor");
        if (pserail != null && pserail.length() == 6) {
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 16; j++) {
                    if (Character.toLowerCase(pserail.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }
                }
            }
            hlColor = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3], hex[4] * 16 + hex[5]);
        } else {
            hlColor = Color.RED;
        }
        pserail = getParameter("bgColor2");
        if (pserail != null && pserail.length() == 6) {
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 16; j++) {
                    if (Character.toLowerCase(pserail.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }
                }
            }
            bgColor2 = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3], hex[4] * 16 + hex[5]);
        } else {
            bgColor2 = bgColor;
        }
        pserail = getParameter("colors");
        if (pserail != null) {
            // Reads up to 16 colours of six digits each, and a trailing partial group is ignored.
            // For example, a 20-character value sets colours 0..2.
            for (int i = 0; i < 16 && i < pserail.length() / 6; i++) {
                for (int j = 0; j < 6; j++) {
                    for (int k = 0; k < 16; k++) {
                        if (Character.toLowerCase(pserail.charAt(i * 6 + j)) == "0123456789abcdef".charAt(k)) {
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

        pserail = getParameter("Speed");
        if (pserail != null) {
            int sn = 0;
            for (int nI = 0; nI < pserail.length(); nI++) {
                if (pserail.charAt(nI) >= '0' && pserail.charAt(nI) <= '9') {
                    sn = sn * 10 + pserail.charAt(nI) - '0';
                }
            }
            // Only values from 2 to 19 are accepted; otherwise the speed stays at 8.
            if (sn > 1 && sn < 20) {
                m_speedC = sn;
            }
        }
        coloredit = 0;
        pserail = getParameter("coloredit");
        if (pserail != null && "Y".equalsIgnoreCase(pserail)) {
            coloredit = 1;
        }

        for (i = 0; i < 6; i++) {
            pserail = getParameter("Face" + (i + 1));
            if (pserail != null) {
                int x = 0;
                // FaceN assigns colours in order to the stickers whose mian is N, walking pieces
                // then stickers. Each character is an index 0..21. An unknown character still uses
                // up a sticker but leaves its colour unchanged. Extra characters are ignored, and
                // stickers beyond the string keep their colour.
                for (int cr = 0; cr < zkuaishu; cr++) {
                    for (int fr = 0; fr < Cube[cr].ms; fr++) {
                        if (Cube[cr].fp[fr].mian == i + 1 && x < pserail.length()) {
                            int nI = "0123456789abcdefghijkl".indexOf(pserail.charAt(x));
                            x++;
                            if (nI >= 0) {
                                Cube[cr].fp[fr].c = nI;
                            }
                        }
                    }
                }
            }
        }
        pserail = getParameter("initScript");
        if (pserail != null) {
            initScript = pserail;
            getInitMoves(pserail);
            // Applied before the view spin and before the baseline snapshot, so the saved state
            // already includes these moves.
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
        // With no script of its own, the playback script becomes the initial moves reversed and
        // inverted, so playing it undoes initScript. Arrays get two spare slots.
        if (MoveNum == 0 && InitMoveNum != 0) {
            MoveNum = InitMoveNum;
            MoveDNum = InitMoveDNum;
            MkuohaoNum = IMkuohaoNum;
            Moves = new String[MoveNum + 2];
            Mshuoming = new String[MoveDNum + 2];
            MoveBS = new int[MoveDNum + 2][2];
            MoveKH = new int[MkuohaoNum + 2][4];
            for (int i0 = 0; i0 < MkuohaoNum + 2; i0++) {
                // -1 marks bracket slots that are not filled.
                MoveKH[i0][0] = -1;
                MoveKH[i0][1] = -1;
            }
            for (int i1 = 0; i1 < MoveNum; i1++) {
                // For a bracketed group, a trailing ' is removed and otherwise one is added. This
                // inverts the group as a whole.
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
            // Positions are mirrored as p -> MoveNum - p, and start and end swap places. With
            // MoveNum = 10, the bracket [2,5] becomes [5,8]. Scanning end positions downwards
            // emits the brackets in ascending new-start order.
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
        pserail = getParameter("buttonbar");
        if ("0".equals(pserail)) {
            buttonBar = 0;
            buttonHeight = 0;
        } else if ("1".equals(pserail)) {
            buttonBar = 1;
        } else if ("2".equals(pserail) || Moves == null) {
            buttonBar = 2;
        }

        Dimension d = new Dimension();
        d = getSize();
        width = d.width;
        height = d.height;
        texttop = d.height;
        int h = width - 30;

        FontMetrics fontmetrics = getGraphics().getFontMetrics();
        textHeight = fontmetrics.getHeight();
        // The top area is two text lines, plus one more when there are moves. The hint area holds
        // one line, plus a second when there is a formula, plus 2 pixels.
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
        // The drawing height is what remains. Example: size 330x400 with textHeight 15, moves and
        // a formula gives top=45, hints=32 and buttons=13, so height=310. h=300, which sets factor
        // 150, xx0=150 and yy0=155. xx0 is taken before h is reduced to height.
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

        // A random scramble only happens when there is no playback script. initScript is cleared
        // first so it holds only what disturb() records.
        if (MoveNum == 0) {
            initScript = null;
            String p = getParameter("Random");
            if (p != null && "Y".equalsIgnoreCase(p)) {
                disturb();
            }
        }
        // This baseline of pieces, turn state, rotation matrix and face and edge indices is taken
        // after all scrambling and the initial spin.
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

        lb = new Label("dd", 1);
        lb.setSize(width, 20);

        tf = new TextArea("", 12, 20, 1);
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

        // With a null layout, the "Center" constraints have no effect and every component is
        // placed by hand. tf and lb start at texttop, the full applet height, which is below the
        // visible area.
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
            // There are 22 colour choices, and index 1 starts selected.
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

        // Set last, so it becomes 1 only after every field and component above exists.
        kxflag = 1;
    }

    public void destroy() {
        removeMouseListener(this);
        removeMouseMotionListener(this);
        tf.removeKeyListener(this);
        removeKeyListener(this);
    }
}
