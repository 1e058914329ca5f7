/*
 * Models a field that holds one of several object fields. It reuses ObjectField's child storage
 * and parent links, and only replaces the doc string with a fixed label.
 */
package pkt.def.fields;

import pkt.def.FieldInfo;

import share.util.Tab;

/**
 * 多选一
 */
public class AlterField extends ObjectField {
	public AlterField(String javaTypeName, FieldInfo def, int keyCode,
			String propName, String jsonKey, ObjectField... fields) {
		super(javaTypeName, def, keyCode, propName, jsonKey, fields);
	}

	@Override
	public String toDocString(int level) {
		return Tab.tab(level) + "Alter of Fields";
	}
}
