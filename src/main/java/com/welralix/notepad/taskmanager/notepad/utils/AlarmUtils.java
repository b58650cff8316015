package com.welralix.notepad.taskmanager.notepad.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.welralix.notepad.taskmanager.notepad.models.NoteModel;
import com.welralix.notepad.taskmanager.notepad.services.AlarmService;

import static com.welralix.notepad.taskmanager.notepad.utils.Constants.STRING_NOTE_ID;

public class AlarmUtils {
    /**
     * timeAlarm is wall-clock time in milliseconds; RTC_WAKEUP wakes the device when it passes.
     */
    public static void createAlarmEvent(Context context, NoteModel noteModel, long timeAlarm){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeAlarm, getAlarmIntent(context, noteModel));
    }

    /**
     * Cancels the note's alarm that createAlarmEvent set: same intent, same request code.
     */
    public static void cancelAlarmEvent(Context context, NoteModel noteModel){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAlarmIntent(context, noteModel));
    }

    private static PendingIntent getAlarmIntent(Context context, NoteModel noteModel){
        Intent intent = new Intent(context, AlarmService.class);
        intent.putExtra(STRING_NOTE_ID, noteModel.getNoteId());
        // The note's notify id is the request code, so each note keeps one PendingIntent of its
        // own: a new call for the same note replaces its pending alarm, other notes' stay.
        return PendingIntent.getService(context, noteModel.getNoteNotifyId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
