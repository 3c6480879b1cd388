/*
 * Base activity for crush screens, whose creation goes through an RBAC aspect. onCreate builds a
 * join point and hands an ActivityCreateClosure to RbacAspect.updateRbac. When that closure runs,
 * it calls onCreateBody, which runs the framework creation, sets the layout, requests permissions,
 * restores the first-grade-page flag and calls onAfterCreate. The flag is saved across recreation
 * and decides whether the toolbar shows an up arrow. Toolbar navigation clicks go to
 * handleBackEvent.
 */
package com.nd.social.crush.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.R;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

public abstract class BaseCrushActivity extends SocialBaseCompatActivity {
    /**
     * Built once in the static initializer and reused for every join point that onCreate creates.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    protected Context mAppContext;
    protected Context mContext;
    protected boolean mIsFirstGradePage = false;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseCrushActivity.java", BaseCrushActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.nd.social.crush.base.BaseCrushActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 33);
    }

    public BaseCrushActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * onPreCreate runs before super.onCreate, so subclasses can prepare state the framework needs.
     * onAfterCreate runs once the layout, the contexts and the flag are all set.
     */
    final void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        this.mContext = this;
        this.mAppContext = getApplicationContext();
        requestPermission();
        // Saved state takes priority over the intent. Only the exact intent string "true" sets the
        // flag, so "TRUE" or "1" leaves it false.
        if (savedInstanceState != null) {
            this.mIsFirstGradePage = savedInstanceState.getBoolean("firsPage");
        } else {
            String strFirstGradePage = getIntent().getStringExtra("firsPage");
            if (!TextUtils.isEmpty(strFirstGradePage) && strFirstGradePage.equals("true")) {
                this.mIsFirstGradePage = true;
            }
        }
        onAfterCreate(savedInstanceState);
    }

    @Override
    @RbacUpdate(componentIds = {"com.nd.social.component.crush"})
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            // onCreateBody is reached only through this closure, so if updateRbac does not run it,
            // the screen gets no layout.
            aspect.updateRbac(new ActivityCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, is rethrown unchanged rather than
            // wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreateBody reads back, so the flag survives recreation.
        outState.putBoolean("firsPage", this.mIsFirstGradePage);
    }

    protected void onPreCreate(Bundle savedInstanceState) {
    }

    protected abstract int getLayoutId();

    protected Toolbar initTitleView(String title) {
        // The layout must contain R.id.toolbar. Otherwise the listener call below throws
        // NullPointerException.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!this.mIsFirstGradePage);
        setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                BaseCrushActivity.this.handleBackEvent();
            }
        });
        return toolbar;
    }

    protected void setTitle(String title) {
        // A null or empty title leaves the current action bar title unchanged.
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    protected abstract void onAfterCreate(Bundle bundle);

    public void handleBackEvent() {
        finish();
    }

    public void requestPermission() {
        // Both result callbacks are empty, so a denial changes nothing here and the screen carries
        // on without these permissions.
        PermissionUtil.request(this, new OnPermissionResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Activity activity) {
            }

            @Override
            public void onFailure(Activity activity) {
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
