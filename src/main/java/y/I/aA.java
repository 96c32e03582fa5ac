package y.I;

import java.awt.event.MouseEvent;

/** A mouse event for a mouse input handle ({@link x}), with the world coordinates of the pointer. */
public class aA {
  private final MouseEvent event;
  private final double x;
  private final double y;

  /** Creates the event for the mouse event at the world point. */
  public aA(MouseEvent event, double x, double y) {
    // The event is not checked. A null event only fails later, in Ć().
    this.event = event;
    this.x = x;
    this.y = y;
  }

  /** The mouse event. */
  public MouseEvent ā() {
    return event;
  }

  /** World x of the pointer. */
  public double ă() {
    return x;
  }

  /** World y of the pointer. */
  public double ĉ() {
    return y;
  }

  /** The extended modifiers of the event (0x40 shift, 0x80 ctrl, ...). */
  public int Ć() {
    // These are the extended (DOWN_MASK) bits, which differ from the old-style masks that
    // getModifiers() returns.
    return event.getModifiersEx();
  }
}
