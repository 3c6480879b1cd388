/*
 * Base for this component's HTTP requests. getDao takes the parent's DAO and, when it is a
 * StarHttpDaoImpl, installs a shared ClientResource factory that adds system, app and component
 * headers to each request. It then wraps the DAO in PblDao. PblDao always fetches the response
 * body as a String and converts it itself, turning empty-string JSON values into null before
 * deserializing. The factory is built once under double-checked locking and reused by every
 * request.
 */
package com.nd.pbl.vipcomponent.command;

import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.pbl.vipcomponent.BuildConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarHttpDao;
import com.nd.sdp.star.starmodule.dao.StarHttpDaoImpl;
import com.nd.sdp.star.starmodule.dao.StarHttpDaoWrapper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;

public abstract class BaseRequest<T> extends StarRequest<T> {

    /**
     * Built on the first getDao call for a StarHttpDaoImpl and shared by all instances.
     */
    private static StarHttpDaoImpl.ClientResourceFactory factory;

    public BaseRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public StarHttpDao getDao() {
        StarHttpDao dao = super.getDao();
        // Other DAO types get no extra headers but are still wrapped in PblDao.
        if (dao instanceof StarHttpDaoImpl) {
            if (factory == null) {
                // Any lock object works here, as long as every thread uses the same one.
                synchronized (PblDao.class) {
                    if (factory == null) {
                        // The app's package name becomes the AppId, or "unknown" when no context
                        // is available.
                        final String appId = AppContextUtils.getContext() != null
                                ? AppContextUtils.getContext().getPackageName() : "unknown";
                        String appVersion = "unknown";
                        if (AppContextUtils.getContext() != null) {
                            try {
                                // Reads the versionName of the app's own package.
                                // NameNotFoundException leaves "unknown".
                                appVersion = AppContextUtils.getContext()
                                        .getPackageManager()
                                        .getPackageInfo(appId, 0)
                                        .versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                // ignore
                            }
                        }
                        // A final copy so the anonymous factory can capture it.
                        final String appVer = appVersion;
                        factory = new StarHttpDaoImpl.ClientResourceFactory() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public ClientResource getClientResource(String uri) {
                                // Header values are captured when the factory is created, so each
                                // new resource gets the same six headers.
                                ClientResource resource = new ClientResource(uri);
                                resource.addHeader("SysName", "Android");
                                resource.addHeader("SysVer", Build.VERSION.RELEASE);
                                resource.addHeader("AppId", appId);
                                resource.addHeader("AppVer", appVer);
                                resource.addHeader("ComponentId", BuildConfig.COMPONENT_NAME);
                                resource.addHeader("ComponentVer", BuildConfig.VERSION_NAME);
                                return resource;
                            }
                        };
                    }
                }
            }
            ((StarHttpDaoImpl) dao).setResourceFactory(factory);
        }

        // The wrapper is applied to every DAO, so all responses go through stringToObj.
        return new PblDao(dao);
    }

    private static class PblDao extends StarHttpDaoWrapper {

        public PblDao(StarHttpDao baseDao) {
            super(baseDao);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public <T> T doRequest(StarHttpDao.RequestType requestType, String hostUrl, Object postObj, Map<String, Object> params, Class<? extends T> stringToObjType) throws Exception {
            // Always requests a String so the body can be patched before conversion.
            String rep = super.doRequest(requestType, hostUrl, postObj, params, String.class);

            return stringToObj(rep, stringToObjType);
        }

        private <T> T stringToObj(String rep, Class<? extends T> stringToObjType) throws ResourceException {
            // A String target or a null body is returned unchanged.
            if (stringToObjType == String.class || rep == null) {
                return (T) rep;
            }

            // For example, {"name":""} becomes {"name":null}. The replacement is a plain text
            // match, so ": \"\"" with a space is not changed.
            rep = rep.replace(":\"\"", ":null");
            return ClientResourceUtils.stringToObj(rep, stringToObjType);
        }
    }
}
