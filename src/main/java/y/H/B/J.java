package y.H.B;

import java.util.Base64;

/** Base64 coding of binary content. */
public class J {
  /** Decodes Base64 text (line breaks allowed). */
  public static byte[] ā(String text) {
    // The MIME decoder ignores characters outside the Base64 alphabet, such as line breaks.
    return Base64.getMimeDecoder().decode(text);
  }

  /** Encodes bytes as Base64 text in lines of 76 characters. */
  public static String ā(byte[] data) {
    // Lines are separated by "\n" with no trailing separator. 57 bytes make exactly one full line
    // of 76 characters.
    return Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(data);
  }
}
