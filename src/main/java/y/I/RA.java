package y.I;

/**
 * An edge label. Without a label model its box is centred on the point of the visible edge path that lies at
 * the label's ratio (0 source end, 1 target end) of the path length.
 */
public class RA extends X implements y.G.I_2 {

  /**
   * One factory is shared by all edge labels; factory() hands it to the superclass so that edge
   * label configurations are used.
   */
  private static final X.A_2 FACTORY = new X.A_2();

  y_2 owner;
  y.G.A_2 placement;
  byte preferredPlacement;

  /** Creates an empty label. */
  public RA() {
  }

  /** Creates a label with the text. */
  public RA(String text) {
    setText(text);
  }

  /** Creates a label with the text and the placement model. */
  public RA(String text, byte model) {
    this(text);
    this.model = model;
  }

  /** The factory of edge label configurations. */
  public static X.A_2 getFactory() {
    return FACTORY;
  }

  X.A_2 factory() {
    return FACTORY;
  }

  void setOwner(y_2 r) {
    owner = r;
  }

  /** The realizer the label belongs to. */
  public y_2 getOwner() {
    return owner;
  }

  /** The edge the label belongs to, or null. */
  public y.A.J getEdge() {
    return owner == null ? null : owner.getEdge();
  }

  /** Position along the path, 0 (source end) to 1 (target end). */
  public double getRatio() { return ratio; }
  /** Sets the position along the path. */
  public void setRatio(double r) { ratio = r; }
  /** The preferred placement descriptor. */
  public y.G.A_2 getPreferredPlacementDescriptor() { return placement; }
  /** Sets the preferred placement descriptor. */
  public void setPreferredPlacementDescriptor(y.G.A_2 d) { placement = d; }

  /** The preferred side of the label. */
  public byte getPreferredPlacement() { return preferredPlacement; }
  /** Sets the preferred side of the label. */
  public void setPreferredPlacement(byte p) { preferredPlacement = p; }

  /** The parameter of the label model that best puts the label's centre at (x, y). */
  public Object getBestModelParameterForLocation(double x, double y) {
    double w = getWidth(), h = getHeight();
    // The model takes the box by its lower left corner with up vector (0, -1), hence y + h / 2.
    // Example: centre (50, 20) and a 10 x 6 label give the corner (45, 23).
    return owner == null ? null : getLabelModel().ā(new y.J.M(x - w / 2, y + h / 2, w, h, 0, -1), owner,
        owner.getSourceRealizer(), owner.getTargetRealizer());
  }

  /** The edge label model; a byte-model label reports a default model. */
  public y.G.Y getLabelModel() {
    // A label with a byte model gets a new JA on every call; no instance is kept.
    return labelModel instanceof y.G.Y ? (y.G.Y) labelModel : new JA();
  }

  double[] location() {
    double w = getWidth(), h = getHeight();
    // Without an owner or a graph the label sits at (0, 0).
    if (owner == null || owner.graph == null) {
      return new double[] {0, 0};
    }
    if (labelModel instanceof y.G.Y) {
      y.J.M m = ((y.G.Y) labelModel).ā(new y.J.J(w, h), owner, owner.getSourceRealizer(), owner.getTargetRealizer(),
          modelParameter);
      // The model returns the lower left anchor; subtracting the box height gives the upper left
      // corner.
      return new double[] {m.Ţ(), m.ŧ() - m.š()};
    }
    // Without a model, the box is centred on the point at the ratio of the clipped path.
    double[] c = JA.at(owner.clippedPoints(), Integer.MIN_VALUE, ratio, 0);
    return new double[] {c[0] - w / 2, c[1] - h / 2};
  }

  /** Sets the model parameter; a byte-model label given a parameter of {@link JA} (the model it reports) adopts JA. */
  public void setModelParameter(Object p) {
    // Only a label with no model object adopts JA. A label with another model keeps it and takes
    // the parameter as given.
    if (labelModel == null && p instanceof JA.A_2) {
      labelModel = new JA();
    }
    super.setModelParameter(p);
  }

  /** Sets the label model with its default parameter. */
  public void setLabelModel(y.G.Y m) {
    setLabelModel(m, m.ā());
  }

  /** Makes the realizer the owner of the label. */
  public void bindRealizer(y_2 r) {
    owner = r;
  }

  /** The realizer the label belongs to. */
  public y_2 getRealizer() {
    return owner;
  }

  /** The graph of the owner, or null. */
  protected fA Ī() {
    return owner == null ? null : owner.graph;
  }

  /** The positions of the default model: 0 on the path, 1 beside it. */
  public byte[] getModelPositions() {
    return new byte[] {0, 1};
  }

  /** Whether the model moves the label freely (model 4). */
  public boolean hasFreePositioning() {
    return model == 4;
  }

  /** Whether the model slides the label along the edge (models 5 and 6). */
  public boolean hasSliderPositioning() {
    return model == 5 || model == 6;
  }

  /** The parameter of the label model that best fits the box, or null without an owner. */
  public Object getBestModelParameterForBounds(y.J.M box) {
    return owner == null || owner.graph == null ? null
        : getLabelModel().ā(box, owner, owner.getSourceRealizer(), owner.getTargetRealizer());
  }

  /** The parameter that best puts the upper left corner of the label box at the offset from the source point. */
  public Object getBestModelParameterForOffset(double x, double y) {
    double[] o = origin();
    // Turns an offset of the upper left corner into a centre. Example: origin (100, 50), offset
    // (10, 0) and a 20 x 8 label give the centre (120, 54).
    return getBestModelParameterForLocation(o[0] + x + getWidth() / 2, o[1] + y + getHeight() / 2);
  }

  /** The point where the edge leaves its source node. */
  double[] origin() {
    if (owner == null || owner.graph == null) {
      // Without an owner or a graph the origin is (0, 0).
      return new double[2];
    }
    java.awt.geom.Point2D p = owner.getSourceIntersection();
    return new double[] {p.getX(), p.getY()};
  }

  /** Repaints the views of the owner's graph. */
  public void repaint() {
    if (Ī() != null) {
      Ī().œ();
    }
  }
}
