/*
 * Builds the phase-response window: a parameter canvas with three vertical scrollbars, a row of
 * preset controls, a text line of current values, and below it a time-by-neuron graph of a second
 * simulation. The two models and their canvases are created here with the same coupling constants
 * and start from the same D and gext. Listener objects get this panel and read or change its
 * fields and bars. setValues is the single place where a chosen (D, gext) pair is pushed to the
 * scrollbars, both models and the text line before the canvas is cleared.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class GapsC1CFP_Main extends Panel{
    GapsC1CFPCanvas scanv;
    GapsC1CFP sc;
    GraphCanvasGapsC1C sgcanvas;// 経過を表すキャンバス
    GapsC1C sc1c;
    ParamPanel pp;
    Panel pnl1, pnl2, bpnl;
    Choice pchoice;     // パラメータ選択
    Button pb[];        // パラメータ選択ボタン
    Button cb;        // キャンバスクリアボタン
    int pbnum = 2;      // パラメータボタン数

    /**
     * Index 0 is gext, 1 is D and 2 is zoom in x, bar and the range arrays.
     */
    int barnum = 3;
    double x[];
    Scrollbar bar[];
    double barvalmin[], barvalmax[];
    int barsize[];
    int barmin[], barmax[];
    double Dmin = 0.002, Dmax = 0.025, gmin = 0.0, gmax = 10.0;

public static void main(String[] argv){
    Component cp = new GapsC1CFP_Main();
    cp.setPreferredSize(new Dimension(670, 670));
    JFrame f = new JFrame("Phase Response");
    f.getContentPane().add(cp);
    f.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {System.exit(0);}});
    f.pack();
    f.setVisible(true);
}

public GapsC1CFP_Main(){
    int cansize = 600;
    int mlen = 200;

    int colore = 0xff6000;      // 興奮性の色
    int colori = 0x00ccff;      // 抑制性の色
    int colornback = 0x444444;
    int colorjtback = 0x555555;
    int colorfg = 0xffff00;
    int colorbg = 0x000070;
    int N = 100;           // ニューロン数
	double dt = 0.05;
	int modenum = 40;

	double re = -0.025;
	double ri = -0.025;
    double D_init = 0.0045;
	double gext_init = 4.4;
	double gee = 5.0;
	double gii = gee;
	double gext = gext_init;

	double ggap = 0.15;
	double taume = 1.0;
    double taumi = 0.5;
    double taue = 1.0;
    double taui = 5.0;

	sc = new GapsC1CFP(modenum, re, ri, D_init, gee, gext_init, gext, gii, ggap, taume, taumi, taue, taui, 0.01);

	scanv = new GapsC1CFPCanvas(sc, cansize, mlen, colore, colori, colornback, colorjtback, this);
	pchoice = new Choice();
	pchoice.addItem("ggap=0.00");
	pchoice.addItem("ggap=0.15");
	// Index 1 matches the ggap of 0.15 given to the models below.
	pchoice.select(1);
    pchoice.addItemListener(new ParamItemListener(this));

	// ボタン
	pb = new Button[pbnum];
    pb[0] = new Button("Usual Chaos");
    pb[1] = new Button("Stochastic Sync. of Chaos");
	for(int i=0;i<pbnum;i++)
		pb[i].addActionListener(new ParamButtonListener(this,i));
    cb = new Button("Clear"); // キャンバスクリアボタン
	cb.addActionListener(new ClearButtonListener(this));

	x = new double[barnum];
	barvalmin = new double[barnum];
	barvalmax = new double[barnum];
	barsize = new int[barnum];
	barmin = new int[barnum];
	barmax = new int[barnum];
	barvalmin[0] = gmin; barvalmax[0] = gmax;
	barvalmin[1] = Dmin; barvalmax[1] = Dmax;
	barvalmin[2] = 0.5; barvalmax[2] = 4.0;
	x[0] = gext_init; x[1] = D_init; x[2] = 1.0;
	barsize[0] = 100; barmin[0] = 0; barmax[0] = 1000;
	barsize[1] = 23; barmin[1] = 0; barmax[1] = 230;
	barsize[2] = 35; barmin[2] = 0; barmax[2] = 350;

	// スクロールバー
	bar = new Scrollbar[barnum];
	for(int i=0;i<barnum;i++){
		int scpos; // スクロールバーの座標
		// Bars 0 and 1 are inverted so that larger values sit at the top: gext 4.4 gives
		// 1000*(0-4.4)/10+1000 = 560, and D 0.0045 gives 230*(0.002-0.0045)/0.023+230 = 205.
		if(i== 0 || i == 1)
			scpos = (int)((barmax[i]-barmin[i])*(-x[i]+barvalmin[i])/(barvalmax[i]-barvalmin[i]))+barmax[i];
		else
			scpos = (int)((barmax[i]-barmin[i])*(x[i]-barvalmin[i])/(barvalmax[i]-barvalmin[i]))+barmin[i];
		// The maximum is raised by the thumb size because an AWT scrollbar value can only reach
		// maximum minus visible amount, so the value still spans barmin..barmax.
		bar[i] = new Scrollbar(Scrollbar.VERTICAL, scpos, barsize[i], barmin[i], barmax[i]+barsize[i]);
		bar[i].addAdjustmentListener(new ParameterBarListener(this,i));
	}

	sc1c = new GapsC1C(N, re, ri, gee, gext_init, gext, gii, ggap, taume, taumi, taue, taui, D_init, dt);
	// The x axis runs from 0 to 3*cansize/4 = 450 time units and the y axis from 0 to 2N = 200,
	// one row for each excitatory and each inhibitory neuron.
	sgcanvas = new GraphCanvasGapsC1C(cansize, N*2,
			    	0.0, 3*cansize/4, 0.0, N*2,
			    	"time", "neuron",
			    	1, 4, colorfg, colorbg, sc1c);
	sgcanvas.setrateColor(0, new Color(colore));
	sgcanvas.setrateColor(1, new Color(colori));

	pp = new ParamPanel(cansize, 30, gext, D_init, x[2]);

	// パネルにパラメータ選択ボタンとリセットボタンを追加した
	bpnl = new Panel();
	bpnl.setLayout(new GridLayout(1,0,0,0));
	bpnl.add(pchoice);
	// Buttons are added in reverse, so "Stochastic Sync. of Chaos" comes before "Usual Chaos".
	for(int i=pbnum-1;i>=0;i--)
		bpnl.add(pb[i]);
	bpnl.add(cb);

	pnl1 = new Panel();
	pnl2 = new Panel();

	pnl1.setLayout(new BorderLayout());
	pnl1.add("Center", scanv);
	pnl1.add("West", bar[1]);
	pnl1.add("East", bar[2]);

	pnl2.setLayout(new BorderLayout());
	pnl2.add("North", bpnl);
	pnl2.add("Center", pnl1);
	pnl2.add("West", bar[0]);
	pnl2.add("South", pp);
	// 大きなパネルを作成してそこにパラメータ選択ボタンとキャンバスパネル(pnl1)を貼り付けた
	setLayout(new GridLayout(0,1,0,0));
	add(pnl2);
	add(sgcanvas);

}

   public void start(){}
   public void paint(Graphics g){}
   /**
    * Calls paint directly instead of the default update, which clears the background before
    * painting.
    */
   public void update(Graphics g){
	paint(g);
    }

// 呼び出し停止に伴いスレッドを停止
    public void stop(){
   	sgcanvas.stop();
   	scanv.stopCalc();
   	sgcanvas.forcethreadkill();
    }

	public double getDmin(){
		return Dmin;
	}
	public double getDmax(){
		return Dmax;
	}
	public double getgmin(){
		return gmin;
	}
	public double getgmax(){
		return gmax;
	}

	/**
	 * Both bounds are inclusive, so the values gmin, gmax, Dmin and Dmax count as inside.
	 */
	public boolean inArea(double D, double g){
		if(g<gmin||g>gmax)
			return false;
		if(D<Dmin||D>Dmax)
			return false;

		return true;
	}

	public void setValues(double D, double g){
		x[0] = g;
		x[1] = D;
    // Recomputes only bars 0 and 1 with the same inverted mapping as the constructor; zoom stays
    // unchanged.
    for(int biter=0;biter<2;biter++){
    	int scpos = (int)((barmax[biter]-barmin[biter])*(-x[biter]+barvalmin[biter])/(barvalmax[biter]-barvalmin[biter]))+barmax[biter];
		bar[biter].setValue(scpos);
    }
	sc.setgext(x[0]);
	pp.setgext(x[0]);
	sgcanvas.setg(x[0]);
	sc.setD(x[1]);
	pp.setD(x[1]);
	sgcanvas.setD(x[1]);

        // パラメータに従い画面をクリア
    scanv.eraseParamPoint();
	scanv.setg(x[0]);
	scanv.setD(x[1]);
    scanv.clearField();
	scanv.repaint();
	pp.repaint();
    }


}
