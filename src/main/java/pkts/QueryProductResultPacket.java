/*
 * Holds a QueryProductResult packet: a sequence number, two strings, one nested DataInfo record
 * and a Products list of Product rows, tied to PacketDef.QueryProductResult. Packet key codes
 * start at 2, while the nested records number their own GetMember keys from 1, so each level has
 * its own numbering. Setting a nested value replaces the object: DataInfo falls back to a new
 * instance on null, and the list is rebuilt from the given collection. Getters hand out the live
 * nested objects, so changes made through them show up in the packet.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet QueryProductResult (PacketDef.QueryProductResult); its fields are those its senders and readers use.
 */
public class QueryProductResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    /**
     * Starts non-null and stays non-null, because the key-5 setter swaps a null for a new
     * DataInfo.
     */
    public DataInfo m_datainfo = new DataInfo();
    /**
     * Never null: both this initializer and the key-6 setter create a new Products.
     */
    public Products m_products = new Products();

    public QueryProductResultPacket() {
        super(PacketDef.QueryProductResult);
    }

    /**
     * Keys 5 and 6 return the nested objects themselves, not copies, so a caller adding a Product
     * to the returned list changes this packet.
     */
    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_datainfo;
            case 6: return m_products;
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
            // A null value yields a fresh DataInfo with default fields instead of null; any type
            // other than DataInfo throws ClassCastException.
            case 5: m_datainfo = obj == null ? new DataInfo() : (DataInfo) obj; break;
            // Always builds a new Products before copying, so earlier rows are discarded and null
            // leaves the list empty; setting a three-item collection after a five-row list leaves
            // three rows. The cast checks only that obj is a Collection, not that its elements are
            // Product, and it is this unchecked cast that the method's warning suppression covers.
            case 6: m_products = new Products(); if (obj != null) m_products.addAll((java.util.Collection<Product>) obj); break;
        }
    }

    /**
     * Nested record at packet key 5, holding a string at its key 1 and an int at its key 2.
     */
    public static class DataInfo implements GetMember {
        public String m_file_date = "";
        public int m_datacount;

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_file_date;
                case 2: return m_datacount;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_file_date = (String) obj; break;
                // A null value becomes 0; a non-Integer throws ClassCastException.
                case 2: m_datacount = obj == null ? 0 : (Integer) obj; break;
            }
        }
    }

    /**
     * One row of the Products list: 35 fields at key codes 1 to 35 in declaration order, made up
     * of 27 strings, one int and seven doubles.
     */
    public static class Product implements GetMember {
        public String m_stock_no = "";
        public String m_stock_name = "";
        public String m_stock_name_full = "";
        public String m_issue_market = "";
        public int m_trade_unit;
        public double m_ldc_price;
        public double m_pricemkt;
        public double m_bull_price;
        public double m_bear_price;
        public String m_trade_code = "";
        public String m_csfc_id = "";
        public String m_credit_code = "";
        public String m_crbstop = "";
        public String m_crsstop = "";
        public String m_stop_fianc_sdate = "";
        public String m_stop_fianc_edate = "";
        public String m_crqty = "";
        public String m_crflag = "";
        public double m_crper;
        public String m_dbbstop = "";
        public String m_dbsstop = "";
        public String m_stop_lend_sdate = "";
        public String m_stop_lend_edate = "";
        public String m_dbqty = "";
        public String m_dbflag = "";
        public double m_dbper;
        public String m_mark_m = "";
        public String m_mark_p = "";
        public String m_unqty = "";
        public String m_acqty = "";
        public double m_advper;
        public String m_cruse = "";
        public String m_dbuse = "";
        public String m_cnqty = "";
        public String m_cnuse = "";

        /**
         * Returns the field for keys 1 to 35, with the int boxed as Integer and the doubles as
         * Double; other keys give null.
         */
        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_stock_no;
                case 2: return m_stock_name;
                case 3: return m_stock_name_full;
                case 4: return m_issue_market;
                case 5: return m_trade_unit;
                case 6: return m_ldc_price;
                case 7: return m_pricemkt;
                case 8: return m_bull_price;
                case 9: return m_bear_price;
                case 10: return m_trade_code;
                case 11: return m_csfc_id;
                case 12: return m_credit_code;
                case 13: return m_crbstop;
                case 14: return m_crsstop;
                case 15: return m_stop_fianc_sdate;
                case 16: return m_stop_fianc_edate;
                case 17: return m_crqty;
                case 18: return m_crflag;
                case 19: return m_crper;
                case 20: return m_dbbstop;
                case 21: return m_dbsstop;
                case 22: return m_stop_lend_sdate;
                case 23: return m_stop_lend_edate;
                case 24: return m_dbqty;
                case 25: return m_dbflag;
                case 26: return m_dbper;
                case 27: return m_mark_m;
                case 28: return m_mark_p;
                case 29: return m_unqty;
                case 30: return m_acqty;
                case 31: return m_advper;
                case 32: return m_cruse;
                case 33: return m_dbuse;
                case 34: return m_cnqty;
                case 35: return m_cnuse;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                // String fields store the value as given, so a null makes the field null and a
                // non-String throws ClassCastException.
                case 1: m_stock_no = (String) obj; break;
                case 2: m_stock_name = (String) obj; break;
                case 3: m_stock_name_full = (String) obj; break;
                case 4: m_issue_market = (String) obj; break;
                // The only int field in the row: null becomes 0 and anything but an Integer throws
                // ClassCastException.
                case 5: m_trade_unit = obj == null ? 0 : (Integer) obj; break;
                // Double fields map null to 0.0 and need an actual Double otherwise; an Integer
                // such as 5 throws ClassCastException instead of widening, because the cast
                // unboxes only Double.
                case 6: m_ldc_price = obj == null ? 0.0 : (Double) obj; break;
                case 7: m_pricemkt = obj == null ? 0.0 : (Double) obj; break;
                case 8: m_bull_price = obj == null ? 0.0 : (Double) obj; break;
                case 9: m_bear_price = obj == null ? 0.0 : (Double) obj; break;
                case 10: m_trade_code = (String) obj; break;
                case 11: m_csfc_id = (String) obj; break;
                case 12: m_credit_code = (String) obj; break;
                case 13: m_crbstop = (String) obj; break;
                case 14: m_crsstop = (String) obj; break;
                case 15: m_stop_fianc_sdate = (String) obj; break;
                case 16: m_stop_fianc_edate = (String) obj; break;
                case 17: m_crqty = (String) obj; break;
                case 18: m_crflag = (String) obj; break;
                case 19: m_crper = obj == null ? 0.0 : (Double) obj; break;
                case 20: m_dbbstop = (String) obj; break;
                case 21: m_dbsstop = (String) obj; break;
                case 22: m_stop_lend_sdate = (String) obj; break;
                case 23: m_stop_lend_edate = (String) obj; break;
                case 24: m_dbqty = (String) obj; break;
                case 25: m_dbflag = (String) obj; break;
                case 26: m_dbper = obj == null ? 0.0 : (Double) obj; break;
                case 27: m_mark_m = (String) obj; break;
                case 28: m_mark_p = (String) obj; break;
                case 29: m_unqty = (String) obj; break;
                case 30: m_acqty = (String) obj; break;
                case 31: m_advper = obj == null ? 0.0 : (Double) obj; break;
                case 32: m_cruse = (String) obj; break;
                case 33: m_dbuse = (String) obj; break;
                case 34: m_cnqty = (String) obj; break;
                case 35: m_cnuse = (String) obj; break;
            }
        }
    }

    /**
     * List type for Product rows at packet key 6; it adds no members and only fixes the element
     * type to Product.
     */
    public static class Products extends ArrayFieldObject<Product> {
    }
}
