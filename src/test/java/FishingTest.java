/*
 * Checks the shop's fishing entry: refused at 60.0 kg with a warning, opened at 59.0 kg, played to
 * its result and closed back into the shop at the same spot.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FishingTest {
	@Test
	public void fishingOpensUnder60KgAndReturnsToTheShop() throws Exception {
		GameHost host = GameHost.mainMenu();
		host.newGame();
		host.enterDoor(174, 215);
		WeightGame game = host.game();
		host.walkTo(166, 295);

		// 60.0 kg: the warning "体重小于60kg" shows, 5 closes it
		game.scale.weight = 600;
		host.key(GameHost.FIRE, 1);
		assertTrue(game.app.warningOpen);
		assertEquals(0, game.shopStage.getMode());
		host.key(GameHost.FIRE, 1);
		assertFalse(game.app.warningOpen);

		// 59.0 kg: fishing starts
		game.scale.weight = 590;
		host.key(GameHost.FIRE, 1);
		assertEquals(1, game.shopStage.getMode());
		FishingGame fishing = game.shopStage.fishingScreen;
		host.key('5', 1);
		assertEquals(1, fishing.getAction());
		for (int i = 0; i < 400 && fishing.getAction() != 4; i++) {
			// 5 is pressed only in action 2, and only once at least one fish is counted.
			if (fishing.getAction() == 2 && ((Number) GameHost.get(fishing, "m_fishCount")).intValue() > 0) {
				host.key('5', 0);
			}
			Thread.sleep(50);
		}
		assertEquals(4, fishing.getAction());
		// Closing the result returns to the shop's walking mode without leaving scene 2.
		host.key('5', 2);
		assertEquals(2, game.getSceneId());
		assertEquals(0, game.shopStage.getMode());
		assertEquals(166, game.scale.posX);
	}
}
