/*
 * Drives a chat screen for one AI supervisor type over the user's broker inventory. At start it
 * checks for stocks in an open inventory, then finds or creates the chat room, loads permission
 * and quick-insight questions, and streams the initial question. Every UI request enters through
 * handleUiRequest. Each question path builds a placeholder item and hands it to
 * processNewQuestion, and updates come back through handleStreamingResult, keyed by conversation
 * id. All screen data lives in one immutable state flow that is replaced on each change, and
 * one-off actions go out as events.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.inventory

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
import com.privovio.publicfeature.domain.usecase.aichat.local.GetAiChatHoldingsSuggestionsStatusUseCase
import com.privovio.publicfeature.domain.usecase.aichat.local.MarkAiChatHoldingsSuggestionsCompletedUseCase
import com.privovio.publicfeature.domain.usecase.aichat.local.RefreshAiChatHoldingsSuggestionsCycleUseCase
import com.privovio.publicfeature.domain.usecase.aichat.message.GetAiChatHistoryConversationUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.CreateAiChatRoomUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetAiChatInitialQuestionIdUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetAiChatRoomsUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetQuickInsightQuestionMapUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetTargetAiChatMemberAuthorizationInfoUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatApiError
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatAttachment
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatStreamingResult
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetBrokerInventoryStockListUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.importantinfo.GetIsShowInventoryStockGuruImportantInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.importantinfo.UpdateIsShowInventoryStockGuruImportantInfoUseCase
import com.privovio.publicfeature.feature.aichat.extension.toUiMessage
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.conversation.isBusy
import com.privovio.publicfeature.feature.aichat.model.manager.PublicFeatureAiChatManager
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionGroup
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionShowStatus
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data.ChipKInventoryAiChatUiEvent
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data.ChipKInventoryAiChatUiRequest
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data.ChipKInventoryAiChatUiState
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data.HoldingsSuggestionsEntryState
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import java.util.Calendar

/**
 * The two delegate coroutine scopes are passed to the ViewModel as closeables, so the lifecycle
 * library closes them when the ViewModel is cleared.
 */
class ChipKInventoryAiChatViewModel(
    val manager: PublicFeatureAiChatManager,
    private val getAiChatRoomsUseCase: GetAiChatRoomsUseCase,
    private val createAiChatRoomsUseCase: CreateAiChatRoomUseCase,
    private val getQuickInsightQuestionMapUseCase: GetQuickInsightQuestionMapUseCase,
    private val getAiChatInitialQuestionIdUseCase: GetAiChatInitialQuestionIdUseCase,
    private val getTargetAiChatMemberAuthorizationInfoUseCase: GetTargetAiChatMemberAuthorizationInfoUseCase,
    private val imageInputModel: AiChatImageInputModelDelegate,
    private val streamingModel: AiChatStreamingModelDelegate,
    private val getAiChatHistoryConversationUseCase: GetAiChatHistoryConversationUseCase,
    private val getAiChatHoldingsSuggestionsStatusUseCase: GetAiChatHoldingsSuggestionsStatusUseCase,
    private val markAiChatHoldingsSuggestionsCompletedUseCase: MarkAiChatHoldingsSuggestionsCompletedUseCase,
    private val refreshAiChatHoldingsSuggestionsCycleUseCase: RefreshAiChatHoldingsSuggestionsCycleUseCase,
    private val getIsShowInventoryStockGuruImportantInfoUseCase: GetIsShowInventoryStockGuruImportantInfoUseCase,
    private val updateIsShowInventoryStockGuruImportantInfoUseCase: UpdateIsShowInventoryStockGuruImportantInfoUseCase,
    private val getBrokerInventoryStockListUseCase: GetBrokerInventoryStockListUseCase,
    private val externalScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel(
    *arrayOf<AutoCloseable>(imageInputModel.imageInputCoroutineScope,
    streamingModel.streamingCoroutineScope)
) {
    companion object {
        /**
         * Sent with every streaming request and with the member authorization query.
         */
        private val SUPERVISOR_TYPE = AiChatSupervisorType.ChipK
        /**
         * Applied to the combined initialization flow ahead of the retry, so each attempt that
         * emits nothing within 30 seconds fails with a timeout and is retried like any other
         * error.
         */
        private val API_TIMEOUT = 30.seconds
        /**
         * Fixed room name used both to search the user's rooms and to create a room, so the first
         * room with this name is reused on later visits.
         */
        private const val CHAT_ROOM_NAME = "籌碼 K 線-庫存股"
        /**
         * Number of focal-point summaries kept when a summary list is folded; with five summaries,
         * folding keeps the first three.
         */
        private const val FOLDED_SUMMARY_SIZE = 3
        /**
         * Compared with a quick-insight question key id to tell whether an item belongs to the
         * holdings suggestions flow, and used with a null parent key to look that question up in
         * quickInsightMap.
         */
        private const val HOLDINGS_SUGGESTIONS_QUESTION_ID = 43
        /**
         * Pause before a locally built trend-alert detail item is marked completed.
         */
        private const val TREND_ALERT_DETAIL_SIMULATION_DELAY_MS = 500L
        /**
         * Wait in onCleared before the connection state is read to decide on disconnecting.
         */
        private const val DISCONNECT_DELAY_MS = 100L

        private const val MAX_RETRY_ATTEMPTS = 3L
    }

    // Single source of screen state. Changes in this class go through update or updateAndGet with
    // a copied value, so collectors see whole snapshots.
    private val _uiState =
        MutableStateFlow(ChipKInventoryAiChatUiState())
    val uiState = _uiState.asStateFlow()

    // One-off actions such as navigation, picker launches and toasts; they go out as events rather
    // than as state fields.
    private val _uiEvent = eventSharedFlow<ChipKInventoryAiChatUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    // Holds the composer text. handleSubmitMessage reads and trims it, and it is cleared once a
    // question is sent.
    val inputTextFieldState = TextFieldState()

    // Path of the picked image, owned by the image delegate; a non-null value turns a submit into
    // an image upload.
    val inputImageFilePathState: StateFlow<String?> = imageInputModel.inputImageFilePathState

    // Outcome of the combined initialization flow. A missing initial question is reported as Fail
    // by emission, not by throwing, so it skips the retry and goes straight to the error state.
    private sealed class InitializationResult {
        data class Success(
            val uiState: ChipKInventoryAiChatUiState,
            val initialQuestion: AiChatQuestion
        ) : InitializationResult()

        data class Fail(
            val error: Throwable
        ) : InitializationResult()
    }

    // Quick-insight questions keyed by UI key. The map stays empty until loadAiChatRoomStateFlow
    // fills it. Both the initial question lookup and sendHoldingsSuggestionsQuestion read it, so
    // the holdings question cannot be sent before loading succeeds.
    private var quickInsightMap: Map<AiChatQuestion.QuickInsight.QuestionKey, AiChatQuestion.QuickInsight> =
        emptyMap()

    // Connection watching starts first, so an SSE error during the initial question's stream
    // already triggers termination. The important-info switch loads alongside room setup.
    init {
        observeSseConnectionState()
        initializeChatRoom()
        loadIsShowImportantInfoSwitch()
    }

    // An Error state from the SSE connection ends the current stream and cancels any image upload
    // in progress. Other states are ignored here, because per-item outcomes arrive through
    // handleStreamingResult.
    private fun observeSseConnectionState() {
        viewModelScope.launch {
            streamingModel.connectionState
                .flowOn(dispatcherProvider.compute())
                .collectLatest { connectionState ->
                    if (connectionState == SseConnectionState.Error) {
                        terminateStreaming()
                    }
                }
        }
    }

    private fun initializeChatRoom() {
        viewModelScope.launch {
            // Loading stays shown until the early return below or until the combined flow produces
            // a result.
            _uiState.update {
                it.copy(
                    workingState = WorkingState.Loading
                )
            }

            // A failed fetch gives null here, and null is not treated as having no inventory.
            val brokerInventoryList =
                getBrokerInventoryStockListUseCase.invoke().getOrNull()?.brokerInventoryList
            // True if some open broker holds at least one stock, false if none does or no broker
            // is open, and null when the list could not be loaded. For example, a null list skips
            // the early return and setup continues.
            val hasOpenedInventory = brokerInventoryList
                ?.filter { it.isOpen }
                ?.any {
                    it.inventories.isNotEmpty()
                }
            // Without any stock in an open broker inventory, the chat room is not set up
            if (hasOpenedInventory == false) {
                _uiState.update {
                    it.copy(workingState = WorkingState.Loaded, hasInventories = false)
                }
                return@launch
            }

            // Each inner flow emits once, so combine produces a single value after both the room
            // state and the initial question id arrive. By then loadAiChatRoomStateFlow has
            // already filled quickInsightMap, which the lookup below needs.
            combine(
                loadAiChatRoomStateFlow(),
                getInitialQuestionIdFlow()
            ) { chatRoomState, initialQuestionId ->
                val initialQuestion = quickInsightMap.values.find {
                    it.questionKey.id == initialQuestionId
                } ?: return@combine InitializationResult.Fail(
                    NoSuchElementException("無法找到對應的快速諮詢問題")
                )

                InitializationResult.Success(
                    uiState = _uiState.value.copy(
                        workingState = WorkingState.Loaded,
                        chatRoomState = chatRoomState
                    ),
                    initialQuestion = initialQuestion
                )
            }
                .flowOn(dispatcherProvider.compute())
                .timeout(API_TIMEOUT)
                .retryWithExponentialDelay(predicate = { _, _ -> true })
                .catch { error ->
                    emit(InitializationResult.Fail(error))
                }.collectLatest { result ->
                    when (result) {
                        is InitializationResult.Success -> {
                            // Only the loaded flag and the room state are taken from the result,
                            // so fields changed in the meantime, such as the important-info
                            // switch, are kept.
                            _uiState.update {
                                it.copy(
                                    workingState = WorkingState.Loaded,
                                    chatRoomState = result.uiState.chatRoomState
                                )
                            }
                            // The initial question is shown as an init item and streamed like any
                            // other question, with the placeholder's id as the conversation id.
                            val initialItem = createTempConversationItem(
                                question = result.initialQuestion, isInitItem = true
                            )
                            processNewQuestion(listOf(initialItem), result.initialQuestion, initialItem.id)
                        }

                        is InitializationResult.Fail -> {
                            // The error is kept in workingState for the screen to show.
                            _uiState.update {
                                it.copy(workingState = WorkingState.Error(result.error))
                            }
                        }
                    }
                }
        }
    }

    // Runs in one collection: resolve the chat id, load member authorization, fill
    // quickInsightMap, then emit the room state. Any getOrThrow or error call throws into the
    // combined flow, where it is retried.
    private fun loadAiChatRoomStateFlow(): Flow<ChipKInventoryAiChatUiState.ChatRoomState> = flow {
        // The new id is stored in state at once, so a retry after a later failure reuses it and
        // does not create a second room.
        val chatId = _uiState.value.chatRoomState.chatId.ifEmpty {
            val newChatId = getOrCreateChatRoomId()
            _uiState.update { it.copy(chatRoomState = it.chatRoomState.copy(chatId = newChatId)) }
            newChatId
        }.also { check(it.isNotEmpty()) { "Chat room ID is empty" } }

        val info = getTargetAiChatMemberAuthorizationInfoUseCase(
            GetTargetAiChatMemberAuthorizationInfoUseCase.Request(SUPERVISOR_TYPE)
        ).getOrThrow().info ?: error("Failed to get member authorization info")
        // Permission is converted to its UI type and sent out with the room state rather than
        // stored separately.
        val permissionUiType = with(AiChatPermissionType) { info.permissionType.toUiType() }

        // The domain map for the Inventory room type is converted into UI question types, keys and
        // values alike, before it is stored.
        quickInsightMap = getQuickInsightQuestionMapUseCase(
            GetQuickInsightQuestionMapUseCase.Request(
                roomType = AiChatRoomType.Inventory,
                param = GetQuickInsightQuestionMapUseCase.Request.Param()
            )
        ).getOrThrow().questionMap.mapKeys { (key, _) ->
            with(AiChatQuestion.QuickInsight) { key.toUiKey() }
        }.mapValues { (_, domainQuestion) ->
            with(AiChatQuestion) { domainQuestion.toUiQuestion() }
        }
        emit(
            ChipKInventoryAiChatUiState.ChatRoomState(
                chatId = chatId,
                permissionType = permissionUiType
            )
        )
    }

    // Returns the chat id of the first room named CHAT_ROOM_NAME and creates the room only when
    // none matches; failures from either call propagate as exceptions.
    private suspend fun getOrCreateChatRoomId(): String {
        val rooms = getAiChatRoomsUseCase().getOrThrow().rooms
        val existingRoom = rooms.firstOrNull { it.name == CHAT_ROOM_NAME }
        return existingRoom?.chatId ?: run {
            val createRequest = CreateAiChatRoomUseCase.Request(name = CHAT_ROOM_NAME)
            createAiChatRoomsUseCase(createRequest).getOrThrow().chatId
        }
    }

    // Single-emission flow for the id of the question asked on entry; a failure throws, so the
    // combined flow retries it.
    private fun getInitialQuestionIdFlow(): Flow<Int> = flow {
        val request = GetAiChatInitialQuestionIdUseCase.Request(roomType = AiChatRoomType.Inventory)
        val questionId = getAiChatInitialQuestionIdUseCase(request).getOrThrow()
        emit(questionId)
    }

    // Builds the placeholder shown while an answer is awaited. It holds the user's question, an
    // empty agent message, a NewMessageTask processing state, a rendering status and a fresh
    // unique id marked as new rather than history.
    private fun createTempConversationItem(
        question: AiChatQuestion,
        isInitItem: Boolean,
        imageUrl: String? = null,
    ): AiChatConversationItem {
        val userQuestion = UserInputState.Question(
            question = question, isInitItem = isInitItem, imageUrl = imageUrl
        )
        val loadingMessage = AiChatMessage.AgentMessage()
        val loadingWorkingState = MessageWorkingState.Processing.NewMessageTask
        return AiChatConversationItem(
            id = AiChatConversationItem.getUniqueId(),
            userInput = userQuestion,
            message = loadingMessage,
            extraTopicList = emptyList(),
            messageWorkingState = loadingWorkingState,
            renderStatus = RenderStatus.Rendering,
            conversationItemSource = AiChatConversationItem.ConversationItemSource.New
        )
    }

    // Called by the streaming delegate for each result of the question started in
    // processNewQuestion. It maps the result onto the matching item, replaces that item in the
    // list and sets the conversation working state. Terminal results also end the stream. If the
    // item is gone from the list, the stream ends at once.
    private fun handleStreamingResult(result: AiChatStreamingResult, conversationId: String) {
        val currentItem =
            _uiState.value.conversationState.conversationItemList
                .find { it.id == conversationId }

        if (currentItem == null) {
            terminateStreaming()
            return
        }

        val updatedItem = mapStreamingResultToConversationItem(result, currentItem)
        // On a new error, earlier failed items are cleared so only the latest error stays visible
        val targetItem = if (updatedItem.messageWorkingState is MessageWorkingState.Error) {
            // Example: items A (Error) and B (Error) plus a new error on C give back A and B as
            // Completed with no message, and C with its error, so only C offers a retry.
            _uiState.value.conversationState.conversationItemList.map {
                when {
                    it.id == conversationId -> updatedItem
                    it.messageWorkingState is MessageWorkingState.Error -> it.copy(
                        message = AiChatMessage.None,
                        messageWorkingState = MessageWorkingState.Completed
                    )

                    else -> it
                }
            }
        } else {
            _uiState.value.conversationState.conversationItemList.map {
                if (it.id == conversationId) updatedItem else it
            }
        }

        // Processing and streaming keep the conversation Generating. Every other listed result is
        // terminal: it completes the conversation and ends the stream.
        val (conversationState, shouldTerminateStreaming) = when (result) {
            is AiChatStreamingResult.OnEvent.Processing,
            is AiChatStreamingResult.OnEvent.Streaming -> {
                AiChatConversationState.ConversationWorkingState.Generating to false
            }

            is AiChatStreamingResult.OnEvent.Completed,
            is AiChatStreamingResult.ApiError,
            is AiChatStreamingResult.OnEvent.Cancelled,
            is AiChatStreamingResult.OnEvent.Fail,
            AiChatStreamingResult.ParseMessageError,
            AiChatStreamingResult.ConnectionClosed,
            AiChatStreamingResult.CreateStreamingTaskError -> {
                AiChatConversationState.ConversationWorkingState.Completed to true
            }
        }

        // The list and the working state are written in one update, so a collector sees both
        // change together.
        _uiState.update {
            it.copy(
                conversationState = it.conversationState.copy(
                    conversationItemList = targetItem,
                    conversationWorkingState = conversationState,
                )
            )
        }

        // For the holdings suggestions question, a completed answer marks the cycle complete
        // remotely and stores the returned status. Any other terminal result moves a Suspended
        // trial back to Ready, so the entry can be used again.
        if (isHoldingsSuggestionsQuestion(currentItem)) {
            when {
                result is AiChatStreamingResult.OnEvent.Completed -> {
                    viewModelScope.launch {
                        updateHoldingsSuggestionsStatusToComplete()
                    }
                }

                shouldTerminateStreaming -> {
                    resumeHoldingsSuggestionsFromSuspended()
                }
            }
        }

        // Termination comes last, after the state and the holdings status reflect the result.
        if (shouldTerminateStreaming) {
            terminateStreaming()
        }
    }

    // True only when the item's user input is a quick-insight question whose key id equals
    // HOLDINGS_SUGGESTIONS_QUESTION_ID; typed or generated questions never match.
    private fun isHoldingsSuggestionsQuestion(item: AiChatConversationItem): Boolean {
        val userQuestion = (item.userInput as? UserInputState.Question)?.question
        return userQuestion is AiChatQuestion.QuickInsight &&
            userQuestion.questionKey.id == HOLDINGS_SUGGESTIONS_QUESTION_ID
    }

    // Pure mapping from one streaming result to the next item value. It does not touch state;
    // handleStreamingResult decides what else changes.
    private fun mapStreamingResultToConversationItem(
        result: AiChatStreamingResult,
        currentItem: AiChatConversationItem
    ): AiChatConversationItem {
        return when (result) {
            is AiChatStreamingResult.OnEvent.Streaming -> {
                // Each streaming chunk is appended to the text so far; for example, "Hel" plus
                // "lo" gives "Hello".
                val updatedStreamingText = currentItem.message.streamingText + result.text
                // Text-carrying message types take the appended text, while the structured summary
                // and holdings types keep their content unchanged during streaming.
                val updatedMessage = when (val currentMessage = currentItem.message) {
                    is AiChatMessage.PureTextMessage -> {
                        currentMessage.copy(streamingText = updatedStreamingText)
                    }

                    is AiChatMessage.ClickableStockMessage -> {
                        currentMessage.copy(streamingText = updatedStreamingText)
                    }

                    is AiChatMessage.TwStockFluctuationSummaryMessage ->
                        currentMessage.copy(streamingText = updatedStreamingText)

                    is AiChatMessage.SimilarStockMessage ->
                        currentMessage.copy(streamingText = updatedStreamingText)

                    // An item with no message starts a plain text message from the appended text.
                    AiChatMessage.None ->
                        AiChatMessage.PureTextMessage(updatedStreamingText)

                    is AiChatMessage.AgentMessage ->
                        currentMessage.copy(streamingText = updatedStreamingText)

                    is AiChatMessage.GroupStockDailySummaryMessage,
                    is AiChatMessage.GroupStockFocalPointMessage,
                    is AiChatMessage.InventoryBrokerStockOverviewMessage,
                    is AiChatMessage.CustomGroupOverviewMessage,
                    is AiChatMessage.HoldingsSuggestionsMessage,
                    is AiChatMessage.HoldingsSuggestionsTrendAlertDetailMessage ->
                        currentMessage
                }

                // Any streamed chunk moves the item to Streaming, the state that
                // onCancelGenerating and the ConnectionClosed branch look for.
                currentItem.copy(
                    message = updatedMessage,
                    messageWorkingState = MessageWorkingState.Streaming
                )
            }

            is AiChatStreamingResult.OnEvent.Completed -> {
                // The final message from the completed event replaces whatever was streamed. The
                // extra argument passed is the previous whole hour taken from getTaiwanTime.
                currentItem.copy(
                    message = result.conversation.message.toUiMessage(
                        emptyList(),
                        getTaiwanTime().getPreviousIntegerHour()
                    ),
                    messageWorkingState = MessageWorkingState.Completed,
                )
            }

            is AiChatStreamingResult.ApiError -> {
                // Permission errors and unsupported-question errors get their own states; every
                // other API error becomes a generic agent error with fixed text.
                when (result.error) {
                    is AiChatApiError.InsufficientPermission -> {
                        currentItem.copy(
                            messageWorkingState = MessageWorkingState.Error.InsufficientPermission
                        )
                    }

                    is AiChatApiError.QuestionNotSupported -> {
                        currentItem.copy(
                            messageWorkingState = MessageWorkingState.Error.QuestionNotSupported
                        )
                    }

                    else -> {
                        currentItem.copy(
                            messageWorkingState = MessageWorkingState.Error.AiAgentError("API Error")
                        )
                    }
                }
            }

            is AiChatStreamingResult.OnEvent.Cancelled -> {
                // A cancellation from the service is kept apart from the user cancellations set in
                // onCancelGenerating.
                currentItem.copy(
                    messageWorkingState = MessageWorkingState.Cancelled.ByService
                )
            }

            is AiChatStreamingResult.OnEvent.Fail -> {
                // The failure text from the service is carried in the error state.
                currentItem.copy(
                    messageWorkingState = MessageWorkingState.Error.AiAgentError(result.message)
                )
            }

            is AiChatStreamingResult.ParseMessageError,
            is AiChatStreamingResult.CreateStreamingTaskError -> {
                // Both cases become an unexpected error that names the result class, such as
                // "Streaming error: ParseMessageError".
                val error =
                    RuntimeException("Streaming error: ${result::class.simpleName}")
                currentItem.copy(
                    messageWorkingState = MessageWorkingState.Error.UnexpectedError(
                        exception = error
                    )
                )
            }

            // A connection that closes before a completed or error event leaves the answer
            // unfinished, so the item ends in error and can be retried. An item that has already
            // finished is left as it is.
            is AiChatStreamingResult.ConnectionClosed -> {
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
                // The item is left as it is.
                currentItem
            }
        }
    }

    // Ends the stream through the delegate and drops any image upload still in flight. Callers are
    // SSE errors, terminal results, a missing item and user cancellation.
    private fun terminateStreaming() {
        streamingModel.terminateStreaming()
        imageInputModel.cancelInFlightUpload()
    }

    // Cancels the most recent item that is still processing or streaming. It first marks that item
    // cancelled in state, then ends the local stream, frees a suspended holdings trial, and
    // finally asks the service to cancel for the current chat id. With no such item it does
    // nothing, and no service request is sent.
    private fun onCancelGenerating() {
        val conversationItemList = _uiState.value.conversationState.conversationItemList
        val lastItemIndex =
            conversationItemList.indexOfLast {
                it.messageWorkingState is MessageWorkingState.Processing ||
                    it.messageWorkingState is MessageWorkingState.Streaming
            }
        if (lastItemIndex < 0) return

        val lastItem = conversationItemList[lastItemIndex]
        // Streaming becomes Cancelled.OnStreaming; any processing variant becomes
        // Cancelled.OnProcessing.
        val newWorkingState = when (lastItem.messageWorkingState) {
            is MessageWorkingState.Streaming -> MessageWorkingState.Cancelled.OnStreaming
            else -> MessageWorkingState.Cancelled.OnProcessing
        }
        val updatedItemList = conversationItemList.toMutableList()
        updatedItemList[lastItemIndex] = lastItem.copy(messageWorkingState = newWorkingState)

        // The overall render status is set to Completed together with the working state, so the
        // screen leaves its generating look.
        _uiState.update {
            it.copy(
                conversationState = it.conversationState.copy(
                    conversationItemList = updatedItemList,
                    conversationWorkingState = AiChatConversationState.ConversationWorkingState.Completed,
                    entireRenderStatus = RenderStatus.Completed,
                )
            )
        }

        terminateStreaming()

        if (isHoldingsSuggestionsQuestion(lastItem)) {
            resumeHoldingsSuggestionsFromSuspended()
        }

        // The service cancel request goes out after the local state already shows the
        // cancellation.
        streamingModel.requestCancel(_uiState.value.chatRoomState.chatId)
    }

    // Each request runs in its own viewModelScope coroutine, which lets suspend handlers emit
    // events. Requests sent in quick succession may interleave at suspension points, and the state
    // checks inside each handler decide which one proceeds.
    fun handleUiRequest(request: ChipKInventoryAiChatUiRequest) {
        viewModelScope.launch {
            when (request) {
                is ChipKInventoryAiChatUiRequest.RetryMessage -> handleRetryMessage(
                    conversationId = request.conversationId
                )

                is ChipKInventoryAiChatUiRequest.ClickExtendQuestion -> handleClickExtendQuestion(
                    question = request.question
                )

                is ChipKInventoryAiChatUiRequest.ClickedSimilarStock -> emitNavigateToStock(
                    stockId = request.similarStock.stockId,
                    stockName = request.similarStock.stockName
                )

                is ChipKInventoryAiChatUiRequest.ClickedClickableStock -> if (request.clickableStock.canClick) {
                    emitNavigateToStock(
                        stockId = request.clickableStock.stockId,
                        stockName = request.clickableStock.stockName
                    )
                }

                // The in-product purchase request opens the billing dialog rather than in-app
                // purchase.
                ChipKInventoryAiChatUiRequest.LaunchInProductPurchase -> handleLaunchCivilianPurchase()

                ChipKInventoryAiChatUiRequest.LaunchInAppPurchase -> handleLaunchInAppPurchase()

                is ChipKInventoryAiChatUiRequest.UpdatePermissionFromPurchase -> handleUpdatePermissionFromPurchase(
                    permissionType = request.permissionType
                )

                ChipKInventoryAiChatUiRequest.DismissUpgradeSuccessDialog -> handleDismissUpgradeSuccessDialog()

                is ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionStock -> emitNavigateToStock(
                    stockId = request.stockId,
                    stockName = request.stockName
                )

                is ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionTrendAlert -> handleClickedHoldingsSuggestionTrendAlert(
                    conversationId = request.conversationId,
                    type = request.type
                )

                is ChipKInventoryAiChatUiRequest.ChangeHoldingsSuggestionShowStatus -> handleChangeHoldingsSuggestionShowStatus(
                    conversationId = request.conversationId,
                    type = request.type,
                    newStatus = request.newStatus
                )

                is ChipKInventoryAiChatUiRequest.ClickedStockDailySummary -> emitNavigateToStock(
                    stockId = request.stockDailySummary.stockId,
                    stockName = request.stockDailySummary.stockName
                )

                is ChipKInventoryAiChatUiRequest.ClickedStockFocalPointSummary -> emitNavigateToStock(
                    stockId = request.stockFocalPointSummary.stockId,
                    stockName = request.stockFocalPointSummary.stockName,
                    signalType = request.stockFocalPointSummary.signalType
                )

                is ChipKInventoryAiChatUiRequest.ChangedStockFocalPointSummaryShowStatus -> {
                    handleChangedStockFocalPointSummaryShowStatus(request.conversationId)
                }

                ChipKInventoryAiChatUiRequest.SubmitMessage -> handleSubmitMessage()

                ChipKInventoryAiChatUiRequest.CancelGenerating -> onCancelGenerating()

                ChipKInventoryAiChatUiRequest.ClickImageEntry -> handleClickImageEntry()

                ChipKInventoryAiChatUiRequest.ClickInputImage -> handleClickInputImage()

                is ChipKInventoryAiChatUiRequest.ImageEdited -> handleImageEdited(
                    imageFilePath = request.imageFilePath
                )

                ChipKInventoryAiChatUiRequest.RemoveInputImage -> handleRemoveInputImage()

                // A ready paid user sends the holdings suggestions question directly.
                ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionsVipReady -> sendHoldingsSuggestionsQuestion()

                // After completion, the time left until expiry is shown first, and then the
                // question is sent again.
                ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionsVipComplete -> {
                    emitHoldingsSuggestionsRemainingTimeToast()
                    sendHoldingsSuggestionsQuestion()
                }

                // A non-paying user who has completed the flow is sent to in-app purchase instead.
                ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionsCivilianComplete -> handleLaunchInAppPurchase()

                // The trial moves from Ready to Suspended before sending. If sending is refused,
                // it is restored at once. Otherwise handleStreamingResult or onCancelGenerating
                // settles it when the answer ends.
                ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionsCivilianFreeTrial -> {
                    suspendHoldingsSuggestionsForTrial()
                    val hasSentSuccessfully = sendHoldingsSuggestionsQuestion()
                    if (!hasSentSuccessfully) {
                        resumeHoldingsSuggestionsFromSuspended()
                    }
                }

                is ChipKInventoryAiChatUiRequest.CompleteRendering -> handleCompleteRendering(
                    conversationId = request.conversationId
                )

                ChipKInventoryAiChatUiRequest.CheckIsLeavingInGeneratingStatus -> handleCheckIsLeavingInGeneratingStatus()

                ChipKInventoryAiChatUiRequest.ClickImportInventory -> {
                    _uiEvent.emit(ChipKInventoryAiChatUiEvent.LaunchImportInventory)
                }

                is ChipKInventoryAiChatUiRequest.ShowLawInformation -> handleShowLawInformation(
                    isVisible = request.isVisible
                )

                is ChipKInventoryAiChatUiRequest.ShowImagePreview -> handleShowImagePreview(
                    imageUrl = request.imageUrl
                )

                ChipKInventoryAiChatUiRequest.DismissLeaveWhileGeneratingDialog -> {
                    handleDismissLeaveWhileGeneratingDialog()
                }

                ChipKInventoryAiChatUiRequest.PullHistoryMessages -> handlePullHistoryMessages()

                is ChipKInventoryAiChatUiRequest.CompleteTriggerLimitMessageLog -> handleCompleteLogEvent(
                    conversationId = request.conversationItem.id,
                    hasLogInsufficientPermission = true
                )

                is ChipKInventoryAiChatUiRequest.CompleteGroupStockFocalPointSummaryShowedLog -> handleCompleteLogEvent(
                    conversationId = request.conversationId,
                    hasLogGroupStockFocalPointSummaryShowed = true
                )

                is ChipKInventoryAiChatUiRequest.CompleteInventoryHoldingsSuggestionViewedLog -> handleCompleteLogEvent(
                    conversationId = request.conversationId,
                    addInventoryHoldingsSuggestionViewedType = request.permissionType
                )

                is ChipKInventoryAiChatUiRequest.CompleteInventoryCivilianStockTrendAlertDetailViewedLog -> handleCompleteLogEvent(
                    conversationId = request.conversationId,
                    hasLogInventoryCivilianStockTrendAlertDetailViewed = true
                )

                is ChipKInventoryAiChatUiRequest.SwitchMaterialInfoNotice -> handleSwitchMaterialInfoNotice(
                    visible = request.visible
                )
            }
        }
    }

    // Retries an item in error when nothing is generating. The last item is reset in place and
    // streamed under its own id. An older item is closed as Completed with no message, and its
    // question is asked again as a new item at the end. Any image is resent as an attachment by
    // its uploaded URL.
    private fun handleRetryMessage(conversationId: String) {
        val currentState = _uiState.value
        // A busy conversation refuses retries; a history pull in progress does not.
        if (currentState.conversationState.conversationWorkingState.isBusy) {
            return
        }

        val currentItemList = currentState.conversationState.conversationItemList
        val currentItem = currentItemList.find { it.id == conversationId }

        // Only Error items can be retried; a missing id or any other state is ignored.
        if (currentItem == null || currentItem.messageWorkingState !is MessageWorkingState.Error) {
            return
        }

        val currentUserQuestion = currentItem.userInput as? UserInputState.Question
        val question = currentUserQuestion?.question ?: return
        val imageUrl = (currentItem.userInput as? UserInputState.Question)?.imageUrl
        val attachments =
            imageUrl?.let { listOf(AiChatAttachment.Image(it)) } ?: emptyList()
        // Decides between reusing the item and appending a copy; the list cannot be empty here
        // because the item was found in it.
        val isLastItem = currentItemList.lastOrNull()?.id == conversationId

        if (isLastItem) {
            val loadingItem = currentItem.copy(
                message = AiChatMessage.PureTextMessage(),
                messageWorkingState = MessageWorkingState.Processing.NewMessageTask
            )
            val updatedItemList = currentItemList.map {
                if (it.id == conversationId) loadingItem else it
            }
            processNewQuestion(
                updatedConversationItemList = updatedItemList,
                question = question,
                conversationId = conversationId,
                attachments = attachments
            )
        } else {
            val completedItem = currentItem.copy(
                message = AiChatMessage.None,
                messageWorkingState = MessageWorkingState.Completed
            )
            val tempConversationItem =
                createTempConversationItem(
                    question = question,
                    isInitItem = false,
                    imageUrl = imageUrl
                )
            val updatedItemList = currentItemList.map {
                if (it.id == conversationId) {
                    completedItem
                } else {
                    it
                }
            } + tempConversationItem
            processNewQuestion(
                updatedConversationItemList = updatedItemList,
                question = question,
                conversationId = tempConversationItem.id,
                attachments = attachments
            )
        }
    }

    // Common entry for every streamed question: publish the new list as Generating and Rendering,
    // then start streaming. Callers must already have placed the item with conversationId in the
    // list, because handleStreamingResult ends the stream when it cannot find that id.
    private fun processNewQuestion(
        updatedConversationItemList: List<AiChatConversationItem>,
        question: AiChatQuestion,
        conversationId: String,
        attachments: List<AiChatAttachment> = emptyList(),
    ) {
        // Read before the update; this method does not change the chat id.
        val chatRoomId = _uiState.value.chatRoomState.chatId

        _uiState.update {
            it.copy(
                conversationState = it.conversationState.copy(
                    conversationItemList = updatedConversationItemList,
                    conversationWorkingState = AiChatConversationState.ConversationWorkingState.Generating,
                    entireRenderStatus = RenderStatus.Rendering,
                )
            )
        }

        // Only the service question text is sent; the display text stays in the item.
        streamingModel.startStreaming(
            chatId = chatRoomId,
            question = question.serviceQuestion,
            conversationId = conversationId,
            supervisorType = SUPERVISOR_TYPE,
            attachments = attachments,
            onResult = ::handleStreamingResult
        )
    }

    // Every stock tap funnels here; signalType is given only for focal-point summaries.
    private suspend fun emitNavigateToStock(
        stockId: String,
        stockName: String,
        signalType: StockFocalPointSummary.SignalType? = null
    ) {
        _uiEvent.emit(
            ChipKInventoryAiChatUiEvent.NavigateToStock(
                stockId = stockId,
                stockName = stockName,
                signalType = signalType
            )
        )
    }

    // Toggles the fold state of the focal-point summaries for one item whose message is one of the
    // three overview types. Other message types and other items are unchanged.
    private fun handleChangedStockFocalPointSummaryShowStatus(conversationId: String) {
        _uiState.update { currentState ->
            val conversationItemList = currentState.conversationState.conversationItemList
            val updatedItemList = conversationItemList.map { conversationItem ->
                if (conversationItem.id == conversationId) {
                    val updatedMessage = when (val message = conversationItem.message) {
                        is AiChatMessage.GroupStockFocalPointMessage -> {
                            val newShowStatus =
                                message.focalPointShowStatus.toggleShowStatus(message.focalPointSummaryList)
                            message.copy(focalPointShowStatus = newShowStatus)
                        }

                        is AiChatMessage.InventoryBrokerStockOverviewMessage -> {
                            val newShowStatus =
                                message.focalPointShowStatus.toggleShowStatus(message.focalPointSummaryList)
                            message.copy(focalPointShowStatus = newShowStatus)
                        }

                        is AiChatMessage.CustomGroupOverviewMessage -> {
                            val newShowStatus =
                                message.focalPointShowStatus.toggleShowStatus(message.focalPointSummaryList)
                            message.copy(focalPointShowStatus = newShowStatus)
                        }

                        else -> message
                    }
                    conversationItem.copy(message = updatedMessage)
                } else {
                    conversationItem
                }
            }
            currentState.copy(
                conversationState = currentState.conversationState.copy(
                    conversationItemList = updatedItemList
                )
            )
        }
    }

    // Folded expands to the full list, Expanded folds to the first FOLDED_SUMMARY_SIZE, and
    // Default stays as it is. Example: seven folded summaries toggle to show seven, and toggling
    // again shows three.
    private fun StockFocalPointSummaryShowStatus.toggleShowStatus(allSummaries: List<StockFocalPointSummary>): StockFocalPointSummaryShowStatus {
        return when (this) {
            is StockFocalPointSummaryShowStatus.Folded ->
                StockFocalPointSummaryShowStatus.Expanded(allSummaries)

            is StockFocalPointSummaryShowStatus.Expanded ->
                StockFocalPointSummaryShowStatus.Folded(allSummaries.take(FOLDED_SUMMARY_SIZE))

            is StockFocalPointSummaryShowStatus.Default -> this
        }
    }

    // Sends the composer content unless a question is generating or history is being pulled. Text
    // is trimmed; with blank text and no image, nothing happens.
    private fun handleSubmitMessage() {
        val isBusy = _uiState.value.conversationState.conversationWorkingState.isBusy
        if (isBusy || _uiState.value.historyMessageState.loadingState is HistoryMessageState.LoadingState.Pulling) return

        val inputMessage = inputTextFieldState.text.toString().trim()
        val inputImageFilePath = imageInputModel.inputImageFilePathState.value
        val isInputMessageEmpty = inputMessage.isBlank() && inputImageFilePath == null
        if (isInputMessageEmpty) return

        // An image sent without text still needs a question for the service
        val normalizedInputMessage =
            if (inputMessage.isBlank() && inputImageFilePath != null) "請解讀圖片" else inputMessage
        // The display question stays as typed, possibly empty, while the service question carries
        // the fallback text.
        val question = AiChatQuestion.AgentGenerated(
            displayQuestion = inputMessage, serviceQuestion = normalizedInputMessage
        )
        // An image goes through upload first; plain text is sent at once.
        inputImageFilePath?.let { submitImageQuestion(question, it) }
            ?: submitTextQuestion(question)
    }

    // Appends a placeholder, clears the composer, then streams under the placeholder's id, which
    // is the id of the last item just added.
    private fun submitTextQuestion(question: AiChatQuestion.AgentGenerated) {
        val updatedConversationItemList =
            _uiState.value.conversationState.conversationItemList +
                    createTempConversationItem(question, isInitItem = false)
        inputTextFieldState.setTextAndPlaceCursorAtEnd("")
        processNewQuestion(updatedConversationItemList, question, updatedConversationItemList.last().id)
    }

    // Hands the upload to the image delegate with callbacks. onLock shows Loading, onRestore
    // returns to the state captured before locking, onClearText empties the composer, and
    // onUploaded appends the item and streams with the uploaded URL as its attachment. The
    // question item is added only after the upload succeeds.
    private fun submitImageQuestion(
        question: AiChatQuestion.AgentGenerated,
        imageFilePath: String
    ) {
        // Captured before onLock runs, so onRestore puts back the pre-upload state rather than
        // Loading.
        val previousConversationWorkingState =
            _uiState.value.conversationState.conversationWorkingState
        imageInputModel.submitImageQuestion(
            imageFilePath = imageFilePath,
            onLock = {
                _uiState.update {
                    it.copy(
                        conversationState = it.conversationState.copy(
                            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Loading
                        )
                    )
                }
            },
            onRestore = {
                _uiState.update {
                    it.copy(
                        conversationState = it.conversationState.copy(
                            conversationWorkingState = previousConversationWorkingState
                        )
                    )
                }
            },
            onClearText = {
                inputTextFieldState.setTextAndPlaceCursorAtEnd("")
            },
            onUploaded = { imageUrl ->
                val updatedConversationItemList =
                    _uiState.value.conversationState.conversationItemList +
                        createTempConversationItem(
                            question = question,
                            isInitItem = false,
                            imageUrl = imageUrl
                        )
                processNewQuestion(
                    updatedConversationItemList,
                    question,
                    updatedConversationItemList.last().id,
                    listOf(AiChatAttachment.Image(imageUrl))
                )
            },
            onUploadError = {
                _uiEvent.emit(ChipKInventoryAiChatUiEvent.ShowImageUploadError)
            }
        )
    }

    // Opens the picker only when no question is in progress.
    private fun handleClickImageEntry() {
        if (_uiState.value.conversationState.conversationWorkingState.isBusy)
            return
        viewModelScope.launch {
            _uiEvent.emit(ChipKInventoryAiChatUiEvent.LaunchImagePicker)
        }
    }

    // Opens the editor for the current image; with no image, or while busy, nothing happens.
    private fun handleClickInputImage() {
        if (_uiState.value.conversationState.conversationWorkingState.isBusy)
            return
        val inputImageFilePath = imageInputModel.inputImageFilePathState.value ?: return
        viewModelScope.launch {
            _uiEvent.emit(ChipKInventoryAiChatUiEvent.LaunchImageEditor(inputImageFilePath))
        }
    }

    private fun handleImageEdited(imageFilePath: String) {
        imageInputModel.onImageEdited(imageFilePath)
    }

    // The delegate receives the busy flag and decides whether removal is allowed while locked.
    private fun handleRemoveInputImage() {
        imageInputModel.onRemoveInputImage(
            isLocked = _uiState.value.conversationState.conversationWorkingState.isBusy
        )
    }

    // Asks a suggested follow-up question as a new item, under the same busy and pulling guards as
    // typed input.
    private fun handleClickExtendQuestion(question: AiChatQuestion) {
        val isBusy = _uiState.value.conversationState.conversationWorkingState.isBusy
        val isPulling = _uiState.value.historyMessageState.loadingState is
                HistoryMessageState.LoadingState.Pulling
        if (isBusy || isPulling) return
        val updatedConversationItemList =
            _uiState.value.conversationState.conversationItemList +
                createTempConversationItem(question = question, isInitItem = false)
        processNewQuestion(updatedConversationItemList, question, updatedConversationItemList.last().id)
    }

    private suspend fun handleLaunchCivilianPurchase() {
        _uiEvent.emit(ChipKInventoryAiChatUiEvent.LaunchBillingDialog)
    }

    private suspend fun handleLaunchInAppPurchase() {
        _uiEvent.emit(ChipKInventoryAiChatUiEvent.LaunchInAppPurchase)
    }

    // Applies the purchased permission at once and shows the success overlay. It then requests a
    // fresh holdings suggestions cycle, and the returned status replaces the entry state.
    private fun handleUpdatePermissionFromPurchase(
        permissionType: AiChatPermissionType
    ) {
        _uiState.update {
            it.copy(
                chatRoomState = it.chatRoomState.copy(
                    permissionType = permissionType
                ),
                isUpgradeSuccessOverlayVisible = true
            )
        }
        viewModelScope.launch {
            refreshHoldingsSuggestionsExpireTime()
        }
    }

    private fun handleDismissUpgradeSuccessDialog() {
        _uiState.update {
            it.copy(isUpgradeSuccessOverlayVisible = false)
        }
    }

    // Fetches the holdings suggestions status; on failure or a null status, the entry state is
    // left unchanged.
    private suspend fun loadHoldingsSuggestionsStatus() {
        val response = getAiChatHoldingsSuggestionsStatusUseCase.invoke().getOrNull()
        response?.status?.let { status ->
            _uiState.update {
                it.copy(
                    holdingsSuggestionsEntryState = with(HoldingsSuggestionsEntryState) { status.toUiModel() }
                )
            }
        }
    }

    // Returns true only when the question was handed to streaming. A busy conversation shows a
    // hint toast. A history pull in progress, or a question missing from quickInsightMap, fails
    // without any message.
    private suspend fun sendHoldingsSuggestionsQuestion(): Boolean {
        val isBusy = _uiState.value.conversationState.conversationWorkingState.isBusy
        if (isBusy) {
            _uiEvent.emit(ChipKInventoryAiChatUiEvent.ShowHoldingsSuggestionsGeneratingHintToast)
            return false
        }

        val isPulling = _uiState.value.historyMessageState.loadingState is
                HistoryMessageState.LoadingState.Pulling
        if (isPulling) return false

        val key = AiChatQuestion.QuickInsight.QuestionKey(
            parentKey = null,
            id = HOLDINGS_SUGGESTIONS_QUESTION_ID
        )
        // The key uses a null parent, so it matches only a top-level question with this id.
        val question = quickInsightMap[key] ?: return false

        val updatedConversationItemList = _uiState.value.conversationState.conversationItemList +
                createTempConversationItem(question = question, isInitItem = false)
        processNewQuestion(
            updatedConversationItemList,
            question,
            updatedConversationItemList.last().id
        )
        return true
    }

    // Only a Ready entry becomes Suspended; every other fetch status is left as it is.
    private fun suspendHoldingsSuggestionsForTrial() {
        _uiState.update { state ->
            val entryState = state.holdingsSuggestionsEntryState
            if (entryState.fetchStatus is HoldingsSuggestionsEntryState.FetchStatus.Ready) {
                state.copy(
                    holdingsSuggestionsEntryState = entryState.copy(
                        fetchStatus = HoldingsSuggestionsEntryState.FetchStatus.Suspended
                    )
                )
            } else {
                state
            }
        }
    }

    // Reverses suspendHoldingsSuggestionsForTrial. It acts only on Suspended, so calling it after
    // a completed cycle has replaced the status has no effect.
    private fun resumeHoldingsSuggestionsFromSuspended() {
        _uiState.update { state ->
            val entryState = state.holdingsSuggestionsEntryState
            if (entryState.fetchStatus is HoldingsSuggestionsEntryState.FetchStatus.Suspended) {
                state.copy(
                    holdingsSuggestionsEntryState = entryState.copy(
                        fetchStatus = HoldingsSuggestionsEntryState.FetchStatus.Ready
                    )
                )
            } else {
                state
            }
        }
    }

    // Marks the current cycle completed on the server and stores the returned status; on failure
    // the current entry state is kept.
    private suspend fun updateHoldingsSuggestionsStatusToComplete() {
        val response = markAiChatHoldingsSuggestionsCompletedUseCase.invoke().getOrNull()
        response?.status?.let { status ->
            _uiState.update {
                it.copy(
                    holdingsSuggestionsEntryState = with(HoldingsSuggestionsEntryState) { status.toUiModel() }
                )
            }
        }
    }

    // Requests a new cycle from the server and stores the returned status; on failure the current
    // entry state is kept.
    private suspend fun refreshHoldingsSuggestionsExpireTime() {
        val response = refreshAiChatHoldingsSuggestionsCycleUseCase.invoke().getOrNull()
        response?.status?.let { status ->
            _uiState.update {
                it.copy(
                    holdingsSuggestionsEntryState = with(HoldingsSuggestionsEntryState) { status.toUiModel() }
                )
            }
        }
    }

    // Formats the time left until expireTime as hours, minutes and seconds, with hours not capped
    // at 24. A null or past expiry gives 00:00:00. Example: 3,725,000 ms left is 3725 s, that is 1
    // h, 2 min and 5 s, giving 01:02:05; 90,000 s gives 25:00:00.
    private fun formatRemainingTime(expireTime: Calendar?): String {
        val expireTimeMillis = expireTime?.timeInMillis ?: 0L
        val currentMillis = Calendar.getInstance().timeInMillis
        val remainingMillis = (expireTimeMillis - currentMillis).coerceAtLeast(0L)

        val totalSeconds = remainingMillis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        return "%02d:%02d:%02d".format(hours, minutes, seconds)
    }

    // Reads the expiry from the current entry state, so the text reflects the last status fetched.
    private suspend fun emitHoldingsSuggestionsRemainingTimeToast() {
        val remainingTimeText = formatRemainingTime(
            expireTime = _uiState.value.holdingsSuggestionsEntryState.expireTime
        )
        _uiEvent.emit(
            ChipKInventoryAiChatUiEvent.ShowHoldingsSuggestionsRemainingTimeToast(remainingTimeText)
        )
    }

    // Opens a trend-alert group as a locally built detail item, without calling the service. One
    // atomic state change marks the group clicked and appends the detail item as Generating. After
    // a short delay, the item and the conversation are marked completed.
    private fun handleClickedHoldingsSuggestionTrendAlert(
        conversationId: String,
        type: StockTrendAlertGroup.Type
    ) {
        viewModelScope.launch {
            // Generated outside updateAndGet because its lambda can run more than once under
            // contention; the same id must be used on each attempt and in the check afterwards.
            val newConversationId = AiChatConversationItem.getUniqueId()

            val updated = _uiState.updateAndGet { current ->
                val workingState = current.conversationState.conversationWorkingState
                val loadingState = current.historyMessageState.loadingState
                // Every guard returns the state unchanged, and the check after the update detects
                // that as not applied.
                if (workingState.isBusy || loadingState is HistoryMessageState.LoadingState.Pulling) return@updateAndGet current

                val items = current.conversationState.conversationItemList
                val targetItem = items.find { it.id == conversationId } ?: return@updateAndGet current

                val trendAlertGroups = when (val msg = targetItem.message) {
                    is AiChatMessage.HoldingsSuggestionsMessage -> msg.suggestions.trendAlertGroupList
                    is AiChatMessage.HoldingsSuggestionsTrendAlertDetailMessage -> msg.trendAlertGroupList
                    else -> return@updateAndGet current
                }

                val targetGroup = trendAlertGroups.find { it.type == type } ?: return@updateAndGet current
                // The clicked flag is set on the chosen group in a list that both the original
                // message and the new detail item share.
                val expandedGroups = trendAlertGroups.map {
                    if (it.type == type) it.copy(hasClick = true) else it
                }

                val updatedMessage = when (val msg = targetItem.message) {
                    is AiChatMessage.HoldingsSuggestionsMessage -> {
                        msg.copy(suggestions = msg.suggestions.copy(trendAlertGroupList = expandedGroups))
                    }

                    is AiChatMessage.HoldingsSuggestionsTrendAlertDetailMessage -> {
                        msg.copy(trendAlertGroupList = expandedGroups)
                    }

                    else -> return@updateAndGet current
                }
                val updatedItem = targetItem.copy(message = updatedMessage)

                // The question text is built from the group's title for both display and service,
                // although nothing is sent.
                val newDetailItem = AiChatConversationItem(
                    id = newConversationId,
                    userInput = UserInputState.Question(
                        question = AiChatQuestion.AgentGenerated(
                            displayQuestion = "想了解 ${type.title} 的股票!",
                            serviceQuestion = "想了解 ${type.title} 的股票!"
                        )
                    ),
                    message = AiChatMessage.HoldingsSuggestionsTrendAlertDetailMessage(
                        targetGroup = targetGroup.copy(hasClick = true),
                        trendAlertGroupList = expandedGroups
                    ),
                    messageWorkingState = MessageWorkingState.Processing.NewMessageTask,
                    renderStatus = RenderStatus.Rendering,
                    conversationItemSource = AiChatConversationItem.ConversationItemSource.New
                )

                val updatedItems = items.map { if (it.id == conversationId) updatedItem else it } + newDetailItem

                current.copy(
                    conversationState = current.conversationState.copy(
                        conversationItemList = updatedItems,
                        conversationWorkingState = AiChatConversationState.ConversationWorkingState.Generating,
                        entireRenderStatus = RenderStatus.Rendering
                    )
                )
            }

            // The new id is present only if this call's update went through, so a refused click
            // never starts the delay and completion.
            val wasApplied = updated.conversationState.conversationItemList.any {
                it.id == newConversationId && it.message is AiChatMessage.HoldingsSuggestionsTrendAlertDetailMessage
            }
            if (!wasApplied) return@launch

            // The detail is built locally; a short delay mimics a generated answer
            delay(TREND_ALERT_DETAIL_SIMULATION_DELAY_MS)

            // Only the new item changes, but the whole conversation is set to Completed.
            _uiState.update { current ->
                val updatedItems = current.conversationState.conversationItemList.map {
                    if (it.id == newConversationId) {
                        it.copy(
                            messageWorkingState = MessageWorkingState.Completed,
                            renderStatus = RenderStatus.Completed
                        )
                    } else {
                        it
                    }
                }

                current.copy(
                    conversationState = current.conversationState.copy(
                        conversationItemList = updatedItems,
                        conversationWorkingState = AiChatConversationState.ConversationWorkingState.Completed,
                        entireRenderStatus = RenderStatus.Completed
                    )
                )
            }
        }
    }

    // Sets the show status of the trade suggestion groups of the given type in one holdings
    // suggestions item; other items and other message types are unchanged.
    private fun handleChangeHoldingsSuggestionShowStatus(
        conversationId: String,
        type: StockTradeSuggestionGroup.Type,
        newStatus: StockTradeSuggestionShowStatus
    ) {
        _uiState.update { state ->
            val updatedItemList = state.conversationState.conversationItemList.map { item ->
                if (item.id != conversationId) return@map item

                val message = item.message as? AiChatMessage.HoldingsSuggestionsMessage
                    ?: return@map item

                val updatedGroupList = message.suggestions.tradeSuggestionGroupList.map {
                    if (it.type != type) return@map it
                    it.copy(showStatus = newStatus)
                }

                item.copy(
                    message = message.copy(
                        suggestions = message.suggestions.copy(
                            tradeSuggestionGroupList = updatedGroupList
                        )
                    )
                )
            }
            state.copy(
                conversationState = state.conversationState.copy(
                    conversationItemList = updatedItemList
                )
            )
        }
    }

    // While a question is in progress, leaving asks for confirmation through a dialog; otherwise
    // the screen is dismissed directly.
    private suspend fun handleCheckIsLeavingInGeneratingStatus() {
        val isGenerating = _uiState.value.conversationState.conversationWorkingState.isBusy
        if (isGenerating) {
            _uiState.update {
                it.copy(
                    dialogState = it.dialogState.copy(
                        isShowLeaveWhileGeneratingDialog = true
                    )
                )
            }
        } else {
            _uiEvent.emit(ChipKInventoryAiChatUiEvent.Dismiss)
        }
    }

    private fun handleShowLawInformation(isVisible: Boolean) {
        _uiState.update {
            it.copy(dialogState = it.dialogState.copy(isShowingLawInfoDialog = isVisible))
        }
    }

    // A null URL closes the preview.
    private fun handleShowImagePreview(imageUrl: String?) {
        _uiState.update {
            it.copy(dialogState = it.dialogState.copy(imagePreviewUrl = imageUrl))
        }
    }

    private fun handleDismissLeaveWhileGeneratingDialog() {
        _uiState.update {
            it.copy(
                dialogState = it.dialogState.copy(
                    isShowLeaveWhileGeneratingDialog = false
                )
            )
        }
    }

    // Loads the next older page of history and puts it before the current items. It runs only when
    // no pull is in progress, more pages exist and nothing is generating. Pulling is set before
    // the request, so the question paths that check it wait.
    private fun handlePullHistoryMessages() {
        val historyState = _uiState.value.historyMessageState
        val conversationWorkingState = _uiState.value.conversationState.conversationWorkingState
        val isPulling = historyState.loadingState is HistoryMessageState.LoadingState.Pulling
        val noMoreData = !historyState.hasMore
        val isBusy = conversationWorkingState.isBusy

        if (isPulling || noMoreData || isBusy) return

        viewModelScope.launch {
            _uiState.update { uiState ->
                uiState.copy(
                    historyMessageState = uiState.historyMessageState.copy(
                        loadingState = HistoryMessageState.LoadingState.Pulling
                    )
                )
            }

            val chatRoomId = _uiState.value.chatRoomState.chatId
            // Taken from the snapshot read before launching; a null token means the first page.
            val nextPageToken = historyState.nextPageToken

            val result = getAiChatHistoryConversationUseCase(
                request = GetAiChatHistoryConversationUseCase.Request(
                    chatId = chatRoomId,
                    pageToken = nextPageToken
                )
            )

            // A null response ends the pull without changing hasMore or the token.
            result.onSuccess { response ->
                if (response == null) {
                    _uiState.update { uiState ->
                        uiState.copy(
                            historyMessageState = uiState.historyMessageState.copy(
                                loadingState = HistoryMessageState.LoadingState.Complete
                            )
                        )
                    }
                } else {
                    val currentItems = _uiState.value.conversationState.conversationItemList
                    var historyItems = response.historyConversationList

                    // On the first page, drop the newest history entry if it repeats the first shown question
                    if (nextPageToken == null &&
                        historyItems.isNotEmpty() &&
                        currentItems.isNotEmpty()
                    ) {
                        // Compares the display question of the first shown item with the user text
                        // of the newest history entry. Example: a history page of [Q1, Q2, Q3]
                        // with Q3 shown first keeps [Q1, Q2].
                        val lastHistoryItemText = historyItems.last().userInput.text
                        val firstCurrentItemText =
                            (currentItems.first().userInput as? UserInputState.Question)
                                ?.question?.displayQuestion

                        if (lastHistoryItemText == firstCurrentItemText) {
                            historyItems = historyItems.dropLast(1)
                        }
                    }

                    val historyConversationItems = historyItems.map { aiChatConversation ->
                        aiChatConversation.toHistoryConversationItem()
                    }
                    val updatedConversationItemList = historyConversationItems + currentItems

                    // The whole history state is replaced, storing the new hasMore flag and token
                    // for the next pull.
                    _uiState.update {
                        it.copy(
                            conversationState = it.conversationState.copy(
                                conversationItemList = updatedConversationItemList
                            ),
                            historyMessageState = HistoryMessageState(
                                loadingState = HistoryMessageState.LoadingState.Complete,
                                hasMore = response.hasMore,
                                nextPageToken = response.nextPageToken
                            )
                        )
                    }
                }
            }.onFailure {
                // On failure the toast is shown and loading returns to Idle, keeping the old token
                // so the same page can be requested again.
                _uiEvent.emit(
                    ChipKInventoryAiChatUiEvent.ShowLoadHistoryFailedToast
                )
                _uiState.update { uiState ->
                    uiState.copy(
                        historyMessageState = uiState.historyMessageState.copy(
                            loadingState = HistoryMessageState.LoadingState.Idle
                        )
                    )
                }
            }
        }
    }

    // History entries become completed, history-sourced items with a random icon and no hour
    // argument. Because of this, handleCompleteRendering skips them and they never count as in
    // progress.
    private fun AiChatConversation.toHistoryConversationItem(): AiChatConversationItem {
        val uiQuestion = AiChatQuestion.AgentGenerated(
            displayQuestion = this.userInput.text,
            serviceQuestion = this.userInput.text
        )
        return AiChatConversationItem(
            id = AiChatConversationItem.getUniqueId(),
            userInput = UserInputState.Question(
                question = uiQuestion,
                imageUrl = this.userInput.imageUrl
            ),
            message = this.message.toUiMessage(emptyList()),
            extraTopicList = emptyList(),
            aiChatIcon = AiChatMessageIcon.getRandomIcon(),
            messageWorkingState = MessageWorkingState.Completed,
            renderStatus = RenderStatus.Completed,
            conversationItemSource = AiChatConversationItem.ConversationItemSource.History
        )
    }

    // Marks one new item as rendered and sets the overall status to Completed once every item is
    // rendered; unknown ids and history items are ignored.
    private fun handleCompleteRendering(conversationId: String) {
        val conversationItemList = _uiState.value.conversationState.conversationItemList
        val foundItem = conversationItemList.find { it.id == conversationId }
        if (foundItem == null ||
            foundItem.conversationItemSource == AiChatConversationItem.ConversationItemSource.History
        )
            return
        _uiState.update { current ->
            val updatedItemList = conversationItemList.map {
                if (it.id == conversationId) it.copy(renderStatus = RenderStatus.Completed) else it
            }
            // Example: items [Completed, Rendering] keep the previous overall status; when the
            // second item finishes, all are Completed, and so is the overall status.
            val newEntireRenderStatus = if (updatedItemList.all { it.renderStatus == RenderStatus.Completed }) {
                RenderStatus.Completed
            } else {
                current.conversationState.entireRenderStatus
            }
            current.copy(
                conversationState = current.conversationState.copy(
                    conversationItemList = updatedItemList,
                    entireRenderStatus = newEntireRenderStatus
                )
            )
        }
    }

    // Records which log events were sent for one item so they are not sent again. A null argument
    // keeps the existing value, and a permission type is added to the viewed types with plus.
    private fun handleCompleteLogEvent(
        conversationId: String,
        hasLogInsufficientPermission: Boolean? = null,
        hasLogGroupStockFocalPointSummaryShowed: Boolean? = null,
        addInventoryHoldingsSuggestionViewedType: AiChatPermissionType? = null,
        hasLogInventoryCivilianStockTrendAlertDetailViewed: Boolean? = null
    ) {
        _uiState.update { state ->
            val updatedItemList = state.conversationState.conversationItemList.map { item ->
                if (item.id == conversationId) {
                    item.copy(
                        logState = item.logState.copy(
                            hasLogInsufficientPermission = hasLogInsufficientPermission
                                ?: item.logState.hasLogInsufficientPermission,
                            hasLogGroupStockFocalPointSummaryShowed = hasLogGroupStockFocalPointSummaryShowed
                                ?: item.logState.hasLogGroupStockFocalPointSummaryShowed,
                            loggedInventoryHoldingsSuggestionViewedTypes =
                                addInventoryHoldingsSuggestionViewedType?.let {
                                    item.logState.loggedInventoryHoldingsSuggestionViewedTypes + it
                                } ?: item.logState.loggedInventoryHoldingsSuggestionViewedTypes,
                            hasLogInventoryCivilianStockTrendAlertDetailViewed =
                                hasLogInventoryCivilianStockTrendAlertDetailViewed
                                    ?: item.logState.hasLogInventoryCivilianStockTrendAlertDetailViewed
                        )
                    )
                } else {
                    item
                }
            }
            state.copy(
                conversationState = state.conversationState.copy(
                    conversationItemList = updatedItemList
                )
            )
        }
    }

    // On failure or a missing response, the switch shows as off.
    private fun loadIsShowImportantInfoSwitch() {
        viewModelScope.launch {
            val response =
                getIsShowInventoryStockGuruImportantInfoUseCase.invoke().getOrNull()
            val isShowImportantInfo = response?.isShowImportantInfo ?: false
            _uiState.update {
                it.copy(isShowImportantInfoSwitch = isShowImportantInfo)
            }
        }
    }

    // State and toast change only after the stored setting is updated; on failure the switch stays
    // where it was.
    private fun handleSwitchMaterialInfoNotice(visible: Boolean) {
        viewModelScope.launch {
            updateIsShowInventoryStockGuruImportantInfoUseCase(
                UpdateIsShowInventoryStockGuruImportantInfoUseCase.Request(
                    isShowImportantInfo = visible
                )
            ).onSuccess {
                _uiState.update { it.copy(isShowImportantInfoSwitch = visible) }
                _uiEvent.emit(
                    ChipKInventoryAiChatUiEvent.ShowSwitchMaterialInfoNoticeToast(visible)
                )
            }
        }
    }

    // The streaming job is cancelled first. After a short delay the connection state is read, and
    // the connection is disconnected only when it is Disconnected or in Error; other states are
    // left as they are.
    override fun onCleared() {
        streamingModel.cancelStreamingJob()
        // Runs outside viewModelScope, which is already cancelled at this point
        externalScope.launch {
            delay(DISCONNECT_DELAY_MS)
            val shouldDisconnect = when (streamingModel.currentConnectionState()) {
                is SseConnectionState.Disconnected,
                is SseConnectionState.Error -> true

                else -> false
            }
            if (shouldDisconnect) {
                streamingModel.disconnect()
            }
        }
        super.onCleared()
    }
}
