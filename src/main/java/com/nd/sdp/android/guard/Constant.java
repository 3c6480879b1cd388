/*
 * Shared constants for the guard feature: storage directories and file names for animations and
 * border resources, error codes, bundle, intent and broadcast keys, upgrade type codes, prices,
 * gender values and request codes. None of it has behaviour; other classes use the values as keys
 * or codes. Both sides of a key, the sender and receiver of an Intent or the writer and reader of
 * a Bundle, must use the same constant for the value to be found. Changing a value here changes it
 * for every user of the constant at once.
 */
package com.nd.sdp.android.guard;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Only static members; an instance carries no state.
 */
public class Constant {

    /**
     * Unlike the other fields this is not final, so any code may reassign the directory at runtime
     * and later readers see the new value.
     */
    public static String ANIM_FILE_DIR = "/nd/sdp/guard/";

    /* Permission */
    public static final String err1 = "GUARD/PEOPLE_FLAG_TRADING";
    /**
     * Paired with err1 above; both are error code strings sharing the GUARD/ prefix under the
     * permission heading.
     */
    public static final String err2 = "GUARD/PEOPLE_FLAG_MERGE";
    /* Save guard animation */
    public static final String GUARD_ANIMATION_SUFFIX = ".gif";
    /**
     * Name of a zip archive, kept separate from the .gif suffix used for saved animations.
     */
    public static final String LOCAL_GIF_RESOURCE_FIEL = "gif.zip";

    /**
     * Border data suffix and colour file name; the border directory's path extends the default
     * ANIM_FILE_DIR value with border/, so reassigning ANIM_FILE_DIR does not move it.
     */
    public static final String BORDER_DATA_FILE = ".dat";
    public static final String BORDER_COLOR_FILE_NAME = "color.json";
    public static final String BORDER_FILE_RESOURCE_DIR = "/nd/sdp/guard/border/";
    /**
     * Paging query suffix for a URL: ${offset} and ${limit} are placeholders to fill, e.g. offset
     * 20 and limit 10 give ?$count=true&$offset=20&$limit=10. The literal $ before count, offset
     * and limit is part of the parameter names.
     */
    public static final String PAGER_SUFFIX = "?$count=true&$offset=${offset}&$limit=${limit}";

    /**
     * Bundle keys; each dotted string is unique within this class, so a value put under one key is
     * not overwritten by another.
     */
    public static final String KEY_GUARDS_INFO_TO_MERGE_BUNDLE = "key.guards.info.to.merge.bundle";

    public static final String KEY_GUARDS_LIST_COUNT_BUNDLE = "key.guards.list.count.bundle";
    public static final String KEY_GUARDS_LIST_TO_DETAIL_BUNDLE = "key.guards.list.to.detail.bundle";
    public static final String KEY_GUARDS_LIST_TO_FLIPER_DETAIL_BUNDLE = "key.guards.list.to.fliper.detail.bundle";
    public static final String KEY_GUARDS_LIST_TO_FLIPER_DETAIL_POSITION = "key.guards.list.to.fliper.detail.position";


    /**
     * Two coin-boost codes in hex; their values differ from every other int code in this class.
     */
    public static final int BOOST_COIN_UPGRADE = 0x99;
    public static final int BOOST_COIN_UPGRADE_ALL = 0x97;
    /** 加事件类型 */
    /* 小加 */
    public static final int LITTLE_UPGRADE = 1;
    /* 大加 */
    public static final int LARGE_UPGRADE = 0x111;
    /* 同卡加 */
    public static final String GUARD_UP_SAME_CARD = "same_card";
    /* 大加动画文件 */
    public static final String LARGE_UPGRADE_GOLD_KNIGHT_FILE = "guard_gold_knight.gif";
    /**
     * Each large-upgrade animation pairs a gif file name with a numeric code. The codes used are 2
     * to 9, 16 and 17, all distinct, while LARGE_UPGRADE's 0x111 marks a large upgrade as opposed
     * to LITTLE_UPGRADE's 1.
     */
    public static final int LARGE_UPGRADE_GOLD_KNIGHT = 3;

    public static final String LARGE_UPGRADE_GOLD_ANGLE_FILE = "guard_gold_angle.gif";
    public static final int LARGE_UPGRADE_GOLD_ANGLE = 2;

    public static final String LARGE_UPGRADE_PLATINUM_KNIGHT_FILE = "guard_platinum_knight.gif";
    public static final int LARGE_UPGRADE_PLATINUM_KNIGHT = 4;

    public static final String LARGE_UPGRADE_PLATINUM_ANGLE_FILE = "guard_platinum_angle.gif";
    public static final int LARGE_UPGRADE_PLATINUM_ANGLE = 5;

    public static final String LARGE_UPGRADE_SILVER_ANGLE_FILE = "guard_silver_angle.gif";
    public static final int LARGE_UPGRADE_SILVER_ANGLE = 6;

    public static final String LARGE_UPGRADE_SILVER_KNIGHT_FILE = "guard_silver_knight.gif";
    public static final int LARGE_UPGRADE_SILVER_KNIGHT = 7;

    public static final String LARGE_UPGRADE_BRONZE_KNIGHT_FILE = "guard_bronze_knight.gif";
    public static final int LARGE_UPGRADE_BRONZE_KNIGHT = 8;

    public static final String LARGE_UPGRADE_BRONZE_ANGLE_FILE = "guard_bronze_angle.gif";
    public static final int LARGE_UPGRADE_BRONZE_ANGLE = 9;

    public static final String LARGE_UPGRADE_HOLY_KNIGHT_FILE = "guard_holy_knight.gif";
    public static final int LARGE_UPGRADE_HOLY_KNIGHT = 16;

    public static final String LARGE_UPGRADE_HOLY_ANGLE_FILE = "guard_holy_angle.gif";
    public static final int LARGE_UPGRADE_HOLY_ANGLE = 17;

    /** 无守护 */
    public static final String NO_GUARD = "no_guard";
    /** 跳转首页介绍Key */
    public static final String FIRST_GRADE_PAGE_KEY = "firstPage";
    /**
     * Key and value are the same string, so writer and reader compare identical text.
     */
    public static final String FIRST_GRADE_PAGE_VALUE = "firstPage";
    /** 一次抽卡价格 */
    public static final int GUARD_DRAW_ONE_GOLD = 2000;
    /** 十次抽卡价格 */
    public static final int GUARD_DRAW_TEN_GOLD = 20000;
    /**
     * Key that flags a market screen opened from another component; the value type is not fixed
     * here.
     */
    public static final String KEY_GUARD_MARKET_FROM_OTHER_COMPONENT = "isFromOtherComponent";

    /** 守护头衔等级类型 */
    public static final int GUARD_TITLE_LEVEL_TYPE = 3;

    /**
     * Refresh-data broadcast: the action string followed by its extra keys for a flag and an id,
     * which sender and receiver must share.
     */
    public static final String BROADCAST_ACTION_REFRESH_DATA = "broadcast.action.refresh.data";
    public static final String BROADCAST_INTENT_KEY_FLAG = "broadcast.intent.key.flag";
    public static final String BROADCAST_INTENT_KEY_ID = "broadcast.intent.key.id";

    /* 求购价刷新 */
    public static final String BROADCAST_ACTION_REFRESH_WANTTOBUY = "broadcast.action.refresh.wanttobuy";
    /**
     * Extra for the want-to-buy refresh action above, holding several ids rather than the single
     * id of BROADCAST_INTENT_KEY_ID.
     */
    public static final String BROADCAST_INTENT_KEY_IDS = "broadcast.intent.key.ids";

    /**
     * Item refresh action with extras for a dentry id and a time.
     */
    public static final String BROADCAST_ACTION_REFRESH_ITEM = "broadcast.action.refresh.item";
    public static final String BROADCAST_INTENT_KEY_DENTRYID = "broadcast.intent.key.dentryid";
    public static final String BROADCAST_INTENT_KEY_TIME = "broadcast.intent.key.time";

    /**
     * Merge-upgrade broadcast carrying the level before and after the upgrade.
     */
    public static final String BROADCAST_ACTION_BOOST_MERGE_UPGRADE = "broadcast.action.boost.merge.upgrade";
    public static final String BROADCAST_INTENT_KEY_NEW_LEVEL = "broadcast.intent.key.new.level";
    public static final String BROADCAST_INTENT_KEY_OLD_LEVEL = "broadcast.intent.key.old.level";
    /**
     * Declared long, unlike the int draw prices, so arithmetic with it is carried out in long.
     */
    public static final long UPGRADE_ONE_CLICK_COIN = 1200;
    public static final String INTENT_OPEN_DETAIL_POSITION = "intent.open.detail.position";
    /**
     * Its value is mergeResult, not a dotted key like the other intent keys.
     */
    public static final String INTENT_KEY_GUARD_UP_SUCCESS = "mergeResult";
    /**
     * Image file names for the border resources; each ends in .png, unlike the .dat and .json
     * border files above.
     */
    public static final String BORDER_GUARD_FRAME = "guard_frame.png";
    public static final String BORDER_GUARD_FRAME_ARROW = "guard_frame_arrow.png";
    public static final String BORDER_GUARD_FRAME_PROGRESS_EMPTY = "guard_frame_progress_empty.png";
    public static final String BORDER_GUARD_FRAME_PROGRESS_FULL = "guard_frame_progress_full.png";
    public static final String BORDER_GUARD_BACKGROUND = "guard_bg.png";
    public static final String BORDER_GUARD_FRAME_SMALL = "guard_frame_small.png";
    public static final String BORDER_GUARD_TEXT_COLOR_SYMBOL = "#";
    /**
     * Event name followed by its two parameter keys, user_id and size.
     */
    public static final String TRIGGER_IMG_SHOW = "cloudalbum_get_user_portrait_event";
    public static final String TRIGGER_IMG_SHOW_UID_PARAM = "user_id";
    public static final String TRIGGER_IMG_SHOW_SIZE_PARAM = "size";
    /** 性别常量 */
    public static final int GENDER_NONE = 0;
    /**
     * Gender codes run 0 for none, 1 for boy and 2 for girl.
     */
    public static final int GENDER_BOY = 1;
    public static final int GENDER_GIRL = 2;
    /** REQUEST_CODE */
    public static final int REQUEST_CODE_IM = 100;
    /**
     * Request codes 100 and 200 differ, so a result handler can tell the two requests apart.
     */
    public static final int REQUEST_CODE_IM_CONTACT_SEARCH = 200;

    /**
     * The guarded print never runs, because Boolean.FALSE unboxes to false.
     */
    public Constant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
