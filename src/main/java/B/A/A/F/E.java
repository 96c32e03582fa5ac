package B.A.A.F;

import B.A.A.V.NodeTree;
import B.A.A.V.R;
import B.A.A.V.W;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts the entries of layer files into the configuration tree. A folder becomes a plain node; a
 * file becomes the node its type handler builds, or, without a type, a node whose instantiation
 * cookie creates a new instance of its instanceClass on each request.
 */
public class E {
  private final Map<String, L> handlers = new HashMap<String, L>();

  public E(L... handlers) {
    for (L l : handlers) {
      // Handlers are keyed by type; a later handler with the same type replaces an earlier one.
      this.handlers.put(l.Ă(), l);
    }
  }

  /** Adds the entry to the tree. */
  public void ā(A_2 e) {
    // Missing ancestor folders are created, so an entry may arrive before its folder's own entry.
    W parent = NodeTree.getInstance().getOrCreate(e.folder.toArray(new String[0]));
    B.A.A.__.O attributes = B.A.A.__.C_2.ā(C_2.class, new C_2(e.attributes));
    W node;
    if (e.isFolder) {
      try {
        // An existing folder is kept as it is; this entry's attributes and position are not
        // applied to it.
        parent.ā(e.name);
        return;
      } catch (R missing) {
        node = new B.A.A.V.T(e.name, attributes);
      }
    } else if (e.type != null) {
      L handler = handlers.get(e.type);
      if (handler == null) {
        // An unknown type is a layer-file error, reported with the entry's location.
        throw new B.A.A.F.A_2("unknown type " + e.type, e.location);
      }
      // The handler gets the raw attribute map; the C_2 lookup built above is used only for plain
      // nodes.
      node = handler.ā(e.name, (String) e.attributes.get("instanceClass"), e.attributes);
    } else {
      final String instanceClass = (String) e.attributes.get("instanceClass");
      node = new B.A.A.V.T(e.name, attributes);
      if (instanceClass != null) {
        node.getLookup().ă(B.A.A.a.R.class, new B.A.A.a.R<Object>() {
          public Object ā() throws B.A.A.a.N {
            try {
              return B.A.A.c.A_2.ā(instanceClass);
            } catch (RuntimeException ex) {
              // Creation failures reach the requester as N, not the reader of the layer file.
              throw new B.A.A.a.N(ex);
            }
          }
        });
      }
    }
    // A folder reaches this point only when it did not exist yet.
    parent.ā(node, e.position);
  }

  /**
   * A folder or file of a layer file.
   */
  public static class A_2 {
    final List<String> folder;
    final String name;
    final String type;
    final boolean isFolder;
    final Map<String, Object> attributes;
    final U position;
    final B_2 location;

    public A_2(List<String> folder, String name, String type, boolean isFolder,
        Map<String, Object> attributes, U position, B_2 location, boolean wrap) {
      this.folder = folder;
      this.name = name;
      this.type = type;
      this.isFolder = isFolder;
      this.attributes = attributes;
      this.position = position;
      this.location = location;
    }
  }
}
