/*
 * When its action fires, clears the scanv field of the held main object and repaints it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearButtonListener implements ActionListener{

	GapsC1CFP_Main sc;

	public ClearButtonListener(GapsC1CFP_Main sc){
		this.sc=sc;
	}
	public void actionPerformed(ActionEvent evt){
		sc.scanv.clearField();
		sc.scanv.repaint();
	}
}
