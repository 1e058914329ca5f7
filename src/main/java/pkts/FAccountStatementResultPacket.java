/*
 * Holds an FAccountStatementResult packet: a sequence number, code, message, m_accn, three summary
 * strings, m_prod and a list of AccountStatement rows. The codec reaches the list under key 10 and
 * each row's 21 fields under keys 1 to 21. Nearly all values are strings; only the packet's m_seq
 * and each row's m_side are ints.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet FAccountStatementResult (PacketDef.FAccountStatementResult); its fields are those its senders and readers use.
 */
public class FAccountStatementResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    public String m_accn = "";
    public String m_sumtax = "";
    public String m_sumfee = "";
    public String m_sumamt = "";
    public String m_prod = "";
    /**
     * Starts empty, so a result carrying no rows still returns a usable container under key 10.
     */
    public Ass m_ass = new Ass();

    public FAccountStatementResultPacket() {
        super(PacketDef.FAccountStatementResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_accn;
            case 6: return m_sumtax;
            case 7: return m_sumfee;
            case 8: return m_sumamt;
            case 9: return m_prod;
            // Returns the container itself, so rows added through the returned object land in this
            // packet.
            case 10: return m_ass;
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
            case 5: m_accn = (String) obj; break;
            case 6: m_sumtax = (String) obj; break;
            case 7: m_sumfee = (String) obj; break;
            case 8: m_sumamt = (String) obj; break;
            case 9: m_prod = (String) obj; break;
            // Always installs a new Ass and copies obj's elements into it. Null yields an empty
            // list, and the unchecked cast does not verify that each element is an
            // AccountStatement.
            case 10: m_ass = new Ass(); if (obj != null) m_ass.addAll((java.util.Collection<AccountStatement>) obj); break;
        }
    }

    /**
     * One statement row. Its first field, m_side, is the only int, and the remaining 20 fields are
     * strings defaulting to "".
     */
    public static class AccountStatement implements GetMember {
        public int m_side;
        public String m_cfee = "";
        public String m_cur = "";
        public String m_cxfee = "";
        public String m_ddate = "";
        public String m_dseq = "";
        public String m_exrate = "";
        public String m_mamt = "";
        public String m_mqty = "";
        public String m_mtype = "";
        public String m_netamt = "";
        public String m_netseq = "";
        public String m_odrdate = "";
        public String m_price = "";
        public String m_sname = "";
        public String m_sym = "";
        public String m_tdate = "";
        public String m_omake = "";
        public String m_condtype = "";
        public String m_osyscode = "";
        public String m_syscodenm = "";

        /**
         * Keys run 1 to 21 in declaration order: for example, key 14 returns m_price and key 21
         * returns m_syscodenm. Key 0 or 22 returns null.
         */
        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_side;
                case 2: return m_cfee;
                case 3: return m_cur;
                case 4: return m_cxfee;
                case 5: return m_ddate;
                case 6: return m_dseq;
                case 7: return m_exrate;
                case 8: return m_mamt;
                case 9: return m_mqty;
                case 10: return m_mtype;
                case 11: return m_netamt;
                case 12: return m_netseq;
                case 13: return m_odrdate;
                case 14: return m_price;
                case 15: return m_sname;
                case 16: return m_sym;
                case 17: return m_tdate;
                case 18: return m_omake;
                case 19: return m_condtype;
                case 20: return m_osyscode;
                case 21: return m_syscodenm;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                // Only key 1 maps null to 0. Keys 2 to 21 store a null String reference as null,
                // replacing the "" default.
                case 1: m_side = obj == null ? 0 : (Integer) obj; break;
                case 2: m_cfee = (String) obj; break;
                case 3: m_cur = (String) obj; break;
                case 4: m_cxfee = (String) obj; break;
                case 5: m_ddate = (String) obj; break;
                case 6: m_dseq = (String) obj; break;
                case 7: m_exrate = (String) obj; break;
                case 8: m_mamt = (String) obj; break;
                case 9: m_mqty = (String) obj; break;
                case 10: m_mtype = (String) obj; break;
                case 11: m_netamt = (String) obj; break;
                case 12: m_netseq = (String) obj; break;
                case 13: m_odrdate = (String) obj; break;
                case 14: m_price = (String) obj; break;
                case 15: m_sname = (String) obj; break;
                case 16: m_sym = (String) obj; break;
                case 17: m_tdate = (String) obj; break;
                case 18: m_omake = (String) obj; break;
                case 19: m_condtype = (String) obj; break;
                case 20: m_osyscode = (String) obj; break;
                case 21: m_syscodenm = (String) obj; break;
            }
        }
    }

    /**
     * Binds ArrayFieldObject to AccountStatement, giving key 10 of the packet its concrete element
     * type.
     */
    public static class Ass extends ArrayFieldObject<AccountStatement> {
    }
}
