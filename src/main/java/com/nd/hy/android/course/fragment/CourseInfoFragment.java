/*
 * Shows the introduction tab of one course: it loads a CourseInfo from a local store and from the
 * network, then fills in the title, resource counts, HTML description, rating, classmate count,
 * target audience, unlock panel and lecturer view. It also shows or hides the sibling exam, Q&A,
 * note and certificate tabs through MethodBridge calls. Both loads pass through observableCourse,
 * which fetches on an io thread, draws on the main thread, and uses the shared isCourseShowed flag
 * so a cached result cannot replace one already drawn. requestData also reads a remote key-value
 * setting that decides whether this course may play video in the background; the result is stored
 * in shared preferences and broadcast on the EventBus. Bridge registration starts on resume and
 * ends when the view is destroyed, and tracked subscriptions are cancelled in onDestroy.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.hy.android.course.utils.BackgroundPlayUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseInfoResolveUtil;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.NoteUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.fragment.CourseExamFragment;
import com.nd.hy.android.lesson.utils.ToastUtil;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.android.lesson.view.CommonStateView;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.callback.ConditionalFilterInterface;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CourseInfoFragment extends BaseCourseFragment implements CourseUnlockInfo.GoCourseListener {

    private static final String COURSE_ID = "course_id";
    /**
     * Height in pixels (it is written straight into LayoutParams.height) of the folded description
     * WebView. It is also the threshold above which folding is offered.
     */
    private static final int INDRO_AREA_DEFAULT_HEIGHT = 500;
    /**
     * Remote config key whose value is a comma-separated list of course ids allowed to play video
     * in the background, or a list whose first entry is "*" for all courses.
     */
    private static final String BACKGROUND_COURSEID_LIS_KEY = "video_background_courseid_list";
    private static final int BACKGROUND_COURSEID_LIS_OLATION = 0;

    private SwipeRefreshLayout srlMainRefresh;
    private TextView mResourceCountTv;
    private WebView mWvCourseInfo;
    private CommonStateView mStateView;
    private TextView mCourseTitle;
    private LinearLayout mllRatingBar;
    private RatingBar mRatingBar;
    private TextView mRatingScore;
    private TextView mMessageCount;
    private LinearLayout mLlAccessCount;
    private TextView mAccessCount;
    private LinearLayout mLlSuitableCrowd;
    private TextView mTvSuitableCrowd;
    private FrameLayout mFlCourseUnlock;
    private LinearLayout mLlCourseAppraiseAccess;
    private LinearLayout mLlCourseAppraise;
    private TextView mTvFold;
    /**
     * True while the description is clipped to INDRO_AREA_DEFAULT_HEIGHT. Flipped by the fold
     * label.
     */
    private boolean mIsFold;
    /**
     * Full measured WebView height, captured once when folding is first needed and restored on
     * unfold.
     */
    private int mIntroContentHeight;
    /**
     * Set once the description is found taller than the fold height, so the layout listener sizes
     * things only once per view creation. afterCreate resets it to false.
     */
    private boolean mNeedFold;
    private FrameLayout mFlPlaceHolderOne;
    /**
     * Last course accepted by observableCourse. Remains null until the first result arrives, which
     * is why the click handlers check it.
     */
    private CourseInfo mCourseInfo;
    @Restore(COURSE_ID)
    private String courseId;
    /**
     * Restored across recreation. Once true, afterCreate skips the network request and shows only
     * what the store returns.
     */
    @Restore
    private boolean isFirstCreat;
    /**
     * Set by the unlock panel's goCourse callback and consumed on the next resume, which reloads
     * from the network.
     */
    @Restore
    private boolean isGoCourse;
    @Restore
    private String mUserId = "";
    /**
     * Set by the catalog-refresh event and consumed on the next resume, so the refresh runs only
     * while the fragment is active.
     */
    @Restore
    private boolean isRefreshCatalog;

    /**
     * Subscriptions cancelled in onDestroy. observableCourse prunes finished ones before each add,
     * so the list does not keep growing across refreshes.
     */
    private List<Subscription> mSubscriptions = new ArrayList<>();

    /**
     * Guards the certificate existence query so it runs once per fragment instance. This field is
     * not restored, so a new instance queries again.
     */
    private boolean hasRequestCertificate;
    /**
     * Cached certificate query result. Later showCtfFragment calls re-emit it without querying
     * again.
     */
    private MapScriptable[] ctfResult;
    /**
     * True once any course has been drawn. observableCourse reads it live to keep cached data from
     * drawing over network data and to avoid showing the error page over content.
     */
    private boolean isCourseShowed;

    /**
     * Builds the tab descriptor that the course screen uses to create this fragment. The course id
     * travels in the arguments under COURSE_ID, and the title comes from a string resource.
     */
    public static StudyTabItem createTabItem(String courseId) {
        Bundle args = new Bundle();
        args.putSerializable(COURSE_ID, courseId);
        StudyTabItem tab = new StudyTabItem();
        tab.setArguments(args);
        tab.setFragmentClazz(CourseInfoFragment.class);
        tab.setTitleResId(R.string.course_str_course_introduce);
        return tab;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_info;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Reset per view creation, so the global layout listener can check the new WebView's
        // height again.
        mNeedFold = false;
        isCourseShowed = false;
        // Views must be found before the listeners and initial visibility are set, and all three
        // must happen before bindData, whose result can touch these views.
        findView();
        initListener();
        initView();
        // Always draws from the local store first; the network request below runs only on the
        // first creation.
        bindData();
        if (!isFirstCreat) {
            requestData();
            isFirstCreat = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Bridge exports are unregistered with the view, so MethodBridge calls by name do not
        // reach this fragment until it resumes again. The Q&A reply filter, which captures a
        // CourseInfo, is cleared at the same time.
        unRegister();
        EleQaConfig.getInstance().clearConditionalFilterInterface();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels the course loads and background-play lookups still in flight, so their
        // main-thread callbacks do not touch views after destruction.
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
        mSubscriptions.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Registration happens on every resume, so the exported requestData and
        // refreshEnrollStatus become callable once the tab is active.
        register();
        String changeUserId = UCManagerUtil.getUserId();
        // mUserId is restored across recreation. A different logged-in user since the last resume
        // triggers the Q&A refresh event, and the new id is remembered so the event fires once per
        // change.
        if (!changeUserId.equals(mUserId)) {
            mUserId = changeUserId;
            // 发送事件, 通知刷新用户资料
            EventBus.postEvent("ele_qa_login_success_and_refresh_data");
        }
        if (isGoCourse) {
            requestData();
            isGoCourse = false;
        }
        if (isRefreshCatalog) {
            refreshCatalog();
            isRefreshCatalog = false;
        }
    }

    /**
     * Only sets a flag; the catalog refresh runs on the next onReadyResume. The sticky event is
     * cleared so it is not delivered again.
     */
    @ReceiveEvents(name = { "course_refresh_platform_catalog" })
    public void courseRefreshCatalog() {
        isRefreshCatalog = true;
        EventBus.clearStickyEvents("course_refresh_platform_catalog");
    }

    private void refreshCatalog() {
        MethodBridgeUtil.refreshAfterProgress();
    }

    private void register() {
        // Makes this instance's @ExportMethod methods reachable by name through MethodBridge.
        MethodBridge.registerAnnotatedClass(this);
    }

    private void unRegister() {
        MethodBridge.unregisterAnnotatedClass(this);
    }

    private void findView() {
        srlMainRefresh = (SwipeRefreshLayout) findViewCall(R.id.srl_course_main_refresh);
        mResourceCountTv = (TextView) findViewCall(R.id.tv_course_intro_include_content);
        mWvCourseInfo = (WebView) findViewCall(R.id.wv_course_info);
        mStateView = (CommonStateView) findViewCall(R.id.ele_view_state);
        mCourseTitle = (TextView) findViewCall(R.id.tv_course_course_title);
        mllRatingBar = (LinearLayout) findViewCall(R.id.ll_course_rating_bar);
        mRatingBar = (RatingBar) findViewCall(R.id.rb_course_rating_bar);
        mRatingScore = (TextView) findViewCall(R.id.tv_course_rating_score);
        mMessageCount = (TextView) findViewCall(R.id.tv_course_message_num);
        mLlAccessCount = (LinearLayout) findViewCall(R.id.ll_course_available_access_count);
        mAccessCount = (TextView) findViewCall(R.id.tv_course_available_access_count);
        mLlSuitableCrowd = (LinearLayout) findViewCall(R.id.ll_course_suitable_crowd);
        mTvSuitableCrowd = (TextView) findViewCall(R.id.tv_course_suitable_crowd);
        mFlCourseUnlock = (FrameLayout) findViewCall(R.id.fl_course_unlock);
        mLlCourseAppraiseAccess = (LinearLayout) findViewCall(R.id.ll_course_appraise_access);
        mLlCourseAppraise = (LinearLayout) findViewCall(R.id.ll_course_appraise);
        mFlPlaceHolderOne = (FrameLayout) findViewCall(R.id.fl_placeholder_1);
        mTvFold = (TextView) findViewCall(R.id.tv_fold);
    }

    /**
     * Wires the taps on rating and classmate count, retry on the failure page, pull to refresh,
     * the fold toggle, and a one-time height check on the description.
     */
    private void initListener() {
        mllRatingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAppraise();
            }
        });
        mLlAccessCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCourseUserActivity();
            }
        });
        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the failure page back to loading before retrying. A failed retry shows
                // the failure page again through observableCourse.
                mStateView.showLoading();
                requestData();
            }
        });
        srlMainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        mTvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFold(!mIsFold);
            }
        });
        // Runs after each layout pass. Only the first pass that measures the WebView taller than
        // the fold height acts. Example: a description measuring 1200 px stores 1200, shows the
        // fold label and clips to 500; tapping the label then restores 1200.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mNeedFold && mWvCourseInfo.getMeasuredHeight() > INDRO_AREA_DEFAULT_HEIGHT) {
                    mNeedFold = true;
                    mIntroContentHeight = mWvCourseInfo.getMeasuredHeight();
                    mTvFold.setVisibility(View.VISIBLE);
                    setFold(true);
                }
            }
        });
    }

    /**
     * Sets the WebView height to the fold height or the stored full height, and updates the label
     * text to the opposite action. Asking the parent to lay out again applies the new height.
     */
    private void setFold(boolean isFold) {
        mIsFold = isFold;
        ViewGroup.LayoutParams layoutParams = mWvCourseInfo.getLayoutParams();
        if (isFold) {
            layoutParams.height = INDRO_AREA_DEFAULT_HEIGHT;
            mTvFold.setText(R.string.ele_course_intro_unfold);
        } else {
            layoutParams.height = mIntroContentHeight;
            mTvFold.setText(R.string.ele_course_intro_fold);
        }
        mWvCourseInfo.getParent().requestLayout();
    }

    private void bindData() {
        Observable<CourseInfo> defer = Observable.defer(new Func0<Observable<CourseInfo>>() {
            @Override
            public Observable<CourseInfo> call() {
                // Deferred so the store is looked up with the user id current at subscription
                // time, on the io thread.
                CourseInfoStore store = CourseInfoStore.get(courseId, UCManagerUtil.getUserId());
                return store.query();
            }
        });
        // The cached course is shown only while nothing is shown when it arrives.
        observableCourse(defer, false, isCourseShowed);
    }

    /**
     * Exported so other components can reload after enrollment. It passes true so the store
     * request also checks whether enrollment succeeded.
     */
    @SuppressWarnings("unused")
    @ExportMethod(name = "com.nd.hy.android.course.fragment.CourseInfoFragment.refreshEnrollStatus")
    private void refreshEnrollStatus() {
        requestData(true);
    }

    /**
     * Exported by name; notifyCourseComponentUpdate and external callers reach this through
     * MethodBridge while the fragment is registered.
     */
    @SuppressWarnings("unused")
    @ExportMethod(name = "com.nd.hy.android.course.fragment.CourseInfoFragment.requestData")
    private void requestData() {
        requestData(false);
    }

    /**
     * 是否检测报名成功
     * @param enrollStatusChange 是否检测报名成功
     */
    private void requestData(boolean enrollStatusChange) {
        // Network load of the course. It draws on arrival regardless of what the cache showed.
        Observable<CourseInfo> observable = CourseInfoStore.get(courseId, UCManagerUtil.getUserId(), enrollStatusChange).network();
        observableCourse(observable, true, isCourseShowed);

        // Background-play setting: read on an io thread, applied on the main thread. Errors are
        // swallowed, so prefs and events stay unchanged on failure.
        mSubscriptions.add(Observable.defer(new Func0<Observable<KVInfoVo>>() {

            @Override
            public Observable<KVInfoVo> call() {
                KVInfoVo kVInfoVo = ElearningConfigs.getSyncRecommendKvs(BACKGROUND_COURSEID_LIS_KEY, BACKGROUND_COURSEID_LIS_OLATION);
                return Observable.just(kVInfoVo);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<KVInfoVo>() {
                    @Override
                    public void call(KVInfoVo kVInfoVo) {

                        boolean isBackground = false;
                        boolean isOpenAll = false;
                        String[] courseIds;
                        // Example: value "*,c9" splits into ["*","c9"], so all courses are
                        // enabled. Value "c1,c2" with courseId "c2" enables only this course. A
                        // null or empty value leaves both flags false.
                        if (kVInfoVo != null) {
                            String value = kVInfoVo.getValue();
                            if (!StringUtil.isEmpty(value)) {
                                courseIds = value.split(",");
                                //全局开启
                                isOpenAll = isOpenAllBackground(courseIds);
                                //非全局开启，特定课程开启
                                if (!isOpenAll) {
                                    isBackground = saveBackgroundCourseId(courseIds);
                                }
                            }
                        }

                        SharedPreferencesUtil openAllUtil = BackgroundPlayUtil.getOpenAllUtil(getContext());
                        // Open-all writes the global flag and posts true. Otherwise the global
                        // flag is reset to false, and the per-course entry is written as true, or
                        // forced to false only if an entry already exists. The event carries this
                        // course's flag.
                        if (isOpenAll) {
                            openAllUtil.putBoolean("ALL_VIDEO_BACKGROUND_OPEN_KEY", true);
                            EventBus.postEvent("com.nd.sdp.android.e-course.setBackgroundPlay", true);
                        } else {
                            openAllUtil.putBoolean("ALL_VIDEO_BACKGROUND_OPEN_KEY", false);
                            SharedPreferencesUtil backgroundUtil = BackgroundPlayUtil.getBackgroundUtil(getContext());
                            if (isBackground) {
                                //开启特定courseid启后台播放
                                backgroundUtil.putBoolean(courseId, true);
                            } else {
                                //如果之前有存编号，需要清空
                                if (backgroundUtil.contains(courseId)) {
                                    backgroundUtil.putBoolean(courseId, false);
                                }
                            }
                            EventBus.postEvent("com.nd.sdp.android.e-course.setBackgroundPlay", isBackground);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    /**
     * Exact string match of this course id against each listed id. Entries are not trimmed, so
     * "c1, c2" does not match a course id "c2".
     */
    private boolean saveBackgroundCourseId(String[] courseIds) {
        if (courseIds != null) {
            for (int i = 0, length = courseIds.length; i < length; i++) {
                if (courseIds[i].equals(courseId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first entry is checked for "*". A star in any later position counts as a plain id.
     */
    private boolean isOpenAllBackground(String[] courseIds) {
        boolean isOpenAll = false;
        if (courseIds != null) {
            int length = courseIds.length;
            if (length > 0) {
                if (courseIds[0].equals("*")) {
                    isOpenAll = true;
                }
            }
        }
        return isOpenAll;
    }

    /**
     * Starts with the loading state view visible and the content hidden; showContent swaps them
     * once a course arrives.
     */
    private void initView() {
        srlMainRefresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        mStateView.setLodingFailClickString();

        srlMainRefresh.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);

        mLlSuitableCrowd.setVisibility(View.GONE);
        mLlCourseAppraiseAccess.setVisibility(View.GONE);
        mLlCourseAppraise.setVisibility(View.GONE);
        mLlAccessCount.setVisibility(View.GONE);

        // Single-column layout with scrollbars off fits the HTML description into the screen
        // width. The WebView grows with its content and is clipped only by fold.
        WebSettings settings = mWvCourseInfo.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvCourseInfo.setHorizontalScrollBarEnabled(false);
        mWvCourseInfo.setVerticalScrollBarEnabled(false);
    }

    /**
     * Cached results show content only if nothing has been shown when they arrive, so a late
     * cache read never overwrites network data. Network results always redraw. A failure shows
     * the error page only for a network load, and only if nothing has been shown yet, judged by
     * the live field. So a failed refresh keeps stale content on screen.
     */
    private void observableCourse(Observable<CourseInfo> obsevable, final boolean isNetwork, final boolean isCourseShowed) {
        // The isCourseShowed read inside both callbacks is the field at callback time, not the
        // parameter.
        Subscription subscription = obsevable.subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new Action1<CourseInfo>() {
                 @Override
                 public void call(CourseInfo courseInfo) {
                     if (isNetwork || !CourseInfoFragment.this.isCourseShowed) {
                         mCourseInfo = courseInfo;
                     }
                     srlMainRefresh.setRefreshing(false);
                     // A null course from the store or network still stops the refresh spinner but
                     // draws nothing and does not set the shown flag.
                     if (courseInfo != null && (isNetwork || !CourseInfoFragment.this.isCourseShowed)) {
                         showContent();
                         refreshCourseInfo(courseInfo);
                         CourseInfoFragment.this.isCourseShowed = true;
                     }
                 }
             }, new Action1<Throwable>() {
                 @Override
                 public void call(Throwable throwable) {
                     srlMainRefresh.setRefreshing(false);
                     if (isNetwork && !CourseInfoFragment.this.isCourseShowed) {
                         mStateView.showLoadFail();
                     }
                 }
             });
        // Walks backwards so removing an index does not shift the entries still to be checked.
        for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
            if (mSubscriptions.get(i).isUnsubscribed()) {
                mSubscriptions.remove(i);
            }
        }
        mSubscriptions.add(subscription);
    }

    private void refreshCourseInfo(final CourseInfo courseInfo) {
        // The Q&A, reply filter and evaluation settings are global singletons, reset here from the
        // course just drawn, so they follow the last course shown.
        EleQaConfig.getInstance().setEnrolled(CourseInfoResolveUtil.isCanLearn(courseInfo));
        Boolean isAccessed = courseInfo.getIsAccessed();
        int unLockType = courseInfo.getUnlockType();
        Boolean isPassAllObj = courseInfo.getPassAllPriorCourse();
        String periorTitle = MapPlatformUtil.getUnPriorTitle(courseInfo.getPriorCourses());
        int statusCode = courseInfo.getStatusCode();
        int registType = courseInfo.getCourseRegistType();
        // Message explaining why the user cannot learn yet, built from access, registration type,
        // status, unfinished prior courses and unlock rules. The reply filter shows it whenever it
        // is non-null, then answers with the can-learn result.
        final String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseInfo.getId(), isAccessed,
                registType, statusCode, periorTitle, unLockType, isPassAllObj);
        EleQaConfig.getInstance().setConditionalFilterInterface(new ConditionalFilterInterface() {
            @Override
            public boolean isUserCanReply(Context context) {
                if (unLearnTip != null) {
                    ToastUtil.showSignToast(unLearnTip);
                }
                return CourseInfoResolveUtil.isCanLearn(courseInfo);
            }
        });

        EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(courseInfo));
        // Sticky, so an evaluation screen created later still receives the refresh.
        EventBus.postEventSticky("ele_evaluation_login_success_and_refresh_data");

        String courseTitle = courseInfo.getTitle();
        String userSuit = courseInfo.getUserSuit();
        String description = courseInfo.getDescription();
        //课程标题
        mCourseTitle.setText(courseTitle);
        mResourceCountTv.setText(buildCourseLearnContent(courseInfo));
        // Empty descriptions show a placeholder string. Real descriptions are loaded with a null
        // base URL as UTF-8 HTML.
        if (StringUtil.isEmpty(description)) {
            mWvCourseInfo.loadData(getString(R.string.course_description_empty), "text/html; charset=UTF-8", null);
        } else {
            mWvCourseInfo.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
        }
        refreshModulSetting(courseInfo);
        if (StringUtil.isEmpty(userSuit)) {
            mLlSuitableCrowd.setVisibility(View.GONE);
        } else {
            mLlSuitableCrowd.setVisibility(View.VISIBLE);
            mTvSuitableCrowd.setText(userSuit);
        }
        // The unlock panel appears for sequential courses or any positive unlock type. Old panel
        // views are removed first, so repeated refreshes do not stack panels.
        if (courseInfo.getSequential() || (courseInfo.getUnlockType() > 0)) {
            if (mFlCourseUnlock.getChildCount() > 0) {
                mFlCourseUnlock.removeAllViews();
            }
            CourseUnlockInfo courseDeblockInfo = new CourseUnlockInfo(getActivity(), courseInfo);
            courseDeblockInfo.setGoCourseListener(this);
            mFlCourseUnlock.addView(courseDeblockInfo.getView());
            mFlCourseUnlock.setVisibility(View.VISIBLE);
        } else {
            mFlCourseUnlock.setVisibility(View.GONE);
        }
        int examCount = courseInfo.getExamCount();
        // The exam tab is shown only with at least one exam. The count is pushed to the tab in
        // both cases.
        if (examCount > 0) {
            Bundle examBundle = new Bundle();
            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", CourseExamFragment.class, examBundle);
        } else {
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", CourseExamFragment.class);
        }
        MethodBridge.call("com.nd.hy.android.platform.course.refreshTabCount", CourseExamFragment.class, examCount);
        refreshLecturerList();
    }

    /**
     * Each module switch controls one part of the screen. Evaluation and classmate count share one
     * container, hidden only when both are off. Q&A and notes add or remove sibling tabs, and the
     * certificate tab follows login state.
     */
    private void refreshModulSetting(CourseInfo courseInfo) {
        List<CourseInfo.ModulSetting> modulSettings = courseInfo.getModulSettings();
        boolean isShowAppraise = MapPlatformUtil.isModulSettingEnabled(modulSettings, "evaluate");
        boolean isShowAvailable = MapPlatformUtil.isModulSettingEnabled(modulSettings, "classmate");
        boolean isShowFag = MapPlatformUtil.isModulSettingEnabled(modulSettings, "faq");
        boolean isShowNote = MapPlatformUtil.isModulSettingEnabled(modulSettings, "note");
        if (!isShowAppraise && !isShowAvailable) {
            mLlCourseAppraiseAccess.setVisibility(View.GONE);
        } else {
            mLlCourseAppraiseAccess.setVisibility(View.VISIBLE);
            if (isShowAppraise) {
                mLlCourseAppraise.setVisibility(View.VISIBLE);
                float avgStar = courseInfo.getAppraiseAvgStar();
                int totalNumber = courseInfo.getAppraiseTotalNumber();
                mRatingBar.setRating(avgStar);
                mRatingScore.setText(String.valueOf(avgStar));
                mMessageCount.setText(String.valueOf(totalNumber));
            } else {
                mLlCourseAppraise.setVisibility(View.GONE);
            }
            if (isShowAvailable) {
                mLlAccessCount.setVisibility(View.VISIBLE);
                int accessCount = courseInfo.getAvailableAccessCount();
                mAccessCount.setText(String.valueOf(accessCount));
            } else {
                mLlAccessCount.setVisibility(View.GONE);
            }
        }
        if (isShowFag) {
            Bundle bundle = new Bundle();
            bundle.putString("course_name", courseInfo.getTitle());
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "business_course");
            bundle.putString("context_id", courseInfo.getContextId());
            bundle.putSerializable("course_info_map", null);
            bundle.putBoolean("is_from_course", true);
            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", QaMainFragment.class, bundle);
        } else {
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", QaMainFragment.class);
        }
        if (isShowNote) {
            Bundle notesBundle = new Bundle();
            notesBundle.putString("target_id", NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.COURSE, null), courseId));
            // Only a progress status of exactly 0 counts as not yet studied; any other value marks
            // the course as started.
            if (courseInfo.getProgressStatus() == 0) {
                notesBundle.putBoolean("course_study_yet", false);
            } else {
                notesBundle.putBoolean("course_study_yet", true);
            }
            notesBundle.putString("biz_url", NoteUtil.getBizUrl());
            notesBundle.putString("course_all_note_title", courseInfo.getTitle());
            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment",
                    com.nd.ele.android.note.pages.course.CourseNoteFragment.class, notesBundle);
        } else {
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment",
                    com.nd.ele.android.note.pages.course.CourseNoteFragment.class);
        }
        refreshCtfFragment();
    }

    private void refreshCtfFragment() {
        if (UCManagerUtil.isUserLogin()) {
            showCtfFragment();
        } else {
            hideCtfFragment();
        }

    }

    private void hideCtfFragment() {
         // Runs synchronously on the calling thread. It asks the certificate component for its
         // fragment class name and hides that tab, loading the class by reflection.
         MapScriptable[] classScrip = AppFactory.instance().triggerEventSync(getContext(), "EVENT_REQUEST_NEW_CTF_CLASS", null);
         if (classScrip != null && classScrip[0].get("CLASS_NAME") != null){
             try {
                  Class<Fragment> fragmentClass = (Class<Fragment>) Class.forName((String) classScrip[0].get("CLASS_NAME"));
                  MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", fragmentClass);
             } catch (ClassNotFoundException e) {
                 e.printStackTrace();
             }
         }
    }

    private void showCtfFragment() {
        // Query on an io thread; the tab is shown on the main thread only if the component reports
        // IS_EXIST true and provides a loadable class name. The tab receives the course id as
        // object_id.
        Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
            @Override
            public void call(Subscriber<? super MapScriptable[]> subscriber) {
                if (!hasRequestCertificate){
                    hasRequestCertificate = true;
                    MapScriptable mapScriptable = new MapScriptable();
                    mapScriptable.put("object_id", courseId);
                    ctfResult = AppFactory.instance().triggerEventSync(getContext(), "EVENT_QUERY_DOES_CTF_EXIST", mapScriptable);
                }
                // Emits the cached result on repeat calls, so only the first call per instance
                // contacts the certificate component.
                subscriber.onNext(ctfResult);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<MapScriptable[]>() {
              @Override
              public void call(MapScriptable[] mapScriptables) {
                  if (mapScriptables != null){
                      if((Boolean) mapScriptables[0].get("IS_EXIST")){
                          Bundle bundle = new Bundle();
                          bundle.putString("object_id",courseId);
                          MapScriptable[] classScrip = AppFactory.instance().triggerEventSync(getContext(), "EVENT_REQUEST_NEW_CTF_CLASS", null);
                          if (classScrip != null && classScrip[0].get("CLASS_NAME") != null){
                              try {
                                   Class<Fragment> fragmentClass = (Class<Fragment>) Class.forName((String) classScrip[0].get("CLASS_NAME"));
                                   MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", fragmentClass, bundle);
                              } catch (ClassNotFoundException e) {
                                  e.printStackTrace();
                              }
                          }
                      }
                  }
              }
          });
    }

    private void showContent() {
        // Makes the pull-to-refresh content visible and switches the state view to content.
        srlMainRefresh.setVisibility(View.VISIBLE);
        mStateView.showContent();
    }

    /**
     * 构建课程学习内容
     */
    private String buildCourseLearnContent(CourseInfo courseInfo) {
        int videoCount = courseInfo.getVideoCount();
        int documentCount = courseInfo.getDocumentCount();
        int exerciseCount = courseInfo.getExerciseCount();
        int examCount = courseInfo.getExamCount();
        int urlCount = courseInfo.getUrlCount();
        int vrCount = courseInfo.getVrCount();
        String resultContent;
        StringBuilder sb = new StringBuilder();
        // Returns a no-resource message when every count is zero. Otherwise it appends one
        // formatted piece per non-zero count, in a fixed order, then removes the final character
        // of the joined text. Example: 3 videos, 2 exercises, rest 0: video text + exercise text,
        // minus the exercise text's last character.
        if (videoCount == 0 && documentCount == 0 && exerciseCount == 0 && examCount == 0 && urlCount == 0
                & vrCount == 0) {
            resultContent = getString(R.string.course_public_course_no_resource);
        } else {
            if (videoCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_video), videoCount));
            }
            if (documentCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_doc), documentCount));
            }
            if (exerciseCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_exercise), exerciseCount));
            }
            if (examCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_exame), examCount));
            }
            if (urlCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_url), urlCount));
            }
            if (vrCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_vr), vrCount));
            }
            sb.deleteCharAt(sb.length() - 1);
            resultContent = sb.toString();
        }

        return resultContent;
    }

    private void refreshLecturerList() {
        // Asks the lecturer component, on an io thread, for a view listing this course's
        // lecturers. The event passes the course id and the title of mCourseInfo.
        Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
            @Override
            public void call(Subscriber<? super MapScriptable[]> subscriber) {
                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("courseId", courseId);
                params.put("courseName", mCourseInfo.getTitle());
                MapScriptable[] result = AppFactory.instance().triggerEventSync(AppContextUtil.getContext(), "onGetLectureListView", params);
                subscriber.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<MapScriptable[]>() {
                @Override
                public void call(MapScriptable[] mapScriptables) {
                    // The lecturer view is tagged "lecturer". An existing tagged child is replaced
                    // at the same index, otherwise the view is appended, so refreshes keep a
                    // single lecturer view. No view clears the container and its 18 dp top
                    // padding.
                    if (mapScriptables != null && mapScriptables[0].get("lecturersView") != null) {
                        View view = (View) mapScriptables[0].get("lecturersView");
                        view.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R.color.transparent));
                        view.setTag("lecturer");
                        boolean found = false;
                        if (mFlPlaceHolderOne.getChildCount() > 0) {
                            for(int i=0; i < mFlPlaceHolderOne.getChildCount(); i++) {
                                if (mFlPlaceHolderOne.getChildAt(i).getTag().equals("lecturer")) {
                                    mFlPlaceHolderOne.removeViewAt(i);
                                    mFlPlaceHolderOne.addView(view, i);
                                    mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18.0F), 0, 0);
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            mFlPlaceHolderOne.addView(view);
                            mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18.0F), 0, 0);
                        }
                    } else {
                        mFlPlaceHolderOne.removeAllViews();
                        mFlPlaceHolderOne.setPadding(0, 0, 0, 0);
                    }
                }
            });
    }

    /**
     * Opens evaluations only after a course has loaded. The global evaluation permission is set
     * again from the current course just before opening.
     */
    private void goAppraise() {
        if (mCourseInfo != null) {
            CourseAnalyticsUtil.ele2CourseEvacheck();
            String courseId = mCourseInfo.getId();
            Bundle bundle = new Bundle();
            bundle.putString("target_id", courseId);
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "business_course");
            EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(mCourseInfo));

            ContainerActivity.start(getActivity(), MenuFragmentTag.EvaluationFragment, bundle);
        }
    }

    /**
     * Opens the classmate list for the loaded course. Does nothing before the first course
     * arrives.
     */
    private void startCourseUserActivity() {
        if (mCourseInfo != null) {
            String courseId = mCourseInfo.getId();
            Context context = getActivity();
            Intent intent = new Intent(context, CourseUserActivity.class);
            intent.putExtra(COURSE_ID, courseId);
            context.startActivity(intent);
        }
    }

    /**
     * Reports whether any course data has been drawn in this view yet.
     */
    public boolean isCourseShowed(){
        return isCourseShowed;
    }

    @ReceiveEvents(name = { "ele_qa_event_refresh_qa_list" })
    private void refreshQaList() {
        // Clears the sticky event before refreshing, so it is handled once rather than again on
        // the next registration.
        EventBus.clearStickyEvents("ele_qa_event_refresh_qa_list");
        MethodBridgeUtil.refreshCourseInfo();
    }

    /**
     * 供外部发事件通知组件更新
     */
    @ReceiveEvents(name = { "notify_course_component_update" })
    private void notifyCourseComponentUpdate() {
        // Calls the exported requestData by name, so it takes effect only while this fragment is
        // registered with MethodBridge.
        MethodBridge.call("com.nd.hy.android.course.fragment.CourseInfoFragment.requestData");
    }

    /**
     * Called by the unlock panel. The network reload is deferred to the next resume through
     * isGoCourse.
     */
    @Override
    public void goCourse() {
        isGoCourse = true;
    }
}
