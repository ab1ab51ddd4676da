/*
 * Reads a script with JSqlParser and returns one List of ColumnInfo per statement, in statement
 * order. parse reduces each statement to a plain select, and addColumnInfos gathers the tables of
 * its FROM and JOIN items through addTable into an alias map. tableOf then uses that map to
 * resolve the table of each select item. A statement that is not a select still gets an empty
 * list, so batch indexes in Result match statement positions.
 */
package brariza.framework.analysis.sqlanalyzer.oracle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import brariza.framework.analysis.sqlanalyzer.ColumnInfo;
import brariza.framework.analysis.sqlanalyzer.ISqlParser;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.AllTableColumns;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;

/**
 * Parses Oracle SQL with JSqlParser. The columns of a UNION are those of its first select.
 */
public class SqlParserOracle9iAdapter implements ISqlParser
{
	public List parse(String script) throws Exception
	{
		List batches = new ArrayList();
		Iterator it = CCJSqlParserUtil.parseStatements(script).iterator();
		while (it.hasNext()) {
			Statement stmt = (Statement) it.next();
			List columnInfos = new ArrayList();
			// Nesting can go to any depth, so this loops until no wrapper is left; for example
			// "(SELECT A FROM T) UNION SELECT B FROM U" goes from the set operation to its first
			// item, a parenthesed select, and then to "SELECT A FROM T".
			while (stmt instanceof SetOperationList || stmt instanceof ParenthesedSelect) {
				stmt = stmt instanceof SetOperationList ? ((SetOperationList) stmt).getSelect(0) : ((ParenthesedSelect) stmt).getSelect();
			}
			if (stmt instanceof PlainSelect) {
				addColumnInfos((PlainSelect) stmt, columnInfos);
			}
			// The list is added even when it is empty, which keeps later statements at their own
			// index.
			batches.add(columnInfos);
		}
		return batches;
	}

	private void addColumnInfos(PlainSelect select, List columnInfos)
	{
		// Table names by alias (or by name when not aliased), upper case as Oracle compares them.
		Map tables = new HashMap();
		addTable(select.getFromItem(), tables);
		List joins = select.getJoins();
		for (int i = 0; joins != null && i < joins.size(); i++) {
			addTable(((Join) joins.get(i)).getRightItem(), tables);
		}
		// An unqualified column belongs to the only table read.
		String onlyTable = joins == null && tables.size() == 1 ? (String) tables.values().iterator().next() : null;

		Iterator it = select.getSelectItems().iterator();
		while (it.hasNext()) {
			SelectItem item = (SelectItem) it.next();
			Expression expr = item.getExpression();
			String alias = item.getAlias() == null ? null : item.getAlias().getName();
			// For "C.*" the qualifier C is looked up through the alias map; a bare "*" takes the
			// default table, which is null when several tables are read.
			if (expr instanceof AllTableColumns) {
				columnInfos.add(new ColumnInfo("*", tableOf(((AllTableColumns) expr).getTable(), tables, onlyTable), "*"));
			} else if (expr instanceof AllColumns) {
				columnInfos.add(new ColumnInfo("*", onlyTable, "*"));
			} else if (expr instanceof Column) {
				Column column = (Column) expr;
				columnInfos.add(new ColumnInfo(alias == null ? column.getColumnName() : alias,
						tableOf(column.getTable(), tables, onlyTable), column.getColumnName()));
			} else {
				// Any other expression keeps its SQL text as source and has no table; "COUNT(*) AS
				// CNT" becomes "CNT : COUNT(*)".
				columnInfos.add(new ColumnInfo(alias == null ? expr.toString() : alias, null, expr.toString()));
			}
		}
	}

	private void addTable(FromItem item, Map tables)
	{
		if (item instanceof Table) {
			Table table = (Table) item;
			// For "FROM SKF_CODE C" the key is "C" and the value "SKF_CODE"; the bare name is then
			// not a key.
			String key = item.getAlias() == null ? table.getName() : item.getAlias().getName();
			tables.put(key.toUpperCase(), table.getFullyQualifiedName());
		}
	}

	private String tableOf(Table qualifier, Map tables, String onlyTable)
	{
		// An unqualified column falls back to the default table.
		if (qualifier == null || qualifier.getName() == null) {
			return onlyTable;
		}
		String table = (String) tables.get(qualifier.getName().toUpperCase());
		// A qualifier missing from the map, such as the table name when the table is aliased, is
		// returned as written.
		return table == null ? qualifier.getFullyQualifiedName() : table;
	}
}
