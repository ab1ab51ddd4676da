package brariza.framework.core.crypt;

import java.security.Key;

/**
 * 공개키 방식의 암호화 매니저. 주어진 키로도 암호화, 복호화한다.
 */
public interface IPublicCryptoManager extends ICryptoManager
{
	public String encode(String source, Key key);

	public String decode(String source, Key key);
}
