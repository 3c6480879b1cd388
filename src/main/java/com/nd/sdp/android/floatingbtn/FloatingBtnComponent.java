/*
 * Adds a floating button to the app's activities as part of the app-factory component lifecycle.
 * afterInit registers a local-remind business with RemindManager, adds one cyclic remind from a
 * cron property if the business holds none, and registers two events. The first open-tab event
 * reads the config and, if the button is enabled, hands the current activity to a lazily created
 * FloatingBtnDisplayer. Each later remind event asks that displayer to refresh after three
 * seconds, and onDestroy unregisters the displayer's lifecycle observer when the button was
 * enabled.
 */
package com.nd.sdp.android.floatingbtn;

import android.content.Context;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.sdp.android.floatingbtn.command.URLConstant;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.StarComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FloatingBtnComponent extends StarComponent {

    private static final String TAG = "FloatingBtnComponent";
    private static final String EVENT_SEND_OPEN_TAB_ACTVITIY = "event_send_open_tab_activity";

    /**
     * Set only by getConfig. It gates both adding the view and tearing down the displayer in
     * onDestroy.
     */
    private boolean mbShowFloatingBtn = false;
    /**
     * Makes initFloatView run at most once per component instance, however often the open-tab
     * event fires.
     */
    private boolean mbIsInit = false;

    private FloatingBtnDisplayer mDisplayer;
    private FloatingBtnLocalBusiness business;

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void afterInit() {
        super.afterInit();

        // 读取定时器的配置，默认为0点执行
        String cron = getComponentConfigBean().getProperty("floating_btn_remind_time",
                "0 0 0 * * ?");
        Logger.i(TAG, "cron表达式" + cron);

        RemindManager.getInstance().registerBussiness(FloatingBtnLocalBusiness.getInstance());

        if (business == null) {
            // The business is fetched by key and cast, so the cast holds only if that key maps to
            // a FloatingBtnLocalBusiness.
            business = (FloatingBtnLocalBusiness)
                    RemindManager.getInstance().getAlarmBusiness("FLOATING_BUTTON_LOCAL_REMIND");
        }

        if (business == null) {
            Logger.i(TAG, "IM SDK本地闹钟为空");
        } else {
            List<ILocalRemind> list = business.getRemindList().getAllRemindsSync();
            // A remind is added only when the business holds none, so repeated startups do not
            // stack duplicate daily reminders. The observer ignores both the result and any error.
            if (list.size() < 1) {
                business.getRemindList().addCyclicRemind(
                        AppFactory.instance()
                        .getIApfApplication()
                        .getApplicationContext(), cron, System.currentTimeMillis())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ILocalRemind>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(ILocalRemind iLocalRemind) {
                }
            });
            }
            // Logged whenever a business exists, including when a remind was already present and
            // nothing was added.
            Logger.i(TAG, "IM SDK设置本地闹钟成功");
        }

        // 注册事件
        AppFactory.instance().getIApfEvent().registerEvent(getContext(),
                "floating_button_local_remind", getId(), "onLocalRemind",
                true);
        // The open-tab event name is used as both the event name and the method name delivered
        // back to this component.
        AppFactory.instance().getIApfEvent().registerEvent(getContext(),
                EVENT_SEND_OPEN_TAB_ACTVITIY, getId(), EVENT_SEND_OPEN_TAB_ACTVITIY, true);
    }

    @Override
    public void loginEvent(MapScriptable event) {
    }

    @Override
    public void onDestroy() {
        // Only an enabled button went through addFloatView, which is where the lifecycle observer
        // is registered.
        if (mbShowFloatingBtn) {
            getDisplayer().destroyComponent();
        }

        if (business != null) {
            business = null;
        }

        super.onDestroy();
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        super.goPage(context, uri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return null;
    }

    private void getConfig() {
        IConfigBean configBean = getComponentConfigBean();
        if (configBean != null) {
            // The show flag comes from the component bean, while the service host comes from the
            // service bean under the same id. setGlobalParam runs only after the host has been
            // assigned.
            mbShowFloatingBtn = configBean.getPropertyBool("is_show_floating_btn", false);

            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                configBean = configManager.getServiceBean(getId());
                if (configBean != null) {
                    URLConstant.SERVICE_FLOATING_BTN = configBean.getProperty("floatingbutton_service_host", "https://floatingbtn-service.example");
                    URLConstant.setGlobalParam();
                }
            }
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String strEventName, MapScriptable eventData) {

        if("onLocalRemind".equals(strEventName)) {
            // A remind refreshes 3000 ms later with isRecycleCall true. That flag allows one
            // follow-up retry or re-check 30 s later if the refresh fails or finds no unfinished
            // button.
            getDisplayer().doRecycleCall(3000, true);
        }

        return super.receiveEvent(context, strEventName, eventData);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable param) {
        // Only the first open-tab event creates the view, and later ones are ignored. Other events
        // (the daily remind "onLocalRemind") go on to receiveEvent(Context, ...). Every event gets
        // an empty result, whatever its name.
        if(!mbIsInit && EVENT_SEND_OPEN_TAB_ACTVITIY.equals(context.getEventName())) {
            mbIsInit = true;
            initFloatView(context.getContext());
        } else if (!EVENT_SEND_OPEN_TAB_ACTVITIY.equals(context.getEventName())) {
            receiveEvent(context.getContext(), methodName, param);
        }
        return new MapScriptable();
    }

    /**
     * 添加悬浮按钮
     * @param ctxOfActivity 这是当前为显示的activity
     */
    private void initFloatView(Context ctxOfActivity) {
        getConfig();
        if (mbShowFloatingBtn) {
            getDisplayer().addFloatView(ctxOfActivity);
            // The image loader is initialised after the view is added. Icons are only requested
            // later, once the network answers arrive.
            ImageLoaderUtils.initImageLoader(getContext());
        }
    }

    /**
     * Created once and kept for the component's life, so the listener, the state map and the
     * handler callbacks persist across events.
     */
    private FloatingBtnDisplayer getDisplayer() {
        if (mDisplayer == null) {
            mDisplayer = new FloatingBtnDisplayer(getId());
        }
        return mDisplayer;
    }
}
