/*
 * Shows the front side of an order form preview from the order data in the starting intent.
 * onCreate binds the views, reads the extras, and then draws the preview. The image comes from the
 * form's first image id, or, when there is none, from a built-in drawable chosen by form type. The
 * names and address come from the form fields and the packed address. The menu's next item
 * forwards every extra to TabletBackActivity, and a RESULT_OK from that screen is passed back up
 * as this one closes.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.DensityUtil;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.android.storesdk.bean.order.OrderFormField;
import com.nd.android.storesdk.bean.order.OrderFormInfo;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

public class TabletPositveActivity extends NewStoreBaseActivity {

    /**
     * Order form read from the intent; refreshView reads its image ids, type and fields, so it
     * must be present there.
     */
    private OrderFormInfo mOrderFormInfo;
    private SkuInfo mSelectedSkuInfo;
    private ReceiptAddressInfo packedAddress;
    private String mAddressId;
    private boolean mIsVip;
    private String mCurrencyType;

    private ImageView tabletPositiveIV;

    private TextView tabletYangShang1;
    private TextView tabletYangShang2;
    private TextView tabletDeadth1;
    private TextView tabletDeadth2;
    private TextView tabletAddress1;
    private TextView tabletAddress2;
    private FoShiDetailInfo mProductInfo;

    private String tagId;
    /**
     * Request code for the back-side screen; onActivityResult acts only on this value.
     */
    private final int RequestCode = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foshi_activity_tablet_positive);
        // The order matters: refreshView writes into the views found by initView and reads the
        // order form that initData loads.
        initView();
        initData();
        refreshView();
    }

    private void initView() {
        tabletPositiveIV = (ImageView) findViewById(R.id.iv_foshi_tablet_positive);
        tabletYangShang1 = (TextView) findViewById(R.id.tv_foshi_tablet_yangshang1);
        tabletYangShang2 = (TextView) findViewById(R.id.tv_foshi_tablet_yangshang2);
        tabletDeadth1 = (TextView) findViewById(R.id.tv_foshi_tablet_name1);
        tabletDeadth2 = (TextView) findViewById(R.id.tv_foshi_tablet_name2);
        tabletAddress1 = (TextView) findViewById(R.id.tv_foshi_tablet_address1);
        tabletAddress2 = (TextView) findViewById(R.id.tv_foshi_tablet_address2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));


        // Reposition the customer name views on screens with a density of 3.5
        float density = getResources().getDisplayMetrics().density;
        // Exact match only: both views get a 20dp width at 83dp from the left, the first 290dp
        // from the top and the second 9dp below the first. All other densities keep the layout
        // file's positions.
        if (density == 3.5) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this, 20), ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.leftMargin = DensityUtil.dpToPx(this, 83);
            params1.topMargin = DensityUtil.dpToPx(this,290);
            tabletYangShang1.setLayoutParams(params1);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this,20),ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.leftMargin = DensityUtil.dpToPx(this,83);
            params2.topMargin = DensityUtil.dpToPx(this, 9);
            params2.addRule(RelativeLayout.BELOW,R.id.tv_foshi_tablet_yangshang1);
            tabletYangShang2.setLayoutParams(params2);
        }


    }

    private void initData() {

        // A missing extra leaves its field null, and a missing VIP flag becomes false; this screen
        // only draws the order form and address, and the rest is passed on.
        Intent intent = getIntent();
        mProductInfo = (FoShiDetailInfo) intent.getSerializableExtra("goods_detail_info");
        mSelectedSkuInfo = (SkuInfo) intent.getSerializableExtra("order_price");
        mOrderFormInfo = (OrderFormInfo) intent.getSerializableExtra("order_form_info");
        packedAddress = (ReceiptAddressInfo) intent.getSerializableExtra("order_confirm_packed_address");
        mAddressId = intent.getStringExtra("KEY_CUR_CHOOSE_ADDRESS_ID");
        mIsVip = intent.getBooleanExtra("order_confirm_is_vip", false);
        mCurrencyType = intent.getStringExtra("order_confirm_currencytype");
        tagId = intent.getStringExtra("current_selected_tag");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item id 1 is the one onOptionsItemSelected matches; it always shows in the action bar.
        MenuItem menuItem = menu.add(Menu.NONE, 1, 100, null);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setTitle(R.string.store_foshi_tablet_next);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == 1) {
            // Each extra read in initData is forwarded under the same key, so the back-side screen
            // receives the same order state.
            Intent backIntent = new Intent(this, TabletBackActivity.class);
            backIntent.putExtra("goods_detail_info", mProductInfo);
            backIntent.putExtra("order_price",mSelectedSkuInfo);
            backIntent.putExtra("order_form_info",mOrderFormInfo);
            backIntent.putExtra("KEY_CUR_CHOOSE_ADDRESS_ID",mAddressId);
            backIntent.putExtra("order_confirm_is_vip",mIsVip);
            backIntent.putExtra("order_confirm_currencytype",mCurrencyType);
            backIntent.putExtra("order_confirm_packed_address",packedAddress);
            backIntent.putExtra("current_selected_tag",tagId);
            startActivityForResult(backIntent, RequestCode);

        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RequestCode:
                // Only success from the back-side screen closes this one as well and reports
                // RESULT_OK to its own caller; a cancel returns here with the preview unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    this.setResult(Activity.RESULT_OK);
                    this.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built during construction, before onCreate, and passed to the remote image load in
     * refreshView.
     */
    private ImageLoadingListener mImageLoadingListener = new TabletImageLoadingListener(this);

    private void refreshView() {
        String imgIDs = mOrderFormInfo.getImg_ids();
        // Only the first id is used: "a1,b2" gives "a1", and a null or empty split leaves id
        // empty.
        String[] imgID = StoreUtils.splitString(imgIDs, ",");
        String id = "";

        if (null != imgID && imgID.length > 0) {
            id = imgID[0];
        }
        // With no image id the view fills its parent and shows a built-in front drawable for type
        // 1 or 2; any other type gets no background.
        if (TextUtils.isEmpty(id)) {
            tabletPositiveIV.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            tabletPositiveIV.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            switch (mOrderFormInfo.getType()) {
                case 1:
                    tabletPositiveIV.setBackgroundResource(R.drawable.fszx_lwp_front);
                    break;
                case 2:
                    tabletPositiveIV.setBackgroundResource(R.drawable.fszx_wsp_front);
                    break;
                default:
                    break;
            }

        } else {
            StoreUtils.loadImageWithListener(this, id, CsManager.CS_FILE_SIZE.SIZE_960, tabletPositiveIV, mImageLoadingListener);
        }

        // The title follows the same two types; other types keep the default action bar title.
        switch (mOrderFormInfo.getType()) {
            case 1: {

                getSupportActionBar().setTitle(getString(R.string.store_foshi_tablet_luwei_positive_title));
            }
            break;
            case 2: {

                getSupportActionBar().setTitle(getString(R.string.store_foshi_tablet_wangsheng_positive_title));
            }
            break;
        }

        // The fields become a name-to-value map, so a repeated name keeps its last value and an
        // absent one reads as null; the loop needs a non-null list.
        List<OrderFormField> fields = mOrderFormInfo.getFields();
        HashMap<String, String> properties = new HashMap<>();
        for (OrderFormField field : fields) {
            properties.put(field.getField(), field.getValue());
        }
        String dead1 = properties.get("name1");
        String dead2 = properties.get("name2");
        String yangshang1 = properties.get("customer1");
        String yangshang2 = properties.get("customer2");
        // The first name and first customer are always set, even to null; the second ones are made
        // visible only when non-empty.
        tabletDeadth1.setText(dead1);

        if (!TextUtils.isEmpty(dead2)) {
            tabletDeadth2.setVisibility(View.VISIBLE);
            tabletDeadth2.setText(dead2);
        }
        tabletYangShang1.setText(yangshang1);

        if (!TextUtils.isEmpty(yangshang2)){
            tabletYangShang2.setVisibility(View.VISIBLE);
            tabletYangShang2.setText(yangshang2);
        }
        // Province, city and county are joined with no separator, skipping empty parts, so "A",
        // "", "C" gives "AC". The street goes in the second view, and with no packed address both
        // views are left unchanged.
        if (null != packedAddress) {

            StringBuilder address = new StringBuilder();
            if (!TextUtils.isEmpty(packedAddress.getProvinceName())) {
                address.append(packedAddress.getProvinceName());
            }
            if (!TextUtils.isEmpty(packedAddress.getCityName())) {
                address.append(packedAddress.getCityName());
            }

            if (!TextUtils.isEmpty(packedAddress.getCountyName())) {
                address.append(packedAddress.getCountyName());
            }

            tabletAddress1.setText(address.toString());


            tabletAddress2.setText(packedAddress.getAddress());
        }

    }

}
