/*
 * Resolves text keys against a stack of bundles, asking the most recently added bundle first and
 * returning the key itself when no bundle has it. Adapters wrap a java ResourceBundle, or rewrite
 * a leading key prefix before delegating to another bundle.
 */
package B.A.A.B.B;

import B.A.A.I_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import y.E.AB;

class G extends AB {

  final List<I_2> bundles = new ArrayList<>();

  public String ă(final String key) {
    // Walks from the last bundle to the first, so a later bundle overrides earlier ones for the
    // same key; a MissingResourceException moves the search on to the next bundle.
    for (int i = bundles.size(); i-- > 0;) {
      try {
        return bundles.get(i).ā(key);
      } catch (MissingResourceException mrx) {
        if (LayoutResources.bailOut)
          break;
      }
    }
    // bundle key not found (yet)
    return key;
  }

  void addBundle(final I_2 b) {
    // Null bundles are skipped, so the lookup loop never calls into a null entry.
    if (b != null) {
      bundles.add(b);
    }
  }

  static I_2 loadBundle(final String name, final Locale locale) {
    return new ResourceBundleAdapter(ResourceBundle.getBundle(name, locale));
  }

  static final class ResourceBundleAdapter implements I_2 {
    private final ResourceBundle bundle;

    ResourceBundleAdapter(ResourceBundle bundle) {
      this.bundle = bundle;
    }

    public String ā(final String key) {
      return bundle.getString(key);
    }
  }

  static final class PrefixRewritingBundle implements I_2 {
    private final I_2 delegate;
    private final String prefix;
    private final String replacement;

    PrefixRewritingBundle(final I_2 delegate, final String origin, final String replacement) {
      this.delegate = delegate;
      this.prefix = origin;
      this.replacement = replacement;
    }

    public String ā(final String key) {
      // Example: with prefix "a." and replacement "b.", key "a.x" is looked up as "b.x", while
      // "c.x" passes through unchanged.
      if (key.startsWith(prefix)) {
        return delegate.ā(replacement + key.substring(prefix.length()));
      }
      return delegate.ā(key);
    }

  }

}
