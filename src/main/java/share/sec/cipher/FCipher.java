/*
 * Binds each supported algorithm, AES and RSA, to one shared cipher object. It offers key
 * generation, key conversion and encryption or decryption through CipherUtil. Symmetric-only calls
 * return null unless the bound cipher is a SymCipher, and asymmetric-only calls return null unless
 * it is an AsymCipher. Calls made without a transformation use a default chosen from the key's
 * algorithm name by getTransformation.
 */
package share.sec.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import share.log.FLog;
import share.sec.CipherUtil;
import share.sec.cipher.asym.AsymCipher;
import share.sec.cipher.asym.RSACipher;
import share.sec.cipher.sym.AESCipher;
import share.sec.cipher.sym.SymCipher;

public enum FCipher {
    AES(new AESCipher()),
    RSA(new RSACipher());

    public BaseCipher cipher;

    private FCipher(BaseCipher cipher) {
        this.cipher = cipher;
    }

    /**
     * Builds a symmetric key from the bound algorithm and returns null for an asymmetric constant.
     * When nSymBit is positive, the second init replaces the first, so the key size is set but the
     * seeded SecureRandom is dropped in favour of the generator's default randomness. When nSymBit
     * is zero or negative, the seed is kept and the provider's default size applies. If the
     * algorithm is unavailable, the method logs the error and returns null when assertions are
     * off.
     */
    public final SecretKey generateKey(byte[] aTbSeed, int nSymBit) {
        if (!(this.cipher instanceof SymCipher))
            return null;

        KeyGenerator keygen;
        try {
            keygen = KeyGenerator.getInstance(this.cipher.getAlgorithm());

            SecureRandom random = (aTbSeed == null ? new SecureRandom() : new SecureRandom(aTbSeed));
            keygen.init(random);
            if (nSymBit > 0)
                keygen.init(nSymBit);

            SecretKey key = keygen.generateKey();
            return key;

        } catch (NoSuchAlgorithmException e) {
            FLog.assertException(e);
        }

        return null;
    }

    public BaseCipher getCipher() {
        return this.cipher;
    }

    public byte[] decrypt(Key key, byte[] aTbData, Object... ivCb) throws InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException, InvalidAlgorithmParameterException {
        // The transformation follows the key's algorithm, so an AES key always runs as CBC with no
        // padding.
        return this.decrypt(key, this.getTransformation(key), aTbData, ivCb);
    }

    public byte[] decrypt(Key key, String transformation, byte[] aTbData, Object... ivCb) {
        return CipherUtil.decrypt(key, transformation, aTbData, ivCb);
    }

    public byte[] encrypt(Key key, byte[] aTbData, Object... ivCb) throws InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException, InvalidAlgorithmParameterException {
        return this.encrypt(key, this.getTransformation(key), aTbData, ivCb);
    }

    public byte[] encrypt(Key key, String transformation, byte[] aTbData, Object... ivCb) {
        return CipherUtil.encrypt(key, transformation, aTbData, ivCb);
    }

    //region 只对称加密、解密使用

    /** 生成对称密钥 */
    public SecretKey genKey(byte[] aTbSeed) {
        // A bit count of 0 keeps the seeded random and the provider's default key size.
        return this.generateKey(aTbSeed, 0);
    }

    public SecretKey genKey(int nSymBit) {
        // Passing a null seed means a fresh unseeded SecureRandom, and that generator is replaced
        // when nSymBit is positive.
        return this.generateKey(null, nSymBit);
    }

    public SecretKey genKey() {
        return this.generateKey(null, 0);
    }

    public SecretKey bytes2Key_javaFormat(byte[] keyBytes) {
        if (!(this.cipher instanceof SymCipher))
            return null;

        return ((SymCipher) this.cipher).bytes2Key_javaFormat(keyBytes);
    }

    public byte[] key2Bytes_javaFormat(SecretKey key) {
        if (!(this.cipher instanceof SymCipher))
            return null;

        return ((SymCipher) this.cipher).key2Bytes_javaFormat(key);
    }

    //endregion

    //region 只非对称加密、解密使用

    public KeyPair genKeyPair() {
        if (!(this.cipher instanceof AsymCipher))
            return null;

        KeyPairGenerator keyGen = null;
        try {
            // generateKeyPair is called without initialize, so the key size is the provider's
            // default.
            keyGen = KeyPairGenerator.getInstance(this.cipher.getAlgorithm());
            KeyPair keyPair = keyGen.generateKeyPair();
            return keyPair;
        } catch (NoSuchAlgorithmException e) {
            FLog.assertException(e);
        }

        return null;
    }

    public PrivateKey bytes2PrivKey_djFormat(byte[] keyBytes) {
        if (!(this.cipher instanceof AsymCipher))
            return null;

        return ((AsymCipher) this.cipher).bytes2PrivKey_djFormat(keyBytes);
    }

    public PublicKey bytes2PubKey_djFormat(byte[] keyBytes) {
        if (!(this.cipher instanceof AsymCipher))
            return null;

        return ((AsymCipher) this.cipher).bytes2PubKey_djFormat(keyBytes);
    }

    public byte[] privKey2Bytes_djFormat(PrivateKey key) {
        if (!(this.cipher instanceof AsymCipher))
            return null;

        return ((AsymCipher) this.cipher).privKey2Bytes_djFormat(key);
    }

    public byte[] pubKey2Bytes_djFormat(PublicKey key) {
        if (!(this.cipher instanceof AsymCipher))
            return null;

        return ((AsymCipher) this.cipher).pubKey2Bytes_djFormat(key);
    }

    //endregion

    /** 根据密钥算法返回默认的加解密模式 */
    public String getTransformation(final Key key) {
        // AES uses NoPadding, which relies on CipherUtil zero-padding the data on encryption.
        if (key.getAlgorithm().equals("AES"))
            return "AES/CBC/NoPadding";
        else if (key.getAlgorithm().equals("RSA"))
            return "RSA/ECB/PKCS1Padding";

        // Algorithms other than AES and RSA yield null.
        return null;
    }
}
