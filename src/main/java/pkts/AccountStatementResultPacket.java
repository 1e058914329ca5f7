/*
 * Holds a statement result: seq, code and msg, account-level strings at keyCodes 5 to 13, and at
 * keyCode 14 an Ass list of AccountStatement rows. Members are read and written only by keyCode.
 * The packet answers 2 to 14 and each AccountStatement answers 1 to 23; any other code reads as
 * null and is ignored on write. Ass is an ArrayFieldObject, the list type Encoder iterates for
 * array fields.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet AccountStatementResult (PacketDef.AccountStatementResult); its fields are those its senders and readers use.
 */
public class AccountStatementResultPacket extends BasePacket {

    /**
     * The only int member of the packet; a keyed write of null stores 0.
     */
    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    public String m_brkid = "";
    public String m_accn = "";
    public String m_cusna = "";
    public String m_rlgl = "";
    public String m_ror = "";
    public String m_payn = "";
    public String m_priceqty = "";
    public String m_fee = "";
    public String m_tax = "";
    /**
     * Starts as an empty list, and every keyed write to keyCode 14 builds a new one.
     */
    public Ass m_ass = new Ass();

    public AccountStatementResultPacket() {
        super(PacketDef.AccountStatementResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        // m_seq comes back boxed as an Integer; keyCode 1 and any code past 14 give null.
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_brkid;
            case 6: return m_accn;
            case 7: return m_cusna;
            case 8: return m_rlgl;
            case 9: return m_ror;
            case 10: return m_payn;
            case 11: return m_priceqty;
            case 12: return m_fee;
            case 13: return m_tax;
            // Returns the live list, not a copy, so changes made through the result change the
            // packet.
            case 14: return m_ass;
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
            case 5: m_brkid = (String) obj; break;
            case 6: m_accn = (String) obj; break;
            case 7: m_cusna = (String) obj; break;
            case 8: m_rlgl = (String) obj; break;
            case 9: m_ror = (String) obj; break;
            case 10: m_payn = (String) obj; break;
            case 11: m_priceqty = (String) obj; break;
            case 12: m_fee = (String) obj; break;
            case 13: m_tax = (String) obj; break;
            // A fresh Ass is made and the incoming collection's items are added to it. Later
            // changes to the passed collection therefore do not reach m_ass, though the
            // AccountStatement objects themselves are shared. The cast to
            // Collection<AccountStatement> does not check each item; an item of another type
            // throws only when it is read as an AccountStatement. Null leaves an empty list.
            case 14: m_ass = new Ass(); if (obj != null) m_ass.addAll((java.util.Collection<AccountStatement>) obj); break;
        }
    }

    /**
     * One statement row; keyCodes 1 to 23 follow the member order, and m_side at 7 is the only
     * int.
     */
    public static class AccountStatement implements GetMember {
        public String m_sym = "";
        public String m_symna = "";
        public String m_trdt = "";
        public String m_price = "";
        public String m_vol = "";
        public String m_amount = "";
        /**
         * Read back boxed as an Integer; a keyed null write stores 0.
         */
        public int m_side;
        public String m_fee = "";
        public String m_tax = "";
        public String m_taxg = "";
        public String m_cramt = "";
        public String m_intr = "";
        public String m_pamt = "";
        public String m_gtamt = "";
        public String m_gtint = "";
        public String m_dbfee = "";
        public String m_dbbfe = "";
        public String m_hiamt = "";
        public String m_payn = "";
        public String m_rlgl = "";
        public String m_entid = "";
        public String m_tdate = "";
        public String m_dnamt = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_sym;
                case 2: return m_symna;
                case 3: return m_trdt;
                case 4: return m_price;
                case 5: return m_vol;
                case 6: return m_amount;
                case 7: return m_side;
                case 8: return m_fee;
                case 9: return m_tax;
                case 10: return m_taxg;
                case 11: return m_cramt;
                case 12: return m_intr;
                case 13: return m_pamt;
                case 14: return m_gtamt;
                case 15: return m_gtint;
                case 16: return m_dbfee;
                case 17: return m_dbbfe;
                case 18: return m_hiamt;
                case 19: return m_payn;
                case 20: return m_rlgl;
                case 21: return m_entid;
                case 22: return m_tdate;
                case 23: return m_dnamt;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_sym = (String) obj; break;
                case 2: m_symna = (String) obj; break;
                case 3: m_trdt = (String) obj; break;
                case 4: m_price = (String) obj; break;
                case 5: m_vol = (String) obj; break;
                case 6: m_amount = (String) obj; break;
                // Same null-to-0 rule as the packet's seq. Every other member takes the string as
                // given, null included.
                case 7: m_side = obj == null ? 0 : (Integer) obj; break;
                case 8: m_fee = (String) obj; break;
                case 9: m_tax = (String) obj; break;
                case 10: m_taxg = (String) obj; break;
                case 11: m_cramt = (String) obj; break;
                case 12: m_intr = (String) obj; break;
                case 13: m_pamt = (String) obj; break;
                case 14: m_gtamt = (String) obj; break;
                case 15: m_gtint = (String) obj; break;
                case 16: m_dbfee = (String) obj; break;
                case 17: m_dbbfe = (String) obj; break;
                case 18: m_hiamt = (String) obj; break;
                case 19: m_payn = (String) obj; break;
                case 20: m_rlgl = (String) obj; break;
                case 21: m_entid = (String) obj; break;
                case 22: m_tdate = (String) obj; break;
                case 23: m_dnamt = (String) obj; break;
            }
        }
    }

    /**
     * Named list type for keyCode 14, so SetValueByKeyCode can build it and Encoder can iterate it
     * as an ArrayFieldObject.
     */
    public static class Ass extends ArrayFieldObject<AccountStatement> {
    }
}
