package com.welralix.notepad.taskmanager.notepad.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Uses the default typeface, as no font file is shipped for it.
 */
public class TextViewMedium extends AppCompatTextView {
    public TextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
