/*
 * Wraps a JDBC DataSource so that each connection it hands out is a SpyConnection carrying this
 * source's name; the other DataSource calls are forwarded unchanged.
 */
package brariza.framework.integration.jdbc;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class SpyDataSource implements DataSource {
    protected DataSource dataSource = null;

    protected String dsName;

    /**
     * Set only by the three-argument constructor. Neither getConnection overload passes it on,
     * since both use the two-argument SpyConnection constructor.
     */
    protected boolean isRequested = false;

    public SpyDataSource(DataSource dataSource, String dsName) {
        this.dataSource = dataSource;
        this.dsName = dsName;
    }

    public SpyDataSource(DataSource dataSource, String dsName, boolean isRequested) {
        this.dataSource = dataSource;
        this.dsName = dsName;
        this.isRequested = isRequested;
    }

    /**
     * Each call opens a new driver connection and builds a new wrapper for it. A failing driver
     * call throws before any wrapper is made.
     */
    public Connection getConnection() throws SQLException {
        return new SpyConnection(dataSource.getConnection(), this.dsName);
    }

    public Connection getConnection(String username, String password)
            throws SQLException {
        return new SpyConnection(dataSource.getConnection(username,
                password), this.dsName);
    }

    public PrintWriter getLogWriter() throws SQLException {
        return dataSource.getLogWriter();
    }

    public int getLoginTimeout() throws SQLException {
        return dataSource.getLoginTimeout();
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
        dataSource.setLogWriter(out);
    }

    public void setLoginTimeout(int seconds) throws SQLException {
        dataSource.setLoginTimeout(seconds);
    }

    // JDBC 4

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        return dataSource.getParentLogger();
    }

    /**
     * Answered by the wrapped source alone, so this wrapper's own type is not matched.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return dataSource.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return dataSource.isWrapperFor(iface);
    }
}
