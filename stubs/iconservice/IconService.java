package iconservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Stand-in for the online icon service that the icon search (B.A.A.P.IconFinderAction) asks: a small
 * HTTP server on 127.0.0.1 that searches a folder of icon files and answers in the XML the search reads.
 * The folder holds one folder per icon set: PNG icons whose file names give their tags (arrow-left.png:
 * "arrow", "left") and a set.properties with the set's name, author, license (and optionally
 * authorwebsite, licensewebsite). The program finds it through the system property
 * "iconfinder.service" (see B.A.A.P.Z), e.g. http://127.0.0.1:PORT/.
 * <ul>
 * <li>search?q=words&amp;p=page&amp;min=size&amp;max=size: the icons (PAGE a page) having, for every
 * word, a tag that starts with it (q=iconset:ID: the icons of the set) and a size between min and max:
 * results/icon with id and image (address)</li>
 * <li>details?id=ID: icon with author, authorwebsite, license, licensewebsite, iconset, iconsetid, tag*</li>
 * <li>icons/SET/FILE: the icon file</li>
 * </ul>
 * Start: {@code new IconService(new File("stubs/iconservice/icons"), 0)} (0 = a free port), or
 * {@code java iconservice.IconService [port [folder]]}.
 */
public class IconService {
  /** Results of a search page. */
  public static final int PAGE = 20;
  private final File folder;
  private final HttpServer server;

  /** Serves the icon folder at the port (0: a free one) of 127.0.0.1, until stop(). */
  public IconService(File folder, int port) throws IOException {
    if (!folder.isDirectory()) {
      throw new java.io.FileNotFoundException(folder.getPath());
    }
    this.folder = folder;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  /** The port it answers on. */
  public int port() {
    return server.getAddress().getPort();
  }

  /** Its base address, the value for the system property "iconfinder.service". */
  public String address() {
    return "http://127.0.0.1:" + port() + "/";
  }

  /** Stops answering. */
  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange ex) throws IOException {
    final String path = ex.getRequestURI().getPath();
    final Map<String, String> q = new HashMap<String, String>();
    final String raw = ex.getRequestURI().getRawQuery();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      final int eq = pair.indexOf('=');
      if (eq > 0) {
        q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    final String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    byte[] body = null;
    String type = "text/xml; charset=UTF-8";
    int status = 200;
    if (path.equals("/search") && q.containsKey("q")) {
      body = search(q.get("q").trim(), number(q.get("p"), 0), number(q.get("min"), 0),
          number(q.get("max"), Integer.MAX_VALUE), base);
    } else if (path.equals("/details") && q.containsKey("id")) {
      body = details(q.get("id"));
    } else if (path.startsWith("/icons/") && !path.contains("..")) {
      final File f = new File(folder, path.substring(7));
      if (f.isFile()) {
        body = Files.readAllBytes(f.toPath());
        type = f.getName().endsWith(".png") ? "image/png" : "text/plain; charset=UTF-8";
      }
    }
    if (body == null) {
      body = "not found".getBytes(StandardCharsets.UTF_8);
      type = "text/plain";
      status = 404;
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  private static int number(String s, int none) {
    try {
      return s == null ? none : Integer.parseInt(s);
    } catch (NumberFormatException e) {
      return none;
    }
  }

  /** The icon files of the sets: ids "set/name" (file name without .png), sorted. */
  private List<String> icons() {
    final List<String> ids = new ArrayList<String>();
    final File[] sets = folder.listFiles(File::isDirectory);
    Arrays.sort(sets);
    for (File set : sets) {
      final String[] files = set.list((dir, name) -> name.endsWith(".png"));
      Arrays.sort(files);
      for (String f : files) {
        ids.add(set.getName() + "/" + f.substring(0, f.length() - 4));
      }
    }
    return ids;
  }

  private static List<String> tags(String id) {
    return Arrays.asList(id.substring(id.indexOf('/') + 1).toLowerCase().split("[-_ ]+"));
  }

  private byte[] search(String query, int page, int min, int max, String base) throws IOException {
    final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<results>");
    int found = 0;
    for (String id : icons()) {
      boolean match = query.length() > 0;
      if (query.startsWith("iconset:")) {
        match = id.startsWith(query.substring(8) + "/");
      } else {
        for (String word : query.toLowerCase().split("\\s+")) {
          match &= tags(id).stream().anyMatch(t -> t.startsWith(word));
        }
      }
      final BufferedImage image = match ? ImageIO.read(new File(folder, id + ".png")) : null;
      final int size = image == null ? -1 : Math.max(image.getWidth(), image.getHeight());
      if (size >= min && size <= max && found++ / PAGE == page) {
        xml.append("\n<icon><id>").append(text(id)).append("</id><image>").append(text(base + "icons/" + id + ".png"))
            .append("</image></icon>");
      }
    }
    return xml.append("\n</results>\n").toString().getBytes(StandardCharsets.UTF_8);
  }

  private byte[] details(String id) throws IOException {
    if (!icons().contains(id)) {
      return null;
    }
    final String set = id.substring(0, id.indexOf('/'));
    final Properties info = new Properties();
    try (InputStream in = new FileInputStream(new File(new File(folder, set), "set.properties"))) {
      info.load(in);
    } catch (IOException e) {
      // a set without details
    }
    final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<icon><id>")
        .append(text(id)).append("</id>");
    for (String key : new String[] {"author", "authorwebsite", "license", "licensewebsite"}) {
      if (info.getProperty(key) != null) {
        xml.append('<').append(key).append('>').append(text(info.getProperty(key))).append("</").append(key).append('>');
      }
    }
    xml.append("<iconset>").append(text(info.getProperty("name", set))).append("</iconset><iconsetid>")
        .append(text(set)).append("</iconsetid>");
    for (String tag : tags(id)) {
      xml.append("<tag>").append(text(tag)).append("</tag>");
    }
    return xml.append("</icon>\n").toString().getBytes(StandardCharsets.UTF_8);
  }

  private static String text(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /** Serves [folder] (default stubs/iconservice/icons) at [port] (default 0: a free one) and prints the address. */
  public static void main(String[] args) throws IOException {
    final IconService service = new IconService(new File(args.length > 1 ? args[1] : "stubs/iconservice/icons"),
        args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println(service.address());
  }
}
