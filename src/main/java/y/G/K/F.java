/*
 * Splices a tree built over a graph into that graph. For each top node, build adds an entry copy
 * and an exit copy joined by an edge, and reroutes every tree edge touching a top node as a path
 * through the copies of the nodes between its ends. It then passes those edges to hider and
 * records, for each replacement edge, the original edge it serves. Later, restoreRoutes takes the
 * edges back, rebuilds their bends from the stored paths and reinstalls the data providers it
 * replaced, after which Ă(g) adds the pending edges and copies to g. A separate pass, Ă(RA, W),
 * groups top nodes under a common ancestor so that ā(P, W) can wrap label placement for them.
 */
package y.G.K;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import y.A.W;
import y.A.Y;
import y.D.Z;
import y.D.__;
import y.D.g;
import y.F.k;
import y.G.EA;
import y.G.LayoutUtils;
import y.G.P_2;
import y.G.Q_2;
import y.G.RA;
import y.G.XA;
import y.G.t;

/**
 * Holds per-run state; the tree field is replaced in edgeCreated and set to null by ā(), so no
 * method that reads tree may run after ā().
 */
class F  {
    /**
     * May be null; build then skips out-edge sorting, edge-order capture and label splitting, but
     * edgeCreated calls layout.Ĕ() without a check.
     */
    private final Q layout;

    /**
     * Built from the graph in the constructor, rebuilt from layout.Ĕ() in edgeCreated, and set to
     * null by ā().
     */
    private y.G.Q.K tree;

    /**
     * Created lazily by sourceMap and targetMap from the graph of the first call and returned as
     * is for every later graph; ā() calls Č on both.
     */
    private y.D.N sourceMapCache;
    private y.D.N targetMapCache;

    /**
     * Receives routedEdges in build and ą and gives them back in restoreRoutes and Ą; topNodes go
     * through it in ă() and Ă().
     */
    private final __ hider;

    // Nodes collected from the tree by collectNodes.
    private final y.A.V   topNodes;

    // Maps a common ancestor to the list of top nodes grouped below it.
    private final y.A.K    groups;

    // mapping of nodes in a decomposition to a representative.
    private final y.A.K    representative;

    // Maps a tree node to the copies created for its children.
    private final y.A.K    nodeCopies;

    /**
     * Edges created in orig by build, both between copies and along compiled paths; Ă(g) adds them
     * to g only after restoreRoutes has run.
     */
    private final y.A.A_2 pendingEdges;

    /**
     * Maps each routed original edge to its path of replacement edges, ordered from the original
     * source to the original target.
     */
    private final y.A.L    edgePaths;
    /**
     * Maps a replacement edge to the first original edge whose path used it; a replacement edge
     * shared by several paths keeps that first owner.
     */
    private final y.A.L    originalEdges;
    /**
     * Top node to its first copy, the one that edges entering the top node's part of the tree are
     * routed into.
     */
    private final y.A.K first;
    /**
     * Top node to its second copy, the one that edges leaving the top node's part of the tree are
     * routed out of.
     */
    private final y.A.K second;
    /**
     * Copies made by build; Ă(g) adds them to g last.
     */
    private final y.A.V  pendingNodes;

    // Original edges whose routes are composed of paths between the copies.
    private final y.A.A_2 routedEdges;
    
    /**
     * Copy back to the top node it was made for; edgeCreated needs it to place nodes created
     * beside a copy.
     */
    private final y.A.K origin;
    private final Set   firstCopies;
    private final Set   secondCopies;

    /**
     * Providers that were registered before build wrapped them; restoreRoutes puts them back, so
     * they must be read before the wrappers are installed.
     */
    private y.A.M pointLabels;
    private y.A.M comparators;
    
    
    /**
     * The tree is built first because collectNodes reads the top nodes from it at once.
     */
    F(y.A.E graph, Q layout) {
        this.layout = layout;

        this.tree = new y.G.Q.K(graph);
        this.hider = new __(graph);
        this.topNodes = collectNodes(tree);
        this.pendingNodes = new y.A.V();
        this.pendingEdges = new y.A.A_2();
        this.edgePaths = g.Ă();
        this.originalEdges = g.Ă();

        this.nodeCopies = g.ă();
        this.first = g.ă();
        this.second = g.ă();
        this.origin = g.ă();
        this.firstCopies = new HashSet();
        this.secondCopies = new HashSet();
        this.routedEdges = new y.A.A_2();
        this.groups = g.ă();
        this.representative = g.ă();
    }

    public void addPendingNode(W node) {
        pendingNodes.add(node);
    }

    public void addPendingEdge(y.A.J edge) {
        pendingEdges.add(edge);
    }

    /**
     * Returns null, not an empty list, when the node has no copies; otherwise the first copy comes
     * before the second.
     */
    public y.A.V copiesOf(W node) {
        W n1 = (W) first.Ą(node);
        W n2 = (W) second.Ą(node);
        y.A.V result;
        if (n1 != null || n2 != null) {
            result = new y.A.V();
            if (n1 != null) {
                result.add(n1);
            }
            if (n2 != null) {
                result.add(n2);
            }
        }   else {
            result = null;
        }
        return result;
    }

    /**
     * Result holds the members of root.Ć(node) for which root.ā(n) is false, followed by the
     * copies stored under node in nodeCopies. build stores copies under a top node's root.ă value
     * only after processing that top node, so only copies of top nodes already handled appear
     * here.
     */
    y.A.V gatherNodes(W node, y.G.Q.K root) {
        y.A.V result = new y.A.V();
        y.A.F itNodes = root.Ć(node).Ɗ();
        boolean stop = U.ӹ != 0;
        while (itNodes.ă()) {
            W n = itNodes.ĉ();
            if (!root.ā(n)) {
                result.add(n);
            }
            itNodes.Ă();
            if(stop)
            {
                break;
            }
        }
        y.A.V nodeCopies = nodeCopiesOf(node);
        if (nodeCopies != null) {
            result.addAll(nodeCopies);
        }

        return result;
    }

    
    public boolean isFirstCopy(W n) {
        return firstCopies.contains(n);
    }

    public boolean isSecondCopy(W n) {
        return secondCopies.contains(n);
    }

    /**
     * Null when build has stored no copies under node.
     */
    public y.A.V nodeCopiesOf(W node) {
        return (y.A.V) nodeCopies.Ą(node);
    }


    /**
     * Order matters: restoreRoutes takes the routed edges back and rebuilds their bends from the
     * replacement paths while those paths are still in place, then the pending edges and the
     * copies are passed to g.
     */
    public void Ă(y.A.E g) {
        restoreRoutes(g);
        addPendingEdgesTo(g);
        addPendingNodesTo(g);
    }

    private void addPendingNodesTo(y.A.E g) {
        boolean stop = U.ӹ != 0;
        y.A.F itNodes = pendingNodes.Ɗ();
        while (itNodes.ă()) {
            g.ă(itNodes.ĉ());
            itNodes.Ă();
            if(stop)
            {
                break;
            }
        }
    }

    private void addPendingEdgesTo(y.A.E g) {
        boolean stop = U.ӹ != 0;
        Y itEdges = pendingEdges.Ƈ();
        while (itEdges.ă()) {
            g.Ĉ(itEdges.ċ());
            itEdges.Ă();
            if(stop)
            {
                break;
            }
        }
    }

    /**
     * Copies must exist before paths are compiled, because each path step looks up first or second
     * copies of ancestors; so the top-node loop fully precedes the routed-edge loop. The two
     * provider wrappers are installed first so that labels and comparators attached to replacement
     * edges and copies are visible through the usual keys until restoreRoutes puts the originals
     * back.
     */
    public void build(y.A.E orig, y.G.Q.K root, y.A.V   topNodes) {
        boolean stop = U.ӹ != 0;
        // Kept so restoreRoutes can reinstall the unwrapped provider.
        this.pointLabels = orig.Ă(y.G.__.Ō);
        y.A.L explicitPointLabels;
        if (layout != null && layout.ĕ() && pointLabels != null) {
            explicitPointLabels = g.Ă();
            final y.A.L extendedPointLabels = explicitPointLabels;
            // Labels of the original provider win; explicitPointLabels is consulted only for keys
            // the original has none for, which holds for the replacement edges that receive split
            // labels below.
            orig.ā(y.G.__.Ō, new y.D.D_2() {
                    public Object Ą(Object key) {
                        return pointLabels.Ą(key) != null ? pointLabels.Ą(key) : extendedPointLabels.Ą(key);
                    }
                });
            if(stop)
            {
                explicitPointLabels = null;
            }
        } else {
            explicitPointLabels = null;
        }
        this.comparators = orig.Ă(U.OUT_EDGE_COMPARATOR_DPKEY);
        
        // Filled below with an EdgeOrder for first copies that have incoming tree edges; the
        // wrapper exposing it is registered only when a comparator provider already existed.
        final Map implicitComparators = new HashMap();
        if (comparators != null) {
            orig.ā(U.OUT_EDGE_COMPARATOR_DPKEY, new y.D.D_2() {
                    public Object Ą(Object key) {
                        return comparators.Ą(key) != null ? comparators.Ą(key) : implicitComparators.get(key);
                    }
                });
        }
        
        if (layout != null) {
            // Out-edges are sorted with the layout's comparator before any copy or replacement
            // edge exists, so only original edges are ordered here.
            for (y.A.F it = orig.Ď(); it.ă(); it.Ă()) {
                W n = it.ĉ();
                if(stop)
                {
                    break;
                }
                Comparator comparator = layout.Ą(n);
                if (comparator != null) {
                    n.sortOutEdges(comparator);
                }
            }
        }
        
        // Every copy maps to itself in the source map, the same way edgeCreated maps new nodes.
        y.A.K srcMap = (y.A.K) sourceMap(orig).ċ();

        // Only an RA graph gets a 1.0 by 1.0 size for each copy.
        boolean layoutGraph = orig instanceof RA;

        // An edge incident to two top nodes is reached from both, and visited keeps it from being
        // routed twice.
        Set visited = new HashSet();

        for (y.A.F itNodes = topNodes.Ɗ(); itNodes.ă(); itNodes.Ă()) {
            W node = itNodes.ĉ();
            // The node returned by root.ā() gets no copies and contributes no routed edges.
            if (node != root.ā()) {
                // Collect the incoming and outgoing tree edges of the node.
                for (Y itEdges = root.ć(node).Ƈ(); itEdges.ă(); itEdges.Ă()) {
                    y.A.J orig_edge = itEdges.ċ();
                    if (visited.add(orig_edge)) {
                        routedEdges.add(orig_edge);
                    }
                    if(stop)
                    {
                        break;
                    }
                }
                for (Y itEdges = root.Ą(node).Ƈ(); itEdges.ă(); itEdges.Ă()) {
                    y.A.J orig_edge = itEdges.ċ();
                    if (visited.add(orig_edge)) {
                        routedEdges.add(orig_edge);
                    }
                    if(stop)
                    {
                        break;
                    }
                }

                W nodeCopy1 = orig.ć();
                srcMap.ā(nodeCopy1, nodeCopy1);
                if (layoutGraph) {
                    ((RA) orig).ā(nodeCopy1, 1.0, 1.0);
                }
                this.first.ā(node, nodeCopy1);
                this.origin.ā(nodeCopy1, node);
                this.firstCopies.add(nodeCopy1);
                addPendingNode(nodeCopy1);
                
                // With no incoming tree edge, the first copy is wired to the first gathered node
                // that has in-degree 0, so the entry copy still leads into the group. Only one
                // such edge is made; if none qualifies the copy gets no edge here.
                if (root.ć(node).isEmpty()) {
                    // Connect the copy to the first gathered node without incoming edges.
                    for (y.A.F itGather = gatherNodes(node, root).Ɗ(); itGather.ă(); itGather.Ă()) 
                    {
                        W succ = itGather.ĉ();
                        if (succ.inDegree() == 0) {
                            y.A.J edge = orig.ā(nodeCopy1, succ);
                            addPendingEdge(edge);
                            break;
                        }
                        if(stop)
                        {
                            break;
                        }
                    }
                } else if (layout != null) {
                    // Pick up edge order defined by layout.
                    Map subOrderings = new HashMap();
                    for (Y preds = root.ć(node).Ƈ(); preds.ă(); preds.Ă()) {
                        W n = preds.ċ().source();
                        subOrderings.put(n, layout.Ą(n));
                        if(stop)
                        {
                            break;
                        }
                    }
                    implicitComparators.put(nodeCopy1, new EdgeOrder(subOrderings));
                }

                W nodeCopy2 = orig.ć();
                srcMap.ā(nodeCopy2, nodeCopy2);
                if (layoutGraph) {
                    ((RA) orig).ā(nodeCopy2, 1.0, 1.0);
                }
                this.second.ā(node, nodeCopy2);
                this.origin.ā(nodeCopy2, node);
                this.secondCopies.add(nodeCopy2);
                addPendingNode(nodeCopy2);
		
                // Mirror of the entry case: the first gathered node with out-degree 0 is wired
                // into the exit copy.
                if (root.Ą(node).isEmpty()) 
                {
                    // Connect the first gathered node without outgoing edges to the copy.
                    for (y.A.F itGather = gatherNodes(node, root).Ɗ(); itGather.ă(); itGather.Ă())
                    {
                        W pred = itGather.ĉ();
                        if (pred.outDegree() == 0) {
                            y.A.J edge = orig.ā(pred, nodeCopy2);
                            addPendingEdge(edge);
                            break;
                        }
                        if(stop)
                        {
                            break;
                        }
                    }
                }
                
                // Connect copies.
                y.A.J edge = orig.ā(nodeCopy1, nodeCopy2);
                addPendingEdge(edge);
                
                // Copies are stored under root.ă(node), so a later gatherNodes for that node
                // returns them as attachment candidates.
                W parent = root.ă(node);
                y.A.V copies = (y.A.V) nodeCopies.Ą(parent);
                if (copies == null) {
                    copies = new y.A.V();
                    nodeCopies.ā(parent, copies);
                }
                copies.add(nodeCopy1);
                copies.add(nodeCopy2);
            }
        }

        // Compile paths for previously routed edges in orig.
        y.A.L  fillInEdges = g.Ă();

        // Path example: with root.ă(s)=a, root.ă(a)=c, root.ă(t)=b, root.ă(b)=c and c as common,
        // the source loop adds s to second(a), the target loop inserts first(b) to t, and the
        // bridge inserts second(a) to first(b), giving s, second(a), first(b), t.
        for (Y itEdges = routedEdges.Ƈ(); itEdges.ă(); itEdges.Ă()) {
            y.A.J orig_edge = itEdges.ċ();

            W source = orig_edge.source();
            W target = orig_edge.target();
            // The source side climbs through exit copies and the target side through entry copies
            // until both reach common, whose copies are never used.
            W common = root.ā(source, target);
            y.A.A_2 edgePath = new y.A.A_2();

            W   real = root.ă(source);
            W current = source;
            while (real != common) {
                W repl = (W) second.Ą(real);
                // An existing edge is reused, so several original edges can share one replacement
                // edge; originalEdges then keeps the first owner.
                y.A.J next = current.getEdgeTo(repl);
                if (next == null) {
                    next = orig.ā(current, repl);
                    addPendingEdge(next);
                }
                edgePath.add(next);
                if (originalEdges.Ą(next) == null) {
                    originalEdges.ā(next, orig_edge);
                }
                current = next.target();
                real = root.ă(real);
                if(stop)
                {
                    break;
                }
            }

            // Target-side edges are each inserted at mark, so the edge nearest common ends up
            // first among them and the finished path runs from source to target.
            int mark = edgePath.size();

            real = root.ă(target);
            W other = target;
            while (real != common) {
                W     repl = (W) first.Ą(real);
                y.A.J next = other.getEdgeFrom(repl);
                if (next == null) {
                    next = orig.ā(repl, other);
                    addPendingEdge(next);
                }
                edgePath.add(mark, next);
                if (originalEdges.Ą(next) == null) {
                    originalEdges.ā(next, orig_edge);
                }
                other = next.source();
                real = root.ă(real);
                if(stop)
                {
                    break;
                }
            }

            // Joins the last source-side node to the first target-side node; when neither loop
            // ran, this links source and target directly.
            y.A.J next = other.getEdgeFrom(current);
            if (next == null) {
                next = orig.ā(current, other);
                addPendingEdge(next);
            }
            edgePath.add(mark, next);
            if (originalEdges.Ą(next) == null) {
                originalEdges.ā(next, orig_edge);
            }

            // Each label of the original edge is placed with the layout's placer; labels for which
            // l.Ĥ().Ĝ() holds move to the last path edge, the rest to the first. fillInEdges
            // accumulates per replacement edge, so a shared edge ends up with the labels of every
            // original edge that uses it.
            if (layout != null && layout.ĕ() && explicitPointLabels != null) {
                // Potentially split edge labels.
                P_2 point[] = (P_2 []) pointLabels.Ą(orig_edge);
                List head = new ArrayList();
                List tail  = new ArrayList();
                XA placer = layout.Ă();
                for (int i = 0; point != null && i < point.length; i++) {
                    P_2 l = point[i];

                    placer.ā(orig, l, EA.ă);
                    if (l.Ĥ().Ĝ()) {
                        tail.add(l);
                        if(stop)
                        {
                            head.add(l);
                        }
                    } else {
                        head.add(l);
                    }

                }

                if (!head.isEmpty()) {
                    y.A.J headEdge = edgePath.Ɔ();
                    List editList = (List) fillInEdges.Ą(headEdge);
                    if (editList == null) {
                        editList = new ArrayList();
                        fillInEdges.ā(headEdge, editList);
                    }
                    editList.addAll(head);
                    explicitPointLabels.ā(headEdge, editList.toArray(new P_2[editList.size()]));
                }
                if (!tail.isEmpty()) {
                    y.A.J tailEdge = edgePath.ƅ();
                    List editList = (List) fillInEdges.Ą(tailEdge);
                    if (editList == null) {
                        editList = new ArrayList();
                        fillInEdges.ā(tailEdge, editList);
                    }
                    editList.addAll(tail);
                    explicitPointLabels.ā(tailEdge, editList.toArray(new P_2[editList.size()]));
                }

            }

            edgePaths.ā(orig_edge, edgePath);
            if(stop)
            {
                break;
            }
        }

        // restoreRoutes and suspendRouted undo this with hider.Ă.
        hider.ā(routedEdges);
    }

    // Restores the routes of the routed edges from their paths and puts back the replaced data providers.
    public void restoreRoutes(y.A.E g) {
        // Nothing to take back when build routed no edge.
        if (routedEdges.isEmpty()) {
            return;
        }
        hider.Ă(routedEdges);
        if (g instanceof RA) {
            RA helper = (RA) g;

            for (Y itEdges = routedEdges.Ƈ(); itEdges.ă(); itEdges.Ă()) {
                y.A.J e = itEdges.ċ();

                y.A.A_2 path = (y.A.A_2) edgePaths.Ą(e);

                // Source point comes from helper.č of the first path edge and target point from
                // helper.Ĕ of the last. Each path edge contributes its own bends, and every edge
                // after the first is preceded by helper.Ē of that edge. Example: a path of three
                // edges with 2, 0 and 1 bends yields 2 + (1 + 0) + (1 + 1) = 5 points.
                Q_2 theEdge = helper.Đ(e);
                theEdge.setSourcePoint(helper.č(path.Ɔ()));
                theEdge.setTargetPoint(helper.Ĕ(path.ƅ()));
                theEdge.clearPoints();
                for (Y itPath = path.Ƈ(); itPath.ă(); itPath.Ă()) {
                    y.A.J e2 = itPath.ċ();
                    Q_2 edge = helper.Đ(e2);
                    if (e2 != path.Ɔ()) {
                        y.J.N bp = helper.Ē(e2);
                        theEdge.addPoint(bp.ā(), bp.Ă());
                    }

                    for (int i = 0; i < edge.pointCount(); i++) {
                        y.J.N p = edge.getPoint(i);
                        theEdge.addPoint(p.ā(),p.Ă());
                    }
                }
            }
        }

        // Replaces the wrappers installed by build with the providers saved there.
        if (pointLabels != null) {
            g.ā(y.G.__.Ō, pointLabels);
        }
       
        if (comparators != null) {
            g.ā(U.OUT_EDGE_COMPARATOR_DPKEY, comparators);
        }
    }


    /**
     * Edges that build never mapped, including original edges, map to themselves.
     */
    public y.A.J originalOf(y.A.J edge) {
        if (originalEdges.Ą(edge) != null) {
            return (y.A.J) originalEdges.Ą(edge);
        } else {
            return edge;
        }
    }

    /**
     * For each top node, the representatives of its filterRoots list are reduced to one common
     * ancestor in the tree reached from node, and the top node is appended to the group stored
     * under that ancestor. Top nodes with an empty filterRoots list join no group. Depths and
     * representatives must be computed before the loop reads them.
     */
    public void Ă(RA orig, W node) {
        boolean stop = U.ӹ != 0;
        if (!topNodes.isEmpty()) {
            y.A.K depths = computeDepths(orig, node);

            computeRepresentatives(orig, node);
            for (y.A.F itNodes = topNodes.Ɗ(); itNodes.ă(); itNodes.Ă()) {
                W n = itNodes.ĉ();
                y.A.V nodes = filterRoots(n, tree);

                if (!nodes.isEmpty()) {
                    W lca = commonAncestorOf(node, nodes, depths);

                    if (groups.Ą(lca) == null) {
                        y.A.V theNodes = new y.A.V(n);
                        groups.ā(lca, theNodes);
                        if(stop)
                        {
                          ((y.A.V) groups.Ą(lca)).add(n);
                        }
                        
                    } else {
                        ((y.A.V) groups.Ą(lca)).add(n);
                    }
                }
                if(stop)
                {
                    break;
                }
            }
        }
    }

    /**
     * Starting from graph.Ć(graph.ā()), takes nodes one at a time with Ƌ; a node passing
     * graph.ā(n) is kept and its graph.Ć list is queued, while one failing it is neither kept nor
     * expanded, so the walk stops there. The result is reordered with Ż before returning.
     */
    public static y.A.V collectNodes(y.G.Q.K graph) {
        boolean stop = U.ӹ != 0;
        y.A.V result = new y.A.V();
        y.A.V toDo = new y.A.V(graph.Ć(graph.ā()));
        while (!toDo.isEmpty()) {
            W n = toDo.Ƌ();

            if(stop)
            {
                return result;
            }
            
            if (graph.ā(n)) {
                result.add(n);
                toDo.addAll(graph.Ć(n));
            }
            if(stop)
            {
                break;
            }
        }

        result.Ż();
        return result;
    }

    private static y.A.K computeDepths(y.A.E graph, W node) {
        // Int-backed map sized by graph.Ć(), filled by k.ā starting from node; lca reads these
        // values as depths.
        y.A.K result = g.ā(new int[graph.Ć()]);
        k.ā(graph, new y.A.V(node), result);
        return result;
    }

    /**
     * Keeps the members of graph.Ĉ(node) that fail graph.ā(n), the opposite test to the one
     * collectNodes keeps.
     */
    public static y.A.V filterRoots(W node, y.G.Q.K graph) {
        boolean stop = U.ӹ != 0;
        y.A.V result = new y.A.V();
        for (y.A.F it = graph.Ĉ(node).Ɗ(); it.ă(); it.Ă()) {
            W    n = it.ĉ();
            if (!graph.ā(n)) {
                result.add(n);
            }
            if(stop)
            {
                break;
            }
        }
        return result;
    }


    /**
     * First gathers every node reachable from node through successors with an explicit stack.
     * Then, using the decomposition provider, node itself represents both nodes returned by its
     * info's Ă and ā, and each node whose info.ă() is 1 represents the Ă node of its first or last
     * out-edge target when that node equals the ā node of the other side's info.
     */
    private void computeRepresentatives(RA graph, W node) {
        Stack toDo = new Stack();
        y.A.V group = new y.A.V();
        toDo.push(node);
        boolean stop = U.ӹ != 0;

        while (!toDo.isEmpty()) {
            W next = (W) toDo.pop();
            group.Ē(next);
            for (y.A.F it = next.successors(); it.ă(); it.Ă()) {
                toDo.push(it.ĉ());
                if(stop)
                {
                    break;
                }
            }

            if(stop)
            {
                break;
            }
        }

        y.A.M decompositions = graph.Ă("y.layout.seriesparallel.SeriesParallelGraph.DECOMPOSITION_NODES_DPKEY");

        for (y.A.F it = group.Ɗ(); it.ă(); it.Ă()) {
            W n = it.ĉ();
            K info = (K) decompositions.Ą(n);

            if (n.equals(node)) {
                representative.ā(info.Ă(), n);
                representative.ā(info.ā(), n);
            }

            if (info.ă() == 1) {
                K infoLeft  = (K) decompositions.Ą(n.firstOutEdge().target());
                K infoRight = (K) decompositions.Ą(n.lastOutEdge().target());

                W left       = infoLeft.Ă();
                W right      = infoRight.Ă();

                if (left.equals(infoRight.ā())) {
                    representative.ā(left, n);
                    // The left match wins; the right side is tested only when the left fails.
                    continue;
                }

                if (right.equals(infoLeft.ā())) {
                    representative.ā(right, n);
                }
            }
            if(stop)
            {
                break;
            }
        }
    }

    /**
     * Folds lca over the representatives, starting with that of nodes.Ɖ(). Once the fold reaches
     * node, the remaining lca calls are skipped and node is returned. Representatives missing from
     * the map would reach lca as null.
     */
    public W commonAncestorOf(W node, y.A.V nodes, y.A.K depths) {
        W result = (W) representative.Ą(nodes.Ɖ());
        boolean stop = U.ӹ != 0;
        for (y.A.F it = nodes.Ɗ(); it.ă(); it.Ă()) {
            W next = (W) representative.Ą(it.ĉ());
            result = lca(result, next, depths);
            if(stop)
            {
                return result;
            }
            if (result == node)
            {
                return node;
            }
        }

        return result;
    }
    
    /**
     * Treats the source of each node's first incoming edge as its parent, so every node above the
     * answer must have one. The deeper node climbs until depths match, then both climb in step.
     * Example: depths 3 and 1 make the first node climb twice, then both rise together until they
     * meet.
     */
    private W lca(W n1, W n2, y.A.K depths) {
        if (n1 == n2) {
            return n1;
        }
        W p1 = n1;
        W p2 = n2;
        boolean stop = U.ӹ != 0;

        while (depths.ā(p1) < depths.ā(p2))
        {
            p2 = p2.firstInEdge().source();
            if(stop)
            {
                break;
            }
        }

        while (depths.ā(p1) > depths.ā(p2))
        {
            p1 = p1.firstInEdge().source();
            if(stop)
            {
                return p1;
            }
        }

        while (p1 != p2)
        {
            p1 = p1.firstInEdge().source();
            p2 = p2.firstInEdge().source();
            if(stop)
            {
                return p2;
            }
        }
        return p1;
    }

    public void ă() {
        if (!topNodes.isEmpty()) {
            hider.ā(topNodes);
        }
    }
    
    /**
     * Same as ă() but passes true as the second argument to hider.ā.
     */
    public void Ă() {
        if (!topNodes.isEmpty()) {
            hider.ā(topNodes, true);
        }
    }
    
    /**
     * Returns pl0 unchanged when node has no group. Otherwise each grouped top node wraps the
     * label built so far, in group order: for group [a, b] the result is C_2(C_2(pl0, a), b).
     */
    public P ā(P pl0, W node) {
        boolean stop = U.ӹ != 0;
        P pl = pl0;
        if (groups.Ą(node) != null) {
            y.A.V nodes = (y.A.V) groups.Ą(node);
            C_2 wrapperLabel = null;
            for (y.A.F it = nodes.Ɗ(); it.ă(); it.Ă()) {
                W n = it.ĉ();

                if(stop)
                {
                    break;
                }
                
                if (wrapperLabel == null) {
                    wrapperLabel = new C_2(pl, n);
                } else {
                    wrapperLabel = new C_2(wrapperLabel, n);
                }
            }

            pl = wrapperLabel;
        }

        return pl;
    }

    /**
     * Pairs with resumeRouted, and the two calls on hider mirror those in restoreRoutes and
     * build.
     */
    public void Ą() {
          hider.Ă(routedEdges);
    }

    public void ą() {
          hider.ā(routedEdges);
    }


    /**
     * Runs a B_2 over layout whose bounds callback starts from the bounds of all nodes and edges,
     * adds node label boxes when context.č() holds and edge label boxes when context.ĕ() holds,
     * then passes the enlarged rectangle to the inherited ā for the final result.
     */
    public void ā(RA layout, final Q context) {
        final y.G.Q.B_2 bp = new y.G.Q.B_2(y.G.Q.B_2.ད);
        bp.ƻ(false);
        bp.Ą(new y.G.Q.F() {
                public Rectangle2D ā(RA g, W node, y.A.V group) {
                    boolean stop = U.ӹ != 0;
                    Rectangle2D result = LayoutUtils.getBounds(g, g.Ď(), g.ą(), false, false, true);

                    // Add node labels.
                    if (context.č()) {
                        y.A.M pl = g.Ă(y.G.__.ō);
                        if (pl != null) {
                            for (y.A.F it = g.Ď(); it.ă(); it.Ă()) {
                                W n = it.ĉ();
                                // Only nodes for which tree.Ă(n) is false contribute their labels.
                                if (!tree.Ă(n)) {
                                    P_2 []   point = (P_2 [])pl.Ą(n);

                                    if (point != null) {
                                        for (int i = 0 ; i < point.length; i++ ) {
                                            y.J.L r  = point[i].ġ().ā();
                                            result.add(r.Ŝ(),        r.ŝ());
                                            result.add(r.Ŝ() + r.ř(),r.ŝ() + r.Ś());
                                        }
                                    }
                                }
                                if(stop)
                                {
                                    break;
                                }
                            }
                        }
                    }

                    // Add edge labels.
                    if (context.ĕ()) {
                        y.A.M pl = g.Ă(y.G.__.Ō);
                        if (pl != null) {
                            for (Y it = g.ą(); it.ă(); it.Ă()) {
                                P_2[]     point = (P_2 [])pl.Ą(it.ċ());

                                if (point != null) {
                                    for (int i = 0; i < point.length; i++) {
                                        y.J.L r = point[i].ġ().ā();
                                        // Each label is turned into its center (x, y) and half
                                        // sizes (w, h), mapped by orientation and flip, and then
                                        // its two corners are added. Example: unflipped
                                        // orientation 1 with a label at (10, 20) sized 4 by 2
                                        // gives center (12, 21), w 2, h 1, and adds (-22, 10) and
                                        // (-20, 14), so width and height swap axes.
                                        double w = r.ř() * .5;
                                        double h = r.Ś() * .5;
                                        double x = r.Ŝ() + w;
                                        double y = r.ŝ() + h;
                                        if (flipped(g)) {
                                            switch (orientation(g)) {
                                                case 0:
                                                {
                                                    result.add(-x - w, y - h);
                                                    result.add(-x + w, y + h);
                                                    break;
                                                }
                                                case 1:
                                                {
                                                    result.add(y - h, x - w);
                                                    result.add(y + h, x + w);
                                                    break;
                                                }
                                                case 2:
                                                {
                                                    result.add(x - w, -y - h);
                                                    result.add(x + w, -y + h);
                                                    break;
                                                }
                                                case 3:
                                                {
                                                    result.add(-y - h, -x - w);
                                                    result.add(-y + h, -x + w);
                                                    break;
                                                }
                                            }
                                        } else {
                                            switch (orientation(g)) {
                                                case 0:
                                                {
                                                    result.add(x - w, y - h);
                                                    result.add(x + w, y + h);
                                                    break;
                                                }
                                                case 1:
                                                {
                                                    result.add(-y - h, x - w);
                                                    result.add(-y + h, x + w);
                                                    break;
                                                }
                                                case 2:
                                                {
                                                    result.add(-x - w, -y - h);
                                                    result.add(-x + w, -y + h);
                                                    break;
                                                }
                                                case 3:
                                                {
                                                    result.add(y - h, -x - w);
                                                    result.add(y + h, -x + w);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                if(stop)
                                {
                                    break;
                                }
                            }
                        }
                    }

                    return ā(g, node, group, result);
                }
                
                // False when the graph has no partition orientation provider; otherwise the
                // provider's value for the graph itself is tested with Į on its Ճ value.
                private boolean flipped(y.A.E orig) {
                    boolean result = false;
                    y.A.M im = orig.Ă("PARTITION_ORIENTATION_DPKEY");
                    if (im != null) {
                        t partitionOrientations = (t) im.Ą(orig);
                        result = partitionOrientations.Į(partitionOrientations.Ճ());
                    }
                    return result;
                }
                
                // Defaults to 0, the first switch case, when the graph has no partition
                // orientation provider.
                private byte orientation(y.A.E orig) {
                    byte result = 0;
                    y.A.M im = orig.Ă("PARTITION_ORIENTATION_DPKEY");
                    if (im != null) {
                        result = ((t) im.Ą(orig)).Ճ();
                    }
                    return result;
                }
            });
        bp.Ă(layout);
    }

    /**
     * Must be the final call: the tree is set to null and topNodes, pending lists and routed edges
     * are emptied, so later calls to ă, Ă, Ą or restoreRoutes find nothing to pass on.
     */
    public void ā() {
        hider.Ċ();

        tree.Ă();
        tree = null;

        if (sourceMapCache != null) {
            sourceMapCache.Č();
        }
        if (targetMapCache != null) {
            targetMapCache.Č();
        }
        topNodes.clear();
        pendingNodes.clear();
        pendingEdges.clear();
        routedEdges.clear();
    }

    /**
     * Does nothing unless y.G.Q.K.ă accepts the current graph. The new node's target mapping
     * follows the source p of e: for a first copy, its top node; for a second copy, root.ă of its
     * top node; otherwise tree.ă(p). The node is then mapped to itself in the source map and,
     * unless that target is tree.ā(), to the target's source-map value.
     */
    public void edgeCreated(W node, y.A.J e) {
        RA ra = layout.Ĕ();
        if (!y.G.Q.K.ă(ra)) {
            return;
        }

        W p = e.source();

        W trg;
        if (isFirstCopy(p)) 
        {
            trg = (W) origin.Ą(p);
        }
        else if (isSecondCopy(p)) 
        {
            trg = tree.ă((W) origin.Ą(p));
        } 
        else 
        {
            trg = tree.ă(p);
        }

        // Both maps come from the caches, which may have been created from a different graph in
        // build.
        y.D.N srcMapper = this.sourceMap(ra);
        y.D.N trgMapper = this.targetMap(ra);

        y.A.K srcMap = (y.A.K) srcMapper.ċ();
        y.A.K trgMap = (y.A.K) trgMapper.ċ();

        srcMap.ā(node, node);
        if (trg != tree.ā()) {
            trgMap.ā(node, srcMapper.Ą(trg));
        }

        // Rebuild tree.
        tree.Ă();

        // The nodes are read from hider before hider.Ą() and given back to it after the tree
        // is rebuilt from ra.
        y.A.V srcNodes = new y.A.V(hider.ă());
        hider.Ą();

        tree = new y.G.Q.K(ra);
        hider.ā(srcNodes);
    }


    y.D.N sourceMap(y.A.E g) {
        if (sourceMapCache == null) {
            sourceMapCache   = y.D.N.ā(g, y.G.Q.C_2.ą);
        }

        return sourceMapCache;
    }

    
    y.D.N targetMap(y.A.E g) {
        if (targetMapCache == null) {
            targetMapCache   = y.D.N.ā(g, y.G.Q.C_2.Ă);
        }

        return targetMapCache;
    }

    
    /**
     * Sorts replacement edges by the original edges they serve: originals with different sources
     * are compared through Z.ā on source indices, and originals sharing a source use that source's
     * comparator from the map. Edges that are not replacements compare as themselves through
     * originalOf.
     */
    private class EdgeOrder implements Comparator {
        private final Map order;

        public EdgeOrder(Map order) {
            this.order = order;
        }
        
        public int compare(Object o1, Object o2) {
            y.A.J e1 = originalOf((y.A.J) o1);
            y.A.J e2 = originalOf((y.A.J) o2);

            W n1 = e1.source();
            W n2 = e2.source();

            int result;
            if (n1 != n2) {
                result = Z.ā(n1.index(), n2.index());
            } else {
                Comparator c = (Comparator) order.get(n1);
                result = c.compare(e1, e2);
            }
            return result;
        }
        
    }
}
