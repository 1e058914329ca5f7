/*
 * The fixed pt field. Its no-argument constructor supplies the FieldInfo.pt definition together
 * with its key code, property name and JSON key, and BaseField.isPt recognises it by that
 * definition.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;

/**
 * Pt字段
 */
public class PtField extends BaseField {
	public PtField() {
		super(FieldInfo.pt, FieldInfo.PT, FieldInfo.PT_PROP, FieldInfo.PT_JSON);
	}

	public void accept(FieldVisitor<?> visitor) {
		visitor.visitPt(this);
	}

	public String getDataObjectTypeName() {
		return "pt";
	}

	public String getDataTypeName() {
		return "pt";
	}
}
