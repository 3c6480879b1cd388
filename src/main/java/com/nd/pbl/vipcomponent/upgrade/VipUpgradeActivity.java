/*
 * Runs a VIP purchase screen in one of three styles, chosen by the intent's page style. Style 1
 * shows the upgrade title and a method selector. Style 2 gives VIP to a recipient picked from
 * contacts. Any other value shows the open title. initView builds the selectors once, then
 * loadData fetches the page info and, from its channel, the payment ways; refresh, the Refreshable
 * callback, recomputes price and buttons. A confirm tap either passes a paid order to the payment
 * component through an app event, with the outcome returning in onEvent, or confirms a free item
 * directly; onActivityResult handles a picked uid for the recipient or for a friend-pay request.
 */
package com.nd.pbl.vipcomponent.upgrade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.pbl.vipcomponent.BuildConfig;
import com.nd.pbl.vipcomponent.R;
import com.nd.pbl.vipcomponent.base.BaseActivity;
import com.nd.pbl.vipcomponent.command.URLParam;
import com.nd.pbl.vipcomponent.command.VipCacheCmd;
import com.nd.pbl.vipcomponent.command.VipCmd;
import com.nd.pbl.vipcomponent.giving.VipGivingActivity;
import com.nd.pbl.vipcomponent.giving.VipPaymentResultActivity;
import com.nd.pbl.vipcomponent.giving.domain.VipSendImMessage;
import com.nd.pbl.vipcomponent.upgrade.dialog.VipCommonLoadingDialog;
import com.nd.pbl.vipcomponent.upgrade.dialog.VipCommonTipToast;
import com.nd.pbl.vipcomponent.upgrade.dialog.VipCongratulationDialog;
import com.nd.pbl.vipcomponent.upgrade.domain.SdkPayPostInfo;
import com.nd.pbl.vipcomponent.upgrade.domain.VipPayWayInfo;
import com.nd.pbl.vipcomponent.upgrade.domain.VipUpgradePageInfo;
import com.nd.pbl.vipcomponent.upgrade.fragment.VipGivingUserFragment;
import com.nd.pbl.vipcomponent.upgrade.util.GoodsSelector;
import com.nd.pbl.vipcomponent.upgrade.util.PayWaySelector;
import com.nd.pbl.vipcomponent.upgrade.util.Refreshable;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.NetworkUtil;
import com.nd.sdp.star.starmodule.util.StringUtil;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.Map;

public class VipUpgradeActivity extends BaseActivity implements View.OnClickListener, Refreshable {

    /**
     * Bundle keys under which onSaveInstanceState keeps the page style, recipient uid and picker
     * flag, plus the tag that lets afterCreate find the recipient fragment again after recreation.
     */
    private static final String KEY_HAS_OPEN_SELECT_PAGE = "KEY_HAS_OPEN_SELECT_PAGE";
    private static final String KEY_PAGE_STYLE = "KEY_PAGE_STYLE";
    private static final String KEY_DEST_UID = "KEY_DEST_UID";
    private static final String TAG_USER_FRAGMENT = "TAG_USER_FRAGMENT";

    /**
     * Request code for picking a friend to ask for payment. onActivityResult sends a pick with
     * this code to askFriendsForPayDialog instead of to the recipient fragment.
     */
    public static final int VIP_FRIENDS_USER_REQUEST_CODE = 121;
    /**
     * Intent extra read in afterCreate. It is 0 when absent, which falls into the open-VIP branch
     * of every style check.
     */
    public static final String PROPERTY_PAGE_STYLE = "property_page_style";
    private Toolbar mToolbar;
    private TextView vip_real_price;
    private LinearLayout vip_real_price_layout;
    private TextView vip_confirm;
    private TextView friends_pay;
    private GoodsSelector goodsSelector;
    private PayWaySelector payWaySelector;
    private VipCommonLoadingDialog loadingDialog;

    /**
     * Guards initView so the selectors, the fragment and the page load are set up only once, even
     * though onResume and onActivityResult call it again.
     */
    private boolean mbHasInitView = false;
    /**
     * True only between onResume and onPause. showCongratulationDialog shows its dialog only while
     * this holds.
     */
    private boolean isResume = false;
    /**
     * Set once the contact picker has been opened, so onResume does not reopen it on every return.
     * It is saved across recreation.
     */
    private boolean mbHasOpenSelectPage = false;
    private int pageStyle;
    private VipCongratulationDialog mCongratulationDialog;
    /**
     * Recipient uid as a string; empty means none picked. On the giving page the confirm button
     * refuses to proceed while it is empty.
     */
    private String dest_uid;
    private VipGivingUserFragment userFragment;
    private String good_id;
    /**
     * Intent extra, -1 when absent. The value 1 hides the grade and plan sections and auto-selects
     * the first VIP item from the page info.
     */
    private int present_type;
    /**
     * Friend-pay dialog builder, created on first use and reused for later prompts.
     */
    private MaterialDialog.Builder builder;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vip_component_activity_vip_upgrade);
        mToolbar = (Toolbar) findView(R.id.toolbar);
        vip_real_price = (TextView) findView(R.id.vip_real_price);
        vip_real_price_layout = (LinearLayout) findView(R.id.vip_real_price_layout);
        vip_confirm = (TextView) findView(R.id.vip_confirm);
        friends_pay = (TextView) findView(R.id.vip_friends_pay);
    }

    /**
     * On first creation the style and recipient come from the intent and the view is built at
     * once. On recreation only the existing fragment is looked up by tag. Android then calls
     * onRestoreInstanceState before onResume, and because mbHasInitView starts false again, the
     * initView in onResume builds the page with the restored values.
     */
    @Override
    protected void afterCreate(Bundle bundle) {
        if (bundle == null) {
            pageStyle = getIntentInt(PROPERTY_PAGE_STYLE, 0);
            dest_uid = getIntentString("dest_uid", "");
            initView();
        } else {
            userFragment = (VipGivingUserFragment) getSupportFragmentManager().findFragmentByTag(TAG_USER_FRAGMENT);
        }
        initEvent();
    }

    /**
     * Opens the contact picker on its own on the giving page when the intent brought no recipient
     * and the picker has not been opened yet. isResume is set before showCongratulationDialog, so
     * a dialog prepared while paused, for example while a payment page was in front, appears now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!mbHasOpenSelectPage && pageStyle == 2 && StringUtil.isEmpty(dest_uid)) {
            selectPersonnel(VipGivingUserFragment.VIP_GIVING_USER_REQUEST_CODE);
        }
        initView();
        isResume = true;
        showCongratulationDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        pageStyle = savedInstanceState.getInt(KEY_PAGE_STYLE);
        dest_uid = savedInstanceState.getString(KEY_DEST_UID);
        mbHasOpenSelectPage = savedInstanceState.getBoolean(KEY_HAS_OPEN_SELECT_PAGE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PAGE_STYLE, pageStyle);
        outState.putString(KEY_DEST_UID, dest_uid);
        outState.putBoolean(KEY_HAS_OPEN_SELECT_PAGE, mbHasOpenSelectPage);
    }

    /**
     * Registering for payment results here lets onEvent receive the payment component's outcome
     * after confirmPay has triggered an order.
     */
    private void initEvent() {
        vip_confirm.setOnClickListener(this);
        friends_pay.setOnClickListener(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registerEvent("payment_event_pay_result");
    }

    /**
     * Order matters here. setFragment reads present_type from the intent before initFragmentView
     * uses it to hide sections, and the pay-way selector must exist before loadData's callbacks
     * fill it.
     */
    private void initView() {
        if (!mbHasInitView) {
            mbHasInitView = true;
            if (pageStyle == 1) {
                mToolbar.setTitle(getString(R.string.vip_component_activity_vip_upgrade_title));
            } else if (pageStyle == 2) {
                mToolbar.setTitle(getString(R.string.vip_component_activity_vip_giving_title));
                setFragment();
            } else {
                mToolbar.setTitle(getString(R.string.vip_component_activity_vip_open_title));
            }
            setGoodsSelect();
            initFragmentView();
            payWaySelector = new PayWaySelector(this, (ViewGroup) findView(R.id.vip_pay_way_select_list));
            loadData();
        }
    }

    /**
     * Only style 1 shows the method section and gives its list to the selector. Other styles pass
     * null for the method list.
     */
    private void setGoodsSelect() {
        if (pageStyle == 1) {
            findView(R.id.vip_method).setVisibility(View.VISIBLE);
            goodsSelector = new GoodsSelector(this, (ViewGroup) findView(R.id.vip_grade_select_list),
                    (ViewGroup) findView(R.id.vip_method_select_list), (ViewGroup) findView(R.id.vip_plan_select_list),
                    (TextView) findView(R.id.vip_grade_desc), (TextView) findView(R.id.vip_method_rule));
        } else {
            findView(R.id.vip_method).setVisibility(View.GONE);
            goodsSelector = new GoodsSelector(this, (ViewGroup) findView(R.id.vip_grade_select_list), null,
                    (ViewGroup) findView(R.id.vip_plan_select_list),
                    (TextView) findView(R.id.vip_grade_desc), (TextView) findView(R.id.vip_method_rule));
        }
    }

    /**
     * 初始化fragmentView
     */
    private void initFragmentView() {
        // Looks up the recipient's name for the fragment. A uid that is not all digits, the empty
        // string included, is looked up as 0, while "10086" becomes 10086L.
        if (pageStyle == 2) {
            long uid = 0;
            if (dest_uid.matches("\\d+")) {
                uid = Long.parseLong(dest_uid);
            }
            VipCmd.getUserById(this.weakWrap(new StarCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        userFragment.setRecipientName(result.trim()); // 为fragment赋值
                    }
                }
            }), uid);
            if (present_type == 1) {
                findView(R.id.vip_grade).setVisibility(View.GONE);
                findView(R.id.vip_plan).setVisibility(View.GONE);
            } else {
                findView(R.id.vip_grade).setVisibility(View.VISIBLE);
                findView(R.id.vip_plan).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds the recipient fragment only when none exists. After recreation afterCreate has already
     * found the old one by tag, so no second fragment is added.
     */
    private void setFragment() {
        good_id = getIntentString("good_id", "");
        present_type = getIntentInt("present_type", -1);
        if (userFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            userFragment = VipGivingUserFragment.newInstance(present_type);
            transaction.add(R.id.ll_vip_giving_user, userFragment, TAG_USER_FRAGMENT);
            transaction.commit();
        }
    }

    /**
     * Style 1 requests the upgrade page, style 2 the giving page with the intent's good_id
     * appended, and any other style the openVip page. The reply fills the goods selector unless
     * present_type is 1, and its channel then drives a second request for the payment ways. A
     * reply that arrives while the activity is finishing is dropped.
     */
    @Override
    public void loadData() {
        String url;
        if (pageStyle == 1) {
            url = "${_url}/v0.1/vipmain/upgrade";
        } else if (pageStyle == 2) {
            url = "${_url}/v0.1/vipmain/giving?good_id=" + good_id;
        } else {
            url = "${_url}/v0.1/vipmain/openVip";
        }
        VipCmd.upgradeVipPage(this.weakWrap(new StarCallBack<VipUpgradePageInfo>() {
            @Override
            public void onSuccess(VipUpgradePageInfo result) {
                if (VipUpgradeActivity.this.isFinishing()) {
                    return;
                }
                if (result != null) {
                    if (present_type != 1) {
                        goodsSelector.setData(result);
                    }
                    VipCmd.loadPaymentChannel(VipUpgradeActivity.this.weakWrap(new StarCallBack<VipPayWayInfo>() {
                        @Override
                        public void onSuccess(VipPayWayInfo result) {
                            if (result != null) {
                                payWaySelector.setData(result);
                            }
                        }
                    }), result.getChannel());
                    if (pageStyle == 2) {
                        userFragment.setGivingRule(result.getGivingRule());
                        if (present_type == 1) {
                            // With present_type 1 the first VIP item is chosen without user input
                            // and given to both the fragment and the goods selector, so onClick
                            // still finds a selected item.
                            VipUpgradePageInfo.VipItem item = result.getUpgradeItems().getVip_items().get(0);
                            userFragment.setVipItem(item);
                            goodsSelector.setSelectedGoods(item);
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                e.printStackTrace();
            }
        }), url);
    }

    /**
     * The pay-way selector gets the current real price before its own refresh. initButton then
     * reads both selectors, so this order keeps the buttons in step with the selection.
     */
    @Override
    public void refresh() {
        goodsSelector.refresh();
        payWaySelector.setPrice(goodsSelector.getRealPrice());
        payWaySelector.refresh();
        initButton();
    }

    /**
     * The displayed price is the plan's real_price string, not the Double. Confirm is enabled only
     * when both a price and a pay-way code exist. A price of 0.0 switches its text to the second
     * confirm string, matching the route onClick takes to confirmNotPay.
     */
    private void initButton() {
        Double price = goodsSelector.getRealPrice();
        if (price != null) {
            vip_real_price.setText(goodsSelector.getSelectedGoods().getPlan().getReal_price());
        } else {
            vip_real_price.setText("");
        }
        // The friend-pay button shows only off the giving page and when the method is not "1". The
        // last else below hides it again whenever price or pay way is missing.
        if (pageStyle == 2 || "1".equals(goodsSelector.getMethod())) {
            //给别人开通时或方式一
            friends_pay.setVisibility(View.GONE);
            vip_real_price_layout.setOrientation(LinearLayout.HORIZONTAL);
            vip_real_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.fontsize9));
        } else {
            friends_pay.setVisibility(View.VISIBLE);
            vip_real_price_layout.setOrientation(LinearLayout.VERTICAL);
            vip_real_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.fontsize4));
        }
        String payWayCode = payWaySelector.getPayWayCode();
        if (price != null && !TextUtils.isEmpty(payWayCode)) {
            vip_confirm.setEnabled(true);
            if (price > 0) {
                vip_confirm.setText(R.string.vip_component_activity_vip_upgrade_confirm);
            } else {
                vip_confirm.setText(R.string.vip_component_activity_vip_upgrade_confirm_2);
            }
        } else {
            vip_confirm.setEnabled(false);
            friends_pay.setVisibility(View.GONE);
            vip_confirm.setText(R.string.vip_component_activity_vip_upgrade_confirm);
        }
    }

    /**
     * Confirm does nothing until the item, its method and plan, the price and the pay-way code are
     * all present. The order carries pay_way 1, the chosen channel, the plan id as good id, the
     * upgrade method and the real price string. A price above zero, such as 30.0, goes to
     * confirmPay; 0 or less goes to confirmNotPay.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip_confirm) {
            if (pageStyle == 2 && StringUtil.isEmpty(dest_uid)) {
                VipCommonTipToast.show(this, getString(R.string.vip_component_fragment_giving_select_person));
                return;
            }
            VipUpgradePageInfo.VipItem item = goodsSelector.getSelectedGoods();
            Double price = goodsSelector.getRealPrice();
            String payWayCode = payWaySelector.getPayWayCode();
            if (item == null || item.getMethod() == null || item.getPlan() == null || price == null || payWayCode == null) {
                return;
            }
            SdkPayPostInfo info = new SdkPayPostInfo();
            info.setPay_way(1);
            info.setChannel(payWayCode);
            info.setGood_id(item.getPlan().getPlan_id());
            info.setUpgrade_method(item.getMethod().getMethod());
            info.setNet_pay(item.getPlan().getReal_price());

            if (price > 0) {
                confirmPay(info);
            } else {
                confirmNotPay(info);
            }
        } else if (v.getId() == R.id.vip_friends_pay) {
            selectPersonnel(VIP_FRIENDS_USER_REQUEST_CODE);
        }
    }

    /**
     * The loading dialog is created lazily and shared with sendMessageToFriends. On success the
     * server's order map is copied into a MapScriptable, tagged with this component's source id
     * and passed on through the payment_event_consume_pay_order event. Failure shows the
     * exception's message.
     */
    private void confirmPay(final SdkPayPostInfo info) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            VipCommonTipToast.show(this, getString(R.string.vip_component_http_no_network));
            return;
        }
        // The paid path carries a recipient and a gift message. confirmNotPay adds them only on
        // the giving page.
        info.setDest_uid(dest_uid);
        if (userFragment != null) {
            info.setMessage(userFragment.getMessage());
        }
        if (loadingDialog == null) {
            loadingDialog = new VipCommonLoadingDialog(this);
        }
        loadingDialog.show();
        VipCmd.createVipPayOrder(weakWrap(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                loadingDialog.dismiss();
                MapScriptable<String, Object> data = new MapScriptable<>();
                data.putAll(result);
                data.put("source_component_id", "com.nd.pbl.vip-component");
                AppFactory.instance().triggerEvent(VipUpgradeActivity.this, "payment_event_consume_pay_order", data);
            }

            @Override
            public void onFail(Exception e) {
                loadingDialog.dismiss();
                VipCommonTipToast.show(VipUpgradeActivity.this,e.getMessage());
            }
        }), info);
    }

    /**
     * On success the giving page opens the result page with 1 and finishes, and other styles show
     * the congratulation dialog with its default first line. On failure the giving page opens the
     * result page with 0 but stays open, and other styles toast the params' "name" value.
     */
    @Override
    protected void onEvent(String from, Map params) {
        super.onEvent(from, params);
        if ("payment_event_pay_result".equals(from)) {
            // Only a String "code" for this component's own order is handled. Any other type, a
            // missing map or another component's result is ignored.
            if (null != params && params.get("code") instanceof String
                    && BuildConfig.COMPONENT_NAME.equals(params.get("source_component_id"))) {
                String code = (String) params.get("code");
                switch (code) {
                    case "PAYMENT/PAY_SUCCESS":
                        if (pageStyle == 2) {
                            gotoPaymentResult(1);
                            finish();
                        } else {
                            showCongratulationDialog(null);
                        }
                        break;
                    case "PAYMENT/PAY_CANCEL":
                        VipCommonTipToast.show(this, getString(R.string.vip_component_pay_cancel));
                        break;
                    case "PAYMENT/PAY_FAIL":
                        if (pageStyle == 2) {
                            gotoPaymentResult(0);
                        } else {
                            VipCommonTipToast.show(this,String.valueOf(params.get("name")));
                        }
                        break;
                    case "PAYMENT/PAY_WAITING":
                        VipCommonTipToast.show(this, getString(R.string.vip_component_pay_waitting));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Passes 1 for success or 0 for failure, together with present_type, to the result activity.
     */
    private void gotoPaymentResult(int result) {
        Intent intent = new Intent(VipUpgradeActivity.this, VipPaymentResultActivity.class);
        intent.putExtra("GIVING_PAYMENT_RESULT", result);
        intent.putExtra("GIVING_PRESENT_TYPE", present_type);
        startActivity(intent);
    }


    /**
     * Unlike confirmPay, this makes no network check and shows no loading dialog before sending
     * the request.
     */
    private void confirmNotPay(SdkPayPostInfo info) {
        if (pageStyle == 2) {
            info.setDest_uid(dest_uid);
            if (userFragment != null) {
                info.setMessage(userFragment.getMessage());
            }
        }
        VipCmd.confirmNotPay(this.weakWrap(new StarCallBack<HashMap>() {

            @Override
            public void onSuccess(HashMap result) {
                // Success means "result" is "1" and "msg" is present and not empty. The message
                // then becomes the first line of the congratulation dialog. On the giving page the
                // result page opens instead.
                if (result != null
                        && String.valueOf(result.get("result")).equals("1")
                        && result.get("msg") != null
                        && !String.valueOf(result.get("msg")).isEmpty()) {
                    if (pageStyle == 2) {
                        gotoPaymentResult(1);
                        finish();
                    } else {
                        showCongratulationDialog(String.valueOf(result.get("msg")));
                    }
                } else {
                    VipCommonTipToast.show(VipUpgradeActivity.this,getString(R.string.vip_component_pay_fail));
                }
            }

            @Override
            public void onFail(Exception e) {
                VipCommonTipToast.show(VipUpgradeActivity.this,e.getMessage());
            }
        }), info);

    }

    /**
     * The dialog is built once and cannot be cancelled by back or outside touches, so it closes
     * only through the timed dismiss. Its dismiss listener finishes the activity. A null message
     * leaves the dialog's current first line unchanged.
     */
    private void showCongratulationDialog(String message) {
        if (mCongratulationDialog == null) {
            mCongratulationDialog = new VipCongratulationDialog(this);
            mCongratulationDialog.setCancelable(false);
            mCongratulationDialog.setCanceledOnTouchOutside(false);
            mCongratulationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        }

        if (message != null) {
            mCongratulationDialog.setFristItemText(message);
        }
        showCongratulationDialog();
    }

    /**
     * Shows only when a dialog exists, the activity is resumed and the page is not the giving
     * page. Otherwise the dialog waits for onResume to call this again. 3000 ms after showing, a
     * posted runnable dismisses it, which ends the activity.
     */
    private void showCongratulationDialog() {
        if (mCongratulationDialog != null && isResume && pageStyle != 2) {
            mCongratulationDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCongratulationDialog.dismiss();
                }
            }, 3000);
        }
    }

    /**
     * Only RESULT_OK returns are handled. If the picked uid equals the signed-in user's id, for
     * example 12345 when 12345 is logged in, the pick is cleared with a toast and nothing else
     * happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // With no data or no uid, dest_uid becomes empty. A value that is not all digits looks up user
            // id 0.
            dest_uid = data == null || data.getStringExtra("uid") == null ? "" : data.getStringExtra("uid");
            long userId = 0;
            if (dest_uid.matches("\\d+")) {
                userId = Long.parseLong(dest_uid);
            }
            if (userId == UCManager.getInstance().getCurrentUserId()) {
                dest_uid = "";
                VipCommonTipToast.show(this, getString(R.string.vip_component_fragment_giving_no_myself));
                return;
            }
            initView();
            // VIP_GIVING_USER_REQUEST_CODE marks a recipient pick for the gift. The name
            // is cleared now and filled in when the lookup returns.
            if (requestCode == VipGivingUserFragment.VIP_GIVING_USER_REQUEST_CODE) {
                userFragment.setRecipientName(""); // 清空姓名
            }
            // Looks the name up by id. The request code decides whether the name goes to the
            // recipient fragment or into the friend-pay prompt.
            VipCmd.getUserById(weakWrap(new StarCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        if (requestCode == VipGivingUserFragment.VIP_GIVING_USER_REQUEST_CODE) {
                            userFragment.setRecipientName(result.trim());
                        } else if (requestCode == VIP_FRIENDS_USER_REQUEST_CODE) {
                            askFriendsForPayDialog(result.trim());
                        }
                    }
                }
            }), userId);
        }
    }


    /**
     * The prompt is filled with the nickname, the plan name and the VIP name of the selected
     * goods. The request stores dest_uid and the plan id now, so the later send uses this pick.
     */
    private void askFriendsForPayDialog(String nickName) {
        VipUpgradePageInfo.VipItem item = goodsSelector.getSelectedGoods();
        String message = getString(R.string.vip_component_activity_vip_upgrade_friends_pay_desc
                , nickName, item.getPlan().getName(), item.getVip().getName());
        final VipSendImMessage info = new VipSendImMessage();
        info.setDest_uid(dest_uid);
        info.setGood_id(item.getPlan().getPlan_id());
        if (builder == null) {
            builder = new MaterialDialog.Builder(this)
                    .contentColorRes(R.color.vip_component_color1)
                    .positiveText(R.string.vip_component_send)
                    .negativeText(R.string.vip_component_cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
        }
        // the positive callback is set each time so it sends the current request
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        sendMessageToFriends(info);
                        dialog.dismiss();
                    }
                });
        builder.content(message).show();
    }

    /**
     * On success it toasts the server's "message", or a default text when that is absent, then
     * opens the VIP center page. On failure it dismisses the loading dialog and toasts the
     * exception's message.
     */
    private void sendMessageToFriends(VipSendImMessage info) {
        if (loadingDialog == null) {
            loadingDialog = new VipCommonLoadingDialog(this);
        }
        loadingDialog.show();
        VipCmd.sendMessageToFriends(weakWrap(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                loadingDialog.dismiss();
                ToastUtil.show(result.get("message") == null ?
                        getString(R.string.vip_component_activity_vip_upgrade_friends_send_message_success) :
                        (String) result.get("message"));
                AppFactory.instance().goPage(VipUpgradeActivity.this, "cmp://com.nd.pbl.vip-component/vipcenter");
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                loadingDialog.dismiss();
                ToastUtil.show(e.getMessage());
            }
        }), info);
    }

    /**
     * Clears cached VIP data for URLParam's user id before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        VipCacheCmd.clearVipCache(URLParam.getUserId());
        super.onDestroy();
    }

    /**
     * The only handled item id, Menu.FIRST + 1, is added only on the giving page and opens
     * VipGivingActivity. Every item returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case Menu.FIRST + 1:
                Intent intent = new Intent(this, VipGivingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (pageStyle == 2) {
            menu.add(Menu.NONE, Menu.FIRST + 1, 0, R.string.vip_component_activity_vip_giving_record_title)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    /**
     * Opens the contact chooser with the localized title in its query. The listener carries the
     * code that tells the two kinds of pick apart in onActivityResult. The flag set here stops
     * onResume from opening the chooser again.
     */
    public void selectPersonnel(int code) {
        String title = getString(R.string.vip_component_fragment_giving_user);
        String url = "cmp://com.nd.social.im/contact_choose?title=" + title;
        AppFactory.instance().goPageForResult(new PageUri(url), new CallBackListener(code));
        mbHasOpenSelectPage = true;
    }

    /**
     * Gives goPageForResult the request code and this activity as the context for the
     * contact-chooser call.
     */
    class CallBackListener implements ICallBackListener {
        private int requestCode;

        public CallBackListener(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public int getRequestCode() {
            return requestCode;
        }

        @Override
        public Activity getActivityContext() {
            return VipUpgradeActivity.this;
        }
    }
}
