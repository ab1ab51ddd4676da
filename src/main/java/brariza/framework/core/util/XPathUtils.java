/*
 * Runs XPath expressions against a DOM context node through Apache XPathAPI, rethrowing any
 * exception wrapped in a RuntimeException so callers need no checked handling.
 */
package brariza.framework.core.util;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML XPath 유틸리티 클래스
 */
public class XPathUtils {

    /**
     * Returns the first node the expression matches, or null when nothing matches.
     */
    public static Node selectSingleNode(Node contextNode, String xpath) {
        try {
            return XPathAPI.selectSingleNode(contextNode, xpath);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static NodeList selectNodeList(Node contextNode, String xpath) {
        try {
            return XPathAPI.selectNodeList(contextNode, xpath);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
