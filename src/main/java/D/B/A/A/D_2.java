package D.B.A.A;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GEDCOM parser: reads the lines "level [@id@] TAG [value]" of a genealogy file and tells an
 * adapter ({@link A_2}) each individual (INDI) and family (FAM) record. Other records are skipped.
 * A malformed line, a level that skips one, or an INDI or FAM record without id is an IOException
 * naming the line.
 */
public class D_2 {
  /**
   * The groups are level, optional id, tag, and the rest after one blank; e.g. "1 NAME John
   * /Smith/" gives level 1, no id, tag NAME and value "John /Smith/".
   */
  private static final Pattern LINE = Pattern.compile("(\\d+)\\s+(?:(@[^@]+@)\\s+)?(\\S+)(?:\\s(.*))?");

  private A_2 adapter;
  /** The tag and id of the current level 0 record, and the tag of its current level 1 line. */
  private String tag, id, fact;
  private String name, sex, birth, death, husband, wife;
  private List<String> children;

  /** Reads the stream (UTF-8, with or without byte order mark) and tells the adapter its records. */
  public void ā(InputStream in, A_2 adapter) throws IOException {
    this.adapter = adapter;
    BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    // last starts at -1, so the first record line must have level 0.
    int number = 0, last = -1;
    for (String line; (line = reader.readLine()) != null; ) {
      number++;
      // A byte order mark is removed wherever it appears in the line, and then the line is
      // trimmed.
      line = line.replace("\uFEFF", "").trim();
      if (line.isEmpty()) {
        continue;
      }
      Matcher m = LINE.matcher(line);
      if (!m.matches()) {
        throw new IOException("GEDCOM line " + number + " is no record line: " + line);
      }
      int level = Integer.parseInt(m.group(1));
      // A line may go at most one level deeper than the line before, but back up any number of
      // levels.
      if (level > last + 1) {
        throw new IOException("GEDCOM line " + number + " skips a level: " + line);
      }
      last = level;
      // A missing value reads as "", never as null.
      String value = m.group(4) == null ? "" : m.group(4).trim();
      if (level == 0) {
        // The previous record is told before its fields are overwritten.
        flush();
        tag = m.group(3);
        id = m.group(2);
        if (id == null && (tag.equals("INDI") || tag.equals("FAM"))) {
          throw new IOException("GEDCOM line " + number + ": " + tag + " record without id");
        }
        name = sex = birth = death = husband = wife = null;
        // Each record gets a new list, so the adapter may keep the one it is given.
        children = new ArrayList<String>();
      } else if (level == 1) {
        // fact is set on every level 1 line, so a DATE below any other fact is ignored.
        fact = m.group(3);
        // Only the first NAME line counts; e.g. "John /Smith/" becomes "John Smith".
        if (fact.equals("NAME") && name == null) {
          name = value.replace("/", " ").replaceAll("\\s+", " ").trim();
        } else if (fact.equals("SEX")) {
          sex = value;
        } else if (fact.equals("HUSB")) {
          husband = value;
        } else if (fact.equals("WIFE")) {
          wife = value;
        } else if (fact.equals("CHIL")) {
          children.add(value);
        }
      } else if (level == 2 && m.group(3).equals("DATE")) {
        // fact is never null here, because the level check demands a level 1 line in the same
        // record first. A later DATE overwrites an earlier one, and deeper lines are ignored.
        if (fact.equals("BIRT")) {
          birth = value;
        } else if (fact.equals("DEAT")) {
          death = value;
        }
      }
    }
    // The last record has no level 0 line after it, so it is told here.
    flush();
    // This is called even for a stream without records.
    adapter.ā();
  }

  /** Tells the adapter the record read so far, if it is an individual or a family. */
  private void flush() throws IOException {
    if ("INDI".equals(tag)) {
      adapter.ā(id, name, sex, birth, death);
    } else if ("FAM".equals(tag)) {
      adapter.ā(id, husband, wife, children);
    }
    // Cleared so that a record is never told twice, even when the parser reads another stream.
    tag = null;
  }
}
