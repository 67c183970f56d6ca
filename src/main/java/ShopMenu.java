/*
 * Runs the in-game shop scene. A mode byte picks which screen render draws, update steps and
 * handleKey feeds, so all three work on the same state each frame. On the shop floor (mode 0),
 * update tests the position reported by game.scale against fixed screen areas and stores the
 * results in flags. handleKey then reads those flags to open a drink, food or equipment panel, the
 * fishing screen or the contest screen. Confirming an item switches to mode 6, which remembers the
 * panel in pendingAction, charges coins through game.scale, saves on success and returns to that
 * panel; mode 7 plays a scripted dialogue and returns to mode 0 when it ends.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Built once per WeightGame. Its fishing and contest screens are created the first time they are
 * entered and then kept, so a later visit reuses the same object after a reset call.
 */
public final class ShopMenu {

    /**
     * Current screen: 0 shop floor, 1 fishing, 2 contest, 3 drink panel, 4 food panel, 5 equipment
     * panel, 6 purchase popup over a panel, 7 event dialogue. It is written only by setMode and by
     * startAction, and startAction writes 6 directly so none of setMode's entry work runs.
     */
    private byte mode;
    /**
     * Equipment tab shown in mode 5. Only keys 49 to 53 (MIDP KEY_NUM1 to KEY_NUM5) set it, to 0
     * through 4. It picks both the item grid drawn and the price table charged in mode 6.
     */
    private byte category;
    /**
     * Only index 1 is read. It is true while the position is in the bottom-right area (x > 165, y
     * > 290) where the confirm key opens fishing, and it is recomputed on every mode-0 update.
     */
    private boolean[] zoneFlags;
    /**
     * Index 1 is raised to 1 by update only while index 0 is 1 and the position is in the contest
     * area, and it drops to 0 on leaving that area. handleKey opens the contest or the dialogue
     * when index 1 is 1.
     */
    public int[] unlockFlags; // 开启可以进入的地方
    /**
     * The three counter flags cover the band 190 < y < 210: left for 40 < x < 79 opens drinks,
     * middle for 85 < x < 128 opens food, and right for 150 < x < 216 opens equipment. The bounds
     * are strict, so for integer positions the edge pixels count as outside.
     */
    private boolean inLeftZone;
    private boolean inMidZone;
    private boolean inRightZone;
    /**
     * Cycles 0, 1, 2 on each mode-0 update and is added to two image indices in drawBackground, so
     * each of those animations needs three consecutive ImageLoader entries.
     */
    private byte animFrame;
    /**
     * The cost arrays feed only the price labels. The charge in handleKey repeats each price as a
     * literal, so changing a price means editing both places, or the shown and charged amounts
     * will differ.
     */
    private int[] clothesCosts;
    /**
     * Each label array holds the decimal text of the matching cost, built once in initData so the
     * panel never formats numbers while drawing.
     */
    private String[] clothesLabels;
    private int[] hatCosts;
    private String[] hatLabels;
    private int[] accessoryCosts;
    private String[] accessoryLabels;
    private int[] perkCosts;
    private String[] perkLabels;
    /**
     * Shared game object. Its scale field supplies position, weight, coins and worn equipment, and
     * the object also supplies eventId, the special flags, saveGame, setNextScene and app.
     */
    private WeightGame game;
    /**
     * Null until mode 1 is first entered. A reused screen is reset with setAction(0) by the key
     * handler before the mode switch.
     */
    FishingGame fishingScreen;//钓鱼界面
    /**
     * Null until mode 2 is first entered. A reused screen is reset with setState(0) before the
     * mode switch.
     */
    ContestScene contestScreen;//快吃大赛界面
    /**
     * Mode-6 popup state: 0 asks for confirmation, 1 shows success, 2 shows the coin-shortage
     * message. It returns to 0 only when a result message is dismissed; a cancel happens while it
     * is already 0.
     */
    private int purchaseState = 0;
    /**
     * Horizontal scroll, in pixels, of the equipment description. drawEquipmentPanel adds 1 per
     * frame and wraps it to 0 once it passes the text width, so the text loops.
     */
    private int textScrollX;
    /**
     * Scroll of the food or drink description. It grows by 2 per frame until it exceeds the text
     * width plus 10 and then holds, so the text slides in once instead of looping. Every cursor
     * move clears it.
     */
    private int priceScroll;
    /**
     * Cursor slot in the open panel: 0..3 for drinks, 0..7 for food, 0..9 for equipment. Equipment
     * has more slots than any category has items. Column is index % 2 and row is index / 2, and
     * every panel is entered with it at 0 because mode 0 is entered only through setMode(0).
     */
    private int selectedIndex;
    /**
     * Holds 0 or -3 and is added to both cursor coordinates, so the cursor jumps 3 pixels up and
     * left on even frame ticks.
     */
    private int bobOffset;
    /**
     * One-entry callout drawn over the shop floor while dialogOpen is set during event 1.
     */
    private String[] organizerLine = {"活动组织者：金女，来我这里，快过来。"};
    /**
     * Panel mode (3, 4 or 5) that was open when confirm was pressed. Mode 6 draws that panel under
     * the popup, chooses the price table by it and returns to it afterwards.
     */
    private byte pendingAction;
    /**
     * Public, so outside code can raise it. While it is set, the shop floor shows the organizer
     * callout and keeps its text scrolling, and the confirm key in the contest area opens the
     * dialogue (mode 7) instead of the contest. setMode(7) clears it.
     */
    public boolean dialogOpen;
    /**
     * Script for mode 7 during event 1, passed whole to ImageLoader.drawScrollingText. render
     * picks the portrait from the parity of ImageLoader.textIndex, and the entries alternate
     * between the two speakers.
     */
    private String[] dialogLines = {"活动组织者：金女，你有当快吃大会选手的潜质。别减肥了，跟我一起参加快吃大会吧，怎样？",
        "小白：以前的我确实不管不顾地吃，可现在不行。我要减肥，很抱歉，找其他选手吧。",
        "活动组织者：哦，这样啊，那偶尔来参加快吃大会吧。",
        "小白：好的，等我想获得减肥币时会来参加的。",
        "活动组织者：那你先好好减肥吧，我们在快吃大会再见吧。 "
    };

    /**
     * Builds the price tables and starts on the shop floor. No sub-screen is created here; each is
     * made on first entry.
     */
    public ShopMenu(WeightGame game) {
        this.game = game;
        initData();
    }

    /**
     * Creates the two flag arrays, the four cost tables (9 clothes, 8 hats, 8 accessories, 5
     * perks) and label arrays of the same sizes, then enters mode 0. The mode-5 confirm compares
     * selectedIndex with these label lengths to decide whether a slot holds an item.
     */
    private void initData() {

        zoneFlags = new boolean[2];
        unlockFlags = new int[2];
        selectedIndex = 0;
        // Cost index order follows the slot order and the name switches in drawEquipmentPanel, so
        // slot n, its name and its price must all be moved together.
        clothesCosts = new int[9];
        clothesCosts[0] = 1000;
        clothesCosts[1] = 1500;
        clothesCosts[2] = 2000;
        clothesCosts[3] = 3500;
        clothesCosts[4] = 6500;
        clothesCosts[5] = 8000;
        clothesCosts[6] = 8500;
        clothesCosts[7] = 9000;
        clothesCosts[8] = 10000;
        hatCosts = new int[8];
        hatCosts[0] = 500;
        hatCosts[1] = 2500;
        hatCosts[2] = 3000;
        hatCosts[3] = 3500;
        hatCosts[4] = 4500;
        hatCosts[5] = 10500;
        hatCosts[6] = 13000;
        hatCosts[7] = 15000;
        accessoryCosts = new int[8];
        accessoryCosts[0] = 250;
        accessoryCosts[1] = 750;
        accessoryCosts[2] = 1000;
        accessoryCosts[3] = 2250;
        accessoryCosts[4] = 2500;
        accessoryCosts[5] = 2750;
        accessoryCosts[6] = 3000;
        accessoryCosts[7] = 3500;
        perkCosts = new int[5];
        perkCosts[0] = 8000;
        perkCosts[1] = 12000;
        perkCosts[2] = 15000;
        perkCosts[3] = 18000;
        perkCosts[4] = 25000;
        // Each label is the plain decimal text of its cost; for example, a hat cost of 10500
        // becomes "10500" and is drawn beside the hat's slot.
        clothesLabels = new String[9];
        for (int i = 0; i < clothesLabels.length; i++)
        {
            this.clothesLabels[i] = new StringBuffer(String.valueOf(this.clothesCosts[i])).toString();
        }
        this.hatLabels = new String[8];
        for (int i = 0; i < this.hatLabels.length; i++)
        {
            this.hatLabels[i] = new StringBuffer(String.valueOf(this.hatCosts[i])).toString();
        }
        this.accessoryLabels = new String[8];
        for (int i = 0; i < this.accessoryLabels.length; i++)
        {
            this.accessoryLabels[i] = new StringBuffer(String.valueOf(this.accessoryCosts[i])).toString();
        }
        this.perkLabels = new String[5];
        for (int i = 0; i < this.perkLabels.length; i++)
        {
            this.perkLabels[i] = new StringBuffer(String.valueOf(this.perkCosts[i])).toString();
        }
        setMode((byte) 0);
    }

    /**
     * Draws one frame for the current mode. The first switch covers every mode except 6. The
     * second handles only mode 6: it draws the shop floor, then the panel named by pendingAction,
     * then the popup for purchaseState, and returns as soon as the popup is drawn.
     */
    public final void render(Graphics graphics) {
        switch (mode) {
            case 0:
                drawBackground(graphics);
                break;

            case 1:
                // Sub-screens draw the whole frame themselves, so the shop floor is not drawn
                // under them.
                fishingScreen.paint(graphics);
                break;

            case 2:
                contestScreen.render(graphics);
                break;

            // Panels are drawn over the shop floor, so the background has to come first.
            case 3:
                drawBackground(graphics);
                drawDrinkPanel(graphics);
                break;

            case 4:
                drawBackground(graphics);
                drawFoodPanel(graphics);
                break;

            case 5:
                drawBackground(graphics);
                drawEquipmentPanel(graphics);
                break;

            // Event dialogue drawn over the shop floor. Only eventId 1 has a script; any other id
            // shows just the floor.
            case 7:
                drawBackground(graphics);

                switch (game.eventId) {
                    case 1:
                        // ImageLoader keeps the text position between frames; update advances it
                        // in mode 7 and returns to mode 0 when it reports the end.
                        ImageLoader.drawScrollingText(dialogLines, 180, 70, 120, 90, 0, 17, graphics);

                        // Only one portrait is drawn per frame: an odd textIndex shows the heroine
                        // at (90, 160), an even one shows the organizer at (180, 157).
                        if (ImageLoader.textIndex % 2 != 0) {
                            graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.heroinePortrait), 90, 160, 0);
                        } else {
                            graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.organizerPortrait), 180, 157, 0);
                        }

                        // The footer is drawn after the portrait, so it sits on top of it.
                        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.dialogFooter), 5, 294, 0);
                        break;

                }
        }

        switch (mode) {
            case 6:
                drawBackground(graphics);

                // Repaints the panel that was open so the popup appears over it. pendingAction
                // only ever holds 3, 4 or 5 from startAction, so one of these cases always
                // applies.
                switch (pendingAction) {
                    case 3:
                        drawDrinkPanel(graphics);
                        break;

                    case 4:
                        drawFoodPanel(graphics);
                        break;

                    case 5:
                        drawEquipmentPanel(graphics);
                        break;
                }

                // Each popup branch returns, so nothing later in render draws over the message.
                switch (purchaseState) {
                    case 0:
                        // Confirmation box with 10 middle rows: its bottom lands at y 80 + 50 +
                        // 10*2 = 150, the same row as the two button images.
                        drawPurchaseBox(45, 80, 10, graphics);

                        graphics.setColor(0xC7A006);
                        graphics.drawString("确认购买?", 120, 120, 17);
                        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.confirmLeftButton), 75, 150, 0);
                        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.confirmRightButton), 150, 150, 0);
                        return;

                    case 1:
                        // The success box uses 5 middle rows, putting its bottom at 80 + 50 + 10 =
                        // 140. The message is centred on x 120 because anchor 17 is TOP|HCENTER.
                        drawPurchaseBox(45, 80, 5, graphics);

                        graphics.setColor(0xC7A006);
                        graphics.drawString("购买成功!", 120, 130, 17);
                        return;

                    case 2:
                        Graphics gfx3 = graphics;

                        // The failure box is three fixed images centred on x 120 (top at y 100,
                        // middle at 151, bottom at 152), with the message at y 140.
                        int base = 100;
                        gfx3.drawImage(ImageLoader.getImageByIndex(ImageLoader.failBoxTop), 120, base, 17);

                        for (int i = 0; i <= 0; i++) {
                            gfx3.drawImage(ImageLoader.getImageByIndex(ImageLoader.failBoxMiddle), 120, base + 51, 17);
                        }

                        gfx3.drawImage(ImageLoader.getImageByIndex(ImageLoader.failBoxBottom), 120, base + 52, 17);

                        graphics.setColor(0xC7A006);
                        graphics.drawString("购买失败!减肥币不足", 120, base + 40, 17);
                        return;
                }
                break;
        }
    }

    /**
     * Builds a box from a top image, then middleRows copies of a middle strip each 2 pixels lower
     * and inset 16 pixels, then a bottom image. With x 45, y 80 and 5 rows, the strips land at
     * (61, 130) through (61, 138) and the bottom at (45, 140).
     */
    private static void drawPurchaseBox(int x, int y, int middleRows, Graphics graphics) {
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.purchaseBoxTop), x, y, 0);

        for (int i = 0; i < middleRows; i++) {
            graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.purchaseBoxMiddle), x + 16, y + 50 + (i << 1), 0);
        }

        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.purchaseBoxBottom), x, y + 50 + (middleRows << 1), 0);
    }

    /**
     * Draws the mode-5 panel: frame, five category tabs, a 2x5 slot grid, the current category's
     * icons and prices, the selected item's name with a looping description, and last the cursor.
     * render calls it every frame, so it also advances textScrollX.
     */
    private void drawEquipmentPanel(Graphics graphics) {
        int offset = 0;

        // Frame images use anchor 3 (HCENTER|VCENTER) centred on x 120. The middle image is drawn
        // 188 times, one pixel apart from y 67 to 254, to stretch the frame, and the bottom is
        // centred at y 245.
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.equipmentPanelTop), 120, 65, 3);

        for (int i = 0; i < 188; i++) {
            graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.equipmentPanelMiddle), 120, i + 67, 3);
        }

        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.equipmentPanelBottom), 120, 245, 3);

        // Tabs before the selected one sit at 36 + i*26. The selected tab sets offset to 65, and
        // the tabs after it use offset + (i - 1)*26, so its own 26-pixel step becomes 65. With
        // category 2 the tabs land at x 36, 62, 88 (selected), 153 and 179.
        for (int i = 0; i < 5; i++) {
            if (i == category) {
                graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.tabSelected), 36 + i * 26, 67, 0);
                graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.tabIcons + i), 40 + i * 26, 72, 0);
                graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.tabTitles + i), 60 + i * 26, 70, 0);

                // tabs after the selected one are pushed right by its wider title
                offset = 65;
                continue;
            }

            // Each unselected tab draws a base, its icon centred (anchor 3) 11 pixels in from the
            // base, and an overlay, all 2 pixels lower than the selected tab's base.
            graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.tabNormal), 36 + (i < category ? 0 : offset) + (i < category ? i : i - 1) * 26, 69, 0);
            graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.tabIcons + i), 47 + (i < category ? 0 : offset) + (i < category ? i : i - 1) * 26, 80, 3);
            graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.tabOverlays + i), 36 + (i < category ? 0 : offset) + (i < category ? i : i - 1) * 26, 69, 0);
        }

        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.itemListFrame), 35, 94, 0);

        // Ten slots in two columns 82 pixels apart and five rows 25 apart, starting at (39, 102).
        // A category with fewer items leaves the rest empty.
        for (int i = 0; i < 10; i++) {
            graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.itemSlot), 39 + i % 2 * 82, 102 + i / 2 * 25, 0);
        }

        switch (category) {
            case 0:
                Graphics gfx1 = graphics;

                // Clothes fill nine slots. skip shifts only item 8's icon 8 pixels left, to (31,
                // 209) on the fifth row, while its price stays at x 70.
                int skip = 0;
                for (int i = 0; i < 9; i++) {
                    if (i == 8) {
                        skip = 8;
                    }

                    // Prices sit at x 70 + column*80, on the same row as the icon.
                    gfx1.drawString(clothesLabels[i], 70 + i % 2 * 80, 109 + i / 2 * 25, 0);
                    gfx1.drawImage(ImageLoader.getImageByIndex(ImageLoader.clothesIcons + i), 39 + i % 2 * 80 - skip, 109 + i / 2 * 25, 0);
                }

                String str1 = null;
                String str2 = null;

                // Name and description chosen by slot. Slot 9 and any other index without an item
                // fall to the placeholder pair.
                switch (selectedIndex) {
                    case 0:
                        str1 = "[塑身腰带]";
                        str2 = "每10组合获得15减肥币,10%减少体力.";
                        break;

                    case 1:
                        str1 = "[小丑服]";
                        str2 = "降低10%的体力值减少,每10组合恢复10体力.";
                        break;

                    case 2:
                        str1 = "[男服务员]";
                        str2 = "每10组合恢复3%体力,每20组合恢复30体力.";
                        break;

                    case 3:
                        str1 = "[笑脸T恤]";
                        str2 = "每10组合,获得30减肥币.";
                        break;

                    case 4:
                        str1 = "[音符T恤]";
                        str2 = "提高15%收视率,所有食物都不增加体重.";
                        break;

                    case 5:
                        str1 = "[睡衣]";
                        str2 = "提高25%收视率,2倍获得减肥币.";
                        break;

                    case 6:
                        str1 = "[女佣]";
                        str2 = "提高25%收视率.";
                        break;

                    case 7:
                        str1 = "[水手服]";
                        str2 = "每10组合恢复20%体力,购买的食物只增加体重.";
                        break;

                    case 8:
                        str1 = "[蝙蝠侠]";
                        str2 = "道具价格减半.";
                        break;

                    default:
                        str1 = "[空]";
                        str2 = "[空]";
                        break;
                }

                // Name is drawn in red at (46, 238), and the colour is reset to black for the
                // description.
                gfx1.setColor(0xFF0000);
                gfx1.drawString(str1, 46, 238, 0);
                gfx1.setColor(0);

                // The description is clipped to the area right of the name: the clip starts at 46
                // + name width, is 155 - width wide and so always ends at x 200. The text starts
                // 30 pixels past the clip edge and moves left one pixel per frame. With a 60-pixel
                // name, the clip covers x 106..200 and the text starts at x 136.
                int width = gfx1.getFont().stringWidth(str1);
                gfx1.setClip(width + 46, 227, 155 - width, 44);
                gfx1.drawString(str2, width + 76 - textScrollX, 238, 0);
                // Restores the full 240x320 clip before anything else is drawn; without it, later
                // images would be cut to the description box.
                gfx1.setClip(0, 0, 240, 320);
                textScrollX++;

                // textScrollX is incremented before this test, so the loop shows scroll values 0
                // through the text width, a period of width + 1 frames.
                if (textScrollX > gfx1.getFont().stringWidth(str2)) {
                    textScrollX = 0;
                }
                break;

            case 1:
                Graphics gfx2 = graphics;

                // Each hat icon is drawn 5 pixels up and left of a 22x22 clip placed in its slot,
                // so only that square of the image shows. The clip is reset after every icon.
                for (int i = 0; i < 8; i++) {
                    gfx2.setClip(40 + i % 2 * 80, 105 + i / 2 * 25, 22, 22);
                    gfx2.drawImage(ImageLoader.getImageByIndex(ImageLoader.hatIcons + i), 35 + i % 2 * 80, 100 + i / 2 * 25, 0);
                    gfx2.setClip(0, 0, 240, 320);
                }

                String str3 = null;
                String str4 = null;

                switch (selectedIndex) {
                    case 0:
                        str3 = "[厨师头巾]";
                        str4 = "提高5%收视率.";
                        break;

                    case 1:
                        str3 = "[睡帽]";
                        str4 = "每10组合恢复5%体力.";
                        break;

                    case 2:
                        str3 = "[红魔帽]";
                        str4 = "体力值的减少量降低10%";
                        break;

                    case 3:
                        str3 = "[蜘蛛侠面具]";
                        str4 = "每10组合获得30减肥币.";
                        break;

                    case 4:
                        str3 = "[山羊帽]";
                        str4 = "体力值的减少量降低10%,";
                        break;

                    case 5:
                        str3 = "[毡帽]";
                        str4 = "在每个游戏里减少体重基的础上再减少0.3kg体重,每50组合获得10000减肥币.";
                        break;

                    case 6:
                        str3 = "[红色安全帽]";
                        str4 = "在每个游戏里减少相应体重的基础上再减少0.4kg体重,每20组合恢复30体力.";
                        break;

                    case 7:
                        str3 = "[蝙蝠侠假面]";
                        str4 = "每10组合获得100减肥币,每10组合恢复10%体力.";
                        break;

                    default:
                        str3 = "[空]";
                        str4 = "[空]";
                        break;
                }

                gfx2.setColor(0xFF0000);
                gfx2.drawString(str3, 46, 238, 0);
                gfx2.setColor(0);

                int width2 = gfx2.getFont().stringWidth(str3);
                gfx2.setClip(width2 + 46, 227, 155 - width2, 44);
                gfx2.drawString(str4, width2 + 76 - textScrollX, 238, 0);
                gfx2.setClip(0, 0, 240, 320);
                textScrollX++;

                if (textScrollX > gfx2.getFont().stringWidth(str4)) {
                    textScrollX = 0;
                }

                // Hat prices are drawn after the description, once the colour is black and the
                // clip is full again, at x 70 + column*80, y 105 + row*25.
                graphics.setColor(0);
                for (int i = 0; i < 8; i++) {
                    graphics.drawString(hatLabels[i], 70 + i % 2 * 80, 105 + i / 2 * 25, 0);
                }
                break;

            case 2:
                Graphics gfx3 = graphics;

                // Accessory icons use anchor 33 (BOTTOM|HCENTER): each is centred on x 50 +
                // column*80 with its bottom at y 120 + row*25, 15 pixels below the top of its
                // price.
                for (int i = 0; i < 8; i++) {
                    gfx3.drawString(accessoryLabels[i], 70 + i % 2 * 80, 105 + i / 2 * 25, 0);
                    gfx3.drawImage(ImageLoader.getImageByIndex(ImageLoader.accessoryIcons + i), 50 + i % 2 * 80, 120 + i / 2 * 25, 33);
                }

                String str5 = null;
                String str6 = null;

                switch (selectedIndex) {
                    case 0:
                        str5 = "[宝石耳钉]";
                        str6 = "降低10%体力的减少";
                        break;

                    case 1:
                        str5 = "[企鹅假面]";
                        str6 = "游戏结束后，额外恢复5%体力.";
                        break;

                    case 2:
                        str5 = "[四方眼镜]";
                        str6 = "每10组合获得15减肥币,恢复10%体力.";
                        break;

                    case 3:
                        str5 = "[墨镜]";
                        str6 = "减少体力时体力的减少量降低5%,所有食物都不增加体重.";
                        break;

                    case 4:
                        str5 = "[潜水镜]";
                        str6 = "每10组合恢复5%体力,每10组合获得20减肥币.";
                        break;

                    case 5:
                        str5 = "[圆眼镜]";
                        str6 = "每10组合获得25减肥币,提高10%收视率.";
                        break;

                    case 6:
                        str5 = "[围脖]";
                        str6 = "减少体力时体力的减少量降低7%,每20组合获得30减肥币";
                        break;

                    case 7:
                        str5 = "[蝙蝠侠假面]";
                        str6 = "每10组合获得30减肥币,每20组合恢复30体力.";
                        break;

                    default:
                        str5 = "[空]";
                        str6 = "[空]";
                        break;
                }

                gfx3.setColor(0xFF0000);
                gfx3.drawString(str5, 46, 238, 0);
                gfx3.setColor(0);

                int width3 = gfx3.getFont().stringWidth(str5);
                gfx3.setClip(width3 + 46, 227, 155 - width3, 44);
                gfx3.drawString(str6, width3 + 76 - textScrollX, 238, 0);
                gfx3.setClip(0, 0, 240, 320);
                textScrollX++;

                if (textScrollX > gfx3.getFont().stringWidth(str6)) {
                    textScrollX = 0;
                }
                break;

            case 3:
                Graphics gfx4 = graphics;

                // Perks fill slots 0..4. The icon index is perkIcons + 2i, so perk icons are read
                // from every other image index. Icons are bottom-centred at x 48 + column*86, y
                // 146 + row*23, and only what falls inside the 22x22 cell clip is shown in this
                // pass.
                for (int i = 0; i < 5; i++) {
                    gfx4.setClip(40 + i % 2 * 80, 105 + i / 2 * 25, 22, 22);
                    gfx4.drawString(perkLabels[i], 70 + i % 2 * 80, 105 + i / 2 * 25, 0);
                    gfx4.drawImage(ImageLoader.getImageByIndex(ImageLoader.perkIcons + (i << 1)), 48 + i % 2 * 86, 146 + i / 2 * 23, 33);
                    gfx4.setClip(0, 0, 240, 320);
                }

                // A price at x 70 lies right of a cell spanning x 40..61, so the clipped pass
                // shows none of it. This unclipped black pass is the one that shows the perk
                // prices.
                graphics.setColor(0);
                for (int i = 0; i < 5; i++) {
                    graphics.drawString(perkLabels[i], 70 + i % 2 * 80, 105 + i / 2 * 25, 0);
                }

                String str7 = null;
                String str8 = null;

                switch (selectedIndex) {
                    case 0:
                        str7 = "[制造]";
                        str8 = "在活动箱中获得减肥币提高.";
                        break;

                    case 1:
                        str7 = "[永恒]";
                        str8 = "快吃获得双倍减肥币";
                        break;

                    case 2:
                        str7 = "[蜜蜂]";
                        str8 = "积攒双倍减肥币";
                        break;

                    case 3:
                        str7 = "[终结者]";
                        str8 = "快吃获得3倍减肥币";
                        break;

                    case 4:
                        str7 = "[贵族]";
                        str8 = "积攒3倍减肥币";
                        break;

                    default:
                        str7 = "[空]";
                        str8 = "[空]";
                        break;
                }

                gfx4.setColor(0xFF0000);
                gfx4.drawString(str7, 46, 238, 0);
                gfx4.setColor(0);

                int width4 = gfx4.getFont().stringWidth(str7);
                gfx4.setClip(width4 + 46, 227, 155 - width4, 44);
                gfx4.drawString(str8, width4 + 76 - textScrollX, 238, 0);
                gfx4.setClip(0, 0, 240, 320);
                textScrollX++;

                if (textScrollX > gfx4.getFont().stringWidth(str8)) {
                    textScrollX = 0;
                }
                break;
        }

        // The cursor uses the grid's columns (80 pixels apart) with 24-pixel rows. For example,
        // selectedIndex 5 with bobOffset 0 gives (111, 147).
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.selectionCursor), 31 + selectedIndex % 2 * 80 + bobOffset, 99 + selectedIndex / 2 * 24 + bobOffset, 0);
    }

    /**
     * Draws the mode-4 panel: eight items in a 2x4 grid with prices 70 to 140 in steps of 10,
     * which must match the amounts charged in handleKey. Below them it draws the selected item's
     * name and a one-time scrolling line of weight and strength.
     */
    private void drawFoodPanel(Graphics graphics) {
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.foodPanelTop), 33, 100, 0);

        // The middle image is repeated 104 times one pixel apart (y 109..212) to fill the gap
        // between the top at 100 and the bottom at 213.
        for (int i = 0; i < 104; i++) {
            graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.foodPanelMiddle), 33, i + 109, 0);
        }

        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.foodPanelBottom), 33, 213, 0);

        for (int i = 0; i < 8; i++) {
            graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.foodSlot), 39 + i % 2 * 80, 109 + i / 2 * 27, 0);
        }

        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.saladIcon), 40, 112, 0);
        graphics.drawString("70", 75, 112, 0);
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.pizzaIcon), 119, 114, 0);
        graphics.drawString("80", 155, 112, 0);
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.porkChopIcon), 39, 140, 0);
        graphics.drawString("90", 75, 139, 0);
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.cakeIcon), 121, 137, 0);
        graphics.drawString("100", 155, 139, 0);
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.barbecueIcon), 40, 166, 0);
        graphics.drawString("110", 75, 168, 0);
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.chickenSoupIcon), 121, 164, 0);
        graphics.drawString("120", 155, 168, 0);
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.seafoodSoupIcon), 40, 192, 0);
        graphics.drawString("130", 75, 197, 0);
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.ginsengIcon), 122, 194, 0);
        graphics.drawString("140", 155, 197, 0);

        // Cursor rows are 28 pixels apart; index 7 puts the cursor at (114, 186) before bobOffset
        // is added.
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.selectionCursor), 34 + selectedIndex % 2 * 80 + bobOffset, 102 + selectedIndex / 2 * 28 + bobOffset, 0);

        String str1 = null;
        String str2 = null;

        // There is no default branch. The mode-4 key handler keeps selectedIndex in 0..7 and the
        // panel is entered at 0, so every index reaching here has a case.
        switch (selectedIndex) {
            case 0:
                str1 = "[沙拉]";
                str2 = "体重:0.60kg,力气:80%";
                break;

            case 1:
                str1 = "[批萨]";
                str2 = "体重:0.50kg,力气:80%";
                break;

            case 2:
                str1 = "[猪排]";
                str2 = "体重:0.40kg,力气:85%";
                break;

            case 3:
                str1 = "[蛋糕]";
                str2 = "体重:0.35kg,力气:85%";
                break;

            case 4:
                str1 = "[烧烤]";
                str2 = "体重:0.30kg,力气:90%";
                break;

            case 5:
                str1 = "[参鸡汤]";
                str2 = "体重:0.20kg,力气:90%";
                break;

            case 6:
                str1 = "[海鲜汤]";
                str2 = "体重:0.10kg,力气:95%";
                break;

            case 7:
                str1 = "[人参]";
                str2 = "体重:0.0kg,力气:100%";
                break;
        }


        graphics.setColor(0xFF0000);
        graphics.drawString(str1, 46, 220, 0);
        graphics.setColor(0);
        // Description clip spans x 45..194, one font line tall at y 235. The text starts at x 197
        // - priceScroll, so it enters from the right. For a 100-pixel line, scrolling stops after
        // 55 frames at priceScroll 110, leaving the text at x 87.
        graphics.setClip(45, 235, 150, GameCanvas.fontHeight);
        graphics.drawString(str2, 197 - priceScroll, 235, 0);
        graphics.setClip(0, 0, 240, 320);

        if (priceScroll < graphics.getFont().stringWidth(str2) + 10) {
            priceScroll += 2;
        }
    }

    /**
     * Same layout as the food panel, cut to four items in a 2x2 grid. The frame is shorter (bottom
     * at 161), the prices are 10 to 40 and must match the mode-6 charges, and the name and
     * description move up to y 168 and 184.
     */
    private void drawDrinkPanel(Graphics graphics) {
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.foodPanelTop), 33, 100, 0);

        for (int i = 0; i < 52; i++) {
            graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.foodPanelMiddle), 33, i + 109, 0);
        }

        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.foodPanelBottom), 33, 161, 0);

        // The first two slots sit on row y 109 and the last two on y 138, with columns 80 apart.
        for (int i = 0; i < 4; i++) {
            if (i < 2) {
                graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.foodSlot), 39 + i * 80, 109, 0);
                continue;
            }
            graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.foodSlot), 39 + (i - 2) * 80, 138, 0);
        }

        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.milkIcon), 45, 112, 0);
        graphics.drawString("10", 75, 112, 0);
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.colaIcon), 125, 112, 0);
        graphics.drawString("20", 155, 112, 0);
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.energyDrinkIcon), 48, 139, 0);
        graphics.drawString("30", 75, 139, 0);
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.beverageIcon), 125, 139, 0);
        graphics.drawString("40", 155, 139, 0);

        // Cursor rows are 30 pixels apart; index 3 gives (114, 132) before bobOffset is added.
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.selectionCursor), 34 + selectedIndex % 2 * 80 + bobOffset, 102 + selectedIndex / 2 * 30 + bobOffset, 0);

        String str1 = null;
        String str2 = null;

        switch (selectedIndex) {
            case 0:
                str1 = "[牛奶]";
                str2 = "体重:0.40kg,力气:10%";
                break;

            case 1:
                str1 = "[可乐]";
                str2 = "体重:0.35kg,力气:20%";
                break;

            case 2:
                str1 = "[功能饮料]";
                str2 = "体重:0.30kg,力气:30%";
                break;

            case 3:
                str1 = "[饮料]";
                str2 = "体重:0.20kg,力气:35%";
                break;
        }

        graphics.setColor(0xFF0000);
        graphics.drawString(str1, 40, 168, 0);
        graphics.setColor(0);
        graphics.setClip(40, 184, 150, GameCanvas.fontHeight);
        graphics.drawString(str2, 197 - priceScroll, 184, 0);
        graphics.setClip(0, 0, 240, 320);

        if (priceScroll < graphics.getFont().stringWidth(str2) + 10) {
            priceScroll += 2;
        }
    }

    /**
     * Advances one frame of the current mode. Modes 1 and 2 pass the work to their sub-screens and
     * the panels only animate the cursor. Mode 6 has no case here, so the popup waits for keys.
     */
    public final void update() {
        switch (mode) {
            case 0:
                animFrame++;

                if (animFrame > 2) {
                    animFrame = 0;
                }

                // Bottom-left exit area (x < 10, y > 230). Special flag 2 acts as a latch, so
                // setNextScene(0) is requested only on the update that enters the area, not on
                // every frame spent there. Leaving the area clears the latch.
                if (game.scale.getX() < 10 && game.scale.getY() > 230) {
                    if (!game.getSpecialFlag(2)) {
                        game.setNextScene(0);
                        game.setSpecialFlag(2, true);
                    }
                } else {
                    game.setSpecialFlag(2, false);
                }

                // Fishing entrance area, recomputed every frame, so the flag is true only while
                // the position is inside it.
                if (game.scale.getX() > 165 && game.scale.getY() > 290) {
                    zoneFlags[1] = true;
                } else {
                    zoneFlags[1] = false;
                }

                // Contest area: x > 140 and 235 < y < 280. Inside it, unlockFlags[1] is raised
                // when unlockFlags[0] is 1 and is never lowered; it drops to 0 only on leaving.
                // None of the areas tested here overlap one another.
                if (game.scale.getX() > 140 && game.scale.getY() < 280 && game.scale.getY() > 235) {
                    if (unlockFlags[0] == 1) {
                        unlockFlags[1] = 1;
                    }
                } else {
                    unlockFlags[1] = 0;
                }

                if (game.scale.getX() > 40 && game.scale.getX() < 79 && game.scale.getY() > 190 && game.scale.getY() < 210) {
                    inLeftZone = true;
                } else {
                    inLeftZone = false;
                }

                if (game.scale.getX() > 85 && game.scale.getX() < 128 && game.scale.getY() > 190 && game.scale.getY() < 210) {
                    inMidZone = true;
                } else {
                    inMidZone = false;
                }

                if (game.scale.getX() > 150 && game.scale.getX() < 216 && game.scale.getY() > 190 && game.scale.getY() < 210) {
                    inRightZone = true;
                } else {
                    inRightZone = false;
                }

                // While the callout is up its text keeps scrolling on the shop floor. The return
                // value is ignored, so the end of that text does not change the mode.
                if (dialogOpen) {
                    ImageLoader.advanceScroll();
                }
                break;

            case 1:
                fishingScreen.update();
                break;

            case 2:
                contestScreen.update();
                break;

            // Panels only animate the cursor here; their description scrolls advance inside their
            // draw methods.
            case 3:
            case 4:
                shakeBob();
                break;

            case 5:
                shakeBob();
                break;

            case 7:
                switch (game.eventId) {
                    case 1:
                        // When advanceScroll returns true, the dialogue ends and setMode(0)
                        // returns to the shop floor with the cursor reset.
                        if (ImageLoader.advanceScroll()) {
                            setMode((byte) 0);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Sets bobOffset from the parity of GameCanvas.frameTick: -3 on even ticks and 0 on odd ones,
     * so the cursor alternates position every tick.
     */
    private void shakeBob() {
        if (GameCanvas.frameTick % 2L == 0L) {
            bobOffset = -3;
            return;
        }
        bobOffset = 0;
    }

    /**
     * Draws the shop floor: the background, two animated images offset by animFrame, and whatever
     * game.scale paints. While dialogOpen is set during event 1, it also draws the organizer's
     * callout and portrait. Every mode except 1 and 2 draws this first.
     */
    private void drawBackground(Graphics graphics) {
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.shopBackground), 0, 0, 0);
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.shopAnimUpper + animFrame), 156, 235, 0);
        graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.shopAnimLower + animFrame), 179, 270, 0);
        // game.scale paints after the animated images, so it appears in front of them.
        game.scale.paint(graphics);

        if (dialogOpen) {
            switch (game.eventId) {
                case 1:
                    ImageLoader.drawScrollingText(organizerLine, 180, 70, 120, 90, 0, 17, graphics);

                    graphics.drawImage(ImageLoader.getImageByIndex(ImageLoader.organizerPortrait), 180, 157, 0);
                    break;
            }
        }
    }

    /**
     * Switches mode and runs the entry work: 0 resets the cursor; 1 and 2 create their sub-screen
     * if needed and pass 11 or 12 to game.scale.setState; 7 raises ImageLoader.needsLayout and
     * clears dialogOpen. Modes 3, 4 and 5 only store the mode, and mode 6 is entered through
     * startAction.
     */
    public final void setMode(byte mode) {
        this.mode = mode;

        switch (this.mode) {
            case 0:
                selectedIndex = 0;
                return;

            case 1:
                if (fishingScreen == null) {
                    fishingScreen = new FishingGame(game);
                }
                game.scale.setState(11);
                return;

            case 2:
                if (contestScreen == null) {
                    contestScreen = new ContestScene(game);
                }
                game.scale.setState(12);
                return;

            case 7:
                // Clearing dialogOpen here means the shop-floor callout is gone when the dialogue
                // finishes and mode 0 returns.
                ImageLoader.needsLayout = true;
                dialogOpen = false;
                break;
        }
    }

    /**
     * Opens the purchase popup for the panel whose mode number is action. Writing mode directly
     * skips setMode, so selectedIndex and category survive and are read when the purchase is
     * confirmed.
     */
    private void startAction(byte action, byte extra) {
        pendingAction = action;
        mode = 6;
    }

    /**
     * Routes a key event to the current mode; pressed is false for releases, which only mode 7
     * acts on. Positive codes 48..57 are MIDP's KEY_NUM0..KEY_NUM9 and 42 is KEY_STAR. The
     * negative codes are device key codes that MIDP does not name, and they are handled alongside
     * the numeric ones.
     */
    public final void handleKey(int key, boolean pressed) {
        switch (mode) {
            case 0:
                if (pressed) {
                    switch (key) {
                        // Confirm on the shop floor checks fishing, then contest, then the three
                        // counters. update's areas do not overlap, so at most one of these flags
                        // can be set.
                        case -5:
                        case 53:
                            if (zoneFlags[1]) {
                                // Fishing opens only when getWeight() is below 600; otherwise only
                                // game.app.warningOpen is raised and the mode stays 0. A new
                                // fishing screen is created here when none exists, so setMode(1)
                                // then skips creation.
                                if (game.scale.getWeight() < 600) {
                                    if (fishingScreen == null) {
                                        fishingScreen = new FishingGame(game);
                                    } else {
                                        fishingScreen.setAction((byte) 0);
                                    }
                                    setMode((byte) 1);
                                } else {
                                    game.app.warningOpen = true;
                                }
                            } else if (unlockFlags[1] == 1) {
                                // Without the callout, the contest starts: its screen is created
                                // or reset, the mode switches, and MusicPlayer plays trackSnd3
                                // with argument -1. With the callout up, the same key opens the
                                // dialogue instead.
                                if (!dialogOpen) {
                                    if (contestScreen == null) {
                                        contestScreen = new ContestScene(game);
                                    } else {
                                        contestScreen.setState((byte) 0);
                                    }
                                    setMode((byte) 2);
                                    MusicPlayer.play(MusicPlayer.trackSnd3, -1);
                                } else {

                                    setMode((byte) 7);
                                }
                            } else if (inLeftZone) {
                                setMode((byte) 3);
                            } else if (inMidZone) {
                                setMode((byte) 4);
                            } else if (inRightZone) {
                                setMode((byte) 5);
                            }
                            break;
                    }
                }
                return;

            // Drink navigation over a 2x2 grid. Left and right step through 0..3 with wrap-around.
            // Up and down both shift by ±2 to switch rows, so 0 and 2 swap, as do 1 and 3. Every
            // move clears priceScroll so the new description slides in from the right.
            case 3:
                if (pressed) {
                    switch (key) {
                        case -4:
                        case 54:
                            selectedIndex++;
                            selectedIndex %= 4;
                            priceScroll = 0;
                            return;

                        case -3:
                        case 52:
                            selectedIndex--;

                            if (selectedIndex < 0) {
                                selectedIndex = 3;
                            }

                            priceScroll = 0;
                            return;

                        // Confirm records the drink panel and opens the popup; selectedIndex stays
                        // as the item to buy.
                        case -5:
                        case 53:
                            startAction((byte) 3, (byte) 6);
                            return;

                        case -2:
                        case 56:
                            switch (selectedIndex) {
                                case 0:
                                case 1:
                                    selectedIndex += 2;
                                    break;

                                case 2:
                                case 3:
                                    selectedIndex -= 2;
                                    break;
                            }

                            priceScroll = 0;
                            return;

                        case -1:
                        case 50:
                            switch (selectedIndex) {
                                case 0:
                                case 1:
                                    selectedIndex += 2;
                                    break;

                                case 2:
                                case 3:
                                    selectedIndex -= 2;
                                    break;
                            }

                            priceScroll = 0;
                            return;

                        // Leaves the panel for the shop floor, which also resets the cursor to 0.
                        case -7:
                            setMode((byte) 0);
                            return;
                    }
                }
                return;

            // Food grid of 2 columns by 4 rows with vertical wrap: down from 6 or 7 goes to 0 or
            // 1, and up from 0 or 1 goes to 6 or 7. For example, index 5 down gives 7 and index 1
            // up gives 7.
            case 4:
                if (pressed) {
                    switch (key) {
                        case -4:
                        case 54:
                            selectedIndex++;
                            selectedIndex %= 8;
                            priceScroll = 0;
                            return;

                        case -3:
                        case 52:
                            selectedIndex--;

                            if (selectedIndex < 0) {
                                selectedIndex = 7;
                            }

                            priceScroll = 0;
                            return;

                        case -5:
                        case 53:
                            startAction((byte) 4, (byte) 6);
                            return;

                        case -2:
                        case 56:
                            switch (selectedIndex) {
                                case 6:
                                case 7:
                                    selectedIndex -= 6;
                                    break;

                                default:
                                    selectedIndex += 2;
                                    break;
                            }

                            priceScroll = 0;
                            return;

                        case -1:
                        case 50:
                            switch (selectedIndex) {
                                case 0:
                                case 1:
                                    selectedIndex += 6;
                                    break;

                                default:
                                    selectedIndex -= 2;
                                    break;
                            }

                            priceScroll = 0;
                            return;

                        case -7:
                            setMode((byte) 0);
                            return;
                    }
                }
                return;

            // Equipment panel. Only the negative codes move the cursor over slots 0..9, because
            // keys 49..53 are taken by category selection. Vertical moves wrap as in the food
            // panel, with 8 and 9 as the bottom row.
            case 5:
                if (pressed) {
                    switch (key) {
                        case -4:
                            selectedIndex++;
                            selectedIndex %= 10;
                            textScrollX = 0;
                            return;

                        case -3:
                            selectedIndex--;

                            if (selectedIndex < 0) {
                                selectedIndex = 9;
                            }

                            textScrollX = 0;
                            return;

                        // Confirm opens the popup only when the slot holds an item of this
                        // category, meaning selectedIndex is below the label count. For example,
                        // slot 9 with nine clothes, or slot 8 with eight hats, does nothing.
                        case -5:
                            switch (category) {
                                case 0:
                                    if (selectedIndex < clothesLabels.length) {
                                        startAction((byte) 5, (byte) 6);
                                        return;
                                    }
                                    return;

                                case 1:
                                    if (selectedIndex < hatLabels.length) {
                                        startAction((byte) 5, (byte) 6);
                                        return;
                                    }
                                    return;

                                case 2:
                                    if (selectedIndex < accessoryLabels.length) {
                                        startAction((byte) 5, (byte) 6);
                                        return;
                                    }
                                    return;

                                case 3:
                                    if (selectedIndex < perkLabels.length) {
                                        startAction((byte) 5, (byte) 6);
                                        return;
                                    }
                                    return;
                            }
                            return;

                        case -2:
                            switch (selectedIndex) {
                                case 8:
                                case 9:
                                    selectedIndex -= 8;
                                    break;
                                default:
                                    selectedIndex += 2;
                                    break;
                            }

                            textScrollX = 0;
                            return;

                        case -1:
                            switch (selectedIndex) {
                                case 0:
                                case 1:
                                    selectedIndex += 8;
                                    break;
                                default:
                                    selectedIndex -= 2;
                                    break;
                            }

                            textScrollX = 0;
                            return;

                        // Number keys switch the tab and put the cursor back on its first slot.
                        case 49:
                            category = 0;
                            selectedIndex = 0;
                            return;

                        case 50:
                            category = 1;
                            selectedIndex = 0;
                            return;

                        case 51:
                            category = 2;
                            selectedIndex = 0;
                            return;

                        case 52:
                            category = 3;
                            selectedIndex = 0;
                            return;

                        case 53:
                            category = 4;
                            selectedIndex = 0;
                            return;

                        case -7:
                            setMode((byte) 0);
                            return;
                    }
                }
                return;

            // Popup keys. In state 0, -6 confirms and -7 cancels back to the panel. In states 1
            // and 2, any nonzero key dismisses the result; until then, render keeps showing the
            // message.
            case 6:
                if (pressed) {
                    if (purchaseState == 0) {
                        switch (key) {
                            case -6:
                                // Outcome of the purchase: true when coins covered the price and
                                // the item was applied. It is false when coins were short or no
                                // case matched, and it decides between saving with state 1 and
                                // showing state 2.
                                boolean temp = true;
                                switch (pendingAction) {
                                    // Each drink checks coins against its price first, so a
                                    // failure changes nothing. On success: weight is added unless
                                    // getClothes() is 7 or getAccessory() is 3, then energy is
                                    // added, then coins are spent. Price/weight/energy per slot:
                                    // 10/4/10, 20/3/20, 30/3/30, 40/2/35.
                                    case 3:
                                        switch (selectedIndex) {
                                            case 0:
                                                if (game.scale.getCoins() >= 10) {
                                                    if (game.scale.getClothes() != 7 && game.scale.getAccessory() != 3) {
                                                        game.scale.addWeight(4);
                                                    }
                                                    game.scale.addEnergy(10);
                                                    game.scale.spendCoins(10);
                                                    temp = true;
                                                } else {
                                                    temp = false;
                                                }
                                                break;

                                            case 1:
                                                if (game.scale.getCoins() >= 20) {
                                                    if (game.scale.getClothes() != 7 && game.scale.getAccessory() != 3) {
                                                        game.scale.addWeight(3);
                                                    }
                                                    game.scale.addEnergy(20);
                                                    game.scale.spendCoins(20);
                                                    temp = true;
                                                } else {
                                                    temp = false;
                                                }
                                                break;

                                            case 2:
                                                if (game.scale.getCoins() >= 30) {
                                                    if (game.scale.getClothes() != 7 && game.scale.getAccessory() != 3) {
                                                        game.scale.addWeight(3);
                                                    }
                                                    game.scale.addEnergy(30);
                                                    game.scale.spendCoins(30);
                                                    temp = true;
                                                } else {
                                                    temp = false;
                                                }
                                                break;

                                            case 3:
                                                if (game.scale.getCoins() >= 40) {
                                                    if (game.scale.getClothes() != 7 && game.scale.getAccessory() != 3) {
                                                        game.scale.addWeight(2);
                                                    }
                                                    game.scale.addEnergy(35);
                                                    game.scale.spendCoins(40);
                                                    temp = true;
                                                } else {
                                                    temp = false;
                                                }
                                                break;

                                            default:
                                                temp = false;
                                                break;
                                        }
                                        // Saves only after a successful purchase; a failed one
                                        // leaves every value as it was.
                                        if (temp) {
                                            game.saveGame();
                                            purchaseState = 1;
                                        } else {
                                            purchaseState = 2;
                                        }
                                        break;

                                    // Foods follow the same pattern with prices 70 to 140. Slots
                                    // 0..6 add weight 6, 5, 4, 3, 3, 2, 1 and energy 80, 80, 85,
                                    // 85, 90, 90, 95. Slot 7 adds 0 weight and 100 energy without
                                    // the equipment check.
                                    case 4:
                                        switch (selectedIndex) {
                                            case 0:
                                                if (game.scale.getCoins() >= 70) {
                                                    if (game.scale.getClothes() != 7 && game.scale.getAccessory() != 3) {
                                                        game.scale.addWeight(6);
                                                    }
                                                    game.scale.addEnergy(80);
                                                    game.scale.spendCoins(70);
                                                    temp = true;
                                                } else {
                                                    temp = false;
                                                }
                                                break;

                                            case 1:
                                                if (game.scale.getCoins() >= 80) {
                                                    if (game.scale.getClothes() != 7 && game.scale.getAccessory() != 3) {
                                                        game.scale.addWeight(5);
                                                    }
                                                    game.scale.addEnergy(80);
                                                    game.scale.spendCoins(80);
                                                    temp = true;
                                                } else {
                                                    temp = false;
                                                }
                                                break;

                                            case 2:
                                                if (game.scale.getCoins() >= 90) {
                                                    if (game.scale.getClothes() != 7 && game.scale.getAccessory() != 3) {
                                                        game.scale.addWeight(4);
                                                    }
                                                    game.scale.addEnergy(85);
                                                    game.scale.spendCoins(90);
                                                    temp = true;
                                                } else {
                                                    temp = false;
                                                }
                                                break;

                                            case 3:
                                                if (game.scale.getCoins() >= 100) {
                                                    if (game.scale.getClothes() != 7 && game.scale.getAccessory() != 3) {
                                                        game.scale.addWeight(3);
                                                    }
                                                    game.scale.addEnergy(85);
                                                    game.scale.spendCoins(100);
                                                    temp = true;
                                                } else {
                                                    temp = false;
                                                }
                                                break;

                                            case 4:
                                                if (game.scale.getCoins() >= 110) {
                                                    if (game.scale.getClothes() != 7 && game.scale.getAccessory() != 3) {
                                                        game.scale.addWeight(3);
                                                    }
                                                    game.scale.addEnergy(90);
                                                    game.scale.spendCoins(110);
                                                    temp = true;
                                                } else {
                                                    temp = false;
                                                }
                                                break;

                                            case 5:
                                                if (game.scale.getCoins() >= 120) {
                                                    if (game.scale.getClothes() != 7 && game.scale.getAccessory() != 3) {
                                                        game.scale.addWeight(2);
                                                    }
                                                    game.scale.addEnergy(90);
                                                    game.scale.spendCoins(120);
                                                    temp = true;
                                                } else {
                                                    temp = false;
                                                }
                                                break;

                                            case 6:
                                                if (game.scale.getCoins() >= 130) {
                                                    if (game.scale.getClothes() != 7 && game.scale.getAccessory() != 3) {
                                                        game.scale.addWeight(1);
                                                    }
                                                    game.scale.addEnergy(95);
                                                    game.scale.spendCoins(130);
                                                    temp = true;
                                                } else {
                                                    temp = false;
                                                }
                                                break;

                                            case 7:
                                                if (game.scale.getCoins() >= 140) {
                                                    game.scale.addWeight(0);
                                                    game.scale.addEnergy(100);
                                                    game.scale.spendCoins(140);
                                                    temp = true;
                                                } else {
                                                    temp = false;
                                                }
                                                break;

                                            default:
                                                temp = false;
                                                break;
                                        }
                                        if (temp) {
                                            purchaseState = 1;
                                            game.saveGame();
                                        } else {
                                            purchaseState = 2;
                                        }
                                        break;

                                    // Equipment is bought by spending the price and then passing
                                    // the slot index to setClothes, setHat, setAccessory or
                                    // setPerk on game.scale. The prices here repeat the cost
                                    // arrays entry for entry.
                                    case 5:
                                        switch (category) {
                                            case 0:
                                                switch (selectedIndex) {
                                                    case 0:
                                                        // For example, with 1200 coins slot 0 (1000) passes
                                                        // the check and is equipped, while slot 1 (1500)
                                                        // fails and shows the shortage message.
                                                        if (game.scale.getCoins() >= 1000) {
                                                            game.scale.spendCoins(1000);
                                                            game.scale.setClothes(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 1:
                                                        if (game.scale.getCoins() >= 1500) {
                                                            game.scale.spendCoins(1500);
                                                            game.scale.setClothes(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 2:
                                                        if (game.scale.getCoins() >= 2000) {
                                                            game.scale.spendCoins(2000);
                                                            game.scale.setClothes(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 3:
                                                        if (game.scale.getCoins() >= 3500) {
                                                            game.scale.spendCoins(3500);
                                                            game.scale.setClothes(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 4:
                                                        if (game.scale.getCoins() >= 6500) {
                                                            game.scale.spendCoins(6500);
                                                            game.scale.setClothes(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 5:
                                                        if (game.scale.getCoins() >= 8000) {
                                                            game.scale.spendCoins(8000);
                                                            game.scale.setClothes(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 6:
                                                        if (game.scale.getCoins() >= 8500) {
                                                            game.scale.spendCoins(8500);
                                                            game.scale.setClothes(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 7:
                                                        if (game.scale.getCoins() >= 9000) {
                                                            game.scale.spendCoins(9000);
                                                            game.scale.setClothes(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 8:
                                                        if (game.scale.getCoins() >= 10000) {
                                                            game.scale.spendCoins(10000);
                                                            game.scale.setClothes(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    default:
                                                        temp = false;
                                                        break;
                                                }
                                                if (temp) {
                                                    temp = true;
                                                    break;
                                                } else {
                                                    temp = false;
                                                    break;
                                                }

                                            // Hat prices are 500, 2500, 3000, 3500, 4500, 10500,
                                            // 13000 and 15000, in slot order as in hatCosts.
                                            case 1:
                                                switch (selectedIndex) {
                                                    case 0:
                                                        if (game.scale.getCoins() >= 500) {
                                                            game.scale.spendCoins(500);
                                                            game.scale.setHat(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 1:
                                                        if (game.scale.getCoins() >= 2500) {
                                                            game.scale.spendCoins(2500);
                                                            game.scale.setHat(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 2:
                                                        if (game.scale.getCoins() >= 3000) {
                                                            game.scale.spendCoins(3000);
                                                            game.scale.setHat(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 3:
                                                        if (game.scale.getCoins() >= 3500) {
                                                            game.scale.spendCoins(3500);
                                                            game.scale.setHat(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 4:
                                                        if (game.scale.getCoins() >= 4500) {
                                                            game.scale.spendCoins(4500);
                                                            game.scale.setHat(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 5:
                                                        if (game.scale.getCoins() >= 10500) {
                                                            game.scale.spendCoins(10500);
                                                            game.scale.setHat(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 6:
                                                        if (game.scale.getCoins() >= 13000) {
                                                            game.scale.spendCoins(13000);
                                                            game.scale.setHat(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 7:
                                                        if (game.scale.getCoins() >= 15000) {
                                                            game.scale.spendCoins(15000);
                                                            game.scale.setHat(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    default:
                                                        temp = false;
                                                        break;
                                                }
                                                if (temp) {
                                                    temp = true;
                                                    break;
                                                } else {
                                                    temp = false;
                                                    break;
                                                }

                                            // Accessory prices are 250, 750, 1000, 2250, 2500,
                                            // 2750, 3000 and 3500, in slot order as in
                                            // accessoryCosts.
                                            case 2:
                                                switch (selectedIndex) {
                                                    case 0:
                                                        if (game.scale.getCoins() >= 250) {
                                                            game.scale.spendCoins(250);
                                                            game.scale.setAccessory(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 1:
                                                        if (game.scale.getCoins() >= 750) {
                                                            game.scale.spendCoins(750);
                                                            game.scale.setAccessory(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 2:
                                                        if (game.scale.getCoins() >= 1000) {
                                                            game.scale.spendCoins(1000);
                                                            game.scale.setAccessory(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 3:
                                                        if (game.scale.getCoins() >= 2250) {
                                                            game.scale.spendCoins(2250);
                                                            game.scale.setAccessory(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 4:
                                                        if (game.scale.getCoins() >= 2500) {
                                                            game.scale.spendCoins(2500);
                                                            game.scale.setAccessory(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 5:
                                                        if (game.scale.getCoins() >= 2750) {
                                                            game.scale.spendCoins(2750);
                                                            game.scale.setAccessory(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 6:
                                                        if (game.scale.getCoins() >= 3000) {
                                                            game.scale.spendCoins(3000);
                                                            game.scale.setAccessory(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 7:
                                                        if (game.scale.getCoins() >= 3500) {
                                                            game.scale.spendCoins(3500);
                                                            game.scale.setAccessory(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    default:
                                                        temp = false;
                                                        break;
                                                }
                                                if (temp) {
                                                    temp = true;
                                                    break;
                                                } else {
                                                    temp = false;
                                                    break;
                                                }

                                            // Perk prices are 8000, 12000, 15000, 18000 and 25000,
                                            // in slot order as in perkCosts.
                                            case 3:
                                                switch (selectedIndex) {
                                                    case 0:
                                                        if (game.scale.getCoins() >= 8000) {
                                                            game.scale.spendCoins(8000);
                                                            game.scale.setPerk(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 1:
                                                        if (game.scale.getCoins() >= 12000) {
                                                            game.scale.spendCoins(12000);
                                                            game.scale.setPerk(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 2:
                                                        if (game.scale.getCoins() >= 15000) {
                                                            game.scale.spendCoins(15000);
                                                            game.scale.setPerk(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 3:
                                                        if (game.scale.getCoins() >= 18000) {
                                                            game.scale.spendCoins(18000);
                                                            game.scale.setPerk(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    case 4:
                                                        if (game.scale.getCoins() >= 25000) {
                                                            game.scale.spendCoins(25000);
                                                            game.scale.setPerk(selectedIndex);
                                                            temp = true;
                                                        } else {
                                                            temp = false;
                                                        }
                                                        break;

                                                    default:
                                                        temp = false;
                                                        break;
                                                }
                                                if (temp) {
                                                    temp = true;
                                                    break;
                                                } else {
                                                    temp = false;
                                                    break;
                                                }

                                            default:
                                                temp = false;
                                                break;
                                        }
                                        if (temp) {
                                            purchaseState = 1;
                                            game.saveGame();
                                        } else {
                                            purchaseState = 2;
                                        }
                                        break;
                                }
                                break;
                            case -7:
                                // Cancel returns to the panel the purchase came from. The cursor
                                // stays on the same item, because setMode resets it only for mode
                                // 0.
                                setMode(pendingAction);
                                return;
                        }
                    } else {
                        // any key closes the result message
                        if (key != 0) {
                            // Clearing purchaseState first lets the next confirm show the question
                            // again; setMode(pendingAction) then returns to the panel with the
                            // same selection.
                            purchaseState = 0;
                            setMode(pendingAction);
                        }
                        return;
                    }
                }
                return;

            // Holding KEY_STAR (42) speeds up the dialogue text. A release of any key, not only
            // the star key, restores normal speed.
            case 7:
                if (pressed) {
                    if (key == 42) {
                        ImageLoader.speedUpScroll();
                    }
                    return;
                }

                ImageLoader.resetScrollSpeed();
                return;
        }
    }

    /**
     * Returns the raw mode byte; 6 means the popup is shown over the panel recorded in
     * pendingAction.
     */
    public final byte getMode() {
        return mode;
    }

}
