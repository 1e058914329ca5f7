/*
 * Double field definition. Visits dispatch to visitDouble, and the generated type names are
 * primitive double and the Double wrapper.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;

/**
 * Double字段
 */
public class DoubleField extends BaseField {
	public DoubleField(FieldInfo def, int keyCode, String propName,
			String jsonKey) {
		super(def, keyCode, propName, jsonKey);
	}

	@Override
	public void accept(FieldVisitor<?> visitor) {
		visitor.visitDouble(this);
	}

	public String getDataObjectTypeName() {
		return "Double";
	}

	public String getDataTypeName() {
		return "double";
	}
}
