package y.G.C.A;

/**
 * Route step: edges of one port group (same group id at the source) and edges of one bundle (a
 * bus) that share their source should leave it at the same side.
 */
public class BA extends Y {
  /**
   * Returns settings().Ē() when another edge of the same port group or bundle already has a source
   * side other than start's; otherwise 0.
   */
  double Ă(O start) {
    y.G.RA graph = context.ā();
    y.A.J edge = request.ă();
    // The port group key is checked before the bundle key, and the first conflict ends the search.
    Object[] keys = {y.G.M_2.ᅑ, EdgeRouter.EDGE_BUNDLE_ID_KEY};
    for (int k = 0; k < keys.length; k++) {
      y.A.M groups = graph.Ă(keys[k]);
      Object id = groups == null ? null : groups.Ą(edge);
      if (id == null) {
        continue;
      }
      for (y.A.Y it = edge.source().outEdges(); it.ă(); it.Ă()) {
        y.A.J other = it.ċ();
        QA info = request.ā().ă(other);
        // Only edges whose info already has a source side are compared.
        if (other != edge && id.equals(groups.Ą(other)) && info != null && info.sourceSide != null
            && info.sourceSide != start.ĉ()) {
          return settings().Ē();
        }
      }
    }
    return 0;
  }

  void ā(r path) {
    QA info = request.ā().ă(path.edge);
    // Only paths with more than one entrance are recorded.
    if (info != null && path.entrances.size() > 1) {
      info.routed(path);
    }
  }
}
