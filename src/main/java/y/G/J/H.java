package y.G.J;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import y.A.J;
import y.A.W;
import y.G.I_2;
import y.G.RA;
import y.G.k;
import y.J.L;
import y.J.M;
import y.J.N;

/**
 * Generic labeler: every selected node and edge label takes the candidate with the best score,
 * which is the profit of the candidate (weighted by the profit weight) minus its overlaps with
 * the labels placed before it; where node boxes are obstacles, no candidate over one is taken,
 * and a label without another candidate stays where it is. Edge label candidates come from
 * {@link LabelLayouts} (sampled along the path, or the positions of a restricted label model);
 * node label candidates are the center and the eight places around the node, or for the leaves
 * of the ray-like style one box along the ray of the leaf's edge.
 */
public class H implements y.G.l {
  /** Profit of a candidate box of a label; higher is better. */
  public interface A {
    /** The profit of the box for the label. */
    double ā(Object label, M box);
  }

  private boolean nodeObstacles, labelObstacles, nodeLabels = true, edgeLabels = true, rayLike;
  private Object selectionKey;
  private A profit;
  private double weight = 0.5;

  /** Sets whether node boxes count as obstacles. */
  public void ư(boolean on) {
    nodeObstacles = on;
  }

  /** Sets whether labels placed before count as obstacles. */
  public void ƫ(boolean on) {
    labelObstacles = on;
  }

  /** Sets the key of the data provider that selects the labels to place (all without one). */
  public void Ĥ(Object key) {
    selectionKey = key;
  }

  /** Sets the profit model; without one a candidate is worth its preference score. */
  public void ā(A model) {
    profit = model;
  }

  /** Sets the weight of the profit against the overlaps (0 to 1). */
  public void Ů(double w) {
    weight = w;
  }

  /** Sets whether node labels are placed. */
  public void setPlaceNodeLabels(boolean on) {
    nodeLabels = on;
  }

  /** Sets whether edge labels are placed. */
  public void setPlaceEdgeLabels(boolean on) {
    edgeLabels = on;
  }

  /** Sets whether the label of a leaf (degree 1) points away from it along its edge. */
  public void setRayLikeLeaves(boolean on) {
    rayLike = on;
  }

  /** Always true. */
  public boolean ā(RA graph) {
    return true;
  }

  /** Places the selected labels, node labels first. */
  public void Ă(RA graph) {
    final y.A.M selection = selectionKey == null ? null : graph.Ă(selectionKey);
    final List<L> obstacles = new ArrayList<>();
    if (nodeObstacles) {
      for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
        obstacles.add(graph.Č(it.ĉ()));
      }
    }
    // This snapshot holds only the node boxes, which forbid a candidate. Labels later added to
    // obstacles only cost score.
    final Set<L> nodes = new HashSet<>(obstacles);
    for (y.A.F it = graph.Ď(); nodeLabels && it.ă(); it.Ă()) {
      final W v = it.ĉ();
      final y.G.r node = graph.Ė(v);
      for (k label : graph.ĉ(v)) {
        if (selection != null && !selection.Ă(label)) {
          continue;
        }
        final y.G.c model = label.getLabelModel();
        final y.J.J size = label.getOrientedBox().Ŧ();
        // The label's own node is not an obstacle, so the centre candidate is allowed.
        final List<L> others = new ArrayList<>(obstacles);
        others.remove(graph.Č(v));
        M best = null;
        Object bestParam = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (M box : nodeBoxes(graph, v, size)) {
          final Object param = model.ā(box, node);
          final M real = model.ā(size, node, param);
          final double score = score(label, real, 0, others, nodes);
          // Ties keep the earlier candidate. A minus-infinity score never wins, so a fully blocked
          // label keeps its place.
          if (score > bestScore) {
            bestScore = score;
            best = real;
            bestParam = param;
          }
        }
        if (best != null) {
          label.setModelParameter(bestParam);
          label.getOrientedBox().Ă(best);
          if (labelObstacles) {
            // Only labels placed later see this box.
            obstacles.add(best.ā());
          }
        }
      }
    }
    for (y.A.Y it = graph.ą(); edgeLabels && it.ă(); it.Ă()) {
      final J e = it.ċ();
      for (I_2 label : graph.Č(e)) {
        if (selection != null && !selection.Ă(label)) {
          continue;
        }
        final y.G.Y model = label.getLabelModel();
        final y.G.Q_2 layout = graph.Đ(e);
        final y.G.r s = graph.Ė(e.source()), t = graph.Ė(e.target());
        I_2 info = label;
        // The copy takes the descriptor, so the label itself stays unchanged.
        if (label.getPreferredPlacementDescriptor() == null) {
          // anywhere, for labels without a preferred placement
          y.G.YA copy = new y.G.YA();
          copy.ā(model);
          copy.setModelParameter(label.getModelParameter());
          copy.Ă(y.G.A_2.ą((byte) 0));
          copy.ă(label.getOrientedBox());
          info = copy;
        }
        M best = null;
        Object bestParam = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        // Candidates come from the free model; their parameters are then turned into boxes by the
        // label's own model.
        for (Object o : LabelLayouts.createLayouts(graph, e, info, FREE, false, false, false)) {
          final y.G.u candidate = (y.G.u) o;
          final Object param = candidate.getModelParameter();
          final M real = model.ā(label.getOrientedBox().Ŧ(), layout, s, t, param);
          // The candidate's score serves as preference when no profit model is set.
          final double score = score(label, real, candidate.getScore(), obstacles, nodes);
          if (score > bestScore) {
            bestScore = score;
            best = real;
            bestParam = param;
          }
        }
        if (best != null) {
          label.setModelParameter(bestParam);
          label.getOrientedBox().Ă(best);
          if (labelObstacles) {
            obstacles.add(best.ā());
          }
        }
      }
    }
  }

  /**
   * Profit (the model's, else the preference) against the overlapped share of the box; minus
   * infinity, so that the box is never taken, where it overlaps one of the node boxes.
   */
  private double score(Object label, M box, double preference, List<L> obstacles, Set<L> nodes) {
    final L b = box.ā();
    double overlap = 0;
    for (L r : obstacles) {
      final double a = area(b, r);
      // Boxes that only touch a node box have area 0 and are allowed.
      if (a > 0 && nodes.contains(r)) {
        return Double.NEGATIVE_INFINITY;
      }
      // Overlaps with several obstacles add up, so a shared area may count more than once.
      overlap += a;
    }
    // The floor of 1 avoids dividing by zero for empty label boxes.
    final double area = Math.max(1, b.ş * b.Ş);
    // Weight 0.5, profit 0.8 and an overlap of 50 on a box of 200 give 0.4 - 0.125 = 0.275.
    return weight * (profit == null ? preference : profit.ā(label, box)) - (1 - weight) * overlap / area;
  }

  /**
   * Candidate boxes of a node label: for a leaf of the ray-like style one box that starts at the
   * node border and points away along the edge; else the center and the eight places around.
   */
  private List<M> nodeBoxes(RA graph, W v, y.J.J size) {
    final List<M> boxes = new ArrayList<>();
    final L n = graph.Č(v);
    final double cx = n.Š + n.ş / 2, cy = n.Ţ + n.Ş / 2, w = size.ş, h = size.Ş;
    if (rayLike && v.degree() == 1) {
      final J e = v.edges().ċ();
      final y.A.a path = graph.ċ(e);
      // This is the path point next to v, counted from v's end of the edge.
      final N from = (N) path.get(e.source() == v ? 1 : path.size() - 2);
      // This direction points from that point to the node centre, away from the edge.
      double dx = cx - from.ā, dy = cy - from.Ą;
      final double len = Math.hypot(dx, dy);
      // At zero length the nine boxes below are used instead.
      if (len > 0) {
        dx /= len;
        dy /= len;
        // up vector (dy, -dx) makes dx, dy the reading direction
        final double t = Math.min(dx == 0 ? Double.MAX_VALUE : n.ş / 2 / Math.abs(dx),
            dy == 0 ? Double.MAX_VALUE : n.Ş / 2 / Math.abs(dy)) + GAP;
        final double px = cx + dx * t, py = cy + dy * t;
        // The anchor lies h/2 against the up vector, so the box is centred on the ray from the
        // border point.
        boxes.add(new M(px - dy * h / 2, py + dx * h / 2, w, h, dy, -dx));
        return boxes;
      }
    }
    // Nine boxes; i = j = 0 is the centre.
    for (int i = -1; i <= 1; i++) {
      for (int j = -1; j <= 1; j++) {
        // Node width 40 and label width 30 put the side labels 37 from the centre, leaving GAP to
        // the node.
        final double x = cx + i * (n.ş / 2 + GAP + w / 2) - w / 2;
        // With up (0, -1) the anchor is the lower corner, hence + h/2.
        final double y = cy + j * (n.Ş / 2 + GAP + h / 2) + h / 2;
        boxes.add(new M(x, y, w, h, 0, -1));
      }
    }
    return boxes;
  }

  private static final double GAP = 2;
  /** Free model: edge label candidates are sampled freely, then mapped into the label's model. */
  private static final y.G.Y FREE = new y.G.GA();

  /** The area where the rectangles overlap. */
  private static double area(L a, L b) {
    // A non-positive extent on either axis means no overlap.
    final double w = Math.min(a.Š + a.ş, b.Š + b.ş) - Math.max(a.Š, b.Š);
    final double h = Math.min(a.Ţ + a.Ş, b.Ţ + b.Ş) - Math.max(a.Ţ, b.Ţ);
    return w > 0 && h > 0 ? w * h : 0;
  }
}
