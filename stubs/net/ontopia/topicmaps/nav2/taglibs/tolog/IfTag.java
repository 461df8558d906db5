// Stand-in for the tag library's if tag: only what this web application calls.
package net.ontopia.topicmaps.nav2.taglibs.tolog;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag;

/** Gives its body once when its query has a row. */
public class IfTag extends BodyTagSupport {

  private String query;

  public void setQuery(String query) {
    this.query = query;
  }

  public int doStartTag() throws JspException {
    ContextTag context = (ContextTag) pageContext.getAttribute("ontopiaContext");
    return Query.run(query, context).isEmpty() ? SKIP_BODY : EVAL_BODY_BUFFERED;
  }

  public int doAfterBody() throws JspException {
    try {
      bodyContent.writeOut(getPreviousOut());
    } catch (IOException e) {
      throw new JspException(e.getMessage(), e);
    }
    return SKIP_BODY;
  }
}
