/*
 * Resolves layout resource ids to their binding classes and back. getDataBinder takes an inflated
 * root view and a layout id, checks that the view's tag names that same layout in the form
 * "layout/<name>_0", and builds the matching binding object over the view. getLayoutId goes the
 * other way, from such a tag to the layout id. convertBrIdToString turns a binding variable index
 * into its name through a one-entry table. The mapper keeps no state between calls.
 */
package android.databinding;

import android.view.View;

import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.databinding.ActivityAddNoteBinding;
import com.welralix.notepad.taskmanager.notepad.databinding.ActivityAddTodoBinding;
import com.welralix.notepad.taskmanager.notepad.databinding.ActivityMainBinding;
import com.welralix.notepad.taskmanager.notepad.databinding.ActivityTodoListBinding;
import com.welralix.notepad.taskmanager.notepad.databinding.FragmentNoteBinding;
import com.welralix.notepad.taskmanager.notepad.databinding.ItemRowChecklistBinding;
import com.welralix.notepad.taskmanager.notepad.databinding.ItemRowNoteBinding;
import com.welralix.notepad.taskmanager.notepad.databinding.ItemRowTaskBinding;
import com.welralix.notepad.taskmanager.notepad.databinding.ItemRowTodoListBinding;
import com.welralix.notepad.taskmanager.notepad.databinding.LayoutHeaderBinding;
import com.welralix.notepad.taskmanager.notepad.databinding.LayoutSlidingBinding;

/**
 * Eleven layouts are known here. The two switches in getDataBinder and the one in getLayoutId list
 * the same layouts with the same tags, and they have to stay in step or a view could map in one
 * direction but not the other.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Maps a binding variable id to its name: index 0 is "_all", matching BR._all = 0, and no other
   * ids exist.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"};
  }

  /**
   * Only an id from the two switches below yields a binding, and the view's tag must equal that
   * layout's string ending in "_0". A null tag throws RuntimeException, a different tag throws
   * IllegalArgumentException naming the layout and the tag received, and an id in neither switch
   * reaches return null. Example: R.layout.item_row_note with a view tagged
   * "layout/item_row_note_0" gives an ItemRowNoteBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Covers the activity layouts; each case returns or throws, so none falls through to the
    // second switch.
    switch(layoutId) {
      case  R.layout.activity_add_note: {
        // The tag is read as an Object and compared with equals on the literal, so a tag that is
        // not a String never matches and ends at the IllegalArgumentException.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_add_note_0".equals(tag)) {
          return new ActivityAddNoteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_note is invalid. Received: " + tag);
      }
      case  R.layout.activity_add_todo: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_add_todo_0".equals(tag)) {
          return new ActivityAddTodoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_todo is invalid. Received: " + tag);
      }
      case  R.layout.activity_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  R.layout.activity_todo_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_todo_list_0".equals(tag)) {
          return new ActivityTodoListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_todo_list is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matched no case above; covers the fragment, row, header and
    // sliding layouts.
    switch(layoutId) {
      case  R.layout.fragment_note: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_note_0".equals(tag)) {
          return new FragmentNoteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_note is invalid. Received: " + tag);
      }
      case  R.layout.item_row_checklist: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/item_row_checklist_0".equals(tag)) {
          return new ItemRowChecklistBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_row_checklist is invalid. Received: " + tag);
      }
      case  R.layout.item_row_note: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/item_row_note_0".equals(tag)) {
          return new ItemRowNoteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_row_note is invalid. Received: " + tag);
      }
      case  R.layout.item_row_task: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/item_row_task_0".equals(tag)) {
          return new ItemRowTaskBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_row_task is invalid. Received: " + tag);
      }
      case  R.layout.item_row_todo_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/item_row_todo_list_0".equals(tag)) {
          return new ItemRowTodoListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_row_todo_list is invalid. Received: " + tag);
      }
      case  R.layout.layout_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_header_0".equals(tag)) {
          return new LayoutHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_header is invalid. Received: " + tag);
      }
      case  R.layout.layout_sliding: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_sliding_0".equals(tag)) {
          return new LayoutSlidingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_sliding is invalid. Received: " + tag);
      }
    }
    // An unknown layout id gives null, not an exception, so callers have to check for null.
    return null;
  }

  /**
   * Layouts made of several root views are not mapped: this returns null for every id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Takes a root view tag and returns its layout id. A null tag or any string not listed gives 0,
   * so 0 means no mapped layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A switch on a String throws NullPointerException on null, which is why null is handled
    // above.
    switch(tag) {
      case "layout/item_row_note_0":
        return R.layout.item_row_note;
      case "layout/item_row_task_0":
        return R.layout.item_row_task;
      case "layout/item_row_checklist_0":
        return R.layout.item_row_checklist;
      case "layout/activity_todo_list_0":
        return R.layout.activity_todo_list;
      case "layout/fragment_note_0":
        return R.layout.fragment_note;
      case "layout/item_row_todo_list_0":
        return R.layout.item_row_todo_list;
      case "layout/layout_header_0":
        return R.layout.layout_header;
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/activity_add_note_0":
        return R.layout.activity_add_note;
      case "layout/layout_sliding_0":
        return R.layout.layout_sliding;
      case "layout/activity_add_todo_0":
        return R.layout.activity_add_todo;
    }
    return 0;
  }

  /**
   * Looks the id up in InnerBrLookup.sKeys: 0 gives "_all", and any other id, negative or too
   * large, gives null instead of an index exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[localId];
  }
}
