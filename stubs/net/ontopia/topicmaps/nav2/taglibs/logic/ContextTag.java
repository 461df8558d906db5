// Stand-in for the tag library's context tag: only what this web application calls.
package net.ontopia.topicmaps.nav2.taglibs.logic;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

import net.ontopia.topicmaps.nav2.core.NavigatorApplication;
import net.ontopia.topicmaps.nav2.core.TopicMap;

/**
 * Opens a topic map for the tags inside it, kept as the page attribute "ontopiaContext", and
 * holds the page's variables.
 */
public class ContextTag extends TagSupport implements TryCatchFinally {

  private String topicmapId;
  private TopicMap topicmap;
  private final Map<String, Object> variables = new HashMap<String, Object>();

  public void setTopicmap(String topicmapId) {
    this.topicmapId = topicmapId;
  }

  public int doStartTag() throws JspException {
    topicmap = NavigatorApplication.getInstance(pageContext.getServletContext())
        .getTopicMap(topicmapId);
    pageContext.setAttribute("ontopiaContext", this);
    return EVAL_BODY_INCLUDE;
  }

  public void doCatch(Throwable t) throws Throwable {
    throw t;
  }

  public void doFinally() {
    topicmap = null;
    variables.clear();
  }

  public TopicMap getTopicMap() {
    return topicmap;
  }

  public Object getVariable(String name) throws JspException {
    Object value = variables.get(name);
    if (value == null)
      throw new JspException("No value for variable " + name);
    return value;
  }

  public void setVariable(String name, Object value) {
    variables.put(name, value);
  }
}
