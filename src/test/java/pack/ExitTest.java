/*
 * Checks that choosing Exit by keys ends the MIDlet, leaving no CrackerChase current.
 */
package pack;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ExitTest {
	@Test
	public void exitEntryEndsTheMidlet() {
		RunningGame.toMenu();
		assertTrue(RunningGame.midlet() instanceof CrackerChase);
		// Six steps from no highlight reach entry 6.
		for (int i = 0; i < 6; i++)
			RunningGame.pressGameKey(Canvas.DOWN);
		RunningGame.pressGameKey(Canvas.FIRE);
		assertTrue(!(RunningGame.midlet() instanceof CrackerChase));
	}
}
