/*
 * Splits a byte stream into binary frames and turns each complete frame into a packet. putData
 * appends incoming bytes to buffer, and cut scans the buffered bytes for frames laid out as a
 * start byte, a two-byte big-endian payload length, the payload and an end byte. Each complete
 * frame is decoded through the static method looked up once in the constructor, fromBinJson when
 * useJson is set and fromBinary otherwise, and the packets come back in stream order. Stray bytes,
 * bad end bytes and decoder failures come back as CutErrorPacket entries, while an incomplete
 * trailing frame stays buffered for the next cut.
 */
package pkt.cutter;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import pkt.enums.PacketCode;
import pkt.java.BasePacket;
import pkt.java.CutErrorPacket;
import pkt.java.InterfacePacket;
import pkt.util.BArray;

public class BinPacketCutter extends PacketCutter {
    /**
     * Holds bytes received but not yet consumed; cut and cleanBuffer replace this object rather
     * than clearing it, so a reference taken from outside goes stale after either call.
     */
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * Passed unchanged as the second argument of the decoder; it is null when the one-argument
     * constructor is used.
     */
    public final Charset charset;
    public final boolean useJson;
    public final Method packetMethod;

    public BinPacketCutter(boolean useJson) {
        this(useJson, null);
    }

    /**
     * Drops every pending byte, including any partly received frame.
     */
    public synchronized void cleanBuffer(){
        buffer = new ByteArrayOutputStream();
    }

    @Override
    public synchronized BasePacket[] cut() {
        // Set once any bytes have been consumed; only then is buffer rebuilt from the remainder,
        // so a pass that finds just an incomplete frame leaves buffer untouched.
        boolean reset = false;
        BArray buf = new BArray(buffer.toByteArray());
        List<BasePacket> packets = new ArrayList<>();
        // Each pass consumes leading junk, consumes one whole frame, or stops because the next
        // frame is not fully buffered yet.
        while (buf.size() != 0) {
            int packetBeginBlockIndex = buf.indexOf((byte) PacketCode.START.getValue());
            // A positive index means junk precedes the start byte: it is reported as one error
            // packet and skipped, and the next pass finds the start byte at index 0. For a start
            // byte at index 2, bytes 0 and 1 are dropped.
            if (packetBeginBlockIndex > 0) {
                CutErrorPacket errPkt = new CutErrorPacket("Error, before Decode Packet find <0x0"+PacketCode.START.getValue()+">, get extra data. remove wrong data:", buf.sub(0, packetBeginBlockIndex).getBytes());
                reset = true;
                buf = buf.sub(packetBeginBlockIndex);
                packets.add(errPkt);
                log("Error, before Decode Packet find <0x0"+PacketCode.START.getValue()+">, get extra data. remove wrong data:"+new BArray(buf.sub(0, packetBeginBlockIndex).getBytes()).toHexString());
                continue;
            } else if (packetBeginBlockIndex < 0) {
                // No start byte anywhere, so the whole buffer is discarded as one error packet and
                // scanning ends.
                CutErrorPacket errPkt = new CutErrorPacket("Error, before Decode Packet find <0x0"+PacketCode.START.getValue()+">, get extra data. remove wrong data:", buf.getBytes());
                buf = BArray.empty();
                packets.add(errPkt);
                log("Error, before Decode Packet find <0x0"+PacketCode.START.getValue()+">, get extra data. remove wrong data:"+new BArray(buf.getBytes()).toHexString());
                reset = true;
                break;
            }
            // The frame now begins at index 0; these are the two length bytes right after the
            // start byte.
            BArray npacket = buf.sub(packetBeginBlockIndex + 1, packetBeginBlockIndex + 1 + 2);
            // Fewer than two length bytes buffered: stop and keep the data so a later cut can
            // finish the header.
            if (npacket.size() < 2) {
                break;
            }
            // 包头(1) + 长度(2) + 数据 + 包尾(1)
            int nextPacketBeginBlockIndex  =
                    (npacket.getByte(0)<< 8 & 0xFF00)+ (npacket.getByte(1)& 0xFF)
                    + packetBeginBlockIndex  +1 + 2 + 1;
            // The length counts the payload only, so the frame end adds 4 for the start, length
            // and end bytes, and the masks keep each byte unsigned. Length bytes 0x00 0x05 at
            // index 0 give 5 + 0 + 1 + 2 + 1 = 9, a frame of bytes 0 to 8; 0x01 0x80 gives 384,
            // not a negative value. A frame ending past the buffered data waits for more input.
            if(nextPacketBeginBlockIndex  > buf.size()){
                break;
            }
            BArray one = buf.sub(packetBeginBlockIndex , nextPacketBeginBlockIndex );
            // The frame is removed before its end byte is checked, so a frame with a wrong end
            // byte is dropped whole rather than rescanned for a later start byte.
            buf = buf.sub(nextPacketBeginBlockIndex );
            if(one.getByte(one.size()-1) != PacketCode.END.getValue()){
                CutErrorPacket errPkt = new CutErrorPacket("Error, Decode Packet find the last byte of packet is not <0x0"+PacketCode.END.getValue()+">. remove wrong data:", one.getBytes());
                // The text form in this log is decoded with the platform default charset, not with
                // charset.
                if (this.useJson) {
                    String jsonString = new String(one.getBytes());
                    log("Error, Decode Packet find the last byte of packet is not <0x0"+PacketCode.END.getValue()+">. remove wrong data:" + new BArray(one.getBytes()).toHexString() + ", packet:" + jsonString);
                } else {
                    log("Error, Decode Packet find the last byte of packet is not <0x0"+PacketCode.END.getValue()+">. remove wrong data:" + new BArray(one.getBytes()).toHexString());
                }
                packets.add(errPkt);
                reset = true;
                continue;
            }
            try {


                // 得到具体的packet
                InterfacePacket interfacePacket = (InterfacePacket) packetMethod.invoke(null,one.getBytes(), charset);
                BasePacket pkt = interfacePacket.getPacket();
                packets.add(pkt);
            } catch (IllegalAccessException e) {
                CutErrorPacket errPkt = new CutErrorPacket("Error IllegalAccessException, the packet data of Decode Packet is not a correct Packet, e="+e.getMessage(), one.getBytes());
                log("Error, the packet data of Decode Packet is not a correct Packet, e="+e.getMessage()+" data："+new BArray(one.getBytes()).toHexString());
                packets.add(errPkt);
            } catch (IllegalArgumentException e) {
                CutErrorPacket errPkt = new CutErrorPacket("Error IllegalArgumentException, the packet data of Decode Packet is not a correct Packet, e="+e.getMessage(), one.getBytes());
                log("Error, the packet data of Decode Packet is not a correct Packet, e="+e.getMessage()+" data："+new BArray(one.getBytes()).toHexString());
                packets.add(errPkt);
            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps whatever the decoder itself threw, so the
                // underlying message comes from getTargetException.
                CutErrorPacket errPkt = new CutErrorPacket("Error InvocationTargetException, the packet data of Decode Packet is not a correct Packet, e="+e.getMessage()+"target:"+e.getTargetException().getMessage(), one.getBytes());
                log("Error, the packet data of Decode Packet is not a correct Packet, e="+e.getMessage()+"target:"+e.getTargetException().getMessage()+" data："+new BArray(one.getBytes()).toHexString());
                packets.add(errPkt);
            } catch (Exception e) {
                // Any other failure, such as a result that is not an InterfacePacket, also becomes
                // an error packet, so one bad frame does not stop the loop.
                CutErrorPacket errPkt = new CutErrorPacket("Error Exception, the packet data of Decode Packet is not a correct Packet, e="+e.getMessage(), one.getBytes());
                log("Error, the packet data of Decode Packet is not a correct Packet, e="+e.getMessage()+" data："+new BArray(one.getBytes()).toHexString());
                packets.add(errPkt);
            }
            // Reached for decoded and failed frames alike, marking that bytes were consumed.
            reset = true;
        }
        if (reset) {
            // Only the unconsumed tail, such as a half-received next frame, is written back.
            buffer = new ByteArrayOutputStream();
            if (buf.size() > 0) {
                byte[] bytes = buf.getBytes();
                buffer.write(bytes, 0, bytes.length);
            }
        }
        return packets.toArray(new BasePacket[0]);
    }

    @Override
    public synchronized void putData(byte[] data) {
        buffer.write(data, 0, data.length);
    }

    /**
     * Both decoder variants are looked up by the same signature, a byte array and a Charset.
     */
    public BinPacketCutter(boolean useJson, Charset charset) {
        this.charset = charset;
        this.useJson = useJson;
        try {
            if (useJson) {
                this.packetMethod = InterfacePacket.class
                        .getMethod("fromBinJson", byte[].class, Charset.class);
            } else {
                this.packetMethod = InterfacePacket.class
                        .getMethod("fromBinary", byte[].class, Charset.class);
            }
        } catch (NoSuchMethodException e) {
            // sneakyThrow never returns; the throw in front tells the compiler that packetMethod
            // is assigned on every path, and the checked NoSuchMethodException reaches the caller
            // unwrapped.
            throw sneakyThrow(e);
        }
    }

    /**
     * Appends only the first len bytes of data, which suits reads into a reused array.
     */
    public synchronized void putData(byte[] data, int len) {
        buffer.write(data, 0, len);
    }

    // 不包装，直接抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the inferred type parameter lets a checked exception leave without
        // a throws clause at the call site.
        throw (T) thrown;
    }
}
