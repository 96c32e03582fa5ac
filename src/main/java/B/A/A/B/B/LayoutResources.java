package B.A.A.B.B;

import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import y.B.__;
import y.E.WA;
import y.E.rA;

/**
 * Applies localized resource bundles to the options of layout modules.
 */
public class LayoutResources {

  private LayoutResources() {
  }

  /**
   * Shared flag checked by the layout loops; a loop stops early when it is set.
   */
  public static boolean bailOut = false;

  /**
   * Determines local resource bundle of <code>module</code>
   * and applies its entries to the respective entries in <code>options</code>.
   * @param options The options that will be updated.
   * @param module The module whose locale resources will be applied.
   * @see #applyResourcesFor(rA, __, java.util.Locale)
   */
  public static void applyResources(rA options,
          __ module) {
    applyResourcesFor(options, module, Locale.getDefault());
  }

  /**
   * Determines the resource bundle for the given <code>locale</code>
   * of <code>module</code> and applies its entries to the respective entries in
   * <code>options</code>.
   * <p>The process is implemented as follows:
   * <ul>
   *   <li>If the <code>module</code> is also a <code>Localizable</code>,
   *     then its {@link LayoutResources.Localizable#localize} method will be called.
   *   </li>
   *   <li>Otherwise, the basic module's resource bundle will be applied.</li>
   * </ul>
   * </p>
   * @param options The options that will be updated.
   * @param module The module whose locale resources will be applied.
   * @param locale The locale to use.
   */
  public static void applyResourcesFor(final rA options,
                                       final __ module,
                                       final Locale locale) {
    // A Localizable module supplies its own resources, and the class-name bundle is not consulted.
    if (module instanceof Localizable) {
      ((Localizable) module).localize(options, locale);
    } else {
      final String bundleName = module.getClass().getName();
      final WA bundle = new WA();
      boolean failed = false;
      try {
        bundle.ā(ResourceBundle.getBundle(bundleName, locale));
      } catch (MissingResourceException e) {
        failed = true;
      }
      // When no bundle exists, the options are left untouched.
      if (!failed) {
        options.Ă(bundle);
      }
    }
  }

  /**
   * Finds and applies the resources of the given class's super class and
   * of the given class itself.
   * @param options The options that will be updated.
   * @param clazz The module whose locale resources will be applied up to its
   *        first super class.
   * @param locale The locale to use.
   */
  public static void applyClassResources(final rA options,
          final Class<?> clazz,
          final Locale locale) {
    final ArrayList<String> bundleNames = new ArrayList<String>();
    // The superclass bundle is added first, so entries from the class's own bundle come after it.
    bundleNames.add(clazz.getSuperclass().getName());
    bundleNames.add(clazz.getName());

    // Options are updated only if at least one of the two bundles was found.
    boolean found = false;
    final WA result = new WA();
    for (String containerName : bundleNames) {
      final String bundleName = containerName;
      try {
        result.ā(ResourceBundle.getBundle(bundleName, locale));
        found = true;
      } catch (MissingResourceException e) {
        // nothing we can do about it
      }
      if (LayoutResources.bailOut) {
        break;
      }
    }
    if (found) {
      options.Ă(result);
    }
  }

  /**
   * Convenience method for applying the entries supplied by the resource
   * bundles found for the specified keys.
   * <p>If no valid resource bundle for the specified keys can be found, then
   * the options remain unchanged.</p>
   * @param options The options that will be updated.
   * @param localizedClass The module's class name.
   * @param localizedResources The module's resource name.
   * @param superClass The module's super class name.
   * @param superResources The super class's resource name.
   * @param locale The current runtime locale.
   */
  public static void applyResourceKeys(final rA options,
          final String localizedClass,
          final String localizedResources,
          final String superClass,
          final String superResources,
          final Locale locale) {
    // Key order is fixed: own class and resource name first, then one superclass and resource name
    // pair.
    applyResourceArray(options, new String[] {localizedClass,
                              localizedResources,
                              superClass,
                              superResources}, locale);
  }

  public static void applyResourceArray(final rA options,
          final String[] keys,
          final Locale locale) {
    boolean found = false;
    final G result = new G();
    final String localizedClass = keys[0];
    final String localizedResources = keys[1];
    String superClass;
    String superResources;
    // Starts at the last complete pair at index 2 or above and walks back to index 2. An
    // odd-length array drops the extra trailing key; for length 4, i begins at 2; for length 5,
    // also at 2.
    for (int i = keys.length - 2 - keys.length % 2;
         i > 1; i -= 2) {
      superClass = keys[i];
      superResources = keys[i + 1];
      // A missing superclass bundle is skipped, and later pairs are still tried.
      try {
        result.addBundle(new G.PrefixRewritingBundle(
                G.loadBundle(superClass, locale),
                localizedResources,
                superResources));
        found = true;
      } catch (MissingResourceException e) {
      }
      if (LayoutResources.bailOut) {
        break;
      }
    }
    // The own-class bundle is added last, after all superclass pairs.
    try {
      result.addBundle(G.loadBundle(localizedClass, locale));
      found = true;
    } catch (MissingResourceException e) {
    }
    if (found) {
      options.Ă(result);
    }
  }

  /**
   * This interface marks a module <code>__</code> or
   * <code>l</code> as localizable, thus providing
   * the possibility to modify the properties of this instance wrt to some given
   * <code>Locale</code>.
   * @see __
   */
  public static interface Localizable {

    /**
     * Applies localized resources to the given options.
     * @see LayoutResources#applyResources
     */
    public void localize(final rA options,
                         final Locale locale);
  }
}
