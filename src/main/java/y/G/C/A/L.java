package y.G.C.A;

/** Listener told when the path search queues (1), requeues (2) or takes (0) an entrance. */
interface L {
  /** The entrance changed its state in the queue. */
  void Ć(O entrance, o request, byte type);
}
