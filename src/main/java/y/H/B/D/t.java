package y.H.B.D;

/** Keys of realizer reading. */
public class t {
  /** Read property: when true, a realizer read is not given to the context's node or edge. */
  public static final String ā = "y.H.B.D.t.DO_NOT_ASSIGN";
  /** Obfuscator flag; always false. */
  public static boolean Ą;
}
