package y.I;

import java.util.Iterator;
import java.util.Map;

/** Copy factories for display graphs. */
public class HA {

  private HA() {
  }

  /**
   * The default copy factory of display graphs: copies get copies of the realizers; edge ends bound to node ports
   * are bound to the corresponding ports of the copied node realizers.
   */
  public static class B_2 implements y.D.t.E {

    /** Creates the factory. */
    public B_2() {
    }

    /** Copies the node, with a copy of its realizer if both graphs are display graphs. */
    public y.A.W ā(y.A.E g, y.A.W n) {
      if (g instanceof fA && n.getGraph() instanceof fA) {
        // The node is created from a copy of the realizer, so the copy keeps the original's looks
        // and size.
        return ((fA) g).Ă(((fA) n.getGraph()).ğ(n).createCopy());
      }
      return g.ć();
    }

    /** Copies the edge between the node copies, with a copy of its realizer and its port bindings. */
    public y.A.J ā(y.A.E g, y.A.W s, y.A.W t, y.A.J e) {
      if (!(g instanceof fA && e.getGraph() instanceof fA)) {
        return g.ā(s, t);
      }
      fA src = (fA) e.getGraph(), tgt = (fA) g;
      y_2 r = src.ė(e).createCopy();
      // The original's port keys do not belong to the copied realizers, so each end is remapped by
      // port index. A key with no matching port becomes null.
      r.ē = portKey(src.ğ(e.source()), r.ē, tgt.ğ(s));
      r.Ę = portKey(src.ğ(e.target()), r.Ę, tgt.ğ(t));
      return tgt.ā(s, t, r);
    }

    /** The key of the port of the copy that has the index of the keyed port in the original. */
    private static Object portKey(MA from, Object key, MA to) {
      eA p = key == null ? null : from.Ď(key);
      int i = p == null ? -1 : from.ports.indexOf(p);
      // Example: a key for the original's port 2 maps to the copy's port 2. If the copy has only
      // two ports, the result is null.
      return i < 0 || i >= to.portCount() ? null : to.ď(to.getPort(i));
    }

    /** Creates an empty display graph. */
    public y.A.E ā() {
      return new fA();
    }

    /** Nothing to do after copying. */
    public void ā(y.A.E src, y.A.E tgt, Map nodeMap, Map edgeMap) {
    }
  }

  /**
   * Hierarchy-aware copy factory: wraps another factory and, after copying, gives the copied nodes the groups,
   * group states and parents of their originals (a copied node whose parent was not copied goes to the root).
   */
  public static class A_2 implements y.D.t.E {

    final y.D.t.E delegate;
    y.D.t copier;

    /** Wraps the factory. */
    public A_2(y.D.t.E delegate) {
      this.delegate = delegate;
    }

    /** Sets the copier that uses this factory. */
    public void ā(y.D.t c) {
      copier = c;
    }

    /** The copier that uses this factory. */
    public y.D.t Ą() {
      return copier;
    }

    public y.A.W ā(y.A.E g, y.A.W n) {
      return delegate.ā(g, n);
    }

    public y.A.J ā(y.A.E g, y.A.W s, y.A.W t, y.A.J e) {
      return delegate.ā(g, s, t, e);
    }

    /** Creates a graph through the wrapped factory and gives it a hierarchy manager. */
    public y.A.E ā() {
      y.A.E g = delegate.ā();
      // The created manager is not kept here; it is found again through A_2.Ą. Only a display
      // graph that has no manager gets one.
      if (y.I.A.A_2.Ą(g) == null && g instanceof fA) {
        new y.I.A.A_2(g);
      }
      return g;
    }

    public void ā(y.A.E src, y.A.E tgt) {
      delegate.ā(src, tgt);
    }

    /** Tells the wrapped factory, then copies the hierarchy of the copied nodes. */
    public void ā(y.A.E src, y.A.E tgt, Map nodeMap, Map edgeMap) {
      // The wrapped factory finishes first, so its own post-copy work is done before the hierarchy
      // is copied.
      delegate.ā(src, tgt, nodeMap, edgeMap);
      y.I.A.A_2 hs = y.I.A.A_2.Ą(src), ht = y.I.A.A_2.Ą(tgt);
      if (hs == null || ht == null) {
        return;
      }
      for (Iterator it = nodeMap.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry en = (Map.Entry) it.next();
        y.A.W o = (y.A.W) en.getKey(), c = (y.A.W) en.getValue();
        if (!hs.Ĉ(o)) {
          ht.ē(c);
        }
        y.A.W p = hs.ā(o);
        // A parent that was not copied has no entry in nodeMap, so the copy keeps the parent ht
        // gave it.
        if (p != null && nodeMap.get(p) != null) {
          ht.ā(c, (y.A.W) nodeMap.get(p));
        }
      }
      // This is a second pass after every parent is set, so each group is closed only once its
      // whole copied content is inside it.
      for (Iterator it = nodeMap.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry en = (Map.Entry) it.next();
        if (hs.Ă((y.A.W) en.getKey())) {
          ht.ę((y.A.W) en.getValue());
        }
      }
    }
  }
}
