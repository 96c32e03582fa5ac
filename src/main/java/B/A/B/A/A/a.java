package B.A.B.A.A;

/** BPMN element type of a node or an edge (its type style property). */
public enum a {
  /** Task (generic activity; collapsed or expanded by its markers). */
  ċ,
  /** Collapsed sub-process. */
  Ċ,
  /** Expanded sub-process. */
  ĳ,
  /** Collapsed transaction. */
  ĺ,
  /** Expanded transaction. */
  Ĩ,
  /** Collapsed event sub-process. */
  ģ,
  /** Expanded event sub-process. */
  Ħ,
  /** Collapsed call activity. */
  ĭ,
  /** Expanded call activity. */
  ň,
  /** Sub-process (shown collapsed; expands to an expanded sub-process). */
  Ď,
  /** Transaction (shown collapsed; expands to an expanded transaction). */
  ķ,
  /** Call activity (shown collapsed; expands to an expanded call activity). */
  Ĉ,
  /** Event sub-process (shown collapsed; expands to an expanded event sub-process). */
  Ĵ,
  /** Exclusive gateway without marker. */
  GATEWAY_PLAIN,
  /** Exclusive (data-based) gateway. */
  GATEWAY_EXCLUSIVE,
  /** Inclusive gateway. */
  GATEWAY_INCLUSIVE,
  /** Parallel gateway. */
  GATEWAY_PARALLEL,
  /** Complex gateway. */
  GATEWAY_COMPLEX,
  /** Event-based gateway. */
  GATEWAY_EVENT_BASED,
  /** Start event. */
  EVENT_START,
  /** Intermediate catching event. */
  EVENT_CATCHING,
  /** Intermediate throwing event. */
  EVENT_THROWING,
  /** End event. */
  EVENT_END,
  /** Group (an artifact). */
  Ą,
  /** Data object. */
  ć,
  /** Data store. */
  DATA_STORE,
  /** Text annotation. */
  ANNOTATION,
  /** Conversation. */
  Ň,
  /** Choreography. */
  ď,
  /** Pool with lanes and a column. */
  Ņ,
  /** Pool with horizontal lanes. */
  Ć,
  /** Pool with a vertical lane. */
  Č,
  /** Empty pool. */
  ı,
  /** Sequence flow. */
  ă,
  /** Default sequence flow (a slash at its source). */
  Ě,
  /** Conditional sequence flow (a diamond at its source). */
  İ,
  /** Undirected association. */
  ł,
  /** Directed association. */
  Ķ,
  /** Bidirected association. */
  Ĺ,
  /** Message flow. */
  Ŋ,
  /** Conversation link. */
  Ē,
  /** Data association. */
  Ę;

  /** Whether the type is an activity. */
  public static boolean Ĉ(a t) {
    // Activity types are found by ordinal, so every activity constant must stay declared before
    // GATEWAY_PLAIN, with Ĵ as the last of them. A null type gives false.
    return t != null && t.ordinal() <= Ĵ.ordinal();
  }

  /** Whether the type is a gateway. */
  public static boolean Ă(a t) {
    // This is an inclusive ordinal range, so a new gateway type must be declared between
    // GATEWAY_PLAIN and GATEWAY_EVENT_BASED.
    return t != null && t.ordinal() >= GATEWAY_PLAIN.ordinal() && t.ordinal() <= GATEWAY_EVENT_BASED.ordinal();
  }

  /** Whether the type is an event. */
  public static boolean Ċ(a t) {
    // This is an inclusive ordinal range, so a new event type must be declared between EVENT_START
    // and EVENT_END.
    return t != null && t.ordinal() >= EVENT_START.ordinal() && t.ordinal() <= EVENT_END.ordinal();
  }

  /** Whether the type is an artifact. */
  public static boolean ć(a t) {
    // The test compares identities, so null gives false.
    return t == Ą || t == ć || t == DATA_STORE || t == ANNOTATION;
  }

  /** Whether the type is a conversation. */
  public static boolean ă(a t) {
    return t == Ň;
  }

  /** Whether the type is a choreography. */
  public static boolean ą(a t) {
    return t == ď;
  }

  /** Whether the type is a pool. */
  public static boolean ĉ(a t) {
    return t == Ņ || t == Ć || t == Č || t == ı;
  }

  /** Whether the type is a connection. */
  public static boolean ā(a t) {
    // Every constant from ă onward counts as a connection, so connection types must stay last and
    // node types must never be added after them.
    return t != null && t.ordinal() >= ă.ordinal();
  }

  /** Whether nodes of the type are always groups (the expanded activities). */
  public static boolean Č(a t) {
    return t == ĳ || t == Ĩ || t == Ħ || t == ň;
  }

  /** Whether the type is an activity with a collapsed and an expanded form of its own. */
  public static boolean Ą(a t) {
    // The task ċ is excluded. A null type gives false through Ĉ.
    return Ĉ(t) && t != ċ;
  }

  /** Whether the activity has a collapsed and an expanded form (by its type or its markers). */
  public static boolean Ă(a t, L[] markers) {
    // True exactly when the activity is collapsed or expanded.
    return !Ą(t, markers);
  }

  /** Whether the activity is a plain one: neither collapsed nor expanded. */
  public static boolean Ą(a t, L[] markers) {
    return !ă(t, markers) && !ā(t, markers);
  }

  /** Whether the activity is shown collapsed. */
  public static boolean ă(a t, L[] markers) {
    // For the task ċ only the markers decide. For other types, a non-task activity counts as
    // collapsed unless it is one of the four always-expanded types: Ď gives true, ĳ gives false.
    // Non-activities and null give false.
    return t == ċ ? L.Ă(markers) : Ą(t) && !Č(t);
  }

  /** Whether the activity is shown expanded. */
  public static boolean ā(a t, L[] markers) {
    // Apart from the task, only the four types of Č are expanded.
    return t == ċ ? L.ă(markers) : Č(t);
  }
}
