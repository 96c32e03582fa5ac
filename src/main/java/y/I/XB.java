package y.I;

/** The mode that moves a node or edge label: the label follows the drag along the places its model allows. */
public class XB extends eB {
  private boolean moveEnabled = true;
  private X label;
  private Object startModel;
  private Object startParameter;
  private double dx;
  private double dy;

  /** Sets whether labels are moved (when off, this mode only ends at the release). */
  public void İ(boolean on) {
    moveEnabled = on;
  }

  /** Starts moving the label under the pointer. */
  public void ē(double x, double y) {
    JC hit = Č(x, y);
    // A label from ę() wins over one from Ē().
    label = hit.ę() != null ? (X) hit.ę() : hit.Ē();
    // With moving off the label is cleared, so drags do nothing and a release only reaches ċ().
    if (label == null || !moveEnabled) {
      label = null;
      return;
    }
    // Kept so that ā() can put the label back.
    startModel = label.getLabelModel();
    startParameter = label.getModelParameter();
    y.J.L box = label.getBox();
    // The offset from pointer to box centre keeps the label from jumping under the pointer.
    // Example: box at (10, 20), 40 by 10, press at (25, 22) gives dx 5, dy 3.
    dx = box.Ŝ() + box.ř() / 2 - x;
    dy = box.ŝ() + box.Ś() / 2 - y;
    ē().Ğ();
    Ć(true);
  }

  /** Moves the label so that its centre follows the pointer. */
  public void č(double x, double y) {
    if (label == null) {
      return;
    }
    double cx = x + dx, cy = y + dy;
    if (label instanceof RA) {
      RA l = (RA) label;
      l.setLabelModel(l.getLabelModel(), l.getBestModelParameterForLocation(cx, cy));
    } else {
      ZB l = (ZB) label;
      double w = l.getWidth(), h = l.getHeight();
      y.G.c m = l.getLabelModel();
      // The box is rebuilt around the centre and anchored at its lower left: (cx - w/2, cy + h/2).
      l.setLabelModel(m, m.ā(new y.J.M(cx - w / 2, cy + h / 2, w, h, 0, -1), l.getRealizer()));
    }
    Ď.Ą();
  }

  /** Ends the move. */
  public void Ă(double x, double y) {
    if (label != null) {
      // Cleared first, so a second call finds no label and only reaches ċ().
      label = null;
      ē().č();
      Ć(false);
      ē().œ();
    }
    ċ();
  }

  /** Puts the label back where it was and ends. */
  public void ā() {
    if (label != null) {
      // Restores both model and parameter, then ends through the release path.
      label.setLabelModel(startModel, startParameter);
      Ă(0, 0);
    }
  }
}
