package com.welralix.notepad.taskmanager.notepad.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An EditText that reports every selection change to its OnSelectionListener.
 */
public class NoteEditText extends AppCompatEditText {
    public interface OnSelectionListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    private OnSelectionListener mOnSelectionListener;

    public NoteEditText(Context context) {
        super(context);
    }

    public NoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectionListener(OnSelectionListener onSelectionListener) {
        mOnSelectionListener = onSelectionListener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The super constructor already changes the selection, before any listener can be set.
        if (mOnSelectionListener != null) {
            mOnSelectionListener.onSelectionChanged(selStart, selEnd);
        }
    }
}
