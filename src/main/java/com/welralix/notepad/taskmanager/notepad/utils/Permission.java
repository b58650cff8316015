/*
 * Helpers that test whether permissions are granted and whether a given service class is running.
 */
package com.welralix.notepad.taskmanager.notepad.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;

public class Permission {
    public static int checkPermission(String[] permissions, Context context){
        int sum = 0;
        for (String permission : permissions) {
            // checkSelfPermission returns 0 when granted and -1 when denied, so a sum of 0 means
            // all were granted. For example, three permissions with two denied give -2, and an
            // empty array gives 0.
            sum = sum + ContextCompat.checkSelfPermission(context, permission);
        }
        return sum;
    }

    public static boolean checkServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isRunning = false;
        // Scans every running service without stopping early. The result is true if any service's
        // class name matches.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                isRunning = true;
        }
        return isRunning;
    }
}
