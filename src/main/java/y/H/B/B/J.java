package y.H.B.B;

/** When data of the document element is read. */
public enum J {
  /** With the data after the graph. */
  ā,
  /** Before the graph is read. */
  ć
}
