/*
 * Field definition that holds a nested packet. Visits dispatch to visitPacket, and both type names
 * are BasePacket.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;

/**
 * Packet字段
 */
public class PacketField extends BaseField {
	public PacketField(FieldInfo def, int keyCode, String propName,
			String jsonKey) {
		super(def, keyCode, propName, jsonKey);
	}

	@Override
	public void accept(FieldVisitor<?> visitor) {
		visitor.visitPacket(this);
	}

	public String getDataObjectTypeName() {
		return "BasePacket";
	}

	public String getDataTypeName() {
		return "BasePacket";
	}
}
