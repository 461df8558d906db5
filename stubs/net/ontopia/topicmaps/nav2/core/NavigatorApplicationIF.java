// Stand-in for the tag library's navigator interface: only what this web application calls.
package net.ontopia.topicmaps.nav2.core;

import javax.servlet.jsp.JspException;

/**
 * The web application's navigator, kept as the application attribute
 * "ontopiaNavigatorApplication". Gives the topic maps under /WEB-INF/topicmaps/ by file name.
 */
public interface NavigatorApplicationIF {

  TopicMap getTopicMap(String id) throws JspException;
}
