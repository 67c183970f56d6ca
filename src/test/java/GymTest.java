import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The gym's four exercises: each is started from its zone, burns weight (the burn counter) and ends back in the room. */
public class GymTest {
	GameHost host;
	GymScreen gym;
	Player player;

	@Test
	public void fourExercisesEachBurn() throws Exception {
		host = GameHost.mainMenu();
		host.newGame();
		host.enterDoor(48, 215);
		gym = host.game().gymStage;
		player = host.game().scale;

		// 1: tap 5 to keep the power over the line for three counts
		start(60, 176, 1);
		// calories is the burn counter, so each exercise loops until it changes.
		int calories = player.calories;
		for (int i = 0; i < 100 && player.calories == calories; i++) {
			host.key(GameHost.FIRE, 0);
		}
		// One full round of exercise 1 burns 28.
		assertEquals(calories - 28, player.calories);
		Thread.sleep(1000);
		host.key(GameHost.FIRE, 0); // one tap, then the power runs out and the machine stops
		waitMode0();

		// 2: press 5 while the running bar is in a green zone
		start(174, 176, 2);
		calories = player.calories;
		for (int i = 0; i < 2000 && player.calories == calories; i++) {
			int power = field("power");
			int zone1 = field("zone1Pos");
			int zone2 = field("zone2Pos");
			// Pressing only 2..5 past a zone start keeps the press well inside the window inZone
			// accepts.
			if (power > zone1 + 1 && power < zone1 + 6 || power > zone2 + 1 && power < zone2 + 6) {
				host.display().keyPressed(GameHost.FIRE);
				host.display().keyReleased(GameHost.FIRE);
			}
			Thread.sleep(5);
		}
		// One hit in exercise 2 burns 15.
		assertEquals(calories - 15, player.calories);
		// Waits until the bar has left both zones, so the next tap is a miss.
		while (inZone(field("power"), field("zone1Pos")) || inZone(field("power"), field("zone2Pos"))) {
			Thread.sleep(5);
		}
		host.key(GameHost.FIRE, 0); // a miss ends the run
		waitMode0();

		// 3: hold 2 and let go when the slider meets the mark
		start(174, 242, 3);
		calories = player.calories;
		host.display().keyPressed('2');
		// Polling every 5 ms keeps the overshoot past targetX small.
		for (int i = 0; i < 2000 && field("sliderOffset") < field("targetX"); i++) {
			Thread.sleep(5);
		}
		host.display().keyReleased('2');
		Thread.sleep(300);
		// A release on the mark burns 5.
		assertEquals(calories - 5, player.calories);
		host.hold('2', 1); // let go far before the mark: the sauna ends
		waitMode0();

		// 4: tap 5 when the rising pendulum meets the mark, and again when it falls to the next one
		start(61, 242, 4); // the sauna left the player at (175, 230)
		calories = player.calories;
		for (int i = 0; i < 4000 && player.calories == calories; i++) {
			int pos = field("pendulumPos");
			int target = field("pendulumTarget");
			// Tap within 8 past the target. The 150 ms pause keeps one pass from being tapped
			// twice.
			if (pos >= target && pos <= target + 8) {
				host.display().keyPressed(GameHost.FIRE);
				host.display().keyReleased(GameHost.FIRE);
				Thread.sleep(150);
			}
			Thread.sleep(5);
		}
		// Two taps on the pendulum burn 16.
		assertEquals(calories - 16, player.calories);
	}

	private void start(int x, int y, int mode) throws Exception {
		host.walkTo(x, y);
		host.key(GameHost.FIRE, 1);
		assertEquals(mode, gym.getMode());
		host.key('5', 1); // closes the help text
		// The help text must be closed before the exercise reacts to keys.
		assertTrue(!((Boolean) GameHost.get(gym, "showingMessage")).booleanValue());
	}

	private void waitMode0() throws Exception {
		for (int i = 0; i < 100 && gym.getMode() != 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(0, gym.getMode());
		Thread.sleep(300);
	}

	private static boolean inZone(int power, int zone) {
		// Exclusive bounds: for zone 40, power counts from 33 to 57.
		return power > zone - 8 && power < zone + 18;
	}

	private int field(String name) throws Exception {
		return ((Number) GameHost.get(gym, name)).intValue();
	}
}
