package y.G;

import y.A.J;
import y.A.W;

/**
 * Label layout translator: before its core runs, it registers the boxes of the node and edge
 * labels as label layout data (P_2[] under __.ō and __.Ō); afterwards it moves each label to the
 * model parameter that best fits the box the core gave it.
 */
public class g extends DA {
  private boolean edgeLabels, writeBackEdgeLabels, nodeLabels;

  /** Sets whether the edge labels are translated. */
  public void ƈ(boolean b) {
    edgeLabels = b;
  }

  /** Sets whether the edge labels take the positions the core gave them. */
  public void Ƌ(boolean b) {
    writeBackEdgeLabels = b;
  }

  /** Sets whether the node labels are translated. */
  public void Ɖ(boolean b) {
    nodeLabels = b;
  }

  /**
   * The stage can lay out exactly what its core can.
   */
  public boolean ā(RA graph) {
    return Ň(graph);
  }

  public void Ă(RA graph) {
    final y.A.K nodeData = nodeLabels ? graph.ē() : null;
    final y.A.L edgeData = edgeLabels ? graph.ġ() : null;
    // The previous providers are kept so the finally block can put them back.
    final y.A.M oldNodeData = graph.Ă(__.ō), oldEdgeData = graph.Ă(__.Ō);
    if (nodeData != null) {
      for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
        final k[] labels = graph.ĕ(it.ĉ());
        final P_2[] data = new P_2[labels.length];
        for (int i = 0; i < labels.length; i++) {
          // The data holds new boxes, so the core's moves reach the labels only through the write
          // back.
          data[i] = new P_2(new y.J.M(labels[i].getOrientedBox()), null);
        }
        nodeData.ā(it.ĉ(), data);
      }
      graph.ā(__.ō, nodeData);
    }
    if (edgeData != null) {
      for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
        final I_2[] labels = graph.Č(it.ċ());
        final P_2[] data = new P_2[labels.length];
        for (int i = 0; i < labels.length; i++) {
          // Edge data carries the preferred placement; node data carries null.
          data[i] = new P_2(new y.J.M(labels[i].getOrientedBox()),
              labels[i].getPreferredPlacementDescriptor());
        }
        edgeData.ā(it.ċ(), data);
      }
      graph.ā(__.Ō, edgeData);
    }
    // The finally block restores the providers even when the core throws.
    try {
      ň(graph);
      if (nodeData != null) {
        for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
          final W n = it.ĉ();
          final k[] labels = graph.ĕ(n);
          final P_2[] data = (P_2[]) nodeData.Ą(n);
          // Both bounds guard against the label count and the data length differing.
          for (int i = 0; i < labels.length && i < data.length; i++) {
            final c model = labels[i].getLabelModel();
            if (model != null) {
              // The box is rebuilt from the chosen parameter, so the label lands on a position its
              // model can express.
              final Object p = model.ā(data[i].ġ(), graph.Ė(n));
              labels[i].setModelParameter(p);
              labels[i].getOrientedBox().Ă(model.ā(data[i].ġ().Ŧ(), graph.Ė(n), p));
            }
          }
        }
      }
      // Without write back, the core still sees the edge label data but the labels keep their
      // boxes.
      if (edgeData != null && writeBackEdgeLabels) {
        for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
          final J e = it.ċ();
          final I_2[] labels = graph.Č(e);
          final P_2[] data = (P_2[]) edgeData.Ą(e);
          final Q_2 el = graph.Đ(e);
          final r s = graph.Ė(e.source()), t = graph.Ė(e.target());
          for (int i = 0; i < labels.length && i < data.length; i++) {
            final Y model = labels[i].getLabelModel();
            if (model != null) {
              final Object p = model.ā(data[i].ġ(), el, s, t);
              labels[i].setModelParameter(p);
              labels[i].getOrientedBox().Ă(model.ā(data[i].ġ().Ŧ(), el, s, t, p));
            }
          }
        }
      }
    } finally {
      restore(graph, __.ō, nodeData, oldNodeData);
      restore(graph, __.Ō, edgeData, oldEdgeData);
    }
  }

  private static void restore(RA graph, Object key, y.A.M data, y.A.M old) {
    if (data == null) {
      return;
    }
    // The key is removed and the previous provider, if any, registered again; then the provider
    // created here goes back to the graph by its type.
    graph.ą(key);
    if (old != null) {
      graph.ā(key, old);
    }
    if (data instanceof y.A.K) {
      graph.ā((y.A.K) data);
    } else {
      graph.ā((y.A.L) data);
    }
  }
}
