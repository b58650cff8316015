package com.welralix.notepad.taskmanager.notepad.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image in a note. It keeps the URI string of the image it shows, which is what the note
 * stores.
 */
public class NoteImageView extends AppCompatImageView {
    private String mUriImage;

    public NoteImageView(Context context) {
        super(context);
    }

    public NoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUriImage() {
        return mUriImage;
    }

    public void setUriImage(String uriImage) {
        mUriImage = uriImage;
    }
}
