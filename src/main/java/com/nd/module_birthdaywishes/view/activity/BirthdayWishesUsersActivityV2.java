/*
 * Shows the birthday-wishes screen: a staggered grid of users under a header with the solar date,
 * an optional lunar date and a tip banner, filled by a UsersPresenter through the UsersView
 * callbacks toast, loading and setData. Loading is deferred: onPostCreate posts mInitCallback to
 * the UI handler 10 ms later, and that callback creates the presenter and asks it for users. A
 * video-bless event on the EventBus stores the chosen user and opens the video recorder.
 * onActivityResult then sends the recorded video to that user and clears it. onDestroy removes the
 * pending callback, unregisters the receiver and releases the adapter and presenter.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.presenter2.UsersPresenterImpl;
import com.nd.module_birthdaywishes.presenter.UsersPresenter;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.sdk.date.LunarDateUtils;
import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesUsersHolderAdapterV2;
import com.nd.module_birthdaywishes.view.utils.CommonUtils;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.module_birthdaywishes.view.widget.BirthdayWishesBlessTip;
import com.nd.module_birthdaywishes.view.widget.BirthdayWishesGridItemDividerDecoration;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 生日祝福-主界面
 */
public class BirthdayWishesUsersActivityV2 extends BaseBirthdayWishesActivity implements UsersPresenter.UsersView {

    /**
     * 视频录制界面需要的requestCode
     */
    public static final int REQUEST_CODE_GET_VIDEO_INFO = 101;

    /**
     * Action that mVideoBlessReceiver is registered for; data posted with it has to be a
     * BirthdayWishesUser.
     */
    public static final String ACTION_VIDEO_BLESS = "aciton_video_bless";

    private RecyclerView mRvBirthdayUsers;
    private TextView mTvDate, mTvLunar;
    private BirthdayWishesBlessTip mBirthdayWishesBlessTip;
    private BirthdayWishesUsersHolderAdapterV2 mAdapter;
    private ProgressBar mPbLoading;

    /**
     * User picked for a video bless. The receiver sets it before starting the recorder, and
     * onActivityResult reads and clears it; it is null when no bless is pending.
     */
    private BirthdayWishesUser mCurBirthdayWishesUser;

    /**
     * Created only in initComponentValue, so it is still null if the activity is destroyed before
     * the delayed callback runs; onDestroy checks for that.
     */
    private UsersPresenter mPresenter;

    public BirthdayWishesUsersActivityV2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化界面控件
     */
    private void initComponent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.birthdaywishes_title);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, hence the guard before enabling the up arrow that
        // onOptionsItemSelected handles.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mTvDate = (TextView) findViewById(R.id.header_text_date);
        mTvLunar = (TextView) findViewById(R.id.header_text_lunar);
        mBirthdayWishesBlessTip = (BirthdayWishesBlessTip) findViewById(R.id.layout_tip);
        mRvBirthdayUsers = (RecyclerView) findViewById(R.id.rv_birthday_users);

        // Screens with a diagonal of 5 inches or more get three columns, otherwise two; the
        // adapter flag is set to match the column count.
        if (show3Row()) {
            mRvBirthdayUsers.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            mAdapter = new BirthdayWishesUsersHolderAdapterV2(true);
        } else {
            mRvBirthdayUsers.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            mAdapter = new BirthdayWishesUsersHolderAdapterV2(false);
        }
        mRvBirthdayUsers.addItemDecoration(new BirthdayWishesGridItemDividerDecoration(BirthdayWishesUsersActivityV2.this, 1, R.color.birthdaywishes_activity_main_title_divider_color));
        mRvBirthdayUsers.setAdapter(mAdapter);
        // The lunar line is kept only for a Chinese UI language; otherwise it is hidden and the
        // solar date is centred vertically in the header.
        if (!CommonUtils.isChineseLanguage()) {
            mTvLunar.setVisibility(View.GONE);
            mTvDate.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * 初始化事件及业务逻辑
     */
    private void initEvent() {
        // Paired with unregisterEvent in onDestroy, so the receiver lives exactly as long as the
        // activity.
        registerEvent();
        mBirthdayWishesBlessTip.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void toast(String msgTip) {
        Toast.makeText(this, msgTip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setData(final BirthdayWishesUsers items, boolean requestByNet) {
        // parseDate skips a null update time, so the header then keeps whatever text it already
        // had.
        parseDate(items.getUpdate_time());
        if (TextUtils.isEmpty(items.getTip())) {
            mBirthdayWishesBlessTip.setVisibility(View.GONE);
        } else {
            mBirthdayWishesBlessTip.setVisibility(View.VISIBLE);
            mBirthdayWishesBlessTip.setData(items.getTip(), true);
        }
        // The empty-list toast is limited to results fetched from the network, so an empty cached
        // result stays silent; the adapter is given the list either way.
        if (requestByNet && items.getItems().isEmpty()) {
            toast(getString(R.string.birthdaywishes_get_birthday_users_empty));
        }
        mAdapter.setData(items.getItems(), true, true);
    }

    @Override
    public void loading(boolean isLoading) {
        if (isLoading) {
            // The visibility checks skip redundant setVisibility calls, so repeated loading(true)
            // or loading(false) calls are harmless.
            if (mPbLoading.getVisibility() != View.VISIBLE) {
                mPbLoading.setVisibility(View.VISIBLE);
            }
        } else {
            if (View.GONE != mPbLoading.getVisibility()) {
                mPbLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_birthday_new);

        initComponent();
        initEvent();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Loading is started from a runnable posted 10 ms later on the UI handler rather than
        // here; onDestroy removes it so a still-pending run is dropped after destruction.
        AppFactory.instance().getUiHandler().postDelayed(mInitCallback, 10);
    }

    private Runnable mInitCallback = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            initComponentValue();
        }
    };

    /**
     * 初始化界面元素数据
     */
    protected void initComponentValue() {
        // The presenter gets this activity as its UsersView, and this is passed again to
        // loadUsers.
        mPresenter = new UsersPresenterImpl(this);
        mPresenter.loadUsers(this);
    }

    /**
     * 解析服务器下发的时间
     */
    private void parseDate(Date update_time) {
        if (update_time != null) {
            try {
                Calendar today = Calendar.getInstance();
                // The server instant is copied into a Calendar so the same moment feeds both the
                // formatted solar date and LunarDateUtils.
                today.setTimeInMillis(update_time.getTime());
                // The pattern comes from a string resource and is applied with the default locale.
                SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.birthdaywishes_month_day_ex), Locale.getDefault());
                mTvDate.setText(sdf.format(today.getTime()));
                mTvLunar.setText(LunarDateUtils.getLunarDate(BirthdayWishesUsersActivityV2.this, today));
            } catch (Exception e) {
                Log.i("Morgan", "BirthdayWishesUsersActivityV2  :: parseDate error", e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The up arrow finishes the activity; every item is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the recorder request started by mVideoBlessReceiver are
        // handled; a cancelled recording leaves the pending user set until the next bless event
        // overwrites it.
        if ((resultCode == RESULT_OK) && (requestCode == REQUEST_CODE_GET_VIDEO_INFO)) {
            // Without a pending user there is no recipient, so the returned video is not sent.
            if (data != null && mCurBirthdayWishesUser != null) {
                VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
                if (videoInfo != null) {
                    // The returned flag alone chooses between the success toast and the failure
                    // toast.
                    boolean isSuccess = BirthdayWishesComponent.triggerEventVideoImMessagePost(BirthdayWishesUsersActivityV2.this, mCurBirthdayWishesUser.getUser_id(), videoInfo);
                    if (isSuccess) {
                        ToastUtil.display(BirthdayWishesUsersActivityV2.this, R.string.birthdaywishes_bless_success);
                    } else {
                        ToastUtil.display(BirthdayWishesUsersActivityV2.this, R.string.birthdaywishes_bless_fail);
                    }
                }
            }
            // Cleared after every OK result for this request, even when the intent or video info
            // was missing, so a later result cannot reuse a stale recipient.
            mCurBirthdayWishesUser = null;
        }
    }

    private EventReceiver mVideoBlessReceiver = new EventReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onEvent(String action, Object data) {
            // Events for any other action are ignored, and so is a null payload.
            if (action.equals(ACTION_VIDEO_BLESS)) {
                if (data != null){
                    // The user is kept here because onActivityResult needs it to address the video
                    // message. data must be a BirthdayWishesUser, or the cast throws
                    // ClassCastException.
                    mCurBirthdayWishesUser = (BirthdayWishesUser)data;
                    // Recorder set up at 480 by 360, with video duration bounded between a minimum
                    // of 3 and a maximum of 60; the result comes back to onActivityResult under
                    // REQUEST_CODE_GET_VIDEO_INFO.
                    RecorderOption recorderOption = new RecorderOption(480, 360);
                    recorderOption.setMaxVideoDuration(60);
                    recorderOption.setMinVideoDuration(3);
                    MediaRecorderFactory.toRecordVideoActivity(BirthdayWishesUsersActivityV2.this, recorderOption, REQUEST_CODE_GET_VIDEO_INFO);
                }
            }
        }
    };

    public void registerEvent(){
        EventBus.registerReceiver(mVideoBlessReceiver, ACTION_VIDEO_BLESS);
    }

    public void unregisterEvent(){
        EventBus.unregisterReceiver(mVideoBlessReceiver);
    }

    @Override
    protected void onDestroy() {
        // The pending init callback is removed first so a presenter is not created after teardown;
        // the adapter and presenter are null-checked because the callback may never have run.
        AppFactory.instance().getUiHandler().removeCallbacks(mInitCallback);
        unregisterEvent();
        if (mAdapter != null){
            mAdapter.onDestroy();
        }
        if (mPresenter != null){
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 检测屏幕是否不小于5英吋
     */
    private boolean show3Row(){
        // getRealSize gives the full pixel size of the display, and each side is divided by its
        // dpi to get inches before taking the diagonal. For example, 1080 by 1920 at 440 dpi gives
        // 2.45 and 4.36 inches and a diagonal of about 5.01, so three columns. 720 by 1280 at 320
        // dpi gives 2.25 and 4.0 inches and about 4.59, so two columns.
        Point size = new Point();
        Display display = this.getWindowManager().getDefaultDisplay();
        display.getRealSize(size);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double x = Math.pow(size.x / dm.xdpi, 2);
        double y = Math.pow(size.y / dm.ydpi, 2);
        double inches = Math.sqrt(x + y);
        if (inches >= 5d) {
            return true;
        }
        return false;
    }

}
