import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class Cube12ZPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener,
        ItemListener {
    private Pice[] Cube;
    /**
     * Indices into Cube; Paixu reorders these, never Cube itself.
     */
    private int[] XCube;
    private double jianxi = 0.0005;

    // Cuts the piece with the plane and returns the part on side bb, closed by a new face along the cut.
    Pice qiege(Pice pice, plane lplane, int bb) {
        int i, j, k, b, n;
        int sds = 0, sms = 0, mms = 0, mme = 0, mmgg = 0;
        int[][] dd = new int[pice.ds][3];
        int[][] mm = new int[pice.ms][4];
        double cha;
        cha = jianxi;
        // With bb 0, a vertex counts as side 0 only when more than jianxi above the plane. With bb
        // 1, it counts as side 1 only when at least jianxi below. So neither call keeps a vertex
        // lying within jianxi of the plane.
        if (bb == 0) cha = -jianxi;
        int dds = 0, dde = 0, dfs = 0, dfe = 0;
        for (i = 0; i < pice.ds; i++) {
            if ((lplane.a * pice.p[i].x + lplane.b * pice.p[i].y + lplane.c * pice.p[i].z
                    - lplane.d + cha) > 0) {
                // dd[i][0] and dd[i][1] are the vertex's index in the new piece for side 0 and
                // side 1, and dd[i][2] is its side. Kept vertices are copied below in original
                // order so these indices stay valid.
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
        // Assumes each straddling face crosses the plane on exactly two edges. That gives one new
        // vertex per straddling face and an mmgg-sided cap. Cutting a cube midway, parallel to two
        // faces, gives 4 kept plus 4 new vertices and 1 + 4 + 1 = 6 faces. Expects mmgg of at
        // least 1, since the point added after the first clipped face takes slot sds.
        Pice xxPice = new Pice(sds + mmgg, sms + mmgg + 1);
        xxPice.sx = pice.sx;
        xxPice.gl = pice.gl;
        int oo, pp, start;
        int yy = 0;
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
        for (i = 0; i < pice.ms; i++) {
            if (mm[i][3] == 2) {
                if (bb == 0) {
                    for (j = 0; j < pice.fp[i].ds; j++) {
                        // j is a dropped vertex and b steps to the first kept one, so b is at
                        // least 1 and j + b - 1 never goes negative. mm1 to mm2 is the edge
                        // entering the kept run.
                        if (dd[pice.fp[i].xh[j]][2] == 1) break;
                    }
                    for (b = 0; b < pice.fp[i].ds; b++) {
                        if (dd[pice.fp[i].xh[(j + b) % pice.fp[i].ds]][2] == 0) break;
                    }
                    mm1 = pice.fp[i].xh[(j + b - 1) % pice.fp[i].ds];
                    mm2 = pice.fp[i].xh[(j + b) % pice.fp[i].ds];
                    xxPice.p[yy] = getjiaodian(pice, lplane, bb, mm1, mm2);
                    yy++;
                    start = (j + b) % pice.fp[i].ds;
                    for (k = 0; k < pice.fp[i].ds; k++) {
                        if (dd[pice.fp[i].xh[(start + k) % pice.fp[i].ds]][2] == 1) break;
                    }
                    // The clipped face is the entry point, the k kept vertices, then the exit
                    // point; the exit point gets index yy and is created after this face.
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
                    // The break leaves oo on the first dropped vertex after the run, so mm3 is
                    // dropped and mm4 kept. That is the same dropped-then-kept order as mm1, mm2,
                    // so getjiaodian measures t from the dropped end.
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
        xxPice.p[yy] = getjiaodian(pice, lplane, bb, mm3, mm4);
        yy++;
        // Follow the cut around the piece: each next cut face starts at the edge where the previous one left.
        pp = 0;
        // A pass that finds no face with entry edge (mm3, mm4) still advances pp, so the loop
        // always ends after at most mmgg - 1 passes.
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
                        // A face sharing an edge runs it the other way, so this face's exit (kept
                        // mm4, then dropped mm3) is the neighbour's entry (dropped mm3, then kept
                        // mm4). The match relies on all faces having a consistent winding.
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
                                    // At the last face all slots are full, so its exit is the
                                    // first intersection point, yy - mmgg, which equals sds.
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
                            // The walk has come back to the entry edge of the first face.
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
        xxPice.fp[xx].xh = new int[mmgg];
        for (n = 0; n < (mmgg); n++)
            xxPice.fp[xx].xh[n] = (yy + n - mmgg) % xxPice.ds;
        // mian 0 lets Paixu use this cap's plane to separate pieces.
        xxPice.fp[xx].c = 0;
        xxPice.fp[xx].mian = 0;

        return xxPice;
    }

    Point3d getjiaodian(Pice pice, plane lplane, int bb, int abi, int abj) {
        Point3d point3d;
        point3d = new Point3d();
        double cha;
        cha = jianxi;
        // The plane is moved jianxi toward the kept side, matching the threshold qiege used to
        // sort vertices.
        if (bb == 0) cha = -jianxi;
        double t, qq;
        // Position along the edge from abi to abj where it meets the shifted plane, kept within the edge.
        qq = lplane.a * (pice.p[abj].x - pice.p[abi].x) + lplane.b * (pice.p[abj].y - pice.p[abi].y)
                + lplane.c * (pice.p[abj].z - pice.p[abi].z);
        // With a·p at abi equal to d - 1, a·p at abj equal to d + 1, and bb 0, t is (1 + 0.0005) /
        // 2 = 0.50025, just past the middle toward the kept end.
        t = (lplane.d - cha - lplane.a * pice.p[abi].x - lplane.b * pice.p[abi].y - lplane.c * pice.p[abi].z) / qq;
        // The clamp keeps the point on the edge if rounding pushes t outside 0 to 1.
        if (t > 1) t = 1;
        if (t < 0) t = 0;
        point3d.x = pice.p[abi].x + t * (pice.p[abj].x - pice.p[abi].x);
        point3d.y = pice.p[abi].y + t * (pice.p[abj].y - pice.p[abi].y);
        point3d.z = pice.p[abi].z + t * (pice.p[abj].z - pice.p[abi].z);
        return point3d;
    }

    /**
     * ii is a position in XCube, not an index into Cube. Takes the three face vertices chosen by
     * fp[j].dd through dbh3 (after dbh7 when mxbl is nonzero) and projects them with dbh5xx and
     * dbh5yy. Returns true when the projected triangle has positive signed area; the sign flips
     * when the face is seen from its other side.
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
        // Twice the signed area: (0,0), (1,0), (0,1) gives 1. Collinear points give 0 and so
        // false.
        if ((x1 * y2) + (y1 * x3) + (x2 * y3) - (y2 * x3) - (x1 * y3) - (y1 * x2) > 0) {
            np = 1;
        }
        if (np == 1) return true;
        else return false;
    }

    /**
     * Unit-normal plane through three face vertices picked by fp[ll].dd, with normal (p1 - p3) ×
     * (p2 - p3) and d the normal dotted with p3. Falls back to x = 1 when ll is not below ms or
     * the points are collinear.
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
            // For p1 (1,0,0), p2 (0,1,0), p3 at the origin, the normal is (0,0,1) and d is 0,
            // becoming -0.0005 after the shift.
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
                // Moves the plane jianxi against its normal.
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
     * Reorders XCube[pb..pe) using an explicit stack of ranges in st and ed. A range is split by
     * the first mian-0 face plane that leaves both groups non-empty without aborting, and
     * mianxianshi decides which group goes first. A range with no such plane keeps its order.
     */
    void Paixu(int pb, int pe, int mxbl) {
        int kp, i, j, k;
        int st[], ed[];
        // Ranges on the stack are disjoint and non-empty, so there are never more than pe - pb
        // entries; the 60 slots cap pe - pb at 60.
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
        new plane();
        st[0] = pb;
        ed[0] = pe;
        a1 = a2 = 0;
        while (kp >= 0) {
            // A single piece needs no ordering.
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
                            // A result of 0 goes to l1, 1 goes to l2, and 2 abandons this plane.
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
                        if (px == 2 || a1 == 0 || a2 == 0) continue;
                        pdd = 1;
                        // Must run before XCube is rewritten, because mianxianshi reads
                        // Cube[XCube[i]] by position.
                        if (mianxianshi(i, j, mxbl)) {
                            for (m = 0; m < a1; m++) {
                                XCube[st[kp] + m] = l1[m];
                            }
                            for (m = 0; m < a2; m++) {
                                XCube[st[kp] + a1 + m] = l2[m];
                            }
                            // After the push, the top entry holds the second group and is
                            // processed next, while kp - 1 keeps the first.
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
            // No plane splits this range, so it is popped in its current order.
            if (pdd == 0) kp--;
        }
    }
}
