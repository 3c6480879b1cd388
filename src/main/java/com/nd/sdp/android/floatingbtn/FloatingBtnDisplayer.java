/*
 * Shows a single floating image button on the resumed activity, picked from a server-provided
 * list. addFloatView registers an activity lifecycle observer, and each resume hides the view and
 * starts a refresh; the same happens at once if the top activity implements IContainInterface. A
 * refresh fetches the button list and then queries every button's finish state in parallel,
 * storing the answers by list index. Once every index up to the first state-0 entry has answered,
 * that entry becomes the current item and its icon is loaded, and the view turns visible when the
 * image arrives. mbIsRefreshing prevents overlapping refreshes, while a main-thread handler drives
 * delayed refreshes and click debouncing.
 */
package com.nd.sdp.android.floatingbtn;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.android.floatingbtn.command.FloatingBtnCmd;
import com.nd.sdp.android.floatingbtn.entity.FloatingBtnFinishState;
import com.nd.sdp.android.floatingbtn.entity.FloatingBtnSequences;
import com.nd.sdp.android.floatingbtn.util.FloatingBtnUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FloatingBtnDisplayer {

    private static final String TAG = "FloatingBtnDisplayer";

    /**
     * Maps list index to check state. It is cleared for each new list so that stale indexes never
     * count toward completeness.
     */
    private Map<Integer, Integer> mMapState = new HashMap<>();

    private List<FloatingBtnSequences.FloatingBtnParam> mListBtns;
    /**
     * The button that clicks navigate to. It is cleared on pause and set again only by
     * checkToShowButton.
     */
    private FloatingBtnSequences.FloatingBtnParam mCurrentItem;

    private boolean mbDealingClick = false;
    /**
     * True from resume until pause. refreshAllItems starts a fetch only while it is true, so timed
     * refreshes during background do nothing.
     */
    private boolean mbIsActivityShow = false;

    private IActivityLifeCycle mFloatViewListener;
    /**
     * Points at the last resumed activity without keeping it alive. Results are drawn onto this
     * activity.
     */
    private WeakReference<Activity> mWeakActivity;

    private String mstrCmpId;

    /**
     * 以每一个Activity为key保存对应的悬浮按钮
     */
    private Map<Activity, ImageView> mFloatViewMap = new WeakHashMap<>();

    FloatingBtnDisplayer(String strCmpId) {
        mstrCmpId = strCmpId;
    }

    /**
     * Reverses only the observer registration made in addFloatView.
     */
    public void destroyComponent() {
        AppFactory.instance().getIApfSysNativeComponent().unRegisterLifeCycleObserver
                (mFloatViewListener);
    }

    public void addFloatView(Context ctxOfActivity) {

        // The observer is built once and reused, so repeated calls register the same instance.
        if (mFloatViewListener == null) {
            mFloatViewListener = new IActivityLifeCycle() {

                @Override
                public String getName() {
                    return mstrCmpId;
                }

                @Override
                public void onCreated(Context context) {
                    Logger.i(TAG, "onCreated triggered");
                }

                @Override
                public void onStarted(Context context) {

                }

                @Override
                public void onResumed(Context context) {
                    Logger.i(TAG, "onResumed triggered");

                    // 刷新按钮，判断状态，显示按钮
                    showBtnsWhenResume(context);
                }

                @Override
                public void onPaused(Context context) {
                    Logger.i(TAG, "onPaused triggered");

                    mbIsActivityShow = false;
                    mCurrentItem = null;

                    Activity activity = DisplayUtil.getActivity(context);
                    // Finishing activities are skipped, because getFloatView would otherwise
                    // create and cache a view for them.
                    if (activity != null && !activity.isFinishing()) {
                        FloatingBtnUtils.setVisibility(getFloatView(activity), View.GONE);
                    }
                }

                @Override
                public void onStopped(Context context) {

                }

                @Override
                public void onDestroyed(Context context) {

                    // The reference is dropped only if the destroyed activity is the one being
                    // tracked. Destroying any other activity leaves it intact.
                    if (mWeakActivity != null
                            && mWeakActivity.get() == DisplayUtil.getActivity(context)) {
                        mWeakActivity.clear();
                        mWeakActivity = null;
                    }

                    // 移除activity对应的imageview
                    mFloatViewMap.remove(context);
                }
            };
        }

        AppFactory.instance().getIApfSysNativeComponent().registerLifeCycleObserver
                (mFloatViewListener, true);

        judgeTopActivityAndThenShow(ctxOfActivity);
    }

    /**
     * 判断接入方哪一个activity实现了IContainInterface接口
     * @param context
     */
    private void judgeTopActivityAndThenShow(Context context) {
        // getRunningTasks(1) returns at most one task, the most recent one, so only its top
        // activity is checked.
        String strTopActivityName = getTopActivity(AppFactory.instance().getIApfApplication().getApplicationContext());
        if(!TextUtils.isEmpty(strTopActivityName)) {

            //判断接入方哪一个activity实现了IContainInterface接口
            try {
                // The button appears now only if the top activity's class implements
                // IContainInterface. Otherwise the first display waits for the next onResumed.
                if(IContainInterface.class.isAssignableFrom(Class.forName(strTopActivityName))) {
                    Logger.i(TAG, "strActivityName implements IContainInterface, begin to refresh");

                    showBtnsWhenResume(context);
                }
            } catch (ClassNotFoundException e) {
                Logger.e(TAG, "strActivityName doesn't implements IContainInterface, do nothing");
            }
        }
    }

    /**
     * 获取栈顶的Activity，的全路径名字
     */
    private String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            //启动Activity的名字
            return runningTaskInfos.get(0).topActivity.getClassName();
        } else {
            return null;
        }
    }

    /**
     * 在Resume时，刷新悬浮按钮
     * @param context
     */
    private void showBtnsWhenResume(Context context) {
        mbIsActivityShow = true;
        Activity activity = DisplayUtil.getActivity(context);
        if (activity != null) {
            // The reference is created on the first resume and replaced only when the activity
            // differs. It therefore always points at the latest resumed activity.
            if(mWeakActivity == null) {
                mWeakActivity = new WeakReference<>(activity);
            }

            if(mWeakActivity.get() != activity) {
                // 比较内容画面是否是同一个activity,如不是则赋值
                Logger.w(TAG, "activity not the same");
                mWeakActivity = new WeakReference<>(activity);
            }

            // 刷新前设为不可见
            FloatingBtnUtils.setVisibility(getFloatView(activity), View.GONE);

            refreshAllItems();

        }
    }

    @NonNull
    private ImageView getFloatView(@NonNull Activity activity) {
        // One view per activity, created on demand and cached. The WeakHashMap drops an entry once
        // its activity is garbage-collected.
        ImageView imageView = mFloatViewMap.get(activity);
        if (null == imageView) {
            imageView = FloatingBtnUtils.getFlowView(activity);
            mFloatViewMap.put(activity,imageView);
        }
        return imageView;
    }

    private boolean mbIsRefreshing = false;

    /**
     * 刷新
     */
    private void refreshAllItems() {

        Logger.i(TAG, "call refreshAllItems");

        // While a fetch is outstanding, new calls are dropped rather than queued. The flag clears
        // when the list is empty or fails, when a state query fails, or when every index has
        // answered.
        if (mbIsRefreshing) {

            Logger.i(TAG, "mbIsRefreshing, return");

            return;
        }

        if (mbIsActivityShow) {
            Logger.i(TAG, "begin to refresh");

            mbIsRefreshing = true;
            FloatingBtnCmd.getFloatingBtnParams(mGetFloatingBtnListCallBack);
        }
    }

    private boolean isRecycleCall;

    /**
     * 延时刷新item state
     * @param time
     * @param isRecycleCall
     */
    public void doRecycleCall(long time, boolean isRecycleCall) {
        Logger.i(TAG, "doRecycleCall");

        // The flag is shared by all the callbacks below. Removing pending callbacks first keeps at
        // most one refresh scheduled, so a 30 s retry replaces a pending 3 s refresh.
        this.isRecycleCall = isRecycleCall;

        handler.removeCallbacks(cycleRefreshRunnable);
        handler.postDelayed(cycleRefreshRunnable, time);
    }

    View.OnClickListener mBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Debounces clicks: any click within 777 ms of a handled click is ignored.
            if (mbDealingClick == true) {
                // 处理中
            } else {
                mbDealingClick = true;
                handler.postDelayed(clickRunnable, 777);

                if (mCurrentItem != null) {
                    AppFactory.instance().goPage(AppContextUtils.getContext(),
                    mCurrentItem.getCmpPage());
                }
            }
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper());
    // 防止快速点击的变量
    Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            mbDealingClick = false;
            handler.removeCallbacks(clickRunnable);
        }
    };

    /**
     * 定时读取状态
     */
    Runnable cycleRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i(TAG, "cycleRefreshRunnable");
            refreshAllItems();
        }
    };

    private StarCallBack<FloatingBtnSequences> mGetFloatingBtnListCallBack
            = new StarCallBack<FloatingBtnSequences>() {
        @Override
        public void onSuccess(FloatingBtnSequences result) {

            // The finally block resets the state only if the method returned early or threw before
            // the queries were sent. After a successful dispatch, the state callbacks own
            // mbIsRefreshing.
            boolean isMethodEnd = false;
            try {
                if (result == null || result.getFloatingBtnParams() == null
                        || result.getFloatingBtnParams().length == 0) {
                    return;
                }

                mMapState.clear();
                // List positions match the indexes sent with each query and the keys later used in
                // mMapState.
                mListBtns = Arrays.asList(result.getFloatingBtnParams());
                checkAllTaskState();
                isMethodEnd = true;
            } finally {

                if (!isMethodEnd) {
                    mbIsRefreshing = false;
                    if (isRecycleCall) {
                        // An example: a remind refresh receives an empty list, so it retries once
                        // after 30 s with isRecycleCall false. If that retry also fails, nothing
                        // is rescheduled.
                        doRecycleCall(30000, false);
                    }
                }
            }
        }

        @Override
        public void onFail(Exception e) {
            mbIsRefreshing = false;
            if (isRecycleCall) {
                doRecycleCall(30000, false);
            }

            e.printStackTrace();

            Logger.e(TAG, "get floatingBtnList err:" + e.getMessage());
        }
    };

    /**
     * 检查每个任务的完成状态
     */
    private void checkAllTaskState() {
        Logger.i(TAG, "begin to query all item states");

        int index = 0;
        // index advances together with the iterator. Answers that arrive out of order therefore
        // still map back to the right button.
        for (Iterator<FloatingBtnSequences.FloatingBtnParam> it = mListBtns.iterator(); it.hasNext(); index++) {

            FloatingBtnSequences.FloatingBtnParam btn = it.next();
            FloatingBtnCmd.queryTaskFinish(btn.getFinishQueryUrl(), index,
                            queryFinishStateCallBack);

        }
    }

    private StarCallBack<FloatingBtnFinishState> queryFinishStateCallBack
            = new StarCallBack<FloatingBtnFinishState>() {

        @Override
        public void onSuccess(FloatingBtnFinishState result) {
            try {
                mMapState.put(result.getIndex(), result.getCheckState());

                checkToShowButton();
            } finally {
                // Cleared only once every index has answered.
                if (mListBtns == null || mMapState.size() >= mListBtns.size()) {
                    mbIsRefreshing = false;
                }
            }
        }

        @Override
        public void onFail(Exception e) {
            // A single failed query frees the guard even while other queries are pending. Their
            // later answers still fill mMapState.
            mbIsRefreshing = false;
            if (isRecycleCall) {
                doRecycleCall(30000, false);
            }
            e.printStackTrace();
            Logger.e(TAG, "query finish state error:" + e.getMessage());
        }
    };

    /**
     * 判断是否显示按钮
     */
    private void checkToShowButton() {

        // Scans in list order, waits at the first unanswered index and shows the first state-0
        // button. An example with states {0:1, 2:0}: the scan returns at i=1 and shows nothing,
        // even though button 2 is ready. When index 1 then arrives as 1, the next scan shows
        // button 2.
        int iListSize = mListBtns.size();
        int i = 0;
        while (i < iListSize) {
            if (!mMapState.containsKey(i)) {

                Logger.i(TAG, "no index of " + i);
                return; // 检查时发现有尚未返回的数据则结束方法执行，等待其他异步数据回调

            } else if (mMapState.get(i) == 0) {
                // 状态为0时显示该按钮
                Logger.i(TAG, "to show " + i);
                mCurrentItem = mListBtns.get(i);

                Activity activity = mWeakActivity != null ? mWeakActivity.get() : null;
                if (activity != null && !activity.isFinishing()) {
                    setFloatViewStatus(getFloatView(activity));
                }

                // Once a button is shown, the remind's retry cycle ends.
                isRecycleCall = false;
                return;
            } else {
                // 继续检查下一个
                Logger.i(TAG, i + "ok, continue to check "
                        + (i + 1));
                i++;
                continue;

            }
        }

        // This is reached only when all indexes answered and none was 0. A remind-triggered
        // refresh then re-checks once after 30 s.
        if (iListSize > 0 && iListSize == mMapState.size() && isRecycleCall) {
            // 全部变量有赋值并满足循环需求
            doRecycleCall(30000, false);
        }
    }

    private void setFloatViewStatus(ImageView imgView) {

        if (mCurrentItem != null) {
            // The icon URL is preprocessed at size 240. The view turns visible only in
            // onLoadingComplete, so a failed load leaves the button hidden.
            ImageLoader.getInstance().displayImage(
                    ImagePreProcessUtils.preProcessingImageUrl(mCurrentItem.getIcon(), 240),
                    imgView, ImageLoaderUtils.getCommonImageOption(), imageLoaderListner);

            imgView.setOnClickListener(mBtnClickListener);
        }
    }

    private ImageLoadingListener imageLoaderListner = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
            FloatingBtnUtils.setVisibility(imageView, View.VISIBLE);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        public void onLoadingProgress(long total, long current) {

        }
    };

}
