package com.nd.social.crush.module.org.view;

import com.nd.social.crush.base.PageView;
import com.nd.social3.org.NodeInfo;

/**
 * 部门页接口
 */

public interface IOrgPageView extends PageView<NodeInfo>{

	/**显示组织名称*/
	public void showOrgName(String orgName);
}
