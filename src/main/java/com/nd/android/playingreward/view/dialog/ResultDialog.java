/*
 * Borderless result dialog built from a RewardConfig. It shows a success icon, the receiver's
 * avatar and a hint text. The close image dismisses it and then calls the CloseListener. A null
 * config leaves the dialog with no content view.
 */
package com.nd.android.playingreward.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.playingreward.R;
import com.nd.android.playingreward.view.bean.RewardConfig;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;

/**
 * 奖励弹窗
 */
public class ResultDialog extends Dialog implements View.OnClickListener {

    private CloseListener closeListener;

    public ResultDialog(Context context, RewardConfig gift) {
        super(context, R.style.reward_transparent_dialog);
        initView(context, gift);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any config field that is empty keeps the layout's default for that view; the avatar is the
     * exception and always gets a request.
     */
    private void initView(Context context, RewardConfig gift) {
        if (gift == null) {
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside touch does not close this dialog; the close image is the intended way out.
        setCanceledOnTouchOutside(false);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.reward_result_dlg, null);
        setContentView(view);
        view.findViewById(R.id.img_close).setOnClickListener(this);

        ImageView successIcon = (ImageView) view.findViewById(R.id.img_success_icon);
        if (!TextUtils.isEmpty(gift.getSuccessIcon())) {
            // The success icon string is parsed as an int and used as a drawable resource id, so
            // it must hold a numeric resource id.
            successIcon.setBackgroundResource(StringUtils.stringToInt(gift.getSuccessIcon()));
        }

        ImageView portrait = (ImageView)view.findViewById(R.id.img_portrait);
        if (!TextUtils.isEmpty(gift.getRecvUserId())) {
            // The receiver id string is converted to a long user id for the avatar lookup at size
            // 120.
            ContentServiceAvatarManager.displayAvatar(StringUtils.toLong(gift.getRecvUserId()), portrait,
                    CsManager.CS_FILE_SIZE.SIZE_120);
        } else {
            // With no receiver id, the avatar is requested for user id 0.
            ContentServiceAvatarManager.displayAvatar(0L, portrait, CsManager.CS_FILE_SIZE.SIZE_120);
        }


        TextView txtResult = (TextView) view.findViewById(R.id.txt_result);
        if (!TextUtils.isEmpty(gift.getSuccessHint())) {
            txtResult.setText(gift.getSuccessHint());
        }
    }

    @Override
    public void onClick(View v) {
        // The close image dismisses the dialog only when a CloseListener is set. With none set,
        // tapping it has no effect.
        if (v.getId() == R.id.img_close) {
            if (closeListener != null) {
                dismiss();
                closeListener.onClose();
            }
        }
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public static interface CloseListener {
        public void onClose();
    }
}
