package B.A.A.A;

import java.util.ArrayList;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Keeps which groups of items are open, across sessions (in the user preferences, under the class
 * name of the store).
 */
public abstract class K {
  /**
   * Uses the runtime class, so each subclass gets its own node. The dots become path separators;
   * for example, a subclass x.y.Z is stored under the node x/y/Z.
   */
  private final Store store = new Store(Preferences.userRoot().node(getClass().getName().replace('.', '/')));

  /** The stored states. */
  public Store ă() {
    return store;
  }

  /** The key under which the state of the item is kept: by default its id. */
  protected String Ą(String id, B.A.A.P.C.A_2 item) {
    return id;
  }

  /** Opens a group for the item and records it as open. */
  public B.A.A.P.C.D_2 Ă(String id, B.A.A.P.C.A_2 item) {
    // The item is recorded as open before its group is created.
    store.ā(Ą(id, item), Boolean.TRUE);
    return new B.A.A.P.C.D_2();
  }

  /**
   * Boolean values by key.
   */
  public static class Store {
    private final Preferences node;

    Store(Preferences node) {
      this.node = node;
    }

    /** The value of the key, or the default. */
    public Object ă(String key, Boolean defaultValue) {
      final String v = node.get(key, null);
      // Any stored text other than "true" (in any case) reads as false.
      return v == null ? defaultValue : Boolean.valueOf(v);
    }

    /** Sets the value of the key. */
    public void ā(String key, Boolean value) {
      // The value must not be null.
      node.put(key, value.toString());
    }

    /** The entries. */
    public Iterable<B.A.A.W.E.A_2> Ă() {
      final List<B.A.A.W.E.A_2> entries = new ArrayList<B.A.A.W.E.A_2>();
      try {
        // If the store cannot be read, the result is empty rather than an error.
        for (String key : node.keys()) {
          entries.add(new B.A.A.W.E.A_2(key));
        }
      } catch (BackingStoreException e) {
        // no entries readable
      }
      return entries;
    }
  }
}
