/*
 * Carries a reply for PacketDef.FLoginResult: an int, nine strings, a second int and a list of
 * Profile records, addressable by key codes 2 to 13. The data nests two levels deep: each Profile
 * has seven strings plus its own Banks list, and each Bank has five strings, all on key codes
 * starting at 1. Every list field is rebuilt fresh on write, so setting the Profile list discards
 * the previous entries rather than merging with them.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet FLoginResult (PacketDef.FLoginResult); its fields are those its senders and readers use.
 */
public class FLoginResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    public String m_idno = "";
    public String m_nickname = "";
    public String m_idate = "";
    public String m_itime = "";
    public String m_acckind = "";
    public String m_cmtoken = "";
    public String m_access = "";
    /**
     * Int field; SetValueByKeyCode(12, null) stores 0.
     */
    public int m_can_order;
    /**
     * Starts as an empty list, and the setter never replaces it with null.
     */
    public Profiles m_profile = new Profiles();

    public FLoginResultPacket() {
        super(PacketDef.FLoginResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_idno;
            case 6: return m_nickname;
            case 7: return m_idate;
            case 8: return m_itime;
            case 9: return m_acckind;
            case 10: return m_cmtoken;
            case 11: return m_access;
            case 12: return m_can_order;
            // Hands out the live Profiles list, so edits made through it change this packet.
            case 13: return m_profile;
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
            case 5: m_idno = (String) obj; break;
            case 6: m_nickname = (String) obj; break;
            case 7: m_idate = (String) obj; break;
            case 8: m_itime = (String) obj; break;
            case 9: m_acckind = (String) obj; break;
            case 10: m_cmtoken = (String) obj; break;
            case 11: m_access = (String) obj; break;
            // Follows the same null-to-0 rule as code 2; a value that is not an Integer throws
            // ClassCastException.
            case 12: m_can_order = obj == null ? 0 : (Integer) obj; break;
            // Discards the old list before addAll runs, so passing a two-element collection to a
            // packet that held five profiles drops those five. With null the new list simply stays
            // empty.
            case 13: m_profile = new Profiles(); if (obj != null) m_profile.addAll((java.util.Collection<Profile>) obj); break;
        }
    }

    public static class Profile implements GetMember {
        public String m_sales = "";
        public String m_bhno = "";
        public String m_bhname = "";
        public String m_clrdef = "";
        public String m_clrkind = "";
        public String m_nickname = "";
        public String m_accn = "";
        /**
         * Each Profile owns its own Banks list, and a new Profile starts with an empty one.
         */
        public Banks m_banks = new Banks();

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_sales;
                case 2: return m_bhno;
                case 3: return m_bhname;
                case 4: return m_clrdef;
                case 5: return m_clrkind;
                case 6: return m_nickname;
                case 7: return m_accn;
                // Returns the nested list itself, not a copy.
                case 8: return m_banks;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_sales = (String) obj; break;
                case 2: m_bhno = (String) obj; break;
                case 3: m_bhname = (String) obj; break;
                case 4: m_clrdef = (String) obj; break;
                case 5: m_clrkind = (String) obj; break;
                case 6: m_nickname = (String) obj; break;
                case 7: m_accn = (String) obj; break;
                // Rebuilds the Banks list for this Profile only; other Profiles in the parent list
                // keep theirs.
                case 8: m_banks = new Banks(); if (obj != null) m_banks.addAll((java.util.Collection<Bank>) obj); break;
            }
        }
    }

    /**
     * Bank rows sit inside Profile.m_banks, two levels below the packet, and use codes 1 to 5.
     */
    public static class Bank implements GetMember {
        public String m_cur = "";
        public String m_acctype = "";
        public String m_bankno = "";
        public String m_branchno = "";
        public String m_bankacno = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_cur;
                case 2: return m_acctype;
                case 3: return m_bankno;
                case 4: return m_branchno;
                case 5: return m_bankacno;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_cur = (String) obj; break;
                case 2: m_acctype = (String) obj; break;
                case 3: m_bankno = (String) obj; break;
                case 4: m_branchno = (String) obj; break;
                // Strings are stored without a null check, so null overwrites the "" default.
                case 5: m_bankacno = (String) obj; break;
            }
        }
    }

    public static class Profiles extends ArrayFieldObject<Profile> {
    }

    public static class Banks extends ArrayFieldObject<Bank> {
    }
}
