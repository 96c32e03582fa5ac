package y.D.A;

import java.util.Arrays;
import y.A.W;

/** Binary min-heap of the nodes of a graph with double priorities. */
public class G {
  private final W[] heap;
  private final double[] prio;
  private final int[] pos;
  private int size;

  /** Empty heap for the nodes of the graph. */
  public G(y.A.E g) {
    int n = g.Ĝ();
    heap = new W[n];
    prio = new double[n];
    pos = new int[n];
    // A position of -1 marks a node that is not in the heap.
    Arrays.fill(pos, -1);
  }

  /** Removes all nodes. */
  public void ā() {
    // Only the live slots are reset, so clearing costs O(size).
    for (int i = 0; i < size; i++) {
      pos[heap[i].index()] = -1;
      heap[i] = null;
    }
    size = 0;
  }

  /** Whether the node is in the heap. */
  public boolean ā(W v) {
    return pos[v.index()] >= 0;
  }

  /** Adds the node with the priority. */
  public void ā(W v, double p) {
    // There is no check for a node already present. The caller must not add a node twice.
    heap[size] = v;
    pos[v.index()] = size;
    prio[v.index()] = p;
    up(size++);
  }

  /** Lowers the priority of a node in the heap. */
  public void Ą(W v, double p) {
    // Only sifts up. A raised priority would leave the heap out of order.
    prio[v.index()] = p;
    up(pos[v.index()]);
  }

  /** Whether the heap is empty. */
  public boolean Ą() {
    return size == 0;
  }

  /** Removes and returns the node with the smallest priority. */
  public W ă() {
    // An empty heap has heap[0] null, so the caller must check Ą() first.
    W v = heap[0];
    pos[v.index()] = -1;
    W last = heap[--size];
    heap[size] = null;
    if (size > 0) {
      heap[0] = last;
      pos[last.index()] = 0;
      down(0);
    }
    return v;
  }

  private void up(int i) {
    // The node is held aside while larger parents move down into the gap. It is written once at
    // the end.
    W v = heap[i];
    double p = prio[v.index()];
    while (i > 0) {
      // Parent of slot i; for example, slots 3 and 4 both have parent 1.
      int j = (i - 1) / 2;
      // Stops at equal priorities, which saves moves.
      if (prio[heap[j].index()] <= p) {
        break;
      }
      set(i, heap[j]);
      i = j;
    }
    set(i, v);
  }

  private void down(int i) {
    W v = heap[i];
    double p = prio[v.index()];
    for (int j; (j = 2 * i + 1) < size; i = j) {
      // Follows the smaller child, so the heap order holds after the swap.
      if (j + 1 < size && prio[heap[j + 1].index()] < prio[heap[j].index()]) {
        j++;
      }
      if (p <= prio[heap[j].index()]) {
        break;
      }
      set(i, heap[j]);
    }
    set(i, v);
  }

  private void set(int i, W v) {
    heap[i] = v;
    pos[v.index()] = i;
  }
}
