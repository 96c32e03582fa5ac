/*
 * Answers ordering queries for one node from its before/after hints; the hint gives one side and
 * the node, set first through ā(W), supplies its own ĕ() for the other.
 */
package B.A.A.F;

import B.A.A.V.V;
import B.A.A.V.W;

public class U implements V {
    private S.Position position;

    private W node;

    U(S.Position position) {
        this.position = position;
    }

    @Override
	public boolean ā() {
        return position.getAfter() != null || position.getBefore() != null;
    }

    /**
     * With before "x", Ă() gives "x" and ă() gives the node's ĕ(); with only after "y", Ă() gives
     * the node's ĕ() and ă() gives "y". When both are set, before wins.
     */
    @Override
	public String Ă() {
        String beforeId = position.getBefore();
        if (beforeId != null) {
            return beforeId;
        }
        if (position.getAfter() != null)
            return Ą().ĕ();

        throw new IllegalArgumentException("not relevant");
    }

    @Override
	public String ă() {
        if (position.getBefore() != null)
            return Ą().ĕ();

        String afterId = position.getAfter();
        if (afterId != null) {
            return afterId;
        }
            throw new IllegalArgumentException("not relevant");
    }

	@Override
	public W Ą() {
		// Ă and ă reach this whenever a hint exists, so they throw until ā(W) has run.
		if (node == null)
			throw new IllegalStateException("node must be set first");
		return node;
	}

    @Override
	public void ā(W node) {
        this.node = node;
    }

    
    /**
     * S.Position has no equals of its own, so positions match only by identity.
     */
    @Override
	public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        U u = (U) o;

        if (node != null ? !node.equals(u.node) : u.node != null) return false;
        if (position != null ? !position.equals(u.position) : u.position != null) return false;

        return true;
    }

    @Override
	public int hashCode() {
        int result = position != null ? position.hashCode() : 0;
        result = 31 * result + (node != null ? node.hashCode() : 0);
        return result;
    }
}
