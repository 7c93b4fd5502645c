// Stand-in for budiyev code-scanner: CodeScanner, whose "camera" is an image file named by the
// system property codescanner.frame, decoded with ZXing; no frame or no code, no callback.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public final class CodeScanner {

    private volatile DecodeCallback decodeCallback;

    /**
     * Context and view are ignored, and no camera is opened, unlike the real scanner.
     */
    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    /**
     * Decodes the frame file, if any, and hands the result to the decode callback on the calling
     * thread (the real scanner calls from its decoder thread; callers post to the UI either way).
     */
    public void startPreview() {
        String frame = System.getProperty("codescanner.frame");
        DecodeCallback callback = decodeCallback;
        if (frame == null || callback == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(frame);
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return;
        }
        callback.onDecoded(result);
    }

    /** Nothing is held open, so there is nothing to free. */
    public void releaseResources() {
    }
}
