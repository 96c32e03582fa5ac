package y.D.A;

import y.A.W;

/** Priority queue of nodes with int priorities; the smallest priority comes first. */
public interface H {
  /** Whether the queue is empty. */
  boolean Ą();

  /** Whether the node is in the queue. */
  boolean ā(W v);

  /** Adds the node with the priority. */
  void ā(W v, int p);

  /** Node with the smallest priority, or null if empty; it stays in the queue. */
  W Ă();

  /** Removes and returns the node with the smallest priority. */
  W ă();

  /** Changes the priority of a node in the queue. */
  void Ă(W v, int p);

  /** Removes all nodes. */
  void ā();

  /** Priority of a node in the queue. */
  int Ă(W v);

  /** Releases the queue's resources; it is empty afterwards. */
  void ą();
}
