package B.A.B.A.A;

/** Task type: the icon in the upper left corner of a task. */
public enum h {
  /** Abstract task: no icon. */
  Ă, SEND, RECEIVE, USER, MANUAL, BUSINESS_RULE, SERVICE, SCRIPT
}
