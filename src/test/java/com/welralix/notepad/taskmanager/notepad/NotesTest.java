/*
 * Robolectric tests for the main list screen and its drawer, plus the static helpers both test
 * classes use. The helpers start the app through its launcher intent, build the editor for an
 * intent, drain or advance the main looper, answer the date and time pickers, simulate a long
 * press, read which drawable resource an ImageView shows, and seed notes straight into
 * DatabaseManager.INSTANCE. A test seeds notes, launches, then acts on the RecyclerView's rows,
 * where a month header comes before each month's notes. The editor saves through onBackPressed,
 * after which a test reads the database or relaunches the list.
 */
package com.welralix.notepad.taskmanager.notepad;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welralix.notepad.taskmanager.notepad.db.DatabaseManager;
import com.welralix.notepad.taskmanager.notepad.models.NoteListUnit;
import com.welralix.notepad.taskmanager.notepad.models.NoteModel;
import com.welralix.notepad.taskmanager.notepad.models.NoteUnit;
import com.welralix.notepad.taskmanager.notepad.utils.Constants;
import com.welralix.notepad.taskmanager.notepad.utils.FileHelper;
import com.welralix.notepad.taskmanager.notepad.views.AddNoteActivity;
import com.welralix.notepad.taskmanager.notepad.views.TodoListActivity;
import com.welralix.notepad.taskmanager.notepad.widget.NoteImageView;
import com.welralix.notepad.taskmanager.notepad.widget.NoteListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Child 0 of the list is a month header whenever notes exist, so the newest note row is child 1.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Android keeps one external storage folder; Robolectric makes one per test, while
     * Constants.pathAppFolder and the FileProvider keep the first they saw.
     */
    @Before
    public void keepOneExternalStorage() {
        // getParentFile strips the last name from Constants.pathAppFolder, and that folder becomes
        // the storage root for this test.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.pathAppFolder).getParentFile().toPath());
    }

    /**
     * Starts the app as Android does: the manifest's MAIN/LAUNCHER intent names the activity.
     */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so the test follows
        // whatever activity the manifest names rather than a fixed class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible; the idle
        // after it runs work the screen posted while starting.
        Activity activity = Robolectric.buildActivity(main, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Month is zero-based as in Calendar and the time is always 09:30 local, so date(2026, 2, 7)
     * is 7 March 2026 09:30, shown in the list as "09:30 07/03/2026".
     */
    static long date(int year, int month, int day) {
        return new GregorianCalendar(year, month, day, 9, 30).getTimeInMillis();
    }

    /**
     * Text is trimmed, so spaces or line breaks around the shown text do not break string
     * compares.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    /**
     * Searching from the decor view covers every view in the activity's window.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * An intent holding Constants.STRING_NOTE_ID opens that note, otherwise a new one; idling
     * after setup lets the editor finish work it posted while building its blocks.
     */
    static AddNoteActivity edit(Intent intent) {
        AddNoteActivity editor = Robolectric.buildActivity(AddNoteActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /**
     * Runs the main looper's tasks that are due now without moving its clock forward; delayed work
     * needs idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the screen's frames, drawing each as Android does (the drawer and the search bar move
     * only while drawn), while a filter's worker thread finishes.
     */
    static void settle(Activity activity, BooleanSupplier done) throws InterruptedException {
        // The 320 x 480 bitmap is only a surface to draw frames into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Each round sleeps 10 ms of real time for the worker thread, advances the looper 100 ms
        // and draws a frame; 100 rounds allow about a second of real time and ten seconds of
        // looper time before the assert fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(done.getAsBoolean());
        // One more 100 ms after the condition holds lets work posted by the last frame run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Answers the date picker, then the time picker that it opens.
     */
    static void pickDateAndTime(Calendar when) {
        // The picker opened by the caller's click is the latest dialog; updateDate takes the
        // Calendar's zero-based month as it is.
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DATE));
        // Confirming the date opens the time picker, which after idle is the new latest dialog.
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // HOUR_OF_DAY gives the 24-hour value, e.g. 8 for 08:45.
        timePicker.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Holds a finger on the view until the long press fires, then lifts it, as a person does.
     */
    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        // Both events share one down time; the finger lands at (1, 1), inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moving the looper clock by the long-press timeout lets the view's pending long-press
        // check run while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        // The up event ends the gesture after the long press has fired.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static int drawable(View image) {
        // Robolectric records the resource id a drawable was built from; tests compare it with
        // R.drawable ids to tell which icon state is shown.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    static String plain(String html) {
        // Titles are stored as HTML such as "<p>Buy milk</p>"; fromHtml drops the tags and trim
        // removes the line breaks the paragraph adds, giving "Buy milk".
        return Html.fromHtml(html).toString().trim();
    }

    static NoteModel note(String id, String text, long date) {
        // The content is a JSON array of one block: the same paragraph text, no image, no list,
        // block type 0.
        String content = new Gson().toJson(Collections.singletonList(new NoteUnit("<p>" + text + "</p>", "", "", 0)));
        // The title is the text in a paragraph, favourite starts false, and the last value is
        // id.hashCode(); the object is returned so a caller can change it and store it again with
        // updateNoteFromDatabase.
        NoteModel note = new NoteModel(id, "<p>" + text + "</p>", content, date, false, id.hashCode());
        DatabaseManager.INSTANCE.addNoteToDatabase(note);
        return note;
    }

    @Test
    public void launchShowsNotesNewestFirstUnderMonthHeaders() throws Exception {
        Activity empty = launch();
        // Launching with no notes creates the temp folder and shows the empty message.
        assertTrue(new File(Constants.pathTempFolder).isDirectory());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("No notes yet", text(empty, R.id.tv_empty));

        // Two notes in different months: 5 January and 7 March 2026.
        note("a", "Older", date(2026, 0, 5));
        NoteModel newer = note("b", "Newer", date(2026, 2, 7));
        // The star is set on the returned object and written back.
        newer.setFavorite(true);
        DatabaseManager.INSTANCE.updateNoteFromDatabase(newer);
        Activity activity = launch();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        // Newest first with a header per month: March header, Newer, January header, Older, four
        // children.
        assertEquals(4, list.getChildCount());
        assertEquals("March 2026", text(list.getChildAt(0), R.id.tv_header));
        assertEquals("Newer", text(list.getChildAt(1), R.id.tv_title));
        assertEquals("09:30 07/03/2026", text(list.getChildAt(1), R.id.tv_date_time));
        // The starred note shows ic_star_click, the other one ic_star_grey.
        assertEquals(R.drawable.ic_star_click, drawable(list.getChildAt(1).findViewById(R.id.img_favorite)));
        assertEquals(R.drawable.ic_star_grey, drawable(list.getChildAt(3).findViewById(R.id.img_favorite)));
        assertEquals("January 2026", text(list.getChildAt(2), R.id.tv_header));
        assertEquals("Older", text(list.getChildAt(3), R.id.tv_title));
    }

    @Test
    public void newNoteIsSavedOnBackWithItsFirstBoxAsTitle() throws Exception {
        Activity main = launch();
        // The add button starts AddNoteActivity; the same intent is reused below for a second
        // editor.
        main.findViewById(R.id.img_add_note).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AddNoteActivity untouched = edit(intent);
        LinearLayout content = untouched.findViewById(R.id.layout_content);
        assertEquals(1, content.getChildCount());
        assertEquals("", ((EditText) content.getChildAt(0)).getText().toString().trim());
        // Backing out of a new note that holds only an empty box saves nothing.
        untouched.onBackPressed();
        assertEquals(0, DatabaseManager.INSTANCE.getAllNote().size());

        AddNoteActivity editor = edit(intent);
        content = editor.findViewById(R.id.layout_content);
        ((EditText) content.getChildAt(0)).setText("Buy milk");
        // Adding a tick list appends the list and a new box at child 2, where the second line is
        // typed.
        editor.findViewById(R.id.img_add_tick_list).performClick();
        ((EditText) content.getChildAt(2)).setText("and bread");
        editor.onBackPressed();
        List<NoteModel> notes = DatabaseManager.INSTANCE.getAllNote();
        assertEquals(1, notes.size());
        // The title is taken from the first box's text.
        assertEquals("Buy milk", plain(notes.get(0).getNoteTitle()));

        RecyclerView list = launch().findViewById(R.id.recycler_view);
        assertEquals("Buy milk", text(list.getChildAt(1), R.id.tv_title));
        // The list shows the saved date as HH:mm dd/MM/yyyy in the default locale.
        assertEquals(new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date(notes.get(0).getNoteDate())),
                text(list.getChildAt(1), R.id.tv_date_time));
    }

    @Test
    public void tappingARowReopensItsBlocksAndBackspaceDropsAnEmptyBoxWithTheImageBeforeIt() throws Exception {
        // The image sits in a folder named after the note id, n1, under the temp folder.
        File image = new File(Constants.pathTempFolder + "n1/photo.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gson gson = new Gson();
        String ticks = gson.toJson(Collections.singletonList(new NoteListUnit("eggs", true)));
        // Here NoteUnit takes text, image Uri, list JSON and block type in that order; the four
        // blocks are text, a tick list (type 2) with eggs ticked, an image (type 1) and an empty
        // text box (type 0).
        String units = gson.toJson(Arrays.asList(new NoteUnit("<p>Hello</p>", "", "", 0),
                new NoteUnit("", "", ticks, 2),
                new NoteUnit("", FileHelper.getUri(RuntimeEnvironment.getApplication(), image).toString(), "", 1),
                new NoteUnit("", "", "", 0)));
        // Dated 1 February 2026, the note is the only one, so it sits at child 1 under its header.
        DatabaseManager.INSTANCE.addNoteToDatabase(new NoteModel("n1", "<p>Hello</p>", units, date(2026, 1, 1), false, 7));

        Activity main = launch();
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.layout_item).performClick();
        AddNoteActivity editor = edit(shadowOf(main).getNextStartedActivity());
        LinearLayout content = editor.findViewById(R.id.layout_content);
        // Each stored block becomes one child of layout_content, in the same order.
        assertEquals(4, content.getChildCount());
        assertEquals("Hello", ((EditText) content.getChildAt(0)).getText().toString().trim());
        NoteListView list = (NoteListView) content.getChildAt(1);
        assertEquals("eggs", text(list.getChildAt(0), R.id.edt_item));
        assertEquals(R.drawable.ic_tick_orange, drawable(list.getChildAt(0).findViewById(R.id.img_tick)));
        assertNotNull(((NoteImageView) content.getChildAt(2)).getDrawable());

        // Backspace in the empty last box removes it and the image before it, so four children
        // become two; the event goes straight to the box, without focus.
        content.getChildAt(3).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(2, content.getChildCount());
        ((EditText) content.getChildAt(0)).setText("Hello again");
        editor.onBackPressed();
        NoteModel saved = DatabaseManager.INSTANCE.getNoteById("n1");
        assertEquals("Hello again", plain(saved.getNoteTitle()));
        List<NoteUnit> savedUnits = gson.fromJson(saved.getNoteContent(), new TypeToken<List<NoteUnit>>() {
        }.getType());
        assertEquals(2, savedUnits.size());
        // The tick list's JSON comes back exactly as stored, so reopening and saving leave it
        // unchanged.
        assertEquals(ticks, savedUnits.get(1).getListCheck());
    }

    @Test
    public void starInTheEditorAndInTheListIsSaved() throws Exception {
        note("f1", "Star me", date(2026, 4, 1));
        AddNoteActivity editor = edit(new Intent().putExtra(Constants.STRING_NOTE_ID, "f1"));
        // The star in the editor toggles on and is saved with the note on back.
        editor.findViewById(R.id.img_favorite).performClick();
        assertEquals(R.drawable.ic_star_click, drawable(editor.findViewById(R.id.img_favorite)));
        editor.onBackPressed();
        assertTrue(DatabaseManager.INSTANCE.getNoteById("f1").isFavorite());

        RecyclerView list = launch().findViewById(R.id.recycler_view);
        // The star on the list row toggles it off and writes the change at once; idle lets the row
        // refresh its icon.
        list.getChildAt(1).findViewById(R.id.img_favorite).performClick();
        idle();
        assertFalse(DatabaseManager.INSTANCE.getNoteById("f1").isFavorite());
        assertEquals(R.drawable.ic_star_grey, drawable(list.getChildAt(1).findViewById(R.id.img_favorite)));
    }

    @Test
    public void searchFiltersByContentIgnoringCaseAndBackShowsAll() throws Exception {
        note("s1", "Apple pie", date(2026, 4, 1));
        note("s2", "Banana bread", date(2026, 4, 2));
        Activity main = launch();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        main.findViewById(R.id.img_search).performClick();
        // The search button shows the search bar.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_search).getVisibility());
        ((EditText) main.findViewById(R.id.edt_search)).setText("APPLE");
        // The filter finishes on a worker thread, so settle waits for the count.
        settle(main, () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Apple pie", text(list.getChildAt(1), R.id.tv_title));

        // Back closes the search bar and restores all three items: one May header and both notes.
        main.onBackPressed();
        settle(main, () -> main.findViewById(R.id.layout_search).getVisibility() == View.GONE);
        settle(main, () -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void longPressChecksRowsAndDeleteRemovesTheCheckedOnes() throws Exception {
        note("d1", "One", date(2026, 4, 1));
        note("d2", "Two", date(2026, 4, 2));
        // The list runs newest first: Three at child 1, Two at child 2, One at child 3, under one
        // May header.
        note("d3", "Three", date(2026, 4, 3));
        Activity main = launch();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        ImageView delete = main.findViewById(R.id.img_add_note);

        // A long press enters selection mode and the add button turns into delete.
        longPress(list.getChildAt(1).findViewById(R.id.layout_item));
        assertEquals(R.drawable.ic_delete_note, drawable(delete));
        // Tapping the same row then leaves no row checked, so delete only shows a toast.
        list.getChildAt(1).findViewById(R.id.layout_item).performClick();
        delete.performClick();
        assertEquals("No note selected", ShadowToast.getTextOfLatestToast());

        // Ticking Three by tapping its row and One by its check box, then confirming, leaves only
        // Two (d2), and the button turns back to add.
        list.getChildAt(1).findViewById(R.id.layout_item).performClick();
        list.getChildAt(3).findViewById(R.id.img_check).performClick();
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        List<NoteModel> left = DatabaseManager.INSTANCE.getAllNote();
        assertEquals(1, left.size());
        assertEquals("d2", left.get(0).getNoteId());
        assertEquals(R.drawable.ic_add_note, drawable(delete));

        // idle lets the list refresh after the delete before the next long press.
        idle();
        list.getChildAt(1).findViewById(R.id.layout_item).performLongClick();
        // In selection mode back leaves the mode, hiding the check boxes, and does not finish the
        // activity.
        main.onBackPressed();
        idle();
        assertEquals(R.drawable.ic_add_note, drawable(delete));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.img_check).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        Activity main = launch();
        // The DrawerLayout is the first child of the content frame.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        main.findViewById(R.id.img_menu).performClick();
        // The drawer opens and closes by animation, which moves only while frames are drawn, hence
        // settle.
        settle(main, () -> drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.layout_note).performClick();
        settle(main, () -> !drawer.isDrawerVisible(GravityCompat.START));

        main.findViewById(R.id.layout_joblist).performClick();
        assertEquals(TodoListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The store page address is built from the package name.
        String page = "http://play.google.com/store/apps/details?id=" + main.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // With checkActivities(true), starting an intent that nothing resolves throws; only the
        // web page has a resolver here, so the app is expected to fall back to the page when the
        // market link fails, and to start the market link when checking is off.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.layout_rate).performClick();
        assertEquals(page, shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main.getApplication()).checkActivities(false);
        main.findViewById(R.id.layout_rate).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        // Share sends the store page as ACTION_SEND text.
        main.findViewById(R.id.layout_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT));

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        tomorrow.set(Calendar.MINUTE, 15);
        // The calendar entry asks for a date and time, here tomorrow at 10:15, then starts a new
        // note carrying that time in LONG_TIME_ALARM.
        main.findViewById(R.id.layout_calendar).performClick();
        pickDateAndTime(tomorrow);
        Intent newNote = shadowOf(main).getNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), newNote.getComponent().getClassName());
        Calendar alarm = Calendar.getInstance();
        alarm.setTimeInMillis(newNote.getLongExtra(Constants.LONG_TIME_ALARM, 0));
        assertEquals(tomorrow.get(Calendar.DATE), alarm.get(Calendar.DATE));
        assertEquals(10, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, alarm.get(Calendar.MINUTE));
    }
}
