/*
 * Collects what is needed to send one backpack item to one user: a count, blessing text with
 * emoticons, and an optional voice recording. SendGiftTask then submits it. showGift binds the
 * target uid and the item, loaded from BackpackSystemData. send checks the network, the
 * 140-character limit and a non-empty count before starting the task. Recording runs through the
 * touch listener that AudioRecordManager puts on the long-press button. Helper listener classes
 * get this dialog and share its package-private fields, such as recording, currentRecordPath,
 * savedRecordPath and the ripple views. On success the task lowers the local item count, can show
 * a toast, can return the uid as the activity result and finish the activity, and posts
 * "event_bp_gift_sent" on EventBus.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.input.InputRangeLimiter;
import com.nd.android.backpacksystem.util.ErrorMessageHelper;
import com.nd.android.backpacksystem.util.EventTracker;
import com.nd.android.backpacksystem.util.ImageLoaderHelper;
import com.nd.android.backpacksystem.util.ItemPicker;
import com.nd.android.backpacksystem.util.SendItemCommand;
import com.nd.android.backpacksystem.util.TimeFormatUtils;
import com.nd.android.backpacksystem.util.ToastHelper2;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.IFileNameGenerator;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * The dialog's window is full width and wraps its content in height. It sits vertically centred,
 * except while the record or emoticon panel is open, when it moves to the bottom.
 */
public class SendItemActionDialog extends Dialog {

    Activity activity;
    /**
     * Cleared by onRecordComplete, restoreRecord and resetRecordState.
     */
    boolean recording = false;

    private InputMethodManager imm;
    private Window window;
    private LinearLayout recordLayout;
    private TextView recordLengthText;
    ImageView recordAnimImage;
    private Button deleteRecordButton;
    RelativeLayout recordSmileyLayout;
    private TextView recordingTimeText;
    private Button longClickRecordButton;
    TextView touchToRecordText;
    private ImageView leftRipple1;
    private ImageView leftRipple2;
    private ImageView leftRipple3;
    private ImageView rightRipple1;
    private ImageView rightRipple2;
    private ImageView rightRipple3;
    private AnimationSet leftRippleSet1;
    private AnimationSet leftRippleSet2;
    private AnimationSet leftRippleSet3;
    private AnimationSet rightRippleSet1;
    private AnimationSet rightRippleSet2;
    private AnimationSet rightRippleSet3;
    /**
     * The recording that SendGiftTask sends; an empty string means there is none, and deleteRecord
     * resets it to empty.
     */
    String currentRecordPath = "";
    /**
     * The last completed recording that existed on disk, which restoreRecord copies back into
     * currentRecordPath.
     */
    String savedRecordPath = "";
    /**
     * Defaults to true; only setSource changes it.
     */
    private boolean showSuccessToast = true;
    private long targetUid;
    /**
     * When true, a successful send sets RESULT_OK with the uid extra and finishes the activity.
     */
    private boolean returnResult;
    private Item item;
    /**
     * Used to fill the "{userName}" placeholder in error messages; null becomes an empty string.
     */
    String userName;
    private String sourceTag;
    /**
     * Makes sure showGift adds the global layout listener only once, however often the dialog is
     * reused.
     */
    private boolean layoutListenerAdded = false;

    /**
     * These listeners are field initializers, so they exist before the constructor body runs
     * bindViews and setupListeners.
     */
    DialogInterface.OnKeyListener keyListener = new BackKeyRecordListener(this);
    private IFileNameGenerator fileNameGenerator = new AmrFileNameGenerator(this);
    private View.OnClickListener clickListener = new ActionButtonClickListener(this);

    AnimationDrawable recordAnimation;
    EmotionAppcompatEditText blessingEdit;
    TextView wordsLengthText;
    EditText countEdit;
    private EmotionView smileyView;

    boolean isLocked = false;
    boolean isReady = false;
    private View.OnFocusChangeListener focusChangeListener = new InputFocusChangeListener(this);
    private TextWatcher textWatcher = new TextLengthWatcher(this);

    /**
     * The order matters. imm is needed by the panel methods, the content view must exist before
     * bindViews, and setupListeners uses views that bindViews looked up.
     */
    public SendItemActionDialog(Activity parentActivity, int style) {
        super(parentActivity, style);
        this.activity = parentActivity;
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.bp_dlg_send_item_action);
        bindViews();
        setupListeners();
        initAnimations();
    }

    /**
     * Call this before send; the task copies sourceTag when it is created.
     */
    public void setSource(String source, boolean showSuccess) {
        sourceTag = source;
        showSuccessToast = showSuccess;
    }

    /**
     * targetUid and returnResult are stored before the item lookup, so they keep their new values
     * even if the item is missing.
     */
    public void showGift(long targetUid, int itemId, boolean returnResult) {
        this.targetUid = targetUid;
        this.returnResult = returnResult;

        final View root = findViewById(R.id.rlRoot);
        // The layout listener is added on the first showGift call, before the item lookup.
        if (!layoutListenerAdded) {
            root.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardLayoutListener(this, root));
            layoutListenerAdded = true;
        }

        this.item = BackpackSystemData.INSTANCE.getItem(itemId);
        // When the id has no item, the method returns early, the views keep their previous
        // content, and item stays null, so a later send task returns false.
        if (item == null) {
            return;
        }
        ItemType itemType = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
        ImageView giftImage = (ImageView) findViewById(R.id.ivGiftImage);
        // Unlike ClickItemActionDialog, no placeholder is set and there is no check for an empty
        // icon path before loading.
        ImageLoaderHelper.displayImage(activity, giftImage, itemType.getIconPath());

        String title = itemType.getTitle();
        TextView giftName = (TextView) findViewById(R.id.tvGiftName);
        if (!TextUtils.isEmpty(title)) {
            giftName.setText(title);
        } else {
            giftName.setText("");
        }

        // The count starts at 1, with the cursor placed after it.
        countEdit.setText("1");
        countEdit.setSelection(countEdit.getText().length());
        // Limits the send count to the range 1..amount
        new InputRangeLimiter(1, item.getAmount(), countEdit);

        String sendMsg = itemType.getSendMsg();

        if (!TextUtils.isEmpty(sendMsg)) {
            blessingEdit.setText(sendMsg);
        } else {
            blessingEdit.setText("");
        }
        // The cursor goes to the end of the preset message, and the message field takes focus so
        // typing continues from there.
        blessingEdit.setSelection(blessingEdit.getText().length());
        blessingEdit.requestFocus();

        final TextView nameView = (TextView) findViewById(R.id.tvName);
        // The receiver's name is looked up by uid and written into nameView through the listener.
        ItemPicker.getInstance().loadUserName(targetUid, itemId, new SelectedResultListener(this, nameView));

        ImageView headerView = (ImageView) findViewById(R.id.ivUserHeader);
        // The avatar is loaded by uid at the content service's SIZE_120 size.
        NDAvatarLoader.with(activity).forceSize(CsManager.CS_FILE_SIZE.SIZE_120.getSize()).uid(targetUid)
                .into(headerView);
    }

    private void bindViews() {
        window = this.getWindow();
        // Full width and content height, centred vertically; showEmotionPanel and hideRecordPanel
        // change only the gravity.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER_VERTICAL);
        recordLayout = (LinearLayout) findViewById(R.id.llRecordMsg);
        recordLengthText = (TextView) findViewById(R.id.tvRecordLength);
        recordAnimImage = (ImageView) findViewById(R.id.ivRecordAnimat);
        deleteRecordButton = (Button) findViewById(R.id.btnDeleteRecord);
        recordSmileyLayout = (RelativeLayout) findViewById(R.id.rlRecordSmiley);
        recordingTimeText = (TextView) findViewById(R.id.tvRecordingTime);
        countEdit = (EditText) findViewById(R.id.etSendCount);
        countEdit.setOnFocusChangeListener(focusChangeListener);
        countEdit.setOnClickListener(clickListener);
        wordsLengthText = (TextView) findViewById(R.id.tvInputWordsLength);
        // The counter starts at 0 of 140, matching the limit that send enforces.
        wordsLengthText.setText(buildWordsLengthText(0));
        blessingEdit = (EmotionAppcompatEditText) findViewById(R.id.etBlessing);
        blessingEdit.setOnFocusChangeListener(focusChangeListener);
        blessingEdit.setOnClickListener(clickListener);

        smileyView = (EmotionView) findViewById(R.id.smiley_view);
        // The emoticon panel is tied to blessingEdit, so picked emoticons go into the blessing
        // text.
        smileyView.init(6, new EmotionSendListener(this), blessingEdit);

        longClickRecordButton = (Button) findViewById(R.id.btnLongClickRecord);
        touchToRecordText = (TextView) findViewById(R.id.tvTouchToRecord);
        leftRipple1 = (ImageView) findViewById(R.id.ivLeftRipple1);
        leftRipple2 = (ImageView) findViewById(R.id.ivLeftRipple2);
        leftRipple3 = (ImageView) findViewById(R.id.ivLeftRipple3);
        rightRipple1 = (ImageView) findViewById(R.id.ivRightRipple1);
        rightRipple2 = (ImageView) findViewById(R.id.ivRightRipple2);
        rightRipple3 = (ImageView) findViewById(R.id.ivRightRipple3);
    }

    private void setupListeners() {
        setOnKeyListener(keyListener);
        findViewById(R.id.btnFace).setOnClickListener(clickListener);
        findViewById(R.id.btnRecord).setOnClickListener(clickListener);
        findViewById(R.id.btnSend).setOnClickListener(clickListener);
        recordLayout.setOnClickListener(clickListener);
        deleteRecordButton.setOnClickListener(clickListener);
        blessingEdit.addTextChangedListener(textWatcher);
        recordingTimeText.setVisibility(View.INVISIBLE);
        // The timer label starts at 0 of 120 seconds, matching the 120000 ms limit below, and
        // stays hidden until recording starts.
        recordingTimeText.setText(String.format(activity.getString(R.string.bp_recording_time), 0, 120));

        VoiceRecordCallback recordCallback = new VoiceRecordCallback(this, this);
        // Recordings run from 3000 ms up to 120000 ms, with volume updates every 300 ms. File
        // paths come from fileNameGenerator, and events go to VoiceRecordCallback.
        AudioRecordConfig recordConfig = new AudioRecordConfig.Builder()
                .setMaxRecordTime(120000L).setMinRecordTime(3000L)
                .setRecrodPathGenerator(fileNameGenerator).setVolumeChangeDuration(300L)
                .setCallback(recordCallback).build();

        longClickRecordButton.setOnTouchListener(AudioRecordManager.getTouchListener(recordConfig));
    }

    /**
     * 录音完成后的一系列状态变化处理
     */
    public void onRecordComplete(long recordTime) {
        // The recording UI is reset before the result is shown. savedRecordPath moves only when
        // the new file exists, so a failed recording keeps the earlier saved one.
        resetRecordState();
        recording = false;

        recordLengthText.setText(TimeFormatUtils.formatDuration((int) recordTime));
        recordLayout.setVisibility(View.VISIBLE);
        deleteRecordButton.setVisibility(View.VISIBLE);
        if (currentRecordPath != null && (new File(currentRecordPath)).exists()) {
            savedRecordPath = currentRecordPath;
        }
    }

    /**
     * The reverse of onRecordComplete: it brings back the last good recording, if its file still
     * exists.
     */
    public void restoreRecord() {
        resetRecordState();
        recording = false;

        if (savedRecordPath != null && (new File(savedRecordPath)).exists()) {
            currentRecordPath = savedRecordPath;
        }
    }

    /**
     * The null checks and the clearing inside the setup methods let this run again without adding
     * duplicate animations.
     */
    private void initAnimations() {
        if (leftRippleSet1 == null) {
            leftRippleSet1 = new AnimationSet(true);
        }

        if (leftRippleSet2 == null) {
            leftRippleSet2 = new AnimationSet(true);
        }

        if (leftRippleSet3 == null) {
            leftRippleSet3 = new AnimationSet(true);
        }
        setupLeftRipple(leftRippleSet1);
        setupLeftRipple(leftRippleSet2);
        setupLeftRipple(leftRippleSet3);

        if (rightRippleSet1 == null) {
            rightRippleSet1 = new AnimationSet(true);
        }

        if (rightRippleSet2 == null) {
            rightRippleSet2 = new AnimationSet(true);
        }

        if (rightRippleSet3 == null) {
            rightRippleSet3 = new AnimationSet(true);
        }
        setupRightRipple(rightRippleSet1);
        setupRightRipple(rightRippleSet2);
        setupRightRipple(rightRippleSet3);
    }

    private void setupLeftRipple(AnimationSet leftRippleSet) {
        // The set is emptied before new animations are added. Each call loads fresh alpha, scale
        // and translate animations, so no set shares an Animation instance.
        leftRippleSet.getAnimations().clear();
        leftRippleSet.addAnimation(loadAlphaAnimation());
        leftRippleSet.addAnimation(loadScaleAnimation());
        leftRippleSet.addAnimation(loadLeftTranslateAnimation());
    }

    private void setupRightRipple(AnimationSet rightRippleSet) {
        rightRippleSet.getAnimations().clear();
        rightRippleSet.addAnimation(loadAlphaAnimation());
        rightRippleSet.addAnimation(loadScaleAnimation());
        rightRippleSet.addAnimation(loadRightTranslateAnimation());
    }

    private Animation loadAlphaAnimation() {
        return AnimationUtils.loadAnimation(activity, R.anim.bp_record_ripple_alpha);
    }

    private Animation loadScaleAnimation() {
        return AnimationUtils.loadAnimation(activity, R.anim.bp_record_ripple_scale);
    }

    private Animation loadLeftTranslateAnimation() {
        return AnimationUtils.loadAnimation(activity, R.anim.bp_record_ripple_left_translate);
    }

    private Animation loadRightTranslateAnimation() {
        return AnimationUtils.loadAnimation(activity, R.anim.bp_record_ripple_right_translate);
    }

    /**
     * Each call makes a new player callback, so every playback of the given path has its own
     * callback.
     */
    AudioRecordPlayerConfig buildPlayerConfig(String path) {
        RecordPlayerCallback callback = new RecordPlayerCallback(this, activity);

        return new AudioRecordPlayerConfig.Builder(activity).setAudioRecordPlayerCallback(callback)
                .setFilePath(path).build();
    }

    /**
     * This does nothing when there is no current recording. savedRecordPath is not cleared, but
     * once its file is deleted, restoreRecord's exists check skips it.
     */
    final void deleteRecord() {
        if (!TextUtils.isEmpty(currentRecordPath)) {
            File audioFile = new File(currentRecordPath);
            if (audioFile.exists()) {
                audioFile.delete();
            }
            currentRecordPath = "";
            recordLayout.setVisibility(View.GONE);
            deleteRecordButton.setVisibility(View.GONE);
        }
    }

    /**
     * Over-long text and an empty count show a toast and leave the dialog open. The task takes the
     * current targetUid and sourceTag.
     */
    public void send() {
        if (!EventTracker.isNetworkAvailable(activity)) {
            ToastHelper2.showToast(activity, R.string.bp_network_error_to_set_network);
            return;
        } else if (this.blessingEdit.getText().length() > 140) {
            ToastHelper2.showToast(activity, R.string.bp_words_length_too_long);
        } else if (TextUtils.isEmpty(countEdit.getText())) {
            ToastHelper2.showToast(activity, R.string.bp_send_count_empty);
        } else {
            new SendGiftTask(targetUid, sourceTag).execute(true);
        }
    }

    void showEmotionPanel(boolean shouldShow) {
        // The keyboard is hidden using the focused view's window token before the shared record
        // and emoticon panel is shown.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        recordSmileyLayout.setVisibility(View.VISIBLE);
        // With shouldShow false, the panel opens without the emoticon grid.
        smileyView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        window.setGravity(Gravity.BOTTOM);
    }

    final void hideRecordPanel() {
        window.setGravity(Gravity.CENTER_VERTICAL);
        recordSmileyLayout.setVisibility(View.GONE);
    }

    final void resetRecordState() {
        // The panel goes back to its idle look: ripples stopped and hidden, the long-press prompt
        // restored, and the timer hidden.
        if (recording) {
            recording = false;
        }
        clearRippleAnimations();
        hideRipples();
        touchToRecordText.setText(R.string.bp_long_click_to_start_record);
        recordingTimeText.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the panel and the keyboard, and only a later press dismisses
        // the dialog.
        if (recordSmileyLayout.getVisibility() == View.VISIBLE) {
            hideRecordPanel();
            imm.hideSoftInputFromWindow(blessingEdit.getWindowToken(), 0);
        } else {
            super.onBackPressed();
        }
    }

    final void showRipples() {
        leftRipple1.setVisibility(View.VISIBLE);
        leftRipple2.setVisibility(View.VISIBLE);
        leftRipple3.setVisibility(View.VISIBLE);

        rightRipple1.setVisibility(View.VISIBLE);
        rightRipple2.setVisibility(View.VISIBLE);
        rightRipple3.setVisibility(View.VISIBLE);

    }

    private void hideRipples() {
        leftRipple1.setVisibility(View.INVISIBLE);
        leftRipple2.setVisibility(View.INVISIBLE);
        leftRipple3.setVisibility(View.INVISIBLE);

        rightRipple1.setVisibility(View.INVISIBLE);
        rightRipple2.setVisibility(View.INVISIBLE);
        rightRipple3.setVisibility(View.INVISIBLE);

    }

    private void clearRippleAnimations() {
        leftRipple1.clearAnimation();
        leftRipple2.clearAnimation();
        leftRipple3.clearAnimation();

        rightRipple1.clearAnimation();
        rightRipple2.clearAnimation();
        rightRipple3.clearAnimation();
    }

    /**
     * Caps a duration at the 120000 ms recording limit: 130000 becomes 120000, and 5000 stays
     * 5000.
     */
    long clampRecordTime(long recordTime) {
        return recordTime > 120000L ? 120000L : recordTime;
    }

    /**
     * The given length and the 140 limit are put into the words-length format string; for example,
     * 12 fills it with 12 and 140.
     */
    String buildWordsLengthText(int length) {
        return String.format(activity.getString(R.string.bp_send_gift_msg_words_length), length, 140);
    }

    @Override
    public void cancel() {
        // Any playing recording is stopped when the dialog is cancelled, including the cancel that
        // SendGiftTask makes after sending.
        super.cancel();
        AudioRecordPlayer.stop();
    }

    /**
     * Its targetUid and sourceTag shadow the dialog's fields, so a later showGift or setSource
     * does not change a send already running.
     */
    private class SendGiftTask extends AsyncTask<Boolean, Void, Boolean> {
        private ProgressDialog progressDialog;
        private long targetUid = 0;
        private String errorMessage;
        private String countText = "";
        private String blessingText = "";
        private String sourceTag = "";

        SendGiftTask(long uid, String sourceTag) {
            this.targetUid = uid;
            this.sourceTag = sourceTag;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled. The count and text are read here on the UI
            // thread, because doInBackground must not touch views.
            progressDialog = ProgressDialog.show(activity, null,
                    activity.getString(R.string.bp_send_gifts_please_wait), true, false);
            countText = countEdit.getText().toString();
            blessingText = blessingEdit.getText().toString();
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            if (item == null) {
                return false;
            }
            try {
                SendItemCommand sendCommand = new SendItemCommand();
                // A count that is not a number is sent as -1. Only a DaoException is turned into a
                // failure with a message.
                sendCommand.send(activity, item.getItemId(), targetUid, StringUtils.parseStringToInt(countText, -1),
                        blessingText, currentRecordPath, sourceTag, null);
            } catch (DaoException e) {
                errorMessage = ErrorMessageHelper.getErrorMessage(activity, e);
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Both the progress dialog and this dialog close whatever the result.
            progressDialog.cancel();
            SendItemActionDialog.this.cancel();
            if (success) {
                // The count field is read again, with 0 as the default. For an amount of 5 and a
                // count of "2" the stored count becomes 3, while text that will not parse leaves
                // it at 5.
                int residual = item.getAmount() - StringUtils.parseStringToInt(countEdit.getText().toString(), 0);
                BackpackSystemData.INSTANCE.updateItemCount(item.getItemId(), residual);
                if (showSuccessToast) {
                    Toast.makeText(activity, activity.getString(R.string.bp_present_succ),
                            Toast.LENGTH_SHORT).show();
                }
                if (returnResult) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", targetUid);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                EventBus.getDefault().post("event_bp_gift_sent");
            } else {
                // With no error text, the generic failure string is used; otherwise "{userName}"
                // is replaced by the loaded user name.
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = activity.getString(R.string.bp_present_fail);
                } else {
                    if (errorMessage.contains("{userName}")) {
                        errorMessage = errorMessage.replace("{userName}", userName == null ? "" : userName);
                    }
                }
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
