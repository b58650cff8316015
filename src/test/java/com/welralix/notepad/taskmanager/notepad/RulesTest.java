/*
 * Exercises three helpers under Robolectric: Utils.getRealNoteList, which inserts month header
 * rows into a newest-first note list; FileHelper's folder creation and file copy, run inside the
 * app cache directory; and Permission.checkPermission, which folds several permission checks into
 * one integer. Each test stands alone and shares no state with the others.
 */
package com.welralix.notepad.taskmanager.notepad;

import android.Manifest;
import android.app.Application;

import com.welralix.notepad.taskmanager.notepad.models.NoteModel;
import com.welralix.notepad.taskmanager.notepad.utils.FileHelper;
import com.welralix.notepad.taskmanager.notepad.utils.Permission;
import com.welralix.notepad.taskmanager.notepad.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.welralix.notepad.taskmanager.notepad.NotesTest.date;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void monthHeadersGoBeforeTheFirstNoteOfEachMonthInPlace() {
        // Notes run newest first, two in June 2026 and one in December 2025; the expected headers
        // show that date takes a zero-based month, so 5 is June and 11 is December.
        List<NoteModel> notes = new ArrayList<>(Arrays.asList(
                new NoteModel("c", "<p>c</p>", "[]", date(2026, 5, 20), false, 3),
                new NoteModel("b", "<p>b</p>", "[]", date(2026, 5, 2), false, 2),
                new NoteModel("a", "<p>a</p>", "[]", date(2025, 11, 31), false, 1)));
        List<NoteModel> rows = Utils.getRealNoteList(notes);
        // Headers are spliced into the list passed in rather than into a copy, so the caller's own
        // reference now holds all five rows.
        assertSame(notes, rows);
        assertEquals(5, rows.size());
        assertEquals("June 2026", rows.get(0).getNoteContent());
        // A header row is told apart from a note by its empty id, with the month name carried in
        // the content field.
        assertEquals("", rows.get(0).getNoteId());
        assertEquals("c", rows.get(1).getNoteId());
        assertEquals("b", rows.get(2).getNoteId());
        assertEquals("December 2025", rows.get(3).getNoteContent());
        assertEquals("a", rows.get(4).getNoteId());
        assertTrue(Utils.getRealNoteList(new ArrayList<>()).isEmpty());
    }

    @Test
    public void copyOverwritesTheTargetAndNewFolderSaysWhetherItMadeOne() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a/b");
        // Creating the nested "a/b" path succeeds the first time, and the second call returns
        // false because the folder already exists.
        assertTrue(FileHelper.createNewFolder(dir.getPath()));
        assertFalse(FileHelper.createNewFolder(dir.getPath()));

        byte[] bytes = new byte[3000];
        Arrays.fill(bytes, (byte) 7);
        File src = new File(dir, "src.bin");
        File dst = new File(dir, "dst.bin");
        Files.write(src.toPath(), bytes);
        // The target starts at 5000 bytes, longer than the 3000-byte source, so the equality check
        // proves copy replaces the old content entirely rather than writing over only its start.
        Files.write(dst.toPath(), new byte[5000]);
        FileHelper.copy(src, dst);
        assertArrayEquals(bytes, Files.readAllBytes(dst.toPath()));
    }

    @Test
    public void permissionSumIsZeroOnlyWhenAllAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The sums match adding Android's PERMISSION_DENIED (-1) for each missing permission and
        // PERMISSION_GRANTED (0) for each granted one: two denied give -2, one gives -1, none
        // gives 0.
        assertEquals(-2, Permission.checkPermission(storage, app));
        shadowOf(app).grantPermissions(storage[0]);
        assertEquals(-1, Permission.checkPermission(storage, app));
        shadowOf(app).grantPermissions(storage[1]);
        assertEquals(0, Permission.checkPermission(storage, app));
    }
}
