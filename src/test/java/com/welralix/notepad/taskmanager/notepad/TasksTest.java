package com.welralix.notepad.taskmanager.notepad;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.welralix.notepad.taskmanager.notepad.db.DatabaseManager;
import com.welralix.notepad.taskmanager.notepad.models.TodoModel;
import com.welralix.notepad.taskmanager.notepad.models.TodoTask;
import com.welralix.notepad.taskmanager.notepad.views.AddTodoActivity;
import com.welralix.notepad.taskmanager.notepad.views.TodoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.welralix.notepad.taskmanager.notepad.NotesTest.drawable;
import static com.welralix.notepad.taskmanager.notepad.NotesTest.idle;
import static com.welralix.notepad.taskmanager.notepad.NotesTest.text;
import static com.welralix.notepad.taskmanager.notepad.TaskListsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /** Opens the stored list "t" by tapping its row on the task lists screen. */
    static ActivityController<AddTodoActivity> open(TodoTask... tasks) {
        // The id "t" is fixed because stored() reads that id back.
        seed("t", "Groceries", json(tasks), R.color.color2, false);
        TodoListActivity lists = taskLists();
        click(rows(lists).getChildAt(0), R.id.layout_item);
        // The row tap starts AddTodoActivity with the list's id, and replaying that intent gives
        // the activity what it needs to load the list.
        Intent intent = shadowOf(lists).getNextStartedActivity();
        ActivityController<AddTodoActivity> controller = Robolectric.buildActivity(AddTodoActivity.class, intent).setup();
        idle();
        return controller;
    }

    static String encode(String content, boolean done, boolean fav) {
        // For example ("Eggs", true, true) gives "Eggs+*" and ("Milk", false, false) gives "Milk".
        return content + (done ? "+" : "") + (fav ? "*" : "");
    }

    /** The rows as seen: text, "+" for a tick, "*" for a star. */
    static String shown(AddTodoActivity activity) {
        StringBuilder s = new StringBuilder();
        RecyclerView list = rows(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Tick and star state come from the drawable each icon holds: ic_tick_orange means
            // done and ic_star_click means favourite.
            s.append(i == 0 ? "" : ",").append(encode(text(row, R.id.edt_item),
                    drawable(row.findViewById(R.id.img_tick)) == R.drawable.ic_tick_orange, drawable(row.findViewById(R.id.img_favorite)) == R.drawable.ic_star_click));
        }
        return s.toString();
    }

    static String stored() {
        StringBuilder s = new StringBuilder();
        // Reads list "t" back from the database, so it reflects only what the activity has saved.
        for (TodoTask task : DatabaseManager.INSTANCE.getTodoById("t").getTodoTasks()) {
            s.append(s.length() == 0 ? "" : ",").append(encode(task.getTaskContent(), task.isDone(), task.isFavorite()));
        }
        return s.toString();
    }

    static void menu(AddTodoActivity activity, int item) {
        click(activity, R.id.img_more);
        // The menu is a popup window rather than a view in the activity, so its content view is
        // looked up through the application shadow.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    @Test
    public void addTypeTickAndStarTasksWithProgressThenSaveOnPause() {
        ActivityController<AddTodoActivity> controller = open(new TodoTask("Milk", false, false), new TodoTask("Bread", false, false));
        AddTodoActivity activity = controller.get();
        assertEquals("0/2", text(activity, R.id.tv_task_total));
        // Focus is on the first row, so the new empty task goes in right after it, at index 1, not
        // at the end.
        rows(activity).getChildAt(0).findViewById(R.id.edt_item).requestFocus();
        click(activity, R.id.img_add_task);
        assertEquals("Milk,,Bread", shown(activity));
        assertEquals("0/3", text(activity, R.id.tv_task_total));

        // A tick on an empty task is ignored: the row stays unticked and the count stays 0/3.
        click(rows(activity).getChildAt(1), R.id.img_tick);
        assertEquals("Milk,,Bread", shown(activity));
        ((EditText) rows(activity).getChildAt(1).findViewById(R.id.edt_item)).setText("Eggs");
        // Once the row has text, the tick marks it done and the star marks it a favourite, giving
        // 1 of 3 done.
        click(rows(activity).getChildAt(1), R.id.img_tick);
        click(rows(activity).getChildAt(1), R.id.img_favorite);
        assertEquals("Milk,Eggs+*,Bread", shown(activity));
        assertEquals("1/3", text(activity, R.id.tv_task_total));
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        assertEquals(3, bar.getMax());
        assertEquals(1, bar.getProgress());
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows(activity).getAdapter();
        // A spare holder is bound to row 0 and then rebound to row 2, as RecyclerView does when
        // recycling; the test only requires that this does not throw.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(rows(activity), 0);
        adapter.bindViewHolder(reused, 0);
        adapter.bindViewHolder(reused, 2);

        // Pausing writes the edited tasks, including the inserted and ticked one, to the database.
        controller.pause();
        assertEquals("Milk,Eggs+*,Bread", stored());
        // Started without an intent carrying a list id, the activity finishes straight away.
        assertTrue(Robolectric.buildActivity(AddTodoActivity.class).create().get().isFinishing());
    }

    /** Must fail if AddTodoActivity's listener took (direction, position) again. */
    @Test
    public void swipingATaskEitherWayDeletesIt() throws Exception {
        ActivityController<AddTodoActivity> controller = open(new TodoTask("Milk", false, false),
                new TodoTask("Eggs", true, false), new TodoTask("Bread", false, false));
        AddTodoActivity activity = controller.get();
        RecyclerView list = rows(activity);
        // ItemTouchHelper keeps its callback in a private field, so it is read by reflection from
        // the first item decoration, which is where the helper attaches itself.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(0));

        // Swiping left removes Eggs, the only done task, so the count drops to 0/2.
        callback.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        idle();
        assertEquals("Milk,Bread", shown(activity));
        assertEquals("0/2", text(activity, R.id.tv_task_total));
        // Swiping right also deletes: Milk goes, leaving only Bread and 0/1.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        idle();
        assertEquals("Bread", shown(activity));
        assertEquals("0/1", text(activity, R.id.tv_task_total));
        controller.pause();
        assertEquals("Bread", stored());
    }

    @Test
    public void menuEditsNameAndColourSetsDatesCyclesSortAndDeletes() {
        ActivityController<AddTodoActivity> controller = open(new TodoTask("Milk", false, false),
                new TodoTask("Eggs", false, false), new TodoTask("Bread", false, false));
        AddTodoActivity activity = controller.get();

        menu(activity, R.id.layout_edit);
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The form used to create a list opens in edit mode, filled in with the current name.
        assertEquals("Edit task list", text(form, R.id.tv_title));
        EditText name = form.findViewById(R.id.edt_todo_list_title);
        assertEquals("Groceries", name.getText().toString());
        name.setText("");
        // Clearing the name is refused with the same toast as on creation.
        click(form, R.id.tv_create);
        assertEquals("Please enter the name of the task list", ShadowToast.getTextOfLatestToast());
        name.setText("Food");
        click(form, R.id.circle_view_color);
        chooseColour(activity, R.color.color6);
        click(form, R.id.tv_create);
        // Saving updates the toolbar title and background on screen and stores both values at
        // once, before any pause.
        assertEquals("Food", text(activity, R.id.tv_title));
        assertEquals(color(R.color.color6), ((ColorDrawable) activity.findViewById(R.id.layout_toolbar).getBackground()).getColor());
        TodoModel saved = DatabaseManager.INSTANCE.getTodoById("t");
        assertEquals("Food", saved.getTodoTitle());
        assertEquals(color(R.color.color6), saved.getTodoColor());

        menu(activity, R.id.layout_calendar);
        // Sets 1 to 9 May of next year, month 4 being May.
        pickDates(4, 1, 9);
        // The order after each sort press: ascending, descending, then an order equal to the
        // seeded Milk, Eggs, Bread, then ascending again.
        String[] sorts = {"Bread,Eggs,Milk", "Milk,Eggs,Bread", "Milk,Eggs,Bread", "Bread,Eggs,Milk"};
        for (String order : sorts) {
            menu(activity, R.id.layout_sort);
            assertEquals(order, shown(activity));
        }
        // After the pause and resume, both the picked dates and the last sort order are found in
        // the database.
        controller.pause().resume();
        saved = DatabaseManager.INSTANCE.getTodoById("t");
        assertEquals("01/05/" + NEXT_YEAR, day(saved.getStartDate()));
        assertEquals("09/05/" + NEXT_YEAR, day(saved.getEndDate()));
        assertEquals("Bread,Eggs,Milk", stored());

        menu(activity, R.id.layout_delete);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Delete asks for confirmation first; confirming removes list "t" from the database and
        // closes the screen.
        assertEquals("Delete this task list?", text(confirm, R.id.tv_mess));
        click(confirm, R.id.tv_delete);
        assertNull(DatabaseManager.INSTANCE.getTodoById("t"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void todoModelParsesTaskJsonAndCountsDone() {
        // An empty task string parses to no tasks and zero done.
        TodoModel model = new TodoModel("m", "M", "", 0, 0, false, 0);
        assertTrue(model.getTodoTasks().isEmpty());
        assertEquals(0, model.getTodoDone());
        String three = json(new TodoTask("a", true, false), new TodoTask("b", false, true), new TodoTask("c", true, false));
        // Setting new JSON replaces the parsed tasks; a and c are done, so the count is 2, and the
        // constructor gives the same count from the same string.
        model.setTodoTaskList(three);
        List<TodoTask> tasks = model.getTodoTasks();
        assertEquals(3, tasks.size());
        assertEquals("b", tasks.get(1).getTaskContent());
        assertTrue(tasks.get(1).isFavorite());
        assertEquals(2, model.getTodoDone());
        assertEquals(2, new TodoModel("n", "N", three, 0, 0, false, 0).getTodoDone());
        // Resetting to an empty string empties the list again.
        model.setTodoTaskList("");
        assertEquals(0, model.getTodoTasks().size());
    }
}
