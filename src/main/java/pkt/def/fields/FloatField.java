/*
 * Float field definition. Visits dispatch to visitFloat, and the generated type names are
 * primitive float and the Float wrapper.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;

/**
 * 浮点字段
 */
public class FloatField extends BaseField {
	public FloatField(FieldInfo def, int keyCode, String propName,
			String jsonKey) {
		super(def, keyCode, propName, jsonKey);
	}

	@Override
	public void accept(FieldVisitor<?> visitor) {
		visitor.visitFloat(this);
	}

	public String getDataObjectTypeName() {
		return "Float";
	}

	public String getDataTypeName() {
		return "float";
	}
}
