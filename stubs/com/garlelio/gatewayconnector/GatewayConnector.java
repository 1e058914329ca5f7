package com.garlelio.gatewayconnector;

import android.content.Context;

import com.garlelio.gatewayconnector.utils.PocketLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pkt.java.BasePacket;
import pkts.AckPacket;
import pkts.ErrorStatusPacket;
import pkts.FLoginResultPacket;
import pkts.FOrderUpdatePacket;
import pkts.FTradeUpdatePacket;
import pkts.LoginResultPacket;
import pkts.OrderUpdatePacket;
import pkts.ReconnectStatusPacket;
import pkts.TradeUpdatePacket;

/**
 * Stand-in for the broker trading gateway's client library (not served; the gateway server can't
 * be had on these machines). It numbers requests, keeps each request's answer callback under its
 * seq and hands an answer to it when {@link #receive} gets a packet with that seq; other packets go
 * to the IReport. Its transport is a plain TCP connection to the gateway url's host and port
 * carrying one JSON packet a line each way: connect() reports Connected once the socket is open
 * (ConnectFail when it can't be), sent requests are written to it and packets read from it go to
 * {@link #receive}.
 */
public class GatewayConnector {

    public enum Status { NotConnect, Connected, ConnectFail, Disconnected, Reconnect, _Reconnecting, LoggedIn, ForceLogout, _Logout }

    public interface IReport {
        void receiveAck(GatewayConnector gc, AckPacket p);

        void receiveError(GatewayConnector gc, ErrorStatusPacket p);

        void receiveFOrderUpdate(GatewayConnector gc, FOrderUpdatePacket p);

        void receiveFTradeUpdate(GatewayConnector gc, FTradeUpdatePacket p);

        void receiveOrderUpdate(GatewayConnector gc, OrderUpdatePacket p);

        void receivePackets(GatewayConnector gc, BasePacket p);

        void receiveTradeUpdate(GatewayConnector gc, TradeUpdatePacket p);

        void onStatusChange(GatewayConnector gc, Status status);
    }

    public interface ReconnectCallback {
        void onSuccess(boolean isValid, ReconnectStatusPacket p);

        void onFailure(Throwable e);
    }

    /** The Taiwan stock gateway's calls. */
    public final class TWSE {
        public final GatewayConnector gwConnector = GatewayConnector.this;

        public void login(String account, String pwd, String pushToken, String deviceId,
                          Function1<? super LoginResultPacket, Unit> onResponse) {
            // a granted login reports the session as logged in, as the gateway's status does
            expect(getNextSeq(), (LoginResultPacket r) -> {
                if ("000000".equals(r.m_code)) setStatus(Status.LoggedIn);
                return onResponse.invoke(r);
            });
        }

        public void logout() {
            GatewayConnector.this.logout();
        }
    }

    /** The foreign (sub-brokerage) stock gateway's calls. */
    public final class SB {
        public final GatewayConnector gwConnector = GatewayConnector.this;

        public void login(String account, String pwd, String pushToken, String deviceName,
                          Function1<? super FLoginResultPacket, Unit> onResponse) {
            expect(getNextSeq(), (FLoginResultPacket r) -> {
                if ("0001".equals(r.m_code)) setStatus(Status.LoggedIn);
                return onResponse.invoke(r);
            });
        }

        public void logout() {
            GatewayConnector.this.logout();
        }
    }

    public final TWSE twse = new TWSE();
    public final SB sb = new SB();

    private final IReport report;
    private final boolean logEnable;
    private final AtomicInteger seq = new AtomicInteger();
    private final Map<Integer, Function1<BasePacket, Unit>> pending = new ConcurrentHashMap<>();
    private volatile Status status = Status.NotConnect;
    private volatile Socket socket;

    public GatewayConnector(Context context, boolean isLogEnable, IReport report) {
        this.report = report;
        this.logEnable = isLogEnable;
    }

    public int getNextSeq() {
        return seq.incrementAndGet();
    }

    public Status getStatus() {
        return status;
    }

    public void connect(String url, String appId) {
        try {
            URI uri = URI.create(url);
            Socket opened = new Socket();
            opened.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 5000);
            socket = opened;
        } catch (IOException | IllegalArgumentException e) {
            if (logEnable) PocketLog.Companion.w("gateway %s (%s) unreachable: %s", url, appId, e);
            setStatus(Status.ConnectFail);
            return;
        }
        Thread reader = new Thread(() -> read(socket), "gateway-reader");
        reader.setDaemon(true);
        reader.start();
        setStatus(Status.Connected);
    }

    /** Hands every packet read from the connection to {@link #receive} until it closes. */
    private void read(Socket from) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(from.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isEmpty()) receive(BasePacket.fromJson(line));
            }
        } catch (Exception e) {
            if (logEnable) PocketLog.Companion.w("gateway read ended: %s", e);
        }
        if (from == socket) {
            socket = null;
            setStatus(Status.Disconnected);
        }
    }

    private void write(BasePacket p) {
        Socket to = socket;
        if (to == null) return;
        try {
            synchronized (this) {
                OutputStream out = to.getOutputStream();
                out.write((p.toJsonString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException e) {
            if (logEnable) PocketLog.Companion.w("gateway write failed: %s", e);
        }
    }

    public void reconnect(ReconnectCallback callback) {
        callback.onFailure(new IOException("no gateway transport"));
    }

    private void logout() {
        pending.clear();
        Socket open = socket;
        socket = null;
        if (open != null) {
            try {
                open.close();
            } catch (IOException ignored) {
            }
        }
        if (status == Status.LoggedIn) setStatus(Status._Logout);
    }

    private void setStatus(Status newStatus) {
        status = newStatus;
        report.onStatusChange(this, newStatus);
    }

    @SuppressWarnings("unchecked")
    private void expect(int seq, Function1<?, Unit> onResponse) {
        pending.put(seq, (Function1<BasePacket, Unit>) onResponse);
    }

    /**
     * Sends p (it waits for its answer under p's seq); the returned function drops the wait.
     * encrypt is the request's wish to travel encrypted.
     */
    public <T extends BasePacket> Function0<Unit> prepareSendPacket(BasePacket p, Function1<? super T, Unit> onResponse, boolean encrypt) {
        final int key = p.get_seq();
        expect(key, onResponse);
        write(p);
        return () -> {
            pending.remove(key);
            return Unit.INSTANCE;
        };
    }

    /** A packet from the gateway: the answer to a waiting request, else a report. */
    public void receive(BasePacket p) {
        Function1<BasePacket, Unit> waiting = p.hasSeqField() ? pending.remove(p.get_seq()) : null;
        if (waiting != null) {
            waiting.invoke(p);
        } else if (p instanceof AckPacket) {
            report.receiveAck(this, (AckPacket) p);
        } else if (p instanceof ErrorStatusPacket) {
            report.receiveError(this, (ErrorStatusPacket) p);
        } else if (p instanceof FOrderUpdatePacket) {
            report.receiveFOrderUpdate(this, (FOrderUpdatePacket) p);
        } else if (p instanceof FTradeUpdatePacket) {
            report.receiveFTradeUpdate(this, (FTradeUpdatePacket) p);
        } else if (p instanceof OrderUpdatePacket) {
            report.receiveOrderUpdate(this, (OrderUpdatePacket) p);
        } else if (p instanceof TradeUpdatePacket) {
            report.receiveTradeUpdate(this, (TradeUpdatePacket) p);
        } else {
            report.receivePackets(this, p);
        }
    }
}
