/*
 * Abstract contract for a set of W nodes with two boolean node operations, two list views, a count
 * and a refresh hook that does nothing by default. EMPTY and singleton are fixed collections: both
 * node operations throw UnsupportedOperationException, both list views return an empty or
 * one-element list, and the count is 0 or 1.
 */
package B.A.A.V;

import java.util.Collections;
import java.util.List;

public abstract class NodeCollection {
    public static final NodeCollection EMPTY = new NodeCollection() {
        public boolean Ă ( W n ) {
            throw new UnsupportedOperationException();
        }

        public boolean ā ( W n ) {
            throw new UnsupportedOperationException();
        }

        public List<W> Ą () {
            return Collections.emptyList();
        }

        public List<W> Ă () {
            return Collections.emptyList();
        }

        public int ā () {
            return 0;
        }
    };

    public abstract boolean Ă ( W node );

    public abstract boolean ā ( W node );

    public abstract List<W> Ą ();

    public abstract List<W> Ă ();

    public abstract int ā ();

    public void refresh () {
    }

    /**
     * Both list views return the same unmodifiable wrapper around a singletonList, so callers
     * cannot change it and repeated calls give the identical object.
     */
    public static NodeCollection singleton ( W node ) {
        return new NodeCollection() {
            private List<W> nodes = Collections.singletonList( node );
            private List<W> unmodifiableNodes = Collections.unmodifiableList( nodes );

            public int ā () {
                return nodes.size();
            }

            public boolean Ă ( W n ) {
                throw new UnsupportedOperationException();
            }

            public boolean ā ( W n ) {
                throw new UnsupportedOperationException();
            }

            public List<W> Ą () {
                return unmodifiableNodes;
            }

            public List<W> Ă () {
                return unmodifiableNodes;
            }
        };
    }
}
