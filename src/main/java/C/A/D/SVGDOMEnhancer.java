/*
 * Builds a DOM g element for every painted node and edge and, depending on a mode byte, arranges
 * for each label's drawing to end up in a group of its own. Finished groups are reported through
 * empty hook methods. paintNode and paintEdge make the new group current, call a split, hide,
 * detach or configure routine around the superclass painting calls, then restore the previous
 * element. Detach swaps labels for forwarding proxies whose paint wraps the real one. Configure
 * swaps configuration strings for wrapped ones registered by an EnhancerState that lives only for
 * one paintGraph call.
 */
package C.A.D;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.Icon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import y.A.J;
import y.A.W;
import y.G.Y;
import y.G.c;
import y.I.MA;
import y.I.RA;
import y.I.X;
import y.I.ZB;
import y.I.fA;
import y.I.nA;
import y.I.y_2;
import y.J.M;
import y.J.N;

public class SVGDOMEnhancer extends C.A.D.D_2 {
    /**
     * Mode values that paintNode and paintEdge switch on. NONE, and any byte outside 1 to 4,
     * reaches the default branch, which only delegates to the superclass overload chosen by the
     * selection flag.
     */
    public static final byte NONE = 0;
    public static final byte SPLIT_LABELS = 1;
    public static final byte HIDE_LABELS = 2;
    public static final byte DETACH_LABELS = 3;
    public static final byte CONFIGURE_LABELS = 4;
    /**
     * Starts as DETACH_LABELS. setMode stores any byte without checking it, and the mode is read
     * again for every node and edge.
     */
    private byte mode = DETACH_LABELS;
    /**
     * Non-null only while a paintGraph call in CONFIGURE_LABELS mode is running.
     * configureNodeLabels and configureEdgeLabels both dereference it, even for an element without
     * labels. In that mode, node and edge painting must therefore happen inside paintGraph, or it
     * fails with a NullPointerException.
     */
    private SVGDOMEnhancer.EnhancerState state;
    // lazily resolved keys of the label configuration factory
    static Class classXE;
    static Class classXH;
    static Class classXI;
    static Class classXC;
    static Class classXF;

    public SVGDOMEnhancer() {
    }

    /**
     * Passes false for isSelected; Ă below passes true, and both go through paintGraph.
     */
    public void ā(Graphics2D g, fA graph) {
        this.paintGraph(g, graph, false);
    }

    public void Ă(Graphics2D g, fA graph) {
        this.paintGraph(g, graph, true);
    }

    /**
     * In CONFIGURE_LABELS mode this creates a fresh EnhancerState before painting and releases it
     * in the finally block, so the configurations registered for this graph are handed back even
     * when painting throws. The mode is sampled once into isConfigMode, so the release decision
     * always matches the creation, even if setMode is called while painting.
     */
    private void paintGraph(Graphics2D g, fA graph, boolean isSelected) {
        boolean isConfigMode = this.getMode() == CONFIGURE_LABELS;
        if(isConfigMode) {
            this.state = new SVGDOMEnhancer.EnhancerState(this);
        }

        try {
            // prepare runs after any state exists and before any superclass painting, giving
            // subclasses one call per graph.
            this.prepare();
            // Selected painting goes to the superclass Ă and unselected painting to the superclass
            // ā; the finally block runs on either path.
            if(isSelected) {
                super.Ă(g, graph);
                if(ĉ == 0) {
                    return;
                }
            }

            super.ā(g, graph);
        } finally {
            if(isConfigMode) {
                this.state.release();
                this.state = null;
            }

        }

    }

    /**
     * These four public overloads route node painting to paintNode and edge painting to paintEdge;
     * each pair differs only in the isSelected flag.
     */
    public void ă(Graphics2D g, MA re) {
        this.paintNode(g, re, false);
    }

    public void Ą(Graphics2D g, MA re) {
        this.paintNode(g, re, true);
    }

    public void Ą(Graphics2D g, y_2 er) {
        this.paintEdge(g, er, false);
    }

    public void ă(Graphics2D g, y_2 er) {
        this.paintEdge(g, er, true);
    }

    /**
     * Wraps everything one node draws in a new g element whose id comes from nodeId, appended to
     * the element that was current on entry. The group is made current for the mode-specific
     * routine. Then the entry element is restored before onNodeElement receives the finished
     * group, so a subclass hook sees the group with all of its children in place.
     */
    protected void paintNode(Graphics2D g, MA re, boolean isSelected) {
        int flag = ĉ;
        // Saved so that the caller's current element comes back after this node; everything the
        // node draws lands under el instead.
        Element saved = this.currentElement();
        Element el = this.createElement("g");
        el.setAttribute("id", this.nodeId(re.getNode()));
        saved.appendChild(el);
        this.useElement(el);
        // HIDE_LABELS and DETACH_LABELS share one case: HIDE_LABELS runs hideNodeLabels and
        // returns, while DETACH_LABELS skips that test and runs detachNodeLabels.
        switch(this.getMode()) {
        case SPLIT_LABELS:
            this.splitNodeLabels(g, re, isSelected, el);
            if(flag != 0) {
                break;
            }

            this.useElement(saved);
            this.onNodeElement(re.getNode(), el);
            return;
        case HIDE_LABELS:
        case DETACH_LABELS:
            if(this.getMode() == HIDE_LABELS) {
                this.hideNodeLabels(g, re, isSelected, el);
                if(flag == 0) {
                    this.useElement(saved);
                    this.onNodeElement(re.getNode(), el);
                    return;
                }
            }

            this.detachNodeLabels(g, re, isSelected, el);
            if(flag == 0) {
                this.useElement(saved);
                this.onNodeElement(re.getNode(), el);
                return;
            }
        case CONFIGURE_LABELS:
            this.configureNodeLabels(g, re, isSelected, el);
            if(flag == 0) {
                this.useElement(saved);
                this.onNodeElement(re.getNode(), el);
                return;
            }
        // Reached for NONE and unknown modes: no label handling, only the superclass overload that
        // matches the selection state.
        default:
            if(isSelected) {
                super.Ą(g, re);
                if(flag != 0) {
                    super.ă(g, re);
                }
            } else {
                super.ă(g, re);
            }
        }

        // Same restore-then-notify order as the early returns above.
        this.useElement(saved);
        this.onNodeElement(re.getNode(), el);
    }

    /**
     * Temporarily points every label of re at a wrapped configuration from the shared
     * EnhancerState, paints, and puts the original configuration strings back in the finally
     * block. The wrapped configuration appends each label's group to the element given to
     * state.setElement, so el must be stored there before the superclass call. Example: two labels
     * both configured as "Foo" get the same wrapped key, because EnhancerState caches one key per
     * original string.
     */
    private void configureNodeLabels(Graphics2D g, MA re, boolean isSelected, Element el) {
        int flag = ĉ;
        // Snapshot of the original strings by label index; the restore loop pairs configuration[i]
        // with label i, so the label count must not change during painting.
        String[] configuration = new String[re.labelCount()];

        int i;
        int labelCount;
        label48: {
            i = 0;
            labelCount = re.labelCount();

            while(true) {
                if(i < labelCount) {
                    configuration[i] = re.getLabel(i).getConfiguration();
                    ++i;
                    if(flag != 0) {
                        break label48;
                    }

                    if(flag == 0) {
                        continue;
                    }
                }

                i = 0;
                break;
            }
        }

        label65: {
            try {
                labelCount = re.labelCount();

                while(true) {
                    if(i < labelCount) {
                        // nodeConfiguration returns the cached wrapped key for this original and
                        // registers one on first use; a null original maps to the default wrapper
                        // key.
                        re.getLabel(i).setConfiguration(this.state.nodeConfiguration(configuration[i]));
                        ++i;
                        if(flag == 0) {
                            if(flag == 0) {
                                continue;
                            }
                            break label65;
                        }
                    }

                    // The node hooks read this as their current element, so every label group of
                    // this node is appended to el, whatever element is current when the label
                    // paints.
                    this.state.setElement(el);
                    break;
                }

                if(isSelected) {
                    super.Ą(g, re);
                    if(flag == 0) {
                        return;
                    }
                }

                super.ă(g, re);
            } finally {
                // Restoring in finally gives the labels back their own configurations even when
                // painting throws; the wrapped keys stay registered until paintGraph releases the
                // state.
                for(i = 0; i < re.labelCount(); ++i) {
                    re.getLabel(i).setConfiguration(configuration[i]);
                    if(flag != 0 || flag != 0) {
                        return;
                    }
                }

            }

            return;
        }

        for(i = 0; i < re.labelCount(); ++i) {
            re.getLabel(i).setConfiguration(configuration[i]);
            if(flag != 0) {
                return;
            }
        }

    }

    /**
     * Swaps every label of re for a NodeLabelProxy during the superclass call and restores the
     * originals afterwards, so each label painted through its proxy lands in its own g under el.
     * With three labels, indices 2, 1 and 0 are wrapped and removed in that order, and the proxies
     * are added back as 0, 1, 2. The finally block removes from the end again and re-adds the
     * originals as 0, 1, 2, so the order is the same before and after.
     */
    private void detachNodeLabels(Graphics2D g, MA re, boolean isSelected, Element el) {
        int flag = ĉ;
        int labelCount = re.labelCount();
        SVGDOMEnhancer.NodeLabelWrapper[] w = new SVGDOMEnhancer.NodeLabelWrapper[labelCount];

        int i;
        label74: {
            // Walks down from the last label so that removing label i never shifts the indices of
            // labels still to be read.
            i = labelCount - 1;

            while(true) {
                if(i > -1) {
                    ZB label = re.getLabel(i);
                    // The wrapper is built while the label is still on re; its proxy takes the
                    // label's current text and model.
                    w[i] = new SVGDOMEnhancer.NodeLabelWrapper(el, label);
                    re.removeLabel(label);
                    --i;
                    if(flag != 0) {
                        break label74;
                    }

                    if(flag == 0) {
                        continue;
                    }
                }

                i = 0;
                break;
            }
        }

        label92: {
            // Proxies are added in ascending index order, taking the positions the originals had.
            while(i < labelCount) {
                re.addLabel(w[i].proxy);
                ++i;
                if(flag != 0) {
                    break label92;
                }

                if(flag == 0) {
                    continue;
                }
            }

            try {
                // A return inside the try still runs the finally block, so the originals come back
                // on the selected path too.
                if(isSelected) {
                    super.Ą(g, re);
                    if(flag == 0) {
                        return;
                    }
                }

                super.ă(g, re);
            } finally {
                // Removes whatever labels re holds now, from the end, before re-adding the
                // originals; this relies on painting having left exactly the labelCount proxies in
                // place.
                for(i = labelCount - 1; i > -1; --i) {
                    re.removeLabel(re.getLabel(i));
                    if(flag != 0) {
                        break;
                    }

                    if(flag == 0) {
                        continue;
                    }
                }

                i = 0;

                while(i < labelCount) {
                    re.addLabel(w[i].label);
                    ++i;
                    if(flag != 0) {
                        break;
                    }
                }

            }

            return;
        }

        for(i = labelCount - 1; i > -1; --i) {
            re.removeLabel(re.getLabel(i));
            if(flag != 0) {
                break;
            }

            if(flag == 0) {
                continue;
            }
        }

        i = 0;

        while(i < labelCount) {
            re.addLabel(w[i].label);
            ++i;
            if(flag != 0 || flag != 0) {
                return;
            }
        }

    }

    /**
     * For an unselected node, this paints the node with every label invisible and restores each
     * label's own visibility. It then paints the labels one by one, each into a new g under el,
     * with an onLabelElement call for each. Every label, visible or not, gets a group and a hook
     * call. A selected node only gets the superclass Ą call and returns, so its labels get no
     * groups of their own.
     */
    private void hideNodeLabels(Graphics2D g, MA re, boolean isSelected, Element el) {
        int flag = ĉ;
        if(isSelected) {
            super.Ą(g, re);
            if(flag == 0) {
                return;
            }
        }

        int labelCount = re.labelCount();
        // Original visibility by index, so the finally block can restore it even if painting
        // throws.
        boolean[] visibles = new boolean[labelCount];

        int i;
        for(i = 0; i < labelCount; ++i) {
            ZB label = re.getLabel(i);
            visibles[i] = label.isVisible();
            label.setVisible(false);
            if(flag != 0) {
                break;
            }
        }

        try {
            super.ă(g, re);
        } finally {
            for(i = 0; i < labelCount; ++i) {
                re.getLabel(i).setVisible(visibles[i]);
                if(flag != 0) {
                    break;
                }
            }

        }

        // paint every label into a group of its own
        for(i = 0; i < labelCount; ++i) {
            ZB label = re.getLabel(i);
            Element text = this.createElement("g");
            el.appendChild(text);
            this.useElement(text);

            // The finally block makes el current again and reports the group before any exception
            // from the label's paint leaves this method, so later painting never continues inside
            // a label group.
            try {
                label.paint(g);
            } finally {
                this.useElement(el);
                this.onLabelElement(label, text);
            }

            if(flag != 0) {
                break;
            }
        }

    }

    /**
     * Paints the node normally, then pairs the text elements found under el with the labels in
     * index order. A visible label with non-empty text uses up as many text elements as its text
     * has lines. A single-line label gets its text element reported directly. A multi-line label
     * gets a new g inserted before its first line, and its line elements are moved into it.
     * Example: labels "A" and "B\nC" with text elements t0, t1, t2 give onLabelElement(label0, t0)
     * and a group holding t1 and t2 for label1.
     */
    private void splitNodeLabels(Graphics2D g, MA re, boolean isSelected, Element el) {
        int flag = ĉ;
        if(isSelected) {
            super.Ą(g, re);
            if(flag != 0) {
                super.ă(g, re);
            }
        } else {
            super.ă(g, re);
        }

        NodeList l = el.getElementsByTagName("text");
        // Copied into an array so the moves below work on a fixed list rather than the live
        // NodeList that getElementsByTagName returns.
        Node[] n = new Node[l.getLength()];

        for(int j = 0; j < n.length; ++j) {
            n[j] = l.item(j);
            if(flag != 0) {
                break;
            }

            if(flag == 0) {
            }
        }

        // The pairing below assumes the text elements appear in label order, one per line, with no
        // other text elements under el; invisible or empty-text labels consume none.
        int k = re.labelCount();
        int textIndex = 0;

        // multi-line labels produce one text element per line; group those lines
        for(int i = 0; i < k; ++i) {
            ZB label = re.getLabel(i);
            if(label.isVisible() && !"".equals(label.getText())) {
                // StringTokenizer skips empty tokens, so "A\n\nB" and "A\r\nB" both count 2 lines.
                // A text made only of line breaks counts 0 and takes the single-line branch, which
                // still uses up one element.
                int count = (new StringTokenizer(label.getText(), "\n\r")).countTokens();
                if(count > 1) {
                    Element text = this.createElement("g");
                    // The group takes the first line's parent and position, so the moved lines
                    // keep their place in document order.
                    Node parent = n[textIndex].getParentNode();
                    parent.insertBefore(text, n[textIndex]);

                    for(int j = 0; j < count; ++j) {
                        Element element = (Element)n[textIndex];
                        parent.removeChild(element);
                        text.appendChild(element);
                        ++textIndex;
                        if(flag == 0) {
                            if(flag == 0) {
                                continue;
                            }

                            this.onLabelElement(label, text);
                        }
                    }

                    // Called once per multi-line label, after all of its lines have moved into the
                    // group.
                    this.onLabelElement(label, text);
                } else {
                    this.onLabelElement(label, (Element)n[textIndex++]);
                }
            }

            if(flag != 0) {
                break;
            }
        }

    }

    /**
     * Edge counterpart of paintNode: it wraps the edge's output in a g whose id comes from edgeId,
     * runs the routine for the current mode, restores the entry element and then calls
     * onEdgeElement with the finished group. The selection overloads are mirrored here: for edges
     * the superclass ă is the selected call and Ą the plain one.
     */
    protected void paintEdge(Graphics2D g, y_2 er, boolean isSelected) {
        int flag = ĉ;
        Element saved = this.currentElement();
        Element el = this.createElement("g");
        el.setAttribute("id", this.edgeId(er.getEdge()));
        saved.appendChild(el);
        this.useElement(el);
        switch(this.getMode()) {
        case SPLIT_LABELS:
            this.splitEdgeLabels(g, er, isSelected, el);
            if(flag != 0) {
                break;
            }

            this.useElement(saved);
            this.onEdgeElement(er.getEdge(), el);
            return;
        // As for nodes, HIDE_LABELS runs hideEdgeLabels and returns, while DETACH_LABELS goes
        // straight to detachEdgeLabels.
        case HIDE_LABELS:
        case DETACH_LABELS:
            if(this.getMode() == HIDE_LABELS) {
                this.hideEdgeLabels(g, er, isSelected, el);
                if(flag == 0) {
                    this.useElement(saved);
                    this.onEdgeElement(er.getEdge(), el);
                    return;
                }
            }

            this.detachEdgeLabels(g, er, isSelected, el);
            if(flag == 0) {
                this.useElement(saved);
                this.onEdgeElement(er.getEdge(), el);
                return;
            }
        case CONFIGURE_LABELS:
            this.configureEdgeLabels(g, er, isSelected, el);
            if(flag == 0) {
                this.useElement(saved);
                this.onEdgeElement(er.getEdge(), el);
                return;
            }
        // NONE and unknown modes only delegate to the superclass, with no label handling.
        default:
            if(isSelected) {
                super.ă(g, er);
                if(flag != 0) {
                    super.Ą(g, er);
                }
            } else {
                super.Ą(g, er);
            }
        }

        this.useElement(saved);
        this.onEdgeElement(er.getEdge(), el);
    }

    /**
     * Same save, swap, paint and restore sequence as configureNodeLabels. It uses
     * edgeConfiguration, so the wrapped keys are registered with RA's factory and the groups are
     * reported through the RA overload of onLabelElement.
     */
    private void configureEdgeLabels(Graphics2D g, y_2 er, boolean isSelected, Element el) {
        int flag = ĉ;
        String[] configuration = new String[er.labelCount()];

        int i;
        int labelCount;
        label48: {
            i = 0;
            labelCount = er.labelCount();

            while(true) {
                if(i < labelCount) {
                    configuration[i] = er.getLabel(i).getConfiguration();
                    ++i;
                    if(flag != 0) {
                        break label48;
                    }

                    if(flag == 0) {
                        continue;
                    }
                }

                i = 0;
                break;
            }
        }

        label65: {
            try {
                labelCount = er.labelCount();

                while(true) {
                    if(i < labelCount) {
                        // A null original maps to the default wrapper key; each distinct non-null
                        // string is wrapped once per paintGraph call and then reused.
                        er.getLabel(i).setConfiguration(this.state.edgeConfiguration(configuration[i]));
                        ++i;
                        if(flag == 0) {
                            if(flag == 0) {
                                continue;
                            }
                            break label65;
                        }
                    }

                    // Must come before the superclass call, because the edge hooks append every
                    // label group to this element.
                    this.state.setElement(el);
                    break;
                }

                if(isSelected) {
                    super.ă(g, er);
                    if(flag == 0) {
                        return;
                    }
                }

                super.Ą(g, er);
            } finally {
                // Puts the original strings back even when painting throws.
                for(i = 0; i < er.labelCount(); ++i) {
                    er.getLabel(i).setConfiguration(configuration[i]);
                    if(flag != 0 || flag != 0) {
                        return;
                    }
                }

            }

            return;
        }

        for(i = 0; i < er.labelCount(); ++i) {
            er.getLabel(i).setConfiguration(configuration[i]);
            if(flag != 0) {
                return;
            }
        }

    }

    /**
     * Mirror of detachNodeLabels with EdgeLabelWrapper proxies. Labels are wrapped and removed
     * from the last index down, and proxies are added from index 0. After the superclass call the
     * proxies are removed and the originals re-added in the same order.
     */
    private void detachEdgeLabels(Graphics2D g, y_2 er, boolean isSelected, Element el) {
        int flag = ĉ;
        int labelCount = er.labelCount();
        SVGDOMEnhancer.EdgeLabelWrapper[] w = new SVGDOMEnhancer.EdgeLabelWrapper[labelCount];

        int i;
        label74: {
            // Descending order keeps the indices of the labels not yet read stable while labels
            // are removed.
            i = labelCount - 1;

            while(true) {
                if(i > -1) {
                    RA label = er.getLabel(i);
                    w[i] = new SVGDOMEnhancer.EdgeLabelWrapper(el, label);
                    er.removeLabel(label);
                    --i;
                    if(flag != 0) {
                        break label74;
                    }

                    if(flag == 0) {
                        continue;
                    }
                }

                i = 0;
                break;
            }
        }

        label92: {
            while(i < labelCount) {
                er.addLabel(w[i].proxy);
                ++i;
                if(flag != 0) {
                    break label92;
                }

                if(flag == 0) {
                    continue;
                }
            }

            try {
                // The finally block also runs after this return, so the originals come back on the
                // selected path.
                if(isSelected) {
                    super.ă(g, er);
                    if(flag == 0) {
                        return;
                    }
                }

                super.Ą(g, er);
            } finally {
                // Assumes the edge still holds exactly labelCount labels, namely the proxies added
                // above.
                for(i = labelCount - 1; i > -1; --i) {
                    er.removeLabel(er.getLabel(i));
                    if(flag != 0) {
                        break;
                    }

                    if(flag == 0) {
                        continue;
                    }
                }

                i = 0;

                while(i < labelCount) {
                    er.addLabel(w[i].label);
                    ++i;
                    if(flag != 0) {
                        break;
                    }
                }

            }

            return;
        }

        for(i = labelCount - 1; i > -1; --i) {
            er.removeLabel(er.getLabel(i));
            if(flag != 0) {
                break;
            }

            if(flag == 0) {
                continue;
            }
        }

        i = 0;

        while(i < labelCount) {
            er.addLabel(w[i].label);
            ++i;
            if(flag != 0 || flag != 0) {
                break;
            }
        }

    }

    /**
     * Same as hideNodeLabels for an edge. A selected edge only gets the superclass ă call.
     * Otherwise the edge is painted with all labels hidden, and each label is then painted into
     * its own g under el.
     */
    private void hideEdgeLabels(Graphics2D g, y_2 er, boolean isSelected, Element el) {
        int flag = ĉ;
        if(isSelected) {
            super.ă(g, er);
            if(flag == 0) {
                return;
            }
        }

        int labelCount = er.labelCount();
        // Original visibility by index; restored in finally so an exception from painting never
        // leaves labels hidden.
        boolean[] visibles = new boolean[labelCount];

        int i;
        for(i = 0; i < labelCount; ++i) {
            RA label = er.getLabel(i);
            visibles[i] = label.isVisible();
            label.setVisible(false);
            if(flag != 0) {
                break;
            }
        }

        try {
            super.Ą(g, er);
        } finally {
            for(i = 0; i < labelCount; ++i) {
                er.getLabel(i).setVisible(visibles[i]);
                if(flag != 0) {
                    break;
                }
            }

        }

        // paint every label into a group of its own
        for(i = 0; i < labelCount; ++i) {
            RA label = er.getLabel(i);
            Element text = this.createElement("g");
            el.appendChild(text);
            this.useElement(text);

            // el becomes current again and the hook runs even when the label's paint throws.
            try {
                label.paint(g);
            } finally {
                this.useElement(el);
                this.onLabelElement(label, text);
            }

            if(flag != 0) {
                break;
            }
        }

    }

    /**
     * Edge version of splitNodeLabels: it pairs the text elements under el with the edge's labels
     * in index order and groups the lines of each multi-line label.
     */
    private void splitEdgeLabels(Graphics2D g, y_2 er, boolean isSelected, Element el) {
        int flag = ĉ;
        if(isSelected) {
            super.ă(g, er);
            if(flag != 0) {
                super.Ą(g, er);
            }
        } else {
            super.Ą(g, er);
        }

        int labelCount = er.labelCount();
        NodeList l = el.getElementsByTagName("text");
        // Snapshot of the live NodeList, as for nodes, so the moves work on a fixed list.
        Node[] n = new Node[l.getLength()];

        int i;
        for(i = 0; i < n.length; ++i) {
            n[i] = l.item(i);
            if(flag != 0) {
                break;
            }

            if(flag == 0) {
            }
        }

        i = 0;
        int textIndex = 0;

        // multi-line labels produce one text element per line; group those lines
        for(; i < labelCount; ++i) {
            RA label = er.getLabel(i);
            if(label.isVisible() && !"".equals(label.getText())) {
                // Example: "x\ny" counts 2 and is grouped, while "x" counts 1 and its single text
                // element is reported directly.
                int count = (new StringTokenizer(label.getText(), "\n\r")).countTokens();
                if(count > 1) {
                    Element text = this.createElement("g");
                    Node parent = n[textIndex].getParentNode();
                    parent.insertBefore(text, n[textIndex]);

                    for(int j = 0; j < count; ++j) {
                        Element element = (Element)n[textIndex];
                        parent.removeChild(element);
                        text.appendChild(element);
                        ++textIndex;
                        if(flag == 0) {
                            if(flag == 0) {
                                continue;
                            }

                            this.onLabelElement(label, text);
                        }
                    }

                    this.onLabelElement(label, text);
                } else {
                    this.onLabelElement(label, (Element)n[textIndex++]);
                }
            }

            if(flag != 0) {
                break;
            }
        }

    }

    /**
     * Called after a node's group is complete and the previous current element is restored; it
     * does nothing here, and subclasses override it to add attributes or content.
     */
    protected void onNodeElement(W n, Element e) {
    }

    /**
     * Called once per label with the element holding its drawing; the ZB and RA overloads keep
     * node labels and edge labels apart.
     */
    protected void onLabelElement(ZB l, Element e) {
    }

    /**
     * Edge counterpart of onNodeElement, called with the finished edge group.
     */
    protected void onEdgeElement(J e, Element g) {
    }

    protected void onLabelElement(RA l, Element e) {
    }

    /**
     * Called at the start of each paintGraph call, after any EnhancerState has been created.
     */
    protected void prepare() {
    }

    /**
     * Example: a node with index 5 gets id "y.node.5", and edgeId builds "y.edge.5" the same way;
     * the different prefixes keep node and edge ids apart.
     */
    protected String nodeId(W n) {
        return (new StringBuffer()).append("y.node.").append(n.index()).toString();
    }

    protected String edgeId(J e) {
        return (new StringBuffer()).append("y.edge.").append(e.index()).toString();
    }

    public byte getMode() {
        return this.mode;
    }

    /**
     * No range check: NONE or any byte outside 1 to 4 makes paintNode and paintEdge fall back to
     * plain superclass painting.
     */
    public void setMode(byte mode) {
        this.mode = mode;
    }

    /**
     * Resolves a class by name and turns a ClassNotFoundException into a NoClassDefFoundError that
     * carries it as its cause, so callers need no checked-exception handling.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * An X.E that forwards every call to a delegate. Its ā(X, Graphics2D) overload is the one
     * exception: it paints inside a new group obtained from the hooks and reports that group
     * afterwards. wrapConfiguration installs it under the X$E key of each wrapped configuration.
     */
    private static final class HookedConfiguration implements X.E {
        private final X.E delegate;
        private final SVGDOMEnhancer.Hooks hooks;

        HookedConfiguration(X.E delegate, SVGDOMEnhancer.Hooks hooks) {
            this.delegate = delegate;
            this.hooks = hooks;
        }

        public M ā(X label) {
            return this.delegate.ā(label);
        }

        public M Ă(X label) {
            return this.delegate.Ă(label);
        }

        public void ā(X label, Graphics2D g) {
            // The parent of the new group and the element made current again afterwards both come
            // from hooks.currentElement(). For EnhancerState hooks that is the node or edge group
            // passed to setElement, not whatever element the enhancer had current.
            Element group = this.hooks.createElement();
            Element saved = this.hooks.currentElement();
            saved.appendChild(group);
            this.hooks.useElement(group);
            this.delegate.ā(label, g);
            this.hooks.useElement(saved);
            this.hooks.onLabelElement(label, group);
        }

        /**
         * The remaining overloads pass straight through to the delegate without any grouping.
         */
        public void ā(X label, Graphics2D g, double x, double y, double width, double height) {
            this.delegate.ā(label, g, x, y, width, height);
        }

        public void Ă(X label, Graphics2D g, double x, double y, double width, double height) {
            this.delegate.Ă(label, g, x, y, width, height);
        }
    }

    /**
     * Gives the static HookedConfiguration and EnhancerState classes access to one enhancer's
     * element creation, current-element switch and label callbacks.
     */
    private interface Hooks {
        Element createElement();

        Element currentElement();

        void useElement(Element element);

        void onLabelElement(X label, Element element);
    }

    // temporary label configurations registered while painting in configuration mode
    private static final class EnhancerState {
        /**
         * Map from each original configuration string to its wrapped key, one map per label kind.
         * A null original is stored as a null key, which HashMap allows. The values are the keys
         * that release hands back to the factories.
         */
        private final Map edgeConfigs = new HashMap();
        private final Map nodeConfigs = new HashMap();
        /**
         * Two hook sets that differ only in which onLabelElement overload they call.
         */
        private final SVGDOMEnhancer.Hooks edgeHooks;
        private final SVGDOMEnhancer.Hooks nodeHooks;
        /**
         * Parent for the label groups made by HookedConfiguration; it is set for each node or edge
         * before its superclass painting.
         */
        private Element element;

        /**
         * The hooks close over enhancer so the static nested classes can reach its element
         * methods; createElement always makes a g element.
         */
        EnhancerState(final SVGDOMEnhancer enhancer) {
            this.edgeHooks = new SVGDOMEnhancer.Hooks() {
                public Element createElement() {
                    return enhancer.createElement("g");
                }

                // Returns the state's stored element, not the enhancer's current one.
                public Element currentElement() {
                    return EnhancerState.this.getElement();
                }

                public void useElement(Element element) {
                    enhancer.useElement(element);
                }

                // The cast selects the RA overload of onLabelElement.
                public void onLabelElement(X label, Element e) {
                    enhancer.onLabelElement((RA)label, e);
                }
            };
            this.nodeHooks = new SVGDOMEnhancer.Hooks() {
                public Element createElement() {
                    return enhancer.createElement("g");
                }

                public Element currentElement() {
                    return EnhancerState.this.getElement();
                }

                public void useElement(Element element) {
                    enhancer.useElement(element);
                }

                // The cast selects the ZB overload of onLabelElement.
                public void onLabelElement(X label, Element e) {
                    enhancer.onLabelElement((ZB)label, e);
                }
            };
        }

        /**
         * Passes each wrapped key registered during this paint to the matching factory's ā: edge
         * keys to RA's factory and node keys to ZB's. Each key appears once per map, because every
         * original string is wrapped only once. The maps are not cleared; paintGraph discards the
         * state right after this call.
         */
        void release() {
            int flag = ĉ;
            if(!this.edgeConfigs.isEmpty()) {
                X.A_2 factory = RA.getFactory();
                Iterator iterator = this.edgeConfigs.values().iterator();

                while(iterator.hasNext()) {
                    factory.ā((String)iterator.next());
                    if(flag != 0) {
                        return;
                    }

                    if(flag == 0) {
                    }
                }
            }

            if(!this.nodeConfigs.isEmpty()) {
                X.A_2 factory = ZB.getFactory();
                Iterator iterator = this.nodeConfigs.values().iterator();

                while(iterator.hasNext()) {
                    factory.ā((String)iterator.next());
                    if(flag == 0) {
                    }
                }
            }

        }

        Element getElement() {
            return this.element;
        }

        void setElement(Element element) {
            this.element = element;
        }

        /**
         * Memoised by original string. The first request registers a wrapped configuration with
         * ZB's factory through wrapConfiguration, and later requests return the stored key.
         * Example: labels configured as "Foo", "Foo" and null cause two registrations, one under
         * the "…CONFIGURATON_WRAPPER:Foo" key and one under the default wrapper key.
         */
        String nodeConfiguration(String configuration) {
            String key = (String)this.nodeConfigs.get(configuration);
            if(key == null) {
                key = wrapConfiguration(configuration, ZB.getFactory(), this.nodeHooks);
                this.nodeConfigs.put(configuration, key);
            }

            return key;
        }

        /**
         * Edge counterpart of nodeConfiguration, using RA's factory and the edge hooks.
         */
        String edgeConfiguration(String configuration) {
            String key = (String)this.edgeConfigs.get(configuration);
            if(key == null) {
                key = wrapConfiguration(configuration, RA.getFactory(), this.edgeHooks);
                this.edgeConfigs.put(configuration, key);
            }

            return key;
        }

        /**
         * Builds a map from five class keys to implementations, registers it with the factory
         * under a key derived from the original configuration name, and returns that key. Only the
         * X$E entry is replaced, by a HookedConfiguration around the original's own X$E
         * implementation. The other four entries are whatever the factory's ā returns for the
         * original and that class.
         */
        private static String wrapConfiguration(String originalConfiguration, X.A_2 factory, SVGDOMEnhancer.Hooks hooks) {
            int flag = ĉ;
            HashMap map = new HashMap();
            String key;
            // A null original gets a single fixed key and a map holding only the X$E entry,
            // wrapping a new nA, with no lookups.
            if(originalConfiguration == null) {
                key = "yext.svg.io.SVGDOMEnhancer.DEFAULT_CONFIGURATON_WRAPPER";
                map.put(SVGDOMEnhancer.classXE == null?(SVGDOMEnhancer.classXE = SVGDOMEnhancer.classForName("y.I.X$E")):SVGDOMEnhancer.classXE, new SVGDOMEnhancer.HookedConfiguration(new nA(), hooks));
                if(flag == 0) {
                    factory.ā(key, map);
                    return key;
                }
            }

            // Example: the original "Foo" gives the key
            // "yext.svg.io.SVGDOMEnhancer.CONFIGURATON_WRAPPER:Foo".
            key = (new StringBuffer()).append("yext.svg.io.SVGDOMEnhancer.CONFIGURATON_WRAPPER:").append(originalConfiguration).toString();
            // Each class is resolved on first use and cached in the static fields; keys[0], the
            // X$E class, is the only entry that gets wrapped.
            Class[] keys = new Class[]{SVGDOMEnhancer.classXE == null?(SVGDOMEnhancer.classXE = SVGDOMEnhancer.classForName("y.I.X$E")):SVGDOMEnhancer.classXE, SVGDOMEnhancer.classXH == null?(SVGDOMEnhancer.classXH = SVGDOMEnhancer.classForName("y.I.X$H")):SVGDOMEnhancer.classXH, SVGDOMEnhancer.classXI == null?(SVGDOMEnhancer.classXI = SVGDOMEnhancer.classForName("y.I.X$I")):SVGDOMEnhancer.classXI, SVGDOMEnhancer.classXC == null?(SVGDOMEnhancer.classXC = SVGDOMEnhancer.classForName("y.I.X$C")):SVGDOMEnhancer.classXC, SVGDOMEnhancer.classXF == null?(SVGDOMEnhancer.classXF = SVGDOMEnhancer.classForName("y.I.X$F")):SVGDOMEnhancer.classXF};
            Object value = factory.ā(originalConfiguration, keys[0]);
            // When the lookup does not yield an X.E, a null result included, a new nA serves as
            // the delegate so the grouping hook still runs.
            X.E delegate = value instanceof X.E?(X.E)value:new nA();
            map.put(keys[0], new SVGDOMEnhancer.HookedConfiguration(delegate, hooks));

            // Entries from index 1 on are copied unchanged, null values included.
            for(int i = 1; i < keys.length; ++i) {
                value = factory.ā(originalConfiguration, keys[i]);
                map.put(keys[i], value);
                if(flag != 0) {
                    return key;
                }
            }

            factory.ā(key, map);
            return key;
        }
    }

    /**
     * Pairs an edge label with the group it belongs to and with an EdgeLabelProxy that stands in
     * for it on the edge while painting.
     */
    private class EdgeLabelWrapper {
        private final Element parent;
        private final RA label;
        private final RA proxy;

        EdgeLabelWrapper(Element parent, RA label) {
            this.parent = parent;
            this.label = label;
            // The proxy is built from the label's current text and model; almost every other proxy
            // method reads or writes the real label.
            this.proxy = new SVGDOMEnhancer.EdgeLabelWrapper.EdgeLabelProxy(label.getText(), label.getModel());
        }

        /**
         * Every overridden accessor and mutator forwards to the wrapped label, so layout and size
         * queries made during painting see the real label's values. The exceptions are paint, the
         * three drawing overloads that throw, clone, and the selection methods, which use the
         * proxy's own state.
         */
        private final class EdgeLabelProxy extends RA {
            private EdgeLabelProxy(String text, byte model) {
                super(text, model);
            }

            /**
             * Paints the real label inside a new g appended to the edge group, makes the edge
             * group current again and reports the group with the real label, not the proxy.
             */
            public void paint(Graphics2D g) {
                Element text = SVGDOMEnhancer.this.createElement("g");
                EdgeLabelWrapper.this.parent.appendChild(text);
                SVGDOMEnhancer.this.useElement(text);
                EdgeLabelWrapper.this.label.paint(g);
                SVGDOMEnhancer.this.useElement(EdgeLabelWrapper.this.parent);
                SVGDOMEnhancer.this.onLabelElement(EdgeLabelWrapper.this.label, text);
            }

            /**
             * Clones the proxy itself through the superclass rather than the wrapped label.
             */
            public Object clone() {
                return super.clone();
            }

            public void adoptValues(X other) {
                EdgeLabelWrapper.this.label.adoptValues(other);
            }

            public void calculateOffset() {
                EdgeLabelWrapper.this.label.calculateOffset();
            }

            public void setText(String text) {
                EdgeLabelWrapper.this.label.setText(text);
            }

            public void setDistance(double distance) {
                EdgeLabelWrapper.this.label.setDistance(distance);
            }

            public void setOffset(double offsetX, double offsetY) {
                EdgeLabelWrapper.this.label.setOffset(offsetX, offsetY);
            }

            public double getDistance() {
                return EdgeLabelWrapper.this.label.getDistance();
            }

            public void setPreferredPlacement(byte placement) {
                EdgeLabelWrapper.this.label.setPreferredPlacement(placement);
            }

            public byte getPreferredPlacement() {
                return EdgeLabelWrapper.this.label.getPreferredPlacement();
            }

            public y.G.A_2 getPreferredPlacementDescriptor() {
                return EdgeLabelWrapper.this.label.getPreferredPlacementDescriptor();
            }

            public void setPreferredPlacementDescriptor(y.G.A_2 placementDescriptor) {
                EdgeLabelWrapper.this.label.setPreferredPlacementDescriptor(placementDescriptor);
            }

            public void setRatio(double ratio) {
                EdgeLabelWrapper.this.label.setRatio(ratio);
            }

            public Object getBestModelParameterForOffset(double offsetX, double offsetY) {
                return EdgeLabelWrapper.this.label.getBestModelParameterForOffset(offsetX, offsetY);
            }

            public Object getBestModelParameterForLocation(double x, double y) {
                return EdgeLabelWrapper.this.label.getBestModelParameterForLocation(x, y);
            }

            public double getRatio() {
                return EdgeLabelWrapper.this.label.getRatio();
            }

            public boolean hasFreePositioning() {
                return EdgeLabelWrapper.this.label.hasFreePositioning();
            }

            public boolean hasSliderPositioning() {
                return EdgeLabelWrapper.this.label.hasSliderPositioning();
            }

            public void setModel(byte model) {
                EdgeLabelWrapper.this.label.setModel(model);
            }

            public byte getPosition() {
                return EdgeLabelWrapper.this.label.getPosition();
            }

            public void setPosition(byte position) {
                EdgeLabelWrapper.this.label.setPosition(position);
            }

            public byte[] getModelPositions() {
                return EdgeLabelWrapper.this.label.getModelPositions();
            }

            public J getEdge() {
                return EdgeLabelWrapper.this.label.getEdge();
            }

            public y_2 getOwner() {
                return EdgeLabelWrapper.this.label.getOwner();
            }

            public void bindRealizer(y_2 owner) {
                EdgeLabelWrapper.this.label.bindRealizer(owner);
            }

            /**
             * Finds the graph through the real label's edge and returns null while that label has
             * no edge.
             */
            protected fA Ī() {
                J e = EdgeLabelWrapper.this.label.getEdge();
                return e == null?null:(fA)e.getGraph();
            }

            public Y getLabelModel() {
                return EdgeLabelWrapper.this.label.getLabelModel();
            }

            public void setLabelModel(Y model) {
                EdgeLabelWrapper.this.label.setLabelModel(model);
            }

            public void setLabelModel(Y model, Object param) {
                EdgeLabelWrapper.this.label.setLabelModel(model, param);
            }

            public Object getBestModelParameterForBounds(M box) {
                return EdgeLabelWrapper.this.label.getBestModelParameterForBounds(box);
            }

            public Object getModelParameter() {
                return EdgeLabelWrapper.this.label.getModelParameter();
            }

            public void setModelParameter(Object param) {
                EdgeLabelWrapper.this.label.setModelParameter(param);
            }

            public void setOffsetDirty() {
                EdgeLabelWrapper.this.label.setOffsetDirty();
            }

            public void setSizeDirty() {
                EdgeLabelWrapper.this.label.setSizeDirty();
            }

            public M getOrientedBox() {
                return EdgeLabelWrapper.this.label.getOrientedBox();
            }

            public M getContentBox() {
                return EdgeLabelWrapper.this.label.getContentBox();
            }

            public M getIconBox() {
                return EdgeLabelWrapper.this.label.getIconBox();
            }

            public M getTextBox() {
                return EdgeLabelWrapper.this.label.getTextBox();
            }

            public M getOffset() {
                return EdgeLabelWrapper.this.label.getOffset();
            }

            public void setOffset(M offset) {
                EdgeLabelWrapper.this.label.setOffset(offset);
            }

            public double getOffsetX() {
                return EdgeLabelWrapper.this.label.getOffsetX();
            }

            public void setOffsetX(double offsetX) {
                EdgeLabelWrapper.this.label.setOffsetX(offsetX);
            }

            public double getOffsetY() {
                return EdgeLabelWrapper.this.label.getOffsetY();
            }

            public void setOffsetY(double offsetY) {
                EdgeLabelWrapper.this.label.setOffsetY(offsetY);
            }

            public M transformCTW(M rect) {
                return EdgeLabelWrapper.this.label.transformCTW(rect);
            }

            public void repaint() {
                EdgeLabelWrapper.this.label.repaint();
            }

            public N getLocation() {
                return EdgeLabelWrapper.this.label.getLocation();
            }

            /**
             * Serialization forwards to the real label here, unlike the node proxy, whose write
             * and read throw.
             */
            public void write(ObjectOutputStream out) throws IOException {
                EdgeLabelWrapper.this.label.write(out);
            }

            public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
                EdgeLabelWrapper.this.label.read(in);
            }

            public void setConfiguration(String configuration) {
                EdgeLabelWrapper.this.label.setConfiguration(configuration);
            }

            public Object getUserData() {
                return EdgeLabelWrapper.this.label.getUserData();
            }

            public void setUserData(Object userData) {
                EdgeLabelWrapper.this.label.setUserData(userData);
            }

            public double getContentWidth() {
                return EdgeLabelWrapper.this.label.getContentWidth();
            }

            public void setContentWidth(double contentWidth) {
                EdgeLabelWrapper.this.label.setContentWidth(contentWidth);
            }

            public double getContentHeight() {
                return EdgeLabelWrapper.this.label.getContentHeight();
            }

            public void setContentHeight(double contentHeight) {
                EdgeLabelWrapper.this.label.setContentHeight(contentHeight);
            }

            public void setContentSize(double contentWidth, double contentHeight) {
                EdgeLabelWrapper.this.label.setContentSize(contentWidth, contentHeight);
            }

            /**
             * These drawing overloads are refused on the proxy; its paint override draws by
             * calling the real label's paint instead.
             */
            public void Ă(Graphics2D ctx, double x, double y, double w, double h) {
                throw new UnsupportedOperationException();
            }

            public boolean contains(double x, double y) {
                return EdgeLabelWrapper.this.label.contains(x, y);
            }

            public void ā(Graphics2D ctx, double x, double y, double w, double h) {
                throw new UnsupportedOperationException();
            }

            public void ă(Graphics2D ctx, double x, double y, double w, double h) {
                throw new UnsupportedOperationException();
            }

            public boolean isSizeDirty() {
                return EdgeLabelWrapper.this.label.isSizeDirty();
            }

            public boolean isOffsetDirty() {
                return EdgeLabelWrapper.this.label.isOffsetDirty();
            }

            public void calculateSize() {
                EdgeLabelWrapper.this.label.calculateSize();
            }

            public void calculateSize(FontRenderContext frc) {
                EdgeLabelWrapper.this.label.calculateSize(frc);
            }

            public void setVerticalTextPosition(byte textPosition) {
                EdgeLabelWrapper.this.label.setVerticalTextPosition(textPosition);
            }

            public byte getVerticalTextPosition() {
                return EdgeLabelWrapper.this.label.getVerticalTextPosition();
            }

            public void setHorizontalTextPosition(byte textPosition) {
                EdgeLabelWrapper.this.label.setHorizontalTextPosition(textPosition);
            }

            public byte getHorizontalTextPosition() {
                return EdgeLabelWrapper.this.label.getHorizontalTextPosition();
            }

            public void setIconTextGap(byte gap) {
                EdgeLabelWrapper.this.label.setIconTextGap(gap);
            }

            public byte getIconTextGap() {
                return EdgeLabelWrapper.this.label.getIconTextGap();
            }

            public void setUnderlinedTextEnabled(boolean underlinedText) {
                EdgeLabelWrapper.this.label.setUnderlinedTextEnabled(underlinedText);
            }

            public boolean isUnderlinedTextEnabled() {
                return EdgeLabelWrapper.this.label.isUnderlinedTextEnabled();
            }

            public void setRotationAngle(double angle) {
                EdgeLabelWrapper.this.label.setRotationAngle(angle);
            }

            public double getRotationAngle() {
                return EdgeLabelWrapper.this.label.getRotationAngle();
            }

            public void setInsets(Insets insets) {
                EdgeLabelWrapper.this.label.setInsets(insets);
            }

            public Insets getInsets() {
                return EdgeLabelWrapper.this.label.getInsets();
            }

            public void setIcon(Icon icon) {
                EdgeLabelWrapper.this.label.setIcon(icon);
            }

            public Icon getIcon() {
                return EdgeLabelWrapper.this.label.getIcon();
            }

            public void setTextColor(Color textColor) {
                EdgeLabelWrapper.this.label.setTextColor(textColor);
            }

            public Color getTextColor() {
                return EdgeLabelWrapper.this.label.getTextColor();
            }

            public boolean isVisible() {
                return EdgeLabelWrapper.this.label.isVisible();
            }

            public void setVisible(boolean visible) {
                EdgeLabelWrapper.this.label.setVisible(visible);
            }

            public byte getModel() {
                return EdgeLabelWrapper.this.label.getModel();
            }

            public void setBackgroundColor(Color backgroundColor) {
                EdgeLabelWrapper.this.label.setBackgroundColor(backgroundColor);
            }

            public Color getBackgroundColor() {
                return EdgeLabelWrapper.this.label.getBackgroundColor();
            }

            public void setLineColor(Color lineColor) {
                EdgeLabelWrapper.this.label.setLineColor(lineColor);
            }

            public Color getLineColor() {
                return EdgeLabelWrapper.this.label.getLineColor();
            }

            public String getText() {
                return EdgeLabelWrapper.this.label.getText();
            }

            public void setAlignment(byte alignment) {
                EdgeLabelWrapper.this.label.setAlignment(alignment);
            }

            public byte getAlignment() {
                return EdgeLabelWrapper.this.label.getAlignment();
            }

            public N getTextLocation() {
                return EdgeLabelWrapper.this.label.getTextLocation();
            }

            public N getIconLocation() {
                return EdgeLabelWrapper.this.label.getIconLocation();
            }

            public boolean intersects(double x, double y, double w, double h) {
                return EdgeLabelWrapper.this.label.intersects(x, y, w, h);
            }

            public void calcUnionRect(Rectangle2D rect) {
                EdgeLabelWrapper.this.label.calcUnionRect(rect);
            }

            public double getWidth() {
                return EdgeLabelWrapper.this.label.getWidth();
            }

            public double getHeight() {
                return EdgeLabelWrapper.this.label.getHeight();
            }

            public String toString() {
                return EdgeLabelWrapper.this.label.toString();
            }

            public Font getFont() {
                return EdgeLabelWrapper.this.label.getFont();
            }

            public void setFont(Font font) {
                EdgeLabelWrapper.this.label.setFont(font);
            }

            public void setFontName(String fontName) {
                EdgeLabelWrapper.this.label.setFontName(fontName);
            }

            public String getFontName() {
                return EdgeLabelWrapper.this.label.getFontName();
            }

            public int getFontSize() {
                return EdgeLabelWrapper.this.label.getFontSize();
            }

            public void setFontSize(int fontSize) {
                EdgeLabelWrapper.this.label.setFontSize(fontSize);
            }

            public int getFontStyle() {
                return EdgeLabelWrapper.this.label.getFontStyle();
            }

            public void setFontStyle(int fontStyle) {
                EdgeLabelWrapper.this.label.setFontStyle(fontStyle);
            }

            public String getConfiguration() {
                return EdgeLabelWrapper.this.label.getConfiguration();
            }

            public void setAutoSizePolicy(byte sizePolicy) {
                EdgeLabelWrapper.this.label.setAutoSizePolicy(sizePolicy);
            }

            public byte getAutoSizePolicy() {
                return EdgeLabelWrapper.this.label.getAutoSizePolicy();
            }

            /**
             * Selection uses the proxy's own superclass state, unlike NodeLabelProxy, which
             * forwards both calls to the wrapped label.
             */
            public boolean isSelected() {
                return super.isSelected();
            }

            public void setSelected(boolean selected) {
                super.setSelected(selected);
            }

            public y_2 getRealizer() {
                return EdgeLabelWrapper.this.label.getRealizer();
            }
        }
    }

    /**
     * Node counterpart of EdgeLabelWrapper; the constructor assigns proxy exactly once.
     */
    private class NodeLabelWrapper {
        private final Element parent;
        private final ZB label;
        private ZB proxy;

        NodeLabelWrapper(Element parent, ZB label) {
            this.parent = parent;
            this.label = label;
            // When getModel() returns 127, the label model and its parameter are read before the
            // proxy is built and set back on the label afterwards. Whatever the proxy's
            // construction does, the label keeps the model and parameter it had.
            if(127 == label.getModel()) {
                c model = label.getLabelModel();
                Object param = label.getModelParameter();
                this.proxy = new SVGDOMEnhancer.NodeLabelWrapper.NodeLabelProxy(label.getText(), label.getModel());
                label.setLabelModel(model, param);
                if(C.A.D.D_2.ĉ == 0) {
                    return;
                }
            }

            this.proxy = new SVGDOMEnhancer.NodeLabelWrapper.NodeLabelProxy(label.getText(), label.getModel());
        }

        /**
         * Forwards almost everything to the wrapped node label, selection included. The
         * exceptions: paint groups the real label's output, the three drawing overloads and write
         * and read throw UnsupportedOperationException, and clone copies the proxy itself.
         */
        private final class NodeLabelProxy extends ZB {
            private NodeLabelProxy(String text, byte model) {
                super(text, model);
            }

            /**
             * Same grouping as the edge proxy: a new g goes under the node group, the real label
             * paints into it, the node group becomes current again, then onLabelElement receives
             * the real label.
             */
            public void paint(Graphics2D g) {
                Element text = SVGDOMEnhancer.this.createElement("g");
                NodeLabelWrapper.this.parent.appendChild(text);
                SVGDOMEnhancer.this.useElement(text);
                NodeLabelWrapper.this.label.paint(g);
                SVGDOMEnhancer.this.useElement(NodeLabelWrapper.this.parent);
                SVGDOMEnhancer.this.onLabelElement(NodeLabelWrapper.this.label, text);
            }

            public Object clone() {
                return super.clone();
            }

            public void setAutoSizePolicy(byte sizePolicy) {
                NodeLabelWrapper.this.label.setAutoSizePolicy(sizePolicy);
            }

            public void setConfiguration(String configuration) {
                NodeLabelWrapper.this.label.setConfiguration(configuration);
            }

            public void adoptValues(X other) {
                NodeLabelWrapper.this.label.adoptValues(other);
            }

            public void setOffset(double offsetX, double offsetY) {
                NodeLabelWrapper.this.label.setOffset(offsetX, offsetY);
            }

            public void setOffsetDirty() {
                NodeLabelWrapper.this.label.setOffsetDirty();
            }

            public void setText(String text) {
                NodeLabelWrapper.this.label.setText(text);
            }

            public void setDistance(double distance) {
                NodeLabelWrapper.this.label.setDistance(distance);
            }

            public double getDistance() {
                return NodeLabelWrapper.this.label.getDistance();
            }

            public c getLabelModel() {
                return NodeLabelWrapper.this.label.getLabelModel();
            }

            public void setLabelModel(c model) {
                NodeLabelWrapper.this.label.setLabelModel(model);
            }

            public void setLabelModel(c model, Object param) {
                NodeLabelWrapper.this.label.setLabelModel(model, param);
            }

            public Object getBestModelParameterForBounds(M box) {
                return NodeLabelWrapper.this.label.getBestModelParameterForBounds(box);
            }

            public Object getModelParameter() {
                return NodeLabelWrapper.this.label.getModelParameter();
            }

            public void setModelParameter(Object param) {
                NodeLabelWrapper.this.label.setModelParameter(param);
            }

            public void setModel(byte model) {
                NodeLabelWrapper.this.label.setModel(model);
            }

            public boolean hasFreePositioning() {
                return NodeLabelWrapper.this.label.hasFreePositioning();
            }

            public void setPosition(byte position) {
                NodeLabelWrapper.this.label.setPosition(position);
            }

            public byte getPosition() {
                return NodeLabelWrapper.this.label.getPosition();
            }

            public N getLocation() {
                return NodeLabelWrapper.this.label.getLocation();
            }

            public boolean isOffsetDirty() {
                return NodeLabelWrapper.this.label.isOffsetDirty();
            }

            public void calculateOffset() {
                NodeLabelWrapper.this.label.calculateOffset();
            }

            public M getOrientedBox() {
                return NodeLabelWrapper.this.label.getOrientedBox();
            }

            public M getContentBox() {
                return NodeLabelWrapper.this.label.getContentBox();
            }

            public M getIconBox() {
                return NodeLabelWrapper.this.label.getIconBox();
            }

            public M getTextBox() {
                return NodeLabelWrapper.this.label.getTextBox();
            }

            public M getOffset() {
                return NodeLabelWrapper.this.label.getOffset();
            }

            public void setOffset(M offset) {
                NodeLabelWrapper.this.label.setOffset(offset);
            }

            public double getOffsetX() {
                return NodeLabelWrapper.this.label.getOffsetX();
            }

            public void setOffsetX(double offsetX) {
                NodeLabelWrapper.this.label.setOffsetX(offsetX);
            }

            public double getOffsetY() {
                return NodeLabelWrapper.this.label.getOffsetY();
            }

            public void setOffsetY(double offsetY) {
                NodeLabelWrapper.this.label.setOffsetY(offsetY);
            }

            public M transformCTW(M rect) {
                return NodeLabelWrapper.this.label.transformCTW(rect);
            }

            public void repaint() {
                NodeLabelWrapper.this.label.repaint();
            }

            public boolean intersects(double x, double y, double w, double h) {
                return NodeLabelWrapper.this.label.intersects(x, y, w, h);
            }

            public void calcUnionRect(Rectangle2D rect) {
                NodeLabelWrapper.this.label.calcUnionRect(rect);
            }

            /**
             * Serialization is refused on the node proxy; only the real label can be written or
             * read.
             */
            public void write(ObjectOutputStream out) {
                throw new UnsupportedOperationException();
            }

            public void read(ObjectInputStream in) {
                throw new UnsupportedOperationException();
            }

            public Object getUserData() {
                return NodeLabelWrapper.this.label.getUserData();
            }

            public void setUserData(Object userData) {
                NodeLabelWrapper.this.label.setUserData(userData);
            }

            public double getContentWidth() {
                return NodeLabelWrapper.this.label.getContentWidth();
            }

            public void setContentWidth(double contentWidth) {
                NodeLabelWrapper.this.label.setContentWidth(contentWidth);
            }

            public double getContentHeight() {
                return NodeLabelWrapper.this.label.getContentHeight();
            }

            public void setContentHeight(double contentHeight) {
                NodeLabelWrapper.this.label.setContentHeight(contentHeight);
            }

            public void setContentSize(double contentWidth, double contentHeight) {
                NodeLabelWrapper.this.label.setContentSize(contentWidth, contentHeight);
            }

            protected void Ă(Graphics2D ctx, double x, double y, double w, double h) {
                throw new UnsupportedOperationException();
            }

            public boolean contains(double x, double y) {
                return NodeLabelWrapper.this.label.contains(x, y);
            }

            protected void ā(Graphics2D ctx, double x, double y, double w, double h) {
                throw new UnsupportedOperationException();
            }

            protected void ă(Graphics2D ctx, double x, double y, double w, double h) {
                throw new UnsupportedOperationException();
            }

            public boolean isSizeDirty() {
                return NodeLabelWrapper.this.label.isSizeDirty();
            }

            public void setSizeDirty() {
                NodeLabelWrapper.this.label.setSizeDirty();
            }

            public void calculateSize() {
                NodeLabelWrapper.this.label.calculateSize();
            }

            public void calculateSize(FontRenderContext frc) {
                NodeLabelWrapper.this.label.calculateSize(frc);
            }

            public void setVerticalTextPosition(byte textPosition) {
                NodeLabelWrapper.this.label.setVerticalTextPosition(textPosition);
            }

            public byte getVerticalTextPosition() {
                return NodeLabelWrapper.this.label.getVerticalTextPosition();
            }

            public void setHorizontalTextPosition(byte textPosition) {
                NodeLabelWrapper.this.label.setHorizontalTextPosition(textPosition);
            }

            public byte getHorizontalTextPosition() {
                return NodeLabelWrapper.this.label.getHorizontalTextPosition();
            }

            public void setIconTextGap(byte gap) {
                NodeLabelWrapper.this.label.setIconTextGap(gap);
            }

            public byte getIconTextGap() {
                return NodeLabelWrapper.this.label.getIconTextGap();
            }

            public void setUnderlinedTextEnabled(boolean underlinedText) {
                NodeLabelWrapper.this.label.setUnderlinedTextEnabled(underlinedText);
            }

            public boolean isUnderlinedTextEnabled() {
                return NodeLabelWrapper.this.label.isUnderlinedTextEnabled();
            }

            public void setRotationAngle(double angle) {
                NodeLabelWrapper.this.label.setRotationAngle(angle);
            }

            public double getRotationAngle() {
                return NodeLabelWrapper.this.label.getRotationAngle();
            }

            public void setInsets(Insets insets) {
                NodeLabelWrapper.this.label.setInsets(insets);
            }

            public Insets getInsets() {
                return NodeLabelWrapper.this.label.getInsets();
            }

            public void setIcon(Icon icon) {
                NodeLabelWrapper.this.label.setIcon(icon);
            }

            public Icon getIcon() {
                return NodeLabelWrapper.this.label.getIcon();
            }

            public void setTextColor(Color textColor) {
                NodeLabelWrapper.this.label.setTextColor(textColor);
            }

            public Color getTextColor() {
                return NodeLabelWrapper.this.label.getTextColor();
            }

            public boolean isVisible() {
                return NodeLabelWrapper.this.label.isVisible();
            }

            public void setVisible(boolean visible) {
                NodeLabelWrapper.this.label.setVisible(visible);
            }

            public byte getModel() {
                return NodeLabelWrapper.this.label.getModel();
            }

            public void setBackgroundColor(Color backgroundColor) {
                NodeLabelWrapper.this.label.setBackgroundColor(backgroundColor);
            }

            public Color getBackgroundColor() {
                return NodeLabelWrapper.this.label.getBackgroundColor();
            }

            public void setLineColor(Color lineColor) {
                NodeLabelWrapper.this.label.setLineColor(lineColor);
            }

            public Color getLineColor() {
                return NodeLabelWrapper.this.label.getLineColor();
            }

            public String getText() {
                return NodeLabelWrapper.this.label.getText();
            }

            public void setAlignment(byte alignment) {
                NodeLabelWrapper.this.label.setAlignment(alignment);
            }

            public byte getAlignment() {
                return NodeLabelWrapper.this.label.getAlignment();
            }

            public N getTextLocation() {
                return NodeLabelWrapper.this.label.getTextLocation();
            }

            public N getIconLocation() {
                return NodeLabelWrapper.this.label.getIconLocation();
            }

            public double getWidth() {
                return NodeLabelWrapper.this.label.getWidth();
            }

            public double getHeight() {
                return NodeLabelWrapper.this.label.getHeight();
            }

            public String toString() {
                return NodeLabelWrapper.this.label.toString();
            }

            public Font getFont() {
                return NodeLabelWrapper.this.label.getFont();
            }

            public void setFont(Font font) {
                NodeLabelWrapper.this.label.setFont(font);
            }

            public void setFontName(String fontName) {
                NodeLabelWrapper.this.label.setFontName(fontName);
            }

            public String getFontName() {
                return NodeLabelWrapper.this.label.getFontName();
            }

            public int getFontSize() {
                return NodeLabelWrapper.this.label.getFontSize();
            }

            public void setFontSize(int fontSize) {
                NodeLabelWrapper.this.label.setFontSize(fontSize);
            }

            public int getFontStyle() {
                return NodeLabelWrapper.this.label.getFontStyle();
            }

            public void setFontStyle(int fontStyle) {
                NodeLabelWrapper.this.label.setFontStyle(fontStyle);
            }

            public String getConfiguration() {
                return NodeLabelWrapper.this.label.getConfiguration();
            }

            public byte getAutoSizePolicy() {
                return NodeLabelWrapper.this.label.getAutoSizePolicy();
            }

            /**
             * Selection reads and writes the wrapped label, unlike EdgeLabelProxy.
             */
            public boolean isSelected() {
                return NodeLabelWrapper.this.label.isSelected();
            }

            public void setSelected(boolean selected) {
                NodeLabelWrapper.this.label.setSelected(selected);
            }

            /**
             * Realizer binding and the node, realizer and graph lookups all answer for the real
             * label. Code that walks from a label to its owner therefore reaches the same objects
             * with or without the proxy.
             */
            public void bindRealizer(MA owner) {
                NodeLabelWrapper.this.label.bindRealizer(owner);
            }

            public W getNode() {
                return NodeLabelWrapper.this.label.getNode();
            }

            public MA getRealizer() {
                return NodeLabelWrapper.this.label.getRealizer();
            }

            public fA getGraph2D() {
                return NodeLabelWrapper.this.label.getGraph2D();
            }
        }
    }
}
