package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.lesson.core.model.ResourceType;
import com.nd.hy.android.lesson.data.VideoExerciseData;
import com.nd.hy.android.lesson.data.model.CourseUserDisplayItem;
import com.nd.hy.android.lesson.data.store.UcInfoStore;
import com.nd.hy.android.lesson.model.BizCmpParam;
import com.nd.hy.android.lesson.model.NoteOtherData;
import com.nd.hy.android.lesson.plugins.video.CourseVideoExercisePlugin;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * CMP组件打开与调用
 */
public class CmpLaunchUtil {
    /**
     * Course id of the latest exercise launch, written by both exercise launchers.
     * cmpLaunchExerciseResponse changes it only when its bizCmpParam is non-null, so otherwise it
     * keeps the value from an earlier launch.
     */
    private static String launchCourseId;
    /**
     * Exercise id of the latest launch: the resourceId passed to cmpLaunchExercisePreparation or
     * cmpLaunchExerciseResponse, whichever ran last.
     */
    private static String launchExerciseId;

    /**
     * Resource type of the latest exercise launch, written together with launchExerciseId by both
     * exercise launchers.
     */
    private static ResourceType launchResourceType;

    /**
     * Like the other two getters, returns null until an exercise launcher has run, because static
     * reference fields start as null.
     */
    public static String getLaunchCourseId() {
        return launchCourseId;
    }

    public static String getLaunchExerciseId() {
        return launchExerciseId;
    }

    public static ResourceType getLaunchResourceType() {
        return launchResourceType;
    }

    public static final String SPACE_EXAM = "com.nd.hy.e-exam";
    public static final String SPACE_COIN_CERTIFICATE = "com.nd.sdp.component.elearning-coin-certificate";
    public static final String SPACE_EXAM_CENTER = "com.nd.elearning.exam-center";
    public static final String SPACE_SHARE = "com.nd.sdp.component.elearning-share";
    // 组件CMP前缀，由外部赋值
    public static String cmp_space_exam;
    /**
     * Prefix for the coin certificate page. cmpLaunchCoinCertificate appends "available?" directly
     * to it with no separator, so the assigned value must already end where a page name can
     * follow.
     */
    public static String cmp_space_coin_certificate;
    /**
     * Prefix for the exam center. Both cmpLaunchStandardExamPreparation and
     * cmpLaunchExercisePreparation append a page name directly to it, so it must be assigned
     * before either one runs.
     */
    public static String cmp_space_exam_center;

    public static final String KEY_VIDEO_EXERCISE_ANSWER_DATA = "VIDEO_EXERCISE_ANSWER";
    public static final String ON_SAVE_VIDEO_EXERCISE_ANSWER = "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER";
    public static final String ON_EXERCISE_SYNC_SUCCESS = "ele.measure.ON_EXERCISE_SYNC_SUCCESS";
    public static final String ON_EXERCISE_SYNC_ERROR = "ele.measure.ON_EXERCISE_SYNC_ERROR";

    /**
     * 练习开始事件的扩展数据 - 自定义数据
     */
    public static final String KEY_ON_EXERCISE_START_CUSTOM_DATA = "CUSTOM_DATA";

    /**
     * 练习开始事件的扩展数据 - Exercise id
     */
    public static final String KEY_ON_EXERCISE_START_EXERCISE_ID = "EXERCISE_ID";
    /**
     * 练习开始事件
     */
    public static final String EVENT_ON_EXERCISE_START = "ele.measure.ON_EXERCISE_START";

    /**
     * 练习提交事件
     */
    public static final String EVENT_ON_EXERCISE_SUBMIT = "ele.measure.ON_EXERCISE_SUBMIT";

    /**
     * 全部课程我的笔记事件名称
     */
    public static final String EVENT_ALL_COURSE_MY_NOTE_BIZ_VIEW_BUSINESS_COURSE = "all_course_my_note_biz_view_course2_biz_view";
    /**
     * 记录笔记事件名称
     */
    public static final String EVENT_ADD_NOTE_TOP_BIZ_VIEW_BUSINESS_COURSE = "add_note_top_biz_view_course2_biz_view";

    /**
     * 记录笔记编辑入口
     */
    public static final String EVENT_EDIT_NOTE_BIZ_VIEW_BUSINESS_COURSE = "edit_note_top_biz_view_course2_biz_view";

    /**
     * 我的笔记事件名称
     */
    public static final String EVENT_MY_NOTE_BIZ_VIEW_BUSINESS_COURSE = "my_note_biz_view_course2_biz_view";

    /**
     * 全部笔记事件名称
     */
    public static final String EVENT_ALL_NOTE_BIZ_VIEW_BUSINESS_COURSE = "all_note_biz_view_course2_biz_view";

    /**
     * 查询是否存在ctf证书事件
     */
    public static final String EVENT_QUERY_DOES_CTF_EXIST = "EVENT_QUERY_DOES_CTF_EXIST";

    /**
     * 请求新建ctf关联班级事件
     */
    public static final String EVENT_REQUEST_NEW_CTF_CLASS = "EVENT_REQUEST_NEW_CTF_CLASS";

    /**
     * 切换到目录tab事件
     */
    public static final String EVENT_SWITCH_TAB_TO_CATALOG = "EVENT_SWITCH_TAB_TO_CATALOG";

    /**
     * 切换到CTF tab事件
     */
    public static final String EVENT_SWITCH_TAB_TO_CTF = "EVENT_SWITCH_TAB_TO_CTF";

    public static final String OBJECT_ID = "object_id";
    public static final String OBJECT_TYPE_CHAPTER = "chapter";
    public static final String OBJECT_TYPE_COURSE = "course";

    public static final String TAB_TITLE = "tabTitle";

    public static final String IS_EXIST = "IS_EXIST";
    public static final String CLASS_NAME = "CLASS_NAME";

    /**
     * 练习播放类型
     */
    private static final int PLAY_TYPE = 1;
    /**
     * 最新答题时间
     */
    public static final String LATEST_ANSWER_TIME = "latest_answer_time";

    /**
     * 测评结果页面CMP
     */
    public static final String MEASURE_RESULT = "measure_result";

    /*******************************
     * 参数定义
     *******************************/

    /**
     * 企业课程反馈bizCode
     */
    public static final String FEEDBACK_CODE_BUSINESS_COURSE2 = "business_course2";

    /**
     * 企业课程附件反馈bizCode
     */
    public static final String FEEDBACK_CODE_BUSINESS_COURSE_RESOURCE = "business_course_resource";

    /**
     * 企业课程反馈资源制定类型,视频
     */
    public static final String FEEDBACK_RESOURCE_TYPE_VIDEO = "video";

    /**
     * 企业课程反馈资源制定类型,文档
     */
    public static final String FEEDBACK_RESOURCE_TYPE_DOCUMENT = "document";

    /**
     * 企业课程反馈资源制定类型,课程
     */
    public static final String FEEDBACK_RESOURCE_TYPE_COURS = "course";

    /**
     * The branch never runs because Boolean.FALSE unboxes to false; its only effect is to
     * reference the Hack class inside the constructor. All launchers are static, so callers do not
     * need an instance.
     */
    public CmpLaunchUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 跳转到练习课程首页
     * 
     * @param context
     * @param courseId
     *            课程ID
     * @param courseTitle
     *            课程标题
     */
    public static void cmpLaunchContact(Context context, String courseId, String courseTitle) {
        // Arguments are appended exactly as given. For courseId 7 and courseTitle Math, the
        // address ends with index?course_id=7&course_title=Math.
        StringBuffer params = new StringBuffer("cmp://com.nd.sdp.component.e-exercise-course/index?");
        params.append("course_id=" + courseId);
        params.append("&course_title=" + courseTitle);
        AppFactory.instance().goPage(context, params.toString());
    }

    /**
     * 跳转到优币证书页面
     * 
     * @param context
     * @param objectId
     * @param objectType
     * @param objectName
     */
    public static void cmpLaunchCoinCertificate(Context context, String objectId, String objectType, String objectName) {
        // With a prefix P, the address reads P +
        // available?object_id=…&object_type=…&object_name=…, all three values appended as given.
        StringBuffer url = new StringBuffer(cmp_space_coin_certificate + "available?");
        url.append("object_id=" + objectId);
        url.append("&object_type=" + objectType);
        url.append("&object_name=" + objectName);
        AppFactory.instance().goPage(context, url.toString());
    }

    /**
     * 跳转到考试准备页
     * 
     * @param context
     * @param examId
     *            考试ID
     */
    public static void cmpLaunchStandardExamPreparation(Context context, String examId) {
        // This launcher opens the page through EleAppFactory, while most of the other launchers
        // use AppFactory.instance().
        StringBuffer params = new StringBuffer(cmp_space_exam_center + "exam_preparation?");
        params.append("exam_id=" + examId);
        EleAppFactory.getInstance().goPage(context, params.toString());
    }

    /**
     * 联机考试准备
     */
    public static void cmpLaunchOnlineExamPreparation(Context context, String examId) {
        StringBuffer params = new StringBuffer(EXAM_PLAYER + "online_exam?");
        params.append("online_exam_id=" + examId);
        AppFactory.instance().goPage(context, params.toString());
    }

    /**
     * Same pattern as the online variant, but it uses the offline_exam page and the
     * offline_exam_id key.
     */
    public static void cmpLaunchOfflineExamPreparation(Context context, String examId) {
        StringBuffer params = new StringBuffer(EXAM_PLAYER + "offline_exam?");
        params.append("offline_exam_id=" + examId);
        AppFactory.instance().goPage(context, params.toString());
    }

    public static void cmpLaunchPkPreparation(Context context, String pkId) {
        // A null or empty pk id returns without opening anything, so no address with an empty
        // pk_id is built.
        if (TextUtils.isEmpty(pkId)) {
            return;
        }
        StringBuffer params = new StringBuffer(EXAM_PLAYER + "pk_prepare?");
        params.append("pk_id=" + pkId);
        AppFactory.instance().goPage(context, params.toString());
    }

    /**
     * 跳转到练习作答页
     * 
     * @param context
     * @param sessionId
     *            会话ID
     */
    public static void cmpLaunchExercisePlay(Context context, String sessionId) {
        // A null or empty session id opens nothing and also skips the catalog refresh event below.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        StringBuffer url = new StringBuffer(EXAM_PLAYER + "exercise_play?");
        url.append("session_id=" + sessionId);
        // PLAY_TYPE is the fixed play type 1, so every exercise_play address ends with
        // &play_type=1.
        url.append("&play_type=" + PLAY_TYPE);
        AppFactory.instance().goPage(context, url.toString());
        // The catalog refresh event is posted only after goPage has been called, and only when a
        // session id was present.
        EventBus.postEventSticky("course_refresh_platform_catalog");
    }

    /**
     * Ends with a slash so that page names such as online_exam? can be appended directly.
     */
    public static final String EXAM_PLAYER = "cmp://com.nd.sdp.component.elearning-exam-player/";

    /**
     * Used here only to build the measure_result address passed as result_page_cmp.
     */
    public static final String EXAM_CENTER = "cmp://com.nd.elearning.exam-center/";

    /**
     * 跳转至CMP练习准备页 CMP备注:只支持同步的Exercise
     *
     * @param context
     *            Context
     * @param resourceId
     *            exerciseId
     * @param courseId
     *            课程ID, 作为自定义数据传入, 练习完成之后会随着 result 数据一起回调回来
     */
    public static void cmpLaunchExercisePreparation(Context context, String resourceId, String courseId,
                                                    ResourceType resourceType, String noteBizCmp, BizCmpParam bizCmpParam) {
        // Passes a fixed syncProgress of "1", which the longer overload's documentation defines as
        // synchronizing progress.
        cmpLaunchExercisePreparation(context, resourceId, courseId, "1", resourceType, noteBizCmp, bizCmpParam);
    }

    /**
     * 跳转至CMP练习准备页
     *
     * @param context
     *            Context
     * @param resourceId
     *            exerciseId
     * @param courseId
     *            课程ID, 作为自定义数据传入, 练习完成之后会随着 result 数据一起回调回来
     * @param syncProgress
     *            是否同步进度，1:同步 , 0:不同步
     */
    public static void cmpLaunchExercisePreparation(Context context, String resourceId, String courseId,
                                                    String syncProgress, ResourceType resourceType, String noteBizCmp, BizCmpParam bizCmpParam) {

        // The static fields are stored before the address is built, so the getters already report
        // this launch when goPage is called.
        launchCourseId = courseId;
        launchExerciseId = resourceId;
        launchResourceType = resourceType;
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("exercise_id", resourceId);
        params.put("sync_progress", syncProgress);
        // The course id goes out as custom_data. The documentation says it returns with the
        // exercise result.
        params.put("custom_data", courseId);

        params.put("note_biz_cmp", noteBizCmp);
        // Gson writes a null bizCmpParam as the text null, so note_biz_param is always present in
        // the map.
        params.put("note_biz_param", gson.toJson(bizCmpParam));

        // The base address is cmp_space_exam_center followed by exercise_preparation, and
        // montageCmpParam adds the map entries to it. The page is opened through EleAppFactory.
        String url = CmpUtils.montageCmpParam(cmp_space_exam_center + "exercise_preparation", params);
        EleAppFactory.getInstance().goPage(context, url);
    }

    /**
     * 跳转至CMP考试资源作答页
     *
     * @param context
     *            Context
     * @param resourceId
     *            exerciseId
     * @param resourceType
     *            资源类型
     * @param location
     *            位置
     */
    public static void cmpLaunchExerciseResponse(Context context, String resourceId, ResourceType resourceType, long location, String noteBizCmp, BizCmpParam bizCmpParam) {

        // The course id is taken from bizCmpParam, not from a separate argument. A null
        // bizCmpParam leaves launchCourseId as it was.
        if (bizCmpParam != null) {
            launchCourseId = bizCmpParam.getCourseId();
        }
        launchExerciseId = resourceId;
        launchResourceType = resourceType;
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", resourceId);

        // The result page address equals EXAM_CENTER followed by the value of MEASURE_RESULT.
        String cmp = EXAM_CENTER + "measure_result";
        params.put("result_page_cmp", cmp);

        // 按资源类型设置试卷位置
        switch (resourceType){
            // Only CHAPTER_EXAM (value 1) and ONE_OFF_TEST (value 4) set paper_location; every
            // other type leaves the key out. A null resourceType throws NullPointerException at
            // the switch before any page opens.
            case CHAPTER_EXAM:
                // 章节答疑
                params.put("paper_location", String.valueOf(1));
                break;
            case ONE_OFF_TEST:
                // 一次性课后测
                params.put("paper_location", String.valueOf(4));
                break;
        }

        // These two values are the same on every call and are sent as decimal strings.
        params.put("measure_model_type", String.valueOf(5));
        params.put("measure_response_type", String.valueOf(1));
        // location is sent as a decimal string, so 120 becomes "120".
        params.put("location", String.valueOf(location));

        params.put("note_biz_cmp", noteBizCmp);
        params.put("note_biz_param", new Gson().toJson(bizCmpParam));

        // The address starts with the cmp_space_exam prefix followed by exam_response, and the
        // page is opened through AppFactory.
        String url = CmpUtils.montageCmpParam(cmp_space_exam + "exam_response", params);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 跳转到视频考题页面
     * 
     * @param context
     * @param videoExerciseData
     *            视频考题数据
     * @param courseVideoExercisePlugin
     *            插件，为了获取控制方法
     * @param questionIds
     *            题目ID列表
     * @param courseId
     *            课程id
     * @param exerciseFilePath
     *            考题文件路径
     */
    public static void cmpLaunchVideoExercise(Context context, VideoExerciseData videoExerciseData,
            CourseVideoExercisePlugin courseVideoExercisePlugin, List<String> questionIds, String courseId, String exerciseFilePath) {
        // The data and the plugin are stored through VideoExerciseUtil before navigating, so they
        // are already in place when goPage is called.
        VideoExerciseUtil.setVideoExerciseData(videoExerciseData, courseVideoExercisePlugin);
        StringBuffer url = new StringBuffer(cmp_space_exam + "video_exercise?");
        // Ids are joined with '#', with no separator before the first one. For ["a","b","c"] this
        // gives question_ids=a#b#c.
        if (questionIds != null && !questionIds.isEmpty()) { // 批量题目解析
            url.append("question_ids=");
            int length = questionIds.size();
            for (int i = 0; i < length; i++) {
                String questionId = questionIds.get(i);
                if (i != 0) {
                    url.append("#");
                }
                url.append(questionId);
            }
        }
        // The course id is always appended. With no question ids, the address reads
        // video_exercise?&custom_data=… .
        url.append("&custom_data=" + courseId);// 自定义数据：课程ID
        url.append("&question_file_path=" + exerciseFilePath);
        AppFactory.instance().goPage(context, url.toString());
    }
    /******************************
     * 企业报名cmp启动
     *******************************/
    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";
    // ELENROLL_STATE_CHANGE 单元状态变化
    public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";
    // ELENROLL_ADD_ENROLL_WHOLE 打开整体报名状态容器
    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";

    /**
     * 提交了考试
     */
    public static final String ELE_EXP_CORE_SUBMIT_SUCCESS = "ele_exp_core_submit_success";

    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";
    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";

    public static void cmpLaunchEnroll(Context context, String unitId) {
        // The query text begins with & after the ?, so the address reads enroll?&unit_id=U.
        StringBuffer url = new StringBuffer("cmp://com.nd.sdp.component.elearn-enroll/enroll?");
        url.append("&unit_id" + "=" + unitId);
        AppFactory.instance().goPage(context, url.toString());
    }

    /**
     * 触发事件
     * 
     * @param context
     * @param event
     */
    public static void triggerEvent(Context context, String event) {
        // Sends the event with an empty MapScriptable, so receivers get a table with no entries.
        MapScriptable table = new MapScriptable();
        triggerEvent(context, event, table);
    }

    public static void triggerEvent(Context context, String event, MapScriptable table) {
        AppFactory.instance().triggerEvent(context, event, table);
    }

    /**
     * Sends the unit id and the caller's hash code under the KEY_ELENROLL_* keys with the
     * ELENROLL_ENROLL_REFRESH event.
     */
    public static void triggerRefreshEnroll(Context context, String unitId, int hashCode) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(KEY_ELENROLL_UNIT_ID, unitId);
        mapScriptable.put(KEY_ELENROLL_TARGET_HASHCODE, hashCode);
        AppFactory.instance().triggerEvent(context, ELENROLL_ENROLL_REFRESH, mapScriptable);
    }

    /**
     * The activity is used both as the event context and as the value under
     * KEY_ELENROLL_CONTAINER, together with the container view id.
     */
    public static void triggerWholeEnroll(FragmentActivity fragmentActivity, String unitId, int hashCode, int containerId) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(KEY_ELENROLL_CONTAINER, fragmentActivity);
        mapScriptable.put(KEY_ELENROLL_UNIT_ID, unitId);
        mapScriptable.put(KEY_ELENROLL_TARGET_HASHCODE, hashCode);
        mapScriptable.put(KEY_ELENROLL_CONTAINER_ID, containerId);
        AppFactory.instance().triggerEvent(fragmentActivity, ELENROLL_ADD_ENROLL_WHOLE, mapScriptable);
    }

    /**
     * 跳转到证书领取页
     * 
     * @param context
     * @param unitId
     *            单元ID
     */
    public static void viewVoucher(Context context, String unitId) {
        // Returns without any feedback when no user is logged in, so the voucher page opens only
        // for a logged-in user.
        if (!UCManagerUtil.isUserLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("unit_id", unitId);
        // The user id is read from UCManagerUtil at call time, after the login check has passed.
        params.put("user_id", UCManagerUtil.getUserId());
        String cmp = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearn-enroll/voucher", params);
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 打开扫码界面
     * 
     * @param context
     * @param unitId
     *            单元ID
     */
    public static void scanningQr(Context context, String unitId) {
        // Same login guard as viewVoucher, but only unit_id is sent and no user id.
        if (!UCManagerUtil.isUserLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("unit_id", unitId);
        String cmp = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearn-enroll/scanning", params);
        AppFactory.instance().goPage(context, cmp);
    }

    /*******************************
     * 优币证书事件定义
     *******************************/

    /**
     * 优币证书使用成功事件
     */
    public static final String EVENT_USE_COIN_CERTIFICATE_SUCCESS = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS";
    /**
     * 优币证书错误事件
     */
    public static final String EVENT_USE_COIN_CERTIFICATE_ERROR = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR";

    public static final String KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE = "ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE";

    public static final String KEY_USE_ERROR_THROW = "ele.coin.certificate.KEY_USE_ERROR_THROW";

    /*******************************
     * 通过Cmp调起提出疑问插件
     *******************************/

    /**
     * 打开反馈页
     *
     * @param context
     * @param feedbackCode
     *            需要筛选的code 填写 {@link #FEEDBACK_CODE_BUSINESS_COURSE2}或{@link #FEEDBACK_CODE_BUSINESS_COURSE_RESOURCE}
     * @param resourceType
     *            资源类型
     * @param resourceId
     *            资源ID
     * @param resourceName
     *            资源名称
     */
    public static void toFeedback(Context context, String feedbackCode, String resourceType, String resourceId, String resourceName) {
        // Values are written as escaped JSON strings and the JSON text is URL-encoded for the
        // query. Example: "video", "12", "Intro" gives
        // {"resource_type":"video","resource_id":"12","resource_name":"Intro"}.
        String format = "{\"resource_type\":%1$s,\"resource_id\":%2$s,\"resource_name\":%3$s}";
        Gson gson = new Gson();
        // String.valueOf turns a null argument into the text null, and Gson then writes it as the
        // JSON string "null". Gson also escapes quotes and backslashes in the values, so they
        // cannot break the JSON.
        String data = String.format(format, gson.toJson(String.valueOf(resourceType)),
                gson.toJson(String.valueOf(resourceId)), gson.toJson(String.valueOf(resourceName)));
        try {
            // Every Java platform must support UTF-8, so the empty catch is not reached. If it
            // were, data would stay as unencoded JSON.
            data = URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        // feedbackCode is appended as given; only data has gone through URL encoding.
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback?feedbackCode=" + feedbackCode + "&data=" + data);
    }

    /*******************************
     * 笔记cmp启动
     *******************************/

    /**
     * 显示笔记编辑页
     *
     * @param context
     *            上下文
     * @param target_id
     *            目标ID
     * @param target_name
     *            目标名称
     * @param biz_view
     *            具体页面的statistic中的biz_view
     * @param biz_data
     *            笔记传递业务数据,页面不解析
     * @param biz_url
     *            打开原页面的
     * @param course_id
     *            课程ID
     * @param noteOtherData
     *            笔记其他数据,可为null
     */
    public static void cmpLaunchAddNote(Context context, String target_id, String target_name, String biz_view, String biz_data, String biz_url, String course_id, NoteOtherData noteOtherData) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("target_id", target_id);
        params.put("target_name", target_name);
        params.put("biz_view", biz_view);
        params.put("biz_data", biz_data);
        params.put("biz_url", biz_url);
        // The course id is sent under the key context_id.
        params.put("context_id", course_id);
        // other_data is added only when noteOtherData is non-null; otherwise the key is left out
        // of the address.
        if (noteOtherData != null)
            params.put("other_data",gson.toJson(noteOtherData));

        String url = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.ele-note/add_note", params);
        AppFactory.instance().goPage(context, url);
    }

    /*******************************
     * 直播事件定义
     *******************************/
    public static final String LIVE_FINISH = "event_ele_live_finish";
    public static final String OPEN_QA = "event_ele_live_open_qa";
    public static final String RECORD_PROGRESS = "event_ele_record_progress";

    /**
     * 播放直播课程CMP调用
     *
     * @param context,组件上下文
     * @param domain,直播间域名
     * @param room_id,直播间ID
     * @param room_join_pwd,直播间密码
     * @param resource_id,直播ID
     * @param type_id,课程ID
     * @param start_time,课程开始时间
     * @param end_time,课程结束时间
     * @param note_biz_cmp,笔记组件CMP
     * @param note_biz_param,笔记组件参数,BizCmpParam
     * @param note_other_data,笔记其他参数, NoteOtherData
     */
    public static void cmpLaunchLivePlayer(Context context, String domain, String room_id, String room_join_pwd, String resource_id, String type_id, String start_time, String end_time, String
            note_biz_cmp, BizCmpParam note_biz_param, NoteOtherData note_other_data) {
        // Everything except nick_name is collected here; goPageWithUserName adds nick_name and
        // builds the live_course address later.
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("domain", domain);
        params.put("room_id", room_id);
        params.put("room_join_pwd", room_join_pwd);
        params.put("resource_id", resource_id);
        params.put("type_id", type_id);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        //笔记
        params.put("note_biz_cmp", note_biz_cmp);
        // Gson writes a null note_biz_param or note_other_data as the text null, so both keys are
        // always present.
        params.put("note_biz_param", gson.toJson(note_biz_param));
        params.put("note_biz_other_data", gson.toJson(note_other_data));
        //上报进度的间隔
        params.put("report_interval", String.valueOf(30));
        //上报进度的用户昵称
        goPageWithUserName(context, "cmp://com.nd.sdp.component.ele-live/live_course", params);
    }

    /*******************************
     * 录播播放器CMP调用
     *******************************/

    /***
     *播放录播课程CMP调用
     *
     *@param context,组件上下文
     *@param domain,直播间域名
     *@param room_id,直播间ID
     *@param room_join_pwd,直播间密码
     *@param resource_id,直播ID
     *@param type_id,课程ID
     *@param note_biz_cmp,笔记组件CMP
     *@param note_biz_param,笔记组件参数,BizCmpParam
     *@param note_other_data,笔记其他参数, NoteOtherData
     * */
    public static void cmpLaunchLiveRecordPlayer(Context context, String domain, String room_id, String room_join_pwd,
                                                 String resource_id, String type_id,
                                                 String note_biz_cmp, BizCmpParam note_biz_param, NoteOtherData note_other_data) {
        // Same map as the live player but without start_time and end_time.
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("domain", domain);
        params.put("room_id", room_id);
        params.put("room_join_pwd", room_join_pwd);
        params.put("resource_id", resource_id);
        params.put("type_id", type_id);
        //笔记
        params.put("note_biz_cmp", note_biz_cmp);
        params.put("note_biz_param", gson.toJson(note_biz_param));
        // A null note_other_data is serialized as the text null, as in the live launcher.
        params.put("note_biz_other_data", gson.toJson(note_other_data));
        //上报进度的间隔
        params.put("report_interval", String.valueOf(30));
        //上报进度的用户昵称
        // Same parameters as the live player minus start and end time, sent to record_course
        // instead of live_course.
        goPageWithUserName(context, "cmp://com.nd.sdp.component.ele-live/record_course", params);
    }

    /**
     * Reads the user's name (上报进度的用户昵称) off the main thread, then opens the page with it.
     */
    private static void goPageWithUserName(final Context context, final String page, final Map<String, String> params) {
        // fromCallable delays getUserName until subscription, and subscribeOn(Schedulers.io())
        // runs that blocking call off the caller's thread. observeOn(mainThread) hands the name
        // back on the main thread, where the address is built and goPage runs. The method returns
        // before navigation happens.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getUserName();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String nickName) {
                // Adds nick_name to the caller's map before montageCmpParam runs, so the name is
                // part of the final address.
                params.put("nick_name", nickName);
                String url = CmpUtils.montageCmpParam(page, params);
                AppFactory.instance().goPage(context, url);
            }
        });
    }

    /**
     * 获取上报进度的用户昵称
     */
    private static String getUserName() {
        // Blocks the calling thread until the store emits its first item. Every live and record
        // launch runs this on an IO thread before navigating. An RxJava blocking first() throws if
        // the stream completes without emitting.
        CourseUserDisplayItem.UcUserDisplayEntity ucUserDisplayEntity = new UcInfoStore().network().toBlocking().first();
        // Stays an empty string when the store emits a null entity.
        String nickName = "";
        // The first non-empty value wins: nick name, then the organization's real name, then the
        // numeric user id. For an empty nick name and real name Li, the result is Li.
        if (ucUserDisplayEntity != null) {
            nickName = ucUserDisplayEntity.getNickName();
            if (TextUtils.isEmpty(nickName)) {
                // When the nick name is empty and there is no OrgExinfo, whatever getNickName
                // returned (empty or null) is returned unchanged.
                if (ucUserDisplayEntity.getOrgExinfo() != null) {
                    nickName = ucUserDisplayEntity.getOrgExinfo().getRealName();
                    if (TextUtils.isEmpty(nickName)) {
                        // Last fallback: the user id converted to text, used when both the nick
                        // name and the real name are empty.
                        nickName = String.valueOf(ucUserDisplayEntity.getUserId());
                    }
                }
            }
        }
        return nickName;


    }
}
