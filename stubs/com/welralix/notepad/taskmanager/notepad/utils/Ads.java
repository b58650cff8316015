package com.welralix.notepad.taskmanager.notepad.utils;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Plain stand-in for the ad service: no ad network is served here, so each load reports onError()
 * (the screens then hide their ad container) and f shows nothing.
 */
public class Ads {
    public interface OnAdsListener {
        void onError();

        void onAdLoaded();

        void onAdOpened();
    }

    public static void loadAds(Activity activity, ViewGroup adContainer, OnAdsListener listener) {
        listener.onError();
    }

    public static void b(Activity activity, ViewGroup adContainer, OnAdsListener listener) {
        listener.onError();
    }

    public static void f(Activity activity) {
    }
}
