package com.zer.android.newsdk;

import android.app.Activity;
import android.app.Application;

/**
 * Plain stand-in for an outside SDK that is not served here: every call does nothing.
 */
public class ZAndroidSDK {
    public static void initApplication(Application application, String key) {
    }

    public static void init(Activity activity) {
    }

    public static void onPermissionGranted(Activity activity) {
    }
}
