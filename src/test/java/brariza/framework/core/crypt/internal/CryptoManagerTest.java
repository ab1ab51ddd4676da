/*
 * Round-trips a text through the framework's cipher managers. These are CryptoManager keeping its
 * key in a file (FileKeySaver) or in a business parameter (ParamKeySaver), the MD5 digest manager,
 * and RsaCryptoManager with public and private key files. Each manager is built with setters and
 * then init, which creates or reads its key. A second manager built on the same key store must
 * decode what the first one encoded. Key files go to a JUnit temporary folder, so each test starts
 * without keys.
 */
package brariza.framework.core.crypt.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.parameter.IBizParamManager;
import org.junit.rules.TemporaryFolder;

/**
 * 암호화 매니저(CryptoManager와 FileKeySaver, ParamKeySaver, Md5CryptoManager, RsaCryptoManager)의 암호화와 복호화 테스트.
 */
public class CryptoManagerTest
{
	/**
	 * Long enough that its encoded form spans more than one line of base64; its Korean words let
	 * the test see that no plain text survives encoding.
	 */
	private static final String SOURCE = "암호화 테스트 문자열 - a text long enough to take more than one line of base64";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void cryptoManagerSavesItsKeyAndASecondOneReadsIt() throws Exception
	{
		// The keys directory does not exist yet, and the file is there right after the first init,
		// so init creates it under that path.
		String keyFile = new File(tmp.getRoot(), "keys/SecreteKey.ser").getAbsolutePath();

		CryptoManager first = newCryptoManager(keyFile);
		assertTrue(new File(keyFile).exists());
		String encoded = first.encode(SOURCE);
		assertFalse(encoded.contains("테스트"));
		assertEquals(SOURCE, first.decode(encoded));
		// a value broken into lines, as line-wrapped base64 is, is still decoded
		assertEquals(SOURCE, first.decode(encoded.substring(0, 40) + "\n" + encoded.substring(40)));

		// The second manager reads the existing key file instead of making a new key; decoding the
		// first manager's output proves it holds the same key, and no .bak copy is left beside the
		// file.
		CryptoManager second = newCryptoManager(keyFile);
		assertEquals(SOURCE, second.decode(encoded));
		assertFalse(new File(keyFile + ".bak").exists());
	}

	@Test
	public void cryptoManagerKeepsItsKeyInABusinessParameter() throws Exception
	{
		// TestEnv.start puts the parameter manager in the registry. Both managers share one
		// ParamKeySaver, so the second init reads the key the first one stored.
		TestEnv.start();
		ParamKeySaver keySaver = new ParamKeySaver();
		keySaver.setParamManager((IBizParamManager) ComponentRegistry.lookup(ServiceConstants.PARAMETER));
		CryptoManager first = new CryptoManager();
		first.setKeySaver(keySaver);
		first.init();
		CryptoManager second = new CryptoManager();
		second.setKeySaver(keySaver);
		second.init();
		assertEquals(SOURCE, second.decode(first.encode(SOURCE)));
	}

	@Test
	public void md5CryptoManagerDigests() throws Exception
	{
		Md5CryptoManager md5 = new Md5CryptoManager();
		md5.init();
		// MD5 takes no key, so a fixed input gives a fixed base64 digest; init is still called
		// before encode.
		assertEquals("X04CY1muQyGdumbhnZBRoM==", md5.encode("password"));
	}

	@Test
	public void rsaCryptoManagerEncodesAndDecodesWithItsKeys() throws Exception
	{
		String publicKeyFile = new File(tmp.getRoot(), "rsa/PublicKey.ser").getAbsolutePath();
		String privateKeyFile = new File(tmp.getRoot(), "rsa/PrivateKey.ser").getAbsolutePath();

		// Neither key file exists yet, so init makes a key pair and writes both files.
		RsaCryptoManager first = newRsaCryptoManager(publicKeyFile, privateKeyFile);
		String encoded = first.encode(SOURCE);
		assertFalse(encoded.contains("테스트"));
		assertEquals(SOURCE, first.decode(encoded));

		// a second manager reads the key files the first one made
		assertEquals(SOURCE, newRsaCryptoManager(publicKeyFile, privateKeyFile).decode(encoded));
		// without its public key file, a manager keeps the private key and makes the public one again
		assertTrue(new File(publicKeyFile).delete());
		// Run twice: the first manager after the deletion writes the public key file anew, and the
		// second shows that the rewritten file works with the kept private key.
		assertEquals(SOURCE, newRsaCryptoManager(publicKeyFile, privateKeyFile).decode(encoded));
		assertEquals(SOURCE, newRsaCryptoManager(publicKeyFile, privateKeyFile).decode(encoded));
	}

	/**
	 * Builds a CryptoManager on a FileKeySaver for the given path; setKeySaver must come before
	 * init, because init loads or creates the key through the saver.
	 */
	private CryptoManager newCryptoManager(String keyFile) throws Exception
	{
		FileKeySaver keySaver = new FileKeySaver();
		keySaver.setKeyFile(keyFile);
		CryptoManager manager = new CryptoManager();
		manager.setKeySaver(keySaver);
		manager.init();
		return manager;
	}

	/**
	 * Same order for RSA: both key paths are set before init reads or creates them.
	 */
	private RsaCryptoManager newRsaCryptoManager(String publicKeyFile, String privateKeyFile) throws Exception
	{
		RsaCryptoManager manager = new RsaCryptoManager();
		manager.setPublicKeyFile(publicKeyFile);
		manager.setPrivateKeyFile(privateKeyFile);
		manager.init();
		return manager;
	}
}
