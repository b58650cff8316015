/*
 * Defines the listener interfaces that list views use to report clicks, long presses, check
 * changes, delete keys, swipes and moves to whoever owns the list. Each listener names its item by
 * adapter position.
 */
package com.welralix.notepad.taskmanager.notepad.interfaces;

import android.view.View;

public interface Callback {
    interface OnItemClickListener {
        void onItemClick(int position);
    }

    interface OnLongItemClickListener{
        void onLongItemClick(int position);
    }

    interface OnCheckItemListener {
        void onCheckItem(View view, int position, boolean isChecked);
    }

    interface OnKeyDelListener {
        void onKeyDelListener(int position);
    }

    interface OnSwipeListener {
        void onItemSwipe(int position, int direction);
        void onItemMove(int fromPosition, int toPosition);
    }

    interface OnLongTouchItemListener {
        void onLongTouch(int position, boolean shortClick);
    }
}
