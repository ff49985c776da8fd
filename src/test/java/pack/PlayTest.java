/*
 * Plays rounds through keys, touches and soft keys and checks steering, edge margins, coins,
 * pickups, hits, the saved best score and pausing. Each test starts with the road cleared, places
 * one object on the player from the event thread and waits, paint by paint, for its effect.
 */
package pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pack.RunningGame.LEFT_SOFT_KEY;
import static pack.RunningGame.RIGHT_SOFT_KEY;
import static pack.RunningGame.canvas;
import static pack.RunningGame.clearRoad;
import static pack.RunningGame.key;
import static pack.RunningGame.onEventThread;
import static pack.RunningGame.press;
import static pack.RunningGame.vehicleOnPlayer;
import static pack.RunningGame.waitFor;
import static pack.RunningGame.waitForState;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class PlayTest {
	private GameScene s;

	@Before
	public void startRound() {
		s = RunningGame.newRound();
	}

	@Test
	public void keysAndTouchSteerAndReleaseGoesStraight() {
		int startX = s.player.x;
		onEventThread(() -> canvas().keyPressed(key(Canvas.LEFT)));
		waitFor("the player to move left", () -> s.player.x < startX);
		onEventThread(() -> canvas().keyReleased(key(Canvas.LEFT)));
		assertGoesStraight();

		int leftX = s.player.x;
		// A touch 20 pixels right of centre steers right as the LEFT key steered left.
		onEventThread(() -> canvas().pointerPressed(s.centerX + 20, s.centerY));
		waitFor("the player to move right", () -> s.player.x > leftX);
		onEventThread(() -> canvas().pointerReleased(s.centerX + 20, s.centerY));
		assertGoesStraight();
	}

	private void assertGoesStraight() {
		// Release must zero the shared steering at once, and the x read then must still hold once
		// a paint has set moveDirection to 0.
		assertEquals(0, GameScene.steering);
		int x = s.player.x;
		waitFor("a paint going straight", () -> s.moveDirection == 0);
		assertEquals(x, s.player.x);
	}

	@Test
	public void playerStopsAtTheEdgeMargins() {
		int halfWidth = s.playerFrames[0].getWidth() / 2;
		// With a 40-pixel frame, halfWidth is 20 and the left margin -3, so x must end in (-3 -
		// dx, -3]: at or past the margin by less than one step.
		int leftMargin = -halfWidth + 17;
		int rightMargin = s.width - halfWidth - 17;
		steerUntilStopped(Canvas.LEFT);
		assertTrue(s.player.x <= leftMargin && s.player.x > leftMargin - s.player.dx);
		steerUntilStopped(Canvas.RIGHT);
		assertTrue(s.player.x >= rightMargin && s.player.x < rightMargin + s.player.dx);
	}

	private void steerUntilStopped(int gameAction) {
		int fromX = s.player.x;
		onEventThread(() -> canvas().keyPressed(key(gameAction)));
		// Stopped means the player has moved and a paint has then set moveDirection back to 0.
		waitFor("the player to stop", () -> s.player.x != fromX && s.moveDirection == 0);
	}

	@Test
	public void aCoinThatReachesThePlayerScoresOnce() {
		onEventThread(() -> {
			// at the left margin no coin lane crosses the player
			s.player.x = -10;
			s.coinObstacles[0].place(s.player.x + 20, s.player.y + 25, 3, 5, 15, 0, false, 0.1f);
		});
		waitFor("the coin to be collected", () -> s.score == 1);
		// After the coin has passed below the player the score must still be 1, so a coin scores
		// once.
		waitFor("the coin to come round past the player",
				() -> s.coinObstacles[0].y > s.player.y + s.playerFrames[0].getHeight());
		assertEquals(1, s.score);
	}

	@Test
	public void pickupsScoreHealAndBoost() {
		// Frame 1 is worth 100 points, frame 2 restores a life but not above 3, and frame 0 boosts
		// traffic from speed 3 to 8 for a while.
		pickUp(1);
		waitFor("100 points", () -> s.score == 100);

		s.player.lives = 2;
		pickUp(2);
		waitFor("a life back", () -> s.player.lives == 3);
		pickUp(2);
		// At full lives the pickup is still taken, moving it above the player, yet lives stay 3.
		waitFor("the pickup to be taken", () -> s.rocket.y < s.player.y);
		assertEquals(3, s.player.lives);

		pickUp(0);
		waitFor("the boost", () -> s.boosting);
		assertEquals(8, s.vehicles[0].speed);
		waitFor("the boost to end", () -> !s.boosting);
		assertEquals(3, s.vehicles[0].speed);
	}

	//Puts a full-size pickup of the frame on the player; the next paints take it
	private void pickUp(int frame) {
		onEventThread(() -> {
			clearRoad();
			s.rocket.place(s.player.x + 12, s.player.y + 20, 0, 0, 13, frame, false, 1.0f);
		});
	}

	@Test
	public void everyEleventhPickupScoresAndAMissingLifeBringsAHealthOne() {
		int points = 0;
		int health = 0;
		for (int i = 0; i < 11; i++) {
			int frame = nextPickupFrame();
			if (frame == 1)
				points++;
			if (frame == 2)
				health++;
		}
		assertEquals(1, points);
		assertEquals(0, health);
		s.player.lives = 2;
		assertEquals(2, nextPickupFrame());
	}

	//Lets the pickup pass the bottom of the screen and gives the frame of the next one
	private int nextPickupFrame() {
		// Putting y at the height sends the pickup past the bottom, and a new one comes from
		// above.
		onEventThread(() -> s.rocket.y = s.height);
		waitFor("a new pickup", () -> s.rocket.y < s.height);
		return s.rocket.frame;
	}

	@Test
	public void hitsCostLivesAndTheLastEndsTheGameSavingABetterScore() {
		vehicleOnPlayer();
		// A hit shows Life Lost, state 10, then play resumes with one life fewer.
		waitForState(10);
		backInPlay();
		assertEquals(2, s.player.lives);

		// The cracker placed on the player costs a life as the vehicle does.
		onEventThread(() -> s.finishLine.place(s.player.x + 16, s.player.y + 40, 3, 0, 18, 0, false, 1.0f));
		waitForState(10);
		backInPlay();
		assertEquals(1, s.player.lives);

		int best = s.bestScore;
		// A score 7 above the best, lost on the last life, ends on Game Over, state 8, and is kept
		// and written to the record store.
		s.score = best + 7;
		vehicleOnPlayer();
		waitForState(8);
		assertEquals(best + 7, s.bestScore);
		assertEquals(best + 7, new ScoreStore().readScore());
	}

	//Waits out the Life Lost screen and parks what it sent back onto the road
	private void backInPlay() {
		waitFor("play to go on", () -> {
			// Clearing in the same job that first sees play again leaves no paint in between to
			// move returned objects onto the player.
			if (GameScene.state != 6)
				return Boolean.FALSE;
			clearRoad();
			return Boolean.TRUE;
		});
	}

	@Test
	public void aScoreThatDoesNotBeatTheBestIsNotSaved() {
		int best = s.bestScore;
		// A score equal to the best does not beat it, so neither the scene nor the store changes.
		s.score = best;
		RunningGame.loseTheLastLife();
		assertEquals(best, s.bestScore);
		assertEquals(best, new ScoreStore().readScore());
	}

	@Test
	public void pauseAndResumeByKeysAndTouch() {
		s.score = 5;
		// The right soft key pauses, state 7, and resumes, keeping the score.
		press(RIGHT_SOFT_KEY);
		assertEquals(7, GameScene.state);
		press(RIGHT_SOFT_KEY);
		assertEquals(6, GameScene.state);
		assertEquals(5, s.score);

		// In touch mode a touch at the centre of the pause icon in the bottom right corner pauses.
		s.touchMode = true;
		int icon = s.pauseButton.getWidth() / 2;
		RunningGame.touch(s.width - icon, s.height - icon);
		assertEquals(7, GameScene.state);
		RunningGame.touchRightSoftKey();
		assertEquals(6, GameScene.state);
		assertEquals(5, s.score);

		press(RIGHT_SOFT_KEY);
		// From pause the left soft key goes to the menu, and the score is 0 there.
		RunningGame.touchLeftSoftKey();
		assertEquals(3, GameScene.state);
		assertEquals(0, s.score);
	}

	@Test
	public void platformPauseAndHiddenCanvasPauseOnlyPlay() {
		CrackerChase midlet = (CrackerChase) RunningGame.midlet();
		// pauseApp pauses play, and startApp keeps the pause and the same scene.
		onEventThread(() -> midlet.pauseApp());
		assertEquals(7, GameScene.state);
		onEventThread(() -> midlet.startApp());
		assertEquals(7, GameScene.state);
		assertSame(s, RunningGame.scene());
		press(RIGHT_SOFT_KEY);
		onEventThread(() -> canvas().hideNotify());
		assertEquals(7, GameScene.state);

		press(LEFT_SOFT_KEY);
		assertEquals(3, GameScene.state);
		// In the menu neither pauseApp nor hideNotify changes the state.
		onEventThread(() -> {
			midlet.pauseApp();
			canvas().hideNotify();
		});
		assertEquals(3, GameScene.state);
	}

	@Test
	public void gameOverRetryStartsANewRoundAndMenuLeaves() {
		RunningGame.loseTheLastLife();
		onEventThread(() -> {
			// On Game Over the right soft key retries with three lives, and clearing in the same
			// job keeps the new round from an early hit.
			canvas().keyPressed(RIGHT_SOFT_KEY);
			clearRoad();
		});
		assertEquals(6, GameScene.state);
		assertEquals(3, s.player.lives);

		RunningGame.loseTheLastLife();
		RunningGame.touchLeftSoftKey();
		assertEquals(3, GameScene.state);
	}
}
