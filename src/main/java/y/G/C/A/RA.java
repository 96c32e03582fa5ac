package y.G.C.A;

import java.util.HashMap;
import java.util.TreeSet;

/** Priority queue of entrances, lowest priority first (ties: closest to the target, then insertion order). */
class RA {
  /**
   * Entries stay ordered by compareTo. Because seq is unique, no two entries ever compare equal,
   * so the set never drops an entry with a tied priority.
   */
  private final TreeSet heap = new TreeSet();
  private final HashMap entries = new HashMap();
  private long sequence;

  private static final class Entry implements Comparable {
    final O item;
    final double priority;
    final long seq;

    Entry(O item, double priority, long seq) {
      this.item = item;
      this.priority = priority;
      this.seq = seq;
    }

    public int compareTo(Object o) {
      Entry e = (Entry) o;
      int c = Double.compare(priority, e.priority);
      // Ties fall to the entrance's Ă() value and then to insertion order.
      c = c != 0 ? c : Double.compare(item.Ă(), e.item.Ă());
      return c != 0 ? c : Long.compare(seq, e.seq);
    }
  }

  /** Empties the queue. */
  void ā() {
    heap.clear();
    entries.clear();
  }

  /** Inserts the entrance. */
  void ā(O item, double priority) {
    Entry e = new Entry(item, priority, sequence++);
    // Inserting an item again replaces its entry. The old entry has to leave the heap too, or the
    // item would be polled twice.
    Entry old = (Entry) entries.put(item, e);
    if (old != null) {
      heap.remove(old);
    }
    heap.add(e);
  }

  /** Changes the priority of the entrance. */
  void Ă(O item, double priority) {
    ā(item, priority);
  }

  /** Whether the queue is empty. */
  boolean ă() {
    return heap.isEmpty();
  }

  /** Removes and returns the entrance of lowest priority. */
  O Ă() {
    // Precondition: the queue is not empty (check ă() first), since e would be null otherwise.
    Entry e = (Entry) heap.pollFirst();
    entries.remove(e.item);
    return e.item;
  }

  /** Whether the entrance is queued. */
  boolean ā(O item) {
    return entries.containsKey(item);
  }

  /** Removes the entrance. */
  void Ă(O item) {
    Entry e = (Entry) entries.remove(item);
    if (e != null) {
      heap.remove(e);
    }
  }
}
