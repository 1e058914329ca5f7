/*
 * Tests JsonPacketCutter on JSON-encoded InterfacePackets. In the first test an AES-encrypted
 * packet arrives in two chunks, comes out once whole, and decrypts back to the plain packet. In
 * the second test a packet lacking a field becomes a CutErrorPacket and does not stop the one
 * after it from decoding.
 */
package pkt.cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.SecretKey;

import org.junit.Test;

import pkt.enums.CipherType;
import pkt.java.BasePacket;
import pkt.java.CutErrorPacket;
import pkt.java.InterfacePacket;
import pkts.EncryptPacket;
import share.sec.cipher.FCipher;

public class JsonPacketCutterTest {

    /**
     * Passed to both encryptAES and decryptAES, since decryption needs the same IV that encryption
     * used.
     */
    private static final String IV = "0123456789abcdef";

    @Test
    public void encryptedPacketSplitAcrossChunksIsCutAndDecrypts() {
        SecretKey key = FCipher.AES.genKey(128);
        EncryptPacket plain = new EncryptPacket(0, "the secret".getBytes(StandardCharsets.UTF_8));
        EncryptPacket encrypted = plain.encryptAES(key, IV, false);
        // encryptAES records the AES cipher code in m_ct of the copy it returns.
        assertEquals(CipherType.AES.getCode(), encrypted.m_ct);
        byte[] json = new InterfacePacket(1, 3, encrypted).toJsonStringBytes();

        JsonPacketCutter cutter = new JsonPacketCutter();
        cutter.putData(Arrays.copyOfRange(json, 0, 20));
        assertEquals(0, cutter.cut().length);
        cutter.putData(Arrays.copyOfRange(json, 20, json.length));
        BasePacket[] packets = cutter.cut();

        assertEquals(1, packets.length);
        BasePacket decrypted = BasePacket.decryptAES(key, IV, (EncryptPacket) packets[0], false);
        assertTrue(plain.isEqual(decrypted));
    }

    @Test
    public void packetWithoutRequiredFieldBecomesErrorPacketAndTheNextOneStillDecodes() {
        String good = new InterfacePacket(1, 4, new EncryptPacket(1, new byte[] { 9 })).toJsonString();
        // The inner "p" object holds only pt and ct. It is put directly before a good packet with
        // no separator, so the cutter must find where the first object ends.
        String missingP = "{\"p_ver\":1,\"p_no\":5,\"p\":{\"pt\":1,\"ct\":1}}";

        JsonPacketCutter cutter = new JsonPacketCutter();
        cutter.putData((missingP + good).getBytes(StandardCharsets.UTF_8));
        BasePacket[] packets = cutter.cut();

        assertEquals(2, packets.length);
        assertTrue(packets[0] instanceof CutErrorPacket);
        assertTrue(new EncryptPacket(1, new byte[] { 9 }).isEqual(packets[1]));
    }
}
