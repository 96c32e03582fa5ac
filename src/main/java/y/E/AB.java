package y.E;

/**
 * Localizer of an option handler: turns the resource keys of handlers, sections, items and
 * values into display text. This base knows no text and answers each key with itself.
 */
public class AB {

  /** Text for the given key, or the key itself if none is known. */
  public String ă(String key) {
    // Returning the key unchanged is how rA.text recognises that no text is known.
    return key;
  }
}
