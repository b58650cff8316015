/*
 * Holds binding variable ids; only _all exists, with id 0.
 */
package com.welralix.notepad.taskmanager.notepad;

public class BR {
  public static final int _all = 0;
}
