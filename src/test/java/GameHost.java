import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts GameMidlet in MicroEmulator's headless device (one per test JVM) and plays it with keys. */
final class GameHost {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	final GameMidlet midlet;
	final GameCanvas canvas;

	private GameHost(GameMidlet midlet) {
		this.midlet = midlet;
		this.canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
	}

	static GameHost start() throws Exception {
		Headless.main(new String[] { "--usesystemclassloader", "GameMidlet" });
		for (int i = 0; i < 200; i++) {
			if (MIDletBridge.getCurrentMIDlet() instanceof GameMidlet
					&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null) {
				break;
			}
			Thread.sleep(50);
		}
		return new GameHost((GameMidlet) MIDletBridge.getCurrentMIDlet());
	}

	DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** Press and release a key, then let the game thread run the given number of 100 ms ticks. */
	void key(int code, int ticks) throws InterruptedException {
		display().keyPressed(code);
		display().keyReleased(code);
		Thread.sleep(100L * ticks + 50);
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
		for (int i = 0; i < seconds * 20 && screenState() != state; i++) {
			Thread.sleep(50);
		}
	}

	static Object get(Object target, String name) throws Exception {
		Field f = field(target.getClass(), name);
		return f.get(target);
	}

	static void set(Object target, String name, Object value) throws Exception {
		field(target.getClass(), name).set(target, value);
	}

	private static Field field(Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
