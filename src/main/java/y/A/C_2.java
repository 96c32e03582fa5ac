package y.A;

/**
 * Graph event. Types: 0 node created, 1 edge created, 2 / 3 before / after a node removal,
 * 4 / 5 before / after an edge removal, 6 node reinserted, 7 edge reinserted, 8 / 9 before /
 * after an edge change (new ends or reversal), 10 / 11 a node set moved into / out of the graph,
 * 12 / 13 begin / end of a bracketed change.
 */
public class C_2 extends java.util.EventObject {
  private final int type;
  private final Object data;

  /** Creates an event of the given type about the given element of the graph. */
  public C_2(E graph, int type, Object data) {
    super(graph);
    this.type = type;
    // Null for the bracket events 12 and 13.
    this.data = data;
  }

  /** Event type. */
  public int ā() {
    return type;
  }

  /** The element the event is about (node, edge, node list or null). */
  public Object Ă() {
    return data;
  }

  /** The graph that fired the event. */
  public E ă() {
    // The source is always the graph given to the constructor, so this cast holds.
    return (E) getSource();
  }
}
