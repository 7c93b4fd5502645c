/*
 * Provides the bitmap-decoding helpers and the result type for subclasses that act on Picasso
 * Request objects. d builds BitmapFactory options from a request. b and a turn the bounds decoded
 * with those options into an inSampleSize and switch full decoding back on. Subclasses implement c
 * to test a Request and f to produce an a_2 result; e, g and h default to 0, false and false.
 */
package c.j.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.io.IOException;
import java.util.Objects;

import okio.Source;

public abstract class y {
  /**
   * Returns null when the request has no target size, no config and no purgeable flag, so callers
   * must handle null options.
   */
  public static BitmapFactory.Options d(Request data) {
    boolean justBounds = data.hasSize();
    boolean hasConfig = data.config != null;
    BitmapFactory.Options options = null;
    if (justBounds || hasConfig || data.purgeable) {
      options = new BitmapFactory.Options();
      // A sized request first decodes bounds only; a must run afterwards to clear this flag before
      // the real decode.
      options.inJustDecodeBounds = justBounds;
      options.inInputShareable =data.purgeable;
      options.inPurgeable = data.purgeable;
      if (hasConfig) {
        options.inPreferredConfig = data.config;
      }
    }
    return options;
  }

  public static void a(int reqWidth, int reqHeight,
      int srcWidth, int srcHeight, BitmapFactory.Options options, Request data) {
    int sampleSize = 1;

    // The sample size stays 1 when the source fits the request on both axes.
    if (srcHeight > reqHeight || srcWidth > reqWidth) {
      // A zero requested height means only width constrains the result, e.g. a 1000-wide source
      // with 300 requested gives floor(3.33) = 3.
      if (reqHeight == 0) {
        sampleSize = (int) Math.floor((float) srcWidth / (float) reqWidth);
      } else if (reqWidth != 0) {

        // Calculate ratios of height and width to requested height and width
        final int heightRatio = (int) Math.floor((float) srcHeight / (float) reqHeight);
        final int widthRatio = (int) Math.floor((float) srcWidth / (float) reqWidth);

        // Take the larger ratio when data.j is set, otherwise the smaller one.
        sampleSize = data.centerInside ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio);
      } else {
        sampleSize = (int) Math.floor((float) srcHeight / (float) reqHeight);
      }
    }

    // The sample size is written into the same options object that held the bounds, so it can be
    // reused directly for the full decode.
    options.inSampleSize = sampleSize;
    options.inJustDecodeBounds = false;
  }


  public static void b(int reqWidth, int reqHeight, BitmapFactory.Options bounds, Request data) {
    // Takes the source dimensions from outWidth and outHeight, which are filled in by a
    // bounds-only decode with these options.
    a(reqWidth, reqHeight, bounds.outWidth, bounds.outHeight, bounds, data);
  }

  public abstract boolean c(Request data);

  public abstract y.a_2 f(Request data, int networkPolicy) throws IOException;

  public int e() {
    return 0;
  }

  public boolean g(boolean airplaneMode, NetworkInfo info) {
    return false;
  }

  public boolean h() {
    return false;
  }

  public static final class a_2 {
    public final Bitmap b;
    public final Source c_4;
    public final Picasso.LoadedFrom a;
    public final int d;

    public a_2(Source source, Picasso.LoadedFrom loadedFrom) {
      // This constructor always supplies a source and orientation 0, leaving the bitmap null.
      this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
    }

    public a_2(Bitmap bitmap, Source source, Picasso.LoadedFrom loadedFrom, int exifOrientation) {
      // Exactly one of bitmap and source must be non-null; passing both or neither throws
      // AssertionError.
      if ((bitmap != null) == (source != null)) {
        throw new AssertionError();
      }
      this.b = bitmap;
      this.c_4 = source;
      this.a = Objects.requireNonNull(loadedFrom, "loadedFrom == null");
      this.d = exifOrientation;
    }
  }
}
