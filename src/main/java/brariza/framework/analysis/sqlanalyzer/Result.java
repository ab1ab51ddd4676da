package brariza.framework.analysis.sqlanalyzer;

import java.util.List;

/**
 * The analysis of a script: one batch per statement, each with the List of its ColumnInfo.
 */
public class Result
{
	private final List batches;

	public Result(List batches)
	{
		this.batches = batches;
	}

	public int getBatchSize()
	{
		return this.batches.size();
	}

	/**
	 * @param index batch index, from 0
	 * @return the ColumnInfo of the columns the statement selects; empty for other statements
	 */
	public List getColumnInfos(int index)
	{
		return (List) this.batches.get(index);
	}
}
