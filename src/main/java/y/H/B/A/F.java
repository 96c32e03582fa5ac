package y.H.B.A;

import java.util.ArrayList;
import java.util.List;

/** Registry of writer listeners that fires the write events to them. */
public class F {
  private final List listeners = new ArrayList();

  /** Adds a listener. */
  public void ā(O listener) {
    // Duplicates are kept, so a listener added twice gets every event twice; a null listener
    // throws when an event fires.
    listeners.add(listener);
  }

  /**
   * Firing works on a snapshot, so a listener added while an event fires gets only later events
   * and no ConcurrentModificationException.
   */
  private O[] all() {
    return (O[]) listeners.toArray(new O[0]);
  }

  /** Fires the document start. */
  public void ė(W event) throws B_2 {
    // Listeners get events in the order they were added; a B_2 from one stops the rest.
    for (O l : all()) {
      l.ā(event);
    }
  }

  /** Fires the document end. */
  public void Ė(W event) throws B_2 {
    for (O l : all()) {
      l.Ă(event);
    }
  }

  /** Fires the graphml start. */
  public void ĝ(W event) throws B_2 {
    for (O l : all()) {
      l.Ą(event);
    }
  }

  /** Fires the graphml end. */
  public void Ě(W event) throws B_2 {
    for (O l : all()) {
      l.ą(event);
    }
  }

  /** Fires the key start. */
  public void ę(W event) throws B_2 {
    for (O l : all()) {
      l.Ć(event);
    }
  }

  /** Fires the key end. */
  public void Ġ(W event) throws B_2 {
    for (O l : all()) {
      l.Ċ(event);
    }
  }

  /** Fires the data start. */
  public void Ĕ(W event) throws B_2 {
    for (O l : all()) {
      l.Č(event);
    }
  }

  /** Fires the data end. */
  public void ē(W event) throws B_2 {
    for (O l : all()) {
      l.č(event);
    }
  }

  /** Fires the graph start. */
  public void Ğ(W event) throws B_2 {
    for (O l : all()) {
      l.Ď(event);
    }
  }

  /** Fires the graph end. */
  public void Ĝ(W event) throws B_2 {
    for (O l : all()) {
      l.ď(event);
    }
  }

  /** Fires the node start. */
  public void ě(W event) throws B_2 {
    for (O l : all()) {
      l.ć(event);
    }
  }

  /** Fires the node end. */
  public void ĕ(W event) throws B_2 {
    for (O l : all()) {
      l.ĉ(event);
    }
  }

  /** Fires the edge start. */
  public void Ģ(W event) throws B_2 {
    for (O l : all()) {
      l.Đ(event);
    }
  }

  /** Fires the edge end. */
  public void Ę(W event) throws B_2 {
    for (O l : all()) {
      l.ċ(event);
    }
  }

  /** Fires the port start. */
  public void ġ(W event) throws B_2 {
    for (O l : all()) {
      l.Ĉ(event);
    }
  }

  /** Fires the port end. */
  public void ğ(W event) throws B_2 {
    for (O l : all()) {
      l.ă(event);
    }
  }
}
