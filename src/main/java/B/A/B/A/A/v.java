package B.A.B.A.A;

/** Activity type: how the border of an activity is drawn. */
public enum v {
  /** Plain activity: a single border. */
  ą,
  /** Transaction: a double border. */
  TRANSACTION,
  /** Event sub-process: a dotted border. */
  EVENT_SUB_PROCESS,
  /** Call activity: a thick border. */
  CALL_ACTIVITY
}
