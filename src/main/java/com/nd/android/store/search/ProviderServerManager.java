/*
 * A single enum constant connects several SDK configuration managers to this app: page,
 * after-sale, store, PBL and comment-interaction. Base URLs come from the app factory's service
 * config for component "com.nd.social.socialshop". User and organization ids come from the account
 * manager. initServiceUrl must run before those SDKs make requests; NetSearchProvider calls it
 * from its static initializer. The page SDK receives its URL once, at init time, while the other
 * URL callbacks read the config again on each call.
 */
package com.nd.android.store.search;

import android.text.TextUtils;

import com.nd.android.aftersalesdk.AfterSaleConfigManager;
import com.nd.android.aftersalesdk.IAfterSaleConfig;
import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.pblsdk.IPBLConfig;
import com.nd.android.pblsdk.PBLConfigManager;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.storesdk.ConfigManager;
import com.nd.android.storesdk.IStoreConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

public enum ProviderServerManager {
    INSTANCE;

    /**
     * Property names looked up in the component's service bean, each mapped to one SDK's base URL.
     */
    private static final String ME_URL = "me_host_url";
    private static final String AFTER_SALE_URL = "after_sale_host_url";
    private static final String APP_COMPONENT_ID = "com.nd.social.socialshop";
    private static final String STORE_URL = "socialshop_host_url";
    private static final String PBL_URL = "PBL_host_url";
    private static final String INTERACTION_URL = "cmtIrt_host_url";

    ProviderServerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initServiceUrl(){

        //pageSdk
        PageManager.getInstance().iniConfig(AppFactory.instance().getApfConfig().getContext(), getServiceUrlFromFactory(ME_URL));

        //aftersale
        AfterSaleConfigManager.INSTANCE.setConfig(new IAfterSaleConfig() {
            @Override
            public String getUrl() {
                return getServiceUrlFromFactory(AFTER_SALE_URL);
            }
        });

        //store
        ConfigManager.INSTANCE.setStoreConfig(new IStoreConfig() {
            @Override
            public String getStoreUrl() {
                return getServiceUrlFromFactory(STORE_URL);
            }
        });

        //pbl
        PBLConfigManager.INSTANCE.setPBLConfig(new IPBLConfig() {

            @Override
            public long getCurrentUid() {
                // Any failure, such as no current user, leaves the uid at 0.
                long uid = 0;
                try {
                    uid =  UCManager.getInstance().getCurrentUser().getUser().getUid();
                } catch (Exception e) {
                    uid = 0;
                }
                return uid;
            }

            @Override
            public long getCurrentOrgId() {
                try {
                    // A non-empty virtual organization name selects that organization's id;
                    // otherwise the id comes from the current user's organization.
                    if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())){
                        return VORGManager.getInstance().getVOrganizationId();
                    }else{
                        if(UCManager.getInstance().getCurrentUser().getUser().getOrganization() == null ){
                            // Called only for its side effect when the organization is missing; if
                            // it is still null afterward, the next line throws, the generic catch
                            // logs it, and 0 is returned.
                            UCManager.getInstance().getCurrentUser().getUserInfo();
                        }
                        return UCManager.getInstance().getCurrentUser().getUser().getOrganization().getOrgId();

                    }
                }catch (AccountException e){
                    Logger.e(ProviderServerManager.class, e.getMessage());
                }catch (DaoException e){
                    Logger.e(ProviderServerManager.class, e.getMessage());
                }catch (Exception e){
                    Logger.e(ProviderServerManager.class, e.getMessage());
                }

                // Any caught failure above ends here, so callers receive 0 instead of an
                // exception.
                return 0;
            }

            @Override
            public String getPBLUrl() {
                return getServiceUrlFromFactory(PBL_URL);
            }
        });

        //interaction
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(new ICmtIrtConfigInterface() {

            @Override
            public long getCurrentUid() {
                long uid = 0;
                try {
                    // Same rule as the PBL callback: any exception yields uid 0.
                    uid =  UCManager.getInstance().getCurrentUser().getUser().getUid();
                } catch (Exception e) {
                    uid = 0;
                }
                return uid;
            }

            @Override
            public String getCmtIrtUrl() {
                return getServiceUrlFromFactory(INTERACTION_URL);
            }
        });

    }

    /**
     * 取地址
     */
    static String getServiceUrlFromFactory(String url){
        // Returns an empty string when the config manager, the component's bean, or the property
        // is missing or empty. Otherwise the URL is given a trailing slash, for example "host/api"
        // becomes "host/api/", while "host/api/" is left as is.
        IConfigManager config=  AppFactory.instance().getConfigManager();
        if (config!=null){

            IConfigBean configBean = config.getServiceBean(APP_COMPONENT_ID);
            if (configBean!=null){
                String urlStr= configBean.getProperty(url,"");
                if (TextUtils.isEmpty(urlStr)){
                    return "";
                }else{
                    //保证其结尾是'/'
                    if (!urlStr.endsWith("/")){
                        urlStr = urlStr+"/";
                    }
                    return urlStr;
                }
            }
        }
        return "";
    }
}
