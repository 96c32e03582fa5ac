package B.A.B.A.A;

/** Conversation type. */
public enum A_2 {
  /** Plain conversation. */
  PLAIN,
  /** Call conversation: a thick border. */
  CALL
}
