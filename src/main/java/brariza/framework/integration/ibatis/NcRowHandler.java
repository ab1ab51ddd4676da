package brariza.framework.integration.ibatis;

import com.ibatis.sqlmap.client.event.RowHandler;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.Map;

import brariza.framework.core.data.IRecord;
import brariza.framework.core.data.IRecordHeader;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.data.Record;
import brariza.framework.core.data.RecordHeader;
import brariza.framework.core.data.RecordSet;
import brariza.framework.core.exception.FwkRuntimeException;

/**
 *
 *  rowhandler - 결과 데이터를 raw data에서 core record로 작업하는 작업 수행.
 */
public class NcRowHandler implements RowHandler {
    /**
     * Holds every row handled. Headers come from the first map row only.
     */
    private IRecordSet rset;

    /**
     * 생성자
     */
    public NcRowHandler() {
        this.rset = new RecordSet(null);
    }

    /**
     * 데이터 처리용 함수
     * @param valueObject 데이터
     */
    @SuppressWarnings("unchecked")
    protected void handleMap(Map valueObject) {
        // Capacity equals the column count of the row.
        IRecord record = new Record(valueObject.size());
        // 헤더는 첫 row의 모든 컬럼에 대해 추가한다
        boolean addHeaders = rset.getHeaderCount() == 0;
        Iterator keys = valueObject.keySet().iterator();
        while (keys.hasNext()) {
            // Column keys must be Strings, or the cast fails.
            String key = (String) keys.next();
            Object value = valueObject.get(key);
            if(value != null) {
                // Numbers become Strings and are also written back into the source map. As a
                // result, getType below sees a String and map rows never get NUMERIC headers.
                if(value instanceof Number) {
                    value = ((Number)value).toString();
                    valueObject.put(key, value);
                } else if(value instanceof Clob) {
                    Clob clob = (Clob)value;
                    try {
                        // JDBC substring positions start at 1, so (1, length) covers the full
                        // value.
                        int size = (int)clob.length();
                        value = clob.getSubString(1, size);
                    } catch (SQLException e) {
                        throw new RuntimeException("Error occurred in handling Clob in valueObject");
                    }
                }                
            }
            // Header types come from the first row's converted values: a number gives VARCHAR, and
            // a null gives OTHER.
            if (addHeaders)
                // TODO : check type
                rset.addHeader(new RecordHeader(key, null, getType(value)));
            // Every stored value is either a String or null.
            record.add(value == null ? null : value.toString());
        }
        // The record is linked to the set before it is added.
        record.addRecordSet(rset);
        rset.addRecord(record);
    }

    /**
     * 데이터를 받아서 형식에 맞게 반환
     * @param record 입력 레코드
     */
    protected void handleRecord(IRecord record) {
        rset.addRecord(record);
    }

    /**
     * 결과 레코드세트에 헤더 정보를 추가
     * @param header 헤더 정보
     */
    public void handleHeader(IRecordHeader header) {
        rset.addHeader(header);
    }

    /**
     * 데이터 처리용 함수(레코드를 받는 버전)
     * @param valueObject 입력 객체
     */
    public void handleRow(Object valueObject) {
        // An IRecord row is added as it is; map rows (the usual iBatis result) become records
        // through handleMap.
        if (valueObject instanceof IRecord)
            handleRecord((IRecord) valueObject);
        else
            handleMap((Map) valueObject);
    }

    /**
     * 결과 레코드셋 반환
     * @return 레코드셋
     */
    public IRecordSet getRecordSet() {
        return rset;
    }

    /**
     * 객체에 해당하는 SQL 타입을 반환
     * @param obj 객체
     * @return SQL 타입
     */
    protected int getType(Object obj) {
        // A Number gives NUMERIC, a String gives VARCHAR, and null or any other type gives OTHER.
        if (obj instanceof Number)
            return Types.NUMERIC;
        else if (obj instanceof String)
            return Types.VARCHAR;
        else
            return Types.OTHER;
    }

    /**
     * Clob 타입을 String 객체로 전환
     * @param clob 클롭
     * @return 데이터
     */
    protected String toString(Clob clob) {
        // A null Clob gives null rather than an exception.
        if (clob == null)
            return null;

        try {
            return clob.getSubString(1, (int) clob.length());
        } catch (SQLException e) {
            throw new FwkRuntimeException("SKF-", e);
        }
    }

    /**
     * clob을 파일로 변환 (버퍼 사이즈 지정)
     * @param fileName 파일 명
     * @param clob 클롭
     * @param enc 인코딩
     * @param bufferSize 버퍼 사이즈
     * @throws IOException 입출력 Exception 
     */
    protected void toFile(String fileName, Clob clob, String enc, int bufferSize) throws IOException {
        // TODO bufferSize는 수행시 조정이 필요할 수 있다.
        Writer out = null;
        Reader input = null;
        try {
            // The byte buffer is four times the char buffer, e.g. 1024 chars gives 4096 bytes.
            // Characters are encoded with enc.
            out = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileName), bufferSize * 4), enc);
            char[] cbuf = new char[bufferSize];
            input = clob.getCharacterStream();

            int read;
            while ((read = input.read(cbuf, 0, bufferSize)) != -1) {
                out.write(cbuf, 0, read); // read를 지정하여 channel의 특성을 반영하여 읽은 만큼만 write
            }
        } catch (SQLException e) {
            throw new FwkRuntimeException("SKF-", e);
        } finally {
            // Closed on an error as well, so the file is not left open.
            if (out != null)
                out.close();
            if (input != null)
                input.close();
        }
    }

    /**
     * clob을 파일로 변환
     * @param fileName 파일명
     * @param clob 클롭
     * @param enc 인코딩
     * @throws IOException 입출력 Exception
     */
    protected void toFile(String fileName, Clob clob, String enc) throws IOException {
        // The default chunk is 1024 chars.
        toFile(fileName, clob, enc, 1024);
    }

    /**
     * Blob을 바이트 배열로 전환
     * @param blob 블롭
     * @return 바이트 배열
     */
    protected byte[] toByteArray(Blob blob) {
        if (blob == null)
            return null;
        try {
            // The whole Blob is loaded into memory, starting at position 1.
            return blob.getBytes(1, (int) blob.length());
        } catch (SQLException e) {
            throw new FwkRuntimeException("SKF-", e);
        }
    }

    /**
     * blob을 파일로 저장 (버퍼 사이즈 지정)
     * @param fileName 파일명
     * @param blob 블롭
     * @param bufferSize 버퍼 사이즈
     * @throws IOException 입출력 Exception
     */
    protected void toFile(String fileName, Blob blob, int bufferSize) throws IOException {
        // TODO bufferSize는 수행시 조정이 필요할 수 있다.
        OutputStream out = null;
        InputStream in = null;
        try {
            // The byte buffer is four times the read chunk, e.g. 1024 gives 4096.
            out = new BufferedOutputStream(new FileOutputStream(fileName), bufferSize * 4);
            byte[] bbuf = new byte[bufferSize];
            in = blob.getBinaryStream();

            int read;
            while ((read = in.read(bbuf, 0, bufferSize)) != -1) {
                out.write(bbuf, 0, read); // read를 지정하여 channel의 특성을 반영하여 읽은 만큼만 write
            }
        } catch (SQLException e) {
            throw new FwkRuntimeException("SKF-", e);
        } finally {
            // Closed on an error as well, so the file is not left open.
            if (out != null)
                out.close();
            if (in != null)
                in.close();
        }
    }

    /**
     * blob을 파일로 저장
     * @param fileName 파일명
     * @param blob 블롭
     * @throws IOException 입출력 Exception
     */
    protected void toFile(String fileName, Blob blob) throws IOException {
        // The default chunk is 1024 bytes.
        toFile(fileName, blob, 1024);
    }
}
