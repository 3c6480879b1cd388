/*
 * Renders one wallet coin balance as a card with a name, a formatted amount, a background image
 * and charge and withdraw buttons, and turns button taps into bus events. A constructor inflates
 * the layout and wires a layout listener that sizes the background to a 71:31 ratio of the given
 * width. setData must then be called to fill the views and remember the item. The click handlers
 * read that item when posting WalletChargeEvent or WalletWithdrawEvent.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.helper.AmountFormatter;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.event.WalletChargeEvent;
import com.nd.sdp.star.wallet.module.event.WalletWithdrawEvent;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WalletConfigableCoinItemView extends RelativeLayout{

    private TextView coinNameView;
    private TextView coinValueView;
    private Button chargeButton;
    /**
     * Set by setData and read by the click handlers. It is null until then, so taps made before
     * setData post nothing.
     */
    private EmoneyBalanceItem balanceItem;
    private Context context;
    private Button withdrawButton;

    /**
     * Last height applied to the background. It starts at 0 and keeps setLayoutParams from being
     * called on every layout pass.
     */
    private int lastImageHeight;
    /**
     * Target width in pixels from the two-argument constructor; the AttributeSet constructor
     * leaves it at 0.
     */
    private int width;
    private ImageView activityRedPoint;
    private ImageView backgroundImage;

    public WalletConfigableCoinItemView(Context context, int iWidth) {
        super(context);
        this.width = iWidth;
        initViews(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WalletConfigableCoinItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.wallet_configable_coin_item_view, this, true);
        coinNameView = (TextView) findViewById(R.id.wallet_tv_main_coin_name);
        coinValueView = (TextView) findViewById(R.id.wallet_tv_main_coin_value);
        withdrawButton = (Button) findViewById(R.id.wallet_main_btn_withdraw);
        chargeButton = (Button)findViewById(R.id.wallet_main_btn_charge);
        activityRedPoint = (ImageView) findViewById(R.id.wallet_main_charge_activity_red_point);
        backgroundImage = ((ImageView) findViewById(R.id.wallet_iv_coin_item_bgn));

        bindHeightListener();

        // clickListener is a field initializer, which Java runs before the constructor body, so it
        // is already assigned when initViews reaches this line.
        withdrawButton.setOnClickListener(clickListener);
        chargeButton.setOnClickListener(clickListener);
    }

    private void bindHeightListener() {
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onGlobalLayout() {
                LayoutParams params = (LayoutParams) backgroundImage.getLayoutParams();
                params.width = width;
                // Keeps the 71:31 aspect and truncates the result: a width of 710 gives 310, and
                // 700 gives 305 (305.6 cut down).
                int iHeight = (int) (width * 31.0 / 71.0);
                // setLayoutParams requests another layout, which fires this listener again.
                // Comparing with the last height stops that once the height is stable. With width
                // 0 the height is 0, equal to the initial value, so no update is made.
                if(lastImageHeight != iHeight) {
                    lastImageHeight = iHeight;
                    params.height = lastImageHeight;
                    backgroundImage.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * item must be non-null, since its getters are called without a check. iPos only affects top
     * padding, and isShowWithdraw can hide withdraw even for a withdrawable item.
     */
    public void setData(int iPos, EmoneyBalanceItem item, boolean isShowWithdraw) {
        balanceItem = item;
        // Cleared first so a reused view does not keep the previous item's name when the new item
        // has none.
        coinNameView.setText("");
        if (!TextUtils.isEmpty(item.getName())) {
            coinNameView.setText(String.format(context.getString(R.string.module_wallet_my_nd_money), item.getName()));
        }
        String strCoinValue = item.getBalance() == null ? "" : item.getBalance();
        // Trace: balance "12345.67" with getIsDouble false becomes "12345", and only that integer
        // part is formatted. With getIsDouble true, "12345" is formatted and ".67" is appended
        // unchanged. A null balance becomes "" and takes the no-dot branch.
        if (!item.getIsDouble() && strCoinValue.contains(".")) {
            strCoinValue = strCoinValue.substring(0, strCoinValue.indexOf("."));
        }
        if(strCoinValue.contains(".")) {
            strCoinValue = AmountFormatter.formatInteger(strCoinValue.split("\\.")[0]) + "." + strCoinValue.split("\\.")[1];
        } else {
            strCoinValue = AmountFormatter.formatInteger(strCoinValue);
        }
        coinValueView.setText(strCoinValue);

        if (item.getIsWithdrawAble() && isShowWithdraw) {
            withdrawButton.setVisibility(View.VISIBLE);
        } else {
            withdrawButton.setVisibility(View.GONE);
        }
        if (item.getIsChargeAble()) {
            chargeButton.setVisibility(View.VISIBLE);
        } else {
            chargeButton.setVisibility(View.GONE);
        }
        // The red point is tied to charging: the activity flag alone does not show it when the
        // item cannot be charged.
        if(item.getIsChargeAble() && item.isActivity()) {
            activityRedPoint.setVisibility(View.VISIBLE);
        } else {
            activityRedPoint.setVisibility(View.GONE);
        }

        // The URL is preprocessed for a 340dp width converted to this device's pixels.
        ImageLoader.getInstance().displayImage(ImagePreProcessUtils.preProcessingImageUrl(item.getBgnUrl(),
                DisplayUtil.dip2px(context, 340.0F)), backgroundImage,
                ImageLoaderUtils.getCommonImageOption(), null);

        int iNormalMargin = (int)getResources().getDimension(R.dimen.module_wallet_dimen_dip10);
        // The first item gets 5dp added to the usual 10dp top padding. Every other item has no top
        // padding, and all items keep 10dp on the left, right and bottom.
        if(iPos == 0) {
            setPadding(iNormalMargin,
                    (int)getResources().getDimension(R.dimen.module_wallet_dimen_dip5) + iNormalMargin, iNormalMargin, iNormalMargin);
        } else {
            setPadding(iNormalMargin, 0, iNormalMargin, iNormalMargin);
        }
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Dispatches by view id, since one listener serves both buttons.
        @Override public void onClick(View v) {
            if (v.getId() == R.id.wallet_main_btn_withdraw) {
                Logger.i("WalletConfigableCoinItemView", "clicked btn withdraw");
                postWithdrawEvent();
            } else if (v.getId() == R.id.wallet_main_btn_charge) {
                postChargeEvent();
            }
        }
    };

    private void postWithdrawEvent() {
        // Rechecks the item's withdraw flag before posting. The caller's isShowWithdraw choice
        // only affects the button's visibility and is not part of this check.
        if (balanceItem != null && balanceItem.getIsWithdrawAble()) {
            EventBus.postEvent(WalletConstants.WALLET_EVENT_WIDTHDRAW, new WalletWithdrawEvent(balanceItem));
        }
    }
    private void postChargeEvent() {
        if (balanceItem != null && balanceItem.getIsChargeAble()) {
            EventBus.postEvent(WalletConstants.WALLET_EVENT_CHARGE, new WalletChargeEvent(balanceItem));
        }
    }

    /**
     * Exposes the withdraw button so callers can adjust it directly. The next setData call
     * overwrites its visibility.
     */
    public Button getMbtnWithdraw() {
        return withdrawButton;
    }
}
