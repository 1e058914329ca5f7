/*
 * Packs a MsgPackObject tree with msgpack-core and puts one byte naming the compression in front.
 * encode packs the tree, then picks the raw body or its gzip form by CompressMode. pack recurses
 * through maps and lists and throws InvalidMsgPackDataException for any other type.
 */
package pkt.codec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;

import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.java.CompressMode;
import share.util.ByteUtil;
import share.util.GzipCodec;

/**
 * Writes a packet's MessagePack bytes after one byte naming the compress method.
 */
public class MsgPackEncoder {

    /**
     * GzipCompress always gzips; AutoSelect gzips only when that comes out shorter.
     */
    public static byte[] encode(MsgPackObject root, CompressMode compressMode) {
        MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
        try {
            pack(packer, root.value);
            packer.close();
        } catch (IOException e) {
            throw new InvalidMsgPackDataException(e.toString());
        }
        byte[] body = packer.toByteArray();

        if (compressMode == CompressMode.GzipCompress || compressMode == CompressMode.AutoSelect) {
            byte[] zipped = GzipCodec.gzip(body);
            // AutoSelect example: a 100-byte body that gzips to 80 bytes is sent gzipped. If it
            // gzips to 120 bytes, or to exactly 100, it stays raw.
            if (compressMode == CompressMode.GzipCompress || zipped.length < body.length) {
                return ByteUtil.concate(new byte[] { CompressMode.GzipCompress.getByte() }, zipped);
            }
        }
        // Reached for NoCompress, for any other mode, and for AutoSelect when gzip did not shrink
        // the body.
        return ByteUtil.concate(new byte[] { CompressMode.NoCompress.getByte() }, body);
    }

    public static void pack(MessagePacker packer, Object value) throws IOException {
        if (value == null) {
            packer.packNil();
        } else if (value instanceof Boolean) {
            packer.packBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            // packInt and packLong write the smallest MessagePack integer form that holds the
            // number.
            packer.packInt((Integer) value);
        } else if (value instanceof Long) {
            packer.packLong((Long) value);
        } else if (value instanceof Float) {
            packer.packFloat((Float) value);
        } else if (value instanceof Double) {
            packer.packDouble((Double) value);
        } else if (value instanceof String) {
            packer.packString((String) value);
        } else if (value instanceof byte[]) {
            // Written as the bin type: a header with the length, then the bytes.
            byte[] bytes = (byte[]) value;
            packer.packBinaryHeader(bytes.length);
            packer.writePayload(bytes);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            packer.packArrayHeader(list.size());
            for (Object item : list) {
                pack(packer, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            packer.packMapHeader(map.size());
            // Keys are packed like values, so int keyCodes and string keys both work.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                pack(packer, entry.getKey());
                pack(packer, entry.getValue());
            }
        } else {
            throw new InvalidMsgPackDataException("type not supported by msgpack: " + value.getClass().getName());
        }
    }
}
