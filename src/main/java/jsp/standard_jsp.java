/*
 * Renders an HTML page about one standard held in a topic map, and picks that standard from the
 * request's id parameter. _jspService opens a context tag on the topic map and, inside its body,
 * calls helper methods in page order. One helper binds the variable standard, two print it as
 * title and heading, and three conditional sections list the standard's occurrences, the products
 * implementing it and the products using it. Each conditional helper nests a foreach helper, which
 * calls small out and id helpers on each body pass. An int array passed through every helper
 * counts pushed body buffers so the catch in _jspService can unwind them, and a true return from
 * any helper ends the page.
 */
package jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import net.ontopia.topicmaps.nav2.core.NavigatorApplicationIF;
import net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag;
import net.ontopia.topicmaps.nav2.taglibs.tolog.ForEachTag;
import net.ontopia.topicmaps.nav2.taglibs.tolog.IfTag;
import net.ontopia.topicmaps.nav2.taglibs.tolog.OutTag;
import net.ontopia.topicmaps.nav2.taglibs.tolog.SetTag;
import net.ontopia.topicmaps.nav2.taglibs.tolog.SymbolicIdTag;

/**
 * A JSP which displays information about a particular standard.
 */
public final class standard_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Static list reported by getDependants; nothing in this class assigns it, so it stays null and
   * getDependants returns null.
   */
  private static java.util.List dependants;

  public Object getDependants() {
    return dependants;
  }

  /**
   * One pool per tag class and attribute set: the out pool is shared by all seven out helpers, the
   * if and foreach pools by three helpers each, and the id pool by two.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_context_topicmap;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_tolog_set_var_reqparam;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_tolog_out_var;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_tolog_if_query;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_tolog_foreach_query;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_tolog_symbolicid_var;

  /**
   * Runs once before any request, so every pool exists before _jspService or a helper calls get on
   * it; each pool is built from this servlet's configuration.
   */
  public void _jspInit() {
    _jspx_tagPool_context_topicmap = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_tolog_set_var_reqparam = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_tolog_out_var = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_tolog_if_query = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_tolog_foreach_query = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_tolog_symbolicid_var = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the six pools created in _jspInit; no request may use them afterwards.
   */
  public void _jspDestroy() {
    _jspx_tagPool_context_topicmap.release();
    _jspx_tagPool_tolog_set_var_reqparam.release();
    _jspx_tagPool_tolog_out_var.release();
    _jspx_tagPool_tolog_if_query.release();
    _jspx_tagPool_tolog_foreach_query.release();
    _jspx_tagPool_tolog_symbolicid_var.release();
  }

  /**
   * Serves one request: builds the page context, runs the context tag and its body through the
   * helpers, and on any Throwable other than SkipPageException clears the buffer and hands the
   * error to the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Arguments: no error page URL, a session is needed, an 8192-character buffer, and
      // auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // out starts as the page writer; _jspx_out keeps that writer so the outer catch can restore
      // it after nested bodies have replaced out.
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      out.write('\n');
      // <tolog:context>
      ContextTag contextTag = (ContextTag) _jspx_tagPool_context_topicmap.get(ContextTag.class);
      contextTag.setPageContext(_jspx_page_context);
      // A null parent marks the context tag as outermost; the helpers receive it as the parent of
      // their own tags.
      contextTag.setParent(null);
      // Every query in the helpers runs inside this context tag, which is given this topic map
      // name.
      contextTag.setTopicmap("xmltools-tm.xtm");
      // An array of one so the helpers can change the count in place; it holds how many body
      // buffers are pushed and not yet popped, starting at 0.
      int[] _jspx_push_body_count = new int[] { 0 };
      try {
        int evalStart = contextTag.doStartTag();
        // SKIP_BODY from doStartTag skips the whole page body and goes straight to doEndTag.
        if (evalStart != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          // scripting variables exposed by the context tag
          NavigatorApplicationIF ontopiaNavigatorApplication = (NavigatorApplicationIF) _jspx_page_context.findAttribute("ontopiaNavigatorApplication");
          ContextTag ontopiaContext = (ContextTag) _jspx_page_context.findAttribute("ontopiaContext");
          do {
            out.write('\n');
            // runSetTag must come first: every later query refers to %standard%, which it binds.
            if (runSetTag(contextTag, _jspx_page_context, _jspx_push_body_count)) {
              return;
            }
            // Each helper returns true when a tag asked to skip the rest of the page. Returning
            // here skips the context tag's doEndTag, but the finally blocks still run its
            // doFinally, pool it and release the page context.
            out.write("\n\n<title>");
            if (runOutTag0(contextTag, _jspx_page_context, _jspx_push_body_count)) {
              return;
            }
            out.write("</title>\n<h1>");
            if (runOutTag1(contextTag, _jspx_page_context, _jspx_push_body_count)) {
              return;
            }
            out.write("</h1>\n\n<!-- OCCURRENCES -->\n");
            if (runIfTag0(contextTag, _jspx_page_context, _jspx_push_body_count)) {
              return;
            }
            out.write("\n\n<!-- PRODUCTS IMPLEMENTING THE STANDARD -->\n\n");
            if (runIfTag1(contextTag, _jspx_page_context, _jspx_push_body_count)) {
              return;
            }
            out.write("\n\n\n<!-- PRODUCTS IMPLEMENTING THE STANDARD -->\n\n");
            if (runIfTag2(contextTag, _jspx_page_context, _jspx_push_body_count)) {
              return;
            }
            out.write('\n');
            out.write('\n');
            // doAfterBody runs only after the whole body, so a single pass writes every section
            // once.
            int evalDoAfterBody = contextTag.doAfterBody();
            ontopiaNavigatorApplication = (NavigatorApplicationIF) _jspx_page_context.findAttribute("ontopiaNavigatorApplication");
            ontopiaContext = (ContextTag) _jspx_page_context.findAttribute("ontopiaContext");
            // The body repeats while doAfterBody asks for another pass.
            if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
        }
        // SKIP_PAGE from doEndTag stops the rest of the page; the finally below still returns the
        // tag to its pool.
        if (contextTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } catch (Throwable _jspx_exception) {
        // Pops each body buffer the helpers pushed and did not pop, restoring out before doCatch
        // sees the error. Example: an exception inside runForEachTag0 while both it and runIfTag0
        // buffer leaves the count at 2, so two pops run.
        while (_jspx_push_body_count[0]-- > 0)
          out = _jspx_page_context.popBody();
        // doCatch receives the error; if it rethrows, the outer catch handles it after the finally
        // below has pooled the tag.
        contextTag.doCatch(_jspx_exception);
      } finally {
        contextTag.doFinally();
        _jspx_tagPool_context_topicmap.reuse(contextTag);
      }
      // </tolog:context>
      out.write('\n');
      } catch (Throwable t) {
        // SkipPageException only ends output early and is not reported.
        if (!(t instanceof SkipPageException)) {
          out = _jspx_out;
          // Clears buffered output so error handling does not follow a half-written page; a
          // zero-size buffer has nothing to clear.
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // Runs on every path, including early returns, so the page context is released whenever
        // the factory was obtained.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
    }
  /**
   * Binds the page variable standard to the request parameter id through a set tag with no body;
   * returns true only when doEndTag asks to skip the page, and pools the handler on both paths.
   */
  private boolean runSetTag(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:set>
    SetTag setTag = (SetTag) _jspx_tagPool_tolog_set_var_reqparam.get(SetTag.class);
    pageContext.getOut();
    setTag.setPageContext(pageContext);
    setTag.setParent((Tag) parent);
    setTag.setVar("standard");
    setTag.setReqparam("id");
    setTag.doStartTag();
    if (setTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_set_var_reqparam.reuse(setTag);
      return true;
    }
    _jspx_tagPool_tolog_set_var_reqparam.reuse(setTag);
    // </tolog:set>
    return false;
  }

  /**
   * Prints standard inside the title element; same shape as runSetTag but with an out tag, pooled
   * on both exit paths.
   */
  private boolean runOutTag0(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:out>
    OutTag outTag = (OutTag) _jspx_tagPool_tolog_out_var.get(OutTag.class);
    pageContext.getOut();
    outTag.setPageContext(pageContext);
    outTag.setParent((Tag) parent);
    outTag.setVar("standard");
    outTag.doStartTag();
    if (outTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_out_var.reuse(outTag);
      return true;
    }
    _jspx_tagPool_tolog_out_var.reuse(outTag);
    // </tolog:out>
    return false;
  }

  /**
   * Prints standard a second time, as the h1 heading; it differs from runOutTag0 only in where the
   * caller places its output.
   */
  private boolean runOutTag1(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:out>
    OutTag outTag = (OutTag) _jspx_tagPool_tolog_out_var.get(OutTag.class);
    pageContext.getOut();
    outTag.setPageContext(pageContext);
    outTag.setParent((Tag) parent);
    outTag.setVar("standard");
    outTag.doStartTag();
    if (outTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_out_var.reuse(outTag);
      return true;
    }
    _jspx_tagPool_tolog_out_var.reuse(outTag);
    // </tolog:out>
    return false;
  }

  /**
   * Writes the occurrences table when the if tag evaluates its body for this query; the rows come
   * from runForEachTag0.
   */
  private boolean runIfTag0(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:if>
    IfTag ifTag = (IfTag) _jspx_tagPool_tolog_if_query.get(IfTag.class);
    JspWriter out = pageContext.getOut();
    ifTag.setPageContext(pageContext);
    ifTag.setParent((Tag) parent);
    // %standard% refers to the variable bound by runSetTag; the trailing question mark ends the
    // query.
    ifTag.setQuery("occurrence(%standard%, $OCC)?");
    int evalStart = ifTag.doStartTag();
    if (evalStart != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // Any start result other than SKIP_BODY and EVAL_BODY_INCLUDE means buffered evaluation:
      // output goes into a pushed BodyContent that the tag handles, and the counter rises so the
      // outer catch can pop it on error.
      if (evalStart != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_push_body_count[0]++;
        ifTag.setBodyContent((BodyContent) out);
        ifTag.doInitBody();
      }
      // The body is written through out, which is the pushed buffer in the buffered case, and
      // repeats while doAfterBody returns EVAL_BODY_AGAIN.
      do {
        out.write("\n<table>\n");
        // ifTag is passed as parent so the nested foreach sits under it in the tag tree.
        if (runForEachTag0(ifTag, pageContext, _jspx_push_body_count)) {
          return true;
        }
        out.write("\n</table>\n");
        {
          int evalDoAfterBody = ifTag.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        }
      } while (true);
      // Pops exactly the buffer pushed above and lowers the counter to match, so the count is back
      // to its value on entry.
      if (evalStart != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.popBody();
        _jspx_push_body_count[0]--;
      }
    }
    // doEndTag runs whether or not the body ran, including when doStartTag returned SKIP_BODY.
    if (ifTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_if_query.reuse(ifTag);
      return true;
    }
    _jspx_tagPool_tolog_if_query.reuse(ifTag);
    // </tolog:if>
    return false;
  }

  /**
   * Writes one table row per body pass: the occurrence type as a header cell, then the URI as both
   * link target and link text.
   */
  private boolean runForEachTag0(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:foreach>
    ForEachTag forEachTag = (ForEachTag) _jspx_tagPool_tolog_foreach_query.get(ForEachTag.class);
    JspWriter out = pageContext.getOut();
    forEachTag.setPageContext(pageContext);
    forEachTag.setParent((Tag) parent);
    // Selects the type and resource URI of each occurrence of standard, sorted by type and then
    // URI, so rows of the same type sit together.
    forEachTag.setQuery("select $OCCTYPE, $URI from\n                        occurrence(%standard%, $OCC),\n                        type($OCC, $OCCTYPE),\n                        resource($OCC, $URI)\n                      order by $OCCTYPE, $URI?");
    int evalStart = forEachTag.doStartTag();
    if (evalStart != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (evalStart != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_push_body_count[0]++;
        forEachTag.setBodyContent((BodyContent) out);
        forEachTag.doInitBody();
      }
      // Each pass ends with doAfterBody; EVAL_BODY_AGAIN gives another row, any other result ends
      // the loop.
      do {
        out.write("\n  <tr><th>");
        // The out helpers get forEachTag as parent; OCCTYPE and URI name the columns of its query.
        if (runOutTag2(forEachTag, pageContext, _jspx_push_body_count)) {
          return true;
        }
        out.write(":\n      <td><a href=\"");
        // runOutTag3 fills the href value and runOutTag4 the link text, both from URI.
        if (runOutTag3(forEachTag, pageContext, _jspx_push_body_count)) {
          return true;
        }
        out.write('"');
        out.write('>');
        if (runOutTag4(forEachTag, pageContext, _jspx_push_body_count)) {
          return true;
        }
        out.write("</a>\n");
        {
          int evalDoAfterBody = forEachTag.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        }
      } while (true);
      // In the EVAL_BODY_INCLUDE case nothing was pushed above, so nothing is popped here.
      if (evalStart != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.popBody();
        _jspx_push_body_count[0]--;
      }
    }
    if (forEachTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_foreach_query.reuse(forEachTag);
      return true;
    }
    _jspx_tagPool_tolog_foreach_query.reuse(forEachTag);
    // </tolog:foreach>
    return false;
  }

  /**
   * Prints OCCTYPE of the current row as the header cell text.
   */
  private boolean runOutTag2(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:out>
    OutTag outTag = (OutTag) _jspx_tagPool_tolog_out_var.get(OutTag.class);
    pageContext.getOut();
    outTag.setPageContext(pageContext);
    outTag.setParent((Tag) parent);
    outTag.setVar("OCCTYPE");
    outTag.doStartTag();
    if (outTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_out_var.reuse(outTag);
      return true;
    }
    _jspx_tagPool_tolog_out_var.reuse(outTag);
    // </tolog:out>
    return false;
  }

  /**
   * Prints URI between the href quotes written by the caller.
   */
  private boolean runOutTag3(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:out>
    OutTag outTag = (OutTag) _jspx_tagPool_tolog_out_var.get(OutTag.class);
    pageContext.getOut();
    outTag.setPageContext(pageContext);
    outTag.setParent((Tag) parent);
    outTag.setVar("URI");
    outTag.doStartTag();
    if (outTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_out_var.reuse(outTag);
      return true;
    }
    _jspx_tagPool_tolog_out_var.reuse(outTag);
    // </tolog:out>
    return false;
  }

  /**
   * Prints URI again, this time as the visible link text.
   */
  private boolean runOutTag4(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:out>
    OutTag outTag = (OutTag) _jspx_tagPool_tolog_out_var.get(OutTag.class);
    pageContext.getOut();
    outTag.setPageContext(pageContext);
    outTag.setParent((Tag) parent);
    outTag.setVar("URI");
    outTag.doStartTag();
    if (outTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_out_var.reuse(outTag);
      return true;
    }
    _jspx_tagPool_tolog_out_var.reuse(outTag);
    // </tolog:out>
    return false;
  }

  /**
   * Writes the implementing-products paragraph and list when the if tag evaluates its body for
   * this query; runForEachTag1 supplies the list items.
   */
  private boolean runIfTag1(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:if>
    IfTag ifTag = (IfTag) _jspx_tagPool_tolog_if_query.get(IfTag.class);
    JspWriter out = pageContext.getOut();
    ifTag.setPageContext(pageContext);
    ifTag.setParent((Tag) parent);
    // standard plays the role TMTT_Standard and $PRODUCT the role TMTT_Product in associations of
    // type TMAT_StandardImplemented.
    ifTag.setQuery("TMAT_StandardImplemented(%standard% : TMTT_Standard,\n                                          $PRODUCT : TMTT_Product)?");
    int evalStart = ifTag.doStartTag();
    if (evalStart != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (evalStart != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_push_body_count[0]++;
        ifTag.setBodyContent((BodyContent) out);
        ifTag.doInitBody();
      }
      do {
        out.write("\n<p>\nThis standard has been implemented by the following products:\n</p>\n\n<ul>\n");
        if (runForEachTag1(ifTag, pageContext, _jspx_push_body_count)) {
          return true;
        }
        out.write("\n</ul>\n");
        {
          int evalDoAfterBody = ifTag.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        }
      } while (true);
      if (evalStart != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.popBody();
        _jspx_push_body_count[0]--;
      }
    }
    if (ifTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_if_query.reuse(ifTag);
      return true;
    }
    _jspx_tagPool_tolog_if_query.reuse(ifTag);
    // </tolog:if>
    return false;
  }

  /**
   * Writes one list item per body pass, linking to product.jsp with the id of PRODUCT and showing
   * the out tag's output for PRODUCT.
   */
  private boolean runForEachTag1(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:foreach>
    ForEachTag forEachTag = (ForEachTag) _jspx_tagPool_tolog_foreach_query.get(ForEachTag.class);
    JspWriter out = pageContext.getOut();
    forEachTag.setPageContext(pageContext);
    forEachTag.setParent((Tag) parent);
    // Same association as in runIfTag1, now ordered by $PRODUCT so the list items come sorted.
    forEachTag.setQuery("TMAT_StandardImplemented(%standard% : TMTT_Standard,\n                                          $PRODUCT : TMTT_Product)\n                      order by $PRODUCT?");
    int evalStart = forEachTag.doStartTag();
    if (evalStart != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (evalStart != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_push_body_count[0]++;
        forEachTag.setBodyContent((BodyContent) out);
        forEachTag.doInitBody();
      }
      do {
        // The id printed by runSymbolicIdTag0 becomes the id request parameter of product.jsp.
        out.write("\n  <li><a href=\"product.jsp?id=");
        if (runSymbolicIdTag0(forEachTag, pageContext, _jspx_push_body_count)) {
          return true;
        }
        out.write("\"\n        >");
        if (runOutTag5(forEachTag, pageContext, _jspx_push_body_count)) {
          return true;
        }
        out.write("</a></li>\n");
        {
          int evalDoAfterBody = forEachTag.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        }
      } while (true);
      if (evalStart != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.popBody();
        _jspx_push_body_count[0]--;
      }
    }
    if (forEachTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_foreach_query.reuse(forEachTag);
      return true;
    }
    _jspx_tagPool_tolog_foreach_query.reuse(forEachTag);
    // </tolog:foreach>
    return false;
  }

  /**
   * Prints the symbolic id of PRODUCT into the link URL; pools the handler on both exit paths.
   */
  private boolean runSymbolicIdTag0(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:id>
    SymbolicIdTag idTag = (SymbolicIdTag) _jspx_tagPool_tolog_symbolicid_var.get(SymbolicIdTag.class);
    pageContext.getOut();
    idTag.setPageContext(pageContext);
    idTag.setParent((Tag) parent);
    idTag.setVar("PRODUCT");
    idTag.doStartTag();
    if (idTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_symbolicid_var.reuse(idTag);
      return true;
    }
    _jspx_tagPool_tolog_symbolicid_var.reuse(idTag);
    // </tolog:id>
    return false;
  }

  /**
   * Prints PRODUCT as the link text inside the list item.
   */
  private boolean runOutTag5(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:out>
    OutTag outTag = (OutTag) _jspx_tagPool_tolog_out_var.get(OutTag.class);
    pageContext.getOut();
    outTag.setPageContext(pageContext);
    outTag.setParent((Tag) parent);
    outTag.setVar("PRODUCT");
    outTag.doStartTag();
    if (outTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_out_var.reuse(outTag);
      return true;
    }
    _jspx_tagPool_tolog_out_var.reuse(outTag);
    // </tolog:out>
    return false;
  }

  /**
   * Same shape as runIfTag1 but for TMAT_StandardsUse, with standard in role TMAR_UsedIn and
   * products in role TMAR_UsedBy.
   */
  private boolean runIfTag2(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:if>
    IfTag ifTag = (IfTag) _jspx_tagPool_tolog_if_query.get(IfTag.class);
    JspWriter out = pageContext.getOut();
    ifTag.setPageContext(pageContext);
    ifTag.setParent((Tag) parent);
    ifTag.setQuery("TMAT_StandardsUse(%standard% : TMAR_UsedIn,\n                                   $PRODUCT : TMAR_UsedBy)?");
    int evalStart = ifTag.doStartTag();
    if (evalStart != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (evalStart != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_push_body_count[0]++;
        ifTag.setBodyContent((BodyContent) out);
        ifTag.doInitBody();
      }
      do {
        out.write("\n<p>\nThis standard is used by the following products:\n</p>\n\n<ul>\n");
        if (runForEachTag2(ifTag, pageContext, _jspx_push_body_count)) {
          return true;
        }
        out.write("\n</ul>\n");
        {
          int evalDoAfterBody = ifTag.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        }
      } while (true);
      if (evalStart != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.popBody();
        _jspx_push_body_count[0]--;
      }
    }
    if (ifTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_if_query.reuse(ifTag);
      return true;
    }
    _jspx_tagPool_tolog_if_query.reuse(ifTag);
    // </tolog:if>
    return false;
  }

  /**
   * Mirrors runForEachTag1 for the usage association: one product.jsp link per pass, sorted by
   * $PRODUCT, built through runSymbolicIdTag1 and runOutTag6.
   */
  private boolean runForEachTag2(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:foreach>
    ForEachTag forEachTag = (ForEachTag) _jspx_tagPool_tolog_foreach_query.get(ForEachTag.class);
    JspWriter out = pageContext.getOut();
    forEachTag.setPageContext(pageContext);
    forEachTag.setParent((Tag) parent);
    forEachTag.setQuery("TMAT_StandardsUse(%standard% : TMAR_UsedIn,\n                                        $PRODUCT : TMAR_UsedBy)\n                      order by $PRODUCT?");
    int evalStart = forEachTag.doStartTag();
    if (evalStart != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (evalStart != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_push_body_count[0]++;
        forEachTag.setBodyContent((BodyContent) out);
        forEachTag.doInitBody();
      }
      do {
        out.write("\n  <li><a href=\"product.jsp?id=");
        if (runSymbolicIdTag1(forEachTag, pageContext, _jspx_push_body_count)) {
          return true;
        }
        out.write("\"\n        >");
        if (runOutTag6(forEachTag, pageContext, _jspx_push_body_count)) {
          return true;
        }
        out.write("</a></li>\n");
        {
          int evalDoAfterBody = forEachTag.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        }
      } while (true);
      // Matches the push made on entry, so the counter returns to its entry value.
      if (evalStart != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.popBody();
        _jspx_push_body_count[0]--;
      }
    }
    if (forEachTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_foreach_query.reuse(forEachTag);
      return true;
    }
    _jspx_tagPool_tolog_foreach_query.reuse(forEachTag);
    // </tolog:foreach>
    return false;
  }

  /**
   * Same as runSymbolicIdTag0, for links in the usage list.
   */
  private boolean runSymbolicIdTag1(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:id>
    SymbolicIdTag idTag = (SymbolicIdTag) _jspx_tagPool_tolog_symbolicid_var.get(SymbolicIdTag.class);
    pageContext.getOut();
    idTag.setPageContext(pageContext);
    idTag.setParent((Tag) parent);
    idTag.setVar("PRODUCT");
    idTag.doStartTag();
    if (idTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_symbolicid_var.reuse(idTag);
      return true;
    }
    _jspx_tagPool_tolog_symbolicid_var.reuse(idTag);
    // </tolog:id>
    return false;
  }

  /**
   * Same as runOutTag5: prints PRODUCT as the link text of the usage list.
   */
  private boolean runOutTag6(JspTag parent, PageContext pageContext, int[] _jspx_push_body_count) throws Throwable {
    // <tolog:out>
    OutTag outTag = (OutTag) _jspx_tagPool_tolog_out_var.get(OutTag.class);
    pageContext.getOut();
    outTag.setPageContext(pageContext);
    outTag.setParent((Tag) parent);
    outTag.setVar("PRODUCT");
    outTag.doStartTag();
    if (outTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_out_var.reuse(outTag);
      return true;
    }
    _jspx_tagPool_tolog_out_var.reuse(outTag);
    // </tolog:out>
    return false;
  }
}
