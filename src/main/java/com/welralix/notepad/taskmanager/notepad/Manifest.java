/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.welralix.notepad.taskmanager.notepad;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.welralix.notepad.taskmanager.notepad.permission.C2D_MESSAGE";
  }
}
