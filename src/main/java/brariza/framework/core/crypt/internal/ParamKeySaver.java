/*
 * Keeps the key as a Base64 string in a parameter store reached through IBizParamManager,
 * addressed by a group id and a name. Both default lazily when no value was set. setParamManager
 * must be called before save or load. load reports a value that is absent or cannot be turned into
 * a key as NoKeyFoundException.
 */
package brariza.framework.core.crypt.internal;

import java.security.Key;

import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.parameter.IBizParamManager;

import org.apache.commons.logging.Log;

public class ParamKeySaver extends AbstractKeySaver
{
	private Log log = LogManager.getFwkLog();
	private IBizParamManager pm = null;
	private String configGroupXd = null;
	private String configName = null;
	
	public void setParamManager(IBizParamManager pm)
	{
		this.pm = pm;
	}
	
	public void setConfigGroupXd(String configGroupXd) 
	{
		this.configGroupXd = configGroupXd;
	}

	public void setConfigName(String configName) 
	{
		this.configName = configName;
	}

	public void save(Key key) 
	{
		String encodedString = null;
		try 
		{
			encodedString = getBase64EncodedStringFromKey(key);
		} 
		catch (KeyTransException e) 
		{
			throw new FwkRuntimeException("fail to transfer crypto key into string");
		}
		// Writes under the same group and name that load reads, so the saved key is found on the
		// next load.
		pm.setParam(getConfigGroupXd(),
					getConfigName(),
					encodedString,
					"crypto.key",
					"인코드된 키");
		
	}

	public Key load() throws NoKeyFoundException
	{
		Key key = null;
		String encodedKeyString = pm.getParam(getConfigGroupXd(), getConfigName());
		// A null value means nothing is stored under that group and name yet.
		if(encodedKeyString != null)
		{
			try 
			{
				key = getKeyFromBase64EncodedString(encodedKeyString);
			}
			catch(KeyTransException e)
			{
				log.warn("Error occurred while transferring string into a key.. Assuming that no key found...");
				throw new NoKeyFoundException();
			}
		}
		else
		{
			log.warn("No key found.");
			throw new NoKeyFoundException();
		}
		return key;
	}
	
	private String getConfigGroupXd() 
	{
		// The default is filled in lazily, so calling the setter before the first save or load
		// replaces it.
		if(configGroupXd == null)
		{
			configGroupXd = "SKF9001";
		}
		return configGroupXd;
	}

	private String getConfigName() 
	{
		if(configName == null)
		{
			configName = "crypto.key.encoded";
		}
		return configName;
	}
}
