/*
 * Shows the guard web page inside a WebContainerDelegate view. onCreate inflates a themed layout,
 * adds the web view, wires the retry button and installs the page callback. It then registers
 * GuardJsBridge as "BridgeX", loads the "url" extra and registers the logout receiver. The
 * callback drives the progress bar and switches between the web container and the error panel, and
 * tel, sms and ndapp links are handed to other apps. Back presses are forwarded to page
 * JavaScript. onDestroy releases the delegate and unregisters the receiver.
 */
package com.nd.social.guard.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.utils.UrlScheme;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.nd.social.guard.webview.foru.R;
import com.tencent.smtt.sdk.WebView;

public class AppGuardWebviewActivity extends AppCompatActivity {
	/**
	 * Run on every Back key-up. The page decides what to do, and can close or minimize through
	 * BridgeX.
	 */
	private final String KEY_BACK_JS_CODE  = "javascript:BridgeX.__isTakeKeyBack();";
	
	private WebContainerDelegate mDelegate;
    private ProgressBar mPb;
    private RelativeLayout mMainContainer;
    private RelativeLayout mRlVisitException;
    private TextView mTvVisitError;
    private ImageView mIvVsitException;
    private Button mBtnRetry;
	private BroadcastReceiver mBroadcastReceiver;

    private IWebView.IWebClient mWebViewCallback;
	/**
	 * GuardComponent.logOutEvent broadcasts this same action, so both sides share the constant.
	 */
	public static final String SOCIAL_GUARD_WEBVIEW_LOGIN_OUT = "social_gurad_webview_login_out";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate = new WebContainerDelegate(this, true);
        // The themed inflater applies CommonBase_Theme to the layout, whatever theme the activity
        // itself has.
        LayoutInflater inflater = StyleUtils.getThemeInflater(this, R.style.CommonBase_Theme);
        View view = inflater.inflate(R.layout.guardwb_activity_webview, null);
		setContentView(view);
        mPb = (ProgressBar) findViewById(R.id.guardwb_pb);
        mMainContainer = (RelativeLayout) findViewById(R.id.guardwb_wb_content);
        mMainContainer.addView(mDelegate.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRlVisitException = (RelativeLayout) findViewById(R.id.guardwb_rl_exception);
        mBtnRetry = (Button) findViewById(R.id.guardwb_btn_retry);
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text also serves as its state. The retry label reloads the web view's
                // current URL, and the "return" label, set by loadFail for code -14, finishes the
                // activity.
                if (TextUtils.equals(mBtnRetry.getText(), AppGuardWebviewActivity.this.getString(R.string.guardwb_webview_retry))) {
                    mDelegate.getWebView().loadUrl(mDelegate.getWebView().getUrl());
                } else {
                    AppGuardWebviewActivity.this.finish();
                }
            }
        });
        mTvVisitError = (TextView) findViewById(R.id.guardwb_tv_visit_error);
        mIvVsitException = (ImageView) findViewById(R.id.guardwb_iv_visitException);
        mWebViewCallback = new AppBoxWebViewCallback();
		mDelegate.setWebClient(mWebViewCallback);
		// The bridge is added only when the delegate wraps a Tencent X5 WebView and the API level
		// is at least 17. Otherwise the page has no BridgeX methods.
		Object wV = mDelegate.getWebView().getView();
		if(wV instanceof  WebView) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				((WebView)wV).addJavascriptInterface(new GuardJsBridge(this), "BridgeX");
			}
		}

		mDelegate.getWebView().loadUrl(getIntent().getStringExtra("url"));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SOCIAL_GUARD_WEBVIEW_LOGIN_OUT);
		mBroadcastReceiver = new LoginOutBroadcastReceiver();
		// The receiver must be unregistered in onDestroy, which that method does.
		registerReceiver(mBroadcastReceiver,intentFilter);
    }
    
    @Override
	public void onPause() {
    	// The delegate is paused before super.onPause, and resumed before super.onResume in the
    	// same order.
    	mDelegate.onActivityPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mDelegate.onActivityResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		mDelegate.onActivityDestory();
		mWebViewCallback = null;
        mDelegate = null;
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
    
	private void loadSuccess() {
        // Views of an activity that is already finishing are left alone.
        if (!isFinishing()) {
            if (mMainContainer != null) {
                mMainContainer.setVisibility(View.VISIBLE);
            }
            if (mRlVisitException != null) {
                mRlVisitException.setVisibility(View.GONE);
            }
        }
	}

    private void loadFail(int errorcode) {
        // The network check comes first, so when offline the no-network image shows whatever the
        // error code is. Code -14 gets the guardwb_visit_404 image and relabels the button to
        // "return". Any other code gets the generic failure image.
        if (!Tools.isNetworkAvailable(this)) {
            showErrorImage(R.string.guardwb_webview_network_is_useless, R.drawable.guardwb_no_network);
        } else if (errorcode == -14) {
            showErrorImage(R.string.guardwb_webview_load_page_fail, R.drawable.guardwb_visit_404);
            mBtnRetry.setText(R.string.guardwb_webview_return);
        } else {
            showErrorImage(R.string.guardwb_webview_load_page_fail, R.drawable.guardwb_visit_fail);
        }
    }
    
    private void showErrorImage(int errStrId, int imageResId) {

        if (!isFinishing()) {
            if (mMainContainer != null) {
                mMainContainer.setVisibility(View.GONE);
            }
            if (mRlVisitException != null) {
                mRlVisitException.setVisibility(View.VISIBLE);
                mBtnRetry.setVisibility(View.VISIBLE);
            }
            // A resource id of 0 or less leaves the current text or image as it is.
            if (errStrId > 0) {
                mTvVisitError.setText(errStrId);
            }
            if (imageResId > 0){
                mIvVsitException.setImageResource(imageResId);
            }
        }
    }
    
    /**
     * Returns true when the URL was handed to another app and the web view should not load it. For
     * tel and sms the result is true even when no activity handles the link. For ndapp it is true
     * only if startActivity succeeded, so a failed ndapp link falls back to the web view. An empty
     * URL, a URL with no scheme, or any other scheme returns false.
     */
    private boolean doShouldOverrideUrlLoading(Context context, String url){
		if (TextUtils.isEmpty(url))
			return false;

		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if (scheme == null)
			return false;

		boolean bIsScam = false;
		if (scheme.equals(UrlScheme.TEL.toString())
				|| scheme.equals(UrlScheme.SMS.toString())) {
			uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try{
				context.startActivity(intent);
			}catch(ActivityNotFoundException e){
				Logger.e("AppGuardWebviewActivity", "Activity 没有找到："+e.getMessage());
			}
			bIsScam = true;
		} else if (scheme.equals(UrlScheme.NDAPP.toString())) {
			try{
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(url)));
				bIsScam = true;
			}catch(ActivityNotFoundException e){
				Logger.e("AppGuardWebviewActivity", "Activity 没有找到："+e.getMessage());
			}
		}

		return bIsScam;
	}
    
    /**
     * Bridges web view events to this activity's progress bar, error panel and link handling.
     */
    class AppBoxWebViewCallback implements IWebView.IWebClient {
    	private static final String TAG = "AppBoxWebViewCallback";
		@Override
        public void onReceivedTitle(String title) {
			Logger.v(TAG, "onReceivedTitle");
        }

        @Override
        public void onReceivedFavicon(Bitmap icon) {
        	Logger.v(TAG, "onReceivedFavicon");
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
        	Logger.v(TAG, "shouldOverrideUrlLoading");
       	 	return  doShouldOverrideUrlLoading(AppGuardWebviewActivity.this, url);
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        	Logger.v(TAG, "onDownloadStart");
        }

        @Override
        public void onLoadStared(String newUrl) {
        	Logger.v(TAG, "onLoadStared");
            if (mPb != null) {
                if (mPb.getVisibility() != View.VISIBLE) {
                    mPb.setVisibility(View.VISIBLE);
                }
                // Progress is reset to 0 at the start of each load.
                mPb.setProgress(0);
            }
        }

        @Override
        public boolean onLoadSuccess() {
        	Logger.v(TAG, "onLoadSuccess");
            loadSuccess();
            return true;
        }

        @Override
        public void onLoadFail(String url, int errorCode) {
        	Logger.v(TAG, "onLoadFail url:" + url + "errorCode: " + errorCode);
            loadFail(errorCode);
        }

        @Override
        public void isDoLoading(int progressPercent) {
        	Logger.v(TAG, "isDoLoading");
            if (mPb != null) {
                // At 100 percent or more the bar is hidden instead of updated.
                if (progressPercent < 100) {
                    if (mPb.getVisibility() != View.VISIBLE) {
                        mPb.setVisibility(View.VISIBLE);
                    }
                    mPb.setProgress(progressPercent);
                } else {
                    mPb.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onLoadResource(String url) {
        	Logger.v(TAG, "onLoadResource");
        }

        @Override
        public void onReceivedSslError(String url, ISslErrorHandler sslErrorHandler, ISslError sslError) {
        	Logger.v(TAG, "onReceivedSslError");
            // Every SSL error cancels the load, so a page with a certificate error never shows.
            sslErrorHandler.cancel();
        }
        
        @Override
        public void doUpdateVisitedHistory(String url, boolean isReload) {
        	Logger.v(TAG, "doUpdateVisitedHistory");
        }

        @Override
        public IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url) {
        	Logger.v(TAG, "shouldInterceptRequest");
            // Returning null leaves every request unintercepted.
            return null;
        }

        @Override
        public boolean onConsoleMessage(CommonConsoleMessage consoleMessage) {
        	Logger.v(TAG, "onConsoleMessage:"+consoleMessage.message());
            return false;
        }
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key up and consumed unless the error screen is shown. Closing or
		// minimizing is left to the page, through BridgeX finishCurrentPage or goBack.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// When the error panel is showing, Back gets the default handling. Otherwise the
			// page's JavaScript is run and the key is consumed by returning true.
			if (mRlVisitException != null && mRlVisitException.getVisibility() == View.VISIBLE) {
				return super.onKeyUp(keyCode, event);
			}
			mDelegate.getWebView().evaluateJavascript(KEY_BACK_JS_CODE, null);
			return true;

		}else {
			return super.onKeyUp(keyCode, event);
		}
	}

	class LoginOutBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String pkgName = intent.getStringExtra("package_name");
			Logger.v("AppGuardWebviewActivity", "finish-"+pkgName);
			// Only broadcasts naming this app's own package close the page.
			if(context.getPackageName().equals(pkgName)) {
				AppGuardWebviewActivity.this.finish();
			}

		}
	}
}
