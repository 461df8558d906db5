/*
 * Serves an HTML page listing the standards in the topic map xmltools-tm.xtm, each as a link to
 * standard.jsp carrying a topic's object id, with the text written by the out tag as the link
 * label. _jspService sets up the page context and writer, wraps the body in a ContextTag bound to
 * that topic map, and calls _jspx_meth_tolog_foreach_0 for the list items. That method runs the
 * tolog query and, on each pass of its body, calls the oid and out helpers with var STD. Tag
 * handlers are taken from four pools created in _jspInit and released in _jspDestroy, and each
 * handler is handed back to its pool after use.
 */
package jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;

import net.ontopia.topicmaps.nav2.core.NavigatorApplicationIF;
import net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag;

public final class standards_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.List _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Each pool lends handler instances through get and takes them back through reuse, so one
   * handler serves many requests in turn.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_tolog_context_topicmap;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_tolog_foreach_query;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_tolog_oid_var_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_tolog_out_var_nobody;

  /**
   * The pools must exist before any request runs, since _jspService and the helpers take handlers
   * from them.
   */
  public void _jspInit() {
    _jspx_tagPool_tolog_context_topicmap = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_tolog_foreach_query = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_tolog_oid_var_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_tolog_out_var_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    _jspx_tagPool_tolog_context_topicmap.release();
    _jspx_tagPool_tolog_foreach_query.release();
    _jspx_tagPool_tolog_oid_var_nobody.release();
    _jspx_tagPool_tolog_out_var_nobody.release();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments mean no error page URL, a session is joined or created, output is buffered
      // in 8192 bytes, and the buffer flushes itself when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the page's own writer, because nested tags may swap out for a BodyContent and the
      // outer catch must write through the original.
      _jspx_out = out;

      out.write('\n');
      out.write('\n');
      //  tolog:context
      net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag _jspx_th_tolog_context_0 = (net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag) _jspx_tagPool_tolog_context_topicmap.get(net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag.class);
      _jspx_th_tolog_context_0.setPageContext(_jspx_page_context);
      _jspx_th_tolog_context_0.setParent(null);
      // The topic map has to be set before doStartTag, which is the point at which the tag reads
      // its attributes.
      _jspx_th_tolog_context_0.setTopicmap("xmltools-tm.xtm");
      // number of body contents pushed by nested tags, popped again on error
      int[] _jspx_push_body_count_tolog_context_0 = new int[] { 0 };
      try {
        int _jspx_eval_tolog_context_0 = _jspx_th_tolog_context_0.doStartTag();
        if (_jspx_eval_tolog_context_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          NavigatorApplicationIF ontopiaNavigatorApplication = (NavigatorApplicationIF) _jspx_page_context.findAttribute("ontopiaNavigatorApplication");
          ContextTag ontopiaContext = (ContextTag) _jspx_page_context.findAttribute("ontopiaContext");
          do {
            out.write("\n<title>The standards</title>\n<h1>The standards</h1>\n\n<p>\nHere you can find all the standards supported or used by the tools\non this site:\n</p>\n\n<ul>\n  ");
            // A true result means a nested tag returned SKIP_PAGE; returning here still runs the
            // finally block, so doFinally is called and the handler goes back to its pool.
            if (_jspx_meth_tolog_foreach_0(_jspx_th_tolog_context_0, _jspx_page_context, _jspx_push_body_count_tolog_context_0))
              return;
            out.write("\n</ul>\n\n");
            int evalDoAfterBody = _jspx_th_tolog_context_0.doAfterBody();
            // Read again after doAfterBody because the tag may have replaced these page attributes
            // before the next pass.
            ontopiaNavigatorApplication = (NavigatorApplicationIF) _jspx_page_context.findAttribute("ontopiaNavigatorApplication");
            ontopiaContext = (ContextTag) _jspx_page_context.findAttribute("ontopiaContext");
            // The body repeats only while doAfterBody asks for EVAL_BODY_AGAIN; any other value
            // ends the loop.
            if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
        }
        // SKIP_PAGE from doEndTag stops the page, so the trailing newline is not written.
        if (_jspx_th_tolog_context_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } catch (Throwable _jspx_exception) {
        // Pop every body pushed by nested tags so out is the page writer again before doCatch
        // runs.
        while (_jspx_push_body_count_tolog_context_0[0]-- > 0)
          out = _jspx_page_context.popBody();
        _jspx_th_tolog_context_0.doCatch(_jspx_exception);
      } finally {
        _jspx_th_tolog_context_0.doFinally();
        _jspx_tagPool_tolog_context_topicmap.reuse(_jspx_th_tolog_context_0);
      }
      out.write('\n');
    } catch (Throwable t) {
      // A SkipPageException just ends the page quietly; for any other throwable the unsent
      // buffered output is cleared and the error goes to handlePageException.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns, so the page context is always given back
      // to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Returns true when any tag inside asks to skip the rest of the page, letting _jspService stop.
   * For example, if doStartTag asks for a buffered body, pushBody raises the shared count from 0
   * to 1 and the pop after the loop lowers it back to 0; if something throws in between, the catch
   * in _jspService pops that one body.
   */
  private boolean _jspx_meth_tolog_foreach_0(javax.servlet.jsp.tagext.JspTag _jspx_th_tolog_context_0, javax.servlet.jsp.PageContext _jspx_page_context, int[] _jspx_push_body_count_tolog_context_0)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  tolog:foreach
    net.ontopia.topicmaps.nav2.taglibs.tolog.ForEachTag _jspx_th_tolog_foreach_0 = (net.ontopia.topicmaps.nav2.taglibs.tolog.ForEachTag) _jspx_tagPool_tolog_foreach_query.get(net.ontopia.topicmaps.nav2.taglibs.tolog.ForEachTag.class);
    _jspx_th_tolog_foreach_0.setPageContext(_jspx_page_context);
    _jspx_th_tolog_foreach_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tolog_context_0);
    _jspx_th_tolog_foreach_0.setQuery("instance-of($STD, TMTT_Standard) order by $STD?");
    int _jspx_eval_tolog_foreach_0 = _jspx_th_tolog_foreach_0.doStartTag();
    if (_jspx_eval_tolog_foreach_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // A value other than SKIP_BODY and EVAL_BODY_INCLUDE means the body is buffered, so output
      // goes into a fresh BodyContent handed to the tag instead of straight to the page.
      if (_jspx_eval_tolog_foreach_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_push_body_count_tolog_context_0[0]++;
        _jspx_th_tolog_foreach_0.setBodyContent((BodyContent) out);
        _jspx_th_tolog_foreach_0.doInitBody();
      }
      do {
        // The oid tag's output fills the href value, which the quote and '>' written next then
        // close.
        out.write("\n    <li><a href=\"standard.jsp?id=");
        if (_jspx_meth_tolog_oid_0(_jspx_th_tolog_foreach_0, _jspx_page_context, _jspx_push_body_count_tolog_context_0))
          return true;
        out.write('"');
        out.write('>');
        if (_jspx_meth_tolog_out_0(_jspx_th_tolog_foreach_0, _jspx_page_context, _jspx_push_body_count_tolog_context_0))
          return true;
        out.write("</a></li>\n  ");
        int evalDoAfterBody = _jspx_th_tolog_foreach_0.doAfterBody();
        // The loop continues only while the tag returns EVAL_BODY_AGAIN, so every pass writes one
        // list item.
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_tolog_foreach_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        // Pops the body pushed above and lowers the count to match, so the outer catch will not
        // pop it a second time.
        _jspx_page_context.popBody();
        _jspx_push_body_count_tolog_context_0[0]--;
      }
    }
    if (_jspx_th_tolog_foreach_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      // The handler is returned to its pool on both exits, before returning true or false.
      _jspx_tagPool_tolog_foreach_query.reuse(_jspx_th_tolog_foreach_0);
      return true;
    }
    _jspx_tagPool_tolog_foreach_query.reuse(_jspx_th_tolog_foreach_0);
    return false;
  }

  private boolean _jspx_meth_tolog_oid_0(javax.servlet.jsp.tagext.JspTag _jspx_th_tolog_foreach_0, javax.servlet.jsp.PageContext _jspx_page_context, int[] _jspx_push_body_count_tolog_context_0)
          throws Throwable {
    _jspx_page_context.getOut();
    //  tolog:oid
    net.ontopia.topicmaps.nav2.taglibs.tolog.ObjectIdTag _jspx_th_tolog_oid_0 = (net.ontopia.topicmaps.nav2.taglibs.tolog.ObjectIdTag) _jspx_tagPool_tolog_oid_var_nobody.get(net.ontopia.topicmaps.nav2.taglibs.tolog.ObjectIdTag.class);
    _jspx_th_tolog_oid_0.setPageContext(_jspx_page_context);
    _jspx_th_tolog_oid_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tolog_foreach_0);
    // Ties the tag to STD, the variable that the enclosing foreach query binds.
    _jspx_th_tolog_oid_0.setVar("STD");
    // Only doEndTag's result matters here, because no body is evaluated between the two calls.
    _jspx_th_tolog_oid_0.doStartTag();
    if (_jspx_th_tolog_oid_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_oid_var_nobody.reuse(_jspx_th_tolog_oid_0);
      return true;
    }
    _jspx_tagPool_tolog_oid_var_nobody.reuse(_jspx_th_tolog_oid_0);
    return false;
  }

  private boolean _jspx_meth_tolog_out_0(javax.servlet.jsp.tagext.JspTag _jspx_th_tolog_foreach_0, javax.servlet.jsp.PageContext _jspx_page_context, int[] _jspx_push_body_count_tolog_context_0)
          throws Throwable {
    _jspx_page_context.getOut();
    //  tolog:out
    net.ontopia.topicmaps.nav2.taglibs.tolog.OutTag _jspx_th_tolog_out_0 = (net.ontopia.topicmaps.nav2.taglibs.tolog.OutTag) _jspx_tagPool_tolog_out_var_nobody.get(net.ontopia.topicmaps.nav2.taglibs.tolog.OutTag.class);
    _jspx_th_tolog_out_0.setPageContext(_jspx_page_context);
    _jspx_th_tolog_out_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tolog_foreach_0);
    _jspx_th_tolog_out_0.setVar("STD");
    // Same pattern as the oid helper; what this tag writes for STD becomes the link text between
    // the anchor tags.
    _jspx_th_tolog_out_0.doStartTag();
    if (_jspx_th_tolog_out_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_out_var_nobody.reuse(_jspx_th_tolog_out_0);
      return true;
    }
    _jspx_tagPool_tolog_out_var_nobody.reuse(_jspx_th_tolog_out_0);
    return false;
  }
}
