package brariza.framework.analysis.sqlanalyzer;

import java.util.Iterator;

import org.jdom.Element;
import org.jdom.Text;

/**
 * Turns iBatis statements into plain SQL.
 */
public class SqlUtil
{
	/**
	 * Every dynamic tag is taken as true: its prepend, open, content and close are written once
	 * (an iterate as for one item). #param# becomes "?"; $param$ becomes its name.
	 * @param stmt a statement element of a sqlMap (select, insert, update, delete ...)
	 * @return the SQL text
	 */
	public static String transformIBatisTagToPlainSQLString(Element stmt)
	{
		StringBuffer sql = new StringBuffer();
		append(stmt, sql);
		return sql.toString().trim().replaceAll("#[^#]*#", "?").replaceAll("\\$([^$]*)\\$", "$1");
	}

	private static void append(Element parent, StringBuffer sql)
	{
		boolean first = true;
		Iterator it = parent.getContent().iterator();
		while (it.hasNext()) {
			Object content = it.next();
			if (content instanceof Text) {
				sql.append(((Text) content).getText());
			} else if (content instanceof Element) {
				Element tag = (Element) content;
				String prepend = tag.getAttributeValue("prepend");
				// As iBatis does, a parent's prepend takes the place of its first child's.
				if (prepend != null && !(first && parent.getAttribute("prepend") != null)) {
					sql.append(' ').append(prepend).append(' ');
				}
				first = false;
				sql.append(' ').append(tag.getAttributeValue("open", ""));
				append(tag, sql);
				sql.append(tag.getAttributeValue("close", "")).append(' ');
			}
		}
	}
}
