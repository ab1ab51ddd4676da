package brariza.framework.analysis.sqlanalyzer;

/**
 * One column a statement selects: its name in the result and what it is read from.
 */
public class ColumnInfo
{
	/** the alias, else the column name, else the expression */
	private final String name;

	/** the table a plain column is read from; null when not known */
	private final String tableName;

	/** the column name or the expression */
	private final String source;

	public ColumnInfo(String name, String tableName, String source)
	{
		this.name = name;
		this.tableName = tableName;
		this.source = source;
	}

	/**
	 * e.g. "CODE_XD : SKF_CODE.CODE_XD", "CNT : COUNT(*)".
	 */
	public String toString()
	{
		return this.name + " : " + (this.tableName == null ? "" : this.tableName + ".") + this.source;
	}
}
