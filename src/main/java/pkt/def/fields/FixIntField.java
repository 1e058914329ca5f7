/*
 * Int field carrying a fixed constant value. It inherits IntField's accept, so visitors see it
 * through visitInt, and ObjectField.getFixFields collects it.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;

/**
 * 固定值的Int字段
 */
public class FixIntField extends IntField {
	public int value;

	public FixIntField(FieldInfo def, int keyCode, String propName,
			String jsonKey, int value) {
		super(def, keyCode, propName, jsonKey);
		this.value = value;
	}

	public String getDataObjectTypeName() {
		return "Integer";
	}

	public String getDataTypeName() {
		return "int";
	}

	public int getValue() {
		return value;
	}
}
