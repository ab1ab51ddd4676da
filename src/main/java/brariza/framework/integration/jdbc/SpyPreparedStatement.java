/*
 * Wraps a driver PreparedStatement so that its SQL can be recorded together with the values bound
 * to it. Each setter first stores a display value in sqlParams under the 1-based parameter index
 * and then forwards the call. Stream, reader, byte-array and clob parameters are stored as fixed
 * tag strings, so their content is never read. The execute methods pass the SQL and the map to the
 * owning connection through preProcess, run the driver call, and then call the inherited
 * postProcess.
 */
package brariza.framework.integration.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SpyPreparedStatement extends SpyStatement implements PreparedStatement {

    /**
     * Maps each Integer parameter index to the value shown in the log. Binding an index again
     * replaces its entry, and setNull stores a null value.
     */
    protected Map sqlParams;

    /**
     * The same object that is passed to the superclass, kept here with its PreparedStatement type
     * for the parameterized calls.
     */
    protected PreparedStatement pstmt;

    public SpyPreparedStatement(PreparedStatement pstmt, SpyConnection conn) {
        super(pstmt, conn);
        this.pstmt = pstmt;
    }

    /**
     * Also replaces the map with a fresh empty one, dropping any earlier values. Every setter
     * writes to the map, so setters fail with a NullPointerException until this method has run.
     */
    public void setSql(String sql) {
        this.sql = sql;
        this.sqlParams = new HashMap();
    }

    /**
     * The connection reads the map straight away to build its text, so the text reflects the
     * values bound at this moment.
     */
    protected void preProcess() {
        // logging
        connection.preProcess(sql, sqlParams);

    }

    /**
     * No copy of the parameters is taken, so the map holds only the latest values; earlier batch
     * rows are not kept.
     */
    public void addBatch() throws SQLException {
        pstmt.addBatch();
    }

    /**
     * Clears the driver bindings and the recorded values together, so that a later log line shows
     * no stale parameters.
     */
    public void clearParameters() throws SQLException {
        pstmt.clearParameters();
        sqlParams.clear();
    }

    /**
     * If the driver call throws, postProcess is skipped and the exception propagates unchanged.
     */
    public boolean execute() throws SQLException {
        preProcess();
        boolean result = pstmt.execute();
        postProcess();

        return result;
    }

    /**
     * The ResultSet is returned exactly as the driver gives it, without a wrapper.
     */
    public ResultSet executeQuery() throws SQLException {
        preProcess();
        ResultSet rs = pstmt.executeQuery();
        postProcess();

        return rs;
    }

    public int executeUpdate() throws SQLException {
        preProcess();
        int updateCount = pstmt.executeUpdate();
        postProcess();

        return updateCount;
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        return pstmt.getMetaData();
    }

    public ParameterMetaData getParameterMetaData() throws SQLException {
        return pstmt.getParameterMetaData();
    }

    /**
     * Objects such as Array and Blob are stored as they are. They are turned into text by toString
     * only when preProcess expands the SQL.
     */
    public void setArray(int parameterIndex, Array x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), x);
        pstmt.setArray(parameterIndex, x);
    }

    public void setAsciiStream(int parameterIndex, InputStream x, int length)
            throws SQLException {
        // Only a tag is stored, which leaves the stream unread for the driver.
        sqlParams.put(new Integer(parameterIndex), "<asciiStream>");
        pstmt.setAsciiStream(parameterIndex, x, length);
    }

    public void setBigDecimal(int parameterIndex, BigDecimal x)
            throws SQLException {
        sqlParams.put(new Integer(parameterIndex), x);
        pstmt.setBigDecimal(parameterIndex, x);
    }

    public void setBinaryStream(int parameterIndex, InputStream x, int length)
            throws SQLException {
        sqlParams.put(new Integer(parameterIndex), "<binaryStream>");
        pstmt.setBinaryStream(parameterIndex, x, length);
    }

    public void setBlob(int parameterIndex, Blob x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), x);
        pstmt.setBlob(parameterIndex, x);
    }

    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), new Boolean(x));
        pstmt.setBoolean(parameterIndex, x);
    }

    public void setByte(int parameterIndex, byte x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), new Byte(x));
        pstmt.setByte(parameterIndex, x);
    }

    public void setBytes(int parameterIndex, byte[] x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), "<byte[]>");
        pstmt.setBytes(parameterIndex, x);
    }

    public void setCharacterStream(int parameterIndex, Reader reader, int length)
            throws SQLException {
        sqlParams.put(new Integer(parameterIndex), "<Reader>");
        pstmt.setCharacterStream(parameterIndex, reader, length);
    }

    public void setClob(int parameterIndex, Clob x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), "<Clob>");
        pstmt.setClob(parameterIndex, x);
    }

    public void setDate(int parameterIndex, Date x) throws SQLException {
        // A null date is shown as null inside the tag, giving <java.sql.Date:null>. A non-null
        // date uses Date.toString, which gives the yyyy-mm-dd form.
        String dateString = ((x == null) ? "null" : x.toString());
        sqlParams.put(new Integer(parameterIndex), new StringBuffer(
                "<java.sql.Date:").append(dateString).append(">").toString());
        pstmt.setDate(parameterIndex, x);
    }

    public void setDate(int parameterIndex, Date x, Calendar cal)
            throws SQLException {
        String dateString = ((x == null) ? "null" : x.toString());
        sqlParams.put(new Integer(parameterIndex), new StringBuffer(
                "<java.sql.Date:").append(dateString).append(">").toString());
        pstmt.setDate(parameterIndex, x, cal);
    }

    public void setDouble(int parameterIndex, double x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), new Double(x));
        pstmt.setDouble(parameterIndex, x);
    }

    public void setFloat(int parameterIndex, float x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), new Float(x));
        pstmt.setFloat(parameterIndex, x);
    }

    public void setInt(int parameterIndex, int x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), new Integer(x));
        pstmt.setInt(parameterIndex, x);
    }

    public void setLong(int parameterIndex, long x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), new Long(x));
        pstmt.setLong(parameterIndex, x);
    }

    public void setNull(int parameterIndex, int sqlType) throws SQLException {

        // preProcess renders a null entry as 'null', the same as an index that was never set.
        sqlParams.put(new Integer(parameterIndex), null);
        pstmt.setNull(parameterIndex, sqlType);
    }

    public void setNull(int paramIndex, int sqlType, String typeName)
            throws SQLException {
        sqlParams.put(new Integer(paramIndex), null);
        pstmt.setNull(paramIndex, sqlType, typeName);

    }

    /**
     * The value is stored raw, so its toString at expansion time decides how it appears.
     */
    public void setObject(int parameterIndex, Object x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), x);
        pstmt.setObject(parameterIndex, x);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType)
            throws SQLException {
        sqlParams.put(new Integer(parameterIndex), x);
        pstmt.setObject(parameterIndex, x, targetSqlType);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType,
            int scale) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), x);
        pstmt.setObject(parameterIndex, x, targetSqlType, scale);
    }

    public void setRef(int parameterIndex, Ref x) throws SQLException {
        // The Ref is rendered to text now; null gives <java.sql.Ref:null>.
        String refString = ((x == null) ? "null" : x.toString());
        sqlParams.put(new Integer(parameterIndex), new StringBuffer(
                "<java.sql.Ref:").append(refString).append(">").toString());
        pstmt.setRef(parameterIndex, x);
    }

    public void setShort(int parameterIndex, short x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), new Short(x));
        pstmt.setShort(parameterIndex, x);
    }

    public void setString(int parameterIndex, String x) throws SQLException {
        sqlParams.put(new Integer(parameterIndex), x);
        pstmt.setString(parameterIndex, x);

    }

    public void setTime(int parameterIndex, Time x) throws SQLException {
        // Unlike dates, Time and Timestamp values are stored raw and shown through their own
        // toString.
        sqlParams.put(new Integer(parameterIndex), x);
        pstmt.setTime(parameterIndex, x);
    }

    public void setTime(int parameterIndex, Time x, Calendar cal)
            throws SQLException {
        sqlParams.put(new Integer(parameterIndex), x);
        pstmt.setTime(parameterIndex, x, cal);
    }

    public void setTimestamp(int parameterIndex, Timestamp x)
            throws SQLException {
        sqlParams.put(new Integer(parameterIndex), x);
        pstmt.setTimestamp(parameterIndex, x);
    }

    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
            throws SQLException {
        sqlParams.put(new Integer(parameterIndex), x);
        pstmt.setTimestamp(parameterIndex, x, cal);
    }

    public void setURL(int parameterIndex, URL x) throws SQLException {
        // StringBuffer.append(Object) writes null as null, so a null URL gives <java.net.URL:null>
        // without a separate check.
        sqlParams.put(new Integer(parameterIndex), new StringBuffer(
                "<java.net.URL:").append(x).append(">").toString());
        pstmt.setURL(parameterIndex, x);
    }

    /**
     * This method is deprecated
     * 
     * @see java.sql.PreparedStatement#setUnicodeStream(int, java.io.InputStream,
     *      int)
     */
    public void setUnicodeStream(int parameterIndex, InputStream x, int length)
            throws SQLException {
        // Logged under the same tag as binary streams.
        sqlParams.put(new Integer(parameterIndex), "<binaryStream>");
        pstmt.setUnicodeStream(parameterIndex, x, length);
    }

    // JDBC 4

    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
        // These overloads box the index with Integer.valueOf. That key equals one made with new
        // Integer, so both styles reach the same map entry.
        sqlParams.put(Integer.valueOf(parameterIndex), "<asciiStream>");
        pstmt.setAsciiStream(parameterIndex, x);
    }

    public void setAsciiStream(int parameterIndex, InputStream x, long length)
            throws SQLException {
        sqlParams.put(Integer.valueOf(parameterIndex), "<asciiStream>");
        pstmt.setAsciiStream(parameterIndex, x, length);
    }

    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
        sqlParams.put(Integer.valueOf(parameterIndex), "<binaryStream>");
        pstmt.setBinaryStream(parameterIndex, x);
    }

    public void setBinaryStream(int parameterIndex, InputStream x, long length)
            throws SQLException {
        sqlParams.put(Integer.valueOf(parameterIndex), "<binaryStream>");
        pstmt.setBinaryStream(parameterIndex, x, length);
    }

    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
        // A blob given as a stream is tagged like a binary stream, whereas setBlob with a Blob
        // object stores the object itself.
        sqlParams.put(Integer.valueOf(parameterIndex), "<binaryStream>");
        pstmt.setBlob(parameterIndex, inputStream);
    }

    public void setBlob(int parameterIndex, InputStream inputStream, long length)
            throws SQLException {
        sqlParams.put(Integer.valueOf(parameterIndex), "<binaryStream>");
        pstmt.setBlob(parameterIndex, inputStream, length);
    }

    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        sqlParams.put(Integer.valueOf(parameterIndex), "<Reader>");
        pstmt.setCharacterStream(parameterIndex, reader);
    }

    public void setCharacterStream(int parameterIndex, Reader reader, long length)
            throws SQLException {
        sqlParams.put(Integer.valueOf(parameterIndex), "<Reader>");
        pstmt.setCharacterStream(parameterIndex, reader, length);
    }

    public void setClob(int parameterIndex, Reader reader) throws SQLException {
        // Reader-based clob values get the reader tag, not the <Clob> tag used for Clob objects.
        sqlParams.put(Integer.valueOf(parameterIndex), "<Reader>");
        pstmt.setClob(parameterIndex, reader);
    }

    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
        sqlParams.put(Integer.valueOf(parameterIndex), "<Reader>");
        pstmt.setClob(parameterIndex, reader, length);
    }

    public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
        sqlParams.put(Integer.valueOf(parameterIndex), "<Reader>");
        pstmt.setNCharacterStream(parameterIndex, value);
    }

    public void setNCharacterStream(int parameterIndex, Reader value, long length)
            throws SQLException {
        sqlParams.put(Integer.valueOf(parameterIndex), "<Reader>");
        pstmt.setNCharacterStream(parameterIndex, value, length);
    }

    public void setNClob(int parameterIndex, NClob value) throws SQLException {
        // NClob objects share the <Clob> tag.
        sqlParams.put(Integer.valueOf(parameterIndex), "<Clob>");
        pstmt.setNClob(parameterIndex, value);
    }

    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
        sqlParams.put(Integer.valueOf(parameterIndex), "<Reader>");
        pstmt.setNClob(parameterIndex, reader);
    }

    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
        sqlParams.put(Integer.valueOf(parameterIndex), "<Reader>");
        pstmt.setNClob(parameterIndex, reader, length);
    }

    public void setNString(int parameterIndex, String value) throws SQLException {
        // Stored the same way as in setString, so the text appears in quotes in the expanded SQL.
        sqlParams.put(Integer.valueOf(parameterIndex), value);
        pstmt.setNString(parameterIndex, value);
    }

    public void setRowId(int parameterIndex, RowId x) throws SQLException {
        sqlParams.put(Integer.valueOf(parameterIndex), x);
        pstmt.setRowId(parameterIndex, x);
    }

    public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
        // The SQLXML object is stored raw and shown through its toString.
        sqlParams.put(Integer.valueOf(parameterIndex), xmlObject);
        pstmt.setSQLXML(parameterIndex, xmlObject);
    }
}
