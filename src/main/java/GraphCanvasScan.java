/*
 * Base for canvases that sweep a column across a pixel raster. setup starts a thread whose run
 * loop has the subclass update column xnow through ModifyPix, pushes the changed columns to
 * piximage, copies them into offimageALL and onto the component, then advances xnow. xnow wraps to
 * 0 at xpix. stop() raises shouldStop, which run reads once per column after drawing; ModifyPix
 * here does nothing.
 */
import java.awt.Color;
import java.awt.Graphics;

public class GraphCanvasScan extends GraphCanvas implements Runnable{
    int xnow;// 時刻
    Color scanlineColor;

    Thread gcs_thread;          // 更新用スレッド
    boolean threadActive=false;     // 実行状態ならtrue
    boolean shouldStop=false;       // 強制停止状態ならtrue

    Graphics gall;
    Graphics gthis;

 // コンストラクタ
    public GraphCanvasScan(int wth, int hth, double xmin, double xmax, 
			   double ymin, double ymax, String xstr, String ystr, 
			   int xleng, int yleng){    
	super(wth, hth, xmin, xmax, ymin, ymax, xstr, ystr, xleng, yleng);

	xnow = 0;
	scanlineColor = Color.black;
	threadActive = false;
	shouldStop = false;
    }

    public void setup(){
	super.setup();
	// gall and gthis must exist before the thread starts, since run draws through both on every
	// pass.
	gall = offimageALL.getGraphics();
	gthis = getGraphics();

       
	gcs_thread = null;
	gcs_thread = new Thread(this);
	threadActive = true;
	gcs_thread.start();
    }


    public void pixeldraw(){
	super.pixeldraw();
	// Marks the pixel source animated so the later newPixels calls in run push changed regions to
	// piximage.
	source.setAnimated(true);
    }

    public void run(){
	for(;;){
	    // pixmapの書き換え (シミュレーションループ)
	    ModifyPix();
		    
	    try{
		gcs_thread.sleep(10);
	    }catch (InterruptedException e){};
		    
	    // オフスクリーン画面のアップデート
	    if(xnow < xpix-1)
		source.newPixels(xnow, 0, 2, ypix);
	    else
		source.newPixels(xnow, 0, 1, ypix);
		    
	    // Column xnow-1 is redrawn as well, and the destination is shifted by yaxispos; at xnow 0
	    // there is no previous column, so copying starts at xnow.
	    if(xnow > 0){
		gall.drawImage(piximage, yaxispos+xnow-1, 0, yaxispos+xnow+2, ypix, xnow-1, 0, xnow+2, ypix, this);
		gthis.drawImage(offimageALL, yaxispos+xnow-1, 0, yaxispos+xnow+2, ypix, yaxispos+xnow-1, 0, yaxispos+xnow+2, ypix, this);
	    }else{
		gall.drawImage(piximage, yaxispos+xnow, 0, yaxispos+xnow+2, ypix, xnow, 0, xnow+2, ypix, this);
		gthis.drawImage(offimageALL, yaxispos+xnow, 0, yaxispos+xnow+2, ypix, yaxispos+xnow, 0, yaxispos+xnow+2, ypix, this);
	    }

	    xnow++;
	    if(xnow >= xpix)
		xnow = 0;

	    // Clearing shouldStop here lets a later setup start a fresh thread that does not exit at
	    // once.
	    if(shouldStop){
		shouldStop = false;
		threadActive = false;
		gcs_thread = null;
		return;
	    }
	}
    }

// シミュレーションスレッドを強制停止する
    public void stop(){
	shouldStop = true;
	threadActive = false;
    }


// ModifyPix()関数　
// 毎タイムステップ(毎スレッド)に 2カラムをDrawする
    public void ModifyPix(){
    }
}
