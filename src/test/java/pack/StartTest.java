package pack;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StartTest {
	@Test
	public void logoThenSplashThenMenu() throws InterruptedException {
		RunningGame.start();
		List<Integer> seen = new ArrayList<Integer>();
		long deadline = System.currentTimeMillis() + 20000;
		while (GameScene.state != 3 && System.currentTimeMillis() < deadline) {
			if (seen.isEmpty() || seen.get(seen.size() - 1).intValue() != GameScene.state)
				seen.add(Integer.valueOf(GameScene.state));
			Thread.sleep(1);
		}
		seen.add(Integer.valueOf(GameScene.state));
		assertEquals("[1, 2, 3]", seen.toString());
	}
}
