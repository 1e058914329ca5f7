/*
 * Tests CipherUtil's encrypt and decrypt in two ways: AES-CBC without padding, and RSA keys passed
 * through the dj format byte conversions. It also tests RSACipher reading a DER public key out of
 * a zip file's first entry.
 */
package share.sec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.SecretKey;

import org.junit.Test;

import share.sec.cipher.FCipher;
import share.sec.cipher.asym.RSACipher;

public class CipherUtilTest {

    private final byte[] data = "twenty bytes of text".getBytes();

    @Test
    public void aesRoundTripKeepsTheDataAndItsZeroPadding() {
        SecretKey key = FCipher.AES.genKey(128);
        byte[] iv = "fedcba9876543210".getBytes();

        byte[] encrypted = CipherUtil.encrypt(key, "AES/CBC/NoPadding", data, iv);
        // The 20 bytes fill one 16-byte block and part of a second. The output is 32 bytes, so
        // CipherUtil pads the data itself, since the NoPadding cipher would not.
        assertEquals(32, encrypted.length);
        byte[] decrypted = CipherUtil.decrypt(key, "AES/CBC/NoPadding", encrypted, iv);

        assertArrayEquals(data, Arrays.copyOf(decrypted, data.length));
        // Decryption keeps the 12 fill bytes, all zero, so the caller must know the real length to
        // cut them off.
        assertArrayEquals(new byte[12], Arrays.copyOfRange(decrypted, data.length, 32));
    }

    @Test
    public void rsaRoundTripThroughDjFormatKeys() {
        KeyPair pair = FCipher.RSA.genKeyPair();
        byte[] pub = FCipher.RSA.pubKey2Bytes_djFormat(pair.getPublic());
        byte[] priv = FCipher.RSA.privKey2Bytes_djFormat(pair.getPrivate());

        // Both keys go to bytes and back in dj format before use, so the round trip fails if
        // either conversion loses anything. Encryption uses the public key and decryption the
        // private one.
        byte[] encrypted = CipherUtil.encrypt(FCipher.RSA.bytes2PubKey_djFormat(pub), "RSA/ECB/PKCS1Padding", data);
        byte[] decrypted = CipherUtil.decrypt(FCipher.RSA.bytes2PrivKey_djFormat(priv), "RSA/ECB/PKCS1Padding", encrypted);

        assertArrayEquals(data, decrypted);
    }

    @Test
    public void aDerKeyIsReadFromTheFirstEntryOfAZip() throws Exception {
        KeyPair pair = FCipher.RSA.genKeyPair();
        File zip = File.createTempFile("public-key", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("public.der"));
            out.write(pair.getPublic().getEncoded());
        }

        assertEquals(pair.getPublic(), new RSACipher().getPubKey_derFormat(zip.getPath()));
        zip.delete();
    }
}
