package com.jallania.common.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Decodes images scaled down to a size limit.
 */
public class ImageUtil {

    /**
     * Decodes the file at path, or data when path is null, so that its longer side is at most
     * maxSize (keepRatio scales both sides alike; otherwise each side is capped on its own), then
     * turns it by rotation degrees. Null when nothing can be decoded.
     */
    public static Bitmap getResizedImage(String path, byte[] data, int maxSize, boolean keepRatio, int rotation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, data, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(path, data, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleX = Math.min(1f, (float) maxSize / width);
        float scaleY = Math.min(1f, (float) maxSize / height);
        if (keepRatio) {
            scaleX = scaleY = Math.min(scaleX, scaleY);
        }
        if (scaleX == 1f && scaleY == 1f && rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private static Bitmap decode(String path, byte[] data, BitmapFactory.Options options) {
        if (path != null) {
            return BitmapFactory.decodeFile(path, options);
        }
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
