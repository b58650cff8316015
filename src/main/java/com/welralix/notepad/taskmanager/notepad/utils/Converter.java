package com.welralix.notepad.taskmanager.notepad.utils;

import android.content.Context;
import android.content.res.TypedArray;

import com.welralix.notepad.taskmanager.notepad.R;

public class Converter {
    /**
     * Rounds to the nearest pixel. For example, 50 dp at density 2.0 gives 100.
     */
    public static int getPixelFromDp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the id of the colour resource in R.array.list_color_todo whose value is color, or
     * the first entry's id when none matches.
     */
    public static int getResIdColorFromColor(Context context, int color) {
        TypedArray colors = context.getResources().obtainTypedArray(R.array.list_color_todo);
        int resId = colors.getResourceId(0, 0);
        for (int i = 0; i < colors.length(); i++) {
            if (colors.getColor(i, 0) == color) {
                resId = colors.getResourceId(i, 0);
                break;
            }
        }
        colors.recycle();
        return resId;
    }
}
