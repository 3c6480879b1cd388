/*
 * Finds the resource after or before a given one by walking the course catalog tree fetched
 * through MethodBridge. The search goes depth-first, forward for next and from the last child
 * backwards for previous, until it reaches the lesson whose id equals the resource's lesson id;
 * there the lesson's resource list in extraData gives the neighbour. The static flag find records
 * that this lesson has been passed. If the neighbour is not inside that lesson, the rest of the
 * traversal takes the first resource of the following subtree or the last resource of the
 * preceding one. Lessons whose resources aren't loaded yet are fetched synchronously, blocking the
 * caller, and written into the shared tree.
 */
package com.nd.hy.android.lesson.plugins.helper;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformLessonVo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.core.utils.TreeUtil;
import com.nd.hy.android.lesson.utils.ToastUtil;

import java.util.List;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NextResourceHelper {

    /**
     * Set once the traversal passes the current resource's lesson; each public entry point resets
     * it so an earlier search cannot leak into the next.
     */
    private static boolean find = false;

    /**
     * Returns null when there is no later resource anywhere in the catalog.
     */
    public static PlatformResourceVo findNextResource(PlatformResource platformResource, PlatformCourseInfo platformCourseInfo) {
        PlatformResourceVo nextResource = null;
        if (platformResource == null) {
            return null;
        }
        find = false;
        PlatformChapterTree platformChapterTree = (PlatformChapterTree) MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog");
        TreeNode rootNode = platformChapterTree.getRootNode();
        nextResource = findNextResInTree(rootNode, platformResource, platformCourseInfo);
        return nextResource;
    }

    public static PlatformResourceVo findLastResource(PlatformResource platformResource, PlatformCourseInfo platformCourseInfo) {
        PlatformResourceVo lastResource = null;
        if (platformResource == null) {
            return null;
        }
        find = false;
        PlatformChapterTree platformChapterTree = (PlatformChapterTree) MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog");
        TreeNode rootNode = platformChapterTree.getRootNode();
        lastResource = findLastResInTree(rootNode, platformResource, platformCourseInfo);
        return lastResource;
    }

    /**
     * Example: lesson A holds r1 and r2, lesson B holds r3, and the current resource is r2. In A,
     * findNextResInLesson returns null but find is set, so the parent's loop goes on to B, where
     * findFirstResInTree returns r3.
     */
    private static PlatformResourceVo findNextResInTree(TreeNode treeNode, PlatformResource platformResource, PlatformCourseInfo platformCourseInfo) {
        PlatformResourceVo targetResource = null;
        if (find) {
            targetResource = findFirstResInTree(treeNode, platformCourseInfo);
        } else if (treeNode.data instanceof PlatformLessonVo &&
                ((PlatformLessonVo) treeNode.data).getId().equals(platformResource.getLessonId())) {
            find = true;
            // extraData of a lesson node is read as that lesson's resource list.
            targetResource = findNextResInLesson((List<PlatformResourceVo>) treeNode.extraData, platformResource.getResourceId());
        } else {
            if (treeNode.getChildNodes() != null) {
                for (TreeNode childNode : treeNode.getChildNodes()) {
                    targetResource = findNextResInTree(childNode, platformResource, platformCourseInfo);
                    if (targetResource != null) {
                        break;
                    }
                }
            }
        }
        return targetResource;
    }


    /**
     * Mirror of findNextResInTree: children are visited from last to first, so the first match met
     * after the current lesson is the nearest earlier resource.
     */
    private static PlatformResourceVo findLastResInTree(TreeNode treeNode, PlatformResource platformResource, PlatformCourseInfo platformCourseInfo) {
        PlatformResourceVo targetResource = null;
        if (find) {
            targetResource = findEndResInTree(treeNode, platformCourseInfo);
        } else if (treeNode.data instanceof PlatformLessonVo &&
                ((PlatformLessonVo) treeNode.data).getId().equals(platformResource.getLessonId())) {
            find = true;
            targetResource = findLastResInLesson((List<PlatformResourceVo>) treeNode.extraData, platformResource.getResourceId());
        } else {
            if (treeNode.getChildNodes() != null) {
                for (int i = treeNode.getChildNodeCount() - 1; i >= 0; i--) {
                    TreeNode childNode = treeNode.getChildNodes().get(i);
                    targetResource = findLastResInTree(childNode, platformResource, platformCourseInfo);
                    if (targetResource != null) {
                        break;
                    }
                }
            }
        }
        return targetResource;
    }

    /**
     * 寻找节点中的第一个资源
     */

    private static PlatformResourceVo findFirstResInTree(TreeNode treeNode, PlatformCourseInfo platformCourseInfo) {
        PlatformResourceVo firstResource = null;
        if (treeNode.data instanceof PlatformResourceVo) {
            firstResource = (PlatformResourceVo) treeNode.data;
        } else {
            // A lesson whose resources haven't been loaded yet has no resource children, so its
            // node is replaced by the one returned after loading before its children are searched.
            if (treeNode.data instanceof PlatformLessonVo && !treeNode.hasRequsetResSuccess) {
                //请求当前课时的资源
                treeNode = requestResource((PlatformLessonVo) treeNode.data, platformCourseInfo);
            }
            if (treeNode.getChildNodes() != null) {
                for (TreeNode childNode : treeNode.getChildNodes()) {
                    firstResource = findFirstResInTree(childNode, platformCourseInfo);
                    if (firstResource != null) {
                        break;
                    }
                }
            }
        }
        return firstResource;
    }

    /**
     * Same as findFirstResInTree with children visited in reverse, so the deepest last leaf is
     * returned.
     */
    private static PlatformResourceVo findEndResInTree(TreeNode treeNode, PlatformCourseInfo platformCourseInfo) {
        PlatformResourceVo endResource = null;
        if (treeNode.data instanceof PlatformResourceVo) {
            endResource = (PlatformResourceVo) treeNode.data;
        } else {
            if (treeNode.data instanceof PlatformLessonVo && !treeNode.hasRequsetResSuccess) {
                //请求当前课时的资源
                treeNode = requestResource((PlatformLessonVo) treeNode.data, platformCourseInfo);
            }
            if (treeNode.getChildNodes() != null) {
                for (int i = treeNode.getChildNodeCount() - 1; i >= 0; i--) {
                    TreeNode childNode = treeNode.getChildNodes().get(i);
                    endResource = findEndResInTree(childNode, platformCourseInfo);
                    if (endResource != null) {
                        break;
                    }
                }
            }
        }
        return endResource;
    }

    /**
     * 获取当前课时的资源
     *
     * @param lessonVo
     * @return 用于更新该课时对应的节点
     */
    private static TreeNode requestResource(final PlatformLessonVo lessonVo, final PlatformCourseInfo platformCourseInfo) {
        final PlatformChapterTree platformChapterTree = (PlatformChapterTree) MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog");
        final TreeNode lessonNode = platformChapterTree.getLessonMap().get(lessonVo.getId());
        StudyDataManager studyDataManager = new StudyDataManager();
        TreeNode resultNode;
        try {
            resultNode = studyDataManager.getResourcesByLesson(platformCourseInfo.getCourseId(), lessonVo.getId())
                    .map(new Func1<List<PlatformResourceVo>, TreeNode>() {
                        @Override
                        public TreeNode call(List<PlatformResourceVo> newResList) {
                            // An empty or null list leaves the tree unchanged.
                            if (newResList != null && newResList.size() != 0) {
                                boolean isChanged;
                                if (lessonNode != null) {
                                    // When the list matches what the node already holds, only the
                                    // lesson is marked as loaded; otherwise the list is stored and
                                    // the tree is refreshed.
                                    isChanged = !TreeUtil.isSameResourceList(lessonNode.getResList(), newResList);

                                } else {
                                    isChanged = true;
                                }
                                if (!isChanged) {
                                    //标识该课时请求资源成功
                                    platformChapterTree.setLessonReqResSuccess(lessonVo.getId(), true);
                                } else {
                                    platformChapterTree.setResourcesList(lessonVo.getId(), newResList, true);
                                    platformChapterTree.refreshData();
                                }
                            }
                            return lessonNode;
                        }
                    }).subscribeOn(Schedulers.io())
                    .toBlocking()
                    .firstOrDefault(lessonNode);
        } catch (Exception e) {
            // On failure the user is told and the unchanged node is returned, so the search goes
            // on without this lesson's new resources.
            ToastUtil.showSignToast(com.nd.hy.android.lesson.R.string.e_lesson_fetch_resource_error);
            resultNode = lessonNode;
            e.printStackTrace();
        }
        return resultNode;
    }

    /**
     * Returns the entry right after the one with resourceId; null if it is last or absent, which
     * tells the caller to keep searching outside the lesson.
     */
    private static PlatformResourceVo findNextResInLesson(List<PlatformResourceVo> resources, String resourceId) {
        boolean isFound = false;
        if (resources != null) {
            for (PlatformResourceVo resource : resources) {
                if (isFound) {
                    return resource;
                }
                if (resource.getResourceId().equals(resourceId)) {
                    isFound = true;
                }
            }
        }
        return null;
    }

    /**
     * Walks the list backwards, so the entry returned is the one just before resourceId.
     */
    private static PlatformResourceVo findLastResInLesson(List<PlatformResourceVo> resources, String resourceId) {
        boolean isFound = false;
        if (resources != null) {
            for (int i = resources.size() - 1; i >= 0; i--) {
                PlatformResourceVo resource = resources.get(i);
                if (isFound) {
                    return resource;
                }
                if (resource.getResourceId().equals(resourceId)) {
                    isFound = true;
                }
            }
        }
        return null;
    }
}
