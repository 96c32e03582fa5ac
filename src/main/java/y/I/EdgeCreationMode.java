package y.I;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import y.D.I;
import y.J.N;

/**
 * An interactive mode that creates edges.
 * <p>
 * Edge creation is started by {@link #startEdge(double, double)} or {@link #startEdgeReversed(double, double)}.
 * While the edge is created, a preview edge follows the mouse. {@link #dragEdge(double, double)} either adds a
 * bend or finishes the edge at the node under the given location, {@link #releaseAt(double, double)} removes the
 * last bend or finishes the creation, and the {@link #getCancelKeyCode() cancel key} aborts it.
 * <p>
 * Orthogonal creation, snapping, port awareness and highlighting of target nodes and ports can be configured.
 */
public class EdgeCreationMode extends eB {
    private y.A.W startNode;
    private boolean bendPending;
    // true if a new edge creation can be started
    private boolean ready = true;
    private boolean targetRebound;
    private boolean bendsEnabled = true;
    private boolean allowRetarget = true;
    private boolean dragStarted = false;
    private KeyListener keyListener;
    private y.A.Z graphListener;
    private PropertyChangeListener propertyListener = new PropertyChangeListener() {
        // Switching graphs leaves the old graph listener and preview edge stale, so the listener
        // is removed from the old graph and creation is reset.
        public void propertyChange(PropertyChangeEvent evt) {
            if (graphListener != null) {
                if (evt.getOldValue() instanceof fA) {
                    ((fA) evt.getOldValue()).Ă(graphListener);
                    graphListener = null;
                }
            }
            resetEdge();
        }
    };
    private int cancelKeyCode = KeyEvent.VK_ESCAPE;

    private PreviewGraph previewGraph = new PreviewGraph(this);
    private y.A.W previewEndNode;
    private y.A.W previewStartNode;
    private y.A.J previewEdge;
    private boolean active;
    private boolean targetChanged;
    private boolean orthogonal;
    private double snapDistance;
    private boolean cancelOnMiss = true;
    private int hitTolerance = 10;
    private boolean checkLabels = true;
    private List sortedByX;
    private List sortedByY;
    private boolean snapToNodes;
    private K bendEditor;
    private K.L pendingBend;
    // if true the orthogonal bend has a horizontal orientation else it has a vertical orientation
    private boolean startHorizontal;
    private boolean targetMode;
    private boolean offsetEnabled;
    private boolean routeEnabled;

    private y.A.W highlightNode;
    private boolean highlightEnabled;
    private boolean alignSnap;
    private boolean portAware = true;
    private eA startPort;
    private eA endPort;
    private eA highlightPort;

    private int bendModifiers = InputEvent.CTRL_MASK;

    /**
     * Returns the editor that is used to modify the newly created bends.
     * It is created on first use by {@link #createBendEditor()}.
     */
    public K getBendEditor() {
        if (bendEditor == null) {
            bendEditor = createBendEditor();
        }
        return bendEditor;
    }

    /**
     * Sets a new bend editor.
     *
     * @param bendEditor new bend editor
     * @see EdgeCreationMode#getBendEditor()
     */
    public void setBendEditor(K bendEditor) {
        // The old editor is shut down before it is replaced.
        if (this.bendEditor != null) {
            this.bendEditor.Č();
        }
        this.bendEditor = bendEditor;
    }

    /**
     * Creates a bend editor instance.
     * The returned bend editor can be modified as desired.
     *
     * @return a bend editor instance
     */
    protected K createBendEditor() {
        K hme = new K(Ď);
        hme.ĉ(true);
        hme.ć(true);
        hme.ą(15);
        hme.Ą(20);
        return hme;
    }

    public EdgeCreationMode() {
        this(null);
    }

    public EdgeCreationMode(final H view) {
        super(view);
    }

    /**
     * This mode can be marked ready if e.g. the edge creation was canceled externally.
     * As long as this mode is not ready, it cannot start a new edge creation gesture.
     */
    public void markReady() {
        ready = true;
    }

    /**
     * Returns true if the end of a new edge whose last segment is axis-parallel keeps its exact position
     * relative to the target node when the target node already has edges in that direction.
     *
     * @see #setAlignSnap(boolean)
     */
    public boolean isAlignSnap() {
        return alignSnap;
    }

    /**
     * Enables or disables the alignment of the target offset for axis-parallel last segments.
     *
     * @param alignSnap true to enable alignment
     * @see #isAlignSnap()
     */
    public void setAlignSnap(boolean alignSnap) {
        this.alignSnap = alignSnap;
    }

    /**
     * Returns true if this creation mode hovers over ports of nodes and connects edges
     * to those ports if possible.
     *
     * @see #setPortAware(boolean)
     * @see EdgeCreationMode#setHighlightEnabled(boolean)
     */
    public boolean isPortAware() {
        return portAware;
    }

    /**
     * If enabled, edges connect to ports of nodes.
     *
     * @param portAware true to enable port awareness
     * @see #isPortAware()
     */
    public void setPortAware(boolean portAware) {
        this.portAware = portAware;
    }

    /**
     * Returns true if this mode paints nodes or ports of nodes in a highlighted manner.
     *
     * @see #setHighlightEnabled(boolean)
     */
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    /**
     * If enabled, nodes or ports of nodes are painted in a highlighted manner.
     *
     * @param highlightEnabled true to enable highlighting
     * @see #isHighlightEnabled()
     * @see EdgeCreationMode#paintNodeHighlight(Graphics2D, MA)
     * @see EdgeCreationMode#paintHover(Graphics2D, eA)
     */
    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    /**
     * Returns true if newly created edges are rerouted after their creation.
     *
     * @see #setRouteEnabled(boolean)
     */
    public boolean isRouteEnabled() {
        return routeEnabled;
    }

    /**
     * If enabled, newly created edges are rerouted after their creation.
     *
     * @param routeEnabled true to allow the reroute of edges.
     * @see #isRouteEnabled()
     */
    public void setRouteEnabled(boolean routeEnabled) {
        this.routeEnabled = routeEnabled;
    }

    /**
     * Returns true if, in orthogonal mode, the bend editor is used to move the newly created bends.
     *
     * @see #setOffsetEnabled(boolean)
     */
    public boolean isOffsetEnabled() {
        return offsetEnabled;
    }

    /**
     * If enabled, the bend editor is used in orthogonal mode to move the newly created bends.
     *
     * @param offsetEnabled true if offsets should be enabled, false otherwise
     * @see #isOffsetEnabled()
     */
    public void setOffsetEnabled(boolean offsetEnabled) {
        this.offsetEnabled = offsetEnabled;
    }

    /**
     * Returns the maximum distance in screen coordinates at which the current x- or y-position is snapped to
     * the x- or y-position of the previous bend or of the source point.
     *
     * @see #setSnapDistance(double)
     */
    public double getSnapDistance() {
        return snapDistance;
    }

    /**
     * Sets the maximum distance in screen coordinates at which the current x- or y-position is snapped to
     * the x- or y-position of the previous bend or of the source point.
     * @param snapDistance A snap distance that is less or equal to 0 disables snapping.
     * @see #getSnapDistance()
     */
    public void setSnapDistance(double snapDistance) {
        this.snapDistance = snapDistance;
    }

    /**
     * Returns true if the current position also snaps to the center coordinates of the visible nodes.
     *
     * @see #setSnapToNodes(boolean)
     */
    public boolean isSnapToNodes() {
        return snapToNodes;
    }

    /**
     * If enabled, the current position also snaps to the center coordinates of the visible nodes.
     * @see #isSnapToNodes()
     */
    public void setSnapToNodes(boolean snapToNodes) {
        this.snapToNodes = snapToNodes;
    }

    /**
     * Should we allow the user to create bend points?
     *
     * @param bendsEnabled true if bends can be set by the user, one only can drag directly from source to target node
     * otherwise.
     * @see #isBendsEnabled
     */
    public void setBendsEnabled(boolean bendsEnabled) {
        this.bendsEnabled = bendsEnabled;
    }

    /**
     * Should we allow the user to create bend points?
     *
     * @return true if bends can be set by the user, one only can drag directly from source to target node otherwise.
     * @see #setBendsEnabled
     */
    public boolean isBendsEnabled() {
        return bendsEnabled;
    }

    /**
     * Sets whether the edge may end at its own start node.
     *
     * @param allowRetarget true if the start node may be the target as well
     * @see EdgeCreationMode#isAllowRetarget()
     */
    public void setAllowRetarget(boolean allowRetarget) {
        this.allowRetarget = allowRetarget;
    }

    /**
     * Returns whether the edge may end at its own start node.
     * By default this parameter is true.
     *
     * @return true if the start node may be the target as well
     * @see EdgeCreationMode#setAllowRetarget(boolean)
     */
    public boolean isAllowRetarget() {
        return allowRetarget;
    }

    /**
     * Initiates edge creation by creating a new edge that follows the mouse pointer.
     * The new edge starts at the node under the given position and ends at the cursor's actual position.
     *
     * @param x cursor's horizontal position
     * @param y cursor's vertical position
     * @see #startEdgeReversed(double, double)
     */
    public void startEdge(double x, double y) {
        dragStarted = true;
        startEdgeAt(x, y, false);
    }

    /**
     * Initiates edge creation like {@link #startEdge(double, double)}, but with the reverse flag set.
     *
     * @param x cursor's horizontal position
     * @param y cursor's vertical position
     * @see #startEdgeAt(double, double, boolean)
     */
    public void startEdgeReversed(double x, double y) {
        dragStarted = true;
        startEdgeAt(x, y, true);
    }


    /**
     * Counts the edges at the node of the given realizer whose segment at that node runs axis-parallel
     * in the given direction.
     *
     * @param direction One of the values 0 to 3 indicating the direction of the edges.
     * @param ma        The realizer of the node.
     * @return The count of edges with the given direction.
     */
    static int countEdgesInDirection(byte direction, MA ma) {
        int count = 0;
        y.A.Y edgeCurs = ma.getNode().edges();
        fA g = ma.Ĥ();
        while (edgeCurs.ă()) {
            y.A.J e = edgeCurs.ċ();

            y_2 er = g.ė(e);

            y.A.W node = ma.getNode();
            y.J.Q path = g.ē(e);
            double dx;
            double dy;
            if (e.source() == node) {
                // skip the bends that lie inside the node
                int bi = -1;
                // Bends inside the node do not set the direction at the node; the first bend
                // outside it gives the segment to look at.
                while (bi + 1 < er.bendCount()) {
                    if (!ma.contains(er.getBend(bi + 1).getX(), er.getBend(bi + 1).getY())) {
                        break;
                    }
                    bi++;
                }
                y.J.H hit = path.ā(bi + 1);
                // At the source the segment points away from the node; the target branch reverses
                // the difference so both give the direction in which the edge leaves the node.
                dx = hit.Ů().ā - hit.ű().ā;
                dy = hit.Ů().Ą - hit.ű().Ą;
            } else {
                int bi = er.bendCount();
                while (bi - 1 >= 0) {
                    if (!ma.contains(er.getBend(bi - 1).getX(), er.getBend(bi - 1).getY())) {
                        break;
                    }
                    bi--;
                }
                y.J.H hit = path.ā(bi);
                dx = hit.ű().ā - hit.Ů().ā;
                dy = hit.ű().Ą - hit.Ů().Ą;
            }

            byte d2 = -1;

            // Direction codes: 1 and 3 for positive and negative x, 2 and 0 for positive and
            // negative y; a segment whose minor component is 0.001 or more is not axis-parallel
            // and gets -1, which never matches.
            if (Math.abs(dx) > Math.abs(dy)) {
                if (Math.abs(dy) < 0.001) {
                    d2 = (byte) ((dx > 0) ? 1 : 3);
                }
            } else {
                if (Math.abs(dx) < 0.001) {
                    d2 = (byte) ((dy > 0) ? 2 : 0);
                }
            }

            if (direction == d2) {
                count++;
            }

            edgeCurs.Ă();
        }
        return count;
    }

    /**
     * Initiates the edge creation by adding a dummy edge to the preview graph.
     * We add the dummy nodes and the dummy edge, that follows the mouse.
     * This edge starts from startNode and ends at the current location indicated by x,y
     * The mouse currently resides in the node under location x,y
     *
     * @param x         Initial location of dummy edge end.
     * @param y         Initial location of dummy edge end.
     * @param isReverse The reverse flag of the creation, used for the source offset and the modifier handling.
     */
    void startEdgeAt(double x, double y, boolean isReverse) {
        this.targetMode = isReverse;

        // While a creation is running, ready is false and further starts are ignored until ċ or
        // markReady sets it again.
        if (this.ready) {
            this.highlightNode = null;
            this.highlightPort = null;
            this.startPort = null;
            this.endPort = null;

            fA g = ē();
            this.startNode = pickStartNode(x, y);
            // A press on empty space ends the mode at once, and nothing is registered.
            if (startNode == null) {
                ċ();
                return;
            } else if (!canStartAt(startNode, x, y)) {
                onStartRejected(startNode, x, y);
                return;
            } else if (this.hasPorts(g, startNode)) {
                this.startPort = getPortAt(this.startNode, x, y);

                if (!canStartAtPort(startNode, startPort, x, y)) {
                    onStartPortRejected(startNode, startPort, x, y);
                    return;
                }

            } else {
                this.startPort = null;
            }

            if (keyListener == null) {
                keyListener = new KeyListener() {
                    public void keyTyped(KeyEvent e) {
                    }

                    private void handleKey(KeyEvent e) {
                        // Pressing or releasing the reverse modifier without moving the mouse
                        // replays the newest mouse event so the preview updates at once.
                        if (ď()) {
                            boolean reverse = (e.getModifiers() & Ċ()) != 0;
                            if (reverse != targetMode) {
                                if (Đ != null && ć != null) {
                                    // re-dispatch the latest mouse event with the new modifiers
                                    if (Đ.getWhen() < ć.getWhen()) {
                                        if (Ć == null || Ć.getWhen() < ć.getWhen()) {
                                            mouseDragged(new MouseEvent(
                                                    ć.getComponent(),
                                                    ć.getID(),
                                                    ć.getWhen() + 1,
                                                    e.getModifiersEx(),
                                                    ć.getX(),
                                                    ć.getY(),
                                                    0,
                                                    false));
                                        }
                                        return;
                                    }
                                    if (Ć == null || Ć.getWhen() < Đ.getWhen()) {
                                        mouseMoved(new MouseEvent(
                                                Đ.getComponent(),
                                                Đ.getID(),
                                                Đ.getWhen() + 1,
                                                e.getModifiersEx(),
                                                Đ.getX(),
                                                Đ.getY(),
                                                0,
                                                false));
                                    }
                                }
                            }
                        }
                    }

                    public void keyPressed(KeyEvent e) {
                        handleKey(e);
                    }

                    public void keyReleased(KeyEvent e) {
                        handleKey(e);
                        // The cancel key only works between drags, and a cancel key code of 0
                        // disables it.
                        if (!dragStarted) {
                            if (active && cancelKeyCode != 0 && e.getKeyCode() == cancelKeyCode) {
                                resetEdge();
                            }
                        }

                        // The listener removes itself once creation is over, so it never outlives
                        // the gesture.
                        if (!active) {
                            Ď.ń().removeKeyListener(this);
                            keyListener = null;
                        }
                    }
                };
                Ď.ń().addKeyListener(keyListener);
            }

            if (graphListener == null) {
                // reset the edge on graph events of type 3 that concern the start node
                graphListener = new y.A.Z() {
                    public void ā(y.A.C_2 e) {
                        // Event type 3 concerns the start node; if that node changes, the preview
                        // would point at a stale node, so creation is reset.
                        if (e.ā() == 3) {
                            if (e.Ă().equals(startNode)) {
                                resetEdge();
                            }
                        }
                    }
                };
                g.ā(graphListener);
            }

            // stop edge creation when the view's graph is replaced
            Ď.addPropertyChangeListener("Graph2D", propertyListener);

            previewGraph.Ą();
            this.highlightNode = null;
            this.highlightPort = null;
            Ď.ć(previewGraph);
            Ć(true);
            // The preview source is a copy of the start node realizer, so painting never alters
            // the real node.
            previewStartNode = previewGraph.Ă(copyRealizer(g.ğ(startNode)));
            previewEndNode = previewGraph.Ă(createDummyNode(x, y));
            previewEdge = previewGraph.ā(previewStartNode, previewEndNode, createPreviewEdgeRealizer());
            this.targetRebound = false;

            // The graph and view are switched into a creation state here and switched back to 0 in
            // dragEdgeAt and resetEdge.
            g.ă((byte) 1);
            Ď.Ĉ(3);
            // bendPending starts true so the first move over the start node does not turn the
            // preview into a self loop.
            bendPending = true;
            ready = false;
            active = true;
            this.targetChanged = false;

            MA sr = previewGraph.ğ(previewStartNode);
            double relativeX = x - sr.getCenterX();
            double relativeY = y - sr.getCenterY();
            sortNodes(g);
            K bedi = getBendEditor();
            bedi.ā(Ď);

            List candidates = Collections.emptyList();
            if (bedi.Ĝ()) {
                candidates = Collections.singletonList(previewEndNode);
            }

            if ((isOrthogonal() && isOffsetEnabled()) || bedi.Ĝ()) {
                bedi.Ă(new y.J.N(x, y), candidates, Collections.emptyList(), Collections.emptySet(), I.ā((Object) null));
            } else {
                bedi.Č();
            }

            if (isOrthogonal() && isOffsetEnabled()) {
                // A bend pair still pending is committed before it is cleared.
                bedi.Ă(pendingBend);
                pendingBend = null;
            }

            // An edge with a start port binds to that port; otherwise the source offset is zero
            // unless reversed, in which case it is the snapped press point relative to the node
            // centre.
            if (startPort != null) {
                previewGraph.ğ(previewStartNode).getPort(eA.ă(this.startPort)).bindSourcePort(previewGraph.ė(previewEdge));
            } else {
                y.J.N p = computeOffset(isReverse, startNode, relativeX, relativeY);
                previewGraph.ė(previewEdge).getSourcePort().setOffsets(p.ā, p.Ą);
            }
        }
    }

    protected y.A.W pickStartNode(double x, double y) {
        if (isPortAware()) {
            JC res = Č(x, y);
            if (res.Ă()) {
                return res.Ė();
            } else if (res.đ()) {
                return res.Ě().getRealizer().getNode();
            } else {
                return null;
            }
        } else {
            return Č(x, y).Ė();
        }
    }

    /**
     * Collects the visible nodes sorted by x and by y center coordinate. Used to find the next
     * nodes to snap to while dragging.
     */
    private void sortNodes(fA gr) {
        if (!this.snapToNodes) {
            sortedByY = null;
            sortedByX = null;
        }
        // The lists are rebuilt even when snapToNodes is off, so the nulling above has no lasting
        // effect.
        sortedByX = new ArrayList();
        for (y.A.F nc = gr.Ď(); nc.ă(); nc.Ă()) {
            MA ma = gr.ğ(nc.ĉ());
            // Only nodes that intersect the visible rectangle are snap candidates; the lists are
            // set at start and cleared once the edge ends.
            if (Ď.getVisibleRect().intersects(ma.getX(), ma.getY(), ma.getWidth(), ma.getHeight())) {
                sortedByX.add(ma);
            }
        }
        y.D.Z.ā(sortedByX, new Comparator() {
            public int compare(Object o, Object o1) {
                MA ma = (MA) o;
                MA na = (MA) o1;
                return y.D.Z.ā(ma.getCenterX(), na.getCenterX());
            }
        });

        sortedByY = new ArrayList(sortedByX);
        y.D.Z.ā(sortedByY, new Comparator() {
            public int compare(Object o, Object o1) {
                MA ma = (MA) o;
                MA na = (MA) o1;
                return y.D.Z.ā(ma.getCenterY(), na.getCenterY());
            }
        });
    }


    /**
     * Finds the node whose center x coordinate is closest to the given value by a binary search
     * in the given list, which is sorted by center x coordinate.
     *
     * @param x     The x coordinate to look for.
     * @param nodes The sorted node realizers.
     * @return A node or null if nothing found.
     */
    private MA nearestByX(double x, List nodes) {
        if (nodes != null && nodes.size() > 0) {
            int beg = 0;
            int end = nodes.size() - 1;

            // Values outside the range return the nearest end at once, so the loop always runs
            // with beg below x and end above it.
            if (((MA) nodes.get(beg)).getCenterX() > x) {
                return (MA) nodes.get(beg);
            } else if (((MA) nodes.get(end)).getCenterX() < x) {
                return (MA) nodes.get(end);
            }

            // Binary search
            while (beg < (end - 1)) {
                int ofs = (beg + end) / 2;
                MA z = (MA) nodes.get(ofs);
                if (z.getCenterX() == x) {
                    return z;
                } else if (z.getCenterX() < x) {
                    beg = ofs;
                } else {
                    end = ofs;
                }
            }

            // On a tie the later element is chosen.
            if (Math.abs(((MA) nodes.get(beg)).getCenterX() - x) < Math.abs(((MA) nodes.get(end)).getCenterX() - x)) {
                return (MA) nodes.get(beg);
            } else {
                return (MA) nodes.get(end);
            }

        } else {
            return null;
        }
    }

    /**
     * Finds the node whose center y coordinate is closest to the given value by a binary search
     * in the given list, which is sorted by center y coordinate.
     *
     * @param y     The y coordinate to look for.
     * @param nodes The sorted node realizers.
     * @return A node or null if nothing found.
     */
    private MA nearestByY(double y, List nodes) {
        if (nodes != null && nodes.size() > 0) {
            int beg = 0;
            int end = nodes.size() - 1;

            if (((MA) nodes.get(beg)).getCenterY() > y) {
                return (MA) nodes.get(beg);
            } else if (((MA) nodes.get(end)).getCenterY() < y) {
                return (MA) nodes.get(end);
            }

            // Binary search
            while (beg < (end - 1)) {
                int ofs = (beg + end) / 2;
                MA z = (MA) nodes.get(ofs);
                if (z.getCenterY() == y) {
                    return z;
                } else if (z.getCenterY() < y) {
                    beg = ofs;
                } else {
                    end = ofs;
                }
            }

            if (Math.abs(((MA) nodes.get(beg)).getCenterY() - y) < Math.abs(((MA) nodes.get(end)).getCenterY() - y)) {
                return (MA) nodes.get(beg);
            } else {
                return (MA) nodes.get(end);
            }

        } else {
            return null;
        }
    }

    protected y.J.N computeOffset(boolean isReverse, y.A.W node, double x, double y) {
        if (isReverse) {
            fA g = this.ē();
            MA ma = g.ğ(node);
            double wx = ma.getCenterX() + x;
            double wy = ma.getCenterY() + y;
            double ox = Ă(wx) - ma.getCenterX();
            double oy = ā(wy) - ma.getCenterY();
            return new y.J.N(ox, oy);
        } else {
            return N.Ă;
        }
    }

    private boolean hasPorts(fA g, y.A.W n) {
        return this.isPortAware() && n != null && g.ğ(n).portCount() > 0;
    }

    protected eA getPortAt(y.A.W node, double wx, double wy) {
        return findPortAt(node, wx, wy);
    }

    private eA findPortAt(y.A.W n, double wx, double wy) {
        return eA.Ă(this.Ď.ă().ğ(n), wx, wy);
    }

    /**
     * Returns a copy of the graph's default edge realizer, used for the preview edge.
     *
     * @return a copy of the default edge realizer
     */
    protected y_2 createPreviewEdgeRealizer() {
        return this.ē().Ŏ().createCopy();
    }

    /**
     * Returns the preview graph edge realizer.
     *
     * @return the preview edge realizer
     */
    protected y_2 getPreviewRealizer() {
        // Throws until the preview edge exists, between startEdgeAt and the end of creation.
        if (previewGraph == null || previewGraph.ė() < 1) {
            throw new IllegalStateException("EdgeRealizer not yet created!");
        } else {
            return previewGraph.ė(previewEdge);
        }
    }

    /**
     * creates a copy of the source realizer
     *
     * @param start the realizer to copy
     * @return the copy
     */
    protected MA copyRealizer(final MA start) {
        return start.createCopy();
    }


    /**
     * Creates the realizer of the dummy node that follows the mouse, i.e.
     * the end node of the preview edge. The node is tiny and invisible.
     *
     * @return the dummy node realizer
     */
    protected MA createDummyNode(final double x, final double y) {
        final g newLayout = new g();
        // A tiny invisible node lets the preview edge end exactly at the mouse.
        newLayout.setSize(0.1,0.1);
        newLayout.setVisible(false);
        newLayout.setCenter(x, y);
        newLayout.setShapeType((byte) 0);
        return newLayout;
    }

    /**
     * Returns the realizer of the target node of the preview edge.
     *
     * @return see above
     */
    protected MA getPreviewTargetRealizer() {
        if (previewGraph == null || previewGraph.ė() < 1) {
            throw new IllegalStateException("Edge not yet created!");
        } else {
            return previewGraph.ğ(previewEdge.target());
        }
    }

    /**
     * Returns the realizer of the source node of the preview edge.
     *
     * @return see above
     */
    protected MA getPreviewSourceRealizer() {
        if (previewGraph == null || previewGraph.ė() < 1) {
            throw new IllegalStateException("Edge not yet created!");
        } else {
            return previewGraph.ğ(previewEdge.source());
        }
    }

    /**
     * Removes the last bend of the preview edge if it has more than the required bends,
     * otherwise ends the edge creation.
     */
    public void releaseAt(double xpos, double ypos) {
        dragStarted = false;
        if (!active) {
            return;
        }

        fA g = ē();
        y_2 realizer = previewGraph.ė(previewEdge);
        int count = realizer.bendCount();

        // A bend is only removed while the edge has more than its minimum, and in orthogonal mode
        // at least one bend always remains; otherwise the release ends the whole creation.
        if (count > Math.max(realizer.getMinBendCount(), isOrthogonal() ? 1 : 0)) {
            removeBend(realizer, count - 1);
            fixTargetBend(realizer);
            if (getBendEditor().ē()) {
                getBendEditor().Ă(pendingBend);// commit last edited bend
                pendingBend = null;
                // create ortho bend pair
                PB prev = getPreviewRealizer().lastBend();
                if (prev != null) {
                    y.J.N snapped = getBendEditor().ą();
                    double dx = xpos - snapped.ā;
                    double dy = ypos - snapped.Ą;
                    y.J.N nwPoint = new y.J.N(xpos - dx, ypos - dy);
                    // Each further bend flips the segment orientation, so the parity of the bend
                    // count together with startHorizontal gives the axis of the next segment.
                    boolean switched = startHorizontal != (getPreviewRealizer().bendCount() % 2 == 1);
                    y.J.N oldPoint = switched?new y.J.N(nwPoint.ā(), prev.getY()): new y.J.N(prev.getX(), nwPoint.Ă());
                    K.I originalBend = new K.I(null, oldPoint, switched ? (byte) 1 : (byte) 2);
                    K.I nwBend = new K.I(null, nwPoint, (byte) 3);
                    pendingBend = getBendEditor().č(originalBend, nwBend);
                }
                getBendEditor().ĉ();
            }
            Ď.Ą();
            return; // don't finish the edge!
        }

        // discard the preview
        resetEdge();
        g.œ();
        ċ();
    }

    protected void removeBend(y_2 er, int idx) {
        er.removeBend(er.getBend(idx));
    }

    private void fixTargetBend(y_2 er) {
        // align the bends to the location of the target port
        MA targetRealizer = er.getTargetRealizer();
        k targetPort = er.getTargetPort();
        alignBends(targetPort.getX(targetRealizer), targetPort.getY(targetRealizer), er);
    }

    public void dragEdge(double x, double y) {
        dragStarted = false;
        dragEdgeAt(x, y, false);
    }

    public void dragEdgeReversed(double x, double y) {
        dragStarted = false;
        dragEdgeAt(x, y, true);
    }

    public int getBendModifiers() {
        return bendModifiers;
    }

    public void setBendModifiers(int bendModifiers) {
        this.bendModifiers = bendModifiers;
    }

    protected boolean hasBendModifier(MouseEvent e) {
        return (e.getModifiers() & getBendModifiers()) != 0;
    }

    /**
     * Either adds a bend to the preview edge or finishes the edge at the node under the given location.
     * In the latter case the preview is removed and the real edge is created in the graph.
     *
     * @param x Current location of drag event.
     * @param y Current location of drag event.
     * @param isReverse the reverse flag of the creation.
     */
    void dragEdgeAt(double x, double y, boolean isReverse) {
        if (!active) {
            return;
        }

        if (targetMode != isReverse) {
            targetMode = isReverse;
        }

        Point2D.Double p = new Point2D.Double(x, y);
        p.x = Ă(p.x);
        p.y = ā(p.y);

        boolean snapped = snapPoint(p, this.getPreviewRealizer(), hasBendModifier(Ć));
        double nx = p.x;
        double ny = p.y;

        fA g = ē();
        y.A.W nd = this.pickTargetNode(x, y);
        y_2 er = previewGraph.ė(previewEdge);
        // shall we introduce a bend?
        if (isValidTarget(startNode, nd, p.x, p.y)) {
            // no, we are not allowed to create bends
            if (!bendsEnabled) {
                return;
            }
            addBend(er, nx, ny);
            moveTo(x, y);
            if (getBendEditor().ē()) {
                getBendEditor().Ă(pendingBend);// commit last edited bend
                pendingBend = null;
                // create ortho bend pair
                PB prev = getPreviewRealizer().lastBend();
                if (prev != null) {
                    y.J.N snapped2 = getBendEditor().ą();
                    double dx2 = x - snapped2.ā;
                    double dy2 = y - snapped2.Ą;
                    y.J.N nwPoint = new y.J.N(p.x - dx2, p.y - dy2);
                    boolean switched = startHorizontal != (getPreviewRealizer().bendCount() % 2 == 1);
                    y.J.N oldPoint = switched?new y.J.N(nwPoint.ā(), prev.getY()): new y.J.N(prev.getX(), nwPoint.Ă());
                    K.I originalBend = new K.I(null, oldPoint, switched ? (byte) 1 : (byte) 2);
                    // Only one complete bend is committed per gesture, so this is the partial bend
                    // left by the previous gesture being committed.
                    K.I nwBend = new K.I(null, nwPoint, (byte) 3);
                    pendingBend = getBendEditor().č(originalBend, nwBend);
                    getBendEditor().ĉ();
                }
            }

            g.œ();
            return;
        }
        // the pointer has not left the start node yet
        if (!targetChanged) {
            if (isCancelOnMiss()) {
                resetEdge();
            }
            return;
        }
        if (startNode == nd && !allowRetarget) {
            return;
        }

        // check for final target
        nd = this.targetRebound ? this.startNode : nd;

        if(!canTargetAt(nd,p.x, p.y)) {
            onTargetRejected(nd,p.x, p.y);
            return;
        } else {
            if (this.hasPorts(g, nd)) {
                this.endPort = this.getPortFor(nd, nx, ny);
                if(!canTargetAtPort(nd,endPort,nx, ny)) {
                    onTargetPortRejected(nd,endPort,nx, ny);
                    return;
                }
            } else {
                this.endPort = null;
            }
        }

        // The preview must leave the view and the graph before the real edge is created, so the
        // preview and highlight are not painted over it.
        Ď.Ċ(previewGraph);
        previewGraph.Ĉ(previewEdge);

        g.ă((byte) 0);
        Ď.Ĉ(0);


        // create the real edge in the graph
        y.A.J newEdge = createEdge(g, startNode, nd, er);
        // The node set changed, so cached snap candidates are stale.
        sortedByY = null; //sorted node lists not valid any longer
        sortedByX = null;

        getBendEditor().Č();

        if (newEdge != null) {
            y_2 erOfNewEdge = g.ė(newEdge);
            MA targetRealizer = g.ğ(nd);
            double mouseTargetRelativeX = nx - targetRealizer.getCenterX();
            double mouseTargetRelativeY = ny - targetRealizer.getCenterY();

            y.J.N p2;
            if(endPort != null) {
                p2 = eA.ą(this.endPort);
            } else {
                p2 = computeBendOffset(newEdge, isReverse, nd, mouseTargetRelativeX, mouseTargetRelativeY, snapped, nx, ny);
            }
            // A port end uses the offset of the port; otherwise the offset comes from the mouse
            // position relative to the target centre.
            erOfNewEdge.getTargetPort().setOffsets(p2.ā, p2.Ą);

            // Alignment runs after the target offset is set so the last bend lines up with the
            // final end point.
            alignBends(g.Ď(newEdge).ā, g.Ď(newEdge).Ą, erOfNewEdge);
            ensureBends(newEdge);
            this.bindEdgePorts(newEdge);
        }
        Ć(false);

        g.œ();
        ċ();
    }

    protected JC hitTestTarget(double x, double y) {
        int spec = 1;
        if(isPortAware()) {
            spec |= 0x40;
        }
        return Ď.ĕ(x, y, spec, true);
    }

    protected y.A.W pickTargetNode(double x, double y) {
        if (isPortAware()) {
            JC res = hitTestTarget(x, y);
            if (res.Ă()) {
                return res.Ė();
            } else if (res.đ()) {
                return res.Ě().getRealizer().getNode();
            } else {
                return null;
            }
        } else {
            return hitTestTarget(x, y).Ė();
        }
    }

    private void ensureBends(y.A.J e) {
        fA g = ē();
        y_2 er = g.ė(e);
        // Edges whose realizer requires bends already have a fixed shape and are left as they are.
        if (er.getMinBendCount() > 0) {
            return;
        }
        MA targetRealizer = er.getTargetRealizer();
        if (isOrthogonal()) {
            if (e.isSelfLoop()) {
                y.J.N p = g.Ē(e);
                if (er.bendCount() == 0) {
                    // A self loop with no bends gets three: above the node, to its right and back
                    // level with the target point, 15 units clear of the node.
                    PB nb = er.appendBend(p.ā, targetRealizer.getY() - 15);
                    if (nb != null) {
                        nb = er.appendBend(targetRealizer.getX() + targetRealizer.getWidth() + 15, nb.getY());
                        if ( nb != null) {
                          er.appendBend(nb.getX(), g.Ď(e).Ą);
                        }
                    }
                } else if (er.bendCount() == 1) {
                    // route the loop around the node
                    PB b = er.firstBend();
                    double xoff = p.ā - b.getX();
                    double yoff = p.Ą - b.getY();
                    if (xoff == 0 && yoff == 0) {
                        b.setLocation(p.ā, targetRealizer.getY()-15);
                        yoff = p.Ą - b.getY();
                    }
                    if (Math.abs(xoff) > Math.abs(yoff)) {
                        // The loop is pushed at least 15 beyond the node border, on the side where
                        // the single bend lies.
                        double extent = Math.max(15,(xoff> 0?b.getX() - (targetRealizer.getX() + targetRealizer.getWidth()): b.getX() - targetRealizer.getX()));
                        PB nb = er.appendBend(b.getX(), targetRealizer.getY() - Math.abs(extent));
                        if(nb != null) {
                            er.appendBend(g.Ď(e).ā, nb.getY());
                        }
                    } else {
                        double extent = Math.max(15,(yoff> 0?b.getY() - (targetRealizer.getY() + targetRealizer.getHeight()): b.getY() - targetRealizer.getY()));
                        PB nb = er.appendBend(targetRealizer.getX() - Math.abs(extent), b.getY());
                        if(nb != null) {
                            er.appendBend(nb.getX(), g.Ď(e).Ą);
                        }
                    }
                }
            }
            // Runs for every orthogonal edge, self loop or not.
            uB.ą(er);
        }
        if(this.routeEnabled) {
            uB.Š(er);
        }
    }


    protected void addBend(y_2 er, double x, double y) {
        er.appendBend(x, y);
    }

    /**
     * Default implementation for the offset of the edge end, taking the center of the node as
     * origin of the offset.
     *
     * @param isReverse A flag if the reverse mode is on.
     * @param node      The end node. (To the node the offset is related.)
     * @param x         The horizontal offset from the node's center.
     * @param y         The vertical offset from the node's center.
     * @return The offset, snapped if the reverse mode is on, otherwise a zero offset.
     */
    protected y.J.N computeOffsetFromNode(boolean isReverse, y.A.W node, double x, double y) {
        if (isReverse) {
            fA g = ē();
            MA ma = g.ğ(node);
            double wx = ma.getCenterX() + x;
            double wy = ma.getCenterY() + y;
            double ox = Ă(wx) - ma.getCenterX();
            double oy = ā(wy) - ma.getCenterY();
            return new y.J.N(ox, oy);
        } else {
            return N.Ă;
        }
    }

    /**
     * Find the port for the given node that should be connected according to the given world coordinates.
     *
     * @param node The node on which the creation took place.
     * @param x The horizontal position of the mouse.
     * @param y The vertical position of the mouse.
     * @return The port that fits best according to the given position.
     */
    protected eA getPortFor(y.A.W node, double x, double y) {
        return findPortAt(node, x, y);
    }

    /**
     * Computes the target offset of a newly created edge that does not end at a port.
     *
     * @param newEdge        The new edge.
     * @param isReverse      The reverse flag of the creation.
     * @param endNode        the end node of the new edge
     * @param mouseRelativeX The horizontal mouse position relative to the target node's center.
     * @param mouseRelativeY The vertical mouse position relative to the target node's center.
     * @param snapped        Snapping was done in this creation
     * @param x              The horizontal mouse position in world coordinates.
     * @param y              The vertical mouse position in world coordinates.
     * @return The appropriate offset.
     */
    protected y.J.N computeBendOffset(y.A.J newEdge, boolean isReverse, y.A.W endNode, double mouseRelativeX, double mouseRelativeY, boolean snapped, double x, double y) {
        y_2 er = this.ē().ė(newEdge);
        y.J.N extPoint = (er.bendCount() > 0) ? er.lastBend().ā() : this.ē().Ē(newEdge);
        MA endNodeData = er.getTargetRealizer();
        y.J.N mouseWorldPos = snapped ? new y.J.N(x, y) : new y.J.N(endNodeData.getCenterX() + mouseRelativeX, endNodeData.getCenterY() + mouseRelativeY);
        double xdiffer = extPoint.ā - mouseWorldPos.ā;
        double ydiffer = extPoint.Ą - mouseWorldPos.Ą;
        // Alignment only applies when the last segment is axis-parallel within 0.1.
        if (alignSnap && (Math.abs(xdiffer) < 0.1 || Math.abs(ydiffer) < 0.1)) {

            byte dir;
            if (Math.abs(xdiffer) > Math.abs(ydiffer)) {
                dir = (byte) ((xdiffer > 0) ? 1 : 3);
            } else {
                dir = (byte) ((ydiffer > 0) ? 2 : 0);
            }

            // count the other edges of the target node in that direction, leaving the new edge out meanwhile
            y.A.E graph = newEdge.getGraph();
            // The new edge is hidden while counting so it does not count itself, then restored.
            graph.ĉ(newEdge);
            // dir is always 0 to 3 here, so the dir >= 0 guard is always true.
            int count = dir >= 0 ? countEdgesInDirection(dir, endNodeData) : 0;
            graph.ā(newEdge);
            if (count == 0) {
                return computeOffsetFromNode(isReverse, endNode, mouseRelativeX, mouseRelativeY);
            } else {
                // When other edges already leave in that direction, the raw mouse offset is kept
                // so the end stays aligned with them, for example a mouse at 105,40 on a node
                // centred at 100,50 gives 5,-10.
                double px = x - endNodeData.getCenterX();
                double py = y - endNodeData.getCenterY();
                return new y.J.N(px, py);
            }
        } else {
            return computeOffsetFromNode(isReverse, endNode, mouseRelativeX, mouseRelativeY);
        }
    }

    /**
     * Creates the new edge between the given nodes in the given graph using the given realizer.
     *
     * @return the newly edge added to the graph
     */
    protected y.A.J createEdge(fA g, y.A.W newSource, y.A.W newTarget, y_2 preview) {
        y.A.J edge;
        // the nodes may belong to another graph than the given one
        if (g != newSource.getGraph() || g != newTarget.getGraph()) {
            y.I.A.A_2 gcf = g.Ŋ();
            if (gcf != null) {
                g.Ğ();
                try {
                    edge = gcf.Ă(newSource, newTarget);
                    g.ā(edge, preview);
                } finally {
                    g.č();
                }
                return edge;
            } else {
                return g.ā(newSource, newTarget, preview);
            }
        } else {
            return g.ā(newSource, newTarget, preview);
        }

    }

    /**
     * Determines if a bend is to be created at the given location instead of ending the edge at the target.
     * <p/>
     * This is the case if there is no target node, or if the location lies inside the target node, farther than
     * the hit tolerance from its border and not on its first label.
     *
     * @param source the source node
     * @param target the target node
     */
    protected boolean isValidTarget(y.A.W source, y.A.W target, double worldX, double worldY) {
        boolean result = target == null;
        // If the factory is absent or rejects the target, the node itself is the final target.
        if (!result) {
            y.I.A.A_2 gcf = y.I.A.A_2.Ą(ē());
            if (gcf != null) {
                MA realizerToFind = ē().ğ(target);
                if (gcf.Ę(target)) {
                    if (isCheckLabels()) {
                        //check other intersected items
                        y.A.I lit = pickLabel(worldX, worldY).Ą();
                        while (lit.ă()) {
                            ZB label = (ZB) lit.Ą();
                            // Only the first label of the target counts as part of the target.
                            if (label.getNode() == target && realizerToFind.getLabel(0) == label) {
                                return false;
                            }
                            lit.Ă();
                        }
                    }

                    int tolerance = getHitTolerance();
                    // Points within the hit tolerance of the border finish the edge; points deeper
                    // inside give a bend.
                    return !((worldX < realizerToFind.getX() + tolerance)
                            || (worldX > realizerToFind.getX() + realizerToFind.getWidth() - tolerance)
                            || (worldY < realizerToFind.getY() + tolerance)
                            || (worldY > realizerToFind.getY() + realizerToFind.getHeight() - tolerance));
                }
            }
        }
        return result;
    }


    /**
     * Modifies the preview graph of the dragged edge by determining
     * the underlying node for the current mouse position.
     *
     * @param x The x coordinate of the mouse event.
     * @param y The y coordinate of the mouse event.
     */
    public void dragTo(double x, double y) {
        if (!active) {
            return;
        }

        MouseEvent ce = ć;
        if (ć != null && Đ != null) {
            if (Đ.getWhen() > ć.getWhen()) {
                ce = Đ;
            }
        }

        boolean wasHorizontal = this.startHorizontal;
        // The reverse modifier may have flipped since the last event; toggling targetMode here
        // keeps it in step with the newest mouse event, and with exactly one bend the orientation
        // of the first segment flips along with it.
        if (ce != null && targetMode != ā(ce)) {
            this.targetMode = !this.targetMode;
            if (targetMode && getPreviewRealizer().bendCount() == 1) {
                startHorizontal = !startHorizontal;
            }
        }

        // Within 200 ms of the press, and while fewer than two bends exist, the first motion
        // decides whether the first orthogonal segment runs horizontally.
        if (getPreviewRealizer().bendCount() < 2 && isOrthogonal() && đ != null
                && ce != null && đ.getWhen() + 200 > ce.getWhen()) {
            startHorizontal = isOrthogonalFit(ce.getX() - đ.getX(), ce.getY() - đ.getY(), startNode);
        }

        fA g = ē();
        java.awt.geom.Point2D.Double p = new java.awt.geom.Point2D.Double(x, y);
        y.A.W n = nodeAt(g, p.x, p.y);
        if (n != startNode) {
            targetChanged = true;
        }

        boolean hasPorts = hasPorts(g, n);

        highlightNode = null;
        highlightPort = null;
        if (highlightEnabled) {
            if (targetChanged || targetRebound) {
                if (!isValidTarget(startNode, n, x, y)) {
                    if (canTargetAt(n, p.x, p.y)) {
                        highlightNode = n;
                        if (hasPorts) {
                            highlightPort = getPortFor(n, x, y);
                            if (!canTargetAtPort(highlightNode, highlightPort, x, y)) {
                                highlightNode = null;
                                highlightPort = null;
                            }
                        }
                    }
                }
            }
        }

        p.x = Ă(p.x);
        p.y = ā(p.y);

        y_2 er = this.getPreviewRealizer();
        snapPoint(p, er, hasBendModifierNow());

        // Hovering back over the start node turns the preview into a self loop, but only while the
        // bend count is still the minimum, so bends already placed are never discarded.
        if (n == startNode && allowRetarget && (!hasPorts || highlightPort != null)) {
            if (!bendPending) {
                bendPending = true;
                if (er.bendCount() == er.getMinBendCount()) {
                    previewGraph.Ĉ(previewEdge);
                    previewEdge = previewGraph.ā(previewStartNode, previewStartNode, er);
                    targetRebound = true;

                    // bind the preview edge to the hovered port of the start node
                    if (hasPorts && highlightPort != null) {
                        int index = eA.ă(highlightPort);
                        previewGraph.ğ(previewStartNode).getPort(index).bindTargetPort(er);
                    }
                }
            } else {
                if (targetRebound && hasPorts) {
                    int index = eA.ă(highlightPort);
                    previewGraph.ğ(previewStartNode).getPort(index).bindTargetPort(er);
                }
            }
        } else if (bendPending) {
            bendPending = false;
            if (targetRebound) {
                previewGraph.Ĉ(previewEdge);
                er.clearBends();
                previewEdge = previewGraph.ā(previewStartNode, previewEndNode, er);
                targetRebound = false;

                eA.bindTargetPort(null, er);
                er.setTargetPoint(N.Ă);
            }
        }

        previewGraph.ğ(previewEndNode).setCenter(p.x, p.y);
        snapLastBend(p);
        onBendMoved(p.x, p.y);
        // A new bend pair is only started when the orientation changed or no pair is pending, so
        // repeated moves do not stack pairs.
        if (startHorizontal!=wasHorizontal || pendingBend == null) {
            if(getBendEditor().ē()) {
                getBendEditor().Ă(pendingBend);// commit last edited bend
                pendingBend = null;
                // create ortho bend pair
                PB prev = getPreviewRealizer().lastBend();
                if (prev != null) {
                    y.J.N snapped = getBendEditor().ą();
                    double dx = x - snapped.ā;
                    double dy = y - snapped.Ą;
                    y.J.N nwPoint = new y.J.N(p.x - dx, p.y - dy);
                    // The orientation is taken from the negation of startHorizontal, which is the
                    // opposite of the switched flag in releaseAt and dragEdgeAt.
                    y.J.N oldPoint = !startHorizontal?new y.J.N(nwPoint.ā(), prev.getY()): new y.J.N(prev.getX(), nwPoint.Ă());
                    K.I originalBend = new K.I(null, oldPoint, !startHorizontal ? (byte) 1 : (byte) 2);
                    K.I nwBend = new K.I(null, nwPoint, (byte) 3);
                    pendingBend = getBendEditor().č(originalBend, nwBend);
                }
                getBendEditor().ĉ();
            }
        }
  
        Ď.Ą();
    }

    protected boolean isOrthogonalFit(int xmotion, int ymotion, y.A.W node) {
        byte dir;
        if (Math.abs(xmotion) > Math.abs(ymotion)) {
            dir = (byte) ((xmotion > 0) ? 1 : 3);
        } else {
            dir = (byte) ((ymotion > 0) ? 2 : 0);
        }
        int count = countEdgesInDirection(dir, ē().ğ(node));
        // With no edges yet in the direction of motion the first segment follows the motion axis;
        // otherwise it takes the other axis.
        if (count == 0) {
            return Math.abs(ymotion) > Math.abs(xmotion);
        } else {
            return Math.abs(xmotion) > Math.abs(ymotion);
        }
    }

    private boolean snapPoint(Point2D.Double p, y_2 er, boolean ignoreGrid) {
        // With the bend modifier held, grid and snapping are skipped and the pending editor state
        // is reset.
        if (ignoreGrid) {
            getBendEditor().ĉ();
            return false;
        }
        if (getBendEditor().ē()) {
            y.J.N src = new y.J.N(p.x, p.y);
            y.J.N snap = getBendEditor().ă(src);
            p.x = snap.ā;
            p.y = snap.Ą;
            // This is a reference comparison, so it is true whenever the editor returns a
            // different object, even with equal coordinates.
            return src != snap;
        }
        if (snapDistance > 0 && !isOrthogonal()) {
            double x, y;
            if (er.bendCount() > 0) {
                x = er.lastBend().getX();
                y = er.lastBend().getY();
            } else {
                fA g = (fA) er.getEdge().getGraph();
                y.J.N extPoint = g.Ē(er.getEdge());
                x = extPoint.ā;
                y = extPoint.Ą;
            }
            double difx = Math.abs(p.x - x);
            double dify = Math.abs(p.y - y);

            boolean restX = false;
            boolean restY = false;

            // snap only along the axis with the smaller distance
            if (difx < dify) {
                // Both distances are in world units scaled by the view zoom to compare with
                // snapDistance in screen units; snapping is on one axis only, the nearer one.
                if (difx * Ď.Ŕ() < snapDistance) {
                    p.x = x;
                    restX = true;
                }
            } else {
                if (dify * Ď.Ŕ() < snapDistance) {
                    p.y = y;
                    restY = true;
                }
            }

            if (snapToNodes) {
                if (!restX) {
                    MA start = nearestByX(p.x, sortedByX);
                    if (start != null) {
                        // dify and difx are reused here for the other axis.
                        dify = Math.abs(start.getCenterX() - p.x);
                        // Node snapping compares world distances directly, with no zoom factor.
                        if (dify < snapDistance) {
                            restX = true;
                            p.x = start.getCenterX();
                        }
                    }
                }

                if (!restY) {
                    MA end = nearestByY(p.y, sortedByY);
                    if (end != null) {
                        difx = Math.abs(end.getCenterY() - p.y);
                        if (difx < snapDistance) {
                            restY = true;
                            p.y = end.getCenterY();
                        }
                    }
                }
            }


            return (restX || restY);
        }
        return false;
    }

    private void snapLastBend(Point2D.Double p) {
        y_2 er = this.getPreviewRealizer();
        alignBends(p.x, p.y, er);
    }

    protected y.A.W nodeAt(fA g, double x, double y) {
        // The start node wins even when another node overlaps the point.
        if (g.ğ(this.startNode).contains(x, y)) {
            return startNode;
        }
        return pickTargetNode(x, y);
    }

    /**
     * Moves the implicit target (bend) to a new location.
     */
    public void moveTo(double x, double y) {
        this.dragTo(x, y);
    }


    /**
     * Ends the edge creation: removes the listeners, marks this mode ready again
     * and discards the sorted node lists.
     */
    public void ċ() {
        // Listeners go first so no event can reach a mode that is ending.
        removeListeners();
        this.active = false;
        this.ready = true;
        sortedByY = null;
        sortedByX = null;
        super.ċ();
    }

    /**
     * returns true if the edges are to be created in orthogonal mode
     */
    public boolean isOrthogonal() {
        return orthogonal;
    }

    /**
     * Switches between orthogonal and linear edge creation.
     *
     * @param isOrthogonal true for orthogonal edge creation, false for linear edge creation
     */
    public void setOrthogonal(boolean isOrthogonal) {
        orthogonal = isOrthogonal;
    }


    /**
     * Returns true if the edge creation is cancelled when the edge is to be finished
     * before the mouse has left the start node.
     */
    public boolean isCancelOnMiss() {
        return cancelOnMiss;
    }

    /**
     * Sets whether the edge creation is cancelled when the edge is to be finished
     * before the mouse has left the start node.
     */
    public void setCancelOnMiss(boolean cancelOnMiss) {
        this.cancelOnMiss = cancelOnMiss;
    }

    /**
     * Sets the tolerance of the view when the current target point
     * is near a node's boundary.
     */
    public void setHitTolerance(int hitTolerance) {
        this.hitTolerance = hitTolerance;
    }

    /**
     * Returns the tolerance of the view when the current target point
     * is near a node's boundary.
     */
    public int getHitTolerance() {
        return hitTolerance;
    }

    /**
     * Returns true if labels are considered when hit-testing.
     */
    public boolean isCheckLabels() {
        return checkLabels;
    }

    /**
     * Enables/disables additional hit-testing on labels.
     */
    public void setCheckLabels(boolean checkLabels) {
        this.checkLabels = checkLabels;
    }

    protected JC pickLabel(double x, double y) {
        return Ď.ĕ(x, y, 16, false);
    }

    protected Rectangle2D getHighlightBounds(final MA ma) {
        return new Rectangle2D.Double(
                ma.getX() - 10,
                ma.getY() - 10,
                ma.getWidth() + 20,
                ma.getHeight() + 20);
    }

    protected void paintNodeHighlight(Graphics2D gfx, final MA ma) {
        cB.ş(gfx, ma);
    }

    protected void paintHover(Graphics2D gfx, final eA port) {
        final y.J.L r = port.getBounds();
        final int x = (int) Math.floor(r.Ŝ());
        final int y = (int) Math.floor(r.ŝ());
        final int w = (int) Math.ceil(r.ř());
        final int h = (int) Math.ceil(r.Ś());
        cB.ş(gfx, x, y, w, h);
    }

    protected void onBendMoved(double x, double y) {

    }

    private void alignBends(double x, double y, y_2 er) {
        if (!isOrthogonal()) {
            return;
        }
        Point2D.Double p = new Point2D.Double(x, y);
        if (er.bendCount() == 0) {
            MA originRealizer = er.getSourceRealizer();
            double relPortPosX = er.getSourcePort().getX(originRealizer);
            double relPortPosY = er.getSourcePort().getY(originRealizer);

            double relMousePosX = p.x - relPortPosX;
            double relMousePosY = p.y - relPortPosY;


            // Without bends the first bend goes at the corner that makes the first segment
            // horizontal or vertical, and it is only created if the point is not already aligned.
            if (startHorizontal) {
                p.x = relPortPosX + relMousePosX;
                p.y = relPortPosY;
            } else {
                p.x = relPortPosX;
                p.y = relPortPosY + relMousePosY;
            }

            if (x != p.x || y != p.y) {
                er.createBend(p.x, p.y, er.lastBend(), 0);
            }
            return;
        }

        PB last = er.lastBend();

        double nextX;
        double nextY;
        if (er.bendCount() > 1) {
            y.J.N nb = er.getPoint(er.bendCount() - 2);
            nextX = nb.ā;
            nextY = nb.Ą;
        } else {
            MA originRealizer = er.getSourceRealizer();
            nextX = er.getSourcePort().getX(originRealizer);
            nextY = er.getSourcePort().getY(originRealizer);
        }

        double relMousePosX = p.x - nextX;
        double relMousePosY = p.y - nextY;

        if (er.bendCount() > 1) {
            // The axis of the segment ending at the last bend alternates with the bend count; with
            // startHorizontal and 2 bends it keeps the y of the previous bend.
            if (((er.bendCount() % 2) == 0) == (startHorizontal)) {
                p.x = nextX + relMousePosX;
                p.y = nextY;
            } else {
                p.x = nextX;
                p.y = nextY + relMousePosY;
            }
        } else {
            if (!startHorizontal) {
                p.x = nextX + relMousePosX;
                p.y = nextY;
            } else {
                p.x = nextX;
                p.y = nextY + relMousePosY;
            }
        }
        // Only the last bend is moved; earlier bends stay as placed.
        last.setLocation(p.x, p.y);
    }

    private boolean hasBendModifierNow() {
        if (Đ != null && ć != null) {
            if (ć.getWhen() > Đ.getWhen()) {
                return hasBendModifier(ć);
            } else {
                return hasBendModifier(Đ);
            }
        } else {
            return false;
        }
    }

    /**
     * Binds the source and target port (if any) to given edge realizer instance in the graph.
     *
     * @param real The edge to be connected.
     */
    protected void bindEdgePorts(y.A.J real) {
        if (isPortAware()) {
            y_2 realizer = Ď.ă().ė(real);
            eA.bindSourcePort(this.startPort, realizer);
            eA.bindTargetPort(this.endPort, realizer);
        }
    }

    /**
     * Clears the preview graph and ends the edge creation.
     */
    protected void resetEdge() {
        getBendEditor().Č();
        this.sortedByY = null;
        this.sortedByX = null;
        previewGraph.Ą();
        this.highlightNode = null;
        removeListeners();

        ē().ă((byte) 0);
        Ď.Ĉ(0);
        Ď.Ċ(previewGraph);

        Ď.Ą();
        Ć(false);
        ċ();
    }


    /**
     * Called when {@link #canStartAt(y.A.W, double, double)} rejected the start of the edge creation.
     * Ends this mode by default.
     *
     * @param node The node on which edge creation has been tried.
     * @param xpos The x coordinate of the mouse when trying to start the edge creation.
     * @param ypos The y coordinate of the mouse when trying to start the edge creation.
     */
    protected void onStartRejected(y.A.W node, double xpos, double ypos) {
        this.ċ();
    }

    /**
     * Decides whether the edge creation may start at the given node and location.
     *
     * @param node The node on which edge creation has been tried.
     * @param xpos The x coordinate of the mouse when trying to start the edge creation.
     * @param ypos The y coordinate of the mouse when trying to start the edge creation.
     * @return If <code>false</code> edge creation can not be started of the given node at the given location.
     */
    protected boolean canStartAt(y.A.W node, double xpos, double ypos) {
        return true;
    }

    protected void onStartPortRejected(y.A.W node, eA port, double xpos, double ypos) {
        this.ċ();
    }

    protected boolean canStartAtPort(y.A.W node, eA port, double xpos, double ypos) {
        return true;
    }

    protected void onTargetRejected(y.A.W node, double xpos, double ypos) {
    }

    protected boolean canTargetAt(y.A.W node, double xpos, double ypos) {
        return true;
    }

    protected void onTargetPortRejected(y.A.W node, eA port, double xpos, double ypos) {
    }

    protected boolean canTargetAtPort(y.A.W node, eA port, double xpos, double ypos) {
        return true;
    }

    /**
     * Returns the key code that cancels edge creation.
     * By default this parameter is set to the <code>ESCAPE</code> key code.
     * @see #setCancelKeyCode(int)
     */
    public int getCancelKeyCode() {
        return cancelKeyCode;
    }

    /**
     * Sets the key code that cancels edge creation.
     * By default this parameter is set to the <code>ESCAPE</code> key code.
     * @see #getCancelKeyCode()
     */
    public void setCancelKeyCode(int cancelKeyCode) {
        this.cancelKeyCode = cancelKeyCode;
    }

    /**
     * Cancels the edge creation if one is active currently.
     *
     * @see #ċ()
     */
    public void ā() throws UnsupportedOperationException {
        // Only resets when the mode is running.
        if (Ą()) {
            resetEdge();
        }
    }

    private void removeListeners() {
        if (keyListener != null) {
            Ď.ń().removeKeyListener(keyListener);
            keyListener = null;
        }

        if (graphListener != null) {
            this.ē().Ă(graphListener);
            graphListener = null;
        }

        Ď.removePropertyChangeListener("Graph2D", propertyListener);
    }

    /** Left press: {@link #startEdge(double, double)}. */
    public void ē(double x, double y) {
        startEdge(x, y);
    }

    /** Left press with shift: {@link #startEdgeReversed(double, double)}. */
    public void ă(double x, double y) {
        startEdgeReversed(x, y);
    }

    /** Left drag: {@link #dragTo(double, double)}. */
    public void č(double x, double y) {
        dragTo(x, y);
    }

    /** Mouse move: {@link #moveTo(double, double)}. */
    public void Ą(double x, double y) {
        moveTo(x, y);
    }

    /** Left release: {@link #dragEdge(double, double)}. */
    public void Ă(double x, double y) {
        dragEdge(x, y);
    }

    /** Left release with shift: {@link #dragEdgeReversed(double, double)}. */
    public void Ĉ(double x, double y) {
        dragEdgeReversed(x, y);
    }

    /** Right release: {@link #releaseAt(double, double)}. */
    public void ď(double x, double y) {
        releaseAt(x, y);
    }

    void setDragStarted(boolean dragStarted) {
        this.dragStarted = dragStarted;
    }

    static class PreviewGraph extends fA implements PA {
        private final EdgeCreationMode owner;

        PreviewGraph(EdgeCreationMode owner) {
            this.owner = owner;
        }

        public void ā(Graphics2D g) {
            // Only the preview edge is painted, then the highlight: a port when port aware and
            // hovered, else the node.
            ė(Ġ()).paint(g);

            if (owner.highlightEnabled) {
                if(owner.isPortAware() && owner.highlightPort != null) {
                    owner.paintHover(g, owner.highlightPort);
                } else if (owner.highlightNode != null) {
                    owner.paintNodeHighlight(g, owner.ē().ğ(owner.highlightNode));
                }
            }
        }

        public Rectangle getBounds() {
            Rectangle result = Ģ();
            if (owner.highlightEnabled) {
                if (owner.highlightNode != null) {
                    final y.A.W n = owner.highlightNode;
                    final MA ma = owner.ē().ğ(n);
                    // Bounds are widened by the highlight, 10 units on each side for nodes, so the
                    // repaint covers it.
                    result = result.union(owner.getHighlightBounds(ma).getBounds()).getBounds();
                }
                if (owner.isPortAware() && owner.highlightPort != null) {
                    final y.J.L r = owner.highlightPort.getBounds();
                    result.add(r.Ŝ(),
                            r.ŝ());
                    result.add(r.Ŝ() + (r.ř()),
                            r.ŝ() + r.Ś());
                }
            }
            return result;
        }
    }
}
