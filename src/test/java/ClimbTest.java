/*
 * Plays the climb in the emulated game and checks three things: a run ended by the water, the best
 * score surviving a trip through the main menu and a continued save, and the coin tier paid when a
 * finished run enters the result state. Both tests share one game, started once in newGame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ClimbTest {
	static GameHost host;

	@BeforeClass
	public static void newGame() throws Exception {
		host = GameHost.mainMenu();
		host.newGame();
	}

	@Test
	public void climbHighScoreIsKeptAcrossARestart() throws Exception {
		host.walkTo(120, 305);
		host.enterDoor(30, 305);
		ClimbScene climb = host.game().climbStage;
		assertEquals(5, host.game().getSceneId());
		host.key(GameHost.FIRE, 1);
		// standing still, the water rises until it reaches the player: result panel (state 4)
		for (int i = 0; i < 600 && climb.getState() != 4; i++) {
			Thread.sleep(100);
		}
		assertEquals(4, climb.getState());
		int highScore = climb.getHighScore();
		assertTrue(highScore > 0);
		// FIRE on the result panel returns to the hub, which saves, so the score is in the record.
		host.key(GameHost.FIRE, 2);
		assertEquals(0, host.game().getSceneId());

		host.quitToMainMenu();
		// Continue from the main menu, confirm it, then wait for the game state.
		host.key(GameHost.FIRE, 1);
		host.key(GameHost.FIRE, 1);
		host.waitState(3, 5);
		assertEquals(highScore, host.game().climbStage.getHighScore());
	}

	/** The finished climb pays by weight tier: under 85.0 kg, under 95.0 kg, else (weight in 0.1 kg). */
	@Test
	public void climbRewardTiersReadWeightInTenthsOfAKg() throws Exception {
		WeightGame game = host.game();
		// 849 is 84.9 kg, the top of the first tier; 949 and 950 sit on either side of 95.0 kg.
		assertReward(game, 849, 200, 320);
		assertReward(game, 949, 110, 190);
		assertReward(game, 950, 50, 90);
	}

	private void assertReward(WeightGame game, int weight, int low, int high) {
		game.scale.weight = weight;
		game.scale.coins = 0;
		game.climbStage.completed = true;
		// With completed set, entering state 4 pays at once, so the coins are read straight after.
		game.climbStage.setState((byte) 4);
		assertTrue(game.scale.coins >= low && game.scale.coins < high);
	}
}
