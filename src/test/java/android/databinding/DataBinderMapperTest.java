/*
 * Checks the data-binding mapper for five note layouts. A tag of the form "layout/<name>_0" must
 * give that layout's id, and a view inflated from the id must be bound by the matching binding
 * class, with the inflated view as its root. Unknown tags, a zero id, the view-array form and a
 * binding id past the table must give 0 or null.
 */
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListBottomBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteListItemNoteBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteNotRecordNotesBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The data-binding mapper of the e-learning note layouts: a layout's tag gives its id, and a view
 * inflated from that layout is bound by the layout's binding class.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    private final DataBinderMapper mMapper = new DataBinderMapper();

    /**
     * For one layout, this resolves the tag, checks the id against the resource's entry name,
     * inflates the layout without a parent and has the mapper bind that view.
     */
    private void assertBinds(String layout, Class<? extends ViewDataBinding> binding) {
        int id = mMapper.getLayoutId("layout/" + layout + "_0");
        // Catches a tag that maps to some other layout's id: the resource's entry name must equal
        // the layout name.
        assertEquals(layout, AppHarness.app().getResources().getResourceEntryName(id));
        View view = LayoutInflater.from(AppHarness.app()).inflate(id, null);
        ViewDataBinding bound = mMapper.getDataBinder(null, view, id);
        assertTrue(layout + ": " + bound, binding.isInstance(bound));
        // The binding must wrap the very view that was inflated, not a copy.
        assertSame(view, bound.getRoot());
    }

    @Test
    public void eachNoteLayoutIsFoundByItsTagAndBoundByItsBindingClass() {
        assertBinds("ele_note_fragment_note_detail", EleNoteFragmentNoteDetailBinding.class);
        assertBinds("include_ele_note_course_tab_list_bottom", IncludeEleNoteCourseTabListBottomBinding.class);
        assertBinds("include_ele_note_course_tab_list_header", IncludeEleNoteCourseTabListHeaderBinding.class);
        assertBinds("include_ele_note_list_item_note", IncludeEleNoteListItemNoteBinding.class);
        assertBinds("include_ele_note_not_record_notes", IncludeEleNoteNotRecordNotesBinding.class);
    }

    @Test
    public void unknownTagsAndLayoutsGiveNothing() {
        assertEquals(0, mMapper.getLayoutId(null));
        // Only the "_0" suffix is mapped: "_1" and a tag with no suffix both give 0, as does null
        // above.
        assertEquals(0, mMapper.getLayoutId("layout/ele_note_fragment_note_detail_1"));
        assertEquals(0, mMapper.getLayoutId("layout/include_ele_note_list_item_note"));
        View view = LayoutInflater.from(AppHarness.app()).inflate(com.nd.hy.android.course.R.layout.include_ele_note_list_item_note, null);
        // Id 0 names no layout, so nothing is bound even though the view comes from a known
        // layout.
        assertNull(mMapper.getDataBinder(null, view, 0));
        // The array form gives null for this layout, which is bound from a single view.
        assertNull(mMapper.getDataBinder(null, new View[]{view}, com.nd.hy.android.course.R.layout.include_ele_note_list_item_note));
        // binding ids name their fields; one past the table names none
        assertEquals("_all", mMapper.convertBrIdToString(0));
        // Ids 0 to 35 each name a field, so 36 is the first id past the table.
        assertEquals("viewPraiseMyNote", mMapper.convertBrIdToString(35));
        assertNull(mMapper.convertBrIdToString(36));
    }
}
