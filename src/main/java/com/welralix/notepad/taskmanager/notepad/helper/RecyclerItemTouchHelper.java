/*
 * Adapts ItemTouchHelper to a list whose rows can be dragged and swiped. Builder collects the
 * directions, colours, drawables, enable switches and listener, and build copies them into final
 * fields. ItemTouchHelper consults getMovementFlags and the two enable checks to decide which
 * gestures may start. It forwards each finished move or swipe through onMove and onSwiped, and
 * calls onChildDraw on each frame of a swipe to paint the uncovered side before the row is drawn
 * moved.
 */
package com.welralix.notepad.taskmanager.notepad.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.welralix.notepad.taskmanager.notepad.interfaces.Callback;

/**
 * Drag and swipe for the rows of a RecyclerView, set up through Builder. Moves and swipes are
 * reported to the OnSwipeListener by adapter position. While a row is swiped, the side it uncovers
 * shows that side's colour with that side's drawable on it.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.Callback {
    private final int mDragDirs;
    private final int mSwipeDirs;
    private final int mBgColorSwipeRight;
    private final int mBgColorSwipeLeft;
    private final Drawable mDrawableSwipeRight;
    private final Drawable mDrawableSwipeLeft;
    private final boolean mSwipeEnabled;
    private final boolean mDragEnabled;
    private final Callback.OnSwipeListener mOnSwipeListener;
    /**
     * Reused for every background rectangle; only its colour changes between draws.
     */
    private final Paint mPaint = new Paint();

    private RecyclerItemTouchHelper(Builder builder) {
        mDragDirs = builder.dragDirs;
        mSwipeDirs = builder.swipeDirs;
        mBgColorSwipeRight = builder.bgColorSwipeRight;
        mBgColorSwipeLeft = builder.bgColorSwipeLeft;
        mDrawableSwipeRight = builder.drawableSwipeRight;
        mDrawableSwipeLeft = builder.drawableSwipeLeft;
        mSwipeEnabled = builder.swipeEnabled;
        mDragEnabled = builder.dragEnabled;
        mOnSwipeListener = builder.onSwipeListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Gives every row the same flags, whatever its view holder; makeMovementFlags packs the
        // drag and swipe directions into one int.
        return makeMovementFlags(mDragDirs, mSwipeDirs);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Returns false by default (the Builder's unset boolean), and then a drag starts only when
        // the app calls startDrag itself.
        return mDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // When false, a user swipe never starts on any row.
        return mSwipeEnabled;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Runs each time the dragged row passes another row, with both rows' current adapter
        // positions; returning true tells ItemTouchHelper the move took place.
        mOnSwipeListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * direction is ItemTouchHelper.LEFT or RIGHT, passed after the position as OnSwipeListener
     * declares.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mOnSwipeListener.onItemSwipe(viewHolder.getAdapterPosition(), direction);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Drags get no background; only the swipe state paints one.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            // This runs before the rows are drawn, so the drawable is hidden wherever the row
            // still covers it.
            if (dX > 0) {
                // A right swipe uncovers the row's left side, so the rectangle runs from the left
                // edge to dX past it: a row at x 0 swiped by 80 paints 0 to 80.
                mPaint.setColor(mBgColorSwipeRight);
                c.drawRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom(), mPaint);
                // Equal space above and below centres the icon, and the same space is kept from
                // the row's left edge. A 120 px row with a 48 px icon gives margin 36, so the
                // bounds run from top+36 to bottom-36.
                int margin = (itemView.getHeight() - mDrawableSwipeRight.getIntrinsicHeight()) / 2;
                int left = itemView.getLeft() + margin;
                mDrawableSwipeRight.setBounds(left, itemView.getTop() + margin,
                        left + mDrawableSwipeRight.getIntrinsicWidth(), itemView.getBottom() - margin);
                mDrawableSwipeRight.draw(c);
            } else if (dX < 0) {
                mPaint.setColor(mBgColorSwipeLeft);
                // dX is negative here, so right + dX lies left of the right edge: a row ending at
                // 1080 swiped by -80 paints 1000 to 1080.
                c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), mPaint);
                int margin = (itemView.getHeight() - mDrawableSwipeLeft.getIntrinsicHeight()) / 2;
                // Mirrors the right swipe, with the icon placed margin in from the row's right
                // edge.
                int right = itemView.getRight() - margin;
                mDrawableSwipeLeft.setBounds(right - mDrawableSwipeLeft.getIntrinsicWidth(), itemView.getTop() + margin,
                        right, itemView.getBottom() - margin);
                mDrawableSwipeLeft.draw(c);
            }
        }
        // The base call moves the row by dX and dY; without it the row would stay in place over
        // the painted background.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public static class Builder {
        /**
         * Fixed at construction. The other fields stay 0, null or false until their setters run,
         * so swipe and drag are off unless enabled.
         */
        private final int dragDirs;
        private final int swipeDirs;
        private int bgColorSwipeRight;
        private int bgColorSwipeLeft;
        private Drawable drawableSwipeRight;
        private Drawable drawableSwipeLeft;
        private boolean swipeEnabled;
        private boolean dragEnabled;
        private Callback.OnSwipeListener onSwipeListener;

        /**
         * dragDirs and swipeDirs are ItemTouchHelper direction flags, for example UP | DOWN and
         * LEFT | RIGHT.
         */
        public Builder(int dragDirs, int swipeDirs) {
            this.dragDirs = dragDirs;
            this.swipeDirs = swipeDirs;
        }

        public Builder bgColorSwipeRight(int color) {
            bgColorSwipeRight = color;
            return this;
        }

        public Builder bgColorSwipeLeft(int color) {
            bgColorSwipeLeft = color;
            return this;
        }

        public Builder drawableSwipeRight(Drawable drawable) {
            drawableSwipeRight = drawable;
            return this;
        }

        public Builder drawableSwipeLeft(Drawable drawable) {
            drawableSwipeLeft = drawable;
            return this;
        }

        public Builder setSwipeEnabled(boolean enabled) {
            swipeEnabled = enabled;
            return this;
        }

        public Builder setDragEnabled(boolean enabled) {
            dragEnabled = enabled;
            return this;
        }

        public Builder onItemSwipeListener(Callback.OnSwipeListener listener) {
            onSwipeListener = listener;
            return this;
        }

        /**
         * The values are copied into final fields, so later setter calls on this Builder do not
         * change a helper that is already built.
         */
        public RecyclerItemTouchHelper build() {
            return new RecyclerItemTouchHelper(this);
        }
    }
}
