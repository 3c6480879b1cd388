/*
 * Shows one store item's details in a vertical pager of two fragments and handles its buy and
 * share actions. onCreate builds the views, reads the commodity id from the intent, records a view
 * event and posts a commodity-info request. refreshWithData then turns mProductInfo into pages, a
 * total stock count, a per-user sale limit and the buy button's text and enabled state. A buy
 * click branches on VIP-only items, guest status and whether the first SKU has attributes. A
 * successful payment result or a login event requests the item again, and mIsRefreshed makes the
 * arguments dialog reload its data the next time it opens.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.util.ComponentHelper;
import com.nd.android.store.util.EventStatistics;
import com.nd.android.store.util.KeyboardWatcher;
import com.nd.android.store.util.ScreenshotChecker;
import com.nd.android.store.util.SkuTextBuilder;
import com.nd.android.store.view.base.BaseFragmentPageAdapter;
import com.nd.android.store.view.dialog.ArgumentsDialog;
import com.nd.android.store.view.fragment.GoodsCommonDetailFragment;
import com.nd.android.store.view.fragment.GoodsImgDetailFragment;
import com.nd.android.store.view.widget.VerticalViewPager;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialShareUtils;
import utils.StringUtils;
import utils.UrlUtils;

public class NewStoreGoodsDetailActivity extends WalletConfigActivity implements View.OnClickListener, GoodsCommonDetailFragment.GoodsCommonDetailFragmentListener,ISocialLoginListener {
    /**
     * Request code passed to the order-confirmation screen; onActivityResult reloads the item only
     * for this code.
     */
    public static final  int REQUEST_PAY_RESULT = 1;
    GoodsDetailInfo mProductInfo;
	Toolbar mToolbar;

    String mProductId;
    boolean mIsVip;
    boolean mIsLoginEvent;
    /**
     * Sum of inventory over all SKUs, recomputed on each refresh; zero turns the buy button into a
     * disabled sold-out label.
     */
    int mRemainNum;
    private KeyboardWatcher keyboardWatcher;
    /**
     * Set after a successful payment so the next showArgumentsDialog call pushes fresh data into
     * the existing dialog instead of just showing it.
     */
    private boolean mIsRefreshed;
    /**
     * Starts at -1, meaning no sale-strategy limit applies; otherwise holds the user's remaining
     * quantity under the strategy.
     */
    private int mStrategyNum = -1;
    private ScreenshotChecker mShotCheck;
    private String voucherName;


    private VerticalViewPager mDetailVvp;
    private TextView mTvBuy;
    private BaseFragmentPageAdapter mAdapter;
    private GoodsCommonDetailFragment mCommonDetailFragment;
    private GoodsImgDetailFragment mImgDetailFragment;


    @Override
    @RbacUpdate(componentIds = "com.nd.social.socialshop")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_new_goods_detail);
        keyboardWatcher = new KeyboardWatcher(this);
        keyboardWatcher.bind(null);
        // initListeners must run after initData, because it sets a callback on mShotCheck, which
        // initData creates.
        initView();
        initData();
        initListeners();
    }

	private void initData() {
        mShotCheck = ScreenshotChecker.create(this);
        mProductId = getIntent().getStringExtra("KEY_COMMODITY_ID");

        Map map = new HashMap();
        map.put("goodsId", mProductId);
        EventStatistics.getInstance().recordEventWithParams(this, "social_shop_goodsDetail_view", map);

        getCommodityInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screenshot watching runs only while the activity is in the foreground; onPause stops it
        // again.
        if (null != mShotCheck) {
            mShotCheck.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mShotCheck) {
            mShotCheck.stop();
        }
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_mall_commodity_detail);

        mDetailVvp = (VerticalViewPager) findViewById(R.id.vvp_goods_detail);

        mTvBuy = (TextView) findViewById(R.id.tv_goods_detail_buy);

        mDetailVvp.setOnPageChangeListener(new PageChangeListener2(this));
    }


	private void getCommodityInfo() {
		postCommand(new CommodityInfoRequest(this, this), new CommodityInfoCallback(this, this));
	}

	/**
	 * The first call creates the adapter and both fragments; later calls only refresh the common
	 * fragment, so the image fragment keeps the detail it was first given. getStrategyNum and
	 * getTotalInventory must run before dealWithBuyState, which reads the values they compute.
	 */
	final void refreshWithData() {
		if (null == mAdapter) {
			mAdapter = new BaseFragmentPageAdapter(this);

			mCommonDetailFragment = (GoodsCommonDetailFragment) GoodsCommonDetailFragment.getInstance(mProductInfo);
			mImgDetailFragment = (GoodsImgDetailFragment) GoodsImgDetailFragment.getInstance(mProductInfo.getDetail());
			mAdapter.addFragment(mCommonDetailFragment);
			mAdapter.addFragment(mImgDetailFragment);

			mDetailVvp.setAdapter(mAdapter);
		} else {
			mCommonDetailFragment.refreshDatas(mProductInfo);
		}

        getStrategyNum();

		getTotalInventory();

		dealWithBuyState();
	}

    private void getStrategyNum() {
        // A missing strategy or pattern 0 leaves mStrategyNum unchanged.
        if (null == mProductInfo.getSaleStrategy() || 0 == mProductInfo.getSaleStrategy().getPattern()) {
            return ;
        }

        mStrategyNum = mProductInfo.getSaleStrategy().getMyQuantity();
    }

    private void getPblInfo() {
        // Blocks the screen with a loading message while the address request runs.
        lockLoadDataByBlock(getString(R.string.store_mall_editing_address));
        postCommand(new AddressInfoRequest(this, this), new AddressInfoCallback(this, this));
    }

    private void getTotalInventory() {
		// For example, SKU inventories of 3, 0 and 2 give mRemainNum 5; an empty SKU list gives 0.
		ArrayList<SkuInfo> infos = mProductInfo.getSku();
		mRemainNum = 0;
		for (SkuInfo skuInfo : infos) {
			mRemainNum += skuInfo.getInventory();
		}
	}

	private void dealWithBuyState() {
		// 先显示立即购买的按钮
		mTvBuy.setVisibility(View.VISIBLE);

		if (0 < mRemainNum) {
			mTvBuy.setText(R.string.store_mall_buy_at_once);
			mTvBuy.setEnabled(true);
		} else {
			mTvBuy.setText(R.string.store_detail_sold_out);
			mTvBuy.setEnabled(false);
		}

        dealWithSaleStrategy();
	}

    /**
     * Runs after the stock check so that a used-up limit overrides the in-stock text: with 5 in
     * stock but a personal quantity of 0, the button shows the limit text and is disabled.
     */
    private void dealWithSaleStrategy() {
        if (mStrategyNum <= -1) {
            return ;
        }

        if (0 == mProductInfo.getSaleStrategy().getMyQuantity()) {
            mTvBuy.setText(R.string.store_detail_sold_with_limit);
            mTvBuy.setEnabled(false);
        }
    }

	private void initListeners() {
		mTvBuy.setOnClickListener(this);

        // Only guests register for the login broadcast, so onLogin can reload the item after they
        // sign in; onDestroy unregisters regardless.
        if (UCManager.getInstance().isGuest()) {
            SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
		}

        mShotCheck.setCallback(new ScreenshotCallback(this));

    }

    @Override
    protected void onDestroy() {
        keyboardWatcher.unbind();
        super.onDestroy();

        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }

	ArgumentsDialog mArgumentsDialog;
    /**
     * The first call creates the dialog, binds the keyboard watcher to its content view and sets
     * its data. Later calls reset the data once after a payment refresh and clear the flag, and
     * otherwise just show the dialog.
     */
    private void showArgumentsDialog() {
        if (null == mArgumentsDialog) {
            mArgumentsDialog = new ArgumentsDialog(NewStoreGoodsDetailActivity.this);
            keyboardWatcher.bind(mArgumentsDialog.getContentView());
            mArgumentsDialog.setData(mProductInfo, mRemainNum, voucherName);
        } else {
            if (mIsRefreshed) {
                mArgumentsDialog.setData(mProductInfo, mRemainNum, voucherName);
                mIsRefreshed = false;
            } else {
                mArgumentsDialog.show();
            }
        }
    }

    final void buyLogic() {
        // Only the first SKU is checked. With no attributes the item has a single variant, so
        // logged-in users go straight to order confirmation with that SKU and quantity 1.
        // Otherwise the arguments dialog lets the user pick a variant.
        if (null == mProductInfo.getSku().get(0).getAttributes()  || mProductInfo.getSku().get(0).getAttributes().isEmpty()) {
            if (!UCManager.getInstance().isGuest()){
                NewStoreOrderConfirmActivity.startForResult(this,REQUEST_PAY_RESULT,mProductInfo,mProductInfo.getSku().get(0),null,1,voucherName);
			} else {
				ComponentHelper.openLoginPage(this);
			}
		} else {
			showArgumentsDialog();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mTvBuy) {
			onBuyClick();
		}
	}

    @RbacCheck(code = "com.nd.social.socialshop.buy_button", componentId = "com.nd.social.socialshop")
    private void onBuyClick() {
        Map map = new HashMap();
        map.put("goodsId", mProductId);
        EventStatistics.getInstance().recordEventWithParams(this, "social_shop_goodsDetail_buy_click", map);

        // VIP-only items (flag 1) first request the address info for logged-in users, while guests
        // are sent to the login page.
        if (1 == mProductInfo.getIsVipOnly()) {
            if (!UCManager.getInstance().isGuest()) {
                getPblInfo();
            } else {
                ComponentHelper.openLoginPage(this);
            }
        } else {
            buyLogic();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is added only when all three conditions hold; its id Menu.FIRST is what
        // onOptionsItemSelected matches.
        if (StoreComponent.isShowDetailShareButton()
                && SocialShareUtils.showShareBtnAble(this)
                && !TextUtils.isEmpty(StoreComponent.getStoreWebShareUrl())) {
            mShareMenuItem = menu.add(Menu.NONE, Menu.FIRST, 100, null);
            mShareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			setMenuIconFromSkin(mShareMenuItem,R.drawable.store_new_goods_menu_bg);
        }
        setShareMenuShowStatus();
        return super.onCreateOptionsMenu(menu);
    }

    private MenuItem mShareMenuItem;

    /**
     * Keeps the share item hidden until the product info has loaded.
     */
    final void setShareMenuShowStatus() {
        if (null == mShareMenuItem) {
            return ;
        }

        if (null == mProductInfo) {
            mShareMenuItem.setVisible(false);
        } else {
            mShareMenuItem.setVisible(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        if (item.getItemId() == Menu.FIRST) {
            onShareClick();
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @RbacCheck(code = "com.nd.social.socialshop.share_button", componentId = "com.nd.social.socialshop")
    private void onShareClick() {
        openShareTablet();
    }

    final void openShareTablet() {
        if (null != mShareMenuItem && null != mProductInfo) {
            String title = mProductInfo.getName();
            String commodityDesc = mProductInfo.getDescription();
            String image = mProductInfo.getThumbnail();
            String url = "cmp://com.nd.social.socialshop/goodsDetail?goodsId=" + mProductId;
            String actionText = "";

            // SKU summary text, used as the share description when the item has no description of
            // its own.
            SpannableStringBuilder ssb = SkuTextBuilder.build(this, mProductInfo.getSku(), false, 0, false, 1, 0.0);
            if (null != ssb) {
                actionText = ssb.toString();
            }

            // A description longer than 50 characters is cut to its first 50, so an 80-character
            // description shares only characters 0 to 49.
            String shareDesc = actionText;
            if (!TextUtils.isEmpty(commodityDesc)) {
                if ( 50 < commodityDesc.length()) {
                    shareDesc = commodityDesc.substring(0, 50);
                } else {
                    shareDesc = commodityDesc;
                }
            }

            String webUrl = StoreComponent.getStoreWebShareUrl();
            String orgName = UrlUtils.getOrgName();
            String vorgName = VORGManager.getInstance().getVORGName();
            // Fills the ${id}, ${vorg} and ${orgname} placeholders in the configured web URL; a
            // missing vorg name becomes an empty string.
            if (!StringUtils.isEmpty(webUrl)) {
                webUrl = webUrl.replace("${id}", mProductId);
                webUrl = webUrl.replace("${vorg}", StringUtils.isEmpty(vorgName) ? "" : vorgName);
                webUrl = webUrl.replace("${orgname}", orgName);
            }

            startShare(title, shareDesc, null, image, webUrl, url);
        }
    }

    private void startShare(String shareTitle, String shareDesc, String melogoUrl, String imgUrl, String linkUrl, String astUrl) {
        SocialShareUtils.startShare(this, shareTitle, shareDesc, melogoUrl, imgUrl, linkUrl, astUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return ;
        }

        switch (requestCode) {
            case REQUEST_PAY_RESULT:
                mIsRefreshed = true;
                // Hides the buy button while the item reloads; dealWithBuyState makes it visible
                // again once the data is refreshed.
                mTvBuy.setVisibility(View.INVISIBLE);
				getCommodityInfo();
		}
    }

    final void showVipOnlyDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.store_vip_only_hint);
        builder.positiveText(R.string.store_confirm).positiveColor(getResources().getColor(R.color.store_textColorConfirm));
        // The become-VIP button is added only when a become-VIP URL is configured.
        if (!TextUtils.isEmpty(StoreComponent.URL_BECOME_VIP)) {
            builder.negativeText(R.string.store_to_be_vip).negativeColor(getResources().getColor(R.color.store_textColorConfirm));
        }
        builder.callback(new VipDialogCallback(this));
        builder.build().show();
    }


    public static void start(Context context, String commodityId) {
        Intent intent = new Intent(context, NewStoreGoodsDetailActivity.class);
        intent.putExtra("KEY_COMMODITY_ID", commodityId);
        context.startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {

        finish();
		return super.onSupportNavigateUp();
    }


	@Override
	public void onLogin() {
        mIsLoginEvent = true;
        getCommodityInfo();
	}

	@Override
	public void onLoginCancel() {
	}


    @Override
    public void onWalletConfigLoadComplete() {
        // The fragment exists only after the first refreshWithData, so a wallet config that
        // finishes loading earlier is not pushed here.
        if( null !=mCommonDetailFragment){
            mCommonDetailFragment.refreshWalletConfigData();
        }
    }

    @Override
    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

}
