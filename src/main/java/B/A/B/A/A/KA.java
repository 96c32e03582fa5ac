package B.A.B.A.A;

import java.util.Arrays;
import java.util.List;

/** Event characteristic: the icon inside an event. */
public enum KA {
  /** No icon. */
  PLAIN,
  /** An envelope. */
  MESSAGE,
  /** A clock. */
  TIMER,
  /** A lightning bolt. */
  ERROR,
  /** An arrow head. */
  ESCALATION,
  /** A cross. */
  CANCEL,
  /** A rewind sign. */
  COMPENSATION,
  /** A sheet of lines. */
  CONDITIONAL,
  /** An arrow. */
  LINK,
  /** A triangle. */
  SIGNAL,
  /** A filled circle. */
  TERMINATE,
  /** A pentagon. */
  MULTIPLE,
  /** A plus sign. */
  PARALLEL_MULTIPLE;

  /** The characteristics valid for the event type, the default first; empty for other types. */
  public static List ā(a type) {
    // The lists are fixed in size, since Arrays.asList allows no adding or removing.
    if (type == a.EVENT_START) {
      return Arrays.asList(PLAIN, MESSAGE, TIMER, ERROR, ESCALATION, COMPENSATION, CONDITIONAL, SIGNAL, MULTIPLE,
          PARALLEL_MULTIPLE);
    } else if (type == a.EVENT_CATCHING) {
      // Catching events have no PLAIN entry, so MESSAGE is their default.
      return Arrays.asList(MESSAGE, TIMER, ERROR, ESCALATION, CANCEL, COMPENSATION, CONDITIONAL, LINK, SIGNAL, MULTIPLE,
          PARALLEL_MULTIPLE);
    } else if (type == a.EVENT_THROWING) {
      return Arrays.asList(PLAIN, MESSAGE, ESCALATION, COMPENSATION, LINK, SIGNAL, MULTIPLE);
    } else if (type == a.EVENT_END) {
      return Arrays.asList(PLAIN, MESSAGE, ERROR, ESCALATION, CANCEL, COMPENSATION, SIGNAL, TERMINATE, MULTIPLE);
    }
    // Other types get an empty list, so every characteristic is invalid for them.
    return Arrays.asList();
  }

  /** Whether the characteristic is valid for the event type. */
  public static boolean ā(a type, KA characteristic) {
    // A null characteristic is never valid, since no list holds null.
    return ā(type).contains(characteristic);
  }
}
