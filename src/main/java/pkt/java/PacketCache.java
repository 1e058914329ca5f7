/*
 * Holds optional cached encodings of one packet behind a useCache switch: a single byte array
 * tagged with its compress mode, a JSON string, a JSON object and a MsgPack byte array. While
 * useCache is false, setters store nothing and getters return null, and turning caching off clears
 * every slot. Callers can therefore always treat null as a signal to encode again.
 */
package pkt.java;

import org.json.JSONObject;

/**
 * 這個類別會儲存 cache 相關資料，可區分物件本身是不是要使用 cache 或每次都重新產生 String 或 byte 等 code 結果
 */
public class PacketCache {

    public boolean useCache;
    public byte[] bytesCache = null;
    public String jsonString = null;
    public JSONObject jsonObject = null;
    public byte[] msgPackObject = null;
    public CompressMode bytesMode = null;

    public PacketCache(boolean _useCache){
        this.useCache = _useCache;
    }

    public void setUseCache() {
        this.useCache = true;
    }

    public void setJsonStringCache(String jsonString) {
        if (this.useCache)
            this.jsonString = jsonString;
    }

    public void setJsonObjectCache(JSONObject jsonObject) {
        if (this.useCache)
            this.jsonObject = jsonObject;
    }

    public void setMsgPackObjectCache(byte[] msgPackObject) {
        if (this.useCache)
            this.msgPackObject = msgPackObject;
    }

    public byte[] getMsgPackObject() {
        if (this.useCache)
            return msgPackObject;
        return null;
    }

    public void setBytesCache(CompressMode compressMode, byte[] bytesCache) {
        if (this.useCache) {
            this.bytesCache = bytesCache;
            this.bytesMode = compressMode;
        }
    }

    public void setNotUseCache() {
        this.useCache = false;
        // Clearing here keeps old data from being returned if caching is switched back on later,
        // since the getters only check useCache.
        this.clearCache();
    }

    public byte[] getBytesCache(CompressMode compressMode) {
        // A hit needs caching on and the same mode the bytes were stored with. There is one slot,
        // so storing under a second mode replaces the first.
        if (this.useCache && compressMode == bytesMode && bytesMode != null) {
            return this.bytesCache;
        }
        return null;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public String getJsonString() {
        if (this.useCache)
            return jsonString;
        return null;
    }

    public JSONObject getJsonObject() {
        if (this.useCache)
            return jsonObject;
        return null;
    }

    public void clearCache() {
        this.bytesCache = null;
        this.jsonString = null;
        this.bytesMode = null;
        jsonObject = null;
        msgPackObject = null;
    }
}
