/*
 * Boolean field definition. Visits dispatch to visitBoolean, and the generated type names are
 * primitive boolean and the Boolean wrapper.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;

/**
 * Boolean字段
 */
public class BooleanField extends BaseField {
	public BooleanField(FieldInfo def, int keyCode, String propName,
			String jsonKey) {
		super(def, keyCode, propName, jsonKey);
	}

	@Override
	public void accept(FieldVisitor<?> visitor) {
		visitor.visitBoolean(this);
	}

	public String getDataObjectTypeName() {
		return "Boolean";
	}

	public String getDataTypeName() {
		return "boolean";
	}
}
