package pkt.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import share.sec.cipher.FCipher;

/**
 * Asymmetric algorithms a packet can be encrypted with. RSA uses FCipher's default
 * transformation, the one BasePacket.decryptRsaPacket decrypts with.
 */
public enum Alg {
    RSA(FCipher.RSA);

    public final FCipher cipher;

    Alg(FCipher cipher) {
        this.cipher = cipher;
    }

    public byte[] encrypt(Key key, byte[] data) throws InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException, InvalidAlgorithmParameterException {
        return cipher.encrypt(key, data);
    }
}
