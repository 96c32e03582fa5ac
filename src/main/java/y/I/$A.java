package y.I;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Configurable edge realizer: the path, its painting, the bend painting and the hit test come from a named
 * configuration registered with the global factory; missing parts fall back to the plain polyline behaviour.
 */
public class $A extends y_2 {

  /** Path calculator. */
  public interface E {
    /** The path to show, computed from the polyline path. */
    GeneralPath ā(y_2 r, GeneralPath polyline);
  }

  /** Path painter. */
  public interface H {
    /** Paints the path. */
    void ā(y_2 r, Graphics2D g, GeneralPath path);
  }

  /** Bend painter. */
  public interface G {
    /** Paints the bends. */
    void ā(y_2 r, Graphics2D g);
  }

  /** Hit test. */
  public interface K {
    /** Whether (x, y) lies on the edge. */
    boolean ā(y_2 r, double x, double y);
  }

  /** Factory of named configurations. */
  public static class N {
    /**
     * Configuration name to a map from interface Class to its implementation.
     */
    final Map configs = new HashMap();

    /** The registered configuration names. */
    public Set ā() {
      return Collections.unmodifiableSet(configs.keySet());
    }

    /** A new, empty configuration map. */
    public Map ă() {
      return new HashMap();
    }

    /** Registers (or replaces) a configuration; the map is copied. */
    public void ā(String name, Map map) {
      // The copy keeps later changes to the caller's map out of the registered configuration.
      configs.put(name, new HashMap(map));
    }

    /** The implementation of the interface in the configuration, or null. */
    public Object ā(String name, Class c) {
      Map m = (Map) configs.get(name);
      return m == null ? null : m.get(c);
    }
  }

  /**
   * One factory shared by all realizers, so configuration names are global.
   */
  private static final N FACTORY = new N();

  String configuration;
  final Map styleProperties = new HashMap();

  /** Creates a realizer without configuration. */
  public $A() {
  }

  /** Creates a realizer with the path, arrows, line and labels of the given one (and its configuration). */
  public $A(y_2 r) {
    super(r);
    // The style map is new, but its values are the same objects as in the source.
    if (r instanceof $A) {
      configuration = (($A) r).configuration;
      styleProperties.putAll((($A) r).styleProperties);
    }
  }

  /** Returns a copy of this realizer. */
  public y_2 createCopy() {
    return new $A(this);
  }

  /** The global configuration factory. */
  public static N getFactory() {
    return FACTORY;
  }

  /** The configuration name, or null. */
  public String getConfiguration() { return configuration; }
  /** Sets the configuration name. */
  public void setConfiguration(String c) { configuration = c; }

  /** The style properties by key (the live map). */
  public Map getStyleProperties() { return styleProperties; }

  /** A style property, or null. */
  public Object getStyleProperty(String key) { return styleProperties.get(key); }
  /** Sets a style property. */
  public void setStyleProperty(String key, Object value) { styleProperties.put(key, value); }
  /** Removes a style property. */
  public void removeStyleProperty(String key) { styleProperties.remove(key); }

  private Object part(Class c) {
    // Without a configuration, or with an unknown name, every part is null and plain behaviour
    // applies.
    return configuration == null ? null : FACTORY.ā(configuration, c);
  }

  /** The path, through the configuration's path calculator. */
  public GeneralPath getPath() {
    E e = (E) part(E.class);
    // The calculator receives the plain polyline path.
    return e != null ? e.ā(this, super.getPath()) : super.getPath();
  }

  /** The configuration's hit test. */
  public boolean contains(double x, double y) {
    K k = (K) part(K.class);
    return k != null ? k.ā(this, x, y) : super.contains(x, y);
  }

  /** Paints through the configuration's painters when it has a path painter. */
  public void paint(Graphics2D g) {
    H h = (H) part(H.class);
    // Without a path painter, or when not visible, all painting is left to the plain realizer. The
    // bend painter is then not used either.
    if (h == null || !visible) {
      super.paint(g);
      return;
    }
    // The order is path, then labels, then bends, so bends end up on top.
    h.ā(this, g, getPath());
    for (int i = 0; i < labelCount(); i++) {
      getLabel(i).paint(g);
    }
    G b = (G) part(G.class);
    if (b != null) {
      b.ā(this, g);
    }
  }
}
