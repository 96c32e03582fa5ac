package y.H.B.D;

/** Reads SplineEdge elements (from other programs) as plain edges; writes nothing. */
public class j extends q {
  /** Creates the serializer. */
  public j() {
    // Inherits the write check of q, so this serializer never writes.
    super("SplineEdge");
  }
}
