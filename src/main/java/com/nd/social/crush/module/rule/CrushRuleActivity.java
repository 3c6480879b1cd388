/*
 * Shows the rule page of the crush feature as HTML in a WebView. onAfterCreate creates a
 * CrushRulePresenter, builds the title, loading dialog and WebView, and then asks the presenter to
 * load the rule. The presenter calls back through CrushRuleView to show and hide the loading
 * dialog, show an error toast, or hand over the HTML. The dialog and WebView fields are set in
 * initViews and are used by every callback.
 */
package com.nd.social.crush.module.rule;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.R;
import com.nd.social.crush.util.DialogUtil;
import com.nd.social.crush.util.ToastUtil2;
import com.nd.social.crush.base.BaseCrushActivity;
import com.nd.social.crush.widget.dialog.GeneralLoadDialog;

public class CrushRuleActivity extends BaseCrushActivity implements CrushRuleView {
    private CrushRulePresenter presenter;

    private GeneralLoadDialog loadingDialog;

    private WebView webView;

    public CrushRuleActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.crush_explain_activity;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        // The presenter keeps this activity as its view and calls back into it when the request
        // finishes.
        presenter = new CrushRulePresenter(this);
        initViews();
        // This runs after initViews because loadRule calls showLoading at once, and that needs
        // loadingDialog to exist.
        presenter.loadRule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed after the base teardown so it does not outlive the activity's
        // window.
        DialogUtil.dismissDialog(loadingDialog);
    }

    private void initViews() {
        // 初始化标题按钮区域
        initTitleView(getString(R.string.crush_title_explain));
        // 初始化加载框
        loadingDialog = new GeneralLoadDialog.Builder().build(this);

        initWebView();
    }

    private void initWebView() {
        // The id comes from the crush_explain_activity layout returned by getLayoutId, so that
        // layout must contain a WebView with this id.
        webView = (WebView) findViewById(R.id.crush_webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        // This turns off file access, and on API 16 and above it also stops file: pages from
        // reaching other file or cross-origin content.
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setWebViewClient(new WebViewClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links tapped in the rule page load inside this WebView instead of opening
                // another app; returning true tells the WebView the navigation was handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void showToast(String message) {
        ToastUtil2.showToastMessage(mContext, message);
    }

    @Override
    public void showRuleContent(String content) {
        // The HTML is loaded with "about:blank" as its base URL, so relative links have no server
        // to resolve against; the presenter turns image data-src values into full src addresses
        // before this call.
        webView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
    }
}
