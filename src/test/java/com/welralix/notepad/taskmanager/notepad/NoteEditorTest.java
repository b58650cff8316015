/*
 * Robolectric tests that drive the note editor, AddNoteActivity, through its toolbar buttons, key
 * events, dialogs and activity results, then check what DatabaseManager.INSTANCE stored. Each test
 * opens the editor with NotesTest.edit and acts on the views in layout_content. It saves by
 * calling onBackPressed, then either decodes the note's content, a Gson JSON array of NoteUnit
 * blocks, or reopens the note by its id to see that it reloads. The alarm tests read the shadow
 * AlarmManager and run AlarmService by hand on the intents it holds. The helpers and the storage
 * setup are shared with NotesTest.
 */
package com.welralix.notepad.taskmanager.notepad;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welralix.notepad.taskmanager.notepad.db.DatabaseManager;
import com.welralix.notepad.taskmanager.notepad.models.NoteListUnit;
import com.welralix.notepad.taskmanager.notepad.models.NoteUnit;
import com.welralix.notepad.taskmanager.notepad.services.AlarmService;
import com.welralix.notepad.taskmanager.notepad.utils.AlarmUtils;
import com.welralix.notepad.taskmanager.notepad.utils.Constants;
import com.welralix.notepad.taskmanager.notepad.views.AddNoteActivity;
import com.welralix.notepad.taskmanager.notepad.widget.NoteImageView;
import com.welralix.notepad.taskmanager.notepad.widget.NoteListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import static com.welralix.notepad.taskmanager.notepad.NotesTest.drawable;
import static com.welralix.notepad.taskmanager.notepad.NotesTest.edit;
import static com.welralix.notepad.taskmanager.notepad.NotesTest.idle;
import static com.welralix.notepad.taskmanager.notepad.NotesTest.note;
import static com.welralix.notepad.taskmanager.notepad.NotesTest.pickDateAndTime;
import static com.welralix.notepad.taskmanager.notepad.NotesTest.plain;
import static com.welralix.notepad.taskmanager.notepad.NotesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoteEditorTest {
    /**
     * One Gson instance serves savedUnits and the decoding of a tick list's JSON rows.
     */
    private final Gson gson = new Gson();

    /**
     * Each test gets a fresh Robolectric external storage, so the storage root is reset to the
     * parent folder of Constants.pathAppFolder before anything reads it, as NotesTest does.
     */
    @Before
    public void keepOneExternalStorage() {
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.pathAppFolder).getParentFile().toPath());
    }

    /**
     * Decodes the content of the first note getAllNote returns into its blocks; each caller has
     * saved exactly one note by then, so index 0 is that note.
     */
    private List<NoteUnit> savedUnits() {
        // The empty anonymous TypeToken subclass keeps the generic List<NoteUnit> type, which Gson
        // needs to build NoteUnit objects rather than maps.
        return gson.fromJson(DatabaseManager.INSTANCE.getAllNote().get(0).getNoteContent(), new TypeToken<List<NoteUnit>>() {
        }.getType());
    }

    /**
     * Searches the StyleSpans found in the range for one with the given Typeface style; a span
     * counts even when it covers only part of the range, so false means no such style anywhere
     * inside it.
     */
    private static boolean hasStyle(Editable text, int start, int end, int style) {
        for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == style) {
                return true;
            }
        }
        return false;
    }

    /**
     * A key reaches the box that has focus, so the box takes it first, as a tap would give it.
     */
    private static void key(View view, int keyCode) {
        view.requestFocus();
        // Only the down half of the key press is dispatched; no ACTION_UP follows.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Runs whatever the key handler posted to the main looper before the caller asserts.
        idle();
    }

    @Test
    public void stylesApplyToNewTextAndToASelectionAndAreKeptAsHtml() {
        // An intent without Constants.STRING_NOTE_ID opens a new note, which starts with a single
        // empty text box at child 0.
        AddNoteActivity editor = edit(new Intent());
        LinearLayout content = editor.findViewById(R.id.layout_content);
        EditText box = (EditText) content.getChildAt(0);
        box.requestFocus();
        // Bold and underline are switched on with the cursor in the empty box, so they apply to
        // the text typed next: "Hi" gets both at 0..2.
        editor.findViewById(R.id.img_add_bold).performClick();
        editor.findViewById(R.id.img_add_underline).performClick();
        box.append("Hi");
        // Switching both off again leaves " there", at 2..8, plain, which the next three asserts
        // check.
        editor.findViewById(R.id.img_add_bold).performClick();
        editor.findViewById(R.id.img_add_underline).performClick();
        box.append(" there");
        assertTrue(hasStyle(box.getText(), 0, 2, Typeface.BOLD));
        assertFalse(hasStyle(box.getText(), 3, 8, Typeface.BOLD));
        assertEquals(0, box.getText().getSpans(3, 8, UnderlineSpan.class).length);

        // With "Hi" selected, the bold icon shows its clicked state because the selection carries
        // bold.
        box.setSelection(0, 2);
        assertEquals(R.drawable.ic_bold_click, drawable(editor.findViewById(R.id.img_add_bold)));
        // Tapping bold on a selection removes bold from those characters only; the underline
        // stays, and the three icons then show bold off, italic off and underline on.
        editor.findViewById(R.id.img_add_bold).performClick();
        assertFalse(hasStyle(box.getText(), 0, 2, Typeface.BOLD));
        assertEquals(1, box.getText().getSpans(0, 2, UnderlineSpan.class).length);
        assertEquals(R.drawable.ic_bold_noclick, drawable(editor.findViewById(R.id.img_add_bold)));
        assertEquals(R.drawable.ic_italic_noclick, drawable(editor.findViewById(R.id.img_add_italic)));
        assertEquals(R.drawable.ic_underline_click, drawable(editor.findViewById(R.id.img_add_underline)));
        // Selecting "there" (3..8) and tapping italic styles the selection directly, without
        // typing.
        box.setSelection(3, 8);
        editor.findViewById(R.id.img_add_italic).performClick();
        assertTrue(hasStyle(box.getText(), 3, 8, Typeface.ITALIC));
        // Alignment applies to the whole box, not to the selection; idle runs anything the click
        // posted before the alignment is read.
        editor.findViewById(R.id.img_add_center).performClick();
        idle();
        assertEquals(View.TEXT_ALIGNMENT_CENTER, box.getTextAlignment());
        assertEquals(R.drawable.ic_centertext_click, drawable(editor.findViewById(R.id.img_add_center)));

        editor.onBackPressed();
        NoteUnit unit = savedUnits().get(0);
        // Back has saved the note, and its HTML must hold "<u>Hi</u> <i>there</i>": bold was taken
        // off "Hi" and italic added to "there". The message argument prints the stored HTML if
        // this fails.
        assertTrue(unit.getUnitContent(), unit.getUnitContent().contains("<u>Hi</u> <i>there</i>"));
        assertTrue(unit.isCenter());
        // Reopening by the saved id checks that the centre flag is read back into the box's
        // alignment.
        String id = DatabaseManager.INSTANCE.getAllNote().get(0).getNoteId();
        EditText reopened = (EditText) ((LinearLayout) edit(new Intent().putExtra(Constants.STRING_NOTE_ID, id))
                .findViewById(R.id.layout_content)).getChildAt(0);
        assertEquals(View.TEXT_ALIGNMENT_CENTER, reopened.getTextAlignment());
    }

    @Test
    public void tickListGrowsOnEnterShrinksOnBackspaceAndIsSavedAsJson() {
        AddNoteActivity editor = edit(new Intent());
        LinearLayout content = editor.findViewById(R.id.layout_content);
        // Adding a tick list puts the list at child 1 and a new text box at child 2, after the
        // first box, with one row in the list.
        editor.findViewById(R.id.img_add_tick_list).performClick();
        idle();
        assertEquals(3, content.getChildCount());
        assertTrue(content.getChildAt(2) instanceof EditText);
        NoteListView list = (NoteListView) content.getChildAt(1);
        assertEquals(1, list.getChildCount());

        // One tap on the first row's tick leaves it showing ic_tick_no, and that row is saved
        // unticked.
        list.getChildAt(0).findViewById(R.id.img_tick).performClick();
        assertEquals(R.drawable.ic_tick_no, drawable(list.getChildAt(0).findViewById(R.id.img_tick)));
        // Each pass types into the last row and presses Enter there; every Enter adds a row below,
        // so after eggs, milk and bread the list holds those three plus an empty fourth row.
        for (String item : new String[]{"eggs", "milk", "bread"}) {
            EditText last = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.edt_item);
            last.setText(item);
            key(last, KeyEvent.KEYCODE_ENTER);
        }
        assertEquals(4, list.getChildCount());
        // Backspace in the empty last row removes it: four rows become three.
        key(list.getChildAt(3).findViewById(R.id.edt_item), KeyEvent.KEYCODE_DEL);
        assertEquals(3, list.getChildCount());
        // This ticks milk at row 1; then Enter in row 0 inserts a row under eggs, named butter,
        // which pushes milk to row 2 and bread to row 3.
        list.getChildAt(1).findViewById(R.id.img_tick).performClick();
        idle();
        key(list.getChildAt(0).findViewById(R.id.edt_item), KeyEvent.KEYCODE_ENTER);
        ((EditText) list.getChildAt(1).findViewById(R.id.edt_item)).setText("butter");
        // Ticking bread at row 3 leaves rows 2 and 3 ticked, both shown orange.
        list.getChildAt(3).findViewById(R.id.img_tick).performClick();
        idle();
        assertEquals(R.drawable.ic_tick_orange, drawable(list.getChildAt(2).findViewById(R.id.img_tick)));
        assertEquals(R.drawable.ic_tick_orange, drawable(list.getChildAt(3).findViewById(R.id.img_tick)));
        editor.onBackPressed();

        // Block 0 is the first text box and block 1 the list, whose listCheck field holds the rows
        // as a JSON array of NoteListUnit.
        NoteUnit unit = savedUnits().get(1);
        assertEquals(NoteUnit.NOTE_TYPE_LIST, unit.getUnitType());
        List<NoteListUnit> rows = gson.fromJson(unit.getListCheck(), new TypeToken<List<NoteListUnit>>() {
        }.getType());
        assertEquals(4, rows.size());
        // Rows are saved in screen order with their tick state: eggs and butter unticked, milk and
        // bread ticked, so isCheck is true exactly for i >= 2.
        String[] texts = {"eggs", "butter", "milk", "bread"};
        for (int i = 0; i < 4; i++) {
            assertEquals(texts[i], rows.get(i).getItemText());
            assertEquals(i >= 2, rows.get(i).isCheck());
        }

        String id = DatabaseManager.INSTANCE.getAllNote().get(0).getNoteId();
        content = edit(new Intent().putExtra(Constants.STRING_NOTE_ID, id)).findViewById(R.id.layout_content);
        list = (NoteListView) content.getChildAt(1);
        assertEquals("butter", text(list.getChildAt(1), R.id.edt_item));
        // Emptying and backspacing the rows from the last one up removes each row; when the final
        // row goes the list block goes too, leaving two children, neither of them a list.
        for (int i = 3; i >= 0; i--) {
            EditText row = list.getChildAt(i).findViewById(R.id.edt_item);
            row.setText("");
            key(row, KeyEvent.KEYCODE_DEL);
        }
        assertEquals(2, content.getChildCount());
        assertFalse(content.getChildAt(1) instanceof NoteListView);
    }

    @Test
    public void pickedImageIsAskedForCopiedIntoTheNoteFolderAndReloads() throws Exception {
        AddNoteActivity editor = edit(new Intent());
        ShadowActivity shadow = shadowOf(editor);
        // Tapping the photo button first asks for permissions; Robolectric records that request as
        // an activity started for result with ACTION_REQUEST_PERMISSIONS.
        editor.findViewById(R.id.img_add_photo).performClick();
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The request holds at least two permissions, the second being WRITE_EXTERNAL_STORAGE.
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[1]);
        // Cancelling the permission request starts nothing, so the picker does not open and the
        // next tap asks again.
        shadow.receiveResult(request, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
        editor.findViewById(R.id.img_add_photo).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
        // The permissions are granted to the shadow application and the result is delivered by
        // hand with request code 111 and two grants; only then does the editor start the
        // ACTION_PICK picker.
        shadowOf(editor.getApplication()).grantPermissions(asked);
        editor.onRequestPermissionsResult(111, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        // A 60 x 40 PNG written to the cache folder is handed back to the editor as the picked
        // image through a file Uri.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(picker.intent, AddNoteActivity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        LinearLayout content = editor.findViewById(R.id.layout_content);
        // The picked image becomes block 1 with a fresh text box after it, three children in all.
        assertEquals(3, content.getChildCount());
        NoteImageView image = (NoteImageView) content.getChildAt(1);
        assertNotNull(image.getDrawable());
        // The stored Uri is a content Uri, not the file Uri that was picked, yet still ends in
        // /photo.png, so the editor is expected to keep its own copy of the file.
        Uri stored = Uri.parse(image.getUriImage());
        assertEquals("content", stored.getScheme());
        assertTrue(stored.getPath().endsWith("/photo.png"));
        ((EditText) content.getChildAt(0)).setText("Holiday");
        editor.onBackPressed();

        // Block 1's unitImage field holds that same content Uri string.
        assertEquals(image.getUriImage(), savedUnits().get(1).getUnitImage());
        String id = DatabaseManager.INSTANCE.getAllNote().get(0).getNoteId();
        content = edit(new Intent().putExtra(Constants.STRING_NOTE_ID, id)).findViewById(R.id.layout_content);
        NoteImageView reloaded = (NoteImageView) content.getChildAt(1);
        assertNotNull(reloaded.getDrawable());
        // The content resolver can still open the stored Uri after the editor has saved and
        // reloaded, which checks that the copied file is there.
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stored));
    }

    @Test
    public void clockPicksDateThenTimeAndSavingSchedulesTheAlarm() throws Exception {
        AddNoteActivity editor = edit(new Intent());
        // The reminder is two days ahead at 08:45; the seconds stay as they are now, which is why
        // times are later compared in whole minutes.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, 2);
        when.set(Calendar.HOUR_OF_DAY, 8);
        when.set(Calendar.MINUTE, 45);
        // The clock button opens the date picker and then the time picker; once both are answered
        // its icon turns to ic_clock_click.
        editor.findViewById(R.id.img_set_time).performClick();
        pickDateAndTime(when);
        assertEquals(R.drawable.ic_clock_click, drawable(editor.findViewById(R.id.img_set_time)));
        // Tapping the clock again while a time is set clears it and the icon returns to ic_clock;
        // the third tap sets the time once more.
        editor.findViewById(R.id.img_set_time).performClick();
        assertEquals(R.drawable.ic_clock, drawable(editor.findViewById(R.id.img_set_time)));
        editor.findViewById(R.id.img_set_time).performClick();
        pickDateAndTime(when);
        ((EditText) ((LinearLayout) editor.findViewById(R.id.layout_content)).getChildAt(0)).setText("Dentist");
        editor.onBackPressed();
        // A second note, Gym, gets a reminder one day later than Dentist, so Dentist's alarm is
        // the earlier one.
        Calendar later = (Calendar) when.clone();
        later.add(Calendar.DATE, 1);
        AddNoteActivity gym = edit(new Intent());
        gym.findViewById(R.id.img_set_time).performClick();
        pickDateAndTime(later);
        ((EditText) ((LinearLayout) gym.findViewById(R.id.layout_content)).getChildAt(0)).setText("Gym");
        gym.onBackPressed();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) editor.getSystemService(Context.ALARM_SERVICE));
        // Saving each note schedules one alarm; peekNextScheduledAlarm gives the earliest,
        // Dentist's.
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Dividing milliseconds by 60000 compares whole minutes, so 08:45:12 and 08:45:00 give the
        // same count.
        assertEquals(when.getTimeInMillis() / 60000, alarm.getTriggerAtMs() / 60000);
        // The alarm's PendingIntent targets AlarmService and carries the note id under
        // STRING_NOTE_ID.
        Intent fire = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmService.class.getName(), fire.getComponent().getClassName());
        String dentist = fire.getStringExtra(Constants.STRING_NOTE_ID);
        assertEquals("Dentist", plain(DatabaseManager.INSTANCE.getNoteById(dentist).getNoteTitle()));

        Activity main = NotesTest.launch();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Child 0 is a month header; the Dentist row is found by its title at child 1 or 2, so the
        // check does not rely on the order of the two notes.
        View row = list.getChildAt(text(list.getChildAt(1), R.id.tv_title).equals("Dentist") ? 1 : 2);
        row.findViewById(R.id.layout_item).performClick();
        // Tapping the row starts the editor for that note, and the clock icon shows that its
        // reminder was loaded.
        AddNoteActivity reopened = edit(shadowOf(main).getNextStartedActivity());
        assertEquals(R.drawable.ic_clock_click, drawable(reopened.findViewById(R.id.img_set_time)));
        // Clearing the time and saving cancels Dentist's alarm, leaving only Gym's.
        reopened.findViewById(R.id.img_set_time).performClick();
        reopened.onBackPressed();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(later.getTimeInMillis() / 60000, alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);

        main = NotesTest.launch();
        list = main.findViewById(R.id.recycler_view);
        row = list.getChildAt(text(list.getChildAt(1), R.id.tv_title).equals("Gym") ? 1 : 2);
        // A long press on Gym enters selection mode, where the add button acts as delete;
        // confirming in the dialog removes the note and cancels its alarm, so no alarm is left.
        row.findViewById(R.id.layout_item).performLongClick();
        main.findViewById(R.id.img_add_note).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        assertEquals(1, DatabaseManager.INSTANCE.getAllNote().size());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void firedReminderVibratesAndPostsANotificationThatOpensTheNote() {
        long now = System.currentTimeMillis();
        Context app = RuntimeEnvironment.getApplication();
        // Two notes are saved with reminders one and two minutes ahead.
        AlarmUtils.createAlarmEvent(app, note("r1", "Call mum", now), now + 60000);
        AlarmUtils.createAlarmEvent(app, note("r2", "Pay rent", now), now + 120000);
        // Instead of waiting for the trigger times, each scheduled alarm's saved intent is run at
        // once through a freshly built AlarmService.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Robolectric.buildIntentService(AlarmService.class, shadowOf(alarm.operation).getSavedIntent()).create().handleIntent();
        }
        // Firing a reminder starts the vibrator and posts one notification per alarm.
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        for (Notification shown : posted) {
            // Each notification's tap intent opens AddNoteActivity for the reminded note; its text
            // is a fixed line followed by the note's plain title, e.g. "Call mum" after a line
            // break.
            Intent open = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(AddNoteActivity.class.getName(), open.getComponent().getClassName());
            String title = plain(DatabaseManager.INSTANCE.getNoteById(open.getStringExtra(Constants.STRING_NOTE_ID)).getNoteTitle());
            assertEquals("You have a note reminder\n" + title, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().trim());
        }
    }
}
