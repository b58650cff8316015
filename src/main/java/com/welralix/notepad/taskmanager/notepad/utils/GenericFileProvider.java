/*
 * Subclasses FileProvider unchanged, so it behaves exactly as FileProvider does.
 */
package com.welralix.notepad.taskmanager.notepad.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
