/*
 * Raw-byte symmetric cipher whose algorithm name is fixed to "AES".
 */
package share.sec.cipher.sym;

public class AESCipher extends RAWCipher {
	
	public AESCipher(){
		super("AES");
	}
	
}
