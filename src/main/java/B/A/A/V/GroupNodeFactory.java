/*
 * Builds a T node with the caller's name and fills it with one child per selected node of a graph
 * loaded from the "path" parameter. Loading and filling run on the Swing event thread: directly if
 * the caller is already on it, otherwise through invokeAndWait, which blocks until they finish. A
 * graph node is selected when either of two tests on the hierarchy object built from the graph
 * accepts it. Each child is named from the optional "namePrefix" plus the node's name from a g_2
 * map, or a generated name, and it wraps the node's realizer.
 */
package B.A.A.V;

import B.A.A.g_2;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.SwingUtilities;

import y.I.MA;
import y.I.fA;

public class GroupNodeFactory implements B.A.A.F.G.A_2 {

    @Override
    public W ā(final String name, Map<String, Object> parameter) {
        final String namePrefix = 
            (String) parameter.get("namePrefix");
        final String prefix;
        // A missing or empty prefix gives bare names; otherwise "a" becomes "a.", so children read
        // like "a.group1".
        if (namePrefix == null || namePrefix.length() <= 0) {
          prefix = ""; 
        } else {
          prefix = namePrefix + ".";
        }
            
        final W node = new T(name);
        final String path = (String) parameter.get("path");
        if (SwingUtilities.isEventDispatchThread()) {
            populateGroups(node, prefix, loadGraph(path));
        } else {
            try {
                // An interrupt or an exception thrown inside run is swallowed, and the node is
                // returned with whatever children were added so far, possibly none.
                SwingUtilities.invokeAndWait(new Runnable() {
                    
                    @Override
                    public void run() {
                        fA graph = loadGraph(path);
                        populateGroups(node, prefix, graph);
                    }
                });
            } catch (InterruptedException | InvocationTargetException ex) {
                //ignore
            }
        }
        return node;
    }
    
    protected fA loadGraph(String path) {
        fA graph = null;
        try {
            graph = 
                B.A.A.U.A_2.ā().ā(fA.class, path);
        } catch (MissingResourceException loadFailed) {
            // A missing resource is logged and null is returned, which populateGroups treats as
            // nothing to add.
            B.A.A.__.M.ĩ().ā(B.A.A.p.class).ā(loadFailed);
        }
        return graph;
    }
    
    protected void populateGroups(W node, String prefix, fA graph) {
        // A null graph, as returned after a failed load, leaves the node without children.
        if (graph == null) {
            return;
        }
        final y.I.A.A_2 selection = y.I.A.A_2.Ą(graph);
        selection.ā(new y.I.A.S());
        // The counter advances only for nodes without a mapped name. Example: if only the second
        // of three selected nodes is mapped, to "x", the children are group1, x and group2.
        int groupCounter = 1;
        final y.A.Q nameMap = g_2.Ă().Ą(g_2.Ă);
        for (y.A.F nodeCursor = graph.Ď(); nodeCursor.ă(); nodeCursor.Ă()) {
            y.A.W current = nodeCursor.ĉ();
            if (selection.Ę(current) || selection.Ă(current)) {
                MA realizer = graph.ğ(current);
                String objectName = 
                    (String) nameMap.Ą(current);
                if (objectName == null) {
                    objectName = "group" + groupCounter++;
                } else {
                    // Clears this node's entry in the name map after it has been read.
                    nameMap.ā(current, null);
                }
                String currentPath = prefix + objectName;
                // A y.I.R realizer is unwrapped to its delegate before it is wrapped in the
                // child's B.A.A.B.M.I.
                if (realizer instanceof y.I.R) {
                    realizer = ((y.I.R) realizer).getRealizerDelegate();
                }
                W child = new T(currentPath,
                    new B.A.A.B.M.I(realizer));
                node.Ă(child);
            }
        }
    }
}
