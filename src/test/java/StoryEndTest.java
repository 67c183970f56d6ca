/*
 * Plays the story screen (state 9), reached by pressing fire at the main menu, with '*' held until
 * storyStep reaches 17, then checks that answering the end caption leads to screen state 3 at
 * scene 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StoryEndTest {
	/** The whole story with '*' held, then the test at its end: tap 5 whenever "坚持住!" shows. */
	@Test
	public void passingTheTestAtTheEndOfTheStoryStartsTheGame() throws Exception {
		GameHost host = GameHost.mainMenu();
		host.key(GameHost.FIRE, 1);
		host.waitState(9, 10);
		host.display().keyPressed('*');
		// Gives up after 3000 polls of 100 ms instead of hanging.
		for (int i = 0; i < 3000 && ((Number) GameHost.get(host.canvas, "storyStep")).intValue() != 17; i++) {
			Thread.sleep(100);
		}
		host.display().keyReleased('*');
		for (int i = 0; i < 400 && host.screenState() == 9; i++) {
			if ("坚持住!".equals(GameHost.get(host.canvas, "captionText"))) {
				host.key('5', 1);
			}
			Thread.sleep(100);
		}
		host.waitState(3, 10);
		assertEquals(3, host.screenState());
		assertEquals(0, host.game().getSceneId());
	}
}
