package y.G.C.A;

/** Route step: records in the results that a search ran out of time or found nothing. */
public class x extends Y {
  void Ă(o request) {
    // Only the result is flagged here; no route changes.
    request.Č().Ă();
  }
}
