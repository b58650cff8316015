/*
 * Handles a reminder intent that carries a note id. It loads that note from the database, vibrates
 * the device and then posts an ongoing notification that opens the note. onHandleIntent stores the
 * note in a field that createNotification reads, so createNotification needs onHandleIntent to run
 * first.
 */
package com.welralix.notepad.taskmanager.notepad.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.db.DatabaseManager;
import com.welralix.notepad.taskmanager.notepad.models.NoteModel;
import com.welralix.notepad.taskmanager.notepad.views.AddNoteActivity;

import static com.welralix.notepad.taskmanager.notepad.utils.Constants.STRING_NOTE_ID;

public class AlarmService extends IntentService {

    /**
     * Set by onHandleIntent and read by createNotification. Calling createNotification before it
     * is set makes noteModel.getNoteId() throw.
     */
    private NoteModel noteModel;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private Notification mNotification;

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String noteId = intent.getStringExtra(STRING_NOTE_ID);
        // The note id arrives as an extra in the intent, and the note itself is looked up again
        // here.
        noteModel = DatabaseManager.INSTANCE.getNoteById(noteId);
        Log.e("ALARM", noteId);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Timings are in milliseconds and alternate off and on, starting with a 0 ms wait. This
        // gives eight 400 ms pulses with 800 ms gaps between them.
        long[] pattern = {0, 400, 800, 400, 800, 400, 800, 400, 800, 400, 800, 400, 800, 400, 800, 400};
        // Each amplitude goes with the timing at the same index: 0 is off and 255 is full
        // strength, so the on-steps match the 400 ms entries.
        int[] amplitudes = {0, 255, 0, 255, 0, 255, 0, 255, 0, 255, 0, 255, 0, 255, 0, 255};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A repeat index of -1 plays the waveform once without looping.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1));
        } else {
            // The older API reads the array as alternating off and on times starting with a delay.
            // Nine 500 ms entries give four 500 ms buzzes, played once because of -1.
            vibrator.vibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500}, -1);
        }

        createNotification();
    }

    public void createNotification() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, AddNoteActivity.class);
        intent.putExtra(STRING_NOTE_ID, noteModel.getNoteId());
        // NEW_TASK lets the activity start from a service context, and CLEAR_TASK replaces any
        // task already open for it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The note's notify id is the request code, so each reminder's PendingIntent opens its own
        // note.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, noteModel.getNoteNotifyId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Built without a channel id. On Android O and later, the channel is added in the branch
        // below.
        mBuilder = new NotificationCompat.Builder(this)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.you_have_a_note_reminder) + "\n" + Html.fromHtml(noteModel.getNoteTitle()).toString());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is fixed, so all reminders share one channel. Creating it again with
            // the same id does not add a second channel.
            String channelId = "my_channel_0";
            CharSequence channelName = getString(R.string.app_name);
            int notifyImportant = NotificationManager.IMPORTANCE_HIGH;
            // Create a notification channel
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, notifyImportant);
            // Create notification
            mNotification = mBuilder.setChannelId(channelId).setOngoing(true).build();
            // Runs before notify, so the channel exists when the notification is posted.
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            mNotification = mBuilder.setOngoing(true).build();
        }
        // The notification id is the note's notify id, so each note's reminder is shown on its
        // own. setOngoing keeps it from being swiped away.
        mNotificationManager.notify(noteModel.getNoteNotifyId(), mNotification);
    }
}
