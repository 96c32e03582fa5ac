package B.A.A.B.B;

import java.util.Locale;

import y.E.EA;
import y.E.bA;
import y.E.rA;
import y.E.z;
import y.I.OA;

public class HierarchicSwimlaneLayout
    extends y.B.E implements
    LayoutResources.Localizable, SwimlaneLayoutHelper.Task {

  /**
   * Names the option group list entry for the hierarchic swimlane.
   */
  private static final String HIERARCHIC_SWIMLANE_NAME = "HIERARCHIC_SWIMLANE";
  /**
   * Names the options section key for the swimlane handling.
   */
  private static final String SWIMLANES_SECTION = "SWIMLANES";
  /**
   * Names the option key for laying out components separately.
   */
  private static final String LAYOUT_SEPARATELY_KEY = "LAYOUT_COMPONENTS_SEPARATELY";
  /**
   * Names the option key for the minimum swimlane insets.
   */
  private static final String MINIMUM_INSETS_KEY = "MINIMUM_INSETS";
  /**
   * Names the option key for enabling the swimlane compaction.
   */
  private static final String COMPACTION_KEY = "ENABLE_SWIMLANE_COMPACTION";
  
  private final String resourceBaseName;
  
  public HierarchicSwimlaneLayout() {
    super();
    // Base resource name taken before the module name is replaced.
    resourceBaseName = ċ();
    ā(HIERARCHIC_SWIMLANE_NAME);
  }

  public rA Ē() {
    final rA options = super.Ē();
    options.ĕ(HIERARCHIC_SWIMLANE_NAME);
    // modify superclass options
    final EA mainSection = options.ą(0);
    for (int s = 0, esSize = mainSection.ž(); s < esSize; s++) {
      final z option = mainSection.ć(s);
      if (LAYOUT_SEPARATELY_KEY.equals(option.ľ())) {
        // disable by default
        option.Č(false);
      }
      if (LayoutResources.bailOut) {
        break;
      }
    }
    final EA swimlanesSection = options.Ė(SWIMLANES_SECTION);
    // Every option already in the superclass swimlane section is switched off before this class
    // adds its own options there.
    for (int s = 0, isSize = swimlanesSection.ž(); s < isSize; s++) {
      final z option = swimlanesSection.ć(s);
      // disable by default
      option.Č(false);
      if (LayoutResources.bailOut) {
        break;
      }
    }
    options.đ(SWIMLANES_SECTION);    
    // main options
    options.ā(MINIMUM_INSETS_KEY, 5).ā(bA.Ǫ, Integer.valueOf(0));
    options.ă(COMPACTION_KEY, true);
    
    localize(options, Locale.getDefault());
    return options;
  }
  
  /**
   * Applies the localized resources of this instance's class and its super
   * class to <code>options</code>.
   */
  public void localize(rA options, Locale locale) {
    final Class clazz = getClass();
    LayoutResources.applyResourceKeys(options,
            clazz.getName(), HIERARCHIC_SWIMLANE_NAME,
            clazz.getSuperclass().getName(), resourceBaseName,
            locale);
  }
  
  protected OA ě() {
    final OA context = super.ě();
    context.Ă(true);
    return context;
  }
  
  /**
   * Runs the superclass layout directly, so the helper does not come back into this class's
   * override.
   */
  public void execute() {
    super.Đ();
  }
  
  public void Đ() {
    final rA options = ă();
        final boolean compaction =
                options.ă(SWIMLANES_SECTION,
                                  COMPACTION_KEY);
        final int minimumInsets =
                options.Ă(SWIMLANES_SECTION,
                                  MINIMUM_INSETS_KEY);
        SwimlaneLayoutHelper.layout(Č(), this, ğ(),
                compaction, minimumInsets);
  }

}
