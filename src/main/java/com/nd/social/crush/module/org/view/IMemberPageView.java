package com.nd.social.crush.module.org.view;

import com.nd.social.crush.base.PageView;
import com.nd.social.crush.model.entity.MemberInfo;

/**
 * 成员页接口
 */

public interface IMemberPageView  extends PageView<MemberInfo>{

	/**显示机构名称*/
	public void setOrgName(String orgName);
}
