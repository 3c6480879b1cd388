/*
 * Renders a course's introduction tab and decides which sibling tabs of the course page are
 * visible. A course is loaded twice in parallel on an IO thread: once from the local store
 * (bindData) and once from the network (requestData). Both results go through observableCourse,
 * which uses the shared isCourseShowed flag so that a late cached result cannot overwrite data
 * already on screen. refreshCourseInfo then fills the title, the WebView description, resource
 * counts, dates and the rating/classmate rows. It also switches tabs on or off with
 * "ShowTabFragment"/"HideTabFragment" bridge calls, chosen by business type, module settings and
 * status code. The fragment registers with MethodBridge on every ready-resume and unregisters in
 * onDestroy, and its exported methods and received events let other components trigger reloads.
 */
package com.nd.hy.android.lesson.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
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
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.activity.CourseUserActivity;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo;
import com.nd.hy.android.lesson.data.model.CourseConfigVo;
import com.nd.hy.android.lesson.data.model.CourseResourceSerializer;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.serializable.Resource;
import com.nd.hy.android.lesson.data.store.BatchResultVoBusinessCourseUserVoStore;
import com.nd.hy.android.lesson.data.store.BusinessCourseStore;
import com.nd.hy.android.lesson.data.store.OfflineCourseStore;
import com.nd.hy.android.lesson.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.utils.CourseInfoResolveUtil;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.lesson.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.utils.NoteUtil;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.android.lesson.view.CommonStateView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Desc 课程简介tab
 */
public class CourseInfoFragment extends BaseCourseFragment implements CourseUnlockInfo.GoCourseListener {
    /**
     * Log tag for errors from the live-end countdown timer.
     */
    private static final String TAG = CourseInfoFragment.class.getName();

    private static final String COURSE_ID = "course_id";
    /**
     * Used both as the folding threshold and as the folded height, in pixels because it is written
     * directly into LayoutParams.height: a description taller than 500 gets clipped to 500.
     */
    private static final int INDRO_AREA_DEFAULT_HEIGHT = 500;

    private CommonStateView mStateView;
    private FrameLayout mFlPlaceHolderOne;

    private SwipeRefreshLayout srlMainRefresh;
    private TextView mResourceCountTv;
    private LinearLayout mLlCourseResource;
    private WebView mWvCourseInfo;

    /**
     * Last course delivered by observableCourse. A network result always replaces it, even when
     * that result is null; a cached result replaces it only while nothing is shown yet. Click
     * handlers, auto-enrol, the lecturer request and refreshOfflineCourse all read it.
     */
    private CourseVo mCourseInfo;

    private TextView mCourseTitle;
    private LinearLayout mLlSuitableCrowd;
    private TextView mTvSuitableCrowd;

    private LinearLayout mLlCoursePlace;
    private TextView mTvCoursePlace;

    private LinearLayout mLlCourseAvaliable;
    private TextView mTvTitleCourseAvaliableTime;
    private TextView mTvCourseAvaliableTime;

    /**
     * Filled from the "course_id" argument set by createTabItem. It is the store key for every
     * course load and is copied into each child tab's bundle.
     */
    @Restore("course_id")
    private String courseId;

    private LinearLayout mLlCourseTime;

    private TextView mTvCourseTime;

    private TextView mTvFold;
    private TextView mTvRank;

    private LinearLayout mLlCourseAppraiseAccess;
    private LinearLayout mLlCourseAppraise;
    private LinearLayout mllRatingBar;
    private RatingBar mRatingBar;
    private TextView mRatingScore;
    private TextView mMessageCount;
    private LinearLayout mLlAccessCount;

    private TextView mAccessCount;

    /**
     * False until the first non-null course has been rendered. Once true, cached results are
     * ignored and network failures no longer replace the content with the failure view.
     */
    private boolean isCourseShowed;

    /**
     * User id seen at the last resume. A different id on a later resume means the login changed,
     * and Q&A is told to reload.
     */
    @Restore
    private String mUserId = "";

    /**
     * Set by goCourse and consumed on the next ready-resume, so the reload waits until the
     * fragment is visible again.
     */
    @Restore
    private boolean isGoCourse;

    /**
     * Set by the sticky catalog event and consumed on the next ready-resume, which runs
     * refreshCatalog once and clears it.
     */
    @Restore
    private boolean isRefreshCatalog;

    /**
     * Holds at most the one pending live-end timer, because autoRefreshAdjacentLive clears it
     * before adding a new one.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Course-load subscriptions. Finished entries are pruned each time a new load starts, and all
     * remaining entries are unsubscribed in onDestroy so no callback touches views afterwards.
     */
    private List<Subscription> mSubscriptions = new ArrayList<>();
    /**
     * Latches true the first time the WebView measures taller than the threshold. After that the
     * layout listener stops measuring, so the full height is captured only once per instance.
     */
    private boolean mNeedFold;

    /**
     * Current fold state, flipped by the fold/unfold text button.
     */
    private boolean mIsFold;

    /**
     * Makes the certificate-existence query run at most once. Later calls to showCtfFragment
     * re-emit the cached ctfResult.
     */
    private boolean hasRequestCertificate;
    /**
     * Cached reply of the certificate-existence query; it is null until the first query and stays
     * null if nothing replied.
     */
    private MapScriptable[] ctfResult;
    /**
     * Full WebView height recorded when folding first triggers, restored when the user unfolds.
     */
    private int mIntroContentHeight;
    /**
     * 当前课程的问答页
     */
    private Class qaFragment;

    public static StudyTabItem createTabItem(String courseId) {
        Bundle args = new Bundle();
        args.putSerializable(COURSE_ID, courseId);

        StudyTabItem tab = new StudyTabItem();
        tab.setArguments(args);
        tab.setFragmentClazz(CourseInfoFragment.class);
        tab.setTitleResId(R.string.e_lesson_str_course_introduce);

        return tab;
    }

    /**
     * Note tab class resolved by showNoteFragment. hideNoteFragment does nothing until it has been
     * set at least once.
     */
    private Class noteFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_course_info;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // Reset before any load so that the cached result from bindData is allowed to render.
        isCourseShowed = false;
        // Views must be looked up first, because the listeners and initView dereference them
        // immediately.
        findView();
        initListener();
        initView();
        // The cached and network loads both run on IO threads and either may finish first. A
        // network success always redraws, so it wins whatever the order.
        bindData();
        requestData(false);
    }

    @Override
    public void onDestroy() {
        // Stops any pending live-end refresh so it cannot call requestData after destroy.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
        // Cancels course loads still in flight; their callbacks write to views that are being torn
        // down.
        for (Subscription s : mSubscriptions) {
            s.unsubscribe();
        }
        mSubscriptions.clear();
        // Pairs with register() in onReadyResume. Until this runs, exported methods and received
        // events can still reach this instance.
        unRegister();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Registration happens on each resume, so the exported methods can be called through
        // MethodBridge only after the fragment has resumed at least once.
        register();
        String changeUserId = UCManagerUtil.getUserId();
        // A login change since the last resume, for example when a different user signs in, posts
        // the Q&A refresh event. The Q&A tab then reloads for the new user.
        if (!changeUserId.equals(mUserId)) {
            mUserId = changeUserId;
            EventBus.postEvent("ele_qa_login_success_and_refresh_data");
        }

        // Deferred reload requested through goCourse while the fragment was not in front; the flag
        // is cleared so it runs once.
        if (isGoCourse) {
            requestData(false);
            isGoCourse = false;
        }

        // Deferred catalog refresh requested by the sticky event; cleared after one run.
        if (isRefreshCatalog) {
            refreshCatalog();
            isRefreshCatalog = false;
        }
    }

    @ReceiveEvents(name = "course_refresh_platform_catalog")
    public void courseRefreshCatalog() {
        // Only records the request; the refresh itself runs in onReadyResume. Clearing the sticky
        // event stops it from being delivered again to later subscribers.
        isRefreshCatalog = true;
        EventBus.clearStickyEvents("course_refresh_platform_catalog");
    }

    private void refreshCatalog() {
        // Delegates the catalog refresh to the bridge helper.
        MethodBridgeUtil.refreshAfterProgress();
    }

    private void register() {
        // Lets MethodBridge find the @ExportMethod and @ReceiveEvents members of this instance.
        MethodBridge.registerAnnotatedClass(this);
    }

    private void unRegister() {
        MethodBridge.unregisterAnnotatedClass(this);
    }

    private void findView() {
        // Looks up every view used by the tab; all later code assumes these fields are non-null.
        srlMainRefresh = (SwipeRefreshLayout) findViewCall(R.id.srl_course_main_refresh); // 进行刷新动作的控件
        mResourceCountTv = (TextView) findViewCall(R.id.tv_course_intro_include_content); // 视频、文档、作业等的个数描述信息控件
        mLlCourseResource = (LinearLayout) findViewCall(R.id.ll_course_resource); // 资源的ll
        mWvCourseInfo = (WebView) findViewCall(R.id.wv_course_info); //课程简介控件
        mStateView = (CommonStateView) findViewCall(R.id.ele_view_state);

        mCourseTitle = (TextView) findViewCall(R.id.tv_course_course_title); //课程标题
        mllRatingBar = (LinearLayout) findViewCall(R.id.ll_course_rating_bar);
        mRatingBar = (RatingBar) findViewCall(R.id.rb_course_rating_bar);
        mRatingScore = (TextView) findViewCall(R.id.tv_course_rating_score);
        mMessageCount = (TextView) findViewCall(R.id.tv_course_message_num);
        mLlAccessCount = (LinearLayout) findViewCall(R.id.ll_course_available_access_count);
        mAccessCount = (TextView) findViewCall(R.id.tv_course_available_access_count);

        mLlSuitableCrowd = (LinearLayout) findViewCall(R.id.ll_course_suitable_crowd);
        mTvSuitableCrowd = (TextView) findViewCall(R.id.tv_course_suitable_crowd);
        mLlCourseAppraiseAccess = (LinearLayout) findViewCall(R.id.ll_course_appraise_access);
        mLlCourseAppraise = (LinearLayout) findViewCall(R.id.ll_course_appraise);


        mFlPlaceHolderOne = (FrameLayout) findViewCall(R.id.fl_placeholder_1);
        mTvRank = (TextView) findViewCall(R.id.e_lesson_rank);
        mLlCourseTime = (LinearLayout) findViewCall(R.id.ll_course_start_time);
        mTvCourseTime = (TextView) findViewCall(R.id.tv_course_start_time);
        mLlCoursePlace = (LinearLayout) findViewCall(R.id.ll_course_place);
        mTvCoursePlace = (TextView) findViewCall(R.id.tv_course_place);
        mLlCourseAvaliable = (LinearLayout) findViewCall(R.id.ll_course_valid_time);
        mTvTitleCourseAvaliableTime = (TextView) findViewCall(R.id.tv_title_valid_time);
        mTvCourseAvaliableTime = (TextView) findViewCall(R.id.tv_course_valid_time);
        mTvFold = (TextView) findViewCall(R.id.tv_fold);
    }

    private void initListener() {
        // Tapping the rating area opens the evaluation screen, and tapping the classmate count
        // opens the learner list; both do nothing until a course has loaded.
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

        // Retry from the failure view shows the loading state again and repeats the network load.
        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStateView.showLoading();
                requestData(false);
            }
        });

        // Pull-to-refresh only reloads from the network. The spinner is stopped in
        // observableCourse on both success and failure.
        srlMainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(false);
            }
        });

        mTvRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Flips between the folded 500 px height and the full height recorded at first fold.
        mTvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFold(!mIsFold);
            }
        });
    }

    private void bindData() {
        // defer builds the store query only when the subscription starts, on the IO thread, and
        // reads the user id at that moment rather than at call time.
        Observable<CourseVo> defer = Observable.defer(new Func0<Observable<CourseVo>>() {
            @Override
            public Observable<CourseVo> call() {
                return BusinessCourseStore.get(courseId, UCManagerUtil.getUserId()).query();
            }
        });
        // Marked as a cache load (isNetwork false), so its result is shown only if nothing is on
        // screen when it arrives.
        observableCourse(defer, false, isCourseShowed, false);
    }

    /**
     * Bridge-callable reload under this string name; notifyCourseComponentUpdate also reaches it
     * by the same name.
     */
    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.CourseInfoFragment.requestData")
    private void requestTabCourseInfo() {
        requestData(false);
    }

    /**
     * Reload after an enrol state change. The true flag goes both to the store request and, for
     * offline courses, to the screenings tab refresh.
     */
    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.refreshEnrollStateChange")
    private void enrollStateChange() {
        requestData(true);
    }

    /**
     * Re-requests only the offline session data for the course currently held, passing true so the
     * screenings tab is told to refresh.
     */
    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.refreshOfflineCourse")
    private void refreshOfflineCourse() {
        requestOfflineCourse(mCourseInfo, true);
    }


    private void initView() {
        // Until the first course renders, the state view is visible and the refresh layout holding
        // the content is GONE.
        srlMainRefresh.setColorSchemeResources(R.color.ele_lesson_refresh_color_scheme);
        mStateView.setLodingFailClickString();

        srlMainRefresh.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);

        // Optional rows start hidden; refreshCourseInfo reveals them based on module settings and
        // course fields.
        mLlSuitableCrowd.setVisibility(View.GONE);
        mLlCourseAppraiseAccess.setVisibility(View.GONE);
        mLlCourseAppraise.setVisibility(View.GONE);
        mLlAccessCount.setVisibility(View.GONE);


        // SINGLE_COLUMN and hidden scrollbars make the description grow vertically inside the
        // page, so its measured height reflects the content and can be folded.
        WebSettings settings = mWvCourseInfo.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvCourseInfo.setHorizontalScrollBarEnabled(false);
        mWvCourseInfo.setVerticalScrollBarEnabled(false);

        // Runs on every layout pass of the whole fragment view and is never removed. Once
        // mNeedFold is true the body does nothing. Example: a description measuring 1200 px
        // records 1200, shows the fold button and clips to 500; one measuring 480 px never folds.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mNeedFold) {
                    if (mWvCourseInfo.getMeasuredHeight() > INDRO_AREA_DEFAULT_HEIGHT) {
                        mNeedFold = true;
                        mIntroContentHeight = mWvCourseInfo.getMeasuredHeight();
                        mTvFold.setVisibility(View.VISIBLE);
                        setFold(true);
                    }
                }
            }
        });
    }

    /**
     * Folded sets height 500 and the "unfold" label; unfolded restores mIntroContentHeight and the
     * "fold" label. Example: with a recorded height of 1200, toggling alternates 500 and 1200.
     */
    private void setFold(boolean isFold) {
        mIsFold = isFold;
        ViewGroup.LayoutParams layoutParams = mWvCourseInfo.getLayoutParams();
        if (isFold) {
            layoutParams.height = INDRO_AREA_DEFAULT_HEIGHT;
            mTvFold.setText(R.string.e_lesson_intro_unfold);
        } else {
            layoutParams.height = mIntroContentHeight;
            mTvFold.setText(R.string.e_lesson_intro_fold);
        }
        // Changing the LayoutParams in place has no effect until a layout pass, so the parent is
        // asked to lay out again.
        mWvCourseInfo.getParent().requestLayout();
    }


    /**
     * Delivers one course load to the UI. Network results always redraw the page. A cached result
     * is dropped when the page has already been shown by the time it arrives, so a late cache
     * read never overwrites fresher network data. A null course only stops the refresh spinner.
     */
    private void observableCourse(Observable<CourseVo> obsevable, final boolean isNetwork,
                                                     final boolean isCourseShowed, final boolean isEnrollChange) {
        // Loads run on IO and results are handled on the main thread, because every callback
        // branch touches views.
        Subscription subscription = obsevable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseVo>() {
                    @Override
                    public void call(CourseVo courseInfo) {
                        // Keeps mCourseInfo equal to whichever course is about to be rendered, so
                        // isNeedAutoAccess and the lecturer request read the same course that
                        // refreshCourseInfo gets.
                        if (isNetwork || !CourseInfoFragment.this.isCourseShowed) {
                            mCourseInfo = courseInfo;
                        }
                        // Stopped for every outcome, including a null course or a skipped cached
                        // result.
                        srlMainRefresh.setRefreshing(false);

                        // 如果是从接口来的数据，刷新页面；如果是缓存回来的数据，本地已经显示了，所以无需重新刷新
                        if (courseInfo != null) {
                            // The isCourseShowed tested here is the current field, not the value
                            // captured when the request was started.
                            if (!isNetwork) {
                                if (CourseInfoFragment.this.isCourseShowed) {
                                    return;
                                }
                            }
                            // The content is made visible before fields are filled. isCourseShowed
                            // is set last, so a later cached result is ignored only after a full
                            // render.
                            showContent();
                            refreshCourseInfo(courseInfo, isEnrollChange);
                            refreshLiveEndCountDown(courseInfo);
                            CourseInfoFragment.this.isCourseShowed = true;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Cache failures are silent. A network failure shows the failure view only
                        // when nothing has been shown, so stale content stays visible after a
                        // failed refresh.
                        srlMainRefresh.setRefreshing(false);
                        if (!isNetwork) {
                            return;
                        }
                        if (!CourseInfoFragment.this.isCourseShowed) {
                            mStateView.showLoadFail();
                        }
                    }
                });
        // Walks backwards so that removing an entry does not shift indices not yet visited.
        for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
            if (mSubscriptions.get(i).isUnsubscribed()) {
                mSubscriptions.remove(i);
            }
        }
        mSubscriptions.add(subscription);
    }


    /**
     * 刷新页面信息
     *
     * @param courseInfo
     */
    private void refreshCourseInfo(final CourseVo courseInfo, boolean isEnrollChange) {
        // Each module flag is read from the course's module settings by key; a disabled or missing
        // key hides the related UI.
        List<ModulSettingVo> modulSettings = courseInfo.getModulSettingVos();

        boolean isShowAppraise = MapPlatformUtil.isEnabled(modulSettings, "evaluate");
        boolean isShowAvailable = MapPlatformUtil.isEnabled(modulSettings, "classmate");
        boolean isShowFag = MapPlatformUtil.isEnabled(modulSettings, "faq");
        boolean isShowNote = MapPlatformUtil.isEnabled(modulSettings, "note");
        boolean isShowRank = MapPlatformUtil.isEnabled(modulSettings, "rank");
        //获取报名信息/还有其他信息
        final boolean isAccessed = courseInfo.getIsAccessed();

        String businessType = courseInfo.getBusinessType();
        // businessType must be non-null, since a switch on a null String throws
        // NullPointerException. Any other value toggles no tabs, but the shared steps after the
        // switch still run.
        switch (businessType) {
            // Teaching and live courses get the chapter and knowledge tabs and lose the exercise
            // tabs and screenings list; notes, PK and exam follow the shared rules.
            case "teaching_course":
            case "live_course":
                showChapterFragment();
                showKnowledgeFragment();
                showCommonInfo(courseInfo);
                hideExerciseCourseFragment();
                refreshNoteFragment(courseInfo, isShowNote);
                refreshRank(isShowRank);
                refreshPKFragment(courseInfo);
                hideScreeningsListFragment();
                showExamFragment();
                break;

            // Exercise courses swap the chapter and knowledge tabs for their exercise
            // counterparts; otherwise they are handled like teaching courses.
            case "exercise_course":
                hideChapterFragment();
                hideKnowledgeFragment();
                showCommonInfo(courseInfo);
                showExerciseCourseFragment();
                refreshNoteFragment(courseInfo, isShowNote);
                refreshRank(isShowRank);
                refreshPKFragment(courseInfo);
                hideScreeningsListFragment();
                showExamFragment();
                break;

            // Offline courses show time and place instead of resources and drop note, rank, PK and
            // exam. Their screenings tab is decided later, when the offline session data arrives.
            case "offline_course":
                hideChapterFragment();
                hideKnowledgeFragment();
                hideExerciseCourseFragment();
                showOffLineInfo(courseInfo);
                hideNoteFragment();
                hideRank();
                hidePKFragment();
                requestOfflineCourse(courseInfo, isEnrollChange);
                hideExamFragment();
                break;

            default:
                break;
        }

        int statusCode = courseInfo.getStatusCode();

        String courseId = courseInfo.getBusinessCourseId();
        CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, statusCode);

        // Broadcasts whether the user can learn the course, which other components use to decide
        // about replay.
        sentEnvetOfIsCanReplay(courseInfo);

        //是否有问答
        refreshQaFragment(courseInfo, isShowFag);

        // Rating and classmate rows are drawn from the same course object as the rest of the page.
        isShowAppraiseShowAvailable(isShowAppraise, isShowAvailable, courseInfo);
        // The certificate tab depends only on login state here, and showCtfFragment checks whether
        // a certificate exists.
        refreshCtfFragment();

        // The evaluation component's permission flag is updated first, then the sticky event is
        // posted so the component reloads and reads the new flag.
        EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(courseInfo));
        EventBus.postEventSticky("ele_evaluation_login_success_and_refresh_data");

        final String courseTitle = courseInfo.getTitle();
        final String userSuit = courseInfo.getUserSuit();
        final String description = courseInfo.getDescription();

        mCourseTitle.setText(courseTitle);
        // An empty description shows the localized placeholder text instead of a blank WebView.
        setWvCourseInfo(description);

        // The suitable-audience row is hidden when the course gives no audience text.
        if (TextUtils.isEmpty(userSuit)) {
            mLlSuitableCrowd.setVisibility(View.GONE);
        } else {
            mLlSuitableCrowd.setVisibility(View.VISIBLE);
            mTvSuitableCrowd.setText(userSuit);
        }
        // Lecturer list is fetched again on every render, and its view replaces the previous one
        // in the placeholder.
        refreshLecturerList();
        // Enrols the user automatically when the status code is 10 and the user is not yet
        // enrolled, the same condition as isNeedAutoAccess.
        if (isNeedAutoAccess()) {
            requestAccess();
        }
    }

    private void sentEnvetOfIsCanReplay(CourseVo courseInfo) {
        // Puts the canLearn result under "isCanReplay" and sends it as a synchronous component
        // event.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("isCanReplay", CourseInfoResolveUtil.isCanLearn(courseInfo));
        AppFactory.instance().triggerEventSync(AppContextUtils.getContext(), "business_course_niew_isUserCanRepley", mapScriptable);
    }

    /**
     * 请求线下课程信息
     *
     * @param courseInfo
     */
    private void requestOfflineCourse(final CourseVo courseInfo, final boolean isEnrollChange) {
        // Network-only request keyed by the business course id. Failures are ignored, so the
        // screenings tab keeps its previous state.
        String offlineCourseId = courseInfo.getBusinessCourseId();
        OfflineCourseStore.get(offlineCourseId).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OfflineCourseInfo>() {
                    @Override
                    public void call(OfflineCourseInfo offlineCourseInfo) {
                        // A non-null result updates the screenings tab and is published as a
                        // sticky event, so subscribers that register later still receive it.
                        if (offlineCourseInfo != null) {
                            refreshScreeningsListFragment(courseInfo, offlineCourseInfo, isEnrollChange);
                            EventBus.postEventSticky("course_offline_course_update", offlineCourseInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 是否请求证书
     */
    private void refreshCtfFragment() {
        // Logged-in users may get the certificate tab if a certificate exists; logged-out users
        // always have it hidden.
        if (UCManagerUtil.isUserLogin()) {
            showCtfFragment();
        } else {
            hideCtfFragment();
        }
    }

    private void hideCtfFragment() {
        // Asks through a synchronous event for the certificate tab's class name, loads it by
        // reflection and hides that tab. A missing class is only printed.
        MapScriptable[] classScrip = AppFactory.instance()
                .triggerEventSync(getContext(), "EVENT_REQUEST_NEW_CTF_CLASS", null);
        if (classScrip != null) {
            if (classScrip[0].get("CLASS_NAME") != null) {
                Class fragmentClass = null;
                try {
                    fragmentClass = Class.forName((String) classScrip[0].get("CLASS_NAME"));

                    MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", fragmentClass);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Runs the existence query on IO at most once per instance and re-emits the cached reply
     * afterwards. The stream emits one value and never completes.
     */
    private void showCtfFragment() {
        Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
            @Override
            public void call(Subscriber<? super MapScriptable[]> subscriber) {
                if (!hasRequestCertificate) {
                    hasRequestCertificate = true;
                    MapScriptable mapScriptable = new MapScriptable();
                    mapScriptable.put("object_id", courseId);
                    ctfResult = AppFactory.instance()
                            .triggerEventSync(getContext(), "EVENT_QUERY_DOES_CTF_EXIST", mapScriptable);


                }
                subscriber.onNext(ctfResult);

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MapScriptable[]>() {
                    @Override
                    public void call(MapScriptable[] mapScriptables) {
                        if (mapScriptables != null) {
                            // The first reply's IS_EXIST flag decides whether the tab is shown; a
                            // false flag leaves the tab's current state unchanged.
                            boolean result = (Boolean) mapScriptables[0].get("IS_EXIST");
                            if (result) {
                                // The certificate tab receives the course id as "object_id", the
                                // same key used for the existence query.
                                Bundle bundle = new Bundle();
                                bundle.putString("object_id", courseId);
                                MapScriptable[] classScrip = AppFactory.instance()
                                        .triggerEventSync(getContext(), "EVENT_REQUEST_NEW_CTF_CLASS", null);


                                if (classScrip != null) {
                                    if (classScrip[0].get("CLASS_NAME") != null) {
                                        Class fragmentClass = null;
                                        try {
                                            fragmentClass = Class.forName((String) classScrip[0].get("CLASS_NAME"));
                                            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", fragmentClass, bundle);
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 课程不能学习时, 显示报名时间
     */
    private void showUnLearnInfo(final CourseVo courseInfo) {
        // Shows the registration window when the course cannot be learned yet. The row is hidden
        // whenever the start is missing, even if an end is present.
        String enrollStartTime = "";
        String enrollEndTime = "";

        if (!TextUtils.isEmpty(courseInfo.getRegistStartTime())) {
            enrollStartTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseInfo.getRegistStartTime()));
        }

        if (!TextUtils.isEmpty(courseInfo.getRegistEndTime())) {
            enrollEndTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseInfo.getRegistEndTime()));
        }

        if (TextUtils.isEmpty(enrollStartTime)) {
            mLlCourseAvaliable.setVisibility(View.GONE);
        } else {
            mLlCourseAvaliable.setVisibility(View.VISIBLE);
            mTvTitleCourseAvaliableTime.setText(getString(R.string.ele_lesson_enroll_avaliable_time));
            // Both times are ISO strings converted to display text. If only the start is set, the
            // end slot is formatted as an empty string.
            mTvCourseAvaliableTime.setText(getString(R.string.ele_lesson_course_time, enrollStartTime, enrollEndTime));
        }
    }

    /**
     * 设置课程可以学习时间
     *
     * @param courseInfo
     */
    private void showCanLearnInfo(final CourseVo courseInfo) {
        // Shows the study window when the course can be learned, with the same rules as the
        // registration window: no start hides the row, and a missing end gives an empty end slot.
        String courseStartTime = "";
        String courseEndTime = "";

        if (!TextUtils.isEmpty(courseInfo.getCourseStartTime())) {
            courseStartTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseInfo.getCourseStartTime()));
        }

        if (!TextUtils.isEmpty(courseInfo.getCourseEndTime())) {
            courseEndTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseInfo.getCourseEndTime()));
        }

        if (TextUtils.isEmpty(courseStartTime)) {
            mLlCourseAvaliable.setVisibility(View.GONE);
        } else {
            mLlCourseAvaliable.setVisibility(View.VISIBLE);
            mTvTitleCourseAvaliableTime.setText(getString(R.string.ele_lesson_learning_avaliable_time));
            mTvCourseAvaliableTime.setText(getString(R.string.ele_lesson_course_time, courseStartTime, courseEndTime));
        }
    }

    /**
     * 课程简介
     *
     * @param description
     */
    private void setWvCourseInfo(String description) {
        // Falls back to the localized "no description" text when the description is null or empty.
        if (TextUtils.isEmpty(description)) {
            setWebViewText(mWvCourseInfo, getString(R.string.e_lesson_description_empty));
        } else {
            setWebViewText(mWvCourseInfo, description);
        }
    }

    /**
     * 设置webview的内容
     *
     * @param webView
     * @param data
     */
    private void setWebViewText(WebView webView, String data) {
        // The data is passed unencoded as HTML with the UTF-8 charset.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    /**
     * 是否需要展示PK的相关的内容
     *
     * @param courseInfo
     */
    private void refreshPKFragment(CourseVo courseInfo) {
        // The PK tab appears only for status code 10, the same code that canLearn and
        // isNeedAutoAccess test.
        if (courseInfo.getStatusCode() == 10) {
            showPKFragment();
        } else {
            hidePKFragment();
        }
    }

    /**
     * 显示PK广场tab
     */
    private void showPKFragment() {
        // The PK tab is shown with an empty argument bundle.
        MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", CoursePKFragment.class, new Bundle());
    }

    /**
     * 隐藏PK广场tab
     */
    private void hidePKFragment() {
        MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", CoursePKFragment.class);
    }

    /**
     * 刷新排行榜，目前始终隐藏
     *
     * @param isShowRank
     */
    private void refreshRank(boolean isShowRank) {
        // The isShowRank argument is ignored.
        hideRank();
    }

    /**
     * 显示排行榜
     */
    private void showRank() {
        mTvRank.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏排行榜
     */
    private void hideRank() {
        mTvRank.setVisibility(View.GONE);
    }

    /**
     * 是否显示笔记或者隐藏笔记
     *
     * @param courseInfo
     * @param isShowNote
     */
    private void refreshNoteFragment(CourseVo courseInfo, boolean isShowNote) {
        // Follows the "note" module flag.
        if (isShowNote) {
            showNoteFragment(courseInfo);
        } else {
            hideNoteFragment();
        }
    }

    /**
     * 显示笔记
     *
     * @param courseInfo
     */
    private void showNoteFragment(CourseVo courseInfo) {
        // The note tab class is supplied by another component through a synchronous event. A null
        // or empty reply, a missing class name or an unloadable class logs or prints and returns
        // without showing or hiding anything.
        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(AppContextUtils.getContext(),
                "event_request_new_note_class", null);
        if (mapScriptables != null && mapScriptables.length != 0 && mapScriptables[0].get("class_name") != null) {
            String className = (String) mapScriptables[0].get("class_name");
            Class<?> aClass = null;
            try {
                aClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
            // The resolved class is remembered so hideNoteFragment can later hide the same tab.
            Class fragmentClass = noteFragment = aClass;

            Bundle notesBundle = new Bundle();
            // The target id is built from a course-type target and courseId by NoteUtil.
            notesBundle.putString("target_id",
                    NoteUtil.formatTagetId(
                            new NoteUtil.Target(
                                    NoteUtil.TargetType.COURSE,
                                    (String) null), courseId));
            // Any non-zero progress status counts as already studied.
            notesBundle.putBoolean("course_study_yet", courseInfo.getProgressStatus() != 0);
            notesBundle.putString("biz_url", NoteUtil.getBizUrl());
            notesBundle.putString("APIVersion", "v2");
            notesBundle.putString("course_all_note_title", courseInfo.getTitle());
            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", fragmentClass, notesBundle);
        } else {
            Log.d("CourseInfoFragment", "get note class fail");
        }
    }

    /**
     * 隐藏笔记
     */
    private void hideNoteFragment() {
        // Nothing to hide until a note class has been resolved by an earlier showNoteFragment.
        if (noteFragment != null) {
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", noteFragment);
        }
    }

    /**
     * 公共课程信息类型的内容展示
     *
     * @param courseInfo
     */
    private void showCommonInfo(CourseVo courseInfo) {
        // Online courses show the resource summary and hide the time and place rows, which are
        // used only for offline courses.
        mLlCourseResource.setVisibility(View.VISIBLE);
        mResourceCountTv.setText(buildCourseLearnContent(courseInfo));

        mLlCourseTime.setVisibility(View.GONE);
        mLlCoursePlace.setVisibility(View.GONE);

        // The availability row shows the study window when the user can learn, otherwise the
        // registration window.
        if (canLearn(courseInfo)) {
            showCanLearnInfo(courseInfo);
        } else {
            showUnLearnInfo(courseInfo);
        }
    }

    /**
     * 离线课程信息内容展示
     *
     * @param courseInfo
     */
    private void showOffLineInfo(CourseVo courseInfo) {
        // Offline courses hide the resource and availability rows and use the time and place rows
        // instead.
        mLlCourseResource.setVisibility(View.GONE);
        mLlCourseAvaliable.setVisibility(View.GONE);

        String startTime = "";
        String endTime = "";

        CourseConfigVo courseConfigVo = courseInfo.getCourseConfigVo();
        if (courseConfigVo != null) {
            if (!TextUtils.isEmpty(courseConfigVo.getStudyStartTime())) {
                startTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseConfigVo.getStudyStartTime()));
            }

            if (!TextUtils.isEmpty(courseConfigVo.getStudyEndTime())) {
                endTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseConfigVo.getStudyEndTime()));
            }
        }

        // A missing start shows the localized "undetermined" text even if an end exists. With a
        // start but no end, the end slot formats as empty.
        if (TextUtils.isEmpty(startTime)) {
            mTvCourseTime.setText(getString(R.string.ele_lesson_course_time_undetermined));
        } else {
            mTvCourseTime.setText(getString(R.string.ele_lesson_course_time, startTime, endTime));
        }

        // The place row is always visible here, with the "undetermined" text when the course area
        // is empty.
        mLlCoursePlace.setVisibility(View.VISIBLE);
        String coursePlace = courseInfo.getCourseArea();
        mTvCoursePlace.setText(TextUtils.isEmpty(coursePlace) ?
                getString(R.string.ele_lesson_course_place_undetermined) :
                coursePlace);
    }

    /**
     * 作业型课程的Fragment
     */
    private void showExerciseCourseFragment() {
        // The exercise catalog and exercise knowledge tabs are shown together.
        showExerciseCatalogFragment();
        showExerciseKnowledgeFragment();
    }

    /**
     * 作业课程章节
     */
    private void showExerciseCatalogFragment() {
        // Each child tab gets the course id under COURSE_ID, the same key this fragment restores
        // from.
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, courseId);
        MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment",
                ExerciseCatalogFragment.class, bundle);
    }

    /**
     * 作业课程知识点
     */
    private void showExerciseKnowledgeFragment() {
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, courseId);
        MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment",
                ExerciseKnowledgeFragment.class, bundle);
    }

    /**
     * 隐藏作业课程tab
     */
    private void hideExerciseCourseFragment() {
        // Hides both exercise tabs together, matching showExerciseCourseFragment.
        hideExerciseCatalogFragment();
        hideExerciseKnowledgeFragment();
    }

    private void hideExerciseCatalogFragment() {
        MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", ExerciseCatalogFragment.class);
    }

    private void hideExerciseKnowledgeFragment() {
        MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", ExerciseKnowledgeFragment.class);
    }

    /**
     * 显示知识点Fragment
     */
    private void showKnowledgeFragment() {
        // Knowledge tab for teaching and live courses; it gets the course id under COURSE_ID.
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, courseId);
        MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment",
                CourseKnowledgeFragment.class, bundle);
    }

    /**
     * 隐藏知识点Fragment
     */
    private void hideKnowledgeFragment() {
        MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", CourseKnowledgeFragment.class);
    }

    /**
     * 显示章节Fragment
     */
    private void showChapterFragment() {
        // Chapter tab for teaching and live courses; it gets the course id under COURSE_ID.
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, courseId);
        MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment",
                CourseChapterFragment.class, bundle);
    }

    /**
     * 隐藏章节Fragment
     */
    private void hideChapterFragment() {
        MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", CourseChapterFragment.class);
    }

    /**
     * 显示考试Fragment
     */
    private void showExamFragment() {
        // Exam tab for every handled type except offline; it gets the course id under COURSE_ID.
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, courseId);
        MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment",
                CourseExamFragment.class, bundle);
    }


    /**
     * 隐藏考试Fragment
     */
    private void hideExamFragment() {
        MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", CourseExamFragment.class);
    }

    /**
     * 离线课程场次列表数据刷新
     *
     * @param courseInfo
     * @param offlineCourseInfo
     */
    private void refreshScreeningsListFragment(CourseVo courseInfo,
                                               OfflineCourseInfo offlineCourseInfo,
                                               boolean isEnrollChange) {
        //可用场次数
        int enableRoomCount = offlineCourseInfo.getEnableRoomCount();
        // The screenings tab is shown only to enrolled users when at least one session is
        // available. Example: enrolled with 3 rooms shows it, while not enrolled or 0 rooms hides
        // it.
        boolean isAccessed = courseInfo.getIsAccessed();

        if (!isAccessed || enableRoomCount <= 0) {
            hideScreeningsListFragment();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("course_info", courseInfo);
            bundle.putSerializable("offline_course_info", offlineCourseInfo);
            // After an enrol change, the existing screenings tab is told to reload with the new
            // data before the show call, which may find the tab already present.
            if (isEnrollChange) {
                MethodBridge.call("com.nd.hy.android.lesson.fragment.refreshScreenings", bundle);
            }
            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment",
                    ScreeningsListFragment.class, bundle);
        }
    }

    /**
     * 隐藏场次列表Fragment
     */
    private void hideScreeningsListFragment() {
        MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", ScreeningsListFragment.class);
    }

    /**
     * 是否需要显示评价和可用的
     *
     * @param isShowAppraise
     * @param isShowAvailable
     */
    private void isShowAppraiseShowAvailable(boolean isShowAppraise, boolean isShowAvailable, CourseVo courseInfo) {
        // The combined row is hidden when both modules are off; otherwise each half is shown
        // independently. Example: evaluate on and classmate off shows only the rating half.
        if (!isShowAppraise && !isShowAvailable) {
            mLlCourseAppraiseAccess.setVisibility(View.GONE);
            return;
        }
        mLlCourseAppraiseAccess.setVisibility(View.VISIBLE);
        if (isShowAppraise) {
            mLlCourseAppraise.setVisibility(View.VISIBLE);
            float avgStar = courseInfo.getAppraiseAvgStar();
            int totalNumber = courseInfo.getAppraiseTotalNumber();
            // The same average feeds the star bar and the text. An average of 4.5 gives four and a
            // half stars and the text "4.5".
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

    /**
     * 是否打开问答界面
     *
     * @param courseInfo
     * @param isShowFag
     */
    private void refreshQaFragment(CourseVo courseInfo, boolean isShowFag) {
        // Follows the "faq" module flag.
        if (isShowFag) {
            showQaFragment(courseInfo);
        } else {
            hideQaFragment();
        }
    }

    private void showQaFragment(CourseVo courseInfo) {

        // The Q&A tab class comes from another component through a synchronous event. A failed
        // class lookup leaves qaFragment as it was from any earlier call.
        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(AppContextUtils.getContext(),
                "ele_qa_get_qa_main_fragment", null);
        if (mapScriptables != null) {
            String className = (String) mapScriptables[0].get("className");
            try {
                qaFragment = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            if (qaFragment != null) {
                Bundle bundle = new Bundle();
                // The course id is passed as both the target and the custom id, with a fixed
                // custom type that matches the one goAppraise uses for evaluation.
                bundle.putString("target_id", courseId);
                bundle.putString("course_name", courseInfo.getTitle());
                bundle.putString("custom_id", courseId);
                bundle.putString("custom_type", "businesscourse_2");
                bundle.putString("context_id", courseInfo.getContextId());
                bundle.putSerializable("course_info_map", null);
                bundle.putBoolean("is_from_course", true);

                MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment",
                        qaFragment, bundle);
            }
        }


    }

    private void hideQaFragment() {
        // Nothing to hide until a Q&A class has been resolved.
        if (qaFragment != null) {
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", qaFragment);
        }
    }

    /**
     * 判断课程是否可以学习
     *
     * @param courseInfo
     */
    private boolean canLearn(CourseVo courseInfo) {
        // True only for a non-null course with status code 10 that the user has already joined.
        return courseInfo != null && (courseInfo.getStatusCode() == 10) &&
                courseInfo.getIsAccessed();
    }

    /**
     * 是否需要自动报名
     */
    private boolean isNeedAutoAccess() {
        // Reads mCourseInfo, which observableCourse has just set to the course being rendered.
        return mCourseInfo.getStatusCode() == 10 && !mCourseInfo.getIsAccessed();
    }

    /**
     * Enrols the current user by sending a one-element id list to the batch store. On success the
     * bridge helper refreshes enrol state; failures are only logged.
     */
    private void requestAccess() {
        Log.d("CourseInfoFragment", "自动报名 -->");
        String userId = UCManagerUtil.getUserId();
        ArrayList<String> userIds = new ArrayList<>();
        userIds.add(userId);
        BatchResultVoBusinessCourseUserVoStore.get(courseId, userId, userIds)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<BatchResultVoBusinessCourseUserVo>>() {
                    @Override
                    public void call(List<BatchResultVoBusinessCourseUserVo> s) {
                        Log.d("CourseInfoFragment", "自动报名成功");
                        MethodBridgeUtil.refreshEnroll();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("sign up error", String.valueOf(throwable.getMessage()));
                    }
                });
    }


    /**
     * 显示内容界面
     */
    private void showContent() {
        // Reveals the content layout and switches the state view to its content state, which
        // replaces the loading or failure display.
        srlMainRefresh.setVisibility(View.VISIBLE);
        mStateView.showContent();
    }

    /**
     * 构建课程包含的学习内容描述
     *
     * @return
     */
    private String buildCourseLearnContent(final CourseVo courseInfo) {
        // Each non-zero count adds one formatted string, and the last character of the result is
        // then dropped, so each format string is expected to end with a separator. Example: 2
        // videos, 0 documents and 5 exercises give the video and exercise phrases joined, minus
        // the final separator. All three zero gives the "no resource" text.
        int videoCount = courseInfo.getVideoCount();
        int documentCount = courseInfo.getDocumentCount();
        int exerciseCount = courseInfo.getExerciseCount();
        StringBuilder sb = new StringBuilder();
        String learnContent;
        if (videoCount == 0 && documentCount == 0 && exerciseCount == 0) {
            learnContent = getString(R.string.e_lesson_public_course_no_resource);
        } else {
            if (videoCount != 0) {
                sb.append(String.format(getString(R.string.e_lesson_intro_include_learn_video), videoCount));
            }
            if (documentCount != 0) {
                sb.append(String.format(getString(R.string.e_lesson_intro_include_learn_doc), documentCount));
            }
            if (exerciseCount != 0) {
                sb.append(String.format(getString(R.string.e_lesson_intro_include_learn_exercise), exerciseCount));
            }
            sb.deleteCharAt(sb.length() - 1);
            learnContent = sb.toString();
        }

        return learnContent;
    }

    private void refreshLecturerList() {
        // The lecturer view is built through a synchronous event on an IO thread, with the course
        // id and title as parameters, and inserted on the main thread.
        Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {

            @Override
            public void call(Subscriber<? super MapScriptable[]> subscriber) {
                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("courseId", courseId);
                params.put("courseName", mCourseInfo.getTitle());
                MapScriptable[] result = AppFactory.instance()
                        .triggerEventSync(
                                AppContextUtil.getContext(),
                                "onGetLectureListView2",
                                params);
                subscriber.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MapScriptable[]>() {
                    @Override
                    public void call(MapScriptable[] mapScriptables) {
                        // No reply, or no view in the reply, empties the placeholder and removes
                        // its top padding.
                        if (mapScriptables == null || mapScriptables[0].get("lecturersView") == null) {
                            mFlPlaceHolderOne.removeAllViews();
                            mFlPlaceHolderOne.setPadding(0, 0, 0, 0);
                        } else {
                            View view = (View) mapScriptables[0].get("lecturersView");
                            view.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R.color.transparent));
                            // The "lecturer" tag marks the view so the next refresh can find and
                            // replace it. The loop calls getTag() on every child, so every child
                            // must carry a tag.
                            view.setTag("lecturer");

                            boolean found = false;
                            if (mFlPlaceHolderOne.getChildCount() > 0) {
                                for (int i = 0; i < mFlPlaceHolderOne.getChildCount(); i++) {
                                    if (mFlPlaceHolderOne.getChildAt(i).getTag().equals("lecturer")) {
                                        // Replacing at the same index keeps the lecturer view's
                                        // position among any other children.
                                        mFlPlaceHolderOne.removeViewAt(i);
                                        mFlPlaceHolderOne.addView(view, i);
                                        mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                                        found = true;
                                        break;
                                    }
                                }
                            }

                            // First insertion appends the view and adds 18 dp of top padding.
                            if (!found) {
                                mFlPlaceHolderOne.addView(view);
                                mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                            }
                        }
                    }
                });
    }

    private void goAppraise() {
        // Does nothing until a course has loaded. It sets the evaluation permission again before
        // opening the screen, so the screen sees the current course's value.
        if (mCourseInfo != null) {
            CourseAnalyticsUtil.ele2CourseEvacheck();
            String courseId = mCourseInfo.getBusinessCourseId();

            Bundle bundle = new Bundle();
            bundle.putString("target_id", courseId);
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "businesscourse_2");
            EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(mCourseInfo));
            ContainerActivity.start(getActivity(), MenuFragmentTag.EvaluationFragment, bundle);
        }

    }

    /**
     * 前往课程学习人数列表
     */
    private void startCourseUserActivity() {
        // Does nothing until a course has loaded; it opens the learner list for the loaded
        // course's business id.
        if (mCourseInfo != null) {
            String courseId = mCourseInfo.getBusinessCourseId();
            Context context = getActivity();
            Intent intent = new Intent(context, CourseUserActivity.class);
            intent.putExtra(COURSE_ID, courseId);
            context.startActivity(intent);
        }
    }

    /**
     * Lets the host check whether the intro has rendered at least once.
     */
    public boolean isCourseShowed() {
        return isCourseShowed;
    }

    @ReceiveEvents(name = "ele_qa_event_refresh_qa_list")
    private void refreshQaList() {
        // The sticky event is cleared first so it is handled once, then the whole course page is
        // asked to refresh.
        EventBus.clearStickyEvents("ele_qa_event_refresh_qa_list");
        MethodBridgeUtil.refreshCourseInfo();
    }

    @ReceiveEvents(name = "notify_course_component_update")
    private void notifyCourseComponentUpdate() {
        // Goes through the exported method's string name, so it works only while this instance is
        // registered with MethodBridge.
        MethodBridge.call("com.nd.hy.android.lesson.fragment.CourseInfoFragment.requestData");
    }

    @Override
    public void goCourse() {
        // Only records the request; the reload runs at the next ready-resume.
        isGoCourse = true;
    }

    /**
     * 根据相邻直播的结束时间设置倒计时刷新.
     *
     * @param courseVo 课程
     */
    private void refreshLiveEndCountDown(CourseVo courseVo) {
        // Schedules a reload for when the adjacent live session ends. Example: end 10:00:30 and
        // now 10:00:00 give 30000 ms; an end already passed gives a negative value. The end time
        // must parse to a date.
        if (courseVo != null) {
            CourseResourceSerializer courseResource = courseVo.getAdjacentLive();
            if (courseResource != null) {
                Resource resource = courseResource.getResourceData();
                if (resource != null) {
                    String endTime = resource.getLiveEndTime();
                    Date date = TimeUtils.isoToDate(endTime);
                    long endTimeLong = date.getTime();
                    long currentTime = System.currentTimeMillis();
                    long countDownTime = endTimeLong - currentTime;
                    autoRefreshAdjacentLive(countDownTime);
                }
            }
        }
    }

    /**
     * 直播结束后重新请求课程数据.
     *
     * @param time 距直播结束的毫秒数
     */
    private void autoRefreshAdjacentLive(long time) {
        // A negative delay only cancels any pending timer. Zero or more replaces it with one that
        // reloads the course when the delay expires.
        if (time < 0) {
            mCompositeSubscription.clear();
        } else {
            mCompositeSubscription.clear();
            Subscription subscription = Observable.just(true)
                    .delay(time, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                                   @Override
                                   public void call(Boolean aBoolean) {
                                       // The reload brings a new course, whose adjacent live end
                                       // time schedules the next timer, so refreshes continue from
                                       // one live session to the next.
                                       requestData(false);
                                       mCompositeSubscription.clear();
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       Log.e(TAG, throwable.toString());
                                   }
                               }
                    );
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Always a network load. The passed isCourseShowed is not consulted, so a success here
     * always redraws.
     */
    private void requestData(boolean isEnrollChange) {
        // isEnrollChange goes to the store request and also travels on to the offline screenings
        // refresh.
        observableCourse(BusinessCourseStore.get(courseId, UCManagerUtil.getUserId(), isEnrollChange).network(),
                true, isCourseShowed, isEnrollChange);
    }
}
