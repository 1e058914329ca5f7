/*
 * Runs one JCE Cipher pass, either encryption or decryption, over a whole byte array. When the
 * key's algorithm is AES, encryption first zero-pads the data to a multiple of the cipher block
 * size. For AES keys, both directions take an optional IV from the first extra argument, given as
 * raw bytes or as a String's bytes. Keys of any other algorithm are initialized with the key
 * alone. Decryption removes no padding, so AES output keeps any zeros added on encryption. Every
 * exception, checked or not, leaves unchanged through rethrow.
 */
package share.sec;

import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import share.log.FLog;
import share.util.ByteUtil;

public class CipherUtil {

    public static byte[] crypt(Key key, String transformation, byte[] aTbData, boolean blEncrypt,
                                Object... ivCb) {
        try {
            // The choice depends on the key's algorithm name, not on the transformation string.
            boolean aesKey = key.getAlgorithm().equals("AES");
            Cipher cipher = null;
            try {
                cipher = Cipher.getInstance(transformation);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                FLog.assertException(e);
                // Logging alone may return when assertions are off, so the exception is rethrown
                // afterwards.
                throw rethrow(e);
            }

            if (blEncrypt) {
                if (aesKey) {
                    // 1，CBC 要求输入项必须是 blocksize 的整数倍，因此，需要补齐原来的数据
                    int nBlockSize = cipher.getBlockSize();
                    // With block size 16, a 20-byte input needs 16-20%16=12 bytes, giving 32,
                    // while a 32-byte input gives 16, which is then reset to 0.
                    int n2Pad = nBlockSize - aTbData.length % nBlockSize;
                    if (n2Pad == nBlockSize)
                        n2Pad = 0;

                    if (n2Pad != 0) {
                        // A new Java byte array is all zeros, so the padding is zero bytes.
                        byte[] pading = new byte[n2Pad];
                        byte[] aTbData2 = ByteUtil.concate(aTbData, pading);
                        aTbData = aTbData2;
                    }

                    // 2，初始向量
                    int ivLen = ivCb.length;
                    if (ivLen > 0) {
                        // Only the first extra argument is examined, and any other type falls back
                        // to initializing without an IV.
                        if (ivCb[0] instanceof byte[])
                            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec((byte[]) ivCb[0]));
                        else if (ivCb[0] instanceof String)
                            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(((String) ivCb[0]).getBytes()));
                        else
                            cipher.init(Cipher.ENCRYPT_MODE, key);
                    } else {
                        cipher.init(Cipher.ENCRYPT_MODE, key);
                    }

                } else {
                    cipher.init(Cipher.ENCRYPT_MODE, key);
                }
            } else {
                if (aesKey) {
                    // Decryption adds no padding, so the input length must already suit the
                    // transformation.
                    int ivLen = ivCb.length;
                    if (ivLen > 0) {
                        if (ivCb[0] instanceof byte[])
                            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec((byte[]) ivCb[0]));
                        else if (ivCb[0] instanceof String)
                            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(((String) ivCb[0]).getBytes()));
                        else
                            cipher.init(Cipher.DECRYPT_MODE, key);
                    } else {
                        cipher.init(Cipher.DECRYPT_MODE, key);
                    }

                } else {
                    cipher.init(Cipher.DECRYPT_MODE, key);
                }
            }

            // The whole buffer is processed in a single doFinal call.
            byte[] doFinal = cipher.doFinal(aTbData);
            return doFinal;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static byte[] decrypt(Key key, String transformation, byte[] aTbData, Object... ivCb) {
        return crypt(key, transformation, aTbData, false, ivCb);
    }

    public static byte[] encrypt(Key key, String transformation, byte[] aTbData, Object... ivCb) {
        return crypt(key, transformation, aTbData, true, ivCb);
    }

    /** 不经声明地向外抛出受检异常 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is erased, so the original Throwable is thrown without wrapping, and the
        // declared return type lets callers write "throw rethrow(e)" to end a branch.
        throw (T) t;
    }
}
