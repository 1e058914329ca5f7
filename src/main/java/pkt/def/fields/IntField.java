/*
 * Int field definition. Visits dispatch to visitInt, and the generated type names are primitive
 * int and the Integer wrapper.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;

/**
 * Int字段
 */
public class IntField extends BaseField {
	public IntField(FieldInfo def, int keyCode, String propName, String jsonKey) {
		super(def, keyCode, propName, jsonKey);
	}

	public void accept(FieldVisitor<?> visitor) {
		visitor.visitInt(this);
	}

	public String getDataObjectTypeName() {
		return "Integer";
	}

	public String getDataTypeName() {
		return "int";
	}
}
