package pkt.fields;

import java.util.LinkedHashMap;
import java.util.Set;

import pkt.codec.GetMember;

/**
 * Value of a MapField: key/value entries, plus the fixed fields of the MapField, which a
 * subclass serves through GetValueByKeyCode and SetValueByKeyCode.
 */
public class MapFieldObject implements GetMember {
    public LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();

    public Object[] keys() {
        return map.keySet().toArray();
    }

    public Set<Object> keySet() {
        return map.keySet();
    }

    public Object get(Object key) {
        return map.get(key);
    }

    public void put(Object key, Object value) {
        map.put(key, value);
    }

    public Object GetValueByKeyCode(int keyCode) {
        return null;
    }

    public void SetValueByKeyCode(int keyCode, Object obj) {
    }
}
