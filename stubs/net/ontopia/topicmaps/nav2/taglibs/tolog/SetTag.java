// Stand-in for the tag library's set tag: only what this web application calls.
package net.ontopia.topicmaps.nav2.taglibs.tolog;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import net.ontopia.topicmaps.nav2.core.TopicMap;
import net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag;

/** Binds a variable to the topic whose object id is the value of a request parameter. */
public class SetTag extends TagSupport {

  private String var;
  private String reqparam;

  public void setVar(String var) {
    this.var = var;
  }

  public void setReqparam(String reqparam) {
    this.reqparam = reqparam;
  }

  public int doStartTag() throws JspException {
    ContextTag context = (ContextTag) pageContext.getAttribute("ontopiaContext");
    String id = pageContext.getRequest().getParameter(reqparam);
    TopicMap.Topic topic = context.getTopicMap().getTopicByObjectId(id);
    if (topic == null)
      throw new JspException("No topic with object id " + id);
    context.setVariable(var, topic);
    return SKIP_BODY;
  }
}
