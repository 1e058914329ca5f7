package pkt.def.fields;

import java.util.ArrayList;

import pkt.def.FieldInfo;

import share.util.GenStringUtil;

/**
 * {对象字段}
 */
public class ObjectField extends BaseField {
	public String className;
	public BaseField[] fields;

	public ObjectField(String className2, FieldInfo fieldInfo, int keyCode2,
			String fieldName2, String jsonKey2, BaseField... fields2) {
		super(fieldInfo, keyCode2, fieldName2, jsonKey2);
		className = className2;
		// The array is kept as passed rather than copied. Changes to the caller's array therefore
		// show up here.
		fields = fields2;

		// An empty fields argument leaves no children. A null element would fail here when its
		// parentField is assigned.
		for (int i = 0, n = fields2.length; i < n; i++) {
			fields2[i].parentField = this;
		}
	}

	@Override
	public void accept(FieldVisitor<?> visitor) {
		visitor.visitObject(this);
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

	public BaseField[] getFields() {
		return fields;
	}

	/**
	 * Only direct children that are FixIntField instances are returned, in declaration order. The
	 * result is an empty array when there are none.
	 */
	public FixIntField[] getFixFields() {
		final ArrayList<FixIntField> fieldList = new ArrayList<>();
		for (BaseField f : fields) {
			if (f instanceof FixIntField) {
				fieldList.add((FixIntField) f);
			}
		}
		return fieldList.toArray(new FixIntField[0]);
	}

	/**
	 * Needs packetDef to be set first. For example, a packet named a.B with class Item gives
	 * a.B$Item.
	 */
	public String getFullClassName() {
		return this.packetDef.getFullClassName() + "$" + this.getClassName();
	}

	/**
	 * This rebuilds the filtered array on every call.
	 */
	public boolean hasFixField() {
		return this.getFixFields().length > 0;
	}

	@Override
	public String toDocString(int level) {
		GenStringUtil sb = new GenStringUtil();
		sb.println(super.toDocString(level));
		for (BaseField f : fields) {
			sb.println(f.toDocString(level + 1));
		}
		return sb.toString();
	}
}
