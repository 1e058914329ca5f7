/*
 * Tests BinPacketCutter, which takes bytes through putData and returns whole packets from cut().
 * The first test feeds a gzip-compressed InterfacePacket frame in two reads and expects the
 * EncryptPacket back with its cipher code and payload intact. The second test puts stray bytes
 * ahead of an uncompressed frame and expects them as a CutErrorPacket, followed by the decoded
 * packet.
 */
package pkt.cutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pkt.java.BasePacket;
import pkt.java.CompressMode;
import pkt.java.CutErrorPacket;
import pkt.java.InterfacePacket;
import pkts.EncryptPacket;

// msgpack-core reads android.os.Build, which only Robolectric serves off a device; the app itself isn't needed.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BinPacketCutterTest {

    private final byte[] payload = "a payload long enough for gzip to shrink it: aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa".getBytes();

    @Test
    public void compressedFrameArrivingInTwoPiecesIsCutIntoThePacket() {
        byte[] frame = new InterfacePacket(1, 7, new EncryptPacket(2, payload)).toBinary(CompressMode.GzipCompress);
        // Proves the frame really went out gzip-compressed, so the compressed path is what the
        // cutter must handle: the byte at offset 5 holds the compress mode.
        assertEquals(CompressMode.GzipCompress.getByte(), frame[5]);

        BinPacketCutter cutter = new BinPacketCutter(false);
        // Ten bytes are less than a whole frame, so cut() returns an empty array and must keep
        // those bytes to join them with the rest on the next putData.
        cutter.putData(Arrays.copyOfRange(frame, 0, 10));
        assertEquals(0, cutter.cut().length);
        cutter.putData(Arrays.copyOfRange(frame, 10, frame.length));
        BasePacket[] packets = cutter.cut();

        assertEquals(1, packets.length);
        EncryptPacket got = (EncryptPacket) packets[0];
        assertEquals(2, got.m_ct);
        assertArrayEquals(payload, got.m_p);
    }

    @Test
    public void bytesBeforeStartBecomeAnErrorPacketAndTheNextFrameStillDecodes() {
        byte[] frame = new InterfacePacket(1, 8, new EncryptPacket(1, payload)).toBinary(CompressMode.NoCompress);
        byte[] data = new byte[frame.length + 3];
        // The three bytes before the frame's start are not a frame, so cut() yields two packets:
        // first a CutErrorPacket carrying exactly "xyz", then the real packet.
        data[0] = 'x'; data[1] = 'y'; data[2] = 'z';
        System.arraycopy(frame, 0, data, 3, frame.length);

        BinPacketCutter cutter = new BinPacketCutter(false);
        cutter.putData(data);
        BasePacket[] packets = cutter.cut();

        assertEquals(2, packets.length);
        assertArrayEquals("xyz".getBytes(), ((CutErrorPacket) packets[0]).getErrorBytes());
        assertTrue(new EncryptPacket(1, payload).isEqual(packets[1]));
    }
}
