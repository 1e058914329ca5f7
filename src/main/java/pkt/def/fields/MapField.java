/*
 * Object field that also records the XType of its keys and its values. Children and parent links
 * come from ObjectField, and visitors reach it through visitObject. Its doc string is a fixed
 * label and does not list the children.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;
import pkt.def.XType;

import share.util.Tab;

/**
 * 与object相同，另带有key/value的类型
 */
public class MapField extends ObjectField {
	public XType keyType;
	public XType valueType;

	public MapField(String javaTypeName, FieldInfo def, int keyCode,
			String propName, String jsonKey, XType keyType, XType valueType,
			BaseField... fields) {
		super(javaTypeName, def, keyCode, propName, jsonKey, fields);
		this.keyType = keyType;
		this.valueType = valueType;
	}

	public XType getKeyType() {
		return keyType;
	}

	public XType getValueType() {
		return valueType;
	}

	@Override
	public String toDocString(int level) {
		return Tab.tab(level) + "Collection of Key/Value pairs";
	}
}
