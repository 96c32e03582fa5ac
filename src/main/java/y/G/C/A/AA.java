/*
 * Orders PA values for sorting, using two sources of order that are built once when the object is
 * constructed. initialize walks each entry of graph, cast to U, whose Ć() is false and compares
 * every pair of its turns in processGroup. Each resulting order value goes to one of two places,
 * or to both. The first is the pairConstraints map, whose entries also drive reorder of that
 * group's turn list. The second is an EdgeOrderGraph with two nodes per edge of source.ā(), which
 * is made acyclic, numbered topologically and split into forwardOrder and backwardOrder. compare
 * answers from the map first and otherwise subtracts edge positions read from those arrays.
 */
package y.G.C.A;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * <code>Comparator</code> for turning points (<code>PA</code>) of grouped
 * edges. The comparison uses cached pair constraints where available and an
 * edge order computed from an edge order graph otherwise.
 * </p>
 */
class AA implements Comparator
{
    /**
     * Walked in initialize; each list entry, cast to U, holds one group of turns to compare.
     */
    private final y.A.a graph;
    /**
     * Looked up by edge in computeOffsets and in the mixed-kind branch of processGroup.
     */
    private final EA ea;
    /**
     * Keyed by ordered TurnPair after normalization in addConstraint; compare reads it in both
     * orientations and negates the value for the swapped key.
     */
    private final Map pairConstraints;
    /**
     * Indexed by edge index; filled by storeResult from the first half of the solved order, while
     * backwardOrder takes the second half.
     */
    private int[] forwardOrder;
    private int[] backwardOrder;
    /**
     * Its ā() graph sets the number of order nodes and the length of both order arrays.
     */
    private final y.G.C.A.C_2 source;

    /**
     * Creates a new AA instance.
     *
     * @param graph  the graph whose groups are processed.
     * @param ea     edge-dependent information
     * @param source provider of the graph whose edges are ordered
     */
    public AA(y.A.a graph, EA ea, y.G.C.A.C_2 source)
    {
        this.graph = graph;
        this.ea = ea;
        this.source = source;
        // Must exist before initialize runs, since processGroup writes cached constraints into it.
        this.pairConstraints = new HashMap();
        // Called last because it reads graph, ea and source and fills the order arrays that
        // compare needs.
        initialize();
    }


    /**
     * <p>
     * Compares two turning points of type <code>PA</code>.
     * </p>
     *
     * @return a negative value, zero or a positive value depending on the
     * order of the two turning points
     */
    public int compare(Object o, Object o1)
    {
        // Any argument that is not a PA fails here with a ClassCastException.
        PA r = (PA) o;
        PA s = (PA) o1;
        // Uses the same normalization as addConstraint, so all turns sharing one non-null Ĉ() look
        // up the key of Ĉ().ā() and get the same cached answer.
        PA rKey = r.Ĉ() != null ? r.Ĉ().ā() : r;
        PA sKey = s.Ĉ() != null ? s.Ĉ().ā() : s;

        // look up cached pair constraints first
        final TurnPair e = new TurnPair(rKey, sKey);
        // A stored -5 for (r, s) is returned as is, so r sorts before s.
        if (pairConstraints.containsKey(e))
        {
            return ((Integer) pairConstraints.get(e)).intValue();
        }

        // TurnPair equality depends on order, so the reverse key is tried too; a stored 5 for (s,
        // r) yields -5 here, which keeps the result antisymmetric.
        final TurnPair e1 = new TurnPair(sKey, rKey);
        if (pairConstraints.containsKey(e1))
        {
            return -((Integer) pairConstraints.get(e1)).intValue();
        }

        // check direction
        boolean r_forward =
            r.Ć()
                ? y.G.EA.ā == r.Ċ()
                : y.G.EA.Ą == r.Ċ();
        // A turn counts as forward when Ć() is true and Ċ() is y.G.EA.ā, or when Ć() is false and
        // Ċ() is y.G.EA.Ą; the same test was applied to r above.
        boolean s_forward =
            s.Ć()
                ? y.G.EA.ā == s.Ċ()
                : y.G.EA.Ą == s.Ċ();

        // assign appropriate order
        int r_order = r_forward
                      ? forwardOrder[r.ĉ().index()]
                      : backwardOrder[r.ĉ().index()];
        // Each turn takes its edge's position from the array for its direction; positions 3 and 7
        // give 3 - 7 = -4, so r sorts first.
        int s_order = s_forward
                      ? forwardOrder[s.ĉ().index()]
                      : backwardOrder[s.ĉ().index()];

        // return difference
        return r_order - s_order;
    }


    /**
     * Constructs the edge order graph and calculates the order of the grouped
     * edges. This order is needed in the compare method.
     */
    private void initialize()
    {
        // Sized from source.ā() so that every edge index used in compare has a forward and a
        // backward slot.
        EdgeOrderGraph edgeOrder = new EdgeOrderGraph(source.ā());
        // Groups whose Ć() is true are skipped and add no constraints.
        for (y.A.P bi = graph.Ƃ(); bi != null; bi = bi.ă())
        {
            final U bg = (U) bi.ā();
            if(!bg.Ć())
            {
                processGroup(bg, edgeOrder);
            }
        }
        // Runs only after every group has added its constraints, because solving consumes the
        // finished graph.
        storeResult(edgeOrder);
    }

    /**
     * Collects the turns of one edge within a group, as assigned by buildGroups. kind stays 0
     * until add is called. Each add sets kind to 1 when the new turn's Ċ() equals that of first,
     * and to 2 otherwise or when EdgeRouter.ਈ is non-zero, so kind reflects the latest add. first
     * is the turn with the smallest Ą().
     */
    public static final class EdgeGroup
    {
        private byte kind;
        private PA first;

        public EdgeGroup(PA first)
        {
            this.kind = 0;
            this.first = first;
        }

        public void add(PA next)
        {
            if (first.Ċ() == next.Ċ())
            {
                kind = 1;
                if(EdgeRouter.ਈ != 0)
                {
                    kind = 2;
                }
            }
            else
            {
                kind = 2;
            }
            // The comparison is strict, so on equal Ą() the earlier turn stays first.
            if (next.Ą() < first.Ą())
            {
                first = next;
            }
        }
    }

    /**
     * Compares all pairs of turns of the given group and records the
     * resulting order constraints, either as pair constraints or in the edge
     * order graph.
     *
     * @param bg the group whose turns are compared
     * @param edgeOrder the ordering graph
     */
    private void processGroup(final U bg, final EdgeOrderGraph edgeOrder)
    {
        final ArrayList turns = bg.ĉ();
        // Offsets are computed once per turn because each turn takes part in up to n - 1 pairs.
        final TurnOffsets[] offsets = new TurnOffsets[turns.size()];
        // groups[i] is shared by all turns of the same edge, and EdgeGroup does not override
        // equals, so rg.equals(sg) below is true exactly for two turns on one edge.
        final EdgeGroup[] groups = buildGroups(bg);
        for(int i = 0; i < turns.size(); ++i)
        {
            offsets[i] = computeOffsets((PA) turns.get(i));
        }

        // Receives one directed TurnPair per cached constraint; reorder later sorts the turn list
        // by them.
        final ArrayList hintEdges = new ArrayList();
        for (int i = 0; i < turns.size(); ++i)
        {
            final PA rt = (PA) turns.get(i);
            final TurnOffsets rtOffsets = offsets[i];
            final y.A.J r = rt.ĉ();
            final W re = rt.ċ();
            final EdgeGroup rg = groups[i];

            // Visits each unordered pair once; rt always has the lower index, and forcedOrder
            // expresses rt relative to st, with negative meaning rt first.
            for (int j = i + 1; j < turns.size(); ++j)
            {
                final PA st = (PA) turns.get(j);

                // skip pairs of turns that share the same chain
                if (rt.Ĉ() != null && rt.Ĉ() == st.Ĉ())
                {
                    // Such pairs would normalize to the same key in addConstraint and record
                    // nothing anyway.
                    continue;
                }
                final TurnOffsets stOffsets = offsets[j];
                final y.A.J s = st.ĉ();
                final W se = st.ċ();
                final EdgeGroup sg = groups[j];
                // isForced marks orders that come from separated segments or from in-range
                // adjacent segments; the other orders are only added to the edge order graph in
                // some branches below.
                int forcedOrder = 0;
                boolean isForced = false;
                // Unless both re.Ą() > se.ā() and re.ā() < se.Ą() hold, the segments are treated
                // as separate; re = (0, 2) and se = (3, 5) fail 2 > 3 and take this branch.
                if (!(re.Ą() > se.ā() && re.ā() < se.Ą()))
                {
                    // case: the segments do not overlap
                    boolean rFirst = re.ā() < se.Ą();
                    // rFirst is tested first, so with re = (0, 2) and se = (3, 5) the result is
                    // -5. If neither test holds, forcedOrder stays 0 and the pair adds nothing.
                    boolean sFirst = se.ā() < re.Ą();

                    if (rFirst)
                    {
                        isForced = true;
                        forcedOrder = -5;
                    }
                    else if (sFirst)
                    {
                        isForced = true;
                        forcedOrder = 5;
                    }
                }
                else
                {
                    // Each turn's adjacent segments are rebuilt from ą() and Č(); both helpers
                    // return ą() itself when Č() is null.
                    final W rStartSegment = startSegment(rt);
                    final W rEndSegment = endSegment(rt);
                    final W sStartSegment = startSegment(st);
                    final W sEndSegment = endSegment(st);

                    // the segments overlap: derive the order from the
                    // adjacent segments
                    int maxForcedOrder = 0;
                    int minForcedOrder = 0;

                    // Each adjacent segment near the other turn adds its turn's offset, with rt's
                    // offsets added and st's subtracted. An adjacent segment that also lies in the
                    // other turn's range counts toward maxForcedOrder, and otherwise toward
                    // minForcedOrder. For example, an in-range end segment of rt with forward
                    // offset 1, and no other matches, gives maxForcedOrder 1.
                    if (isNear(rStartSegment, st))
                    {
                        if (overlapsRange(rStartSegment, st))
                        {
                            maxForcedOrder += rtOffsets.getBackward();
                            if(EdgeRouter.ਈ != 0)
                            {
                                minForcedOrder += rtOffsets.getBackward();
                            }
                        }
                        else
                        {
                            minForcedOrder += rtOffsets.getBackward();
                        }
                    }
                    if (isNear(rEndSegment, st))
                    {
                        if (overlapsRange(rEndSegment, st))
                        {
                            maxForcedOrder += rtOffsets.getForward();
                            if(EdgeRouter.ਈ != 0)
                            {
                                minForcedOrder += rtOffsets.getForward();
                            }
                        }
                        else
                        {
                            minForcedOrder += rtOffsets.getForward();
                        }
                    }
                    if (isNear(sStartSegment, rt))
                    {
                        if (overlapsRange(sStartSegment, rt))
                        {
                            maxForcedOrder -= stOffsets.getBackward();
                            if(EdgeRouter.ਈ != 0)
                            {
                                minForcedOrder -= stOffsets.getBackward();
                            }
                        }
                        else
                        {
                            minForcedOrder -= stOffsets.getBackward();
                        }
                    }
                    if (isNear(sEndSegment, rt))
                    {
                        if (overlapsRange(sEndSegment, rt))
                        {
                            maxForcedOrder -= stOffsets.getForward();
                            if(EdgeRouter.ਈ != 0)
                            {
                                minForcedOrder -= stOffsets.getForward();
                            }
                        }
                        else
                        {
                            minForcedOrder -= stOffsets.getForward();
                        }
                    }
                    // A non-zero in-range sum wins and is forced. A near-only sum is used
                    // unforced. Otherwise the sign of the Ă() difference decides, and failing that
                    // the ć() difference.
                    if (maxForcedOrder != 0)
                    {
                        isForced = true;
                        forcedOrder += maxForcedOrder;
                    }
                    else if (minForcedOrder != 0)
                    {
                        forcedOrder += minForcedOrder;
                    }
                    else
                    {
                        // re.Ă() = 4 and se.Ă() = 1 give 1; equal values or NaN give 0, since
                        // casting NaN to int yields 0.
                        final int coordSign = coordSign(re, se);
                        if(coordSign != 0)
                        {
                            forcedOrder += coordSign;
                            if(EdgeRouter.ਈ != 0)
                            {
                                forcedOrder += (rt.ć() - st.ć());
                            }
                        }
                        else
                        {
                            // ć() values 2 and 5 give -3, so rt goes first.
                            forcedOrder += (rt.ć() - st.ć());
                        }
                    }
                }

                // A zero order means neither turn is preferred; the pair records nothing in either
                // structure.
                if (forcedOrder != 0)
                {
                    // Both edges have a single turn: forced orders are also cached, and every
                    // order goes into the edge order graph.
                    if (rg.kind == 0 && sg.kind == 0)
                    {
                        if (isForced)
                        {
                            addConstraint(rt, st, forcedOrder, hintEdges);
                        }
                        edgeOrder.addConstraint(rt, st, forcedOrder);
                        continue;
                    }

                    // Same edge. Kind 1 orders are only cached. Otherwise forced orders are cached
                    // unchanged and unforced ones are cached negated, so a coordSign result of 1
                    // is stored as -1.
                    if (rg.equals(sg))
                    {
                        if (rg.kind == 1)
                        {
                            addConstraint(rt, st, forcedOrder, hintEdges);
                            continue;
                        }

                        if (isForced)
                        {
                            addConstraint(rt, st, forcedOrder, hintEdges);
                        }
                        else
                        {
                            forcedOrder = -forcedOrder;
                            addConstraint(rt, st, forcedOrder, hintEdges);
                        }
                        continue;
                    }

                    // Both edges have kind 2: the order goes to the edge order graph when the two
                    // first turns have equal Ċ(), and is cached otherwise.
                    if (rg.kind == 2 && sg.kind == 2)
                    {
                        if (rg.first.Ċ() == sg.first.Ċ())
                        {
                            edgeOrder.addConstraint(rt, st, forcedOrder);
                            continue;
                        }
                        addConstraint(rt, st, forcedOrder, hintEdges);
                        continue;
                    }

                    // Exactly one edge has kind 2. If the other has kind 1, the pair is cached and
                    // a constraint of size |forcedOrder| is added between the turns returned by ea
                    // for each edge's first turn. Its sign is negative when the kind-2 group's
                    // first turn has Ċ() Ą or ă, so forcedOrder 3 becomes -3. Against kind 0 the
                    // pair is only cached.
                    if (rg.kind == 2 || sg.kind == 2)
                    {
                        if (rg.kind == 1 || sg.kind == 1)
                        {
                            addConstraint(rt, st, forcedOrder, hintEdges);
                            PA limB1 = ea.Ă(r).Ă(rg.first);
                            PA limB2 = ea.Ă(s).Ă(sg.first);
                            if (rg.kind == 2)
                            {
                                final y.G.EA next = rg.first.Ċ();
                                edgeOrder.addConstraint(
                                    limB1,
                                    limB2,
                                    next == y.G.EA.Ą || next == y.G.EA.ă
                                        ? -Math.abs(forcedOrder)
                                        : Math.abs(forcedOrder));
                                if(EdgeRouter.ਈ != 0)
                                {
                                    final y.G.EA next1 = sg.first.Ċ();
                                    edgeOrder.addConstraint(
                                        limB2,
                                        limB1,
                                        next1 == y.G.EA.Ą || next1 == y.G.EA.ă
                                            ? -Math.abs(forcedOrder)
                                            : Math.abs(forcedOrder));
                                }
                            }
                            else
                            {
                                final y.G.EA next = sg.first.Ċ();
                                edgeOrder.addConstraint(
                                    limB2,
                                    limB1,
                                    next == y.G.EA.Ą || next == y.G.EA.ă
                                        ? -Math.abs(forcedOrder)
                                        : Math.abs(forcedOrder));
                            }
                            continue;
                        }

                        addConstraint(rt, st, forcedOrder, hintEdges);
                        continue;
                    }

                    // Reached for different edges whose kinds are 0 and 1, or 1 and 1; they are
                    // treated like the two single-turn case.
                    if (isForced)
                    {
                        addConstraint(rt, st, forcedOrder, hintEdges);
                    }                    
                    edgeOrder.addConstraint(rt, st, forcedOrder);
                }
            }        
        }
        // Without any cached constraint the turn list keeps its order.
        if (hintEdges.size() > 0)
        {
            reorder(turns, hintEdges);
        }
    }

    /**
     * Returns false when st.Č() is null. Otherwise the segment must lie strictly inside Č()
     * widened by 1 plus 1e-6 on each side; with Č() = (10, 20) the bounds are about 8.999999 and
     * 21.000001, so (9, 21) passes.
     */
    private boolean overlapsRange(W reverseStartSegment, PA st)
    {
        if(st.Č() == null)
        {
            return false;
        }
        final double min = st.Č().ā() - 1 - 1e-6;
        final double max = st.Č().Ą() + 1 + 1e-6;
        return min < reverseStartSegment.ā() &&
                    reverseStartSegment.Ą() < max;
    }

    /**
     * True when first.Ć() applied to the turn's ą() is at most 1.
     */
    private boolean isNear(W first, PA constrainingTurn)
    {
        return first.Ć(constrainingTurn.ą()) <= 1;
    }

    /**
     * Callers pass only non-zero orders. A later call for the same ordered key overwrites the
     * earlier value.
     */
    private void addConstraint(PA r, PA s, int forcedOrder, ArrayList hintEdges)
    {
        r = (r.Ĉ() != null ? r.Ĉ().ā() : r);
        s = (s.Ĉ() != null ? s.Ĉ().ā() : s);
        // Both turns normalize to one key, as for turns sharing Ĉ(), so nothing is recorded.
        if(r == s)
        {
            return;
        }
        pairConstraints.put(new TurnPair(r, s), new Integer(forcedOrder));            
        // The hint points from the turn that goes first: -2 yields (r, s) and a positive value
        // yields (s, r).
        hintEdges.add(
            forcedOrder < 0
            ? new TurnPair(r, s)
            : new TurnPair(s, r));                            
    }

    /**
     * Reorders the turns according to the hint edges. Turns that are not
     * covered by a hint keep their position.
     */
    private void reorder(final ArrayList turns, final ArrayList hintEdges)
    {
        // g gets one node per distinct turn named in a hint and one edge per hint, each of weight
        // 1, so a repeated hint adds a parallel edge.
        final y.A.E g = new y.A.E();
        final y.A.L order = g.ġ();
        final ArrayList gNodes = new ArrayList();

        final ArrayList orderedSegments = new ArrayList();
        final Set orderedSegmentSet = new HashSet(turns.size());
        final y.A.K r2w = g.ē();
        final Map turn2weight = new HashMap();
        for(int i = 0; i < hintEdges.size(); ++i)
        {
            final TurnPair e = (TurnPair) hintEdges.get(i);
            PA source = e.first;
            // HashSet.add returns false for a turn already seen, so each turn gets exactly one
            // node.
            if(orderedSegmentSet.add(source))
            {
                final y.A.W sw = g.ć();
                gNodes.add(sw);
                turn2weight.put(source, sw);
                r2w.ā(sw, source);
                orderedSegments.add(source);
            }
            PA target = e.second;
            if(orderedSegmentSet.add(target))
            {
                final y.A.W sw = g.ć();
                gNodes.add(sw);
                turn2weight.put(target, sw);
                r2w.ā(sw, target);
                orderedSegments.add(target);
            }
            order.ā(
                g.ā((y.A.W) turn2weight.get(source),
                               (y.A.W) turn2weight.get(target)), 1);
        }


        //determine a good ordering for the nodes
        int[] orderedNodes = computeOrder(g, gNodes, order);
        // orderedNodes[i] holds the position computeOrder assigned to gNodes entry i, which is
        // mapped back to its turn through r2w.
        Map segmentToPosition = new HashMap();
        for (int i = 0; i < gNodes.size(); ++i)
        {
            segmentToPosition.put(
                r2w.Ą((y.A.W) gNodes.get(i)),
                new Integer(orderedNodes[i]));
        }
        // The position values are negated numbers, so sorting by descending value follows the
        // original numbering: -1 and -3 give -3 - (-1) = -2, placing the turn numbered 1 first.
        Collections.sort(
            orderedSegments,
            new Comparator() {
                public int compare(Object first, Object second)
                {
                    PA r = (PA) first;
                    PA s = (PA) second;
                    final int r_order = ((Integer) segmentToPosition.get(r)).intValue();
                    final int s_order = ((Integer) segmentToPosition.get(s)).intValue();
                    return s_order - r_order;
                }
            });
        final ArrayList ordered = new ArrayList(orderedSegments.size());
        for(int i = 0; i < orderedSegments.size(); ++i)
        {
            final PA segment = (PA) orderedSegments.get(i);
            // A turn with non-null Ĉ() is replaced by the whole Ĉ().Ă() list; the members go into
            // the set so the final pass does not insert them again.
            if(segment.Ĉ() != null)
            {
                final List members = segment.Ĉ().Ă();
                orderedSegmentSet.addAll(members);
                ordered.addAll(members);
                if(EdgeRouter.ਈ != 0)
                {
                    ordered.add(segment);
                }
            }
            else
            {
                ordered.add(segment);
            }
        }
        // insert the remaining turns at their original positions
        for(int idx = 0; idx < turns.size(); ++idx)
        {
            final PA segment = (PA) turns.get(idx);
            if(orderedSegmentSet.add(segment))
            {
                ordered.add(idx, segment);
            }
        }
        // The list passed in is rewritten in place, so whoever holds it sees the new order.
        turns.clear();
        turns.addAll(ordered);
    }

    /**
     * Returns an array parallel to the turn list: turns with the same ĉ() share one EdgeGroup,
     * created by the first such turn and extended with add by the later ones.
     */
    private EdgeGroup[] buildGroups(U bg)
    {
        final List turns = bg.ĉ();
        final EdgeGroup[] result = new EdgeGroup[turns.size()];
        final Map map = new HashMap();

        int i = 0;
        for(Iterator it = turns.iterator(); it.hasNext(); ++i)
        {
            final PA turn = (PA) it.next();
            final y.A.J edge = turn.ĉ();
            EdgeGroup group;
            if(map.containsKey(edge))
            {
                group = (EdgeGroup)map.get(edge);
                group.add(turn);
            }
            else
            {
                group = new EdgeGroup(turn);
                map.put(edge, group);
            }
            result[i] = group;
        }
        return result;
    }

    /**
     * Looks up the entry for the turn's edge and passes entry.ā(rt) and entry.Ă(rt) as the before
     * and after turns to TurnOffsets.
     */
    private TurnOffsets computeOffsets(PA rt)
    {
        final v entry = ea.Ă(rt.ĉ());
        final PA before = entry.ā(rt);
        final PA after = entry.Ă(rt);
        return new TurnOffsets(before, rt, after);
    }

    /**
     * When Ć() is true the result spans Č().Ą() to ą().Ą(), otherwise ą().ā() to Č().ā();
     * endSegment uses the opposite pair, so the two sides swap with Ć().
     */
    private W startSegment(PA s)
    {
        if(s.Č() == null)
        {
            return s.ą();
        }
        return s.Ć() ?
                new W(s.Č().Ą(), s.ą().Ą()) :
                new W(s.ą().ā(), s.Č().ā());
    }

    private W endSegment(PA s)
    {
        if(s.Č() == null)
        {
            return s.ą();
        }
        return s.Ć() ?
                new W(s.ą().ā(), s.Č().ā()) :
                new W(s.Č().Ą(), s.ą().Ą());
    }

    /**
     * Gives -1, 0 or 1 from the Ă() difference; NaN casts to 0.
     */
    private int coordSign(W re, W se)
    {
        return (int) sign(re.Ă() - se.Ă());
    }

    /**
     * NaN passes through, and zero returns v itself, so -0.0 stays -0.0.
     */
    private static double sign(double v)
    {
        if(Double.isNaN(v))
        {
            return Double.NaN;
        }
        return v > 0 ? 1 : (v < 0 ? -1 : v);
    }

    /**
     * solve returns one value per order node; arraycopy needs at least 2 * ė() values, and the
     * first ė() go to forwardOrder.
     */
    private void storeResult(final EdgeOrderGraph edgeOrder)
    {
        final int[] order = edgeOrder.solve();
        forwardOrder = new int[source.ā().ė()];
        backwardOrder = new int[source.ā().ė()];
        System.arraycopy(order, 0, forwardOrder, 0, forwardOrder.length);
        System.arraycopy(
            order, forwardOrder.length, backwardOrder, 0, backwardOrder.length);    
    }

    /**
     * Computes the <code>order</code> array.
     *
     * @param edgeOrderGraph The edge order graph.
     * @param orderNodes     Array of the order nodes for each edge group.
     * @param weights        The weight function for <code>edgeOrderGraph</code>. Needed for
     *                       computing the order.
     */
    private int[] computeOrder(final y.A.E edgeOrderGraph, final ArrayList orderNodes, final y.A.L weights)
    {
        // Cycles are broken first, because the numbering below only reaches nodes whose
        // predecessors have all been numbered.
        assignEdgeOrder(edgeOrderGraph, weights);

        y.D.A.H topo = new y.D.A.E(edgeOrderGraph);
        // Compute topological numbering.
        int count_1 = 1;
        int count_2 = 1;
        int j = 0;

        // Node i and node i + m (or i - m) are mirror pairs. A source whose mirror is already
        // numbered gets the negated mirror number, so the two halves stay symmetric.
        final int m = edgeOrderGraph.Ĝ() / 2;

        // counts the unprocessed incoming edges of each node
        int[] degree = new int[edgeOrderGraph.Ĝ()];
        // Zero means not yet numbered. Sources found in the first loop get the next count_1 or a
        // mirrored value, and the main loop overwrites each node it takes from topo with the next
        // count_2.
        int[] order = new int[edgeOrderGraph.Ĝ()];

        // enqueue all nodes without incoming edges
        for (int i = 0; i < orderNodes.size(); i++)
        {
            y.A.W node = (y.A.W) orderNodes.get(i);
            int inDeg = node.inDegree();

            if (inDeg == 0)
            {
                j = i >= m ? (i - m) : (i + m);
                if (order[j] != 0)
                {
                    order[i] = -order[j];
                    topo.ā(node, order[i]);
                }
                else
                {
                    order[i] = count_1;
                    topo.ā(node, count_1++);
                }
            }
            else
            {
                degree[i] = node.inDegree();
            }
        }
        // main part: number the queued nodes and enqueue targets whose
        // last incoming edge has been processed
        for (y.A.W v = topo.Ą() ? null : topo.ă(); v != null;)
        {
            order[v.index()] = count_2++;
            for (y.A.J edge = v.firstOutEdge(); edge != null;)
            {
                y.A.W target = edge.target();
                int k = degree[target.index()];
                degree[target.index()]--;
                // k == 1 means this was the target's last unprocessed incoming edge, so it is
                // handed to topo, with the negated mirror number when the mirror already has one.
                if (k == 1)
                {
                    j = target.index() >= m
                        ? (target.index() - m)
                        : (target.index() + m);
                    y.A.W toReach = (y.A.W) orderNodes.get(j);
                    if (order[toReach.index()] != 0)
                    {
                        topo.ā(target, -order[toReach.index()]);
                    }
                    else
                    {
                        order[target.index()] = count_1;
                        topo.ā(target, count_1++);

                    }
                }
                edge = edge.nextOutEdge();
            }
            // Continues until topo.Ą() is true; nodes never handed to topo keep their earlier
            // value or 0.
            v = topo.Ą() ? null : topo.ă();
        }

        // Negating makes numbers 1, 2, 3 into -1, -2, -3, which is the form reorder's descending
        // sort expects.
        for (int i = 0; i < order.length; i++)
        {
            order[i] = -order[i];
        }
        return order;
    }

    /**
     * Breaks all cycles of the edge order graph by reducing the weights along
     * each cycle and removing edges whose weight drops to zero. Afterwards the
     * removed edges are reinserted by descending weight as long as the graph
     * stays acyclic.
     */
    void assignEdgeOrder(y.A.E edgeOrderGraph, y.A.M weights)
    {
        // Returns at once when y.F.P.Ć reports true for the graph; the same test later decides
        // whether a restored pair may stay.
        if(y.F.P.Ć(edgeOrderGraph))
        {
            return;
        }

        // The reductions below work on this copy, so the original weights stay intact for
        // WeightComparator.
        y.A.L eWeights = y.D.g.Ă();

        // initialize edge weights
        y.A.Y eit = edgeOrderGraph.ą();
        while (eit.ă())
        {
            y.A.J e = eit.ċ();
            eWeights.ā(e, weights.ā(e));
            eit.Ă();
        }

        y.A.W[] nodes = edgeOrderGraph.ğ();
        // Same mirror offset as in computeOrder: index ix pairs with ix + m or ix - m.
        int m = edgeOrderGraph.Ĝ() / 2;

        ArrayList removedEdges = new ArrayList();
        y.A.A_2 cycle;
        // Repeats while y.F.R.ā returns a non-empty edge list; a single-edge list aborts with
        // IllegalStateException.
        while (!(cycle = y.F.R.ā(edgeOrderGraph, true)).isEmpty())
        {
            if (cycle.size() == 1)
            {
                throw new IllegalStateException("Selfloop in Order Graph!");
            }

            // Weights 3, 5, 3 give minimum 3 and become 0, 2, 0, so two pairs are removed and the
            // loop ends once no list is returned.
            int minPos = Integer.MAX_VALUE;
            for (y.A.Y cit = cycle.Ƈ(); cit.ă(); cit.Ă())
            {
                int val = eWeights.ā(cit.ċ());
                if (val < minPos)
                {
                    minPos = val;
                }
            }

            // reduce the weights of the cycle edges and their mirrored edges
            for (y.A.Y cit = cycle.Ƈ(); cit.ă(); cit.Ă())
            {
                y.A.J e = cit.ċ();
                int ix = e.source().index();
                int ixT = e.target().index();
                int srcIdx = ix >= m ? ix - m : ix + m;
                int tgtIdx = ixT >= m ? ixT - m : ixT + m;
                // The mirror edge runs from the mirror of e's target to the mirror of e's source;
                // it receives the same reduced weight and is removed together with e.
                y.A.J vtEdge = nodes[srcIdx].getEdgeFrom(nodes[tgtIdx]);

                int val = eWeights.ā(e) - minPos;
                eWeights.ā(e, val);
                eWeights.ā(vtEdge, val);
                if (val == 0)
                {
                    EdgePair pair = new EdgePair(edgeOrderGraph, e, vtEdge);
                    pair.remove();
                    removedEdges.add(pair);
                }
            }
        }
        // Pairs are restored heaviest first by original weight, and each one stays only if the
        // test still holds; otherwise it is removed again.
        Collections.sort(removedEdges, new WeightComparator(weights));
        for (int pri = 0; pri < removedEdges.size(); pri++)
        {
            EdgePair pair = (EdgePair) removedEdges.get(pri);
            pair.restore();

            if (!y.F.P.Ć(edgeOrderGraph))
            {
                pair.remove();
            }
        }
    }


    /**
     * Sorts EdgePair values by the weight of first, largest first: weights 4 and 9 give 9 - 4 = 5,
     * so the 9 pair comes first.
     */
    static final class WeightComparator implements Comparator
    {
        private y.A.M weights;

        WeightComparator(y.A.M weights)
        {
            this.weights = weights;
        }

        public int compare(Object q, Object w)
        {
            EdgePair c1 = (EdgePair) q;
            EdgePair c2 = (EdgePair) w;
            int firstWeight = weights.ā(c1.first);
            return weights.ā(c2.first) - firstWeight;
        }
    }
    /**
     * Removes and restores an edge and its mirror together. second may be null, and is only
     * touched when graph.ă(second) allows it, so a mirror shared by two pairs is not handled
     * twice.
     */
    private static class EdgePair
    {
        private final y.A.J first;
        private final y.A.J second;
        private final y.A.E graph;

        private EdgePair(y.A.E graph, y.A.J first, y.A.J second)
        {
            this.first = first;
            this.second = second;
            this.graph = graph;
        }

        void restore()
        {
            graph.Ć(first);
            if (second != null && !graph.ă(second))
            {
                graph.Ć(second);
            }
        }

        void remove()
        {
            graph.Ĉ(first);
            if (second != null && graph.ă(second))
            {
                graph.Ĉ(second);
            }
        }

    }

    /**
     * Each offset is -1, 0 or 1. direction is 1 when Ċ() is Ą or ā, else -1. forward uses the
     * after turn when direction is 1, else the before turn, and backward takes the other one. The
     * chosen turn gives -1 for Ċ() Ă or ā, 1 for other values and 0 when null. For example,
     * direction 1 and an after turn with Ċ() Ă give forward -1.
     */
    private static class TurnOffsets
    {
        private int forward;
        private int backward;

        TurnOffsets(PA before1, PA turn, PA after1)
        {
            final int direction = direction(turn);
            final int forwardDirection = multiply(direction, 1);
            final PA before = pick(forwardDirection, before1, after1);
            final int sideFactor = sideFactor(before);
            forward = forwardDirection * sideFactor;

            final int backwardDirection = multiply(direction, -1);
            final PA after = pick(backwardDirection, before1, after1);
            backward = backwardDirection * sideFactor(after);
        }

        private int direction(PA turn)
        {
            final y.G.EA cross = turn.Ċ();
            return (y.G.EA.Ą == cross || y.G.EA.ā == cross) ? 1 : -1;
        }

        private PA pick(int direction, PA before, PA after)
        {
            return direction > 0 ? after : before;
        }

        private int multiply(int factor1, int factor2)
        {
            return factor1 * factor2;
        }

        private int sideFactor(PA what)
        {
            if(what == null)
            {
                return 0;
            }
            final y.G.EA side = what.Ċ();
            return (y.G.EA.Ă == side || y.G.EA.ā == side) ? -1 : 1;
        }

        public int getBackward()
        {
            return backward;
        }

        public int getForward()
        {
            return forward;
        }
    }
    /**
     * Node k and node k + size / 2 belong to edge index k, one per side; compare reads them
     * through forwardOrder and backwardOrder.
     */
    private class EdgeOrderGraph
    {
        final y.A.E graph;
        final ArrayList nodes;
        y.A.L weights;
        private final int size;

        /**
         * Creates an edge order graph with two nodes for each edge of the
         * given graph.
         */
        EdgeOrderGraph(y.A.E edges)
        {
            size = 2 * edges.Ċ();
            graph = new y.A.E();
            nodes = new ArrayList(size);
            for(int i = 0; i < size; ++i)
            {
                nodes.add(graph.ć());
            }
            weights = graph.ġ();
        }


        /**
         * Each constraint is written twice, once on the chosen sides and once on the opposite
         * sides with negated weight. With 10 edges, indices 2 and 5, first front and second not,
         * ordering 3 gives addWeight(2, 15, 3) and addWeight(12, 5, -3).
         */
        void addConstraint(PA first, PA second, int ordering)
        {
            final boolean frontConstr =
                    (y.G.EA.ā == first.Ċ()) || (y.G.EA.Ą == first.Ċ());
            final boolean frontConstr2 =
                    (y.G.EA.ā == second.Ċ()) || (y.G.EA.Ą == second.Ċ());
            final int firstOffset = size / 2;

            addWeight(
                first.ĉ().index()
                +
                (frontConstr ? 0 : firstOffset),
                second.ĉ().index()
                +
                (frontConstr2 ? 0 : firstOffset),
                ordering);
            addWeight(
                first.ĉ().index()
                +
                (frontConstr ? firstOffset : 0),
                second.ĉ().index()
                +
                (frontConstr2 ? firstOffset : 0),
                -ordering);
        }

        /**
         * Edges always run from the larger index to the smaller, negating the weight on swap, so
         * each node pair keeps one edge with a net weight: addWeight(2, 15, 3) adds -3 to edge 15
         * to 2.
         */
        void addWeight(final int indexA, final int indexB, int weight)
        {
            int i = indexA;
            int j = indexB;
            if(i < j)
            {
                final int tmp = j;
                j = i;
                i = tmp;
                weight = -weight;
            }

            // add the weight to an existing edge between the two nodes

            y.A.W nodeA = (y.A.W) nodes.get(i);
            y.A.W nodeB = (y.A.W) nodes.get(j);
            int acc = 0;
            y.A.J orderEdge = null;
            if (nodeA.outDegree() > 0)
            {
                for (y.A.Y oes = nodeA.outEdges(); oes.ă(); oes.Ă())
                {
                    y.A.J e = oes.ċ();
                    if (e.target().equals(nodeB))
                    {
                        orderEdge = e;
                        acc = weights.ā(orderEdge);
                        break;
                    }
                }
            }
            if (orderEdge == null)
            {
                orderEdge = graph.ā(nodeA, nodeB);
            }
            weights.ā(orderEdge, acc + weight);
        }

        /**
         * normalize must run first, because computeOrder expects only positive weights with zero
         * edges removed.
         */
        int[] solve()
        {
            normalize();
            return AA.this.computeOrder(graph, nodes, weights);
        }

        /**
         * Removes edges of weight 0 and reverses edges of negative weight.
         */
        private void normalize()
        {
            // After this pass, the -3 edge from 15 to 2 becomes an edge from 2 to 15 with weight
            // 3, and opposing constraints that summed to 0 leave no edge.
            for(y.A.Y eit = graph.ą(); eit.ă(); eit.Ă())
            {
                final y.A.J edge = eit.ċ();
                int w = weights.ā(edge);
                if (w == 0)
                {
                    graph.Ĉ(edge);
                }
                else if (w < 0)
                {
                    graph.Ą(edge);
                    weights.ā(edge, -w);
                }
            }
        }

        /**
         * Lists each node's outgoing weights with a sign and at least two digits, such as +07 or
         * -12, and puts a blank line between the two halves.
         */
        public String toString()
        {
            final StringBuffer sb = new StringBuffer();
            sb.append("Edge Order Graph:\n");
            for (int i = 0; i < size; i++)
            {
                y.A.W n = (y.A.W) nodes.get(i);

                if (i == size / 2)
                {
                    sb.append("\n");
                }
                sb.append(n.toString());
                for (y.A.Y oes = n.outEdges(); oes.ă(); oes.Ă())
                {
                    y.A.J e = oes.ċ();
                    int ordering = weights.ā(e);
                    if (ordering >= 0)
                    {
                        sb.append("+");
                        if(EdgeRouter.ਈ != 0)
                        {
                            sb.append("-");
                        }
                    }
                    else
                    {
                        sb.append("-");
                    }
                    if(Math.abs(ordering) < 10)
                    {
                        sb.append(0);
                    }
                    sb.append(Math.abs(ordering));
                    sb.append(" (");
                    sb.append(e.target().toString());
                    sb.append(")  ");
                }
                sb.append("\n");
            }

            return sb.toString();
        }
    }
    /**
     * Equality and hash depend on order, so (a, b) and (b, a) are different keys; this is why
     * compare tries both.
     */
    private static final class TurnPair
    {
        final PA first;
        final PA second;

        public TurnPair(PA first, PA second)
        {
            this.first = first;
            this.second = second;
        }

        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o == null || getClass() != o.getClass())
            {
                return false;
            }
            final TurnPair that = (TurnPair) o;
            return first.equals(that.first) && second.equals(that.second);
        }

        public int hashCode()
        {
            int result;
            result = first.hashCode();
            // The usual 31-based combination keeps the swapped pair from colliding trivially.
            result = 31 * result + second.hashCode();
            return result;
        }
    }
}
