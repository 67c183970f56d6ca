/*
 * Launch order: music question (11), right soft "no" to the title (4), then FIRE to the main menu
 * (1).
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LaunchTest {
	@Test
	public void launchAsksMusicThenTitleThenMainMenu() throws Exception {
		GameHost host = GameHost.start();
		Thread.sleep(300);
		assertEquals(11, host.screenState());
		host.key(GameHost.RIGHT_SOFT, 3);
		assertEquals(4, host.screenState());
		host.key(GameHost.FIRE, 2);
		assertEquals(1, host.screenState());
	}
}
