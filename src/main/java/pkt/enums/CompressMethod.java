/*
 * Compression kinds with integer values: none is 0 and gzip is 1.
 */
package pkt.enums;

/** msgpack 封包第一個 byte 記錄的壓縮方式 */
public enum CompressMethod {
    NONE(0), GZIP(1);

    public final int value;

    CompressMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
