package com.welralix.notepad.taskmanager.notepad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welralix.notepad.taskmanager.notepad.db.DatabaseManager;
import com.welralix.notepad.taskmanager.notepad.models.NoteModel;
import com.welralix.notepad.taskmanager.notepad.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Starts the app as Android does: the manifest's MAIN/LAUNCHER intent names the activity.
     */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static long date(int year, int month, int day) {
        return new GregorianCalendar(year, month, day, 9, 30).getTimeInMillis();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsNotesNewestFirstUnderMonthHeaders() throws Exception {
        Activity empty = launch();
        assertTrue(new File(Constants.pathTempFolder).isDirectory());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("No notes yet", text(empty.findViewById(android.R.id.content), R.id.tv_empty));

        DatabaseManager.INSTANCE.addNoteToDatabase(new NoteModel("a", "<p>Older</p>", "[]", date(2026, 0, 5), false, 1));
        DatabaseManager.INSTANCE.addNoteToDatabase(new NoteModel("b", "<p>Newer</p>", "[]", date(2026, 2, 7), true, 2));
        Activity activity = launch();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(4, list.getChildCount());
        assertEquals("March 2026", text(list.getChildAt(0), R.id.tv_header));
        assertEquals("Newer", text(list.getChildAt(1), R.id.tv_title).trim());
        assertEquals("09:30 07/03/2026", text(list.getChildAt(1), R.id.tv_date_time));
        assertEquals("January 2026", text(list.getChildAt(2), R.id.tv_header));
        assertEquals("Older", text(list.getChildAt(3), R.id.tv_title).trim());
    }
}
