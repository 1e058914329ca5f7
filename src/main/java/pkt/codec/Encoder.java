/*
 * Walks an array of field definitions and the object holding their values, and builds either a
 * JSONObject tree or a LinkedHashMap and List tree for MessagePack. writeFields picks each field's
 * value, writeValue converts it by field kind, and put stores it. writeValue recurses into nested
 * objects, alternatives, arrays and inner packets. The json flag, set by toJson or toMsgPack,
 * steers all three methods.
 */
package pkt.codec;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.def.fields.AlterField;
import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.FixIntField;
import pkt.def.fields.MapField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PacketField;
import pkt.fields.AlterFieldObject;
import pkt.fields.ArrayFieldObject;
import pkt.fields.MapFieldObject;
import pkt.java.BasePacket;

import share.log.FLog;

/**
 * Turns a packet's fields into JSON (keyed by jsonKey, bytes as Base64 text) or into a
 * MessagePack tree (keyed by keyCode). Omitted optional fields are left out.
 */
public class Encoder {
    public final BasePacket packet;
    /**
     * Read by writeFields, put and writeValue, and set only by toJson and toMsgPack; it is false
     * until one of them runs.
     */
    public boolean json;

    public Encoder(BasePacket packet) {
        this.packet = packet;
    }

    public JSONObject toJson(BaseField[] fields, Object obj) throws JSONException {
        json = true;
        return (JSONObject) writeFields(fields, obj);
    }

    public MsgPackObject toMsgPack(BaseField[] fields, Object obj) {
        json = false;
        try {
            return new MsgPackObject(writeFields(fields, obj));
        } catch (JSONException e) {
            // Rethrown unchecked, so toMsgPack declares no exception.
            throw new InvalidMsgPackDataException(e.toString());
        }
    }

    public Object writeFields(BaseField[] fields, Object obj) throws JSONException {
        // LinkedHashMap keeps the definition order of the fields, and the packed map then follows
        // that order.
        Object node = json ? new JSONObject() : new LinkedHashMap<Object, Object>();
        for (BaseField f : fields) {
            if (packet.isOmit(f, obj)) continue;
            Object value;
            // pt and FixIntField values come from the packet and from the definition, not from
            // obj.
            if (f.isPt()) {
                value = packet.get_pt();
            } else if (f instanceof FixIntField) {
                value = ((FixIntField) f).getValue();
            } else {
                value = writeValue(f, packet.getFieldValue(f, obj));
            }
            put(node, json ? f.getJsonKey() : f.getKeyCode(), value);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public void put(Object node, Object key, Object value) throws JSONException {
        // JSONObject.NULL keeps the key present, since org.json removes a key that is put with a
        // plain null.
        if (json) {
            ((JSONObject) node).put(key.toString(), value == null ? JSONObject.NULL : value);
        } else {
            ((Map<Object, Object>) node).put(key, value);
        }
    }

    /** f is null for the entries of a MapFieldObject, which are plain values. */
    public Object writeValue(BaseField f, Object value) throws JSONException {
        if (value == null) return null;
        // Checked before the field kind, so bytes become Base64 text in JSON and stay raw for
        // MessagePack, whatever the field.
        if (value instanceof byte[]) {
            return json ? Base64.getEncoder().encodeToString((byte[]) value) : value;
        }
        if (f instanceof AlterField) {
            AlterFieldObject alter = (AlterFieldObject) value;
            ObjectField select = packet.getSelectField((AlterField) f, alter);
            // Logged through FLog.assertFalse and written as null.
            if (select == null) {
                FLog.assertFalse("AlterField can't find select object, field=" + f);
                return null;
            }
            return writeFields(select.getFields(), alter.m_objSelect);
        }
        if (f instanceof ObjectField) {
            Object node = writeFields(((ObjectField) f).getFields(), value);
            // Entries are put after the fixed fields, so an entry whose key equals a field key
            // wins. With no field given, writeValue changes only null and byte[] values.
            if (f instanceof MapField) {
                MapFieldObject map = (MapFieldObject) value;
                for (Object key : map.keySet()) {
                    put(node, key, writeValue(null, map.get(key)));
                }
            }
            return node;
        }
        if (f instanceof ArrayField) {
            BaseField element = ((ArrayField) f).getElementField();
            List<Object> list = new ArrayList<Object>();
            for (Object item : (ArrayFieldObject<?>) value) {
                list.add(writeValue(element, item));
            }
            return json ? new JSONArray(list) : list;
        }
        if (f instanceof PacketField) {
            BasePacket inner = (BasePacket) value;
            // A new Encoder, so omission and pt lookups ask the inner packet, and it writes in the
            // same mode.
            Encoder encoder = new Encoder(inner);
            encoder.json = json;
            return encoder.writeFields(inner.getFields(), inner);
        }
        return value;
    }
}
