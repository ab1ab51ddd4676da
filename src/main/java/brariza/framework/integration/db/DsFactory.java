package brariza.framework.integration.db;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.engine.datasource.DataSourceFactory;
import com.ibatis.sqlmap.engine.datasource.DbcpDataSourceFactory;
import com.ibatis.sqlmap.engine.datasource.JndiDataSourceFactory;
import com.ibatis.sqlmap.engine.datasource.SimpleDataSourceFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import brariza.framework.core.exception.DataException;
import brariza.framework.integration.jdbc.SpyDataSource;

/**
 * Builds iBatis DataSource factories by class name and wraps their result in a SpyDataSource. The
 * alias map is filled during construction, so an overriding getTypeAlias runs before subclass
 * fields are set.
 */
public class DsFactory {
	protected Properties props = null;
	protected String type = null;
	protected Map typeAlias = getTypeAlias();
	
	/**
	 * Known aliases are case-sensitive ("SIMPLE", "DBCP", "JNDI"). Any other value, including
	 * "simple", is kept as given and treated as a class name.
	 */
	public void setType(String type) {
		if ( typeAlias.get(type) != null ) {
			type = (String) typeAlias.get(type);
		}
		this.type = type;
	}
	
	/**
	 * The class literals fail fast with NoClassDefFoundError if the iBatis factories are absent.
	 * Callers that catch Exception do not catch that error.
	 */
	protected Map getTypeAlias() {
		Map typeAlias = new HashMap();
		
		typeAlias.put("SIMPLE", SimpleDataSourceFactory.class.getName());
		
		typeAlias.put("DBCP", DbcpDataSourceFactory.class.getName());
		
		typeAlias.put("JNDI", JndiDataSourceFactory.class.getName());
		
		return typeAlias;
	}

	public void setProperties(Properties props) {
		this.props = props;
	}
	
	protected Properties getProperties() {
		return this.props;
	}
	
	/**
	 * Each call instantiates and initializes a new factory, so each call yields a separate
	 * underlying DataSource. A null type, null properties or any init failure surfaces as
	 * DataException "SKF4019".
	 */
	public DataSource getDataSource() {
		try {
			DataSourceFactory factory = (DataSourceFactory) Resources.instantiate(type);
			factory.initialize(getProperties());
			return new SpyDataSource(factory.getDataSource(),getProperties().getProperty("DataSource"));
		} catch (Exception e) {
			throw new DataException("SKF4019", e);
		}
	}
	
    public DataSource getDataSource(String datasourceJndiName) {
        try {
            DataSourceFactory factory = (DataSourceFactory) Resources.instantiate(type);
            // The configured properties are copied into a fresh Properties, where the factory sees
            // them. Putting "DataSource" here overrides it for this call only and leaves the
            // shared props untouched.
            Properties props = new Properties();
            if (getProperties() != null)
                props.putAll(getProperties());
            props.put("DataSource", datasourceJndiName);
            factory.initialize(props);
            return new SpyDataSource(factory.getDataSource(),datasourceJndiName);
        } catch (Exception e) {
            throw new DataException("SKF4019", e);
        }
    }
}
