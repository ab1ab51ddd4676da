/*
 * Wraps a JDBC connection so the SQL run through it can be recorded. Every Connection call is
 * forwarded to the wrapped connection, and the statement factories wrap what they return in spy
 * statement types that hold a back-reference to this object. Prepared and callable statements get
 * their SQL text through setSql as soon as they are built. A prepared statement calls preProcess
 * just before it executes, and that call expands the text with the bound values into sqlInfo.
 * postProcess then writes that text to the transaction SQL log, unless an IUserThreadManager was
 * found, in which case the text goes to the manager instead.
 */
package brariza.framework.integration.jdbc;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.AuditManager;
import brariza.framework.core.log.ITxSqlLog;
import brariza.framework.core.service.IUserThreadManager;
import brariza.framework.core.util.DateUtils;

public class SpyConnection implements Connection {

    /**
     * The driver connection that every call is forwarded to; getRealConnection hands it out
     * unwrapped.
     */
    protected Connection connection;

    protected String dsName;

    /**
     * Stays null when the component registry had not started at construction time. Null selects
     * the self-logging path in preProcess and postProcess.
     */
    private IUserThreadManager utm = null;

    /**
     * Fetched from AuditManager once for each wrapper instance, and read only by postProcess.
     */
    private ITxSqlLog txSqlLog = AuditManager.getTxSqlLog();

    /**
     * Start stamp in yyyyMMddHHmmss form, written by preProcess only when utm is null and paired
     * with an end stamp in postProcess.
     */
    private String startDatetime;

    /**
     * Expanded SQL of the latest preProcess call, shared by every statement made from this
     * connection. It is null until the first call, is not cleared after logging, and keeps the
     * last text until the next preProcess replaces it.
     */
    private String sqlInfo = null;

    public SpyConnection(Connection connection, String dsName) {
        this.connection = connection;
        this.dsName = dsName;

        // The lookup runs only once the registry has started, so a wrapper built earlier keeps utm
        // null for its whole life.
        if (ComponentRegistry.isStarted())
            utm = (IUserThreadManager) ComponentRegistry.lookup("nc.core.IUserThreadManager");
    }

    /**
     * Leaves the fields in the same state as the two-argument constructor; the flag changes no
     * field.
     */
    public SpyConnection(Connection connection, String dsName, boolean isRequested) {
        this.connection = connection;

        this.dsName = dsName;

        if (ComponentRegistry.isStarted())
            utm = (IUserThreadManager) ComponentRegistry.lookup("nc.core.IUserThreadManager");
    }

    public String getDataSourceName() {
        return dsName;
    }

    /**
     * Returns the driver connection itself, so statements created from it bypass the spy wrappers
     * and are not recorded.
     */
    public Connection getRealConnection() {
        return connection;
    }

    public void clearWarnings() throws SQLException {
        connection.clearWarnings();
    }

    /**
     * Closes only the wrapped connection; sqlInfo and utm are left as they are.
     */
    public void close() throws SQLException {
        connection.close();
    }

    public void commit() throws SQLException {
        connection.commit();
    }

    public Statement createStatement() throws SQLException {

        // Plain statements are wrapped without setSql, because a Statement receives its SQL text
        // only when it is executed.
        return new SpyStatement(connection.createStatement(), this);
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency)
            throws SQLException {

        return new SpyStatement(connection
                .createStatement(resultSetType, resultSetConcurrency), this);
    }

    public Statement createStatement(int resultSetType,
            int resultSetConcurrency, int resultSetHoldability)
            throws SQLException {

        return new SpyStatement(connection.createStatement(resultSetType,
                resultSetConcurrency, resultSetHoldability), this);
    }

    public boolean getAutoCommit() throws SQLException {
        return connection.getAutoCommit();
    }

    public String getCatalog() throws SQLException {
        return connection.getCatalog();
    }

    public int getHoldability() throws SQLException {
        return connection.getHoldability();
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        return connection.getMetaData();
    }

    public int getTransactionIsolation() throws SQLException {
        return connection.getTransactionIsolation();
    }

    public Map getTypeMap() throws SQLException {
        return connection.getTypeMap();
    }

    public SQLWarning getWarnings() throws SQLException {
        return connection.getWarnings();
    }

    public boolean isClosed() throws SQLException {
        return connection.isClosed();
    }

    public boolean isReadOnly() throws SQLException {
        return connection.isReadOnly();
    }

    public String nativeSQL(String sql) throws SQLException {
        return connection.nativeSQL(sql);
    }

    public CallableStatement prepareCall(String sql) throws SQLException {
        // The driver statement is created first, so a driver SQLException leaves nothing wrapped.
        // setSql then hands the text to the wrapper for later expansion.
        SpyCallableStatement scstmt = new SpyCallableStatement(connection
                .prepareCall(sql), this);
        scstmt.setSql(sql);

        return scstmt;
    }

    public CallableStatement prepareCall(String sql, int resultSetType,
            int resultSetConcurrency) throws SQLException {
        SpyCallableStatement scstmt = new SpyCallableStatement(connection
                .prepareCall(sql, resultSetType, resultSetConcurrency), this);
        scstmt.setSql(sql);

        return scstmt;
    }

    public CallableStatement prepareCall(String sql, int resultSetType,
            int resultSetConcurrency, int resultSetHoldability)
            throws SQLException {
        SpyCallableStatement scstmt = new SpyCallableStatement(connection
                .prepareCall(sql, resultSetType, resultSetConcurrency,
                        resultSetHoldability), this);
        scstmt.setSql(sql);

        return scstmt;
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        // setSql must follow construction. In SpyPreparedStatement it also creates the parameter
        // map that every setter writes to, and without it the first setter call would fail.
        SpyPreparedStatement spstmt = new SpyPreparedStatement(connection
                .prepareStatement(sql), this);
        spstmt.setSql(sql);

        return spstmt;
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
            throws SQLException {
        SpyPreparedStatement spstmt = new SpyPreparedStatement(connection
                .prepareStatement(sql, autoGeneratedKeys), this);
        spstmt.setSql(sql);

        return spstmt;
    }

    public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
            throws SQLException {
        SpyPreparedStatement spstmt = new SpyPreparedStatement(connection
                .prepareStatement(sql, columnIndexes), this);
        spstmt.setSql(sql);

        return spstmt;
    }

    public PreparedStatement prepareStatement(String sql, String[] columnNames)
            throws SQLException {
        SpyPreparedStatement spstmt = new SpyPreparedStatement(connection
                .prepareStatement(sql, columnNames), this);
        spstmt.setSql(sql);

        return spstmt;
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType,
            int resultSetConcurrency) throws SQLException {
        SpyPreparedStatement spstmt = new SpyPreparedStatement(connection
                .prepareStatement(sql, resultSetType, resultSetConcurrency),
                this);
        spstmt.setSql(sql);

        return spstmt;
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType,
            int resultSetConcurrency, int resultSetHoldability)
            throws SQLException {
        SpyPreparedStatement spstmt = new SpyPreparedStatement(connection
                .prepareStatement(sql, resultSetType, resultSetConcurrency,
                        resultSetHoldability), this);
        spstmt.setSql(sql);

        return spstmt;
    }

    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        connection.releaseSavepoint(savepoint);
    }

    public void rollback() throws SQLException {
        connection.rollback();
    }

    public void rollback(Savepoint savepoint) throws SQLException {
        connection.rollback(savepoint);
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException {
        connection.setAutoCommit(autoCommit);
    }

    public void setCatalog(String catalog) throws SQLException {
        connection.setCatalog(catalog);
    }

    public void setHoldability(int holdability) throws SQLException {
        connection.setHoldability(holdability);
    }

    public void setReadOnly(boolean readOnly) throws SQLException {
        connection.setReadOnly(readOnly);
    }

    public Savepoint setSavepoint() throws SQLException {
        return connection.setSavepoint();
    }

    public Savepoint setSavepoint(String name) throws SQLException {
        return connection.setSavepoint(name);
    }

    public void setTransactionIsolation(int level) throws SQLException {
        connection.setTransactionIsolation(level);
    }

    public void setTypeMap(Map map) throws SQLException {
        connection.setTypeMap(map);
    }

    /**
     * Builds sqlInfo from sql and a map from 1-based Integer index to recorded value. Each '?'
     * found by the scan, wherever it sits in the text, is replaced by the next numbered value in
     * single quotes, and the text between marks is copied unchanged. An index with no entry, or
     * one bound to null, reads as null and appears as 'null'. Example: "select * from t where a=?
     * and b=?" with {1: "x", 2: 5} gives "select * from t where a='x' and b='5'".
     */
    public void preProcess(String sql, Map sqlParams) {
        if (utm == null) {
            // The start time is needed only by the self-logging in postProcess, which runs only
            // without a manager.
            startDatetime = DateUtils.getCurrentDate("yyyyMMddHHmmss");
        }
        // A null map means the text is stored unchanged, with any '?' marks left in place.
        if (sqlParams != null) {
            // with parameters
            StringBuffer sb = new StringBuffer();

            int searchFrom = 0;
            int index = 0;
            int paramNo = 1;

            // searchFrom moves past each '?' so that the next indexOf finds the following mark.
            // When no mark is left, the tail after the last one is appended and the loop ends;
            // text with no '?' is copied in a single pass.
            while (true) {
                index = sql.indexOf('?', searchFrom);
                if (index < 0) {
                    sb.append(sql.substring(searchFrom));
                    break;
                }
                sb.append(sql.substring(searchFrom, index));

                // StringBuffer.append(Object) calls toString on the value, so a stored object such
                // as a Timestamp shows its own text and a null value shows as null.
                sb.append(new StringBuffer("'").append(sqlParams.get(new Integer(paramNo))).append(
                        "'").toString());

                paramNo += 1;
                searchFrom = index + 1;
            }

            sqlInfo = sb.toString();
        } else {
            // without parameters
            sqlInfo = sql;

        }

        // With a manager present, the expanded text goes to it and postProcess logs nothing.
        if (utm != null) {
            utm.setSqlInfo(sqlInfo);
        }
    }

    /**
     * Writes one log entry with the fixed first argument "system", the start stamp from preProcess
     * and a fresh end stamp. It does nothing when preProcess has never set sqlInfo. Calling it
     * twice without a new preProcess logs the same text twice.
     */
    public void postProcess() {
        if (utm == null) {
            if (sqlInfo != null) {
                String endDatetime = DateUtils.getCurrentDate("yyyyMMddHHmmss");
                txSqlLog.log("system", startDatetime, endDatetime, sqlInfo);
            }
        }
    }

    // JDBC 4

    public Clob createClob() throws SQLException {
        return connection.createClob();
    }

    public Blob createBlob() throws SQLException {
        return connection.createBlob();
    }

    public NClob createNClob() throws SQLException {
        return connection.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        return connection.createSQLXML();
    }

    public boolean isValid(int timeout) throws SQLException {
        return connection.isValid(timeout);
    }

    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        connection.setClientInfo(name, value);
    }

    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        connection.setClientInfo(properties);
    }

    public String getClientInfo(String name) throws SQLException {
        return connection.getClientInfo(name);
    }

    public Properties getClientInfo() throws SQLException {
        return connection.getClientInfo();
    }

    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        return connection.createArrayOf(typeName, elements);
    }

    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        return connection.createStruct(typeName, attributes);
    }

    public void setSchema(String schema) throws SQLException {
        connection.setSchema(schema);
    }

    public String getSchema() throws SQLException {
        return connection.getSchema();
    }

    public void abort(Executor executor) throws SQLException {
        connection.abort(executor);
    }

    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        connection.setNetworkTimeout(executor, milliseconds);
    }

    public int getNetworkTimeout() throws SQLException {
        return connection.getNetworkTimeout();
    }

    /**
     * Only the wrapped connection is asked, so a request for this wrapper's own type is not
     * answered here.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return connection.unwrap(iface);
    }

    /**
     * Likewise answered only by the wrapped connection.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return connection.isWrapperFor(iface);
    }
}
