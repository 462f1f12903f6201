import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

final public  class Cube12ZPlay extends Applet
        implements Runnable, MouseListener,MouseMotionListener, KeyListener,ItemListener {
    private int kxflag=0;
    private int width, height, top, prevx, prevy, lastX, lastY, lastDragX, lastDragY;
    private boolean painted, drawButtons = true, pushed;
    private int buttonPressed = -1;
    private int textHeight, lines;
    private String[] Moves, Formula;
    private int gongshiye;
    private int moveFlag = 0;
    private int[][] MoveKH, FormulaBS, FormulaKH;
    private boolean hlflag;
    /**
     * Bracket stacks hold at most 15 open brackets, and Mtop and Ftop are -1 when empty. Deeper
     * nesting overruns the array.
     */
    private int MoveNum=0, MkuohaoNum=0, Mkuohaozhan[]=new int[15], Mtop;
    private int FormulaNum=0, FkuohaoNum=0, Fkuohaozhan[]=new int[15], Ftop;
    private int MoveIndex, FormulaIndex, Fkhindex, Mkhindex, Fhao, DYgongshi;
    private int moweiweizhi, chshiweizhi;
    private boolean animating;
    private Thread animThread = null;
    private int moveDir;
    private boolean moveOne, moveAnimated, dragging, mirrored, interrupted, restarted, doFormula, endflag, FormulaDir;
    private int xianshi;
    private boolean Formulaend;
    private int olddir;

    public void paint(Graphics g){
        if(!animating){
            // A title wider than the applet is left-aligned at 0 instead of starting off-screen.
            int x=(width-g.getFontMetrics().stringWidth("十二轴正方体变形魔方动画演示软件   版本 1.2"))/2;
            if(x<0) x=0;
            drawString(g,"十二轴正方体变形魔方动画演示软件   版本 1.2", x, textHeight);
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
        // The last page may be partial. For example, lines=10, FormulaNum=23 and gongshiye=2 show
        // [21] to [23].
        if((gongshiye+1)*lines>=FormulaNum) H_H=FormulaNum-gongshiye*lines; 
        for(int ii=0; ii<H_H; ii++){
            drawString(g,"["+String.valueOf(gongshiye*lines+ii+1)+"]", width-30,(ii+4)*textHeight);  
           }
        }    
        // A down arrow shows only when formulas remain past this page.
        if((gongshiye+1)*lines<FormulaNum) 
                drawString(g," ▼ "  , width-30,(lines+4)*textHeight);       
    }

    public void repaint() {
        // Paints at once through getGraphics instead of scheduling an update, and only when kxflag
        // is 1.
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
        // Waits on the animation thread's monitor so a notify can end the pause early. An
        // interrupt only sets a flag, and run() checks it once per wakeup.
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
                // During a restart, notify tells the waiting side that the thread is parked again.
                // The wakeup that follows is not treated as a request to animate.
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
                    // A single-step request clears moveAnimated at once, so the loop body runs one
                    // pass per wakeup.
                    if(moveOne) moveAnimated=false;
                    if(doFormula){
                        // Marks that the formula branch ran. When the formula ends, the forward
                        // move branch then skips re-running the '[n]' entry and only advances past
                        // it.
                        Formulaend=true;
                        if(moveDir==1){
                            // Stepping forward onto a bracket's start index (column 0) with
                            // counter 0 loads the counter (column 3) from the repeat count (column
                            // 2) and pushes the bracket. The loop handles several brackets opening
                            // at the same index.
                            while(FormulaIndex==FormulaKH[Fkhindex][0]){
                                if(FormulaKH[Fkhindex][3]==0){
                                    FormulaKH[Fkhindex][3]=FormulaKH[Fkhindex][2];
                                    Fkuohaozhan[++Ftop]=Fkhindex;
                                }
                                Fkhindex++;
                            }
                            // Drawing and the 33 ms pause happen only when moveFlag is 0.
                            // Otherwise moves are applied without redrawing.
                            if(moveFlag==0){
                                drawShuoming();
                                drawFormula();
                            }
                            doMove(Formula[FormulaIndex]);
                            if(moveFlag==0)    sleep(33);
                            FormulaIndex++;
                            // On reaching the top bracket's end index (column 1), one repeat is
                            // used up. If any remain, play jumps back to the bracket's start,
                            // otherwise the bracket is popped and the next outer one is checked.
                            while(Ftop>=0&&FormulaIndex==FormulaKH[Fkuohaozhan[Ftop]][1]){
                                FormulaKH[Fkuohaozhan[Ftop]][3]--;
                                if(FormulaKH[Fkuohaozhan[Ftop]][3]>0){
                                    FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][0];
                                    Fkhindex=Fkuohaozhan[Ftop];
                                    break;
                                }
                                Ftop--;
                            }
                            // Reaching the next formula's start index in FormulaBS ends this
                            // formula, so FormulaBS needs one row past the last formula. When the
                            // formula was entered in reverse, moveDir was flipped on entry and is
                            // flipped back here.
                            if(FormulaIndex>=FormulaBS[Fhao+1][0]){
                                doFormula=false;
                                if(!FormulaDir)  moveDir=-moveDir;
                            }
                        }
                        else{
                            // Stepping backward mirrors the forward rules: the counter counts up
                            // toward the repeat count and the jump goes to the end index. A
                            // finished bracket has its counter reset to 0 so it can be entered
                            // again.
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
                                // Pushes brackets of this formula that close at the current index,
                                // since backward play enters them at their end. The scan starts
                                // above the top of the stack so brackets already pushed are not
                                // pushed twice.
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
                        // Reaching the first move stops backward play. endflag makes the
                        // end-of-run block clear the highlight.
                        if(MoveIndex<=0){
                            MoveIndex=0;
                            moveAnimated=false;
                            endflag=true;
                        }
                        if(endflag==false){
                            // Moving backward enters brackets at their end index, so every bracket
                            // row closing at the current index is pushed, up to MkuohaoNum
                            // inclusive.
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
                                    // Reads the number after '[', skips one character (the closing
                                    // mark), and treats a following apostrophe as reverse. For
                                    // example "[3]'" gives h=3 and FormulaDir=false. Numbers
                                    // outside 1..FormulaNum start no formula.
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
                                            // A reversed formula is walked from its end by
                                            // flipping moveDir, so the formula branch runs its
                                            // opposite half.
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
                        // MoveIndex stays on the '[n]' entry while a formula just started is
                        // running. It advances only once no formula is active.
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

                    // Once play stops, the animation state and the pressed button are reset and
                    // the screen is redrawn.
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
            // Buttons 0 and 7 set xianshi, so the pressed state is released only for them.
            if(xianshi==1) buttonPressed=-1;
            drawButtons(getGraphics());
        }
        e.consume();
    }

   /**
    * Maps a button index to an animation mode. The -1 entries are buttons 0, 3 and 7, which
    * mousePressed handles before this lookup.
    */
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
                // Button 3 toggles mirroring when idle, but stops the animation while one runs.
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
        // A press that hit a button never rotates the cube.
        if(pushed) return;
        // Rotation happens only when the drag started inside the cube area and the last frame
        // finished drawing.
        if (dragging&&prevy>top&&prevy<height+top&&painted){
		    painted=false;
                    // A vertical drag equal to the applet width turns 360 degrees. For example,
                    // with a width of 400, a 100 px drag gives 90 degrees. Horizontal drag is
                    // scaled by the height.
                    double thetaY = (y - prevy) * (360.0 /getSize().width);
                    double thetaX = (prevx - x) * (360.0 /getSize().height);
                    SpinX(thetaY);
                    SpinY(thetaX);
                    Graphics g=getGraphics();
					xianshimq(g);
                    drawButtons(g);
					painted=true;
		}
                
                prevx = x;
                prevy = y;
      }
       e.consume();
    }

}
