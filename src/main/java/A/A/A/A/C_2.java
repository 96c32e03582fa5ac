package A.A.A.A;

import java.awt.Color;

/** Color sets for the tool modules. */
final class C_2 {

  private C_2() {
  }

  /**
   * The given number of well distinguishable colors: hues step by the golden angle, and
   * saturation and brightness alternate between rounds.
   */
  static Color[] ā(int count) {
    Color[] colors = new Color[count];
    for (int i = 0; i < count; i++) {
      // Stepping by 0.618034 of a turn keeps neighbouring hues far apart. For example, i = 2 gives
      // 1.236 % 1 = 0.236 and i = 3 gives 0.854.
      float hue = (i * 0.618034f) % 1f;
      // Saturation alternates between even and odd indexes, and every third color is darker, so
      // two colors of similar hue still differ.
      colors[i] = Color.getHSBColor(hue, i % 2 == 0 ? 0.6f : 0.85f, i % 3 == 2 ? 0.75f : 0.95f);
    }
    return colors;
  }

  /**
   * The given number of colors from the first to the last (both included), interpolated between
   * the red, green, blue and alpha values or, if hsb is set, between hue, saturation and
   * brightness.
   */
  static Color[] ā(Color from, Color to, int count, boolean hsb) {
    Color[] colors = new Color[count];
    float[] a = Color.RGBtoHSB(from.getRed(), from.getGreen(), from.getBlue(), null);
    float[] b = Color.RGBtoHSB(to.getRed(), to.getGreen(), to.getBlue(), null);
    for (int i = 0; i < count; i++) {
      // t runs from 0 to 1 inclusive; count 3 gives 0, 0.5 and 1. A single color is the start
      // color. Counting by count - 1 keeps that case from dividing by zero.
      float t = count == 1 ? 0 : i / (float) (count - 1);
      colors[i] = hsb
          ? Color.getHSBColor(a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t, a[2] + (b[2] - a[2]) * t)
          : new Color(mix(from.getRed(), to.getRed(), t), mix(from.getGreen(), to.getGreen(), t),
              mix(from.getBlue(), to.getBlue(), t), mix(from.getAlpha(), to.getAlpha(), t));
    }
    return colors;
  }

  private static int mix(int a, int b, float t) {
    // Rounds to the nearest value: mix(0, 255, 0.5) is round(127.5) = 128.
    return Math.round(a + (b - a) * t);
  }
}
