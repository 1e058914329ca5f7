/*
 * Describes an array field that wraps a single element field. It links that element back to itself
 * as parent, and names its generated type as a nested class of the packet. It dispatches visitors
 * to visitArray and documents itself with the element listed one level deeper.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;

import share.util.GenStringUtil;

/**
 * 数组
 */
public class ArrayField extends BaseField {
	public String className;
	public BaseField elementField;

	public ArrayField(String className, FieldInfo fieldInfo, int keyCode,
			String fieldName, String jsonKey, BaseField elementField) {
		// After this call the element's parentField points here. That link is what makes
		// BaseField.getJavaEnclosingClass treat an ObjectField element as its own enclosing class.
		super(fieldInfo, keyCode, fieldName, jsonKey);
		this.className = className;
		this.elementField = elementField;
		elementField.parentField = this;
	}

	public ArrayField(String className, FieldInfo fieldInfo, int keyCode,
			String fieldName, String jsonKey, ElementValueField elementField) {
		// The cast to BaseField is required. Without it, overload resolution would choose this
		// same constructor again, and javac rejects a constructor that invokes itself.
		this(className, fieldInfo, keyCode, fieldName, jsonKey,
				(BaseField) elementField);
	}

	public ArrayField(String className, FieldInfo fieldInfo, int keyCode,
			String fieldName, String jsonKey, ObjectField elementField) {
		this(className, fieldInfo, keyCode, fieldName, jsonKey,
				(BaseField) elementField);
	}

	public ArrayField(String className2, FieldInfo fieldInfo, int keyCode2,
			String fieldName2, String jsonKey2, PacketField elementField2) {
		this(className2, fieldInfo, keyCode2, fieldName2, jsonKey2,
				(BaseField) elementField2);
	}

	public void accept(FieldVisitor<?> visitor) {
		visitor.visitArray(this);
	}

	public String getClassName() {
		return className;
	}

	public String getDataObjectTypeName() {
		return this.getClassName();
	}

	public String getDataTypeName() {
		return this.getClassName();
	}

	public BaseField getElementField() {
		return elementField;
	}

	/**
	 * This needs packetDef to have been set first with setPacketDef. For example, a packet full
	 * name of a.B and className Items give a.B$Items.
	 */
	public String getFullClassName() {
		return this.packetDef.getFullClassName() + "$" + this.getClassName();
	}

	@Override
	public String toDocString(int level) {
		GenStringUtil sb = new GenStringUtil();
		sb.println(super.toDocString(level));
		sb.println(elementField.toDocString(level + 1));
		return sb.toString();
	}
}
