/*
 * Turns a stream of UTF-8 encoded JSON text into packets. putData decodes each byte chunk into
 * textBuffer, holding back an incomplete multi-byte sequence until the next chunk supplies the
 * rest. cut hands the accumulated text to MultiJson, flattens any object carrying an "L" array
 * into its elements, converts each object with InterfacePacket.fromJson and records failures as
 * CutErrorPacket entries. Text that MultiJson reports as remaining is kept for the next cut, and
 * the rest is discarded.
 */
package pkt.cutter;

import com.garlelio.gatewayconnector.utils.PocketLog;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pkt.java.BasePacket;
import pkt.java.CutErrorPacket;
import pkt.java.InterfacePacket;
import pkt.java.PacketDecodeException;
import pkt.json.ErrorJsonObject;
import pkt.json.MultiJson;

import share.util.Charsets;
import share.util.GenStringUtil;

public class JsonPacketCutter extends PacketCutter {
    public GenStringUtil textBuffer = new GenStringUtil();
    /**
     * Malformed or unmappable bytes become replacement characters instead of raising an exception,
     * so bad input does not stop decoding.
     */
    private final CharsetDecoder utf8Decoder = Charsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);
    /**
     * Undecoded tail of the previous chunk; starts empty.
     */
    private ByteBuffer pendingBytes = ByteBuffer.allocate(0);

    @Override
    public synchronized BasePacket[] cut() {
        // The whole buffered text is parsed on every call; unconsumed text comes back through
        // getRemain.
        MultiJson multiJson = new MultiJson(textBuffer.toString());
        JSONObject[] jsonObjects = multiJson.getJsons();
        List<BasePacket> result = new ArrayList<>();

        List<JSONObject> datas = new ArrayList<>();
        for (JSONObject jsonObject : jsonObjects) {
            try {
                // 如果是数组
                if (jsonObject.has("L")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("L");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        datas.add(obj);
                    }
                } else {
                    datas.add(jsonObject);
                }
            } catch (JSONException e) {
                CutErrorPacket errPkt = new CutErrorPacket("Error, Decoded packet data is not a correct Packet", jsonObject.toString());
                PocketLog.Companion.w("Error, Decoded packet data is not a correct Packet，reason：%s", e.getMessage());
                result.add(errPkt);
            }
        }

        // Errors from the flattening step are added to result before any packet from this loop, so
        // result order can differ from stream order.
        for (int i = 0; i < datas.size(); i++) {
            JSONObject jsonObject = datas.get(i);
            // jsonObject有可能是 ErrorObject，
            if(jsonObject instanceof ErrorJsonObject){
                // Such entries skip fromJson and are reported with their raw getData content.
                CutErrorPacket errPkt = new CutErrorPacket("Error, Decoded packet data is not a correct Packet", ((ErrorJsonObject) jsonObject).getData());
                PocketLog.Companion.w("Error, Decoded packet data is not a correct Packet，data：%s", ((ErrorJsonObject) jsonObject).getData());
                result.add(errPkt);
                continue;
            }
            try {
                // Only PacketDecodeException is caught here; any other exception leaves cut before
                // the reset below, so textBuffer keeps the full text.
                InterfacePacket interfacePacket = InterfacePacket.fromJson(datas.get(i));
                BasePacket pkt = interfacePacket.getPacket();
                result.add(pkt);
            } catch (PacketDecodeException e) {
                e.printStackTrace();
                CutErrorPacket errPkt = new CutErrorPacket("Error, Decoded packet data is not a corret packet", e.getMessage());
                PocketLog.Companion.w("Error, Decoded packet data is not a correct packet，reason：%s", e.getMessage());
                result.add(errPkt);
            }
        }

        // A fresh buffer holding only the remainder, so text already turned into packets is not
        // parsed again.
        textBuffer = new GenStringUtil();
        if (multiJson.hasRemain()) {
            textBuffer.print(multiJson.getRemain());
        }
        return result.toArray(new BasePacket[0]);
    }

    @Override
    public synchronized void putData(byte[] data) {
        // Prepends the held-back bytes so a character split across chunks is decoded whole.
        ByteBuffer in = ByteBuffer.allocate(pendingBytes.remaining() + data.length);
        in.put(pendingBytes);
        in.put(data);
        in.flip();
        // Chunks are decoded as UTF-8; an incomplete trailing sequence is kept for the next chunk.
        CharBuffer out = CharBuffer.allocate(in.remaining() + 1);
        // With endOfInput false the decoder leaves an incomplete trailing sequence unread in in
        // instead of replacing it.
        utf8Decoder.decode(in, out, false);
        out.flip();
        textBuffer.print(out.toString());
        // slice keeps just the unread bytes, from in's position to its limit.
        pendingBytes = in.slice();
    }
}
