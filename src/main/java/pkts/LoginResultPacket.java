/*
 * Packs nine scalar fields and a list of Acno records behind key codes 2 to 11, letting generic
 * code set or read each field by number. Ints sit at codes 2 (m_seq) and 10 (m_can_order), the
 * list at 11, and strings at 3 to 9. Each Acno element carries its own codes 1 to 8 through
 * GetMember.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet LoginResult (PacketDef.LoginResult); its fields are those its senders and readers use.
 */
public class LoginResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    public String m_name = "";
    public String m_idno = "";
    public String m_bdate = "";
    public String m_cmtoken = "";
    public String m_access = "";
    public int m_can_order;
    /**
     * Created with the packet, so reading code 11 returns a container even before any write.
     */
    public Acnos m_acnos = new Acnos();

    public LoginResultPacket() {
        super(PacketDef.LoginResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_name;
            case 6: return m_idno;
            case 7: return m_bdate;
            case 8: return m_cmtoken;
            case 9: return m_access;
            case 10: return m_can_order;
            case 11: return m_acnos;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_code = (String) obj; break;
            case 4: m_msg = (String) obj; break;
            case 5: m_name = (String) obj; break;
            case 6: m_idno = (String) obj; break;
            case 7: m_bdate = (String) obj; break;
            case 8: m_cmtoken = (String) obj; break;
            case 9: m_access = (String) obj; break;
            case 10: m_can_order = obj == null ? 0 : (Integer) obj; break;
            // Each write discards the previous Acnos and fills a new one from the given
            // collection; null yields a newly constructed container, and the unchecked cast checks
            // only that the argument is a Collection, not the type of its elements.
            case 11: m_acnos = new Acnos(); if (obj != null) m_acnos.addAll((java.util.Collection<Acno>) obj); break;
        }
    }

    /**
     * A list element with key codes 1 to 8 in declaration order; m_atype at 3 is its only int
     * field.
     */
    public static class Acno implements GetMember {
        public String m_bhno = "";
        public String m_cseq = "";
        public int m_atype;
        public String m_sale = "";
        public String m_sflag = "";
        public String m_iswo = "";
        public String m_verify = "";
        public String m_mlogin = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_bhno;
                case 2: return m_cseq;
                case 3: return m_atype;
                case 4: return m_sale;
                case 5: return m_sflag;
                case 6: return m_iswo;
                case 7: return m_verify;
                case 8: return m_mlogin;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_bhno = (String) obj; break;
                case 2: m_cseq = (String) obj; break;
                // Null maps to 0; a value of another boxed type, such as Long, throws
                // ClassCastException.
                case 3: m_atype = obj == null ? 0 : (Integer) obj; break;
                case 4: m_sale = (String) obj; break;
                case 5: m_sflag = (String) obj; break;
                case 6: m_iswo = (String) obj; break;
                case 7: m_verify = (String) obj; break;
                case 8: m_mlogin = (String) obj; break;
            }
        }
    }

    /**
     * Fixes ArrayFieldObject's element type to Acno so the packet's setter can add Acno items to
     * it.
     */
    public static class Acnos extends ArrayFieldObject<Acno> {
    }
}
