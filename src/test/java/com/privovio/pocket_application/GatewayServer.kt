package com.privovio.pocket_application

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import pkt.java.BasePacket

/**
 * The broker's gateway as the tests play it on this machine: it takes the connector's connection,
 * collects the packets sent to it and writes answers back, one JSON packet a line.
 */
class GatewayServer : AutoCloseable {
    private val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    private val received = LinkedBlockingQueue<BasePacket>()
    @Volatile private var client: Socket? = null

    /** The address the pocket settings point the connector at. */
    val url = "tcp://127.0.0.1:${server.localPort}"

    private val acceptor = Thread {
        runCatching {
            val socket = server.accept()
            client = socket
            BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8)).forEachLine {
                received.put(BasePacket.fromJson(it))
            }
        }
    }.apply { isDaemon = true; start() }

    /** The next packet the connector sent. */
    @Suppress("UNCHECKED_CAST")
    fun <T : BasePacket> take(): T =
        received.poll(10, TimeUnit.SECONDS) as T? ?: throw AssertionError("no packet sent to the gateway")

    fun nothingSent(): Boolean = received.poll(300, TimeUnit.MILLISECONDS) == null

    fun answer(packet: BasePacket) {
        val deadline = System.currentTimeMillis() + 10_000
        while (client == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val out: OutputStream = client!!.getOutputStream()
        synchronized(this) {
            out.write((packet.toJsonString() + "\n").toByteArray(Charsets.UTF_8))
            out.flush()
        }
    }

    override fun close() {
        client?.close()
        server.close()
        // The port keeps taking connections until the thread blocked in accept() has left it.
        acceptor.join(5_000)
    }
}
