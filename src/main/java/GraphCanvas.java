/*
 * Draws a graph frame into an offscreen image (white background, axes, tick marks, numeric labels
 * and axis titles) and then sets up a separate all-white pixel buffer of xpix by ypix that callers
 * fill one dot at a time. setup must run before pixdrawDot, because it calls pixeldraw, which
 * allocates the buffer.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
 * graph with axes around a pixel area of wth x hth, drawn offscreen.
 */
public class GraphCanvas extends Canvas{
	public boolean isFirst=true;
	int xpix, ypix;
	int yaxispos=50;
	int mywidth, myheight;
	double xmin, xmax, ymin, ymax;
	String xstr, ystr;
	int xleng, yleng;

	Image offimageALL;
	Image piximage;
	MemoryImageSource source;
	int[] pixels;

	public GraphCanvas(int wth, int hth, double xmin, double xmax, double ymin, double ymax, String xstr, String ystr, int xleng, int yleng){
		xpix=wth;
		ypix=hth;
		this.xmin=xmin;
		this.xmax=xmax;
		this.ymin=ymin;
		this.ymax=ymax;
		this.xstr=xstr;
		this.ystr=ystr;
		this.xleng=xleng;
		this.yleng=yleng;
		// The left margin of yaxispos holds the y labels, and 30 extra rows below the plot hold
		// the x labels.
		mywidth=yaxispos+xpix+20;
		myheight=ypix+30;
		setBackground(Color.white);
		// For example, ypix 300 gives myheight 330 and a total height of 330+10+110=450.
		setSize(mywidth, myheight+10+myheight/3);
	}

	public void setup(){
		offimageALL=createImage(mywidth, myheight+10+myheight/3);
		Graphics g=offimageALL.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, mywidth, myheight+10+myheight/3);
		g.setColor(Color.black);
		g.drawLine(yaxispos-1, 0, yaxispos-1, ypix);
		g.drawLine(yaxispos-1, ypix, yaxispos+xpix, ypix);
		for(int i=0; i<=xleng; i++){
			// With xpix 601 and xleng 4, ticks fall 150 pixels apart, and the last lands on the
			// plot's rightmost column.
			int xp=yaxispos+i*(xpix-1)/xleng;
			g.drawLine(xp, ypix, xp, ypix+4);
			g.drawString(""+(xmin+i*(xmax-xmin)/xleng), xp-15, ypix+16);
		}
		for(int i=0; i<=yleng; i++){
			int yp=ypix-i*ypix/yleng;
			g.drawLine(yaxispos-5, yp, yaxispos-1, yp);
			// The label baseline is kept at 10 or more so the top label is not clipped.
			g.drawString(""+(ymin+i*(ymax-ymin)/yleng), 2, Math.max(yp+5, 10));
		}
		g.drawString(xstr, yaxispos+xpix/2-10, ypix+28);
		g.drawString(ystr, 2, ypix/2-10);
		pixeldraw();
		repaint();
	}

	public void pixeldraw(){
		pixels=new int[xpix*ypix];
		for(int i=0; i<pixels.length; i++){
			pixels[i]=0xffffffff;
		}
		source=new MemoryImageSource(xpix, ypix, pixels, 0, xpix);
		piximage=createImage(source);
	}

	public void pixdrawDot(int x, int y, int rgb){
		// The buffer is row-major with y=0 at the top, so x must be in 0..xpix-1 and y in
		// 0..ypix-1.
		pixels[y*xpix+x]=rgb;
	}
}
