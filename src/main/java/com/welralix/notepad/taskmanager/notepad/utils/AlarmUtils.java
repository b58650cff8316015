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
        Intent intent = new Intent(context, AlarmService.class);
        intent.putExtra(STRING_NOTE_ID, noteModel.getNoteId());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a new call replaces
        // the pending alarm rather than adding another.
        PendingIntent serviceIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeAlarm, serviceIntent);
    }
}
