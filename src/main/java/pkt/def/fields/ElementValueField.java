package pkt.def.fields;

import pkt.def.XType;

import share.util.Tab;

/**
 * {基础字段}
 */
public class ElementValueField extends BaseField {
	public XType type;

	public ElementValueField(XType type) {
		this.type = type;
	}

	@Override
	public void accept(FieldVisitor<?> visitor) {
		visitor.visitElement(this);
	}

	/**
	 * Both type names come from toBigType, so primitive and object forms are the same.
	 */
	public String getDataObjectTypeName() {
		return type.toBigType();
	}

	public String getDataTypeName() {
		return type.toBigType();
	}

	public XType getType() {
		return type;
	}

	@Override
	public String toDocString(int level) {
		return Tab.tab(level) + "value";
	}

	@Override
	public String toString() {
		return "value field";
	}
}
