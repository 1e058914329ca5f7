/*
 * Abstract base for one protocol field definition in the tree that drives code and document
 * generation. Container constructors (ObjectField, ArrayField) set each child's parentField.
 * setPacketDef attaches the packet afterwards. Reflected Java fields are filled in later through
 * the setters. Subclasses implement accept so that visitors get a per-type callback, and
 * getVisitResult returns whatever that callback stored.
 */
package pkt.def.fields;

import java.lang.reflect.Field;

import pkt.def.FieldInfo;
import pkt.def.PacketDef;
import pkt.util.ClassUtil;

import share.log.FLog;
import share.log.FLogger;
import share.util.Tab;

/**
 * 协议字段定义，用于生成代码和文档
 */
public abstract class BaseField {
	/**
	 * Counts every BaseField built through either constructor. It is shared by all subclasses and
	 * is never reset here.
	 */
	public static int instanceCount;
	public PacketDef packetDef;
	public BaseField parentField;
	public Field javaField;
	public Field omitJavaField;
	public FieldInfo def;
	public int keyCode;
	public String propName;
	public String jsonKey;

	public BaseField() {
		instanceCount++;
	}

	public abstract void accept(FieldVisitor<?> visitor);

	/**
	 * Equality is identity. hashCode returns keyCode, which stays consistent because only the same
	 * object is ever equal.
	 */
	@Override
	public boolean equals(Object obj) {
		return this == obj;
	}

	public abstract String getDataObjectTypeName();

	public abstract String getDataTypeName();

	public String getDataMember() {
		return "m_" + getPropName();
	}

	public FieldInfo getDef() {
		return def;
	}

	public Class<? extends BaseField> getFieldClass() {
		return def.getFieldClass();
	}

	/**
	 * With no parent, this returns the packet's class. Under an ObjectField it resolves that
	 * parent's nested class. Under an ArrayField, only an ObjectField element resolves its own
	 * nested class; any other element triggers the assertion.
	 */
	public Class<?> getJavaEnclosingClass() {
		final BaseField parentField2 = parentField;
		if (parentField2 != null) {
			if (parentField2 instanceof ObjectField) {
				final String fullClassName = ((ObjectField) parentField2)
						.getFullClassName();
				return ClassUtil.getJavaClass(fullClassName);
			}

			if (parentField2 instanceof ArrayField) {
				if (this instanceof ObjectField) {
					final String fullClassName = ((ObjectField) this)
							.getFullClassName();
					return ClassUtil.getJavaClass(fullClassName);
				}
				FLog.assertFalse("getJavaEnclosingClass can't run to here");
				return null;
			}
		}
		return packetDef.getJavaClass();
	}

	public Field getJavaField() {
		return javaField;
	}

	public String getJsonKey() {
		return jsonKey;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public String getOmitDataMember() {
		return "m_omit_" + getPropName();
	}

	public Field getOmitJavaField() {
		return omitJavaField;
	}

	public BaseField getParentField() {
		return parentField;
	}

	public String getPropName() {
		return propName;
	}

	/**
	 * This walks up parentField links. It stops at a field with no parent, or at the field whose
	 * parent is until. For a chain c→b→a with until a, calling it on c returns b.
	 */
	public BaseField getTopField_until(BaseField until) {
		if (parentField != null && parentField != until) {
			return parentField.getTopField_until(until);
		}
		return this;
	}

	/**
	 * The result is whatever the visit method put in the visitor's result slot. A visitor that
	 * sets nothing returns its previous result, or null.
	 */
	public <R> R getVisitResult(FieldVisitor<R> visitor) {
		accept(visitor);
		return visitor.getResult();
	}

	@Override
	public int hashCode() {
		return keyCode;
	}

	public boolean isOptional() {
		return def.getNeed().isOptional();
	}

	public boolean isPt() {
		return def == FieldInfo.pt;
	}

	public void setJavaField(Field javaField) {
		this.javaField = javaField;
	}

	public void setOmitJavaField(Field omitJavaField) {
		this.omitJavaField = omitJavaField;
	}

	public void setPacketDef(PacketDef packetDef) {
		this.packetDef = packetDef;
	}

	/**
	 * The line is indented to level, followed by the definition name, key code, field class,
	 * Optional or Need, and the bracketed description.
	 */
	public String toDocString(int level) {
		final StringBuilder sb = new StringBuilder();
		sb.append(Tab.tab(level)).append("(").append(def.name()).append(") ")
				.append(def.name()).append(" ").append(keyCode).append(" ")
				.append(def.getFieldClass()).append(" ");
		sb.append(isOptional() ? " Optional" : " Need").append(" [")
				.append(def.getDesc()).append("]");
		return sb.toString();
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(def.name()).append(" ").append(keyCode).append(" ")
				.append(def.getFieldClass()).append("  json=")
				.append(jsonKey);
		sb.append(isOptional() ? " Optional" : " Need").append(" [")
				.append(def.getDesc()).append("]");
		return sb.toString();
	}

	public BaseField(FieldInfo def, int keyCode, String propName,
			String jsonKey) {
		// The permission check reads the def parameter before any field is assigned, so it runs
		// against the raw arguments.
		if (!def.isAllow(this)) {
			// packetDef is only set later through setPacketDef
			FLogger.getLogger(BaseField.class).assertFalse("Error for PacketType:"
					+ (packetDef == null ? "null" : packetDef.name())
					+ " prop= " + propName + " fieldInfo.class="
					+ def.getFieldClass() + " current_class="
					+ getClass().getName());
		}
		instanceCount++;
		this.def = def;
		this.keyCode = keyCode;
		this.propName = propName;
		this.jsonKey = jsonKey;
	}
}
