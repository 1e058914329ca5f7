package share.sec.cipher.sym;

import javax.crypto.SecretKey;

import share.sec.cipher.BaseCipher;

/**
 * bytes2Key_javaFormat must accept what key2Bytes_javaFormat returns, so a saved key can be
 * restored.
 */
public abstract class SymCipher extends BaseCipher {
	
	public SymCipher(String algorithm) {
		super(algorithm);
	}

	/**
	 * save the key bytes
	 */
	public abstract byte[] key2Bytes_javaFormat(SecretKey key);
	/**
	 * get key from bytes
	 */
	public abstract SecretKey bytes2Key_javaFormat(byte[] keyBytes);
	
}
