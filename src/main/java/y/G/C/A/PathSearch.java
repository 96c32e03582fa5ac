/*
 * Routes edges with a best-first search over cells. route() takes the request's edges one at a
 * time, gives each a Budget, and calls search(). search() seeds a priority queue from the
 * neighbors of the source cells, polls the entry with the lowest cost plus estimate, and either
 * accepts it as the goal or expands it into each neighboring cell. Step listeners supply costs,
 * estimates and acceptance, and path listeners add candidate borders. The queue, touched cells,
 * budget and result map are shared across calls: start() must run first, and finish() clears them
 * and reports the visited-neighbor count.
 */
package y.G.C.A;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PathSearch {
    /**
     * Ordered step listeners. Every hook walks this list in index order, and cost hooks add up the
     * values the listeners return.
     */
    private ArrayList stepListeners = new ArrayList();
    /**
     * Notified with type 1 when an entry is queued, 0 when it is polled, and 2 when a queued entry
     * gets a new priority.
     */
    private y.A.a cellListeners = new y.A.a();
    /**
     * Consulted by buildCandidates, where each provider may append extra candidate borders before
     * they are combined.
     */
    private y.A.a pathListeners = new y.A.a();
    /**
     * Created in start() and nulled in finish(), so storeResult and getResult only work between
     * those two calls.
     */
    private y.A.L resultMap;
    /**
     * Cells that received a per-cell map in recordPredecessor; resetTouched uses this list to
     * clear those maps again.
     */
    private ArrayList touchedNodes = new ArrayList();
    /**
     * Priority queue ordered by cost plus estimate; resetTouched empties it.
     */
    private RA queue = new RA();
    /**
     * Set by route() before each search; the search loop calls tryStep on it, so it must not be
     * null while relaxation is below 1.0.
     */
    private Budget currentBudget;
    private C_2 context;
    /**
     * Counts expand calls across all searches since start(); finish() writes the total out.
     */
    int visitedNeighbors;
    /**
     * Reset at the start of every search attempt, so after a retry only the last attempt's
     * expansions reach neighborCountHolder.
     */
    int expansions;
    /**
     * A fresh one-element array per attempt; search stores its expansion count in slot 0.
     */
    int[] neighborCountHolder;
    /**
     * Reusable buffers. Each starts at 15 entries and, when too small, grows to the larger of old
     * length plus 5 and the needed size.
     */
    private double[] deltas;
    private double[] scratch;
    private double[] remaining;

    ArrayList getStepListeners() {
        return this.stepListeners;
    }

    public boolean addStepListener(Y listener) {
        return this.stepListeners.add(listener);
    }

    public boolean removeStepListener(Y listener) {
        return this.stepListeners.remove(listener);
    }

    y.A.a getCellListeners() {
        return this.cellListeners;
    }

    boolean addCellListener(L listener) {
        return this.cellListeners.add(listener);
    }

    boolean removeCellListener(L listener) {
        return this.cellListeners.remove(listener);
    }

    /**
     * Passes the entrance, request and event type to each cell listener in cursor order.
     */
    private void notifyCellListeners(O entrance, o request, byte type) {
        int flag = EdgeRouter.ਈ;
        y.A.I cursor = this.getCellListeners().Ÿ();

        while(cursor.ă()) {
            L listener = (L)cursor.Ą();
            listener.Ć(entrance, request, type);
            cursor.Ă();
            if (flag != 0) {
                break;
            }
        }

    }

    y.A.a getPathListeners() {
        return this.pathListeners;
    }

    public boolean addPathListener(a provider) {
        return this.pathListeners.add(provider);
    }

    public boolean removePathListener(a provider) {
        return this.pathListeners.remove(provider);
    }

    /**
     * Must be called before route(). It creates an empty result map, resets the visited-neighbor
     * counter and forwards the context to each step listener.
     */
    public void start(C_2 context) {
        int flag = EdgeRouter.ਈ;
        this.context = context;
        this.resultMap = y.D.g.Ă();
        this.visitedNeighbors = 0;

        for(int i = 0; i < this.getStepListeners().size(); ++i) {
            Y listener = (Y)this.getStepListeners().get(i);
            listener.ā(context);
            if (flag != 0) {
                break;
            }
        }

    }

    /**
     * Calls each step listener's finishing hook, then drops all listeners, so they have to be
     * registered again for the next run.
     */
    public void finish() {
        int flag = EdgeRouter.ਈ;
        for(int i = 0; i < this.getStepListeners().size(); ++i) {
            ((Y)this.getStepListeners().get(i)).ă();
            if (flag != 0) {
                break;
            }
        }

        this.stepListeners.clear();
        // Read before the context is nulled a few lines below; after that the data providers are
        // no longer reachable.
        y.G.RA dataProviders = this.context.ā();
        this.cellListeners.clear();
        this.pathListeners.clear();
        this.touchedNodes.clear();
        this.queue.ā();
        this.currentBudget = null;
        this.context = null;
        this.resultMap = null;
        // Only when this key yields a provider that returns a non-null int array is the
        // visited-neighbor total written to slot 0.
        y.A.M provider = dataProviders.Ă("y.layout.router.polyline.PathSearch.VISITED_NEIGHBORS");
        if (provider != null) {
            int[] holder = (int[])provider.Ą(dataProviders);
            if (holder != null) {
                holder[0] = this.visitedNeighbors;
            }
        }

        this.neighborCountHolder = null;
        this.deltas = null;
        this.scratch = null;
        this.remaining = null;
    }

    void storeResult(y.A.J edge, r path) {
        this.resultMap.ā(edge, path);
    }

    public r getResult(y.A.J edge) {
        return (r)this.resultMap.Ą(edge);
    }

    /**
     * Each pass of the outer loop is one attempt. When an attempt stops with entries still queued,
     * settings are relaxed and the search starts over. The loop ends on success, on abort, or when
     * the queue runs empty.
     */
    protected void search(o request) {
        int flag = EdgeRouter.ਈ;
        y.A.J edge = request.ă();
        y.F.B_2 abortHandler = y.F.B_2.ą(this.context.ā());
        boolean found = false;
        g settingsHolder = request.Ċ();
        G originalSettings = settingsHolder.Ć();
        // Grows by 0.25 per failed attempt. At 1.0, after four relaxations, the budget is no
        // longer consulted, so the fifth attempt runs until it succeeds or the queue empties.
        double relaxation = 0.0;

        while(!found) {
            this.expansions = 0;
            this.neighborCountHolder = new int[1];

            for(int i = 0; i < this.getStepListeners().size(); ++i) {
                Y listener = (Y)this.getStepListeners().get(i);
                listener.Ą(request);
                if (flag != 0) {
                    break;
                }
            }

            // Seed cost is the entrance's own cost plus every listener's cost for it; the priority
            // adds the summed estimate.
            Iterator starts = this.createNeighbors(request).iterator();

            while(starts.hasNext()) {
                O start = (O)starts.next();
                double cost = start.ă();
                double extra = this.totalCost(start);
                start.ā(cost + extra);
                start.Ă(this.computeCost(start, request));
                double priority = start.ă() + start.Ă();
                this.queue.ā(start, priority);
                start.ą(true);
                this.notifyCellListeners(start, request, (byte)1);
                if (flag != 0) {
                    break;
                }
            }

            // Checked after seeding, so an abort leaves seeds in the queue; resetTouched at the
            // end empties it.
            if (abortHandler.Ą()) {
                break;
            }

            while(!this.queue.ă()) {
                O current = this.queue.Ă();
                this.notifyCellListeners(current, request, (byte)0);
                current.ą(false);
                P cell = current.ā();
                // Goal test: the request must accept the cell and every step listener must accept
                // the entrance; otherwise the search keeps expanding past the cell.
                if (request.Ă(cell) && this.allAccept(current)) {
                    found = true;
                    r path = buildPath(current, request.ă());
                    this.onResult(path);
                    this.storeResult(edge, path);
                    break;
                }

                Iterator neighbors = this.context.Ă().Ѓ().ă(cell).iterator();

                while(neighbors.hasNext()) {
                    P neighborCell = (P)neighbors.next();
                    this.expand(current, neighborCell, request);
                    if (flag != 0) {
                        break;
                    }
                }

                // Leaving the inner loop here with entries still queued is what triggers the
                // relaxation branch below.
                if (relaxation < 1.0 && this.currentBudget.tryStep()) {
                    break;
                }
            }

            // An empty queue here means the reachable space was exhausted without a path; no retry
            // happens and the original settings are put back.
            if (!found) {
                for(int i = 0; i < this.getStepListeners().size(); ++i) {
                    Y listener = (Y)this.getStepListeners().get(i);
                    listener.Ă(request);
                    if (flag != 0) {
                        break;
                    }
                }

                // the budget ran out before a path was found: relax the settings and search again
                if (!this.queue.ă()) {
                    // Each relaxed copy comes from the original settings, so relaxation levels
                    // replace one another instead of compounding.
                    G relaxed = originalSettings.Ă();
                    relaxation = Math.min(1.0, relaxation + 0.25);
                    this.degrade(relaxed, relaxation, request);
                    settingsHolder.ā(relaxed);
                    // Clears the predecessor maps and the queue so the retry starts from fresh
                    // seeds.
                    this.resetTouched();
                    continue;
                }
            }

            // Puts the original settings back after a relaxed attempt, so the next edge starts
            // unrelaxed.
            if (settingsHolder.Ć() != originalSettings) {
                settingsHolder.ā(originalSettings);
            }
            break;
        }

        for(int i = 0; i < this.getStepListeners().size(); ++i) {
            Y listener = (Y)this.getStepListeners().get(i);
            listener.ā(request);
            if (flag != 0) {
                break;
            }
        }

        this.neighborCountHolder[0] = this.expansions;
        this.resetTouched();
    }

    /**
     * Scales settings in four groups by falling factors, and each result is truncated to int. At
     * relaxation 0.25 the factors are 1, 0.5, 0.125 and 0; at 0.5 they are 0.6, 0, 0 and 0; at
     * 0.75 the first is 0.1, and from 0.65 on it is 0.
     */
    protected void degrade(G settings, double relaxation, o request) {
        int flag = EdgeRouter.ਈ;
        // The first group is untouched up to relaxation 0.3, then falls linearly to zero at 0.8.
        double factor = 1.0 - Math.min(1.0, Math.max(0.0, relaxation - 0.3) * 2.0);
        settings.č((int)((double)settings.đ() * factor));
        factor = 1.0 - Math.min(1.0, 2.0 * relaxation);
        settings.ċ((int)((double)settings.Ć() * factor));
        settings.ă((int)((double)settings.č() * factor));
        settings.ć((int)((double)settings.ā() * factor));
        factor = 1.0 - Math.min(1.0, 3.5 * relaxation);
        settings.đ((int)((double)settings.ĉ() * factor));
        settings.Ĉ((int)((double)settings.ć() * factor));
        settings.Ą((int)((double)settings.ă() * factor));
        settings.Č((int)((double)settings.ē() * factor));
        settings.Ď((int)((double)settings.ą() * factor));
        settings.ĉ((int)((double)settings.Ď() * factor));
        settings.ą((int)((double)settings.Ą() * factor));
        factor = 1.0 - Math.min(1.0, 10.0 * relaxation);
        settings.Ċ((int)((double)settings.Ē() * factor));
        settings.Ć((int)((double)settings.Đ() * factor));
        settings.Đ((int)((double)settings.ď() * factor));
        settings.ā((int)((double)settings.Ċ() * factor));
        if (flag != 0) {
            ++y.A.E.ĉ;
        }
    }

    /**
     * Extra cost added to a seed entrance; 0.0 when there are no step listeners.
     */
    private double totalCost(O entrance) {
        int flag = EdgeRouter.ਈ;
        double sum = 0.0;

        for(int i = 0; i < this.getStepListeners().size(); ++i) {
            Y listener = (Y)this.getStepListeners().get(i);
            sum += listener.Ă(entrance);
            if (flag != 0) {
                break;
            }
        }

        return sum;
    }

    /**
     * Removes the map from every touched cell, so findEntrances returns null for them, and then
     * empties the list and the queue.
     */
    private void resetTouched() {
        int flag = EdgeRouter.ਈ;
        for(int i = 0; i < this.touchedNodes.size(); ++i) {
            P cell = (P)this.touchedNodes.get(i);
            cell.ą((HashMap)null);
            if (flag != 0) {
                return;
            }
        }

        this.touchedNodes.clear();
        this.queue.ā();
    }

    /**
     * Does nothing when the request holds no edges. Otherwise it searches every edge and then, in
     * a second pass, moves found paths into the request's result object.
     */
    public void route(o request) {
        int flag = EdgeRouter.ਈ;
        int pending = request.ć().Ć();
        if (pending != 0) {
            // Overall deadline that the per-edge time slices are carved from.
            long deadline = System.currentTimeMillis() + request.ď();

            int i;
            for(i = 0; i < this.getStepListeners().size(); ++i) {
                Y listener = (Y)this.getStepListeners().get(i);
                listener.ă(request);
                if (flag != 0) {
                    break;
                }
            }

            y.A.Y edges = request.ć();

            while(edges.ă()) {
                request.ā(edges.ċ());
                long limit = request.Ď();
                Budget budget;
                // A per-edge limit of Long.MAX_VALUE means no time limit, so the search only ends
                // on success, abort or an empty queue.
                if (limit == Long.MAX_VALUE) {
                    budget = new UnlimitedBudget();
                } else {
                    long now = System.currentTimeMillis();
                    // Each edge gets an even share of the remaining time, but at least the
                    // per-edge limit. With 10000 ms left, 4 edges pending and a limit of 1000, the
                    // end is now + max(2500, 1000) = now + 2500. Time an edge does not use goes to
                    // later edges.
                    long end = now + Math.max((deadline - now) / (long)pending, request.Ď());
                    budget = new TimedBudget(now, end);
                }

                this.currentBudget = budget;
                this.search(request);
                --pending;
                edges.Ă();
                if (flag != 0) {
                    break;
                }
            }

            for(i = 0; i < this.getStepListeners().size(); ++i) {
                Y listener = (Y)this.getStepListeners().get(i);
                listener.ą(request);
                if (flag != 0) {
                    break;
                }
            }

            // Second pass over the edges. Only edges with a stored path are added to the results,
            // and a route is applied only when the results return a non-null one for that edge.
            EA results = request.Č();
            edges = request.ć();

            while(edges.ă()) {
                y.A.J edge = edges.ċ();
                r path = this.getResult(edge);
                if (path != null) {
                    results.ā(edge, path);
                    v route = results.Ă(edge);
                    if (route != null) {
                        this.applyRoute(route);
                    }
                }

                edges.Ă();
                if (flag != 0) {
                    break;
                }
            }

            for(i = 0; i < this.getStepListeners().size(); ++i) {
                Y listener = (Y)this.getStepListeners().get(i);
                listener.ā(results);
                if (flag != 0) {
                    break;
                }
            }

        }
    }

    /**
     * Hands each segment of the route to the object reached through that segment's own ā().ċ().
     */
    private void applyRoute(v route) {
        int flag = EdgeRouter.ਈ;
        Iterator segments = route.ă().iterator();

        while(segments.hasNext()) {
            LA segment = (LA)segments.next();
            segment.ā().ċ().ā(segment);
            if (flag != 0) {
                break;
            }
        }

    }

    /**
     * Called once per found path, before it is stored in the result map.
     */
    protected void onResult(r path) {
        int flag = EdgeRouter.ਈ;
        for(int i = 0; i < this.getStepListeners().size(); ++i) {
            Y listener = (Y)this.getStepListeners().get(i);
            listener.ā(path);
            if (flag != 0) {
                break;
            }
        }

    }

    /**
     * Listeners may add entrances first. Then, for each source cell, every neighbor cell the
     * request does not reject gets a new entrance whose predecessor is a source entrance, built
     * once per source cell and never queued itself.
     */
    private y.A.a createNeighbors(o request) {
        int flag = EdgeRouter.ਈ;
        y.A.a entrances = new y.A.a();

        int i;
        for(i = 0; i < this.getStepListeners().size(); ++i) {
            Y listener = (Y)this.getStepListeners().get(i);
            listener.ā(entrances);
            if (flag != 0) {
                break;
            }
        }

        int sourceCount = request.Ĉ();
        for(i = 0; i < sourceCount; ++i) {
            P sourceCell = request.ā(i);
            O source = new O(sourceCell);
            Iterator neighbors = this.context.Ă().Ѓ().ă(sourceCell).iterator();

            while(neighbors.hasNext()) {
                P neighborCell = (P)neighbors.next();
                if (!request.Ą(neighborCell)) {
                    O entrance = new O(neighborCell);
                    entrance.ā(source);
                    y.G.EA type = borderType(source, neighborCell);
                    entrance.ā(type);
                    entrance.Ă(commonBorder(sourceCell, neighborCell));
                    entrances.add(entrance);
                }

                if (flag != 0) {
                    break;
                }
            }

            if (flag != 0) {
                break;
            }
        }

        return entrances;
    }

    /**
     * Returns the borders an expansion may cross into neighborCell: candidates from the path
     * listeners, their pairwise combinations and the full common border, which is always added
     * last. When the crossing keeps the entrance's border type, the list is clipped around the
     * entrance's own interval.
     */
    private List buildCandidates(O entrance, P neighborCell, y.G.EA type, o request) {
        int flag = EdgeRouter.ਈ;
        ArrayList candidates = new ArrayList();
        R border = commonBorder(entrance.ā(), neighborCell);
        if (border == null) {
            throw new IllegalArgumentException("neighborCell has no common border with the PartitionCell of currentEntrance");
        } else {
            y.A.a providers = this.getPathListeners();
            if (!providers.isEmpty()) {
                // counts[k] is how many candidates provider k appended. Each provider's candidates
                // therefore occupy one contiguous run of the list, in provider order.
                int[] counts = new int[providers.size()];
                int index = 0;

                for(y.A.P node = providers.Ƃ(); node != null; node = node.ă()) {
                    a provider = (a)node.ā();
                    int before = candidates.size();
                    provider.ā(entrance, neighborCell, border, candidates, request);
                    counts[index++] = candidates.size() - before;
                    if (flag != 0) {
                        break;
                    }
                }

                int size = candidates.size();
                // Only the original size entries are scanned, so combinations appended during the
                // loop are never combined again. With counts [2,1], candidates 0 and 1 are each
                // tried against candidate 2. Pairs for which ą holds in either direction are
                // skipped, and null combinations are dropped.
                if (size > 1) {
                    // combine the borders of each provider with those of all later providers
                    int first = 0;

                    for(int providerIndex = 0; providerIndex < counts.length; ++providerIndex) {
                        int end = first + counts[providerIndex];

                        for(int i = first; i < end; ++i) {
                            R current = (R)candidates.get(i);

                            for(int j = end; j < size; ++j) {
                                R other = (R)candidates.get(j);
                                if (!current.ą(other) && !other.ą(current)) {
                                    R combined = R.Ă(current, other);
                                    if (combined != null) {
                                        candidates.add(combined);
                                    }
                                }

                                if (flag != 0) {
                                    break;
                                }
                            }

                            if (flag != 0) {
                                break;
                            }
                        }

                        first += counts[providerIndex];
                        if (flag != 0) {
                            break;
                        }
                    }
                }
            }

            candidates.add(border);
            // Clipping example: the entrance interval [10,20] widens to [9.9,20.1]. A candidate
            // [5,30] that fails the keep test is split into [5,9.9], [20.1,30] and its overlap
            // with [10,20]. Each part is rebuilt with the full border's cost and flag.
            if (type == entrance.ĉ() && entrance.Ć() != null) {
                double borderCost = border.Ą();
                boolean borderFlag = border.Ć();
                W interval = entrance.Ć().ċ();
                W widened = new W(interval.ā() - 0.1, interval.Ą() + 0.1);
                HashSet seen = new HashSet();
                ArrayList result = new ArrayList();
                Iterator it = candidates.iterator();

                while(it.hasNext()) {
                    R candidate = (R)it.next();
                    W range = candidate.ċ();
                    if (widened.Ć(range) > 0.0 || range.ā(interval)) {
                        // Intervals already produced are skipped, so the result has at most one
                        // border per interval, as judged by W's equality.
                        if (seen.add(range)) {
                            result.add(candidate);
                        }
                    } else {
                        if (range.ā() < widened.ā()) {
                            W lower = new W(range.ā(), widened.ā());
                            if (seen.add(lower)) {
                                result.add(new R(lower, borderCost, borderFlag));
                            }
                        }

                        if (range.Ą() > widened.Ą()) {
                            W upper = new W(widened.Ą(), range.Ą());
                            if (seen.add(upper)) {
                                result.add(new R(upper, borderCost, borderFlag));
                            }
                        }

                        W overlap = W.ā(interval, range);
                        if (overlap != null && seen.add(overlap)) {
                            result.add(new R(overlap, borderCost, borderFlag));
                        }
                    }

                    if (flag != 0) {
                        break;
                    }
                }

                return result;
            } else {
                return candidates;
            }
        }
    }

    /**
     * True when there are no step listeners; otherwise false at the first listener that rejects,
     * and later listeners are not asked.
     */
    private boolean allAccept(O entrance) {
        int flag = EdgeRouter.ਈ;
        for(int i = 0; i < this.getStepListeners().size(); ++i) {
            Y listener = (Y)this.getStepListeners().get(i);
            if (!listener.ā(entrance)) {
                return false;
            }

            if (flag != 0) {
                break;
            }
        }

        return true;
    }

    /**
     * Builds candidate borders into neighborCell and keeps those not already reached more cheaply.
     * Listeners then split the crossing cost per border, and an entrance is queued or
     * re-prioritized for each border where the new cost is strictly lower than the best recorded
     * one.
     */
    protected void expand(O entrance, P neighborCell, o request) {
        int flag = EdgeRouter.ਈ;
        ++this.expansions;
        ++this.visitedNeighbors;
        y.G.EA type = borderType(entrance, neighborCell);
        List candidates = this.buildCandidates(entrance, neighborCell, type, request);
        O[] existing = new O[candidates.size()];
        HashSet seen = new HashSet(candidates.size());
        ArrayList accepted = new ArrayList(candidates.size());
        int count = 0;

        R border;
        for(Iterator it = candidates.iterator(); it.hasNext(); ) {
            border = (R)it.next();
            // Candidates with an interval already seen are ignored, so each interval is priced
            // only once.
            if (seen.add(border.ċ())) {
                O best = this.findBest(entrance, neighborCell, border);
                // When the cheapest recorded entrance on this border costs less than the current
                // entrance, no step from here can improve on it, so the border is dropped.
                if (best != null && best.ă() < entrance.ă()) {
                    continue;
                }

                existing[count++] = best;
                accepted.add(border);
            }

            if (flag != 0) {
                break;
            }
        }

        y.A.J edge = request.ă();
        P cell = entrance.ā();
        int depth = entrance.Ą() != null ? entrance.Ą().Ĉ() : 0;
        R[] borders = new R[accepted.size()];
        LA[] segments = new LA[accepted.size()];
        // Example: a null buffer becomes 15 entries; 20 accepted borders give max(15, 20) = 20; a
        // later need of 21 gives max(25, 21) = 25.
        if (this.remaining == null || this.remaining.length < accepted.size()) {
            int size = this.remaining == null ? 15 : this.remaining.length + 5;
            size = Math.max(size, accepted.size());
            this.remaining = new double[size];
        }

        for(int i = 0; i < accepted.size(); ++i) {
            border = (R)accepted.get(i);
            borders[i] = border;
            segments[i] = new LA(edge, cell, entrance.Ć(), border, entrance.ĉ(), type, depth);
            O best = existing[i];
            // The cost margin left before this border stops being an improvement, or MAX_VALUE
            // when no entrance exists on it yet. distribute reduces these margins.
            this.remaining[i] = best != null ? best.ă() - entrance.ă() : Double.MAX_VALUE;
            if (flag != 0) {
                break;
            }
        }

        // A freshly allocated array is already zero, and a reused one is zeroed, because
        // distribute adds onto it.
        if (this.deltas == null || this.deltas.length < borders.length) {
            int size = this.deltas == null ? 15 : this.deltas.length + 5;
            size = Math.max(size, borders.length);
            this.deltas = new double[size];
        } else {
            Arrays.fill(this.deltas, 0.0);
        }

        this.distribute(entrance, neighborCell, borders, segments, request, this.deltas, this.remaining);

        for(int i = 0; i < borders.length; ++i) {
            border = borders[i];
            double cost = entrance.ă() + this.deltas[i];
            O best = existing[i];
            // Continues only when nothing is recorded or the new cost is strictly lower; !(cost >=
            // best) also lets a NaN cost through.
            if (best == null || !(cost >= best.ă())) {
                O next;
                // When the best entrance's border matches this one under Ą, it is updated in place
                // instead of being duplicated.
                if (best == null || !best.Ć().Ą(border)) {
                    next = new O(neighborCell);
                } else {
                    next = best;
                    best.ą(null);
                }

                next.ā(entrance);
                next.Ă(border);
                // Keeps cost from dropping below the predecessor's cost even if listeners returned
                // negative deltas.
                next.ā(Math.max(cost, entrance.ă()));
                next.ā(segments[i]);
                double estimate;
                // ą() is the flag this class sets when queuing and clears when polling. A queued
                // entry is re-prioritized; any other gets the flag, is inserted and is recorded
                // under its predecessor's cell.
                if (next.ą()) {
                    estimate = this.computeCost(next, request);
                    next.Ă(estimate);
                    double priority = cost + estimate;
                    this.queue.Ă(next, priority);
                    this.notifyCellListeners(next, request, (byte)2);
                } else {
                    next.ą(true);
                    next.ā(type);
                    estimate = this.computeCost(next, request);
                    next.Ă(estimate);
                    double priority = cost + estimate;
                    this.queue.ā(next, priority);
                    this.recordPredecessor(next, entrance);
                    this.notifyCellListeners(next, request, (byte)1);
                }

                // drop queued entrances on the same border that are now more expensive
                List others = this.findEntrances(entrance, neighborCell, border);
                if (others != null) {
                    Iterator it = others.iterator();

                    while(it.hasNext()) {
                        O other = (O)it.next();
                        // Only entries still in the queue and costlier than the new cost are
                        // removed, and their queued flag is cleared with them.
                        if (next != other && this.queue.ā(other) && other.ă() > cost) {
                            this.queue.Ă(other);
                            other.ą(false);
                        }

                        if (flag != 0) {
                            break;
                        }
                    }
                }
            }

            if (flag != 0) {
                break;
            }
        }

        if (y.A.E.ĉ != 0) {
            ++flag;
            EdgeRouter.ਈ = flag;
        }

    }

    /**
     * Stores next in a two-level map on the predecessor's cell, keyed by next's cell. The first
     * map created on a cell also adds the cell to touchedNodes, so resetTouched can remove it.
     */
    private void recordPredecessor(O next, O predecessor) {
        P cell = predecessor.ā();
        HashMap byNeighbor = cell.Ċ();
        if (byNeighbor == null) {
            byNeighbor = new HashMap();
            this.touchedNodes.add(cell);
            cell.ą(byNeighbor);
        }

        P nextCell = next.ā();
        ArrayList entrances = (ArrayList)byNeighbor.get(nextCell);
        if (entrances == null) {
            entrances = new ArrayList();
            byNeighbor.put(nextCell, entrances);
        }

        entrances.add(next);
    }

    /**
     * Returns null when the cell has no map or no list for neighborCell. Otherwise it returns the
     * entrances whose border satisfies ą(border), possibly an empty list.
     */
    private List findEntrances(O entrance, P neighborCell, R border) {
        int flag = EdgeRouter.ਈ;
        HashMap byNeighbor = entrance.ā().Ċ();
        if (byNeighbor == null) {
            return null;
        } else {
            ArrayList entrances = (ArrayList)byNeighbor.get(neighborCell);
            if (entrances == null) {
                return null;
            } else {
                ArrayList matching = new ArrayList();
                Iterator it = entrances.iterator();

                while(it.hasNext()) {
                    O candidate = (O)it.next();
                    if (candidate.Ć().ą(border)) {
                        matching.add(candidate);
                    }

                    if (flag != 0) {
                        break;
                    }
                }

                return matching;
            }
        }
    }

    /**
     * Returns the entrance with the lowest cost; on ties the first one listed wins. Returns null
     * when findEntrances does.
     */
    private O findBest(O entrance, P neighborCell, R border) {
        int flag = EdgeRouter.ਈ;
        List entrances = this.findEntrances(entrance, neighborCell, border);
        if (entrances == null) {
            return null;
        } else {
            O best = null;
            Iterator it = entrances.iterator();

            while(it.hasNext()) {
                O candidate = (O)it.next();
                if (best == null || best.ă() > candidate.ă()) {
                    best = candidate;
                }

                if (flag != 0) {
                    break;
                }
            }

            return best;
        }
    }

    /**
     * Each listener writes into zeroed scratch values that are added to costs. Finite margins
     * shrink by the same amounts and are floored at 0. Example: margins [5,3] and scratch [2,4]
     * give [3,0], so the next listener is still asked.
     */
    protected void distribute(O entrance, P neighborCell, R[] borders, LA[] segments, o request, double[] costs, double[] remainingCosts) {
        int flag = EdgeRouter.ਈ;
        if (this.scratch == null || this.scratch.length < borders.length) {
            int size = this.scratch == null ? 15 : this.scratch.length + 5;
            size = Math.max(size, borders.length);
            this.scratch = new double[size];
        }

        for(int i = 0; i < this.getStepListeners().size(); ++i) {
            Arrays.fill(this.scratch, 0.0);
            Y listener = (Y)this.getStepListeners().get(i);
            listener.Ć(entrance, neighborCell, borders, segments, this.scratch, remainingCosts);
            // stop asking further listeners once no border has any cost left to spend
            boolean exhausted = true;

            for(int j = 0; j < borders.length; ++j) {
                costs[j] += this.scratch[j];
                if (remainingCosts[j] == Double.MAX_VALUE) {
                    exhausted = false;
                } else {
                    remainingCosts[j] -= this.scratch[j];
                    if (remainingCosts[j] <= 0.0) {
                        remainingCosts[j] = 0.0;
                    } else {
                        exhausted = false;
                    }
                }

                if (flag != 0) {
                    break;
                }
            }

            if (exhausted) {
                return;
            }

            if (flag != 0) {
                return;
            }
        }

    }

    /**
     * Sum of all step listeners' estimates; 0.0 with no listeners, which makes the priority equal
     * the cost.
     */
    protected double computeCost(O entrance, o request) {
        int flag = EdgeRouter.ਈ;
        double sum = 0.0;
        Y listener = null;

        for(int i = 0; i < this.getStepListeners().size(); ++i) {
            listener = (Y)this.getStepListeners().get(i);
            sum += listener.ă(entrance);
            if (flag != 0 || flag != 0) {
                break;
            }
        }

        return sum;
    }

    /**
     * Intersects the two cells coordinate-wise, taking the larger lower bound and the smaller
     * upper bound on each axis. For cells that only touch, one extent of the result is zero.
     */
    static R commonBorder(P cell, P other) {
        double minX = Math.max(other.Ą(), cell.Ą());
        double maxX = Math.min(other.ć(), cell.ć());
        double minY = Math.max(other.Ć(), cell.Ć());
        double maxY = Math.min(other.Ĉ(), cell.Ĉ());
        return new R(minX, minY, maxX, maxY);
    }

    /**
     * A shared x-extent wider than 1e-6 means the cells meet along a horizontal line, and the type
     * depends on whether the neighbor's lower y bound lies on that line. Otherwise the type is
     * chosen by the same test on the neighbor's lower x bound.
     */
    static y.G.EA borderType(O entrance, P neighborCell) {
        P cell = entrance.ā();
        double minX = Math.max(cell.Ą(), neighborCell.Ą());
        double maxX = Math.min(cell.ć(), neighborCell.ć());
        double minY = Math.max(cell.Ć(), neighborCell.Ć());
        return Math.abs(minX - maxX) > 1.0E-6 ? (Math.abs(minY - neighborCell.Ć()) < 1.0E-6 ? y.G.EA.ă : y.G.EA.ā) : (Math.abs(minX - neighborCell.Ą()) < 1.0E-6 ? y.G.EA.Ą : y.G.EA.Ă);
    }

    /**
     * Walks the predecessor chain from last, collecting each entrance. It returns null as soon as
     * an entrance repeats, so a cyclic chain yields no path. The path's cost is that of last.
     */
    static r buildPath(O last, y.A.J edge) {
        if (last == null) {
            return null;
        } else {
            HashSet visited = new HashSet();
            y.A.a entrances = new y.A.a();

            O current;
            for(current = last; current != null; current = current.Ĉ()) {
                entrances.Ē(current);
                if (!visited.add(current)) {
                    return null;
                }
            }

            return new r(edge, entrances, last.ă());
        }
    }

    /**
     * Counts tryStep calls and lets the subclass decide whether that many steps are too many.
     */
    static abstract class Budget {
        private long count = 0L;

        public boolean tryStep() {
            ++this.count;
            return this.exceeded(this.count);
        }

        protected abstract boolean exceeded(long count);
    }

    /**
     * Reads the clock only at scheduled counts. After each check it resizes the step so the next
     * check should fall about halfway to the end time, or at least 10 ms ahead.
     */
    static class TimedBudget extends Budget {
        private int minStep = 10;
        private long step = 50L;
        private long nextCheck;
        private final long total;
        private long startTime;
        private long lastTime;
        private long endTime;
        private long lastCount;

        TimedBudget(long startTime, long endTime) {
            this.nextCheck = this.step;
            this.startTime = startTime;
            this.lastTime = startTime;
            this.endTime = endTime;
            this.total = endTime - startTime;
        }

        protected boolean exceeded(long count) {
            if (count != this.nextCheck) {
                return false;
            } else {
                this.lastCount = count;
                long now = System.currentTimeMillis();
                long elapsed = now - this.lastTime;
                // Example: step 50, 20 ms since the last check and 400 ms left give target max(10,
                // 200) = 200 and a new step of 200 / 20 * 50 = 500.
                long target = Math.max((long)this.minStep, (this.endTime - now) / 2L);
                // When no time has passed, the step is multiplied by the target in milliseconds,
                // so checks become much rarer.
                if (elapsed == 0L) {
                    this.step *= target;
                    if (EdgeRouter.ਈ != 0) {
                        this.step = Math.max(1L, (long)((double)target / (double)elapsed * (double)this.step));
                    }
                } else {
                    this.step = Math.max(1L, (long)((double)target / (double)elapsed * (double)this.step));
                }

                this.nextCheck = count + this.step;
                this.lastTime = now;
                // On overrun it returns true and moves the end one full span ahead. route keeps
                // the same budget for the retries of one edge, so each retry gets another full
                // span while the count keeps rising.
                if (now >= this.endTime) {
                    this.endTime = now + this.total;
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Used when the per-edge limit is Long.MAX_VALUE, so tryStep never ends an attempt.
     */
    static class UnlimitedBudget extends Budget {
        protected boolean exceeded(long count) {
            return false;
        }
    }
}
