import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class SwimTest {
	@Test
	public void fireStartsTheSwimAndFourHitsTheLeftLane() throws Exception {
		GameHost host = GameHost.mainMenu();
		host.newGame();
		host.walkTo(120, 305);
		host.enterDoor(204, 305);
		WeightGame game = host.game();
		RhythmLane swim = game.swimStage;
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
				// −1 marks an empty slot among the 10. The hit band is y 159..165.
				if (types[i] != -1 && ys[i] > 158 && ys[i] < 166) {
					host.display().keyPressed('4');
					host.display().keyReleased('4');
					Thread.sleep(30);
					hit = true;
					// The hit note's slot is emptied.
					assertEquals(-1, types[i]);
					assertTrue(((Number) GameHost.get(swim, "leftTimerA")).intValue() > 0
							|| ((Number) GameHost.get(swim, "leftTimerB")).intValue() > 0);
				}
			}
			Thread.sleep(5);
		}
		assertTrue(hit);

		// a bouncing note hit on the centre mark scores by the type that was hit, in each lane
		assertEquals(1, bounce(host, swim, 2, true));
		assertEquals(1, bounce(host, swim, 2, false));
		((int[]) GameHost.get(swim, "popCounts"))[0] = 5; // a 0 hit now re-spawns as a score note
		assertEquals(0, bounce(host, swim, 0, true));
		assertTrue(((Boolean) GameHost.get(swim, "speedUp")).booleanValue());
	}

	/** Put a bouncing note of the given type on the lane's centre mark, hit it and return the score it gave. */
	private static int bounce(GameHost host, RhythmLane swim, int type, boolean left) throws Exception {
		// Clears every note and lane so the placed note is the only thing to hit.
		Arrays.fill((byte[]) GameHost.get(swim, left ? "leftNoteType" : "rightNoteType"), (byte) -1);
		int[] laneType = (int[]) GameHost.get(swim, "laneType");
		Arrays.fill(laneType, -1);
		((int[]) GameHost.get(swim, "laneX"))[0] = left ? 30 : 210;
		((int[]) GameHost.get(swim, "laneY"))[0] = 185;
		((boolean[]) GameHost.get(swim, "headingLeft"))[0] = left;
		// The lane x is 30 on the left and 210 on the right, and y 185 is the centre mark.
		laneType[0] = type;
		int score = ((Number) GameHost.get(swim, "score")).intValue();
		host.display().keyPressed(left ? '4' : '6');
		host.display().keyReleased(left ? '4' : '6');
		Thread.sleep(30);
		// The score change after 30 ms for the key to be handled.
		return ((Number) GameHost.get(swim, "score")).intValue() - score;
	}
}
