/*
 * Encrypts and decrypts strings with a symmetric key that is loaded through an IKeySaver. init
 * must run after setKeySaver and after any algorithm setters. It loads the key, or, when the saver
 * reports NoKeyFoundException, generates a new key and gives it to the saver to persist. encode
 * turns the string into bytes in the configured encoding, runs them through the cipher and
 * Base64-encodes the result; decode reverses those steps. Each call builds its own Cipher and
 * shares only the key field.
 */
package brariza.framework.core.crypt.internal;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import brariza.framework.core.crypt.ICryptoManager;
import brariza.framework.core.crypt.IKeySaver;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.log.LogManager;

import org.apache.commons.logging.Log;

import java.util.Base64;

/**
 * 이 클래스는 암호와복호화를 위해 DES 등과 같은 symmetric encryption 방식을 사용한다.<br>
 * 키의 저장과 로딩을 위해 IKeySaver 설정항목을 사용한다.<br>
 * <br>
 * 이 클래스가 초기화될때, 다음과 같은 단계를 거친다.
 * <li>IKeySaver를 사용하여 키를 읽어옴</li>
 * <li>키를 가져오지 못한 경우 새로운 키를 생성</li>
 * <li>생성된 키를 IKeySaver로 저장시킨다</li>
 * 
 */
public class CryptoManager implements ICryptoManager
{     
	private Log log = LogManager.getFwkLog();
	
	/**
	 * The transformation and keyAlgorithm must agree, because a key made for keyAlgorithm is
	 * passed to a Cipher built for transformation.
	 */
	private String transformation = "DES/ECB/PKCS5Padding";
	private String keyAlgorithm = "DES";
    private Key key = null;
    private String encoding = "UTF8";
    
    private IKeySaver keySaver = null; 
    
    
	public void setKeySaver(IKeySaver keySaver) 
	{
		this.keySaver = keySaver;
	}

	public void init() throws Exception
    {
        try
        {
        	// Precondition: keySaver is not null.
        	key = keySaver.load();
        }
        catch(NoKeyFoundException ne)
        {
        	log.warn("Can't find a key with given keySaver and properties. making a new one...");
    		KeyGenerator keygenerator = KeyGenerator.getInstance(keyAlgorithm);
    		// Only a randomness source is given, so the provider's default key size for
    		// keyAlgorithm is used.
    		keygenerator.init(new SecureRandom());
    		key = keygenerator.generateKey();
    		// Only a newly generated key is saved; a key that was loaded is never written back.
    		keySaver.save(key);		
        }
    }

    public String encode(String source)
    {
    	String base64 = null;
        try
        {
    		// If init has not run, key is null, cipher.init fails, and the failure is reported as
    		// FwkRuntimeException.
    		Cipher cipher = Cipher.getInstance(transformation);
    		cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] stringBytes = source.getBytes(encoding);
			// PKCS5 padding always adds at least one byte and rounds up to an 8-byte block. A
			// 5-byte input becomes 8 bytes, or 12 Base64 characters; an 8-byte input becomes 16
			// bytes, or 24 characters.
			byte[] raw = cipher.doFinal(stringBytes);
			Base64.Encoder encoder = Base64.getEncoder();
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
    	String result = null;
    	try
    	{
	    	Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, key);
			Base64.Decoder decoder = Base64.getMimeDecoder();
			byte[] raw = decoder.decode(source);
	    	byte[] stringBytes = cipher.doFinal(raw);
	    	// decode uses the same encoding field as encode, so changing it between the two calls
	    	// breaks the round trip.
	    	result = new String(stringBytes, encoding);
    	}
    	catch(Exception e)
    	{
        	throw new FwkRuntimeException("Exception occurred in processing decoding", e);
    	}

        return result;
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
