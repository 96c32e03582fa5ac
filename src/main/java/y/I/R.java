package y.I;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Proxy node realizer: holds several realizers and shows one of them, the delegate. Bounds set on the proxy are
 * passed to the delegate; painting and hit tests are the delegate's.
 */
public class R extends MA {

  final List realizers = new ArrayList();
  MA delegate;

  /** Creates an empty proxy. */
  public R() {
  }

  /** Creates a copy of the proxy with copies of its realizers; the delegate's copy becomes the delegate. */
  public R(R r) {
    super(r);
    for (int i = 0; i < r.realizers.size(); i++) {
      MA c = ((MA) r.realizers.get(i)).createCopy();
      addRealizer(c);
      if (r.realizers.get(i) == r.delegate) {
        setRealizerDelegate(c);
      }
    }
  }

  /** Returns a copy of this proxy. */
  public MA createCopy() {
    return new R(this);
  }

  /** Adds a realizer; the first one added becomes the delegate. */
  public void addRealizer(MA r) {
    realizers.add(r);
    if (delegate == null) {
      setRealizerDelegate(r);
    }
  }

  /** Replaces the realizer at the index (appends at the end index); a replaced delegate is replaced too. */
  public void setRealizer(int i, MA r) {
    if (i == realizers.size()) {
      realizers.add(r);
    } else if (realizers.set(i, r) == delegate) {
      setRealizerDelegate(r);
    }
    r.bind(graph, node);
  }

  /** The realizer at the index. */
  public MA getRealizer(int i) {
    return (MA) realizers.get(i);
  }

  /** Number of realizers. */
  public int realizerCount() {
    return realizers.size();
  }

  /** The realizer that is shown. */
  public MA getRealizerDelegate() {
    return delegate;
  }

  /** Makes the realizer the one that is shown; the proxy takes over its bounds. */
  public void setRealizerDelegate(MA r) {
    delegate = r;
    if (r != null) {
      r.bind(graph, node);
      x = r.x; y = r.y; width = r.width; height = r.height;
    }
  }

  void bind(fA g, y.A.W v) {
    super.bind(g, v);
    for (int i = 0; i < realizers.size(); i++) {
      ((MA) realizers.get(i)).bind(g, v);
    }
  }

  void boundsChanged(double dx, double dy) {
    if (delegate != null) {
      delegate.setFrame(x, y, width, height);
    }
    super.boundsChanged(dx, dy);
  }

  /** The delegate's hit test. */
  public boolean contains(double px, double py) {
    return delegate == null ? super.contains(px, py) : delegate.contains(px, py);
  }

  /** Paints the delegate (with this proxy's selection state). */
  public void paint(Graphics2D g) {
    if (delegate == null) {
      super.paint(g);
    } else if (visible) {
      delegate.selected = selected;
      delegate.paint(g);
    }
  }
}
