// Stand-in for the tag library's navigator: reads each topic map once and keeps it.
package net.ontopia.topicmaps.nav2.core;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.jsp.JspException;

public class NavigatorApplication implements NavigatorApplicationIF {

  private final ServletContext application;
  private final Map<String, TopicMap> topicmaps = new HashMap<String, TopicMap>();

  private NavigatorApplication(ServletContext application) {
    this.application = application;
  }

  /**
   * Returns the navigator kept as the application attribute "ontopiaNavigatorApplication",
   * making it on first use.
   */
  public static NavigatorApplicationIF getInstance(ServletContext application) {
    synchronized (application) {
      NavigatorApplicationIF navigator =
          (NavigatorApplicationIF) application.getAttribute("ontopiaNavigatorApplication");
      if (navigator == null) {
        navigator = new NavigatorApplication(application);
        application.setAttribute("ontopiaNavigatorApplication", navigator);
      }
      return navigator;
    }
  }

  public synchronized TopicMap getTopicMap(String id) throws JspException {
    TopicMap topicmap = topicmaps.get(id);
    if (topicmap == null) {
      InputStream in = application.getResourceAsStream("/WEB-INF/topicmaps/" + id);
      if (in == null)
        throw new JspException("No topic map " + id);
      try {
        topicmap = new TopicMap(in);
      } catch (Exception e) {
        throw new JspException("Cannot read topic map " + id + ": " + e.getMessage(), e);
      }
      topicmaps.put(id, topicmap);
    }
    return topicmap;
  }
}
