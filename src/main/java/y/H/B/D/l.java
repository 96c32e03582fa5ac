/*
 * Serializers that each act only on their own type of object: node labels (y.I.ZB) become
 * NodeLabel elements and group insets (y.J.R) become Insets elements; each closes its element,
 * then sets the event's flag with ev.ā(true).
 */
package y.H.B.D;

/** Writes node labels as NodeLabel elements. */
public class l implements y.H.B.A.S {
  /** Writes the insets of groups (y.J.R) as an Insets element. */
  public static class A_2 implements y.H.B.A.S {
    /** Writes insets. */
    public void ā(y.H.B.A.A_2 ev) {
      if (ev.ą() instanceof y.J.R) {
        y.J.R r = (y.J.R) ev.ą();
        ev.Ă().ă("Insets", u.Y).Ă("top", String.valueOf(r.Ą)).Ă("left", String.valueOf(r.ă))
            .Ă("bottom", String.valueOf(r.ā)).Ă("right", String.valueOf(r.Ă)).ă();
        ev.ā(true);
      }
    }
  }

  /** Writes a node label. */
  public void ā(y.H.B.A.A_2 ev) throws y.H.B.A.B_2 {
    // Any other object returns here without writing anything and without setting the event's flag.
    if (!(ev.ą() instanceof y.I.ZB)) {
      return;
    }
    y.I.ZB label = (y.I.ZB) ev.ą();
    y.H.B.A.J out = ev.Ă();
    out.ă("NodeLabel", u.Y);
    u.write(label, out);
    boolean custom = label.getLabelModel() == label.getLabelModel();
    out.Ă("modelName", custom ? "custom" : String.valueOf(label.getModel()));
    out.Ă("modelPosition", y.H.A.j.name(y.H.A.j.į, label.getPosition()));
    out.Ă("distance", String.valueOf(label.getDistance()));
    u.text(label, out);
    if (custom) {
      F.model(label.getLabelModel(), label.getModelParameter(), ev.ā());
    }
    // Closes NodeLabel only after the optional model content, so that content nests inside the
    // label element.
    out.ă();
    ev.ā(true);
  }
}
