package brariza.framework.integration.ibatis;

import com.ibatis.common.xml.Nodelet;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.engine.builder.xml.SqlMapConfigParser;
import com.ibatis.sqlmap.engine.builder.xml.SqlMapParser;
import com.ibatis.sqlmap.engine.cache.CacheModel;
import com.ibatis.sqlmap.engine.transaction.TransactionManager;
import com.ibatis.sqlmap.engine.type.TypeHandlerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

import brariza.framework.integration.jdbc.SpyDataSource;

/**
 * The iBatis sqlMapConfig parser of the framework: it builds an NcSqlMapClientImpl over an
 * NcSqlMapExecutorDelegate, wraps the configured data source in a SpyDataSource while logging is
 * enabled, and can add the .xsql (sqlMap) files of a component directory to the configuration.
 */
public class NcSqlMapConfigParser extends SqlMapConfigParser {

    /**
     * The aliases iBatis registers in the parser's first type handler factory.
     */
    private static final String[] DEFAULT_TYPE_ALIASES = {"JDBC", "JTA", "EXTERNAL", "SIMPLE", "DBCP",
            "JNDI", "FIFO", "LRU", "MEMORY", "OSCACHE", "dom", "domCollection", "xml", "xmlCollection"};

    protected boolean logEnabled = true;

    public NcSqlMapConfigParser() {
        // The superclass has made a plain delegate and client; both are replaced before parsing,
        // and the default aliases move to the new delegate's type handler factory.
        TypeHandlerFactory defaults = vars.typeHandlerFactory;
        vars.delegate = new NcSqlMapExecutorDelegate();
        vars.typeHandlerFactory = vars.delegate.getTypeHandlerFactory();
        vars.client = new NcSqlMapClientImpl(vars.delegate);
        for (int i = 0; i < DEFAULT_TYPE_ALIASES.length; i++)
            vars.typeHandlerFactory.putTypeAlias(DEFAULT_TYPE_ALIASES[i], defaults.resolveAlias(DEFAULT_TYPE_ALIASES[i]));
    }

    /**
     * When enabled (the default), connections of the configured data source are SpyConnections,
     * so the SQL they run is logged.
     */
    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public SqlMapClient parse(Reader reader) {
        return spy(super.parse(reader));
    }

    public SqlMapClient parse(InputStream inputStream) {
        return spy(super.parse(inputStream));
    }

    /**
     * Parses the configuration, then the listed sqlMap files, each a path relative to the
     * directory jarFileName (for example "sql/a.xsql" under "/app/env/xsql/comp.jar"). A null
     * list adds nothing.
     */
    public SqlMapClient parse(InputStream inputStream, final String jarFileName, final List sqlModuleMapLst) {
        if (sqlModuleMapLst != null) {
            // The files are read at the end of the configuration, after its settings, aliases and
            // sqlMaps. This nodelet replaces iBatis's own one there, so it then links each cache
            // model to its flush statements as that one does.
            parser.addNodelet("/sqlMapConfig/end()", new Nodelet() {
                public void process(Node node) throws Exception {
                    for (Iterator i = sqlModuleMapLst.iterator(); i.hasNext();) {
                        File xsql = new File(jarFileName, (String) i.next());
                        InputStream is = new FileInputStream(xsql);
                        try {
                            new SqlMapParser(vars).parse(is);
                        } finally {
                            is.close();
                        }
                    }
                    for (Iterator models = vars.delegate.getCacheModelNames(); models.hasNext();) {
                        CacheModel model = vars.delegate.getCacheModel((String) models.next());
                        for (Iterator names = model.getFlushTriggerStatementNames(); names.hasNext();)
                            vars.delegate.getMappedStatement((String) names.next()).addExecuteListener(model);
                    }
                }
            });
        }
        return parse(inputStream);
    }

    private SqlMapClient spy(SqlMapClient client) {
        TransactionManager tm = vars.delegate.getTxManager();
        // A configuration without a transaction manager has no data source to wrap.
        if (logEnabled && tm != null)
            tm.setDataSource(new SpyDataSource(tm.getDataSource(), vars.dsProps.getProperty("DataSource")));
        return client;
    }
}
