package y.H.B.D;

/** Entry of a shared object in the resource registry. */
public interface N {
  /** The id. */
  String ă();

  /** The serializer that writes the object. */
  y.H.B.A.S Ă();

  /** The object. */
  Object ā();

  /** The type name, or null. */
  String Ą();
}
