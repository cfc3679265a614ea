// Stand-in for Tencent UGCKit's PublishBitmapUtils: the app's file root and JPEG saving.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PublishBitmapUtils {

    /** The app's external files dir, else its internal one. */
    public static String getFileRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** Saves the bitmap as a JPEG under the file root; null when there is none or it cannot be written. */
    public static File saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getFileRoot(context), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
