package net.duohuo.core.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtil {

    /**
     * A copy of the bitmap scaled to width x height.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
