/*
 * A named node that stands for a target node: child listing, lookup by name and child addition go
 * to the target, while the node keeps its own name. Its lookup is derived once from the target's
 * lookup. When the target has a parent, a listener on that parent detaches this reference from its
 * own parent once the target is reported removed. dispose unregisters that listener. The path
 * constructors find the target through the shared NodeTree.
 */
package B.A.A.V.A;

import B.A.A.V.W;
import B.A.A.V.NodeEventType;
import B.A.A.V.NodeListener;
import B.A.A.V.NodeTree;
import B.A.A.__.C_2;
import B.A.A.V.O;
import B.A.A.__.R;

import java.util.List;

public class ReferenceNode extends W {

    private final W target;
    private NodeListener listener;
    private R lookup;
    
    /**
     * Missing nodes along the path are created by getOrCreate before the reference is built, and
     * the reference takes the target's name.
     */
    public ReferenceNode(String path) {
        this(NodeTree.getInstance().getOrCreate(path));
    }
    public ReferenceNode(W target) {
        this(target.ĕ(),
            target);
    }
    /**
     * Unlike the single-path form, this one uses find, which does not create missing nodes.
     */
    public ReferenceNode(String name,
        String targetPath) {
        this(name,
            NodeTree.getInstance().find(targetPath));
    }
    
    public ReferenceNode(final String name,
        final W node) {
        super(name);
        this.target = node;
        final W parent = node.getParent();
        // A target without a parent gets no listener, so listener stays null in that case.
        if (parent != null) {
            // removes this reference once its target is removed
            listener = new NodeListener() {
                @Override
                public void onEvent(W.Event event) {
                    if (event.getType() == NodeEventType.NodeRemoved) {
                        if (event.getNode() == node) {
                            W owner = getParent();
                            // Only a reference that is itself attached acts. It unregisters the
                            // listener from the event source before removing itself, so the
                            // listener does not fire again for later events.
                            if (owner != null) {
                                event.getSource().removeListener(this);
                                owner.removeChild(ReferenceNode.this);
                            }
                        }
                    }
                }
                
            };
            parent.addListener(listener);
        }
        this.lookup = C_2.ā(node.getLookup());
    }
    
    @Override
    public void dispose() {
        // The listener was registered on the target's parent, so it is removed from there before
        // the superclass disposes.
        W parent = target.getParent();
        if (parent != null) {
            parent.removeListener(listener);
        }
        super.dispose();
    }
    
    /**
     * Overridden to throw an IllegalStateException - is never called.
     */
    @Override
    protected O newEventSupport() {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public List<W> Ē() {
        return target.Ē();
    }

    @Override
    public void Ă(W child) {
        target.Ă(child);
    }

    @Override
    public W ā(String name) {
        return target.ā(name);
    }
    
    /**
     * Returns the same object as getLookup.
     */
    public R getOwnLookup() {
        return lookup;
    }

    @Override
    public R getLookup() {
        return lookup;
    }

}
