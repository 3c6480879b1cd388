/*
 * Shows the screen seen after an order is paid: the event time range and address, a privacy setup
 * button, a link to the order list, and an optional share action. The launching intent supplies
 * the order id, goods id and, sometimes, the detail object. When the detail object is absent,
 * LoadFoShiDetailTask is run with FoShiDetailCallback through StoreUtils.executeWithCallback. The
 * detail field mProductInfo gates both the time and address display and the share action. A
 * successful privacy setup reported back through onActivityResult hides the privacy button.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.SocialShareUtils;
import utils.UrlUtils;

public class FoShiOrderPaySuccessActivity extends NewStoreBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key that controls the privacy button; when the extra is absent it defaults to
     * true and the button stays visible, and only an explicit false hides it.
     */
    public static final String IntentNeedSecretSet = "privacy_setting_success";
    /**
     * Request code for the privacy screen; onActivityResult reacts only to this code combined with
     * RESULT_OK.
     */
    private final int RequestCodePrivacySetting = 10;
    /**
     * Stays null unless sharing is allowed and a share URL template is configured, so every use
     * must check it for null.
     */
    MenuItem mShareMenuItem;
    FoShiDetailInfo mProductInfo;
    String mGoodId;
    private Button mBtnPrivacy;
    private TextView mTvPlayTime;
    private TextView mTvPlayAddress;
    private String mOrderId;
    /**
     * 我的佛事 按钮
     */
    private TextView mGotoMyfoshi;
    /**
     * Filled from the product name in displayFoShiDetailInfo; it is still null if privacy setup is
     * opened before the detail has been shown.
     */
    private String mOrderName;

    public FoShiOrderPaySuccessActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foshi_activity_order_pay_success);
        // Order matters: initData hides mBtnPrivacy and may fill the text views, so initView must
        // run first.
        initView();
        initData();
        initListeners();
    }

    private void initView() {
        mBtnPrivacy = (Button) findViewById(R.id.btn_foshi_order_privacy_setting);
        mTvPlayTime = (TextView) findViewById(R.id.tv_order_pay_success_time);
        mTvPlayAddress = (TextView) findViewById(R.id.tv_order_pay_success_address);
        mGotoMyfoshi = (TextView) findViewById(R.id.tv_foshi_order_goto_myfoshi);

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setTitle(R.string.store_foshi_chaodu_yingling);

        tb.setNavigationOnClickListener(new PaySuccessCloseListener(this));
    }

    private void initData() {
        Intent intent = getIntent();
        mProductInfo = (FoShiDetailInfo) intent.getSerializableExtra("goods_detail_info");
        mOrderId = intent.getStringExtra("order_id");
        mGoodId = intent.getStringExtra("good_id");

        if (mProductInfo != null) {
            displayFoShiDetailInfo();
        } else {
            // No detail object arrived with the intent, so it is loaded asynchronously while the
            // views keep their layout defaults.
            StoreUtils.executeWithCallback(this, new LoadFoShiDetailTask(this, this), new FoShiDetailCallback(this, this));
        }
        if (!intent.getBooleanExtra(IntentNeedSecretSet, true)) {
            mBtnPrivacy.setVisibility(View.GONE);
        }
    }

    /**
     * Reads mProductInfo without a null check, so callers must set it first. With a start of "A"
     * and an empty end the text is "A"; with an empty start and an end of "B" it is " - B". An
     * empty address leaves the layout's own text in place.
     */
    final void displayFoShiDetailInfo() {
        String startTime = TimeUtil.formatTime(mProductInfo.getStartTime());
        String endTime = TimeUtil.formatTime(mProductInfo.getEndTime());
        String address = mProductInfo.getAddress();
        mOrderName = mProductInfo.getName();

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(startTime)) {
            sb.append(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            sb.append(" - ").append(endTime);
        }
        mTvPlayTime.setText(sb.toString());

        if (!TextUtils.isEmpty(address)) {
            mTvPlayAddress.setText(address);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //添加更多菜单,分享功能的开启需要考虑对应的分享入口和URL是否设置了
        if (SocialShareUtils.showShareBtnAble(this)
                && !TextUtils.isEmpty(StoreComponent.getFoShiWebShareUrl())) {
            // Item id 1 is the value that onOptionsItemSelected checks for, and 100 is the item's
            // order in the menu.
            mShareMenuItem = menu.add(Menu.NONE, 1, 100, null);
            mShareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mShareMenuItem.setTitle(R.string.store_foshi_cbjd);
            //此时未获取到商品详情，先将分享按钮隐藏
            mShareMenuItem.setVisible(false);
        }
        // When the detail object came with the intent it is already available at menu creation, so
        // the share item is shown at once.
        if (mProductInfo != null && mShareMenuItem != null) {
            mShareMenuItem.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 1) {//开启分享功能
            openShareTablet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_foshi_order_privacy_setting) {
            gotoPrivacy();
        } else if (v.getId() == R.id.tv_foshi_order_goto_myfoshi) {
            gotoMyFoShi();
        }
    }

    private void gotoPrivacy() {
        Intent it = new Intent(this, FoShiOrderPrivacySettingActivity.class);
        it.putExtra("ORDER_ID", mOrderId);
        it.putExtra("ORDER_NAME", mOrderName);
        it.putExtra("privacy_setting_request", "request_by_pay_success");
        startActivityForResult(it, RequestCodePrivacySetting);
    }

    private void gotoMyFoShi() {
        Intent intent = new Intent(this, FoShiOrderListActivity.class);
        // The flag is passed as the string "false", not as a boolean extra.
        intent.putExtra("TAG_IS_ACTIVITY_ROOT_LEVER", "false");
        startActivity(intent);
        // Closes this screen so that Back from the order list does not return to the payment
        // result.
        finish();
    }

    private void initListeners() {
        mBtnPrivacy.setOnClickListener(this);
        mGotoMyfoshi.setOnClickListener(this);
    }

    /**
     * Does nothing until the detail is available. Descriptions longer than 50 characters are cut,
     * so a 120-character text keeps only characters 0 to 49. Without a current org name,
     * CurrentUserSubscribe runs on the io scheduler and ShareAction receives the raw URL template
     * and goods id on the main thread. Otherwise the template is filled in here.
     */
    private void openShareTablet() {
        if (mProductInfo != null) {
            //标题
            String foShiName = mProductInfo.getName();
            //内容
            String foShiInfo = mProductInfo.getDescription();
            //获取到商品分享的URL模板
            String shareUrl = StoreComponent.getFoShiWebShareUrl();
            //图片
            String thumbnail = mProductInfo.getThumbnail();
            String goodsId = mProductInfo.getId();
            //APP URL
            String appUrl = "cmp://com.nd.social.socialshop/buddhaGoodsDetail?goodsId=" + goodsId;
            String currentOrgName = UrlUtils.getOrgName();
            //备注截取前50个字符
            if (!TextUtils.isEmpty(foShiInfo)) {
                if (50 < foShiInfo.length()) {
                    foShiInfo = foShiInfo.substring(0, 50);
                }
            }
            if (TextUtils.isEmpty(currentOrgName)) {
                Observable.create(new CurrentUserSubscribe(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ShareAction(this, shareUrl, goodsId, foShiName, foShiInfo, thumbnail, appUrl));
            } else {
                // String.replace substitutes every occurrence of each placeholder, not just the
                // first one.
                shareUrl = shareUrl.replace("{id}", goodsId);
                shareUrl = shareUrl.replace("{orgname}", currentOrgName);
                // The user name is passed as null on this branch.
                startShare(foShiName, foShiInfo, null, thumbnail, shareUrl, appUrl);
            }
        }
    }

    final void startShare(String title, String remark, String userName, String imageUrl, String shareUrl, String appUrl) {
        SocialShareUtils.startShare(this, title, remark, userName, imageUrl, shareUrl, appUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful privacy setup the button is hidden, so the same order cannot be sent
        // to setup again from this screen.
        if ((requestCode == RequestCodePrivacySetting) && (resultCode == Activity.RESULT_OK)) {
            mBtnPrivacy.setVisibility(View.GONE);
        }
    }
}
