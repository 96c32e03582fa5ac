/*
 * Builds the flowchart section of a property sheet: it resolves an I_2 from the required
 * "baseName" parameter and creates a group that C_2.ā gates with a matcher accepting only
 * selections made entirely of registered flowchart SA nodes. The group holds a boolean shadow
 * property backed by the FlowchartNodes shadow style and a string orientation property gated by a
 * stricter annotation-only matcher. Orientation names and stored bytes are translated by
 * orientationName and orientationValue, and both properties reach the node through
 * realizer(context).
 */
package B.A.A.V;

import B.A.A.I_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import y.I.MA;
import y.I.SA;

public class FlowchartPropertyFactory extends Object implements B.A.A.F.G.A_2 {

    /**
     * Each constant's value is its own name; the orientation code below compares and returns the
     * same literals, so changing a value means changing those literals too.
     */
    public static final String PROPERTY_ORIENTATION_VALUE_LEFT = "PROPERTY_ORIENTATION_VALUE_LEFT";
    public static final String PROPERTY_ORIENTATION_VALUE_RIGHT = "PROPERTY_ORIENTATION_VALUE_RIGHT";
    public static final String PROPERTY_ORIENTATION_VALUE_DOWN = "PROPERTY_ORIENTATION_VALUE_DOWN";
    public static final String PROPERTY_ORIENTATION_VALUE_TOP = "PROPERTY_ORIENTATION_VALUE_TOP";
    public static final String PROPERTY_ORIENTATION_VALUE_AUTO = "PROPERTY_ORIENTATION_VALUE_AUTO";



    public W ā ( String id, Map<String, Object> params ) {
        String baseNameKey = (String)params.get( "baseName" );
        // A missing parameter fails at once with IllegalStateException, before any matcher or
        // property is built.
        if ( baseNameKey == null ) {
            throw new IllegalStateException( "No basename found" );
        }

        I_2 baseNames = B.A.A.L.D_2.ā().Ă( baseNameKey );

        B.A.A.G.D_2 flowchartMatcher = new B.A.A.G.D_2() {
            // Returns false on the first item that has no MA in its lookup or whose MA is not an
            // SA with a registered flowchart configuration; an empty item list passes the loop and
            // yields true.
            public boolean ā ( B.A.A.G.M l ) {
                for ( B.A.A.__.O item : l.ā() ) {
                    MA rlzr = item.ā( MA.class );
                    if ( rlzr == null ) {
                        return false;
                    }
                    else
                        if ( ( rlzr instanceof SA ) && FlowchartNodes.isFlowchartConfiguration( ( (SA) rlzr ).getConfiguration() ) ) {
                            //ok
                        }
                        else {
                            return false;
                        }
                }
                return true;
            }
        };

        B.A.A.G.D_2 annotationMatcher = new B.A.A.G.D_2() {
            // Same walk as flowchartMatcher, with the extra requirement that every configuration
            // equals the annotation name, so a mix of annotation and process nodes is rejected; an
            // empty list also yields true.
            public boolean ā ( B.A.A.G.M l ) {
                for ( B.A.A.__.O item : l.ā() ) {
                    MA rlzr = item.ā( MA.class );
                    if ( rlzr == null ) {
                        return false;
                    }
                    if ( ( rlzr instanceof SA ) && FlowchartNodes.isFlowchartConfiguration( ( (SA) rlzr ).getConfiguration() ) ) {
                        //ok but now we have to check if are annotations
                        if ( "com.yworks.flowchart.annotation".equals( ( (SA) rlzr ).getConfiguration() ) ) {
                            //ok
                        }
                        else {
                            return false;
                        }
                    }
                    else {
                        return false;
                    }
                }
                return true;
            }
        };

        //put all property definitions in one group, shown only when all selected items are flowchart nodes
        T propertyGrp = new T( id, B.A.A.__.C_2.ā( baseNames, flowchartMatcher ) );

        // Reader and writer both go through realizer(context), so an item whose MA is not an SA
        // throws IllegalStateException rather than being skipped.
        B.A.A.G.R<Boolean> propertyShadow = new B.A.A.G.R<Boolean>( "Flowchart.Shadow", Boolean.class ) {
            public B.A.A.G.E.A_2<Boolean> ą () {
                return new B.A.A.G.E.A_2<Boolean>() {
                    public Boolean ā ( B.A.A.__.O context ) {
                        return Boolean.valueOf( FlowchartNodes.isShadowPainting( realizer( context ) ) );
                    }
                };
            }

            public B.A.A.G.E.B_2<Boolean> ć () {
                return new B.A.A.G.E.B_2<Boolean>() {
                    public void ā ( B.A.A.__.O context, Boolean value ) {
                        FlowchartNodes.setShadowPainting( realizer( context ), value.booleanValue() );
                    }
                };
            }
        };
        propertyGrp.Ă( new T( "Flowchart.Shadow", B.A.A.__.C_2.ā( baseNames, propertyShadow ) ) );


        B.A.A.G.R<String> propertyOrientation = new B.A.A.G.R<String>( "Flowchart.Orientation", String.class ) {
            public B.A.A.G.E.A_2<String> ą () {
                return new B.A.A.G.E.A_2<String>() {
                    public String ā ( B.A.A.__.O context ) {
                        return orientationName( FlowchartNodes.getOrientation( realizer( context ) ) );
                    }
                };
            }

            public B.A.A.G.E.B_2<String> ć () {
                return new B.A.A.G.E.B_2<String>() {
                    public void ā ( B.A.A.__.O context, String value ) {
                        // The written name is translated back to a byte before storing; an unknown
                        // name is stored as 4.
                        FlowchartNodes.setOrientation( realizer( context ), FlowchartPropertyFactory.this.orientationValue( value ) );
                    }
                };
            }
        };
        // The values are handed to propertyOrientation through addValues in this order, AUTO
        // first.
        List values = new ArrayList();
        {
            values.add( "PROPERTY_ORIENTATION_VALUE_AUTO" );
            values.add( "PROPERTY_ORIENTATION_VALUE_LEFT" );
            values.add( "PROPERTY_ORIENTATION_VALUE_RIGHT" );
            values.add( "PROPERTY_ORIENTATION_VALUE_DOWN" );
            values.add( "PROPERTY_ORIENTATION_VALUE_TOP" );
            addValues( values, propertyOrientation );
        }
        // Gated by annotationMatcher rather than flowchartMatcher, and baseNames reaches C_2.ā
        // wrapped in a G.Q.
        propertyGrp.Ă( new T( "Flowchart.Orientation", B.A.A.__.C_2.ā( annotationMatcher, propertyOrientation, new B.A.A.G.Q( baseNames ) ) ) );

        return propertyGrp;
    }

    /**
     * Throws when the lookup has no MA or an MA of another type; a null lookup result fails the
     * instanceof test and ends up at the same exception.
     */
    protected SA realizer ( B.A.A.__.O context ) {

        MA realizer = context.ā( MA.class );
        if ( realizer instanceof SA ) {
            return (SA) realizer;
        }
        throw new IllegalStateException( "No valid realizer found in lookup" );
    }

    protected void addValues ( final List list, final B.A.A.G.R<String> property ) {
        // Copies the list into an array of the same size, converting each element with toString,
        // and passes it to property.ą in list order.
        String[] values = new String[list.size()];

        int index = 0;

        for ( Iterator it = list.iterator(); it.hasNext(); ) {
            String value = it.next().toString();
            values[index++] = value;
        }
        property.ą( values );
    }

    private String orientationName ( Byte raw ) {

        // Maps 3, 1, 4, 2 and 0 to TOP, DOWN, LEFT, RIGHT and AUTO; any other byte, e.g. 7, falls
        // through to LEFT, so reading it and writing it back stores 4.
        if ( raw.byteValue() == 3 ) {
            return "PROPERTY_ORIENTATION_VALUE_TOP";
        }
        else
            if ( raw.byteValue() == 1 ) {
                return "PROPERTY_ORIENTATION_VALUE_DOWN";
            }
            else
                if ( raw.byteValue() == 4 ) {
                    return "PROPERTY_ORIENTATION_VALUE_LEFT";
                }
                else
                    if ( raw.byteValue() == 2 ) {
                        return "PROPERTY_ORIENTATION_VALUE_RIGHT";
                    }
                    else
                        if ( raw.byteValue() == 0 ) {
                            return "PROPERTY_ORIENTATION_VALUE_AUTO";
                        }
                        else {
                            return "PROPERTY_ORIENTATION_VALUE_LEFT";
                        }
    }

    private Byte orientationValue ( String name ) {
        // Inverse of orientationName: for bytes 0 to 4, orientationValue(orientationName(b))
        // returns b; null or unknown names fail every equals test and give 4.
        if ( "PROPERTY_ORIENTATION_VALUE_TOP".equals( name ) )
            return (byte)3;

        else
            if ( "PROPERTY_ORIENTATION_VALUE_DOWN".equals( name ) )
                return (byte)1;

            else
                if ( "PROPERTY_ORIENTATION_VALUE_LEFT".equals( name ) )
                    return (byte)4;

                else
                    if ( "PROPERTY_ORIENTATION_VALUE_RIGHT".equals( name ) )
                        return (byte)2;

                    else
                        if ( "PROPERTY_ORIENTATION_VALUE_AUTO".equals( name ) )
                            return (byte)0;

                        else
                            return (byte)4;
    }
}
