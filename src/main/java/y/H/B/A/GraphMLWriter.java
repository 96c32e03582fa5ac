/*
 * Serializes a graph and a set of per-scope data elements as GraphML, with the elements each
 * constructor argument supplies written once as key declarations and again as data entries inside
 * the root, graph, node, edge and port output. The constructor sorts the elements of each scope
 * into a second map, and write() resolves the id provider and listener helpers from the context
 * before descending writeGraphML, writeKeys, writeGraph, writeNode, writeEdge and writePort in
 * that order. The raw and sorted maps hold the same Item objects, so ids assigned during writeKeys
 * are seen later by every writeData call.
 */
package y.H.B.A;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

class GraphMLWriter {
   /**
    * Elements in the order the caller supplied them per scope; writeKeys walks this map, so each
    * element gets exactly one key.
    */
   private GraphMLWriter.ElementMap rawElements;
   /**
    * Per-scope lists in comparator order, where every scope except the shared one also carries the
    * shared scope's items; all data output walks this map.
    */
   private GraphMLWriter.ElementMap orderedElements;
   /**
    * Set by write() from the context or to a new b; every id, source, target and port name comes
    * from it.
    */
   private N idProvider;
   private F listeners;
   /**
    * Lazily filled class references used as context lookup keys.
    */
   static Class nClass;
   static Class fClass;
   static Class dClass;
   static Class mClass;

   /**
    * Every scope returned by y.H.B.D_2.ā() must have a non-null collection in the map, or
    * elements.iterator() throws NullPointerException.
    */
   public GraphMLWriter(Map elementsByScope) {
      boolean halt = B_2.ā;
      this.rawElements = new GraphMLWriter.ElementMap();
      Iterator scopes = y.H.B.D_2.ā().iterator();

      while (scopes.hasNext()) {
         y.H.B.D_2 scope = (y.H.B.D_2)scopes.next();
         Collection elements = (Collection)elementsByScope.get(scope);
         if (halt) {
            return;
         }

         Iterator elementIterator = elements.iterator();

         while (elementIterator.hasNext()) {
            e element = (e)elementIterator.next();
            // Ids start as null and are assigned only by writeKeys, so writeData must not run
            // before it.
            this.rawElements.put(scope, new GraphMLWriter.Item(element, null));
         }
      }

      // Ordering happens once here; elements added to rawElements afterwards would get keys but no
      // data.
      this.orderedElements = this.orderElements(this.rawElements);
   }

   /**
    * Builds a new map; the Item objects are shared with the input, not copied.
    */
   private GraphMLWriter.ElementMap orderElements(GraphMLWriter.ElementMap elements) {
      boolean halt = B_2.ā;
      GraphMLWriter.ElementMap ordered = new GraphMLWriter.ElementMap();
      // Read once before the loop, so the shared list appended to other scopes is the unsorted raw
      // list.
      Collection sharedElements = elements.get(y.H.B.D_2.ą);
      Iterator scopes = y.H.B.D_2.ā().iterator();

      while (true) {
         if (scopes.hasNext()) {
            y.H.B.D_2 scope = (y.H.B.D_2)scopes.next();
            if (halt) {
               return elements;
            }

            Collection scopeElements = elements.get(scope);
            // Copying to an ArrayList keeps the raw LinkedList untouched by the sort.
            ArrayList sorted = new ArrayList(scopeElements);
            // elements of the shared scope are written with every other scope as well
            if (scope != y.H.B.D_2.ą) {
               sorted.addAll(sharedElements);
            }

            // Compares the ă() values of the wrapped elements; the resulting order drives where
            // writeGraphML, writeGraph and writeNode insert their nested content.
            y.D.Z.ā(sorted, new Comparator() {
               public int compare(Object first, Object second) {
                  GraphMLWriter.Item firstItem = (GraphMLWriter.Item)first;
                  GraphMLWriter.Item secondItem = (GraphMLWriter.Item)second;
                  return firstItem.element().ă().compareTo(secondItem.element().ă());
               }
            });
            Iterator items = sorted.iterator();

            while (items.hasNext()) {
               GraphMLWriter.Item item = (GraphMLWriter.Item)items.next();
               ordered.put(scope, item);
               if (halt) {
                  break;
               }
            }

            if (!halt) {
               continue;
            }
         }

         elements = ordered;
         break;
      }

      return elements;
   }

   /**
    * Entry point; any N or F found in the context is reused, otherwise defaults are created.
    */
   void write(D_2 context) throws B_2 {
      Class type = nClass;
      if (nClass == null) {
         type = nClass = loadClass("y.H.B.A.N");
      }

      // The loaded class object serves as the lookup key for the context.
      N provider = (N)context.ā(type);
      if (provider == null || B_2.ā) {
         this.idProvider = new b();
         Q wrapped = new Q(context);
         Class providerType = nClass;
         if (nClass == null) {
            providerType = nClass = loadClass("y.H.B.A.N");
         }

         // Registers the new b on a wrapping Q, so nested contexts built from this one see the
         // same instance the writer uses.
         wrapped.ă(providerType, this.idProvider);
         context = wrapped;
      } else {
         this.idProvider = provider;
      }

      type = fClass;
      if (fClass == null) {
         type = fClass = loadClass("y.H.B.A.F");
      }

      // Unlike the id provider, a default F is only stored in the field and not registered in the
      // context.
      F listenerSupport = (F)context.ā(type);
      if (listenerSupport == null) {
         listenerSupport = new F();
      }

      this.listeners = listenerSupport;
      this.writeDocument(context);
   }

   /**
    * Calls context.ć().Ă() before and ą() after everything else, with listener hooks ė and Ė just
    * inside those calls.
    */
   private void writeDocument(D_2 context) throws B_2 {
      J writer = context.ć();
      writer.Ă();
      this.listeners.ė(new W(this, context, null));
      this.writeGraphML(context);
      this.listeners.Ė(new W(this, context, null));
      writer.ą();
   }

   private void writeGraphML(D_2 context) throws B_2 {
      boolean halt = B_2.ā;
      // When the "GraphMLRootPrefix" property is set, the root element goes through the
      // three-argument call carrying that prefix; otherwise the two-argument form is used.
      String rootPrefix = (String)context.ă("GraphMLRootPrefix");
      if (rootPrefix != null) {
         context.ć().ā(rootPrefix, "graphml", "http://graphml.graphdrawing.org/xmlns");
         if (halt) {
            context.ć().ă("graphml", "http://graphml.graphdrawing.org/xmlns");
         }
      } else {
         context.ć().ă("graphml", "http://graphml.graphdrawing.org/xmlns");
      }

      this.listeners.ĝ(new W(this, context, null));
      // A null or empty "HeaderComment" property writes nothing.
      String headerComment = (String)context.ă("HeaderComment");
      if (headerComment != null && headerComment.length() > 0) {
         context.ć().Ă(headerComment);
      }

      // Keys must come first because writeKeys assigns the ids that every later writeData uses.
      this.writeKeys(context);
      boolean graphWritten = false;
      Iterator items = this.orderedElements.get(y.H.B.D_2.Ĉ).iterator();

      while (items.hasNext()) {
         GraphMLWriter.Item item = (GraphMLWriter.Item)items.next();
         if (halt) {
            break;
         }

         // Root-scope data whose ă() compares at or below E.ā goes before the graph, the rest
         // after; for values low, low, high the output is data, data, graph, data.
         if (!graphWritten && item.element().ă().compareTo(E.ā) > 0) {
            Q graphContext = new Q(context, context.ĉ());
            graphContext.Ă("y.io.graphml.output.SerializationProperties.CURRENT_KEY_SCOPE", y.H.B.D_2.ć);
            this.writeGraph(graphContext, graphContext.ĉ());
            graphWritten = true;
         }

         this.writeData(context, item.id(), item.element());
         if (halt) {
            break;
         }
      }

      // If no item exceeds E.ā, including when the list is empty, the graph comes after all root
      // data.
      if (!graphWritten) {
         Q graphContext = new Q(context, context.ĉ());
         graphContext.Ă("y.io.graphml.output.SerializationProperties.CURRENT_KEY_SCOPE", y.H.B.D_2.ć);
         this.writeGraph(graphContext, graphContext.ĉ());
      }

      this.listeners.Ě(new W(this, context, null));
      context.ć().ă();
   }

   /**
    * A single counter and id set span all scopes, so key ids are unique across the whole document.
    */
   private void writeKeys(D_2 context) throws B_2 {
      boolean halt = B_2.ā;
      int counter = 0;
      HashSet usedIds = new HashSet();
      Iterator scopes = y.H.B.D_2.ā().iterator();

      while (scopes.hasNext()) {
         y.H.B.D_2 scope = (y.H.B.D_2)scopes.next();
         Iterator items = this.rawElements.get(scope).iterator();

         while (items.hasNext()) {
            GraphMLWriter.Item item = (GraphMLWriter.Item)items.next();
            // A generated candidate "d" plus the counter, used unless the element carries its own
            // id.
            String id = "d" + counter;
            Iterator attributes = item.element().Ă().iterator();

            // an explicit GraphML id attribute replaces the generated key id
            while (attributes.hasNext()) {
               I attribute = (I)attributes.next();
               if (halt) {
                  break;
               }

               if ((attribute.ă() == null || attribute.ă().equals("http://graphml.graphdrawing.org/xmlns")) && "id".equals(attribute.Ă())) {
                  id = attribute.ā();
                  break;
               }

               if (halt) {
                  break;
               }
            }

            // Resolves clashes by stepping the counter; e.g. if the first element declares id
            // "d1", the next generated candidate "d1" is taken, so the counter moves to 2 and that
            // element gets "d2". A repeated explicit id is likewise replaced by a generated one.
            while (usedIds.contains(id)) {
               ++counter;
               id = "d" + counter;
               if (halt) {
                  return;
               }
            }

            usedIds.add(id);
            // Stores the id on the shared Item so data entries in every scope list refer to this
            // key.
            item.setId(id);
            this.writeKey(context, item.element(), id, scope);
            ++counter;
            if (halt) {
               return;
            }
         }

         if (halt) {
            break;
         }
      }

   }

   /**
    * Copies the element's Ă() attributes except a plain or GraphML-namespace "id", which is
    * replaced by the assigned id.
    */
   private void writeKey(D_2 context, e element, String id, y.H.B.D_2 scope) throws B_2 {
      boolean halt = B_2.ā;
      context.ć().ă("key", "http://graphml.graphdrawing.org/xmlns");
      boolean hasFor = false;
      Iterator attributes = element.Ă().iterator();

      while (true) {
         if (attributes.hasNext()) {
            I attribute = (I)attributes.next();
            if (halt) {
               break;
            }

            // Only attributes with no namespace or the GraphML namespace count as the reserved
            // "id" and "for"; others with those local names are copied through.
            if (attribute.ă() == null || attribute.ă().equals("http://graphml.graphdrawing.org/xmlns")) {
               if ("id".equals(attribute.Ă())) {
                  continue;
               }

               if ("for".equals(attribute.Ă())) {
                  hasFor = true;
               }
            }

            context.ć().ā(attribute);
            if (!halt) {
               continue;
            }
         }

         // Written after the copied attributes so the assigned id always appears, even when the
         // element declared one.
         context.ć().Ă("id", id);
         break;
      }

      // A missing "for" is derived from the scope's toString(), lowercased with Locale.US so the
      // result does not depend on the default locale; scope Ĉ never gets one.
      if (!hasFor && scope != y.H.B.D_2.Ĉ) {
         context.ć().Ă("for", scope.toString().toLowerCase(Locale.US));
      }

      this.listeners.ę(new W(this, context, element));
      element.Ă(context);
      this.listeners.Ġ(new W(this, context, element));
      context.ć().ă();
   }

   /**
    * Writes nothing at all when element.ā(context) returns true, including the listener hooks.
    */
   private void writeData(D_2 context, String keyId, e element) throws B_2 {
      boolean halt = B_2.ā;
      if (!element.ā(context)) {
         context.ć().ă("data", "http://graphml.graphdrawing.org/xmlns");
         context.ć().Ă("key", keyId);
         Iterator attributes = element.ā().iterator();

         while (attributes.hasNext()) {
            I attribute = (I)attributes.next();
            // Skips reserved "id" and "for" attributes, which belong to the key declaration, not
            // to the data entry.
            if ((attribute.ă() == null || attribute.ă().equals("http://graphml.graphdrawing.org/xmlns")) && ("id".equals(attribute.Ă()) || "for".equals(attribute.Ă()))) {
               continue;
            }

            context.ć().ā(attribute);
            if (halt) {
               break;
            }
         }

         this.listeners.Ĕ(new W(this, context, element));
         element.ă(context);
         this.listeners.ē(new W(this, context, element));
         context.ć().ă();
      }
   }

   /**
    * The "id" attribute is written only when the id provider returns non-null; "edgedefault" is
    * always "directed".
    */
   private void writeGraph(D_2 context, y.A.E graph) throws B_2 {
      boolean halt = B_2.ā;
      context.ć().ă("graph", "http://graphml.graphdrawing.org/xmlns");
      String graphId = this.idProvider().ā(graph, context);
      if (graphId != null) {
         context.ć().Ă("id", graphId);
      }

      context.ć().Ă("edgedefault", "directed");
      this.listeners.Ğ(new W(this, context, graph));
      boolean contentWritten = false;
      Iterator items = this.orderedElements.get(y.H.B.D_2.ć).iterator();

      while (items.hasNext()) {
         GraphMLWriter.Item item = (GraphMLWriter.Item)items.next();
         if (halt) {
            break;
         }

         // Same threshold rule as the root: graph-scope data at or below E.ā precedes the nodes
         // and edges, later items follow them.
         if (!contentWritten && item.element().ă().compareTo(E.ā) > 0) {
            this.writeGraphElementData(context);
            contentWritten = true;
         }

         this.writeData(context, item.id(), item.element());
         if (halt) {
            break;
         }
      }

      if (!contentWritten) {
         this.writeGraphElementData(context);
      }

      this.listeners.Ĝ(new W(this, context, graph));
      context.ć().ă();
   }

   /**
    * Writes all nodes first, then all edges, each in its own Q context with CURRENT_KEY_SCOPE set
    * to the scope whose data that element receives.
    */
   private void writeGraphElementData(D_2 context) throws B_2 {
      boolean halt = B_2.ā;
      Class type = dClass;
      if (dClass == null) {
         type = dClass = loadClass("y.H.B.A.d");
      }

      d structure = (d)context.ā(type);
      Object unused = null;
      y.A.V nodes;
      y.A.A_2 edges;
      if (structure != null) {
         y.A.W groupNode;
         // With more than two entries in context.Ċ(), the second entry is taken as the group node;
         // otherwise the d instance supplies it.
         if (context.Ċ().size() > 2) {
            Iterator path = context.Ċ().iterator();
            path.next();
            groupNode = (y.A.W)path.next();
         } else {
            groupNode = structure.ā(context);
         }

         nodes = structure.Ą(context, groupNode);
         edges = structure.ā(context, context.ĉ());
      } else {
         // Without a d instance, the lists come straight from context.ĉ().
         nodes = new y.A.V(context.ĉ().Ď());
         edges = new y.A.A_2(context.ĉ().ą());
      }

      Iterator nodeIterator = nodes.iterator();

      while (true) {
         if (nodeIterator.hasNext()) {
            y.A.W node = (y.A.W)nodeIterator.next();
            Q nodeContext = new Q(context, node);
            nodeContext.Ă("y.io.graphml.output.SerializationProperties.CURRENT_KEY_SCOPE", y.H.B.D_2.ă);
            this.writeNode(nodeContext, node);
            if (halt) {
               break;
            }

            if (!halt) {
               continue;
            }
         }

         y.A.Y edgeCursor = edges.Ƈ();

         while (edgeCursor.ă()) {
            y.A.J edge = edgeCursor.ċ();
            Q edgeContext = new Q(context, edge);
            edgeContext.Ă("y.io.graphml.output.SerializationProperties.CURRENT_KEY_SCOPE", y.H.B.D_2.ā);
            this.writeEdge(edgeContext, edge);
            edgeCursor.Ă();
            if (halt) {
               break;
            }
         }

         return;
      }
   }

   /**
    * When a d instance is present it decides the source and target; otherwise the edge's own ends
    * are used.
    */
   private void writeEdge(D_2 context, y.A.J edge) throws B_2 {
      boolean halt = B_2.ā;
      Class type = dClass;
      if (dClass == null) {
         type = dClass = loadClass("y.H.B.A.d");
      }

      d structure = (d)context.ā(type);
      y.A.W source;
      y.A.W target;
      if (structure != null) {
         source = structure.ā(context, edge);
         target = structure.Ă(context, edge);
         if (halt) {
            source = edge.source();
            target = edge.target();
         }
      } else {
         source = edge.source();
         target = edge.target();
      }

      // An edge with a null source or target is skipped entirely, with no listener calls.
      if (source != null && target != null) {
         String sourceId = this.idProvider().ā(source, context);
         String targetId = this.idProvider().ā(target, context);
         context.ć().ă("edge", "http://graphml.graphdrawing.org/xmlns");
         String edgeId = this.idProvider().ā(edge, context);
         if (edgeId != null) {
            context.ć().Ă("id", edgeId);
         }

         context.ć().Ă("source", sourceId);
         context.ć().Ă("target", targetId);
         type = mClass;
         if (mClass == null) {
            type = mClass = loadClass("y.H.B.A.M");
         }

         M portProvider = (M)context.ā(type);
         if (portProvider != null) {
            // Each port attribute is written only when M returns a non-null port for that end.
            y.H.B.I sourcePort = portProvider.Ă(edge, context);
            y.H.B.I targetPort = portProvider.ā(edge, context);
            if (sourcePort != null) {
               String sourcePortName = this.idProvider().ā(sourcePort, edge.source(), context);
               context.ć().Ă("sourceport", sourcePortName);
            }

            if (targetPort != null) {
               String targetPortName = this.idProvider().ā(targetPort, edge.target(), context);
               context.ć().Ă("targetport", targetPortName);
            }
         }

         this.listeners.Ģ(new W(this, context, edge));
         Iterator items = this.orderedElements.get(y.H.B.D_2.ā).iterator();

         while (items.hasNext()) {
            GraphMLWriter.Item item = (GraphMLWriter.Item)items.next();
            this.writeData(context, item.id(), item.element());
            if (halt) {
               return;
            }

            if (halt) {
               break;
            }
         }

         this.listeners.Ę(new W(this, context, edge));
         context.ć().ă();
      }
   }

   /**
    * The node id is requested before the node element is started and written unconditionally.
    */
   private void writeNode(D_2 context, y.A.W node) throws B_2 {
      boolean halt = B_2.ā;
      String nodeId = this.idProvider().ā(node, context);
      context.ć().ă("node", "http://graphml.graphdrawing.org/xmlns");
      context.ć().Ă("id", nodeId);
      this.listeners.ě(new W(this, context, node));
      boolean detailsWritten = false;
      Iterator items = this.orderedElements.get(y.H.B.D_2.ă).iterator();

      while (items.hasNext()) {
         GraphMLWriter.Item item = (GraphMLWriter.Item)items.next();
         if (halt) {
            break;
         }

         // Node data at or below E.ā precedes the nested graph and ports; an empty list or all-low
         // values put them after all data.
         if (!detailsWritten && item.element().ă().compareTo(E.ā) > 0) {
            this.writeNodeDetails(context, node);
            detailsWritten = true;
         }

         this.writeData(context, item.id(), item.element());
         if (halt) {
            break;
         }
      }

      if (!detailsWritten) {
         this.writeNodeDetails(context, node);
      }

      this.listeners.ĕ(new W(this, context, node));
      context.ć().ă();
   }

   /**
    * A nested graph is written only when a d instance exists and its ă(context, node) returns
    * false; it recurses into writeGraph with graph key scope.
    */
   private void writeNodeDetails(D_2 context, y.A.W node) throws B_2 {
      boolean halt = B_2.ā;
      Class type = dClass;
      if (dClass == null) {
         type = dClass = loadClass("y.H.B.A.d");
      }

      d structure = (d)context.ā(type);
      if (structure != null && !structure.ă(context, node)) {
         Q nestedContext = new Q(context, structure.ā(context, node));
         nestedContext.Ă("y.io.graphml.output.SerializationProperties.CURRENT_KEY_SCOPE", y.H.B.D_2.ć);
         this.writeGraph(nestedContext, nestedContext.ĉ());
      }

      type = mClass;
      if (mClass == null) {
         type = mClass = loadClass("y.H.B.A.M");
      }

      M portProvider = (M)context.ā(type);
      // A null port collection from M means no ports, the same as an empty one.
      if (portProvider != null) {
         Collection ports = portProvider.ā(node, context);
         if (ports != null) {
            Iterator portIterator = ports.iterator();

            while (portIterator.hasNext()) {
               y.H.B.I port = (y.H.B.I)portIterator.next();
               Q portContext = new Q(context, port);
               portContext.Ă("y.io.graphml.output.SerializationProperties.CURRENT_KEY_SCOPE", y.H.B.D_2.Ă);
               this.writePort(portContext, node, port);
               if (halt) {
                  break;
               }
            }
         }

      }
   }

   private void writePort(D_2 context, y.A.W node, y.H.B.I port) throws B_2 {
      boolean halt = B_2.ā;
      String portName = this.idProvider().ā(port, node, context);
      context.ć().ă("port", "http://graphml.graphdrawing.org/xmlns");
      context.ć().Ă("name", portName);
      this.listeners.ġ(new W(this, context, port));
      // Port data is written in the sorted order with no threshold split, as edges do.
      Iterator items = this.orderedElements.get(y.H.B.D_2.Ă).iterator();

      while (items.hasNext()) {
         GraphMLWriter.Item item = (GraphMLWriter.Item)items.next();
         this.writeData(context, item.id(), item.element());
         if (halt) {
            return;
         }

         if (halt) {
            break;
         }
      }

      this.listeners.ğ(new W(this, context, port));
      context.ć().ă();
   }

   private N idProvider() {
      return this.idProvider;
   }

   /**
    * Converts a missing class into NoClassDefFoundError, so callers never handle a checked
    * exception.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException exception) {
         throw new NoClassDefFoundError(exception.getMessage());
      }
   }

   /**
    * Pre-creates an empty LinkedList for every scope from y.H.B.D_2.ā(), so get returns non-null
    * for each of them; lists keep insertion order and allow duplicates.
    */
   static class ElementMap {
      private HashMap map;

      public ElementMap() {
         boolean halt = B_2.ā;
         this.map = new HashMap();
         Iterator scopes = y.H.B.D_2.ā().iterator();

         while (scopes.hasNext()) {
            y.H.B.D_2 scope = (y.H.B.D_2)scopes.next();
            this.map.put(scope, new LinkedList());
            if (halt) {
               break;
            }
         }

      }

      public Collection get(y.H.B.D_2 scope) {
         return (Collection)this.map.get(scope);
      }

      /**
       * Appends to the scope's list; a scope outside y.H.B.D_2.ā() would make get return null and
       * throw here.
       */
      public void put(y.H.B.D_2 scope, GraphMLWriter.Item item) {
         this.get(scope).add(item);
      }
   }

   /**
    * Pairs an element with its key id, null until writeKeys runs.
    */
   private static class Item {
      private e element;
      private String id;

      public Item(e element, String id) {
         this.element = element;
         this.id = id;
      }

      public e element() {
         return this.element;
      }

      public String id() {
         return this.id;
      }

      /**
       * Called once per item by writeKeys; the value reaches every scope list holding this item.
       */
      public void setId(String id) {
         this.id = id;
      }
   }
}
