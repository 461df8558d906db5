/*
 * Renders an HTML page that lists vendors, each linked to its own page, with a nested list of that
 * vendor's products, by driving Ontopia tolog tags through the standard JSP tag lifecycle.
 * _jspService opens a context tag on one topic map and calls _jspx_meth_tolog_foreach_0, which
 * runs a vendor/product query grouped by VENDOR. That foreach's body calls the id and out methods
 * for the vendor and then the inner foreach method, which calls its own id and out methods for
 * each product. Tag instances come from pools built in _jspInit and released in _jspDestroy, so
 * _jspInit must run before any request. All tag methods share one int array that counts pushed
 * body buffers, and each returns true when a tag asks to skip the rest of the page, which every
 * caller passes straight upward.
 */
package jsp;

import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.JspTag;

import net.ontopia.topicmaps.nav2.core.NavigatorApplicationIF;
import net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;

public final class vendors_jsp extends HttpJspBase implements JspSourceDependent {
  private static List _jspx_dependants;

  /**
   * There is one pool per tag and attribute combination: the grouped foreach, the foreach with no
   * attributes, and the id and out tags. The id and out pools each serve both the VENDOR and the
   * PRODUCT call sites.
   */
  private TagHandlerPool _jspx_tagPool_tolog_context_topicmap;
  private TagHandlerPool _jspx_tagPool_tolog_foreach_query_groupBy;
  private TagHandlerPool _jspx_tagPool_tolog_id_var_nobody;
  private TagHandlerPool _jspx_tagPool_tolog_out_var_nobody;
  private TagHandlerPool _jspx_tagPool_tolog_foreach;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates each pool from this servlet's config. Every pool field is null until this runs, and
   * the tag methods dereference them without checks.
   */
  public void _jspInit()
  {
    _jspx_tagPool_tolog_context_topicmap =
        TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_tolog_foreach_query_groupBy =
        TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_tolog_id_var_nobody =
        TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_tolog_out_var_nobody =
        TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_tolog_foreach =
        TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases all five pools, so handlers taken from them must not be used afterwards and no
   * request may still be in progress.
   */
  public void _jspDestroy()
  {
    _jspx_tagPool_tolog_context_topicmap.release();
    _jspx_tagPool_tolog_foreach_query_groupBy.release();
    _jspx_tagPool_tolog_id_var_nobody.release();
    _jspx_tagPool_tolog_out_var_nobody.release();
    _jspx_tagPool_tolog_foreach.release();
  }

  /**
   * Sets up the page context and writer, then runs the context tag around the vendor list. On
   * failure it discards buffered output before handing the error to the page context. The outer
   * finally releases the page context on every path out of the try.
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
      // The arguments mean no error page URL, a session required, and an 8192-character buffer
      // with auto-flush. Output past 8192 characters may therefore already be sent when an error
      // occurs, and clearBuffer below cannot take it back.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      out.write('\n');
      //  tolog:context
      net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag _jspx_th_tolog_context_0 = (net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag) _jspx_tagPool_tolog_context_topicmap.get(net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag.class);
      _jspx_th_tolog_context_0.setPageContext(_jspx_page_context);
      _jspx_th_tolog_context_0.setParent(null);
      // Names the topic map that the context tag opens for the tolog tags nested inside it.
      _jspx_th_tolog_context_0.setTopicmap("xmltools-tm.xtm");
      // This is a one-element array rather than an int, so the nested tag methods can change the
      // count of pushed body buffers and the catch below sees their changes. For example, a
      // Throwable thrown inside the inner foreach while both foreach tags hold buffers leaves the
      // count at 2, and the catch then pops two bodies to get back to the page writer.
      int[] _jspx_push_body_count_tolog_context_0 = new int[] { 0 };
      try {
        int _jspx_eval_tolog_context_0 = _jspx_th_tolog_context_0.doStartTag();


        NavigatorApplicationIF ontopiaNavigatorApplication = null;
        ContextTag ontopiaContext = null;

        // Unless the tag skips its body, the body is written once and repeated only while
        // doAfterBody returns EVAL_BODY_AGAIN.
        if (_jspx_eval_tolog_context_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          ontopiaNavigatorApplication = (NavigatorApplicationIF) _jspx_page_context.findAttribute("ontopiaNavigatorApplication");
          ontopiaContext = (ContextTag) _jspx_page_context.findAttribute("ontopiaContext");
          do {
            out.write("\n<title>The vendors</title>\n<h1>The vendors</h1>\n\n<ul>\n  ");
            // A true result means some nested tag returned SKIP_PAGE. Returning here still runs
            // the finally below, so the context tag gets doFinally and goes back to its pool.
            if (_jspx_meth_tolog_foreach_0(_jspx_th_tolog_context_0, _jspx_page_context, _jspx_push_body_count_tolog_context_0))
              return;
            out.write("\n</ul>\n\n");
            int evalDoAfterBody = _jspx_th_tolog_context_0.doAfterBody();

            ontopiaNavigatorApplication = (NavigatorApplicationIF) _jspx_page_context.findAttribute("ontopiaNavigatorApplication");
            ontopiaContext = (ContextTag) _jspx_page_context.findAttribute("ontopiaContext");

            if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
        }
        // SKIP_PAGE from the context tag's end ends the request without writing the trailing
        // newline.
        if (_jspx_th_tolog_context_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } catch (Throwable _jspx_exception) {
        while (_jspx_push_body_count_tolog_context_0[0]-- > 0)
          out = _jspx_page_context.popBody();
        // The Throwable goes to the context tag's doCatch, and whether it reaches the outer
        // handler depends on that tag.
        _jspx_th_tolog_context_0.doCatch(_jspx_exception);
      } finally {
        _jspx_th_tolog_context_0.doFinally();
        // This runs on success, on the SKIP_PAGE return and on exception, so the handler goes back
        // to its pool on each of these paths.
        _jspx_tagPool_tolog_context_topicmap.reuse(_jspx_th_tolog_context_0);
      }
      out.write('\n');
    } catch (Throwable t) {
      // SkipPageException is how a tag stops the page on purpose, so it is swallowed. Any other
      // Throwable clears unflushed output and goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of 0 means nothing is buffered, so there is nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Runs the outer foreach with the vendor/product query grouped on VENDOR. Each pass of the body
   * writes one vendor list item holding a link, the vendor's name and a nested list built by
   * _jspx_meth_tolog_foreach_1. It returns true only when a tag below it, or this tag's end, asks
   * to skip the page.
   */
  private boolean _jspx_meth_tolog_foreach_0(JspTag _jspx_th_tolog_context_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_tolog_context_0)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  tolog:foreach
    net.ontopia.topicmaps.nav2.taglibs.tolog.ForEachTag _jspx_th_tolog_foreach_0 = (net.ontopia.topicmaps.nav2.taglibs.tolog.ForEachTag) _jspx_tagPool_tolog_foreach_query_groupBy.get(net.ontopia.topicmaps.nav2.taglibs.tolog.ForEachTag.class);
    _jspx_th_tolog_foreach_0.setPageContext(_jspx_page_context);
    _jspx_th_tolog_foreach_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tolog_context_0);
    // Sorting by $VENDOR first keeps all rows of one vendor next to each other, and sorting by
    // $PRODUCT second fixes the product order within each vendor.
    _jspx_th_tolog_foreach_0.setQuery("  TMAT_ProductVendor($VENDOR : TMAR_Creator,\n                                             $PRODUCT : TMTT_Product)\n                        order by $VENDOR, $PRODUCT?");
    _jspx_th_tolog_foreach_0.setGroupBy("VENDOR");
    int _jspx_eval_tolog_foreach_0 = _jspx_th_tolog_foreach_0.doStartTag();
    if (_jspx_eval_tolog_foreach_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // Any start result other than SKIP_BODY or EVAL_BODY_INCLUDE asks for buffering. A
      // BodyContent is pushed, the shared counter is raised so a failure can unwind it, and the
      // tag receives the buffer before doInitBody.
      if (_jspx_eval_tolog_foreach_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_push_body_count_tolog_context_0[0]++;
        _jspx_th_tolog_foreach_0.setBodyContent((BodyContent) out);
        _jspx_th_tolog_foreach_0.doInitBody();
      }
      do {
        // Whatever the id tag writes lands between id= and the closing quote, forming the link to
        // the vendor's page.
        out.write("\n    <li><a href=\"vendor.jsp?id=");
        if (_jspx_meth_tolog_id_0(_jspx_th_tolog_foreach_0, _jspx_page_context, _jspx_push_body_count_tolog_context_0))
          return true;
        out.write("\"\n          >");
        if (_jspx_meth_tolog_out_0(_jspx_th_tolog_foreach_0, _jspx_page_context, _jspx_push_body_count_tolog_context_0))
          return true;
        out.write("</a>\n\n      <ul>\n      ");
        if (_jspx_meth_tolog_foreach_1(_jspx_th_tolog_foreach_0, _jspx_page_context, _jspx_push_body_count_tolog_context_0))
          return true;
        out.write("\n      </ul>\n  ");
        // EVAL_BODY_AGAIN repeats the body for the next item, and any other result ends the loop.
        int evalDoAfterBody = _jspx_th_tolog_foreach_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      // Pops the buffer only if one was pushed above, and lowers the counter at the same time so
      // the catch in _jspService does not pop it a second time.
      if (_jspx_eval_tolog_foreach_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.popBody();
        _jspx_push_body_count_tolog_context_0[0]--;
      }
    }
    // Both branches return the handler to its pool before reporting whether the page should stop.
    if (_jspx_th_tolog_foreach_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_foreach_query_groupBy.reuse(_jspx_th_tolog_foreach_0);
      return true;
    }
    _jspx_tagPool_tolog_foreach_query_groupBy.reuse(_jspx_th_tolog_foreach_0);
    return false;
  }

  /**
   * Runs the bodiless id tag on VENDOR, so only doStartTag and doEndTag are called, and its output
   * becomes the id parameter of the vendor link. The handler is pooled either way, and the method
   * returns true only on SKIP_PAGE.
   */
  private boolean _jspx_meth_tolog_id_0(JspTag _jspx_th_tolog_foreach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_tolog_context_0)
          throws Throwable {
    _jspx_page_context.getOut();
    //  tolog:id
    net.ontopia.topicmaps.nav2.taglibs.tolog.SymbolicIdTag _jspx_th_tolog_id_0 = (net.ontopia.topicmaps.nav2.taglibs.tolog.SymbolicIdTag) _jspx_tagPool_tolog_id_var_nobody.get(net.ontopia.topicmaps.nav2.taglibs.tolog.SymbolicIdTag.class);
    _jspx_th_tolog_id_0.setPageContext(_jspx_page_context);
    _jspx_th_tolog_id_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tolog_foreach_0);
    _jspx_th_tolog_id_0.setVar("VENDOR");
    _jspx_th_tolog_id_0.doStartTag();
    if (_jspx_th_tolog_id_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_id_var_nobody.reuse(_jspx_th_tolog_id_0);
      return true;
    }
    _jspx_tagPool_tolog_id_var_nobody.reuse(_jspx_th_tolog_id_0);
    return false;
  }

  /**
   * Runs the out tag on VENDOR inside the outer foreach, and its output becomes the vendor link
   * text. It shares its pool with _jspx_meth_tolog_out_1, which differs only in the variable it
   * sets.
   */
  private boolean _jspx_meth_tolog_out_0(JspTag _jspx_th_tolog_foreach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_tolog_context_0)
          throws Throwable {
    _jspx_page_context.getOut();
    //  tolog:out
    net.ontopia.topicmaps.nav2.taglibs.tolog.OutTag _jspx_th_tolog_out_0 = (net.ontopia.topicmaps.nav2.taglibs.tolog.OutTag) _jspx_tagPool_tolog_out_var_nobody.get(net.ontopia.topicmaps.nav2.taglibs.tolog.OutTag.class);
    _jspx_th_tolog_out_0.setPageContext(_jspx_page_context);
    _jspx_th_tolog_out_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tolog_foreach_0);
    _jspx_th_tolog_out_0.setVar("VENDOR");
    _jspx_th_tolog_out_0.doStartTag();
    if (_jspx_th_tolog_out_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_out_var_nobody.reuse(_jspx_th_tolog_out_0);
      return true;
    }
    _jspx_tagPool_tolog_out_var_nobody.reuse(_jspx_th_tolog_out_0);
    return false;
  }

  /**
   * Runs the inner foreach, which has no query or groupBy and is parented to the outer foreach.
   * Each pass of its body writes one product list item. It pushes and pops its buffer the same way
   * the outer foreach does, and counts into the same shared array passed down from _jspService.
   */
  private boolean _jspx_meth_tolog_foreach_1(JspTag _jspx_th_tolog_foreach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_tolog_context_0)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  tolog:foreach
    net.ontopia.topicmaps.nav2.taglibs.tolog.ForEachTag _jspx_th_tolog_foreach_1 = (net.ontopia.topicmaps.nav2.taglibs.tolog.ForEachTag) _jspx_tagPool_tolog_foreach.get(net.ontopia.topicmaps.nav2.taglibs.tolog.ForEachTag.class);
    _jspx_th_tolog_foreach_1.setPageContext(_jspx_page_context);
    _jspx_th_tolog_foreach_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tolog_foreach_0);
    int _jspx_eval_tolog_foreach_1 = _jspx_th_tolog_foreach_1.doStartTag();
    if (_jspx_eval_tolog_foreach_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_tolog_foreach_1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_push_body_count_tolog_context_0[0]++;
        _jspx_th_tolog_foreach_1.setBodyContent((BodyContent) out);
        _jspx_th_tolog_foreach_1.doInitBody();
      }
      do {
        // The id tag's output for PRODUCT fills the id parameter of the product page link.
        out.write("\n        <li><a href=\"product.jsp?id=");
        if (_jspx_meth_tolog_id_1(_jspx_th_tolog_foreach_1, _jspx_page_context, _jspx_push_body_count_tolog_context_0))
          return true;
        out.write("\"\n              >");
        if (_jspx_meth_tolog_out_1(_jspx_th_tolog_foreach_1, _jspx_page_context, _jspx_push_body_count_tolog_context_0))
          return true;
        out.write("</a>\n      ");
        int evalDoAfterBody = _jspx_th_tolog_foreach_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_tolog_foreach_1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.popBody();
        _jspx_push_body_count_tolog_context_0[0]--;
      }
    }
    // The handler goes back to its pool before SKIP_PAGE is passed up, so stopping the page early
    // still returns it.
    if (_jspx_th_tolog_foreach_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_foreach.reuse(_jspx_th_tolog_foreach_1);
      return true;
    }
    _jspx_tagPool_tolog_foreach.reuse(_jspx_th_tolog_foreach_1);
    return false;
  }

  /**
   * Works like _jspx_meth_tolog_id_0 but for PRODUCT under the inner foreach, and its output fills
   * the id of the product link.
   */
  private boolean _jspx_meth_tolog_id_1(JspTag _jspx_th_tolog_foreach_1, PageContext _jspx_page_context, int[] _jspx_push_body_count_tolog_context_0)
          throws Throwable {
    _jspx_page_context.getOut();
    //  tolog:id
    net.ontopia.topicmaps.nav2.taglibs.tolog.SymbolicIdTag _jspx_th_tolog_id_1 = (net.ontopia.topicmaps.nav2.taglibs.tolog.SymbolicIdTag) _jspx_tagPool_tolog_id_var_nobody.get(net.ontopia.topicmaps.nav2.taglibs.tolog.SymbolicIdTag.class);
    _jspx_th_tolog_id_1.setPageContext(_jspx_page_context);
    _jspx_th_tolog_id_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tolog_foreach_1);
    _jspx_th_tolog_id_1.setVar("PRODUCT");
    _jspx_th_tolog_id_1.doStartTag();
    if (_jspx_th_tolog_id_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_id_var_nobody.reuse(_jspx_th_tolog_id_1);
      return true;
    }
    _jspx_tagPool_tolog_id_var_nobody.reuse(_jspx_th_tolog_id_1);
    return false;
  }

  /**
   * Works like the VENDOR out method but on PRODUCT, giving the product link text. The var is set
   * on every call because the pooled handler may last have been set to VENDOR.
   */
  private boolean _jspx_meth_tolog_out_1(JspTag _jspx_th_tolog_foreach_1, PageContext _jspx_page_context, int[] _jspx_push_body_count_tolog_context_0)
          throws Throwable {
    _jspx_page_context.getOut();
    //  tolog:out
    net.ontopia.topicmaps.nav2.taglibs.tolog.OutTag _jspx_th_tolog_out_1 = (net.ontopia.topicmaps.nav2.taglibs.tolog.OutTag) _jspx_tagPool_tolog_out_var_nobody.get(net.ontopia.topicmaps.nav2.taglibs.tolog.OutTag.class);
    _jspx_th_tolog_out_1.setPageContext(_jspx_page_context);
    _jspx_th_tolog_out_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tolog_foreach_1);
    _jspx_th_tolog_out_1.setVar("PRODUCT");
    _jspx_th_tolog_out_1.doStartTag();
    if (_jspx_th_tolog_out_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_tolog_out_var_nobody.reuse(_jspx_th_tolog_out_1);
      return true;
    }
    _jspx_tagPool_tolog_out_var_nobody.reuse(_jspx_th_tolog_out_1);
    return false;
  }
}
