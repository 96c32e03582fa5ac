/*
 * A node list over h that defers resolving V references: adding a node or a new reference sets
 * dirty, and Ą() or an element read through NodeListView rebuilds first. The rebuild replays every
 * pending reference into a Q visitor whose lookup scans ą for a node whose ĕ() equals the id, then
 * calls visitor.Ă().
 */
package B.A.A.V;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

public class IndexedNodeList extends h implements S {

    private List<V> pending = new ArrayList<V>();
    private boolean dirty;

    public IndexedNodeList ( W parent ) {
        super( parent );
    }

    public List<W> Ą () {
        rebuildIndex();
        return super.Ą();
    }

    protected void rebuildIndex () {
        if ( !dirty ) {
            return;
        }
        // pending is never cleared, so each rebuild replays all references again.
        if ( !pending.isEmpty() ) {
            Q visitor = new Q<W>( ć ) {
                protected W ā ( String id ) {
                    for ( W node : ą ) {
                        if ( id.equals( node.ĕ() ) ) {
                            return node;
                        }
                    }
                    return null;
                }
            };
            for ( V ref : pending ) {
                visitor.ā( ref.Ă(), ref.ă() );
            }
            visitor.Ă();
        }
        dirty = false;
    }

    protected List<W> Ĉ () {
        return new NodeListView();
    }

    public boolean Ă ( W node ) {
        dirty = true;
        return super.Ă( node );
    }

    public void ā ( V ref ) {
        if ( !pending.contains( ref ) ) {
            pending.add( ref );
            dirty = true;
        }
    }

    private class NodeListView extends AbstractList<W> implements RandomAccess {

        public W get ( int index ) {
            rebuildIndex();
            return IndexedNodeList.this.ć.get( index );
        }

        public int size () {
            // size() skips the rebuild; only get() triggers it.
            return IndexedNodeList.this.ć.size();
        }
    }

}
