/*
 * Turns a view mode into a file filter: the extension and the description both come from the
 * object returned by the mode's į(), and the filter also keeps a separate title and the mode
 * itself.
 */
package B.A.A.B.K;

import B.A.A.e.B_2;

import y.A.E;
import y.B.A.M;

/**
 * File filter for supplying its own title.  
 */
public class ViewModeFilter extends B_2<Boolean> {
  private String title;
  private final M viewMode;

  public static boolean enabled;
  public ViewModeFilter(String title, M viewMode) {
    super(extension(viewMode), filterDescription(viewMode), Boolean.valueOf(true));
    this.viewMode = viewMode;
    this.title = title;
    // When the static flag is set, each construction adds one to the shared counter E.ĉ.
    if (enabled) {
      E.ĉ = E.ĉ + 1;
    }
  }
  
  private static String filterDescription(M mode) {
    final String name = mode.į().ā();
    // The description is the name followed by the extension pattern, so name "Graph" with
    // extension "gml" gives "Graph (*.gml)".
    return  name + " (*." + extension(mode) + ')';
  }

  private static String extension(M mode) {
    return mode.į().ă();
  }

  public String getTitle() {
    return title;
  }

  public M getViewMode() {
    return viewMode;
  }

}
