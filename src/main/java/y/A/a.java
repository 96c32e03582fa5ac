package y.A;

import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/** Doubly linked list whose cells ({@link P}) can be held and removed in constant time. */
public class a extends AbstractSequentialList {
  P first, last;
  int size;

  /** Creates an empty list. */
  public a() {
  }

  /** Creates a list holding the elements of the collection. */
  public a(Collection c) {
    addAll(c);
  }

  /** Creates a list holding the remaining elements of the iterator. */
  public a(Iterator it) {
    while (it.hasNext()) {
      ĕ(it.next());
    }
  }

  /** Creates a list holding the elements of the cursor, from its current position on. */
  public a(I c) {
    ā(c);
  }

  public int size() {
    return size;
  }

  public boolean add(Object o) {
    ĕ(o);
    return true;
  }

  public boolean addAll(Collection c) {
    for (Object o : c) {
      ĕ(o);
    }
    return !c.isEmpty();
  }

  public void clear() {
    first = last = null;
    size = 0;
  }

  /** Inserts the element after the cell, or at the front if the cell is null; returns its cell. */
  P link(Object o, P after) {
    P c = new P(o);
    c.owner = this;
    c.prev = after;
    // With after null the cell goes in front of the old first cell.
    c.next = after == null ? first : after.next;
    if (c.next == null) {
      last = c;
    } else {
      c.next.prev = c;
    }
    if (after == null) {
      first = c;
    } else {
      after.next = c;
    }
    size++;
    return c;
  }

  /** Adds the element at the front; returns its cell. */
  public P Ē(Object o) {
    return link(o, null);
  }

  /** Adds the element at the end; returns its cell. */
  public P ĕ(Object o) {
    return link(o, last);
  }

  /** Inserts the element before the cell; returns its cell. */
  public P Ă(Object o, P before) {
    // Linking after the previous cell puts the element before the given one. For the first cell
    // prev is null, so the element becomes the new front.
    return link(o, before.prev);
  }

  /** Pushes the element onto the front (stack use); returns its cell. */
  public P đ(Object o) {
    return link(o, null);
  }

  /** First cell, or null if the list is empty. */
  public P Ƃ() {
    return first;
  }

  /** Last cell, or null if the list is empty. */
  public P ž() {
    return last;
  }

  /** First element. */
  public Object Ž() {
    if (first == null) {
      throw new NoSuchElementException();
    }
    return first.v;
  }

  /** Last element. */
  public Object ſ() {
    if (last == null) {
      throw new NoSuchElementException();
    }
    return last.v;
  }

  /** Removes the cell from the list; returns its element. The cell keeps its links, so a cursor on it can still move on. */
  public Object ā(P c) {
    // The cell must belong to this list, because the first, last and size of this list are the
    // ones updated.
    if (c.prev == null) {
      first = c.next;
    } else {
      c.prev.next = c.next;
    }
    if (c.next == null) {
      last = c.prev;
    } else {
      c.next.prev = c.prev;
    }
    c.owner = null;
    size--;
    return c.v;
  }

  /** Removes the element the cursor (a cursor of this list) stands on; the cursor can still move on. */
  public Object Ă(I cursor) {
    // Only cursors made by this list are accepted; any other cursor fails the cast with
    // ClassCastException.
    return ā(((C) cursor).c);
  }

  /** Removes and returns the first element. */
  public Object Ź() {
    return ā(firstCell());
  }

  /** Removes and returns the last element. */
  public Object ż() {
    if (last == null) {
      throw new NoSuchElementException();
    }
    return ā(last);
  }

  private P firstCell() {
    if (first == null) {
      throw new NoSuchElementException();
    }
    return first;
  }

  /** Moves all elements of the other list to the end of this one; the other list ends up empty. */
  public void ā(a other) {
    // Appending a list to itself, or appending an empty list, changes nothing.
    if (other == this || other.first == null) {
      return;
    }
    // The cells are moved rather than copied; each one is given this list as its owner.
    for (P c = other.first; c != null; c = c.next) {
      c.owner = this;
    }
    other.first.prev = last;
    if (last == null) {
      first = other.first;
    } else {
      last.next = other.first;
    }
    last = other.last;
    size += other.size;
    // The other list only drops its references here; its former cells are now linked into this
    // list.
    other.clear();
  }

  /** Adds the elements of the cursor, from its current position on, at the end. */
  public void ā(I c) {
    for (; c.ă(); c.Ă()) {
      ĕ(c.Ą());
    }
  }

  /** Reverses the order of the elements. */
  public void Ż() {
    // After the swap c.prev holds the old next cell, so the loop still runs forward through the
    // original order.
    for (P c = first; c != null; c = c.prev) {
      P n = c.next;
      c.next = c.prev;
      c.prev = n;
    }
    P f = first;
    first = last;
    last = f;
  }

  /** Sorts the elements with the comparator (stable); cells stay with their elements. */
  public void ă(Comparator cmp) {
    // Lists with zero or one element are already sorted.
    if (size < 2) {
      return;
    }
    P[] cells = new P[size];
    int i = 0;
    for (P c = first; c != null; c = c.next) {
      cells[i++] = c;
    }
    // Arrays.sort on objects is stable. The cells themselves are reordered, so held cells stay
    // valid and keep their elements.
    java.util.Arrays.sort(cells, (x, y) -> cmp.compare(x.v, y.v));
    first = last = null;
    for (P c : cells) {
      c.prev = last;
      c.next = null;
      if (last == null) {
        first = c;
      } else {
        last.next = c;
      }
      last = c;
    }
  }

  /** Cursor over the elements. */
  public I Ÿ() {
    return new C();
  }

  public ListIterator listIterator(int index) {
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException();
    }
    P n = first;
    // Takes index steps from the front. An index equal to size gives a null start, meaning the
    // iterator sits after the last element.
    for (int i = 0; i < index; i++) {
      n = n.next;
    }
    final P start = n;
    final int startIndex = index;
    return new ListIterator() {
      P next = start, lastRet;
      int idx = startIndex;

      public boolean hasNext() {
        return next != null;
      }

      public Object next() {
        if (next == null) {
          throw new NoSuchElementException();
        }
        lastRet = next;
        next = next.next;
        idx++;
        return lastRet.v;
      }

      public boolean hasPrevious() {
        // A null next means the iterator is past the end, so the previous element is the last one.
        return next == null ? last != null : next.prev != null;
      }

      public Object previous() {
        P p = next == null ? last : next.prev;
        if (p == null) {
          throw new NoSuchElementException();
        }
        // After previous, next and lastRet are the same cell; remove uses this to tell which way
        // the last move went.
        lastRet = next = p;
        idx--;
        return p.v;
      }

      public int nextIndex() {
        return idx;
      }

      public int previousIndex() {
        return idx - 1;
      }

      public void remove() {
        if (lastRet == null) {
          throw new IllegalStateException();
        }
        // After previous, next must skip the removed cell. After next, the index of the following
        // element drops by one.
        if (next == lastRet) {
          next = lastRet.next;
        } else {
          idx--;
        }
        ā(lastRet);
        // A second remove without another move throws IllegalStateException.
        lastRet = null;
      }

      public void set(Object o) {
        if (lastRet == null) {
          throw new IllegalStateException();
        }
        lastRet.v = o;
      }

      public void add(Object o) {
        // The element goes before next, so a following next call is not affected and previous
        // returns the new element.
        link(o, next == null ? last : next.prev);
        idx++;
        lastRet = null;
      }
    };
  }

  /** Cursor over the cells of the list; serves as node and edge cursor of the subclasses. */
  class C implements F, Y {
    /**
     * A new cursor starts on the first cell, or past the end if the list is empty.
     */
    P c = first;

    public boolean ă() {
      return c != null;
    }

    public void Ă() {
      if (c != null) {
        c = c.next;
      }
    }

    public void ć() {
      if (c != null) {
        c = c.prev;
      }
    }

    public void ą() {
      c = first;
    }

    public void ā() {
      c = last;
    }

    public Object Ą() {
      return c == null ? null : c.v;
    }

    public int Ć() {
      return size;
    }

    /**
     * ĉ and ċ cast the element, so the cursor works as a node or edge cursor only when the list
     * holds that type.
     */
    public W ĉ() {
      return (W) Ą();
    }

    public J ċ() {
      return (J) Ą();
    }
  }
}
