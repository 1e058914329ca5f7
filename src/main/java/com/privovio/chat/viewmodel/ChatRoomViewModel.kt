/*
 * Runs one chat room screen. connectWebSocket loads room info through operatorModel, stores the
 * user id and role, and then opens the websocket with this ViewModel as its ChatRoomModelListener.
 * The listener callbacks onMessage and onStateChange feed message lists into _messageState. On
 * Open, the Open handler also fetches unread messages and starts polling the online count. The
 * other results reach the view through LiveData and Event fields. _userId stays -1 until
 * connectWebSocket succeeds, so history, send and unread calls made before then pass -1 as the
 * user id.
 */
package com.privovio.chat.viewmodel

import android.net.Uri
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.base.model.variable.Event
import com.privovio.chat.base.model.variable.MutableEvent
import com.privovio.chat.model.ChatPageLifecycleEventObserver
import com.privovio.chat.model.ChatPageView
import com.privovio.chat.model.ChatRoomModelListener
import com.privovio.chat.model.IChatRoomModel
import com.privovio.chat.model.event.ChatEventLogger
import com.privovio.chat.model.sharedPref.ChatSharedPreferences
import com.privovio.chat.model.sharedPref.HasReadInfo
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatRoomUIState
import com.privovio.chat.model.variable.ChatUser
import com.privovio.chat.model.variable.WebSocketState
import com.privovio.chat.model.variable.WhiteListEvent
import com.privovio.chat.model.variable.event.Send
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.view.chat.data.ChatMessageState
import com.privovio.chat.view.chat.data.ChatOperator
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase
import com.privovio.integration.model.IntegrationEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Operating chat room
 *
 * @property sharedPreferences Shared preference
 * @property roomId Chat group id
 * @property operatorModel Handle communication between server
 */
class ChatRoomViewModel(
    private val sharedPreferences: ChatSharedPreferences,
    private val roomId: Long,
    private val operatorModel: IChatRoomModel,
    private val stickerModel: StickerModel,
    private val whiteListInspectorChainUseCase: WhiteListInspectorChainUseCase
) : ViewModel(),
    ChatRoomModelListener {

    /**
     * Operations related to white list.
     */
    interface WhiteListChecker {
        fun checkEditText()

        fun checkPostImage()
    }

    /**
     * Implementation of white list checker.
     */
    inner class WhiteListCheckerImpl : WhiteListChecker {
        /**
         * Runs the inspector chain in a coroutine and wraps its result in PostImageCheckEvent, so
         * observers of whiteListEvent can tell an image check from a text check by the event
         * subtype alone.
         */
        override fun checkPostImage() {
            viewModelScope.launch {
                _whiteListEvent.value = WhiteListEvent.PostImageCheckEvent(whiteListInspectorChainUseCase())
            }
        }

        override fun checkEditText() {
            viewModelScope.launch {
                _whiteListEvent.value = WhiteListEvent.EditTextCheckEvent(whiteListInspectorChainUseCase())
            }
        }
    }

    companion object {
        /**
         * Five minutes, which is 300000 ms, between online-count requests in pollingOnlineCount.
         */
        private val ONLINE_COUNT_POLLING_DELAY_TIME = TimeUnit.MINUTES.toMillis(5)
        /**
         * Passed as count on every getHistoryMessageV2 request.
         */
        private const val HISTORY_MESSAGE_FETCH_COUNT = 100
    }

    /**
     * True: with permission, False: on the black list
     */
    val hasAuthToSendMessage: LiveData<Boolean> by lazy {
        // Any role other than LIMIT maps to true, so the initial VISIT role already reports
        // permission before room info arrives.
        _userRole.map {
            it != Role.LIMIT
        }.asLiveData(
            viewModelScope.coroutineContext
        )
    }

    /**
     * 重複get history message v2會被lock起來
     */
    @Volatile
    private var isLoading: Boolean = false

    /**
     * Kept so that pollingOnlineCount can cancel the running loop before it starts another when
     * the websocket reopens.
     */
    private var pollingOnLineCountJob: Job? = null

    val userId: Long
        get() = _userId

    /**
     * Read from shared preferences on every access, keyed by the current _userId, which is -1
     * before connectWebSocket succeeds.
     */
    val latestReadInfo: HasReadInfo
        get() = sharedPreferences.getLatestReadInfo(memberId = _userId)

    /**
     * true: success, false: fail, null: not yet login
     */
    private val _hasLogin: MutableLiveData<Boolean?> by lazy {
        MutableLiveData<Boolean?>().apply {
            value = null
        }
    }
    val hasLogin: LiveData<Boolean?>
        get() = _hasLogin

    /**
     * whites list data.
     */
    private val _whiteListEvent = MutableLiveData<WhiteListEvent>()

    val whiteListEvent: LiveData<WhiteListEvent>
        get() = _whiteListEvent


    /**
     * True: join target room success, False: join target room failure, null: not yet join
     */
    private val _hasRequestJoinTargetRoom: MutableLiveData<Boolean?> by lazy {
        MutableLiveData<Boolean?>().apply {
            value = null
        }
    }


    /**
     * Stays null until the websocket first reports Open or Failure. connectWebSocket checks for
     * true to decide whether to disconnect after a failed room-info request.
     */
    private val _hasWebSocketConnected: MutableLiveData<Boolean?> by lazy {
        MutableLiveData<Boolean?>().apply { value = null }
    }
    val hasWebSocketConnected: LiveData<Boolean?>
        get() = _hasWebSocketConnected

    /**
     * Set only by onError, and only for ServerException failures.
     */
    private val _error by lazy {
        MutableEvent<ServerException?>(null)
    }

    /**
     * Online count.
     */
    private val _onLineUserCount by lazy {
        MutableLiveData(0L)
    }
    val onLineUserCount: LiveData<Long>
        get() = _onLineUserCount


    /**
     * True while uploadImage waits on the upload request.
     */
    private val _isUploading by lazy {
        MutableEvent(false)
    }
    val isUploading: LiveData<Boolean>
        get() = _isUploading

    /**
     * Formats as four-digit year, month and day separated by slashes. A SimpleDateFormat instance
     * is not thread-safe, so changeMessageTime synchronizes on it while formatting on the Default
     * dispatcher.
     */
    private val dateFormatter = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)

    private val _topMessageTimeText by lazy {
        MutableLiveData("")
    }
    val timText: LiveData<String>
        get() = _topMessageTimeText


    /**
     * The view sets this. sendMessage clears it on the main thread only after a successful send,
     * so a failed send keeps the reply target.
     */
    var replyMessage: ChatMessage.ShowMessage? = null

    private var _userId: Long = -1

    private val _messageState by lazy {
        MutableLiveData(ChatMessageState(emptyList()))
    }
    /**
     * Assigned at construction, which initializes the lazy _messageState right away.
     */
    val messageState: LiveData<ChatMessageState> = _messageState

    private val _userRole by lazy {
        MutableStateFlow(Role.VISIT)
    }

    val currentRole: Role
        get() = _userRole.value

    val isLimit: Boolean
        get() = _userRole.value == Role.LIMIT

    private val _isNeedToShowSticker by lazy {
        MutableLiveData(false)
    }
    val isNeedToShowSticker: LiveData<Boolean>
        get() = _isNeedToShowSticker

    private val _uiState by lazy {
        MutableLiveData<ChatRoomUIState>(
            ChatRoomUIState.Loading
        )
    }
    val uiState: LiveData<ChatRoomUIState>
        get() = _uiState

    /**
     * Fired when focusOnReplyMessage fails. The current message list is left unchanged.
     */
    private val _replyFocusError = MutableEvent<Unit?>()
    val replyFocusError: Event<Unit?>
        get() = _replyFocusError

    /**
     * White list checker.
     */
    val whiteListChecker: WhiteListChecker
        get() = WhiteListCheckerImpl()

    /**
     * Carries the outcome of addAnnouncement and addLimitTo as Success or Failed subtypes.
     */
    private val _chatOperatorEvent = MutableEvent<ChatOperator?>()
    val chatOperatorEvent: Event<ChatOperator?>
        get() = _chatOperatorEvent


    /**
     * Connect to chat room
     */
    fun connectWebSocket() {
        // Set synchronously before launching, so the UI shows loading before the network request
        // starts.
        _uiState.value = ChatRoomUIState.Loading
        viewModelScope.launch {
            val result = operatorModel.getChatRoomInfo()
            val exception = result.exceptionOrNull()
            if (exception == null) {
                val data = result.getOrThrow()
                // _userId and the role are stored before the websocket connects, because the Open
                // handler uses _userId for latestReadInfo and getUnreadMessage.
                _userId = data.userProfile.id
                _hasLogin.value = true
                _userRole.value = data.role
                // Only ever set to true here. When the room info says false, the value keeps its
                // previous state, initially null.
                if (data.hasRequestJoinTargetRoom) {
                    _hasRequestJoinTargetRoom.value = true
                }
                operatorModel.connectWebSocket(chatRoomModelListener = this@ChatRoomViewModel)
                _uiState.value = ChatRoomUIState.Success(data.announcements)
            } else {
                if (IntegrationEnvironment.isDebug()) {
                    exception.printStackTrace()
                }
                _hasLogin.value = false
                // Disconnects only if a connection was reported open, for example when
                // reconnectToChatRoom fails to get room info again.
                if (_hasWebSocketConnected.value == true) {
                    operatorModel.disconnectWebSocket(reason = "Login Failed")
                }
                // Falls back to an empty message when the exception carries none.
                _uiState.value = ChatRoomUIState.Error(exception.message ?: "")
            }
        }
    }

    /**
     * Get history message
     *
     * @param hasTimeLimit 限制訊息時間 true: 取得與個人最近的已讀訊息 , false: 從最新訊息為起點
     * @param isFromLatest true: 從最新訊息為起點 , false: 從最舊訊息為起點
     */
    fun getHistoryMessageV2(hasTimeLimit: Boolean, isFromLatest: Boolean = true) {
        // A call made while a request is in flight returns immediately, so the request is dropped
        // rather than queued. The flag is cleared only after the result has been handled.
        if (isLoading) {
            return
        }
        isLoading = true
        viewModelScope.launch {
            val result = operatorModel.getHistoryMessageV2(
                userId = _userId,
                count = HISTORY_MESSAGE_FETCH_COUNT,
                hasTimeLimit = hasTimeLimit,
                isFromLatestPage = isFromLatest
            )
            // A successful fetch replaces the whole message state with the returned list. A
            // failure goes to onError.
            result.getOrBuilderThrow(
                doOnSuccess = {
                    setShowMessageValue(it)
                },
                doOnFailure = {
                    onError(it)
                }
            )
            isLoading = false
        }
    }

    /**
     * Send message.
     *
     * @param content [Content]
     */
    fun sendMessage(content: Content) {
        // Runs the send on the IO dispatcher and switches to Main only to clear replyMessage.
        viewModelScope.launch(Dispatchers.IO) {
            val isSendSuccess = operatorModel.sendMessage(content, _userId)
            if (isSendSuccess) {
                withContext(Dispatchers.Main) {
                    replyMessage = null
                }
            }
        }
    }

    /**
     * Upload the image
     *
     * @param imageUri Uri of the image
     */
    fun uploadImage(imageUri: Uri) {
        viewModelScope.launch {
            // Set before the upload starts. On success, sendMessage launches its own coroutine, so
            // the flag turns false once the upload is handled, not when the send finishes.
            _isUploading.value = true
            val result = operatorModel.uploadImage(imageUri)
            result.getOrBuilderThrow(
                doOnSuccess = {
                    ChatEventLogger.onEvent(Send.image())
                    val (widthPx, heightPx) = it.widthHeightPair
                    val content = Content.Image(
                        originalContentUrl = it.imageUrl,
                        previewImageUrl = it.thumbnailUrl,
                        width = widthPx,
                        height = heightPx
                    )
                    sendMessage(content)
                },
                doOnFailure = {
                    onError(it)
                }
            )
            _isUploading.value = false
        }
    }

    /**
     * Report someone to server.
     *
     * @param userId user identifier
     * @param messageId message identifier
     * @param reason
     */
    fun reportSomeone(userId: Long, messageId: Long, reason: String) {
        viewModelScope.launch {
            operatorModel.reportSomeone(
                groupId = roomId,
                userId = userId,
                messageId = messageId,
                reason = reason
            )
        }
    }

    /**
     * 監聽Lifecycle生命週期
     *
     * @param lifecycleOwner
     */
    fun addLifecycleObserver(lifecycleOwner: LifecycleOwner, view: ChatPageView) {
        // Creates a new observer on each call, so calling this twice on the same owner registers
        // two observers.
        val disPatchOwner = ChatPageLifecycleEventObserver(view, operatorModel)
        lifecycleOwner.lifecycle.addObserver(disPatchOwner)
    }

    /**
     * 更新訊息上面紀錄的時間格式
     */
    fun changeMessageTime(message: ChatMessage) {
        viewModelScope.launch {
            val text = withContext(Dispatchers.Default) {
                val calendar = Calendar.getInstance(Locale.TAIWAN)
                // A ShowMessage is formatted from its timestamp and a day divider uses its own
                // dayText. Any other type yields null, and the early return leaves the shown time
                // unchanged.
                when (message) {
                    is ChatMessage.ShowMessage -> {
                        calendar.timeInMillis = message.timestamp
                        synchronized(dateFormatter) { dateFormatter.format(calendar.time) }
                    }

                    is ChatMessage.MessageDayDivider -> message.dayText
                    else -> null
                }
            }
            text ?: return@launch
            _topMessageTimeText.value = text
        }
    }

    /**
     * 取得訊息內有超連結的OG圖片
     *
     * @param urls 超連結組
     * @param messageId 圖片要對應的訊息id
     */
    fun getOgData(urls: List<String>, messageId: Long) {
        viewModelScope.launch {
            val ogDataResult = operatorModel.getOGData(msiId = messageId, urls = urls)

            // The OG data result replaces the full message state, just as a history fetch does.
            ogDataResult.getOrBuilderThrow(
                doOnSuccess = {
                    setShowMessageValue(it)
                },
                doOnFailure = {
                    onError(it)
                }
            )
        }
    }

    /**
     * Load the messages around the replied message and update UI at focus position.
     *
     * @param destination update UI at focus position
     * @param data 被聚焦的[ChatMessage.ShowMessage]
     */
    fun focusOnReplyMessage(destination: Long, data: ChatMessage.ShowMessage) {
        viewModelScope.launch {
            val result = operatorModel.focusOnReplyMessage(destination, data)
            // On success, the loaded messages around the replied message replace the state.
            if (result.exceptionOrNull() == null) {
                _messageState.value = result.getOrThrow()
            } else {
                _replyFocusError.value = Unit
            }
        }
    }

    /**
     * Polling online count.
     */
    private fun pollingOnlineCount() {
        // Cancelling first means each call leaves at most one polling loop started by this method
        // running.
        pollingOnLineCountJob?.cancel()
        pollingOnLineCountJob = viewModelScope.launch {
            // The first request goes out immediately and then repeats every
            // ONLINE_COUNT_POLLING_DELAY_TIME. Cancelling the job interrupts delay, and isActive
            // ends the loop after that.
            do {
                val result = operatorModel.getOnlineUserCount(groupId = roomId)
                result.getOrBuilderThrow(
                    doOnSuccess = {
                        _onLineUserCount.value = it
                    },
                    doOnFailure = {
                        onError(it)
                    }
                )
                delay(ONLINE_COUNT_POLLING_DELAY_TIME)
            } while (isActive)
        }
    }

    /**
     * Error handler.
     *
     * @param t error
     */
    private fun onError(t: Throwable) {
        viewModelScope.launch {
            // Throwables other than ServerException are dropped without being published.
            if (t is ServerException) {
                _error.value = t
            }
        }
    }

    override fun onMessage(showMessages: List<ChatMessage>) {
        // Launching in viewModelScope moves the LiveData update onto the main dispatcher,
        // whichever thread delivered the callback.
        viewModelScope.launch {
            setShowMessageValue(showMessages)
        }
    }

    override fun onStateChange(state: WebSocketState) {
        viewModelScope.launch {
            when (state) {
                is WebSocketState.Open -> {
                    _hasWebSocketConnected.value = true
                    // Read the messages since the last read time from server
                    val lastRead = latestReadInfo.timeStamp
                    val now = Calendar.getInstance(Locale.TAIWAN).timeInMillis
                    val result = operatorModel.getUnreadMessage(userId = _userId, start = lastRead, end = now)
                    result.getOrBuilderThrow(
                        doOnSuccess = {
                            setShowMessageValue(it)
                        },
                        doOnFailure = {
                            onError(it)
                        }
                    )
                    // Restarted on every Open, so a reconnect replaces the earlier polling loop
                    // instead of adding a second one.
                    pollingOnlineCount()
                }

                is WebSocketState.Close.Complete -> {
                    // Nothing to do.
                }

                is WebSocketState.Close.Failure -> {
                    _hasWebSocketConnected.value = false
                }

                is WebSocketState.Reload -> {
                    // A reload runs a full disconnect and connect cycle, which resets uiState to
                    // Loading.
                    reconnectToChatRoom(reason = null)
                }
            }
        }
    }

    /**
     * Set new data for view to show.
     *
     * @param messageState new data
     */
    private fun setShowMessageValue(messageState: ChatMessageState) {
        // Setting value requires the main thread. The callers in this class all reach this from
        // viewModelScope coroutines.
        _messageState.value = messageState
        viewModelScope.launch {
            if (IntegrationEnvironment.isDebug()) {
                Log.d("ChatRoomViewModel", "Show message state updated")
            }
        }
    }

    /**
     * Set new data for view to show.
     *
     * @param messages new data
     */
    private fun setShowMessageValue(messages: List<ChatMessage>) {
        // Wraps the raw list in a ChatMessageState so that every update goes through the
        // single-state setter.
        val state = ChatMessageState(messages)
        setShowMessageValue(state)
    }

    /**
     * Disconnect and connect to the chat room again.
     */
    fun reconnectToChatRoom(reason: String?) {
        viewModelScope.launch {
            // The disconnect is awaited before connectWebSocket, so the old connection is closed
            // before room info is requested again.
            operatorModel.disconnectWebSocket(reason)
            connectWebSocket()
        }
    }

    fun setIsNeedToShowSticker(isNeed: Boolean) {
        viewModelScope.launch {
            _isNeedToShowSticker.value = isNeed
        }
    }

    fun deleteMessage(id: Long) {
        viewModelScope.launch {
            // The result is ignored, so the UI gets no success or failure signal for deletion
            // here.
            operatorModel.deleteMessage(groupId = roomId, messageId = id)
        }
    }

    fun addAnnouncement(id: Long) {
        viewModelScope.launch {
            // Success or failure of the request maps to the matching AddAnnouncement event.
            val result = operatorModel.addAnnouncement(id)
            if (result.exceptionOrNull() == null) {
                _chatOperatorEvent.value = ChatOperator.AddAnnouncement.Success
            } else {
                _chatOperatorEvent.value = ChatOperator.AddAnnouncement.Failed
            }
        }
    }

    fun addLimitTo(user: ChatUser) {
        viewModelScope.launch {
            // Success or failure maps to the matching AddLimit event, which the view can use to
            // report the outcome.
            val result = operatorModel.addRoleTo(user.userId)
            if (result.exceptionOrNull() == null) {
                _chatOperatorEvent.value = ChatOperator.AddLimit.Success
            } else {
                _chatOperatorEvent.value = ChatOperator.AddLimit.Failed
            }
        }
    }


    override fun onCleared() {
        // runBlocking runs the disconnect on the calling thread and waits for it instead of using
        // viewModelScope, so the websocket is closed before the sticker cache is released and the
        // ViewModel finishes clearing.
        runBlocking {
            launch {
                operatorModel.disconnectWebSocket(reason = null)
            }
        }
        stickerModel.releaseCache()
        super.onCleared()
    }
}
