/*
 * Lays out a tree node whose children are split into assistant nodes (flagged through the graph
 * data under ASSISTANT_DPKEY) and ordinary children. The bounds and sibling steps first move the
 * first non-assistant edge, then hand the work to an internal A_2 placer. For a root with
 * children, the inner Placer gathers the non-assistant child edges under a helper node and
 * registers childPlacer for that helper. Its no-argument ā later reattaches those edges to the
 * root, gives each one lists built from the helper's edges, and drops the helper.
 */
package y.G.N;

import java.util.ArrayList;
import java.util.Comparator;

import y.G.RA;
import y.G.r;

public class M extends W {

	/**
	 * Key for the per-node data that findChildEdge, the comparator and Placer test through Ă to
	 * decide whether a target node is an assistant.
	 */
	public static final Object ASSISTANT_DPKEY = "y.layout.tree.AssistantPlacer.ASSISTANT_DPKEY";

	private y.G.N.A_2 assistantPlacer;
	private U childPlacer;

	public M() {
		this(W.B_2.Ą);
	}

	/**
	 * The cast below is valid only here, because the setter can later install any U as
	 * childPlacer.
	 */
	public M(final W.B_2 pClassification) {
		super(pClassification);
		this.assistantPlacer = new y.G.N.A_2(pClassification);
		this.childPlacer = new a(pClassification, W.C_2.Ĉ);
		a cp = (a) this.childPlacer;
		cp.ą(true);
		cp.ă(W.C_2.ĉ);
	}

	protected byte Ą(final y.A.W pNode) {
		throw new IllegalStateException("Should not be called");
	}

	/**
	 * Repositions the first non-assistant edge before delegating to assistantPlacer, so the
	 * delegate sees the edge order that ė also produces.
	 */
	public void ā(final y.A.W v, final y.A.Q x_treePlacerSiblings) {
		RA raGraph = (RA) v.getGraph();
		y.A.J e = M.findChildEdge(raGraph, v);
		if (e != null) {
			// make sure that the child edge is at the end 
			raGraph.ā(e, e.source(), e.source().lastOutEdge(), 0, e.target(), null, 1);
		}
		this.assistantPlacer.ā(v, x_treePlacerSiblings);
	}

	protected R.B_2 Ġ(final y.A.W v) {
		return (R.B_2) this.layoutGraph.Ą(v);
	}

	/**
	 * A leaf root gets no Placer and the result is null. Placer is an inner class so it can read
	 * the current childPlacer of this M.
	 */
	public K ā(R pMBG, RA pRaGraph, y.A.W pRoot) {
		if (pRoot.outDegree() == 0) {
			return null;
		}
		return this.new Placer(pRaGraph, pRoot);
	}

	/**
	 * Also forwarded so the assistant placer uses the same spacing.
	 */
	public void Ć(double pDist) {
		super.Ć(pDist);
		this.assistantPlacer.Ć(pDist);
	}

	public R.B_2 ė(y.A.M pNodes, y.A.M pDummies, RA pRaGraph, y.A.W pRoot, byte pOrientation) {
		if (pRoot.outDegree() == 0) {
			// return same bounds for empty subtree
			return (R.B_2) pNodes.Ą(pRoot);
		}
		// Leaf roots return earlier, so these inherited fields change only when the root has
		// children.
		this.layoutGraph = pNodes;
		this.auxGraph = pDummies;
		this.raGraph = pRaGraph;
		this.edges = new ArrayList();

		y.A.J e = M.findChildEdge(pRaGraph, pRoot);
		if (e != null) {
			// make sure that the child edge is at the end 
			pRaGraph.ā(e, e.source(), e.source().lastOutEdge(), 0, e.target(), null, 1);
		}
		return this.assistantPlacer.ė(pNodes, pDummies, pRaGraph, pRoot, pOrientation);
	}

	/**
	 * Scans out-edges in their current order and returns the first whose target is not flagged.
	 * With no assistant data that is simply the first edge. Null when the root has no edges or all
	 * targets are assistants; for example, edges to assistant A then child C return the edge to C.
	 */
	private static y.A.J findChildEdge(RA pRaGraph, y.A.W root) {
		y.A.M assistants = pRaGraph.Ă(M.ASSISTANT_DPKEY);
		for (y.A.J e = root.firstOutEdge(); e != null; e = e.nextOutEdge()) {
			if (assistants == null || !assistants.Ă(e.target())) {
				return e;
			}
		}
		return null;
	}

	protected D_2 Ă(y.A.W pNode, byte pOrientation) {
		throw new IllegalStateException("Should not be called");
	}

	public void ā(final U pChildren) {
		this.childPlacer = pChildren;
	}

	public U ē() {
		return this.childPlacer;
	}

	/**
	 * The child comparator is used only when childPlacer is a j; otherwise it is null and child
	 * edges compare as equal.
	 */
	public Comparator Ď() {
		return M.createComparator(
                this.assistantPlacer.Ą(),
			this.childPlacer instanceof j ? ((j)this.childPlacer).Ą() : null);
	}

	public static Comparator createComparator(final Comparator assistantComparator, final Comparator childComparator) {
		return new Comparator() {
			public int compare(final Object o1, final Object o2) {
				y.A.J e1 = (y.A.J) o1;
				y.A.J e2 = (y.A.J) o2;

				// get assistants map
				y.A.M assistants = e1.getGraph().Ă(M.ASSISTANT_DPKEY);
                            
				// get comparison result based on whether one or both targets are assistant nodes
				boolean a1 = assistants != null && assistants.Ă(e1.target());
				boolean a2 = assistants != null && assistants.Ă(e2.target());
				// An assistant edge orders before a non-assistant one, so e1 to an assistant and
				// e2 to a child gives -1. Two assistant edges use assistantComparator, two child
				// edges use childComparator, and a missing comparator yields 0.
				return a1 != a2 ? (a1 ? -1 : 1) : a1 && a2 ? (assistantComparator != null ? assistantComparator.compare(o1, o2) : 0) :
						(childComparator != null ? childComparator.compare(o1, o2) : 0);
			}
		};
	}


	/**
	 * Specialized <code>K</code>.
	 */
	private class Placer implements K {

            final y.G.N.T tracker = new y.G.N.T();
            private final RA graph;
            private final y.A.W node;

            /**
             * Edge from node to the helper, set only when the helper received children. While it
             * is null, the no-argument ā returns at once.
             */
            private y.A.J pending;

            Placer(final RA pRaGraph, final y.A.W pRoot) {
                this.graph = pRaGraph;
                this.node = pRoot;
            }

            public void ā(
			final y.A.Q x_left, final y.A.Q x_right, final y.A.Q x_treeMSG) 
            {
                y.A.W otherRoot = this.graph.ć();
                r info = this.graph.Ė(otherRoot);
                info.setSize(1, 1);
                info.setLocation(0, 0);
                // The helper is registered with tracker in x_right before any edges are moved.
                x_right.ā(otherRoot, tracker);

                // special handling for assistant nodes
                y.A.M assistants = this.graph.Ă(M.ASSISTANT_DPKEY);
                if (this.node.outDegree() > 0) {
                    // check if a comparator is active
                    // for sorting the incident edges
                    Comparator comp = (Comparator) x_treeMSG.Ą(node);

                    // disable comparator
                    x_treeMSG.ā(node, new ZeroComparator());

                    if (comp != null) {
                        // get all edges to non-assistant children of node
                        y.A.A_2 edges = new y.A.A_2();
                        for (y.A.J f = node.firstOutEdge(); f != null; f = f.nextOutEdge()) {
                            if (assistants == null || !assistants.Ă(f.target())) {
                                edges.add(f);
                            }
                        }
                        // sort them using the comparator
                        edges.ă(comp);

                        // move edges to the helper root
                        for (y.A.Y it = edges.Ƈ(); it.ă(); it.Ă()) {
                            this.graph.Ă(it.ċ(), otherRoot, it.ċ().target());
                        }
                        node.sortOutEdges(comp);
                    } else {
                        for (y.A.J f = node.firstOutEdge(); f != null;) {
                            // The next edge is saved first because moving f takes it out of node's
                            // out-edge list.
                            y.A.J nextFirstOutEdge = f.nextOutEdge();
                            if (assistants == null || !assistants.Ă(f.target())) {
                                this.graph.Ă(f, otherRoot, f.target());
                            }
                            f = nextFirstOutEdge;
                        }
                    }
                }
                // A helper without edges means every child of node was an assistant.
                if (otherRoot.outDegree() > 0) {
                    // connect the helper root holding the non-assistant children
                    this.pending = this.graph.ā(node, otherRoot);
                } else {
                    this.graph.ă(otherRoot);
                }
                // childPlacer is registered for the helper even when the helper was handed to ă.
                x_left.ā(otherRoot, M.this.childPlacer);
            }

            public void ā() {
                if (this.pending == null) {
                    return;
                }
                // Undoes the helper step: each child edge moves back to node and inherits the
                // pending edge's data.
                y.A.W helpNode = this.pending.target();
                y.J.N pendingConstraints = this.graph.č(this.pending);
                y.A.a leftBounds = this.graph.ď(this.pending);
                leftBounds.add(this.graph.ď(helpNode));
                for (y.A.J f = helpNode.firstOutEdge(); f != null;) {
                    y.A.J nextFirstOutEdge = f.nextOutEdge();
                    this.graph.Ă(f, this.node, f.target());

                    // Each edge gets its own copy of the combined list plus its own entries, so no
                    // list object is shared between edges.
                    y.A.a f_leftBounds = new y.A.a(leftBounds);
                    f_leftBounds.addAll(this.graph.ď(f));

                    this.graph.ā(f, f_leftBounds);
                    this.graph.ā(f, pendingConstraints);
                    f = nextFirstOutEdge;
                }
                this.graph.ă(helpNode);
            }
	}

	/**
	 * Treats every pair as equal, which stands in for the comparator once Placer has already
	 * applied it.
	 */
	private static final class ZeroComparator implements Comparator {

            public int compare(Object o1, Object o2) {
                    return 0;
            }
	}
}
