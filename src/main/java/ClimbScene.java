/*
 * Runs a wall-climbing mini-game as a phase machine: paint draws the current phase every frame,
 * update advances it, and setState does the entry work for phases 0 and 4. The five visible floors
 * are a ring of five grid rows tied to the row counter, so a grid row is reused when it scrolls to
 * the top. Input methods act on the grid rows worked out from row and on the cell at lane. Hazards
 * and water call applyDamage or enterGameOver, and both lead through phase 3 to the results in
 * phase 4. Shared climber data lives on game.scale.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ClimbScene {
	/**
	 * Scene phase read by paint and update: 0 tutorial dialog, 1 slide-in banner, 2 play, 3
	 * falling result board, 4 score panel, 5 exit confirmation.
	 */
	private byte state;
	private WeightGame game;
	private int scrollOffset;
	/**当前场景处于滚动状态的值，滚动基础*/
	private int scrollBase;
	/**每一段楼层在屏幕上的横向起点*/
	private int []columnX={
			4,2,2,45,46};
	/**每一行格子的初始值，-1 表示该格不可用*/
	private static final short[][] defaultGrid;
	/**
	 * Live floor cells: -1 blocked, 0 open, and after a refill one cell set to 1, 2 or 3, which
	 * paint draws as a broken window, a breaking window or a shadow. Grid row r holds the visible
	 * floor whose segment number leaves remainder r mod 5.
	 */
	private short[][] grid;
	/**水位上涨的速度等级*/
	private int level;
	/**最高分*/
	private int highScore;
	/**本局获得分*/
	private int score;
	/**本局获得的减肥币*/
	private int coins;
	/**
	 * Captured when phase 0 is entered so that phase 4 can derive weightLost from the weight at
	 * that later point.
	 */
	private int startWeight;
	private int weightLost;
	/**总步数*/
	private int stepCount;
	/**总行程,每帧推进一步*/
	private int distance;
	/**当前的行号*/
	private int row;
	/**
	 * Count of water strips, recomputed every play frame as scrollAccum/35 + 2, and also the
	 * height used for the drowning test.
	 */
	private int waterRows;
	/**当前绘制在界面上的像素偏移值，每阵滚动一次就累加上速度等级*/
	private int scrollAccum;
	/**插开图的状态标记*/
	private boolean slideIn;
	
	/**
	 * slideX moves the banner across while slideIn is set; after that, slideY drops the board and
	 * slideDone marks the start of its bounce.
	 */
	private int slideX;
	private int slideY;
	private int slideIndex;
	private boolean slideDone;
	/**弹一下*/
	private int bounceFrames;
	/**弹两下*/
	private int bounceTotal;
	/**场景开始时*/
	private boolean started;
	/**
	 * Cleared by a successful tryClimb and set again only by the scroll in update, so moves and
	 * repairs wait until the view has gone up one floor.
	 */
	private boolean canAct = true;
	/**能量当前值*/
	private short energy;
	/**能量的最大值*/
	private short maxEnergy;
	/**
	 * Limits each hazard to one hit per floor: applying damage clears it, and the scroll sets it
	 * back.
	 */
	public boolean stepReady = true;
	/**
	 * Counts frames in which a triggered shadow sits beside the climber on the current floor;
	 * damage is applied on the third.
	 */
	public int hitCount;
	/**修窗户次数计数，超过5次就降低能量上限*/
	private int decayCounter;
	/**
	 * Combo banner image offset, 0 or 1; frame 1 also draws the combo count under it.
	 */
	private int rewardFrame;
	/**连击数*/
	private int comboCount;
	/**
	 * Rewritten every play frame from distance > 3000; phase 4 pays the completion reward only
	 * when it is true.
	 */
	public boolean completed;
	/**
	 * Climber column 0 to 4, starting in the middle; only decreaseLane and increaseLane change it.
	 */
	private int lane = 2;
	/**
	 * While positive, a tip picked by tipIndex is drawn; update refills it every 90th frameTick.
	 */
	private int tipTimer;
	private int tipIndex;
	/**
	 * Tutorial lines shown in phase 0: key 2 climbs, key 5 repairs windows, repairs build combos,
	 * and the water ends the run.
	 */
	private String message = "用2键，让箭头往上移动爬墙\n用5键，修窗户\n不修理窗户，组合(combo)被断\n修理窗户，成组合(combo)\n小心黑影\n被水淹没，就完蛋了\n用组合(combo)增加减肥币\n";
	PagedText dialog = new PagedText(message, 160, 100);

	/**
	 * Per-grid-row hazard state, always cleared together by clearRowState when that row is
	 * refilled.
	 */
	private boolean[] rowTriggered;
	private boolean[] rowBroken;
	private int[] rowTimer;
	private int[] rowAge;
	private int[][] rowOffsets;
	/**
	 * -1 until the row's shadow triggers, then 0 if the shadow was left of the lane when it
	 * triggered and 1 otherwise.
	 */
	private int[] rowMode= {-1,-1,-1,-1,-1};
	/**
	 * triggerDelay is how many lower-floor frames a shadow waits; breakDelay is how many frames a
	 * shaking window lasts before it opens. update lowers both as distance grows.
	 */
	private int triggerDelay;
	private int breakDelay;
	/**
	 * Recomputed on every play frame; it is true only when a value-1 cell is in the lane on the
	 * climber's floor.
	 */
	private boolean onTarget;
	/**
	 * Phase 3 counters: bounceCount counts frames spent at the bottom, and bounceRounds counts
	 * frames of rest after the bounce.
	 */
	private int bounceCount;
	private int bounceRounds;
	/**显示连击图*/
	private boolean rewardShown;
	private int rewardTick;
	private int rewardRepeat;
	/**
	 * Play frames since the last repair; more than 70 breaks the combo.
	 */
	private int idleTicks;
	/**
	 * comboTimer keeps the coin effect on screen for 10 frames after a repair, and comboLevel
	 * chooses its image and the 1, 2 or 5 shown with it.
	 */
	private int comboTimer;
    private int comboLevel;
	/**
	 * Both values drop by one each frame while comboTimer runs, so the effect floats upward.
	 */
	private int effectY;
	private int effectOffsetY;
	/**加币效果*/
	private int bonusTimer;
	private int bonusAmount;
	private int bounceY;
	private int resultIndex;
	private int effectX;

	/**
	 * Water animation frame, cycling 0, 1, 2.
	 */
	private int frame;
	
	static {
		// Every row has three open cells: columns 1 to 3 for rows 0, 2 and 3, columns 0 to 2 for
		// row 1, and columns 2 to 4 for row 4. These match where paint places that segment's
		// windows.
		defaultGrid = new short[][] {

			{-1,0,0,0,-1},
			{0,0,0,-1,-1},
			{-1,0,0,0,-1},
			{-1,0,0,0,-1},
			{-1,-1,0,0,0}
		};
	}

	/**
	 * setState(0) leaves highScore alone, so the value loaded here carries across rounds until a
	 * better score replaces it in phase 4.
	 */
	public ClimbScene(WeightGame game) {
		this.game = game;
		setState((byte) 0);

		if (WeightGame.hasSaveData()) {
			this.highScore = this.game.saveData[1];
			return;
		}
		this.highScore = 0;
	}

	/**
	 * Only phases 0 and 4 do work on entry. Other values just switch the phase, so moving to 2 or
	 * 3 keeps every counter as it is.
	 */
	public final void setState(byte state){
		this.state=state;
		switch(this.state){
		case 0:
			game.scale.resetClimb();
			game.scale.setPosition(0, 270);
			game.scale.faceRight(1);

		
			energy=0;
			// A new array is all zero. Only row 0 gets its default pattern and an obstacle here;
			// rows 1 to 4 stay open until the scroll refills them one by one.
			grid=new short[5][5];
			started=false;
			slideDone=false;
			bounceFrames=0;
			bounceTotal=0;
		
			slideIn=true;
			slideX=0;
			slideY=0;
			slideIndex=0;
			resetObstacle(0);
			grid[0][ImageLoader.randomInt(3)+1]=(short)(ImageLoader.randomInt(3)+1);
			scrollOffset=0;
			scrollBase=0;
			row = 0;
			scrollAccum=0;
			level = 1;
			waterRows=0;
			comboTimer=0;
			stepCount=0;
			comboCount=0;
			comboTimer=0;
			effectY=0;
			effectOffsetY=0;
			// Climb charge cap. It drops by one every sixth repair, down to 2, and goes back to 8
			// when the combo breaks.
			maxEnergy=(short)(8);
			rowTriggered=new boolean[5];
			rowBroken=new boolean[5];	
			rowTimer=new int[5];
			rowAge=new int[5];
			rowOffsets=new int[5][5];
			decayCounter=0;
			triggerDelay=40;
			breakDelay=40;
			bounceCount=0;
			bounceRounds=0;
			bounceY=0;
			resultIndex=0;
			distance=0;
			score=0;
			coins=0;
			lane=2;
			startWeight = this.game.scale.getWeight();
			break;
		
		// Settles the round: stores a new best score and works out weightLost, and when the run
		// was completed, pays a random reward whose base depends on the weight band.
		case 4:
			if (score > highScore) {
				highScore = score;
			}
			weightLost = startWeight - this.game.scale.getWeight();
			if (completed) {
				// Bands are below 850, below 950, and the rest, with bases randomInt(120)+200,
				// randomInt(80)+110 and randomInt(40)+50. Perk 0 adds 300 to the base, perk 2
				// doubles it, perk 4 triples it, and any other perk pays the base.
				if(this.game.scale.getWeight()<850){
					switch (this.game.scale.perk) {
					case 0:
						this.game.addReward(ImageLoader.randomInt(120) + 200 + 300);
						break;
					case 2:
						this.game.addReward((ImageLoader.randomInt(120) + 200) << 1);
						break;
					case 4:
						this.game.addReward((ImageLoader.randomInt(120) + 200) * 3);
						break;
					default:
						this.game.addReward(ImageLoader.randomInt(120) + 200);
						break;
					}
				}else{
					if(this.game.scale.getWeight()<950){
						switch (this.game.scale.perk) {
						case 0:
							this.game.addReward(ImageLoader.randomInt(80) + 110 + 300);
							break;
						case 2:
							this.game.addReward((ImageLoader.randomInt(80) + 110) << 1);
							break;
						case 4:
							this.game.addReward((ImageLoader.randomInt(80) + 110) * 3);
							break;
						default:
							this.game.addReward(ImageLoader.randomInt(80) + 110);
							break;
						}
					}else{
						switch (this.game.scale.perk) {
						case 0:
							this.game.addReward(ImageLoader.randomInt(40) + 50 + 300);
							break;
						case 2:
							this.game.addReward((ImageLoader.randomInt(40) + 50) << 1);
							break;
						case 4:
							this.game.addReward((ImageLoader.randomInt(40) + 50) * 3);
							break;
						default:
							this.game.addReward(ImageLoader.randomInt(40) + 50);
							break;
						}
					}
				}

			}
			break;
		default:
			break;
		}

	}
	public final void paint(Graphics g) {
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.BACKGROUND), 0, 0, Graphics.TOP | Graphics.LEFT);
		// scrollBase equals row*64, so the ground strip is drawn only for the first two floors.
		if (scrollBase < 128) {
			for (int columnIndex = 0; columnIndex < 5; columnIndex++) {
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.GROUND), columnIndex * 48, 210 + scrollBase, Graphics.TOP | Graphics.LEFT);
			}
		}
		int baseY = 192 + scrollBase;
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT), 46, baseY, Graphics.TOP | Graphics.LEFT);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.GROUND_DOOR), 46 + ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT).getWidth(), baseY, Graphics.TOP | Graphics.LEFT);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_RIGHT), (46 + ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT).getWidth()) + ImageLoader.getImageByIndex(ImageLoader.WALL_RIGHT).getWidth(), baseY, Graphics.TOP | Graphics.LEFT);
		baseY = (192 + scrollBase) - 64;
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT), 46, baseY, Graphics.TOP | Graphics.LEFT);
		// The post-increment test runs the body for tileIndex 0 and 1, giving two tiles at x 94
		// and 118.
		for (int tileIndex = -1; tileIndex++ <= 0; ) {
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL), 46 + 48 + (tileIndex * 24), baseY, Graphics.TOP | Graphics.LEFT);
		}
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW), (46 + ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT).getWidth()) + 5, baseY + 5, Graphics.TOP | Graphics.LEFT);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_RIGHT), 46 + ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT).getWidth() + ImageLoader.getImageByIndex(ImageLoader.WALL_RIGHT).getWidth(), baseY, Graphics.TOP | Graphics.LEFT);
		drawNumber(2, 110, 178, g);

		baseY = 64 + scrollBase;
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT), 46, baseY, Graphics.TOP | Graphics.LEFT);
		for (int tileIndex = -1; tileIndex++ <= 0; ) {
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL), 46 + 48 + (tileIndex * 24), baseY, Graphics.TOP | Graphics.LEFT);
		}
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW), (46 + ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT).getWidth()) + 5, baseY + 5, Graphics.TOP | Graphics.LEFT);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL), 46 + ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT).getWidth() + ImageLoader.getImageByIndex(ImageLoader.WALL_RIGHT).getWidth(), baseY, Graphics.TOP | Graphics.LEFT);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_RIGHT_EDGE), (46 + ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT).getWidth()) + ImageLoader.getImageByIndex(ImageLoader.WALL_RIGHT).getWidth() + ImageLoader.getImageByIndex(ImageLoader.WALL).getWidth(), baseY, Graphics.TOP | Graphics.LEFT);
		drawNumber(3, 110, 114, g);
	
		
		// Draws segments row-4 through row. Since scrollBase is row*64, baseRowY is 64*(row -
		// segmentIndex), so the five floors land at y 256, 192, 128, 64 and 0.
		for (int segmentIndex = row - 4; segmentIndex < (row + 1); segmentIndex++) {
			int baseRowY = scrollBase - (segmentIndex << 6);
			// For row below 4, the lower segment numbers are negative; Java's remainder is then -1
			// to -4, no case matches, and those floors are not drawn.
			switch (segmentIndex % 5) {
			case 0:
				
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT_WIDE), columnX[0], baseRowY, Graphics.TOP | Graphics.LEFT);
				   for(int tileIndex=0;tileIndex<5;tileIndex++){
				    	g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL),columnX[0]+72+tileIndex*24,baseRowY, Graphics.TOP | Graphics.LEFT);	
				     }
			        
				    g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_RIGHT_WIDE), columnX[0] + 126 + 56 - 20, baseRowY, Graphics.TOP | Graphics.LEFT);
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),(columnX[0]+ 8)+45, baseRowY + 5+ rowOffsets[0][1], Graphics.TOP | Graphics.LEFT);
			        g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),(columnX[0]+42+ 8)+45, baseRowY + 5+ rowOffsets[0][2], Graphics.TOP | Graphics.LEFT);
			        g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),(columnX[0]+42*2+ 8)+45, baseRowY + 5+ rowOffsets[0][3], Graphics.TOP | Graphics.LEFT);
			        drawNumber(segmentIndex,110,baseRowY+52, g);
				 break;
			case 1:
				   for(int tileIndex=0;tileIndex<5;tileIndex++){
				    	g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL),columnX[1]+15+tileIndex*24,baseRowY, Graphics.TOP | Graphics.LEFT);	
				     }
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT), columnX[1], baseRowY, Graphics.TOP | Graphics.LEFT);
				    g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_RIGHT_EDGE), columnX[1] + 144 - 25, baseRowY, Graphics.TOP | Graphics.LEFT); 
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),(columnX[1]+ 8)+4, baseRowY + 5+ rowOffsets[1][0], Graphics.TOP | Graphics.LEFT);
			        g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),(columnX[1]+42+ 8)+4, baseRowY + 5+ rowOffsets[1][1], Graphics.TOP | Graphics.LEFT);
			        g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),(columnX[1]+42*2+ 8)+4, baseRowY + 5+ rowOffsets[1][2], Graphics.TOP | Graphics.LEFT);
			        drawNumber(segmentIndex,68,baseRowY+52 , g);
	
				break;
			case 2:
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT_ALT), columnX[2], baseRowY, Graphics.TOP | Graphics.LEFT);
				   for(int tileIndex=0;tileIndex<3;tileIndex++){
				    	g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL),columnX[2]+72+tileIndex*24,baseRowY, Graphics.TOP | Graphics.LEFT);	
				     }
				    g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_RIGHT), columnX[2] + 72 + 72 - 5, baseRowY, Graphics.TOP | Graphics.LEFT);
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),(columnX[2]+42+ 8)+4, baseRowY + 5+ rowOffsets[2][1], Graphics.TOP | Graphics.LEFT);
			        g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),(columnX[2]+42*2+ 8)+4, baseRowY + 5+ rowOffsets[2][2], Graphics.TOP | Graphics.LEFT);
			        g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),(columnX[2]+42*3+ 8)+4, baseRowY + 5+ rowOffsets[2][3], Graphics.TOP | Graphics.LEFT);
				    drawNumber(segmentIndex,110,baseRowY+52 , g);
	
				break;
			case 3:
				   for(int tileIndex=0;tileIndex<5;tileIndex++){
				    	g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL),columnX[3]+15+tileIndex*24,baseRowY, Graphics.TOP | Graphics.LEFT);	
				     }
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT), columnX[3], baseRowY, Graphics.TOP | Graphics.LEFT);
				    g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_RIGHT_EDGE), columnX[3] + 144 - 25, baseRowY, Graphics.TOP | Graphics.LEFT); 
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),(columnX[3]+ 8)+4, baseRowY + 5+ rowOffsets[3][1], Graphics.TOP | Graphics.LEFT);
			        g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),(columnX[3]+42+ 8)+4, baseRowY + 5+ rowOffsets[3][2], Graphics.TOP | Graphics.LEFT);
			        g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),(columnX[3]+42*2+ 8)+4, baseRowY + 5+ rowOffsets[3][3], Graphics.TOP | Graphics.LEFT);
				    drawNumber(segmentIndex,110,baseRowY+52 , g);
	
				break;
			case 4:
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_LEFT), columnX[4], baseRowY, Graphics.TOP | Graphics.LEFT);
				   for(int tileIndex=0;tileIndex<4;tileIndex++){
				    	g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL),columnX[4]+48+tileIndex*24,baseRowY, Graphics.TOP | Graphics.LEFT);	
				     }
				    g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WALL_RIGHT), columnX[4] + 42 + 96, baseRowY, Graphics.TOP | Graphics.LEFT);
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),columnX[4]+52, baseRowY + 5+ rowOffsets[4][2], Graphics.TOP | Graphics.LEFT);
			        g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),columnX[4]+52+42, baseRowY + 5+ rowOffsets[4][3], Graphics.TOP | Graphics.LEFT);
			        g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WINDOW),columnX[4]+52+42*2, baseRowY + 5+ rowOffsets[4][4], Graphics.TOP | Graphics.LEFT);
				    drawNumber(segmentIndex,150,baseRowY+52 , g);
					break;
			default:
			}
		}
		// 行程显示为 "XX.XX" 加单位
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.BIG_DIGITS + distance / 1000), 100, 50, Graphics.TOP | Graphics.LEFT);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.BIG_DIGITS + distance / 100 % 10), 120, 50, Graphics.TOP | Graphics.LEFT);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.BIG_DIGITS + 11), 140, 50, Graphics.TOP | Graphics.LEFT);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.BIG_DIGITS + distance % 100 / 10), 158, 50, Graphics.TOP | Graphics.LEFT);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.BIG_DIGITS + distance % 100 % 10), 178, 50, Graphics.TOP | Graphics.LEFT);
		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.BIG_DIGITS + 10), 198, 50, Graphics.TOP | Graphics.LEFT);
			
		switch (state) {
		case 0://初始动画场景
			
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.DIALOG_TOP), 240 / 2, 10,Graphics.TOP | Graphics.HCENTER);

			// Stretches the dialog with 200 one-pixel strips from y 61 to 260, so the bottom piece
			// meets them at 261.
			for (int segmentIndex = 0; segmentIndex < 200; segmentIndex++) {
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.DIALOG_MIDDLE), 240 / 2, 61 + segmentIndex,
						Graphics.TOP | Graphics.HCENTER);
			}

			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.DIALOG_BOTTOM), 240 / 2, 261,
					Graphics.TOP | Graphics.HCENTER);
			g.setColor(0xf76741);
			this.dialog.setLayout(240/2, 60, 0, true, 0); 
			this.dialog.paint(Graphics.TOP|Graphics.HCENTER, g);
			break;
		case 1://游戏主场景
		case 2:
			for (int rowIndex = 0; rowIndex < grid.length; rowIndex++) {
				for (int columnIndex = 0; columnIndex < grid[rowIndex].length; columnIndex++) {
					switch (this.grid[rowIndex][columnIndex]) {
					case 1:
						// Cell y comes from the floor's screen slot, (row - rowIndex)%5 times 64.
						// A grid row above row gives a negative slot and is placed above the top
						// edge.
						g.drawImage(
								ImageLoader.getImageByIndex(ImageLoader.BROKEN_WINDOW),
								20 + columnIndex * 42, 15+(((row- rowIndex)%5)<<6),
								Graphics.TOP | Graphics.LEFT);
						break;
					case 2:
						if(rowBroken[rowIndex]){
							g.drawImage(ImageLoader.getImageByIndex(ImageLoader.OPEN_WINDOW_LEFT), 20 + columnIndex* 42,((row - rowIndex)%5 << 6)+46,Graphics.BOTTOM | Graphics.HCENTER);
							g.drawImage(ImageLoader.getImageByIndex(ImageLoader.OPEN_WINDOW_RIGHT), 43 + columnIndex* 42,((row - rowIndex)%5 << 6)+46,Graphics.BOTTOM | Graphics.HCENTER);
						}
						break;
					case 3:
						int modeIndex;
						// Values above 170 occur only for slots 3 and 4 (y 233 and 297), the two
						// lowest floors; the same test gates shadow timing in update.
						if(((row-rowIndex)%5<<6)+41>170){
							if(!rowTriggered[rowIndex]){
								modeIndex = (GameCanvas.frameTick % 2L == 0L ? 1: 0);
								g.drawImage(ImageLoader.getImageByIndex(ImageLoader.SHADOW + modeIndex), 32 + columnIndex * 42, ((row- rowIndex)% 5 << 6) + 41,Graphics.BOTTOM | Graphics.HCENTER);
							}else{
								g.drawImage(ImageLoader.getImageByIndex(ImageLoader.OPEN_WINDOW_LEFT), 20 + columnIndex* 42,((row - rowIndex)%5 << 6)+46,Graphics.BOTTOM | Graphics.HCENTER);
								g.drawImage(ImageLoader.getImageByIndex(ImageLoader.OPEN_WINDOW_RIGHT), 43 + columnIndex* 42,((row - rowIndex)%5 << 6)+46,Graphics.BOTTOM | Graphics.HCENTER);
								switch(rowMode[rowIndex]){
								case 0:
									modeIndex=(GameCanvas.frameTick % 2L == 0L ? 1: 0);
									g.drawImage(ImageLoader.getImageByIndex(ImageLoader.SHADOW_LEFT+modeIndex),
											40+columnIndex*42,((row-rowIndex)%5<<6)+47,Graphics.BOTTOM | Graphics.HCENTER);
									break;
								case 1:
									modeIndex=(GameCanvas.frameTick % 2L == 0L ? 1: 0);
									g.drawImage(ImageLoader.getImageByIndex(ImageLoader.SHADOW_RIGHT+modeIndex),
											20+columnIndex*42,((row-rowIndex)%5<<6)+47,Graphics.BOTTOM | Graphics.HCENTER);
									break;
								}
							}
						}
						
						break;
				}
				}
			}        

     
			
			game.scale.paint(g);  

				// Strips start at y 320 - scrollAccum and are 35 apart, each made of ten tiles 26
				// px apart.
				for (int segmentIndex = 0; segmentIndex < waterRows; segmentIndex++) {
				for (int i=0;i<10;i++){
					
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.WATER + frame),
						  i*26, 320-scrollAccum + segmentIndex * 35,Graphics.BOTTOM | Graphics.HCENTER);	
			      }
				}
				if(rewardShown){
					   g.drawImage(ImageLoader.getImageByIndex(ImageLoader.COMBO_TEXT+rewardFrame), 240/2, 160,Graphics.BOTTOM | Graphics.HCENTER);

				}
				if(rewardFrame==1){
					   WeightGame.drawNumber(ImageLoader.BIG_DIGITS, comboCount, 240/2 ,180, Graphics.BOTTOM | Graphics.HCENTER,g);

				}
				if(comboTimer>0){
					int effectScale=0;
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.COMBO_BONUS+comboLevel), effectX ,effectY,0 ); 
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.COIN_ICON), 5, 255+effectOffsetY,0);
					// Shows the coins this repair gave: level 0 shows 1, 1 shows 2, and 2 shows 5,
					// matching the addCoins calls in repairWindow.
					switch (this.comboLevel) {
					case 0:
					effectScale = 1;
						break;
					case 1:
					effectScale = 2;
						break;
				    case 2:
				    effectScale = 5;
					break;
				    default:
					break;
					}
					WeightGame.drawNumber(ImageLoader.SMALL_DIGITS, effectScale, 22,255+effectOffsetY,0,g);
				
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.COIN_ICON), 80, 255+effectOffsetY,0);
					WeightGame.drawNumber(ImageLoader.SMALL_DIGITS, 1, 100,255+effectOffsetY,0,g);
				}
				if(bonusTimer>0){
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.COIN_ICON), 5, 265+effectOffsetY,0);
					WeightGame.drawNumber(ImageLoader.SMALL_DIGITS, bonusAmount, 22,265+effectOffsetY,0,g);
				}
				
				if(tipTimer>0){
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.TIP_BOX), 15,190,0);
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.TIP_PORTRAIT), 20,160,0);
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.TIPS+tipIndex), 75,165,Graphics.TOP | Graphics.HCENTER);
				}
				
				
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.SOFT_KEY_BAR), 240, 320,Graphics.BOTTOM | Graphics.RIGHT);
				
				if(completed){
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.SOFT_KEY_ON), 240, 320,Graphics.BOTTOM | Graphics.RIGHT);
			
				}else{
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.SOFT_KEY_OFF), 240, 320,Graphics.BOTTOM | Graphics.RIGHT);

				}				
			
			// Phase 1 also runs through this branch; the banner overlay appears only after start()
			// sets started.
			if (started) {
				if (slideIn) {
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.INTRO_BAR), slideX, 160,
							Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.INTRO_BOARD), 61, slideY,
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(ImageLoader.getImageByIndex(ImageLoader.INTRO_TEXT+ slideIndex),
							120, slideY - 20, Graphics.TOP | Graphics.LEFT);
				}
			}
			break;
		case 3://弹动结果图
			// bounceY, moved by update, places the result board, and resultIndex changes the text
			// once the bounce settles.
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.RESULT_BOARD), 120, bounceY,Graphics.BOTTOM | Graphics.HCENTER);
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.INTRO_TEXT+resultIndex), 120, bounceY-56,Graphics.BOTTOM | Graphics.HCENTER);
			game.scale.paint(g);
			break;
		case 4://结算界面
			Image angleGameOverImage = ImageLoader.getImageByIndex(ImageLoader.GAME_OVER_PANEL);
			int angleGameOverWidth = angleGameOverImage.getWidth();
			int angleGameOverHeight = angleGameOverImage.getHeight();
			// Centres the panel vertically, and horizontally with a 20 px shift to the right.
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.GAME_OVER_PANEL),   ((240-angleGameOverWidth)/2)+20,   (320- angleGameOverHeight)/2,  Graphics.LEFT|Graphics.TOP);

			WeightGame.drawNumber(ImageLoader.PANEL_DIGITS, highScore,122,136,0,g); 
			WeightGame.drawNumber(ImageLoader.PANEL_DIGITS, score,122,156,0,g); 

			// weightLost is shown with one decimal place; 23 is drawn as 2.3.
			WeightGame.drawNumber(ImageLoader.PANEL_DIGITS,  weightLost/10,120,176,0,g);
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.DECIMAL_POINT), 135, 180,0);
			WeightGame.drawNumber(ImageLoader.PANEL_DIGITS, weightLost % 10,145,176,0,g);
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.PANEL_LINE),86,194,0);
		    WeightGame.drawNumber(ImageLoader.PANEL_DIGITS, stepCount,130,197,0,g);
			WeightGame.drawNumber(ImageLoader.PANEL_DIGITS, coins,130,217,0,g); 
			break;

		case 5: // 退出场景
			int angleBoxX = 45;
			int angleBoxY = 80;
			int angleBoxHeight = 10;

			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.BOX_TOP), angleBoxX,angleBoxY, Graphics.TOP | Graphics.LEFT);
			for (int i = 0; i < angleBoxHeight; i++) {
				g.drawImage(ImageLoader.getImageByIndex(ImageLoader.BOX_MIDDLE), angleBoxX + 16,130 + i *2, Graphics.TOP | Graphics.LEFT);
		
			}
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.BOX_BOTTOM), angleBoxX, 150, Graphics.TOP | Graphics.LEFT);
			g.setColor(0xc7a006);
			g.drawString("确认退出?", 120, 120,Graphics.TOP | Graphics.HCENTER);  
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.CONFIRM_YES), 75,150, Graphics.TOP | Graphics.LEFT);
			g.drawImage(ImageLoader.getImageByIndex(ImageLoader.CONFIRM_NO), 150,150, Graphics.TOP | Graphics.LEFT);
			break;

		}
	}
	/**
	 * Counts decimal digits and centres the digits plus the floor label on centerX. For 12,
	 * digitCount is 2, the digits start at centerX-10 and the label sits at centerX+12. A negative
	 * number counts as one digit because the loop test fails at once.
	 */
	private void drawNumber(int number, int centerX, int y, Graphics g) {
		int digitCount = 1;// 至少会有一个数字显示
		for (int divided = number; divided / 10 > 0; divided /= 10) {
			digitCount++;
		}
		WeightGame.drawNumber(ImageLoader.FLOOR_DIGITS, number, centerX
								- ((digitCount + 1) * 7 / 2), y,
						Graphics.TOP | Graphics.LEFT, g);

		g.drawImage(ImageLoader.getImageByIndex(ImageLoader.FLOOR_LABEL),
						centerX
								+ (((digitCount + 1) << 3) / 2),
						y, Graphics.TOP | Graphics.LEFT);
	}
	/**
	 * Copies only the given row back from the static template; defaultGrid itself is never
	 * written.
	 */
	private void resetObstacle(int rowIndex) {
		for (int columnIndex = 0; columnIndex < this.grid[rowIndex].length; columnIndex++) {
			this.grid[rowIndex][columnIndex] = defaultGrid[rowIndex][columnIndex];
		}
	}
	public final void update() {
	
		switch (state) {
		case 0:

			break;
		case 1:
		
			// The banner slides in 30 px per frame until x passes 250. The board then drops 30 px
			// per frame until y passes 140, and after that the bounce starts.
			if(started){
			if(slideIn){
			    slideX+=30;
				if(slideX>250){
					slideIn=false;
				}
			}else{
				if(!slideDone){
					slideY+=30;
						if(slideY>140){
						   slideDone=true;
						}
				}else{
					// For five frames slideY alternates between 130 and 140. Then the text
					// switches to index 1, and once bounceTotal passes 10, play begins.
					bounceFrames++;
					if(bounceFrames<6){
						if(bounceFrames%2==0){
							slideY=140-10;
						}else{
							slideY=140;
						}
					}else{
						slideIndex=1;
						bounceTotal++;
						if(bounceTotal>10){
						     started=false;
                             setState((byte)2);
						}
					}	
				}
			}	
			}
		
			break;
		case 2:
			// Scrolls one floor when the climber rises above y 125, checked only on every third
			// frameTick. scrollBase and the climber both move 64, but the water moves back only
			// 32, so it gains half a floor on the wall with each climb.
			if (this.game.scale.posY < 125) {
				if (GameCanvas.frameTick % 3L == 0L) {
					this.scrollAccum -= 32;

					this.scrollBase += 64;
					this.game.scale.posY += 64;

// Grid row (row+1)%5 is in the bottom slot before row++ and in the top slot after it, so it is
// refilled as the new top floor.
int currentRow = (this.row + 1) % 5;
				switch (currentRow) {
			   case 0:
				resetObstacle(0);
				// The added offset lines the random column up with that row's open cells: +1 for
				// rows 0, 2 and 3, none for row 1, and +2 for row 4.
				this.grid[0][ImageLoader.randomInt(3)+1]=(short)(ImageLoader.randomInt(3)+1);

				clearRowState(0);
				break;
			case 1:  
				resetObstacle(1);
				this.grid[1][ImageLoader.randomInt(3)]=(short)(ImageLoader.randomInt(3)+1);
				clearRowState(1);
				break;
			case 2: 
				resetObstacle(2);
				this.grid[2][ImageLoader.randomInt(3)+1]=(short)(ImageLoader.randomInt(3)+1);
				clearRowState(2);
				break;
			case 3:  
				resetObstacle(3);
				this.grid[3][ImageLoader.randomInt(3)+1]=(short)(ImageLoader.randomInt(3)+1);
				clearRowState(3);
				break;
			case 4: 
				resetObstacle(4);
				this.grid[4][ImageLoader.randomInt(3)+2]=(short)(ImageLoader.randomInt(3)+1);
                clearRowState(4);
				break;
			default:
				break;
			}
				this.game.scale.showClimbHold();

				this.row++;
				this.stepReady = true;
				this.hitCount = 0;
				this.game.scale.burnCalories(1); 
				this.canAct = true;
				}
				}
			// Cleared before the scan so that only a current value-1 cell in the lane can set it
			// again.
			onTarget=false;
				
				for(int rowIndex=0;rowIndex<this.grid.length;rowIndex++){
					for(int columnIndex=0;columnIndex<this.grid[rowIndex].length;columnIndex++){
						if(this.grid[rowIndex][columnIndex]==3){
							// A shadow only counts down while its floor is one of the two lowest.
							if(((row-rowIndex)%5<<6)+41>170){
								if(!rowTriggered[rowIndex]){
									
									rowTimer[rowIndex]++;
									if(rowTimer[rowIndex]>triggerDelay){
										// The side is fixed from lane at the moment of triggering;
										// later lane changes do not flip rowMode.
										if(columnIndex<lane){
											rowMode[rowIndex]=0;
										}else{
											rowMode[rowIndex]=1;
										}
										rowTriggered[rowIndex]=true;
									}
								}
								if(rowTriggered[rowIndex]){
									switch(rowMode[rowIndex]){
									case 0:
										// Damage needs the shadow's floor to be in slot 3 and the
										// lane to be right beside the shadow on its side. The
										// third such frame costs 5, once per floor.
										if(columnIndex==lane-1&&(row-3)%5==rowIndex){
											if(stepReady){
												hitCount++;
												if(hitCount>2){
													applyDamage(5);
													stepReady=false;
												}
											}
										}
										
										break;
									case 1:
										if(columnIndex==lane+1&&(row-3)%5==rowIndex){
											if(stepReady){
												hitCount++;
												if(hitCount>2){
													applyDamage(5);
													stepReady=false;
												}
											}
										}
										break;
									}
								}
							}
						}else if(this.grid[rowIndex][columnIndex]==1){
							// (row-2)%5 addresses the climber's floor in slot 2; a broken window
							// there in the lane enables canRepair.
							if(columnIndex==lane&&(row-2)%5==rowIndex){
								onTarget=true;
							}
						}else if(this.grid[rowIndex][columnIndex]==2){
							// rowAge counts frames per row. Past breakDelay the window opens, and
							// if it is in the lane on the climber's floor it costs 10, once per
							// floor.
							rowAge[rowIndex]++;
							if(rowAge[rowIndex]>breakDelay){
								rowBroken[rowIndex]=true;
								if(columnIndex==lane&&(row-2)%5==rowIndex){
									if(stepReady){
										applyDamage(10);
										stepReady = false;
									}
								}
							}else{
								// Until it breaks, the window jitters 2 px on even frameTicks;
								// paint adds this to its y.
								rowOffsets[rowIndex][columnIndex] = (GameCanvas.frameTick % 2L == 0L ? 2 : 0);
							}
						}
					}
				}   
			
				if(++this.frame>2){
					this.frame=0;
				}
				// Speed rises at distances 200, 400, 600, 900 and 1100. It never drops back within
				// a round, because phase 0 resets it to 1.
				if(distance>1100){
					level=6;
				}else if(distance>900){
					level=5;
				}else if(distance>600){
					level=4;
				}else if(distance>400){
					level=3;
				}else if(distance>200){
					level=2;
				}
 
				scrollAccum+=level;

				waterRows=(scrollAccum/35)+2;
	
				// Example: scrollAccum 70 gives 4 rows, so 104 > getY()-25 ends the run once
				// getY() is below 129.
				if(this.waterRows*26>this.game.scale.getY()-25){
				      enterGameOver();
				}
			
				
                // distance advances one step per play frame, and passing 3000 marks the run as
                // completed.
                distance++;
				if(distance>3000){
					completed=true;
				}else{
					completed=false;
				}
				// Every tenth frame adds 1, 2, 3, 4 or 6 points depending on distance, and moves
				// the hazard delays to that band's values.
				if(distance%10==0){
					if(distance<200){
						score+=1;
				}else if(distance<500){
						score+=2;
						triggerDelay=23;
						breakDelay=38;
				}else if(distance<800){
						score+=3;
						triggerDelay=22;
						breakDelay=37;
				}else if(distance<1400){
						score+=4;
						triggerDelay=21;
						breakDelay=35;
				}else{
						triggerDelay=20;
						breakDelay=33;
						score+=6;
				}
				}
									
					// Repairs reset this count; without one for 71 frames the combo is lost and
					// the charge cap returns to 8.
					idleTicks++;
				if(idleTicks>70){
						comboCount=0;
						maxEnergy=8;
				}
				// rewardFrame steps every third frame. A step to 2 is pulled back to 1 and
				// counted, and the second such count hides the banner, about nine frames after a
				// repair.
				if(rewardShown){
					rewardTick++;
					if(rewardTick>2){
						rewardTick = 0;
						rewardFrame++;
						
					}
					if(rewardFrame>1){
						rewardFrame=1;
						rewardRepeat++;

						if(rewardRepeat>1){
							rewardShown = false;
							rewardFrame = 0;
							rewardTick = 0;
							rewardRepeat = 0;
						}
					}
				}
				
				
				if(comboTimer>0){
					comboTimer--;
					effectY--;
					effectOffsetY--;
				}
				if(bonusTimer>0){
					bonusTimer--;
				}
				// Tied to the global frameTick, so a tip appears every 90 ticks whatever the scene
				// did in between.
				if(GameCanvas.frameTick%90==0){
                  tipTimer=35;
                  tipIndex=ImageLoader.randomInt(15);
				}
				if(tipTimer>0){
                   tipTimer--;
				}
		break;
		case 3:
			
			// bounceY starts at 0 each round and passes 180 on the eighth frame. For the next four
			// frames it snaps between 170 and 180 by tick parity. It then rests at 180, shows
			// result text 1, and after six more frames moves to phase 4.
			this.bounceY+=25;
			if(this.bounceY>180){
				this.bounceCount++;
				if(this.bounceCount<5){
					if(GameCanvas.frameTick%2==0){
						this.bounceY = 170;
					}else{
						this.bounceY = 180;
					}
				}else{
				this.bounceY=180;
				
				this.resultIndex=1;
				this.bounceRounds++;
				if (this.bounceRounds > 5) {
					setState((byte)4);
				}
				}
			}
			break;
		}
	}
	/**
	 * Applies reductions in turn with integer division. Example: 10 with clothes 3 becomes 8, hat
	 * 2 makes it 7, and accessory 6 makes it 5. Clothes values outside 0 to 3 give no reduction.
	 */
	private void applyDamage(int damage) {
		int i2 = damage;
		System.out.println("应减体力:" + damage);
		
		System.out.println("衣服编号:" + this.game.scale.getClothes());
		switch (this.game.scale.getClothes()) {
		case 0:
		case 1:
		case 2:
			i2 = 90 * damage / 100;  
			break;
		case 3:
			i2 = 80 * damage / 100; 
			break;
		}
		switch (this.game.scale.getHat()) {
		case 2:
		case 4:
			i2 = i2 * 90 / 100;
			break;
		default:
			break;
		}
		switch (this.game.scale.getAccessory()) {
		case 0:
		case 3:
			i2 = i2 * 90 / 100;
			break;
		case 6:
			i2 = i2 * 80 / 100;
			break;
		}
		System.out.println("实减体力:" + i2);

		// Takes from the climber's own energy on game.scale, not the climb charge in this class; a
		// result of zero or less ends the run.
		this.game.scale.spendEnergy(i2);
		
		if (this.game.scale.getEnergy() <= 0)
		{
			enterGameOver();
		}
	}
	/**
	 * Switches to phase 3 before the fall, so update stops the play logic from the next frame on.
	 */
	private void enterGameOver()
	{
		setState((byte)3);
		this.game.scale.fallOff();
	}
	/**
	 * Clears the window, counts the step and builds the combo. From the second repair in a row it
	 * adds item bonuses, the combo score and a coin tier; a first repair gives 1 coin and no
	 * score.
	 */
	public final void repairWindow() {
	 // Relies on canRepair being checked first. onTarget can only be true when row is at least 2,
	 // so the index is then never negative.
	 grid[((int) ((row - 2) % 5))][lane] = 0;
       stepCount++;
       comboCount++;
      // This resets effectY to 0, so setEffectPosition has to be called after this method for its
      // position to take effect.
      comboTimer=10;
      effectY=0;
	  effectOffsetY=0;
	if(comboCount>1){
		rewardShown=true;
		System.out.println("衣服奖励");
		System.out.println("衣服编号:" + this.game.scale.getClothes());
		
			// Bonuses fire on multiples of 10 (or 20) of comboCount. When several items pay on the
			// same repair, the last one's bonusAmount is the one shown.
			switch (this.game.scale.getClothes())
			{
			case 0:
			
				if(comboCount%10==0){
					System.out.println("???");
					this.game.scale.addCoins(15);
					this.bonusTimer=10;
					this.coins+=15;
					this.bonusAmount = 15;
				}
			
				break;
			case 1:
				
					if(comboCount%10==0){
						this.game.scale.addEnergy(10);
					}
					
				break;
			case 2:
			
				// At multiples of 20 only the larger 30 is given, never both.
				if(comboCount%20==0){
						this.game.scale.addEnergy(30);
				}else{
					if(comboCount%10==0){
						this.game.scale.addEnergy(10);
					}	
				}	
					break;
			case 3:	
				if(comboCount%10==0){
					this.game.scale.addCoins(30);
					this.bonusTimer=10;
					this.coins+=30;
					this.bonusAmount = 30;
				}
				break;
			case 7:
			
				if(comboCount%10==0){
						this.game.scale.addEnergy(7);
				}
					break;
			}
				switch(this.game.scale.hat)
				{
				case 1:
					if(comboCount%10==0)
					{
						this.game.scale.addEnergy(5);
					}
					break;
				case 3:
					if(comboCount%10==0)
					{
						this.game.scale.addCoins(15);
						this.bonusTimer = 10;
						this.coins += 15;
						this.bonusAmount = 15;
					}
					break;
				case 7:
					if(comboCount%10==0)
					{
						this.game.scale.addCoins(100);
						this.bonusTimer=10;
						this.coins+=100;
					this.game.scale.addEnergy(10);
					this.bonusAmount = 100;
					}
				}
				switch(this.game.scale.accessory)
				{
				case 2:
				{
					if(comboCount%10==0)
					{
					this.game.scale.addCoins(15);
					this.bonusTimer=10;
					this.coins+=15;
					this.game.scale.addEnergy(10);
					this.bonusAmount=15;
					}
				}
				break;
			case 4:
					if(comboCount%10==0)
					{
					this.game.scale.addCoins(20);
					this.bonusTimer=10;
					this.coins+=20;
					this.game.scale.addEnergy(5);
					this.bonusAmount=20;
					}
				break;
			case 5:
					if(comboCount%10==0)
					{
					this.game.scale.addCoins(25);
					this.bonusTimer=10;
					this.coins+=25;
					this.bonusAmount=25;
					}
				
				break;
			case 6:
					if(comboCount%20==0)
					{
					this.game.scale.addCoins(30);
					this.bonusTimer=10;
					this.coins+=30;
					this.bonusAmount=30;
					}
				
				break;
			case 7:
					if(comboCount%10==0)
					{
					this.game.scale.addCoins(30);
					this.bonusTimer=10;
					this.coins+=30;
					this.bonusAmount=30;
					}
					if(comboCount%20==0)
					{
					this.game.scale.addEnergy(30);
					}
				break;
				}
			
			// Each chained repair scores its combo count, so the fifth repair in a row adds 5.
			score+=comboCount;
			// Combos 2 to 4 give 1 coin, 5 to 9 give 2, and 10 and above give 5, with comboLevel
			// set to match.
			if(comboCount>=5){
				if(comboCount<10){
					comboLevel=1;
					this.game.scale.addCoins(2);
					this.coins+=2;
				}else{
					comboLevel=2;
					this.game.scale.addCoins(5);
					this.coins+=5;
				}
			}else{
				comboLevel=0;
				this.game.scale.addCoins(1);
				coins+=1;
			}
     	}else{
			comboLevel=0;
			this.game.scale.addCoins(1);
			coins+=1;
		}
		rewardFrame=0;
		rewardTick=0;
		rewardRepeat=0;
		idleTicks=0;
		// Every sixth repair lowers the cap, and the counter restarts.
		this.decayCounter++;
		if(this.decayCounter>5){
			 this.maxEnergy--;
			if(this.maxEnergy<2){
		    	this.maxEnergy=2;
			}
		this.decayCounter=0;
		}
}
	/**
	 * Adds one unit of climb charge, clamped at the current maxEnergy.
	 */
	public final void chargeEnergy() {
		energy++;
		if (energy > maxEnergy) {
			energy = maxEnergy; 
		}
	}
	/**
	 * The value comes from the last update scan, so it reflects the previous frame.
	 */
	public final boolean canRepair() {
		if (!isReady()) {
			return false;
		}
		return onTarget;
}
	/**
	 * Ready only while no charge is held and canAct is set; holding charge blocks moves and
	 * repairs.
	 */
	private boolean isReady(){
		if(energy>0||!canAct){
			return false;
		}
		return true;
	}
	/**
	 * Brings a refilled row back to untriggered with zero timers, matching its new obstacle.
	 */
	private void clearRowState(int rowIndex) {
		rowTriggered[rowIndex] = false;
		rowTimer[rowIndex] = 0;
		rowMode[rowIndex] = -1;
		rowBroken[rowIndex] = false;
		rowAge[rowIndex] = 0;
		
	}
	

	/**
	 * Succeeds only with a full charge. On the first two floors anything is allowed; after that,
	 * the lane cell on the floor above must not be -1. Success spends the charge and locks actions
	 * until the next scroll.
	 */
	public final boolean tryClimb(){
		if (this.energy == this.maxEnergy) {
		if (this.row < 2) {
			this.energy = 0;
			this.canAct = false;
			return true;
		}
		// For row of 2 or more this equals (row-1)%5, the grid row in slot 1 just above the
		// climber's floor; for example row 7 gives row 1.
		if ((int) this.grid[((row - 2) % 5 + 1) % 5][this.lane] != -1) {
			this.energy = 0;
			this.canAct = false;
			return true;
		}
		}
		return false;
	}

	/**
	 * Drops any held charge without climbing, which makes isReady possible again.
	 */
	public final void resetEnergy() {
		this.energy = 0;
	}
	/**
	 * Only starts the step animation on game.scale, after checking the cell to the left on the
	 * climber's floor; lane changes later through decreaseLane.
	 */
	public final void moveLeft() {
		if ((!isReady()) || (this.lane <= 0) || (this.row <= 1)) {
			return;
		}
		if (this.grid[((row - 2) % 5)][(this.lane - 1)] != -1) {
			this.game.scale.startStepLeft();
		}
	}
	public final void moveRight() {
		if ((!isReady()) || (this.lane >= 4) || (this.row <= 1)) {
			return;
		}
		if (this.grid[((row - 2) % 5)][(this.lane + 1)] != -1) {
			this.game.scale.startStepRight();
		}
	}
	/**
	 * The divisor is at least 1 because maxEnergy never goes below 2. With a cap of 8, charge 0 to
	 * 3 gives 0, 4 to 7 gives 1, and 8 gives 2.
	 */
	public final short getEnergyLevel() {
		return (short) (this.energy / (this.maxEnergy / 2));
	}

	/**
	 * Integer steps fall short of the end: with a cap of 8 each unit is 6 px, so 7 units give 42.
	 * A full charge is pinned to 53 rather than 48.
	 */
	public final int getEnergyBarWidth() {
		if (this.energy == this.maxEnergy) {
			return 53;
		}

		return this.energy * (53 / this.maxEnergy);
	}

	/**
	 * No bounds check here; moveLeft and moveRight test lane before the step begins.
	 */
	public final void decreaseLane() {
		this.lane-=1;
	}

	public final void increaseLane() {
		this.lane+=1;
	}
	public final byte getState(){
		
		return state;
	}
	/**
	 * Only has an effect in phase 1, where it starts the banner sequence that leads into play.
	 */
	public final void start() {
		started=true;
	}

	/**
	 * The 20 and 25 offsets place the effect image up and to the left of the given point.
	 */
	public final void setEffectPosition(int x, int y) {
		effectX=(x-20);
		effectY=(y-25);
	}
	public final int getCoins(){
		return coins;
	}

	public final int getStepCount() {
		return stepCount;
	}
	/**
	 * Includes the running score, so the best is current before phase 4 stores it.
	 */
	public final int getHighScore() {
		if (score > highScore) {
			return score;
		}
		return highScore;
	}
	
}
