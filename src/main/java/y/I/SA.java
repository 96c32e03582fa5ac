package y.I;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Configurable node realizer: painting, hit tests, size constraints and the other parts of its behaviour come
 * from a named configuration registered with the global factory; a configuration that lacks a part falls back to
 * the behaviour of a plain rectangle realizer. Style properties hold per-node values for the configuration.
 */
public class SA extends MA {

  /** Painter. */
  public interface L {
    /** Paints the node. */
    void Ă(MA r, Graphics2D g);

    /** Paints the node quickly, with less detail. */
    void ā(MA r, Graphics2D g);
  }

  /** Hit test. */
  public interface K {
    /** Whether (x, y) lies inside the node. */
    boolean ā(MA r, double x, double y);
  }

  /** Mouse input provider: the editing handle for a press on the node. */
  public interface M {
    /** The handle for a press at (x, y) in the view with the given hit, or null. */
    x ā(MA r, U view, double x, double y, JC hit);
  }

  /** Minimal bounds. */
  public interface F {
    /** The smallest bounds the node may shrink to. */
    Rectangle2D ķ(MA r);
  }

  /** Size constraint. */
  public interface E {
    /** The minimum size of the node. */
    y.J.J Ĩ(MA r);
  }

  /** Bounds-changed handler. */
  public interface N {
    /** Called after the bounds of the node changed. */
    void Ŋ(MA r);
  }

  /** Intersection test. */
  public interface O {
    /** Where the segment crosses the node's outline; stores the point and returns whether there is one. */
    boolean ā(MA r, double x1, double y1, double x2, double y2, Point2D p);
  }

  /** Factory of named configurations: maps from the interfaces above to their implementations. */
  public static class P {
    /**
     * Maps a configuration name to a map from interface class to implementation.
     */
    final Map configs = new HashMap();

    /** The registered configuration names. */
    public Set ă() {
      // Read-only view of the live key set; it shows later registrations and removals.
      return Collections.unmodifiableSet(configs.keySet());
    }

    /** A new, empty configuration map. */
    public Map Ă() {
      return new HashMap();
    }

    /** Registers (or replaces) a configuration; the map is copied. */
    public void ā(String name, Map map) {
      // Because the map is copied, later changes to the caller's map do not reach the registered
      // configuration. The implementations inside are shared.
      configs.put(name, new HashMap(map));
    }

    /** Removes a configuration. */
    public void Ă(String name) {
      configs.remove(name);
    }

    /** The implementation of the interface in the configuration, or null. */
    public Object ā(String name, Class c) {
      Map m = (Map) configs.get(name);
      // An unknown name gives null, just like a missing part, so the realizer falls back to
      // rectangle behaviour.
      return m == null ? null : m.get(c);
    }
  }

  /**
   * Global and shared by every SA, so a registration affects all of them.
   */
  private static final P FACTORY = new P();

  String configuration;
  final Map styleProperties = new HashMap();

  /** Creates a realizer without configuration. */
  public SA() {
  }

  /** Creates a realizer with the bounds, colours, labels and ports of the given one (and its configuration). */
  public SA(MA r) {
    super(r);
    // Only another SA passes on a configuration and style properties. The style map is copied
    // entry by entry, so the values themselves are shared.
    if (r instanceof SA) {
      configuration = ((SA) r).configuration;
      styleProperties.putAll(((SA) r).styleProperties);
    }
  }

  /** Returns a copy of this realizer. */
  public MA createCopy() {
    return new SA(this);
  }

  /** The global configuration factory. */
  public static P getFactory() {
    return FACTORY;
  }

  /** The configuration factory this realizer reads from. */
  P factory() {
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

  /** The implementation of the interface in the configuration, or null. */
  Object part(Class c) {
    // Looked up on every call, so re-registering or removing a configuration changes existing
    // realizers at once.
    return configuration == null ? null : factory().ā(configuration, c);
  }

  /** Paints the node through the configuration's painter. */
  protected void paintNode(Graphics2D g) {
    // Only the detailed painter method Ă is used here.
    L l = (L) part(L.class);
    if (l != null) {
      l.Ă(this, g);
    } else {
      super.paintNode(g);
    }
  }

  /** The configuration's hit test. */
  public boolean contains(double px, double py) {
    K k = (K) part(K.class);
    return k != null ? k.ā(this, px, py) : super.contains(px, py);
  }

  /** The configuration's intersection test. */
  public boolean findIntersection(double x1, double y1, double x2, double y2, Point2D p) {
    O o = (O) part(O.class);
    return o != null ? o.ā(this, x1, y1, x2, y2, p) : super.findIntersection(x1, y1, x2, y2, p);
  }

  void boundsChanged(double dx, double dy) {
    // The handler runs after the superclass has processed the change, so it sees the new bounds.
    super.boundsChanged(dx, dy);
    N n = (N) part(N.class);
    if (n != null) {
      n.Ŋ(this);
    }
  }
}
