package A.A.A.A;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import y.A.V;
import y.A.W;
import y.A.Y;
import y.A.a;
import y.F.X;
import y.I.fA;

/** The EdgeGrouping class manages groups of edges that share a common identifier.
 *  Every edge is added to either a new or an existing group based on the value
 *  of this identifier.
 *   @see y.A.A_2
 */
public class EdgeGrouping {

  /** The key under which the grouping identifier values of the edges
   *  are provided by the graph.
   */
  public static final String GROUPING_STRATEGY_KEY = "EDGES_GROUPING_STRATEGY";
  /**
   * Groups are kept in the order their first edge is met during edge iteration.
   */
  private ArrayList groups = new ArrayList();
  private Map groupByKey = new HashMap();
  private Map groupByNode = new HashMap();
  private Map nodeByKey = new HashMap();
  /**
   * Group values are matched with equals through the HashMaps, so edges whose value is null share
   * one group.
   */
  private y.A.M groupingKey;
  private y.A.E groupGraph;
  private fA graph;

  /** Construct a new EdgeGrouping for the given graph.
   */
  public EdgeGrouping(fA graph) {
    groupingKey = graph.Ă(GROUPING_STRATEGY_KEY);

    this.graph = graph;
    buildGroups();
    buildConnections();
  }

  private void buildGroups() {
    groupGraph = new y.A.E();

    for (Y it = graph.ą(); it.ă(); it.Ă()) {
      y.A.J e = it.ċ();
      // does a group with this key exist already?
      if (groupByKey.containsKey(groupingKey.Ą(e))) {
        // yes, so add this edge
        y.A.A_2 list = (y.A.A_2) groupByKey.get(groupingKey.Ą(e));
        list.add(e);
      } else {
        // no, create one and add the edge
        y.A.A_2 list = new y.A.A_2();
        list.add(e);
        groupByKey.put(groupingKey.Ą(e), list);
        groups.add(list);
        // Each group gets exactly one node in groupGraph; connect links these nodes, and connected
        // components then merge groups.
        W groupNode = groupGraph.ć();
        groupByNode.put(groupNode, list);
        nodeByKey.put(groupingKey.Ą(e), groupNode);
      }
    }
  }

  /** Get the ordered list of edges that contains a given edge.
   *  @return an ordered list of edges that share the same identifier
   *          value with a given edge, or null if there is none.
   */
  public y.A.A_2 getGroup(y.A.J e) {
    if (groupByKey.containsKey(groupingKey.Ą(e))) {
      return (y.A.A_2) groupByKey.get(groupingKey.Ą(e));
    }
    return null;
  }

  /** Get an ordered list of groups
   *  @return an ordered list of groups in this group graph
   */
  public ArrayList getGroups() {
    return groups;
  }

  /** Get the ordered list of edges that constitutes a group node.
   *  @return an ordered list of edges that constitutes a group node
   */
  public y.A.A_2 getGroup(W groupNode) {
    return (y.A.A_2) groupByNode.get(groupNode);
  }

  /**
   * Splits every edge path into consecutive segments and remembers which edge each segment belongs
   * to. The listener then links the groups of edges whose segments it reports.
   */
  private y.A.E buildConnections() {
    a polylines = new a();
    y.A.E result = new y.A.E();
    Map map = new HashMap();
    for (Y it2 = graph.ą();
            it2.ă();
            it2.Ă()) {
      final y.A.J ae = it2.ċ();
      y.A.I it3 = graph.ē(ae).ă();
      y.J.N p0 = (y.J.N) it3.Ą();
      // The first point only starts the first segment; a path with a single point adds no
      // segments.
      it3.Ă();
      for (;
              it3.ă();
              it3.Ă()) {
        y.J.N p1 = (y.J.N) it3.Ą();
        y.J.H s = new y.J.H(p0, p1);
        map.put(s, ae);
        polylines.add(s);
        p0 = p1;
      }
    }
    y.J.E.ā(polylines, new ConnectionListener(result, this, map));
    return result;
  }

  private void connect(y.A.J e1, y.A.J e2) {
    // Edges in the same group add no link between group nodes.
    if (groupingKey.Ą(e1) != groupingKey.Ą(e2)) {
      groupGraph.ā((W) nodeByKey.get(groupingKey.Ą(e1)),
              (W) nodeByKey.get(groupingKey.Ą(e2)));
    }
  }

  /** Get an array of lists that contain connected groups
   *  @return an array of the edges of connected groups
   */
  public y.A.A_2[] getConnectedGroups() {
    // Each component becomes one list made by concatenating the edge lists of its groups, in node
    // iteration order.
    V[] comps = X.ā(groupGraph);
    y.A.A_2[] result = new y.A.A_2[comps.length];
    for (int i = 0; i < comps.length; i++) {
      V comp = comps[i];
      y.A.A_2 list = new y.A.A_2();
      for (y.A.F it = comp.Ɗ(); it.ă(); it.Ă()) {
        list.addAll(getGroup(it.ĉ()));
      }
      result[i] = list;
    }
    return result;
  }

  class ConnectionListener implements y.J.E.D_2 {

    private int count = 0;
    private y.A.E result;
    private EdgeGrouping outer;
    private Map edgeBySegment;

    ConnectionListener(y.A.E result, EdgeGrouping outer, Map edgeBySegment) {
      this.result = result;
      this.outer = outer;
      this.edgeBySegment = edgeBySegment;
    }

    public void ā(Object first, Object second) {
      y.J.H ps = (y.J.H) first;
      y.J.H pt = (y.J.H) second;
      // Only pairs for which y.J.H.Ă returns non-null link their edges' groups.
      if (y.J.H.Ă(ps, pt) != null) {
        count++;
        if (result != null && outer != null) {
          y.A.J e1 = (y.A.J) edgeBySegment.get(ps);
          y.A.J e2 = (y.A.J) edgeBySegment.get(pt);
          outer.connect(e1, e2);
        }
      }
    }
  }

}
