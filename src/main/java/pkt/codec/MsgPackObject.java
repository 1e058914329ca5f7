package pkt.codec;

/**
 * A packet as a MessagePack value tree: Map (keyed by field keyCode), List, String, byte[],
 * Boolean, Integer, Long, Float, Double or null.
 */
public class MsgPackObject {
    public final Object value;

    public MsgPackObject(Object value) {
        this.value = value;
    }
}
