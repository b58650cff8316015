package com.welralix.notepad.taskmanager.notepad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

public class ImagePicker {
    public static Intent getPickImageIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Returns the picked image's Uri, or null when the pick was not RESULT_OK.
     */
    public static Uri getImageFromResult(Context context, int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK ? data.getData() : null;
    }

    /**
     * Decodes the image at uri (a file or content URI) through the ContentResolver. The sample
     * size doubles while halving would still leave either side at least the screen's, so the
     * bitmap comes out under twice the screen's width and height. For example, a 4000 x 3000
     * image on a 1080 x 1920 screen is decoded at 1/2, as 2000 x 1500. Returns null when the
     * image cannot be read.
     */
    public static Bitmap getImageResized(Context context, Uri uri) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeBitmap(context, uri, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= metrics.widthPixels
                || options.outHeight / (options.inSampleSize * 2) >= metrics.heightPixels) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decodeBitmap(context, uri, options);
    }

    private static Bitmap decodeBitmap(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
