/*
 * Holds the shared string keys under which course data is passed between screens and settings,
 * plus int codes for registration, enrollment status, free trial and unlock rules. Writer and
 * reader must use the same constant, since several stored strings differ from the constant name.
 * The registration code sets number the same states differently: waiting for review is 3 in
 * COURSE_REGIST_TYPE, 2 in USER_REGIST_STATUS and 4 among the STATUS_CODE values, so a value
 * should only be compared with constants of its own set. The STATUS_CODE values run 0 to 7 for
 * enrollment and 20 to 23 for learning, and both 1 and 21 are commented as about to start.
 */
package com.nd.hy.android.lesson;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 公共key值命名 新增的请按照字母排序方式放在相应的区间
 */
public class BundleKey {
    /**
     * Download permission and free-trial settings of a course resource; the three trial keys are
     * stored with the short exp_ prefix, not the COURSERESOURCE_ prefix of their names.
     */
    public final static String COURSERESOURCE_ISALLOWED_DOWNLOAD = "courseResource_isallowed_download";
    public final static String COURSERESOURCE_EXPERIENCE_CONFIG = "exp_config";
    public final static String COURSERESOURCE_EXPERIENCE_TYPE = "exp_type";
    public final static String COURSERESOURCE_EXPERIENCE_LENGTH = "exp_length";
    /**
     * Stored as "businesscourse_2", a string unrelated to the constant name, and distinct from
     * QA_CUSTOM_TYPE and CUSTOM_ID below.
     */
    public final static String CUSTOM_TYPE = "businesscourse_2";
    public final static String CHAPTER_NAME = "chapter_name";
    /**
     * Course identifiers; CONTEXT_ID ("context_id") and COURSEINFO_CONTEXT_ID
     * ("courseInfo_context_id") below are separate keys, so a value put under one is not found
     * under the other.
     */
    public final static String COURSE_ID = "course_id";
    public final static String COURSE_NAME = "course_name";
    public final static String COURSE_REGIST_TYPE = "course_regist_type";
    public final static String COURSE_NOTE = "course_note";
    public final static String EXAM_ID = "exam_id";
    public final static String LOCATION = "location";
    public final static String RESOURCE_ID = "resource_id";
    /**
     * The stored key is "number", so code that reads the room id must go through this constant
     * rather than a hand-written "room_id".
     */
    public final static String ROOM_ID = "number";
    public final static String TOKEN = "token";
    public final static String TARGET_ID = "target_id";
    public final static String TITLE = "title";
    public final static String CUSTOM_ID = "custom_id";
    /**
     * The limit and the remaining count are two keys; the remaining count is stored as
     * "avaliable_access_count", and any hand-written lookup must use that exact spelling.
     */
    public final static String LIMIT_ACCESS_COUNT = "limit_access_count";
    public final static String AVAILABLE_ACCESS_COUNT = "avaliable_access_count";
    public final static String URL = "url";
    public final static String IS_FROM_COURSE = "is_from_course";
    public final static String VIDEORESOURCE_DRAWABLE_POS = "videoresource_drawable_pos";
    public final static String VIDEORESOURCE_DRAWABLE = "videoresource_drawable";
    /**
     * The report keys are stored with a "video_" prefix, while the drawable keys above use
     * "videoresource_".
     */
    public final static String VIDEORESOURCE_REPORT_INTERVAL = "video_report_interval";
    public final static String VIDEORESOURCE_REPORT_STATUS = "video_report_status";
    /**
     * Stored as "custom_type"; it shares no string with CUSTOM_TYPE ("businesscourse_2") or
     * CUSTOM_ID ("custom_id").
     */
    public final static String QA_CUSTOM_TYPE = "custom_type";
    public final static String TYPE_ID = "type_id";
    public final static String DURATION = "duration";

    /**
     * These two keys are camelCase strings, unlike the snake_case keys above; they carry a
     * student's join link and client token.
     */
    public final static String STUDENT_JOIN_URL = "studentJoinUrl";
    public final static String STUDENT_CLIENT_TOKEN = "studentClientToken";

    /**
     *
     * 挂有别的ModuleSetting key值：公共的在此定义
     *
     */
    /** 最后学习的课程资源 **/
    public final static String COURSECATALOG_LAST_STUDY_RESOURCE = "courseCatalog_last_study_resource";
    /** 第一个学习的课程资源 **/
    public final static String COURSECATALOG_FIRST_STUDY_RESOURCE = "courseCatalog_first_study_resource";
    /** 课程模块信息 **/
    public final static String COURSEINFO_MODULE_SETTINGS = "courseinfo_module_settings";

    /** 项目模块信息 **/
    public final static String COURSEINFO_PROJECT_SETTINGS = "courseinfo_project_settings";

    /**
     * key值 当前位置
     */
    public final static String CURRENT_POSITION = "current_position";
    /**
     * key值 CONTEXT_ID
     */
    public final static String CONTEXT_ID = "context_id";
    /**
     * 课程详情
     */
    public final static String COURSE_INFO_MAP = "course_info_map";

    /**
     * 课程文件夹的保存课程详情
     */
    public final static String OFFLINE_COURSE_INFO = "offline_course_info";
    /**
     * 课程屏蔽项
     */
    public final static String OFFLINE_COURSE_SCREEN_ITEM = "offline_course_screen_item";

    /**
     * KEY值 自动播放
     */
    public final static String AUTO_PLAY = "auto_play";

    /**
     * 课程详情界面发送的课程
     */
    public final static String COURSE_INFO = "course_info";

    /**************
     * 课程关键信息
     *****************/
    /** 课程上架时间 **/
    public final static String COURSEINFO_COURSE_START_TIME = "courseinfo_course_start_time";
    /** 报名开始时间 **/
    public final static String COURSEINFO_REGIST_START_TIME = "courseinfo_regist_start_time";
    /** 课程 context_id **/
    public final static String COURSEINFO_CONTEXT_ID = "courseInfo_context_id";
    /** 课程 分享链接 **/
    public final static String COURSEINFO_SHARE_WEBLINK = "courseinfo_share_weblink";
    /** 课程业务类型 **/
    public final static String COURSEINFO_BUSINESS_TYPE = "courseinfo_business_type";
    /** 课程CustomId **/
    public final static String COURSEINFO_CUSTOM_ID = "courseinfo_custom_id";
    /** 课程UnlockType **/
    public final static String COURSEINFO_UNLOCKTYPE = "courseinfo_unlocktype";
    /** 课程前置课程名 **/
    public final static String COURSEINFO_PERIOR_COURSE_TITLE = "courseinfo_perior_course_title";
    /** 课程是不是全部完成前置课程 **/
    public final static String COURSEINFO_PASS_ALL_PRIOR_COURSE = "courseinfo_pass_all_prior_course";
    /** 课程是不是拥有报名凭证 **/
    public final static String COURSEINFO_HAS_ENROLL_VOUCHER = "has_enroll_voucher";
    /** 课程是不是可以扫描用户报名凭证 **/
    public final static String COURSEINFO_CAN_SCAN_USER_ENROLL_VOUCHER = "can_scan_user_enroll_voucher";
    /** 课程是不是允许跳章节学习 **/
    public final static String COURSEINFO_SEQUENTIAL = "courseinfo_sequential";
    /** 课程是不是调用相邻直播接口 **/
    public final static String COURSEINFO_ADJACENT_LIVE = "courseinfo_adjacent_live";





    /**
     * Update keys for online and offline courses, followed by the short generic keys "regist_num"
     * and "pos".
     */
    public final static String COURSE_ON_COURSE_UPDATE = "course_on_course_update";
    public final static String COURSE_OFFLINE_COURSE_UPDATE = "course_offline_course_update";
    public final static String REGIST_NUM = "regist_num";
    public final static String POS = "pos";

    /**
     * The before-action group holds the event, a changed event, and the source and id of the
     * action; each stored string is the constant name in lower case.
     */
    public final static String BEFORE_ACTION_EVENT = "before_action_event";
    public final static String CHANGE_BEFORE_ACTION_EVENT = "change_before_action_event";

    public final static String BEFORE_ACTION_SOURCE = "before_action_source";
    public final static String BEFORE_ACTION_ID = "before_action_id";

    /**
     * 课程进度状态
     */
    public final static String COURSEINFO_PROGRESS_STATUS = "courseInfo_prpgress_status";

    /** 课程是否收藏 */
    public final static String COURSEINFO_IS_FAV = "courseInfo_is_fav";
    /** 课程收藏id值 */
    public final static String COURSEINFO_FAV_ID = "courseInfo_fav_id";
    /** 有效期 */
    public final static String COURSEINFO_EFFECTIVE_PERIOD = "courseInfo_effective_period";
    /** 课程总时长 */
    public final static String COURSEINFO_TOTAL_PERIOD = "courseInfo_total_period";
    /** 课程总时长，以数字表示，不带单位 */
    public final static String COURSEINFO_TOTAL_PERIOD_RAW = "courseInfo_total_period_raw";
    /** 有效期的数字 */
    public final static String COURSEINFO_EFFECTIVE_PERIOD_RAW = "courseInfo_effective_period_raw";


    //未报名
    public final static int COURSE_REGIST_TYPE_NO_ENROLL = 1;
    //可学习
    public final static int COURSE_REGIST_TYPE_CAN_LEARN = 2;
    //待审核
    public final static int COURSE_REGIST_TYPE_WAITING_AUDITING = 3;
    //审核不通过
    public final static int COURSE_REGIST_TYPE_AUDITING_REFUSE = 4;


    //即将开课
    public static final int STATUS_CODE_WILL_ENROLL = 1;
    //可以报名的状态码
    public static final int STATUS_CODE_CAN_ENROLL = 0;
    //人数已满
    public static final int STATUS_CODE_NUMBER_FULL = 3;
    //待审核
    public static final int STATUS_CODE_WAITING_AUDITING = 4;
    //审核未通过
    public static final int STATUS_CODE_AUDITING_REFUSE = 5;
    //线下报名
    public static final int STATUS_CODE_OFFLINE_ENROLL = 6;
    //未登录
    public static final int STATUS_CODE_UNLOGIN = 7;
    //可学习
    public final static int STATUS_CODE_CAN_LEARN = 20;
    //即将开课
    public final static int STATUS_CODE_WILL_BEGIN = 21;
    //下课了
    public final static int STATUS_CODE_COURSE_OVER = 22;
    //解锁失败
    public final static int STATUS_CODE_UNLOCK = 23;
    //报名成功了
    public final static int STATUS_CODE_FINISH_ENROLL = 2;

    //user 未报名
    public final static int USER_REGIST_STATUS_NO_ENROLL = 0;
    //user 可学习
    public final static int USER_REGIST_STATUS_CAN_LEARN = 1;
    //user 待审核
    public final static int USER_REGIST_STATUS_WAITING_AUDITING = 2;
    //user 审核不通过
    public final static int USER_REGIST_STATUS_AUDITING_REFUSE = 3;

    //user 报名状态
    public final static String USER_REGIST_STATUS = "user_regist_status";
    //course 完成进度百分比
    public final static String COURSEINFO_PROGRESS_PERCENT = "courseInfo_progress_percent";

    /**
     * Creator, finished and total resource counts, and a downloadable flag for the course as a
     * whole; the flag's key is separate from COURSERESOURCE_ISALLOWED_DOWNLOAD above.
     */
    public final static String COURSEINFO_CREATE_USER_ID = "courseInfo_create_user_id";

    public final static String COURSEINFO_FINISH_RESOURCE_COUNT = "courseInfo_finish_resource_count";

    public final static String COURSEINFO_RESOURCE_TOTAL_COUNT = "courseInfo_resource_total_count";

    public final static String COURSEINFO_RESOURCE_DOWNLOADABLE = "courseInfo_resource_downloadable";

    //MARK 完成数需求
    public final static String COURSEINFO_PERIOD_DISPLAY_TYPE = "courseInfo_period_display_type";

    //MARK 时长需求
    public final static String COURSEINFO_PERIOD_UNIT = "courseInfo_period_unit";

    /**
     * 课程免费试听类型
     **/
    //免费课程
    public final static int COURSE_EXPTYPE_FREE = 1;


    /**
     * 课程解锁方式
     * 0：无
     * 1：库存与解锁或关系
     * 2：库存与解锁与关系
     * 3: 只需库存条件
     */
    //无需条件
    public final static int UNLOCK_TYPE_NONEED = 0;
    //库存与解锁或关系
    public final static int UNLOCK_TYPE_STOCK_OR_UNLOCK = 1;
    //库存与解锁与关系
    public final static int UNLOCK_TYPE_STOCK_AND_UNLOCK = 2;
    //只需库存条件
    public final static int UNLOCK_TYPE_JUSTSTOCK = 3;

    /**
     * Every member is static, so an instance carries no state.
     */
    public BundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
