import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet for a twelve-face puzzle: every layer turn is 72 degrees, and face indices move in
 * five-cycles.
 */
public final class Cube12ZPlay extends Applet
	implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener{
	//画面尺寸与顶部偏移
	private int width;
	private int height;
	private int top;
	//各块
	private Pice Cube[];
	//绘制顺序数组
	private int XCube[];
	//转动层方式（1、2、3）
	private int zhuanceng = 1;
	private int kezhuanceng = 1;
	//块数
	private int zkuaishu;
	//转动分点数
	private	int fendian0,fendian1;
	private int shuxing0,shuxing1,shuxing2;
	//转动标记
	private int iszhuandong = 0;
	//转动角度
	private double zhuandongjiao = 72.0;
	//各面锁定标记
	private int Locked[] = new int[30];
	private boolean painted;


	//30个命令名称（字母缩写）
	private static final String LKname[] = 
	{"JY","BY","XY","YD","YZ","BJ","BX","XD","ZD","JZ",
	"UJ","RB","WX","VD","LZ","UB","RX","WD","ZV","JL",
	"LV","UL","UR","RW","VW","LF","UF","FR","FW","FV"};

	//各面当前对应的面序号
	private int mianzhishi[] = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19};
	//每次转动的分点数
	private int m_speedC = 8;

	private Image ogg;
	private Color bgColor;
	private int moveFlag = 0;
	//公式数据
	private int FormulaNum = 0;
	private int FormulaMoves = 0;
	private int FkuohaoNum = 0;
	private String Formula[];
	private String Fshuoming[];
	private int FormulaBS[][];
	private int FormulaKH[][];
	//-1时反向执行
	private int moveDir;

	//复制一个块
	Pice CopyPice(Pice obj)
	{
		// Only xh is reallocated here. The element objects in p and fp, and the dd array, are
		// expected to exist already from the Pice constructor.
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
		for(int i=0;i<obj.ds;i++){
			dbh7(obj.p[i],obj.p[i]);
		}
	}

	void xianshimq(Graphics g)//魔方画面函数
	{
		// The buffer is created once, so its size is fixed by width and height at the first paint.
		// Frames are drawn at the buffer origin and copied to the screen shifted down by top.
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

	}

	void xianshimqb(Graphics g,int qf,double jiao)//转动中的魔方画面函数
	{
		int zsj[] = new int[zkuaishu];

		// Callers pass a 1-based face number, and it becomes 0-based here. Cut kezhuanceng*qf is
		// the outer layer and kezhuanceng*qf+1 the next deeper one.
		qf = qf - 1;   //取面序号
		
		if(ogg == null) ogg=createImage(width,height);//初始化
		Graphics bufferG=ogg.getGraphics();
		bufferG.setClip(0,0,width, height);//画区域
		bufferG.setColor(bgColor); 
		bufferG.fillRect(0,0,width, height);//画背景色

		Graphics2D g2d =(Graphics2D)bufferG;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  RenderingHints.VALUE_ANTIALIAS_ON);

		MTurn(kezhuanceng*qf,jiao);  //进行相应的面处理
		fendian1 = zkuaishu;
		if(zhuanceng == 1) 					//一层
		{
			fendian0 = qiefen(0,zkuaishu,kezhuanceng*qf);
			// Which side of a cut turns depends on zmianxianshi. In every branch exactly one
			// shuxing flag is 1, and it marks the group drawn turned.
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
	}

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
			int xh0,i;

			for(i=0;i<2;i++)   //重复两遍
			{ 
				// Each mianlh row holds two groups of five positions. Each group shifts mianzhishi
				// by one step: the first position takes the second's value and the last takes the
				// first's.
				xh0 = mianzhishi[mianlh[zs][i*5+0]];
				mianzhishi[mianlh[zs][i*5+0]] = mianzhishi[mianlh[zs][i*5+1]];
				mianzhishi[mianlh[zs][i*5+1]] = mianzhishi[mianlh[zs][i*5+2]];
				mianzhishi[mianlh[zs][i*5+2]] = mianzhishi[mianlh[zs][i*5+3]];
				mianzhishi[mianlh[zs][i*5+3]] = mianzhishi[mianlh[zs][i*5+4]];
				mianzhishi[mianlh[zs][i*5+4]] = xh0;
			}
		}

		void qlunhuanczf(int zs)  //反向五循环
		{
			int xh0,i;

			for(i=0;i<2;i++)   //重复两遍
			{ 
				xh0 = mianzhishi[mianlh[zs][i*5+0]];
				// This is the inverse of qlunhuancz, so one call of each leaves mianzhishi
				// unchanged.
				mianzhishi[mianlh[zs][i*5+0]] = mianzhishi[mianlh[zs][i*5+4]];
				mianzhishi[mianlh[zs][i*5+4]] = mianzhishi[mianlh[zs][i*5+3]];
				mianzhishi[mianlh[zs][i*5+3]] = mianzhishi[mianlh[zs][i*5+2]];
				mianzhishi[mianlh[zs][i*5+2]] = mianzhishi[mianlh[zs][i*5+1]];
				mianzhishi[mianlh[zs][i*5+1]] = xh0;
			}
		}

		void SpinM(int cfcz,int zs)   //通过整体转动实现的转动
		{
			int kx,mz,i;
			double jiao;
			Graphics gg = getGraphics();
			// Codes 0..11 turn one way with a negative angle and 12..23 the other way. Codes of 24
			// or more do nothing.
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
				// With m_speedC = 8, each step is 9 degrees, and 8 steps make 72.
				jiao = 72.0/m_speedC ;  //分点角度
				if(kx==0) jiao = -jiao;

				MTurn(kezhuanceng*mz,jiao); 
				for(i=1;i<=m_speedC;i++)
				{
					// MatrixM runs even when moveFlag suppresses drawing, so the end state does
					// not depend on animation.
					MatrixM();
					if(moveFlag == 0)
					{
							xianshimq(gg);
						try{
							Thread.currentThread().sleep(20);
						}catch(InterruptedException ex){};
					}
				}
				// The face map is updated after the spin, so later letters in doMove resolve
				// through the new face order.
				if(kx == 0){	
					qlunhuancz(zs);
				}else{
					qlunhuanczf(zs);
				}
			}
		}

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
				if(moveFlag == 0)
				for(i=1;i<=k;i++)
				{
					ff = 1;
					xianshimqb(gg,mz+1,i*jiao);
					try{
						Thread.currentThread().sleep(20);
					}catch(InterruptedException ex){};
				}
				// With no frames drawn, the cut points and flags were never set by xianshimqb, but
				// the loop below needs them.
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
				// Stored points are rotated once by the full angle, not by summed step angles.
				// Animation frames therefore leave the coordinates untouched.
				jiao = zhuandongjiao;
				if(kx == 0) jiao = -jiao;
				MTurn(kezhuanceng * mz,jiao);// 单层一面数据转入原值
				// Only the first group whose flag is 1 is turned.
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
			
		}

		//处理转动字符串命令
		void doMove(String hefa)   
		{
			int mz,kx,faceSpin,n,i,j,mh;

			kx = 0;
			faceSpin = 0;
			mh = 0;
			n = 1; 		//默认单次转动
			i = 0;

			zhuanceng = 1;  //默认单层

			// A "12" prefix selects mode 3 and a "2" prefix selects mode 2. Otherwise one layer
			// turns.
			if(hefa.charAt(i) == '1' && hefa.charAt(i+1) == '2'){
				zhuanceng = 3;
				i++;i++;
			}else
				if(hefa.charAt(i) == '2'){
					zhuanceng = 2;
					i++;
				}
			//让面指数旋转到与层指数转向一致，便于后面方便处理
			mz = "YJBXDZLURWVFyjbxdzlurwvf".indexOf(hefa.charAt(i));
			// Uppercase letters are layer turns. Lowercase letters spin the whole puzzle, and mh
			// keeps the unmapped face for the five-cycle update.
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
			// Reversed playback and an apostrophe each toggle the direction, so together they
			// cancel.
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
				// Only '2' or '3' repeats the move; any other character leaves n at 1.
				if(hefa.charAt(i)>='2'&&hefa.charAt(i)<='3'){
					n = hefa.charAt(i)-'0';
				}
			}
			// If the requested cut is not available, the move falls back to the other cut. Mode 0
			// means no cut exists, and then no layer turn is made.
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
					// Layer turns on a locked face are skipped, but whole-puzzle spins always run.
					if(!(zhuanceng==0||(Locked[mz%12]==1)))
					{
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
			// Accepted form: optional "12" or "2", a letter, an optional apostrophe, an optional
			// '2', then ';'. The method also sets zhuanceng.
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
			// Every string from getFormula ends with ';', which stops the scan before the end.
			if("YJBXDZLURWVFyjbxdzlurwvf".indexOf(s.charAt(i))<0) 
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
			int i,j,k,ptr,ptr2;
			String s;

			j = zifugeshu(acr,';');
			// Formula is replaced only when acr contains a ';'.
			if(j!=0) Formula = new String[j+1];
			j = zifugeshu(acr,'&');  //段数
			// Row s holds the first move index of segment s and the open-bracket count at that
			// point.
			FormulaBS = new int[j+2][2];  //第一[]包括每段公式数和括号数
			Fshuoming = new String[j+2];
			j = zifugeshu(acr,'(');  //括号数
			// Each bracket row holds its first move, its end move (exclusive) and its repeat
			// count. An end of -1 means the bracket is still open.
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
					// A {description} is read only at the start of a segment.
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
						// A ')' closes the innermost bracket that is still open. Without digits
						// the count is 0.
						for(ptr2=FkuohaoNum-1;ptr2>=0;ptr2--)
							if(FormulaKH[ptr2][1] == -1)  //找出相关括号，并存入次数和命令序号
							{
								FormulaKH[ptr2][1] = FormulaMoves;   //写入括号最后的命令序号
								FormulaKH[ptr2][2] = k;  //写次数
								break;
							}
						// One more character after the digits is skipped.
						j++;
					}
					continue;  // 继续分析
				}

				while(j<acr.length()&&acr.charAt(j)==' ') j++; //去空格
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
						Formula[FormulaMoves] = s;//存入命令
						FormulaMoves++;
					}
				}
				// When nothing was consumed, one character is skipped so the loop always advances.
				if(i==j) j++;
			}

			// This adds a closing row, so segment s spans FormulaBS[s][0] to FormulaBS[s+1][0].
			// Example: "Y;J;&B;" gives rows 0, 2 and 3.
			if(FormulaMoves > FormulaBS[FormulaNum][0]) 
			{
				FormulaNum++;
				FormulaBS[FormulaNum][0] = FormulaMoves;  //当前位置
				FormulaBS[FormulaNum][1] = FkuohaoNum;
			}
		}
}
