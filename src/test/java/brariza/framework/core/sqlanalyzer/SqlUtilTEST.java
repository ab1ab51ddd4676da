/*
 * Reads the select statements from a mapping XML file, converts each one to plain SQL and runs it
 * through the Oracle 9i SQL analyzer. It prints the SQL and the column information of every batch
 * in the result to standard output. The test fails only if parsing, conversion or analysis throws
 * an exception.
 */
package brariza.framework.core.sqlanalyzer;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import brariza.framework.analysis.sqlanalyzer.Result;
import brariza.framework.analysis.sqlanalyzer.SqlAnalyzer;
import brariza.framework.analysis.sqlanalyzer.SqlUtil;
import brariza.framework.analysis.sqlanalyzer.oracle.SqlParserOracle9iAdapter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * SqlUtil test
 */
public class SqlUtilTEST extends TestCase {

    public void testParse() throws Exception {
        File f = new File("src/main/resources/sql/core/code.xml");
        SAXBuilder builder = new SAXBuilder();
        // Turns off loading of the external DTD, so the file parses without fetching the DTD it
        // declares.
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = builder.build(f);
        Element root = doc.getRootElement();
        
        SqlAnalyzer anl = new SqlAnalyzer();
        anl.setSqlParser(new SqlParserOracle9iAdapter());
        
        List selectStmtList = root.getChildren("select");
        Iterator it = selectStmtList.iterator();
        while (it.hasNext()) {
            Element stmt = (Element) it.next();
            String sql = SqlUtil.transformIBatisTagToPlainSQLString(stmt);
            System.out.println("---------------- SQL BEGIN -------------------");
            System.out.println(sql);
            System.out.println("-------------- Analyze Result  ---------------");
            // A semicolon is appended to each statement before analysis; result batches are then
            // read by index from 0 to getBatchSize() - 1.
            Result result = anl.doAnalyze(sql + ";");
            for (int i = 0; i < result.getBatchSize(); i++) {
                Iterator jt = result.getColumnInfos(i).iterator();
                while(jt.hasNext()) {
                    System.out.println(jt.next());
                }
            }
            System.out.println("-------------------- END ---------------------");
        }
    }
}
