/*
 * Reads the component's configuration into a Config, then initialises and starts the shared
 * gateway and connects data export and statistics to the host application framework. onInit
 * registers an export event and a broadcast receiver for the same action name, both of which run
 * doExport, and installs a network interceptor. onDestroy undoes the statistics and receiver
 * registrations and stops the gateway. The page navigation methods do nothing.
 */
package com.nd.sdp.android.mixgateway.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.sdp.android.mixgateway.Config;
import com.nd.sdp.android.mixgateway.MixGateway;
import com.nd.sdp.android.mixgateway.biz.statistics.MixStatistics;
import com.nd.sdp.android.mixgateway.statistics.StatisticsEventCenter;
import com.nd.sdp.android.mixgateway.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;

/**
 *
 * 组件入口
 */
public class MixGatewayComponent extends ComponentBase {

    public MixGatewayComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /***
     * 组件ID
     */
    private static final String COMP_ID = "com.nd.sdp.component.mix-gateway-biz";

    /**
     * 数据导出事件
     */
    private static final String E_EXPORT = "mix-gateway-export";

    /**
     * Default passed when reading the enabled property.
     */
    private static final boolean D_ENABLED = false;

    private static final String P_PERIOD = "period";
    private static final String P_MAX_SIZE = "maxSize";
    private static final String P_HOST = "host";
    private static final String P_ENABLED = "enabled";
    private static final String P_STATISTICS = "statistics";

    @Override
    public void onInit() {
        Config.Builder builder = new Config.Builder();
        //读取配置服务的地址
        String host = AppFactory.instance().getConfigManager().getServiceBean(COMP_ID).getProperty(P_HOST, null);
        if (!TextUtils.isEmpty(host)) {
            builder.setHost(host);
        }

        //读取配置参数
        IConfigBean cfg = this.getComponentConfigBean();
        HashMap<String, String> map = cfg.getAllSingleProperty();
        // Each setting is applied only when its key is present, so an absent key keeps the Builder
        // default.
        if (map.containsKey(P_ENABLED)) {
            builder.setEnabled(cfg.getPropertyBool(P_ENABLED, D_ENABLED));
        }

        if (map.containsKey(P_PERIOD)) {
            int period = cfg.getPropertyInt(P_PERIOD, 0);
            // A zero value, which is also the fallback passed to the reader, leaves the default
            // period; a configured "0" is therefore ignored.
            if (period != 0) {
                builder.setPeriod(period);
            }
        }

        if (map.containsKey(P_MAX_SIZE)) {
            int maxsize = cfg.getPropertyInt(P_MAX_SIZE, 0);
            if (maxsize != 0) {
                builder.setMaxSize(maxsize);
            }
        }

        if (map.containsKey(P_STATISTICS)) {
            boolean statistics = cfg.getPropertyBool(P_STATISTICS, false);
            builder.setStatistics(statistics);
        }

        // init ignores repeated calls, but start runs every time; start itself only starts the
        // monitor once while the gateway is running.
        MixGateway.init(getContext(), builder.build());
        MixGateway.instance().start();

        AppFactory.instance().registerEvent(AppContextUtils.getContext(),
                E_EXPORT, getId(), E_EXPORT, false);

        // The receiver is registered on the gateway's application context, and onDestroy
        // unregisters it from that same context.
        MixGateway.instance().getContext().registerReceiver(mExportReceiver,
                new IntentFilter(E_EXPORT));

        // Statistics collection is only registered when the statistics key exists and either its
        // value is true or the debug setting asks for it. Without the key, the debug setting alone
        // never turns it on.
        if (map.containsKey(P_STATISTICS)) {
            boolean statistics = cfg.getPropertyBool(P_STATISTICS, false);
            Log.i("MixGateway", "statistics = " + statistics);
            if (statistics || DebugUtils.isStatistics()) {
                StatisticsEventCenter.instance().registerEvent(MixStatistics.instance());
            }
        }

        SecurityDelegate.getInstance().registerNetworkInterceptor(new MixGatewayInterceptor());
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String eventId, MapScriptable mapScriptable) {
        // The event id is matched case-insensitively, and the event is still passed on to the base
        // class afterwards.
        if (E_EXPORT.equalsIgnoreCase(eventId)) {
            doExport();
        }

        return super.receiveEvent(smcContext, eventId, mapScriptable);
    }

    private BroadcastReceiver mExportReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            doExport();
        }
    };

    void doExport() {
        Log.d("MixGateway", "ready to export mix-gateway data");
        // The export result is shown to the user as a short toast and written to the log.
        if (MixStatistics.instance().export()) {
            Toast.makeText(getContext(), "聚合数据导出成功", Toast.LENGTH_SHORT).show();
            Log.d("MixGateway", "export complete");
        } else {
            Toast.makeText(getContext(), "聚合数据导出失败", Toast.LENGTH_SHORT).show();
            Log.e("MixGateway", "export fail");
        }
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onInit: the statistics listener is removed, then the receiver is
        // unregistered from the same context, and finally the gateway is stopped.
        StatisticsEventCenter.instance().unregisterEvent(MixStatistics.instance());
        MixGateway.instance().getContext().unregisterReceiver(mExportReceiver);
        MixGateway.instance().stop();
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
