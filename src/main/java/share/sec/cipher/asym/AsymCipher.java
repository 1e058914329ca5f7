/*
 * Abstract base for asymmetric ciphers that declares how private and public keys are converted to
 * and from the project's own byte format, implemented here by RSACipher.
 */
package share.sec.cipher.asym;

import java.security.PrivateKey;
import java.security.PublicKey;

import share.sec.cipher.BaseCipher;

public abstract class AsymCipher extends BaseCipher {

    public AsymCipher(String algorithm) {
        this(algorithm, 0);
    }

    public AsymCipher(String algorithm, int nAsymBit) {
        super(algorithm);
    }

    /**
     * Each reader must accept the layout that the matching writer below produces.
     */
    public abstract PrivateKey bytes2PrivKey_djFormat(byte[] bytes);
    public abstract PublicKey bytes2PubKey_djFormat(byte[] bytes);

    public abstract byte[] privKey2Bytes_djFormat(PrivateKey privateKey);
    public abstract byte[] pubKey2Bytes_djFormat(PublicKey publicKey);

}
