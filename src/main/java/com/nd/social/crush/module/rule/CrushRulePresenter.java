/*
 * Fetches the crush rule and prepares its HTML for display. loadRule shows the loading dialog,
 * asks the CrushRepository singleton for the rule, and hides the dialog in the callback. On
 * success, non-empty content goes through rewriteImageUrls and then to the view. On failure, the
 * view shows a toast built from the exception. The view reference is checked again inside the
 * callback because the result arrives later.
 */
package com.nd.social.crush.module.rule;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.social.crush.ErrorMessageUtil;
import com.nd.social.crush.base.BasePresenter2;
import com.nd.social.crush.model.CrushRepository;
import com.nd.social.crush.model.ResultCallback;
import com.nd.social.crush.sdk.bean.CrushRule;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CrushRulePresenter extends BasePresenter2 {
    private CrushRuleView view;
    private CrushRepository model;

    public CrushRulePresenter(CrushRuleView view) {
        this.view = view;
        this.model = CrushRepository.getInstance();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadRule() {
        if (view != null) {
            view.showLoading();
            model.getCrushRule(new ResultCallback<CrushRule>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onResult(boolean isSuccess, CrushRule data, Exception exception) {
                    // The view is checked again because it may have been cleared before the
                    // repository answered.
                    if (view != null) {
                        view.hideLoading();
                        if (isSuccess) {
                            // If the content is empty, nothing is passed on and the WebView stays
                            // blank.
                            if (!TextUtils.isEmpty(data.getContent())) {
                                view.showRuleContent(rewriteImageUrls(data.getContent()));
                            }
                        } else {
                            view.showToast(ErrorMessageUtil.getErrorMessage(exception));
                        }
                    }
                }
            });
        }
    }

    // Moves lazy-load "data-src" image addresses into "src", resolved through the content service
    private String rewriteImageUrls(String source) {
        // source is reassigned only after every image has been rewritten, so any parse or lookup
        // failure returns the input HTML unchanged.
        try {
            Document doc = Jsoup.parse(source);
            // The selector matches only img tags that carry a data-src attribute; images that
            // already have only src are left untouched.
            Elements images = doc.select("img[data-src]");
            for (Element element : images) {
                String imgUrl = element.attr("data-src");
                imgUrl = CsManager.getDownCsUrlByRangeDen(imgUrl);
                element.attr("src", imgUrl);
                element.removeAttr("data-src");
            }
            // Jsoup.parse wraps a fragment in an html/head/body skeleton, so the returned string
            // is a full document even if the input was a snippet.
            source = doc.toString();
        } catch (Exception e) {
        }
        return source;
    }
}
