/*
 * Note-list helpers: random UUID strings as ids, and a pass that inserts month-and-year header
 * entries so each run of notes from the same month starts with one header.
 */
package com.welralix.notepad.taskmanager.notepad.utils;

import android.util.Log;

import com.welralix.notepad.taskmanager.notepad.models.NoteModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Utils {
    public static String generateId() {
        return UUID.randomUUID().toString();
    }


    /**
     * Changes and returns the same list, so it must be mutable; a month appearing in separate runs
     * gets a header per run. Example: March, March, February becomes [H(March), n, n, H(February),
     * n], size 3 to 5.
     */
    public static List<NoteModel> getRealNoteList(List<NoteModel> noteLists) {
       String headerTitle = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
        Log.e("SIZE", "" + noteLists.size());
        for (int i = 0; i < noteLists.size(); i++) {
            // The empty title marks that no header has been inserted yet.
            if (headerTitle.equals("")) {
                NoteModel headerItem = new NoteModel();
                // getNoteDate is read as epoch milliseconds; the text follows the default locale
                // and time zone.
                headerTitle = dateFormat.format(new Date(noteLists.get(i).getNoteDate()));
                headerItem.setNoteId("");
                headerItem.setNoteContent(headerTitle);
                // Headers are told apart by this title, an empty id and the month text in content.
                headerItem.setNoteTitle("HEADER");
                // Inserting at i shifts the note to i+1, and the growing size lets the loop
                // revisit it; it then matches headerTitle and gets no second header.
                noteLists.add(i, headerItem);
            } else {
                if (!headerTitle.equals(dateFormat.format(new Date(noteLists.get(i).getNoteDate())))) {
                    NoteModel headerItem = new NoteModel();
                    headerTitle = dateFormat.format(new Date(noteLists.get(i).getNoteDate()));
                    headerItem.setNoteId("");
                    headerItem.setNoteContent(headerTitle);
                    headerItem.setNoteTitle("HEADER");
                    noteLists.add(i, headerItem);
                }
            }
        }
        Log.e("SIZE", "REAL_SIZE " + noteLists.size());
        return noteLists;
    }

}
