package pkt.util;

import java.util.Arrays;

import share.util.ByteUtil;

/**
 * A read-only view of part of a byte array. Views share the bytes; getBytes returns a copy.
 */
public class BArray {
    public final byte[] data;
    public final int offset;
    public final int length;

    public BArray(byte[] data) {
        this(data, 0, data.length);
    }

    public BArray(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    public static BArray empty() {
        return new BArray(new byte[0]);
    }

    public int size() {
        return length;
    }

    public byte getByte(int index) {
        return data[offset + index];
    }

    public byte[] getBytes() {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    /** Like ByteUtil.getBytes: len is cut to what remains after start. */
    public byte[] getBytes(int start, int len) {
        return ByteUtil.getBytes(getBytes(), start, len);
    }

    public int indexOf(byte b) {
        for (int i = 0; i < length; i++) {
            if (data[offset + i] == b) return i;
        }
        return -1;
    }

    public BArray sub(int start) {
        return sub(start, length);
    }

    /** end is exclusive and cut to size(), so the view may be shorter than end - start. */
    public BArray sub(int start, int end) {
        end = Math.min(end, length);
        return new BArray(data, offset + start, end - start);
    }

    public String toHexString() {
        return ByteUtil.toHexString(getBytes(), true);
    }

    public String toHexString_noSpace() {
        return ByteUtil.toHexString(getBytes(), false);
    }

    public String toString(String charsetName) {
        return ByteUtil.newString(data, offset, length, charsetName);
    }
}
