/*
 * The callbacks through which CrushRulePresenter drives the rule screen that CrushRuleActivity
 * implements.
 */
package com.nd.social.crush.module.rule;

public interface CrushRuleView {
    void showLoading();

    void hideLoading();

    void showToast(String content);

    void showRuleContent(String ruleContent);
}
