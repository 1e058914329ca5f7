/*
 * Common contract for cutters: putData feeds raw bytes, and cut returns the packets completed so
 * far.
 */
package pkt.cutter;

import pkt.java.BasePacket;

import timber.log.Timber;

public abstract class PacketCutter {
    // 切割包
    public abstract BasePacket[] cut();

    public abstract void putData(byte[] data);

    /**
     * 该 log 方法会打印非法包的详细信息(含明文)
     */
    public static void log(String logInfo) {
        Timber.d(logInfo);
    }
}
