/*
 * Answers yes to the main menu's exit question and checks that the emulator reported the site
 * request and dropped the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class ExitTest {
	@Test
	public void exitScreenVisitsTheSiteAndQuits() throws Exception {
		final Vector messages = new Vector();
		// Collects every text the emulator shows as a message.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable t) {
				messages.addElement(text);
			}
		});
		GameHost host = GameHost.mainMenu();
		host.key('6', 1);
		// The left soft key answers yes; state 17 is the exit screen.
		host.key(GameHost.LEFT_SOFT, 1);
		assertEquals(17, host.screenState());
		host.display().keyPressed(GameHost.LEFT_SOFT); // the MIDlet is gone before the key comes up
		Thread.sleep(500);
		assertTrue(messages.toString().indexOf("http://portal.example/more") >= 0);
		assertNotSame(host.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
