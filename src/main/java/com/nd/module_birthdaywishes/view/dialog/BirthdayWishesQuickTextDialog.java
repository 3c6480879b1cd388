/*
 * Shows a dialog for blessing one birthday user, with their avatar and name, a list of stored
 * quick blessings, and a text field with a send button. When the dialog is created it loads the
 * blessings from QuickBlessingOperator through an RxJava Observable. That load is held in a
 * CompositeSubscription, which is cancelled when the window detaches. Every text, typed or picked
 * from the list, passes through replaceName and is then posted as an IM text message via
 * BirthdayWishesComponent, after which the dialog closes. The settings icon opens the blessing
 * settings activity instead, and the avatar opens a chat with the user.
 */
package com.nd.module_birthdaywishes.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.db.operators.QuickBlessingOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesQuickBlessing;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesBlessingsSettingActivity;
import com.nd.module_birthdaywishes.view.utils.RXUtils;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class BirthdayWishesQuickTextDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds the blessing-load subscription. onDetachedFromWindow cancels it and nulls it, so a
     * result that arrives later does not touch the views.
     */
    private CompositeSubscription mSubscription;
    /**
     * The user being blessed. replaceName and showBirthMan read it without a null check, so the
     * dialog expects a non-null user.
     */
    private BirthdayWishesUser mBirthdayWishesUser;
    private DialogHolder mHolder;

    public BirthdayWishesQuickTextDialog(Context context, BirthdayWishesUser birthdayWishesUser) {
        super(context, R.style.BirthdayWishesCustomDialog);
        mBirthdayWishesUser = birthdayWishesUser;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initHolderEvent() {
        showBirthMan();
        mHolder.sendIv.setOnClickListener(this);
        mHolder.setBlessMsgIv.setOnClickListener(this);
    }

    /**
     * Must run after setContentView in onCreate, since every lookup is made against the dialog's
     * content view.
     */
    private void initHolderView() {
        mHolder = new DialogHolder();
        mHolder.birthPortraitIv = (ImageView) findViewById(R.id.iv_birth_avatar);
        mHolder.birthManNameTv = (TextView) findViewById(R.id.tv_birth_man_name);
        mHolder.setBlessMsgIv = (ImageView) findViewById(R.id.iv_setting_bless_msg);
        mHolder.quickBlessListRv = (RecyclerView) findViewById(R.id.rv_quick_bless_list);
        mHolder.editMsgEt = (EmotionAppcompatEditText) findViewById(R.id.et_quick_msg_edit);
        mHolder.sendIv = (ImageView) findViewById(R.id.iv_quick_send);
    }

    /**
     * Empty or null text sends nothing and shows no toast. Otherwise a success or failure toast
     * reports the result of the post. With no user the post is skipped and the failure toast
     * shows.
     */
    private void quickSendMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            boolean sended = false;
            if (mBirthdayWishesUser != null) {
                sended = BirthdayWishesComponent.triggerEventTextImMessagePost(getContext(), mBirthdayWishesUser.getUser_id(), msg);
            }

            if (sended) {
                ToastUtil.display(getContext(), R.string.birthdaywishes_bless_success);
            } else {
                ToastUtil.display(getContext(), R.string.birthdaywishes_bless_fail);
            }
        }
    }

    /**
     * Each "*" in a blessing becomes the user's real name, or the user id when there is no real
     * name. The name is inserted literally. Example: "Happy birthday, *!" becomes "Happy birthday, <real name>!".
     */
    private String replaceName(String msg) {
        String name = mBirthdayWishesUser.getReal_name();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(mBirthdayWishesUser.getUser_id());
        }
        return msg.replace("*", name);
    }

    private void showBirthMan() {
        ImageLoaderUtils2.displayUserAvatar(mBirthdayWishesUser.getUser_id(), mHolder.birthPortraitIv, R.drawable.birthdaywishes_shortcut_icon_default_portrait);
        // The user id is shown instead when the real name is empty, the same rule replaceName
        // uses.
        if (TextUtils.isEmpty(mBirthdayWishesUser.getReal_name())) {
            mHolder.birthManNameTv.setText(mBirthdayWishesUser.getUser_id());
        } else {
            mHolder.birthManNameTv.setText(mBirthdayWishesUser.getReal_name());
        }
        mHolder.birthPortraitIv.setOnClickListener(this);
    }

    private void showBlessingMsg(List<BirthdayWishesQuickBlessing> list) {
        mHolder.quickBlessListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mHolder.quickBlessListRv.setAdapter(new QuickBlessAdapter(list));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_quick_send) {
            // Sending needs non-empty typed text. The name substitution is applied to that text,
            // and the dialog closes only when something was sent.
            if (mHolder.editMsgEt != null && !TextUtils.isEmpty(mHolder.editMsgEt.getText().toString())) {
                String content = replaceName(mHolder.editMsgEt.getText().toString());
                quickSendMsg(content);
                dismiss();
            }
        } else if (id == R.id.iv_setting_bless_msg) {
            // The dialog closes as the settings screen opens. Since blessings are loaded in
            // onCreate, any edits appear the next time a dialog is created.
            Intent intent = new Intent(getContext(), BirthdayWishesBlessingsSettingActivity.class);
            getContext().startActivity(intent);
            dismiss();
        } else if (id == R.id.iv_birth_avatar) {
            // Opens the chat page through the app's page router, using the user's id. This dialog
            // stays open.
            AppFactory.instance().goPage(getContext(), "cmp://com.nd.social.im/chat?id=" + mBirthdayWishesUser.getUser_id() + "&type=1");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_dialog_quick_msg);
        initHolderView();
        initHolderEvent();
        setCanceledOnTouchOutside(true);

        // A null or already cancelled container is replaced, so the load always joins a live one.
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            mSubscription = new CompositeSubscription();
        }

        mSubscription.add(Observable.create(new Observable.OnSubscribe<List<BirthdayWishesQuickBlessing>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<BirthdayWishesQuickBlessing>> subscriber) {
                // Emits the stored blessings once and then completes. The threads used are
                // whatever RXUtils.applySchedulers sets up.
                subscriber.onNext(QuickBlessingOperator.getQuickBlessing(getContext()));
                subscriber.onCompleted();
            }
        }).compose(RXUtils.<List<BirthdayWishesQuickBlessing>>applySchedulers()).subscribe(new Subscriber<List<BirthdayWishesQuickBlessing>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<BirthdayWishesQuickBlessing> quickBlessings) {
                // The list gets its layout manager and adapter only when the load delivers. Until
                // then, or if the load fails, the list shows nothing.
                showBlessingMsg(quickBlessings);
            }
        }));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
    }

    /**
     * Adapter over the loaded blessings; a null list shows no rows.
     */
    private class QuickBlessAdapter extends RecyclerView.Adapter<BlessMsgHolder> {
        private List<BirthdayWishesQuickBlessing> mList;

        public QuickBlessAdapter(List<BirthdayWishesQuickBlessing> list) {
            mList = list;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public void onBindViewHolder(BlessMsgHolder holder, int position) {
            if (mList != null && !mList.isEmpty()) {
                holder.bind(mList.get(position).getText());
            }
        }

        @Override
        public BlessMsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthdaywishes_item_quick_msg, parent, false);
            return new BlessMsgHolder(v);
        }
    }

    /**
     * One quick-blessing row. Tapping it sends the row's text and closes the dialog.
     */
    class BlessMsgHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTvMessage;
        private String blessMsg;

        public BlessMsgHolder(View itemView) {
            super(itemView);
            mTvMessage = (TextView) itemView.findViewById(R.id.tv_quick_bless_msg);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void bind(String msg) {
            // The name is substituted before EmotionManager.decode renders the text, and the
            // substituted plain text is kept in blessMsg. The text sent on a tap is therefore the
            // one this row shows. Emotions are sized to the text size.
            blessMsg = replaceName(msg);
            mTvMessage.setText(EmotionManager.getInstance().decode(blessMsg, (int) mTvMessage.getTextSize(), (int) mTvMessage.getTextSize()));
            mTvMessage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            quickSendMsg(blessMsg);
            dismiss();
        }
    }

    /**
     * Plain holder for the dialog's views, filled once by initHolderView.
     */
    private static class DialogHolder {
        private ImageView setBlessMsgIv;
        private ImageView birthPortraitIv;
        private TextView birthManNameTv;
        private RecyclerView quickBlessListRv;
        private EmotionAppcompatEditText editMsgEt;
        private ImageView sendIv;

        private DialogHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
