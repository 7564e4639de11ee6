package com.sytanex.app2.util;

import android.content.Context;
import android.graphics.Bitmap;

import javax.inject.Inject;

/**
 * Plain Java blur: the image is shrunk, then box-blurred three times each way, which is close to
 * a Gaussian blur. Safe to call off the UI thread.
 */
public class ImageBlurUtil {

    private static final int SCALE = 4;
    private static final int RADIUS = 4;

    @Inject
    public ImageBlurUtil() {
    }

    /**
     * Returns a new, smaller (1/SCALE) bitmap; an ImageView scales it back up, which blurs it
     * further. The source is left untouched.
     */
    public Bitmap blurBitmap(Context context, Bitmap source) {
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, w, h, 1, w);
            boxBlur(pixels, h, w, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages every pixel with its RADIUS neighbours on each side along a line. There are lines
     * of length len; step separates neighbours in a line and lineStep separates lines.
     */
    private static void boxBlur(int[] pixels, int len, int lines, int step, int lineStep) {
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++, n++) {
                    int c = pixels[base + k * step];
                    a += c >>> 24;
                    r += c >> 16 & 0xff;
                    g += c >> 8 & 0xff;
                    b += c & 0xff;
                }
                out[i] = a / n << 24 | r / n << 16 | g / n << 8 | b / n;
            }
            for (int i = 0; i < len; i++) {
                pixels[base + i * step] = out[i];
            }
        }
    }
}
