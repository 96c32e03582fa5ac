package y.H.B.B;

/** Deserializer: reads the objects it knows from XML and sets them as the event's result. */
public interface O {
  /** Reads the event's node if this deserializer knows it. */
  void ā(H event) throws a;
}
