package y.H.B.B;

/** Read handler: looks at a key definition and sets a handler for its data. */
public interface T {
  /** Handles the key definition. */
  void ā(G context) throws a;
}
