package B.A.A.V.A;

import B.A.A.V.Node;
import B.A.A.__.C_2;
import B.A.A.__.O;
import B.A.A.__.R;

import java.util.List;

/**
 * A Node delegating all method calls to a delegate.
 */

public class DelegatingNode extends Node {

    /**
     * Children, name and structure changes all go to this node.
     */
    private Node delegate;
    private R lookup;

    public DelegatingNode(Node delegate) {
        super(delegate.getName());
        this.delegate = delegate;
        // The lookup is derived once from the delegate's lookup at construction.
        this.lookup = C_2.ā(delegate.getLookup());
    }

    @Override
    public R getLookup() {
        return lookup;
    }

    @Override
    public void addChild(Node child) {
        delegate.addChild(child);
    }

    @Override
    public Node getChild(String name) {
        return delegate.getChild(name);
    }

    @Override
    public List<Node> getChildren() {
        return delegate.getChildren();
    }

    @Override
    public String getName() {
        // The name always reflects the delegate, even if it differs from the name passed to super.
        return delegate.getName();
    }

    @Override
    public void removeChild(Node child) {
        delegate.removeChild(child);
    }

    /**
     * Overridden to throw an IllegalStateException - is never called.
     */
    @Override
    protected O newEventSupport() {
        // Throws if reached; delegated nodes are not expected to need their own event support.
        throw new IllegalStateException("Should not be called");
    }

}
