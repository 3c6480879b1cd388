package com.nd.hy.android.lesson.core.model.tree;

import com.nd.hy.android.lesson.core.model.PlatformLessonVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The course catalog as a tree, with its lesson nodes by lesson id. A lesson's resources become
 * its child nodes once they are loaded.
 */
public class PlatformChapterTree {
    private final TreeNode rootNode = new TreeNode(null);
    private final Map<String, TreeNode> lessonMap = new HashMap<String, TreeNode>();

    public TreeNode getRootNode() {
        return rootNode;
    }

    public Map<String, TreeNode> getLessonMap() {
        return lessonMap;
    }

    /** Adds a lesson under the parent node and answers its node. */
    public TreeNode addLesson(TreeNode parent, PlatformLessonVo lesson) {
        TreeNode node = new TreeNode(lesson);
        parent.getChildNodes().add(node);
        lessonMap.put(lesson.getId(), node);
        return node;
    }

    public void setLessonReqResSuccess(String lessonId, boolean success) {
        TreeNode node = lessonMap.get(lessonId);
        if (node != null) {
            node.hasRequsetResSuccess = success;
        }
    }

    public void setResourcesList(String lessonId, List<PlatformResourceVo> resources, boolean success) {
        TreeNode node = lessonMap.get(lessonId);
        if (node != null) {
            node.extraData = resources;
            node.hasRequsetResSuccess = success;
        }
    }

    /** Rebuilds each lesson's resource nodes from its resource list. */
    public void refreshData() {
        for (TreeNode lesson : lessonMap.values()) {
            lesson.getChildNodes().clear();
            List<PlatformResourceVo> resources = lesson.getResList();
            if (resources != null) {
                for (PlatformResourceVo resource : resources) {
                    lesson.getChildNodes().add(new TreeNode(resource));
                }
            }
        }
    }
}
