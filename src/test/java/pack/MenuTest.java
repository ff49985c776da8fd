/*
 * Drives the menu by game keys and touches and checks the highlight and the state each entry leads
 * to: entry 1 starts a round, entries 2 and 5 open screens the right soft key leaves, and entry 4
 * flips sound. Each test starts from the menu with nothing highlighted and sounds stopped.
 */
package pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pack.RunningGame.RIGHT_SOFT_KEY;
import static pack.RunningGame.canvas;
import static pack.RunningGame.menuEntryY;
import static pack.RunningGame.onEventThread;
import static pack.RunningGame.press;
import static pack.RunningGame.pressGameKey;
import static pack.RunningGame.scene;
import static pack.RunningGame.touch;
import static pack.RunningGame.waitFor;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
	@Before
	public void showMenu() {
		RunningGame.toMenu();
	}

	@Test
	public void upAndDownMoveTheHighlightAndFireOnStartBeginsAFreshRound() {
		// what a lost round left behind
		scene().player.lives = 1;
		scene().score = 40;
		// From no highlight each DOWN moves one entry, so two reach 2 and one UP returns to 1.
		pressGameKey(Canvas.DOWN);
		pressGameKey(Canvas.DOWN);
		assertEquals(2, scene().menuIndex);
		pressGameKey(Canvas.UP);
		assertEquals(1, scene().menuIndex);
		// Start resets lives to 3 and score to 0 and enters play, state 6.
		pressGameKey(Canvas.FIRE);
		assertEquals(6, GameScene.state);
		assertEquals(3, scene().player.lives);
		assertEquals(0, scene().score);
	}

	@Test
	public void highlightStopsAtTheFirstAndLastEntries() {
		// Seven DOWNs stop at 6 and six UPs stop at 1, so keys never bring the highlight back to
		// 0.
		for (int i = 0; i < 7; i++)
			pressGameKey(Canvas.DOWN);
		assertEquals(6, scene().menuIndex);
		for (int i = 0; i < 6; i++)
			pressGameKey(Canvas.UP);
		assertEquals(1, scene().menuIndex);
	}

	@Test
	public void touchHighlightsAnEntryAndReleaseOpensIt() {
		int x = scene().centerX;
		// Pressing highlights the entry under the pointer and dragging follows it. Dragging to x
		// 1, off the entries, clears it to 0, and release opens the entry under it and clears the
		// highlight.
		onEventThread(() -> canvas().pointerPressed(x, menuEntryY(2)));
		assertEquals(2, scene().menuIndex);
		onEventThread(() -> canvas().pointerDragged(x, menuEntryY(3)));
		assertEquals(3, scene().menuIndex);
		onEventThread(() -> canvas().pointerDragged(1, menuEntryY(3)));
		assertEquals(0, scene().menuIndex);
		onEventThread(() -> canvas().pointerReleased(x, menuEntryY(5)));
		assertEquals(5, GameScene.state);
		assertEquals(0, scene().menuIndex);
	}

	@Test
	public void aboutAndHelpOpenFromTheMenuAndGoBack() {
		pressGameKey(Canvas.DOWN);
		pressGameKey(Canvas.DOWN);
		pressGameKey(Canvas.FIRE);
		assertEquals(4, GameScene.state);
		press(RIGHT_SOFT_KEY);
		assertEquals(3, GameScene.state);
		touch(scene().centerX, menuEntryY(5));
		assertEquals(5, GameScene.state);
		RunningGame.touchRightSoftKey();
		assertEquals(3, GameScene.state);
	}

	@Test
	public void soundEntryFlipsSoundAndSoundOffStartsNoPlayer() throws Exception {
		// The private sounds array is read by reflection, so the test can watch the state of its
		// first player.
		Field sounds = GameScene.class.getDeclaredField("sounds");
		sounds.setAccessible(true);
		Player music = ((Player[]) sounds.get(scene()))[0];
		assertTrue(scene().soundEnabled);
		for (int i = 0; i < 4; i++)
			pressGameKey(Canvas.DOWN);
		pressGameKey(Canvas.FIRE);
		assertFalse(scene().soundEnabled);
		touch(scene().centerX, menuEntryY(1));
		// A moving road strip proves paints are running, so a music player that is not started
		// means sound off kept it silent.
		int stripY = scene().vehicles[0].y;
		waitFor("the road to move", () -> scene().vehicles[0].y != stripY);
		assertTrue(music.getState() != Player.STARTED);

		RunningGame.toMenu();
		// Entry 4 again turns sound back on, and a new round then starts the music.
		touch(scene().centerX, menuEntryY(4));
		assertTrue(scene().soundEnabled);
		touch(scene().centerX, menuEntryY(1));
		waitFor("the music to start", () -> music.getState() == Player.STARTED);
	}
}
