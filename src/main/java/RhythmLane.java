/*
 * Runs one screen of a two-lane rhythm game on a MIDP canvas. update advances one tick of scenery,
 * intro motion, falling notes, arcing notes and a chaser; paint draws that same state; and the two
 * touch handlers judge a press against fixed hit windows. The byte state picks the mode: 0 shows a
 * framed panel, 1 plays an intro that ends by calling setState(2), and 2 is play. Falling notes
 * sit in two ten-slot rings filled by cursors. A perfect hit on a type-0 note launches a note that
 * arcs to the other side to be caught again. applyScore turns each judged type into score, bonus,
 * a speed-up or a push on the chaser, and the chaser's position decides which type spawns next.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds every piece of lane state itself; the WeightGame reference is used here only to paint
 * game.scale on top of each frame.
 */
public final class RhythmLane
{
    /**
     * Mode switch read by paint and update: 0 draws the static panel, 1 runs the intro, 2 runs
     * play, and any other value draws only the scenery.
     */
    private byte state = 0;
    private int bonusCount;//金币
    private int score = 0;//分数
    private int scrollSpeed = 2;//背景滚动速度
    private int chaserX;//追赶者(游泳对手)的X坐标
    private int hitCount;//击打次数
    /**
     * Read only in paint, where its scale is drawn last so it lies above the lane.
     */
    private WeightGame game;

    /**
     * A, B and C timers drive the perfect, off and miss effects for each side. A hit sets one of
     * them to 3, and update lowers each by one per tick while it is at least 0. The effect is
     * therefore drawn for three paints (3, 2, 1), and the timer then rests at -1.
     */
    private int leftTimerA;//正中特效计时
    private int rightTimerA;//正中特效计时
    private int leftTimerB;//偏离特效计时
    private int rightTimerB;//偏离特效计时

    private int leftTimerC;//错误显示单位
    private int rightTimerC;//错误显示单位

    private int animFrame;//动画帧
    private int blinkPhase;//闪烁
    /**
     * Added to every falling note's Y each play tick; since notes start at Y 0, their Y is always
     * a multiple of 4, which fixes which values can land in each hit window.
     */
    private int noteSpeed = 4;//音符坠落速度
    private boolean leftHit;//左边击打标记
    private boolean rightHit;//右边击打标记
    private int spriteX1 = 20;//精灵X坐标
    private int spriteX2 = 200;
    private int chaserFrame;//追赶者动画帧
    /**
     * Ten parallel slots for notes launched by perfect hits: laneType -1 marks a free slot, and
     * otherwise laneType, laneX, laneY and headingLeft describe one arcing note at the same index.
     */
    private boolean[] headingLeft = new boolean[10];//标记: 跳动音符飞向左边
    private int[] laneType = new int[10];//左右侧 音符类型
    private int[] laneX = new int[10];//左右侧
    private int[] laneY = new int[10];//左右侧

    private int spawnIndex;//生成索引
    /**
     * Counts how many times the note in a slot has been relaunched as type 0; spawnNote reads it
     * to decide when the chain turns into a scoring note.
     */
    private int[] popCounts = new int[10];//每个灯笼的跳动次数
    /**
     * Number of occupied arcing slots; a new chain starts from a falling note only while this is
     * below 6.
     */
    private int activeCount;//生成数量
    private boolean speedUp;//加速判断
    private int speedUpTicks;//加速时间单位
    /**
     * Slot values of -1 mean empty and 0 to 5 pick the note image and, through applyScore, its
     * effect; type and Y arrays share the same slot index.
     */
    private byte[] leftNoteType = new byte[10];//左轨道音符类型
    private byte[] rightNoteType = new byte[10];//右轨道音符类型
    private int[] leftNoteY = new int[10];//左 Y坐标
    /**
     * Ring-buffer write positions for the two falling tracks; each spawn writes at the cursor and
     * then advances it, wrapping from 9 to 0, so the eleventh spawn reuses the oldest slot.
     */
    private byte leftCursor;//左指针
    private byte rightCursor;//右指针
    private int[] rightNoteY = new int[10];//右 Y坐标
    private int spawnTimer;//生成音符时间单位
    /**
     * Set by update while the chaser is past X 80; while true, every spawned falling note is type
     * 5, the only type that pushes the chaser back.
     */
    private boolean chaserNear;
    /**
     * Intro X of the ready icon: it slides in at 25 per tick, pauses, then slides off past 240.
     */
    private int waveX = -50;//开场运动
    private int waveTicks;//开场运动-时间单位
    private boolean waveReady;//开场运动
    private int waveY = 30;//开场运动
    private boolean waveDone;//开场运动
    private int waveStage;//开场运动
    private int waveCount;//开场运动
    private int blinkCount;//开场运动-闪烁单位
    private int wheelFrame;//车轮
    private int grassOffset;//我再走路上看到草-X坐标
    private int cloudOffset;//看到云-X坐标
    private int waterOffset;//看到水-X坐标
    private int bgOffset;//背景
    /**
     * Switched on during the intro once the ready icon stops, and never switched off in this
     * class.
     */
    private boolean showBanner;//显示擂台支柱
    /**
     * Switched on by setState(2), so the hit-text images appear only from play onward.
     */
    private boolean showHitText;//显示下面的提示
    private int leftHitFrame;//左边击打提示文字单位
    private int rightHitFrame;//右边击打提示文字单位


    public RhythmLane(WeightGame game)
    {
        this.game = game;
    }

    /**
     * Draws in a fixed order so later layers cover earlier ones: background, scrolling rows,
     * ripple sprites, optional pillars and hit text, the state-specific layer, and finally the
     * scale. Anchor 3 in MIDP is HCENTER|VCENTER, so those images are centred on the given point;
     * anchor 0 is treated as top-left.
     */
    public final void paint(Graphics paramGraphics)
    {
        paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.background), 0, 0, 0);
        // Each row tiles one image at a fixed spacing and shifts left by its offset. update wraps
        // each offset once it passes that spacing (80, 26, 40), so the rows repeat without a gap.
        for (int i = 0; i < 5; i++)
            paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.cloud), 80 * i - this.cloudOffset, 102, 0);
        for (int i = 0; i < 12; i++)
            paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.wheelBase + this.wheelFrame), 26 * i - this.grassOffset, 144, 0);
        for (int i = 0; i < 8; i++)
            paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.grass), 40 * i - this.waterOffset, 296, 0);
        for (int i = 0; i < 8; i++)
            paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.cloudRow), 40 * i - this.waterOffset, 60, 0);
        // Two ripple sprites drawn at their own X; update scrolls them left and puts them back at
        // 240 once they pass -25.
        paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.ripple), this.spriteX1, 160, 0);
        paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.ripple), this.spriteX2, 250, 0);
        // Pillars repeat every 160 pixels vertically on both sides and move up with bgOffset,
        // which update wraps past 160.
        if (this.showBanner)
        {
            for (int i = 0; i < 3; i++)
                paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.pillar), 20, 160 * i - this.bgOffset, 0);
            for (int i = 0; i < 3; i++)
                paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.pillar), 200, 160 * i - this.bgOffset, 0);
        }
        // The hit-text frame is the base image plus 0 to 2, advanced by update while that side's
        // hit flag is set.
        if (this.showHitText)
        {
            paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.hitTextBase + this.leftHitFrame), 30, 185, 3);
            paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.hitTextBase + this.rightHitFrame), 210, 185, 3);
        }
        switch (this.state)
        {
            case 2:
            {
                // Both tracks are drawn from the same slot index; empty slots (-1) are skipped,
                // left notes centre on X 30 and right notes on X 210. The blinking frame goes
                // under the note image.
                for (int i = 0; i < 10; i++)
                {
                    if (this.leftNoteType[i] != -1)
                    {
                        Image localImage = null;
                        switch (this.leftNoteType[i])
                        {
                            case 0:
                                localImage = ImageLoader.getImageByIndex(ImageLoader.noteBasic);
                                break;
                            case 1:
                                localImage = ImageLoader.getImageByIndex(ImageLoader.noteDouble);
                                break;
                            case 2:
                                localImage = ImageLoader.getImageByIndex(ImageLoader.noteTriple);
                                break;
                            case 3:
                                localImage = ImageLoader.getImageByIndex(ImageLoader.noteQuad);
                                break;
                            case 4:
                                localImage = ImageLoader.getImageByIndex(ImageLoader.noteQuint);
                                break;
                            case 5:
                                localImage = ImageLoader.getImageByIndex(ImageLoader.noteSpecial);
                                break;
                        }
                        // blinkPhase flips between 0 and 1 with frame parity, so the frame behind
                        // a falling note alternates each tick.
                        paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.noteFrameBase + this.blinkPhase), 30, this.leftNoteY[i], 3);
                        paramGraphics.drawImage(localImage, 30, this.leftNoteY[i], 3);
                    }
                    if (this.rightNoteType[i] != -1)
                    {
                        Image localImage = null;
                        switch (this.rightNoteType[i])
                        {
                            case 0:
                                localImage = ImageLoader.getImageByIndex(ImageLoader.noteBasicRight);
                                break;
                            case 1:
                                localImage = ImageLoader.getImageByIndex(ImageLoader.noteDouble);
                                break;
                            case 2:
                                localImage = ImageLoader.getImageByIndex(ImageLoader.noteTriple);
                                break;
                            case 3:
                                localImage = ImageLoader.getImageByIndex(ImageLoader.noteQuad);
                                break;
                            case 4:
                                localImage = ImageLoader.getImageByIndex(ImageLoader.noteQuint);
                                break;
                            case 5:
                                localImage = ImageLoader.getImageByIndex(ImageLoader.noteSpecial);
                                break;
                        }
                        paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.noteFrameBase + this.blinkPhase), 210, this.rightNoteY[i], 3);
                        paramGraphics.drawImage(localImage, 210, this.rightNoteY[i], 3);
                    }
                }
                // Arcing notes only ever hold types 0, 2, 3 or 4 because spawnNote assigns nothing
                // else; each is drawn over a frame that cycles with animFrame.
                for (int i = 0; i < this.laneType.length; i++)
                {
                    if (this.laneType[i] != -1)
                    {
                        int x = this.laneX[i];
                        int y = this.laneY[i];
                        int type = this.laneType[i];

                        Image picture = null;
                        switch (type)
                        {
                            case 0:
                                picture = ImageLoader.getImageByIndex(ImageLoader.noteBasic);
                                break;
                            case 2:
                                picture = ImageLoader.getImageByIndex(ImageLoader.noteTriple);
                                break;
                            case 3:
                                picture = ImageLoader.getImageByIndex(ImageLoader.noteQuad);
                                break;
                            case 4:
                                picture = ImageLoader.getImageByIndex(ImageLoader.noteQuint);
                                break;
                            default:
                                System.out.println("出错:" + type);
                        }
                        paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.laneFrameBase + this.animFrame), x, y, 3);
                        paramGraphics.drawImage(picture, x, y, 3);
                    }
                }
                // The chaser is drawn only once its X is positive; anchor 33 is HCENTER|BOTTOM, so
                // 260 is where its feet rest.
                if (this.chaserX > 0)
                    paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.chaserBase + this.chaserFrame), this.chaserX, 260, 33);
                // Each side can show the perfect, off and miss images at the same spot. The show
                // helpers and the right arcing branch zero the other timers, so those hits leave
                // only one image showing.
                if (this.leftTimerA > 0)
                    paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.effectA), 30, 170, 3);
                if (this.leftTimerB > 0)
                    paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.effectB), 30, 170, 3);
                if (this.leftTimerC > 0)
                    paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.effectC), 30, 170, 3);
                if (this.rightTimerA > 0)
                    paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.effectA), 210, 170, 3);
                if (this.rightTimerB > 0)
                    paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.effectB), 210, 170, 3);
                if (this.rightTimerC > 0)
                    paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.effectC), 210, 170, 3);
                break;
            }
            case 1:
            {
                // The intro first shows the ready icon sliding across at waveX. After waveReady it
                // shows the action icon dropping at waveY, with an animation frame beside it.
                if (!this.waveReady)
                {
                    paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.readyIcon), this.waveX, 139, 0);
                    break;
                }
                paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.actionIcon), 61, this.waveY, 0);
                paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.actionAnimBase + this.waveStage), 120, this.waveY - 20, 0);
                break;
            }
            // The panel's middle is 40 wall strips 2 pixels apart, covering Y 130 to 208, closed
            // by the bottom piece at 210.
            case 0:
                paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.frameTop), 45, 80, 0);
                for (int i = 0; i < 40; i++)
                {
                    paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.frameWall), 61, 130 + (i << 1), 0);
                }
                paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.frameBottom), 45, 210, 0);
                paramGraphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.frameTitle), 90, 90, 0);
        }
        // Drawn after the switch in every state, so the scale always ends up on top.
        this.game.scale.paint(paramGraphics);
    }

    /**
     * One game tick. The scenery clock runs in every state; then the state switch runs either the
     * play step or the intro step. In play the steps run in this order: scroll, spawn, count down
     * timers, hit-text frames, blink, speed-up expiry, move notes, chaser, lane animation.
     */
    public final void update()
    {
        // The wheel image advances on every third frame tick and cycles through frames 0, 1, 2.
        if (GameCanvas.frameTick % 3L == 0L)
            if (++this.wheelFrame > 2)
                this.wheelFrame = 0;
        if (this.grassOffset > 26)
            this.grassOffset = 0;
        if (this.cloudOffset > 80)
            this.cloudOffset = 0;
        if (this.waterOffset > 40)
            this.waterOffset = 0;
        // bgOffset moves by 2 in every state, so the pillars keep rising during the intro. In
        // play, scrollSpeed is added on top.
        this.bgOffset += 2;
        if (this.bgOffset > 160)
            this.bgOffset = 0;
        // Wrap the ripple sprites back to the right edge once they are fully off the left side.
        if (this.spriteX1 < -25)
            this.spriteX1 = 240;
        if (this.spriteX2 < -25)
            this.spriteX2 = 240;
        switch (this.state)
        {
            case 2:
                // Every scrolling layer, the ripples and the chaser shift left by scrollSpeed.
                // That is 2 normally and 4 while a type-0 speed-up lasts.
                this.grassOffset += this.scrollSpeed;
                this.cloudOffset += this.scrollSpeed;
                this.waterOffset += this.scrollSpeed;
                this.bgOffset += this.scrollSpeed;
                // The chaser also loses scrollSpeed here before its own move below, so a speed-up
                // drags it back. At normal speed a +3 step nets +1 per tick.
                this.chaserX -= this.scrollSpeed;
                this.spriteX1 -= this.scrollSpeed;
                this.spriteX2 -= this.scrollSpeed;
                // Every 30th play tick is a chance to spawn. When randomInt(99) gives below 79,
                // randomInt(2) picks the track: 0 for left, 1 for right.
                if (++this.spawnTimer >= 30)
                {
                    int tempType;
                    this.spawnTimer = 0;
                    if (ImageLoader.randomInt(99) < 79)
                    {
                        switch (ImageLoader.randomInt(2))
                        {
                            case 0:
                                // With the chaser near, the spawn is always type 5. Otherwise a
                                // draw below 19 gives a scoring note and anything else gives
                                // randomInt(2) as the type. In the scoring case a second draw maps
                                // below 9 to type 4, below 29 to type 3, and the rest to type 2.
                                if (!this.chaserNear)
                                {
                                    if (ImageLoader.randomInt(99) < 19)
                                    {
                                        if ((tempType = ImageLoader.randomInt(99)) < 9)
                                            tempType = 4;
                                        else if (tempType < 29)
                                            tempType = 3;
                                        else tempType = 2;
                                        this.leftNoteType[this.leftCursor] = (byte)tempType;
                                        this.leftNoteY[this.leftCursor] = 0;//加在Y轴0坐标
                                    } else
                                    {
                                        this.leftNoteType[this.leftCursor] = ((byte)ImageLoader.randomInt(2));
                                        this.leftNoteY[this.leftCursor] = 0;//加在Y轴0坐标
                                    }
                                } else
                                {
                                    this.leftNoteType[this.leftCursor] = 5;
                                    this.leftNoteY[this.leftCursor] = 0;
                                }
                                // Advancing the cursor after writing makes the track a ring of 10.
                                // A slot still holding an old note is simply overwritten.
                                if (++this.leftCursor > 9)
                                {
                                    this.leftCursor = 0;
                                }
                                break;
                            case 1:
                                if (!this.chaserNear)
                                {
                                    if (ImageLoader.randomInt(99) < 19)
                                    {
                                        if ((tempType = ImageLoader.randomInt(99)) < 9)
                                            tempType = 4;
                                        else if (tempType < 29)
                                            tempType = 3;
                                        else tempType = 2;
                                        this.rightNoteType[this.rightCursor] = (byte)tempType;
                                        this.rightNoteY[this.rightCursor] = 0;
                                    } else
                                    {
                                        this.rightNoteType[this.rightCursor] = ((byte)ImageLoader.randomInt(2));
                                        this.rightNoteY[this.rightCursor] = 0;
                                    }
                                } else
                                {
                                    this.rightNoteType[this.rightCursor] = 5;
                                    this.rightNoteY[this.rightCursor] = 0;
                                }
                                if (++this.rightCursor > 9)
                                {
                                    this.rightCursor = 0;
                                }
                                break;
                        }
                    }
                }
                // The timers stop at -1 because the decrement only runs while they are at least 0,
                // which keeps the paint checks (> 0) false once an effect ends.
                if (this.leftTimerA >= 0)
                    this.leftTimerA -= 1;
                if (this.leftTimerB >=0)
                    this.leftTimerB -= 1;
                if (this.leftTimerC >=0)
                    this.leftTimerC -= 1;
                if (this.rightTimerA >=0)
                    this.rightTimerA -= 1;
                if (this.rightTimerB >=0)
                    this.rightTimerB -= 1;
                if (this.rightTimerC >=0)
                    this.rightTimerC -= 1;

                // A press sets leftHit, and leftHitFrame then advances on even frame ticks. Once
                // it exceeds 2 it resets to 0 and the flag clears, so the text runs frames 0 to 2
                // once per press.
                if (this.leftHit)
                {
                    if (GameCanvas.frameTick % 2L == 0L)
                    {
                        this.leftHitFrame++;
                    }
                    if (this.leftHitFrame > 2)
                    {
                        this.leftHitFrame = 0;
                        this.leftHit = false;
                    }
                }
                if (this.rightHit)
                {
                    if (GameCanvas.frameTick % 2L == 0L)
                    {
                        this.rightHitFrame++;
                    }
                    if (this.rightHitFrame > 2)
                    {
                        this.rightHitFrame = 0;
                        this.rightHit = false;
                    }
                }
                // blinkPhase follows frame parity: 0 on even ticks, 1 on odd ticks.
                if (GameCanvas.frameTick % 2L == 0L)
                {
                    this.blinkPhase = 0;
                }else
                    this.blinkPhase = 1;
                // A type-0 hit sets scrollSpeed to 4. After six more ticks (speedUpTicks reaching
                // 6) it drops back to 2.
                if (this.speedUp)
                {
                    if (++this.speedUpTicks > 5)
                    {
                        this.scrollSpeed = 2;
                        this.speedUpTicks = 0;
                        this.speedUp = false;
                    }
                }
                // All 20 falling slots advance whether empty or not. A note that is never pressed
                // keeps its type and keeps falling until its cursor comes round again.
                for (int i = 0; i < 10; i++)
                {
                    this.leftNoteY[i] += this.noteSpeed;
                    this.rightNoteY[i] += this.noteSpeed;
                }
                // Arcing notes move 5 in X per tick and rise 4 until they cross X 120, then fall
                // 4. Example for a rightward note from X 30, Y 185: it rises on ticks 1 to 17 to Y
                // 117, falls from tick 18, and is back at Y 185 at X 200 on tick 34.
                for (int i = 0; i < this.laneType.length; i++)
                {
                    if (this.laneType[i] != -1)
                    {
                        if (this.headingLeft[i])
                        {
                            this.laneX[i] -= 5;
                            if (this.laneX[i] > 120)
                                this.laneY[i] -= 4;
                            else this.laneY[i] += 4;
                            // Crossing X 10 going left, or X 230 going right, frees the slot and
                            // lowers activeCount. That is where an uncaught arc ends.
                            if (this.laneX[i] < 10)
                            {
                                this.laneType[i] = -1;
                                this.activeCount--;
                            }
                        } else
                        {
                            this.laneX[i] += 5;
                            if (this.laneX[i] < 120)
                                this.laneY[i] -= 4;
                            else this.laneY[i] += 4;
                            if (this.laneX[i] > 230)
                            {
                                this.laneType[i] = -1;
                                this.activeCount--;
                            }
                        }
                    }
                }
                // Past X 80 the chaser gains +2, which nets 0 at normal scroll and -2 during a
                // speed-up. It also marks chaserNear and holds its animation at frame 6. Between 0
                // and 60 it walks with frames 0 to 2. Elsewhere, including its -500 start, it just
                // gains 3, which nets +1 per tick.
                if (this.chaserX > 80)
                {
                    this.chaserX += 2;
                    this.chaserNear = true;
                    if (++this.chaserFrame > 6)
                    {
                        this.chaserFrame = 6;
                    }
                } else if (this.chaserX < 60 && this.chaserX > 0)
                {
                    this.chaserNear = false;
                    this.chaserX += 3;
                    if (++this.chaserFrame > 2)
                        this.chaserFrame = 0;
                } else
                {
                    this.chaserNear = false;
                    this.chaserX += 3;
                }
                // animFrame cycles 0, 1, 2 every play tick for the arcing-note frame. The play
                // case then falls into default and returns.
                if (++this.animFrame > 2)
                    this.animFrame = 0;
            default:
                return;
            case 1:
                // Intro, phase one: the ready icon slides from -50 to 75 in steps of 25, five
                // ticks. It then shows the pillars and waits until waveTicks passes 10, and after
                // that slides 25 per tick until X passes 240, which sets waveReady.
                if (!this.waveReady)
                {
                    if (this.waveX < 75)
                    {
                        this.waveX += 25;
                        return;
                    }
                    this.showBanner = true;
                    if (++this.waveTicks > 10)
                    {
                        this.waveX += 25;
                        if (this.waveX > 240)
                        {
                            this.waveReady = true;
                        }
                    }
                    return;
                }
                // Phase two drops the action icon from Y 30 by 25 per tick: 55, 80, 105, 130, then
                // 155, which is past 140 and sets waveDone.
                if (!this.waveDone)
                {
                    this.waveY += 25;
                    if (this.waveY > 140)
                        this.waveDone = true;
                    return;
                }
                // Phase three bounces the icon: blinkCount 1, 3 and 5 set Y 140, and 2 and 4 set
                // 130. From 6 on, the animation switches to frame 1, and after waveCount passes 10
                // (eleven more ticks) play begins through setState(2).
                this.blinkCount++;
                if (this.blinkCount < 6)
                {
                    if (this.blinkCount % 2 == 0)
                    {
                        this.waveY = 130;
                        return;
                    }
                    this.waveY = 140;
                    return;
                }
                this.waveStage = 1;
                if (++this.waveCount > 10)
                    setState((byte)2);
                break;
        }
    }

    /**
     * Judges one left press. Falling notes are checked first: the first slot in index order whose
     * Y is strictly between 143 and 227 is judged and cleared, and the method returns. Only if
     * none qualifies are leftward arcing notes checked. A press therefore judges at most one note.
     */
    public final void handleLeftTouch()
    {
        this.leftHit = true;//动画显示的
        //自动生成单位的领地
        for (int i = 0; i < 10; i++)
            if ((this.leftNoteType[i] != -1) && (this.leftNoteY[i] > 143) && (this.leftNoteY[i] < 227))
            {
                // Falling-note windows on Y: 156 to 168 is off; 172 to 196 is perfect; 204 to 212
                // is off (late); the rest of the outer window (144, 152, 200, 216 to 224) is a
                // miss with no score. Y values are multiples of 4.
                if ((this.leftNoteY[i] > 155) && (this.leftNoteY[i] < 170))
                {
                    applyScore(this.leftNoteType[i]);
                    showLeftOffEffect();

                    this.leftNoteType[i] = -1;
                }
                else
                {
                    if ((this.leftNoteY[i] > 170) && (this.leftNoteY[i] < 200))
                    {
                        applyScore(this.leftNoteType[i]);
                        showLeftPerfectEffect();

                        // A perfect type-0 note starts a new arc in slot spawnIndex, but only
                        // while fewer than 6 arcs are active. popCounts resets to 0 and the arc
                        // heads right (headingLeft false) from X 30, so it can be caught by a
                        // right press. spawnIndex wraps from 9 to 0.
                        if ((this.leftNoteType[i] == 0) && (this.activeCount < 6))
                        {
                            System.out.println("创建左手");
                            this.popCounts[this.spawnIndex] = 0;
                            spawnNote(this.spawnIndex, false);
                            this.activeCount += 1;
                            this.spawnIndex += 1;
                            if (this.spawnIndex > 9)
                                this.spawnIndex = 0;
                        }
                        this.leftNoteType[i] = -1;
                    } else
                    {
                        if ((this.leftNoteY[i] > 200) && (this.leftNoteY[i] < 215))
                        {
                            applyScore(this.leftNoteType[i]);
                            showLeftOffEffect();
                            this.leftNoteType[i] = -1;
                        } else
                        {
                            this.leftTimerC = 3;//错误特效
                            this.leftNoteType[i] = -1;
                        }
                    }
                }
                return;
            }
        //接下来是手动生成单位的领地
        for (int i = 0; i < 10; i++)
        {
            // Only notes heading left can be caught on the left. Their outer window is X 1 to 71
            // and Y 144 to 226.
            if (this.laneType[i] == -1)
                continue;
            if (!(this.headingLeft[i]))
                continue;
            if ((this.laneX[i] < 72) && (this.laneX[i] > 0) && (this.laneY[i] > 143) && (this.laneY[i] < 227))
            {
                // A perfect catch of a type-0 note relaunches it from the same slot toward the
                // right, so activeCount does not change. Any other type scores and frees its slot.
                if ((this.laneX[i] < 45) && (this.laneX[i] > 15) && (this.laneY[i] > 170) && (this.laneY[i] < 200))
                {
                    applyScore(this.laneType[i]);
                    if (this.laneType[i] == 0)
                        spawnNote(i, false);
                    else
                    {
                        this.laneType[i] = -1;
                        this.activeCount -= 1;
                    }
                    showLeftPerfectEffect();
                    return;
                }
                // Inside the outer window but outside the perfect box, X 1 to 59 with Y 156 to 214
                // scores as off. Anything else there is a miss. Both free the slot.
                if ((this.laneX[i] < 60) && (this.laneX[i] > 0) && (this.laneY[i] > 155) && (this.laneY[i] < 215))
                {
                    showLeftOffEffect();
                    applyScore(this.laneType[i]);
                    this.activeCount -= 1;
                    this.laneType[i] = -1;

                } else
                {
                    showLeftMissEffect();
                    this.activeCount -= 1;
                    this.laneType[i] = -1;

                }
                return;
            }
        }
    }
    /**
     * Shows only the miss image on the left: C is set to 3, A and B to 0.
     */
    private void showLeftMissEffect()//错误显示
    {
        this.leftTimerB = 0;
        this.leftTimerA = 0;
        this.leftTimerC = 3;//错误特效
    }
    /**
     * Shows only the perfect image on the left.
     */
    private void showLeftPerfectEffect()//正中
    {
        this.leftTimerB = 0;
        this.leftTimerA = 3;
        this.leftTimerC = 0;
    }
    /**
     * Shows only the off-centre image on the left.
     */
    private void showLeftOffEffect()//偏离
    {
        this.leftTimerB = 3;
        this.leftTimerA = 0;
        this.leftTimerC = 0;
    }

    /**
     * Mirror of the left handler for the right track, drawn at X 210. It uses the same falling
     * windows, then catches only arcing notes heading right in X 181 to 239. For falling notes it
     * sets one timer directly without clearing the others.
     */
    public final void handleRightTouch()
    {
        this.rightHit = true;//动画显示的
        //自动生成单位的领地
        for (int i = 0; i < 10; i++)
        {
            if ((this.rightNoteType[i] != -1) && (this.rightNoteY[i] > 143) && (this.rightNoteY[i] < 227))
            {
                if ((this.rightNoteY[i] > 155) && (this.rightNoteY[i] < 170))
                {
                    applyScore(this.rightNoteType[i]);
                    this.rightTimerB = 3;
                    this.rightNoteType[i] = -1;
                }
                else
                {
                    if ((this.rightNoteY[i] > 170) && (this.rightNoteY[i] < 200))
                    {
                        applyScore(this.rightNoteType[i]);
                        this.rightTimerA = 3;

                        // A perfect type-0 note here launches an arc heading left from X 210, to
                        // be caught by a left press. The cap of 6 and the spawnIndex ring are
                        // shared with the left side.
                        if ((this.rightNoteType[i] == 0) && (this.activeCount < 6))
                        {
                            this.popCounts[this.spawnIndex] = 0;
                            spawnNote(this.spawnIndex, true);
                            this.activeCount += 1;
                            this.spawnIndex += 1;
                            if (this.spawnIndex > 9)
                                this.spawnIndex = 0;
                        }

                        this.rightNoteType[i] = -1;
                    }
                    else
                    {
                        if ((this.rightNoteY[i] > 200) && (this.rightNoteY[i] < 215))
                        {
                            applyScore(this.rightNoteType[i]);
                            this.rightTimerB = 3;
                            this.rightNoteType[i] = -1;
                        }
                        else
                        {
                            this.rightTimerC = 3;//错误特效
                            this.rightNoteType[i] = -1;
                        }
                    }
                }
                return;
            }
        }
        //接下来是手动生成单位的领地
        for (int i = 0; i < 10; i++)
        {
            if (this.laneType[i] == -1)
                continue;
            if (this.headingLeft[i])
                continue;
            // Rightward arcs return to Y 185 at X 200 (see update), which falls inside the perfect
            // box of X 196 to 224 and Y 171 to 199. There the perfect box holds for X 200 to 215,
            // ticks 34 to 37 of the arc.
            if ((this.laneX[i] < 240) && (this.laneX[i] > 180) && (this.laneY[i] > 143) && (this.laneY[i] < 227))
            {
                if ((this.laneX[i] < 225) && (this.laneX[i] > 195) && (this.laneY[i] > 170) && (this.laneY[i] < 200))
                {
                    applyScore(this.laneType[i]);
                    if (this.laneType[i] == 0)
                        spawnNote(i, true);
                    else
                    {
                        this.laneType[i] = -1;
                        this.activeCount -= 1;
                    }
                    this.rightTimerA = 3;
                    this.rightTimerB = 0;
                    this.rightTimerC = 0;

                    return;
                }
                // This check repeats the outer X window, so inside it only Y decides off (156 to
                // 214) versus miss.
                if ((this.laneX[i] < 240) && (this.laneX[i] > 180) && (this.laneY[i] > 155) && (this.laneY[i] < 215))
                {

                    this.rightTimerA = 0;
                    this.rightTimerB = 3;
                    this.rightTimerC = 0;

                    applyScore(this.laneType[i]);
                    this.activeCount -= 1;
                    this.laneType[i] = -1;
                }
                else
                {
                    this.rightTimerA = 0;
                    this.rightTimerB = 0;
                    this.rightTimerC = 3;
                    this.activeCount -= 1;
                    this.laneType[i] = -1;
                }
                return;
            }
        }
    }

    /**
     * Places the note in slot index at its launch point, Y 185 and X 30 or 210, facing the flag.
     * While popCounts stays within its limit the note is type 0 and the count rises. Past the
     * limit it becomes a scoring type 2, 3 or 4 without counting. Example from a fresh chain:
     * counts 1 to 6 alternate sides as type 0, and the seventh launch, leftward-moving from the
     * left side, sees 6 > 4 and becomes a scoring note.
     */
    private void spawnNote(int index, boolean headingLeft)//跳动音符行为主方法
    {
        int tempType;
        System.out.println("popNum[" + index + "]:" + this.popCounts[index]);
        // Launches from the left side (moving right) turn into scoring notes once the count
        // exceeds 4. Launches from the right side wait until it exceeds 5.
        if (!headingLeft)
        {
            if (this.popCounts[index] > 4)
            {
                // The same type draw as falling spawns: below 9 gives 4, below 29 gives 3, and the
                // rest give 2.
                if ((tempType = ImageLoader.randomInt(99)) < 9)
                    tempType = 4;
                else if (tempType < 29)
                    tempType = 3;
                else tempType = 2;
                this.laneType[index] = tempType;
                this.laneX[index] = 30;
                this.laneY[index] = 185;
                this.headingLeft[index] = headingLeft;
                return;
            }
            this.laneType[index] = 0;
            this.laneX[index] = 30;
            this.laneY[index] = 185;
            this.headingLeft[index] = headingLeft;
            this.popCounts[index] += 1;
            return;
        }
        if (this.popCounts[index] > 5)
        {
            if ((tempType = ImageLoader.randomInt(99)) < 9)
                tempType = 4;
            else if (tempType < 29)
                tempType = 3;
            else tempType = 2;

            this.laneType[index] = tempType;
            this.laneX[index] = 210;
            this.laneY[index] = 185;
            this.headingLeft[index] = headingLeft;
            return;
        }
        this.laneType[index] = 0;
        this.laneX[index] = 210;
        this.laneY[index] = 185;
        this.headingLeft[index] = headingLeft;
        this.popCounts[index] += 1;
    }

    /**
     * Applies a judged note's effect. Type 5 pushes the chaser back 30; on the seventh such hit
     * the chaser is sent to -500 and the count restarts. Type 0 starts the speed-up. Type 1 adds a
     * bonus. Types 2, 3 and 4 add 1, 2 and 5 points. Any other value does nothing.
     */
    private void applyScore(int type)//根据灯笼的随机数值执行不同的动作
    {
        switch (type)
        {
            // Example: chaser at 81, near; a type-5 hit moves it to 51, so it leaves the near zone
            // and spawns return to normal types.
            case 5:
                this.chaserX -= 30;
                this.hitCount += 1;
                if (this.hitCount > 6)
                {
                    this.hitCount = 0;
                    this.chaserX = -500;
                }
                break;
            case 0:
                this.speedUp = true;
                this.speedUpTicks = 0;
                this.scrollSpeed = 4;
                break;
            case 1:
                this.bonusCount += 1;
                break;
            case 2:
                this.score += 1;
                break;
            case 3:
                this.score += 2;
                break;
            case 4:
                this.score += 5;
        }
    }

    public final byte getState()
    {
        return this.state;
    }

    /**
     * Stores the new mode. Only mode 2 resets anything; the other modes keep all current values.
     */
    public final void setState(byte stateCode)
    {
        this.state = stateCode;
        switch (this.state)
        {
            case 2:
                // Empties every falling and arcing slot, since arrays start at 0, which would
                // otherwise read as live type-0 notes. Y becomes -1. The cursors and counters
                // restart.
                for (int i = 0; i < 10; i++)
                {
                    this.leftNoteType[i] = -1;
                    this.rightNoteType[i] = -1;
                    this.leftNoteY[i] = -1;
                    this.rightNoteY[i] = -1;
                    this.headingLeft[i] = false;
                    this.laneType[i] = -1;
                }
                this.leftCursor = 0;
                this.rightCursor = 0;
                this.bonusCount = 0;
                this.spawnIndex = 0;
                this.activeCount = 0;
                // Starting the chaser at -500 keeps it hidden for roughly 500 ticks at normal
                // speed before it appears.
                this.chaserX = -500;
                this.hitCount = 0;
                this.spriteX1 = 20;
                this.spriteX2 = 200;
                this.showHitText = true;
        }
    }
}
