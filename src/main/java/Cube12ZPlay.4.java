import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

public final class Cube12ZPlay extends Applet implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener{
        
	private double da11,  da12,  da13,
			da21,  da22,  da23,
			da31,  da32,  da33;

	private double sa11,  sa12,  sa13,
			sa21,  sa22,  sa23,
			sa31,  sa32,  sa33;

	private double factor_x,  factor_y,
			xx0,  yy0,  zz0,
			xx1,  yy1,  zz1;
	private int LineW;
        
	private MianXZ[]Mxz=new MianXZ[31];
	
	private int[]XCube;

	private int kezhuanceng=1;
	private double jianxi=0.0005;
	private int zkuaishu;
	private int bianshuxing=1;
	private double sina,cosa;

	/**
	 * The plane is shifted by ±jianxi toward the given side. The result is true only if vertices
	 * lie strictly on both sides. A vertex exactly on the shifted plane counts with the
	 * non-positive group.
	 */
	boolean keqie(Pice p,plane pm,int side){
		boolean TureFalse=false;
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
		if ((p1!=0)&&(p2!=0)) TureFalse=true;
		return TureFalse;
		}

	/**
	 * Reorders XCube[startxh..endxh) so each side of plane PN is contiguous and returns the index
	 * where the second group starts. The return is always at least startxh+1, so 0 means no split:
	 * a block gave 2, one side was empty, or the range was empty.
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
			// The side that zmianxianshi reports true for goes first, so the two groups swap order
			// depending on the current view.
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

	boolean zmianxianshi(int pn){
        boolean TureFalse=false;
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
		// Builds three points on a·x+b·y+c·z=d by solving for x, y or z. The squared-coefficient
		// test 0.00001 keeps the divisor away from zero.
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
		// Twice the signed screen-space area of the projected triangle. For (0,0),(1,0),(0,1) it
		// gives 1. The screen y axis points down, so the sign is mirrored relative to a y-up
		// frame.
		ss=xx2[p1]*yy2[p2]+yy2[p1]*xx2[p3]+xx2[p2]*yy2[p3]-yy2[p2]*xx2[p3]-xx2[p1]*yy2[p3]-yy2[p1]*xx2[p2];
		// Planes are grouped by kezhuanceng, and the listed groups have their sign inverted before
		// the test.
		k=pn/kezhuanceng;
		if((k==0)||(k==1)||(k==4)||(k==5)||(k==6)||(k==10))
			ss=-ss;
		if (ss<0)
			TureFalse=true;
		else
			TureFalse=false;
		return(TureFalse);
		}
	/**
	 * True only if no block gives 2 and both sides are non-empty. If zkuaishu is 0 the result is
	 * false.
	 */
	boolean isqiefen(int pn){   //判断切面pn能否把全部块分到两侧
		boolean TureFalse=false;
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
			TureFalse=true;
		else TureFalse=false;
		return TureFalse;
		}

	/**
	 * Left-multiplies da, so the turn is about the screen axes, not the model axes. Temporaries
	 * hold the old rows that are still needed.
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
	 * pp2 and pp must be distinct objects, because pp.x is read again after pp2.x has been
	 * written.
	 */
	void dbh3(Point3d pp2,Point3d pp)
	{
		pp2.x = pp.x * da11 + pp.y * da12 + pp.z * da13;//(a11*x+a12*y+a13*z)
		pp2.y = pp.x * da21 + pp.y * da22 + pp.z * da23;//(a21*x+a22*y+a23*z)
		pp2.z = pp.x * da31 + pp.y * da32 + pp.z * da33;//(a31*x+a32*y+a33*z)
		}

	void dbh4(Point3d pp2,Point3d pp)
	{
		pp2.z = pp.z;
		pp2.x = pp.x * cosa + pp.y * sina;
		pp2.y = -pp.x * sina + pp.y * cosa;
		}

	/**
	 * The normal is multiplied by the transpose of da, which undoes da when da is a pure rotation.
	 * d is kept because a rotation about the origin does not change the plane's distance from it.
	 */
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
	 * Temporaries let pp2 be the same object as pp.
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

	int dbh5x(Point3d pp)
	{
		double x;
		x = pp.x + xx1;
		// Perspective divide. With zz0=10, a depth of 0 keeps the scale and a depth of 10 halves
		// it. A depth of −zz0 divides by zero.
		x = x * zz0 / (zz0 + (pp.z + zz1));
		x = xx0 + factor_x * x;
		return (int)x;
		}

	double dbh5xx(Point3d pp)
	{
		double x;
		x = pp.x + xx1;
		x = x * zz0 / (zz0 + (pp.z + zz1));
		x = xx0 + factor_x * x;
		return x;
		}

	int dbh5y(Point3d pp)
	{
		double y;
		y = pp.y + yy1;
		y = y * zz0 / (zz0 + (pp.z + zz1));
		// Subtracted because screen y grows downward.
		y = yy0 - factor_y * y;
		return (int)y;
		}

	double dbh5yy(Point3d pp)
	{
		double y;
		y = pp.y + yy1;
		y = y * zz0 / (zz0 + (pp.z + zz1));
		y = yy0 - factor_y * y;
		return y;
		}

	/**
	 * Fills sa with a turn of jd degrees about the axis through the origin along Pt. An axis with
	 * y=z=0 takes the direct branch, and the sign there follows the sign of Pt.x.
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
			c22 = Mxz[pn].Pt.z / vi;;
			c32 = -Mxz[pn].Pt.y / vi;;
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
			sa21 = 0.0; sa22 = Math.cos(jd * Math.PI / 180.0);;
			sa31 = 0.0;  sa33 = Math.cos(jd * Math.PI / 180.0);;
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
	 * da becomes da·sa, so the layer turn is applied in model space before the view rotation, the
	 * same order as dbh7 then dbh3.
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
		// Style 1 also applies the pending layer turn sa before the view matrix.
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
			Path2D.Double ply=new Path2D.Double();;
			p1=p.fp[j].dd[0];p2=p.fp[j].dd[1];p3=p.fp[j].dd[2];
			// Points with a determinant of zero or less are treated as facing the viewer, matching
			// the sign used in zmianxianshi.
			if(xx[p.fp[j].xh[p1]]*yy[p.fp[j].xh[p2]]+yy[p.fp[j].xh[p1]]*xx[p.fp[j].xh[p3]]
			   +xx[p.fp[j].xh[p2]]*yy[p.fp[j].xh[p3]]-yy[p.fp[j].xh[p2]]*xx[p.fp[j].xh[p3]]
			   -xx[p.fp[j].xh[p1]]*yy[p.fp[j].xh[p3]]-yy[p.fp[j].xh[p1]]*xx[p.fp[j].xh[p2]]<=0)
				ss=1;
			else ss=0;
			if (ss==1){
				double vx1,vy1,vz1,vx2,vy2,vz2,ax,ay,az,dd;
				vx1=pc2[p.fp[j].xh[p2]].x-pc2[p.fp[j].xh[p1]].x;
				vy1=pc2[p.fp[j].xh[p2]].y-pc2[p.fp[j].xh[p1]].y;
				vz1=pc2[p.fp[j].xh[p2]].z-pc2[p.fp[j].xh[p1]].z;
				vx2=pc2[p.fp[j].xh[p3]].x-pc2[p.fp[j].xh[p2]].x;
				vy2=pc2[p.fp[j].xh[p3]].y-pc2[p.fp[j].xh[p2]].y;
				vz2=pc2[p.fp[j].xh[p3]].z-pc2[p.fp[j].xh[p2]].z;
				// Cross product of two edges gives the face normal. It is normalized so the
				// shading term stays within about ±1.73.
				ax=vy1*vz2-vy2*vz1;
				ay=vz1*vx2-vx1*vz2;
				az=vx1*vy2-vy1*vx2;
				dd=Math.sqrt(ax*ax+ay*ay+az*az);
				ax=ax/dd;
				ay=ay/dd;
				az=az/dd;
				ply.moveTo(xx2[p.fp[j].xh[0]], yy2[p.fp[j].xh[0]]);
				for (p2 = 1; p2 < p.fp[j].ds; p2++)
					ply.lineTo(xx2[p.fp[j].xh[p2]], yy2[p.fp[j].xh[p2]]);

				// The path is closed explicitly back to the first vertex before filling and
				// outlining.
				ply.lineTo(xx2[p.fp[j].xh[0]], yy2[p.fp[j].xh[0]]);
				if(p.gl==0)
				{cr=(int)(colors[p.fp[j].c][0]*0.8+20-20*(ax+ay-az)*0.6);
					cg=(int)(colors[p.fp[j].c][1]*0.8+20-20*(ax+ay-az)*0.6);
					cb=(int)(colors[p.fp[j].c][2]*0.8+20-20*(ax+ay-az)*0.6);
					if (cr>255) cr=255;
					if (cg>255) cg=255;
					if (cb>255) cb=255;
					icolor = new Color(cr*256*256+cg*256+cb);
				}else{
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
}
