package com.nd.module_im.common.singleton;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The signed-in user's IM settings, kept in the SharedPreferences file "im_settings_<uid>".
 */
public final class SettingsManager {

    private static final SettingsManager INSTANCE = new SettingsManager();

    public static final String KEY_SPELL_CHECK = "im_chat_input_spell_check";

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the chat input checks spelling: the user's choice, else the chat page's default
     * (im_chat_input_spell_check_default).
     */
    public Observable<Boolean> isSpellCheckEnabled() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean byDefault = CompPage_Chat.getPropertyBool("im_chat_input_spell_check_default", false);
                return AppContextUtils.getContext()
                        .getSharedPreferences("im_settings_" + IMGlobalVariable.getCurrentUid(), Context.MODE_PRIVATE)
                        .getBoolean(KEY_SPELL_CHECK, byDefault);
            }
        });
    }
}
