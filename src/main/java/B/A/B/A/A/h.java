package B.A.B.A.A;

/** Task type: the icon in the upper left corner of a task. */
public enum h {
  /** Abstract task: no icon. */
  Ă,
  /** Send task: a filled envelope. */
  SEND,
  /** Receive task: an envelope. */
  RECEIVE,
  /** User task: a person. */
  USER,
  /** Manual task: a hand. */
  MANUAL,
  /** Business rule task: a table. */
  BUSINESS_RULE,
  /** Service task: a gear. */
  SERVICE,
  /** Script task: a script page. */
  SCRIPT
}
