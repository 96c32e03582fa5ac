/*
 * Computes a radial placement in which nodes sit on concentric circles around one or more center
 * nodes, and each circle is a layer produced by hierarchic layering. Ĕ temporarily enlarges nodes,
 * picks the centers and reverses edges that point toward them, then runs hierarchicLayouter, whose
 * layers layerCollector gathers. layoutLayers builds a parent tree over the layer entries and
 * alternates radius and angular sector passes. It then turns each entry's angle and its layer
 * radius into coordinates and routes edges with one of edgeRouters. Afterwards Ĕ undoes the
 * reversals, the size changes and the data it removed. Nested A_2 holds angle helpers in radians,
 * and B_2 receives per-node results.
 */
package y.G.M;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import y.A.P;
import y.A.V;
import y.A.W;
import y.A.Y;
import y.A.a;
import y.D.s;
import y.F.m;
import y.G.LayoutUtils;
import y.G.M_2;
import y.G.P.A.VA;
import y.G.PA;
import y.G.Q_2;
import y.G.RA;
import y.G.SA;
import y.G.k;
import y.G.l;

public class L extends PA {
  /**
   * Key under which a caller may register a provider that maps nodes to B_2 objects; placeNode
   * fills those objects with each node's layer, radius, center and angle values.
   */
  public static final Object NODE_INFO_DPKEY = "y.layout.radial.NODE_INFO_DPKEY";
  public static final byte և = 0;
  public static final byte ճ = 1;
  public static final byte א = 2;
  public static final byte ב = 3;
  public static final byte ձ = 4;
  public static final byte կ = 1;
  public static final byte չ = 1;
  public static final byte ג = 5;
  /**
   * Registered with hierarchicLayouter in the constructor; after layering, its ċ() yields the
   * layer array that layoutLayers works on, and Ĕ calls Ċ() on it when it finishes.
   */
  private M layerCollector;
  /**
   * Added to each node's diameter in Ą, so it widens the angle every node claims on its circle.
   */
  private double minimalNodeDistance = 10.0D;
  /**
   * Radii are rounded up to multiples of this in roundToSpacing; zero turns the rounding off. It
   * is also a lower bound on the distance between consecutive layers.
   */
  private double layerSpacing = 25.0D;

  private double minimalLayerDistance = 100.0D;

  /**
   * In degrees; assignSectors and computeMinimalRadius convert it to radians.
   */
  private double maximalChildSectorSize = 180.0D;

  /**
   * Values 0 to 2 choose the search used by findCenterNode; 3 first takes the nodes marked through
   * centerNodesDpKey.
   */
  private byte centerNodesPolicy = 2;

  private Object centerNodesDpKey = l.ă;

  /**
   * Value 4 makes prepareLayering register a center predicate instead of grouping.
   */
  private byte layeringStrategy = 4;

  /**
   * Values 0 to 4 select a fixed router in getEdgeRouter; any other value picks a router by
   * whether both endpoints share a layer.
   */
  private byte edgeRoutingStrategy = 5;

  /**
   * Index order matters, because getEdgeRouter maps strategy numbers directly to positions in this
   * array.
   */
  private y.G.M.A_2[] edgeRouters;
  private boolean smoothArcs = false;

  private y.G.P.l hierarchicLayouter;

  /**
   * Number of extra sector-then-radius passes in layoutLayers after the first radius pass.
   */
  private int optimizationRounds = 2;

  private double arcStepSize = 25.0D;

  private double minimalBendAngle = 5.0D;

  /**
   * Added between neighboring layers in assignRadii and used to space unsectored entries in
   * placeDummyNode.
   */
  private double minimalEdgeDistance = 50.0D;

  /**
   * Set only by prepareLayering when the layering strategy is not 4, and released and cleared at
   * the end of Ĕ.
   */
  private VA groupingSupport;

  private boolean considerNodeLabels;

  public static int վ;

  /**
   * Zero is accepted; a negative distance throws and leaves the stored value unchanged.
   */
  public void ķ(double distance)
  {
    if (distance >= 0.0D) {
      this.minimalNodeDistance = distance;
      if (վ == 0) {
        return;
      }
    }
    throw new IllegalArgumentException("Distance may not be negative");
  }

  public double ʰ()
  {
    return minimalNodeDistance;
  }

  public double ʵ()
  {
    return layerSpacing;
  }

  /**
   * Zero is accepted and disables radius rounding; a negative value throws.
   */
  public void Ķ(double spacing)
  {
    if (spacing >= 0.0D) {
      this.layerSpacing = spacing;
      if (վ == 0) {
        return;
      }
    }
    throw new IllegalArgumentException("Spacing value may not be negative");
  }

  public double ʲ()
  {
    return minimalLayerDistance;
  }

  /**
   * Zero is accepted; a negative value throws.
   */
  public void Ĵ(double distance)
  {
    if (distance >= 0.0D) {
      this.minimalLayerDistance = distance;
      if (վ == 0) {
        return;
      }
    }
    throw new IllegalArgumentException("Minimal layer distance may not be negative");
  }

  public double ʨ()
  {
    return maximalChildSectorSize;
  }

  /**
   * Accepts 0 to 360 degrees inclusive; the value is checked before it is stored, so a rejected
   * call changes nothing.
   */
  public void Ĺ(double size)
  {
    if (size < 0.0D)
      throw new IllegalArgumentException("Child sector size may not be negative");
    if (size > 360.0D)
      throw new IllegalArgumentException("Child sector size must be less or equal to 360 degrees");
    this.maximalChildSectorSize = size;
  }

  public double ʧ()
  {
    return minimalBendAngle;
  }

  /**
   * Accepts 0 to 90 inclusive; the value is handed to routers of type C_2 in routeEdges.
   */
  public void ĵ(double angle)
  {
    if (angle < 0.0D)
      throw new IllegalArgumentException("Minimal Bend Angle must be positive");
    if (angle > 90.0D)
      throw new IllegalArgumentException("Minimal Bend Angle must be less or equal to 90 degrees");
    this.minimalBendAngle = angle;
  }

  /**
   * Only 0 to 3 are stored; any other byte throws.
   */
  public void ď(byte policy)
  {
    switch (policy) {
    case 0:
    case 1:
    case 2:
    case 3:
      this.centerNodesPolicy = policy;
      if (վ == 0) break; default:
      throw new IllegalArgumentException("No valid center node policy");
    }
  }

  public byte ʥ()
  {
    return centerNodesPolicy;
  }

  public Object ʳ()
  {
    return centerNodesDpKey;
  }

  /**
   * Null is rejected; the key is read only when the center policy is 3.
   */
  public void č(Object key)
  {
    if (key == null)
      throw new IllegalArgumentException("Invalid data provider key: " + key);
    this.centerNodesDpKey = key;
  }

  public byte ʴ()
  {
    return layeringStrategy;
  }

  /**
   * Only 1 and 4 are stored; 2, 3 and every other value throw.
   */
  public void Đ(byte strategy)
  {
    switch (strategy) {
    case 1:
    case 4:
      this.layeringStrategy = strategy;
      if (վ == 0) break;
    case 2: case 3: default:
      throw new IllegalArgumentException("Invalid layering strategy");
    }
  }

  public byte ʦ()
  {
    return edgeRoutingStrategy;
  }

  /**
   * Only 1 and 5 are stored; every other value throws.
   */
  public void Ď(byte strategy)
  {
    switch (strategy) {
    case 1:
    case 5:
      this.edgeRoutingStrategy = strategy;
      if (վ == 0) break;
    case 2: case 3: case 4: default:
      throw new IllegalArgumentException("Invalid edge routing strategy");
    }
  }

  public boolean ʱ()
  {
    return considerNodeLabels;
  }

  /**
   * Read by needsBoxAdjustment and enlargeNodes, so it must not change between the enlarging and
   * the restoring steps of one run.
   */
  public void ū(boolean consider) { this.considerNodeLabels = consider; }

  /**
   * Wires layerCollector and hierarchicLayouter to each other before any layout can run. The order
   * of the routers fixes which strategy number selects which one.
   */
  public L()
  {
    Ħ(true);
    Ĥ(false);
    hierarchicLayouter = new y.G.P.l();
    hierarchicLayouter.Ɔ(150.0D);
    layerCollector = new M(hierarchicLayouter.ר());
    hierarchicLayouter.Ă(layerCollector);
    // Positions 3 and 4 are also the defaults getEdgeRouter uses for same-layer and cross-layer
    // edges.
    edgeRouters = new y.G.M.A_2[] { new K(), new D_2(), new I(), new J(1.0D), new J() };
    if (վ != 0) {
      y.A.E.ĉ++;
    }
  }

  public void Ĥ(boolean z)
  {
    super.Ĥ(z);
  }

  public boolean ƌ() { return super.ƌ(); }

  /**
   * The answer is whatever hierarchicLayouter.ā gives for the same graph, since the radial steps
   * run on its layering.
   */
  public boolean ĕ(RA ra)
  {
    return hierarchicLayouter.ā(ra);
  }

  /**
   * Returns at once when ra.Ę() is true. Otherwise every temporary change made below is reversed
   * in the second half, in an order that keeps the shared maps valid until they are read.
   */
  public void Ĕ(RA ra) {
    if (ra.Ę()) {
      return;
    }
    // Data under M_2.ᅑ and M_2.ᅒ is taken off for the duration and put back at the end only if it
    // was there before.
    y.A.M savedSourceData = ra.Ă(M_2.ᅑ);
    ra.ą(M_2.ᅑ);
    y.A.M savedTargetData = ra.Ă(M_2.ᅒ);
    ra.ą(M_2.ᅒ);

    // Created here and disposed only after restoreNodeSizes has read it, because enlargeNodes
    // stores each node's original size in it.
    y.A.K originalSizes = ra.ē();
    enlargeNodes(ra, originalSizes);

    y.A.A_2 reversedEdges = null;
    // With an empty center list no edge is reversed and reversedEdges stays null, so the restore
    // loop is skipped.
    V centerNodes = ĳ(ra);
    if (!centerNodes.isEmpty()) {
      prepareLayering(ra, (List)centerNodes);
      reversedEdges = reverseEdgesTowardCenter(ra, centerNodes);
    }

    hierarchicLayouter.ĳ(ʴ());
    hierarchicLayouter.Ă(ra);

    // assignParents reads node centers, so this runs after the hierarchic layout has placed the
    // nodes.
    layoutLayers(ra, layerCollector.ċ());
    restore: {
      // Each reversed edge gets its computed path turned around with LayoutUtils.reversePath and
      // is flipped back with ra.Ą, the same call that reversed it, so points run from the original
      // source.
      if (reversedEdges != null) {
        while (!reversedEdges.isEmpty()) {
          y.A.J edge = reversedEdges.Ƅ();
          LayoutUtils.reversePath(ra.Đ(edge));
          ra.Ą(edge);
          if (վ != 0) {
            break restore;
          }
        }
      }
      // Removes the predicate that prepareLayering registered under this key for strategy 4.
      if (ʴ() == 4) {
        ra.ą(y.G.P.K.ʅ);
      }
    }
    if (groupingSupport != null) {
      groupingSupport.Ă();
      groupingSupport = null;
    }
    layerCollector.Ċ();
    // Sizes are reset before originalSizes is disposed on the next line.
    restoreNodeSizes(ra, originalSizes);
    ra.ā(originalSizes);
    if (savedSourceData != null) {
      ra.ā(M_2.ᅑ, savedSourceData);
    }
    if (savedTargetData != null)
      ra.ā(M_2.ᅒ, savedTargetData);
  }

  /**
   * enlargeNodes and restoreNodeSizes both test this, so sizes are restored only in runs where
   * they were replaced.
   */
  private boolean needsBoxAdjustment(RA ra)
  {
    return (considerNodeLabels) || (SA.ā(ra));
  }

  // Replaces each node size by a square that encloses its box (and labels) around the node center.
  private void enlargeNodes(RA ra, y.A.K originalSizes) { if (needsBoxAdjustment(ra)) {
      y.A.F f = ra.Ď();
      while (f.ă()) {
        W node = f.ĉ();
        // The box starts from SA.ā for the node and, when labels count, grows to also cover each
        // label box through union.
        y.J.L box = SA.ā(ra, node);
        if (considerNodeLabels) {
          k[] labels = ra.ĉ(node);
          for (int i = 0; i < labels.length; i++) {
            box = union(box, labels[i].getBox());
            if (վ != 0) {
              return;
            }
          }
        }
        // The old size is saved before it is replaced so that restoreNodeSizes can put it back.
        originalSizes.ā(node, ra.ē(node));
        setEnclosingSize(node, box, ra);
        f.Ă();
        if (վ != 0) {
          break;
        }
      }
    }
  }

  /**
   * Each side is twice the larger distance from the center to either box edge, so the node stays
   * centered. Example: center x 10 with a box from x 0 to 30 gives max(10, 20) = 20, so width 40.
   * Adding 1e-4 before floor keeps 19.99995 from dropping to 19.
   */
  private static void setEnclosingSize(W node, y.J.L box, RA ra) {
    y.J.N center = ra.ď(node);

    ra.ā(node, 2.0D * Math.floor(Math.max(center.ā() - box.Ŝ(), box.Ŝ() + box.ř() - center.ā()) + 1.0E-004D), 2.0D * Math.floor(Math.max(center.Ă() - box.ŝ(), box.ŝ() + box.Ś() - center.Ă()) + 1.0E-004D));

    // Setting the size may shift the node, so the saved center is reapplied.
    ra.Ă(node, center);
  }

  private void restoreNodeSizes(RA ra, y.A.K originalSizes) {
    if (needsBoxAdjustment(ra)) {
      y.A.F f = ra.Ď();
      while (f.ă()) {
        W node = f.ĉ();
        // The center is read before the size is reset and applied again afterwards, keeping the
        // position computed by the layout.
        y.J.N center = ra.ď(node);

        ra.ā(node, (y.J.J)originalSizes.Ą(node));
        ra.Ă(node, center);
        f.Ă();
        if (վ != 0) {
          break;
        }
      }
    }
  }

  private y.J.L union(y.J.L box1, y.J.L box2) {
    // When both boxes are null the result is null.
    if ((box1 == null) || (box2 == null)) {
      return box1 == null ? box2 : box1;
    }
    double minX = Math.min(box1.Ŝ(), box2.Ŝ());
    double maxX = Math.max(box1.Ŝ() + box1.ř(), box2.Ŝ() + box2.ř());
    double minY = Math.min(box1.ŝ(), box2.ŝ());
    double maxY = Math.max(box1.ŝ() + box1.Ś(), box2.ŝ() + box2.Ś());
    return new y.J.L(minX, minY, maxX - minX, maxY - minY);
  }

  /**
   * With policy 3 and at least one marked node, the marked nodes are the whole result. Without a
   * provider or a mark, it falls through to automatic selection.
   */
  protected V ĳ(RA ra)
  {
    V centerNodes = new V();
    if (centerNodesPolicy == 3) {
      y.A.M marked = ra.Ă(ʳ());
      if (marked != null) {
        for (y.A.F f = ra.Ď(); f.ă(); f.Ă()) {
          if (marked.Ă(f.ĉ())) {
            centerNodes.add(f.ĉ());
          }
        }
      }
      if (!centerNodes.isEmpty()) {
        return centerNodes;
      }
    }
    y.A.K componentIds = ra.ē();
    // componentCount is the value y.F.G.ă returns after it is handed componentIds.
    int componentCount = y.F.G.ă(ra, componentIds);
    if (componentCount > 1)
    {
      // one center node per connected component
      s hider = new s(ra, componentIds);
      // hider.ā is called with each component index before findCenterNode, so one center is found
      // per index. hider.Ĉ() is called once after the loop, before componentIds is disposed.
      for (int i = 0; i < componentCount; i++) {
        hider.ā(new Integer(i));
        centerNodes.add(findCenterNode(ra));
        if (վ != 0) {
          break;
        }
      }
      hider.Ĉ();
      ra.ā(componentIds);
      return centerNodes;
    }
    centerNodes.add(findCenterNode(ra));
    ra.ā(componentIds);
    return centerNodes;
  }

  /**
   * Edges outside the set returned by y.F.H.ā are passed to ra.ĉ before the search and to ra.ā in
   * the finally block, so ra.ā runs for them even when the search throws.
   */
  private W findCenterNode(RA ra) {
    y.A.A_2 keptEdges = y.F.H.ā(ra);

    y.A.A_2 hiddenEdges = new y.A.A_2(ra.ą());
    hiddenEdges.removeAll(keptEdges);

    for (Y edges = hiddenEdges.Ƈ(); edges.ă(); edges.Ă()) {
      ra.ĉ(edges.ċ());
    }
    try {
      // Policy 0 uses m.Ă and 1 uses m.ă. Both 2 and 3 use m.Ĉ, so policy 3 with nothing marked
      // ends here.
      switch (centerNodesPolicy) {
      case 0:
        return m.Ă(ra);
      case 1:
        return m.ă(ra);
      }
      return m.Ĉ(ra);
    }
    finally
    {
      for (Y edges = hiddenEdges.Ƈ(); edges.ă(); edges.Ă()) {
        ra.ā(edges.ċ());
      }
    }
  }

  private void prepareLayering(final RA ra, final List centerNodes)
  {
    // For strategy 4 only a predicate is registered, and the grouping branch below is skipped.
    if (ʴ() == 4) {
      ra.ā(y.G.P.K.ʅ, new y.D.D_2()
      {
        // Checked with List.contains, so each query scans all center nodes.
        public boolean Ă(Object o)
        {
          return centerNodes.contains(o);
        }
      });
      if (վ == 0) {
        return;
      }
    }
    // Otherwise grouping keys under l.Ą are used. Every node whose key belongs to a center gets
    // groupingSupport.ā, and every other node gets ă with the first center key found.
    groupingSupport = hierarchicLayouter.ē(ra);

    y.A.M keys = ra.Ă(l.Ą);
    if (keys != null) {
      Object firstCenterKey = null;
      HashSet centerKeys = new HashSet(centerNodes.size());
      for (Iterator it = centerNodes.iterator(); it.hasNext(); ) {
        Object key = keys.Ą(it.next());
        if (վ != 0) {
          return;
        }
        // Null keys are never added to centerKeys. A node without a key therefore takes the ă
        // branch with a null key, and firstCenterKey stays null when no center has a key.
        if (key != null) {
          if (firstCenterKey == null) {
            firstCenterKey = key;
          }
          centerKeys.add(key);
        }
      }
      for (y.A.F f = ra.Ď(); f.ă(); f.Ă()) {
        Object key = keys.Ą(f.ĉ());
        if (centerKeys.contains(key))
          groupingSupport.ā(key);
        else {
          groupingSupport.ă(key, firstCenterKey);
        }
      }
    }
  }

  // Reverses all edges that point toward the center nodes and returns them.
  private static y.A.A_2 reverseEdgesTowardCenter(y.A.E graph, V centerNodes) {
    // An edge is reversed only when its target's value in distances is strictly smaller than its
    // source's, for example 2 to 1. Edges between equal values keep their direction.
    y.A.A_2 reversed = new y.A.A_2();
    y.A.K distances = graph.ē();
    // y.F.k.ā writes into distances a value per node measured from centerNodes.
    y.F.k.ā(graph, centerNodes, distances);
    for (Y edges = graph.ą(); edges.ă(); edges.Ă()) {
      y.A.J edge = edges.ċ();
      if (distances.ā(edge.target()) < distances.ā(edge.source())) {
        reversed.đ(edge);
      }
    }
    // Edges are collected first and then reversed in a second pass over the collected list.
    for (Y edges = reversed.Ƈ(); edges.ă(); edges.Ă()) {
      graph.Ą(edges.ċ());
    }
    graph.ā(distances);
    return reversed;
  }

  /**
   * nodeInfos and dummyChains live only inside this call. One radius pass runs first because
   * assignSectors divides by layer radii. Each round then recomputes sectors and radii, so
   * placeNodes sees radii that match the last sectors.
   */
  private void layoutLayers(RA ra, y.G.M.B_2[] layers)
  {
    y.A.K nodeInfos = ra.ē();
    y.A.L dummyChains = ra.ġ();
    buildTree(ra, layers, nodeInfos, dummyChains);
    assignRadii(layers);
    for (int i = 0; i < optimizationRounds; i++) {
      assignSectors(layers);
      assignRadii(layers);
      if (վ != 0) {
        return;
      }
    }

    placeNodes(ra, layers, nodeInfos, dummyChains);

    ra.ā(dummyChains);
    ra.ā(nodeInfos);
  }

  private void buildTree(RA ra, y.G.M.B_2[] layers, y.A.K nodeInfos, y.A.L dummyChains) {
    // The first entry of layer 0 is the root of the tree built below.
    H root = (H)layers[0].Ă().ā();
    for (int i = 0; i < layers.length; i++) {
      y.G.M.B_2 layer = layers[i];
      for (P p = layer.Ă(); p != null; p = p.ă()) {
        H h = (H)p.ā();
        // An F entry gets its size from Ą and is stored in nodeInfos by node. The layer keeps the
        // largest half size, which assignRadii uses for the gap between layers.
        if (h instanceof F) {
          F f = (F)h;
          f.ċ = Ą(ra, f.ą());
          nodeInfos.ā(f.ą(), f);
          layer.Ă(Math.max(layer.ā(), f.ċ / 2.0D));
        } else if ((h instanceof N)) {
          N n = (N)h;
          a chain = (a)dummyChains.Ą(n.Ć());
          if (chain == null) {
            chain = new a();
            dummyChains.ā(n.Ć(), chain);
          }
          chain.add(n);
        }
      }
    }

    // assignParents needs the filled chains, and attachDummyChains handles only the chains
    // assignParents left unlinked; balanceChildren then works on the finished tree.
    assignParents(ra, layers, nodeInfos, dummyChains, root);
    attachDummyChains(ra, nodeInfos, dummyChains);
    balanceChildren(layers);
  }

  /**
   * Uses the node's diagonal plus minimalNodeDistance; a node with zero width and height counts as
   * diameter 1. Example: 30 by 40 gives 50 + 10 = 60.
   */
  protected double Ą(RA ra, W w) {
    double width = ra.Đ(w);
    double height = ra.ė(w);
    double diameter = 1.0D;
    if ((width > 0.0D) || (height > 0.0D)) {
      diameter = Math.sqrt(width * width + height * height);
    }
    return diameter + ʰ();
  }

  // The closest neighbor on an inner layer becomes the parent of a node.
  private void assignParents(RA ra, y.G.M.B_2[] layers, y.A.K nodeInfos, y.A.L dummyChains, H root)
  {
    // Starts at layer 1, since layer 0 holds the root.
    for (int i = 1; i < layers.length; i++) {
      for (P p = layers[i].Ă(); p != null; p = p.ă()) {
        H h = (H)p.ā();
        if (!(h instanceof F)) {
          continue;
        }
        F f = (F)h;
        W node = f.ą();
        y.J.N center = ra.ď(node);

        // With no neighbor on an inner layer, the node hangs from the root with no edge. Distances
        // are compared squared, which keeps the same order without sqrt.
        H parent = root;
        y.A.J parentEdge = null;
        double bestDistance = Double.MAX_VALUE;
        for (Y edges = node.edges(); edges.ă(); edges.Ă()) {
          y.A.J edge = edges.ċ();
          W other = edge.opposite(node);
          F otherInfo = (F)nodeInfos.Ą(other);
          // Only neighbors with a smaller ć are parent candidates, so ties between equal layers
          // never link.
          if (otherInfo.ć < f.ć) {
            y.J.N otherCenter = ra.ď(other);
            double dx = center.ā - otherCenter.ā;
            double dy = center.Ą - otherCenter.Ą;
            double distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
              parent = otherInfo;
              bestDistance = distance;
              parentEdge = edge;
            }
          }
        }

        // When the parent is more than one layer inward, the entries in that edge's chain are
        // inserted between parent and node in inner-to-outer order. Each link gets its Ą set and
        // is added to its predecessor with Ă.
        if ((f.ć - parent.ć > 1) && (parentEdge != null))
        {
          a chain = (a)dummyChains.Ą(parentEdge);
          H current = parent;
          for (N dummy : (Iterable<N>)chain) {
            current.Ă(dummy);
            dummy.Ą = current;
            current = dummy;
          }
          f.Ą = current;
          current.Ă(f);
        }
        else {
          f.Ą = parent;
          parent.Ă(f);
        }
      }
    }
  }

  private void attachDummyChains(RA ra, y.A.K nodeInfos, y.A.L dummyChains)
  {
    for (Y edges = ra.ą(); edges.ă(); edges.Ă()) {
      y.A.J edge = edges.ċ();
      a chain = (a)dummyChains.Ą(edge);
      // A chain whose first entry still has no Ą was not used by assignParents. It is linked from
      // the inner endpoint outward with ā rather than Ă, and the outer endpoint's Ą is left
      // unchanged.
      if ((chain != null) && (((N)chain.Ž()).Ą == null)) {
        F sourceInfo = (F)nodeInfos.Ą(edge.source());
        F targetInfo = (F)nodeInfos.Ą(edge.target());
        H inner = sourceInfo.ć < targetInfo.ć ? sourceInfo : targetInfo;
        F outer = sourceInfo.ć < targetInfo.ć ? targetInfo : sourceInfo;
        H current = inner;
        for (P p = chain.Ƃ(); p != null; p = p.ă()) {
          N dummy = (N)p.ā();
          dummy.Ą = current;
          current.ā(dummy);
          current = dummy;
        }
        current.ā(outer);
      }
    }
  }

  // Redistributes overlapping children of neighboring nodes on each layer.
  private void balanceChildren(y.G.M.B_2[] layers) {
    H root = (H)layers[0].Ă().ā();
    root.Ă();
    for (int i = 1; i < layers.length; i++) {
      y.G.M.B_2 layer = layers[i];
      P previousCell = null;
      H previous = null;
      int previousFirst = -1;
      int previousLast = -1;
      P cell = layer.Ă();
      while (cell != null) {
        H current = (H)cell.ā();
        // Only entries whose ă() is true take part; the others are skipped.
        if (!current.ă()) {
          cell = cell.ă();
          continue;
        }
        current.Ă();
        P nextPreviousCell = cell;
        P nextCell = cell.ă();
        if (previous != null)
        {
          // The ranges overlap when previous's last child index exceeds current's first. Example:
          // previous children 2, 3, 5 and current children 4, 6 give overlapping [4, 5], a split
          // at 4, and previous keeping 2, 3 while current takes 4, 5, 6.
          int first = ((H)current.Ĉ.Ž()).ă;
          if (previousLast > first) {
            // wrapped marks a current range that starts before previous's range, as after passing
            // the zero angle.
            boolean wrapped = first < previousFirst;

            a overlapping = new a();
            int previousCount = 0;
            // Collects previous's children from the end while their index exceeds first, and
            // current's from the start while below previousLast, then sorts them by index.
            for (P c = previous.Ĉ.ž(); c != null; c = c.Ă()) {
              H child = (H)c.ā();
              if (child.ă <= first) break;
              overlapping.Ē(child);
              previousCount++;
            }
            for (P c = current.Ĉ.Ƃ(); c != null; c = c.ă()) {
              H child = (H)c.ā();
              if (child.ă >= previousLast) break;
              overlapping.ĕ(child);
            }
            overlapping.ă(new Comparator() {
              public int compare(Object o1, Object o2) {
                H h1 = (H)o1; H h2 = (H)o2;
                int i = h1.ă - h2.ă;
                return i < 0 ? -1 : i > 0 ? 1 : 0;
              }
            });
            double middle = (previousLast - first) / 2;
            int splitPosition = Integer.MAX_VALUE;
            int bestImbalance = Integer.MAX_VALUE;
            double bestDistance = Double.MAX_VALUE;
            int currentCount = 0;
            int remaining = previousCount;
            for (P c = overlapping.Ƃ(); c != null; c = c.ă()) {
              H child = (H)c.ā();
              // Candidate splits are current's own children; the split that best balances the
              // counts wins, and ties go to the index nearer middle.
              if (child.Ą == current) {
                int imbalance = Math.abs(remaining - currentCount);
                if ((imbalance < bestImbalance) || ((imbalance == bestImbalance) && (Math.abs(child.ă - middle) < bestDistance))) {
                  splitPosition = child.ă;
                  bestImbalance = imbalance;
                  bestDistance = Math.abs(child.ă - middle);
                }
                currentCount++;
              }
              else {
                remaining--;
              }
            }
            // When the best imbalance exceeds current's count, the split moves past previousLast,
            // so every overlapping child goes to previous. The same happens when no overlapping
            // child belongs to current and splitPosition stays at Integer.MAX_VALUE.
            if (bestImbalance > currentCount) {
              splitPosition = previousLast + 1;
            }

            for (P c = overlapping.Ƃ(); c != null; c = c.ă()) {
              H child = (H)c.ā();
              if ((child.ă < splitPosition) && (child.Ą != previous)) {
                current.Ĉ.remove(child);
                if ((current instanceof N))
                  current.ā(child);
                previous.Ă(child);
                child.Ą = previous;
              } else if ((child.ă >= splitPosition) && (child.Ą != current)) {
                previous.Ĉ.remove(child);
                if ((previous instanceof N))
                  previous.ā(child);
                current.Ă(child);
                child.Ą = current;
              }
            }

            // dummy nodes left without children are detached upward
            if (((previous instanceof N)) && (!previous.ă())) {
              H node = previous;
              H parent = previous.Ą;
              do {
                // Every entry removed here is of type N; climbing stops at the first ancestor that
                // is not of type N or still has children.
                parent.Ĉ.remove(node);
                parent.ā(node);
                node = parent;
                parent = parent.Ą;
              } while ((node instanceof N) && (!node.ă()));
            }
            if (((current instanceof N)) && (!current.ă())) {
              H node = current;
              H parent = current.Ą;
              do {
                parent.Ĉ.remove(node);
                parent.ā(node);
                node = parent;
                parent = parent.Ą;
              } while ((node instanceof N) && (!node.ă()));
            }
            previous.Ă();
            current.Ă();
            // When wrapped, the cells reached from previousCell through Ă() are scanned for the
            // first entry with children. If one is found it becomes the next previous, and the
            // scan resumes at previousCell or cell depending on whether previous kept children.
            if (wrapped) {
              P found = null;
              for (P c = previousCell.Ă(); c != null; c = c.Ă()) {
                if (((H)c.ā()).ă()) {
                  found = c;
                  break;
                }
              }
              if (found != null) {
                nextPreviousCell = found;
                if (previous.ă())
                  nextCell = previousCell;
                else
                  nextCell = cell;
              } else if (!current.ă()) {
                nextPreviousCell = previousCell;
              }
            } else if (!current.ă()) {
              nextPreviousCell = previousCell;
            }
          }
        }
        // The cached first and last child indexes are refreshed only when the previous cell
        // actually changes.
        if (nextPreviousCell != previousCell) {
          previousCell = nextPreviousCell;
          previous = (H)previousCell.ā();
          previousFirst = ((H)previous.Ĉ.Ž()).ă;
          previousLast = ((H)previous.Ĉ.ſ()).ă;
        }
        cell = nextCell;
      }
    }
  }

  private void assignSectors(y.G.M.B_2[] layers) {
    // Runs first because the bottom-up pass only adds into each parent's Ă with +=.
    resetNodes(layers);

    H root = (H)layers[0].Ă().ā();
    // The root owns the whole circle, from 0 to 2π.
    root.ą = 0.0D;
    root.ĉ = 6.283185307179586D;
    root.ā = 6.283185307179586D;

    // bottom-up: angular demand of every subtree
    for (int i = layers.length - 1; i > 0; i--) {
      double radius = layers[i].ă();
      double nextRadius;
      if (i < layers.length - 1) {
        nextRadius = layers[(i + 1)].ă();
      }
      else nextRadius = radius;
      // minimalSector is the sector angle less the angle the same chord spans on the next circle.
      // Example: 180 degrees with radius 100 and next radius 200 gives π − 2·asin(0.5) = 2π/3.
      double sector = ʨ() / 180.0D * 3.141592653589793D;

      double minimalSector = sector - 2.0D * Math.asin(radius / nextRadius * Math.sin(sector / 2.0D));

      for (P p = layers[i].Ă(); p != null; p = p.ă()) {
        H h = (H)p.ā();
        // Ċ converts the entry's size into an angle at its own radius. An entry with child demand
        // is allowed at least minimalSector and demands at least Ă divided by the next radius.
        h.Ċ = (h.ċ / radius);
        h.ā = h.Ċ;
        if (h.Ă > 0.0D) {
          h.ā = Math.max(minimalSector, h.Ċ);

          double childDemand = h.Ă / nextRadius;
          h.Ċ = Math.max(h.Ċ, childDemand);
        }
        if (h.Ą != null) {
          // The parent adds arc length, radius times angle, so the top-down pass can turn it back
          // into an angle by dividing by nextRadius.
          h.Ą.Ă += layers[i].ă() * h.Ċ;
        }
      }
    }

    // top-down: each parent's sector is shared among its children
    for (int i = 0; i < layers.length; i++) {
      double radius = layers[i].ă();
      double nextRadius;
      if (i < layers.length - 1)
        nextRadius = layers[(i + 1)].ă();
      else {
        nextRadius = radius;
      }

      for (P p = layers[i].Ă(); p != null; p = p.ă()) {
        H h = (H)p.ā();
        if (h.ă()) {
          // offset centers the smaller allowed range inside the assigned one. When scale ≤ 1, the
          // children are packed from start with extents shrunk by scale.
          double required = h.Ă / nextRadius;

          double offset = Math.max(0.0D, (h.ĉ - h.ā) / 2.0D);
          double scale = Math.min(h.ĉ, h.ā) / required;

          double start = h.ą + offset;
          if (scale <= 1.0D) {
            for (P c = h.Ĉ.Ƃ(); c != null; c = c.ă()) {
              H child = (H)c.ā();
              child.ą = start;
              double extent = child.Ċ * scale;
              child.ĉ = extent;
              start += extent;
            }
          } else {
            // Otherwise the larger demands come first. A child capped at its ā frees angle, so
            // scale is recomputed from the rest; the leftover free angle becomes equal gaps on
            // both sides of every child, measured from h.ą.
            a sorted = new a(h.Ĉ);
            sorted.ă(new Comparator() {
              public int compare(Object o1, Object o2) { H h1 = (H)o1; H h2 = (H)o2;
                double d = h1.Ċ - h2.Ċ;
                return d > 0.0D ? -1 : d < 0.0D ? 1 : 0;
              }
            });
            double free = h.ĉ;
            double weight = h.Ă;
            for (P c = sorted.Ƃ(); c != null; c = c.ă()) {
              H child = (H)c.ā();
              weight -= child.Ċ * nextRadius;
              double extent = child.Ċ * scale;
              if (extent > child.ā) {
                extent = child.ā;
                free -= extent;
                scale = free * nextRadius / Math.max(1.0D, weight);
              } else {
                free -= extent;
              }
              child.ĉ = extent;
            }
            // Example: extent π, two children with Ċ = ā = 0.5 at next radius 100. Both are capped
            // at 0.5, leaving free ≈ 2.14 and gap ≈ 0.535, so they start at about 0.535 and 2.105.
            double gap = free / (2 * h.Ĉ.size());
            double angle = h.ą;
            for (P c = h.Ĉ.Ƃ(); c != null; c = c.ă()) {
              H child = (H)c.ā();
              double childStart = angle + gap;
              child.ą = childStart;
              angle = childStart + (gap + child.ĉ);
            }
          }
        }
      }
    }
  }

  private void resetNodes(y.G.M.B_2[] layers)
  {
    for (int i = 0; i < layers.length; i++) {
      for (P p = layers[i].Ă(); p != null; p = p.ă()) {
        ((H)p.ā()).Ą();
      }
    }
  }

  /**
   * Each layer radius is at least the previous one plus max(minimalLayerDistance, layerSpacing,
   * both half sizes + minimalEdgeDistance). Example with defaults: previous 0 and half sizes 30
   * and 20 give max(100, 100) = 100.
   */
  private void assignRadii(y.G.M.B_2[] layers) {
    for (int j = 0; j < layers.length; j++) {
      double radius = layers[j].ă();

      if (j > 0) {
        double layerDistance = Math.max(ʲ(), ʵ());

        double distance = Math.max(layerDistance, layers[(j - 1)].ā() + layers[j].ā() + minimalEdgeDistance);

        radius = Math.max(radius, layers[(j - 1)].ă() + distance);
      }
      radius = roundToSpacing(radius);
      layers[j].ā(radius);
      if (j < layers.length - 1) {
        // A radius already on the grid plus 1e-4 stays inside the rounding tolerance, so
        // nextRadius starts equal to radius.
        double nextRadius = roundToSpacing(radius + 1.0E-004D);
        for (P p = layers[j].Ă(); p != null; p = p.ă()) {
          H h = (H)p.ā();
          if (h.ă()) {
            double childrenSize = 0.0D;
            for (P c = h.Ĉ.Ƃ(); c != null; c = c.ă()) {
              H child = (H)c.ā();
              childrenSize += child.ċ;
              if (child.ĉ > 0.0D) {
                // Each child needs a radius at which its size fits into its own extent.
                // computeMinimalRadius and the parent's extent add two more lower bounds for all
                // the children together.
                nextRadius = Math.max(nextRadius, child.ċ / child.ĉ);
              }
            }

            nextRadius = Math.max(nextRadius, computeMinimalRadius(radius, childrenSize));
            if (h.ĉ > 0.0D) {
              nextRadius = Math.max(nextRadius, childrenSize / h.ĉ);
            }
          }
        }
        layers[(j + 1)].ā(nextRadius);
      }
    }
  }

  private double roundToSpacing(double radius) {
    double spacing = ʵ();
    if (spacing > 0.0D) {
      // The −1e-4 tolerance keeps near-exact multiples in place. With spacing 25, 100.00001 stays
      // 100, while 101 becomes 125.
      return Math.ceil(radius / spacing - 1.0E-004D) * spacing;
    }
    return radius;
  }

  private double computeMinimalRadius(double radius, double totalSize)
  {
    if (totalSize == 0.0D) {
      return 0.0D;
    }
    // A zero radius or a full-circle sector lets the children use the whole circumference.
    // Example: total size 628.3 gives a radius of about 100.
    if ((radius < 1.0E-004D) || (ʨ() + 1.0E-004D > 360.0D)) {
      return totalSize / 6.283185307179586D;
    }
    double halfSector = ʨ() * 3.141592653589793D / 360.0D;
    double factor = Math.sin(halfSector) / totalSize;

    // Solves totalSize·sin(halfSector − angle/2) = radius·sin(halfSector)·angle for angle,
    // starting from this estimate. The result totalSize/angle is the radius at which that angle
    // holds all children.
    double angle = totalSize / (radius + totalSize / (halfSector + Math.sin(halfSector)));
    double lastChange = Double.MAX_VALUE;
    // Newton iteration until the step no longer shrinks
    do { double next = newtonStep(radius, halfSector, factor, angle);
      double change = Math.abs(angle - next);
      // A step that stops shrinking is dropped and the last angle is kept; a step below 1e-4 is
      // accepted and ends the loop.
      if (change >= lastChange) break;
      angle = next;
      if (change < 1.0E-004D) break;
      lastChange = change; } while (վ == 0);

    return totalSize / angle;
  }

  private double newtonStep(double radius, double halfSector, double factor, double angle) {
    // One Newton step: the function is sin(d) − radius·factor·angle and the denominator is the
    // negated derivative, cos(d)/2 + factor·radius.
    double d = halfSector - angle / 2.0D;
    return angle + (Math.sin(d) - radius * factor * angle) / (Math.cos(d) / 2.0D + factor * radius);
  }

  private void placeNodes(RA ra, y.G.M.B_2[] layers, y.A.K nodeInfos, y.A.L dummyChains)
  {
    y.A.M nodeInfoMap = ra.Ă(NODE_INFO_DPKEY);

    for (int i = 0; i < layers.length; i++) {
      for (P p = layers[i].Ă(); p != null; p = p.ă()) {
        H h = (H)p.ā();
        // N entries that already have an extent were given one by an earlier placeDummyNode call
        // and are skipped.
        if (h instanceof F) {
          placeNode(ra, layers, (F)h, nodeInfoMap);
        } else if (((h instanceof N)) && (h.ĉ == 0.0D))
        {
          placeDummyNode(layers, p);
        }
      }
    }

    routeEdges(ra, layers, nodeInfos, dummyChains);
  }

  private void placeNode(RA ra, y.G.M.B_2[] layers, F f, y.A.M nodeInfoMap) {
    W node = f.ą();
    double radius = layers[f.ć].ă();
    // A_2.ă puts angle 0 on the positive y axis, so the radius comes from the layer and the angle
    // from f.ā().
    y.J.N center = L.A_2.ă(radius, f.ā());
    ra.Ă(node, center);

    if (nodeInfoMap != null) {
      B_2 info = (B_2)nodeInfoMap.Ą(node);
      if (info != null) {
        info.Ą = f.ć;
        info.Ă = radius;
        info.ā = center;
        // Start and extent values are converted with y.J.P.Ă, and 90 is subtracted from the start
        // value.
        info.ą = (y.J.P.Ă(f.ą) - 90.0D);
        info.ă = y.J.P.Ă(f.ĉ);
      }
    }
  }

  // Places a dummy node without own sector into the free gap between its sectored neighbors.
  private void placeDummyNode(y.G.M.B_2[] layers, P p) {
    N n = (N)p.ā();

    // Searches both ways along the layer for the nearest entries with an extent. count includes p
    // and every unsectored entry between them, and those are all placed in this call.
    n.ā(layers);

    y.G.M.B_2 layer = layers[n.ć];
    double radius = layers[n.ć].ă();

    P leftCell = null;
    P rightCell = null;
    int count = 1;
    for (P c = layer.Ă(p); (c != null) && (c != p); c = layer.Ă(c)) {
      H h = (H)c.ā();
      if (h.ĉ > 0.0D) {
        leftCell = c;
        break;
      }
      if ((h instanceof N)) {
        ((N)h).ā(layers);
      }
      count++;
    }
    for (P c = layer.ā(p); (c != null) && (c != p); c = layer.ā(c)) {
      H h = (H)c.ā();
      if (h.ĉ > 0.0D) {
        rightCell = c;
        break;
      }
      if ((h instanceof N)) {
        ((N)h).ā(layers);
      }
      count++;
    }

    H left = (H)leftCell.ā();
    H right = (H)rightCell.ā();

    // Entries of type F reserve half their angular size; others reserve spacing. Example:
    // minimalEdgeDistance 50 at radius 100 gives spacing 0.25.
    double spacing = minimalEdgeDistance / (2.0D * radius);
    double leftHalf = left instanceof F ? left.ċ / (2.0D * radius) : spacing;
    double rightHalf = right instanceof F ? right.ċ / (2.0D * radius) : spacing;

    // When both neighbors are the same entry, the gap is the whole circle.
    double gap = left == right ? 6.283185307179586D : L.A_2.ā(left.ā(), right.ā(), true);

    double from;

    double to;
    // When the two reserved halves overlap, from and to collapse to one angle in the middle of the
    // overlap.
    if (gap < leftHalf + rightHalf) {
      from = left.ā() + leftHalf - (leftHalf + rightHalf - gap) / 2.0D;
      to = from;
      if (վ != 0) {
        from = left.ā() + leftHalf;
        to = right.ā() - rightHalf;
      }
    } else {
      from = left.ā() + leftHalf;
      to = right.ā() - rightHalf;
    }
    double free = L.A_2.ā(from, to, true);

    // Spacing shrinks so that count − 1 steps fit into free. Example: free 0.3 with count 4 gives
    // 0.1.
    if ((count > 1) && (free < spacing * (count - 1)))
    {
      spacing = free / (count - 1);
    }

    P fromCell = layer.ā(leftCell);
    P toCell = layer.Ă(rightCell);

    while (count > 0) {
      N fromNode = (N)fromCell.ā();
      double fromPreferred = fromNode.ć();

      // A negative free range collapses to from.
      if (free < 0.0D) {
        to = from;
        free = 0.0D;
      }

      // The last entry goes to its preferred angle when that lies in [from, to], and otherwise to
      // the nearer end.
      if (count == 1)
      {
        if (L.A_2.ā(from, fromPreferred, to)) {
          // Each placed entry gets ą = angle − 5e-5 and ĉ = 1e-4, so ą + ĉ/2 equals the chosen
          // angle and placeNodes skips it later.
          fromNode.ą = (fromPreferred - 5.0E-005D);
        }
        else if (L.A_2.ā(to, fromPreferred, true) < L.A_2.ā(fromPreferred, from, true)) {
          fromNode.ą = (to - 5.0E-005D);
          if (վ != 0) {
            fromNode.ą = (from - 5.0E-005D);
          }
        }
        else {
          fromNode.ą = (from - 5.0E-005D);
        }
        fromNode.ĉ = 1.0E-004D;
        return;
      }

      // share is the free angle left after the required spacings, split evenly among the remaining
      // entries; fromEnd closes the first entry's share.
      double share = Math.max(0.0D, free - (count - 1) * spacing) / count;
      double fromEnd = L.A_2.ā(from + share);

      double middle = L.A_2.ā(from - (L.A_2.ā(to, from, true) / 2.0D + 1.0E-004D));
      if (L.A_2.ā(middle, fromPreferred, fromEnd)) {
        double angle = L.A_2.ā(from, fromPreferred, fromEnd) ? fromPreferred : from;
        fromNode.ą = (angle - 5.0E-005D);
        fromNode.ĉ = 1.0E-004D;
        double newFrom = L.A_2.ā(angle + spacing);
        free -= L.A_2.ā(from, newFrom, true);
        from = newFrom;
        count--;
        fromCell = layer.ā(fromCell);
      }
      else {
        // When neither end can take its preferred angle, each side's cost is the distance from its
        // preferred angle to the nearer border of its share. The cheaper side is placed, and that
        // end moves inward by spacing.
        double distanceA = L.A_2.ā(fromEnd, fromPreferred, true);
        double distanceB = L.A_2.ā(fromPreferred, from, true);
        double fromCost;
        double fromAngle;
        if (distanceA < distanceB) {
          fromCost = distanceA;
          fromAngle = fromEnd;
          if (վ != 0) {
            fromCost = distanceB;
            fromAngle = from;
          }
        }
        else {
          fromCost = distanceB;
          fromAngle = from;
        }

        N toNode = (N)toCell.ā();
        double toPreferred = toNode.ć();

        double toStart = L.A_2.ā(to - share);
        if (L.A_2.ā(toStart, toPreferred, middle + 0.0002D))
        {
          double angle = L.A_2.ā(toStart, toPreferred, to) ? toPreferred : to;
          toNode.ą = (angle - 5.0E-005D);
          toNode.ĉ = 1.0E-004D;
          double newTo = L.A_2.ā(angle - spacing);
          free -= L.A_2.ā(newTo, to, true);
          to = newTo;
          count--;
          toCell = layer.Ă(toCell);
        }
        else {
          double distanceC = L.A_2.ā(toPreferred, toStart, true);
          double distanceD = L.A_2.ā(to, toPreferred, true);
          double toCost;
          double toAngle;
          if (distanceC < distanceD) {
            toCost = distanceC;
            toAngle = toStart;
            if (վ != 0) {
              toCost = distanceD;
              toAngle = to;
            }
          } else {
            toCost = distanceD;
            toAngle = to;
          }
          if (fromCost < toCost) {
            fromNode.ą = (fromAngle - 5.0E-005D);
            fromNode.ĉ = 1.0E-004D;
            double newFrom = L.A_2.ā(fromAngle + spacing);
            free -= L.A_2.ā(from, newFrom, true);
            from = newFrom;
            count--;
            fromCell = layer.ā(fromCell);
          }
          else {
            toNode.ą = (toAngle - 5.0E-005D);
            toNode.ĉ = 1.0E-004D;
            double newTo = L.A_2.ā(toAngle - spacing);
            free -= L.A_2.ā(newTo, to, true);
            to = newTo;
            count--;
            toCell = layer.Ă(toCell);
          }
        }
      }
      if (վ != 0)
        return;
    }
  }
  private void routeEdges(RA ra, y.G.M.B_2[] layers, y.A.K nodeInfos, y.A.L dummyChains) { y.F.B_2 abortHandler = y.F.B_2.ą(ra);

    // countdown reaches zero on the 51st edge and is reset to 50, so abortHandler.Ą() runs once
    // every 51 edges.
    int countdown = 50;
    for (Y edges = ra.ą(); edges.ă(); edges.Ă()) {
      y.A.J edge = edges.ċ();
      // The old path is cleared first, so a router returning no points leaves the edge without
      // bends.
      LayoutUtils.clearEdgePath(ra, edge);
      if (countdown-- == 0) {
        abortHandler.Ą();
        countdown = 50;
      }

      a path = new a();
      F sourceInfo = (F)nodeInfos.Ą(edge.source());
      F targetInfo = (F)nodeInfos.Ą(edge.target());
      a chain = (a)dummyChains.Ą(edge);
      path.add(sourceInfo);
      if (chain != null) {
        // Chains are stored from inner to outer, so they are walked backwards when the source lies
        // outside the target.
        if (sourceInfo.ć < targetInfo.ć) {
          path.addAll(chain);
        } else {
          for (P p = chain.ž(); p != null; p = p.Ă()) {
            path.add(p.ā());
          }
        }
      }
      path.add(targetInfo);

      y.G.M.A_2 router = getEdgeRouter(sourceInfo.ć == targetInfo.ć, ʦ());
      // Routers of type C_2 receive the arc settings before each edge.
      if ((router instanceof C_2)) {
        ((C_2)router).ā(smoothArcs);
        ((C_2)router).Ă(arcStepSize);
        ((C_2)router).ā(minimalBendAngle);
      }
      List points = router.ā(path, layers);
      if (!points.isEmpty()) {
        Q_2 edgeLayout = ra.Ċ(edge);
        for (Iterator it = points.iterator(); it.hasNext(); ) { y.J.N point = (y.J.N)it.next();
          edgeLayout.addPoint(point.ā(), point.Ă());
        }
      }
    }
  }

  /**
   * Strategies 0 to 4 pick that index. Any other value, such as the default 5, picks index 3 for
   * same-layer edges and index 4 otherwise.
   */
  private y.G.M.A_2 getEdgeRouter(boolean sameLayer, byte strategy) {
    switch (strategy) {
    case 0:
      return edgeRouters[0];
    case 1:
      return edgeRouters[1];
    case 2:
      return edgeRouters[2];
    case 3:
      return edgeRouters[3];
    case 4:
      return edgeRouters[4];
    }

    return sameLayer ? edgeRouters[3] : edgeRouters[4];
  }

  static class A_2
  {
    /**
     * ā holds the radius and Ă the angle passed to the constructor.
     */
    double ā;
    double Ă;

    A_2(double radius, double angle)
    {
      ā = radius;
      Ă = angle;
    }

    /**
     * The positive variant returns the forward distance. Example: from 6.0 to 0.5 gives −5.5 + 2π
     * ≈ 0.78.
     */
    static double ā(double from, double to, boolean positive) {
      double difference = to - from;
      if (positive && difference < 0.0D) {
        difference += 6.283185307179586D;
        if (վ == 0) {
          return difference;
        }
      }
      if (!positive && difference > 0.0D) {
        difference -= 6.283185307179586D;
      }
      return difference;
    }

    boolean ā(A_2 other) {
      return Ă(Ă, other.Ă);
    }

    /**
     * True when moving forward from from reaches to within π. Example: 6.0 to 0.1 gives −5.9 < −π,
     * so true; 0.1 to 6.0 gives false.
     */
    static boolean Ă(double from, double to) {
      double difference = to - from;
      return ((0.0D <= difference) && (difference <= 3.141592653589793D)) || ((difference < 0.0D) && (difference < -3.141592653589793D));
    }

    /**
     * Inclusive when to ≥ from; when to < from the interval wraps through zero with strict bounds.
     * Example: from 5 and to 1 contain 6 and 0.5 but not 3.
     */
    static boolean ā(double from, double angle, double to)
    {
      return ((from <= angle) && (angle <= to)) || ((to < from) && ((from < angle) || (angle < to)));
    }

    /**
     * A single correction, so only inputs within one turn outside [0, 2π) end up inside it.
     */
    static double ā(double angle)
    {
      if (angle < 0.0D) {
        angle += 6.283185307179586D;
        if (վ == 0) {
          return angle;
        }
      }
      if (angle >= 6.283185307179586D)
      {
        angle -= 6.283185307179586D;
      }
      return angle;
    }

    /**
     * x uses sin and y uses cos: angle 0 gives (0, r) and π/2 gives (r, 0).
     */
    public static y.J.N ă(double radius, double angle) {
      double x = Math.sin(angle) * radius;
      double y = Math.cos(angle) * radius;
      return new y.J.N(x, y);
    }

    public static A_2 ā(double x, double y) {
      // atan2(y, x) measures from the x axis, so this is not the inverse of ă, which puts angle 0
      // on the y axis.
      double angle = Math.atan2(y, x);
      double squared = x * x + y * y;
      double radius = squared > 0.0D ? Math.sqrt(squared) : 0.0D;
      return new A_2(radius, angle);
    }
  }

  public static class B_2
  {
    /**
     * placeNode sets Ą to the layer index, Ă to the radius, ā to the center, and ą and ă to the
     * converted start and extent values.
     */
    int Ą;
    double Ă;
    y.J.N ā;
    double ą;
    double ă;

    public int Ą()
    {
      return Ą;
    }

    /**
     * Returns field Ă, the radius, not field ą.
     */
    public double ą() {
      return Ă;
    }

    public y.J.N ā() {
      return ā;
    }

    /**
     * Returns field ą, the start value with 90 subtracted.
     */
    public double ă()
    {
      return ą;
    }

    /**
     * Returns field ă, the converted extent.
     */
    public double Ă()
    {
      return ă;
    }
  }
}
