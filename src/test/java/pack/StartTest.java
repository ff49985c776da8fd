/*
 * Checks that a fresh start shows state 1, then 2, then the menu, state 3, in that order.
 */
package pack;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StartTest {
	@Test
	public void logoThenSplashThenMenu() {
		RunningGame.start();
		List<Integer> seen = new ArrayList<Integer>();
		RunningGame.waitFor("the menu", () -> {
			// Records each state once, when it changes.
			if (seen.isEmpty() || seen.get(seen.size() - 1).intValue() != GameScene.state)
				seen.add(Integer.valueOf(GameScene.state));
			return GameScene.state == 3;
		});
		assertEquals("[1, 2, 3]", seen.toString());
	}
}
