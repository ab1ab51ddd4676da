/*
 * Builds iBatis TransactionManager instances from settings held in fields. Setters record the
 * transaction config class, given as an alias or a full class name, plus the concurrency limit,
 * the transaction properties and the force-commit flag. getTxManager reads those fields at call
 * time, so the setters must run first.
 */
package brariza.framework.integration.db;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.engine.transaction.TransactionConfig;
import com.ibatis.sqlmap.engine.transaction.TransactionManager;
import com.ibatis.sqlmap.engine.transaction.external.ExternalTransactionConfig;
import com.ibatis.sqlmap.engine.transaction.jdbc.JdbcTransactionConfig;
import com.ibatis.sqlmap.engine.transaction.jta.JtaTransactionConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import brariza.framework.core.exception.BaseRuntimeException;

public class TxManagerFactory {
	protected String type = null;
	/**
	 * Used when setMaximumConcurrentTransactions is never called.
	 */
	protected int maxConcTx = 10;
	protected Properties txProps;
	protected boolean commitRequired;
	protected DataSource datasource = null;
	
	/**
	 * Aliases are matched case-sensitively, so "jdbc" finds no alias and is kept as given, then
	 * treated as a class name.
	 */
	public void setTransactionType(String type) {
		Map typeAlias = getTypeAlias();
		try {
			if ( typeAlias.get(type) != null ) {
				type = (String) typeAlias.get(type);
			}
		} catch (Exception e) {
			throw new BaseRuntimeException("SKF", e);
		}
		this.type = type;
	}
	
	public TransactionManager getTxManager(DataSource datasource) {
		TransactionManager txManager = null;
		TransactionConfig config = null;

		try {
			// If type was never set or names no TransactionConfig class, the resulting exception
			// is wrapped as BaseRuntimeException "SKF".
			config = (TransactionConfig) Resources.instantiate(type);
			config.setDataSource(datasource);
			config.setMaximumConcurrentTransactions(maxConcTx);
			// The data source and concurrency limit are applied before initialize receives
			// txProps.
			config.initialize(txProps);
			
			txManager = new TransactionManager(config);
			// Defaults to false when setCommitRequired is never called.
			txManager.setForceCommit(commitRequired);
			return txManager;
		} catch (Exception e) {
			throw new BaseRuntimeException("SKF", e);
		}
	}

	/**
	 * A new map is built on each call; only the keys JDBC, JTA and EXTERNAL are recognised.
	 */
	protected Map getTypeAlias() {
		Map typeAlias = new HashMap();
		
		typeAlias.put("JDBC", JdbcTransactionConfig.class.getName());
		
		typeAlias.put("JTA", JtaTransactionConfig.class.getName());
		
		typeAlias.put("EXTERNAL", ExternalTransactionConfig.class.getName());
		
		return typeAlias;
	}

	public void setMaximumConcurrentTransactions(int maxConcTx) {
		this.maxConcTx = maxConcTx;
	}

	public void setTransactionProperties(Properties props) {
		txProps = props;
	}
	
	public void setCommitRequired(boolean commitRequired) {
		this.commitRequired = commitRequired;
	}
}
