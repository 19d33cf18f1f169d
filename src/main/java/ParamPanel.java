/*
 * Draws the current D, gext and zoom as one line of text on a white strip. The setters only store
 * values and do not repaint, so the caller must call repaint afterwards.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ParamPanel extends Canvas{
   	boolean isFirst = true;
   	double gext;
	double D;
	double zoom;

	public ParamPanel(int wth, int hth, double gextnew, double Dnew, double znew){
     	setBackground(Color.white);
     	setSize(wth, hth);
     	gext = gextnew;
		D = Dnew;
		zoom = znew;
	}

// パラメータ値を表示
	public void paint(Graphics g){
		// Locale.ROOT keeps '.' as the decimal separator, which Double.valueOf needs to parse the
		// formatted text.
		DecimalFormat df2= new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
		// Formatting and parsing back rounds to two places and drops trailing zeros: 4.4 is drawn
		// as "4.4", not "04.40".
		double gextval = Double.valueOf((df2.format(gext))).doubleValue();
		DecimalFormat df= new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.ROOT));
	        double Dval = Double.valueOf((df.format(D))).doubleValue();
		double zoomval = Double.valueOf((df2.format(zoom))).doubleValue();
		g.setColor(Color.white);
		// Only the text area is cleared, because update skips the background clear.
		g.fillRect(10, 0, 250, 20);
		g.setColor(Color.black);
		g.drawString("D="+Dval+", gext="+gextval+", zoom="+zoomval,10,15);
	}

	public void update(Graphics g){
        	paint(g);
    	}

	public void setgext(double gextnew){
		gext = gextnew;
	}
	public void setD(double Dnew){
		D = Dnew;
	}
	public void setzoom(double z){
		zoom = z;
	}
}
