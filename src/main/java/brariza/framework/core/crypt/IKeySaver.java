package brariza.framework.core.crypt;

import java.security.Key;

import brariza.framework.core.crypt.internal.NoKeyFoundException;

/**
 * 암호화 키를 저장하고 읽어오는 저장소.
 */
public interface IKeySaver
{
	public void save(Key key);

	/**
	 * 저장된 키를 읽어온다.
	 * @return Key
	 * @throws NoKeyFoundException 저장된 키가 없거나 읽을 수 없을 때
	 */
	public Key load() throws NoKeyFoundException;
}
