/*
 * drives one GapsC1CFP_Main window, opened once by its main, by calling its listeners on the event
 * dispatch thread, then checks parameters, scrollbars and off-screen images. The methods run in
 * name order and share that window, so each starts from the state the previous one left. For
 * example, c_ restores ggap 0.15 through the presets, and e_ leaves D at 0.0135 and gext at 7.0
 * before f_ clicks.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * the window's jobs, on a real display, through GapsC1CFP_Main as its main() builds it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GapsC1CFP_MainTest{
	/**
	 * shared by every test; set once in start and never replaced.
	 */
	static GapsC1CFP_Main app;

	@BeforeClass
	public static void start() throws Exception{
		GapsC1CFP_Main.main(new String[0]);
		// if several visible JFrames exist, the last one found wins.
		for(Frame f : Frame.getFrames()){
			if(f instanceof JFrame && f.isVisible()){
				app=(GapsC1CFP_Main)((JFrame)f).getContentPane().getComponent(0);
			}
		}
		// waits up to 10 s for both canvases to leave their first state, then another second so
		// the images hold drawn content.
		for(int i=0; i<200 && (app.scanv.isFirst || app.sgcanvas.isFirst); i++){
			Thread.sleep(50);
		}
		Thread.sleep(1000);
	}

	static void onedt(Runnable r) throws Exception{
		// invokeAndWait blocks until r has run on the event dispatch thread, so assertions after
		// it see its effects.
		EventQueue.invokeAndWait(r);
	}

	static int[] pixels(Image im){
		BufferedImage b=(BufferedImage)im;
		// returns the whole image row by row as ARGB ints; the cast requires the canvases to hold
		// BufferedImages.
		return b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
	}

	static int count(int[] p, int rgb){
		int n=0;
		for(int v : p){
			// alpha is forced on both sides, so 0x00000000 and 0xff000000 both count as black.
			if((v|0xff000000)==(rgb|0xff000000)){
				n++;
			}
		}
		return n;
	}

	static void choose(final String item) throws Exception{
		onedt(() -> {
			for(ItemListener l : app.pchoice.getItemListeners()){
				// every item listener is called with a SELECTED event for item, rather than
				// selecting through the Choice itself.
				l.itemStateChanged(new ItemEvent(app.pchoice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
			}
		});
	}

	static void press(final Button b) throws Exception{
		onedt(() -> {
			for(ActionListener l : b.getActionListeners()){
				l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
			}
		});
	}

	static void slide(final int i, final int v) throws Exception{
		onedt(() -> {
			// the value is set first so listeners that read the bar see v.
			app.bar[i].setValue(v);
			for(AdjustmentListener l : app.bar[i].getAdjustmentListeners()){
				l.adjustmentValueChanged(new AdjustmentEvent(app.bar[i], AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, v));
			}
		});
	}

	static void release(final int x, final int y) throws Exception{
		// only a release event is sent, in the canvas's own coordinates, with button 1 and one
		// click.
		onedt(() -> app.scanv.dispatchEvent(new MouseEvent(app.scanv, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/**
	 * D and gext must agree within 1e-12 across both simulations, the parameter panel and the
	 * canvas; ggap must match exactly in both simulations.
	 */
	static void assertparams(double D, double g, double ggap){
		assertEquals(D, app.sc.getD(), 1e-12);
		assertEquals(D, app.sc1c.getD(), 1e-12);
		assertEquals(D, app.pp.D, 1e-12);
		assertEquals(D, app.scanv.D, 1e-12);
		assertEquals(g, app.sc.getgext(), 1e-12);
		assertEquals(g, app.sc1c.getgext(), 1e-12);
		assertEquals(g, app.pp.gext, 1e-12);
		assertEquals(g, app.scanv.g, 1e-12);
		assertEquals(ggap, app.sc.getggap(), 0);
		assertEquals(ggap, app.sc1c.getggap(), 0);
	}

	@Test
	public void a_startshowsallpartsmoving() throws Exception{
		assertparams(0.0045, 4.4, 0.15);
		assertEquals(1.0, app.pp.zoom, 0);
		assertTrue(count(pixels(app.scanv.paramimage), 0x000000)>100);
		Point p=app.scanv.getLocationOnScreen();
		// the screen pixel at the current (D, gext), mapped through D2i and g2i, must be opaque
		// red.
		int rgb=new Robot().getPixelColor(p.x+app.scanv.D2i(0.0045), p.y+app.scanv.g2i(4.4)).getRGB();
		assertEquals(0xffff0000, rgb);
		double t=app.sc.gett(), t1c=app.sc1c.gett();
		int xnow=app.sgcanvas.xnow;
		Thread.sleep(500);
		assertTrue(app.sc.gett()>t);
		assertTrue(app.sc1c.gett()>t1c);
		// half a second is enough for both simulation times and the scan position to move.
		assertTrue(app.sgcanvas.xnow!=xnow);
	}

	@Test
	public void b_ggapchoicesetsggapanddrawsitscurves() throws Exception{
		int[] curves1=pixels(app.scanv.paramimage);
		choose("ggap=0.00");
		assertEquals(0.0, app.sc.getggap(), 0);
		assertEquals(0.0, app.sc1c.getggap(), 0);
		int[] curves0=pixels(app.scanv.paramimage);
		assertTrue(count(curves0, 0x000000)>100);
		// the two ggap values must draw different curves, and returning to 0.15 must reproduce the
		// earlier pixels exactly.
		assertFalse(Arrays.equals(curves0, curves1));
		choose("ggap=0.15");
		assertEquals(0.15, app.sc.getggap(), 0);
		assertEquals(0.15, app.sc1c.getggap(), 0);
		assertArrayEquals(curves1, pixels(app.scanv.paramimage));
	}

	@Test
	public void c_presetbuttonssetparametersandbars() throws Exception{
		// starting from ggap 0 shows that each preset also sets ggap back to 0.15 and selects the
		// second choice entry.
		choose("ggap=0.00");
		press(app.pb[0]);
		assertparams(0.006, 3.9, 0.15);
		assertEquals(1, app.pchoice.getSelectedIndex());
		// bar positions may be off by one from the preset values.
		assertEquals(610, app.bar[0].getValue(), 1);
		assertEquals(190, app.bar[1].getValue(), 1);
		press(app.pb[1]);
		assertparams(0.0045, 4.4, 0.15);
		assertEquals(560, app.bar[0].getValue(), 1);
		assertEquals(205, app.bar[1].getValue(), 1);
	}

	@Test
	public void d_clearblanksflowanddensities() throws Exception{
		// white squares are painted first, so after clear fewer than 100 white pixels show that
		// both images were blanked.
		onedt(() -> {
			app.scanv.gj.setColor(Color.white);
			app.scanv.gj.fillRect(0, 0, 200, 200);
			app.scanv.gne.setColor(Color.white);
			app.scanv.gne.fillRect(0, 0, 200, 200);
		});
		press(app.cb);
		assertTrue(count(pixels(app.scanv.jimage), 0xffffff)<100);
		assertTrue(count(pixels(app.scanv.neimage), 0xffffff)<100);
		Thread.sleep(1000);
		int[] flow=pixels(app.scanv.jimage);
		// a second later the flow image is no longer entirely black, so drawing has resumed.
		assertTrue(count(flow, 0x000000)<flow.length);
	}

	@Test
	public void e_scrollbarssetgextdandzoom() throws Exception{
		// bar 0 at 300 and bar 1 at 115 must give D = 0.0135 and gext = 7.0.
		slide(0, 300);
		slide(1, 115);
		assertparams(0.0135, 7.0, 0.15);
		slide(2, 35);
		assertEquals(0.85, app.pp.zoom, 1e-12);
		// bar 2 at 35 gives zoom 0.85, and the phase scale follows it as 0.16/0.85 ≈ 0.188.
		assertEquals(0.16/0.85, app.scanv.jemax_phase, 1e-12);
	}

	@Test
	public void f_clickinfieldtakesdandgext() throws Exception{
		release(100, 50);
		// the click's D and gext come from the canvas's own i2D and i2g mappings.
		assertparams(app.scanv.i2D(100), app.scanv.i2g(50), 0.15);
		release(300, 100);
		release(100, 250);
		// the releases at (300, 100) and (100, 250) leave both parameters at the first click's
		// values.
		assertparams(app.scanv.i2D(100), app.scanv.i2g(50), 0.15);
	}

	@Test
	public void g_parametersshowninacommalocale() throws Exception{
		Locale l=Locale.getDefault();
		BufferedImage im=new BufferedImage(app.pp.getWidth(), app.pp.getHeight(), BufferedImage.TYPE_INT_RGB);
		try{
			// the German locale uses a comma as decimal separator; the panel is painted off screen
			// and the default is restored in finally.
			Locale.setDefault(Locale.GERMANY);
			app.pp.paint(im.getGraphics());
		}finally{
			Locale.setDefault(l);
		}
		// more than 20 black pixels shows the text was drawn without an exception.
		assertTrue(count(pixels(im), 0x000000)>20);
	}
}
