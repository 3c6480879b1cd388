/*
 * Gives every wallet screen a common base. Before the activity attaches, its context is wrapped by
 * Skin. Each instance is listed in AppManager from onCreate until onDestroy. Helpers title the
 * toolbar, hide the keyboard and turn request errors into toasts.
 */
package com.nd.sdp.star.wallet.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nd.android.skin.Skin;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.smartcan.appfactory.AppFactory;

/** Base of the wallet's screens: skinned, registered with AppManager, request errors shown as a toast. */
public class BaseActivity extends AppCompatActivity {

    /**
     * Found lazily by setToolbarTitle, and setupToolbar does nothing while it is null, so the
     * title must be set before setupToolbar is called.
     */
    protected Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Skin.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so AppManager stops listing the activity before it is
        // torn down.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Titles the screen's toolbar (R.id.wallet_toolbar of its layout). */
    protected void setToolbarTitle(int titleId) {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.wallet_toolbar);
        }
        if (toolbar != null) {
            toolbar.setTitle(titleId);
        }
    }

    /** The toolbar's back arrow closes the screen. */
    protected void setupToolbar() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    /**
     * Falls back to the wallet's network-error text when the exception or its message is null, so
     * a toast is shown for any input.
     */
    public static void handleException(Context context, Exception e) {
        String msg = e == null ? null : e.getMessage();
        Toast.makeText(context, msg == null ? context.getString(R.string.module_wallet_net_error) : msg, Toast.LENGTH_SHORT).show();
    }

    public static void handleHttpError(Exception e) {
        // Uses the application context, so callbacks that hold no activity can still show the
        // toast.
        handleException(AppFactory.instance().getApplicationContext(), e);
    }
}
