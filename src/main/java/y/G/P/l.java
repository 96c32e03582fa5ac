package y.G.P;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import y.A.J;
import y.A.K;
import y.A.M;
import y.A.V;
import y.A.W;
import y.G.RA;
import y.G.j;
import y.G.P.A.$A;
import y.G.P.A.DA;
import y.G.P.A.E;
import y.G.P.A.H;
import y.G.P.A.IA;
import y.G.P.A.Layerer;
import y.G.P.A.NodeLayoutDescriptor;
import y.G.P.A.VA;
import y.G.P.A.a;
import y.G.P.A.k;
import y.G.P.A.w;
import y.G.P.A.x;

/**
 * Hierarchic (layered) layouter. The nodes are put into layers so that most edges point
 * downwards (cycles are broken by reversing edges), long edges get bend nodes in the layers
 * between their ends, the order in each layer is chosen to avoid crossings (barycenter sweeps),
 * the nodes get coordinates that keep the minimum distances and straighten the edges, and the
 * edges are routed orthogonally (or as polylines) between the layers. Lanes (under {@link #SWIMLANE_DESCRIPTOR_DPKEY})
 * and a partition grid (y.G.B.A_2) keep nodes in their columns and rows; the result can be turned
 * into any of four orientations.
 */
public class l extends y.G.PA {
  /** Node key: the lane (y.G.P.A.E) of a node; lanes are placed side by side in their order. */
  public static final Object SWIMLANE_DESCRIPTOR_DPKEY = "y.G.P.l.SWIMLANE_DESCRIPTOR_DPKEY";
  /** Node and edge key: incremental hints (made by {@link #ش()}); in incremental mode the other nodes keep their order. */
  public static final Object INCREMENTAL_HINTS_DPKEY = "y.G.P.l.INCREMENTAL_HINTS_DPKEY";
  /** Edge key (boolean): the bend nodes of the edge lie in the lane of its source instead of its target. */
  private static final Object SOURCE_LANE = "com.yworks.yfiles.bpmn.layout.BpmnLayouter.ASSIGN_DUMMIES_TO_SOURCE_LANE";
  /** Node key that stages set: the node of another layer whose x a node takes. */
  private static final Object ALIGN = "y.layout.hierarchic.incremental.SimlexNodePlacer.NODE_TO_ALIGN_WITH";

  /**
   * By default nodes are 30 apart, layers 20 apart, strategy 1, orientation 0 (top to bottom) and
   * mode 0 (from scratch).
   */
  private double nodeDistance = 30, layerDistance = 20;
  private byte strategy = 1, orientation, mode;
  private boolean nodeLabels, spreadPorts = true, groupsTogether = true, orthogonal;
  private final H sequencing = new H();
  private final y.G.P.W placer = new y.G.P.W();
  private final k hints = new k();
  private final NodeLayoutDescriptor nodeLayout = new NodeLayoutDescriptor();
  /**
   * This empty subclass only runs the stages added to it.
   */
  private final $A stages = new $A() {
  };
  private $A strategyStage;
  private final y.G.g labeling = new y.G.g();
  /**
   * The default layerer calls the standard layering, which reads the strategy when it runs.
   */
  private Layerer layerer = new Layerer() {
    public int ā(RA graph, K layer) {
      return layer(graph, layer);
    }
  };

  /** Creates a hierarchic layouter; components are not laid out separately unless switched on (Ħ). */
  public l() {
    Ħ(false);
    labeling.ƈ(true);
    labeling.Ƌ(true);
    Ą(labeling);
  }

  /** Sets the minimum distance between two nodes of a layer. */
  public void Ɔ(double distance) {
    nodeDistance = distance;
  }

  /** Sets the minimum distance between two layers. */
  public void Ƈ(double distance) {
    layerDistance = distance;
  }

  /** The layerer. */
  public Layerer ר() {
    return layerer;
  }

  /** Sets the layerer. */
  public void Ă(Layerer layerer) {
    this.layerer = layerer;
  }

  /** Sets the layerer of layouts from scratch (mode 0). */
  public void Ć(Layerer layerer) {
    this.layerer = layerer;
  }

  /** Sets the strategy of the standard layerer: 1 optimal ranking, 2 longest path, 4 breadth first from the core nodes (y.G.P.K.ʅ). */
  public void ĳ(byte strategy) {
    this.strategy = strategy;
  }

  /** Sets the orientation: 0 top to bottom, 1 left to right, 2 bottom to top, 3 right to left. */
  public void Ĉ(byte orientation) {
    this.orientation = orientation;
  }

  /** Sets the layout mode: 0 from scratch, 1 incremental (nodes without a hint keep their order). */
  public void ĵ(byte mode) {
    this.mode = mode;
  }

  /** Sets whether node labels count as part of their nodes. */
  public void ǘ(boolean on) {
    nodeLabels = on;
  }

  /** Sets whether the edges at a node side are spread over the side (else they all meet its center). */
  public void ǚ(boolean on) {
    spreadPorts = on;
  }

  /** Sets whether the nodes of a group stay together in each layer. */
  public void Ǚ(boolean on) {
    groupsTogether = on;
  }

  /** Sets whether edge labels are placed in extra layers between the nodes' layers. */
  public void ǖ(boolean on) {
    Ģ(on);
  }

  /** Sets whether edges are routed orthogonally (else as polylines). */
  public void Ǘ(boolean on) {
    orthogonal = on;
  }

  /** The settings of the crossing reduction. */
  public H ا() {
    return sequencing;
  }

  /** The stage run after the order in the layers is fixed; add stages to it. */
  public $A س() {
    return stages;
  }

  /** Sets a stage that runs after the added stages. */
  public void ą($A strategy) {
    strategyStage = strategy;
  }

  /** The settings of the coordinate assignment. */
  public y.G.P.W ذ() {
    return placer;
  }

  /** The factory of incremental hints (for the data under {@link #INCREMENTAL_HINTS_DPKEY}). */
  public k ش() {
    return hints;
  }

  /** The layout descriptor of the nodes. */
  public NodeLayoutDescriptor ץ() {
    return nodeLayout;
  }

  /** Creates layer constraints by node id for the graph (to be disposed after the layout). */
  public VA ē(RA graph) {
    return new VA(graph);
  }

  protected boolean ĕ(RA graph) {
    return true;
  }

  protected void Ĕ(RA graph) {
    if (graph.Ę()) {
      return;
    }
    final y.G.P.A.d grid = new y.G.P.A.d();
    // The grid stage's core is the layout below, and it accepts every graph.
    grid.Ą(new y.G.l() {
      public boolean ā(RA g) {
        return true;
      }

      public void Ă(RA g) {
        layout(g);
      }
    });
    // The orientation stage wraps the grid stage, so the layout itself always works top to bottom.
    final y.G.t turn = new y.G.t(grid);
    turn.ĭ(orientation);
    final Object key = "PARTITION_ORIENTATION_DPKEY";
    // Whatever is registered under the key now is put back in finally.
    final M old = graph.Ă(key);
    // edge labels are placed in the frame of the core, with their sizes turned along (and a
    // placement anywhere on the edge where they have none)
    final M labels = graph.Ă(y.G.__.Ō);
    final Map turned = new IdentityHashMap();
    final y.A.L turnedData = labels != null ? graph.ġ() : null;
    for (y.A.Y it = graph.ą(); turnedData != null && it.ă(); it.Ă()) {
      final y.G.P_2[] data = (y.G.P_2[]) labels.Ą(it.ċ());
      final y.G.P_2[] copies = new y.G.P_2[data == null ? 0 : data.length];
      for (int i = 0; i < copies.length; i++) {
        // Orientations 1 and 3 are sideways, so width and height swap: a 40 by 10 label becomes 10
        // by 40.
        final boolean odd = (orientation & 1) != 0;
        final double w = odd ? data[i].ģ() : data[i].Ġ(), h = odd ? data[i].Ġ() : data[i].ģ();
        copies[i] = new y.G.P_2(new y.J.M(0, h, w, h, 0, -1),
            data[i].Ĥ() != null ? data[i].Ĥ() : y.G.A_2.ą((byte) 0));
        // Identity keys map each copy back to its own label, even when copies are equal.
        turned.put(copies[i], data[i]);
      }
      turnedData.ā(it.ċ(), copies);
    }
    if (turnedData != null) {
      // The copies replace the label data for the run, and the original data is put back in
      // finally.
      graph.ā(y.G.__.Ō, turnedData);
    }
    graph.ā(key, new y.D.D_2() {
      public Object Ą(Object o) {
        return turn;
      }
    });
    try {
      turn.Ă(graph);
      // the grid stage writes distances along the axes that the orientation reverses; the
      // orientation stage negates coordinates along them
      final y.G.B.A_2 cells = y.G.B.A_2.ā(graph);
      for (Object o : cells == null ? new ArrayList() : cells.ą()) {
        // Columns are negated for orientations 2 and 3.
        if (orientation >= 2) {
          ((y.G.B.C_2) o).ć(-((y.G.B.C_2) o).ă());
        }
      }
      for (Object o : cells == null ? new ArrayList() : cells.ā()) {
        // Rows are negated for orientations 1 and 2.
        if (orientation == 1 || orientation == 2) {
          ((y.G.B.B_2) o).Ć(-((y.G.B.B_2) o).ć());
        }
      }
    } finally {
      graph.ą(key);
      if (old != null) {
        graph.ā(key, old);
      }
      if (turnedData != null) {
        graph.ā(y.G.__.Ō, labels);
        graph.ā(turnedData);
      }
    }
    for (Object o : turned.entrySet()) {
      final y.G.P_2 copy = (y.G.P_2) ((Map.Entry) o).getKey(), label = (y.G.P_2) ((Map.Entry) o).getValue();
      // The label positions are written after the data is restored, from the centre of each copy.
      double x = copy.Ģ() + copy.Ġ() / 2, y = copy.Ħ() + copy.ģ() / 2;
      // Each orientation step is a quarter turn of (x, y) to (y, -x): orientation 1 turns (10, 4)
      // into (4, -10), and orientation 2 into (-10, -4).
      for (int i = 0; i < orientation; i++) {
        final double t = x;
        x = y;
        y = -t;
      }
      // The label is centred on the turned point, so its own width and height need no swap.
      label.Ą(x - label.Ġ() / 2, y - label.ģ() / 2);
    }
  }

  // ------------------------------------------------------------------ layering

  /** The standard layering: cycles broken by a depth-first search, then the chosen strategy. */
  private int layer(RA graph, K layer) {
    // The layering runs on a copy h with the same node order, so reversing edges never touches the
    // input graph.
    final W[] nodes = graph.ğ();
    final y.A.E h = new y.A.E();
    final W[] copy = new W[nodes.length];
    final Map index = new HashMap();
    for (int i = 0; i < nodes.length; i++) {
      copy[i] = h.ć();
      index.put(nodes[i], i);
    }
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      final J e = it.ċ();
      // Self-loops are left out, since their ends can never lie in different layers.
      if (!e.isSelfLoop()) {
        h.ā(copy[(Integer) index.get(e.source())], copy[(Integer) index.get(e.target())]);
      }
    }
    final K rank = h.ē();
    // Strategy 4 skips the cycle breaking: the ranks come from the search y.F.k.ā from the start
    // nodes.
    if (strategy == 4) {
      final M core = graph.Ă(y.G.P.K.ʅ);
      final V start = new V();
      for (int i = 0; i < nodes.length; i++) {
        // Without core node data, the nodes with no in-edges are the start nodes.
        if (core != null ? core.Ă(nodes[i]) : nodes[i].inDegree() == 0) {
          start.add(copy[i]);
        }
      }
      // When every node has an in-edge, the search starts from the first node.
      if (start.isEmpty()) {
        start.add(copy[0]);
      }
      final boolean[] seen = new boolean[copy.length];
      // Here i = -1 runs the search from the start nodes.
      for (int i = -1; i < copy.length; i++) {
        if (i < 0 || !seen[i]) {
          // nodes of other components: a search of their own from their first node
          for (V reached : y.F.k.ā(h, i < 0 ? start : new V(copy[i]), false, rank)) {
            for (y.A.F it = reached.Ɗ(); it.ă(); it.Ă()) {
              seen[it.ĉ().index()] = true;
            }
          }
        }
      }
    } else {
      breakCycles(h);
      // Longest path: in the order that y.F.D_2.ă gives, each node goes one layer below its lowest
      // predecessor. With a→b, b→c and a→c, node c gets layer 2.
      if (strategy == 2) {
        final int[] order = new int[h.Ć()];
        y.F.D_2.ă(h, order);
        final Integer[] byOrder = new Integer[order.length];
        for (int i = 0; i < order.length; i++) {
          byOrder[i] = i;
        }
        Arrays.sort(byOrder, (p, q) -> order[p] - order[q]);
        for (Integer i : byOrder) {
          int r = 0;
          for (y.A.Y it = copy[i].inEdges(); it.ă(); it.Ă()) {
            r = Math.max(r, rank.ā(it.ċ().source()) + 1);
          }
          rank.ā(copy[i], r);
        }
      } else {
        // Every edge gets weight 1 and minimum length 1 for y.F.o.ā.
        final y.D.D_2 one = new y.D.D_2() {
          public int ā(Object o) {
            return 1;
          }

          public double ă(Object o) {
            return 1;
          }
        };
        y.F.o.ā(h, rank, one, one);
      }
    }
    int count = 0;
    for (int i = 0; i < nodes.length; i++) {
      layer.ā(nodes[i], rank.ā(copy[i]));
      count = Math.max(count, rank.ā(copy[i]) + 1);
    }
    return count;
  }

  /** Reverses the edges that close cycles in a depth-first search. */
  private static void breakCycles(y.A.E h) {
    final int n = h.Ć();
    // The states are 0 not yet reached, 1 on the search stack, and 2 finished.
    final byte[] state = new byte[n];
    final List back = new ArrayList();
    for (y.A.F start = h.Ď(); start.ă(); start.Ă()) {
      if (state[start.ĉ().index()] != 0) {
        continue;
      }
      final List stack = new ArrayList();
      // An explicit stack of edge cursors replaces recursion, so deep graphs do not overflow the
      // call stack.
      stack.add(start.ĉ().outEdges());
      state[start.ĉ().index()] = 1;
      final List owners = new ArrayList();
      owners.add(start.ĉ());
      while (!stack.isEmpty()) {
        final y.A.Y it = (y.A.Y) stack.get(stack.size() - 1);
        if (!it.ă()) {
          state[((W) owners.remove(owners.size() - 1)).index()] = 2;
          stack.remove(stack.size() - 1);
          continue;
        }
        final J e = it.ċ();
        it.Ă();
        final W t = e.target();
        // An edge to a node still on the stack closes a cycle. It is collected rather than
        // reversed at once, so the search runs on the unchanged graph.
        if (state[t.index()] == 1) {
          back.add(e);
        } else if (state[t.index()] == 0) {
          state[t.index()] = 1;
          owners.add(t);
          stack.add(t.outEdges());
        }
      }
    }
    // Reversing the back edges of a depth-first search leaves the graph without cycles.
    for (Object e : back) {
      h.Ą((J) e);
    }
  }

  // ------------------------------------------------------------------ the layout

  /** Lays out the graph top to bottom in the frame of the orientation. */
  private void layout(RA graph) {
    final K given = graph.ē();
    layerer.ā(graph, given);
    // The constraints apply after the layerer and only move nodes down, which can leave gaps that
    // compact removes.
    constrain(graph, given);
    final y.G.Z c = new y.G.Z(graph);
    final List edges = new ArrayList(), originals = new ArrayList();
    for (y.A.Y it = c.ą(); it.ă(); it.Ă()) {
      originals.add(it.ċ());
    }
    final Map layerOf = new HashMap();
    for (y.A.F it = c.Ď(); it.ă(); it.Ă()) {
      // The layers given are keyed by the graph's nodes, so each node of c is mapped back with Ę
      // first.
      layerOf.put(it.ĉ(), given.ā(c.Ę(it.ĉ())));
    }
    graph.ā(given);
    // Rows are shifted before compaction, so the grid rows stay apart and in order.
    rows(c, layerOf);
    final int layerCount = compact(layerOf);

    // lanes, in their order
    final M laneData = c.Ă(SWIMLANE_DESCRIPTOR_DPKEY);
    final List lanes = new ArrayList();
    final Map laneRank = new IdentityHashMap();
    for (y.A.F it = c.Ď(); laneData != null && it.ă(); it.Ă()) {
      final E lane = (E) laneData.Ą(it.ĉ());
      // Each lane is collected once, by identity. The placeholder rank 0 is replaced after
      // sorting.
      if (lane != null && !laneRank.containsKey(lane)) {
        laneRank.put(lane, 0);
        lanes.add(lane);
      }
    }
    // Lanes must be Comparable, and their sorted order is their order from left to right.
    Collections.sort(lanes);
    for (int i = 0; i < lanes.size(); i++) {
      laneRank.put(lanes.get(i), i);
    }

    // reverse upward edges, hide self-loops and edges within a layer
    final Map reversed = new IdentityHashMap();
    final List sameLayer = new ArrayList(), loops = new ArrayList();
    for (Object o : originals) {
      final J e = (J) o;
      final int s = (Integer) layerOf.get(e.source()), t = (Integer) layerOf.get(e.target());
      if (e.isSelfLoop()) {
        loops.add(e);
        // Self-loops and same-layer edges are hidden from c and routed separately once coordinates
        // exist.
        c.ĉ(e);
      } else if (s == t) {
        sameLayer.add(e);
        c.ĉ(e);
      } else {
        // Upward edges are reversed in c so that every edge points down, and their paths are
        // turned back at the end.
        if (s > t) {
          reversed.put(e, e);
          c.Ą(e);
        }
        edges.add(e);
      }
    }

    // bend nodes for edges that span several layers
    final K realEdges = c.ē(), nodeIndex = c.ē();
    final M sourceLane = c.Ă(SOURCE_LANE);
    final Map laneOf = new IdentityHashMap();
    for (y.A.F it = c.Ď(); laneData != null && it.ă(); it.Ă()) {
      laneOf.put(it.ĉ(), laneData.Ą(it.ĉ()));
    }
    for (Object o : edges) {
      final J e = (J) o;
      final int s = (Integer) layerOf.get(e.source()), t = (Integer) layerOf.get(e.target());
      // The ends are read after the reversal, so t > s here. A span of one layer needs no bend
      // nodes.
      if (t - s < 2) {
        continue;
      }
      final boolean toSource = sourceLane != null && sourceLane.Ă(e);
      // Bend nodes take the lane of the target, or of the source with SOURCE_LANE. For a reversed
      // edge the ends have swapped, so the choice flips.
      final Object lane = laneOf.get(toSource != (reversed.get(e) != null) ? e.source() : e.target());
      W previous = e.source();
      // An edge from layer 1 to layer 4 gets bend nodes in layers 2 and 3 and becomes three edges
      // in c.
      for (int i = s + 1; i <= t; i++) {
        final W next = i == t ? e.target() : c.ć();
        if (i < t) {
          c.ā(next, 1, 1);
          realEdges.ā(next, e);
          layerOf.put(next, i);
          laneOf.put(next, lane);
        }
        c.ā(previous, next);
        previous = next;
      }
      // The long edge itself is hidden, and its chain stands for it.
      c.ĉ(e);
    }
    V[] layers = new V[layerCount];
    for (int i = 0; i < layerCount; i++) {
      layers[i] = new V();
    }
    for (y.A.F it = c.Ď(); it.ă(); it.Ă()) {
      layers[(Integer) layerOf.get(it.ĉ())].add(it.ĉ());
    }
    final M hintData = c.Ă(INCREMENTAL_HINTS_DPKEY);
    // This first ordering pass runs before the label layers exist.
    order(c, layers, laneOf, laneRank, hintData, realEdges, true);

    // edge labels in extra layers
    final EdgeLabelPlacer labels = new EdgeLabelPlacer(c, nodeIndex, realEdges, new y.D.D_2() {
      public boolean Ă(Object e) {
        return reversed.get(e) != null;
      }
    });
    labels.setEnabled(true);
    // If placeLabels adds nodes that stand for an edge, they take the lane of that edge's target.
    final int before = c.Ć();
    layers = labels.placeLabels(layers);
    if (c.Ć() != before) {
      for (V layer : layers) {
        for (y.A.F it = layer.Ɗ(); it.ă(); it.Ă()) {
          final J real = (J) realEdges.Ą(it.ĉ());
          if (real != null && !laneOf.containsKey(it.ĉ())) {
            laneOf.put(it.ĉ(), laneOf.get(real.target()));
          }
        }
      }
    }
    // The count n is read after the label nodes are added, so every array sized by n covers them.
    final int n = c.Ć();
    final int[] layerIndex = new int[n];
    for (int i = 0; i < layers.length; i++) {
      for (y.A.F it = layers[i].Ɗ(); it.ă(); it.Ă()) {
        layerIndex[it.ĉ().index()] = i;
      }
    }
    // The second pass also orders the label layers.
    order(c, layers, laneOf, laneRank, hintData, realEdges, false);

    // layout data and stages
    final y.G.P.A.W data = new y.G.P.A.W();
    final M parentIds = c.Ă(y.G.Q.C_2.Ă), ids = c.Ă(y.G.Q.C_2.ą);
    final Map groupById = new HashMap();
    for (y.A.F it = c.Ď(); ids != null && it.ă(); it.Ă()) {
      groupById.put(ids.Ą(it.ĉ()), it.ĉ());
    }
    for (int i = 0; i < layers.length; i++) {
      int p = 0;
      for (y.A.F it = layers[i].Ɗ(); it.ă(); it.Ă()) {
        final W v = it.ĉ();
        final J real = (J) realEdges.Ą(v);
        // A bend node belongs to the group of its edge's source.
        final w d = new w(real == null ? w.NORMAL : w.BEND, real, (E) laneOf.get(v),
            parentIds == null ? null : (W) groupById.get(parentIds.Ą(real == null ? v : real.source())));
        d.ć(i);
        d.ą(p++);
        data.ā(v, d);
      }
    }
    for (Object o : sameLayer) {
      final J e = (J) o;
      // A same-layer edge is listed at both of its ends.
      data.ā(e.source()).ā(e);
      data.ā(e.target()).ā(e);
    }
    for (y.A.Y it = c.ą(); it.ă(); it.Ă()) {
      final J e = it.ċ(), real = realEdge(it.ċ(), realEdges);
      // Every edge of a chain shares the data of its original edge: the reversed flag and its port
      // constraints.
      data.ā(e, new IA(reversed.get(real) != null, j.ĉ(c, real), j.ć(c, real)));
    }
    for (Object o : sameLayer) {
      data.ā((J) o, new IA(false, j.ĉ(c, (J) o), j.ć(c, (J) o)));
    }
    final DA sides = new DA();
    final a info = new a(layers);
    // Stages may set port sides in sides, but only sides 4 and 8 change the routes below.
    stages.Ă(c, info, data, sides);
    if (strategyStage != null) {
      strategyStage.Ă(c, info, data, sides);
    }
    // stages may hide and unhide nodes, which renumbers them
    for (int i = 0; i < layers.length; i++) {
      for (y.A.F it = layers[i].Ɗ(); it.ă(); it.Ă()) {
        layerIndex[it.ĉ().index()] = i;
      }
    }

    // coordinates
    final double[] x = new double[n], width = new double[n], height = new double[n], left = new double[n],
        right = new double[n], top = new double[n], bottom = new double[n];
    final boolean[] bend = new boolean[n];
    for (y.A.F it = c.Ď(); it.ă(); it.Ă()) {
      final W v = it.ĉ();
      final int i = v.index();
      width[i] = c.Đ(v);
      height[i] = c.ė(v);
      bend[i] = realEdges.Ą(v) != null;
      if (nodeLabels && !bend[i]) {
        final y.G.k[] ls = c.ĕ(v);
        for (int q = 0; q < ls.length; q++) {
          final y.J.L b = ls[q].getBox();
          // The margins grow to cover each label's box beyond the node: a label starting 15 left
          // of the node gives left 15.
          left[i] = Math.max(left[i], c.Ĕ(v) - b.Š);
          top[i] = Math.max(top[i], c.č(v) - b.Ţ);
          right[i] = Math.max(right[i], b.Š + b.ř() - c.Ĕ(v) - width[i]);
          bottom[i] = Math.max(bottom[i], b.Ţ + b.Ś() - c.č(v) - height[i]);
        }
      }
    }
    place(c, layers, x, width, left, right, bend, realEdges, laneOf, lanes, info);
    // Groups are moved apart only when there are neither lanes nor a partition grid.
    if (lanes.isEmpty() && y.G.B.A_2.ā(c) == null) {
      separate(c, layers, x, width, left, right, realEdges);
    }

    // channels between the layers: tracks for the horizontal segments
    final M descriptors = c.Ă(y.G.P.A.P.ᄿ);
    final Map chains = new IdentityHashMap(), sideOf = new IdentityHashMap();
    final Map columns = new IdentityHashMap();
    final double[] minGap = new double[layers.length];
    final List[] segments = new List[layers.length];
    for (int i = 0; i < layers.length; i++) {
      segments[i] = new ArrayList();
    }
    final Map ports = spreadPorts ? new HashMap() : null;
    for (Object o : edges) {
      final J e = (J) o;
      final List chain = new ArrayList();
      chain.add(e.source());
      // The walk follows e itself, then an edge into one of e's bend nodes, then the last edge
      // into the target. Every chain node must continue e, or next stays null.
      for (W v = e.source(); v != e.target(); ) {
        J next = null;
        for (y.A.Y it = v.outEdges(); it.ă(); it.Ă()) {
          final W t = it.ċ().target();
          if (it.ċ() == e || realEdges.Ą(t) == e || t == e.target() && realEdges.Ą(v) == e) {
            next = it.ċ();
            break;
          }
        }
        v = next.target();
        chain.add(v);
      }
      chains.put(e, chain);
      final x desc = descriptors == null ? null : (x) descriptors.Ą(e);
      // The minimum length is shared over the chain's gaps: 60 over three edges asks for 20 in
      // each of those gaps.
      final double length = desc == null ? 0 : desc.Ă() / (chain.size() - 1);
      for (int q = 0; q + 1 < chain.size(); q++) {
        final int li = layerIndex[((W) chain.get(q)).index()];
        minGap[li] = Math.max(minGap[li], length);
      }
    }
    if (ports != null) {
      spread(c, edges, chains, x, width, ports);
    }
    final double edgeDistance = placer.Ė();
    for (Object o : edges) {
      final J e = (J) o;
      final List chain = (List) chains.get(e);
      final double[] col = new double[chain.size()];
      for (int q = 0; q < col.length; q++) {
        final W v = (W) chain.get(q);
        // Each column is the node's x plus the port offset at the ends. At a bend node it uses the
        // target port offset of its in-edge.
        col[q] = x[v.index()] + (q == 0 ? offset(ports, e, true)
            : q == col.length - 1 ? offset(ports, e, false) : c.Ĕ(v.firstInEdge()).ā);
      }
      final j[] constraints = {sides.ā(first(e, chain, realEdges), true), sides.ā(last(e, chain, realEdges), false)};
      // Straightening is tried only when neither end has a side constraint.
      for (int end = 0; end < 2 && !side(constraints[0]) && !side(constraints[1]); end++) {
        // a column that the neighbouring end fits in makes the segment straight
        final int q = end == 0 ? 0 : col.length - 1, r = end == 0 ? 1 : col.length - 2;
        final W v = (W) chain.get(q), u = (W) chain.get(r);
        // Keeping 2 clear of each border bounds the x range where the edge can leave the node.
        double low = x[v.index()] - width[v.index()] / 2 + 2, high = x[v.index()] + width[v.index()] / 2 - 2;
        // A direct edge shares one column inside both nodes, near the midpoint. Spans 0..40 and
        // 30..80 with columns 20 and 55 meet at 37.5, within 32..38.
        if (col.length == 2) {
          low = Math.max(low, x[u.index()] - width[u.index()] / 2 + 2);
          high = Math.min(high, x[u.index()] + width[u.index()] / 2 - 2);
          if (low <= high && Math.abs(col[0] - col[1]) > 0.01) {
            col[0] = col[1] = Math.max(low, Math.min(high, (col[0] + col[1]) / 2));
          }
        } else if (col[r] >= low && col[r] <= high) {
          col[q] = col[r];
        }
      }
      sideColumn(chain, col, constraints[0], x, width, edgeDistance, true);
      sideColumn(chain, col, constraints[1], x, width, edgeDistance, false);
      columns.put(e, col);
      sideOf.put(e, constraints);
      for (int q = 0; q + 1 < col.length; q++) {
        if (Math.abs(col[q] - col[q + 1]) > 0.01) {
          // A segment record holds left, right, track (set below), the edge's identity and the
          // index in the chain.
          segments[layerIndex[((W) chain.get(q)).index()]].add(new double[] {
              Math.min(col[q], col[q + 1]), Math.max(col[q], col[q + 1]), 0, System.identityHashCode(e), q});
        }
      }
    }
    final int[] tracks = new int[layers.length];
    for (int i = 0; i < layers.length; i++) {
      final List segs = segments[i];
      // Tracks are assigned greedily by left end. Each segment reuses the first track whose last
      // segment ends more than edgeDistance before it starts.
      Collections.sort(segs, (p, q) -> Double.compare(((double[]) p)[0], ((double[]) q)[0]));
      final List ends = new ArrayList();
      for (Object o : segs) {
        final double[] s = (double[]) o;
        int t = 0;
        // With edgeDistance 10, [0,50] and then [55,80] need two tracks, since 50 > 45.
        while (t < ends.size() && (Double) ends.get(t) > s[0] - edgeDistance) {
          t++;
        }
        if (t == ends.size()) {
          ends.add(s[1]);
        } else {
          ends.set(t, s[1]);
        }
        s[2] = t;
      }
      tracks[i] = ends.size();
    }

    // y coordinates, layer by layer and row by row
    final double[] layerTop = new double[layers.length], layerHeight = new double[layers.length],
        gap = new double[layers.length];
    for (int i = 0; i < layers.length; i++) {
      for (y.A.F it = layers[i].Ɗ(); it.ă(); it.Ă()) {
        final int v = it.ĉ().index();
        layerHeight[i] = Math.max(layerHeight[i], height[v] + top[v] + bottom[v]);
      }
      // An orthogonal gap fits all tracks edgeDistance apart: 3 tracks with distance 10 need at
      // least 40.
      gap[i] = Math.max(Math.max(layerDistance, minGap[i]),
          orthogonal && tracks[i] > 0 ? (tracks[i] + 1) * edgeDistance : 0);
    }
    stackLayers(c, layers, layerTop, layerHeight, gap, layerOf);
    for (int i = 0; i < layers.length; i++) {
      for (y.A.F it = layers[i].Ɗ(); it.ă(); it.Ă()) {
        final W v = it.ĉ();
        final int q = v.index();
        final double free = layerHeight[i] - height[q] - top[q] - bottom[q];
        // Bend nodes are always centred, and other nodes follow the node descriptor.
        final byte align = bend[q] ? 1 : nodeLayout.Ă();
        // Alignment 0 puts a node at the top of the free height, 1 in its middle, and any other
        // value at its bottom.
        c.Ą(v, x[q], layerTop[i] + top[q] + height[q] / 2 + (align == 0 ? 0 : align == 1 ? free / 2 : free));
      }
    }

    // routes
    final Map paths = new IdentityHashMap();
    for (Object o : edges) {
      final J e = (J) o;
      final List chain = (List) chains.get(e);
      final double[] col = (double[]) columns.get(e);
      final y.A.a path = new y.A.a();
      final W s = (W) chain.get(0), t = (W) chain.get(chain.size() - 1);
      final j ss = ((j[]) sideOf.get(e))[0], ts = ((j[]) sideOf.get(e))[1];
      if (side(ss)) {
        // A side port starts at the node's right (4) or left (8) border, at its centre y.
        path.add(new y.J.N(x[s.index()] + (ss.ց() == 4 ? 1 : -1) * width[s.index()] / 2, c.Ď(s)));
        path.add(new y.J.N(col[0], c.Ď(s)));
      } else {
        // Other ends leave at the bottom of the source.
        path.add(new y.J.N(col[0], c.č(s) + c.ė(s)));
      }
      // A descriptor can only add orthogonal routing and never turns off the layouter's setting.
      final boolean ortho = descriptors != null && descriptors.Ą(e) != null
          ? ((x) descriptors.Ą(e)).ă() || orthogonal : orthogonal;
      for (int q = 0; q + 1 < col.length; q++) {
        final int li = layerIndex[((W) chain.get(q)).index()];
        final W next = (W) chain.get(q + 1);
        if (ortho) {
          if (Math.abs(col[q] - col[q + 1]) > 0.01) {
            double track = 0;
            for (Object so : segments[li]) {
              final double[] seg = (double[]) so;
              if (seg[3] == System.identityHashCode(e) && seg[4] == q) {
                track = seg[2];
              }
            }
            // Track t of k sits (t + 1)/(k + 1) of the way down the gap below layer li, so track 0
            // of 2 lies a third of the way down.
            final double yy = layerTop[li] + layerHeight[li] + gap[li] * (track + 1) / (tracks[li] + 1);
            path.add(new y.J.N(col[q], yy));
            path.add(new y.J.N(col[q + 1], yy));
          }
        } else if (q + 2 < col.length) {
          // A polyline gets one point per bend node, and none at the target.
          path.add(new y.J.N(col[q + 1], c.Ď(next)));
        }
      }
      if (side(ts)) {
        path.add(new y.J.N(col[col.length - 1], c.Ď(t)));
        path.add(new y.J.N(x[t.index()] + (ts.ց() == 4 ? 1 : -1) * width[t.index()] / 2, c.Ď(t)));
      } else {
        // Other ends enter at the top of the target.
        path.add(new y.J.N(col[col.length - 1], c.č(t)));
      }
      paths.put(e, path);
    }
    for (Object o : sameLayer) {
      final J e = (J) o;
      final W s = e.source(), t = e.target();
      final y.A.a path = new y.A.a();
      final int ps = data.ā(s).ą(), pt = data.ā(t).ą();
      final double dir = pt > ps ? 1 : -1;
      // Neighbours in the layer are joined side to side at the source's centre y. Other pairs loop
      // edgeDistance above the layer.
      if (Math.abs(ps - pt) == 1) {
        path.add(new y.J.N(c.Ē(s) + dir * c.Đ(s) / 2, c.Ď(s)));
        path.add(new y.J.N(c.Ē(t) - dir * c.Đ(t) / 2, c.Ď(s)));
      } else {
        final double yy = layerTop[layerIndex[s.index()]] - edgeDistance;
        path.add(new y.J.N(c.Ē(s), c.č(s)));
        path.add(new y.J.N(c.Ē(s), yy));
        path.add(new y.J.N(c.Ē(t), yy));
        path.add(new y.J.N(c.Ē(t), c.č(t)));
      }
      paths.put(e, path);
    }
    for (Object o : loops) {
      final J e = (J) o;
      final W v = e.source();
      // A self-loop leaves the right side, goes up and over, and enters the top a quarter of the
      // width right of the centre.
      final double r = c.Ĕ(v) + c.Đ(v), up = c.č(v) - edgeDistance, out = r + edgeDistance;
      final y.A.a path = new y.A.a();
      path.add(new y.J.N(r, c.Ď(v)));
      path.add(new y.J.N(out, c.Ď(v)));
      path.add(new y.J.N(out, up));
      path.add(new y.J.N(c.Ē(v) + c.Đ(v) / 4, up));
      path.add(new y.J.N(c.Ē(v) + c.Đ(v) / 4, c.č(v)));
      paths.put(e, path);
    }

    // back to the original graph
    for (Object o : originals) {
      final J e = (J) o;
      c.ā(e);
      final y.A.a path = (y.A.a) paths.get(e);
      // A reversed edge gets its direction back and its path reversed, so the path runs from the
      // original source.
      if (reversed.get(e) != null) {
        c.Ą(e);
        Collections.reverse(path);
      }
      c.Ă(e, path);
    }
    labels.postProcess(new y.A.A_2(originals.iterator()));
    labels.clear();
    for (W v : c.ğ()) {
      if (realEdges.Ą(v) != null) {
        c.ă(v);
      }
    }
    c.Ī();
  }

  /** Applies the layer constraints by node id (VA): top nodes first, others below their reference. */
  private static void constrain(RA graph, K layer) {
    final M dp = graph.Ă(VA.KEY), ids = graph.Ă(y.G.l.Ą);
    if (dp == null || ids == null) {
      return;
    }
    final VA constraints = (VA) dp.Ą(graph);
    final Map byId = new HashMap();
    // Once any node is pinned to the top, every other node moves down one layer, so layer 0 holds
    // only the pinned nodes.
    boolean top = false;
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      final Object id = ids.Ą(it.ĉ());
      byId.put(id, it.ĉ());
      top |= constraints.Ą(id) && constraints.Ă(id) == null;
    }
    for (y.A.F it = graph.Ď(); top && it.ă(); it.Ă()) {
      final Object id = ids.Ą(it.ĉ());
      final boolean atTop = constraints.Ą(id) && constraints.Ă(id) == null;
      layer.ā(it.ĉ(), atTop ? 0 : layer.ā(it.ĉ()) + 1);
    }
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      final Object above = constraints.Ă(ids.Ą(it.ĉ()));
      // A node only moves down, to one below its reference, and references to unknown ids are
      // ignored.
      if (above != null && byId.get(above) != null) {
        layer.ā(it.ĉ(), Math.max(layer.ā(it.ĉ()), layer.ā(byId.get(above)) + 1));
      }
    }
  }

  /** Keeps the rows of a partition grid in order: the layers of each row come after those of the rows above. */
  private static void rows(RA c, Map layerOf) {
    final M cells = c.Ă(y.G.B.A_2.Ą);
    if (y.G.B.A_2.ā(c) == null || cells == null) {
      return;
    }
    final Map min = new HashMap(), max = new HashMap();
    for (Object o : layerOf.keySet()) {
      final y.G.B.D_2 cell = (y.G.B.D_2) cells.Ą(o);
      // Nodes without a cell count as row 0.
      final int row = cell == null ? 0 : cell.Ą().ă(), value = (Integer) layerOf.get(o);
      min.put(row, Math.min(value, min.containsKey(row) ? (Integer) min.get(row) : value));
      max.put(row, Math.max(value, max.containsKey(row) ? (Integer) max.get(row) : value));
    }
    final List sorted = new ArrayList(min.keySet());
    Collections.sort(sorted);
    final Map base = new HashMap();
    int next = 0;
    for (Object row : sorted) {
      // Each row starts right after the previous one: rows using layers 0..2 and 1..1 become 0..2
      // and 3.
      base.put(row, next - (Integer) min.get(row));
      next += (Integer) max.get(row) - (Integer) min.get(row) + 1;
    }
    for (Object o : new ArrayList(layerOf.keySet())) {
      final y.G.B.D_2 cell = (y.G.B.D_2) cells.Ą(o);
      layerOf.put(o, (Integer) layerOf.get(o) + (Integer) base.get(cell == null ? 0 : cell.Ą().ă()));
    }
  }

  /** Renumbers the layers from 0 without empty layers; returns their number. */
  private static int compact(Map layerOf) {
    // Layers 2, 5, 5 become 0, 1, 1.
    final List used = new ArrayList(new java.util.TreeSet(layerOf.values()));
    for (Object o : new ArrayList(layerOf.keySet())) {
      layerOf.put(o, used.indexOf(layerOf.get(o)));
    }
    return used.size();
  }

  /** The original edge of an edge of the layered graph. */
  private static J realEdge(J e, K realEdges) {
    // An edge touching a bend node belongs to that node's edge, and any other edge is its own
    // original.
    final Object r = realEdges.Ą(e.source()) != null ? realEdges.Ą(e.source()) : realEdges.Ą(e.target());
    return r != null ? (J) r : e;
  }

  private static J first(J e, List chain, K realEdges) {
    return edgeBetween((W) chain.get(0), (W) chain.get(1), e, realEdges);
  }

  private static J last(J e, List chain, K realEdges) {
    return edgeBetween((W) chain.get(chain.size() - 2), (W) chain.get(chain.size() - 1), e, realEdges);
  }

  private static J edgeBetween(W s, W t, J e, K realEdges) {
    for (y.A.Y it = s.outEdges(); it.ă(); it.Ă()) {
      if (it.ċ().target() == t && realEdge(it.ċ(), realEdges) == e) {
        return it.ċ();
      }
    }
    // When no edge joins s and t, e itself is returned.
    return e;
  }

  private static boolean side(j constraint) {
    // Only the east (4) and west (8) sides count.
    return constraint != null && (constraint.ց() == 4 || constraint.ց() == 8);
  }

  /** Moves the first (or last) column of a path outside the node side that a stage asked for. */
  private static void sideColumn(List chain, double[] col, j constraint, double[] x, double[] width,
      double distance, boolean atSource) {
    final int q = atSource ? 0 : col.length - 1, o = atSource ? 1 : col.length - 2;
    final W v = (W) chain.get(q);
    if (!side(constraint)) {
      return;
    }
    final double dir = constraint.ց() == 4 ? 1 : -1, edge = x[v.index()] + dir * width[v.index()] / 2;
    // The column keeps its neighbour's x when that lies more than the distance beyond the border,
    // and otherwise sits the distance outside it. Border 100, distance 10 and neighbour 105 give
    // 110.
    col[q] = (col[o] - edge) * dir > distance ? col[o] : edge + dir * distance;
  }

  /** Spreads the ends of the edges at the bottom and the top of each node over the side. */
  private void spread(RA c, List edges, Map chains, double[] x, double[] width, Map ports) {
    final Map ends = new HashMap();
    for (Object o : edges) {
      final List chain = (List) chains.get(o);
      for (int end = 0; end < 2; end++) {
        final W v = (W) chain.get(end == 0 ? 0 : chain.size() - 1);
        final W toward = (W) chain.get(end == 0 ? 1 : chain.size() - 2);
        // Ends are grouped by node and by end, so a node's source ends and target ends are spread
        // separately.
        final Object key = Arrays.asList(v, end);
        if (!ends.containsKey(key)) {
          ends.put(key, new ArrayList());
        }
        ((List) ends.get(key)).add(new Object[] {o, x[toward.index()], end == 0});
      }
    }
    for (Object o : ends.entrySet()) {
      final Map.Entry entry = (Map.Entry) o;
      final List list = (List) entry.getValue();
      final W v = (W) ((List) entry.getKey()).get(0);
      // Sorting by the x of the next chain node keeps the ends in the order of their neighbours,
      // so they do not cross.
      list.sort((p, q) -> Double.compare((Double) ((Object[]) p)[1], (Double) ((Object[]) q)[1]));
      // The step is at most the edge distance and keeps every end inside the width. Three ends on
      // a 40 wide node with distance 10 get step 10 and offsets -10, 0 and 10.
      final double step = Math.min(placer.Ė(), width[v.index()] / (list.size() + 1));
      for (int i = 0; i < list.size(); i++) {
        final Object[] end = (Object[]) list.get(i);
        // The key (edge, at source) matches the lookup in offset.
        ports.put(Arrays.asList(end[0], end[2]), (i - (list.size() - 1) / 2.0) * step);
      }
    }
  }

  private static double offset(Map ports, J e, boolean atSource) {
    final Object value = ports == null ? null : ports.get(Arrays.asList(e, atSource));
    return value == null ? 0 : (Double) value;
  }

  // ------------------------------------------------------------------ order in the layers

  /**
   * Orders the nodes in their layers: an initial order (the node sequence, or the drawing in
   * incremental mode), then barycenter sweeps, keeping the best order found. Lanes come first in
   * the order, then groups (when kept together).
   */
  private void order(RA c, V[] layers, Map laneOf, Map laneRank, M hintData, K realEdges, boolean initial) {
    final int n = c.Ć();
    final boolean[] fixed = new boolean[n];
    final double[] pos = new double[n], sketch = new double[n];
    final Object[] group = new Object[n];
    final M parents = groupsTogether ? c.Ă(y.G.Q.C_2.Ă) : null;
    for (y.A.F it = c.Ď(); it.ă(); it.Ă()) {
      group[it.ĉ().index()] = parents == null ? null : parents.Ą(it.ĉ());
      // Nodes are fixed only in incremental mode: real nodes without a hint keep their sketch
      // position, while bend nodes and hinted nodes move.
      fixed[it.ĉ().index()] = mode == 1 && realEdges.Ą(it.ĉ()) == null && (hintData == null || hintData.Ą(it.ĉ()) == null);
    }
    for (int i = 0; i < layers.length; i++) {
      final W[] layer = layers[i].ƌ();
      if (initial && mode == 1) {
        // The first incremental pass starts from the x order of the drawing.
        Arrays.sort(layer, (p, q) -> Double.compare(c.Ē(p), c.Ē(q)));
      }
      for (int q = 0; q < layer.length; q++) {
        // Positions are scaled into (0, 1) so that layers of different sizes compare. The middle
        // of 3 nodes is at 0.5.
        sketch[layer[q].index()] = pos[layer[q].index()] = (q + 0.5) / layer.length;
      }
      layers[i] = new V(layer);
    }
    V[] best = copy(layers);
    // The start order counts as a candidate. There are at most 6 rounds, ending early at zero
    // crossings.
    long fewest = crossings(layers, pos);
    for (int round = 0; round < 6 && fewest > 0; round++) {
      for (int step = 0; step < 2 * layers.length; step++) {
        // Each round sweeps down from layer 1 and back up from the second-to-last layer, sorting
        // each layer against the neighbour it was just sorted from.
        final boolean down = step < layers.length;
        final int i = down ? step : 2 * layers.length - 1 - step;
        if (down ? i == 0 : i == layers.length - 1) {
          continue;
        }
        sortLayer(layers, i, down, pos, sketch, fixed, group, laneOf, laneRank);
      }
      if (sequencing.ĉ()) {
        transpose(layers, pos, laneOf);
      }
      final long count = crossings(layers, pos);
      // Only a strictly better order replaces the best, so on a tie the earlier order is kept.
      if (count < fewest) {
        fewest = count;
        best = copy(layers);
      }
    }
    for (int i = 0; i < layers.length; i++) {
      layers[i] = best[i];
    }
  }

  private static V[] copy(V[] layers) {
    final V[] result = new V[layers.length];
    for (int i = 0; i < layers.length; i++) {
      result[i] = new V((java.util.Collection) layers[i]);
    }
    return result;
  }

  /** Sorts a layer by the barycenters (or medians) of its neighbours in the layer above (below). */
  private void sortLayer(V[] layers, int i, boolean down, double[] pos, double[] sketch, boolean[] fixed,
      Object[] group, Map laneOf, Map laneRank) {
    final W[] layer = layers[i].ƌ();
    final double[] key = new double[pos.length];
    final Map groupKey = new HashMap(), groupCount = new HashMap();
    for (W v : layer) {
      final List values = new ArrayList();
      for (y.A.Y it = down ? v.inEdges() : v.outEdges(); it.ă(); it.Ă()) {
        values.add(pos[it.ċ().opposite(v).index()]);
      }
      // A node without neighbours on that side keeps its current position as its key.
      double value = pos[v.index()];
      if (!values.isEmpty()) {
        Collections.sort(values);
        double sum = 0;
        for (Object o : values) {
          sum += (Double) o;
        }
        // For an even count the median is the upper middle: of 0.2, 0.4, 0.6 and 0.8 it is 0.6.
        value = sequencing.Ą() ? (Double) values.get(values.size() / 2) : sum / values.size();
      }
      // A fixed node sorts by its sketch position, whatever its neighbours are.
      key[v.index()] = fixed[v.index()] ? sketch[v.index()] : value;
      // Groups are counted per lane, so a group split over lanes sorts as separate blocks.
      final Object g = Arrays.asList(laneOf.get(v), group[v.index()]);
      if (group[v.index()] != null) {
        groupKey.put(g, (groupKey.containsKey(g) ? (Double) groupKey.get(g) : 0) + key[v.index()]);
        groupCount.put(g, (groupCount.containsKey(g) ? (Integer) groupCount.get(g) : 0) + 1);
      }
    }
    // The sort is by lane rank, then group mean, then the node's own key. Nodes without a lane
    // have rank -1 and come first, and because the object sort is stable, ties keep their order.
    Arrays.sort(layer, (p, q) -> {
      final int lane = Integer.compare(rank(laneOf, laneRank, p), rank(laneOf, laneRank, q));
      if (lane != 0) {
        return lane;
      }
      final int g = Double.compare(groupKey(p, group, laneOf, groupKey, groupCount, key),
          groupKey(q, group, laneOf, groupKey, groupCount, key));
      return g != 0 ? g : Double.compare(key[p.index()], key[q.index()]);
    });
    for (int q = 0; q < layer.length; q++) {
      pos[layer[q].index()] = (q + 0.5) / layer.length;
    }
    layers[i] = new V(layer);
  }

  private static double groupKey(W v, Object[] group, Map laneOf, Map sums, Map counts, double[] key) {
    final Object g = Arrays.asList(laneOf.get(v), group[v.index()]);
    // Every member of a group uses the group's mean key, which keeps the members next to each
    // other.
    return group[v.index()] == null ? key[v.index()] : (Double) sums.get(g) / (Integer) counts.get(g);
  }

  private static int rank(Map laneOf, Map laneRank, W v) {
    final Object lane = laneOf.get(v);
    return lane == null ? -1 : (Integer) laneRank.get(lane);
  }

  /** Swaps neighbours of the same lane wherever that lowers the crossings with both adjacent layers. */
  private void transpose(V[] layers, double[] pos, Map laneOf) {
    for (int i = 0; i < layers.length; i++) {
      final W[] layer = layers[i].ƌ();
      for (int q = 0; q + 1 < layer.length; q++) {
        final W u = layer[q], v = layer[q + 1];
        // Swaps never cross a lane border.
        if (laneOf.get(u) != laneOf.get(v)) {
          continue;
        }
        // Nodes are swapped only for strictly fewer crossings.
        if (pairCrossings(v, u, pos) < pairCrossings(u, v, pos)) {
          layer[q] = v;
          layer[q + 1] = u;
          final double p = pos[u.index()];
          pos[u.index()] = pos[v.index()];
          pos[v.index()] = p;
        }
      }
      layers[i] = new V(layer);
    }
  }

  /** Crossings between the edges of u and those of v when u lies left of v. */
  private static int pairCrossings(W u, W v, double[] pos) {
    int count = 0;
    for (y.A.Y a = u.edges(); a.ă(); a.Ă()) {
      for (y.A.Y b = v.edges(); b.ă(); b.Ă()) {
        final W p = a.ċ().opposite(u), q = b.ċ().opposite(v);
        // Two edges on the same side, both in or both out, cross when u's neighbour lies right of
        // v's.
        if ((a.ċ().target() == u) == (b.ċ().target() == v) && pos[p.index()] > pos[q.index()]) {
          count++;
        }
      }
    }
    return count;
  }

  /** Number of crossings of the edges between consecutive layers. */
  private static long crossings(V[] layers, double[] pos) {
    long count = 0;
    for (int i = 0; i < layers.length; i++) {
      final List ends = new ArrayList();
      for (y.A.F it = layers[i].Ɗ(); it.ă(); it.Ă()) {
        for (y.A.Y e = it.ĉ().outEdges(); e.ă(); e.Ă()) {
          ends.add(new double[] {pos[it.ĉ().index()], pos[e.ċ().target().index()]});
        }
      }
      for (int p = 0; p < ends.size(); p++) {
        for (int q = p + 1; q < ends.size(); q++) {
          final double[] a = (double[]) ends.get(p), b = (double[]) ends.get(q);
          // Two edges cross when their ends are in opposite order in the two layers. A shared end
          // gives 0 and does not count.
          if ((a[0] - b[0]) * (a[1] - b[1]) < 0) {
            count++;
          }
        }
      }
    }
    return count;
  }

  // ------------------------------------------------------------------ coordinates

  /**
   * Assigns x coordinates: the nodes of each layer are packed with their minimum distances and then
   * repeatedly moved as near as the distances allow to their neighbours (and to the nodes that
   * stages align them with); finally lanes are moved apart and get their positions and sizes.
   */
  private void place(RA c, V[] layers, double[] x, double[] width, double[] left, double[] right,
      boolean[] bend, K realEdges, Map laneOf, List lanes, a info) {
    final M align = c.Ă(ALIGN);
    final Map partners = new HashMap();
    for (y.A.F it = c.Ď(); align != null && it.ă(); it.Ă()) {
      final W p = (W) align.Ą(it.ĉ());
      if (p != null) {
        // Alignment works both ways, so the two nodes pull each other.
        link(partners, it.ĉ(), p);
        link(partners, p, it.ĉ());
      }
    }
    final double[][] gaps = new double[layers.length][];
    for (int i = 0; i < layers.length; i++) {
      final W[] layer = layers[i].ƌ();
      gaps[i] = new double[layer.length];
      for (int q = 1; q < layer.length; q++) {
        final int u = layer[q - 1].index(), v = layer[q].index();
        // Two bend nodes need only edgeDistance. A bend node next to another node needs the larger
        // of edgeDistance and half the node distance, so 10 and 30 give 15.
        final double distance = bend[u] && bend[v] ? placer.Ė()
            : bend[u] || bend[v] ? Math.max(placer.Ė(), nodeDistance / 2) : nodeDistance;
        // The gap between centres is the half widths, the margins and the distance: widths 40 and
        // 20 with distance 30 give 60.
        gaps[i][q] = width[u] / 2 + right[u] + distance + left[v] + width[v] / 2;
        x[v] = x[u] + gaps[i][q];
      }
    }
    // In 12 rounds of down and up sweeps, each layer is pulled towards its neighbours without
    // breaking its gaps.
    for (int round = 0; round < 12; round++) {
      for (int step = 0; step < 2 * layers.length; step++) {
        final int i = step < layers.length ? step : 2 * layers.length - 1 - step;
        final W[] layer = layers[i].ƌ();
        final double[] target = new double[layer.length], weight = new double[layer.length];
        for (int q = 0; q < layer.length; q++) {
          final W v = layer[q];
          double sum = 0, total = 0;
          for (y.A.Y it = v.edges(); it.ă(); it.Ă()) {
            final W o = it.ċ().opposite(v);
            // The weights straighten long edges: 40 between two bend nodes, 2 with one bend node,
            // and 1 otherwise. Aligned partners weigh 50.
            final double f = bend[v.index()] && bend[o.index()] ? 40 : bend[v.index()] || bend[o.index()] ? 2 : 1;
            sum += f * x[o.index()];
            total += f;
          }
          final List with = (List) partners.get(v);
          for (int p = 0; with != null && p < with.size(); p++) {
            sum += 50 * x[((W) with.get(p)).index()];
            total += 50;
          }
          target[q] = total > 0 ? sum / total : x[v.index()];
          // A node without neighbours gets a tiny positive weight, so it gives way to the others
          // in fit.
          weight[q] = total > 0 ? total : 0.01;
        }
        final double[] result = fit(target, weight, gaps[i]);
        for (int q = 0; q < layer.length; q++) {
          x[layer[q].index()] = result[q];
        }
      }
    }
    // chains of bend nodes and aligned nodes straight where the neighbours leave room
    final int[] root = new int[x.length];
    for (int i = 0; i < root.length; i++) {
      root[i] = i;
    }
    final Map firstBend = new HashMap();
    for (y.A.F it = c.Ď(); it.ă(); it.Ă()) {
      final Object real = realEdges.Ą(it.ĉ());
      if (real != null) {
        if (!firstBend.containsKey(real)) {
          firstBend.put(real, it.ĉ().index());
        }
        // The bend nodes of one edge and aligned partners are joined into one set, so they can
        // share an x.
        root[find(root, it.ĉ().index())] = find(root, (Integer) firstBend.get(real));
      }
      for (int p = 0; partners.get(it.ĉ()) != null && p < ((List) partners.get(it.ĉ())).size(); p++) {
        root[find(root, it.ĉ().index())] = find(root, ((W) ((List) partners.get(it.ĉ())).get(p)).index());
      }
    }
    final Map groups = new HashMap();
    for (int i = 0; i < layers.length; i++) {
      final W[] layer = layers[i].ƌ();
      for (int q = 0; q < layer.length; q++) {
        final Integer r = find(root, layer[q].index());
        if (!groups.containsKey(r)) {
          groups.put(r, new ArrayList());
        }
        ((List) groups.get(r)).add(new Object[] {layer, q, gaps[i]});
      }
    }
    for (Object o : groups.values()) {
      double low = -Double.MAX_VALUE, high = Double.MAX_VALUE, sum = 0;
      final java.util.Set seen = new java.util.HashSet();
      for (Object p : (List) o) {
        final W[] layer = (W[]) ((Object[]) p)[0];
        final int q = (Integer) ((Object[]) p)[1];
        final double[] gap = (double[]) ((Object[]) p)[2];
        sum += x[layer[q].index()];
        low = q > 0 ? Math.max(low, x[layer[q - 1].index()] + gap[q]) : low;
        high = q + 1 < layer.length ? Math.min(high, x[layer[q + 1].index()] - gap[q + 1]) : high;
        // A set with two nodes in one layer (the same gaps array) cannot share an x, so high drops
        // below low and the set is skipped.
        high = seen.add(gap) ? high : -Double.MAX_VALUE;
      }
      // Only sets whose allowed ranges overlap are moved, to their mean clamped into the range.
      if (((List) o).size() > 1 && low <= high) {
        final double value = Math.max(low, Math.min(high, sum / ((List) o).size()));
        for (Object p : (List) o) {
          x[((W[]) ((Object[]) p)[0])[(Integer) ((Object[]) p)[1]].index()] = value;
        }
      }
    }
    // lanes side by side, in their order
    double end = -Double.MAX_VALUE;
    for (int r = 0; r < lanes.size(); r++) {
      final E lane = (E) lanes.get(r);
      double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
      for (y.A.F it = c.Ď(); it.ă(); it.Ă()) {
        final int v = it.ĉ().index();
        if (laneOf.get(it.ĉ()) == lane) {
          min = Math.min(min, x[v] - width[v] / 2 - left[v]);
          max = Math.max(max, x[v] + width[v] / 2 + right[v]);
        }
      }
      // The borders are at least half the node distance.
      final double border = Math.max(lane.ĕ(), nodeDistance / 2), extent = Math.max(lane.ė(), nodeDistance / 2);
      // The first lane starts left of its nodes, and each later lane starts where the previous one
      // ends.
      final double start = r == 0 ? min - border : end;
      final double size = Math.max(lane.Ĕ(), max - min + border + extent);
      // The nodes are centred in the free width. Lane size 200, borders 15 and a node span of 100
      // put the span's left end at start + 15 + 35.
      final double shift = start + border + (size - border - extent - (max - min)) / 2 - min;
      for (y.A.F it = c.Ď(); it.ă(); it.Ă()) {
        if (laneOf.get(it.ĉ()) == lane) {
          x[it.ĉ().index()] += shift;
        }
      }
      info.ā(lane, r, start, size);
      end = start + size;
    }
  }

  /**
   * Moves the groups (their members with the bend nodes of the edges between them) and the other
   * nodes to the right where the extent of a group, over the layers it spans and with half the node
   * distance around it for its border, comes nearer than the node distance to one left of it.
   */
  private void separate(RA c, V[] layers, double[] x, double[] width, double[] left, double[] right, K realEdges) {
    final M parents = c.Ă(y.G.Q.C_2.Ă);
    final Map boxes = new HashMap(), members = new HashMap();
    for (int i = 0; parents != null && i < layers.length; i++) {
      for (y.A.F it = layers[i].Ɗ(); it.ă(); it.Ă()) {
        final W v = it.ĉ();
        final J real = (J) realEdges.Ą(v);
        final Object group = parents.Ą(real == null ? v : real.source());
        final Object key = group == null || real != null && group != parents.Ą(real.target()) ? v : group;
        final int q = v.index(), layer = i;
        // The key is the group for a member, or for a bend node whose edge stays inside the group,
        // and the node itself otherwise. The box holds first layer, last layer, left, right and
        // margin: half the node distance for a group, 0 for a single node.
        final double[] box = (double[]) boxes.computeIfAbsent(key,
            k -> new double[] {layer, 0, x[q], x[q], k == v ? 0 : nodeDistance / 2});
        box[1] = i;
        box[2] = Math.min(box[2], x[q] - width[q] / 2 - left[q]);
        box[3] = Math.max(box[3], x[q] + width[q] / 2 + right[q]);
        ((List) members.computeIfAbsent(key, k -> new ArrayList())).add(q);
      }
    }
    final List keys = new ArrayList(boxes.keySet());
    // Boxes are handled from left to right by their left edge, so each one only moves against
    // boxes that are already placed.
    keys.sort((p, q) -> Double.compare(((double[]) boxes.get(p))[2], ((double[]) boxes.get(q))[2]));
    for (int k = 0; k < keys.size(); k++) {
      final double[] box = (double[]) boxes.get(keys.get(k));
      double shift = 0;
      for (int p = 0; p < k; p++) {
        final double[] before = (double[]) boxes.get(keys.get(p));
        // Right edge 100, margins 15 and 0, node distance 30 and left edge 120 need a shift of 25.
        final double need = before[3] + before[4] + nodeDistance + box[4] - box[2];
        // Only boxes whose layer ranges overlap push each other, and 0..2 and 2..4 do overlap.
        shift = box[0] <= before[1] && before[0] <= box[1] ? Math.max(shift, need) : shift;
      }
      box[2] += shift;
      box[3] += shift;
      for (Object q : (List) members.get(keys.get(k))) {
        x[(Integer) q] += shift;
      }
    }
  }

  private static int find(int[] root, int i) {
    while (root[i] != i) {
      // Path halving keeps the trees flat.
      i = root[i] = root[root[i]];
    }
    return i;
  }

  private static void link(Map partners, W v, W p) {
    if (!partners.containsKey(v)) {
      partners.put(v, new ArrayList());
    }
    ((List) partners.get(v)).add(p);
  }

  /**
   * The positions nearest (weighted least squares) to the targets that keep the gaps: gap[q] is
   * the minimum distance between positions q - 1 and q. Pool adjacent violators on the positions
   * minus the summed gaps.
   */
  private static double[] fit(double[] target, double[] weight, double[] gap) {
    final int n = target.length;
    final double[] offset = new double[n], result = new double[n];
    final double[] blockWeight = new double[n], blockSum = new double[n];
    final int[] blockSize = new int[n];
    int blocks = 0;
    for (int q = 0; q < n; q++) {
      // The offset is the sum of gaps up to q, so gaps 50 and 50 give offsets 0, 50 and 100. The
      // gaps then hold exactly when the positions minus the offsets never decrease.
      offset[q] = q == 0 ? 0 : offset[q - 1] + gap[q];
      // Weights must be positive, or a block mean divides by zero.
      blockWeight[blocks] = weight[q];
      blockSum[blocks] = weight[q] * (target[q] - offset[q]);
      blockSize[blocks++] = 1;
      // A block merges with the previous one while the previous weighted mean is larger, so the
      // block means never decrease.
      while (blocks > 1 && blockSum[blocks - 2] / blockWeight[blocks - 2] > blockSum[blocks - 1] / blockWeight[blocks - 1]) {
        blockWeight[blocks - 2] += blockWeight[blocks - 1];
        blockSum[blocks - 2] += blockSum[blocks - 1];
        blockSize[blocks - 2] += blockSize[--blocks];
      }
    }
    for (int b = 0, q = 0; b < blocks; b++) {
      for (int s = 0; s < blockSize[b]; s++, q++) {
        // Each position is its block's weighted mean plus its own offset.
        result[q] = blockSum[b] / blockWeight[b] + offset[q];
      }
    }
    return result;
  }

  /**
   * Stacks the layers from y = 0 with their gaps; with a partition grid, each row starts where the
   * row above ends and gets its insets and minimum height, and the rows get their positions and
   * heights.
   */
  private static void stackLayers(RA c, V[] layers, double[] layerTop, double[] layerHeight, double[] gap,
      Map layerOf) {
    final y.G.B.A_2 grid = y.G.B.A_2.ā(c);
    final M cells = c.Ă(y.G.B.A_2.Ą);
    final Object[] rowOf = new Object[layers.length];
    for (int i = 0; i < layers.length && grid != null && cells != null; i++) {
      for (y.A.F it = layers[i].Ɗ(); it.ă(); it.Ă()) {
        final y.G.B.D_2 cell = (y.G.B.D_2) cells.Ą(it.ĉ());
        // A layer's row is the row of its first node that has a cell.
        if (cell != null && rowOf[i] == null) {
          rowOf[i] = cell.Ą();
        }
      }
    }
    double y = 0;
    int i = 0;
    // Without a grid, the layers stack with their gaps: heights 40 and 30 with gap 20 put the tops
    // at 0 and 60.
    if (grid == null || cells == null) {
      for (; i < layers.length; i++) {
        layerTop[i] = y;
        y += layerHeight[i] + gap[i];
      }
      return;
    }
    for (Object o : grid.ā()) {
      final y.G.B.B_2 row = (y.G.B.B_2) o;
      final double start = y;
      // A row starts with its top inset plus half the gap below the previous layer.
      y += row.Ć() + (i > 0 ? gap[i - 1] / 2 : 0);
      boolean any = false;
      // Layers without a cell join the current row.
      for (; i < layers.length && (rowOf[i] == null || rowOf[i] == row); i++) {
        if (any) {
          y += gap[i - 1];
        }
        layerTop[i] = y;
        y += layerHeight[i];
        any = true;
      }
      // A row ends after its bottom inset and half the next gap, and is never shorter than its
      // minimum height.
      y = Math.max(y + row.Ċ() + (i > 0 && i < layers.length ? gap[i - 1] / 2 : 0), start + row.ā());
      row.Ć(start);
      row.Ă(y - start);
    }
    // Layers left over after the last row stack below it.
    for (; i < layers.length; i++) {
      layerTop[i] = y;
      y += layerHeight[i] + gap[i];
    }
  }
}
