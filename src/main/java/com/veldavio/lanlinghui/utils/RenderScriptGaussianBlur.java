package com.veldavio.lanlinghui.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps. Three box-blur passes approximate a Gaussian blur in plain Java, so it runs
 * wherever RenderScript's native code does not.
 */
public class RenderScriptGaussianBlur {

    public RenderScriptGaussianBlur(Context context) {
    }

    /** A blurred copy of the bitmap; radius is in pixels (1–25). */
    public Bitmap blur(float radius, Bitmap source) {
        int r = Math.max(1, Math.min(25, Math.round(radius)));
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, r, 1, w);
            boxBlur(buffer, pixels, h, w, r, w, 1);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each line of length len (pixels step apart; lines lineStep apart) over ±r. */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
