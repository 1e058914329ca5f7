/*
 * Wraps a BasePacket with a one-byte version and packet number, and converts it to and from three
 * forms: a framed MsgPack binary, a framed JSON byte payload (binJson), and a JSON object with
 * p_ver, p_no and p fields. Both framed forms are written by encodeFrame and read back with the
 * same START, two-byte big-endian length, version, number, payload, END layout. Encoded results
 * can be kept in two PacketCache instances, which store nothing until setUseCache is called. Every
 * cache toggle or clear also reaches the inner packet.
 */
package pkt.java;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import pkt.PktParam;
import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.enums.PacketCode;
import pkt.enums.PayloadType;
import pkt.util.BArray;

import share.log.FLog;
import share.util.Charsets;

/**
 * Java 版本的 InterfacePacket
 *
 */
public class InterfacePacket implements Serializable {

    /**
     * Also writes the version and number into the wrapped packet, overwriting its own values, so
     * packet must not be null.
     */
    public InterfacePacket(int packetVer, int packetNo, BasePacket packet) {
        super();
        this.packetVer = packetVer;
        this.packetNo = packetNo;
        this.packet = packet;
        this.packet.setPNO(packetNo);
        this.packet.setPktVer(packetVer);
    }

    public int packetVer;  // 一個位元組的版本號
    public int packetNo;  // 一個位元組的 packet no
    public BasePacket packet;  // 內含的 packet

    /**
     * Holds the binary frame and the JSON string and object. It starts disabled and is transient,
     * so it is null after Java deserialization until recreateCache runs.
     */
    public transient PacketCache cache = new PacketCache(false);

    /**
     * toBinJson 輸出結果的 cache，與 cache 分開存放
     */
    private transient PacketCache binJsonCache = new PacketCache(false);

    /**
     * 啟用 cache 輸出結果
     */
    public void setUseCache() {
        cache.setUseCache();
        binJsonCache.setUseCache();
        // Enabling fills nothing by itself; values are stored on the next encode call.
        this.packet.setUseCache();
    }

    /**
     * 停用 cache 輸出結果，並清除已 cache 的資料
     */
    public void setNotUseCache() {
        cache.setNotUseCache();
        binJsonCache.setNotUseCache();
        this.packet.setNotUseCache();
    }

    /**
     * 清除所有 cache data
     */
    public void clearCache() {
        cache.clearCache();
        binJsonCache.clearCache();
        this.packet.clearCache();
    }

    /**
     * 目前這個 packet 轉成特定 PayloadType 的大小
     */
    public int getBytesSize(PayloadType payloadType) {
        byte[] bytes = null;
        // Any other payload type, or a failed binary encode that returns null, reports size 0.
        // Both branches encode in full and may fill the caches.
        if (payloadType == PayloadType.Binary) {
            bytes = this.toBinary();
        } else if (payloadType == PayloadType.Json) {
            bytes = this.toJsonStringBytes();
        }
        return (bytes != null) ? bytes.length : 0;
    }

    /**
     * get 出裏面裝的 packet
     */
    public BasePacket getPacket() {
        return packet;
    }

    /**
     * 重新產生出 packet cache
     */
    public void recreateCache() {
        // Replaces all three caches with fresh disabled ones, for example after deserialization
        // left them null.
        cache = new PacketCache(false);
        binJsonCache = new PacketCache(false);
        this.packet.cache = new PacketCache(false);
    }

    public static InterfacePacket fromBinary(byte[] byData, Charset charset) throws PacketDecodeException, InvalidMsgPackDataException {
        if (byData.length == 0) {
            throw new PacketDecodeException("byte array length is 0");
        }
        if (byData[0] != PacketCode.START.getValue()) { // 一開始是 START procode PacketCode.START.getValue()
            throw new PacketDecodeException("Error! InterfacePacket.fromBinary data doesn't start by <0x0" + PacketCode.START.getValue() + ">");
        }
        if (byData[byData.length - 1] != PacketCode.END.getValue()) {  // 結束是 END procode PacketCode.END.getValue()
            throw new PacketDecodeException("Error! InterfacePacket.fromBinary data doesn't end by <0x0" + PacketCode.END.getValue() + ">");
        }
        BArray lengthArray = new BArray(byData, 1, 2);  // length 在 index 1-2
        // Example: length bytes 0x01 0x02 give (0x01<<8 & 0xff00) + 0x02 = 258, so a valid frame
        // must be 262 bytes long. The masks limit each part to its own 8 bits.
        int packetLength = (lengthArray.getByte(0) << 8 & 0xff00) + (lengthArray.getByte(1) & 0xff);  // big-endian 兩個 byte
        // 封包格式：1 (START) + 2 (length) + 1 (packetVer) + 1 (packetNo) + payload + 1 (END)
        // length 已包含 packetVer 與 packetNo，所以整個封包長度是 length + 4
        if (byData.length != packetLength + 4) {
            throw new PacketDecodeException("Error! InterfacePacket.fromBinary \u7684 length \u8cc7\u6599\u4e0d\u5c0d\uff0cpacket \u9577\u5ea6\u61c9\u8a72\u70ba:" + (packetLength + 4) + " \u4f46\u5be6\u969b\u6293\u5230\uff1a" + byData.length);
        }
        int packetVer = new BArray(byData, 3, 1).getByte(0);  // 版本
        String packetNoString = new BArray(byData, 4, 1).toHexString_noSpace();  // packet no 的 hex 字串
        // Going through a hex string reads the number as unsigned, so byte 0xFF yields 255 rather
        // than -1.
        int packetNo = Integer.parseInt(packetNoString, 16);

        // The payload runs from index 5 up to just before the END byte: its last index is 5 +
        // (length - 2) - 1 = length + 2, and END sits at length + 3.
        BArray packetByteCodes = new BArray(byData, 5, (packetLength - 2));  // 從 index 5 抓 packetLength-2 個 byte，扣掉 packetVer 和 packetNo
        byte[] byPacket = packetByteCodes.getBytes();

        // MsgPack decode errors propagate as InvalidMsgPackDataException, not as
        // PacketDecodeException.
        BasePacket clsPacket = BasePacket.fromMsgPack(byPacket);

        return new InterfacePacket(packetVer, packetNo, clsPacket);
    }

    public byte[] toBinary(CompressMode compressMode) {
        try {
            // The cache holds one binary result keyed by compress mode. A request in another mode
            // re-encodes and replaces it.
            byte[] byBACObject = cache.getBytesCache(compressMode);
            if (byBACObject == null) {
                byte[] byPacket;
                byPacket = this.packet.toMsgPack(compressMode);
                byBACObject = encodeFrame(packetVer, packetNo, byPacket);
                cache.setBytesCache(compressMode, byBACObject);
            }
            return byBACObject;
        } catch (InvalidMsgPackDataException e) {
            // On an encode failure the error is logged and null is returned, so callers must
            // handle a null frame.
            FLog.assertException(e);
        }
        return null;
    }


    public byte[] toBinary() {
        return toBinary(PktParam.COMPRESS_MODE);
    }

    public static InterfacePacket fromBinJson(byte[] byData, Charset charset) throws PacketDecodeException {
        try {
            // Any failure, including the specific START, END or length errors from parseBinJson,
            // is logged and rethrown as one generic PacketDecodeException.
            return parseBinJson(byData, charset);
        } catch (Exception e) {
            FLog.assertException(e);
            throw new PacketDecodeException("Error! InterfacePacket.fromBinJson, got a not correct json");
        }
    }

    public static InterfacePacket fromBinJson(byte[] byData) throws PacketDecodeException {
        // A null charset makes parseBinJson decode the JSON text with the platform default
        // charset.
        return fromBinJson(byData, null);
    }

    public byte[] toBinJson(CompressMode compressMode) {
        // Uses a separate cache because PacketCache keeps a single bytes slot, which toBinary
        // would otherwise overwrite with MsgPack output under the same mode key. compressMode is
        // not passed to the JSON encoding and only keys the cache entry.
        byte[] byBACObject = binJsonCache.getBytesCache(compressMode);
        if (byBACObject == null) {
            String strOD = this.packet.toJsonString();
            // Encodes with the platform default charset, matching parseBinJson when it is given a
            // null charset.
            byte[] byPacket = strOD.getBytes();
            byBACObject = encodeFrame(packetVer, packetNo, byPacket);
            binJsonCache.setBytesCache(compressMode, byBACObject);
        }
        return byBACObject;
    }

    public byte[] toBinJson() {
        return toBinJson(PktParam.COMPRESS_MODE);
    }

    public static InterfacePacket fromJson(String strJsonData) throws PacketDecodeException {
        try {
            JSONObject json = new JSONObject(strJsonData);
            return InterfacePacket.fromJson(json);
        } catch (JSONException e) {
            FLog.assertException(e);
            throw new PacketDecodeException("Error! InterfacePacket.fromJson, got a not correct json");
        }
    }


    public static InterfacePacket fromJson(JSONObject json) throws PacketDecodeException {
        // optInt falls back to -1 when the field is missing or not numeric, so an explicit -1 is
        // also rejected as missing.
        int packetVer = json.optInt("p_ver", -1);
        if (packetVer == -1)
            throw new PacketDecodeException("Error! InterfacePacket.fromJson, doesn't find p_ver field");

        int packetNo = json.optInt("p_no", -1);
        if (packetNo == -1)
            throw new PacketDecodeException("Error! InterfacePacket.fromJson, didn't find p_no field");
        JSONObject packetOD = json.optJSONObject("p");

        if (packetOD == null)
            throw new PacketDecodeException("Error! InterfacePacket.fromJson, didn't find p field");

        BasePacket clsPacket = BasePacket.fromJson(packetOD);
        return new InterfacePacket(packetVer, packetNo, clsPacket);
    }

    public String toJsonString() {
        // Checks the string cache, then the object cache, and only then builds the JSON. With
        // caching disabled both lookups return null, so every call rebuilds.
        String jsonString = cache.getJsonString();
        JSONObject jsonResult;
        if (jsonString == null) {
            try {
                jsonResult = cache.getJsonObject();
                if (jsonResult == null) {
                    jsonResult = new JSONObject();
                    jsonResult.put("p_ver", packetVer);
                    jsonResult.put("p_no", packetNo);
                    jsonResult.put("p", packet.toJson());
                    cache.setJsonObjectCache(jsonResult);
                }
            } catch (JSONException e) {
                FLog.assertException(e);
                jsonResult = null;
            }
            jsonString = jsonResult.toString();
            cache.setJsonStringCache(jsonString);
        }
        return jsonString;
    }

    public byte[] toJsonStringBytes() {
        // Always UTF-8, unlike toBinJson, which uses the platform default charset.
        return toJsonString().getBytes(Charsets.UTF_8);
    }

    public byte[] toTWBCD() throws Exception {
        throw new Exception("not implement yet");
    }

    public static InterfacePacket fromTWBCD(byte[] byData, Charset charset) throws PacketDecodeException {
        throw new PacketDecodeException("not implement yet");
    }

    public static InterfacePacket fromTwBcd(byte[] byData) throws PacketDecodeException {
        return fromTWBCD(byData, null);
    }

    /**
     * Example: a 3-byte payload gives length 5, written as 0x00 0x05, and a 9-byte frame (length +
     * 4). ByteArrayOutputStream.write keeps only the low 8 bits of each int it is given.
     */
    public static byte[] encodeFrame(int packetVer, int packetNo, byte[] byPacket) {
        try {
            if (byPacket == null)
                throw new NullPointerException("byPacket can't be null");

            ByteArrayOutputStream byaosFrame = new ByteArrayOutputStream();

            byaosFrame.write(PacketCode.START.m_nValue);//1

            int nLength = byPacket.length + 2; // 2 == 1 byte version + 1 byte packetNo

            byaosFrame.write(nLength >> 8);//1
            byaosFrame.write(nLength & 255);//1

            byaosFrame.write(packetVer);

            byaosFrame.write(packetNo);//1

            byaosFrame.write(byPacket);

            byaosFrame.write(PacketCode.END.m_nValue);

            return byaosFrame.toByteArray();
        } catch (IOException e) {
            FLog.assertException(e);
            return null;
        }
    }

    /**
     * 解析 binJson 格式的封包，payload 以 charset（未指定時用系統預設）轉成 json 字串
     */
    public static InterfacePacket parseBinJson(byte[] byData, Charset charset) throws PacketDecodeException {

        if (byData.length == 0) {
            throw new PacketDecodeException("byte array length is 0");
        }

        // Applies the same frame checks and field reads as fromBinary; only the payload decoding
        // differs.
        if (byData[0] != PacketCode.START.getValue()) {
            throw new PacketDecodeException("Error! InterfacePacket._fromBinJson data doesn't start by <0x0" + PacketCode.START.getValue() + ">");
        }

        if (byData[byData.length - 1] != PacketCode.END.getValue()) {
            throw new PacketDecodeException("Error! InterfacePacket._fromBinJson data doesn't end by <0x0" + PacketCode.END.getValue() + ">");
        }
        BArray lengthArray = new BArray(byData, 1, 2);
        int packetLength = (lengthArray.getByte(0) << 8 & 0xff00) + (lengthArray.getByte(1) & 0xff);  // big-endian 兩個 byte
        if (byData.length != packetLength + 4) {
            throw new PacketDecodeException("Error! InterfacePacket._fromBinJson \u7684 length \u8cc7\u6599\u4e0d\u5c0d\uff0cpacket \u9577\u5ea6\u61c9\u8a72\u70ba:" + (packetLength + 4) + " \u4f46\u5be6\u969b\u6293\u5230\uff1a" + byData.length);
        }
        int packetVer = new BArray(byData, 3, 1).getByte(0);

        String packetNoString = new BArray(byData, 4, 1).toHexString_noSpace();  // packet no 的 hex 字串

        int packetNo = Integer.parseInt(packetNoString, 16);

        BArray packetByteCodes = new BArray(byData, 5, (packetLength - 2));
        byte[] byPacketJson = packetByteCodes.getBytes();

        String jsonFromData = null;
        if (charset == null)
            jsonFromData = new String(byPacketJson);
        else
            jsonFromData = new String(byPacketJson, charset);
        BasePacket packetObject = BasePacket.fromJson(jsonFromData);
        return new InterfacePacket(packetVer, packetNo, packetObject);
    }

    public static InterfacePacket createErrorPacket(BasePacket packet) {
        // Uses version 1 and packet number -1. In a binary frame only the low byte is written, so
        // -1 goes out as 0xFF and decodes back as 255.
        return new InterfacePacket(1, -1, packet);
    }

    public int getRoughBytesSize() {
        return 0;
    }
}
