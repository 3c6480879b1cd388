/*
 * Registers this component with the course platform and routes its course page. onInit sets up the
 * app context and gives CoursePlatform a provider under this component's id; the provider's tab
 * list holds only the course intro tab. onDestroy passes null for the same id to undo that.
 * getPage maps the page name "ecourse" to CoursePlatformActivity and passes the component id
 * along, which is the same id the provider was registered under.
 */
package com.nd.hy.android.course;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.nd.hy.android.course.fragment.CourseInfoFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.CoursePlatform;
import com.nd.hy.android.platform.course.CoursePlatformActivity;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The classic course component: its course page ("ecourse", with course_id) is the course
 * platform's page opening on the course's intro tab, which shows the course's other tabs.
 */
public class CourseComponent extends ComponentBase {
    private static final String PAGE_COURSE = "ecourse";

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        CoursePlatform.init(getId(), new CoursePlatform.CourseProvider() {
            @Override
            public List<StudyTabItem> getTabs(String courseId) {
                // The intro tab is the only tab returned; auto-show makes it the tab the page
                // opens on.
                StudyTabItem intro = CourseInfoFragment.createTabItem(courseId);
                intro.setAutoShow(true);
                List<StudyTabItem> tabs = new ArrayList<>();
                tabs.add(intro);
                return tabs;
            }

            @Override
            public Object getCourseInfo(String courseId) {
                // Only tabs come from this provider; course info and catalog return null, and the
                // header callback adds nothing.
                return null;
            }

            @Override
            public Object getCatalog(String courseId) {
                return null;
            }

            @Override
            public void onCreateHeader(Activity page, ViewGroup header, String courseId) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Passing null for the same id clears the provider set in onInit.
        CoursePlatform.init(getId(), null);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any page name other than "ecourse" returns null, so this component offers no other page.
        if (PAGE_COURSE.equals(pageUri.getPageName())) {
            PageWrapper wrapper = new PageWrapper(CoursePlatformActivity.class.getName(), pageUri);
            // The activity gets this component's id under EXTRA_BUSINESS, matching the id onInit
            // registered the provider with.
            wrapper.setParam(CoursePlatform.EXTRA_BUSINESS, getId());
            return wrapper;
        }
        return null;
    }
}
