import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet that shows the cube and exports its state. Modifier keys set flags, F-keys swap the text
 * panel's contents, and the colour boxes pick the paint colour and paint mode.
 */
public final class Cube12ZPlay extends Applet implements Runnable,MouseListener, MouseMotionListener,KeyListener,ItemListener{
	private TextArea tf;
	private Label lb;
	private Panel pl;
	private Checkbox tcdk=new Checkbox("单块",cbg,true),tczm=new Checkbox("整面",cbg,false),tcqb=new Checkbox("全部",cbg,false);
	private Panel colorpl;
	private Checkbox []colorbox=new Checkbox[22];
	private Panel dangqiancolorpl;
	private Canvas dqc=new Canvas();
	private int dqcolor=1,tcfangshi=1,tczhuangtai=0,tsflag=0,coloredit=0; // tczhuangtai: 0 转动状态，1 颜色编辑状态
	private int top,texttop;
	private Pice Cube[];
	private int zkuaishu;
	private String gongshi,Mtext,initScript,Discuz,html,qtcs;

	private static final String []paramsname={"Order","Formula","fonttype","bgcolor","butbgcolor","hlcolor","bgColor2","locked","colors","Speed","buttonbar","bianshuxing"};
	/**
	 * These are static, so every instance on the page shares the modifier flags. keyPressed sets
	 * each to 1 and keyReleased sets it back to 0.
	 */
	static int shiftkey,controlkey,altkey;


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
    		// F2 and F8 move the label and text area to texttop and hide the colour panels.
    		// tczhuangtai=0 returns to turning mode.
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
        	// The Discuz text is rebuilt before it is shown, so it matches the current cube.
        	shengchengdiscuz();
        	lb.setText("魔方吧Discuz代码");
        	lb.setLocation(0, top);
        	tf.setText(Discuz);
        	tf.setLocation(0, top+20);
        }else if (keyCode == KeyEvent.VK_F6) {///////////////////////////////////////F6,输出网页html代码////////////////////////////
        	lb.setText("网页html代码");
        	lb.setLocation(0, top);
        	// The html string is rebuilt here, before setText uses it.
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
        	// F9 acts only when coloredit is 1. Otherwise the key is ignored.
        	if(coloredit==1) {
        		lb.setLocation(0, texttop);
        		tf.setLocation(0, texttop);
        		dangqiancolorpl.setVisible(true);
        		pl.setVisible(true);
        		colorpl.setVisible(true);
        		// Mtext becomes empty rather than null, so the exports still write an empty script
        		// param. With initScript null, the initScript param is left out.
        		Mtext="";
        		initScript=null;
        		// tsflag=1 makes every exporter write the Face strings from the live piece colours
        		// instead of the page's Face params.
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
        	// Index 1 is Formula. It is skipped here because gongshi is appended after the faces.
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
	        	// Each facelet whose 1-based mian equals k+1 adds one character, in piece order
	        	// and then facelet order. The character is its colour index in 0-9a-l, so colour
	        	// 11 is written as 'b'. This covers the 22 colour boxes.
	        	for(int len=0;len<zkuaishu;len++) {
	        		for(int i=0;i<Cube[len].ms;i++) if(Cube[len].fp[i].mian-1==k) Discuz+=""+"0123456789abcdefghijkl".charAt(Cube[len].fp[i].c);
	        	}
	        	Discuz+="[/param]\n";
	        }
		}	
        // The Formula param is written only when gongshi is longer than 2 characters.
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
	        		for(int i=0;i<Cube[len].ms;i++) if(Cube[len].fp[i].mian-1==k) html+=""+"0123456789abcdefghijkl".charAt(Cube[len].fp[i].c);
	        	}
	        	html+="\" />\n";
	        }
		}	
        if(gongshi.length()>2) html+="<param name=\"Formula\" VALUE=\""+gongshi+"\" />\n";
        if(initScript!=null) html+="<param name=\"initScript\" VALUE=\""+initScript+"\" />\n";
        if(Mtext!=null) html+="<param name=\"script\" VALUE=\""+Mtext+"\" />\n";
        html+="</APPLET></p>\n";
    }

	/**
	 * These are settings for the tool's other-parameters field, one per line as name=value;.
	 */
	void shengchengqtcs() {///////////////////////////////////////生成其他参数代码////////////////////////////
		qtcs="";
        for(int k=0;k<12;k++) {
        	// Order, Formula, locked, Speed and bianshuxing are left out. Only display settings
        	// and the faces are written.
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
	        		for(int i=0;i<Cube[len].ms;i++) if(Cube[len].fp[i].mian-1==k) qtcs+=""+"0123456789abcdefghijkl".charAt(Cube[len].fp[i].c);
	        	}
	        	qtcs+=";\n";
	        }
		}	
    }

	@Override
	public void itemStateChanged(ItemEvent evt) {
		// dqcolor becomes the index of the first checked colour box. The exporters write that same
		// index as a colour character.
		int k=-1;
		for(k=0;k<22;k++) {
			if(colorbox[k].getState()) break;
		}
		dqc.setBackground(new Color(colors[k][0],colors[k][1],colors[k][2]));
		dqcolor=k;
		// tcfangshi is 1, 2 or 3 to match the single-piece, whole-face and all boxes. If more than
		// one is checked, the last check wins.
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
	public void keyTyped(KeyEvent arg0) {
	}	

}
