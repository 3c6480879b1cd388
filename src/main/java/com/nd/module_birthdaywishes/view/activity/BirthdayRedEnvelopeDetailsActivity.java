/*
 * Screen that shows the details of a birthday red envelope, taken from a BirthdayWishesSurprise
 * passed in the launching intent. start packs the surprise into the intent. onCreate sets the
 * layout and then runs the status bar, toolbar, view and data setup in that order. initData fills
 * in the wishes and amount from the surprise's bonus and asks the presenter to load the current
 * user. The presenter reports back through setUser, which shows the avatar and the sender name.
 * onDestroy unsubscribes the presenter.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.presenter.impl.RedEnvelopeDetailsPresenterImpl;
import com.nd.module_birthdaywishes.presenter.RedEnvelopeDetailsPresenter;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;
import com.nd.module_birthdaywishes.sdk.date.UserUtils;
import com.nd.module_birthdaywishes.view.utils.RedEnvelopeHelper;
import com.nd.module_birthdaywishes.view.utils.SystemBarTintManager;
import com.nd.smartcan.accountclient.core.User;

/**
 * 生日红包详情页面
 */
public class BirthdayRedEnvelopeDetailsActivity extends BaseBirthdayWishesActivity implements RedEnvelopeDetailsPresenter.DetailsView {
    /**
     * Extra key under which start stores the surprise and initData reads it back.
     */
    private static final String EXTRAL_SURPRISE = "ext_surprise";
    // 祝福语
    private TextView mWishesView;
    // 金额
    private TextView mAmountView;
    //金额后面的
    private TextView mTvAmountUnit;
    // 发件人
    private TextView mTvSenderName;
    // 红包待拆
    private TextView mTvUnopened;

    // 头像
    private ImageView mImagAvatar;
    private RedEnvelopeDetailsPresenter mPresenter;

    /**
     * The flags reuse an existing instance of this screen in the task, clearing the activities
     * above it, instead of stacking a new one. The surprise travels as a Parcelable extra.
     */
    public static void start(Context context, BirthdayWishesSurprise surprise) {
        Intent intent = new Intent(context, BirthdayRedEnvelopeDetailsActivity.class);
        intent.putExtra(EXTRAL_SURPRISE, surprise);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The module style is applied after the base theme, so its attributes take precedence.
     */
    @Override
    public void initTheme() {
        super.initTheme();
        setTheme(R.style.BirthdayRedEnvelopeDetailsActivityStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_redpacket_details);
        initStatusBar();
        initToolBar();
        // initViews must run before initData, because initData writes to the views found there and
        // uses the presenter created there.
        initViews();
        initData();
    }

    private void initViews() {
        mWishesView = (TextView) findViewById(R.id.tv_wishes);
        mAmountView = (TextView) findViewById(R.id.tv_total_amount);
        mTvAmountUnit = (TextView) findViewById(R.id.tv_amount_unit);
        mTvSenderName = (TextView) findViewById(R.id.tv_sender);
        mImagAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvUnopened = (TextView) findViewById(R.id.tv_redpacket_unopened);
        // The presenter gets this activity as its DetailsView, so results from loadCurrentUser
        // come back through setUser.
        mPresenter = new RedEnvelopeDetailsPresenterImpl(BirthdayRedEnvelopeDetailsActivity.this);

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Unlike the null cases, a missing extra keeps the screen open with the layout's initial
        // contents.
        if (!intent.hasExtra(EXTRAL_SURPRISE)) {
            return;
        }
        BirthdayWishesSurprise surprise = intent.getParcelableExtra(EXTRAL_SURPRISE);
        // All the displayed values come from the bonus, so a break anywhere in the chain from
        // surprise to content to bonus closes the screen.
        if (surprise == null || surprise.getContent() == null || surprise.getContent().getBonus() == null) {
            finish();
            return;
        }
        // The user load starts before the texts are set, and the sender name and avatar arrive
        // later through setUser.
        mPresenter.loadCurrentUser();

        String wishes = surprise.getContent().getBonus().getRemark();
        String totalAmount = surprise.getContent().getBonus().getAmount();

        // A null or empty value shows as blank text; for example, a null remark sets "".
        if (TextUtils.isEmpty(wishes)) {
            mWishesView.setText("");
        } else {
            mWishesView.setText(wishes);
        }

        if (TextUtils.isEmpty(totalAmount)) {
            mAmountView.setText("");
        } else {
            mAmountView.setText(totalAmount);
        }

        // The unit label always comes from the RedEnvelopeHelper constant, whatever the amount.
        mTvAmountUnit.setText(RedEnvelopeHelper.ND_EMONEY_NAME);
        mTvUnopened.setVisibility(View.VISIBLE);

    }

    /**
     * 初始化状态栏透明
     */
    private void initStatusBar() {
        // Only on API 19 exactly, the status bar is made translucent and tinted with the toolbar
        // background color; other versions keep the window as it is.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.birthdaywishes_redenvelope_details_toolbar_bg_color));
            tintManager.setStatusBarTintEnabled(true);
        }

    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar, no support action bar is set and no back button appears.
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true); // show Back button
                ab.setDisplayShowTitleEnabled(false);//hide the default title
            }

            toolbar.setTitle(R.string.birthdaywishes_redenvelope_netdragon_redpacket);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button closes the screen; the call still falls through to super, whose result
            // is returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUser(User user) {
        // A null user leaves the avatar and sender views untouched.
        if (user != null) {
            ImageLoaderUtils2.displayUserAvatar(String.valueOf(user.getUid()), mImagAvatar);
            String userName = UserUtils.getDisplayName(user);
            if (!TextUtils.isEmpty(userName)) {
                // The display name is preferred, and the uid's string form is the fallback when
                // the name is empty.
                mTvSenderName.setText(getString(R.string.birthdaywishes_redenvelope_owner, userName));
            } else if (!TextUtils.isEmpty(String.valueOf(user.getUid()))) {
                mTvSenderName.setText(getString(R.string.birthdaywishes_redenvelope_owner, String.valueOf(user.getUid())));
            }
        }
    }

    public void pending() {

    }

    public void cleanPending() {

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before the base teardown ends the presenter's work tied to this screen.
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
