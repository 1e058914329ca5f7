/*
 * Holds a TradeUpdate message as flat fields under key codes 2 to 19: first m_seq, m_code and
 * m_msg, then the trade fields from m_bcid to m_osyscode. Unlike TradeResultPacket.Trade, it
 * carries m_price and m_vol as strings and names the symbol-name field m_symnm, so moving values
 * between the two types needs conversion. Only m_seq, m_mkt, m_side and m_apcode are ints.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet TradeUpdate (PacketDef.TradeUpdate); its fields are those its senders and readers use.
 */
public class TradeUpdatePacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    public String m_bcid = "";
    public String m_accn = "";
    public String m_entid = "";
    public String m_sym = "";
    public String m_symnm = "";
    public int m_mkt;
    public int m_side;
    public String m_price = "";
    public String m_vol = "";
    public String m_dealt = "";
    public int m_apcode;
    public String m_amt = "";
    public String m_trdt = "";
    public String m_entcond = "";
    public String m_osyscode = "";

    public TradeUpdatePacket() {
        super(PacketDef.TradeUpdate);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        // Codes below 2 or above 19 return null. Int fields come back boxed as Integer.
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_bcid;
            case 6: return m_accn;
            case 7: return m_entid;
            case 8: return m_sym;
            case 9: return m_symnm;
            case 10: return m_mkt;
            case 11: return m_side;
            case 12: return m_price;
            case 13: return m_vol;
            case 14: return m_dealt;
            case 15: return m_apcode;
            case 16: return m_amt;
            case 17: return m_trdt;
            case 18: return m_entcond;
            case 19: return m_osyscode;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        // The four int fields take 0 for null, while each string field stores null itself. A value
        // of the wrong type, such as a number for m_price, throws ClassCastException.
        switch (keyCode) {
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_code = (String) obj; break;
            case 4: m_msg = (String) obj; break;
            case 5: m_bcid = (String) obj; break;
            case 6: m_accn = (String) obj; break;
            case 7: m_entid = (String) obj; break;
            case 8: m_sym = (String) obj; break;
            case 9: m_symnm = (String) obj; break;
            case 10: m_mkt = obj == null ? 0 : (Integer) obj; break;
            case 11: m_side = obj == null ? 0 : (Integer) obj; break;
            case 12: m_price = (String) obj; break;
            case 13: m_vol = (String) obj; break;
            case 14: m_dealt = (String) obj; break;
            case 15: m_apcode = obj == null ? 0 : (Integer) obj; break;
            case 16: m_amt = (String) obj; break;
            case 17: m_trdt = (String) obj; break;
            case 18: m_entcond = (String) obj; break;
            case 19: m_osyscode = (String) obj; break;
        }
    }
}
