package D.B.A.A;

import java.io.IOException;
import java.util.List;

/**
 * Receives the individuals and families that the GEDCOM parser {@link D_2} reads, in file order,
 * and builds something of them (see {@link C_2}, which builds a graph).
 */
public interface A_2 {
  /**
   * An individual (INDI record): its id (e.g. "@I1@"), its name (the surname slashes removed, or
   * null), its sex ("M", "F" or null) and the dates of birth and death as written (or null).
   */
  void ā(String id, String name, String sex, String birth, String death) throws IOException;

  /**
   * A family (FAM record): its id, the ids of husband and wife (or null) and of the children.
   */
  void ā(String id, String husband, String wife, List<String> children) throws IOException;

  /** The end of the file: every record has been told. */
  void ā() throws IOException;
}
