package com.welralix.notepad.taskmanager.notepad.widget.sliding;

// MainActivity only declares a field of this type and calls nothing on it.
public class SlidingMenu {
}
