import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShopTest {
	GameHost host;

	@Test
	public void purchasesOfEachKindChangeMoneyWeightAndStaminaAndAreSaved() throws Exception {
		host = GameHost.mainMenu();
		host.newGame();
		host.enterDoor(174, 215);
		WeightGame game = host.game();
		assertEquals(2, game.getSceneId());
		Player p = game.scale;
		// Enough money for every purchase. Energy starts at 0 so each gain shows in full.
		p.coins = 20000;
		p.weight = 900;
		p.energy = 0;

		// drinks counter: milk, 10 coins, 体重 0.40kg, 力气 10%
		host.walkTo(94, 205);
		host.walkTo(58, 205);
		buy(3);
		assertEquals(19990, p.coins);
		// 0.40 kg is 4 tenths, so 900 becomes 904.
		assertEquals(904, p.weight);
		assertEquals(10, p.energy);

		// food counter: 70 coins, 体重 0.60kg, 力气 80%
		host.walkTo(94, 205);
		buy(4);
		assertEquals(19920, p.coins);
		assertEquals(910, p.weight);
		assertEquals(90, p.energy);

		// seafood soup, up from the first dish: 130 coins, 体重 0.10kg, 力气 95%
		host.key(GameHost.FIRE, 1);
		host.key(GameHost.UP, 1);
		buy(4);
		assertEquals(19790, p.coins);
		assertEquals(911, p.weight);
		// Energy is capped at 100: 90 + 95 would be 185.
		assertEquals(100, p.energy);

		// cash counter, tabs 1..4: clothes 1000, hat 500, accessory 250, perk 8000
		host.walkTo(154, 205);
		buy(5);
		host.key('2', 1);
		buy(5);
		host.key('3', 1);
		buy(5);
		host.key('4', 1);
		buy(5);
		assertEquals(0, p.clothes);
		assertEquals(0, p.hat);
		assertEquals(0, p.accessory);
		assertEquals(0, p.perk);
		// 19790 − 1000 − 500 − 250 − 8000 = 10040.
		assertEquals(10040, p.coins);
		assertEquals(5, game.equipmentBonus);

		// refused when the money is short
		p.coins = 100;
		host.key('1', 1);
		host.key(GameHost.RIGHT, 1);
		// RIGHT selects the next item, FIRE asks and LEFT_SOFT confirms.
		host.key(GameHost.FIRE, 1);
		host.key(GameHost.LEFT_SOFT, 1);
		// purchaseState 2 is the refusal; nothing is paid or equipped.
		assertEquals(2, GameHost.get(game.shopStage, "purchaseState"));
		assertEquals(100, p.coins);
		assertEquals(0, p.clothes);
		// FIRE closes the notice and RIGHT_SOFT leaves the counter.
		host.key(GameHost.FIRE, 1);
		host.key(GameHost.RIGHT_SOFT, 1);

		// saved: back to the main menu and continue
		host.quitToMainMenu();
		assertEquals(1, host.screenState());
		host.key(GameHost.FIRE, 1);
		assertEquals(15, host.screenState());
		host.key(GameHost.FIRE, 1);
		host.waitState(3, 5);
		p = host.game().scale;
		assertEquals(10040, p.coins);
		assertEquals(911, p.weight);
		assertEquals(100, p.energy);
		assertEquals(0, p.clothes);
		assertEquals(0, p.hat);
		assertEquals(0, p.accessory);
		assertEquals(0, p.perk);
		assertEquals(5, host.game().equipmentBonus);
	}

	/** Open the counter the player stands at, buy the selected item, close the receipt and stay at the counter. */
	private void buy(int counter) throws Exception {
		ShopMenu shop = host.game().shopStage;
		// Mode 0 means no counter is open. After the soup the food counter is still open, so this
		// is skipped.
		if (shop.getMode() == 0) {
			host.key(GameHost.FIRE, 1);
		}
		assertEquals(counter, shop.getMode());
		host.key(GameHost.FIRE, 1);
		host.key(GameHost.LEFT_SOFT, 1);
		// purchaseState 1 is a completed purchase.
		assertEquals(1, GameHost.get(shop, "purchaseState"));
		host.key(GameHost.FIRE, 1);
		assertEquals(counter, shop.getMode());
		// The cash counter stays open so its tabs can be switched; the others are closed.
		if (counter != 5) {
			host.key(GameHost.RIGHT_SOFT, 1);
		}
	}
}
