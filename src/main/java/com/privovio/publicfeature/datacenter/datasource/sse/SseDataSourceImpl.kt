/*
 * Wraps OkHttp's server-sent events client in a cold Flow that emits each event, a completion
 * marker, or a final error, and retries failed connections with exponential backoff. The listener
 * callbacks publish state into a shared StateFlow and a shared retry counter, while retries run on
 * an internal IO scope and swap the active EventSource under a Mutex. Closing the flow or calling
 * disconnect() cancels the source and any pending retry and resets state to Disconnected, which
 * also stops a retry that is still waiting.
 */
package com.privovio.publicfeature.datacenter.datasource.sse

import androidx.annotation.VisibleForTesting
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.exception.SseException
import com.privovio.publicfeature.datacenter.model.sse.SseConnectionState
import com.privovio.publicfeature.datacenter.model.sse.SseStreamResult
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import com.privovio.publicfeature.datacenter.model.sse.SseConnectionState.Companion.canConnect

/**
 * maxRetryCount caps how many failures in a row are retried, and retryDelayMillis is the base
 * delay that doubles on each retry.
 */
class SseDataSourceImpl(
    private val okHttpClient: OkHttpClient,
    private val backend2Manager: GlobalBackend2Manager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val maxRetryCount: Int = DEFAULT_MAX_RETRY_COUNT,
    private val retryDelayMillis: Long = DEFAULT_RETRY_DELAY_MILLIS
) : SseDataSource {

    /**
     * 內部 CoroutineScope (用於重試延遲)
     */
    private val scope = CoroutineScope(dispatcherProvider.io() + SupervisorJob())

    /**
     * 連接狀態 (內部可變)
     */
    private val _connectionState = MutableStateFlow<SseConnectionState>(SseConnectionState.Disconnected)

    /**
     * 連接狀態 Flow (對外不可變)
     */
    override val connectionStateFlow: StateFlow<SseConnectionState>
        get() = _connectionState.asStateFlow()

    /**
     * 當前活躍的 EventSource
     *
     * 使用 Mutex 保護並發存取
     */
    @VisibleForTesting
    internal var activeEventSource: EventSource? = null

    /**
     * 當前活躍的重試 Job
     *
     * 用於避免併發重試
     */
    private var activeRetryJob: Job? = null

    /**
     * EventSource 存取互斥鎖
     *
     * 保護重試建立 EventSource 與 disconnect() 取消操作
     */
    private val eventSourceMutex = Mutex()

    /**
     * 重試次數計數器 (Thread-safe)
     *
     * 當達到重試上限時自動停止
     */
    @VisibleForTesting
    internal val retryCount = AtomicInteger(0)

    /**
     * 建立 SSE 連線
     *
     * @param url SSE URL
     * @param headers 額外 headers
     * @return Flow 會自動處理：
     *         - 連線失敗 → 自動重試 (預設 3 次，1s, 2s, 4s 間隔)
     *         - 超過重試上限 → 發送錯誤並結束
     *         - 停止收集 → 自動呼叫 disconnect()
     */
    override fun connect(
        url: String,
        headers: Map<String, String>
    ): Flow<SseStreamResult> = callbackFlow {
        // 檢查是否可以連接
        if (!_connectionState.value.canConnect()) {
            // When canConnect() rejects the current state, the flow completes at once with no
            // emission and leaves the state unchanged.
            close()
            return@callbackFlow
        }

        // Set before the request is built, so collectors see Connecting even though OkHttp
        // connects asynchronously.
        _connectionState.value = SseConnectionState.Connecting

        // 取消舊的重試任務
        activeRetryJob?.cancel()

        // Built once and reused by every retry, so the Authorization token is the one read at this
        // point.
        val request = Request.Builder()
            .url(url)
            .addHeader(HEADER_ACCEPT, MIME_TYPE_SSE)
            .addHeader(HEADER_CACHE_CONTROL, CACHE_CONTROL_NO_CACHE)
            .apply {
                // JWT Authorization header
                addHeader(HEADER_AUTHORIZATION, backend2Manager.getAccessToken().createAuthorizationBearer())
                // Caller headers are added after the defaults, and addHeader appends rather than
                // replaces, so a duplicate name sends both values.
                headers.forEach { (key, value) ->
                    addHeader(key, value)
                }
            }
            .build()

        val eventSourceListener = object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) {
                // Resetting the counter here means a failure after a good connection starts the
                // backoff again at the base delay.
                _connectionState.value = SseConnectionState.Connected
                // 重置重試計數器
                retryCount.set(0)
            }

            override fun onEvent(
                eventSource: EventSource,
                id: String?,
                type: String?,
                data: String
            ) {
                val event = SseStreamResult.Event.SseEvent(
                    id = id,
                    event = type,
                    data = data
                )
                // Blocks OkHttp's reader thread while the buffer is full, so no event is dropped;
                // a closed channel returns at once.
                trySendBlocking(SseStreamResult.Event(event))
            }

            override fun onClosed(eventSource: EventSource) {
                _connectionState.value = SseConnectionState.Disconnected
                // Complete is sent before close() so that collectors receive it before the flow
                // ends.
                trySendBlocking(SseStreamResult.Complete)
                close()
            }

            override fun onFailure(
                eventSource: EventSource,
                t: Throwable?,
                response: Response?
            ) {
                _connectionState.value = SseConnectionState.Error

                // The counter is incremented before the check, so with maxRetryCount 3, failures 1
                // to 3 schedule a retry and failure 4 emits the error.
                val currentRetryCount = retryCount.incrementAndGet()

                if (currentRetryCount <= maxRetryCount) {
                    // 取消舊的重試任務
                    activeRetryJob?.cancel()

                    val listener = this

                    // 使用 Mutex 保護 EventSource 創建
                    activeRetryJob = scope.launch {
                        // 指數退避 (1s, 2s, 4s)
                        val retryDelay = retryDelayMillis * (1L shl (currentRetryCount - 1))
                        // With a 1000 ms base and currentRetryCount 3, the delay is 1000 * (1 shl
                        // 2) = 4000 ms.
                        delay(retryDelay)

                        eventSourceMutex.withLock {
                            // 再次確認狀態
                            if (_connectionState.value == SseConnectionState.Error) {
                                _connectionState.value = SseConnectionState.Connecting
                                activeEventSource?.cancel()
                                // Reusing this same listener means later failures keep counting
                                // against the shared retryCount.
                                activeEventSource = createEventSource(request, listener)
                            }
                        }
                    }
                } else {
                    // Carries the attempt count, the HTTP status and body when a response exists,
                    // and the original throwable.
                    val exception = SseException.SseRetryFailedException(
                        currentRetryCount,
                        response?.code,
                        response?.body?.string(),
                        "SSE 重試次數超過上限",
                        t
                    )
                    trySend(SseStreamResult.Error(exception))
                    // Closing the channel triggers awaitClose, which calls disconnect() to reset
                    // the state and counter.
                    close()
                }
            }
        }

        // The first attempt starts here. Later attempts are created only by the retry job.
        activeEventSource = createEventSource(request, eventSourceListener)

        // 清理資源
        awaitClose {
            // Runs both when the collector cancels and when a listener calls close().
            disconnect()
        }
    }

    /**
     * 創建 EventSource
     *
     * 以共用的 OkHttpClient 建立 EventSource
     */
    private fun createEventSource(
        request: Request,
        listener: EventSourceListener
    ): EventSource {
        // Each call wraps the shared client in a new factory, so every attempt gets its own
        // EventSource.
        return EventSources.createFactory(okHttpClient)
            .newEventSource(request, listener)
    }

    /**
     * 手動中斷連線
     *
     * 線程安全的取消操作，支援並發呼叫
     */
    override fun disconnect() {
        // 使用 Mutex 保護取消操作，避免與重試中的 EventSource 建立衝突
        if (eventSourceMutex.tryLock()) {
            // When the lock is taken, the cancel cannot interleave with a retry job that is
            // replacing activeEventSource.
            try {
                activeEventSource?.cancel()
                activeEventSource = null
            } finally {
                eventSourceMutex.unlock()
            }
        } else {
            // tryLock 失敗時仍執行取消操作（確保資源釋放）
            activeEventSource?.cancel()
            // When a retry job holds the lock, the current source is still cancelled without
            // waiting.
            activeEventSource = null
        }

        // A retry job still waiting for the lock finds this state instead of Error and does not
        // reconnect.
        _connectionState.value = SseConnectionState.Disconnected
        // Resetting the counter gives the next connect() a full set of retries.
        retryCount.set(0)

        // 取消重試任務
        activeRetryJob?.cancel()
        // Clearing the reference lets the next connect() or failure start from no pending job.
        activeRetryJob = null
    }

    /**
     * Defaults give 3 retries with delays of 1, 2 and 4 seconds, plus the fixed SSE request
     * headers.
     */
    companion object {
        private const val DEFAULT_MAX_RETRY_COUNT = 3
        private const val DEFAULT_RETRY_DELAY_MILLIS = 1000L
        private const val MIME_TYPE_SSE = "text/event-stream"
        private const val HEADER_CACHE_CONTROL = "Cache-Control"
        private const val HEADER_ACCEPT = "Accept"
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val CACHE_CONTROL_NO_CACHE = "no-cache"
    }
}
