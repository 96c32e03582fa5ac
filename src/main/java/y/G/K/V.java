package y.G.K;

import y.G.DA;
import y.G.RA;

/**
 * Label stage of the series-parallel layouter: after the core it runs the labeling layouter; the
 * label data, if it is a data provider, marks the edges whose labels are placed (it is registered
 * under y.G.l.Ă while the labeler runs).
 */
public class V extends DA {
  private y.G.l labeler;
  private Object data;

  /** The labeling layouter. */
  public y.G.l ۍ() {
    return labeler;
  }

  /** Sets the labeling layouter. */
  public void ƨ(y.G.l labeler) {
    this.labeler = labeler;
  }

  /** The label data. */
  public Object ی() {
    return data;
  }

  /** Sets the label data. */
  public void Ǻ(Object data) {
    this.data = data;
  }

  public boolean ā(RA graph) {
    return Ň(graph);
  }

  public void Ă(RA graph) {
    ň(graph);
    // The core runs even when no labeler is set.
    if (labeler == null) {
      return;
    }
    // Any data already under the key is restored afterwards, even if the labeler throws; if there
    // was none, the key is removed.
    y.A.M old = graph.Ă(y.G.l.Ă);
    if (data instanceof y.A.M) {
      graph.ā(y.G.l.Ă, (y.A.M) data);
    }
    try {
      labeler.Ă(graph);
    } finally {
      if (data instanceof y.A.M) {
        graph.ą(y.G.l.Ă);
        if (old != null) {
          graph.ā(y.G.l.Ă, old);
        }
      }
    }
  }
}
