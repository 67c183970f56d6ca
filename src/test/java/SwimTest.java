import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SwimTest {
	@Test
	public void fireStartsTheSwimAndFourHitsTheLeftLane() throws Exception {
		GameHost host = GameHost.mainMenu();
		host.newGame();
		host.walkTo(120, 305);
		host.enterDoor(204, 305);
		WeightGame game = host.game();
		RhythmLane swim = game.jumpStage;
		assertEquals(7, game.getSceneId());
		assertEquals(0, swim.getState());
		host.key(GameHost.FIRE, 1);
		for (int i = 0; i < 100 && swim.getState() != 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, swim.getState());

		// 4 when a left note is in the hit band: the note is taken and the hit effect shows
		byte[] types = (byte[]) GameHost.get(swim, "leftNoteType");
		int[] ys = (int[]) GameHost.get(swim, "leftNoteY");
		boolean hit = false;
		for (int n = 0; n < 6000 && !hit; n++) {
			for (int i = 0; i < 10 && !hit; i++) {
				if (types[i] != -1 && ys[i] > 158 && ys[i] < 166) {
					host.display().keyPressed('4');
					host.display().keyReleased('4');
					Thread.sleep(30);
					hit = true;
					assertEquals(-1, types[i]);
					assertTrue(((Number) GameHost.get(swim, "leftTimerA")).intValue() > 0
							|| ((Number) GameHost.get(swim, "leftTimerB")).intValue() > 0);
				}
			}
			Thread.sleep(5);
		}
		assertTrue(hit);
	}
}
