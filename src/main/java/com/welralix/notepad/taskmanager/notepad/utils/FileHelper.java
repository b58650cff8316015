package com.welralix.notepad.taskmanager.notepad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
    /**
     * Overwrites dst if it exists. Both streams are closed even when a read or write throws.
     */
    public static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which also fails this test.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Returns true only when the folder was missing and mkdirs created it. An existing folder
     * gives false, so false does not always mean failure.
     */
    public static boolean createNewFolder(String path) {
        File folderMapImage = new File(path);
        Log.e("CREATE_NEW_FILE", path);
        if (!folderMapImage.exists()) {
            return folderMapImage.mkdirs();
        }
        return false;
    }

    public static Uri getUri(Context mContext, File file){
        // The authority is the package name plus this suffix. It must match the authority the
        // provider is registered with, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(mContext, mContext
                .getApplicationContext()
                .getPackageName() + ".my.package.name.provider", file);
    }

    /**
     * A file that cannot be opened or written throws, so the caller does not show an image that
     * was never saved. The stream is closed either way.
     */
    public static void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 85 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
        }
    }
}
