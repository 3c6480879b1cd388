// Stand-in: the binding class that data binding generates for the e-learning note module's layout
// include_ele_note_course_tab_list_bottom (the note module is not in this program); it holds the layout's root view.
package com.nd.ele.android.note.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class IncludeEleNoteCourseTabListBottomBinding extends ViewDataBinding {

    public IncludeEleNoteCourseTabListBottomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Binds a view inflated from include_ele_note_course_tab_list_bottom (its root carries the tag "layout/include_ele_note_course_tab_list_bottom_0").
     */
    public static IncludeEleNoteCourseTabListBottomBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/include_ele_note_course_tab_list_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeEleNoteCourseTabListBottomBinding(bindingComponent, view);
    }
}
