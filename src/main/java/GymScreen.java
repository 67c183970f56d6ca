/*
 * Runs a gym scene with four timing mini-games, drawing it and advancing it one frame at a time.
 * In mode 0, update checks which machine area the host's player stands in, and handleZonePresses
 * turns that into modes 1 to 4 through changeState. Each mode has its own key handler plus
 * per-frame logic in update, and paint draws whatever state those leave behind. Failure paths call
 * changeState(0), which only records the return; transitionTimer then counts down and
 * enterPendingState switches back to mode 0. While showingMessage is set, update does nothing
 * until a key handler clears the help overlay.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GymScreen {
	
	private int mode;
	/**
	 * -1 means no mode change is waiting; 0 is set by changeState(0) and used when transitionTimer
	 * reaches zero.
	 */
	private int pendingMode = -1;
	private WeightGame host;
	private Image sprite;
	private int power;
	private int powerStep = 1; //decrement step on even frames 越来越快掉光
	private int powerGain = 5;
	private int threshold = 50;//re-randomized each round
	private int caloriesBurned;
	/**
	 * Only index 1 is read or written. It is set each mode-0 frame while the player is inside the
	 * machine's rectangle.
	 */
	private boolean[] atComboMachine = new boolean[2];
	private boolean[] atTreadmill = new boolean[2];
	private boolean[] atArmMachine = new boolean[2];
	private boolean[] atSauna = new boolean[2];
	/**
	 * Set to 5 on a hit and decremented each update down to -2. Paint shows the hit icon while it
	 * is above 0.
	 */
	private int hitTimer;
	/**
	 * Set to 5 to start a deferred exit, then decremented to -2. The step that lands on 0 calls
	 * enterPendingState. Input and most mode logic stay paused while it is positive.
	 */
	private int transitionTimer;
	private boolean showingMessage;
	private String runHelpText = "跑步机游戏开始后，在圆圈处按5/中键。跑步机运动必备！";
	private PagedText runHelpBox;
	private String holdHelpText = "长按着2/中键，在圆圈处停下。桑拿有减肥的功效哦！！";
	private PagedText holdHelpBox;
	private String trainHelpText = "游戏开始后，在圆圈处按5/中键。锻炼臂力，还是需要这个！";
	private PagedText trainHelpBox;
	private String comboHelpText = "连续点击5/中键，坚持到3盏灯全亮。这个可是体力活！";
	private PagedText comboHelpBox;
	private boolean showIndicator;
	private int targetX;
	private int sliderOffset;
	private int sliderSpeed;
	private int holdFrames;
	/**
	 * With 20, the sauna lamp count is holdFrames/20, so 60 held frames push it past 2 and end the
	 * round.
	 */
	private int holdFramesPerLamp = 20;
	private int lampsLit;
	private int burnEffectTimer;
	private int runFrame;
	private int pendulumPos;
	private int pendulumTarget;
	private int pendulumSpeed;
	private boolean pendulumRising;
	private boolean flashing;
	private int flashFrame;
	private boolean liftAnimating;
	private int liftFrame;
	private int liftHeight;
	private int markerHeight;
	private boolean runActive;
	private int repetitions;
	private int repInterval = 15;
	private int repTimer;
	private boolean overThreshold;
	private int lowTimer;
	private int messageId;
	private int zone1Pos;
	private int zone2Pos;
	private int spriteFrame;
	private boolean flagVisible;
	private int speed;
	private boolean hitPending;
	private int pendingKey;
	private boolean pendingKeyDown;

	public GymScreen(WeightGame host) {
		this.runHelpBox = new PagedText(this.runHelpText, 160, 100);
		this.holdHelpBox = new PagedText(this.holdHelpText, 160, 100);
		this.trainHelpBox = new PagedText(this.trainHelpText, 160, 100);
		this.comboHelpBox = new PagedText(this.comboHelpText, 160, 100);
		this.host = host;
		this.sprite = ImageLoader.getImageByIndex(ImageLoader.SPRITE_IDLE);
		// Only calories, power, its step and gain, and threshold are reset here. Mode and the
		// timers keep their default values.
		this.resetValues();
	}

	private void resetValues() {
		this.caloriesBurned = 0;
		this.power = 0;
		this.powerStep = 1;
		this.powerGain = 5;
		this.threshold = 50;
	}

	/**
	 * Draws from back to front: wall and floor tiles, the fixed machine art, the player, the
	 * current mode's panel and progress bar, and finally the help overlay on top.
	 */
	public final void paint(Graphics graphics) {
		int row;
		int col;
		for (col = 0; col < 6; ++col) {
			graphics.drawImage(
					ImageLoader.getImageByIndex(ImageLoader.WALL_TILE),
					col * ImageLoader.getImageByIndex(ImageLoader.WALL_TILE).getWidth(),
					0, 0);
		}
		for (col = 0; col < 4; ++col) {
			for (row = 0; row < 9; ++row) {
				graphics.drawImage(
						ImageLoader.getImageByIndex(ImageLoader.FLOOR_TILE),
						col * ImageLoader.getImageByIndex(ImageLoader.FLOOR_TILE).getWidth(),
						133 + row * ImageLoader.getImageByIndex(ImageLoader.FLOOR_TILE).getHeight(), 0);
			}
		}
		// markerHeight is set in combo mode from the power level and raises the machine body image
		// by up to 14 pixels.
		graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MACHINE_BODY), 30, 150 - this.markerHeight,
				0);
		graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.PANEL_LEFT), 152, 110, 0);
		graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.BASE_PLATE), 30, 200, 0);
		graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.PANEL_RIGHT), 152, 210, 0);
		// The player is hidden while a transition counts down. Mode 3 draws its own player sprite
		// at the scale's position instead.
		if (this.transitionTimer <= 0) {
			this.host.scale.paint(graphics);
		}
		switch (this.mode) {
		case 1: {
			GymScreen.drawPanel(28, 92, graphics);
			// Draws the belt strip cropped to a width of power (0 to 75) as a progress bar. The
			// knob at 25 + threshold marks the level the player must pass.
			graphics.drawRegion(ImageLoader.getImageByIndex(ImageLoader.BELT_STRIP), 0, 0, this.power, 5, 0, 29,
					187, 0);
			graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.SLIDER_KNOB), 25 + this.threshold, 186, 0);
			if (this.power > 0) {
				graphics.drawImage(
						ImageLoader.getImageByIndex(ImageLoader.FLASH_FRAME_BASE + this.runFrame),
						30 + this.power, 190, 3);
			}
			int walkFrame = ((GameCanvas.frameTick % 2) == 0) ? 1 : 0;
			graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALKER_FRAME_BASE + walkFrame), 25 + this.power,
					175, 0);
			if (this.hitTimer > 0) {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.HIT_ICON), 53, 176,
						0);
			}
			if (this.transitionTimer > 0) {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.TRANSITION_ICON),
						53, 176, 0);
			}
			graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.SLIDER_HEAD), 83, 76, 0);
			// One lit marker per completed repetition, with the next one blinking on even frames.
			switch (this.repetitions) {
			case 0: {
				if ((GameCanvas.frameTick % 2) == 0) {
					graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MARKER_SMALL), 93, 80, 0);
					break;
				}
				break;
			}
			case 1: {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MARKER_LARGE), 96, 84, 0);
				if ((GameCanvas.frameTick % 2) == 0) {
					graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MARKER_SMALL), 95, 95, 0);
					break;
				}
				break;
			}
			case 2: {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MARKER_LARGE), 96, 84, 0);
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MARKER_LARGE), 98, 98, 0);
				if ((GameCanvas.frameTick % 2) == 0) {
					graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MARKER_SMALL), 93, 103, 0);
					break;
				}
				break;
			}
			}
			graphics.drawImage(this.sprite, 65, 171, 33);
            break;
		}
		case 2: {
			GymScreen.drawPanel(143, 92, graphics);
			// The bar width follows the moving power value. The two knobs mark the scoring zones
			// that onTreadmillKey checks against.
			graphics.drawRegion(ImageLoader.getImageByIndex(ImageLoader.BELT_STRIP), 0, 0, this.power, 5, 0,
					144, 187, 0);
			if (this.flagVisible) {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.FLAG_ICON), 155, 146, 0);
			}
			graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.SLIDER_KNOB), 143 + this.zone1Pos, 186,
					0);
			graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.SLIDER_KNOB), 143 + this.zone2Pos, 186,
					0);
			int walkFrame = ((GameCanvas.frameTick % 2) == 0) ? 1 : 0;
			graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALKER_FRAME_BASE + walkFrame), 138 + this.power,
					175, 0);
			if (this.hitTimer > 0) {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.HIT_ICON), 153, 196,
						0);
			}
			if (this.transitionTimer > 0) {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.TRANSITION_ICON),
						153, 196, 0);
			}
			graphics.drawImage(this.sprite, 180, 158, 33);
            break;
		}
		case 3: {
			GymScreen.drawPanel(138, 175, graphics);
			// Lamps and the slider only show when no exit is running. The filled bar needs
			// transitionTimer below 0, so it stays hidden on the frame the timer reaches 0.
			if (this.transitionTimer <= 0) {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.SLIDER_HEAD), 183, 176, 0);
				if (this.transitionTimer < 0) {
					graphics.drawRegion(ImageLoader.getImageByIndex(ImageLoader.BELT_STRIP), 0, 0,
							this.sliderOffset, 5, 0, 139, 268, 0);
				}
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.SLIDER_KNOB), 138 + this.targetX, 268, 0);
				switch (this.lampsLit) {
				case 0: {
					if ((GameCanvas.frameTick % 2) == 0) {
						graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MARKER_SMALL), 193, 180,
								0);
						break;
					}
					break;
				}
				case 1: {
					graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MARKER_LARGE), 196, 184, 0);
					if ((GameCanvas.frameTick % 2) == 0) {
						graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MARKER_SMALL), 195, 195,
								0);
						break;
					}
					break;
				}
				case 2: {
					graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MARKER_LARGE), 196, 184, 0);
					graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MARKER_LARGE), 198, 198, 0);
					if ((GameCanvas.frameTick % 2) == 0) {
						graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.MARKER_SMALL), 193, 203,
								0);
						break;
					}
					break;
				}
				}
			}
			// Two lamps lit swaps the player sprite for an alternating spin pair, while one lamp
			// adds a blinking effect above the player.
			switch (this.lampsLit) {
			case 0: {
				graphics.drawImage(this.sprite, this.host.scale.getX(), this.host.scale.getY(), 33);
				break;
			}
			case 1: {
				graphics.drawImage(this.sprite, this.host.scale.getX(), this.host.scale.getY(), 33);
				if ((GameCanvas.frameTick % 2) == 0) {
					graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.EFFECT_A),
							this.host.scale.getX() - 7, this.host.scale.getY() - 12, 0);
					break;
				}
				break;
			}
			case 2: {
				if ((GameCanvas.frameTick % 2) == 0) {
					graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.SPIN_A),
							this.host.scale.getX(), this.host.scale.getY(), 33);
					break;
				}
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.SPIN_B),
						this.host.scale.getX(), this.host.scale.getY(), 33);
				break;
			}
			}
			if (this.showIndicator) {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.INDICATOR_ICON), this.host.scale.getX() - 10,
						this.host.scale.getY() - 75, 0);
			}
			// After a sauna hit, update sets the timer to 4 and decrements it in the same pass, so
			// bonus icons 3, 2 and 1 show on later frames.
			if (this.burnEffectTimer > 0) {
				switch (this.burnEffectTimer) {
				case 1: {
					graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.BONUS_ICON_1), this.host.scale.getX() - 30,
							this.host.scale.getY() - 60, 0);
					break;
				}
				case 2: {
					graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.BONUS_ICON_2), this.host.scale.getX() - 30,
							this.host.scale.getY() - 60, 0);
					break;
				}
				case 3: {
					graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.BONUS_ICON_3), this.host.scale.getX() - 30,
							this.host.scale.getY() - 60, 0);
					break;
				}
				}
			}
			if (this.hitTimer > 0) {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.HIT_ICON), 170, 280, 0);
			}
			if (this.transitionTimer <= 0) break;
			graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.TRANSITION_ICON), 170,
					280, 0);
			break;
		}
		case 4: {
			GymScreen.drawPanel(29, 180, graphics);
			// The bar width is the pendulum position. The knob marks pendulumTarget, around which
			// onArmKey accepts a press.
			graphics.drawRegion(ImageLoader.getImageByIndex(ImageLoader.BELT_STRIP), 0, 0, this.pendulumPos, 5,
					0, 30, 273, 0);
			graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.SLIDER_KNOB), 30 + this.pendulumTarget,
					271, 0);
			int walkFrame = ((GameCanvas.frameTick % 2) == 0) ? 1 : 0;
			graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALKER_FRAME_BASE + walkFrame), 25 + this.pendulumPos,
					262, 0);
			if (this.hitTimer > 0) {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.HIT_ICON), 50, 280,
						0);
			}
			if (this.transitionTimer > 0) {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.TRANSITION_ICON), 50,
						280, 0);
			}
			// flashFrame runs 0, 1, 2, so the integer division picks flash frames 0, 0 and 1.
			if (this.flashing) {
				graphics.drawImage(
						ImageLoader.getImageByIndex(ImageLoader.FLASH_FRAME_BASE + this.flashFrame / 2),
						30 + this.pendulumPos, 274, 3);
			}
			// liftHeight grows by 3 during the lift animation, which raises the sprite.
			graphics.drawImage(this.sprite, this.host.scale.getX(),
					this.host.scale.getY() - this.liftHeight, 33);
            break;
		}
		}
		// Anchor 17 is Graphics.HCENTER | Graphics.TOP. The frame is a top piece, 200 one-pixel
		// middle rows from y 71, and a bottom piece at 271.
		if (this.showingMessage) {
			int midRows = 200;
			int top = 20;
			graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.OVERLAY_TOP), 120, top, 17);
			for (int line = 0; line < midRows; ++line) {
				graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.OVERLAY_MID), 120, 71 + line, 17);
			}
			graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.OVERLAY_BOTTOM), 120, 271, 17);
			graphics.setColor(16213825);
			// Message ids come from enterPendingState: 7 for mode 1, 8 for mode 2, 9 for mode 3
			// and 10 for mode 4.
			switch (this.messageId) {
			case 8: {
				this.runHelpBox.setLayout(120, 60, 0, true, 0);
				this.runHelpBox.paint(17, graphics);
				break;
			}
			case 9: {
				this.holdHelpBox.setLayout(120, 60, 0, true, 0);
				this.holdHelpBox.paint(17, graphics);
				break;
			}
			case 10: {
				this.trainHelpBox.setLayout(120, 60, 0, true, 0);
				this.trainHelpBox.paint(17, graphics);
				break;
			}
			case 7: {
				this.comboHelpBox.setLayout(120, 60, 0, true, 0);
				this.comboHelpBox.paint(17, graphics);
				break;
			}
			}
		}
	}

	private void resetSlider() {
		// Picks a new sauna target position and the fill speed added per held frame.
		this.targetX = ImageLoader.randomInt(50) + 22;
		this.sliderSpeed = ImageLoader.randomInt(4) + 2;
	}

	/**
	 * Clears sauna progress for the next attempt and picks a new target and speed.
	 */
	private void resetHits() {
		this.sliderOffset = 0;
		this.holdFrames = 0;
		this.lampsLit = 0;
		this.resetSlider();
	}

	/**
	 * Draws a bordered frame with 75-pixel inner bars from rectangles, cap images and a shadow
	 * image under it, with (x, y) as its top-left corner.
	 */
	private static void drawPanel(int x, int y, Graphics graphics) {
		graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.PANEL_SHADOW), x - 3, y + 92, 0);
		graphics.setColor(0);
		graphics.fillRect(x, y, 75, 2);
		graphics.setColor(16777215);
		graphics.fillRect(x, y + 2, 75, 1);
		graphics.setColor(0);
		graphics.fillRect(x + 78, y, 2, 92);
		graphics.setColor(16777215);
		graphics.fillRect(x + 77, y, 1, 89);
		graphics.setColor(0);
		graphics.fillRect(x - 4, y + 2, 2, 92);
		graphics.setColor(16777215);
		graphics.fillRect(x - 2, y + 1, 1, 92);
		graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.PANEL_CAP_LEFT), x - 4, y, 0);
		graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.PANEL_CAP_RIGHT), x + 75, y, 0);
		graphics.setColor(0);
		graphics.fillRect(x - 2, y + 90, 82, 4);
		graphics.setColor(16777215);
		graphics.fillRect(x - 2, y + 89, 79, 1);
	}

	/**
	 * One game tick. First comes sauna input polling, then both timers, then the logic for the
	 * current mode. The early return freezes everything while a help message is shown.
	 */
	public final void update() {
		if (this.showingMessage) {
			return;
		}
		// The sauna reads the latest key state from setPendingKey instead of using events, because
		// it needs a held key rather than single presses.
		if (this.mode == 3) {
			// key state stored by setPendingKey: holding fills the bar, releasing scores it
			int key = this.pendingKey;
			boolean keyDown = this.pendingKeyDown;
			if (keyDown && this.transitionTimer <= 0) {
				switch (key) {
				// 50 is Canvas.KEY_NUM2, matching the hold-2 instruction. The other handlers use
				// 53, KEY_NUM5.
				case -5:
				case 50:
					if (!this.showingMessage) {
						this.hitPending = true;
						this.sliderOffset += this.sliderSpeed;
						++this.holdFrames;
						// The fill is capped at 75, the panel width. Example: speed 4 reaches 76
						// after 19 held frames and is clamped to 75.
						if (this.sliderOffset > 75) {
							this.sliderOffset = 75;
						}
						this.lampsLit = this.holdFrames
								/ this.holdFramesPerLamp;
						// Holding 60 or more frames counts as overholding: the round ends and
						// progress is cleared.
						if (this.lampsLit > 2) {
							this.transitionTimer = 5;
							this.changeState(0);
							this.lampsLit = 0;
							this.resetHits();
						}
					}
					break;
				}
			} else if (this.hitPending) {
				if (this.sliderOffset >= this.targetX - 5
						&& this.sliderOffset <= this.targetX + 10) {
					this.hitTimer = 5;
					this.host.scale.burnCalories(5);
					this.burnEffectTimer = 4;
				} else {
					this.transitionTimer = 5;
					this.changeState(0);
				}
				this.resetHits();
				this.hitPending = false;
			}
		}
		// Both timers stop at -2, so a value below 0 means idle for a while and not just finished.
		if (this.hitTimer > -2) {
			--this.hitTimer;
		}
		if (this.transitionTimer > -2) {
			--this.transitionTimer;
			if (this.transitionTimer == 0) {
				this.enterPendingState();
			}
		}
		switch (this.mode) {
		case 0: {
			// Walking past x 220 asks the host for scene 0 once. Special flag 2 blocks repeats
			// until the player walks back.
			if (this.host.scale.posX > 220) {
				if (!this.host.getSpecialFlag(2)) {
					this.host.setSpecialFlag(2, true);
					this.host.setNextScene(0);
				}
			} else {
				this.host.setSpecialFlag(2, false);
			}
			// The two upper machine zones are shifted left by Player.steps[0]. The lower two use
			// fixed bounds.
			if (this.host.scale.posX > 31 - Player.steps[0]
					&& this.host.scale.posX < 105 - Player.steps[0]
					&& this.host.scale.posY > 131 && this.host.scale.posY < 185) {
				this.atComboMachine[1] = true;
			} else {
				this.atComboMachine[1] = false;
			}
			if (this.host.scale.posX > 146 - Player.steps[0]
					&& this.host.scale.posX < 207 - Player.steps[0]
					&& this.host.scale.posY > 132 && this.host.scale.posY < 184) {
				this.atTreadmill[1] = true;
			} else {
				this.atTreadmill[1] = false;
			}
			if (this.host.scale.posX > 36 && this.host.scale.posX < 106
					&& this.host.scale.posY > 228 && this.host.scale.posY < 308) {
				this.atArmMachine[1] = true;
			} else {
				this.atArmMachine[1] = false;
			}
			if (this.host.scale.posX > 159 && this.host.scale.posX < 200
					&& this.host.scale.posY > 234 && this.host.scale.posY < 294) {
				this.atSauna[1] = true;
			} else {
				this.atSauna[1] = false;
			}
            break;
		}
		case 1: {
			// Power levels of 4 or more alternate between icons 3 and 4 each frame, so the top
			// level blinks.
			int level = this.getPowerLevel();
			if (level >= 4) {
				if ((GameCanvas.frameTick % 2) == 0) {
					level = 3;
				} else {
					level = 4;
				}
			}
			this.sprite = ImageLoader.getImageByIndex(ImageLoader.LEVEL_ICON_BASE + level);
			switch (this.getPowerLevel()) {
			case 0: {
				this.markerHeight = 0;
				break;
			}
			case 1: {
				this.markerHeight = 1;
				break;
			}
			case 2: {
				this.markerHeight = 8;
				break;
			}
			case 3: {
				this.markerHeight = 13;
				break;
			}
			case 4: {
				if ((GameCanvas.frameTick % 2) == 0) {
					this.markerHeight = 13;
					break;
				}
				this.markerHeight = 14;
				break;
			}
			}
			// Power drops by powerStep on even frames. Taps from onComboTap must outpace that drop
			// to stay above the threshold.
			if (this.power > 0) {
				this.runActive = true;
				if ((GameCanvas.frameTick % 2) == 0) {
					this.power -= this.powerStep;
				}
				if (this.power < 0) {
					this.power = 0;
				}
				if ((GameCanvas.frameTick % 2) == 0) {
					this.runFrame = 1;
				} else {
					this.runFrame = 0;
				}
				// Staying above the threshold advances repTimer. Every 16 frames above it, one
				// repetition is added, and the third one pays 28 calories and raises powerStep so
				// the next round drains faster.
				if (this.power > this.threshold) {
					// Passing threshold + powerStep arms overThreshold, so any later drop to or
					// below the threshold fails the round at once.
					if (this.power > this.threshold + this.powerStep) {
						this.overThreshold = true;
					}
					if (this.power > 75) {
						this.power = 75;
					}
					++this.repTimer;
					if (this.repTimer > this.repInterval) {
						this.repTimer = 0;
						++this.repetitions;
						if (this.repetitions > 2) {
							this.hitTimer = 5;
							this.power = 0;
							this.repetitions = 0;
							this.randomizeThreshold();
							this.overThreshold = false;
							this.runActive = false;
							++this.powerStep;
							this.lowTimer = 0;
							this.host.scale.burnCalories(28);
						}
					}
				} else if (++this.lowTimer > 45 || this.overThreshold) {
					this.resetRun();
				}
			}
			// A run that drains back to 0 by itself also counts as a failure.
			if (!this.runActive || this.power != 0) break;
			this.resetRun();
            break;
		}
		case 2: {
			if (this.transitionTimer > 0) {
				break;
			}
			if ((GameCanvas.frameTick % 2) == 0) {
				this.flagVisible = true;
			} else {
				this.flagVisible = false;
			}
			// The marker sweeps right by speed each frame. Past 75 it wraps to 0 with new zones
			// and a new speed.
			this.power += this.speed;
			if (this.power > 75) {
				this.initSpeedStage();
				this.power = 0;
			}
			this.sprite = ImageLoader.getImageByIndex(ImageLoader.SPRITE_ANIM_BASE + this.spriteFrame);
			++this.spriteFrame;
			if (this.spriteFrame <= 4) break;
			this.spriteFrame = 0;
			break;
		}
		case 3: {
			if (this.transitionTimer > 0) {
				break;
			}
			// While bonus icons play, the indicator is hidden and the timer drops by one per
			// frame.
			if (this.burnEffectTimer > 0) {
				--this.burnEffectTimer;
				this.showIndicator = false;
				break;
			}
			this.showIndicator = true;
            break;
		}
		case 4: {
			// The pendulum rises 3 per frame. Reaching 75 while rising, or 0 while falling, means
			// the press was missed, and togglePendulum ends the round.
			if (this.pendulumRising) {
				this.pendulumPos += 3;
				if (this.pendulumPos > 75) {
					this.pendulumPos = 75;
					this.togglePendulum();
				}
			} else {
				this.pendulumPos -= this.pendulumSpeed;
				if (this.pendulumPos < 0) {
					this.pendulumPos = 0;
					this.togglePendulum();
				}
			}
			if (this.flashing) {
				++this.flashFrame;
				if (this.flashFrame > 2) {
					this.flashFrame = 0;
					this.flashing = false;
				}
			}
			if (!this.liftAnimating) break;
			// The lift plays 5 frames, with liftFrame going 0 to 4, stepping down from BEND_BASE
			// and raising the sprite 3 pixels each. It then restores the idle sprite.
			this.sprite = ImageLoader.getImageByIndex(ImageLoader.BEND_BASE - this.liftFrame);
			++this.liftFrame;
			this.liftHeight += 3;
			if (this.liftFrame <= 4) break;
			this.liftFrame = 0;
			this.liftHeight = 0;
			this.sprite = ImageLoader.getImageByIndex(ImageLoader.IDLE_SPRITE);
			this.liftAnimating = false;
		}
		}
	}

	/**
	 * Ends an arm-machine round. The direction flip happens before the state change, and the
	 * player's scale state is set to 5 right away, not when the timer runs out.
	 */
	private void togglePendulum() {
		this.transitionTimer = 5;
		this.pendulumRising = !this.pendulumRising;
		this.changeState(0);
		this.host.scale.setState(5);
	}

	/**
	 * Ends a combo round: it clears the run and restores powerStep to 1, so any speed-up from
	 * earlier rounds is lost.
	 */
	private void resetRun() {
		this.transitionTimer = 5;
		this.power = 0;
		this.repetitions = 0;
		this.randomizeThreshold();
		this.changeState(0);
		this.overThreshold = false;
		this.runActive = false;
		this.powerStep = 1;
		this.lowTimer = 0;
	}

	/**
	 * Splits the threshold into quarters. Example: threshold 50 gives 50/4 = 12, so power 30 is
	 * level 2, and 48 or more is capped at level 4.
	 */
	private int getPowerLevel() {
		int level = this.power / (this.threshold / 4);
		if (level > 4) {
			level = 4;
		}
		return level;
	}

	private void randomizeThreshold() {
		// Used both as the combo target and, via getPowerLevel, as the level scale.
		this.threshold = ImageLoader.randomInt(40) + 25;
	}

	/**
	 * Every change resets the base values and saves through the host. Entering a machine takes
	 * effect at once, while leaving waits for transitionTimer to reach 0.
	 */
	private void changeState(int state) {
		this.resetValues();
		this.host.saveGame();
		switch (state) {
		default: {
			this.mode = state;
			this.enterPendingState();
            break;
		}
		case 0: {
			// applied once the transition timer runs out
			this.pendingMode = state;
            break;
		}
		}
	}

	public final int getMode() {
		return this.mode;
	}

	/**
	 * With nothing pending (-1), this sets up the machine named by mode, spends 2 units of host
	 * time and opens its help message. With 0 pending, it returns to the floor.
	 */
	private void enterPendingState() {
		switch (this.pendingMode) {
		default: {
			this.host.advanceTime(2);
			switch (this.mode) {
			case 1: {
				this.randomizeThreshold();
				this.host.scale.setState(7);
				this.messageId = 7;
				this.showingMessage = true;
                break;
			}
			case 2: {
				this.host.scale.setState(8);
				this.initSpeedStage();
				this.messageId = 8;
				this.showingMessage = true;
                break;
			}
			case 3: {
				this.host.scale.setState(9);
				this.resetSlider();
				this.sprite = ImageLoader.getImageByIndex(ImageLoader.SAUNA_SPRITE);
				// The sauna moves the player to a fixed spot, and paint draws the sauna sprite
				// there.
				this.host.scale.setPosition(175, 230);
				this.messageId = 9;
				this.showingMessage = true;
                break;
			}
			case 4: {
				this.host.scale.setState(10);
				this.initPendulum();
				this.messageId = 10;
				this.showingMessage = true;
                break;
			}
			}
            break;
		}
		case 0: {
			this.mode = this.pendingMode;
			this.host.scale.setState(5);
			this.pendingMode = -1;
            break;
		}
		}
	}

	private void initPendulum() {
		// Each arm round starts rising from 0 toward a target offset 50 from the random value.
		// onArmKey later picks a low target for the way down.
		this.pendulumTarget = ImageLoader.randomInt(20) + 50;
		this.pendulumRising = true;
		this.pendulumPos = 0;
		this.sprite = ImageLoader.getImageByIndex(ImageLoader.IDLE_SPRITE);
		this.host.scale.setPosition(67, 233);
	}

	private void initSpeedStage() {
		// Zone 1 is offset by 10 and zone 2 by 40. With randomInt(25) spreads, their 10-wide
		// windows usually sit apart on the 75-wide bar.
		this.zone1Pos = ImageLoader.randomInt(25) + 10;
		this.zone2Pos = ImageLoader.randomInt(25) + 40;
		this.power = 0;
		this.speed = ImageLoader.randomInt(4) + 2;
	}

	/**
	 * Checks the zones in a fixed order. If more than one flag is set, the last changeState wins,
	 * but each earlier one still saves and spends time.
	 */
	public final void handleZonePresses() {
		if (this.atComboMachine[1]) {
			this.changeState(1);
			this.atComboMachine[1] = false;
		}
		if (this.atTreadmill[1]) {
			this.changeState(2);
			this.atTreadmill[1] = false;
		}
		if (this.atSauna[1]) {
			this.changeState(3);
			this.atSauna[1] = false;
		}
		if (this.atArmMachine[1]) {
			this.changeState(4);
			this.atArmMachine[1] = false;
		}
	}

	/**
	 * Key presses only. The first press closes the help message, and later presses score or fail.
	 */
	public final void onTreadmillKey(int key, boolean pressed) {
		if (!pressed) {
			return;
		}
		if (this.transitionTimer > 0) {
			return;
		}
		switch (key) {
		case -5:
		case 53:
            if (this.showingMessage) {
                this.showingMessage = false;
                return;
            }
            // Both bounds are strict. Example: zone1Pos 20 accepts power 21 to 29, so 25 burns 15
            // calories, while 20 or 30 ends the round.
            if (this.power > this.zone1Pos && this.power < this.zone1Pos + 10 || this.power > this.zone2Pos && this.power < this.zone2Pos + 10) {
                this.host.scale.burnCalories(15);
                this.hitTimer = 5;
                return;
            }
            this.transitionTimer = 5;
            this.changeState(0);
            this.host.scale.setState(5);
            break;
        default:
            break;
		}
	}

	public final void onComboTap(int key, boolean pressed) {
		if (!pressed) {
			return;
		}
		if (this.transitionTimer > 0) {
			return;
		}
		switch (key) {
		case -5:
		case 53:
            if (this.showingMessage) {
                this.showingMessage = false;
                return;
            }
            // Taps count only after both timers have gone negative, that is at least one frame
            // after a hit or an exit has finished.
            if (this.hitTimer < 0 && this.transitionTimer < 0) {
                this.power += this.powerGain;
                if (this.power > 75) {
                    this.power = 75;
                }
            }
            break;
        default:
            break;
		}
	}

	public final void onArmKey(int key, boolean pressed) {
		boolean scored;
		GymScreen scene;
		if (!pressed) {
			return;
		}
		if (this.transitionTimer > 0) {
			return;
		}
		switch (key) {
		case -5:
		case 53:
            if (this.showingMessage) {
                this.showingMessage = false;
                return;
            }
            // Reads and changes the host's gymStage screen, while the lift animation flag is set
            // on this instance.
            scene = this.host.gymStage;
            // The accepted window is uneven: from target - 5 to target + 15. Example: target 60
            // accepts positions 55 to 75.
            if (scene.pendulumPos >= scene.pendulumTarget - 5
                    && scene.pendulumPos <= scene.pendulumTarget + 15) {
                scene.flashing = true;
                scene.hitTimer = 5;
                // A hit while rising turns the pendulum around toward a new low target. Only a hit
                // on the way down scores 16 calories and restarts the cycle.
                if (!scene.pendulumRising) {
                    scene.host.scale.burnCalories(16);
                    scene.caloriesBurned += 16;
                    scene.initPendulum();
                    scored = true;
                } else {
                    scene.pendulumRising = false;
                    scene.pendulumTarget = ImageLoader.randomInt(20);
                    scene.pendulumSpeed = ImageLoader.randomInt(4) + 2;
                    scored = false;
                }
            } else {
                scene.transitionTimer = 5;
                scene.togglePendulum();
                scored = false;
            }
            if (scored) {
                this.liftAnimating = true;
            }
            break;
        default:
            break;
		}
	}

	/**
	 * Stores the latest key and its up or down state. update polls them in sauna mode to tell
	 * holding from releasing.
	 */
	public final void setPendingKey(int key, boolean keyDown) {
		this.pendingKey = key;
		this.pendingKeyDown = keyDown;
	}

	/**
	 * The sauna only uses key presses to close its help message. Holding and releasing are handled
	 * through setPendingKey and update.
	 */
	public final void onSaunaKey(int key, boolean pressed) {
		if (!pressed) {
			return;
		}
		switch (key) {
		case -5:
		case 53:
            if (this.showingMessage) {
                this.showingMessage = false;
            }
            break;
        default:
            break;
		}
	}
}
