package B.A.A.F;

import B.A.A.p;
import B.A.A.__.M;
import B.A.A.a.N;
import B.A.A.a.Q;

import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class S {

    /**
     * Parses the document at xml and reports every node below the root to sink. Parse and I/O
     * failures are logged and the method returns normally.
     */
    public void ā(URL xml, E sink) {
        try {
            XMLReader reader = XMLReaderFactory.createXMLReader();
            InputSource stream = new InputSource(xml.openStream());
            // The system id lets relative references in the document resolve against xml.
            stream.setSystemId(xml.toString());
            Handler handler = new Handler(xml, sink);
            reader.setContentHandler(handler);
            reader.setDTDHandler(handler);
            reader.setEntityResolver(handler);
            reader.setErrorHandler(handler);
            reader.parse(stream);
        } catch (SAXException e) {
            // A handler exception, such as an A_2 from startElement, reaches here wrapped in a
            // SAXException. The wrapped cause is logged when present.
            if (e.getException() != null) {
                M.ĩ().ā(p.class).ā(e.getException());
            } else {
                M.ĩ().ā(p.class).ā(e);
            }
        } catch (IOException e) {
            M.ĩ().ā(p.class).ā(e);
        }
    }

    /*
     * Builds the node tree of a filesystem document and reports every node to the sink.
     */
    private static class Handler extends DefaultHandler {
        /**
         * Served for the doctype by resolveEntity. Attr.convert also accepts colorvalue, which is
         * not listed here.
         */
        private final static String DTD = "<!-- -//yFx//DTD Filesystem 1.0//EN -->\n" +
            "<!-- XML representation of a fixed filesystem -->\n" +
            "<!-- as for example a module layer. -->\n" +
            "<!ELEMENT filesystem   (file|folder|attr)*      >\n" +
            "<!ELEMENT folder       (folder|file|attr)*   >\n" +
            "<!ELEMENT file         (#PCDATA|attr)*>\n" +
            "<!ELEMENT attr    EMPTY               >\n" +
            "<!ATTLIST filesystem                       >\n" +
            "<!ATTLIST folder\n" +
            "          name         CDATA #REQUIRED     >\n" +
            "<!ATTLIST file\n" +
            "          name         CDATA #REQUIRED\n" +
            "          type         CDATA #IMPLIED      >\n" +
            "<!ATTLIST attr\n" +
            "          name         CDATA #REQUIRED\n" +
            "          stringvalue  CDATA #IMPLIED\n" +
            "          charvalue    CDATA #IMPLIED\n" +
            "          booleanvalue    CDATA #IMPLIED\n" +
            "          intvalue     CDATA #IMPLIED\n" +
            "          floatvalue   CDATA #IMPLIED\n" +
            "          doublevalue  CDATA #IMPLIED\n" +
            "          shortvalue   CDATA #IMPLIED\n" +
            "          bytevalue    CDATA #IMPLIED\n" +
            "          longvalue    CDATA #IMPLIED\n" +
            "          urlvalue     CDATA #IMPLIED\n" +
            "          serialvalue  CDATA #IMPLIED      >";

        private URL url;
        private Node root;
        private final E sink;
        private Locator locator;

        Handler(URL url, E sink) {
            this.url = url;
            this.sink = sink;
        }

        @Override
		public InputSource resolveEntity(final String publicId,
                                         final String systemId)
            throws IOException, SAXException {
            // Either id alone selects the embedded DTD. Every other external entity resolves to an
            // empty document, so nothing is read from its system id.
            if ("-//yFx//DTD FileSystem 1.0//EN".equals(publicId) || "http://schemas.example/yfx/layer.dtd".equals(systemId)) {
                return new InputSource(new StringReader(DTD));
            } else {
                // other external entities are not fetched
                return new InputSource(new StringReader(""));
            }
        }

        @Override
		public void startElement(String uri, String localName, String name,
                                 Attributes atts) throws SAXException {
			// filesystem, folder, file and attr each push exactly one stack entry, which
			// endElement pops. attr pushes null because it holds no children.
			try {
				if ("filesystem".equals(localName)) {
					root = new Node();
					// The root's empty name never enters a folder path, because visit starts with
					// an empty list.
					root.name = "";
					stack.add(root);
				}
				if ("folder".equals(localName)) {
					Node folder = new Node();
					folder.folder = true;
					folder.location = location();
					folder.configure(atts);
					((Node) stack.get(stack.size() - 1)).children.add(folder);
					stack.add(folder);
				}
				if ("file".equals(localName)) {
					Node file = new Node();
					file.configure(atts);
					file.location = location();
					((Node) stack.get(stack.size() - 1)).children.add(file);
					stack.add(file);
				}
				if ("attr".equals(localName)) {
					((Node) stack.get(stack.size() - 1)).addAttr(atts);
					stack.add(null);
				}
			} catch (A_2 e) {
				throw e;
			} catch (RuntimeException e) {
				throw new A_2("Problem during parsing of element " + localName, e, location());
			}
		}

		private B_2 location() {
			// A parser need not supply a locator. Without one, positions fall back to B_2.Ą.
			if (locator != null) {
				return new B_2(url, locator.getLineNumber(), locator.getColumnNumber());
			} else {
				return B_2.Ą;
			}
		}

		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			stack.remove(stack.size() - 1);
		}

		@Override
		public void setDocumentLocator(Locator locator) {
			super.setDocumentLocator(locator);
			this.locator = locator;
		}

		@Override
		public void startDocument() throws SAXException {
			// Clearing here leaves no stale entries from a parse that stopped halfway.
			stack.clear();
			root = null;
		}

		@Override
		public void endDocument() throws SAXException {
            if (root != null) {
                visit(root, new ArrayList<String>());
            }
		}

		/**
		 * Reports the children of root depth first, in document order. folder holds the names of
		 * the enclosing folders, e.g. ["a", "b"] for a file inside folder b inside folder a. The
		 * location passed on is the parent's.
		 */
		private void visit(Node root, List<String> folder) {
			for (Node node : root.children) {
				U position = new U(node.position);
				E.A_2 element = new E.A_2(
						folder, node.name, node.type, node.folder,
						node.attributes(), position, root.location(), node.wrap);
				try {
					sink.ā(element);
					if (node.folder) {
                        // A fresh list per folder keeps siblings from seeing each other's names.
                        List<String> f = new ArrayList<String>();
                        f.addAll(folder);
                        f.add(node.name);
						visit(node, f);
					}
				} catch (A_2 e) {
					M.ĩ().ā(p.class).ā(e);
				} catch (RuntimeException e) {
					M.ĩ().ā(p.class).ā(new A_2(e, root.location()));
				}
			}
		}

		private List<Object> stack = new ArrayList<Object>(32);;

		final class Node {
			String name;
			String type;
			boolean folder;
			boolean wrap;
			List<Node> children = new ArrayList<Node>(8);
			List<Attr> attrs = new ArrayList<Attr>(8);
			Position position = new Position();
			B_2 location = B_2.Ą;

			public void configure(Attributes atts) {
				// name is required on folder and file. A missing name surfaces as an A_2 through
				// startElement.
				name = atts.getValue("name");
				if (name == null)
					throw new IllegalStateException("name must not be null");
				type = atts.getValue("type");
				String wrapValue = atts.getValue("wrap");
				// Boolean.parseBoolean accepts only "true", in any case. Any other value leaves
				// wrap false.
				if (wrapValue != null && Boolean.parseBoolean(wrapValue)) {
					wrap = true;
				}
				position.setBefore(atts.getValue("before"));
				position.setAfter(atts.getValue("after"));
			}

			public void addAttr(Attributes atts) {
				Attr attr = new Attr(atts);
				attrs.add(attr);
			}

			public Map<String, Object> attributes() {
				Map<String, Object> m = new HashMap<String, Object>();
				for (Attr attr : attrs) {
					// A later attr with the same name replaces an earlier one.
					m.put(attr.name, attr.value);
				}
				return m;
			}

			public B_2 location() {
				return location;
			}
		}

		final class Attr {
			String name;
			Object value;

			Attr(Attributes atts) {
				// Every attribute except name is converted, so an attr with several value
				// attributes keeps the last one.
				for (int i = 0; i < atts.getLength(); ++i) {
					String key = atts.getLocalName(i);
					String value = atts.getValue(i);
					if ("name".equals(key)) {
						name = value;
					} else {
						this.value = convert(key, value);
					}
				}
			}

			private Object convert(String key, String value) {
				if ("stringvalue".equals(key))
                    return value;
				if ("bytevalue".equals(key))
                    return Byte.valueOf(value);
				if ("intvalue".equals(key))
                    return Integer.valueOf(value);
				// An empty charvalue throws StringIndexOutOfBoundsException, which startElement
				// wraps with the position.
				if ("charvalue".equals(key))
                    return value.charAt(0);
				if ("floatvalue".equals(key))
                    return Float.valueOf(value);
				if ("doublevalue".equals(key))
                    return Double.valueOf(value);
				if ("booleanvalue".equals(key))
                    return Boolean.valueOf(value);
				// Color.decode takes forms such as "#FF0000" or "0xFF0000".
				if ("colorvalue".equals(key))
                    return Color.decode(value);
				if ("urlvalue".equals(key)) {
					try {
                        // Relative values resolve against the document's URL, e.g. "icons/a.png"
                        // resolves next to the document.
                        return new URL(url, value);
                    } catch (MalformedURLException e) {
						M.ĩ().ā(p.class).ā(new A_2(e, location()));
                        return null;
					}
                }
                if ("longvalue".equals(key))
                    return Long.valueOf(value);
                if ("shortvalue".equals(key))
                    return Short.valueOf(value);
				// The value is Base64 text. Its decoded bytes go to Q.Ă with the context class
				// loader.
				if ("serialvalue".equals(key)) {
					byte[] data = Base64Codec.decode(value);
					if (data != null) {
						try {
                            return Q.Ă(Thread.currentThread().getContextClassLoader(), data).ā();
                        } catch (N e) {
							M.ĩ().ā(p.class).ā(new A_2(e, location()));
                            return null;
						}
					} else {
                        return null;
                    }
				}
				// Any other attribute name is logged and yields null rather than ending the parse.
				M.ĩ().ā(p.class).ā(new A_2(
						"Unknown value type " + key, location()));
				return null;
			}
		}
	}

	static class Base64Codec {

		/**
		 * Base64 table of 64 characters
		 */
		private final static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

		/**
		 * Maps chars below 256 to their 6-bit value, or -1 outside the alphabet. A char above 255
		 * indexes past the table and throws ArrayIndexOutOfBoundsException.
		 */
		private final static int DECODE_TABLE[] = new int[256];
		static {
			Arrays.fill(DECODE_TABLE, -1);
			for (int i = 0, iS = ALPHABET.length; i < iS; i++)
				DECODE_TABLE[ALPHABET[i]] = i;
		}

		/**
		 * Encodes an array of bytes into a Base64 string using default padding
		 * character (=).
		 * 
		 * @param data
		 *        An array to be encoded
		 * @param lineBreak
		 *        A string containing line break characters
		 *        <p>
		 *        (May be <code>null</code> and is interpreted to contain no line
		 *        breaks)
		 * @return Base64 <code>String</code>, broken into lines of 76 characters
		 *         if line break characters are given
		 */
		final static String encode(byte[] data, String lineBreak) {
			// Return empty string if no data is given
			if (data == null || data.length == 0) {
				return "";
			}

			// Some needed constants
			char paddingChar = '=';
			int _3ByteBlockSize = 3;

			// Local variables needed during chunking
			int bytes = data.length / _3ByteBlockSize;
			int remainingBytes = data.length % _3ByteBlockSize;
			int enc = 0;
			int read = 0;
			int write = 0;
			// Sizing: 5 bytes make 2 started blocks, so 8 characters and (8 - 1) / 76 = 0 breaks.
			// 58 bytes give 80 characters and one break, with none after the last line.
			int byteCount = 0;

			// Four characters for every started block of three bytes
			char[] chunks = new char[4 * (bytes + (remainingBytes == 0 ? 0 : 1))
			// Account for line breaks to be inserted at formatted output
					+ ((4 * (bytes + (remainingBytes == 0 ? 0 : 1)) - 1)) / 76
							* ((lineBreak != null) ? lineBreak.length() : 0)];

			// We will remember the number of written characters for breaking lines in
			// the right position
			int charsWrittenInLine = 0;

			for (read = 0; read <= data.length - 1; read += 3) {
				byteCount = 0;

				for (int j = 0; j <= 2; j++) {

					if (read + j > data.length - 1) {
						continue;
					}

					byte readByte = data[read + j];
					// Each byte is read as 0..255 and placed at bits 16, 8 and 0. For example,
					// "Man" (77, 97, 110) becomes 0x4D616E, which maps to "TWFu".
					enc += (readByte < 0 ? readByte + 256 : readByte) << (16 - j * 8);

					byteCount++;
				}

				// Mapping chunks to characters, padding for missing bytes
				chunks[write++] = ALPHABET[enc >>> 18 & 0b00111111];
				chunks[write++] = ALPHABET[enc >>> 12 & 0b00111111];
				// One leftover byte yields two characters plus "==". Two leftover bytes yield
				// three characters plus "=".
				chunks[write++] = byteCount > 1
						? ALPHABET[enc >>> 6 & 0b00111111]
						: paddingChar;
				chunks[write++] = byteCount > 2
						? ALPHABET[enc & 0b00111111]
						: paddingChar;

				// Line breaking if configured
				if (lineBreak != null && lineBreak.length() > 0 &&
						chunks.length > write &&
						(write - charsWrittenInLine) % 76 == 0) {

					// A break follows every 76 output characters but never ends the output.
					// charsWrittenInLine keeps earlier break characters out of that count. At most
					// two break characters are written.
					chunks[write++] = lineBreak.charAt(0);

					if (lineBreak.length() > 1)
						chunks[write++] = lineBreak.charAt(1);

					// Take care about line length
					charsWrittenInLine += lineBreak.length();
				}

				// Reset bits for next chunk
				enc = 0;
			}

			return new String(chunks);
		}

		/**
		 * Decodes a given Base64 string using default padding symbol (=) into a
		 * newly allocated byte array. Characters outside the Base64 alphabet are
		 * skipped. If a null / empty string is given as input, an empty array is
		 * returned.
		 * 
		 * @param base64
		 *        A string of Base64 characters
		 * @return Decoded bytes in a newly allocated array
		 */
		final static byte[] decode(String base64) {
			// Return a zero length byte array if no data is given
			if (base64 == null || base64.length() == 0) {
				return new byte[] {};
			}

			// Some needed constants
			char paddingChar = '=';

			// Local variables needed for counting and the allocation
			int padding = 0;
			int end = 0;
			// Example: "TWE=" has 4 characters and none skipped, so 4 * 6 >> 3 = 3, minus 1
			// padding gives 2 bytes. "TQ==" gives 3 - 2 = 1.
			int resultSize = 0;
			byte[] result = null;
			int enc = 0;

			// Number of characters in front of the trailing padding
			int completeBlocks = 0;

			// Count trailing padding characters
			for (end = base64.length() - 1; base64.charAt(end) == paddingChar;) {
				// Trailing '=' characters are counted here and later subtracted from the byte
				// count.
				padding++;
				end--;
			}

			// From here on end counts the characters outside the alphabet
			end = 0;

			// Only characters ahead of the padding are decoded. end now counts the non-alphabet
			// characters among them.
			completeBlocks = base64.length() - padding;

			// Count characters that are skipped during decoding
			for (int i = 0; i < completeBlocks; i++) {
				if (DECODE_TABLE[base64.charAt(i)] < 0) {
					end++;
				}
			}

			// Calculate number of decoded bytes
			resultSize = (base64.length() - end) * 6 >> 3;

			// Account for padding
			resultSize = resultSize - padding;

			// Allocate target array
			result = new byte[resultSize];

			// Local variables needed for the decoding process
			int read = 0;
			int written = 0;
			int lookedUpValue = 0;

			while (read < completeBlocks) {

				enc = 0;

				/*
				 * Reading a maximum of four characters (4 6bit blocks => 3 8bit blocks)
				 */
				for (int j = 0; j < 4 && read < completeBlocks; read++) {

					// Lookup the 6-bit-value contained in this character
					lookedUpValue = DECODE_TABLE[base64.charAt(read)];

					// Characters outside the alphabet are skipped
					if (lookedUpValue >= 0) {
						// Alphabet characters fill bits 18, 12, 6 and 0 in turn. A final group of
						// fewer than four leaves the low bits zero.
						enc += lookedUpValue << 18 - j * 6;
						j++;
					}
				}

				/*
				 * Writing up to three bytes of the block
				 */
				for (int i = 0; i < 3; i++) {

					// The last group may hold fewer than three real bytes. Writes stop at
					// resultSize, so written may run past it.
					if (written + i >= resultSize) {
						continue;
					}

					result[written + i] = (byte) (enc >> 16 - i * 8 & 255);
				}

				written += 3;
			}

			return result;
		}
	}

	/**
	 * Holds the raw before and after values. equals is not overridden, so two positions are equal
	 * only when they are the same object.
	 */
	static class Position {
		String before;
		String after;

		public void setAfter(String after) {
			this.after = after;
		}

		public void setBefore(String before) {
			this.before = before;
		}

		public String getAfter() {
			return after;
		}

		public String getBefore() {
			return before;
		}
	}
}
