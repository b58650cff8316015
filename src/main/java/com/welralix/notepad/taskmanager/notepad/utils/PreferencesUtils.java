/*
 * Stores and reads single boolean, int, String and long values in one app-private
 * SharedPreferences file through static methods that take a Context on every call. Each save
 * method gets the file, opens an editor, puts one key and commits; each get method returns the
 * stored value or the caller's default when the key is absent.
 */
package com.welralix.notepad.taskmanager.notepad.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every method uses the private PREFERENCES_NAME file. Each call overwrites pre and edit, so
 * they hold only the latest handle and editor.
 */
public class PreferencesUtils {
    /**
     * Shared by all methods, but every method reassigns it before use, so no call depends on a
     * value left by an earlier one.
     */
    static  SharedPreferences pre;
    static  SharedPreferences.Editor edit;

    public static void saveBooleanPreferences(String key, boolean value,Context context){
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        edit = pre.edit();
        edit.putBoolean(key,value);
        // commit writes synchronously, so a get call right after sees the new value; its boolean
        // success result is discarded.
        edit.commit();
    }
    public static void saveIntPreferences(String key, int value,Context context){
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        edit = pre.edit();
        edit.putInt(key,value);
        edit.commit();
    }
    public static void saveStringPreferences(String key, String value,Context context){
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        edit = pre.edit();
        edit.putString(key,value);
        edit.commit();
    }
    public static void saveLongPreferences(String key, long value,Context context){
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        edit = pre.edit();
        edit.putLong(key,value);
        edit.commit();
    }
    /**
     * Returns defaultValue when the key is missing; a key stored under another type makes
     * getBoolean throw ClassCastException.
     */
    public static boolean getBooleanPreference(String key,Context context, boolean defaultValue){
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pre.getBoolean(key,defaultValue);
    }
    public static int getIntPreference(String key,Context context, int defaultValue){
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pre.getInt(key,defaultValue);
    }
    public static String getStringPreference(String key,Context context, String defaultValue){
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Can return null only when the key is missing and defaultValue is null.
        return pre.getString(key,defaultValue);
    }
    public static long getLongPreference(String key,Context context, long defaultValue){
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pre.getLong(key,defaultValue);
    }
}
