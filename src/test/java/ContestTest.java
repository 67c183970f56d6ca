/*
 * Goes from the first shop visit through the organizer's talk into the eating contest, then checks
 * the weight gain and the return to the same shop spot.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContestTest {
	@Test
	public void eatingContestOpensAfterTheOrganizersTalk() throws Exception {
		GameHost host = GameHost.mainMenu();
		host.newGame();
		host.enterDoor(174, 215);
		WeightGame game = host.game();
		ShopMenu shop = game.shopStage;
		assertTrue(shop.dialogOpen);
		host.walkTo(142, 277);

		// the organizer talks first ('*' speeds the text), then the contest opens
		host.key(GameHost.FIRE, 1);
		// Mode 7 is the organizer's talk, open because the first entry set dialogOpen.
		assertEquals(7, shop.getMode());
		host.display().keyPressed('*');
		for (int i = 0; i < 300 && shop.getMode() == 7; i++) {
			Thread.sleep(100);
		}
		host.display().keyReleased('*');
		assertEquals(0, shop.getMode());
		assertFalse(shop.dialogOpen);

		host.key(GameHost.FIRE, 1);
		assertEquals(2, shop.getMode());
		ContestScene contest = shop.contestScreen;
		// A fixed start weight makes the gain exact to check.
		game.scale.weight = 900;
		host.key('5', 1);
		for (int i = 0; i < 600 && contest.getState() < 4; i++) {
			// Three '4' taps then one '6', repeated until the result state.
			host.key(i % 4 == 3 ? '6' : '4', 0);
		}
		assertEquals(4, contest.getState());
		int eaten = ((Number) GameHost.get(contest, "playerScore")).intValue();
		assertTrue(eaten > 0);
		// For example, 31 eaten adds 10, which is 1.0 kg in tenths.
		assertEquals(900 + eaten / 3, game.scale.weight);
		// the result stays 4 s before 5 closes it
		Thread.sleep(4000);
		host.key('5', 2);
		assertEquals(2, game.getSceneId());
		assertEquals(0, shop.getMode());
		assertEquals(142, game.scale.posX);
	}
}
