package y.G;

import java.util.ArrayList;
import java.util.List;

/**
 * Layouter with standard stages around its core layout (ĕ, Ĕ). From the outside in: the label
 * stage (when on), the component stage (when on), the group node stage, the orientation stage
 * (when on) and the added stages.
 */
public abstract class PA implements l {
  private boolean components = true, orientationOn = true, labelsOn;
  private final R_2 groupStage = new y.G.Q.E();
  private final R_2 componentStage = new K_2();
  private t orientation = new t();
  private R_2 labelStage;
  private final List stages = new ArrayList();

  /** Whether the core can lay out the graph. */
  protected abstract boolean ĕ(RA graph);

  /** Lays out the graph with the core layout. */
  protected abstract void Ĕ(RA graph);

  /** Switches the component stage on or off. */
  public void Ħ(boolean on) {
    components = on;
  }

  /** Switches the orientation stage on or off. */
  public void Ĥ(boolean on) {
    orientationOn = on;
  }

  /** Whether the orientation stage is on. */
  public boolean ƌ() {
    return orientationOn;
  }

  /** The group node stage. */
  public R_2 Ɓ() {
    return groupStage;
  }

  /** The component stage. */
  public R_2 ƅ() {
    return componentStage;
  }

  /** Sets the orientation stage. */
  public void ą(t orientation) {
    this.orientation = orientation;
  }

  /** Sets the label stage. */
  public void Ą(R_2 stage) {
    labelStage = stage;
  }

  /** The label stage. */
  public R_2 Ɔ() {
    return labelStage;
  }

  /** Switches the label stage on or off. */
  public void Ģ(boolean on) {
    labelsOn = on;
  }

  /** Adds a stage around the core layout. */
  public void ă(R_2 stage) {
    stages.add(stage);
  }

  /** Removes an added stage. */
  public void Č(R_2 stage) {
    stages.remove(stage);
  }

  public boolean ā(RA graph) {
    return chain().ā(graph);
  }

  public void Ă(RA graph) {
    chain().Ă(graph);
  }

  /**
   * The chain is rebuilt on every call, so switches, a new orientation or label stage, and added
   * or removed stages take effect at the next call, and each stage's core is set again each time.
   */
  private l chain() {
    l layouter = new l() {
      public boolean ā(RA graph) {
        return ĕ(graph);
      }

      public void Ă(RA graph) {
        Ĕ(graph);
      }
    };
    // This works on a copy, so the standard stages put in at index 0 never end up in the added
    // stages. Each insert at 0 goes outside the ones before it, which gives the order label,
    // component, group, orientation, added.
    final List all = new ArrayList(stages);
    if (orientationOn && orientation != null) {
      all.add(0, orientation);
    }
    all.add(0, groupStage);
    if (components) {
      all.add(0, componentStage);
    }
    if (labelsOn && labelStage != null) {
      all.add(0, labelStage);
    }
    // Walking from the innermost stage outward, each stage wraps the layouter built so far. The
    // last stage wrapped is the outermost one, and that is what is returned.
    for (int i = all.size() - 1; i >= 0; i--) {
      final R_2 stage = (R_2) all.get(i);
      stage.Ą(layouter);
      layouter = stage;
    }
    return layouter;
  }
}
