/*
 * Builds the chat input bar and turns what the user enters into messages sent on the current
 * conversation. The bar holds a text box with emoticon, text-effect and function panels, a
 * hold-to-talk record button, and an optional bottom menu that can be swapped in. The host must
 * call initInputArea, which supplies the message list, quick-reply list and effect preview, and
 * setConversationAndFunctions before the panels are used, because several handlers read the fields
 * those calls set. All panels share menuLayout, which is sized to the last keyboard height; it is
 * shown and hidden by switching the window between pan and resize soft-input modes around a 200 ms
 * delay. Three text watchers on the box drive the send/more swap, @-mention picking and cleanup,
 * typing status, and whether effects are available, while background work runs through RxJava and
 * is cancelled on detach.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.AudioRecordPopWindow;
import com.nd.android.common.widget.recorder.library.DefaultAudioRecordCallback;
import com.nd.android.common.widget.recorder.library.UUIDFileNameGenerator;
import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.common.activity_skin.SkinResourceUtils;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.SettingsManager;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.theme.ChatThemeSkinFactory;
import com.nd.module_im.im.theme.ChatThemeType;
import com.nd.module_im.im.util.AudioFileUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.DraftSpanUtils;
import com.nd.module_im.im.util.MoreTipPopupUtils;
import com.nd.module_im.im.util.QuickReplyLoader;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.viewmodel.IEmotionTypeProvider;
import com.nd.module_im.im.widget.AtUserSpan;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.chat_bottom.skin.InputSkin;
import com.nd.module_im.im.widget.popView.QuickReplyHelper;
import com.nd.module_im.viewInterface.chat.effect.IEffectTextSupport;
import com.nd.module_im.viewInterface.chat.listener.IChatItemHeadLongClick;
import com.nd.sdp.android.check.spell.view.Speller;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.texteffect.EffectChooseView;
import com.nd.texteffect.EffectInputPreview;
import com.nd.texteffect.IEffectEvent;
import com.nd.texteffect.bean.EffectType;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tumblr.remember.Remember;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Handles its own button clicks in onClick, dispatching by view id; the text box gets a no-op
 * click listener instead and is driven by a touch listener.
 */
public class ChatBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * Selects the input box skin; it is read only in setConversationAndFunctions, so
     * setChatThemeType must be called before that to take effect.
     */
    private ChatThemeType chatThemeType = ChatThemeType.Normal;
    /**
     * While true, size changes reported by the layout are ignored entirely, so the list is not
     * scrolled and the panel height is not updated.
     */
    private boolean paused;
    /**
     * Optional hook run on every text change, before the button swap and the @ check; null means
     * no hook.
     */
    private Action0 textChangeCallback;

    /*
     * 输入控件集合
     */
    private int minInputHeight;
    /**
     * Time of the last typing-status message, used for the 4.5 s throttle; 0 means the next
     * keystroke sends a status at once.
     */
    private long lastSendTime;
    /**
     * Stays 0 until the first shake is sent; after that, shakes closer than 10 s to this time are
     * refused.
     */
    private long lastShakeTime = 0;

    private EmotionAppcompatEditText inputEditText;
    private ImageView moreButton;
    private View sendButton;
    private ImageView voiceModeButton;
    private ImageView keyboardModeButton;
    private View emoticonsButton;
    private ImageView effectChooseButton;
    private TextView pressToSpeakButton;

    //底部图标
    private RelativeLayout pspSwitchLayout;
    private ImageView pspSwitchIcon;
    private LinearLayout bottomLayout;
    private LinearLayout functionMenuLayout;

    /**
     * Created by setBottomMenu and null until then, in which case toggleFunctionMenu swaps the
     * layouts without animating.
     */
    private TranslateAnimation slideAnimation;

    /*
     * 弹出菜单控件集合
     */
    private ViewGroup menuLayout;
    private EmotionView emotionView;
    private ChatBottomViewPager functionPager;
    private RecyclerView recyclerView;
    /**
     * Largest height the message list has had at any layout pass, so it does not shrink while the
     * keyboard takes space; quick replies are placed using it.
     */
    private int recyclerHeight = 0;

    /*
     * 快捷回复
     */
    private ListView listView;
    private QuickReplyHelper quickReplyHelper;

    private PopupWindow quickReplyPopup;

    /**
     * Index of the '@' that started the current mention; insertAtSpan puts the chosen name right
     * after it.
     */
    private int atPosition;

    /**
     * Where the camera writes its picture; set through getCameraAction and kept across recreation
     * by saveState and restoreState.
     */
    private Uri cameraUri;
    private IConversation conversation;
    private Observable<List<IBottomFunction>> functionsObservable;

    /**
     * Pending load of the function list; set to null when it completes or fails, and cancelled
     * whenever the pager is hidden.
     */
    private Subscription functionsSubscription;

    private ChatFragment.ChatUIInterface chatUIInterface;

    /**
     * When true, messages are created with the burn flag, text effects are turned off and the
     * fallback emotion type changes.
     */
    private boolean burnMode;
    private static final String IMAGE_URI_TAG = "imageUri";

    /**
     * One-shot flag: the next onTextChanged in inputWatcher clears it and skips the @ check, so
     * text set by code does not open the member picker.
     */
    private boolean ignoreTextChange;

    //消息输入变量
    private EffectChooseView effectChooseView;
    /**
     * Effect the user picked, which may be RANDOM; previewEffectType holds the concrete effect
     * used for the preview and for the next send.
     */
    private EffectType effectType = EffectType.NORMAL;
    /**
     * Set once the user picks an effect, so the stored mode loaded later does not replace it.
     */
    private boolean effectChosenByUser;
    /**
     * Resolved from effectType by getPreviewEffectType and drawn again after each effect send
     * while effectType is RANDOM; sendText puts its value on the message.
     */
    private EffectType previewEffectType = EffectType.NORMAL;
    /**
     * Supplied by initInputArea; several panel handlers use it without checking for null, so that
     * call must come before any panel interaction.
     */
    private EffectInputPreview effectPreview;

    /**
     * Gathers the speller, mention-name and quick-reply subscriptions so onDetachedFromWindow can
     * cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Storage-permission request started by the more button; each new tap cancels the previous
     * one.
     */
    private Subscription permissionSubscription;

    /**
     * initViews must run first because initInputControls wires listeners onto the views it finds;
     * loadEffectMode then reads the stored effect in the background.
     */
    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initInputControls();
        loadEffectMode();
        Log.d("ChatBottomView","ChatBottomView created");
    }


    /**
     * Stores the camera URI so that getCameraFile can still find the picture after the activity is
     * recreated.
     */
    public void saveState(Bundle outState) {
        if (cameraUri != null) {
            String uriStr = cameraUri.toString();
            if (!TextUtils.isEmpty(uriStr)) {
                outState.putString(IMAGE_URI_TAG, uriStr);
            }
        }
    }

    /**
     * A null bundle or a missing or empty string leaves cameraUri unchanged.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String uriStr = savedInstanceState.getString(IMAGE_URI_TAG);
            if (!TextUtils.isEmpty(uriStr)) {
                cameraUri = Uri.parse(uriStr);
            }
        }
    }

    /**
     * Closes every panel and the effect preview without bringing up the keyboard, unlike
     * dismissPanels; it needs effectPreview from initInputArea.
     */
    public void hideAllPanels() {
        hideEmotionView();
        hideFunctionPager();
        if (menuLayout != null && menuLayout.getVisibility() == VISIBLE) {
            menuLayout.setVisibility(GONE);
        }

        hideEffectChooser();
        effectPreview.setVisibility(GONE);
        effectChooseButton.setImageResource(R.drawable.chat_effect_text);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    private void loadEffectMode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A stored -1 means no saved choice and falls back to NORMAL. The preview type is
                // resolved from the loaded mode, so RANDOM gets a concrete effect. Both are applied
                // on the UI thread, unless the user has already chosen an effect.
                int storedValue = IMSharedPreferenceUtils.getInt("SHANLIAO_DEFAULT_EFFECT_MODE", -1);
                final int effectValue = storedValue == -1 ? EffectType.NORMAL.getValue() : storedValue;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // This check runs on the UI thread when the value is applied, so an effect
                        // picked while the background read was still running is kept.
                        if (effectChosenByUser) {
                            return;
                        }
                        effectType = EffectType.getType(effectValue);
                        previewEffectType = EffectType.getType(getPreviewEffectType());
                    }
                });
            }

        }).start();
    }

    /**
     * A null argument keeps the previous conversation.
     */
    public void setConversation(IConversation conversation) {
        if (conversation != null) {
            this.conversation = conversation;
        }
    }

    public void setChatUIInterface(ChatFragment.ChatUIInterface chatUIInterface) {
        this.chatUIInterface = chatUIInterface;
    }

    /**
     * Inflates the layout into this view and caches its children; the emotion, function and effect
     * panels stay as stubs until each is first shown.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_bottom_view, this);
        keyboardModeButton = (ImageView) this.findViewById(R.id.btn_set_mode_keyboard);
        voiceModeButton = (ImageView) this.findViewById(R.id.btn_set_mode_voice);
        sendButton = this.findViewById(R.id.btn_send);
        pressToSpeakButton = (TextView) this.findViewById(R.id.btn_press_to_speak);

        //底部菜单部分
        pspSwitchLayout = (RelativeLayout) this.findViewById(R.id.rl_chat_psp_switch);
        bottomLayout = (LinearLayout) this.findViewById(R.id.rl_bottom);
        functionMenuLayout = (LinearLayout) this.findViewById(R.id.rl_psp_chat_menu);
        pspSwitchIcon = (ImageView) this.findViewById(R.id.iv_psp_switch_icon);

        inputEditText = (EmotionAppcompatEditText) this.findViewById(R.id.et_sendmessage);
        // Deferred with post and skipped when the host activity is gone or finishing, so the
        // speller is attached only to a live activity.
        inputEditText.post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                initSpeller();
                inputEditText.setMaxLines(3);
            }
        });

        moreButton = (ImageView) this.findViewById(R.id.btn_more);
        menuLayout = (ViewGroup) this.findViewById(R.id.llMenu);
        adjustDividerHeight();
        // Tapping the box closes every panel and returns to typing; returning false lets the
        // EditText still handle the touch itself, including focus and the keyboard.
        inputEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideMenuWithDelay();
                    hideEmotionView();
                    hideFunctionPager();
                    hideEffectChooser();
                    effectPreview.setVisibility(View.GONE);
                    effectChooseButton.setImageResource(R.drawable.chat_effect_text);
                    inputEditText.requestFocus();
                }
                return false;
            }

        });

        inputEditText.addTextChangedListener(inputWatcher);
        inputEditText.addTextChangedListener(spanRemovalWatcher);

        //添加输入监听
        inputEditText.addTextChangedListener(effectTextWatcher);
    }

    /**
     * The setting is read on an I/O thread; the speller is attached only when it emits true, and a
     * failure while attaching is logged and leaves the box without spell checking.
     */
    private void initSpeller() {
        subscriptions.add(SettingsManager.getInstance().isSpellCheckEnabled()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        applySpeller((Boolean) o);
                    }

                    public void applySpeller(Boolean enable) {
                        if (enable) {
                            try {
                                Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                                Speller.with(activity).autoCheck(inputEditText);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.e("ChatBottomView", e.getMessage());
                            }
                        }
                    }
                })
        );
    }

    /**
     * Applies the skin's divider dimension to the line above the bar, creating full-width params
     * if the view has none.
     */
    private void adjustDividerHeight() {
        View divier = findViewById(R.id.bottom_line);
        ViewGroup.LayoutParams layoutParams = divier.getLayoutParams();
        int height = SkinResourceUtils.getDimensionPixelSize(getContext(), R.dimen.im_chat_chat_bottom_divider);
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            divier.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = height;
        }
        divier.setLayoutParams(layoutParams);
    }

    /**
     * Creates a new rebound spring on every call, with tension 10 and friction 5, and sets every
     * given view's alpha to the spring's value as it moves toward 1, so the views fade in.
     */
    private void fadeViews(final View... views) {
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        SpringConfig springConfig = SpringConfig.fromOrigamiTensionAndFriction(10, 5);
        spring.setSpringConfig(springConfig);

        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                for (View view : views) {
                    view.setAlpha(value);
                }
            }
        });

        spring.setEndValue(1.0f);
    }

    /**
     * The send button starts hidden; inputWatcher and showTextInput swap it with the more button
     * once there is text.
     */
    private void initInputControls() {
        inputEditText.setOnClickListener(noopClickListener);
        moreButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        voiceModeButton.setOnClickListener(this);
        keyboardModeButton.setOnClickListener(this);
        sendButton.setVisibility(View.GONE);
        emoticonsButton = findViewById(R.id.iv_emoticons_normal);
        effectChooseButton = (ImageView) findViewById(R.id.iv_effect_choose);
        emoticonsButton.setOnClickListener(this);
        effectChooseButton.setOnClickListener(this);

        pspSwitchLayout.setOnClickListener(this);

        //添加语音录制功能
        String audioParentPath = "";
        // If the cache path cannot be resolved, the record button gets no touch listener and voice
        // recording is unavailable.
        try {
            audioParentPath = FilePathManager.getAudioParentPathInSDCardCache(getContext(), String.valueOf(IMGlobalVariable.getCurrentUid()));
        } catch (IMCoreException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(audioParentPath)) {
            Logger.e("ChatBottomView", "getAudioParentPathInSDCardCache null");
        } else {
            UUIDFileNameGenerator fileNameGenerator = new UUIDFileNameGenerator(audioParentPath);
            Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
            // Recordings stop at 180 s, the minimum length is 1 s, and the volume is updated every
            // 300 ms; each file gets a UUID name under the current user's audio cache folder.
            AudioRecordConfig audioRecordConfig = new AudioRecordConfig.Builder()
                    .setMaxRecordTime(180_000)
                    .setMinRecordTime(1_000)
                    .setRecrodPathGenerator(fileNameGenerator)
                    .setVolumeChangeDuration(300)
                    .setCallback(new DefaultAudioRecordCallback(activity) {
                        @Override
                        public void startRecord() {
                            super.startRecord();
                            AudioRecordManager.stopPlayer();
                            AudioRecordPlayer.INSTANCE.stopAndRelease();
                            pressToSpeakButton.setText(R.string.im_chat_release_to_end);
                            setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);

                        }


                        @Override
                        public void recordTooLong(String path, TimeoutException e) {
                            AudioRecordPopWindow popupWindow = getPopupWindow();
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.patchDismiss();
                            }
                            sendAudio(path);
                            pressToSpeakButton.setText(R.string.im_chat_button_pushtotalk);
                            setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
                        }

                        @Override
                        public void recordSuccess(String path) {
                            super.recordSuccess(path);
                            sendAudio(path);

                            pressToSpeakButton.setText(R.string.im_chat_button_pushtotalk);
                            setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
                        }

                        @Override
                        public void recordError(Throwable e) {
                            super.recordError(e);
                            pressToSpeakButton.setText(R.string.im_chat_button_pushtotalk);
                            setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
                        }

                        @Override
                        public void tryToCancelRecord() {
                            super.tryToCancelRecord();
                            pressToSpeakButton.setText(R.string.im_chat_release_to_cancel_record);
                            setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);
                        }

                        @Override
                        public void normalRecord() {
                            super.normalRecord();
                            pressToSpeakButton.setText(R.string.im_chat_release_to_end);
                            setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);

                        }

                        // Drops files that AudioFileUtils rejects and sends nothing when there is
                        // no conversation; the message carries the current burn flag, and send
                        // failures are shown as a toast.
                        private void sendAudio(String path) {
                            if (AudioFileUtils.isValidAudioFile(path)) {
                                try {
                                    if (conversation != null) {
                                        ISDPMessage audioMessage = MessageFactory.createAudioMessage(path).setIsBurn(burnMode).create();
                                        conversation.sendMessage(audioMessage);
                                    }
                                } catch (IMException e) {
                                    e.printStackTrace();
                                    CommonUtils.displayToast(ChatBottomView.this.getContext(), e.getMessage());
                                }
                            }
                        }
                    })
                    .build();
            View.OnTouchListener recordBtnTouchListener = AudioRecordManager.getTouchListener(audioRecordConfig);
            pressToSpeakButton.setOnTouchListener(recordBtnTouchListener);
        }
    }

    @NonNull
    private void setSpeakButtonBackground(int bgRes) {
        Drawable recordNormal = SkinResourceUtils.getDrawable(getContext(), ThemeUtils.getAttrResourceId(getContext(),
                bgRes));
        pressToSpeakButton.setBackgroundDrawable(recordNormal);
    }

    private final View.OnClickListener noopClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Records the send time that getShakeAction checks for its 10 s limit.
     */
    private void sendShakeMessage() {
        ISDPMessage sdpMessage = MessageFactory.createControlMessage(ControlType.SHAKING).create();
        conversation.sendMessage(sdpMessage);
        lastShakeTime = System.currentTimeMillis();
    }

    /**
     * Stores the conversation, burn mode and the function list source, which is subscribed only
     * when the function panel is first opened; it then restores any saved draft and applies the
     * input skin.
     */
    public void setConversationAndFunctions(IConversation conversation,
                                            Observable<List<IBottomFunction>> functions, boolean burnMode) {
        this.conversation = conversation;
        this.functionsObservable = functions;
        this.burnMode = burnMode;
        ensureQuickReplyHelper();
        // The saved draft text is turned back into mention spans by DraftSpanUtils, then into
        // emoticon images sized to the box's text size; setInputText keeps this text from
        // triggering the @ picker.
        String message = ConversationUtils.getDraft(conversation);

        if (!TextUtils.isEmpty(message)) {
            int textSize = (int) inputEditText.getTextSize();
            Spannable s = DraftSpanUtils.toSpannable(message);
            setInputText(EmotionManager.getInstance()
                    .decode(s, textSize, textSize));
        }

        if (inputEditText != null) {
            InputSkin skin = ChatThemeSkinFactory.INSTANCE.getSkin(chatThemeType);
            inputEditText.setBackgroundDrawable(skin.getBackground(getContext(), inputEditText));
            setCursorDrawable(skin.getCursorDrawable(getContext()));

            //不支持特效文字时隐藏入口
            if (!isFlashChatEnabled()) {
                effectChooseButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns false until initInputArea has supplied the list view; otherwise it creates the
     * helper once, tied to the current user, and returns true.
     */
    private boolean ensureQuickReplyHelper() {
        if (listView == null) {
            return false;
        }
        if (quickReplyHelper == null) {
            // 状态是当前登录人的
            quickReplyHelper = new QuickReplyHelper(getContext(), IMGlobalVariable.getCurrentUid());
            quickReplyHelper.setListView(listView);
            quickReplyHelper.setOnQuickReplyListener(quickReplyListener);
        }
        return true;
    }

    /**
     * Returns null when no camera URI is set; otherwise it asks the media scanner to index the
     * file and then returns it.
     */
    public File getCameraFile() {
        File file = null;
        if (cameraUri != null) {
            String filePath = cameraUri.getPath();
            scanMediaFile(filePath);
            file = new File(filePath);
        }
        return file;
    }

    // 通知媒体库扫描该文件
    private void scanMediaFile(String filePath) {
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        getContext().sendBroadcast(intent);
    }

    /**
     * Hides the quick replies and, if setReplyContent had set up a reply context, drops it and
     * turns the default replies back on.
     */
    public void resetQuickReply() {
        if (quickReplyHelper != null) {
            quickReplyHelper.hide();
            if (pendingMessage != null || (atUids != null && atUids.length > 0)) {
                quickReplyHelper.setReplyTexts((String[]) null);
                pendingMessage = null;
                atUids = null;
                quickReplyHelper.setDefaultEnabled(true);
            }
        }
    }

    /**
     * Returns true when the panel area was open and has been closed, or turned back into the
     * keyboard when the effect chooser was on top; returns false when nothing was showing. Quick
     * replies and the tip popup are closed in both cases.
     */
    public boolean dismissPanels() {
        resetQuickReply();
        if (quickReplyPopup != null) {
            quickReplyPopup.dismiss();
        }

        if (menuLayout.getVisibility() == View.VISIBLE) {
            hideFunctionPager();
            hideEmotionView();
            // With the effect chooser open, closing goes back to typing: the panel area hides
            // after the delay and the keyboard comes up.
            if (isEffectChooserShowing()) {
                hideEffectChooser();
                effectPreview.setVisibility(View.GONE);
                hideMenuWithDelay();
                effectChooseButton.setImageResource(R.drawable.chat_effect_text);
                inputEditText.requestFocus();
                showSoftInput();
                return true;
            }
            menuLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Inflates the emotion panel only on first use; after that it is just made visible.
     */
    private void showEmotionView() {
        if (emotionView == null) {
            emotionView = createEmotionView();
        }

        if (!isEmotionViewShowing()) {
            emotionView.setVisibility(VISIBLE);
        }
    }

    /**
     * A ViewStub can be inflated only once, so this is called only while emotionView is null.
     */
    private EmotionView createEmotionView() {
        ViewStub stub = (ViewStub) this.findViewById(R.id.stub_emotion_view);
        final EmotionView emotionView = (EmotionView) stub.inflate();
        IEmotionEventV2 listener = new IEmotionEventV2() {
            @Override
            public void onEmotionSend(String id, int width, int height, long size) {
                Logger.d("TEST", id);
                if (!TextUtils.isEmpty(id)) {
                    String path = EmotionManager.getInstance().decodePic(id);
                    String extName = null;
                    if (!TextUtils.isEmpty(path)
                            && (path.startsWith("file://") || path
                            .startsWith("assets://"))) {
                        extName = IMFileUtils.getExtensionName(path);
                    }
                    if (TextUtils.isEmpty(extName)) {
                        extName = "png";
                    }
                    JSONObject json = new JSONObject();
                    try {
                        json.put("SMILEY_ID", id);
                        json.put("WIDTH", width);
                        json.put("HEIGHT", height);
                        json.put("SIZE", size);
                        json.put("MIME", extName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String sendPicture = json.toString();

                    try {
                        sendPicture(sendPicture);
                    } catch (IMException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // Passes the current width of this view, so the panel is sized to the bar's width at the
        // time it is created.
        emotionView.init(getEmotionType(), listener, inputEditText, this.getWidth());
        return emotionView;
    }

    private void hideEmotionView() {
        if (isEmotionViewShowing()) {
            emotionView.setVisibility(View.GONE);
        }
    }

    private boolean isEmotionViewShowing() {
        return emotionView != null && emotionView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the pager at once when it already exists. Otherwise it cancels any earlier pending
     * load, subscribes to the function list on an I/O thread, and builds and shows the pager when
     * the list arrives.
     */
    private void loadFunctionPager() {
        if (functionPager != null) {
            showFunctionPager();
        } else {
            if (functionsSubscription != null) {
                functionsSubscription.unsubscribe();
            }
            functionsSubscription = functionsObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<IBottomFunction>>() {
                        @Override
                        public void onCompleted() {
                            functionsSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            functionsSubscription = null;
                        }

                        @Override
                        public void onNext(List<IBottomFunction> iBottomFunctions) {
                            createFunctionPager(iBottomFunctions);
                        }

                        public void createFunctionPager(List<IBottomFunction> functions) {
                            // Inflating the stub sets functionPager, so later opens take the
                            // branch that only shows it.
                            functionPager = inflateFunctionPager(functions);
                            showFunctionPager();
                        }
                    });
        }
    }

    /**
     * Hands the conversation to the pager each time it becomes visible, so a conversation set
     * later is still passed on.
     */
    private void showFunctionPager() {
        if (!isFunctionPagerShowing()) {
            functionPager.setVisibility(VISIBLE);
            functionPager.setConversation(conversation);
        }
    }

    /**
     * The pager is inflated hidden and filled with the function list; showFunctionPager makes it
     * visible.
     */
    private ChatBottomViewPager inflateFunctionPager(List<IBottomFunction> functions) {
        ViewStub stub = (ViewStub) this.findViewById(R.id.stub_function_view);
        ChatBottomViewPager functionPager = (ChatBottomViewPager) stub.inflate();
        functionPager.setBottomMenuData(functions);
        functionPager.setVisibility(View.GONE);
        return functionPager;
    }

    /**
     * Also cancels a function-list load still in flight, so a pager closed before its data arrives
     * does not open afterwards.
     */
    private void hideFunctionPager() {
        if (functionsSubscription != null) {
            functionsSubscription.unsubscribe();
        }

        if (isFunctionPagerShowing()) {
            functionPager.setVisibility(View.GONE);
        }
    }

    private boolean isFunctionPagerShowing() {
        return functionPager != null && functionPager.getVisibility() == View.VISIBLE;
    }

    private void showEffectChooser() {
        if (effectChooseView == null) {
            effectChooseView = createEffectChooser();
        }

        if (!isEffectChooserShowing()) {
            effectChooseView.setVisibility(VISIBLE);
        }
    }

    /**
     * A value of -1 from the chooser is ignored; NORMAL hides the preview, and any other effect is
     * stored and then previewed with the current text.
     */
    private EffectChooseView createEffectChooser() {
        ViewStub stub = (ViewStub) this.findViewById(R.id.stub_effect_choose_view);
        final EffectChooseView effectChooseView = (EffectChooseView) stub.inflate();
        IEffectEvent listener = new IEffectEvent() {
            @Override
            public void onSelected(int effectType, int color) {
                if (effectPreview == null || effectType == -1) {
                    return;
                }
                if (effectType == EffectType.NORMAL.getValue()) {
                    effectPreview.setVisibility(View.GONE);
                    setEffectType(effectType);
                } else {
                    effectPreview.setVisibility(VISIBLE);
                    setEffectType(effectType);
                    showEffectPreview();
                }
            }
        };

        effectChooseView.init(listener);
        return effectChooseView;
    }

    private void hideEffectChooser() {
        if (isEffectChooserShowing()) {
            effectChooseView.setVisibility(View.GONE);
        }
    }

    private boolean isEffectChooserShowing() {
        return effectChooseView != null && effectChooseView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (recyclerView != null) {
            // The height only grows: for example, a list laid out at 1200 px and then at 700 px
            // with the keyboard open keeps 1200.
            if (recyclerHeight < recyclerView.getHeight()) {
                recyclerHeight = recyclerView.getHeight();
            }
        }
    }

    public boolean isMenuShowing() {
        return menuLayout.getVisibility() == VISIBLE;
    }

    private void hideKeyboard() {
        ActivityUtil.hideSoftInput(getContext());
    }

    /**
     * Replaces the text box with the hold-to-talk button and hides the send, emoticon and effect
     * buttons, leaving only more.
     */
    private void showVoiceInput() {
        voiceModeButton.setVisibility(GONE);
        keyboardModeButton.setVisibility(VISIBLE);

        fadeViews(pressToSpeakButton);
        inputEditText.setVisibility(View.GONE);
        pressToSpeakButton.setVisibility(VISIBLE);

        sendButton.setVisibility(GONE);
        moreButton.setVisibility(VISIBLE);
        emoticonsButton.setVisibility(View.GONE);
        effectChooseButton.setVisibility(View.GONE);
    }

    /**
     * Restores the text box. The effect button comes back only when effects are enabled, and send
     * or more is shown depending on whether the box holds text.
     */
    private void showTextInput() {
        voiceModeButton.setVisibility(VISIBLE);
        keyboardModeButton.setVisibility(GONE);
        emoticonsButton.setVisibility(VISIBLE);
        if (isFlashChatEnabled()) {
            effectChooseButton.setImageResource(R.drawable.chat_effect_text);
            effectChooseButton.setVisibility(VISIBLE);
        }

        fadeViews(inputEditText);
        inputEditText.setVisibility(View.VISIBLE);
        pressToSpeakButton.setVisibility(View.GONE);

        if (TextUtils.isEmpty(inputEditText.getText())) {
            moreButton.setVisibility(VISIBLE);
            sendButton.setVisibility(GONE);
        } else {
            moreButton.setVisibility(GONE);
            sendButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            // Sending closes an open effect chooser first, which also brings the keyboard back.
            if (isEffectChooserShowing()) {
                toggleEffectChooser();
            }
            Editable s = inputEditText.getText();
            try {
                sendText(s);
            } catch (IMException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_emoticons_normal) {
            showTextInput();
            hideEffectChooser();
            effectPreview.setVisibility(View.GONE);
            // First tap: hide the keyboard, show the panel area in pan mode so the window does not
            // resize, and swap the function pager for emoticons. A second tap goes back to typing.
            if (!isEmotionViewShowing()) {
                // 隐藏软键盘
                hideKeyboard();
                if (menuLayout.getVisibility() == View.GONE) {
                    showSoftMenu();
                }

                hideFunctionPager();
                showEmotionView();
            } else {
                hideFunctionPager();
                hideEmotionView();
                hideMenuWithDelay();
                inputEditText.requestFocus();
                showSoftInput();
            }
        } else if (id == R.id.btn_more) {
            hideEffectChooser();
            effectPreview.setVisibility(View.GONE);

            // Each tap cancels any earlier permission request before asking again; the grant
            // handler uses quickReplyHelper directly, so ensureQuickReplyHelper must already have
            // created it.
            if (permissionSubscription != null) {
                permissionSubscription.unsubscribe();
            }
            permissionSubscription =
                    RxPermissions.getInstance(getContext()).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isGranted) {
                            onPermissionResult(isGranted);
                        }

                        public void onPermissionResult(Boolean isGranted) {
                            if (!isGranted) {
                                Toast.makeText(getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
                            } else {
                                EventAspect.triggerEvent("IM_talk_input", "更多");
                                showTextInput();
                                // If quick replies are showing, the tap only closes everything. If
                                // the function pager is closed, the tap opens it along with the
                                // tip popup or the quick replies. Otherwise it closes the pager
                                // and returns to the keyboard.
                                if (quickReplyHelper.isShowing()) {
                                    dismissPanels();
                                } else if (!isFunctionPagerShowing()) {
                                    // 隐藏软键盘
                                    hideKeyboard();
                                    if (menuLayout.getVisibility() == View.GONE) {
                                        showSoftMenu();
                                    }
                                    loadFunctionPager();
                                    hideEmotionView();
                                    showPopupMenu(v);
                                } else {
                                    hideFunctionPager();
                                    hideEmotionView();
                                    hideMenuWithDelay();
                                    showKeyboard();
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onPermissionError(throwable);
                        }

                        public void onPermissionError(Throwable error) {
                            error.printStackTrace();
                        }
                    });
        } else if (id == R.id.btn_set_mode_voice) {
            onVoiceModeClick();
        } else if (id == R.id.btn_set_mode_keyboard) {
            EventAspect.triggerEvent("IM_talk_input", "点击键盘");
            showTextInput();
        } else if (id == R.id.rl_chat_psp_switch) {
            toggleFunctionMenu();
        } else if (id == R.id.iv_effect_choose) {
            toggleEffectChooser();
        }
    }

    /**
     * Loads the tip info on an I/O thread. When a tip should be shown, it appears above the more
     * button; otherwise person and group chats get the quick-reply list instead.
     */
    private void showPopupMenu(final View v) {
        Observable.create(new Observable.OnSubscribe<MoreTipPopupUtils.TipInfo>() {
            @Override
            public void call(Subscriber<? super MoreTipPopupUtils.TipInfo> subscriber) {
                emitTipInfo(subscriber);
            }

            private void emitTipInfo(Subscriber<? super MoreTipPopupUtils.TipInfo> subscriber) {
                final MoreTipPopupUtils.TipInfo popup = MoreTipPopupUtils.getTipInfo(getContext());
                subscriber.onNext(popup);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        onTipInfo((MoreTipPopupUtils.TipInfo) o);
                    }

                    public void onTipInfo(MoreTipPopupUtils.TipInfo popup) {
                        if (MoreTipPopupUtils.shouldShowTip(popup)) {
                            showPopupWindow(v, popup);
                        } else if (isPersonOrGroupConversation(conversation)) {
                            loadQuickReplies();
                        }
                    }
                });
    }

    /**
     * Closes any open panel area and the keyboard before switching to hold-to-talk.
     */
    private void onVoiceModeClick() {
        EventAspect.triggerEvent("IM_talk_input", "点击话筒");
        if (menuLayout.getVisibility() == View.VISIBLE) {
            hideFunctionPager();
            hideEmotionView();
            menuLayout.setVisibility(View.GONE);
            hideEffectChooser();
            effectPreview.setVisibility(View.GONE);
        }
        hideKeyboard();

        showVoiceInput();
    }

    /**
     * Closing returns to the keyboard. Opening hides the keyboard, shows the chooser with its
     * preview, swaps the button icon and marks the current effectType as selected.
     */
    private void toggleEffectChooser() {
        if (isEffectChooserShowing()) {
            hideFunctionPager();
            hideEmotionView();
            hideMenuWithDelay();
            hideEffectChooser();
            effectPreview.setVisibility(View.GONE);
            effectChooseButton.setImageResource(R.drawable.chat_effect_text);
            inputEditText.requestFocus();
            showSoftInput();
        } else {
            hideKeyboard();
            hideFunctionPager();
            hideEmotionView();
            if (menuLayout.getVisibility() == View.GONE) {
                showSoftMenu();
            }

            showEffectChooser();
            effectPreview.setVisibility(View.VISIBLE);
            effectChooseButton.setImageResource(R.drawable.flashchat_input_icon_text);
            effectChooseView.setSelectedEffect(effectType.getValue());
        }
    }

    /**
     * Places the tip so that its bottom edge sits on the anchor's top edge: the content is
     * measured without limits and shown at the anchor's y minus its height. For example, an anchor
     * at y 1800 and a 150 px tip give y 1650. Showing is posted and skipped if the activity is
     * finishing.
     */
    private void showPopupWindow(final View popupAt, MoreTipPopupUtils.TipInfo info) {
        quickReplyPopup = MoreTipPopupUtils.createTipPopup(getContext(), info);
        if (quickReplyPopup != null) {
            popupAt.post(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                    if (activity != null && !activity.isFinishing()) {
                        int[] position = new int[2];
                        popupAt.getLocationOnScreen(position);
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                View.MeasureSpec.UNSPECIFIED);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                View.MeasureSpec.UNSPECIFIED);
                        View view = quickReplyPopup.getContentView();
                        view.measure(widthSpec, heightSpec);
                        quickReplyPopup.showAtLocation(popupAt.getRootView(),
                                Gravity.START | Gravity.TOP,
                                position[0],
                                position[1] - view.getMeasuredHeight());
                    }
                }
            });
        }

    }

    /**
     * In pan mode, hiding the keyboard does not resize the window, so the panel area, sized to the
     * keyboard, takes its place.
     */
    private void showSoftMenu() {
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        menuLayout.setVisibility(View.VISIBLE);

        // 在200毫秒后，改回ADJUST_RESIZE
        menuLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            }
        }, 200);
    }


    /*
     * 在输入栏与底部菜单之间切换
     */
    private void toggleFunctionMenu() {
        // The keyboard is hidden in both directions. With an animation, the layouts swap only when
        // the slide ends; without one, they swap at once.
        hideKeyboard();

        if (bottomLayout.getVisibility() == View.VISIBLE) {
            if (slideAnimation != null) {
                AnimationSet animationSet = new AnimationSet(true);
                slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomLayout.setVisibility(GONE);
                        functionMenuLayout.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationSet.addAnimation(slideAnimation);
                // The animation runs on this whole view, moving it down by its own height over 200
                // ms before the layouts swap.
                startAnimation(animationSet);
            } else {
                bottomLayout.setVisibility(GONE);
                functionMenuLayout.setVisibility(VISIBLE);
            }

            // Menu children are told they are shown, and the panel area closes because the input
            // row is being replaced.
            setMenuItemsActive(true);
            hideFunctionPager();
            hideEmotionView();
            menuLayout.setVisibility(GONE);
            Drawable drawable = SkinResourceUtils.getDrawable(getContext(), R.drawable.chat_input_bottom_switchkeyboard);
            pspSwitchIcon.setImageDrawable(drawable);
        } else {
            if (slideAnimation != null) {
                AnimationSet animationSet = new AnimationSet(true);
                slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        functionMenuLayout.setVisibility(GONE);
                        bottomLayout.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationSet.addAnimation(slideAnimation);
                startAnimation(animationSet);
            } else {
                functionMenuLayout.setVisibility(GONE);
                bottomLayout.setVisibility(VISIBLE);
            }
            setMenuItemsActive(false);
            Drawable drawable = SkinResourceUtils.getDrawable(getContext(), R.drawable.chat_input_bottom_menu);
            pspSwitchIcon.setImageDrawable(drawable);
        }
    }

    /**
     * Only children that implement IBottomMenuView are notified; other children are skipped.
     */
    private void setMenuItemsActive(boolean active) {
        int count = functionMenuLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = functionMenuLayout.getChildAt(i);
            if (child instanceof IBottomMenuView) {
                if (active) {
                    ((IBottomMenuView) child).onMenuShow();
                } else {
                    ((IBottomMenuView) child).onMenuHide();
                }
            }
        }
    }

    /**
     * Does nothing for null, empty or whitespace-only text.
     */
    private void sendText(Editable s) throws IMException {
        if (s == null || TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(s.toString().trim()) || TextUtils.isEmpty(s)) {
            return;

        }
        EventAspect.triggerEvent("IM_talk_input", "发送文字");

        if (s.length() > 0) {
            // Effects apply only when they are enabled and the text is not long. For example, text
            // that CommonUtils.checkTextLength measures at 70 (over 58) is sent as NORMAL even
            // with an effect chosen. Effect text is trimmed; normal text is sent as typed.
            int effect = EffectType.NORMAL.getValue();
            if (isFlashChatEnabled() && !isLongText(s)) {
                effect = previewEffectType.getValue();
            }

            String content = s.toString();
            String msg = effect == EffectType.NORMAL.getValue() ? content : content.trim();
            ISDPMessage textMessage = MessageFactory.createTextMessage(msg).
                    setIsBurn(burnMode).
                    setBlinkCode(effect).
                    create();

            // Each distinct uid from the mention spans goes into the @ header, so a person
            // mentioned twice appears once.
            String[] uids = getAtUids(s);
            if (uids != null) {
                MessageHeader_At headerAt = textMessage.createHeader(MessageHeader_At.class);
                if (headerAt != null) {
                    headerAt.setAtUids(uids);
                }
            }

            //更新预览
            if (effect != EffectType.NORMAL.getValue() && effectType == EffectType.RANDOM) {
                previewEffectType = EffectType.getType(getPreviewEffectType());
            }

            conversation.sendMessage(textMessage);
            // 清空输入框时不发送正在输入状态
            lastSendTime = System.currentTimeMillis() + 1000;
            // For example, at time 10000 lastSendTime becomes 11000, so the afterTextChanged
            // caused by this setText computes -1000, which is under 4500, and sends no status; the
            // reset to 0 lets the next keystroke send one at once.
            inputEditText.setText("");
            lastSendTime = 0;
        }
    }

    /**
     * Returns null when the text has no mention spans; otherwise it returns the uids in the order
     * getSpans gives them, without duplicates.
     */
    private String[] getAtUids(Editable editable) {
        String[] uids = null;
        AtUserSpan[] spans = editable.getSpans(0, editable.length(), AtUserSpan.class);
        if (spans != null && spans.length > 0) {
            List<String> uidList = new ArrayList<>();
            for (AtUserSpan span : spans) {
                String uid = span.uid;
                if (!uidList.contains(uid)) {
                    uidList.add(uid);
                }
            }

            uids = uidList.toArray(new String[uidList.size()]);
        }
        return uids;
    }

    /**
     * Also used for sticker JSON; resetting lastSendTime lets the next keystroke send a typing
     * status immediately.
     */
    private void sendPicture(String picturePath) throws IMException {
        if (TextUtils.isEmpty(picturePath) ||
                picturePath.length() <= 0) {
            return;
        }

        ISDPMessage picture = MessageFactory.createPictureMessage(picturePath)
                .create();
        if (picture != null) {
            conversation.sendMessage(picture);
            lastSendTime = 0;
        }
    }

    /***
     * 发送正在输入消息，间隔超过4.5秒才发送，并且只有单聊才发送
     */
    private void sendTypingStatus() {
        // For example, with lastSendTime at 0, keystrokes at 0 s, 2 s and 5 s send a status at 0 s
        // and at 5 s only.
        if (conversation != null &&
                !ConversationUtils.isGroupConversation(conversation) &&
                System.currentTimeMillis() - lastSendTime > 4500) {

            ISDPMessage message = MessageFactory.createControlMessage(ControlType.TYPING).create();
            conversation.sendMessage(message);
            lastSendTime = System.currentTimeMillis();
        }
    }

    /**
     * Closes the panel area immediately, unlike hideMenuWithDelay, and asks for the keyboard after
     * a 100 ms delay.
     */
    public void showKeyboard() {
        menuLayout.setVisibility(View.GONE);
        hideEmotionView();
        hideFunctionPager();
        inputEditText.requestFocus();

        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(inputEditText, 0);
            }
        }, 100);
    }

    /**
     * Replaces the bottom menu with the given view and shows the switch. With isSelected, the bar
     * starts with the menu instead of the input row.
     */
    public void setBottomMenu(IBottomMenuView menu, boolean isSelected) {
        functionMenuLayout.removeAllViews();
        functionMenuLayout.addView(menu);
        pspSwitchLayout.setVisibility(VISIBLE);
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideAnimation.setDuration(200);

        if (isSelected) {
            bottomLayout.setVisibility(GONE);
            functionMenuLayout.setVisibility(VISIBLE);
            hideFunctionPager();
            hideEmotionView();
            Drawable drawable = SkinResourceUtils.getDrawable(getContext(), ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_bottom_switch_keyboard_icon));
            pspSwitchIcon.setImageDrawable(drawable);
        }
    }

    /*----------------------------------------------快捷回复切换---------------------------------------------------*/

    /*
     * 快捷回复
     */
    private String[] atUids;
    /**
     * Audio or text message prepared by setReplyContent; it is sent in place of the reply text
     * when the first quick reply matches atUids[0].
     */
    private ISDPMessage pendingMessage;
    /**
     * Sends the chosen reply in the current conversation and closes the panels. The prepared
     * pendingMessage is used only for position 0 when its text equals atUids[0], because
     * setReplyContent puts atUids in as the reply texts.
     */
    private QuickReplyHelper.OnQuickReplyListener quickReplyListener = new QuickReplyHelper.OnQuickReplyListener() {
        @Override
        public void onQuickReply(int position, String msgContent) {
            if (conversation != null) {
                EventAspect.triggerEvent("IM_talk_input", "快捷回复");

                ISDPMessage message;
                if (position == 0
                        && pendingMessage != null
                        && atUids != null
                        && msgContent.equals(atUids[0])) {
                    message = pendingMessage;
                } else {
                    message = MessageFactory.createTextMessage(msgContent)
                            .setIsBurn(burnMode)
                            .create();

                }
                conversation.sendMessage(message);
                dismissPanels();
            }
        }
    };

    /**
     * Only the GROUP entity group type counts here.
     */
    private boolean isGroupConversation(IConversation conversation) {
        return EntityGroupType.getType(conversation.getEntityGroupTypeValue()) == EntityGroupType.GROUP;
    }

    /*
     * 检查是否需要触发@联系人操作 @ at 群成员
     */
    private void checkAtTrigger(CharSequence s, int start, int count) {
        // Fires only for a single '@' in a group chat; count 1 means exactly one character was
        // inserted. The member picker is not opened when the box's at-function tag is set to true.
        if (conversation != null
                && isGroupConversation(conversation)
                && start < s.length()
                && start >= 0
                && count == 1
                && s.charAt(start) == '@') {
            atPosition = start;
            Object isAtFunction = inputEditText.getTag(R.id.chat_id_at_function);
            if (isAtFunction == null || !(Boolean) isAtFunction) {
                String chatterURI = conversation.getChatterURI();
                hideKeyboard();
                // The group id is parsed from the chatter URI with StringUtils.getLong.
                GroupMemberAtActivity.startActivity(StyleUtils.
                                contextThemeWrapperToActivity(getContext()),
                        StringUtils.getLong(chatterURI),
                        10111);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.clear();
        if (functionsSubscription != null) {
            functionsSubscription.unsubscribe();
        }
        if (permissionSubscription != null) {
            permissionSubscription.unsubscribe();
        }
    }

    public void insertAtAll() {
        insertAtSpan("all", "all");
    }

    /**
     * Looks up the user's display name and inserts the mention when it arrives; a lookup error
     * shows a toast and inserts nothing.
     */
    public void insertAtUser(final String uid) {
        subscriptions.add(ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(ContactCacheType.USER, uid)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.display(getContext(), e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(CharSequence s) {
                        applyDisplayName(s);
                    }

                    public void applyDisplayName(CharSequence displayName) {
                        // 取不到名称时显示uid
                        String name = !TextUtils.isEmpty(displayName) ?
                                displayName.toString() : uid;
                        insertAtSpan(name, uid);
                    }
                }));
    }

    private void insertAtSpan(String name, String uid) {
        String text = inputEditText.getText().toString();
        int index = atPosition;
        // When atPosition is past the current text, for example after the text was edited while
        // the picker was open, a new '@' is appended at the end and used instead.
        if (index + 1 > text.length()) {
            index = text.length();
            // The appended '@' must not start the picker again, so the next @ check is skipped.
            ignoreTextChange = true;
            inputEditText.getText().append("@");
        }
        Editable editable = inputEditText.getText();
        String insert = name + " ";
        editable.insert(index + 1, insert);
        // The span covers the '@' and the name but not the trailing space. For example, "hi @"
        // with atPosition 3 and name Ann becomes "hi @Ann ", with the span over 3..7 and the
        // cursor at 8.
        editable.setSpan(new AtUserSpan(uid), index, index + insert.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        inputEditText.setText(editable);
        inputEditText.setSelection(index + 1 + insert.length());
    }

    /**
     * True for groups and for chats whose URI resolves to a person; showPopupMenu uses it to
     * decide whether quick replies appear.
     */
    public boolean isPersonOrGroupConversation(IConversation conversation) {
        boolean isGroup = ConversationUtils.isGroupConversation(conversation);
        MessageEntity type = MessageEntity.getType(conversation.getChatterURI());
        return type == MessageEntity.PERSON || isGroup;
    }

    public void setPause(boolean pause) {
        this.paused = pause;
    }

    /**
     * Sizes the panel area to the last saved keyboard height, raised to the minimum bar height if
     * needed, and starts listening for size changes. For example, a saved 300 with a minimum of
     * 400 gives 400; with nothing saved, the layout height is kept.
     */
    public void initInputArea(ListView listView, RecyclerView recyclerView, ResizeRelativeLayout rl, EffectInputPreview effectPreview) {
        this.listView = listView;
        this.recyclerView = recyclerView;
        this.effectPreview = effectPreview;
        minInputHeight = getResources().getDimensionPixelSize(R.dimen.im_chat_bottom_min_height);
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int keyboardHeight = Remember.getInt("keyboard_height", 0);
        if (keyboardHeight > 0) {
            keyboardHeight = (keyboardHeight < minInputHeight ? minInputHeight : keyboardHeight);
            menuLayout.getLayoutParams().height = keyboardHeight;
            menuLayout.requestLayout();
        }

        rl.setOnSizeChange(new ResizeRelativeLayout.OnSizeChangeListener() {
            @Override
            public void onSizeChange(int height) {
                // Each reported height scrolls the list to its last item, keeping the newest
                // message in view.
                if (!paused && height > 0) {
                    RecyclerView.Adapter adapter = ChatBottomView.this.recyclerView.getAdapter();
                    if (adapter != null) {
                        ChatBottomView.this.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                    ViewGroup.LayoutParams params = menuLayout.getLayoutParams();
                    // A new height is saved and becomes the panel height. Below the minimum, it is
                    // raised to the minimum and the panel is left open; otherwise the panel closes
                    // after the delay. The saved value is the height before it is raised.
                    if (params.height != height) {
                        Remember.putInt("keyboard_height", height);
                        boolean hideMenu = true;
                        if (height < minInputHeight) {
                            hideMenu = false;

                            height = minInputHeight;
                        }
                        params.height = height;
                        menuLayout.requestLayout();

                        if (hideMenu) {
                            hideMenuWithDelay();
                        }
                        requestLayout();
                    }
                }
            }
        });


    }

    /**
     * Does nothing when the panel area is already hidden. Otherwise it keeps the area visible in
     * pan mode while the keyboard comes up, and hides it only if the activity is not finishing.
     */
    private void hideMenuWithDelay() {
        if (menuLayout.getVisibility() == View.VISIBLE) {
            setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            menuLayout.setVisibility(View.VISIBLE);

            // 在200毫秒后隐藏菜单，并改回ADJUST_RESIZE
            menuLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                    if (activity != null && !activity.isFinishing()) {
                        menuLayout.setVisibility(View.GONE);
                    }
                    setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }, 200);
        }
    }

    /**
     * Focuses the box and asks ActivityUtil to show the keyboard for it.
     */
    private void showSoftInput() {
        Activity act = StyleUtils.contextThemeWrapperToActivity(getContext());
        inputEditText.requestFocus();
        ActivityUtil.showSoftInput(act, inputEditText);
    }

    /**
     * Uses the parent activity's window when the activity is embedded in another one.
     */
    private void setSoftMode(int mode) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(this.getContext());
        Window window = activity.getParent() != null ? activity.getParent().getWindow() : activity.getWindow();
        window.setSoftInputMode(mode);
    }

    public IChatItemHeadLongClick getChatItemHeadLongClick() {
        return mIChatItemHeadLongClick;
    }

    /**
     * Converts mention spans back into draft text; returns null for empty or whitespace-only
     * input.
     */
    public String getDraft() {
        String draft = null;
        if (inputEditText != null) {
            String draftTemp = DraftSpanUtils.toText(inputEditText.getText());
            if (!TextUtils.isEmpty(draftTemp.trim())) {
                draft = draftTemp;
            }
        }
        return draft;
    }

    /**
     * Long-pressing an avatar appends '@' and inserts a mention of that user. inputWatcher is
     * detached around the append, so the append neither opens the member picker nor sends typing
     * status, and atPosition points at the new '@'. Errors are only logged.
     */
    private IChatItemHeadLongClick mIChatItemHeadLongClick = new IChatItemHeadLongClick() {

        @Override
        public void onHeadLongClick(String uid) {
            if (!TextUtils.isEmpty(uid)) {
                if (inputEditText != null) {
                    try {
                        inputEditText.removeTextChangedListener(inputWatcher);
                        inputEditText.getText().append("@");
                        inputEditText.addTextChangedListener(inputWatcher);
                        atPosition = inputEditText.getText().length() - 1;
                        insertAtUser(uid);
                        inputEditText.requestFocus();
                    } catch (Exception e) {
                        Logger.e(ChatBottomView.class.getSimpleName(), "mIChatItemHeadLongClick error : " + e.getMessage());
                    }
                }
            }
        }

    };

    /**
     * Empty text is ignored; otherwise the text replaces the box's content with the cursor at its
     * end, and the @ check is skipped for this change.
     */
    private void setInputText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            ignoreTextChange = true;
            inputEditText.setText(text);
            inputEditText.requestFocus();
            inputEditText.setSelection(text.length());
        }
    }

    /**
     * Returns early until the list view is supplied. audioData is parsed as JSON: a local file is
     * used if its path exists, otherwise a message is built from the md5 info; without audio, a
     * text reply is prepared. Parse failures leave no pending message. atUids is copied and used
     * as the reply texts, and the default replies are turned off.
     */
    public void setReplyContent(String[] atUids, String audioData, String replyText) {
        if (!ensureQuickReplyHelper()) {
            return;
        }

        pendingMessage = null;
        if (!TextUtils.isEmpty(audioData)) {
            try {
                JSONObject json = new JSONObject(audioData);
                MessageAudioInfo audioInfo = new MessageAudioInfo();
                audioInfo.md5 = json.optString("md5");
                audioInfo.duration = json.optInt("duration", 0);
                audioInfo.size = json.optLong("size", 0);
                audioInfo.dentryId = json.optString("dentryId");
                audioInfo.path = json.optString("path");
                audioInfo.name = "";

                if (!TextUtils.isEmpty(audioInfo.path) && new File(audioInfo.path).exists()) {
                    pendingMessage = MessageFactory.createAudioMessage(audioInfo.path)
                            .setIsBurn(burnMode)
                            .create();
                }
                if (pendingMessage == null) {
                    pendingMessage = MessageFactory.createAudioMessageByMd5(audioInfo).create();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(replyText)) {
            pendingMessage = MessageFactory.createTextMessage(replyText)
                    .setIsBurn(burnMode)
                    .create();
        }

        this.atUids = atUids != null ? atUids.clone() : null;

        quickReplyHelper.setDefaultEnabled(false);
        quickReplyHelper.setReplyTexts(this.atUids);
        loadQuickReplies();
    }

    /**
     * Loads the replies on an I/O thread and shows them over the message list, using the largest
     * recorded list height.
     */
    private void loadQuickReplies() {
        subscriptions.add(QuickReplyLoader.INSTANCE.getQuickReplies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        showQuickReplies((List<QuickReply>) o);
                    }
                    public void showQuickReplies(List<QuickReply> replies) {
                        quickReplyHelper.show(recyclerView, recyclerHeight, replies);
                    }
                })
        );
    }

    /**
     * The host activity can supply the type; otherwise this returns 6 in burn mode and 14
     * otherwise.
     */
    private int getEmotionType() {
        Activity act = StyleUtils.contextThemeWrapperToActivity(getContext());
        if (act instanceof IEmotionTypeProvider) {
            return ((IEmotionTypeProvider) act).getEmotionType();
        }

        return burnMode ? 6 : 14;
    }

    public void setTextChangeCallback(Action0 textChangeCallback) {
        this.textChangeCallback = textChangeCallback;
    }

    /**
     * 检查是否长文本
     *
     * @param s 输入内容
     * @return true：长文本，false：不是长文本
     */
    private boolean isLongText(CharSequence s) {
        // Length is measured by CommonUtils.checkTextLength; 58 is not long and 59 is.
        return !TextUtils.isEmpty(s) && CommonUtils.checkTextLength(s) > 58;
    }

    public void setChatThemeType(ChatThemeType chatThemeType) {
        this.chatThemeType = chatThemeType;
    }

    /**
     * 设置 光标颜色
     */
    public void setCursorDrawable(Drawable drawable) {

        if (drawable == null) {
            return;
        }

        // Sets the cursor by reflection on the EditText's internal editor, filling both cursor
        // slots with the same drawable; any failure is printed and leaves the current cursor.
        try {
            Field mEditor = ReflectionUtils.getDeclaredField(inputEditText, "mEditor");
            if (mEditor == null) {
                return;
            }
            mEditor.setAccessible(true);
            ReflectionUtils.setFieldValue(mEditor.get(inputEditText), "mCursorDrawable", new Drawable[]{drawable, drawable});
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Returns a callback that records where the camera will save its picture; saveState keeps that
     * value.
     */
    public Action1<Uri> getCameraAction() {
        return new Action1<Uri>() {
            @Override
            public void call(Uri uri) {
                setCameraUri(uri);
            }

            private void setCameraUri(Uri uri) {
                cameraUri = uri;
            }
        };
    }

    /**
     * The first shake is always sent. A later shake within 10 s of the previous one shows a toast
     * instead: a shake 4 s after the last is refused, one 12 s after is sent.
     */
    public Action0 getShakeAction() {
        return new Action0() {
            @Override
            public void call() {
                if (lastShakeTime == 0) {
                    sendShakeMessage();
                } else {
                    if (Math.abs(System.currentTimeMillis() - lastShakeTime) < 10000) {
                        ToastUtils.display(getContext(), R.string.im_chat_attach_shake_invalid);
                        return;
                    } else {
                        sendShakeMessage();
                    }
                }
            }
        };
    }

    public EditText getEditText() {
        return inputEditText;
    }

    /**
     * Keeps mentions whole: typing right after or inside one turns it into plain text, and
     * deleting its last character removes the whole mention.
     */
    private final TextWatcher spanRemovalWatcher = new TextWatcher() {
        private int lastLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Detaches itself while it edits the text here, so its own edits do not call it again.
            inputEditText.removeTextChangedListener(this);
            final Editable editable = inputEditText.getText();
            if (s.length() > lastLength) {
                // performing text input
                if (lastLength > 0) {
                    AtUserSpan[] spans =
                            editable.getSpans(start - 1, start,
                                    AtUserSpan.class);
                    if (spans.length > 0) {
                        editable.removeSpan(spans[0]);
                    }
                }
            } else {
                //removing text and deleting a unit atUser span
                AtUserSpan[] spans =
                        editable.getSpans(start - 1, start,
                                AtUserSpan.class);
                if (spans.length > 0) {
                    AtUserSpan span = spans[0];
                    int spanStart = editable.getSpanStart(span);
                    // For example, in "hi @Ann" with the span over 3..7, deleting the final n
                    // gives start 6, which equals the shrunken span end, so "@An" (3..6) is
                    // removed and "hi " remains.
                    if (start == editable.getSpanEnd(span)) {
                        editable.replace(spanStart, start, "");
                    }
                    editable.removeSpan(span);
                }
            }
            inputEditText.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * For RANDOM, this draws from the chooser, or from a temporary chooser built on the
     * application context when the real one is not inflated yet; any other type returns its own
     * value.
     */
    private int getPreviewEffectType() {
        int previewEffectType;
        if (effectType == EffectType.RANDOM) {
            previewEffectType = effectChooseView == null ?
                    new EffectChooseView(getContext().getApplicationContext()).getRandom() :
                    effectChooseView.getRandom();
        } else {
            previewEffectType = effectType.getValue();
        }

        return previewEffectType;
    }

    /**
     * Marks the choice as the user's so that a late loadEffectMode cannot replace it, resolves the
     * preview effect, and saves the value on a background thread.
     */
    private void setEffectType(final int value) {
        effectChosenByUser = true;
        effectType = EffectType.getType(value);
        previewEffectType = EffectType.getType(getPreviewEffectType());
        new Thread(new Runnable() {
            @Override
            public void run() {
                IMSharedPreferenceUtils.saveInt("SHANLIAO_DEFAULT_EFFECT_MODE", value);
            }
        }).start();
    }

    private void showEffectPreview() {

        // Does nothing until initInputArea has supplied the preview; a null text is passed through
        // as null.
        if (effectPreview != null) {
            String text = inputEditText == null || inputEditText.getText() == null ? null : inputEditText.getText().toString();
            effectPreview.setVisibility(VISIBLE);
            effectPreview.setEffectView(previewEffectType.getValue(), text);
        }
    }


    /**
     * Swaps more and send, with a fade, only when the text switches between empty and non-empty.
     * It runs the @ check unless that is suppressed, and in one-to-one chats sends a typing status
     * after each change.
     */
    private final TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (textChangeCallback != null) {
                textChangeCallback.call();
            }

            if (!TextUtils.isEmpty(s)) {
                if (sendButton.getVisibility() == GONE) {
                    moreButton.setVisibility(GONE);
                    sendButton.setVisibility(VISIBLE);
                    fadeViews(sendButton);
                }
            } else {
                if (moreButton.getVisibility() == GONE) {
                    moreButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(GONE);
                    fadeViews(moreButton);
                }
            }

            // The flag covers exactly one change: it is cleared here whichever change reaches this
            // point first.
            if (ignoreTextChange) {
                ignoreTextChange = false;
            } else {
                checkAtTrigger(s, start, count);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (conversation instanceof IConversation_P2P) {
                sendTypingStatus();
            }
        }
    };

    /**
     * Disables the effect button while the text is long and enables it again once the text is
     * short; the button is touched only when its state changes.
     */
    private final TextWatcher effectTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (effectChooseButton != null) {

                if (isLongText(s)) {
                    if (effectChooseButton.isEnabled()) {
                        effectChooseButton.setImageResource(R.drawable.chat_effect_text);
                        effectChooseButton.setEnabled(false);
                    }
                } else {
                    if (!effectChooseButton.isEnabled()) {
                        effectChooseButton.setImageResource(R.drawable.chat_effect_text);
                        effectChooseButton.setEnabled(true);
                    }
                }
            }
        }
    };

    /**
     * All three conditions must hold: the chat component allows effects, burn mode is off, and the
     * host activity supports effect text and has it enabled.
     */
    private boolean isFlashChatEnabled() {
        if (!CompPage_Chat.isFlashChatEnable()) {
            return false;
        }

        if (burnMode) {
            return false;
        }

        Activity act = StyleUtils.contextThemeWrapperToActivity(this.getContext());
        if (!(act instanceof IEffectTextSupport)) {
            return false;
        }

        return ((IEffectTextSupport) act).isEffectTextEnable();
    }

}
