package B.A.A.V;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Something like a registry as a tree structure.
 */
public class NodeTree  {
    /**
     * The root has an empty name and is left out of paths built by pathOf.
     */
    private BasicNode root;
    
    public NodeTree() {
        this.root = new BasicNode("");
    }

    public static NodeTree getInstance() {
      return B.A.A.__.M.ĩ().ā(NodeTree.class);
    }
    public Node getRoot() {
        return root;
    }
    
    /**
     * Builds an absolute path like "/a/b" by walking parents up to the root.
     */
    public String pathOf(Node child) {
      StringBuilder path = new StringBuilder();
      path.append('/').append(child.getName());
      while ((child = child.getParent()) != null) {
        // Skipping the root keeps its empty name out of the path.
        if (child == root) {
          continue;
        }
        path.insert(0, child.getName());
        path.insert(0, '/');
      }
      return path.toString();
    }
    
    public void addAt(Node nodeToAdd, String... path) {
        getOrCreate(path).addChild(nodeToAdd);
    }

    public void clearChildren(Node parent) {
        // Removes the first child each time until the list is empty, so removal during iteration
        // is avoided.
        while (!parent.getChildren().isEmpty()) {
            Node child = parent.getChildren().get(0);
            parent.removeChild(child);
        }
    }

    Node resolve(boolean isCreateMissingNodes,
        boolean failIfNotFound, String... path) {
        // A single argument is taken as a slash-separated path, so "a/b" equals ("a","b").
        if (path.length == 1) {
            String onlyPathElement = path[0];
            if (onlyPathElement == null) {
                throw new IllegalStateException("path element must not be null");
            }
            path = splitPath(onlyPathElement);
        }
        Node currentNode = root;
        for (String pathElement : path) {
            try {
                currentNode = currentNode.getChild(pathElement, failIfNotFound);
            } catch (R nodeNotFound) {
                // Missing nodes are created as BasicNode only in create mode; otherwise the lookup
                // failure propagates.
                if (!isCreateMissingNodes) {
                    throw nodeNotFound;
                }
                Node newNode = new BasicNode(pathElement);
                currentNode.addChild(newNode);
                currentNode = newNode;
            }
        }
        return currentNode;
    }

    private static String[] splitPath(String pathString) {
        // Empty segments vanish, so "/a//b/" splits to ["a","b"] and "" to an empty path that
        // resolves to the root.
        StringTokenizer st = new StringTokenizer(pathString, "/");
        String[] path = new String[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens()) {
            path[i++] = st.nextToken();
        }
        return path;
    }

    public Node getOrCreate(String... path) {
        return resolve(true,
            false, path);
    }

    public Node find(String... path) {
        return resolve(false,
            false, path);
    }

    /**
     * Unlike resolve, a single argument here is not split on slashes.
     */
    public boolean exists(String... path) {
        boolean result = true;
        Node current = root;
        for (String pathElement : path) {
            try {
                current = current.getChild(pathElement);
            } catch (R nodeNotFound) {
                result = false;
                break;
            }
        }
        return result;
    }
    
    public Placeholder replace(Node originalNode, Node replacement) {
        if (replacement == null) {
            // Without a replacement, a new A_2 with the same name is used.
            replacement = new A_2(originalNode.getName());
        }
        if (!originalNode.getName().equals(replacement.getName())) {
            throw new IllegalArgumentException(
                    "cannot replace \"" + originalNode.getName() + "\" with \""
                            + replacement.getName() + "\" - name differs");
        }
        Placeholder placeholder = new Placeholder(originalNode.getName(),
            originalNode,
            replacement
        );
        Node parent = originalNode.getParent();
        // A node without a parent, such as the root, cannot be replaced.
        if (parent == null) {
            throw new IllegalStateException(
                "originalNode has no parent - cannot replace");
        }
        parent.removeChild(originalNode);
        parent.addChild(placeholder);
        // move the children of the original node to the placeholder
        for (Node current: new ArrayList<>(originalNode.getChildren())) {
            originalNode.removeChild(current);
            placeholder.addChild(current);
        }
        return placeholder;
    }

    public void removePlaceholder(String... path) {
        Node placeholder = get(path);
        if (!(placeholder instanceof Placeholder)) {
            throw new IllegalStateException("Node " + placeholder
                    + " is not a PlaceHolder");
        }
        ((Placeholder) placeholder).resolve();
    }

    public Node get(String... path) {
        return resolve(false,
            true, path);
    }

}
