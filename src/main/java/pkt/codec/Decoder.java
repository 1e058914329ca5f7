/*
 * Rebuilds a packet from JSON or from MessagePack bytes. fromMsgPack strips the leading compress
 * byte, gunzips the body if needed and uses toJava to turn the MessagePack tree into plain Java
 * lists, maps and boxed values. decode then reads pt, looks up the PacketDef and fills a new
 * packet. readFields walks the definition's fields and passes each value through readValue to
 * typed readers for bytes, objects, maps, alternatives and nested packets. The json flag of each
 * Decoder picks JSON keys with JSONObject and JSONArray nodes, or numeric key codes with Map and
 * List nodes.
 */
package pkt.codec;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePackException;
import org.msgpack.value.Value;

import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.def.FieldInfo;
import pkt.def.PacketDef;
import pkt.def.XType;
import pkt.def.fields.AlterField;
import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.BooleanField;
import pkt.def.fields.BytesField;
import pkt.def.fields.DoubleField;
import pkt.def.fields.ElementValueField;
import pkt.def.fields.FixIntField;
import pkt.def.fields.FloatField;
import pkt.def.fields.IntField;
import pkt.def.fields.LongField;
import pkt.def.fields.MapField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PacketField;
import pkt.def.fields.StringField;
import pkt.fields.AlterFieldObject;
import pkt.fields.ArrayFieldObject;
import pkt.fields.MapFieldObject;
import pkt.java.BasePacket;
import pkt.java.CompressMode;
import pkt.java.PacketDecodeException;
import pkt.java.PacketFieldNotFoundException;
import pkt.util.ClassUtil;

import share.util.GzipCodec;

/**
 * Builds a packet back from what Encoder wrote. The packet class comes from the pt field.
 * <p>
 * Data that is not a packet throws PacketDecodeException (PacketFieldNotFoundException for a
 * missing required field) without declaring it, as the callers in InterfacePacket declare it;
 * bytes that are not MessagePack throw InvalidMsgPackDataException.
 */
public class Decoder {
    /**
     * Sentinel that tells a missing key apart from a key present with a null value.
     */
    private static final Object ABSENT = new Object();

    public final boolean json;
    public final BasePacket packet;

    public Decoder(boolean json, BasePacket packet) {
        this.json = json;
        this.packet = packet;
    }

    public static BasePacket fromJson(JSONObject root) {
        return decode(root, true);
    }

    /** data starts with the compress byte MsgPackEncoder writes. */
    public static BasePacket fromMsgPack(byte[] data) {
        // Empty data or an unknown first byte fails before anything else is read.
        CompressMode mode = data.length == 0 ? null : CompressMode.getCompressMode(data[0]);
        if (mode == null) {
            throw new InvalidMsgPackDataException("unknown compress byte, data length=" + data.length);
        }
        // The body is everything after the compress byte; uncompressed data is unpacked as it is.
        byte[] body = Arrays.copyOfRange(data, 1, data.length);
        if (mode == CompressMode.GzipCompress) {
            body = GzipCodec.gunzip(body);
            if (body == null) throw new InvalidMsgPackDataException("gzip data is broken");
        }
        Object root;
        try {
            // Unpacks one top-level value; bytes after it are not read.
            root = toJava(MessagePack.newDefaultUnpacker(body).unpackValue());
        } catch (IOException | MessagePackException e) {
            throw new InvalidMsgPackDataException("not msgpack data: " + e);
        }
        return decode(root, false);
    }

    public static BasePacket fromTWBCD(byte[] data) {
        throw Decoder.<RuntimeException>sneakyThrow(new PacketDecodeException("not implement yet"));
    }

    public static Object toJava(Value v) {
        switch (v.getValueType()) {
            case NIL: return null;
            case BOOLEAN: return v.asBooleanValue().getBoolean();
            // Integers that fit in int become Integer and larger ones become Long, e.g. 5 gives
            // Integer and 3000000000 gives Long.
            case INTEGER: return v.asIntegerValue().isInIntRange() ? (Object) v.asIntegerValue().toInt() : (Object) v.asIntegerValue().toLong();
            case FLOAT: return v.asFloatValue().toDouble();
            case STRING: return v.asStringValue().asString();
            case BINARY: return v.asBinaryValue().asByteArray();
            case ARRAY:
                List<Object> list = new ArrayList<Object>();
                for (Value item : v.asArrayValue()) list.add(toJava(item));
                return list;
            case MAP:
                // LinkedHashMap keeps the entries in wire order, which is the order map fields
                // then read them in.
                Map<Object, Object> map = new LinkedHashMap<Object, Object>();
                for (Map.Entry<Value, Value> e : v.asMapValue().entrySet()) map.put(toJava(e.getKey()), toJava(e.getValue()));
                return map;
            default: throw new InvalidMsgPackDataException("msgpack type not supported: " + v.getValueType());
        }
    }

    public static BasePacket decode(Object root, boolean json) {
        try {
            // pt is read by JSON key or by key code depending on the source; a missing or
            // non-numeric pt fails as a missing field.
            Object pt = json ? ((JSONObject) root).opt(FieldInfo.PT_JSON) : ((Map<?, ?>) root).get(FieldInfo.PT);
            if (!(pt instanceof Number)) throw new PacketFieldNotFoundException("pt not found");
            PacketDef def = PacketDef.fromPt(((Number) pt).intValue());
            if (def == null) throw new PacketDecodeException("unknown pt=" + pt);
            BasePacket packet = (BasePacket) BasePacket.newInstance(def.getJavaClass());
            // A new Decoder carries the json flag and this packet, so nested packets decode into
            // their own.
            new Decoder(json, packet).readFields(def.getFields(), packet, root);
            return packet;
        } catch (PacketDecodeException e) {
            throw Decoder.<RuntimeException>sneakyThrow(e);
        } catch (InvalidMsgPackDataException e) {
            throw e;
        } catch (RuntimeException | IllegalAccessException e) {
            throw Decoder.<RuntimeException>sneakyThrow(new PacketDecodeException("not a correct packet: " + e));
        }
    }

    public void readFields(BaseField[] fields, Object holder, Object node) throws PacketDecodeException, IllegalAccessException {
        for (BaseField f : fields) {
            // pt is read by decode and fixed-value fields by readAlter, so neither is set here.
            if (f.isPt() || f instanceof FixIntField) continue;
            Object value = get(node, f);
            // A missing required field fails; a missing optional field is left unset, and its omit
            // flag, if the packet has one, is set to true.
            if (value == ABSENT) {
                if (!f.isOptional()) throw new PacketFieldNotFoundException("field not found, field=" + f);
                Field omit = packet.getOmitJavaField(f);
                if (omit != null) omit.setBoolean(holder, true);
                continue;
            }
            packet.setFieldValue(f, holder, readValue(f, value));
        }
    }

    public Object get(Object node, BaseField f) {
        if (json) {
            JSONObject obj = (JSONObject) node;
            // has() keeps a key present with JSON null apart from an absent key.
            return obj.has(f.getJsonKey()) ? obj.opt(f.getJsonKey()) : ABSENT;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        return map.containsKey(f.getKeyCode()) ? map.get(f.getKeyCode()) : ABSENT;
    }

    public Object readValue(BaseField f, Object value) throws PacketDecodeException, IllegalAccessException {
        // Null or JSON null gives null for every field type, before any cast.
        if (value == null || value == JSONObject.NULL) return null;
        // Numbers are narrowed to the field's type, e.g. a Long 7 read into an IntField becomes
        // Integer 7, and a JSON 2.5 becomes 2.
        if (f instanceof IntField) return ((Number) value).intValue();
        if (f instanceof LongField) return ((Number) value).longValue();
        if (f instanceof FloatField) return ((Number) value).floatValue();
        if (f instanceof DoubleField) return ((Number) value).doubleValue();
        // A value of the wrong type throws ClassCastException here, which decode turns into
        // PacketDecodeException.
        if (f instanceof BooleanField) return (Boolean) value;
        if (f instanceof StringField) return (String) value;
        if (f instanceof BytesField) return readBytes(value);
        if (f instanceof ElementValueField) return readElement(((ElementValueField) f).getType(), value);
        if (f instanceof AlterField) return readAlter((AlterField) f, value);
        if (f instanceof ObjectField) return readObject((ObjectField) f, value);
        if (f instanceof ArrayField) {
            BaseField element = ((ArrayField) f).getElementField();
            ArrayFieldObject<Object> array = new ArrayFieldObject<Object>();
            // Elements are read in order with the element field, so nested arrays, objects and
            // packets work the same way.
            int size = json ? ((JSONArray) value).length() : ((List<?>) value).size();
            for (int i = 0; i < size; i++) {
                array.add(readValue(element, json ? ((JSONArray) value).opt(i) : ((List<?>) value).get(i)));
            }
            return array;
        }
        // A nested packet carries its own pt and is decoded as a whole new packet.
        if (f instanceof PacketField) return decode(value, json);
        throw new PacketDecodeException("field not supported, field=" + f);
    }

    public Object readBytes(Object value) {
        // JSON carries bytes as Base64 text, while MessagePack carries them as binary.
        return json ? Base64.getDecoder().decode((String) value) : (byte[]) value;
    }

    public Object readObject(ObjectField f, Object node) throws PacketDecodeException, IllegalAccessException {
        Object obj = BasePacket.newInstance(ClassUtil.getJavaClass(f.getFullClassName()));
        // Declared fields are read first; for a map field, every other key is then an entry.
        readFields(f.getFields(), obj, node);
        if (f instanceof MapField) {
            MapField mapField = (MapField) f;
            Iterator<?> keys = json ? ((JSONObject) node).keys() : ((Map<?, ?>) node).keySet().iterator();
            while (keys.hasNext()) {
                Object key = keys.next();
                if (isFieldKey(f.getFields(), key)) continue;
                Object entry = json ? ((JSONObject) node).opt((String) key) : ((Map<?, ?>) node).get(key);
                // JSON keys are always text, so a key type that is not a string goes through
                // XType.getStringNumberValue before readElement.
                if (json && !mapField.getKeyType().isString()) key = XType.getStringNumberValue((String) key, false);
                ((MapFieldObject) obj).put(readElement(mapField.getKeyType(), key), readElement(mapField.getValueType(), entry));
            }
        }
        return obj;
    }

    public boolean isFieldKey(BaseField[] fields, Object key) {
        for (BaseField f : fields) {
            if (json ? f.getJsonKey().equals(key) : key.equals(f.getKeyCode())) return true;
        }
        return false;
    }

    /** The alternative whose FixIntField values all match the data is the one chosen. */
    public Object readAlter(AlterField f, Object node) throws PacketDecodeException, IllegalAccessException {
        // Alternatives are tried in order and the first whose fixed fields all match wins; an
        // alternative without fixed fields is never chosen.
        for (BaseField item : f.getFields()) {
            ObjectField option = (ObjectField) item;
            if (!option.hasFixField()) continue;
            boolean match = true;
            for (FixIntField fix : option.getFixFields()) {
                Object v = get(node, fix);
                // A missing or non-numeric fixed value fails the match, and the remaining fields
                // are still checked.
                match &= v instanceof Number && ((Number) v).intValue() == fix.getValue();
            }
            if (!match) continue;
            AlterFieldObject alter = (AlterFieldObject) BasePacket.newInstance(ClassUtil.getJavaClass(f.getFullClassName()));
            Object selected = readObject(option, node);
            // The chosen object is set on its own field of the holder and also kept as
            // m_objSelect.
            packet.setFieldValue(option, alter, selected);
            alter.m_objSelect = selected;
            return alter;
        }
        throw new PacketDecodeException("no alternative of AlterField matches, field=" + f);
    }

    public Object readElement(XType type, Object value) {
        // Null passes through for every type.
        if (value == null || value == JSONObject.NULL) return null;
        switch (type) {
            case XInteger: return ((Number) value).intValue();
            case XLong: return ((Number) value).longValue();
            case XFloat: return ((Number) value).floatValue();
            case XDouble: return ((Number) value).doubleValue();
            case XBytes: return readBytes(value);
            case XAny: return XType.getCompliantValue(value);
            // Other types, such as strings and booleans, keep the unpacked value unchanged.
            default: return value;
        }
    }

    /**
     * Throws any Throwable without declaring it: the cast to T is unchecked, so a checked
     * exception escapes as it is. The RuntimeException return type only lets callers write throw
     * in front of the call.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
