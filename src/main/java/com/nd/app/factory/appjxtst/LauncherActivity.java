package com.nd.app.factory.appjxtst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * The launcher: opens the configured launcher page when its component is built, else the main
 * page (the "tab" page); an address given as the extra "url" opens once the main page shows.
 */
public class LauncherActivity extends Activity {

    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppFactory factory = AppFactory.instance();
        String launcher = factory.getConfigManagerImpl().getAppProperty("launcher", null);
        if (!TextUtils.isEmpty(launcher) && factory.getComponent(new PageUri(launcher).getPlugin()) != null) {
            factory.goPage(this, launcher);
        } else {
            Map<String, Object> tab = factory.getConfigManagerImpl().getPage("tab");
            Object template = tab == null ? null : tab.get("template");
            PageWrapper main = template == null ? null : factory.getPage(this, new PageUri(template.toString()));
            if (main != null) {
                Intent intent = AppFactory.getIntent(this, main);
                intent.putExtra("_apf_main_page", true);
                String url = getIntent().getStringExtra(EXTRA_URL);
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra(EXTRA_URL, url);
                }
                startActivity(intent);
            }
        }
        finish();
    }
}
