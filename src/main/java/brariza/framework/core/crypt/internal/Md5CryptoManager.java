package brariza.framework.core.crypt.internal;

import java.security.MessageDigest;

import brariza.framework.core.crypt.ICryptoManager;
import brariza.framework.core.exception.FwkRuntimeException;

import java.util.Base64;

/**
 * 이 클래스는 암호를 위해 Md5같은 one-way encryption 방식을 이용한다.<br>
 * 따라서 암호화된 문자열을 다시 해독할수 없다.<br>
 * 그러나 변환방식이 단방향이기 때문에 키가필요하지않고<br>
 * 따로 키를 초기화하는 init과정이 필요하지 않다.<br>
 * <br>
 */
public class Md5CryptoManager implements ICryptoManager
{
	private String transformation = "MD5";
    private String encoding = "UTF-8" ;
    
    
	public void init() throws Exception
	{
		// do nothing
	}
    
    public String encode(String source)
    {
    	String base64 = null;
    	MessageDigest md;
    	try 
    	{
    		md = MessageDigest.getInstance(transformation);
    		byte[] bytes = source.getBytes(encoding);
    		Base64.Encoder encoder = Base64.getEncoder(); 
			base64 = encoder.encodeToString(md.digest(bytes));
		} 
    	catch (Exception e) 
    	{
    		throw new FwkRuntimeException("Exception occurred in processing encoding", e);
		}
		return base64;
    }
    
    public String decode(String source)
    {
    	throw new UnsupportedOperationException( "Message Digest doesn't support decoding operation." );
    }

	public void setTransformation(String transformation) 
	{
		this.transformation = transformation;
	}

	public void setEncoding(String encoding) 
	{
		this.encoding = encoding;
	}
}
