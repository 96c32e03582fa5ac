/*
 * Compacts the segments of edge tracks along one axis. collectChains gathers every segment from
 * each edge's Track, and groupChains groups them into chains of mutually conflicting segments.
 * Each chain is then sorted, its anchored segments are merged into clusters, and the result is
 * shifted and aligned through ChainAdjuster. resolveAll may then split neighbouring segments
 * through splitPair, which triggers one rebuild pass, before finishChains turns chain coordinates
 * into positions. The chainOf map is shared state: groupChains and groupClusters fill it, and
 * computeRange reads it. setContext must be called before compact, and clear drops both the
 * context and the map.
 */
package y.G.C.A;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SegmentCompactor {
    /**
     * Stateless ordering by range minimum, shared by every groupChains call so that chains are
     * built in one left-to-right sweep.
     */
    private static final PositionComparator POSITION_ORDER = new PositionComparator();
    /**
     * Supplies the layout graph and LayoutData; getGraph dereferences it, so compact fails with a
     * NullPointerException until setContext has been called.
     */
    private CompactorContext context;
    /**
     * Maps each collected segment, and each cluster representative, to the Chain holding it.
     * computeRange uses it to read neighbour coordinates and returns null for a segment missing
     * here.
     */
    private HashMap chainOf = new HashMap();
    public void setContext(CompactorContext ctx) {
        this.context = ctx;
    }

    /**
     * After this call, setContext must be called again before the next compact.
     */
    public void clear() {
        this.chainOf.clear();
        this.context = null;
    }

    protected CompactorContext getContext() {
        return this.context;
    }

    private y.G.RA getGraph() {
        return this.context.getGraph();
    }

    /**
     * Runs the compaction passes and then writes each edge's track value back into the layout
     * graph. With LayoutData.FLAG zero, a pass goes straight to finishChains in two cases: when
     * ccMon.Ą() holds, or when resolveAll splits nothing. Otherwise the pass ends in another
     * iteration, so finishChains always sees chains whose segments were already detached from
     * their clusters.
     */
    public void compact(y.A.A_2 graph, TrackMap tracks) {
        // Each method reads LayoutData.FLAG once into ldFlag; the comments below follow the path
        // taken when it is zero.
        int ldFlag = LayoutData.FLAG;
        y.G.RA lg = this.getGraph();
        // Returns early when lg.Ċ() is zero, leaving tracks and their changed flag untouched.
        if (lg.Ċ() == 0) return;
        y.A.a chains = null;
        // Set by the first resolveAll that splits anything, and written to tracks.setChanged at
        // the end.
        boolean changed = false;
        // Fetched once, so every pass branches on the same ccMon object.
        y.F.B_2 ccMon = y.F.B_2.ą(lg);
        int iter = 0;
        // at most two passes; the second one only runs if the first changed something
        while (true) {
            passes: {
                if (iter < 2) {
                    // Cleared every pass because collectChains rebuilds chains from the current
                    // tracks, which splitPair may have altered through track.replace.
                    this.chainOf.clear();
                    chains = this.collectChains(tracks);
                    // Weights must be set before sortChains, because groupClusters raises each
                    // representative's weight to the largest member weight.
                    this.assignWeights(chains);
                    Comparator cmp = this.createComparator(chains, tracks, this.context);
                    this.sortChains(chains, cmp);
                    if (ldFlag != 0) break;
                    if (ccMon.Ą()) {
                        this.detachClusters(chains);
                        if (ldFlag == 0) break passes;
                    }
                    // Trace: the first pass splits something, so changed becomes true and iter
                    // becomes 1. The second pass skips resolveAll, detaches, and sets iter to 2.
                    // The loop then falls through to finishChains with the second pass's chains.
                    if (!changed) {
                        changed = this.resolveAll(chains, tracks);
                        if (!changed) {
                            this.detachClusters(chains);
                            if (ldFlag == 0) break passes;
                        }
                    }
                    // Only segments currently listed in each chain are touched; after
                    // groupClusters that list holds cluster representatives in place of their
                    // members.
                    this.detachClusters(chains);
                    iter++;
                    if (ldFlag == 0) continue;
                }
            }
            // Reached either by a break out of passes or once iter reaches 2.
            this.finishChains(chains);
            break;
        }
        // Unlike collectChains, this loop does not skip edges without a track. Every edge yielded
        // here must have one.
        y.A.Y it = graph.Ƈ();
        while (it.ă()) {
            y.A.J v = it.ċ();
            Track t = tracks.getTrack(v);
            // Writes the value t.Ĉ() of the edge's track into lg.
            lg.Ă(v, t.Ĉ());
            it.Ă();
            if (ldFlag != 0) return;
        }
        tracks.setChanged(changed);
    }

    private void detachClusters(y.A.a chains) {
        int ldFlag = LayoutData.FLAG;
        y.A.P chainItem = chains.Ƃ();
        while (chainItem != null) {
            Chain c = (Chain)chainItem.ā();
            Iterator segs = c.getSegments().iterator();
            while (segs.hasNext()) {
                Segment p = (Segment)segs.next();
                p.setCluster(null);
                if (ldFlag != 0) return;
            }
            chainItem = chainItem.ă();
            if (ldFlag != 0) return;
        }
    }

    /**
     * Uses |= rather than ||, so every chain is resolved even after an earlier chain has reported
     * a split.
     */
    private boolean resolveAll(y.A.a chains, TrackMap tracks) {
        int ldFlag = LayoutData.FLAG;
        boolean changed = false;
        y.A.P chainItem = chains.Ƃ();
        while (chainItem != null) {
            changed |= this.resolveChain((Chain)chainItem.ā(), tracks);
            if (ldFlag != 0) return changed;
            chainItem = chainItem.ă();
        }
        return changed;
    }

    private boolean resolveChain(Chain c, TrackMap tracks) {
        int ldFlag = LayoutData.FLAG;
        boolean changed = false;
        ArrayList sl = c.getSegments();
        Segment last = null;
        for (int i = 0; i < sl.size(); i++) {
            Segment curr = (Segment)sl.get(i);
            if (last != null && (!last.isFixed() || !curr.isFixed()) && last.getLink() == null && curr.getLink() == null && inDifferentClusters(last, curr) && isNear(last, curr, c)) {
                Track tlt = this.trackOf(last, tracks);
                Track trt = this.trackOf(curr, tracks);
                // Each range runs from the coordinate of the segment's previous track neighbour to
                // that of its next one; a null result means a neighbour has no chain, and the pair
                // is skipped.
                Interval wLt = this.computeRange(last, tlt);
                Interval wRt = this.computeRange(curr, trt);
                if (wLt != null && wRt != null && wLt.distance(wRt) == 0.0) {
                    Interval wd = Interval.intersect(wLt, wRt);
                    // The common part wd must be narrower than both ranges, so neither range may
                    // contain the other. For example, [0,10] and [5,20] give wd [5,10], of width
                    // 5, and proceed; [0,10] and [2,8] give wd [2,8], which is as wide as the
                    // second range, and are skipped.
                    if (wd.getWidth() < wLt.getWidth() && wd.getWidth() < wRt.getWidth()) {
                        // The pair member whose range starts lower becomes pL and is clipped on
                        // its right; the other becomes pR and is clipped on its left.
                        boolean left = wLt.getMin() < wRt.getMin();
                        Segment pL = left ? last : curr;
                        Segment pR = left ? curr : last;
                        Interval wL = clipRight(wd, pL);
                        Interval wR = clipLeft(wd, pR);
                        boolean oL = !this.isOuterSide(pL);
                        boolean lOK = this.canExtend(pL, wL, oL, tracks);
                        boolean oR = this.isOuterSide(pR);
                        boolean rOK = this.canExtend(pR, wR, oR, tracks);
                        if (lOK || rOK) {
                            boolean useLeft = lOK;
                            if (lOK && rOK) {
                                // When both sides can extend, the wider extended interval wins,
                                // and ties go to the left side.
                                useLeft = wL.getWidth() >= wR.getWidth();
                            }
                            Segment p = (useLeft ? pL : pR);
                            boolean pOuter = this.isOuterSide(p);
                            // Selects p's own track: with left true, useLeft picks last and its
                            // track tlt, and the XOR is false; with useLeft false it picks curr
                            // and trt.
                            Track t = (useLeft ^ left) ? trt : tlt;
                            // For example, a p at index 3 whose chosen flag is true takes q at
                            // index 2, and otherwise at index 4.
                            int idx = (useLeft ? oL : oR) ? p.getIndex() - 1 : p.getIndex() + 1;
                            Interval w = useLeft ? wL : wR;
                            Segment q = t.getAt(idx);
                            boolean qOuter = this.isOuterSide(q);
                            // dir and end for splitPair both start from flip; dir is additionally
                            // flipped when q is on an outer side.
                            boolean flip = useLeft ^ pOuter;
                            this.splitPair(p, q, flip ^ qOuter, flip, w, wd, tracks);
                            changed = true;
                        } 
                    } 
                } 
            } 
            last = curr;
            if (ldFlag != 0) break;
        } 
        return changed;
    }

    /**
     * Returns null when pa's interval already starts at or before w's max. With no interval, the
     * result spans from w's max to the max of pa's bounds.
     */
    private static Interval clipLeft(Interval w, Segment pa) {
        Interval w2 = null;
        if (pa.getInterval() == null) {
            w2 = new Interval(w.getMax(), pa.getBounds().getMax());
        } else if (w.getMax() < pa.getInterval().getMin()) {
            w2 = Interval.union(pa.getInterval(), w);
        } 
        return w2;
    }

    /**
     * Mirror of clipLeft: returns null when pa's interval already ends at or after w's min. With
     * no interval, the result spans from the min of pa's bounds to w's min.
     */
    private static Interval clipRight(Interval w, Segment pa) {
        Interval w2 = null;
        if (pa.getInterval() == null) {
            w2 = new Interval(pa.getBounds().getMin(), w.getMin());
        } else if (pa.getInterval().getMax() < w.getMin()) {
            w2 = Interval.union(pa.getInterval(), w);
        } 
        return w2;
    }

    private static boolean isNear(Segment p1, Segment p2, Chain chain) {
        // For example, coordinates 10.4 and 11.2 differ by 0.8 and count as near; 10 and 11 differ
        // by exactly 1.0 and do not.
        return Math.abs(chain.getCoord(p1) - chain.getCoord(p2)) < 1.0;
    }

    private static boolean inDifferentClusters(Segment p1, Segment p2) {
        // Two segments that both lack a cluster count as different clusters, because p1 without a
        // cluster returns true at once.
        return p1.getCluster() == null || p1.getCluster() != p2.getCluster();
    }

    /**
     * Swaps a segment pair for a new inner segment at s1's index+1 and an outer segment, and
     * collapses each old interval to a single point. The cluster taken is that of whichever
     * segment has the lower index. Without a cluster, only s1's track changes. With one, every
     * member's track is split at the same two indices, and the new pieces form clusters cIn and
     * cOut.
     */
    private void splitPair(Segment s1, Segment s2, boolean dir, boolean end, Interval wcut, Interval wcutAll, TrackMap tracks) {
        int ldFlag = LayoutData.FLAG;
        int indexA = s1.getIndex();
        int indexB = s2.getIndex();
        Cluster clu = indexA < indexB ? s1.getCluster() : s2.getCluster();
        if (clu == null) {
            Track track = tracks.getTrack(s1.getEdge());
            Segment pIn = this.createInnerSegment(s1, s2, dir, wcut);
            Segment pOut = this.createOuterSegment(s1, s2, end, wcut, wcutAll);
            Interval w = s1.getInterval();
            if (w != null) {
                // For example, with w [3,8], end true and s1 not on an outer side, the XOR is
                // true, so the interval becomes [3,3].
                double val = end ^ this.isOuterSide(s1) ? w.getMin() : w.getMax();
                s1.setInterval(new Interval(val, val));
            } 
            w = s2.getInterval();
            if (w != null) {
                // dir true keeps the max end and false keeps the min end.
                double val = dir ? w.getMax() : w.getMin();
                s2.setInterval(new Interval(val, val));
            } 
            track.replace(pIn, pOut);
            if (ldFlag == 0) return;
        }
        // split every member of the cluster at the same indices
        ArrayList lIn = new ArrayList(clu.getMembers().size());
        Cluster cIn = new Cluster(wcut, lIn);
        ArrayList lOut = new ArrayList(clu.getMembers().size());
        Cluster cOut = new Cluster(null, lOut);
        // -1.7976931348623157E308 equals -Double.MAX_VALUE, so the first outer range sets both
        // minPos and maxPos.
        double minPos = Double.MAX_VALUE;
        double maxPos = -1.7976931348623157E308;
        for (Iterator mIt = clu.getMembers().iterator(); mIt.hasNext(); ) {
            Segment p = (Segment)mIt.next();
            Track track = tracks.getTrack(p.getEdge());
            Segment sA = track.getAt(indexA);
            Segment sB = track.getAt(indexB);
            // A member whose track has no segment at either index is skipped and joins neither cIn
            // nor cOut.
            if (sA != null && sB != null) {
                Segment pIn3 = this.createInnerSegment(sA, sB, dir, wcut);
                pIn3.setGroup(cIn);
                lIn.add(pIn3);
                Segment pOut3 = this.createOuterSegment(sA, sB, end, wcut, wcutAll);
                lOut.add(pOut3);
                minPos = Math.min(minPos, pOut3.getRange().getMin());
                maxPos = Math.max(maxPos, pOut3.getRange().getMax());
                Interval w = sA.getInterval();
                if (w != null) {
                    double val = end ^ this.isOuterSide(sA) ? w.getMin() : w.getMax();
                    sA.setInterval(new Interval(val, val));
                } 
                w = sB.getInterval();
                if (w != null) {
                    double val = dir ? w.getMax() : w.getMin();
                    sB.setInterval(new Interval(val, val));
                } 
                track.replace(pIn3, pOut3);
                if (ldFlag != 0) break; 
            } 
        } 
        cIn.update();
        // The group is set only after the loop, because cOut's interval depends on every outer
        // range. If no member qualified, the interval stays at [MAX_VALUE, -MAX_VALUE].
        cOut.setInterval(new Interval(minPos, maxPos));
        for (int i = 0; i < lOut.size(); i++) {
            Segment p = (Segment)lOut.get(i);
            p.setGroup(cOut);
            if (ldFlag != 0) return;
        } 
        cOut.update();
    }

    private Segment createOuterSegment(Segment s1, Segment s2, boolean dir, Interval wcut, Interval wcutAll) {
        // The range is s2's bounds shrunk by 1 on each side; for example, bounds [0,20] give
        // [1,19].
        Interval range = new Interval(s2.getBounds().getMin() + 1.0, s2.getBounds().getMax() - 1.0);
        // The inner segment always takes s1's index+1, so the outer one sits before it (the same
        // index) when dir is true and after it (index+2) otherwise.
        int outer = dir ? s1.getIndex() : s1.getIndex() + 2;
        return new Segment(s1.getEdge(), outer, s1.getSide(), range, wcutAll, Interval.spanOf(wcut, wcutAll), null);
    }

    private Segment createInnerSegment(Segment s1, Segment s2, boolean dir, Interval wcut) {
        // A one-point range at one end of s2's bounds: with bounds [4,9], dir true gives [4,4] and
        // false gives [9,9].
        Interval range = dir ? new Interval(s2.getBounds().getMin(), s2.getBounds().getMin()) : new Interval(s2.getBounds().getMax(), s2.getBounds().getMax());
        return new Segment(s1.getEdge(), s1.getIndex() + 1, s2.getSide(), wcut, range, s2.getBounds(), null);
    }

    /**
     * An unclustered segment can always extend if a clipped interval exists. A clustered one needs
     * idx >= 0, and every member's track must hold more than idx segments with a single shared
     * side at idx. For example, idx 2 needs each track to have at least 3 segments.
     */
    private boolean canExtend(Segment pa, Interval w, boolean leftSide, TrackMap tracks) {
        int ldFlag = LayoutData.FLAG;
        if (w == null) return false;
        if (pa.getCluster() == null) return true;
        y.G.EA side = null;
        int idx = leftSide ? pa.getIndex() - 1 : pa.getIndex() + 1;
        if (idx < 0) return false; 
        // all cluster members need a neighbour on the same side at idx
        Iterator mIt = pa.getCluster().getMembers().iterator();
        while (mIt.hasNext()) {
            Segment p = (Segment)mIt.next();
            Track track = tracks.getTrack(p.getEdge());
            int size = track.size();
            if (ldFlag != 0) return (size & 1) != 0;
            if (size <= idx) return false;
            y.G.EA tside = track.getAt(idx).getSide();
            if (side == null) {
                side = tside;
            } else if (!side.equals(tside)) {
                return false;
            }
        } 
        return true;
    }

    private Track trackOf(Segment s, TrackMap tracks) {
        // A segment without an edge is taken as a cluster representative and resolved through its
        // first member. That member must have an edge or resolve the same way.
        return s.getEdge() == null ? this.trackOf((Segment)s.getCluster().getMembers().get(0), tracks) : tracks.getTrack(s.getEdge());
    }

    /**
     * Exactly the constants Ą and ă count as outer; this decides which end of the bounds
     * computeRange uses and which neighbour direction is taken in resolveChain.
     */
    private boolean isOuterSide(Segment pSeg) {
        return pSeg.getSide() == y.G.EA.Ą || pSeg.getSide() == y.G.EA.ă;
    }

    /**
     * At a track end the segment's own bounds stand in for the missing neighbour. For example, a
     * single non-outer segment with bounds [2,7] yields [7,2], and an outer one yields [2,7].
     */
    private Interval computeRange(Segment pa, Track track) {
        int ldFlag = LayoutData.FLAG;
        int index = pa.getIndex();
        double minDist;
        lower: {
            if (index == 0) {
                if (this.isOuterSide(pa)) {
                    minDist = pa.getBounds().getMin();
                    if (ldFlag == 0) break lower;
                }
                minDist = pa.getBounds().getMax();
                if (ldFlag == 0) break lower;
            }
            Segment s1 = track.getAt(index - 1);
            prevLink: {
                // A linked neighbour is replaced by its link's segment and is not then mapped to a
                // cluster representative; an unlinked clustered neighbour is replaced by its
                // representative.
                if (s1.getLink() != null) {
                    s1 = s1.getLink().getSegment();
                    if (ldFlag == 0) break prevLink;
                }
                if (s1.getCluster() != null) {
                    s1 = s1.getCluster().getRepresentative();
                }
            }
            Chain chain = (Chain)this.chainOf.get(s1);
            if (chain == null) return null;
            // A fixed chain contributes the neighbour's stored position instead of its chain
            // coordinate.
            minDist = chain.isFixed() ? s1.getPosition() : chain.getCoord(s1);
        }
        double maxDist;
        upper: {
            if (index == track.size() - 1) {
                if (this.isOuterSide(pa)) {
                    maxDist = pa.getBounds().getMax();
                    if (ldFlag == 0) break upper;
                }
                maxDist = pa.getBounds().getMin();
                if (ldFlag == 0) break upper;
            }
            Segment s2 = track.getAt(index + 1);
            nextLink: {
                if (s2.getLink() != null) {
                    s2 = s2.getLink().getSegment();
                    if (ldFlag == 0) break nextLink;
                }
                if (s2.getCluster() != null) {
                    s2 = s2.getCluster().getRepresentative();
                }
            }
            Chain chain = (Chain)this.chainOf.get(s2);
            if (chain == null) return null;
            maxDist = chain.isFixed() ? s2.getPosition() : chain.getCoord(s2);
        }
        return new Interval(minDist, maxDist);
    }

    private void assignWeights(y.A.a chains) {
        int ldFlag = LayoutData.FLAG;
        y.A.P chainItem = chains.Ƃ();
        while (chainItem != null) {
            Chain c = (Chain)chainItem.ā();
            ArrayList sl = c.getSegments();
            for (int i = 0; i < sl.size(); i++) {
                Segment pa = (Segment)sl.get(i);
                // Every segment in the chain, cluster representatives included, takes the Ą()
                // value of its edge's descriptor.
                pa.setWeight(this.context.getData().getEdgeDescriptor(pa.getEdge()).Ą());
                if (ldFlag != 0) return;
            } 
            chainItem = chainItem.ă();
            if (ldFlag != 0) return;
        } 
    }

    /**
     * Overridable hook for the order used by sortSegments; by default it is SegmentOrder built
     * from the same chains, tracks and context.
     */
    protected Comparator createComparator(y.A.a chains, TrackMap tracks, CompactorContext ctx) {
        return new SegmentOrder(chains, tracks, ctx);
    }

    /**
     * Conflict means the bounds overlap and the ranges are closer than the larger edge weight. For
     * example, weights 2 and 5 with ranges [0,3] and [7,9] give distance 4, which is less than 5.
     */
    private boolean overlapsWithin(Segment s1, Segment s2) {
        LayoutData ld = this.context.getData();
        double w1 = ld.getEdgeDescriptor(s1.getEdge()).Ą();
        double w2 = ld.getEdgeDescriptor(s2.getEdge()).Ą();
        return s1.getBounds().overlaps(s2.getBounds()) && s1.getRange().distance(s2.getRange()) < Math.max(w1, w2);
    }

    /**
     * Sweeps the segments in range-minimum order. s holds the chains still open to new segments;
     * each segment joins the open chains it conflicts with or, if there are none, starts a new
     * chain. Every resulting chain then gets chainOf entries and a fixed flag.
     */
    private y.A.a groupChains(List segments) {
        int ldFlag = LayoutData.FLAG;
        Collections.sort(segments, POSITION_ORDER);
        y.A.a chains = new y.A.a();
        y.A.a s = new y.A.a();
        Chain c = null;
        Iterator segIt = segments.iterator();
        while (segIt.hasNext()) {
            Segment pa = (Segment)segIt.next();
            double min_ = pa.getRange().getMin();
            // close the open chains that end before this segment starts
            y.A.P chainItem = s.Ƃ();
            while (chainItem != null) {
                Chain chain = (Chain)chainItem.ā();
                double wc = this.maxWeight(chain);
                // A chain stays open until its range end plus its largest edge weight lies before
                // the current start.
                double max_ = chain.getRange().getMax() + wc;
                if (max_ < min_) {
                    y.A.P chainItem2 = chainItem;
                    chainItem = chainItem.ă();
                    chains.add(s.ā(chainItem2));
                } else {
                    chainItem = chainItem.ă();
                }
            } 
            // merge all open chains that conflict with this segment
            y.A.P lastItem = null;
            c = null;
            chainItem = s.Ƃ();
            while (chainItem != null) {
                if (this.chainConflicts((Chain)chainItem.ā(), pa)) {
                    if (lastItem == null) {
                        lastItem = chainItem;
                        chainItem = chainItem.ă();
                        continue;
                    } 
                    y.A.P nextItem = chainItem.ă();
                    if (c == null) {
                        c = new Chain(pa);
                        Chain ch2 = (Chain)s.ā(lastItem);
                        c.mergeWith(ch2);
                    } 
                    Chain ch2 = (Chain)s.ā(chainItem);
                    c.mergeWith(ch2);
                    chainItem = nextItem;
                } else {
                    chainItem = chainItem.ă();
                }
            } 
            // With no conflict, pa opens a new chain. With exactly one, pa joins that chain. With
            // several, the merged chain c is added, for example A and C merged with pa while a
            // non-conflicting B stays as it was.
            if (lastItem == null) {
                s.add(new Chain(pa));
            } else if (c == null) {
                Chain ch2 = (Chain)lastItem.ā();
                ch2.addSegment(pa);
            } else {
                s.add(c);
            } 
            if (ldFlag != 0) break;
        } 
        chains.ā(s);
        segIt = chains.iterator();
        while (segIt.hasNext()) {
            Chain c2 = (Chain)segIt.next();
            boolean fixed = true;
            Iterator sIt = c2.getSegments().iterator();
            while (sIt.hasNext()) {
                Segment pa = (Segment)sIt.next();
                this.chainOf.put(pa, c2);
                if (ldFlag != 0) {
                    break;
                } 
                // A chain counts as fixed only if every one of its segments is fixed.
                fixed &= pa.isFixed();
            } 
            c2.setFixed(fixed);
            if (ldFlag != 0) return chains;
        } 
        return chains;
    }

    /**
     * Reads weights from the edge descriptors rather than from Segment.getWeight, and returns 0.0
     * for a chain without segments.
     */
    private double maxWeight(Chain chain) {
        int ldFlag = LayoutData.FLAG;
        double maxWeight = 0.0;
        ArrayList sl = chain.getSegments();
        for (int i = 0; i < sl.size(); i++) {
            Segment pa = (Segment)sl.get(i);
            maxWeight = Math.max(maxWeight, this.context.getData().getEdgeDescriptor(pa.getEdge()).Ą());
            if (ldFlag != 0) break;
        } 
        return maxWeight;
    }

    /**
     * Returns true at the first chain member that overlapsWithin reports against the segment.
     */
    private boolean chainConflicts(Chain chain, Segment segment) {
        int ldFlag = LayoutData.FLAG;
        boolean overlaps;
        for (Iterator mIt = chain.getSegments().iterator(); mIt.hasNext(); ) {
            Segment p = (Segment)mIt.next();
            overlaps = this.overlapsWithin(segment, p);
            if (ldFlag != 0) {
                return overlaps;
            } 
            if (overlaps) {
                return true;
            } 
        } 
        return false;
    }

    /**
     * Regular and special segments go through groupChains separately, so a chain never mixes the
     * two kinds. Edges without a track contribute nothing. Both calls fill chainOf.
     */
    private y.A.a collectChains(TrackMap tracks) {
        ArrayList lS = new ArrayList();
        ArrayList lR = new ArrayList();
        y.A.Y nIt = this.getGraph().ą();
        while (nIt.ă()) {
            y.A.J edge = nIt.ċ();
            Track t = tracks.getTrack(edge);
            if (t != null) {
                for (int i = 0; i < t.size(); i++) {
                    Segment pa = t.getAt(i);
                    if (pa.isSpecial()) {
                        lS.add(pa);
                    } else {
                        lR.add(pa);
                    }
                } 
            } 
            nIt.Ă();
        } 
        y.A.a rChains = this.groupChains(lR);
        y.A.a sChains = this.groupChains(lS);
        y.A.a chains = rChains;
        chains.ā(sChains);
        return chains;
    }

    private void sortChains(y.A.a chains, Comparator cmp) {
        int ldFlag = LayoutData.FLAG;
        y.F.B_2 ccMon = y.F.B_2.ą(this.getGraph());
        y.A.P chainItem = chains.Ƃ();
        while (chainItem != null) {
            Chain chain = (Chain)chainItem.ā();
            // Fixed chains keep their coordinates. Otherwise, when ccMon.Ą() holds, a chain's
            // coordinates are only reset to range midpoints and the chain is not processed.
            if (!chain.isFixed()) {
                if (ccMon.Ą()) {
                    resetCoordinates(chain);
                    if (ldFlag != 0) {
                        this.processChain(chain, cmp);
                    } 
                } else {
                    this.processChain(chain, cmp);
                } 
            } 
            chainItem = chainItem.ă();
            if (ldFlag != 0) break;
        } 
    }

    private static void resetCoordinates(Chain chain) {
        int ldFlag = LayoutData.FLAG;
        for (int ix = 0; ix < chain.size(); ix++) {
            Segment pa = chain.getSegment(ix);
            // For example, a segment with range [4,10] gets coordinate 7.
            chain.setCoord(pa, pa.getRange().getMidpoint());
            if (ldFlag != 0) break;
        } 
    }

    /**
     * Sorting has to come first: groupClusters relies on the sorted order both to find runs of
     * anchored segments and to place each representative at its members' mean index.
     */
    private void processChain(Chain chain, Comparator cmp) {
        this.sortSegments(chain.getSegments(), cmp);
        this.groupClusters(chain);
        this.shiftDown(chain);
        this.shiftUp(chain);
        this.alignChain(chain);
    }

    /**
     * Positions are assigned before clusters expand, because expandClusters copies each
     * representative's position to its unanchored members.
     */
    private void finishChains(y.A.a chains) {
        int ldFlag = LayoutData.FLAG;
        Iterator chainIt = chains.iterator();
        while (chainIt.hasNext()) {
            Chain chain = (Chain)chainIt.next();
            this.assignPositions(chain);
            this.expandClusters(chain);
            if (ldFlag != 0) break;
        } 
    }

    private void groupClusters(Chain chain) {
        int ldFlag = LayoutData.FLAG;
        List l = chain.getSegments();
        ArrayList lClusters = new ArrayList();
        HashMap clusters = new HashMap();
        Segment sp = null;
        Cluster clu = null;
        ArrayList run = new ArrayList();
        for (Iterator segIt = l.iterator(); segIt.hasNext(); ) {
            Segment pa = (Segment)segIt.next();
            clu = pa.getCluster();
            if (clu != null && !clusters.containsKey(clu)) {
                clusters.put(clu, clu);
                lClusters.add(clu);
            } 
            // anchored segments sharing a position form one run
            if (pa.isAnchored()) {
                // A run breaks only when a position differs from that of the previous anchored
                // segment by at least 1e-6. For example, 5.0, 5.0000005 and 5.000001 form one run,
                // since each step is 5e-7.
                if (sp != null && Math.abs(pa.getPosition() - sp.getPosition()) >= 1.0E-6) {
                    SegmentCompactor.buildClusters(run, lClusters, clusters);
                    run.clear();
                } 
                run.add(pa);
                sp = pa;
            } 
        } 
        SegmentCompactor.buildClusters(run, lClusters, clusters);
        run.clear();
        Iterator cIt = lClusters.iterator();
        while (cIt.hasNext()) {
            clu = (Cluster)cIt.next();
            // The representative's weight becomes the larger of its own weight and the largest
            // member weight.
            double w = clu.getRepresentative().getWeight();
            Iterator pIt = clu.getMembers().iterator();
            while (pIt.hasNext()) {
                Segment pa = (Segment)pIt.next();
                w = Math.max(w, pa.getWeight());
            } 
            clu.getRepresentative().setWeight(w);
            if (ldFlag != 0) break; 
        } 
        // replace the members by the representative at their mean index
        for (int ci = 0; ci < lClusters.size(); ci++) {
            clu = (Cluster)lClusters.get(ci);
            int sum = 0;
            Iterator rpIt = clu.getMembers().iterator();
            while (rpIt.hasNext()) {
                Segment pa = (Segment)rpIt.next();
                sum += l.indexOf(pa);
            } 
            // Integer division truncates: member indices 2, 3 and 5 give 10/3 = 3. The
            // representative is inserted before the members are removed, so its index refers to
            // the list that still holds them.
            sum /= clu.getMembers().size();
            Segment cSeg = clu.getRepresentative();
            // Registered so that computeRange can resolve neighbours that are replaced by this
            // representative.
            this.chainOf.put(cSeg, chain);
            l.add(sum, cSeg);
            l.removeAll(clu.getMembers());
            chain.addCluster(clu);
            if (ldFlag != 0) return;
        } 
    }

    /**
     * Does nothing for runs of fewer than two. wcutAll is the range of the run's first element
     * before sorting. Segments are sorted by interval min, or by bounds max when they have no
     * interval. The sweep then collects overlapping segments into buffers, and each buffer of two
     * or more becomes a cluster.
     */
    private static void buildClusters(ArrayList run, ArrayList lClusters, HashMap clusters) {
        int ldFlag = LayoutData.FLAG;
        if (run.size() > 1) {
            Interval wcutAll = ((Segment)run.get(0)).getRange();
            Collections.sort(run, new Comparator(){

                public int compare(Object o1, Object o2) {
                    Segment a = (Segment)o1;
                    Segment b = (Segment)o2;
                    double valA = a.getInterval() != null ? a.getInterval().getMin() : a.getBounds().getMax();
                    double valB = b.getInterval() != null ? b.getInterval().getMin() : b.getBounds().getMax();
                    return y.D.Z.ā(valA, valB);
                }
            });
            ArrayList buffer = new ArrayList();
            double min = Double.MAX_VALUE;
            double max = -1.7976931348623157E308;
            Iterator pIt = run.iterator();
            while (pIt.hasNext()) {
                Segment p = (Segment)pIt.next();
                if (ldFlag != 0) return;
                if (p.getInterval() != null) {
                    // Since max starts at -MAX_VALUE, the first segment with an interval always
                    // starts a new buffer. A later one starts a new buffer only when its interval
                    // begins more than 1e-6 past the buffer's max.
                    if (p.getInterval().getMin() - max > 1.0E-6) {
                        if (buffer.size() > 1) {
                            SegmentCompactor.createCluster(buffer, lClusters, clusters, wcutAll);
                        } 
                        buffer.clear();
                        buffer.add(p);
                        min = p.getInterval().getMin();
                        max = p.getInterval().getMax();
                        continue;
                    } 
                    buffer.add(p);
                    min = Math.min(min, p.getInterval().getMin());
                    max = Math.max(max, p.getInterval().getMax());
                    continue;
                } 
                // A segment without an interval that starts beyond the buffer's max flushes the
                // buffer and resets min and max to their sentinels, so the next segment also
                // starts fresh.
                if (p.getBounds().getMin() - max > 1.0E-6) {
                    if (buffer.size() > 1) {
                        SegmentCompactor.createCluster(buffer, lClusters, clusters, wcutAll);
                    } 
                    buffer.clear();
                    min = Double.MAX_VALUE;
                    max = -1.7976931348623157E308;
                    continue;
                } 
                // It joins only if it lies strictly inside by more than 1e-6: with a buffer span
                // [0,10], bounds [2,8] join, while [0,8] do not.
                if (p.getBounds().getMin() - min > 1.0E-6 && max - p.getBounds().getMax() > 1.0E-6) {
                    buffer.add(p);
                } 
            } 
            if (buffer.size() > 1) {
                SegmentCompactor.createCluster(buffer, lClusters, clusters, wcutAll);
            } 
        } 
    }

    /**
     * The clusters map doubles as a forwarding table. An old cluster maps to itself until it is
     * absorbed, and afterwards to the cluster that absorbed it. A later buffer segment of the same
     * old cluster, or of one absorbed elsewhere, therefore adds nothing.
     */
    private static void createCluster(List buffer, List lClusters, HashMap clusters, Interval wcut) {
        int ldFlag = LayoutData.FLAG;
        Cluster clu = new Cluster(wcut, new y.A.a());
        clusters.put(clu, clu);
        lClusters.add(clu);
        Iterator it = buffer.iterator();
        while (it.hasNext()) {
            Segment pa = (Segment)it.next();
            Cluster oldC = pa.getCluster();
            if (ldFlag != 0) break; 
            if (oldC != null) {
                // absorb an existing cluster only once
                if (oldC == clusters.get(oldC)) {
                    clusters.put(oldC, clu);
                    lClusters.remove(oldC);
                    Iterator mIt = oldC.getMembers().iterator();
                    while (mIt.hasNext()) {
                        Segment m = (Segment)mIt.next();
                        m.setCluster(clu);
                        clu.getMembers().add(m);
                        if (ldFlag != 0) break; 
                    } 
                } 
            } else {
                clu.getMembers().add(pa);
                pa.setCluster(clu);
            } 
        } 
        clu.update();
        Segment rep = clu.getRepresentative();
        // The representative starts at the midpoint of its range, which is the position
        // expandClusters uses if it is never assigned another.
        rep.setPosition(rep.getRange().getMidpoint());
    }

    /**
     * Overridable hook; a fresh ChainAdjuster is built for each call, so shiftDown and shiftUp
     * share no adjuster state.
     */
    protected void shiftDown(Chain chain) {
        new ChainAdjuster(chain, this.context).pushDown();
    }

    protected void shiftUp(Chain chain) {
        new ChainAdjuster(chain, this.context).pushUp();
    }

    protected void alignChain(Chain chain) {
        ChainAdjuster.align(chain, this.context);
    }

    private void assignPositions(Chain chain) {
        int ldFlag = LayoutData.FLAG;
        ArrayList sl = chain.getSegments();
        for (int i = 0; i < sl.size(); i++) {
            Segment pa = (Segment)sl.get(i);
            // Anchored segments keep their stored position; the others take their chain
            // coordinate.
            if (!pa.isAnchored()) {
                pa.setPosition(chain.getCoord(pa));
            } 
            if (ldFlag != 0) break;
        } 
    }

    /**
     * Reverses groupClusters: each representative still found in the list is replaced at its index
     * by all of its members, in getMembers order. Unanchored members take the representative's
     * position.
     */
    private void expandClusters(Chain chain) {
        int ldFlag = LayoutData.FLAG;
        List segments = chain.getSegments();
        int numClusters = chain.clusterCount();
        for (int i = 0; i < numClusters; i++) {
            Cluster clu = chain.getCluster(i);
            Segment rep = clu.getRepresentative();
            int idx = segments.indexOf(rep);
            if (idx > -1) {
                segments.remove(rep);
                Iterator mIt = clu.getMembers().iterator();
                while (mIt.hasNext()) {
                    Segment p = (Segment)mIt.next();
                    boolean anchored = p.isAnchored();
                    if (!anchored) {
                        p.setPosition(rep.getPosition());
                    } 
                } 
                segments.addAll(idx, clu.getMembers());
            } 
            if (ldFlag != 0) break;
        } 
    }

    /**
     * Insertion pass driven by cmp: for each segment, the scan over s stops at the first element
     * that pa compares greater than. anchorItem holds the last element seen before that point
     * which pa compared less than. The list is then refilled from s.
     */
    protected void sortSegments(List segments, Comparator cmp) {
        int ldFlag = LayoutData.FLAG;
        y.A.a s = new y.A.a();
        Iterator pIt = segments.iterator();
        while (pIt.hasNext()) {
            Segment pa = (Segment)pIt.next();
            y.A.P anchorItem = null;
            if (ldFlag != 0) return; 
            y.A.P nodeItem = s.ž();
            while (nodeItem != null) {
                int val = cmp.compare(pa, nodeItem.ā());
                if (val > 0) break;
                if (val < 0) {
                    anchorItem = nodeItem;
                } 
                nodeItem = nodeItem.Ă();
            } 
            if (anchorItem != null) {
                s.Ă(pa, anchorItem);
            } else {
                s.ĕ(pa);
            } 
        } 
        segments.clear();
        segments.addAll(s);
    }

    private static class PositionComparator
    implements Comparator {
        PositionComparator() {
        }

        /**
         * Since Collections.sort is stable, segments with equal minima keep their collection
         * order; a NaN difference compares as 1.
         */
        public int compare(Object o1, Object o2) {
            Segment pa1 = (Segment)o1;
            Segment pa2 = (Segment)o2;
            double m1 = pa1.getRange().getMin();
            double m2 = pa2.getRange().getMin();
            double val = m1 - m2;
            return val == 0.0 ? 0 : (val < 0.0 ? -1 : 1);
        }
    }

}
