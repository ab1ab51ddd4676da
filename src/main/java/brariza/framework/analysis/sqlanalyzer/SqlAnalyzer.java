package brariza.framework.analysis.sqlanalyzer;

/**
 * Analyzes an SQL script through the parser set on it.
 */
public class SqlAnalyzer
{
	private ISqlParser sqlParser;

	public void setSqlParser(ISqlParser sqlParser)
	{
		this.sqlParser = sqlParser;
	}

	/**
	 * @param script SQL script, each statement ending with ";"
	 * @return the statements (batches) of the script with their column infos
	 */
	public Result doAnalyze(String script) throws Exception
	{
		return new Result(this.sqlParser.parse(script));
	}
}
