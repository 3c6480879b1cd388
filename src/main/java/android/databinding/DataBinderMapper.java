/*
 * Maps data-binding layout ids and root-view tags to the note feature's generated binding classes,
 * and binding-resource ids to property names. getLayoutId turns a tag into a layout id, and
 * getDataBinder matches that id to call the right binding's bind method. Each layout is read from
 * the same R class in both methods, so the ids they use agree. Property names come from one static
 * array indexed by id.
 */
package android.databinding;

import android.view.View;

import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListBottomBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteListItemNoteBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteNotRecordNotesBinding;
import com.nd.hy.android.course.R;
import com.nd.sdp.imapp.fix.Hack;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;

public DataBinderMapper() {
  if (false) {
    System.out.println(Hack.class);
  }
}
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Unknown layout ids fall through to null, so callers must handle a view that has no binding.
    switch (layoutId) {
      case  R.layout.ele_note_fragment_note_detail:
        return EleNoteFragmentNoteDetailBinding.bind(view, bindingComponent);
      case  com.nd.app.factory.appjxtst.R.layout.include_ele_note_course_tab_list_bottom:
        return IncludeEleNoteCourseTabListBottomBinding.bind(view, bindingComponent);
      case  R.layout.include_ele_note_course_tab_list_header:
        return IncludeEleNoteCourseTabListHeaderBinding.bind(view, bindingComponent);
      case  R.layout.include_ele_note_list_item_note:
        return IncludeEleNoteListItemNoteBinding.bind(view, bindingComponent);
      case  com.nd.app.factory.appjxtst.R.layout.include_ele_note_not_record_notes:
        return IncludeEleNoteNotRecordNotesBinding.bind(view, bindingComponent);
    }
    return null;
  }
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
  }
  /**
   * A tag is a layout path plus a suffix such as _0. A null or unrecognised tag gives 0, which
   * matches no case in getDataBinder.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // Switching on the string hash narrows the search to one candidate quickly. The equals check
    // in each case then rejects any other tag that shares the same hash.
    switch(code) {
      case -1642290946: {
        if(tag.equals("layout/include_ele_note_list_item_note_0")) {
          return R.layout.include_ele_note_list_item_note;
        }
        break;
      }
      case -91644769: {
        if(tag.equals("layout/include_ele_note_course_tab_list_bottom_0")) {
          return  com.nd.app.factory.appjxtst.R.layout.include_ele_note_course_tab_list_bottom;
        }
        break;
      }
      case 529876391: {
        if(tag.equals("layout/ele_note_fragment_note_detail_0")) {
          return  R.layout.ele_note_fragment_note_detail;
        }
        break;
      }
      case 682803328: {
        if(tag.equals("layout/include_ele_note_not_record_notes_0")) {
          return  com.nd.app.factory.appjxtst.R.layout.include_ele_note_not_record_notes;
        }
        break;
      }
      case 931157121: {
        if(tag.equals("layout/include_ele_note_course_tab_list_header_0")) {
          return  R.layout.include_ele_note_course_tab_list_header;
        }
        break;
      }
    }
    return 0;
  }
  /**
   * Ids index sKeys directly, so valid ids run from 0 to 35. Id 1 gives actionHandler, while -1 or
   * 36 give null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
    private static class InnerBrLookup {
    /**
     * Index 0 holds _all, and the order of the entries fixes each property's id.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"actionHandler"
      ,"addNote"
      ,"avatarUrl"
      ,"content"
      ,"coureTab"
      ,"courseNotStartNoteCount"
      ,"courseTabBottom"
      ,"createTime"
      ,"currentUserDisplayName"
      ,"displayName"
      ,"exceerptedCountEquals0"
      ,"excerptFromUserName"
      ,"excerptedCount"
      ,"formalStatus"
      ,"fromAllNote"
      ,"fromExcepted"
      ,"iExcerpted"
      ,"iPraised"
      ,"isCanExcerpt"
      ,"isOpen"
      ,"mCurrentUserAvatar"
      ,"myNote"
      ,"myNoteAndFromExcerpted"
      ,"myNoteAndReportedMoreThanFour"
      ,"noteId"
      ,"noteItem"
      ,"num"
      ,"open"
      ,"praiseText"
      ,"startStudyYet"
      ,"updateTime"
      ,"user"
      ,"util"
      ,"viewPraise"
      ,"viewPraiseMyNote"};

  private InnerBrLookup() {
    if (false) {
      System.out.println(Hack.class);
    }
  }
  }
}
