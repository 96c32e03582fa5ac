/*
 * Computes node alignments and edge port sides for a layered diagram organized into swimlanes. Ă
 * first runs the superclass step. It then gives each node a lean from its neighbors' swimlanes and
 * weights edges. Edges returned by a path search per component get heavier weights. Nodes of equal
 * computed rank are chained into an align-with map, published on the graph under a fixed key. Side
 * values 8 and 4 are then written into the special edge layout map for activity nodes and for
 * cross-lane type-5 edges. The graph field is set by Ă and read by getEdgeType, getNodeType and Ċ,
 * so those need Ă to have run first.
 */
package B.A.B.A.C;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import y.A.A_2;
import y.A.J;
import y.A.K;
import y.A.L;
import y.A.M;
import y.A.P;
import y.A.V;
import y.A.W;
import y.A.Y;
import y.D.__;
import y.D.g;
import y.D.s;
import y.F.G;
import y.F.Q;
import y.F.o;
import y.G.P.A.$A;
import y.G.P.A.DA;
import y.G.P.A.IA;
import y.G.P.A.a;
import y.G.P.A.w;
import y.G.RA;
import y.G.j;

/**
 * This class takes care of alignments and edge directions in the BPMN diagram.
 */
@SuppressWarnings("unchecked")
class BpmnAlignmentStage extends $A {
    /**
     * Set at the very start of Ă and read by getEdgeType, getNodeType and Ċ. Until the first Ă
     * call it is null, and then Ċ does nothing.
     */
    private RA graph;

    /**
     * Tie-break for computeAlignment when as many swimlane neighbors lie in lower-index lanes as
     * in higher-index lanes: true yields 1, false yields 0.
     */
    private boolean preferPositive = true;
    /**
     * Only when true does Ă call assignAlignments. Otherwise this class adds no entries to the
     * published align-with map, and findAlignedEdges then finds no aligned edges.
     */
    private boolean useAlignment = false;

    /**
     * Keeps alignment switched on and passes arrangeLayers through as the tie-break.
     */
    BpmnAlignmentStage(boolean arrangeLayers) {
        this(arrangeLayers, true);
    }

    /**
     * @param arrangeLayers decides the alignment of a node if its swimlane neighbors are balanced
     * @param useAlignment whether nodes should be aligned with each other
     */
    BpmnAlignmentStage(boolean arrangeLayers, boolean useAlignment) {
        this.preferPositive = arrangeLayers;
        this.useAlignment = useAlignment;
    }

    // counts the neighbors in higher and lower swimlanes to decide the alignment of the node
    private byte computeAlignment(W v, y.G.P.A.W layoutData) {
        A_2 symmetricEdges = new A_2(v.edges());
        symmetricEdges.ā(edgesToPreviousLayers(v, layoutData));
        symmetricEdges.ā(edgesToNextLayers(v, layoutData));

        Y eIt = symmetricEdges.Ƈ();
        int inLayerDown = 0;
        int downInLayer = 0;
        while (eIt.ă()) {
            J e = eIt.ċ();
            if (hasHigherSwimlaneIndex(v, e.opposite(v), layoutData)) {
                ++inLayerDown;
            } else if (hasLowerSwimlaneIndex(v, e.opposite(v), layoutData)) {
                ++downInLayer;
            }
            eIt.Ă();
        }

        if (inLayerDown > downInLayer) {
            return 0;
        }

        if (inLayerDown < downInLayer) {
            return 1;
        }

        // Reached on equal counts, including when no neighbor has a lane different from v's.
        return preferPositive ? (byte) 1 : (byte) 0;
    }

    /**
     * Builds assocGraph, where each node of graph is represented by a group node. Constraint edges
     * get a minLength and a weight. The result o.ā writes into groupRanks becomes each node's
     * rank. Bend-node chains are then shifted, and each node joins the preceding node of equal
     * rank in alignWith. It runs once per swimlane when a partition grid exists, so graph here
     * holds only the nodes of the current lane.
     */
    private void assignAlignments(RA graph, M groupEdgeWeights, K alignWith, M alignments, y.G.P.A.W layoutData) {
        final L minLength = g.Ă();
        final L weight = g.Ă();
        final K associations = g.ă();
        // Kept apart so a kind-12 node and a kind-13 node with the same č() value still get
        // different group nodes. Nodes of one kind that share č() share one group.
        final HashMap type12Groups = new HashMap<>();
        final HashMap type13Groups = new HashMap<>();
        final y.A.E assocGraph = new y.A.E();
        for (y.A.F nodeIt = graph.Ď(); nodeIt.ă(); nodeIt.Ă()) {
            final W v = nodeIt.ĉ();
            final w node = layoutData.ā(v);
            W representativeGroup;
            if (node != null && node.Ć() == 12) {
                representativeGroup = (W) type12Groups.get(node.č());
                if (representativeGroup == null) {
                    representativeGroup = assocGraph.ć();
                    type12Groups.put(node.č(), representativeGroup);
                }
            } else if (node != null && node.Ć() == 13) {
                representativeGroup = (W) type13Groups.get(node.č());
                if (representativeGroup == null) {
                    representativeGroup = assocGraph.ć();
                    type13Groups.put(node.č(), representativeGroup);
                }
            } else {
                // All other nodes, including those without layout data, get a group of their own.
                representativeGroup = assocGraph.ć();
            }
            associations.ā(v, representativeGroup);
        }
        // each edge connects the groups of its end nodes through an additional inner node
        for (final Y edgeIt = graph.ą(); edgeIt.ă(); edgeIt.Ă()) {
            final J e = edgeIt.ċ();
            // Self loops and edges joining two group boundary nodes add no constraint.
            if (e.isSelfLoop() || (isGroupBoundaryNode(e.source(), layoutData) && isGroupBoundaryNode(e.target(), layoutData))) {
                continue;
            }
            // A fresh inner node per edge gets an edge from each end group, both with minLength 0.
            // The weight comes from groupEdgeWeights: 3 by default, or 100 for edges returned by
            // the path search in Ă.
            W innerGroup = assocGraph.ć();
            int edgeWeight = groupEdgeWeights.ā(e);
            W srcGroup = (W) associations.Ą(e.source());
            W tgtGroup = (W) associations.Ą(e.target());
            J ge = assocGraph.ā(srcGroup, innerGroup);
            minLength.ā(ge, 0);
            weight.ā(ge, edgeWeight);
            ge = assocGraph.ā(tgtGroup, innerGroup);
            minLength.ā(ge, 0);
            weight.ā(ge, edgeWeight);
        }
        for (final Y edgeIt = collectNeighborEdges(graph, layoutData).Ƈ(); edgeIt.ă(); edgeIt.Ă()) {
            final J e = edgeIt.ċ();
            // Same skip rule as for the graph edges above.
            if (e.isSelfLoop() || (isGroupBoundaryNode(e.source(), layoutData) && isGroupBoundaryNode(e.target(), layoutData))) {
                continue;
            }
            W srcGroup = (W) associations.Ą(e.source());
            W tgtGroup = (W) associations.Ą(e.target());
            J ge;
            // The edge runs from the group of the endpoint with the smaller ą() value. On equal
            // values it runs from target to source. It requires minLength 1 at weight 3.
            if (layoutData.ā(e.source()).ą() < layoutData.ā(e.target()).ą()) {
                ge = assocGraph.ā(srcGroup, tgtGroup);
            } else {
                ge = assocGraph.ā(tgtGroup, srcGroup);
            }
            minLength.ā(ge, 1);
            weight.ā(ge, 3);
        }
        W[] layerNodes = graph.ğ();
        // Sorting by ć() and then ą() puts nodes with equal ć() next to each other, so the loop
        // below only needs to compare neighbors.
        Arrays.sort(layerNodes, new NodeTypeComparator(layoutData));
        W previous = null;
        for (int i = 0; i < layerNodes.length; ++i) {
            final W v = layerNodes[i];
            // Consecutive nodes with the same ć() get an edge from the earlier group to the later
            // one. Its minLength comes from minimumDistance and its weight is 0. The guard keeps a
            // second such edge from being added between the same two groups.
            if (previous != null && haveSameSequence(previous, v, layoutData)) {
                W ga = (W) associations.Ą(v);
                W gb = (W) associations.Ą(previous);
                if (!assocGraph.Ă(gb, ga)) {
                    J ge = assocGraph.ā(gb, ga);
                    minLength.ā(ge, minimumDistance(previous, v, layoutData));
                    weight.ā(ge, 0);
                }
            }
            previous = v;
        }
        // Every group gets one edge into centralGroup, weighted 1 when its node's alignment value
        // is 1. It also gets one edge from sourceGroup, weighted 1 when the value is 0. Both have
        // minLength 0. For a shared group, only the first node visited sets these weights, because
        // the guards block later edges.
        W sourceGroup = assocGraph.ć();
        W centralGroup = assocGraph.ć();
        for (y.A.F edgeCreateIt = graph.Ď(); edgeCreateIt.ă(); edgeCreateIt.Ă()) {
            final W v = edgeCreateIt.ĉ();
            W ga = (W) associations.Ą(v);
            int endType = alignments.ā(v);
            if (!assocGraph.Ă(ga, centralGroup)) {
                J ge = assocGraph.ā(ga, centralGroup);
                weight.ā(ge, endType == 1 ? 1 : 0);
                minLength.ā(ge, 0);
            }
            if (!assocGraph.Ă(sourceGroup, ga)) {
                J ge = assocGraph.ā(sourceGroup, ga);
                weight.ā(ge, endType == 0 ? 1 : 0);
                minLength.ā(ge, 0);
            }
        }
        K groupRanks = g.ă();
        o.ā(assocGraph, groupRanks, weight, minLength);
        K ranks = g.ă();
        for (y.A.F nodeDepthIt = graph.Ď(); nodeDepthIt.ă(); nodeDepthIt.Ă()) {
            final W v = nodeDepthIt.ĉ();
            W ga = (W) associations.Ą(v);
            // Ranks are stored as doubles so markChain can move bend chains to half values.
            ranks.ā((Object) v, (double) groupRanks.ā(ga));
        }
        K inChain = g.ă();
        for (y.A.F nodeIt = graph.Ď(); nodeIt.ă(); nodeIt.Ă()) {
            final W v = nodeIt.ĉ();
            // inChain keeps each bend chain from being walked again from one of its other members.
            if (isBendNode(v, layoutData) && !inChain.Ă(v)) {
                markChain(v, ranks, inChain, layoutData);
            }
        }
        Arrays.sort(layerNodes, new NodeAlignComparator(layoutData, ranks));
        W predecessor = null;
        for (int i = 0; i < layerNodes.length; ++i) {
            final W v = layerNodes[i];
            // Group boundary nodes and kind-15 nodes are skipped without resetting predecessor, so
            // nodes on either side of them can still align.
            if (!isGroupBoundaryNode(v, layoutData) && !isExcludedNode(v, layoutData)) {
                // A run of equal ranks forms a chain. Example: a, b and c sorted with rank 2 each
                // gives b aligned with a and c aligned with b. A bend chain shifted to a half rank
                // cannot match a node whose rank is still a whole number.
                if (predecessor != null && ranks.ă(predecessor) == ranks.ă(v)) {
                    alignWith.ā(v, predecessor);
                }
                predecessor = v;
            }
        }
    }

    /**
     * Returns 0 or 1. For two boundary nodes, 0 means they share a parent or one's parent is the
     * other's grandparent. Otherwise the result is 1. Two non-boundary nodes always get 1. A mixed
     * pair gets 0 only when both have the same parent. Parents looked up here must have layout
     * data.
     */
    private static int minimumDistance(W first, W second, y.G.P.A.W layoutData) {
        boolean firstBoundary = isGroupBoundaryNode(first, layoutData);
        boolean secondBoundary = isGroupBoundaryNode(second, layoutData);
        if (firstBoundary && secondBoundary) {
            W firstParent = layoutData.ā(first).č();
            W secondParent = layoutData.ā(second).č();
            W firstGrandParent = firstParent == null ? null : layoutData.ā(firstParent).č();
            W secondGrandParent = secondParent == null ? null : layoutData.ā(secondParent).č();
            if (firstParent != secondParent && firstGrandParent != secondParent && secondGrandParent != firstParent) {
                return 1;
            }
            return 0;
        }
        if (!firstBoundary && !secondBoundary) {
            return 1;
        }
        if (layoutData.ā(first).č() == layoutData.ā(second).č()) {
            return 0;
        }
        return 1;
    }

    private static boolean isBendNode(W v, y.G.P.A.W layoutData) {
        w node = layoutData.ā(v);
        // Null layout data counts as not a bend node.
        return node != null && node.Ć() == 1;
    }

    // marks the chain of bend nodes with the same rank and moves it between ranks unless it is aligned with a real node
    private void markChain(W v, K ranks, K inChain, y.G.P.A.W layoutData) {
        // Walks backward through first in edges and forward through first out edges while the next
        // node is a bend node of the same rank. Only these first edges are followed. aligned
        // becomes true when a non-bend node at either end has the same rank. An unaligned chain
        // moves to rank − 0.5. Example: rank 3 becomes 2.5, so NodeAlignComparator places it after
        // rank-2 nodes and before rank-3 nodes.
        double rank = ranks.ă(v);
        V chain = new V(v);
        boolean aligned = false;
        J inEdge = v.firstInEdge();
        while (inEdge != null && isBendNode(inEdge.source(), layoutData) && rank == ranks.ă(inEdge.source())) {
            chain.add(inEdge.source());
            inEdge = inEdge.source().firstInEdge();
        }
        // A walk can also stop at a bend node of another rank or at a missing edge; only a
        // non-bend end node can set aligned.
        if (inEdge != null && !isBendNode(inEdge.source(), layoutData)) {
            aligned = rank == ranks.ă(inEdge.source());
        }
        J outEdge = v.firstOutEdge();
        while (outEdge != null && isBendNode(outEdge.target(), layoutData) && rank == ranks.ă(outEdge.target())) {
            chain.add(outEdge.target());
            outEdge = outEdge.target().firstOutEdge();
        }
        if (!aligned && outEdge != null && !isBendNode(outEdge.target(), layoutData)) {
            aligned = rank == ranks.ă(outEdge.target());
        }
        for (y.A.F chainIt = chain.Ɗ(); chainIt.ă(); chainIt.Ă()) {
            inChain.ā(chainIt.ĉ(), true);
            if (!aligned) {
                ranks.ā(chainIt.ĉ(), rank - 0.5);
            }
        }
    }

    private static boolean isGroupBoundaryNode(W v, y.G.P.A.W layoutData) {
        w node = layoutData.ā(v);
        // Kinds 12 and 13 are the two kinds grouped separately in assignAlignments.
        return node != null && (node.Ć() == 12 || node.Ć() == 13);
    }

    private static boolean isExcludedNode(W v, y.G.P.A.W layoutData) {
        w node = layoutData.ā(v);
        return node != null && node.Ć() == 15;
    }

    /**
     * Both nodes must have layout data here; unlike the kind checks, this does not tolerate null.
     */
    private static boolean haveSameSequence(W first, W second, y.G.P.A.W layoutData) {
        w firstNode = layoutData.ā(first);
        w secondNode = layoutData.ā(second);
        return firstNode.ć() == secondNode.ć();
    }

    @Override
    public void Ă(final RA graph, final a gridInformation, final y.G.P.A.W layoutData, final DA specialEdgeLayoutXMap) {
        this.graph = graph;
        super.Ă(graph, gridInformation, layoutData, specialEdgeLayoutXMap);

        K alignments = g.ă();
        for (y.A.F nodeIt = graph.Ď(); nodeIt.ă(); nodeIt.Ă()) {
            final W v = nodeIt.ĉ();
            alignments.ā(v, computeAlignment(v, layoutData));
        }

        final L alignableEdges = g.Ă();
        final L edgeTypeMarker = g.Ă();
        final L groupEdgeWeights = g.Ă();
        for (Y edgeIt = graph.ą(); edgeIt.ă(); edgeIt.Ă()) {
            final J e = edgeIt.ċ();
            // Default weight. Edges found by the path search below are raised to 100.
            groupEdgeWeights.ā(e, 3);
            // An edge is alignable when canAlign accepts its endpoints in source-to-target order
            // and its edge type is not 5.
            alignableEdges.ā(e, canAlign(e.source(), e.target(), layoutData) && isNotOppositeAligned(e, layoutData));
        }
        // Fills edgeTypeMarker, which the path search below is given with graph.
        assignEdgeWeights(graph, edgeTypeMarker, layoutData, alignableEdges);

        // only alignable edges stay visible while searching for alignment paths
        __ unalignableHider = new __(graph);
        for (Y edgeIt = graph.ą(); edgeIt.ă(); edgeIt.Ă()) {
            final J e = edgeIt.ċ();
            if (!alignableEdges.Ă(e)) {
                unalignableHider.ă(e);
            }
        }
        // Components are numbered into components after the unalignable edges were set aside.
        // componentHider then works one component index at a time.
        K components = g.ă();
        int componentCount = G.ă(graph, components);
        s componentHider = new s(graph, components);
        componentHider.ą();
        for (int i = 0; i < componentCount; i++) {
            componentHider.ā(new Integer(i));
            __ pathHider = new __(graph);
            // The search is repeated until Q.ā returns an empty list. Every edge of each returned
            // path is weighted 100, and what Q.ā(path) returns is handed to pathHider.
            for (A_2 path = Q.ā(graph, edgeTypeMarker); !path.isEmpty(); path = Q.ā(graph, edgeTypeMarker)) {
                for (Y pathIt = path.Ƈ(); pathIt.ă(); pathIt.Ă()) {
                    groupEdgeWeights.ā(pathIt.ċ(), 100);
                }
                pathHider.ā(Q.ā(path));
            }
            pathHider.Ċ();
        }
        // componentHider and unalignableHider are closed in the reverse order of their setup.
        componentHider.Ĉ();
        unalignableHider.Ċ();

        K alignWith = g.ă();
        // Published before filling, so the map under this key is the one written below. Ċ removes
        // the key again.
        graph.ā("y.layout.hierarchic.incremental.SimlexNodePlacer.NODE_TO_ALIGN_WITH", alignWith);
        if (useAlignment) {
            y.G.B.A_2 partitionGrid = y.G.B.A_2.ā(graph);
            if (partitionGrid != null) {
                // nodes are aligned separately within each swimlane
                y.D.D_2 swimlaneMapper = new y.D.D_2() {
                    @Override
                    public Object Ą(Object node) {
                        // A node without a lane maps to itself, a key that never equals an Integer
                        // lane index.
                        int lane = BpmnAlignmentStage.getSwimlaneIndex((W) node, layoutData);
                        if (lane < 0) {
                            return node;
                        }
                        return new Integer(lane);
                    }
                };
                s swimlaneHider = new s(graph, swimlaneMapper);
                swimlaneHider.ą();
                // One pass per lane index below the size of partitionGrid.ą(). Passes where
                // graph.Ć() is 1 or less are skipped.
                for (int i = 0; i < partitionGrid.ą().size(); i++) {
                    swimlaneHider.ā(new Integer(i));
                    if (graph.Ć() > 1) {
                        assignAlignments(graph, groupEdgeWeights, alignWith, alignments, layoutData);
                    }
                }
                swimlaneHider.Ĉ();
            } else {
                assignAlignments(graph, groupEdgeWeights, alignWith, alignments, layoutData);
            }
        }

        for (y.A.F nodeTwoIt = graph.Ď(); nodeTwoIt.ă(); nodeTwoIt.Ă()) {
            final W v = nodeTwoIt.ĉ();
            // Only activity nodes with at least two edges get port sides. Sorting first makes
            // first and last edges mean lowest and highest layer of the far endpoint.
            if (isAlignableActivity(v, layoutData) && v.degree() >= 2) {
                sortEdges(v, layoutData);
                J[] alignedEdges = findAlignedEdges(v, alignWith);
                if (alignedEdges != null) {
                    // Case with two out edges, one in edge and no aligned out edge. The first out
                    // edge gets side 8 when it is reversed and its source lane index is not lower
                    // than its target's, or when the source's lane index is higher. Otherwise the
                    // last out edge gets side 4. Because && binds tighter than ||, each condition
                    // reads (not lower and reversed) or higher.
                    if (v.degree() == 3 && v.outDegree() == 2 && alignedEdges[1] == null) {
                        J e1 = v.firstOutEdge();
                        J e2 = v.lastOutEdge();
                        if (!hasLowerSwimlaneIndex(e1.source(), e1.target(), layoutData) && isReversed(e1, layoutData)
                                || hasHigherSwimlaneIndex(e1.source(), e1.target(), layoutData)) {
                            specialEdgeLayoutXMap.ā(e1, true, j.į((byte) 8));
                            if (!hasHigherSwimlaneIndex(e2.source(), e2.target(), layoutData) && isReversed(e2, layoutData)
                                    || hasLowerSwimlaneIndex(e2.source(), e2.target(), layoutData)) {
                                specialEdgeLayoutXMap.ā(e2, true, j.į((byte) 4));
                            }
                        } else {
                            specialEdgeLayoutXMap.ā(e2, true, j.į((byte) 4));
                        }
                    } else if (v.degree() == 3 && v.inDegree() == 2 && alignedEdges[0] == null) {
                        J e1 = v.firstInEdge();
                        J e2 = v.lastInEdge();
                        if (!hasLowerSwimlaneIndex(e1.target(), e1.source(), layoutData) && isReversed(e1, layoutData)
                                || hasHigherSwimlaneIndex(e1.target(), e1.source(), layoutData)) {
                            specialEdgeLayoutXMap.ā(e1, false, j.į((byte) 8));
                            if (!hasLowerSwimlaneIndex(e2.target(), e2.source(), layoutData) && isReversed(e2, layoutData)
                                    || hasHigherSwimlaneIndex(e2.target(), e2.source(), layoutData)) {
                                specialEdgeLayoutXMap.ā(e2, true, j.į((byte) 4));
                            }
                        } else {
                            specialEdgeLayoutXMap.ā(e2, true, j.į((byte) 4));
                        }
                    } else if (alignedEdges[0] == null || v.outDegree() > v.inDegree() && alignedEdges[1] != null) {
                        J alignedOut = alignedEdges[1];
                        J alignedIn = alignedEdges[0];
                        // Without edges to previous layers, the first edge gets side 8. The
                        // fallback in edge must not be the aligned one, and v must have more than
                        // one in edge.
                        if (!hasEdgesToPreviousLayers(v, layoutData)) {
                            J firstEdge = v.firstOutEdge();
                            if (firstEdge != alignedOut) {
                                specialEdgeLayoutXMap.ā(firstEdge, true, j.į((byte) 8));
                            } else if (v.firstInEdge() != null && v.firstInEdge() != alignedIn && v.inDegree() > 1) {
                                specialEdgeLayoutXMap.ā(v.firstInEdge(), false, j.į((byte) 8));
                            }
                        }
                        // Mirrors the step above with last edges and side 4 when v has no edges to
                        // next layers.
                        if (!hasEdgesToNextLayers(v, layoutData)) {
                            J lastEdge = v.lastOutEdge();
                            if (lastEdge != alignedOut) {
                                specialEdgeLayoutXMap.ā(lastEdge, true, j.į((byte) 4));
                            } else if (v.lastInEdge() != null && v.lastInEdge() != alignedIn && v.inDegree() > 1) {
                                specialEdgeLayoutXMap.ā(v.lastInEdge(), false, j.į((byte) 4));
                            }
                        }
                    } else {
                        J alignedIn = alignedEdges[0];
                        J alignedOut = alignedEdges[1];
                        if (!hasEdgesToPreviousLayers(v, layoutData)) {
                            J firstEdge = v.firstInEdge();
                            if (firstEdge != alignedIn) {
                                specialEdgeLayoutXMap.ā(firstEdge, false, j.į((byte) 8));
                            } else if (v.firstOutEdge() != null && v.firstOutEdge() != alignedOut && v.outDegree() > 1) {
                                specialEdgeLayoutXMap.ā(v.firstOutEdge(), true, j.į((byte) 8));
                            }
                        }
                        if (!hasEdgesToNextLayers(v, layoutData)) {
                            J lastEdge = v.lastInEdge();
                            if (lastEdge != alignedIn) {
                                specialEdgeLayoutXMap.ā(lastEdge, false, j.į((byte) 4));
                            } else if (v.lastOutEdge() != null && v.lastOutEdge() != alignedOut && v.outDegree() > 1) {
                                specialEdgeLayoutXMap.ā(v.lastOutEdge(), true, j.į((byte) 4));
                            }
                        }
                    }
                } else if (v.degree() > 2) {
                    if (v.outDegree() > v.inDegree()) {
                        J first = v.firstOutEdge();
                        J last = v.lastOutEdge();
                        boolean setFirst = false;
                        // The first out edge gets side 8 without edges to previous layers. The
                        // exception is exactly two out edges, no edges to next layers, and a first
                        // target in a higher-index lane. The last edge is then left alone only if
                        // the first was set, there are exactly two out edges, and the last target
                        // lies in a lower-index lane.
                        if (!hasEdgesToPreviousLayers(v, layoutData)
                                && (v.outDegree() != 2 || !hasLowerSwimlaneIndex(first.source(), first.target(), layoutData)
                                || hasEdgesToNextLayers(v, layoutData))) {
                            specialEdgeLayoutXMap.ā(first, true, j.į((byte) 8));
                            setFirst = true;
                        }
                        if (!hasEdgesToNextLayers(v, layoutData)
                                && (!setFirst || v.outDegree() != 2 || !hasHigherSwimlaneIndex(last.source(), last.target(), layoutData))) {
                            specialEdgeLayoutXMap.ā(last, true, j.į((byte) 4));
                        }
                    } else {
                        J first = v.firstInEdge();
                        J last = v.lastInEdge();
                        boolean setFirst = false;
                        // Same rule on in edges, keyed on degree 3 instead of out degree 2, with
                        // the lane tests comparing target against source.
                        if (!hasEdgesToPreviousLayers(v, layoutData)
                                && (v.degree() != 3 || !hasLowerSwimlaneIndex(first.target(), first.source(), layoutData)
                                || hasEdgesToNextLayers(v, layoutData))) {
                            specialEdgeLayoutXMap.ā(first, false, j.į((byte) 8));
                            setFirst = true;
                        }
                        if (!hasEdgesToNextLayers(v, layoutData)
                                && (!setFirst || v.degree() != 3 || !hasHigherSwimlaneIndex(last.target(), last.source(), layoutData))) {
                            specialEdgeLayoutXMap.ā(last, false, j.į((byte) 4));
                        }
                    }
                }
                // Runs for every activity of degree at least 2, after the sides above were written
                // into layout data, so it sees them as constrained.
                distributePortSides(v, layoutData, alignWith, specialEdgeLayoutXMap);
            }
        }

        // edges of type 5 between different swimlanes leave and enter subprocesses at the side facing the other lane
        A_2 oppDir = new A_2(graph.ą());
        oppDir.ā(collectNeighborEdges(graph, layoutData));
        for (Y eAlsoIt = oppDir.Ƈ(); eAlsoIt.ă(); eAlsoIt.Ă()) {
            final J e = eAlsoIt.ċ();
            int alignR = getEdgeType(e, layoutData);
            // Type and lanes are read from the original edge, so an edge ending at a kind-1 node
            // with a stored edge takes that edge's endpoints.
            J alignE = getOriginalEdge(e, layoutData);
            int alignS = getSwimlaneIndex(alignE.source(), layoutData);
            int alignT = getSwimlaneIndex(alignE.target(), layoutData);
            if (alignR == 5 && alignS != alignT) {
                // Only a kind-0 endpoint whose node type passes D_2.ā gets a side. The source end
                // gets 4 when its lane index is lower than the target's, else 8; the target end
                // gets the reverse.
                if (layoutData.ā(e.source()).Ć() == 0 && D_2.ā(getNodeType(e.source()))) {
                    if (alignS < alignT) {
                        specialEdgeLayoutXMap.ā(e, true, j.į((byte) 4));
                    } else {
                        specialEdgeLayoutXMap.ā(e, true, j.į((byte) 8));
                    }
                }
                if (layoutData.ā(e.target()).Ć() == 0 && D_2.ā(getNodeType(e.target()))) {
                    if (alignS < alignT) {
                        specialEdgeLayoutXMap.ā(e, false, j.į((byte) 8));
                    } else {
                        specialEdgeLayoutXMap.ā(e, false, j.į((byte) 4));
                    }
                }
            }
        }
    }

    /**
     * Sorts v's edges into four buckets by the side already stored in their layout data. It then
     * moves an unconstrained edge to side 8 or 4 when a side is empty and no edges run to that
     * direction's layers. Out edges read the side from č() and in edges from Ă().
     */
    private void distributePortSides(W v, y.G.P.A.W layoutData, K alignWith, DA specialEdgeLayoutXMap) {
        // 0: unconstrained in edges, 1: edges constrained to 4, 2: unconstrained out edges, 3: edges constrained to 8
        final A_2[] marks = new A_2[4];
        for (int i = 0; i < marks.length; ++i) {
            marks[i] = new A_2();
        }

        Y outIt = v.outEdges();
        while (outIt.ă()) {
            J outEdge = outIt.ċ();
            IA eLabel = layoutData.ā(outEdge);
            if (eLabel.č() == null) {
                marks[2].add(outEdge);
            } else if (eLabel.č().ց() == 8) {
                marks[3].Ē(outEdge);
            } else if (eLabel.č().ց() == 4) {
                marks[1].add(outEdge);
            } else {
                marks[2].add(outEdge);
            }
            outIt.Ă();
        }
        Y inIt = v.inEdges();
        // In edges with side 4 are collected apart, passed through Ż() and appended to marks[1]
        // after the out edges already there.
        A_2 intermediateWest = new A_2();
        while (inIt.ă()) {
            J inEdge = inIt.ċ();
            IA eLabel = layoutData.ā(inEdge);
            if (eLabel.Ă() == null) {
                marks[0].add(inEdge);
            } else if (eLabel.Ă().ց() == 8) {
                marks[3].add(inEdge);
            } else if (eLabel.Ă().ց() == 4) {
                intermediateWest.add(inEdge);
            } else {
                marks[0].add(inEdge);
            }
            inIt.Ă();
        }
        intermediateWest.Ż();
        marks[1].ā(intermediateWest);

        // hasEmptyMarks tells whether any side is free. maxMarks is the largest bucket size, used
        // below.
        boolean hasEmptyMarks = false;
        int maxMarks = 0;
        for (int i = 0; i < marks.length; ++i) {
            maxMarks = Math.max(maxMarks, marks[i].size());
            if (marks[i].isEmpty()) {
                hasEmptyMarks = true;
            }
        }
        boolean hasTops = hasEdgesToPreviousLayers(v, layoutData);
        boolean hasBottoms = hasEdgesToNextLayers(v, layoutData);
        // For degree above 4, nothing changes when all four buckets are filled. Side 8 is filled
        // first, from in edges when they outnumber out edges and are more than one, otherwise from
        // out edges when they are more than one. Side 4 follows only if marks[1] is empty and
        // there are no edges to next layers.
        if (v.degree() > 4) {
            if (!hasEmptyMarks) {
                return;
            }

            if (marks[3].isEmpty() && !hasTops) {
                if (marks[0].size() > marks[2].size() && marks[0].size() > 1) {
                    J forced = (J) marks[0].Ź();
                    // When alignWith links the forced edge's target to its source, that link is
                    // set to null, so a forced side and an alignment never stay on one edge.
                    if (alignWith.Ą(forced.target()) == forced.source()) {
                        alignWith.ā(forced.target(), null);
                    }
                    // The second argument is true exactly when v is the edge's source, so in edges
                    // get their target end constrained.
                    specialEdgeLayoutXMap.ā(forced, forced.source() == v, j.į((byte) 8));
                    marks[3].add(forced);
                } else if (marks[2].size() > 1) {
                    J forced = (J) marks[2].Ź();
                    if (alignWith.Ą(forced.target()) == forced.source()) {
                        alignWith.ā(forced.target(), null);
                    }
                    specialEdgeLayoutXMap.ā(forced, forced.source() == v, j.į((byte) 8));
                    marks[3].Ē(forced);
                }
            }
            if (!marks[1].isEmpty() || hasBottoms) {
                return;
            }
            if (marks[0].size() > marks[2].size() && marks[0].size() > 1) {
                J forced = (J) marks[0].ż();
                if (alignWith.Ą(forced.target()) == forced.source()) {
                    alignWith.ā(forced.target(), null);
                }
                specialEdgeLayoutXMap.ā(forced, forced.source() == v, j.į((byte) 4));
                marks[1].Ē(forced);
                return;
            }
            if (marks[2].size() <= 1) {
                return;
            }
            J forced = (J) marks[2].Ź();
            if (alignWith.Ą(forced.target()) == forced.source()) {
                alignWith.ā(forced.target(), null);
            }
            specialEdgeLayoutXMap.ā(forced, forced.source() == v, j.į((byte) 4));
            marks[1].add(forced);
        } else if (maxMarks > 1) {
            if (marks[0].size() > 1 && marks[3].isEmpty() && !hasTops) {
                J forced = (J) marks[0].Ź();
                if (alignWith.Ą(forced.target()) == forced.source()) {
                    alignWith.ā(forced.target(), null);
                }
                specialEdgeLayoutXMap.ā(forced, forced.source() == v, j.į((byte) 8));
                marks[3].add(forced);
            }
            if (marks[0].size() > 1 && marks[1].isEmpty() && !hasBottoms) {
                J forced = (J) marks[0].ż();
                if (alignWith.Ą(forced.target()) == forced.source()) {
                    alignWith.ā(forced.target(), null);
                }
                specialEdgeLayoutXMap.ā(forced, forced.source() == v, j.į((byte) 4));
                marks[1].add(forced);
            }
            if (marks[2].size() > 1 && marks[3].isEmpty() && !hasTops) {
                J forced = (J) marks[2].Ź();
                if (alignWith.Ą(forced.target()) == forced.source()) {
                    alignWith.ā(forced.target(), null);
                }
                specialEdgeLayoutXMap.ā(forced, forced.source() == v, j.į((byte) 8));
                marks[3].Ē(forced);
            }
            if (marks[2].size() > 1 && marks[1].isEmpty() && !hasBottoms) {
                J forced = (J) marks[2].ż();
                if (alignWith.Ą(forced.target()) == forced.source()) {
                    alignWith.ā(forced.target(), null);
                }
                specialEdgeLayoutXMap.ā(forced, forced.source() == v, j.į((byte) 4));
                marks[1].Ē(forced);
            }
        }
    }

    private boolean isReversed(J edge, y.G.P.A.W layoutData) {
        // Reads the flag Ą() from the edge's layout data.
        return layoutData.ā(edge).Ą();
    }

    // edges stored at the layout data of the nodes whose opposite node belongs to the graph, each one only once
    private static A_2 collectNeighborEdges(RA graph, y.G.P.A.W layoutData) {
        // Edges come from each node's layout-data list, not from graph edges. collected stops an
        // edge listed at both endpoints from being added twice, and graph.Ċ(opposite) must accept
        // the other end.
        A_2 $ = new A_2();
        L collected = g.Ă();
        for (y.A.F nodeIt = graph.Ď(); nodeIt.ă(); nodeIt.Ă()) {
            W v = nodeIt.ĉ();
            for (P neighIt = layoutData.ā(v).Ď(); neighIt != null; neighIt = neighIt.ă()) {
                J e = (J) neighIt.ā();
                W opposite = e.opposite(v);
                if (!collected.Ă(e) && graph.Ċ(opposite)) {
                    $.add(e);
                    collected.ā(e, true);
                }
            }
        }
        return $;
    }

    /**
     * Edges from v's layout-data list whose other end has a smaller ą(). Equal values land in
     * neither this list nor edgesToNextLayers. v and every opposite node need layout data.
     */
    private A_2 edgesToPreviousLayers(W v, y.G.P.A.W layoutData) {
        w node = layoutData.ā(v);
        int vLayerIndex = node.ą();
        A_2 $ = new A_2();
        for (P neighIt = node.Ď(); neighIt != null; neighIt = neighIt.ă()) {
            J e = (J) neighIt.ā();
            if (layoutData.ā(e.opposite(v)).ą() < vLayerIndex) {
                $.add(e);
            }
        }
        return $;
    }

    /**
     * Counterpart of edgesToPreviousLayers, keeping ends with a larger ą().
     */
    private A_2 edgesToNextLayers(W v, y.G.P.A.W layoutData) {
        w node = layoutData.ā(v);
        int vLayerIndex = node.ą();
        A_2 $ = new A_2();
        for (P neighIt = node.Ď(); neighIt != null; neighIt = neighIt.ă()) {
            J e = (J) neighIt.ā();
            if (layoutData.ā(e.opposite(v)).ą() > vLayerIndex) {
                $.add(e);
            }
        }
        return $;
    }

    private boolean hasEdgesToPreviousLayers(W v, y.G.P.A.W layoutData) {
        return !edgesToPreviousLayers(v, layoutData).isEmpty();
    }

    private boolean hasEdgesToNextLayers(W v, y.G.P.A.W layoutData) {
        return !edgesToNextLayers(v, layoutData).isEmpty();
    }

    private void sortEdges(W v, y.G.P.A.W layoutData) {
        // Out edges are ordered by target ą() and in edges by source ą(), both ascending. Single
        // edges are left as they are.
        if (v.outDegree() > 1) {
            v.sortOutEdges(new EdgeEndpointComparator(false, layoutData));
        }
        if (v.inDegree() > 1) {
            v.sortInEdges(new EdgeEndpointComparator(true, layoutData));
        }
    }

    /**
     * Returns {in, out} with either entry possibly null, or null when both are missing. The out
     * edge is the first one whose target is aligned with node. The in edge is the first one whose
     * source is node's own align partner.
     */
    private J[] findAlignedEdges(W node, M alignWith) {
        J outEdge = null;
        for (Y outIt = node.outEdges(); outIt.ă(); outIt.Ă()) {
            if (alignWith.Ą(outIt.ċ().target()) == node) {
                outEdge = outIt.ċ();
                break;
            }
        }
        J inEdge = null;
        for (Y inIt = node.inEdges(); inIt.ă(); inIt.Ă()) {
            J e = inIt.ċ();
            if (alignWith.Ą(node) == e.source()) {
                inEdge = inIt.ċ();
                break;
            }
        }
        if (inEdge == null && outEdge == null) {
            return null;
        }
        return new J[]{ inEdge, outEdge };
    }

    private static boolean connectsNormalNodes(J e, y.G.P.A.W layoutData) {
        // Both endpoints must have kind 0; their layout data must exist.
        return layoutData.ā(e.source()).Ć() == 0 && layoutData.ā(e.target()).Ć() == 0;
    }

    /**
     * Sets the base marker to 3 for edges between kind-0 nodes and 1 for all others, then adjusts
     * activities of degree 3 or more. Example: if graph.Ć() is 10, deviationInGroupTurn is 13 and
     * deviationInGroupMove is 130.
     */
    private void assignEdgeWeights(RA graph, L edgeTypeMarker, y.G.P.A.W layoutData, M alignableEdges) {
        int deviationInGroupTurn = 3 + graph.Ć();
        int deviationInGroupMove = deviationInGroupTurn * graph.Ć();

        for (Y edgeIt = graph.ą(); edgeIt.ă(); edgeIt.Ă()) {
            final J e = edgeIt.ċ();
            edgeTypeMarker.ā(e, connectsNormalNodes(e, layoutData) ? 3 : 1);
        }

        V forChecking = new V();
        for (y.A.F nodeIt = graph.Ď(); nodeIt.ă(); nodeIt.Ă()) {
            W checked = nodeIt.ĉ();
            if (isAlignableActivity(checked, layoutData) && checked.degree() >= 3) {
                // Nodes with two in and two out edges are handled in the second loop, after all
                // other markers are final.
                if (checked.outDegree() == 2 && checked.inDegree() == 2) {
                    forChecking.add(checked);
                } else if (checked.outDegree() > checked.inDegree()) {
                    // all out edges but the first and the last get a higher weight
                    J previous = null;
                    for (Y edgeIt = checked.outEdges(); edgeIt.ă(); edgeIt.Ă()) {
                        J e = edgeIt.ċ();
                        if (previous != null) {
                            // Each out edge after the first is raised, then the last is lowered
                            // again, so only middle edges keep the raise. Example: three out edges
                            // at 3 end as 3, 16, 3 with a turn of 13. Two out edges stay
                            // unchanged. out > in with degree 3 or more guarantees at least two
                            // out edges, so previous is never null below.
                            edgeTypeMarker.ā(e, edgeTypeMarker.ā(e) + deviationInGroupTurn);
                        }
                        previous = e;
                    }
                    edgeTypeMarker.ā(previous, edgeTypeMarker.ā(previous) - deviationInGroupTurn);
                } else {
                    // all in edges but the first and the last get a higher weight
                    J previous = null;
                    for (Y edgeIt = checked.inEdges(); edgeIt.ă(); edgeIt.Ă()) {
                        J e = edgeIt.ċ();
                        if (previous != null) {
                            // Same rule on in edges. Degree 3 or more with in ≥ out guarantees at
                            // least two in edges.
                            edgeTypeMarker.ā(e, edgeTypeMarker.ā(e) + deviationInGroupTurn);
                        }
                        previous = e;
                    }
                    edgeTypeMarker.ā(previous, edgeTypeMarker.ā(previous) - deviationInGroupTurn);
                }
            }
        }
        // nodes with two in and two out edges: the diagonal pair with the higher weight is preferred
        for (y.A.F nodeIt = forChecking.Ɗ(); nodeIt.ă(); nodeIt.Ă()) {
            W checked = nodeIt.ĉ();
            J topIn = checked.firstInEdge();
            J bottomOut = checked.lastOutEdge();
            J bottomIn = checked.lastInEdge();
            J topOut = checked.firstOutEdge();
            // A diagonal pair that contains a non-alignable edge drops to 0, so the other pair
            // wins the comparison below unless it is also 0.
            if (!alignableEdges.Ă(topIn) || !alignableEdges.Ă(bottomOut)) {
                edgeTypeMarker.ā(topIn, 0);
                edgeTypeMarker.ā(bottomOut, 0);
            }
            if (!alignableEdges.Ă(topOut) || !alignableEdges.Ă(bottomIn)) {
                edgeTypeMarker.ā(topOut, 0);
                edgeTypeMarker.ā(bottomIn, 0);
            }
            // The pair with the larger sum gets deviationInGroupMove added to both edges. On a
            // tie, bottomIn and topOut win. Example: all four at 3 is a tie, so bottomIn and
            // topOut each get the move added.
            if ((edgeTypeMarker.ā(topIn) + edgeTypeMarker.ā(bottomOut)) > (edgeTypeMarker.ā(bottomIn) + edgeTypeMarker.ā(topOut))) {
                edgeTypeMarker.ā(topIn, edgeTypeMarker.ā(topIn) + deviationInGroupMove);
                edgeTypeMarker.ā(bottomOut, edgeTypeMarker.ā(bottomOut) + deviationInGroupMove);
            } else {
                edgeTypeMarker.ā(bottomIn, edgeTypeMarker.ā(bottomIn) + deviationInGroupMove);
                edgeTypeMarker.ā(topOut, edgeTypeMarker.ā(topOut) + deviationInGroupMove);
            }
        }
    }

    public void Ċ() {
        // Removes the key published by Ă. It does nothing before Ă has run or when the key holds
        // nothing.
        if (graph != null && graph.Ă("y.layout.hierarchic.incremental.SimlexNodePlacer.NODE_TO_ALIGN_WITH") != null) {
            graph.ą("y.layout.hierarchic.incremental.SimlexNodePlacer.NODE_TO_ALIGN_WITH");
        }
    }

    private boolean isNotOppositeAligned(J e, y.G.P.A.W layoutData) {
        return getEdgeType(e, layoutData) != 5;
    }

    private int getEdgeType(J e, y.G.P.A.W layoutData) {
        // Without an edge type provider every edge has type 0, so none counts as type 5.
        M edgeTypeDP = graph.Ă("com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_EDGE_TYPE_DPKEY");
        if (edgeTypeDP == null) {
            return 0;
        }
        return edgeTypeDP.ā(getOriginalEdge(e, layoutData));
    }

    /**
     * The source is checked before the target, so when both ends are kind-1 nodes with a stored
     * edge, the source's edge wins.
     */
    private static J getOriginalEdge(J e, y.G.P.A.W layoutData) {
        {
            w node = layoutData.ā(e.source());
            if (node.Ć() == 1 && node.ă() != null) {
                return node.ă();
            }
        }
        {
            w node = layoutData.ā(e.target());
            if (node.Ć() == 1 && node.ă() != null) {
                return node.ă();
            }
        }
        return e;
    }

    /**
     * -1 marks a node without a lane; canAlign and the swimlane mapper depend on this value.
     */
    private static int getSwimlaneIndex(W v, y.G.P.A.W layoutData) {
        y.G.P.A.E lane = layoutData.ā(v).Ċ();
        if (lane == null) {
            return -1;
        }
        return lane.Ě();
    }

    /**
     * Asymmetric. Only a subject with a lane requires the same lane index, and only a subject with
     * a parent requires the same parent. Example: a subject without a lane next to a node in lane
     * 2 passes the lane test.
     */
    private boolean canAlign(W subject, W alternative, y.G.P.A.W layoutData) {
        int subjectNo = getSwimlaneIndex(subject, layoutData);
        int altNo = getSwimlaneIndex(alternative, layoutData);
        if (subjectNo != -1 && subjectNo != altNo) {
            return false;
        }
        W subjectParent = layoutData.ā(subject).č();
        W alternativeParent = layoutData.ā(alternative).č();
        if (subjectParent != null && subjectParent != alternativeParent) {
            return false;
        }
        return true;
    }

    /**
     * False when both nodes share a lane object or either has none; otherwise compares Ě().
     */
    private static boolean hasHigherSwimlaneIndex(W subject, W alternative, y.G.P.A.W layoutData) {
        y.G.P.A.E subjectLane = layoutData.ā(subject).Ċ();
        y.G.P.A.E alternativeLane = layoutData.ā(alternative).Ċ();
        if (subjectLane == alternativeLane || subjectLane == null || alternativeLane == null) {
            return false;
        }
        return subjectLane.Ě() > alternativeLane.Ě();
    }

    private static boolean hasLowerSwimlaneIndex(W subject, W alternative, y.G.P.A.W layoutData) {
        y.G.P.A.E subjectLane = layoutData.ā(subject).Ċ();
        y.G.P.A.E alternativeLane = layoutData.ā(alternative).Ċ();
        if (subjectLane == alternativeLane || subjectLane == null || alternativeLane == null) {
            return false;
        }
        return subjectLane.Ě() < alternativeLane.Ě();
    }

    /**
     * Without a node type provider every node has type 0.
     */
    private int getNodeType(W v) {
        M nodeTypeDP = graph.Ă("com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_NODE_TYPE_DPKEY");
        if (nodeTypeDP == null) {
            return 0;
        }
        return nodeTypeDP.ā(v);
    }

    private boolean isAlignableActivity(W node, y.G.P.A.W layoutData) {
        int type = getNodeType(node);
        // Requires kind 0 and node type 2, or a type that D_2.ă accepts.
        return layoutData.ā(node).Ć() == 0 && (type == 2 || D_2.ă(type));
    }

    /**
     * Compares edges by the layer index of one of their endpoints, ascending.
     */
    class EdgeEndpointComparator implements Comparator {
        /** True if source endpoints should be compared; false if target endpoints should be compared. */
        private boolean sortBySource;

        private y.G.P.A.W layoutData;

        /**
         * @param sortBySource True if source endpoints should be compared; false if target endpoints should be compared.
         */
        EdgeEndpointComparator(boolean sortBySource, y.G.P.A.W layoutData) {
            this.sortBySource = sortBySource;
            this.layoutData = layoutData;
        }

        public int compare(Object obj1, Object obj2) {
            W nodeA = sortBySource ? ((J) obj1).source() : ((J) obj1).target();
            W nodeB = sortBySource ? ((J) obj2).source() : ((J) obj2).target();
            w nodeALine = layoutData.ā(nodeA);
            w nodeBLine = layoutData.ā(nodeB);
            if (nodeALine.ą() < nodeBLine.ą()) {
                return -1;
            } else if (nodeALine.ą() > nodeBLine.ą()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Compares nodes by their sequence value, then by their layer index.
     */
    class NodeTypeComparator implements Comparator {
        /**
         * Used to bring nodes with equal ć() together before the sequence pass in
         * assignAlignments.
         */
        private y.G.P.A.W layoutData;

        NodeTypeComparator(y.G.P.A.W layoutData) {
            this.layoutData = layoutData;
        }

        public int compare(Object obj1, Object obj2) {
            final w nodeALine = layoutData.ā((W) obj1);
            final w nodeBLine = layoutData.ā((W) obj2);
            if (nodeALine.ć() < nodeBLine.ć()) {
                return -1;
            } else if (nodeALine.ć() > nodeBLine.ć()) {
                return 1;
            } else {
                if (nodeALine.ą() < nodeBLine.ą()) return -1;
                else if (nodeALine.ą() > nodeBLine.ą()) return 1;
                else return 0;
            }
        }
    }

    /**
     * Compares nodes by their computed rank, then by their sequence value.
     */
    class NodeAlignComparator implements Comparator {
        private y.G.P.A.W layoutData;

        private M ranks;

        NodeAlignComparator(y.G.P.A.W layoutData, M ranks) {
            this.layoutData = layoutData;
            this.ranks = ranks;
        }

        public int compare(Object obj1, Object obj2) {
            W v1 = (W) obj1;
            W v2 = (W) obj2;
            if (ranks.ă(v1) < ranks.ă(v2)) {
                return -1;
            } else if (ranks.ă(v1) > ranks.ă(v2)) {
                return 1;
            } else {
                final w nodeALine = layoutData.ā((W) obj1);
                final w nodeBLine = layoutData.ā((W) obj2);
                if (nodeALine.ć() < nodeBLine.ć()) {
                    return -1;
                } else if (nodeALine.ć() > nodeBLine.ć()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }
}
