/*
 * Applet shell that puts a GapsC1CFP_Main on its content pane and forwards stop to it.
 */
import javax.swing.JApplet;

public class GapsC1CFP_App extends JApplet {

  GapsC1CFP_Main main;

  public void init() {
    main = new GapsC1CFP_Main();
    this.getContentPane().add(main);
  }

  public void stop() {
    main.stop();
  }
}
