/*
 * Runs a turntable scene in states chosen through setState. State 0 draws a static frame; state 1
 * slides a panel across, drops it, shakes it and hides it; state 2 spawns items into fifteen
 * reused slots that orbit the wheel centre at (120,195). update changes all per-tick state and
 * paint only reads it, drawing the background, the wheel for the current direction and then the
 * host's scale on top. In state 2 each item's angle and radius are compared with the scale's to
 * trigger an effect, and the spin direction is revised at fixed frameTick intervals.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TurntableScene
{

	/** 当前的游戏状态*/
	private byte state = 0;

	/** 游戏指针*/
	private WeightGame host;

	/** 效果显示的X坐标*/
	private int effectX;

	/** 效果显示的Y坐标*/
	private int effectY;

	/** 效果的持续时间*/
	private int effectTimer;

	/** 滚动物品的界限*/
	private int bombThreshold = 29;

	/** 下一个生成物品的位置*/
	private int nextSlot;

	/** sliding flag*/
	private boolean sliding;

	/** slideX the x of the board */
	private int slideX;

	/** slideY the y of the board */
	private int slideY;

	/** 物品的动画帧*/
	private int frame;

	/** 当前的动画帧*/
	private int animFrame;

	/**滚动盘的旋转方向 */
	private boolean clockwise;

	/** 速度*/
	private int speed;

	/**转盘方向改变的间隔 */
	private int toggleInterval;

	/** 是否到达最大值 */
	private boolean reachedMax;

	/**到达最大重量重晃动次数 */
	private int shakeCount;

	/**提示信息消失的等待时间 */
	private int endCounter;

	/**索引 滚动物品的索引 */
	private int[] itemTypes = new int[15];

	/**
	 * Per slot, set the first time an item reaches the 90-degree edge for the current direction;
	 * the next arrival pins it there and slides it off to the right.
	 */
	private boolean[] bounced = new boolean[15];

	/** 角度 滚动物品的角度 */
	private int[] itemAngle = new int[15];

	/** 角度表中的索引 */
	private int[] angleStep = new int[15];

	/** 滚动物品的轨道半径 */
	private int[] itemRadius = new int[15];

	/** 位置 坐标x的坐标 */
	private int[] itemX = new int[15];

	/** 位置 坐标y的坐标 */
	private int[] itemY = new int[15];

	/** TurntableScene constructor*/
	public TurntableScene(WeightGame weightgame)
	{
		// effectFrame starts at -1 so the first state-2 update raises it to 0; spawnInterval 15
		// gives a new item every sixteenth tick.
		this.bubbleIndex = 0;
		this.spawnInterval = 15;
		this.effectFrame = -1;
		this.sliding = false;
		this.animFrame = 0;
		this.frame = 0;
		this.reachedMax = false;
		this.shakeCount = 0;
		this.endCounter = 0;
		this.active = false;
		this.host = weightgame;
	}


	/** paint 绘制模型 画面上元素的渲染、绘制*/
	public final void paint(Graphics g)
	{
		
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.backdrop), 0, 0, 0);
		// frameTick advances once per game-thread pass, so the blink sprite shows on every other
		// frame.
		if(GameCanvas.frameTick % 2L == 0L){
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.blinkSprite),120, 192, 3);			
		}  
		Image wheel  ;
		// The image base follows the spin direction and animFrame (0 to 3) picks the frame within
		// it.
		if ( !clockwise )
			wheel = ImageLoader.getImageByIndex(ImageLoader.wheelCounterBase + animFrame) ;
		else
			wheel = ImageLoader.getImageByIndex(ImageLoader.wheelClockwiseBase + animFrame) ;
		g.drawImage( wheel, 120, 191, 3 ) ;

		switch (this.state)
		{
		default:
			break;

		case 0: // 等待
			int i = 45;
			int j = 80;
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.frameTop), i, j,
					0);
			// Forty middle strips 2 px apart span 80 px, so with j = 80 the bottom piece lands at
			// y = 210.
			byte rows = 40;
			for (int row = 0; row < rows; row++)
				g.drawImage(
						ImageLoader.getImageByIndex(ImageLoader.frameMiddle),
						i + 16, j + 50 + (row << 1),
						0);
			g
					.drawImage(ImageLoader.getImageByIndex(ImageLoader.frameBottom), i,
							j + 50 + (rows << 1),
							0);
			break;

		case 1: // 重量选择
			if (active)
			{
				// While sliding the sprite runs along y = 160; afterwards panel and stamp follow
				// slideY, and bubbleIndex switches the stamp once shaking ends.
				if (sliding)
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.slideSprite), slideX,
							160, 0);
				else
				{
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.panelSprite), 61,
							slideY, 0);
					g.drawImage(ImageLoader.getImageByIndex( ImageLoader.stampBase
									+ bubbleIndex),
							120, slideY - 20, 0);
				}
			}
			break;

		case 2: // 选择物品掉落
			for (int k = 0; k < itemTypes.length; k++)
			{
				if (itemTypes[k] == -1)
					continue;
				int x = itemX[k];
				int y = itemY[k];
				int type = itemTypes[k];
				Image image = null;
				switch (type)
				{
				default:
					System.out.println("出错:" + type);
					break;

				case 0:
					image = ImageLoader.getImageByIndex(ImageLoader.itemSpinA
									+ frame);
					break;

				case 1:
					image = ImageLoader.getImageByIndex(ImageLoader.itemSpinB
									+ frame);
					break;

				case 2:
					image = ImageLoader.getImageByIndex(ImageLoader.itemSpinC
									+ frame);
					break;

				case 3:
					image = ImageLoader.getImageByIndex(ImageLoader.itemSpinD
									+ frame);
					break;

				case 4:
					image = ImageLoader.getImageByIndex(ImageLoader.itemSpinE
									+ frame);
					break;

				case 5:
					image = ImageLoader.getImageByIndex(ImageLoader.itemFoodA);
					break;

				case 6:
					image = ImageLoader.getImageByIndex(ImageLoader.itemFoodB);
					break;

				case 7:
					image = ImageLoader.getImageByIndex(ImageLoader.itemFoodC);
					break;

				case 8:
					image = ImageLoader.getImageByIndex(ImageLoader.itemFoodD);
					break;

				case 9:
					image = ImageLoader.getImageByIndex(ImageLoader.itemBomb);
					break;

				case 10:
					image = ImageLoader.getImageByIndex(ImageLoader.itemRareA);
					break;

				case 11:
					image = ImageLoader.getImageByIndex(ImageLoader.itemRareB);
					break;

				case 12:
					image = ImageLoader.getImageByIndex(ImageLoader.itemRareC);
					break;
				}
				g.drawImage(image, x, y,
						Graphics.HCENTER | Graphics.BOTTOM);
			}

			// A bomb hit sets effectTimer to 3, so effectBase+0, +1 and +2 are drawn before it
			// reaches 0.
			if (this.effectTimer > 0)
				g.drawImage(ImageLoader.getImageByIndex( ImageLoader.effectBase + effectFrame),
							effectX, effectY,
						Graphics.HCENTER | Graphics.BOTTOM);
			break;
		}
		// The scale is drawn last in every state, over the wheel and items.
		this.host.scale.paint(g);
	}

	/**update 画面上元素の更新、刷新 */
	public final void update()
	{
		if (++animFrame > 3)
			animFrame = 0;
		switch (state)
		{
		default:
			break;
		case 1: // 显示重量
			if (active)
			{
				if (this.sliding)
				{
					// slideX grows 25 per tick until it passes 250; the return keeps the drop from
					// starting on the same tick.
					this.slideX += 25;
					if (this.slideX > 250)
					{
						this.sliding = false;
					}
					return ;
				}
				if(!this.reachedMax){
					// The panel falls 25 px per tick until slideY passes 140, then reachedMax
					// switches to shaking.
					this.slideY += 25;
					if(this.slideY > 140){
						this.reachedMax = true;
					}
				}else{
					// Shake ticks 1 to 5 alternate slideY between 140 (odd) and 130 (even); from
					// the sixth the stamp index becomes 1 and the panel hides once endCounter
					// reaches 11.
					this.shakeCount += 1;
					if(this.shakeCount < 6){
						if(this.shakeCount%2 == 0){
							this.slideY = 130;
						}else{
							this.slideY = 140;
						}
						return;
					}
					this.bubbleIndex = 1;
					this.endCounter += 1;
					if(this.endCounter > 10){
						this.active = false;
					}
				}
			}
			break;
		case 2: // 选择物品掉落
			// effectTimer counts down to -1 while effectFrame climbs; below zero effectFrame is
			// held at 0, where the next bomb animation starts.
			if (this.effectTimer >= 0)
			{
				this.effectTimer--;
				this.effectFrame += 1;
			}
			else
			{
				this.effectFrame = 0;
			}
			//滚动物品
			spawnTimer++;
			// spawnTimer must exceed spawnInterval, so with 15 an item spawns on every sixteenth
			// tick.
			if (spawnTimer > spawnInterval) {
				// Rolls below 9 give a rare item (rareRoll below 9 gives type 12, below 29 type
				// 11, else 10), rolls below bombThreshold give a type from randomInt(9), and the
				// rest give a bomb, type 9.
				int j = ImageLoader.randomInt(100);
				if (j < 9) {
					int rareRoll = ImageLoader.randomInt(100);
					if(rareRoll<9){
						itemTypes[nextSlot] = 12;
					}else if(rareRoll<29){
						itemTypes[nextSlot] = 11;
					}else{
						itemTypes[nextSlot] = 10;
					}
					// Every spawn starts at angle 90 with radius randomInt(60)+20 and its bounce
					// cleared.
					itemRadius[nextSlot] = ImageLoader.randomInt(60) + 20;
					itemAngle[nextSlot] = 90;
					bounced[nextSlot] = false;
				} else if (j < bombThreshold) {
					itemTypes[nextSlot] = ImageLoader.randomInt(9);
					itemRadius[nextSlot] = ImageLoader.randomInt(60) + 20;
					itemAngle[nextSlot] = 90;
					bounced[nextSlot] = false;
				} else {
					itemTypes[nextSlot] = 9;
					itemRadius[nextSlot] = ImageLoader.randomInt(60) + 20;
					itemAngle[nextSlot] = 90;
					bounced[nextSlot] = false;
				}
				itemX[nextSlot] = 0;
				itemY[nextSlot] = 0;
				// nextSlot wraps from 14 to 0, so a spawn overwrites whatever holds that slot,
				// active or not.
				nextSlot += 1;
				if (nextSlot > 14)
					nextSlot = 0;
				spawnTimer = 0;
			}

			for (int slot = 0; slot < itemTypes.length; slot++)
			{
				if (itemTypes[slot] != -1)
				{
					 // 计算当前角度
					angleStep[slot] = itemAngle[slot] % 90;
					
					if(itemAngle[slot] < 90){
						if(this.clockwise){
							// 到最大推出
							if(itemAngle[slot] > (89 - this.speed) ){
								if(!bounced[slot]){
									bounced[slot] = true;
									// 如果到达90度 就反弹
									itemAngle[slot] = 90 - this.speed;										
								}else{
									itemAngle[slot] = 90;
									itemX[slot] += 8;
									if(this.itemX[slot] > 250){
										itemTypes[slot] = -1;
									}
								}
							}else{
								itemX[slot] = 120 + (ImageLoader.angleTable[angleStep[slot]][0] * itemRadius[slot]) / 10000;
								itemY[slot] = 195 - (ImageLoader.angleTable[angleStep[slot]][1] * itemRadius[slot]) / 10000;
							}
							
						}else{
							// 逆时针
							itemX[slot] = 120 + (ImageLoader.angleTable[angleStep[slot]][0] * itemRadius[slot]) / 10000;
							itemY[slot] = 195 - (ImageLoader.angleTable[angleStep[slot]][1] * itemRadius[slot]) / 10000;
						}
					// 下半圆
					}else if(itemAngle[slot] < 180){
						if(!this.clockwise){
							//到最大推出
							if(itemAngle[slot] < (91+this.speed)  ){
								if(!bounced[slot]){
									bounced[slot] = true;
									// 如果到达90度 就反弹
									itemAngle[slot] = 90 + this.speed;										
								}else{
									itemAngle[slot] = 90;
									itemX[slot] += 8;
									if(this.itemX[slot] > 250){
										itemTypes[slot] = -1;
									}
								}
							}else{
								itemX[slot] = 120 + (ImageLoader.angleTable[angleStep[slot]][1] * itemRadius[slot]) / 10000;
								itemY[slot] = 195 + (ImageLoader.angleTable[angleStep[slot]][0] * itemRadius[slot]) / 10000 ;
							}
						}else{
							itemX[slot] = 120 + (ImageLoader.angleTable[angleStep[slot]][1] * itemRadius[slot]) / 10000;
							itemY[slot] = 195 + (ImageLoader.angleTable[angleStep[slot]][0] * itemRadius[slot]) / 10000;
						}
					// 左半圆
					}else if(itemAngle[slot] < 270){
						itemX[slot] = 120 - (ImageLoader.angleTable[angleStep[slot]][0] * itemRadius[slot]) / 10000;
						itemY[slot] = 195 + (ImageLoader.angleTable[angleStep[slot]][1] * itemRadius[slot]) / 10000 ;
					// 上半圆
					}else if(itemAngle[slot] < 359){
						itemX[slot] = 120 - (ImageLoader.angleTable[angleStep[slot]][1] * itemRadius[slot]) / 10000;
						itemY[slot] = 195 - (ImageLoader.angleTable[angleStep[slot]][0] * itemRadius[slot]) / 10000;
					}
					if(!this.clockwise){
						// Wrapping sets 0 or 356 outright rather than carrying the remainder, e.g.
						// 354+8 gives 0, not 2.
						itemAngle[slot] += this.speed;
						if(itemAngle[slot]>359){
							itemAngle[slot] = 0 ;
						}
					}else{
						itemAngle[slot] -= this.speed;
						if(itemAngle[slot] < 0){
							itemAngle[slot] = 356;
						}
					}
				
					// A hit needs the scale's angle and radius both within 9 of the item's
					// just-updated angle and radius.
					int playerAngle = this.host.scale.getAngle();
					int playerRadius = this.host.scale.getRadius();

				  if(playerAngle > itemAngle[slot] - 10 && playerAngle < itemAngle[slot] + 10 && playerRadius > itemRadius[slot] - 10 && playerRadius < itemRadius[slot] + 10)
				  {
				      // Types 0-4 make the scale blink, 5-8 pulse, 9 records the bomb position for
				      // the effect and flips the scale, 10-12 only vanish; every hit frees the
				      // slot.
				      switch(itemTypes[slot])
				      {
				      default:
				          break;
				      case 0:
				      case 1:
				      case 2:
				      case 3:
				      case 4:
				          this.host.scale.startBlink();
				          break;

				      case 5:
				      case 6:
				      case 7:
				      case 8:
				          this.host.scale.startPulse();
				          break;

				      case 9:
				          this.effectTimer = 3;
				          this.effectX = itemX[slot];
				          this.effectY = itemY[slot];
				          this.host.scale.startFlip();
				          break;
				      }
				      itemTypes[slot] = -1;

				  }
				}
			}

			// frame alternates 0 and 1 for the spinning sprites of types 0-4.
			if (++frame > 1)
				frame = 0;
			// With toggleInterval 120 this runs every 120 game-thread passes: direction 0 flips
			// the spin on a roll below 30, 2 forces clockwise, 3 counterclockwise, other values
			// keep it, and the scale is told the result either way.
			if ((GameCanvas.frameTick % toggleInterval) == 0L)
			{
				switch (host.scale.getDirection())
				{
				case 0:
					if (ImageLoader.randomInt(100) < 30 )
						clockwise = !clockwise;
					break;

				case 2:
					clockwise = true;
					break;

				case 3:
					clockwise = false;
					break;
				}
				this.host.scale.startRotation(this.clockwise);
			}
			break;
		}
	}
	
	
	/** 生成物品的时间间隔 */
	private int spawnInterval;
	/** spawnTimer */
	private int spawnTimer;
	/** bubbleIndex  显示的气泡的index */
	private int bubbleIndex;
	
	/**
	 * 是否显示重量提示
	 */
	private boolean active;
	/**effectFrame */
	private int effectFrame;
	
	/** getSpeed */
	public final int getSpeed()
	{
		return speed;
	}

	/** setState */
	public final void setState(byte newState)
	{
		// State 1 restarts the slide and shows the panel; state 2 empties every slot and resets
		// speed 8, clockwise spin and a 120-tick toggle interval; other values only change state.
		state = newState;
		switch (state)
		{
		case 1: 
			sliding = true;
			active = true;
			break;

		case 2: 
			for (int i = 0; i < itemTypes.length; i++)
			{
				itemTypes[i] = -1;
				speed = 8;
				clockwise = true;
				toggleInterval = 120;
			}
			System.out.println("初始化转盘...");
			break;
		}
	}

	/** getState */
	public final byte getState()
	{
		return state;
	}
}
