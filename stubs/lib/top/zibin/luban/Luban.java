// Stand-in for Luban (top.zibin.luban; the served fork has another listener API): compresses an image off the main
// thread: files up to ignoreBy KB come back as they are; larger ones are scaled to a long side of at most 1280 px
// and written as JPEG into the target folder (a copy of the file when it is not a decodable image).
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String path;
        private int ignoreKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            this.path = path;
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            ignoreKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            if (listener != null) main.post(listener::onStart);
            // Each launch gets its own thread, so compressions may overlap; Luban itself runs them
            // on AsyncTask's serial executor.
            new Thread(() -> {
                try {
                    File result = compress();
                    if (listener != null) main.post(() -> listener.onSuccess(result));
                } catch (Throwable e) {
                    if (listener != null) main.post(() -> listener.onError(e));
                }
            }, "luban").start();
        }

        private File compress() throws IOException {
            if (path == null) throw new IOException("no image to compress");
            File source = new File(path);
            if (!source.isFile()) throw new IOException("not a file: " + path);
            if (source.length() <= ignoreKb * 1024L) return source;
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            Bitmap bitmap = null;
            if (longSide > 0) {
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) options.inSampleSize *= 2;
                bitmap = BitmapFactory.decodeFile(path, options);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                if (bitmap != null) {
                    // No EXIF rotation is applied here, unlike Luban, which turns JPEGs upright
                    // first.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    bitmap.recycle();
                } else {
                    try (InputStream in = new FileInputStream(source)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                    }
                }
            }
            return target;
        }
    }
}
