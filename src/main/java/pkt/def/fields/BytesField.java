/*
 * Byte-array field definition. Visits dispatch to visitBytes, and both the primitive and object
 * type names are byte[] because arrays have no wrapper.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;

/**
 * Bytes字段
 */
public class BytesField extends BaseField {
	public BytesField(FieldInfo def, int keyCode, String propName,
			String jsonKey) {
		super(def, keyCode, propName, jsonKey);
	}

	@Override
	public void accept(FieldVisitor<?> visitor) {
		visitor.visitBytes(this);
	}

	public String getDataObjectTypeName() {
		return "byte[]";
	}

	public String getDataTypeName() {
		return "byte[]";
	}
}
