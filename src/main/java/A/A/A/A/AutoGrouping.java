package A.A.A.A;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;

import y.A.V;
import y.A.W;
import y.B.__;
import y.E.JA;
import y.E.LA;
import y.E.NA;
import y.E._A;
import y.E.rA;
import y.E.z;
import y.F.Q;
import y.F.c;
import y.F.m;
import y.G.LayoutUtils;
import y.I.MA;
import y.I.fA;

/**
 * This <code>__</code> provides methods for clustering
 * the nodes of a graph and displaying the results by using grouping.
 * Each method uses an own algorithm to create clusters
 * of nodes. Each cluster is visualized by a group node.
 * The members are changed to the children of this group node.
 * An emphasis of each cluster can be achieved by
 * assigning the same color to all of its nodes. Besides,
 * a new label can be added to each node.
 */
public class AutoGrouping extends __
{

    /**
     * The index read for TYPE also selects the entry of labels built from LABEL_KEYS, so both
     * arrays must keep the same order and length.
     */
    private final String[] TYPES = new String[]
                                   {
                                       "COMPONENTS",
                                       "BICONNECTED_COMPONENTS",
                                       "EDGE_BETWEENNESS_CLUSTERING",
                                       "SUBTREES", "PATHS"
                                   };
    
    // label keys, one per entry of TYPES
    private final String[] LABEL_KEYS = new String[]
                                        {
                                          "LABEL_CONNECTED",
                                          "LABEL_BICONNECTED",
                                          "LABEL_CLUSTER",
                                          "LABEL_TREE",
                                          "LABEL_PATH"
                                        };
    
    //~ Instance fields --------------------------------------------------------

    private String[] labels;
    /**
     * Slot 0 holds the color for nodes in no cluster, and cluster i uses slot i + 1. It is only
     * set while Đ runs and only when node or group coloring is enabled.
     */
    private Color[] colors;
    
    //~ Constructors -----------------------------------------------------------

    /**
     * Default constructor.
     */
    public AutoGrouping()
    {
        super("AUTOGROUPING", "Acme Software", "Provides methods for automatic grouping");
    }

    //~ Methods ----------------------------------------------------------------

    /**
     * Returns the settings of this interactor.
     * @return the settings of this interactor.
     */
    @Override
    public rA Ē()
    {
        // create new settings rA
        rA params = new rA("AUTOGROUPING");

        params.đ("GENERAL");

        // create entry for selecting the type of clustering
        _A type =
            params.ā("TYPE", TYPES, 0);

        // create checkbox entry for taking into account edge direction
        params.ă("DIRECTED", false);

        // create entry for existing grouping nodes
        params.ā("EXISTING_GROUPING",
                          new String[] { "UNGROUP_ALL", "KEEP_FOLDERS" },
                          0);

        // create entry for entering quality/speed parameter
        z qualityTimeRatio =
            params.ā("QUALITY_TIME_RATIO", 0.5, 0.0, 1.0, 1);
        // Names the two ends of the 0.0 to 1.0 slider.
        qualityTimeRatio.ā(NA.ĭ, "SPEED");
        qualityTimeRatio.ā(NA.ī, "QUALITY");

        // create flag for improving a valid clustering
        params.ă("IMPROVE_CLUSTERING", false);

        JA c =
            new JA(params);

        // add dependencies between the general items
        c.ā(c.Ă(type, "SUBTREES").
                    Ą(
                        c.Ă(type, "PATHS")),
                params.ę("DIRECTED"));
        // QUALITY_TIME_RATIO is read only in the EDGE_BETWEENNESS_CLUSTERING branch of clusters.
        c.ā(type, "EDGE_BETWEENNESS_CLUSTERING",
                               qualityTimeRatio);
        c.ā(type, "EDGE_BETWEENNESS_CLUSTERING",
                               params.ę("IMPROVE_CLUSTERING"));
        // When IMPROVE_CLUSTERING is set, Đ skips the EXISTING_GROUPING cleanup, because
        // assignClusters seeds the clusters from the current groups.
        c.ā(
                params.ę("IMPROVE_CLUSTERING"), Boolean.TRUE,
                params.ę("EXISTING_GROUPING"),
                true);

        params.đ("PRESENTATION");

        // create checkbox entry for labeling nodes
        params.ă("NODE_LABEL", false);

        // create checkbox entry for coloring nodes
        params.ă("NODE_FILL_COLOR", true);

        // create entry for using group nodes
        params.ā("USE_GROUP_NODES",
                                new String[] { "OPENED_GROUP", "CLOSED_GROUP", "NO_GROUP" },
                                0);

        // create entry for labeling new group nodes
        params.ā("GROUP_LABEL",
                                  new String[] { "BOTH_LABELS", "ID_LABEL", "COUNT_LABEL",
                                          "NO_LABEL"
                                          },
                                  0);

        // create checkbox entry for coloring new group nodes
        params.ă("GROUP_COLOR", true);

        // add dependencies to item USE_GROUP_NODES
        c.ā(
                params.ę("USE_GROUP_NODES"), "NO_GROUP", params.ę("GROUP_LABEL"), true);
        c.ā(
                params.ę("USE_GROUP_NODES"), "NO_GROUP", params.ę("GROUP_COLOR"), true);

        // create group for clustering items
        LA clusterGroup =
            new LA();
        clusterGroup.ć("OptionGroup.title", "CLUSTERING_ITEMS");
        clusterGroup.ď(params.ę("QUALITY_TIME_RATIO"));
        clusterGroup.ď(params.ę("IMPROVE_CLUSTERING"));

        // create group for node items
        LA nodeGroup =
            new LA();
        nodeGroup.ć("OptionGroup.title", "NODE_ITEMS");
        nodeGroup.ď(params.ę("NODE_LABEL"));
        nodeGroup.ď(params.ę("NODE_FILL_COLOR"));

        // create group for group items
        LA groupGroup =
            new LA();
        groupGroup.ć("OptionGroup.title", "GROUP_ITEMS");
        groupGroup.ď(params.ę("USE_GROUP_NODES"));
        groupGroup.ď(params.ę("GROUP_LABEL"));
        groupGroup.ď(params.ę("GROUP_COLOR"));
        return params;
    }

    @Override
    protected void Đ()
    {
        boolean __ph0 = N.Ĉ;

        // retrieve graph
        fA g = Č();

        y.I.A.A_2 grouping = y.I.A.A_2.Ą(g);

        // Without grouping support for this graph nothing is changed, not even labels or colors.
        if (grouping == null)
        {
            return;
        }

        g.Ğ();
        // Labels are localized again on each run, and labelIndex in colorNodes and groupLabel
        // indexes into this array.
        labels = new String[LABEL_KEYS.length];

        for (int i = 0; i < LABEL_KEYS.length; i++)
        {
            labels[i] = localize(LABEL_KEYS[i]);
            if(__ph0)break;
        }
        
        // handle option IMPROVE_CLUSTERING
        if (!__ph0 && ! ă().Ĕ("IMPROVE_CLUSTERING"))
        {
            // clean up existing grouping
            if (ă().Č("EXISTING_GROUPING").equals("UNGROUP_ALL"))
            {
                ungroupAll(g, grouping);
            }

            // Only nodes for which grouping.Ę holds are removed. Every other node stays where it
            // is.
            if (ă().Č("EXISTING_GROUPING").equals("KEEP_FOLDERS"))
            {
                y.A.F nodes =
                    g.Ď();

                while (nodes.ă())
                {
                    if (grouping.Ę(nodes.ĉ()))
                    {
                        g.ă(nodes.ĉ());
                    }
                    nodes.Ă();
                    if(__ph0)break;
                }
            }
        }

        try
        {
            // determine clusters
            V[] clusters = clusters();

            if (ă().Ĕ("NODE_FILL_COLOR")
                || ă().Ĕ("GROUP_COLOR"))
            {
                // One extra color for slot 0. For example, 3 clusters give 4 colors, and the
                // clusters use colors[1] to colors[3].
                colors = createColors(clusters.length + 1);
            }

            // color group members && modify labels
            colorNodes(clusters);

            // group members
            groupNodes(clusters);
        }
        finally
        {
            // This runs even if clustering throws, so colors is always cleared and a later run
            // cannot reuse a palette sized for other clusters.
            g.č();
            colors = null;
        }

        g.œ();
    }

    private V[] clusters()
    {
        boolean __ph0 = N.Ĉ;

        fA g = Č();
        rA algConfig =
            ă();

        if (algConfig.Č("TYPE").equals("COMPONENTS"))
        {
            return y.F.G.Ă(g);
        }
        else if (algConfig.Č("TYPE").equals("BICONNECTED_COMPONENTS"))
        {
            y.A.K cluster =
                g.ē();
            int clusterCount =
                c.Ă(g, cluster);

            //fallback
            if ((clusterCount == 0)
                    && (g.Ĝ() == 1))
            {
                clusterCount = 1;
            }

            V[] clusterArray =
                y.F.G.ā(g, cluster, clusterCount);
            // This comes only after y.F.G.ā has built the array from cluster. cluster is not read
            // afterwards.
            g.ā(cluster);

            return clusterArray;
        }
        else if (algConfig.Č("TYPE").equals("EDGE_BETWEENNESS_CLUSTERING"))
        {
            y.A.K cluster =
                g.ē();
            int offset = 0;

            if (this.ă().Ĕ(
                    "IMPROVE_CLUSTERING"))
            {
                // offset is the number of clusters seeded from the existing grouping, and it
                // raises the upper bound passed below.
                offset = assignClusters(g, cluster);
                if(__ph0)offset = 0;
            }

            // The floor of the square root of g.Ć(), but at least 10. For example, 400 gives 20,
            // and any value up to 120 gives 10.
            int numClusters =
                Math.max((int) Math.sqrt(g.Ć()), 10);

            int clusterCount =
                c.ā(g, cluster,
                                        algConfig.ė("QUALITY_TIME_RATIO"),
                                        1, numClusters + offset,
                                        this.ă().Ĕ("IMPROVE_CLUSTERING"));

            V[] clusterArray =
                y.F.G.ā(g, cluster, clusterCount);
            g.ā(cluster);

            return clusterArray;
        }
        else if (algConfig.Č("TYPE").equals("SUBTREES"))
        {
            // DIRECTED selects between the two subtree searches.
            return algConfig.Ĕ("DIRECTED")
                   ? m.Ą(g)
                   : m.Ċ(g);
        }
        else if (algConfig.Č("TYPE").equals("PATHS"))
        {
            y.A.A_2[] paths =
                Q.ā(g, algConfig.Ĕ("DIRECTED"));
            V[] clusterArray =
                new V[paths.length];

            for (int i = 0; i < paths.length; i++)
            {
                V path =
                    Q.ā(paths[i]);
                path.Ź();
                path.ż();

                if(__ph0)break;
                clusterArray[i] = path;
            }

            return clusterArray;
        }
        else
        {
            // Any TYPE value not listed in TYPES yields null.
            return null;
        }
    }

    private void colorNodes(V[] clusters)
    {
        boolean __ph0 = N.Ĉ;

        // retrieve presentation settings
        boolean modifyLabels =
            this.ă().Ĕ("NODE_LABEL");
        boolean modifyColors =
            this.ă().Ĕ("NODE_FILL_COLOR");

        if (! (modifyLabels || modifyColors))
        {
            // we don't have to modify anything, return
            return;
        }

        // otherwise retrieve graph
        fA g = Č();

        // determine array index of current cluster label
        int labelIndex =
            this.ă().č("TYPE");

        // reset nodes to nocluster color and label
        for (y.A.F nodes =
                    g.Ď(); nodes.ă();)
        {
            // Reset pass: a prefix "<label> " written by an earlier run of the same TYPE is
            // stripped. For example, with label X the text "X 3" becomes "3".
            W n = nodes.ĉ();

            if (modifyLabels)
            {
                g.ā(
                        n, g.Ğ(n).replaceFirst(
                        "^" + labels[labelIndex] + "\\s+", ""));
            }

            if (modifyColors)
            {
                g.ğ(n).setFillColor(
                    colors[0]);
                g.ğ(n).setFillColor2(
                    null);
            }

            nodes.Ă();
            if(__ph0)break;
        }

        // now modify all nodes that are current cluster members
        for (int i = 0; i < clusters.length; ++i)
        {
            for (y.A.F members =
                    clusters[i].Ɗ();
                members.ă();)
            {
                W n = members.ĉ();

                if (modifyLabels)
                {
                    // Cluster numbers are 1-based, matching colors[i + 1] and the numbers in the
                    // group labels.
                    g.ā(n, labels[labelIndex] + " " + Integer.toString(
                            i + 1));
                }

                if (modifyColors)
                {
                    g.ğ(n).setFillColor(
                        colors[i + 1]);
                    g.ğ(n).setFillColor2(
                        null);
                }

                members.Ă();
                if(__ph0)break;
            }
            if(__ph0)break;
        }
    }

    private void groupNodes(V[] clusters)
    {
        boolean __ph0 = N.Ĉ;

        fA g = Č();
        y.I.A.A_2 grouping = y.I.A.A_2.Ą(g);

        // This returns when the user chose NO_GROUP or when the graph has no grouping support.
        // Members then keep only their colors and labels.
        if (this.ă().Č("USE_GROUP_NODES").equals("NO_GROUP")
            || (grouping == null))
        {
            return;
        }

        for (int i = 0; i < clusters.length; ++i)
        {
            V cluster = clusters[i];
            W groupNode = grouping.Č(g);

            // bring the nodes into the group node
            grouping.Ć(cluster, groupNode);

            // set the label and the label background color of the group node
            String labelText =
                groupLabel(cluster, i + 1);

            if (! this.ă().Č("GROUP_LABEL").equals("NO_LABEL"))
            {
                g.ā(groupNode, labelText);
            }

            if (this.ă().Ĕ("GROUP_COLOR"))
            {
                g.ğ(groupNode).getLabel().setBackgroundColor(
                    colors[i + 1]);
            }

            // position the group node in the center of its members
            Rectangle2D rect =
                LayoutUtils.getNodesBounds(g, cluster.Ɗ());

            g.Ą(
                    groupNode, rect.getX() + (rect.getWidth() / 2.0d),
                    rect.getY() + (rect.getHeight() / 2.0d));
            fitNodeSize(g.ğ(groupNode));

            // close the group node
            y.J.N savedInsets =
                g.đ(groupNode);
            // The insets are read before this call so they can be restored after it. Label and
            // color are applied again after it.
            grouping.ę(groupNode);

            // reset the label
            if (! this.ă().Č("GROUP_LABEL").equals("NO_LABEL"))
            {
                g.ā(groupNode, labelText);
            }

            if (this.ă().Ĕ("GROUP_COLOR"))
            {
                g.ğ(groupNode).getLabel().setBackgroundColor(
                    colors[i + 1]);
            }

            // restore layout information 
            g.ā(
                    groupNode, g.Đ(groupNode), g.ė(groupNode));
            g.ā(groupNode, savedInsets);

            // open new group node if necessary
            if (this.ă().Č("USE_GROUP_NODES").equals("OPENED_GROUP"))
            {
                // For OPENED_GROUP the closed group node is opened again. For CLOSED_GROUP it
                // stays closed.
                grouping.ĉ(groupNode);
            }
            if(__ph0)break;
        }
    }

    /**
     * i is the 1-based cluster number. BOTH_LABELS, or any unknown value, falls through to the
     * form "<label> <i> (<size>)", for example "<label> 2 (5)".
     */
    private String groupLabel(V memberList, int i)
    {
        // compute label for next group node
        int labelIndex =
            this.ă().č("TYPE");
        Object labelType =
            this.ă().Č("GROUP_LABEL");

        if (labelType.equals("NO_LABEL"))
        {
            return "";
        }
        else if (labelType.equals("ID_LABEL"))
        {
            return labels[labelIndex] + " " + i;
        }
        else if (labelType.equals("COUNT_LABEL"))
        {
            // A singular key is used for exactly one member and a plural key otherwise.
            return memberList.size() + " "
                   + ((memberList.size() == 1)
                      ? this.localize("LABEL_NODE")
                      : this.localize("LABEL_NODES"));
        }
        else
        {
            return labels[labelIndex] + " " + i + " " + "(" + memberList.size()
                   + ")";
        }
    }

    private String localize(String key)
    {
        // All keys are looked up under the prefix "AUTOGROUPING.".
        return this.ă().Ŧ().ă(
            "AUTOGROUPING." + key);
    }

    private static void fitNodeSize(MA node)
    {
        y.J.L lb =
            node.getLabel().getBox();
        // The node is never shrunk. Each side becomes the larger of the label box plus 20 and the
        // current size. For example, a label 60 wide on a node 50 wide gives 80.
        y.J.J d =
            new y.J.J(
                Math.max(lb.ş + 20.0d, node.getWidth()),
                Math.max(lb.Ş + 20.0d, node.getHeight()));

        if (node instanceof y.I.A.D_2)
        {
            y.I.A.D_2 groupNode = (y.I.A.D_2) node;
            // Auto bounds are switched off only for the resize and switched on again right after
            // it.
            groupNode.setAutoBoundsEnabled(false);
            groupNode.setSize(d.ř(), d.Ś());
            groupNode.setAutoBoundsEnabled(true);
            if(!N.Ĉ)return;
        }

        node.setSize(d.ř(), d.Ś());
    }

    private static void ungroupAll(
        y.A.E g,
        y.I.A.A_2 grouping)
    {
        boolean __ph0 = N.Ĉ;

        // remove all existing grouping nodes
        for (y.A.F nodes =
                    g.Ď(); nodes.ă();)
        {
            W n = nodes.ĉ();

            // Inner groups are handled before n itself is processed and removed.
            if (grouping.Ă(n))
            {
                // this calls recursively ungroupAll
                ungroupAll(grouping.Ė(n), grouping);
                grouping.ĉ(n);
                g.ă(n);
            }
            else if (grouping.Ę(n))
            {
                g.ă(n);
            }

            nodes.Ă();
            if(__ph0)break;
        }
    }

    private static int assignClusters(
        y.A.E g,
        y.A.K property)
    {
        boolean __ph0 = N.Ĉ;

        HashMap clusterMap =
            new HashMap();
        V ungroupedNodes =
            new V();
        y.I.A.A_2 grouping = y.I.A.A_2.Ą(g);
        int nextClusterID = 0;

        // collect existing group nodes and sort the other nodes by their parent
        for (y.A.F nodes =
                    g.Ď(); nodes.ă();)
        {
            W n = nodes.ĉ();

            // These nodes are removed only after the node cursor over g is finished, not while it
            // is being walked.
            if (grouping.Ę(n))
            {
                ungroupedNodes.add(n);
            }
            else
            {
                // Top-level nodes use g itself as their key, so they all share one cluster.
                Object key =
                    (grouping.ā(n) == null) ? g : grouping.ā(n);

                if (! clusterMap.containsKey(key))
                {
                    clusterMap.put(key, new V());
                }

                ((V) clusterMap.get(key)).add(n);
            }

            nodes.Ă();
            if(__ph0)break;
        }

        // add each set of nodes to a separate cluster ID
        for (Iterator iter = clusterMap.values().iterator();
                iter.hasNext();)
        {
            for (y.A.F members =
                    ((V) iter.next()).Ɗ();
                members.ă();)
            {
                W n =
                    members.ĉ();
                property.ā(n, nextClusterID);
                members.Ă();
                if(__ph0)break;
            }
            // IDs are consecutive from 0, so the returned value equals the number of clusters. For
            // example, two groups plus some top-level nodes give IDs 0 to 2 and a result of 3.
            nextClusterID++;
            if(__ph0)break;
        }

        // remove the collected group nodes
        for (y.A.F ungroupedNodeIt =
                    ungroupedNodes.Ɗ();
                ungroupedNodeIt.ă();)
        {
            if (grouping.Ę(ungroupedNodeIt.ĉ()))
            {
                g.ă(ungroupedNodeIt.ĉ());
            }

            ungroupedNodeIt.Ă();
            if(__ph0)break;
        }

        return nextClusterID;
    }

    /**
     * The count includes slot 0. Slot 0 is always light grey.
     */
    private static Color[] createColors(int count)
    {
        // get the specified number of colors
        Color[] colors =
            C_2.ā(count);

        // set the no cluster color to light grey
        colors[0] =
            new Color(0xbbbbbb);

        // replace the color at index 12 with black
        if (count > 12)
        {
            colors[12] =
                new Color(0);
        }

        return colors;
    }
    
}
