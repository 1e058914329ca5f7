package pkt.enums;

/**
 * Control bytes that open and close each binary frame.
 */
public enum PacketCode {
    START(0x02), END(0x03);

    public final int m_nValue;

    PacketCode(int value) {
        this.m_nValue = value;
    }

    public int getValue() {
        return m_nValue;
    }
}
