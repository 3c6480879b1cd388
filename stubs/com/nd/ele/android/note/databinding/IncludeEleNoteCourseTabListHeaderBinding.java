// Stand-in: the binding class that data binding generates for the e-learning note module's layout
// include_ele_note_course_tab_list_header (the note module is not in this program); it holds the layout's root view.
package com.nd.ele.android.note.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class IncludeEleNoteCourseTabListHeaderBinding extends ViewDataBinding {

    public IncludeEleNoteCourseTabListHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Binds a view inflated from include_ele_note_course_tab_list_header (its root carries the tag "layout/include_ele_note_course_tab_list_header_0").
     */
    public static IncludeEleNoteCourseTabListHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/include_ele_note_course_tab_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeEleNoteCourseTabListHeaderBinding(bindingComponent, view);
    }
}
