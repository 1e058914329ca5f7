/*
 * Drives a chat screen in which an AI agent answers questions about one of the user's custom stock
 * groups, holding all screen data in one StateFlow and emitting separate events through a
 * SharedFlow. On creation it loads the custom groups, picks the requested or first group, finds or
 * creates a chat room by a fixed name, loads the permission type and the quick-insight questions,
 * and streams the group-specific initial question. Every later question goes through
 * processNewQuestion, whether it is typed, tapped as a follow-up, retried or triggered by
 * switching group. processNewQuestion writes the conversation list and then starts streaming with
 * handleStreamingResult as the callback. handleStreamingResult folds each result into the item
 * with the matching id and terminates the stream once a result is neither Processing nor
 * Streaming.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.aichat.AiChatConversation
import com.privovio.publicfeature.domain.model.aichat.AiChatRoomType
import com.privovio.publicfeature.domain.model.aichat.AiChatSupervisorType
import com.privovio.publicfeature.domain.model.sse.SseConnectionState
import com.privovio.publicfeature.domain.usecase.aichat.message.GetAiChatHistoryConversationUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.CreateAiChatRoomUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetAiChatInitialQuestionIdUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetAiChatRoomsUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetQuickInsightQuestionMapUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetTargetAiChatMemberAuthorizationInfoUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatApiError
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatAttachment
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatStreamingResult
import com.privovio.publicfeature.domain.usecase.customgroup.get.GetCustomGroupFlowUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.materialinfo.GetIsShowCustomGroupStockGuruMaterialInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.materialinfo.UpdateIsShowCustomGroupStockGuruMaterialInfoUseCase
import com.privovio.publicfeature.feature.aichat.extension.toUiMessage
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.conversation.isBusy
import com.privovio.publicfeature.feature.aichat.model.manager.PublicFeatureAiChatManager
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion.QuickInsight.QuestionKey
import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.ChipKCustomGroupAiChatUiEvent
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.ChipKCustomGroupAiChatUiRequest
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.ChipKCustomGroupAiChatUiState
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.ChipKCustomGroupAiChatUiState.ChatRoomState
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.CustomGroupItem
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.CustomGroupItem.Companion.toCustomGroupItem
import com.privovio.publicfeature.feature.aichat.screen.common.AiChatImageInputModelDelegate
import com.privovio.publicfeature.feature.aichat.screen.common.AiChatStreamingModelDelegate
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.data.StockFocalPointSummaryShowStatus
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.extension.getPreviousIntegerHour
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * customGroupId is only a preference: when no loaded group has that id, the first group is
 * selected instead. The coroutine scopes of the image-input and streaming delegates are passed to
 * the ViewModel superclass as AutoCloseables, so they are closed with the ViewModel when it is
 * cleared. externalScope is used only in onCleared, for the delayed disconnect check that has to
 * run after viewModelScope is gone.
 */
class ChipKCustomGroupAiChatViewModel(

    val customGroupId: String,
    val manager: PublicFeatureAiChatManager,

    private val getAiChatRoomsUseCase: GetAiChatRoomsUseCase,
    private val createAiChatRoomsUseCase: CreateAiChatRoomUseCase,
    private val getQuickInsightQuestionMapUseCase: GetQuickInsightQuestionMapUseCase,
    private val getAiChatInitialQuestionIdUseCase: GetAiChatInitialQuestionIdUseCase,
    private val getTargetAiChatMemberAuthorizationInfoUseCase: GetTargetAiChatMemberAuthorizationInfoUseCase,

    private val imageInputModel: AiChatImageInputModelDelegate,
    private val streamingModel: AiChatStreamingModelDelegate,
    private val getAiChatHistoryConversationUseCase: GetAiChatHistoryConversationUseCase,

    private val getCustomGroupFlowUseCase: GetCustomGroupFlowUseCase,
    private val getIsShowCustomGroupStockGuruMaterialInfoUseCase: GetIsShowCustomGroupStockGuruMaterialInfoUseCase,
    private val updateIsShowCustomGroupStockGuruMaterialInfoUseCase: UpdateIsShowCustomGroupStockGuruMaterialInfoUseCase,

    // 用於背景任務的外部 CoroutineScope，不依賴 ViewModel 的生命週期
    private val externalScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel(
    *arrayOf<AutoCloseable>(imageInputModel.imageInputCoroutineScope,
    streamingModel.streamingCoroutineScope)
) {

    /**
     * Changes go through update with copy, so each change touches only the fields it names and
     * keeps the rest of the latest state.
     */
    private val _uiState = MutableStateFlow(ChipKCustomGroupAiChatUiState())
    val uiState: StateFlow<ChipKCustomGroupAiChatUiState> = _uiState.asStateFlow()

    /**
     * Carries events for navigation, toasts, the image picker and editor, the billing dialog and
     * dismissal. emit suspends, so every handler that emits is either a suspend function or
     * launches its own coroutine.
     */
    private val _uiEvent = eventSharedFlow<ChipKCustomGroupAiChatUiEvent>()
    val uiEvent: SharedFlow<ChipKCustomGroupAiChatUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Holds the typed question. It is read and trimmed on submit, and it is cleared once a text
     * question is appended or when the image delegate calls onClearText.
     */
    val inputTextFieldState = TextFieldState()
    /**
     * Exposes the delegate's selected image path directly. A non-null value sends a submission
     * down the image branch in handleSubmitMessage.
     */
    val inputImageFilePathState = imageInputModel.inputImageFilePathState
    /**
     * Filled as a side effect of loadAiChatRoomStateFlow, then read by initialization and by group
     * switching to find the initial question. It stays empty until the room flow has run, so a
     * group switch made before that returns early without asking anything.
     */
    private var quickInsightMap: Map<QuestionKey, AiChatQuestion.QuickInsight> = emptyMap()

    /**
     * Each of the three calls launches its own coroutine in viewModelScope. The connection
     * observer, the initialization and the switch load therefore run independently, and none waits
     * for another.
     */
    init {
        observeSseConnectionState()
        initialize()
        loadIsShowImportantInfoSwitch()
    }

    /**
     * Mirrors the streaming delegate's connection state into uiState for as long as viewModelScope
     * lives. flowOn moves only the upstream of the delegate's flow to the compute dispatcher; the
     * state writes run in the collecting coroutine.
     */
    private fun observeSseConnectionState() {
        viewModelScope.launch {
            streamingModel.connectionState
                .flowOn(dispatcherProvider.compute())
                .collectLatest { updateSseConnectionState(it) }
        }
    }

    /**
     * 更新 SSE 的連接狀態
     *
     * @param sseConnectionState SSE 的連接狀態
     */
    private fun updateSseConnectionState(sseConnectionState: SseConnectionState) {
        _uiState.update { currentState ->
            currentState.copy(sseConnectionState = sseConnectionState)
        }
    }

    /**
     * Loads the custom groups once: first takes a single snapshot of the group flow, so later
     * changes to the groups are not picked up here. An empty list ends loading with
     * hasCustomGroups false and sets up no chat room. A failure to read the groups puts the error
     * into workingState.
     */
    private fun initialize() {
        viewModelScope.launch {
            // Loading is replaced by Loaded either in the empty-group branch or by a successful
            // initialization result. While the chat room is being set up, it stays Loading.
            _uiState.update { it.copy(workingState = WorkingState.Loading) }

            // Only the read of the first group snapshot is inside runCatching. Errors raised while
            // setting up the chat room are handled by the catch inside initializeChatRoom.
            runCatching { getCustomGroupFlowUseCase().first() }
                .onSuccess { domainCustomGroupList ->
                    val customGroupItems = domainCustomGroupList
                        .map { it.toCustomGroupItem() }

                    if (customGroupItems.isEmpty()) {
                        _uiState.update {
                            it.copy(
                                customGroupItems = emptyList(),
                                selectedItem = null,
                                hasCustomGroups = false,
                                workingState = WorkingState.Loaded,
                            )
                        }
                        return@launch
                    }

                    // Example: with groups A, B and C, a customGroupId of B selects B, and an id
                    // matching none of them selects A. The list is known to be non-empty here, so
                    // first() cannot throw.
                    val selectedCustomGroupItem = customGroupItems
                        .firstOrNull { it.id == customGroupId } ?: customGroupItems.first()
                    // Exactly one item is flagged as selected, matched by id. The selected item is
                    // then read back from the flagged list, so selectedItem carries isSelected
                    // true and equals its list entry.
                    val updatedCustomGroupItems = customGroupItems.map {
                        it.copy(isSelected = it.id == selectedCustomGroupItem.id)
                    }
                    val updatedSelectedCustomGroupItem =
                        updatedCustomGroupItems.first { it.id == selectedCustomGroupItem.id }

                    _uiState.update {
                        it.copy(
                            customGroupItems = updatedCustomGroupItems,
                            selectedItem = updatedSelectedCustomGroupItem,
                            hasCustomGroups = true,
                        )
                    }
                    // Suspends this coroutine for as long as the initialization flow is collected.
                    // workingState is still Loading at this point.
                    initializeChatRoom(updatedSelectedCustomGroupItem)
                }
                .onFailure { error ->
                    _uiState.update { it.copy(workingState = WorkingState.Error(error)) }
                }
        }
    }

    /**
     * Builds the initial conversation by combining the room flow with the initial-question-id
     * flow. The transform runs only after both have emitted, and by then loadAiChatRoomStateFlow
     * has already filled quickInsightMap. Thrown errors pass through timeout, then the retry
     * guided by shouldRetryInitializeChatRoom, and finally catch, which hands them to
     * emitInitializationFailure. A missing initial question is emitted as a Fail value rather than
     * thrown, so it goes straight to the collector and sets workingState to Error.
     */
    @OptIn(FlowPreview::class)
    private suspend fun initializeChatRoom(selectedItem: CustomGroupItem) {
        // checkPreviousStreamingStatus is called with the room id before any new stream is
        // started. The initial question has its placeholder replaced by the selected group's name.
        // A single temporary item marked isInitItem becomes the whole conversation, which starts
        // out already in Generating and Rendering.
        combine(
            flow = loadAiChatRoomStateFlow(),
            flow2 = getInitialQuestionIdFlow(),
            transform = { chatRoomState, initialQuestionId ->
                streamingModel.checkPreviousStreamingStatus(chatRoomState.chatId)

                val key = QuestionKey(null, initialQuestionId)
                val initialQuestion = quickInsightMap[key]?.withCustomGroupName(
                    customGroupName = selectedItem.name
                ) ?: return@combine InitializationResult.Fail(Throwable("initial question is null"))

                val initialConversationItem = initialQuestion.createTempConversationItem(
                    isInitItem = true,
                )
                val conversationState = AiChatConversationState(
                    conversationItemList = listOf(initialConversationItem),
                    conversationWorkingState = AiChatConversationState.ConversationWorkingState.Generating,
                    entireRenderStatus = RenderStatus.Rendering,
                )

                InitializationResult.Success(
                    chatRoomState = chatRoomState,
                    conversationState = conversationState,
                    initialQuestion = initialQuestion
                )
            }
        )
            .flowOn(dispatcherProvider.compute())
            .timeout(API_TIMEOUT)
            .retryWithExponentialDelay(
                predicate = { throwable, attempt -> shouldRetryInitializeChatRoom(throwable, attempt) }
            )
            .catch { error ->
                emitInitializationFailure(error)
            }
            .collectLatest { result ->
                when (result) {
                    is InitializationResult.Fail -> {
                        // Reached only for the missing-initial-question case built in the
                        // transform.
                        _uiState.update {
                            it.copy(workingState = WorkingState.Error(result.error))
                        }
                    }

                    is InitializationResult.Success -> {
                        // State is written before startStreaming, so the item whose id is handed
                        // to the stream already exists when handleStreamingResult looks it up. If
                        // the order were reversed, the first result would find no item and
                        // terminate the stream.
                        _uiState.update {
                            it.copy(
                                chatRoomState = result.chatRoomState,
                                conversationState = result.conversationState,
                                workingState = WorkingState.Loaded,
                            )
                        }
                        // The list holds exactly the one initial item built in the transform, so
                        // this is that item's id. orEmpty only covers an empty list.
                        val conversationId = result.conversationState.conversationItemList
                            .firstOrNull()?.id.orEmpty()
                        // Sends the service text of the initial question, with the placeholder
                        // already replaced. Results for it come back through
                        // handleStreamingResult, keyed by the id of the initial item.
                        streamingModel.startStreaming(
                            chatId = result.chatRoomState.chatId,
                            question = result.initialQuestion.serviceQuestion,
                            conversationId = conversationId,
                            supervisorType = SUPERVISOR_TYPE,
                            onResult = ::handleStreamingResult,
                        )
                    }
                }
            }
    }

    /**
     * Emits a single ChatRoomState. The room id is taken from uiState when it is already set;
     * otherwise it is looked up or created and stored at once, so a retry of the combined flow
     * reuses the stored id instead of creating another room. Authorization info and quick-insight
     * questions are then fetched. Any failure is thrown out of the flow, through getOrThrow or an
     * IllegalStateException, for initializeChatRoom to handle.
     */
    private fun loadAiChatRoomStateFlow(): Flow<ChatRoomState> = flow {
        val chatId = _uiState.value.chatRoomState.chatId.ifEmpty {
            // 獲取或創建 chatroom
            val id = getOrCreateChatRoomId()
            _uiState.update {
                it.copy(
                    chatRoomState = it.chatRoomState.copy(chatId = id)
                )
            }
            id
        }

        // getOrCreateChatRoomId can still return an empty id from the room list or from the
        // creation response. That case becomes an exception here instead of reaching the streaming
        // requests.
        if (chatId.isEmpty()) {
            throw IllegalStateException("Chat room ID is empty")
        }

        val getMemberAuthorizationInfoResult = getTargetAiChatMemberAuthorizationInfoUseCase(
            request = GetTargetAiChatMemberAuthorizationInfoUseCase.Request(
                supervisorType = SUPERVISOR_TYPE,
            )
        ).getOrThrow()

        // A successful call that returns null info also counts as a failure, so a ChatRoomState is
        // never built without a permission type.
        val permissionType =
            getMemberAuthorizationInfoResult.info?.let { info ->
                with(AiChatPermissionType) { info.permissionType.toUiType() }
            } ?: throw IllegalStateException("Failed to get member authorization info")

        // 獲取快速洞察問題列表
        val questionMapResult = getQuickInsightQuestionMapUseCase(
            request = GetQuickInsightQuestionMapUseCase.Request(
                roomType = AiChatRoomType.CustomGroup,
                param = GetQuickInsightQuestionMapUseCase.Request.Param()
            )
        ).getOrThrow()
        // Replaces the whole map on each run, converting keys and questions from domain types to
        // UI types. If two domain keys convert to the same UI key, toMap keeps the last one.
        quickInsightMap =
            questionMapResult.questionMap.map { (domainQuestionKey, domainQuestion) ->
                val uiQuestionKey = with(AiChatQuestion.QuickInsight) { domainQuestionKey.toUiKey() }
                val uiQuestion = with(AiChatQuestion) { domainQuestion.toUiQuestion() }
                uiQuestionKey to uiQuestion
            }.toMap()

        // Emitted last, after quickInsightMap is assigned. This order is what guarantees that the
        // combine transform sees the filled map.
        emit(
            ChatRoomState(
                chatId = chatId,
                permissionType = permissionType,
            )
        )
    }

    /**
     * 取得或創建 ChatRoom ID
     */
    private suspend fun getOrCreateChatRoomId(): String {
        // Finds the room whose name exactly matches CHAT_ROOM_NAME and takes the first match if
        // there are several. A new room with that name is created only when none matches. A
        // failure in either call is thrown through getOrThrow.
        val chatRoomsResult = getAiChatRoomsUseCase().getOrThrow()
        val existingRoom = chatRoomsResult.rooms.firstOrNull {
            it.name == CHAT_ROOM_NAME
        }

        return existingRoom?.chatId
            ?: createAiChatRoomsUseCase(
                request = CreateAiChatRoomUseCase.Request(
                    name = CHAT_ROOM_NAME
                )
            ).getOrThrow().chatId
    }

    /**
     * 獲取初始問題 ID 的 Flow
     */
    private fun getInitialQuestionIdFlow(): Flow<Int> {
        // Wraps the use case in a cold flow, so it runs again on every collection, including each
        // retry of the combined initialization flow. A failure is thrown through getOrThrow.
        return flow {
            val initialQuestionId = getAiChatInitialQuestionIdUseCase(
                request = GetAiChatInitialQuestionIdUseCase.Request(
                    roomType = AiChatRoomType.CustomGroup
                )
            ).getOrThrow()
            emit(initialQuestionId)
        }
    }

    /**
     * Value emitted by the initialization flow. Success carries everything needed to publish the
     * state and start the first stream; Fail carries an error that was not thrown.
     */
    internal sealed class InitializationResult {
        data class Success(
            val chatRoomState: ChatRoomState,
            val conversationState: AiChatConversationState,
            val initialQuestion: AiChatQuestion,
        ) : InitializationResult()

        data class Fail(
            val error: Throwable,
        ) : InitializationResult()
    }

    /**
     * 將 AiChatQuestion.QuickInsight 的 displayQuestion、serviceQuestion
     * 中的 "{自選股清單名稱}" 替換成傳入的 customGroupName
     */
    private fun AiChatQuestion.withCustomGroupName(customGroupName: String): AiChatQuestion {
        // Example: with the group name "Tech", every occurrence of PLACEHOLDER_CUSTOM_GROUP_NAME
        // in both the display text and the service text becomes "Tech". Agent-generated questions
        // get no placeholder handling and are returned unchanged.
        return when (this) {
            is AiChatQuestion.QuickInsight -> {
                copy(
                    displayQuestion = displayQuestion.replace(
                        oldValue = PLACEHOLDER_CUSTOM_GROUP_NAME,
                        newValue = customGroupName
                    ),
                    serviceQuestion = serviceQuestion.replace(
                        oldValue = PLACEHOLDER_CUSTOM_GROUP_NAME,
                        newValue = customGroupName
                    ),
                )
            }

            is AiChatQuestion.AgentGenerated -> this
        }
    }

    /**
     * Builds a new item with a fresh unique id, the question as user input and an empty
     * AgentMessage, already in NewMessageTask and Rendering. Streaming results are matched against
     * this id, so the item has to be in uiState by the time the stream starts, as
     * processNewQuestion ensures.
     */
    private fun AiChatQuestion.createTempConversationItem(
        isInitItem: Boolean,
        imageUrl: String? = null,
    ): AiChatConversationItem {
        val userInputState = UserInputState.Question(
            question = this,
            isInitItem = isInitItem,
            imageUrl = imageUrl,
        )
        // Starting with an AgentMessage means streamed text is appended through its copy branch in
        // mapStreamingResultToConversationItem.
        val tempAiChatMessage = AiChatMessage.AgentMessage()
        return AiChatConversationItem(
            id = AiChatConversationItem.getUniqueId(),
            userInput = userInputState,
            message = tempAiChatMessage,
            extraTopicList = emptyList(),
            messageWorkingState = MessageWorkingState.Processing.NewMessageTask,
            renderStatus = RenderStatus.Rendering,
            conversationItemSource = AiChatConversationItem.ConversationItemSource.New,
        )
    }

    /**
     * 處理 Streaming 結果
     */
    private fun handleStreamingResult(
        result: AiChatStreamingResult,
        conversationId: String,
    ) {
        // Results are matched to items by the conversation id given when the stream started. If no
        // item has that id, the stream is terminated and the result is dropped.
        val currentConversationItemList = _uiState.value.conversationState.conversationItemList
        val currentConversationItem =
            currentConversationItemList.find { it.id == conversationId } ?: run {
                terminateStreaming()
                return
            }

        val updatedConversationItem = mapStreamingResultToConversationItem(
            result = result,
            currentItem = currentConversationItem,
        )

        // When this result puts the item into an error state, every other item still in an error
        // state is reset to an empty, completed message, which leaves the failing item as the only
        // one in error. Example: if item 1 is in error and item 3 fails now, item 1 becomes
        // AiChatMessage.None with Completed, and only item 3 stays in error.
        val updatedConversationItemList =
            if (updatedConversationItem.messageWorkingState is MessageWorkingState.Error) {
                currentConversationItemList.map { conversationItem ->
                    if (conversationItem.id == conversationId) {
                        updatedConversationItem
                    } else if (conversationItem.messageWorkingState is MessageWorkingState.Error) {
                        conversationItem.copy(
                            message = AiChatMessage.None,
                            messageWorkingState = MessageWorkingState.Completed
                        )
                    } else {
                        conversationItem
                    }
                }
            } else {
                // 更新對話項目列表
                val conversationItemList = currentConversationItemList.map { conversationItem ->
                    if (conversationItem.id == conversationId) {
                        updatedConversationItem
                    } else {
                        conversationItem
                    }
                }
                conversationItemList
            }

        // 更新對話工作狀態
        val conversationWorkingState = when (result) {
            is AiChatStreamingResult.OnEvent.Processing,
            is AiChatStreamingResult.OnEvent.Streaming,
            -> AiChatConversationState.ConversationWorkingState.Generating

            else -> null
        } ?: AiChatConversationState.ConversationWorkingState.Completed

        // The when above yields Generating only for Processing and Streaming. Every other result
        // falls to null, which the elvis turns into Completed, so completed, error, cancelled and
        // closed results all end generation. The list written here was built from the value read
        // at the top of this method.
        _uiState.update {
            it.copy(
                conversationState = it.conversationState.copy(
                    conversationItemList = updatedConversationItemList,
                    conversationWorkingState = conversationWorkingState
                ),
            )
        }

        // Once generation is over, the stream is terminated and any image upload still running is
        // cancelled.
        if (conversationWorkingState != AiChatConversationState.ConversationWorkingState.Generating) {
            terminateStreaming()
        }
    }

    /**
     * 將 Streaming 結果映射到對話項目
     */
    private fun mapStreamingResultToConversationItem(
        result: AiChatStreamingResult,
        currentItem: AiChatConversationItem,
    ): AiChatConversationItem {
        // Builds the next version of one item from one result. A Completed result replaces
        // everything streamed so far with the message converted from the final conversation. That
        // conversion uses the time from getTaiwanTime().getPreviousIntegerHour() and the name of
        // the currently selected group, read when the answer completes rather than when the
        // question was asked.
        val currentMessage = currentItem.message
        return when (result) {
            // A connection that closes before a completed or error event leaves the answer
            // unfinished, so the item ends in error and can be retried. An item that has already
            // finished is left as it is.
            AiChatStreamingResult.ConnectionClosed -> {
                if (currentItem.messageWorkingState is MessageWorkingState.Processing ||
                    currentItem.messageWorkingState is MessageWorkingState.Streaming
                ) {
                    currentItem.copy(
                        messageWorkingState = MessageWorkingState.Error.UnexpectedError(
                            exception = RuntimeException("Streaming error: ${result::class.simpleName}")
                        )
                    )
                } else {
                    currentItem
                }
            }

            is AiChatStreamingResult.OnEvent.Processing -> {
                // A processing event leaves the item unchanged. handleStreamingResult still treats
                // it as Generating, so the stream keeps running.
                currentItem
            }

            is AiChatStreamingResult.OnEvent.Streaming -> {
                // Text accumulates: each chunk is appended to the item's current streamingText, so
                // the chunks "Hel" and then "lo" leave "Hello".
                val streamingText = currentItem.message.streamingText + result.text

                val updatedMessage = when (currentMessage) {
                    is AiChatMessage.PureTextMessage -> {
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.ClickableStockMessage -> {
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.TwStockFluctuationSummaryMessage -> {
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.SimilarStockMessage -> {
                        currentMessage.copy(streamingText = streamingText)
                    }

                    // An item with no message gets a new PureTextMessage holding the text received
                    // so far.
                    AiChatMessage.None -> {
                        AiChatMessage.PureTextMessage(
                            streamingText = streamingText
                        )
                    }

                    is AiChatMessage.AgentMessage -> {
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.GroupStockFocalPointMessage,
                    is AiChatMessage.InventoryBrokerStockOverviewMessage,
                    is AiChatMessage.HoldingsSuggestionsTrendAlertDetailMessage,
                    is AiChatMessage.CustomGroupOverviewMessage,
                    is AiChatMessage.HoldingsSuggestionsMessage,
                    is AiChatMessage.GroupStockDailySummaryMessage,
                    -> currentMessage
                }

                // The structured message types listed above keep their content unchanged, and only
                // the working state moves to Streaming, so no streamed text is stored for them
                // before Completed replaces the message.
                currentItem.copy(
                    message = updatedMessage,
                    messageWorkingState = MessageWorkingState.Streaming
                )
            }

            is AiChatStreamingResult.OnEvent.Completed ->
                currentItem.copy(
                    message = result.conversation.message.toUiMessage(
                        extendQuestionList = emptyList(),
                        focalPointUpdateTime = getTaiwanTime().getPreviousIntegerHour(),
                        customGroupName = uiState.value.selectedItem?.name.orEmpty(),
                    ),
                    messageWorkingState = MessageWorkingState.Completed,
                )

            is AiChatStreamingResult.ApiError -> {
                // Only two API errors get their own states. Every other API error becomes
                // AiAgentError with a fixed message, so the item keeps no detail of that error.
                val messageWorkingState = when (result.error) {
                    is AiChatApiError.InsufficientPermission -> {
                        MessageWorkingState.Error.InsufficientPermission
                    }

                    is AiChatApiError.QuestionNotSupported -> {
                        MessageWorkingState.Error.QuestionNotSupported
                    }

                    // 通用 API 錯誤
                    else -> {
                        MessageWorkingState.Error.AiAgentError(
                            message = "API Error"
                        )
                    }
                }
                currentItem.copy(messageWorkingState = messageWorkingState)
            }

            // A cancel from the service is recorded as Cancelled.ByService, separate from the
            // user-cancel states set in onCancelGenerating.
            AiChatStreamingResult.OnEvent.Cancelled -> currentItem.copy(
                messageWorkingState = MessageWorkingState.Cancelled.ByService
            )

            is AiChatStreamingResult.OnEvent.Fail -> currentItem.copy(
                messageWorkingState = MessageWorkingState.Error.AiAgentError(result.message)
            )

            // 解析錯誤
            is AiChatStreamingResult.ParseMessageError,
            // 任務創建錯誤
            is AiChatStreamingResult.CreateStreamingTaskError,
            -> {
                // Parse and task-creation failures become an UnexpectedError whose message names
                // the result class, for example "Streaming error: ParseMessageError".
                currentItem.copy(
                    messageWorkingState = MessageWorkingState.Error.UnexpectedError(
                        exception = RuntimeException("Streaming error: ${result::class.simpleName}")
                    )
                )
            }
        }
    }

    /**
     * 終止 Streaming 並重置狀態
     */
    private fun terminateStreaming() {
        // Called whenever generation ends, whenever a result's item is missing and on user
        // cancellation. Each call also cancels any image upload still running.
        streamingModel.terminateStreaming()
        imageInputModel.cancelInFlightUpload()
    }

    /**
     * 取消 generating 狀態
     */
    internal fun onCancelGenerating() {
        // Cancels the newest answer still in progress. Only the last item in Processing or
        // Streaming is changed; earlier items are left as they are.
        val currentConversationItemList = _uiState.value.conversationState.conversationItemList

        // 找到最後一個正在處理或串流中的對話項目
        val indexToUpdate = currentConversationItemList.indexOfLast {
            it.messageWorkingState is MessageWorkingState.Processing ||
                    it.messageWorkingState is MessageWorkingState.Streaming
        }

        // indexOfLast returns -1 when no answer is in progress. In that case nothing is changed
        // and no cancel is sent.
        if (indexToUpdate < 0) return

        // The cancel reason follows the item's state: Streaming maps to Cancelled.OnStreaming, and
        // every Processing variant maps to Cancelled.OnProcessing.
        val currentItem = currentConversationItemList[indexToUpdate]

        // 根據目前狀態決定取消原因
        val cancelledState = when (currentItem.messageWorkingState) {
            is MessageWorkingState.Streaming -> MessageWorkingState.Cancelled.OnStreaming
            else -> MessageWorkingState.Cancelled.OnProcessing
        }

        // 更新取消狀態
        val updatedConversationItemList = currentConversationItemList.toMutableList().apply {
            this[indexToUpdate] = currentItem.copy(
                messageWorkingState = cancelledState
            )
        }

        // 重置狀態
        _uiState.update {
            // Generation and the overall render status are both set to Completed here, without
            // waiting for the UI to report that rendering is done.
            it.copy(
                conversationState = it.conversationState.copy(
                    conversationItemList = updatedConversationItemList,
                    conversationWorkingState = AiChatConversationState.ConversationWorkingState.Completed,
                    entireRenderStatus = RenderStatus.Completed
                ),
            )
        }

        // 清理資源
        terminateStreaming()
        // The local stream is terminated first. requestCancel then receives the room id read from
        // the updated state.
        val roomChatId = _uiState.value.chatRoomState.chatId
        streamingModel.requestCancel(roomChatId)
    }

    /**
     * 處理 UI 請求
     */
    fun handleUiRequest(request: ChipKCustomGroupAiChatUiRequest) {
        // Each request runs in a new coroutine so that suspend handlers, such as event emission or
        // group switching, can be called. Handlers that launch their own coroutines start a second
        // one from inside this one.
        viewModelScope.launch {
            when (request) {
                ChipKCustomGroupAiChatUiRequest.CancelGenerating -> onCancelGenerating()

                is ChipKCustomGroupAiChatUiRequest.ClickExtendQuestion -> {
                    handleClickExtendQuestion(request.question)
                }

                ChipKCustomGroupAiChatUiRequest.ClickImageEntry -> {
                    handleClickImageEntry()
                }

                ChipKCustomGroupAiChatUiRequest.ClickInputImage -> {
                    handleClickInputImage()
                }

                is ChipKCustomGroupAiChatUiRequest.ClickedClickableStock -> {
                    // A clickable stock with canClick false is ignored. The other stock requests
                    // always navigate.
                    if (request.clickableStock.canClick) {
                        emitNavigateToStock(
                            stockId = request.clickableStock.stockId,
                            stockName = request.clickableStock.stockName
                        )
                    }
                }

                is ChipKCustomGroupAiChatUiRequest.ClickedSimilarStock -> {
                    emitNavigateToStock(
                        stockId = request.similarStock.stockId,
                        stockName = request.similarStock.stockName
                    )
                }

                is ChipKCustomGroupAiChatUiRequest.ClickedStockDailySummary -> {
                    emitNavigateToStock(
                        stockId = request.stockDailySummary.stockId,
                        stockName = request.stockDailySummary.stockName,
                    )
                }

                is ChipKCustomGroupAiChatUiRequest.ClickedStockFocalPointSummary -> {
                    emitNavigateToStock(
                        stockId = request.stockFocalPointSummary.stockId,
                        stockName = request.stockFocalPointSummary.stockName,
                        signalType = request.stockFocalPointSummary.signalType
                    )
                }

                is ChipKCustomGroupAiChatUiRequest.ChangedStockFocalPointSummaryShowStatus -> {
                    handleChangedStockFocalPointSummaryShowStatus(request.conversationId)
                }

                is ChipKCustomGroupAiChatUiRequest.RetryMessage -> {
                    handleRetryMessage(request.conversationId)
                }

                ChipKCustomGroupAiChatUiRequest.SubmitMessage -> {
                    handleSubmitMessage()
                }

                ChipKCustomGroupAiChatUiRequest.RemoveInputImage -> {
                    handleRemoveInputImage()
                }

                ChipKCustomGroupAiChatUiRequest.LaunchCivilianPurchase -> {
                    handleLaunchCivilianPurchase()
                }

                is ChipKCustomGroupAiChatUiRequest.ImageEdited -> {
                    handleImageEdited(request.imageFilePath)
                }

                is ChipKCustomGroupAiChatUiRequest.SwitchDropDownExpanded -> {
                    handleSwitchDropDownExpanded(request.expanded)
                }

                is ChipKCustomGroupAiChatUiRequest.SelectCustomGroup -> {
                    handleSelectCustomGroup(request.item)
                }

                is ChipKCustomGroupAiChatUiRequest.CompleteRendering -> {
                    handleCompleteRendering(request.conversationId)
                }

                ChipKCustomGroupAiChatUiRequest.CheckIsLeavingInGeneratingStatus -> {
                    handleCheckIsLeavingInGeneratingStatus()
                }

                is ChipKCustomGroupAiChatUiRequest.ShowLawInformation -> {
                    handleShowLawInformation(request.isVisible)
                }

                is ChipKCustomGroupAiChatUiRequest.ShowImagePreview -> {
                    handleShowImagePreview(request.imageUrl)
                }

                ChipKCustomGroupAiChatUiRequest.DismissLeaveWhileGeneratingDialog -> {
                    handleDismissLeaveWhileGeneratingDialog()
                }

                ChipKCustomGroupAiChatUiRequest.PullHistoryMessages -> {
                    handlePullHistoryMessages()
                }

                is ChipKCustomGroupAiChatUiRequest.SwitchMaterialInfoNotice -> {
                    handleSwitchMaterialInfoNotice(request.visible)
                }

                is ChipKCustomGroupAiChatUiRequest.CompleteGroupStockFocalPointSummaryShowedLog -> {
                    handleCompleteLogEvent(
                        conversationId = request.conversationId,
                        hasLogGroupStockFocalPointSummaryShowed = true
                    )
                }

                is ChipKCustomGroupAiChatUiRequest.CompleteTriggerLimitMessageLog -> {
                    handleCompleteLogEvent(
                        conversationId = request.conversationItem.id,
                        hasLogInsufficientPermission = true
                    )
                }
            }
        }
    }

    /**
     * Complete Logging
     */
    private fun handleCompleteLogEvent(
        conversationId: String,
        hasLogInsufficientPermission: Boolean? = null,
        hasLogGroupStockFocalPointSummaryShowed: Boolean? = null,
    ) {
        // Sets log flags on one item. A null argument keeps that flag's current value, so each
        // request changes only the flag it names.
        _uiState.update {
            it.copy(
                conversationState = it.conversationState.copy(
                    conversationItemList = it.conversationState.conversationItemList.map { conversation ->
                        if (conversation.id != conversationId) return@map conversation
                        conversation.copy(
                            logState = conversation.logState.copy(
                                hasLogInsufficientPermission = hasLogInsufficientPermission
                                    ?: conversation.logState.hasLogInsufficientPermission,
                                hasLogGroupStockFocalPointSummaryShowed = hasLogGroupStockFocalPointSummaryShowed
                                    ?: conversation.logState.hasLogGroupStockFocalPointSummaryShowed
                            )
                        )
                    }
                )
            )
        }
    }

    /**
     * 處理重試訊息
     */
    internal fun handleRetryMessage(conversationId: String) {
        // Retries an item in an error state. It does nothing while the conversation is busy, when
        // the id is unknown, when the item is not in error, or when its user input is not a
        // question. Unlike canSendNewQuestion, it does not check whether history is being pulled.
        val currentConversationWorkingState =
            _uiState.value.conversationState.conversationWorkingState
        if (currentConversationWorkingState.isBusy) return

        val currentConversationItemList = _uiState.value.conversationState.conversationItemList
        val currentConversationItem =
            currentConversationItemList.firstOrNull { it.id == conversationId } ?: return

        if (currentConversationItem.messageWorkingState !is MessageWorkingState.Error) return
        val currentUserQuestion =
            (currentConversationItem.userInput as? UserInputState.Question)?.question ?: return
        val currentImageUrl = (currentConversationItem.userInput as? UserInputState.Question)
            ?.imageUrl
        // A stored image URL is sent again as the only attachment, so a retry reuses the already
        // uploaded image.
        val imageAttachments = currentImageUrl
            ?.let { listOf<AiChatAttachment>(AiChatAttachment.Image(it)) }
            ?: emptyList()

        // 判斷是否為上一個對話
        val isLastConversation = currentConversationItemList.lastOrNull()?.id == conversationId
        // For the newest item the retry runs in place: the same id is kept with an empty
        // PureTextMessage, so results land on the existing item. For an older item, that item is
        // closed as a completed empty message, and a new item with the same question and image is
        // appended to receive the results. Example: [A, B(error), C] becomes [A, B(empty), C, B'].
        if (isLastConversation) {
            val processingConversationItem = currentConversationItem.copy(
                message = AiChatMessage.PureTextMessage(),
                messageWorkingState = MessageWorkingState.Processing.NewMessageTask,
            )
            val updatedConversationItemList = currentConversationItemList.map { conversationItem ->
                when (conversationItem.id) {
                    conversationId -> processingConversationItem
                    else -> conversationItem
                }
            }
            processNewQuestion(
                updatedConversationItemList = updatedConversationItemList,
                question = currentUserQuestion,
                conversationId = conversationId,
                imageFileAttachments = imageAttachments,
            )
        } else {
            val completedConversationItem = currentConversationItem.copy(
                message = AiChatMessage.None,
                messageWorkingState = MessageWorkingState.Completed,
            )
            val replacedUserInputMessage = currentUserQuestion.createTempConversationItem(
                isInitItem = false,
                imageUrl = currentImageUrl,
            )
            val updatedConversationItemList = currentConversationItemList.map { conversationItem ->
                val targetConversationId = conversationId
                when (conversationItem.id) {
                    targetConversationId -> completedConversationItem
                    else -> conversationItem
                }
            }.plus(
                replacedUserInputMessage,
            )

            processNewQuestion(
                updatedConversationItemList = updatedConversationItemList,
                question = currentUserQuestion,
                conversationId = replacedUserInputMessage.id,
                imageFileAttachments = imageAttachments
            )
        }
    }

    /**
     * 處理訊息提交
     */
    internal fun handleSubmitMessage() {
        // Requires an idle conversation and no history pull. After that, a blank trimmed text with
        // no image does nothing.
        if (!canSendNewQuestion()) return

        val text = inputTextFieldState.text.toString().trim()
        val inputImagePath = imageInputModel.inputImageFilePathState.value

        if (text.isBlank() && inputImagePath == null) return

        // Only when the text is blank and an image is set does the service question fall back to
        // the fixed image query. The display question keeps the trimmed text, which is empty in
        // that case. Example: input "  " with an image gives displayQuestion "" and the fixed
        // query as serviceQuestion.
        val query = if (text.isBlank() && inputImagePath != null) "請解讀圖片" else text
        val question = AiChatQuestion.AgentGenerated(
            displayQuestion = text,
            serviceQuestion = query,
        )

        // A text question is appended at once. An image question adds its item only after the
        // upload succeeds.
        if (inputImagePath == null) {
            // 純文字訊息
            submitTextQuestion(question)
        } else {
            // 帶圖片訊息
            submitImageQuestion(question, inputImagePath)
        }
    }

    /**
     * 提交純文字問題
     */
    private fun submitTextQuestion(question: AiChatQuestion.AgentGenerated) {
        val currentConversationItemList = _uiState.value.conversationState.conversationItemList
        val processingConversationItem = question.createTempConversationItem(isInitItem = false)

        // The input is cleared after the question has been taken from it and before streaming
        // starts.
        inputTextFieldState.setTextAndPlaceCursorAtEnd("")

        val updatedConversationItemList = currentConversationItemList + processingConversationItem
        processNewQuestion(
            updatedConversationItemList = updatedConversationItemList,
            question = question,
            conversationId = processingConversationItem.id,
        )
    }

    /**
     * 提交帶圖片的問題
     */
    private fun submitImageQuestion(
        question: AiChatQuestion.AgentGenerated,
        imageFilePath: String,
    ) {
        // The working state is captured before the upload so that onRestore can put back exactly
        // this value, undoing the Loading that onLock sets. The item is appended only in
        // onUploaded, which puts the remote URL both on the item and in the attachment. An upload
        // error only emits ShowImageUploadError.
        val conversationWorkingState = _uiState.value.conversationState.conversationWorkingState
        imageInputModel.submitImageQuestion(
            imageFilePath = imageFilePath,
            onLock = {
                _uiState.update {
                    it.copy(
                        conversationState = it.conversationState.copy(
                            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Loading,
                        ),
                    )
                }
            },
            onRestore = {
                _uiState.update {
                    it.copy(
                        conversationState = it.conversationState.copy(
                            conversationWorkingState = conversationWorkingState,
                        ),
                    )
                }
            },
            onClearText = {
                inputTextFieldState.setTextAndPlaceCursorAtEnd("")
            },
            onUploaded = { remoteImageUrl ->
                val currentConversationItemList =
                    _uiState.value.conversationState.conversationItemList
                val processingConversationItem = question.createTempConversationItem(
                    isInitItem = false,
                    imageUrl = remoteImageUrl,
                )
                val updatedConversationItemList =
                    currentConversationItemList + processingConversationItem
                processNewQuestion(
                    updatedConversationItemList = updatedConversationItemList,
                    question = question,
                    conversationId = processingConversationItem.id,
                    imageFileAttachments = listOf(AiChatAttachment.Image(remoteImageUrl)),
                )
            },
            onUploadError = {
                _uiEvent.emit(ChipKCustomGroupAiChatUiEvent.ShowImageUploadError)
            },
        )
    }

    /**
     * 處理圖片輸入入口點擊
     */
    internal fun handleClickImageEntry() {
        // Opens the image picker only when the conversation is not busy.
        val currentConversationWorkingState =
            _uiState.value.conversationState.conversationWorkingState
        if (currentConversationWorkingState.isBusy) return

        viewModelScope.launch {
            _uiEvent.emit(ChipKCustomGroupAiChatUiEvent.LaunchImagePicker)
        }
    }

    /**
     * 處理輸入圖片點擊
     */
    internal fun handleClickInputImage() {
        // Needs both an idle conversation and an image already chosen. The editor is opened on
        // that file path.
        val currentConversationWorkingState =
            _uiState.value.conversationState.conversationWorkingState
        if (currentConversationWorkingState.isBusy) return
        val imageFilePath = imageInputModel.inputImageFilePathState.value ?: return

        viewModelScope.launch {
            _uiEvent.emit(ChipKCustomGroupAiChatUiEvent.LaunchImageEditor(imageFilePath))
        }
    }

    /**
     * 處理圖片編輯完成
     */
    internal fun handleImageEdited(imageFilePath: String) {
        imageInputModel.onImageEdited(imageFilePath)
    }

    /**
     * 處理移除輸入圖片
     */
    internal fun handleRemoveInputImage() {
        // The delegate decides whether removal is allowed while busy; it receives the busy flag as
        // isLocked.
        imageInputModel.onRemoveInputImage(
            isLocked = _uiState.value.conversationState.conversationWorkingState.isBusy,
        )
    }

    /**
     * 處理繼續提問
     */
    internal fun handleClickExtendQuestion(question: AiChatQuestion) {
        // A follow-up question is appended as a new item and streamed as given, with no
        // placeholder replacement.
        if (!canSendNewQuestion()) return

        val currentConversationItemList = _uiState.value.conversationState.conversationItemList
        val processingConversationItem = question.createTempConversationItem(isInitItem = false)
        val updatedConversationItemList = currentConversationItemList + processingConversationItem
        processNewQuestion(
            updatedConversationItemList = updatedConversationItemList,
            question = question,
            conversationId = processingConversationItem.id,
        )
    }

    /**
     * 處理下拉選單展開狀態切換
     */
    internal fun handleSwitchDropDownExpanded(isExpanded: Boolean) {
        _uiState.update {
            it.copy(
                isDropDownMenuExpanded = isExpanded
            )
        }
    }

    /**
     * 處理自選股選擇
     */
    internal suspend fun handleSelectCustomGroup(customGroupItem: CustomGroupItem) {
        // Switching group asks the group-specific initial question in the existing room and adds
        // it to the current conversation. Every early return still collapses the dropdown: when
        // the same group is chosen, when the conversation is busy or pulling history, when the
        // initial question id cannot be fetched, or when quickInsightMap has no matching question.
        val currentSelectedItem = _uiState.value.selectedItem

        // 如果與上一個 item 相同，則不處理，直接返回
        if (customGroupItem.id == currentSelectedItem?.id) {
            _uiState.update { it.copy(isDropDownMenuExpanded = false) }
            return
        }

        if (!canSendNewQuestion()) {
            _uiState.update { it.copy(isDropDownMenuExpanded = false) }
            return
        }

        // The change event is emitted before the question id is fetched, so it is sent even if the
        // switch stops early afterwards.
        _uiEvent.emit(ChipKCustomGroupAiChatUiEvent.LogChangeGroup)

        // 取得 初始化問題
        val initialQuestionId = runCatching {
            getAiChatInitialQuestionIdUseCase(
                request = GetAiChatInitialQuestionIdUseCase.Request(roomType = AiChatRoomType.CustomGroup)
            ).getOrThrow()
        }.getOrElse { error ->
            _uiState.update { it.copy(isDropDownMenuExpanded = false) }
            return
        }
        // The selection changes only after the question is found, so a failed lookup keeps the old
        // group selected.
        val key = QuestionKey(null, initialQuestionId)
        val question = quickInsightMap[key] ?: run {
            _uiState.update { it.copy(isDropDownMenuExpanded = false) }
            return
        }

        val finalQuestion = question.withCustomGroupName(customGroupName = customGroupItem.name)

        // Update state with new selection
        val updatedCustomGroupItems = _uiState.value.customGroupItems.map {
            it.copy(isSelected = it.id == customGroupItem.id)
        }
        // selectedItem is read back from the flagged list, so it carries isSelected true.
        val updatedSelectedItem = updatedCustomGroupItems.first { it.id == customGroupItem.id }
        _uiState.update {
            it.copy(
                customGroupItems = updatedCustomGroupItems,
                selectedItem = updatedSelectedItem,
                isDropDownMenuExpanded = false
            )
        }

        // Create temporary conversation item and process new question
        val processingConversationItem = finalQuestion.createTempConversationItem(isInitItem = false)
        // The conversation list is read again after the selection update, so the new item is
        // appended to the latest list.
        val updatedConversationItemList =
            _uiState.value.conversationState.conversationItemList + processingConversationItem

        processNewQuestion(
            updatedConversationItemList = updatedConversationItemList,
            question = finalQuestion,
            conversationId = processingConversationItem.id,
        )
    }

    /**
     * 處理新問題
     */
    private fun processNewQuestion(
        updatedConversationItemList: List<AiChatConversationItem>,
        question: AiChatQuestion,
        conversationId: String,
        imageFileAttachments: List<AiChatAttachment> = emptyList(),
    ) {
        // Every question goes through here. The room id is read from state, the given list
        // replaces the conversation, and the state moves to Generating and Rendering. Only then
        // does the stream start, so the item with conversationId already exists when results
        // arrive. Attachments default to none.
        val chatId = _uiState.value.chatRoomState.chatId
        _uiState.update {
            it.copy(
                conversationState = it.conversationState.copy(
                    conversationItemList = updatedConversationItemList,
                    conversationWorkingState = AiChatConversationState.ConversationWorkingState.Generating,
                    entireRenderStatus = RenderStatus.Rendering,
                ),
            )
        }

        streamingModel.startStreaming(
            chatId = chatId,
            question = question.serviceQuestion,
            conversationId = conversationId,
            supervisorType = SUPERVISOR_TYPE,
            attachments = imageFileAttachments,
            onResult = ::handleStreamingResult,
        )
    }

    /**
     * 是否可以發送新問題
     */
    private fun canSendNewQuestion(): Boolean {
        // A question may be sent only when the conversation is not busy and no history page is
        // being pulled.
        val currentConversationWorkingState =
            _uiState.value.conversationState.conversationWorkingState
        if (currentConversationWorkingState.isBusy) return false

        // Every history loading state other than Pulling, including Idle and Complete, allows a
        // new question.
        val currentHistoryMessageState = _uiState.value.historyMessageState
        return currentHistoryMessageState.loadingState !is HistoryMessageState.LoadingState.Pulling
    }

    /**
     * Suspends until the event is emitted. signalType is set only for focal-point summaries.
     */
    internal suspend fun emitNavigateToStock(
        stockId: String,
        stockName: String,
        signalType: StockFocalPointSummary.SignalType? = null,
    ) {
        _uiEvent.emit(
            ChipKCustomGroupAiChatUiEvent.NavigateToStock(
                stockId = stockId,
                stockName = stockName,
                signalType = signalType,
            )
        )
    }

    /**
     * 切換 showStatus
     * 點擊後，當前狀態為 [StockFocalPointSummaryShowStatus.Folded] -> [StockFocalPointSummaryShowStatus.Expanded]
     * 否則，為 [StockFocalPointSummaryShowStatus.Expanded] -> [StockFocalPointSummaryShowStatus.Folded]
     */
    internal fun handleChangedStockFocalPointSummaryShowStatus(
        conversationId: String,
    ) {
        // Toggles only the three message types that carry a focal-point summary list. Other
        // messages and other items are returned unchanged.
        _uiState.update {
            it.copy(
                conversationState = it.conversationState.copy(
                    conversationItemList = it.conversationState.conversationItemList.map { conversationItem ->
                        if (conversationItem.id != conversationId) return@map conversationItem
                        val message = conversationItem.message
                        val updatedMessage = when (message) {
                            is AiChatMessage.GroupStockFocalPointMessage -> {
                                val newShowStatus = toggleShowStatus(
                                    currentStatus = message.focalPointShowStatus,
                                    allSummaries = message.focalPointSummaryList
                                )
                                message.copy(
                                    focalPointShowStatus = newShowStatus
                                )
                            }

                            is AiChatMessage.InventoryBrokerStockOverviewMessage -> {
                                val newShowStatus = toggleShowStatus(
                                    currentStatus = message.focalPointShowStatus,
                                    allSummaries = message.focalPointSummaryList
                                )
                                message.copy(
                                    focalPointShowStatus = newShowStatus
                                )
                            }

                            is AiChatMessage.CustomGroupOverviewMessage -> {
                                val newShowStatus = toggleShowStatus(
                                    currentStatus = message.focalPointShowStatus,
                                    allSummaries = message.focalPointSummaryList
                                )
                                message.copy(
                                    focalPointShowStatus = newShowStatus
                                )
                            }

                            else -> message
                        }
                        conversationItem.copy(
                            message = updatedMessage
                        )
                    }
                )
            )
        }
    }

    /**
     * Example: five expanded summaries fold to the first three, and a folded list expands back to
     * all five. A Default status never changes, so a list that starts in Default cannot be
     * toggled.
     */
    private fun toggleShowStatus(
        currentStatus: StockFocalPointSummaryShowStatus,
        allSummaries: List<StockFocalPointSummary>,
    ): StockFocalPointSummaryShowStatus {
        return when (currentStatus) {
            is StockFocalPointSummaryShowStatus.Folded -> {
                StockFocalPointSummaryShowStatus.Expanded(
                    displaySummaries = allSummaries
                )
            }

            is StockFocalPointSummaryShowStatus.Expanded -> {
                StockFocalPointSummaryShowStatus.Folded(
                    displaySummaries = allSummaries.take(FOLDED_SUMMARY_SIZE)
                )
            }

            is StockFocalPointSummaryShowStatus.Default -> {
                currentStatus
            }
        }
    }

    /**
     * 處理完成渲染
     */
    internal fun handleCompleteRendering(conversationId: String) {
        // Marks one newly created item as rendered. History items are ignored, since they are
        // created already Completed.
        val conversationItemList = _uiState.value.conversationState.conversationItemList
        val currentItem = conversationItemList.find { it.id == conversationId } ?: run {
            return
        }

        if (currentItem.conversationItemSource == AiChatConversationItem.ConversationItemSource.History) {
            return
        }

        _uiState.update {
            val updatedConversationItemList = conversationItemList.map { item ->
                if (item.id == conversationId) {
                    item.copy(renderStatus = RenderStatus.Completed)
                } else {
                    item
                }
            }
            // The whole conversation becomes Completed only once every item has completed;
            // otherwise the previous overall status is kept. Example: with items rendered,
            // rendered and rendering, the status stays Rendering, and completing the third item
            // gives Completed.
            val entireRenderStatus =
                if (updatedConversationItemList.all { item -> item.renderStatus == RenderStatus.Completed }) {
                    RenderStatus.Completed
                } else {
                    it.conversationState.entireRenderStatus
                }
            it.copy(
                conversationState = it.conversationState.copy(
                    conversationItemList = updatedConversationItemList,
                    entireRenderStatus = entireRenderStatus
                ),
            )
        }
    }

    /**
     * 處理檢查是否在生成狀態下離開
     */
    internal suspend fun handleCheckIsLeavingInGeneratingStatus() {
        // When the conversation is busy, a confirmation dialog flag is set instead of emitting
        // Dismiss.
        if (_uiState.value.conversationState.conversationWorkingState.isBusy) {
            _uiState.update { it.copy(dialogState = it.dialogState.copy(isShowLeaveWhileGeneratingDialog = true)) }
        } else {
            _uiEvent.emit(ChipKCustomGroupAiChatUiEvent.Dismiss)
        }
    }

    /**
     * 顯示法律資訊
     */
    internal fun handleShowLawInformation(isShow: Boolean) {
        _uiState.update { it.copy(dialogState = it.dialogState.copy(isShowingLawInfoDialog = isShow)) }
    }

    /**
     * 顯示圖片預覽
     */
    internal fun handleShowImagePreview(imageUrl: String?) {
        // A null URL clears the preview.
        _uiState.update {
            it.copy(
                dialogState = it.dialogState.copy(
                    imagePreviewUrl = imageUrl,
                )
            )
        }
    }

    /**
     * 處理關閉生成中離開對話框
     */
    internal fun handleDismissLeaveWhileGeneratingDialog() {
        _uiState.update { it.copy(dialogState = it.dialogState.copy(isShowLeaveWhileGeneratingDialog = false)) }
    }

    /**
     * 啟動小市民購買對話框
     */
    internal suspend fun handleLaunchCivilianPurchase() {
        // Only emits the event; acting on it is left to whoever collects uiEvent.
        _uiEvent.emit(ChipKCustomGroupAiChatUiEvent.LaunchBillingDialog)
    }

    /**
     * Loads the stored important-info switch once. A failed read or missing data leaves it false.
     */
    private fun loadIsShowImportantInfoSwitch() {
        viewModelScope.launch {
            val fetchData =
                getIsShowCustomGroupStockGuruMaterialInfoUseCase().getOrNull()
            val isShow = fetchData?.isShowImportantInfo ?: false
            _uiState.update { it.copy(isShowImportantInfoSwitch = isShow) }
        }
    }

    /**
     * 處理切換物料資訊通知
     */
    internal fun handleSwitchMaterialInfoNotice(isShow: Boolean) {
        // The switch and the notice event change only when the update returns a non-null success.
        // On failure the switch keeps its old value and nothing is emitted.
        viewModelScope.launch {
            updateIsShowCustomGroupStockGuruMaterialInfoUseCase(
                request = UpdateIsShowCustomGroupStockGuruMaterialInfoUseCase.Request(
                    isShowImportantInfo = isShow
                )
            ).getOrNull()?.let {
                _uiState.update { it.copy(isShowImportantInfoSwitch = isShow) }
                _uiEvent.emit(ChipKCustomGroupAiChatUiEvent.ShowSwitchMaterialInfoNoticeToast(isShow))
            }
        }
    }

    /**
     * 拉取歷史訊息
     */
    internal fun handlePullHistoryMessages() {

        // Loads one older page of history. It does nothing when a pull is already running, when
        // there is no more history, or when the conversation is busy.
        val currentHistoryMessageState = _uiState.value.historyMessageState
        val currentConversationWorkingState =
            _uiState.value.conversationState.conversationWorkingState
        if (currentHistoryMessageState.loadingState is HistoryMessageState.LoadingState.Pulling ||
            currentHistoryMessageState.hasMore.not() ||
            currentConversationWorkingState.isBusy
        ) {
            return
        }

        viewModelScope.launch {
            // Setting Pulling blocks both a second pull and new questions, through
            // canSendNewQuestion, until this pull ends.
            _uiState.update {
                it.copy(
                    historyMessageState = it.historyMessageState.copy(
                        loadingState = HistoryMessageState.LoadingState.Pulling,
                    )
                )
            }
            val chatId = _uiState.value.chatRoomState.chatId
            // The page token comes from the snapshot read before launch; null means the first
            // page.
            val pageToken = currentHistoryMessageState.nextPageToken
            val getHistoryConversationResult = getAiChatHistoryConversationUseCase(
                request = GetAiChatHistoryConversationUseCase.Request(
                    chatId = chatId,
                    pageToken = pageToken,
                )
            ).getOrElse {
                // On failure the loading state goes back to Idle and hasMore and the token stay
                // unchanged, so a later pull asks for the same page again.
                _uiEvent.emit(ChipKCustomGroupAiChatUiEvent.ShowLoadHistoryFailedToast)
                _uiState.update {
                    it.copy(
                        historyMessageState = it.historyMessageState.copy(
                            loadingState = HistoryMessageState.LoadingState.Idle
                        ),
                    )
                }
                return@launch
            }

            // A successful call with no data ends the pull as Complete without changing hasMore or
            // the token.
            val historyConversation = getHistoryConversationResult ?: run {
                _uiState.update {
                    it.copy(
                        historyMessageState = it.historyMessageState.copy(
                            loadingState = HistoryMessageState.LoadingState.Complete
                        )
                    )
                }
                return@launch
            }

            val currentConversationItemList =
                _uiState.value.conversationState.conversationItemList

            // 如果是第一次同步訊息、歷史訊息的最後一個訊息是當前訊息的第一個訊息，將歷史訊息的最後一個訊息移除(UI 顯示不用)
            val filteredHistoryConversation =
                if (currentHistoryMessageState.nextPageToken == null &&
                    historyConversation.historyConversationList.isNotEmpty() &&
                    currentConversationItemList.isNotEmpty()
                ) {
                    // Only the single last history entry is compared and possibly dropped; a
                    // matching entry deeper in the page is kept. The comparison is plain text
                    // equality between the stored user text and the displayQuestion of the first
                    // item currently in the list.
                    val lastHistoryConversation = historyConversation.historyConversationList.last()
                    val firstCurrentConversation =
                        currentConversationItemList.first().userInput as? UserInputState.Question

                    val isLastHistoryConversationTextEqualToFirstCurrentConversation =
                        lastHistoryConversation.userInput.text ==
                                firstCurrentConversation?.question?.displayQuestion

                    if (isLastHistoryConversationTextEqualToFirstCurrentConversation) {
                        historyConversation.historyConversationList.dropLast(1)
                    } else {
                        historyConversation.historyConversationList
                    }
                } else {
                    historyConversation.historyConversationList
                }

            // 轉換歷史訊息，並插入最前面
            val updatedConversationItemList =
                filteredHistoryConversation.map { domainAiChatConversation ->
                    domainAiChatConversation.toHistoryConversationItem()
                } + currentConversationItemList
            // History items go in front of the current items. hasMore and nextPageToken are taken
            // from this page, so the next pull continues after it.
            _uiState.update {
                it.copy(
                    conversationState = it.conversationState.copy(
                        conversationItemList = updatedConversationItemList,
                    ),
                    historyMessageState = it.historyMessageState.copy(
                        loadingState = HistoryMessageState.LoadingState.Complete,
                        hasMore = historyConversation.hasMore,
                        nextPageToken = historyConversation.nextPageToken,
                    ),
                )
            }
        }
    }

    /**
     * Turns a stored conversation into a finished item. It gets a new local id, the stored text as
     * both display and service question, Completed working and render states, and the History
     * source, which handleCompleteRendering skips. Follow-up questions are not restored, and the
     * icon is picked at random on each conversion.
     */
    private fun AiChatConversation.toHistoryConversationItem(): AiChatConversationItem {
        return AiChatConversationItem(
            id = AiChatConversationItem.getUniqueId(),
            userInput = UserInputState.Question(
                question = AiChatQuestion.AgentGenerated(
                    displayQuestion = userInput.text,
                    serviceQuestion = userInput.text,
                ),
                imageUrl = userInput.imageUrl,
            ),
            message = message.toUiMessage(extendQuestionList = emptyList()),
            extraTopicList = emptyList(),
            messageWorkingState = MessageWorkingState.Completed,
            renderStatus = RenderStatus.Completed,
            aiChatIcon = AiChatMessageIcon.getRandomIcon(),
            conversationItemSource = AiChatConversationItem.ConversationItemSource.History,
        )
    }

    /**
     * Stops the streaming job at once but leaves the disconnect decision to externalScope, which
     * outlives viewModelScope. After DISCONNECT_DELAY_MS, the delegate is disconnected only if its
     * connection state is Disconnected or Error; any other state is left as it is.
     */
    override fun onCleared() {
        streamingModel.cancelStreamingJob()
        externalScope.launch {
            delay(DISCONNECT_DELAY_MS)
            val currentState = streamingModel.currentConnectionState()
            if (currentState is SseConnectionState.Disconnected ||
                currentState is SseConnectionState.Error
            ) {
                streamingModel.disconnect()
            }
        }
        super.onCleared()
    }

    companion object {
        // 常數定義
        private val SUPERVISOR_TYPE = AiChatSupervisorType.ChipK
        /**
         * Exact name used to find this screen's room in the list from getAiChatRoomsUseCase, and
         * to create the room when none matches.
         */
        private const val CHAT_ROOM_NAME = "籌碼 K 線-自選股"
        private const val MAX_RETRY_ATTEMPTS = 3L
        /**
         * Number of focal-point summaries kept when a list is folded.
         */
        private const val FOLDED_SUMMARY_SIZE = 3
        /**
         * Literal token that is replaced by the group name in quick-insight questions.
         */
        private const val PLACEHOLDER_CUSTOM_GROUP_NAME = "{自選股清單名稱}"
        /**
         * How long onCleared waits before checking whether to disconnect.
         */
        private const val DISCONNECT_DELAY_MS = 100L
        /**
         * Longest wait for the combined initialization flow to emit before timeout throws. Since
         * timeout comes before the retry in the chain, each new attempt gets its own limit.
         */
        private val API_TIMEOUT = 30.seconds
    }
}
