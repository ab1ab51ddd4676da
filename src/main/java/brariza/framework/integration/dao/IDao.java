package brariza.framework.integration.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IRecordSet;

	/**
	 * 
	 * DB와의 Connection을 관리하고 SQL 실행을 위한 PrepardStatement, ResultSet 관리 및
	 * 공통 유틸리티를 제공하는 인터페이스이다.
	 *
	 */
	public interface IDao {

	    
	    /**
	     * 
	     * OnlineContext와 dataSourceId를 통해  Connection을 생성한다.
	     * 
	     * @param oc - 온라인컨텍스트 
	     * @param dataSourceId - 데이터소스아이디
	     * @return <code>Connection</code> DB Connection 객체
	     * @throws SQLException SQLException 발생시 던져진다.
	     */
	    public abstract Connection getConnection(IOnlineContext oc, String dataSourceId) throws SQLException;
	    
	    /**
	     * 
	     * Connection과 SQL문장을 통해  PreparedStatement를 생성한다.
	     * 
	     * @param con Connection객체
	     * @param sqlStatement SQL문장
	     * @return <code>PreparedStatement</code> PreparedStatement 객체
	     * @throws SQLException SQLException 발생시 던져진다.
	     */
	    public abstract PreparedStatement getPreparedStatement(Connection con, String sqlStatement)
	            throws SQLException;
	    
	    /**
	     * 
	     * Connection과 SQL ID(XML 설정 파일)를 통해  PreparedStatement를 생성한다. 
	     * 
	     * @param con Connection객체
	     * @param namespace 컴포넌트 아이디
	     * @param sqlId SQL Id
	     * @return <code>PreparedStatement</code> PreparedStatement 객체
	     * @throws SQLException SQLException 발생시 던져진다.
	     */	    
	    public abstract PreparedStatement getPreparedStatement(Connection con, String namespace, String sqlId)
	            throws SQLException;
	    
	    /**
	     * 
	     * Connection과 SQL ID(XML 설정 파일)와 파라미터를 통해  PreparedStatement를 생성한다.
	     * 
	     * @param con Connection객체
	     * @param namespace 컴포넌트 아이디
	     * @param sqlId SQL Id
	     * @param param 쿼리 파라미터
	     * @return <code>PreparedStatement</code> PreparedStatement 객체
	     * @throws SQLException SQLException 발생시 던져진다.
	     */
	    public abstract PreparedStatement getPreparedStatement(Connection con, String namespace, String sqlId, Object param)
	            throws SQLException;
	    
	    /**
	     * 
	     * PreparedStatement에 파라미터 리스트를 순서대로 지정한다.
	     * 
	     * @param pstmt PreparedStatement
	     * @param params 파라미터 배열
	     * @throws SQLException SQLException 발생시 던져진다.
	     */
	    public abstract void setParams(PreparedStatement pstmt, Object [] params)
	            throws SQLException; 
	    
	    /**
	     * 
	     * PreparedStatement에 사용될 파라미터 리스트와 SQLType을 이용하여 파라미터를 지정한다.
	     * 
	     * @param pstmt PreparedStatement
	     * @param params  데이터를 담고 있는 String배열
	     * @param types SQLType을 가리키는 int 배열
	     * @throws SQLException SQLException 발생시 던져진다.
	     */
	    public abstract void setParams(PreparedStatement pstmt, String [] params, int [] types)
	            throws SQLException;
	    
	    /**
	     * 
	     * ResultSet을 이용하여 ResultSet의 내용을 Map에 담는다. 
	     * SELECT 결과가 하나의 행임을 보장할 때, 사용자는 Map으로 제공되는 단건 SELECT 결과를 받아본다.
	     *  
	     * @param rset 결과 집합인 ResultSet 객체
	     * @return <code>Map</code>Map 객체 
	     * @throws SQLException SQLException 발생시 던져진다.
	     */
	    public abstract Map getMap(ResultSet rset) throws SQLException;
	    
	    /**
	     * 
	     * ResultSet을 이용하여 ResultSet의 내용  IRecordSet에 담는다. 
	     *  
	     * @param rset 결과 집합인 ResultSet 객체 
	     * @return <code>IRecordSet</code>IRecordSet 객체
	     * @throws SQLException SQLException 발생시 던져진다.
	     */
	    public abstract IRecordSet getRecordSet(ResultSet rset) throws SQLException;
	    
	    /**
	     * 
	     * Connection 객체를 Close한다.
	     *  
	     * @param con Connection 객체
	     */
	    public abstract void close(Connection con);
	    
	    /**
	     * 
	     * ResultSet 객체를 Close한다.
	     *  
	     * @param rset ResultSet 객체
	     */
	    public abstract void close(ResultSet rset);
	    
	    /**
	     * 
	     * PrepardStatement 객체를 Close한다.
	     *  
	     * @param pstmt PreparedStatement 객체
	     */
	    public abstract void close(PreparedStatement pstmt);
	     
	    /**
	     * 
	     * Connection, PreparedStatement, ResultSet 객체를 Close한다.
	     *  
	     * @param con Connection 객체
	     * @param pstmt PrepardStatement 객체
	     * @param rset ResultSet 객체
	     */
	    public abstract void close(Connection con, PreparedStatement pstmt, ResultSet rset);
	    
	   
	}
