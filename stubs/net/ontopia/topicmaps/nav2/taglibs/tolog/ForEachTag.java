// Stand-in for the tag library's foreach tag: only what this web application calls.
package net.ontopia.topicmaps.nav2.taglibs.tolog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag;

/**
 * Repeats its body once per row of its query, binding the row's variables in the context. With
 * groupBy V it repeats once per run of rows that share the value of V, that run being the current
 * group. Without a query it repeats once per row of the current group of the enclosing foreach.
 */
public class ForEachTag extends BodyTagSupport {

  private String query;
  private String groupBy;
  private ContextTag context;
  private List<List<Map<String, Object>>> groups;
  private int current;

  public void setQuery(String query) {
    this.query = query;
  }

  public void setGroupBy(String groupBy) {
    this.groupBy = groupBy;
  }

  public int doStartTag() throws JspException {
    context = (ContextTag) pageContext.getAttribute("ontopiaContext");
    List<Map<String, Object>> rows;
    if (query == null) {
      ForEachTag outer = (ForEachTag) findAncestorWithClass(this, ForEachTag.class);
      rows = outer.groups.get(outer.current);
    } else {
      rows = Query.run(query, context);
    }
    groups = new ArrayList<List<Map<String, Object>>>();
    for (Map<String, Object> row : rows) {
      List<Map<String, Object>> last = groups.isEmpty() ? null : groups.get(groups.size() - 1);
      if (groupBy == null || last == null
          || !last.get(0).get(groupBy).equals(row.get(groupBy)))
        groups.add(last = new ArrayList<Map<String, Object>>());
      last.add(row);
    }
    current = -1;
    return next() ? EVAL_BODY_BUFFERED : SKIP_BODY;
  }

  public int doAfterBody() throws JspException {
    try {
      bodyContent.writeOut(getPreviousOut());
      bodyContent.clearBody();
    } catch (IOException e) {
      throw new JspException(e.getMessage(), e);
    }
    return next() ? EVAL_BODY_AGAIN : SKIP_BODY;
  }

  /** Moves to the next group and binds the variables of its first row. */
  private boolean next() {
    if (++current == groups.size())
      return false;
    for (Map.Entry<String, Object> entry : groups.get(current).get(0).entrySet())
      context.setVariable(entry.getKey(), entry.getValue());
    return true;
  }
}
