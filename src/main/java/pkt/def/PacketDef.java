package pkt.def;

import java.util.HashMap;

import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.BytesField;
import pkt.def.fields.IntField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PtField;
import pkt.util.ClassUtil;

/**
 * 所有封包的定义：封包类型 pt 与字段
 * <p>
 * A packet X is the class pkts.XPacket: it extends BasePacket, has a no-arg constructor passing
 * PacketDef.X, and serves its top-level fields through GetValueByKeyCode/SetValueByKeyCode. Its
 * fields are public members m_ + propName, plus a boolean m_omit_ + propName per optional field.
 * The value class of an ObjectField is the nested class pkts.XPacket$className (a GetMember, a
 * MapFieldObject for a MapField, an AlterFieldObject for an AlterField); arrays are
 * ArrayFieldObject. Array, map and alter members start non-null, as PacketUtil.copyFields adds
 * into them. The first field is a PtField; msgpack keys are keyCodes, JSON keys jsonKeys.
 */
public enum PacketDef {
    /** Stands for a frame or JSON text the cutters could not read; never sent or decoded. */
    CutError(-1),
    /** Stands for a packet number out of sequence; never sent or decoded. */
    CutPnoError(-2),
    Encrypt(1,
            new PtField(),
            new IntField(FieldInfo.Integer, 2, "ct", "ct"),
            new BytesField(FieldInfo.Bytes, 3, "p", "p"));

    public final int pt;
    public final BaseField[] fields;
    public Class<?> javaClass;

    PacketDef(int pt, BaseField... fields) {
        this.pt = pt;
        this.fields = fields;
        for (BaseField f : fields) {
            attach(f);
        }
    }

    /** Every field, nested ones too, gets this definition, which its enclosing class is read from. */
    private void attach(BaseField f) {
        f.setPacketDef(this);
        if (f instanceof ObjectField) {
            for (BaseField child : ((ObjectField) f).getFields()) {
                attach(child);
            }
        } else if (f instanceof ArrayField) {
            attach(((ArrayField) f).getElementField());
        }
    }

    private static final HashMap<Integer, PacketDef> defsByPt = new HashMap<Integer, PacketDef>();

    static {
        for (PacketDef def : values()) {
            defsByPt.put(def.pt, def);
        }
    }

    /** null for an unknown pt */
    public static PacketDef fromPt(int pt) {
        return defsByPt.get(pt);
    }

    public int get_pt() {
        return pt;
    }

    public BaseField[] getFields() {
        return fields;
    }

    /** The first top-level field of that kind, or null. */
    public BaseField getField(FieldInfo info) {
        for (BaseField f : fields) {
            if (f.getDef() == info) return f;
        }
        return null;
    }

    /** The first field with that prop name, searched depth-first through nested objects; or null. */
    public BaseField getField(String propName) {
        return findField(fields, propName);
    }

    private static BaseField findField(BaseField[] fields, String propName) {
        for (BaseField f : fields) {
            if (propName.equals(f.getPropName())) return f;
            if (f instanceof ObjectField) {
                BaseField found = findField(((ObjectField) f).getFields(), propName);
                if (found != null) return found;
            }
        }
        return null;
    }

    public boolean hasSeqField() {
        return getField("seq") != null;
    }

    public String getFullClassName() {
        return "pkts." + name() + "Packet";
    }

    public Class<?> getJavaClass() {
        if (javaClass == null) {
            javaClass = ClassUtil.getJavaClass(getFullClassName());
        }
        return javaClass;
    }
}
