package com.nd.pbl.vipcomponent.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.Map;

/**
 * Base of the component's pages: content in onBasicCreate, then afterCreate; text or number
 * extras; callbacks that stop once the page is gone; component events delivered to onEvent.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean mDestroyed;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBasicCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    protected abstract void onBasicCreate(Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected View findView(int id) {
        return findViewById(id);
    }

    /** An extra given as a number or as its text (page addresses give text). */
    protected int getIntentInt(String key, int defaultValue) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    protected String getIntentString(String key, String defaultValue) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** The callback, answered only while this page lives. */
    protected <T> StarCallBack<T> weakWrap(final StarCallBack<T> callBack) {
        return new StarCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                if (!mDestroyed) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (!mDestroyed) {
                    callBack.onFail(e);
                }
            }
        };
    }

    /** Component event "name" is delivered to onEvent while this page lives. */
    protected void registerEvent(String name) {
        VipComponent.addEventListener(name, this);
    }

    protected void onEvent(String from, Map params) {
    }

    void deliverEvent(String from, Map params) {
        if (!mDestroyed) {
            onEvent(from, params);
        }
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        VipComponent.removeEventListener(this);
        super.onDestroy();
    }
}
