package brariza.framework.core.crypt;

/**
 * 문자열을 암호화(encode)하고 복호화(decode)하는 암호화 매니저.
 */
public interface ICryptoManager
{
	/**
	 * 암호화에 필요한 키 등을 준비한다.
	 * @throws Exception
	 */
	public void init() throws Exception;

	public String encode(String source);

	public String decode(String source);
}
