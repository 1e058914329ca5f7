/*
 * Holds a RealtimeInventoryResult packet: a sequence number, nine strings and, at key 12, an Rtis
 * list of Rti rows, tied to PacketDef.RealtimeInventoryResult. Packet keys run from 2 to 12, and
 * each Rti numbers its 33 fields from 1 to 33 in declaration order. Setting key 12 rebuilds the
 * list from the given collection, so the list field is never null. Getters return the live list
 * and the stored values without conversion.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet RealtimeInventoryResult (PacketDef.RealtimeInventoryResult); its fields are those its senders and readers use.
 */
public class RealtimeInventoryResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    public String m_brkid = "";
    public String m_accn = "";
    public String m_cusna = "";
    /**
     * These values are plain strings; nothing in the class computes them from the rows in m_rtis
     * or checks them against those rows.
     */
    public String m_rtglsum = "";
    public String m_mkpsum = "";
    public String m_costsum = "";
    public String m_accmratio = "";
    /**
     * Never null: created here and created again whenever key 12 is set.
     */
    public Rtis m_rtis = new Rtis();

    public RealtimeInventoryResultPacket() {
        super(PacketDef.RealtimeInventoryResult);
    }

    /**
     * Returns the fields for keys 2 to 12, with the int boxed as Integer and key 12 as the live
     * Rtis; other keys give null.
     */
    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_brkid;
            case 6: return m_accn;
            case 7: return m_cusna;
            case 8: return m_rtglsum;
            case 9: return m_mkpsum;
            case 10: return m_costsum;
            case 11: return m_accmratio;
            case 12: return m_rtis;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            // A null value becomes 0; a non-Integer throws ClassCastException.
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            // String keys store obj as given: a null makes the field null and a non-String throws
            // ClassCastException.
            case 3: m_code = (String) obj; break;
            case 4: m_msg = (String) obj; break;
            case 5: m_brkid = (String) obj; break;
            case 6: m_accn = (String) obj; break;
            case 7: m_cusna = (String) obj; break;
            case 8: m_rtglsum = (String) obj; break;
            case 9: m_mkpsum = (String) obj; break;
            case 10: m_costsum = (String) obj; break;
            case 11: m_accmratio = (String) obj; break;
            // Discards the current rows before copying, so setting a two-row collection after a
            // five-row one leaves two rows, and a null leaves the list empty. The cast checks only
            // that obj is a Collection, not that its elements are Rti.
            case 12: m_rtis = new Rtis(); if (obj != null) m_rtis.addAll((java.util.Collection<Rti>) obj); break;
        }
    }

    /**
     * One row of the list: 33 fields, all strings except the int at key 4, so no numeric
     * conversion happens in this class.
     */
    public static class Rti implements GetMember {
        public String m_sym = "";
        public String m_symna = "";
        public String m_trdt = "";
        public int m_mkt;
        public String m_lvol = "";
        public String m_vol = "";
        public String m_fvol = "";
        public String m_rtgl = "";
        public String m_cost = "";
        public String m_mkprice = "";
        public String m_ror = "";
        public String m_qtyb = "";
        public String m_qtys = "";
        public String m_qtybm = "";
        public String m_qtysm = "";
        public String m_avgprice = "";
        public String m_refprice = "";
        public String m_evnprice = "";
        public String m_fee = "";
        public String m_tax = "";
        public String m_qtyc = "";
        public String m_efee = "";
        public String m_etax = "";
        public String m_lendi = "";
        public String m_lendo = "";
        public String m_mfmp = "";
        public String m_mpamount = "";
        public String m_mpemint = "";
        public String m_ssm = "";
        public String m_sscollateral = "";
        public String m_ssemint = "";
        public String m_rmrate = "";
        public String m_priceqtysum = "";

        /**
         * Keys 1 to 33 map in declaration order; key 4 comes back as an Integer and the rest as
         * the stored strings.
         */
        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_sym;
                case 2: return m_symna;
                case 3: return m_trdt;
                case 4: return m_mkt;
                case 5: return m_lvol;
                case 6: return m_vol;
                case 7: return m_fvol;
                case 8: return m_rtgl;
                case 9: return m_cost;
                case 10: return m_mkprice;
                case 11: return m_ror;
                case 12: return m_qtyb;
                case 13: return m_qtys;
                case 14: return m_qtybm;
                case 15: return m_qtysm;
                case 16: return m_avgprice;
                case 17: return m_refprice;
                case 18: return m_evnprice;
                case 19: return m_fee;
                case 20: return m_tax;
                case 21: return m_qtyc;
                case 22: return m_efee;
                case 23: return m_etax;
                case 24: return m_lendi;
                case 25: return m_lendo;
                case 26: return m_mfmp;
                case 27: return m_mpamount;
                case 28: return m_mpemint;
                case 29: return m_ssm;
                case 30: return m_sscollateral;
                case 31: return m_ssemint;
                case 32: return m_rmrate;
                case 33: return m_priceqtysum;
            }
            // Keys 0, 34 and above, and negative keys all end up here.
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            // This numbering must match the getter's case for case, or a value written under one
            // key would be read back under another.
            switch (keyCode) {
                // A null value is stored as null rather than keeping the non-null initial value.
                case 1: m_sym = (String) obj; break;
                case 2: m_symna = (String) obj; break;
                case 3: m_trdt = (String) obj; break;
                // The only int field in the row: null becomes 0 and anything but an Integer throws
                // ClassCastException.
                case 4: m_mkt = obj == null ? 0 : (Integer) obj; break;
                case 5: m_lvol = (String) obj; break;
                case 6: m_vol = (String) obj; break;
                case 7: m_fvol = (String) obj; break;
                case 8: m_rtgl = (String) obj; break;
                case 9: m_cost = (String) obj; break;
                case 10: m_mkprice = (String) obj; break;
                case 11: m_ror = (String) obj; break;
                case 12: m_qtyb = (String) obj; break;
                case 13: m_qtys = (String) obj; break;
                case 14: m_qtybm = (String) obj; break;
                case 15: m_qtysm = (String) obj; break;
                case 16: m_avgprice = (String) obj; break;
                case 17: m_refprice = (String) obj; break;
                case 18: m_evnprice = (String) obj; break;
                case 19: m_fee = (String) obj; break;
                case 20: m_tax = (String) obj; break;
                case 21: m_qtyc = (String) obj; break;
                case 22: m_efee = (String) obj; break;
                case 23: m_etax = (String) obj; break;
                case 24: m_lendi = (String) obj; break;
                case 25: m_lendo = (String) obj; break;
                case 26: m_mfmp = (String) obj; break;
                case 27: m_mpamount = (String) obj; break;
                case 28: m_mpemint = (String) obj; break;
                case 29: m_ssm = (String) obj; break;
                case 30: m_sscollateral = (String) obj; break;
                case 31: m_ssemint = (String) obj; break;
                case 32: m_rmrate = (String) obj; break;
                case 33: m_priceqtysum = (String) obj; break;
            }
        }
    }

    /**
     * List type for Rti rows; it adds no members of its own.
     */
    public static class Rtis extends ArrayFieldObject<Rti> {
    }
}
