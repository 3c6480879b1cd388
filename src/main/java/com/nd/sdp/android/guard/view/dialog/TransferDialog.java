/*
 * Builds a transfer dialog that shows a guard's image, level and name next to the receiving user's
 * avatar and name. It lets the user type a price and a length-limited remark, and on send packs
 * them into an OrderInfo handed to SendToImListener. The GuardInfo and GuardUser given to the
 * constructor supply every displayed value and the order's ids. Pressing send shows the progress
 * bar and disables the button; only dismiss hides the bar and re-enables the button, so the button
 * stays disabled until the dialog is dismissed.
 */
package com.nd.sdp.android.guard.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.entity.OrderInfo;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.model.service.ImageService;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.ScreenUtils;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.view.custom.roundedImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 转账dialog
 */
public class TransferDialog extends Dialog {
    private TextView guardselllimitcounttv,guardsellinputcounttv;
    private EditText guardsellremarket,guardsellmoneyet;
    private TextView guardlvtv,guardusernametv,guardselltousername;
    private Button guardsellsendbtn;
    private RoundedImageView guardsellshowiv,guardsellavatariv;
    private GuardInfo guardInfo;
    private GuardUser guardUser;
    private SendToImListener sendToImListener;
    private ProgressBar progressBar;
    public TransferDialog(Context context,@NonNull GuardInfo guardInfo,@NonNull GuardUser guardUser
                        , SendToImListener sendToImListener) {
        super(context);
        this.guardInfo = guardInfo;
        this.guardUser = guardUser;
        this.sendToImListener = sendToImListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guard_sell_dialog);
        guardsellsendbtn = (Button) findViewById(R.id.guard_sell_send_btn);
        guardselllimitcounttv = (TextView) findViewById(R.id.guard_sell_limit_count_tv);
        guardsellinputcounttv = (TextView) findViewById(R.id.guard_sell_input_count_tv);
        guardsellremarket = (EditText) findViewById(R.id.guard_sell_remark_et);
        guardsellmoneyet = (EditText) findViewById(R.id.guard_sell_money_et);
        guardlvtv = (TextView) findViewById(R.id.guard_lv_tv);
        guardusernametv = (TextView) findViewById(R.id.guard_user_name_tv);
        guardsellshowiv = (RoundedImageView) findViewById(R.id.guard_sell_show_iv);
        guardsellavatariv = (RoundedImageView) findViewById(R.id.guard_sell_avatar_iv);
        guardselltousername = (TextView) findViewById(R.id.guard_sell_to_user_name);
        progressBar = (ProgressBar) findViewById(R.id.guard_sell_pb);
        // The level shown falls back to "0" when the provider has no PBL record for this guard's
        // id.
        String level = "0";
        GuardPBLInfo guardPBLInfo =  GuardPblProvider.getInstant().getPBLInfo(guardInfo.getId());
        if(guardPBLInfo != null)
            level = guardPBLInfo.getLevel();
        String guardHeadUrl = ImageService.getInstance().getSmallImage(guardInfo.getPeopleId());
        int iconId = R.drawable.guard_photo_image_small;
        // Any sex value other than 1 selects the girl placeholder, which serves as the loading
        // image and as the image when no URL exists.
        if(guardInfo.getPeopleSex() != 1) {
            iconId = R.drawable.guard_photo_image_small_girl;
        }
        if (!TextUtils.isEmpty(guardHeadUrl)) {
            guardHeadUrl = StringUtil.appendWebp(guardHeadUrl);
            ImageLoader.getInstance().displayImage(guardHeadUrl, guardsellshowiv, ImageLoaderConfig.getLoadingPhotoImageOptions(iconId));
        } else {
            guardsellshowiv.setImageResource(iconId);
        }
        ContentServiceAvatarManager.displayAvatar(guardUser.getUid(),guardsellavatariv);
        guardlvtv.setText("lv." + level);
        // Puts the cursor after any text the layout presets in the money field.
        guardsellmoneyet.setSelection(guardsellmoneyet.getText().length());
        guardselltousername.setText(guardUser.getShowName());
        guardusernametv.setText(guardInfo.getPeopleName());
        // Starts the counter from the remark's current length, which the layout may prefill.
        guardsellinputcounttv.setText(String.valueOf(guardsellremarket.getText().length()));
        // The limit is read from the label text defined in the layout, so that text must be a
        // plain integer, or Integer.valueOf throws NumberFormatException here.
        final int limitCount = Integer.valueOf(guardselllimitcounttv.getText().toString());
        guardsellremarket.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int inputCount = s.length();
                // On overflow the text is cut to the limit and written back. setText fires this
                // watcher again with a length equal to the limit, so the second pass only updates
                // the counter. Example: with a limit of 50, pasting into 48 characters to reach 53
                // keeps the first 50.
                if(inputCount > limitCount) {
                    s = s.subSequence(0,limitCount);
                    inputCount = limitCount;
                    guardsellremarket.setText(s);
                }
                guardsellinputcounttv.setText(String.valueOf(inputCount));
                //set cursor position
                if((start == inputCount -1) || (inputCount == before -1)){
                    guardsellremarket.setSelection(inputCount);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        guardsellsendbtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no listener the click does nothing at all, and the button is not disabled.
                if(sendToImListener != null) {
                    // Quantity, flag and goods type are fixed at 1; the receiving user is the
                    // buyer, the guard's watcher is the seller and the guard's id is the goods id.
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setAmount(1);
                    String priceStr = guardsellmoneyet.getText().toString();
                    // A blank or whitespace-only price becomes 0. Anything else must be a whole
                    // number after trimming, because Long.valueOf throws on input such as "1.5" or
                    // "abc".
                    if(TextUtils.isEmpty(priceStr) || TextUtils.isEmpty(priceStr.trim()))
                        priceStr = "0";
                    orderInfo.setPrice(Long.valueOf(priceStr.trim()));
                    orderInfo.setBuyerUid(guardUser.getUid());
                    orderInfo.setComment(guardsellremarket.getText().toString());
                    orderInfo.setFlag(1);
                    orderInfo.setGoodsId(guardInfo.getId());
                    orderInfo.setGoodsType(1);
                    orderInfo.setSellerUid(guardInfo.getWatcherId());
                    // The bar stays visible and the button unclickable until dismiss, which blocks
                    // repeated sends while the listener handles the order.
                    progressBar.setVisibility(View.VISIBLE);
                    guardsellsendbtn.setClickable(false);
                    sendToImListener.send(orderInfo);
                }
            }
        });
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The dialog is stretched to the full screen width reported by ScreenUtils, over a
        // transparent window background, so only the layout's own drawing shows.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // Resets the sending state set by the send button, so a dialog shown again starts
        // clickable with no progress bar.
        progressBar.setVisibility(View.GONE);
        guardsellsendbtn.setClickable(true);
        super.dismiss();
    }
    public interface SendToImListener {
        void send(OrderInfo orderInfo);
    }
}
