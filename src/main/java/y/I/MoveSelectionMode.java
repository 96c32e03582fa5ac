/*
 * Moves the selected nodes and bends of a graph view while the mouse is dragged. startMove
 * collects what may move and decides which edges move with it. It inserts extra bends on straight
 * edges and on end segments, builds one handle per affected bend with its allowed directions, and
 * records each node's start bounds. dragTo offsets every node from those saved bounds by the total
 * mouse delta and passes the same delta to each handle. finishMove, or ā when Ą() holds, runs
 * onMoveDone to reassign groups through the auto-bounds provider, restores the cursor and clears
 * all per-drag fields.
 */
package y.I;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Drag state lives in instance fields between startMove and finishMove or ā, so one instance
 * handles one drag at a time.
 */
public class MoveSelectionMode extends eB {
	/**
	 * Press position after passing through Ă and ā; every node offset in moveNodes is measured
	 * from here, not from the previous event.
	 */
	private double originX;
	private double originY;
	/**
	 * Last applied mouse position; dragTo uses it only to compute the incremental delta for
	 * onMoved and to skip events that did not move.
	 */
	private double lastX;
	private double lastY;

	/**
	 * Set by startMove so dragTo can drop the first drag event when a single item was already
	 * placed at the start.
	 */
	private boolean firstMove;
	/**
	 * Nodes moved in the current drag; null outside a drag, which makes moveNodes a no-op.
	 */
	private y.A.V selectedNodes;
	/**
	 * Handles built in startMove; each receives the total offset from the press point on every
	 * drag step.
	 */
	private java.util.List handles;

	private Cursor previousCursor;
	/**
	 * Counts graph.Ğ calls made in startMove; resetBrackets expects exactly 1 and calls graph.č
	 * once per count.
	 */
	private int bracketDepth;

	/**
	 * Edges that got a flagged bend or newly inserted bends during startMove; finishMove
	 * post-processes those still in movingEdges.
	 */
	private y.A.A_2 bendEdges;

	private K handleManager;
	private boolean snapping;


	/**
	 * MODE_DEFAULT lets updateAutoBounds recompute group insets; MODE_NONE makes onMoveDone grow
	 * the drop group to cover its pre-move bounds.
	 */
	private byte mode = MODE_DEFAULT;

	public static final byte MODE_NONE = 0;

	public static final byte MODE_DEFAULT = 1;
	private boolean autoRouting = true;
	private boolean paintPreview;
	private boolean previewAdded;
	/**
	 * Paints the node found by ĥ at the last mouse position; it is registered with the view only
	 * while updatePreview decides to show it.
	 */
	private PA previewPainter = new PA() {
		public void ā(Graphics2D g) {
			y.A.W node = getHoveredNode();
			if (node != null) {
				MoveSelectionMode.this.paintRealizer(g, MoveSelectionMode.this.ē().ğ(node));
			}
		}

		public Rectangle getBounds() {
			y.A.W node = getHoveredNode();
			if (node != null) {
				return MoveSelectionMode.this.getPreviewBounds(MoveSelectionMode.this.ē().ğ(node)).getBounds();
			}
			// A width and height of -1 gives an empty rectangle, so nothing is repainted when no
			// node is under the mouse.
			return new Rectangle(0, 0, -1, -1);
		}

		private y.A.W getHoveredNode() {
			Object hit = MoveSelectionMode.this.ĥ(MoveSelectionMode.this.lastX, MoveSelectionMode.this.lastY);
			if ((hit instanceof y.A.W)) {
				return (y.A.W) hit;
			}
			return null;
		}
	};

	/**
	 * Group nodes filled by collectWithPredicates; null when the graph has no auto-bounds
	 * provider.
	 */
	private y.A.V autoBoundsNodes;
	/**
	 * Nodes from getMovableNodes, kept so onMoveDone can reassign those still in the graph.
	 */
	private y.A.V movableNodes;
	private boolean routingActive;
	private boolean routingDuringDrag;
	/**
	 * Bounding box of every group node at drag start, keyed by node; read by updateAutoBounds and
	 * the MODE_NONE branch of onMoveDone.
	 */
	private Map originalBounds;
	/**
	 * Start rectangles indexed by node.index(), sized to the graph's Ĝ() when the drag begins.
	 */
	private Rectangle2D.Double[] nodeBounds;
	private boolean keepSelection;
	/**
	 * Nodes whose auto-bounds feature this class switched off, so only these are switched back on
	 * later.
	 */
	private y.A.V autoBoundsDisabled;
	private Set movingEdges = Collections.EMPTY_SET;
	/**
	 * The value 2 matches InputEvent.CTRL_MASK, so by default holding Control turns snapping off
	 * in dragTo and finishMove.
	 */
	private int modifierMask = 2;
	boolean routingAtRelease;

	public boolean isKeepSelection() {
		return this.keepSelection;
	}

	public void setKeepSelection(boolean keepSelection) {
		this.keepSelection = keepSelection;
	}

	/**
	 * When the mode is deactivated, the handle manager gets Č before the superclass changes state;
	 * in both cases the manager is then given the current view.
	 */
	public void ą(boolean active) {
		if (!active) {
			getHandleManager().Č();
		}
		super.ą(active);
		getHandleManager().ā(this.Ď);
	}

	public int getModifierMask() {
		return this.modifierMask;
	}

	public void setModifierMask(int modifierMask) {
		this.modifierMask = modifierMask;
	}

	protected boolean hasModifier(MouseEvent event) {
		return (event.getModifiers() & getModifierMask()) != 0;
	}

	/**
	 * Created lazily with the current view, so a manager made before a view is set holds whatever
	 * Ď was at that time.
	 */
	public K getHandleManager() {
		if (this.handleManager == null) {
			this.handleManager = createHandleManager();
		}
		return this.handleManager;
	}

	/**
	 * The replaced manager gets Č first, so it does not keep state from this mode.
	 */
	public void setHandleManager(K handleManager) {
		if (this.handleManager != null) {
			this.handleManager.Č();
		}
		this.handleManager = handleManager;
	}

	protected K createHandleManager() {
		return new K(this.Ď);
	}

	public boolean isSnapping() {
		return this.snapping;
	}

	public void setSnapping(boolean snapping) {
		this.snapping = snapping;
	}

	public MoveSelectionMode(H view) {
		super(view);
	}

	public MoveSelectionMode() {
	}

	/**
	 * Routing is on only when both an auto-bounds provider exists and autoRouting is set;
	 * otherwise this behaves like beginMove.
	 */
	public void beginRoutedMove(double mouseX, double mouseY) {
		this.routingActive = ((getAutoBoundsProvider() != null) && (isAutoRouting()));
		startMove(mouseX, mouseY, this.routingActive);
	}

	public void beginMove(double mouseX, double mouseY) {
		this.routingActive = false;
		startMove(mouseX, mouseY, false);
	}

	/**
	 * routingDuringDrag is true only for the duration of finishMove, which is what makes
	 * onMoveDone reassign groups on a routed release.
	 */
	public void endRoutedMove(double mouseX, double mouseY) {
		this.routingDuringDrag = (this.routingAtRelease = isAutoRouting());
		finishMove(mouseX, mouseY);
		this.routingDuringDrag = false;
	}

	/**
	 * Auto bounds are restored at release only if they were disabled at the start, that is, when
	 * routingActive was set.
	 */
	public void endMove(double mouseX, double mouseY) {
		this.routingAtRelease = this.routingActive;
		finishMove(mouseX, mouseY);
	}

	/**
	 * Completes a drag: snaps or adjusts the final point, post-processes bends, optionally gathers
	 * edges of moved nodes, reports the total delta through onMoveDone, then clears every per-drag
	 * field.
	 */
	private void finishMove(double mouseX, double mouseY) {
		boolean flag = MA.ŉ;

		// With snapping on and the modifier not held in event Ć, the handle manager picks the
		// point; otherwise its ĉ is called and the point passes through Ă and ā.
		if ((isSnapping()) && (!hasModifier(Ć))) {
			y.J.N snapped = getHandleManager().ă(new y.J.N(mouseX, mouseY));
			mouseX = snapped.ā;
			mouseY = snapped.Ą;
			if (flag) {
				getHandleManager().ĉ();
				mouseX = Ă(mouseX);
				mouseY = ā(mouseY);
			}
		} else {
			getHandleManager().ĉ();
			mouseX = Ă(mouseX);
			mouseY = ā(mouseY);
		}

		fA graph = ē();
		this.Ď.Ś();
		// Undoes the Ĉ(3) set at the end of startMove.
		this.Ď.Ĉ(0);

		boolean keep;
		// Each edge in bendEdges that is still moving is passed to uB.ą; the list is then dropped
		// so a later drag starts empty.
		bendCleanup: {
			if (this.bendEdges != null) {
				y.A.P cursor = this.bendEdges.Ƃ();
				while (cursor != null) {
					y.A.J edge = (y.A.J) cursor.ā();
					y_2 edgeRealizer = graph.ė(edge);
					keep = this.movingEdges.contains(edge);
					if (flag) {
						break bendCleanup;
					}
					if (keep) {
						uB.ą(edgeRealizer);
					}
					cursor = cursor.ă();
					if (flag) {
						break;
					}
				}
				this.bendEdges = null;
			}
			keep = this.keepSelection;
		}

		// With keepSelection set, every edge touching a moved node, plus the edge of every bend
		// handle, is passed to uB.ş; the node edges also go through graph.ā first.
		if (keep) {
			Set edgeSet = new HashSet();
			selectEdges: {
				if (this.selectedNodes != null) {
					y.A.F nodes = this.selectedNodes.Ɗ();
					for (;;) {
						if (!nodes.ă()) {
							break;
						}
						edgeSet.addAll(new y.A.A_2(nodes.ĉ().edges()));
						nodes.Ă();
						if (flag) {
							break selectEdges;
						}
					}
				}
				graph.ā(new y.A.A_2(edgeSet.iterator()).Ƈ());
			}
			Iterator iterator;
			K.B_2 handle;
			if (this.handles != null) {
				iterator = this.handles.iterator();
				for (;;) {
					if (!iterator.hasNext()) {
						break;
					}
					handle = (K.B_2) iterator.next();
					if (flag) {
						return;
					}
					if (!(handle instanceof K.I)) {
						continue;
					}
					edgeSet.add(((K.I) handle).ć().getEdge());
				}
			}
			uB.ş(graph, edgeSet);
		}
		removePreview();
		getHandleManager().Č();
		// Both the total delta from the press point and the final point are passed, so overrides
		// do not need the intermediate events.
		onMoveDone(mouseX - this.originX, mouseY - this.originY, mouseX, mouseY);

		this.Ď.ā(this.previousCursor);
		this.previousCursor = null;
		graph.œ();
		// ċ runs resetBrackets, closing the graph.Ğ opened in startMove; it has to come after the
		// graph work above.
		Ć(false);
		ċ();
		this.selectedNodes = null;
		this.movingEdges = Collections.EMPTY_SET;
		this.handles = null;
		this.nodeBounds = null;
	}

	/**
	 * Closes every open bracket on the graph. A depth other than 1 is logged but still unwound to
	 * zero. When there is no view or graph it returns and leaves the count unchanged.
	 */
	private void resetBrackets() {
		boolean flag = MA.ŉ;

		fA graph;
		if ((this.Ď == null) || ((graph = this.Ď.ă()) == null)) {
			return;
		}
		if (this.bracketDepth != 1) {
			y.D.Q.ā((Object) ("Unexpected BracketCounter in MoveSelectionMode : " + this.bracketDepth));
		}
		while (this.bracketDepth > 0) {
			this.bracketDepth -= 1;
			graph.č();
			if (flag) {
				break;
			}
		}
	}

	public void ċ() {
		resetBrackets();
		super.ċ();
	}

	/**
	 * Applies one drag step. The point is snapped or adjusted as in finishMove, then all nodes and
	 * handles are placed relative to the press point.
	 */
	public void dragTo(double mouseX, double mouseY) {
		boolean flag = MA.ŉ;

		if ((isSnapping()) && (!hasModifier(ć))) {
			y.J.N snapped = getHandleManager().ă(new y.J.N(mouseX, mouseY));
			mouseX = snapped.ā;
			mouseY = snapped.Ą;
			if (flag) {
				mouseX = Ă(mouseX);
				mouseY = ā(mouseY);
				getHandleManager().ĉ();
			}
		} else {
			mouseX = Ă(mouseX);
			mouseY = ā(mouseY);
			getHandleManager().ĉ();
		}

		// With one item whose start position was already adjusted in startMove, the first event
		// only records the point and repaints, so the item does not jump.
		if ((this.firstMove) && (isMovingSingle()) && (ą())) {
			this.firstMove = false;
			this.lastX = mouseX;
			this.lastY = mouseY;
			if (!flag) {
				this.Ď.Ą();
				return;
			}
		}

		// Example: origin (100,50), last (120,60), mouse (130,70) places each node at its saved
		// x+30, y+20, while onMoved receives (10,10).
		double dx = mouseX - this.lastX;
		double dy = mouseY - this.lastY;

		if ((dx != 0.0D) || (dy != 0.0D)) {
			this.lastX = mouseX;
			this.lastY = mouseY;
			moveNodes(mouseX - this.originX, mouseY - this.originY);
			onMoved(dx, dy, mouseX, mouseY);
		}
		this.Ď.Ą();
	}

	/**
	 * Sets each node's location to its saved top-left plus the total offset, so errors do not
	 * build up across events. Nodes without a saved rectangle are skipped by the catch blocks.
	 * Each handle then gets the same offset.
	 */
	private void moveNodes(double dx, double dy) {
		boolean flag = MA.ŉ;

		if (this.selectedNodes == null) {
			return;
		}

		fA graph = ē();
		y.A.P cursor = this.selectedNodes.Ƃ();
		while (cursor != null) {
			y.A.W node = (y.A.W) cursor.ā();
			try {
				Rectangle2D.Double bounds = this.nodeBounds[node.index()];
				graph.ğ(node).setLocation(bounds.x + dx, bounds.y + dy);
			} catch (ArrayIndexOutOfBoundsException e) {
			} catch (NullPointerException e) {
			}
			cursor = cursor.ă();
			if (flag) {
				break;
			}
		}
		for (int i = 0; i < this.handles.size(); i++) {
			try {
				((K.B_2) this.handles.get(i)).ā(dx, dy);
				if (flag) {
					return;
				}
			} catch (NullPointerException e) {
			}
			if (flag) {
				break;
			}
		}
		updatePreview();
	}

	// notifies about moving edges at the node: outgoing with true, incoming with false
	private void updateEdges(MA nodeRealizer) {
		boolean flag = MA.ŉ;

		y.A.W node = nodeRealizer.getNode();
		fA graph = ē();
		y.A.J edge = node.firstOutEdge();
		boolean moving = false;
		boolean pending = false;
		while (edge != null) {
			moving = this.movingEdges.contains(edge);
			if (flag) {
				pending = true;
				break;
			}
			if (moving) {
				dA.ā(this.Ď, graph.ė(edge), true);
			}
			edge = edge.nextOutEdge();
		}
		if (!pending) {
			edge = node.firstInEdge();
		}
		while (pending || edge != null) {
			if (!pending) {
				moving = this.movingEdges.contains(edge);
			}
			pending = false;
			if (moving) {
				dA.ā(this.Ď, graph.ė(edge), false);
			}
			edge = edge.nextInEdge();
			if (flag) {
				break;
			}
		}
	}

	/**
	 * Hook called once at the end of startMove with the adjusted press point; empty here.
	 */
	protected void ħ(double x, double y) {
	}

	/**
	 * Recomputes insets for the group nodes collected at the start; does nothing when no provider
	 * was present.
	 */
	protected void onMoved(double dx, double dy, double mouseX, double mouseY) {
		if (this.autoBoundsNodes != null)
			updateAutoBounds(this.autoBoundsNodes);
	}

	/**
	 * In MODE_DEFAULT, sets each group's insets to how far its minimal auto bounds lie inside its
	 * original bounds, clamped at zero. Example: original x 0..100 and minimal x 20..90 give left
	 * 20 and right 10. Needs an originalBounds entry for every node with a feature.
	 */
	private void updateAutoBounds(y.A.V nodes) {
		boolean flag = MA.ŉ;

		fA graph = ē();

		if (mode() == MODE_DEFAULT) {
			y.A.P cursor = nodes.Ƃ();
			while (cursor != null) {
				y.A.W node = (y.A.W) cursor.ā();
				y.I.A.B_2 feature = graph.ğ(node).getAutoBoundsFeature();
				if (feature != null) {
					Rectangle2D original = (Rectangle2D) this.originalBounds.get(node);
					Rectangle2D minimal = feature.getMinimalAutoBounds();
					double left = Math.max(0.0D, minimal.getX() - original.getX());
					double top = Math.max(0.0D, minimal.getY() - original.getY());
					double right = Math.max(0.0D, original.getMaxX() - minimal.getMaxX());
					double bottom = Math.max(0.0D, original.getMaxY() - minimal.getMaxY());
					feature.setAutoBoundsInsets(new y.J.R(top, left, bottom, right));
				}
				cursor = cursor.ă();
				if (flag) {
					break;
				}
			}
		}
	}

	/**
	 * With a provider and routing on, the item under the final point decides the new parent of the
	 * moved nodes. Auto bounds are then restored or left off according to routingAtRelease, and
	 * the group fields are cleared.
	 */
	protected void onMoveDone(double dx, double dy, double mouseX, double mouseY) {
		boolean flag = MA.ŉ;

		y.I.A.A_2 provider = getAutoBoundsProvider();
		if (provider != null) {
			fA graph = ē();
			if ((this.routingDuringDrag) || (this.routingActive)) {
				Object target = ĥ(mouseX, mouseY);
				if (target != null) {
					y.A.V movedNodes = new y.A.V();
					// Only nodes that still belong to this graph are reassigned; nodes removed
					// during the drag are dropped.
					y.A.F nodes = this.movableNodes.Ɗ();
					for (;;) {
						if (!nodes.ă()) {
							break;
						}
						y.A.W node = nodes.ĉ();
						if (flag) {
							break;
						}
						if (node.getGraph() == graph) {
							movedNodes.add(node);
						}
						nodes.Ă();
					}
					if ((target instanceof y.A.W)) {
						y.A.W group = (y.A.W) target;
						provider.Ć(movedNodes, group);
						y.A.V groupPath = new y.A.V();
						groupPath.add(target);
						y.A.W parent = group;
						// Walks the parents of the drop group through provider.ā until none is
						// left or one lies in another graph, so the whole chain gets new insets
						// below.
						for (;;) {
							if (((parent = provider.ā(parent)) == null) || (parent.getGraph() != graph)) {
								break;
							}
							groupPath.add(parent);
							if (flag) {
								break;
							}
						}
						graph.ā(groupPath.Ɗ());

						// In MODE_NONE the target group is grown to cover its pre-move bounds as
						// well. The frame is set directly only when auto bounds are not managing
						// the group.
						if ((this.originalBounds != null) && (mode() == MODE_NONE)) {
							Rectangle2D original = (Rectangle2D) this.originalBounds.get(group);
							Rectangle2D union = graph.ğ(group).getBoundingBox().createUnion(original);
							MA groupRealizer = graph.ğ(group);
							y.I.A.B_2 feature = groupRealizer.getAutoBoundsFeature();
							if ((feature == null) || (!feature.isAutoBoundsEnabled()) || (!provider.ă(group).ă())) {
								groupRealizer.setFrame(union);
							}
						}
						updateAutoBounds(groupPath);
					} else if ((target instanceof fA)) {
						// A drop on empty space reassigns the nodes to the group given by
						// provider.ć for the hit graph.
						provider.Ć(movedNodes, provider.ć((y.A.E) target));
					}
					graph.œ();
				}
			}
		}
		finishAutoBounds(this.routingAtRelease);
	}

	/**
	 * Collects, in graph order, every node for which graph.Ġ holds.
	 */
	protected y.A.V getMovableNodes() {
		boolean flag = MA.ŉ;

		y.A.V nodes = new y.A.V();
		fA graph = ē();
		y.A.F cursor = graph.Ď();
		for (;;) {
			if (!cursor.ă()) {
				break;
			}
			if (graph.Ġ(cursor.ĉ())) {
				nodes.add(cursor.ĉ());
			}
			cursor.Ă();
			if (flag) {
				break;
			}
		}
		return nodes;
	}

	/**
	 * Collects every bend for which graph.ā holds.
	 */
	protected W getMovableBends() {
		boolean flag = MA.ŉ;

		W bends = new W();
		fA graph = ē();
		KA cursor = graph.Ľ();
		for (;;) {
			if (!cursor.ă()) {
				break;
			}
			PB bend = cursor.Č();
			if (graph.ā(bend)) {
				bends.ĕ(bend);
			}
			cursor.Ă();
			if (flag) {
				break;
			}
		}
		return bends;
	}

	/**
	 * Without a provider the plain node and bend lists are used and onCollect is called. With one,
	 * the movable nodes are remembered and collectWithPredicates also gathers the group nodes.
	 * onCollect is not called in that case.
	 */
	private void collectMovable(y.A.V nodes, W bends) {
		boolean flag = MA.ŉ;

		if (getAutoBoundsProvider() == null) {
			this.autoBoundsNodes = null;
			this.movableNodes = null;
			nodes.addAll(getMovableNodes());
			bends.addAll(getMovableBends());
			onCollect(nodes, bends);
			if (!flag) {
				return;
			}
		}
		this.autoBoundsNodes = new y.A.V();
		this.movableNodes = getMovableNodes();
		nodes.addAll(this.movableNodes);
		bends.addAll(getMovableBends());
		collectWithPredicates(nodes, this.autoBoundsNodes, bends);
	}

	protected void onCollect(y.A.V nodes, W bends) {
	}

	/**
	 * The hash sets are filled before Z.ć runs, so its predicates test membership against the
	 * lists as they were on entry, in constant time, even though Z.ć writes into the same lists.
	 */
	protected void collectWithPredicates(y.A.V nodes, y.A.V groupNodes, W bends) {
		final HashSet nodeSet = new HashSet(nodes);
		final HashSet bendSet = new HashSet(bends);
		Z.ć(ē(), new y.D.H() {
			public boolean ā(Object candidate) {
				return nodeSet.contains(candidate);
			}
		}, new y.D.H() {
			public boolean ā(Object candidate) {
				return bendSet.contains(candidate);
			}
		}, nodes, groupNodes, bends);
	}

	/**
	 * Prepares a drag. It collects movable items and marks moving edges. It inserts helper bends,
	 * builds direction-limited handles, saves bounds, adjusts a single item, and optionally seeds
	 * snapping. Everything depends on the edge order of graph.ą staying the same across its
	 * passes.
	 */
	void startMove(double mouseX, double mouseY, boolean routing) {
		boolean flag = MA.ŉ;

		fA graph = ē();
		Ć(true);
		this.firstMove = true;
		double startX = Ă(mouseX);
		double startY = ā(mouseY);
		this.lastX = (this.originX = startX);
		this.lastY = (this.originY = startY);
		this.Ď.Ą();
		// The previous cursor is kept for finishMove or ā; 13 is Cursor.MOVE_CURSOR.
		this.previousCursor = this.Ď.ĵ();

		this.Ď.ā(Cursor.getPredefinedCursor(13));

		this.selectedNodes = new y.A.V();
		W selectedBends = new W();
		collectMovable(this.selectedNodes, selectedBends);

		// Opens the bracket that resetBrackets later closes; bracketDepth keeps the count.
		graph.Ğ();
		this.bracketDepth += 1;
		graph.ă((byte) 1);
		HashSet nodeSet = new HashSet(this.selectedNodes);
		this.movingEdges = new HashSet();
		ArrayList firstBendEdges = new ArrayList();
		ArrayList lastBendEdges = new ArrayList();

		int bendTotal = 0;

		// Marks edges accepted by Ĉ as moving and counts all bends of all edges, which sizes
		// bendFlags below.
		y.A.Y edges = graph.ą();
		for (;;) {
			if (!edges.ă()) {
				break;
			}
			y.A.J edge = edges.ċ();
			if (Ĉ(edge))
				this.movingEdges.add(edge);
			bendTotal += graph.ė(edge).bendCount();
			edges.Ă();
			if (flag) {
				y.A.E.ĉ++;
				break;
			}
		}

		// A selected bend that is the first bend of a moving edge whose source stays put needs a
		// new source segment; the same holds for the last bend and the target.
		y.A.P bendCursor = selectedBends.Ƃ();
		while (bendCursor != null) {
			PB bend = (PB) bendCursor.ā();
			y.A.J edge = bend.getEdge();
			if (flag) {
				break;
			}
			if (this.movingEdges.contains(edge)) {
				this.movingEdges.add(edge);
				y_2 edgeRealizer = graph.ė(edge);
				if ((edgeRealizer.firstBend() == bend) && (!nodeSet.contains(edge.source())))
					firstBendEdges.add(edge);
				if ((edgeRealizer.lastBend() == bend) && (!nodeSet.contains(edge.target())))
					lastBendEdges.add(edge);
			}
			bendCursor = bendCursor.ă();
			if (flag) {
				break;
			}
		}

		this.bendEdges = new y.A.A_2();
		ArrayList straightEdges = new ArrayList();

		HashSet bendSet = new HashSet(selectedBends);

		// edges without bends that connect a moved node with a fixed one
		Iterator edgeIterator = this.movingEdges.iterator();
		while (edgeIterator.hasNext()) {
			y.A.J edge = (y.A.J) edgeIterator.next();
			int bendCount = graph.ė(edge).bendCount();
			if (flag) {
				break;
			}
			if ((bendCount == 0) && (nodeSet.contains(edge.source()) != nodeSet.contains(edge.target()))) {
				straightEdges.add(edge);
			}
		}
		if (!straightEdges.isEmpty()) {
			graph.ā(new y.A.A_2(straightEdges.iterator()).Ƈ());
		}
		HashSet endEdges = new HashSet(firstBendEdges);
		endEdges.addAll(lastBendEdges);
		if (!endEdges.isEmpty()) {
			graph.ā(new y.A.A_2(endEdges.iterator()).Ƈ());
		}

		// per bend: 1 = the bend moves, 2 = its successor moves, 4 = its predecessor moves
		byte[] bendFlags = new byte[bendTotal];
		int bendIndex = 0;
		edges = graph.ą();
		while (edges.ă()) {
			boolean added = false;
			y.A.J edge = edges.ċ();
			boolean moving = this.movingEdges.contains(edge);
			if (flag) {
				break;
			}
			int position = 0;
			KA bends = graph.ė(edge).bends();
			while (bends.ă()) {
				PB bend = bends.Č();
				bends.Ă();
				if (bendSet.contains(bend)) {
					bendFlags[bendIndex] |= 1;
					if (moving) {
						if (position > 0) {
							bendFlags[bendIndex - 1] |= 2;
						}
						if (bends.ă()) {
							bendFlags[bendIndex + 1] |= 4;
						}
					}
				} else if (moving) {
					// An unselected first bend of a moving edge whose source moves counts as
					// having a moving predecessor, and likewise for the last bend and the target.
					if ((position == 0) && (nodeSet.contains(edge.source()))) {
						bendFlags[bendIndex] |= 4;
					}
					if ((!bends.ă()) && (nodeSet.contains(edge.target()))) {
						bendFlags[bendIndex] |= 2;
					}
				}
				if ((!added) && (bendFlags[bendIndex] != 0)) {
					added = true;
					this.bendEdges.add(edge);
				}
				bendIndex++;
				position++;
				if (flag) {
					break;
				}
			}
			edges.Ă();
			if (flag) {
				break;
			}
		}

		// The number of flagged bends, plus one entry per straight and end edge, presizes the
		// handle list.
		int flaggedBends = 0;
		for (int index = 0; index < bendFlags.length; index++) {
			if (bendFlags[index] > 0)
				flaggedBends++;
			if (flag)
				break;
		}
		graph.ā(this.bendEdges.Ƈ());

		this.handles = new ArrayList(flaggedBends + straightEdges.size() + firstBendEdges.size() + lastBendEdges.size());
		// selectedBends is reused to hold the flagged bends found in the pass below.
		selectedBends.clear();

		bendIndex = 0;
		edges = graph.ą();
		while (edges.ă()) {
			y_2 edgeRealizer = graph.ė(edges.ċ());
			PB previous = null;
			KA bends = edgeRealizer.bends();
			while (bends.ă()) {
				PB bend = bends.Č();
				bends.Ă();
				byte bendFlag = bendFlags[bendIndex];
				if (bendFlag != 0) {
					selectedBends.add(bend);
					// 1 = may move horizontally, 2 = may move vertically
					byte direction = 0;

					if ((bendFlag & 0x1) != 0) {
						direction = 3;
					} else {
						if ((bendFlag & 0x2) == 2) {
							// Č after Ă reads the following bend without advancing, and when none
							// is left the target port position is compared instead.
							if (bends.ă()) {
								PB next = bends.Č();
								if (next.getX() == bend.getX()) {
									direction |= 1;
								} else if (next.getY() == bend.getY()) {
									direction |= 2;
								}
							} else {
								MA targetRealizer = edgeRealizer.getTargetRealizer();
								k targetPort = edgeRealizer.getTargetPort();
								double portX = targetPort.getX(targetRealizer);
								double portY = targetPort.getY(targetRealizer);
								if (portX == bend.getX()) {
									direction |= 1;
								} else if (portY == bend.getY()) {
									direction |= 2;
								}
							}
						}
						if ((bendFlag & 0x4) == 4) {
							// For the first bend the predecessor is the source port, so its
							// position on the source realizer is compared.
							if (previous == null) {
								MA sourceRealizer = edgeRealizer.getSourceRealizer();
								k sourcePort = edgeRealizer.getSourcePort();
								double portX = sourcePort.getX(sourceRealizer);
								double portY = sourcePort.getY(sourceRealizer);
								if (portX == bend.getX()) {
									direction |= 1;
								} else if (portY == bend.getY()) {
									direction |= 2;
								}
							} else if (previous.getX() == bend.getX()) {
								direction |= 1;
							} else if (previous.getY() == bend.getY()) {
								direction |= 2;
							}
						}
					}
					if (direction != 0) {
						this.handles.add(new K.I(bend, new y.J.N(bend.getX(), bend.getY()), direction));
					}
				}
				previous = bend;
				bendIndex++;
				if (flag) {
					break;
				}
			}
			edges.Ă();
			if (flag)
				break;
		}

		// Each straight edge gets two bends on a shared middle column or row. Example: source
		// (0,0) and target (100,20) give bends (Ă(50),0) and (Ă(50),20). The bend on the moving
		// node's side gets a vertical-only handle (2).
		Iterator straightIterator = straightEdges.iterator();
		while (straightIterator.hasNext()) {
			y.A.J edge = (y.A.J) straightIterator.next();
			y_2 edgeRealizer = graph.ė(edge);
			y.J.N sourcePoint = graph.Ē(edge);
			y.J.N targetPoint = graph.Ď(edge);
			double dx = sourcePoint.ā - targetPoint.ā;
			double dy = sourcePoint.Ą - targetPoint.Ą;
			if (flag) {
				break;
			}
			if (Math.abs(dx) > Math.abs(dy)) {
				double middleX = Ă((sourcePoint.ā + targetPoint.ā) * 0.5D);
				PB sourceSide = edgeRealizer.appendBend(middleX, sourcePoint.Ą);
				PB targetSide = edgeRealizer.appendBend(middleX, targetPoint.Ą);
				if (this.selectedNodes.contains(edge.source())) {
					this.handles.add(new K.I(sourceSide, sourceSide.ā(), (byte) 2));
				} else {
					this.handles.add(new K.I(targetSide, targetSide.ā(), (byte) 2));
				}
			} else {
				double middleY = ā((sourcePoint.Ą + targetPoint.Ą) * 0.5D);
				PB sourceSide = edgeRealizer.appendBend(sourcePoint.ā, middleY);
				PB targetSide = edgeRealizer.appendBend(targetPoint.ā, middleY);
				if (this.selectedNodes.contains(edge.source())) {
					this.handles.add(new K.I(sourceSide, sourceSide.ā(), (byte) 1));
				} else {
					this.handles.add(new K.I(targetSide, targetSide.ā(), (byte) 1));
				}
			}
			this.bendEdges.add(edge);
		}

		// Splits the segment between the source and the selected first bend by a midpoint column
		// or row, with the handle on the new corner. These edges are already in bendEdges from the
		// flag pass, because their first bend is selected.
		Iterator firstIterator = firstBendEdges.iterator();
		while (firstIterator.hasNext()) {
			y.A.J edge = (y.A.J) firstIterator.next();
			y_2 edgeRealizer = graph.ė(edge);

			PB firstBend = edgeRealizer.firstBend();
			y.J.N sourcePoint = graph.Ē(edge);
			double dx = sourcePoint.ā - firstBend.getX();
			double dy = sourcePoint.Ą - firstBend.getY();
			boolean handleOnCorner = true;

			int bendCount = edgeRealizer.bendCount();
			if (flag) {
				break;
			}
			// a single-bend self-loop is also handled at its target side
			if ((bendCount == 1) && (edge.isSelfLoop()) && (lastBendEdges.contains(edge))) {
				handleOnCorner = false;
			}
			// A mostly horizontal segment gets a vertical-only corner handle, and a mostly
			// vertical one a horizontal-only handle.
			if (Math.abs(dx) > Math.abs(dy)) {
				double middleX = Ă((firstBend.getX() + sourcePoint.ā()) * 0.5D);
				edgeRealizer.createBend(middleX, sourcePoint.Ą, firstBend, 1);

				PB corner = edgeRealizer.createBend(middleX, firstBend.getY(), firstBend, 1);
				if (handleOnCorner) {
					this.handles.add(new K.I(corner, corner.ā(), (byte) 2));
				} else {
					PB copy = edgeRealizer.createBend(firstBend.getX(), firstBend.getY(), firstBend, 1);

					this.handles.add(new K.I(copy, copy.ā(), (byte) 1));
				}
			} else {
				double middleY = ā((firstBend.getY() + sourcePoint.Ă()) * 0.5D);
				edgeRealizer.createBend(sourcePoint.ā, middleY, firstBend, 1);

				PB corner = edgeRealizer.createBend(firstBend.getX(), middleY, firstBend, 1);
				if (handleOnCorner) {
					this.handles.add(new K.I(corner, corner.ā(), (byte) 1));
				} else {
					PB copy = edgeRealizer.createBend(firstBend.getX(), firstBend.getY(), firstBend, 1);

					this.handles.add(new K.I(copy, copy.ā(), (byte) 2));
				}
			}
		}

		// Mirrors the source-side split at the target end, always putting the handle on the new
		// corner.
		Iterator lastIterator = lastBendEdges.iterator();
		while (lastIterator.hasNext()) {
			y.A.J edge = (y.A.J) lastIterator.next();
			y_2 edgeRealizer = graph.ė(edge);

			PB lastBend = edgeRealizer.lastBend();
			y.J.N targetPoint = graph.Ď(edge);
			double dx = targetPoint.ā - lastBend.getX();
			double dy = targetPoint.Ą - lastBend.getY();

			if (Math.abs(dx) > Math.abs(dy)) {
				double middleX = Ă((lastBend.getX() + targetPoint.ā()) * 0.5D);
				edgeRealizer.createBend(middleX, targetPoint.Ą, lastBend, 0);

				PB corner = edgeRealizer.createBend(middleX, lastBend.getY(), lastBend, 0);
				this.handles.add(new K.I(corner, corner.ā(), (byte) 2));
			} else {
				double middleY = ā((lastBend.getY() + targetPoint.Ă()) * 0.5D);
				edgeRealizer.createBend(targetPoint.ā, middleY, lastBend, 0);

				PB corner = edgeRealizer.createBend(lastBend.getX(), middleY, lastBend, 0);
				this.handles.add(new K.I(corner, corner.ā(), (byte) 1));
			}
			if (flag) {
				break;
			}
		}

		// Edges that got flagged or inserted bends, and then the selected nodes, are set to layer
		// 0.
		edges = this.bendEdges.Ƈ();
		while (edges.ă()) {
			graph.ė(edges.ċ()).setLayer((byte) 0);
			edges.Ă();
			if (flag) {
				break;
			}
		}
		graph.ā(this.selectedNodes.Ɗ());
		y.A.F nodes = this.selectedNodes.Ɗ();
		for (;;) {
			if (!nodes.ă()) {
				break;
			}
			graph.ğ(nodes.ĉ()).setLayer((byte) 0, true);
			nodes.Ă();
			if (flag) {
				break;
			}
		}
		// Paired with the Ĉ(0) in finishMove and ā.
		this.Ď.Ĉ(3);

		// Runs before the start rectangles are taken, so group handling sees the original layout.
		saveBounds(routing);

		this.nodeBounds = new Rectangle2D.Double[graph.Ĝ()];

		Object snappedItem = null;

		double oldX = 0.0D;
		double oldY = 0.0D;

		// With exactly one node or one handle and ą() true, the item is adjusted through Ă and ā
		// before its rectangle is saved. A node's edges are reported, and a bend handle is rebuilt
		// at the new spot with the same direction.
		if ((this.selectedNodes.size() + this.handles.size() == 1) && (ą())) {
			if (this.selectedNodes.size() == 1) {
				MA nodeRealizer = graph.ğ(this.selectedNodes.Ɖ());
				oldX = nodeRealizer.getCenterX();
				oldY = nodeRealizer.getCenterY();
				nodeRealizer.setCenter(Ă(oldX), ā(oldY));
				updateEdges(nodeRealizer);
				snappedItem = nodeRealizer;
			} else {
				K.I handle = (K.I) this.handles.get(0);
				PB bend = handle.ć();
				oldX = bend.getX();
				oldY = bend.getY();
				bend.setLocation(Ă(oldX), ā(oldY));
				snappedItem = bend;
				this.handles.set(0, new K.I(bend, bend.ā(), handle.Ă));
			}
		}
		y.A.F boundsCursor = this.selectedNodes.Ɗ();
		while (boundsCursor.ă()) {
			y.A.W node = boundsCursor.ĉ();
			if (flag) {
				break;
			}
			if ((node != null) && (node.getGraph() != null)) {
				MA nodeRealizer = graph.ğ(node);
				this.nodeBounds[node.index()] = new Rectangle2D.Double(nodeRealizer.getX(), nodeRealizer.getY(), nodeRealizer.getWidth(), nodeRealizer.getHeight());
			}

			boundsCursor.Ă();
			if (flag) {
				break;
			}
		}
		// Seeds the handle manager with the press point, moved nodes, handles and start
		// rectangles. When ą() holds, it also adds a rule that passes both coordinates through Ă
		// and ā and returns 3.
		if (isSnapping()) {
			getHandleManager().Ă(new y.J.N(startX, startY), this.selectedNodes, this.handles, Collections.EMPTY_SET, y.D.I.ā(this.nodeBounds));

			if (ą()) {
				getHandleManager().ā(new TB(Double.POSITIVE_INFINITY) {
					public byte ā(y.J.N location, Point2D.Double result, byte current) {
						if (MoveSelectionMode.this.ą()) {
							double rawX = location.ā;
							double rawY = location.Ą;
							double snappedX = MoveSelectionMode.this.Ă(rawX);
							double snappedY = MoveSelectionMode.this.ā(rawY);
							result.x = snappedX;
							result.y = snappedY;
							return 3;
						}
						return current;
					}

					public boolean ā(y.J.N first, y.J.N second,
							byte current) {
						return MoveSelectionMode.this.ą();
					}
				});
			}
		}
		ħ(startX, startY);
		// The adjustment made above is reported as a move. Example: a center going from (103,47)
		// to (100,50) gives onMoved(-3,3).
		if (snappedItem != null) {
			if ((snappedItem instanceof MA)) {
				MA nodeRealizer = (MA) snappedItem;
				if ((oldX != nodeRealizer.getCenterX()) || (oldY != nodeRealizer.getCenterY()))
					onMoved(nodeRealizer.getCenterX() - oldX, nodeRealizer.getCenterY() - oldY, startX, startY);
			}
			if ((snappedItem instanceof PB)) {
				PB bend = (PB) snappedItem;
				if ((oldX != bend.getX()) || (oldY != bend.getY()))
					onMoved(bend.getX() - oldX, bend.getY() - oldY, startX, startY);
			}
		}
	}

	protected boolean Ĉ(y.A.J edge) {
		return IB.ş(edge, ē());
	}

	/**
	 * Counts handles plus selected nodes, treating a missing list as zero.
	 */
	private boolean isMovingSingle() {
		return ((this.handles != null ? this.handles.size() : 0) + (this.selectedNodes != null ? this.selectedNodes.size() : 0)) == 1;
	}

	/**
	 * Ends a drag at the last applied point without the bend post-processing or keepSelection
	 * handling of finishMove.
	 */
	public void ā()
			throws UnsupportedOperationException {
		getHandleManager().Č();
		if (Ą()) {
			onMoveDone(this.lastX - this.originX, this.lastY - this.originY, this.lastX, this.lastY);

			removePreview();
			this.Ď.Ĉ(0);
			if (this.previousCursor != null) {
				this.Ď.ā(this.previousCursor);
				this.previousCursor = null;
			}
			this.Ď.ă().œ();
			Ć(false);
			ċ();
			this.selectedNodes = null;
			this.movingEdges = Collections.EMPTY_SET;
			this.handles = null;
			this.nodeBounds = null;
		}
	}

	/**
	 * Returns the first hit node that is not Ġ and that the provider's Ę accepts; otherwise
	 * returns the graph itself, including when nothing was hit.
	 */
	protected Object ĥ(double hitX, double hitY) {
		boolean flag = MA.ŉ;

		fA graph = ē();
		JC hits = Ĩ(hitX, hitY);
		if (!hits.Ă()) {
			return graph;
		}
		y.I.A.A_2 provider = getAutoBoundsProvider();
		y.A.I cursor = hits.Č();
		y.A.W node;
		for (;;) {
			if (!cursor.ă()) {
				break;
			}
			node = (y.A.W) cursor.Ą();
			if (flag) {
				break;
			}
			if ((!graph.Ġ(node)) && (provider.Ę(node))) {
				return node;
			}
			cursor.Ă();
			if (flag) {
				break;
			}
		}
		return graph;
	}

	/**
	 * Hit test through the view's ĕ with arguments 1 and false.
	 */
	protected JC Ĩ(double hitX, double hitY) {
		return this.Ď.ĕ(hitX, hitY, 1, false);
	}

	/**
	 * May be null when the graph has no auto-bounds provider; callers check for this before group
	 * handling.
	 */
	protected y.I.A.A_2 getAutoBoundsProvider() {
		return y.I.A.A_2.Ą(ē());
	}

	public byte mode() {
		return this.mode;
	}

	public void ą(byte mode) {
		this.mode = mode;
	}

	public boolean isAutoRouting() {
		return this.autoRouting;
	}

	public void setAutoRouting(boolean autoRouting) {
		this.autoRouting = autoRouting;
	}

	public boolean isPaintPreview() {
		return this.paintPreview;
	}

	public void setPaintPreview(boolean paintPreview) {
		this.paintPreview = paintPreview;
	}

	protected void paintRealizer(Graphics2D g, MA nodeRealizer) {
		cB.ş(g, nodeRealizer);
	}

	/**
	 * Adds a 10-unit margin on each side. Example: a node at (40,60) sized 30x20 gives
	 * (30,50,50,40).
	 */
	protected Rectangle2D getPreviewBounds(MA nodeRealizer) {
		return new Rectangle2D.Double(nodeRealizer.getX() - 10.0D, nodeRealizer.getY() - 10.0D, nodeRealizer.getWidth() + 20.0D, nodeRealizer.getHeight() + 20.0D);
	}

	/**
	 * The preview is shown only while autoRouting and paintPreview are on and the current event
	 * has bit 1 set (InputEvent.SHIFT_MASK); in every other case it is removed.
	 */
	private void updatePreview() {
		boolean flag = MA.ŉ;

		if ((isAutoRouting()) && (isPaintPreview())) {
			MouseEvent event = ć != null ? ć : đ;
			if ((event != null) && ((event.getModifiers() & 0x1) != 0)) {
				addPreview();
				if (flag) {
					removePreview();
				}
			} else {
				removePreview();
			}
			if (!flag) {
				return;
			}
		}
		removePreview();
	}

	/**
	 * previewAdded keeps the painter from being registered twice.
	 */
	private void addPreview() {
		if (!this.previewAdded) {
			this.previewAdded = true;
			this.Ď.ć(this.previewPainter);
		}
	}

	private void removePreview() {
		if (this.previewAdded) {
			this.Ď.Ċ(this.previewPainter);
			this.previewAdded = false;
		}
	}

	/**
	 * Records the bounding box of every group node in the graph, not just the moved ones. If
	 * routing is on, it turns their auto bounds off for the duration of the drag.
	 */
	private void saveBounds(boolean routing) {
		boolean flag = MA.ŉ;

		y.I.A.A_2 provider = getAutoBoundsProvider();
		if (provider == null) {
			this.autoBoundsNodes = null;
			return;
		}

		fA graph = ē();
		if (this.autoBoundsNodes != null) {
			graph.ā(this.autoBoundsNodes.Ɗ());
			y.A.P cursor = this.autoBoundsNodes.Ƃ();
			while (cursor != null) {
				graph.ğ((y.A.W) cursor.ā()).setLayer((byte) 0, true);
				cursor = cursor.ă();
				if (flag) {
					break;
				}
			}
		}
		this.originalBounds = new HashMap();
		y.A.F nodes = graph.Ď();
		while (nodes.ă()) {
			y.A.W node = nodes.ĉ();
			boolean isGroup = provider.Ę(node);
			if (flag) {
				break;
			}
			if (isGroup) {
				MA nodeRealizer = graph.ğ(node);
				this.originalBounds.put(node, nodeRealizer.getBoundingBox());
			}
			nodes.Ă();
			if (flag) {
				break;
			}
		}
		if (routing) {
			updateAutoBoundsEnabled(false);
		}
	}

	/**
	 * Restores auto bounds only when asked, but always clears the group fields so the next drag
	 * starts fresh.
	 */
	private void finishAutoBounds(boolean restore) {
		if (restore) {
			updateAutoBoundsEnabled(true);
		}
		this.autoBoundsNodes = null;
		this.movableNodes = null;
		this.originalBounds = null;
	}

	/**
	 * On restore, only nodes recorded when disabling are switched back on, so groups that were
	 * already off stay off. On disable, only groups whose feature is enabled are switched off and
	 * recorded.
	 */
	private void updateAutoBoundsEnabled(boolean restore) {
		boolean flag = MA.ŉ;

		fA graph = ē();
		if (restore) {
			if (this.autoBoundsDisabled == null) {
				return;
			}
			y.A.P cursor = this.autoBoundsDisabled.Ƃ();
			while (cursor != null) {
				y.I.A.B_2 feature = graph.ğ((y.A.W) cursor.ā()).getAutoBoundsFeature();
				if (flag)
					break;
				if (feature != null) {
					feature.setAutoBoundsEnabled(true);
				}
				cursor = cursor.ă();
			}
			if (!flag) {
				this.autoBoundsDisabled = null;
				return;
			}
		}

		if (this.autoBoundsNodes != null) {
			if (this.autoBoundsDisabled == null) {
				this.autoBoundsDisabled = new y.A.V();
			}
			y.A.P cursor = this.autoBoundsNodes.Ƃ();
			while (cursor != null) {
				y.A.W node = (y.A.W) cursor.ā();
				y.I.A.B_2 feature = graph.ğ(node).getAutoBoundsFeature();
				if ((feature != null) && (feature.isAutoBoundsEnabled())) {
					feature.setAutoBoundsEnabled(false);
					this.autoBoundsDisabled.add(node);
				}
				cursor = cursor.ă();
				if (flag)
					break;
			}
		}
	}

	/**
	 * routingActive is reset only after the superclass has handled the release.
	 */
	public void mouseReleased(MouseEvent event) {
		super.mouseReleased(event);
		this.routingActive = false;
	}

	/** Left press: {@link #beginMove(double, double)}. */
	public void ē(double mouseX, double mouseY) {
		beginMove(mouseX, mouseY);
	}

	/** Left drag: {@link #dragTo(double, double)}. */
	public void č(double mouseX, double mouseY) {
		dragTo(mouseX, mouseY);
	}

	/** Left release: {@link #endMove(double, double)}. */
	public void Ă(double mouseX, double mouseY) {
		endMove(mouseX, mouseY);
	}

	/**
	 * Ends the move through endMove, the same as Ă.
	 */
	public void ď(double mouseX, double mouseY) {
		endMove(mouseX, mouseY);
	}

	/**
	 * Forwards to dragTo, the same as č.
	 */
	public void ć(double mouseX, double mouseY) {
		dragTo(mouseX, mouseY);
	}
}
