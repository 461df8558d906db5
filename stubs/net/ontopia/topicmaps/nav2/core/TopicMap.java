// Stand-in for the tag library's topic map: an XTM 1.0 file read with the JDK's XML parser,
// holding the topics, their names, types and occurrences, and the associations.
package net.ontopia.topicmaps.nav2.core;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TopicMap {

  private static final String XLINK = "http://www.w3.org/1999/xlink";

  public static class Topic {
    /** The id attribute in the file. */
    public final String id;
    /** The number of the topic in the order the file was read, from 1. */
    public final int objectId;
    /** The first base name. */
    public String name;
    public final List<Topic> types = new ArrayList<Topic>();
    public final List<Occurrence> occurrences = new ArrayList<Occurrence>();

    Topic(String id, int objectId) {
      this.id = id;
      this.objectId = objectId;
    }
  }

  public static class Occurrence {
    public final Topic type;
    public final String uri;

    Occurrence(Topic type, String uri) {
      this.type = type;
      this.uri = uri;
    }
  }

  public static class Association {
    public final Topic type;
    /** The players of each role type. */
    public final Map<Topic, List<Topic>> players = new LinkedHashMap<Topic, List<Topic>>();

    Association(Topic type) {
      this.type = type;
    }
  }

  public final List<Topic> topics = new ArrayList<Topic>();
  public final List<Association> associations = new ArrayList<Association>();
  private final Map<String, Topic> byId = new HashMap<String, Topic>();

  public TopicMap(InputStream in) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Element root;
    try {
      root = factory.newDocumentBuilder().parse(in).getDocumentElement();
    } finally {
      in.close();
    }
    for (Element element : children(root, "topic")) {
      Topic topic = new Topic(element.getAttribute("id"), topics.size() + 1);
      topics.add(topic);
      byId.put(topic.id, topic);
    }
    for (Element element : children(root, "topic")) {
      Topic topic = byId.get(element.getAttribute("id"));
      for (Element instanceOf : children(element, "instanceOf"))
        topic.types.add(reference(instanceOf));
      for (Element baseName : children(element, "baseName"))
        if (topic.name == null)
          topic.name = child(baseName, "baseNameString").getTextContent();
      for (Element occurrence : children(element, "occurrence"))
        topic.occurrences.add(new Occurrence(reference(child(occurrence, "instanceOf")),
            child(occurrence, "resourceRef").getAttributeNS(XLINK, "href")));
    }
    for (Element element : children(root, "association")) {
      Association association = new Association(reference(child(element, "instanceOf")));
      for (Element member : children(element, "member")) {
        Topic role = reference(child(member, "roleSpec"));
        if (!association.players.containsKey(role))
          association.players.put(role, new ArrayList<Topic>());
        association.players.get(role).add(reference(member));
      }
      associations.add(association);
    }
  }

  /** The topic whose id attribute is id, or null. */
  public Topic getTopicById(String id) {
    return byId.get(id);
  }

  /** The topic whose object id is objectId, or null. */
  public Topic getTopicByObjectId(String objectId) {
    for (Topic topic : topics)
      if (String.valueOf(topic.objectId).equals(objectId))
        return topic;
    return null;
  }

  /** The topic named by the topicRef directly inside parent. */
  private Topic reference(Element parent) {
    String href = child(parent, "topicRef").getAttributeNS(XLINK, "href");
    Topic topic = byId.get(href.substring(href.indexOf('#') + 1));
    if (topic == null)
      throw new IllegalArgumentException("No topic " + href);
    return topic;
  }

  private static Element child(Element parent, String name) {
    List<Element> children = children(parent, name);
    if (children.isEmpty())
      throw new IllegalArgumentException("No " + name + " in " + parent.getLocalName());
    return children.get(0);
  }

  private static List<Element> children(Element parent, String name) {
    List<Element> children = new ArrayList<Element>();
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
      if (node instanceof Element && name.equals(node.getLocalName()))
        children.add((Element) node);
    return children;
  }
}
