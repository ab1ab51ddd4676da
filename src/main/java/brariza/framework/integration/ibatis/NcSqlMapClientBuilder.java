package brariza.framework.integration.ibatis;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;
import java.util.Properties;

/**
 * NexCore에서 사용할 user_service를 위한 Ibatis SqlMapClient Depository 클래스
 * <p>
 * 주요 메소드로는 SqlMapClient 객체를 생성하는 builder를 제공한다.
 */
public class NcSqlMapClientBuilder {
    /**
     * Protected so that only static factories or subclasses create it.
     */
    protected NcSqlMapClientBuilder() {
    }

    /**
     * Reader 객체에서 파서를 이용한 SqlMapClient 객체 생성
     * 
     * @param reader Reader 객체
     * @return SqlMapClient 객체
     */
    public static SqlMapClient buildSqlMapClient(Reader reader) {
        // Each build uses a new parser, so no parser settings carry over between calls.
        NcSqlMapConfigParser parser = new NcSqlMapConfigParser();
        return parser.parse(reader);
    }

    /**
     * 파일 리더및 로그설정을 통한 SqlMapClient 객체 생성.
     * 
     * @param reader file reader
     * @param logEnabled 로그설정
     * @return SqlMapClient 객체
     */
    public static SqlMapClient buildSqlMapClient(Reader reader, boolean logEnabled) {
        NcSqlMapConfigParser parser = new NcSqlMapConfigParser();
        // The log flag is set on the new parser before parsing, so it applies only to this build.
        parser.setLogEnabled(logEnabled);
        return parser.parse(reader);
    }

    /**
     * Reader 객체와 여러설정을 가진 Properties 객체를 이용한 SqlMapClient 객체 생성
     * 
     * @param reader Reader 객체
     * @param props Properties 객체
     * @return SqlMapClient 객체
     */
    public static SqlMapClient buildSqlMapClient(Reader reader, Properties props) {
        NcSqlMapConfigParser parser = new NcSqlMapConfigParser();
        // The properties go to the parser together with the configuration.
        return parser.parse(reader, props);
    }

    /**
     * InputStream 객체에서 파서를 이용한 SqlMapClient 객체 생성
     * 
     * @param stream InputStream 객체
     * @return SqlMapClient 객체
     */
    public static SqlMapClient buildSqlMapClient(InputStream stream) {
        NcSqlMapConfigParser parser = new NcSqlMapConfigParser();
        return parser.parse(stream);
    }

    /**
     * 입력스트림및 로그설정을 통한 SqlMapClient 객체 생성
     * 
     * @param inputStream 입력스트림
     * @param logEnabled 로그설정
     * @return SqlMapClient 객체
     */
    public static SqlMapClient buildSqlMapClient(InputStream inputStream, boolean logEnabled) {
        NcSqlMapConfigParser parser = new NcSqlMapConfigParser();
        parser.setLogEnabled(logEnabled);
        return parser.parse(inputStream);
    }

    /**
     * user_service에서 사용되는 Client 생성용 method
     * @param inputStream 입력 스트림
     * @param jarFileName jar file 이름
     * @param sqlModuleMapLst 모듈 목록
     * @return SqlMapClient 객체
     */
    public static SqlMapClient buildSqlMapClient(InputStream inputStream, String jarFileName, List sqlModuleMapLst) {
        NcSqlMapConfigParser parser = new NcSqlMapConfigParser();
        // The jar file name and module list are passed to the parser unchanged.
        return parser.parse(inputStream, jarFileName, sqlModuleMapLst);
    }

    /**
     * 입력스트림과 프로퍼티즈로부터 SqlMapClient 객체 생성.
     * 
     * @param inputStream 입력스트림
     * @param props 프로퍼티즈
     * @return SqlMapClient 객체
     */
    public static SqlMapClient buildSqlMapClient(InputStream inputStream, Properties props) {
        NcSqlMapConfigParser parser = new NcSqlMapConfigParser();
        return parser.parse(inputStream, props);
    }

}
