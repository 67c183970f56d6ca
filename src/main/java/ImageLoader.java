/*
 * Maps short image indexes to PNG resources and loads each one lazily: the IMG_ constants come
 * from a running counter, so each equals its path's position in imagePaths, and getImageByIndex
 * caches the Image read from "/image/<path>.png". loadCachedImage(String) keeps a separate
 * path-keyed cache of root resources that grows by one entry per new path until
 * clearPathImageCache empties it. The scene-specific names are aliases of those indexes, so
 * several names share one cached image. angleTable holds sine and cosine for whole degrees 0 to
 * 90, scaled by 10000; row 30 is {4999, 8660}. drawScrollingText lays out the current string, and
 * advanceScroll reveals it line by line, pages it and moves on, through shared static state.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片加载与资源管理工具类。
 * 提供图片索引常量定义、图片缓存机制、绘制辅助方法等功能。
 */
public final class ImageLoader {

    // 图片路径表，下标即图片索引
    private static String[] imagePaths = { "sale/map_bg_1", "sale/npc0_0", "sale/npc0_1", "sale/npc0_2", "sale/npc1_0",
            "sale/npc1_1", "sale/npc1_2", "event5/e5_bg_0", "event5/e5_bg_1", "event5/game0_bg",

            "event5/game1_bg", "event5/game2_bg", "event5/game3_bg", "mini1/240_bg", "mini1/chr_0",

            "mini1/chr_1", "mini1/chr_2", "mini1/chr_3", "mini1/chr_4", "mini1/chr_5",

            "mini1/gun_0", "mini1/gun_1", "mini1/gun_2", "mini1/gun_3", "mini1/gun_4",

            "mini1/gun_5", "mini1/gun_6", "mini1/gun_7", "mini1/gun_8", "mini1/gun_9",

            "mini1/chr_r0", "mini1/chr_r1", "mini1/chr_r2", "mini1/chr_r3", "mini1/pump_1",

            "mini1/pump_2", "mini1/pump_3", "mini1/pump_0", "mini1/pump_0_1", "mini1/pump_0_2",

            "mini1/line_0", "mini1/line_1", "mini1/line_2", "mini1/line_3", "mini1/fire0_0",

            "mini1/fire0_1", "mini1/fire0_2", "mini1/fire1_0", "mini1/fire1_1", "mini1/fire1_2",

            "mini1/fire2_0", "mini1/fire2_1", "mini1/fire2_2", "mini1/fire3_0", "mini1/fire3_1",

            "mini1/fire3_2", "mini1/fire4_0", "mini1/fire4_1", "mini1/fire4_2", "mini1/eff_water_0",

            "mini1/eff_water_1", "mini1/eff_water_2", "mini1/eff_water_3", "mini1/eff_water_4", "mini1/eff_water_5",
            "mini1/eff_water_6", "mini1/eff_water_7", "mini1/eff_water_8", "mini2/bd_7", "mini2/240_bg",

            "mini2/bd_0", "mini2/bd_1", "mini2/bd_2", "mini2/bd_3", "mini2/bd_4",

            "mini2/bd_5", "mini2/bd_6", "mini2/bd_8", "mini2/win_0", "mini2/win_1",

            "mini2/win_2", "mini2/win_3", "mini2/chr_0", "mini2/chr_1", "mini2/win_chr_0",

            "mini2/win_chr_1", "mini2/win_chr_2", "mini2/win_chr_3", "mini2/win_chr_4", "mini2/win_chr_5",

            "mini2/win_chr_6", "mini2/win_chr_7", "mini2/win_chr_8", "font/caln_0", "font/caln_1",
            "font/caln_2", "font/caln_3", "font/caln_4", "font/caln_5", "font/caln_6", "font/caln_7", "font/caln_8",
            "font/caln_9", "font/floor", "mini2/win_jump_0",

            "mini2/win_jump_1", "mini2/win_jump_2", "mini2/win_jump_3", "mini2/npc1_0", "mini2/npc1_1",

            "mini2/npc1_2", "mini2/npc1_3", "mini2/npc1_4", "mini2/npc1_5", "mini2/ham_0",

            "mini2/ham_1", "event5/gage_0", "event5/gage_1", "event5/gage_2", "event5/gage_3",
            "event5/gage_4", "event5/gage_5", "event5/gage_6", "event5/game0_0", "event5/game0_1",
            "event5/game0_2", "event5/game0_3", "event5/game0_4", "event5/game1_0", "mini3/chr_0",
            "mini3/chr_1", "mini3/chr_2", "mini3/chr_3", "mini3/chr_4", "mini4/decision_0",

            "mini4/decision_1", "mini4/decision_2", "mini2/water_0", "mini2/water_1", "mini2/water_2",

            "event5/game3_0", "event5/game3_1", "event5/game3_2", "event5/game3_3", "event5/signallamp_0",

            "event5/signallamp_1", "event5/signallamp_2", "mini4/bg_0", "mini4/bg_1", "mini4/bg_2",

            "mini4/bg_3", "mini4/bg_4", "mini4/bg_5", "mini4/bg_6", "mini4/bg_7",

            "gamemenu/mbg_240",

            "mini4/hand_bar",

            "mini4/chr_s0", "mini4/chr_s1", "mini4/chr_s2", "mini4/chr_s3",

            "mini4/chr_s4", "mini4/chr_s5", "popup/pop_0", "popup/pop_1", "popup/pop_2",

            "mini4/chr_0", "mini4/chr_1", "mini4/chr_2", "mini4/chr_3", "mini4/chr_4",

            "etc/pop_mission",

            "etc/ready",

            "etc/action",

            "etc/ac_ani_0", "etc/ac_ani_1", "mini4/bubble_0",
            "mini4/bubble_1", "mini4/bubble_2", "mini4/obj_0", "mini4/obj_1", "mini4/obj_2",
            "mini4/obj_3", "mini4/obj_4", "mini4/obj_5", "mini4/obj_bg_0", "mini4/obj_bg_1",

            "mini4/obj_bg_2", "mini4/obj_bg_3", "mini4/obj_bg_4", "etc/dpoint_0", "etc/dpoint_1",
            "etc/dpoint_2", "etc/dpoint_3", "etc/dpoint_4", "etc/dpoint_5", "mini4/swim_en_0",

            "mini4/swim_en_1", "mini4/swim_en_2", "mini4/swim_en_3", "mini4/swim_en_4",
            "mini4/swim_en_5", "mini4/swim_en_6", "mini4/bg_obj_0", "mini3/240_bg", "mini3/line_0",

            "mini3/enemy_0", "mini3/enemy_1", "mini3/enemy_2", "mini3/enemy_3", "mini3/enemy_4",
            "mini3/enemy_5", "mini3/enemy_6", "mini3/enemy_7", "mini3/enemy_8", "mini3/enemy_9",
            "mini3/food_0", "mini3/food_1", "mini3/food_2", "mini3/food_3", "mini3/food_4",
            "mini3/item_obj_0", "mini3/chr_r0", "mini3/chr_r1", "mini3/chr_r2", "mini3/chr_r3",

            "mini3/chr_r4", "mini3/chr_gd_r0", "mini3/chr_gd_r1", "mini3/chr_gd_r2", "mini3/chr_gd_0",

            "mini3/chr_gd_1", "mini3/chr_gd_2", "mini3/bgc_0", "mini3/bgc_1", "mini3/bgc_2",

            "mini3/bgc_3", "mini3/bgc_4", "mini3/bgc_5", "mini3/bgc_6", "mini3/bgc_7",

            "mini3/rdmg_0", "mini3/rdmg_1", "mini3/chr_dmg_0", "mini3/chr_dmg_1", "mini3/chr_dmg_2",

            "mini3/effect_0", "mini3/effect_1", "mini3/effect_2", "mini3/effect_3", "mini3/effect_4",

            "mini3/effect_5", "mini3/chr_fd_0", "mini3/chr_fd_1", "mini3/chr_fd_2", "event2/m1_water",

            "event2/m1_ship_0", "event2/m1_ship_1", "event2/net_0", "event2/net_1", "event2/net_2",

            "event2/fish_0", "event2/fish_1", "event2/fish_2", "event2/fish_3", "event2/fish_4",

            "event2/fish_5", "event2/nofish_0", "event2/nofish_1", "event2/nofish_2", "event2/cursor_0",

            "event2/cursor_1", "event4/eat_npc_0", "event4/eat_npc_1", "event4/eat_npc_2", "event4/eat_npc_3",

            "event4/eat_npc_4", "event4/eat_npc_5", "event4/eat_npc_6", "event4/eat_npc_7", "event4/eat_npc_8",

            "event4/event_hot_0",

            "event4/event_hot_1",

            "event4/event_water_0", "event4/event_water_1", "event4/event_water_2",

            "event4/bg",

            "etc/kg_eff_0", "etc/kg_eff_1", "etc/kg_eff_2", "etc/kg_eff_3",

            "event4/eat_gage_0", "event4/eat_gage_1", "event4/eat_gage_2", "event4/eat_gage_3",
            "event4/eat_gage_4", "event4/eat_gage_5", "event4/eat_gage_6", "event4/eat_gage_7", "etc/but_0",

            "etc/but_1", "event4/eat_chr_0", "event4/eat_chr_1", "event4/eat_chr_2", "event4/eat_chr_3",

            "event4/eat_chr_4", "event4/eat_chr_5", "event4/eat_chr_6", "font/time_0", "font/time_1",

            "font/time_2", "font/time_3", "font/time_4", "font/time_5", "font/time_6",

            "font/time_7", "font/time_8", "font/time_9", "font/time_10", "font/time_11",

            "font/time_am", "font/time_pm", "event4/eat_hot",

            "font/mtime_0", "font/mtime_1", "font/mtime_2", "font/mtime_3", "font/mtime_4", "font/mtime_5",

            "font/mtime_6", "font/mtime_7", "font/mtime_8", "font/mtime_9", "font/mtime_10",

            "font/mtime_11", "etc/cut", "event4/eat_win",

            "mini1/watergage_0", "mini1/watergage_1", "mini1/watergage_4_0",

            "mini1/watergage_4_1", "mini1/watergage_4_2", "mini1/watergage_3_0", "mini1/watergage_3_1",

            "mini1/watergage_3_2", "mini1/watergage_2_0", "mini1/watergage_2_1",

            "mini1/watergage_2_2", "etc/combo_0", "etc/combo_1", "item/item_0", "item/item_1",

            "item/item_2", "item/item_3", "item/item_4", "item/item_5", "item/item_6",

            "item/item_7", "mini1/water_0", "mini1/water_1", "mini1/water_2",

            "mini1/water_3", "mini1/water_4", "mini1/water_5", "item/eff2_0", "item/eff2_1",

            "item/eff2_2", "item/eff2_3", "item/itemball_0", "item/itemball_1",

            "item/itemball_2", "item/itemball_3", "item/itemball_4", "item/itemball_5",

            "mini1/fire5_0", "mini1/fire5_1", "mini1/fire5_2", "mini1/feff_0",

            "mini1/feff_1", "mini1/feff_2", "mini1/feff_3", "mini1/feff_4", "mini1/feff_5",

            "mini1/feff_6", "mini1/feff_7", "mini1/feff_8", "etc/maingage_0",

            "etc/maingage_1", "etc/maingage_2", "etc/maingage_3", "etc/maingage_4",
            "etc/maingage_5", "etc/maingage_6", "font/kgnum_0", "font/kgnum_1",

            "font/kgnum_2", "font/kgnum_3", "font/kgnum_4", "font/kgnum_5", "font/kgnum_6",

            "font/kgnum_7", "font/kgnum_8", "font/kgnum_9", "font/kgnum_10", "etc/powergage_0",

            "etc/powergage_1", "etc/powergage_2", "etc/powergage_3", "etc/powergage_4", "mini1/xwindow",

            "etc/result", "mini1/icon",

            "mini2/icon", "font/mini2_0", "font/mini2_1", "font/mini2_2", "font/mini2_3", "font/mini2_4",
            "font/mini2_5", "font/mini2_6", "font/mini2_7", "font/mini2_8", "font/mini2_9", "event5/game3_bubble",

            "mini4/effect_0", "mini4/effect_1", "food/food_0", "food/food_1", "food/food_2",

            "food/food_3", "food/foodicon_0", "food/foodicon_1", "food/foodicon_2", "food/foodicon_3",

            "food/foodicon_4", "food/foodicon_5", "food/foodicon_6", "food/foodicon_7", "food/foodicon_8",

            "food/foodicon_9", "food/foodicon_10", "food/foodicon_11", "itemshop/cursor", "etc/power_info_0",

            "etc/power_info_1", "etc/power_info_2", "font/calw_0", "font/calw_1", "font/calw_2", "font/calw_3",
            "font/calw_4", "font/calw_5", "font/calw_6", "font/calw_7", "font/calw_8", "font/calw_9",

            "itemshop/nn_0", "itemshop/nn_1", "itemshop/nn_2", "itemshop/nn_3", "itemshop/nn_4",

            "itemshop/ns_0", "itemshop/ns_1", "itemshop/ns_2", "itemshop/ns_3", "itemshop/ns_4",

            "itemshop/nshop_0", "itemshop/nshop_1", "itemshop/nshop_2", "itemshop/nshop_3", "itemshop/nshop_4",

            "itemshop/nshop_5", "itemshop/nshop_6", "itemshop/nshop_7", "itemshop/nshop_8", "itemshop/nshop_9",

            "itemshop/nshop_10", "itemshop/nt_0", "itemshop/nt_1", "itemshop/nt_2",

            "itemshop/nt_3", "itemshop/nt_4", "dress/dr_0", "dress/dr_1", "dress/dr_2", "dress/dr_3",

            "dress/dr_4", "dress/dr_5", "dress/dr_6", "dress/dr_7", "dress/dr_8",

            "dress/dr_0l", "dress/dr_1l", "dress/dr_2l", "dress/dr_3l",

            "dress/dr_4l", "dress/dr_5l",

            "dress/dr_6l", "dress/dr_7l", "dress/dr_8l", "cap/ha_0",

            "cap/ha_1",

            "cap/ha_2", "cap/ha_3",

            "cap/ha_4", "cap/ha_5",

            "cap/ha_6",

            "cap/ha_7", "cap/ha_0l", "cap/ha_1l",

            "cap/ha_2l", "cap/ha_3l",

            "cap/ha_4l", "cap/ha_5l", "cap/ha_6l", "cap/ha_7l",

            "ac/ac_0", "ac/ac_1", "ac/ac_2",

            "ac/ac_3", "ac/ac_4", "ac/ac_5", "ac/ac_6",

            "ac/ac_7", "ac/ac_0l", "ac/ac_1l", "ac/ac_2l",

            "ac/ac_3l", "ac/ac_4l",

            "ac/ac_5l", "ac/ac_6l", "ac/ac_7l",

            "pd/pdcl0_0", "pd/pdcl0_1", "pd/pdcl1_0",

            "pd/pdcl1_1", "pd/pdcl2_0", "pd/pdcl2_1",

            "pd/pdcl3_0", "pd/pdcl3_1", "pd/pdcl4_0",

            "pd/pdcl4_1", "gamemenu/pd_0", "gamemenu/pd_1",
            "mainmenu/menu_bg_0", "mainmenu/menu_cl_0", "mainmenu/menu_cl_1", "mainmenu/menu_win_1",
            "mainmenu/menu_num_1", "mainmenu/menu_num_2", "mainmenu/menu_num_3", "mainmenu/menu_num_4",
            "mainmenu/menu_num_5", "mainmenu/menu_num_6", "mainmenu/menu_text_0", "mainmenu/menu_text_1",

            "mainmenu/menu_text_2", "mainmenu/menu_text_3", "mainmenu/menu_text_4",

            "mainmenu/menu_text_5", "mainmenu/menu_win",

            "gamemenu/mbg_0", "gamemenu/mbg_1",

            "story/obg_1", "story/obg_1_0", "story/obg_1_1",

            "story/obg_2", "story/obg_3", "story/obg_4", "story/obg_5", "story/obj_0", "story/obj_1",

            "story/obj_2", "story/obj_3", "story/obj_4", "story/ochr_0", "story/ochr_1", "story/ochr_2",

            "story/ochr_3", "story/ochr_4", "story/ochr_5", "story/ochr_6", "story/ochr_7", "story/ochr_8",

            "story/ochr_9", "story/ochr_10", "story/ochr_11", "story/ochr_12", "story/ochr_13",

            "story/ochr_14", "story/ochr_x", "story/oheart_0",

            "story/oheart_1", "story/ostxt_0", "story/ostxt_1", "story/ostxt_2", "story/ostxt_3",

            "story/otxt_0", "story/owindow",

            "story/owindow1_0", "story/owindow1_1", "story/owindow1_2", "story/owindow1_3",

            "etc/next", "etc/skip",
            "event1/m2_water", "event1/m2_tree_0", "event1/m2_tree_1", "event1/cro_0",

            "event1/cro_1", "event1/cro_2", "event1/cro_3", "event1/cro_4", "event1/cro_5",

            "event1/cro_6", "event1/cro_7", "event1/cro_8", "event1/cro_9", "event1/hero_0",

            "event1/hero_1", "event1/hero_2", "event1/hero_3", "event1/hero_4", "event1/hero_5",

            "event1/hero_6", "etc/pdf_0", "etc/pdf_1",

            "popup/pop_240_0", "popup/pop_240_1", "popup/pop_240_2",

            "popup/menu",

            "schedule/bg",

            "schedule/bg_0", "schedule/bg_1",

            "schedule/bg_2", "schedule/bg_3", "schedule/bg_4",

            "font/caln_0",

            "font/caln_1", "font/caln_2", "font/caln_3",

            "font/caln_4", "font/caln_5", "font/caln_6",

            "font/caln_7",

            "font/caln_8", "font/caln_9", "font/caln_10",

            "sleep/bg_0", "sleep/bg_1", "sleep/bg_2", "sleep/bg_3", "sleep/bg_4", "sleep/bg_5", "sleep/bg_6",
            "sleep/bg_7", "sleep/schr_0",

            "sleep/schr_1",

            "sleep/schr_2",

            "bct/on_bg", "bct/on_mc_0",

            "bct/on_mc_1",

            "bct/on_mc_2",

            "bct/bct_0", "bct/bct_1",

            "bct/bct_2", "bct/bct_3", "bct/bct_4",

            "bct/bct_5", "bct/bct_6", "bct/bct_7",

            "bct/bct_8",

            "mini3/chr_dmg_r0", "mini3/chr_dmg_r1",

            "mini3/chr_dmg_r2",

            "item/eff0_0", "item/eff0_1", "item/eff0_2", "bct/achr_0", "bct/achr_1", "bct/achr_2", "bct/achr_3",
            "bct/achr_4", "bct/achr_5", "bct/achr_6", "bct/achr_7", "bct/achr_8", "bct/achr_9", "bct/achr_10",

            "bct/achr_11", "bct/achr_12", "bct/achr_13", "bct/achr_14", "bct/achr_15", "bct/achr_16",

            "bct/achr_17", "bct/achr_18", "bct/achr_19", "bct/rating_0",

            "bct/rating_1", "gamemenu/downpd_0", "gamemenu/downpd_1",

            "mainmenu/set0", "mainmenu/set1", "mainmenu/set2", "mainmenu/set3",
            "mainmenu/set4", "mainmenu/set5", "mainmenu/set6", "mainmenu/set7", "mainmenu/set8",
            "mainmenu/set9", "T_cancel", "T_ok", "etc/mission_0",
            "etc/mission_1", "etc/mission_2", "gamemenu/m_7",
            "gamemenu/m_5", "etc/nowloading_0", "gamemenu/weather_0", "gamemenu/weather_1",

            "gamemenu/weather_2", "gamemenu/weather_3", "gamemenu/weather_4", "gamemenu/mt_0",

            "gamemenu/mt_1", "gamemenu/mt_2", "gamemenu/mt_3", "gamemenu/mt_4", "gamemenu/mt_5",

            "gamemenu/mt_6",

            "gamemenu/mt_7", "gamemenu/mt_win", "gamemenu/mt_eff",

            "etc/hiscore", "font/nm1_0", "font/nm1_1", "font/nm1_2",

            "font/nm1_3", "font/nm1_4", "font/nm1_5", "font/nm1_6",

            "font/nm1_7", "font/nm1_8", "font/nm1_9", "font/nm1_10", "mini1/0",

            "mini1/1", "mini1/2", "mini1/3", "mini1/4", "mini1/5", "mini1/6", "mini1/7", "mini1/8", "mini1/9",
            "mini1/10", "mini1/11", "mini1/12", "mini1/13", "mini1/14", "mini1/15",

            "mini2/0", "mini2/1", "mini2/2", "mini2/3", "mini2/4", "mini2/5", "mini2/6", "mini2/7", "mini2/8",
            "mini2/9", "mini2/10", "mini2/11", "mini2/12", "mini2/13", "mini2/14", "mini2/15",

            "gamemenu/mond_0", "gamemenu/mond_1",

            "gamemenu/m_0", "gamemenu/m_1", "gamemenu/m_2", "gamemenu/m_3",

            "gamemenu/m_4", "gamemenu/m_6", "gamemenu/m_8",

            "sp", "cp1", "gamemenu/lbox_0", "gamemenu/lbox_1", "gamemenu/lbox_2",

            "etc/sel_0", "etc/sel_1", "etc/sel_2"
    };

    // 图片索引计数器，每个常量的值即为 imagePaths 中对应图片的下标
    private static short spriteCounter = -1;
    /**
     * spriteCounter starts at -1, so this pre-increment yields 0, the index of "sale/map_bg_1".
     * Every constant below is computed from the counter in textual order during class
     * initialization. ++ moves to the next path, and += n jumps n entries ahead over frames that
     * get no constant of their own. Inserting, removing or reordering a path or a constant line
     * shifts every later value, so both lists must be edited together. The initializers are not
     * constant expressions, so these are not compile-time constants and can't be used as switch
     * case labels.
     */
    public static final short IMG_SALE_MAP_BG_1 = ++spriteCounter;
    /**
     * Index 1, "sale/npc0_0". The next two frames, npc0_1 and npc0_2 at 2 and 3, have no names of
     * their own and can only be reached as offsets from this index.
     */
    public static final short IMG_SALE_NPC0_0 = ++spriteCounter;
    /**
     * 1 + 3 gives 4, which steps over npc0_1 and npc0_2 and lands on "sale/npc1_0".
     */
    public static final short IMG_SALE_NPC1_0 = spriteCounter += 3;
    /**
     * 4 + 3 = 7 skips npc1_1 and npc1_2 and lands on "event5/e5_bg_0". The following six ++ lines
     * then walk 8 to 13 and end at "mini1/240_bg".
     */
    public static final short IMG_EVENT5_E5_BG_0 = spriteCounter += 3;
    public static final short IMG_EVENT5_E5_BG_1 = ++spriteCounter;
    public static final short IMG_EVENT5_GAME0_BG = ++spriteCounter;
    public static final short IMG_EVENT5_GAME1_BG = ++spriteCounter;
    public static final short IMG_EVENT5_GAME2_BG = ++spriteCounter;
    public static final short IMG_EVENT5_GAME3_BG = ++spriteCounter;
    public static final short IMG_MINI1_240_BG = ++spriteCounter;
    public static final short IMG_MINI1_CHR_0 = ++spriteCounter;
    /**
     * IMG_MINI1_CHR_0 is 14, so += 3 gives 17, "mini1/chr_3". chr_1 and chr_2 can only be reached
     * as 15 and 16.
     */
    public static final short IMG_MINI1_CHR_3 = spriteCounter += 3;
    /**
     * 17 + 3 = 20 passes chr_4 and chr_5 and reaches "mini1/gun_0".
     */
    public static final short IMG_MINI1_GUN_0 = spriteCounter += 3;
    /**
     * The ten frames gun_0 to gun_9 occupy 20 to 29, so += 10 lands on "mini1/chr_r0" at 30. Each
     * jump must equal the length of the run it passes over, or every later constant points at the
     * wrong file.
     */
    public static final short IMG_MINI1_CHR_R0 = spriteCounter += 10;
    public static final short IMG_MINI1_CHR_R2 = spriteCounter += 2;
    public static final short IMG_MINI1_PUMP_1 = spriteCounter += 2;
    public static final short IMG_MINI1_PUMP_0 = spriteCounter += 3;
    public static final short IMG_MINI1_LINE_0 = spriteCounter += 3;
    public static final short IMG_MINI1_LINE_1 = ++spriteCounter;
    public static final short IMG_MINI1_LINE_2 = ++spriteCounter;
    public static final short IMG_MINI1_FIRE0_0 = spriteCounter += 2;
    public static final short IMG_MINI1_FIRE1_0 = spriteCounter += 3;
    public static final short IMG_MINI1_FIRE2_0 = spriteCounter += 3;
    public static final short IMG_MINI1_FIRE4_0 = spriteCounter += 6;
    public static final short IMG_MINI1_EFF_WATER_0 = spriteCounter += 3;
    public static final short IMG_MINI1_EFF_WATER_6 = spriteCounter += 6;
    public static final short IMG_MINI2_BD_7 = spriteCounter += 3;
    public static final short IMG_MINI2_240_BG = ++spriteCounter;
    public static final short IMG_MINI2_BD_0 = ++spriteCounter;
    public static final short IMG_MINI2_BD_1 = ++spriteCounter;
    public static final short IMG_MINI2_BD_2 = ++spriteCounter;
    public static final short IMG_MINI2_BD_3 = ++spriteCounter;
    public static final short IMG_MINI2_BD_4 = ++spriteCounter;
    public static final short IMG_MINI2_BD_5 = ++spriteCounter;
    public static final short IMG_MINI2_BD_6 = ++spriteCounter;
    public static final short IMG_MINI2_BD_8 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_0 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_1 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_2 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_3 = ++spriteCounter;
    public static final short IMG_MINI2_CHR_0 = ++spriteCounter;
    public static final short IMG_MINI2_CHR_1 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_CHR_0 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_CHR_3 = spriteCounter += 3;
    public static final short IMG_MINI2_WIN_CHR_4 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_CHR_5 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_CHR_6 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_CHR_7 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_CHR_8 = ++spriteCounter;
    public static final short IMG_FONT_CALN_0 = ++spriteCounter;
    /**
     * The first digit run, caln_0 to caln_9, has ten entries. += 10 from IMG_FONT_CALN_0 therefore
     * reaches "font/floor", and IMG_FONT_CALN_0 + d reaches "font/caln_d" for d from 0 to 9.
     */
    public static final short IMG_FONT_FLOOR = spriteCounter += 10;
    public static final short IMG_MINI2_WIN_JUMP_0 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_JUMP_1 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_JUMP_2 = ++spriteCounter;
    public static final short IMG_MINI2_WIN_JUMP_3 = ++spriteCounter;
    public static final short IMG_MINI2_NPC1_0 = ++spriteCounter;
    public static final short IMG_MINI2_NPC1_2 = spriteCounter += 2;
    public static final short IMG_MINI2_NPC1_4 = spriteCounter += 2;
    public static final short IMG_MINI2_HAM_0 = spriteCounter += 2;
    public static final short IMG_EVENT5_GAGE_0 = spriteCounter += 2;
    public static final short IMG_EVENT5_GAGE_1 = ++spriteCounter;
    public static final short IMG_EVENT5_GAGE_2 = ++spriteCounter;
    public static final short IMG_EVENT5_GAGE_3 = ++spriteCounter;
    public static final short IMG_EVENT5_GAGE_4 = ++spriteCounter;
    public static final short IMG_EVENT5_GAGE_5 = ++spriteCounter;
    public static final short IMG_EVENT5_GAME0_0 = spriteCounter += 2;
    public static final short IMG_EVENT5_GAME0_3 = spriteCounter += 3;
    public static final short IMG_EVENT5_GAME0_4 = ++spriteCounter;
    public static final short IMG_EVENT5_GAME1_0 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_0 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_1 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_2 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_3 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_4 = ++spriteCounter;
    public static final short IMG_MINI4_DECISION_0 = ++spriteCounter;
    public static final short IMG_MINI4_DECISION_1 = ++spriteCounter;
    public static final short IMG_MINI4_DECISION_2 = ++spriteCounter;
    public static final short IMG_MINI2_WATER_0 = ++spriteCounter;
    public static final short IMG_EVENT5_GAME3_0 = spriteCounter += 3;
    public static final short IMG_EVENT5_GAME3_1 = ++spriteCounter;
    public static final short IMG_EVENT5_GAME3_2 = ++spriteCounter;
    public static final short IMG_EVENT5_GAME3_3 = ++spriteCounter;
    public static final short IMG_EVENT5_SIGNALLAMP_0 = ++spriteCounter;
    public static final short IMG_EVENT5_SIGNALLAMP_1 = ++spriteCounter;
    public static final short IMG_EVENT5_SIGNALLAMP_2 = ++spriteCounter;
    public static final short IMG_MINI4_BG_0 = ++spriteCounter;
    public static final short IMG_MINI4_BG_1 = ++spriteCounter;
    public static final short IMG_MINI4_BG_3 = spriteCounter += 2;
    public static final short IMG_MINI4_BG_4 = ++spriteCounter;
    /**
     * IMG_MINI4_BG_4 + 4 steps over bg_5, bg_6 and bg_7 and reaches "gamemenu/mbg_240".
     */
    public static final short IMG_GAMEMENU_MBG_240 = spriteCounter += 4;
    public static final short IMG_MINI4_HAND_BAR = ++spriteCounter;
    public static final short IMG_MINI4_CHR_S0 = ++spriteCounter;
    public static final short IMG_MINI4_CHR_S1 = ++spriteCounter;
    public static final short IMG_MINI4_CHR_S2 = ++spriteCounter;
    public static final short IMG_MINI4_CHR_S3 = ++spriteCounter;
    public static final short IMG_MINI4_CHR_S4 = ++spriteCounter;
    public static final short IMG_MINI4_CHR_S5 = ++spriteCounter;
    public static final short IMG_POPUP_POP_0 = ++spriteCounter;
    public static final short IMG_POPUP_POP_1 = ++spriteCounter;
    public static final short IMG_POPUP_POP_2 = ++spriteCounter;
    public static final short IMG_MINI4_CHR_0 = ++spriteCounter;
    /**
     * IMG_MINI4_CHR_0 + 5 passes chr_1 to chr_4 and lands on "etc/pop_mission".
     */
    public static final short IMG_ETC_POP_MISSION = spriteCounter += 5;
    public static final short IMG_ETC_READY = ++spriteCounter;
    public static final short IMG_ETC_ACTION = ++spriteCounter;
    public static final short IMG_ETC_AC_ANI_0 = ++spriteCounter;
    public static final short IMG_MINI4_BUBBLE_0 = spriteCounter += 2;
    public static final short IMG_MINI4_OBJ_0 = spriteCounter += 3;
    public static final short IMG_MINI4_OBJ_1 = ++spriteCounter;
    public static final short IMG_MINI4_OBJ_4 = spriteCounter += 3;
    public static final short IMG_MINI4_OBJ_5 = ++spriteCounter;
    public static final short IMG_MINI4_OBJ_BG_0 = ++spriteCounter;
    public static final short IMG_MINI4_OBJ_BG_2 = spriteCounter += 2;
    public static final short IMG_ETC_DPOINT_0 = spriteCounter += 3;
    public static final short IMG_ETC_DPOINT_1 = ++spriteCounter;
    public static final short IMG_ETC_DPOINT_2 = ++spriteCounter;
    public static final short IMG_ETC_DPOINT_3 = ++spriteCounter;
    public static final short IMG_ETC_DPOINT_5 = spriteCounter += 2;
    public static final short IMG_MINI4_SWIM_EN_0 = ++spriteCounter;
    /**
     * += 7 covers the seven frames swim_en_0 to swim_en_6 and reaches "mini4/bg_obj_0".
     */
    public static final short IMG_MINI4_BG_OBJ_0 = spriteCounter += 7;
    public static final short IMG_MINI3_240_BG = ++spriteCounter;
    public static final short IMG_MINI3_LINE_0 = ++spriteCounter;
    public static final short IMG_MINI3_ENEMY_0 = ++spriteCounter;
    public static final short IMG_MINI3_ENEMY_2 = spriteCounter += 2;
    public static final short IMG_MINI3_ENEMY_4 = spriteCounter += 2;
    public static final short IMG_MINI3_ENEMY_6 = spriteCounter += 2;
    public static final short IMG_MINI3_ENEMY_8 = spriteCounter += 2;
    public static final short IMG_MINI3_FOOD_0 = spriteCounter += 2;
    public static final short IMG_MINI3_FOOD_1 = ++spriteCounter;
    public static final short IMG_MINI3_FOOD_3 = spriteCounter += 2;
    public static final short IMG_MINI3_FOOD_4 = ++spriteCounter;
    public static final short IMG_MINI3_ITEM_OBJ_0 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_R0 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_R1 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_R2 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_R3 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_R4 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_GD_R0 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_GD_R1 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_GD_0 = spriteCounter += 2;
    public static final short IMG_MINI3_BGC_0 = spriteCounter += 3;
    public static final short IMG_MINI3_BGC_4 = spriteCounter += 4;
    public static final short IMG_MINI3_RDMG_0 = spriteCounter += 4;
    public static final short IMG_MINI3_CHR_DMG_0 = spriteCounter += 2;
    public static final short IMG_MINI3_CHR_DMG_1 = ++spriteCounter;
    public static final short IMG_MINI3_CHR_DMG_2 = ++spriteCounter;
    /**
     * IMG_MINI3_CHR_DMG_2 + 4 passes effect_0, effect_1 and effect_2 and lands on
     * "mini3/effect_3". The earlier effect frames are reachable only as negative offsets from
     * here.
     */
    public static final short IMG_MINI3_EFFECT_3 = spriteCounter += 4;
    public static final short IMG_MINI3_CHR_FD_0 = spriteCounter += 3;
    public static final short IMG_EVENT2_M1_WATER = spriteCounter += 3;
    public static final short IMG_EVENT2_M1_SHIP_0 = ++spriteCounter;
    public static final short IMG_EVENT2_M1_SHIP_1 = ++spriteCounter;
    public static final short IMG_EVENT2_NET_0 = ++spriteCounter;
    public static final short IMG_EVENT2_FISH_0 = spriteCounter += 3;
    public static final short IMG_EVENT2_FISH_2 = spriteCounter += 2;
    public static final short IMG_EVENT2_FISH_4 = spriteCounter += 2;
    public static final short IMG_EVENT2_NOFISH_0 = spriteCounter += 2;
    public static final short IMG_EVENT2_CURSOR_0 = spriteCounter += 3;
    public static final short IMG_EVENT4_EAT_NPC_0 = spriteCounter += 2;
    public static final short IMG_EVENT4_EAT_NPC_1 = ++spriteCounter;
    public static final short IMG_EVENT4_EAT_NPC_2 = ++spriteCounter;
    public static final short IMG_EVENT4_EAT_NPC_3 = ++spriteCounter;
    public static final short IMG_EVENT4_EAT_NPC_5 = spriteCounter += 2;
    public static final short IMG_EVENT4_EAT_NPC_6 = ++spriteCounter;
    public static final short IMG_EVENT4_EVENT_HOT_0 = spriteCounter += 3;
    public static final short IMG_EVENT4_EVENT_HOT_1 = ++spriteCounter;
    public static final short IMG_EVENT4_EVENT_WATER_0 = ++spriteCounter;
    public static final short IMG_EVENT4_EVENT_WATER_1 = ++spriteCounter;
    public static final short IMG_EVENT4_EVENT_WATER_2 = ++spriteCounter;
    public static final short IMG_EVENT4_BG = ++spriteCounter;
    public static final short IMG_ETC_KG_EFF_0 = ++spriteCounter;
    public static final short IMG_EVENT4_EAT_GAGE_0 = spriteCounter += 4;
    public static final short IMG_EVENT4_EAT_GAGE_1 = ++spriteCounter;
    public static final short IMG_EVENT4_EAT_GAGE_2 = ++spriteCounter;
    public static final short IMG_EVENT4_EAT_GAGE_4 = spriteCounter += 2;
    public static final short IMG_EVENT4_EAT_GAGE_6 = spriteCounter += 2;
    public static final short IMG_ETC_BUT_0 = spriteCounter += 2;
    public static final short IMG_EVENT4_EAT_CHR_0 = spriteCounter += 2;
    public static final short IMG_EVENT4_EAT_CHR_2 = spriteCounter += 2;
    public static final short IMG_EVENT4_EAT_CHR_5 = spriteCounter += 3;
    public static final short IMG_FONT_TIME_0 = spriteCounter += 2;
    public static final short IMG_FONT_TIME_4 = spriteCounter += 4;
    public static final short IMG_FONT_TIME_5 = ++spriteCounter;
    public static final short IMG_FONT_TIME_6 = ++spriteCounter;
    public static final short IMG_FONT_TIME_10 = spriteCounter += 4;
    public static final short IMG_FONT_TIME_11 = ++spriteCounter;
    public static final short IMG_FONT_TIME_AM = ++spriteCounter;
    public static final short IMG_FONT_TIME_PM = ++spriteCounter;
    public static final short IMG_EVENT4_EAT_HOT = ++spriteCounter;
    public static final short IMG_FONT_MTIME_0 = ++spriteCounter;
    /**
     * The mtime run has twelve entries, mtime_0 to mtime_11, so += 12 from IMG_FONT_MTIME_0 lands
     * on "etc/cut". The several aliases of IMG_FONT_MTIME_0 further down all start that same
     * 12-entry run.
     */
    public static final short IMG_ETC_CUT = spriteCounter += 12;
    public static final short IMG_EVENT4_EAT_WIN = ++spriteCounter;
    public static final short IMG_MINI1_WATERGAGE_0 = ++spriteCounter;
    public static final short IMG_MINI1_WATERGAGE_1 = ++spriteCounter;
    public static final short IMG_MINI1_WATERGAGE_4_0 = ++spriteCounter;
    public static final short IMG_MINI1_WATERGAGE_3_0 = spriteCounter += 3;
    public static final short IMG_MINI1_WATERGAGE_2_0 = spriteCounter += 3;
    public static final short IMG_ETC_COMBO_0 = spriteCounter += 3;
    public static final short IMG_ITEM_ITEM_2 = spriteCounter += 4;
    public static final short IMG_ITEM_ITEM_7 = spriteCounter += 5;
    public static final short IMG_MINI1_WATER_0 = ++spriteCounter;
    public static final short IMG_ITEM_EFF2_0 = spriteCounter += 6;
    public static final short IMG_ITEM_EFF2_3 = spriteCounter += 3;
    public static final short IMG_ITEM_ITEMBALL_0 = ++spriteCounter;
    public static final short IMG_MINI1_FIRE5_0 = spriteCounter += 6;
    public static final short IMG_MINI1_FEFF_0 = spriteCounter += 3;
    public static final short IMG_MINI1_FEFF_4 = spriteCounter += 4;
    public static final short IMG_ETC_MAINGAGE_0 = spriteCounter += 5;
    public static final short IMG_ETC_MAINGAGE_1 = ++spriteCounter;
    public static final short IMG_ETC_MAINGAGE_2 = ++spriteCounter;
    public static final short IMG_ETC_MAINGAGE_3 = ++spriteCounter;
    public static final short IMG_ETC_MAINGAGE_4 = ++spriteCounter;
    public static final short IMG_FONT_KGNUM_0 = spriteCounter += 3;
    /**
     * kgnum_0 to kgnum_10 make an 11-entry run, so += 10 names its last entry, and the next ++
     * moves on to "etc/powergage_0".
     */
    public static final short IMG_FONT_KGNUM_10 = spriteCounter += 10;
    public static final short IMG_ETC_POWERGAGE_0 = ++spriteCounter;
    public static final short IMG_ETC_POWERGAGE_1 = ++spriteCounter;
    public static final short IMG_ETC_POWERGAGE_2 = ++spriteCounter;
    public static final short IMG_ETC_POWERGAGE_3 = ++spriteCounter;
    public static final short IMG_ETC_POWERGAGE_4 = ++spriteCounter;
    public static final short IMG_ETC_RESULT = spriteCounter += 2;
    public static final short IMG_MINI1_ICON = ++spriteCounter;
    public static final short IMG_MINI2_ICON = ++spriteCounter;
    public static final short IMG_FONT_MINI2_0 = ++spriteCounter;
    public static final short IMG_EVENT5_GAME3_BUBBLE = spriteCounter += 10;
    public static final short IMG_MINI4_EFFECT_0 = ++spriteCounter;
    public static final short IMG_MINI4_EFFECT_1 = ++spriteCounter;
    public static final short IMG_FOOD_FOOD_0 = ++spriteCounter;
    public static final short IMG_FOOD_FOOD_1 = ++spriteCounter;
    public static final short IMG_FOOD_FOOD_2 = ++spriteCounter;
    public static final short IMG_FOOD_FOOD_3 = ++spriteCounter;
    public static final short IMG_FOOD_FOODICON_0 = ++spriteCounter;
    public static final short IMG_FOOD_FOODICON_1 = ++spriteCounter;
    public static final short IMG_FOOD_FOODICON_2 = ++spriteCounter;
    public static final short IMG_FOOD_FOODICON_3 = ++spriteCounter;
    public static final short IMG_FOOD_FOODICON_4 = ++spriteCounter;
    public static final short IMG_FOOD_FOODICON_5 = ++spriteCounter;
    public static final short IMG_FOOD_FOODICON_6 = ++spriteCounter;
    public static final short IMG_FOOD_FOODICON_7 = ++spriteCounter;
    public static final short IMG_FOOD_FOODICON_8 = ++spriteCounter;
    public static final short IMG_FOOD_FOODICON_9 = ++spriteCounter;
    public static final short IMG_FOOD_FOODICON_10 = ++spriteCounter;
    public static final short IMG_FOOD_FOODICON_11 = ++spriteCounter;
    public static final short IMG_ITEMSHOP_CURSOR = ++spriteCounter;
    public static final short IMG_ETC_POWER_INFO_0 = ++spriteCounter;
    public static final short IMG_ETC_POWER_INFO_1 = ++spriteCounter;
    public static final short IMG_ETC_POWER_INFO_2 = ++spriteCounter;
    public static final short IMG_FONT_CALW_0 = ++spriteCounter;
    public static final short IMG_ITEMSHOP_NN_0 = spriteCounter += 10;
    public static final short IMG_ITEMSHOP_NS_0 = spriteCounter += 5;
    public static final short IMG_ITEMSHOP_NSHOP_0 = spriteCounter += 5;
    public static final short IMG_ITEMSHOP_NSHOP_1 = ++spriteCounter;
    public static final short IMG_ITEMSHOP_NSHOP_2 = ++spriteCounter;
    public static final short IMG_ITEMSHOP_NSHOP_3 = ++spriteCounter;
    public static final short IMG_ITEMSHOP_NSHOP_4 = ++spriteCounter;
    public static final short IMG_ITEMSHOP_NSHOP_5 = ++spriteCounter;
    public static final short IMG_ITEMSHOP_NSHOP_6 = ++spriteCounter;
    public static final short IMG_ITEMSHOP_NT_0 = spriteCounter += 5;
    public static final short IMG_DRESS_DR_0 = spriteCounter += 5;
    /**
     * Dress, cap and accessory images come in paired runs. dr_0 to dr_8 and dr_0l to dr_8l are 9
     * entries each, so each run starts 9 entries after the previous one. The cap runs ha_0 to ha_7
     * and ha_0l to ha_7l, and the two ac runs, are 8 entries each, hence the += 8 steps below.
     */
    public static final short IMG_DRESS_DR_0L = spriteCounter += 9;
    public static final short IMG_CAP_HA_0 = spriteCounter += 9;
    public static final short IMG_CAP_HA_0L = spriteCounter += 8;
    public static final short IMG_AC_AC_0 = spriteCounter += 8;
    public static final short IMG_AC_AC_0L = spriteCounter += 8;
    /**
     * After the last accessory run, += 8 reaches the first of ten consecutive pd entries,
     * "pd/pdcl0_0" to "pd/pdcl4_1". These are followed by "gamemenu/pd_0" and "gamemenu/pd_1".
     */
    public static final short IMG_PD_PDCL0_0 = spriteCounter += 8;
    public static final short IMG_PD_PDCL0_1 = ++spriteCounter;
    public static final short IMG_PD_PDCL1_0 = ++spriteCounter;
    public static final short IMG_PD_PDCL1_1 = ++spriteCounter;
    public static final short IMG_PD_PDCL2_0 = ++spriteCounter;
    public static final short IMG_PD_PDCL2_1 = ++spriteCounter;
    public static final short IMG_PD_PDCL3_0 = ++spriteCounter;
    public static final short IMG_PD_PDCL3_1 = ++spriteCounter;
    public static final short IMG_PD_PDCL4_0 = ++spriteCounter;
    public static final short IMG_PD_PDCL4_1 = ++spriteCounter;
    public static final short IMG_GAMEMENU_PD_0 = ++spriteCounter;
    public static final short IMG_GAMEMENU_PD_1 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_BG_0 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_CL_0 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_WIN_1 = spriteCounter += 2;
    public static final short IMG_MAINMENU_MENU_NUM_1 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_NUM_2 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_NUM_3 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_NUM_4 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_NUM_5 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_NUM_6 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_TEXT_0 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_TEXT_1 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_TEXT_2 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_TEXT_3 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_TEXT_4 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_TEXT_5 = ++spriteCounter;
    public static final short IMG_MAINMENU_MENU_WIN = ++spriteCounter;
    public static final short IMG_GAMEMENU_MBG_0 = ++spriteCounter;
    public static final short IMG_STORY_OBG_1 = spriteCounter += 2;
    public static final short IMG_STORY_OBG_1_0 = ++spriteCounter;
    public static final short IMG_STORY_OBG_1_1 = ++spriteCounter;
    public static final short IMG_STORY_OBG_2 = ++spriteCounter;
    public static final short IMG_STORY_OBG_3 = ++spriteCounter;
    public static final short IMG_STORY_OBG_4 = ++spriteCounter;
    public static final short IMG_STORY_OBG_5 = ++spriteCounter;
    public static final short IMG_STORY_OBJ_0 = ++spriteCounter;
    public static final short IMG_STORY_OBJ_1 = ++spriteCounter;
    public static final short IMG_STORY_OBJ_2 = ++spriteCounter;
    public static final short IMG_STORY_OBJ_3 = ++spriteCounter;
    public static final short IMG_STORY_OBJ_4 = ++spriteCounter;
    public static final short IMG_STORY_OCHR_1 = spriteCounter += 2;
    public static final short IMG_STORY_OCHR_2 = ++spriteCounter;
    public static final short IMG_STORY_OCHR_3 = ++spriteCounter;
    public static final short IMG_STORY_OCHR_4 = ++spriteCounter;
    public static final short IMG_STORY_OCHR_6 = spriteCounter += 2;
    public static final short IMG_STORY_OCHR_8 = spriteCounter += 2;
    public static final short IMG_STORY_OCHR_9 = ++spriteCounter;
    public static final short IMG_STORY_OCHR_10 = ++spriteCounter;
    public static final short IMG_STORY_OCHR_11 = ++spriteCounter;
    public static final short IMG_STORY_OCHR_13 = spriteCounter += 2;
    public static final short IMG_STORY_OCHR_14 = ++spriteCounter;
    public static final short IMG_STORY_OCHR_X = ++spriteCounter;
    public static final short IMG_STORY_OHEART_0 = ++spriteCounter;
    public static final short IMG_STORY_OSTXT_0 = spriteCounter += 2;
    public static final short IMG_STORY_OSTXT_1 = ++spriteCounter;
    public static final short IMG_STORY_OTXT_0 = spriteCounter += 3;
    public static final short IMG_STORY_OWINDOW = ++spriteCounter;
    public static final short IMG_STORY_OWINDOW1_0 = ++spriteCounter;
    public static final short IMG_STORY_OWINDOW1_1 = ++spriteCounter;
    public static final short IMG_STORY_OWINDOW1_2 = ++spriteCounter;
    public static final short IMG_STORY_OWINDOW1_3 = ++spriteCounter;
    public static final short IMG_ETC_NEXT = ++spriteCounter;
    public static final short IMG_ETC_SKIP = ++spriteCounter;
    public static final short IMG_EVENT1_M2_WATER = ++spriteCounter;
    public static final short IMG_EVENT1_M2_TREE_0 = ++spriteCounter;
    public static final short IMG_EVENT1_M2_TREE_1 = ++spriteCounter;
    public static final short IMG_EVENT1_CRO_0 = ++spriteCounter;
    public static final short IMG_EVENT1_CRO_1 = ++spriteCounter;
    public static final short IMG_EVENT1_CRO_6 = spriteCounter += 5;
    public static final short IMG_EVENT1_CRO_8 = spriteCounter += 2;
    public static final short IMG_EVENT1_HERO_0 = spriteCounter += 2;
    public static final short IMG_EVENT1_HERO_1 = ++spriteCounter;
    public static final short IMG_EVENT1_HERO_3 = spriteCounter += 2;
    public static final short IMG_EVENT1_HERO_4 = ++spriteCounter;
    public static final short IMG_EVENT1_HERO_5 = ++spriteCounter;
    public static final short IMG_ETC_PDF_0 = spriteCounter += 2;
    public static final short IMG_POPUP_POP_240_0 = spriteCounter += 2;
    public static final short IMG_POPUP_POP_240_1 = ++spriteCounter;
    public static final short IMG_POPUP_POP_240_2 = ++spriteCounter;
    public static final short IMG_POPUP_MENU = ++spriteCounter;
    public static final short IMG_SCHEDULE_BG = ++spriteCounter;
    public static final short IMG_SCHEDULE_BG_1 = spriteCounter += 2;
    /**
     * IMG_SCHEDULE_BG_1 + 4 passes bg_2, bg_3 and bg_4 and reaches the second "font/caln_0" in the
     * table. Repeated paths get separate indexes, and so separate cache slots.
     */
    public static final short IMG_SCHEDULE_FONT_CALN_0 = spriteCounter += 4;
    /**
     * The second caln run has eleven entries, caln_0 to caln_10, unlike the ten-entry first run,
     * so += 11 lands on "sleep/bg_0".
     */
    public static final short IMG_SLEEP_BG_0 = spriteCounter += 11;
    public static final short IMG_SLEEP_BG_2 = spriteCounter += 2;
    public static final short IMG_SLEEP_BG_4 = spriteCounter += 2;
    public static final short IMG_SLEEP_BG_6 = spriteCounter += 2;
    public static final short IMG_SLEEP_SCHR_2 = spriteCounter += 4;
    public static final short IMG_BCT_ON_BG = ++spriteCounter;
    public static final short IMG_BCT_ON_MC_0 = ++spriteCounter;
    public static final short IMG_BCT_BCT_0 = spriteCounter += 3;
    public static final short IMG_BCT_BCT_2 = spriteCounter += 2;
    public static final short IMG_BCT_BCT_4 = spriteCounter += 2;
    public static final short IMG_BCT_BCT_6 = spriteCounter += 2;
    public static final short IMG_BCT_BCT_8 = spriteCounter += 2;
    public static final short IMG_MINI3_CHR_DMG_R0 = ++spriteCounter;
    public static final short IMG_ITEM_EFF0_0 = spriteCounter += 3;
    public static final short IMG_BCT_ACHR_0 = spriteCounter += 3;
    /**
     * bct/achr_0 to bct/achr_19 take 20 entries, so += 20 from IMG_BCT_ACHR_0 reaches
     * "bct/rating_0".
     */
    public static final short IMG_BCT_RATING_0 = spriteCounter += 20;
    public static final short IMG_BCT_RATING_1 = ++spriteCounter;
    public static final short IMG_MAINMENU_SET0 = spriteCounter += 3;
    public static final short IMG_MAINMENU_SET1 = ++spriteCounter;
    public static final short IMG_MAINMENU_SET2 = ++spriteCounter;
    public static final short IMG_MAINMENU_SET3 = ++spriteCounter;
    public static final short IMG_MAINMENU_SET4 = ++spriteCounter;
    public static final short IMG_MAINMENU_SET6 = spriteCounter += 2;
    public static final short IMG_MAINMENU_SET7 = ++spriteCounter;
    /**
     * IMG_MAINMENU_SET7 + 3 passes set8 and set9 and lands on "T_cancel". "T_ok" follows directly,
     * so IMG_T_OK is always IMG_T_CANCEL + 1 in this table.
     */
    public static final short IMG_T_CANCEL = spriteCounter += 3;
    public static final short IMG_T_OK = ++spriteCounter;
    public static final short IMG_ETC_MISSION_0 = ++spriteCounter;
    public static final short IMG_ETC_MISSION_1 = ++spriteCounter;
    public static final short IMG_ETC_MISSION_2 = ++spriteCounter;
    public static final short IMG_GAMEMENU_M_7 = ++spriteCounter;
    public static final short IMG_GAMEMENU_M_5 = ++spriteCounter;
    public static final short IMG_ETC_NOWLOADING_0 = ++spriteCounter;
    public static final short IMG_GAMEMENU_WEATHER_0 = ++spriteCounter;
    public static final short IMG_GAMEMENU_MT_0 = spriteCounter += 5;
    public static final short IMG_GAMEMENU_MT_1 = ++spriteCounter;
    public static final short IMG_GAMEMENU_MT_2 = ++spriteCounter;
    public static final short IMG_GAMEMENU_MT_3 = ++spriteCounter;
    public static final short IMG_GAMEMENU_MT_5 = spriteCounter += 2;
    public static final short IMG_GAMEMENU_MT_6 = ++spriteCounter;
    public static final short IMG_GAMEMENU_MT_7 = ++spriteCounter;
    public static final short IMG_GAMEMENU_MT_WIN = ++spriteCounter;
    public static final short IMG_GAMEMENU_MT_EFF = ++spriteCounter;
    public static final short IMG_ETC_HISCORE = ++spriteCounter;
    public static final short IMG_FONT_NM1_0 = ++spriteCounter;
    /**
     * nm1_0 to nm1_10 is an 11-entry run, so its last entry is IMG_FONT_NM1_0 + 10.
     */
    public static final short IMG_FONT_NM1_10 = spriteCounter += 10;
    public static final short IMG_MINI1_0 = ++spriteCounter;
    /**
     * mini1/0 to mini1/15 are 16 entries, so += 16 reaches "mini2/0". The next line repeats the
     * step over the 16-entry mini2 run to reach "gamemenu/mond_0".
     */
    public static final short IMG_MINI2_0 = spriteCounter += 16;
    public static final short IMG_GAMEMENU_MOND_0 = spriteCounter += 16;
    public static final short IMG_GAMEMENU_MOND_1 = ++spriteCounter;
    /**
     * From mond_1, += 5 passes m_0 to m_3 and reaches "gamemenu/m_4". m_5 and m_7 already sit
     * earlier in the table as IMG_GAMEMENU_M_5 and IMG_GAMEMENU_M_7.
     */
    public static final short IMG_GAMEMENU_M_4 = spriteCounter += 5;
    public static final short IMG_GAMEMENU_M_6 = ++spriteCounter;
    public static final short IMG_GAMEMENU_M_8 = ++spriteCounter;
    public static final short IMG_SP = ++spriteCounter;
    public static final short IMG_CP1 = ++spriteCounter;
    public static final short IMG_GAMEMENU_LBOX_0 = ++spriteCounter;
    public static final short IMG_GAMEMENU_LBOX_2 = spriteCounter += 2;
    public static final short IMG_ETC_SEL_0 = ++spriteCounter;
    /**
     * This is the last named index. The table's final path, "etc/sel_2", directly follows
     * "etc/sel_1" and is reached only as IMG_ETC_SEL_1 + 1 in SOFT_KEY_OFF.
     */
    public static final short IMG_ETC_SEL_1 = ++spriteCounter;

    // FishingGame 使用的图片索引
    public static final short IMG_FISH_BG = IMG_SALE_MAP_BG_1;
    /**
     * The scene aliases from here on add no table entries. Each copies an index declared above.
     * Names with equal values share one imageCache slot, so getImageByIndex returns the same Image
     * object for all of them, and repointing one alias leaves the others unchanged.
     */
    public static final short IMG_FISH_WATER = IMG_EVENT2_M1_WATER;
    public static final short IMG_FISH_CIYUAN = IMG_EVENT2_M1_SHIP_0;
    public static final short IMG_FISH_BOARD = IMG_EVENT2_M1_SHIP_1;
    public static final short IMG_FISH_ZHUOPI = IMG_EVENT2_NET_0;
    public static final short IMG_FISH_SLIDE = IMG_ETC_READY;
    public static final short IMG_FISH_INTRO_BOARD = IMG_ETC_ACTION;
    public static final short IMG_FISH_STAMP = IMG_ETC_AC_ANI_0;
    public static final short IMG_FISH_END_BANNER = IMG_ETC_CUT;
    /**
     * Starts the 12-entry mtime run, so an offset from 0 to 11 stays inside it. Offset 12 would be
     * IMG_ETC_CUT.
     */
    public static final short IMG_DIGITS = IMG_FONT_MTIME_0;
    /**
     * IMG_FISH1, IMG_FISH2 and IMG_FISH3 are two entries apart, fish_0, fish_2 and fish_4. Each is
     * followed by one unnamed frame, fish_1, fish_3 and fish_5.
     */
    public static final short IMG_FISH1 = IMG_EVENT2_FISH_0;
    public static final short IMG_FISH2 = IMG_EVENT2_FISH_2;
    public static final short IMG_FISH3 = IMG_EVENT2_FISH_4;
    public static final short IMG_MONSTER = IMG_EVENT2_NOFISH_0;
    public static final short IMG_HOOK = IMG_EVENT2_CURSOR_0;
    /**
     * pop_0, pop_1 and pop_2 are consecutive entries. These three alias them here, and other
     * groups of names below alias the same three slots.
     */
    public static final short IMG_ROPE_TOP = IMG_POPUP_POP_0;
    public static final short IMG_ROPE_MID = IMG_POPUP_POP_1;
    public static final short IMG_ROPE_END = IMG_POPUP_POP_2;
    // GameCanvas 使用的图片索引
    public static final short BUTTON_PATH_0 = IMG_T_OK;
    public static final short BUTTON_PATH_1 = IMG_T_CANCEL;
    public static final short BG_IMAGE = IMG_MAINMENU_MENU_BG_0;
    public static final short SELECT_CURSOR = IMG_MAINMENU_SET7;
    public static final short NO_BUTTON = IMG_T_OK;
    public static final short YES_BUTTON = IMG_T_CANCEL;
    public static final short MENU_BAR = IMG_MAINMENU_SET0;
    public static final short MENU_TICK = IMG_MAINMENU_SET1;
    public static final short CURSOR_LEFT = IMG_MAINMENU_SET2;
    public static final short CURSOR_RIGHT = IMG_MAINMENU_SET3;
    public static final short MENU_BUTTON = IMG_MAINMENU_SET6;
    public static final short MENU_FRAME = IMG_MAINMENU_MENU_WIN_1;
    /**
     * SOUND_ICON_PREFIX is "mainmenu/set4". The entry after it is "mainmenu/set5", which has no
     * constant and is reached as SOUND_ICON_PREFIX + 1.
     */
    public static final short SOUND_ICON_PREFIX = IMG_MAINMENU_SET4;
    public static final short PANEL_TOP = IMG_POPUP_POP_0;
    public static final short PANEL_MID = IMG_POPUP_POP_1;
    public static final short PANEL_BOTTOM = IMG_POPUP_POP_2;
    public static final short MENU_ITEM1_BOX_PREFIX = IMG_MAINMENU_MENU_CL_0;
    public static final short MENU_ITEM1_NUM = IMG_MAINMENU_MENU_NUM_1;
    public static final short MENU_ITEM1_TEXT = IMG_MAINMENU_MENU_TEXT_0;
    public static final short MENU_ITEM_BOX = IMG_MAINMENU_MENU_WIN;
    public static final short MENU_ITEM2_NUM = IMG_MAINMENU_MENU_NUM_2;
    public static final short MENU_ITEM2_TEXT = IMG_MAINMENU_MENU_TEXT_1;
    public static final short MENU_ITEM3_NUM = IMG_MAINMENU_MENU_NUM_3;
    public static final short MENU_ITEM3_TEXT = IMG_MAINMENU_MENU_TEXT_2;
    public static final short MENU_ITEM4_NUM = IMG_MAINMENU_MENU_NUM_4;
    public static final short MENU_ITEM4_TEXT = IMG_MAINMENU_MENU_TEXT_3;
    public static final short MENU_ITEM5_NUM = IMG_MAINMENU_MENU_NUM_5;
    public static final short MENU_ITEM5_TEXT = IMG_MAINMENU_MENU_TEXT_4;
    public static final short MENU_ITEM6_NUM = IMG_MAINMENU_MENU_NUM_6;
    public static final short MENU_ITEM6_TEXT = IMG_MAINMENU_MENU_TEXT_5;
    public static final short WHEEL_STRIP = IMG_POPUP_MENU;
    /**
     * SCROLL_PREFIX starts the six itemball entries, itemball_0 to itemball_5, which are
     * consecutive in the table.
     */
    public static final short SCROLL_PREFIX = IMG_ITEM_ITEMBALL_0;
    public static final short LIST_TOP = IMG_POPUP_POP_240_0;
    public static final short LIST_ROW = IMG_POPUP_POP_240_1;
    public static final short LIST_BOTTOM = IMG_POPUP_POP_240_2;
    public static final short SPEECH_BOX = IMG_STORY_OBG_1;
    /**
     * NAME_PREFIX is ochr_1, and ochr_2, ochr_3 and ochr_4 follow it directly. Those three also
     * have their own aliases below (ACTOR_A, ACTOR_STILL, ACTOR_F_BASE).
     */
    public static final short NAME_PREFIX = IMG_STORY_OCHR_1;
    public static final short NAME_BOX = IMG_STORY_OBG_1_0;
    public static final short FACE_GRIN = IMG_STORY_OBJ_1;
    public static final short FACE_CALM = IMG_STORY_OBJ_0;
    public static final short FACE_SAD = IMG_STORY_OBJ_2;
    public static final short FACE_WRY = IMG_STORY_OBG_1_1;
    public static final short ACTOR_A = IMG_STORY_OCHR_2;
    public static final short ACTOR_STILL = IMG_STORY_OCHR_3;
    public static final short EXPR_A = IMG_STORY_OWINDOW1_0;
    public static final short ACTOR_F_BASE = IMG_STORY_OCHR_4;
    public static final short EXPR_B = IMG_STORY_OWINDOW1_1;
    public static final short ACTOR_A_ALT = IMG_STORY_OCHR_8;
    public static final short ACTOR_C = IMG_STORY_OCHR_9;
    public static final short ACTOR_D = IMG_STORY_OCHR_10;
    /**
     * ACTOR_PREFIX, PARTICLE and DROP all equal IMG_STORY_OHEART_0, so they draw one shared image.
     * The next entry, oheart_1, has no name and is reached as an offset.
     */
    public static final short ACTOR_PREFIX = IMG_STORY_OHEART_0;
    public static final short ACTOR_E = IMG_STORY_OCHR_13;
    public static final short GAUGE = IMG_STORY_OCHR_14;
    public static final short PARTICLE = IMG_STORY_OHEART_0;
    public static final short HALO = IMG_STORY_OBG_3;
    public static final short ZZ_PREFIX = IMG_STORY_OCHR_11;
    public static final short DROP_LINE = IMG_STORY_OCHR_X;
    public static final short DROP = IMG_STORY_OHEART_0;
    public static final short FOOTER = IMG_STORY_OTXT_0;
    public static final short TABLE = IMG_STORY_OBG_2;
    /**
     * ACTOR_F and DROP_LINE both hold IMG_STORY_OCHR_X and therefore share one cache slot.
     */
    public static final short ACTOR_F = IMG_STORY_OCHR_X;
    public static final short EXTRA_TOP = IMG_STORY_OBJ_4;
    public static final short EXTRA_BOTTOM = IMG_STORY_OBJ_3;
    public static final short BADGE = IMG_STORY_OBG_4;
    public static final short ACTOR_G_PREFIX = IMG_STORY_OCHR_6;
    public static final short END_CARD = IMG_STORY_OSTXT_1;
    public static final short BACKDROP = IMG_STORY_OBG_5;
    public static final short ICON_A = IMG_STORY_OWINDOW1_2;
    public static final short ICON_B = IMG_STORY_OWINDOW1_3;
    public static final short FIGURE = IMG_BCT_ON_MC_0;
    public static final short TITLE_CARD = IMG_STORY_OSTXT_0;
    public static final short CLOUD = IMG_EVENT1_M2_WATER;
    public static final short HILL_A = IMG_EVENT1_M2_TREE_0;
    public static final short HILL_B = IMG_EVENT1_M2_TREE_1;
    /**
     * CROC_PREFIX is cro_1. cro_2 to cro_5 follow it without names, and cro_6 (CAPTION_A) is
     * CROC_PREFIX + 5.
     */
    public static final short CROC_PREFIX = IMG_EVENT1_CRO_1;
    public static final short BANNER = IMG_EVENT1_CRO_0;
    public static final short DIGIT_BASE = IMG_FONT_MTIME_0;
    public static final short COUNTER_PREFIX = IMG_STORY_OSTXT_1;
    public static final short CAPTION_A = IMG_EVENT1_CRO_6;
    public static final short CAPTION_B = IMG_EVENT1_CRO_8;
    public static final short FOOT_PREFIX = IMG_ETC_PDF_0;
    public static final short FOOT_SHADOW = IMG_ETC_BUT_0;
    public static final short SIGN_PLATE = IMG_STORY_OTXT_0;
    public static final short TALK_PREFIX = IMG_ETC_BUT_0;
    public static final short KEY_LEFT = IMG_ETC_NEXT;
    public static final short KEY_RIGHT = IMG_ETC_SKIP;
    public static final short SLIDE_IMAGE = IMG_ETC_CUT;
    public static final short HUD_PREFIX = IMG_ETC_AC_ANI_0;
    public static final short INTRO_IMAGE = IMG_EVENT1_HERO_0;
    public static final short INTRO_IMAGE_ALT = IMG_EVENT1_HERO_3;
    public static final short PAIN_A = IMG_EVENT1_HERO_4;
    public static final short PAIN_B = IMG_EVENT1_HERO_5;
    /**
     * PAIN_PREFIX is hero_1 and hero_2 follows it. hero_3 is INTRO_IMAGE_ALT, so the run named
     * here is only two entries long before it meets another named index.
     */
    public static final short PAIN_PREFIX = IMG_EVENT1_HERO_1;
    // ClimbScene 使用的图片索引
    public static final short BACKGROUND = IMG_MINI2_240_BG;
    public static final short GROUND = IMG_MINI2_BD_7;
    public static final short WALL_LEFT = IMG_MINI2_BD_0;
    public static final short GROUND_DOOR = IMG_MINI2_BD_1;
    public static final short WALL_RIGHT = IMG_MINI2_BD_2;
    public static final short WALL = IMG_MINI2_BD_3;
    public static final short WINDOW = IMG_MINI2_WIN_0;
    public static final short WALL_RIGHT_EDGE = IMG_MINI2_BD_4;
    public static final short WALL_LEFT_WIDE = IMG_MINI2_BD_5;
    public static final short WALL_RIGHT_WIDE = IMG_MINI2_BD_6;
    public static final short WALL_LEFT_ALT = IMG_MINI2_BD_8;
    /**
     * BIG_DIGITS, DIGIT_BASE, IMG_DIGITS and TIMER_DIGITS all equal IMG_FONT_MTIME_0, so every one
     * of them starts the same 12-entry run.
     */
    public static final short BIG_DIGITS = IMG_FONT_MTIME_0;
    public static final short DIALOG_TOP = IMG_POPUP_POP_240_0;
    public static final short DIALOG_MIDDLE = IMG_POPUP_POP_240_1;
    public static final short DIALOG_BOTTOM = IMG_POPUP_POP_240_2;
    public static final short BROKEN_WINDOW = IMG_MINI2_WIN_1;
    public static final short OPEN_WINDOW_LEFT = IMG_MINI2_WIN_2;
    public static final short OPEN_WINDOW_RIGHT = IMG_MINI2_WIN_3;
    public static final short SHADOW = IMG_MINI2_NPC1_0;
    public static final short SHADOW_LEFT = IMG_MINI2_NPC1_2;
    /**
     * SHADOW, SHADOW_LEFT and SHADOW_RIGHT are npc1_0, npc1_2 and npc1_4. Each is followed by one
     * unnamed frame: npc1_1, npc1_3 or npc1_5.
     */
    public static final short SHADOW_RIGHT = IMG_MINI2_NPC1_4;
    public static final short WATER = IMG_MINI2_WATER_0;
    public static final short COMBO_TEXT = IMG_ETC_COMBO_0;
    public static final short COMBO_BONUS = IMG_ITEM_EFF0_0;
    public static final short COIN_ICON = IMG_ETC_DPOINT_0;
    public static final short SMALL_DIGITS = IMG_FONT_MINI2_0;
    public static final short TIP_BOX = IMG_ETC_RESULT;
    public static final short TIP_PORTRAIT = IMG_MINI2_ICON;
    /**
     * TIPS is "mini2/0", the start of the 16 entries mini2/0 to mini2/15. Offsets 0 to 15 stay in
     * that run.
     */
    public static final short TIPS = IMG_MINI2_0;
    public static final short SOFT_KEY_BAR = IMG_ETC_SEL_0;
    public static final short SOFT_KEY_ON = IMG_ETC_SEL_1;
    /**
     * The sum of two shorts is an int, so the cast is needed to store it back in a short. The
     * value is one past IMG_ETC_SEL_1, which is "etc/sel_2", the last path in the table. This is
     * the only way that path is reached.
     */
    public static final short SOFT_KEY_OFF = (short)(IMG_ETC_SEL_1 + 1);
    public static final short INTRO_BAR = IMG_ETC_READY;
    public static final short INTRO_BOARD = IMG_ETC_ACTION;
    public static final short INTRO_TEXT = IMG_ETC_AC_ANI_0;
    public static final short RESULT_BOARD = IMG_ETC_CUT;
    public static final short GAME_OVER_PANEL = IMG_ETC_HISCORE;
    public static final short PANEL_DIGITS = IMG_FONT_NM1_0;
    /**
     * DECIMAL_POINT is PANEL_DIGITS + 10, the eleventh and last entry of the nm1 run.
     */
    public static final short DECIMAL_POINT = IMG_FONT_NM1_10;
    public static final short PANEL_LINE = IMG_GAMEMENU_LBOX_2;
    public static final short BOX_TOP = IMG_POPUP_POP_0;
    public static final short BOX_MIDDLE = IMG_POPUP_POP_1;
    public static final short BOX_BOTTOM = IMG_POPUP_POP_2;
    public static final short CONFIRM_YES = IMG_T_OK;
    public static final short CONFIRM_NO = IMG_T_CANCEL;
    public static final short FLOOR_DIGITS = IMG_FONT_CALN_0;
    /**
     * FLOOR_LABEL is FLOOR_DIGITS + 10, the entry right after the ten first-run caln digits.
     */
    public static final short FLOOR_LABEL = IMG_FONT_FLOOR;
    // ContestScene 使用的图片索引（另用 DIALOG_BOTTOM、DIALOG_MIDDLE、DIALOG_TOP、INTRO_BOARD、SMALL_DIGITS 见 ClimbScene）
    public static final short CONTEST_BG = IMG_EVENT4_BG;
    /**
     * The rival images are eat_npc_0, 1, 2, 3, 5 and 6. eat_npc_4, eat_npc_7 and eat_npc_8 have no
     * name here and can only be reached as offsets.
     */
    public static final short RIVAL_TABLE = IMG_EVENT4_EAT_NPC_6;
    public static final short RIVAL1_BODY = IMG_EVENT4_EAT_NPC_0;
    public static final short RIVAL2_BODY = IMG_EVENT4_EAT_NPC_1;
    public static final short RIVAL3_BODY = IMG_EVENT4_EAT_NPC_2;
    public static final short RIVAL_PLATE = IMG_EVENT4_EAT_NPC_5;
    public static final short RIVAL_EATING = IMG_EVENT4_EAT_NPC_3;
    public static final short GAUGE_BASE = IMG_ETC_DPOINT_5;
    public static final short SCORE_PANEL = IMG_ETC_DPOINT_3;
    public static final short HOT_DOG_ICON = IMG_EVENT4_EAT_HOT;
    public static final short HOT_DOG_STACK = IMG_EVENT4_EVENT_HOT_0;
    public static final short BITTEN_EDGE = IMG_EVENT4_EVENT_HOT_1;
    public static final short BITE_EFFECT = IMG_ETC_KG_EFF_0;
    public static final short WATER_GLASS = IMG_EVENT4_EVENT_WATER_0;
    public static final short WATER_FILL = IMG_EVENT4_EVENT_WATER_1;
    public static final short WATER_SURFACE = IMG_EVENT4_EVENT_WATER_2;
    /**
     * The choke-bar aliases take gage entries 0, 1, 2, 4 and 6. Each odd entry after 2 is unnamed
     * and sits directly after the named one before it.
     */
    public static final short CHOKE_BAR_LEFT = IMG_EVENT4_EAT_GAGE_2;
    public static final short CHOKE_BAR_EMPTY = IMG_EVENT4_EAT_GAGE_0;
    public static final short CHOKE_BAR_FULL = IMG_EVENT4_EAT_GAGE_1;
    public static final short CHOKE_BAR_RIGHT = IMG_EVENT4_EAT_GAGE_4;
    public static final short CHOKE_BAR_MARKER = IMG_EVENT4_EAT_GAGE_6;
    public static final short KEY_HINT = IMG_ETC_BUT_0;
    public static final short WARNING_MARK = IMG_ETC_DPOINT_2;
    public static final short PLAYER_CHOKED = IMG_EVENT4_EAT_CHR_5;
    public static final short PLAYER_STRAINING = IMG_EVENT4_EAT_CHR_2;
    public static final short PLAYER_EATING = IMG_EVENT4_EAT_CHR_0;
    public static final short HAPPY_MARK = IMG_ETC_DPOINT_1;
    public static final short TIMER_DIGITS = IMG_FONT_MTIME_0;
    public static final short INTRO_SLIDE = IMG_ETC_READY;
    public static final short STAMP = IMG_ETC_AC_ANI_0;
    public static final short RESULT_BANNER = IMG_ETC_CUT;
    public static final short WINNER_MARK = IMG_EVENT4_EAT_WIN;
    public static final short RESULT_BOX_TOP = IMG_POPUP_POP_0;
    public static final short RESULT_BOX_MIDDLE = IMG_POPUP_POP_1;
    public static final short RESULT_BOX_BOTTOM = IMG_POPUP_POP_2;
    // Player 使用的图片索引（另用 IMG_DIGITS 见 FishingGame）
    public static final short IMG_STAND_LEFT = IMG_MINI3_CHR_GD_R0;
    public static final short IMG_STAND_RIGHT = IMG_MINI3_CHR_GD_0;
    public static final short IMG_JUMP_START = IMG_MINI4_CHR_S0;
    public static final short IMG_STATUS_BACK = IMG_ETC_POWER_INFO_0;
    public static final short IMG_STATUS_FRAME = IMG_ETC_POWER_INFO_1;
    /**
     * Right-facing clothes start at dr_0 and left-facing ones at dr_0l, nine entries later. For an
     * item k from 0 to 8, the pair is IMG_CLOTHES_RIGHT + k and IMG_CLOTHES_LEFT + k.
     */
    public static final short IMG_CLOTHES_RIGHT = IMG_DRESS_DR_0;
    public static final short IMG_CLOTHES_LEFT = IMG_DRESS_DR_0L;
    /**
     * Hats and accessories use 8-entry runs. IMG_HAT_LEFT is IMG_HAT_RIGHT + 8, and
     * IMG_ACCESSORY_LEFT is IMG_ACCESSORY_RIGHT + 8. Item k from 0 to 7 adds k to either base.
     */
    public static final short IMG_HAT_RIGHT = IMG_CAP_HA_0;
    public static final short IMG_HAT_LEFT = IMG_CAP_HA_0L;
    public static final short IMG_ACCESSORY_RIGHT = IMG_AC_AC_0;
    public static final short IMG_ACCESSORY_LEFT = IMG_AC_AC_0L;
    public static final short IMG_POWER_BAR = IMG_ETC_POWERGAGE_0;
    public static final short IMG_POWER_FULL_TOP = IMG_ETC_POWERGAGE_2;
    public static final short IMG_POWER_FULL_BAR = IMG_ETC_POWERGAGE_1;
    public static final short IMG_POWER_FULL_TOP_ALT = IMG_ETC_POWERGAGE_3;
    public static final short IMG_HAMMER = IMG_MINI2_HAM_0;
    /**
     * The five walk frames on each side are consecutive entries, chr_r0 to chr_r4 and chr_0 to
     * chr_4. IMG_WALK_LEFT_n is IMG_WALK_LEFT_1 + n - 1, and the same holds on the right.
     */
    public static final short IMG_WALK_LEFT_1 = IMG_MINI3_CHR_R0;
    public static final short IMG_WALK_LEFT_2 = IMG_MINI3_CHR_R1;
    public static final short IMG_WALK_LEFT_3 = IMG_MINI3_CHR_R2;
    public static final short IMG_WALK_LEFT_4 = IMG_MINI3_CHR_R3;
    public static final short IMG_WALK_LEFT_5 = IMG_MINI3_CHR_R4;
    public static final short IMG_WALK_RIGHT_1 = IMG_MINI3_CHR_0;
    public static final short IMG_WALK_RIGHT_2 = IMG_MINI3_CHR_1;
    public static final short IMG_WALK_RIGHT_3 = IMG_MINI3_CHR_2;
    public static final short IMG_WALK_RIGHT_4 = IMG_MINI3_CHR_3;
    public static final short IMG_WALK_RIGHT_5 = IMG_MINI3_CHR_4;
    public static final short IMG_CLIMB_HOLD = IMG_MINI2_WIN_CHR_0;
    public static final short IMG_CLIMB_UP = IMG_MINI2_WIN_CHR_4;
    public static final short IMG_CLIMB_BEND = IMG_MINI2_CHR_0;
    public static final short IMG_CLIMB_GRAB = IMG_MINI2_CHR_1;
    public static final short IMG_STEP_RIGHT_START = IMG_MINI2_WIN_JUMP_0;
    public static final short IMG_STEP_RIGHT_END = IMG_MINI2_WIN_JUMP_1;
    public static final short IMG_STEP_LEFT_END = IMG_MINI2_WIN_JUMP_3;
    public static final short IMG_STEP_LEFT_START = IMG_MINI2_WIN_JUMP_2;
    public static final short IMG_FLIP = IMG_MINI3_CHR_DMG_0;
    public static final short IMG_BLINK = IMG_MINI3_CHR_FD_0;
    public static final short IMG_JUMP_TAKEOFF = IMG_MINI4_CHR_S1;
    public static final short IMG_JUMP_RISE = IMG_MINI4_CHR_S2;
    public static final short IMG_JUMP_FALL = IMG_MINI4_CHR_S3;
    public static final short IMG_JUMP_LAND = IMG_MINI4_CHR_S4;
    public static final short IMG_JUMP_STAND = IMG_MINI4_CHR_S5;
    public static final short IMG_JUMP_CHEER = IMG_MINI4_CHR_0;
    public static final short IMG_EDGE = IMG_MINI3_RDMG_0;
    public static final short IMG_CLIMB_FALL = IMG_MINI2_WIN_CHR_5;
    // RhythmLane 使用的图片索引
    public static final short background = IMG_MINI4_BG_0;
    public static final short cloud = IMG_MINI4_BG_3;
    public static final short wheelBase = IMG_MINI4_BG_4;
    public static final short grass = IMG_MINI4_BG_1;
    /**
     * Cast for the same reason as SOFT_KEY_OFF. IMG_MINI4_BG_1 + 1 is "mini4/bg_2", the entry
     * between grass and cloud, which has no constant of its own.
     */
    public static final short cloudRow = (short)(IMG_MINI4_BG_1 + 1);
    public static final short ripple = IMG_MINI4_BG_OBJ_0;
    public static final short pillar = IMG_MINI4_HAND_BAR;
    public static final short hitTextBase = IMG_MINI4_BUBBLE_0;
    public static final short noteBasic = IMG_MINI4_OBJ_0;
    public static final short noteDouble = IMG_MINI4_OBJ_1;
    /**
     * noteTriple and noteQuad are obj_2 and obj_3, reached as offsets from obj_1. noteQuint,
     * obj_4, is obj_1 + 3, so the five note images are consecutive.
     */
    public static final short noteTriple = (short)(IMG_MINI4_OBJ_1 + 1);
    public static final short noteQuad = (short)(IMG_MINI4_OBJ_1 + 2);
    public static final short noteQuint = IMG_MINI4_OBJ_4;
    public static final short noteSpecial = IMG_MINI4_OBJ_5;
    public static final short noteFrameBase = IMG_MINI4_OBJ_BG_0;
    /**
     * noteBasicRight has the same value as noteBasic, so both names draw the same cached image.
     */
    public static final short noteBasicRight = IMG_MINI4_OBJ_0;
    public static final short laneFrameBase = IMG_MINI4_OBJ_BG_2;
    public static final short chaserBase = IMG_MINI4_SWIM_EN_0;
    public static final short effectA = IMG_MINI4_DECISION_0;
    public static final short effectB = IMG_MINI4_DECISION_1;
    public static final short effectC = IMG_MINI4_DECISION_2;
    public static final short readyIcon = IMG_ETC_READY;
    public static final short actionIcon = IMG_ETC_ACTION;
    public static final short actionAnimBase = IMG_ETC_AC_ANI_0;
    public static final short frameTop = IMG_POPUP_POP_0;
    public static final short frameWall = IMG_POPUP_POP_1;
    public static final short frameBottom = IMG_POPUP_POP_2;
    public static final short frameTitle = IMG_ETC_POP_MISSION;
    // ShopMenu 使用的图片索引
    public static final short heroinePortrait = IMG_STORY_OCHR_3;
    public static final short organizerPortrait = IMG_BCT_ON_MC_0;
    public static final short dialogFooter = IMG_ETC_NEXT;
    public static final short confirmLeftButton = IMG_T_OK;
    public static final short confirmRightButton = IMG_T_CANCEL;
    public static final short failBoxTop = IMG_POPUP_POP_240_0;
    public static final short failBoxMiddle = IMG_POPUP_POP_240_1;
    public static final short failBoxBottom = IMG_POPUP_POP_240_2;
    public static final short purchaseBoxTop = IMG_POPUP_POP_0;
    public static final short purchaseBoxMiddle = IMG_POPUP_POP_1;
    public static final short purchaseBoxBottom = IMG_POPUP_POP_2;
    public static final short equipmentPanelTop = IMG_ITEMSHOP_NSHOP_0;
    public static final short equipmentPanelMiddle = IMG_ITEMSHOP_NSHOP_1;
    public static final short equipmentPanelBottom = IMG_ITEMSHOP_NSHOP_2;
    public static final short tabSelected = IMG_ITEMSHOP_NSHOP_3;
    /**
     * tabOverlays, tabIcons and tabTitles each start a run of five entries: nn_0 to nn_4, ns_0 to
     * ns_4 and nt_0 to nt_4. An offset from 0 to 4 picks one tab's image in any of the three runs.
     */
    public static final short tabIcons = IMG_ITEMSHOP_NS_0;
    public static final short tabTitles = IMG_ITEMSHOP_NT_0;
    public static final short tabNormal = IMG_ITEMSHOP_NSHOP_4;
    public static final short tabOverlays = IMG_ITEMSHOP_NN_0;
    public static final short itemListFrame = IMG_ITEMSHOP_NSHOP_5;
    public static final short itemSlot = IMG_ITEMSHOP_NSHOP_6;
    public static final short clothesIcons = IMG_DRESS_DR_0;
    public static final short hatIcons = IMG_CAP_HA_0;
    public static final short accessoryIcons = IMG_AC_AC_0;
    /**
     * perkIcons starts the ten pd entries pdcl0_0 to pdcl4_1, which are laid out as five pairs.
     */
    public static final short perkIcons = IMG_PD_PDCL0_0;
    public static final short selectionCursor = IMG_ITEMSHOP_CURSOR;
    public static final short foodPanelTop = IMG_FOOD_FOOD_0;
    public static final short foodPanelMiddle = IMG_FOOD_FOOD_1;
    public static final short foodPanelBottom = IMG_FOOD_FOOD_2;
    public static final short foodSlot = IMG_FOOD_FOOD_3;
    /**
     * The twelve foodicon entries are consecutive in the table, so these icons could also be
     * reached as milkIcon + k for k from 0 to 11. saladIcon is milkIcon + 4.
     */
    public static final short saladIcon = IMG_FOOD_FOODICON_4;
    public static final short pizzaIcon = IMG_FOOD_FOODICON_5;
    public static final short porkChopIcon = IMG_FOOD_FOODICON_6;
    public static final short cakeIcon = IMG_FOOD_FOODICON_7;
    public static final short barbecueIcon = IMG_FOOD_FOODICON_8;
    public static final short chickenSoupIcon = IMG_FOOD_FOODICON_9;
    public static final short seafoodSoupIcon = IMG_FOOD_FOODICON_10;
    public static final short ginsengIcon = IMG_FOOD_FOODICON_11;
    public static final short milkIcon = IMG_FOOD_FOODICON_0;
    public static final short colaIcon = IMG_FOOD_FOODICON_1;
    public static final short energyDrinkIcon = IMG_FOOD_FOODICON_2;
    public static final short beverageIcon = IMG_FOOD_FOODICON_3;
    public static final short shopBackground = IMG_SALE_MAP_BG_1;
    public static final short shopAnimUpper = IMG_SALE_NPC0_0;
    public static final short shopAnimLower = IMG_SALE_NPC1_0;
    // GymScreen 使用的图片索引
    public static final short SPRITE_IDLE = IMG_EVENT5_GAME0_0;
    public static final short WALL_TILE = IMG_EVENT5_E5_BG_0;
    public static final short FLOOR_TILE = IMG_EVENT5_E5_BG_1;
    public static final short MACHINE_BODY = IMG_EVENT5_GAME0_BG;
    public static final short PANEL_LEFT = IMG_EVENT5_GAME1_BG;
    public static final short BASE_PLATE = IMG_EVENT5_GAME2_BG;
    public static final short PANEL_RIGHT = IMG_EVENT5_GAME3_BG;
    public static final short BELT_STRIP = IMG_EVENT5_GAGE_3;
    public static final short SLIDER_KNOB = IMG_EVENT5_GAGE_4;
    public static final short FLASH_FRAME_BASE = IMG_MINI4_EFFECT_0;
    public static final short WALKER_FRAME_BASE = IMG_EVENT5_GAGE_5;
    public static final short HIT_ICON = IMG_MINI4_DECISION_0;
    public static final short TRANSITION_ICON = IMG_MINI4_DECISION_2;
    public static final short SLIDER_HEAD = IMG_EVENT5_SIGNALLAMP_0;
    public static final short MARKER_SMALL = IMG_EVENT5_SIGNALLAMP_2;
    public static final short MARKER_LARGE = IMG_EVENT5_SIGNALLAMP_1;
    public static final short FLAG_ICON = IMG_EVENT5_GAME1_0;
    public static final short EFFECT_A = IMG_EVENT5_GAME3_1;
    public static final short SPIN_A = IMG_EVENT5_GAME3_2;
    public static final short SPIN_B = IMG_EVENT5_GAME3_3;
    public static final short INDICATOR_ICON = IMG_EVENT5_GAME3_BUBBLE;
    public static final short BONUS_ICON_1 = IMG_ETC_KG_EFF_0;
    /**
     * BONUS_ICON_2 and BONUS_ICON_3 are kg_eff_1 and kg_eff_2, reached as offsets because only
     * kg_eff_0 has a constant. The cast turns the int sum back into a short.
     */
    public static final short BONUS_ICON_2 = (short)(IMG_ETC_KG_EFF_0 + 1);
    public static final short BONUS_ICON_3 = (short)(IMG_ETC_KG_EFF_0 + 2);
    public static final short OVERLAY_TOP = IMG_POPUP_POP_240_0;
    public static final short OVERLAY_MID = IMG_POPUP_POP_240_1;
    public static final short OVERLAY_BOTTOM = IMG_POPUP_POP_240_2;
    public static final short PANEL_SHADOW = IMG_EVENT5_GAGE_0;
    public static final short PANEL_CAP_LEFT = IMG_EVENT5_GAGE_1;
    public static final short PANEL_CAP_RIGHT = IMG_EVENT5_GAGE_2;
    public static final short LEVEL_ICON_BASE = IMG_EVENT5_GAME0_0;
    public static final short SPRITE_ANIM_BASE = IMG_MINI3_CHR_0;
    public static final short BEND_BASE = IMG_EVENT5_GAME0_4;
    public static final short IDLE_SPRITE = IMG_EVENT5_GAME0_3;
    public static final short SAUNA_SPRITE = IMG_EVENT5_GAME3_0;
    // TurntableScene 使用的图片索引（另用 frameBottom、frameTop 见 RhythmLane）
    public static final short backdrop = IMG_MINI3_240_BG;
    public static final short blinkSprite = IMG_MINI3_LINE_0;
    /**
     * The bgc run has eight entries. wheelCounterBase is bgc_0 and wheelClockwiseBase is bgc_4, so
     * each base starts four consecutive frames.
     */
    public static final short wheelCounterBase = IMG_MINI3_BGC_0;
    public static final short wheelClockwiseBase = IMG_MINI3_BGC_4;
    public static final short frameMiddle = IMG_POPUP_POP_1;
    public static final short slideSprite = IMG_ETC_READY;
    public static final short panelSprite = IMG_ETC_ACTION;
    public static final short stampBase = IMG_ETC_AC_ANI_0;
    public static final short itemSpinA = IMG_MINI3_ENEMY_0;
    public static final short itemSpinB = IMG_MINI3_ENEMY_2;
    public static final short itemSpinC = IMG_MINI3_ENEMY_4;
    public static final short itemSpinD = IMG_MINI3_ENEMY_6;
    public static final short itemSpinE = IMG_MINI3_ENEMY_8;
    public static final short itemFoodA = IMG_MINI3_FOOD_0;
    public static final short itemFoodB = IMG_MINI3_FOOD_1;
    public static final short itemFoodC = IMG_MINI3_FOOD_3;
    public static final short itemFoodD = IMG_MINI3_FOOD_4;
    public static final short itemBomb = IMG_MINI3_ITEM_OBJ_0;
    /**
     * itemRareA is item_2 and itemRareB is item_7, five entries apart. itemRareC is itemball_0,
     * which sits just after the eff2 frames that follow mini1/water_0 to water_5.
     */
    public static final short itemRareA = IMG_ITEM_ITEM_2;
    public static final short itemRareB = IMG_ITEM_ITEM_7;
    public static final short itemRareC = IMG_ITEM_ITEMBALL_0;
    public static final short effectBase = IMG_MINI3_EFFECT_3;

    /**
     * Holds one slot per path index, filled lazily by getImageByIndex. It must stay below
     * imagePaths because it reads imagePaths.length, and the compiler rejects a forward reference
     * in a field initializer. Nothing here ever empties it, so an image stays held once it has
     * loaded.
     */
    private static Image[] imageCache = new Image[imagePaths.length];
    // 0~90 度的正弦、余弦值（放大 10000 倍），angleTable[角度] = { sin, cos }
    public static int[][] angleTable = { { 0, 10000 }, { 174, 9998 }, { 348, 9993 }, { 523, 9986 }, { 697, 9975 },
            { 871, 9961 }, { 1045, 9945 }, { 1218, 9925 }, { 1391, 9902 }, { 1564, 9876 },
            { 1736, 9848 }, { 1908, 9816 }, { 2079, 9781 }, { 2249, 9743 }, { 2419, 9702 },
            { 2588, 9659 }, { 2756, 9612 }, { 2923, 9563 }, { 3090, 9510 }, { 3255, 9455 },
            { 3420, 9396 }, { 3583, 9335 }, { 3746, 9271 }, { 3907, 9205 }, { 4067, 9135 },
            { 4226, 9063 }, { 4383, 8987 }, { 4539, 8910 }, { 4694, 8829 }, { 4848, 8746 },
            { 4999, 8660 }, { 5150, 8571 }, { 5299, 8480 }, { 5446, 8386 }, { 5591, 8290 },
            { 5735, 8191 }, { 5877, 8090 }, { 6018, 7986 }, { 6156, 7880 }, { 6293, 7771 },
            { 6427, 7660 }, { 6560, 7547 }, { 6691, 7431 }, { 6819, 7313 }, { 6946, 7193 },
            { 7071, 7071 }, { 7193, 6946 }, { 7313, 6819 }, { 7431, 6691 }, { 7547, 6560 },
            { 7660, 6427 }, { 7771, 6293 }, { 7880, 6156 }, { 7986, 6018 }, { 8090, 5877 },
            { 8191, 5735 }, { 8290, 5591 }, { 8386, 5446 }, { 8480, 5299 }, { 8571, 5150 },
            { 8660, 5000 }, { 8746, 4848 }, { 8829, 4694 }, { 8910, 4539 }, { 8987, 4383 },
            { 9063, 4226 }, { 9135, 4067 }, { 9205, 3907 }, { 9271, 3746 }, { 9335, 3583 },
            { 9396, 3420 }, { 9455, 3255 }, { 9510, 3090 }, { 9563, 2923 }, { 9612, 2756 },
            { 9659, 2588 }, { 9702, 2419 }, { 9743, 2249 }, { 9781, 2079 }, { 9816, 1908 },
            { 9848, 1736 }, { 9876, 1564 }, { 9902, 1391 }, { 9925, 1218 }, { 9945, 1045 },
            { 9961, 871 }, { 9975, 697 }, { 9986, 523 }, { 9993, 348 }, { 9998, 174 },
            { 10000, 0 } };
    /**
     * Path-keyed cache kept in parallel with cachedPaths: slot i holds the image loaded for
     * cachedPaths[i], which is null if that load failed. Both arrays are exactly cachedCount long.
     * They are replaced, not resized in place, whenever a new path is added. They stay null until
     * the first path load and become null again after clearPathImageCache.
     */
    private static Image[] cachedImages;

    /**
     * Keys matched with String.equals, so strings that differ in any character get separate
     * entries even when they name the same resource.
     */
    private static String[] cachedPaths;

    /**
     * This count also tells loadCachedImage whether the two arrays exist: at 0 they may be null
     * and must not be read. As a short it limits the list to 32767 entries.
     */
    private static short cachedCount = 0; // 当前缓存图片的数量
    /**
     * Seeded once from the clock when the class initializes and shared by every randomInt call, so
     * the sequence differs from run to run.
     */
    private static Random random = new Random(System.currentTimeMillis());

    /**
     * Looks the path up by linear search over the cached keys, and on a miss loads it and appends
     * it by building both arrays one entry longer. Each miss therefore copies every earlier entry.
     * With three paths cached, a fourth path creates arrays of length 4, copies slots 0 to 2,
     * loads into slot 3, raises the count to 4 and returns slot 3. This cache is separate from
     * imageCache.
     */
    public static Image loadCachedImage(String path) {
        Image[] oldImages = null;

        String[] oldPaths = null;

        // i starts at -1 and is pre-incremented in the condition, so the body sees 0 to
        // cachedCount - 1. When cachedCount is 0 the body never runs, so a null cachedPaths is
        // never touched.
        for (short i = -1; ++i < cachedCount;) {

            // A hit returns whatever was stored, including null for a path whose earlier load
            // failed, so a failed load is not retried until clearPathImageCache is called.
            if (cachedPaths[i].equals(path)) {
                return cachedImages[i]; // 图片已在缓存中，直接返回
            }
        }

        // 缓存中没有找到，加载新图片
        if (cachedCount > 0) {
            // The old arrays are captured only when entries exist. When the count is 0 they stay
            // null, and the copy loops below then run zero times and never dereference them.
            oldImages = cachedImages;

            oldPaths = cachedPaths;
        }

        // 扩展数组1
        Image[] newImages = new Image[cachedCount + 1];
        // Copies every existing image reference into the array that is one slot longer. Adding the
        // n-th distinct path costs n - 1 copies in each of the two arrays.
        for (int i = 0; i < cachedCount; i++) {
            newImages[i] = oldImages[i];
        }
        // Loads from the resource root with the path exactly as given; createRootImage adds only a
        // leading slash, unlike the "/image/...png" form used by the index table. The result is
        // stored even when it is null.
        newImages[cachedCount] = createRootImage(path); // 加载图片
        // The new image array is installed before the path array and before the count is raised.
        // The lookup indexes both arrays by the same i up to cachedCount, so all three must agree
        // before the next call.
        cachedImages = newImages; // 更新缓存

        // 扩展数组2
        String[] newPaths = new String[cachedCount + 1];
        // Same one-longer copy for the keys, which keeps cachedPaths[i] paired with
        // cachedImages[i].
        for (int i = 0; i < cachedCount; i++) {
            newPaths[i] = oldPaths[i];
        }
        newPaths[cachedCount] = path; // 记录图片路径
        cachedPaths = newPaths; // 更新路径列表

        // The count is raised last, after both arrays are in place, so cachedCount - 1 is the slot
        // just filled.
        cachedCount++; // 更新图片数量
        return newImages[cachedCount - 1];
    }

    /**
     * Shares its name with the path variant but reads the index table through getImageByIndex. It
     * never touches cachedImages, and clearPathImageCache has no effect on what it returns.
     */
    public static Image loadCachedImage(int index) {
        return getImageByIndex(index);
    }

    /**
     * Lazy load per index. The first call reads "/image/" + imagePaths[index] + ".png" into
     * imageCache[index], and later calls return the same object. Index 0, for example, loads
     * "/image/sale/map_bg_1.png". A failed load leaves the slot null, so each later call retries
     * and prints the failure again. An index outside 0 to imagePaths.length - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Image getImageByIndex(int index) {
        Image img = null; // 用于存储最终的图片对象
        // The assignment inside the condition reads the slot once. A non-null value goes straight
        // to the final return with no further work.
        if ((img = imageCache[index]) == null) { // 如果没有实例化
            // The cache is keyed by index, not by path. A path listed twice, such as the repeated
            // "font/caln_0", is therefore decoded once for each index that asks for it, and the
            // two Image objects are distinct.
            imageCache[index] = createImageFromPath(imagePaths[index]); // 实例化一个
            return imageCache[index];
        }
        return img;
    }

    /**
     * Builds the resource name as "/image/<path>.png", so table entries carry neither the folder
     * prefix nor the extension. "mini1/gun_0", for example, becomes "/image/mini1/gun_0.png".
     * Image.createImage throws IOException when the resource can't be read, and here that is
     * turned into a printed message with the path and a null return instead of an exception.
     */
    private static Image createImageFromPath(String path) {
        try {
            return Image.createImage("/image/" + path + ".png");
        } catch (IOException e) {
            System.out.println(path + "加载失败!");
            return null;
        }
    }

    /**
     * Adds only a leading "/" and no extension, so callers pass a file name relative to the
     * resource root that includes its extension: "a/b.png" becomes "/a/b.png". On failure it
     * prints the name and returns null, as createImageFromPath does.
     */
    private static Image createRootImage(String imageName) {
        try {
            return Image.createImage("/" + imageName); // 从资源根目录加载
        } catch (IOException e) {
            System.out.println(imageName + "加载失败!");
            return null;
        }
    }

    // 返回 [0, range) 范围内的随机数
    public static int randomInt(int range) {
        int ss;
        // Random.nextInt() spans all ints, so the remainder takes the sign of that value and lies
        // strictly between -range and range. Negating a negative remainder folds it into [0,
        // range). Example: nextInt() returns -7 with range 5; -7 % 5 is -2, so the result is 2. A
        // range of 0 throws ArithmeticException, and a negative range yields values in [0,
        // -range).
        if ((ss = random.nextInt() % range) < 0) {
            ss = -ss;
        }
        return ss;
    }

    /**
     * Drops only the path-keyed cache. Index-table images in imageCache stay loaded, and images
     * already handed out remain usable by whoever holds them. The next loadCachedImage(String)
     * call starts from an empty list and loads that path from the resource again.
     */
    public static void clearPathImageCache() {
        cachedPaths = null;
        // Zeroing the count is what keeps the lookup loop and the copy loops from touching the
        // arrays that are now null.
        cachedCount = 0;
        cachedImages = null;
    }

    // 对字符串进行换行
    public static void drawWrappedText(String text, int x, int y, int width, int color, int anchor, Graphics g) {
        // 计算字符宽度和换行逻辑
        int charWidth = GameCanvas.charWidth;
        // Wrapping counts characters, not measured pixels. A line holds 180 / charWidth
        // characters, which matches 180 pixels only when every character is charWidth wide.
        // charWidth must be between 1 and 180: 0 makes this division throw ArithmeticException,
        // and a value above 180 makes charsPerLine 0, so the division below throws instead.
        int maxWidth = 180; // 最大宽度
        // This local has the same name as the static charsPerLine field used by the scrolling
        // routines, so this method never changes the scrolling state.
        int charsPerLine = maxWidth / charWidth; // 每行字符数
        int length = text.length();
        // Integer division rounds down, and the check below adds one line when characters are left
        // over, which gives the ceiling. Example: charWidth 12 gives 15 characters per line, and a
        // 40-character text first gives 2. Since 2 × 15 = 30 < 40, the count becomes 3, with lines
        // of 15, 15 and 10 characters. An empty string gives 0 lines and draws nothing.
        int lines = length / charsPerLine;

        if (lines * charsPerLine < length)
            lines += 1;

        // 设置颜色
        g.setColor(0xf76741);

        // 绘制每一行文字
        for (int i = 0; i < lines; i++) {
            // Every line except the last takes exactly charsPerLine characters, and the last takes
            // whatever remains, so the substring bounds never pass the end of the text.
            if (i != lines - 1) {
                String s = text.substring(charsPerLine * i, charsPerLine * i + charsPerLine);
                // Anchor 17 is Graphics.HCENTER | Graphics.TOP. Each line is centred on x = 120
                // with its top at y plus i line heights, in the RGB colour 0xf76741 set before the
                // loop.
                g.drawString(s, 120, y + (i) * GameCanvas.fontHeight, 17);
            } else {
                String s = text.substring(charsPerLine * i);
                g.drawString(s, 120, y + (i) * GameCanvas.fontHeight, 17);
                break;
            }
        }
    }

    // 滚动文字
    private static String[] wrappedLines = null; // 换行后的文本内容
    /**
     * Moves forward in whole pages of maxVisibleLines. Only advanceScroll resets it to 0; a new
     * layout leaves it as it is.
     */
    private static int scrollOffset = 0; // 当前页首行的下标
    /**
     * Counts advanceScroll calls since the last reveal and is compared against 45 -
     * scrollSpeedAdjust. It is reset to 0 on every reveal.
     */
    private static int scrollTimer = 0; // 滚动计时器
    /**
     * Set to 180 / GameCanvas.charWidth at each layout. It is a different variable from the local
     * of the same name in drawWrappedText.
     */
    private static int charsPerLine = 0; // 每行字符数
    /**
     * The number of wrapped lines in the current text. wrappedLines has exactly this length, and
     * advanceScroll compares scrollOffset + visibleLines against it to decide when a text is
     * finished.
     */
    private static int lineCount = 0; // 行数
    /**
     * Starts at 1 so the first line shows as soon as a text is laid out. Rows scrollOffset to
     * scrollOffset + visibleLines - 1 are the ones drawn.
     */
    private static int visibleLines = 1; // 当前页已显示的行数
    /**
     * Computed as 70 / fontHeight at layout time. It stays 0 until the first layout, which keeps
     * advanceScroll idle until drawScrollingText has run once.
     */
    private static int maxVisibleLines = 0; // 每页最多显示的行数
    /**
     * Copied from the length of the array passed at layout time. advanceScroll relies on it to
     * know when the last text has been passed.
     */
    private static int textCount = 0; // 文本条数
    /**
     * Public, so a caller may pick a text. The change shows only after the next layout, because
     * wrappedLines is rebuilt from text[textIndex] only when needsLayout is true.
     */
    public static int textIndex = 0; // 文本索引
    /**
     * Starts true so the first drawScrollingText call builds the layout. advanceScroll raises it
     * again whenever it moves to another text, and the layout block clears it.
     */
    public static boolean needsLayout = true; // 是否需要重新换行

    /**
     * Subtracted from the 45-call threshold in advanceScroll. It is 0 normally and 40 after
     * speedUpScroll.
     */
    private static int scrollSpeedAdjust = 0; // 滚动速度调整值

    /**
     * Draws the story window image, lays out the current string when needsLayout is set, then
     * draws the rows revealed so far. It must run at least once before advanceScroll does
     * anything. textIndex must be inside the array, and the chosen string must be non-empty: an
     * empty string makes lineCount 0, and drawing row 0 of an empty wrappedLines throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void drawScrollingText(String[] text, int width, int height, int x, int boxY, int color, int anchor,
                                         Graphics g) {

        // The window image is drawn first so that the text drawn afterwards appears on top of it.
        // It is centred on x = 120 with its top at boxY (anchor 17, HCENTER | TOP), the same
        // horizontal centre the text rows use.
        g.drawImage(getImageByIndex(IMG_STORY_OWINDOW), 120, boxY, 17);
        if (needsLayout) {
            // Printed once per layout rather than every frame, because needsLayout is cleared at
            // the end of this block.
            System.out.println("计算绘制str");
            // textCount is refreshed from whichever array is passed at layout time. Passing a
            // different array later changes the count only at the next layout.
            textCount = text.length;
            charsPerLine = 180 / GameCanvas.charWidth;
            // Same ceiling division as drawWrappedText. With 15 characters per line, a
            // 31-character string gives 2 here, and the check below raises it to 3.
            lineCount = text[textIndex].length() / charsPerLine;

            // Page height in rows: 70 pixels divided by fontHeight, so a fontHeight of 20 gives 3
            // rows per page. Above 35 this becomes 1 or 0, and advanceScroll then never reveals
            // another line or reports the end of a cycle.
            maxVisibleLines = 70 / GameCanvas.fontHeight;

            if (lineCount * charsPerLine < text[textIndex].length())
                lineCount++;

            // A fresh array sized exactly to the line count replaces the previous text's lines.
            // Any stored row index beyond this length would be out of range.
            wrappedLines = new String[lineCount];
            for (int i = 0; i < lineCount; i++) {
                // The last line takes the remainder from (lineCount - 1) × charsPerLine to the end
                // of the string, so it may be shorter than the others but is never empty.
                if (i == lineCount - 1) {
                    wrappedLines[i] = text[textIndex].substring((lineCount - 1) * charsPerLine);
                    break;
                } else {
                    wrappedLines[i] = text[textIndex].substring(i * charsPerLine, i * charsPerLine + charsPerLine);
                }
            }
            // Clearing the flag here makes later frames skip the layout and reuse wrappedLines
            // until advanceScroll requests a new one.
            needsLayout = false;
        }
        // Black (0) is set after the window image is drawn, so the rows below use this colour.
        g.setColor(0);
        // Draws only the current page's revealed rows. advanceScroll keeps scrollOffset +
        // visibleLines at or below lineCount, so the index stays in range once the text is
        // non-empty. Row r is placed at boxY + 8 + (r - scrollOffset) × fontHeight, so each new
        // page starts again at the top of the window.
        for (int i = 0 + scrollOffset; i < scrollOffset + visibleLines; i++) {
            g.drawString(wrappedLines[i], 120, boxY + 8 + (i - scrollOffset) * GameCanvas.fontHeight, 17);
        }
    }

    // 推进滚动（返回true表示循环结束）
    public static boolean advanceScroll() {
        // Does nothing and returns false while maxVisibleLines is 1 or less. That includes the
        // time before the first layout, when it is still 0.
        if (maxVisibleLines > 1) {
            // Pre-increment, then a strict comparison: with the default threshold of 45 the timer
            // must reach 46, so a row appears every 46 calls. After speedUpScroll the threshold is
            // 5 and a row appears every 6 calls.
            if (++scrollTimer > 45 - scrollSpeedAdjust) {
                // Reveals one more row. If that row would lie past lineCount, the text is already
                // fully shown and the check below moves to the next text instead. Example: with
                // lineCount 2, visibleLines goes 1, 2 and then 3; since 0 + 3 > 2, the last line
                // stays up for one full interval before the switch.
                visibleLines++;
                scrollTimer = 0;

                // 逐行显示完毕
                if (scrollOffset + visibleLines > lineCount) {
                    // 切换下一条文本
                    if (++textIndex > textCount - 1) {
                        // Passing the last text wraps back to text 0 and resets the whole reveal
                        // state, including the timer. The call that finishes the last text is the
                        // only one that returns true, once per full cycle through the array.
                        textIndex = 0;

                        scrollOffset = 0;
                        visibleLines = 1;
                        scrollTimer = 0;
                        // Only the flag is raised here; the next drawScrollingText call rebuilds
                        // wrappedLines for the new textIndex before it draws, so the old lines are
                        // never drawn against the new counters.
                        needsLayout = true;
                        return true; // 所有文本已循环完毕
                    }
                    // 重置状态显示下一条文本
                    needsLayout = true;
                    // Moving to a text that is not the last resets the page and the reveal count.
                    // The timer was already zeroed when this row was revealed, so the new text
                    // also starts a full interval later.
                    scrollOffset = 0;
                    visibleLines = 1;
                }
            }
            // 整页滚动
            if (visibleLines > maxVisibleLines) {
                // Page turn: once the revealed count goes past a page, the view jumps by a whole
                // page and shows one row again. With 3 rows per page and 7 lines, the display runs
                // 0, 0–1, 0–2, then 3, 3–4, 3–5, then 6, then the next text.
                scrollOffset += maxVisibleLines;
                visibleLines = 1;
            }
        }
        // False covers every other call: no reveal, a reveal within the current text, a page turn,
        // or a move to a text that is not the last.
        return false;
    }

    // 调整文字滚动速度
    public static void speedUpScroll() {
        // Lowers the reveal threshold from 45 to 5, so a row appears every 6 calls instead of
        // every 46. scrollTimer is not reset, so if it already exceeds 5 the next advanceScroll
        // call reveals a row at once.
        scrollSpeedAdjust = 40; // 加快滚动
    }

    public static void resetScrollSpeed() {
        // Restores the 46-call interval. A timer that is already above 5 but not past 45 simply
        // keeps counting from where it is.
        scrollSpeedAdjust = 0; // 恢复默认速度
    }
}
