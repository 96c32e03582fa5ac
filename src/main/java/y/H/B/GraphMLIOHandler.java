package y.H.B;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import y.D.g;
import y.D.n;
import y.H.B.A.W;
import y.H.B.A.Z;
import y.H.B.A.__;
import y.H.B.A.a;
import y.H.B.B.X;
import y.H.B.B.b;
import y.H.B.B.c;

/**
 * Reads and writes graphs in GraphML format.
 */
public class GraphMLIOHandler {

  private final Map readProperties = new HashMap();
  private final Map writeProperties = new HashMap();
  private boolean writeSchemaLocations = true;
  private boolean preprocessOnRead = true;

  private final Map namespacePrefixes = new HashMap();
  private final Map schemaLocations = new HashMap();

  private List writeHandlers = new LinkedList();
  private List writeCallbacks = new LinkedList();
  private WriterListeners writerListeners = new WriterListeners();

  private List readHandlers = new LinkedList();
  private List readCallbacks = new LinkedList();
  private ReaderListeners readerListeners = new ReaderListeners();

  /**
   * Determines whether schema locations should be written.
   * By default this property is <code>true</code>.
   */
  public boolean isWriteSchemaLocations() {
    return writeSchemaLocations;
  }

  /**
   * Determines whether schema locations should be written.
   * By default this property is <code>true</code>.
   */
  public void setWriteSchemaLocations(final boolean value) {
    writeSchemaLocations = value;
  }

  /**
   * Determines whether the graph is prepared before it is read.
   * By default this property is <code>true</code>.
   */
  public boolean isPreprocessOnRead() {
    return preprocessOnRead;
  }

  /**
   * Determines whether the graph is prepared before it is read.
   * By default this property is <code>true</code>.
   */
  public void setPreprocessOnRead(final boolean value) {
    preprocessOnRead = value;
  }

  /**
   * Adds a namespace prefix mapping that is written as a toplevel namespace.
   */
  public void addNamespacePrefix(final String uri, final String prefix) {
    namespacePrefixes.put(uri, prefix);
  }

  /**
   * Adds a schema definition location to the GraphML that is to be written.
   */
  public void addSchemaLocation(final String nsUri, final String uri) {
    schemaLocations.put(nsUri, uri);
  }

  /**
   * Writes the given graph to the given stream using the encoding "UTF-8".
   */
  public void write(final y.A.E graph, final OutputStream os) throws y.H.B.A.B_2
  {
    write(graph, os, "UTF-8");
  }

  /**
   * Writes the given graph to the given stream using the given encoding.
   */
  public void write(final y.A.E graph, final OutputStream os, final String encoding) throws y.H.B.A.B_2
  {
    if (graph == null) {
      throw new IllegalArgumentException("graph may not be null");
    } else if (os == null) {
      throw new IllegalArgumentException("os may not be null");
    }

    writeGraph(graph, null, createWriterOutput(os, encoding));
  }

  /**
   * Writes the given graph to the given writer.
   */
  public void write(final y.A.E graph, final Writer os) throws y.H.B.A.B_2
  {
    if (graph == null) {
      throw new IllegalArgumentException("graph may not be null");
    } else if (os == null) {
      throw new IllegalArgumentException("os may not be null");
    }

    writeGraph(graph, null, createWriterOutput(os));
  }

  private void writeGraph(
    final y.A.E graph,
    final String pathName,
    final y.H.B.A.J output) throws y.H.B.A.B_2
  {
    final y.H.B.A.H graphWriter = createWriter(graph);
    if (pathName != null) {
      // The document location is passed as a file URI built from the path. A relative path is
      // resolved against the working directory.
      graphWriter.ā("DocumentLocation",
                new File(pathName).toURI());
    }
    graphWriter.Ă(graph, output);
    output.ā();
  }

  /**
   * Adds a data provider to be written.
   */
  public void addDataProvider(
    final String key,
    final y.A.M dataProvider,
    final y.H.B.D_2 scope,
    final y.H.B.B_2 valueType)
  {
    addDataProvider(key, "", dataProvider, scope, valueType);
  }

  /**
   * Adds a data provider to be written.
   */
  public void addDataProvider(
    final String key,
    final String nsUri,
    final y.A.M dataProvider,
    final y.H.B.D_2 scope,
    final y.H.B.B_2 valueType)
  {
    addOutputHandler(new WriteContextPredicate() {

      public boolean matches(final a writea){
        return true;
      }
    }, new MapperFactory() {

      public y.A.M createMapper(final a writea){
        return dataProvider;
      }
    }, new OutputHandlerFactory() {

      public y.H.B.A.P createHandler(final a writea){
        return createOutputHandler(key, nsUri, scope, valueType);
      }
    }, scope);
  }

  /**
   * Adds a data provider to be written.
   */
  public void addDataProvider(final String key, final y.A.M dataProvider,
		  final y.H.B.D_2 scope,
		  final y.H.B.A.S serializationCallback)
  {
    addDataProvider(key, "", dataProvider, scope, y.H.B.B_2.Ĉ, serializationCallback);
  }

  /**
   * Adds a data provider to be written.
   */
  public void addDataProvider(
		  final String key,
		  final String nsUri,
		  final y.A.M dataProvider,
		  final y.H.B.D_2 scope,
		  final y.H.B.B_2 valueType,
		  final y.H.B.A.S serializationCallback)
  {
    addOutputHandler(new WriteContextPredicate() {

      public boolean matches(final a writea){
        return true;
      }
    }, new MapperFactory() {

      public y.A.M createMapper(final a writea){
        return dataProvider;
      }
    }, new OutputHandlerFactory() {

      public y.H.B.A.P createHandler(final a writea){
        final y.H.B.A.R h = new y.H.B.A.R(key, scope,
            valueType);
        h.ā(serializationCallback);
        h.ā(nsUri);
        // The handler is created disabled here. Note that the StringOutputHandler override of the
        // provider setter re-enables a handler when a non-null provider is set.
        h.ā(false);
        return h;
      }
    }, scope);
  }

  /**
   * Adds a data provider to be written. The data provider is looked up in
   * the registry using the key itself.
   */
  public void addDataProvider(final String key, final y.H.B.D_2 scope, final y.H.B.B_2 valueType)
  {
    addDataProvider(key, null, key, scope, valueType);
  }

  /**
   * Adds a data provider to be written. The data provider is looked up in
   * the registry using the given registry key.
   */
  public void addDataProvider(final String key, final Object registryKey,
		  final y.H.B.D_2 scope, final y.H.B.B_2 valueType)
  {
    addDataProvider(key, null, registryKey, scope, valueType);
  }

  /**
   * Adds a data provider to be written. The data provider is looked up in
   * the registry at write time.
   * @param key The mapping key that will be used in the GraphML file.
   * @param nsUri The namespace URI of the key, or null for no namespace.
   * @param registryKey The key of the data provider.
   * This will be used to query the registry in the {@link a}.
   * @param scope The scope of the provider.
   * @param valueType The data type this provider maps.
   */
  public void addDataProvider(
    final String key,
    final String nsUri,
    final Object registryKey,
    final y.H.B.D_2 scope,
    final y.H.B.B_2 valueType)
  {
        addOutputHandler(new WriteContextPredicate() {

      public boolean matches(final a writea){
        return true;
      }
    }, new MapperFactory() {

      public y.A.M createMapper(final a writea){
        // The mapper is looked up in the registry on every write, so a provider placed there after
        // registration is still found.
        return writea.ā().ĉ().Ă(registryKey);
      }
    }, new OutputHandlerFactory() {

      public y.H.B.A.P createHandler(final a writea){
        return createOutputHandler(key, nsUri, scope, valueType);
      }
    }, scope);
  }

  static y.H.B.A.P createOutputHandler(final String nName, final String nsUri,
                                  final y.H.B.D_2 scope, final y.H.B.B_2 valueType)
  {
    final y.H.B.A.P h;
    if (y.H.B.B_2.ą == valueType) {
      h = new y.H.B.GraphMLIOHandler.StringOutputHandler(nName, scope);
    } else if (y.H.B.B_2.ā == valueType) {
      h = new y.H.B.GraphMLIOHandler.IntOutputHandler(nName, scope);
    } else if (y.H.B.B_2.ć == valueType) {
      h = new y.H.B.GraphMLIOHandler.DoubleOutputHandler(nName, scope);
    } else if (y.H.B.B_2.Ċ == valueType) {
      h = new y.H.B.GraphMLIOHandler.FloatOutputHandler(nName, scope);
    } else if (y.H.B.B_2.Ą == valueType) {
      h = new y.H.B.GraphMLIOHandler.BooleanOutputHandler(nName, scope);
    } else if (y.H.B.B_2.Ă == valueType) {
      h = new y.H.B.GraphMLIOHandler.LongOutputHandler(nName, scope);
    } else {
      // Value types without a dedicated handler fall back to the generic output handler.
      h = new y.H.B.A.R(nName, scope, valueType);
    }
    // An empty namespace URI is treated like null and leaves the handler's namespace unset.
    if (nsUri != null && nsUri.length() > 0) {
      h.ā(nsUri);
    }
    return h;
  }

  private interface WriteContextPredicate {
    /**
     * Whether an output handler is to be registered for the given context.
     */
    public boolean matches(final a writea);
  }

  private interface OutputHandlerFactory {
    /**
     * Creates an output handler for the given context.
     */
    public y.H.B.A.P createHandler(final a writea);
  }

  private interface MapperFactory {
    /**
     * Creates the mapper to be used.
     */
    public y.A.M createMapper(final a writea);
  }

  private void addOutputHandler(
    final WriteContextPredicate predicate,
    final MapperFactory mapperFactory,
    final OutputHandlerFactory outputHandlerFactory,
    final y.H.B.D_2 scope)
  {
    addWriteHandler(new Z() {

      public void ā(final a writea){
        if (predicate.matches(writea)) {
          final y.H.B.A.P handler = outputHandlerFactory.createHandler(writea);
          final y.A.M mapper = mapperFactory.createMapper(writea);

          // A null mapper means no output handler is registered for this write. This lets a
          // registry-backed provider be missing without making the write fail.
          if (mapper != null) {
            handler.ā(mapper);
            writea.ā(handler, scope);
          }
        }
      }
    });
  }

  /**
   * Creates and configures the {@link y.H.B.A.H} that will
   * be used for serialization.
   * The implementation of this method will invoke
   * {@link #configureWriter(y.A.E, y.H.B.A.H)}.
   */
  protected y.H.B.A.H createWriter(final y.A.E graph){
        final y.H.B.A.H writer = new y.H.B.A.H();
    configureWriter(graph, writer);
    return writer;
  }

  /**
   * Configures the {@link y.H.B.A.H} that will be used for
   * serialization.
   * By default, this method invokes {@link #writeHeaderComment(y.A.E, y.H.B.A.H)},
   * {@link #writeGraphProperties(y.A.E, y.H.B.A.H)},
   * {@link #writeExtras(y.A.E, y.H.B.A.H)},
   * {@link #writeToplevelNamespaces(y.H.B.A.H)},
   * {@link #writeSchemaLocations(y.H.B.A.H)}
   * and {@link #writeGraphBody(y.A.E, y.H.B.A.H)},
   * and then registers listeners in order
   * to invoke the write handlers that were registered via
   * {@link #addWriteHandler(Z)}
   * and the write callbacks registered via
   * {@link #addWriteCallback(y.H.B.A.S)}.
   */
  protected void configureWriter(final y.A.E graph, final y.H.B.A.H writer){   
    writeHeaderComment(graph, writer);
    writeGraphProperties(graph, writer);
    writeExtras(graph, writer);
    writeToplevelNamespaces(writer);
    writeSchemaLocations(writer);
    writeGraphBody(graph, writer);
    // The handler-invoking hook is registered after the header, properties, namespaces, schema
    // locations and body hooks have run. The listeners and the callback hook follow writeGraphEnd,
    // so subclass hooks keep their place relative to these defaults.
    writer.Ă(new Z(){

      public void ā(final a writea)throws y.H.B.A.B_2{
        invokeWriteHandlers(writea);
      }
    });
    writeGraphEnd(graph, writer);
    addWriterListeners(graph, writer);
    writer.Ă(new y.H.B.A.S(){

      public void ā(final y.H.B.A.A_2 writea)throws y.H.B.A.B_2{
        invokeWriteCallbacks(writea);
      }
    });
  }

  /**
   * Hook for subclasses, invoked while configuring the writer.
   * Does nothing by default.
   */
  protected void writeExtras(final y.A.E graph, final y.H.B.A.H writer){
  }

  /**
   * Writes a generated header comment.
   * The implementation of this method will invoke
   * {@link y.H.B.A.H#ā(Object, Object)}
   * to set a custom "HeaderComment".
   */
  protected void writeHeaderComment(final y.A.E graph, final y.H.B.A.H writer)
  {
    writer.ā("HeaderComment", "Created by yFiles for Java " + n.ā());
  }

  /**
   * Sets a property that is passed to the {@linkplain y.H.B.A.H graph writer}
   * before writing.
   * Calling this method will overwrite a previous value.
   */
  public void setWriteProperty(final Object key, final Object value)
  {
        writeProperties.put(key, value);
  }

  /**
   * Removes a property set via
   * {@link #setWriteProperty(Object, Object)}.
   */
  public void removeWriteProperty(final Object key) {
        writeProperties.remove(key);
  }

  /**
   * Gets a property set via
   * {@link #setWriteProperty(Object, Object)}.
   * These properties are passed to the graph writer in
   * {@link #writeGraphProperties(y.A.E, y.H.B.A.H)}.
   */
  public Object getWriteProperty(final Object key) {
        return writeProperties.get(key);
  }

  /**
   * Passes the write properties to the given writer.
   * @see #setWriteProperty(Object, Object)
   */
  void writeGraphProperties(final y.A.E graph, final y.H.B.A.H writer) {
        if (!writeProperties.isEmpty()) {
      for (Iterator it = writeProperties.entrySet().iterator(); it.hasNext();) {
        final Map.Entry entry = (Map.Entry) it.next();
        writer.ā(entry.getKey(), entry.getValue());
      }
    }
  }

  /**
   * Creates a {@link y.H.B.A.U} for the given writer.
   */
  protected y.H.B.A.J createWriterOutput(final Writer out) throws y.H.B.A.B_2
  {
    final y.H.B.A.J output = new y.H.B.A.U(out);
    configureOutput(output);
    return output;
  }

  /**
   * Creates a {@link y.H.B.A.U} for the given output stream using
   * the given encoding.
   */
  protected y.H.B.A.J createWriterOutput(
	  final OutputStream stream, final String enc) throws y.H.B.A.B_2
  {
    final y.H.B.A.J output = new y.H.B.A.U(stream, enc);
    configureOutput(output);
    return output;
  }

  /**
   * Configures the write output ({@link y.H.B.A.J}).
   * Does nothing by default.
   */
  protected void configureOutput(final y.H.B.A.J output) {
  }

  /**
   * Passes the schema locations to the writer. The locations registered with
   * {@link #addSchemaLocation(String, String)} are used, and a default location
   * is added for "http://graphml.graphdrawing.org/xmlns" if none was given.
   */
  protected void writeSchemaLocations(final y.H.B.A.H writer) {
    // Copy into a fresh map so the defaults added below do not change the registered locations
    // between writes.
    final Map schemaLocs = new HashMap();
    for (Iterator it = schemaLocations.entrySet().iterator(); it.hasNext();) {
      final Map.Entry entry = (Map.Entry) it.next();
      schemaLocs.put(entry.getKey(), entry.getValue());
    }
    // The GraphML namespace always gets a schema location, with the yFiles schema used unless the
    // caller registered one for it.
    if (!schemaLocs.containsKey("http://graphml.graphdrawing.org/xmlns")) {
      schemaLocs.put("http://graphml.graphdrawing.org/xmlns", "http://www.yworks.com/xml/schema/graphml/1.1/ygraphml.xsd");
    }
    writer.ā("WriteSchemaLocations", Boolean.valueOf(isWriteSchemaLocations()));
    writer.ā("SchemaLocations", schemaLocs);
  }

  /**
   * Passes the toplevel namespace prefix mappings to the writer.
   * <p>
   * The mappings registered with {@link #addNamespacePrefix(String, String)}
   * are used first. A non-empty prefix given for
   * "http://graphml.graphdrawing.org/xmlns" is set as "GraphMLRootPrefix";
   * if no mapping is given for that namespace, the empty prefix is used.
   * Default prefixes are added for the yFiles namespaces that have no mapping.
   * </p>
   */
  protected void writeToplevelNamespaces(final y.H.B.A.H writer) {
    final Map ns = new HashMap();
    boolean hasReplacedRootPrefix = false;

    for (Iterator it = namespacePrefixes.entrySet().iterator(); it.hasNext();) {
      final Map.Entry entry = (Map.Entry) it.next();
      final String uri = (String) entry.getKey();
      final String prefix = (String) entry.getValue();
      ns.put(uri, prefix);
      // A registration for the GraphML namespace URI counts as a replacement of the root prefix.
      // Its prefix is used as the root prefix only when it is non-empty.
      if ("http://graphml.graphdrawing.org/xmlns".equals(uri)) {
        hasReplacedRootPrefix = true;
        if (prefix != null && prefix.length() > 0){
        	writer.ā("GraphMLRootPrefix", prefix);
        }
      }
    }

    // The defaults below are added only for namespaces missing from the map, so caller
    // registrations always win.
    if (!ns.containsKey("http://www.yworks.com/xml/graphml")) {
      ns.put("http://www.yworks.com/xml/graphml", "y");
    }
    // Without any entry for the GraphML namespace, an empty root prefix is written, which places
    // GraphML elements in the default namespace.
    if (!hasReplacedRootPrefix && !ns.containsKey("http://graphml.graphdrawing.org/xmlns")) {
      ns.put("http://graphml.graphdrawing.org/xmlns", "");
      writer.ā("GraphMLRootPrefix", "");
    }
    if (!ns.containsKey("http://www.yworks.com/xml/yfiles-common/1.0/java")) {
      ns.put("http://www.yworks.com/xml/yfiles-common/1.0/java", "java");
    }
    if (!ns.containsKey("http://www.yworks.com/xml/yfiles-common/markup/primitives/2.0")) {
      ns.put("http://www.yworks.com/xml/yfiles-common/markup/primitives/2.0", "sys");
    }
    if (!ns.containsKey("http://www.yworks.com/xml/yfiles-common/markup/2.0")) {
      ns.put("http://www.yworks.com/xml/yfiles-common/markup/2.0", "x");
    }
    writer.ā("ToplevelNamespaces", ns);
  }

  /**
   * Hook for subclasses, invoked while configuring the writer.
   * Does nothing by default.
   */
  protected void writeGraphBody(final y.A.E graph, final y.H.B.A.H writer){
  }

  /**
   * Hook for subclasses, invoked while configuring the writer.
   * Does nothing by default.
   */
  protected void writeGraphEnd(final y.A.E graph, final y.H.B.A.H writer){
  }

  /**
   * Adds listeners to the graph writer.
   * The implementation of this method will add the listeners
   * object that is responsible for invoking the
   * {@link #addWriterListener added writer listeners}.
   */
  protected void addWriterListeners(final y.A.E graph, final y.H.B.A.H writer){
    writer.ā().ā(writerListeners);
  }

  // ------------------------------FUNCTIONALITY FOR WRITER-----------------------------------------

  /**
   * Adds a write handler.
   * <p>
   * Note that this method will prepend the <code>Z</code> to the top of
   * the list of write handlers.
   * Thus, handlers that were added later are invoked first.
   * </p>
   */
  public void addWriteHandler(final Z writeHandler){
    // Prepending makes the write handlers run in LIFO order.
    writeHandlers.add(0, writeHandler);
  }

  /**
   * Removes a write handler.
   * @see #addWriteHandler(Z)
   */
  public void removeWriteHandler(final Z writeHandler){
    if (writeHandlers != null) {
      writeHandlers.remove(writeHandler);
    }
  }

  /**
   * Notifies all known {@link Z write handlers} by
   * iterating over the list of {@link #writeHandlers}
   * that may be extended via {@link #addWriteHandler(Z)}
   * and {@link #removeWriteHandler(Z)}.
   */
  protected void notifyWriteHandlers(final a context)
      throws y.H.B.A.B_2
  {
    if (writeHandlers != null) {
      // Iterate over a copy so a handler can add or remove handlers during notification without a
      // ConcurrentModificationException. Changes made that way take effect on the next
      // notification.
      for (Iterator it = new ArrayList(writeHandlers).iterator(); it.hasNext();) {
        ((Z) it.next()).ā(context);
      }
    }
  }

  /**
   * Invokes all known
   * {@link Z write handlers} by calling
   * the
   * {@link #notifyWriteHandlers(a)} method
   * with the given <code>a</code>.
   */
  protected void invokeWriteHandlers(final a context)
      throws y.H.B.A.B_2
  {
    notifyWriteHandlers(context);
  }

  /**
   * Adds a write callback.
   * <p>
   * Note that this method will prepend the callback to the top of
   * the list of callbacks.
   * Thus, the callbacks are invoked in a LIFO order, i.e. the last callback gets notification about the
   * processed data before any callback that has been set before.
   * No further callbacks are invoked once the context's <code>ă()</code> flag is set.
   * </p>
   */
  public void addWriteCallback(final y.H.B.A.S writeCallback){
    writeCallbacks.add(0, writeCallback);
  }

  /**
   * Removes a write callback.
   * @see #addWriteCallback(y.H.B.A.S)
   */
  public void removeWriteCallback(final y.H.B.A.S writeCallback){
    if (writeCallbacks != null) {
      writeCallbacks.remove(writeCallback);
    }
  }

  /**
   * Notifies all known {@link y.H.B.A.S write callbacks} by
   * iterating over the list of {@link #writeCallbacks}.
   * Also see {@link #addWriteCallback(y.H.B.A.S)} and
   * {@link #removeWriteCallback(y.H.B.A.S)} for more details.
   */
  protected void notifyWriteCallbacks(final y.H.B.A.A_2 context)
      throws y.H.B.A.B_2
  {
    if (writeCallbacks != null) {
      // The stop flag is checked before each callback, so a callback that sets it prevents all the
      // callbacks registered before it from running.
      for (Iterator it = new ArrayList(writeCallbacks).iterator(); !context.ă() && it.hasNext();) {
        ((y.H.B.A.S) it.next()).ā(context);
      }
    }
  }

  /**
   * Invokes all known
   * {@link y.H.B.A.S write callbacks} by calling
   * the
   * {@link #notifyWriteCallbacks(y.H.B.A.A_2)}
   * method with the given <code>y.H.B.A.A_2</code>.
   */
  protected void invokeWriteCallbacks(final y.H.B.A.A_2 context)
      throws y.H.B.A.B_2
  {
    notifyWriteCallbacks(context);
  }

  /**
   * Adds a writer listener.
   * <p>
   * Compare to:
   * <ul>
   * <li>{@link #addWriteHandler(Z)}</li>
   * <li>{@link #addWriteCallback(y.H.B.A.S)}</li>
   * </ul>
   * </p>
   */
  public void addWriterListener(final __ writelistener){
    writerListeners.addListener(writelistener);
  }

  /**
   * Removes a writer listener.
   * @see #addWriterListener(__)
   */
  public void removeWriterListener(final __ writelistener){
    writerListeners.removeListener(writelistener);
  }

  // -----------------------------FUNCTIONALITY FOR READER------------------------------------------

  /**
   * Reads a graph from a input stream.
   */
  public void read(final y.A.E graph, final InputStream is) throws y.H.B.B.a {
    if (is == null) {
      throw new IllegalArgumentException("stream must not be null");
    } else if (graph == null) {
      throw new IllegalArgumentException("graph must not be null");
    }

    readGraph(graph, new ReaderAction() {
        public void read(final y.A.E graph, final y.H.B.B.__ reader, final b context) throws y.H.B.B.a {
          reader.ā(is, graph, context);
        }
    }, null);
  }

  /**
   * Reads a graph from a preparsed XML {@link org.w3c.dom.Document}.
   */
  public void read(final y.A.E graph, final Document doc) throws y.H.B.B.a {
    if (doc == null) {
      throw new IllegalArgumentException("doc must not be null");
    } else if (graph == null) {
      throw new IllegalArgumentException("graph must not be null");
    }

    readGraph(graph, new ReaderAction() {
      public void read(final y.A.E graph, final y.H.B.B.__ reader, final b context) throws y.H.B.B.a {
        reader.ā(doc, graph, context);
      }
    }, null);
  }

  /**
   * Creates and configures the reader and runs the given action with it.
   */
  private void readGraph(final y.A.E graph, final ReaderAction action, final URL location) throws y.H.B.B.a {
    final y.H.B.B.__ reader = createReader(graph);

    if (location != null) {
      reader.ā("DocumentLocation", location);
    }

    // Preprocessing runs on the graph before the read context is created and before any content is
    // read.
    if (isPreprocessOnRead()) {
      graph.Ą();
    }

    action.read(graph, reader, createReadContext(reader, graph));
  }

  /**
   * Creates an internal {@link y.H.B.B.S} instance suitable
   * for the given value type. Unknown value types get a {@link y.H.B.B.M}.
   */
  static y.H.B.B.S createInputHandler(final y.H.B.B_2 valueType)
  {
    if (y.H.B.B_2.ą == valueType) {
      return new y.H.B.GraphMLIOHandler.StringInputHandler();
    } else if (y.H.B.B_2.ā == valueType) {
      return new y.H.B.GraphMLIOHandler.IntInputHandler();
    } else if (y.H.B.B_2.ć == valueType) {
      return new y.H.B.GraphMLIOHandler.DoubleInputHandler();
    } else if (y.H.B.B_2.Ċ == valueType) {
      return new y.H.B.GraphMLIOHandler.FloatInputHandler();
    } else if (y.H.B.B_2.Ą == valueType) {
      return new y.H.B.GraphMLIOHandler.BooleanInputHandler();
    } else if (y.H.B.B_2.Ă == valueType) {
      return new y.H.B.GraphMLIOHandler.LongInputHandler();
    } else {
      // Unknown value types get the generic input handler.
      return new y.H.B.B.M();
    }
  }

  /**
   * Adds a data acceptor to the reader.
   */
  public void addDataAcceptor(
	  final String key,
	  final y.A.G dataAcceptor,
	  final y.H.B.B_2 valueType)
  {
    addReadHandler(new y.H.B.B.T() {
      public void ā(final y.H.B.B.G keyContext) throws y.H.B.B.a {
        if (matchesName(keyContext.ă(), key)) {
          final y.H.B.B.S h = createInputHandler(valueType);
          h.ā(dataAcceptor);
          applyHandler(keyContext, h, true);
          keyContext.ā(h);
        }
      }
    });
  }

  /**
   * Adds a data acceptor to the reader.
   */
  public void addDataAcceptor(
	  final KeyDefinitionPredicate t,
	  final y.A.G dataAcceptor,
	  final y.H.B.B_2 valueType)
  {
    addReadHandler(new y.H.B.B.T() {
      public void ā(final y.H.B.B.G keyContext) throws y.H.B.B.a {
        if (t.matches(keyContext)) {
          final y.H.B.B.S h = createInputHandler(valueType);
          h.ā(dataAcceptor);
          applyHandler(keyContext, h, true);
          keyContext.ā(h);
        }
      }
    });
  }

  /**
   * Adds a data acceptor to the reader whose values are read using the
   * given deserialization callback.
   * @param key The GraphML attribute name.
   * @param dataAcceptor The mapper.
   * @param scope The GraphML attribute scope.
   * @param h The deserialization callback to use.
   */
  public void addDataAcceptor(
	  final String key, final y.A.G dataAcceptor,
	  final y.H.B.D_2 scope, final y.H.B.B.O h)
  {
    addMapperHandler(new KeyDefinitionPredicate() {
      public boolean matches(final y.H.B.B.G context) {
        return matchesName(context.ă(), key) && matchesScope(context.ă(), scope);
      }
    }, new DataAcceptorFactory() {
      public y.A.G createDataAcceptor(final y.H.B.B.G context) {
        return dataAcceptor;
      }
    }, new InputHandlerFactory() {
      public y.H.B.B.S createInputHandler(final y.H.B.B.G context) {
        return new y.H.B.B.M(h);
      }
    }, false, false);
  }

  /**
   * Adds a data acceptor to the reader.
   */
  public void addDataAcceptor(
	  final String key,
	  final y.A.G dataAcceptor,
	  final y.H.B.D_2 scope,
	  final y.H.B.B_2 valueType)
  {
    addMapperHandler(new KeyDefinitionPredicate() {
      public boolean matches(final y.H.B.B.G context) {
        return matchesName(context.ă(), key)
            && matchesType(context.ă(), valueType)
            && matchesScope(context.ă(), scope);
      }
    }, new DataAcceptorFactory() {
      public y.A.G createDataAcceptor(final y.H.B.B.G context) {
        return dataAcceptor;
      }
    }, new InputHandlerFactory() {
      public y.H.B.B.S createInputHandler(final y.H.B.B.G context) {
        return GraphMLIOHandler.createInputHandler(valueType);
      }
    }, false, false);
  }

  /**
   * Adds a data acceptor to the reader.
   */
  public void addDataAcceptor(
	  final String key, final Object dataReceiverKey,
	  final y.H.B.D_2 scope, final y.H.B.B_2 valueType)
    {
    addMapperHandler(new KeyDefinitionPredicate() {
      public boolean matches(final y.H.B.B.G context) {
        // The registry entry must be a data acceptor for the key to match. A missing entry or one
        // of another type skips the key instead of causing a ClassCastException in the factory
        // below.
        return context.Ă().ă().Ă(dataReceiverKey)
            instanceof y.A.G
            && matchesName(context.ă(), key)
            && matchesType(context.ă(), valueType)
            && matchesScope(context.ă(), scope);
      }
    }, new DataAcceptorFactory() {
      public y.A.G createDataAcceptor(final y.H.B.B.G context) {
        return (y.A.G)
            context.Ă().ă().Ă(dataReceiverKey);
      }
    }, new InputHandlerFactory() {
      public y.H.B.B.S createInputHandler(final y.H.B.B.G context) {
        return GraphMLIOHandler.createInputHandler(valueType);
      }
    }, false, false);
  }

  /**
   * Adds a data acceptor to the reader.
   * @param t A predicate that will be used to match individual entries.
   * @param dataAcceptor The mapper.
   * @param h The deserialization callback to use.
   */
  public void addDataAcceptor(
	  final KeyDefinitionPredicate t, final y.A.G dataAcceptor,
	  final y.H.B.B.O h)
  {
    addMapperHandler(t, new DataAcceptorFactory() {
      public y.A.G createDataAcceptor(final y.H.B.B.G context) {
        return dataAcceptor;
      }
    }, new InputHandlerFactory() {
      public y.H.B.B.S createInputHandler(final y.H.B.B.G context) {
        return new y.H.B.B.M(h);
      }
    }, false, false);
  }

  /**
   * Adds and returns an automatically generated mapper.
   */
  public y.H.B.C_2 addMapper(final String key, final y.H.B.B_2 valueType) {
    return addMapperHandler(new KeyDefinitionPredicate() {
      public boolean matches(final y.H.B.B.G context) {
        return matchesName(context.ă(), key);
      }
    }, new DataAcceptorFactory() {
      public y.A.G createDataAcceptor(final y.H.B.B.G context) {
        return g.ā(new WeakHashMap());
      }
    }, new InputHandlerFactory() {
      public y.H.B.B.S createInputHandler(final y.H.B.B.G context) {
        return GraphMLIOHandler.createInputHandler(valueType);
      }
    }, false, false);
  }

  /**
   * Adds and returns an automatically generated mapper.
   */
  public y.H.B.C_2 addMapper(
	  final String key, final y.H.B.D_2 scope,
	  final y.H.B.B_2 valueType)
  {
    return addMapperHandler(new KeyDefinitionPredicate() {
      public boolean matches(final y.H.B.B.G context) {
        return matchesName(context.ă(), key) && matchesScope(context.ă(), scope) && matchesType(context.ă(), valueType);
      }
    }, new DataAcceptorFactory() {
      public y.A.G createDataAcceptor(final y.H.B.B.G context) {
        return g.ā(new WeakHashMap());
      }
    }, new InputHandlerFactory() {
      public y.H.B.B.S createInputHandler(final y.H.B.B.G context) {
        return GraphMLIOHandler.createInputHandler(valueType);
      }
    }, false, false);
  }

  /**
   * Adds and returns an automatically generated mapper.
   */
  public y.H.B.C_2 addMapper(
	  final KeyDefinitionPredicate t,
	  final y.H.B.B_2 valueType)
  {
    return addMapperHandler(t, new DataAcceptorFactory() {
      public y.A.G createDataAcceptor(final y.H.B.B.G context) {
        return g.ā(new WeakHashMap());
      }
    }, new InputHandlerFactory() {
      public y.H.B.B.S createInputHandler(final y.H.B.B.G context) {
        return GraphMLIOHandler.createInputHandler(valueType);
      }
    }, false, false);
  }

  /**
   * Registers a read handler that attaches a mapper to matching keys and
   * returns a future that receives the mapper.
   */
  private y.H.B.C_2 addMapperHandler(
	  final KeyDefinitionPredicate t,
	  final DataAcceptorFactory dataAcceptorFactory,
	  final InputHandlerFactory inputHandlerFactory,
	  final boolean useFallThroughForClones,
	  final boolean ignoreAlreadyHandled)
  {
    final y.H.B.C_2 mapperFuture = new y.H.B.C_2();

    addReadHandler(new y.H.B.B.T() {
      public void ā(final y.H.B.B.G keyContext) throws y.H.B.B.a {
        if (ignoreAlreadyHandled && keyContext.ā()) {
          return;
        }

        if (t.matches(keyContext)) {
          final y.H.B.B.S h = inputHandlerFactory.createInputHandler(keyContext);
          applyHandler(keyContext, h, true);

          final y.A.G mapper = dataAcceptorFactory.createDataAcceptor(keyContext);
          if (mapper != null) {
            h.ā(mapper);
            // Capture the handled state before the handler is installed so it can be put back when
            // fall-through for clones is requested. Every caller in this class passes false for
            // that flag, so the restore never runs for them.
            final boolean oldState = keyContext.ā();
            keyContext.ā(h);

            if (useFallThroughForClones) {
              keyContext.ā(oldState); // restore the previous handled state
            }

            // Hand the mapper to the future from a reader callback rather than at once, so the
            // future is filled only while the read runs, after this key has matched. A key that
            // never matches leaves the future without a mapper.
            keyContext.Ă().ā().ā(new y.H.B.B.R(){
              public void Đ(final y.H.B.B.C_2 readCallbackContext) {
                mapperFuture.ā(mapper);
              }
            });
          }
        }
      }
    });

    return mapperFuture;
  }

  public static boolean matchesName(final Element keyDef, final String name) {
    final String keyName = getName(keyDef);
    // A null name acts as a wildcard. This is checked after getName, so keyDef must not be null
    // even in the wildcard case.
    if (name == null) {
      return true; // no name matches every key
    } else {
      return name.equals(keyName);
    }
  }

  public static boolean matchesUri(final Element keyDef, final String nsUri) {
    final String keyNsUri = getUri(keyDef);
    if (keyNsUri == null) {
      return true; // keys without uri match every uri
    } else {
      return keyNsUri.equals(nsUri);
    }
  }

  public static boolean matchesType(final Element keyDef, final y.H.B.B_2 valueType) {
    final y.H.B.B_2 keyType = getType(keyDef);
    if (keyType == null) {
      return true; // keys without type match every type
    } else {
      return valueType == keyType;
    }
  }

  public static boolean matchesScope(final Element keyDef, final y.H.B.D_2 scope) {
    // A wildcard scope matches every key. The scope tested in the next branch matches keys of its
    // own scope or of the wildcard scope, and any other scope needs an exact match with the key's
    // "for" attribute.
    if (scope == y.H.B.D_2.ą) {
      return true;
    } else if (scope == y.H.B.D_2.Ĉ) {
      final y.H.B.D_2 keyScope = getScope(keyDef);
      return keyScope == y.H.B.D_2.ą || keyScope == y.H.B.D_2.Ĉ;
    } else {
      return scope == getScope(keyDef);
    }
  }

  public static y.H.B.D_2 getScope(final Element keyDef) {
    Attr scopeAttr = keyDef.getAttributeNode("for");
    if (scopeAttr == null) {
      return y.H.B.D_2.ą;
    } else {
      // Scope names are upper-cased with Locale.US so that lookups do not depend on the default
      // locale. For example, "node" becomes "NODE" on every platform.
      return y.H.B.D_2.ā(
          scopeAttr.getNodeValue().toUpperCase(Locale.US));
    }
  }

  public static y.H.B.B_2 getType(final Element keyDef) {
    Attr typeAttr = keyDef.getAttributeNode("attr.type");
    if (typeAttr == null) {
      // A key without an "attr.type" attribute gets this constant, not null. That means the null
      // branch in matchesType is not reached through getType for such keys.
      return y.H.B.B_2.Ĉ;
    } else {
      return y.H.B.B_2.ā(
          typeAttr.getNodeValue().toUpperCase(Locale.US));
    }
  }

  public static String getName(final Element keyDef) {
    final Attr nameAttr = keyDef.getAttributeNode("attr.name");
    if (nameAttr == null) {
      // A missing "attr.name" yields the empty string, so such a key matches only a requested name
      // of "" or a null name.
      return "";
    } else {
      return nameAttr.getNodeValue();
    }
  }

  public static String getUri(final Element keyDef) {
    // The URI attribute is looked up by namespace, so a plain "attr.uri" attribute without that
    // namespace is not found and the key matches every URI.
    final Attr uriAttr = keyDef.getAttributeNodeNS("http://www.yworks.com/xml/yfiles-common/2.0", "attr.uri");
    if (uriAttr == null) {
      return null;
    } else {
      return uriAttr.getNodeValue();
    }
  }

  /**
   * Interface for selecting specific key declarations.
   */
  public interface KeyDefinitionPredicate {
    /**
     * Returns true if this predicate matches the given key context.
     */
    public boolean matches(final y.H.B.B.G context);
  }

  private interface DataAcceptorFactory {
    /**
     * Creates a data acceptor (a mapper) for the given context.
     */
    public y.A.G createDataAcceptor(final y.H.B.B.G context);
  }

  private interface InputHandlerFactory {
    /**
     * Creates a handler to be used to parse the values for the given data acceptor.
     */
    public y.H.B.B.S createInputHandler(final y.H.B.B.G context);
  }

  private interface ReaderAction {
    /**
     * Reads into the given graph using the given reader and context.
     */
    public void read(final y.A.E graph, final y.H.B.B.__ reader, final b context) throws y.H.B.B.a;
  }

  /**
   * Creates the context instance that will be
   * used for the current read operation.
   * <p>
   * The default implementation returns
   * a new instance of {@link c}.
   * </p>
   */
  protected b createReadContext(final y.H.B.B.__ reader, final y.A.E graph) {
    return new c();
  }

  /**
   * Creates and configures the {@link y.H.B.B.__} that will
   * be used for deserialization.
   */
  protected y.H.B.B.__ createReader(final y.A.E graph) {
    final y.H.B.B.__ reader = new y.H.B.B.__();
    configureReader(graph, reader);
    return reader;
  }

  /**
   * Configures the {@link y.H.B.B.__} that will
   * be used for deserialization.
   */
  protected void configureReader(final y.A.E graph, final y.H.B.B.__ reader){
        // The reader properties are set between the pre-init and init hooks, so readerInit sees
        // them and readerPreInit does not.
        readerPreInit(graph, reader);
    writeReaderProperties(graph, reader);
    readerInit(graph, reader);
    readerPostInit(graph, reader);
    readerFinalize(graph, reader);

    // add default listeners
    registerReaderListeners(graph, reader);

    // add default callback
    reader.Ă(new y.H.B.B.O() {
      public void ā(final y.H.B.B.H context) throws y.H.B.B.a {
        invokeReadCallbacks(context);
      }
    });

    // add default handler
    reader.ā(new y.H.B.B.T() {
      public void ā(final y.H.B.B.G context) throws y.H.B.B.a {
        notifyReadHandlers(context);
      }
    });
  }

  /**
   * Registers the listeners object that invokes the
   * {@link #addReaderListener added reader listeners} with the given reader.
   */
  protected void registerReaderListeners(final y.A.E graph, final y.H.B.B.__ reader) {
    reader.ă().ā(readerListeners);
  }

  /**
    * Hook for subclasses, invoked first in
    * {@link #configureReader(y.A.E, y.H.B.B.__)}.
    * Does nothing by default.
    */
  protected void readerPreInit(final y.A.E graph, final y.H.B.B.__ reader) {
  }

  /**
    * Hook for subclasses, invoked in
    * {@link #configureReader(y.A.E, y.H.B.B.__)} after the reader
    * properties have been set.
    * Does nothing by default.
    */
  protected void readerInit(final y.A.E graph, final y.H.B.B.__ reader) {
  }

  /**
    * Hook for subclasses, invoked in
    * {@link #configureReader(y.A.E, y.H.B.B.__)}.
    * Does nothing by default.
    */
  protected void readerPostInit(final y.A.E graph, final y.H.B.B.__ reader) {
  }

  /**
    * Hook for subclasses, invoked in
    * {@link #configureReader(y.A.E, y.H.B.B.__)} before the default
    * listeners, callbacks and handlers are added.
    * Does nothing by default.
    */
  protected void readerFinalize(final y.A.E graph, final y.H.B.B.__ reader) {
  }

  /**
   * Applies the given handler to the key definition of the given context.
   * If <code>deferFinalization</code> is set, this happens in a one-time
   * reader callback instead of right away.
   */
  static void applyHandler(final y.H.B.B.G keyContext, final X h, final boolean deferFinalization) throws y.H.B.B.a {
    final y.H.B.B.B_2 context = keyContext.Ă();
    final Element data = keyContext.ă();

    // Deferring runs the handler against the captured context and key element inside a reader
    // callback. The callback removes itself after its first run, so the handler is applied exactly
    // once.
    if (deferFinalization) {
      final y.H.B.B.R r = new y.H.B.B.R() {
        public void ĉ(final y.H.B.B.C_2 readCallbackContext) throws y.H.B.B.a
        {
          h.ā(context, data);
          // Unregister this callback after its single use so that later callback rounds do not
          // apply the handler again.
          context.ā().Ă(this);
        }
      };
      context.ā().ā(r);
    } else {
      h.ā(context, data);
    }
  }

  /**
   * Sets a property that is passed to the {@linkplain y.H.B.B.__ reader}
   * before reading.
   */
  public void setReaderProperty(final Object key, final Object value) {
        readProperties.put(key, value);
  }

  /**
   * Removes a property set via
   * {@link #setReaderProperty(Object, Object)}.
   */
  public void removeReaderProperty(final Object key) {
        readProperties.remove(key);
  }

  /**
   * Gets a property set via
   * {@link #setReaderProperty(Object, Object)}.
   */
  public Object getReaderProperty(final Object key) {
        return readProperties.get(key);
  }

  /**
   * Passes the reader properties to the given reader.
   * @see #setReaderProperty(Object, Object)
   */
  void writeReaderProperties(final y.A.E graph, final y.H.B.B.__ reader) {
        if (!readProperties.isEmpty()) {
      for (Iterator it = readProperties.entrySet().iterator(); it.hasNext();) {
        final Map.Entry entry = (Map.Entry) it.next();
        reader.ā(entry.getKey(), entry.getValue());
      }
    }
  }

  /**
   * Adds a read handler.
   * <p>
   * Note that this method will append the <code>T</code> to the bottom of
   * the list of read handlers.
   * Thus, the read handlers are notified in a FIFO order, i.e. the handler that was added first
   * gets notified before any read handler that was added later.
   * </p>
   */
  public void addReadHandler(final y.H.B.B.T readHandler){
    readHandlers.add(readHandler);
  }

  /**
   * Removes a read handler.
   * @see #addReadHandler(y.H.B.B.T)
   */
  public void removeReadHandler(final y.H.B.B.T readHandler){
    if (readHandlers != null) {
      readHandlers.remove(readHandler);
    }
  }

  /**
   * Notifies all registered {@link y.H.B.B.T read handlers}.
   */
  protected void invokeReadHandlers(final y.H.B.B.G context) throws y.H.B.B.a {
    if (readHandlers != null) {
      for (Iterator it = new ArrayList(readHandlers).iterator(); it.hasNext();) {
        ((y.H.B.B.T) it.next()).ā(context);
      }
    }
  }

  /**
   * Invokes all registered {@link y.H.B.B.T read handlers}.
   */
  protected void notifyReadHandlers(final y.H.B.B.G context) throws y.H.B.B.a {
    invokeReadHandlers(context);
  }

  /**
   * Adds a read callback.
   * <p>
   * Note that this method will prepend the callback to the top of
   * the list of callbacks.
   * Thus, the callbacks are invoked in a LIFO order, i.e. the last callback gets notification about the
   * processed data before any callback that has been set before.
   * No further callbacks are invoked once the context's <code>ă()</code> flag is set.
   * </p>
   */
  public void addReadCallback(final y.H.B.B.O readCallback){
    readCallbacks.add(0, readCallback);
  }

  /**
   * Removes a read callback.
   * @see #addReadCallback(y.H.B.B.O)
   */
  public void removeReadCallback(final y.H.B.B.O readCallback){
    if (readCallbacks != null) {
      readCallbacks.remove(readCallback);
    }
  }

  /**
   * Notifies all known {@link y.H.B.B.O read callbacks} by
   * iterating over the list of {@link #readCallbacks}.
   * Also see {@link #addReadCallback(y.H.B.B.O)} and
   * {@link #removeReadCallback(y.H.B.B.O)} for more details.
   */
  protected void notifyReadCallbacks(final y.H.B.B.H context) throws y.H.B.B.a
  {
    if (readCallbacks != null) {
      // Same stop rule as for write callbacks: once the context flag is set, the remaining,
      // earlier-registered callbacks are skipped.
      for (Iterator it = new ArrayList(readCallbacks).iterator(); !context.ă() && it.hasNext();) {
        ((y.H.B.B.O) it.next()).ā(context);
      }
    }
  }

  /**
   * Invokes all known {@link y.H.B.B.O read callbacks}
   * by calling the
   * {@link #notifyReadCallbacks(y.H.B.B.H)}
   * method with the given context.
   * Also see {@link #addReadCallback(y.H.B.B.O)} and
   * {@link #removeReadCallback(y.H.B.B.O)} for more details.
   */
  protected void invokeReadCallbacks(final y.H.B.B.H context) throws y.H.B.B.a
  {
    notifyReadCallbacks(context);
  }

  /**
   * Adds a reader listener.
   * <p>
   * Compare to:
   * <ul>
   * <li>{@link #addReadHandler(y.H.B.B.T)}</li>
   * <li>{@link #addReadCallback(y.H.B.B.O)}</li>
   * </ul>
   * </p>
   */
  public void addReaderListener(final y.H.B.B.A_2 readerListener){
    readerListeners.addListener(readerListener);
  }

  /**
   * Removes a reader listener.
   * @see #addReaderListener(y.H.B.B.A_2)
   */
  public void removeReaderListener(final y.H.B.B.A_2 readerListener){
    readerListeners.removeListener(readerListener);
  }

  // ----------------------------------DEFAULT HANDLERS------------------------------------------------

  /**
   * An input handler that can parse double values.
   */
  public static class DoubleInputHandler extends y.H.B.B.S {
    /**
     * Creates a new <code>DoubleInputHandler</code> instance.
     */
    public DoubleInputHandler(){}    

    /**
     * Parses the text content of the given node as a double value.
     * @param nNode the node that provides the input.
     * @return the parsed double value.
     */
    protected Object Ă(final y.H.B.B.B_2 context, final Node nNode)
        throws y.H.B.B.a
    {
      // Normalize first so that adjacent text nodes merge and the whole value is in the first
      // child. Content with no text, or with an element first, is rejected with a read exception.
      nNode.normalize();
      final Node child = nNode.getFirstChild();
      if (child == null || child.getNodeType() != Node.TEXT_NODE) {
        throw new y.H.B.B.a("Invalid child content for value type double");
      } else {
        // Malformed numbers throw NumberFormatException, not the read exception used above.
        return Double.valueOf(child.getNodeValue());
      }
    }

    /**
     * Writes the parsed double value to the owning handler's Ĉ().
     * @param value the parsed value.
     */
    protected void ā(final y.H.B.B.B_2 context, final Object data, final Object value) {
      Ĉ().ā(data, ((Double) value).doubleValue());
    }
  }

  /**
   * An input handler that can parse float values.
   */
  public static class FloatInputHandler extends y.H.B.B.S {
    /**
     * Creates a new <code>FloatInputHandler</code> instance.
     */
    public FloatInputHandler(){}    

    /**
     * Parses the text content of the given node as a float value.
     * @param nNode the node that provides the input.
     * @return the parsed float value.
     */
    protected Object Ă(final y.H.B.B.B_2 context, final Node nNode) throws y.H.B.B.a
    {
      nNode.normalize();
      final Node child = nNode.getFirstChild();
      if (child == null || child.getNodeType() != Node.TEXT_NODE) {
        throw new y.H.B.B.a("Invalid child content for value type float");
      } else {
        return Float.valueOf(child.getNodeValue());
      }
    }

    /**
     * Writes the parsed float value to the owning handler's Ĉ().
     * @param value the parsed value.
     */
    protected void ā(final y.H.B.B.B_2 context, final Object data, final Object value) {
      Ĉ().ā(data, ((Float) value).floatValue());
    }
  }

  /**
   * An input handler for the long value type.
   */
  public static class LongInputHandler extends y.H.B.B.S {
    /**
     * Creates a new <code>LongInputHandler</code> instance.
     */
    public LongInputHandler(){}

    /**
     * Parses the text content of the given node as a long value.
     * @param nNode the node that provides the input.
     * @return the parsed long value.
     */
    protected Object Ă(final y.H.B.B.B_2 context, final Node nNode)
        throws y.H.B.B.a
    {
      nNode.normalize();
      final Node child = nNode.getFirstChild();
      if (child == null || child.getNodeType() != Node.TEXT_NODE) {
        throw new y.H.B.B.a("Invalid child content for value type long");
      } else {
        // Long-typed data is parsed with Long.valueOf and handed on as a Long. A malformed value
        // throws NumberFormatException here rather than a read exception.
        return Long.valueOf(child.getNodeValue());
      }
    }
  }

  /**
   * An input handler that can parse integer values.
   */
  public static class IntInputHandler extends y.H.B.B.S {
    /**
     * Creates a new <code>IntInputHandler</code> instance.
     */
    public IntInputHandler(){}

    /**
     * Parses the text content of the given node as an integer value.
     * @param nNode the node that provides the input.
     * @return the parsed integer value.
     */
    protected Object Ă(final y.H.B.B.B_2 context, final Node nNode)
        throws y.H.B.B.a
    {
      nNode.normalize();
      final Node child = nNode.getFirstChild();
      if (child == null || child.getNodeType() != Node.TEXT_NODE) {
        throw new y.H.B.B.a("Invalid child content for value type int");
      } else {
        return Integer.valueOf(child.getNodeValue());
      }
    }

    /**
     * Writes the parsed integer value using the owning handlers Ĉ().
     * @param value the parsed value.
     */
    protected void ā(final y.H.B.B.B_2 context, final Object data, final Object value){
      Ĉ().ā(data, ((Integer) value).intValue());
    }
  }

  /**
   * An input handler that can parse boolean values.
   */
  public static class BooleanInputHandler extends y.H.B.B.S {
    /**
     * Creates a new <code>BooleanInputHandler</code> instance.
     */
    public BooleanInputHandler(){}    

    /**
     * Parses the text content of the given node as a boolean value.
     * @param nNode the node that provides the input.
     * @return the parsed boolean value.
     */
    protected Object Ă(final y.H.B.B.B_2 context, final Node nNode)
        throws y.H.B.B.a
    {
      nNode.normalize();
      final Node child = nNode.getFirstChild();
      if (child == null || child.getNodeType() != Node.TEXT_NODE) {
        throw new y.H.B.B.a("Invalid child content for value type bool");
      } else {
        // Boolean.valueOf returns false for any text other than "true", ignoring case, so
        // malformed input is never rejected.
        return Boolean.valueOf(child.getNodeValue());
      }
    }

    /**
     * Writes the parsed boolean value to the owning handler's Ĉ().
     * @param value the parsed value.
     */
    protected void ā(final y.H.B.B.B_2 context, final Object data, final Object value){
      Ĉ().ā(data, ((Boolean) value).booleanValue());
    }
  }

  /**
   * An input handler that can parse string values.
   */
  public static class StringInputHandler extends y.H.B.B.S {
    /**
     * Creates a new <code>StringInputHandler</code> instance.
     */
    public StringInputHandler(){}    

    /**
     * Parses the given node for a string value.
     * @param nNode the node that provides the input.
     * @return the parsed string value.
     */
    protected Object Ă(final y.H.B.B.B_2 context, final Node nNode)
        throws y.H.B.B.a
    {
      return y.H.B.B.__.Ą(nNode);
    }
  }

  /**
   * An output handler that writes integer values.
   */
  public static class IntOutputHandler extends y.H.B.A.P {
    /**
     * Creates a new <code>IntOutputHandler</code> instance.
     * @param nName the name of the data, that this output value can be
     * associated with.
     * @param scope the value scope for the given data.
     */
    public IntOutputHandler(final String nName, final y.H.B.D_2 scope){
      super(nName, scope, y.H.B.B_2.ā);
    }

    /**
     * Writes the given value as text.
     */
    protected void ā(final y.H.B.A.D_2 context, final Object value){
      context.ć().ā(value.toString());
    }

    /**
     * Gets the value for the given item from the data provider {@link #ĉ()}.
     * @return the input for this handler.
     */
    protected Object Ă(final y.H.B.A.D_2 context, final Object value){
      // The provider's int accessor supplies the value, which is boxed so the write method can
      // render it with toString.
      return Integer.valueOf(ĉ().ā(value));
    }
  }

  /**
   * An output handler that writes long values.
   */
  public static class LongOutputHandler extends y.H.B.A.P {
    /**
     * Creates a new <code>LongOutputHandler</code> instance.
     * @param nName the name of the data, that this output value can be
     * associated with.
     * @param scope the value scope for the given data.
     */
    public LongOutputHandler(final String nName, final y.H.B.D_2 scope){
      super(nName, scope, y.H.B.B_2.Ă);
    }

    /**
     * Writes the given value as text.
     */
    protected void ā(final y.H.B.A.D_2 context, final Object value){
      context.ć().ā(value.toString());
    }
  }

  /**
   * An output handler that writes float values.
   */
  public static class FloatOutputHandler extends y.H.B.A.P {
    /**
     * Creates a new <code>FloatOutputHandler</code> instance.
     * @param nName the name of the data, that this output value can be
     * associated with.
     * @param scope the value scope for the given data.
     */
    public FloatOutputHandler(final String nName, final y.H.B.D_2 scope){
      super(nName, scope, y.H.B.B_2.Ċ);
    }

    /**
     * Writes the given value as text.
     */
    protected void ā(final y.H.B.A.D_2 context, final Object value){
      context.ć().ā(value.toString());
    }

    /**
     * Gets the value for the given item from the data provider {@link #ĉ()}.
     * @return the input for this handler.
     */
    protected Object Ă(final y.H.B.A.D_2 context, final Object value){
      // The float value comes from the provider's double accessor and is narrowed, which may lose
      // precision.
      return new Float(ĉ().ă(value));
    }
  }

  /**
   * An output handler that writes double values.
   */
  public static class DoubleOutputHandler extends y.H.B.A.P {
    /**
     * Creates a new <code>DoubleOutputHandler</code> instance.
     * @param nName the name of the data, that this output value can be
     * associated with.
     * @param scope the value scope for the given data.
     */
    public DoubleOutputHandler(final String nName, final y.H.B.D_2 scope){
      super(nName, scope, y.H.B.B_2.ć);
    }

    /**
     * Writes the given value as text.
     */
    protected void ā(final y.H.B.A.D_2 context, final Object value){
      context.ć().ā(value.toString());
    }

    /**
     * Gets the value for the given item from the data provider {@link #ĉ()}.
     * @return the input for this handler.
     */
    protected Object Ă(final y.H.B.A.D_2 context, final Object value){
      return new Double(ĉ().ă(value));
    }
  }

  /**
   * An output handler for the boolean value type.
   */
  public static class BooleanOutputHandler extends y.H.B.A.P {
    /**
     * Creates a new <code>BooleanOutputHandler</code> instance.
     * @param nName the name of the data, that this output value can be
     * associated with.
     * @param scope the value scope for the given data.
     */
    public BooleanOutputHandler(final String nName, final y.H.B.D_2 scope){
      super(nName, scope, y.H.B.B_2.Ą);
    }

    /**
     * Gets the value for the given item from the data provider {@link #ĉ()}.
     * @return the input for this handler.
     */
    protected Object Ă(final y.H.B.A.D_2 context, final Object value){
      return ĉ().Ă(value);
    }

    /**
     * Writes the given value as text.
     */
    protected void ā(final y.H.B.A.D_2 context, final Object value){
      context.ć().ā(value.toString());
    }
  }

  /**
   * An output handler that writes string values.
   */
  public static class StringOutputHandler extends y.H.B.A.P {
    /**
     * Creates a new <code>StringOutputHandler</code> instance.
     * @param nName the name of the data, that this output value can be
     * associated with.
     * @param scope the value scope for the given data.
     */
    public StringOutputHandler(final String nName, final y.H.B.D_2 scope){
      super(nName, scope, y.H.B.B_2.ą);
      // Start disabled with no provider. The override below ties the enabled state to whether a
      // provider is set.
      ā((Object) null);
      ā(false);
    }

    /**
     * Sets the object that provides the values for this handler and
     * enables the handler only if it is not <code>null</code>.
     * @param accpt the object providing the values for this handler's data.
     * May be <code>null</code>.
     */
    public void ā(final Object accpt){
            super.ā(accpt);
      if (accpt != null) {
        ā(true);
      } else {
        ā(false);
      }
    }

    /**
     * Writes the given value, if it is not <code>null</code>.
     */
    protected void ā(final y.H.B.A.D_2 context, final Object value){
      // Null values produce no output. The value must be a String, or the cast fails.
      if (value != null) {
        final y.H.B.A.D_2 sc = context;
        sc.ć().ă((String) value);
      }
    }
  }

  static class ReaderListeners implements y.H.B.B.L, y.H.B.B.A_2 {
    private List listeners = new LinkedList();

    public void Č(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        // Each event is forwarded to a copy of the listener list, in registration order.
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).Č(context);
        }
      }
    }

    public void Đ(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).Đ(context);
        }
      }
    }

    public void č(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).č(context);
        }
      }
    }

    public void ā(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).ā(context);
        }
      }
    }

    public void Ď(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).Ď(context);
        }
      }
    }

    public void Ć(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).Ć(context);
        }
      }
    }

    public void Ċ(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).Ċ(context);
        }
      }
    }

    public void ą(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).ą(context);
        }
      }
    }

    public void ĉ(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).ĉ(context);
        }
      }
    }

    public void Ĉ(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).Ĉ(context);
        }
      }
    }

    public void ă(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).ă(context);
        }
      }
    }

    public void Ą(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).Ą(context);
        }
      }
    }

    public void ć(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).ć(context);
        }
      }
    }

    public void Ă(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).Ă(context);
        }
      }
    }

    public void ċ(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).ċ(context);
        }
      }
    }

    public void ď(final y.H.B.B.C_2 context) throws y.H.B.B.a {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((y.H.B.B.A_2) it.next()).ď(context);
        }
      }
    }

    public void addListener(final y.H.B.B.A_2 listener) {
      listeners.add(listener);
    }

    public void removeListener(final y.H.B.B.A_2 listener) {
      listeners.remove(listener);
    }
  }

  static class WriterListeners implements y.H.B.A.O, __ {
    private List listeners = new LinkedList();

    public void Ă(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        // Each event is forwarded to a copy of the listener list, in registration order.
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).Ă(context);
        }
      }
    }

    public void Ć(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).Ć(context);
        }
      }
    }

    public void ć(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).ć(context);
        }
      }
    }

    public void ĉ(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).ĉ(context);
        }
      }
    }

    public void Ċ(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).Ċ(context);
        }
      }
    }

    public void ā(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).ā(context);
        }
      }
    }

    public void Ď(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).Ď(context);
        }
      }
    }

    public void Đ(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).Đ(context);
        }
      }
    }

    public void Č(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).Č(context);
        }
      }
    }

    public void Ą(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).Ą(context);
        }
      }
    }

    public void ċ(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).ċ(context);
        }
      }
    }

    public void ă(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).ă(context);
        }
      }
    }

    public void č(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).č(context);
        }
      }
    }

    public void ď(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).ď(context);
        }
      }
    }

    public void ą(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).ą(context);
        }
      }
    }

    public void Ĉ(final W context) throws y.H.B.A.B_2 {
      if (listeners != null) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((__) it.next()).Ĉ(context);
        }
      }
    }

    public void addListener(final __ listener) {
      listeners.add(listener);
    }

    public void removeListener(final __ listener) {
      listeners.remove(listener);
    }
  }

  public static int counter;
}
