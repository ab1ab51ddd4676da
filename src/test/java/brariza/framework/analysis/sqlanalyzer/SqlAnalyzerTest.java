/*
 * Turns iBatis statement elements into plain SQL with SqlUtil and hands them, each ended by a
 * semicolon, to a SqlAnalyzer that parses through the Oracle 9i adapter. The results are checked
 * per statement: the batch size counts the statements, and the column infos list each selected
 * column as its name and its source. JUnit makes a new test instance for each test method, so each
 * test gets its own analyzer with the parser already set.
 */
package brariza.framework.analysis.sqlanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.jdom.Element;
import org.junit.Test;

import brariza.framework.analysis.sqlanalyzer.oracle.SqlParserOracle9iAdapter;
import brariza.framework.core.sqlanalyzer.SqlUtilTEST;
import brariza.framework.core.util.JdomUtil;

/**
 * J48: the statements of an iBatis file as plain SQL, analyzed through the Oracle parser.
 */
public class SqlAnalyzerTest {

    private final SqlAnalyzer analyzer = new SqlAnalyzer();
    {
        // Runs after the field initializer, so the analyzer exists; doAnalyze needs the parser set
        // first.
        analyzer.setSqlParser(new SqlParserOracle9iAdapter());
    }

    @Test
    public void analyzesTheSelectOfAnXsqlFile() throws Exception {
        // The path is relative, so the test has to run from the project root, where the home
        // directory lies.
        Element root = JdomUtil.getJDOMDocument(new File("home/env/xsql/framework.core.biz.ExampleSlsBean.jar"
                + "/brariza/framework/core/biz/sample/db/Example.xsql")).getRootElement();
        // getChild returns the first select element of the file.
        String sql = SqlUtil.transformIBatisTagToPlainSQLString(root.getChild("select"));
        assertEquals("SELECT NAME FROM SKF_MESSAGE WHERE ID = ? AND LOCALE_XD = ?", sql);
        // The semicolon ends the statement; one statement gives a batch of one.
        Result result = analyzer.doAnalyze(sql + ";");
        assertEquals(1, result.getBatchSize());
        assertEquals("[NAME : SKF_MESSAGE.NAME]", result.getColumnInfos(0).toString());
        // the first caller, on the statements (dynamic tags included) of sql/core/code.xml
        new SqlUtilTEST().testParse();
    }

    @Test
    public void dynamicTagsParametersAndColumnsOfJoinsUnionsAndOtherStatements() throws Exception {
        Element stmt = JdomUtil.getJDOMDocument("<select id='s'>SELECT m.NAME, NVL(l.LABEL, m.NAME) AS TEXT, ID, l.*"
                + " FROM SKF_MESSAGE m, SKF_LABEL l <dynamic prepend='WHERE'>"
                + "<isNotNull prepend='AND' property='id'>m.ID = #id:VARCHAR#</isNotNull>"
                + "<isNotNull prepend='AND' property='lo'>m.LOCALE_XD = l.LOCALE_XD(+) AND <![CDATA[ROWNUM < 10]]></isNotNull>"
                + "</dynamic> ORDER BY $sortColumn$</select>").getRootElement();
        String sql = SqlUtil.transformIBatisTagToPlainSQLString(stmt);
        // Traced: the first isNotNull's AND is dropped right after the WHERE, the second's is
        // kept; #id:VARCHAR# becomes ?, $sortColumn$ becomes sortColumn, and the CDATA text is
        // kept as it stands.
        assertEquals("SELECT m.NAME, NVL(l.LABEL, m.NAME) AS TEXT, ID, l.* FROM SKF_MESSAGE m, SKF_LABEL l WHERE"
                + " m.ID = ? AND m.LOCALE_XD = l.LOCALE_XD(+) AND ROWNUM < 10 ORDER BY sortColumn", sql.replaceAll("\\s+", " "));

        Result result = analyzer.doAnalyze(sql + ";\nSELECT CODE_XD FROM SKF_CODE UNION SELECT LABEL_XD FROM SKF_LABEL;\n"
                + "UPDATE SKF_CODE SET NAME = ? WHERE CODE_XD = ?;");
        assertEquals(3, result.getBatchSize());
        // Aliases resolve to tables (m to SKF_MESSAGE, l.* to SKF_LABEL.*), a function column
        // keeps its expression, and the unqualified ID stays ID.
        assertEquals("[NAME : SKF_MESSAGE.NAME, TEXT : NVL(l.LABEL, m.NAME), ID : ID, * : SKF_LABEL.*]",
                result.getColumnInfos(0).toString());
        // The union reports only the columns of its first SELECT.
        assertEquals("[CODE_XD : SKF_CODE.CODE_XD]", result.getColumnInfos(1).toString());
        // An UPDATE yields an empty column list but still counts in the batch.
        assertTrue(result.getColumnInfos(2).isEmpty());
        try {
            // A statement with no columns or tables must make the analyzer throw.
            analyzer.doAnalyze("SELECT FROM WHERE;");
            fail();
        } catch (Exception expected) {
        }
    }
}
