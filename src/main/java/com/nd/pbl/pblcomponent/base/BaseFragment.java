/*
 * Base for the component's fragments that load data through StarCallBack.
 */
package com.nd.pbl.pblcomponent.base;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.ui.StarFragment;

/**
 * Base of the life component's fragments: callbacks answered only while the fragment is added.
 */
public abstract class BaseFragment extends StarFragment {

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a wrapper that forwards success or failure only while isAdded is true, so a result
     * arriving after the fragment is detached is dropped before it touches the views. The wrapped
     * callback is still held strongly.
     */
    protected <T> StarCallBack<T> weakWrap(final StarCallBack<T> callBack) {
        return new StarCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                if (isAdded()) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (isAdded()) {
                    callBack.onFail(e);
                }
            }
        };
    }
}
