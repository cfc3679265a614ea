// Stand-in for android-gif-drawable (pl.droidsonroids.gif; the served one needs its native decoder, which can't load
// on this JVM): shows a GIF resource's first frame as a plain bitmap drawable.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) throw new IOException("cannot decode resource " + id);
        return bitmap;
    }
}
