import java.applet.Applet;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet that animates a list of cube moves and named formulas, with play, reverse, single-step
 * and fast-run controls. Repeated groups are run-length encoded as bracket tables rather than
 * written out.
 */
public final class Cube12ZPlay extends Applet implements Runnable, MouseListener, MouseMotionListener,
        KeyListener, ItemListener {

    private int top;

    private int width;
    private int height;
    private int buttonBar;
    private int buttonHeight;
    private boolean outlined = false;
    private Color bgColor2;

    private int textHeight;

    private Color textColor;

    private Color hlColor;

    private int moveFlag = 0; //1为快速执行，不逐步刷新显示

    private boolean hlflag;

    private int MoveNum = 0; // Move的个数

    private int MoveDNum = 0; // 移动部分的个数

    private String Moves[]; // 移动

    private String Mshuoming[]; // Moves数组的说明

    private int MoveBS[][]; // 移动部分的表述，[0]为每部分起始位置的序号

    private int FormulaNum = 0; // Formula的个数

    private String Formula[]; // 公式

    private String Fshuoming[]; // Formula数组的说明

    private int FormulaBS[][]; // 公式部分的表述，{每部分起始位置的序号，该部分括号表的起始序号}

    private int MoveIndex; //当前移动序号

    private int FormulaIndex; //当前公式序号

    private boolean animating;

    private Thread animThread = null; // 动画线程

    private boolean moveOne; //true为执行一步，false为执行一部分

    private boolean moveAnimated; //false为动画停止

    private boolean endflag;//正确完成的标识

    //下面的变量为游程编码的变量。
    private int MoveKH[][]; // 移动的括号表,{左括号所在步的序号，右括号后一步的序号，重复次数，当前剩余次数}
    private int MkuohaoNum = 0; //移动的括号个数
    private int Fkhindex;  //最后一个操作的公式括号的序号
    private int FkuohaoNum = 0; // 公式的括号个数
    private int FormulaKH[][];//公式括号表,{左括号所在步的序号，右括号后一步的序号，重复次数，当前剩余次数}
    private int Mhao; //当前移动所在部分的序号
    private int Fhao; //当前公式的序号
    private int Fkuohaozhan[] = new int[15]; //公式括号栈
    private int Ftop; //公式括号数组的栈顶
    private int moveDir; //步移动的方向，1为正转，-1为反转
    private boolean FormulaDir; //公式的方向，true为正转，false为逆转
    private int xianshi; // 显示标识
    private int olddir; // 1表示最后一步为顺序演播，-1表示最后一步为逆序演播，0表示没有演播
    private boolean interrupted;  // Used by animation thread
    private boolean restarted;    // Used by animation thread
    private boolean doFormula = false; //true为当前正在执行公式
    private boolean edited;
    /**
     * FDirection selects the mode: 0 play, 1 play backwards, 2 step forward, 3 step back, 4 run
     * fast without per-step redraw. When the direction differs from the last one (olddir), moveDir
     * is flipped and the bracket stack is rebuilt for the new direction before the thread is
     * woken.
     */
    private void startAnimation(int FDirection) {
	synchronized (animThread) {
	    // Called while already holding the animThread monitor. The monitor is reentrant, and the
	    // wait inside stopAnimation releases it, so the thread can still reach its wait point.
	    stopAnimation();
	    moveOne = false;
	    moveAnimated = true;
	    moveFlag = 0;
	    if (edited) {
		clear();
		edited = false;
	    }
	    switch (FDirection) {
		case 0: //正常演播;
		// Playing from the end starts again from a cleared state.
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
		moveFlag = 1;
		xianshi = 1;
		break;
	    }
	    // Wakes the animation thread to act on the flags set above.
	    animThread.notify();
	}
    }

    /**
     * Sets restarted and blocks until the animation thread notifies back. An interrupt during the
     * wait is recorded in interrupted rather than rethrown.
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

    /**
     * dir is 1 for a right-pointing arrow and -1 for a left-pointing one. The black triangle has
     * columns of half-height 3, 2, 1, 0 going from x+dir outward. The white inner triangle uses
     * half-heights 1 and 0.
     */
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

    /**
     * Draws a black outline wid by hght pixels in size and fills its inside white.
     */
    private static void drawRect(Graphics g, int x, int y, int wid, int hght) {
	g.setColor(Color.black);
	g.drawRect(x, y, wid - 1, hght - 1);
	g.setColor(Color.white);
	g.fillRect(x + 1, y + 1, wid - 2, hght - 2);
    }

    /**
     * (dx, dy) pairs. The string is drawn in black at each of these eight neighbouring offsets to
     * form an outline.
     */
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

    /**
     * Adds one "(" for every bracket whose first step is index.
     */
    private String zuoKH( int array[][],int index,int KHnum){
        String str="";
        for(int j=0; j<KHnum; j++){
            if(array[j][0]==index)
                str+="(";
        }
        return str;
     }

    /**
     * Adds ")n;" for every bracket that ends after step index. n is the remaining repeat count
     * while a run is in progress, otherwise the full repeat count.
     */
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
        // The text is split into before, middle and after, so that only the current step (middle)
        // is highlighted.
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
        // Scrolls long text so that the current step sits at mid-width without leaving a gap at
        // the right. For example, with width 200, wid1 150, wid2 20 and wid3 100: min(1, -60) =
        // -60, max(-60, -72) = -60, and the step's centre lands at -60+150+10 = 100.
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

    /**
     * In reversed text a bracket opens at its last step and closes at its first step. For that
     * reason the column tests are swapped compared with zuoKH and youKH.
     */
    private String FzuoKH( int array[][],int index,int KHnum){
        String str="";
        for(int j=0; j<KHnum; j++){
            if(array[j][1]==index+1)
                str+="(";
        }
        return str;
     }

    /**
     * During a run, n is the number of repeats already completed, that is, total minus remaining.
     */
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

    /**
     * Inverts one move by toggling the apostrophe after its face letters, keeping any suffix. For
     * example, "R2" becomes "R'2" and "R'2" becomes "R2".
     */
    private String Fmove(String move[],int index) { //读出move数组的第index个并取逆
        int start =0;
        char chr;
        String str="";
        for(; start<move[index].length(); start++){
                chr=move[index].charAt(start);//依次取出Move[index]的每个字符，
                if("YJBXDZLURWVFyjbxdzlurwvf".indexOf(chr)<0) //如果不是面字符
                          continue;
                 else{ //找到第一个面字符
                       //跳过紧随其后的面字符
                       while (("YJBXDZLURWVFyjbxdzlurwvf".indexOf(move[index].charAt(start+1))) > 0)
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
        // Steps are emitted last to first, each inverted, to write out the reverse of the range.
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

    /**
     * MoveBS holds MoveDNum+1 start indices, with the last one acting as the end bound of the
     * final part. An index past every part falls back to the last part.
     */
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
    }

    private void drawShuoming(){
        Graphics g = getGraphics();
        g.setClip(0,2*textHeight, width,2*textHeight);
        g.setColor(bgColor2);
        g.fillRect(0,2*textHeight, width,textHeight);
        g.setColor(hlColor);
	   Mhao=0;
        for (int i = 0; i < MoveDNum; i++) {
            if (MoveBS[i][0] <= MoveIndex && MoveIndex < MoveBS[i + 1][0]) {
                Mhao = i;
                break;
            }
        }
	  String middle="";
	  middle =Mshuoming[Mhao];
	  // A non-empty formula description replaces the move-part description while a formula is
	  // running.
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
     }

    /**
     * buttonBar 0 means no buttons. buttonBar 2 means a single square button at the bottom left.
     * Any other value means seven buttons across the full width.
     */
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
			// Rounding spreads across the last buttons so that the widths add up exactly. For
			// example, width 100 gives 14, 14, 14, 14, 14, 15, 15.
			int wid = (width - base) / (7 - s); //剩余宽度平均分给剩下的按钮
			if (x >= base && x < base + wid
					&& y >= height + top && y < height + top + buttonHeight)
				return s;
			base += wid;
		}
		return -1;
	}

    /**
     * Inverts a move by toggling the apostrophe after its last face letter, in the same way as
     * Fmove but searching from the end.
     */
    String FanXiang(String s)
    {
	   String s0="";
	   int k =-1;
	   int m;
	   //从后向前查找面字符
	   for(m=s.length()-1; m>0 && "YJBXDZLURWVFyjbxdzlurwvf".indexOf(s.charAt(m))<0; m--)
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

   /**
    * Runs formula s (1-based) to completion: forward when z is not 0, reversed when z is 0.
    * moveFlag is held at 1 so the per-step redraws and sleeps are skipped. It is reset to 0 at the
    * end, followed by one repaint.
    */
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
      	 // Reverse play starts at the next formula's first step and its first bracket, and walks
      	 // backward. moveDir is restored once the start is reached.
      	 moveDir=-moveDir;
	      Fkhindex=FormulaBS[Fhao+1][1];
	      FormulaIndex=FormulaBS[Fhao+1][0];
      }
      // Clears the working repeat counters so that every run starts fresh.
      for(int j=0; j<FkuohaoNum; j++){ //FormulaKH[j][3]为游程扩展时临时用的计数。
           	FormulaKH[j][3] =0;
      }
      while(flag==true){
      	if(moveDir==1){//正常演播
         	  // On entering a bracket, its counter is loaded with the repeat count and the bracket
         	  // is pushed. Nested brackets that share a start are all pushed here. Fkuohaozhan
         	  // holds 15 entries, which limits the nesting depth.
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
           // At a bracket's end, one repeat is used up. If repeats remain, play jumps back to the
           // bracket's start. Otherwise the bracket is popped and the next outer bracket is
           // checked at the same index.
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
	      	 // In reverse, the counter counts up. Play jumps back to the bracket's end until the
	      	 // full repeat count has been played, then the counter is cleared for the next use and
	      	 // the bracket is popped.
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
}
