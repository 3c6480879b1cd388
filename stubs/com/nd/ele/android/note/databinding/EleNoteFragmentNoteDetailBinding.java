// Stand-in: the binding class that data binding generates for the e-learning note module's layout
// ele_note_fragment_note_detail (the note module is not in this program); it holds the layout's root view.
package com.nd.ele.android.note.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class EleNoteFragmentNoteDetailBinding extends ViewDataBinding {

    public EleNoteFragmentNoteDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Binds a view inflated from ele_note_fragment_note_detail (its root carries the tag "layout/ele_note_fragment_note_detail_0").
     */
    public static EleNoteFragmentNoteDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/ele_note_fragment_note_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EleNoteFragmentNoteDetailBinding(bindingComponent, view);
    }
}
