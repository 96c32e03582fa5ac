/*
 * Registers every flowchart shape configuration with the SA factory when the class loads,
 * recording each name in a set so isFlowchartConfiguration can recognize flowchart nodes later.
 * Each registration stores a paint wrapper that checks the node's shadow style property on every
 * paint call and then uses either the inherited dB painting or the shape's own painter. Static
 * create methods build preconfigured SA node realizers and AA edge realizers, and the helpers read
 * and write the shadow and orientation style properties that the painters and
 * FlowchartPropertyFactory share. The instance factory method wraps each node template in a named
 * child of a group T.
 */
package B.A.A.V;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import y.I.AA;
import y.I.MA;
import y.I.SA;
import y.I.TA;
import y.I.ZB;
import y.I.dB;
import y.I.y_2;

/**
 * Implements A_2 through ā(id, params), as ConnectionSourceFactory and FlowchartPropertyFactory
 * also do.
 */
public class FlowchartNodes implements B.A.A.F.G.A_2 {

    /**
     * Style property key written by setShadowPainting and read both by isShadowPainting and by
     * each registered paint wrapper; only a value of Boolean.TRUE selects the inherited dB
     * painting path.
     */
    private static final String SHADOW_PAINTING_KEY = "y.view.ShadowNodePainter.SHADOW_PAINTING";
    /**
     * Matches a single space; addNode uses it to delete every space from a template name, so
     * "manual Input" would become "manualInput".
     */
    private static final Pattern SPACE_PATTERN = Pattern.compile(" ");

    /**
     * Filled by registerPainter from the static block below; it must stay declared above that
     * block because static initializers run in source order, and a later declaration would leave
     * it null during registration. LinkedHashSet keeps registration order and ignores a repeated
     * name.
     */
    private static final Set<String> FLOWCHART_CONFIGURATIONS = new LinkedHashSet<String>();

    static {
        // Runs once at class load; each configuration gets its own painter instance, loopLimit and
        // loopLimitEnd share painter class a and differ only by the false argument, userMessage
        // and networkMessage share O with true and false, and annotation alone also passes an SA.O
        // value.
        registerPainter( "com.yworks.flowchart.process", new D.A.A.A.T() );
        registerPainter( "com.yworks.flowchart.directData", new D.A.A.A.S() );
        registerPainter( "com.yworks.flowchart.dataBase", new D.A.A.A.K() );
        registerPainter( "com.yworks.flowchart.decision", new D.A.A.A.c() );
        registerPainter( "com.yworks.flowchart.document", new D.A.A.A.V() );
        registerPainter( "com.yworks.flowchart.data", new D.A.A.A.Z() );
        registerPainter( "com.yworks.flowchart.start1", new D.A.A.A.G() );
        registerPainter( "com.yworks.flowchart.start2", new D.A.A.A.I() );
        registerPainter( "com.yworks.flowchart.predefinedProcess", new D.A.A.A.N() );
        registerPainter( "com.yworks.flowchart.storedData", new D.A.A.A.A_2() );
        registerPainter( "com.yworks.flowchart.internalStorage", new D.A.A.A.B_2() );
        registerPainter( "com.yworks.flowchart.sequentialData", new D.A.A.A.X() );
        registerPainter( "com.yworks.flowchart.manualInput", new D.A.A.A.W() );
        registerPainter( "com.yworks.flowchart.card", new D.A.A.A.U() );
        registerPainter( "com.yworks.flowchart.paperType", new D.A.A.A.L() );
        registerPainter( "com.yworks.flowchart.cloud", new D.A.A.A.M() );
        registerPainter( "com.yworks.flowchart.delay", new D.A.A.A.C_2() );
        registerPainter( "com.yworks.flowchart.display", new D.A.A.A.J() );
        registerPainter( "com.yworks.flowchart.manualOperation", new D.A.A.A.Y() );
        registerPainter( "com.yworks.flowchart.preparation", new D.A.A.A.b() );
        registerPainter( "com.yworks.flowchart.loopLimit", new D.A.A.A.a() );
        registerPainter( "com.yworks.flowchart.loopLimitEnd", new D.A.A.A.a(false) );
        registerPainter( "com.yworks.flowchart.terminator", new D.A.A.A.F() );

        registerPainter( "com.yworks.flowchart.onPageReference", new D.A.A.A.P() );
        registerPainter( "com.yworks.flowchart.offPageReference", new D.A.A.A.__() );

        registerPainter( "com.yworks.flowchart.annotation", new D.A.A.A.E(), new D.A.A.A.R() );
        registerPainter( "com.yworks.flowchart.userMessage", new D.A.A.A.O( true ) );
        registerPainter( "com.yworks.flowchart.networkMessage", new D.A.A.A.O( false ) );

    }

    public static final String DEFAULT_CONNECTION = "com.yworks.flowchart.defaultConnection";


    public static final String NO_CONNECTION = "com.yworks.flowchart.noConnection";


    public static final String YES_CONNECTION = "com.yworks.flowchart.yesConnection";

    /**
     * Gets a lookup map from the factory, stores the shape painter twice (wrapped in a dB under
     * SA.L and unwrapped under SA.K), then registers the map under the configuration name;
     * registering last means the factory receives a map that already holds both entries.
     */
    private static void registerPainter ( String configuration, final SA.L painter ) {
        FLOWCHART_CONFIGURATIONS.add( configuration );

        SA.P factory = SA.getFactory();
        Map lookup = factory.Ă();
        // The property is read at paint time, not at registration, so calling setShadowPainting on
        // a node changes how it is drawn without re-registering anything; the cast assumes every
        // node painted with this configuration is an SA.
        lookup.put( SA.L.class, new dB( painter ) {
            public void Ă ( MA v, Graphics2D gfx ) {
                Object s = ( (SA) v ).getStyleProperty( SHADOW_PAINTING_KEY );

                // Boolean.TRUE.equals treats a missing or non-Boolean value as false, so such
                // nodes fall through to the shape painter; isShadowPainting applies the same rule.
                if ( Boolean.TRUE.equals( s ) ) {
                    //Shadow painting pass: only the shadow painter is used
                    super.Ă( v, gfx );
                    return;
                }

                //Manually paint a normal node
                painter.Ă( v, gfx );


            }
        } );
        lookup.put( SA.K.class, painter );

        factory.ā( configuration, lookup );
    }

    /**
     * Same registration as the two-argument overload plus an SA.O entry holding additionalInfo; in
     * this class only the annotation configuration is registered through it.
     */
    private static void registerPainter ( String configuration, final SA.L painter, SA.O additionalInfo ) {
        FLOWCHART_CONFIGURATIONS.add( configuration );

        SA.P factory = SA.getFactory();
        Map lookup = factory.Ă();
        lookup.put( SA.L.class, new dB( painter ) {
            public void Ă ( MA v, Graphics2D gfx ) {
                Object s = ( (SA) v ).getStyleProperty( SHADOW_PAINTING_KEY );

                if ( Boolean.TRUE.equals( s ) ) {
                    //Shadow painting pass: only the shadow painter is used
                    super.Ă( v, gfx );
                    return;
                }

                //Manually paint a normal node
                painter.Ă( v, gfx );


            }
        } );
        lookup.put( SA.K.class, painter );
        lookup.put( SA.O.class, additionalInfo );

        factory.ā( configuration, lookup );
    }

    /**
     * Shared base for every create method: sets the configuration name that selects the registered
     * painters, two fill colors, an 80 by 40 size and a TA label model. Callers that need another
     * size, such as createDataBase and createCloud, override it after this returns.
     */
    private static SA createNode ( String configuration ) {
        SA node = new SA();
        node.setConfiguration( configuration );

        //default flowchart node colors
        node.setFillColor2( new Color( 0x00b7c9e3 ) );
        // new Color(int) ignores the top byte of its argument, so both fills are opaque despite
        // the leading 00.
        node.setFillColor( new Color( 0x00e8eef7 ) );

        node.setSize( 80, 40 );

        ZB label = node.getLabel();
        TA labelModel = new TA();
        // The model parameter comes from the same TA instance that is installed, so label model
        // and parameter always match.
        label.setLabelModel( labelModel, labelModel.ā( 0 ) );

        return node;

    }


    /**
     *
     * ShapeNodes
     *
     */


    public static MA createDirectData () {
        return createNode( "com.yworks.flowchart.directData" );
    }

    public static MA createDataBase () {
        // Database shapes are narrower: 60 by 40 instead of the default 80 by 40.
        SA node = createNode( "com.yworks.flowchart.dataBase" );
        node.setSize( 60, 40 );
        return node;
    }

    public static MA createProcess () {
        return createNode( "com.yworks.flowchart.process" );
    }

    public static MA createDecision () {
        return createNode( "com.yworks.flowchart.decision" );
    }

    public static MA createDocument () {
        return createNode( "com.yworks.flowchart.document" );
    }

    public static MA createData () {
        return createNode( "com.yworks.flowchart.data" );
    }

    public static MA createStart1 () {
        return createNode( "com.yworks.flowchart.start1" );
    }

    public static MA createStart2 () {
        return createNode( "com.yworks.flowchart.start2" );
    }

    public static MA createPredefinedProcess () {
        return createNode( "com.yworks.flowchart.predefinedProcess" );
    }

    public static MA createStoredData () {
        return createNode( "com.yworks.flowchart.storedData" );
    }

    public static MA createInternalStorage () {
        return createNode( "com.yworks.flowchart.internalStorage" );
    }

    public static MA createSequentialData () {
        return createNode( "com.yworks.flowchart.sequentialData" );
    }

    public static MA createManualInput () {
        return createNode( "com.yworks.flowchart.manualInput" );
    }

    public static MA createCard () {
        return createNode( "com.yworks.flowchart.card" );
    }

    public static MA createPaperType () {
        return createNode( "com.yworks.flowchart.paperType" );
    }

    public static MA createCloud () {
        // Cloud shapes are taller: 80 by 50 instead of 80 by 40.
        SA node = createNode( "com.yworks.flowchart.cloud" );
        node.setSize( 80, 50 );
        return node;
    }

    public static MA createDelay () {
        return createNode( "com.yworks.flowchart.delay" );
    }

    public static MA createDisplay () {
        return createNode( "com.yworks.flowchart.display" );
    }

    public static MA createManualOperation () {
        return createNode( "com.yworks.flowchart.manualOperation" );
    }

    public static MA createPreparation () {
        return createNode( "com.yworks.flowchart.preparation" );
    }

    public static MA createLoopLimit () {
        return createNode( "com.yworks.flowchart.loopLimit" );
    }

    public static MA createLoopLimitEnd () {
        return createNode( "com.yworks.flowchart.loopLimitEnd" );
    }

    public static MA createTerminator () {
        return createNode( "com.yworks.flowchart.terminator" );
    }

    public static MA createOnPageReference() {
        return createNode("com.yworks.flowchart.onPageReference");
    }

    public static MA createOffPageReference() {
        return createNode("com.yworks.flowchart.offPageReference");
    }

    public static MA createAnnotation ( byte orientation ) {
        // The orientation byte is stored under the same style key that getOrientation and
        // setOrientation use; the factory method passes 0, which FlowchartPropertyFactory displays
        // as PROPERTY_ORIENTATION_VALUE_AUTO.
        SA node = createNode( "com.yworks.flowchart.annotation");
        node.setStyleProperty( "com.yworks.flowchart.style.orientation", new Byte( orientation ) );
        return node;
    }

    public static MA createUserMessage() {
        return createNode("com.yworks.flowchart.userMessage");
    }

    public static MA createNetworkMessage() {
        return createNode("com.yworks.flowchart.networkMessage");
    }



    /**
     *
     * Edges
     *
     */



    public static y_2 createDefaultConnection () {
        // Each of the three edge creators builds a new AA with smoothed bends, the same target
        // arrow and the same label model and position bytes; the yes and no variants differ from
        // this one only by their label text.
        AA edge = new AA();
        edge.setSmoothedBends( true );
        edge.setTargetArrow( y.I.F.ĩ );
        edge.getLabel().setModel( (byte) 2 );
        edge.getLabel().setPosition( (byte) 15 );
        return edge;
    }

    public static y_2 createNoConnection () {
        AA edge = new AA();
        edge.setSmoothedBends( true );
        edge.setTargetArrow( y.I.F.ĩ );
        edge.setLabelText( "No" );
        edge.getLabel().setModel( (byte) 2 );
        edge.getLabel().setPosition( (byte) 15 );

        return edge;
    }

    public static y_2 createYesConnection () {
        AA edge = new AA();
        edge.setSmoothedBends( true );
        edge.setTargetArrow( y.I.F.ĩ );
        edge.setLabelText( "Yes" );
        edge.getLabel().setModel( (byte) 2 );
        edge.getLabel().setPosition( (byte) 15 );

        return edge;
    }



    /**
     *
     * Helper Methods
     *
     */



    public static boolean isFlowchartConfiguration ( String configuration ) {
        // Exact, case-sensitive membership test against the registered names; any unregistered
        // string, including null, gives false.
        return FLOWCHART_CONFIGURATIONS.contains( configuration );
    }

    public static boolean isShadowPainting ( SA n ) {
        Object value = n.getStyleProperty( SHADOW_PAINTING_KEY );
        // A missing property or a non-Boolean value counts as false.
        return value instanceof Boolean && ( (Boolean) value ).booleanValue();
    }

    public static void setShadowPainting ( SA n, boolean bo ) {
        // The boolean is autoboxed, so afterwards the paint wrapper's Boolean.TRUE.equals check
        // and isShadowPainting agree.
        n.setStyleProperty( SHADOW_PAINTING_KEY, bo );
    }

    public static Byte getOrientation ( SA n ) {
        // Any value that is not a Byte, including an absent one, yields 4, which
        // FlowchartPropertyFactory shows as PROPERTY_ORIENTATION_VALUE_LEFT.
        Object orientation = n.getStyleProperty( "com.yworks.flowchart.style.orientation" );
        if ( orientation instanceof Byte ) {
            return (Byte) orientation;
        }
        //default is left
        return Byte.valueOf( (byte) 4 );
    }

    public static void setOrientation ( SA n, Byte orientation ) {
        n.setStyleProperty( "com.yworks.flowchart.style.orientation", orientation );
    }

    /*
        Factory method
     */

    public W ā ( String id, Map<String, Object> params ) {
        // The prefix is computed once and applied to every template name added below.
        String namePrefix = prefixOf( (String) params.get( "namePrefix" ) );

        // Every template below is added as a child of this group; each create call builds a new
        // realizer, so no two templates share one.
        T group = new T( id );

        //Start Nodes
        addNode( group, namePrefix, "com.yworks.flowchart.start1", createStart1() );
        addNode( group, namePrefix, "com.yworks.flowchart.start2", createStart2() );

        //Terminate Node
        addNode( group, namePrefix, "com.yworks.flowchart.terminator", createTerminator() );

        //Basic Nodes
        addNode( group, namePrefix, "com.yworks.flowchart.process", createProcess() );
        addNode( group, namePrefix, "com.yworks.flowchart.predefinedProcess", createPredefinedProcess() );
        addNode( group, namePrefix, "com.yworks.flowchart.decision", createDecision() );
        addNode( group, namePrefix, "com.yworks.flowchart.loopLimit", createLoopLimit() );
        addNode( group, namePrefix, "com.yworks.flowchart.loopLimitEnd", createLoopLimitEnd() );
        addNode( group, namePrefix, "com.yworks.flowchart.document", createDocument() );
        addNode( group, namePrefix, "com.yworks.flowchart.data", createData() );

        //Data Nodes
        addNode( group, namePrefix, "com.yworks.flowchart.directData", createDirectData() );
        addNode( group, namePrefix, "com.yworks.flowchart.storedData", createStoredData() );
        addNode( group, namePrefix, "com.yworks.flowchart.sequentialData", createSequentialData() );
        addNode( group, namePrefix, "com.yworks.flowchart.dataBase", createDataBase() );
        addNode( group, namePrefix, "com.yworks.flowchart.internalStorage", createInternalStorage() );

        //Wired Nodes
        addNode( group, namePrefix, "com.yworks.flowchart.manualInput", createManualInput() );
        addNode( group, namePrefix, "com.yworks.flowchart.card", createCard() );
        addNode( group, namePrefix, "com.yworks.flowchart.paperType", createPaperType() );
        addNode( group, namePrefix, "com.yworks.flowchart.cloud", createCloud() );
        addNode( group, namePrefix, "com.yworks.flowchart.delay", createDelay() );
        addNode( group, namePrefix, "com.yworks.flowchart.display", createDisplay() );
        addNode( group, namePrefix, "com.yworks.flowchart.manualOperation", createManualOperation() );
        addNode( group, namePrefix, "com.yworks.flowchart.preparation", createPreparation() );

        //Reference Nodes
        addNode( group, namePrefix, "com.yworks.flowchart.onPageReference", createOnPageReference() );
        addNode( group, namePrefix, "com.yworks.flowchart.offPageReference", createOffPageReference() );

        //Message Nodes
        addNode( group, namePrefix, "com.yworks.flowchart.userMessage", createUserMessage() );
        addNode( group, namePrefix, "com.yworks.flowchart.networkMessage", createNetworkMessage() );

        //Annotation Nodes
        addNode( group, namePrefix, "com.yworks.flowchart.annotation", createAnnotation( (byte) 0 ) );

        return group;
    }

    /**
     * Builds the child's name by prepending the prefix to the configuration with spaces removed,
     * e.g. prefix "flow." and "com.yworks.flowchart.process" give
     * "flow.com.yworks.flowchart.process", and wraps the node realizer in a D_2 strategy.
     */
    private static void addNode ( W parent, String prefix, CharSequence name, MA realizer ) {
        String fullName = prefix + SPACE_PATTERN.matcher( name ).replaceAll( "" );
        B.A.A.B.M.D_2 strategy = new B.A.A.B.M.D_2( realizer );
        parent.Ă( new T( fullName, strategy ) );
    }

    /**
     * Edge counterpart of the overload above: same naming rule, but the realizer is wrapped in an
     * E strategy instead of D_2; the two overloads are chosen at compile time by the realizer's
     * static type.
     */
    private static void addNode ( W parent, String prefix, CharSequence name, y_2 realizer ) {
        String fullName = prefix + SPACE_PATTERN.matcher( name ).replaceAll( "" );
        B.A.A.B.M.E strategy = new B.A.A.B.M.E( realizer );
        parent.Ă( new T( fullName, strategy ) );
    }

    private static String prefixOf ( String prefix ) {
        // Example: "flow" becomes "flow.", while null or "" becomes "", so unprefixed names get no
        // leading dot.
        return prefix != null && prefix.length() > 0 ? prefix + '.' : "";
    }

}
