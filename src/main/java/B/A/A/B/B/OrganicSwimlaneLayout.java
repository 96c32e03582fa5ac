package B.A.A.B.B;

import java.util.Locale;

import y.B.j;
import y.E.EA;
import y.E.bA;
import y.E.rA;
import y.E.z;
import y.I.OA;

public class OrganicSwimlaneLayout
    extends j implements
    LayoutResources.Localizable, SwimlaneLayoutHelper.Task {

  /**
   * Names the option group list entry for the organic swimlane.
   */
  private static final String ORGANIC_SWIMLANE_NAME = "ORGANIC_SWIMLANE";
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
  private static final String GROUPING_SECTION = "GROUPING";
  private static final String GROUP_POLICY_KEY = "GROUP_LAYOUT_POLICY";
  private static final String RESTRICTIONS_SECTION = "RESTRICTIONS";
  
  private final String resourceBaseName;
  
  public OrganicSwimlaneLayout() {
    super();
    // Base resource name taken before the module name is set to this module's name, so superclass
    // resources can still be located.
    resourceBaseName = ċ();
    ā(ORGANIC_SWIMLANE_NAME);
  }

  public rA Ē() {
    final rA options = super.Ē();
    options.ĕ(ORGANIC_SWIMLANE_NAME);
    // modify superclass options
    final EA mainSection = options.ą(0);
    // Separate component layout is switched off by default, because the lane passes act on the
    // whole graph.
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
    final EA groupingSection = options.Ė(GROUPING_SECTION);
    for (int s = 0, isSize = groupingSection.ž(); s < isSize; s++) {
      final z item = groupingSection.ć(s);
      if (GROUP_POLICY_KEY.equals(item.ľ())) {
        // disable by default
        item.Č(false);
      }
      if (LayoutResources.bailOut) {
        break;
      }
    }
    final EA restrictionsSection = options.Ė(RESTRICTIONS_SECTION);
    // Every restriction option in this section is switched off by default.
    for (int s = 0, rsSize = restrictionsSection.ž(); s < rsSize; s++) {
      final z option = restrictionsSection.ć(s);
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
    
    // Localized after all options exist, so their labels can be replaced.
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
            clazz.getName(), ORGANIC_SWIMLANE_NAME,
            clazz.getSuperclass().getName(), resourceBaseName,
            locale);
  }
  
  protected OA ě() {
    final OA context = super.ě();
    // Set on the context every time it is created, so each run uses this setting.
    context.Ă(true);
    return context;
  }
  
  /**
   * Called by the helper between its two lane passes; it runs the superclass layout directly to
   * avoid coming back into this class's override.
   */
  public void execute() {
    super.Đ();
  }
  
  /**
   * Overrides the plain layout so it is wrapped by the swimlane padding and reset.
   */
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
