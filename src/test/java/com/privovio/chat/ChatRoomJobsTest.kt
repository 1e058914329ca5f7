/*
 * Runs the chat room page against a MockWebServer whose dispatcher answers both REST paths and the
 * room socket. setUp starts the server, registers a GlobalBackend2Manager whose chat room adapter
 * points at it, and stores a JWT whose payload names user 42. It also sets the socket URL for room
 * 7. The dispatcher records every request line in requests and keeps the server side of the socket
 * in serverSocket. It queues each text the app sends in socketMessages. Tests open the room
 * fragment, then poll the main looper until the view shows what they expect. The message test
 * replies over serverSocket to simulate the server echoing the message back.
 */
package com.privovio.chat

import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.chat.model.ChatRoomSettingAdapter
import com.google.gson.Gson
import com.privovio.chat.model.ChatHelper
import com.privovio.chat.model.web.realtime.BaseChatRoomWebSocket
import com.privovio.chat.model.web.realtime.ChatRoomWebSocket
import com.privovio.chat.model.web.realtime.WebSocketListenerAdapter
import com.privovio.chat.model.web.realtime.message.BaseReceive
import com.privovio.chat.view.chat.ChatRoomFragment
import com.privovio.integration.R
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The chat room page against a local chat server (its address from the chat setting adapter, the
 * socket's from the chat preferences): entering joins the room and shows its history, a message
 * sent goes out on the room's socket and shows when the server hands it back.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRoomJobsTest {

    /**
     * One server per test. setUp starts it and tearDown shuts it down.
     */
    private val server = MockWebServer()
    /**
     * Written from the server's dispatcher thread and read from the test thread, hence a
     * concurrent list. It is added to timeout errors to show what the page asked for.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private val socketMessages = ConcurrentLinkedQueue<String>()

    @Volatile
    private var roles = """["visit"]"""

    @Volatile
    private var serverSocket: WebSocket? = null

    /**
     * Fixed once per test, so the history timestamp (one minute earlier) and the echo timestamp
     * share one base.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                requests += "${request.method} $path"
                // Branches are tried in order. Exact path matches pick the room's role, member,
                // info and online count replies. Prefix matches cover the socket, profile lookups
                // and history pages, whatever query they carry. Anything else gets a 404.
                return when {
                    path.startsWith("/chat/socket") -> MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                        override fun onOpen(webSocket: WebSocket, response: Response) {
                            serverSocket = webSocket
                        }

                        override fun onMessage(webSocket: WebSocket, text: String) {
                            socketMessages += text
                        }

                        // Closing back with code 1000 completes the close handshake, so the app's
                        // socket can reach its closed state.
                        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                            webSocket.close(1000, null)
                        }
                    })
                    path == "/ChatRoomService/Room/7/Role" -> json(roles)
                    path == "/ChatRoomService/Room/7/Member" -> {
                        // Joining the room is a POST to this path. It flips the stored roles so
                        // later role queries answer user.
                        roles = """["user"]"""
                        MockResponse().setResponseCode(204)
                    }
                    path == "/ChatRoomService/Room/7" -> json("""{"name":"Stocks","announcements":[]}""")
                    path == "/ChatRoomService/UserProfile" -> MockResponse().setResponseCode(204)
                    // Profiles for sender 5 (Amy) and for 42, the id in the JWT payload set below.
                    path.startsWith("/ChatRoomService/UserProfile?") ->
                        json("""[{"id":5,"name":"Amy","image":""},{"id":42,"name":"Me","image":""}]""")
                    // Any history page request gets the same single Text message from sender 5,
                    // dated one minute before now.
                    path.startsWith("/ChatRoomService/Room/7/Message") -> json(
                        """[{"id":100,"chatroomId":7,"senderId":5,"type":"Text",
                           "content":{"text":"hello room"},"timestamp":${now - 60_000}}]"""
                    )
                    path == "/ChatRoomService/Room/7/OnlineCount" -> json("3")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // The server must be started before server.url() is called, because the URL includes the
        // port it is bound to.
        server.start()
        val koin = GlobalContext.get()
        val domain = server.url("/").toString()
        // Registers a manager built from the app's existing backend and JWT settings, with a chat
        // room adapter that returns the server's address as its domain.
        loadKoinModules(module {
            single<GlobalBackend2Manager> {
                GlobalBackend2Manager.Builder(get<BackendSetting>(), get<JwtSetting>())
                    .setChatRoomSettingAdapter(object : ChatRoomSettingAdapter {
                        override val domain: String = domain
                    })
                    .build()
            }
        })
        // URL-safe Base64 without line breaks encodes the payload {"sub":"42"}. This makes the
        // current user id 42, which matches the "Me" profile and the echoed senderId.
        val payload = Base64.encodeToString("""{"sub":"42"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        koin.get<JwtSetting>().accessToken = AccessToken("header.$payload.signature")
        // Switches the server URL's scheme from http to ws for the socket address. Room 7 matches
        // the REST paths the dispatcher answers.
        ChatHelper.setWebSocketUrl(server.url("/chat/socket").toString().replaceFirst("http", "ws"), 7)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    /**
     * Hosts the room fragment for room 7 in a bare activity. commitNow adds it synchronously, so
     * its views can be looked up as soon as this returns.
     */
    private fun openRoom(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ChatRoomFragment.newInstance("Me", "", "guid", 7L), ChatRoomFragment.TAG)
            .commitNow()
        return activity
    }

    /**
     * Polls up to 200 times, about five seconds with the 25 ms sleeps. Each round idles the main
     * looper first, so results posted from network threads reach the views before the condition is
     * checked.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("Timed out waiting for $what; requests: $requests")
    }

    /**
     * Collects the text of every visible TextView in this view's subtree. A view that is not
     * visible drops its whole subtree, so only text a user could see counts.
     */
    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        this is TextView -> listOf(text.toString())
        else -> emptyList()
    }

    @Test
    fun theRoomSocketOpensAgainRightAfterItIsClosed() {
        // Uses the socket class directly, without the page. The listener adapter ignores every
        // callback, because only the socket's status is checked.
        val socket = ChatRoomWebSocket(OkHttpClient(), Gson())
        val adapter = object : WebSocketListenerAdapter {
            override fun onOpen() {}
            override fun onMessage(receive: BaseReceive) {}
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {}
            override fun onClose(webSocket: WebSocket, code: Int, reason: String) {}
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {}
        }
        val request = Request.Builder().url(server.url("/chat/socket")).build()
        assertTrue(socket.connect(request, adapter))
        waitUntil("the socket") { socket.status == BaseChatRoomWebSocket.Status.CONNECTED }

        // The socket is closed and reconnected straight away, without waiting for it to reach
        // CLOSED.
        assertTrue(socket.disconnect("leave"))

        // This message is shown only if the assertion fails.
        assertTrue("a reconnect right after a close is refused", socket.connect(request, adapter))
        waitUntil("the second socket") { socket.status == BaseChatRoomWebSocket.Status.CONNECTED }
        socket.disconnect("done")
        // The last disconnect must reach CLOSED, which needs the server's close reply from its
        // onClosing handler.
        waitUntil("the close") { socket.status == BaseChatRoomWebSocket.Status.CLOSED }
    }

    @Test
    fun enteringTheRoomJoinsItAndShowsItsHistory() {
        val activity = openRoom()
        val list = activity.findViewById<View>(R.id.chatRoomMessage_recyclerView)

        waitUntil("the history") { list.texts().contains("hello room") }

        // Shows the page sent the join request while entering the room, not just the reads.
        assertTrue(requests.toString(), "POST /ChatRoomService/Room/7/Member" in requests)
        // The sender's name comes from the profile lookup for id 5. It is not part of the history
        // message itself.
        assertTrue(list.texts().toString(), "Amy" in list.texts())
        waitUntil("the online count") {
            // The online count text must show the server's count of 3.
            activity.findViewById<TextView>(R.id.onlinePeople_textView).text.toString() == "線上 3 人"
        }
    }

    @Test
    fun aMessageSentGoesOutOnTheRoomSocketAndShowsWhenEchoed() {
        val activity = openRoom()
        val list = activity.findViewById<View>(R.id.chatRoomMessage_recyclerView)
        // Waits for the socket to be open on the server side as well as for the history. Otherwise
        // the send below could happen before the socket exists.
        waitUntil("the socket") { serverSocket != null && list.texts().contains("hello room") }

        activity.findViewById<EditText>(R.id.message_editText).setText("hi there")
        // Clicking this view sends the text typed into the input.
        activity.findViewById<View>(R.id.inputMessage_imageView).performClick()
        waitUntil("the sent message") { socketMessages.isNotEmpty() }

        val sent = socketMessages.poll()!!
        // The sent frame is checked by substring rather than parsed, so extra fields do not break
        // the test.
        assertTrue(sent, sent.contains("\"chatroomId\":7") && sent.contains("\"type\":\"Text\""))
        assertTrue(sent, sent.contains("\"content\":{\"text\":\"hi there\"}"))
        // Copies the state number from the app's outgoing frame into the echo, so the echo carries
        // the same state as the message that was sent.
        val state = Regex("\"state\":(\\d+)").find(sent)!!.groupValues[1]
        serverSocket!!.send(
            """{"id":101,"chatroomId":7,"senderId":42,"type":"Text","content":{"text":"hi there"},"timestamp":$now,"state":$state}"""
        )
        waitUntil("the echoed message") { list.texts().contains("hi there") }
        // After sending, the input field has been cleared.
        assertEquals("", activity.findViewById<EditText>(R.id.message_editText).text.toString())
    }
}
