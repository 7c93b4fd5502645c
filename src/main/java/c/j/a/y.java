package c.j.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.Objects;

public abstract class y {
  /**
   * Returns null when no bounds-only pass, no preferred config and no data.p are needed, so
   * callers must accept a null options object.
   */
  public static BitmapFactory.Options d(w data) {
    boolean justBounds = data.a();
    boolean hasConfig = data.q != null;
    BitmapFactory.Options options = null;
    if (justBounds || hasConfig || data.p) {
      options = new BitmapFactory.Options();
      options.inJustDecodeBounds = justBounds;
      // Both legacy flags follow data.p together.
      options.inInputShareable =data.p;
      options.inPurgeable = data.p;
      if (hasConfig) {
        options.inPreferredConfig = data.q;
      }
    }
    return options;
  }

  /**
   * Picks a power-free integer sample size from the requested size. For example, 4000x3000 into
   * 1000x1000 gives ratios 4 and 3, so 3 by default or 4 when data.j is set.
   */
  public static void a(int reqWidth, int reqHeight,
      int srcWidth, int srcHeight, BitmapFactory.Options options, w data) {
    int sampleSize = 1;

    // Sample size stays 1 unless the source is larger than the request in some dimension.
    if (srcHeight > reqHeight || srcWidth > reqWidth) {
      // A zero height means only width is constrained.
      if (reqHeight == 0) {
        sampleSize = (int) Math.floor((float) srcWidth / (float) reqWidth);
      } else if (reqWidth != 0) {

        // Calculate ratios of height and width to requested height and width
        final int heightRatio = (int) Math.floor((float) srcHeight / (float) reqHeight);
        final int widthRatio = (int) Math.floor((float) srcWidth / (float) reqWidth);

        // Take the larger ratio when data.j is set, otherwise the smaller one.
        sampleSize = data.j ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio);
      } else {
        // Here reqWidth is zero, so only height is constrained.
        sampleSize = (int) Math.floor((float) srcHeight / (float) reqHeight);
      }
    }

    options.inSampleSize = sampleSize;
    // Clears the bounds-only flag so the same options can be reused for the real decode.
    options.inJustDecodeBounds = false;
  }


  /**
   * Expects options that already went through a bounds pass, since outWidth and outHeight are
   * read.
   */
  public static void b(int reqWidth, int reqHeight, BitmapFactory.Options bounds, w data) {
    a(reqWidth, reqHeight, bounds.outWidth, bounds.outHeight, bounds, data);
  }

  public abstract boolean c(w data);

  public abstract y.a_2 f(w data, int networkPolicy) throws IOException;

  /**
   * Zero unless a subclass overrides it.
   */
  public int e() {
    return 0;
  }

  /**
   * Subclasses return true to allow a retry; the default never retries.
   */
  public boolean g(boolean airplaneMode, NetworkInfo info) {
    return false;
  }

  public boolean h() {
    return false;
  }

  public static final class a_2 {
    public final Bitmap b;
    public final k.z c_4;
    public final t.d_2 a;
    public final int d;

    public a_2(k.z source, t.d_2 loadedFrom) {
      this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
    }

    public a_2(Bitmap bitmap, k.z source, t.d_2 loadedFrom, int exifOrientation) {
      // Exactly one of bitmap or source must be non-null, otherwise construction fails.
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
