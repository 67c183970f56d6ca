/*
 * The player character: it holds the position, stats (weight, coins, calories, energy), equipped
 * items and a state number that picks which scene's rules apply. setKeyInput stores the latest
 * key, and update consumes it on each tick. update makes two passes over the state: the first
 * handles key-driven movement and stage commands, the second runs per-tick animation (the approach
 * to the climbing wall, side steps, the turntable orbit, the scripted jump). paint then draws
 * whatever sprite and position those passes left. The equipment setters keep game.equipmentBonus
 * in step by removing the old item's bonus before adding the new one.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Player
{
	/**
	 * Horizontal position; paint draws the sprite with anchor 33 (HCENTER|BOTTOM), so posX is the
	 * sprite's centre line.
	 */
	public int posX;
	/**
	 * Vertical position of the sprite's bottom edge (its feet), since paint uses a bottom anchor.
	 */
	public int posY;
	public static int[] steps;
	/**
	 * addWeight caps weight at 999 and getWeight floors it at 0; energy stays within 0..100
	 * through spendEnergy and addEnergy; calories refill to 102 whenever burnCalories drives them
	 * below zero.
	 */
	public int weight, coins, calories, energy;
	/**
	 * Pixels per walking move, set to 6 in the constructor; state 5 and state 6 movement also use
	 * it, as do the undo moves.
	 */
	private int moveStep;
	/**
	 * Smaller step (4 px) used when pulling back toward the turntable centre.
	 */
	private int slowStep;
	/**
	 * 0 means left and 1 means right; it selects walk sprites and mirrors the equipment offsets in
	 * paint.
	 */
	private int facing;
	/**
	 * Copy of facing taken when no key is held, read by the default branch of cycleFrames to pick
	 * a standing sprite.
	 */
	private int standFacing;
	private Image sprite;
	/**
	 * Scene selector for update and paint; states 0, 2, 3, 4, 5 and 6 have handling.
	 */
	private int state;
	/**
	 * Last key code and pressed flag written by setKeyInput; update reads them on every tick, so a
	 * held key repeats its action until a release is reported.
	 */
	private int keyCode;
	private boolean keyDown;
	/**
	 * Climbing side-step countdown: +3 runs down to 0 for a right step and -3 runs up to 0 for a
	 * left step; 0 means idle.
	 */
	private int animPhase;
	private WeightGame game;
	/**
	 * Walk frame 0..4, wrapped by cycleFrames.
	 */
	private int frame;
	/**
	 * Upward shift of every equipment overlay, set by cycleFrames: 0 on walk frame 0 and 3 on
	 * frames 1..4.
	 */
	private int yOffset;
	/**
	 * Extra shift added only to the accessory overlay.
	 */
	private int yAdjust;
	/**
	 * Turntable angle in degrees; it starts at 270 and runs through 0..359.
	 */
	private int angle;
	/**
	 * Row of ImageLoader.angleTable, always angle % 90, used together with the quadrant chosen
	 * from angle.
	 */
	private int angleIndex;
	private boolean jumping;
	private int cheerFrame;
	private int jumpStep;
	/**
	 * Becomes true once the two grab frames have played; climbing keys are ignored until then.
	 */
	private boolean onWall;
	private boolean repairing;
	private int hammerFrame;
	private int grabFrame;
	/**
	 * Axis of the turntable slide, set by startRotation: 0 decreases posX, 2 decreases posY, 3
	 * increases posY.
	 */
	private int direction;
	private int savedX;
	private int savedY;
	/**
	 * True on ticks with no key held in turntable play; only then does refreshFlicker swap the
	 * edge sprites.
	 */
	private boolean drifting;
	/**
	 * Distance from the orbit centre (120, 194); the slide grows it and pulling back shrinks it.
	 */
	private int radius;
	private boolean turningRight;
	private boolean turningLeft;
	private int targetAngle;
	private boolean flipping;
	private int flipIndex;
	private boolean blinking;
	private int blinkFrame;
	private boolean pulsing;
	private int pulseFrame;
	/**
	 * Equipment indices; -1 means nothing is equipped, and each value offsets into an image range
	 * and picks a paint offset case.
	 */
	public int clothes;
	public int perk;
	public int hat;
	public int accessory;
	public int spareSlot;
	
	public Player(WeightGame game)
	{
		// The orbit starts at 270 degrees; the state-1 spin counts on this when it later stops at
		// 260.
		this.angle = 270;
		this.game = game;
		this.moveStep = 6;
		this.slowStep = 4;
		this.posX = 120;
		this.posY = 305;
		// setState(0) changes only the sprite, so the position set above is kept.
		this.setState(0);
		this.resetStats();
	}
	
	/**
	 * Returns the stats and equipment to their starting values. The equipment fields are written
	 * directly here, so game.equipmentBonus is not adjusted the way the setters adjust it.
	 */
	public final void resetStats()
	{
		// 102 is the same value burnCalories refills to after a wrap.
		this.calories = 102;
		this.energy = 100;
		this.weight = 999;
		this.coins = 0;
		this.clothes = -1;
		this.hat = -1;
		this.accessory = -1;
		this.perk = -1;
		this.spareSlot = -1;
	}
	
	public final void resetClimb()
	{
		this.onWall = false;
		this.yOffset = 0;
		this.yAdjust = 0;
		this.animPhase = 0;
		this.repairing = false;
	}
	
	/**
	 * Only states 0, 3 and 4 load a sprite or position here; any other state keeps the current
	 * sprite and position until update or showClimbHold changes them.
	 */
	public final void setState(int state)
	{
		this.state = state;
		switch(this.state)
		{
			case 0:
				this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_STAND_LEFT);
				break;
				
			case 3:
				this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_STAND_RIGHT);
				this.facing = 1;
				this.setPosition(60, 190);
				// Radius 60 matches the fixed radius used by the state-1 spin in update.
				this.radius = 60;
				break;
				
			case 4:
				this.setPosition(57, 105);
				this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_START);
				break;
		}
	}
	
	/**
	 * All sprites use anchor 33 (HCENTER|BOTTOM) at the player's feet, while equipment overlays
	 * use anchor 3 (HCENTER|VCENTER) so that each offset places the overlay's centre.
	 */
	public final void paint(Graphics g)
	{
		switch(this.state)
		{
			case 0:
			case 5:
			case 6:
				g.drawImage(this.sprite, this.posX, this.posY, 33);
				// The status backing and frame sit 50 and 63 px above the feet, and the energy
				// number is drawn on the frame.
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.IMG_STATUS_BACK), this.posX, this.posY-50, 33);
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.IMG_STATUS_FRAME), this.posX, this.posY-63, 33);
				WeightGame.drawNumber(ImageLoader.IMG_DIGITS, this.energy, this.posX-5, this.posY-64, 33, g);
				
				// per-item offsets of the equipment drawn over the sprite
				int i = 0;
				// i is the horizontal offset and i1 the height above the feet. Facing right adds i
				// and facing left subtracts it. For example, clothes 0 facing left at (120, 305)
				// with yOffset 3 is centred at (116, 289).
				int i1 = 0;
				if(this.clothes != -1)
				{
					switch(this.clothes)
					{
						case 0:
							i = 4;
							i1 = 13;
							break;
						
						case 1:
							i = 1;
							i1 = 15;
							break;
						
						case 2:
							i1 = 15;
							break;
							
						case 3:
							i = 2;
							i1 = 14;
							break;
							
						case 4:
							i1 = 15;
							break;
							
						case 5:
							i1 = 15;
							break;
							
						case 6:
							i = 1;
							i1 = 13;
							break;
							
						case 7:
							i1 = 15;
							break;
							
						case 8:
							i1 = 15;
							break;
					}
					
					if(this.facing != 0)
						g.drawImage(ImageLoader.getImageByIndex(ImageLoader.IMG_CLOTHES_RIGHT+this.clothes), this.posX+i, this.posY-i1-this.yOffset, 3);
					else
						g.drawImage(ImageLoader.getImageByIndex(ImageLoader.IMG_CLOTHES_LEFT+this.clothes), this.posX-i, this.posY-i1-this.yOffset, 3);
				}
				
				// Overlays are drawn clothes, then hat, then accessory, so each later item paints
				// over the earlier ones.
				i = i1 = 0;
				if(this.hat != -1)
				{
					switch(this.hat)
					{
						case 0:
						case 2:
						case 3:
						case 4:
						case 5:
							i1 = 32;
							break;
						
						case 1:
							i1 = 34;
							break;
							
						case 6:
							i = 1;
							i1 = 32;
							break;
							
						case 7:
							i = -1;
							i1 = 32;
							break;
					}
					
					if(this.facing != 0)
						g.drawImage(ImageLoader.getImageByIndex(ImageLoader.IMG_HAT_RIGHT+this.hat), this.posX+i, this.posY-i1-this.yOffset, 3);
					else
						g.drawImage(ImageLoader.getImageByIndex(ImageLoader.IMG_HAT_LEFT+this.hat), this.posX-i, this.posY-i1-this.yOffset, 3);
				}
				
				i = i1 = 0;
				if(this.accessory != -1)
				{
					switch(this.accessory)
					{
						case 0:
							// Accessories 0 and 1 clear yAdjust while painting, which removes the
							// walk-frame lift for them until cycleFrames sets it again.
							this.yAdjust = 0;
							i1 = 28;
							break;
						
						case 1:
							this.yAdjust = 0;
							i1 = 25;
							i = 4;
							break;
							
						case 2:
							i1 = 24;
							i = 2;
							break;
							
						case 3:
							i1 = 25;
							i = 2;
							break;
							
						case 4:
							i1 = 24;
							i = 2;
							break;
							
						case 5:
							i1 = 24;
							i = 1;
							break;
							
						case 6:
							i1 = 12;
							break;
							
						case 7:
							i = -3;
							i1 = 39;
							break;
					}
					
					if(this.facing != 0)
						g.drawImage(ImageLoader.getImageByIndex(ImageLoader.IMG_ACCESSORY_RIGHT+this.accessory), this.posX+i, this.posY-i1-this.yOffset+this.yAdjust, 3);
					else
						g.drawImage(ImageLoader.getImageByIndex(ImageLoader.IMG_ACCESSORY_LEFT+this.accessory), this.posX-i, this.posY-i1-this.yOffset+this.yAdjust, 3);
				}
				break;
				
			case 2:
				// drawRegion takes a source width of 27 and a source height from
				// getEnergyBarWidth, so the bar grows with the charge.
				g.drawRegion(ImageLoader.getImageByIndex(ImageLoader.IMG_POWER_BAR), 0, 0, 27, this.game.climbStage.getEnergyBarWidth(), 0, this.posX, this.posY-30, 33);
				// At a value of 53 the full-bar images alternate with frameTick parity, giving a
				// two-tick flash.
				if(this.game.climbStage.getEnergyBarWidth() == 53)
				{
					if(GameCanvas.frameTick%2L == 0L)
					{
						g.drawImage(ImageLoader.getImageByIndex(ImageLoader.IMG_POWER_FULL_TOP), this.posX, this.posY-85, 33);
						g.drawImage(ImageLoader.getImageByIndex(ImageLoader.IMG_POWER_FULL_BAR), this.posX, this.posY-30, 33);
					}
					else
						g.drawImage(ImageLoader.getImageByIndex(ImageLoader.IMG_POWER_FULL_TOP_ALT), this.posX, this.posY-85, 33);
				}
				
				g.drawImage(this.sprite, this.posX, this.posY, 33);
				
				if(this.repairing)
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.IMG_HAMMER+this.hammerFrame%2), this.posX, this.posY-20, 33);
				break;
				
			case 3:
				g.drawImage(this.sprite, this.posX, this.posY, 33);
				break;
				
			case 4:
				g.drawImage(this.sprite, this.posX, this.posY, 33);
				break;
		}
	}
	
	// advances the walk animation for the given facing; any other value shows the standing sprite
	private void cycleFrames(int val)
	{
		// A facing of 0 or 1 shows the current walk frame, then frame advances and wraps to 0
		// after frame 4. Frame 0 lowers the accessory by 2, and frames 1..4 lift all overlays by
		// 3. The default branch leaves frame unchanged, so walking resumes mid-cycle, and a
		// standFacing outside 0/1 keeps the current sprite.
		switch(val)
		{
			case 0:
				switch(this.frame)
				{
					case 0:
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_WALK_LEFT_1);
						this.yOffset = 0;
						this.yAdjust = -2;
						break;
						
					case 1:
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_WALK_LEFT_2);
						this.yOffset = 3;
						this.yAdjust = 0;
						break;
						
					case 2:
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_WALK_LEFT_3);
						this.yOffset = 3;
						this.yAdjust = 0;
						break;
						
					case 3:
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_WALK_LEFT_4);
						this.yOffset = 3;
						this.yAdjust = 0;
						break;
						
					case 4:
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_WALK_LEFT_5);
						this.yOffset = 3;
						this.yAdjust = 0;
						break;
				}
					
				this.frame++;
				if(this.frame > 4)
				{
					this.frame = 0;
					return;
				}
				break;
				
			case 1:
				switch(this.frame)
				{
					case 0:
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_WALK_RIGHT_1);
						this.yOffset = 0;
						this.yAdjust = -2;
						break;
						
					case 1:
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_WALK_RIGHT_2);
						this.yOffset = 3;
						this.yAdjust = 0;
						break;
						
					case 2:
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_WALK_RIGHT_3);
						this.yOffset = 3;
						this.yAdjust = 0;
						break;
						
					case 3:
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_WALK_RIGHT_4);
						this.yOffset = 3;
						this.yAdjust = 0;
						break;
						
					case 4:
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_WALK_RIGHT_5);
						this.yOffset = 3;
						this.yAdjust = 0;
						break;
				}
					
				this.frame++;
				if(this.frame > 4)
				{
					this.frame = 0;
					return;
				}
				break;
				
			default:
				switch(this.standFacing)
				{
					case 0:
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_STAND_LEFT);
						return;
						
					case 1:
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_STAND_RIGHT);
						return;
				}
		}
	}
	
	/**
	 * Every translate also advances the walk animation. A move that update then undoes still steps
	 * two frames while the position ends where it started.
	 */
	private void translate(int x, int y)
	{
		this.posX += x;
		this.posY += y;
		this.cycleFrames(this.facing);
	}
	
	/**
	 * Called with the pressed flag; update and handleSwimKey read the stored values later, not at
	 * call time.
	 */
	public final void setKeyInput(int i, boolean b)
	{
		this.keyCode = i;
		this.keyDown = b;
	}
	
	/**
	 * Only fishing actions 0, 2 and 4 react; 53 is the keypad 5 code (KEY_NUM5) and 56 is keypad
	 * 8.
	 */
	public final void handleFishingKey(int i, boolean b)
	{
		if(b)
		{
			// Key 53 or -5 at action 0 moves the screen to action 1.
			if(this.game.shopStage.fishingScreen.getAction() == 0)
				switch(i)
				{
					case -5:
					case 53:
						this.game.shopStage.fishingScreen.setAction((byte)1);
						break;
				}
			else if(this.game.shopStage.fishingScreen.getAction() == 2)
			{
				switch(i)
				{
					case 56:
						this.game.shopStage.fishingScreen.discardMonster();
						break;
						
					case 53:
						this.game.shopStage.fishingScreen.catchFish();
						break;
				}
			}
			else if(this.game.shopStage.fishingScreen.getAction() == 4)
			{
				switch(i)
				{
					case 53:
					case -5:
						this.game.shopStage.fishingScreen.goBack();
						break;
				}
			}
		}
	}
	
	/**
	 * The stored keyDown flag is tested rather than a parameter, so this depends on setKeyInput
	 * having been called first.
	 */
	public final void handleSwimKey(int i)
	{
		if(this.keyDown)
		{
			if(this.game.swimStage.getState() == 0)
				switch(i)
				{
					case 53:
					case -5:
						this.game.swimStage.setState((byte)1);
						// jumping is what lets the state-4 branch of update advance the scripted
						// jump.
						this.jumping = true;
						break;
				}
			else if(this.game.swimStage.getState() == 2)
				switch(i)
				{
					case 52:
					case -3:
						this.game.swimStage.handleLeftTouch();
						break;
						
					case 54:
					case -4:
						this.game.swimStage.handleRightTouch();
						break;
				}
		}
	}
	
	/**
	 * Side moves are ignored while a repair animation runs; climbStage in turn drives
	 * startStepLeft/startStepRight.
	 */
	public final void handleClimbKey(int i, boolean b)
	{
		if(b)
			if(!this.repairing)
				switch(i)
				{
					case 52:
						this.game.climbStage.moveLeft();
						break;
						
					case 54:
						this.game.climbStage.moveRight();
						break;
				}
	}
	
	public final void handleContestKey(int i, boolean b)
	{
		if(b)
		{
			if(this.game.shopStage.contestScreen.getState() == 0)
			{
				// Every key also scrolls the panel before the confirm check, so confirm keys reach
				// scroll too.
				this.game.shopStage.contestScreen.panel.scroll(i);
				switch(i)
				{
					case 53:
					case -5:
						this.game.shopStage.contestScreen.setState((byte)1);
						break;
				}
			}
			else if(this.game.shopStage.contestScreen.getState() == 2)
			{
				switch(i)
				{
					case 52:
						this.game.shopStage.contestScreen.eat();
						break;
						
					case 54:
						this.game.shopStage.contestScreen.drink();
						break;
				}
			}
			else if(this.game.shopStage.contestScreen.getState() == 4)
			{
				switch(i)
				{
					case 53:
					case -5:
						this.game.shopStage.contestScreen.returnToShop();
						break;
				}
			}
		}
	}
	
	public final void handleHubKey(int i, boolean b)
	{
		// While a popup is shown, every press is treated as a release and ignored.
		if(this.game.popupId != -1)
		b = false;
		
		if(b)
		{
			switch(i)
			{
				case 53:
				case -5:
					switch(this.game.getMenuMode())
					{
						case 0:
							this.game.confirmSelection();
							break;
							
						case 1:
							this.game.submenu.open();
							break;
					}
			}
		}
	}
	
	public final void showClimbHold()
	{
		this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_CLIMB_HOLD);
	}
	
	public final void setPosition(int x, int y)
	{
		this.posX = x;
		this.posY = y;
	}
	
	/**
	 * Pass one acts on the stored key; pass two advances animations whether or not a key is down.
	 */
	public final void update()
	{
		int i = this.keyCode;
		boolean b = this.keyDown;
		
		switch(this.state)
		{
			case 0:
				if(b)
				{
					// each move is undone when it leaves the walkable area
					switch(i)
					{
						// 52, 54, 50 and 56 are the keypad 4, 6, 2 and 8 codes. Each paired
						// negative code gets the same handling.
						case 52:
						case -3:
							this.translate(-this.moveStep, 0);
							this.facing = 0;
							// The walkable area is a band with x 45..176 and y 210..240, or the
							// floor below y 295 with x 10..240. From (120, 305), a left move to
							// (114, 305) stays on the floor and is kept.
							if((this.posY < 210 || this.posY > 240 || this.posX > 176 || this.posX < 45)
							&& (this.posY < 295 || this.posX < 10 || this.posX > 240 ))
								this.translate(this.moveStep, 0);
							break;
						
						case 54:
						case -4:
							this.facing = 1;
							this.translate(this.moveStep, 0);
							// The right-hand check uses 220 as the floor's upper x bound, so
							// moving right stops earlier than the left check allows.
							if((this.posY >= 210 && this.posY <= 240 && this.posX <= 176 && this.posX >= 45)
							|| (this.posY >= 295 && this.posX >= 10 && this.posX <= 220))
								break;
							this.translate(-this.moveStep, 0);
							break;
							
						case 50:
						case -1:
							this.translate(0, -this.moveStep);
							// Vertical moves are allowed inside the corridor with x 100..140 below
							// y 210, or inside the band with x 45..210 and y 210..235.
							if((this.posX >= 100 && this.posX <= 140 && this.posY >= 210)
							|| (this.posX >= 45 && this.posX <= 210 && this.posY <= 235 && this.posY >= 210))
								break;
							this.translate(0, this.moveStep);
							break;
							
						case 56:
						case -2:
							this.translate(0, this.moveStep);
							// Moving down also keeps posY at or above 305, the starting floor
							// line.
							if((this.posY <= 305 && this.posX >= 100 && this.posX <= 140 && this.posY >= 210)
							|| (this.posX >= 45 && this.posX <= 210 && this.posY <= 235 && this.posY >= 210))
								break;
							this.translate(0, -this.moveStep);
							break;
					}
				}
				else
				{
					// On release, the facing is remembered and the standing sprite is shown.
					this.standFacing = this.facing;
					this.cycleFrames(-1);
				}
				break;
			
			case 2:
				if(this.game.climbStage.getState() == 0)
				{
					if(b)
					{
						// While the intro is shown, keys scroll the dialog, and confirm starts the
						// approach (climb state 1).
						this.game.climbStage.dialog.scroll(i);
						switch(i)
						{
							case 53:
							case -5:
								this.game.climbStage.setState((byte)1);
								break;
						}
					}
				}
				else if(this.game.climbStage.getState() == 2)
				{
					if(b)
					{
						if(!this.repairing && this.onWall)
						{
							switch(i)
							{
								case 50:
								case -1:
									this.game.climbStage.chargeEnergy();
									// The hold sprite index follows the charge level, so each
									// charge press can change the pose.
									this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_CLIMB_HOLD+this.game.climbStage.getEnergyLevel());
									break;
									
								// 35 is the '#' key code (KEY_POUND); it opens climb state 5.
								case 35:
									this.game.climbStage.setState((byte)5);
									break;
									
								case 53:
									if(this.game.climbStage.canRepair())
									{
										// Repair starts only when canRepair allows it; the effect
										// is placed at the player's current position.
										this.game.climbStage.repairWindow();
										this.repairing = true;
										this.game.climbStage.setEffectPosition(this.posX, this.posY);
									}
									break;
							}
						}
					}
					else if(!this.game.climbStage.tryClimb())
						this.game.climbStage.resetEnergy();
					else
					{
						this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_CLIMB_UP);
						this.posY -= 64;
					}
				}
				else if(this.game.climbStage.getState() == 4)
				{
					if(b)
					{
						switch(i)
						{
							case 53:
							case -5:
								this.game.setNextScene(0);
								break;
						}
					}
				}
				else if(this.game.climbStage.getState() == 5)
				{
					if(b)
					{
						// In state 5, -6 ends the climb (state 3 when completed, otherwise a
						// switch to scene 0) and -7 goes back to climbing.
						if(i == -6)
						{
							if(this.game.climbStage.completed)
								this.game.climbStage.setState((byte)3);
							else
								this.game.setNextScene(0);
						}
						else if(i == -7)
							this.game.climbStage.setState((byte)2);
					}
				}
				break;
				
			case 3:
				// Confirm moves the turntable from its intro (0) into the spin (1), which the
				// second pass animates.
				if(this.game.turntableStage.getState() == 0)
				{
					if(b)
					{
						switch(i)
						{
							case 53:
							case -5:
								this.game.turntableStage.setState((byte)1);
								break;
						}
					}
				}
				else if(this.game.turntableStage.getState() == 2)
				{
					if(b)
					{
						// pressing against the current direction pulls back toward the centre
						switch(i)
						{
							// The slide runs away from the centre along direction. For direction 0
							// (moving left), the right key pushes back by slowStep up to x 100 and
							// shrinks radius by the same amount.
							case 54:
							case -4:
								if(this.direction == 0)
								{
									this.facing = 1;
									if(this.posX < 100)
									{
										this.translate(this.slowStep, 0);
										this.radius -= this.slowStep;
									}
									// Pressing the opposing key stops the edge flicker.
									this.drifting = false;
								}
								break;
								
							case 50:
							case -1:
								// Direction 3 slides down, so the up key pulls back while posY
								// stays above 215.
								if(this.direction == 3)
								{
									if(this.posY > 215)
									{
										this.translate(0, -this.slowStep);
										this.radius -= this.slowStep;
									}
									this.drifting = false;
								}
								break;
								
							case 56:
							case -2:
								// Direction 2 slides up, so the down key pulls back while posY
								// stays below 175.
								if(this.direction == 2)
								{
									if(this.posY < 175)
									{
										this.translate(0, this.slowStep);
										this.radius -= this.slowStep;
									}
									this.drifting = false;
								}
								break;
						}
					}
					else
					{
						this.standFacing = this.facing;
						this.cycleFrames(-1);
						// With no key held the player drifts, which lets refreshFlicker animate
						// near the edges.
						this.drifting = true;
					}
				}
				break;
				
			case 5:
				// Free walk inside a box. Bounds are tested before the move, so the player can end
				// up to moveStep past them: x 21 moving left ends at 15.
				if(b)
				{
					switch(this.keyCode)
					{
						case 52:
						case -3:
							if(this.posX > 20)
							{
								this.facing = 0;
								this.translate(-this.moveStep, 0);
							}
							break;
							
						case 54:
						case -4:
							if(this.posX < 220)
							{
								this.facing = 1;
								this.translate(this.moveStep, 0);
							}
							break;
							
						case 50:
						case -1:
							if(this.posY > 140)
								this.translate(0, -this.moveStep);
							break;
							
						case -2:
						case 56:
							if(this.posY < 305)
								this.translate(0, this.moveStep);
							break;
					}
				}
				else
				{
					this.standFacing = this.facing;
					this.cycleFrames(-1);
				}
				break;
				
			case 6:
				// Shop walking applies only in shop mode 0; in other modes keys are not handled
				// here.
				if(this.game.shopStage.getMode() == 0)
				{
					if(b)
					{
						switch(this.keyCode)
						{
							case 52:
							case -3:
								this.facing = 0;
								this.translate(-this.moveStep, 0);
								// The shop floor is the union of three rectangles. A move that
								// leaves all of them is undone, and the undo also advances the
								// walk animation.
								if((this.posX > 40 && this.posY < 240 && this.posY > 200 && this.posX < 200)
								|| (this.posY > 270 && this.posX > 0 && this.posX < 170)
								|| (this.posY < 270 && this.posY > 240 && this.posX > 90 && this.posX < 170))
									break;
								this.translate(this.moveStep, 0);
								break;
							
							case -4:
							case 54:
								this.facing = 1;
								this.translate(this.moveStep, 0);
								if((this.posX > 40 && this.posY < 240 && this.posY > 200 && this.posX < 200)
								|| (this.posY > 270 && this.posX > 0 && this.posX < 170)
								|| (this.posY < 270 && this.posY > 240 && this.posX > 90 && this.posX < 150))
									break;
								this.translate(-this.moveStep, 0);
								break;
							
							case -1:
							case 50:
								this.translate(0, -this.moveStep);
								if((this.posX > 30 && this.posY > 270 && this.posX < 210)
								|| (this.posX > 80 && this.posY > 200 && this.posX < 170)
								|| (this.posX > 30 && this.posY > 200 && this.posX < 210 && this.posY < 240))
									break;
								this.translate(0, this.moveStep);
								break;
							
							case 56:
							case -2:
								this.translate(0, this.moveStep);
								// Downward moves also keep posY below 315.
								if((this.posX > 30 && this.posY > 270 && this.posX < 210 && this.posY < 315)
								|| (this.posX > 80 && this.posY > 200 && this.posX < 170 && this.posY < 315)
								|| (this.posX > 30 && this.posY > 200 && this.posX < 210 && this.posY < 240))
									break;
								this.translate(0, -this.moveStep);
								break;
						}
					}
					else
					{
						this.standFacing = this.facing;
						this.cycleFrames(-1);
					}
				}
				break;
		}
		
		switch(this.state)
		{
			case 2:
				// Approach to the wall: the target y is the current y, so only x moves. Each step
				// is capped at moveStep so the player lands exactly on x 118, for example 105,
				// 111, 117, 118.
				if(this.game.climbStage.getState() == 1)
				{
					if(!this.onWall)
					{
						// walk to the wall, then play the two grab frames
						int j = this.posY;
						int k = 118;
						int l = Math.min(Math.abs(k-this.posX), this.moveStep);
						if(this.posX > k) this.translate(-l, 0);
						if(this.posX < k) this.translate(l, 0);
						
						l = Math.min(Math.abs(j-this.posY), this.moveStep);
						if(this.posY > j) this.translate(0, -l);
						if(this.posY < j) this.translate(0, l);
						
						// Once in place, two ticks show bend then grab; after that the player is
						// lifted 94 px onto the wall and the climb stage is started.
						if(k == this.posX && j == this.posY)
						{
							switch(this.grabFrame)
							{
								case 0:
									this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_CLIMB_BEND);
									break;
									
								case 1:
									this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_CLIMB_GRAB);
									break;
							}
							
							this.grabFrame++;
							if(this.grabFrame > 1)
							{
								this.posY -= 94;
								this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_CLIMB_HOLD);
								this.onWall = true;
								this.game.climbStage.start();
							}
						}
					}
				}
				else if(this.game.climbStage.getState() == 2)
				{
					if(this.repairing)
					{
						// hammerFrame rises on even ticks only; after it passes 5 it resets and
						// the repair ends, so keys work again.
						if(GameCanvas.frameTick%2L == 0L)
							this.hammerFrame++;
						
						if(this.hammerFrame > 5)
						{
							this.hammerFrame = 0;
							this.repairing = false;
						}
					}
					
					// Returns from update when no side step is running; this is the last work
					// update does.
					if(this.animPhase == 0) return;
					// a side step runs from +-3 back to 0, shifting 21 px on two of its frames
					switch(this.animPhase)
					{
						// A right step runs 3, 2, 1, then 0 over three ticks: +21 px twice (42 px
						// total) and then the hold sprite. The lane changes and the stage's step
						// counters reset on the first tick.
						case 3:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_STEP_RIGHT_START);
							this.posX += 21;
							this.game.climbStage.increaseLane();
							this.animPhase--;
							
							this.game.climbStage.stepReady = true;
							this.game.climbStage.hitCount = 0;
							break;
							
						case 2:
							this.animPhase--;
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_STEP_RIGHT_END);
							this.posX += 21;
							break;
							
						case 1:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_CLIMB_HOLD);
							this.animPhase--;
							break;
							
						// A left step mirrors the right one: -3 shifts -21 px and lowers the lane,
						// -2 shifts -21 px again, and -1 restores the hold sprite.
						case -1:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_CLIMB_HOLD);
							this.animPhase++;
							break;
							
						case -2:
							this.animPhase++;
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_STEP_LEFT_END);
							this.posX -= 21;
							break;
							
						case -3:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_STEP_LEFT_START);
							this.posX -= 21;
							this.game.climbStage.decreaseLane();
							this.animPhase++;
							
							this.game.climbStage.stepReady = true;
							this.game.climbStage.hitCount = 0;
							break;
					}
				}
				else if(this.game.climbStage.getState() == 3 && !this.game.climbStage.completed)
				{
					// While the finished-but-not-completed state runs, posY jumps 10 px up and
					// down on alternating ticks and nets zero every two ticks.
					if(GameCanvas.frameTick%2L == 0L)
						this.posY -= 10;
					else
						this.posY += 10;
				}
				break;
				
			case 3:
				switch(this.game.turntableStage.getState())
				{
					case 1:
						// circle around (120, 194) with radius 60, one quadrant of the table per 90 degrees
						this.angleIndex = this.angle%90;
						if(this.angle < 90)
						{
							this.posX = 120+ImageLoader.angleTable[this.angleIndex][0]*60/10000;
							this.posY = 194-ImageLoader.angleTable[this.angleIndex][1]*60/10000;
						}
						else if(this.angle < 180)
						{
							this.posX = 120+ImageLoader.angleTable[this.angleIndex][1]*60/10000;
							this.posY = 194+ImageLoader.angleTable[this.angleIndex][0]*60/10000;
						}
						else if(this.angle < 270)
						{
							this.posX = 120-ImageLoader.angleTable[this.angleIndex][0]*60/10000;
							this.posY = 194+ImageLoader.angleTable[this.angleIndex][1]*60/10000;
							// From the start angle 270, angle steps by 10 to 350, wraps to 0 and
							// reaches 260, one full lap of 35 steps, before the spin hands over to
							// state 2.
							if(this.angle >= 260)
								this.game.turntableStage.setState((byte)2);
						}
						else if(this.angle < 359)
						{
							this.posX = 120-ImageLoader.angleTable[this.angleIndex][1]*60/10000;
							this.posY = 194-ImageLoader.angleTable[this.angleIndex][0]*60/10000;
						}
						this.angle += 10;
						if(this.angle > 359)
							this.angle = 0;
						break;
						
					case 2:
						// Integer division: a speed below 3 gives 0 and no slide. radius grows by
						// the same amount the position moves.
						int speed = this.game.turntableStage.getSpeed()/3;
						this.radius += speed;
						switch(this.direction)
						{
							case 0:
								this.posX -= speed;
								// Past the edge the position is clamped and radius reset to 100.
								// Within 30 px of the edge the sprite flickers while drifting, for
								// example posX 22 with speed 4 gives 18 and is clamped to 20.
								if(this.posX < 20)
								{
									this.refreshFlicker();
									this.posX = 20;
									this.radius = 100;
								}
								else if(this.posX < 50)
									this.refreshFlicker();
								break;
								
							case 2:
								this.posY -= speed;
								if(this.posY < 92)
								{
									this.posY = 92;
									this.radius = 100;
									this.refreshFlicker();
								}
								else if(this.posY < 122)
									this.refreshFlicker();
								break;
								
							case 3:
								this.posY += speed;
								if(this.posY > 292)
								{
									this.posY = 292;
									this.radius = 100;
									this.refreshFlicker();
								}
								else if(this.posY > 262)
									this.refreshFlicker();
								break;
						}
						
						// A turn moves 10 degrees per tick and stops exactly on targetAngle, then
						// places the player on the orbit at the current radius.
						if(this.turningRight)
						{
							this.angle += 10;
							if(this.angle >= this.targetAngle)
							{
								this.angle = this.targetAngle;
								this.turningRight = false;
							}
							this.placeOnOrbit();
						}
						
						if(this.turningLeft)
						{
							this.angle -= 10;
							if(this.angle <= this.targetAngle)
							{
								this.angle = this.targetAngle;
								this.turningLeft = false;
							}
							this.placeOnOrbit();
						}
						
						// The flip applies its per-index offsets cumulatively on each tick, and
						// flipIndex advances only on even ticks. When the index passes 2, the
						// position is restored from savedX/savedY.
						if(this.flipping)
						{
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_FLIP+this.flipIndex);
							switch(this.flipIndex)
							{
								case 0:
									this.savedX = this.posX;
									this.savedY = this.posY;
									this.posX -= 10;
									this.posY -= 10;
									break;
									
								case 1:
									this.posX -= 10;
									this.posY -= 5;
									break;
									
								case 2:
									this.posX -= 10;
									this.posY += 10;
									break;
							}
							if(GameCanvas.frameTick%2L == 0L)
								this.flipIndex++;
							if(this.flipIndex > 2)
							{
								this.posX = this.savedX;
								this.posY = this.savedY;
								this.flipIndex = 0;
								this.flipping = false;
							}
						}
						
						// blink and pulse, like flip, run three frames that advance on even ticks.
						// The later effect's sprite overrides an earlier one set in the same tick.
						if(this.blinking)
						{
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_BLINK+this.blinkFrame);
							if(GameCanvas.frameTick%2L == 0L)
								this.blinkFrame++;
							if(this.blinkFrame > 2)
							{
								this.blinkFrame = 0;
								this.blinking = false;
							}
						}
						
						if(this.pulsing)
						{
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_STAND_RIGHT+this.pulseFrame);
							if(GameCanvas.frameTick%2L == 0L)
								this.pulseFrame++;
							if(this.pulseFrame > 2)
							{
								this.pulseFrame = 0;
								this.pulsing = false;
							}
						}
						break;
				}
				break;
				
			case 4:
				// jumpStep starts at 0, which has no case, so the first tick keeps the takeoff
				// sprite set by setState(4) and only advances the counter.
				if(this.jumping)
				{
					// scripted jump path, then the last frames loop
					switch(this.jumpStep)
					{
						case 1:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_TAKEOFF);
							break;
							
						case 2:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_RISE);
							this.posX = 65;
							this.posY = 79;
							break;
							
						case 3:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_RISE);
							this.posX = 70;
							this.posY = 57;
							break;
							
							
						case 4:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_FALL);
							this.posX = 80;
							this.posY = 77;
							break;
							
							
						case 5:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_FALL);
							this.posX = 90;
							this.posY = 107;
							break;
							
							
						case 6:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_FALL);
							this.posX = 100;
							this.posY = 127;
							break;
							
							
						case 7:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_FALL);
							this.posX = 105;
							this.posY = 167;
							break;
							
							
						case 8:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_FALL);
							this.posX = 110;
							this.posY = 207;
							break;
							
							
						case 9:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_FALL);
							this.posX = 112;
							this.posY = 247;
							break;
							
							
						case 10:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_FALL);
							this.posX = 114;
							this.posY = 270;
							break;
							
							
						case 11:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_LAND);
							this.posX = 115;
							this.posY = 270;
							break;
							
							
						case 12:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_STAND);
							this.posX = 120;
							this.posY = 270;
							break;
							
							
						// Step 13 is held: jumpStep is clamped to 13, so the cheer frames 0..4
						// loop for as long as the state lasts.
						case 13:
							this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_JUMP_CHEER+this.cheerFrame);
							this.cheerFrame++;
							if(this.cheerFrame > 4)
								this.cheerFrame = 0;
							break;
					}
					this.jumpStep++;
					if(this.jumpStep > 13)
						this.jumpStep = 13;
				}
				break;
		}
	}
	
	public final int getX()
	{
		return this.posX;
	}
	
	public final int getY()
	{
		return this.posY;
	}
	
	/**
	 * The argument is not read; the call only turns the player right.
	 */
	public final void faceRight(int j)
	{
		this.facing = 1;
	}
	
	/**
	 * A step starts only when no step is running (0) or when animPhase is 100; presses during a
	 * step are dropped.
	 */
	public final void startStepLeft()
	{
		if(this.animPhase == 0 || this.animPhase == 100)
			this.animPhase = -3;
	}
	
	public final void startStepRight()
	{
		if(this.animPhase == 0 || this.animPhase == 100)
			this.animPhase = 3;
	}
	
	/**
	 * Alternates the two edge images with frameTick parity, only while drifting is set.
	 */
	private void refreshFlicker()
	{
		if(this.drifting)
		{
			if(GameCanvas.frameTick%2L == 0L)
				this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_EDGE);
			else
				this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_EDGE+1);
		}
	}
	
	/**
	 * Same quadrant mapping as the state-1 spin, but with the current radius instead of 60.
	 */
	private void placeOnOrbit()
	{
		this.angleIndex = this.angle%90;
		if(this.angle < 90)
		{
			this.posX = 120+ImageLoader.angleTable[this.angleIndex][0]*this.radius/10000;
			this.posY = 194-ImageLoader.angleTable[this.angleIndex][1]*this.radius/10000;
		}
		else if(this.angle < 180)
		{
			this.posX = 120+ImageLoader.angleTable[this.angleIndex][1]*this.radius/10000;
			this.posY = 194+ImageLoader.angleTable[this.angleIndex][0]*this.radius/10000;
		}
		else if(this.angle < 270)
		{
			this.posX = 120-ImageLoader.angleTable[this.angleIndex][0]*this.radius/10000;
			this.posY = 194+ImageLoader.angleTable[this.angleIndex][1]*this.radius/10000;
		}
		else if(this.angle < 359)
		{
			this.posX = 120-ImageLoader.angleTable[this.angleIndex][1]*this.radius/10000;
			this.posY = 194-ImageLoader.angleTable[this.angleIndex][0]*this.radius/10000;
		}
	}
	
	/**
	 * false turns +90 degrees and true turns -90. Wrapping resets the start angle: from 300 the
	 * target 390 becomes 90 starting at 0, and from 30 the target -60 becomes 270 starting at 359.
	 */
	public final void startRotation(boolean b)
	{
		if(!b)
		{
			this.turningRight = true;
			this.targetAngle = this.angle+90;
			if(this.targetAngle > 360)
			{
				this.targetAngle = 90;
				this.angle = 0;
			}
		}
		else
		{
			this.turningLeft = true;
			this.targetAngle = this.angle-90;
			if(this.targetAngle < 0)
			{
				this.targetAngle = 270;
				this.angle = 359;
			}
		}
		// A target of 360 is allowed (270 + 90 is not above 360) and maps to direction 2, like 0.
		// Both 90 and 270 map to direction 0.
		if(this.targetAngle == 360 || this.targetAngle == 0)
			this.direction = 2;
		else if(this.targetAngle == 90)
			this.direction = 0;
		else if(this.targetAngle == 180)
			this.direction = 3;
		else if(this.targetAngle == 270)
			this.direction = 0;
	}
	
	public final int getAngle()
	{
		return this.angle;
	}
	
	public final int getRadius()
	{
		return this.radius;
	}
	
	public final int getDirection()
	{
		return this.direction;
	}
	
	public final void startFlip()
	{
		this.flipping = true;
		this.flipIndex = 0;
	}
	
	public final void startBlink()
	{
		this.blinking = true;
		this.blinkFrame = 0;
	}
	
	public final void startPulse()
	{
		this.pulsing = true;
		this.pulseFrame = 0;
	}
	
	/**
	 * Clamping writes back, so a negative stored value is replaced by 0 on read.
	 */
	public final int getCalories()
	{
		if(this.calories < 0)
			this.calories = 0;
		return this.calories;
	}
	
	public final int getWeight()
	{
		if(this.weight < 0)
			this.weight = 0;
		return this.weight;
	}
	
	public final int getCoins()
	{
		return this.coins;
	}
	
	public final void addCoins(int i)
	{
		// Clothes 5 doubles the income (7 becomes 14), and the doubled amount is also added to
		// game.totalCoins.
		switch(this.clothes)
		{
			case 5:
				i <<= 1;
				break;
		}
		this.coins += i;
		this.game.totalCoins += i;
	}
	
	public final void spendCoins(int i)
	{
		// Clothes 8 halves the cost with integer division (7 becomes 3); the balance is floored at
		// 0.
		switch(this.clothes)
		{
			case 8:
				i /= 2;
				break;
		}
		this.coins -= i;
		if(this.coins < 0)
			this.coins = 0;
	}
	
	public final void burnCalories(int i)
	{
		// Clothes 6 scales the burn by 150/100 in integer math, so 5 becomes 7.
		switch(this.clothes)
		{
			case 6:
				i = i*150/100;
				break;
		}
		this.calories -= i;
		// Only a drop below zero triggers the refill; exactly 0 does not. For example, 3 minus 5
		// gives -2, which refills to 102, and one unit of weight is lost with no special hat.
		if(this.calories < 0)
		{
			this.calories = 102;
			switch(this.hat)
			{
				case 6:
					this.loseWeight(5);
					break;
					
				case 5:
					this.loseWeight(4);
					break;
					
				default:
					this.loseWeight(1);
					break;
			}
		}
	}
	
	/**
	 * weight is not floored here; getWeight clamps it later, and the game is notified of the
	 * amount lost.
	 */
	private void loseWeight(int i)
	{
		this.weight -= i;
		this.game.onWeightLost(i);
	}
	
	public final int getEnergy()
	{
		return this.energy;
	}
	
	public final void spendEnergy(int i)
	{
		this.energy -= i;
		if(this.energy < 0)
			this.energy = 0;
	}
	
	/**
	 * Shows the falling sprite and drops the player 30 px; the position is not otherwise reset
	 * here.
	 */
	public final void fallOff()
	{
		this.sprite = ImageLoader.getImageByIndex(ImageLoader.IMG_CLIMB_FALL);
		this.posY += 30;
	}
	
	public final void addWeight(int i)
	{
		this.weight += i;
		if(this.weight > 999)
			this.weight = 999;
	}
	
	public final void addEnergy(int i)
	{
		this.energy += i;
		if(this.energy > 100)
			this.energy = 100;
	}
	
	/**
	 * The old item's bonus is removed before the new one is added, so re-equipping the same item
	 * nets zero. Switching from clothes 4 to 6 gives -15 + 25 = +10.
	 */
	public final void setClothes(int i)
	{
		switch(this.clothes)
		{
			case 4:
				this.game.equipmentBonus -= 15;
				break;
				
			case 6:
				this.game.equipmentBonus -= 25;
				break;
		}
		switch(i)
		{
			case 4:
				this.game.equipmentBonus += 15;
				break;
				
			case 6:
				this.game.equipmentBonus += 25;
				break;
		}
		this.clothes = i;
	}
	
	public final int getClothes()
	{
		return this.clothes;
	}
	
	/**
	 * Perks carry no equipment bonus, so the value is stored directly.
	 */
	public final void setPerk(int i)
	{
		this.perk = i;
	}
	
	/**
	 * Only hat 0 carries a bonus (+5), and it is handled the same remove-then-add way as clothes.
	 */
	public final void setHat(int i)
	{
		switch(this.hat)
		{
			case 0:
				this.game.equipmentBonus -= 5;
				break;
		}
		switch(i)
		{
			case 0:
				this.game.equipmentBonus += 5;
				break;
		}
		this.hat = i;
	}
	
	public final int getHat()
	{
		return this.hat;
	}
	
	/**
	 * Only accessory 5 carries a bonus (+10), removed and added the same way.
	 */
	public final void setAccessory(int i)
	{
		switch(this.accessory)
		{
			case 5:
				this.game.equipmentBonus -= 10;
				break;
		}
		switch(i)
		{
			case 5:
				this.game.equipmentBonus += 10;
				break;
		}
		this.accessory = i;
	}
	
	public final int getAccessory()
	{
		return this.accessory;
	}
	
	/**
	 * Runs once at class load, so steps is shared by every Player instance.
	 */
	static
	{
		steps = new int[] {15, 23};
	}
}
