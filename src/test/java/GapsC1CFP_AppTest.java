/*
 * initialises GapsC1CFP_App, shows it in a frame and starts it. Both simulations must advance
 * within 300 ms, and stop must end both worker threads.
 */
import static org.junit.Assert.*;

import java.awt.Frame;

import org.junit.Test;

public class GapsC1CFP_AppTest{

	@Test
	public void initrunsthesimulatorandstopendsitsthreads() throws Exception{
		GapsC1CFP_App app=new GapsC1CFP_App();
		app.init();
		assertSame(app.main, app.getContentPane().getComponent(0));
		Frame f=new Frame();
		f.add(app);
		f.setSize(670, 670);
		f.setVisible(true);
		app.start();
		// waits up to 10 s (200 × 50 ms) until both threads exist, so the references taken next
		// are not null.
		for(int i=0; i<200 && (app.main.scanv.mythread==null || app.main.sgcanvas.gcs_thread==null); i++){
			Thread.sleep(50);
		}
		Thread calc=app.main.scanv.mythread, scan=app.main.sgcanvas.gcs_thread;
		double t=app.main.sc.gett(), t1c=app.main.sc1c.gett();
		Thread.sleep(300);
		assertTrue(app.main.sc.gett()>t && app.main.sc1c.gett()>t1c);
		app.stop();
		calc.join(5000);
		scan.join(5000);
		// each join waits at most 5 s, so a thread still alive fails the test instead of hanging
		// it.
		assertFalse(calc.isAlive() || scan.isAlive());
		app.destroy();
		f.dispose();
	}
}
