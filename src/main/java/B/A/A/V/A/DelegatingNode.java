/*
 * Wraps another W node and forwards child listing, lookup by name, addition, removal, moving and
 * the name query to it, so tree edits land on the delegate. The lookup is derived once, in the
 * constructor, from the delegate's lookup through C_2.ā.
 */
package B.A.A.V.A;

import B.A.A.V.W;
import B.A.A.__.C_2;
import B.A.A.V.O;
import B.A.A.__.R;

import java.util.List;

/**
 * A Node delegating all method calls to a delegate.
 */

public class DelegatingNode extends W {

    private W delegate;
    private R lookup;

    public DelegatingNode(W delegate) {
        // Takes the delegate's name, so this node starts out with the same name it later reports
        // through ĕ().
        super(delegate.ĕ());
        this.delegate = delegate;
        this.lookup = C_2.ā(delegate.getLookup());
    }

    @Override
    public R getLookup() {
        return lookup;
    }

    @Override
    public void Ă(W child) {
        delegate.Ă(child);
    }

    @Override
    public W ā(String name) {
        return delegate.ā(name);
    }

    @Override
    public List<W> Ē() {
        return delegate.Ē();
    }

    @Override
    public String ĕ() {
        return delegate.ĕ();
    }

    @Override
    public void removeChild(W child) {
        delegate.removeChild(child);
    }

    @Override
    public void move(W child, W to) {
        delegate.move(child, to);
    }

    /**
     * Overridden to throw an IllegalStateException - is never called.
     */
    @Override
    protected O newEventSupport() {
        throw new IllegalStateException("Should not be called");
    }

}
