/*
 * Marks whether a packet field has to be present or may be left out.
 */
package pkt.def;

/**
 * 数据包字段必须与可选
 */
public enum FieldNeed {
    Must,                // 必须字段
    Optional;            // 可选字段

    public boolean isOptional() {
        return this == Optional;
    }
}
