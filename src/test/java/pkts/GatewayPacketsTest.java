/*
 * Tests gateway packet classes. A nested FOrderResultPacket must read back equal after both a JSON
 * and a MessagePack round trip. Every PacketDef with a non-negative pt needs a unique number and a
 * class whose new instance reports that def, both directly and after JSON.
 */
package pkts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

// msgpack-core reads android.os.Build, which only Robolectric serves off a device.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewayPacketsTest {

    /**
     * m_page, m_order and m_c00 are written to without being created, so the packet's constructors
     * must make them. The round trip thus carries values three levels deep.
     */
    private static FOrderResultPacket orders() {
        FOrderResultPacket p = new FOrderResultPacket();
        p.m_seq = 42;
        p.m_code = "0001";
        p.m_page.m_tpages = 3;
        FOrderResultPacket.Order order = new FOrderResultPacket.Order();
        order.m_sym = "AAPL";
        order.m_side = 1;
        order.m_celable = 1;
        order.m_order.m_condtype = "C00";
        order.m_order.m_c00.m_trdsession = "N";
        order.m_order.m_c00.m_isaon = 1;
        p.m_orders.add(order);
        return p;
    }

    @Test
    public void nestedAnswerSurvivesJsonAndMsgPack() throws Exception {
        FOrderResultPacket sent = orders();
        for (BasePacket back : new BasePacket[] {
                BasePacket.fromJson(sent.toJsonString()), BasePacket.fromMsgPack(sent.toMsgPack()) }) {
            FOrderResultPacket got = (FOrderResultPacket) back;
            assertEquals(42, got.get_seq());
            assertEquals(3, got.m_page.m_tpages);
            assertEquals("AAPL", got.m_orders.get(0).m_sym);
            assertEquals(1, got.m_orders.get(0).m_side);
            assertEquals("N", got.m_orders.get(0).m_order.m_c00.m_trdsession);
            assertTrue(sent.isEqual(got));
        }
    }

    @Test
    public void everyGatewayPacketHasItsOwnTypeNumberAndClass() throws Exception {
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (PacketDef def : PacketDef.values()) {
            // Defs with a negative pt are skipped: they are checked for neither uniqueness nor
            // class.
            if (def.pt < 0) continue;
            // Set.add returns false on a repeated pt, so a duplicate fails with the name of the
            // second def.
            assertTrue(def.name(), seen.add(def.pt));
            BasePacket p = (BasePacket) def.getJavaClass().getDeclaredConstructor().newInstance();
            assertEquals(def, p.getPacketType());
            assertEquals(def.name(), def, BasePacket.fromJson(p.toJsonString()).getPacketType());
        }
    }
}
