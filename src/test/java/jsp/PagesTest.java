/*
 * Starts an embedded Jetty server that serves the web app straight from src/main/webapp, then
 * checks the standards, standard and vendors pages through real HTTP requests. The server is
 * shared by every test: start runs once before them and stop once after. Each test fetches a page
 * with get, which asserts the status code first, then pulls values out of the HTML with find and
 * compares them with the expected lists, so both content and order are checked. standardLink looks
 * up a standard's page link by name from the standards list, so no test depends on generated
 * numeric ids.
 */
package jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The three pages as the web app is deployed, over HTTP, against the shipped topic map. */
public class PagesTest {

  private static Server server;

  @BeforeClass
  public static void start() throws Exception {
    // Port 0 lets the operating system pick a free port; get reads the real port back from the
    // first connector.
    server = new Server(0);
    WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
    // With parent loader priority, classes on the test's own classpath are looked up before the
    // web app's, so the page's tag classes come from the test classpath.
    webapp.setParentLoaderPriority(true);
    server.setHandler(webapp);
    server.start();
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  @Test
  public void standardsListsEveryStandardByNameAndEachLinkOpensIt() throws IOException {
    String page = get("standards.jsp", 200);
    assertTrue(page.contains("<h1>The standards</h1>"));
    // find gives group 1 of each list item in page order, so this checks the names, their order
    // and that no other standard is listed.
    assertEquals(Arrays.asList("DOM Level 2", "SAX 2.0", "XLink 1.0", "XML 1.0", "XML Schema 1.0",
        "XPath 1.0", "XSLT 1.0"), find("<li><a href=\"standard.jsp\\?id=\\d+\">([^<]*)</a></li>", page));
    for (String link : find("<a href=\"(standard.jsp\\?id=\\d+)\">", page)) {
      // The link contains '?', which is special in a regex, so it is quoted to match literally.
      String name = find("<a href=\"" + Pattern.quote(link) + "\">([^<]*)<", page).get(0);
      String standard = get(link, 200);
      assertTrue(standard.contains("<title>" + name + "</title>"));
      assertTrue(standard.contains("<h1>" + name + "</h1>"));
    }
  }

  @Test
  public void standardShowsItsOccurrencesAndProductsInOrder() throws IOException {
    String page = get(standardLink("XML 1.0"), 200);
    // Each row gives two groups, so the list alternates label and URL; the \2 back-reference only
    // matches rows whose link text equals the href.
    assertEquals(Arrays.asList("Home page", "https://www.w3.org/XML/",
        "Specification", "http://www.w3.org/TR/REC-xml",
        "Specification", "https://www.w3.org/TR/xml/"),
        find("<tr><th>([^:]*):\\s*<td><a href=\"([^\"]*)\">\\2</a>", page));
    // This relies on the "implemented by" section coming before "used by"; if either is missing,
    // indexOf gives -1 and substring throws.
    String implemented = page.substring(page.indexOf("implemented by"), page.indexOf("used by"));
    assertEquals(Arrays.asList("expat", "Expat", "xerces", "Xerces-J", "libxml2", "libxml2"),
        find("<li><a href=\"product.jsp\\?id=(\\w+)\"\\s*>([^<]*)</a></li>", implemented));
    String used = page.substring(page.indexOf("used by"));
    assertEquals(Arrays.asList("saxon", "Saxon", "xt", "XT", "xalan", "Xalan-J"),
        find("<li><a href=\"product.jsp\\?id=(\\w+)\"\\s*>([^<]*)</a></li>", used));
  }

  @Test
  public void standardWithoutOccurrencesOrProductsShowsNoneOfTheirParts() throws IOException {
    String page = get(standardLink("XLink 1.0"), 200);
    assertTrue(page.contains("<h1>XLink 1.0</h1>"));
    assertFalse(page.contains("<table>"));
    assertFalse(page.contains("implemented by"));
    assertFalse(page.contains("used by"));
  }

  @Test
  public void standardWithAnIdThatNamesNoTopicIsAnError() throws IOException {
    // The id names no topic, so the page must fail with 500, and the error body must not contain
    // the occurrences marker.
    assertFalse(get("standard.jsp?id=9999", 500).contains("<!-- OCCURRENCES -->"));
  }

  @Test
  public void vendorsListsEachCreatorOnceByName() throws IOException {
    String page = get("vendors.jsp", 200);
    assertTrue(page.contains("<h1>The vendors</h1>"));
    assertEquals(Arrays.asList("apache", "Apache Software Foundation", "gnome", "GNOME Project",
        "jclark", "James Clark", "saxonica", "Saxonica"),
        find("<li><a href=\"vendor.jsp\\?id=(\\w+)\"\\s*>([^<]*)</a>", page));
  }

  @Test
  public void vendorsNestsEachProductUnderItsOwnVendorAlone() throws IOException {
    String page = get("vendors.jsp", 200);
    List<String> products = new ArrayList<String>();
    // Piece 0 is the text before the first vendor link, hence the leading "" expected below; each
    // later piece runs up to the next vendor link, so its products are those listed under that
    // vendor.
    for (String vendor : page.split("vendor.jsp\\?id=")) {
      products.add(String.join(" ",
          find("<li><a href=\"product.jsp\\?id=\\w+\"\\s*>([^<]*)</a>", vendor)));
    }
    assertEquals(Arrays.asList("", "Xalan-J Xerces-J", "libxml2 libxslt", "Expat XT", "Saxon"),
        products);
  }

  private static String standardLink(String name) throws IOException {
    // The trailing "<" makes the name match whole: "XML 1" would not match "XML 1.0". If the name
    // is absent, get(0) throws.
    return find("<a href=\"(standard.jsp\\?id=\\d+)\">" + Pattern.quote(name) + "<",
        get("standards.jsp", 200)).get(0);
  }

  private static String get(String path, int status) throws IOException {
    int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    HttpURLConnection connection =
        (HttpURLConnection) new URL("http://localhost:" + port + "/" + path).openConnection();
    // The status is asserted before reading, because HttpURLConnection's getInputStream throws for
    // codes of 400 and above, whose body is only on the error stream.
    assertEquals(status, connection.getResponseCode());
    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
    // The delimiter \A matches only at the start of input, so next() returns the whole body; an
    // empty body gives "".
    try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
      return scanner.hasNext() ? scanner.next() : "";
    }
  }

  /** Every group of every match of regex in text, in order. */
  private static List<String> find(String regex, String text) {
    List<String> groups = new ArrayList<String>();
    Matcher matcher = Pattern.compile(regex).matcher(text);
    // With two groups and three matches, this adds six strings, group 1 then group 2 of each
    // match, as in the product lists above.
    while (matcher.find())
      for (int i = 1; i <= matcher.groupCount(); i++)
        groups.add(matcher.group(i));
    return groups;
  }
}
