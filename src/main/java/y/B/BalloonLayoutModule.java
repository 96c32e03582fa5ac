/*
 * Builds the option set for a tree layout and, when run, copies the chosen values onto a new
 * layouter, adapts the graph's label models and runs the layout. Ē creates the options, taking its
 * defaults from a freshly built layouter. Đ reads the same keys back through ă() and maps each
 * string choice to the layouter's byte codes. It also attaches a router for non-tree edges before
 * calling ā(layouter). When a labeling option needs it, the graph from Č() has its unsupported
 * label models replaced before the layout runs.
 */
package y.B;

import y.E.rA;
import y.G.C.A.EdgeRouter;
import y.G.GA;
import y.G.K_2;
import y.I.JA;
import y.I.MA;
import y.I.RA;
import y.I.TA;
import y.I.ZB;
import y.I.fA;

public class BalloonLayoutModule extends Y {


    /**
     * Đ compares the chosen value with literal strings, so NONE or any other unmatched value
     * leaves both node-label flags off; Ē preselects index 3.
     */
    private static final String[] NODE_LABELING_STYLES = {
      "NODE_LABELING_STYLE_NONE",
      "NODE_LABELING_STYLE_HORIZONTAL",
      "NODE_LABELING_STYLE_RAYLIKE_LEAVES",
      "NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION"
    };

    private static final String[] ROUTING_STYLES = {
      "ROUTE_ORGANIC",
      "ROUTE_ORTHOGONAL",
      "ROUTE_STRAIGHTLINE"
    };

    /**
     * Position matters: Đ maps index 0 to byte 0 and index 1 to byte 1, and anything else falls
     * through to byte 2.
     */
    private static final String[] ROOT_POLICIES = {
      "DIRECTED_ROOT",
      "CENTER_ROOT",
      "WEIGHTED_CENTER_ROOT"
    };

    public BalloonLayoutModule() {
        super("BALLOON","Graph Tools Group",
              "A layouter for tree structures");
        Ą(true);
    }


    /**
     * Numeric defaults come from a new layouter's getters. Each is limited to a range: child wedge
     * 1–359, root wedge 1–360, edge length 10–400, compactness 0.1–0.9. PLACE_CHILDREN_INTERLEAVED
     * starts true only when ˁ() returns 1.
     */
    public rA Ē() {
        y.G.N.G rna = new y.G.N.G();
        rA params = new rA( ċ() );

        params.đ("GENERAL");
        params.ā("ROOT_NODE_POLICY", ROOT_POLICIES, 0);
        params.ā("ROUTING_STYLE_FOR_NON_TREE_EDGES", ROUTING_STYLES, 0);
        params.ă("ACT_ON_SELECTION_ONLY", false);
        params.ā("PREFERRED_CHILD_WEDGE",
                 rna.ˠ(), 1,  359);
        params.ā("PREFERRED_ROOT_WEDGE",
                 rna.ˑ(), 1,  360);
        params.ā("MINIMAL_EDGE_LENGTH",
                 rna.ː(), 10, 400);
        params.ā("COMPACTNESS_FACTOR",
                 rna.ʼ(), 0.1, 0.9);
        params.ă("ALLOW_OVERLAPS", rna.ˢ());
        params.ă("FROM_SKETCH", rna.ͺ());
        params.ă("PLACE_CHILDREN_INTERLEAVED", rna.ˁ()==1);
        params.ă("STRAIGHTEN_CHAINS", rna.ʿ());

        params.đ("LABELING");
        // integrated edgelabeling
        params.ă("INTEGRATED_EDGE_LABELING", true);
        // node labeling
        params.ā("NODE_LABELING_STYLE", NODE_LABELING_STYLES, 3);

        return params;
    }

    public void Đ() {

        y.G.N.G layouter = new y.G.N.G();

        ((K_2)layouter.ƅ()).Ī((byte) 8);

        rA params = ă();
        // For example, CENTER_ROOT gives 1 and WEIGHTED_CENTER_ROOT gives 2.
        if ( params.Č("ROOT_NODE_POLICY")
             .equals(ROOT_POLICIES[0])) {
            // DIRECTED
            layouter.Ĕ( (byte) 0 );
        } else {
            if (params.Č("ROOT_NODE_POLICY")
                .equals(ROOT_POLICIES[1])) {
                layouter.Ĕ( (byte) 1 );
            } else {
                layouter.Ĕ( (byte) 2 );
            }
        }
        layouter.Ĩ(params.ď("PREFERRED_CHILD_WEDGE"));
        layouter.ħ(params.ď("PREFERRED_ROOT_WEDGE"));
        layouter.Ī(params.ď("MINIMAL_EDGE_LENGTH"));
        layouter.Ļ(params.ė("COMPACTNESS_FACTOR"));
        layouter.Ů(params.Ĕ("ALLOW_OVERLAPS"));
        layouter.Ŭ(params.Ĕ("FROM_SKETCH"));

        // The replacement runs before ŭ(true), so integrated labeling only sees GA or JA edge
        // label models.
        if ( params.Ĕ("INTEGRATED_EDGE_LABELING")) {
            applyEdgeLabelModels();
            layouter.ŭ(true);
        } else {
            layouter.ŭ(false);
        }

        layouter.ů(params.Ĕ("STRAIGHTEN_CHAINS"));
        // Mirrors the ˁ()==1 test in Ē: true becomes 1, false becomes 0.
        layouter.Ē(params.Ĕ("PLACE_CHILDREN_INTERLEAVED") ? (byte)1 : (byte)0);

        String nodeLabelingStyle =
            params.Ď("NODE_LABELING_STYLE");
        // Both flags are cleared first. RAYLIKE_LEAVES replaces node label models and sets Ű with
        // mode 1. HORIZONTAL sets Ű with mode 2 and leaves the models as they are.
        // CONSIDER_CURRENT_POSITION sets only ű.
        layouter.Ű(false);
        layouter.ű(false);
        if ("NODE_LABELING_STYLE_RAYLIKE_LEAVES"
            .equals(nodeLabelingStyle)) {
            applyNodeLabelModels();
            layouter.Ű(true);
            layouter.đ((byte) 1);
        } else {
            if ("NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION"
                .equals(nodeLabelingStyle)) {
                layouter.ű(true);
            } else {
                if ("NODE_LABELING_STYLE_HORIZONTAL"
                    .equals(nodeLabelingStyle)) {
                    layouter.Ű(true);
                    layouter.đ((byte) 2);
                }
            }
        }
        layouter.ģ(params.Ĕ("ACT_ON_SELECTION_ONLY"));
        // Organic routing passes the ROUTE_EDGE key. Orthogonal routing uses a semi-orthogonal
        // EdgeRouter that considers label crossings and hands over that router's own selection
        // key. An unmatched style makes no Č call on the router.
        y.G.N.O router = new y.G.N.O();
        layouter.ă(router);
        if ("ROUTE_ORGANIC"
            .equals(params.Č("ROUTING_STYLE_FOR_NON_TREE_EDGES"))) {
            router.Č(new y.G.C.C_2());
            router.Ħ(y.G.C.C_2.ROUTE_EDGE);
        } else {
            if ("ROUTE_ORTHOGONAL"
                .equals(params.Č("ROUTING_STYLE_FOR_NON_TREE_EDGES"))) {
                EdgeRouter oer = new EdgeRouter();
                oer.setConsiderLabelCrossing(true);
                oer.setEdgeLayoutType(EdgeRouter.EDGE_LAYOUT_SEMI_ORTHOGONAL);
                router.Ħ(oer.getSelectedEdgesKey());
                router.Č(oer);
            } else {
                if ("ROUTE_STRAIGHTLINE"
                    .equals(params.Č("ROUTING_STYLE_FOR_NON_TREE_EDGES"))) {
                    router.Č(router.ӑ());
                }
            }
        }
        // The finally block makes sure layouter.Č(router) is called whether ā completes or throws.
        try {
            ā(layouter);
        } finally {
            layouter.Č(router);
        }
    }

    // replaces every edge label model that is not supported by the layouter
    void applyEdgeLabelModels() {
        // Walks every edge with the cursor (ă tests, ċ reads, Ă advances). Each label whose model
        // fails the edge check gets a new JA, placed with that model's ā() parameter.
        fA graph = Č();
        y.A.Y edges = graph.ą();

        while ( edges.ă() ) {
            y.I.y_2 labels =
                graph.ė( edges.ċ() );
            for (int i = 0; i<labels.labelCount(); ++i) {
                RA label = labels.getLabel(i);
                boolean ok = isSupportedModel(label
                                      .getLabelModel());
                if (!ok) {
                    JA model = new JA();
                    label.setLabelModel( model, model.ā());
                }
            }
            edges.Ă();
        }
    }

    /**
     * The overload is chosen by parameter type; this one serves the edge label models.
     */
    private static boolean isSupportedModel(y.G.Y model) {
        return (model instanceof GA)
                || (model instanceof JA);
    }

    // replaces every node label model that is not supported by the layouter
    void applyNodeLabelModels() {
        // Does the same for nodes: each label whose model is neither D_2 nor TA gets a new TA.
        fA graph = Č();
        y.A.F nodes = graph.Ď();
        while ( nodes.ă() ) {
            MA labels =
                graph.ğ( nodes.ĉ() );
            for (int i = 0; i<labels.labelCount(); ++i) {
                ZB label = labels.getLabel(i);
                boolean ok = isSupportedModel(label
                                      .getLabelModel());
                if (!ok) {
                    TA model = new TA();
                    label.setLabelModel( model, model.ā());
                }
            }
            nodes.Ă();
        }
    }

    private static boolean isSupportedModel(y.G.c model) {
        return (model instanceof y.G.D_2)
               || (model instanceof TA);
    }
}
