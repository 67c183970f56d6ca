/*
 * Draws black startup and exit screens on a 240x320 canvas that the constructor stores statically,
 * so it must run before any static method; painting or any key moves to state 4.
 */
import javax.microedition.lcdui.Graphics;

/** GameCanvas 状态0与状态17: 启动时先问音乐(11), 然后进入标题(4); 退出时的访问提示 */
public final class MenuScreen {
	private static GameCanvas canvas;

	public MenuScreen(GameCanvas canvas) {
		MenuScreen.canvas = canvas;
		canvas.setState(11);
	}

	public static void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		canvas.setState(4);
	}

	public static void handleKey(int keyCode) {
		canvas.setState(4);
	}

	/** 左软键访问网站并退出, 右软键直接退出 */
	public static void paintAlt(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.setColor(16777215);
		// Anchors 33, 36 and 40 are bottom-aligned, centred, left and right.
		g.drawString("更多精彩游戏，是否访问？", 120, 160, 33);
		g.drawString("是", 10, 310, 36);
		g.drawString("否", 230, 310, 40);
	}
}
