import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * example host of GapsC1CFP_App: does what an applet viewer does, and no more.
 */
public class GapsC1CFP_AppHost {
  public static void main(String[] argv) {
    final GapsC1CFP_App app = new GapsC1CFP_App();
    app.init();
    app.start();
    final Frame f = new Frame("GapsC1CFP_App");
    f.add(app);
    app.setPreferredSize(new Dimension(670, 670));
    f.pack();
    f.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {
      app.stop();
      app.destroy();
      f.dispose();
    }});
    f.setVisible(true);
  }
}
