/*
 * Preset buttons: BID 0 and 1 each set fixed g and D values, select choice index 1, prepare the
 * scan canvas and apply ggap 0.15 to both models; other IDs do nothing.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParamButtonListener implements ActionListener{
   	GapsC1CFP_Main sc;
   	int BID;
   	public ParamButtonListener(GapsC1CFP_Main scnew, int BIDnew){
   	sc = scnew;
   	BID = BIDnew;
}

public void actionPerformed(ActionEvent e){
int j = 0;

if(BID == j){      // 通常のカオス
double g = 3.9;
double D = 0.006;
sc.pchoice.select(1);
sc.scanv.prepareParameters(1);
sc.setValues(D, g);
sc.sc.setggap(0.15);
sc.sc1c.setggap(0.15);
}else if(BID == ++j){      // カオスの確率同期
double g = 4.4;
double D = 0.0045;
sc.pchoice.select(1);
sc.scanv.prepareParameters(1);
sc.setValues(D, g);
sc.sc.setggap(0.15);
sc.sc1c.setggap(0.15);
}

}
}
