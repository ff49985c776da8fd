package pack;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/* The main class for the MIDlet*/
public class CrackerChase extends MIDlet {
    private GameCanvas canvas;

    /**
     * The platform calls this on every start or resume. The first call builds the canvas and game
     * thread; a resume shows the same canvas again, so a paused round goes on from its pause screen.
     */
    public void startApp() {
		//Resuming: the game and its thread are still there
		if (canvas != null) {
			Display.getDisplay(this).setCurrent(canvas);
			return;
		}
		//Garbage Collect Before Starting a new game
		System.gc();
        //Initialise The Game Canvas
        canvas = new GameCanvas(this);
        //Set the Current Display on to the game canvas
        Display.getDisplay(this).setCurrent(canvas);
		//Create a new thread to run the game
		Thread t = new Thread(canvas);
		//Start Running the thread
		t.start();
    }

    /**
     * Only state 6 is changed here; any other state leaves game and sounds untouched.
     */
    public void pauseApp() {
		//When the MIDlet is paused in state 6, switch to state 7
		if (GameScene.state == 6) {
			GameScene.state = 7;
			//Stop and release all the sound assets
			canvas.gameState.stopSounds();
		}
    }

    public void destroyApp(boolean unconditional) {
		//Kill the midlet
		notifyDestroyed();
    }
}
