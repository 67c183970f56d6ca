/*
 * Checks that holding '*' on the story screen sets ImageLoader's scrollSpeedAdjust to 40 and
 * releasing it resets it to 0, then that '#' jumps to screen state 3, scene 0, with the player at
 * 120, 305.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StoryTest {
	@Test
	public void starSpeedsTheStoryAndHashSkipsToTheHub() throws Exception {
		GameHost host = GameHost.mainMenu();
		host.key(GameHost.FIRE, 1);
		host.waitState(9, 10);
		host.display().keyPressed('*');
		for (int i = 0; i < 300 && ((Number) GameHost.get(host.canvas, "storyStep")).intValue() < 1; i++) {
			Thread.sleep(100);
		}
		// Waits after storyStep passes 0 so the held key has taken effect before the field is
		// read.
		Thread.sleep(300);
		assertEquals(40, GameHost.get(ImageLoader.class, "scrollSpeedAdjust"));
		host.display().keyReleased('*');
		Thread.sleep(300);
		assertEquals(0, GameHost.get(ImageLoader.class, "scrollSpeedAdjust"));
		host.key('#', 1);
		host.waitState(3, 10);
		assertEquals(3, host.screenState());
		Thread.sleep(300);
		WeightGame game = host.game();
		assertEquals(0, game.getSceneId());
		assertEquals(120, game.scale.posX);
		assertEquals(305, game.scale.posY);
	}
}
