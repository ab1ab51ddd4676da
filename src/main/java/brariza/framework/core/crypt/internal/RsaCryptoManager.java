/*
 * Encrypts and decrypts strings with RSA, using a key pair kept as Java-serialized key files. init
 * loads the private key first and then the public key. Each key is looked up as a classpath
 * resource, then as a file path; if neither exists, a new pair is generated and both files are
 * written. The private key must load first, because a missing public key is rebuilt from the
 * private key's modulus and public exponent when that key is a CRT key. By default encode uses the
 * private key and decode uses the public key, while the two-argument forms take any key.
 */
package brariza.framework.core.crypt.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import brariza.framework.core.crypt.IPublicCryptoManager;
import brariza.framework.core.exception.FwkRuntimeException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import java.util.Base64;

/**
 * 이 클래스는 암호와복호화를 위해 RSA encryption 방식을 이용한다.<br>
 * 따로 키를 초기화하는 init과정이 필요하다.<br>
 * <br>
 * 이 클래스를 사용하기 위하여 다음과 같은 속성(파라미터)을 사용한다.<br>
 * <li>PublicKeyFile</li>
 * <li>PrivateKeyFile</li>
 * <li>KeyAlgorithm</li>
 * <li>Transformation</li>
 * <li>Encoding</li>
 * <br>
 */
public class RsaCryptoManager implements IPublicCryptoManager
{
	private Log log = LogFactory.getLog(RsaCryptoManager.class);
	private String transformation = "RSA";
	private String publicKeyFile = "PublicKey.ser";
	private String privateKeyFile = "PrivateKey.ser";
	private String keyAlgorithm = "RSA";
    private PublicKey publicKey = null;
    private PrivateKey privateKey = null;
    private String encoding;
    
    public void init() throws Exception
    {
        // This order matters: loadPublicKey relies on privateKey already being set.
        loadPrivateKey();
        loadPublicKey();
    }
    
    private void loadPrivateKey() throws Exception
    {
    	try 
		{
	    	// getResourceAsStream returns null when the resource is not found, and the
	    	// ObjectInputStream constructor then throws NullPointerException. The catch below uses
	    	// that as its not-found signal.
	    	InputStream resource = RsaCryptoManager.class.getClassLoader().getResourceAsStream(privateKeyFile);
		    ObjectInputStream in = new ObjectInputStream(resource);
		    this.privateKey = (PrivateKey) in.readObject();
		    in.close();
		}
		catch(NullPointerException e) 
		{
			log.warn(new StringBuffer().append("Resource '").append(privateKeyFile).append("' is not found. Trying to find it in filesystem.").toString());
		    try
		    {
		    	// A relative path here resolves against the process working directory.
		    	ObjectInputStream in = new ObjectInputStream(new FileInputStream(privateKeyFile));
		    	this.privateKey = (PrivateKey) in.readObject();
		    	in.close();
		    }
		    catch(FileNotFoundException fe)
			{
				log.warn(new StringBuffer().append("File '").append(privateKeyFile).append("' is not found. Trying to make it in filesystem.").toString());
	    		// Generating a pair replaces both fields and writes both files, overwriting any
	    		// file already at publicKeyFile.
	    		generateKeyAndSaveAsFile();
			}
	    }
    }

	private void loadPublicKey() throws Exception 
	{
		try
		{
	    	InputStream resource = RsaCryptoManager.class.getClassLoader().getResourceAsStream(publicKeyFile);
			ObjectInputStream in = new ObjectInputStream(resource);
		    this.publicKey = (PublicKey) in.readObject();
		    in.close();
		}
		catch(NullPointerException e) 
		{
			log.warn(new StringBuffer().append("Resource '").append(publicKeyFile).append("' is not found. Trying to find it in filesystem.").toString());
			
		    try 
		    {
		    	ObjectInputStream in = new ObjectInputStream(new FileInputStream(publicKeyFile));
		    	this.publicKey = (PublicKey) in.readObject();
		    	in.close();
			}
		    catch(FileNotFoundException fe) 
			{
				log.warn(new StringBuffer().append("File '").append(publicKeyFile).append("' is not found. Trying to make it in filesystem.").toString());
				// The public key of a private key that holds its public exponent is made again, so the
				// private key file is kept.
				if (privateKey instanceof RSAPrivateCrtKey)
				{
					RSAPrivateCrtKey crtKey = (RSAPrivateCrtKey) privateKey;
					// A public key spec built from the modulus and public exponent yields the
					// matching public key, so the existing private key stays paired with it.
					this.publicKey = KeyFactory.getInstance(keyAlgorithm).generatePublic(new RSAPublicKeySpec(crtKey.getModulus(), crtKey.getPublicExponent()));
					saveKeyAsFile(publicKeyFile, publicKey);
				}
				else
				{
					// Without a public exponent, the public key cannot be rebuilt, so a whole new
					// pair replaces the loaded private key and both files.
					generateKeyAndSaveAsFile();
				}
			}
		}
	}

	private void generateKeyAndSaveAsFile() throws IOException, NoSuchAlgorithmException 
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance(keyAlgorithm);
		// The generator is not initialised, so the provider's default key size is used.
		KeyPair keyPair = generator.generateKeyPair();
		this.publicKey = keyPair.getPublic();
		this.privateKey = keyPair.getPrivate();
		saveKeyAsFile(publicKeyFile, publicKey);
		saveKeyAsFile(privateKeyFile, privateKey);
	}

	private void saveKeyAsFile(String fileName, Key key) throws IOException 
	{
    	File file = new File(fileName);
		
        File dir = file.getParentFile();
		if(dir != null && !dir.exists())
		{
			dir.mkdirs();
		}
    	
    	// Keys are written with writeObject, the same form the load methods read back with
    	// readObject.
    	ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
    	out.writeObject(key);
    	out.close();
    	log.info(new StringBuffer("Crypto Key File generated as '").append(file.getAbsolutePath()).append("'").toString());
	}

    public String encode(String source)
    {
    	// Output from the private key can be decoded by anyone holding the public key.
    	return encode(source, privateKey);
    }
    
    public String encode(String source, Key key)
    {
    	String base64 = null;
        try
        {
    		Cipher cipher = Cipher.getInstance(transformation);
    		cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] stringBytes = source.getBytes("UTF8");
			// RSA encrypts a single block, so input is limited to the key length in bytes minus
			// the padding overhead. With a 2048-bit key and PKCS#1 v1.5 padding, that limit is 245
			// bytes; longer input fails and surfaces as FwkRuntimeException.
			byte[] raw = cipher.doFinal(stringBytes);
			Base64.Encoder encoder = Base64.getEncoder(); 
			// The output length equals the modulus size: a 256-byte result becomes 344 Base64
			// characters.
			base64 = encoder.encodeToString(raw);
		}
		catch (Exception e) 
        {
			throw new FwkRuntimeException("Exception occurred in processing encoding", e);
		} 
		return base64;
    }
    
    public String decode(String source)
    {
    	// The public key reverses what the default encode did with the private key.
    	return decode(source, publicKey);
    }

	
    public String decode(String source, Key key)
    {
    	String result = null;
    	try
    	{
	    	Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, key);
			Base64.Decoder decoder = Base64.getMimeDecoder();
			byte[] raw = decoder.decode(source);
	    	byte[] stringBytes = cipher.doFinal(raw);
	    	// Both directions use UTF-8, so any string survives the round trip.
	    	result = new String(stringBytes, "UTF8");
    	}
    	catch(Exception e)
    	{
        	throw new FwkRuntimeException("Exception occurred in processing decoding", e);
    	}

        return result;
    }

	/**
	 * Path setters take effect only if called before init.
	 */
	public void setPublicKeyFile(String keyFilePath) 
	{
		this.publicKeyFile = keyFilePath;
	}


	public void setPrivateKeyFile(String keyFilePath) 
	{
		this.privateKeyFile = keyFilePath;
	}

	public void setTransformation(String transformation) 
	{
		this.transformation = transformation;
	}

	public void setKeyAlgorithm(String keyAlgorithm) 
	{
		this.keyAlgorithm = keyAlgorithm;
	}

	public void setEncoding(String encoding) 
	{
		this.encoding = encoding;
	}
}
