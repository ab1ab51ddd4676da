package brariza.framework.analysis.sqlanalyzer;

import java.util.List;

/**
 * A parser of one database's SQL, set on SqlAnalyzer.
 */
public interface ISqlParser
{
	/**
	 * Parses a script of statements ending with ";".
	 * @param script SQL script
	 * @return for each statement in order, the List of its ColumnInfo
	 * @throws Exception when the script is not valid SQL
	 */
	public List parse(String script) throws Exception;
}
