/*
 * Builds a group with the given id holding one ReferenceNode per child of the node that NodeTree
 * returns for the "sourceNode" parameter; if that lookup throws R, the group stays empty.
 */
package B.A.A.V;

import java.util.Map;

public class ConnectionSourceFactory implements B.A.A.F.G.A_2 {

    public W ā ( String id, Map<String, Object> params ) {
        T propertyGrp = new T( id );

        String sourceTarget = (String) params.get( "sourceNode" );

        try {
            for ( W child : NodeTree.getInstance().get( sourceTarget ).Ē() ) {
                propertyGrp.Ă( new B.A.A.V.A.ReferenceNode( child ) );
            }
        }
        catch ( R ex ) {
            //leave the group empty
        }
        return propertyGrp;
    }
}
