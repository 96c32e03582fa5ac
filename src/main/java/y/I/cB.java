package y.I;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Iterator;

/**
 * Edge tracker implementation for interactively moving an end point of an edge.
 */
public class cB extends eB {
    /**
     * Last pointer position after snapping, updated by č; ā() finishes a running drag at this
     * point.
     */
    double lastX;
    double lastY;
    /**
     * Port handle of the dragged end; null when the press hit no handle, in which case č and
     * finishDrag leave the edge alone.
     */
    protected k hitPort;
    /**
     * Drawable that shows the candidate points; updatePath rebuilds it and cleanupDrag removes it
     * from the view.
     */
    A_2 pathOverlay;
    /**
     * Candidate points for the current node, searched by nearestPoint and painted by the overlay.
     */
    protected y.A.a pathPoints;
    /**
     * Node the dragged end will attach to; it starts as the end's original node and, in reroute
     * mode, follows the node under the pointer.
     */
    MA nodeRealizer;
    y_2 edgeRealizer;
    /**
     * Chooses the snap mode on release in Ĉ.
     */
    private boolean autoSnap = true;
    private boolean sourceSide;
    private boolean reroute;
    /**
     * Holds the temporary copy of the edge in reroute mode; while it holds an edge, ī moves that
     * copy instead of the real edge.
     */
    private final B_2 tempGraph = new B_2();
    /**
     * Set when graph.Ğ() was called at drag start, so that the matching č() runs once, in either
     * finishDrag or cancelDrag.
     */
    private boolean undoOpened;
    /**
     * Candidate the end last snapped to; the handle painter draws it green.
     */
    private y.J.N lastSnapPoint;
    /**
     * Snap radius, divided by the view's Ŕ() before use; with Ŕ() = 2, a radius of 10 covers 5
     * graph units.
     */
    private double snapDistance = 10.0;
    /**
     * Position of the dragged end when the drag started; it is offered as a candidate on its
     * original node.
     */
    private y.J.N fixedPoint;
    private boolean usePortCandidates = true;
    private boolean useNodeCandidates = true;
    private boolean snapToLines = true;
    private boolean snapToBorder = true;
    /**
     * Reference point for line and border snapping: the bend next to the dragged end or, without
     * bends, the opposite end.
     */
    private y.J.N anchorPoint;
    /**
     * Result of the transient test at drag start; ī and the bend-transfer setup depend on it.
     */
    private boolean edgeTransient;
    private K pathModifier;
    private boolean allowBendTransfer;
    private boolean createGridBends;
    private boolean invertedSnap;
    private boolean paintNode;
    private y.A.Z graphListener;
    private PropertyChangeListener propertyListener;
    /**
     * If the mouse event carries any of these bits, Đ reports forced free placement; the default
     * is the Ctrl key.
     */
    private int modifierMask = java.awt.event.InputEvent.CTRL_MASK;
    /**
     * Reused for every handle that is painted.
     */
    private final Ellipse2D handleShape = new Ellipse2D.Double();

    /**
     * Creates a new edge tracker without a {@link H} instance.
     */
    public cB() {
        this(null);
    }

    /**
     * Creates a new edge tracker for the specified {@link H} instance.
     */
    public cB(final H hp) {
        super(hp);
        // Default path modifier with fixed settings; it only receives constraints when a transient
        // edge is dragged with bend transfer enabled.
        this.pathModifier = new K(null);
        this.pathModifier.Ă(false);
        this.pathModifier.Ĉ(false);
        this.pathModifier.ĉ(true);
        this.pathModifier.ć(true);
        this.pathModifier.ą(10.0);
        this.pathModifier.Ą(20.0);

        // Reacts to a change of the view's "Graph2D" property. It first detaches the graph
        // listener from the old graph, taken from the event's old value, and then ends a running
        // drag at the last position.
        this.propertyListener = new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent event) {
                if (cB.this.graphListener != null
                        && event.getOldValue() instanceof fA) {
                    ((fA) event.getOldValue())
                            .Ă(cB.this.graphListener);
                    cB.this.graphListener = null;
                }
                // ā() checks Ą() itself; this outer check only skips the call.
                if (cB.this.Ą()) {
                    cB.this.ā();
                }
            }
        };
    }

    public boolean ư() {
        return paintNode;
    }

    /**
     * Specifies whether a frame around the node the edge end is attached to shall be painted
     * while dragging the edge end.
     */
    public void Ļ(final boolean paintNode) {
        this.paintNode = paintNode;
    }

    public boolean ơ() {
        return invertedSnap;
    }

    /**
     * Specifies whether or not the snap behaviour shall be inverted.
     */
    public void ĺ(final boolean invertedSnap) {
        this.invertedSnap = invertedSnap;
    }

    public boolean ƥ() {
        return createGridBends;
    }

    /**
     * Specifies whether "grid bends" will be created during interactive edge modification.
     */
    public void ļ(final boolean createGridBends) {
        this.createGridBends = createGridBends;
    }

    public boolean Ʊ() {
        return allowBendTransfer;
    }

    /**
     * Specifies whether the bend next to the dragged end of a transient edge
     * is adjusted by the path modifier while dragging.
     */
    public void ĸ(final boolean allowBendTransfer) {
        this.allowBendTransfer = allowBendTransfer;
    }

    /**
     * Returns the {@link K} instance used to
     * calculate the edge path for interactive edge modification.
     */
    public K Ư() {
        return pathModifier;
    }

    /**
     * Installs a specific {@link K} instance
     * that calculates the edge path during interactive edge modification.
     *
     * @param pathModifier the new path modifier
     */
    public void Ă(final K pathModifier) {
        this.pathModifier = pathModifier;
    }

    public boolean ƪ() {
        return snapToLines;
    }

    /**
     * Specifies whether the dragged end point snaps to the horizontal and vertical lines
     * through the neighbouring point of the edge.
     */
    public void ķ(final boolean snapToLines) {
        this.snapToLines = snapToLines;
    }

    public boolean Ʈ() {
        return this.snapToBorder;
    }

    /**
     * Specifies whether the dragged end point snaps to the border of the node it is attached to.
     */
    public void Ĵ(final boolean snapToBorder) {
        this.snapToBorder = snapToBorder;
    }

    public boolean ƣ() {
        return usePortCandidates;
    }

    /**
     * Specifies whether port candidates shall be used for edge reconnection instead of
     * the center and border points of the node.
     */
    public void Ĺ(final boolean usePortCandidates) {
        this.usePortCandidates = usePortCandidates;
    }

    public boolean Ƥ() {
        return useNodeCandidates;
    }

    /**
     * Specifies whether the locations of the ports of the node shall be used as candidates
     * instead of the port candidates of the node.
     */
    public void ĳ(final boolean useNodeCandidates) {
        this.useNodeCandidates = useNodeCandidates;
    }

    public int ƫ() {
        return modifierMask;
    }

    /**
     * Sets the modifier mask that disables snapping while dragging.
     */
    public void Č(final int mask) {
        this.modifierMask = mask;
    }

    protected boolean Đ(MouseEvent event) {
        // True when any bit of the mask is set. With the default mask and Ctrl held this returns
        // true, which ā(x,y,force,snap) turns into unsnapped placement unless its snap flag takes
        // precedence.
        return (event.getModifiers() & ƫ()) != 0;
    }

    /**
     * Returns whether the dragged edge end may be reconnected to another node.
     */
    public boolean Ƣ() {
        return reroute;
    }

    /**
     * Specifies whether the dragged edge end may be reconnected to another node.
     */
    public void ĵ(boolean b) {
        reroute = b;
    }

    protected JC Č(double x, double y) {
        // Hit-tests at the press point with mode 0 and hands the result to ā(JC) before returning
        // it.
        final JC dummy = ş(x, y, 0, true);
        ā(dummy);
        return dummy;
    }

    public void ē(double startX, double startY) {
        final JC dummy = Č(startX, startY);
        // A handle was hit, so the whole drag is set up here; otherwise the else branch clears
        // hitPort.
        if (dummy.Ċ()) {
            final fA graph = ē();
            Ć(true);
            hitPort = dummy.ė();

            // prefer a hit port that is the target port of its edge
            for (final y.A.I it = dummy.Ď(); it.ă(); it.Ă()) {
                final k sp = (k) it.Ą();
                if (sp == sp.getOwner().getTargetPort()) {
                    hitPort = sp;
                    break;
                }
            }

            // ā(k) is an empty callback that subclasses can use to react to the chosen handle.
            ā(hitPort);
            this.lastX = startX;
            this.lastY = startY;
            this.edgeRealizer = hitPort.getOwner();

            final y.A.J selected = this.edgeRealizer.getEdge();

            // Reset for each drag; tempGraph is cleared so that no edge from an earlier drag
            // remains.
            undoOpened = false;
            tempGraph.Ą();

            // In reroute mode, the graph.Ğ()/č() pair brackets the drag and the temporary graph is
            // added to the view as a drawable.
            boolean dryRun = Ƣ();
            if (dryRun) {
                graph.Ğ();
                undoOpened = true;
                Ď.ć(tempGraph);
            }

            graph.ā(new y.A.A_2(selected).Ƈ());

            edgeRealizer = hitPort.getOwner();
            // fixedPoint gets the graph's Ē point on the source side and its Ď point on the target
            // side. anchorPoint is the neighbouring bend or, when there are no bends, the other of
            // these two points.
            if (hitPort == edgeRealizer.getSourcePort()) {
                sourceSide = true;
                nodeRealizer = edgeRealizer.getSourceRealizer();
                fixedPoint = graph.Ē(selected);
                anchorPoint = (edgeRealizer.bendCount() == 0) ? graph.Ď(edgeRealizer.getEdge()) : new y.J.N(edgeRealizer.firstBend().getX(), edgeRealizer.firstBend().getY());
                if (dryRun) {
                    // temporary edge from a hidden dummy node to a copy of the opposite node
                    final y.A.W s = tempGraph.Ă(Ī(startX, startY + 50.0));
                    final y.A.W t = tempGraph.Ă(ă(edgeRealizer.getTargetRealizer()));
                    final y.A.J tempEdge = tempGraph.ā(s, t, ā(edgeRealizer));
                    tempGraph.ė(tempEdge).getSourcePort().setOffsets(0.0, 0.0);
                }
            } else {
                sourceSide = false;
                nodeRealizer = edgeRealizer.getTargetRealizer();
                fixedPoint = graph.Ď(selected);
                anchorPoint = (edgeRealizer.bendCount() == 0) ? graph.Ē(edgeRealizer.getEdge()) : new y.J.N(edgeRealizer.lastBend().getX(), edgeRealizer.lastBend().getY());
                if (dryRun) {
                    y.A.W s = tempGraph.Ă(ă(edgeRealizer.getSourceRealizer()));
                    y.A.W t = tempGraph.Ă(Ī(startX, startY + 50.0));
                    y.A.J tempEdge = tempGraph.ā(s, t, ā(edgeRealizer));
                    tempGraph.ė(tempEdge).getTargetPort().setOffsets(0.0, 0.0);
                }
            }

            // Candidates are computed for the end's original node before anything is moved.
            this.updatePath(nodeRealizer, selected);
            // graph.ł() is paired with graph.œ() in cleanupDrag.
            graph.ł();

            edgeRealizer.setSelected(true);
            // In reroute mode the real edge is hidden, so only the temporary copy painted by
            // tempGraph is visible until restoreBends shows the real edge again.
            edgeRealizer.setVisible(!dryRun);

            // The transient state must be known before the first ī call, because ī checks it on
            // every move.
            edgeTransient = Ċ(edgeRealizer.getEdge());
            ī(startX, startY);

            if (edgeTransient && allowBendTransfer) {
                final y_2 tempEdgeRealizer = (tempGraph.Ę()) ? edgeRealizer : tempGraph.ė(tempGraph.Ġ());
                // When there is no bend next to the end, the end is moved by (10,10) and back
                // through ī before the bend is looked up below.
                if (tempEdgeRealizer.bendCount() == 0) {
                    ī(startX + 10, startY + 10);
                    ī(startX, startY);
                }

                y.J.N hitPoint = new y.J.N(startX, startY);

                PB targetBend = (sourceSide) ? tempEdgeRealizer.firstBend() : tempEdgeRealizer.lastBend();
                if (targetBend != null) {
                    // 1 when the bend shares the press point's x coordinate, otherwise 2; for
                    // example, bend (50,0) and press (50,100) give 1. The same value selects the
                    // grid-bend direction.
                    int layoutStyle = targetBend.getX() == startX ? 1 : 2;

                    K.D_2 edgeLayout = new K.D_2(hitPort, hitPoint, (byte) 3);
                    final K.I bendInfo = new K.I(targetBend, new y.J.N(targetBend.getX(), targetBend.getY()), (byte) layoutStyle);
                    final y.J.N initialCoordinates = new y.J.N(startX, startY);

                    // Prepares the modifier for this drag: it gets the view and two reset calls,
                    // then the press point with the single bend and edge descriptions.
                    pathModifier.ā(Ď);
                    pathModifier.ć();
                    pathModifier.Ċ();
                    pathModifier.Ă(initialCoordinates, Collections.EMPTY_LIST, Collections.singletonList(bendInfo), Collections.singletonList(edgeLayout), y.D.I.ā((Object) null));

                    if (this.createGridBends) {
                        addGridBends((byte) layoutStyle);
                    }

                    if (this.snapToBorder) {
                        // Border constraint: the displacement from the press point is turned into
                        // a reference point by the bend info's Ć, and snapPoint picks the border
                        // point. The byte variant moves p and returns 3 when snapping changed it,
                        // otherwise 0; the boolean variant reports whether p already equals its
                        // snapped position.
                        pathModifier.ā(new TB(0.9, null) {
                            public byte ā(y.J.N data, Point2D.Double p, byte currentViolation) {
                                double dx = p.x - initialCoordinates.ā;
                                double dy = p.y - initialCoordinates.Ą;
                                y.J.N point = snapPoint(p.x, p.y, cB.this.snapDistance / cB.this.Ď.Ŕ(), cB.this.nodeRealizer,
                                        ((K.B_2) bendInfo).Ć(dx, dy));
                                byte result = 0;
                                if (p.x != point.ā || p.y != point.Ą) {
                                    result = 3;
                                    p.x = point.ā;
                                    p.y = point.Ą;
                                }
                                return result;
                            }

                            public boolean ā(y.J.N c, y.J.N p, byte currentViolation) {
                                double dx = p.ā - initialCoordinates.ā;
                                double dy = p.Ą - initialCoordinates.Ą;
                                y.J.N point = snapPoint(p.ā, p.Ą, cB.this.snapDistance / cB.this.Ď.Ŕ(), cB.this.nodeRealizer,
                                        ((K.B_2) bendInfo).Ć(dx, dy));
                                return point.equals(p);
                            }
                        });
                    }
                    // Candidate constraint: when a candidate lies within snapDistance of c, p is
                    // moved onto the nearest one and 3 is returned; otherwise the current
                    // violation value is passed through.
                    pathModifier.ā(new TB(0.9) {
                        public boolean ā(y.J.N c, y.J.N p, byte currentViolation) {
                            y.J.N point = nearestPoint(c.ā, c.Ą, cB.this.snapDistance);
                            return point != null && point.equals(p);
                        }

                        public byte ā(y.J.N c, Point2D.Double p, byte currentViolation) {
                            y.J.N n = nearestPoint(c.ā, c.Ą, cB.this.snapDistance);
                            if (n != null) {
                                p.x = n.ā;
                                p.y = n.Ą;
                                return 3;
                            }
                            return currentViolation;
                        }
                    });
                }
            } else {
                // Without bend transfer, the modifier only gets Č(), the same call cleanupDrag
                // makes.
                pathModifier.Č();
            }

            // Only one graph listener is kept at a time; it cancels the drag when an event with
            // code 5 names the dragged edge.
            if (graphListener == null) {
                graphListener = new y.A.Z() {
                    public void ā(y.A.C_2 e) {
                        if (e.ā() == 5) {
                            if (e.Ă().equals(selected)) {
                                cancelDrag();
                            }
                        }
                    }
                };

                graph.ā(graphListener);
            }

            // Removed again in cleanupDrag, which also resets Ď.Ĉ to 0 and swaps the move cursor
            // back to the default one.
            Ď.addPropertyChangeListener("Graph2D", propertyListener);
            Ď.Ĉ(1);
            Ď.ā(ƨ());
        } else {
            // No handle was hit, so hitPort stays null and the later move and release calls skip
            // the edge.
            hitPort = null;
            ċ();
        }
    }

    private void cancelDrag() {
        // Aborts without reconnecting or copying bends: the temporary copy is discarded, then the
        // shared teardown and the bracket close run as in finishDrag.
        Ď.Ċ(tempGraph);
        tempGraph.Ą();
        cleanupDrag();
        if (undoOpened) {
            ē().č();
            undoOpened = false;
        }
        if (Ą()) {
            Ć(false);
        }
        ċ();
    }

    private void addGridBends(final byte dominantRelativeDirections) {
        // Adds grid-line constraints across the node: direction 1 places lines at x positions
        // spaced by the modifier's grid unit Ě(), and any other value places them at y positions.
        // For example, node x = 0, width 100 and unit 20 give lines at 50, 30 and 10 from the
        // first loop and at 70 and 90 from the second.
        double centerY = nodeRealizer.getCenterY();
        double centerX = nodeRealizer.getCenterX();
        double dist;

        if (dominantRelativeDirections == 1) {
            double xGridUnit = this.pathModifier.Ě();
            // Nothing is added for a non-positive unit or when the node spans 40 or more units;
            // width 100 with unit 2 gives 50 and adds no lines.
            if (xGridUnit > 0 && (nodeRealizer.getWidth() / xGridUnit) < 40) {
                // Lines extend 5 units beyond the node's top and bottom.
                double minY = nodeRealizer.getY() - 5.0;
                double maxY = nodeRealizer.getY() + nodeRealizer.getHeight() + 5.0;

                // The first loop walks left from the center and includes it; the second starts one
                // unit to the right, so the center is added only once.
                for (dist = centerX; dist > nodeRealizer.getX(); dist -= xGridUnit) {
                    pathModifier.ā(new RB((byte) 1, (byte) 16, new y.J.N(dist, centerY), minY, maxY, nodeRealizer, 0.01));
                }
                for (dist = centerX + xGridUnit; dist < nodeRealizer.getX() + nodeRealizer.getWidth(); dist += xGridUnit) {
                    pathModifier.ā(new RB((byte) 1, (byte) 16, new y.J.N(dist, centerY), minY, maxY, nodeRealizer, 0.01));
                }
            }
            return;
        }

        double yGridUnit = pathModifier.Ě();
        if (yGridUnit > 0 && (nodeRealizer.getHeight() / yGridUnit) < 40) {
            double minX = nodeRealizer.getX() - 5.0;
            double maxX = nodeRealizer.getX() + nodeRealizer.getWidth() + 5.0;
            for (dist = centerY; dist > nodeRealizer.getY(); dist -= yGridUnit) {
                pathModifier.ā(new RB((byte) 0, (byte) 16, new y.J.N(centerX, dist), minX, maxX, nodeRealizer, 0.01));
            }
            for (dist = centerY + yGridUnit; dist < nodeRealizer.getY() + nodeRealizer.getHeight(); dist += yGridUnit) {
                pathModifier.ā(new RB((byte) 0, (byte) 16, new y.J.N(centerX, dist), minX, maxX, nodeRealizer, 0.01));
            }
        }

    }

    /**
     * Factory for the realizer of the temporary edge.
     */
    protected y_2 ā(y_2 edge) {
        return edge.createCopy();
    }

    /**
     * Factory for the realizers of the temporary nodes.
     */
    protected MA ă(MA node) {
        return node.createCopy();
    }

    /**
     * Creates the invisible dummy node the temporary edge is attached to.
     */
    protected MA Ī(final double x, final double y) {
        final g n = new g();
        // Tiny and invisible, so only the temporary edge attached to it is seen.
        n.setSize(.1, .1);
        n.setVisible(false);
        n.setCenter(x, y);
        n.setShapeType((byte) 0);
        return n;
    }

    private void updatePath(final MA realizer, final y.A.J edge) {
        Ď.ă();

        if (pathOverlay != null) {
            Ď.Ċ(pathOverlay);
        }

        // The margin for port candidates comes from the view's ļ() and falls back to 20 when that
        // is zero or negative.
        double df = Ď.ļ();
        if (df <= 0) {
            df = 20.0;
        }
        pathPoints = ā(realizer.getNode(), edge, df);

        // Overlay bounds are the node bounds grown by 10 on each side and then extended by a 20×20
        // box around each candidate. A node at (0,0) of size 100×40 gives (-10,-10,120,60), and a
        // candidate at (200,20) widens it to x = 210.
        Rectangle2D.Double controlRectangle = new Rectangle2D.Double(realizer.getX() - 10.0, realizer.getY() - 10.0, realizer.getWidth() + 20.0, realizer.getHeight() + 20.0);

        for (y.A.I it = pathPoints.Ÿ(); it.ă(); it.Ă()) {
            y.J.N p = (y.J.N) it.Ą();
            controlRectangle.add(new Rectangle2D.Double(p.ā - 10.0, p.Ą - 10.0, 20.0, 20.0));
        }

        // The previous overlay was removed above, so the view holds at most one.
        pathOverlay = new A_2(pathPoints, controlRectangle, realizer.getNode(), edge);
        Ď.ć(pathOverlay);
        Ď.Ą();
    }

    /**
     * Returns the candidate points for attaching the edge to the given node.
     */
    protected y.A.a ā(y.A.W node, y.A.J edge, double margin) {
        // Picks one of three sources: center and border points when port candidates are off, port
        // locations when Ƥ() holds, and otherwise the node's own getPortCandidates with the
        // margin.
        if (!usePortCandidates)
            return ā(node, edge);

        if (Ƥ())
            return getPortLocations(node, edge);
        else {
            return Ď.ă().ğ(node).getPortCandidates(margin);
        }
    }

    private y.A.a getPortLocations(y.A.W node, y.A.J edge) {
        y.A.a list = new y.A.a();
        MA nodeRealizer = Ď.ă().ğ(node);

        // A node without ports yields an empty list, leaving nothing to snap to.
        if (nodeRealizer.portCount() > 0) {
            for (final Iterator it = nodeRealizer.ports(); it.hasNext(); ) {
                eA port = (eA) it.next();
                list.add(port.getLocation());
            }
        }
        return list;
    }

    /**
     * Returns the center of the node, the border points on the axes through its center
     * and, for the node the dragged end started at, the original end point.
     */
    protected y.A.a ā(y.A.W node, y.A.J edge) {
        y.A.a list = new y.A.a();
        MA nodeRealizer = Ď.ă().ğ(node);

        double dx = nodeRealizer.getCenterX();
        double dy = nodeRealizer.getCenterY();

        // The center and its axis border points are offered only when the node contains its own
        // center. Each ray runs from the center to 10 units beyond one side, so findIntersection
        // finds where it crosses the outline. The shared p is copied into a new point before each
        // add.
        if (nodeRealizer.contains(dx, dy)) {
            list.add(new y.J.N(dx, dy));
            Point2D.Double p = new Point2D.Double();
            if (nodeRealizer.findIntersection(dx, dy, nodeRealizer.getX() - 10.0, dy, p)) {
                list.add(new y.J.N(p.x, p.y));
            }
            if (nodeRealizer.findIntersection(dx, dy, nodeRealizer.getX() + nodeRealizer.getWidth() + 10.0, dy, p)) {
                list.add(new y.J.N(p.x, p.y));
            }
            if (nodeRealizer.findIntersection(dx, dy, dx, nodeRealizer.getY() - 10.0, p)) {
                list.add(new y.J.N(p.x, p.y));
            }
            if (nodeRealizer.findIntersection(dx, dy, dx, nodeRealizer.getY() + nodeRealizer.getHeight() + 10.0, p)) {
                list.add(new y.J.N(p.x, p.y));
            }
        }

        // The original end position is offered only on the node that the dragged end started on.
        if (sourceSide && edge.source() == node) {
            list.add(fixedPoint);
        }

        if (!sourceSide && edge.target() == node) {
            list.add(fixedPoint);
        }

        return list;
    }

    public void č(final double x, final double y) {
        // Drags that did not start on a handle are ignored.
        if (hitPort == null) {
            return;
        }
        // In reroute mode, candidates change only when the pointer enters another node, and the
        // repaint covers both the old and new overlay bounds; otherwise candidates are rebuilt on
        // every move.
        if (Ƣ()) {
            y.A.W hitNode = Į(x, y);
            if (hitNode != null && hitNode != nodeRealizer.getNode()) {
                nodeRealizer = Ď.ă().ğ(hitNode);
                Rectangle oldRect = pathOverlay.getBounds();
                updatePath(nodeRealizer, hitPort.getOwner().getEdge());
                oldRect.add(pathOverlay.getBounds());

                Ď.ā(oldRect.getX(), oldRect.getY(),
                        oldRect.getWidth(), oldRect.getHeight());
            }
        } else {
            updatePath(nodeRealizer, hitPort.getOwner().getEdge());
        }
        this.lastX = x;
        this.lastY = y;

        // force comes from the modifier mask on event ć, and snap is !ā(ć) XOR invertedSnap. So
        // with invertedSnap false and ā(ć) false, the end jumps to the nearest candidate at any
        // distance.
        y.J.N p = ā(x, y, Đ(ć), !ā(ć) ^ invertedSnap);
        this.lastX = p.ā;
        this.lastY = p.Ą;

        // The snapped point, not the raw pointer position, becomes both the edge end and
        // lastX/lastY.
        ī(lastX, lastY);
        Ď.Ą();
    }

    protected y.J.N ā(double x, double y, boolean force,
                               boolean snap) {
        // Order of precedence: snap mode takes the nearest candidate at any distance, or the raw
        // point when there are no candidates; force gives the raw point; then comes a candidate
        // within snapDistance, then the active path modifier, then line and border snapping around
        // anchorPoint, and finally the raw point.
        if (snap) {
            if (pathModifier.ē())
                pathModifier.ĉ();
            lastSnapPoint = nearestPoint(x, y, Double.MAX_VALUE);

            if (lastSnapPoint != null)
                return lastSnapPoint;
            else
                return new y.J.N(x, y);
        } else {
            // Cleared so that the painter stops drawing a green handle.
            lastSnapPoint = null;
        }
        if (force) {
            if (pathModifier.ē())
                pathModifier.ĉ();
            return new y.J.N(x, y);
        }

        y.J.N p = nearestPoint(x, y, snapDistance);
        if (p != null) {
            lastSnapPoint = p;
            return p;
        }

        // ē() gates the modifier; when it runs, its result is returned at once and border snapping
        // is skipped.
        if (pathModifier.ē()) {
            //run the modifier
            y.J.N result = pathModifier.ă(new y.J.N(x, y));
            x = result.ā;
            y = result.Ą;
            return result;

        }

        double realSnapDistance = snapDistance;
        realSnapDistance /= Ď.Ŕ();

        if (snapToBorder) {
            return snapPoint(x, y, realSnapDistance, nodeRealizer, anchorPoint);
        } else {
            return new y.J.N(x, y);
        }
    }

    private y.J.N nearestPoint(double px, double py, double distance) {
        y.J.N result = null;
        y.J.N p = new y.J.N(px, py);
        // MAX_VALUE means unlimited and is left unscaled; any other limit is divided by Ŕ(), so 10
        // becomes 5 at factor 2.
        if (distance < Double.MAX_VALUE) {
            distance /= Ď.Ŕ();
        }
        for (y.A.I i = pathPoints.Ÿ(); i.ă(); i.Ă()) {
            y.J.N dataPoint = (y.J.N) i.Ą();
            double dist = y.J.N.Ą(p, dataPoint);
            // The comparison is strict: the limit shrinks to each closer hit, ties keep the
            // earlier point, and no point within the limit yields null.
            if (dist < distance) {
                distance = dist;
                result = dataPoint;
            }
        }
        return result;
    }

    protected y.A.W Į(double x, double y) {
        // The end's original node wins whenever it contains the point, even if another node is
        // under the pointer; otherwise a hit test with mode 4 supplies the node, which may be
        // null.
        if (sourceSide) {
            if (hitPort.getOwner().getSourceRealizer().contains(x, y)) {
                return hitPort.getOwner().getEdge().source();
            }
        } else {
            if (hitPort.getOwner().getTargetRealizer().contains(x, y)) {
                return hitPort.getOwner().getEdge().target();
            }
        }

        JC hit = Ĭ(x, y);
        return hit.Ė();
    }

    protected JC Ĭ(double x, double y) {
        return ş(x, y, 4, true);
    }

    /**
     * Moves the dragged end of the edge, or of its temporary copy, to the given location.
     */
    protected void ī(final double x, final double y) {
        final fA targetGraph;
        final y_2 realEdge;
        // Ę() selects the target: either the real edge in the real graph or the temporary edge Ġ()
        // in tempGraph.
        if (tempGraph.Ę()) {
            targetGraph = this.ē();
            realEdge = hitPort.getOwner();
        } else {
            targetGraph = tempGraph;
            realEdge = tempGraph.ė(tempGraph.Ġ());
        }

        if (sourceSide) {
            // The source end is set through Ă and the target end through Ą.
            targetGraph.Ă(realEdge.getEdge(), new y.J.N(x, y));
        } else {
            targetGraph.Ą(realEdge.getEdge(), new y.J.N(x, y));
        }

        // Transient edges are additionally adjusted by dA.ā with the view, the new point and the
        // dragged side.
        if (edgeTransient) {
            dA.ā(this.Ď, realEdge, x, y, sourceSide);
        }
    }

    /**
     * Lightweight snapping based on the bounds of the node to be attached.
     *
     * @param x            The x-coordinate of the current point.
     * @param y            The y-coordinate of the current point.
     * @param snapDistance The maximum distance of the current point to its snap point.
     * @param node         The node the edge end is attached to.
     * @param reference    The point the snapping lines and the snapping direction refer to.
     * @return The snapped point.
     */
    private y.J.N snapPoint(double x, double y, double snapDistance, MA node, y.J.N reference) {
        double oldX = x;
        double oldY = y;
        // Remembered so that line snapping cannot pull an inside point out of the node unless a
        // border point replaces it.
        final boolean wasInside = (node.contains(x, y));
        y.J.N result = null;

        if (snapToLines) {
            // Line snapping aligns each coordinate with the reference when it is closer than
            // snapDistance. Reference (100,50), point (104,80) and distance 10 give x = 100, while
            // y stays 80.
            if (Math.abs(reference.ā - x) < snapDistance) {
                x = reference.ā;
            }
            if (Math.abs(reference.Ą - y) < snapDistance) {
                y = reference.Ą;
            }
        }

        if (snapToBorder) {
            // Border snapping probes one snapDistance back toward the reference along the
            // reference-to-point direction, then one forward. When the probe's containment differs
            // from the point's, the outline lies between them, and findIntersection, given the
            // inside point first, returns the border point. Example: square 0..100, reference
            // (50,150), point (50,97), distance 10: the probe (50,107) is outside, so the result
            // is (50,100).
            double vx = x - reference.ā;
            double vy = y - reference.Ą;
            final double vLength = Math.sqrt(vx * vx + vy * vy);

            // A point that coincides with the reference has no direction, so border snapping is
            // skipped.
            if (vLength > 0) {
                boolean isIn = node.contains(x, y);
                double xa = x - snapDistance * vx / vLength;
                double ya = y - snapDistance * vy / vLength;

                if (node.contains(xa, ya) != isIn) {
                    Point2D.Double p = new Point2D.Double();
                    if (isIn) {
                        if (node.findIntersection(x, y, xa, ya, p)) {
                            result = new y.J.N(p.x, p.y);
                        }
                    } else if (node.findIntersection(xa, ya, x, y, p)) {
                        result = new y.J.N(p.x, p.y);
                    }
                } else {
                    xa = x + snapDistance * vx / vLength;
                    ya = y + snapDistance * vy / vLength;

                    if (node.contains(xa, ya) != isIn) {
                        Point2D.Double p = new Point2D.Double();
                        if (isIn) {
                            if (node.findIntersection(x, y, xa, ya, p)) {
                                result = new y.J.N(p.x, p.y);
                            }
                        } else if (node.findIntersection(xa, ya, x, y, p)) {
                            result = new y.J.N(p.x, p.y);
                        }
                    }
                }
            }
        }
        // When no border point was found, an inside point that line snapping moved outside goes
        // back to its unsnapped location.
        if (result == null && wasInside && (oldX != x || oldY != y)) {
            if (!node.contains(x, y)) {
                result = new y.J.N(oldX, oldY);
            }
        }
        return result != null ? result : new y.J.N(x, y);
    }

    protected boolean Ċ(final y.A.J edge) {
        return IB.ş(edge, ē());
    }

    public void Ĉ(double x, double y) {
        // On release with autoSnap, the end snaps to the nearest candidate unless invertedSnap is
        // set; without autoSnap, that snapping happens only when invertedSnap is set.
        if (autoSnap) {
            Ă(x, y);
        } else {
            finishDrag(x, y, invertedSnap);
        }
    }

    private void cleanupDrag() {
        // Undoes the drag setup step by step: the modifier call, cursor and view mode, overlay,
        // flag, graph listener and property listener, and finally graph.œ(), which pairs with
        // graph.ł().
        if (pathModifier != null)
            pathModifier.Č();

        Ď.ā(Ʀ());
        Ď.Ĉ(0);

        Ď.Ċ(pathOverlay);
        pathOverlay = null;

        Ć(false);

        fA graph = ē();
        if (graphListener != null) {
            graph.Ă(graphListener);
            this.graphListener = null;
        }

        Ď.removePropertyChangeListener("Graph2D", propertyListener);
        graph.œ();
    }

    private void updateEdgeEnds() {
        // Only reroute mode reconnects, and an end still on its original node leaves the edge
        // untouched.
        if (Ƣ()) {
            fA graph = ē();

            final y.I.A.A_2 m = graph.Ŋ();
            y.A.J edge = hitPort.getOwner().getEdge();

            if (sourceSide) {
                if (hitPort.getOwner().getSourceRealizer() == nodeRealizer) {
                    return;
                }
                y.A.W newSource = nodeRealizer.getNode();
                y.A.W oldTarget = edge.target();

                // When the hierarchy object from Ŋ() claims the edge through Ć, reconnection goes
                // through that object, using the real opposite node and first calling ā with the
                // source-port key on the edge's data; otherwise the graph reconnects the edge
                // directly. The ċ(edge) callback follows either way.
                if (m != null && m.Ć(edge)) {
                    y.A.W realTarget = m.ā(edge);
                    m.Đ(edge).ā("HierarchyManager.InterEdgeData.SOURCE_PORT");
                    m.ā(edge, newSource, realTarget);
                } else {
                    graph.Ă(edge, newSource, oldTarget);
                }
                ċ(edge);
                return;
            }
            // Mirror of the source branch for the target end.
            if (hitPort.getOwner().getTargetRealizer() != nodeRealizer) {
                y.A.W newTarget = nodeRealizer.getNode();
                y.A.W oldSource = edge.source();

                if (m != null && m.Ć(edge)) {
                    y.A.W realSource = m.Ă(edge);
                    m.Đ(edge).ā("HierarchyManager.InterEdgeData.TARGET_PORT");
                    m.ā(edge, realSource, newTarget);
                } else {
                    graph.Ă(edge, oldSource, newTarget);
                }
                ċ(edge);
            }
        }
    }

    public void ď(double x, double y) {
        Ă(x, y);
    }

    public void đ(double x, double y) {
        Ĉ(x, y);
    }

    public void Ă(final double x, final double y) {
        // Release with snapping unless invertedSnap is set.
        finishDrag(x, y, !invertedSnap);
    }

    private void finishDrag(double x, double y, boolean inverse) {
        if (hitPort != null) {
            // Order matters: the end is placed, the edge reconnected, the bends copied back, and
            // the end placed again, this time on the real edge once the temporary graph is
            // cleared; only then is a port bound at the final point and the drag torn down.
            y.J.N p = ā(x, y, Đ(Ć), inverse);

            x = p.ā;
            y = p.Ą;
            ī(x, y);

            updateEdgeEnds();
            restoreBends();
            ī(x, y);

            ā(hitPort, x, y);

            cleanupDrag();
        }
        // Runs even without a hit handle, so a bracket opened at drag start is closed once.
        if (undoOpened) {
            ē().č();
            undoOpened = false;
        }
        if (Ą()) {
            Ć(false);
        }
        ċ();
    }

    /**
     * Callback, called after the edge has been connected to another node.
     *
     * @param edge the edge being modified
     */
    protected void ċ(final y.A.J edge) {
    }

    /**
     * Callback, called when a drag starts at the given port handle.
     *
     * @param handle the hit port handle
     */
    protected void ā(k handle) {
    }

    protected void ā(k oldHandle, double x, double y) {
        // A port is bound only when candidates come from the node's ports; findPort looks up an eA
        // at the drop point on the current node.
        if (ƣ() && Ƥ()) {
            y_2 edge = oldHandle.getOwner();
            eA port = findPort(x, y);
            if (port != null) {
                if (sourceSide) {
                    port.bindSourcePort(edge);
                } else {
                    port.bindTargetPort(edge);
                }
            }
        }
    }

    private eA findPort(double x, double y) {
        return eA.Ă(nodeRealizer, x, y);
    }

    private void restoreBends() {
        // Copies the temporary edge's bends onto the real edge by index, moving existing bends and
        // appending missing ones; extra real bends stay. With 3 temporary bends and 1 real bend,
        // bend 0 is moved and two bends are added.
        if (!tempGraph.Ę()) {
            y_2 tempEdgeRealizer = tempGraph.ė(tempGraph.Ġ());
            for (int i = 0; i < tempEdgeRealizer.bendCount(); i++) {
                PB tb = tempEdgeRealizer.getBend(i);
                if (edgeRealizer.bendCount() <= i) {
                    edgeRealizer.addPoint(tb.getX(), tb.getY());
                } else {
                    edgeRealizer.getBend(i).setLocation(tb.getX(), tb.getY());
                }
            }
            // Reverses the hiding done at drag start.
            edgeRealizer.setVisible(true);

            Ď.Ċ(tempGraph);
            tempGraph.Ą();
        }
    }

    /**
     * Callback. Paints a specific node candidate
     * port.
     */
    protected void ā(Graphics2D g2, y.J.N p2, y.A.W node,
                                 y.A.J edge) {
        // A handle counts as about to snap when autoSnap is on or the live snap flag, computed as
        // in č, is set; it counts as snapped when it equals lastSnapPoint.
        boolean snap = ƭ() || !ā(ć) ^ invertedSnap;
        boolean pointSnap = p2.equals(lastSnapPoint);
        ā(g2, p2, node, edge, snap, pointSnap);
    }

    /**
     * Callback. Paints a specific node candidate
     * port.
     */
    protected void ā(Graphics2D g2, y.J.N p2, y.A.W node, y.A.J edge,
                                 boolean toBeSnapped, boolean snapped) {
        // Green marks the snapped candidate, red the other candidates while snapping, and gray
        // everything otherwise; with invertedSnap set and no snapping, nothing is drawn.
        if (toBeSnapped) {
            if (snapped)
                g2.setColor(Color.green);
            else
                g2.setColor(Color.red);
        } else {
            if (invertedSnap)
                return;

            g2.setColor(Color.gray);
        }

        // A 6×6 circle centered on the point.
        this.handleShape.setFrame(p2.ā() - 3, p2.Ă() - 3, 6, 6);

        g2.fill(handleShape);
        g2.setColor(Color.black);
        g2.draw(handleShape);

    }

    public boolean ƭ() {
        return autoSnap;
    }

    /**
     * Specifies whether the edge end snaps to the nearest candidate when the drag ends.
     */
    public void Ķ(boolean autoSnap) {
        this.autoSnap = autoSnap;
    }

    public void ā() throws UnsupportedOperationException {
        // Finishes a running drag at the last snapped position; the property listener calls this.
        if (Ą()) {
            Ă(lastX, lastY);
        }
    }

    protected void ă(Graphics2D gfx, MA pivotRealizer) {
        ş(gfx, pivotRealizer);
    }

    static void ş(Graphics2D gfx, MA pivotRealizer) {
        ş(gfx, (int) pivotRealizer.getX(), (int) pivotRealizer.getY(), (int) pivotRealizer.getWidth(), (int) pivotRealizer.getHeight());
    }

    /**
     * Draws the corner brackets three times, black at offsets 5 and 3 and white at 4, so each
     * white L sits between two black ones; the caller's paint color is restored afterwards.
     */
    static void ş(Graphics2D gfx, int pivotX, int pivotY, int pivotW, int pivotH) {
        Color paintColor = gfx.getColor();
        gfx.setColor(Color.black);
        drawCorners(gfx, pivotX, pivotY, pivotW, pivotH, 5);
        drawCorners(gfx, pivotX, pivotY, pivotW, pivotH, 3);
        gfx.setColor(Color.white);
        drawCorners(gfx, pivotX, pivotY, pivotW, pivotH, 4);
        gfx.setColor(paintColor);
    }

    private static void drawCorners(Graphics2D g, int x, int y, int w, int h, int s) {
        // Each corner gets an L with arms of length s outside the rectangle; for corner (x,y) and
        // s = 5, the lines run from (x-5,y-5) to (x,y-5) and to (x-5,y).
        g.drawLine(x - s, y - s, x, y - s);
        g.drawLine(x - s, y - s, x - s, y);

        g.drawLine(x + w + s, y - s, x + w, y - s);
        g.drawLine(x + w + s, y - s, x + w + s, y);

        g.drawLine(x - s, y + h + s, x, y + h + s);
        g.drawLine(x - s, y + h + s, x - s, y + h);

        g.drawLine(x + w + s, y + h + s, x + w, y + h + s);
        g.drawLine(x + w + s, y + h + s, x + w + s, y + h);
    }

    private Rectangle2D getNodeBounds() {
        final Rectangle2D.Double rect = new Rectangle2D.Double();
        // Returns an empty rectangle when no node is set.
        if (nodeRealizer != null) {
            nodeRealizer.calcUnionRect(rect);
        }
        return rect;
    }

    public Cursor ƨ() {
        return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
    }

    public Cursor Ʀ() {
        return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    }

    /**
     * Temporary graph that, when added to the view, paints only its Ġ() edge and reports Ģ() as
     * its bounds.
     */
    static final class B_2 extends fA implements PA {
        public void ā(Graphics2D g) {
            y.A.J edge = Ġ();
            if (edge != null) {
                ė(edge).paint(g);
            }
        }

        public Rectangle getBounds() {
            return Ģ();
        }

    }

    /**
     * Overlay of one node's candidate points: it paints each through the tracker's handle callback
     * and, when paintNode is set, the corner frame of the current node.
     */
    class A_2 implements PA {
        y.A.a path;
        Rectangle2D bounds;
        y.A.J edge;
        y.A.W node;

        A_2(y.A.a path, Rectangle2D bounds, y.A.W node, y.A.J edge) {
            this.path = path;
            this.bounds = bounds;
            this.node = node;
            this.edge = edge;
        }

        public void ā(Graphics2D g) {
            for (y.A.I it = path.Ÿ(); it.ă(); it.Ă()) {
                y.J.N p = (y.J.N) it.Ą();
                cB.this.ā(g, p, node, edge);
            }
            if (paintNode && nodeRealizer != null) {
                cB.this.ă(g, nodeRealizer);
            }
        }

        public Rectangle getBounds() {
            if (paintNode && nodeRealizer != null) {
                // Widens the stored bounds by the node bounds so that the frame is repainted as
                // well.
                return bounds.getBounds().createUnion(getNodeBounds()).getBounds();
            }
            return bounds.getBounds();
        }
    }

}
