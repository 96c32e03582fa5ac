package y.H.B.A;

/** Serializer: writes objects it knows as XML and marks the event handled. */
public interface S {
  /** Writes the event's object if this serializer handles it. */
  void ā(A_2 event) throws B_2;
}
