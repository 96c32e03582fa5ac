/*
 * Converts styles to and from an XML document with a "styles" root element holding one "style"
 * element per style. The constructor fills four lookup tables that tie conversion kinds, source
 * origins, scope classes and value classes to the names written in the XML. StyleWriter and
 * StyleParser walk each style's mappings and pass every value to the type handler registered for
 * its class. ConversionSerializer encodes or fills in each mapping's function. A context object
 * wrapping the output or input Document is passed down, and the style and mapping being handled
 * are placed in it for the duration of their processing. On a failing style, the first error is
 * kept and rethrown after the remaining styles are done.
 */
package B.A.A.B.A;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import y.A.W;
import y.H.A.b;
import y.I.MA;
import y.I.fA;
import y.I.uA;
import y.I.y_2;

/**
 * The registries are filled by the constructor and changed afterwards only through addConversion
 * and addType; read and write create a new document, writer or parser on every call and keep
 * nothing else between calls.
 */
public class StyleSerializer {

  /**
   * Element and attribute names used in the XML; several constants share one string (MAX and
   * MAX_TAG are both "max", TYPE, TYPE_KEY, TYPE_TAG and TYPE_ATTR are all "type"), and the writer
   * and parser below mostly use the literal strings, so any change must be made in both places.
   */
  public static final String CONVERSION = "conversion";
  public static final String VALUE= "value";
  public static final String RESULT = "result";
  public static final String MAX = "max";
  public static final String MAX_RESULT = "maxResult";
  public static final String MIN = "min";
  public static final String MIN_RESULT = "minResult";
  public static final String MAPPING = "mapping";
  public static final String MAX_TAG = "max";
  public static final String MIN_TAG = "min";
  public static final String RESULT_TAG = "result";
  static final String PATTERN = "pattern";
  static final String REPLACEMENT = "replacement";
  static final String REPLACE_ALL = "replaceAll";
  static final String REPLACE_ALWAYS = "replaceAlways";
  public static final String SOURCE = "source";
  public static final String STYLE = "style";
  public static final String STYLES = "styles";
  public static final String TARGET = "target";
  public static final String HINTS = "hints";
  public static final String HINT = "hint";
  public static final String TYPE = "type";
  public static final String NAME = "name";
  public static final String ORIGIN = "origin";
  public static final String TYPE_KEY = "type";
  public static final String NAME_KEY = "name";
  public static final String SCOPE = "scope";
  public static final String NAME_TAG = "name";
  public static final String TYPE_TAG = "type";
  public static final String TYPE_ATTR = "type";
  public static final String SELECTION_ONLY = "selectionOnly";
  /**
   * Empty string, so every element created with createElementNS has no namespace and the parser
   * can match elements by plain getNodeName.
   */
  private final String namespaceUri;
  /**
   * Conversion handlers reachable both by MappingType and by the name written in a conversion's
   * type attribute, such as "range".
   */
  private final HandlerRegistry<Mapping.MappingType> conversionHandlers;
  /**
   * Two-way table between origin constants and the strings written in a source element's origin
   * attribute.
   */
  private final BidirectionalMap<K.A_2> originHandlers;
  /**
   * Two-way table between element classes and the names written in a style's scope attribute.
   */
  private final BidirectionalMap<Class<?>> scopeHandlers;
  /**
   * Value handlers reachable both by the class they encode and by the name written in type
   * attributes, such as "double" or "lineType".
   */
  private final HandlerRegistry<Class<?>> typeHandlers;

  /**
   * Conversions are registered first, and types last; the ConversionSerializer instances only
   * touch typeHandlers later, when styles are written or read, so this order does not affect
   * lookups.
   */
  public StyleSerializer() throws IOException {
    this.namespaceUri = "";
    this.conversionHandlers = new HandlerRegistry<Mapping.MappingType>();
    this.originHandlers = new BidirectionalMap<K.A_2>();
    this.scopeHandlers = new BidirectionalMap<Class<?>>();
    this.typeHandlers = new HandlerRegistry<Class<?>>();
    this.registerConversions();
    this.registerOrigins();
    this.registerScopes();
    this.registerTypes();
  }

  // Creation helper methods

  private void registerConversions() throws IOException {
    // Registering calls each handler's name method, so a MappingType constant without a case in
    // ConversionSerializer makes this constructor fail with an IOException.
    for(Mapping.MappingType conversionType : Mapping.MappingType.values()) {
      addConversion(new StyleSerializer.ConversionSerializer(conversionType));
    }
  }

  private void registerOrigins() {
    originHandlers.add(K.A_2.CUSTOM_PROPERTY, "customProperty");
    originHandlers.add(K.A_2.GRAPH_PROPERTY, "graphProperty");
    originHandlers.add(K.A_2.NOT_APPLICABLE, "notApplicable");
    originHandlers.add(K.A_2.DATA_PROPERTY, "dataProperty");
  }

  private void registerScopes() {
    // These three classes are the only scopes a style can have; writing a style with any other
    // scope class fails in nameOf.
    scopeHandlers.add(y.A.J.class, "edge");
    scopeHandlers.add(fA.class, "graph");
    scopeHandlers.add(W.class, "node");
  }

  private void registerTypes() throws IOException {
    // One converter instance is shared by every plain value handler; it turns values to text and
    // back for the given class.
    B.A.A.O.D_2 converter = new B.A.A.O.D_2();
    addType(new StyleSerializer.ValueTypeSerializer("boolean", Boolean.class, converter));
    addType(new StyleSerializer.ValueTypeSerializer("double", Double.class, converter));
    addType(new StyleSerializer.ValueTypeSerializer("float", Float.class, converter));
    addType(new StyleSerializer.ValueTypeSerializer("int", Integer.class, converter));
    addType(new StyleSerializer.ValueTypeSerializer("long", Long.class, converter));
    addType(new StyleSerializer.ValueTypeSerializer("string", String.class, converter));
    addType(new StyleSerializer.ValueTypeSerializer("xml", Document.class, converter));
    // Arrow and line type handlers write their own child element instead of a text node, so they
    // read their value from a child of the wrapper element.
    addType(new StyleSerializer.ArrowSerializer("arrow"));
    addType(new StyleSerializer.ValueTypeSerializer("color", Color.class, converter));
    // Realizer handlers store a whole GraphML document inside the wrapper element.
    addType(new StyleSerializer.RealizerSerializer<y_2>("edgeTemplate", y_2.class));
    addType(new StyleSerializer.LineTypeSerializer("lineType"));
    addType(new StyleSerializer.RealizerSerializer<MA>("nodeTemplate", MA.class));
  }

  /**
   * Both registry maps are overwritten per key, so a handler with an existing name or type
   * replaces only the entry it matches.
   */
  public void addConversion(G<Mapping.MappingType> handler) throws IOException {
    conversionHandlers.register(handler);
  }

  /**
   * For example, a new handler named "int" but handling Short.class takes over the name "int",
   * while Integer.class still maps to the old int handler.
   */
  public void addType(G<Class<?>> handler) throws IOException {
    typeHandlers.register(handler);
  }

  // Serialization

  public void write(B.A.A.V.W profile, OutputStream stream) throws IOException {
    // A null stream makes parseDocument return a new, empty Document.
    Document document = parseDocument((InputStream) null);
    StyleSerializer.StyleWriter writer = new StyleSerializer.StyleWriter();
    Element root = document.createElementNS(this.namespaceUri, "styles");
    document.appendChild(root);
    IOException exception = null;
    // Each entry from profile.Ē() is asked for a B_2 style; entries that give null are left out of
    // the output.
    Iterator styles = profile.Ē().iterator();

    while(styles.hasNext()) {
      B.A.A.V.W entry = (B.A.A.V.W)styles.next();
      B_2 style = entry.ā(B_2.class);
      if (style != null) {
        try {
          // The style element is appended only after writeStyle returns, so a style that fails
          // part way leaves nothing in the document.
          root.appendChild(writer.writeStyle(style, new H(document)));
        } catch (DOMException e) {
          // Only the first failure is kept, with the style name added; later failing styles are
          // still skipped, but without a message.
          if (exception == null) {
            exception = new IOException("Error in " + style.Ą() + ", skipping it.\n" + e.getLocalizedMessage());
          }
        } catch (IOException e) {
          if (exception == null) {
            exception = new IOException("Error in " + style.Ą() + ", skipping it.\n" + e.getLocalizedMessage());
          }
        } catch (RuntimeException e) {
          if (exception == null) {
            exception = new IOException("Error in " + style.Ą() + ", skipping it.\n" + e.getLocalizedMessage());
          }
        }
      }
    }

    // The document is written even after style errors, so the stream gets every style that
    // succeeded before the first error is thrown.
    Transformer transformer = createTransformer();

    try {
      transformer.transform(new DOMSource(document), new StreamResult(stream));
    } catch (TransformerException e) {
      if (exception == null) {
        exception = new IOException(e.getLocalizedMessage());
      }
    }

    // A transform failure is reported only if no style failed before it.
    if (exception != null) {
      throw exception;
    }
  }

  // Deserialization

  public void read(B.A.A.V.W profile, InputStream stream) throws IOException {
    Document document;
    try {
      document = parseDocument(stream);
    } catch (IOException e) {
      // A parse failure is rethrown with a prefix and nothing is added to the profile.
      throw new IOException("Error while reading configuration profile, skipping it.\n" + e.getLocalizedMessage());
    }
    StyleSerializer.StyleParser parser = new StyleSerializer.StyleParser();
    IOException exception = null;
    // Only direct children of the root element are examined, and nested style elements are
    // ignored.
    NodeList styles = document.getDocumentElement().getChildNodes();

    for(int i = 0; i < styles.getLength(); ++i) {
      Node element = styles.item(i);
      // Whitespace text nodes between elements have the name "#text" and are passed over by this
      // check.
      if ("style".equals(element.getNodeName())) {
        try {
          B_2 style = parser.parseStyle(element, new H(document));
          // Each parsed style is passed to the profile together with a new random UUID string, so
          // reading the same file twice adds every style twice.
          profile.Ă(new B.A.A.V.T(UUID.randomUUID().toString(), new B.A.A.__.P(style)));
        } catch (IOException e) {
          // Only IOException is collected; a RuntimeException from parsing leaves this loop at
          // once, and the styles after it are not read.
          if (exception == null) {
            exception = e;
          }
        }
      }
    }

    if (exception != null) {
      throw exception;
    }
  }

  /**
   * Returns whatever a new S gives for the element class, target name and hints; parseTarget
   * treats null as an unsupported target.
   */
  private static R createTarget(Class<?> cls, String name, B.A.A.__.O hints) {
    S r = new S();
    return r.Ă(cls, name, hints);
  }

  /**
   * Reads only the first child, which must be text or CDATA; an empty element gives "", and text
   * split over several nodes yields only the first part, such as "ab" for ab followed by a CDATA
   * section holding c.
   */
  private static String textOf(Node node) {
    return node.hasChildNodes() ? ((CharacterData)node.getFirstChild()).getData() : "";
  }

  /**
   * Looks up the attribute by its plain name and turns a missing attribute into an IOException
   * that names it.
   */
  private static Attr requiredAttribute(NamedNodeMap attributes, String name) throws IOException {
    Attr attr = (Attr)attributes.getNamedItem(name);
    if (attr == null) {
      throw new IOException("Required attribute not found: " + name);
    } else {
      return attr;
    }
  }

  /**
   * Searches direct children only and returns the first with a matching name; deeper descendants
   * are never found.
   */
  private static Node requiredNode(NodeList nodes, String name) throws IOException {
    for(int i = 0; i < nodes.getLength(); ++i) {
      if (nodes.item(i).getNodeName().equals(name)) {
        return nodes.item(i);
      }
    }

    throw new IOException("Required node not found: " + name);
  }

  /**
   * Sets up two-space indentation and UTF-8 output; each indentation setting is specific to some
   * implementations and is skipped where unsupported.
   */
  private static Transformer createTransformer() throws IOException {
    TransformerFactory transformerFactory = TransformerFactory.newInstance();

    try {
      // Factory-level indent width, recognised by some built-in transformers.
      transformerFactory.setAttribute("indent-number", "2");
    } catch (IllegalArgumentException e) {
      // attribute not supported by this implementation
    }

    try {
      Transformer transformer = transformerFactory.newTransformer();
      transformer.setOutputProperty("indent", "yes");
      transformer.setOutputProperty("encoding", "UTF-8");

      try {
        // Same indent width for transformers that read the Apache property instead of the factory
        // attribute.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      } catch (IllegalArgumentException e) {
        // property not supported by this implementation
      }

      return transformer;
    } catch (TransformerConfigurationException e) {
      throw new IOException(e.getMessage());
    }
  }

  private static Document parseDocument(InputStream stream) throws IOException {
    DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
    // Namespace awareness makes getNodeName return the qualified name, which equals the plain name
    // for elements without a prefix.
    docFactory.setNamespaceAware(true);

    try {
      // external entities and DTDs are never needed for style documents
      docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // All three features share one try block, so the first unsupported feature stops the ones
      // after it from being set.
      docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (ParserConfigurationException e) {
      // feature not supported by this parser
    }

    try {
      DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
      // Both parser errors become IOException so callers handle only one exception type.
      return stream == null ? docBuilder.newDocument() : docBuilder.parse(stream);
    } catch (ParserConfigurationException e) {
      throw new IOException(e.getMessage());
    } catch (SAXException e) {
      throw new IOException(e.getMessage());
    }
  }

  /**
   * Keeps two maps in step: one keyed by the handler's name ā() and one keyed by the object it
   * handles Ă().
   */
  private static class HandlerRegistry<T> {
    private final Map<String, G<T>> byName;
    private final Map<T, G<T>> byObject;

    public HandlerRegistry() {
      this.byName = new HashMap<String, G<T>>();
      this.byObject = new HashMap<T, G<T>>();
    }

    public void register(G<T> handler) throws IOException {
      // ā() may throw for conversion handlers, which is why register declares IOException.
      this.byName.put(handler.ā(), handler);
      this.byObject.put(handler.Ă(), handler);
    }

    public G<T> handlerFor(T type) throws IOException {
      if (!this.byObject.containsKey(type)) {
        // The message text mentions conversion for every instance, including the type registry.
        throw new IOException("No handler for conversion " + type);
      } else {
        return (G)this.byObject.get(type);
      }
    }

    public G<T> handlerNamed(String name) throws IOException {
      if (!this.byName.containsKey(name)) {
        throw new IOException("No handler for conversion " + name);
      } else {
        return (G)this.byName.get(name);
      }
    }

    public boolean hasHandler(T type) {
      return this.byObject.containsKey(type);
    }

    public boolean hasHandlerNamed(String name) {
      return this.byName.containsKey(name);
    }
  }

  /**
   * Unlike HandlerRegistry this stores plain values, pairing each object with one name and each
   * name with one object.
   */
  private static class BidirectionalMap<T> {
    private final Map<String, T> byName;
    private final Map<T, String> byObject;

    public BidirectionalMap() {
      this.byName = new HashMap<String, T>();
      this.byObject = new HashMap<T, String>();
    }

    public void add(T object, String name) {
      // Adding an existing name with a new object repoints that name, while the old object still
      // maps to the name in byObject.
      this.byName.put(name, object);
      this.byObject.put(object, name);
    }

    public String nameOf(T object) throws IOException {
      if (!this.byObject.containsKey(object)) {
        throw new IOException("No handler for type " + object);
      } else {
        return this.byObject.get(object);
      }
    }

    public T objectOf(String name) throws IOException {
      if (!this.byName.containsKey(name)) {
        throw new IOException("No handler for name " + name);
      } else {
        return byName.get(name);
      }
    }

    public boolean containsObject(T object) {
      return this.byObject.containsKey(object);
    }

    public boolean containsName(String name) {
      return this.byName.containsKey(name);
    }
  }

  /**
   * Writes a node or edge realizer by embedding it in a small graph and storing the GraphML
   * output; reading reverses this and takes the realizer back out of the loaded graph.
   */
  public static class RealizerSerializer<T> extends StyleSerializer.NamedTypeSerializer<T> {
    public RealizerSerializer(String name, Class<T> rclass) {
      super(name, rclass);
    }

    /**
     * MA values are attached through graph.ā with graph.ć(), and y_2 values through graph.ā with
     * graph.ā(graph.ć(), graph.ć()); any other handled class is rejected.
     */
    public Node ā(Object object, H parsingContext) throws IOException {
      fA graph = new fA();
      if (this.Ă().equals(MA.class)) {
        graph.ā(graph.ć(), (MA)object);
      } else {
        if (!this.Ă().equals(y_2.class)) {
          throw new IOException("Value is not a realizer.");
        }

        graph.ā(graph.ā(graph.ć(), graph.ć()), (y_2)object);
      }

      ByteArrayOutputStream data = new ByteArrayOutputStream();
      // The graph is written as GraphML bytes, which are parsed into a separate Document.
      B.A.A.B.G.A.GraphMLSupport.getInstance().createGraph(B.A.A.B.J.Q.Ş, false).ā(graph, data);
      // DOM nodes cannot be appended to another document directly, so the parsed root is wrapped
      // in a fragment and copied over with importNode.
      Document document = StyleSerializer.parseDocument(new ByteArrayInputStream(data.toByteArray()));
      DocumentFragment fragment = document.createDocumentFragment();
      fragment.appendChild(document.getDocumentElement());
      return parsingContext.ă().importNode(fragment, true);
    }

    /**
     * Expects the GraphML root as a direct child named graphml of the wrapper node, so reading
     * works only when the written root carries that name.
     */
    public Object ā(Node node, H parsingContext) throws IOException {
      DocumentFragment fragment = null;
      NodeList children = node.getChildNodes();

      int i;
      // Stops at the first graphml child, because appendChild moves it out of this live list and
      // the later indexes would shift.
      for(i = 0; i < children.getLength(); ++i) {
        Node entry = children.item(i);
        if ("graphml".equals(entry.getNodeName())) {
          fragment = parsingContext.ă().createDocumentFragment();
          // Moving the element into a fragment detaches it from the parsed input document, which
          // changes that document.
          fragment.appendChild(entry);
          break;
        }
      }

      if (fragment == null) {
        throw new IOException("Required element 'graphml' is missing.");
      } else {
        ByteArrayOutputStream data = new ByteArrayOutputStream();

        try {
          // The fragment is written back to bytes because the GraphML reader below takes a stream,
          // not a DOM node.
          StyleSerializer.createTransformer().transform(new DOMSource(fragment), new StreamResult(data));
        } catch (TransformerException e) {
          throw new IOException(e.getMessage());
        }

        fA graph = new fA();
        // The bytes are loaded into a new fA, and the realizer is taken from it.
        B.A.A.B.G.A.GraphMLSupport.getInstance().createGraph(B.A.A.B.J.Q.Ş, false).ā(graph, new ByteArrayInputStream(data.toByteArray()));
        if (this.Ă().equals(MA.class)) {
          // For node templates the realizer is taken only if graph.Ĝ() is positive, and for edge
          // templates only if graph.ė() is positive; otherwise an IOException names what is
          // missing.
          if (graph.Ĝ() > 0) {
            return graph.ğ(graph.ĕ());
          } else {
            throw new IOException("Required node realizer is missing.");
          }
        } else if (this.Ă().equals(y_2.class)) {
          if (graph.ė() > 0) {
            return graph.ė(graph.Ġ());
          } else {
            throw new IOException("Required edge realizer is missing.");
          }
        } else {
          throw new IOException("Required realizer is missing.");
        }
      }
    }
  }

  /**
   * Stores a line type as its own element named after the handler, with a type and a width
   * attribute.
   */
  public static class LineTypeSerializer extends StyleSerializer.NamedTypeSerializer<uA> {
    public LineTypeSerializer(String name) {
      super(name, uA.class);
    }

    public Node ā(Object object, H parsingContext) throws IOException {
      if (object instanceof uA) {
        uA lineType = (uA)object;
        Element lineTypeElement = parsingContext.ă().createElement(this.ā());
        // The style code is turned into text by b.Ă and read back through y.H.A.H.ć.
        lineTypeElement.setAttribute("type", b.Ă(lineType.Ă()));
        // The width is written as a float, but the reader keeps only its whole part.
        lineTypeElement.setAttribute("width", Float.toString(lineType.getLineWidth()));
        return lineTypeElement;
      } else {
        throw new IOException("Value is not a line type.");
      }
    }

    public Object ā(Node node, H parsingContext) throws IOException {
      try {
        // The node passed in is the wrapper element, such as hint or result, and the line type
        // element is searched among its children.
        Node lineTypeElement = StyleSerializer.requiredNode(node.getChildNodes(), this.ā());
        NamedNodeMap lineTypeAttributes = lineTypeElement.getAttributes();
        String lineStyle = StyleSerializer.requiredAttribute(lineTypeAttributes, "type").getValue();
        // Parsed as double and cast to int, so a stored "2.5" reads back as 2 and "3.0" as 3.
        int lineWidth = (int)Double.parseDouble(StyleSerializer.requiredAttribute(lineTypeAttributes, "width").getValue());
        return uA.ā(lineWidth, y.H.A.H.ć(lineStyle));
      } catch (RuntimeException e) {
        throw new IOException("Cannot read line type.");
      }
    }
  }

  /**
   * Stores an arrow as an element named after the handler whose type attribute holds b.ā of the
   * arrow, read back through y.H.A.H.Ĉ.
   */
  public static class ArrowSerializer extends StyleSerializer.NamedTypeSerializer<y.I.F> {
    public ArrowSerializer(String name) {
      super(name, y.I.F.class);
    }

    public Node ā(Object object, H parsingContext) throws IOException {
      if (object instanceof y.I.F) {
        Element arrowElement = parsingContext.ă().createElement(this.ā());
        arrowElement.setAttribute("type", b.ā((y.I.F)object));
        return arrowElement;
      } else {
        throw new IOException("Value is not an arrow.");
      }
    }

    /**
     * As with line types, the arrow element is a child of the wrapper, and runtime errors become a
     * generic IOException.
     */
    public Object ā(Node node, H parsingContext) throws IOException {
      try {
        Node arrowElement = StyleSerializer.requiredNode(node.getChildNodes(), this.ā());
        NamedNodeMap arrowElementAttributes = arrowElement.getAttributes();
        String arrowType = StyleSerializer.requiredAttribute(arrowElementAttributes, "type").getValue();
        return y.H.A.H.Ĉ(arrowType);
      } catch (RuntimeException e) {
        throw new IOException("Cannot read arrow.");
      }
    }
  }

  /**
   * Handles a value class that the shared converter can turn into text and back, such as Boolean,
   * Double, String or Color.
   */
  public static class ValueTypeSerializer<T> implements G<Class<?>> {
    private final String name;
    private final Class<T> type;
    private final B.A.A.O.D_2 converter;

    public ValueTypeSerializer(String name, Class<T> type, B.A.A.O.D_2 converter) {
      this.name = name;
      this.type = type;
      this.converter = converter;
    }

    public String ā() {
      return name;
    }

    public Class<T> Ă() {
      return type;
    }

    /**
     * Returns a bare text node, which the caller appends inside its own wrapper element.
     */
    public Node ā(Object value, H parsingContext) {
      return parsingContext.ă().createTextNode(this.converter.ā(value, type));
    }

    /**
     * Reads the text of the wrapper itself; an empty wrapper passes "" to the converter.
     */
    public Object ā(Node element, H parsingContext) throws IOException {
      return this.converter.ā(StyleSerializer.textOf(element), type);
    }
  }

  /**
   * Not static, because it uses the outer instance's type handlers, conversion handlers and
   * namespace while writing and reading a mapping's function.
   */
  public class ConversionSerializer implements G<Mapping.MappingType> {
    private final Mapping.MappingType conversionType;

    public ConversionSerializer(Mapping.MappingType conversionType) {
      this.conversionType = conversionType;
    }

    /**
     * These names appear in a conversion element's type attribute and as the name of its child
     * elements.
     */
    public String ā() throws IOException {
      switch (this.conversionType) {
        case CONSTANT:
          return "constant";
        case AS_IS:
          return "asIs";
        case DISCRETE:
          return "discrete";
        case RANGE:
          return "range";
        case LINEAR:
          return "linear";
        case REGEXP:
          return "regexp";
        default:
          throw new IOException("unknown conversion type: " + this.conversionType);
      }
    }

    public Mapping.MappingType Ă() {
      return this.conversionType;
    }

    /**
     * Builds a fragment so that conversions with several entries, such as discrete or range, can
     * return many sibling elements; appending the fragment moves all of them into the conversion
     * element.
     */
    public Node ā(Object value, H parsingContext) throws IOException {
      Document doc = parsingContext.ă();
      DocumentFragment fragment = doc.createDocumentFragment();
      // A value that is not a Mapping is rejected before any element is created.
      if (value instanceof Mapping) {
        Mapping conversion = (Mapping)value;
        switch (this.conversionType) {
          case CONSTANT:
            Mapping.ConstantConverter constant = (Mapping.ConstantConverter)conversion.getConverter();
            // A constant without a value is refused, because the output handler would have nothing
            // to encode.
            if (constant.getValue() == null) {
              throw new IOException("Target of constant function is null.");
            }

            // Constant values are written with the handler for the mapping's output class, inside
            // a single constant element.
            Element constEl = doc.createElementNS(namespaceUri, this.ā());
            fragment.appendChild(constEl);
            constEl.appendChild(StyleSerializer.this.typeHandlers.handlerFor(conversion.getOutputClass()).ā(constant.getValue(), parsingContext));
            break;
          case DISCRETE:
            Mapping.DiscreteConverter discrete = (Mapping.DiscreteConverter)conversion.getConverter();
            // Each discrete entry becomes one discrete element with a value part, encoded with the
            // input class, and a result part, encoded with the output class.
            Iterator discreteEntries = discrete.entries().iterator();

            while(discreteEntries.hasNext()) {
              Entry entry = (Entry)discreteEntries.next();
              Element discreteEl = doc.createElementNS(namespaceUri, this.ā());
              fragment.appendChild(discreteEl);
              Element keyEl = doc.createElementNS(namespaceUri, "value");
              discreteEl.appendChild(keyEl);
              keyEl.appendChild(StyleSerializer.this.typeHandlers.handlerFor(conversion.getInputClass()).ā(entry.getKey(), parsingContext));
              Element valueEl = doc.createElementNS(namespaceUri, "result");
              discreteEl.appendChild(valueEl);
              valueEl.appendChild(StyleSerializer.this.typeHandlers.handlerFor(conversion.getOutputClass()).ā(entry.getValue(), parsingContext));
            }
            break;
          case RANGE:
            // Each range becomes one range element; min and max use the input class handler and
            // result uses the output class handler.
            Mapping.RangeConverter range = (Mapping.RangeConverter)conversion.getConverter();
            Iterator rangeEntries = range.getRanges().iterator();

            while(rangeEntries.hasNext()) {
              Mapping.ValueRange entry = (Mapping.ValueRange)rangeEntries.next();
              Element rangeEl = doc.createElementNS(namespaceUri, this.ā());
              fragment.appendChild(rangeEl);
              Element rangeMinEl = doc.createElementNS(namespaceUri, "min");
              rangeEl.appendChild(rangeMinEl);
              rangeMinEl.appendChild(StyleSerializer.this.typeHandlers.handlerFor(conversion.getInputClass()).ā(entry.getMin(), parsingContext));
              Element rangeMaxEl = doc.createElementNS(namespaceUri, "max");
              rangeEl.appendChild(rangeMaxEl);
              rangeMaxEl.appendChild(StyleSerializer.this.typeHandlers.handlerFor(conversion.getInputClass()).ā(entry.getMax(), parsingContext));
              Element rangeValueEl = doc.createElementNS(namespaceUri, "result");
              rangeEl.appendChild(rangeValueEl);
              rangeValueEl.appendChild(StyleSerializer.this.typeHandlers.handlerFor(conversion.getOutputClass()).ā(entry.getResult(), parsingContext));
            }
            break;
          case LINEAR:
            // A linear conversion is written as one element holding min, minResult, max and
            // maxResult.
            Mapping.Bounds linear = Mapping.getBounds(conversion);
            Element linearEl = doc.createElementNS(namespaceUri, this.ā());
            fragment.appendChild(linearEl);
            Element linearMinEl = doc.createElementNS(namespaceUri, "min");
            linearEl.appendChild(linearMinEl);
            linearMinEl.appendChild(StyleSerializer.this.typeHandlers.handlerFor(conversion.getInputClass()).ā(linear.getMin(), parsingContext));
            Element linearMinResultEl = doc.createElementNS(namespaceUri, "minResult");
            linearEl.appendChild(linearMinResultEl);
            linearMinResultEl.appendChild(StyleSerializer.this.typeHandlers.handlerFor(conversion.getOutputClass()).ā(linear.getMinResult(), parsingContext));
            Element linearMaxEl = doc.createElementNS(namespaceUri, "max");
            linearEl.appendChild(linearMaxEl);
            linearMaxEl.appendChild(StyleSerializer.this.typeHandlers.handlerFor(conversion.getInputClass()).ā(linear.getMax(), parsingContext));
            Element linearMaxResultEl = doc.createElementNS(namespaceUri, "maxResult");
            linearEl.appendChild(linearMaxResultEl);
            linearMaxResultEl.appendChild(StyleSerializer.this.typeHandlers.handlerFor(conversion.getOutputClass()).ā(linear.getMaxResult(), parsingContext));
            break;
          case REGEXP:
            // AS_IS has no case here, so its conversion element carries only the type attribute
            // and no body.
            Mapping.RegexpSettings regexp = Mapping.getRegexpSettings(conversion);
            Element regexpEl = doc.createElementNS(namespaceUri, this.ā());
            fragment.appendChild(regexpEl);
            Element pattern = doc.createElementNS(namespaceUri, "pattern");
            regexpEl.appendChild(pattern);
            Pattern pt = regexp.getPattern();
            if (pt != null) {
              // Pattern and replacement go into CDATA so characters such as < and & need no
              // escaping; a null pattern leaves the element empty, which the reader turns back
              // into null.
              pattern.appendChild(doc.createCDATASection(pt.pattern()));
            }

            Element replacEl = doc.createElementNS(namespaceUri, "replacement");
            regexpEl.appendChild(replacEl);
            String replacement = regexp.getReplacement();
            if (replacement != null) {
              replacEl.appendChild(doc.createCDATASection(replacement));
            }

            Element replaceAll = doc.createElementNS(namespaceUri, "replaceAll");
            regexpEl.appendChild(replaceAll);
            replaceAll.appendChild(doc.createTextNode(Boolean.toString(regexp.isReplaceAll())));
            // The replaceAlways element holds the keep-original flag.
            Element replaceAlways = doc.createElementNS(namespaceUri, "replaceAlways");
            regexpEl.appendChild(replaceAlways);
            replaceAlways.appendChild(doc.createTextNode(Boolean.toString(regexp.isKeepOriginal())));
        }

        return fragment;
      } else {
        throw new IOException("Value does not match the required type.");
      }
    }

    /**
     * Fills in the function of the mapping held in the context from the conversion element passed
     * in, and returns the converter it used.
     */
    public Object ā(Node element, H parsingContext) throws IOException {
      Mapping conversion = parsingContext.Ă();
      // The registered handler for this conversion type supplies the child element name, such as
      // "discrete".
      G conversionHandler = StyleSerializer.this.conversionHandlers.handlerFor(this.conversionType);
      switch (this.conversionType) {
        case CONSTANT:
          Mapping.ConstantConverter constant = (Mapping.ConstantConverter)conversion.getConverter();
          // Needs a direct constant child and decodes it with the output class handler.
          constant.setValue(StyleSerializer.this.typeHandlers.handlerFor(conversion.getOutputClass()).ā(StyleSerializer.requiredNode(element.getChildNodes(), conversionHandler.ā()), parsingContext));
          return constant;
        case AS_IS:
          // AS_IS needs no data, so the mapping's converter is returned unchanged.
          return conversion.getConverter();
        case DISCRETE: {
          Mapping.DiscreteConverter discrete = (Mapping.DiscreteConverter)conversion.getConverter();
          NodeList items = element.getChildNodes();
          for(int i = 0; i < items.getLength(); ++i) {
            Node item = items.item(i);
            if (conversionHandler.ā().equals(item.getNodeName())) {
              Object key = null;
              Object val = null;
              NodeList entryParts = item.getChildNodes();

              for(int j = 0; j < entryParts.getLength(); ++j) {
                Node entryPart = entryParts.item(j);
                // If an entry has several value or result parts, the last one of each wins.
                if ("value".equals(entryPart.getNodeName())) {
                  key = StyleSerializer.this.typeHandlers.handlerFor(conversion.getInputClass()).ā(entryPart, parsingContext);
                }

                if ("result".equals(entryPart.getNodeName())) {
                  val = StyleSerializer.this.typeHandlers.handlerFor(conversion.getOutputClass()).ā(entryPart, parsingContext);
                }
              }

              // An entry whose value or result is missing, or decodes to null, fails the whole
              // conversion.
              if (key == null || val == null) {
                throw new IOException("Missing elements in conversion.");
              }

              discrete.put(key, val);
            }
          }
          return discrete;
        }
        case RANGE: {
          Mapping.RangeConverter range = (Mapping.RangeConverter)conversion.getConverter();
          NodeList items = element.getChildNodes();

          for(int i = 0; i < items.getLength(); ++i) {
            Node item = items.item(i);
            if (conversionHandler.ā().equals(item.getNodeName())) {
              Number min = null;
              Number max = null;
              Object val = null;
              NodeList entryParts = item.getChildNodes();

              int j;
              Object minValue;
              for(j = 0; j < entryParts.getLength(); ++j) {
                Node entryPart = entryParts.item(j);
                if ("min".equals(entryPart.getNodeName())) {
                  minValue = StyleSerializer.this.typeHandlers.handlerFor(conversion.getInputClass()).ā(entryPart, parsingContext);
                  // Range bounds must decode to numbers; for example, a string input class makes
                  // the first min element fail here.
                  if (!(minValue instanceof Number)) {
                    throw new IOException("Min value must be a number.");
                  }

                  min = (Number)minValue;
                }

                if ("max".equals(entryPart.getNodeName())) {
                  minValue = StyleSerializer.this.typeHandlers.handlerFor(conversion.getInputClass()).ā(entryPart, parsingContext);
                  if (!(minValue instanceof Number)) {
                    throw new IOException("Max value must be a number.");
                  }

                  max = (Number)minValue;
                }

                if ("result".equals(entryPart.getNodeName())) {
                  val = StyleSerializer.this.typeHandlers.handlerFor(conversion.getOutputClass()).ā(entryPart, parsingContext);
                }
              }

              // Each range needs all three parts before it is added; an incomplete range fails the
              // whole conversion.
              if (min == null || max == null || val == null) {
                throw new IOException("Missing elements in conversion.");
              }

              range.addRange(min, max, val);
            }
          }
          return range;
        }
        case LINEAR: {
          // Unlike discrete and range, no part is required; any part that is missing is simply not
          // set on the bounds, and a later linear element overrides an earlier one.
          Mapping.Bounds linear = Mapping.getBounds(conversion);
          NodeList items = element.getChildNodes();

          for(int i = 0; i < items.getLength(); ++i) {
            Node item = items.item(i);
            if (conversionHandler.ā().equals(item.getNodeName())) {
              NodeList entryParts = item.getChildNodes();

              int j;
              Object minValue;
              Node entryPart;
              for(j = 0; j < entryParts.getLength(); ++j) {
                entryPart = entryParts.item(j);
                if ("min".equals(entryPart.getNodeName())) {
                  minValue = StyleSerializer.this.typeHandlers.handlerFor(conversion.getInputClass()).ā(entryPart, parsingContext);
                  if (!(minValue instanceof Number)) {
                    throw new IOException("Min value must be a number.");
                  }

                  linear.setMin((Number)minValue);
                }

                if ("max".equals(entryPart.getNodeName())) {
                  minValue = StyleSerializer.this.typeHandlers.handlerFor(conversion.getInputClass()).ā(entryPart, parsingContext);
                  if (!(minValue instanceof Number)) {
                    throw new IOException("Max value must be a number.");
                  }

                  linear.setMax((Number)minValue);
                }

                if ("minResult".equals(entryPart.getNodeName())) {
                  linear.setMinResult(StyleSerializer.this.typeHandlers.handlerFor(conversion.getOutputClass()).ā(entryPart, parsingContext));
                }

                if ("maxResult".equals(entryPart.getNodeName())) {
                  linear.setMaxResult(StyleSerializer.this.typeHandlers.handlerFor(conversion.getOutputClass()).ā(entryPart, parsingContext));
                }
              }
            }
          }
          // The converter is returned after the setters on the bounds object have run.
          return conversion.getConverter();
        }
        case REGEXP: {
          Mapping.RegexpSettings regexp = Mapping.getRegexpSettings(conversion);
          String conversionName = conversionHandler.ā();

          // Walks siblings instead of indexing a NodeList; all regexp elements are read in
          // document order, so later values override earlier ones.
          Node part = element.getFirstChild();
          while (part != null) {
            if (conversionName.equals(part.getNodeName())) {
              Node valuePart = part.getFirstChild();
              while (valuePart != null) {
                String valueName = valuePart.getNodeName();
                if ("pattern".equals(valueName)) {
                  String pattern = StyleSerializer.textOf(valuePart);
                  // An empty pattern element means no pattern, matching how the writer stores a
                  // null pattern.
                  if ("".equals(pattern)) {
                    regexp.setPattern((Pattern)null);
                  } else {
                    try {
                      regexp.setPattern(Pattern.compile(pattern));
                    } catch (Exception e) {
                      // an invalid pattern is stored as no pattern
                      regexp.setPattern((Pattern)null);
                    }
                  }
                }

                if ("replacement".equals(valueName)) {
                  regexp.setReplacement(StyleSerializer.textOf(valuePart));
                }

                if ("replaceAll".equals(valueName)) {
                  // parseBoolean treats only "true", ignoring case, as true, so "yes" or an empty
                  // element gives false.
                  regexp.setReplaceAll(Boolean.parseBoolean(StyleSerializer.textOf(valuePart)));
                }

                if ("replaceAlways".equals(valueName)) {
                  regexp.setKeepOriginal(Boolean.parseBoolean(StyleSerializer.textOf(valuePart)));
                }

                valuePart = valuePart.getNextSibling();
              }
            }
            part = part.getNextSibling();
          }

          return conversion.getConverter();
        }
        // Any other type leaves the mapping's converter as Mapping.create built it.
        default:
          return conversion.getConverter();
      }
    }
  }

  /**
   * Supplies the name and handled class for handlers that write their own element structure;
   * subclasses add the read and write methods.
   */
  public abstract static class NamedTypeSerializer<T> implements G<Class<?>> {
    private final String name;
    private final Class<T> type;

    protected NamedTypeSerializer(String id, Class<T> type) {
      this.name = id;
      this.type = type;
    }

    public String ā() {
      return this.name;
    }

    public Class<T> Ă() {
      return this.type;
    }
  }

  /**
   * Builds styles from XML; one instance is used for every style element in a document.
   */
  private class StyleParser {
    private StyleParser() {
    }

    /**
     * The style is handed to the context before its mappings are parsed, because the mapping
     * parsers read parsingContext.ā().ă() as the element class; after the loop, null is handed in.
     */
    public B_2 parseStyle(Node node, H parsingContext) throws IOException {
      B_2 style = this.parseStyleHeader(node.getAttributes());
      parsingContext.ā(style);
      NodeList children = node.getChildNodes();
      IOException exception = null;

      // A mapping that fails is skipped and the rest are still tried, but the first error is
      // rethrown afterwards, so read never adds a style with a failed mapping.
      for(int i = 0; i < children.getLength(); ++i) {
        Node child = children.item(i);
        if ("mapping".equals(child.getNodeName())) {
          try {
            U mapping = this.parseMapping(child, parsingContext);
            style.ā(mapping);
          } catch (IOException e) {
            if (exception == null) {
              exception = e;
            }
          }
        }
      }

      parsingContext.ā((B_2) null);
      if (exception != null) {
        throw exception;
      } else {
        return style;
      }
    }

    /**
     * When several source, target or conversion children exist, the last of each kind wins; their
     * order in the XML does not matter.
     */
    private U parseMapping(Node node, H parsingContext) throws IOException {
      K source = null;
      R target = null;
      Node conversionEl = null;
      NodeList children = node.getChildNodes();

      for(int i = 0; i < children.getLength(); ++i) {
        Node child = children.item(i);
        if ("source".equals(child.getNodeName())) {
          source = this.parseSource(child.getAttributes(), parsingContext);
        }

        if ("target".equals(child.getNodeName())) {
          target = this.parseTarget(child, parsingContext);
        }

        if ("conversion".equals(child.getNodeName())) {
          conversionEl = child;
        }
      }

      // All three parts are required, and the checks run in the order source, target, conversion.
      if (source == null) {
        throw new IOException("Source is not defined.");
      } else if (target == null) {
        throw new IOException("Target is not defined.");
      } else if (conversionEl == null) {
        throw new IOException("Conversion is not defined.");
      } else {
        Attr conversionType = StyleSerializer.requiredAttribute(conversionEl.getAttributes(), "type");
        // The type attribute selects the MappingType, and the mapping is created from the source's
        // value class source.ą() and the target's class target.Ą().
        Mapping conversion = Mapping.create(StyleSerializer.this.conversionHandlers.handlerNamed(conversionType.getValue()).Ă(), source.ą(), target.Ą());
        parsingContext.ā(conversion);
        // the handler fills in the function of the conversion held by the context
        StyleSerializer.this.conversionHandlers.handlerFor(conversion.getType()).ā(conversionEl, parsingContext);
        parsingContext.ā((Mapping) null);
        // The new mapping is put into the context only while its handler runs, and null is handed
        // in again before the result is built.
        return new U(parsingContext.ā().ă(), source, target, conversion);
      }
    }

    /**
     * Name and scope are required; selectionOnly is optional and, when absent, leaves the value
     * that B_2 starts with.
     */
    private B_2 parseStyleHeader(NamedNodeMap attributes) throws IOException {
      Attr name = StyleSerializer.requiredAttribute(attributes, NAME);
      Attr scope = StyleSerializer.requiredAttribute(attributes, SCOPE);
      Attr selectionOnly = (Attr)attributes.getNamedItem(SELECTION_ONLY);
      // An unknown scope name fails in objectOf with an IOException.
      B_2 style = new B_2((Class) StyleSerializer.this.scopeHandlers.objectOf(scope.getValue()), name.getValue());
      if (selectionOnly != null) {
        style.ā(Boolean.parseBoolean(selectionOnly.getValue()));
      }

      return style;
    }

    /**
     * Builds the mapping source from the origin attribute; which other attributes are needed
     * depends on the origin.
     */
    private K parseSource(NamedNodeMap attributes, H parsingContext) throws IOException {
      Attr originAttribute = StyleSerializer.requiredAttribute(attributes, "origin");
      K.A_2 origin = StyleSerializer.this.originHandlers.objectOf(originAttribute.getValue());
      switch (origin) {
        // Needs no more attributes, only the element class.
        case NOT_APPLICABLE:
          return L.ā(parsingContext.ā().ă());
        // Needs name and type; type is a registered handler name, resolved to the class that
        // handler covers.
        case CUSTOM_PROPERTY: {
          Attr nameAttribute = StyleSerializer.requiredAttribute(attributes, "name");
          Attr typeAttribute = StyleSerializer.requiredAttribute(attributes, "type");

          return L.ā(parsingContext.ā().ă(), nameAttribute.getValue(), StyleSerializer.this.typeHandlers.handlerNamed(typeAttribute.getValue()).Ă());
        }
        // Only the two sources that L.ă and L.Ă give for the element class are accepted, and the
        // first whose name ă() equals the attribute is returned; the type attribute is not read.
        case DATA_PROPERTY: {
          String name = StyleSerializer.requiredAttribute(attributes, "name").getValue();
          Class elementType = parsingContext.ā().ă();
          K source = L.ă(elementType);
          if (name.equals(source.ă())) {
            return source;
          } else {
            source = L.Ă(elementType);
            if (name.equals(source.ă())) {
              return source;
            }
          }
          throw new IOException("Origin not supported: " + origin);
        }
      }
      // GRAPH_PROPERTY has no case above, so it reaches this throw, as does a data-property name
      // that matches neither candidate.
      throw new IOException("Origin not supported: " + origin);
    }

    /**
     * Only the name attribute and the hints are read; the target's type comes from createTarget,
     * not from the written type attribute.
     */
    private R parseTarget(Node node, H parsingContext) throws IOException {
      Attr name = StyleSerializer.requiredAttribute(node.getAttributes(), "name");
      B.A.A.__.O hints = this.parseHints(node, parsingContext);
      R target = StyleSerializer.createTarget(parsingContext.ā().ă(), name.getValue(), hints);
      if (target != null) {
        return target;
      } else {
        throw new IOException("Target not supported: " + name.getValue());
      }
    }

    private B.A.A.__.O parseHints(Node node, H parsingContext) throws IOException {
      NodeList children = node.getChildNodes();
      S.E hints = new S.E();

      // Hints from every hints child are collected into one object, and any other children are
      // ignored.
      for(int i = 0; i < children.getLength(); ++i) {
        Node child = children.item(i);
        if ("hints".equals(child.getNodeName())) {
          NodeList hintElements = child.getChildNodes();

          for(int j = 0; j < hintElements.getLength(); ++j) {
            Node hintElement = hintElements.item(j);
            if ("hint".equals(hintElement.getNodeName())) {
              this.parseHint(hintElement, hints, parsingContext);
            }
          }
        }
      }

      return hints;
    }

    /**
     * The hint's type name picks a class; the hint element itself is the wrapper that the value
     * handler reads.
     */
    private void parseHint(Node element, B.A.A.a.C_2 hints, H parsingContext) throws IOException {
      Attr typeAttribute = StyleSerializer.requiredAttribute(element.getAttributes(), "type");
      Class hintkey = (Class) StyleSerializer.this.typeHandlers.handlerNamed(typeAttribute.getValue()).Ă();
      // The value is decoded by the handler registered for the class, which can differ from the
      // named handler if a later addType replaced that class.
      hints.ă(hintkey, StyleSerializer.this.typeHandlers.handlerFor(hintkey).ā(element, parsingContext));
    }
  }

  /**
   * Turns a style into XML elements in the context's document; every element is created there so
   * it can be appended to the root.
   */
  private class StyleWriter {
    private StyleWriter() {
    }

    /**
     * As in the parser, the style is handed to the context for the duration and null afterwards;
     * if a mapping fails, the exception skips the reset, but write creates a new context for each
     * style.
     */
    private Node writeStyle(B_2 style, H parsingContext) throws IOException {
      parsingContext.ā(style);
      Element styleElement = parsingContext.ă().createElementNS(StyleSerializer.this.namespaceUri, "style");
      styleElement.setAttribute("name", style.Ą());
      // A scope class that is not registered throws here, and write then skips the style.
      styleElement.setAttribute("scope", StyleSerializer.this.scopeHandlers.nameOf(style.ă()));
      // selectionOnly is always written, so the parser's optional branch always finds it in files
      // written here.
      styleElement.setAttribute("selectionOnly", Boolean.toString(style.Ă()));
      Iterator mappings = style.iterator();

      while (mappings.hasNext()) {
        U mapping = (U) mappings.next();
        styleElement.appendChild(this.writeMapping(mapping, parsingContext));
      }

      parsingContext.ā((B_2) null);
      return styleElement;
    }

    /**
     * Writes source, target and conversion in that order, though the parser accepts them in any
     * order.
     */
    private Node writeMapping(U mapping, H parsingContext) throws IOException {
      Element mappingElement = parsingContext.ă().createElementNS(StyleSerializer.this.namespaceUri, "mapping");
      mappingElement.appendChild(this.writeSource(mapping.Ă(), parsingContext));
      mappingElement.appendChild(this.writeTarget(mapping.ā(), parsingContext));
      mappingElement.appendChild(this.writeConversion(mapping.ă(), parsingContext));
      return mappingElement;
    }

    private Element writeSource(K source, H parsingContext) throws IOException {
      K.A_2 origin = source.ā();
      Element sourceElement = parsingContext.ă().createElementNS(StyleSerializer.this.namespaceUri, "source");
      sourceElement.setAttribute("origin", StyleSerializer.this.originHandlers.nameOf(origin));
      // A not-applicable source needs no name or type, matching parseSource, which asks for none.
      if (K.A_2.NOT_APPLICABLE != origin) {
        sourceElement.setAttribute("name", source.ă());
        // The type attribute holds the name of the handler for the source's value class, so that
        // class must have a registered handler.
        sourceElement.setAttribute("type", StyleSerializer.this.typeHandlers.handlerFor(source.ą()).ā());
      }

      return sourceElement;
    }

    private Element writeTarget(R target, H parsingContext) throws IOException {
      B.A.A.__.O.A_2 hints = target.ā();
      Element targetElement = parsingContext.ă().createElementNS(StyleSerializer.this.namespaceUri, "target");
      targetElement.setAttribute("name", target.Ă());
      // The target class must have a registered type handler, even though the parser does not read
      // this attribute.
      targetElement.setAttribute("type", StyleSerializer.this.typeHandlers.handlerFor(target.Ą()).ā());
      // A hints element is always written, even when empty.
      targetElement.appendChild(this.writeHints(hints, parsingContext));
      return targetElement;
    }

    private Node writeConversion(Mapping conversion, H parsingContext) throws IOException {
      // Checked first so that a missing handler gives a message naming the conversion class,
      // rather than the registry's general one.
      if (!StyleSerializer.this.conversionHandlers.hasHandler(conversion.getType())) {
        throw new IOException("No serializer found for conversion class: " + conversion.getClass());
      } else {
        Element conversionElement = parsingContext.ă().createElementNS(StyleSerializer.this.namespaceUri, "conversion");
        // The handler is looked up twice, once for the type name and once for the body, which the
        // ConversionSerializer builds as a fragment.
        conversionElement.setAttribute("type", StyleSerializer.this.conversionHandlers.handlerFor(conversion.getType()).ā());
        conversionElement.appendChild(StyleSerializer.this.conversionHandlers.handlerFor(conversion.getType()).ā(conversion, parsingContext));
        return conversionElement;
      }
    }

    private Element writeHints(B.A.A.__.O.A_2 hints, H parsingContext) throws IOException {
      Element hintsElement = parsingContext.ă().createElementNS(StyleSerializer.this.namespaceUri, "hints");
      // One hint element is written for each entry of the map from hints.ċ(), keyed by class.
      Iterator hintEntries = hints.ċ().entrySet().iterator();

      while(hintEntries.hasNext()) {
        Entry hint = (Entry)hintEntries.next();
        hintsElement.appendChild(this.writeHint((Class<?>) hint.getKey(), hint.getValue(), parsingContext));
      }

      return hintsElement;
    }

    /**
     * The type attribute and the encoded value both come from the handler registered for the key
     * class, which parseHint resolves the same way.
     */
    private Node writeHint(Class<?> key, Object value, H parsingContext) throws IOException {
      Element hintElement = parsingContext.ă().createElementNS(StyleSerializer.this.namespaceUri, "hint");
      hintElement.setAttribute("type", StyleSerializer.this.typeHandlers.handlerFor(key).ā());
      hintElement.appendChild(StyleSerializer.this.typeHandlers.handlerFor(key).ā(value, parsingContext));
      return hintElement;
    }
  }
}
