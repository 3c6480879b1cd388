package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.util.ComponentHelper;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.view.fragment.FoShiGoodsDetailFragment;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.smartcan.accountclient.UCManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import utils.SocialShareUtils;
import utils.UrlUtils;

/**
 * A temple-service item: its pictures, time, place and description, with buying (VIP-only
 * items for VIP users), calling the temple and sharing.
 */
public class FoShiGoodsDetailActivity extends NewStoreBaseActivity implements View.OnClickListener {

    private static final int REQUEST_ORDER = 1;
    private static final int MENU_SHARE = 1;
    private static final int MENU_PHONE = 2;

    String mProductId;
    String mGoodsType;
    boolean mIsVip;
    FoShiDetailInfo mProductInfo;
    private TextView mBuyTv;
    private FoShiGoodsDetailFragment mDetailFragment;

    public static void start(Context context, String goodsId) {
        start(context, null, goodsId);
    }

    /** goodsType: the tag the item was chosen under; it goes with the order. */
    public static void start(Context context, String goodsType, String goodsId) {
        Intent intent = new Intent(context, FoShiGoodsDetailActivity.class);
        intent.putExtra("goods_type", goodsType);
        intent.putExtra("goods_id", goodsId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foshi_activity_goods_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_foshi_goods_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBuyTv = (TextView) findViewById(R.id.tv_foshi_goods_detail_buy);
        mBuyTv.setOnClickListener(this);
        mBuyTv.setEnabled(false);
        mProductId = getIntent().getStringExtra("goods_id");
        mGoodsType = getIntent().getStringExtra("goods_type");
        loadDetail();
    }

    private void loadDetail() {
        lockLoadData();
        postCommand(new AsyncTaskBase<FoShiDetailInfo>(this) {
            @Override
            public Object doInBackground() throws Exception {
                return ServiceFactory.INSTANCE.getGoodsService().getFoShiDetail(mProductId);
            }
        }, new AsyncCallback<FoShiDetailInfo>(this) {
            @Override
            public void onSuccess(FoShiDetailInfo result) {
                unLockLoadData();
                mProductInfo = result;
                if (result == null) {
                    return;
                }
                mDetailFragment = FoShiGoodsDetailFragment.getInstance(result);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_foshi_goods_detail, mDetailFragment)
                        .commitAllowingStateLoss();
                mBuyTv.setEnabled(result.getSku() != null && !result.getSku().isEmpty());
                invalidateOptionsMenu();
            }

            @Override
            public void onError(Exception e) {
                unLockLoadData();
                ToastUtil2.show(e, R.string.store_network_unavailable);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBuyTv && mProductInfo != null) {
            if (UCManager.getInstance().isGuest()) {
                ComponentHelper.openLoginPage(this);
            } else if (1 == mProductInfo.getIsVipOnly()) {
                lockLoadDataByBlock();
                postCommand(new FetchUserInfoTask(this, this), new VipCheckCallback(this, this));
            } else {
                buyLogic();
            }
        }
    }

    final void buyLogic() {
        FoshiOrderConfirmActivity.startForResult(this, REQUEST_ORDER, mProductInfo, mProductInfo.getSku().get(0), "", 1,
                mGoodsType);
    }

    final void showVipOnlyDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.store_vip_only_hint);
        builder.positiveText(R.string.store_confirm);
        if (!TextUtils.isEmpty(StoreComponent.URL_BECOME_VIP)) {
            builder.negativeText(R.string.store_to_be_vip);
        }
        builder.callback(new BecomeVipCallback(this));
        builder.build().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mProductInfo != null) {
            menu.add(Menu.NONE, MENU_PHONE, 90, R.string.store_contact_phone).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (SocialShareUtils.showShareBtnAble(this) && !TextUtils.isEmpty(StoreComponent.getFoShiWebShareUrl())) {
                menu.add(Menu.NONE, MENU_SHARE, 100, R.string.store_foshi_cbjd).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SHARE) {
            share();
            return true;
        }
        if (item.getItemId() == MENU_PHONE) {
            callTemple();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void share() {
        String summary = mProductInfo.getDescription();
        if (!TextUtils.isEmpty(summary) && summary.length() > 50) {
            summary = summary.substring(0, 50);
        }
        String appUrl = "cmp://com.nd.social.socialshop/buddhaGoodsDetail?goodsId=" + mProductId;
        String template = StoreComponent.getFoShiWebShareUrl();
        String orgName = UrlUtils.getOrgName();
        if (TextUtils.isEmpty(orgName)) {
            Observable.create(new CurrentUserOnSubscribe(this)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ShareCallback(this, template, mProductInfo.getName(), summary,
                            mProductInfo.getThumbnail(), appUrl));
        } else {
            startShare(mProductInfo.getName(), summary, null, mProductInfo.getThumbnail(),
                    template.replace("{id}", mProductId).replace("{orgname}", orgName), appUrl);
        }
    }

    final void startShare(String title, String summary, String userName, String imageUrl, String shareUrl, String appUrl) {
        SocialShareUtils.startShare(this, title, summary, userName, imageUrl, shareUrl, appUrl);
    }

    private void callTemple() {
        postCommand(new AsyncTaskBase<ContactInfo>(this) {
            @Override
            public Object doInBackground() throws Exception {
                return ServiceFactory.INSTANCE.getContactService().getContactInfo();
            }
        }, new AsyncCallback<ContactInfo>(this) {
            @Override
            public void onSuccess(ContactInfo result) {
                if (result == null || TextUtils.isEmpty(result.getContactPhone())) {
                    ToastUtil2.show(R.string.store_no_contact_phone);
                    return;
                }
                new MaterialDialog.Builder(FoShiGoodsDetailActivity.this).content(result.getContactPhone())
                        .positiveText(R.string.store_call).negativeText(R.string.store_cancel)
                        .callback(new DialPhoneCallback(FoShiGoodsDetailActivity.this, result.getContactPhone()))
                        .build().show();
            }

            @Override
            public void onError(Exception e) {
                ToastUtil2.show(e, R.string.store_network_unavailable);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
