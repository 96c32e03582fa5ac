/*
 * A tree of W nodes under a T root, addressed by paths. Every path lookup except exists goes
 * through resolve, whose flags choose whether missing elements are created (getOrCreate) and what
 * failIfNotFound value getChild receives (false for find, true for get). replace swaps a node for
 * a Placeholder that holds the original and its replacement, and moves the children across.
 * removePlaceholder later calls resolve on that placeholder. The shared instance comes from the M
 * registry.
 */
package B.A.A.V;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Something like a registry as a tree structure.
 */
public class NodeTree  {
    private T root;
    
    public NodeTree() {
        this.root = new T("");
    }

    public static NodeTree getInstance() {
      return B.A.A.__.M.ĩ().ā(NodeTree.class);
    }
    public W getRoot() {
        return root;
    }
    
    /**
     * Prepends "/" and each ancestor's name while walking up, and skips the root. Example: c under
     * b under a under the root gives "/a/b/c".
     */
    public String pathOf(W child) {
      StringBuilder path = new StringBuilder();
      path.append('/').append(child.ĕ());
      while ((child = child.getParent()) != null) {
        if (child == root) {
          continue;
        }
        path.insert(0, child.ĕ());
        path.insert(0, '/');
      }
      return path.toString();
    }
    
    public void addAt(W nodeToAdd, String... path) {
        getOrCreate(path).Ă(nodeToAdd);
    }

    public void clearChildren(W parent) {
        // Re-reads the child list on each pass and removes its first entry, so the loop ends only
        // when removeChild shrinks the list.
        while (!parent.Ē().isEmpty()) {
            W child = parent.Ē().get(0);
            parent.removeChild(child);
        }
    }

    W resolve(boolean isCreateMissingNodes,
        boolean failIfNotFound, String... path) {
        // A single argument is split on slashes, so ("a/b") and ("a", "b") reach the same node.
        // With two or more arguments, the elements are used as given.
        if (path.length == 1) {
            String onlyPathElement = path[0];
            if (onlyPathElement == null) {
                throw new IllegalStateException("path element must not be null");
            }
            path = splitPath(onlyPathElement);
        }
        W currentNode = root;
        for (String pathElement : path) {
            try {
                currentNode = currentNode.getChild(pathElement, failIfNotFound);
            } catch (R nodeNotFound) {
                // When creation is allowed, a miss adds a new T named after the element and
                // descends into it, so the remaining elements are created beneath it.
                if (!isCreateMissingNodes) {
                    throw nodeNotFound;
                }
                W newNode = new T(pathElement);
                currentNode.Ă(newNode);
                currentNode = newNode;
            }
        }
        return currentNode;
    }

    private static String[] splitPath(String pathString) {
        // Empty segments are dropped, so "/a//b/" becomes {"a", "b"}, and a string of only slashes
        // yields an empty array, which resolves to the root.
        StringTokenizer st = new StringTokenizer(pathString, "/");
        String[] path = new String[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens()) {
            path[i++] = st.nextToken();
        }
        return path;
    }

    public W getOrCreate(String... path) {
        return resolve(true,
            false, path);
    }

    public W find(String... path) {
        return resolve(false,
            false, path);
    }

    /**
     * Does no splitting, so exists("a/b") looks for a single child named "a/b". Any R thrown by ā
     * ends the walk and returns false.
     */
    public boolean exists(String... path) {
        boolean result = true;
        W current = root;
        for (String pathElement : path) {
            try {
                current = current.ā(pathElement);
            } catch (R nodeNotFound) {
                result = false;
                break;
            }
        }
        return result;
    }
    
    public Placeholder replace(W originalNode, W replacement) {
        // A null replacement becomes an A_2 with the original's name, so it passes the name check
        // below.
        if (replacement == null) {
            replacement = new A_2(originalNode.ĕ());
        }
        if (!originalNode.ĕ().equals(replacement.ĕ())) {
            throw new IllegalArgumentException(
                    "cannot replace \"" + originalNode.ĕ() + "\" with \""
                            + replacement.ĕ() + "\" - name differs");
        }
        Placeholder placeholder = new Placeholder(originalNode.ĕ(),
            originalNode,
            replacement
        );
        W parent = originalNode.getParent();
        if (parent == null) {
            throw new IllegalStateException(
                "originalNode has no parent - cannot replace");
        }
        parent.removeChild(originalNode);
        parent.Ă(placeholder);
        // move the children of the original node to the placeholder
        for (W current: new ArrayList<>(originalNode.Ē())) {
            // Iterates over a copy because move changes the original's child list during the loop.
            originalNode.move(current, placeholder);
        }
        return placeholder;
    }

    public void removePlaceholder(String... path) {
        // Uses get, so resolve runs with failIfNotFound set before the type check is reached.
        W placeholder = get(path);
        if (!(placeholder instanceof Placeholder)) {
            throw new IllegalStateException("W " + placeholder
                    + " is not a PlaceHolder");
        }
        ((Placeholder) placeholder).resolve();
    }

    public W get(String... path) {
        return resolve(false,
            true, path);
    }

}
