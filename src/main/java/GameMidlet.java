/*
 * Builds the game canvas and starts a thread in the constructor. The thread calls the canvas's
 * update and advances the shared GameCanvas.frameTick, sleeping 100 ms between passes. startApp
 * shows the canvas and pauseApp calls its hideNotify.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements Runnable {
	/** area game*/
	private GameCanvas view;
	/** the midlet Display*/
	private Display display;
	/** run thread*/
	private Thread gameThread;

	/** GameMidlet constructor*/
	public GameMidlet() {
		view=new GameCanvas(this);
		display=Display.getDisplay(this);

		//run
		gameThread=new Thread(this);
		gameThread.start();
	}

	/** destroyApp*/
	protected void destroyApp(boolean flag) {
		gameThread = null;
	}

	/** pauseApp*/
	protected void pauseApp() {
		view.hideNotify();
	}

	/** startApp*/
	protected void startApp() {
		display.setCurrent(view);
	}

	/**
	 * game thread run
	 */
	public void run() {
		// The loop tests the field itself, so nulling it in destroyApp ends the thread after its
		// current pass.
		while (gameThread != null) {
			try {
				view.update();
				GameCanvas.frameTick++;
				Thread.sleep(100L);
			} catch (InterruptedException err) {
				err.printStackTrace();
			}
		}
	}
	public final void openGameSite(){
		try{ this.platformRequest("http://portal.example/more");} catch(Exception e){e.printStackTrace(); }
	}

}
