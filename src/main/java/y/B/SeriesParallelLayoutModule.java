/*
 * Lays out series-parallel graphs with U. Ē builds options whose defaults mostly come from a fresh
 * U. Đ copies them onto a new U, turning choice names into bytes by their array position, and runs
 * it through TreeLayoutModule.run.
 */
package y.B;

import y.E.rA;
import y.G.K.U;

/** Module of the series-parallel layout ({@link U}). */
public class SeriesParallelLayoutModule extends Y {
  /**
   * The position of each name is the orientation byte given to y.G.t, for example LEFT_TO_RIGHT is
   * 1.
   */
  private static final String[] ORIENTATIONS = {
    "TOP_TO_BOTTOM", "LEFT_TO_RIGHT", "BOTTOM_TO_TOP", "RIGHT_TO_LEFT"
  };
  /** Vertical placement of short branches, in the order of the mode bytes. */
  private static final String[] ALIGNMENTS = {"ALIGN_AT_SOURCE", "ALIGN_AT_SINK", "ALIGN_CENTERED"};
  /** Place of the source and sink of parallel parts, in the order of the strategy bytes. */
  private static final String[] TERMINALS = {
    "TERMINALS_OVER_FIRST_BRANCH", "TERMINALS_BALANCED", "TERMINALS_OVER_LONGEST_BRANCH"
  };

  public SeriesParallelLayoutModule() {
    super("SERIES_PARALLEL", "Graph Tools Group", "A layouter for series-parallel graphs");
  }

  public rA Ē() {
    U sp = new U();
    rA params = new rA(ċ());
    params.đ("GENERAL");
    params.ā("ORIENTATION", ORIENTATIONS, 0);
    params.ā("BRANCH_ALIGNMENT", ALIGNMENTS, sp.ʘ());
    // Unlike most options, this default is fixed at index 1, balanced, rather than taken from the
    // fresh U.
    params.ā("TERMINAL_PLACEMENT", TERMINALS, 1);
    // BALANCE is limited to 0 to 1 and EDGE_RATIO to 0 to 0.5, so values outside those ranges
    // cannot be chosen.
    params.ā("BALANCE", sp.ʚ(), 0, 1);
    params.ă("ORDER_FROM_SKETCH", sp.ʙ());
    params.đ("DISTANCES");
    params.ā("MINIMAL_DISTANCE", sp.ʌ(), 0, 200);
    params.ā("HORIZONTAL_SPACING", sp.ʗ(), 0, 200);
    params.ā("VERTICAL_SPACING", sp.ʏ(), 0, 200);
    params.ā("EDGE_SPACING", sp.ʕ(), 0, 100);
    params.ā("BEND_SPACING", sp.ʎ(), 0, 100);
    params.ā("EDGE_RATIO", sp.ʋ(), 0, 0.5);
    params.đ("LABELING");
    params.ă("NODE_LABELING", sp.ʑ());
    params.ă("EDGE_LABELING", sp.ʔ());
    return params;
  }

  public void Đ() {
    rA params = ă();
    U sp = new U();
    // Orientation is not set on U directly. It goes on a separate y.G.t, which U receives through
    // ą.
    y.G.t orientation = new y.G.t();
    orientation.ǉ(false);
    orientation.ĭ((byte) TreeLayoutModule.index(ORIENTATIONS, params.Ď("ORIENTATION")));
    sp.ą(orientation);
    sp.č((byte) TreeLayoutModule.index(ALIGNMENTS, params.Ď("BRANCH_ALIGNMENT")));
    // The terminal placement byte is passed wrapped in a y.G.K.R rather than as a plain byte.
    sp.ā(new y.G.K.R((byte) TreeLayoutModule.index(TERMINALS, params.Ď("TERMINAL_PLACEMENT"))));
    sp.İ(params.ė("BALANCE"));
    sp.Ũ(params.Ĕ("ORDER_FROM_SKETCH"));
    sp.ĭ(params.ė("MINIMAL_DISTANCE"));
    sp.į(params.ė("HORIZONTAL_SPACING"));
    sp.Ĭ(params.ė("VERTICAL_SPACING"));
    sp.ı(params.ė("EDGE_SPACING"));
    sp.Į(params.ė("BEND_SPACING"));
    sp.ī(params.ė("EDGE_RATIO"));
    sp.ť(params.Ĕ("NODE_LABELING"));
    sp.ŧ(params.Ĕ("EDGE_LABELING"));
    // A refusal of the graph is shown as a warning, or thrown on when there is no screen.
    TreeLayoutModule.run(this, sp);
  }
}
