package brariza.framework.online.channel.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * Web helpers for the channel's JSP tags.
 */
public class WebUtils {

    /**
     * The context path of the page's request, such as "/app", or "" for the root context.
     */
    public static String getContextPath(PageContext pageContext) {
        return ((HttpServletRequest) pageContext.getRequest()).getContextPath();
    }
}
