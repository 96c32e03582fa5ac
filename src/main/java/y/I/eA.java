package y.I;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A port of a node realizer to which the end points of edges can be bound.
 * <p>
 * Painting, containment tests, intersection finding, bounds calculation,
 * union rectangle calculation, selection notification and user data copying
 * are performed by delegates. The delegates of a port are taken from a named
 * configuration. Where a configuration provides no delegate, a default
 * delegate is used.</p>
 * <p>
 * New configurations can be registered with the factory returned by
 * {@link #getFactory()} and applied to ports by name, see
 * {@link #setConfiguration(String)}.
 * </p>
 * <p>
 * The delegates of a configuration can also be obtained from the factory
 * by calling {@link B_2#ā(java.lang.String, Class)}.
 * </p>
 * <p>
 * There are several static methods to allow a node port to be bound to an
 * edge endpoint.
 * </p>
 * <p>
 * The location of a port is determined by its model parameter, see
 * {@link #getModelParameter()}.
 * </p>
 */
public class eA implements y.H.B.I{

  /**
   * Interface definition for a painter instance for NodePort.
   */
  public interface F{
    /**
     * Consults the given port to paint itself.
     * @param port the port to paint
     * @param gfx the graphics context for the painting operation
     */
    public void ā(eA port, Graphics2D gfx);
  }

  /**
   * Interface definition for a <em>containment test</em> instance for
   * NodePort.
   */
  public interface A{
    /**
     * Queries the given port for containment of the given coordinates.
     * @param port the port to consult
     * @param x the x-coordinate of the test point
     * @param y the y-coordinate of the test point
     * @return one of the truth values [true|false]
     */
    public boolean ā(eA port, double x, double y);
  }

  /**
   * Interface definition for an intersection finder instance for NodePort.
   */
  public interface D{
    /**
     * Consults the given port to find an intersection with a line segment
     * whose endpoints are defined by (x1,y1) and (x2,y2).
     * If an intersection has been found, it will be returned in ixPoint.
     * @param port the port to consult
     * @param x1 the <em>x</em>-coordinate of the first line segment endpoint
     * @param y1 the <em>y</em>-coordinate of the first line segment endpoint
     * @param x2 the <em>x</em>-coordinate of the second line segment endpoint
     * @param y2 the <em>y</em>-coordinate of the second line segment endpoint
     * @param ixPoint the intersection point
     * @return one of the truth values [true|false]
     */
    public boolean ā(eA port, double x1, double y1,
                     double x2, double y2, Point2D ixPoint);
  }

  /**
   * Interface definition for an instance which provides the bounding box of
   * a port.
   */
  public interface I{
    /**
     * Queries for the bounding box of the given port.
     * @param port the port to consult
     * @return the bounding box of the port
     */
    public y.J.L Ă(eA port);
  }

  /**
   * Interface definition for an instance which is able to consult a port
   * for its union rectangle with another rectangle.
   */
  public interface H{
    /**
     * Consults the given port for the union rectangle with another given
     * rectangle. The other rectangle is also the resulting union on
     * completion of the method.
     * @param port the port to consult
     * @param r a rectangle in/out parameter
     */
    public void ā(eA port, Rectangle2D r);
  }


  /**
   * Interface definition for an instance which acts as a port selection
   * listener.
   */
  public interface G{
    /**
     * Callback transferring notification to the listener. This method will
     * be called after a port's selection state has been changed.
     * @param port the port which has been actually selected or unselected
     */
    public void ā(eA port);
  }

  /**
   * Interface definition for a <em>data copier</em> instance for
   * NodePort.
   */
  public interface E{
    /**
     * Defines a callback to allow user data to be copied from a source
     * port to a target port. This callback is used within the copy
     * constructor {@link y.I.eA#eA(y.I.eA)} to set the
     * {@link y.I.eA#setUserData(Object)} property.
     * @param source the source port to consult for the user data
     * @param userData the user data of <code>source</code>
     * @param target the target port which will receive the returned
     * user data
     * @return a value to be set as userData of <code>target</code>.
     */
    public Object ā(eA source, Object userData, eA target);
  }

  // the default port delegate instance
  private static final pA DEFAULT_DELEGATE = new pA();

  /**
   * Shared by all ports: configurations registered here are visible to every instance and to every
   * later call of setConfiguration.
   */
  private static final B_2 FACTORY = new B_2();

  /**
   * The model parameter of that port.
   */
  KB modelParameter;

  /**
   * The current configuration of port delegates. It is initialized to the
   * default configuration and may be changed using the configuration
   * factory.
   */
  Config config;

  /**
   * The realizer to which this port belongs to.
   */
  MA realizer = null;

  /**
   * The selection state of a port.
   */
  boolean selected;

  /**
   * The user data.
   */
  Object userData;

  // cached delegate interface classes, used as keys of configuration maps
  static Class classPainter;
  /**
   * These stay null until first use and are filled in lazily by the factory through loadClass;
   * they are compared by identity against the keys of a registration map.
   */
  static Class classContainmentTest;
  static Class classIntersectionFinder;
  static Class classBoundsProvider;
  static Class classSelectionListener;
  static Class classDataCopier;
  static Class classUnionRectCalculator;

  /**
   * Creates a new instance of NodePort for subsequent embedding in a
   * realizer.
   */
  public eA() {
    this.modelParameter = y.I.C_2.ć;
    // The default config is not in the registry, so a fresh port reports "DEFAULT" as its
    // configuration name even though that name cannot be applied with setConfiguration.
    this.config = getFactory().getDefaultConfig();
    this.selected = false;
    this.userData = null;
  }

  /**
   * Creates a copy of the given port. The user data is copied by the data
   * copier of the configuration if there is one, otherwise it is shared.
   * @param port the source port to base the new instance on
   */
  public eA(eA port) {
    modelParameter = port.modelParameter;
    // The Config object is shared, not copied; later changes made through the factory to a
    // registered name create a new Config and do not affect this copy.
    config = port.config;
    selected = port.selected;
    if(config.dataCopier == null) {
      userData = port.userData;
    } else {
      // The copier runs while this object is still under construction; only modelParameter, config
      // and selected are set at that point, and realizer is still null.
      userData = config.dataCopier.ā(port, port.userData, this);
    }
  }

  /**
   * Creates a copy of this port by calling {@link #createCopy(eA)}.
   * @return a copy of this port
   */
  public eA createCopy() {
    // Passing this keeps the copy logic in the overridable createCopy(eA), so a subclass
    // overriding only that method also changes createCopy().
    return this.createCopy(this); // call overridable method to do the job
  }

  /**
   * Creates a copy of the given port. The implementation of this method uses
   * the copy constructor {@link #eA(eA)} by default.
   * @param port a source port to copy/clone.
   * @return a copy of the given port
   */
  public eA createCopy(eA port) {
    return new eA(port);
  }

  /**
   * Sets the realizer to which this port belongs.
   * @param realizer a node realizer
   */
  protected void setRealizer(MA realizer) {
    this.realizer = realizer;
  }

  /**
   * Gets the realizer instance to which this port belongs to.
   * @return the realizer containing this port
   */
  public MA getRealizer() {
    return this.realizer;
  }

  /**
   * Binds the source port for the given edge. Establishes the active
   * connection between the given edge and this port.
   * @param edge the edge to bind, must be an edge of the graph to which this
   * port belongs, must not be <code>null</code>
   * @see #bindSourcePort(eA,y_2)
   */
  public void bindSourcePort(y.A.J edge) {
    this.bindSourcePort(getEdgeRealizer(edge));
  }

  /**
   * Binds the source port for the given edge realizer. Establishes the
   * active connection between the owner of the given edge realizer and
   * this port.
   * @param er the edge realizer to bind to this port as source
   * @see #bindSourcePort(eA,y_2)
   */
  public void bindSourcePort(y_2 er) {
    bindSourcePort(this, er);
  }

  /**
   * Binds the source port of the specified edge to the given port of the
   * specified node. Establishes the active connection between the
   * specified edge and the given port.
   * @param port the port to bind the source of the edge to, if
   * <code>null</code>, the source will be bound to the node itself
   * @param edge the edge to bind, must be an edge of the graph to which the
   * specified node belongs, must not be <code>null</code>
   * @see #bindSourcePort(eA,y_2)
   */
  public static void bindSourcePort(eA port, y.A.J edge) {
    bindSourcePort(port, getEdgeRealizer(edge));
  }

  /**
   * Binds the source port of the specified edge realizer to the given port
   * of the specified node. Establishes the active connection from the
   * source of the edge owning the given edge realizer to the given port
   * @param port the port to assign the source of the edge to, may be
   * <code>null</code> in which case the source will be bound
   * to the node itself
   * @param er the edge realizer to bind to the given node port as a source
   * @throws IllegalArgumentException if <code>port</code> does not belong to
   * a NodeRealizer.
   */
  public static void bindSourcePort(eA port, y_2 er) {
    // A null port clears the binding but leaves the source point as it was.
    if(port == null) { // bind to source node itself
      er.ē = null;
    } else {
      // The key comes from the owning realizer; a port not yet added to a realizer has no key, so
      // binding would leave nothing to look the port up by later.
      Object key = getPortKey(port);
      if(key != null) {
        er.ē = key;
        // The source point is stored as an offset from the node center, see getOffset; it must be
        // reset whenever the port moves, which updateEdgePoints does.
        er.setSourcePoint(ą(port));
      } else {
        throw new IllegalArgumentException("NodePort not in NodeRealizer.");
      }
    }
  }

  /**
   * Gets the source port to which the given edge is currently bound to.
   * @param edge the edge to query for the source port
   * @return the currently bound port, <code>null</code> indicates that the
   * source has been bound to the node itself.
   */
  public static eA getSourcePort(y.A.J edge) {
    return getSourcePort(getEdgeRealizer(edge));
  }

  /**
   * Gets the source port of the given edge realizer.
   * @param er the edge realizer to query for the source port
   * @return the currently bound port, <code>null</code> indicates that the
   * source has been bound to the node itself.
   */
  public static eA getSourcePort(y_2 er) {
    return findPort(er, true);
  }

  /**
   * Binds the target port for the given edge. Establishes the active
   * connection between the given edge and this node port.
   * @param edge the edge to bind, must be an edge of the graph to which
   * this realizer belongs to, must not be <code>null</code>
   * @see #bindTargetPort(eA,y_2)
   */
  public void bindTargetPort(y.A.J edge) {
    this.bindTargetPort(getEdgeRealizer(edge));
  }

  /**
   * Binds the target port for the given edge realizer. Establishes the
   * active connection between the owner of the given edge realizer and
   * this port.
   * @param er the edge realizer who's target is to bind to this port
   * @see #bindTargetPort(eA,y_2)
   */
  public void bindTargetPort(y_2 er) {
    this.bindTargetPort(this, er);
  }

  /**
   * Binds the target port of the specified edge to the given port of
   * the specified node. Establishes the active connection between the
   * specified edge and the given port.
   * @param port the port to bind the target of the edge to, if
   * <code>null</code>, the target will be bound to the
   * node itself
   * @param edge the edge to bind, must be an edge of the graph to which
   * the specified node belongs, must not be <code>null</code>
   * @see #bindTargetPort(eA,y_2)
   */
  public static void bindTargetPort(eA port, y.A.J edge) {
    bindTargetPort(port, getEdgeRealizer(edge));
  }

  /**
   * Binds the target port of the specified edge realizer to the given port
   * of the specified node. Establishes the active connection from the
   * target of the edge owning the given edge realizer to the given port.
   * @param port the port to assign the target of the edge to, may be
   * <code>null</code> in which case the target will be bound
   * to the node itself
   * @param er the edge realizer to bind the given node port to as a target
   * @throws IllegalArgumentException if <code>port</code> does not belong to
   * a NodeRealizer.
   */
  public static void bindTargetPort(eA port, y_2 er) {
    if(port == null) {
      er.Ę = null;
    } else {
      // Same rules as bindSourcePort: a key is required and the target point is set to the offset
      // from the node center.
      Object key = getPortKey(port);
      if(key != null) {
        er.Ę = key;
        er.setTargetPoint(ą(port));
      } else {
        throw new IllegalArgumentException("NodePort not in NodeRealizer.");
      }
    }
  }

  /**
   * Gets the target port to which the given edge is currently bound to.
   * @param edge the edge to query for the target port
   * @return the currently bound port, <code>null</code> indicates that the
   * target has been bound to the node itself.
   */
  public static eA getTargetPort(y.A.J edge) {
    return getTargetPort(getEdgeRealizer(edge));
  }

  /**
   * Gets the target port of the given edge realizer.
   * @param er the edge realizer to query for the target port
   * @return the currently bound port, <code>null</code> indicates that the
   * target has been bound to the node itself.
   */
  public static eA getTargetPort(y_2 er) {
    return findPort(er, false);
  }

  // find the port associated with this edge realizer, if any
  private static eA findPort(y_2 er, boolean source) {
    Object key = source ? er.ē : er.Ę;
    // A key alone is not enough; without the value of đ() no realizer is asked to resolve it, and
    // null is returned as for an unbound end.
    if(key != null && er.đ() != null) {
      // The key is resolved by the realizer at the matching end, so a key stored on the source
      // side is only meaningful for the source node's realizer.
      return (source ? er.getSourceRealizer() : er.getTargetRealizer()).
          Ď(key);
    }
    return null;
  }

  /**
   * Gets the edges which source or target endpoint is bound to this port.
   * @return the edges bound to this port
   */
  public y.A.Y edges() {
    return collectEdges(true, true).Ƈ();
  }

  /**
   * Gets the edges which target endpoint is bound to this port.
   * @return the incoming edges bound to this port.
   */
  public y.A.Y inEdges() {
    return collectEdges(true, false).Ƈ();
  }

  /**
   * Gets the edges which source endpoint is bound to this port.
   * @return the outgoing edges bound to this port.
   */
  public y.A.Y outEdges() {
    return collectEdges(false, true).Ƈ();
  }

  // collects the incoming (target bound) and/or outgoing (source bound) edges of this port
  private y.A.A_2 collectEdges(boolean in, boolean out) {
    final y.A.A_2 edges = new y.A.A_2();
    final MA nr = getRealizer();
    if(nr == null) {
      return edges;
    }
    // Bindings are compared by identity with this key, so a port without a realizer key matches no
    // edge here because such ports returned early above.
    final Object key = getPortKey(this);
    final y.A.W node = nr.getNode();
    // in case this port is not added to a graph with node not null
    if(node == null || node.degree() <= 0 || node.getGraph() == null) {
      return edges; // empty collection
    }
    final fA graphs = nr.Ĥ();
    final HashSet tmp = new HashSet();
    if(in) {
      // Each edge found here is tested through its own realizer; for a self-loop the same edge
      // appears in both loops, and tmp makes it appear only once in edges().
      for(final y.A.Y e = node.inEdges(); e.ă(); e.Ă()) {
        if(key == graphs.ė(e.ċ()).Ę) {
          if(tmp.add(e.ċ())) { // avoid double entries for loops
            edges.add(e.ċ());
          }
        }
      }
    }
    if(out) {
      for(final y.A.Y e = node.outEdges(); e.ă(); e.Ă()) {
        if(key == graphs.ė(e.ċ()).ē) {
          if(tmp.add(e.ċ())) { // avoid double entries for loops
            edges.add(e.ċ());
          }
        }
      }
    }
    return edges;
  }

  /**
   * Removes port along with all associated labels from it's owner. Also
   * unbinds all incident edges.
   * @param port the port to remove
   */
  public static void remove(eA port) {
    final MA nr = port.getRealizer();
    if(nr == null) {
      // port isn't installed at a node -> do nothing
      return;
    }
    final fA graphs = nr.Ĥ();
    final y.A.W v = nr.getNode();
    // The degree check avoids iterating edges of an isolated node; graphs may be null for a
    // realizer not shown in a graph, in which case bindings are left as they are.
    if(graphs != null && v.degree() > 0) {
      // unbind the source/target port for each incident edge
      for(final y.A.Y eit = port.edges(); eit.ă(); eit.Ă()) {
        // Edges are unbound before the port is removed, since after removePort the port has no key
        // and edges() would find nothing.
        graphs.Ĉ(eit.ċ());
      }
    }
    // remove all labels bound to this port
    for(final Iterator lIt = lA.ā(port).iterator();
        lIt.hasNext(); ) {
      nr.removeLabel((ZB) lIt.next());
    }
    // remove the port itself from the owner
    nr.removePort(port);
  }

  /**
   * Queries whether the port is selected or not.
   * @see #setSelected(boolean)
   * @return true in case this port is selected, false otherwise.
   */
  public boolean isSelected() {
    return this.selected;
  }

  /**
   * Sets the selection state of this port. If the state changes, the graph
   * of the owning realizer and the selection listener of the current
   * configuration are notified.
   * @param value the new selection state
   * @see #isSelected()
   */
  public void setSelected(boolean value) {
    // Setting the same state again sends no notification.
    if(this.selected != value) {
      this.selected = value;
      final MA nr = getRealizer();
      if(nr != null) {
        final fA graphs = nr.Ĥ();
        // update selected ports
        if(graphs != null) {
          // The graph is told before the configuration's listener, so a listener already sees the
          // updated selection state of the graph.
          graphs.ď(this);
        }
      }
      if(config.selectionListener != null) {
        config.selectionListener.ā(this);
      }
    }
  }

  /**
   * Gets the model parameter which establishes the constraint for the
   * model location of that port.
   * <p>
   * The returned model parameter should not be modified directly. Use the
   * {@link #setModelParameter(y.I.KB)} method instead to apply model
   * parameter changes.
   * </p>
   * @return the model parameter
   * @see #setModelParameter(y.I.KB)
   */
  public KB getModelParameter() {
    return modelParameter;
  }

  /**
   * Sets the model parameter which establishes the constraint for the model
   * location of that port.
   * @param modelParameter the new model parameter
   * @see #getModelParameter()
   */
  public void setModelParameter(KB modelParameter) {
    // The parameter is stored by reference; changing it afterwards without calling this method
    // does not update labels or edge points.
    this.modelParameter = modelParameter;
    // update labels and edges
    this.refresh();
  }

  /**
   * Gets the model location of that port. This location is a derived value
   * and depends strictly on the model parameter currently in used.
   * <p>
   * The model location is not stored as explicit instance data, but instead
   * will be computed via the model of the model parameter.
   * </p>
   * @return the current model location
   * @see #getModelParameter()
   */
  public y.J.N getLocation() {
    final KB mp = getModelParameter();
    // The location is computed on every call from the model of the parameter, so repeated calls
    // may return new objects.
    return mp.ā().ā(this, mp);
  }

  // update labels and edges
  void refresh() {
    // Only ports registered in a realizer have labels and bound edges to refresh; for others this
    // does nothing.
    if(getPortKey(this) != null) {
      markLabelsDirty();
      updateEdgePoints();
    }
  }

  private void markLabelsDirty() {
    for(final Iterator it1 = lA.ā(this).iterator();
        it1.hasNext(); ) {
      ZB label = (ZB) it1.next();
      label.setOffsetDirty();
    }
  }

  private void updateEdgePoints() {
    // Called only after getPortKey returned non-null, which implies the realizer is set here.
    final fA graphs = getRealizer().Ĥ();
    if(graphs != null) {
      // One offset is computed and shared by all edges; both ends of a self-loop on this port get
      // it.
      final y.J.N offset = ą(this);
      for(final y.A.Y eit = outEdges(); eit.ă(); eit.Ă()) {
        graphs.ė(eit.ċ()).setSourcePoint(offset);
      }
      for(final y.A.Y eit = inEdges(); eit.ă(); eit.Ă()) {
        graphs.ė(eit.ċ()).setTargetPoint(offset);
      }
    }
  }

  /**
   * Gets the user data assigned to this port.
   * @return the user data associated with this instance
   * @see #setUserData(Object)
   */
  public Object getUserData() {
    return this.userData;
  }

  /**
   * Sets user data to be associated with this port.
   * @param userData the user data
   * @see #getUserData()
   */
  public void setUserData(Object userData) {
    this.userData = userData;
  }

  /**
   * Gets the name of the configuration that this port uses.
   * @return the name of the current configuration
   * @see #setConfiguration(String)
   */
  public String getConfiguration() {
    return this.config.name;
  }

  /**
   * Sets the configuration that this port should use. This method can be
   * used to alter the current delegate behavior in a table driven way,
   * i.e., this method sets all delegates in a consistant way.
   * @param name the name of the configuration
   * @throws IllegalArgumentException if there is no configuration
   * registered with the given name
   * @see #getConfiguration()
   * @see B_2#ā(String, Map)
   */
  public void setConfiguration(String name) {
    getFactory().ā(this, name);
  }

  /**
   * Gets the FACTORY for dealing with configurations.
   * @return the FACTORY
   * @see #setConfiguration(String)
   */
  public static B_2 getFactory() {
    return FACTORY;
  }

  static eA findPort(fA graphs, y.A.J edge, boolean source)
  {
    return findPort(graphs.ė(edge), source);
  }

  static y.J.N ą(eA port) {
    final y.J.N loc = port.getLocation();
    final MA nr = port.getRealizer();
    // Offset relative to the realizer center: a port at (110, 60) on a node centered at (100, 50)
    // gives (10, 10). Throws if the port has no realizer.
    return new y.J.N(loc.ā() - nr.getCenterX(), loc.Ă() -
        nr.getCenterY());
  }

  static void translate(eA port, y.J.N offset) {
    translate(port, offset.ā(), offset.Ă());
  }

  static void translate(eA port, double dx, double dy) {
    final MA nr = port.getRealizer();
    // dx and dy are added to the node center, not to the current port location, so translate(port,
    // 10, 10) puts the port at the center plus (10, 10).
    setCenter(port, nr.getCenterX() + dx, nr.getCenterY() + dy);
  }

  static void setCenter(eA port, double cx, double cy) {
    final KB mp = port.getModelParameter();
    // The model turns the absolute point into a new parameter, and setModelParameter then
    // refreshes labels and edge points.
    port.setModelParameter(
        mp.ā().ā(port.getRealizer(),
            new y.J.N(cx, cy)));
  }

  static Rectangle2D getBoundsRect(eA port) {
    final y.J.L bounds = port.getBounds();
    return new Rectangle2D.Double(bounds.Ŝ(), bounds.ŝ(),
        bounds.ř(), bounds.Ś());
  }

  static Object getPortKey(eA port) {
    MA nr = port.getRealizer();
    // The realizer may answer null for a port it does not hold.
    return (nr == null) ? null : nr.ď(port);
  }

  static int ă(eA port) {
    final MA nr = port.getRealizer();
    if (nr != null) {
      int idx = 0;
      // Returns the position in the realizer's port iteration order, compared by identity; -1 if
      // the port has no realizer or is not found.
      for (final Iterator it = nr.ports(); it.hasNext(); ++idx) {
        if (it.next() == port) {
          return idx;
        }
      }
    }
    return -1;
  }

  static eA Ă( MA nr, double px, double py ) {
    eA nearestPort = null, port;
    double minDist = Double.POSITIVE_INFINITY, dist;
    int idx = nr.portCount();
    y.J.N portPos;
    if( idx > 0 ) {
      // Ports are scanned from the last index down and only a strictly smaller distance replaces
      // the best, so among equally near ports the one with the highest index wins. Returns null
      // when there are no ports.
      while( idx-- > 0 ) {
        port = nr.getPort( idx );
        portPos = port.getLocation();
        // Squared distances keep the same order as real distances and avoid a square root.
        dist = squaredDistance(
            portPos.ā(), portPos.Ă(), px, py );
        if( minDist > dist ) {
          minDist = dist; nearestPort = port;
        }
      }
    }
    return nearestPort;
  }

  static double squaredDistance(double x1, double y1,
                                double x2, double y2) {
    final double dx = x1 - x2;
    final double dy = y1 - y2;
    return dx * dx + dy * dy;
  }

  static boolean isRealizedBy(eA port, MA realizer) {
    return isSameRealizer(port.getRealizer(), realizer);
  }

  static boolean isSameRealizer(MA r1, MA r2) {
    return
        r1 == r2 || r2 instanceof R
            && r1 == ((R)r2).getRealizerDelegate();
  }

  static y_2 getEdgeRealizer(final y.A.J edge) {
    // Assumes the edge's graph is an fA; other graphs cause a ClassCastException.
    return ((fA)edge.getGraph()).ė(edge);
  }

  public boolean contains(double x, double y) {
    // Each operation falls back to the shared default delegate when the current configuration has
    // no delegate for it.
    if (this.config.containmentTest == null) {
      return DEFAULT_DELEGATE.ā(this, x, y);
    } else {
      return this.config.containmentTest.ā(this, x, y);
    }
  }

  public boolean findIntersection(double sx, double sy, double tx, double ty,
                                  Point2D interP) {
    if (this.config.intersectionFinder == null) {
      return DEFAULT_DELEGATE.ā(this, sx, sy, tx, ty, interP);
    } else {
      return this.config.intersectionFinder.ā(this, sx, sy, tx,
          ty, interP);
    }
  }

  public void paint(Graphics2D gfx) {
    if(this.config.painter == null) {
      DEFAULT_DELEGATE.ā(this, gfx);
      return;
    }
    this.config.painter.ā(this, gfx);
  }

  public y.J.L getBounds() {
    if(this.config.boundsProvider == null) {
      return DEFAULT_DELEGATE.Ă(this);
    }
    return this.config.boundsProvider.Ă(this);
  }

  public void calcUnionRect(Rectangle2D r) {
    if(this.config.unionRectCalculator == null) {
      DEFAULT_DELEGATE.ā(this, r);
    } else {
      this.config.unionRectCalculator.ā(this, r);
    }
  }

  static boolean isSelectedAndPaintable(eA port, Graphics2D gfx) {
    return port.isSelected() && tB.ą(gfx);
  }

  static Class loadClass(String clsName) {
    try {
      return Class.forName(clsName);
    } catch (ClassNotFoundException cnfe) {
      // Turns the checked exception into an error, since these names refer to this class's own
      // nested interfaces.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  // -------------------------------------------------------------------------
  // Inner Class Config
  // -------------------------------------------------------------------------

  // includes a full set of delegates for NodePort behavior
  private static final class Config {
    final String name;
    F painter;
    A containmentTest;
    D intersectionFinder;
    I boundsProvider;
    G selectionListener;
    E dataCopier;
    H unionRectCalculator;

    Config(String name) {
      this.name = name;
    }
  }


  // -------------------------------------------------------------------------
  // Inner Class Factory
  // -------------------------------------------------------------------------

  /**
   * This factory gives access to the delegate configurations of NodePort
   * instances and allows to manipulate those configurations and assign them
   * to ports.
   * 
   * @see eA#setConfiguration(String)
   * @see eA#getConfiguration()
   * @see B_2#ā(eA, String)
   */
  public static final class B_2 {

    // map of all port configurations
    final Map configs;
    final Config defaultConfig;
    final Set configurationNames;

    private B_2() {
      this.configs = new HashMap();
      // The view is live: names registered or removed later through the configs map show up in it
      // without rebuilding it.
      this.configurationNames = Collections.unmodifiableSet(configs.keySet());
      // The default config is never put into configs, so its name cannot be passed to
      // setConfiguration or looked up through the factory; ports only start with it. All its
      // delegates are null, so every call falls back to DEFAULT_DELEGATE.
      this.defaultConfig = new Config("DEFAULT");
    }

    /**
     * Creates an empty map to be filled with delegates, keyed by their
     * delegate interface class.
     * @return a Map that can be used for the registration of a port
     * configuration.
     * @see #ā(String,Map)
     */
    public Map Ă(){ return new HashMap();}

    /**
     * Registers a port configuration that can be applied to instances of
     * NodePort.
     * @param name a port configuration to add
     * @param map associations between delegate interface classes and
     * delegate instances, delegates without a map entry are left
     * with <em>null</em> values.
     * @see #ā(String)
     * @see #ā(eA,String)
     */
    public void ā(String name, Map map) {
      final Config config = new Config(name);
      // The interface classes are the keys: a map keyed by anything else, such as a delegate's
      // implementing class, leaves that delegate null and the default is used.
      config.painter = (F)map.get(eA.classPainter == null ? eA.classPainter = eA.loadClass("y.I.eA$F") : eA.classPainter);
      config.containmentTest = (A)map.get(eA.classContainmentTest == null ? eA.classContainmentTest = eA.loadClass("y.I.eA$A") : eA.classContainmentTest);
      config.intersectionFinder = (D)map.get(eA.classIntersectionFinder == null ? eA.classIntersectionFinder = eA.loadClass("y.I.eA$D") : eA.classIntersectionFinder);
      config.boundsProvider = (I)map.get(eA.classBoundsProvider == null ? eA.classBoundsProvider = eA.loadClass("y.I.eA$I") : eA.classBoundsProvider);
      config.selectionListener = (G)map.get(eA.classSelectionListener == null ? eA.classSelectionListener = eA.loadClass("y.I.eA$G") : eA.classSelectionListener);
      config.dataCopier = (E)map.get(eA.classDataCopier == null ? eA.classDataCopier = eA.loadClass("y.I.eA$E") : eA.classDataCopier);
      config.unionRectCalculator = (H)map.get(eA.classUnionRectCalculator == null ? eA.classUnionRectCalculator = eA.loadClass("y.I.eA$H") : eA.classUnionRectCalculator);
      // Registering under an existing name replaces the map entry; ports that already use the old
      // Config keep it.
      configs.put(name, config);
    }

    /**
     * Unregisters the port configuration associated with <em>name</em>.
     * This does not affect existing instances, but prevents the
     * configuration from being assigned by name afterwards.
     * @param name the port configuration to remove
     */
    public void ā(String name) {
      // Ports using this configuration keep their Config and still report its name.
      configs.remove(name);
    }

    /**
     * Returns the names of the registered port configurations.
     * @return an unmodifiable Set of names
     */
    public Set ā() {
      return configurationNames;
    }

    /**
     * Applies a port configuration to the specified port. This completely
     * assigns each of the port's delegates.
     * @param port the port to assign the given configuration
     * @param name the name of the port configuration to assign, must
     * not be <code>null</code>
     * @throws IllegalArgumentException if there is no
     * configuration registered with such a name.
     * @see #ā(String,Class)
     * @see #ā(String,Map)
     */
    public void ā(eA port, String name) {
      final Config config = (Config)configs.get(name);
      if(config != null) {
        // Identity check: reapplying the current configuration changes nothing.
        if(port.config != config) {
          port.config = config;
        }
      } else {
        throw new IllegalArgumentException("NodePort configuration does not exist: \"" +
                                           name + "\"");
      }
    }

    /**
     * Returns a delegate instance for a given configuration.
     * Use delegates with care, i.e., do not modify internal state in the
     * hope to obtain your customized delegate scheme for particular port
     * instances. This would result in <b>all</b> instances sharing this
     * delegate to assume your customized state.
     * @param name the name of the port configuration to look up
     * @param delegateClass the specific delegate class to look up
     * @return the specified delegate or <code>null</code> if the name does not
     * reference a delegate from which the given class can be obtained from
     * @see #ā(eA,String)
     * @see #ā(String,Map)
     */
    public Object ā(String name, Class delegateClass) {
      final Config config = (Config)configs.get(name);
      if(config != null) {
        // Only the exact interface classes match; a subinterface or implementing class gives null,
        // as does an unknown name.
        if(delegateClass == (eA.classPainter == null ? (eA.classPainter = eA.loadClass("y.I.eA$F")) : eA.classPainter)) {
          return config.painter;
        } else if(delegateClass == (eA.classContainmentTest == null ? (eA.classContainmentTest = eA.loadClass("y.I.eA$A")) : eA.classContainmentTest)) {
          return config.containmentTest;
        } else if(delegateClass == (eA.classIntersectionFinder == null ? (eA.classIntersectionFinder = eA.loadClass("y.I.eA$D")): eA.classIntersectionFinder)) {
          return config.intersectionFinder;
        } else if(delegateClass == (eA.classBoundsProvider == null ? (eA.classBoundsProvider = eA.loadClass("y.I.eA$I")): eA.classBoundsProvider)) {
          return config.boundsProvider;
        } else if(delegateClass == (eA.classSelectionListener == null ? (eA.classSelectionListener = eA.loadClass("y.I.eA$G")): eA.classSelectionListener)) {
          return config.selectionListener;
        } else if(delegateClass == (eA.classDataCopier == null ? (eA.classDataCopier = eA.loadClass("y.I.eA$E")): eA.classDataCopier)) {
          return config.dataCopier;
        } else if(delegateClass == (eA.classUnionRectCalculator == null ? (eA.classUnionRectCalculator = eA.loadClass("y.I.eA$H")): eA.classUnionRectCalculator)) {
          return config.unionRectCalculator;
        } else {
          return null;
        }
      }
      return null;
    }

    Config getDefaultConfig() {
      return this.defaultConfig;
    }

  }

}
