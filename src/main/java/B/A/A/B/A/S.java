package B.A.A.B.A;

import java.awt.Color;

import y.I.MA;
import y.I.uA;
import y.I.y_2;

/**
 * The targets of the properties mapper: the visual properties of nodes and edges that mappings set.
 */
public class S {
  /** Node and edge targets: element type, name, value class. */
  static final Object[][] TARGETS = {
      {y.A.W.class, "template", MA.class}, {y.A.W.class, "labelText", String.class},
      {y.A.W.class, "labelColor", Color.class}, {y.A.W.class, "fillColor", Color.class},
      {y.A.W.class, "lineColor", Color.class}, {y.A.W.class, "lineType", uA.class},
      {y.A.W.class, "shape", String.class}, {y.A.W.class, "width", Double.class},
      {y.A.W.class, "height", Double.class}, {y.A.W.class, "size", Double.class},
      {y.A.J.class, "template", y_2.class}, {y.A.J.class, "labelText", String.class},
      {y.A.J.class, "labelColor", Color.class}, {y.A.J.class, "lineColor", Color.class},
      {y.A.J.class, "lineType", uA.class}, {y.A.J.class, "sourceArrow", y.I.F.class},
      {y.A.J.class, "targetArrow", y.I.F.class}};

  /** Hints of a target: the label index (Integer) and whether the node fits its label (Boolean). */
  public static class E extends B.A.A.__.R {
    public E() {
      super(null);
    }
  }

  /** The target of the element type with the name and a copy of the hints, or null for an unknown name. */
  public R Ă(Class<?> type, String name, B.A.A.__.O hints) {
    // Names such as "labelText" exist for both nodes and edges, so a match needs both the element
    // type and the name.
    for (Object[] t : TARGETS) {
      if (t[0].equals(type) && t[1].equals(name)) {
        E copy = new E();
        // Only the label targets carry hints. Every other target, and every target asked for with
        // null hints, gets an empty E, so ā() of a built target is never null.
        if (hints != null && ā(name)) {
          copy.ă(Integer.class, hints.ā(Integer.class));
          copy.ă(Boolean.class, hints.ā(Boolean.class));
        }
        return new Target(type, name, (Class<?>) t[2], copy);
      }
    }
    // Also reached for a name the element type does not have, e.g. "fillColor" or "shape" for an
    // edge.
    return null;
  }

  /** Whether the target takes the label index and fit hints (the label targets). */
  public boolean ā(String name) {
    return "labelText".equals(name) || "labelColor".equals(name);
  }

  /** Puts the target prototypes into the configuration tree where the mapper looks for them. */
  public static void register() {
    for (Object[] t : TARGETS) {
      B.A.A.V.W group = B.A.A.V.NodeTree.getInstance().getOrCreate(
          "yEd/propertiesmapper/application-yfiles/targets/" + ((Class<?>) t[0]).getCanonicalName());
      // An entry that is already in the group is kept, so calling register again adds nothing
      // twice.
      if (!group.ă((String) t[1])) {
        // Prototypes are built without hints, so they carry an empty E.
        group.Ă(new B.A.A.V.T((String) t[1], R.class, new S().Ă((Class<?>) t[0], (String) t[1], null)));
      }
    }
  }

  /** A target; equal to the targets of the same element type and name. */
  static final class Target implements R {
    private final Class<?> type;
    private final String name;
    private final Class<?> valueClass;
    private final E hints;

    Target(Class<?> type, String name, Class<?> valueClass, E hints) {
      this.type = type;
      this.name = name;
      this.valueClass = valueClass;
      this.hints = hints;
    }

    public String Ă() {
      return name;
    }

    public Class<?> Ą() {
      return valueClass;
    }

    public Class<?> ă() {
      return type;
    }

    public B.A.A.__.O.A_2 ā() {
      return hints;
    }

    /**
     * The value class and hints are ignored, so two label targets that differ only in label index
     * are equal.
     */
    public boolean equals(Object o) {
      return o instanceof Target && ((Target) o).type.equals(type) && ((Target) o).name.equals(name);
    }

    public int hashCode() {
      // Uses the same two fields as equals, so equal targets hash alike.
      return type.hashCode() * 31 + name.hashCode();
    }
  }
}
