package pkt.fields;

import java.lang.reflect.Field;

/**
 * Value of an AlterField. A subclass declares one member per alternative (m_ plus its prop
 * name); m_objSelect points at the member that holds the chosen alternative.
 */
public class AlterFieldObject {
    public Object m_objSelect;

    public static String getSelectJavaFieldName() {
        return "m_objSelect";
    }

    public static Field getSelectJavaField() {
        try {
            return AlterFieldObject.class.getDeclaredField(getSelectJavaFieldName());
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
