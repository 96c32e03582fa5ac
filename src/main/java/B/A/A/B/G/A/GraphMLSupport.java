/*
 * Builds GraphML read/write objects and registers the handlers that move custom attributes,
 * graphics data and description/url values between a graph and XML. createGraph makes a
 * GraphMLGraph, whose handler is a DefaultGraphMLIO. configure then adds a reader property, a
 * namespace prefix, default description/url attributes, extension serializers found under the
 * context's key, and read/write handlers for the graphics data maps. createWritingGraph and
 * createReadingGraph also add an AttributeRegistrar or an AttributeReader when the storite has a
 * B.A.A.C.A_2 configuration. The read and write methods hand the graph and stream to ā on that
 * configured object, and static helpers convert between scopes, value types and Java classes.
 */
package B.A.A.B.G.A;

import B.A.A.B.P_2;
import B.A.A.Q_2;
import B.A.A.S_2;
import B.A.A.V.W;
import B.A.A.V.NodeTree;
import B.A.A.d_2;
import B.A.A.f_2;
import B.A.A.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.WeakHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import y.G.M_2;
import y.H.B.A.Z;
import y.H.B.A.e;
import y.H.B.B.__;
import y.H.B.B.a;
import y.H.B.D.g;
import y.H.B.D.GraphMLHandler;
import y.I.SA;
import y.I.fA;

/**
 * Creates and configures GraphML IO handlers, including support for
 * custom attributes of graphs.
 */
public class GraphMLSupport {
  /**
   * Prefix that configure binds to YED_NAMESPACE on every handler it sets up.
   */
  private static final String YED_PREFIX = "yed";
  private static final String YED_NAMESPACE = "http://www.yworks.com/xml/yed/3";

  /**
   * Many methods here copy this into a local at their start; zero gives the full behaviour, while
   * any other value makes their loops stop after one element and changes several branches.
   */
  public static int flag;

  /**
   * The instance comes from a class-keyed lookup through B.A.A.__.M.ĩ().ā rather than from a
   * constructor call here.
   */
  public static GraphMLSupport getInstance() {
    return B.A.A.__.M.ĩ().ā(GraphMLSupport.class);
  }

  /**
   * Each call builds and configures a new object for the context, so handlers from one write are
   * not reused by the next.
   */
  public void write(OutputStream out, final fA g, final B.A.A.R.C_2 context) throws IOException {
    final y.H.Q doc = createGraph(context);
    doc.ā(g, out);
  }

  /**
   * Uses the storite's own context (ŀ) and graph (Ő), and goes through createWritingGraph so the
   * storite's custom attributes are written too.
   */
  public void write(OutputStream out, B.A.A.B.J.G storite) throws IOException {
    final y.H.Q doc = createWritingGraph(storite);
    doc.ā(storite.Ő(), out);
  }

  public void read(InputStream in, fA g, B.A.A.R.C_2 context) throws IOException {
    final y.H.Q doc = createGraph(context);
    doc.ā(g, in);
  }

  /**
   * Goes through createReadingGraph, so custom attribute elements are passed to an AttributeReader
   * that stores them through the storite's configuration.
   */
  public void read(InputStream in, B.A.A.B.J.G storite) throws IOException {
    final y.H.Q doc = createReadingGraph(storite);
    doc.ā(storite.Ő(), in);
  }

  /**
   * An AttributeRegistrar is added only when getConfiguration finds a configuration; otherwise the
   * result is the same as createGraph(storite.ŀ()).
   */
  public y.H.Q createWritingGraph(final B.A.A.B.J.G storite) {
    final y.H.Q result = createGraph(storite.ŀ());

    final B.A.A.C.A_2 config = getConfiguration(storite);
    if (config != null) {
      final GraphMLHandler properties = result.Ŋ();
      properties.addWriteHandler(new AttributeRegistrar(config));
    }

    return result;
  }

  /**
   * Mirrors createWritingGraph, but registers an AttributeReader as a read handler when a
   * configuration exists.
   */
  public y.H.Q createReadingGraph(final B.A.A.B.J.G storite) {
    final y.H.Q result = createGraph(storite.ŀ());

    final B.A.A.C.A_2 config = getConfiguration(storite);
    if (config != null) {
      final GraphMLHandler properties = result.Ŋ();
      properties.addReadHandler(new AttributeReader(config));
    }

    return result;
  }

  /**
   * May return null, and both create methods then skip the custom attribute handler.
   */
  private static B.A.A.C.A_2 getConfiguration(final B.A.A.B.J.G storite) {
    return storite.ā(B.A.A.C.A_2.class);
  }

  /**
   * Always includes the description and url attributes.
   */
  public void configure(y.H.Q doc, B.A.A.R.C_2 context) {
    configure(doc, context, true);
  }

  /**
   * Every handler is added to the same GraphMLHandler, in this order: description/url pairs, edge
   * then node realizer serializers, write callbacks, read callbacks, the graphics-data read and
   * write handlers, and last whatever B.A.A.B.G.A.A_2.ā adds.
   */
  public void configure(y.H.Q doc, B.A.A.R.C_2 context, boolean additionalSetup) {
    // Read once here, so the increment at the end uses the value from the start of the call.
    final int f = flag;
    final GraphMLHandler properties = doc.Ŋ();

    properties.setReaderProperty("y.io.graphml.input.DeserializationProperties.IGNORE_PORTS", Boolean.TRUE);

    properties.addNamespacePrefix(YED_NAMESPACE, YED_PREFIX);

    // Each attribute is declared for both scopes ă and ā; description defaults to the empty string
    // and url to null.
    if (additionalSetup) {
      // ensure we can access description and url
      final y.A.Q descriptionMapper = g_2.Ă().Ą(g_2.Ă);
      final y.A.Q urlMapper = g_2.Ă().Ą(g_2.ă);
      addDefaultAttribute(doc, "description", descriptionMapper, y.H.B.D_2.ă, "");
      addDefaultAttribute(doc, "description", descriptionMapper, y.H.B.D_2.ā, "");
      addDefaultAttribute(doc, "url", urlMapper, y.H.B.D_2.ă, null);
      addDefaultAttribute(doc, "url", urlMapper, y.H.B.D_2.ā, null);
    }

    final W extensions = getExtensions(context);
    final W realizers = extensions.Ą("realizerSerializers");
    addEdgeRealizers(doc, realizers);
    addNodeRealizers(doc, realizers);

    final W serializers = extensions.Ą("serializationHandlers");
    final W deserializers = extensions.Ą("deserializationHandlers");
    addSerializers(doc, serializers);
    addDeserializers(doc, deserializers);

    // Uses the graphics reader for elements it accepts, making sure the required maps exist.
    properties.addReadHandler(new y.H.B.B.T() {
      // Only elements that g.ā accepts are handled; all four maps are put in the registry before
      // storite.ā(reader) is called.
      public void ā(final y.H.B.B.G storite) throws a {
        final Element data = storite.ă();
        final g reader = new g();
        if (reader.ā(data)) {
          ensureMap(M_2.ᅑ, storite.Ă().ă());
          ensureMap(M_2.ᅒ, storite.Ă().ă());
          ensureMap(M_2.ᅓ, storite.Ă().ă());
          ensureMap(M_2.ᅔ, storite.Ă().ă());

          storite.ā(reader);
        }
      }

      // A missing mapper, or one that is not a y.A.L, is replaced by a map wrapping a new
      // WeakHashMap, so its keys are held weakly; an existing y.A.L is kept as it is.
      private void ensureMap(Object key, y.A.E registry) {
        final y.A.M mapper = registry.Ă(key);
        if (mapper == null || !(mapper instanceof y.A.L)) {
          registry.ā(key, y.D.g.Ă(new WeakHashMap()));
        }
      }
    });

    // Adds an output handler if any of the graphics data maps is registered.
    properties.addWriteHandler(new Z() {
      // With flag at zero, the registry keys are scanned until one equals any of the four map
      // keys, and a single match is enough to add y.H.B.D.M for scope ā. With any other flag
      // value, only the first key is tested, and only against ᅑ.
      public void ā(final y.H.B.A.a storite) throws y.H.B.A.B_2 {
        final int f = flag;
        boolean hasAnchor = false;
        for (final Object o : storite.ā().ĉ().ā()) {
          final boolean isAnchorKey = M_2.ᅑ.equals(o);
          if (f != 0) {
            hasAnchor = isAnchorKey;
            break;
          }
          if (isAnchorKey
                  || M_2.ᅒ.equals(o)
                  || M_2.ᅓ.equals(o)
                  || M_2.ᅔ.equals(o)) {
            hasAnchor = true;
            break;
          }
        }
        if (hasAnchor) {
          storite.ā(new y.H.B.D.M(), y.H.B.D_2.ā);
        }
      }
    });
    // Called last, after every handler above is in place.
    B.A.A.B.G.A.A_2.ā(properties);

    // Only a nonzero flag, as read at the start of the call, increments the static field y.A.E.ĉ.
    if (f != 0) {
      y.A.E.ĉ++;
    }
  }

  /**
   * Registers a paired writer and reader for one string attribute backed by mapper. On write, a
   * null or empty default leads to decl.ā(false). The reader accepts only elements whose name,
   * scope and type ą (the type typeToClass maps to String) all match, and it parses into the same
   * mapper with the same default.
   */
  private static void addDefaultAttribute(y.H.Q doc, final String name,
                                          final y.A.Q mapper, final y.H.B.D_2 kind, final String defaultValue) {
    final y.H.B.GraphMLIOHandler key = doc.Ŋ();
    final y.H.B.GraphMLIOHandler.StringOutputHandler decl = new y.H.B.GraphMLIOHandler.StringOutputHandler(name, kind);
    decl.ā(mapper);
    decl.ā((Object) defaultValue);
    if (defaultValue == null || defaultValue.length() == 0) {
      decl.ā(false);
    }
    key.addWriteHandler(decl);

    key.addReadHandler(new y.H.B.B.T() {
      public void ā(final y.H.B.B.G storite) throws a {
        final Element elem = storite.ă();
        if (y.H.B.GraphMLIOHandler.matchesName(elem, name) && y.H.B.GraphMLIOHandler.matchesScope(elem, kind) && 
                y.H.B.GraphMLIOHandler.matchesType(elem, y.H.B.B_2.ą)) {
          final y.H.B.GraphMLIOHandler.StringInputHandler parser = new y.H.B.GraphMLIOHandler.StringInputHandler();
          parser.ā(mapper);
          parser.ā(defaultValue);
          parser.Ă(true);
          parser.ā(storite.Ă(), storite.ă());
          storite.ā(parser);
        }
      }
    });
  }

	public y.H.Q createGraph(final B.A.A.R.C_2 context) {
		return createGraph(context, true);
	}

	/**
	 * Each call makes a new GraphMLGraph and runs configure on it before returning it;
	 * additionalSetup controls only the description/url attributes.
	 */
	public y.H.Q createGraph(final B.A.A.R.C_2 context, final boolean additionalSetup) {
		final y.H.Q result = new GraphMLGraph();
		configure(result, context, additionalSetup);
		return result;
	}

  /**
   * Walks a fixed path with getOrCreate, then the "extensions" child, then a child named by
   * context.Ă(), so each context key has its own set of realizer and callback extensions.
   */
  private static W getExtensions(B.A.A.R.C_2 context) {
    return NodeTree.getInstance()
            .getOrCreate("/yFiles/io/handlers/graphML")
            .Ą("extensions")
            .Ą(context.Ă());
  }

  /**
   * Registers an acceptor g and a provider under the same name and type for scope ă, which
   * kindToClass pairs with y.A.W.
   */
  public static void addFirstKindAttribute(y.H.Q doc, final String name,
                                           y.A.G g, y.A.M nodeDataProvider, y.H.B.B_2 type) {
    final GraphMLHandler properties = getProperties(doc);

    properties.addDataAcceptor(name, g, y.H.B.D_2.ă, type);
    properties.addDataProvider(name, nodeDataProvider, y.H.B.D_2.ă, type);
  }

  /**
   * Same registration as addFirstKindAttribute, but for scope ā, which kindToClass pairs with
   * y.A.J.
   */
  public static void addSecondKindAttribute(y.H.Q doc, final String name,
                                            y.A.G g, y.A.M nodeDataProvider, y.H.B.B_2 type) {
    final GraphMLHandler properties = getProperties(doc);

    properties.addDataAcceptor(name, g, y.H.B.D_2.ā, type);
    properties.addDataProvider(name, nodeDataProvider, y.H.B.D_2.ā, type);
  }

  /**
   * Passes one object as both acceptor and provider, so the y.A.K argument must be usable as both
   * y.A.G and y.A.M.
   */
  public static void addFirstKindAttribute(y.H.Q doc, final String name,
                                           y.A.K dataProvider, y.H.B.B_2 type) {
    addFirstKindAttribute(doc, name, dataProvider, dataProvider, type);
  }

  /**
   * As with the y.A.K overload, the y.A.L object fills both the acceptor and the provider roles.
   */
  public static void addSecondKindAttribute(y.H.Q doc, final String name,
                                            y.A.L dataProvider, y.H.B.B_2 type) {
    addSecondKindAttribute(doc, name, dataProvider, dataProvider, type);
  }

  /**
   * Uses the Locale stored under "locale" in f_2.Ą(), up to 16 fraction digits and no grouping, so
   * 1234.5 is written as 1234.5 and never as 1,234.5.
   */
  public static NumberFormat createNumberFormat() {
    final NumberFormat result = NumberFormat.getNumberInstance(f_2.Ą().ā("locale", Locale.class));
    result.setMaximumFractionDigits(16);
    result.setGroupingUsed(false);
    return result;
  }

	/**
	 * The counterpart of classToKind for the three known scopes; any other kind gives null, which
	 * AttributeReader treats as a reason to skip the element.
	 */
	public static Class<?> kindToClass(final y.H.B.D_2 kind) {
		final Class<?> result;
		if (y.H.B.D_2.ă.equals(kind)) {
			result = y.A.W.class;
		} else if (y.H.B.D_2.ā.equals(kind)) {
			result = y.A.J.class;
		} else if (y.H.B.D_2.ć.equals(kind)) {
			result = fA.class;
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Uses exact class equality rather than assignability, so a subclass of y.A.W gives null.
	 */
	public static y.H.B.D_2 classToKind(final Class<?> clazz) {
		final y.H.B.D_2 result;
		if (y.A.W.class.equals(clazz)) {
			result = y.H.B.D_2.ă;
		} else if (y.A.J.class.equals(clazz)) {
			result = y.H.B.D_2.ā;
		} else if (fA.class.equals(clazz)) {
			result = y.H.B.D_2.ć;
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Every type outside the six listed, Ĉ included, maps to Document, which matches createParser
	 * building a DOM-based parser for those types.
	 */
	public static Class<?> typeToClass(final y.H.B.B_2 type) {
		final Class<?> result;
		if (y.H.B.B_2.ą.equals(type)) {
			result = String.class;
		} else if (y.H.B.B_2.ā.equals(type)) {
			result = Integer.class;
		} else if (y.H.B.B_2.Ă.equals(type)) {
			result = Long.class;
		} else if (y.H.B.B_2.ć.equals(type)) {
			result = Double.class;
		} else if (y.H.B.B_2.Ċ.equals(type)) {
			result = Float.class;
		} else if (y.H.B.B_2.Ą.equals(type)) {
			result = Boolean.class;
		} else {
			result = Document.class;
		}
		return result;
	}

	/**
	 * Exact matches only; anything else, Document included, becomes Ĉ, so
	 * typeToClass(classToType(Document.class)) gives Document back.
	 */
	public static y.H.B.B_2 classToType(final Class<?> clazz) {
		final y.H.B.B_2 result;
		if (String.class.equals(clazz)) {
			result = y.H.B.B_2.ą;
		} else if (Integer.class.equals(clazz)) {
			result = y.H.B.B_2.ā;
		} else if (Long.class.equals(clazz)) {
			result = y.H.B.B_2.Ă;
		} else if (Double.class.equals(clazz)) {
			result = y.H.B.B_2.ć;
		} else if (Float.class.equals(clazz)) {
			result = y.H.B.B_2.Ċ;
		} else if (Boolean.class.equals(clazz)) {
			result = y.H.B.B_2.Ą;
		} else {
			result = y.H.B.B_2.Ĉ;
		}
		return result;
	}

  private static GraphMLHandler getProperties(y.H.Q doc) {
    return doc.Ŋ();
  }

  /**
   * Each child under "node" is asked for a y.H.B.D.K through extension.ā, and that object is added
   * as a serializer.
   */
  private static void addNodeRealizers(y.H.Q doc, final W realizers) {
    final int f = flag;
    final GraphMLHandler properties = getProperties(doc);
    for (final W extension : realizers.Ą("node").Ē()) {
      properties.addSerializer(extension.ā(y.H.B.D.K.class));
      if (f != 0) {
        break;
      }
    }
  }

  /**
   * Edge counterpart of addNodeRealizers; configure calls this one first, so edge serializers are
   * registered before node serializers.
   */
  private static void addEdgeRealizers(y.H.Q doc, final W realizers) {
    final int f = flag;
    final GraphMLHandler properties = getProperties(doc);
    for (final W extension : realizers.Ą("edge").Ē()) {
      properties.addSerializer(extension.ā(y.H.B.D.L.class));
      if (f != 0) {
        break;
      }
    }
  }

  /**
   * Each extension's y.H.B.A.S is added as a write callback; with a nonzero flag only the first
   * extension is used.
   */
  private static void addSerializers(y.H.Q doc, final W serializers) {
    final int f = flag;
    final GraphMLHandler properties = getProperties(doc);

    for (final W extension : serializers.Ē()) {
      properties.addWriteCallback(extension.ā(y.H.B.A.S.class));
      if (f != 0) {
        break;
      }
    }
  }

  /**
   * Each extension's y.H.B.B.O is added as a read callback, in the same order as the extensions
   * are listed.
   */
  private static void addDeserializers(y.H.Q doc, final W deserializers) {
    final int f = flag;
    final GraphMLHandler properties = getProperties(doc);

    for (final W extension : deserializers.Ē()) {
      properties.addReadCallback(extension.ā(y.H.B.B.O.class));
      if (f != 0) {
        break;
      }
    }
  }

  /**
   * Runs the inherited handling first and then P_2.ā on the same graph, so that call happens only
   * after the superclass has finished with xmlNode.
   */
  private static final class PostProcessingNodeHandler extends y.H.B.D.O {
    protected void Ă(SA graph, Node xmlNode, y.H.B.B.B_2 context)
            throws a {
      super.Ă(graph, xmlNode, context);
      P_2.ā(graph);
    }
  }

  /**
   * Edge version of the node post-processing: the superclass call comes first, then P_2.ā.
   */
  private static final class PostProcessingEdgeHandler extends y.H.B.D.Z {
    protected void Ă(SA graph, Node xmlNode, y.H.B.B.B_2 context)
            throws a {
      super.Ă(graph, xmlNode, context);
      P_2.ā(graph);
    }
  }

  /**
   * Adapts a B.A.A.C.I accessor to an output handler: its name comes from Ą(), its scope from
   * classToKind(Ă()) and its type from classToType(ā()).
   */
  private static class AccessorHandler extends y.H.B.A.K {
    private final B.A.A.C.I<Object> accessor;
    private final boolean compareValues;
    /**
     * An optional writer that takes over value output in ā; it is set only through setHandler.
     */
    private y.H.B.A.S handler;


    private AccessorHandler(B.A.A.C.I<?> accessor) {
      super(accessor.Ą(), classToKind(accessor.Ă()), classToType(accessor.ā()));

      @SuppressWarnings("unchecked") final B.A.A.C.I<Object> temp = (B.A.A.C.I<Object>) accessor;
      this.accessor = temp;
      // True for every type except Ĉ and ą, which means the numeric and boolean types; ā(context)
      // uses this flag to compare those values with the default.
      compareValues = isComplexType(classToType(accessor.ā()));

      // ā(boolean) is told whether the accessor has a non-null default; the default itself is
      // passed only when Ą() is true afterward.
      ā(accessor.ą() != null);
      if (Ą()) {
        ā(accessor.ą());
      }
    }

    /**
     * The value to write is read directly from the accessor for the owner info.
     */
    protected Object Ă(final y.H.B.A.D_2 context, Object info) {
      return accessor.Ă(info);
    }

    /**
     * A null value writes nothing. With flag at zero exactly one path runs: a set handler receives
     * an A_2 that wraps this handler, the context and the value; otherwise strings go to ć().ă,
     * and any other value goes to ć().ā as toString().
     */
    protected void ā(final y.H.B.A.D_2 context, Object info) throws y.H.B.A.B_2 {
      final int f = flag;
      if (info != null) {
        if (handler != null) {
          handler.ā(new y.H.B.A.A_2(this, context, info, null));
          if (f == 0) {
            return;
          }
        }

        if (String.class.equals(accessor.ā())) {
          context.ć().ă((String) info);
          if (f == 0) {
            return;
          }
        }
        context.ć().ā(info.toString());
      }
    }

    public void setHandler(y.H.B.A.S handler) {
      this.handler = handler;
    }

    public y.H.B.A.S getHandler() {
      return handler;
    }

    /**
     * Returns true without any other check when Ą(context) is false. For numeric and boolean types
     * with Ć() false, the result is whether Ă(context, context.Ĉ()) is the same reference as ą();
     * every other case is left to the superclass.
     */
    public boolean ā(final y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
      final boolean result;
      if (!Ą(context)) {
        result = true;
      } else if (compareValues && !Ć()) {
        result = Ă(context, context.Ĉ()) == ą();
      } else {
        result = super.ā(context);
      }
      return result;
    }
    
    private static boolean isComplexType(final y.H.B.B_2 type) {
      return !y.H.B.B_2.Ĉ.equals(type)
              && !y.H.B.B_2.ą.equals(type);
    }
  }

  /**
   * Removes characters that XML cannot hold from the text passed to ă and ā before delegating;
   * both constructors simply forward their arguments.
   */
  private static final class XmlSafeWriter extends y.H.B.A.U {
    XmlSafeWriter(OutputStream stream, String encoding) throws y.H.B.A.B_2 {
      super(stream, encoding);
    }

    XmlSafeWriter(Writer w) throws y.H.B.A.B_2 {
      super(w);
    }

    public y.H.B.A.J ă(String textContent) {
      return super.ă(sanitize(textContent));
    }

    public y.H.B.A.J ā(String textContent) {
      return super.ā(sanitize(textContent));
    }

    private static String sanitize(String textContent) {
      final String result;
      if (textContent != null && hasInvalidChars(textContent)) {
        result = stripInvalidChars(textContent);
      } else {
        result = textContent;
      }
      return result;
    }

    /**
     * Steps by code point, advancing by charCount so that a valid surrogate pair is tested as one
     * value and its low half is never tested alone; the loop stops at the first invalid value.
     */
    private static boolean hasInvalidChars(final String textContent) {
      final int f = flag;
      boolean result = false;
      for (int i = 0, length = textContent.length(); i < length; i += Character.charCount(textContent.codePointAt(i))) {
        final boolean valid = isValidXmlCodePoint(textContent.codePointAt(i));
        if (f != 0) {
          result = valid;
          break;
        }
        if (!valid) {
          result = true;
          break;
        }
      }

      return result;
    }

    /**
     * Copies every valid code point in order into a buffer sized to the input and drops invalid
     * ones without a replacement. A lone surrogate comes back from codePointAt as a single value
     * below 0x10000, fails the check and is dropped.
     */
    private static String stripInvalidChars(final String textContent) {
      final int f = flag;
      final int len = textContent.length();
      final StringBuilder buf = new StringBuilder(len);
      for (int i = 0; i < len; i += Character.charCount(textContent.codePointAt(i))) {
        if (f != 0) {
          return textContent;
        }
        final int ch = textContent.codePointAt(i);
        if (isValidXmlCodePoint(ch)) {
          buf.appendCodePoint(ch);
        }
      }

      return buf.toString();
    }

    /**
     * Determines if the specified character is a valid xml character.
     */
    private static boolean isValidXmlChar(final char ch) {
      // Only chars are tested, so the range from 0x10000 to 0x10FFFF can never match here; lone
      // surrogate halves fall outside every other range, while complete pairs are checked as code
      // points by isValidXmlCodePoint.
      return 0x20 <= ch && ch <= 0xD7FF
              || ch == 0x0A
              || ch == 0x0D
              || ch == 0x09
              || 0xE000 <= ch && ch <= 0xFFFD
              || 0x10000 <= ch && ch <= 0x10FFFF;
    }

    /**
     * Values above 0xFFFF are valid up to 0x10FFFF, and smaller ones are checked as a char. For
     * example U+1F600 from a surrogate pair passes, while 0xFFFE fails.
     */
    private static boolean isValidXmlCodePoint(final int cp) {
      return cp > 0xFFFF ? cp <= 0x10FFFF : isValidXmlChar((char) cp);
    }
  }

  /**
   * Maps outdated bpmn view type names to their current names.
   */
  private static final class BpmnNameResolver implements y.H.B.F {
    private static final String BPMN_VIEW_PACKAGE = "com.yworks.yfiles.bpmn.view.";

    /**
     * Joins its arguments in order; with a nonzero flag only the first argument is kept.
     */
    private static String concat(final String... args) {
      final int f = flag;
      StringBuilder bldr = new StringBuilder();
      for (String p : args) {
        bldr = bldr.append(p);
        if (f != 0) {
          break;
        }
      }
      return bldr.toString();
    }

    /**
     * Two old names are replaced: BpmnMarkerEnum becomes MarkerTypeEnum, and
     * ConversationTypeEnumConverter becomes ConversationTypeEnum, both under BPMN_VIEW_PACKAGE.
     * Every name, replaced or not, is then passed through y.H.E.Ć.
     */
    public String ā(String valueName, final y.H.B.B.B_2 context) {
      final int f = flag;
      String BpmnMarkerEnum = concat(BPMN_VIEW_PACKAGE, "BpmnMarkerEnum");
      if (BpmnMarkerEnum.equals(valueName)) {
        valueName = concat(BPMN_VIEW_PACKAGE, "MarkerTypeEnum");
        if (f == 0) {
          return y.H.E.Ć(valueName);
        }
      }
      BpmnMarkerEnum = concat(BPMN_VIEW_PACKAGE, "ConversationTypeEnumConverter");
      if (BpmnMarkerEnum.equals(valueName)) {
        valueName = concat(BPMN_VIEW_PACKAGE, "ConversationTypeEnum");
      }
      return y.H.E.Ć(valueName);
    }

    /**
     * No renaming is done here; enum names go straight to y.H.E.ć.
     */
    public String ā(final String enumName, final y.H.B.A.D_2 context) {
      return y.H.E.ć(enumName);
    }
  }

  /**
   * Adds a y.H.B.D.Q built with true and the two post-processing handlers, edge before node, to
   * the base serializers. Both writer factories return an XmlSafeWriter prepared by
   * configureOutput, so text written through its ă and ā is sanitized.
   */
  private static class DefaultGraphMLIO extends BaseGraphMLIO {
    protected void registerSerializers() {
      super.registerSerializers();

      addSerializer(new y.H.B.D.Q(true));

      addSerializer(new PostProcessingEdgeHandler());
      addSerializer(new PostProcessingNodeHandler());
    }

    protected void readerFinalize(final y.A.E registry, final __ context) {
      // Superclass finalization runs first, and the BPMN name resolver is registered under y.H.B.F
      // afterward.
      super.readerFinalize(registry, context);

      // maps outdated bpmn type names to their current names
      context.ā(y.H.B.F.class, new BpmnNameResolver());
    }

    protected y.H.B.A.J createWriterOutput(OutputStream out, String encoding) throws y.H.B.A.B_2 {
      XmlSafeWriter writer = new XmlSafeWriter(out, encoding);
      configureOutput(writer);
      return writer;
    }

    protected y.H.B.A.J createWriterOutput(Writer o) throws y.H.B.A.B_2 {
      XmlSafeWriter writer = new XmlSafeWriter(o);
      configureOutput(writer);
      return writer;
    }
  }

  /**
   * Overrides ŋ so that its handler is a DefaultGraphMLIO; createGraph relies on this for
   * sanitized output and BPMN name mapping.
   */
  private static final class GraphMLGraph extends y.H.Q {
    protected GraphMLHandler ŋ() {
      return new DefaultGraphMLIO();
    }
  }

  /**
   * The header comment is computed once per instance in the constructor and added as
   * "HeaderComment" after the superclass header, and only when it is non-null.
   */
  public static class BaseGraphMLIO extends GraphMLHandler {
    private final String headerComment;

    public BaseGraphMLIO() {
      headerComment = createHeaderComment();
    }

    protected void writeHeaderComment(y.A.E registry, y.H.B.A.H context) {
      super.writeHeaderComment(registry, context);
      if (headerComment != null) {
        context.ā("HeaderComment", headerComment);
      }
    }

    /**
     * Returns null when the name or the version is empty, or when anything is thrown while reading
     * them, since Throwable is caught. For example, name N and version V give "Created by N V".
     */
    private static String createHeaderComment() {
      final String result;
      try {
        final d_2 id = d_2.ā();
        final String productName = id.Ċ();
        final String version = id.ă();
        result = productName.length() > 0 && version.length() > 0
                ? "Created by " + productName + ' ' + version
                : null;
      } catch (Throwable t) {
        return null;
      }
      return result;
    }
  }

  /**
   * AttributeRegistrar uses this to wrap handlers for graph-scope accessors (class fA); every call
   * except ā(context) is forwarded unchanged to the wrapped handler.
   */
  private static class DelegatingFilter implements e {
    private final e delegate;

    private DelegatingFilter(e filter) {
      this.delegate = filter;
    }

    public y.H.B.A.E ă() {
      return delegate.ă();
    }

    public Collection Ă() {
      return delegate.Ă();
    }

    public Collection ā() {
      return delegate.ā();
    }

    public boolean ā(y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
      // contexts deeper than two levels are accepted without asking the delegate
      return context.Ċ().size() > 2 || delegate.ā(context);
    }

    public void ă(y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
      delegate.ă(context);
    }

    public void Ă(y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
      delegate.Ă(context);
    }
  }

  /**
   * Builds one namespace-aware DocumentBuilder per instance and reuses it. Each ā call creates a
   * new empty Document, passes it with context.ā() to Q_2.ā, and returns it through
   * context.ā(newDoc). The constructor's ParserConfigurationException is rethrown as a by
   * createParser.
   */
  private static class DomDocumentParser implements y.H.B.B.O {
    private final DocumentBuilder documentBuilder;

    private DomDocumentParser() throws ParserConfigurationException {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      documentBuilder = factory.newDocumentBuilder();
    }

    public void ā(y.H.B.B.H context) throws a {
      Document newDoc = documentBuilder.newDocument();
      Q_2.ā(newDoc, context.ā());
      context.ā(newDoc);
    }
  }

  private static class DocumentFragmentSerializer implements y.H.B.A.S {
    /**
     * Null and non-Document values are skipped and context.ā(true) is not called for them. For a
     * Document, deep clones of the root element's children, not the root element itself, are
     * written as one fragment, and then context.ā(true) is called.
     */
    public void ā(y.H.B.A.A_2 context) throws y.H.B.A.B_2 {
      final int f = flag;
      final Object obj = context.ą();
      if (obj == null) {
        return;
      }
      if (obj instanceof Document) {
        final Document doc = (Document) obj;

        // create new document fragment
        DocumentFragment fragment = doc.createDocumentFragment();

        // clone the children of the document element into the fragment
        NodeList children = doc.getDocumentElement().getChildNodes();
        writeFragment:
        {
          if (children != null) {
            for (int i = 0; i < children.getLength(); i++) {
              fragment.appendChild(children.item(i).cloneNode(true));
              if (f != 0) {
                break writeFragment;
              }
            }
          }

          context.Ă().ā(fragment);
        }
        context.ā(true);
      }
    }
  }

  private static class AttributeRegistrar implements Z {
    private final B.A.A.C.A_2 config;

    AttributeRegistrar(B.A.A.C.A_2 config) {
      this.config = config;
    }

    /**
     * Registers one handler per accessor in each of three passes: graph class fA with scope ć,
     * then y.A.W with scope ă, then y.A.J with scope ā. The raw collection from config.ā(Class) is
     * cast to B.A.A.C.I entry by entry.
     */
    public void ā(y.H.B.A.a context) throws y.H.B.A.B_2 {
      final int f = flag;
      for (Iterator iter = config.ā(fA.class).iterator(); iter.hasNext(); ) {
        final B.A.A.C.I<?> accessor = (B.A.A.C.I<?>) iter.next();

        context.ā(createHandler(accessor), y.H.B.D_2.ć);
        if (f != 0) {
          break;
        }
      }
      for (Iterator iter = config.ā(y.A.W.class).iterator(); iter.hasNext(); ) {
        final B.A.A.C.I<?> accessor = (B.A.A.C.I<?>) iter.next();

        context.ā(createHandler(accessor), y.H.B.D_2.ă);
        if (f != 0) {
          break;
        }
      }
      for (Iterator iter = config.ā(y.A.J.class).iterator(); iter.hasNext(); ) {
        final B.A.A.C.I<?> accessor = (B.A.A.C.I<?>) iter.next();

        context.ā(createHandler(accessor), y.H.B.D_2.ā);
        if (f != 0) {
          break;
        }
      }
    }

    /**
     * Document-typed accessors get a DocumentFragmentSerializer as their output writer, and
     * graph-scope accessors are wrapped in a DelegatingFilter.
     */
    private static e createHandler(B.A.A.C.I<?> accessor) {
      AccessorHandler handler = new AccessorHandler(accessor);
      if (Document.class.equals(accessor.ā())) {
        handler.setHandler(new DocumentFragmentSerializer());
      }
      if (fA.class.equals(accessor.Ă())) {
        return new DelegatingFilter(handler);
      } else {
        return handler;
      }
    }
  }

  private static class AttributeReader implements y.H.B.B.T {
    private final B.A.A.C.A_2 config;

    private AttributeReader(B.A.A.C.A_2 config) {
      this.config = config;
    }

    /**
     * Returns at once when data.ā() is true or the element's scope has no class in kindToClass.
     * Otherwise the element's name and adjusted type select an accessor through config.ā(clazz).ā,
     * and the parsed value is written into that accessor.
     */
    public void ā(y.H.B.B.G data) throws a {
      if (data.ā()) {
        return;
      }
      final y.H.B.D_2 kind = y.H.B.GraphMLIOHandler.getScope(data.ă());
      final String name = y.H.B.GraphMLIOHandler.getName(data.ă());
      final y.H.B.B_2 type = y.H.B.GraphMLIOHandler.getType(data.ă());
      final Class<?> clazz = kindToClass(kind);
      if (clazz == null) {
        return;
      }

      // For example, a long key gets adjustedType ā, so typeToClass gives the accessor the class
      // Integer, and a stored value of 4294967301 becomes 5 through intValue().
      y.H.B.B_2 adjustedType = type;
      if (y.H.B.B_2.Ă.equals(type)) {
        // long attributes are not supported
        S_2.ā().ā("The attribute " + name + " is of type long" +
                " which is currently not supported." +
                "Its data was converted to integers and some values might have been truncated.",
                "Unsupported custom attribute type");
        adjustedType = y.H.B.B_2.ā;
      } else if (y.H.B.B_2.Ċ.equals(type)) {
        // float attributes are not supported
        S_2.ā().ā("The attribute " + name + " is of type float" +
                " which is currently not supported." +
                "Its data was converted to doubles without loss of information.",
                "Unsupported custom attribute type");
        adjustedType = y.H.B.B_2.ć;
      }

      final B.A.A.C.I accessor = config.ā(clazz).ā(name, typeToClass(adjustedType));

      // Long keys keep a long parser and narrow its result, instead of using the IntInputHandler
      // that createParser would choose for the adjusted type.
      final y.H.B.B.S parser = y.H.B.B_2.Ă.equals(type) ? new y.H.B.GraphMLIOHandler.LongInputHandler() {
        protected Object Ă(final y.H.B.B.B_2 context, final Node node) throws a {
          return Integer.valueOf(((Long) super.Ă(context, node)).intValue()); // truncated, as the warning says
        }
      } : createParser(adjustedType);
      // The acceptor boxes primitive values and passes each value with its owner to accessor.ā.
      parser.ā(new y.A.G() {
        public void ā(Object owner, Object value) {
          accessor.ā(owner, value);
        }

        public void ā(Object owner, int value) {
          accessor.ā(owner, Integer.valueOf(value));
        }

        public void ā(Object owner, double value) {
          accessor.ā(owner, Double.valueOf(value));
        }

        public void ā(Object owner, boolean value) {
          accessor.ā(owner, Boolean.valueOf(value));
        }
      });
      // After parsing, when parser.Ą() is true and parser.ą() is non-null, that value is passed to
      // accessor.ā; the parser is then handed to data.ā.
      parser.ā(data.Ă(), data.ă());
      if (parser.Ą() && parser.ą() != null) {
        accessor.ā(parser.ą());
      }
      data.ā(parser);
    }

    /**
     * Chooses an input handler by type. Any type not listed, such as Ĉ, gets a y.H.B.B.M over a
     * DomDocumentParser with ă(true), and a builder configuration failure is rethrown as a with
     * the cause attached.
     */
    private static y.H.B.B.S createParser(final y.H.B.B_2 type) throws a {
      final y.H.B.B.S result;
      if (y.H.B.B_2.ą.equals(type)) {
        result = new y.H.B.GraphMLIOHandler.StringInputHandler();
      } else if (y.H.B.B_2.ā.equals(type)) {
        result = new y.H.B.GraphMLIOHandler.IntInputHandler();
      } else if (y.H.B.B_2.ć.equals(type)) {
        result = new y.H.B.GraphMLIOHandler.DoubleInputHandler();
      } else if (y.H.B.B_2.Ċ.equals(type)) {  // will not occur because it is handled as double
        result = new y.H.B.GraphMLIOHandler.FloatInputHandler();
      } else if (y.H.B.B_2.Ą.equals(type)) {
        result = new y.H.B.GraphMLIOHandler.BooleanInputHandler();
      } else if (y.H.B.B_2.Ă.equals(type)) {   // will not occur because it is handled as int
        result = new y.H.B.GraphMLIOHandler.LongInputHandler();
      } else {
        try {
          final y.H.B.B.M parser = new y.H.B.B.M(new DomDocumentParser());
          parser.ă(true);
          result = parser;
        } catch (ParserConfigurationException e) {
          throw new a("XML configuration error", e);
        }
      }
      return result;
    }
  }

}
