package y.G.C.A;

import java.util.ArrayList;
import java.util.List;

/** Runs sharing a channel (or, as a chain, sharing one coordinate). */
class U {
  final ArrayList members = new ArrayList();

  /** Whether the runs need no ordering (a single one). */
  boolean Ć() {
    // Zero or one run has nothing to order.
    return members.size() < 2;
  }

  /** Runs of the channel. */
  ArrayList ĉ() {
    // Returns the live member list, not a copy; the same holds for Ă().
    return members;
  }

  /** First run (the chain's representative). */
  PA ā() {
    // Precondition: at least one member.
    return (PA) members.get(0);
  }

  /** Runs of the chain. */
  List Ă() {
    return members;
  }
}
