/*
 * Handles choice selections: each of the two labels sets its ggap on sc and sc1c and prepares the
 * scan canvas with index 0 or 1; deselect events and other labels are ignored.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ParamItemListener implements ItemListener{
   GapsC1CFP_Main sc;
   public ParamItemListener(GapsC1CFP_Main scnew){
       sc = scnew;
   }
   public void itemStateChanged(ItemEvent e){
   if(e.getStateChange() == ItemEvent.SELECTED)
       if (e.getItem().equals("ggap=0.00")){
       sc.sc.setggap(0.0);
       sc.sc1c.setggap(0.0);
       sc.scanv.prepareParameters(0);
       }else if (e.getItem().equals("ggap=0.15")){
       sc.sc.setggap(0.15);
       sc.sc1c.setggap(0.15);
       sc.scanv.prepareParameters(1);
	   }
   }
}
