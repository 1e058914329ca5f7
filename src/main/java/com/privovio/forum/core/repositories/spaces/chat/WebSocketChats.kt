/*
 * Keeps one OkHttp WebSocket to the chat server, sends queued commands over it and turns the
 * server's JSON messages into ChatEvent values on a shared flow. Whether a socket may be opened
 * depends on three flags: connect() sets connectionWanted, enterBackground pauses reconnects, and
 * dispose ends everything. sendCommend records each requestId and its send time, then parks the
 * caller in a deque. A single send-loop job drains that deque once the state is CONNECTED. Replies
 * clear their requestId, and a one-second timer reports requests left unanswered for 15 s. Every
 * socket callback goes through safeWork, which ignores sockets other than the current one.
 */
package com.privovio.forum.core.repositories.spaces.chat

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.api.variable.response.mediatype.MediaTypeInfo
import com.privovio.data_additionalinformation.model.websocket.PingPongManager
import com.privovio.forum.core.EmptyLog
import com.privovio.forum.core.Log
import com.privovio.forum.core.articles.BannedChecked
import com.privovio.forum.core.articles.entities.ConstChatRoomMessage
import com.privovio.forum.core.articles.entities.ConstChatRoomReplyMessage
import com.privovio.forum.core.articles.entities.ConstOpenGraph
import com.privovio.forum.core.articles.entities.DTOMedia
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.repositories.articles.dto.Backend2MediaDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2OpenGraph
import com.privovio.forum.core.repositories.spaces.chat.requests.EnterRoomCommand
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.integration.realtime.lifecycle.RealtimeConnectionLifecycleClient
import com.privovio.integration.realtime.lifecycle.RealtimeConnectionLifecycleCoordinator
import com.privovio.integration.realtime.lifecycle.RealtimeLifecycleManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString

/**
 * 連接到 Chat WebSocket Server 實作。
 *
 * 除了必要的傳送請求與訊息監聽外, 也包含 PingPong 與 最大嘗試連線次數;
 * 連線狀態透過 [MutableSharedFlow] 對外發送, 所有工作皆執行在 [coroutineScope] 內。
 *
 * @property context 取得網路狀態更新
 * @property coroutineScope 連接後, 所有的伺服器資料更新皆透過此。
 * @property client 實際連接會使用的參數
 * @property gson 解析伺服器回傳字串使用
 * @property url 連接到不同伺服器會有不同的 WebSocket Server
 * @property globalBackend2Manager 提供連接時所需的 accessToken
 * @property getUsers 取得發送訊息的所有人資訊
 * @property userRepo 取得發言權限資訊
 * @property lifecycleCoordinator 以同一個 URL 註冊 lifecycle client, 為 null 時改用 [RealtimeLifecycleManager]
 */
internal class WebSocketChats(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val client: OkHttpClient,
    private val gson: Gson,
    private val url: String,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val getUsers: GetUsers,
    private val userRepo: UserRepository,
    private val log: Log = EmptyLog(),
    private val lifecycleCoordinator: RealtimeConnectionLifecycleCoordinator? = null,
) : Chats, PingPongManager.Listener, RealtimeConnectionLifecycleClient {

    /** 連線狀態 */
    private var state: ConnectState = ConnectState.DISCONNECTED
        set(value) {
            // The emit runs in a launched coroutine, so the field already holds the new value when
            // collectors receive it. With extraBufferCapacity 2 and DROP_OLDEST, a burst of
            // changes drops the oldest buffered states instead of suspending the setter.
            coroutineScope.launch { stateFlow.emit(value) }
            field = value
        }

    /**
     * Set only by connect() and cleared by disconnect() and dispose(). establishConnection,
     * checkOrReconnect and the send-failure path do nothing while it is false, so a network
     * callback alone never opens a connection the caller did not ask for.
     */
    @Volatile
    private var connectionWanted: Boolean = false

    /**
     * Once set it is never cleared. Registration, connect, establish, the lifecycle hooks and
     * safeWork all return early on it.
     */
    @Volatile
    private var isDisposed: Boolean = false

    /**
     * True from enterBackground until enterForeground. While it is set, network-triggered and
     * failure-triggered reconnects are blocked and safeWork drops every socket callback.
     */
    @Volatile
    private var isReconnectPausedForLifecycle: Boolean = false

    /**
     * This is the socket the instance currently owns. safeWork compares each callback's socket
     * against it, so events from a replaced or closed socket are ignored. It is nulled on close,
     * failure, background and teardown.
     */
    @Volatile
    private var websocket: WebSocket? = null

    /** 狀態監聽 */
    private val stateFlow = MutableSharedFlow<ConnectState>(
            extraBufferCapacity = 2,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** 動態更新網路狀態 */
    @Volatile
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /** 意外中斷連線, 重試機制 */
    private var reconnectJob: Job? = null

    /**
     * 將 websocket 給的事件轉義
     */
    private val flow = MutableSharedFlow<ChatEvent>(
            extraBufferCapacity = 2,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Guards requestIds and the message-check queue wherever coroutines change them. The commands
     * deque does not need it, because it is a concurrent deque.
     */
    private val commandMutex = Mutex()
    /** 等待發送的命令 */
    private val commands = ConcurrentLinkedDeque<InnerCommand>()
    /** 內部帶著 continuation, 為了當連線中斷時需要做強制中斷命令動作用 */
    private data class InnerCommand(
            val continuation: CancellableContinuation<Unit>,
            val command: CommandRequest
    )
    /** 記錄的requestId都是有送給伺服器 */
    private val requestIds: MutableSet<String> = mutableSetOf()

    /** 連線失敗後可重試的次數範圍 */
    private val RECONNECT_COUNT_RANGE = 1..4

    /** 斷線重試時間間隔 */
    private val RECONNECT_DELAY_TIME_INTERVAL = TimeUnit.SECONDS.toMillis(10)

    /** 連線失敗次數, 當達到上限值需要將狀態更新 */
    private val failedConnectCount = AtomicInteger(0)

    /** 紀錄當下房間號碼 */
    private var currentRoom = -1L

    /** PingPong 管理 */
    private val pingPongManager = PingPongManager(this)

    /** 已發送的請求與發送時間, 定時檢查是否逾時 */
    private var messageCheckQueue: MutableList<Pair<String, Long>> = mutableListOf()

    /** 確認訊息佇列是否逾時使用 */
    private var timerJob: Job? = null

    /** 確認訊息佇列間隔時間 */
    private val CHECK_MESSAGE_INTERVAL = 1000L

    /** 確認訊息逾時時間 */
    private val CHECK_MESSAGE_TIMEOUT = 15 * 1000L

    /** 發送訊息 loop */
    private var sendCommandJob: Job? = null

    /**
     * Registers with the same url that dispose later passes to unregister. The injected
     * coordinator is used when present; otherwise the global RealtimeLifecycleManager is used.
     */
    init {
        if (lifecycleCoordinator != null) {
            lifecycleCoordinator.register(url, this)
        } else {
            RealtimeLifecycleManager.register(this, url)
        }
        // The callback is registered at construction, but it only calls launchEstablish, which
        // stays inert until connect() has set connectionWanted.
        registerNetworkStateUpdate()
    }

    /**
     * Synchronized and idempotent: it returns when disposed or when a callback is already
     * registered. This lets enterForeground call it again after enterBackground has unregistered
     * it.
     */
    @Synchronized
    private fun registerNetworkStateUpdate() {
        if (isDisposed) return
        if (networkCallback != null) return
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                // While backgrounded, capability changes are ignored so the closed socket stays
                // closed.
                if (isReconnectPausedForLifecycle) return
                // Any capability update on the default network that includes internet starts an
                // attempt. establishConnection returns early while the state is CONNECTED or
                // CONNECTING, so repeated callbacks do not open extra sockets.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    log.info("network hasCapability")
                    launchEstablish { }
                }
            }
        }

        // The field is assigned before registering so unregisterNetworkStateUpdate can find it. If
        // registration throws, the field is reset to null so a later call can try again.
        networkCallback = callback
        try {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } catch (e: Throwable) {
            networkCallback = null
            log.error("registerDefaultNetworkCallback failed: ${e.message}")
        }
    }

    private fun unregisterNetworkStateUpdate() {
        // The field is cleared before unregistering, so a second call returns at once. Errors from
        // the system service are logged, not thrown.
        val callback = networkCallback ?: return
        networkCallback = null
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        try {
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (e: Throwable) {
            log.error("unregisterNetworkCallback failed: ${e.message}")
        }
    }

    /** 主動建立 WebSocket 連接使用, 連接會在 [coroutineScope] 內執行 */
    override fun connect(error: (String) -> Unit): Job {
        // The flag must be set before launching; otherwise establishConnection would return
        // immediately without connecting.
        markConnectionWanted()
        return launchEstablish(error)
    }

    /**
     * After dispose this leaves the flag false, so a late connect() cannot reopen a disposed
     * instance.
     */
    @Synchronized
    private fun markConnectionWanted() {
        if (isDisposed) return
        connectionWanted = true
    }

    /**
     * Runs establishConnection on coroutineScope and turns any thrown error into four effects:
     * DISCONNECTED state, a cleared socket, the caller's onError and an emptied timeout queue. An
     * example of such an error is a missing access token. The Job completes once the socket
     * request has been issued, not when the socket opens.
     */
    private fun launchEstablish(onError: (String) -> Unit): Job {
        return coroutineScope.launch {
            try {
                establishConnection(onError)
            } catch (e: Throwable) {
                log.error("Connect to chat websocket failure. ${e.message}")
                state = ConnectState.DISCONNECTED
                websocket = null
                // A throwable without a message reaches onError as an empty string.
                onError(e.message ?: "")
                // Reset timer
                cancelCheckMessageQueueExpire()
            }
        }
    }

    /**
     * 已連接 avoid connect again and keep connecting
     */
    @Synchronized
    private fun establishConnection(onError: (String) -> Unit) {
        // These guards run under the instance lock. The state check is what makes repeated
        // triggers harmless while a socket is open or opening; those triggers come from the
        // network callback, the expiry timer and the send loop.
        if (isDisposed) return
        if (!connectionWanted) return
        if (isReconnectPausedForLifecycle) return
        if (state == ConnectState.CONNECTED || state == ConnectState.CONNECTING) return

        // AccessToken can not be empty.
        val accessToken = globalBackend2Manager.getAccessToken()
        // This is thrown before the state becomes CONNECTING, and launchEstablish converts it into
        // onError and DISCONNECTED.
        if (accessToken.isEmpty()) throw IllegalStateException("Haven't get accessToken.")

        // Setting CONNECTING inside this synchronized method is what stops a concurrent caller
        // from opening a second socket.
        state = ConnectState.CONNECTING
        // The token travels as the authorization query parameter, so the request URL itself
        // carries it.
        val newUrl = "$url?authorization=${accessToken.originContent}"
        // newWebSocket starts the handshake asynchronously and returns at once. The listener's
        // callbacks arrive off this coroutine, and each is wrapped in safeWork so it takes the
        // instance lock and only affects this exact socket.
        websocket = client.newWebSocket(
            Request.Builder().url(newUrl).build(),
            object : WebSocketListener() {
                // This is the end of a completed close handshake: ping/pong and the timeout queue
                // stop, and unlike onFailure no retry is scheduled.
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosed(webSocket, code, reason)
                    safeWork(webSocket) {
                        state = ConnectState.DISCONNECTED
                        websocket = null
                        pingPongManager.stop()
                        cancelCheckMessageQueueExpire()
                        log.info("Websocket closed")
                    }
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosing(webSocket, code, reason)
                    safeWork(webSocket) {
                        state = ConnectState.DISCONNECTING
                        // Status 1005 reports that no code was received and cannot itself be sent
                        // in a close frame, so the reply uses normal closure 1000. Any other code
                        // is echoed back as received.
                        webSocket.close(if (code == 1005) 1000 else code, reason)
                        log.info("Websocket closing")
                    }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    super.onFailure(webSocket, t, response)
                    safeWork(webSocket) {
                        websocket = null
                        pingPongManager.stop()

                        cancelCheckMessageQueueExpire()

                        if (isReconnectPausedForLifecycle) {
                            failedConnectCount.set(0)
                            state = ConnectState.DISCONNECTED
                            return@safeWork
                        }

                        // The count is reset to 0 by any received text, by a pong, by teardown and
                        // by the lifecycle hooks. With range 1..4, failure 1 retries at once and
                        // failures 2, 3 and 4 each retry after 10 s. Failure 5 sets DISCONNECTED
                        // and emits a PingPongException event.
                        val totalFailedCount = failedConnectCount.incrementAndGet()
                        // Only the response code is logged, the response holds the token in its URL
                        log.info("onFailure: ( totalFailedCount=${totalFailedCount}, throwable=${t}, response=${response?.code})")
                        if (totalFailedCount == RECONNECT_COUNT_RANGE.first) {
                            state = ConnectState.RECONNECTING
                            log.info("reconnecting")
                            // The retry reuses the original onError, so the first caller also
                            // hears about errors from later attempts, such as a missing token.
                            launchEstablish(onError)
                        } else if (totalFailedCount in RECONNECT_COUNT_RANGE) {
                            state = ConnectState.RECONNECTING
                            // The job is kept so closeCurrentTransport and enterBackground can
                            // cancel a delayed retry that is still waiting.
                            reconnectJob = coroutineScope.launch {
                                delay(RECONNECT_DELAY_TIME_INTERVAL)
                                launchEstablish(onError)
                            }
                        } else {
                            state = ConnectState.DISCONNECTED
                            log.error("Websocket failure: ${t} ${response?.code}")
                            // Transport loss is reported with the same event type that the
                            // ping/pong callbacks emit.
                            coroutineScope.launch {
                                flow.emit(ChatEvent.PingPongException("Websocket failure: ${t} ${response?.code}"))
                            }
                        }
                    }
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    super.onMessage(webSocket, text)
                    safeWork(webSocket) {
                        // Any text frame counts as liveness for ping/pong and proves the
                        // connection works, so the failure count restarts.
                        pingPongManager.onReceiveMessage()
                        onRawMessage(text)
                        log.info("Websocket received: $text")
                        failedConnectCount.set(0)
                    }
                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    super.onMessage(webSocket, bytes)
                    safeWork(webSocket) {
                        // A binary frame equal to the pong payload is treated as a pong. Any other
                        // binary frame is decoded with the platform default charset and handled
                        // like a text message.
                        if (bytes == PONG_BYTE_STRING) {
                            log.info("Receive Pong")
                            pingPongManager.onReceivePong()
                            failedConnectCount.set(0)
                        } else {
                            val text = bytes.string(Charset.defaultCharset())
                            onRawMessage(text)
                        }
                    }
                }

                override fun onOpen(webSocket: WebSocket, response: Response) {
                    super.onOpen(webSocket, response)
                    safeWork(webSocket) {
                        // On open, ping/pong and the expiry timer restart, and the send loop is
                        // force-restarted. The forced restart matters because commands queued
                        // while disconnected may be waiting in a loop that stopped on
                        // ConnectingCancelException.
                        state = ConnectState.CONNECTED
                        pingPongManager.start(0L)
                        log.info("onOpen: (response=${response.code})")

                        // Forcing cancels any loop still polling inside checkOrReconnect and
                        // starts a fresh one, which now sees CONNECTED and sends the backlog on
                        // this socket.
                        startSendCommandJob(true)
                        checkMessageQueueExpire()
                    }
                }
            }
        )
    }

    /** 將請求儲存於等候佇列後等待發送 */
    private suspend fun sendOrQueueCommand(command: CommandRequest): Result<Unit> = runCatching {
        // The id and timestamp are registered first, under the mutex. That way a fast reply is
        // already recognised by checkIsMyRequest, and the timer already tracks the request.
        commandMutex.withLock {
            requestIds.add(command.requestId())
            addMessageCheckQueue(command.requestId())
        }

        // Suspends until the send loop resumes the continuation, which happens once OkHttp accepts
        // the frame, not when the server answers. The command is offered inside this block so the
        // continuation exists before the loop can poll it. startSendCommandJob only starts a loop
        // when none is active.
        suspendCancellableCoroutine { cont ->
            commands.offer(
                InnerCommand(continuation = cont, command = command)
            )
            startSendCommandJob()
        }
    }.onFailure {
        // Runs when sending fails or the caller is cancelled. The id is removed from both the
        // reply set and the timeout queue, so the timer does not report a request that never went
        // out.
        commandMutex.withLock {
            requestIds.remove(command.requestId())
            removeMessageCheckFromQueue(command.requestId())
        }
    }

    /**
     * 取得連線
     * 檢查取得的狀態是否為可取得正常連接, 否則報錯
     */
    private suspend fun checkOrReconnect(): Result<Unit> {
        // Returns a Result instead of throwing, with one outcome per state. Disposed or unwanted
        // gives failure, and CONNECTING gives ConnectingCancelException. CONNECTED gives success
        // at once. Any other state waits for DISCONNECTING to end, launches a connection and then
        // polls for CONNECTED.
        return try {
            if (isDisposed || !connectionWanted) {
                return Result.failure(Exception("Chat is disposed or not requested to connect."))
            }

            if (state == ConnectState.CONNECTING) {
                // The send loop treats this failure as a quiet stop: queued commands are not
                // failed, because onOpen will force a new loop that sends them.
                return Result.failure(ConnectingCancelException())
            }

            if (state != ConnectState.CONNECTED) {
                var isError = false
                log.info("等待斷線中")
                // Polls every 50 ms. If DISCONNECTING lasts beyond 10 s, withTimeout throws and
                // the catch below returns that as the failure.
                withTimeout(TIMEOUT_TIME_MILLIS) {
                    while (true) {
                        if (state == ConnectState.DISCONNECTING) {
                            delay(50)
                        } else {
                            break
                        }
                    }
                }
                // isError is set from the launched coroutine if establishConnection throws, for
                // example on an empty token. It is read only after the second wait.
                launchEstablish {
                    isError = true
                }

                log.info("等待連線")
                // Each wait may take up to 10 s, so one call can block the send loop for about 20
                // s. If CONNECTED is never reached, the timeout becomes the failure, and the send
                // loop fails every queued command.
                withTimeout(TIMEOUT_TIME_MILLIS) {
                    while (true) {
                        if (state != ConnectState.CONNECTED) {
                            delay(50)
                        } else {
                            break
                        }
                    }
                }

                if (isError) {
                    Result.failure(Exception("Connect to chat service failure."))
                } else {
                    Result.success(Unit)
                }
            } else {
                Result.success(Unit)
            }
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    /**
     * 是否為自己的 requestId
     * @param jsonObj
     */
    private suspend fun checkIsMyRequest(jsonObj: JsonObject): Boolean {
        // Returns true only when the message has a requestId that is still registered.
        // onRawMessage removes the id only after the handler returns, so handlers still see their
        // own ids.
        val requestId = getRequestId(jsonObj) ?: return false
        return commandMutex.withLock {
            requestIds.contains(requestId)
        }
    }

    /**
     * 取得 requestId
     */
    private fun getRequestId(jsonObj: JsonObject): String? {
        // A message without a requestId field yields null, which checkIsMyRequest treats as not
        // ours.
        return if (jsonObj.has("requestId")) jsonObj["requestId"].asString else null
    }

    /** 發送訊息的 loop, 依序將佇列內所有請求送完 */
    private fun startSendCommandJob(isForceToStart: Boolean = false) {
        // At most one loop is meant to run. A new one starts when the previous job is missing or
        // finished, or when onOpen forces it, in which case the old loop is cancelled first.
        val needRestart = sendCommandJob?.isActive != true
        if (needRestart || isForceToStart) {
            sendCommandJob?.cancel()
            sendCommandJob = coroutineScope.launch {
                // Any connection failure other than ConnectingCancelException fails every queued
                // command through notifyCommandsFailed before the loop ends.
                var checkResult = checkOrReconnect()

                while (checkResult.isFailure && isActive) {
                    val checkError = checkResult.exceptionOrNull()
                    if (checkError !is ConnectingCancelException) {
                        notifyCommandsFailed(this, checkResult)
                    }
                    return@launch
                }

                while (true) {
                    commands.poll()?.let { innerCommand ->
                        val c = innerCommand.continuation
                        try {
                            log.info("Send command: ${innerCommand.command.payload()}")
                            // A missing socket counts as a refused send, the same as OkHttp's send
                            // returning false when it will not enqueue the frame, for example
                            // after the socket started closing.
                            val enqueued = websocket?.send(innerCommand.command.payload()) == true
                            if (!enqueued) {
                                throw SendFailedException()
                            }
                            // A continuation the caller already cancelled is skipped, because
                            // resuming it is not allowed to succeed.
                            if (c.isActive) {
                                c.resume(Unit)
                            }
                        } catch (e: Exception) {
                            log.error("Error while sending: ${e.localizedMessage}")
                            if (c.isActive) {
                                c.resumeWithException(e)
                            }
                            // A failed send abandons this socket, fails every remaining queued
                            // command with the same exception, and starts a fresh connection. The
                            // reconnect happens only while connection is still wanted, not paused
                            // for background and not disposed.
                            closeCurrentTransport()
                            drainPendingCommands(Result.failure(e))
                            if (connectionWanted && !isReconnectPausedForLifecycle && !isDisposed) {
                                launchEstablish { }
                            }
                            return@launch
                        }
                    }

                    // Between sends the connection is rechecked whenever more commands wait. When
                    // the deque is empty the loop ends, and the next sendOrQueueCommand starts a
                    // new one.
                    if (commands.peek() != null && isActive) {
                        checkResult = checkOrReconnect()
                        while (checkResult.isFailure && isActive) {
                            val checkError = checkResult.exceptionOrNull()
                            if (checkError !is ConnectingCancelException) {
                                notifyCommandsFailed(this, checkResult)
                            }
                            return@launch
                        }
                    } else {
                        return@launch
                    }
                }
            }
        }
    }

    /** 應對每個後端送過來的訊息 */
    private fun onRawMessage(text: String) {

        // Parsing runs on coroutineScope. Input that is not JSON or has no messageType is logged
        // and dropped. REPLY_MESSAGE shares the create handler, and ROOM_ONLINE_COUNT and UNKNOWN
        // produce no event.
        coroutineScope.launch {
            try {
                log.info("Received: $text")
                val jsonObj = JsonParser.parseString(text).asJsonObject
                when (MessageType.toMessageType(jsonObj.get("messageType").asString)) {
                    MessageType.CREATE_MESSAGE -> onCreateMessage(jsonObj)
                    MessageType.ENTER_ROOM -> onEnterRoom(jsonObj)
                    MessageType.LEAVE_ROOM -> onLeaveRoom(jsonObj)
                    MessageType.DELETE_MESSAGE -> onDeleteMessage(jsonObj)
                    MessageType.UNSEND_MESSAGE -> onUnsendMessage(jsonObj)
                    MessageType.REPLY_MESSAGE -> onCreateMessage(jsonObj)
                    MessageType.KICK_GROUP -> onKickMember(jsonObj)
                    MessageType.LEAVE_GROUP -> onQuitGroup(jsonObj)
                    MessageType.JOIN_GROUP -> onJoinGroup(jsonObj)
                    MessageType.CREATE_BOARD -> onCreateBoard(jsonObj)
                    MessageType.DELETE_BOARD -> onDeleteBoard(jsonObj)
                    MessageType.UPDATE_GROUP_ROLES -> onUpdateGroupRoles(jsonObj)
                    MessageType.UPDATE_BOARD -> onUpdateBoard(jsonObj)
                    MessageType.DELETE_GROUP -> onDeleteGroup(jsonObj)
                        MessageType.ROOM_ONLINE_COUNT, MessageType.UNKNOWN -> {}
                }

                // 移除對應的 requestId
                jsonObj.get("requestId")?.let {
                    // Any message that echoes a requestId counts as the answer to that request,
                    // whatever its type, and stops the timeout check for it.
                    commandMutex.withLock {
                        requestIds.remove(it.asString)
                        removeMessageCheckFromQueue(it.asString)
                    }
                }
            } catch (e: Exception) {
                log.error(e.message ?: "")
            }
        }
    }

    /**
     * Each handler catches its own exceptions, so a message missing a required field is only
     * logged and emits nothing.
     */
    private suspend fun onCreateBoard(jsonObj: JsonObject) {
        try {
            val boardName = jsonObj.get("boardName").asString
            val boardId = jsonObj.get("boardId").asLong
            flow.emit(ChatEvent.CreateBoard(boardName, boardId))
        } catch (e: Exception) {
            log.error(e.message ?: "")
        }
    }

    private suspend fun onDeleteBoard(jsonObj: JsonObject) {
        try {
            val boardId = jsonObj.get("boardId").asLong
            flow.emit(ChatEvent.DeleteBoard(boardId))
        } catch (e: Exception) {
            log.error(e.message ?: "")
        }
    }

    private suspend fun onEnterRoom(jsonObj: JsonObject) {
        try {
            // isSuccess is required, and on failure a missing reason becomes an empty string.
            val isSuccess = jsonObj["isSuccess"].asBoolean
            val event = if (isSuccess) {
                ChatEvent.EnterRoom
            } else {
                ChatEvent.EnterRoomFailed(jsonObj.get("reason")?.asString ?: "")
            }
            flow.emit(event)
        } catch (e: Exception) {
            log.error(e.message ?: "")
        }
    }

    private suspend fun onLeaveRoom(jsonObj: JsonObject) {
        try {
            val isSuccess = jsonObj["isSuccess"].asBoolean
            val event = if (isSuccess) {
                ChatEvent.LeaveRoom
            } else {
                ChatEvent.LeaveRoomFailed(jsonObj.get("reason")?.asString ?: "")
            }
            flow.emit(event)
        } catch (e: Exception) {
            log.error(e.message ?: "")
        }
    }

    private suspend fun onUnsendMessage(jsonObj: JsonObject) {
        try {
            // Successful unsends are broadcast to everyone. A failure is emitted only when the
            // requestId is this client's; other clients' failures end in the return without an
            // event.
            val isMyRequest = checkIsMyRequest(jsonObj)
            val isSuccess = jsonObj["isSuccess"].asBoolean
            val event = if (isSuccess) {
                getChatEventUnsentMessage(jsonObj)
            } else {
                if (isMyRequest) {
                    ChatEvent.UnsentMessageFailed(jsonObj.get("reason")?.asString ?: "")
                } else {
                    null
                }
            } ?: return

            flow.emit(event)
        } catch (e: Exception) {
            log.error(e.message ?: "")
        }
    }

    private suspend fun onDeleteMessage(jsonObj: JsonObject) {
        try {
            // Follows the same ownership rule as unsend: successful deletes are always emitted,
            // and failures only for this client's own requests.
            val isMyRequest = checkIsMyRequest(jsonObj)
            val isSuccess = jsonObj["isSuccess"].asBoolean
            val event = if (isSuccess) {
                getChatEventDeletedMessage(jsonObj)
            } else {
                if (isMyRequest) {
                    ChatEvent.DeletedMessageFailed(jsonObj.get("reason")?.asString ?: "")
                } else {
                    null
                }
            } ?: return

            flow.emit(event)
        } catch (e: Exception) {
            log.error(e.message ?: "")
        }
    }

    private suspend fun onCreateMessage(jsonObj: JsonObject) {
        try {
            // Used for both new messages and replies. A rejected send surfaces as
            // CreateMessageFailed only to the client whose requestId matches.
            val isMyRequest = checkIsMyRequest(jsonObj)
            val isSuccess = jsonObj["isSuccess"].asBoolean
            val event = if (isSuccess) {
                getChatEventNewMessage(jsonObj)
            } else {
                if (isMyRequest) {
                    ChatEvent.CreateMessageFailed(jsonObj.get("reason")?.asString ?: "")
                } else {
                    null
                }
            } ?: return

            flow.emit(event)
        } catch (e: Exception) {
            log.error(e.message ?: "")
        }
    }

    /** 來自於接收 */
    private suspend fun getChatEventNewMessage(jsonObj: JsonObject): ChatEvent.NewMessage {
        val replyObj = jsonObj["reply"]?.asJsonObject

        // One lookup fetches the message author and, when present, the reply author. listOfNotNull
        // keeps that order, so index 0 is read as the message author and index 1 as the reply
        // author. For example, creatorId 5 replying to 7 requests [5, 7]. A failed or short result
        // falls back to DummyUser.
        val authors = getUsers.execute(
                listOfNotNull(
                        getAuthorId(jsonObj),
                        replyObj?.let { obj -> getAuthorId(obj) }
                )
        ).getOrNull()

        // content
        val contentObj = getContentObj(jsonObj)
        val id = getId(jsonObj)
        val text = getTextContent(contentObj)
        val multimedia = getOpenGraph(contentObj)
        val mediaList = getMedia(contentObj)
        val boardId = jsonObj.get("boardId").asLong

        val replyMessage = if (replyObj != null) {
            val replyObjAuthor = authors?.getOrNull(1) ?: DummyUser()
            val replyContentObj = getContentObj(replyObj)
            val replyId = getId(replyObj)
            // The quoted message's time comes from its messageWeight field, not from createTime.
            val replyCreateTime = replyObj["messageWeight"].asLong

            ConstChatRoomReplyMessage(
                id = replyId,
                author = replyObjAuthor,
                createTime = replyCreateTime,
                messageText = getTextContent(replyContentObj),
                media = getMedia(replyContentObj),
                openGraph = getOpenGraph(replyContentObj),
                isReport = false,
                isBlockWho = false
            )
        } else {
            null
        }

        val createTime = jsonObj.get("createTime").asLong
        val author = authors?.firstOrNull() ?: DummyUser()

        // Received messages are always marked isSelf = false. The requestId is copied so the
        // message can be matched against a request this client sent.
        return ChatEvent.NewMessage(
                message = ConstChatRoomMessage(
                        isSelf = false,
                        id = id,
                        boardId = boardId,
                        messageText = text,
                        createTime = createTime,
                        author = author,
                        media = mediaList,
                        openGraph = multimedia,
                        isBlockWho = false,
                        reply = replyMessage,
                        requestId = getRequestId(jsonObj),
                )
        )
    }

    /**
     * 來自於刪除訊息
     * @param jsonObj
     */
    private fun getChatEventDeletedMessage(jsonObj: JsonObject): ChatEvent.DeletedMessage {
        val id = getId(jsonObj)
        // boardId and messageId are required; a missing one throws and is logged by
        // onDeleteMessage.
        val boardId = jsonObj["boardId"].asLong
        return ChatEvent.DeletedMessage(
                boardId = boardId,
                messageId = id,
        )
    }

    /** 來自於收回訊息 */
    private fun getChatEventUnsentMessage(jsonObj: JsonObject): ChatEvent.UnsentMessage {
        val messageId = getId(jsonObj)
        val boardId = jsonObj.get("boardId").asLong
        return ChatEvent.UnsentMessage(
            boardId = boardId,
            messageId = messageId
        )
    }

    private suspend fun onUpdateGroupRoles(jsonObj: JsonObject) {
        try {
            val groupId = jsonObj["groupId"].asLong
            val roleIdsArray = jsonObj["roleIds"].asJsonArray
            // Every roleIds element must be an integer; otherwise the whole event is dropped.
            val roleIdsList = roleIdsArray.map { it.asInt }

            flow.emit(ChatEvent.RoleUpdated(groupId, roleIdsList))
        } catch (e: Exception) {
            log.error(e.message ?: "")
        }
    }

    private suspend fun onUpdateBoard(jsonObj: JsonObject) {
        try {
            val boardName = jsonObj["boardName"].asString
            val boardId = jsonObj["boardId"].asLong
            val roleAuthsArray = jsonObj["roleAuths"].asJsonArray

            // Keeps only roles whose canRead is true, and a missing canRead counts as false. For
            // example, [{roleId:1,canRead:true},{roleId:2,canRead:false},{roleId:3}] gives [1].
            val roleIdWithCanReadList: List<Int> = roleAuthsArray.mapNotNull { element ->
                val jsonObject = element.asJsonObject
                val canRead = jsonObject.get("canRead")?.asBoolean
                if (canRead == true) {
                    jsonObject["roleId"].asInt
                } else {
                    null
                }
            }

            flow.emit(ChatEvent.UpdateBoard(boardName, boardId, roleWithReadRights = roleIdWithCanReadList))
        } catch(e: Exception) {
            log.error(e.message ?: "")
        }
    }

    /** 加入聊天室 */
    private suspend fun onJoinGroup(jsonObj: JsonObject) {
        try {
            // The event carries only the boardId from the message.
            flow.emit(ChatEvent.JoinGroup(jsonObj.get("boardId").asLong))
        } catch (e: Exception) {
            log.error(e.message ?: "")
        }
    }

    /** 離開聊天室 */
    private suspend fun onQuitGroup(jsonObj: JsonObject) {
        try {
            flow.emit(ChatEvent.LeaveGroup(jsonObj.get("boardId").asLong))
        } catch (e: Exception) {
            log.error(e.message ?: "")
        }
    }

    /** 踢人 */
    private suspend fun onKickMember(jsonObj: JsonObject) {
        try {
            val boardId = jsonObj["boardId"].asLong
            // Here reason is required, unlike the room failures; if it is missing, no KickMember
            // event is emitted.
            val reason = jsonObj["reason"].asString
            flow.emit(ChatEvent.KickMember(boardId, reason))
        } catch (e: Exception) {
            log.error(e.message ?: "")
        }
    }

    private suspend fun onDeleteGroup(jsonObj: JsonObject) {
        try {
            val boardId = jsonObj.get("boardId").asLong
            val groupId = jsonObj.get("groupId").asLong
            // The event takes groupId first and boardId second, the reverse of the order they are
            // read.
            flow.emit(ChatEvent.DeleteGroup(groupId, boardId))
        } catch (e: Exception) {
            log.error(e.message ?: "")
        }
    }

    /**
     * RECONNECTING, CONNECTING and DISCONNECTING all report false.
     */
    override fun isConnected(): Boolean {
        return state == ConnectState.CONNECTED
    }

    /**
     * Entries are appended in send order, so the first entry is always the oldest outstanding
     * request, and that is the only one the timer checks.
     */
    private fun addMessageCheckQueue(requestId: String) {
        messageCheckQueue.add(Pair(requestId, System.currentTimeMillis()))
    }

    /**
     * Replaces the list with a filtered copy, removing every entry with this id.
     */
    private fun removeMessageCheckFromQueue(requestId: String) {
        messageCheckQueue = messageCheckQueue.filter {
            it.first != requestId
        }.toMutableList()
    }

    /**
     * Every second the timer looks at the oldest entry; once it is older than 15 s, it emits
     * SendMessageTimeout and requests a connection. For example, a request sent at t=0 with no
     * reply is reported at the first check after t=15 s, around t=16 s.
     */
    private fun checkMessageQueueExpire() {
        timerJob?.cancel()
        timerJob = coroutineScope.launch {
            while (true) {
                delay(CHECK_MESSAGE_INTERVAL)
                if (messageCheckQueue.isNotEmpty()) {
                    val (requestId, isExpired) = commandMutex.withLock {
                        val first = messageCheckQueue.firstOrNull() ?: return@withLock null to false
                        first.first to (System.currentTimeMillis() - first.second > CHECK_MESSAGE_TIMEOUT)
                    }

                    if (isExpired) {
                        log.info("message expire:${requestId}")
                        flow.emit(ChatEvent.SendMessageTimeout("Send message timeout:${requestId}"))
                        // This cancels the timer's own job and clears the queue, so at most one
                        // timeout is reported. The launch below still runs, because nothing
                        // suspends before it.
                        cancelCheckMessageQueueExpire()
                        launchEstablish {  }
                    }
                }

                // Check again after 1000ms
                if (!isActive) break
            }
        }
    }

    /**
     * Entries still pending are dropped without a timeout event, while their ids stay in
     * requestIds.
     */
    private fun cancelCheckMessageQueueExpire() {
        timerJob?.cancel()
        messageCheckQueue.clear()
    }

    /** 通知所有的要求都未發送 */
    private fun notifyCommandsFailed(scope: CoroutineScope, result: Result<Unit>) {
        // Fails each queued continuation with the result's exception. It stops when the deque is
        // empty or when the given scope, the send loop, is cancelled.
        log.info("通知所有要求無法發送")
        while (true) {
            commands.poll()?.let {
                if (it.continuation.isActive) {
                    it.continuation.resumeWithException(result.exceptionOrNull() ?: kotlin.IllegalStateException(""))
                }
            }

            if (commands.peek() == null || !scope.isActive) {
                break
            }
        }
    }

    /**
     * Called by PingPongManager. The ping payload goes out as a binary frame, and isSuccess is
     * null when there is no socket.
     */
    override fun needSendPing() {
        val isSuccess = websocket
            ?.send(PING_BYTE_STRING)
        log.info("Send Ping: (isSuccess=${isSuccess})")
    }

    /**
     * When the socket is OkHttp's RealWebSocket, it is failed on purpose so that onFailure's retry
     * sequence runs. The same text is also emitted as a PingPongException event.
     */
    override fun onPingPongFailed(successCount: Int) {
        log.info("PingPong failed. (successCount=$successCount)")
        (websocket as? RealWebSocket)?.failWebSocket(
            SocketTimeoutException(
                "PingPong sent ping but didn't receive pong or message " +
                        "(after $successCount successful ping/pongs)"
            ), null
        )
        coroutineScope.launch {
            flow.emit(
                ChatEvent.PingPongException(
                    "PingPong sent ping but didn't receive pong or message " +
                            "(after $successCount successful ping/pongs)"
                )
            )
        }
    }

    /**
     * Handles any other PingPongManager error the same way as a missed pong: the socket is failed
     * into onFailure and the event is emitted.
     */
    override fun onFailed(throwable: Throwable) {
        log.info("PingPong flow something wrong: (throwable=$throwable)")
        (websocket as? RealWebSocket)?.failWebSocket(
            SocketTimeoutException(
                "PingPong flow something wrong: (throwable=$throwable)"
            ), null
        )
        coroutineScope.launch {
            flow.emit(
                ChatEvent.PingPongException(
                    "PingPong flow something wrong: (throwable=$throwable)"
                )
            )
        }
    }

    /**
     * -1 means no room. The value is set when the command is queued, not when the server confirms.
     */
    override fun currentRoom(): Long {
        return currentRoom
    }

    override fun eventFlow(): Flow<ChatEvent> = flow

    override fun stateFlow(): Flow<ConnectState> = stateFlow

    /** 將命令送往後端 */
    override suspend fun sendCommend(command: CommandRequest): Result<Unit> = runCatching {
        log.info("收到要求 requestId: ${command.requestId()}")
        when (command.command()) {
            "LeaveRoomMessage" -> {
                currentRoom = -1
            }
            "EnterRoomMessage" -> {
                currentRoom = command.boardId()
            }
            "CreateMessage", "ReplyMessage" -> {
                BannedChecked(userRepo)
                    .execute()
                    .getOrThrow()
            }
        }
        // 將所有命令先儲存於佇列中, 最後依序發送, 獲得回應
        sendOrQueueCommand(command).getOrThrow()
    }

    @Synchronized
    override fun disconnect() {
        // Network and lifecycle registrations stay in place, so a later connect() works without
        // rebuilding the instance.
        connectionWanted = false
        teardownTransport()
    }

    @Synchronized
    override fun dispose() {
        if (isDisposed) return
        isDisposed = true
        connectionWanted = false

        teardownTransport()
        unregisterNetworkStateUpdate()
        if (lifecycleCoordinator != null) {
            lifecycleCoordinator.unregister(url, this)
        } else {
            RealtimeLifecycleManager.unregister(url, this)
        }
    }

    @Synchronized
    override fun enterBackground() {
        if (isDisposed) return
        isReconnectPausedForLifecycle = true
        failedConnectCount.set(0)
        reconnectJob?.cancel()
        reconnectJob = null
        sendCommandJob?.cancel()
        cancelCheckMessageQueueExpire()
        pingPongManager.stop()
        unregisterNetworkStateUpdate()
        val socket = websocket
        websocket = null
        state = ConnectState.DISCONNECTED
        socket?.close(1000, APP_BACKGROUND_CLOSE_REASON)
        log.info("enterBackground: pause reconnect and close websocket")
    }

    @Synchronized
    override fun enterForeground() {
        if (isDisposed) return
        isReconnectPausedForLifecycle = false
        failedConnectCount.set(0)
        registerNetworkStateUpdate()
        if (!connectionWanted) return
        val room = currentRoom
        log.info("enterForeground: recover connection, room=$room")
        if (room != -1L) {
            coroutineScope.launch {
                sendCommend(EnterRoomCommand(room))
            }
        } else {
            launchEstablish { }
        }
    }

    @Synchronized
    private fun teardownTransport() {
        sendCommandJob?.cancel()
        closeCurrentTransport()
        drainPendingCommands(Result.failure(ChatDisconnectedException()))
    }

    @Synchronized
    private fun closeCurrentTransport() {
        reconnectJob?.cancel()
        reconnectJob = null
        cancelCheckMessageQueueExpire()
        state = ConnectState.DISCONNECTED
        pingPongManager.stop()
        websocket?.close(1000, null)
        websocket = null
        failedConnectCount.set(0)
    }

    /**
     * Unlike notifyCommandsFailed, this ignores any scope and always empties the whole deque.
     */
    private fun drainPendingCommands(result: Result<Unit>) {
        while (true) {
            val command = commands.poll() ?: break
            if (command.continuation.isActive) {
                command.continuation.resumeWithException(
                    result.exceptionOrNull() ?: IllegalStateException("")
                )
            }
        }
    }

    @Synchronized
    private fun safeWork(webSocket: WebSocket, block: () -> Unit) {
        if (isDisposed || isReconnectPausedForLifecycle) return
        if (webSocket != websocket) return
        block.invoke()
    }

    /** 取得 Open Graph 資訊 */
    private fun getOpenGraph(jsonObj: JsonObject): OpenGraph {
        // Without an openGraph field the result is an empty ConstOpenGraph; otherwise Gson parses
        // it into the backend model, which is then wrapped.
        val graphJson = jsonObj["openGraph"]
        return if (graphJson != null) {
            val opengraph = gson.fromJson(
                graphJson.asJsonObject.toString(),
                com.privovio.backend2.forumocean.service.api.variable.response.og.OpenGraph::class.java
            )
            Backend2OpenGraph(opengraph)
        } else {
            ConstOpenGraph()
        }
    }

    /** 解析多媒體內容 */
    private fun getMedia(jsonObj: JsonObject): List<Media> {
        // Without a multiMedia field the result is an empty list; each parsed entry is wrapped as
        // DTOMedia.
        val medias = jsonObj["multiMedia"] ?: return emptyList()
        val backendMedia = gson.fromJson<List<MediaTypeInfo>>(
            medias.asJsonArray.toString(),
            object : TypeToken<List<MediaTypeInfo>>() {}.type
        )
        return backendMedia.map { DTOMedia(Backend2MediaDTO(it)) }
    }

    /**
     * These getters throw when the field is missing, and the calling handler's catch logs the
     * error and drops the event.
     */
    private fun getTextContent(jsonObj: JsonObject): String = jsonObj.get("text").asString

    private fun getAuthorId(jsonObj: JsonObject): Long = jsonObj.get("creatorId").asLong

    private fun getId(jsonObj: JsonObject): Long = jsonObj.get("messageId").asLong

    private fun getContentObj(jsonObj: JsonObject): JsonObject = jsonObj.get("content").asJsonObject

    /**
     * Signals the send loop to stop quietly because a connection is still opening.
     */
    private class ConnectingCancelException() :
        Exception("This time is not able to handle command.")

    /**
     * Thrown into commands still queued when disconnect or dispose tears the socket down.
     */
    private class ChatDisconnectedException() :
        Exception("Chat disconnected before the command was sent.")

    /**
     * Used when send is refused; it triggers a close, fails the remaining queue and starts a
     * reconnect.
     */
    private class SendFailedException() :
        Exception("WebSocket send returned false; message was not enqueued.")

    companion object {
        /**
         * Applies separately to each of the two waits in checkOrReconnect.
         */
        private const val TIMEOUT_TIME_MILLIS = 10 * 1000L
        /**
         * Sent as the reason in the close frame when the app goes to background.
         */
        private const val APP_BACKGROUND_CLOSE_REASON = "app background"
        /**
         * Single-byte payloads: one is sent as the ping, the other is compared against incoming
         * binary frames to detect the pong.
         */
        private val PING_BYTE_STRING = ByteString.of(9)
        private val PONG_BYTE_STRING = ByteString.of(10)
    }
}
