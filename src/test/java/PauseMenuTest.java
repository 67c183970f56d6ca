/*
 * In the game, the right soft key opens the pause menu (state 10). The first test walks its items
 * by cursor. The second pauses through the emulator and checks that only the right soft key
 * resumes, with the player still in place.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseMenuTest {
	@Test
	public void inGameMenuResumesOpensSettingsAndHelpAndQuitsToMainMenu() throws Exception {
		GameHost host = GameHost.mainMenu();
		host.newGame();
		host.key(GameHost.RIGHT_SOFT, 1);
		assertEquals(10, host.screenState());
		host.key(GameHost.FIRE, 1); // 继续
		assertEquals(3, host.screenState());

		host.key(GameHost.RIGHT_SOFT, 1);
		// The cursor stays on the last item chosen, so one DOWN each time reaches the next item.
		host.key(GameHost.DOWN, 1);
		host.key(GameHost.FIRE, 1); // 设置
		assertTrue(((Boolean) GameHost.get(host.canvas, "settingsOpen")).booleanValue());
		host.key(GameHost.RIGHT_SOFT, 1);
		assertFalse(((Boolean) GameHost.get(host.canvas, "settingsOpen")).booleanValue());
		assertEquals(10, host.screenState());

		host.key(GameHost.DOWN, 1);
		host.key(GameHost.FIRE, 1); // 帮助, back to this menu
		assertEquals(5, host.screenState());
		host.key(GameHost.RIGHT_SOFT, 1);
		assertEquals(10, host.screenState());

		host.key(GameHost.DOWN, 1);
		host.key(GameHost.FIRE, 1); // 返回主菜单?
		// State 19 asks for confirmation; the right soft key says no, and the cursor is still on
		// that item for the second try.
		assertEquals(19, host.screenState());
		host.key(GameHost.RIGHT_SOFT, 1);
		assertEquals(10, host.screenState());
		host.key(GameHost.FIRE, 1);
		host.key(GameHost.LEFT_SOFT, 1);
		assertEquals(1, host.screenState());
	}

	@Test
	public void pausedByTheHostTheGameResumesWithTheRightSoftKey() throws Exception {
		GameHost host = GameHost.mainMenu();
		host.newGame();
		host.walkTo(120, 251);
		// The host's pauseApp leads to state 18, where FIRE is ignored.
		MIDletBridge.getMIDletAccess(host.midlet).pauseApp();
		Thread.sleep(300);
		assertEquals(18, host.screenState());
		host.key(GameHost.FIRE, 1);
		assertEquals(18, host.screenState());
		host.key(GameHost.RIGHT_SOFT, 2);
		assertEquals(3, host.screenState());
		assertEquals(0, host.game().getSceneId());
		// The hub position survives the pause.
		assertEquals(251, host.game().scale.posY);
	}
}
