/*
 * Runs a timed hot-dog eating contest, where update advances one tick of logic per call and render
 * draws the matching frame, both branching on a byte state that setState sets and initializes.
 * State 0 shows the rules dialog through a PagedText panel, and state 1 plays the intro board
 * animation. State 2 is the contest itself, driven by the eat and drink handlers. State 3 drops
 * the result banner, and state 4 flashes the winner mark and then shows the result box. When the
 * clock runs out, the contest ranks the scores, pays coins and adds weight through game.scale, and
 * returnToShop hands control back once flashing is over.
 */
import javax.microedition.lcdui.Graphics;

public final class ContestScene {
	/**
	 * Current phase from 0 to 4, which render and update both switch on; setState also resets the
	 * fields that phase starts from.
	 */
	private byte state;
	private WeightGame game;
	/**
	 * Bites left on the current hot dog, from 3 down to 1; reaching 0 scores one hot dog and
	 * refills to 3.
	 */
	private int bitesLeft;
	/**
	 * Choke meter from 0 to 13; eating adds 2, drinking removes 2, and at 13 eating is refused.
	 */
	private int chokeLevel;
	private int playerScore;
	private int rival1Score;
	private int rival2Score;
	private int rival3Score;
	/**
	 * Contest clock, set to 1000 and reduced by 3 per update, so the contest ends on the 334th
	 * update when it would drop below 0.
	 */
	private int timeLeft;
	private String introText = "快吃大赛:\n按4吃热狗，按6喝水。可千万别被噎着哦。尽力吃的比其他人多吧，能得到相当多的奖金哦！";
	public PagedText panel = new PagedText(introText, 160, 100);
	private int winnerX;
	private int winnerY;
	private int bannerY;
	private int bannerFrame;
	private boolean sliding;
	private int slideX;
	private int dropY;
	private int dropFrame;
	private boolean showHud;
	/**
	 * Bite animation frame, where 0 and 1 play the bite and 2 or more means idle; setState(1)
	 * starts it at 3.
	 */
	private int eatFrame;
	private int eatRow;
	/**
	 * Water in the glass in pixels, from 0 to 67; it refills by 1 per contest update.
	 */
	private int waterLevel;
	private int reactFrame;
	private int strainFrame;
	private int bobOffset;
	private int rival1Frame;
	private int rival2Frame;
	private int rival3Frame;
	/**
	 * False while a bite animation runs, so eat presses during it are ignored.
	 */
	private boolean canEat;
	private int resultTimer;
	private boolean flashing;
	private int bounceCount;
	private int bannerHold;
	private int eatTimer;
	private int blink;
	/**
	 * Completed 0-1 cycles of reactFrame; eat and drink reset it to 0 so the player sprite
	 * animates two cycles after each action.
	 */
	private int reactCount;
	private String eatenText;
	private String rewardText;
	private String penaltyText;
	private int rival1Bites;
	private int rival2Bites;
	private int rival3Bites;
	private boolean landed;
	private int shakeCount;
	private int dropHold;
	private boolean introActive;

	public ContestScene(WeightGame weightGame) {
		this.game = weightGame;
		setState((byte) 0);
	}

	public final void render(Graphics g) {
		// Background, rival, gauge and HUD sprites are drawn in every state, before the
		// state-specific overlay in the switch below; anchor 33 is Graphics.BOTTOM|HCENTER, so
		// those x values are centres and y values bottoms.
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.CONTEST_BG), 0, 0, 0);
		for (int i = 0; i < 3; i++) {
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.RIVAL_TABLE + i),
					50 + (i * 50), 270, 0);
		}
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.RIVAL1_BODY), 73, 263, 33);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.RIVAL2_BODY), 123, 263, 33);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.RIVAL3_BODY), 175, 263, 33);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.RIVAL_PLATE), 73, 270, 33);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.RIVAL_PLATE), 123, 270, 33);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.RIVAL_PLATE), 175, 270, 33);
		g.drawImage(
				ImageLoader.getImageByIndex(ImageLoader.RIVAL_EATING + this.rival1Frame),
				73, 272, 33);
		g.drawImage(
				ImageLoader.getImageByIndex(ImageLoader.RIVAL_EATING + this.rival2Frame),
				123, 272, 33);
		g.drawImage(
				ImageLoader.getImageByIndex(ImageLoader.RIVAL_EATING + this.rival3Frame),
				175, 272, 33);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.GAUGE_BASE), 53, 212, 33);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.GAUGE_BASE), 180, 212, 33);
		if (this.showHud) {
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.SCORE_PANEL), 87, 123, 0);
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.HOT_DOG_ICON), 105, 126, 0);
			WeightGame.drawNumber(ImageLoader.SMALL_DIGITS, this.playerScore, 120, 125, 0, g);
			WeightGame.drawNumber(ImageLoader.SMALL_DIGITS, this.rival1Score, 58, 279, 0, g);
			WeightGame.drawNumber(ImageLoader.SMALL_DIGITS, this.rival2Score, 109, 279, 0, g);
			WeightGame.drawNumber(ImageLoader.SMALL_DIGITS, this.rival3Score, 159, 279, 0, g);
			// remaining part of the current hot dog
			g.drawRegion(ImageLoader.getImageByIndex(ImageLoader.HOT_DOG_STACK), 0,
					31 * (3 - this.bitesLeft),
					48,
					31 * this.bitesLeft, 0,
					53, 202, 33);
			// The hot dog above is cut from the stack image with source y 31*(3-bitesLeft) and
			// height 31*bitesLeft, so 1 bite left copies rows 62 to 92. The bitten edge appears
			// only on a partly eaten dog, at y 141 for 2 bites and 172 for 1.
			if (this.bitesLeft < 3 && this.bitesLeft > 0) {
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.BITTEN_EDGE), 50,
						112 + (91 - this.bitesLeft * 31),
						33);
			}
			// The bite effect shows only during frames 0 and 1, and its y steps 22 pixels per
			// eatRow: 125, 147 or 169.
			if (this.eatFrame < 2) {
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.BITE_EFFECT + this.eatFrame), 51,
						125 + this.eatRow * 22,
						33);
			}
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WATER_GLASS), 180, 202, 33);
			// The fill is cropped to the bottom waterLevel rows of the 67-pixel image, and the
			// surface sprite rides on top at 210-waterLevel.
			g.drawRegion(ImageLoader.getImageByIndex(ImageLoader.WATER_FILL), 0,
					67 - this.waterLevel,
					44,
					this.waterLevel, 0,
					180, 202, 33);
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WATER_SURFACE), 180,
					210 - this.waterLevel,
					33);
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.CHOKE_BAR_LEFT + this.blink),
					70, 240, 33);
			// The bar has 13 segments: empty ones fill from the left at 84+6i, full ones from the
			// right at 162-6(i+1), and the marker sits at 158-6*chokeLevel. For chokeLevel 4 that
			// gives 9 empty segments at 84..132, full ones at 156, 150, 144 and 138, and the
			// marker at 134.
			for (int i = 0; i < 13 - this.chokeLevel; i++) {
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.CHOKE_BAR_EMPTY), 84 + (i * 6),
						226,
						3);
			}
			for (int i = 0; i < this.chokeLevel; i++) {
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.CHOKE_BAR_FULL),
						162 - ((i + 1) * 6), 226, 3);
			}
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.CHOKE_BAR_RIGHT + this.blink),
					172, 240, 33);
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.CHOKE_BAR_MARKER + this.blink),
					158 - (this.chokeLevel * 6), 226, 3);
			// Above 7 the key hint moves right and the player strains, or shows the choked sprite
			// at exactly 13; otherwise the eating sprite and happy mark are drawn.
			if (this.chokeLevel > 7) {
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.KEY_HINT + this.blink),
						155, 205, 33);
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WARNING_MARK), 155, 193 + this.bobOffset, 33);
				if (this.chokeLevel == 13) {
					g.drawImage(
							ImageLoader.getImageByIndex(ImageLoader.PLAYER_CHOKED + this.blink),
							120, 205, 33);
				} else {
					g.drawImage(
							ImageLoader.getImageByIndex(ImageLoader.PLAYER_STRAINING + this.strainFrame),
							120, 205, 33);
				}
			} else {
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.KEY_HINT + this.blink),
						90, 205, 33);
				g.drawImage(
						ImageLoader.getImageByIndex(ImageLoader.PLAYER_EATING + this.reactFrame),
						120, 205, 33);
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.HAPPY_MARK), 92, 193 + this.bobOffset, 33);
			}
			// remaining time as dd:dd, digit images followed by separator (+11) and suffix (+10)
			short base = ImageLoader.TIMER_DIGITS;
			// For example, timeLeft 997 draws 0, 9, the separator, 9 and 7.
			g.drawImage(ImageLoader.getImageByIndex(base + (this.timeLeft / 1000)),
       50, 50, 0);
      g.drawImage(ImageLoader.getImageByIndex(base + ((this.timeLeft / 100) % 10)),
       70, 50, 0);
      g.drawImage(ImageLoader.getImageByIndex(base + 11), 90, 50, 0);
      g.drawImage(ImageLoader.getImageByIndex(base + ((this.timeLeft % 100) / 10)),
       108, 50, 0);
      g.drawImage(ImageLoader.getImageByIndex(base + ((this.timeLeft % 100) % 10)),
       128, 50, 0);
      g.drawImage(ImageLoader.getImageByIndex(base + 10), 148, 50, 0);
		}
		// State overlays are drawn last; each case returns, so nothing follows them.
		switch (this.state) {
		case 0:
			g.setColor(16213825);
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.DIALOG_TOP), 120, 10, 17);
			// The middle slice is drawn once per pixel row from y 61 to 260, stretching the dialog
			// between its top and bottom pieces.
			for (int i = 0; i < 200; i++) {
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.DIALOG_MIDDLE), 120, 61 + i, 17);
			}
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.DIALOG_BOTTOM), 120, 261, 17);
			this.panel.setLayout(120, 60, 0, true, 0);
			this.panel.paint(17, g);
			return;
		case 1:
			// The intro shows the sliding image first, then the dropping board with stamp frame
			// dropFrame 20 pixels above it.
			if (this.introActive) {
				if (this.sliding) {
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.INTRO_SLIDE), this.slideX, 160, 0);
					return;
				}
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.INTRO_BOARD), 61, this.dropY, 0);
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.STAMP + this.dropFrame), 120, this.dropY - 20, 0);
				return;
			}
			return;
		case 2:
			return;
		case 3:
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.RESULT_BANNER), 120, this.bannerY, 33);
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.STAMP + this.bannerFrame), 120, this.bannerY - 56, 33);
			return;
		case 4:
			// While flashing, the winner mark is hidden on every third frameTick to make it blink;
			// the result box appears only after flashing ends.
			if (this.flashing) {
				if (GameCanvas.frameTick % 3 != 0) {
				    g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINNER_MARK), this.winnerX, this.winnerY, 33);
				    return;
				}
				return;
			}
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.RESULT_BOX_TOP), 45, 80, 0);
			// The middle piece is repeated every 2 pixels from y 130 to 208.
			for (int i = 0; i < 40; i++) {
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.RESULT_BOX_MIDDLE), 61, 130 + (i << 1), 0);
			}
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.RESULT_BOX_BOTTOM), 45, 210, 0);
			g.drawString(this.eatenText, 120, 130, 33);
			g.drawString("[奖励]", 120, 150, 33);
			g.drawString(this.rewardText, 120, 170, 33);
			g.drawString("[惩罚]", 120, 190, 33);
			g.drawString(this.penaltyText, 120, 210, 33);
			return;
		default:
			return;
		}
	}

	/**
	 * Ignored while the winner mark is still flashing; otherwise it resets the shop stage mode,
	 * requests scene 2 and sets the scale state, in that order.
	 */
	public final void returnToShop() {
		if (!flashing) {
			this.game.shopStage.setMode((byte) 0);
			this.game.setNextScene(2);
			this.game.scale.setState(6);
		}
	}

	/**
	 * Starts a bite: eatFrame 0 makes update play the two-frame bite and then remove one from
	 * bitesLeft. Choke rises by 2, capped at 13, so 12 becomes 13, and further presses are refused
	 * until the player drinks.
	 */
	public final void eat() {
		if (canEat && chokeLevel != 13) {
			eatFrame = 0;
			reactCount = 0;
			chokeLevel += 2;
			if (chokeLevel > 13) {
				chokeLevel = 13;
			}
		}
	}

	/**
	 * Needs more than 25 water and some choke; each drink costs 10 water and clears 2 choke,
	 * floored at 0. From a full glass, five drinks in a row are possible (67, 57, 47, 37, 27,
	 * ending at 17), after which the glass must refill by 1 per update.
	 */
	public final void drink() {
		if (waterLevel > 25 && chokeLevel != 0) {
			reactCount = 0;
			waterLevel -= 10;
			chokeLevel -= 2;
			if (chokeLevel < 0) {
				chokeLevel = 0;
			}
		}
	}

	public final void update() {
		switch (this.state) {
		case 1:
			if (!introActive) {
				return;
			}
			// The image slides 30 pixels per tick until past 250 (9 ticks from 0), and the board
			// falls 30 pixels per tick until past 140 (5 ticks). Five shake ticks then alternate
			// between 130 and 140, and stamp frame 1 is held for 11 ticks before state 2.
			if (sliding) {
				this.slideX += 30;
				if (this.slideX > 250) {
					sliding = false;
					return;
				}
				return;
			} else if (!landed) {
				this.dropY += 30;
				if (this.dropY > 140) {
					landed = true;
					return;
				}
				return;
			} else {
				this.shakeCount++;
				if (this.shakeCount < 6) {
					if (this.shakeCount % 2 == 0) {
						this.dropY = 130;
						return;
					}
					this.dropY = 140;
					return;
				}
				this.dropFrame = 1;
				this.dropHold++;
				if (this.dropHold > 10) {
					introActive = false;
					setState((byte) 2);
					return;
				}
				return;
			}
		case 2:
			// The bite animation advances one frame every 3 ticks. When it reaches 2 the bite
			// lands exactly once, canEat returns, and every third bite scores a hot dog; eatRow
			// cycles 0 to 2 for the effect position.
			if (this.eatFrame < 2) {
				this.eatTimer++;
				if (this.eatTimer > 2) {
					this.eatTimer = 0;
					this.eatFrame++;
				}
				if (this.eatFrame > 1) {
					this.canEat = true;
					this.bitesLeft--;
					if (this.bitesLeft == 0) {
						this.playerScore++;
						this.bitesLeft = 3;
					}
					this.eatRow++;
					if (this.eatRow > 2) {
						this.eatRow = 0;
					}
				} else {
					this.canEat = false;
				}
			}
			this.waterLevel++;
			if (this.waterLevel > 67) {
				this.waterLevel = 67;
			}
			// reactFrame toggles only while reactCount is below 2, giving two 0-1 cycles after
			// each eat or drink.
			if (this.reactCount < 2) {
				this.reactFrame++;
				if (this.reactFrame > 1) {
					this.reactFrame = 0;
					this.reactCount++;
				}
			}
			// strainFrame advances on even ticks and wraps from 2 back to 0.
			if (GameCanvas.frameTick % 2 == 0) {
				this.strainFrame++;
			}
			if (this.strainFrame > 2) {
				this.strainFrame = 0;
			}
			// each rival bites at a random pace; five bites finish one hot dog
			if (GameCanvas.frameTick % (ImageLoader.randomInt(10) + 1) == 0) {
				this.rival1Frame++;
			}
			if (this.rival1Frame > 1) {
				this.rival1Frame = 0;
				this.rival1Bites++;
				if (this.rival1Bites > 4) {
					this.rival1Bites = 0;
					this.rival1Score++;
				}
			}
			if (GameCanvas.frameTick % (ImageLoader.randomInt(10) + 1) == 0) {
				this.rival2Frame++;
			}
			if (this.rival2Frame > 1) {
				this.rival2Frame = 0;
				this.rival2Bites++;
				if (this.rival2Bites > 4) {
					this.rival2Bites = 0;
					this.rival2Score++;
				}
			}
			if (GameCanvas.frameTick % (ImageLoader.randomInt(10) + 1) == 0) {
				this.rival3Frame++;
			}
			if (this.rival3Frame > 1) {
				this.rival3Frame = 0;
				this.rival3Bites++;
				if (this.rival3Bites > 4) {
					this.rival3Bites = 0;
					this.rival3Score++;
				}
			}
			this.timeLeft -= 3;
			if (this.timeLeft < 0) {
				this.timeLeft = 0;
				setState((byte) 3);
				// Finds the highest score; checking the player first means a tie for the top score
				// marks the player as the winner.
				int i = this.playerScore;
				if (this.rival1Score > i) {
					i = this.rival1Score;
				}
				if (this.rival2Score > i) {
					i = this.rival2Score;
				}
				if (this.rival3Score > i) {
					i = this.rival3Score;
				}
				// mark the winner's position
				if (i == this.playerScore) {
					this.winnerX = 109;
					this.winnerY = 156;
				} else if (i == this.rival1Score) {
					this.winnerX = 63;
					this.winnerY = 254;
				} else if (i == this.rival2Score) {
					this.winnerX = 107;
					this.winnerY = 254;
				} else if (i == this.rival3Score) {
					this.winnerX = 163;
					this.winnerY = 254;
				}
				// Only rivals strictly ahead count, so tying the leader still earns first-place
				// coins. Perk 1 doubles and perk 3 triples the base reward, so second place with
				// perk 3 pays 300.
				int aheadCount = 0;
				if (this.rival1Score > this.playerScore) {
					aheadCount++;
				}
				if (this.rival2Score > this.playerScore) {
					aheadCount++;
				}
				if (this.rival3Score > this.playerScore) {
					aheadCount++;
				}
				switch (aheadCount) {
				case 0:
					int firstPlaceReward = 200;
					switch (this.game.scale.perk) {
					case 1:
						firstPlaceReward = 400;
						break;
					case 3:
						firstPlaceReward = 600;
						break;
					}
					this.rewardText = new StringBuffer(String.valueOf(firstPlaceReward)).append("dpoint").toString();
					this.game.scale.addCoins(firstPlaceReward);
					break;
				case 1:
					int secondPlaceReward = 100;
					switch (this.game.scale.perk) {
					case 1:
						secondPlaceReward = 200;
						break;
					case 3:
						secondPlaceReward = 300;
						break;
					}
					this.rewardText = new StringBuffer(String.valueOf(secondPlaceReward)).append("dpoint").toString();
					this.game.scale.addCoins(secondPlaceReward);
					break;
				case 2:
					int thirdPlaceReward = 50;
					switch (this.game.scale.perk) {
					case 1:
						thirdPlaceReward = 100;
						break;
					case 3:
						thirdPlaceReward = 150;
						break;
					}
					this.rewardText = new StringBuffer(String.valueOf(thirdPlaceReward)).append("dpoint").toString();
					this.game.scale.addCoins(thirdPlaceReward);
					break;
				case 3:
					this.rewardText = "没有获得奖励";
					break;
				}
				// Weight gain is playerScore/3 in integer division: 7 hot dogs gives 2, shown as
				// 0.2kg and passed to addWeight(2).
				this.eatenText = new StringBuffer(String.valueOf(this.playerScore)).append("个!").toString();
				this.penaltyText = new StringBuffer("0.").append(this.playerScore / 3).append("kg 体重上升").toString();
				this.game.scale.addWeight(this.playerScore / 3);
			}
			// blink and bobOffset alternate with frame parity, driving the blinking hints and the
			// bobbing marks.
			if (GameCanvas.frameTick % 2 == 0) {
				this.blink = 0;
				this.bobOffset = 0;
				return;
			}
			this.blink = 1;
			this.bobOffset = 5;
			return;
		case 3:
			// The banner falls 25 pixels per tick from 0 and, once past 160 after 7 ticks, bounces
			// between 150 and 160 for four ticks. It then settles at 160 with stamp frame 1 and
			// moves to state 4 after six settled ticks.
			this.bannerY += 25;
			if (this.bannerY > 160) {
				this.bounceCount++;
				if (this.bounceCount < 5) {
					if (GameCanvas.frameTick % 2 == 0) {
						this.bannerY = 150;
						return;
					}
					this.bannerY = 160;
					return;
				}
				this.bannerY = 160;
				this.bannerFrame = 1;
				this.bannerHold++;
				if (this.bannerHold > 5) {
					setState((byte) 4);
					return;
				}
				return;
			}
			return;
		case 4:
			// flashing stays true for the first 39 ticks of state 4, which also keeps returnToShop
			// inactive.
			this.resultTimer++;
			if (this.resultTimer < 40) {
				this.flashing = true;
				return;
			}
			this.flashing = false;
			return;
		default:
			return;
		}
	}

	/**
	 * Stores the phase and resets what that phase starts from: state 0 arms the intro and banner
	 * animations, state 1 resets the contest values, and other states change only state.
	 */
	public final void setState(byte b) {
		this.state = b;
		switch (this.state) {
		case 0:
			this.introActive = true;
			this.sliding = true;
			this.showHud = true;
			this.slideX = 0;
			this.dropY = 0;
			this.dropFrame = 0;
			this.landed = false;
			this.shakeCount = 0;
			this.dropHold = 0;
			this.bounceCount = 0;
			this.bannerHold = 0;
			this.bannerY = 0;
			this.bannerFrame = 0;
			return;
		case 1:
			// eatFrame 3 and reactCount 2 start both animations idle, the glass starts full and
			// the clock starts at 1000.
			this.bitesLeft = 3;
			this.eatFrame = 3;
			this.eatRow = 0;
			this.canEat = true;
			this.waterLevel = 67;
			this.chokeLevel = 0;
			this.reactFrame = 0;
			this.reactCount = 2;
			this.rival1Score = 0;
			this.rival2Score = 0;
			this.rival3Score = 0;
			this.timeLeft = 1000;
			this.bannerY = 0;
			this.bannerHold = 0;
			this.bounceCount = 0;
			this.resultTimer = 0;
			this.flashing = true;
			this.playerScore = 0;
			return;
		default:
			return;
		}
	}

	public final byte getState() {
		return this.state;
	}
}
