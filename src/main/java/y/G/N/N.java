/*
 * Lays out each node's subtree in layers. First, a Placer or a Builder assigns every node of a
 * subtree to a Layer and registers that node-to-Layer map on the graph under DISTANCE_KEY. Then Ă
 * moves each child so that its reference point sits the layer gap beyond its parent's, merges the
 * children's layouts, routes the edges and sets port sides. Placer puts a child one layer after
 * its parent, while Builder, chosen when balanced is set, puts leaves in the last layer and other
 * nodes one layer before their nearest successor. Ă throws if the map is not registered, so layer
 * assignment must run first, and each K's ā() removes any map it created.
 */
package y.G.N;

import java.util.ArrayList;
import java.util.List;

import y.F.m;
import y.G.RA;

public class N extends W
{
    /**
     * Mode value under which applyPortSides returns without touching ports; it is also the default
     * because mode starts at 0.
     */
    public static final int Ķ = 0;
    /**
     * Mode value that makes isSpecialMode true, so Ă routes every child edge through the channel
     * limiter and passes 0 to Ć.
     */
    public static final int ı = 1;
    private int mode;
    private W.C_2 strategy = W.C_2.Ă;
    /**
     * Gap between neighbouring layers; layerGap adds it once per layer step, and Ă scales it by
     * offset to place the edge channel.
     */
    private double layerDistance = 40;
    /**
     * Factor applied to a node's second S value before it is added to the first to get the
     * reference point; with values 100 and 30 and the default 0.5 the point is 115.
     */
    private double ratio = 0.5;
    private boolean compact;
    private double offset = 0.3;
    /**
     * Selects Builder instead of Placer in ā and makes Ă route child edges with the channel
     * limiter.
     */
    private boolean balanced = false;

    /**
     * Compared with equals by Placer.assignLayers to decide whether a nested node's children join
     * the same layering.
     */
    private Object key;

    /**
     * Graph data key under which the node-to-Layer map is registered by the K objects and read by
     * Ă and ā.
     */
    final static Object DISTANCE_KEY = "LayeredNodePlacer.DP_KEY_DISTANCE_TO_PARENT_MAP";

    public N(W.B_2 context, Object key)
    {
        super(context);
        this.key = key;
    }

    /**
     * Every instance made this way shares the same key, so Placer layering continues through
     * nested nodes that also use the default.
     */
    public N()
    {
        this(W.B_2.Ą, "TheDefaultKey");
    }


    public boolean ě()
    {
        return balanced;
    }

    public void Ą(boolean balanced)
    {
        this.balanced = balanced;
    }

    /**
     * Reports 0 for every node.
     */
    protected byte Ą(y.A.W node)
    {
        return 0;
    }

    protected y.G.N.D_2 Ă(y.A.W node, byte side)
    {
        y.G.N.D_2 layout = ć(node);
        // A leaf has no children to stack, so only its port sides are set.
        if (node.outDegree() == 0) {
            applyPortSides(node, side, layout);
            return layout;
        }


        y.A.M distances = ġ.Ă(DISTANCE_KEY);
        // The map exists only after a Placer's or Builder's ā(...) has run on this graph.
        if(distances == null)
        {
            throw new IllegalStateException("distances not set!");
        }
        Layer layerNode = (Layer) distances.Ą(node);
        S id = new S(ġ().Ă(), ġ.Ė(node));
        // Reference point of the parent, e.g. S values 100 and 30 with ratio 0.5 give 115.
        double currentY = id.ā() + id.Ą() * ratio;
        double bottomY = currentY + layerNode.getRight();
        // Edge channel position: parent layer's extent past its reference plus offset times
        // layerDistance, e.g. 115 + 20 + 0.3 * 40 = 147.
        double freeSpace = bottomY + layerDistance * offset;
        y.J.N freeChannel = new y.J.N(0.0, freeSpace);
        // The limiter bounds the channel from 0 to freeSpace and is applied only in balanced or
        // special mode.
        g.C_2 limiter = new g.C_2(freeChannel);

        // The first child's layout becomes the base into which each later child is merged.
        y.G.N.D_2 firstLayout = null;
        boolean special = false;
        for (y.A.J ed = node.firstOutEdge(); ed != null; ed = ed.nextOutEdge())
        {
            y.A.W targetNode = ed.target();
            y.G.N.D_2 currentLayout = Ć(targetNode);
            Layer myLayer = (Layer) distances.Ą(targetNode);
            // Spacing from the parent's reference point to the child's, covering skipped layers as
            // well.
            double distance = layerGap(layerNode, myLayer);
            double targetY = currentY + distance;
            S targetID = new S(ġ().Ă(), ġ.Ė(targetNode));
            // Passes the difference between the wanted position and the child's own reference
            // point, so the child's point lands on targetY.
            currentLayout.ā(targetY - (targetID.ā() + targetID.Ą() * ratio));
            if (firstLayout != null)
            {
                // Port 1 of the layout merged so far is what the next child is checked against.
                y.J.O sidePort = firstLayout.ā(1);

                // a copy of the port is used once a child skips more than one layer, and for the child right after that
                if (special || layerNode.getIndex() - myLayer.getIndex() < -1)
                {
                    // Recomputed for every later child, so copying stays on for exactly one child
                    // after a skip and then depends on that child's own gap.
                    special = layerNode.getIndex() - myLayer.getIndex() < -1;
                    sidePort = new y.J.O(sidePort.Ą(), sidePort.Ć(), sidePort.ą());
                }

                // The child's four ports are kept aside because the ā(middle, ...) call and the
                // check below change the layout; they are shifted by diff and put back afterwards.
                y.J.O[] oldSidePorts = new y.J.O[4];
                savePorts(currentLayout, oldSidePorts);
                double middle = currentLayout.Ĉ();
                currentLayout.ā(middle, layout.ċ(), middle, currentLayout.ĉ());
                y.J.O newPort = sidePort.ā(false, false);
                newPort.ā(ĥ, ĥ, true);
                // diff is the first value of the result of checking the child layout against a
                // copy of sidePort with spacing ĥ.
                double diff = currentLayout.Ă(newPort, ĥ).ā(0);
                shiftPorts(oldSidePorts, diff);
                restorePorts(currentLayout, oldSidePorts);

            }

            currentLayout.Č();
            currentLayout.ą();
            if (firstLayout == null)
            {
                firstLayout = currentLayout;
            }
            else
            {
                // Each later child is merged into the first child's layout, which ends up holding
                // all the children.
                firstLayout.ā(currentLayout);
            }
        }
        // Nodes accepted by R.ǭ always use W.C_2.Ą instead of the configured strategy.
        if (R.ǭ(node, ġ)) {
            W.C_2.Ą.Ă(layout, Ĥ, ĥ);
        } else {
            strategy.Ă(layout, Ĥ, ĥ);
        }


        layout.ą();


        for (y.A.J ed = node.firstOutEdge(); ed != null; ed = ed.nextOutEdge())
        {
            y.A.W targetNode = ed.target();
            // Edge routers are used in special, compact or balanced mode; otherwise a direct
            // connection is drawn.
            if (isSpecialMode() || ę() || ě()) {

            g.B_2 ea = ė(ed, Ć(targetNode));
            if (isSpecialMode() || ě()) {
                // Keeps the routed edge within the channel computed above.
                ea.ą(limiter);
                ea.ć(1);
                if (isSpecialMode()) {
                    ea.Ć(0);
                }
            }

            ea.ą();
            } else {
                // Removes any existing bends, then connects the parent's Ĉ/Đ point to the child's.
                ġ.Ċ(ed).clearPoints();
                y.G.N.D_2 targetLayout = Ć(targetNode);
                targetLayout.ā(
                    layout.Ĉ(),
                    layout.Đ(),
                    targetLayout.Ĉ(),
                    targetLayout.Đ());
            }
        }

        layout.ā(Ĥ);
        applyPortSides(node, side, layout);

        return layout;
    }



    /**
     * Ports 0 and 2 are moved with ā and ports 1 and 3 with ă, all by the same amount.
     */
    private void shiftPorts(y.J.O[] oldSidePorts, double diff)
    {
        oldSidePorts[0].ā(diff);
        oldSidePorts[2].ā(diff);
        oldSidePorts[1].ă(diff);
        oldSidePorts[3].ă(diff);
    }

    /**
     * Keeps ports 0 to 3 as returned by ā(false, false) so restorePorts can put them back in the
     * same slots.
     */
    private void savePorts(y.G.N.D_2 currentLayout, y.J.O[] oldSidePorts)
    {
        oldSidePorts[0] = currentLayout.ā(0).ā(false, false);
        oldSidePorts[2] = currentLayout.ā(2).ā(false, false);
        oldSidePorts[1] = currentLayout.ā(1).ā(false, false);
        oldSidePorts[3] = currentLayout.ā(3).ā(false, false);
    }

    private void restorePorts(y.G.N.D_2 currentLayout, y.J.O[] oldSidePorts)
    {
        currentLayout.ā(0, oldSidePorts[0]);
        currentLayout.ā(2, oldSidePorts[2]);
        currentLayout.ā(1, oldSidePorts[1]);
        currentLayout.ā(3, oldSidePorts[3]);
    }

    /**
     * Sum of the top layer's extent after its reference, the bottom layer's extent before it, one
     * layerDistance per step and both extents of every layer in between. Example: right 10, left
     * 15, indices 1 and 3 with layer 2 extents 5 and 5 give 10 + 15 + 80 + 10 = 115.
     */
    private double layerGap(Layer top, Layer bottom)
    {
        double v = top.getRight() + bottom.getLeft() + (bottom.getIndex() - top.getIndex()) * layerDistance;
        LayerSet layers = top.getOwner();
        for (int i = top.getIndex() + 1; i < bottom.getIndex(); ++i)
        {
            Layer between = layers.getLayer(i);
            v += between.getRight() + between.getLeft();
        }
        return v;
    }

    private boolean isSpecialMode()
    {
        return mode == ı;
    }

    /**
     * Sets port flags on a node from its side index (0 to 3) and the ց() value of ą(node).
     * Combinations not listed set nothing, except side 2, whose default sets ā(1, true).
     */
    private void applyPortSides(y.A.W node, byte side, y.G.N.D_2 nodeLayout)
    {
        // Ķ mode leaves all ports as they are.
        if (mode == Ķ)
        {
            return;
        }
        // Nodes without incoming edges get no port sides.
        if (node.firstInEdge() == null)
        {
            return;
        }
        y.G.j nt = ą(node);
        g.A_2 na = ė(node, nodeLayout);
        switch (side)
        {
            case 0:
                switch (nt.ց())
                {
                    case 2:
                        na.ą(0, true);
                        na.ā(0, true);
                        break;
                    case 4:
                        na.ă(0, true);
                        break;
                    case 8:
                        na.ā(0, true);
                        break;
                }
                break;
            case 1:
                switch (nt.ց())
                {
                    case 1:
                        na.Ą(1, true);
                        break;
                    case 2:
                        na.ą(0, true);
                        break;
                    case 8:
                        na.ā(0, true);
                        na.Ą(1, true);
                        break;
                }
                break;
            case 2:
                switch (nt.ց())
                {
                    case 1:
                        na.Ą(0, true);
                        na.ā(1, true);
                        break;
                    case 2:
                        na.ą(0, true);
                        na.ā(1, true);
                        break;
                    case 4:
                        na.ă(1, true);
                        break;
                    default:
                        na.ā(1, true);
                        break;
                }
                break;
            case 3:
                switch (nt.ց())
                {
                    case 1:
                        na.Ą(0, true);
                        break;
                    case 2:
                        na.ą(0, true);
                        break;
                    case 4:
                        na.ă(0, true);
                        na.Ą(1, true);
                        break;
                }
                break;
        }
        // Applied after any flags are set, so the layout reflects them.
        nodeLayout.Č();
    }

    /**
     * Creates a <code>Builder</code> or a <code>Placer</code> for this layout
     * style depending on whether balanced mode is on. Returns <code>null</code>
     * if the node already has a layer assigned.
     */
    public K ā(R router, RA edgeGraph, y.A.W node)
    {
        // A node that already has a layer was handled by an enclosing K, so no new one is made.
        y.A.M distances = edgeGraph.Ă(DISTANCE_KEY);
        if(distances != null)
        {
            if(distances.Ą(node) != null)
            {
                return null;
            }
        }
        if (balanced) {
            Builder builder = new Builder(router, edgeGraph, node);
            builder.setSpacing(ĥ);
            return builder;
        } else {
            Placer placer = new Placer(router, edgeGraph, node);
            placer.setSpacing(ĥ);
            return placer;
        }
    }

    /**
     * Helper class which puts every child node into the layer following the
     * layer of its parent.
     */
    class Placer implements K
    {
        private R router;
        private final RA layerGraph;
        private final y.A.W root;
        private double spacing;
        /**
         * Set only when this placer registered the map itself, so ā() never removes a map that
         * someone else owns.
         */
        private y.A.K distanceMap;

        Placer(R router, RA layerGraph, y.A.W root)
        {
            this.router = router;
            this.layerGraph = layerGraph;
            this.root = root;
        }





        /**
         * Registers a fresh map when none exists, then fills the registered map whether it was new
         * or already present.
         */
        public void ā(y.A.Q layering, y.A.Q reversed,  y.A.Q connector)
        {
            if(layerGraph.Ă(DISTANCE_KEY) == null)
            {
                distanceMap =  layerGraph.ē();
                layerGraph.ā(DISTANCE_KEY, distanceMap);
            }
            assignLayers(layerGraph.Ă(DISTANCE_KEY), layering);
        }

        /**
         * Assigns the layers starting at the root, descending only into nodes
         * whose placer is an instance of this class with an equal key.
         */
        LayerSet assignLayers(y.A.M distances, y.A.Q layeringStepTracker)
        {
            LayerSet layers = new LayerSet(layerGraph);
            layers.setSpacing(spacing);

            y.A.V queue = new y.A.V();
            queue.add(root);
            while (queue.size() > 0)
            {
                y.A.W currentNode = queue.Ƌ();
                final Layer currentLayer;

                // The root and nodes without incoming edges go to layer 0; all other nodes take
                // the layer after the one recorded for the source of their first incoming edge.
                if (currentNode == root || currentNode.firstInEdge() == null)
                {
                    currentLayer = layers.createLayer(0);
                }
                else
                {
                    Layer parentLayer = (Layer) distances.Ą(currentNode.firstInEdge().source());
                    // The parent must already be in the map, which the queue guarantees because
                    // children are queued only after their parent is placed.
                    currentLayer = parentLayer.next();
                }
                y.G.N.R.B_2 il = router.Ȏ(currentNode);
                currentLayer.addNode(currentNode, new y.G.N.D_2(N.this.Ġ, il), N.this.Ġ);

                ((y.A.G) distances).ā(currentNode, currentLayer);

                // A node is always placed, but its children are queued only when its unit is an N
                // with an equal key, so the layering stops at nested nodes of another style.
                U unit = getNodeUnit(layeringStepTracker, currentNode);
                if (unit instanceof N)
                {
                    N unitPlacer = (N )unit;
                    if (Ĝ().equals(unitPlacer.Ĝ()))
                    {
                        for (y.A.J ed = currentNode.firstOutEdge(); ed != null; ed = ed.nextOutEdge())
                        {
                            queue.add(ed.target());
                        }
                    }
                }
            }

            return layers;
        }

        /**
         * Falls back to the router's Ύ() unit when the map holds no U for the node, including when
         * it holds nothing.
         */
        private U getNodeUnit(y.A.M unitMap, y.A.W currentNode)
        {
            Object data = unitMap.Ą(currentNode);
            U unit;
            if (data instanceof U)
            {
                unit = (U) data;
            }
            else
            {
                unit = router.Ύ();
            }
            return unit;
        }

        /**
         * Unregisters the map only if this placer created it and clears the field, so a second
         * call does nothing.
         */
        public void ā()
        {
            if(distanceMap != null)
            {
                layerGraph.ā(distanceMap);
                layerGraph.ą(DISTANCE_KEY);
                distanceMap = null;
            }
        }

        public void setSpacing(double spacing)
        {
            this.spacing = spacing;
        }

    }

    /**
     * Helper class which puts all leaves into the last layer and every other
     * node one layer above its highest successor.
     */
    class Builder implements K
    {
        private R router;
        private RA layerGraph;
        private y.A.K distanceMap;
        private y.A.W target;
        private y.A.W source;
        private int layerCount;
        private double spacing;
        private int targetIndex;

        Builder(R router, RA layerGraph, y.A.W node)
        {
            this.router = router;
            this.layerGraph = layerGraph;
            this.target = node;
            y.A.K orders = layerGraph.ē();
            // orders is filled by m.ă, and the value it stores for source becomes the number of
            // layers.
            source = m.Ă(layerGraph);
            m.ă(layerGraph, orders);
            layerCount = orders.ā(source);
            targetIndex = orders.ā(node);
        }



        public void ā(y.A.Q layering, y.A.Q reversed, y.A.Q connector)
        {
            if(layerGraph.Ă(DISTANCE_KEY) == null)
            {
                distanceMap =  layerGraph.ē();
                layerGraph.ā(DISTANCE_KEY, distanceMap);
            }
            assignLayers(layerGraph.Ă(DISTANCE_KEY), layering);
        }

        LayerSet assignLayers(y.A.M distances, y.A.Q layeringStepTracker)
        {
            final LayerSet layers = new LayerSet(layerGraph);
            layers.setSpacing(spacing);
            Layer[] realLayers = new Layer[layerCount];
            // All layers are created up front because createLayer accepts indexes only in
            // increasing order.
            for (int i = 0; i < layerCount; i++)
            {
                realLayers[i] = layers.createLayer(i);
            }

            y.A.V tsOrder = new y.A.V();
            y.A.W firstNode = null;
            // On a non-empty graph, the sort starts from the first node found with no incoming
            // edges, or from ĕ() when there is none.
            if (!layerGraph.Ę())
            {
                firstNode = layerGraph.ĕ();
                y.A.F nc = layerGraph.Ď();
                while (nc.ă())
                {
                    if (nc.ĉ().inDegree() == 0)
                    {
                        firstNode = nc.ĉ();
                        break;
                    }
                    nc.Ă();
                }

                y.F.b sorter = new y.F.b()
                {
                    protected void ā(
                        y.A.W n, int sourceLayer, int minLayer)
                    {
                        tsOrder.Ē(n);
                    }
                };

                sorter.Ă(true);
                sorter.ā(layerGraph, firstNode);
            }
            // After this step, each node's successors must already have a layer when the node is
            // reached, since their layers are read below.
            tsOrder.Ż();
            y.A.F nc = tsOrder.Ɗ();
            while (nc.ă())
            {
                y.A.W node = nc.ĉ();
                // Leaves always go to the last layer, e.g. index 4 when layerCount is 5.
                if (node.outDegree() == 0)
                {
                    Layer lastLayer = realLayers[layerCount - 1];
                    y.G.N.R.B_2 il = router.Ȏ(node);
                    lastLayer.addNode(node, new y.G.N.D_2(N.this.Ġ, il), N.this.Ġ);

                    ((y.A.G) distances).ā(node, lastLayer);
                }
                else if (node == source) {
                    Layer firstLayer = realLayers[0];
                    y.G.N.R.B_2 il = router.Ȏ(node);
                    firstLayer.addNode(node, new y.G.N.D_2(N.this.Ġ, il), N.this.Ġ);

                    ((y.A.G) distances).ā(node, firstLayer);
                }
                else
                {
                    // The node takes the layer just before its lowest-indexed successor:
                    // successors in layers 3 and 5 give config 3 and layer 2.
                    int config = Integer.MAX_VALUE;
                    for (y.A.F sc = node.successors(); sc.ă(); sc.Ă())
                    {
                        Layer targetLayer = (Layer) distances.Ą(sc.ĉ());
                        if (targetLayer.getIndex() < config)
                        {
                            config = targetLayer.getIndex();
                        }
                    }
                    Layer currentLayer = realLayers[config - 1];
                    y.G.N.R.B_2 il = router.Ȏ(node);
                    currentLayer.addNode(node, new y.G.N.D_2(N.this.Ġ, il), N.this.Ġ);
                    ((y.A.G) distances).ā(node, currentLayer);
                }
                nc.Ă();
            }

            return layers;
        }

        /**
         * Same cleanup rule as Placer: only a map this builder registered is removed.
         */
        public void ā()
        {
            if(distanceMap != null)
            {
                layerGraph.ā(distanceMap);
                layerGraph.ą(DISTANCE_KEY);
                distanceMap = null;
            }
        }

        public void setSpacing(double spacing)
        {
            this.spacing = spacing;
        }

    }

    /**
     * Internal class which represents a set of layers.
     */
    class LayerSet
    {
        /**
         * Holds Layer objects whose list position equals their index.
         */
        private List layers = new ArrayList();
        private RA ra;
        private double spacing;


        LayerSet(RA ra)
        {
            this.ra = ra;
        }

        Layer createLayer(int layerIndex)
        {
            // Layers must be created in order, so with two layers present only index 2 is
            // accepted.
            if (layers.size() != layerIndex)
            {
                throw new IllegalStateException(
                    "Cannot try to create layer with index " +
                    layerIndex + ". First create layer " + layers.size());
            }
            Layer layer = new Layer(layerIndex, this);
            layer.setOffset(layerDistance);
            // A layer's spacing receives ratio, and addNode uses it as the reference-point factor.
            layer.setSpacing(ratio);
            layers.add(layer);
            return layer;
        }

        Layer getLayer(int index)
        {
            // Returns null for an index that has not been created yet.
            if (layers.size() > index)
            {
                return (Layer) layers.get(index);
            }
            else
            {
                return null;
            }
        }

        private Layer getOrCreateLayer(int index)
        {
            // Creates a layer only when the index is the next free one; any larger index fails in
            // createLayer.
            if (layers.size() <= index)
            {
                return createLayer(index);
            }
            else
            {
                return (Layer) layers.get(index);
            }
        }

        RA getGraph()
        {
            return ra;
        }

        void setSpacing(double spacing)
        {
            this.spacing = spacing;
        }

    }

    /**
     * Internal class representing a layer.
     */
    static class Layer
    {
        /**
         * Nodes added through addNode; addNodeWithMargins changes only the extents.
         */
        private y.A.V nodes = new y.A.V();
        private int index;
        /**
         * Largest extent before the reference point over the layer's nodes; starting at 0, it
         * never goes negative.
         */
        private double left;
        private double right;
        private double spacing;
        private LayerSet owner;
        private double offset;

        Layer(int index, LayerSet owner)
        {
            this.owner = owner;
            this.index = index;
        }

        /**
         * Widens the extents to cover the node. Example: reference point 115 with layout bounds 90
         * and 150 gives left 25 and right 35, and each value is kept only if it is larger than the
         * stored one.
         */
        void addNode(y.A.W node, y.G.N.D_2 il, B_2 context)
        {
            nodes.add(node);
            S id = new S(context.Ă(), owner.getGraph().ć((Object) node));
            double node_center = id.ā() + id.Ą() * spacing;

            double l = node_center - il.ĉ();
            double r =  il.ċ() - node_center;
            if(l > left) {
                left = l;
            }
            if(r > right) {
                right = r;
            }

        }



        /**
         * Builds the node's layout from the router and adds the given margins to both extents
         * before comparing.
         */
        void addNodeWithMargins(y.A.W node, R  router, B_2 context, double left2, double right2) {
            y.G.N.R.B_2 il = router.Ȏ(node);
            y.G.N.D_2 currentLayout = new y.G.N.D_2(context, il);
            S id = new S(context.Ă(), owner.getGraph().ć((Object) node));
            double node_center = id.ā() + id.Ą() * spacing;

            double l = node_center - currentLayout.ĉ() + left2;
            double r = currentLayout.ċ() - node_center + right2;
            if(l > left) {
                left = l;
            }
            if(r > right) {
                right = r;
            }
        }

        public double getRight()
        {
            return right;
        }

        public double getLeft()
        {
            return left;
        }

        int getIndex()
        {
            return index;
        }

        LayerSet getOwner()
        {
            return owner;
        }


        /**
         * Layer after this one in the same set, created if it is the next new index.
         */
        Layer next()
        {
            return getOwner().getOrCreateLayer(index + 1);
        }

        public void setOffset(double offset)
        {
            this.offset = offset;
        }

        public void setSpacing(double spacing)
        {
            this.spacing = spacing;
        }
    }

    public W.C_2 Ħ()
    {
        return strategy;
    }

    public void ā(W.C_2 strategy)
    {
        this.strategy = strategy;
    }

    public double Ě()
    {
        return ratio;
    }

    public void ċ(double ratio)
    {
        this.ratio = ratio;
    }

    public Object Ĝ()
    {
        return key;
    }


    public double ĕ()
    {
        return layerDistance;
    }

    public void ĉ(double layerDistance)
    {
        this.layerDistance = layerDistance;
    }


    /**
     * Ķ disables port side assignment and ı enables special routing; any other value acts like ı
     * in applyPortSides but not in routing.
     */
    public void ā(int mode)
    {
        this.mode = mode;
    }

    public int Ė()
    {
        return mode;
    }

    public double Ę()
    {
        return offset;
    }

    /**
     * Determines the distance of the edge channel below the parent's layer.
     * @param offset specified as factor of the layer distance, default is 0.3
     */
    public void Ċ(double offset)
    {
        this.offset = offset;
    }

    public boolean ę()
    {
        return compact;
    }

    /**
     * When set, Ă routes child edges with edge routers instead of a direct connection, without the
     * channel limiter unless balanced or special mode is on.
     */
    public void ă(boolean compact)
    {
        this.compact = compact;
    }



}
