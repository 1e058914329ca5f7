/*
 * Tests that an EncryptPacket encrypted by encryptAsym with one key of an RSA pair decrypts
 * through BasePacket.decryptRSA, using the other key, to a packet equal to the original.
 */
package pkt.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pkt.cipher.Alg;
import pkt.enums.CipherType;
import pkts.EncryptPacket;
import share.sec.cipher.FCipher;

// msgpack-core reads android.os.Build, which only Robolectric serves off a device; the app itself isn't needed.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePacketTest {

    @Test
    public void rsaEncryptedPacketDecryptsWithTheOtherKey() {
        KeyPair pair = FCipher.RSA.genKeyPair();
        EncryptPacket plain = new EncryptPacket(0, new byte[] { 1, 2, 3 });

        // Encrypts with the private key, so only the public key is passed to decrypt it.
        EncryptPacket encrypted = plain.encryptAsym(pair.getPrivate(), Alg.RSA, true);
        assertEquals(CipherType.RSA.getCode(), encrypted.m_ct);

        assertTrue(plain.isEqual(BasePacket.decryptRSA(pair.getPublic(), encrypted, true)));
    }
}
