package y.G.N;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import y.A.M;
import y.G.RA;

/**
 * Base of the node placers of the tree layouter {@link R}. Placement works top to bottom in
 * absolute coordinates: the subtree shapes ({@link D_2}) of the children are moved and joined
 * below the node.
 */
public abstract class W implements U {
  /** The graph being laid out. */
  protected RA ġ;
  /** The orientation of the placer. */
  protected final B_2 Ġ;
  /** Distance by which a finished subtree is moved down (0 by default). */
  protected double Ĥ;
  /** Spacing between neighbouring subtrees. */
  protected double ĥ = 20;
  /** Shapes of the placed subtrees (node to shape). */
  protected M layoutGraph;
  /** Boxes of single nodes (node to {@link R.B_2}). */
  protected M auxGraph;
  /** The graph being laid out. */
  protected RA raGraph;
  /** The edge routes made in the current placement. */
  protected List edges;

  /** Creates a placer with the given orientation. */
  public W(B_2 orientation) {
    Ġ = orientation;
  }

  /** The orientation. */
  public B_2 ġ() {
    return Ġ;
  }

  /** Sets the spacing between neighbouring subtrees. */
  public void Ć(double spacing) {
    ĥ = spacing;
  }

  /** The side at which the subtree of the node is connected to its parent. */
  protected abstract byte Ą(y.A.W node);

  /** Places the subtree of the node and returns its shape. */
  protected abstract D_2 Ă(y.A.W node, byte side);

  /** No preparation step. */
  public K ā(R layouter, RA graph, y.A.W node) {
    return null;
  }

  public void ā(y.A.W node, y.A.Q placers) {
  }

  public Comparator Ď() {
    return null;
  }

  /**
   * Keeps the maps and graph for the helpers; the edge routes are reset for every placement.
   */
  public R.B_2 ė(M shapes, M infos, RA graph, y.A.W node, byte orientation) {
    layoutGraph = shapes;
    auxGraph = infos;
    raGraph = ġ = graph;
    edges = new ArrayList();
    return Ă(node, Ą(node));
  }

  /** The box of the single node. */
  protected R.B_2 Ġ(y.A.W node) {
    return (R.B_2) auxGraph.Ą(node);
  }

  /** A new shape of the node alone, with the subtree shapes of its children as parts. */
  protected D_2 ć(y.A.W node) {
    // The layouter walks its breadth-first order backwards, so the children's subtree shapes are
    // already finished here.
    D_2 shape = new D_2(Ġ, Ġ(node));
    for (y.A.J e = node.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      shape.kids.add(Ć(e.target()));
    }
    return shape;
  }

  /** The shape of the placed subtree of the node. */
  protected D_2 Ć(y.A.W node) {
    return (D_2) layoutGraph.Ą(node);
  }

  /** The port constraint at the target of the in-edge of the node. */
  protected y.G.j ą(y.A.W node) {
    y.G.j c = y.G.j.ć(ġ, node.firstInEdge());
    return c != null ? c : y.G.j.į((byte) 0);
  }

  /** A route for the edge from its source to the subtree shape of its target. */
  protected g.B_2 ė(y.A.J edge, D_2 child) {
    g.B_2 route = new g.B_2(ġ, edge, Ġ(edge.source()), child);
    edges.add(route);
    return route;
  }

  /** The port side reservations of the node in its shape. */
  protected g.A_2 ė(y.A.W node, D_2 shape) {
    // Half the spacing is reserved on each side.
    return new g.A_2(shape, ĥ / 2);
  }

  /** Shapes the children of a node in a row below it at the distance and aligns the node. */
  static void row(D_2 shape, double distance, double spacing, C_2 align) {
    D_2 first = null;
    for (int i = 0; i < shape.kids.size(); i++) {
      D_2 kid = (D_2) shape.kids.get(i);
      // Each child's top is moved to the distance below the node's lower margin.
      kid.ā(shape.ċ() + distance - kid.ĉ());
      if (first == null) {
        first = kid;
      } else {
        // Each further child is set beside side 1 of the children joined so far, the spacing
        // apart, then joined into the first.
        kid.Ă(first.ā(1), spacing);
        first.ā(kid);
      }
    }
    // Alignment uses the children's final positions, so it runs after they are all placed.
    align.Ă(shape, distance, spacing);
    shape.ą();
  }

  /** Orientation of a placer; only top to bottom ({@link #Ą}) is built in. */
  public static class B_2 {
    /** Top to bottom. */
    public static final B_2 Ą = new B_2((byte) 0);
    private final byte value;

    B_2(byte value) {
      this.value = value;
    }

    /** The orientation as a byte (see {@link S}). */
    public byte Ă() {
      return value;
    }
  }

  /** Alignment of a node above its children. */
  public static class C_2 {
    /** Centred between the first and the last child. */
    public static final C_2 Ă = new C_2(0);
    /** Centred over the whole width of the children's subtrees. */
    public static final C_2 Ą = new C_2(1);
    /** Left side on the left side of the first child. */
    public static final C_2 Ĉ = new C_2(2);
    /** Right side on the right side of the last child. */
    public static final C_2 ĉ = new C_2(3);
    private final int mode;

    C_2(int mode) {
      this.mode = mode;
    }

    /**
     * Moves the node of the shape horizontally to its place above the children, and the children
     * down where they are less than <code>distance</code> below it; the spacing is not needed here.
     */
    public void Ă(D_2 shape, double distance, double spacing) {
      List kids = shape.kids;
      // A node without children keeps its place.
      if (kids.isEmpty()) {
        return;
      }
      D_2 f = (D_2) kids.get(0), z = (D_2) kids.get(kids.size() - 1);
      // The extremes start at the opposite limits so the first child sets them.
      double w = shape.b[2], c, top = Double.MAX_VALUE, left = Double.MAX_VALUE, right = -Double.MAX_VALUE;
      for (int i = 0; i < kids.size(); i++) {
        D_2 k = (D_2) kids.get(i);
        top = Math.min(top, k.ĉ());
        left = Math.min(left, -k.ā(3).ą());
        right = Math.max(right, k.ā(1).ą());
      }
      // Mode 2 with the first child's left at 100 and width 40 gives centre 120; mode 3 with the
      // last child's right at 300 gives 280.
      c = mode == 0 ? (f.Ĉ() + z.Ĉ()) / 2 : mode == 1 ? (left + right) / 2
          : mode == 2 ? f.b[0] + w / 2 : z.b[0] + z.b[2] - w / 2;
      // Only the node moves sideways; the children stay.
      shape.b[0] = c - w / 2;
      // A node bottom of 50, distance 40 and a highest child top of 80 shift all children down by
      // 10.
      if (shape.ċ() + distance > top) {
        D_2.shift(kids, 0, shape.ċ() + distance - top);
      }
    }
  }
}
