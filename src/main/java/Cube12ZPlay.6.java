import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class Cube12ZPlay extends Applet implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener
	{
    private int width;
    private int height;
	private int top;
    private double da11;//视角矩阵
    private double da12;
    private double da13;
    private double da21;
    private double da22;
    private double da23;
    private double da31;
    private double da32;
    private double da33;
    private double m_a11;
    private double m_a12;
    private double m_a13;
    private double m_a21;
    private double m_a22;
    private double m_a23;
    private double m_a31;
    private double m_a32;
    private double m_a33;
    private MianXZ Mxz[]=new MianXZ[31];
    private Pice Cube[];
	private Pice Cubebf[];
	private int XCube[];
	private int XCubebf[];
	private int Mxzzhuandongt[]=new int[31];//记住转动次数相对y轴,即base
	private int zkuaishu;
	private int mianzhishi[]={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19};//在正面看到的
	private int m_mianzhishi[]=new int[20];
	private int JLzhishi[]={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29};
	private int m_JLzhishi[]=new int[30];
	private int buttonBar;
	private int buttonHeight;
	private int buttonWidth;
	private boolean drawButtons=true;//是否显示按钮
	private int buttonPressed=-1;//正在按下的按钮
	private Color buttonBgColor;
    private int moveFlag=0;
    private int MoveNum=0;//动作的步数
	private int MoveDNum=0;
    private int MkuohaoNum=0;//括号数
    private String Moves[];
	private String Mshuoming[];//魔方的说明
	/**
	 * Per step: [0] index of its first move, [1] number of brackets opened before it. Row d+1
	 * marks the end of step d.
	 */
	private int MoveBS[][];//分步骤
    /**
     * Per bracket: [0] index of its first move, [1] index just past its last move (-1 while open),
     * [2] repeat count, [3] repetitions still to run during playback.
     */
    private int MoveKH[][];
    /**
     * Stack of open bracket indexes with room for 15 nested brackets. Mtop is its top and is -1
     * when empty.
     */
    private int Mkuohaozhan[]=new int[15];
    private int Mtop;
    private int InitMoveNum=0;//初始状态值
	private int InitMoveDNum=0;//步骤数
    private int IMkuohaoNum=0;
    private String InitMoves[];
	private int InitMoveBS[][];//分步骤
    private int InitMoveKH[][];//相对于步骤开始的括号
    private int IMkuohaozhan[]=new int[15];
    private int IMtop;
	private int FormulaNum=0;//公式数
	private int FkuohaoNum=0;
	private String Formula[];
	private int FormulaBS[][];//分步骤
	private int FormulaKH[][];//相对于步骤开始的括号
	private int Fkuohaozhan[]=new int[15];
	private int Ftop;
    private int MoveIndex;
	private int FormulaIndex;
    private int Fkhindex;
    private int Mkhindex;
    private int Fhao;
    private int Mhao;
    private int moveDir;
    private boolean doFormula;
    private boolean endflag;
	private boolean edited;//是否修改过
    private boolean FormulaDir;
    private boolean Formulaend;
	private int olddir;
	private String Mtext;
	
	/**
	 * Parses the move text. "{...}" describes a step, '&' starts a new step, "(...)N" repeats the
	 * enclosed moves N times, and "[k]" or "[k]'" calls formula k. Anything else up to ';' is a
	 * move if hefa accepts it.
	 */
	void getMoves(String Mtex)
    {
		int i,j,k=0,n=0;
		int pos1,pos2;

		k=zifugeshu(Mtex,';');
    	if(k!=0)
			Moves=new String[k+2];
    	// The step table gets one row per '&' plus two: the leading row 0 and a closing row.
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
				if(Mtex.charAt(pos1)=='{')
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
			while(Mtex.charAt(pos1)=='(')
			{
				MoveKH[MkuohaoNum][0]=MoveNum;
				MoveKH[MkuohaoNum][1]=-1;
				MkuohaoNum++;
				pos1++;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			if(Mtex.charAt(pos1)==')')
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
					// A ')' closes the innermost bracket still open. A ')' with no count or a
					// count of 0 closes nothing, so the next ')' closes that bracket instead.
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
			if(Mtex.charAt(pos1)=='&'){
				MoveDNum++;
				MoveBS[MoveDNum][0]=MoveNum;
				MoveBS[MoveDNum][1]=MkuohaoNum;
				b=false;
				pos1++;
				continue;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			if(Mtex.charAt(pos1)=='[')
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
						// A formula number is kept only when it lies in 1..FormulaNum, so formulas
						// must be parsed before this is called. It is stored normalised as "[k];"
						// or "[k]';".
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
			// When nothing was consumed in this pass, one character is skipped so the loop always
			// ends.
			if(n==pos1)
				pos1++;
    	}
		// Moves after the last '&' form a final step. A trailing '&' or an empty text adds none.
		if(MoveNum>MoveBS[MoveDNum][0])
		{
			MoveDNum++;
	   		MoveBS[MoveDNum][0]=MoveNum;
			MoveBS[MoveDNum][1]=MkuohaoNum;
		}
    }/////////////获取魔方动作
	
	/**
	 * Same grammar as getMoves, but step descriptions in braces are skipped, not stored.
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
				if(Mtex.charAt(pos1)=='{')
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
			while(Mtex.charAt(pos1)=='(')
			{
				InitMoveKH[IMkuohaoNum][0]=InitMoveNum;
				InitMoveKH[IMkuohaoNum][1]=-1;
				IMkuohaoNum++;
				pos1++;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			if(Mtex.charAt(pos1)==')')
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
			if(Mtex.charAt(pos1)=='&'){
				InitMoveDNum++;
				InitMoveBS[InitMoveDNum][0]=InitMoveNum;
				InitMoveBS[InitMoveDNum][1]=IMkuohaoNum;
				b=false;
				pos1++;
				continue;
			}
			while(pos1<Mtex.length()&&Mtex.charAt(pos1)==' ')
				pos1++;
			if(Mtex.charAt(pos1)=='[')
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


	private void doInitMove()
    {
    	boolean b=true;
    	int p,j;
    	moveFlag=1;
    	moveDir=1;
    	doFormula=false;//执行公式
    	IMtop=-1;
		Ftop=-1;
    	// Runs the whole initial sequence at once, expanding repeated brackets and formula calls.
    	// It starts from the current MoveIndex and Mkhindex, so both should be 0 on entry, as
    	// clear() leaves them.
    	while(b!=false)
		{
			if(doFormula!=false)
			{//执行公式  startxuanzhuandong
				if(moveDir==1)
				{
					// At a bracket's end index its remaining count drops by one. While the count
					// stays above zero the index jumps back to the bracket's start; otherwise the
					// bracket is popped and the next enclosing one is checked.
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
					if(FormulaIndex>=FormulaBS[Fhao+1][0])
					{
						doFormula=false;
						if(FormulaDir==false)
							moveDir=-moveDir;
					}
					if(doFormula!=false)
					{
						// A bracket is pushed only when its count is 0, so jumping back to its
						// start during a repeat does not push it a second time.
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
					// Running a formula backwards mirrors this. At a bracket's start index the
					// count rises, and the index jumps to the bracket's end until the count
					// reaches the repeat number; then the count is reset to 0 and the bracket
					// popped.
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
						// Going backwards, brackets are entered at their end index. Only brackets
						// from the current one up to the formula's last bracket are checked, and
						// one already counting is not pushed again.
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
			// Reaching the end of the list stops the loop without running a move.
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
				// A formula entry keeps its number after '[' and a '\'' after ']' when it is to
				// run inverted.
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
							// An inverted formula runs from its end towards its start with moveDir
							// negated; the sign is flipped back when the formula finishes.
							moveDir=-moveDir;
							Fkhindex=FormulaBS[Fhao+1][1];
							FormulaIndex=FormulaBS[Fhao+1][0];
						}
						// Counters of all formula brackets are zeroed so each call starts its
						// repeats afresh.
						for(j=0;j<FkuohaoNum;j++)
							FormulaKH[j][3]=0;//公式置0
					}
				}
				else
				{//执行一个动作
					doMove(InitMoves[MoveIndex]);//执行动作
				}
				// This also advances after a formula is set up, so when the formula finishes the
				// outer list resumes at the following entry.
				MoveIndex++;
			}
		}
    	// Leaves the main move list positioned at its start for playback.
    	moveFlag=0;
    	MoveIndex=0;
    	Mkhindex=0;
		Mhao=0;
    	Mtop=-1;
    }

	private void drawButtons(Graphics g){//绘制按钮
		// 2 shows a single square button and 1 a row of seven; any other value turns the buttons
		// off.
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
				// Each width is the space left divided by the buttons left, so the rounding
				// remainder goes to the last buttons. A width of 100 gives five buttons of 14 and
				// two of 15.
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
	 * Restores the cube, its indexes, the face turn counts and the view matrix from the saved
	 * copies, and zeroes every bracket counter, so playback restarts from the initial state.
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
	 * Raises the remaining count of every bracket on the main stack by one. Formula brackets on
	 * their stack rise when moveDir is 1 and fall otherwise.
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
	 * Lowers the remaining count of every bracket on the main stack by one. Formula brackets
	 * change the same way as in ZXtiaozhengzhan.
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
	}
