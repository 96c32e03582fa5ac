package y.H.B.A;

import java.util.Collection;

/** Gives the ports written for nodes and the ports edges connect to. */
public interface M {
  /** The port at the source of the edge, or null. */
  y.H.B.I Ă(y.A.J edge, D_2 context);

  /** The port at the target of the edge, or null. */
  y.H.B.I ā(y.A.J edge, D_2 context);

  /** The ports (y.H.B.I) of the node, or null. */
  Collection ā(y.A.W node, D_2 context);
}
