/*
 * Gathers the app's shared string keys, request codes, intent actions and storage paths. The
 * folder paths are built once when the class loads.
 */
package com.welralix.notepad.taskmanager.notepad.utils;

import android.os.Environment;

public class Constants {
    public static final String PREFERENCES_NAME = "NOTEPAD";
    public static final String STRING_NOTE_ID = "STRING_NOTE_ID";
    public static final String STRING_TODO_ID = "STRING_TODO_ID";
    public static final String LONG_TIME_ALARM = "LONG_TIME_ALARM";
    /**
     * Built from the external storage root when the class is first loaded. pathTempFolder below
     * nests inside it.
     */
    public static final String pathAppFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Notepad/";
    public static final String pathTempFolder = pathAppFolder + "note/";

    /**
     * Request codes that mark which permission or image request a result answers.
     */
    public class Code {
        public static final int REQUEST_CODE_PERMISSION = 111;
        public static final int REQUEST_CODE_IMAGE = 222;
    }

    public class IntentAction{
        public static final String ACTION_DISABLE_STYLE = "ACTION_DISABLE_STYLE";
    }
}
