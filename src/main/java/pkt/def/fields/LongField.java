/*
 * Long field definition. Visits dispatch to visitLong, and the generated type names are primitive
 * long and the Long wrapper.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;

/**
 * Long字段
 */
public class LongField extends BaseField {
	public LongField(FieldInfo def, int keyCode, String propName, String jsonKey) {
		super(def, keyCode, propName, jsonKey);
	}

	public void accept(FieldVisitor<?> visitor) {
		visitor.visitLong(this);
	}

	public String getDataObjectTypeName() {
		return "Long";
	}

	public String getDataTypeName() {
		return "long";
	}
}
