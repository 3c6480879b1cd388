package com.nd.hy.android.lesson.core.model.tree;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the course catalog: a chapter, a lesson (extraData: its resources, once loaded) or a
 * resource.
 */
public class TreeNode {
    public Object data;
    public Object extraData;
    public boolean hasRequsetResSuccess;
    private final List<TreeNode> childNodes = new ArrayList<TreeNode>();

    public TreeNode(Object data) {
        this.data = data;
    }

    public List<TreeNode> getChildNodes() {
        return childNodes;
    }

    public int getChildNodeCount() {
        return childNodes.size();
    }

    @SuppressWarnings("unchecked")
    public List<PlatformResourceVo> getResList() {
        return (List<PlatformResourceVo>) extraData;
    }
}
