package y.H.B.D;

/** Writes the location of node ports as data (key type "portgeometry"), relative to the node centre. */
public class I extends n {
  /** The port geometry key. */
  public I() {
    super("portgeometry");
  }

  /** Writes the port's offset from the node centre. */
  public void ă(y.H.B.A.D_2 context) {
    y.I.eA p = (y.I.eA) context.Ĉ();
    y.I.MA r = p.getRealizer();
    y.J.N l = p.getLocation();
    // Offsets are taken from the realizer centre, e.g. a port at (110, 40) on a node centred at
    // (100, 50) gives x=10, y=-10.
    context.ć().ă("Geometry", u.Y).Ă("x", String.valueOf(l.ā - r.getCenterX()))
        .Ă("y", String.valueOf(l.Ą - r.getCenterY())).ă();
  }
}
