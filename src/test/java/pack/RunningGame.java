package pack;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/* Runs the MIDlet in MicroEmulator's Headless host, one per test JVM, and drives its live canvas
 * from the host's event thread, between two paints, the way the host hands on keys and touches */
final class RunningGame {
	static final int LEFT_SOFT_KEY = -6;
	static final int RIGHT_SOFT_KEY = -7;
	private static boolean started;

	static synchronized void start() {
		if (!started) {
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "pack.CrackerChase"});
			started = true;
		}
	}

	static MIDlet midlet() {
		return MIDletBridge.getCurrentMIDlet();
	}

	static GameCanvas canvas() {
		return (GameCanvas) Display.getDisplay(midlet()).getCurrent();
	}

	static GameScene scene() {
		return canvas().gameState;
	}

	static <T> T askEventThread(Callable<T> question) {
		Object[] answer = new Object[1];
		Exception[] failure = new Exception[1];
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(midlet()).callSerially(() -> {
			try {
				answer[0] = question.call();
			} catch (Exception e) {
				failure[0] = e;
			} finally {
				done.countDown();
			}
		});
		try {
			assertTrue("the event thread did not run the job", done.await(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
		@SuppressWarnings("unchecked")
		T value = (T) answer[0];
		return value;
	}

	static void onEventThread(Runnable job) {
		askEventThread(() -> {
			job.run();
			return null;
		});
	}

	//Polls, between paints, until the condition holds; fails after twenty seconds
	static void waitFor(String what, Callable<Boolean> condition) {
		long deadline = System.currentTimeMillis() + 20000;
		while (!askEventThread(condition).booleanValue()) {
			if (System.currentTimeMillis() > deadline)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void waitForState(int state) {
		waitFor("GameScene.state " + state, () -> GameScene.state == state);
	}

	static int key(int gameAction) {
		return canvas().getKeyCode(gameAction);
	}

	static void press(int keyCode) {
		onEventThread(() -> {
			GameCanvas canvas = canvas();
			canvas.keyPressed(keyCode);
			canvas.keyReleased(keyCode);
		});
	}

	static void pressGameKey(int gameAction) {
		press(key(gameAction));
	}

	static void touch(int x, int y) {
		onEventThread(() -> {
			GameCanvas canvas = canvas();
			canvas.pointerPressed(x, y);
			canvas.pointerReleased(x, y);
		});
	}

	//A point inside the soft key area at the bottom right, where Back, Resume and Retry are
	static void touchRightSoftKey() {
		GameScene s = scene();
		touch(s.width - s.menuWidth / 4, s.height - s.barHeight - 5 + s.barHeight / 2);
	}

	//A point inside the soft key area at the bottom left, where Menu is
	static void touchLeftSoftKey() {
		GameScene s = scene();
		touch(s.menuWidth / 4, s.height - s.barHeight - 5 + s.barHeight / 2);
	}

	//The middle of menu entry 1 (Start) to 6 (Exit)
	static int menuEntryY(int entry) {
		GameScene s = scene();
		return s.centerY + s.barHeight / 2 * (4 * entry - 13) - 10 + s.barHeight / 2;
	}

	//Shows the menu with nothing highlighted and no music, once the logo and splash screens are over
	static void toMenu() {
		start();
		waitFor("the logo and splash screens to end", () -> GameScene.state > 2);
		onEventThread(() -> {
			GameScene.state = 3;
			scene().menuIndex = 0;
			scene().stopSounds();
		});
	}

	//Starts a round from the menu's Start entry and parks everything that could reach the player
	static GameScene newRound() {
		toMenu();
		onEventThread(() -> {
			scene().menuIndex = 1;
			canvas().keyPressed(key(Canvas.FIRE));
			clearRoad();
		});
		return scene();
	}

	//Parks the vehicle, the pickup, the cracker and both coins high above the screen, standing still
	static void clearRoad() {
		GameScene s = scene();
		Obstacle[] moving = {s.playerShadow, s.rocket, s.finishLine, s.coinObstacles[0], s.coinObstacles[1]};
		for (int i = 0; i < moving.length; i++) {
			moving[i].y = -2000 * (i + 1);
			moving[i].speed = 0;
			moving[i].visible = false;
		}
	}

	//Puts the traffic vehicle on the player, at full size, so the next paints find the hit
	static void vehicleOnPlayer() {
		onEventThread(() -> {
			GameScene s = scene();
			s.playerShadow.place(s.player.x, s.player.y, 0, 0, 0, 0, false, 1.0f);
		});
	}

	//Leaves the player one life and runs it into the vehicle, ending the round on Game Over
	static void loseTheLastLife() {
		scene().player.lives = 1;
		vehicleOnPlayer();
		waitForState(8);
	}
}
