/*
 * Converts symmetric keys to and from their raw encoded bytes: a SecretKey becomes its
 * getEncoded() array, and bytes are wrapped back in a SecretKeySpec tagged with the algorithm name
 * given to the constructor.
 */
package share.sec.cipher.sym;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public abstract class RAWCipher extends SymCipher{
	
	public RAWCipher(String algorithm){
		super(algorithm);
	}

	@Override
	public byte[] key2Bytes_javaFormat(SecretKey key) {
		return key.getEncoded();
	}
	
	@Override
	public SecretKey bytes2Key_javaFormat(byte[] keyBytes){
		return new SecretKeySpec(keyBytes, algorithm);
	}
	
}
