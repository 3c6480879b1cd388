/*
 * Carries the parameters for the member list page (user id, type, and an organization node's id,
 * name and parent id). It moves them between screens by writing the whole object as one JSON
 * string under a single Bundle key. getBundle and getRequest form the round trip, and both return
 * null instead of throwing when input is missing or the JSON step fails.
 */
package com.nd.social.crush.module.org.entity;

import android.os.Bundle;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.social3.org.NodeInfo;

import java.io.Serializable;

/**
 * 请求获取机构成员信息的参数
 */
public class MemberPageRequest implements Serializable{

	private long uid;
	private int type;
	private Long nodeId;/* 节点 */
	private String nodeName;/* 节点名称 */
	private Long nodeParentId;/* 父节点 */

	/**
	 * One key shared by getBundle and getRequest, so a bundle written by one is found by the
	 * other.
	 */
	private static String BUNDLE_KEY = "MemberPageRequest";


	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Long getNodeId() {
		return nodeId;
	}

	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

	public Long getNodeParentId() {
		return nodeParentId;
	}

	public void setNodeParentId(Long nodeParentId) {
		this.nodeParentId = nodeParentId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * A null node leaves the three node fields as they were, so values set earlier through the
	 * setters survive.
	 */
	public void setNodeInfo(NodeInfo node) {
		if (node != null) {
			this.nodeId = node.getNodeId();
			this.nodeParentId = node.getParentId();
			this.nodeName = node.getNodeName();
		}
	}

	public static Bundle getBundle(MemberPageRequest request) {
		if (request == null) {
			return null;
		}
		try {
			Bundle bundle = new Bundle();
            // Any serialization failure falls to the catch below, so callers get null and must
            // treat null as "no bundle".
            String value = Json2Std.getObectMapper().writeValueAsString(request);
            bundle.putString(BUNDLE_KEY, value);
			return bundle;
		}
		catch (Exception ex) {
			return null;
		}

	}

	public static MemberPageRequest getRequest(Bundle bundle) {
		if (bundle == null || !bundle.containsKey(BUNDLE_KEY)) {
			return null;
		}
		// Stays null when reading or parsing fails, because the empty catch swallows the
		// exception, so a malformed value looks the same as a missing key.
		MemberPageRequest result = null;
		try {
            String value = bundle.getString(BUNDLE_KEY);
            result = Json2Std.getObectMapper().readValue(value, new TypeReference<MemberPageRequest>() {
            });
		}
		catch (Exception ex) {
		}
		return result;
	}
}
