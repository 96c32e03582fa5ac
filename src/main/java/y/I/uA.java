package y.I;

import java.awt.BasicStroke;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/** A line type: a stroke of a width (1 to 5) and a style (0 solid, 1 dashed, 2 dotted, 3 dash-dotted). */
public class uA extends BasicStroke {

  private static final Map CACHE = new HashMap();

  /** Solid, width 1. */
  public static final uA ċ = ā(1, (byte) 0);
  /** Dashed, width 1. */
  public static final uA Ē = ā(1, (byte) 1);
  /** Dotted, width 1. */
  public static final uA ė = ā(1, (byte) 2);
  /** Dash-dotted, width 1. */
  public static final uA Ă = ā(1, (byte) 3);

  private final byte style;

  private uA(int width, byte style) {
    super(width, CAP_BUTT, JOIN_MITER, 10, dashes(width, style), 0);
    this.style = style;
  }

  private static float[] dashes(int w, byte style) {
    switch (style) {
      case 1:
        // Dash lengths scale with the width: width 2 dashed gives 8 on, 4 off.
        return new float[] {4 * w, 2 * w};
      case 2:
        return new float[] {w, w};
      case 3:
        return new float[] {4 * w, w, w, w};
      default:
        return null;
    }
  }

  /** The line type of the width and style, shared by all callers. */
  public static synchronized uA ā(int width, byte style) {
    // The key is unique while style stays below 16: width 2, dotted gives 34. Being synchronized,
    // concurrent callers get the same instance per key.
    Integer key = width * 16 + style;
    uA t = (uA) CACHE.get(key);
    if (t == null) {
      CACHE.put(key, t = new uA(width, style));
    }
    return t;
  }

  /** The style of this line type. */
  public byte Ă() {
    return style;
  }

  /** All predefined line types: widths 1 to 5 in each style. */
  public static Vector ā() {
    Vector v = new Vector();
    for (byte s = 0; s < 4; s++) {
      for (int w = 1; w <= 5; w++) {
        v.add(ā(w, s));
      }
    }
    return v;
  }
}
