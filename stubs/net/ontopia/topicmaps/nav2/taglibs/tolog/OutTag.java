// Stand-in for the tag library's out tag: only what this web application calls.
package net.ontopia.topicmaps.nav2.taglibs.tolog;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import net.ontopia.topicmaps.nav2.core.TopicMap;
import net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag;

/** Writes the value of a variable: a topic's name, or a string as it is. */
public class OutTag extends TagSupport {

  private String var;

  public void setVar(String var) {
    this.var = var;
  }

  public int doStartTag() throws JspException {
    Object value = ((ContextTag) pageContext.getAttribute("ontopiaContext")).getVariable(var);
    try {
      pageContext.getOut().write(text(value));
    } catch (IOException e) {
      throw new JspException(e.getMessage(), e);
    }
    return SKIP_BODY;
  }

  String text(Object value) {
    return value instanceof TopicMap.Topic ? ((TopicMap.Topic) value).name : value.toString();
  }
}
