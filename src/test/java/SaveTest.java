/*
 * Saves by returning to the hub, continues from the main menu, then starts a new game over the
 * save. It checks that the save is gone and the start values are back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveTest {
	@Test
	public void continueLoadsTheSaveAndNewGameDeletesIt() throws Exception {
		GameHost host = GameHost.mainMenu();
		host.newGame();
		host.game().scale.coins = 777;
		host.game().scale.weight = 880;
		// Entering and leaving the gym is the shortest way to trigger the hub save.
		host.enterDoor(48, 215); // the gym, then back: the hub saves
		host.leave(GameHost.RIGHT);
		host.quitToMainMenu();
		assertTrue(WeightGame.hasSaveData());

		// 继续游戏
		host.key(GameHost.FIRE, 1);
		assertEquals(15, host.screenState());
		host.key(GameHost.FIRE, 1);
		host.waitState(3, 5);
		assertEquals(777, host.game().scale.coins);
		assertEquals(880, host.game().scale.weight);

		// 新游戏 -> "开始新游戏将删除已有存档" -> 新游戏
		host.quitToMainMenu();
		host.key(GameHost.FIRE, 1);
		// On the continue screen (15), DOWN picks new game; the warning then needs DOWN and FIRE
		// to confirm.
		host.key(GameHost.DOWN, 1);
		host.key(GameHost.FIRE, 1);
		host.key(GameHost.DOWN, 1);
		host.key(GameHost.FIRE, 1);
		assertFalse(WeightGame.hasSaveData());
		assertEquals(0, host.game().scale.coins);
		// 999 is the start weight, 99.9 kg.
		assertEquals(999, host.game().scale.weight);
		host.waitState(9, 5);
		assertEquals(9, host.screenState());
	}
}
