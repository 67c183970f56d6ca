/*
 * Runs the game's whole screen flow on one MIDP Canvas: intro logos, title, main menu, help,
 * about, settings, the new-game and quit dialogs, a scripted story with a timing test, the in-game
 * scenes and a suspend screen. An int screenState decides what paint draws and where keys go.
 * setState and applyState change it either at once or after a fade that update drives, and
 * applyState also advances storyStep, so each fade finished in the story moves it on. Presses and
 * releases are routed by keyPressed and keyReleased, while the story instead polls the last key
 * from update. Every frame is drawn into an off-screen image and copied to the screen in one call,
 * with the settings, warning and fade overlays drawn last.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The canvas owns the WeightGame instance and hands it keys, updates and drawing while screenState
 * is 3 or 10; every other state is drawn and handled here or through MenuScreen and TitleScreen.
 * update is public and is not called within this class; each call polls story input, requests a
 * repaint, advances the current state one tick and steps any running fade.
 */
public final class GameCanvas extends Canvas {
    private GameMidlet midlet;
    /**
     * Screen midpoint, set in the constructor from screenSize, so (120, 160); TitleScreen reads it
     * through its game reference when painting the intro.
     */
    public int[] center = new int[2];
    /**
     * Logical screen size, fixed at 240x320 in the constructor; many drawing calls hard-code 240,
     * 320, 120 and 160 instead of reading this array, so both must change together.
     */
    public int[] screenSize = new int[2];
    /**
     * Toggled between 0 and 1 by advanceAnim; picks title_10 or title_11 for the logo and swaps
     * which cloud layers use title_15 and which use title_16.
     */
    public byte titleVariant;
    private byte bgVariant;
    private byte iconVariant;
    private byte frameVariant;
    private byte cycleIndex;
    private WeightGame game;
    /**
     * Static tick count that this class only reads, never advances; its parity, and its value
     * modulo 3 or 5, times blinking, sliding and frame flips throughout.
     */
    public static long frameTick;
    /**
     * Cleared to 0 when play resumes from the suspend screen; nothing in this class sets it
     * otherwise.
     */
    public static int resumeFlag;
    private TitleScreen introScreen;
    private Image[] buttonImages;
    /**
     * Current screen: 0 MenuScreen, 1 main menu, 3 in game, 4 intro, 5 help, 8 quit prompt, 9
     * story, 10 pause, 11 music question, 12 about, 13 title, 14 repeats openGameSite on any key,
     * 15 continue/new dialog, 16 game-over text, 17 MenuScreen.paintAlt, 18 suspended, 19
     * back-to-menu prompt.
     */
    private int screenState;
    /**
     * Target that applyState commits; setState stores it and either applies it at once or leaves
     * it waiting until the fade-out ends.
     */
    private int nextState;
    /**
     * Where help goes on back: 10 returns to the pause menu, any other value to the main menu;
     * helpKey resets it to -1 after using it.
     */
    private int pendingState;
    /**
     * Every paint draws into this 240x320 image first and then copies it to the screen, so the
     * screen receives each frame whole.
     */
    private Image backBuffer;
    private Graphics backGraphics;
    /**
     * Height of the buffer's default font, measured once in the constructor; spaces the dialog
     * rows and sets where the story's first scroll ends. paint later switches the buffer to small
     * bold, and drawStory measures that font itself.
     */
    public static int fontHeight;
    public static int charWidth;
    public static Font font = Font.getFont(0, 1, 8);
    private int shakeOffset;
    private int menuCursor;
    /**
     * While true, keys go only to the settings handler and paint draws the options panel over
     * whatever state is current.
     */
    private boolean settingsOpen;
    /**
     * Public overlay flag; while true only fire or 5 clears it, and paint redraws the game scene
     * with warningText over the current state.
     */
    public boolean warningOpen;
    private int savedState;
    private PagedText aboutText = new PagedText("【关于】\n游戏名称:极端减肥\n公司名称：示例游戏工作室\n客服电话：000-00000000\n客服邮箱:support@studio.example", 160, 100);
    private PagedText warningText = new PagedText("这个游戏需要在体重小于60kg后才能开启!", 160, 100);
    /**
     * fadeOut grows fadeAmount by 4 per update until it passes 120, then applyState runs and
     * fadeIn shrinks it back to 0; paint draws black bars fadeAmount wide from both edges while
     * either is set.
     */
    private boolean fadeOut;
    private boolean fadeIn;
    private int fadeAmount;
    private String helpString = "游戏帮助：\n5键/中键：确定。\n右键:中途菜单。\n方向键左/4键：向左移动。\n方向键右/6键：向右移动。\n方向键上/2键：向上移动。\n方向键下/8键：向下移动。\n数字键1：主菜单中的进入游戏。\n数字键2：主菜单中的帮助语。\n数字键3：主菜单中的设置。\n数字键4：主菜单中的网络。\n数字键5：主菜单中的关于。\n数字键6：主菜单中的退出游戏。\n游戏概述：\n小白和男朋友阿金分手了。走在路上小白又掏出了阿金给他的分手信，信中写的都是抱怨小白吃得太多，变得太胖。在小白痛苦的时候，阿金正好出现了，他又把小白奚落了一顿，并带着自己的新女朋友走了....";
    private PagedText helpText = new PagedText(helpString, 160, 100);
    /**
     * Suffix of the main menu's sleeping-figure image; starts at 2, the idle pose, and update runs
     * it through 0, 1, 2 after each idle stretch.
     */
    private int animStep;
    private int tickCounter;
    private int subTickCounter;
    /**
     * 0 on even frameTick and 1 on odd; picks which of two first-item box images the main menu
     * shows.
     */
    private int blinkFrame;
    /**
     * 0 shows the continue/new page of state 15, 1 the delete-save confirmation; choiceIndex is
     * the highlighted row, 0 or 1, on either page.
     */
    private int newGameChoice;
    private int choiceIndex;
    private int scrollIndex;
    /**
     * Selected pause row, 0 to 3, wrapping both ways.
     */
    private int pauseCursor;
    /**
     * Dialogue per story step, indexed by storyStep, 20 entries; entry 19 is the retry text used
     * by step 50, and the entries with no lines belong to steps that scroll no text.
     */
    private String[][] storyLines;
    /**
     * Story scene index: -1 before the first fade completes, then 0 to 18, plus 50 after a failed
     * timing test.
     */
    private int storyStep;
    private int flipFrame;
    private int slideStep;
    private int slideCount;
    private int slideY;
    private int slideDone;
    /**
     * Fields for the timing test of story steps 17, 18 and 50; resetState clears them all so the
     * test can be replayed.
     */
    private int introSlide;
    private int slideOffsetX;
    private int slideOffsetY;
    private Image introImage;
    private boolean introCaption;
    /**
     * Ticks survived in the timing test; passing needs more than 200, and it is also shown as a
     * four-digit counter.
     */
    private int testTime;
    private int mouthFrame;
    private int captionTimer;
    private int captionPhase;
    private int heartFrame;
    private int crocFrame;
    private String captionText;
    /**
     * Danger-phase ticks since the last relief; once above 15 every further tick adds a hit.
     */
    private int struggleCount;
    private boolean failed;
    /**
     * Danger ticks beyond the 15-tick grace; the sixth one fails the test.
     */
    private int hitCount;
    private boolean showEnding;
    /**
     * Set to 10 by a fresh fire or 5 press during danger; each tick spends one and holds
     * struggleCount at 1.
     */
    private int bonusCount;
    private int toggleFrame;
    private boolean testPassed;
    /**
     * True after a story tick with no key held; relief is only granted while it is set, so holding
     * the key down grants it once.
     */
    private boolean keyLatch;
    /**
     * Latest key code and whether it is still held, recorded on every press and release so update
     * can poll them during the story.
     */
    private int lastKey;
    private boolean keyDown;
    /**
     * Pixels per tick for step 0's scroll: 1 normally, 5 while * is held; other steps use 0 and 40
     * as a slow/fast flag alongside ImageLoader's scroll speed.
     */
    private int scrollSpeed;
    /**
     * Per-step counters for story timing; applyState zeroes them on each fade-driven step change,
     * but direct storyStep increments leave them as they were.
     */
    private int waitTimer;
    private int waitCount;
    /**
     * Positions of sprites added by story steps 6 and 7, 16 slots; starCount says how many are
     * valid and applyState resets it on each fade-driven step.
     */
    private int[] starX;
    private int[] starY;
    private int starCount;
    /**
     * Vertical offset of the story's framing images; step 0 raises it by 1 per tick toward 0.
     */
    private int storyY;
    private int storyOffset;
    /**
     * Suffix of the NAME_PREFIX image in step 1; set to 13 once that step's wait ends.
     */
    private int speakerTick;
    /**
     * Horizontal slide distance of actors walking in or out in steps 2, 3, 5 and 9.
     */
    private int slideX;
    /**
     * 0 or -1, the lift given to the speaking actor; cycles with waitTimer in the talking steps.
     */
    private int bobOffset;
    /**
     * X positions of the title's three scrolling clouds; they start at 0 and move 25 left per
     * paint, wrapping by the screen width.
     */
    private int[] titleOffsets;
    /**
     * Title animation frame; titleStage 0 is the sparkle burst and 1 the looping scene.
     */
    private int titleTick;
    /**
     * The two sparkle images scattered at random during the title's first stage.
     */
    private Image[] titleImages;
    private byte titleStage;
    
    /**
     * Sets up screen geometry, the game model, the back buffer and font metrics, starts
     * MusicPlayer track 0 and preloads title and button images. resetState runs here so the timing
     * test's intro image is loaded before the story first draws it.
     */
    public GameCanvas(GameMidlet gameMidlet) {
        this.titleOffsets = new int[3];
        this.storyLines = new String[][] { { "我已经不喜欢你了,", "我们分手吧！", "我喜欢上别人了，", "她比你更漂亮，更苗条！", "你吃的实在太多了，", "让我不能接受。", "别难过，", "我不值得你难过。" }, { "怎么会这样？呜呜……感觉天要塌下来了！ " }, { "你怎么能这样对我! 是你说，我吃东西的样子最好看，让我多吃的。也不想想，我是因为谁才胖的！", "你原来就有点胖!现在我已经无法接受你的身材，你的巨大食量了。", "我是因为谁才胖的啊！是你说我吃东西的样子最好看，为了给 你展示我最好看的一面，即使不想吃，硬让自己吃的！可你现在才说，你不喜欢！", "不想吃为我硬吃的？那你还吃那么多！每顿都是3人份的肉、3人份的米饭，去唱卡拉OK时，零食就吃那么多。我现在真的不能接受你腹部赘肉，你肥胖的身材了。 ", "就这样你就喜欢上别人，跟别人好了？ ", "她没像你吃的多，身材也是S曲线的，真是男人们梦想的女子。最主要的，她吃的少，餐费便宜。" }, { "亲爱的，等久了吧？ ", "我的亲亲宝贝才来啊，累不累？", "嗯，还行。做事的时候，想你就不累了。但是这位是谁，不会是背着我见别的女的吧。", "宝贝，我怎么会还去见别的女人呢，不可能的事！ ", "真的？哎呦，有点晕！", "宝贝，是不是饿了？哥哥给你买好吃的，走吧。", "我没事，只要哥哥在我身边，我就不觉得饿，感到很幸福。", "这可不行，不能饿着我的宝贝，你吃饭的样子最好看，吃好吃的才能身体健康。", "可要是吃多了变成像那个女的一样，怎么办？我讨厌变胖！", "宝贝你太瘦了，可以多吃点，多吃点也不会长肉的。", "嘻嘻，不管不管~ 哥哥太会哄人了！" }, { "你这混蛋！", "说谁呢！你的身材才真是完蛋了呢！ " }, { "呜呜！气死我了！我诅咒你!" }, new String[0], { "呼噜呼噜" }, new String[0], { "????????" }, { "是啊，即使是我，也不会喜欢像我这样的人的。 " }, { "好的，我也减肥，我能做到的！从现在开始就饿着，不吃！不吃！不吃！！！不吃、多做有氧运动！" }, new String[0], { "正在播报KRP新闻。播报新闻前，先说一下我电视台为解决肥胖困扰而设立的极端减肥栏目。目前正在征集参加栏目的选手，请各位踊跃报名参加。下面开始播报新闻。第一条新闻是昨夜我市发生……" }, { "就是这个，是的，我参加这个节目，也能减肥！我一定要参加这个活动，瘦身成功！" }, new String[0], { "你就是要参加此次活动的白金女吗？我是负责极端减肥栏目的王美男。", "你好！", "我先介绍一下这个栏目。其他减肥栏目主要是运动和饮食疗法减肥，但是我们的极端减肥栏目不太一样。是在极端的情况下，减肥的栏目。即寻找生活中的极端情况，做符合那一情况的劳动和动作的严格管理的减肥栏目。没有信心做到的话，现在就回家吧。", "不，只要能减肥，我什么都可以做！让我参加吧。", "我们的栏目，不是随随便便就能参加的。想参加就要通过测试。有信心做到吗？告诉你一声，目前还没有通过测试的参与人。 ", "什么样的测试我都能通过，让我试试吧！", "好的，那你试试这个测试看看！" }, new String[0], { "哇，真厉害，终于出现了第一位挑战者！好的，这充分表现了你想减肥的意志！ 跟我们一起携手好好进行栏目吧！此栏目会让你重生的！极端减肥节目，就像刚才说的一样，是在军事化的严格管理的基础上，在极端的情况下，结合劳动和运动，达到减肥的目的。每周的周日将公布，这一周减到的重量和完成目标的情况。共有20周的时间，每周日以电视节目的形式向全国公布结果。更详细的内容，可查询游戏方法。怎么样，现在就开始第一个游戏吗？   " }, { "连这个都不能坚持，怎能减到肥！再给一次机会，好好试试！想减肥，就要有吃苦的准备，加油！！！ " } };
        this.midlet = gameMidlet;
        this.game = new WeightGame(this);
        // animStep 2 is the idle pose; storyY -40 and storyStep -1 match what setState(9) sets, so
        // the story starts the same way from either path.
        this.animStep = 2;
        this.scrollSpeed = 1;
        this.storyY = -40;
        this.storyStep = -1;
        this.screenSize[0] = 240;
        this.screenSize[1] = 320;
        // The center is derived rather than fixed: with 240x320 it comes out as (120, 160).
        this.center[0] = this.screenSize[0] / 2;
        this.center[1] = this.screenSize[1] / 2;
        MusicPlayer.play(0, -1);
        // The MenuScreen object is not kept; this class reaches MenuScreen only through its static
        // handleKey, paint and paintAlt.
        new MenuScreen(this);
        // The buffer must exist before its Graphics is taken, and fontHeight and charWidth are
        // measured from that Graphics' default font.
        this.backBuffer = Image.createImage(this.screenSize[0], this.screenSize[1]);
        this.backGraphics = this.backBuffer.getGraphics();
        fontHeight = this.backGraphics.getFont().getHeight();
        charWidth = this.backGraphics.getFont().stringWidth("大");
        super.setFullScreenMode(true);
        this.starX = new int[16];
        this.starY = new int[16];
        this.resetState();
        this.titleImages = new Image[2];
        this.titleImages[0] = ImageLoader.loadCachedImage("image/title/title_8.png");
        this.titleImages[1] = ImageLoader.loadCachedImage("image/title/title_9.png");
        this.buttonImages = new Image[2];
        this.buttonImages[0] = ImageLoader.loadCachedImage(ImageLoader.BUTTON_PATH_0);
        this.buttonImages[1] = ImageLoader.loadCachedImage(ImageLoader.BUTTON_PATH_1);
    }
    
    /**
     * Records the key as a bit in KeyState.pressed and as lastKey, then routes it: nothing more
     * during a fade, then the settings overlay, then the warning overlay, then the handler for
     * screenState. Each overlay returns after handling, so the screen underneath sees no keys
     * while one is open.
     */
    protected final void keyPressed(final int keyCode) {
        // Each direction, fire and soft key, and each digit 0 to 9 (codes 48 to 57) gets its own
        // power of two; any other code leaves n at 0 and adds no bit.
        int n = 0;
        switch (keyCode) {
            case -1: {
                n = 1;
                break;
            }
            case -2: {
                n = 2;
                break;
            }
            case -3: {
                n = 4;
                break;
            }
            case -4: {
                n = 8;
                break;
            }
            case -5: {
                n = 64;
                break;
            }
            case -6: {
                n = 16;
                break;
            }
            case -7: {
                n = 32;
                break;
            }
            case 48: {
                n = 128;
                break;
            }
            case 49: {
                n = 256;
                break;
            }
            case 50: {
                n = 512;
                break;
            }
            case 51: {
                n = 1024;
                break;
            }
            case 52: {
                n = 2048;
                break;
            }
            case 53: {
                n = 4096;
                break;
            }
            case 54: {
                n = 8192;
                break;
            }
            case 55: {
                n = 16384;
                break;
            }
            case 56: {
                n = 32768;
                break;
            }
            case 57: {
                n = 65536;
                break;
            }
        }
        // The bit and lastKey are recorded before the busy check, so presses during a fade are
        // still seen by KeyState and by update's polling.
        KeyState.pressed |= n;
        this.setKeyState(keyCode, true);
        // While fadeOut or fadeIn is set no screen handler runs, so no second state change can
        // start in the middle of a transition.
        if (this.isBusy()) {
            return;
        }
        if (this.settingsOpen) {
            // Two rows: 0 is volume, 1 is music on/off; up, down, 2 and 8 all flip between them.
            switch (keyCode) {
                case -1:
                case -2:
                case 50:
                case 56: {
                    if (this.menuCursor == 0) {
                        this.menuCursor = 1;
                        break;
                    }
                    this.menuCursor = 0;
                    break;
                }
                // On the volume row, left or 4 lowers volume by 20 only while it is above 0; on
                // the music row either direction toggles music.
                case -3:
                case 52: {
                    if (this.menuCursor == 0) {
                        // From volume 20 one press gives 0 and a second does nothing; values stay
                        // on multiples of 20 only if MusicPlayer.volume starts on one.
                        if (MusicPlayer.volume > 0) {
                            MusicPlayer.setVolume(MusicPlayer.volume - 20);
                        }
                        break;
                    }
                    MusicPlayer.setMusicEnabled(!MusicPlayer.isMusicEnabled());
                    break;
                }
                case -4:
                case 54: {
                    if (this.menuCursor == 0) {
                        // The bound is checked before adding, so from multiples of 20 the highest
                        // value is 100, matching the five ticks drawOptions draws.
                        if (MusicPlayer.volume < 100) {
                            MusicPlayer.setVolume(MusicPlayer.volume + 20);
                        }
                        break;
                    }
                    MusicPlayer.setMusicEnabled(!MusicPlayer.isMusicEnabled());
                    break;
                }
                // Only the right soft key closes settings; fire has no effect here.
                case -7: {
                    this.settingsOpen = false;
                    break;
                }
            }
            return;
        }
        if (this.warningOpen) {
            // Only fire or 5 dismisses the warning; every other key is swallowed.
            switch (keyCode) {
                case -5:
                case 53: {
                    this.warningOpen = false;
                    break;
                }
            }
            return;
        }
        // States 7 and 9 swallow keys here; the story in state 9 instead polls lastKey and keyDown
        // from update.
        switch (this.screenState) {
            case 0: {
                MenuScreen.handleKey(keyCode);
                break;
            }
            case 3: {
                // In-game presses go both to playKey, for scene routing and the pause key, and to
                // game.scale.setKeyInput.
                this.playKey(keyCode, true);
                this.game.scale.setKeyInput(keyCode, true);
                break;
            }
            case 1: {
                this.mainMenuKey(keyCode, true);
                break;
            }
            case 10: {
                this.pauseMenuKey(keyCode, true);
                break;
            }
            case 5: {
                this.helpKey(keyCode, true);
                break;
            }
            case 4: {
                this.introKey(true);
                break;
            }
            case 15: {
                this.newGameKey(keyCode, true);
                break;
            }
            // Quit prompt: left soft goes on to state 17, right soft returns to the main menu.
            case 8: {
                switch (keyCode) {
                    case -6: {
                        this.setState(17);
                        break;
                    }
                    case -7: {
                        this.setState(1);
                        break;
                    }
                }
                break;
            }
            case 12: {
                this.aboutKey(keyCode, true);
                break;
            }
            // State 14 calls openGameSite again on any key.
            case 14: {
                this.midlet.openGameSite();
                break;
            }
            case 13: {
                this.titleKey(keyCode, true);
                break;
            }
            case 11: {
                this.musicQuestionKey(keyCode, true);
                break;
            }
            case 7:
            case 9: {
                break;
            }
            // Game-over text: any key returns to the main menu.
            case 16: {
                this.setState(1);
                break;
            }
            // Suspend screen: only right soft resumes; any other key just repaints.
            case 18: {
                if (keyCode == -7) {
                    // Restoring screenState directly is what returns to the story (9), because
                    // setState(9) is skipped below: it would reset storyStep to -1 and start a
                    // fade, restarting the story.
                    this.screenState = (this.nextState = this.savedState);
                    GameCanvas.resumeFlag = 0;
                    // Other saved states go through setState again so their entry work reruns,
                    // such as music and game.enterGame for state 3.
                    if (this.savedState != 9) {
                        this.setState(this.savedState);
                    }
                    // Pairs with the MusicPlayer.stop in hideNotify.
                    MusicPlayer.resume();
                }
                this.repaint();
                break;
            }
            // State 17: left soft opens the site and then exits, right soft exits directly; both
            // end the MIDlet with notifyDestroyed.
            case 17: {
                switch (keyCode) {
                    case -6: {
                        this.midlet.openGameSite();
                        this.midlet.notifyDestroyed();
                        break;
                    }
                    case -7: {
                        this.midlet.notifyDestroyed();
                        break;
                    }
                }
                break;
            }
            // Back-to-menu prompt: left soft (the left-corner 是) goes to the main menu, right soft
            // (否) returns to pause.
            case 19: {
                switch (keyCode) {
                    case -6: {
                        this.setState(1);
                        break;
                    }
                    case -7: {
                        this.setState(10);
                        break;
                    }
                }
                break;
            }
            // States with no case here, such as 2 or 6, fall to Canvas.keyPressed, whose default
            // does nothing.
            default: {
                super.keyPressed(keyCode);
                break;
            }
        }
    }
    
    /**
     * Every press scrolls the about text; right soft also returns to the main menu. Releases are
     * ignored.
     */
    private void aboutKey(final int n, final boolean b) {
        if (!b) {
            return;
        }
        this.aboutText.scroll(n);
        switch (n) {
            case -7: {
                this.setState(1);
                break;
            }
        }
    }
    
    /**
     * Any press with a non-zero code leaves the title for the main menu.
     */
    private void titleKey(final int keyCode, final boolean b) {
        if (!b) {
            return;
        }
        if (keyCode != 0) {
            this.setState(1);
        }
    }
    
    /**
     * Left soft turns music on and right soft turns it off; both then go to state 0, the
     * MenuScreen.
     */
    private void musicQuestionKey(final int n, final boolean b) {
        if (!b) {
            return;
        }
        switch (n) {
            case -6: {
                MusicPlayer.setMusicEnabled(true);
                this.setState(0);
                break;
            }
            case -7: {
                MusicPlayer.setMusicEnabled(false);
                this.setState(0);
                break;
            }
        }
    }
    
    /**
     * Four rows: 0 resumes, 1 opens the settings overlay, 2 opens help, 3 asks about returning to
     * the main menu; right soft also resumes.
     */
    private void pauseMenuKey(final int n, final boolean b) {
        if (!b) {
            return;
        }
        switch (n) {
            case -1:
            case 50: {
                // Up from row 0 wraps to 3; down uses modulo, so row 3 wraps to 0.
                --this.pauseCursor;
                if (this.pauseCursor < 0) {
                    this.pauseCursor = 3;
                }
                break;
            }
            case -2:
            case 56: {
                ++this.pauseCursor;
                this.pauseCursor %= 4;
                break;
            }
            case -5:
            case 53: {
                switch (this.pauseCursor) {
                    case 0: {
                        // From the pause state setState(3) applies at once, with no fade, and
                        // applyState restarts the in-game track and calls game.enterGame.
                        this.setState(3);
                        break;
                    }
                    case 1: {
                        this.settingsOpen = true;
                        break;
                    }
                    case 2: {
                        // pendingState must be set before entering help so help's back key returns
                        // here instead of to the main menu.
                        this.pendingState = 10;
                        this.setState(5);
                        break;
                    }
                    case 3: {
                        this.setState(19);
                        break;
                    }
                }
                break;
            }
            case -7: {
                this.setState(3);
                break;
            }
        }
    }
    
    /**
     * Records the release for update's polling, then forwards it to the in-game handlers or the
     * menu handlers; states 0, 7, 18 and 14 stop here. The menu handlers all ignore releases, so
     * for them only the press side acts.
     */
    protected final void keyReleased(final int keyCode) {
        this.setKeyState(keyCode, false);
        switch (this.screenState) {
            // The empty cases fall through to the return under case 14.
            case 0: {}
            case 7: {}
            case 18: {}
            case 14: {
                return;
            }
            // In-game releases go to playKey (which passes them on to game.onKey) and
            // scale.setKeyInput, then to the active minigame by scene id: 1 by gymStage's mode, 7
            // handleSwimKey, 5 handleClimbKey, 2 by shopStage's mode, 6 dateScene.
            case 3: {
                this.playKey(keyCode, false);
                this.game.scale.setKeyInput(keyCode, false);
                if (this.game.getSceneId() == 1) {
                    switch (this.game.gymStage.getMode()) {
                        case 1: {
                            this.game.gymStage.onComboTap(keyCode, false);
                            break;
                        }
                        case 2: {
                            this.game.gymStage.onTreadmillKey(keyCode, false);
                            break;
                        }
                        case 3: {
                            this.game.gymStage.onSaunaKey(keyCode, false);
                            break;
                        }
                        case 4: {
                            this.game.gymStage.onArmKey(keyCode, false);
                            break;
                        }
                    }
                    break;
                }
                if (this.game.getSceneId() == 7) {
                    // handleSwimKey takes no pressed flag, so it is called for both press and
                    // release.
                    this.game.scale.handleSwimKey(keyCode);
                    break;
                }
                if (this.game.getSceneId() == 5) {
                    this.game.scale.handleClimbKey(keyCode, false);
                    break;
                }
                if (this.game.getSceneId() == 2) {
                    switch (this.game.shopStage.getMode()) {
                        case 1: {
                            this.game.scale.handleFishingKey(keyCode, false);
                            break;
                        }
                        case 2: {
                            this.game.scale.handleContestKey(keyCode, false);
                            break;
                        }
                        default: {
                            this.game.shopStage.handleKey(keyCode, false);
                            break;
                        }
                    }
                    break;
                }
                if (this.game.getSceneId() == 6) {
                    this.game.dateScene.onKey(keyCode, false);
                    break;
                }
                break;
            }
            case 1: {
                this.mainMenuKey(keyCode, false);
                break;
            }
            case 10: {
                this.pauseMenuKey(keyCode, false);
                break;
            }
            case 5: {
                this.helpKey(keyCode, false);
                break;
            }
            case 4: {
                this.introKey(false);
                break;
            }
            case 15: {
                this.newGameKey(keyCode, false);
                break;
            }
            case 12: {
                this.aboutKey(keyCode, false);
                break;
            }
            case 13: {
                this.titleKey(keyCode, false);
                break;
            }
            case 11: {
                this.musicQuestionKey(keyCode, false);
                break;
            }
        }
    }
    
    /**
     * Runs the two pages of state 15. On the first, row 0 continues and row 1 opens the delete
     * confirmation; on the second, row 0 cancels back to the first page and row 1 erases the save
     * and starts over.
     */
    private void newGameKey(final int keyCode, final boolean b) {
        if (!b) {
            return;
        }
        if (this.newGameChoice == 0) {
            switch (keyCode) {
                case -1:
                case -2:
                case 50:
                case 56: {
                    // With two rows, incrementing modulo 2 toggles, so up and down behave the
                    // same.
                    ++this.choiceIndex;
                    this.choiceIndex %= 2;
                    break;
                }
                case -5:
                case 53: {
                    if (this.choiceIndex == 0) {
                        // startGame runs before hasSaveData is checked; with saved data play
                        // resumes in state 3, otherwise the story begins.
                        this.game.startGame();
                        if (WeightGame.hasSaveData()) {
                            this.setState(3);
                            break;
                        }
                        this.setState(9);
                        this.storyStep = -1;
                        break;
                    }
                    this.newGameChoice = 1;
                    this.choiceIndex = 0;
                    break;
                }
                // Back returns to the main menu and resets the dialog to its first page.
                case -7: {
                    this.setState(1);
                    this.newGameChoice = 0;
                    break;
                }
            }
            return;
        }
        if (this.newGameChoice == 1) {
            switch (keyCode) {
                case -1:
                case -2:
                case 50:
                case 56: {
                    ++this.choiceIndex;
                    this.choiceIndex %= 2;
                    break;
                }
                case -5:
                case 53: {
                    if (this.choiceIndex == 0) {
                        this.newGameChoice = 0;
                        this.choiceIndex = 0;
                        break;
                    }
                    // The record store "jianfei" is deleted before startGame runs; any failure,
                    // such as RecordStoreNotFoundException when no store exists, is printed and
                    // the new game still starts.
                    try {
                        RecordStore.deleteRecordStore("jianfei");
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    this.game.startGame();
                    this.setState(9);
                    this.newGameChoice = 0;
                    break;
                }
            }
        }
    }
    
    /**
     * Every press scrolls the help text; only right soft leaves, to the pause menu when
     * pendingState is 10 and to the main menu otherwise.
     */
    private void helpKey(final int n, final boolean b) {
        if (!b) {
            return;
        }
        this.helpText.scroll(n);
        switch (n) {
            case -7: {
                if (this.pendingState == 10) {
                    this.setState(this.pendingState);
                    // Cleared so a later visit from the main menu does not return to pause.
                    this.pendingState = -1;
                    break;
                }
                this.setState(1);
                break;
            }
            default: {
                return;
            }
        }
    }
    
    /**
     * Keys are ignored until the intro reaches phase 4, its looping title scene; then any press
     * opens the main menu.
     */
    private void introKey(final boolean b) {
        if (!b) {
            return;
        }
        if (this.introScreen.phase == 4) {
            this.setState(1);
        }
    }
    
    /**
     * Digits 1 to 6, or fire for 1, pick menu items directly; there is no cursor. Starting with no
     * save begins a new game and the story; with a save it opens the continue/new dialog.
     */
    private void mainMenuKey(final int keyCode, final boolean b) {
        if (!b) {
            return;
        }
        switch (keyCode) {
            case -5:
            case 49: {
                if (!WeightGame.hasSaveData()) {
                    this.game.startGame();
                    this.setState(9);
                    break;
                }
                this.setState(15);
                break;
            }
            case 50: {
                this.setState(5);
                break;
            }
            // Opens the settings overlay on top of the menu without changing state.
            case 51: {
                this.settingsOpen = true;
                break;
            }
            case 52: {
                this.midlet.openGameSite();
                break;
            }
            case 53: {
                this.setState(12);
                break;
            }
            case 54: {
                this.setState(8);
                break;
            }
        }
    }
    
    /**
     * Passes every in-game key to game.onKey, then, for presses only, to the active scene's
     * handler. Right soft opens the pause menu from scene 0, from scene 1 in mode 0 and from scene
     * 2 in mode 0; in the other modes it goes to the minigame instead.
     */
    private void playKey(final int n, final boolean b) {
        this.game.onKey(n, b);
        if (!b) {
            return;
        }
        if (this.game.getSceneId() == 1) {
            switch (this.game.gymStage.getMode()) {
                case 1: {
                    this.game.gymStage.onComboTap(n, true);
                    break;
                }
                case 2: {
                    this.game.gymStage.onTreadmillKey(n, true);
                    break;
                }
                case 3: {
                    this.game.gymStage.onSaunaKey(n, true);
                    break;
                }
                case 4: {
                    this.game.gymStage.onArmKey(n, true);
                    break;
                }
                case 0: {
                    switch (n) {
                        case -7: {
                            this.setState(10);
                            break;
                        }
                    }
                }
            }
            return;
        }
        if (this.game.getSceneId() == 7) {
            this.game.scale.handleSwimKey(n);
            return;
        }
        if (this.game.getSceneId() == 5) {
            this.game.scale.handleClimbKey(n, true);
            return;
        }
        if (this.game.getSceneId() == 2) {
            switch (this.game.shopStage.getMode()) {
                case 1: {
                    this.game.scale.handleFishingKey(n, true);
                    break;
                }
                case 2: {
                    this.game.scale.handleContestKey(n, true);
                    break;
                }
                case 0: {
                    this.game.shopStage.handleKey(n, true);
                    switch (n) {
                        case -7: {
                            this.setState(10);
                            break;
                        }
                    }
                    break;
                }
                default: {
                    this.game.shopStage.handleKey(n, true);
                    break;
                }
            }
            return;
        }
        if (this.game.getSceneId() == 6) {
            this.game.dateScene.onKey(n, true);
            return;
        }
        if (this.game.getSceneId() == 0) {
            switch (n) {
                case -7: {
                    this.setState(10);
                    break;
                }
            }
        }
    }
    
    /**
     * Nothing happens on show; play only resumes when right soft is pressed on the suspend screen.
     */
    public final void showNotify() {
    }
    
    /**
     * When the canvas is hidden, remembers the current state, switches to the suspend screen and
     * stops music. The guard keeps a second hide from overwriting savedState with 18.
     */
    public final void hideNotify() {
        if (this.screenState == 18) {
            return;
        }
        this.savedState = this.screenState;
        this.nextState = 18;
        this.screenState = 18;
        MusicPlayer.stop();
    }
    
    /**
     * Draws the current state into the back buffer, then the overlays in a fixed order (settings,
     * warning, fade bars) so the fade covers everything, and finally copies the buffer to the
     * screen.
     */
    protected final void paint(final Graphics graphics) {
        final Graphics backGraphics = this.backGraphics;
        // Small bold system font, set on the buffer at every paint.
        final Font font = Font.getFont(0, 1, 8);
        this.backGraphics.setFont(font);
        switch (this.screenState) {
            // State 7 draws nothing, leaving the previous buffer contents on screen.
            case 7: {
                break;
            }
            case 0: {
                MenuScreen.paint(backGraphics);
                break;
            }
            case 1: {
                this.drawMainMenu(backGraphics);
                break;
            }
            case 3: {
                this.drawScene(backGraphics);
                break;
            }
            // The TitleScreen is created lazily on the first paint in state 4. Its animation is
            // driven by painting, not by update: each paint draws the current phase and increments
            // frame at the end, and when frame reaches a limit the phase changes and frame is set
            // to -1, so the final increment makes it 0.
            case 4: {
                if (this.introScreen == null) {
                    this.introScreen = new TitleScreen(this);
                }
                final Graphics graphics3 = backGraphics;
                final TitleScreen titleScreen = this.introScreen;
                // Phase -3: a grid three cells wide and four tall of 6-pixel outlines at 8-pixel
                // pitch, three of them filled, plus logo pieces. Cell index c maps to column c % 3
                // and row c / 3, so 3 is (0,1), 7 is (1,2) and 5 is (2,1).
                if (titleScreen.phase == -3) {
                    graphics3.setColor(16777215);
                    graphics3.fillRect(0, 0, titleScreen.game.screenSize[0], titleScreen.game.screenSize[1]);
                    graphics3.setColor(12895430);
                    for (int n = 0; n < 4; ++n) {
                        for (int n2 = 0; n2 < 3; ++n2) {
                            graphics3.drawRect(titleScreen.game.center[0] - 36 + (n2 << 3), titleScreen.game.center[1] - 73 + (n << 3), 6, 6);
                        }
                    }
                    final int[] array = { 3, 7, 5 };
                    // On frames 10, 11 and 12, one filled cell in turn, index frame - 10, is left
                    // out.
                    if (titleScreen.frame >= 10 && titleScreen.frame <= 12) {
                        array[titleScreen.frame - 10] = -1;
                    }
                    graphics3.setColor(15089303);
                    for (int n3 = 0; n3 < 3; ++n3) {
                        if (array[n3] != -1) {
                            graphics3.fillRect(titleScreen.game.center[0] - 36 + (array[n3] % 3 << 3), titleScreen.game.center[1] - 73 + (array[n3] / 3 << 3), 6, 6);
                        }
                    }
                    // Each pair of logo pieces shifts a few pixels on its own frame, 10, 11 or 12,
                    // giving a bounce that runs left to right.
                    if (titleScreen.frame != 10) {
                        graphics3.drawImage(titleScreen.logoImages[1], titleScreen.game.center[0] - 68, titleScreen.game.center[1] + 19, 0);
                        graphics3.drawImage(titleScreen.logoImages[0], titleScreen.game.center[0] - 68, titleScreen.game.center[1] - 17, 0);
                    }
                    else {
                        graphics3.drawImage(titleScreen.logoImages[1], titleScreen.game.center[0] - 68, titleScreen.game.center[1] + 23, 0);
                        graphics3.drawImage(titleScreen.logoImages[0], titleScreen.game.center[0] - 68, titleScreen.game.center[1] - 22, 0);
                    }
                    if (titleScreen.frame != 11) {
                        graphics3.drawImage(titleScreen.logoImages[7], titleScreen.game.center[0] - 28, titleScreen.game.center[1] + 34, 0);
                        graphics3.drawImage(titleScreen.logoImages[6], titleScreen.game.center[0] - 28, titleScreen.game.center[1] - 4, 0);
                    }
                    else {
                        graphics3.drawImage(titleScreen.logoImages[7], titleScreen.game.center[0] - 28, titleScreen.game.center[1] + 38, 0);
                        graphics3.drawImage(titleScreen.logoImages[6], titleScreen.game.center[0] - 28, titleScreen.game.center[1] - 9, 0);
                    }
                    // From frame 25 the right-hand pair switches to images 4 and 3.
                    if (titleScreen.frame != 12 && titleScreen.frame < 25) {
                        graphics3.drawImage(titleScreen.logoImages[5], titleScreen.game.center[0] + 12, titleScreen.game.center[1] + 19, 0);
                        graphics3.drawImage(titleScreen.logoImages[2], titleScreen.game.center[0] + 12, titleScreen.game.center[1] - 17, 0);
                    }
                    else if (titleScreen.frame == 12) {
                        graphics3.drawImage(titleScreen.logoImages[5], titleScreen.game.center[0] + 11, titleScreen.game.center[1] + 23, 0);
                        graphics3.drawImage(titleScreen.logoImages[2], titleScreen.game.center[0] + 11, titleScreen.game.center[1] - 22, 0);
                    }
                    else {
                        graphics3.drawImage(titleScreen.logoImages[4], titleScreen.game.center[0] + 12, titleScreen.game.center[1] + 22, 0);
                        graphics3.drawImage(titleScreen.logoImages[3], titleScreen.game.center[0] + 7, titleScreen.game.center[1] - 24, 0);
                    }
                    if (titleScreen.frame > 13) {
                        graphics3.drawImage(titleScreen.logoImages[8], titleScreen.game.center[0] - 6, titleScreen.game.center[1] - 61, 0);
                    }
                    if (titleScreen.frame > 14) {
                        graphics3.drawImage(titleScreen.logoImages[9], titleScreen.game.center[0] + 6, titleScreen.game.center[1] - 61, 0);
                    }
                    if (titleScreen.frame > 15) {
                        graphics3.drawImage(titleScreen.logoImages[10], titleScreen.game.center[0] + 18, titleScreen.game.center[1] - 60, 0);
                    }
                    if (titleScreen.frame > 23) {
                        graphics3.drawImage(titleScreen.logoImages[12], titleScreen.game.center[0] + 58, titleScreen.game.center[1] - 21, 0);
                    }
                    if (titleScreen.frame > 25) {
                        graphics3.drawImage(titleScreen.logoImages[11], titleScreen.game.center[0] + 30, titleScreen.game.center[1] - 52, 0);
                    }
                    // At frame 32 the phase ends and the logo images and array are released; no
                    // later phase here reads logoImages.
                    if (titleScreen.frame == 32) {
                        ++titleScreen.phase;
                        for (int n4 = 0; n4 < titleScreen.logoImages.length; ++n4) {
                            titleScreen.logoImages[n4] = null;
                        }
                        titleScreen.logoImages = null;
                        titleScreen.frame = -1;
                    }
                }
                else if (titleScreen.phase == -2) {
                    graphics3.setColor(16777215);
                    graphics3.fillRect(0, 0, titleScreen.game.screenSize[0], titleScreen.game.screenSize[1]);
                    if (titleScreen.frame < 10) {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/logo_sj/000.png"), (titleScreen.game.center[0] - 37) / 10 * titleScreen.frame, titleScreen.game.center[1] - 60, 6);
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/logo_sj/001.png"), titleScreen.game.center[0] + 37 + (titleScreen.game.center[0] - 37) / 10 * (10 - titleScreen.frame), titleScreen.game.center[1] - 60, 10);
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/logo_sj/002.png"), titleScreen.game.center[0], (titleScreen.game.center[1] - 98) / 10 * titleScreen.frame, 17);
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/logo_sj/003.png"), titleScreen.game.center[0], titleScreen.game.center[1] - 21 + (titleScreen.game.screenSize[1] - (titleScreen.game.center[1] - 21)) / 10 * (10 - titleScreen.frame), 33);
                    }
                    else {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/logo_sj/000.png"), titleScreen.game.center[0] - 37, titleScreen.game.center[1] - 60, 6);
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/logo_sj/001.png"), titleScreen.game.center[0] + 37, titleScreen.game.center[1] - 60, 10);
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/logo_sj/002.png"), titleScreen.game.center[0], titleScreen.game.center[1] - 98, 17);
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/logo_sj/003.png"), titleScreen.game.center[0], titleScreen.game.center[1] - 21, 33);
                    }
                    if (titleScreen.frame >= 8) {
                        if (titleScreen.frame < 11) {
                            // Frames 8 to 10 count the suffix down 3, 2, 1 through 11 - frame;
                            // from frame 11 the 0 image stays.
                            graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/logo_sj/004").append(11 - titleScreen.frame).append(".png").toString()), titleScreen.game.center[0] - 1, titleScreen.game.center[1] - 60, 3);
                        }
                        else {
                            graphics3.drawImage(ImageLoader.loadCachedImage("image/logo_sj/0040.png"), titleScreen.game.center[0] - 1, titleScreen.game.center[1] - 60, 3);
                        }
                    }
                    if (titleScreen.frame >= 12) {
                        if (titleScreen.frame < 15) {
                            graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/logo_sj/005").append(15 - titleScreen.frame).append(".png").toString()), titleScreen.game.center[0], titleScreen.game.center[1], 3);
                        }
                        else {
                            graphics3.drawImage(ImageLoader.loadCachedImage("image/logo_sj/0050.png"), titleScreen.game.center[0], titleScreen.game.center[1], 3);
                        }
                    }
                    // This slot counts 006 down on frames 15 to 17, holds 0060 to frame 25, counts
                    // up 0, 1, 2 on frames 26 to 28 through frame - 26, and from 28 the 007 images
                    // take over; on frame 28 both are drawn.
                    if (titleScreen.frame >= 15 && titleScreen.frame <= 28) {
                        if (titleScreen.frame < 18) {
                            graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/logo_sj/006").append(18 - titleScreen.frame).append(".png").toString()), titleScreen.game.center[0], titleScreen.game.center[1] + 65, 3);
                        }
                        else if (titleScreen.frame > 25) {
                            graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/logo_sj/006").append(titleScreen.frame - 26).append(".png").toString()), titleScreen.game.center[0], titleScreen.game.center[1] + 65, 3);
                        }
                        else {
                            graphics3.drawImage(ImageLoader.loadCachedImage("image/logo_sj/0060.png"), titleScreen.game.center[0], titleScreen.game.center[1] + 65, 3);
                        }
                    }
                    if (titleScreen.frame >= 28) {
                        if (titleScreen.frame < 31) {
                            graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/logo_sj/007").append(31 - titleScreen.frame).append(".png").toString()), titleScreen.game.center[0], titleScreen.game.center[1] + 65, 3);
                        }
                        else {
                            graphics3.drawImage(ImageLoader.loadCachedImage("image/logo_sj/0070.png"), titleScreen.game.center[0], titleScreen.game.center[1] + 65, 3);
                        }
                    }
                    // Phase -2 lasts until frame 37; phase -1 then shows a centered logo for 15
                    // frames before jumping to phase 3.
                    if (titleScreen.frame >= 37) {
                        titleScreen.phase = -1;
                        titleScreen.frame = -1;
                    }
                }
                else if (titleScreen.phase == -1) {
                    graphics3.setColor(16777215);
                    graphics3.fillRect(0, 0, titleScreen.game.screenSize[0], titleScreen.game.screenSize[1]);
                    graphics3.drawImage(ImageLoader.loadCachedImage("image/ad_logo.png"), titleScreen.game.center[0], titleScreen.game.center[1], 3);
                    if (titleScreen.frame >= 15) {
                        titleScreen.phase = 3;
                        titleScreen.frame = -1;
                    }
                }
                else if (titleScreen.phase == 3) {
                    for (int n5 = 0; n5 < 3; ++n5) {
                        graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/bg_1_").append(n5).append(".png").toString()), n5 * 80, 0, 0);
                    }
                    graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/title_").append(10 + titleScreen.game.titleVariant).append(".png").toString()), titleScreen.game.center[0], titleScreen.game.center[1] + 12, 3);
                    graphics3.drawImage(ImageLoader.loadCachedImage("image/title/title_12.png"), titleScreen.game.center[0], titleScreen.game.center[1] - 9, 3);
                    // The sparkle count falls with frame: 40 - 5 * frame below 7 (40 at 0, 10 at
                    // 6), then 14 - frame (7 at 7, 2 at 12), each at a random spot.
                    if (titleScreen.frame < 7) {
                        for (int n6 = 0; n6 < 40 - titleScreen.frame * 5; ++n6) {
                            graphics3.drawImage(titleScreen.titleImages[ImageLoader.randomInt(2)], ImageLoader.randomInt(titleScreen.game.screenSize[0]), ImageLoader.randomInt(titleScreen.game.screenSize[1]), 3);
                        }
                    }
                    else {
                        for (int n7 = 0; n7 < 14 - titleScreen.frame; ++n7) {
                            graphics3.drawImage(titleScreen.titleImages[ImageLoader.randomInt(2)], ImageLoader.randomInt(titleScreen.game.screenSize[0]), ImageLoader.randomInt(titleScreen.game.screenSize[1]), 3);
                        }
                    }
                    ++titleScreen.frame;
                    if (titleScreen.frame > 12) {
                        ++titleScreen.phase;
                        titleScreen.frame = -1;
                    }
                }
                else if (titleScreen.phase == 4) {
                    for (int n8 = 0; n8 < 3; ++n8) {
                        graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/bg_1_").append(n8).append(".png").toString()), n8 * 80, 0, 0);
                    }
                    graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/title_").append(10 + titleScreen.game.titleVariant).append(".png").toString()), titleScreen.game.center[0], titleScreen.game.center[1] + 12, 3);
                    // The logo bounces in over frames 0 to 3 with x offsets -56, -82, -75 and -68,
                    // then rests at -75.
                    if (titleScreen.frame == 0) {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/title/title_14.png"), titleScreen.game.center[0] - 56, titleScreen.game.center[1] + 63, 20);
                    }
                    else if (titleScreen.frame == 1) {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/title/title_14.png"), titleScreen.game.center[0] - 82, titleScreen.game.center[1] + 63, 20);
                    }
                    else if (titleScreen.frame == 2) {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/title/title_14.png"), titleScreen.game.center[0] - 75, titleScreen.game.center[1] + 63, 20);
                    }
                    else if (titleScreen.frame == 3) {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/title/title_14.png"), titleScreen.game.center[0] - 68, titleScreen.game.center[1] + 63, 20);
                    }
                    else {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/title/title_14.png"), titleScreen.game.center[0] - 75, titleScreen.game.center[1] + 63, 20);
                    }
                    graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/title_").append(16 - titleScreen.game.titleVariant).append(".png").toString()), titleScreen.anchorX[0], titleScreen.game.center[1] - 141, 20);
                    graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/title_").append(16 - titleScreen.game.titleVariant).append(".png").toString()), titleScreen.anchorX[1], titleScreen.game.center[1] - 111, 20);
                    graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/title_").append(15 + titleScreen.game.titleVariant).append(".png").toString()), titleScreen.anchorX[2], titleScreen.game.center[1] - 149, 20);
                    for (int n9 = 0; n9 < 3; ++n9) {
                        titleScreen.anchorX[n9] -= 25;
                        if (titleScreen.anchorX[n9] < 0) {
                            titleScreen.anchorX[n9] = titleScreen.game.screenSize[0] + titleScreen.anchorX[n9];
                        }
                    }
                    // Character frames repeat every 6 paints as chr_0, 1, 2, 0, 3, 4, while the pd
                    // images cycle 1 to 4.
                    if (titleScreen.frame % 6 == 0) {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/mini3/chr_0.png"), titleScreen.game.center[0] - 29, titleScreen.game.center[1] - 48, 36);
                    }
                    else if (titleScreen.frame % 6 == 1) {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/mini3/chr_1.png"), titleScreen.game.center[0] - 29, titleScreen.game.center[1] - 48, 36);
                    }
                    else if (titleScreen.frame % 6 == 2) {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/mini3/chr_2.png"), titleScreen.game.center[0] - 29, titleScreen.game.center[1] - 48, 36);
                    }
                    else if (titleScreen.frame % 6 == 3) {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/mini3/chr_0.png"), titleScreen.game.center[0] - 29, titleScreen.game.center[1] - 48, 36);
                    }
                    else if (titleScreen.frame % 6 == 4) {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/mini3/chr_3.png"), titleScreen.game.center[0] - 29, titleScreen.game.center[1] - 48, 36);
                    }
                    else {
                        graphics3.drawImage(ImageLoader.loadCachedImage("image/mini3/chr_4.png"), titleScreen.game.center[0] - 29, titleScreen.game.center[1] - 48, 36);
                    }
                    graphics3.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/event3/pd_").append(1 + titleScreen.frame % 4).append(".png").toString()), titleScreen.game.center[0] + 22, titleScreen.game.center[1] - 49, 36);
                    graphics3.drawImage(ImageLoader.loadCachedImage("image/title/title_12.png"), titleScreen.game.center[0], titleScreen.game.center[1] - 9, 3);
                    graphics3.drawImage(ImageLoader.loadCachedImage("image/title/title_13.png"), titleScreen.game.center[0], titleScreen.game.center[1] + 115, 17);
                    graphics3.drawImage(ImageLoader.loadCachedImage("image/etc/grb.png"), titleScreen.game.screenSize[0] - 2, 2, 24);
                    graphics3.drawImage(ImageLoader.loadCachedImage("image/etc/grb0.png"), titleScreen.game.center[0], titleScreen.game.screenSize[1] - 1, 33);
                }
                ++titleScreen.frame;
                break;
            }
            // Help and about share a layout: background, a panel 200 rows tall from y 10, the
            // paged text centered at x 120, and a back label anchored right and bottom (40).
            case 5: {
                final Graphics graphics4 = backGraphics;
                graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.BG_IMAGE), 0, 0, 0);
                drawButtonPanel(10, 200, graphics4);
                graphics4.setColor(16213825);
                this.helpText.setLayout(120, 60, 0, true, 0);
                this.helpText.paint(17, graphics4);
                graphics4.drawString("返回", 195, 275, 40);
                break;
            }
            // The continue/new dialog is drawn over the main menu.
            case 15: {
                this.drawMainMenu(backGraphics);
                final Graphics graphics5 = backGraphics;
                switch (this.newGameChoice) {
                    case 0: {
                        final int stringWidth = graphics5.getFont().stringWidth("继续游戏");
                        drawPanel(45, 80, 40, graphics5);
                        graphics5.setColor(16776960);
                        // The yellow highlight covers row choiceIndex: both labels meet at y 160,
                        // one anchored at its bottom (33), one at its top (17), so row 0 spans 160
                        // - fontHeight to 160 and row 1 spans 160 to 160 + fontHeight.
                        graphics5.fillRect(120 - stringWidth / 2, 160 - GameCanvas.fontHeight + this.choiceIndex * GameCanvas.fontHeight, stringWidth, GameCanvas.fontHeight);
                        graphics5.setColor(16213825);
                        graphics5.drawString("继续游戏", 120, 160, 33);
                        graphics5.drawString("新游戏", 120, 160, 17);
                        graphics5.drawImage(ImageLoader.loadCachedImage(ImageLoader.SELECT_CURSOR), 120 - stringWidth / 2 + this.shakeOffset - 10, 160 - GameCanvas.fontHeight + this.shakeOffset + this.choiceIndex * GameCanvas.fontHeight - 10, 0);
                        break;
                    }
                    case 1: {
                        final int stringWidth2 = graphics5.getFont().stringWidth("新游戏");
                        // Estimated line count of the warning wrapped to 180 pixels: width / 180 +
                        // 1, so a 400-pixel text counts as 3 lines.
                        final int n10 = graphics5.getFont().stringWidth("开始新游戏将删除已有存档,是否确定删除?") / 180 + 1;
                        drawButtonPanel(20, 180, graphics5);
                        graphics5.setColor(16776960);
                        // Same highlight scheme as the first page, but the labels meet at 100 +
                        // (lines + 2) * fontHeight, so row 0 starts one fontHeight above that
                        // point.
                        graphics5.fillRect(120 - stringWidth2 / 2, 100 + (n10 + 1) * GameCanvas.fontHeight + this.choiceIndex * GameCanvas.fontHeight, stringWidth2, GameCanvas.fontHeight);
                        graphics5.setColor(16213825);
                        ImageLoader.drawWrappedText("开始新游戏将删除已有存档,是否确定删除?", 120, 100 + n10, 180, 16213825, 17, graphics5);
                        graphics5.drawString("取消", 120, 100 + (n10 + 2) * GameCanvas.fontHeight, 33);
                        graphics5.drawString("新游戏", 120, 100 + (n10 + 2) * GameCanvas.fontHeight, 17);
                        graphics5.drawImage(ImageLoader.loadCachedImage(ImageLoader.SELECT_CURSOR), 120 - stringWidth2 / 2 + this.shakeOffset - 10, 100 + (n10 + 1) * GameCanvas.fontHeight + this.shakeOffset + this.choiceIndex * GameCanvas.fontHeight - 10, 0);
                        break;
                    }
                }
                // shakeOffset alternates between -3 and 0 with frameTick parity, jiggling the
                // cursor.
                if (GameCanvas.frameTick % 2L == 0L) {
                    this.shakeOffset = -3;
                    break;
                }
                this.shakeOffset = 0;
                break;
            }
            case 16: {
                backGraphics.setColor(0);
                backGraphics.fillRect(0, 0, 240, 320);
                backGraphics.setColor(16777215);
                backGraphics.drawString("游戏结束 ...", 120, 160, 17);
                break;
            }
            case 17: {
                MenuScreen.paintAlt(backGraphics);
                break;
            }
            // The prompt flashes red on every third frameTick and is white otherwise.
            case 18: {
                backGraphics.setColor(0);
                backGraphics.fillRect(0, 0, 240, 320);
                backGraphics.setColor((GameCanvas.frameTick % 3L == 0L) ? 16711680 : 16777215);
                backGraphics.drawString("按右软键继续", 120, 160, 17);
                break;
            }
            // The live scene is drawn underneath; drawPauseMenu then advances its cursor animation
            // once per paint.
            case 10: {
                this.drawScene(backGraphics);
                this.drawPauseMenu(backGraphics);
                break;
            }
            case 12: {
                final Graphics graphics8 = backGraphics;
                graphics8.drawImage(ImageLoader.loadCachedImage(ImageLoader.BG_IMAGE), 0, 0, 0);
                drawButtonPanel(10, 200, graphics8);
                graphics8.setColor(16213825);
                this.aboutText.setLayout(120, 60, 0, true, 0);
                this.aboutText.paint(17, graphics8);
                graphics8.drawString("返回", 195, 275, 40);
                break;
            }
            case 14: {
                this.drawMainMenu(backGraphics);
                break;
            }
            case 9: {
                this.drawStory(backGraphics);
                break;
            }
            case 19: {
                backGraphics.setColor(0);
                backGraphics.fillRect(0, 0, 240, 320);
                backGraphics.setColor(16777215);
                backGraphics.drawString("是否返回主菜单", 120, 160, 33);
                // 是 and 否 sit in the bottom-left and bottom-right corners (anchors 36 and 40),
                // above the left and right soft keys that answer them.
                backGraphics.drawString("是", 0, 320, 36);
                backGraphics.drawString("否", 240, 320, 40);
                break;
            }
            case 8: {
                final Graphics graphics10 = backGraphics;
                graphics10.drawImage(ImageLoader.loadCachedImage(ImageLoader.BG_IMAGE), 0, 0, 0);
                drawButtonPanel(80, 50, graphics10);
                graphics10.setColor(16213825);
                graphics10.drawString("是否退出?", 120, 140, 33);
                graphics10.drawImage(ImageLoader.loadCachedImage(ImageLoader.NO_BUTTON), 75, 170, 0);
                graphics10.drawImage(ImageLoader.loadCachedImage(ImageLoader.YES_BUTTON), 150, 170, 0);
                break;
            }
            case 11: {
                final Graphics graphics11 = backGraphics;
                backGraphics.setColor(0);
                graphics11.fillRect(0, 0, 240, 320);
                graphics11.setColor(16777215);
                graphics11.drawString("是否开启音乐？", 120, 160, 33);
                graphics11.drawString("是", 10, 310, 36);
                graphics11.drawString("否", 230, 310, 40);
                break;
            }
            case 13: {
                this.drawTitle(backGraphics);
                break;
            }
        }
        // Overlays come after the state's drawing so they sit on top; settings covers the screen
        // with its own background.
        if (this.settingsOpen) {
            this.drawOptions(backGraphics);
        }
        // The warning redraws the game scene first, so it looks the same whatever state is
        // underneath.
        if (this.warningOpen) {
            this.drawScene(backGraphics);
            drawButtonPanel(10, 200, backGraphics);
            backGraphics.setColor(16213825);
            this.warningText.setLayout(120, 60, 0, true, 0);
            this.warningText.paint(17, backGraphics);
        }
        // Two black bars grow inward from both edges: at fadeAmount 60 they cover x 0 to 60 and
        // 180 to 240, and at 120 they meet and the screen is black.
        if (this.fadeOut || this.fadeIn) {
            backGraphics.setColor(0);
            backGraphics.fillRect(0, 0, this.fadeAmount, 320);
            backGraphics.fillRect(240 - this.fadeAmount, 0, 120, 320);
        }
        // Anchor 20 is top-left, so the buffer lands at the screen origin.
        graphics.drawImage(this.backBuffer, 0, 0, 20);
    }
    
    /**
     * Draws the settings panel: a five-tick volume bar filled with volume / 20 buttons (100 fills
     * all five, 40 fills two), the music icon, and a cursor beside row menuCursor, rows 35 pixels
     * apart.
     */
    private void drawOptions(final Graphics graphics) {
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.BG_IMAGE), 0, 0, 0);
        drawPanel(45, 80, 40, graphics);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_BAR), 80, 140, 0);
        for (int i = 0; i < 5; ++i) {
            graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_TICK), 118 + (i << 3), 143, 0);
        }
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.CURSOR_LEFT), 110, 142, 0);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.CURSOR_RIGHT), 158, 142, 0);
        for (int j = 0; j < MusicPlayer.volume / 20; ++j) {
            graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_BUTTON), 118 + (j << 3), 142, 0);
        }
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_FRAME), 80, 180, 0);
        // Icon suffix 0 when music is on, 1 when it is off.
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SOUND_ICON_PREFIX + ((!MusicPlayer.isMusicEnabled()) ? 1 : 0)), 127, 183, 0);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.CURSOR_LEFT), 110, 182, 0);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.CURSOR_RIGHT), 158, 182, 0);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SELECT_CURSOR), 70 + this.shakeOffset, 130 + this.shakeOffset + this.menuCursor * 35, 0);
        graphics.drawString("返回", 125, 215, 0);
        // shakeOffset rises on every third frameTick and wraps at 3, so the cursor creeps 0, 1, 2
        // pixels right and down.
        if (GameCanvas.frameTick % 3L == 0L) {
            ++this.shakeOffset;
        }
        this.shakeOffset %= 3;
    }
    
    /**
     * Draws a framed panel at a fixed place: top at (45, 80), 40 middle strips 2 pixels apart from
     * y 130 to 208, bottom at (45, 210).
     */
    private static void drawPanel(final int n, final int n2, final int n3, final Graphics graphics) {
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.PANEL_TOP), 45, 80, 0);
        for (int i = 0; i < 40; ++i) {
            graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.PANEL_MID), 61, 130 + (i << 1), 0);
        }
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.PANEL_BOTTOM), 45, 210, 0);
    }
    
    /**
     * All in-game drawing is done by the game model.
     */
    private void drawScene(final Graphics graphics) {
        this.game.paint(graphics);
    }
    
    /**
     * Draws the six numbered items at fixed centers (anchor 3, centered both ways) around a
     * sleeping figure picked by animStep; the first item's box alternates with blinkFrame.
     */
    private void drawMainMenu(final Graphics graphics) {
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.BG_IMAGE), 0, 0, 0);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM1_BOX_PREFIX + this.blinkFrame), 120, 85, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM1_NUM), 120, 68, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM1_TEXT), 120, 88, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM_BOX), 183, 139, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM2_NUM), 183, 119, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM2_TEXT), 183, 139, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM_BOX), 182, 214, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM3_NUM), 182, 194, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM3_TEXT), 182, 214, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM_BOX), 119, 251, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM4_NUM), 119, 231, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM4_TEXT), 119, 251, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM_BOX), 53, 212, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM5_NUM), 53, 192, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM5_TEXT), 53, 212, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM_BOX), 52, 138, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM6_NUM), 52, 118, 3);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.MENU_ITEM6_TEXT), 52, 138, 3);
        // The figure is centered by taking its own width from the screen width and halving; the
        // image is looked up twice, once to draw and once for its width.
        graphics.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/sleep/schr_r").append(this.animStep).append(".png").toString()), (this.screenSize[0] - ImageLoader.loadCachedImage(new StringBuffer().append("image/sleep/schr_r").append(this.animStep).append(".png").toString()).getWidth()) / 2, this.screenSize[1] / 2 - 50, 0);
        graphics.setColor(4140);
        graphics.fillRect(105, 150, 30, 40);
    }
    
    /**
     * Cuts four 141x38 rows from WHEEL_STRIP, row i at source y i * 38, and stacks them 50 pixels
     * apart from y 80; the cursor beside row pauseCursor cycles through five frames, one per
     * paint.
     */
    private void drawPauseMenu(final Graphics graphics) {
        drawButtonPanel(20, 200, graphics);
        for (int i = 0; i < 4; ++i) {
            graphics.drawRegion(ImageLoader.loadCachedImage(ImageLoader.WHEEL_STRIP), 0, i * 38, 141, 38, 0, 120, 80 + i * 50, 17);
        }
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SCROLL_PREFIX + this.scrollIndex), 40, 125 + this.pauseCursor * 50, 33);
        ++this.scrollIndex;
        this.scrollIndex %= 5;
    }
    
    /**
     * Draws a panel centered at x 120: the top image at y n, n2 one-pixel rows starting 51 below
     * it, then the bottom. For (10, 200) the rows fill y 61 to 260 and the bottom sits at 261.
     */
    private static void drawButtonPanel(final int n, final int n2, final Graphics graphics) {
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.LIST_TOP), 120, n, 17);
        for (int i = 0; i < n2; ++i) {
            graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.LIST_ROW), 120, n + 51 + i, 17);
        }
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.LIST_BOTTOM), 120, n + 51 + n2, 17);
    }
    
    /**
     * Clears to black and draws story step storyStep: framing images offset by storyY, actors
     * moved by slideX and bobOffset, and lines either scrolled by storyOffset (step 0), typed out
     * through ImageLoader.drawScrollingText, or drawn whole. In most talking steps the parity of
     * ImageLoader.textIndex picks which actor bobs and which expression shows. Key hints are drawn
     * only while no fade runs.
     */
    private void drawStory(final Graphics graphics) {
        final int height = graphics.getFont().getHeight();
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        switch (this.storyStep) {
            case 0: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.NAME_PREFIX), 120, 220 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.NAME_BOX), 120, 210 + this.storyY, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_GRIN), 150, 170 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                // Clipping to the top 140 pixels makes the lines appear only once they rise above
                // y 140; the full clip must be restored afterwards, or the key hints and overlays
                // drawn later into the same buffer would be cut too.
                graphics.setClip(0, 0, 240, 140);
                graphics.setColor(16777215);
                for (int i = 0; i < this.storyLines[this.storyStep].length; ++i) {
                    graphics.drawString(this.storyLines[this.storyStep][i], 120, 160 + i * height + this.storyOffset, 33);
                }
                graphics.setClip(0, 0, 240, 320);
                break;
            }
            case 1: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.NAME_BOX), 120, 210 + this.storyY, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_GRIN), 150, 170 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_SAD), 110, 163 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.NAME_PREFIX + this.speakerTick), 120, 250 + this.storyY, 33);
                ImageLoader.drawScrollingText(this.storyLines[this.storyStep], 180, 70, 120, 220, 0, 17, graphics);
                break;
            }
            case 2: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_WRY), 120, 220 + this.storyY, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                // Until slideX reaches 75 the two actors walk toward each other from x 10 and 210,
                // with no text.
                if (this.slideX < 75) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_A), 10 + this.slideX, 140, 0);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_STILL), 210 - this.slideX, 140, 0);
                    break;
                }
                ImageLoader.drawScrollingText(this.storyLines[this.storyStep], 180, 70, 120, 223, 0, 17, graphics);
                if (ImageLoader.textIndex % 2 == 0) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.EXPR_A), 160, 180, 0);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_A), 10 + this.slideX, 140, 0);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_F_BASE), 210 - this.slideX, 140 + this.bobOffset, 0);
                    break;
                }
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.EXPR_B), 60, 180, 0);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_A_ALT), 10 + this.slideX, 140 + this.bobOffset, 0);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_STILL), 210 - this.slideX, 140, 0);
                break;
            }
            case 3: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_WRY), 120, 220 + this.storyY, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                // Until slideX reaches 55 one actor walks in from the left; then for 15 ticks of
                // waitCount a flipping image shows before the dialogue starts.
                if (this.slideX < 55) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_C), 10 + this.slideX, 140, 0);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_A), 95, 140, 0);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_STILL), 135, 140, 0);
                    break;
                }
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_F_BASE), 135, 140, 0);
                if (this.waitCount < 15) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_C), 10 + this.slideX, 140, 0);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_D), 95, 140, 0);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_PREFIX + this.flipFrame), 92, 130, 3);
                    break;
                }
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_PREFIX + this.flipFrame), 92, 130, 3);
                ImageLoader.drawScrollingText(this.storyLines[this.storyStep], 180, 70, 120, 223, 0, 17, graphics);
                if (ImageLoader.textIndex % 2 == 0) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_E), 10 + this.slideX, 140 + this.bobOffset, 0);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_D), 95, 140, 0);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.EXPR_B), 50, 180, 0);
                    break;
                }
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_C), 10 + this.slideX, 140, 0);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_D), 95, 140 + this.bobOffset, 0);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.EXPR_A), 110, 178, 0);
                break;
            }
            case 4: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_WRY), 120, 220 + this.storyY, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                ImageLoader.drawScrollingText(this.storyLines[this.storyStep], 180, 70, 120, 223, 0, 17, graphics);
                if (ImageLoader.textIndex % 2 == 0) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_C), 65, 140 + this.bobOffset, 0);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_D), 95, 140, 0);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_F_BASE), 135, 140, 0);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.EXPR_A), 160, 182, 0);
                    break;
                }
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_C), 65, 140, 0);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_A_ALT), 95, 140 + this.bobOffset, 0);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_F_BASE), 135, 140, 0);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.EXPR_B), 80, 178, 0);
                break;
            }
            case 5: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_WRY), 120, 220 + this.storyY, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_F_BASE), 135, 140, 0);
                // Two actors leave to the left by slideX, which update raises by 10 per tick.
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_C), 65 - this.slideX, 140 + this.bobOffset, 0);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_D), 95 - this.slideX, 140, 0);
                ImageLoader.drawScrollingText(this.storyLines[this.storyStep], 180, 70, 120, 223, 0, 17, graphics);
                break;
            }
            case 6: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_SAD), 110, 163 + this.storyY, 17);
                // For the first 20 ticks the still actor shows; after that the GAUGE image and the
                // up to six sprites update adds.
                if (this.waitTimer <= 20) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_STILL), 117, 180, 33);
                    break;
                }
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.GAUGE), 117, 180, 33);
                for (int j = 0; j < this.starCount; ++j) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.PARTICLE), this.starX[j], this.starY[j], 0);
                }
                break;
            }
            case 7: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.HALO), 120, 140, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ZZ_PREFIX + this.flipFrame), 120, 140, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.DROP_LINE), 120, 165, 3);
                for (int k = 0; k < this.starCount; ++k) {
                    // Sprite k sits 5 pixels higher per index, shifted sideways by its random
                    // starX.
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.DROP), 130 + this.starX[k], 160 - k * 5, 0);
                }
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FOOTER), 120, 260, 3);
                graphics.drawString(this.storyLines[this.storyStep][0], 120, 265, 33);
                break;
            }
            case 9: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.TABLE), 120, 150, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                // The actor slides in until slideX is 100, then shows with this step's line for 35
                // ticks of waitCount, then changes twice more keyed on waitTimer.
                if (this.slideX < 100) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_STILL), 220 - this.slideX, 150, 3);
                    break;
                }
                if (this.waitCount < 35) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_F), 220 - this.slideX, 150, 3);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FOOTER), 120, 260, 3);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.EXTRA_TOP), 120, 110, 3);
                    graphics.drawString(this.storyLines[this.storyStep][0], 120, 265, 33);
                    break;
                }
                if (this.waitTimer < 20) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_SAD), 110, 163 + this.storyY, 17);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_F), 220 - this.slideX, 150, 3);
                    break;
                }
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_SAD), 110, 163 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.GAUGE), 220 - this.slideX, 150, 3);
                break;
            }
            case 10: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.TABLE), 120, 150, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_SAD), 110, 163 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.GAUGE), 220 - this.slideX, 150, 3);
                ImageLoader.drawScrollingText(this.storyLines[this.storyStep], 180, 70, 120, 223, 0, 17, graphics);
                break;
            }
            case 11: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.TABLE), 120, 150, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_SAD), 110, 163 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.EXTRA_BOTTOM), 120, 150, 3);
                ImageLoader.drawScrollingText(this.storyLines[this.storyStep], 180, 70, 120, 223, 0, 17, graphics);
                break;
            }
            case 12: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.TABLE), 120, 150, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.EXTRA_BOTTOM), 120, 150, 3);
                // The badge blinks, shown only while flipFrame is 0.
                if (this.flipFrame == 0) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.BADGE), 117, 128, 33);
                }
                break;
            }
            case 13: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.TABLE), 120, 150, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_F), 120, 150, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.BADGE), 117, 128, 33);
                ImageLoader.drawScrollingText(this.storyLines[this.storyStep], 180, 70, 120, 223, 0, 17, graphics);
                break;
            }
            case 14: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SPEECH_BOX), 120, 240 + this.storyY, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.TABLE), 120, 150, 33);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FACE_CALM), 63, 141 + this.storyY, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_G_PREFIX + this.flipFrame), 120, 150, 3);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.BADGE), 117, 128, 33);
                ImageLoader.drawScrollingText(this.storyLines[this.storyStep], 180, 70, 120, 223, 0, 17, graphics);
                break;
            }
            case 15: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.END_CARD), 120, 160, 3);
                break;
            }
            case 16: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.BACKDROP), 0, 0, 0);
                // Text and speaker icons stay hidden during a fade, matching update, which only
                // advances this step's scroll when no fade runs.
                if (!this.isBusy()) {
                    ImageLoader.drawScrollingText(this.storyLines[this.storyStep], 180, 70, 120, 61, 0, 17, graphics);
                    if (ImageLoader.textIndex % 2 == 0) {
                        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ICON_A), 45, 132, 0);
                    }
                    else {
                        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ICON_B), 160, 128, 0);
                    }
                }
                if (ImageLoader.textIndex % 2 == 0) {
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FIGURE), 80, 180 + this.bobOffset, 17);
                    graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_STILL), 160, 180, 17);
                    break;
                }
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.FIGURE), 80, 180, 17);
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_STILL), 160, 180 + this.bobOffset, 17);
                break;
            }
            case 8: {
                graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.TITLE_CARD), 120, 160, 3);
                break;
            }
            case 17: {
                final Graphics graphics2 = graphics;
                graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.BACKDROP), 0, 0, 0);
                graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.CLOUD), 120, 200, 17);
                // The hills slide apart by introSlide, up to 45, and the characters move by
                // slideOffsetX and slideOffsetY as update sets them.
                graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.HILL_A), -5 + this.introSlide, 160, 33);
                graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.HILL_A), -30 + this.introSlide, 240, 33);
                graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.HILL_B), 240 - this.introSlide, 160, 33);
                graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.HILL_B), 270 - this.introSlide, 200, 33);
                graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.CROC_PREFIX + this.crocFrame), 210 - this.slideOffsetX, 122 + this.slideOffsetY, 33);
                graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.BANNER), 279 - this.slideOffsetX, 132 + this.slideOffsetY, 33);
                // The player's image disappears once the test has failed.
                if (!this.failed) {
                    graphics2.drawImage(this.introImage, 10 + this.slideOffsetX, 110 + this.slideOffsetY, 33);
                }
                if (this.introCaption) {
                    // counter digits: thousands, hundreds, separator, tens, units, suffix
                    graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.DIGIT_BASE + this.testTime / 1000), 70, 50, 0);
                    // For testTime 157: 157 / 1000 = 0, 157 / 100 % 10 = 1, 157 % 100 / 10 = 5 and
                    // 157 % 100 % 10 = 7.
                    graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.DIGIT_BASE + this.testTime / 100 % 10), 90, 50, 0);
                    graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.DIGIT_BASE + 11), 110, 50, 0);
                    graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.DIGIT_BASE + this.testTime % 100 / 10), 128, 50, 0);
                    graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.DIGIT_BASE + this.testTime % 100 % 10), 148, 50, 0);
                    graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.DIGIT_BASE + 10), 168, 50, 0);
                    // mouthFrame counts 0 to 10 but is drawn only at 0 and 1, so the image shows
                    // briefly each cycle; setting it to 10 during relief hides it.
                    if (this.mouthFrame < 2) {
                        graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.COUNTER_PREFIX + this.mouthFrame), 107, 194, 3);
                    }
                    // Caption A shows in the warning phase, after 30 ticks of captionTimer and
                    // before captionPhase 15; caption B, the foot and its shadow show once
                    // captionPhase passes 15, the shadow 10 pixels higher unless heartFrame is 1.
                    if (this.captionTimer > 30 && this.captionPhase < 15) {
                        graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.CAPTION_A + this.heartFrame), 141, 184, 17);
                    }
                    else if (this.captionPhase > 15) {
                        graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.CAPTION_B + this.heartFrame), 155, 180, 3);
                        graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.FOOT_PREFIX + this.heartFrame), 135, 290, 33);
                        graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.FOOT_SHADOW), 137, 300 - ((this.heartFrame == 1) ? 0 : 10), 33);
                        if (this.showEnding) {
                            this.drawCaption(graphics2);
                        }
                    }
                    graphics2.setColor(16777215);
                    graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.SIGN_PLATE), 120, 220, 17);
                    graphics2.drawString(this.captionText, 120, 225, 17);
                    graphics2.drawImage(ImageLoader.loadCachedImage(ImageLoader.TALK_PREFIX + this.heartFrame), 85, 240, 17);
                    // After 200 ticks survived, the result banner is drawn as it drops in.
                    if (this.testTime > 200) {
                        this.drawCaption(graphics2);
                    }
                }
                break;
            }
            case 18: {
                final Graphics graphics4 = graphics;
                graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.BACKDROP), 0, 0, 0);
                graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.CLOUD), 120, 200, 17);
                graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.HILL_A), -5 + this.introSlide, 160, 33);
                graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.HILL_A), -30 + this.introSlide, 240, 33);
                graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.HILL_B), 240 - this.introSlide, 160, 33);
                graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.HILL_B), 270 - this.introSlide, 200, 33);
                if (!this.isBusy()) {
                    ImageLoader.drawScrollingText(this.storyLines[this.storyStep], 180, 70, 120, 61, 0, 17, graphics4);
                    if (ImageLoader.textIndex % 2 == 0) {
                        graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.ICON_A), 45, 132, 0);
                    }
                    else {
                        graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.ICON_B), 160, 128, 0);
                    }
                }
                if (ImageLoader.textIndex % 2 == 0) {
                    graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.FIGURE), 80, 180 + this.bobOffset, 17);
                    graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_STILL), 160, 180, 17);
                    break;
                }
                graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.FIGURE), 80, 180, 17);
                graphics4.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_STILL), 160, 180 + this.bobOffset, 17);
                break;
            }
            // After a failed test the retry text, storyLines[19], scrolls over the hills until
            // update restarts step 17.
            case 50: {
                final Graphics graphics5 = graphics;
                graphics5.drawImage(ImageLoader.loadCachedImage(ImageLoader.BACKDROP), 0, 0, 0);
                graphics5.drawImage(ImageLoader.loadCachedImage(ImageLoader.CLOUD), 120, 200, 17);
                graphics5.drawImage(ImageLoader.loadCachedImage(ImageLoader.HILL_A), -5 + this.introSlide, 160, 33);
                graphics5.drawImage(ImageLoader.loadCachedImage(ImageLoader.HILL_A), -30 + this.introSlide, 240, 33);
                graphics5.drawImage(ImageLoader.loadCachedImage(ImageLoader.HILL_B), 240 - this.introSlide, 160, 33);
                graphics5.drawImage(ImageLoader.loadCachedImage(ImageLoader.HILL_B), 270 - this.introSlide, 200, 33);
                ImageLoader.drawScrollingText(this.storyLines[19], 180, 70, 120, 223, 0, 17, graphics5);
                if (ImageLoader.textIndex % 2 == 0) {
                    graphics5.drawImage(ImageLoader.loadCachedImage(ImageLoader.FIGURE), 80, 180 + this.bobOffset, 17);
                    graphics5.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_STILL), 160, 180, 17);
                    break;
                }
                graphics5.drawImage(ImageLoader.loadCachedImage(ImageLoader.FIGURE), 80, 180, 17);
                graphics5.drawImage(ImageLoader.loadCachedImage(ImageLoader.ACTOR_STILL), 160, 180 + this.bobOffset, 17);
                break;
            }
        }
        // Key hints at both bottom corners, hidden during fades.
        if (!this.isBusy()) {
            graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.KEY_LEFT), 5, 294, 0);
            graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.KEY_RIGHT), 192, 294, 0);
        }
    }
    
    /**
     * Draws the result banner at slideY with its label 56 pixels above; slideDone picks the label
     * image and becomes 1 once the bounce ends.
     */
    private void drawCaption(final Graphics graphics) {
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.SLIDE_IMAGE), 120, this.slideY, 33);
        graphics.drawImage(ImageLoader.loadCachedImage(ImageLoader.HUD_PREFIX + this.slideDone), 120, this.slideY - 56, 33);
    }
    
    /**
     * Moves the banner 25 pixels down per call. From 0, the 8th call reaches 200, past 180, and
     * calls 8 to 12 raise slideStep to 5 while setting 170 or 180 by frameTick parity; it then
     * rests at 180 with slideDone 1, and on the 17th call slideCount reaches 6 and the story
     * leaves step 17: to 18 if passed, to 50 if not.
     */
    private void updateSlide() {
        this.slideY += 25;
        if (this.slideY > 180) {
            ++this.slideStep;
            if (this.slideStep < 5) {
                if (GameCanvas.frameTick % 2L == 0L) {
                    this.slideY = 170;
                    return;
                }
                this.slideY = 180;
            }
            else {
                this.slideY = 180;
                this.slideDone = 1;
                ++this.slideCount;
                if (this.slideCount > 5) {
                    if (this.testPassed) {
                        ++this.storyStep;
                    }
                    else {
                        // Step 50 is set directly, with no fade, so applyState's per-step counter
                        // reset does not run.
                        this.storyStep = 50;
                        this.showEnding = false;
                    }
                }
            }
        }
    }
    
    /**
     * Resets only the timing test's fields and reloads INTRO_IMAGE so step 17 can be replayed;
     * testPassed, keyLatch and toggleFrame keep their values.
     */
    private void resetState() {
        this.introSlide = 0;
        this.slideOffsetX = 0;
        this.slideOffsetY = 0;
        this.introCaption = false;
        this.testTime = 0;
        this.mouthFrame = 0;
        this.captionTimer = 0;
        this.captionPhase = 0;
        this.heartFrame = 0;
        this.crocFrame = 0;
        this.struggleCount = 0;
        this.failed = false;
        this.hitCount = 0;
        this.introImage = ImageLoader.loadCachedImage(ImageLoader.INTRO_IMAGE);
        this.showEnding = false;
        this.slideY = 0;
        this.slideDone = 0;
        this.slideStep = 0;
        this.slideCount = 0;
        this.bonusCount = 0;
    }
    
    /**
     * Requests a new state. 9 always fades and resets every story field, with storyStep -1 so
     * applyState's increment lands on step 0. 3 fades only when leaving the story; every other
     * target, and 3 from elsewhere, applies at once.
     */
    public final void setState(final int nextState) {
        switch (nextState) {
            case 9: {
                this.nextState = nextState;
                this.fadeOut = true;
                this.scrollSpeed = 1;
                this.waitTimer = 0;
                this.waitCount = 0;
                this.starX = new int[16];
                this.starY = new int[16];
                this.starCount = 0;
                this.storyY = -40;
                this.storyOffset = 0;
                this.speakerTick = 0;
                this.slideX = 0;
                this.bobOffset = 0;
                this.storyStep = -1;
                this.flipFrame = 0;
                // The same flag is set again before step 16's text; here it precedes the story's
                // first text.
                ImageLoader.needsLayout = true;
                break;
            }
            case 3: {
                switch (this.screenState) {
                    case 9: {
                        this.nextState = nextState;
                        this.fadeOut = true;
                        break;
                    }
                    default: {
                        this.nextState = nextState;
                        this.applyState();
                        break;
                    }
                }
                break;
            }
            default: {
                this.nextState = nextState;
                this.applyState();
                break;
            }
        }
    }
    
    /**
     * Commits nextState and runs its entry work: 1 plays track 0, 3 plays trackSnd2 and calls
     * game.enterGame, 9 plays trackSnd1. Entering 9 also advances storyStep and clears the
     * per-step counters, so every fade finished in the story moves to the next step; steps 6, 7,
     * 14 and 16 rely on this by only setting fadeOut.
     */
    private void applyState() {
        switch (this.nextState) {
            case 1: {
                this.screenState = this.nextState;
                MusicPlayer.play(0, -1);
                break;
            }
            case 3: {
                this.screenState = this.nextState;
                MusicPlayer.play(MusicPlayer.trackSnd2, -1);
                this.game.enterGame();
                break;
            }
            case 9: {
                this.screenState = this.nextState;
                this.fadeOut = true;
                MusicPlayer.play(MusicPlayer.trackSnd1, -1);
                break;
            }
            default: {
                this.screenState = this.nextState;
                break;
            }
        }
        switch (this.screenState) {
            case 9: {
                ++this.storyStep;
                this.starCount = 0;
                this.waitCount = 0;
                this.slideX = 0;
                this.waitTimer = 0;
                break;
            }
        }
    }
    
    /**
     * One tick: in the story, act on the held key (# skips to play, fire or 5 gives relief in the
     * test, * speeds up text); request a repaint; advance the current state; then step the fade.
     */
    public final void update() {
        switch (this.screenState) {
            case 9: {
                // A key only acts while it is still held and no fade runs; otherwise the latch is
                // rearmed and text speed returns to normal, 1 for step 0 and 0 plus
                // resetScrollSpeed for the others.
                if (this.keyDown && !this.isBusy()) {
                    switch (this.lastKey) {
                        case 35: {
                            this.setState(3);
                            break;
                        }
                        case -5:
                        case 53: {
                            // Relief needs keyLatch, set on a tick with no key held, and an active
                            // danger phase (struggleCount above 0); clearing the latch limits a
                            // held key to one grant.
                            if (this.keyLatch && this.struggleCount > 0) {
                                this.bonusCount = 10;
                            }
                            this.keyLatch = false;
                            break;
                        }
                        // * speeds step 0's scroll to 5 pixels per tick and, for later steps, sets
                        // 40 and calls ImageLoader.speedUpScroll.
                        case 42: {
                            switch (this.storyStep) {
                                case 0: {
                                    this.scrollSpeed = 5;
                                    break;
                                }
                                default: {
                                    this.scrollSpeed = 40;
                                    ImageLoader.speedUpScroll();
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                else {
                    this.keyLatch = true;
                    switch (this.storyStep) {
                        case 0: {
                            this.scrollSpeed = 1;
                            break;
                        }
                        default: {
                            this.scrollSpeed = 0;
                            ImageLoader.resetScrollSpeed();
                            break;
                        }
                    }
                }
                break;
            }
        }
        // repaint only queues a paint; the state advance below happens in this call whenever paint
        // later runs.
        this.repaint();
        switch (this.screenState) {
            // The title screen and the intro both cycle the variant counters once per tick.
            case 13: {
                this.advanceAnim();
                break;
            }
            case 9: {
                switch (this.storyStep) {
                    case 8: {
                        // Waits 18 ticks, then moves on directly; waitTimer is not reset, so step
                        // 9 starts with it at 18.
                        if (++this.waitTimer > 17) {
                            ++this.storyStep;
                        }
                        break;
                    }
                    case 1: {
                        // After 20 ticks the name image switches to suffix 13 and the text starts
                        // advancing; when advanceScroll reports the end, the step moves on
                        // directly.
                        if (++this.waitTimer > 20) {
                            this.speakerTick = 13;
                            if (ImageLoader.advanceScroll()) {
                                ++this.storyStep;
                            }
                        }
                        break;
                    }
                    case 2: {
                        // slideX grows 5 on every third frameTick, so reaching 75 takes 15 steps,
                        // about 45 ticks.
                        if (this.slideX < 75) {
                            if (GameCanvas.frameTick % 3L == 0L) {
                                this.slideX += 5;
                            }
                            break;
                        }
                        if (ImageLoader.advanceScroll()) {
                            ++this.storyStep;
                            this.slideX = 0;
                        }
                        // Bob cycle: waitTimer 1 to 3 keeps 0, 4 to 6 lifts by 1, and at 7 it
                        // resets, a 7-tick cycle.
                        if (++this.waitTimer > 3) {
                            this.bobOffset = -1;
                            if (this.waitTimer > 6) {
                                this.waitTimer = 0;
                            }
                            break;
                        }
                        this.bobOffset = 0;
                        break;
                    }
                    case 3: {
                        if (this.slideX < 55) {
                            if (GameCanvas.frameTick % 3L == 0L) {
                                this.slideX += 5;
                            }
                            break;
                        }
                        // flipFrame toggles on every third frameTick once the actor has arrived.
                        if (GameCanvas.frameTick % 3L == 0L) {
                            ++this.flipFrame;
                        }
                        this.flipFrame %= 2;
                        if (this.waitCount < 15) {
                            ++this.waitCount;
                            break;
                        }
                        if (ImageLoader.advanceScroll()) {
                            ++this.storyStep;
                        }
                        if (++this.waitTimer > 3) {
                            this.bobOffset = -1;
                            if (this.waitTimer > 6) {
                                this.waitTimer = 0;
                            }
                            break;
                        }
                        this.bobOffset = 0;
                        break;
                    }
                    case 10: {
                        if (ImageLoader.advanceScroll()) {
                            ++this.storyStep;
                        }
                        break;
                    }
                    case 13: {
                        if (ImageLoader.advanceScroll()) {
                            ++this.storyStep;
                        }
                        break;
                    }
                    case 4: {
                        if (ImageLoader.advanceScroll()) {
                            ++this.storyStep;
                        }
                        break;
                    }
                    case 5: {
                        // On advance slideX is reset, but the += 10 below still runs this tick, so
                        // the next step starts at 10.
                        if (ImageLoader.advanceScroll()) {
                            ++this.storyStep;
                            this.slideX = 0;
                        }
                        this.slideX += 10;
                        break;
                    }
                    case 11: {
                        if (ImageLoader.advanceScroll()) {
                            ++this.storyStep;
                        }
                        break;
                    }
                    case 12: {
                        if (GameCanvas.frameTick % 5L == 0L) {
                            ++this.flipFrame;
                        }
                        this.flipFrame %= 2;
                        if (++this.waitCount > 25) {
                            this.waitCount = 0;
                            ++this.storyStep;
                        }
                        break;
                    }
                    case 6: {
                        // With the short-circuit &&, waitCount only counts after 20 ticks of
                        // waitTimer, so a sprite appears every 16 ticks from then; the seventh
                        // time the step fades out instead and applyState moves to step 7.
                        if (++this.waitTimer > 20 && ++this.waitCount > 15) {
                            this.waitCount = 0;
                            if (this.starCount < 6) {
                                this.starX[this.starCount] = ImageLoader.randomInt(100) + 50;
                                this.starY[this.starCount] = ImageLoader.randomInt(220) + 50;
                                ++this.starCount;
                            }
                            else {
                                this.fadeOut = true;
                                this.starCount = 0;
                            }
                        }
                        break;
                    }
                    case 0: {
                        if (this.isBusy()) {
                            break;
                        }
                        this.storyOffset -= this.scrollSpeed;
                        // Ends once the last line has scrolled well past the top: the threshold is
                        // -(fontHeight * 8 + 140), so -252 with fontHeight 14, which takes 252
                        // ticks at speed 1.
                        if (this.storyOffset <= -(GameCanvas.fontHeight * this.storyLines[0].length + 160 - 20)) {
                            ++this.storyStep;
                            this.storyY = -70;
                        }
                        // Only step 0 raises storyY; the -70 set on leaving becomes -69 in the
                        // same tick and stays for the later steps.
                        if (this.storyY < 0) {
                            ++this.storyY;
                        }
                        break;
                    }
                    case 14: {
                        if (GameCanvas.frameTick % 5L == 0L) {
                            ++this.flipFrame;
                        }
                        this.flipFrame %= 2;
                        // Step 14 ends with a fade, which applyState turns into step 15.
                        if (ImageLoader.advanceScroll()) {
                            this.fadeOut = true;
                        }
                        break;
                    }
                    case 9: {
                        // slideX was zeroed by the fade into step 8, and waitTimer enters at 18,
                        // so the last wait here lasts 2 ticks.
                        if (this.slideX < 100) {
                            if (GameCanvas.frameTick % 3L == 0L) {
                                this.slideX += 5;
                            }
                            break;
                        }
                        if (this.waitCount < 35) {
                            ++this.waitCount;
                            break;
                        }
                        if (this.waitTimer < 20) {
                            ++this.waitTimer;
                            break;
                        }
                        ++this.storyStep;
                        break;
                    }
                    case 7: {
                        // Every fifth frameTick flips flipFrame, and each time it wraps to 0 a
                        // sprite with random sideways jitter is added, one per 10 ticks. At
                        // starCount 13 the step fades out, and the fade blocks further adds,
                        // keeping indexes inside the 16-slot arrays.
                        if (!this.isBusy()) {
                            boolean b = false;
                            if (GameCanvas.frameTick % 5L == 0L) {
                                ++this.flipFrame;
                                b = true;
                            }
                            this.flipFrame %= 2;
                            if (b && this.flipFrame == 0) {
                                this.starX[this.starCount] = ImageLoader.randomInt(10) - 5;
                                ++this.starCount;
                                if (this.starCount > 12) {
                                    this.fadeOut = true;
                                }
                            }
                        }
                        break;
                    }
                    case 15: {
                        // Holds the end card for 16 ticks and flags a fresh text layout before
                        // step 16.
                        if (++this.waitTimer > 15) {
                            ImageLoader.needsLayout = true;
                            ++this.storyStep;
                            this.waitTimer = 0;
                        }
                        break;
                    }
                    case 16: {
                        if (!this.isBusy()) {
                            // When the text ends, the test fields are reset and a fade moves to
                            // step 17 through applyState.
                            if (ImageLoader.advanceScroll()) {
                                this.resetState();
                                this.fadeOut = true;
                            }
                            if (++this.waitTimer > 3) {
                                this.bobOffset = -1;
                                if (this.waitTimer > 6) {
                                    this.waitTimer = 0;
                                }
                            }
                            else {
                                this.bobOffset = 0;
                            }
                        }
                        break;
                    }
                    case 18: {
                        // After the success text, setState(3) fades from the story into play.
                        if (ImageLoader.advanceScroll()) {
                            this.setState(3);
                        }
                        break;
                    }
                    case 50: {
                        // Retry: the test is reset and step 17 restarts directly, without a fade.
                        if (ImageLoader.advanceScroll()) {
                            this.resetState();
                            this.storyStep = 17;
                        }
                        break;
                    }
                    case 17: {
                        if (!this.isBusy()) {
                            // Opening slide: introSlide goes 5, 10, ..., 45 over nine ticks;
                            // introSlide / 5 picks the character offsets, swaps the player's image
                            // at 8 and turns on the 小心! caption at 9.
                            if (this.introSlide < 44) {
                                this.introSlide += 5;
                                switch (this.introSlide / 5) {
                                    case 1: {
                                        this.slideOffsetX = 10;
                                        this.slideOffsetY = 10;
                                        break;
                                    }
                                    case 2: {
                                        this.slideOffsetX = 20;
                                        this.slideOffsetY = 20;
                                        break;
                                    }
                                    case 3: {
                                        this.slideOffsetX = 30;
                                        this.slideOffsetY = 30;
                                        break;
                                    }
                                    case 4: {
                                        this.slideOffsetX = 40;
                                        this.slideOffsetY = 40;
                                        break;
                                    }
                                    case 5: {
                                        this.slideOffsetX = 50;
                                        this.slideOffsetY = 50;
                                        break;
                                    }
                                    case 6: {
                                        this.slideOffsetX = 60;
                                        this.slideOffsetY = 60;
                                        break;
                                    }
                                    case 7: {
                                        this.slideOffsetX = 80;
                                        this.slideOffsetY = 100;
                                        break;
                                    }
                                    case 8: {
                                        this.slideOffsetX = 95;
                                        this.slideOffsetY = 100;
                                        this.introImage = ImageLoader.loadCachedImage(ImageLoader.INTRO_IMAGE_ALT);
                                        break;
                                    }
                                    case 9: {
                                        this.introCaption = true;
                                        this.captionText = "小心!";
                                        break;
                                    }
                                }
                            }
                            else if (this.testTime > 200) {
                                this.testPassed = true;
                                this.updateSlide();
                            }
                            else {
                                ++this.testTime;
                                ++this.captionTimer;
                                if (GameCanvas.frameTick % 3L == 0L) {
                                    ++this.heartFrame;
                                    this.heartFrame %= 2;
                                }
                                if (this.captionTimer > 30) {
                                    this.captionText = "准备!";
                                    ++this.captionPhase;
                                    if (this.captionPhase > 15) {
                                        this.captionText = "坚持住!";
                                        this.crocFrame = 1;
                                        this.introImage = ImageLoader.loadCachedImage(ImageLoader.PAIN_A);
                                        ++this.struggleCount;
                                        if (this.struggleCount > 15) {
                                            this.crocFrame = 3;
                                            this.introImage = ImageLoader.loadCachedImage(ImageLoader.PAIN_B);
                                            ++this.hitCount;
                                            if (this.hitCount > 5) {
                                                this.failed = true;
                                                this.crocFrame = 4;
                                                this.showEnding = true;
                                                this.testPassed = false;
                                                // hitCount stays above 5, so updateSlide runs again
                                                // every later tick until the banner finishes and
                                                // sends the story to step 50.
                                                this.updateSlide();
                                            }
                                        }
                                        else if (this.bonusCount > 0) {
                                            this.mouthFrame = 10;
                                            --this.bonusCount;
                                            this.struggleCount = 1;
                                            if (GameCanvas.frameTick % 2L == 0L) {
                                                ++this.toggleFrame;
                                            }
                                            this.toggleFrame %= 2;
                                            this.crocFrame = 2 + this.toggleFrame;
                                            this.introImage = ImageLoader.loadCachedImage(ImageLoader.PAIN_PREFIX + this.toggleFrame);
                                            if (this.bonusCount == 0) {
                                                this.struggleCount = 0;
                                                this.captionPhase = 0;
                                                this.captionTimer = 0;
                                                this.crocFrame = 0;
                                                this.introImage = ImageLoader.loadCachedImage(ImageLoader.INTRO_IMAGE_ALT);
                                            }
                                        }
                                    }
                                    else {
                                        // mouthFrame steps on every third frameTick and wraps to 0
                                        // after 10.
                                        if (GameCanvas.frameTick % 3L == 0L) {
                                            ++this.mouthFrame;
                                        }
                                        if (this.mouthFrame > 10) {
                                            this.mouthFrame = 0;
                                        }
                                    }
                                }
                                else {
                                    this.captionText = "小心!";
                                    if (GameCanvas.frameTick % 3L == 0L) {
                                        ++this.mouthFrame;
                                    }
                                    if (this.mouthFrame > 10) {
                                        this.mouthFrame = 0;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
            // Idle figure: after more than 30 ticks animStep advances on even ticks; the first
            // overflow past 2 restarts at 0, the second puts it back to 2 and restarts the idle
            // count, giving the sequence 2, 0, 1, 2.
            case 1: {
                if (this.tickCounter++ > 30) {
                    if (GameCanvas.frameTick % 2L == 0L) {
                        ++this.animStep;
                    }
                    if (this.animStep > 2) {
                        if (this.subTickCounter == 0) {
                            this.animStep = 0;
                            ++this.subTickCounter;
                        }
                        else {
                            this.animStep = 2;
                            this.tickCounter = 0;
                            this.subTickCounter = 0;
                        }
                    }
                }
                if (GameCanvas.frameTick % 2L == 0L) {
                    this.blinkFrame = 0;
                    break;
                }
                this.blinkFrame = 1;
                break;
            }
            case 4: {
                this.advanceAnim();
                break;
            }
            case 3: {
                this.game.update();
                break;
            }
        }
        // fadeOut needs 31 updates to pass 120 at 4 per tick; applyState then commits the waiting
        // state behind a black screen, and fadeIn opens it over 30 updates, the first in this same
        // call. fadeOut is cleared after applyState, overriding the fadeOut = true that applyState
        // sets when entering the story.
        if (this.fadeOut) {
            this.fadeAmount += 4;
            if (this.fadeAmount > 120) {
                this.applyState();
                this.fadeOut = false;
                this.fadeIn = true;
                this.fadeAmount = 120;
            }
        }
        if (this.fadeIn) {
            this.fadeAmount -= 4;
            if (this.fadeAmount <= 0) {
                this.fadeIn = false;
            }
        }
    }
    
    private void setKeyState(final int lastKey, final boolean keyDown) {
        this.lastKey = lastKey;
        this.keyDown = keyDown;
    }
    
    /**
     * Steps five separate counters once per call, each wrapping at its own length: titleVariant
     * after 2 values, bgVariant 3, iconVariant 4, frameVariant 5, cycleIndex 6.
     */
    private void advanceAnim() {
        if (this.titleVariant == 0) {
            this.titleVariant = 1;
        }
        else {
            this.titleVariant = 0;
        }
        if (this.bgVariant == 0) {
            this.bgVariant = 1;
        }
        else if (this.bgVariant == 1) {
            this.bgVariant = 2;
        }
        else {
            this.bgVariant = 0;
        }
        if (this.iconVariant == 0) {
            this.iconVariant = 1;
        }
        else if (this.iconVariant == 1) {
            this.iconVariant = 2;
        }
        else if (this.iconVariant == 2) {
            this.iconVariant = 3;
        }
        else {
            this.iconVariant = 0;
        }
        if (this.frameVariant == 0) {
            this.frameVariant = 1;
        }
        else if (this.frameVariant == 1) {
            this.frameVariant = 2;
        }
        else if (this.frameVariant == 2) {
            this.frameVariant = 3;
        }
        else if (this.frameVariant == 3) {
            this.frameVariant = 4;
        }
        else {
            this.frameVariant = 0;
        }
        if (this.cycleIndex == 0) {
            this.cycleIndex = 1;
        }
        else if (this.cycleIndex == 1) {
            this.cycleIndex = 2;
        }
        else if (this.cycleIndex == 2) {
            this.cycleIndex = 3;
        }
        else if (this.cycleIndex == 3) {
            this.cycleIndex = 4;
        }
        else if (this.cycleIndex == 4) {
            this.cycleIndex = 5;
        }
        else {
            this.cycleIndex = 0;
        }
    }
    
    /**
     * Touch input only prints the pointer x and y to standard output; no screen reacts to it.
     */
    protected final void pointerPressed(final int n, final int n2) {
        System.out.println(new StringBuffer().append("鼠标x:").append(n).toString());
        System.out.println(new StringBuffer().append("鼠标y:").append(n2).toString());
    }
    
    /**
     * True while either half of a fade runs; key handling and parts of the story hold still while
     * it is set.
     */
    private boolean isBusy() {
        return this.fadeOut || this.fadeIn;
    }
    
    /**
     * Same two-stage animation as the intro's phases 3 and 4, driven by titleStage and titleTick
     * instead of TitleScreen fields. Stage 0 increments titleTick inside and again at the end, so
     * it runs two frames per paint and moves to stage 1 after passing 12; stage 1 loops until a
     * key is pressed.
     */
    private void drawTitle(final Graphics graphics) {
        if (this.titleStage == 0) {
            for (int i = 0; i < 3; ++i) {
                graphics.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/bg_1_").append(i).append(".png").toString()), i * 80, 0, 0);
            }
            graphics.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/title_").append(10 + this.titleVariant).append(".png").toString()), this.center[0], this.center[1] + 12, 3);
            graphics.drawImage(ImageLoader.loadCachedImage("image/title/title_12.png"), this.center[0], this.center[1] - 9, 3);
            if (this.titleTick < 7) {
                for (int j = 0; j < 40 - this.titleTick * 5; ++j) {
                    graphics.drawImage(this.titleImages[ImageLoader.randomInt(2)], ImageLoader.randomInt(this.screenSize[0]), ImageLoader.randomInt(this.screenSize[1]), 3);
                }
            }
            else {
                for (int k = 0; k < 14 - this.titleTick; ++k) {
                    graphics.drawImage(this.titleImages[ImageLoader.randomInt(2)], ImageLoader.randomInt(this.screenSize[0]), ImageLoader.randomInt(this.screenSize[1]), 3);
                }
            }
            ++this.titleTick;
            if (this.titleTick > 12) {
                ++this.titleStage;
                // -1 plus the final increment makes stage 1 start at tick 0.
                this.titleTick = -1;
            }
        }
        else if (this.titleStage == 1) {
            for (int n = 0; n < 3; ++n) {
                graphics.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/bg_1_").append(n).append(".png").toString()), n * 80, 0, 0);
            }
            graphics.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/title_").append(10 + this.titleVariant).append(".png").toString()), this.center[0], this.center[1] + 12, 3);
            if (this.titleTick == 0) {
                graphics.drawImage(ImageLoader.loadCachedImage("image/title/title_14.png"), this.center[0] - 56, this.center[1] + 63, 20);
            }
            else if (this.titleTick == 1) {
                graphics.drawImage(ImageLoader.loadCachedImage("image/title/title_14.png"), this.center[0] - 82, this.center[1] + 63, 20);
            }
            else if (this.titleTick == 2) {
                graphics.drawImage(ImageLoader.loadCachedImage("image/title/title_14.png"), this.center[0] - 75, this.center[1] + 63, 20);
            }
            else if (this.titleTick == 3) {
                graphics.drawImage(ImageLoader.loadCachedImage("image/title/title_14.png"), this.center[0] - 68, this.center[1] + 63, 20);
            }
            else {
                graphics.drawImage(ImageLoader.loadCachedImage("image/title/title_14.png"), this.center[0] - 75, this.center[1] + 63, 20);
            }
            // titleOffsets start at 0, so the first stage-1 paint draws the clouds at x 0; they
            // then move to -25, which wraps to 215.
            graphics.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/title_").append(16 - this.titleVariant).append(".png").toString()), this.titleOffsets[0], this.center[1] - 141, 20);
            graphics.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/title_").append(16 - this.titleVariant).append(".png").toString()), this.titleOffsets[1], this.center[1] - 111, 20);
            graphics.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/title/title_").append(15 + this.titleVariant).append(".png").toString()), this.titleOffsets[2], this.center[1] - 149, 20);
            for (int n2 = 0; n2 < 3; ++n2) {
                this.titleOffsets[n2] -= 25;
                if (this.titleOffsets[n2] < 0) {
                    this.titleOffsets[n2] = this.screenSize[0] + this.titleOffsets[n2];
                }
            }
            if (this.titleTick % 6 == 0) {
                graphics.drawImage(ImageLoader.loadCachedImage("image/mini3/chr_0.png"), this.center[0] - 29, this.center[1] - 48, 36);
            }
            else if (this.titleTick % 6 == 1) {
                graphics.drawImage(ImageLoader.loadCachedImage("image/mini3/chr_1.png"), this.center[0] - 29, this.center[1] - 48, 36);
            }
            else if (this.titleTick % 6 == 2) {
                graphics.drawImage(ImageLoader.loadCachedImage("image/mini3/chr_2.png"), this.center[0] - 29, this.center[1] - 48, 36);
            }
            else if (this.titleTick % 6 == 3) {
                graphics.drawImage(ImageLoader.loadCachedImage("image/mini3/chr_0.png"), this.center[0] - 29, this.center[1] - 48, 36);
            }
            else if (this.titleTick % 6 == 4) {
                graphics.drawImage(ImageLoader.loadCachedImage("image/mini3/chr_3.png"), this.center[0] - 29, this.center[1] - 48, 36);
            }
            else {
                graphics.drawImage(ImageLoader.loadCachedImage("image/mini3/chr_4.png"), this.center[0] - 29, this.center[1] - 48, 36);
            }
            graphics.drawImage(ImageLoader.loadCachedImage(new StringBuffer().append("image/event3/pd_").append(1 + this.titleTick % 4).append(".png").toString()), this.center[0] + 22, this.center[1] - 49, 36);
            graphics.drawImage(ImageLoader.loadCachedImage("image/title/title_12.png"), this.center[0], this.center[1] - 9, 3);
            graphics.drawImage(ImageLoader.loadCachedImage("image/title/title_13.png"), this.center[0], this.center[1] + 115, 17);
            graphics.drawImage(ImageLoader.loadCachedImage("image/etc/grb.png"), this.screenSize[0] - 2, 2, 24);
            graphics.drawImage(ImageLoader.loadCachedImage("image/etc/grb0.png"), this.center[0], this.screenSize[1] - 1, 33);
        }
        // Runs in both stages; in stage 1 it is the only increment of titleTick.
        ++this.titleTick;
    }
}
