/*
 * Drives each main menu entry by its digit key, checking the screen state it opens and that the
 * right soft key brings back state 1. The tests share one launched game, so each must end in the
 * main menu. A single message listener gathers the emulator's messages for the network test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** The main menu's jobs from their keys; each test starts and ends in the main menu. */
public class MainMenuTest {
	static GameHost host;
	/**
	 * Static because the listener is added once in launch and read by a later test.
	 */
	static final Vector messages = new Vector();

	@BeforeClass
	public static void launch() throws Exception {
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable t) {
				messages.addElement(text);
			}
		});
		host = GameHost.mainMenu();
		assertEquals(1, host.screenState());
	}

	@Test
	public void helpPagesAndBack() throws Exception {
		// '2' opens help, state 5.
		host.key('2', 1);
		assertEquals(5, host.screenState());
		PagedText help = (PagedText) GameHost.get(host.canvas, "helpText");
		host.key('6', 1);
		// '6' and '4' turn the help page forward and back.
		assertEquals(1, GameHost.get(help, "m_currentPage"));
		host.key('4', 1);
		assertEquals(0, GameHost.get(help, "m_currentPage"));
		host.key(GameHost.RIGHT_SOFT, 1);
		assertEquals(1, host.screenState());
	}

	@Test
	public void aboutAndBack() throws Exception {
		host.key('5', 1);
		assertEquals(12, host.screenState());
		host.key(GameHost.RIGHT_SOFT, 1);
		assertEquals(1, host.screenState());
	}

	@Test
	public void settingsChangeVolumeAndMusic() throws Exception {
		host.key('3', 1);
		assertTrue(((Boolean) GameHost.get(host.canvas, "settingsOpen")).booleanValue());
		int volume = MusicPlayer.volume;
		host.key(GameHost.LEFT, 1);
		// Each LEFT or RIGHT step moves the volume by 20.
		assertEquals(volume - 20, MusicPlayer.volume);
		host.key(GameHost.RIGHT, 1);
		assertEquals(volume, MusicPlayer.volume);
		// DOWN moves to the music row, where each RIGHT toggles music.
		host.key(GameHost.DOWN, 1);
		host.key(GameHost.RIGHT, 1);
		assertTrue(MusicPlayer.isMusicEnabled());
		host.key(GameHost.RIGHT, 1);
		assertFalse(MusicPlayer.isMusicEnabled());
		host.key(GameHost.RIGHT_SOFT, 1);
		assertFalse(((Boolean) GameHost.get(host.canvas, "settingsOpen")).booleanValue());
		assertEquals(1, host.screenState());
	}

	@Test
	public void networkRequestsTheGameSite() throws Exception {
		// Three ticks give the request time to post its message before the check.
		host.key('4', 3);
		assertTrue(messages.toString().indexOf("http://portal.example/more") >= 0);
		assertEquals(1, host.screenState());
	}

	@Test
	public void exitQuestionAnsweredNoReturnsToMenu() throws Exception {
		// '6' opens the exit question (8); the right soft key answers no.
		host.key('6', 1);
		assertEquals(8, host.screenState());
		host.key(GameHost.RIGHT_SOFT, 1);
		assertEquals(1, host.screenState());
	}
}
