package y.H.A;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of label placements in GraphML, each with its byte value; every byte value is also known by its decimal
 * text, so values without a name are read back too.
 */
public class j {
  /** Label positions ("modelPosition"): the positions of the node label model y.I.TA by compass names. */
  public static final Map į = map(new String[] {"c", "n", "ne", "e", "se", "s", "sw", "w", "nw", "tl", "tr", "bl",
      "br", "b", "r", "l", "center", "t", "top"});
  /** Label models ("modelName") of edge labels by their numbers. */
  public static final Map İ = map(new String[] {"two_pos", "centered", "six_pos", "three_center", "free",
      "side_slider", "center_slider"});
  /** Preferred placements of edge labels ("preferredPlacement"). */
  public static final Map ĭ = map(new String[] {"anywhere", "at_source", "at_target", "source_or_target",
      "at_center"});

  private static Map map(String[] names) {
    Map m = new HashMap();
    // Every byte first gets its decimal text, so both "0" and the first name read as 0; in į "top"
    // reads as 18.
    for (int i = -128; i < 128; i++) {
      m.put(String.valueOf(i), Byte.valueOf((byte) i));
    }
    for (int i = 0; i < names.length; i++) {
      m.put(names[i], Byte.valueOf((byte) i));
    }
    return m;
  }

  /** The name written for the byte value in the map. */
  public static String name(Map map, byte value) {
    String best = String.valueOf(value);
    for (Object o : map.entrySet()) {
      Map.Entry en = (Map.Entry) o;
      // Keys starting with a digit or '-' are skipped, so a named value writes its name and an
      // unnamed one its decimal text, e.g. 20 in İ gives "20".
      if (((Byte) en.getValue()).byteValue() == value && !Character.isDigit(((String) en.getKey()).charAt(0))
          && ((String) en.getKey()).charAt(0) != '-') {
        best = (String) en.getKey();
      }
    }
    return best;
  }
}
