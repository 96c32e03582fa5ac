/*
 * Reads edge labels from graphml elements in the yworks graphml namespace. The entry method ā(H)
 * accepts only an EdgeLabel element. It takes a label from the edge that the delegator currently
 * holds, or makes a detached one. readEdgeLabel then fills the label in a fixed order: general
 * label data through a delegate hook, the named or custom label model, a model parameter derived
 * from node data, and the preferred placement descriptor. The nested reader classes each answer
 * queries for their element kinds by parsing attributes with fallback defaults and storing the
 * built object on the query.
 */
package y.H.B.D;

import java.awt.geom.Point2D;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import y.A.J;
import y.G.A_2;
import y.G.LA;
import y.G.VA;
import y.G.Y;
import y.H.B.B.B_2;
import y.H.B.B.F;
import y.H.B.B.H;
import y.H.B.B.O;
import y.H.B.B.a;
import y.I.JA;
import y.I.RA;
import y.I.X;
import y.I.fA;
import y.I.y_2;
import y.J.M;

/**
 * Reads graphml <code>EdgeLabel</code> elements into edge labels.
 * <p>
 *   The nested readers handle <code>PreferredPlacementDescriptor</code> elements
 *   and the smart, rotated slider and rotated discrete edge label models
 *   together with their model parameters.
 * </p>
 */
public class D_2 implements O {
	/**
	 * Maps a modelPosition attribute value to a Byte; a missing key or a non-Byte value leaves the
	 * label's position unchanged in readModel.
	 */
	static final Map MODEL_POSITION_MAP = y.H.A.j.į;
	/**
	 * Maps a modelName attribute value to a Byte model constant; the name "custom" never reaches
	 * this map because readModel handles it separately.
	 */
	static final Map MODEL_NAME_MAP = y.H.A.j.İ;
	/**
	 * Maps a preferredPlacement attribute value to a Byte; unknown values leave the label's
	 * preferred placement unchanged.
	 */
	static final Map PREFERRED_PLACEMENT_MAP = y.H.A.j.ĭ;

    /**
     * Reader that is looked up from the delegator while an edge label is read
     * and that reads additional data of that label.
     */
    public interface D_3 {
      /**
       * Reads the data of <code>label</code> from <code>element</code>.
       */
      void ā(RA label, Node element, B_2 delegator);
    }

    /**
     * The order matters: readModelParameterFromNode tests getModel(), so readModel must run first,
     * and the descriptor is set only after any preferredPlacement byte that readModel applied.
     */
    protected void readEdgeLabel(B_2 delegator, Node labelElement, RA subLabel) throws a {
      // read the general label data
      u.Ą( labelElement, subLabel, new DelegateReader(), delegator );
      // read model
      readModel(delegator, labelElement, subLabel);
      // read model parameter from node
      readModelParameterFromNode( delegator, labelElement, subLabel );
      // read preferred placement
      readPreferredPlacement( delegator, labelElement, subLabel );
    }

    /**
     * When there is no PreferredPlacementDescriptor child, or the delegator yields null for it,
     * the label's descriptor stays untouched.
     */
    protected void readPreferredPlacement(B_2 delegator, Node labelElement, RA subLabel) throws a {
      Node placementElement = F.Ă(
          labelElement, "PreferredPlacementDescriptor", "http://www.yworks.com/xml/graphml");
      Object placement = null;
      if (placementElement != null) placement = delegator.ā(placementElement);
      if( placement != null ) subLabel.setPreferredPlacementDescriptor((A_2)placement);
    }

    /**
     * A label element without a modelName attribute keeps its current model and all related
     * settings, because the method returns before reading any other attribute.
     */
    protected void readModel(B_2 delegator, Node labelElement, RA subLabel) throws a {
        NamedNodeMap attrMap = labelElement.getAttributes();
        Node attr = attrMap.getNamedItem("modelName");
        if (attr == null) return;
        String modelName = attr.getNodeValue();

        // The do/while(false) lets the custom branch break out, so a custom model skips every
        // attribute-driven setting below it.
        do {
            if( "custom".equals(modelName)) {
              Node model = F.Ă(labelElement, "LabelModel", "http://www.yworks.com/xml/graphml");
              Object labelModel = null;
              // The delegator receives F.ā of the LabelModel element, not the element itself; the
              // ModelParameter lookup below works the same way.
              if (model != null) labelModel = delegator.ā(F.ā(model));

              Node modelParam = F.Ă(labelElement, "ModelParameter", "http://www.yworks.com/xml/graphml");
              Object modelParameter = null;
              if (modelParam != null) modelParameter = delegator.ā(F.ā(modelParam));

              // The model is applied only if the delegator produced a Y. The parameter is passed
              // as found, so it may be null when the ModelParameter element is absent.
              if( labelModel instanceof Y )
                  subLabel.setLabelModel( (Y)labelModel, modelParameter);

              break;
            }

            Object model = MODEL_NAME_MAP.get( modelName );
            if (model instanceof Byte) subLabel.setModel(((Byte) model).byteValue());

            // The distance and ratio values are parsed without a catch, so a malformed number
            // propagates as NumberFormatException out of readModel.
            Node distance = attrMap.getNamedItem("distance");
            if (distance != null) subLabel.setDistance(Double.parseDouble(distance.getNodeValue()));

            Node ratio = attrMap.getNamedItem("ratio");
            if (ratio != null) subLabel.setRatio(Double.parseDouble(ratio.getNodeValue()));

            attr = attrMap.getNamedItem("modelPosition");
            Object position = null;
            if (attr != null) position = MODEL_POSITION_MAP.get(attr.getNodeValue());
            if (position instanceof Byte) subLabel.setPosition(((Byte) position).byteValue());

            attr = attrMap.getNamedItem("preferredPlacement");
            Object placement = null;
            if (attr != null) placement = PREFERRED_PLACEMENT_MAP.get(attr.getNodeValue());
            if (placement instanceof Byte) subLabel.setPreferredPlacement(((Byte) placement).byteValue());

            // For models 6 and 5, absolute x/y offsets become a parameter. For example, with a
            // source intersection at (100,50) and x="20", y="-10", the location (120,40) is passed
            // to getBestModelParameterForLocation.
            if( subLabel.getModel() == 6 || subLabel.getModel() == 5) {
              // x/y are given relative to the source intersection of the owner edge;
              // turn them into the best matching model parameter
                Node x = attrMap.getNamedItem("x");
                Node y = attrMap.getNamedItem("y");
                if( x != null && y != null ) {
                    y_2 owner = subLabel.getOwner();
                    // A label without an owner, such as the detached RA from createLabel, cannot
                    // resolve coordinates and keeps its parameter.
                    if( owner != null ) {
                        Point2D sourceIntersection = owner.getSourceIntersection();
                        Object param = subLabel.getBestModelParameterForLocation(
                            sourceIntersection.getX() + Double.parseDouble(x.getNodeValue()),
                            sourceIntersection.getY() + Double.parseDouble(y.getNodeValue()));
                        if( param != null ) subLabel.setModelParameter( param );
                    }

                }
            }
        } while (false);
    }

    /**
     * Only model 4 is handled. u.Ą reads a center point from the label element using the owner's
     * source intersection coordinates, and the label model's ā turns it into a parameter using the
     * owner and its source and target realizers. A null center leaves the parameter unchanged.
     */
    private void readModelParameterFromNode( B_2 delegator, Node labelElement, RA subLabel) {
      if( subLabel.getModel() == 4 ) {
        y_2 owner = subLabel.getOwner();
        if( owner != null ) {
          Point2D p = owner.getSourceIntersection();
          M center = u.Ą(
              labelElement, p.getX(), p.getY());
          if( center != null ) {
            subLabel.setModelParameter(subLabel.getLabelModel().ā(
                center, owner, owner.getSourceRealizer(), owner.getTargetRealizer()));
          }
        }
      }
    }

    /**
     * Yields a label attached to the edge only when the delegator's Ă is a J, its ă is an fA, and
     * the value stored under v.Ă is an edge. Otherwise the label is a new RA attached to nothing.
     */
    protected RA createLabel( B_2 delegator, Node labelElement ) {
        Object parentObject = delegator.Ă();
        y.A.E parentElement = delegator.ă();
        y_2 parentEdge;
        if (parentObject instanceof J && parentElement instanceof fA) {
            // get edge
            Object edgeObj = delegator.ā( v.Ă );
            if( edgeObj instanceof y_2) {
                // create label manually
                parentEdge = (y_2)edgeObj;
                RA label = parentEdge.createEdgeLabel();
                // The created label is added to the edge only when it is non-null, and it is
                // returned either way.
                if( label != null) parentEdge.addLabel(label);
                return label;
            }
        }
        return new RA();
    }

    /**
     * Reads an <code>EdgeLabel</code> element of the graphml namespace into an
     * edge label and stores that label as the result of the query.
     *
     * @param query the query holding the current XML node
     * @throws a if reading the label fails
     */
    public void ā(H query) throws a {
        // get adopted node
        Node labelNode = query.ā();
        // A node that is not a graphml EdgeLabel element leaves the query without a result, so
        // other readers can still answer it.
        if( labelNode.getNodeType() == Node.ELEMENT_NODE
            && "EdgeLabel".equals(labelNode.getLocalName())
            && "http://www.yworks.com/xml/graphml".equals(labelNode.getNamespaceURI())
        ) {
            // get or create label
            RA label = createLabel(query.ą(), labelNode);
            // read the label
            readEdgeLabel(query.ą(), labelNode, label);
            // store results
            query.ā( label );
        }
    }
    /**
     * Hook that u.Ą calls while reading general label data. It asks the delegator for a D_3
     * reader, keyed by the D_3 Class object, and reports true only when one exists and has read
     * the label.
     */
    private static final class DelegateReader implements u.B_2 {
      public boolean ā(X item, Node labelElement, B_2 delegator) {
        RA label = (RA) item;
        // The Class object is resolved once and cached in the shared static field, so later calls
        // skip Class.forName.
        D_3 reader = (D_3)delegator.ā(
            cachedParameterReaderClass == null
              ? (cachedParameterReaderClass = D_2.classForName("y.H.B.D.D_2$D_3"))
              : cachedParameterReaderClass);
        if( reader != null ) {
          reader.ā(label, labelElement, delegator);
          return true;
        }
        return false;
      }
    }
    /**
     * Builds an A_2 placement descriptor from a PreferredPlacementDescriptor element and stores it
     * as the query result.
     */
    public static class PreferredPlacementReader implements O {
      public void ā(H query) throws a {
        Node placementElement = query.ā();
        if( placementElement.getNodeType()==Node.ELEMENT_NODE && //NOI18N
           "http://www.yworks.com/xml/graphml".equals(placementElement.getNamespaceURI()) &&
           "PreferredPlacementDescriptor".equals(placementElement.getLocalName())) //NOI18N
        {
          query.ā(parsePreferredPlacement(placementElement, query.ą() ));
        }
      }

      /**
       * Each attribute is optional. A malformed angle or distance is ignored, so the descriptor
       * keeps its value from the A_2 constructor.
       */
      protected Object parsePreferredPlacement(Node placementNode, B_2 context) {
        A_2 desc = new A_2();

        NamedNodeMap placementAttr = placementNode.getAttributes();
        Node node = placementAttr.getNamedItem( "placement" );
        if( node != null ) desc.ā( parsePlacement( node.getNodeValue() ) );
        node = placementAttr.getNamedItem( "side" );
        if( node != null ) desc.Ă( parseSide( node.getNodeValue() ) );
        node = placementAttr.getNamedItem( "sideReference" );
        if( node != null ) desc.Ą( parseSideReference( node.getNodeValue() ) );
        node = placementAttr.getNamedItem( "angle" );
        if( node != null ) {
          try {
            desc.ā( Double.parseDouble(node.getNodeValue()) );
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }
        node = placementAttr.getNamedItem( "angleReference" );
        if( node != null ) desc.Ĉ( parseAngleReference( node.getNodeValue() ) );
        node = placementAttr.getNamedItem( "angleRotationOnRightSide" );
        if( node != null ) desc.Ć( parseAngleRotation( node.getNodeValue() ) );
        node = placementAttr.getNamedItem( "angleOffsetOnRightSide" );
        if( node != null ) desc.ć( parseAngleOffset( node.getNodeValue() ) );
        node = placementAttr.getNamedItem( "distance" );
        if( node != null ) {
          try {
            desc.ă( Double.parseDouble(node.getNodeValue()) );
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }
        node = placementAttr.getNamedItem( "frozen" );
        if( node != null ) {
          String s = node.getNodeValue();
          // Only a case-insensitive "true" calls ĝ; any other value, including "false", leaves the
          // descriptor as built.
          if ("true".equalsIgnoreCase(s)) desc.ĝ();
        }

        // When Ċ holds, the descriptor is compared with the shared instance that A_2.ą returns for
        // the bitwise OR of Ď and Ę, and that instance is returned instead when they are equal.
        if( desc.Ċ() ) {
          // use the shared predefined descriptor instead if it is equal
          A_2 predefined = A_2.ą( (byte)(desc.Ď() | desc.Ę()) );
          if( desc.equals(predefined) ) return predefined;
        }

        return desc;
      }

      /**
       * Lowercases the value and ORs the bits of its '|'-separated tokens: source 1, target 2,
       * center 4. For example, "Source|Target" gives 3. Unknown tokens add nothing, and "anywhere"
       * yields 0 only as the whole value, so "anywhere|source" gives 1.
       */
      private static byte parsePlacement(String s) {
        s = s.toLowerCase();
        if( "anywhere".equals(s) ) return 0;

        byte b=0;
        for(StringTokenizer st = new StringTokenizer(s, "|"); st.hasMoreTokens();) {
          s = st.nextToken();
          if ("source".equals(s)) {
            b |= 1;
          }
          if ("center".equals(s)) {
            b |= 4;
          }
          if ("target".equals(s)) {
            b |= 2;
          }
        }
        return b;
      }

      /**
       * Same scheme as parsePlacement with left 0x10, on_edge 8 and right 0x20, so "left|right"
       * gives 0x30 (48). An empty string also gives 0.
       */
      private static byte parseSide(String s) {
        s = s.toLowerCase();
        if( "anywhere".equals(s) ) return 0;

        byte b=0;
        for(StringTokenizer st = new StringTokenizer(s, "|"); st.hasMoreTokens();) {
          s = st.nextToken();
          if ("left".equals(s)) {
            b |= 0x10;
          }
          if ("on_edge".equals(s)) {
            b |= 8;
          }
          if ("right".equals(s)) {
            b |= 0x20;
          }
        }
        return b;
      }

      /**
       * Has no "anywhere" shortcut. relative_to_edge_flow is 1, absolute_left_in_north 2 and
       * absolute_right_in_north 4, so the two absolute tokens together give 6.
       */
      private static byte parseSideReference(String s) {
        byte b=0;
        for(StringTokenizer st = new StringTokenizer(s.toLowerCase(), "|"); st.hasMoreTokens();) {
          s = st.nextToken();
          if ("absolute_left_in_north".equals(s)) {
            b |= 2;
          }
          if ("absolute_right_in_north".equals(s)) {
            b |= 4;
          }
          if ("relative_to_edge_flow".equals(s)) {
            b |= 1;
          }
        }
        return b;
      }

      /**
       * absolute is 1 and relative_to_edge_flow 2. A value with no known token gives 0.
       */
      private static byte parseAngleReference(String s) {
        byte b=0;
        for(StringTokenizer st = new StringTokenizer(s.toLowerCase(), "|"); st.hasMoreTokens();) {
          s = st.nextToken();
          if ("absolute".equals(s)) {
            b |= 1;
          }
          if ("relative_to_edge_flow".equals(s)) {
            b |= 2;
          }
        }
        return b;
      }

      /**
       * co is 1 and counter 2, so "co|counter" gives 3.
       */
      private static byte parseAngleRotation(String s) {
        byte b=0;
        for(StringTokenizer st = new StringTokenizer(s.toLowerCase(), "|"); st.hasMoreTokens();) {
          s = st.nextToken();
          if ("co".equals(s)) {
            b |= 1;
          }
          if ("counter".equals(s)) {
            b |= 2;
          }
        }
        return b;
      }

      /**
       * Tokens are compared as literal text, not parsed as numbers, so "0|180" gives 3 while "00"
       * or "180.0" add nothing.
       */
      private static byte parseAngleOffset( String s) {
        byte b=0;
        for(StringTokenizer st = new StringTokenizer(s.toLowerCase(), "|"); st.hasMoreTokens();) {
          s = st.nextToken();
          if ("0".equals(s)) {
            b |= 1;
          }
          if ("180".equals(s)) {
            b |= 2;
          }
        }
        return b;
      }
    }
    /**
     * Answers queries for SmartEdgeLabelModel and SmartEdgeLabelModelParameter elements.
     * Non-elements and other namespaces return without a result.
     */
    public static class SmartEdgeReader implements O {
      public void ā(H query) throws a {
        Node node = query.ā();
        if( node.getNodeType()!= Node.ELEMENT_NODE ||
            !"http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI()))
          return;
        final String localName = node.getLocalName();
        if ("SmartEdgeLabelModel".equals(localName)) {
          query.ā(readSmartEdgeLabelModel(node, query.ą()));
        }
        if ("SmartEdgeLabelModelParameter".equals(localName)) {
          query.ā(readSmartEdgeLabelModelParameter(node, query.ą()));
        }
      }

      /**
       * Every attribute is optional. The defaults are segment 0, ratio 0, distance 0,
       * distanceToCenter false, position 0 and angle 0, and a malformed number also falls back to
       * its default.
       */
      protected Object readSmartEdgeLabelModelParameter(Node paramNode, B_2 context) {
        NamedNodeMap attr = paramNode.getAttributes();

        int segment = 0;
        Node n = attr.getNamedItem( "segment" );
        if( n != null ) {
          try {
            segment = Integer.parseInt(n.getNodeValue());
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }

        double ratio = 0d;
        n = attr.getNamedItem( "ratio" );
        if(n != null) {
          try {
            ratio = Double.parseDouble(n.getNodeValue());
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }

        double distance = 0d;
        n = attr.getNamedItem("distance");
        if(n != null) {
          try {
            distance = Double.parseDouble(n.getNodeValue());
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }

        boolean distToCenter = false;
        n = attr.getNamedItem( "distanceToCenter" );
        // Boolean.valueOf is true only for a case-insensitive "true"; any other text gives false.
        if( n != null ) distToCenter = Boolean.valueOf(n.getNodeValue()).booleanValue();

        byte position = 0;
        n = attr.getNamedItem("position");
        if(n != null ) {
          // Uses the outer class's parseLabelPosition, which accepts names or a plain byte number.
          position = parseLabelPosition(n.getNodeValue());
        }

        double angle = 0d;
        n = attr.getNamedItem("angle");
        if( n != null ) {
          try {
            angle = Double.parseDouble(n.getNodeValue());
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }

        return new JA.A_2(segment, ratio, distance, distToCenter, position, angle);
      }

      /**
       * The defaults are angle 0, distance 10 and both auto flags false. Each value is applied to
       * the model even when its attribute is absent.
       */
      protected Object readSmartEdgeLabelModel(Node modelNode, B_2 context) {
        NamedNodeMap attr = modelNode.getAttributes();

        JA model = new JA();

        double da = 0d;
        Node n = attr.getNamedItem("defaultAngle");
        if( n != null ) {
          try {
            da = (Double.parseDouble(n.getNodeValue()));
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }
        model.Đ(da);

        double dd = 10d;
        n = attr.getNamedItem("defaultDistance");
        if( n != null ) {
          try {
            dd = (Double.parseDouble(n.getNodeValue()));
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }
        model.đ(dd);

        boolean autoRot=false;
        n = attr.getNamedItem("autoRotationEnabled");
        if( n != null ) autoRot = Boolean.valueOf(n.getNodeValue()).booleanValue();
        model.Ĉ(autoRot);

        boolean autoFl=false;
        n = attr.getNamedItem("autoFlippingEnabled");
        if( n != null ) autoFl = Boolean.valueOf(n.getNodeValue()).booleanValue();
        model.ć(autoFl);

        return model;
      }
    }
    /**
     * Answers queries for RotatedSliderEdgeLabelModel and its parameter element, with the same
     * namespace and node-type filtering as SmartEdgeReader.
     */
    public static class RotatedSliderReader implements O {
      public void ā(H query) throws a {
        Node node = query.ā();
        if( node.getNodeType()!= Node.ELEMENT_NODE ||
            !"http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI()))
          return;
        final String localName = node.getLocalName();
        if ("RotatedSliderEdgeLabelModel".equals(localName)) {
          query.ā(readRotatedSliderModel(node, query.ą()));
        }
        if ("RotatedSliderEdgeLabelModelParameter".equals(localName)) {
          query.ā(readRotatedSliderParameter(node, query.ą()));
        }
      }

      protected Object readRotatedSliderParameter(Node paramNode, B_2 context) {
        NamedNodeMap attr = paramNode.getAttributes();

        double ratio=0d;
        Node n = attr.getNamedItem("ratio");
        if( n != null ) {
          try {
            ratio = Double.parseDouble(n.getNodeValue());
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }

        int segment=0;
        n = attr.getNamedItem("segment");
        if( n != null ) {
          try {
            segment = Integer.parseInt(n.getNodeValue());
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }

        boolean inv=false;
        n = attr.getNamedItem("invertingSign");
        if( n != null )
          inv = Boolean.valueOf(n.getNodeValue()).booleanValue();

        // The constructor takes segment first, then ratio, which is not the order in which the
        // attributes are parsed above.
        return new LA.A_2(
            segment, ratio, inv
        );
      }

      protected Object readRotatedSliderModel(Node modelNode, B_2 context) {
        NamedNodeMap attr = modelNode.getAttributes();

        // 0 is the "center_slider" mode
        byte mode = 0;
        Node n = attr.getNamedItem("mode");
        if( n != null ) mode = parseSliderMode( n.getNodeValue() );

        // The mode must be known at construction, so it is parsed before the remaining attributes
        // are applied through setters.
        LA model = new LA(mode);

        double distance = 0d;
        n = attr.getNamedItem("distance");
        if( n != null ) {
          try {
            distance = Double.parseDouble(n.getNodeValue());
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }
        model.Ċ(distance);

        boolean autoRotate=false;
        n = attr.getNamedItem("autoRotationEnabled");
        if( n != null ) autoRotate = Boolean.valueOf(n.getNodeValue()).booleanValue();
        model.ă(autoRotate);

        boolean autoFlipping=false;
        n = attr.getNamedItem("autoFlippingEnabled");
        if( n != null ) autoFlipping = Boolean.valueOf(n.getNodeValue()).booleanValue();
        model.Ă(autoFlipping);

        double angle=0d;
        n = attr.getNamedItem("angle");
        if( n != null ) {
          try {
            angle = Double.parseDouble(n.getNodeValue());
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }
        model.Ĉ(angle);

        boolean distRelEdge=false;
        n = attr.getNamedItem("distanceRelativeToEdge");
        if( n != null ) distRelEdge = Boolean.valueOf(n.getNodeValue()).booleanValue();
        model.ā(distRelEdge);

        return model;
      }

      /**
       * Maps the three slider names to 0, 1 and 2 and otherwise tries a byte number, so "5" gives
       * 5. An unparsable or out-of-byte-range value such as "300" falls back to 0.
       */
      private static byte parseSliderMode(String m) {
        m = m.toLowerCase();

        if( "center_slider".equals(m) ) return 0;
        if( "side_slider".equals(m) ) return 1;
        if( "single_side_slider".equals(m) ) return 2;
        try {
          return Byte.parseByte(m);
        } catch (NumberFormatException nfe) {
          // ignore and use default
        }

        return 0;
      }
    }
    /**
     * Answers queries for RotatedDiscreteEdgeLabelModel and its parameter element, with the same
     * filtering as the other model readers.
     */
    public static class RotatedDiscreteReader implements O {
      public void ā(H query) throws a {
        Node node = query.ā();
        if( node.getNodeType()!= Node.ELEMENT_NODE ||
            !"http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI()))
          return;
        final String localName = node.getLocalName();
        if ("RotatedDiscreteEdgeLabelModel".equals(localName)) {
          query.ā(readRotatedDiscreteModel(node, query.ą()));
        }
        if ("RotatedDiscreteEdgeLabelModelParameter".equals(localName)) {
          query.ā(readRotatedDiscreteParameter(node, query.ą()));
        }
      }

      protected Object readRotatedDiscreteParameter(Node paramNode, B_2 context) {
        Node n = paramNode.getAttributes().getNamedItem( "position" );

        // 128 is the "center" position
        int pos = 128;
        if( n != null ) pos = parseDiscretePosition(n.getNodeValue());

        return new VA.A_2(pos);
      }

      /**
       * Maps the nine names to the powers of two from 1 to 256. Any other integer text is passed
       * through unchanged, so "6" gives 6, and anything unparsable gives 128.
       */
      private static int parseDiscretePosition(String p) {
        p = p.toLowerCase();

        if( "shead".equals(p) ) return 1;
        if( "head".equals(p) ) return 2;
        if( "thead".equals(p) ) return 4;
        if( "stail".equals(p) ) return 8;
        if( "tail".equals(p) ) return 16;
        if( "ttail".equals(p) ) return 32;
        if( "scenter".equals(p) ) return 64;
        if( "center".equals(p) ) return 128;
        if( "tcenter".equals(p) ) return 256;
        try {
          return Integer.parseInt(p);
        } catch (NumberFormatException nfe) {
          // ignore and use default
        }

        return 128;
      }

      protected Object readRotatedDiscreteModel(Node modelNode, B_2 context) {
        NamedNodeMap attr = modelNode.getAttributes();

        // 63 is the bitwise OR of the six values 1 to 32 that parseDiscretePosition assigns to
        // shead through ttail. A malformed candidateMask keeps this default.
        int candidates = 63;
        Node n = attr.getNamedItem("candidateMask");
        if( n != null ) {
          try {
            candidates = Integer.parseInt(n.getNodeValue());
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }

        VA model = new VA(candidates);

        boolean autor=false;
        n = attr.getNamedItem("autoRotationEnabled");
        if( n != null ) autor = Boolean.valueOf(n.getNodeValue()).booleanValue();
        model.ą(autor);

        boolean autof=false;
        n = attr.getNamedItem("autoFlippingEnabled");
        if( n != null ) autof = Boolean.valueOf(n.getNodeValue()).booleanValue();
        model.Ą(autof);

        double angle=0d;
        n = attr.getNamedItem("angle");
        if( n != null ) {
          try {
            angle = Double.parseDouble(n.getNodeValue());
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }
        model.č(angle);

        // The distance defaults to 2 here, unlike the slider reader's 0 and the smart model's 10.
        double dist = 2d;
        n = attr.getNamedItem("distance");
        if( n != null ) {
          try {
            dist = Double.parseDouble(n.getNodeValue());
          } catch (NumberFormatException nfe) {
            // ignore and use default
          }
        }
        model.ď(dist);

        boolean posRel = false;
        n = attr.getNamedItem("positionRelativeToSegment");
        if( n != null ) posRel = Boolean.valueOf(n.getNodeValue()).booleanValue();
        model.Ć(posRel);

        return model;
      }
    }
  /**
   * Shared by the nested readers. center gives 0, right 1 and left 2; other text is parsed as a
   * byte, so "3" gives 3, while "300" or "up" fall back to 0.
   */
  private static byte parseLabelPosition(String p) {
    p = p.toLowerCase();
    if( "center".equals(p) ) return 0;
    if( "left".equals(p) ) return 2;
    if( "right".equals(p) ) return 1;
    try {
      return Byte.parseByte(p);
    } catch (NumberFormatException nfe) {
      // ignore and use default
    }

    return 0;
  }

  /**
   * Filled lazily by DelegateReader and shared by every D_2 instance.
   */
  static Class cachedParameterReaderClass;
  /**
   * Converts the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
   * message, so callers need no throws clause.
   */
  static Class classForName(String s) {
    try {
      return Class.forName( s );
    } catch( ClassNotFoundException cnfe ) {
      throw new NoClassDefFoundError( cnfe.getMessage() );
    }
  }
}
