/*
 * Stores the key as Base64 text in a file. setKeyFile keeps absolute paths as given, puts relative
 * paths under BaseUtils.getFwkHome(), and maps null or empty to a default name under that home;
 * save and load fall back to the default if no path was set. save keeps one .bak copy of the
 * previous file before writing. load maps a missing or undecodable file to NoKeyFoundException, so
 * the caller can create a new key; other I/O errors become RuntimeException.
 */
package brariza.framework.core.crypt.internal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Key;

import brariza.framework.core.log.LogManager;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.FileUtils;

import org.apache.commons.logging.Log;

public class FileKeySaver extends AbstractKeySaver
{
	private static final String DEFAULT_KEYFILE_NAME = "SecreteKey.ser";
	private Log log = LogManager.getFwkLog();
	private String keyFile = null;
	
	public void setKeyFile(String keyFilePath)
	{
		if(keyFilePath == null || "".equals(keyFilePath))
		{
			setDefaultKeyFile();
		}
		else 
		{
			// A path counts as absolute when its second character is a colon, as in a drive letter
			// like "C:\k.ser", or when it starts with a slash or backslash. "keys/k.ser" becomes
			// "<home>/keys/k.ser", while "/data/k.ser" is kept as is.
			if(	(keyFilePath.length() > 1 && keyFilePath.charAt(1) == ':') ||
				keyFilePath.startsWith("\\") ||
				keyFilePath.startsWith("/"))
			{
				// 절대경로로 판단하여 그대로 사용.
				keyFile = keyFilePath;
			}
			else
			{
				// 상대경로로 판단하고, FWK_HOME 을 prefix로 붙인다.
				keyFile = new StringBuffer().append(BaseUtils.getFwkHome()).append("/").append(keyFilePath).toString();
			}
		}
	}

	private void setDefaultKeyFile() 
	{
		keyFile = new StringBuffer().append(BaseUtils.getFwkHome()).append("/").append(DEFAULT_KEYFILE_NAME).toString();
	}
	
	public void save(Key key) 
	{
		if(keyFile == null) setDefaultKeyFile();

		File file = new File(keyFile);

		File dir = file.getParentFile();
		if(dir != null && !dir.exists())
		{
			// Missing parent directories are created so the write below can create the file.
			dir.mkdirs();
		}

		if(file.exists()) 
		{
			log.debug("Key file exists. Leaving a backup...");
			// The backup name is the key path plus ".bak". Only one generation is kept, because an
			// existing backup is deleted before the rename.
			File bakFile = new File(new StringBuffer().append(keyFile).append(".bak").toString());
			if(bakFile.exists())
			{
				log.debug("Backup file also exists. Deleting...");
				bakFile.delete();
			}
			file.renameTo(bakFile);
		}

		try
		{
			String encodedKeyString = getBase64EncodedStringFromKey(key);
			// Base64 output is ASCII, so ISO-8859-1 ("8859_1") writes it byte for byte, and load
			// reads it back with the same charset.
			FileUtils.write(encodedKeyString, keyFile, "8859_1", false);
			log.info(new StringBuffer("Crypto Key File generated as '").append(file.getAbsolutePath()).append("'").toString());
		}
		catch(IOException e)
		{
			throw new RuntimeException("I/O error while writing file (with a crypto key)");
		}
		catch(AbstractKeySaver.KeyTransException e)
		{
			throw new RuntimeException("Fail to transfer key to encoded String.");
		}
	}

	/**
	 * keyfile로부터 키값을 읽어온다.
	 */	
	public Key load() throws NoKeyFoundException
	{
		if(keyFile == null) setDefaultKeyFile();

		Key key = null;
		try
		{
			// A missing file means no key has been stored yet, which is reported below as
			// NoKeyFoundException so a new key can be generated and saved.
			String encodedKeyString = FileUtils.readString(keyFile, "8859_1");
			key = getKeyFromBase64EncodedString(encodedKeyString);
			log.info(new StringBuffer().append("Have read the keyFile ").append(keyFile).append(" .").toString());
		}
		catch(FileNotFoundException fe)
		{
			log.warn(new StringBuffer().append("File '").append(keyFile).append("' is not found.").toString());
			throw new NoKeyFoundException();
		}
		catch(IOException e)
		{
			throw new RuntimeException("I/O error while reading file (to get a crypto key)");
		}
		catch(AbstractKeySaver.KeyTransException e)
		{
			// Undeserializable content is treated like a missing key. Malformed Base64, however,
			// comes from the helper as RuntimeException and passes through these catch blocks.
			log.warn(new StringBuffer().append("Could not get a valid key from file ").append(keyFile).append(" .").toString());
			throw new NoKeyFoundException();
		}
		return key;

	}
}
