package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * The app's configuration, read from the generated G_* classes.
 */
public interface IConfigManager {

    /**
     * @return the component's server settings (G_app_service), never null
     */
    IConfigBean getServiceBean(String componentId);

    /**
     * @return the component's own settings (G_app_components), never null
     */
    IConfigBean getComponentConfigBean(String componentId);

    ProtocolConstant.ENV_TYPE getEnvironment();
}
