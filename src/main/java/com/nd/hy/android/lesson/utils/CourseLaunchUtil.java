/*
 * Plugs the business course component into the app framework and the course platform. onInit
 * installs a CoursePlatform.CourseProvider that lists the tabs, fetches course info and the
 * chapter tree by blocking on their sources, and builds an exercise header whose bus receiver
 * follows the header view's attachment. destroyinitECourse passes null to the platform instead.
 * afterInit subscribes the component to TAB_EVENTS, receiveEvent reposts exactly those on the
 * in-app EventBus, and getPage and goPage turn three page names into activities.
 */
package com.nd.hy.android.lesson.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.BundleKey;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformLessonVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.data.model.CourseCatalog;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.store.BusinessCourseStore;
import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.plugins.expand.CourseExercisePlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.lesson.activity.ChoiceSignActivity;
import com.nd.hy.android.lesson.evaluation.EvaluationDetailActivity;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.fragment.BarrierListContainerFragment;
import com.nd.hy.android.lesson.fragment.CourseInfoFragment;
import com.nd.hy.android.lesson.fragment.ExerciseReportContainerFragment;
import com.nd.hy.android.platform.course.CoursePlatform;
import com.nd.hy.android.platform.course.CoursePlatformActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The business course component's body: it puts its tabs on the course platform, opens the course
 * page, and hands the other components' events to the course tabs on the bus.
 */
public class CourseLaunchUtil {
    public static final String KEY_E_COURSE_CHANNEL_NAME = "e_business_course";

    /** Events of other components that the course tabs hear (their @ReceiveEvents names). */
    private static final String[] TAB_EVENTS = {
            "course_refresh_platform_catalog", "ele_qa_event_refresh_qa_list", "notify_course_component_update"};

    private static final String PAGE_COURSE = "course";
    private static final String PAGE_CHOICE_SIGN = "choice_sign";
    private static final String PAGE_EVALUATION = "evaluation";

    /**
     * Every call does the same work whether or not isReInit is set: it rebuilds the cmp prefixes
     * and hands the platform a new provider.
     */
    public static void onInit(Context context, ComponentBase component, boolean isReInit) {
        CmpLaunchUtil.cmp_space_exam = "cmp://" + CmpLaunchUtil.SPACE_EXAM + "/";
        CmpLaunchUtil.cmp_space_coin_certificate = "cmp://" + CmpLaunchUtil.SPACE_COIN_CERTIFICATE + "/";
        CmpLaunchUtil.cmp_space_exam_center = "cmp://" + CmpLaunchUtil.SPACE_EXAM_CENTER + "/";
        CoursePlatform.init(new CoursePlatform.CourseProvider() {
            @Override
            public List<com.nd.hy.android.platform.course.core.views.common.StudyTabItem> getTabs(String courseId) {
                // A fresh list per call, in a fixed order: intro, exercise report, barrier list,
                // each made for this course id.
                List<com.nd.hy.android.platform.course.core.views.common.StudyTabItem> tabs = new ArrayList<>();
                // The intro tab always shows: it shows and hides the others by the course's type.
                StudyTabItem intro = CourseInfoFragment.createTabItem(courseId);
                intro.setAutoShow(true);
                tabs.add(intro);
                tabs.add(ExerciseReportContainerFragment.createTabItem(courseId));
                tabs.add(BarrierListContainerFragment.createTabItem(courseId));
                return tabs;
            }

            @Override
            public Object getCourseInfo(String courseId) {
                // Blocks the calling thread on the store's network query for the signed-in user's
                // course; toBlocking().single() throws if that query errors or emits other than
                // exactly one value.
                CourseVo course = BusinessCourseStore.get(courseId, UCManagerUtil.getUserId()).network().toBlocking().single();
                // Business type and progress percent go along as extra data under BundleKey keys,
                // beside the status code and access flag that the info carries as fields.
                ExtendData exData = new ExtendData();
                exData.put(BundleKey.COURSEINFO_BUSINESS_TYPE, course.getBusinessType());
                exData.put(BundleKey.COURSEINFO_PROGRESS_PERCENT, course.getProgressPercent());
                return new PlatformCourseInfo(courseId, course.getStatusCode(), course.getIsAccessed(), exData);
            }

            @Override
            public Object getCatalog(String courseId) {
                // The tree is filled depth-first from the root, and refreshData runs once, after
                // every chapter and lesson is in place.
                PlatformChapterTree tree = new PlatformChapterTree();
                // Same blocking rule as course info: single() throws unless the catalog query
                // yields exactly one list.
                addCatalogs(tree, tree.getRootNode(), new StudyDataManager().getCatalogs(courseId).toBlocking().single());
                tree.refreshData();
                return tree;
            }

            @Override
            public void onCreateHeader(Activity page, ViewGroup header, String courseId) {
                CourseExercisePlugin plugin = new CourseExercisePlugin(new PluginContext(page), new PluginEntry(
                        "course_exercise", CourseExercisePlugin.class.getName(), R.layout.e_lesson_plugin_course_exercise));
                plugin.onCreated();
                header.addView(plugin.getView());
                // One receiver per header, registered at once so refresh events reach the plugin
                // even before the view is first attached.
                final CourseUpdateReceiver receiver = new CourseUpdateReceiver(plugin);
                EventBus.registerAnnotatedReceiver(receiver);
                // Detaching the header from the window unregisters the receiver and reattaching
                // registers it again, so after its first attachment only an attached header hears
                // course refreshes.
                plugin.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    // True at first because the receiver was registered just above; the flag pairs
                    // register and unregister calls so repeated callbacks never register it twice.
                    private boolean mRegistered = true;

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (!mRegistered) {
                            EventBus.registerAnnotatedReceiver(receiver);
                            mRegistered = true;
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        if (mRegistered) {
                            EventBus.unregisterAnnotatedReceiver(receiver);
                            mRegistered = false;
                        }
                    }
                });
            }
        });
    }

    /** Puts each chapter under the parent node, with its lessons (and their resources, if given) and its sub-chapters. */
    private static void addCatalogs(PlatformChapterTree tree, TreeNode parent, List<CourseCatalog> catalogs) {
        for (CourseCatalog catalog : catalogs) {
            TreeNode node = new TreeNode(catalog);
            // The node joins its parent before its lessons and sub-chapters are added beneath it.
            parent.getChildNodes().add(node);
            // getLessons() and getChildren() are iterated without null checks, so each catalog
            // must give non-null lists; an empty child list ends the recursion.
            for (CourseCatalog.Lesson lesson : catalog.getLessons()) {
                tree.addLesson(node, new PlatformLessonVo(lesson.lessonId, lesson.title));
                // A lesson without resources still enters the tree; its resource list is set only
                // when present, keyed by lesson id.
                if (lesson.resources != null) {
                    tree.setResourcesList(lesson.lessonId, lesson.resources, true);
                }
            }
            addCatalogs(tree, node, catalog.getChildren());
        }
    }

    /** Tells a course plugin of each course the platform refreshed. */
    private static class CourseUpdateReceiver {
        private final AbsCsPlugin mPlugin;

        CourseUpdateReceiver(AbsCsPlugin plugin) {
            mPlugin = plugin;
        }

        /**
         * Once the receiver is passed to registerAnnotatedReceiver, the bus calls this private
         * method through its annotation with the platform's refreshed course info.
         */
        @ReceiveEvents(name = "com.nd.hy.android.platform.course.AfterRefreshCourseInfo")
        private void afterRefreshCourseInfo(PlatformCourseInfo courseInfo) {
            if (courseInfo != null) {
                mPlugin.onCourseUpdate(courseInfo);
            }
        }
    }

    public static void afterInit(Context context, ComponentBase component) {
        for (String event : TAB_EVENTS) {
            // The same name serves as event and callback, so receiveEvent can match the incoming
            // id against this same array.
            AppFactory.instance().registerEvent(context, event, component.getId(), event, false);
        }
    }

    public static void destroyinitECourse() {
        CoursePlatform.init(null);
    }

    /**
     * Only ids listed in TAB_EVENTS pass, reposted unchanged with their params; any other id is
     * dropped.
     */
    public static void receiveEvent(Context context, String eventId, MapScriptable params) {
        for (String event : TAB_EVENTS) {
            if (event.equals(eventId)) {
                EventBus.post(eventId, params);
            }
        }
    }

    /**
     * Unknown page names, or a null name, give null; a matched name gives a wrapper for its
     * activity carrying the original PageUri.
     */
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase component) {
        if (PAGE_COURSE.equals(pageUri.getPageName())) {
            return new PageWrapper(CoursePlatformActivity.class.getName(), pageUri);
        }
        if (PAGE_EVALUATION.equals(pageUri.getPageName())) {
            return new PageWrapper(EvaluationDetailActivity.class.getName(), pageUri);
        }
        if (PAGE_CHOICE_SIGN.equals(pageUri.getPageName())) {
            return new PageWrapper(ChoiceSignActivity.class.getName(), pageUri);
        }
        return null;
    }

    public static void goPage(Context context, PageUri pageUri) {
        // getPage reads no component, so null is passed; an unknown page starts nothing.
        PageWrapper wrapper = getPage(context, pageUri, null);
        if (wrapper != null) {
            context.startActivity(AppFactory.getIntent(context, wrapper));
        }
    }
}
