package com.raltano.visearch.android.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * An image to upload: decoded, scaled down so that its longer side fits the resize settings, and
 * compressed to JPEG. A box set in the original image's coordinates is scaled with it.
 */
public class Image {

    /** Longest side and JPEG quality of the uploaded image. */
    public enum ResizeSettings {
        STANDARD(512, 75),
        HIGH(1024, 90);

        final int maxSide;
        final int quality;

        ResizeSettings(int maxSide, int quality) {
            this.maxSide = maxSide;
            this.quality = quality;
        }

        /** Widest the image may be: the limit of its longer side. */
        public int getMaxWidth() {
            return maxSide;
        }

        /** Highest the image may be: the limit of its longer side. */
        public int getMaxHeight() {
            return maxSide;
        }
    }

    private final byte[] byteArray;
    private final float scaleFactor;
    private Box box;

    public Image(byte[] data, ResizeSettings settings) {
        Bitmap original = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (original == null) {
            byteArray = data;
            scaleFactor = 1F;
            return;
        }
        int longer = Math.max(original.getWidth(), original.getHeight());
        float factor = longer > settings.maxSide ? settings.maxSide / (float) longer : 1F;
        Bitmap scaled = factor < 1F
                ? Bitmap.createScaledBitmap(original, Math.round(original.getWidth() * factor),
                        Math.round(original.getHeight() * factor), true)
                : original;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, settings.quality, out);
        byteArray = out.toByteArray();
        scaleFactor = factor;
    }

    /** Sets the box to search in, in the coordinates of the original image. */
    public void setBox(int left, int top, int right, int bottom) {
        box = new Box((int) (left * scaleFactor), (int) (top * scaleFactor),
                (int) (right * scaleFactor), (int) (bottom * scaleFactor));
    }

    public Box getBox() {
        return box;
    }

    public byte[] getByteArray() {
        return byteArray;
    }

    /** Size of the uploaded image over that of the original (1 when it was not scaled). */
    public float getScaleFactor() {
        return scaleFactor;
    }
}
