/*
 * Wraps serialised bytes in a cookie that deserialises them anew on each request, resolving their
 * classes through a given class loader and reporting failures as the checked N.
 */
package B.A.A.a;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Instantiation cookies of serialised objects.
 */
public final class Q {
  private Q() {
  }

  /** A cookie that deserialises the data, resolving classes with the given class loader. */
  public static R<Object> Ă(final ClassLoader loader, final byte[] data) {
    return new R<Object>() {
      public Object ā() throws N {
        try (InputStream in = new ByteArrayInputStream(data);
             ObjectInputStream objects = new ObjectInputStream(in) {
               protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                 // Passing false loads the class without initialising it; the given loader takes
                 // the place of the stream's default class resolution.
                 return Class.forName(desc.getName(), false, loader);
               }
             }) {
          return objects.readObject();
        } catch (IOException | ClassNotFoundException e) {
          // Both stream errors and unknown classes reach the caller wrapped in N.
          throw new N(e);
        }
      }
    };
  }
}
