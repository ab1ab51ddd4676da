package brariza.framework.integration.ibatis;

import com.ibatis.sqlmap.engine.execution.SqlExecutor;

/**
 * The SqlExecutor that NcSqlMapExecutorDelegate runs its statements with. It executes them as
 * iBatis does; the SQL text is logged by the Spy JDBC wrappers of the data source.
 */
public class NcSqlExecutor extends SqlExecutor {
}
