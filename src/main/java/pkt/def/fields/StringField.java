/*
 * String field definition. Visits dispatch to visitString, and String is used for both the
 * primitive and object type names.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;

/**
 * 字符串字段
 */
public class StringField extends BaseField {
	public StringField(FieldInfo def, int keyCode, String propName,
			String jsonKey) {
		super(def, keyCode, propName, jsonKey);
	}

	public void accept(FieldVisitor<?> visitor) {
		visitor.visitString(this);
	}

	public String getDataObjectTypeName() {
		return "String";
	}

	public String getDataTypeName() {
		return "String";
	}
}
