/*
 * Runs a simulation model and draws it as a scrolling raster, one pixel column per pass. Each
 * column colors every cell's p_e and p_i values on a scale between the foreground and background
 * colors. A strip below the raster plots the rate_e and rate_i traces. The base class's thread
 * calls ModifyPix once per column. ModifyPix waits until the first paint call has run setup and
 * built the rate image, steps the model, fills column xnow, then draws the rate segment and copies
 * a narrow slice of it into offimageALL. paint then shows offimageALL and rateimage.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class GraphCanvasGapsC1C extends GraphCanvasScan{
	GapsC1C c1c;

	int PixPerCell;
	double pmax, pmin;

	int red, green, blue, redfg, redbg, greenfg, greenbg, bluefg, bluebg;

	int iterateNum;

	// 発火率を表す画像
	Image rateimage;
	Graphics grate;
	Color ratebgColor;
	int rateimh;
	double ratemax = 0.6, ratemin = -0.01;
	int[] ratepixbak, ratepixnow;
	Color rateColor[];

	public GraphCanvasGapsC1C(int wth, int hth, double xmin, double xmax, double ymin, double ymax, String xstr, String ystr, int xleng, int yleng, int fgc, int bgc, GapsC1C cnew){
		super(wth, hth, xmin, xmax, ymin, ymax, xstr, ystr, xleng, yleng);
		c1c = cnew;
		PixPerCell = 1;
		pmax = 2;
		pmin = 0;
		// Each channel is taken from the packed RGB int, so fgc 0xff8000 gives redfg 255, greenfg
		// 128 and bluefg 0.
		redfg = (fgc & 0xff0000) >> 16;
		redbg = (bgc & 0xff0000) >> 16;
		greenfg = (fgc & 0xff00) >> 8;
		greenbg = (bgc & 0xff00) >> 8;
		bluefg = (fgc & 0xff);
		bluebg = (bgc & 0xff);
		// The model takes this many steps per drawn column; dt 0.01 gives 75 steps, and the cast
		// truncates, so a dt above 0.75 gives zero steps.
		iterateNum = (int)(0.75/c1c.getdt());

		// -1 means no earlier trace row yet, and ModifyPix replaces it with the current row on
		// first use.
		ratepixbak = new int[2];
		for(int i=0;i<2;i++)
			ratepixbak[i] = -1;
		ratepixnow = new int[2];
		for(int i=0;i<2;i++)
			ratepixnow[i] = -1;
    	ratebgColor = new Color(0x333333);

    	// ModifyPix draws index 0 for rate_e and index 1 for rate_i.
    	rateColor = new Color[3];
    	rateColor[0] = new Color(0xff6000);
    	rateColor[1] = new Color(0x00ccff);
    	rateColor[2] = new Color(0xffff20);
	}


// オフスクリーンをピクセルで描画
public void paint(Graphics g){
	// The first call only prepares. setup starts the drawing thread, and a rate image a third of
	// myheight tall is built with a white label area left of the axis and a dark plot area.
	// Nothing is blitted until later calls.
	if(isFirst){
		setup();
		rateimh = myheight/3;
		rateimage = createImage(mywidth, rateimh);
		grate = rateimage.getGraphics();
		grate.setColor(Color.white);
		grate.fillRect(0,0,mywidth,rateimh);
		grate.setColor(Color.black);
		grate.drawLine(yaxispos-1,0,yaxispos-1,rateimh);
		grate.drawString("rate",0,rateimh/2);
		grate.setColor(ratebgColor);
		grate.fillRect(yaxispos,0,xpix,rateimh);
		isFirst = false;
	}else{
		g.drawImage(offimageALL,0,0,this);
		g.drawImage(rateimage,0,myheight+10,this);
	}
}
	public void ModifyPix(){
		// isFirst turns false only after rateimage and grate exist, so the thread waits here
		// before touching them.
		while(isFirst){
			 try{
			            gcs_thread.sleep(20);
			        }catch (InterruptedException e){}
		}
		for(int i=0;i<iterateNum;i++){
			c1c.nextstep();
			// The stop flag is checked between model steps, so a stop request ends the pass before
			// this column is colored; run then finishes its pass and exits on the same flag.
			if(shouldStop){
					threadActive = false;
					gcs_thread = null;
					return;
			}
		}
		for(int i=0;i<c1c.getN();i++){
			// Linear map of p_e from [pmin,pmax]=[0,2] onto bg→fg, with clamping to 0..255 below;
			// with redbg 0 and redfg 255, p 0.5 gives 255*0.25 = 63.
			red = (int)((redfg-redbg)*(c1c.p_e(i)-pmin)/(pmax-pmin)+redbg);
			green = (int)((greenfg-greenbg)*(c1c.p_e(i)-pmin)/(pmax-pmin)+greenbg);
			blue = (int)((bluefg-bluebg)*(c1c.p_e(i)-pmin)/(pmax-pmin)+bluebg);
			if(red > 255) red = 255;
			if(red < 0) red = 0;
			if(green > 255) green = 255;
			if(green < 0) green = 0;
			if(blue > 255) blue = 255;
			if(blue < 0) blue = 0;
			// p_e cells take rows N..2N-1 (scaled by PixPerCell), below the p_i rows 0..N-1.
			for(int ypit=(i+c1c.getN())*PixPerCell;ypit<(i+c1c.getN()+1)*PixPerCell;ypit++){
				pixdrawDot(xnow, ypit, 0xff000000 | red << 16 | green << 8 | blue);
				// The white column just ahead of xnow is the moving scan cursor; it is skipped at
				// the last column so no write goes past xpix-1.
				if(xnow < xpix-1)
					pixdrawDot(xnow+1, ypit, 0xffffffff);
			}
			red = (int)((redfg-redbg)*(c1c.p_i(i)-pmin)/(pmax-pmin)+redbg);
			green = (int)((greenfg-greenbg)*(c1c.p_i(i)-pmin)/(pmax-pmin)+greenbg);
			blue = (int)((bluefg-bluebg)*(c1c.p_i(i)-pmin)/(pmax-pmin)+bluebg);
			if(red > 255) red = 255;
			if(red < 0) red = 0;
			if(green > 255) green = 255;
			if(green < 0) green = 0;
			if(blue > 255) blue = 255;
			if(blue < 0) blue = 0;
			for(int ypit=i*PixPerCell;ypit<(i+1)*PixPerCell;ypit++){
				pixdrawDot(xnow, ypit, 0xff000000 | red << 16 | green << 8 | blue);
				if(xnow < xpix-1)
					pixdrawDot(xnow+1, ypit, 0xffffffff);
			}
		}

		for(int i=0;i<2;i++){
			if(i == 0)
				ratepixnow[i] = rate2pix(c1c.rate_e(1));
			else
				ratepixnow[i] = rate2pix(c1c.rate_i(1));
			// Seeds the previous row on first use, so the first segment starts and ends at the
			// same height.
			if(ratepixbak[i] < 0)
				ratepixbak[i] = ratepixnow[i];
		}
		// With lnw 3 the offsets run -1..1, and the nine shifted lines give each trace a band
		// about three pixels thick.
		int lnw = 3;
		if(xnow > 0){
			grate.setColor(ratebgColor);
			grate.fillRect(yaxispos+xnow-1,0,2,rateimh);
		}
		// No segment is drawn for the first two columns of a sweep, so a trace never joins the
		// right edge back to the left.
		if(xnow > 1){
			grate.setColor(ratebgColor);
			grate.fillRect(yaxispos+xnow-1,0,2,rateimh);
			for(int i=0;i<2;i++){
				grate.setColor(rateColor[i]);
				for(int ua=-lnw/2;ua<=lnw/2;ua++)
		        	for(int ub=-lnw/2;ub<=lnw/2;ub++)
						grate.drawLine(yaxispos+xnow-1+ua,ratepixbak[i]+ub,yaxispos+xnow+ua,ratepixnow[i]+ub); 					
			}
		}
		if(xnow < xpix-1){
			grate.setColor(Color.white);
			grate.drawLine(yaxispos+xnow+1,0,yaxispos+xnow+1,rateimh);
		}
		// Copies only columns xnow-2..xnow+2 of the rate image into offimageALL at the same x,
		// placed myheight+10 below the top.
		gall.drawImage(rateimage,yaxispos+xnow-2,myheight+10,yaxispos+xnow+2,myheight+10+rateimh,yaxispos+xnow-2,0,yaxispos+xnow+2,rateimh,this);
		for(int i=0;i<2;i++)
			ratepixbak[i] = ratepixnow[i];
	}

	public void forcethreadkill(){
		  gcs_thread=null;
		  c1c = null;
	}

	public void setValues(double D, double g, double ri){
		c1c.setD_gext_ri(D, g, ri);
	}
	public void setD(double D){
		c1c.setD(D);
	}
	public void setg(double g){
		c1c.setgext(g);
	}
	
	/**
	 * Maps ratemax to row 0 and ratemin to row rateimh-1; with rateimh 100, rate 0.29 gives -162.3
	 * * -0.31 ≈ 50.
	 */
	public int rate2pix(double rate){
		return (int)((rateimh-1)/(ratemin-ratemax)*(rate-ratemax));
	}

	  public void setratebgColor(Color c){
    	  ratebgColor = c;
      }
      public void setrateColor(int id, Color c){
    	  rateColor[id] = c;
      }


}
