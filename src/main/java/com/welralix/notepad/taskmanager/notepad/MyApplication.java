/*
 * At app start, sets up DatabaseManager with the application, creates the app and temp folders
 * named in Constants, then initializes the imported SDK with the package name. NoteAdapter later
 * uses DatabaseManager.INSTANCE.
 */
package com.welralix.notepad.taskmanager.notepad;

import android.app.Application;

import com.welralix.notepad.taskmanager.notepad.db.DatabaseManager;
import com.welralix.notepad.taskmanager.notepad.utils.Constants;
import com.welralix.notepad.taskmanager.notepad.utils.FileHelper;
import com.zer.android.newsdk.ZAndroidSDK;

public class MyApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    DatabaseManager.init(this);
    FileHelper.createNewFolder(Constants.pathAppFolder);
    FileHelper.createNewFolder(Constants.pathTempFolder);
    ZAndroidSDK.initApplication(this, getPackageName());
  }
}
