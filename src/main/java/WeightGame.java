/*
 * Runs the in-game part: one Player plus one object per stage, with update, paint and onKey each
 * dispatching on sceneId to the active stage. A scene change is only recorded by setNextScene and
 * is carried out by enterScene at the start of the next update. That step resets the player's
 * state and position, and on every return to the hub (scene 0) it writes the save. The save is 14
 * ints in record 1 of the "jianfei" record store, read back by startGame in the same index order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/** 游戏中(GameCanvas 状态3)的总控: 玩家、各场景、大厅、存档 */
public final class WeightGame {
	public GameCanvas app;
	/** 玩家 */
	public Player scale;
	/** 场景2 商店(钓鱼、快吃大赛在其中) */
	public ShopMenu shopStage;
	/** 场景5 爬墙 */
	public ClimbScene climbStage;
	/** 场景7 游泳 */
	public RhythmLane swimStage;
	/** 场景3 转盘 */
	public TurntableScene turntableStage;
	/** 场景1 健身房 */
	public GymScreen gymStage;
	/** 场景6 与子菜单: 代码中没有进入它们的地方, 仅供调用处编译 */
	public Unused dateScene, submenu;
	/** 存档数据, [1] 为爬墙最高分 */
	public int[] saveData;
	public int totalCoins;
	/** 收视率加成 */
	public int equipmentBonus;
	/** 事件号, 1 = 快吃大会组织者 */
	public int eventId;
	public int popupId = -1;
	/** 游戏时间(小时) */
	private int clock;
	/**
	 * Three flags, cleared by startGame and left out of the save; indexes outside 0..2 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private boolean[] specialFlags;
	/**
	 * Active scene: 0 hub, 1 gym, 2 shop, 3 turntable, 5 climb, 7 swim; any other value gets no
	 * stage calls in update, paint or onKey.
	 */
	private int sceneId;
	/**
	 * -1 means no change is pending; any other value is applied by the next update.
	 */
	private int nextScene;

	/** 大厅中各场景的门: 场景号、门口坐标(玩家状态0的行走范围内)、门牌 */
	private static final int[] DOOR_SCENE = { 1, 2, 3, 5, 7 };
	/**
	 * Parallel to DOOR_SCENE and DOOR_NAME; index i is one door's spot, used by doorAt and as the
	 * player's place when coming back from that scene.
	 */
	private static final int[] DOOR_X = { 48, 174, 120, 30, 204 };
	private static final int[] DOOR_Y = { 215, 215, 215, 305, 305 };
	private static final String[] DOOR_NAME = { "健身房", "商店", "转盘", "爬墙", "游泳" };

	static interface Unused {
		void onKey(int key, boolean down);

		void open();
	}

	/**
	 * Starts a game at once, so a new object already holds the stored save when one exists.
	 */
	public WeightGame(GameCanvas app) {
		this.app = app;
		startGame();
	}

	/** 新游戏的初始值, 有存档时再读入存档 */
	public final void startGame() {
		scale = new Player(this);
		totalCoins = 0;
		equipmentBonus = 0;
		eventId = 0;
		clock = 0;
		specialFlags = new boolean[3];
		saveData = new int[14];
		// If reading fails partway, the trace is printed and the restore below still runs, with
		// unread entries left at 0.
		boolean saved = hasSaveData();
		if (saved) {
			try {
				RecordStore rs = RecordStore.openRecordStore("jianfei", false);
				// Fourteen ints take 56 bytes; a shorter record makes readInt throw into the
				// catch.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				for (int i = 0; i < saveData.length; i++) {
					saveData[i] = in.readInt();
				}
				rs.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The stages are built after saveData is filled and before the restore writes into
		// shopStage; index 1 (climb best) is not copied back here and stays in saveData.
		shopStage = new ShopMenu(this);
		climbStage = new ClimbScene(this);
		swimStage = new RhythmLane(this);
		turntableStage = new TurntableScene(this);
		gymStage = new GymScreen(this);
		if (saved) {
			scale.weight = saveData[0];
			scale.coins = saveData[2];
			scale.energy = saveData[3];
			scale.calories = saveData[4];
			scale.setClothes(saveData[5]);
			scale.setHat(saveData[6]);
			scale.setAccessory(saveData[7]);
			scale.setPerk(saveData[8]);
			totalCoins = saveData[9];
			clock = saveData[10];
			eventId = saveData[11];
			shopStage.unlockFlags[0] = saveData[12];
			shopStage.dialogOpen = saveData[13] == 1;
		}
		// With nextScene at 0, the first update runs the hub entry, which places the player at
		// (120, 305) and saves.
		sceneId = 0;
		nextScene = 0;
	}

	/** 每次进入游戏状态都会调用(包括从菜单返回), 不重置 */
	public final void enterGame() {
		// Releases key 0, the same call enterScene makes, so a key held in a menu does not keep
		// acting.
		scale.setKeyInput(0, false);
	}

	/**
	 * Opening without create throws when the store does not exist yet, which gives false like any
	 * other error.
	 */
	public static boolean hasSaveData() {
		try {
			RecordStore rs = RecordStore.openRecordStore("jianfei", false);
			int n = rs.getNumRecords();
			rs.closeRecordStore();
			return n > 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Writes the same 14 indexes that startGame reads; errors are printed, not thrown.
	 */
	public final void saveGame() {
		// d aliases saveData, so saveData holds the new values even when the write below fails.
		int[] d = saveData;
		d[0] = scale.weight;
		d[1] = climbStage.getHighScore();
		d[2] = scale.coins;
		d[3] = scale.energy;
		d[4] = scale.calories;
		d[5] = scale.clothes;
		d[6] = scale.hat;
		d[7] = scale.accessory;
		d[8] = scale.perk;
		d[9] = totalCoins;
		d[10] = clock;
		d[11] = eventId;
		d[12] = shopStage.unlockFlags[0];
		d[13] = shopStage.dialogOpen ? 1 : 0;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int i = 0; i < d.length; i++) {
				out.writeInt(d[i]);
			}
			byte[] record = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore("jianfei", true);
			// On an empty store the first add gets id 1, the id that is read back and overwritten
			// later.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(record, 0, record.length);
			} else {
				rs.setRecord(1, record, 0, record.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final int getSceneId() {
		return sceneId;
	}

	/** 在下一次 update 时切换场景 */
	public final void setNextScene(int scene) {
		nextScene = scene;
	}

	/**
	 * from is kept so the hub can place the player at the door just used; nextScene is cleared so
	 * the switch runs only once.
	 */
	private void enterScene() {
		int from = sceneId;
		sceneId = nextScene;
		nextScene = -1;
		// 进门的那次按键不带进新场景
		scale.setKeyInput(0, false);
		switch (sceneId) {
		case 0:
			scale.setState(0);
			// Default spot, kept when no door matches from, as on the first entry from 0;
			// returning from the climb (5) moves it to (30, 305).
			scale.setPosition(120, 305);
			for (int i = 0; i < DOOR_SCENE.length; i++) {
				if (DOOR_SCENE[i] == from) {
					scale.setPosition(DOOR_X[i], DOOR_Y[i]);
				}
			}
			// Every return to the hub saves, so progress made in a stage is stored only once the
			// player is back here.
			saveGame();
			break;
		case 1:
			scale.setState(5);
			scale.setPosition(210, 230);
			break;
		case 2:
			shopStage.setMode((byte) 0);
			scale.setState(6);
			// from == 2 is a re-entry from inside the shop, for example after a mini-game, and
			// keeps the player where they stood.
			if (from != 2) {
				scale.setPosition(22, 295);
			}
			// 第一次进商店: 快吃大会组织者的事件, 之后才能参加快吃大会
			if (shopStage.unlockFlags[0] == 0) {
				eventId = 1;
				shopStage.dialogOpen = true;
				shopStage.unlockFlags[0] = 1;
			}
			break;
		case 3:
			turntableStage.setState((byte) 0);
			scale.setState(3);
			break;
		case 5:
			scale.setState(2);
			climbStage.setState((byte) 0);
			break;
		case 7:
			swimStage.setState((byte) 0);
			scale.setState(4);
			break;
		}
	}

	/**
	 * The pending switch is applied before the stage updates, so a scene asked for during a
	 * stage's update starts on the next tick; the player updates last in every scene.
	 */
	public final void update() {
		if (nextScene != -1) {
			enterScene();
		}
		switch (sceneId) {
		case 1:
			gymStage.update();
			break;
		case 2:
			shopStage.update();
			break;
		case 3:
			turntableStage.update();
			break;
		case 5:
			climbStage.update();
			break;
		case 7:
			swimStage.update();
			break;
		}
		scale.update();
	}

	public final void paint(Graphics g) {
		switch (sceneId) {
		case 0:
			g.setColor(0x3c6e3c);
			g.fillRect(0, 0, 240, 320);
			int door = doorAt();
			for (int i = 0; i < DOOR_SCENE.length; i++) {
				// 玩家所在的门用黄色
				g.setColor(i == door ? 0xffff00 : 0xffffff);
				// Labels sit 70 px above each door spot; for example, the gym label's
				// bottom-centre is at (48, 145).
				g.drawString(DOOR_NAME[i], DOOR_X[i], DOOR_Y[i] - 70, Graphics.BOTTOM | Graphics.HCENTER);
			}
			scale.paint(g);
			break;
		case 1:
			gymStage.paint(g);
			break;
		case 2:
			shopStage.render(g);
			break;
		case 3:
			turntableStage.paint(g);
			break;
		case 5:
			climbStage.paint(g);
			break;
		case 7:
			swimStage.paint(g);
			break;
		}
	}

	/**
	 * The player sees every key before the scene does; scenes 2 and 5 get no call here beyond
	 * that.
	 */
	public final void onKey(int key, boolean down) {
		scale.setKeyInput(key, down);
		switch (sceneId) {
		case 0:
			scale.handleHubKey(key, down);
			break;
		case 1:
			gymStage.setPendingKey(key, down);
			// 松开5键时进入所在的器械(按下时进入, 同一次按键会立刻关掉说明)
			if (!down && (key == -5 || key == 53) && gymStage.getMode() == 0) {
				gymStage.handleZonePresses();
			}
			break;
		case 3:
		case 7:
			// 转盘和游泳没有结束, 右软键回大厅
			if (down && key == -7) {
				setNextScene(0);
			}
			break;
		}
	}

	/** 大厅中按5键的动作: 0 = 进入所在的门 */
	public final int getMenuMode() {
		return 0;
	}

	/**
	 * Does nothing away from a door; the scene changes on the next update.
	 */
	public final void confirmSelection() {
		int door = doorAt();
		if (door != -1) {
			setNextScene(DOOR_SCENE[door]);
		}
	}

	/** 玩家所站的门, 没有则为 -1 */
	private int doorAt() {
		for (int i = 0; i < DOOR_SCENE.length; i++) {
			if (Math.abs(scale.posX - DOOR_X[i]) <= 12 && Math.abs(scale.posY - DOOR_Y[i]) <= 20) {
				return i;
			}
		}
		return -1;
	}

	/** 爬墙结束的减肥币奖励 */
	public final void addReward(int coins) {
		scale.addCoins(coins);
	}

	public final boolean getSpecialFlag(int i) {
		return specialFlags[i];
	}

	public final void setSpecialFlag(int i, boolean b) {
		specialFlags[i] = b;
	}

	/**
	 * Stored at save index 10; negative hours move it back.
	 */
	public final void advanceTime(int hours) {
		clock += hours;
	}

	/** 体重已在 Player 中减去, 这里无事可做 */
	public final void onWeightLost(int amount) {
	}

	/** 用 firstDigit+0..9 的数字图片画出 value; anchor 的水平部分对齐整个数字, 垂直部分对齐每个数字 */
	public static void drawNumber(int firstDigit, int value, int x, int y, int anchor, Graphics g) {
		String digits = String.valueOf(Math.max(0, value));
		Image[] images = new Image[digits.length()];
		int width = 0;
		for (int i = 0; i < images.length; i++) {
			images[i] = ImageLoader.getImageByIndex(firstDigit + digits.charAt(i) - '0');
			width += images[i].getWidth();
		}
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= width / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= width;
		}
		int vertical = anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.VCENTER);
		for (int i = 0; i < images.length; i++) {
			// LEFT is forced because x already holds the horizontal alignment; no vertical bit
			// means TOP.
			g.drawImage(images[i], x, y, Graphics.LEFT | (vertical == 0 ? Graphics.TOP : vertical));
			x += images[i].getWidth();
		}
	}
}
