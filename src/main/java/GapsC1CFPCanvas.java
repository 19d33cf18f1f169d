/*
 * Draws a running model on one AWT canvas: three panels, each frameWidth/3 wide, sit in a row,
 * with a strip below them. The left panel shows a (D, g) parameter plane with curves read from
 * resource files and a red dot at the current D and g. The middle panel shows the Je–Ji
 * trajectory, and the right panel plots sc.getne and sc.getni across phase pmin..pmax. The strip
 * scrolls a Je and Ji time trace. The first paint builds the off-screen images and starts a
 * thread; the thread steps sc, draws into those images and copies only the changed rectangles to
 * the screen through gthis, while paint redraws whole images.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * ここでは絵を描いているだけで，計算は sc が行う．
 */
public class GapsC1CFPCanvas extends Canvas implements Runnable, MouseListener {
	GapsC1CFP sc;
	GapsC1CFP_Main app;
  //計算スレッド
  Thread mythread = null;

	//Applet用
    Graphics gparam, gthis, gj, gne, gjt;
    /**
     * paramimage, jimage and neimage are xsize by ysize and jtimage is 3*xsize by jtsize; each is
     * drawn through its own Graphics (gparam, gj, gne, gjt).
     */
    Image paramimage, jimage, neimage, jtimage;

    int mywidth, myheight;
		//最初の paint を通るまでtrue
		public boolean isFirst=true;
		//thread を終了するときにtrue
		public boolean shouldStop=false;

    /**
     * Pixel position of the last trajectory point in the phase panel, where the next segment
     * starts.
     */
    int xprev, yprev;
    /**
     * A figure is drawn when its counter equals its limit, and the counter then restarts at 0
     * before the end-of-loop increment, so the first drawing comes after 17 steps and later ones
     * every 16.
     */
    int count=0, COUNTMAX;
    int count_n=0, COUNTMAX_n;
    int count_jt=0, COUNTMAX_jt;
    int xsize, ysize;
    int jtsize=70;
    /**
     * Column of jtimage that the time trace writes next; it wraps to 0 after 3*xsize-1.
     */
    int jtnow=0;
    int jeprev_y, jiprev_y;
    Color neCol, niCol, nBack, jtBack;
    /**
     * jemin..jemax and jimin..jimax scale the time strip; the *_phase maxima scale the phase panel
     * and are divided by the zoom factor in setzoom.
     */
    public double jemin=0.0, jemax=0.6;
    public double jimin=0.0, jimax=0.6;
    public double jemax_phase=0.16, jimax_phase=0.6;
    public static double nmin=0.0, nmax=4, pmin=-Math.PI, pmax=Math.PI;
    int color0, color1, color0r, color0g, color0b, color1r, color1g, color1b;
    /**
     * nmaxprev is the smallest row (highest point) that the previous distribution curves reached;
     * rows above it still hold background.
     */
    int nmaxprev=0, nmaxnow;
    String filehopf, filehopfu, filesn, filehb;

    //paramimage での描画位置
    double D, g;
    /**
     * Dmin and Dmax hold natural logs, because the D axis is logarithmic.
     */
    double Dmin, Dmax, gmin, gmax;
    int pointsize = 7;

    //フレームごとの描画を行えばtrue
    boolean drawnFigures;
    
  /**
   * Only stores values and builds colours here; the images are created by the first paint, because
   * the canvas must be on screen before createImage can work.
   */
  public GapsC1CFPCanvas(GapsC1CFP sc, int frameWidth, int ysize, int neRgb, int niRgb, int nBackRgb,
						int jtBackRgb, GapsC1CFP_Main app) {
	this.sc = sc;
	//１フレームのwidth の1/3 が各画像の幅
	this.xsize = frameWidth/3;
	this.ysize = ysize;

	color0 = 0xffff0000; color1 = 0xffffff00;
	// Splits the two trajectory colours into channels: red gives 255,0,0 and yellow gives
	// 255,255,0.
	color0r = (color0 & 0xff0000) >> 16;
	color0g = (color0 & 0xff00) >> 8;
	color0b = (color0 & 0xff);
	color1r = (color1 & 0xff0000) >> 16;
	color1g = (color1 & 0xff00) >> 8;
	color1b = (color1 & 0xff);

	D = sc.getD();
	g = sc.getgext();
	this.app = app;
	Dmin = Math.log( this.app.getDmin());
	Dmax = Math.log( this.app.getDmax());
	gmin = this.app.getgmin();
	gmax = this.app.getgmax();

	addMouseListener(this);

	// ORing with 0xff000000 forces full alpha, whatever the top byte of the argument was.
	neCol = new Color(0xff000000 | neRgb);
	niCol = new Color(0xff000000 | niRgb);
	nBack = new Color(0xff000000 | nBackRgb);
	jtBack = new Color(0xff000000 | jtBackRgb);
	setBackground(Color.white);

	COUNTMAX = 16;
	COUNTMAX_n = 80;
	// For example, with dt = 0.01 this gives 75 steps, so each time-strip column covers 0.75 time
	// units.
	COUNTMAX_jt = (int) (0.75/this.sc.getdt());

	drawnFigures = false;
    }

	//計算を始める
    public void startCalc() {
	// A second call while the thread is running does nothing.
	if (mythread == null) {
	    shouldStop=false;
	    mythread = new Thread (this);
	    mythread.start ();
	}
    }

    //画面再描画とき
    public void paint (Graphics g) {
      // The images, gthis and the curves are set up once, before the thread starts, so the thread
      // never draws into null Graphics.
      if(isFirst){
      paramimage = createImage(xsize,ysize);
      jimage = createImage(xsize,ysize);
      neimage = createImage(xsize,ysize);
      jtimage = createImage(3*xsize,jtsize);

      gthis = getGraphics();

		gparam = paramimage.getGraphics();
    	gj = jimage.getGraphics();
   		gne = neimage.getGraphics();
   		gjt = jtimage.getGraphics();

				gjt.setColor(jtBack);
				gjt.fillRect(0,0,3*xsize,jtsize);

				// prepareParameters needs gparam and gthis, so it must follow the lines above.
				prepareParameters(1);
				clearField();
				startCalc();
				//一度，ここを通ったら，２度と通らない
				isFirst=false;
			}

			g.drawImage(paramimage,0,0,this);
    	// The dot is drawn after the parameter image is copied; otherwise the image would cover
    	// it.
    	drawParamPoint();
    	g.drawImage(jimage,xsize,0,this);
    	g.drawImage(neimage,2*xsize,0,this);
    	g.drawImage(jtimage,0,ysize,this);
    }


    //filehopf などの値を調整し，分岐図を描く
    public void prepareParameters (int paramset) {
	// Only sets 0 and 1 are known; any other value returns before clearing or drawing anything.
	switch (paramset) {
	case 0:
	    filehopf = "hopf0.dat";
	    filesn = "sn0.dat";
	    filehb = "hb0.dat";
	    filehopfu = "hopfu0.dat";
	    break;
	case 1:
	    filehopf = "hopf1.dat";
	    filesn = "sn1.dat";
	    filehb = "hb1.dat";
	    filehopfu = "hopfu1.dat";
	    break;
	default: return;
	}
	gparam.setColor (Color.white);
	gparam.fillRect (0,0,xsize,ysize);

	// Each file starts with a line giving a first point as "g D"; each later line draws a segment
	// from the point before it. The same pattern repeats for all four files.
	InputStream iStreamTemp = getClass().getResourceAsStream(filehopf);
            InputStreamReader streamReaderTemp = new InputStreamReader( iStreamTemp );
            BufferedReader reader = new BufferedReader( streamReaderTemp );
            try {
                String line = reader.readLine();
				StringTokenizer token = new StringTokenizer(line);
				double gprev = Double.valueOf(token.nextToken()).doubleValue();
				double Dprev = Double.valueOf(token.nextToken()).doubleValue();
				String s;
				gparam.setColor (Color.black);
				while ((s = reader.readLine()) != null) {
				    StringTokenizer stk = new StringTokenizer(s);
				    double gnow = Double.valueOf(stk.nextToken()).doubleValue();
				    double Dnow = Double.valueOf(stk.nextToken()).doubleValue();
				    gparam.drawLine (D2i(Dnow),g2i(gnow),D2i(Dprev),g2i(gprev));
				    gprev = gnow;
				    Dprev = Dnow;
				}
			} catch (java.io.IOException ioe) {
				// A read error skips the rest of this file only; the next files are still drawn.
				System.out.println("could not read");
			}


	iStreamTemp = getClass().getResourceAsStream(filesn);
            streamReaderTemp = new InputStreamReader( iStreamTemp );
            reader = new BufferedReader( streamReaderTemp );
            try {
                String line = reader.readLine();
				StringTokenizer token = new StringTokenizer(line);
				double gprev = Double.valueOf(token.nextToken()).doubleValue();
				double Dprev = Double.valueOf(token.nextToken()).doubleValue();
				String s;
				gparam.setColor (Color.black);
				while ((s = reader.readLine()) != null) {
				    StringTokenizer stk = new StringTokenizer(s);
				    double gnow = Double.valueOf(stk.nextToken()).doubleValue();
				    double Dnow = Double.valueOf(stk.nextToken()).doubleValue();
				    gparam.drawLine (D2i(Dnow),g2i(gnow),D2i(Dprev),g2i(gprev));
				    gprev = gnow; Dprev = Dnow;
				}
			} catch (java.io.IOException ioe) {
				System.out.println("could not read");
			}



	iStreamTemp = getClass().getResourceAsStream(filehb);
            streamReaderTemp = new InputStreamReader( iStreamTemp );
            reader = new BufferedReader( streamReaderTemp );
            try {
                String line = reader.readLine();
				StringTokenizer token = new StringTokenizer(line);
				double gprev = Double.valueOf(token.nextToken()).doubleValue();
				double Dprev = Double.valueOf(token.nextToken()).doubleValue();
				String s;
				gparam.setColor (Color.black);
				while ((s = reader.readLine()) != null) {
				    StringTokenizer stk = new StringTokenizer(s);
				    double gnow = Double.valueOf(stk.nextToken()).doubleValue();
				    double Dnow = Double.valueOf(stk.nextToken()).doubleValue();
				    gparam.drawLine (D2i(Dnow),g2i(gnow),D2i(Dprev),g2i(gprev));
				    gprev = gnow; Dprev = Dnow;
				}
			} catch (java.io.IOException ioe) {
				System.out.println("could not read");
			}

	iStreamTemp = getClass().getResourceAsStream(filehopfu);
            streamReaderTemp = new InputStreamReader( iStreamTemp );
            reader = new BufferedReader( streamReaderTemp );
            try {
                String line = reader.readLine();
				StringTokenizer stk = new StringTokenizer(line);
				double gprev = Double.valueOf(stk.nextToken()).doubleValue();
				double Dprev = Double.valueOf(stk.nextToken()).doubleValue();
				String s;
				gparam.setColor (Color.black);
				while ((s = reader.readLine()) != null) {
				    StringTokenizer stk2 = new StringTokenizer(s);
				    double gnow = Double.valueOf(stk2.nextToken()).doubleValue();
				    double Dnow = Double.valueOf(stk2.nextToken()).doubleValue();
				    gparam.drawLine (D2i(Dnow),g2i(gnow),D2i(Dprev),g2i(gprev));
				    gprev = gnow; Dprev = Dnow;
				}
			} catch (java.io.IOException ioe) {
				System.out.println("could not read");
			}

	// The curves are copied to the screen, which covers the old dot, so the dot is drawn again.
	gthis.drawImage(paramimage,0,0,this);
	eraseParamPoint();
	drawParamPoint();
    }

    public void setD (double D) {
	this.D = D;
    }
    public void setg (double g) {
	this.g = g;
    }

	//以前描いた赤い点の周りを paramimage で描き直して消す
    public void eraseParamPoint() {
	// Copies back a square of paramimage one pixel wider than the dot on each side (centre ±4 for
	// pointsize 7) at the current D and g, so it must run before D and g change.
	gthis.drawImage (paramimage,
			  D2i(D)-pointsize/2-1, g2i(g)-pointsize/2-1, D2i(D)+pointsize/2+1, g2i(g)+pointsize/2+1,
			  D2i(D)-pointsize/2-1, g2i(g)-pointsize/2-1, D2i(D)+pointsize/2+1, g2i(g)+pointsize/2+1, this);
    }
    public void drawParamPoint() {
	gthis.setColor (Color.red);
	gthis.fillOval (D2i(D) - pointsize/2, g2i(g) - pointsize/2, pointsize, pointsize);
    }
	//Jejiのパターンと確率分布を消す
    public void clearField() {
	gj.setColor (Color.black);
	gj.fillRect (0, 0, xsize, ysize);
	gne.setColor (nBack);
	gne.fillRect (0, 0, xsize, ysize);
    }

    /**
     * AWT's default update clears the background before paint; calling paint directly skips that
     * clear.
     */
    public void update (Graphics g){
      paint(g);
    }

    //Je Jiと画像上のピクセルと関係
    int j2x (double xx) { return (int)( ((xx) - jemin) * xsize/(jemax_phase - jemin)); }
    /**
     * Ji grows upward: with ysize 300 and jimax_phase 0.6, Ji = 0.3 maps to row 150.
     */
    int j2y (double xx) { return (int)( ((xx) - jimin) * (-ysize)/(jimax_phase - jimin) + ysize); }
    int jet2y (double xx) { return (int)( ((xx) - jemin) * (-jtsize)/(jemax - jemin) + jtsize); }
    int jit2y (double xx) { return (int)( ((xx) - jimin) * (-jtsize)/(jimax - jimin) + jtsize); }

    /**
     * Maps a segment length linearly onto red-to-yellow: d = 0 gives yellow, d ≥ 5 gives red, and
     * d = 2.5 gives logv 128, about halfway.
     */
    public int l2col(double d){
	double logmin=0., logmax=5;
	int logv;

	logv=255-(int)(255*(d-logmin)/(logmax-logmin));
	if (logv>255) logv=255;
	if (logv<0)   logv=0;

	return ( 0xff000000 |
		 ((color0r + (color1r-color0r)*(logv)/255) << 16) |
		 ((color0g + (color1g-color0g)*(logv)/255) << 8) |
		 (color0b + (color1b-color0b)*(logv)/255) );
    }

    //GapsC1CFPCanvas の計算スレッドを定義
    public void run() {
	int xx, yy;
	double logdist;

	//t=10 まで計算を進める
	while(sc.gett()<10.){
	  // Steps are taken without drawing until sc.gett() reaches 10.
	  sc.nextstep(); sc.nextcopy();
	}

  //初期位置
  xprev = j2x(sc.getJe()); yprev = j2y(sc.getJi());
  jeprev_y = jet2y(sc.getJe());
	jiprev_y = jit2y(sc.getJi());
	// shouldStop is checked once per step, so after stopCalc the current step still finishes.
	while(!shouldStop){
  	sc.nextstep (); sc.nextcopy ();
	if (count == COUNTMAX) {
	    count = 0;
	     xx = j2x(sc.getJe());
	     yy = j2y(sc.getJi());
	    // A segment is drawn if at least one end lies inside the panel; segments wholly outside
	    // are skipped.
	    if ((xx >= 0 && xx < xsize && yy>= 0 && yy < ysize) ||
		(xprev >= 0 && xprev < xsize && yprev>= 0 && yprev < ysize)) {
		// Length in pixels of the segment on screen; its colour shows how fast the state moved.
		logdist = Math.sqrt((xx-xprev)*(xx-xprev)+(yy-yprev)*(yy-yprev));
		gj.setColor (new Color(l2col(logdist)));
		gj.drawLine (xprev,yprev,xx,yy);
		// Copies only the segment's bounding box plus one pixel to the middle panel, offset by
		// xsize.
		gthis.drawImage (jimage,
					  xsize+Math.min(xprev,xx)-1, Math.min(yprev,yy)-1, xsize+Math.max(xprev,xx)+1, Math.max(yprev,yy)+1,
					  Math.min(xprev,xx)-1, Math.min(yprev,yy)-1, Math.max(xprev,xx)+1, Math.max(yprev,yy)+1, this);
	    }
	    // The previous point moves on even when nothing is drawn, so the line resumes correctly
	    // when the path comes back into view.
	    xprev = xx;
	    yprev = yy;

	    drawnFigures = true;
	}

	// 確率分布を描画
	if (count_n == COUNTMAX_n) {
	    count_n = 0;
	    drawProbability();

	    drawnFigures = true;
	}


	    if (count_jt == COUNTMAX_jt) {
		count_jt = 0;
		drawJeJi();

		drawnFigures = true;
	      }

	//描いたら少し休む
	if(drawnFigures){
	  try
	  {
		  // The short pause is taken only in loops that drew something, giving the event thread
		  // time to run.
		  Thread.sleep (10);
		  drawnFigures = false;
	  }
	  catch( InterruptedException e ){}
	}

	count++; count_n++; count_jt++;
	}
    }

    /**
     * Writes one column of the scrolling strip per call, overwriting the oldest column in place.
     */
    public void drawJeJi() {
	int xhere;

	jtnow ++;
	while (jtnow >= 3*xsize) jtnow -= 3*xsize;

	xhere = jtnow;

	int e_now = jet2y( sc.getJe());
	int i_now = jit2y( sc.getJi());
	// At column 0 no segment is drawn, so no line joins the right edge to the left; the previous
	// heights are still updated.
	if( jtnow > 0 ){
    // A white column just ahead of the newest column marks where the trace is.
    if (xhere<3*xsize-1){
			gjt.setColor (Color.white);
			gjt.drawLine (xhere+1, 0, xhere+1, jtsize);
		    }
	    gjt.setColor (jtBack);
	    gjt.drawLine (xhere, 0, xhere, jtsize);



	    gjt.setColor (neCol);
	    gjt.drawLine (xhere - 1, jeprev_y, xhere, e_now);
	    gjt.setColor (niCol);
	    gjt.drawLine (xhere - 1, jiprev_y, xhere, i_now);
  }
  // Copies a column about 4 pixels wide around xhere to the strip at y = ysize.
  gthis.drawImage (jtimage, xhere-2, ysize, xhere+2, ysize+jtsize, xhere-2, 0, xhere+2, jtsize, this);

	jeprev_y = e_now; jiprev_y = i_now;
    }


	//xprevとyprev の位置をもどす、
    public void resetPrev() {
      // Moves the trajectory start to the current state, so the next segment does not link to a
      // stale point.
      xprev = j2x(sc.getJe());  yprev = j2y(sc.getJi());
   }

    //ne, ni の分布を描画
    public void drawProbability() {
	int yprev, ynow;

	// neimage の前回の描画の最大値までを nBack で描き直す
	// あまり重要ないので，nmaxprev で十分
	gne.setColor (nBack);
	// Only rows from nmaxprev down can hold old curves, so only they are cleared.
	gne.fillRect (0, nmaxprev, xsize, ysize-nmaxprev);

	// i2x maps column i to phase i*(pmax-pmin)/xsize+pmin, so column xsize/2 is phase 0. n2p maps
	// n from nmin..nmax to rows ysize-1..0: with ysize 300, n = 2 gives row 150.
	yprev = n2p(sc.getne(pmin));
	ynow = n2p(sc.getne(i2x(1)));
	gne.setColor (neCol);

	nmaxnow = ysize-1;

	for (int i = 0; i < xsize-1; i ++) {
	    ynow = n2p(sc.getne(i2x(i+1)));
	    // Records the highest point drawn, so that the next call clears it and the copy below
	    // includes it.
	    if (ynow < nmaxnow ) nmaxnow = ynow;   // とりあえず, 描いてあるこの範囲はnBack で描き直す
	    gne.drawLine (i, yprev, i+1, ynow);
	    yprev = ynow;
	}

	yprev = n2p(sc.getni(pmin));
	ynow = n2p(sc.getni(i2x(1)));
	gne.setColor (niCol);
	for (int i = 0; i < xsize-1; i ++) {
	    ynow = n2p(sc.getni(i2x(i+1)));
	    if (ynow < nmaxnow ) nmaxnow = ynow;   // とりあえず, 描いてあるこの範囲はnBack で描き直す
	    gne.drawLine (i, yprev, i+1, ynow);
	    yprev = ynow;
	}

	// 前回と今回の高いほうから下を画面に描く
	int ytop = Math.min (nmaxnow, nmaxprev);
	// Copies from whichever is higher, the old or the new curve top, so the old curves are also
	// overwritten on screen.
	gthis.drawImage (neimage, 2*xsize, ytop, 3*xsize-1, ysize, 0, ytop, xsize-1, ysize, this);
	// Saved so the next call knows which rows to clear.
	nmaxprev = nmaxnow;
    }

    //ピクセル->大きさ
    public double i2x(int i) { return (i * (pmax-pmin)/xsize + pmin); }
    //大きさ->ピクセル
    public int n2p (double x) { return ( (int)((x-nmin) * (-ysize+1)/(nmax-nmin)) + ysize-1 ); }
    /**
     * The log scale puts D = sqrt(Dmin*Dmax) at column xsize/2.
     */
    public int D2i (double D) {return ( (int)((Math.log(D) - Dmin) * xsize / (Dmax - Dmin)) ); }
    /**
     * gmax maps to row 0 and gmin to row xsize; the vertical span is measured in xsize pixels.
     */
    public int g2i (double g) {return ( (int)(-(g - gmin) * xsize / (gmax - gmin) + xsize) ); }

    /**
     * i2D inverts D2i; i2g uses xsize-1, so row 0 gives gmax and row xsize-1 gives gmin.
     */
    public double i2D(int i) { return Math.exp ( (i * (Dmax-Dmin)/xsize + Dmin) ); }
    public double i2g(int i) { return ( ((xsize-1-i) * (gmax-gmin)/(xsize-1) + gmin) ); }

    public void stopCalc() {
	// The loop ends at its next check, and clearing mythread lets startCalc create a new thread.
	shouldStop=true;
	mythread = null;
	sc = null;
    }

    public void mouseClicked(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mousePressed(MouseEvent e){}
    /**
     * Any release point is converted to (D, g), but app.setValues is called only when app.inArea
     * accepts the pair.
     */
    public void mouseReleased(MouseEvent e){
				double newX = this.i2D(e.getX());
				double newg = this.i2g(e.getY());
				if(this.app.inArea(newX,newg)){
					this.app.setValues(newX,newg);
				}
    }


    public void setzoom(double zoom){
      // A zoom of 2 halves both phase maxima (0.16 to 0.08), so the trajectory appears twice as
      // large.
      jemax_phase = 0.16/zoom;
      jimax_phase = 0.6/zoom;

      // The old trajectory used the previous scale, so the panel is cleared.
      gj.setColor (Color.black);
      gj.fillRect (0, 0, xsize, ysize);

      repaint();

    }
}
