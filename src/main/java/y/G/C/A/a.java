package y.G.C.A;

import java.util.List;

/** Provider of border candidates: parts of a common border worth entering separately. */
interface a {
  /** Adds to candidates the parts of the border from the entrance's cell into the neighbour worth trying. */
  void ā(O entrance, P neighbour, R border, List candidates, o request);
}
