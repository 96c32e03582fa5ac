/*
 * Temporarily turns each edge's bend points into small nodes so a delegate algorithm sees them as
 * nodes, then turns them back. Ă runs convertEdges, then the delegate's Ă, then restoreEdges on
 * the same graph; without a delegate it changes nothing. convertEdges fills two maps (new edge to
 * original edge, and original edge to its bend node chain), saves the objects found under five
 * keys and installs wrappers that answer for new edges through their original edge. restoreEdges
 * walks the chains to rebuild each original edge's path from the bend node centers, puts the saved
 * objects back and clears all shared state.
 */
package y.G;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import y.A.J;
import y.A.M;
import y.J.N;

public class BendConverter implements R_2 {
  /**
   * Key for the edge filter in convertEdges; if nothing is found under it, every edge with at
   * least one bend point is converted, otherwise only edges for which the filter's Ă returns true.
   */
  public static final Object SCOPE_KEY;
  /**
   * Width and height of each bend node; zero is allowed, negative values are rejected by the
   * constructor.
   */
  private double size;
  /**
   * When null, Ă leaves the graph untouched and ā returns true.
   */
  private l delegate;
  Object scope;
  private boolean edgeEndDataEnabled;
  private boolean nodeEndDataEnabled;
  private boolean edgeDataEnabled;
  /**
   * Maps every edge created by convertEdges to the edge it replaces; null outside a run.
   */
  private Map edgeToOriginal;
  /**
   * Maps each converted edge to its bend nodes in point order, from the source side to the target
   * side.
   */
  private Map originalToBends;
  /**
   * Objects found under the five keys before conversion, kept so the wrappers can fall back to
   * them and restoreEdges can put them back.
   */
  private M sourceNodeData;
  private M targetNodeData;
  private M sourceEdgeData;
  private M targetEdgeData;
  private M edgeData;
  
  public BendConverter() {
    this(1.0D);
  }
  
  
  public BendConverter(double size) {
    if (size < 0.0D)
      throw new IllegalArgumentException("Size must be non-negative"); 
    this.size = size;
    this.edgeDataEnabled = true;
    this.nodeEndDataEnabled = true;
    this.edgeEndDataEnabled = true;
    this.scope = l.Ă;
  }
  
  
  public boolean ā(RA graph) { return (this.delegate == null || this.delegate.ā(graph)); }
  
  
  /**
   * The order is required: the delegate must see the converted graph, and restoreEdges reads the
   * maps and saved objects that convertEdges fills.
   */
  public void Ă(RA graph) {
    if (this.delegate != null) {
      
      convertEdges(graph);
      this.delegate.Ă(graph);
      restoreEdges(graph);
    } 
  }
  
  
  /**
   * Replaces the bends of every edge in scope by small nodes joined by new edges,
   * hides the original edge and wraps the data providers so the new edges map to it.
   */
  protected void convertEdges(RA graph) {
    this.originalToBends = new HashMap();
    this.edgeToOriginal = new HashMap();
    M edgeFilter = graph.Ă(SCOPE_KEY);
    for (y.A.Y en = graph.ą(); en.ă(); en.Ă()) {
      J originalEdge = en.ċ();
      if (edgeFilter == null || edgeFilter.Ă(originalEdge)) {
        Q_2 originalEdgeLayout = graph.Ċ(originalEdge);

        // Edges without bend points keep their form and get no chain.
        if (originalEdgeLayout.pointCount() > 0) {
          
          y.A.V chain = new y.A.V();
          this.originalToBends.put(originalEdge, chain);
          
          y.A.W lastBend = originalEdge.source();

          int i = 0;
          while (true) {
            if (i < originalEdgeLayout.pointCount()) {
              N p = originalEdgeLayout.getPoint(i);

              y.A.W newBend = graph.ć();
              r bendLayout = graph.ć((Object) newBend);
              chain.add(newBend);

              bendLayout.setSize(this.size, this.size);
              // Centers the node on the bend point: with size 1.0 and point (11, 21) the location
              // is (10.5, 20.5).
              bendLayout.setLocation(p.ā - this.size * 0.5D, p.Ą - this.size * 0.5D);

              J newEdge = graph.ā(lastBend, newBend);
              this.edgeToOriginal.put(newEdge, originalEdge);

              lastBend = newBend;

              i++;
            } else {
              break;
            }
          }

          // Closing edge into the original target; k bend points give k nodes and k + 1 new edges.
          J newEdge = graph.ā(lastBend, originalEdge.target());
          this.edgeToOriginal.put(newEdge, originalEdge);

          // The outer new edges take over the original end points so the chain keeps the same end
          // coordinates.
          graph.Ċ(newEdge).setTargetPoint(originalEdgeLayout.getTargetPoint());

          Q_2 edgeLayout = graph.Ċ(chain.Ɖ().firstInEdge());
          edgeLayout.setSourcePoint(originalEdgeLayout.getSourcePoint());
          
          // Called once the chain is complete and before graph.ĉ is applied to the original edge.
          onBendChainCreated(graph, originalEdge, chain);

          graph.ĉ(originalEdge);
        }
      }
    }
    // Each saved field is assigned even when its wrapper is not installed because the matching
    // flag is off.
    if ((this.sourceNodeData = graph.Ă(M_2.ᅓ)) != null && isNodeEndDataEnabled()) {
      
      y.D.D_2 sourceNodeProvider = new y.D.D_2() {


          
          // Keys that are not new edges go straight to the saved object. A new edge gets the
          // original edge's value only if isSourceShared accepts its source, otherwise null; for u
          // to v with bend b, u to b gets the original's value and b to v gets null.
          public Object Ą(Object key) {
            Object originalEdge = BendConverter.this.edgeToOriginal.get(key);
            
            if (originalEdge == null)
            {

              
              return BendConverter.this.sourceNodeData.Ą(key);
            }
            J edge = (J)key;

            
            if (!BendConverter.this.isSourceShared(edge, BendConverter.this.edgeToOriginal)) {
              return null;
            }
            
            return BendConverter.this.sourceNodeData.Ą(originalEdge);
          }
        };




      
      graph.ā(M_2.ᅓ, sourceNodeProvider);
    } 
    if ((this.targetNodeData = graph.Ă(M_2.ᅔ)) != null && isNodeEndDataEnabled()) {
      
      y.D.D_2 targetNodeProvider = new y.D.D_2()
        {


          
          // Mirrors the source rule at the target end: for u to v with bend b, b to v gets the
          // original's value and u to b gets null.
          public Object Ą(Object key) {
            Object originalEdge = BendConverter.this.edgeToOriginal.get(key);
            
            if (originalEdge == null)
            {

              
              return BendConverter.this.targetNodeData.Ą(key);
            }
            J edge = (J)key;

            
            if (!BendConverter.this.isTargetShared(edge, BendConverter.this.edgeToOriginal)) {
              return null;
            }
            
            return BendConverter.this.targetNodeData.Ą(originalEdge);
          }
        };




      
      graph.ā(M_2.ᅔ, targetNodeProvider);
    } 
    if ((this.sourceEdgeData = graph.Ă(M_2.ᅑ)) != null && isEdgeEndDataEnabled()) {
      
      y.D.D_2 sourceEdgeProvider = new y.D.D_2()
        {


          
          // Same rule as the source node wrapper, applied to the object saved under M_2.ᅑ.
          public Object Ą(Object key) {
            Object originalEdge = BendConverter.this.edgeToOriginal.get(key);
            
            if (originalEdge == null)
            {

              
              return BendConverter.this.sourceEdgeData.Ą(key);
            }
            J edge = (J)key;

            
            if (!BendConverter.this.isSourceShared(edge, BendConverter.this.edgeToOriginal)) {
              return null;
            }
            
            return BendConverter.this.sourceEdgeData.Ą(originalEdge);
          }
        };




      
      graph.ā(M_2.ᅑ, sourceEdgeProvider);
    } 
    if ((this.targetEdgeData = graph.Ă(M_2.ᅒ)) != null && isEdgeEndDataEnabled()) {
      
      y.D.D_2 targetEdgeProvider = new y.D.D_2()
        {


          
          // Same rule as the target node wrapper, applied to the object saved under M_2.ᅒ.
          public Object Ą(Object key) {
            Object originalEdge = BendConverter.this.edgeToOriginal.get(key);
            
            if (originalEdge == null)
            {

              
              return BendConverter.this.targetEdgeData.Ą(key);
            }
            J edge = (J)key;

            
            if (!BendConverter.this.isTargetShared(edge, BendConverter.this.edgeToOriginal)) {
              return null;
            }
            
            return BendConverter.this.targetEdgeData.Ą(originalEdge);
          }
        };




      
      graph.ā(M_2.ᅒ, targetEdgeProvider);
    } 
    if ((this.edgeData = graph.Ă(getScope())) != null && isEdgeDataEnabled()) {
      
      y.D.D_2 edgeProvider = new y.D.D_2()
        {
          // New edges are answered for their original edge, so every piece of a chain is in or out
          // together with it.
          public boolean Ă(Object key) {
            Object originalEdge = BendConverter.this.edgeToOriginal.get(key);
            return (originalEdge != null) ? 
              BendConverter.this.edgeData.Ă(originalEdge) : 
              
              BendConverter.this.edgeData.Ă(key);
          }
        };



      
      graph.ā(getScope(), edgeProvider);
    } 
  }
  
  
  /**
   * Removes the bend nodes again, restores the original edges with a path through
   * the bend node centers and reinstates the original data providers.
   */
  protected void restoreEdges(RA graph) {
    // Relies on the maps filled by convertEdges; without a preceding convertEdges the map is null
    // and this fails.
    for (Iterator it = this.originalToBends.entrySet().iterator(); it.hasNext(); ) {
      
      Map.Entry entry = (Map.Entry)it.next();
      J originalEdge = (J)entry.getKey();
      

      graph.ā(originalEdge);
      
      Q_2 originalEdgeLayout = graph.Ċ(entry.getKey());
      y.A.V chain = (y.A.V)entry.getValue();
      y.A.a path = new y.A.a();

      
      y.A.W sourceVertex = chain.Ɖ();
      y.A.W targetVertex = chain.ƈ();
      
      J sourceEdge = sourceVertex.firstInEdge();
      // Both end points are read from the outer new edges before the loop and set on the original
      // layout after it.
      N targetPoint = graph.Ċ(targetVertex.firstOutEdge()).getTargetPoint();
      N sourcePoint = graph.Ċ(sourceVertex.firstInEdge()).getSourcePoint();
      
      path.ā(graph.ď(sourceEdge));


      
      for (y.A.F vertices = chain.Ɗ(); vertices.ă(); ) {
        
        y.A.W currentVertex = vertices.ĉ();
        r bendLayout = graph.ć((Object) currentVertex);
        
        // Center of the bend node: a node at (10.5, 20.5) of size 1.0 yields (11.0, 21.0), the
        // original point if the delegate left the node in place.
        path.add(new N(bendLayout.getX() + 0.5D * bendLayout.getWidth(), bendLayout.getY() + 0.5D * bendLayout.getHeight()));

        
        // The first out-edge leads to the next chain node or, for the last node, to the original
        // target.
        J edgeToRemove = currentVertex.firstOutEdge();
        path.ā(graph.ď(edgeToRemove));
        
        graph.ă(currentVertex);
        vertices.Ă();
      } 
      
      originalEdgeLayout.setSourcePoint(sourcePoint);
      originalEdgeLayout.setTargetPoint(targetPoint);

      
      graph.ā(originalEdge, path);
    } 
    

    // Each key is cleared and any saved object put back; the fields are nulled so nothing carries
    // into the next run.
    graph.ą(getScope());
    if (this.edgeData != null) {
      graph.ā(getScope(), this.edgeData);
    }
    this.edgeData = null;

    
    graph.ą(M_2.ᅓ);
    if (this.sourceNodeData != null) {
      graph.ā(M_2.ᅓ, this.sourceNodeData);
    }
    this.sourceNodeData = null;
    
    graph.ą(M_2.ᅔ);
    if (this.targetNodeData != null) {
      graph.ā(M_2.ᅔ, this.targetNodeData);
    }
    this.targetNodeData = null;
    
    graph.ą(M_2.ᅑ);
    if (this.sourceEdgeData != null) {
      graph.ā(M_2.ᅑ, this.sourceEdgeData);
    }
    this.sourceEdgeData = null;
    
    graph.ą(M_2.ᅒ);
    if (this.targetEdgeData != null) {
      graph.ā(M_2.ᅒ, this.targetEdgeData);
    }
    this.targetEdgeData = null;

    
    this.edgeToOriginal = null;
    this.originalToBends = null;
  }
  
  private boolean isSourceShared(J edge, Map editedEdgeMap) {
    // Every bend node gets exactly one incoming new edge, so a source with another in-degree is
    // not a bend node and is shared with the original edge.
    if (edge.source().inDegree() != 1)
    {
      return true;
    }

    
    // With exactly one in-edge, the source is treated as a bend node only if it is not the
    // source of the original edge.
    J original = (J) editedEdgeMap.get(edge);

    
    return (edge.source() == original.source());
  }
  
  private boolean isTargetShared(J edge, Map editedEdgeMap) {
    // Same test at the target end: a target whose in-degree is not one is not a bend node.
    if (edge.target().inDegree() != 1)
    {
      return true;
    }

    
    // With exactly one incoming edge counted at the target, the target is treated as a bend node
    // only if it is not the target of the original edge.
    J original = (J) editedEdgeMap.get(edge);

    
    return (edge.target() == original.target());
  }
  
  public l η() { return this.delegate; }

  
  /**
   * Setting null turns Ă into a no-op.
   */
  public void Ą(l delegate) { this.delegate = delegate; }
  
  
  public boolean isEdgeEndDataEnabled() { return this.edgeEndDataEnabled; }


  
  public void setEdgeEndDataEnabled(boolean enable) { this.edgeEndDataEnabled = enable; }
  
  
  public boolean isNodeEndDataEnabled() { return this.nodeEndDataEnabled; }


  
  public void setNodeEndDataEnabled(boolean enable) { this.nodeEndDataEnabled = enable; }
  
  
  public boolean isEdgeDataEnabled() { return this.edgeDataEnabled; }


  
  public void setEdgeDataEnabled(boolean enable) { this.edgeDataEnabled = enable; }



  
  /**
   * Empty hook; the chain lists the bend nodes in point order.
   */
  protected void onBendChainCreated(RA graph, J edge, y.A.V chain) {}



  
  public Object getScope() { return this.scope; }


  
  /**
   * Null is rejected because convertEdges and restoreEdges use the scope as a lookup key; the
   * default is l.Ă.
   */
  public void setScope(Object scopeKey) {
    if (scopeKey == null) {
      throw new IllegalArgumentException("null");
    }
    this.scope = scopeKey;
  }
  
  static  {
    SCOPE_KEY = "y.layout.BendConverter#SCOPE_DPKEY";
  }
}
