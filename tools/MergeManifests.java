// java tools/MergeManifests.java OUT APP_MANIFEST LIBRARY_MANIFEST...
// A small stand-in for the Android Gradle plugin's manifest merger: copies each library's
// <application> children (providers, services, receivers, meta-data...) into the app manifest,
// merging children of components with the same name (e.g. Firebase's ComponentDiscoveryService,
// androidx.startup's InitializationProvider), expanding ${applicationId}, dropping tools: attributes.
// Of the tools: markers only tools:node="remove" in the app's manifest is honoured.
import java.io.File;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class MergeManifests {
  static final String A = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";

  public static void main(String[] args) throws Exception {
    // Namespace awareness is needed so that getAttributeNS can tell android: and tools: attributes
    // apart.
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document app = f.newDocumentBuilder().parse(new File(args[1]));
    String appPkg = app.getDocumentElement().getAttribute("package");
    Element appApp = (Element) app.getElementsByTagName("application").item(0);
    Map<String, Element> byName = new HashMap<>();
    // App components are keyed before any cleaning, so a relative name such as ".Main" is expanded
    // with the app's package here, giving the same key a library entry gets once it is cleaned.
    for (Element e : children(appApp)) byName.put(key(e, appPkg), e);
    for (int i = 2; i < args.length; i++) {
      Document lib = f.newDocumentBuilder().parse(new File(args[i]));
      String libPkg = lib.getDocumentElement().getAttribute("package");
      Node libApp = lib.getElementsByTagName("application").item(0);
      if (libApp == null) continue;
      for (Element e : children((Element) libApp)) {
        Element c = (Element) app.importNode(e, true);
        // Cleaning happens before the lookup, so the library's relative names are already absolute
        // when the key is built on the next line.
        clean(c, libPkg, appPkg);
        Element mine = byName.get(key(c, libPkg));
        if (mine == null) {
          appApp.appendChild(c);
          byName.put(key(c, libPkg), c);
        } else {
          Set<String> have = new HashSet<>();
          for (Element x : children(mine)) have.add(key(x, libPkg));
          // Only grandchildren whose key is new are moved into the existing component. Children
          // without android:name all share the key "tag " (getAttributeNS returns "" when the
          // attribute is absent), so a second unnamed intent-filter is not added.
          for (Element x : children(c)) if (have.add(key(x, libPkg))) mine.appendChild(x);
        }
      }
    }
    // This has to run before the clean on the next line, because clean strips the tools:node
    // markers it looks for.
    for (Element e : all(app.getDocumentElement()))
      if ("remove".equals(e.getAttributeNS(TOOLS, "node"))) e.getParentNode().removeChild(e);
    clean(app.getDocumentElement(), appPkg, appPkg);
    TransformerFactory.newInstance().newTransformer()
        .transform(new DOMSource(app), new StreamResult(new File(args[0])));
  }

  static String key(Element e, String pkg) {
    String n = e.getAttributeNS(A, "name");
    return e.getTagName() + " " + (n.startsWith(".") ? pkg + n : n);
  }

  static void clean(Element e, String libPkg, String appPkg) {
    NamedNodeMap as = e.getAttributes();
    // The loop runs backwards because removing an attribute shifts the indices of the ones after
    // it in the NamedNodeMap.
    for (int i = as.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) as.item(i);
      // Matching the value as well catches the xmlns:tools declaration itself.
      if (TOOLS.equals(a.getNamespaceURI()) || TOOLS.equals(a.getValue())) e.removeAttributeNode(a);
      else {
        String v = a.getValue().replace("${applicationId}", appPkg);
        if (A.equals(a.getNamespaceURI()) && a.getLocalName().equals("name") && v.startsWith(".")) v = libPkg + v;
        a.setValue(v);
      }
    }
    for (Element c : children(e)) clean(c, libPkg, appPkg);
  }

  /**
   * Returns every descendant in pre-order, without e itself.
   */
  static List<Element> all(Element e) {
    List<Element> l = new ArrayList<>();
    for (Element c : children(e)) { l.add(c); l.addAll(all(c)); }
    return l;
  }

  /**
   * Returns a snapshot list, so callers can move or remove these nodes while they iterate over it.
   */
  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element) l.add((Element) n);
    return l;
  }
}
