import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts GameMidlet in MicroEmulator's headless device (one per test JVM) and plays it with keys. */
final class GameHost {
	/**
	 * The device's game and soft key codes. They are negative, so they never clash with the
	 * character codes of '0'..'9', '*' and '#'.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	final GameMidlet midlet;
	final GameCanvas canvas;

	private GameHost(GameMidlet midlet) {
		this.midlet = midlet;
		// Requires the GameCanvas to be the current screen; start waits for that before calling
		// this.
		this.canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
	}

	static GameHost start() throws Exception {
		// With the system class loader, GameMidlet and GameCanvas are the same classes the test
		// casts to and reads by reflection.
		Headless.main(new String[] { "--usesystemclassloader", "GameMidlet" });
		// Polls for at most 10 s (200 × 50 ms). Running out of time raises nothing here.
		for (int i = 0; i < 200; i++) {
			if (MIDletBridge.getCurrentMIDlet() instanceof GameMidlet
					&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null) {
				break;
			}
			Thread.sleep(50);
		}
		return new GameHost((GameMidlet) MIDletBridge.getCurrentMIDlet());
	}

	/** Launch, answer the music question with "no" and leave the title: the main menu (state 1). */
	static GameHost mainMenu() throws Exception {
		GameHost host = start();
		// RIGHT_SOFT answers "no" to the music question. The 3 ticks let the title come up.
		host.key(RIGHT_SOFT, 3);
		host.key(FIRE, 1);
		return host;
	}

	/** From the main menu without a save: new game, skip the story with '#', wait for the hub. */
	void newGame() throws Exception {
		key(FIRE, 1);
		// Fades must end before '#' counts, because keys are ignored while the screen fades.
		waitState(9, 10);
		waitFade();
		key('#', 1);
		waitState(3, 10);
		waitFade();
	}

	/** From the hub's start, through the door at (x, y) into its stage. */
	void enterDoor(int x, int y) throws Exception {
		// The vertical move is made at x = 120, where the player starts in the hub. Only then does
		// it move sideways to the door.
		walkTo(120, y);
		walkTo(x, y);
		// Two ticks for the scene change.
		key(FIRE, 2);
	}

	/** Walk until the stage's own exit takes the player back to the hub. */
	void leave(int code) throws Exception {
		display().keyPressed(code);
		// Waits at most 3 s for scene 0 before letting go of the key.
		for (int i = 0; i < 60 && game().getSceneId() != 0; i++) {
			Thread.sleep(50);
		}
		display().keyReleased(code);
		Thread.sleep(200);
	}

	/** From the game, through the pause menu's "back to main menu". */
	void quitToMainMenu() throws Exception {
		key(RIGHT_SOFT, 1);
		// UP moves the cursor until it sits on entry 3.
		while (((Number) get(canvas, "pauseCursor")).intValue() != 3) {
			key(UP, 0);
		}
		key(FIRE, 1);
		// FIRE asks the question and LEFT_SOFT answers yes.
		key(LEFT_SOFT, 1);
	}

	/** Walk the player by holding arrow keys until it stands at (x, y) (steps are 6 px). */
	void walkTo(int x, int y) throws Exception {
		Player p = game().scale;
		// Horizontal first, then vertical. The target must lie on the 6 px grid, or each leg stops
		// after about 10 s away from it.
		walk(p.posX < x ? RIGHT : LEFT, x, true);
		walk(p.posY < y ? DOWN : UP, y, false);
	}

	private void walk(int code, int target, boolean horizontal) throws Exception {
		Player p = game().scale;
		// Already there: pressing would carry the player a step past the target.
		if ((horizontal ? p.posX : p.posY) == target) {
			return;
		}
		display().keyPressed(code);
		for (int i = 0; i < 1000 && (horizontal ? p.posX : p.posY) != target; i++) {
			Thread.sleep(10);
		}
		display().keyReleased(code);
		// Lets the last step finish before the next read or key.
		Thread.sleep(150);
	}

	DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** Press a key for a bit over one 100 ms tick, release it and let the given number of ticks pass. */
	void key(int code, int ticks) throws InterruptedException {
		// Held 150 ms so at least one 100 ms tick sees the key down. With ticks = 0 it returns
		// right after the release.
		display().keyPressed(code);
		Thread.sleep(150);
		display().keyReleased(code);
		Thread.sleep(100L * ticks);
	}

	/** Hold a key for the given number of ticks. */
	void hold(int code, int ticks) throws InterruptedException {
		display().keyPressed(code);
		Thread.sleep(100L * ticks);
		display().keyReleased(code);
		Thread.sleep(150);
	}

	int screenState() throws Exception {
		return ((Number) get(canvas, "screenState")).intValue();
	}

	WeightGame game() throws Exception {
		return (WeightGame) get(canvas, "game");
	}

	/** Wait until the canvas is in the given state (fades take about 6 s each way). */
	void waitState(int state, int seconds) throws Exception {
		// Polls seconds × 20 times at 50 ms and fails nothing on timeout; callers assert the
		// state.
		for (int i = 0; i < seconds * 20 && screenState() != state; i++) {
			Thread.sleep(50);
		}
	}

	/** Keys are ignored while the screen fades. */
	void waitFade() throws Exception {
		// Waits at most 10 s for both fade flags to clear.
		for (int i = 0; i < 200 && (Boolean.TRUE.equals(get(canvas, "fadeIn")) || Boolean.TRUE.equals(get(canvas, "fadeOut"))); i++) {
			Thread.sleep(50);
		}
	}

	static Object get(Object target, String name) throws Exception {
		// A Class target reads a static field of that class. Instance fields are looked up only in
		// the object's own class, never its superclasses.
		Field f = field(target instanceof Class ? (Class) target : target.getClass(), name);
		return f.get(target);
	}

	private static Field field(Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		// Needed to read the game's private fields.
		f.setAccessible(true);
		return f;
	}
}
