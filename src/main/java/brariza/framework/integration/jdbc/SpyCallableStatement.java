/*
 * Lets SQL logging wrap stored procedure calls. Execution and the by-index setters are not
 * declared here; they are inherited from SpyPreparedStatement. Every method declared here forwards
 * to the driver statement unchanged. That covers the out-parameter getters, registerOutParameter,
 * wasNull, and the by-name setters of JDBC 3 and JDBC 4. Out parameters are registered before
 * execution and read after it, all on the same driver statement the superclass also uses.
 */
package brariza.framework.integration.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Wraps a CallableStatement. Executions and values bound by index are logged as
 * SpyPreparedStatement logs them; the out parameters and the values bound by name are passed
 * straight to the driver, since the log fills the '?' by index only.
 */
public class SpyCallableStatement extends SpyPreparedStatement implements CallableStatement {

    /**
     * The same driver object given to the superclass, kept with its CallableStatement type so the
     * methods below reach the callable-only API without a cast.
     */
    protected CallableStatement cstmt;

    /**
     * The SQL text is not set here. SpyConnection calls setSql right after building the wrapper.
     */
    public SpyCallableStatement(CallableStatement cstmt, SpyConnection conn) {
        super(cstmt, conn);
        // Both fields refer to the one driver statement, so values bound through inherited methods
        // and through this class land on the same call.
        this.cstmt = cstmt;
    }

    /**
     * Out-parameter getters come in pairs, by name and by 1-based index. Under JDBC they return
     * values only after the statement has executed, and a driver without named-parameter support
     * may reject the String forms.
     */
    public Array getArray(String parameterName) throws SQLException {
        return cstmt.getArray(parameterName);
    }

    public Array getArray(int parameterIndex) throws SQLException {
        return cstmt.getArray(parameterIndex);
    }

    public BigDecimal getBigDecimal(String parameterName) throws SQLException {
        return cstmt.getBigDecimal(parameterName);
    }

    public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
        return cstmt.getBigDecimal(parameterIndex);
    }

    /**
     * This scale overload is deprecated in JDBC; it is forwarded as is, so any rounding to the
     * scale is done by the driver.
     */
    public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
        return cstmt.getBigDecimal(parameterIndex, scale);
    }

    public Blob getBlob(String parameterName) throws SQLException {
        return cstmt.getBlob(parameterName);
    }

    public Blob getBlob(int parameterIndex) throws SQLException {
        return cstmt.getBlob(parameterIndex);
    }

    /**
     * Primitive getters return false or zero for an SQL NULL out value; call wasNull right after
     * to tell a real zero from a NULL.
     */
    public boolean getBoolean(String parameterName) throws SQLException {
        return cstmt.getBoolean(parameterName);
    }

    public boolean getBoolean(int parameterIndex) throws SQLException {
        return cstmt.getBoolean(parameterIndex);
    }

    public byte getByte(String parameterName) throws SQLException {
        return cstmt.getByte(parameterName);
    }

    public byte getByte(int parameterIndex) throws SQLException {
        return cstmt.getByte(parameterIndex);
    }

    /**
     * Returns the driver's byte array for a binary out parameter; nothing here copies or records
     * it.
     */
    public byte[] getBytes(String parameterName) throws SQLException {
        return cstmt.getBytes(parameterName);
    }

    public byte[] getBytes(int parameterIndex) throws SQLException {
        return cstmt.getBytes(parameterIndex);
    }

    public Clob getClob(String parameterName) throws SQLException {
        return cstmt.getClob(parameterName);
    }

    public Clob getClob(int parameterIndex) throws SQLException {
        return cstmt.getClob(parameterIndex);
    }

    public Date getDate(String parameterName) throws SQLException {
        return cstmt.getDate(parameterName);
    }

    /**
     * The Calendar overloads let the driver read the stored value in that calendar's time zone
     * instead of the JVM default; getTime and getTimestamp below work the same way.
     */
    public Date getDate(String parameterName, Calendar cal) throws SQLException {
        return cstmt.getDate(parameterName, cal);
    }

    public Date getDate(int parameterIndex) throws SQLException {
        return cstmt.getDate(parameterIndex);
    }

    public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
        return cstmt.getDate(parameterIndex, cal);
    }

    public double getDouble(String parameterName) throws SQLException {
        return cstmt.getDouble(parameterName);
    }

    public double getDouble(int parameterIndex) throws SQLException {
        return cstmt.getDouble(parameterIndex);
    }

    public float getFloat(String parameterName) throws SQLException {
        return cstmt.getFloat(parameterName);
    }

    public float getFloat(int parameterIndex) throws SQLException {
        return cstmt.getFloat(parameterIndex);
    }

    public int getInt(String parameterName) throws SQLException {
        return cstmt.getInt(parameterName);
    }

    public int getInt(int parameterIndex) throws SQLException {
        return cstmt.getInt(parameterIndex);
    }

    public long getLong(String parameterName) throws SQLException {
        return cstmt.getLong(parameterName);
    }

    public long getLong(int parameterIndex) throws SQLException {
        return cstmt.getLong(parameterIndex);
    }

    /**
     * Without a map, the driver maps SQL types to Java classes by the connection's type map; the
     * map overloads use the given map for user-defined types instead.
     */
    public Object getObject(String parameterName) throws SQLException {
        return cstmt.getObject(parameterName);
    }

    public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException {
        return cstmt.getObject(parameterName, map);
    }

    public Object getObject(int parameterIndex) throws SQLException {
        return cstmt.getObject(parameterIndex);
    }

    public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException {
        return cstmt.getObject(parameterIndex, map);
    }

    public Ref getRef(String parameterName) throws SQLException {
        return cstmt.getRef(parameterName);
    }

    public Ref getRef(int parameterIndex) throws SQLException {
        return cstmt.getRef(parameterIndex);
    }

    public short getShort(String parameterName) throws SQLException {
        return cstmt.getShort(parameterName);
    }

    public short getShort(int parameterIndex) throws SQLException {
        return cstmt.getShort(parameterIndex);
    }

    public String getString(String parameterName) throws SQLException {
        return cstmt.getString(parameterName);
    }

    public String getString(int parameterIndex) throws SQLException {
        return cstmt.getString(parameterIndex);
    }

    public Time getTime(String parameterName) throws SQLException {
        return cstmt.getTime(parameterName);
    }

    public Time getTime(String parameterName, Calendar cal) throws SQLException {
        return cstmt.getTime(parameterName, cal);
    }

    public Time getTime(int parameterIndex) throws SQLException {
        return cstmt.getTime(parameterIndex);
    }

    public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
        return cstmt.getTime(parameterIndex, cal);
    }

    public Timestamp getTimestamp(String parameterName) throws SQLException {
        return cstmt.getTimestamp(parameterName);
    }

    public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
        return cstmt.getTimestamp(parameterName, cal);
    }

    public Timestamp getTimestamp(int parameterIndex) throws SQLException {
        return cstmt.getTimestamp(parameterIndex);
    }

    public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
        return cstmt.getTimestamp(parameterIndex, cal);
    }

    /**
     * The driver throws SQLException when the out value is not a well-formed URL.
     */
    public URL getURL(String parameterName) throws SQLException {
        return cstmt.getURL(parameterName);
    }

    public URL getURL(int parameterIndex) throws SQLException {
        return cstmt.getURL(parameterIndex);
    }

    /**
     * Every out or in-out parameter must be registered before execute, so the driver knows which
     * JDBC type to return. These calls go straight to the driver and are not logged.
     */
    public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
        cstmt.registerOutParameter(parameterName, sqlType);
    }

    /**
     * The typeName form names the SQL type of a user-defined or REF out parameter.
     */
    public void registerOutParameter(String parameterName, int sqlType, String typeName)
            throws SQLException {
        cstmt.registerOutParameter(parameterName, sqlType, typeName);
    }

    /**
     * The scale form gives the digits after the decimal point for NUMERIC and DECIMAL out
     * parameters.
     */
    public void registerOutParameter(String parameterName, int sqlType, int scale)
            throws SQLException {
        cstmt.registerOutParameter(parameterName, sqlType, scale);
    }

    /**
     * Index forms count from 1 in the order of the '?' placeholders in the call text, the same
     * numbering the inherited by-index setters use.
     */
    public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
        cstmt.registerOutParameter(parameterIndex, sqlType);
    }

    public void registerOutParameter(int parameterIndex, int sqlType, String typeName)
            throws SQLException {
        cstmt.registerOutParameter(parameterIndex, sqlType, typeName);
    }

    public void registerOutParameter(int parameterIndex, int sqlType, int scale)
            throws SQLException {
        cstmt.registerOutParameter(parameterIndex, sqlType, scale);
    }

    /**
     * The int-length stream setters are the JDBC 3 forms; the long-length and no-length forms
     * appear further down with the JDBC 4 methods. All of them pass the stream for the driver to
     * read.
     */
    public void setAsciiStream(String parameterName, InputStream x, int length)
            throws SQLException {
        cstmt.setAsciiStream(parameterName, x, length);
    }

    public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
        cstmt.setBigDecimal(parameterName, x);
    }

    public void setBinaryStream(String parameterName, InputStream x, int length)
            throws SQLException {
        cstmt.setBinaryStream(parameterName, x, length);
    }

    public void setBoolean(String parameterName, boolean x) throws SQLException {
        cstmt.setBoolean(parameterName, x);
    }

    public void setByte(String parameterName, byte x) throws SQLException {
        cstmt.setByte(parameterName, x);
    }

    public void setBytes(String parameterName, byte[] x) throws SQLException {
        cstmt.setBytes(parameterName, x);
    }

    public void setCharacterStream(String parameterName, Reader reader, int length)
            throws SQLException {
        cstmt.setCharacterStream(parameterName, reader, length);
    }

    public void setDate(String parameterName, Date x) throws SQLException {
        cstmt.setDate(parameterName, x);
    }

    public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
        cstmt.setDate(parameterName, x, cal);
    }

    public void setDouble(String parameterName, double x) throws SQLException {
        cstmt.setDouble(parameterName, x);
    }

    public void setFloat(String parameterName, float x) throws SQLException {
        cstmt.setFloat(parameterName, x);
    }

    public void setInt(String parameterName, int x) throws SQLException {
        cstmt.setInt(parameterName, x);
    }

    public void setLong(String parameterName, long x) throws SQLException {
        cstmt.setLong(parameterName, x);
    }

    /**
     * setNull still needs the java.sql.Types code of the parameter although no value is sent; the
     * typeName form adds the type name for user-defined and REF parameters.
     */
    public void setNull(String parameterName, int sqlType) throws SQLException {
        cstmt.setNull(parameterName, sqlType);
    }

    public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
        cstmt.setNull(parameterName, sqlType, typeName);
    }

    /**
     * Without a target type, the driver picks the SQL type from the Java class of x. The overloads
     * below fix it with a java.sql.Types code and, for NUMERIC or DECIMAL, a scale.
     */
    public void setObject(String parameterName, Object x) throws SQLException {
        cstmt.setObject(parameterName, x);
    }

    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
        cstmt.setObject(parameterName, x, targetSqlType);
    }

    public void setObject(String parameterName, Object x, int targetSqlType, int scale)
            throws SQLException {
        cstmt.setObject(parameterName, x, targetSqlType, scale);
    }

    public void setShort(String parameterName, short x) throws SQLException {
        cstmt.setShort(parameterName, x);
    }

    public void setString(String parameterName, String x) throws SQLException {
        cstmt.setString(parameterName, x);
    }

    public void setTime(String parameterName, Time x) throws SQLException {
        cstmt.setTime(parameterName, x);
    }

    /**
     * The Calendar forms of setDate, setTime and setTimestamp let the driver build the SQL value
     * in that calendar's time zone.
     */
    public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
        cstmt.setTime(parameterName, x, cal);
    }

    public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
        cstmt.setTimestamp(parameterName, x);
    }

    public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
        cstmt.setTimestamp(parameterName, x, cal);
    }

    public void setURL(String parameterName, URL x) throws SQLException {
        cstmt.setURL(parameterName, x);
    }

    /**
     * Reports on the last getter called on the driver statement. Every getter here forwards to
     * that same statement, so the answer matches the wrapper's getters.
     */
    public boolean wasNull() throws SQLException {
        return cstmt.wasNull();
    }

    // JDBC 4

    public Reader getCharacterStream(String parameterName) throws SQLException {
        // The JDBC 4 methods from here on are forwarded as is as well. A driver built against an
        // older JDBC may throw AbstractMethodError on them.
        return cstmt.getCharacterStream(parameterName);
    }

    public Reader getCharacterStream(int parameterIndex) throws SQLException {
        return cstmt.getCharacterStream(parameterIndex);
    }

    /**
     * The N forms read national character out values, such as NCHAR, NVARCHAR and NCLOB.
     */
    public Reader getNCharacterStream(String parameterName) throws SQLException {
        return cstmt.getNCharacterStream(parameterName);
    }

    public Reader getNCharacterStream(int parameterIndex) throws SQLException {
        return cstmt.getNCharacterStream(parameterIndex);
    }

    public NClob getNClob(String parameterName) throws SQLException {
        return cstmt.getNClob(parameterName);
    }

    public NClob getNClob(int parameterIndex) throws SQLException {
        return cstmt.getNClob(parameterIndex);
    }

    public String getNString(String parameterName) throws SQLException {
        return cstmt.getNString(parameterName);
    }

    public String getNString(int parameterIndex) throws SQLException {
        return cstmt.getNString(parameterIndex);
    }

    /**
     * The Class<T> forms ask the driver to convert the out value to the given Java type; it throws
     * SQLException when it cannot.
     */
    public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
        return cstmt.getObject(parameterName, type);
    }

    public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
        return cstmt.getObject(parameterIndex, type);
    }

    /**
     * RowId and SQLXML out values are the driver's own objects, returned without a wrapper.
     */
    public RowId getRowId(String parameterName) throws SQLException {
        return cstmt.getRowId(parameterName);
    }

    public RowId getRowId(int parameterIndex) throws SQLException {
        return cstmt.getRowId(parameterIndex);
    }

    public SQLXML getSQLXML(String parameterName) throws SQLException {
        return cstmt.getSQLXML(parameterName);
    }

    public SQLXML getSQLXML(int parameterIndex) throws SQLException {
        return cstmt.getSQLXML(parameterIndex);
    }

    /**
     * Without a length, the driver reads the stream until its end, so the stream must stay open
     * until the call has used it.
     */
    public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
        cstmt.setAsciiStream(parameterName, x);
    }

    /**
     * The long-length forms allow sizes beyond int range, unlike the JDBC 3 int forms above.
     */
    public void setAsciiStream(String parameterName, InputStream x, long length)
            throws SQLException {
        cstmt.setAsciiStream(parameterName, x, length);
    }

    public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
        cstmt.setBinaryStream(parameterName, x);
    }

    public void setBinaryStream(String parameterName, InputStream x, long length)
            throws SQLException {
        cstmt.setBinaryStream(parameterName, x, length);
    }

    /**
     * A Blob argument sends an existing LOB. The InputStream forms stream the bytes instead, and
     * the length form lets the driver check the size it receives.
     */
    public void setBlob(String parameterName, Blob x) throws SQLException {
        cstmt.setBlob(parameterName, x);
    }

    public void setBlob(String parameterName, InputStream x) throws SQLException {
        cstmt.setBlob(parameterName, x);
    }

    public void setBlob(String parameterName, InputStream x, long length) throws SQLException {
        cstmt.setBlob(parameterName, x, length);
    }

    public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
        cstmt.setCharacterStream(parameterName, reader);
    }

    public void setCharacterStream(String parameterName, Reader reader, long length)
            throws SQLException {
        cstmt.setCharacterStream(parameterName, reader, length);
    }

    /**
     * The Clob setters follow the Blob pattern: an existing Clob, or a Reader with or without a
     * length.
     */
    public void setClob(String parameterName, Clob x) throws SQLException {
        cstmt.setClob(parameterName, x);
    }

    public void setClob(String parameterName, Reader reader) throws SQLException {
        cstmt.setClob(parameterName, reader);
    }

    public void setClob(String parameterName, Reader reader, long length) throws SQLException {
        cstmt.setClob(parameterName, reader, length);
    }

    /**
     * The N setters bind national character data, the counterparts of the N getters above.
     */
    public void setNCharacterStream(String parameterName, Reader reader) throws SQLException {
        cstmt.setNCharacterStream(parameterName, reader);
    }

    public void setNCharacterStream(String parameterName, Reader reader, long length)
            throws SQLException {
        cstmt.setNCharacterStream(parameterName, reader, length);
    }

    public void setNClob(String parameterName, NClob x) throws SQLException {
        cstmt.setNClob(parameterName, x);
    }

    public void setNClob(String parameterName, Reader reader) throws SQLException {
        cstmt.setNClob(parameterName, reader);
    }

    public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
        cstmt.setNClob(parameterName, reader, length);
    }

    public void setNString(String parameterName, String x) throws SQLException {
        cstmt.setNString(parameterName, x);
    }

    /**
     * RowId and SQLXML inputs are handed to the driver as the objects given.
     */
    public void setRowId(String parameterName, RowId x) throws SQLException {
        cstmt.setRowId(parameterName, x);
    }

    public void setSQLXML(String parameterName, SQLXML x) throws SQLException {
        cstmt.setSQLXML(parameterName, x);
    }
}
