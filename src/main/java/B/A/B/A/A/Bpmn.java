/*
 * Registers node and edge style configurations for BPMN diagrams with the realizer factories, and
 * offers static helpers that build, convert and query realizers by reading and writing named style
 * properties. The static initializer registers six node families twice, once plain and once with
 * their SA.L entry wrapped in a dB, plus a pool configuration and one edge configuration;
 * hasShadow and setShadow later test and swap these names. The create methods build fresh SA,
 * y.I.A.T or y.I.B.I realizers, and some activities and choreographies are paired with a flipped
 * copy inside a y.I.A.D_2. realize instead converts the realizer of a node already in an fA graph,
 * adjusts its grouping through the graph's hierarchy manager and rebinds edges to the same port
 * positions. The getters and setters first unwrap y.I.R delegates, and for realizers that are not
 * SA they do nothing or return null, an empty array or false.
 */
package B.A.B.A.A;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y.I.MA;
import y.I.MB;
import y.I.SA;
import y.I.WB;
import y.I.ZB;
import y.I.dB;
import y.I.eA;
import y.I.fA;
import y.I.uA;

/**
 * All members are static, and the first use of any of them runs the static initializer below, so
 * the configuration names are registered with the factories before any create method here assigns
 * one.
 */
public class Bpmn {
    
    /**
     * Primary fill color of BPMN nodes.
     */
    static final Color FILL_LIGHT = new Color(255, 255, 255, 230);

    /**
     * Secondary fill color of BPMN nodes.
     */
    static final Color FILL_GREY = new Color(212, 212, 212, 204);
    
    /**
     * Opaque, unlike the two fills above, which carry alpha values of 230 and 204. createPool uses
     * it as the primary fill of every pool it builds.
     */
    static final Color POOL_FILL = new Color(255,242,188);

    /*
     * Publish styles as configurations for yFiles' style factories.
     */
    static {
        // prepare pool style
        final SA.P pf = SA.getFactory();
        // The pool map starts from the y.I.B.I defaults. Its SA.L entry below combines two C_2
        // styles, and its SA.M entry holds the interaction handlers.
        final Map poolMap = y.I.B.I.createDefaultConfigurationMap();
        // Two independent C_2 instances come from Ļ(), and both get the same Ą(222) setting.
        // poolStyle then fills only the ȋ and Ȇ slots, with AA.C_2 objects that differ by their
        // boolean. laneStyle fills four slots with AA.A_2 and AA.B_2 pairs and clears ȑ and ǻ.
        final y.I.B.C_2 poolStyle = y.I.B.C_2.Ļ();
        final y.I.B.C_2 laneStyle = y.I.B.C_2.Ļ();
        poolStyle.Ą(222);
        laneStyle.Ą(222);
        poolStyle.ā(y.I.B.C_2.ȋ, new AA.C_2(false));
        poolStyle.ā(y.I.B.C_2.ȃ, null);
        poolStyle.ā(y.I.B.C_2.Ȇ, new AA.C_2(true));
        poolStyle.ā(y.I.B.C_2.Ǵ, null);
        laneStyle.ā(y.I.B.C_2.ȋ, new AA.A_2(false));
        laneStyle.ā(y.I.B.C_2.ȃ, new AA.B_2(false));
        laneStyle.ā(y.I.B.C_2.Ȇ, new AA.A_2(true));
        laneStyle.ā(y.I.B.C_2.Ǵ, new AA.B_2(true));
        laneStyle.ā(y.I.B.C_2.ȑ, null);
        laneStyle.ā(y.I.B.C_2.ǻ, null);
        // Both callbacks hand the same realizer and graphics to poolStyle first and laneStyle
        // second, so one registered entry drives both styles in a fixed order.
        poolMap.put(SA.L.class, new SA.L() {
            public void Ă(MA realizer, Graphics2D gfx) {
                poolStyle.Ă(realizer, gfx);
                laneStyle.Ă(realizer, gfx);
            }

            public void ā(MA realizer, Graphics2D gfx) {
                poolStyle.ā(realizer, gfx);
                laneStyle.ā(realizer, gfx);
            }
        });
        // The four handlers are added to the y.I.DA context in this order. The second one is the
        // selection handler from createPoolHandler, which clears the lane and column flags of
        // every other pool.
        final y.I.DA poolContext = new y.I.DA();
        poolContext.ā(new y.I.B.LabelHandler());
        poolContext.ā(createPoolHandler());
        poolContext.ā(createGroupHandler());
        poolContext.ā(new y.I.B.A_2());
        poolMap.put(SA.M.class, poolContext);
        // isBpmnNode tests for this name to recognise pools, and createPool assigns it. No shadow
        // variant is registered for pools.
        pf.ā("com.yworks.bpmn.Pool", poolMap);

        final Map activityMap = y.I.A.T.createDefaultConfigurationMap();
        final JA content = new JA();
        final HA icon = new HA(content);
        final I label = new I(icon);
        // Minimum-size rule for activities: twice the icon's offset from the node's left edge, and
        // the icon's top offset plus the gap below the label box. Example: a node at x=100, y=50
        // with height 55, an icon box at (104, 54) and a label box with maxY 97 give left 4, top 4
        // and bottom 50+55-97=8, so the pair is (8, 12).
        final B.A.B.A.A.E iconScaling = new B.A.B.A.A.E(true) {
            protected y.J.J ũ(MA realizer) {
                    Rectangle2D iconBox = icon.ŧ(realizer);
                    double left = iconBox.getX() - realizer.getX();
                    double top = iconBox.getY() - realizer.getY();
                    Rectangle2D labelBox = label.ŧ(realizer);
                    double bottom = realizer.getY() + realizer.getHeight() - labelBox.getMaxY();
                    return new y.J.J(2 * left, top + bottom);
                }
        };
        // The settings on iconScaling are applied before MinimumSizeRealizer wraps it. The wrapper
        // then calls its Ĩ both for the bounds and for the minimum size.
        iconScaling.ė(2);
        iconScaling.Ē(icon);
        iconScaling.Ē(label);
        // One MinimumSizeRealizer instance serves the B_2, SA.F and SA.E keys, so all three share
        // a single minimum rule. SA.N is mapped to null for activities.
        final MinimumSizeRealizer minimumSize = new MinimumSizeRealizer(iconScaling);
        activityMap.put(SA.L.class, label);
        activityMap.put(SA.K.class, content);
        activityMap.put(SA.M.class, label);
        activityMap.put(y.I.A.T.B_2.class, minimumSize);
        activityMap.put(SA.F.class, minimumSize);
        activityMap.put(SA.E.class, minimumSize);
        activityMap.put(SA.N.class, null);
        pf.ā("com.yworks.bpmn.Activity", activityMap);

        // The same map object is altered for the shadow variant: only SA.L changes, to a dB around
        // the same label. hasShadow tells the variants apart by testing exactly this entry for dB.
        activityMap.put(SA.L.class, new dB(label));
        pf.ā("com.yworks.bpmn.Activity.withShadow", activityMap);

        // Gateway and event maps start from the factory's own Ă() defaults rather than from a
        // layout's default map. One layout object fills both SA.L and SA.K.
        final Map gatewayMap = pf.Ă();
        final BA gatewayLayout = new BA(new T());
        gatewayMap.put(SA.L.class, gatewayLayout);
        gatewayMap.put(SA.K.class, gatewayLayout);
        pf.ā("com.yworks.bpmn.Gateway", gatewayMap);

        gatewayMap.put(SA.L.class, new dB(gatewayLayout));
        pf.ā("com.yworks.bpmn.Gateway.withShadow", gatewayMap);

        final Map eventMap = pf.Ă();
        // The event layout is declared as J but built as an l around a Z. Ē(15) is applied before
        // the layout is stored under the two keys.
        final J eventLayout = new l(new Z());
        eventLayout.Ē(15);
        eventMap.put(SA.L.class, eventLayout);
        eventMap.put(SA.K.class, eventLayout);
        pf.ā("com.yworks.bpmn.Event", eventMap);

        eventMap.put(SA.L.class, new dB(eventLayout));
        pf.ā("com.yworks.bpmn.Event.withShadow", eventMap);

        final Map artifactMap = y.I.A.T.createDefaultConfigurationMap();
        final u shapeContent = new u();
        final X shapeText = new X(shapeContent);
        final I floatingLabel = new I(shapeText);
        // Artifact rule: 12 units when shapeText.ū holds, otherwise 0, paired with the gap below
        // the floating label only when floatingLabel.ų holds. Example: ū true and ų false give
        // (12, 0). ū false and a node ending at y=80 with a label maxY of 70 give (0, 10).
        final B.A.B.A.A.E labelScaling = new B.A.B.A.A.E(true) {
            protected y.J.J ũ(MA realizer) {
                double left = shapeText.ū(realizer) ? 12.0 : 0.0;
                Rectangle2D labelBox = floatingLabel.ŧ(realizer);
                double bottom = floatingLabel.ų(realizer)
                        ? realizer.getY() + realizer.getHeight() - labelBox.getMaxY()
                        : 0.0;
                return new y.J.J(left, bottom);
            }
        };
        labelScaling.Ē(shapeText);
        labelScaling.Ē(floatingLabel);
        final MinimumSizeRealizer artifactSize = new MinimumSizeRealizer(labelScaling);
        artifactMap.put(SA.L.class, floatingLabel);
        artifactMap.put(SA.K.class, shapeContent);
        artifactMap.put(SA.M.class, null);
        artifactMap.put(y.I.A.T.B_2.class, artifactSize);
        artifactMap.put(SA.F.class, artifactSize);
        artifactMap.put(SA.E.class, artifactSize);
        pf.ā("com.yworks.bpmn.Artifact", artifactMap);

        artifactMap.put(SA.L.class, new dB(floatingLabel));
        pf.ā("com.yworks.bpmn.Artifact.withShadow", artifactMap);

        final Map conversationMap = y.I.A.T.createDefaultConfigurationMap();
        final N conversationShape = new N();
        final I conversationLabel = new I(conversationShape);
        // Conversation rule: when conversationLabel.ų holds, the gap below the label is doubled
        // and used for both components. Example: a node at y=0 with height 40 and a label maxY of
        // 30 gives a gap of 10 and the pair (20, 20). Otherwise the inherited ũ of E decides.
        final B.A.B.A.A.E conversationScaling = new B.A.B.A.A.E(true) {
            protected y.J.J ũ(MA realizer) {
                    if (conversationLabel.ų(realizer)) {
                        Rectangle2D labelBox = conversationLabel.ŧ(realizer);
                        double bottom = realizer.getY() + realizer.getHeight() - labelBox.getMaxY();
                        return new y.J.J(2 * bottom, 2 * bottom);
                    } else {
                        return super.ũ(realizer);
                    }
                }
        };
        conversationScaling.Ē(conversationLabel);
        final MinimumSizeRealizer conversationSize = new MinimumSizeRealizer(conversationScaling);
        conversationMap.put(SA.L.class, conversationLabel);
        conversationMap.put(SA.K.class, conversationShape);
        conversationMap.put(SA.M.class, null);
        conversationMap.put(y.I.A.T.B_2.class, conversationSize);
        conversationMap.put(SA.F.class, conversationSize);
        conversationMap.put(SA.E.class, conversationSize);
        pf.ā("com.yworks.bpmn.Conversation", conversationMap);

        conversationMap.put(SA.L.class, new dB(conversationLabel));
        pf.ā("com.yworks.bpmn.Conversation.withShadow", conversationMap);

        final Map choreographyMap = y.I.A.T.createDefaultConfigurationMap();
        final I choreographyLabel = new I(new x());
        // Choreography rule: the row height is the gap between the maxY of the outer label bounds
        // from š and the maxY of the inner bounds that Ē derives from them. Example: outer maxY
        // 100 and inner maxY 80 give a row of 20 and the pair (4, 42). Without ų the pair is (0,
        // 0).
        final B.A.B.A.A.E choreographyScaling = new B.A.B.A.A.E(true) {
            protected y.J.J ũ(MA realizer) {
                if (choreographyLabel.ų(realizer)) {
                    Rectangle2D labelOuterBounds = choreographyLabel.š(realizer);
                    Rectangle2D labelInnerBounds = choreographyLabel.Ē(realizer, labelOuterBounds);
                    double rowHeight = labelOuterBounds.getMaxY() - labelInnerBounds.getMaxY();
                    return new y.J.J(4, 2 * rowHeight + 2);
                } else {
                    return new y.J.J(0, 0);
                }
            }
        };
        // A G instance is registered before the label. The result is wrapped in InsetRealizer,
        // which widens the insets by values from H on top of the minimum-size rule.
        choreographyScaling.Ē(new G());
        choreographyScaling.Ē(choreographyLabel);
        final InsetRealizer choreographySize = new InsetRealizer(choreographyScaling);
        choreographyMap.put(SA.L.class, choreographyLabel);
        choreographyMap.put(SA.K.class, choreographyLabel);
        choreographyMap.put(SA.M.class, choreographyLabel);
        choreographyMap.put(y.I.A.T.B_2.class, choreographySize);
        choreographyMap.put(SA.F.class, choreographySize);
        choreographyMap.put(SA.E.class, choreographySize);
        // Choreographies map SA.N to an empty Ŋ implementation, whereas activities map it to null.
        final SA.N noLabel = new SA.N() {
            public void Ŋ(MA group) {
            }
        };
        choreographyMap.put(SA.N.class, noLabel);
        pf.ā("com.yworks.bpmn.Choreography", choreographyMap);

        choreographyMap.put(SA.L.class, new dB(choreographyLabel));
        pf.ā("com.yworks.bpmn.Choreography.withShadow", choreographyMap);

        // prepare edge styles
        final y.I.$A.N ef = y.I.$A.getFactory();
        // Edge map: an MB around a y.I.BA for E, a WB for G, and one shared q instance for both H
        // and K. Every connection created here uses this single configuration name.
        final Map edgeMap = ef.ă();
        final q bpmnEdgeRealizer = new q();
        edgeMap.put(y.I.$A.E.class, new MB(new y.I.BA()));
        edgeMap.put(y.I.$A.H.class, bpmnEdgeRealizer);
        edgeMap.put(y.I.$A.G.class, new WB());
        edgeMap.put(y.I.$A.K.class, bpmnEdgeRealizer);
        ef.ā("com.yworks.bpmn.Connection", edgeMap);
    }

    /**
     * Builds a SelectionHandler whose three ā overrides first run the inherited behaviour and then
     * clear the lane and column flags of the other pools in the same graph. For columns and lanes,
     * the parent chain is climbed through ĝ() or č() while the parents are still columns or lanes.
     * The pool is then taken from the C_2 table that is reached, and if the topmost parent is not
     * a C_2 nothing is reset. Mode byte 1 and tolerance false are set before the handler is
     * returned.
     */
    private static y.I.B.SelectionHandler createPoolHandler() {
        final y.I.B.SelectionHandler result = new y.I.B.SelectionHandler() {
            // The pool override resets the other pools only when down is true. The column and lane
            // overrides below reset them whatever down is.
            protected void ā(y.I.B.I pool, boolean down) {
                super.ā(pool, down);
                // leave the lanes/columns of all other pools unaffected
                if (down) resetOtherPools(pool);
            }

            protected void ā(y.I.B.I.K col, boolean down) {
                super.ā(col, down);
                // find the pool of the column and reset all other pools
                y.I.B.I.Q parent = col.ĝ();
                // Nested columns have columns as parents, so the loop stops at the first ancestor
                // that is not a column. Only a C_2 at that point leads to a pool.
                while (parent instanceof y.I.B.I.K) {
                    parent = ((y.I.B.I.K)parent).ĝ();
                }
                if (parent instanceof y.I.B.I.C_2) {
                    y.I.B.I other = ((y.I.B.I.C_2)parent).Ė();
                    resetOtherPools(other);
                }
            }

            protected void ā(y.I.B.I.L lane, boolean down) {
                super.ā(lane, down);
                // find the pool of the lane and reset all other pools
                y.I.B.I.F parent = lane.č();
                // Same climb for lanes, through č() instead of ĝ(). A lane nested in lanes
                // resolves to the table that holds the outermost lane.
                while (parent instanceof y.I.B.I.L) {
                    parent = ((y.I.B.I.L) parent).č();
                }
                if (parent instanceof y.I.B.I.C_2) {
                    y.I.B.I other = ((y.I.B.I.C_2)parent).Ė();
                    resetOtherPools(other);
                }
            }
        };
        result.setMode((byte) 1);
        result.setTolerance(false);
        return result;
    }

    /**
     * Visits every node of the graph that owns other, unwraps each node's realizer, and clears the
     * flags of every y.I.B.I except other itself. The test is by identity, so other keeps its
     * flags. If the owning graph is not an fA, nothing changes.
     */
    private static void resetOtherPools(MA other) {
        y.A.E g = other.getNode().getGraph();
        if (g instanceof fA) {
            final fA graph = (fA)g;
            for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
                MA realizer = unwrap(graph.ğ(it.ĉ()));
                if (realizer instanceof y.I.B.I && realizer != other) {
                    clearLaneColumnFlags((y.I.B.I)realizer);
                }
            }
        }
    }

    /**
     * Calls ā(false) on every column from ē() and every lane from ĕ() of the pool's table. The
     * unchecked casts mean that any other element type in those collections would throw
     * ClassCastException inside the loops.
     */
    private static void clearLaneColumnFlags(y.I.B.I pool) {
        y.I.B.I.C_2 layout = pool.Ō();
        // reset the flags of all columns and lanes
        for (y.I.B.I.K col : (Collection<y.I.B.I.K>) layout.ē()) {
            col.ā(false);
        }
        for (y.I.B.I.L lane : (Collection<y.I.B.I.L>) layout.ĕ()) {
            lane.ā(false);
        }
    }

    /**
     * Group handler with ă set to byte 3. It is added to the pool context in the static
     * initializer.
     */
    private static y.I.B.J createGroupHandler() {
        y.I.B.J result = new y.I.B.J();
        result.ă((byte) 3);
        return result;
    }

    /**
     * Returns the BPMN type of the given realizer.
     *
     * @param realizer see the type attribute of {@link SA BPMN nodes}
     * @return the {@link a BPMN nodes type}
     */
    public static a typeOf(MA realizer) {
        // Unwrapping first lets callers pass a y.I.R wrapper. The type is read from the innermost
        // delegate, and anything that is not an SA gives null.
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            return typeOfSA((SA) realizer);
        }
        return null;
    }

    /**
     * Reads the type property without unwrapping, so callers pass the SA itself. An SA without the
     * property gives null.
     */
    static a typeOfSA(final SA s) {
        return (a)s.getStyleProperty("com.yworks.bpmn.type");
    }

    /**
     * Returns the BPMN type of the realizer for the given node.
     *
     * @param node See the type attribute of {@link SA BPMN nodes}
     * @return the {@link a BPMN node type}
     */
    public static a typeOfNode(y.A.W node) {
        // Nodes whose graph is not an fA have no realizer lookup here and get null.
        y.A.E g = node.getGraph();
        if (g instanceof fA) {
            return typeOf(((fA)g).ğ(node));
        }
        return null;
    }

    /**
     * Returns the BPMN type of the given element.
     *
     * @param element See the type attribute of {@link y.I.$A BPMN edges}
     * @return the {@link a BPMN edge type}
     */
    public static a typeOfElement(y.I.y_2 element) {
        // Only y.I.$A realizers carry the type property. Every other edge realizer, and null,
        // gives null.
        if (element instanceof y.I.$A) {
            return (a)(((y.I.$A) element).getStyleProperty("com.yworks.bpmn.type"));
        }
        return null;
    }

    /**
     * Returns the BPMN type of the element that is associated with the given edge.
     *
     * @param edge A {@link y.A.J graph edge}.
     * @return the associated {@link a BPMN edge type}.
     */
    public static a typeOfEdge(y.A.J edge) {
        // The lookup mirrors typeOfNode: ė(edge) fetches the edge realizer from an fA graph, and
        // any other graph gives null.
        y.A.E g = edge.getGraph();
        if (g instanceof fA) {
            return typeOfElement(((fA)g).ė(edge));
        }
        return null;
    }

    /**
     * Creates and assigns a new bpmn realizer to node that is able to
     * draw the provided BPMN type. Task type is {@link h#Ă},
     * activity type is {@link v#ą}, data object type is {@link CA#ą},
     * choreography type is {@link y_2#ă}.
     *
     * @param node the node to create and assign the new realizer for
     * @param bpmnType which type of node should be drawn, one of
     * {@link a BPMN node types}
     * @return the applied realizer
     *
     * @see MA
     */
    public static MA realize(y.A.W node, a bpmnType) {
        // Delegates with an empty marker array and with the v.ą, h.Ă, CA.ą and y_2.ă defaults.
        return realize(node, bpmnType, new L[0],
                v.ą, h.Ă, CA.ą,
                y_2.ă);
    }

    /**
     * Creates and assigns a new Activity realizer to node.
     *
     * @param node the node to create and assign the new Activity realizer for
     * @param markers the markers to apply
     * @param activityType the activity type to apply
     * @param taskType the activity task type to create the corresponding
     * icon for
     * @return the applied realizer
     *
     * @see MA
     */
    public static MA realize(y.A.W node, L[] markers,
            v activityType, h taskType) {
        // Fixes the type to a.ċ and passes null for the data object and choreography types.
        return realize(node, a.ċ, markers,
                activityType, taskType, null, null);
    }

    /**
     * Converts the node's realizer: it validates the type, requires an fA graph with a hierarchy
     * manager, and then either builds a representation based on y.I.A.T (possibly inside a
     * combined y.I.R) or a plain SA. It updates grouping or hierarchy, assigns the result, and
     * rebinds the node's edges to the same port positions. The old realizer's shadow state is
     * carried over.
     */
    private static MA realize(y.A.W node, a type, L[] markers,
            v activityType, h taskType, CA dataObjectType,
            y_2 choreographyType) {
        // Any type outside these six families throws before the graph is inspected or changed.
        if (!(a.Ĉ(type) || a.Ă(type)
                        || a.Ċ(type) || a.ć(type)
                        || a.ă(type) || a.ą(type))) {
            throw new IllegalArgumentException("Unsupported bpmnType: " + type);
        }
        y.A.E g = node.getGraph();
        if (!(g instanceof fA)) {
            throw new IllegalArgumentException("Node does not belong to a Graph2D: " + node);
        }
        final fA graph = (fA)g;
        // graph.Ŋ() must supply a hierarchy manager, because both branches below change grouping
        // through it. Its absence throws before anything is modified.
        final y.I.A.A_2 manager = graph.Ŋ();
        if (manager == null) {
            throw new IllegalArgumentException(
                    "The graph of the given node has no hierarchy manager: " + node);
        }
        // get BPMN node realizer from the graph
        MA unwrappedRealizer = graph.ğ(node);
        boolean groupType = false;
        y.I.R combinedRealizer = null;
        // Only one level of y.I.R is peeled off here, unlike unwrap. groupType records that a
        // combined realizer already exists, and its delegate becomes the working realizer.
        if (unwrappedRealizer instanceof y.I.R) {
            // an existing combined realizer is kept, its delegate is worked on
            combinedRealizer = (y.I.R) unwrappedRealizer;
            unwrappedRealizer = combinedRealizer.getRealizerDelegate();
            groupType = true;
        }
        // Shadow is read from the old delegate before anything is replaced, so the new
        // configuration keeps the same plain or withShadow choice.
        final boolean shadow = hasShadow(unwrappedRealizer);
        // create the new realizer and assign its properties
        MA realizer = unwrappedRealizer;
        // isExpandable selects the path that needs a y.I.A.T realizer, possibly combined with a
        // companion. Every other type becomes a plain SA.
        if (isExpandable(type, markers)) {
            // need a group node?
            if (!(realizer instanceof y.I.A.T)) {
                // Activities satisfying a.Ă(type, markers) get a fresh combined realizer from
                // createActivity. The old realizer's icon colours, bounds, labels and ports are
                // copied onto its delegate, so the node keeps its look and its port count.
                if (a.Ĉ(type)
                        && a.Ă(type, markers)) {
                    // if: the node is a group, so create a group node and prevent the group
                    // node creation later.
                    combinedRealizer = (y.I.R) createActivity(type, activityType, taskType, markers);
                    realizer = combinedRealizer.getRealizerDelegate();
                    copyIconProperties(unwrappedRealizer, realizer);
                    copyBounds(unwrappedRealizer, realizer);
                    copyLabels(unwrappedRealizer, realizer);
                    copyPorts(unwrappedRealizer, realizer);
                    groupType = true;
                } else if (a.ą(type)) {
                    // Choreographies get a combined realizer from createChoreography, and its
                    // slots are arranged at once by configureRealizers. The groupType block below
                    // configures and arranges them again after updateGrouping.
                    combinedRealizer = (y.I.R) createChoreography(choreographyType, markers);
                    configureRealizers(type, markers, activityType, taskType,
                            choreographyType, combinedRealizer, realizer);
                    groupType = true;
                } else {
                    // Other expandable types wrap the old realizer in a new y.I.A.T. They take the
                    // single-realizer configure call below.
                    realizer = new y.I.A.T(unwrappedRealizer);
                }
            }
            // else: assume that the group was already created as an BPMN group
            updateGrouping(node, type, markers, manager);
            // With a combined realizer, the delegate is rewrapped in a y.I.A.T if it is not one,
            // configured, and placed with its companion. The combined realizer itself is what the
            // node is given.
            if (groupType) {
                realizer = combinedRealizer.getRealizerDelegate();
                if (!(realizer instanceof y.I.A.T)) {
                    realizer = new y.I.A.T(unwrappedRealizer);
                }
                configureRealizer((y.I.A.T) realizer, type, activityType, taskType,
                        choreographyType, markers, shadow);
                configureRealizers(type, markers, activityType, taskType,
                        choreographyType, combinedRealizer, realizer);
                realizer = combinedRealizer;
            } else {
                configureRealizer((y.I.A.T) realizer, type, activityType, taskType,
                        choreographyType, markers, shadow);
            }
        } else {
            // A y.I.A.T or a non-SA realizer is replaced by a new SA built from the old one. An
            // existing plain SA is reused and only reconfigured.
            if (realizer instanceof y.I.A.T || !(realizer instanceof SA))
            // else: assume that the realizer is already appropriate
            {
                realizer = new SA(unwrappedRealizer);
            }
            // updateHierarchy runs before configureNode. configureNode gets the old realizer so
            // that an event can keep its characteristic.
            updateHierarchy(node, manager);
            configureNode((SA) realizer, type, markers,
                    activityType, taskType, dataObjectType,
                    choreographyType, shadow, unwrappedRealizer);
        }
        // remember all ports that where bound to edges that are associated with the given node
        final Map sourcePort = new HashMap();
        // Both maps hold a port index per edge rather than a port object, because the rebinding
        // after assignment goes by position among the new realizer's ports.
        final Map targetPort = new HashMap();
        // stash port bindings
        if (unwrappedRealizer.portCount() > 0) {
            // indices maps each port of the old realizer to its position. For example, ports p0,
            // p1 and p2 give p1 → 1.
            final Map indices = new HashMap();
            int i = 0;
            for (int n = unwrappedRealizer.portCount(); i < n; ++i) {
                indices.put(unwrappedRealizer.getPort(i), new Integer(i));
            }
            if (node.inDegree() > 0) {
                Object port;
                y.A.Y it = node.inEdges();
                while (it.ă()) {
                    y.A.J edge = it.ċ();
                    // An edge whose target port is not one of the old realizer's ports gets no
                    // entry, so it is not rebound below.
                    if ((port = indices.get(eA.getTargetPort(graph.ė(edge)))) != null)
                        targetPort.put(edge, port);
                    it.Ă();
                }
            }
            if (node.outDegree() > 0) {
                Object port;
                y.A.Y it = node.outEdges();
                while (it.ă()) {
                    y.A.J edge = it.ċ();
                    // Same stash for outgoing edges, keyed by their source ports.
                    if ((port = indices.get(eA.getSourcePort(graph.ė(edge)))) != null)
                        sourcePort.put(edge, port);
                    it.Ă();
                }
            }
        }
        // assign the new realizer
        graph.ā(node, realizer);
        // restore port bindings
        if (!targetPort.isEmpty()) {
            // rebind modified ports on the new realizer after realizer has been set
            int n = realizer.portCount();
            // Indices outside the new realizer's port range are skipped. For example, an edge
            // stored at index 2 is not rebound when the new realizer has only two ports.
            Object port;
            y.A.Y it = node.inEdges();
            while (it.ă()) {
                y.A.J edge = it.ċ();
                if ((port = targetPort.get(edge)) != null) {
                    int portIndex = (Integer)port;
                    if (-1<portIndex && portIndex<n) {
                        realizer.getPort(portIndex).bindTargetPort(graph.ė(edge));
                    }
                }
                it.Ă();
            }
        }
        // Same rebinding for outgoing edges, through bindSourcePort.
        if (!sourcePort.isEmpty()) {
            int n = realizer.portCount();
            Object port;
            y.A.Y it = node.outEdges();
            while (it.ă()) {
                y.A.J edge = it.ċ();
                if ((port = sourcePort.get(edge)) != null) {
                    int portIndex = (Integer)port;
                    if (-1<portIndex && portIndex<n) {
                        realizer.getPort(portIndex).bindSourcePort(graph.ė(edge));
                    }
                }
                it.Ă();
            }
        }
        // Returns the realizer that was assigned to the node, which is the combined realizer when
        // one was built.
        return realizer;
    }

    /**
     * Configures the given edge to reflect the provided BPMN type.
     *
     * @param edge See the type attribute of {@link y.I.$A edges}
     * @param bpmnType the {@link a BPMN edge type}
     * @return a valid edge
     */
    public static y.I.y_2 applyEdgeType(y.A.J edge, a bpmnType) {
        // a.ā is the connection-type test. It runs before the edge's graph is looked at.
        if (!a.ā(bpmnType)) {
            throw new IllegalArgumentException("unsupported type: " + bpmnType);
        }
        y.A.E g = edge.getGraph();
        if (!(g instanceof fA)) {
            throw new IllegalArgumentException("Edge does not belong to a Graph2D: " + edge);
        }
        final fA graph = (fA)g;
        y.I.y_2 element = graph.ė(edge);
        // An edge that already has the requested type is returned unchanged, with its current
        // style left as it is.
        if (bpmnType.equals(typeOfEdge(edge)))
            // already configured
        {
            return element;
        }
        final y.I.y_2 oldEdge = element;
        // A realizer that is not a $A is wrapped in a new $A built from it. An existing $A is
        // restyled in place.
        if (!(element instanceof y.I.$A)) {
            element = new y.I.$A(element);
        }
        final y.I.$A realizer = (y.I.$A) element;
        realizer.setConfiguration("com.yworks.bpmn.Connection");
        applyConnectionStyle(realizer, bpmnType);
        // The graph is updated only when a new wrapper was created. A restyled existing $A is
        // already the edge's realizer.
        if (element != oldEdge) {
            graph.ā(edge, realizer);
        }
        return element;
    }

    /**
     * Maps types in pairs: Ċ↔ĳ, ĺ↔Ĩ, ģ↔Ħ and ĭ↔ň. Ď, ķ, Ĉ and Ĵ map one way onto ĳ, Ĩ, ň and Ħ,
     * and ċ maps to itself. Any other type, or null, gives null. Because of the one-way entries,
     * two reversals need not return the start: Ď gives ĳ, and ĳ gives Ċ.
     */
    private static a reverseType(a type) {
        // maps a type to its counterpart
        if (a.Ċ.equals(type)) {
            return a.ĳ;
        } else if (a.ĺ.equals(type)) {
            return a.Ĩ;
        } else if (a.ģ.equals(type)) {
            return a.Ħ;
        } else if (a.ĭ.equals(type)) {
            return a.ň;
        } else if (a.ĳ.equals(type)) {
            return a.Ċ;
        } else if (a.Ĩ.equals(type)) {
            return a.ĺ;
        } else if (a.Ħ.equals(type)) {
            return a.ģ;
        } else if (a.ň.equals(type)) {
            return a.ĭ;
        } else if (a.Ď.equals(type)) {
            return a.ĳ;
        } else if (a.ķ.equals(type)) {
            return a.Ĩ;
        } else if (a.Ĉ.equals(type)) {
            return a.ň;
        } else if (a.Ĵ.equals(type)) {
            return a.Ħ;
        } else if (a.ċ.equals(type)) {
            return a.ċ;
        }

        return null;
    }

    /**
     * Replaces the type of the given shape by its counterpart. For
     * {@link a#ċ} the markers are mapped as well.
     */
    private static void flipType(final SA shape) {
        // The type is read before it is overwritten, because the marker mapping below depends on
        // the original value.
        final a type=(a) shape.getStyleProperty("com.yworks.bpmn.type");

        shape.setStyleProperty("com.yworks.bpmn.type", reverseType(type));
        // Only a.ċ also maps its markers through L.Ą. Other types keep their markers as they are.
        if (a.ċ.equals(type)) {
            setMarkers(shape, L.Ą(markersOf(shape)));
        }

    }

    /**
     * Creates an activity node of the given type.
     * @return the activity node
     */
    public static MA createActivity(a bpmnType) {
        // Uses no markers and the v.ą and h.Ă defaults.
        return createActivity(bpmnType, v.ą, h.Ă, new L[0]);
    }

    /**
     * Creates an activity node.
     * @return the activity node
     */
    public static MA createActivity(v activityType, h taskType) {
        return createActivity(a.ċ, activityType, taskType, new L[0]);
    }

    /**
     * Creates an activity node with a single marker.
     * @return the activity node
     */
    public static MA createActivity(v activityType, h taskType, L marker) {
        // A null marker becomes a one-element array holding null, which setMarkers turns into
        // removing marker slot one.
        return createActivity(a.ċ, activityType, taskType, new L[]{marker});
    }

    /**
     * Creates an activity node with the given markers.
     * @return the activity node
     */
    public static MA createActivity(v activityType, h taskType, L[] markers) {
        return createActivity(a.ċ, activityType, taskType, markers);
    }

    /**
     * Builds an activity realizer: a plain SA when a.Ą(type, markers) holds, otherwise a y.I.A.T
     * group. Both get 85 by 55 (as the size or as the closed size), the type and marker
     * properties, task and activity type, the Activity configuration and the shared colours. A
     * group is then paired with a copy of flipped type inside a y.I.A.D_2 whose delegate is the
     * original.
     */
    private static MA createActivity(
            a type, v activityType, h taskType, L[] markers) {
        if (!a.Ĉ(type)) {
            throw new IllegalArgumentException("Unknown activity type: " + type);
        }
        final SA result;
        // The same two-argument a.Ą test decides again further down whether a y.I.A.D_2 is built,
        // so a plain SA is returned directly.
        if (a.Ą(type, markers)) {
            final SA shape = new SA();
            shape.setSize(85, 55);
            result = shape;
        } else {
            final y.I.A.T group = new y.I.A.T();
            // The group starts closed exactly when a.ă(type, markers) holds. That is also the
            // condition under which the open copy is added first below.
            final boolean closed = a.ă(type, markers);
            group.setGroupClosed(closed);
            group.setClosedWidth(85);
            group.setClosedHeight(55);
            result = group;
        }
        result.setStyleProperty("com.yworks.bpmn.type", type);
        setMarkers(result, markers);
        setTaskType(result, taskType);
        setActivityType(result, activityType);
        result.setConfiguration("com.yworks.bpmn.Activity");
        result.setFillColor(FILL_LIGHT);
        result.setFillColor2(FILL_GREY);
        result.setLineColor(new Color(18, 62, 162));
        result.setLineType(uA.ċ);
        if (a.Ą(type, markers)) {
            return result;
        }
        // from here, we create a group node
        final y.I.A.D_2 group = new y.I.A.D_2();
        // createCopy runs after all styling, so the copy starts with the same type, markers,
        // colours and configuration until flipType changes its type.
        final SA copy = (SA)result.createCopy();
        // Closed case: the copy is opened, its type flipped, and it is added before the original.
        // The original stays the delegate, and the copy's label gets the new model and position.
        if (a.ă(type, markers)) {
            if (copy instanceof y.I.A.T) {
                ((y.I.A.T)copy).setGroupClosed(false);
            }
            flipType(copy);
            group.addRealizer(copy);
            group.addRealizer(result);
            group.setRealizerDelegate(result);
            ZB label = copy.getLabel();
            label.setModel((byte) 1);
            label.setPosition((byte) 117);
        } else if (a.ā(type, markers)) {
            // Open case: the copy is closed and added second, and it is the original's label that
            // is moved. If neither a.ă nor a.ā holds, no realizer is added to the returned
            // y.I.A.D_2.
            if (copy instanceof y.I.A.T) {
                ((y.I.A.T)copy).setGroupClosed(true);
            }
            flipType(copy);
            group.addRealizer(result);
            group.addRealizer(copy);
            group.setRealizerDelegate(result);
            ZB label = result.getLabel();
            label.setModel((byte) 1);
            label.setPosition((byte) 117);
        }

        return group;
    }

    /**
     * Creates a gateway node.
     * @return the gateway node
     */
    public static MA createGateway(a bpmnType) {
        // Only types passing a.Ă are accepted. The label model and the line colour are applied on
        // top of the shared base node.
        if (!a.Ă(bpmnType)) {
            throw new IllegalArgumentException("Unknown gateway type: " + bpmnType);
        }
        final SA gateway = createSharedNode("com.yworks.bpmn.Gateway", bpmnType);
        final ZB label = gateway.getLabel();
        label.setModel((byte) 5);
        label.setPosition((byte) 105);
        gateway.setLineColor(new Color(227, 139, 0));
        return gateway;
    }

    /**
     * Creates an artifact node.
     * @return the artifact node
     */
    public static MA createArtifact(a bpmnType) {
        return createArtifact(bpmnType, CA.ą,
                new L[0]);
    }

    /**
     * Creates an artifact node.
     * @param dataType the data object type, used for data objects
     * @param markers the markers, used for data objects
     * @return the artifact node
     */
    public static MA createArtifact(a bpmnType,
            CA dataType, L[] markers) {
        // Three outcomes: non-artifact types throw; a.Ą becomes an open y.I.A.T with its own label
        // setup; every other artifact becomes a shared SA without a second fill. Of these, only
        // a.ć also receives markers and a data object type.
        if (!a.ć(bpmnType)) {
            throw new IllegalArgumentException("Unknown artifact type: " + bpmnType);
        } else if (!a.Ą.equals(bpmnType)) {
            final SA artifact = createSharedNode("com.yworks.bpmn.Artifact", bpmnType);
            artifact.setFillColor2(null);
            if (a.ć.equals(bpmnType)) {
                final ZB label = artifact.getLabel();
                label.setModel((byte) 5);
                label.setPosition((byte) 108);
                setMarkers(artifact, markers);
                setDataObjectType(artifact, dataType);
            }
            return artifact;
        } else {
            final y.I.A.T ad = new y.I.A.T();
            ad.setConfiguration("com.yworks.bpmn.Artifact");
            ad.setStyleProperty("com.yworks.bpmn.type", a.Ą);
            ad.setLineType(uA.Ă);
            // The default label is removed before getLabel is called again. The label returned by
            // that second call is the one configured and made visible.
            ad.removeLabel(ad.getLabel());
            ZB label = ad.getLabel();
            label.setModel((byte) 1);
            label.setPosition((byte) 101);
            label.setVisible(true);
            ad.setGroupClosed(false);
            return ad;
        }
    }

    /**
     * Creates an event node.
     * @param type the characteristic of the event
     * @return the event node
     */
    public static MA createEvent(a bpmnType, KA type) {
        // setEventType validates the pair through KA.ā and throws for an unsupported combination
        // after the node is built. It also rewrites the type property that createSharedNode set.
        final SA event = createSharedNode("com.yworks.bpmn.Event", bpmnType);
        final ZB label = event.getLabel();
        label.setModel((byte) 5);
        label.setPosition((byte) 109);
        setEventType(event, bpmnType, type);
        return event;
    }

    /**
     * Creates a node with the {@link a#Ň} style.
     * @param type the conversation type
     * @param sublos whether the {@link L#Ă} marker is set
     * @return the conversation node
     */
    public static MA createConversation(B.A.B.A.A.A_2 type, boolean sublos) {
        // sublos true stores the single L.Ă marker. False leaves every marker property unset.
        final SA conversation = createSharedNode("com.yworks.bpmn.Conversation", a.Ň);
        ZB label = conversation.getLabel();
        label.setModel((byte) 5);
        label.setPosition((byte) 105);
        conversation.setLineColor(new Color(71, 98, 40));
        setConversationType(conversation, type);
        if (sublos) {
            L[] markers = new L[]{L.Ă};
            setMarkers(conversation, markers);
        }
        return conversation;
    }

    /**
     * Builds a choreography realizer: a y.I.A.T group when L.ą(markers) holds (closed when
     * L.Ă(markers) holds), otherwise a plain SA. Both are sized 75 by 85, lose their default
     * label, and carry the choreography type and markers. A group is paired with a copy whose
     * markers are mapped by L.Ą inside a y.I.A.D_2, and the original is the first realizer and the
     * delegate.
     */
    public static MA createChoreography(
            y_2 choreographyType, L[] markers) {
        final SA result;
        if (L.ą(markers)) {
            final y.I.A.T group = new y.I.A.T();
            final boolean closed = L.Ă(markers);
            group.setGroupClosed(closed);
            group.setClosedWidth(75);
            group.setClosedHeight(85);
            result = group;
        } else {
            result = new SA();
        }
        // setSize applies to both branches, while the closed width and height were set on the
        // group only.
        result.setSize(75, 85);
        result.setConfiguration("com.yworks.bpmn.Choreography");
        result.setStyleProperty("com.yworks.bpmn.type", a.ď);
        setMarkers(result, markers);
        setChoreographyType(result, choreographyType);
        result.setFillColor(FILL_LIGHT);
        result.setFillColor2(FILL_GREY);
        result.setLineColor(Color.GREEN.darker());
        result.setLineType(uA.ċ);
        result.removeLabel(result.getLabel());
        if (!L.ą(markers)) {
            return result;
        }
        // create group
        final y.I.A.D_2 group = new y.I.A.D_2();
        final SA copy = (SA)result.createCopy();
        // The copy is made after styling and label removal, so it differs from the original only
        // in its mapped markers.
        setMarkers(copy, L.Ą(markers));
        group.addRealizer(result);
        group.addRealizer(copy);
        group.setRealizerDelegate(result);
        return group;
    }

    public static boolean isLineStrokeDependsOnType(MA realizer) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            SA r = (SA)realizer;
            // Only Boolean.TRUE counts. A missing property or any other value gives false.
            return Boolean.TRUE.equals(r.getStyleProperty("com.yworks.bpmn.LineStrokeDependsOnType"));
        }

        return false;
    }

    public static void setLineStrokeDependsOnType(MA realizer, boolean b) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            SA r = (SA)realizer;
            // The boolean is stored autoboxed. Non-SA realizers are left unchanged.
            r.setStyleProperty("com.yworks.bpmn.LineStrokeDependsOnType", b);
        }
    }

    /**
     * Builds a pool with the Pool configuration, the shared fills, the type property and
     * auto-resize. It then sets up one of four layouts, chosen by identity comparison with a.Ņ,
     * a.Ć, a.Č or a.ı. A type that passes a.ĉ but matches none of these keeps only the base setup.
     * Every path ends with pool.Ĺ().
     */
    public static y.I.B.I createPool(a bpmnType) {
        // These lengths and margins feed the insets given to the pool's ā and Ă and to the table's
        // ă. A margin of 0 leaves those sides without margin.
        final double laneHeaderLength = 30;
        final double poolHeaderLength = 20;
        final double poolHeaderMargin = 3;
        final double laneHeaderMargin = 0;

        if (!a.ĉ(bpmnType)) {
            throw new IllegalArgumentException("Unknown pool type: " + bpmnType);
        }
        final y.I.B.I pool = new y.I.B.I();
        pool.setConfiguration("com.yworks.bpmn.Pool");
        pool.setFillColor(POOL_FILL);
        pool.setFillColor2(FILL_GREY);
        pool.setStyleProperty("com.yworks.bpmn.type", bpmnType);
        pool.setAutoResize(true);

        // The comparison uses ==, so only the exact constants select a layout.
        if (bpmnType == a.Ņ) {

            pool.Ă(180);
            pool.ă(100);
            pool.ā(new y.J.R(20, 3, 3, 3));
            pool.Ă(new y.J.R(3, 20, 3, 3));

            // The table gets one Ĝ call and two ċ calls before labelling. The loops below then
            // visit whatever lanes ā() and columns Ē() return.
            y.I.B.I.C_2 c2 = pool.Ō();
            c2.ă(new y.J.R(laneHeaderMargin, laneHeaderLength, laneHeaderMargin, laneHeaderMargin));
            c2.Ĝ();
            c2.ċ();
            c2.ċ();
            {
                ZB pl = pool.getLabel();
                pl.setText("Pool");
                pl.setFontSize(15);
                pl.setPosition((byte) 115);
                pl.setRotationAngle(270);
            }
            double columnPadding = c2.Ĕ().Ă;
            // Example: if Ĕ().Ă is 5, columnPadding is 20 + 2*5 = 30, and a column whose label is
            // 45 wide gets Ć(75).
            columnPadding = 20 + 2 * columnPadding;
            {
                // label it
                int cnt = 1;
                // Labels are numbered from 1 in list order. Each lane gets its label width plus
                // poolHeaderLength, so a 40-wide label gives 60. The label is tied to the lane
                // through ā before addLabel.
                for (y.I.B.I.L lane : (List<y.I.B.I.L>) c2.ā()) {
                    ZB ll = pool.createNodeLabel();
                    ll.setText("Lane " + cnt);
                    lane.Ă(ll.getWidth() + poolHeaderLength);
                    pool.ā(ll, lane, true, 0.0);
                    pool.addLabel(ll);
                    cnt++;
                }
            }
            {
                // label it
                int cnt = 1;
                for (y.I.B.I.K column : (List<y.I.B.I.K>) c2.Ē()) {
                    ZB l = pool.createNodeLabel();
                    l.setText("Column " + cnt);
                    l.setPosition((byte) 118);
                    column.Ć(l.getWidth() + columnPadding);
                    pool.ā(l, column, true, 0.0);
                    pool.addLabel(l);
                    cnt++;
                }
            }
        } else if (bpmnType == a.Ć) {
            // The a.Ć variant has two ċ calls and no Ĝ. Lanes are sized by their label width plus
            // 10, and columns get no labels.
            pool.Ă(360);
            pool.ă(107);
            pool.ā(new y.J.R(20, 3, 3, 3));
            pool.Ă(new y.J.R(3, 20, 3, 3));

            y.I.B.I.C_2 c2 = pool.Ō();
            c2.ă(new y.J.R(laneHeaderMargin, laneHeaderLength, laneHeaderMargin, laneHeaderMargin));
            c2.ċ();
            c2.ċ();
            {
                ZB pl = pool.getLabel();
                pl.setText("Pool");
                pl.setFontSize(15);
                pl.setPosition((byte) 115);
                pl.setRotationAngle(270);
            }

            c2.Ĕ();

            {
                // label it
                int cnt = 1;
                for (y.I.B.I.L lane : (List<y.I.B.I.L>) c2.ā()) {
                    ZB ll = pool.createNodeLabel();
                    ll.setText("Lane " + cnt);
                    // The fixed 10 replaces poolHeaderLength here. For example, a 40-wide label
                    // gives Ć-free lanes of 50 in this variant.
                    lane.Ă(ll.getWidth() + 10);
                    pool.ā(ll, lane, true, 0.0);
                    pool.addLabel(ll);
                    cnt++;
                }
            }

        } else if (bpmnType == a.Č) {
            // The a.Č variant puts poolHeaderLength first in ā and laneHeaderLength first in the
            // table's ă. Its pool label keeps its default rotation.
            pool.Ă(202);
            pool.ă(280);
            pool.ā(new y.J.R(poolHeaderLength, poolHeaderMargin, poolHeaderMargin, poolHeaderMargin));
            pool.Ă(new y.J.R(poolHeaderMargin, poolHeaderLength, poolHeaderMargin, poolHeaderMargin));

            y.I.B.I.C_2 c2 = pool.Ō();
            c2.ă(new y.J.R(laneHeaderLength, laneHeaderMargin, laneHeaderMargin, laneHeaderMargin));
            c2.Ĝ();
            {
                ZB pl = pool.getLabel();
                pl.setText("Pool");
                pl.setFontSize(15);
                pl.setPosition((byte) 102);
            }
            double columnPadding = c2.Ĕ().Ă;
            // Here the padding is 10 + 2*Ĕ().Ă. For example, 5 gives 20, so a 45-wide column label
            // leads to Ć(65). No lanes are labelled in this variant.
            columnPadding = 10 + 2 * columnPadding;

            {
                // label it
                int cnt = 1;
                for (y.I.B.I.K column : (List<y.I.B.I.K>) c2.Ē()) {
                    ZB l = pool.createNodeLabel();
                    l.setText("Column " + cnt);
                    column.Ć(l.getWidth() + columnPadding);
                    pool.ā(l, column, true, 0.0);
                    pool.addLabel(l);
                    cnt++;
                }
            }
        } else if (bpmnType == a.ı) {
            // The a.ı variant sets sizes, insets and the pool label only. The table gets no Ĝ or ċ
            // calls, and nothing is labelled per lane or column.
            pool.Ă(380);
            pool.ă(320);
            pool.ā(new y.J.R(poolHeaderLength, poolHeaderMargin, poolHeaderMargin, poolHeaderMargin));
            pool.Ă(new y.J.R(poolHeaderMargin, poolHeaderLength, poolHeaderMargin, poolHeaderMargin));

            y.I.B.I.C_2 c2 = pool.Ō();
            c2.ă(new y.J.R(laneHeaderMargin, laneHeaderLength, laneHeaderMargin, laneHeaderMargin));
            {
                ZB pl = pool.getLabel();
                pl.setText("Pool");
                pl.setFontSize(15);
                pl.setPosition((byte) 115);
                pl.setRotationAngle(270);
            }

        }
        // Ĺ() runs once after whichever branch ran, including when none matched.
        pool.Ĺ();
        return pool;
    }

    /**
     * Gets the type of realized BPMN activity task.
     * @return the task type, {@link h#Ă} if none is set, or
     * <code>null</code> if the realizer is no BPMN node.
     * @see #setTaskType(MA, h)
     */
    public static h getTaskType(MA realizer) {
        // getTaskType separates a non-SA realizer (null) from an SA without a task type, which
        // taskTypeOf reports as h.Ă.
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            return taskTypeOf((SA) realizer);
        }
        return null;
    }

    static h taskTypeOf(SA s) {
        // defaults to h.Ă if no task type is set
        h result = (h)s.getStyleProperty("com.yworks.bpmn.taskType");
        if (result == null) {
            result = h.Ă;
        }
        return result;
    }

    /**
     * Sets the type of the BPMN activity task.
     * @param type the type to apply, may be <code>null</code>
     * @see #getTaskType(MA)
     */
    public static void setTaskType(MA realizer, h type) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            ((SA) realizer).setStyleProperty("com.yworks.bpmn.taskType", type);
        }
    }

    /**
     * Gets the realized BPMN markers.
     *
     * @return all markers that are set for the node, at most four
     *
     * @see #setMarkers(MA, L[])
     */
    public static L[] getMarkers(MA realizer) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            return markersOf((SA)realizer);
        }
        return new L[0];
    }

    /**
     * Reads the four slots in order and drops the empty ones, so gaps collapse: marker1 unset with
     * marker2 set yields a one-element array. The result never contains null and has at most four
     * entries.
     */
    static L[] markersOf(SA s) {
        L m1 = (L)s.getStyleProperty("com.yworks.bpmn.marker1");
        L m2 = (L)s.getStyleProperty("com.yworks.bpmn.marker2");
        L m3 = (L)s.getStyleProperty("com.yworks.bpmn.marker3");
        L m4 = (L)s.getStyleProperty("com.yworks.bpmn.marker4");
        List altresult = new ArrayList();
        if (m1 != null)
            altresult.add(m1);
        if (m2 != null)
            altresult.add(m2);
        if (m3 != null)
            altresult.add(m3);
        if (m4 != null)
            altresult.add(m4);
        return (L[])altresult.toArray(new L[altresult.size()]);
    }

    /**
     * Sets the BPMN markers for the given realizer.
     *
     * @param markers an array with markers or <code>null</code>.
     * Only the first four markers are used.
     *
     * @see #getMarkers(MA)
     */
    public static void setMarkers(MA realizer, L[] markers) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            SA s = (SA) realizer;
            // A null array clears all four slots. An empty array has the same effect through
            // setMarker.
            if (markers == null) {
                // clean all
                s.removeStyleProperty("com.yworks.bpmn.marker1");
                s.removeStyleProperty("com.yworks.bpmn.marker2");
                s.removeStyleProperty("com.yworks.bpmn.marker3");
                s.removeStyleProperty("com.yworks.bpmn.marker4");
            } else {
                // Missing positions become null, and setMarker removes those slots. For example, a
                // two-element array sets slots one and two and clears three and four. A fifth or
                // sixth element is ignored.
                final L m1 = markers.length > 0 ? markers[0] : null;
                final L m2 = markers.length > 1 ? markers[1] : null;
                final L m3 = markers.length > 2 ? markers[2] : null;
                final L m4 = markers.length > 3 ? markers[3] : null;
                setMarker(s, "com.yworks.bpmn.marker1", m1);
                setMarker(s, "com.yworks.bpmn.marker2", m2);
                setMarker(s, "com.yworks.bpmn.marker3", m3);
                setMarker(s, "com.yworks.bpmn.marker4", m4);
            }
        }
    }

    /**
     * A null marker removes the property instead of storing null, which keeps markersOf free of
     * null entries.
     */
    private static void setMarker(SA s, String propertyName, L marker) {
        if (marker == null) {
            s.removeStyleProperty(propertyName);
        } else {
            s.setStyleProperty(propertyName, marker);
        }
    }

    /**
     * Gets the characteristic that is valid for the BPMN node
     * of the given realizer.
     *
     * @see #setCharacteristic(MA, KA)
     */
    public static KA getCharacteristic(MA realizer) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            return characteristicOf((SA) realizer);
        }
        return null;
    }

    /**
     * Unlike task and data object types, there is no default. An SA without the property gives
     * null.
     */
    static KA characteristicOf(SA s) {
        return (KA)s.getStyleProperty("com.yworks.bpmn.characteristic");
    }

    /**
     * Sets the given characteristic for the BPMN node
     * of the given realizer.
     *
     * @see #getCharacteristic(MA)
     */
    public static void setCharacteristic(MA realizer, KA type) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            ((SA) realizer).setStyleProperty("com.yworks.bpmn.characteristic", type);
        }
    }

    /**
     * Checks whether or not the realizer is currently using
     * a style with a shadow.
     *
     * @see #setShadow(MA, boolean)
     */
    public static boolean hasShadow(MA realizer) {
        // The answer comes from the factory entry for the node's configuration, not from a flag on
        // the node. Only configurations whose SA.L entry is a dB count, and the static initializer
        // sets that up for the withShadow names.
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            SA node = (SA) realizer;
            final Object l = SA.getFactory().ā(
                    node.getConfiguration(),
                    SA.L.class);
            return l instanceof dB;
        }
        return false;
    }

    /**
     * Switches the shadow style on or off for the corresponding node
     * of the given realizer.
     *
     * @see #hasShadow(MA)
     */
    public static void setShadow(MA realizer, boolean shadow) {
        // Only the six node families switch. Pools and unknown configurations are untouched, and a
        // node already in the requested state matches no branch and keeps its configuration.
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            SA node = (SA) realizer;
            final String conf = node.getConfiguration();
            if (shadow) {
                if ("com.yworks.bpmn.Activity".equals(conf)) {
                    node.setConfiguration("com.yworks.bpmn.Activity.withShadow");
                } else if ("com.yworks.bpmn.Gateway".equals(conf)) {
                    node.setConfiguration("com.yworks.bpmn.Gateway.withShadow");
                } else if ("com.yworks.bpmn.Event".equals(conf)) {
                    node.setConfiguration("com.yworks.bpmn.Event.withShadow");
                } else if ("com.yworks.bpmn.Artifact".equals(conf)) {
                    node.setConfiguration("com.yworks.bpmn.Artifact.withShadow");
                } else if ("com.yworks.bpmn.Conversation".equals(conf)) {
                    node.setConfiguration("com.yworks.bpmn.Conversation.withShadow");
                } else if ("com.yworks.bpmn.Choreography".equals(conf)) {
                    node.setConfiguration("com.yworks.bpmn.Choreography.withShadow");
                }
            } else {
                if ("com.yworks.bpmn.Activity.withShadow".equals(conf)) {
                    node.setConfiguration("com.yworks.bpmn.Activity");
                } else if ("com.yworks.bpmn.Gateway.withShadow".equals(conf)) {
                    node.setConfiguration("com.yworks.bpmn.Gateway");
                } else if ("com.yworks.bpmn.Event.withShadow".equals(conf)) {
                    node.setConfiguration("com.yworks.bpmn.Event");
                } else if ("com.yworks.bpmn.Artifact.withShadow".equals(conf)) {
                    node.setConfiguration("com.yworks.bpmn.Artifact");
                } else if ("com.yworks.bpmn.Conversation.withShadow".equals(conf)) {
                    node.setConfiguration("com.yworks.bpmn.Conversation");
                } else if ("com.yworks.bpmn.Choreography.withShadow".equals(conf)) {
                    node.setConfiguration("com.yworks.bpmn.Choreography");
                }

            }
        }
    }

    /**
     * Checks whether or not the given realizer represents a node that is supported by
     * this factory.
     *
     * @return the result of the test: <kbd>true</kbd> or <kbd>false</kbd>
     * @see #realize(y.A.W, a)
     * @see #typeOf(MA)
     */
    public static boolean isBpmnNode(MA realizer) {
        // Membership is tested by configuration name. Pools count even though they have no shadow
        // variant, and a realizer given another configuration afterwards no longer counts.
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            SA n = (SA)realizer;
            final String conf = n.getConfiguration();
            return "com.yworks.bpmn.Pool".equals(conf)
                    || "com.yworks.bpmn.Activity".equals(conf)
                            || "com.yworks.bpmn.Activity.withShadow".equals(conf)
                            || "com.yworks.bpmn.Gateway".equals(conf)
                            || "com.yworks.bpmn.Gateway.withShadow".equals(conf)
                            || "com.yworks.bpmn.Event".equals(conf)
                            || "com.yworks.bpmn.Event.withShadow".equals(conf)
                            || "com.yworks.bpmn.Artifact".equals(conf)
                            || "com.yworks.bpmn.Artifact.withShadow".equals(conf)
                            || "com.yworks.bpmn.Conversation".equals(conf)
                            || "com.yworks.bpmn.Conversation.withShadow".equals(conf)
                            || "com.yworks.bpmn.Choreography".equals(conf)
                            || "com.yworks.bpmn.Choreography.withShadow".equals(conf);
        }
        return false;
    }

    /**
     * Checks whether the given realizer represents an $A
     * that is supported by this factory.
     *
     * @return the result of the test: <kbd>true</kbd> or <kbd>false</kbd>
     * @see #typeOfEdge(y.A.J)
     */
    public static boolean isConnection(y.I.y_2 element) {
        // Only a $A with the single connection configuration counts. Edges styled by hand with the
        // same arrows do not.
        if (element instanceof y.I.$A) {
            return "com.yworks.bpmn.Connection".equals(((y.I.$A)element).getConfiguration());
        }
        return false;
    }

    /**
     * Creates a new $A realizer that is supported by this factory.
     *
     * @param bpmnType a connection type from {@link a a}
     * @return the newly created realizer for the given type
     * @see #applyEdgeType(y.A.J, a)
     */
    public static y.I.y_2 createConnection(a bpmnType) {
        // a.ā validation runs before the realizer is created, so an unknown type creates nothing.
        if (!a.ā(bpmnType)) {
            throw new IllegalArgumentException("Unknown connection type " + bpmnType);
        }
        final y.I.$A realizer = new y.I.$A();
        realizer.setConfiguration("com.yworks.bpmn.Connection");
        applyConnectionStyle(realizer, bpmnType);
        return realizer;
    }

    /**
     * Sets the target arrow, the source arrow and the line type for each connection type, with a
     * label setup for a.Ŋ only. An unknown type throws before the type property is written, so the
     * property is set only for types that were styled.
     */
    private static void applyConnectionStyle(y.I.$A realizer, a bpmnType) {
        if (a.ă.equals(bpmnType)) {
            realizer.setArrow(y.I.F.Ī);
            realizer.setSourceArrow(y.I.F.ğ);
            realizer.setLineType(uA.ċ);
        } else if (a.Ě.equals(bpmnType)) {
            realizer.setArrow(y.I.F.Ī);
            realizer.setSourceArrow(y.I.F.ī);
            realizer.setLineType(uA.ċ);
        } else if (a.İ.equals(bpmnType)) {
            realizer.setArrow(y.I.F.Ī);
            realizer.setSourceArrow(y.I.F.ĉ);
            realizer.setLineType(uA.ċ);
        } else if (a.ł.equals(bpmnType)) {
            realizer.setArrow(y.I.F.ğ);
            realizer.setSourceArrow(y.I.F.ğ);
            realizer.setLineType(uA.ė);
        } else if (a.Ķ.equals(bpmnType)) {
            realizer.setArrow(y.I.F.Ĩ);
            realizer.setSourceArrow(y.I.F.ğ);
            realizer.setLineType(uA.ė);
        } else if (a.Ĺ.equals(bpmnType)) {
            realizer.setArrow(y.I.F.Ĩ);
            realizer.setSourceArrow(y.I.F.Ĩ);
            realizer.setLineType(uA.ė);
        } else if (a.Ŋ.equals(bpmnType)) {
            realizer.setArrow(y.I.F.ĝ);
            realizer.setSourceArrow(y.I.F.Đ);
            realizer.setLineType(uA.Ē);
            // configure the default label
            realizer.getLabel().setModel((byte) 5);
            realizer.getLabel().setPosition((byte) 24);
            realizer.getLabel().setBackgroundColor(Color.WHITE);
            realizer.getLabel().setModelParameter(
                    new y.G.d.A_2(0, 0.5,
                            new y.J.F(0, 0), (byte) 0, 0.0));
        } else if (a.Ē.equals(bpmnType)) {
            realizer.setArrow(y.I.F.ğ);
            realizer.setSourceArrow(y.I.F.ğ);
            realizer.setLineType(uA.ċ);
        } else if (a.Ę.equals(bpmnType)) {
            realizer.setArrow(y.I.F.Ċ);
            realizer.setSourceArrow(y.I.F.ğ);
            realizer.setLineType(uA.ċ);
        } else {
            throw new IllegalArgumentException("Unknown connection type: " + bpmnType);
        }
        // The type is written last, after a branch has matched, which is what typeOfElement and
        // applyEdgeType read back.
        realizer.setStyleProperty("com.yworks.bpmn.type", bpmnType);
    }

    /**
     * All three icon colour pairs go through getColorProperty and setColorProperty, which unwrap
     * first and ignore realizers that are not SA.
     */
    static Color getIconLineColor(MA realizer) {
        return getColorProperty(realizer, "com.yworks.bpmn.icon.line.color");
    }

    static void setIconLineColor(MA realizer, Color c) {
        setColorProperty(realizer, "com.yworks.bpmn.icon.line.color", c);
    }

    static Color getIconFill(MA realizer) {
        return getColorProperty(realizer, "com.yworks.bpmn.icon.fill");
    }

    static void setIconFill(MA realizer, Color c) {
        setColorProperty(realizer, "com.yworks.bpmn.icon.fill", c);
    }

    static Color getIconFill2(MA realizer) {
        return getColorProperty(realizer, "com.yworks.bpmn.icon.fill2");
    }

    static void setIconFill2(MA realizer, Color c) {
        setColorProperty(realizer, "com.yworks.bpmn.icon.fill2", c);
    }

    /**
     * A value under the key that is not a Color makes the cast throw ClassCastException.
     */
    private static Color getColorProperty(MA realizer, String property) {
        final MA r = unwrap(realizer);
        if (r instanceof SA) {
            return (Color) ((SA)r).getStyleProperty(property);
        } else {
            return null;
        }
    }

    private static void setColorProperty(MA realizer, String property, Color color) {
        final MA r = unwrap(realizer);
        if (r instanceof SA) {
            ((SA)r).setStyleProperty(property, color);
        }
    }

    /**
     * Follows getRealizerDelegate through any number of nested y.I.R wrappers until it reaches a
     * realizer that is not one. A null input, or a null delegate, is returned as null.
     */
    static MA unwrap(MA realizer) {
        while (realizer instanceof y.I.R) {
            realizer = ((y.I.R)realizer).getRealizerDelegate();
        }
        return realizer;
    }

    /**
     * Acts only when manager.Ĉ(node) is false. A y.A.V is built from manager.ă(node) before
     * manager.ď(node) runs, and depending on manager.Ę(node) it is passed to manager.Ă alone or to
     * manager.ā together with manager.Ė(node).
     */
    private static void updateHierarchy(y.A.W node, y.I.A.A_2 manager) {
        if (!manager.Ĉ(node)) {
            final y.A.V group = new y.A.V(manager.ă(node));
            if (manager.Ę(node)) {
                manager.Ă(group);
            } else {
                manager.ā(manager.Ė(node), group);
            }
            manager.ď(node);
        }
    }

    /**
     * Returns true if the corresponding node will be a group, either always or dependent
     * on the markers.
     */
    private static boolean isGroupType(a bpmnType, L[] markers) {
        // Example: a.Ą.equals(type) makes this test true regardless of the markers.
        return (a.Č(bpmnType)
                || a.Ą.equals(bpmnType)
                || L.ă(markers));
    }

    /**
     * Returns true if the same corresponding node is supposed to be a group, because
     * a dual representation may be built.
     * This is NOT about the isGroupType of the resulting node, may be false.
     */
    private static boolean isExpandable(a bpmnType, L[] markers) {
        // The first term uses the one-argument a.Ą, while isGroupType and createActivity use the
        // two-argument form. a.Ą as a type makes both this test and isGroupType true.
        return (a.Ĉ(bpmnType) && a.Ą(bpmnType)
                || a.Ą.equals(bpmnType)
                || L.ą(markers));
    }

    /**
     * Modifies the a given node to be included/excluded from grouping.
     */
    private static void updateGrouping(y.A.W node, a bpmnType, L[] markers,
            y.I.A.A_2 manager) {
        // Two mirrored cases. A group type whose node fails manager.Ę gets ē or ĉ, depending on
        // manager.Ĉ. A non-group type whose node fails manager.Ă gets č or ę. Nodes that already
        // pass the relevant test are left alone.
        if (isGroupType(bpmnType, markers) && !manager.Ę(node)) {
            if (manager.Ĉ(node)) {
                manager.ē(node);
            } else {
                manager.ĉ(node);
            }
        } else if (!isGroupType(bpmnType, markers) && !manager.Ă(node)) {
            if (manager.Ĉ(node)) {
                manager.č(node);
            } else {
                manager.ę(node);
            }
        }
    }

    /**
     * Sets the configuration, closed state, type property and shadow on a y.I.A.T. Activities
     * close when a.ă(type, markers) holds, choreographies when L.Ă(markers) holds, and a.Ą
     * artifacts stay open. Any other type only gets its type and shadow. setShadow comes last
     * because it switches between the plain and withShadow names of the configuration that was
     * just set.
     */
    private static void configureRealizer(y.I.A.T realizer, a bpmnType,
            v activityType, h taskType,
            y_2 choreographyType,
            L[] markers, boolean shadow) {
        // create the right node description
        if (a.Ĉ(bpmnType)) {
            realizer.setConfiguration("com.yworks.bpmn.Activity");
            realizer.setGroupClosed(a.ă(bpmnType, markers));
            setMarkers(realizer, markers);
            setTaskType(realizer, taskType);
            setActivityType(realizer, activityType);
            realizer.setStyleProperty("com.yworks.bpmn.type", bpmnType);
            setShadow(realizer, shadow);
        } else if (a.ą(bpmnType)) {
            realizer.setConfiguration("com.yworks.bpmn.Choreography");
            realizer.setGroupClosed(L.Ă(markers));
            setMarkers(realizer, markers);
            setChoreographyType(realizer, choreographyType);
            realizer.setStyleProperty("com.yworks.bpmn.type", bpmnType);
            setShadow(realizer, shadow);
        } else {
            if (a.Ą.equals(bpmnType)) {
                realizer.setConfiguration("com.yworks.bpmn.Artifact");
                realizer.setGroupClosed(false);
            }
            realizer.setStyleProperty("com.yworks.bpmn.type", bpmnType);
            setShadow(realizer, shadow);
        }
    }

    /**
     * Puts the configured realizer into one slot of the y.I.R and a companion into the other, and
     * makes the realizer the delegate either way. Choreographies get a copy with markers mapped by
     * L.Ą and a name synced from the label. Activities get a new activity (with mapped markers for
     * a.ċ, reversed type otherwise) that copies icon colours, bounds and ports. For other types
     * the companion slot keeps whatever it held.
     */
    private static void configureRealizers(a bpmnType, L[] markers,
            v activityType, h taskType,
            y_2 choreographyType,
            y.I.R combinedRealizer, MA realizer) {
        // style group node:
        // remember group realizer and the corresponding delegate
        final int realizerIndex;
        // Slot example: a group type puts the realizer at index 0 and the companion at 1. A
        // non-group type puts the realizer at 1 and the companion at 0.
        if (isGroupType(bpmnType, markers)) {
            combinedRealizer.setRealizer(0, realizer);
            combinedRealizer.setRealizerDelegate(realizer);
            realizerIndex = 1;
        } else {
            combinedRealizer.setRealizer(1, realizer);
            combinedRealizer.setRealizerDelegate(realizer);
            realizerIndex = 0;
        }
        // style delegate node
        // and create the delegate node: it is assumed that it is
        // really different from the incoming group realizer.
        if (a.ą(bpmnType)) {
            // The copy is taken from the already configured realizer, so only the choreography
            // type and the mapped markers differ.
            final MA node = realizer.createCopy();
            setChoreographyType(node, choreographyType);
            setMarkers(node, L.Ą(markers));
            combinedRealizer.setRealizer(realizerIndex, node);
            syncNameFromLabel(combinedRealizer);
        } else if (a.Ĉ(bpmnType)) {
            final MA node;
            // a.ċ keeps the activity and task type and maps the markers. Other activity types get
            // createActivity's defaults under the reversed type.
            if (a.ċ.equals(bpmnType)) {
                node = unwrap(createActivity(activityType, taskType, L.Ą(markers)));
            } else {
                node = unwrap(createActivity(reverseType(bpmnType)));
            }
            // createActivity built the companion from scratch, so colours, bounds and ports are
            // copied onto the unwrapped delegate to match the realizer.
            copyIconProperties(realizer, node);
            copyBounds(realizer, node);
            copyPorts(realizer, node);
            combinedRealizer.setRealizer(realizerIndex, node);
        }
    }

    /**
     * Looks up a label through S.Ď and hands its text to H.ā. When there is no label, nothing is
     * passed on.
     */
    private static void syncNameFromLabel(MA r) {
        final ZB label = S.Ď(r);
        if (label != null) {
            H.ā(r, label.getText());
        }
    }

    /**
     * Styles a plain SA by family. The order of the branches matters: the activity branch takes
     * only activities failing a.Ă(type, markers), and the choreography branch only marker sets
     * failing L.ą. A type that reaches the end throws.
     */
    private static void configureNode(SA realizer, a bpmnType, L[] markers,
            v activityType, h taskType,
            CA dataObjectType,
            y_2 choreographyType, boolean shadow,
            MA oldRealizer) {
        // style delegate node
        if (a.Ă(bpmnType)) {
            realizer.setConfiguration("com.yworks.bpmn.Gateway");
            realizer.setStyleProperty("com.yworks.bpmn.type", bpmnType);
            setShadow(realizer, shadow);
        } else if (a.Ċ(bpmnType)) {
            realizer.setConfiguration("com.yworks.bpmn.Event");
            // The default characteristic is the first entry KA.ā lists for the type. An old
            // realizer that was already an event passes its own characteristic on instead.
            KA type = (KA) KA.ā(bpmnType).get(0);
            if (oldRealizer != null && a.Ċ(typeOf(oldRealizer))) {
                type = getCharacteristic(oldRealizer);
            }
            setCharacteristic(realizer, type);
            realizer.setStyleProperty("com.yworks.bpmn.type", bpmnType);
            setShadow(realizer, shadow);
        } else if (a.ć(bpmnType)
                && bpmnType != a.Ą) {
            realizer.setConfiguration("com.yworks.bpmn.Artifact");
            // Only a.ć also receives markers and a data object type. Other artifacts receive just
            // their type and shadow.
            if (!a.ć.equals(bpmnType)) {
                realizer.setStyleProperty("com.yworks.bpmn.type", bpmnType);
                setShadow(realizer, shadow);
            } else {
                setMarkers(realizer, markers);
                setDataObjectType(realizer, dataObjectType);
                realizer.setStyleProperty("com.yworks.bpmn.type", bpmnType);
                setShadow(realizer, shadow);
            }
        } else if (a.Ĉ(bpmnType)
                && !a.Ă(bpmnType, markers)) {
            realizer.setConfiguration("com.yworks.bpmn.Activity");
            setMarkers(realizer, markers);
            setTaskType(realizer, taskType);
            setActivityType(realizer, activityType);
            realizer.setStyleProperty("com.yworks.bpmn.type", bpmnType);
            setShadow(realizer, shadow);
        } else if (a.ă(bpmnType)) {
            realizer.setConfiguration("com.yworks.bpmn.Conversation");
            realizer.setStyleProperty("com.yworks.bpmn.type", bpmnType);
            setShadow(realizer, shadow);
        } else if (a.ą(bpmnType)
                && !L.ą(markers)) {
            realizer.setConfiguration("com.yworks.bpmn.Choreography");
            setChoreographyType(realizer, choreographyType);
            setMarkers(realizer, markers);
            syncNameFromLabel(realizer);
            realizer.setStyleProperty("com.yworks.bpmn.type", bpmnType);
            setShadow(realizer, shadow);
        } else {
            throw new IllegalArgumentException("unsupported type: "+bpmnType);
        }
    }

    /**
     * Common base for gateways, events, artifacts and conversations: configuration, type property
     * and the two shared fills. Callers add labels and colours afterwards.
     */
    private static SA createSharedNode(String configuration, a type) {
        final SA gateway = new SA();
        gateway.setConfiguration(configuration);
        gateway.setStyleProperty("com.yworks.bpmn.type", type);
        gateway.setFillColor(FILL_LIGHT);
        gateway.setFillColor2(FILL_GREY);
        return gateway;
    }

    /**
     * The pair is validated before anything is written, so a rejected combination leaves the
     * node's type and characteristic unchanged.
     */
    private static void setEventType(SA event, a type, KA deco) {
        if (!KA.ā(type, deco))
            throw new IllegalArgumentException(
                    "unsupported combination of type and characteristic: "
                            + type + ", " + deco);
        event.setStyleProperty("com.yworks.bpmn.type", type);
        event.setStyleProperty("com.yworks.bpmn.characteristic", deco);
    }

    /**
     * Copies the three plain colours, the three icon colour properties, the shadow and the
     * line-stroke flag. setShadow only switches configuration names it knows, so the shadow takes
     * effect only if the target already has one of the six family configurations.
     */
    private static void copyIconProperties(MA source, MA target) {
        // ... in general
        target.setLineColor(source.getLineColor());
        target.setFillColor(source.getFillColor());
        target.setFillColor2(source.getFillColor2());
        // ... and special properties
        setIconLineColor(target, getIconLineColor(source));
        setIconFill(target, getIconFill(source));
        setIconFill2(target, getIconFill2(source));
        setShadow(target, hasShadow(source));
        setLineStrokeDependsOnType(target,isLineStrokeDependsOnType(source));
    }

    private static void copyBounds(MA source, MA target) {
        target.setWidth(source.getWidth());
        target.setHeight(source.getHeight());
        // Size is set before the centre, so the centre written last is the source's.
        target.setCenterX(source.getCenterX());
        target.setCenterY(source.getCenterY());
    }

    /**
     * Overwrites the text of labels at shared positions unless the source text is empty, then
     * clones and appends any extra source labels. Example: a source with 3 labels and a target
     * with 1 copies label 0's text and appends clones of labels 1 and 2. Surplus target labels
     * stay.
     */
    private static void copyLabels(MA source, MA target) {
        final int len1 = source.labelCount();
        if (len1 > 0) {
            final int len2 = target.labelCount();
            // copy content
            final int len = Math.min(len1, len2);
            int i = 0;
            for (; i < len; i++) {
                final String text = source.getLabel(i).getText();
                if (!"".equals(text)) {
                    target.getLabel(i).setText(text);
                }
            }
            // there are more labels
            if (len1 > len2) {
                for (int j = i; j < len1; j++) {
                    target.addLabel((ZB) source.getLabel(j).clone());
                }
            }
        }
    }

    /**
     * Appends copies after any ports the target already has. Port i of src lands at index i of tgt
     * only when tgt starts with none, which the index-based rebinding in realize depends on.
     */
    private static void copyPorts(final MA src, final MA tgt) {
        for (int i= 0, n = src.portCount(); i<n; ++i) {
            tgt.addPort(src.getPort(i).createCopy());
        }
    }

    /**
     * Gets the activity type of the node.
     * @return the activity type, or <code>null</code> if none is set
     * @see #setActivityType(MA, v)
     */
    public static v getActivityType(MA realizer) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            // No default here: an SA without the property gives null.
            return (v) ((SA) realizer).getStyleProperty("com.yworks.bpmn.activityType");
        } else {
            return null;
        }
    }

    /**
     * Sets the activity type of the node.
     * @param activityType the activity type to apply
     * @see #getActivityType(MA)
     */
    public static void setActivityType(MA realizer, v activityType) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            ((SA) realizer).setStyleProperty("com.yworks.bpmn.activityType", activityType);
        }
    }

    /**
     * Gets the data object type, {@link CA#ą} if none is set.
     * @see #setDataObjectType(MA, CA)
     */
    public static CA getDataObjectType(MA realizer) {
        // Returns null for a non-SA realizer, but CA.ą for an SA without the property.
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            return dataObjectTypeOf((SA)realizer);
        }
        return null;
    }

    static CA dataObjectTypeOf(SA s) {
        // defaults to CA.ą if no data object type is set
        CA result = (CA)s.getStyleProperty("com.yworks.bpmn.dataObjectType");
        if (result == null) {
            result = CA.ą;
        }
        return result;
    }

    /**
     * Sets the data object type.
     * @see #getDataObjectType(MA)
     */
    public static void setDataObjectType(MA realizer, CA type) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            ((SA) realizer).setStyleProperty("com.yworks.bpmn.dataObjectType", type);
        }
    }

    /**
     * Gets the conversation type.
     * @see #setConversationType(MA, B.A.B.A.A.A_2)
     */
    public static B.A.B.A.A.A_2 getConversationType(MA realizer) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            // No default: an SA without the property gives null.
            return (B.A.B.A.A.A_2)((SA) realizer).getStyleProperty(
                    "com.yworks.bpmn.conversationType");
        } else {
            return null;
        }
    }

    /**
     * Sets the conversation type.
     * @see #getConversationType(MA)
     */
    public static void setConversationType(MA realizer, B.A.B.A.A.A_2 type) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            ((SA) realizer).setStyleProperty("com.yworks.bpmn.conversationType",
                    type);
        }
    }

    /**
     * @return the choreographyType, or <code>null</code> if none is set
     */
    public static y_2 getChoreographyType(MA realizer) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            // No default: an SA without the property gives null.
            return (y_2) ((SA) realizer).getStyleProperty(
                    "com.yworks.bpmn.choreographyType");
        } else {
            return null;
        }
    }

    /**
     * @param choreographyType the choreographyType to set
     */
    public static void setChoreographyType(MA realizer, y_2 choreographyType) {
        realizer = unwrap(realizer);
        if (realizer instanceof SA) {
            ((SA) realizer).setStyleProperty("com.yworks.bpmn.choreographyType",
                    choreographyType);
        }
    }

    /**
     * Minimum size realizer whose left and right insets are widened
     * by the values provided by {@link H}.
     */
    private static class InsetRealizer extends MinimumSizeRealizer {
        InsetRealizer(B.A.B.A.A.E minimumSizeLayout) {
            super(minimumSizeLayout);
        }

        /**
         * Adds H.ā(realizer, 0) to the inherited Ą and H.ā(realizer, 1) to the inherited ā,
         * keeping ă and Ă. Example: inherited Ą 2 and ā 4 with H values 10 and 6 give 12 and 10.
         */
        public y.J.R İ(MA realizer) {
            double ileft = H.ā(realizer, (byte) 0);
            double iright = H.ā(realizer, (byte) 1);
            final y.J.R super_Insets = super.İ(realizer);
            return new y.J.R(super_Insets.Ą + ileft,
                    super_Insets.ă,
                    super_Insets.ā + iright,
                    super_Insets.Ă);
        }
    }

    /**
     * Node realizer configuration whose bounds and minimum size are at least
     * as big as the minimum size computed by the given layout.
     */
    private static class MinimumSizeRealizer extends y.I.A.R {
        /** Provides the minimum size. */
        private final B.A.B.A.A.E minimumSize;

        /**
         * The layout is kept, and it is called on every bounds and minimum-size query rather than
         * once.
         */
        MinimumSizeRealizer(B.A.B.A.A.E minimumSize) {
            super();
            this.minimumSize = minimumSize;
        }

        /**
         * Grows the inherited box to at least the computed minimum and keeps its origin. Example:
         * an inherited 30 by 60 box with ş 40 and Ş 20 becomes 40 by 60.
         */
        protected Rectangle2D ķ(MA realizer) {
            final Rectangle2D box = super.ķ(realizer);
            final y.J.J dims = minimumSize.Ĩ(realizer);
            box.setFrame(
                    box.getX(),
                    box.getY(),
                    Math.max(box.getWidth(), dims.ş),
                    Math.max(box.getHeight(), dims.Ş));
            return box;
        }

        /**
         * Takes the larger value in each component. Example: an inherited minimum of (10, 50) and
         * a layout minimum of (40, 20) give (40, 50).
         */
        public y.J.J Ĩ(MA realizer) {
            final y.J.J base_min = super.Ĩ(realizer);
            final y.J.J min = minimumSize.Ĩ(realizer);
            return new y.J.J(Math.max(base_min.ş, min.ş),
                    Math.max(base_min.Ş, min.Ş));
        }
    }
}
