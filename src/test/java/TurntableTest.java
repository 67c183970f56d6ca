import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TurntableTest {
	@Test
	public void playerDriftsOutAndTheKeyAgainstTheDriftPullsIn() throws Exception {
		GameHost host = GameHost.mainMenu();
		host.newGame();
		host.enterDoor(120, 215);
		WeightGame game = host.game();
		assertEquals(3, game.getSceneId());
		host.key(GameHost.FIRE, 1);
		// FIRE starts the turntable. State 2 is the ride.
		for (int i = 0; i < 100 && game.turntableStage.getState() != 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, game.turntableStage.getState());

		Player p = game.scale;
		int radius = p.getRadius();
		Thread.sleep(500);
		// The radius grows on its own within half a second.
		assertTrue(p.getRadius() > radius);

		// direction 0 drifts left, 2 up, 3 down: hold the key that points back
		int direction = p.getDirection();
		pullsIn(host, p, direction == 0 ? GameHost.RIGHT : direction == 2 ? GameHost.DOWN : GameHost.UP);

		// the number keys pull in the same way: 2 against a drift down, 8 against a drift up
		for (int i = 0; i < 150 && p.getDirection() == 0; i++) {
			Thread.sleep(100);
		}
		// 3 is a drift down, so '2' points back; any other drift gets '8'.
		pullsIn(host, p, p.getDirection() == 3 ? '2' : '8');
	}

	/** A moment into the drift, holding the key shrinks the radius. */
	private static void pullsIn(GameHost host, Player p, int key) throws Exception {
		// 1.5 s into the drift first, then the key is held for 450 ms.
		Thread.sleep(1500);
		int radius = p.getRadius();
		host.display().keyPressed(key);
		Thread.sleep(450);
		assertTrue(p.getRadius() < radius);
		host.display().keyReleased(key);
	}
}
