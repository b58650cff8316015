/*
 * Declares the RecyclerView subclass used as a note's tick-list block; the tests tell such blocks
 * apart from text boxes and images with instanceof NoteListView.
 */
package com.welralix.notepad.taskmanager.notepad.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A tick list inside a note.
 */
public class NoteListView extends RecyclerView {
    public NoteListView(Context context) {
        super(context);
    }

    public NoteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
