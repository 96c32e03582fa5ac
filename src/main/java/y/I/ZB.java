package y.I;

/** A node label. Without a label model its box follows the byte position, with the positions of {@link TA}. */
public class ZB extends X implements y.G.k {

  private static final X.A_2 FACTORY = new X.A_2();

  MA owner;

  /** Creates an empty label, centred. */
  public ZB() {
    // This is the centred position the constructor comment refers to. It applies only while no
    // label model is set.
    position = 100;
  }

  /** Creates a label with the text. */
  public ZB(String text) {
    this();
    setText(text);
  }

  /** Creates a label with the text and the placement model. */
  public ZB(String text, byte model) {
    this(text);
    this.model = model;
  }

  /** The factory of node label configurations. */
  public static X.A_2 getFactory() {
    return FACTORY;
  }

  X.A_2 factory() {
    return FACTORY;
  }

  void setOwner(MA r) {
    owner = r;
  }

  /** The realizer the label belongs to. */
  public MA getRealizer() {
    return owner;
  }

  /** The node the label belongs to, or null. */
  public y.A.W getNode() {
    return owner == null ? null : owner.getNode();
  }

  /** The node label model; a byte-model label reports a default model. */
  public y.G.c getLabelModel() {
    // A label without a label model gets a new TA on every call, so the returned model is never
    // the same object twice.
    return labelModel instanceof y.G.c ? (y.G.c) labelModel : new TA();
  }

  double[] location() {
    double w = getWidth(), h = getHeight();
    if (owner == null) {
      // A label without an owner sits at the origin, whatever its model.
      return new double[] {0, 0};
    }
    if (labelModel instanceof y.G.c) {
      y.J.M m = ((y.G.c) labelModel).ā(new y.J.J(w, h), owner, modelParameter);
      return new double[] {m.Ţ(), m.ŧ() - m.š()};
    }
    return TA.place(owner, position, distance, w, h);
  }

  /** Sets the model parameter; a byte-model label given a position of {@link TA} (the model it reports) takes it as its position. */
  public void setModelParameter(Object p) {
    // Only a byte-model label takes a Byte as its position. Any other parameter goes to the
    // superclass only.
    if (labelModel == null && p instanceof Byte) {
      position = (Byte) p;
    }
    super.setModelParameter(p);
  }

  /** Sets the label model with its default parameter. */
  public void setLabelModel(y.G.c m) {
    // A null model throws NullPointerException here, before anything is set.
    setLabelModel(m, m.ā());
  }

  /** Makes the realizer the owner of the label. */
  public void bindRealizer(MA r) {
    // This does the same as setOwner, but is public.
    owner = r;
  }

  /** The graph of the owner, or null. */
  public fA getGraph2D() {
    return owner == null ? null : owner.Ĥ();
  }

  /** The parameter of the label model that best fits the box, or null without an owner. */
  public Object getBestModelParameterForBounds(y.J.M box) {
    return owner == null ? null : getLabelModel().ā(box, owner);
  }

  /** The node's upper left corner. */
  double[] origin() {
    // new double[2] is {0, 0}, the same fallback as location().
    return owner == null ? new double[2] : new double[] {owner.getX(), owner.getY()};
  }

  /** Repaints the views of the owner's graph. */
  public void repaint() {
    if (getGraph2D() != null) {
      getGraph2D().œ();
    }
  }
}
