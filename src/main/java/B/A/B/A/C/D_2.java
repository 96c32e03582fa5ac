package B.A.B.A.C;

/**
 * BPMN node type codes of the layouter's node type data provider (BPMN_NODE_TYPE_DPKEY): 0 other
 * (artifacts, pools), 1 activity, 2 gateway, 3 event, 5 conversation or choreography.
 */
public class D_2 {
  /** Always 0 at run time. */
  public static int ā;

  /** Whether the type is an activity-like node (activity, conversation, choreography). */
  public static boolean ā(int type) {
    // Conversations and choreographies (code 5) count as activity-like here.
    return type == 1 || type == 5;
  }

  /** Whether the type is an event. */
  public static boolean ă(int type) {
    // Only code 3 counts as an event.
    return type == 3;
  }
}
