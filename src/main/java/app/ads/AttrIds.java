/*
 * Holds fourteen fixed integer constants in one public static array for other code to read.
 */
package app.ads;

public final class AttrIds {
  public static final int[] attrs = {2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893,
          2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900};
}
