/*
 * Writes edge labels as EdgeLabel elements and, in nested serializers, their preferred placement
 * descriptors and three families of edge label models with their parameters. Each serializer's ā
 * looks at the event's object and, only if the type matches, writes one element to the event's
 * output and marks the event handled with ev.ā(true); otherwise it returns and leaves the event
 * untouched. The two static helpers are shared: model wraps the write's own serialization of a
 * model and parameter in LabelModel and ModelParameter elements, and element writes a childless
 * element from paired attribute names and values.
 */
package y.H.B.D;

/** Writes edge labels as EdgeLabel elements (read by {@link D_2}). */
public class F implements y.H.B.A.S {
  /** Writes a custom label model and its parameter as LabelModel and ModelParameter elements. */
  static void model(Object model, Object parameter, y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    // The model is written by whatever serializer the context finds for it, nested inside
    // LabelModel; ModelParameter is written only when the parameter is not null.
    context.ć().ă("LabelModel", u.Y);
    context.Ą(model);
    context.ć().ă();
    if (parameter != null) {
      context.ć().ă("ModelParameter", u.Y);
      context.Ą(parameter);
      context.ć().ă();
    }
  }

  /** Writes an edge label. */
  public void ā(y.H.B.A.A_2 ev) throws y.H.B.A.B_2 {
    // Objects that are not edge labels leave the event unhandled, so another serializer can still
    // take it.
    if (!(ev.ą() instanceof y.I.RA)) {
      return;
    }
    y.I.RA label = (y.I.RA) ev.ą();
    y.H.B.A.J out = ev.Ă();
    out.ă("EdgeLabel", u.Y);
    u.write(label, out);
    boolean custom = label.getLabelModel() == label.getLabelModel();
    byte m = label.getModel();
    out.Ă("modelName", custom ? "custom" : y.H.A.j.name(y.H.A.j.İ, m));
    if (!custom) {
      out.Ă("modelPosition", y.H.A.j.name(y.H.A.j.į, label.getPosition()));
      out.Ă("preferredPlacement", y.H.A.j.name(y.H.A.j.ĭ, label.getPreferredPlacement()));
      out.Ă("distance", String.valueOf(label.getDistance()));
      out.Ă("ratio", String.valueOf(label.getRatio()));
      y.I.y_2 owner = label.getOwner();
      if (owner != null && (m == 4 || m == 5 || m == 6)) {
        java.awt.geom.Point2D s = owner.getSourceIntersection();
        y.J.M box = label.getOrientedBox();
        double x = m == 4 ? box.Ţ() : box.Ū().ā, y = m == 4 ? box.ŧ() - box.š() : box.Ū().Ą;
        out.Ă("x", String.valueOf(x - s.getX())).Ă("y", String.valueOf(y - s.getY()));
        out.Ă("width", String.valueOf(box.ť())).Ă("height", String.valueOf(box.š()));
      }
    }
    // The text goes after all attributes and before the child elements (LabelModel,
    // ModelParameter, the descriptor).
    u.text(label, out);
    if (custom) {
      model(label.getLabelModel(), label.getModelParameter(), ev.ā());
    }
    // The descriptor is serialized through the write's serializers as a child of EdgeLabel, for
    // example by D_2 below.
    if (label.getPreferredPlacementDescriptor() != null) {
      ev.ā().Ą(label.getPreferredPlacementDescriptor());
    }
    out.ă();
    // Marks the event handled once EdgeLabel is closed.
    ev.ā(true);
  }

  /** Writes preferred placement descriptors (y.G.A_2) as PreferredPlacementDescriptor elements. */
  public static class D_2 implements y.H.B.A.S {
    /**
     * Joins the names whose flag is set, in array order, with "|"; the arrays are paired by index.
     * Example: names {source, center, target} with flags {true, false, true} give "source|target".
     */
    private static String tokens(String[] names, boolean[] set, String none) {
      StringBuilder b = new StringBuilder();
      for (int i = 0; i < names.length; i++) {
        if (set[i]) {
          b.append(b.length() > 0 ? "|" : "").append(names[i]);
        }
      }
      // With no flag set the fallback is returned, so all-false placement flags give "anywhere"
      // and all-false sideReference flags give "".
      return b.length() == 0 ? none : b.toString();
    }

    /** Writes a descriptor. */
    public void ā(y.H.B.A.A_2 ev) {
      if (!(ev.ą() instanceof y.G.A_2)) {
        return;
      }
      y.G.A_2 d = (y.G.A_2) ev.ą();
      ev.Ă().ă("PreferredPlacementDescriptor", u.Y)
          .Ă("placement", tokens(new String[] {"source", "center", "target"}, new boolean[] {d.ē(), d.Ě(), d.Ĝ()}, "anywhere"))
          .Ă("side", tokens(new String[] {"on_edge", "left", "right"}, new boolean[] {d.ą(), d.Đ(), d.ć()}, "anywhere"))
          .Ă("sideReference", tokens(new String[] {"relative_to_edge_flow", "absolute_left_in_north", "absolute_right_in_north"},
              new boolean[] {d.ĕ(), d.Ĕ(), d.Ē()}, ""))
          .Ă("angle", String.valueOf(d.Ą()))
          .Ă("angleReference", tokens(new String[] {"absolute", "relative_to_edge_flow"}, new boolean[] {d.đ(), d.ě()}, ""))
          .Ă("angleRotationOnRightSide", tokens(new String[] {"co", "counter"}, new boolean[] {d.Ć(), d.ė()}, ""))
          .Ă("angleOffsetOnRightSide", tokens(new String[] {"0", "180"}, new boolean[] {d.Ė(), d.ċ()}, ""))
          .Ă("distance", String.valueOf(d.ď()))
          .Ă("frozen", String.valueOf(d.Ċ()))
          .ă();
      // Set after the element is closed; ev.Ă() is the output this element was written to.
      ev.ā(true);
    }
  }

  /** Writes an element with the attributes of the names and values. */
  static void element(y.H.B.A.A_2 ev, String name, String[] names, Object[] values) {
    ev.Ă().ă(name, u.Y);
    // Names and values are paired by index, so values needs at least as many entries as names;
    // String.valueOf turns a null value into "null".
    for (int i = 0; i < names.length; i++) {
      ev.Ă().Ă(names[i], String.valueOf(values[i]));
    }
    ev.Ă().ă();
    ev.ā(true);
  }

  /** Writes smart edge label models (y.I.JA) and their parameters. */
  public static class C_2 implements y.H.B.A.S {
    /** Writes a model or parameter. */
    public void ā(y.H.B.A.A_2 ev) {
      // The model is tested first, then its parameter class; any other object leaves the event
      // unhandled.
      if (ev.ą() instanceof y.I.JA) {
        element(ev, "SmartEdgeLabelModel", new String[] {"defaultAngle", "defaultDistance", "autoRotationEnabled",
            "autoFlippingEnabled"}, ((y.I.JA) ev.ą()).values());
      } else if (ev.ą() instanceof y.I.JA.A_2) {
        element(ev, "SmartEdgeLabelModelParameter", new String[] {"segment", "ratio", "distance", "distanceToCenter",
            "position", "angle"}, ((y.I.JA.A_2) ev.ą()).values());
      }
    }
  }

  /** Writes rotated slider edge label models (y.G.LA) and their parameters. */
  public static class B_2 implements y.H.B.A.S {
    /** Writes a model or parameter. */
    public void ā(y.H.B.A.A_2 ev) {
      if (ev.ą() instanceof y.G.LA) {
        element(ev, "RotatedSliderEdgeLabelModel", new String[] {"mode", "distance", "angle", "autoRotationEnabled",
            "autoFlippingEnabled", "distanceRelativeToEdge"}, ((y.G.LA) ev.ą()).values());
      } else if (ev.ą() instanceof y.G.LA.A_2) {
        element(ev, "RotatedSliderEdgeLabelModelParameter", new String[] {"segment", "ratio", "invertingSign"},
            ((y.G.LA.A_2) ev.ą()).values());
      }
    }
  }

  /** Writes rotated discrete edge label models (y.G.VA) and their parameters. */
  public static class A_2 implements y.H.B.A.S {
    /** Writes a model or parameter. */
    public void ā(y.H.B.A.A_2 ev) {
      if (ev.ą() instanceof y.G.VA) {
        element(ev, "RotatedDiscreteEdgeLabelModel", new String[] {"candidateMask", "angle", "distance",
            "autoRotationEnabled", "autoFlippingEnabled", "positionRelativeToSegment"}, ((y.G.VA) ev.ą()).values());
      } else if (ev.ą() instanceof y.G.VA.A_2) {
        // The parameter has one attribute, taken from getPosition.
        element(ev, "RotatedDiscreteEdgeLabelModelParameter", new String[] {"position"},
            new Object[] {((y.G.VA.A_2) ev.ą()).getPosition()});
      }
    }
  }
}
