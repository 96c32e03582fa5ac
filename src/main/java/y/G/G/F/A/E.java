package y.G.G.F.A;

import java.util.ArrayList;

import y.A.V;
import y.A.W;

/** Base of the node orderers: the graph, current degrees, edge states and random tie breaking. */
public abstract class E {
  /** The graph whose nodes are ordered. */
  protected y.A.E Ĉ;
  /** Current degree of each node, by node index. */
  protected int[] Ă;
  /** Whether ties are broken at random. */
  protected boolean ą;
  /** Shuffler for the random choices. */
  protected y.D.M ā = new y.D.M(0);
  /** Neighbors collected by the last forced choice. */
  protected ArrayList ĉ = new ArrayList();
  /** Candidates of minimal current degree. */
  protected ArrayList Ć = new ArrayList();
  /** Edge states (1 = primary edge). */
  protected y.A.M Ċ;

  /** Sets the graph. */
  public void ā(y.A.E graph) {
    Ĉ = graph;
  }

  /** Sets the edge states. */
  public void Ă(y.A.M states) {
    Ċ = states;
  }

  /** A random node of the list. */
  protected W ā(ArrayList nodes) {
    // The index is drawn below the list size, so any element can be picked; which one depends on
    // the shuffler's state.
    return (W) nodes.get(ā.nextInt(nodes.size()));
  }

  /** Clears the list and fills it with the nodes in order. */
  public abstract void ā(V order);
}
