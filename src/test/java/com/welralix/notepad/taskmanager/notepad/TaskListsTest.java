/*
 * Drives the task list screen end to end under Robolectric. Lists are seeded straight into
 * DatabaseManager.INSTANCE, the activity is built and idled, and assertions read its views,
 * toasts, dialogs and the stored models. The static helpers here (seeding, clicking, answering the
 * date and palette dialogs, reading row titles) are also imported by TasksTest, so both suites
 * share their behaviour. Every click helper idles afterwards, so each assertion sees the result of
 * the step before it.
 */
package com.welralix.notepad.taskmanager.notepad;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.thebluealliance.spectrum.SpectrumDialog;
import com.welralix.notepad.taskmanager.notepad.db.DatabaseManager;
import com.welralix.notepad.taskmanager.notepad.models.TodoModel;
import com.welralix.notepad.taskmanager.notepad.models.TodoTask;
import com.welralix.notepad.taskmanager.notepad.views.AddTodoActivity;
import com.welralix.notepad.taskmanager.notepad.views.MainActivity;
import com.welralix.notepad.taskmanager.notepad.views.TodoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import static com.welralix.notepad.taskmanager.notepad.NotesTest.drawable;
import static com.welralix.notepad.taskmanager.notepad.NotesTest.idle;
import static com.welralix.notepad.taskmanager.notepad.NotesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskListsTest {

    /**
     * The ten palette colour resources, ordered to line up with the ten colour filter circles on
     * the list screen.
     */
    static final int[] COLOURS = {R.color.color0, R.color.color1, R.color.color2, R.color.color3, R.color.color4,
            R.color.color5, R.color.color6, R.color.color7, R.color.color8, R.color.color9};
    /**
     * Dates picked in these tests fall in the year after the current one, so expected strings are
     * built from this value rather than from a fixed year.
     */
    static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    static void click(View root, int id) {
        // Idles after the click so that work posted by the click's listeners has run before the
        // caller asserts.
        root.findViewById(id).performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    static int color(int res) {
        // Resolves a colour resource to its ARGB value; stored models and tinted text hold this
        // resolved value, not the resource id.
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    static String day(long millis) {
        // Uses the same dd/MM/yyyy layout as the dates on screen, in the default time zone, so
        // stored millis can be compared with expected text.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(millis));
    }

    static String json(TodoTask... tasks) {
        return new Gson().toJson(Arrays.asList(tasks));
    }

    static void seed(String id, String title, String tasks, int colorRes, boolean fav) {
        // GregorianCalendar months are zero-based, so months 0 and 1 give 5 January and 20
        // February 2026, which the rows show as "05/01/2026 - 20/02/2026".
        long start = new GregorianCalendar(2026, 0, 5).getTimeInMillis();
        long end = new GregorianCalendar(2026, 1, 20).getTimeInMillis();
        DatabaseManager.INSTANCE.addTodoToDatabase(new TodoModel(id, title, tasks, start, end, fav, color(colorRes)));
    }

    static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    static String titles(Activity activity) {
        StringBuilder s = new StringBuilder();
        RecyclerView list = rows(activity);
        // Reads only the child views the RecyclerView has laid out, which covers every row for the
        // small lists seeded here.
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(i == 0 ? "" : ",").append(text(list.getChildAt(i), R.id.tv_title));
        }
        return s.toString();
    }

    static TodoListActivity taskLists() {
        // setup() takes the activity through create, start, resume and visible, so any lists
        // seeded beforehand are already loaded.
        TodoListActivity activity = Robolectric.buildActivity(TodoListActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Answers the start picker, then the end picker that it opens. */
    static void pickDates(int month, int startDay, int endDay) {
        // The first dialog is the start picker; confirming it is what opens the end picker, hence
        // the idle before the latest dialog is fetched again.
        DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here as well: month 2 with days 10 and 20 shows as "10/03 -
        // 20/03".
        start.updateDate(NEXT_YEAR, month, startDay);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Fails if confirming the start date did not open a second picker.
        assertNotSame(start, end);
        end.updateDate(NEXT_YEAR, month, endDay);
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks a colour in the open palette dialog and confirms it. */
    static void chooseColour(AppCompatActivity activity, int colorRes) {
        // The palette is a dialog fragment, so pending transactions run first; otherwise the
        // lookup by tag would find nothing.
        activity.getSupportFragmentManager().executePendingTransactions();
        SpectrumDialog palette = (SpectrumDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog_demo_1");
        // Sets the selection as a tap would, and the positive button then confirms it.
        palette.onColorSelected(color(colorRes));
        ((AlertDialog) palette.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void drawerJobListShowsEachListWithColourProgressAndDates() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.layout_joblist);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<TodoListActivity> controller = Robolectric.buildActivity(TodoListActivity.class, intent).setup();
        TodoListActivity activity = controller.get();
        idle();
        // With nothing stored, the empty message shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("No task lists yet", text(activity, R.id.tv_empty));
        assertEquals(View.GONE, rows(activity).getVisibility());

        // Two of the three tasks are done, so progress reads 2 of 3; the second list has an empty
        // task string and shows 0/0.
        seed("a", "Groceries", json(new TodoTask("Milk", true, false), new TodoTask("Eggs", false, false),
                new TodoTask("Tea", true, false)), R.color.color3, false);
        seed("b", "Trip", "", R.color.color7, true);
        // The lists are written after the screen was built, so the pause and resume check that the
        // list reloads from the database on resume.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("Groceries,Trip", titles(activity));
        View first = rows(activity).getChildAt(0);
        View second = rows(activity).getChildAt(1);
        // Each row's title is tinted with the list's stored colour.
        assertEquals(color(R.color.color3), ((TextView) first.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(color(R.color.color7), ((TextView) second.findViewById(R.id.tv_title)).getCurrentTextColor());
        ProgressBar bar = first.findViewById(R.id.progress_bar);
        assertEquals(3, bar.getMax());
        assertEquals(2, bar.getProgress());
        assertEquals("2/3", text(first, R.id.tv_task_total));
        assertEquals("0/0", text(second, R.id.tv_task_total));
        assertEquals("05/01/2026 - 20/02/2026", text(first, R.id.tv_date));
        // A grey star marks a list that is not a favourite and the filled star marks a favourite.
        assertEquals(R.drawable.ic_star_grey, drawable(first.findViewById(R.id.img_favorite)));
        assertEquals(R.drawable.ic_star_click, drawable(second.findViewById(R.id.img_favorite)));
    }

    @Test
    public void createTaskListRefusesEachMissingPartThenSavesAndOpensIt() {
        TodoListActivity activity = taskLists();
        click(activity, R.id.img_add_todo_list);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();

        // The form checks the name, then the dates, then the colour; each click stops at the first
        // missing part and shows its own toast.
        click(form, R.id.tv_create);
        assertEquals("Please enter the name of the task list", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_todo_list_title)).setText("Holiday");
        click(form, R.id.tv_create);
        assertEquals("Please choose the start date and end date", ShadowToast.getTextOfLatestToast());
        click(form, R.id.img_calendar);
        // Picks 10 to 20 March of next year, month 2 being March.
        pickDates(2, 10, 20);
        assertEquals(String.format("10/03/%d - 20/03/%d", NEXT_YEAR, NEXT_YEAR), text(form, R.id.tv_start_end_date));
        click(form, R.id.tv_create);
        assertEquals("Please choose the colour of the task list", ShadowToast.getTextOfLatestToast());
        // Nothing is saved while any part is missing.
        assertTrue(DatabaseManager.INSTANCE.getAllTodo().isEmpty());

        click(form, R.id.circle_view_color);
        chooseColour(activity, R.color.color5);
        click(form, R.id.tv_create);
        // Once all three parts are given, the dialog closes, the list is stored and its task
        // screen opens with the new id under "STRING_TODO_ID".
        assertFalse(dialog.isShowing());
        TodoModel saved = DatabaseManager.INSTANCE.getAllTodo().get(0);
        assertEquals("Holiday", saved.getTodoTitle());
        assertEquals(color(R.color.color5), saved.getTodoColor());
        assertEquals("10/03/" + NEXT_YEAR, day(saved.getStartDate()));
        assertEquals("20/03/" + NEXT_YEAR, day(saved.getEndDate()));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTodoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(saved.getTodoId(), opened.getStringExtra("STRING_TODO_ID"));
    }

    @Test
    public void searchKeepsListsWhoseTitleContainsTheQuery() {
        seed("a", "Shopping", "", R.color.color0, false);
        seed("b", "Work", "", R.color.color1, false);
        seed("c", "Workshop", "", R.color.color2, false);
        TodoListActivity activity = taskLists();
        click(activity, R.id.img_search);
        // Search matches anywhere in the title and ignores case: "SHOP" keeps Shopping and
        // Workshop but drops Work.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_search).getVisibility());

        ((EditText) activity.findViewById(R.id.edt_search)).setText("SHOP");
        // Every looper Robolectric knows of is idled, not just the main one, so the filtering set
        // off by the text change has run before the rows are read.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        idle();
        assertEquals("Shopping,Workshop", titles(activity));
        // Back first closes the search and brings back all three lists in stored order.
        activity.onBackPressed();
        idle();
        assertEquals("Shopping,Work,Workshop", titles(activity));
    }

    @Test
    public void eachColourCircleShowsOnlyListsOfItsColourAndBackDropsTheFilter() {
        int[] circles = {R.id.circle_color_0, R.id.circle_color_1, R.id.circle_color_2, R.id.circle_color_3,
                R.id.circle_color_4, R.id.circle_color_5, R.id.circle_color_6, R.id.circle_color_7,
                R.id.circle_color_8, R.id.circle_color_9};
        // One list per colour, so a working filter leaves exactly one row for each circle.
        for (int i = 0; i < 10; i++) {
            seed("id" + i, "List" + i, "", COLOURS[i], false);
        }
        TodoListActivity activity = taskLists();
        for (int i = 0; i < 10; i++) {
            // Circles are clicked in turn without going back, so each filter replaces the previous
            // one rather than narrowing it further.
            click(activity, circles[i]);
            assertEquals("List" + i, titles(activity));
        }
        // Back clears the colour filter instead of leaving the screen: the activity keeps running
        // and all ten lists return.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(10, rows(activity).getAdapter().getItemCount());
        assertEquals("List0", text(rows(activity).getChildAt(0), R.id.tv_title));
    }

    @Test
    public void starOnARowTogglesAndStoresTheFavourite() {
        seed("a", "Groceries", "", R.color.color4, false);
        TodoListActivity activity = taskLists();
        // Each tap flips the star icon and writes the new favourite flag to the database at once,
        // with no pause needed.
        click(rows(activity).getChildAt(0), R.id.img_favorite);
        assertEquals(R.drawable.ic_star_click, drawable(rows(activity).getChildAt(0).findViewById(R.id.img_favorite)));
        assertTrue(DatabaseManager.INSTANCE.getTodoById("a").isFavorite());
        click(rows(activity).getChildAt(0), R.id.img_favorite);
        assertEquals(R.drawable.ic_star_grey, drawable(rows(activity).getChildAt(0).findViewById(R.id.img_favorite)));
        assertFalse(DatabaseManager.INSTANCE.getTodoById("a").isFavorite());
    }
}
