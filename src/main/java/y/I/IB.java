/*
 * Turns mouse input on a view into selection changes, node and bend creation, cursor and tooltip
 * updates, and hand-offs to child modes. Each press goes through beginPress, which stores the hit
 * (hitInfo), the press point and a numeric hitState. The drag dispatcher č and the release
 * dispatchers Ă and Ĉ switch on that hitState and call the *Dragged or *Released hooks. Most drag
 * hooks pass đ and ć to one of the child modes built in initModes. The busy flag links the two
 * paths: it is cleared on each press, set by the first drag, and while it is set the release
 * dispatchers do nothing. Activating with ą(true) can install a routing filter under
 * ORTHOGONAL_ROUTING_KEY plus a graph-change listener, and ą(false) removes both.
 */
package y.I;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import y.A.E;
import y.A.F;
import y.A.I;
import y.A.J;
import y.A.M;
import y.A.V;
import y.A.W;
import y.A.Y;
import y.I.A.A_2;
import y.I.A.B_2;

/**
 * Holds one child mode per interaction kind, each built by an overridable create*Mode factory,
 * plus feature flags read by the protected hooks. Subclasses customize it by overriding those
 * factories or the *Released, *Dragged and on* hooks.
 */
public class IB extends eB {
    /**
     * Hit captured by beginPress and read by the drag dispatcher č; the release dispatchers read
     * Ă() instead of this field.
     */
    private JC hitInfo;
    /**
     * Cleared by every beginPress and set by the first č call, so firstDrag is true exactly once
     * per press; the release dispatchers return at once while it is true, so a drag never also
     * runs a release hook.
     */
    private boolean busy;
    /**
     * Set by ć when it hands off to the port mode under snapping; ď reads it to skip its own
     * hand-off to the active mode once, then clears it.
     */
    private boolean dragActive;
    /**
     * Codes set by beginPress: 0 paper, 1/2 W unselectable/selectable, 3/4 PB, 5/6 J, 7/9 ZB, 8/10
     * RA, 11 hot spot, 12 k, 13/14 eA. The value -1, set on mouseEntered or when a press arrives
     * while Ē() is non-null, matches no case in any switch.
     */
    private int hitState;
    /**
     * Assigned by beginPress only for W hits and for eA hits (the owner node of the port), and
     * read by canDragHit.
     */
    protected W hitNode;
    /**
     * Press position kept so edgeDragged inserts the new bend where the press happened, not at the
     * current drag position.
     */
    private double pressX;
    private double pressY;
    /**
     * Used by configureView and as the final fallback cursor in Ą.
     */
    private Cursor cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

    /**
     * Child modes; every hand-off checks for null, so setting one to null turns that transition
     * off. createActiveMode and createRootMode return null, so the active and root paths stay off
     * until setters supply modes.
     */
    protected eB activeMode;
    protected eB anchorMode;
    protected eB sideMode;
    protected eB bendMode;
    protected eB nodeMode;
    protected eB labelMode;
    protected eB groupMode;
    protected eB rootMode;
    protected eB portMode;
    /**
     * Typed vB rather than eB because Ą and removeHandle call vB-specific methods on it.
     */
    protected vB tooltipMode;
    protected eB textMode;
    /**
     * Feature flags, used by the code rather than by their names: hoverLabels gates node creation
     * in paperReleased and placeNode; clickCreates gates hand-offs to the node mode and the move
     * cursor.
     */
    boolean hoverLabels = true;
    boolean moveEdges = true;
    boolean orthogonalEdges = true;
    boolean allowNodeMove = true;
    boolean clickCreates = true;
    boolean allowEdgeMove = true;
    boolean allowMoveNodes = true;

    /**
     * Switches Ć, ć and ď between the port-mode-on-drag path and the port-mode or
     * active-mode-on-press path.
     */
    boolean snapping = false;
    boolean allowCreate = true;
    boolean allowLabels = true;
    boolean autoTransition = true;
    boolean allowRoute = true;
    /**
     * Default false; while both are false, Ą leaves the canvas tooltip untouched.
     */
    boolean nodeTips;
    boolean edgeTips;
    boolean showBends;
    boolean insertMode;

    /**
     * Key under which the view's graph data holds a routing map; findRoutingMap looks it up and ş
     * consults the map found.
     */
    public static final Object ORTHOGONAL_ROUTING_KEY =
            "y.view.EditMode.ORTHOGONAL_ROUTING_DPKEY";
    /**
     * Filter this instance installs; it is compared by identity so ą removes only its own filter
     * and useOrthogonalRouting can tell its own filter from a foreign one.
     */
    private y.D.D_2 routingFilter;
    /**
     * Answer of useOrthogonalRouting when no foreign routing map is present; default false.
     */
    private boolean defaultRouting;
    /**
     * Non-null only between an activation that installed the filter and the next deactivation.
     */
    private PropertyChangeListener graphListener;
    private boolean allowSnap = true;
    private boolean showHints = true;
    /**
     * Width of the border band tested by hitsNodeEdge, in the same units as the node bounds it is
     * compared with.
     */
    private int hitRadius = 10;
    private boolean allowLabelMove = true;
    private boolean editing;
    private boolean snapEnabled = true;
    /**
     * Re-entrancy guard for the synthetic move event sent from ā(parent, ...).
     */
    private boolean resendingMove;
    /**
     * Hit set kept across modifier presses in insert mode so repeated presses can cycle through
     * stacked items; cleared when insert mode is turned off.
     */
    private JC pendingHit;
    /**
     * Bit mask ANDed with the event modifiers in isModifierDown; default 2.
     */
    private int sensitivity = 2;
    /**
     * Created lazily by getHoverMode rather than in initModes.
     */
    private eB hoverMode;

    /**
     * Both constructors call ā("EDIT_MODE") and then initModes, so every child mode exists before
     * the first event arrives.
     */
    public IB(final H canvas) {
        super(canvas);
        ā("EDIT_MODE");
        initModes();
    }

    public IB() {
        ā("EDIT_MODE");
        initModes();
    }

    /**
     * Runs from the constructors, so an overriding factory in a subclass executes before that
     * subclass's field initializers have run. hoverMode is not built here.
     */
    private void initModes() {
        anchorMode = createAnchorMode();
        sideMode = createSideMode();
        bendMode = createBendMode();
        nodeMode = createNodeMode();
        labelMode = createLabelMode();
        groupMode = createGroupMode();
        activeMode = createActiveMode();
        rootMode = createRootMode();
        portMode = createPortMode();
        tooltipMode = createTooltipMode();
        textMode = createTextMode();
    }

    public boolean isShowHints() {
        return showHints;
    }

    public void setShowHints(final boolean showHints) {
        this.showHints = showHints;
    }

    /**
     * Switches a set of child-mode options together, but only on modes that are still of the
     * default types; a replaced custom mode is skipped. With on false, for example, the bend mode
     * gets snap distance 0 instead of 5 and stops snapping to nodes.
     */
    public void setInteractive(final boolean on) {
        if (getAnchorMode() instanceof VA) {
            ((VA) getAnchorMode()).ħ(on);
        }
        if (getNodeMode() instanceof MoveSelectionMode) {
            final MoveSelectionMode nmode = (MoveSelectionMode) getNodeMode();
            nmode.setSnapping(on);
            nmode.getHandleManager().ą(on);
            nmode.getHandleManager().ĉ(on);
        }
        if (getHoverMode() instanceof uB) {
            final uB hmode = (uB) getHoverMode();
            hmode.Ň(on);
            hmode.ƺ().ā(on);
        }
        if (getBendMode() instanceof EdgeCreationMode) {
            final EdgeCreationMode bmode = (EdgeCreationMode) getBendMode();
            bmode.setSnapDistance(on ? 5d : 0d);
            bmode.setSnapToNodes(on);
        }
        if (getGroupMode() instanceof cB) {
            ((cB) getGroupMode()).ĸ(on);
        }
    }

    protected eB createAnchorMode() {
        return new VA();
    }

    protected vB createTooltipMode() {
        return new vB();
    }

    protected eB createGroupMode() {
        return new cB();
    }

    protected eB createPortMode() {
        return new jB();
    }

    protected eB createLabelMode() {
        return new XB();
    }

    protected eB createNodeMode() {
        return new MoveSelectionMode();
    }

    protected eB createBendMode() {
        return new EdgeCreationMode();
    }

    protected eB createSideMode() {
        return new SB();
    }

    /**
     * Returning null keeps isAllowMoveNodes equal to allowMoveNodes and leaves the active-mode
     * branches of Ć and ď inert.
     */
    protected eB createActiveMode() {
        return null;
    }

    /**
     * With no root mode, ċ and handleNodeEvent never switch modes.
     */
    protected eB createRootMode() {
        return null;
    }

    protected eB createTextMode() {
        return new T();
    }

    /**
     * On deactivation, first calls ą(false) down the Ē() chain, then removes the filter (only if
     * it is still this instance's) and the listener, and only then calls super. On activation,
     * calls super first, then configures the view; the filter and listener are installed only when
     * findRoutingMap finds no map, so a map placed by other code is left alone.
     */
    public void ą(final boolean on) {
        if (!on) {
            eB m = Ē();
            while (m != null) {
                m.ą(on);
                m = m.Ē();
            }
            // Identity test, so a map that other code stored under the same key is never removed.
            if (ē().Ă(ORTHOGONAL_ROUTING_KEY) == routingFilter) {
                ē().ą(ORTHOGONAL_ROUTING_KEY);
            }
            if (graphListener != null) {
                Ď.removePropertyChangeListener("Graph2D", graphListener);
                graphListener = null;
            }
        }
        super.ą(on);
        if (on) {
            configureView(Ď);
            if (findRoutingMap(ē()) == null) {
                // When the canvas switches graphs, moves this instance's filter off the old graph
                // and onto the new one, unless the new graph already carries a routing map.
                graphListener = new PropertyChangeListener() {
                    public void propertyChange(final PropertyChangeEvent evt) {
                        final E old = (E) evt.getOldValue();
                        if (old != null) {
                            if (old.Ă(ORTHOGONAL_ROUTING_KEY) == routingFilter) {
                                old.ą(ORTHOGONAL_ROUTING_KEY);
                            }
                        }
                        if (findRoutingMap(Ď.ă()) == null) {
                            Ď.ă().ā(ORTHOGONAL_ROUTING_KEY, 
                                              routingFilter);
                        }
                    }
                };
                Ď.addPropertyChangeListener("Graph2D", graphListener);
                // The assignment inside the argument stores the filter in routingFilter, so the
                // identity checks in ą, the listener and useOrthogonalRouting can recognize it
                // later.
                ē().ā(ORTHOGONAL_ROUTING_KEY,
                                  routingFilter =
                                          new y.D.D_2() {
                    // Answers only for J objects, through useOrthogonalRouting; any other object
                    // gets false.
                    public boolean Ă(final Object o) {
                        if (o instanceof J) {
                            final J e = (J) o;
                            return useOrthogonalRouting(e);
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Calls ā() on each mode in the Ē() chain whose Ą() is true before the superclass runs its own
     * ā().
     */
    public void ā() throws UnsupportedOperationException {
        for (eB m = Ē(); m != null; m = m.Ē()) {
            if (m.Ą()) {
                m.ā();
            }
        }
        super.ā();
    }

    /**
     * The replay fires only when a child existed before the call and the new parent argument is
     * null. It uses the last event's position, modifiers 0 and a timestamp one greater, and is
     * skipped after MOUSE_EXITED. resendingMove blocks a nested replay if mouseMoved leads back
     * here, and finally resets it even when mouseMoved throws.
     */
    public void ā(final eB parent, final MouseEvent mce,
            final MouseEvent cue, final MouseEvent mre) {
        final eB oldParent = Ē();
        super.ā(parent, mce, cue, mre);
        // child mode finished: replay the last mouse position as a move event
        if (oldParent != null && parent == null && !resendingMove) {
            resendingMove = true;
            try {
                final MouseEvent last = Ď.Ŝ();
                if (last != null && last.getID() != MouseEvent.MOUSE_EXITED) { 
                    mouseMoved(new MouseEvent(Ď.ń(),
                                       MouseEvent.MOUSE_MOVED,
                                       last.getWhen() + 1,
                                       0,
                                       last.getX(),
                                       last.getY(),
                                       0,
                                       false));
                }
            } finally {
                resendingMove = false;
            }
        }
    }

    /**
     * Calls v.ā(20, 30) only when hints are on; the cursor and v.Ą() are applied every time.
     */
    protected void configureView(final U v) {
        if (showHints) {
            v.ā(20, 30);
        }
        v.ā(getCursor());
        v.Ą();
    }

    public void setShowBends(final boolean b) {
        showBends = b;
    }

    public boolean isShowBends() {
        return showBends;
    }

    public void setDefaultRouting(final boolean defaultRouting) {
        this.defaultRouting = defaultRouting;
    }

    public boolean isDefaultRouting() {
        return defaultRouting;
    }

    public void setAllowLabels(final boolean b) {
        allowLabels = b;
    }

    public void setHoverLabels(final boolean b) {
        hoverLabels = b;
    }

    public void setAutoTransition(final boolean b) {
        autoTransition = b;
    }

    public void setMoveEdges(final boolean b) {
        moveEdges = b;
    }

    /**
     * Also passes the value to the bend mode, but only when it is an EdgeCreationMode.
     */
    public void setOrthogonalEdges(final boolean b) {
        orthogonalEdges = b;
        if (bendMode instanceof EdgeCreationMode) {
            ((EdgeCreationMode) bendMode).setOrthogonal(b);
        }
    }

    public void setClickCreates(final boolean c) {
        clickCreates = c;
    }

    public void setAllowNodeMove(final boolean b) {
        allowNodeMove = b;
    }

    public void setAllowCreate(final boolean b) {
        allowCreate = b;
    }

    public void setAllowSnap(final boolean b) {
        allowSnap = b;
    }

    public void setAllowMoveNodes(final boolean b) {
        allowMoveNodes = b;
    }

    public void setSnapping(final boolean b) {
        snapping = b;
    }

    public void setAllowEdgeMove(final boolean b) {
        allowEdgeMove = b;
    }

    public void setAllowRoute(final boolean b) {
        allowRoute = b;
    }

    public boolean isAllowLabels() {
        return allowLabels;
    }

    public boolean isHoverLabels() {
        return hoverLabels;
    }

    public boolean isAutoTransition() {
        return autoTransition;
    }

    public boolean isMoveEdges() {
        return moveEdges;
    }

    public boolean isOrthogonalEdges() {
        return orthogonalEdges;
    }

    public boolean isAllowSnap() {
        return allowSnap;
    }

    public boolean isAllowNodeMove() {
        return allowNodeMove;
    }

    public boolean isAllowCreate() {
        return allowCreate;
    }

    public boolean isAllowRoute() {
        return allowRoute;
    }

    public boolean isClickCreates() {
        return clickCreates;
    }

    /**
     * False whenever an active mode is set, which sends Ć to the active-mode branch instead of the
     * port mode.
     */
    public boolean isAllowMoveNodes() {
        return allowMoveNodes && activeMode == null;
    }

    public boolean isSnapping() {
        return snapping;
    }

    public boolean isAllowEdgeMove() {
        return allowEdgeMove;
    }

    /**
     * Turning tips off also clears any tooltip already on the canvas, when Ď is set.
     */
    public void setNodeTips(final boolean b) {
        nodeTips = b;
        if (!nodeTips && Ď != null) {
            Ď.setToolTipText(null);
        }
    }

    public boolean isNodeTips() {
        return nodeTips;
    }

    public void setEdgeTips(final boolean b) {
        edgeTips = b;
        if (!edgeTips && Ď != null) {
            Ď.setToolTipText(null);
        }
    }

    public boolean isEdgeTips() {
        return edgeTips;
    }

    /**
     * Dropping pendingHit makes the next modifier press in insert mode start a fresh hit set.
     */
    public void setInsertMode(final boolean insertMode) {
        this.insertMode = insertMode;
        if (!insertMode) {
            pendingHit = null;
        }
    }

    public boolean isInsertMode() {
        return insertMode;
    }

    public void setSensitivity(final int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public eB getRootMode() {
        return rootMode;
    }

    public void setRootMode(final eB rootMode) {
        this.rootMode = rootMode;
    }

    public eB getActiveMode() {
        return activeMode;
    }

    public void setActiveMode(final eB activeMode) {
        this.activeMode = activeMode;
    }

    public eB getNodeMode() {
        return nodeMode;
    }

    public void setNodeMode(final eB nodeMode) {
        this.nodeMode = nodeMode;
    }

    public vB getTooltipMode() {
        return tooltipMode;
    }

    public void setTooltipMode(final vB tooltipMode) {
        this.tooltipMode = tooltipMode;
    }

    public eB getBendMode() {
        return bendMode;
    }

    public void setBendMode(final eB bendMode) {
        this.bendMode = bendMode;
    }

    public eB getSideMode() {
        return sideMode;
    }

    public void setSideMode(final eB sideMode) {
        this.sideMode = sideMode;
    }

    /**
     * ē and ă both start a press through beginPress.
     */
    public void ē(final double x, final double y) {
        beginPress(x, y);
    }
    
    public void ă(final double x, final double y) {
        beginPress(x, y);
    }

    /**
     * Dispatches on the hitState stored at press time, with toggle false, after returning early if
     * a drag happened. States 11 (hot spot) and 12 (k) have no release hook and fall to default.
     */
    public void Ă(final double x, final double y) {
        final fA view = ē();
        if (busy) {
            return;
        }
        // Label cases take the item from ę() for 7 and 9 and from Ē() for 8 and 10, casting it to
        // X.
        switch (hitState) {
        case 0:
            paperReleased(view, x, y, false);
            break;
        case 1:
            nodeReleased(view, Ă().Ė(), false, x, y, false);
            break;
        case 2:
            nodeReleased(view, Ă().Ė(), true, x, y, false);
            break;
        case 3:
            bendReleased(view, Ă().ą(), false, x, y, false);
            break;
        case 4:
            bendReleased(view, Ă().ą(), true, x, y, false);
            break;
        case 5:
            edgeReleased(view, Ă().Ĕ(), false, x, y, false);
            break;
        case 6:
            edgeReleased(view, Ă().Ĕ(), true, x, y, false);
            break;
        case 7:
            labelReleased(view, (X) Ă().ę(), false, x, y, false);
            break;
        case 8:
            labelReleased(view, (X) Ă().Ē(), false, x, y, false);
            break;
        case 9:
            labelReleased(view, (X) Ă().ę(), true, x, y, false);
            break;
        case 10:
            labelReleased(view, (X) Ă().Ē(), true, x, y, false);
            break;
        case 13:
            portReleased(view, Ă().Ě(), false, x, y, false);
            break;
        case 14:
            portReleased(view, Ă().Ě(), true, x, y, false);
            break;
        default:
            break;
        }
    }

    /**
     * In insert mode with the modifier held, leaves only the first item of pendingHit selected. It
     * relies on beginPress having set pendingHit under the same two conditions.
     */
    private void clearPendingInsert() {
        if (isInsertMode() && isModifierDown()) {
            deselectOthers(pendingHit.ā());
        }
    }

    /**
     * Acts only when isAllowSnap is true; with toggle but no snap, it falls through to
     * onHandleChanged and then does nothing more. Mask -49 is ~0x30, so a label joins the
     * selection only when bends are shown or no selectable W, port, J or bend exists; labels of
     * either kind are ignored.
     */
    protected void labelReleased(final fA view, final X label,
            final boolean selected, final double x, final double y,
            final boolean toggle) {
        final boolean snap = isAllowSnap();
        if (toggle && snap) {
            clearPendingInsert();
            if (selected) {
                selectItem(view, label, false);
            } else if (isShowBends() || !hasFlaggedHit(view, -49)) {
                selectItem(view, label, true);
            }
            view.œ();
            return;
        }
        onHandleChanged(label);
        if (!selected && snap) {
            unselectAll(view);
            selectItem(view, label, true);
            view.œ();
        }
    }

    /**
     * Hook with an empty body, called by labelReleased before any non-toggle selection change.
     */
    protected void onHandleChanged(final X h) {
    }

    /**
     * Same dispatch as Ă, but passes toggle true to every hook.
     */
    public void Ĉ(final double x, final double y) {
        final fA view = ē();
        if (busy) {
            return;
        }
        switch (hitState) {
        case 0:
            paperReleased(view, x, y, true);
            break;
        case 1:
            nodeReleased(view, Ă().Ė(), false, x, y, true);
            break;
        case 2:
            nodeReleased(view, Ă().Ė(), true, x, y, true);
            break;
        case 3:
            bendReleased(view, Ă().ą(), false, x, y, true);
            break;
        case 4:
            bendReleased(view, Ă().ą(), true, x, y, true);
            break;
        case 5:
            edgeReleased(view, Ă().Ĕ(), false, x, y, true);
            break;
        case 6:
            edgeReleased(view, Ă().Ĕ(), true, x, y, true);
            break;
        case 7:
            labelReleased(view, (X) Ă().ę(), false, x, y, true);
            break;
        case 8:
            labelReleased(view, (X) Ă().Ē(), false, x, y, true);
            break;
        case 9:
            labelReleased(view, (X) Ă().ę(), true, x, y, true);
            break;
        case 10:
            labelReleased(view, (X) Ă().Ē(), true, x, y, true);
            break;
        case 13:
            portReleased(view, Ă().Ě(), false, x, y, true);
            break;
        case 14:
            portReleased(view, Ă().Ě(), true, x, y, true);
            break;
        default:
            break;
        }
    }

    /**
     * Unlike the label path, this has no snap gate and no clearPendingInsert. Mask -65 is ~0x40,
     * so a port joins the selection only when bends are shown or no selectable item of another
     * kind exists.
     */
    protected void portReleased(final fA view, final eA port,
            final boolean selected, final double x, final double y,
            final boolean toggle) {
        if (toggle) {
            if (selected) {
                selectItem(view, port, false);
            } else if (isShowBends() || !hasFlaggedHit(view, -65)) {
                selectItem(view, port, true);
            }
            view.œ(); 
            return;
        }
        if (!selected) {
            unselectAll(view);
            selectItem(view, port, true);
            view.œ();
        }
    }
    
    // true if any item of the kinds given by the mask is selected
    private boolean hasFlaggedHit(final fA view, final int flags) {
        final boolean nh = (flags & 1) == 1;
        final boolean nch = (flags & 0x10) == 0x10;
        final boolean ph = (flags & 0x40) == 0x40;
        final boolean eh = (flags & 2) == 2 || (flags & 4) == 4;
        final boolean ech = (flags & 0x20) == 0x20;
        final boolean bh = (flags & 8) == 8;
        if (nh || nch || ph) {
            final F e = view.Ď();
            while (e.ă()) {
                final W n = e.ĉ();
                if (nh && canSelect(view, n)) {
                    return true;
                }
                if (nch) {
                    final MA r = view.ğ(n);
                    if (r.labelCount() > 0) {
                        for (int i = 0, cnt = r.labelCount(); i < cnt; i++) {
                            if (canSelect(view, r.getLabel(i))) {
                                return true;
                            }
                        }
                    }
                }
                if (ph) {
                    final MA r = view.ğ(n);
                    if (r.portCount() > 0) {
                        for (Iterator it = r.ports(); it.hasNext();) {
                            if (canSelect(view, (eA) it.next())) {
                                return true;
                            }
                        }
                    }
                }
                e.Ă();
            }
        }
        
        if (eh || ech || bh) {
            final Y e = view.ą();
            while (e.ă()) {
                final J ec = e.ċ();
                if (eh && canSelect(view, ec)) {
                    return true;
                }
                if (ech) {
                    final y_2 r = view.ė(ec);
                    if (r.labelCount() > 0) {
                        for (int i = 0, cnt = r.labelCount(); i < cnt; i++) {
                            if (canSelect(view, r.getLabel(i))) {
                                return true;
                            }
                        }
                    }
                }
                if (bh) {
                    final y_2 r = view.ė(ec);
                    if (r.bendCount() > 0) {
                        for (KA bi = r.bends(); bi.ă(); bi.Ă()) {
                            if (canSelect(view, bi.Č())) {
                                return true;
                            }
                        }
                    }
                }
                e.Ă();
            }
        }
        return false;
    }

    /**
     * In editing mode, a release inside an owned node (away from its border band) only calls
     * placeNodeIfOwned and skips selection. Mask -10 excludes W and bends, so a toggle adds the
     * node when bends are shown or no selectable port, label or J exists.
     */
    protected void nodeReleased(final fA view, final W node,
            final boolean selected, final double x, final double y,
            final boolean toggle) {
        if (isEditing() && isNodeOwned(view, node)
                && !hitsNodeEdge(view, node, x, y, isSnapEnabled())) {
            placeNodeIfOwned(node);
            return;
        }
        
        clearPendingInsert();
        if (toggle) {
            if (selected) {
                selectItem(view, node, false);
            } else if (isShowBends() || !hasFlaggedHit(view, -10)) {
                selectItem(view, node, true);
            }
            view.œ();
            return;
        }
        placeNodeIfOwned(node);
        if (!selected) {
            unselectAll(view);
            selectItem(view, node, true);
            view.œ();
        }
    }

    // deselects all hits after the first one
    protected void deselectOthers(final I items) {
        if (items == null || !items.ă()) {
            return;
        }
        final fA v = ē();
        for (items.Ă(); items.ă(); items.Ă()) {
            selectItem(v, items.Ą(), false);
        }
        v.œ();
    }

    /**
     * Always false for nodes that isNodeOwned rejects. With label true, a hit on the node's first
     * label counts. Otherwise the point must lie within getHitRadius of a side. Example: x 100,
     * width 50, radius 10: x=105 gives 105<110, so true; x=125 at mid height gives false.
     */
    protected boolean hitsNodeEdge(final fA view, final W node,
            final double x, final double y, final boolean label) {
        if (isNodeOwned(view, node)) {
            final MA r = view.ğ(node);
            if (label) {
                for (I it = hitTestLabels(x, y).Ą(); it.ă(); it.Ă()) {
                    final ZB nl = (ZB) it.Ą();
                    if (nl.getNode() == node && r.getLabel(0) == nl) {
                        return true;
                    }
                }
            }
            final int du = getHitRadius();
            return x < r.getX() + du || x > r.getX() + r.getWidth() - du
                    || y < r.getY() + du
                    || y > r.getY() + r.getHeight() - du;
        }
        return false;
    }

    /**
     * False when A_2.Ą(view) yields null as well as when it rejects the node.
     */
    private boolean isNodeOwned(final fA view, final W node) {
        final A_2 a = A_2.Ą(view);
        return a != null && a.Ę(node);
    }

    /**
     * When toggling an unselected bend while bends are hidden and any J is selectable (mask 2),
     * toggles the bend's edge instead: it selects the edge if canSelect is false, otherwise
     * deselects it.
     */
    protected void bendReleased(final fA view, final PB bend,
            final boolean selected, final double x, final double y,
            final boolean toggle) {
        clearPendingInsert();
        if (toggle) {
            if (selected) {
                selectItem(view, bend, false);
            } else if (!isShowBends() && hasFlaggedHit(view, 2)) {
                selectItem(view, bend.getEdge(), !canSelect(view, bend.getEdge()));
            } else if (isShowBends() || !hasFlaggedHit(view, -10)) {
                selectItem(view, bend, true);
            }
            view.œ();
            return;
        }
        if (!selected) {
            unselectAll(view);
            selectItem(view, bend, true);
            view.œ();
        }
    }

    /**
     * Mask 9 covers W and bends. With bends hidden and one of those selectable, a toggle flips
     * this edge's bends as a group. Example: 3 bends, all 3 selectable, so all are deselected;
     * with 2 of 3, all 3 are selected. An edge without bends changes nothing. Mask -7 (~6)
     * excludes J.
     */
    protected void edgeReleased(final fA view, final J edge,
            final boolean selected, final double x, final double y,
            final boolean toggle) {
        clearPendingInsert();
        if (toggle) {
            if (selected) {
                selectItem(view, edge, false);
            } else if (!isShowBends() && hasFlaggedHit(view, 9)) {
                final y_2 r = view.ė(edge);
                if (r.bendCount() > 0) {
                    int selectedBends = 0;
                    for (KA bi = r.bends(); bi.ă(); bi.Ă()) {
                        if (canSelect(view, bi.Č())) {
                            selectedBends++;
                        }
                    }
                    // all bends selected: deselect them, otherwise select all
                    final boolean all = selectedBends == r.bendCount();
                    for (KA bi = r.bends(); bi.ă(); bi.Ă()) {
                        selectItem(view, bi.Č(), !all);
                    }
                }
            } else if (isShowBends() || !hasFlaggedHit(view, -7)) {
                selectItem(view, edge, true);
            }
            view.œ();
            return;
        }
        if (!selected) {
            unselectAll(view);
            selectItem(view, edge, true);
            view.œ();
        }
    }

    /**
     * A toggle release does nothing, and so does a plain release in insert mode with the modifier
     * held. Otherwise the first click on empty paper only clears a non-empty selection, and a
     * click with nothing selected creates a node when isHoverLabels is true, with Ć(true) and
     * Ć(false) around the creation.
     */
    protected void paperReleased(final fA view, final double x,
            final double y, final boolean toggle) {
        if (!toggle && (!isInsertMode() || !isModifierDown())) {
            if (!isSelectionEmpty(view)) {
                unselectAll(view);
                view.œ();
                return;
            }
            if (isHoverLabels()) {
                Ć(true);
                final W node = createNodeAt(view, x, y);
                if (node != null) {
                    view.œ();
                    onNodeCreated(node);
                }
                Ć(false);
            }
        }
    }

    /**
     * While Ē() is non-null, hitState -1 makes the following drag and release dispatches fall to
     * default.
     */
    public void mousePressed(final MouseEvent e) {
        if (Ē() != null) {
            hitState = -1;
        }
        super.mousePressed(e);
    }

    /**
     * firstDrag comes from busy before it is set, so it is true only on the first call after
     * beginPress. States 11 and 12 are handled here but have no release counterpart.
     */
    public void č(final double x, final double y) {
        final fA view = ē();
        Č(x, y);
        final boolean firstDrag = !busy;
        busy = true;
        switch (hitState) {
        case 0:
            paperDragged(view, x, y, firstDrag);
            break;
        case 1:
            nodeDragged(view, hitInfo.Ė(), false, x, y, firstDrag);
            break;
        case 2:
            nodeDragged(view, hitInfo.Ė(), true, x, y, firstDrag);
            break;
        case 3:
            bendDragged(view, hitInfo.ą(), false, x, y, firstDrag);
            break;
        case 4:
            bendDragged(view, hitInfo.ą(), true, x, y, firstDrag);
            break;
        case 5:
            edgeDragged(view, hitInfo.Ĕ(), false, x, y, firstDrag);
            break;
        case 6:
            edgeDragged(view, hitInfo.Ĕ(), true, x, y, firstDrag);
            break;
        case 7:
            nodeLabelDragged(view, hitInfo.ę(), false, x, y, firstDrag);
            break;
        case 8:
            edgeLabelDragged(view, hitInfo.Ē(), false, x, y, firstDrag);
            break;
        case 9:
            nodeLabelDragged(view, hitInfo.ę(), true, x, y, firstDrag);
            break;
        case 10:
            edgeLabelDragged(view, hitInfo.Ē(), true, x, y, firstDrag);
            break;
        case 11:
            hotSpotDragged(view, x, y, firstDrag);
            break;
        case 12:
            groupDragged(view, hitInfo.ė(), x, y, firstDrag);
            break;
        case 13:
            portDragged(view, hitInfo.Ě(), false, x, y, firstDrag);
            break;
        case 14:
            portDragged(view, hitInfo.Ě(), true, x, y, firstDrag);
            break;
        default:
            break;
        }
    }

    /**
     * A selected bend hands off to the node mode on the first drag only, and only when something
     * is selected and clickCreates is on. An unselected bend, on its first drag, first runs
     * beginAction and endEdit (bends shown) or clears the selection, then selects the bend and
     * hands off.
     */
    protected void bendDragged(final fA view, final PB bend,
            final boolean selected, final double x, final double y,
            final boolean firstDrag) {
        if (selected) {
            if (!firstDrag) {
                return;
            }
            final eB mode = getNodeMode();
            if (!isSelectionEmpty(view) && isClickCreates() && mode != null) {
                ā(mode, đ, ć);
            }
            return;
        }
        if (firstDrag) {
            if (isShowBends()) {
                beginAction(view);
                endEdit(view);
            } else {
                unselectAll(view);
            }
            selectItem(view, bend, true);
            final eB mode = getNodeMode();
            if (isClickCreates() && mode != null) {
                ā(mode, đ, ć);
            }
        }
    }

    /**
     * Edges routed orthogonally go to the hover mode on the first drag. Otherwise, with
     * orthogonalEdges on, the selection is cleared, a bend is inserted at the press point and
     * selected, onBendCreated runs, and the node mode takes over if clickCreates is on. Later
     * drags do nothing.
     */
    protected void edgeDragged(final fA view, final J e,
            final boolean selected, final double px, final double py,
            final boolean firstDrag) {
        if (firstDrag && e != null && useOrthogonalRouting(e) && isClickCreates()) {
            ā(getHoverMode(), đ, ć);
            return;
        }
        if (firstDrag && isOrthogonalEdges()) {
            unselectAll(view);
            view.œ();
            view.ā(new y.A.A_2(e).Ƈ());
            final PB bend = insertBendAt(view, e, pressX, pressY);
            if (bend != null) {
                selectItem(view, bend, true);
                onBendCreated(view, e, bend, pressX, pressY);
                if (isClickCreates()) {
                    ā(getNodeMode(), đ, ć);
                }
            }
        }
    }

    /**
     * Hands off on any drag call, not just the first, whenever an anchor mode exists.
     */
    protected void hotSpotDragged(final fA view, final double x,
            final double y, final boolean firstDrag) {
        final eB mode = getAnchorMode();
        if (mode != null) {
            ā(mode, đ, ć);
        }
    }

    /**
     * Gated by isAllowNodeMove rather than a label flag, and only on the first drag;
     * nodeLabelDragged follows the same rule.
     */
    protected void edgeLabelDragged(final fA view, final RA label,
            final boolean selected, final double x, final double y,
            final boolean firstDrag) {
        final eB mode = getLabelMode();
        if (firstDrag && isAllowNodeMove() && mode != null) {
            ā(mode, đ, ć);
        }
    }

    protected void nodeLabelDragged(final fA view, final ZB label,
            final boolean selected, final double x, final double y,
            final boolean firstDrag) {
        final eB mode = getLabelMode();
        if (firstDrag && isAllowNodeMove() && mode != null) {
            ā(mode, đ, ć);
        }
    }

    /**
     * For an unselected node the checks run in order: side mode when canDragHit is false (for
     * example, a drag starting inside an owned node), then bend mode when moveEdges is on (the
     * default), then, on the first drag only, node mode after selecting just this node.
     */
    protected void nodeDragged(final fA view, final W node, 
            final boolean selected, final double x, final double y,
            final boolean firstDrag) {
        if (selected) {
            if (!firstDrag) {
                return;
            }
            final eB mode = getNodeMode();
            if (!isSelectionEmpty(view) && isClickCreates() && mode != null) {
                ā(mode, đ, ć);
            }
            return;
        }

        final eB mode = getSideMode();
        if (!canDragHit(đ, ć) && mode != null) {
            ā(mode, đ, ć);
            return;
        }
        final eB mode2 = getBendMode();
        if (isMoveEdges() && mode2 != null) {
            ā(mode2, đ, ć);
            return;
        }
        if (!isMoveEdges() && firstDrag) {
            final eB mode3 = getNodeMode();
            if (isClickCreates() && mode3 != null) {
                unselectAll(view);
                selectItem(view, node, true);
                ā(mode3, đ, ć);
            }
        }
    }

    /**
     * Mirrors nodeDragged but uses the text mode where nodeDragged uses the node mode; canDragHit
     * tests the port's owner node, which beginPress stored in hitNode.
     */
    protected void portDragged(final fA view, final eA port,
            final boolean selected, final double x, final double y,
            final boolean firstDrag) {
        if (selected) {
            if (!firstDrag) {
                return;
            }
            final eB mode = getTextMode();
            if (mode != null) {
                ā(mode, đ, ć);
            }
            return;
        }
        final eB mode = getSideMode();
        if (!canDragHit(đ, ć) && mode != null) {
            ā(mode, đ, ć);
            return;
        }
        final eB mode2 = getBendMode();
        if (isMoveEdges() && mode2 != null) {
            ā(mode2, đ, ć);
            return;
        }
        if (!isMoveEdges() && firstDrag) {
            final eB mode3 = getTextMode();
            if (mode3 != null) {
                unselectAll(view);
                selectItem(view, port, true);
                ā(mode3, đ, ć);
            }
        }
    }

    /**
     * Every drag call on empty paper hands off to the side mode when it exists.
     */
    protected void paperDragged(final fA view, final double x, final double y,
            final boolean firstDrag) {
        final eB mode = getSideMode();
        if (mode != null) {
            ā(mode, đ, ć);
        }
    }

    /**
     * Hands off to the group mode only when isAllowCreate is true.
     */
    protected void groupDragged(final fA view, final k group,
            final double x, final double y, final boolean firstDrag) {
        final eB mode = getGroupMode();
        if (isAllowCreate() && mode != null) {
            ā(mode, đ, ć);
        }
    }

    /**
     * Each selectItem overload calls a different view method; the W overload goes through the
     * static helpers on Z instead.
     */
    protected void selectItem(final fA view, final eA sl,
            final boolean select) {
        view.ā(sl, select);
    }

    protected void selectItem(final fA view, final W node,
            final boolean select) {
        if (select) {
            Z.Ă(view, node);
        } else {
            Z.ā(view, node);
        }
    }

    protected void selectItem(final fA view, final X label,
            final boolean select) {
        view.ā(label, select);
    }

    protected void selectItem(final fA view, final J edge,
            final boolean select) {
        view.Ă(edge, select);
    }

    protected void selectItem(final fA view, final PB bend,
            final boolean select) {
        view.ā(bend, select);
    }

    /**
     * Checks W, J, PB, X and eA in that order, so an object of more than one of these types takes
     * the first matching overload; other types are ignored.
     */
    private void selectItem(final fA view, final Object item,
            final boolean b) {
        if (item instanceof W) {
            selectItem(view, (W) item, b);
        } else if (item instanceof J) {
            selectItem(view, (J) item, b);
        } else if (item instanceof PB) {
            selectItem(view, (PB) item, b);
        } else if (item instanceof X) {
            selectItem(view, (X) item, b);
        } else if (item instanceof eA) {
            selectItem(view, (eA) item, b);
        }
    }

    protected void beginAction(final fA view) {
        view.Ń();
    }

    protected void endEdit(final fA view) {
        view.Ŀ();
    }

    protected void unselectAll(final fA view) {
        view.ł();
    }

    protected boolean isSelectionEmpty(final fA view) {
        return view.Ņ();
    }

    protected boolean canSelect(final fA view, final PB bend) {
        return view.ā(bend);
    }

    protected boolean canSelect(final fA view, final J edge) {
        return view.ę(edge);
    }

    protected boolean canSelect(final fA view, final X label) {
        return view.ā(label);
    }

    protected boolean canSelect(final fA view, final W node) {
        return view.Ġ(node);
    }

    protected boolean canSelect(final fA view, final eA port) {
        return view.ā(port);
    }

    /**
     * Same type order as the selectItem dispatcher; unknown types count as not selectable.
     */
    private boolean canSelect(final fA view, final Object item) {
        if (item instanceof W) {
            return canSelect(view, (W) item);
        }
        if (item instanceof J) {
            return canSelect(view, (J) item);
        }
        if (item instanceof PB) {
            return canSelect(view, (PB) item);
        }
        if (item instanceof X) {
            return canSelect(view, (X) item);
        }
        if (item instanceof eA) {
            return canSelect(view, (eA) item);
        }
        return false;
    }

    /**
     * Uses the found map unless it is this instance's own filter; this also stops the filter,
     * which calls back here, from recursing. Example: only the own filter is installed, so the
     * result is defaultRouting, false by default.
     */
    protected boolean useOrthogonalRouting(final J e) {
        final M rf = findRoutingMap(ē());
        return rf != null && rf != routingFilter ? rf
                .Ă(e) : defaultRouting;
    }

    /**
     * Tries the view first, then view.Ŋ().ą() when that exists and is a different view. It is
     * static so that ş can use it.
     */
    private static M findRoutingMap(final fA view) {
        M rf = view.Ă(ORTHOGONAL_ROUTING_KEY);
        if (rf == null && view.Ŋ() != null
                && view.Ŋ().ą() != view) {
            rf = view.Ŋ().ą().Ă(ORTHOGONAL_ROUTING_KEY);
        }
        return rf;
    }

    protected PB insertBendAt(final fA view,
            final J e, final double x, final double y) {
        return view.ė(e).insertBend(x, y);
    }

    protected W createNodeAt(
            final fA view, final double x, final double y) {
        return createNodeAt(view, x, y, null);
    }
    
    /**
     * When around is given and A_2.Ą(view) is non-null, auto-bounds on around are turned off while
     * a.ā(n, around) runs. The finally block turns them back on even if that call throws, and only
     * if they were on before. view.œ() runs at the end in every case.
     */
    protected W createNodeAt(
            final fA view, final double x, final double y,
            final W around) {
        final W n = view.ā(Ă(x), ā(y));
        applyAutoLabel(view, n);
        if (around != null) {
            final A_2 a = A_2.Ą(view);
            if (a != null) {
                final B_2 b = view.ğ(around).getAutoBoundsFeature();
                final boolean ab = b != null && b.isAutoBoundsEnabled();
                if (ab) {
                    view.ā(new V(around).Ɗ());
                    b.setAutoBoundsEnabled(false);
                }
                try {                
                    a.ā(n, around);
                } finally {
                    if (ab) {
                        b.setAutoBoundsEnabled(true);
                    }
                }
            }
        }
        view.œ();
        return n;
    }

    /**
     * Acts only when labels are allowed, the node has at least one label and its text equals "".
     * The text is then replaced with view.Ć() written in decimal.
     */
    protected void applyAutoLabel(final fA view,
            final W n) {
        if (isAllowLabels()) {
            if (view.ğ(n).labelCount() > 0) {
                if ("".equals(view.Ğ(n))) {
                    view.ā(n, Integer
                            .toString(view.Ć()));
                }
            }
        }
    }

    /**
     * Three branches: under snapping, only resets dragActive. If node moves are allowed and no
     * active mode is set, hands off to the port mode with đ alone. Otherwise hands off to the
     * active mode.
     */
    public void Ć(final double x, final double y) {
        if (isSnapping()) {
            dragActive = false;
        } else if (isAllowMoveNodes()) {
            final eB mode = getPortMode();
            if (mode != null) {
                ā(mode, đ, null);
            }
        } else {
            final eB mode = getActiveMode();
            if (mode != null) {
                ā(mode, đ, null);
            }
        }
    }

    /**
     * Acts only under snapping; it sets dragActive so the next ď call knows a hand-off already
     * happened.
     */
    public void ć(final double x, final double y) {
        if (isSnapping()) {
            final eB mode = getPortMode();
            if (mode != null) {
                dragActive = true;
                ā(mode, đ, ć);
            }
        }
    }

    /**
     * Under snapping, if ć already handed off, only clears the flag; otherwise hands off to the
     * active mode, passing Ć as the fourth argument.
     */
    public void ď(final double x, final double y) {
        if (isSnapping()) {
            if (dragActive) {
                dragActive = false;
            } else {
                final eB mode = getActiveMode();
                if (mode != null) {
                    ā(mode, đ, null, Ć);
                }
            }
        }
    }

    /**
     * A handle found by the tooltip mode wins: the canvas switches to that mode, which receives Đ.
     * Otherwise tooltips are updated without returning, and the cursor is picked by the first
     * match: hot spot, selectable W under clickCreates, J under orthogonalEdges, k with a cB group
     * mode, else the default cursor.
     */
    public void Ą(final double px, final double py) {
        final fA view = ē();
        final JC info = Č(px, py);
        final vB mode = getTooltipMode();
        if (isAllowRoute() && mode != null) {
            final x handle = mode.ā(Ď, px, py, info);
            if (handle != null) {
                mode.Ă(handle);
                Ď.setToolTipText(null);
                Ď.ā(getCursor());
                ā(mode, null, null, null);
                mode.mouseMoved(Đ);
                return;
            }
        }
        if (isEdgeTips() || isNodeTips()) {
            String tt = null;
            if (info.Ė() != null) {
                if (isNodeTips()) {
                    tt = getNodeLabelText(info.Ė());
                }
            } else if (info.Ĕ() != null && isEdgeTips()) {
                tt = getEdgeLabelText(info.Ĕ());
            }

            // Label text of length 0 is treated like no text, so the canvas tooltip is set to
            // null.
            if (tt != null && tt.length() < 1) {
                tt = null;
            }
            Ď.setToolTipText(tt);
        }

        if (isAllowEdgeMove()) {
            // Any value other than 8, the "none" result of hotSpotAt, is turned into a cursor by
            // VA.ă.
            final byte spot = hotSpotAt(Ď, view, px, py);
            if (spot != 8) {
                Ď.ā(VA.ă(spot));
                return;
            }
        }
        if (isClickCreates()) {
            final W node = info.Ė();
            if (node != null && canSelect(view, node)) {
                Ď.ā(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                return;
            }
        }
        if (isOrthogonalEdges() && info.Ĕ() != null) {
            Ď.ā(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            return;
        }
        if (isAllowCreate() && info.ė() != null
                && getGroupMode() instanceof cB) {
            Ď.ā(((cB) getGroupMode()).ƨ());
            return;
        }
        Ď.ā(getCursor());
    }

    // hot spot of a selected node at the given position, 8 if none
    private byte hotSpotAt(final U canvas, final fA view,
            final double x, final double y) {
        for (F it = view.Ď(); it.ă(); it.Ă()) {
            final W node = it.ĉ();
            if (canSelect(view, node)) {
                final byte hit = view.ğ(node).hotSpotHit(x, y);
                if (hit != 8) {
                    return hit;
                }
            }
        }
        return 8;
    }

    /**
     * Acts only with autoTransition on, a root mode set and mode.ď() false. With the default
     * isDoubleClick, a click count of exactly 2 on a W then goes to handleNodeEvent.
     */
    public void ċ(final double x, final double y) {
        final eB mode = getRootMode();
        if (isAutoTransition() && mode != null && !mode.ď()) {
            final W node = Č(x, y).Ė();
            if (node != null && isDoubleClick(node, đ, Ć, ě)) {
                handleNodeEvent(node, ě);
            }
        }
    }

    /**
     * Resetting to -1 makes a release that arrives without a press on this canvas match no case.
     */
    public void mouseEntered(final MouseEvent e) {
        hitState = -1;
        super.mouseEntered(e);
    }

    /**
     * Returns false when h is null, routing is disallowed or the tooltip mode is missing. The
     * canvas switches to the tooltip mode only when mode.Ă(h) returns true.
     */
    public boolean removeHandle(final x h) {
        final vB mode = getTooltipMode();
        if (h != null && isAllowRoute() && mode != null) {
            final boolean result = mode.Ă(h);
            if (result) {
                ā(mode, null, null);
            }
            return result;
        }
        return false;
    }

    /**
     * In insert mode with the modifier held, a new hit set replaces pendingHit; the same set
     * advances one step via pendingHit.ā, so repeated presses cycle through stacked items. A hot
     * spot on a selectable node is checked before the hit is classified, so it wins over any item
     * under the pointer.
     */
    private void beginPress(final double x, final double y) { 
        if (isInsertMode() && isModifierDown()) {
            final JC last = hitTestForMode(x, y);
            if (isNewHit(last)) {
                pendingHit = last;
            } else {
                pendingHit = pendingHit.ā(ē(), x, y);
            }
            ā(pendingHit);
            hitInfo = pendingHit;
        } else {
            hitInfo = Č(x, y);
        }
        
        // Clearing busy here is what makes the next č call count as the first drag.
        busy = false;
        pressX = x;
        pressY = y;
        final fA view = ē();

        if (isAllowEdgeMove() && hotSpotAt(Ď, view, x, y) != 8) {
            hitState = 11;
            return;
        }
        
        // When hitInfo.ĕ() is false, the press counts as empty paper, state 0.
        if (hitInfo.ĕ()) {
            final Object hit = hitInfo.Đ();

            if (hit instanceof k) {
                hitState = 12;
            } else if (hit instanceof W) {
                hitNode = (W) hit;
                hitState = canSelect(view, hitNode) ? 2 : 1;

            } else if (hit instanceof eA) {
                // Storing the owner node lets canDragHit and the side-mode check work for port
                // drags.
                hitNode = ((eA) hit).getRealizer().getNode();
                hitState = canSelect(view, (eA) hit) ? 14 : 13;

            } else if (hit instanceof PB) {
                hitState = canSelect(view, (PB) hit) ? 4 : 3;

            } else if (hit instanceof J) {
                hitState = canSelect(view, (J) hit) ? 6 : 5;

            } else if (hit instanceof ZB) {
                hitState = canSelect(view, (ZB) hit) ? 9 : 7;

            } else if (hit instanceof RA) {
                hitState = canSelect(view, (RA) hit) ? 10 : 8;

            } else {
                hitState = 0;
            }
        } else {
            hitState = 0;
        }
    }

    /**
     * A hit counts as new when there is no pending hit or last.ā(pendingHit) is false. For the
     * same set, it is new when Z.ā fails for the current item Đ(), or holds for an item reached
     * after the first ni.Ă() call. A set for which pendingHit.ĕ() is false is never new.
     */
    private boolean isNewHit(final JC last) {
        if (pendingHit != null && last.ā(pendingHit)) {
            if (pendingHit.ĕ()) {
                if (!Z.ā(ē(), pendingHit.Đ())) {
                    return true;
                }
                final I ni = pendingHit.ā();
                ni.Ă();
                while (ni.ă()) {
                    final Object o = ni.Ą();
                    if (Z.ā(ē(), o)) {
                        return true;
                    }
                    ni.Ă();
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * False when đ is null; otherwise true if any sensitivity bit is set in the modifiers.
     * Example: sensitivity 2 with modifiers 3 gives 3&2=2, so true; modifiers 1 gives 0, so false.
     */
    protected boolean isModifierDown() {
        return đ != null
                && (đ.getModifiers() & getSensitivity()) != 0;
    }

    /**
     * With bends hidden, ā(đ) true and some kinds selectable, the hit test is limited to those
     * kinds. Otherwise all types (-1) are tested, and without snap 0x30 is cleared: -1 ^ 0x30 =
     * -49, which drops both label bits.
     */
    protected JC hitTestForMode(final double x, final double y) {
        final int flags = computeHitFlags(ē());
        int types = -1;

        if (!isShowBends() && ā(đ) && flags != 0) {
            types = flags;
            return resolveHit(Ď.ĕ(x, y, types, false), x, y);
        }
        if (!isAllowSnap()) {
            types ^= 0x30;
        }
        return resolveHit(Ď.ĕ(x, y, types, false), x, y);
    }

    /**
     * Groups kinds so each group is either entirely in or out: 9 for W plus bends, 2 for J, 0x30
     * for both label bits, 0x40 for ports. Example: only an edge label is selectable, so the
     * result is 0x30.
     */
    private int computeHitFlags(final fA view) {
        int flags = 0;
        if (hasFlaggedHit(view, 9)) {
            flags |= 9;
        }
        if (hasFlaggedHit(view, 2)) {
            flags |= 2;
        }
        if (hasFlaggedHit(view, 0x30)) {
            flags |= 0x30;
        }
        if (hasFlaggedHit(view, 0x40)) {
            flags |= 0x40;
        }
        return flags;
    }

    /**
     * Returns the hit unchanged when hit.č() is false or at least two of its items are selectable.
     * With exactly one selectable item, advances with hit.ā until that item is current, then
     * advances once more, so the item after it becomes current.
     */
    private JC resolveHit(JC hit, final double x,
            final double y) {
        if (!hit.č()) {
            return hit;
        }
        final fA view = ē();
        final Set selectable = new HashSet();
        for (I it = hit.ā(); it.ă(); it.Ă()) {
            final Object o = it.Ą();
            if (canSelect(ē(), o)) {
                selectable.add(o);
                if (selectable.size() > 1) {
                    return hit;
                }
            }
        }
        if (selectable.size() == 1) {
            final Object item = selectable.iterator().next();
            while (hit.Đ() != item) {
                hit = hit.ā(view, x, y);
            }
            hit = hit.ā(view, x, y);
        }
        return hit;
    }

    /**
     * Text of the first label, or null when there are no labels; Ą uses it as the tooltip text.
     */
    protected String getNodeLabelText(final W n) {
        final MA r = ē().ğ(n);
        if (r.labelCount() > 0) {
            return r.getLabel(0).getText();
        }
        return null;
    }

    protected String getEdgeLabelText(final J e) {
        final y_2 r = ē().ė(e);
        if (r.labelCount() > 0) {
            return r.getLabel(0).getText();
        }
        return null;
    }

    /**
     * Empty hook, called only when a node was actually created.
     */
    protected void onNodeCreated(final W n) {
    }

    protected void onBendCreated(final fA view,
            final J e, final PB b, final double x,
            final double y) {
    }

    protected void placeNodeIfOwned(final W node) {
        final fA view = ē();
        if (isNodeOwned(view, node)) {
            placeNode(node);
        }
    }
    
    /**
     * Acts only with hoverLabels and editing on and the node not selectable. The point comes from
     * Ć, else ě, else the node's center. Away from the border band, it creates a node inside this
     * one when nothing is selected, otherwise clears the selection; on the band it does nothing.
     */
    protected void placeNode(final W node) {
        if (isHoverLabels() && isEditing()) {
            final fA view = ē();
            if (!canSelect(view, node)) {
                double x;
                double y;
                if (Ć != null) {
                    x = ā(Ć.getX());
                    y = Ă(Ć.getY());
                } else if (ě != null) {
                    x = ā(ě.getX());
                    y = Ă(ě.getY());
                } else {
                    final MA r = view.ğ(node);
                    x = r.getCenterX();
                    y = r.getCenterY();
                }
                if (!hitsNodeEdge(view, node, x, y, isSnapEnabled())) {
                    if (isSelectionEmpty(view)) {
                        Ć(true);
                        final W n = createNodeAt(view, x, y, node);
                        if (n != null) {
                            view.œ();
                            onNodeCreated(n);
                        }
                        Ć(false);
                        return;
                    }
                    unselectAll(view);
                    view.œ();
                }
            }
        }
    }

    public eB getPortMode() {
        return portMode;
    }

    public eB getLabelMode() {
        return labelMode;
    }

    public void setPortMode(final eB portMode) {
        this.portMode = portMode;
    }

    public void setLabelMode(final eB labelMode) {
        this.labelMode = labelMode;
    }

    public eB getGroupMode() {
        return groupMode;
    }

    public void setGroupMode(final eB groupMode) {
        this.groupMode = groupMode;
    }

    public eB getAnchorMode() {
        return anchorMode;
    }

    public void setAnchorMode(final eB anchorMode) {
        this.anchorMode = anchorMode;
    }

    public eB getTextMode() {
        return textMode;
    }

    public void setTextMode(final eB textMode) {
        this.textMode = textMode;
    }

    /**
     * False when there is no hitNode or cue is null, and false when hitNode is selectable. An
     * owned node is draggable only on its border band, using isAllowLabelMove for the label test
     * where nodeReleased uses isSnapEnabled; any other node returns true.
     */
    protected boolean canDragHit(final MouseEvent cue, final MouseEvent mre) {
        if (hitNode != null && cue != null) {
            final fA view = ē();
            if (canSelect(view, hitNode)) {
                return false;
            } else if (isNodeOwned(view, hitNode)) {
                return hitsNodeEdge(view, hitNode, ā(cue.getX()),
                        Ă(cue.getY()), isAllowLabelMove());
            }
            return true;
        }
        return false;
    }

    /**
     * The default looks only at mre's click count, so a triple click (count 3) does not qualify;
     * subclasses can use the other events.
     */
    protected boolean isDoubleClick(final W hitNode, final MouseEvent mce,
            final MouseEvent cue, final MouseEvent mre) {
        return mre.getClickCount() == 2;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void setCursor(final Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * A root mode of type LA is entered only if aam.ć(node) is true; if aam.Ă(node, evt) then
     * returns false, aam.ċ() runs and false is returned. A root mode of any other type is entered
     * unconditionally and the method returns true.
     */
    protected boolean handleNodeEvent(final W node,
            final EventObject evt) {
        final eB mode = getRootMode();
        if (isAutoTransition() && mode != null) {
            if (mode instanceof LA) {
                final LA aam = (LA) mode;
                if (aam.ć(node)) {
                    ā(aam, null, null);
                    if (!aam.Ă(node, evt)) {
                        aam.ċ();
                        return false;
                    }
                    return true;
                }
                return false;
            }
            ā(mode, null, null);
            return true;
        }
        return false;
    }

    public eB getHoverMode() {
        if (hoverMode == null) {
            hoverMode = createHoverMode();
        }
        return hoverMode;
    }

    public void setHoverMode(final eB hoverMode) {
        this.hoverMode = hoverMode;
    }
    
    protected eB createHoverMode() {
        return new uB();
    }

    /**
     * Type mask 16 (0x10) is the same bit that hasFlaggedHit uses for labels of W realizers.
     */
    protected JC hitTestLabels(final double x, final double y) {
        return Ď.ĕ(x, y, 16, false);
    }

    public void setHitRadius(final int hitRadius) {
        this.hitRadius = hitRadius;
    }

    public int getHitRadius() {
        return hitRadius;
    }

    public boolean isAllowLabelMove() {
        return allowLabelMove;
    }

    public void setAllowLabelMove(final boolean allowLabelMove) {
        this.allowLabelMove = allowLabelMove;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(final boolean editing) {
        this.editing = editing;
    }

    public boolean isSnapEnabled() {
        return snapEnabled;
    }

    public void setSnapEnabled(final boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
    }

    /**
     * True only when a routing map is found and it answers true for e; unlike
     * useOrthogonalRouting, there is no fallback to defaultRouting.
     */
    static boolean ş(final J e, final fA view) {
        final M gf = findRoutingMap(view);
        return gf != null && gf.Ă(e);
    }
}
