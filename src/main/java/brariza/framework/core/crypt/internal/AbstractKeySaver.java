/*
 * Converts a java.security.Key to and from text: the key is Java-serialized into bytes, and those
 * bytes are Base64-encoded. The reverse path Base64-decodes the text and then deserializes it.
 * Subclasses implementing IKeySaver use these two helpers, so any store that can hold a string can
 * hold a key. Serialization failures are returned as the nested checked exception, which records
 * the saver that raised it.
 */
package brariza.framework.core.crypt.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;

import brariza.framework.core.crypt.IKeySaver;

import java.util.Base64;

public abstract class AbstractKeySaver implements IKeySaver
{
	/**
	 * Base64Encoding된 스트링으로부터 key를 생성한다.
	 * @param encKey
	 * @return Key
	 * @throws KeyTransException
	 */
	protected Key getKeyFromBase64EncodedString(String encKey) throws KeyTransException
	{
    	// The MIME decoder skips line separators and other characters outside the Base64 alphabet,
    	// so stored text with line breaks still decodes. It also accepts the basic encoder's
    	// output used below.
    	Base64.Decoder b64dec = Base64.getMimeDecoder();
    	Key key = null;
    	byte[] b = null;

    	try
    	{
    		b = b64dec.decode(encKey);
    	}
    	catch(IllegalArgumentException e)
    	{
    		// Malformed Base64 leaves as an unchecked RuntimeException rather than
    		// KeyTransException, so callers that catch only KeyTransException do not see it.
    		throw new RuntimeException(e);
    	}
		ByteArrayInputStream bis = new ByteArrayInputStream(b);
		ObjectInputStream ois = null;
    	try
    	{	
			ois = new ObjectInputStream(bis);
			// If the stream holds an object that is not a Key, the cast throws an unchecked
			// ClassCastException.
			key = (Key) ois.readObject();
    	}
    	catch(IOException e)
    	{
    		throw new KeyTransException(this, e);
    	}
    	catch(ClassNotFoundException e)
    	{
    		throw new KeyTransException(this, e);
    	}
    	finally
    	{
    		// ois is still null when the ObjectInputStream constructor fails, for example on a bad
    		// stream header; the NullPointerException catch absorbs that case.
    		try {ois.close();} catch(IOException e) {} catch(NullPointerException e){}
    	}
    	
    	return key;
	}
	
	/**
	 * Key객체로부터 Base64Encoding된 스트링을 생성한다.
	 * @param key
	 * @return Base64Encoding된 Key
	 * @throws KeyTransException
	 */
	protected String getBase64EncodedStringFromKey(Key key) throws KeyTransException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;

		try 
		{
			oos = new ObjectOutputStream(bos);
			oos.writeObject(key);	
		}
		catch(IOException e) 
		{
			throw new KeyTransException(this, e);
		}
		finally
		{
			// Closing oos flushes its buffered bytes into bos, so bos is read only after this
			// finally block.
			try {oos.close();} catch(IOException e) {} catch(NullPointerException e){}	
		}		
		
		// 직렬화된 key전체를 Base64로 변환
		Base64.Encoder b64enc = Base64.getEncoder();
		byte[] keyArr = bos.toByteArray();
		
		String encKey = b64enc.encodeToString(keyArr);

		return encKey;		
	}
	
	/**
	 * Checked wrapper for serialization failures that keeps a reference to the saver where the
	 * failure happened.
	 */
	protected static class KeyTransException extends Exception 
	{
		private static final long serialVersionUID = -3346244437485194297L;
		final AbstractKeySaver saver;
		public KeyTransException(AbstractKeySaver saver, Exception e)
		{
			super(e);
			this.saver = saver;
		}
	}
}
