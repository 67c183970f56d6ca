import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HubTest {
	GameHost host;

	@Test
	public void everyDoorLeadsIntoItsStageAndBack() throws Exception {
		host = GameHost.mainMenu();
		host.newGame();
		WeightGame game = host.game();
		assertEquals(0, game.getSceneId());

		// 健身房 (gym): leave by walking out on the right
		enter(48, 215, 1);
		assertEquals(0, game.gymStage.getMode());
		host.leave(GameHost.RIGHT);
		back(48, 215);

		// 商店 (shop): leave by the door at the bottom left
		enter(174, 215, 2);
		assertEquals(0, game.shopStage.getMode());
		host.leave(GameHost.LEFT);
		back(174, 215);

		// 转盘 (turntable): right soft key
		enter(120, 215, 3);
		host.key(GameHost.RIGHT_SOFT, 1);
		back(120, 215);

		// 爬墙 (climb): '#' then left soft confirms leaving
		host.walkTo(120, 305);
		enter(30, 305, 5);
		assertEquals(0, game.climbStage.getState());
		host.key(GameHost.FIRE, 1);
		// FIRE starts the climb. State 2 (climbing) has to arrive within 10 s.
		for (int i = 0; i < 100 && game.climbStage.getState() != 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, game.climbStage.getState());
		host.key('#', 1);
		// '#' opens the leave question, state 5.
		assertEquals(5, game.climbStage.getState());
		host.key(GameHost.LEFT_SOFT, 1);
		back(30, 305);

		// 游泳 (swim): right soft key
		enter(204, 305, 7);
		host.key(GameHost.RIGHT_SOFT, 1);
		back(204, 305);
	}

	private void enter(int x, int y, int scene) throws Exception {
		host.walkTo(120, y);
		host.walkTo(x, y);
		host.key(GameHost.FIRE, 2);
		// Scene ids: gym 1, shop 2, turntable 3, climb 5, swim 7.
		assertEquals(scene, host.game().getSceneId());
	}

	private void back(int x, int y) throws Exception {
		WeightGame game = host.game();
		assertEquals(0, game.getSceneId());
		// Leaving puts the player back on the door it came in by.
		assertEquals(x, game.scale.posX);
		assertEquals(y, game.scale.posY);
	}
}
