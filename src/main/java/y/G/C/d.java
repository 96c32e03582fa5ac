/*
 * Turns groups of edges that meet at bus nodes, or that share a bundle, into orthogonal
 * tree-shaped edge structures in a layout graph. findPaths splits the edges into groups: one for
 * each edge whose ends are both non-bus nodes, and one for each connected set of bus nodes.
 * routeBuses then connects every pair of non-bus nodes of a group by a new edge, routes those
 * edges over a copy of the bus geometry with EdgeRouter, records an F for each edge in
 * processedBuses and finally passes the bus nodes to graph.ă. bundleEdges sends each group's
 * polylines through SegmentBuilder, which merges them into one tree, and Transfer copies that tree
 * back into the graph. If an IllegalStateException occurs, the edges and nodes it added are taken
 * out again before the exception is rethrown.
 */
package y.G.C;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y.G.RA;
import y.G.z;

/**
 * Holds only static entry points; the nested classes below carry the geometry and routing state
 * for the length of a single call.
 */
public class d
{
    
    /**
     * Key for the per-edge value at the source end. doRoute and transfer copy these values onto
     * the edges they create, but only when both this key and TARGET_ID_DPKEY return y.A.G
     * instances from the graph.
     */
    public static final Object SOURCE_ID_DPKEY = "y.layout.router.BusRepresentations.SOURCE_ID_DPKEY";
    
    /**
     * Key for the per-edge value at the target end; it is read and written in pairs with
     * SOURCE_ID_DPKEY.
     */
    public static final Object TARGET_ID_DPKEY = "y.layout.router.BusRepresentations.TARGET_ID_DPKEY";
    
    
    /**
     * Groups are built only from end nodes tested with busEdges. For example, a plain edge a-b
     * together with the bus chain a-X, X-Y, Y-c (X and Y accepted by busEdges) gives the two
     * groups [a-b] and [a-X, X-Y, Y-c].
     */
    public static y.A.A_2[] findPaths(y.A.E graph, y.A.M busEdges)
    {
        int i = V.શ;
        List result = new y.A.a();
        // Marks bus nodes whose incident edges have already been collected, so that each bus
        // component is gathered exactly once.
        y.A.K visitedEdges = graph.ē();
        
        // Edges whose two ends both fail the busEdges test become single-edge groups. Edges that
        // touch a bus node are left to the component search below.
        for(y.A.Y edges = graph.ą(); edges.ă(); edges.Ă())
        {
            y.A.J e = edges.ċ();
            if(!busEdges.Ă(e.source()) && !busEdges.Ă(e.target()))
            {
                y.A.A_2 path = new y.A.A_2();
                path.add(e);
                result.add(path);
            }
            if(i != 0)break;
        }
        
        // Each bus node that is not yet marked starts a new component. The search visits every bus
        // node reachable through bus-to-bus edges.
        for(y.A.F nodes = graph.Ď(); nodes.ă(); nodes.Ă())
        {
            if(!busEdges.Ă(nodes.ĉ()) || visitedEdges.Ă(nodes.ĉ()))
            {
                continue;
            }
            // collect all edges of the connected bus component
            y.A.A_2 path = new y.A.A_2();
            y.A.V queue = new y.A.V();
            queue.add(nodes.ĉ());
            while(!(queue.isEmpty()))
            {
                y.A.W node = queue.Ƌ();
                // A node can enter the queue more than once before it is handled, for example when
                // two neighbours queue it, so repeated entries are skipped here.
                if(visitedEdges.Ă(node))
                {
                    continue;
                }
                visitedEdges.ā(node, true);
                for(y.A.Y in = node.edges(); in.ă(); in.Ă())
                {
                    // An edge to a non-bus node is always kept. An edge to an unmarked bus node is
                    // kept and the node is queued. An edge to a marked bus node was already kept
                    // from the other side, so skipping it stops bus-to-bus edges from being added
                    // twice.
                    y.A.W opposite = in.ċ().opposite(node);
                    if(!busEdges.Ă(opposite))
                    {
                        path.add(in.ċ());
                    }
                    else if(!visitedEdges.Ă(opposite))
                    {
                        queue.ĕ(opposite);
                        path.add(in.ċ());
                    }
                    if(i != 0)break;
                }
            }
            // A bus node with no edges yields an empty group, and empty groups are dropped.
            if(!path.isEmpty())
            {
                result.add(path);
            }
            if(i != 0)break;
        }
        
        graph.ā(visitedEdges);
        return (y.A.A_2[]) result.toArray(new y.A.A_2[result.size()]);
    }
    
    /**
     * Routes every group that findPaths finds, passing the result of y.D.I.ā(Boolean.FALSE) as the
     * reversed lookup.
     */
    public static y.A.A_2 routeBuses(RA graph, y.A.M busEdges, y.A.G processedBuses)
    {
        return routeBuses(graph, findPaths(graph, busEdges), busEdges, y.D.I.ā(Boolean.FALSE), processedBuses);
    }
    
    
    /**
     * With no groups the method returns at once without calling graph.Ğ or graph.č. Otherwise
     * graph.č runs in the finally block even if doRoute throws.
     */
    public static y.A.A_2 routeBuses(RA graph, y.A.A_2[] busPaths, y.A.M busEdges, y.A.M reversed, y.A.G processedBuses)
    {
        if(busPaths.length == 0)
        {
            return new y.A.A_2();
        }
        graph.Ğ();
        try
        {
            return doRoute(graph, busPaths, busEdges, reversed, processedBuses);
        }
        finally
        {
            graph.č();
        }
    }
    
    
    /**
     * Edges created here go into the returned list, and processedBuses maps each one to an F
     * holding the group index, the reversed flag and two edge counters. The original bus edges
     * themselves are not added to the list.
     */
    private static y.A.A_2 doRoute(RA graph, y.A.A_2[] busPaths, y.A.M busEdges, y.A.M reversed, y.A.G processedBuses)
    {
        int i = V.શ;
        y.A.M busSourceDp = graph.Ă(SOURCE_ID_DPKEY);
        y.A.M busTargetDp = graph.Ă(TARGET_ID_DPKEY);
        y.A.G busSourceDpExt;
        y.A.G busTargetDpExt;
        if(busSourceDp instanceof y.A.G && busTargetDp instanceof y.A.G)
        {
            busSourceDpExt = (y.A.G) busSourceDp;
            busTargetDpExt = (y.A.G) busTargetDp;
            if(i != 0)
            {
                busTargetDpExt = null;
                busSourceDpExt = null;
            }
        }
        else
        {
            busSourceDpExt = null;
            busTargetDpExt = null;
        }
        // For each new edge, bodyMap and busMap hold the original edge at its source end and at
        // its target end. After copyBusGraph they are switched to the matching edges of the helper
        // copy, which EdgeRouter reads as its source and target maps.
        y.A.L bodyMap = graph.ġ();
        y.A.L busMap = graph.ġ();
        y.D.__ hider = new y.D.__(graph);
        hider.Ă();
        y.A.A_2 path = new y.A.A_2();
        y.A.V removedNodes = new y.A.V();
        for(int j = 0; j < busPaths.length; ++j)
        {
            y.A.A_2 cutEdges = busPaths[j];
            
            // Every edge created from group j carries this same index in its F value.
            Integer handle = new Integer(j);
            hider.Ă(cutEdges);
            if(i != 0)break;
            
            if(!(cutEdges.isEmpty()))
            {
                y.A.V sources = new y.A.V();
                y.A.V targets = new y.A.V();
                // The nodes of nonzero degree at this point are split into bus nodes (sources) and
                // all other nodes (targets), the ends to be joined.
                for(y.A.F node = graph.Ď(); node.ă(); node.Ă())
                {
                    y.A.W v = node.ĉ();
                    if(v.degree() != 0)
                    {
                        if(busEdges.Ă(v))
                        {
                            sources.add(v);
                        }
                        else
                        {
                            targets.add(v);
                        }
                    }
                    if(i != 0)break;
                }
                
                // Bus nodes are collected here whether or not this path is routed, and they go to
                // graph.ă after hider.Ċ() at the end.
                removedNodes.addAll(sources);
                
                // With fewer than two non-bus ends there is no pair to connect. The bus nodes are
                // passed to hider.ā and the group is skipped, but they stay in removedNodes.
                if(targets.size() < 2)
                {
                    hider.ā(sources.Ɗ());
                    continue;
                }
                // A group with a single edge is kept as it is; its F has both counters set to 0.
                if(cutEdges.size() == 1)
                {
                    y.A.J oldEdge = cutEdges.Ɔ();
                    path.add(oldEdge);
                    processedBuses.ā(oldEdge, new y.G.C.F(handle, reversed.Ă(oldEdge), new Integer(0), new Integer(0)));
                    hider.ă(oldEdge);
                }
                else
                {
                    // The new edges run from node k to node m, for k < m, one for each pair of an
                    // edge at node k and an edge at node m. For example, three ends with one edge
                    // each give the pairs (0,1), (0,2) and (1,2), so three new edges; an end with
                    // two edges paired with an end with one edge gives two.
                    y.A.W[] targetNodes = targets.ƌ();
                    y.A.A_2[] targetCuts = new y.A.A_2[targetNodes.length];
                    int k = 0;
                    while(k < targetNodes.length)
                    {
                        // The incident edges are copied into lists first because the loops below
                        // add new edges at these same nodes. Iterating node.edges() directly would
                        // also reach the new edges.
                        targetCuts[k] = new y.A.A_2(targetNodes[k].edges());
                        k++;
                        if(i != 0)break;
                    }
                    // connect every pair of end nodes by a direct bus edge
                    y.A.A_2 newBusEdges = new y.A.A_2();
                    for(k = 0; k < targetNodes.length; ++k)
                    {
                        y.A.W node = targetNodes[k];
                        y.A.Y edgeIt = targetCuts[k].Ƈ();
                        
                        int l = 0;
                        while(edgeIt.ă())
                        {
                            y.A.J busEdge = edgeIt.ċ();
                            // firstEnd chooses which end value of busEdge belongs to node: graph.č
                            // when node is the source and graph.Ĕ otherwise. The value is worked
                            // out once per busEdge and reused for every later partner.
                            boolean firstEnd = node.equals(busEdge.source());
                            y.J.N point1 = (firstEnd) ?
                            graph.č(busEdge) : graph.Ĕ(busEdge);
                            // Starting m at k + 1 means each unordered pair of ends is handled
                            // once.
                            for(int m = k + 1; m < targetNodes.length; ++m)
                            {
                                y.A.W node2 = targetNodes[m];
                                y.A.Y edgeIt2 = targetCuts[m].Ƈ();
                                
                                int n = 0;
                                while(edgeIt2.ă())
                                {
                                    y.A.J busEdge2 = edgeIt2.ċ();
                                    boolean firstEnd2 = node2.equals(busEdge2.source());
                                    y.J.N point2 = (firstEnd2) ?
                                    graph.č(busEdge2) : graph.Ĕ(busEdge2);
                                    y.A.J newBusEdge = graph.ā(node, node2);
                                    graph.ā(newBusEdge, point1);
                                    graph.ă(newBusEdge, point2);
                                    // l counts node k's edges and n counts node m's edges,
                                    // restarting for each m. The new edge is flagged reversed only
                                    // when both original edges are reversed.
                                    processedBuses.ā(newBusEdge, new y.G.C.F(
                                    handle,
                                    reversed.Ă(busEdge) && reversed.Ă(busEdge2),
                                    new Integer(l), new Integer(n)
                                    ));
                                    bodyMap.ā(newBusEdge, busEdge);
                                    busMap.ā(newBusEdge, busEdge2);
                                    newBusEdges.add(newBusEdge);
                                    // Each end value is read from the key that matches the end of
                                    // the original edge at that node. The value then becomes the
                                    // source value (node's side) or the target value (node2's
                                    // side) of the new edge.
                                    if(busSourceDpExt != null)
                                    {
                                        Object sourceData = firstEnd ? busSourceDp.Ą(busEdge) :
                                                            busTargetDp.Ą(busEdge);
                                        Object targetData = firstEnd2 ? busSourceDp.Ą(busEdge2) :
                                                            busTargetDp.Ą(busEdge2);
                                        busSourceDpExt.ā(newBusEdge, sourceData);
                                        busTargetDpExt.ā(newBusEdge, targetData);
                                    }
                                    edgeIt2.Ă();
                                    ++n;
                                    if(i != 0)break;
                                }
                                if(i != 0)break;
                            }
                            edgeIt.Ă();
                            ++l;
                            if(i != 0)break;
                        }
                        if(i != 0)break;
                    }
                    // The new edges go into the result before routing, so they are returned even
                    // if the router leaves some of them unchanged.
                    path.addAll(newBusEdges);
                    hider.ā(newBusEdges);
                    
                    // mapping is filled by copyBusGraph and must be complete before the remapping
                    // loop below, which swaps bodyMap and busMap values for edges of the helper
                    // graph.
                    y.A.L mapping = graph.ġ();
                    // The helper graph is built between hider.ā(newBusEdges) and
                    // hider.Ă(newBusEdges).
                    RA helper = copyBusGraph(graph, busEdges, mapping);
                    hider.Ă(newBusEdges);
                    for(y.A.Y edgeIt = newBusEdges.Ƈ(); edgeIt.ă(); edgeIt.Ă())
                    {
                        y.A.J oldEdge = edgeIt.ċ();
                        
                        // Replaces the stored original edge with its counterpart in the helper
                        // copy. An original edge with no entry in mapping, such as one whose ends
                        // are both bus nodes, gets whatever mapping.Ą returns for it.
                        bodyMap.ā(oldEdge, mapping.Ą(bodyMap.Ą(oldEdge)));
                        busMap.ā(oldEdge, mapping.Ą(busMap.Ą(oldEdge)));
                        if(i != 0)break;
                    }
                    
                    // With attachRemaining off, helper edges that no routed path uses are not
                    // spliced in afterwards.
                    EdgeRouter router = new EdgeRouter();
                    router.setAttachRemaining(false);
                    router.route(newBusEdges.Ƈ(), helper, bodyMap, busMap);
                    hider.ā(sources.Ɗ());
                    hider.Ă();
                }
            }
            if(i != 0)break;
        }
        
        // The bus nodes collected from every group, routed or skipped, are handed to graph.ă only
        // after hider.Ċ().
        hider.Ċ();
        for(y.A.F nodes = removedNodes.Ɗ(); nodes.ă(); nodes.Ă())
        {
            graph.ă(nodes.ĉ());
            if(i != 0)break;
        }
        graph.ā(bodyMap);
        graph.ā(busMap);
        return path;
    }
    
    /**
     * Same bracket as routeBuses: graph.č runs in finally even when processEdges rethrows.
     */
    public static void bundleEdges(RA graph, y.A.Y originals, y.A.M bundles, y.A.G processedBundles)
    {
        graph.Ğ();
        try
        {
            processEdges(graph, originals, bundles, processedBundles);
        }
        finally
        {
            graph.č();
        }
    }
    
    /**
     * Each group from o.ƨ is replaced by one tree of new edges. processedBundles, if not null,
     * maps each new edge to path.ā() of its group.
     */
    private static void processEdges(RA graph, y.A.Y originals, y.A.M bundles, y.A.G processedBundles)
    {
        int i = V.શ;
        y.A.M busSourceDp = graph.Ă(SOURCE_ID_DPKEY);
        y.A.M busTargetDp = graph.Ă(TARGET_ID_DPKEY);
        // Per-end values are keyed by point: the first point of each edge holds its source value
        // and the last point its target value. If two edges share an end point, the later edge's
        // value wins.
        Map busHandlesToDpData = busSourceDp instanceof y.A.G && busTargetDp instanceof y.A.G ?
                                 new HashMap() : null;
        
        o.E[] paths = o.ƨ(graph, originals, bundles);
        Map pathToBundle = new HashMap();
        
        // remember the nodes that existed before
        y.A.K visited = graph.ē();
        for(y.A.F n = graph.Ď(); n.ă(); n.Ă())
        {
            visited.ā(n.ĉ(), true);
            if(i != 0)break;
        }
        
        y.D.__ hider = new y.D.__(graph);
        try
        {
            for(int i1 = 0; i1 < paths.length; ++i1)
            {
                o.E path = paths[i1];
                
                // Maps each group edge's end points to its end nodes, so Transfer can join the new
                // tree onto the existing nodes at those points.
                Map nodeSourceMap = collectNodeKeys(graph, path.ă());
                SegmentBuilder builder = new SegmentBuilder();
                for(y.A.Y edgeIt = path.ă(); edgeIt.ă(); edgeIt.Ă())
                {
                    
                    y.A.J edge = edgeIt.ċ();
                    
                    // Every bend of every edge goes into the builder as orthogonal segments. A
                    // non-orthogonal segment throws IllegalStateException, which ends the whole
                    // call.
                    y.J.N[] points = o.ƨ(graph.ē(edge).Ć());
                    
                    builder.addPath(points);
                    
                    // Both ends of each edge are registered as end points. SegmentBuilder does not
                    // remove or merge nodes at these points when it simplifies.
                    builder.addEndPoint(points[0]);
                    
                    builder.addEndPoint(points[points.length - 1]);
                    
                    if(busHandlesToDpData != null)
                    {
                        busHandlesToDpData.put(points[0], busSourceDp.Ą(edge));
                        
                        busHandlesToDpData.put(points[points.length - 1], busTargetDp.Ą(edge));
                    }
                    if(i != 0)break;
                }
                
                // The group's edges are passed to hider.ā before the new tree is built into the
                // same graph.
                hider.ā(path.ă());
                
                builder.build();
                y.A.A_2 path2 = new Transfer().transfer(graph, builder.graph, nodeSourceMap,
                busHandlesToDpData);
                
                // Results are stored per group as they are made, so that a failure in a later
                // group can remove the edges of earlier groups too.
                pathToBundle.put(path.ā(), path2);
                if(processedBundles != null)
                {
                    for(y.A.Y edgeIt = path2.Ƈ(); edgeIt.ă(); edgeIt.Ă())
                    {
                        
                        processedBundles.ā(edgeIt.ċ(), path.ā());
                        if(i != 0)break;
                    }
                }
                if(i != 0)break;
            }
            
            // The original group edges are passed to graph.Ĉ only after every group succeeded and
            // hider.Ċ() has run.
            hider.Ċ();
            for(int i1 = 0; i1 < paths.length; ++i1)
            {
                for(y.A.Y edgeIt = paths[i1].ă(); edgeIt.ă(); edgeIt.Ă())
                {
                    graph.Ĉ(edgeIt.ċ());
                    if(i != 0)break;
                }
                if(i != 0)break;
            }
        }
        catch(IllegalStateException ise)
        {
            // Rollback: the edges already created are removed and the new nodes are deleted, then
            // hider.Ċ() runs and the same exception is thrown again.
            for(Iterator it = pathToBundle.values().iterator(); it.hasNext(); )
            {
                y.A.A_2 path = (y.A.A_2) it.next();
                for(y.A.Y edgeIt = path.Ƈ(); edgeIt.ă(); edgeIt.Ă())
                {
                    
                    graph.Ĉ(edgeIt.ċ());
                    if(i != 0)break;
                }
                if(i != 0)break;
            }
            for(y.A.F nodeIt = graph.Ď(); nodeIt.ă(); nodeIt.Ă())
            {
                y.A.W n = nodeIt.ĉ();
                if(!visited.Ă(n))
                {
                    graph.ă(n);
                }
                if(i != 0)break;
            }
            hider.Ċ();
            throw ise;
        }
        finally
        {
            // visited is handed back in finally, on success and on failure alike.
            graph.ā(visited);
        }
    }
    
    /**
     * Routes the edges of path.ĉ() over an orthogonal tree built from the polylines of
     * edgesToLayout. helperEdges, if given, add segments that are marked fixed. Edges whose ends
     * have no usable node in the tree are returned unrouted.
     */
    static y.A.A_2 layoutPathPart(o.E path, y.A.A_2 edgesToLayout, Collection helperEdges)
    {
        int i = V.શ;
        RA graph = path.Ĉ();
        SegmentBuilder builder = new SegmentBuilder();
        if(helperEdges != null)
        {
            for(Iterator it = helperEdges.iterator(); it.hasNext(); )
            {
                y.J.H edge = (y.J.H) it.next();
                // The true flag marks these segments as fixed. In removeSurplusEdges,
                // createDistances then gives the edges they cover a weight of 0.
                builder.addSegment(edge.ű(), edge.Ů(), true);
                if(i != 0)break;
            }
        }
        for(y.A.Y edgeIt = edgesToLayout.Ƈ(); edgeIt.ă(); edgeIt.Ă())
        {
            builder.addPath(o.ƨ(graph.ē(edgeIt.ċ()).Ć()));
            if(i != 0)break;
        }
        
        // The ends of every edge to be routed are registered as end points, so the builder keeps
        // nodes at those points.
        for(y.A.Y edgeIt = path.ĉ(); edgeIt.ă(); edgeIt.Ă())
        {
            y.A.J edge = edgeIt.ċ();
            builder.addEndPoint(path.Ă(edge).Ă());
            builder.addEndPoint(path.ă(edge).Ă());
            if(i != 0)break;
        }
        builder.build();
        
        y.A.L edgeMap = graph.ġ();
        y.A.L dummyMap = graph.ġ();
        y.A.A_2 result = new y.A.A_2();
        y.A.A_2 layoutList = new y.A.A_2();
        for(y.A.Y edgeIt = path.ĉ(); edgeIt.ă(); edgeIt.Ă())
        {
            y.A.J edge = edgeIt.ċ();
            // builder.nodesByPoint is looked up by the edge's end points.
            y.A.W src = (y.A.W) builder.nodesByPoint.get(path.Ă(edge).Ă());
            y.A.W tgt = (y.A.W) builder.nodesByPoint.get(path.ă(edge).Ă());
            // routeEdge reads the target of the mapped edge, so each end must have an in-edge. If
            // either end is missing or has no in-edge, the edge is returned for the caller to
            // handle.
            if(src == null || src.firstInEdge() == null || tgt == null ||
                    tgt.firstInEdge() == null)
            {
                result.add(edge);
            }
            else
            {
                layoutList.add(edge);
                edgeMap.ā(edge, src.firstInEdge());
                dummyMap.ā(edge, tgt.firstInEdge());
            }
            if(i != 0)break;
        }
        
        EdgeRouter router = new EdgeRouter();
        // Leftover tree edges are attached only when path.ą().Ć() is 0.
        router.setAttachRemaining(path.ą().Ć() == 0);
        router.route(layoutList.Ƈ(), builder.graph, edgeMap, dummyMap);
        
        graph.ā(edgeMap);
        graph.ā(dummyMap);
        
        return result;
    }
    
    
    /**
     * Keys are o.ƪ of each edge's end values; source and target nodes are stored under their own
     * keys. When several edges end at the same point, the last edge wins.
     */
    private static Map collectNodeKeys(RA graph, y.A.Y edges)
    {
        int i = V.શ;
        Map nodeSourceMap = new HashMap();
        edges.ą();
        while(edges.ă())
        {
            y.A.J edge = edges.ċ();
            nodeSourceMap.put(
            o.ƪ(graph.Ē(edge)),
            edge.source()
            );
            if(i != 0)break;
            
            nodeSourceMap.put(
            o.ƪ(graph.Ď(edge)),
            edge.target()
            );
            edges.Ă();
            if(i != 0)break;
        }
        
        return nodeSourceMap;
    }
    
    // copies the bus nodes and, as chains of nodes, all edges of the graph
    private static RA copyBusGraph(RA graph, y.A.M busNodes, y.A.G edgeMapping)
    {
        int i = V.શ;
        // Builds a new graph. Each node accepted by busNodes is copied once, with two attributes
        // taken over. Each edge of graph becomes a chain of edges through its bend points.
        RA copy = new z();
        y.A.K nodeMap = graph.ē();
        // Non-bus ends and bend nodes all get this fixed 10 by 10 size.
        y.J.J size = new y.J.J(10.0, 10.0);
        for(y.A.F nodeIt = graph.Ď(); nodeIt.ă(); nodeIt.Ă())
        {
            y.A.W v = nodeIt.ĉ();
            if(busNodes.Ă(v))
            {
                y.A.W copyNode = copy.ć();
                copy.ā(copyNode, graph.ē(v));
                copy.ā(copyNode, graph.đ(v));
                nodeMap.ā(v, copyNode);
            }
            if(i != 0)break;
        }
        // A non-bus end gets a fresh node for every edge, so two edges that meet at the same
        // non-bus node are not joined in the copy.
        for(y.A.Y edgeIt = graph.ą(); edgeIt.ă(); edgeIt.Ă())
        {
            y.A.J edge = edgeIt.ċ();
            y.A.W src;
            if(busNodes.Ă(edge.source()))
            {
                src = (y.A.W) nodeMap.Ą(edge.source());
            }
            else
            {
                src = copy.ć();
                copy.ā(src, size);
                copy.Ă(src, o.ƪ(graph.Ē(edge)));
            }
            y.A.W tgt;
            if(busNodes.Ă(edge.target()))
            {
                tgt = (y.A.W) nodeMap.Ą(edge.target());
            }
            else
            {
                tgt = copy.ć();
                copy.ā(tgt, size);
                copy.Ă(tgt, o.ƪ(graph.Ď(edge)));
            }
            y.J.N[] points = graph.ē(edge).Ć();
            y.A.A_2 copiedEdges = new y.A.A_2();
            y.A.W last = src;
            // Only the inner points (index 1 to length-2) become bend nodes. For example, a
            // polyline of four points between bus node B and non-bus node N gives the chain
            // B'->b1->b2->N', three edges.
            for(int k = 1; k < points.length - 1; ++k)
            {
                y.A.W bend = copy.ć();
                copy.ā(bend, size);
                copy.Ă(bend, o.ƪ(points[k]));
                copiedEdges.add(copy.ā(last, bend));
                last = bend;
                if(i != 0)break;
            }
            copiedEdges.add(copy.ā(last, tgt));
            // Only edges with a non-bus end are mapped. When the non-bus end is the source, the
            // first chain edge is mapped after copy.Ą is called on it. Otherwise the last chain
            // edge is mapped, whose target is the copy of the non-bus end. Edges with both ends on
            // bus nodes get no entry.
            if(!busNodes.Ă(edge.source()))
            {
                y.A.J first = copiedEdges.Ɔ();
                copy.Ą(first);
                edgeMapping.ā(edge, first);
            }
            else if(!busNodes.Ă(edge.target()))
            {
                edgeMapping.ā(edge, copiedEdges.ƅ());
            }
            if(i != 0)break;
        }
        return copy;
    }
    
    
    /**
     * Collects orthogonal segments, merges overlapping ones, splits them where they cross or
     * touch, and prunes the result down to a tree rooted at an inner node. Call addPath,
     * addSegment and addEndPoint first, then build once.
     */
    static class SegmentBuilder
    {
        
        private final RA graph;
        
        /**
         * Equal points share one node in the builder graph; nodeFor fills this map and
         * getSortedPoints reuses it indirectly through createEdges.
         */
        private final Map nodesByPoint;
        
        /**
         * Events grouped by the line they lie on: the key is the shared coordinate of the segments
         * on that line.
         */
        private final Map horizontalEvents;
        
        private final Map verticalEvents;
        
        /**
         * True for edges covered by at least one fixed segment; splitAtCrossings carries the flag
         * over to the pieces.
         */
        private final y.A.L fixedEdges;
        
        /**
         * Points where nodes must stay. removeCollinearNodes, pruneLeaves, removeSurplusEdges and
         * findRoot all skip nodes at these points.
         */
        private final Set endPoints;
        
        SegmentBuilder()
        {
            super();
            this.nodesByPoint = new HashMap();
            this.graph = new z();
            this.horizontalEvents = new HashMap();
            this.verticalEvents = new HashMap();
            this.fixedEdges = y.D.g.Ă();
            endPoints = new HashSet();
        }
        
        /**
         * Each line is swept on its own first. Crossings between different lines are handled only
         * afterwards, and collinear nodes are removed last.
         */
        void processSegments()
        {
            int i = V.શ;
            for(Iterator hi = horizontalEvents.values().iterator(); hi.hasNext(); )
            {
                sweep((List) hi.next());
                if(i != 0)break;
            }
            for(Iterator hi = verticalEvents.values().iterator(); hi.hasNext(); )
            {
                sweep((List) hi.next());
                if(i != 0)break;
            }
            splitAtCrossings();
            removeCollinearNodes();
        }
        
        /**
         * The order matters. Surplus edges are cut before isolated nodes are dropped. A lone edge
         * is split before the leaves are pruned. Orientation comes last, because findRoot needs a
         * node of degree above one that is not an end point.
         */
        void build()
        {
            processSegments();
            removeSurplusEdges();
            removeIsolatedNodes();
            splitSingleEdge();
            pruneLeaves();
            orient(1, null);
        }
        
        RA getGraph()
        {
            return graph;
        }
        
        void addEndPoint(y.J.N endPoint)
        {
            endPoints.add(endPoint);
        }
        
        /**
         * A path with n points adds n-1 segments; a path with fewer than two points adds nothing.
         */
        void addPath(y.J.N[] segment)
        {
            int i = V.શ;
            if(segment.length < 1)
            {
                return;
            }
            y.J.N lastPos = segment[0];
            for(int j = 1; j < segment.length; ++j)
            {
                addSegment(lastPos, segment[j]);
                lastPos = segment[j];
                if(i != 0)break;
            }
        }
        
        void addSegment(y.J.N p1, y.J.N p2)
        {
            addSegment(p1, p2, false);
        }
        
        /**
         * Zero-length segments are ignored, and diagonal ones throw IllegalStateException.
         */
        void addSegment(y.J.N p1, y.J.N p2, boolean simplify)
        {
            boolean xSegment = o.ǯ(p1.Ă(), p2.Ă());
            boolean ySegment = o.ǯ(p1.ā(), p2.ā());
            if(xSegment && ySegment)
            {
                return;
            }
            else if(!xSegment && !ySegment)
            {
                throw new IllegalStateException("Segment is not orthogonal: " + p1 + " " + p2);
            }
            else
            {
                // Adds a START and an END event on the segment's own line. It also adds a POINT
                // event for each end on the perpendicular line through that end, so a segment that
                // ends in the middle of another run splits that run there.
                y.J.N[] ends = orderedEnds(p1, p2, xSegment);
                addEvent(new SweepEvent(ends[0], !(xSegment)));
                addEvent(new SweepEvent(ends[1], !(xSegment)));
                addEvent(new SweepEvent(ends[0], ends[1], 0, xSegment, simplify));
                addEvent(new SweepEvent(ends[1], ends[0], 2, xSegment, simplify));
            }
        }
        
        private void addEvent(SweepEvent event)
        {
            // The key is the point's Ă value for horizontal events and its ā value otherwise, so
            // START and END events of one line share a list.
            Double key = new Double(event.isHorizontal() ? event.getPoint().Ă() : event.getPoint().ā());
            List events;
            if(event.isHorizontal())
            {
                if(!(horizontalEvents.containsKey(key)))
                {
                    events = new y.A.a();
                    horizontalEvents.put(key, events);
                }
                else
                {
                    events = (List) horizontalEvents.get(key);
                }
            }
            else
            {
                if(!(verticalEvents.containsKey(key)))
                {
                    events = new y.A.a();
                    verticalEvents.put(key, events);
                }
                else
                {
                    events = (List) verticalEvents.get(key);
                }
            }
            events.add(event);
        }
        
        private List getAllPaths()
        {
            List result = new y.A.a();
            result.addAll(collectPaths(true));
            result.addAll(collectPaths(false));
            return result;
        }
        
        /**
         * Nodes are taken in sorted point order, and each not-yet-covered node starts o.A_2.Ă in
         * the given direction. Nodes on a found path are marked so the same path is not collected
         * again from another of its nodes.
         */
        List collectPaths(boolean vertical)
        {
            int i = V.શ;
            List pointList = new y.A.a();
            for(y.A.F nodeIt = graph.Ď(); nodeIt.ă(); nodeIt.Ă())
            {
                pointList.add(graph.ď(nodeIt.ĉ()));
                if(i != 0)break;
            }
            Collections.sort(pointList);
            
            List paths = new y.A.a();
            y.A.K visited = graph.ē();
            for(Iterator pIt = pointList.iterator(); pIt.hasNext(); )
            {
                y.J.N p = (y.J.N) pIt.next();
                y.A.W v = nodeFor(p);
                if(visited.Ă(v))
                {
                    continue;
                }
                o.A_2 pathPair = o.A_2.Ă(graph, v, vertical);
                if(pathPair.Ą().isEmpty())
                {
                    continue;
                }
                paths.add(pathPair);
                y.A.Y edgeIt = pathPair.Ą().Ƈ();
                while(edgeIt.ă())
                {
                    visited.ā(edgeIt.ċ().source(), true);
                    visited.ā(edgeIt.ċ().target(), true);
                    edgeIt.Ă();
                    if(i != 0)break;
                }
                if(i != 0)break;
            }
            graph.ā(visited);
            return paths;
        }
        
        /**
         * Consecutive points that map to the same node are collapsed. For example, the points p,
         * p, q give one edge p-q, and fewer than two points give none.
         */
        private y.A.J[] createEdges(List hSegment)
        {
            int i = V.શ;
            if(hSegment.size() < 2)
            {
                return new y.A.J[0];
            }
            Iterator it = hSegment.iterator();
            y.A.W lastNode = null;
            List newEdges = new y.A.a();
            while(it.hasNext())
            {
                y.A.W v = nodeFor((y.J.N) it.next());
                if(lastNode != null && !(v.equals(lastNode)))
                {
                    newEdges.add(graph.ā(lastNode, v));
                }
                if(lastNode == null || !(v.equals(lastNode)))
                {
                    lastNode = v;
                }
                if(i != 0)break;
            }
            return (y.A.J[]) newEdges.toArray(new y.A.J[newEdges.size()]);
        }
        
        /**
         * Reuses the node already at p, or creates a 10 by 10 node there.
         */
        private y.A.W nodeFor(y.J.N p)
        {
            if(nodesByPoint.containsKey(p))
            {
                return (y.A.W) nodesByPoint.get(p);
            }
            y.A.W newNode = graph.ć();
            graph.ā(newNode, 10.0D, 10.0D);
            graph.Ą(newNode, p.ā(), p.Ă());
            nodesByPoint.put(p, newNode);
            return newNode;
        }
        
        // merges the overlapping segments on one line into chains of edges
        private void sweep(List segmentEvents)
        {
            // Sorting puts events in coordinate order along the line, breaking ties between kinds
            // with y.D.Z.ā. openSegments counts the runs now open and delta the fixed ones among
            // them. When the count drops to 0, the gathered points become one chain of edges.
            int i = V.શ;
            Collections.sort(segmentEvents);
            int openSegments = 0;
            int delta = 0;
            y.A.a segment = new y.A.a();
            y.A.a tags = new y.A.a();
            for(Iterator it = segmentEvents.iterator(); it.hasNext(); )
            {
                SweepEvent event = (SweepEvent) it.next();
                switch(event.getKind())
                {
                    // Example: START 0, START 5 (fixed), END 8, END 12 give points 0, 5, 8, 12 and
                    // the edges 0-5, 5-8 and 8-12. The first edge is tagged false and the other
                    // two true, because delta is 1 from 5 until after the END at 12.
                    case 0:
                        if(event.isFixed())
                        {
                            delta++;
                        }
                        // A start at the point just added only updates that point's tag: it
                        // becomes true if it was already true or a fixed run is now open.
                        if(segment.isEmpty() || !(event.getPoint().equals(segment.ſ())))
                        {
                            segment.add(event.getPoint());
                            tags.add(delta > 0 ? Boolean.TRUE : Boolean.FALSE);
                        }
                        else
                        {
                            Boolean dhStart = (Boolean) tags.ſ();
                            tags.ž().ā(
                            !dhStart.booleanValue() && delta <= 0 ? Boolean.FALSE : Boolean.TRUE
                            );
                        }
                        openSegments++;
                        break;
                    case 2:
                        if(segment.isEmpty() || !(event.getPoint().equals(segment.ſ())))
                        {
                            segment.add(event.getPoint());
                            tags.add(delta > 0 ? Boolean.TRUE : Boolean.FALSE);
                        }
                        // Each edge takes the tag of its first point, in order. The counter stops
                        // at the edge count because the point list can have more tags than there
                        // are edges.
                        if(--openSegments == 0)
                        {
                            y.A.J[] newEdges = createEdges(segment);
                            int counter = 0;
                            for(y.A.I tagIt = tags.Ÿ(); tagIt.ă() && counter < newEdges.length; tagIt.Ă())
                            {
                                Boolean dh = (Boolean) tagIt.Ą();
                                fixedEdges.ā(newEdges[counter++], dh.booleanValue());
                                if(i != 0)break;
                            }
                            segment.clear();
                            tags.clear();
                        }
                        else if(openSegments < 0)
                        {
                            throw new IllegalStateException(
                            "Event list contains too many end events.");
                        }
                        // delta is decremented after this point was tagged, so the end point of a
                        // fixed run still counts as fixed.
                        if(event.isFixed())
                        {
                            delta--;
                        }
                        break;
                    // A POINT event only splits a run that is already open; on an empty run it is
                    // ignored.
                    default:
                        if(!segment.isEmpty() && !(event.getPoint().equals(segment.ſ())))
                        {
                            segment.add(event.getPoint());
                            tags.add(delta > 0 ? Boolean.TRUE : Boolean.FALSE);
                        }
                        break;
                }
                if(i != 0)break;
            }
            // Leftover open runs mean START and END events did not balance, so the sweep throws.
            if(openSegments > 0)
            {
                throw new IllegalStateException("Event list contains too many start events.");
            }
        }
        
        // splits edges at the points where they cross other edges
        private void splitAtCrossings()
        {
            int i = V.શ;
            // Wraps every edge of the builder graph; BusEdge requires each one to have exactly two
            // path points, which the sweep's straight edges satisfy.
            y.A.a busses = new y.A.a();
            for(y.A.Y busIt = graph.ą(); busIt.ă(); busIt.Ă())
            {
                BusEdge be = new BusEdge(busIt.ċ());
                busses.add(be);
                if(i != 0)break;
            }
            y.J.E.ā(busses, new y.J.E.D_2()
            {
                
                public void ā(Object o1, Object o2)
                {
                    BusEdge b1 = (BusEdge) o1;
                    BusEdge b2 = (BusEdge) o2;
                    // For each pair passed to the callback, o.ƨ on the two bounds gives a meeting
                    // point or null. A point found is added to both edges, so both are split at
                    // the same node.
                    Point2D p = o.ƨ(
                    b1.getBounds(),
                    b2.getBounds(),
                    true
                    );
                    if(p != null)
                    {
                        y.J.N chargePoint = new y.J.N(p.getX(), p.getY());
                        b1.addPoint(chargePoint);
                        b2.addPoint(chargePoint);
                    }
                }
            });
            y.A.I busIt = busses.Ÿ();
            while(busIt.ă())
            {
                BusEdge bus = (BusEdge) busIt.Ą();
                
                y.A.a points = bus.getSortedPoints();
                // Only edges with points besides their two ends are split. Their sorted points
                // become a chain, and each piece keeps the fixed flag.
                if(points.size() > 2)
                {
                    y.A.J[] newBusses = createEdges(points);
                    if(fixedEdges.Ă(bus.getEdge()))
                    {
                        for(int k = 0; k < newBusses.length; ++k)
                        {
                            fixedEdges.ā(newBusses[k], true);
                            if(i != 0)break;
                        }
                    }
                    // graph.Ă receives the original edge with the ends of the first new piece, and
                    // that first piece is then passed to graph.Ĉ. The original edge object thus
                    // stays in the graph next to the remaining pieces.
                    graph.Ă(bus.getEdge(), newBusses[0].source(), newBusses[0].target());
                    graph.Ĉ(newBusses[0]);
                }
                busIt.Ă();
                if(i != 0)break;
            }
        }
        
        private void removeCollinearNodes()
        {
            int i = V.શ;
            // Iterates over a copy because nodes are passed to graph.ă inside the loop.
            y.A.V tmp = new y.A.V(graph.Ď());
            for(y.A.F nodeIt = tmp.Ɗ(); nodeIt.ă(); nodeIt.Ă())
            {
                y.A.W v = nodeIt.ĉ();
                // Only nodes of degree exactly 2 that are not end points can be merged.
                if(!(v.degree() != 2 || endPoints.contains(graph.ď(v))))
                {
                    y.A.A_2 p = new y.A.A_2(v.edges());
                    y.A.J e1 = p.Ɔ();
                    y.A.J e2 = p.ƅ();
                    y.J.N n1 = graph.ď(e1.opposite(v));
                    y.J.N n2 = graph.ď(e2.opposite(v));
                    y.J.N ref = graph.ď(v);
                    // If y.J.P.Ą accepts the two neighbours and the node, e1 is reconnected to
                    // span both neighbours, and e2 and the node are dropped.
                    if(y.J.P.Ą(n1, n2, ref))
                    {
                        if(e1.source().equals(v))
                        {
                            graph.Ă(e1, p.ƅ().opposite(v), e1.target());
                        }
                        else
                        {
                            graph.Ă(e1, e1.source(), p.ƅ().opposite(v));
                        }
                        graph.Ĉ(e2);
                        graph.ă(v);
                        nodesByPoint.remove(o.ƪ(graph.ď(v)));
                    }
                }
                if(i != 0)break;
            }
        }
        
        private void removeIsolatedNodes()
        {
            int i = V.શ;
            y.A.V nodes = new y.A.V();
            y.A.V tmp = new y.A.V(graph.Ď());
            for(y.A.F nodeIt = tmp.Ɗ(); nodeIt.ă(); nodeIt.Ă())
            {
                if(nodeIt.ĉ().degree() == 0)
                {
                    nodes.add(nodeIt.ĉ());
                }
                if(i != 0)break;
            }
            y.A.F pIt = nodes.Ɗ();
            while(pIt.ă())
            {
                graph.ă(pIt.ĉ());
                pIt.Ă();
                if(i != 0)break;
            }
        }
        
        // a single edge gets an additional node in its middle
        private void splitSingleEdge()
        {
            // A single edge may have two end points as its ends, leaving findRoot nothing to pick;
            // the node added here, linked to both ends, has degree 2.
            if(graph.ė() > 1)
            {
                return;
            }
            
            y.A.J edge = graph.Ġ();
            
            graph.Ĉ(edge);
            y.A.W node = graph.ć();
            graph.Ă(node, y.J.N.ā(graph.ď(edge.source()), graph.ď(edge.target())));
            graph.ā(node, edge.source());
            graph.ā(node, edge.target());
        }
        
        // removes chains of leaves that are not end points
        private void pruneLeaves()
        {
            int i = V.શ;
            // Only nodes that are not end points are entered, so end points are never removed
            // here.
            y.D.A.E degree = new y.D.A.E(graph);
            for(y.A.F nodeIt = graph.Ď(); nodeIt.ă(); nodeIt.Ă())
            {
                y.A.W v = nodeIt.ĉ();
                y.J.N p = graph.ď(v);
                if(!(endPoints.contains(o.ƪ(p))))
                {
                    degree.ā(v, v.degree());
                }
                if(i != 0)break;
            }
            y.A.V queue = new y.A.V();
            // Each removed leaf lowers the value of its tracked neighbours by one, which can
            // expose further leaves. For example, with end points E1 and E2 on x, and a dangling
            // chain x-a-b: b goes (1), then a drops from 2 to 1 and goes, while x drops from 3 to
            // 2 and stays.
            while(!(degree.Ą()) && degree.Ć() <= 1)
            {
                y.A.W node = degree.ă();
                for(y.A.F neighborIt = node.neighbors(); neighborIt.ă(); neighborIt.Ă())
                {
                    y.A.W neighbor = neighborIt.ĉ();
                    
                    if(degree.ā(neighbor))
                    {
                        degree.Ă(neighbor, degree.Ă(neighbor) - 1);
                    }
                    if(i != 0)break;
                }
                // Nodes are only queued here and passed to graph.ă afterwards, so node.neighbors()
                // still sees the whole graph while the values are counted down.
                queue.add(node);
                if(i != 0)break;
            }
            y.A.F nodeIt = queue.Ɗ();
            while(nodeIt.ă())
            {
                y.A.W v = nodeIt.ĉ();
                graph.ă(v);
                nodeIt.Ă();
                if(i != 0)break;
            }
        }
        
        /**
         * Gives every edge on a collected path the path's value path.ā(). With xTransformation,
         * fixed edges get NaN instead, which DistanceMapper turns into weight 0.
         */
        private DistanceMapper createDistances(boolean xTransformation)
        {
            int i = V.શ;
            DistanceMapper distances = new DistanceMapper(graph.ġ(), 1.0D);
            for(Iterator it = getAllPaths().iterator(); it.hasNext(); )
            {
                o.A_2 path = (o.A_2) it.next();
                for(y.A.Y edgeIt = path.Ą().Ƈ(); edgeIt.ă(); edgeIt.Ă())
                {
                    if(xTransformation && fixedEdges.Ă(edgeIt.ċ()))
                    {
                        distances.ā(edgeIt.ċ(), Double.NaN);
                    }
                    else
                    {
                        distances.ā(edgeIt.ċ(), path.ā());
                    }
                    if(i != 0)break;
                }
                if(i != 0)break;
            }
            return distances;
        }
        
        // removes the edges not on the computed paths and the dangling edges this leaves
        private void removeSurplusEdges()
        {
            int i = V.શ;
            // Weights are inverted by DistanceMapper: an edge with a larger stored value costs
            // less, and fixed edges cost 0.
            DistanceMapper distances = createDistances(true);
            // Edges that contained does not accept after o.ƨ(contained, pathList) are removal
            // candidates.
            y.A.A_2 pathList = y.F.H.ā(graph, distances);
            y.A.L contained = graph.ġ();
            o.ƨ(contained, pathList);
            y.A.A_2 busses = new y.A.A_2();
            for(y.A.Y edgeIt = graph.ą(); edgeIt.ă(); edgeIt.Ă())
            {
                if(!(contained.Ă(edgeIt.ċ())))
                {
                    busses.add(edgeIt.ċ());
                }
                if(i != 0)break;
            }
            
            // Removing an edge can leave an end of degree 1 that is not an end point. That end's
            // last edge is then queued, so whole dangling chains disappear.
            while(!(busses.isEmpty()))
            {
                y.A.J pathEdge = busses.Ƅ();
                
                graph.Ĉ(pathEdge);
                y.A.W[] ends = {pathEdge.source(), pathEdge.target()};
                for(int k = 0; k < ends.length; ++k)
                {
                    y.A.W end = ends[k];
                    if(end.degree() == 1 && !endPoints.contains(graph.ď(end)))
                    {
                        busses.ĕ(end.firstInEdge() != null ? end.firstInEdge() : end.firstOutEdge());
                    }
                    if(i != 0)break;
                }
                if(i != 0)break;
            }
            // Hands back the map wrapped by the DistanceMapper, not the wrapper itself.
            graph.ā((y.A.L) distances.ē());
        }
        
        // directs all edges away from the root
        private void orient(int level, y.A.J parentEdge)
        {
            int i = V.શ;
            // The first call starts at findRoot. Each recursive call continues at the target of
            // the edge it came through.
            y.A.W startNode = (parentEdge == null) ? findRoot() : parentEdge.target();
            // In-edges are copied to a list first because graph.Ą is called on them inside the
            // loop. The edge used to reach this node is left alone.
            y.A.A_2 busses = new y.A.A_2(startNode.inEdges());
            y.A.Y busIt = busses.Ƈ();
            while(busIt.ă())
            {
                if(!(busIt.ċ().equals(parentEdge)))
                {
                    graph.Ą(busIt.ċ());
                }
                busIt.Ă();
                if(i != 0)break;
            }
            busIt = startNode.outEdges();
            while(busIt.ă())
            {
                orient(level + 1, busIt.ċ());
                busIt.Ă();
                if(i != 0)break;
            }
        }
        
        /**
         * Returns the last node, in graph.Ď() order, that has degree above 1 and is not an end
         * point, or null if there is none.
         */
        private y.A.W findRoot()
        {
            int i = V.શ;
            y.A.W root = null;
            for(y.A.F nodeIt = graph.Ď(); nodeIt.ă(); nodeIt.Ă())
            {
                y.A.W v = nodeIt.ĉ();
                if(v.degree() > 1 && !(endPoints.contains(graph.ď(v))))
                {
                    root = v;
                }
                if(i != 0)break;
            }
            return root;
        }
    }
    
    /**
     * Orders the ends by the same o.ƨ coordinate that SweepEvent sorts on, so the START event gets
     * the lower end; on a tie p2 counts as lower.
     */
    private static y.J.N[] orderedEnds(y.J.N p1, y.J.N p2, boolean xSegment)
    {
        y.J.N lower = o.ƨ(
        p1,
        xSegment
        ) < o.ƨ(
        p2,
        xSegment
        ) ?
                      p1 : p2;
        y.J.N higher = lower == p1 ? p2 : p1;
        y.J.N[] ends = {lower, higher};
        return ends;
    }
    
    /**
     * Stores raw values in the delegate and reports them inverted against the largest finite value
     * stored. For example, with 3 and 10 stored and addValue 1, the value 10 reads as 1, the value
     * 3 reads as 8, and NaN or infinite values read as 0.
     */
    private static class DistanceMapper implements y.A.Q
    {
        
        private final y.A.Q delegate;
        private final double addValue;
        /**
         * Only finite values raise the maximum. If none has been stored, it stays at
         * -Double.MAX_VALUE.
         */
        private double maxValue;
        
        private DistanceMapper(y.A.Q distances, double addValue)
        {
            super();
            this.delegate = distances;
            this.addValue = addValue;
            maxValue = -Double.MAX_VALUE;
        }
        
        
        public y.A.Q ē()
        {
            return delegate;
        }
        
        
        /**
         * Values that are not Double are ignored without error.
         */
        public void ā(Object o, Object value)
        {
            if(value instanceof Double)
            {
                ā(o, ((Double) value).doubleValue());
            }
        }
        
        
        public void ā(Object o, double value)
        {
            delegate.ā(o, value);
            if(!(Double.isInfinite(value)) && !(Double.isNaN(value)))
            {
                maxValue = value > maxValue ? value : maxValue;
            }
        }
        
        
        public Object Ą(Object o)
        {
            return new Double(ă(o));
        }
        
        
        // inverts the stored values relative to the maximum
        public double ă(Object o)
        {
            double dist = delegate.ă(o);
            if(Double.isNaN(dist) || Double.isInfinite(dist))
            {
                return 0.0D;
            }
            else
            {
                // The Math.max clamp keeps every finite reading at least addValue.
                return addValue + Math.max(maxValue - dist, 0.0D);
            }
        }
        
        
        /**
         * Only the double and Object forms are supported; the int and boolean accessors throw.
         */
        public void ā(Object o, int i)
        {
            throw new UnsupportedOperationException();
        }
        
        public void ā(Object o, boolean b)
        {
            throw new UnsupportedOperationException();
        }
        
        public int ā(Object o)
        {
            throw new UnsupportedOperationException();
        }
        
        public boolean Ă(Object o)
        {
            throw new UnsupportedOperationException();
        }
    }
    
    /**
     * An insertion-ordered set of edges that also supports removal. positions keeps the y.A.P
     * value that elements.Ē returned for each handle, so remove can give it back to elements.ā
     * without a search.
     */
    private static class Registry
    {
        final Map positions;
        final y.A.a elements;
        
        Registry()
        {
            super();
            positions = new HashMap();
            elements = new y.A.a();
        }
        
        /**
         * Adding a handle already present does nothing, so its first position is kept.
         */
        void add(Object handle)
        {
            if(!(positions.containsKey(handle)))
            {
                y.A.P elementPos = elements.Ē(handle);
                positions.put(handle, elementPos);
            }
        }
        
        void remove(Object handle)
        {
            if(positions.containsKey(handle))
            {
                y.A.P elementPos = (y.A.P) positions.remove(handle);
                elements.ā(elementPos);
            }
        }
        
        Iterator iterator()
        {
            return elements.iterator();
        }
        
        boolean isEmpty()
        {
            return positions.isEmpty();
        }
    }
    
    /**
     * Wraps a straight two-point builder edge for the crossing test and collects the points where
     * other edges meet it.
     */
    private static class BusEdge implements y.J.D_2
    {
        
        private final y.A.J edge;
        private final b bounds;
        private final y.J.L line;
        private final Set points;
        
        BusEdge(y.A.J edge)
        {
            super();
            
            y.J.N[] ends = o.ƨ(((RA) edge.getGraph()).ē(edge).Ć());
            // Only straight edges are accepted; an edge path of any other length throws
            // IllegalArgumentException.
            if(ends.length != 2)
            {
                throw new IllegalArgumentException("Edge path length must be equal to 2.");
            }
            // Sorting the ends lets bounds and line run from the lower point to the higher one,
            // whatever the edge's direction.
            Arrays.sort(ends);
            this.edge = edge;
            this.bounds = new b(
            ends[0].ā,
            ends[0].Ą,
            ends[1].ā,
            ends[1].Ą
            );
            this.line = new y.J.L(ends[0].ā, ends[0].Ą,
            ends[1].ā - ends[0].ā,
            ends[1].Ą - ends[0].Ą);
            points = new HashSet();
        }
        
        
        public y.J.L ā()
        {
            return line;
        }
        
        b getBounds()
        {
            return bounds;
        }
        
        y.A.J getEdge()
        {
            return edge;
        }
        
        void addPoint(y.J.N p)
        {
            points.add(p);
        }
        
        /**
         * Adds the two ends when they are not already among the meeting points, then sorts, so
         * createEdges builds the chain from one end to the other.
         */
        y.A.a getSortedPoints()
        {
            y.A.a pointList = new y.A.a(points);
            y.J.N[] ends = o.ƨ(((RA) edge.getGraph()).ē(edge).Ć());
            if(!(points.contains(ends[0])))
            {
                pointList.add(ends[0]);
            }
            if(!(points.contains(ends[ends.length - 1])))
            {
                pointList.add(ends[ends.length - 1]);
            }
            Collections.sort(pointList);
            return pointList;
        }
    }
    
    /**
     * Kind 0 starts a run on a line, kind 1 marks a point that may split an open run, and kind 2
     * ends a run; kindName gives the same mapping.
     */
    private static class SweepEvent implements Comparable
    {
        
        private final int kind;
        private final y.J.N point;
        private final y.J.N point2;
        private final boolean horizontal;
        private final boolean fixed;
        
        private SweepEvent(y.J.N point, boolean horizontal)
        {
            this(point, null, 1, horizontal, false);
        }
        
        private SweepEvent(y.J.N point, y.J.N point2, int kind, boolean horizontal, boolean fixed)
        {
            super();
            this.point2 = point2;
            this.kind = kind;
            this.point = point;
            this.horizontal = horizontal;
            this.fixed = fixed;
        }
        
        private int getKind()
        {
            return kind;
        }
        
        private double getCoordinate()
        {
            return o.ƨ(point, horizontal);
        }
        
        private y.J.N getPoint()
        {
            return point;
        }
        
        private boolean isHorizontal()
        {
            return horizontal;
        }
        
        
        public boolean isFixed()
        {
            return fixed;
        }
        
        
        /**
         * Events are ordered by their coordinate along the line. Events at the same coordinate are
         * ordered by y.D.Z.ā on their kinds.
         */
        public int compareTo(Object obj)
        {
            SweepEvent oSevent = (SweepEvent) obj;
            int result = o.Ǯ(getCoordinate(), oSevent.getCoordinate());
            return result == 0 ?
                   y.D.Z.ā(getKind(), oSevent.getKind()) : result;
        }
        
        public String toString()
        {
            return "SweepEvent [" + kindName(kind) + ", horizontal=" +
                   horizontal + ", fixed=" + fixed +
                   ", " + point + ']';
        }
        
        private static String kindName(int kind)
        {
            
            switch(kind)
            {
                case 0:
                    return "START";
                case 1:
                    return "POINT";
                case 2:
                    return "END";
                default:
                    return "NONE";
            }
        }
    }
    
    /**
     * Routes edges of a layout graph along a template tree. Each routed edge follows the tree path
     * between the template nodes its two maps point to. If enabled, the unused template edges are
     * then spliced into the routed paths as spurs.
     */
    static class EdgeRouter
    {
        
        private RA graph;
        private RA template;
        /**
         * Accepts exactly the nodes of degree 1; computeLevels starts a search at them.
         */
        private y.A.M leafTest;
        private Map nodesByPoint;
        /**
         * Maps each point of a routed path to the routed edge through it; attach both reads and
         * extends it.
         */
        private Map edgesByPoint;
        /**
         * Template edges not yet covered by any routed path; routing and attaching remove entries.
         */
        private Registry pending;
        private y.A.K levels;
        private y.A.A_2 failedEdges;
        private boolean attachRemaining;
        private y.A.K parentEdges;
        private y.A.M sourceMap;
        private y.A.M targetMap;
        
        EdgeRouter()
        {
            super();
            attachRemaining = true;
        }
        
        void setAttachRemaining(boolean sequence)
        {
            attachRemaining = sequence;
        }
        
        
        /**
         * All edges must belong to one RA graph; the graph of the first edge is the one whose
         * paths are set.
         */
        void route(y.A.Y edges, RA handle, y.A.M edgeMap, y.A.M dummyMap)
        {
            int i = V.શ;
            if(edges.Ć() == 0)
            {
                return;
            }
            
            edges.ą();
            if(!(edges.ċ().getGraph() instanceof RA))
            {
                throw new IllegalStateException(
                "Edges must be part of a LayoutGraph.");
            }
            
            graph = (RA) edges.ċ().getGraph();
            template = handle;
            
            sourceMap = edgeMap;
            targetMap = dummyMap;
            
            // Levels must exist before routing, since pathBetween walks them.
            init();
            computeLevels();
            
            // Every template edge starts out pending. pathBetween and selfLoopPath remove the ones
            // a routed path uses.
            for(y.A.Y it = handle.ą(); it.ă(); it.Ă())
            {
                pending.add(it.ċ());
                if(i != 0)break;
            }
            
            edges.ą();
            while(edges.ă())
            {
                routeEdge(edges.ċ());
                edges.Ă();
                if(i != 0)break;
            }
            // The parent map is built after routing, because its start node must lie on a routed
            // path.
            y.A.M lMap = buildParentMap(handle, edgesByPoint);
            
            // Each attach call takes out at least the given edge, so the loop shrinks pending each
            // time round.
            while(attachRemaining && !(pending.isEmpty()))
            {
                attach((y.A.J) pending.iterator().next(), edgesByPoint, lMap);
                if(i != 0)break;
            }
            cleanup();
        }
        
        // maps each template edge to the edge leading towards the start node
        private y.A.M buildParentMap(RA handle, Map edges2handle)
        {
            int i = V.શ;
            // Returns an empty map if no template node lies on a routed path.
            y.A.L result = y.D.g.Ă();
            y.A.K visited = y.D.g.ă();
            y.A.W first = findStart(handle, edges2handle);
            if(first == null)
            {
                return result;
            }
            // Layers are built by a search from the start node, and visited keeps the values that
            // parentEdge and childEdges compare.
            y.A.V[] layers = y.F.k.ā(
            handle,
            new y.A.V(first),
            false,
            visited
            );
            for(int level = 1; level < layers.length; ++level)
            {
                for(y.A.F nodeIt = layers[level].Ɗ(); nodeIt.ă(); nodeIt.Ă())
                {
                    y.A.W v = nodeIt.ĉ();
                    // Each edge from v to a neighbour with a higher value is mapped to v's edge
                    // toward a lower value. attach can then reach a connected edge by going back
                    // toward the start.
                    y.A.J e = parentEdge(v, visited);
                    if(e != null)
                    {
                        for(y.A.Y edgeIt = childEdges(v,
                        visited
                        ).Ƈ(); edgeIt.ă(); edgeIt.Ă())
                        {
                            result.ā(edgeIt.ċ(), e);
                            if(i != 0)break;
                        }
                    }
                    if(i != 0)break;
                }
                if(i != 0)break;
            }
            
            return result;
        }
        
        
        /**
         * Returns the first template node whose point is on a routed path, or null.
         */
        private static y.A.W findStart(RA handle, Map edges2handle)
        {
            int i = V.શ;
            for(y.A.F nodeIt = handle.Ď(); nodeIt.ă(); nodeIt.Ă())
            {
                y.A.W v = nodeIt.ĉ();
                if(edges2handle.containsKey(handle.ď(v)))
                {
                    return v;
                }
                if(i != 0)break;
            }
            
            return null;
        }
        
        
        /**
         * Returns the first incident edge whose far end has a lower value, or null for a node with
         * none.
         */
        private static y.A.J parentEdge(y.A.W v, y.A.M nodeLevel)
        {
            int i = V.શ;
            int level = nodeLevel.ā(v);
            y.A.Y incidentEdges = v.edges();
            while(incidentEdges.ă())
            {
                y.A.J e = incidentEdges.ċ();
                if(nodeLevel.ā(e.opposite(v)) < level)
                {
                    return e;
                }
                incidentEdges.Ă();
                if(i != 0)break;
            }
            return null;
        }
        
        private static y.A.A_2 childEdges(y.A.W v, y.A.M nodeLevel)
        {
            int i = V.શ;
            y.A.A_2 result = new y.A.A_2();
            int level = nodeLevel.ā(v);
            for(y.A.Y it = v.edges(); it.ă(); it.Ă())
            {
                y.A.J obj = it.ċ();
                
                if(nodeLevel.ā(obj.opposite(v)) > level)
                {
                    result.add(obj);
                }
                if(i != 0)break;
            }
            return result;
        }
        
        /**
         * The level and parent maps are created on the template graph; cleanup hands them back to
         * it.
         */
        private void init()
        {
            parentEdges = template.ē();
            levels = template.ē();
            nodesByPoint = new HashMap();
            edgesByPoint = new HashMap();
            pending = new Registry();
            failedEdges = new y.A.A_2();
            
            leafTest = new y.D.D_2()
            {
                
                public Object Ą(Object obj)
                {
                    return Ă(obj) ? Boolean.TRUE : Boolean.FALSE;
                }
                
                
                public boolean Ă(Object obj)
                {
                    return obj instanceof y.A.W &&
                    ((y.A.W) obj).degree() == 1;
                }
            };
        }
        
        /**
         * pending, edgesByPoint, the two maps and template are cleared, so route must call init
         * again before any later use.
         */
        private void cleanup()
        {
            template.ā(levels);
            template.ā(parentEdges);
            
            pending = null;
            edgesByPoint = null;
            sourceMap = null;
            targetMap = null;
            template = null;
        }
        
        /**
         * A failed edge (pathBetween reached level 0) is recorded in failedEdges, and its path is
         * left unchanged.
         */
        private void routeEdge(y.A.J handle)
        {
            int i = V.શ;
            try
            {
                // Both ends are the targets of the template edges the maps return, so each mapped
                // edge must point into its node.
                y.A.W src = ((y.A.J) sourceMap.Ą(handle)).target();
                y.A.W tgt = ((y.A.J) targetMap.Ą(handle)).target();
                
                y.A.a path = src.equals(tgt) ?
                             selfLoopPath(src) :
                             pathBetween(src, tgt);
                graph.Ă(handle, path);
                for(y.A.I pointIt = path.Ÿ(); pointIt.ă(); pointIt.Ă())
                {
                    y.J.N n = (y.J.N) pointIt.Ą();
                    // Every point of the new path is recorded, so attach can find this edge later
                    // through any of its points.
                    edgesByPoint.put(n, handle);
                    if(i != 0)break;
                }
            }
            catch(IllegalStateException ise)
            {
                failedEdges.add(handle);
            }
        }
        
        // connects a template edge to an already routed edge by a spur in its path
        private void attach(y.A.J edge, Map xConnectors, y.A.M rMap)
        {
            // If neither end of the template edge is on a routed path, its parent edge from rMap
            // is attached first and this edge is then tried again. Without a parent, the edge is
            // just dropped from pending.
            int i = V.શ;
            if(!(xConnectors.containsKey(template.ď(edge.source()))) &&
                    !(xConnectors.containsKey(template.ď(edge.target()))))
            {
                y.A.J refEdge = (y.A.J) rMap.Ą(edge);
                
                if(refEdge != null)
                {
                    attach(refEdge, xConnectors, rMap);
                    attach(edge, xConnectors, rMap);
                    return;
                }
                pending.remove(edge);
                return;
            }
            y.J.N pointToReplace;
            y.J.N pointToInsert;
            // The end already on a routed path is the one to branch from, and the other end
            // becomes the tip of the spur.
            if(xConnectors.containsKey(template.ď(edge.source())))
            {
                pointToReplace = template.ď(edge.source());
                pointToInsert = template.ď(edge.target());
            }
            else
            {
                pointToReplace = template.ď(edge.target());
                pointToInsert = template.ď(edge.source());
            }
            
            // The tip is recorded as reached by the same edge, so child edges hanging from it can
            // attach later.
            y.A.J connectorEdge = (y.A.J) xConnectors.get(pointToReplace);
            xConnectors.put(pointToInsert, connectorEdge);
            pending.remove(edge);
            
            y.J.N[] oldPath = o.ƨ(graph.ē(connectorEdge).Ć());
            // The new path is two points longer: the branch point repeated and the tip between.
            // For example, [A,B,C] with B replaced and X inserted gives [A,B,X,B,C].
            y.J.N[] newPath = new y.J.N[oldPath.length + 2];
            
            int index = 0;
            
            y.J.N toSearch = o.ƪ(pointToReplace);
            // Copies points up to the first one equal to the branch point.
            while(!(oldPath[index].equals(toSearch)))
            {
                newPath[index] = oldPath[index];
                index++;
                if(i != 0)break;
            }
            
            newPath[index] = toSearch;
            newPath[index + 1] = pointToInsert;
            
            while(index < oldPath.length)
            {
                newPath[index + 2] = oldPath[index];
                index++;
                if(i != 0)return;
            }
            
            graph.ā(connectorEdge, new y.J.Q(newPath));
        }
        
        /**
         * Path points: v, the source u of v's first in-edge, u again, then v; that in-edge is
         * taken out of pending.
         */
        private y.A.a selfLoopPath(y.A.W v)
        {
            y.A.a result = new y.A.a();
            result.add(template.ď(v));
            result.add(template.ď(v.firstInEdge().source()));
            result.add(template.ď(v.firstInEdge().source()));
            result.add(template.ď(v));
            pending.remove(v.firstInEdge());
            return result;
        }
        
        // walks up the levels from both nodes until they meet
        private y.A.a pathBetween(y.A.W src, y.A.W tgt)
        {
            // A level of 0 means the node was never reached from a leaf, and the call ends in an
            // IllegalStateException.
            int srcLevel = levels.ā(src);
            int tgtLevel = levels.ā(tgt);
            if(srcLevel != 0 && tgtLevel != 0)
            {
                // Each parentEdges step lowers the level by one, so the deeper side moves first
                // until both sides are level. Every edge passed is taken out of pending because
                // the path now covers it.
                if(tgtLevel < srcLevel)
                {
                    y.A.J edge = (y.A.J) parentEdges.Ą(src);
                    pending.remove(edge);
                    y.A.a path = pathBetween(edge.opposite(src), tgt);
                    path.Ē(
                    template.ď(src)
                    );
                    return path;
                }
                else if(srcLevel < tgtLevel)
                {
                    y.A.J edge = (y.A.J) parentEdges.Ą(tgt);
                    pending.remove(edge);
                    y.A.a path = pathBetween(src, edge.opposite(tgt));
                    path.ĕ(
                    template.ď(tgt)
                    );
                    return path;
                }
                else if(src.equals(tgt))
                {
                    y.A.a path = new y.A.a();
                    path.add(
                    template.ď(src)
                    );
                    return path;
                }
                else
                {
                    // Same level but different nodes: both sides step at once. For example, b and
                    // c at level 3 under a at level 2 meet at a, giving the points b, a, c.
                    y.A.J firstEdge = (y.A.J) parentEdges.Ą(src);
                    pending.remove(firstEdge);
                    y.A.J lastEdge = (y.A.J) parentEdges.Ą(tgt);
                    pending.remove(lastEdge);
                    y.A.a path = pathBetween(firstEdge.opposite(src),
                    lastEdge.opposite(tgt));
                    path.Ē(
                    template.ď(src)
                    );
                    
                    path.ĕ(
                    template.ď(tgt)
                    );
                    return path;
                }
            }
            throw new IllegalStateException("Reached level '0' which is not used in the template graph.");
        }
        
        
        // assigns levels by a breadth first search starting at the leaves
        private void computeLevels()
        {
            int i = V.શ;
            // Each leaf not yet reached gets level 1 and starts a breadth-first search. Its
            // neighbours get the level plus one, and parentEdges records the edge each node was
            // reached by.
            y.A.V openList = new y.A.V();
            
            for(y.A.F nodeIt = template.Ď(); nodeIt.ă(); nodeIt.Ă())
            {
                y.A.W node = nodeIt.ĉ();
                
                if(levels.ā(node) <= 0 && leafTest.Ă(node))
                {
                    levels.ā(node, 1);
                    nodesByPoint.put(template.ď(node),
                    node);
                    openList.ĕ(node);
                    
                    while(!(openList.isEmpty()))
                    {
                        y.A.W parent = openList.Ƌ();
                        
                        int level = levels.ā(parent) + 1;
                        for(y.A.Y edgeIt = parent.edges(); edgeIt.ă(); edgeIt.Ă())
                        {
                            y.A.J edge = edgeIt.ċ();
                            y.A.W child = edge.opposite(parent);
                            // Only nodes with level 0 are claimed, so each node keeps the first
                            // level and parent edge it was given.
                            if(levels.ā(child) == 0)
                            {
                                parentEdges.ā(child, edge);
                                levels.ā(child, level);
                                nodesByPoint.put(
                                template.ď(child),
                                child
                                );
                                
                                // Leaves get a level but are not expanded further.
                                if(!(leafTest.Ă(child)))
                                {
                                    openList.ĕ(child);
                                }
                            }
                            if(i != 0)break;
                        }
                        
                        if(i != 0)break;
                    }
                }
                if(i != 0)break;
            }
        }
    }
    
    /**
     * Copies the edges of a builder graph into a target graph. End nodes that lie on existing
     * nodes are merged with them, and other nodes are created once per point.
     */
    private static class Transfer
    {
        
        private RA source;
        private RA target;
        /**
         * Maps end points to existing nodes of the target graph, as built by collectNodeKeys; it
         * may be null.
         */
        private Map existingNodes;
        private final Map createdNodes;
        /**
         * Marks existing target nodes that new edges were joined to directly; transfer uses it to
         * set end points and per-end values.
         */
        private y.A.K attached;
        private y.A.Q weights;
        private y.A.A_2 result;
        
        private void init(RA handle, RA src, Map sPoints)
        {
            source = src;
            target = handle;
            existingNodes = sPoints;
            result = new y.A.A_2();
            this.attached = handle.ē();
            weights = null;
        }
        
        private void cleanup()
        {
            createdNodes.clear();
            target.ā(attached);
            
            this.weights = null;
            source = null;
            target = null;
            existingNodes = null;
        }
        
        /**
         * Returns every created edge, including the short connecting edges that mapNode adds, in
         * creation order.
         */
        y.A.A_2 transfer(RA targetHandle,
                                RA srcHandle,
                                Map sPoints,
                                Map pointDp)
        {
            int i = V.શ;
            init(targetHandle, srcHandle, sPoints);
            y.A.G sourceDpCopy;
            y.A.G targetDpCopy;
            // Per-end values are copied only when both keys give y.A.G instances and pointDp is
            // not null.
            if(target.Ă(d.SOURCE_ID_DPKEY) instanceof y.A.G &&
                    target.Ă(d.TARGET_ID_DPKEY) instanceof y.A.G)
            {
                sourceDpCopy = (y.A.G) target.Ă(d.SOURCE_ID_DPKEY);
                targetDpCopy = (y.A.G) target.Ă(d.TARGET_ID_DPKEY);
                if(i != 0)
                {
                    sourceDpCopy = null;
                    targetDpCopy = null;
                }
            }
            else
            {
                sourceDpCopy = null;
                targetDpCopy = null;
            }
            for(y.A.Y edgeIt = srcHandle.ą(); edgeIt.ă(); edgeIt.Ă())
            {
                y.A.J e = edgeIt.ċ();
                
                y.A.W src = mapNode(e.source());
                y.A.W tgt = mapNode(e.target());
                y.A.J targetEdge = targetHandle.ā(src, tgt);
                result.add(targetEdge);
                // When an end was joined directly to an existing node, the edge end gets the
                // builder point, and the per-end value stored in pointDp for that point is copied.
                if(attached.Ă(src))
                {
                    y.J.N n = srcHandle.ď(e.source());
                    targetHandle.Ă(targetEdge, n);
                    if(pointDp != null && sourceDpCopy != null)
                    {
                        sourceDpCopy.ā(targetEdge, pointDp.get(n));
                    }
                }
                if(attached.Ă(tgt))
                {
                    y.J.N n = srcHandle.ď(e.target());
                    targetHandle.Ą(targetEdge, n);
                    if(pointDp != null && targetDpCopy != null)
                    {
                        targetDpCopy.ā(targetEdge, pointDp.get(n));
                    }
                }
                if(i != 0)break;
            }
            cleanup();
            return result;
        }
        
        // end nodes are mapped to the existing nodes at the same point
        private y.A.W mapNode(y.A.W w)
        {
            // Builder nodes whose point is not an existing node's point become plain new nodes.
            y.J.N n = source.ď(w);
            if(existingNodes != null && existingNodes.containsKey(n))
            {
                // A builder leaf at an existing node's point is merged with that node, which is
                // then marked attached.
                if(w.degree() == 1)
                {
                    y.A.W existing = (y.A.W) existingNodes.get(n);
                    attached.ā(existing, true);
                    return existing;
                }
                // A branching builder node at an existing point gets its own node, joined to the
                // existing one by one extra edge. The cache means a later call for the same point
                // adds no second edge.
                if(createdNodes.containsKey(n))
                {
                    return (y.A.W) createdNodes.get(n);
                }
                y.A.W newNode = createNode(w);
                y.A.W tgt = (y.A.W) existingNodes.get(n);
                y.A.J newEdge = target.ā(newNode, tgt);
                target.Ą(newEdge, n);
                result.add(newEdge);
                return newNode;
            }
            return createNode(w);
        }
        
        /**
         * One node is created per point and later calls for an equal point reuse it; cleanup
         * empties this cache.
         */
        private y.A.W createNode(y.A.W w)
        {
            y.J.N n = source.ď(w);
            if(createdNodes.containsKey(n))
            {
                return (y.A.W) createdNodes.get(n);
            }
            y.A.W newNode = target.ć();
            target.Ă(newNode, n);
            createdNodes.put(n, newNode);
            return newNode;
        }
        
        private Transfer()
        {
            super();
            createdNodes = new HashMap();
        }
    }
    
}
