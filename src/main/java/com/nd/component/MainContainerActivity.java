/*
 * Hosts a bottom tab bar in which each tab runs a child activity inside this ActivityGroup. The
 * selected child's decor view is placed in the main frame layout. onCreate loads the tab list for
 * the page id, picks the layout, binds the tab cells, chooses the starting tab, starts it and
 * registers badge listeners, in that order, because each step reads what the previous one built.
 * Badge callbacks only post messages; the Handler then redraws count bubbles and drag support on
 * the activity's thread. Key events and activity results go to the current child, and the status
 * bar colour is read from it. The framework can query tab geometry or switch tabs through
 * hasTabPage, goTabPage and getItemPosition. onDestroy unregisters what onCreate registered and
 * empties the shared lists and maps.
 */
package com.nd.component;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.draggabletip.GooViewListener;
import com.nd.android.skin.Skin;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.defaultBusiness.CallForKeyCodeBackIsHomeImp;
import com.nd.component.utils.LocalActivityManagerHelper;
import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.component.utils.OnDefaultRequestListener;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IContainerPage;
import com.nd.smartcan.appfactory.businessInterface.IItemInfo;
import com.nd.smartcan.appfactory.businessInterface.IItemInfoImp;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.businessInterface.IMaincomInjectInterface;
import com.nd.smartcan.appfactory.businessInterface.page.ItemDirection;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeExtendListener;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.lazyInit.LazyComTrackMgr;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.hotfix.LightUpdateManager;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Tab clicks come from View.OnClickListener, which is set on every tab cell. The other interfaces
 * let the framework query and drive this tab host and deliver badge changes to it.
 */
public class MainContainerActivity extends ActivityGroup implements View.OnClickListener, IContainerPage,
        IBadgetChangeExtendListener, IContainInterface, IMaincomInjectInterface {

    private static final String TAG = "MainContainerActivity";
    /**
     * Request code matched in onActivityResult; when a result arrives with it, storage permission
     * is requested again and the new subscription replaces mSubscription.
     */
    public static final int PERMISSION_SETTINGS_REQUEST_CODE = 2323;

    /**
     * Handler message code whose obj must be a MapScriptable; the handler forwards that table as
     * event_send_new_tab_count. The code and the handler are both passed to
     * MainContainerActivityHelper.dealWithAfterOnResume.
     */
    private static final int SEND_NEW_TAB_COUNT = 1000;

    /**
     * Added to loop indices when tagging tab cells. Because it is zero, a cell's tag equals its
     * list index, and onClick parses that index back.
     */
    private static final int INDEX_0 = 0;
   
    /**
     * Permission request subscription; it is replaced when permission is requested again after the
     * settings callback, and unsubscribed and nulled in onDestroy.
     */
    private Subscription mSubscription;
    
    /**
     * Clears a collection, ignoring null, so onDestroy can call it for every list without checks.
     */
    private void clearCollections(Collection collection) {
        if (collection != null) {
            collection.clear();
        }
    }

    /**
     * Map counterpart of clearCollections, used the same way in onDestroy.
     */
    private void clearMap(Map map) {
        if (map != null) {
            map.clear();
        }
    }

    // 对于拖拽消息用到的本地变量
    private float mStartX;
    private float mStartY;
    /**
     * Straight-line distance from the ACTION_DOWN point to the latest ACTION_MOVE point, reset to
     * 0 on each down. These are activity fields, so every drag listener created in
     * openAnimationForTipTab reads and writes the same values.
     */
    private double mShift;

    /**
     * Index of the selected tab in mTabItemInfoList. It is saved under PARAM_INDEX across
     * recreation, and setTabItemValue uses it to decide which tab shows the pressed icon and
     * colour.
     */
    private int mCurrentIndex = 0;
    /**
     * Tab definitions in display order. initComponent fills the text and image lists below in the
     * same order, so position i in each list refers to the same tab; initOrResetFootView depends
     * on this alignment.
     */
    private List<TabItemInfo> mTabItemInfoList = new ArrayList<TabItemInfo>();
    private List<TextView> mTabTextViewList = new ArrayList<TextView>();
    private List<ImageView> mTabImageViewList = new ArrayList<ImageView>();
    /**
     * Badge TextViews keyed by page name, while msgCountPageUriMap holds the same views keyed by
     * PageUri. Both maps go to MainContainerActivityHelper.getElementsList to find the views for a
     * badge change. If two tabs share a page name, this map keeps only the later one.
     */
    private Map<String, TextView> msgCountMap = new HashMap<String, TextView>();
    private Map<PageUri, TextView> msgCountPageUriMap = new HashMap<PageUri, TextView>();
    /**
     * One drag listener per tab PageUri, so a repeated badge update resets the existing bubble
     * instead of creating another listener.
     */
    private Map<PageUri, GooViewListener> msgCountGooViewListenerMap = new HashMap<PageUri, GooViewListener>();

    public static final String PARAM_INDEX = "index";

    /**
     * Screen width divided by the tab count, e.g. 1080 px over 4 tabs gives 270 px.
     * setTipBackground places a badge at half this width plus a small offset.
     */
    private int mTabItemWidth;
    /**
     * Selected-tab text colour. It comes from the skin first, falls back to the resource when the
     * skin returns 0, and can be overridden by config in applyExternalProperties.
     */
    private int mPressColor;
    /**
     * Unselected text colours. When applyExternalProperties sets this to null, setTabItemValue
     * uses the single colour mNormalColor instead.
     */
    private ColorStateList mNormalColorStateList;
    private int mNormalColor;
    /**
     * Icon size in pixels: 30 dp times density plus 0.5, truncated. For example, density 3 gives
     * (int) 90.5 = 90.
     */
    private int mIconSize;
    /**
     * Holds the current child's decor view; startTargetActivity empties it before adding the next
     * child.
     */
    private LinearLayout mContainer;
    /**
     * Tab bar row. Depending on mLayoutScheduler, it either receives inflated cells or already
     * contains cells from the layout. It is also the view returned by getTabBar.
     */
    private LinearLayout mfootContainer;
    /**
     * View tags that locate the text, icon and badge views inside tab cells declared in the layout
     * rather than inflated.
     */
    private static final String TAG_FOOT_TEXT = "foottext";
    private static final String TAG_FOOT_ICON = "footicon";
    private static final String TAG_FOOT_COUNT_MSG = "footcountmsg";
    private int mTabBgColor;

    /**
     * Component id from the launching intent's key_maincomponent_id extra. Its badge is registered
     * under the page name "not" in initComponentValue and unregistered in onDestroy.
     */
    private String mComPonentId = null;
    /**
     * Page URL of the tab last started. goTabPage ignores a request for the same URL, and
     * resetTags uses it to restore the selection after a rebuild.
     */
    private String mLastTagUri = "";
    /**
     * Gates the analytics events sent on create, resume and pause.
     */
    private boolean mIsUseDataAnalytics = true;
    private String pageName = getClass().getSimpleName();
    /**
     * Makes startTargetActivity record the start-up time of the first tab only.
     */
    private boolean haveRecord = false;
    /**
     * Copied from the clicked tab in goNewTabPage. While it is true, the next hasTabPage call
     * returns false and clears it, so it affects only one query.
     */
    private boolean mNotSwitchTab;

    /**
     * Defaults to "tab" when the intent has no pageid extra. onCreate then passes it through
     * MainComponentUtils.getOptimizePageId, and that result chooses the tab set and layout.
     */
    private String mPageId = null;

    /**
     * Time taken to start the first tab's activity. onResume subtracts it from the launch time it
     * reports.
     */
    private long firstTabInitTime = 0;
    private long onCreateBeginTime = 0;
    /**
     * Timing strings collected during start-up; emptied in onDestroy.
     */
    private Map<String, Object> mTimeCostMap = new HashMap<String, Object>();
    
    /**
     * Skin handle created first in onCreate. Views are registered with it through
     * addSkinChangeableView, by attribute name and resource id, and it is released with destory in
     * onDestroy.
     */
    private Skin mSkin;
    
    /**
     * Local broadcast action. The receiver finishes this activity and then calls
     * ProtocolUtils.doExitApplication.
     */
    public static final String ACTION_EXIT_APPLICATION = "com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION";

    /**
     * 当前Activity 就是Finish 掉
     */
    public static final String ACTION_FINISH_MAINCONTAINERACTIVITY = "com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY";
    /**
     * Created and registered in onCreate, and unregistered and nulled in onDestroy. An activity
     * that finished early for login never registers it.
     */
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Key handler. It defaults to CallForKeyCodeBackIsHomeImp and is replaced by one registered
     * with MainComManager, or later by setCallKeyBack. dispatchKeyEvent and onKeyUp consult it,
     * and onDestroy nulls it.
     */
    private ICallForKeyCodeBack mCallKeyBack;
    /**
     * cancelCheckUpdate cancels this task only while its status is RUNNING, then drops the
     * reference.
     */
    private AsyncTask mUpdateAsyncTask;
    /**
     * Keys for TimeTickRecord sections. TagAllLife is started together with TagOnCreate and ended
     * on the first window focus.
     */
    public static final String TagInitComponent = "initComponent";
    public static final String TagSetContentView = "setContentView";
    public static final String TagInitComponentValue = "initComponentValue";
    public static final String TagOnCreate = "onCreate";
    public static final String TagAllLife = "appAllLife";
    public static final String TagGetNewTabCount = "getNewTabCount";
    public static final String TagInitailizeTabItem = "InitailizeTabItem";
    TimeTickRecord mTimeTick = new TimeTickRecord();
    /**
     * Built from the page id, tab count and self-open flag. It supplies the layout resource and
     * decides whether tab cells are inflated. resetTags rebuilds it because the tab count can
     * change.
     */
    LayoutScheduler mLayoutScheduler = null;
    /**
     * From the _apf_main_page extra. When true, onResume reports pageReady to the main-page
     * extension, together with the launch url if one was given.
     */
    private boolean mIsMainPage = false;
    /**
     * Local broadcast that makes the receiver rebuild the tab bar through resetTags, using the
     * broadcast intent as the source of source_uri.
     */
    public static final String ACTION_RESET_TAGS_WHEN_CHANGE = "reset.tag.when.change";
    private OnDefaultRequestListener mOnDefaultRequestListener;

    /**
     * A Handler created without a Looper binds to the constructing thread's looper, the main
     * thread for an activity. Badge and tab count updates posted here therefore touch views on
     * that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Message built by onChange. The bundle carries pageName and status, and obj
                // optionally carries the PageUri; uri stays null when obj is absent or of another
                // type and is passed to dealWithIcon as is.
                case BADGE_CHANGE:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        PageUri uri = null;
                        if (msg.obj != null && msg.obj instanceof PageUri) {
                            uri = (PageUri) msg.obj;
                        }
                        String pageName = bundle.getString("pageName");
                        BadgetStatus status = bundle.getParcelable("status");
                        dealWithIcon(uri, pageName, status);
                    }
                    break;
                // Only a MapScriptable obj is forwarded; a message with any other obj is dropped
                // silently.
                case SEND_NEW_TAB_COUNT:
                    if (msg.obj != null && msg.obj instanceof MapScriptable) {
                        MapScriptable table = (MapScriptable) msg.obj;
                        AppFactory.instance()
                                .triggerEvent(MainContainerActivity.this, "event_send_new_tab_count", table);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Set at the end of onCreate and zeroed in onResume, so the resume timings are reported only
     * for the resume that directly follows creation.
     */
    long onCreateEndTime = 0;

    /**
     * The order of steps matters. The tab list must exist before LayoutScheduler gets the tab
     * count, and the content view must be set before initComponent looks up views. mCurrentIndex
     * must be final before initComponentValue starts that tab. initailizeTabItem throws
     * IllegalArgumentException when no tabs are found, which aborts creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkin = Skin.create(this);
        mTimeTick.startTime(TagOnCreate, TagAllLife);
        onCreateBeginTime = System.currentTimeMillis();
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        // 申请存储与电话权限
        mOnDefaultRequestListener = new OnDefaultRequestListener(this);
        // The returned subscription is kept so onDestroy can unsubscribe it.
        mSubscription = MainContainerActivityHelper.requestPermission(this, mOnDefaultRequestListener,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        if (getIntent() != null) {
            mComPonentId = getIntent().getStringExtra("key_maincomponent_id");
            mPageId = getIntent().getStringExtra("pageid");
            if (mPageId == null) {
                mPageId = "tab";
            }
            Logger.i(TAG, "当前的页面id 是" + mPageId);
            mIsMainPage = getIntent().getBooleanExtra("_apf_main_page", false);
            Logger.i(TAG, "当前的页面id 是" + mPageId + "是否标记页面：" + mIsMainPage);
        }

        // From here on, every lookup by page id uses the value returned by getOptimizePageId.
        mPageId = MainComponentUtils.getOptimizePageId(mPageId);
        mTimeTick.startTime(TagGetNewTabCount);
        MainComponentTagsUtils.getNewTabCount(this, mPageId, MainContainerActivityHelper.isOpenSelf());
        // Resets the selection to the first tab before the tab list is loaded. The real starting
        // tab is chosen further down.
        setMainItem(INDEX_0);
        mTimeTick.endTime(TagGetNewTabCount);
        mTimeTick.startTime(TagInitailizeTabItem);
        initailizeTabItem(MainContainerActivity.this);
        mTimeTick.endTime(TagInitailizeTabItem);
        mTabItemWidth = getScreenWidth();
        if (mTabItemInfoList != null && mTabItemInfoList.size() > 0) {
            // Each tab gets an equal integer share of the screen width; with 1080 px and 7 tabs,
            // 1080 / 7 = 154 and the 2 px remainder is dropped.
            mTabItemWidth = getScreenWidth() / mTabItemInfoList.size();
        }
        mTimeTick.startTime(TagSetContentView);
        mLayoutScheduler = new LayoutScheduler.Builder().pageId(mPageId).tabCount(mTabItemInfoList.size())
                .isSelfDefinedOpen(MainContainerActivityHelper.isOpenSelf()).build();
        // Must run before initComponent, which finds the frame and footer views in this layout.
        setContentView(mLayoutScheduler.getLayoutRes());

        mTimeTick.endTime(TagSetContentView);
        mTimeTick.startTime(TagInitComponent);
        initComponent();
        mTimeTick.endTime(TagInitComponent);

        if (savedInstanceState != null) {
            // A restored index is not range-checked here; startTargetActivity maps any index at or
            // beyond the tab count to 0.
            mCurrentIndex = savedInstanceState.getInt(PARAM_INDEX);
        } else {
            // Worked cases with 4 tabs: default 6 becomes 6 % 4 = 2, and default -1 becomes 0.
            // Default 4 is not greater than 4, so it passes through, and startTargetActivity later
            // falls back to tab 0.
            int defaultTabIndex = getDefaultTabIndex();
            if (mTabItemInfoList != null && mTabItemInfoList.size() > 0) {
                int tabSize = mTabItemInfoList.size();
                if (defaultTabIndex > tabSize) {
                    defaultTabIndex = defaultTabIndex % tabSize;
                    Logger.d(TAG, "打开应用时默认的TAB位置（从0开始）值对TAB数取余数(" + defaultTabIndex + ")");
                } else if (defaultTabIndex < 0) {
                    defaultTabIndex = 0;
                    Logger.d(TAG, "打开应用时默认的TAB位置（从0开始）值（" + defaultTabIndex + "）小于0，设置为0");
                }
                mCurrentIndex = defaultTabIndex;
            } else {
                Logger.d(TAG, "TAB数为0，不设置打开应用时默认的TAB位置");
            }

        }

        // getAllowGuestTabIndex may return a different index, or -1. With -1, login is opened and
        // the activity finishes before the receiver, key handler and context are set up. The later
        // null checks in onDestroy cover that path.
        mCurrentIndex = MainComponentUtils.getAllowGuestTabIndex(mCurrentIndex, mTabItemInfoList);
        if (mCurrentIndex == -1) {
            ProtocolUtils.goLogin(this, null, true);
            finish();
            return;
        }

        mTimeTick.startTime(TagInitComponentValue);
        // Starts the selected tab and registers badge listeners, so it needs mCurrentIndex and the
        // views bound by initComponent.
        initComponentValue();
        mTimeTick.endTime(TagInitComponentValue);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH_MAINCONTAINERACTIVITY);
        filter.addAction(ACTION_EXIT_APPLICATION);
        filter.addAction(ACTION_RESET_TAGS_WHEN_CHANGE);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the three actions added to the filter are delivered to this receiver by the
                // local broadcast manager.
                if (intent.getAction().equals(ACTION_FINISH_MAINCONTAINERACTIVITY)) {
                    MainContainerActivity.this.finish();
                } else if (intent.getAction().equals(ACTION_EXIT_APPLICATION)) {
                    MainContainerActivity.this.finish();
                    ProtocolUtils.doExitApplication();
                } else if (intent.getAction().equals(ACTION_RESET_TAGS_WHEN_CHANGE)) {
                    resetTags(intent);
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent in this process through
        // that manager reach it.
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);

        mCallKeyBack = new CallForKeyCodeBackIsHomeImp();
        // A handler registered globally with MainComManager takes precedence over the default one.
        ICallForKeyCodeBack haveRegister = MainComManager.instance().getCallForKeyCodeBack();
        if (haveRegister != null) {
            mCallKeyBack = haveRegister;
        }
        // Gives the main component this activity as its context; destroyContext in onDestroy tells
        // it to release it.
        saveContext();
        useDataAnalytics();
        onCreateEndTime = System.currentTimeMillis();
        mTimeTick.endTime(TagOnCreate);
        // The onCreate duration is stored as a string of milliseconds, e.g. begin 1000 and end
        // 1450 store "450". The traces below report the same duration and each timed section.
        mTimeCostMap.put("MainContainerActivity_onCreate", "" + (onCreateEndTime - onCreateBeginTime));
        DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timetab_onCreate",
                "" + (onCreateEndTime - onCreateBeginTime));
        DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timeMainContainer_init_component",
                "" + mTimeTick.getCost(TagInitComponent));
        DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timeend_initcomponent_value",
                "" + mTimeTick.getCost(TagInitComponentValue));
        DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timeDebugSetContentViewCost",
                "" + mTimeTick.getCost(TagSetContentView));
        DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timeDebugNewTabCountCost",
                "" + mTimeTick.getCost(TagGetNewTabCount));
        DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timeDebugInitTabCost",
                "" + mTimeTick.getCost(TagInitailizeTabItem));
    }

    private void useDataAnalytics() {
        // Sends openActivityDurationTrack with false when analytics are enabled.
        if (mIsUseDataAnalytics) {
            MainComponentUtils.sentDataAnalyticsEvent(MainContainerActivity.this, "openActivityDurationTrack",
                    false);
        }
    }

    /**
     * 返回打开应用时默认的TAB位置（从0开始）
     * 
     * @return 默认的TAB位置（从0开始），如果是0则没有设置
     */
    private int getDefaultTabIndex() {
        // Reads default_tab_index from the main component, defaulting to INDEX_0. If the component
        // is missing, the result is 0. onCreate then wraps or clamps the value.
        int defaultTabIndex = 0;
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent(
                "com.nd.smartcan.appfactory.main_component");
        if (mainComponent != null) {
            defaultTabIndex = mainComponent.getPropertyInt("default_tab_index", INDEX_0);
            Logger.d(TAG, "打开应用时默认的TAB位置（从0开始：" + defaultTabIndex);
        }
        return defaultTabIndex;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PARAM_INDEX, mCurrentIndex);
    }

    /**
     * Badge background shapes chosen in setTipBackground: a small circle for an empty message, a
     * large circle for a single character, and a rounded rectangle for longer text.
     */
    private static final int FLAG_SMALL_CIRCLE = 0;
    private static final int FLAG_LARGE_CIRCLE = 1;
    private static final int FLAG_ROUNDED_RECTANGLE = 2;
    /**
     * Message code for badge changes posted by onChange and handled by the handler; onDestroy
     * removes pending ones.
     */
    private static final int BADGE_CHANGE = 41734;

    /**
     * Values in dp, converted with Tools.dipToPx before drawing or layout.
     */
    private static final int DEFAULT_TAB_BAR_HEIGHT = 52;
    private static final int DEFAULT_SMALL_RADIUS = 5;
    private static final int DEFAULT_LARGE_RADIUS = 9;
    private static final int DEFAULT_ROUNDED_RECTANGLE_OFFSET = 7;
    private static final int DEFAULT_ICON_SIZE = 30;
    /**
     * Added before truncating to int, so the icon size rounds to the nearest pixel.
     */
    private static final float FINE_TUNE_ICON_SIZE = 0.5f;
    private int getScreenWidth() {
        // getMetrics fills dm with the default display's metrics; only widthPixels is used.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public void initailizeTabItem(Context context) {
        // Appends the loaded tabs rather than replacing them, so resetTags must empty the list
        // first, which it does through clearAll.
        ArrayList<TabItemInfo> mTabItemInfoListTemp = MainContainerActivityHelper.getMainAcTabInfo(context, mPageId);
        if (mTabItemInfoList != null && mTabItemInfoListTemp != null) {
            mTabItemInfoList.addAll(mTabItemInfoListTemp);
        }

        // An empty result throws IllegalArgumentException. Called from onCreate or resetTags, this
        // aborts the whole rebuild.
        if (mTabItemInfoList == null || mTabItemInfoList.size() == 0) {
            throw new IllegalArgumentException(" 初始化的时候无法识别 ");
        }
    }

    private Bitmap getBgBitmap(int width, int height, int color, int flag) {
        // Draws into a new ARGB bitmap of the requested size. Each circle is centred at (r, r)
        // with radius r, so it fills the bitmap when the size is 2r square: a 5 dp dot fits 10 dp,
        // a 9 dp circle fits 18 dp. The rounded rectangle covers the whole bitmap with 9 dp
        // corners. An unknown flag leaves the bitmap transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        switch (flag) {
            case FLAG_SMALL_CIRCLE:
                canvas.drawCircle(Tools.dipToPx(MainContainerActivity.this, DEFAULT_SMALL_RADIUS),
                        Tools.dipToPx(MainContainerActivity.this, DEFAULT_SMALL_RADIUS),
                        Tools.dipToPx(MainContainerActivity.this, DEFAULT_SMALL_RADIUS), paint);
                break;
            case FLAG_LARGE_CIRCLE:
                canvas.drawCircle(Tools.dipToPx(MainContainerActivity.this, DEFAULT_LARGE_RADIUS),
                        Tools.dipToPx(MainContainerActivity.this, DEFAULT_LARGE_RADIUS),
                        Tools.dipToPx(MainContainerActivity.this, DEFAULT_LARGE_RADIUS), paint);
                break;
            case FLAG_ROUNDED_RECTANGLE:
                RectF oval = new RectF(0, 0, width, height);
                canvas.drawRoundRect(oval, Tools.dipToPx(MainContainerActivity.this, DEFAULT_LARGE_RADIUS),
                        Tools.dipToPx(MainContainerActivity.this, DEFAULT_LARGE_RADIUS), paint);
                break;
            default:
                break;
        }
        return bitmap;
    }

    private void initComponent() {
        // Binds each tab cell to the text list, image list and both badge maps, in tab order. Each
        // cell is tagged with its index and gets this activity as click listener, so onClick can
        // recover the tab. It needs the content view and mLayoutScheduler to be set first.
        final int length = mTabItemInfoList.size();

        mContainer = (LinearLayout) findViewById(R.id.main_frame_layout);
        mfootContainer = (LinearLayout) findViewById(R.id.main_foot_layout);
        ComponentBase mainComponent = AppFactory.instance().getComponent(
                "com.nd.smartcan.appfactory.main_component");
        // Applies tab bar visibility, the soft input mode and the H5 update interval before any
        // cell is bound.
        initMainComponent(mainComponent);
        if (mLayoutScheduler.dynamicInsertCell()) {
            // Inflated cells get width 0 and weight 1, so the row splits evenly whatever the label
            // lengths.
            for (int i = 0; i < length; i++) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                ViewGroup itemStyleContain = (ViewGroup) LayoutInflater.from(MainContainerActivity.this).inflate(
                        R.layout.maincomponent_tabbar_cell, null);
                TextView tv = (TextView) itemStyleContain.findViewById(R.id.main_foot_text);
                mTabTextViewList.add(tv);

                ImageView iv = (ImageView) itemStyleContain.findViewById(R.id.main_foot_icon);
                mTabImageViewList.add(iv);

                TextView msgCount = (TextView) itemStyleContain.findViewById(R.id.main_foot_count_msg);
                // The same badge TextView is stored under both the tab's PageUri and its page
                // name, so badge changes can be matched either way.
                PageUri pageUri = mTabItemInfoList.get(i).getCurrentUrl();
                msgCountPageUriMap.put(pageUri, msgCount);
                msgCountMap.put(pageUri.getPageName(), msgCount);

                itemStyleContain.setTag(i + INDEX_0);

                itemStyleContain.setVisibility(View.VISIBLE);
                itemStyleContain.setOnClickListener(MainContainerActivity.this);

                itemStyleContain.setLayoutParams(params);
                mfootContainer.addView(itemStyleContain, i);

            }
        }
        // 若选择静态注册则需要检查tab个数是否与ui上静态注册个数一致
        else {
            // Cells already exist in the layout. A slot with no cell returns null from getChildAt
            // and is skipped, so no views are bound for that tab.
            if (mfootContainer.getChildCount() != length) {
                Logger.e(TAG, "inflated-tab-count != mTabItemInfoList.size()");
            }
            for (int i = 0; i < length; i++) {
                ViewGroup itemStyleContain = (ViewGroup) mfootContainer.getChildAt(i);
                if (null != itemStyleContain) {
                    // Static cells are searched by tag rather than id, so a layout must tag its
                    // views with these three strings.
                    TextView tv = (TextView) itemStyleContain.findViewWithTag(TAG_FOOT_TEXT);
                    mTabTextViewList.add(tv);

                    ImageView iv = (ImageView) itemStyleContain.findViewWithTag(TAG_FOOT_ICON);
                    mTabImageViewList.add(iv);

                    TextView msgCount = (TextView) itemStyleContain.findViewWithTag(TAG_FOOT_COUNT_MSG);
                    PageUri pageUri = mTabItemInfoList.get(i).getCurrentUrl();
                    msgCountPageUriMap.put(pageUri, msgCount);
                    msgCountMap.put(pageUri.getPageName(), msgCount);

                    itemStyleContain.setTag(i + INDEX_0);

                    itemStyleContain.setVisibility(View.VISIBLE);
                    itemStyleContain.setOnClickListener(MainContainerActivity.this);
                }
            }
        }

    }

    /**
     * 初始化配置
     * 
     */
    private void initMainComponent(ComponentBase mainComponent) {
        // Only acts when the main component exists. is_show_tab defaults to true, so the bar hides
        // only when that property is explicitly false.
        if (mainComponent != null) {
            boolean isShowTab = mainComponent.getPropertyBool("is_show_tab", true);
            if (!isShowTab) {
                mfootContainer.setVisibility(View.GONE);
            }
            IConfigBean iConfigBean = mainComponent.getComponentConfigBean();
            if (iConfigBean != null) {
                String windowSoftInputMode = iConfigBean.getProperty("window_soft_input_mode", null);
                // getWindowSoftInputMode returns -1 for an unset or unrecognised value, and then
                // the window mode is left unchanged.
                int mode = MainComponentUtils.getWindowSoftInputMode(windowSoftInputMode);
                // 如果配置文件设置了有效软键盘属性，设置其生效，否则不做处理
                if (mode != -1) {
                    // A mode with no adjust bits is combined with the manifest's softInputMode so
                    // the declared adjust setting survives. For example, config stateHidden (0x2)
                    // with manifest adjustResize (0x10) gives 0x12. If the ActivityInfo lookup
                    // fails, the configured mode is applied alone.
                    if ((mode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == 0) {
                        ActivityInfo info = null;
                        try {
                            info = getPackageManager().getActivityInfo(getComponentName(),
                                    PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                            Logger.e(TAG, "get Activity Info fail");
                        }
                        if (info != null) {
                            int currentMode = info.softInputMode;
                            mode = mode | currentMode;
                        }
                    }
                    getWindow().setSoftInputMode(mode);
                } else {
                    Logger.i(TAG, "没有设置软键盘属性-------");
                }
                // The H5 update check interval in minutes, 60 when the property is absent.
                int h5UpdateTime = iConfigBean.getPropertyInt("h5_update_minute", 60);
                LightUpdateManager.getInstance().setCheckUpdateTime(h5UpdateTime);
            } else {
                Logger.w(TAG, "无法读取XML编辑器配置-------");
            }
        }
    }

    private void initComponentValue() {
        // A skin value of 0 or null counts as missing, and the app's own resource is used instead.
        mPressColor = CommonSkinUtils.getColor(MainContainerActivity.this, R.color.bottom_pressed_color);
        mNormalColorStateList = CommonSkinUtils.getColorStateList(MainContainerActivity.this,
                R.color.maincom_foot_text_color);
        if (mPressColor == 0) {
            mPressColor = getResources().getColor(R.color.bottom_pressed_color);
        }
        if (mNormalColorStateList == null) {
            mNormalColorStateList = getResources().getColorStateList(R.color.maincom_foot_text_color);
        }
        // Must run after the defaults above, because config colours overwrite or collapse them.
        applyExternalProperties();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // With density 2.0 this gives (int)(60 + 0.5) = 60 px.
        mIconSize = (int) (DEFAULT_ICON_SIZE * dm.density + FINE_TUNE_ICON_SIZE);

        // Starts the selected tab and thereby paints the footer through initOrResetFootView.
        startTargetActivity(mCurrentIndex);

        Logger.i(TAG, "==============before 注册监听组件角标");

        // Each registration first queries and draws the tab's current badge state, then listens
        // for changes.
        for (TabItemInfo ele : mTabItemInfoList) {
            getAndRegiterBadget(ele.getCurrentUrl());
        }
        Logger.i(TAG, "==============after 注册监听组件角标");

        LogHandler.i(TAG, "mComPonentId------------- is " + mComPonentId);
        // getIBadget returns null when mComPonentId is null or names a component that is not an
        // IBadget, and then nothing is registered.
        IBadget badge = getIBadget(mComPonentId);
        if (null != badge) {
            badge.registerBadgetChange("not", MainContainerActivity.this);

        }
    }

    /**
     * 按当前选中位置刷新底部各tab的文字和图标
     */
    private void initOrResetFootView() {
        // Walks the text and image lists by tab index, so both must hold an entry for every tab.
        int size = mTabItemInfoList.size();
        for (int i = 0; i < size; i++) {
            setTabItemValue(mTabTextViewList.get(i), mTabImageViewList.get(i), i);
        }
    }

    /**
     * init the tabItem Set tab text and icon 设置不同图片对应的tab文字颜色
     * 
     * @param tv
     * @param iv
     * @param index
     */
    private void setTabItemValue(TextView tv, ImageView iv, int index) {
        // The selected tab gets the pressed icon and mPressColor. Every other tab gets the normal
        // icon and either the colour state list or, after config replaced it, mNormalColor. A null
        // TabItemInfo leaves the cell untouched.
        TabItemInfo tabItemInfo = mTabItemInfoList.get(index);
        if (tabItemInfo != null) {
            tv.setText(tabItemInfo.getShowName());
            String path;
            if (index == mCurrentIndex) {
                path = tabItemInfo.getPressIconPath();
                tv.setTextColor(mPressColor);
            } else {

                path = tabItemInfo.getNormalIconPath();

                if (mNormalColorStateList != null) {
                    tv.setTextColor(mNormalColorStateList);
                } else {
                    tv.setTextColor(mNormalColor);
                }
            }

            if (!TextUtils.isEmpty(path)) {
                // Icons are resolved by name; an id of 0 or below only logs a warning and keeps
                // whatever image the view had before.
                int id = ProtocolUtils.getDrawableId(this, path);
                if (id > 0) {
                    iv.setImageDrawable(getResources().getDrawable(id));
                    if (mSkin != null) {
                        // Registers the icon's src with the skin under this resource id.
                        mSkin.addSkinChangeableView(this, iv, "src", id);
                    }
                } else {
                    Logger.w("TabItemInfo", "读取图片出错请检查  drawable-hdpi 是否存在这个文件" + path
                            + " 通过反射方式获取id是 " + id);
                }
            }
        }
    }

    private void setMainItem(int mainIndex) {
        // Only stores the index; it neither starts an activity nor repaints the footer.
        mCurrentIndex = mainIndex;

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // The cell tag is an Integer, and appending an empty string and parsing gives back the
            // index. A view without a numeric tag makes Integer.valueOf throw
            // NumberFormatException. openAnimationForTipTab also calls this method with a badge's
            // parent view.
            int newIndex = Integer.valueOf(v.getTag() + "");
            goNewTabPage(newIndex);
        }
    }

    /**
     * @param newIndex
     */
    private void goNewTabPage(int newIndex) {
        // Three outcomes. A not-switch tab opens its page through goPage, leaves the selection
        // unchanged and notifies with isChange false. Clicking the selected tab only notifies,
        // also with false. Any other tab is started and notified with true. If startTargetActivity
        // diverts to login, the child may not exist yet, and noticeOnClick then finds nothing to
        // notify.
        TabItemInfo tabItemInfo = mTabItemInfoList.get(newIndex);
        String acId = null;
        PageUri pageUri = null;
        if (tabItemInfo != null) {
            acId = tabItemInfo.getId();
            pageUri = tabItemInfo.getCurrentUrl();
            mNotSwitchTab = tabItemInfo.isNotSwitchTab();
        }

        if (mNotSwitchTab) {
            // 当前点击的tab不切换，直接跳转页面
            String newUrl = MainComponentUtils.resetUrlParam(pageUri);
            AppFactory.instance().goPage(MainContainerActivity.this, newUrl);

            noticeOnClick(false, acId);
        } else {
            if (newIndex == mCurrentIndex) {
                noticeOnClick(false, acId);
            } else {
                startTargetActivity(newIndex);
                noticeOnClick(true, acId);
            }
        }
    }

    /**
     * Hides the soft keyboard, checks the index and auth, then replaces the container content with
     * the child's decor view. An empty tab list returns right after hiding the keyboard.
     */
    private void startTargetActivity(int index) {
        // close any soft input
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (mTabItemInfoList == null || mTabItemInfoList.isEmpty()) {
            return;
        }
        // An index at or beyond the tab count falls back to tab 0.
        if (index >= mTabItemInfoList.size()) {
            index = 0;
        }
        PageUri pageUri = mTabItemInfoList.get(index).getCurrentUrl();

        // For a page that needs auth, login opens with a command that later runs this method again
        // on the UI thread for the same index. Nothing is switched until then.
        if (ProtocolUtils.needAuthCheck(pageUri)) {

            final int finalIndex = index;

            ApfCommand apfCommand = new ApfCommand() {
                @Override
                public Boolean execute() throws Exception {
                    ApfUiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startTargetActivity(finalIndex);
                        }
                    });
                    return true;
                }
            };

            ProtocolUtils.goLogin(this, apfCommand, false);
            return;
        }

        setMainItem(index);
        final TabItemInfo tabItemInfo = mTabItemInfoList.get(index);
        if (tabItemInfo != null) {
            mCurrentIndex = index;
            // Recorded before the child starts, so goTabPage and resetTags see the new URL even if
            // the start throws.
            mLastTagUri = tabItemInfo.getCurrentUrl().getPageUrl();

            try {
                // Animations are cleared before removal. An IllegalArgumentException is logged and
                // ignored so the switch continues.
                for (int i = INDEX_0; i < mContainer.getChildCount(); i++) {
                    View v = mContainer.getChildAt(i);
                    v.clearAnimation();
                }
                mContainer.clearAnimation();
            } catch (IllegalArgumentException e) {
                Logger.w(TAG, e.getMessage());
            }

            try {
                mContainer.removeAllViews();
            } catch (IllegalArgumentException e) {
                Logger.w(TAG, e.getMessage());
            }
            Intent intent = null;
            // The tab's PageWrapper intent is reused when present, so its extras are kept;
            // otherwise a new Intent is created. Class name and bundle extras are then added to
            // it.
            PageWrapper wrapper = tabItemInfo.getPageWrapper();
            if (wrapper != null) {
                intent = wrapper.getIntent();
            }
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClassName(this, tabItemInfo.getClassName());
            Bundle bundle = tabItemInfo.getBundle();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            String currentPro = new PageUri(mLastTagUri).getProtocol();
            boolean isShouldNotRepeat = intent.getBooleanExtra("not_repeat_activity", false);
            // FLAG_ACTIVITY_NEW_TASK is added unless the intent sets not_repeat_activity or the
            // URL protocol is something other than empty or "cmp". For example, protocol cmp
            // without the extra gets the flag, and protocol http does not.
            if (!isShouldNotRepeat
                    && (TextUtils.isEmpty(currentPro) || "cmp".equals(currentPro))) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Logger.i("appPerformance", " begin mainComponent startActivity " + tabItemInfo.getClassName()
                    + " current url is " + mLastTagUri);
            long beginTimemills = System.currentTimeMillis();
            // Children are keyed by tab id inside the LocalActivityManager, and the returned
            // window's decor view is what gets shown.
            Window subActivity = getLocalActivityManager().startActivity(tabItemInfo.getId(), intent);
            // Only the first started tab is timed; haveRecord stays true for the activity's
            // lifetime.
            if (!haveRecord) {
                firstTabInitTime = System.currentTimeMillis() - beginTimemills;
                DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timetab_startActivity",
                        firstTabInitTime + "");
                mTimeCostMap.put("MainContainer_startTargetActivity", firstTabInitTime + "");
                haveRecord = true;
            }
            // The decor view can still belong to a parent from an earlier switch, and addView
            // rejects a view that already has one, so it is detached first.
            removeFromParent(subActivity.getDecorView());
            mContainer.addView(subActivity.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Repaints every tab cell so only the new index shows the pressed state.
            initOrResetFootView();
            setStatusBarColor(tabItemInfo.getId());
        }
    }

    private void removeFromParent(View view) {
        // Each step has its own try, so a failure clearing an animation does not stop the removal.
        // A view without a parent is left alone.
        if (view != null) {
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                try {
                    parent.clearAnimation();
                } catch (IllegalArgumentException e) {
                    Logger.w(TAG, e.getMessage());
                }

                try {
                    view.clearAnimation();
                } catch (IllegalArgumentException e) {
                    Logger.w(TAG, e.getMessage());
                }

                try {
                    parent.removeView(view);
                } catch (IllegalArgumentException e) {
                    Logger.w(TAG, e.getMessage());
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void noticeOnClick(boolean isChange, String acId) {
        // Looks up the child by tab id. A child that is not started, or does not implement
        // ItemOnClickListener, is not notified.
        Activity currentAc = getLocalActivityManager().getActivity(acId);
        boolean isShould = currentAc instanceof ItemOnClickListener;
        LogHandler.d(TAG,
                "调用子界面响应点击事件 调用 " + isShould + " the class is "
                        + (currentAc != null ? currentAc.getLocalClassName() : "currentAc is null") + " isChange ="
                        + isChange);
        if (isShould) {
            ItemOnClickListener lis = (ItemOnClickListener) currentAc;
            lis.itemOnClick(isChange);
        }
    }

    /**
     * The AllLife timer stops on focus gain only while its recorded cost is zero or less.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.d("ksyUI", "onWindowFocusChanged hasFocus:" + hasFocus);
        // 仅在第一次加载生效
        if (hasFocus && mTimeTick != null && mTimeTick.getCost(TagAllLife) <= 0) {
            mTimeTick.endTime(TagAllLife);
            Logger.d("ksyUI", "tabBarCost:" + mTimeTick.getCost(TagInitComponent) + " onCreate:"
                    + mTimeTick.getCost(TagOnCreate) + " all:" + mTimeTick.getCost(TagAllLife));
        }
    }

    /**
     * Launch metrics are sent only when onCreateEndTime or onCreateBeginTime are still set, which
     * holds only for the resume after onCreate. For example, begin 1000, first tab 150 and now
     * 1800 report 650 ms.
     */
    @Override
    public void onResume() {
        Logger.i("appPerformance", " begin MainContainerActivity  onResume ");
        if (onCreateEndTime > 0) {
            DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timetab_onResume",
                    "" + (System.currentTimeMillis() - onCreateEndTime));
        }
        long superOnResumeCost = System.currentTimeMillis();
        super.onResume();
        if (onCreateEndTime > 0) {
            DataCollection.stopMethodTracing(this, "appFactoryPerformance",
                    "app_life_timeMainContainer_super_onResume_cost",
                    "" + (System.currentTimeMillis() - superOnResumeCost));
        }
        onCreateEndTime = 0;
        // onCreateBeginTime is zeroed after the first report below, so later resumes are not first
        // resumes.
        boolean isFirstResume = onCreateBeginTime > 0 ? true : false;
        LazyComTrackMgr.getInstance().shutDown();
        
        // Receives the handler and SEND_NEW_TAB_COUNT along with the tab list, analytics flag and
        // page name.
        MainContainerActivityHelper.dealWithAfterOnResume(this, mTabItemInfoList, SEND_NEW_TAB_COUNT, handler,
                mIsUseDataAnalytics, pageName, isFirstResume);
        if (isFirstResume) {
            DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_time_main_container_activity",
                    "" + (System.currentTimeMillis() - onCreateBeginTime - firstTabInitTime));
            DataCollection.stopMethodTracing(this, "appFactoryPerformance", "startApp",
                    ProtocolUtils.getPerInfo("startApp", "startApp", false,
                            "" + MainComponentUtils.getBeginTimeMills()));
            DataCollection.stopAllMethodTracing();
            onCreateBeginTime = 0;
        }
        mTimeTick.reset();
        // A static flag set after every resume.
        ComponentManager.isInitFinished = true;
        Logger.i("appPerformance", " end MainContainerActivity  onResume ");
        if (mIsMainPage) {
            // 获取进入主页的uri
            Map<String, Object> map = new HashMap<String, Object>();
            if (getIntent() != null && getIntent().hasExtra("url")) {
                map.put("url", getIntent().getStringExtra("url"));
            }
            // The map holds the launch url only when the intent carries a url extra; otherwise an
            // empty map is passed.
            AppFactory.instance().getApfExtendBusiness().getMainPage().pageReady(this, map);
        }

    }

    @Override
    public void onPause() {
        // Analytics page-end and pause events are sent only when analytics are enabled. The
        // close-tab event below is always triggered.
        super.onPause();
        if (mIsUseDataAnalytics) {
            MainComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", pageName);
            MainComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
        }
        AppFactory.instance().triggerEvent(this, "event_send_close_tab_activity", null);
    }

    /**
     * Before each tab's badge listener is removed, its current status is queried and drawn once
     * more. Pending handler messages are then removed so no update reaches views about to be
     * cleared. Afterwards the receiver, update task, skin, context and permission subscription are
     * released and all lists and maps emptied, before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (mTabItemInfoList != null) {
            for (TabItemInfo ele : mTabItemInfoList) {
                PageUri uri = ele.getCurrentUrl();
                IBadget badget = getIBadget(uri);
                if (badget != null) {
                    String pageName = uri.getPageName();
                    BadgetStatus status = badget.queryBadget(pageName);
                    dealWithIcon(uri, pageName, status);

                    LogHandler.i(TAG, "取消------------注册角标监听事件 pageName=" + pageName + " 组件id 是 "
                            + uri.getPlugin());
                    badget.unRegisterBadgetChange(pageName, this);

                }
            }
        }
        IBadget badge = getIBadget(mComPonentId);
        if (null != badge) {
            badge.unRegisterBadgetChange("not", MainContainerActivity.this);

        }
        // 释放掉资源
        if (handler != null) {
            // Drops queued badge and tab count messages so their handling does not run after
            // teardown.
            handler.removeMessages(BADGE_CHANGE);
            handler.removeMessages(SEND_NEW_TAB_COUNT);
        }
        // The receiver can be null when onCreate finished early for login.
        if (mReceiver != null) {
            if (mLocalBroadcastManager != null) {
                mLocalBroadcastManager.unregisterReceiver(mReceiver);
                mLocalBroadcastManager = null;
            }
            mReceiver = null;
        }

        // 销毁升级Task
        cancelCheckUpdate();
        AppUpdate.instance().destroy();
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        mSkin.destory();
        destroyContext();

        // Cleanup of the activity group's local activity manager and of input method references
        // held for this activity.
        LocalActivityManagerHelper.onDestroy(this);
        LocalActivityManagerHelper.destroyInputMethodManager(this);
        mCallKeyBack = null;
        clearCollections(mTabItemInfoList);
        clearCollections(mTabImageViewList);
        clearCollections(mTabTextViewList);
        clearMap(msgCountMap);
        clearMap(msgCountPageUriMap);
        clearMap(msgCountGooViewListenerMap);
        clearMap(mTimeCostMap);
        mOnDefaultRequestListener = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Passes the result to the current child by calling the protected Activity.onActivityResult
     * through reflection after making it accessible. Reflection failures are only logged, and the
     * container's own handling below still runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity subActivity = getLocalActivityManager().getCurrentActivity();
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
                    Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(subActivity, requestCode, resultCode, data);
        } catch (NoSuchMethodException e) {
            LogHandler.e(TAG, "onActivityResult NoSuchMethodException  requestCode " + requestCode + " resultCode "
                    + resultCode + " " + e.getMessage());

        } catch (InvocationTargetException e) {
            LogHandler.e(TAG, "onActivityResult InvocationTargetException  requestCode " + requestCode
                    + " resultCode " + resultCode + " " + e.getMessage());
        } catch (IllegalAccessException e) {
            LogHandler.e(TAG, "onActivityResult IllegalAccessException  requestCode " + requestCode + " resultCode "
                    + resultCode + " " + e.getMessage());

        }
        // 登录成功返回后重置tab
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            resetTags(data);
        }
        // 权限设置界面回调
        if (requestCode == PERMISSION_SETTINGS_REQUEST_CODE) {
            Logger.i(TAG, "settings callback");
            // Only storage permission is requested again here; the phone-state permission from
            // onCreate is not included.
            mSubscription = MainContainerActivityHelper.requestPermission(this, mOnDefaultRequestListener,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Rebuilds the tab bar. It clears the lists and any inflated cells, reloads tabs and picks the
     * tab, then recomputes width and scheduler. initComponent and initComponentValue run again,
     * starting that tab and registering badge listeners.
     */
    private void resetTags(Intent data) {
        clearAll();
        initailizeTabItem(MainContainerActivity.this);
        int index = 0;
        if (data != null) {
            // source_uri is compared as is with the URL-encoded tab URLs, so it must already be
            // encoded to match.
            String uri1 = data.getStringExtra("source_uri");
            if (!TextUtils.isEmpty(uri1)) {
                index = getCurIndex(uri1);
            }
        }
        // Index 0 from the first lookup counts as not found, so a match on tab 0 also falls
        // through to the last shown URL, which is encoded first.
        if (index == 0 && !TextUtils.isEmpty(mLastTagUri)) {
            try {
                index = getCurIndex(URLEncoder.encode(mLastTagUri, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                Logger.w(TAG, "resetTags  UnsupportedEncodingException " + e.getMessage());
            }
        }
        setMainItem(index);
        mTabItemWidth = getScreenWidth();
        if (mTabItemInfoList.size() > 0) {
            mTabItemWidth = getScreenWidth() / mTabItemInfoList.size();
        }
        mLayoutScheduler = new LayoutScheduler.Builder().pageId(mPageId).tabCount(mTabItemInfoList.size())
                .isSelfDefinedOpen(MainContainerActivityHelper.isOpenSelf()).build();
        initComponent();
        initComponentValue();
    }

    private int getCurIndex(String uri1) {
        // Linear search against each tab URL after UTF-8 URL encoding. It returns 0 when nothing
        // matches, so a miss cannot be told apart from tab 0.
        for (int i = 0; i < mTabItemInfoList.size(); i++) {

            try {
                String uri2 = URLEncoder.encode(mTabItemInfoList.get(i).getCurrentUrl().getPageUrl(), "utf-8");
                if (TextUtils.equals(uri1, uri2)) {
                    return i;
                }
            } catch (UnsupportedEncodingException e) {

                Logger.w(TAG, "getCurIndex()  UnsupportedEncodingException " + e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Exposes the resolved selected-tab colour to other classes.
     */
    public int getmPressColor() {
        return mPressColor;
    }

    /**
     * Null after applyExternalProperties switches to single colours.
     */
    public ColorStateList getmNormalColorStateList() {
        return mNormalColorStateList;
    }

    /**
     * A CommonBaseCompatActivity or IKeyEventInterface child gets the event first through
     * ndDispatchKeyEvent. For any other child, mCallKeyBack may consume the event and return true
     * at once. Anything not consumed goes through the normal ActivityGroup dispatch, and with no
     * current child, it goes there directly.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsume = false;

        if (getLocalActivityManager() != null) {
            Activity currentActivity = getLocalActivityManager().getCurrentActivity();
            if (currentActivity != null) {
                if (currentActivity instanceof CommonBaseCompatActivity) {
                    CommonBaseCompatActivity cbca = (CommonBaseCompatActivity) currentActivity;
                    isConsume = cbca.ndDispatchKeyEvent(event);
                } else if (currentActivity instanceof IKeyEventInterface) {
                    IKeyEventInterface iKeyEventInterface = (IKeyEventInterface) currentActivity;
                    isConsume = iKeyEventInterface.ndDispatchKeyEvent(event);
                }
                // 子activity没有消费掉该点击事件
                else if (isCallKeyBack()) {
                    boolean result = mCallKeyBack.callForKeyCodeBack(this, event);
                    if (result) {
                        return true;
                    }
                }

            }
        }
        // 如果childActivity消费了按键事件，那么mainContainerActivity不再响应
        if (!isConsume) {
            isConsume = super.dispatchKeyEvent(event);
        }
        return isConsume;
    }

    /**
     * 是否回调子界面。 一般来讲 ，底部容器 中部需要回调子activity 的 按键事件
     *      
     */
    boolean isCallKeyBack() {
        // Both dispatchKeyEvent and onKeyUp consult this; as written it always returns true.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isCallKeyBack()) {
            boolean result = mCallKeyBack.callForKeyCodeBack(this, event);
            if (result) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 如果组件想要监听返回事件 方法一： 传递返回事件给框架层，组件在回到首页时的自己想做的操作 方法二： 自己处理返回事件时
     * 
     * @param call
     */
    public void setCallKeyBack(ICallForKeyCodeBack call) {
        // Overrides for this instance both the default handler and any registered with
        // MainComManager.
        mCallKeyBack = call;
    }

    /**
     * cancelCheckUpdate 销毁的时候需要取消UpdateTask 取消
     *  
     *      
     */
    private void cancelCheckUpdate() {
        // A task that is pending or finished is left as is, and the reference is kept.
        if (mUpdateAsyncTask != null && mUpdateAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mUpdateAsyncTask.cancel(true);
            mUpdateAsyncTask = null;
        }

    }

    // 标记 一些角标信息
    private void dealWithIcon(PageUri pageUri, String pageName, BadgetStatus status) {
        // A null status changes nothing. For each badge view found for the uri or page name, the
        // text is the message only when the type is HAVE_MSG and empty otherwise. The background,
        // drag support and visibility are then applied from the same status.
        LogHandler.i("MainContainerActivity", "收到页面角标处理变化 pageName= " + pageName + " 状态是 "
                + (status != null ? status.toString() : "状态为null"));
        if (status != null) {
            List<TextView> textViewList = MainContainerActivityHelper.getElementsList(pageUri, pageName, msgCountMap,
                    msgCountPageUriMap);
            if (textViewList != null && !textViewList.isEmpty()) {
                for (TextView element : textViewList) {
                    if (element != null) {
                        LogHandler.i("MainContainerActivity", "收到页面角标处理变化 pageName= " + pageName + " 找到相应的tab");
                        String msg = status.getMessage();
                        if (ProtocolConstant.TYPE_BADGET.HAVE_MSG.equals(status.getType())) {
                            element.setText(msg);
                        } else {
                            element.setText("");

                        }
                        // Runs after setText, because the badge shape depends on the message
                        // length.
                        setTipBackground(element, status);
                        openAnimationForTipTab(status.isOpenAnimation(), element, pageUri, pageName);
                        element.setVisibility(status.isVisible() ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    // 开启拖拽消息效果
    private void openAnimationForTipTab(boolean isOpenAnimation, TextView element, PageUri pageUri, String pageName) {
        // When enabled, each matching tab gets one GooViewListener, stored by PageUri, and a later
        // call for that tab only resets the existing listener. When disabled, the touch listener
        // is removed from this badge view.
        if (isOpenAnimation) {
            // 找到他的tab页

            List<TabItemInfo> tabItemInfoList = MainContainerActivityHelper.getOpenAnimTabList(pageUri, pageName,
                    mTabItemInfoList);

            // A tab already present in the listener map keeps its original listener and view. A
            // new listener is created only for tabs without an entry.
            if (tabItemInfoList != null && !tabItemInfoList.isEmpty() && element != null) {
                for (TabItemInfo tabItemInfo : tabItemInfoList) {
                    if (tabItemInfo != null) {
                        GooViewListener gooViewListener = msgCountGooViewListenerMap.get(tabItemInfo.getCurrentUrl());
                        if (gooViewListener != null) {
                            gooViewListener.reset(false);
                        } else {

                            // Captured as finals so the anonymous listener can report them after
                            // the bubble is dragged away.
                            final String pageUrl = tabItemInfo.getCurrentUrl().getPageUrl();
                            final String pName = pageName;
                            final View parent = (View) element.getParent();
                            // 打开效果添加之后需要将其存在map中，否则会一直创建一个新的，不利于
                            // 改变颜色的变化
                            gooViewListener = new GooViewListener(MainContainerActivity.this,
                                    element, R.color.skin_maincomponent_tab_tip_bg) {
                                @Override
                                public void onReset(boolean dismiss) {
                                    Logger.d(TAG, "GooViewListener.onReset:" + dismiss);
                                }

                                @Override
                                public void onDisappear(PointF bubbleCenter) {
                                    Logger.d(TAG, "GooViewListener.onDisappear:" + bubbleCenter);
                                    // do something when bubbleView is removed
                                    MapScriptable table = new MapScriptable();
                                    table.put("page_name", pName);
                                    table.put("page_url", pageUrl);
                                    Logger.d(TAG, "page_name =" + pName);
                                    Logger.d(TAG, "page_url =" + pageUrl);
                                    AppFactory.instance().triggerEvent(MainContainerActivity.this,
                                            "event_send_drag_tab_count",
                                            table);
                                }

                                // A gesture that ends less than DEFAULT_SHIFT_LIMIT from its start
                                // counts as a tap on the badge and is turned into a click on its
                                // parent. For example, down at (100,100) and last move at
                                // (106,108) give sqrt(36+64) = 10, not below 10, so there is no
                                // click. A move to (103,104) gives 5 and clicks. Every event is
                                // still passed to the base listener.
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    int action = event.getAction();
                                    switch (action) {
                                        case MotionEvent.ACTION_DOWN:
                                            mStartX = event.getX();
                                            mStartY = event.getY();
                                            mShift = 0;
                                            break;
                                        case MotionEvent.ACTION_MOVE:
                                            // Only moves update the distance. A tap with no
                                            // ACTION_MOVE keeps the 0 set on down and counts as a
                                            // click.
                                            mShift = Math.sqrt(Math.pow(Math.abs(event.getX() - mStartX), 2)
                                                    + Math.pow(Math.abs(event.getY() - mStartY), 2));
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            Logger.d(TAG, "display = " + mShift);
                                            if (mShift < DEFAULT_SHIFT_LIMIT) {
                                                if (parent != null) {
                                                    Logger.d(TAG, "触摸位移足够小，认为点击了未读消息红点");
                                                    MainContainerActivity.this.onClick(parent);
                                                } else {
                                                    Logger.i(TAG, "未找到该未读消息textview对应的parent");
                                                }
                                            }
                                            break;
                                    }
                                    return super.onTouch(v, event);
                                }
                            };

                            // 添加进列表中
                            element.setOnTouchListener(gooViewListener);
                            msgCountGooViewListenerMap.put(tabItemInfo.getCurrentUrl(), gooViewListener);
                        }
                    }
                }
            }
        } else {
            element.setOnTouchListener(null);
        }
        Logger.d(TAG, "element.setOnTouchListener(gooViewListener)");
    }

    /**
     * Compared with raw MotionEvent coordinates, so the limit is in pixels, not dp.
     */
    private static final int DEFAULT_SHIFT_LIMIT = 10;

    /**
     * Sizes and places a badge. When IsWork() is false, defaults apply: a text badge is 18 dp high
     * and as wide as the trimmed text plus 10 dp, never narrower than its height; an empty badge
     * is a 10 dp dot. When IsWork() is true, size, margins, colour and font size come from the
     * status. Height is capped at the tab bar height in both cases.
     */
    private void setTipBackground(TextView element, BadgetStatus badgetStatus) {
        if (badgetStatus != null) {
            float width, height, top = 0, right = 0, fontSize;
            int color;
            String tabmessage = badgetStatus.getMessage();
            // 默认色值
            fontSize = Tools.pxToDip(this, element.getTextSize());
            color = getResources().getColor(R.color.skin_maincomponent_tab_tip_bg);
            // 默认tabbar高度
            int maxHeight;
            // Before the first layout pass the bar has no measured height, so 52 dp stands in as
            // the cap.
            if (mfootContainer.getMeasuredHeight() > 0) {
                maxHeight = mfootContainer.getMeasuredHeight();
            } else {
                maxHeight = Tools.dipToPx(this, DEFAULT_TAB_BAR_HEIGHT);
            }

            if (!badgetStatus.IsWork()) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // 设置默认字体
                fontSize = MainContainerActivityHelper.dealWithFontSize(fontSize);
                paint.setTextSize(Tools.dipToPx(this, fontSize));
                // 有消息和无消息显示的红点不一样
                if (tabmessage != null && tabmessage.trim().length() > 0) {
                    // 默认高度
                    height = Tools.dipToPx(this, 18);
                    // 根据是否有消息，如果有消息，就要动态计算自己的宽度了
                    // 后面得字符串显示长度
                    float length = paint.measureText(tabmessage.trim());
                    // For example, text measured at 8 dp wide gives 18 dp, which max() keeps at
                    // the 18 dp height, so one or two narrow digits stay round.
                    width = length + Tools.dipToPx(this, 10);
                    width = Math.max(width, height);
                } else {
                    // A message that is null or only whitespace gets a plain 10 dp dot.
                    width = Tools.dipToPx(this, 10);
                    height = Tools.dipToPx(this, 10);
                }
                // right 使用比例关系
                right = (int) (mTabItemWidth * 0.4f - width);

                if (height > maxHeight) {
                    height = maxHeight;
                }

                if (right <= 0) {
                    right = Tools.dipToPx(this, 2);
                }
                // 顶部距离
                if (top + height > maxHeight) {
                    top = (maxHeight - height) / 3;
                }
            } else {
                width = Tools.dipToPx(this, badgetStatus.getBgOvalWidth());
                height = Tools.dipToPx(this, badgetStatus.getBgOvalHeight());
                top = Tools.dipToPx(this, badgetStatus.getBgMarginTop());
                right = Tools.dipToPx(this, badgetStatus.getBgMarginRight());
                color = badgetStatus.getBgColor();
                fontSize = MainContainerActivityHelper.dealWithFontSize(badgetStatus.getTextSize());
                if (height > maxHeight) {
                    height = maxHeight;
                }
            }
            // 需要将dp的大小转为px
            element.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);

            int flag;
            // "5" gives a large circle, "12" a rounded rectangle, and a blank message a small dot.
            // The length test uses the untrimmed text, so " 5" counts as two characters.
            if (tabmessage != null && tabmessage.trim().length() > 0) {
                if (tabmessage.length() > 1) {
                    flag = FLAG_ROUNDED_RECTANGLE;
                } else {
                    flag = FLAG_LARGE_CIRCLE;
                }
            } else {
                flag = FLAG_SMALL_CIRCLE;
            }
            // The float sizes are truncated to whole pixels for the bitmap.
            Bitmap bkBitmap = getBgBitmap((int) width, (int) height, color, flag);
            if (bkBitmap != null) {
                Drawable drawable = new BitmapDrawable(bkBitmap);
                element.setBackgroundDrawable(drawable);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // 如果有消息，文字就不贴边了
            if (tabmessage != null && tabmessage.trim().length() > 0) {
                // The left margin starts at the tab's horizontal centre plus 8 dp for a text badge
                // or 5 dp for a dot. For example, a 270 px tab at density 3 gives 135 + 24 = 159
                // px. The top margin is the computed top.
                layoutParams.setMargins((mTabItemWidth / 2) + Tools.dipToPx(this, 8.0F),
                        (int) top, 0, 0);
            } else {
                layoutParams.setMargins(
                        (mTabItemWidth / 2) + Tools.dipToPx(this, DEFAULT_SMALL_RADIUS), (int) top, 0, 0);
            }

            // Fixes the view to the bitmap size so the background is not stretched.
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            element.setLayoutParams(layoutParams);
        }
    }

    /**
     * The two-argument callback does nothing; badge updates are handled through the three-argument
     * form below.
     */
    @Override
    public void onChange(String pageName, BadgetStatus status) {

    }

    /**
     * Packs the change into a BADGE_CHANGE message so dealWithIcon runs on the handler's thread.
     * The PageUri is taken from the map under key_handler_badget_change_event_param_pageUri only
     * when it is present and of that type.
     */
    @Override
    public void onChange(String pageName, BadgetStatus status, Map<String, Object> map) {
        PageUri uri = null;
        if (map != null && !map.isEmpty()) {
            Object object = map.get("key_handler_badget_change_event_param_pageUri");
            if (object != null && (object instanceof PageUri)) {
                uri = (PageUri) object;
            }
        }
        Message message = new Message();
        message.what = BADGE_CHANGE;
        Bundle bundle = new Bundle();
        bundle.putString("pageName", pageName);
        bundle.putParcelable("status", status);
        message.setData(bundle);
        if (uri != null) {
            message.obj = uri;
        }

        handler.sendMessage(message);
    }

    /**
     * Draws the current badge state at once, then registers this activity for changes under the
     * page name. Components that are not IBadget are skipped.
     */
    private void getAndRegiterBadget(PageUri uri) {
        IBadget badget = getIBadget(uri);
        if (badget != null) {
            String pageName = uri.getPageName();
            BadgetStatus status = badget.queryBadget(pageName);
            dealWithIcon(uri, pageName, status);
            LogHandler.i(TAG, "注册角标监听事件 pageName=" + pageName + " 组件id 是 " + uri.getPlugin());
            badget.registerBadgetChange(pageName, MainContainerActivity.this);
        }
    }

    /**
     * Resolves the badge component from the URI's plugin id; a null uri gives null.
     */
    private IBadget getIBadget(PageUri uri) {
        String comId;
        IBadget iBadget = null;
        if (uri != null) {
            comId = uri.getPlugin();
            iBadget = getIBadget(comId);
        }
        return iBadget;
    }

    /**
     * Returns null when the id names no component or one that does not implement IBadget;
     * instanceof is false for null, so no separate null check is needed.
     */
    private IBadget getIBadget(String comId) {
        ComponentBase base = AppFactory.instance().getComponent(comId);
        boolean isOk = (base instanceof IBadget);
        LogHandler.i(TAG, "通过组件ID " + comId + " 获取组件，并判断当前组件是否是 IBadget 是否= " + isOk);
        return isOk ? (IBadget) base : null;
    }

    private void clearAll() {
        // Listeners in the removed map entries are dropped as well, so openAnimationForTipTab
        // creates new ones after a rebuild.
        mTabItemInfoList.clear();
        mTabTextViewList.clear();
        mTabImageViewList.clear();
        msgCountMap.clear();
        msgCountPageUriMap.clear();
        msgCountGooViewListenerMap.clear();
        // Only inflated cells are removed; cells declared in the layout stay and are rebound by
        // initComponent.
        if (mLayoutScheduler.dynamicInsertCell()) {
            mfootContainer.removeAllViews();
        }
    }

    /**
     * 将当前上下文保存到主组件
     */
    private void saveContext() {
        // Does nothing when no main component is registered.
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent(
                "com.nd.smartcan.appfactory.main_component");
        if (mainComponent != null) {
            mainComponent.saveContext(MainContainerActivity.this);
            LogHandler.i(TAG, "save MainContainerActivity context");
        }
    }

    /**
     * 通知主组件释放保存的上下文
     */
    private void destroyContext() {
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent(
                "com.nd.smartcan.appfactory.main_component");
        if (mainComponent != null) {
            mainComponent.destroyContext();
            LogHandler.i(TAG, "destroy MainContainerActivity context");

        }
    }

    /**
     * 获取组件配置属性，应用样式资源id，若配置属性值无效，应用外部属性。
     */
    private void applyExternalProperties() {
        // A valid tabbar_item_text_color replaces the colour state list with one colour. A valid
        // selected colour alone also collapses the normal colours, to the list's default colour or
        // to black when the list is already null. Parse failures are printed and leave earlier
        // values.
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent(
                "com.nd.smartcan.appfactory.main_component");
        if (mainComponent != null) {
            String textNormalColor = mainComponent.getProperty("tabbar_item_text_color");
            LogHandler.i(TAG, "textNormalColor = " + textNormalColor);
            if (!TextUtils.isEmpty(textNormalColor)) {
                try {
                    mNormalColor = MainComponentUtils.getColorFromHex(textNormalColor);
                    mNormalColorStateList = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String textPressColor = mainComponent.getProperty("tabbar_item_selected_text_color");
            LogHandler.i(TAG, "textPressColor = " + textPressColor);
            if (!TextUtils.isEmpty(textPressColor)) {
                try {
                    mPressColor = MainComponentUtils.getColorFromHex(textPressColor);
                    if (TextUtils.isEmpty(textNormalColor)) {
                        mNormalColor = mNormalColorStateList == null ? getResources().getColor(android.R.color.black)
                                :mNormalColorStateList.getDefaultColor();
                        mNormalColorStateList = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Background priority: a configured drawable, then a configured hex colour, then the
            // bundled tab bar drawable. Only the drawables are registered with the skin.
            Drawable bgImage = null;
            int id = 0;
            IConfigBean bean = mainComponent.getComponentConfigBean();
            if (bean != null) {
                String path = bean.getProperty("tabbar_background_image_android", null);
                if (path != null && path.trim().length() > 0) {
                    id = ProtocolUtils.getDrawableId(this, path);
                    if (id > 0) {
                        bgImage = getResources().getDrawable(id);
                    }
                }
            }
            if (bgImage != null) {
                // setBackground exists from API 16; older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mfootContainer.setBackground(bgImage);
                }
                else{
                    mfootContainer.setBackgroundDrawable(bgImage);
                }
                if (mSkin != null && id != 0) {
                    mSkin.addSkinChangeableView(this, mfootContainer, "background", id);
                }
            } else {
                String tabBgColor = mainComponent.getProperty("tabbar_background_color");
                LogHandler.i(TAG, "tabBgColor = " + tabBgColor);
                if (!TextUtils.isEmpty(tabBgColor)) {
                    try {
                        mTabBgColor = MainComponentUtils.getColorFromHex(tabBgColor);
                        mfootContainer.setBackgroundColor(mTabBgColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mfootContainer.setBackgroundResource(R.drawable.com_nd_smartcan_appfactory_main_component_tabbar_background_image_android);
                    if (mSkin != null) {
                        mSkin.addSkinChangeableView(this, mfootContainer, "background",
                                R.drawable.com_nd_smartcan_appfactory_main_component_tabbar_background_image_android);
                    }
                }
            }
        }

    }

    /**
     * Returns false for an empty tab list, and once after a not-switch tab click, clearing that
     * flag. Otherwise each tab's PageUri is compared with the given uri through PageUri.equal,
     * skipping tabs without a URL. getItemPosition calls this too and can therefore also consume
     * the flag.
     */
    @Override
    public boolean hasTabPage(String uri) {
        Logger.i(TAG, "判断框架页面中是否含有该tab页面， uri = " + uri);
        if (mTabItemInfoList == null || mTabItemInfoList.isEmpty()) {
            Logger.w(TAG, "tab信息集合为空，无法gopage");
            return false;
        }
        if (mNotSwitchTab) {
            mNotSwitchTab = false;
            Logger.i(TAG, "该tab页面不做切换，直接跳转二级页面");
            return false;
        }
        for (int i = 0; i < mTabItemInfoList.size(); i++) {
            if (mTabItemInfoList.get(i).getCurrentUrl() == null) {
                continue;
            }
            PageUri pageUri = mTabItemInfoList.get(i).getCurrentUrl();
            if (pageUri.equal(new PageUri(uri))) {
                Logger.i(TAG, "框架页面中含有该tab页面");
                return true;
            }
        }

        Logger.w(TAG, "框架页面中不含有该tab页面，无法gopage");
        return false;
    }

    /**
     * A uri equal to the last started tab URL is ignored. If no tab matches, index stays 0 and tab
     * 0 is opened through the same path as a click.
     */
    @Override
    public void goTabPage(String uri) {
        Logger.i(TAG, "通过应用工厂gopage方式进行tab页面跳转， uri = " + uri);
        if (!TextUtils.isEmpty(mLastTagUri) && TextUtils.equals(mLastTagUri, uri)) {
            Logger.w(TAG, "新旧uri相同，不做处理");
            return;
        }
        int index = INDEX_0;
        for (int i = 0; i < mTabItemInfoList.size(); i++) {
            PageUri uri2 = mTabItemInfoList.get(i).getCurrentUrl();
            if (uri2 != null && uri2.equal(new PageUri(uri))) {
                index = i;
                break;
            }
        }
        goNewTabPage(index);
    }

    @Override
    public CATEGORY getCategory() {
        return CATEGORY.DEFAULT;
    }

    @Override
    public Map<String, Object> getContainAttributes() {
        return null;
    }

    /**
     * 设置顶部状态栏颜色
     */
    private void setStatusBarColor(String acId) {
        // Nothing happens below API 21 or when set_status_bar_color is off. Otherwise a child
        // implementing IStatusBarInterface supplies the colour for both the main layout background
        // and the window status bar. Any other child gets a transparent layout and a black status
        // bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LogHandler.d(TAG, "当前API版本小于21，不做状态栏改色处理");
            return;
        }
        // 读取配置文件读取状态栏改色设置是否生效。
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent(
                "com.nd.smartcan.appfactory.main_component");
        if (mainComponent != null) {
            boolean isOpenSetStatusBarColor = mainComponent.getComponentConfigBean().getPropertyBool(
                    "set_status_bar_color", false);
            if (!isOpenSetStatusBarColor) {
                LogHandler.d(TAG, "未打开状态栏改色开关");
                return;
            }
            Activity currentAc = getLocalActivityManager().getActivity(acId);
            boolean isShould = (currentAc instanceof IStatusBarInterface);
            LogHandler.d(TAG, "设置状态栏颜色, the class is "
                    + (currentAc != null ? currentAc.getLocalClassName() : "currentAc is null") + ", 是否实现了接口 : "
                    + isShould);
            RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
            if (isShould) {
                IStatusBarInterface imp = (IStatusBarInterface) currentAc;
                // An exception from the child's colour getter is logged, and the layout may keep a
                // colour set before the failure.
                try {
                    mainLayout.setBackgroundColor(imp.getStatusBarColor());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(imp.getStatusBarColor());
                    }
                } catch (Exception e) {
                    LogHandler.e(TAG, "设置状态栏颜色出现异常 " + e.getMessage());
                }
            } else {
                mainLayout.setBackgroundColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.BLACK);
                }
            }
        }
    }

    // 获取tab栏视图
    @Override
    public View getTabBar() {
        // The footer row doubles as the tab bar reported to the framework.
        return mfootContainer;
    }

    @Override
    public IItemInfo getItemPosition(String uri) {
        IItemInfo info = null;
        if (TextUtils.isEmpty(uri)) {
            Logger.w(TAG, "getItemPosition: uri 不可为空");
        } else if (!hasTabPage(uri)) {
            Logger.w(TAG, "getItemPosition: 框架页面中不含有该tab页面");
        } else {
            View tabBar = getTabBar();
            int tabNum = mTabItemInfoList.size();
            int tabIndex;
            try {
                tabIndex = getCurIndex(URLEncoder.encode(uri, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                Logger.w(TAG, "getItemPosition UnsupportedEncodingException: " + e.getMessage());
                return info;
            }
            Logger.i(TAG, "current tabIndex: " + tabIndex);
            info = calculateTabItemArea(tabNum, tabIndex, tabBar);
        }
        return info;
    }

    // 获取当前tab栏的位置
    @Override
    public ItemDirection getTabPosition() {
        // Uses the bar's layout bounds, which are relative to its parent, and compares them with
        // the display size.
        ItemDirection direction;
        View tabBar = getTabBar();
        if (tabBar == null) {
            Logger.i(TAG, "getViewPosition: view is null");
            direction = null;
        } else {
            direction = calculateTabPosition(tabBar.getTop(), tabBar.getBottom(), tabBar.getLeft(), tabBar.getRight());
        }

        return direction;
    }

    /**
     * A bar taller than wide is vertical: it is RIGHT if the space to its left exceeds the space
     * to its right, else LEFT. Otherwise it is BOTTOM if more space lies above than below, else
     * TOP. For example, on a 1920 px screen a bar from 1764 to 1920 has 1764 above and 0 below, so
     * it is BOTTOM.
     */
    public ItemDirection calculateTabPosition(int top, int bottom, int left, int right) {
        int height = bottom - top;
        int width = right - left;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ItemDirection direction;
        if (dm == null) {
            Logger.i(TAG, "getViewPosition: 获取屏幕尺寸失败");
            direction = null;
        } else {
            int windowHeight = dm.heightPixels;
            int windowWidth = dm.widthPixels;

            if (height > width) {
                if (left > (windowWidth - right)) {
                    direction = ItemDirection.RIGHT;
                } else {
                    direction = ItemDirection.LEFT;
                }
            } else {
                if (top > (windowHeight - bottom)) {
                    direction = ItemDirection.BOTTOM;
                } else {
                    direction = ItemDirection.TOP;
                }
            }
        }
        return direction;
    }

    /**
     * Splits the bar width evenly and steps along x, treating the bar as horizontal. For example,
     * a bar from 0 to 1080 with 4 tabs and index 2 gives width 270, x 540, y at the bar top and
     * the full bar height. A null direction is logged but still passed into the result.
     */
    public IItemInfo calculateTabItemArea(int tabNum, int tabIndex, View tabBar) {
        IItemInfoImp imp = null;
        if (tabBar == null) {
            Logger.w(TAG, "calculateTabViewArea: 无法获取底部tab栏");
        } else if (tabNum <= 0) {
            Logger.w(TAG, "calculateTabViewArea invalid tabnum: " + tabNum);
        } else {
            int tabLeft = tabBar.getLeft();
            int tabTop = tabBar.getTop();
            int tabRight = tabBar.getRight();
            int tabBottom = tabBar.getBottom();

            ItemDirection direction = calculateTabPosition(tabTop, tabBottom, tabLeft, tabRight);
            if (direction == null) {
                Logger.w(TAG, "calculateTabItemArea:获取位置信息失败");
            }

            int height = tabBottom - tabTop;
            // Integer division drops the remainder, so with 1080 px and 7 tabs each item is 154 px
            // wide.
            int width = (tabRight - tabLeft) / tabNum;
            int positionX = tabLeft + width * tabIndex;
            int positionY = tabTop;

            imp = new IItemInfoImp(direction, positionX, positionY, height, width);
        }
        return imp;
    }

}
