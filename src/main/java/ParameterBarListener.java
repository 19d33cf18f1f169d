/*
 * Turns a scrollbar position into a parameter value and passes it on. Bar 0 sets gext and bar 1
 * sets D on the models and canvases. Bar 2 sets the zoom.
 */
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ParameterBarListener implements AdjustmentListener{
   	GapsC1CFP_Main sc;
   	int BarID;
   	public ParameterBarListener(GapsC1CFP_Main scnew, int BarIDnew){
   	sc = scnew;
   	BarID = BarIDnew;
}

public void adjustmentValueChanged(AdjustmentEvent ae){
   	// Bars 0 and 1 run inverted, so barmin gives barvalmax. With bar range 0..100, values 3..5 and
   	// position 25, the result is 2*(-25)/100+5 = 4.5.
   	if(BarID==0||BarID==1)
   	sc.x[BarID] = (sc.barvalmax[BarID]-sc.barvalmin[BarID])*(-sc.bar[BarID].getValue()+sc.barmin[BarID])/(sc.barmax[BarID]-sc.barmin[BarID])+sc.barvalmax[BarID];
	else
   	sc.x[BarID] = (sc.barvalmax[BarID]-sc.barvalmin[BarID])*(sc.bar[BarID].getValue()-sc.barmin[BarID])/(sc.barmax[BarID]-sc.barmin[BarID])+sc.barvalmin[BarID];
	
   	if(BarID==0){
		sc.sc.setgext(sc.x[BarID]);
		sc.pp.setgext(sc.x[BarID]);
		sc.sgcanvas.setg(sc.x[BarID]);
		// The old parameter marker is erased before the scan canvas takes the new g, so the stale
		// point is not left behind.
		sc.scanv.eraseParamPoint();
		sc.scanv.setg(sc.x[BarID]);
	}else if(BarID==1){
		sc.sc.setD(sc.x[BarID]);
		sc.pp.setD(sc.x[BarID]);
		sc.sgcanvas.setD(sc.x[BarID]);
		sc.scanv.eraseParamPoint();
		sc.scanv.setD(sc.x[BarID]);
	}else if(BarID==2){
		sc.scanv.setzoom(sc.x[BarID]);
		sc.pp.setzoom(sc.x[BarID]);
		sc.pp.repaint();
	}
	// A change of g or D clears the scan canvas field and repaints both views.
	if(BarID==0||BarID==1){
	sc.scanv.clearField();
	sc.scanv.repaint();
	sc.pp.repaint();
	}
}

}
