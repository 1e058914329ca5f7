/*
 * Runs one chat room for its page: entering it, loading history pages, taking socket messages,
 * sending, and the members' operations on the chat service. Every path that brings messages in
 * stores them on the device and merges them into messageMap by id under messageMutex. These paths
 * are history through loadMessages, the socket through receive, and replies through findMessage.
 * Rows are then rebuilt from the whole sorted map with getShowMessages. A send is first kept as
 * unsent in SendDao under a counter number; the socket's echo of that number deletes it, and each
 * reopen resends what is left. Until getChatRoomInfo runs, userId stays -1, and read records are
 * keyed by that.
 */
package com.privovio.chat.model

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.backend2.chat.service.ChatRoomWeb
import com.privovio.backend2.chat.service.api.addrole.request.AddRoleRequestParam
import com.privovio.backend2.chat.service.api.chatroomsetting.request.ChatRoomSettingUpdateProperties
import com.privovio.backend2.chat.service.api.chatroomsetting.response.Announcement
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistoryApiParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import com.privovio.backend2.chat.service.api.report.request.ReportRequestBody
import com.privovio.backend2.chat.service.api.userprofile.request.UpdateUserProfileRequestBody
import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.backend2.chat.service.api.variable.Subject
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.base.model.variable.TotalContent
import com.privovio.chat.base.model.variable.UserProfile
import com.privovio.chat.extension.checkIsRead
import com.privovio.chat.extension.isSameDay
import com.privovio.chat.extension.isToday
import com.privovio.chat.extension.isYesterday
import com.privovio.chat.extension.parseToLocal
import com.privovio.chat.model.cache.OGCache
import com.privovio.chat.model.localdb.hassend.ChatDao
import com.privovio.chat.model.localdb.hassend.LocalMessage
import com.privovio.chat.model.localdb.unsend.SendDao
import com.privovio.chat.model.sharedPref.ChatSharedPreferences
import com.privovio.chat.model.sharedPref.HasReadInfo
import com.privovio.chat.model.utils.MessageBroadcast
import com.privovio.chat.model.variable.ChatAnnouncement
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatRoomInfo
import com.privovio.chat.model.variable.ChatUser
import com.privovio.chat.model.variable.OGData
import com.privovio.chat.model.variable.UserUpdateInfo
import com.privovio.chat.model.variable.WebSocketState
import com.privovio.chat.model.web.realtime.IChatWebSocket
import com.privovio.chat.model.web.realtime.WebSocketListenerAdapter
import com.privovio.chat.model.web.realtime.message.BaseReceive
import com.privovio.chat.model.web.realtime.message.BaseSend
import com.privovio.chat.model.localdb.ChatRoomDatabase
import com.privovio.chat.view.chat.data.ChatMessageState
import com.privovio.chat.view.chat.data.FocusOnEvent
import com.privovio.integration.R
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * One chat room over the chat service ([ChatRoomWeb]) and its web socket: the messages shown are
 * kept in [messageMap] (and on the device in [ChatDao]), their senders in [allUser].
 */
class ChatRoomModel(
    private val roomId: Long,
    private val gson: Gson,
    private val client: OkHttpClient,
    private val showMessageParser: ShowMessageParser,
    chatRoomImpl: ChatRoomWeb,
    private val centralizedImageWeb: CentralizedImageWeb,
    private val chatWebSocketImpl: IChatWebSocket,
    private val chatDao: ChatDao,
    private val sendDao: SendDao,
    private val firstUpdateInfo: UserUpdateInfo,
    private val context: Context,
    private val sharedPreferences: ChatSharedPreferences
) : IChatRoomModel {

    /**
     * What [createChatRoomModel][com.privovio.chat.di.chatViewModelModule] builds a room from.
     */
    data class Param(
        val gson: Gson,
        val roomId: Long,
        val webSocket: IChatWebSocket,
        val sharedPreferences: ChatSharedPreferences,
        val client: OkHttpClient,
        val database: ChatRoomDatabase,
        val updateUserInfo: UserUpdateInfo
    )

    /**
     * The chat service client; its manager's access token gives the member id that getChatRoomInfo
     * reads.
     */
    internal val webImpl: ChatRoomWeb = chatRoomImpl

    /**
     * Held only around map reads and writes; network and database calls run outside it, so one
     * page's load does not hold up the socket's updates while it waits on the server.
     */
    internal val messageMutex = Mutex()

    /** The room's messages by id. Guarded by [messageMutex]. */
    internal val messageMap: MutableMap<Long, ChatMessage.ShowMessage> = mutableMapOf()

    /**
     * Kept apart from messageMutex, so profile bookkeeping and message updates do not wait on each
     * other.
     */
    internal val userMutex = Mutex()

    /** The senders known so far by id. Guarded by [userMutex]. */
    internal val allUser: MutableMap<Long, ChatUser> = mutableMapOf()

    /** The oldest message held; read under [messageMutex]. */
    internal val cachedOldestShowMessage: ChatMessage.ShowMessage?
        get() = messageMap.values.minOrNull()

    /** The newest message held; read under [messageMutex]. */
    internal val cachedLatestShowMessage: ChatMessage.ShowMessage?
        get() = messageMap.values.maxOrNull()

    /** Socket callbacks do their work here, off the socket's thread. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * -1 until getChatRoomInfo reads the member id from the access token. getShowMessages and
     * recordLastReadInfo key the read record by it. Volatile because it is written in the page's
     * coroutine and read from socket coroutines on the IO dispatcher.
     */
    @Volatile
    private var userId: Long = -1

    /**
     * Off by default; while off, getShowMessages leaves out the unread divider even when messages
     * are newer than the read record.
     */
    @Volatile
    private var isNeedToShowUnRead: Boolean = false

    /**
     * Null until connectWebSocket; while it is null, socket callbacks and notifyMessages report
     * nothing.
     */
    @Volatile
    private var listener: ChatRoomModelListener? = null

    /** The number a send carries and its echo repeats. */
    private val sendState = AtomicInteger((System.currentTimeMillis() / 1000 % Int.MAX_VALUE).toInt())

    /**
     * SimpleDateFormat is not thread-safe, and getShowMessages runs from both page calls and
     * socket coroutines, so dayText formats only while synchronized on it.
     */
    private val dayFormat = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)

    /**
     * Any step that throws, through getOrThrow, turns the whole entry into a failed Result via
     * runCatching.
     */
    override suspend fun getChatRoomInfo(): Result<ChatRoomInfo> = runCatching {
        // Set before anything else, so the read marks built later use this member's record instead
        // of -1.
        userId = webImpl.manager.accessToken.memberId.toLong()
        if (firstUpdateInfo.nickName.isNotBlank()) {
            // The profile shown to others follows the host's; a failed update keeps the old one.
            webImpl.updateUserProfile(
                UpdateUserProfileRequestBody(firstUpdateInfo.nickName, firstUpdateInfo.profileUrl)
            )
        }
        var role = ChatRoomInfo.getUserRole(getRoles())
        var hasRequestJoinTargetRoom = false
        // A member with no role, or only VISIT, is joined and its roles are read again;
        // hasRequestJoinTargetRoom tells the page a join was made. If the second read still gives
        // no role, the info falls back to VISIT.
        if (role == null || role == Role.VISIT) {
            webImpl.joinTargetRoom(roomId).getOrThrow()
            hasRequestJoinTargetRoom = true
            role = ChatRoomInfo.getUserRole(getRoles())
        }
        // An announcement whose message cannot be found in memory, on the device or on the server
        // is dropped instead of failing entry; a message fetched from the server is stored on the
        // device by findMessage.
        val announcements = webImpl.getTargetRoom(roomId).getOrThrow().announcements.orEmpty()
            .mapNotNull { announcement ->
                findMessage(announcement.messageId)?.let { ChatAnnouncement(it, announcement.createTime) }
            }
        ChatRoomInfo(
            role = role ?: Role.VISIT,
            announcements = announcements,
            userProfile = UserProfile(userId, firstUpdateInfo.nickName, firstUpdateInfo.profileUrl),
            updateUserInfo = firstUpdateInfo,
            hasRequestJoinTargetRoom = hasRequestJoinTargetRoom
        )
    }

    /**
     * Each role name from the server goes through Role.getRoleByName; a failed request throws, so
     * getChatRoomInfo fails as a whole.
     */
    private suspend fun getRoles(): List<Role> =
        webImpl.getUserRoles(roomId).getOrThrow().map { Role.getRoleByName(it) }

    /**
     * The listener is set before connecting, so the first state change after connecting has
     * somewhere to go.
     */
    override suspend fun connectWebSocket(chatRoomModelListener: ChatRoomModelListener) {
        listener = chatRoomModelListener
        chatWebSocketImpl.connect(socketAdapter)
    }

    /**
     * A null reason is sent as DEFAULT_DISCONNECT_REASON.
     */
    override suspend fun disconnectWebSocket(reason: String?) {
        chatWebSocketImpl.disconnect(reason ?: DEFAULT_DISCONNECT_REASON)
    }

    /**
     * State changes go straight to the listener from the socket's callback; only message work is
     * launched into scope.
     */
    private val socketAdapter = object : WebSocketListenerAdapter {
        override fun onOpen() {
            // Reported before the resend, which runs later in scope.
            listener?.onStateChange(WebSocketState.Open)
            // What was sent while the socket was down goes out again.
            scope.launch {
                // Each unsent record is rebuilt from its stored JSON and type; one whose content
                // does not convert is skipped and stays stored. It goes out with its original
                // state number, so its echo still matches, and receive deletes it.
                sendDao.querySends(roomId).forEach { localSend ->
                    val content = gson.fromJson(localSend.content, TotalContent::class.java)
                        .asReal(localSend.type) ?: return@forEach
                    chatWebSocketImpl.sendMessage(BaseSend(roomId, content, localSend.type, localSend.state))
                }
            }
        }

        override fun onMessage(receive: BaseReceive) {
            // Each message gets its own coroutine, so several can be handled at once; their map
            // writes are serialized by messageMutex.
            scope.launch { receive(receive) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        }

        // Only that the socket closed or failed is reported; the close code and reason are not
        // passed on.
        override fun onClose(webSocket: WebSocket, code: Int, reason: String) {
            listener?.onStateChange(WebSocketState.Close.Complete)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            listener?.onStateChange(WebSocketState.Close.Failure(t))
        }
    }

    /**
     * A message from the socket: the echo of an own send clears it from the unsent ones; a delete
     * removes its message, a reload asks the page to enter again, a message is shown.
     */
    private suspend fun receive(receive: BaseReceive) {
        // A message for another room is ignored; one without a room id is taken as this room's.
        if (receive.chatroomId != null && receive.chatroomId != roomId) return
        // The echo of an own send carries its state number; deleting by it clears the unsent
        // record so the next onOpen does not resend it. It runs before the content check, so every
        // echo clears its record, whatever its content.
        receive.state?.let { sendDao.deleteSend(roomId, it) }
        // Content that asReal cannot convert gives null and falls to the else branch, where it is
        // handled as a message to show.
        when (val content = receive.content?.asReal(receive.type)) {
            is Content.Delete -> {
                removeMessage(content.messageId)
                // After a delete, all rows are rebuilt and pushed.
                notifyMessages()
            }
            is Content.Reload -> listener?.onStateChange(WebSocketState.Reload(content.originalReason))
            else -> {
                // A message the parser cannot show is dropped here and is not stored on the device
                // either.
                val message = showMessageParser.parse(receive) ?: return
                // A message that cannot become a local record is still shown, just not stored.
                receive.parseToLocalMessage(gson)?.let { chatDao.insertNewMessage(it) }
                addMessages(listOf(message))
                notifyMessages()
            }
        }
    }

    private suspend fun notifyMessages() {
        // The rows are built from a sorted copy taken under the lock, so dividers are worked out
        // without holding it. They go both to this page's listener and to MessageBroadcast for
        // other subscribers.
        val messages = getShowMessages(messageMutex.withLock { messageMap.values.sorted() })
        listener?.onMessage(messages)
        MessageBroadcast.sharedFlow.emit(messages)
    }

    /**
     * Removed both from memory and from the device; an id not in the map leaves the map unchanged.
     */
    private suspend fun removeMessage(messageId: Long) {
        messageMutex.withLock { messageMap.remove(messageId) }
        chatDao.deleteMessageByMessageId(roomId, messageId)
    }

    /**
     * Passes its arguments by name: count becomes fetchCount and isFromLatestPage becomes
     * isFromLatest.
     */
    override suspend fun getHistoryMessageV2(
        userId: Long,
        count: Int,
        hasTimeLimit: Boolean,
        isFromLatestPage: Boolean
    ): Result<List<ChatMessage>> = getHistoryMessageV2(
        isFromLatest = isFromLatestPage,
        hasTimeLimit = hasTimeLimit,
        userId = userId,
        fetchCount = count
    )

    /**
     * One page of history from the server, from [timestamp] when given; when the server cannot be
     * reached, the page is read from the device ([isOldestHistory]: forward from [timestamp], else
     * back from it). Gives all rows of the room.
     */
    internal suspend fun getHistoryMessage(
        param: HistoryApiParam,
        timestamp: Long? = null,
        isOldestHistory: Boolean = false
    ): Result<List<ChatMessage>> = loadMessages(
        fetch = { webImpl.getHistoryMessage(roomId, param, timestamp).getOrThrow() },
        local = {
            val count = param.expectedReceiveMessageCountLimit
            when {
                // Without a timestamp, a FromOldest request reads the room's oldest messages and
                // any other request the latest. With a timestamp, isOldestHistory reads forward
                // from it and otherwise back from it. Example: timestamp 5000, isOldestHistory
                // true and a limit of 20 read up to 20 messages after 5000.
                timestamp == null && param is HistoryApiParam.FromOldest -> chatDao.getOldestMessage(roomId, count)
                timestamp == null -> chatDao.getLatestMessage(roomId, count)
                isOldestHistory -> chatDao.queryHistoryMessageAfterTimeStampFromOldest(roomId, timestamp, count)
                else -> chatDao.queryHistoryMessageBeforeTimeStampFromLatest(roomId, timestamp, count)
            }
        }
    )

    /**
     * The server is asked for up to UNREAD_FETCH_COUNT messages from start, and those after end
     * are dropped; a message with no timestamp counts as after end (Long.MAX_VALUE). Example:
     * start 1000, end 2000 and messages at 1500, 2500 and none keep only 1500. The device fallback
     * reads the same window.
     */
    override suspend fun getUnreadMessage(userId: Long, start: Long, end: Long): Result<List<ChatMessage>> =
        loadMessages(
            fetch = {
                webImpl.getHistoryMessage(roomId, HistoryApiParam.FromOldest("", userId, UNREAD_FETCH_COUNT), start)
                    .getOrThrow()
                    .filter { (it.timestamp ?: Long.MAX_VALUE) <= end }
            },
            local = { chatDao.queryHistoryMessageBetweenTimeStampFromOldest(roomId, start, end, UNREAD_FETCH_COUNT) }
        )

    /**
     * The server comes first: a fetched page is stored on the device, leaving out messages that
     * cannot become local records, and parsed for showing. A failure in fetching, storing or
     * parsing falls back to local(). An empty local page rethrows the server's error, so a room
     * with nothing stored fails instead of showing nothing. A successful but empty server page is
     * a success.
     */
    private suspend fun loadMessages(
        fetch: suspend () -> List<Message>,
        local: suspend () -> List<LocalMessage>
    ): Result<List<ChatMessage>> = runCatching {
        val shown = runCatching { fetch() }
            .map { messages ->
                chatDao.insertNewMessage(*messages.mapNotNull { it.parseToLocal(gson) }.toTypedArray())
                messages.mapNotNull { showMessageParser.parse(it) }
            }
            .recoverCatching { error ->
                local().mapNotNull { showMessageParser.parse(it) }.ifEmpty { throw error }
            }
            .getOrThrow()
        // Either way the page is merged into messageMap, and the rows of the whole room are
        // returned, not only this page. A failure while adding fails the whole result even when
        // the page was read.
        addMessages(shown)
        getShowMessages(messageMutex.withLock { messageMap.values.sorted() })
    }

    /**
     * Adds [messages] with their senders' profiles and the messages they reply to.
     */
    private suspend fun addMessages(messages: List<ChatMessage.ShowMessage>) = coroutineScope {
        // Profiles are fetched once per distinct sender; when the lookup fails, each message keeps
        // the sender as parsed.
        val ids = messages.map { it.chatUser.userId }.distinct().toLongArray()
        val users = GetTargetUserProfileBlock(ids, this@ChatRoomModel)(this).getOrNull().orEmpty()
        val withUsers = messages.map { message ->
            users[message.chatUser.userId]?.let { message.copySelf(chatUser = it) } ?: message
        }
        // Messages are stored by id, so one that arrives twice, from the socket and from history,
        // replaces the older copy instead of appearing twice.
        messageMutex.withLock { withUsers.forEach { messageMap[it.id] = it } }
        // Replies are linked only after the whole batch is in the map, so a reply to a message in
        // the same batch finds it in memory. findMessage may reach the device or the server, so it
        // runs outside the lock.
        withUsers.forEach { message ->
            val reply = message.content as? Content.Reply ?: return@forEach
            val replied = findMessage(reply.destination) ?: return@forEach
            messageMutex.withLock {
                // The entry is read again under the lock and updated only if it is still there,
                // since a delete may have removed it meanwhile.
                messageMap[message.id]?.let { messageMap[message.id] = it.copySelf(replyMessage = replied) }
            }
        }
    }

    /**
     * Message [messageId] from those held, the device, or the server, with its sender.
     */
    private suspend fun findMessage(messageId: Long): ChatMessage.ShowMessage? {
        // Looks in memory, then on the device, then on the server. A server hit is stored on the
        // device but not put into messageMap; a failed profile lookup keeps the sender as parsed.
        messageMutex.withLock { messageMap[messageId] }?.let { return it }
        val message = chatDao.queryHistoryMessageById(roomId, messageId).firstOrNull()
            ?.let { showMessageParser.parse(it) }
            ?: webImpl.getTargetMessage(roomId, messageId).getOrNull()?.let { remote ->
                remote.parseToLocal(gson)?.let { chatDao.insertNewMessage(it) }
                showMessageParser.parse(remote)
            }
            ?: return null
        val users = coroutineScope {
            GetTargetUserProfileBlock(longArrayOf(message.chatUser.userId), this@ChatRoomModel)(this).getOrNull()
        }
        return users?.get(message.chatUser.userId)?.let { message.copySelf(chatUser = it) } ?: message
    }

    /**
     * The rows for [messages] (sorted): a divider before each day's first message and, when the
     * unread mark is wanted, one before the first message newer than what the member read.
     */
    internal fun getShowMessages(messages: List<ChatMessage.ShowMessage>): List<ChatMessage> {
        // Read once per build. A record whose roomMessageId is -1 never gets an unread divider.
        val readInfo = sharedPreferences.getLatestReadInfo(userId)
        val rows = mutableListOf<ChatMessage>()
        // Holds the day of the last divider written; while it is null, the first message starts
        // with a divider.
        var day: Calendar? = null
        var hasUnReadDivider = false
        messages.forEach { message ->
            val time = Calendar.getInstance(Locale.TAIWAN).apply { timeInMillis = message.timestamp }
            // Example: messages at 23:50 and at 00:10 the next day get a divider each, while three
            // messages on one day share one.
            if (day?.isSameDay(time) != true) {
                rows += ChatMessage.MessageDayDivider(dayText(time))
                day = time
            }
            // checkIsRead is given the read time; the first message it marks UnRead gets the
            // divider placed before it, and later unread ones get none.
            val shown = message.checkIsRead(readInfo.timeStamp)
            if (isNeedToShowUnRead && !hasUnReadDivider && readInfo.roomMessageId != -1L &&
                shown is ChatMessage.ShowMessage.UnRead
            ) {
                rows += ChatMessage.UnReadDivider
                hasUnReadDivider = true
            }
            rows += shown
        }
        return rows
    }

    /**
     * Today and yesterday get the app's texts; any other day is shown as a date.
     */
    private fun dayText(time: Calendar): String = when {
        time.isToday() -> context.getString(R.string.chat_today)
        time.isYesterday() -> context.getString(R.string.chat_yesterday)
        else -> synchronized(dayFormat) { dayFormat.format(time.time) }
    }

    /** The page at [request] as text. */
    internal fun fetchOGData(request: Request): Result<String> = runCatching {
        // execute blocks the calling thread, so this must not run on the main thread. use closes
        // the response on every path. A code outside 2xx fails, and a missing body gives an empty
        // string.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            response.body?.string().orEmpty()
        }
    }

    /**
     * The link preview of page [url] from its Open Graph tags (the page title when it has none);
     * a preview read from a page is kept in [OGCache].
     */
    internal fun parseHtml(html: String, url: String): OGData {
        // Finds the first meta tag whose property or name is exactly the given one, with either
        // quote style and in any case, then reads its content attribute. Example: <meta
        // property="og:title" content="Hi"> gives Hi. A tag that lists content before property
        // still matches, since the second search covers the whole tag.
        fun meta(property: String): String? =
            Regex("<meta[^>]+(?:property|name)=[\"']$property[\"'][^>]*>", RegexOption.IGNORE_CASE).find(html)
                ?.value
                ?.let { Regex("content=[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE).find(it)?.groupValues?.get(1) }
        // Without og:title, the trimmed text of the title element is used, and without that an
        // empty title.
        val title = meta("og:title")
            ?: Regex("<title[^>]*>([^<]*)</title>", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1)?.trim()
            ?: ""
        val ogData = OGData(
            sourceUrl = url,
            title = title,
            description = meta("og:description") ?: meta("description") ?: "",
            imageUrl = meta("og:image") ?: ""
        )
        // An empty page, which is what fetchOGData gives for a missing body, is not cached, so the
        // next request reads it again. A page without tags is cached with empty fields.
        if (html.isNotEmpty()) {
            OGCache.put(url, ogData)
        }
        return ogData
    }

    internal suspend fun getUserProfileFromRemote(userIds: List<Long>): List<UserProfileResponseBody> =
        coroutineScope { GetUserProfileFromRemoteBlock(userIds, this@ChatRoomModel)(this) }

    /**
     * A profile without an id is dropped; one without a name is built with no name given, and a
     * missing image becomes an empty address.
     */
    internal fun parseUserProfiles(data: List<UserProfileResponseBody>): List<ChatUser> =
        data.mapNotNull { profile ->
            val id = profile.id ?: return@mapNotNull null
            val name = profile.name
            if (name == null) ChatUser(id, userImageUrl = profile.image.orEmpty())
            else ChatUser(id, name, profile.image.orEmpty())
        }

    override suspend fun sendMessage(content: Content, userId: Long): Boolean {
        // Each send takes the next counter number; with a starting value of 500, the first send
        // carries 501. The record is stored as unsent before the socket call, so a send the socket
        // refuses is resent on the next open. The return value only says whether the socket took
        // it.
        val send = BaseSend(chatroomId = roomId, content = content, type = content.typeName, state = sendState.incrementAndGet())
        sendDao.insertSend(send.parseToLocalSend(gson, userId))
        return chatWebSocketImpl.sendMessage(send)
    }

    /**
     * The picture is copied into a cache file, read for its size only, uploaded, and then the file
     * is deleted. If reading the picture fails, the copy is deleted at once.
     */
    override suspend fun uploadImage(imageUri: Uri): Result<IChatRoomModel.UploadImage> = runCatching {
        val file = withContext(Dispatchers.IO) {
            File.createTempFile("chat_upload", ".jpg", context.cacheDir).also { file ->
                try {
                    val input = context.contentResolver.openInputStream(imageUri)
                        ?: throw IllegalArgumentException("Cannot read $imageUri")
                    input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
                } catch (e: Throwable) {
                    file.delete()
                    throw e
                }
            }
        }
        try {
            // With inJustDecodeBounds no pixels are decoded, only the size; a file that cannot be
            // decoded leaves the width and height at -1.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            // The one address from the upload serves as both the image and its preview.
            val url = centralizedImageWeb.upload(GenreAndSubGenre.AttachmentMessage, file).getOrThrow().url
                ?: throw IllegalStateException("No url for the uploaded image")
            IChatRoomModel.UploadImage(url, url, bounds.outWidth to bounds.outHeight)
        } finally {
            file.delete()
        }
    }

    /**
     * Passes msiId on as messageId.
     */
    override suspend fun getOGData(msiId: Long, urls: List<String>): Result<List<ChatMessage>> =
        getOGData(urls = urls, messageId = msiId)

    override suspend fun focusOnReplyMessage(
        destination: Long,
        data: ChatMessage.ShowMessage
    ): Result<ChatMessageState> = runCatching {
        // The target is found first. If it was not in memory, the page of history from its time on
        // is loaded, so the rows between it and those shown exist.
        val target = findMessage(destination) ?: throw NoSuchElementException("Message $destination")
        if (messageMutex.withLock { messageMap[destination] } == null) {
            // The page of history from the replied message on, so the rows between are there too.
            getHistoryMessage(
                HistoryApiParam.FromOldest("", userId, FOCUS_FETCH_COUNT),
                timestamp = target.timestamp,
                isOldestHistory = true
            ).getOrThrow()
        }
        // The held copy, or the found one if the loaded page did not bring it, is flagged for
        // highlight on the object itself while the lock is held, so the rows built next show it
        // highlighted.
        val focused = messageMutex.withLock {
            val held = messageMap[destination] ?: target.also { messageMap[destination] = it }
            held.also { it.setIsNeedHighlight() }
        }
        val rows = getShowMessages(messageMutex.withLock { messageMap.values.sorted() })
        // The position counts divider rows too, so it indexes the row list given to the page; it
        // is -1 if the message is not among the rows.
        val position = rows.indexOfFirst { it is ChatMessage.ShowMessage && it.id == focused.id }
        ChatMessageState(rows, object : FocusOnEvent<Int>() {
            override val focus: Int = position
        })
    }

    override suspend fun getOnlineUserCount(groupId: Long): Result<Long> = webImpl.getOnlineUserCount(groupId)

    override suspend fun reportSomeone(groupId: Long, userId: Long, messageId: Long, reason: String): Result<Unit> =
        webImpl.report(ReportRequestBody(roomId = groupId, messageId = messageId, userId = userId, reason = reason))

    /**
     * Only when the server deletes it is the message removed from memory and from the device, and
     * the rows pushed.
     */
    override suspend fun deleteMessage(groupId: Long, messageId: Long): Result<Unit> =
        webImpl.deleteTargetMessage(groupId, messageId).onSuccess {
            removeMessage(messageId)
            notifyMessages()
        }

    /**
     * Reads the current announcements and writes them back with the new one appended; its time
     * comes from this device's clock.
     */
    override suspend fun addAnnouncement(id: Long): Result<Unit> = runCatching {
        val current = webImpl.getTargetRoom(roomId).getOrThrow().announcements.orEmpty()
        val announcement = Announcement(messageId = id, createTime = System.currentTimeMillis())
        webImpl.updateTargetRoom(roomId, ChatRoomSettingUpdateProperties(announcements = current + announcement))
            .getOrThrow()
    }

    /**
     * Grants Role.LIMIT for this room only: the subject is Room and the subject id is roomId.
     */
    override suspend fun addRoleTo(userId: Long): Result<Unit> =
        webImpl.addRole(AddRoleRequestParam(subject = Subject.Room, subjectId = roomId, userId = userId, role = Role.LIMIT))

    override suspend fun setIsNeedToShowUnRead(isNeed: Boolean) {
        isNeedToShowUnRead = isNeed
    }

    /**
     * Saved under the member id set by getChatRoomInfo; getShowMessages reads this record back for
     * the read marks and the unread divider.
     */
    override suspend fun recordLastReadInfo(lastReadId: Long, lastTimestamp: Long) {
        sharedPreferences.saveReadInfoToMap(
            HasReadInfo(memberId = userId, roomMessageId = lastReadId, timeStamp = lastTimestamp)
        )
    }

    companion object {
        private const val DEFAULT_DISCONNECT_REASON = "Leave"
        private const val UNREAD_FETCH_COUNT = 100
        private const val FOCUS_FETCH_COUNT = 100
    }
}
