/*
 * Checks that the best-score screen shows 0 before any save, that losing a round with 42 points
 * stores it, and that a restarted MIDlet with a new canvas, over the same in-memory record store,
 * shows 42.
 */
package pack;

import static org.junit.Assert.assertEquals;
import static pack.RunningGame.canvas;
import static pack.RunningGame.scene;
import static pack.RunningGame.waitFor;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HighScoreTest {
	@Test
	public void theBestScoreIsShownAndReadAgainOnTheNextStart() throws Exception {
		RunningGame.toMenu();
		for (int i = 0; i < 3; i++)
			RunningGame.pressGameKey(Canvas.DOWN);
		RunningGame.pressGameKey(Canvas.FIRE);
		// Entry 3 opens the best-score screen, state 13, and the right soft key leaves it.
		assertEquals(13, GameScene.state);
		assertEquals(0, scene().bestScore);
		RunningGame.press(RunningGame.RIGHT_SOFT_KEY);
		assertEquals(3, GameScene.state);

		// Losing the last life with 42 points ends the round on Game Over, where the score is
		// saved.
		RunningGame.newRound().score = 42;
		RunningGame.loseTheLastLife();

		GameCanvas old = canvas();
		// the next start is a new MIDlet, which has no canvas yet
		Field running = CrackerChase.class.getDeclaredField("canvas");
		running.setAccessible(true);
		running.set(RunningGame.midlet(), null);
		((CrackerChase) RunningGame.midlet()).startApp();
		// Waits until startApp has shown a canvas other than the old one.
		waitFor("a new canvas", () -> canvas() != old);
		RunningGame.toMenu();
		// The same screen is reached by touch this time, showing the score read back.
		RunningGame.touch(scene().centerX, RunningGame.menuEntryY(3));
		assertEquals(13, GameScene.state);
		assertEquals(42, scene().bestScore);
		RunningGame.touchRightSoftKey();
		assertEquals(3, GameScene.state);
	}
}
