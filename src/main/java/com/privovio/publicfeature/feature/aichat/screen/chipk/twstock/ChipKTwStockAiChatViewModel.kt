package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.aichat.AiChatConversation
import com.privovio.publicfeature.domain.model.aichat.AiChatRoomType
import com.privovio.publicfeature.domain.model.aichat.AiChatSupervisorType
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.sse.SseConnectionState
import com.privovio.publicfeature.domain.usecase.aichat.local.GetNextAiChatTeachBubbleUseCase
import com.privovio.publicfeature.domain.usecase.aichat.local.MarkAiChatTeachBubbleAsShownUseCase
import com.privovio.publicfeature.domain.usecase.aichat.local.data.AiChatTeachBubbleType
import com.privovio.publicfeature.domain.usecase.aichat.message.GetAiChatHistoryConversationUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.CreateAiChatRoomUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetAiChatInitialQuestionIdUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetAiChatRoomsUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetQuickInsightQuestionMapUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetTargetAiChatMemberAuthorizationInfoUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatApiError
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatAttachment
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatStreamingResult
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommodityByIdUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus.UpdateTwStockGuruReadStatusUseCase
import com.privovio.publicfeature.feature.aichat.extension.getQuickInsightExtendQuestions
import com.privovio.publicfeature.feature.aichat.extension.getQuickInsightExtraQuestions
import com.privovio.publicfeature.feature.aichat.extension.getRandomHeadQuestions
import com.privovio.publicfeature.feature.aichat.extension.toUiMessage
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.conversation.isBusy
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.manager.PublicFeatureAiChatManager
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus
import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data.ChipKTwStockAiChatUiEvent
import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data.ChipKTwStockAiChatUiRequest
import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data.ChipKTwStockAiChatUiState
import com.privovio.publicfeature.feature.aichat.screen.common.AiChatImageInputModelDelegate
import com.privovio.publicfeature.feature.aichat.screen.common.AiChatStreamingModelDelegate
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import kotlinx.coroutines.CoroutineScope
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
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * The delegates' two coroutine scopes are passed to the ViewModel constructor as AutoCloseable, so
 * the ViewModel closes them when it is cleared. stockId must be non-blank, otherwise
 * initialization stops with an error state. manager is exposed publicly but is not used by any
 * code in this class.
 */
class ChipKTwStockAiChatViewModel(
    val stockId: String,
    val manager: PublicFeatureAiChatManager,
    private val getAiChatRoomsUseCase: GetAiChatRoomsUseCase,
    private val createAiChatRoomsUseCase: CreateAiChatRoomUseCase,
    private val getQuickInsightQuestionMapUseCase: GetQuickInsightQuestionMapUseCase,
    private val getTargetAiChatMemberAuthorizationInfoUseCase: GetTargetAiChatMemberAuthorizationInfoUseCase,
    private val getAppCommodityByIdUseCase: GetAppCommodityByIdUseCase,
    private val getAiChatInitialQuestionIdUseCase: GetAiChatInitialQuestionIdUseCase,
    private val imageInputModel: AiChatImageInputModelDelegate,
    private val streamingModel: AiChatStreamingModelDelegate,
    private val updateTwStockGuruReadStatusUseCase: UpdateTwStockGuruReadStatusUseCase,
    private val getAiChatHistoryConversationUseCase: GetAiChatHistoryConversationUseCase,
    private val getNextAiChatTeachBubbleUseCase: GetNextAiChatTeachBubbleUseCase,
    private val markAiChatTeachBubbleAsShownUseCase: MarkAiChatTeachBubbleAsShownUseCase,
    private val externalScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel(*arrayOf<AutoCloseable>(imageInputModel.imageInputCoroutineScope, streamingModel.streamingCoroutineScope)) {

    /**
     * Single source of truth for the screen. Handlers read snapshots from _uiState.value and write
     * through update or a direct assignment, so any new state belongs in ChipKTwStockAiChatUiState
     * rather than in separate fields.
     */
    private val _uiState = MutableStateFlow(ChipKTwStockAiChatUiState())
    val uiState: StateFlow<ChipKTwStockAiChatUiState> = _uiState.asStateFlow()

    /**
     * Carries one-shot events such as navigation, the billing dialog, the image picker or editor,
     * upload errors and Dismiss. They are emitted with the suspending emit, so callers must be
     * inside a coroutine.
     */
    private val _uiEvent = eventSharedFlow<ChipKTwStockAiChatUiEvent>()
    val uiEvent: SharedFlow<ChipKTwStockAiChatUiEvent> = _uiEvent.asSharedFlow()

    // 使用者輸入
    val inputTextFieldState = TextFieldState()
    /**
     * Shared with imageInputModel, which sets and clears it. A null value means no image is
     * attached, and handleSubmitMessage uses exactly that to choose between the text path and the
     * upload path.
     */
    val inputImageFilePathState = imageInputModel.inputImageFilePathState

    /**
     * Each of the three calls launches its own coroutine on viewModelScope, so they proceed
     * independently. Because of this, the teaching bubble, the connection state and the
     * initialization result may reach _uiState in any order.
     */
    init {
        loadLocalSetting()

        // 監聽 SSE 連接狀態
        observeSseConnectionState()

        // 初始化 UI 狀態
        initializeChatRoom()
    }

    /**
     * 加載本地設定
     */
    private fun loadLocalSetting() {
        // Runs once per ViewModel. The returned nextBubble may be AiChatTeachBubbleType.None,
        // which handleCloseTeachBubble treats as nothing to close.
        viewModelScope.launch {
            // 取得下一個要顯示的教學泡泡
            val nextTeahBubble =
                getNextAiChatTeachBubbleUseCase.invoke(
                    GetNextAiChatTeachBubbleUseCase.Request(
                        roomType = AiChatRoomType.TwStock,
                        context = GetNextAiChatTeachBubbleUseCase.Request.TeachContext.ChatRoom
                    )
                )
            // Only currentTeachBubble inside dialogState is replaced, so any other dialog flags
            // set in the meantime are kept.
            _uiState.update { it ->
                it.copy(
                    dialogState = it.dialogState.copy(
                        currentTeachBubble = nextTeahBubble.nextBubble
                    )
                )
            }
        }
    }


    /**
     * 監聽 SSE 連接狀態
     */
    private fun observeSseConnectionState() {
        // Collects for the whole ViewModel lifetime, copying every connection state the delegate
        // emits into sseConnectionState. flowOn moves only the upstream work to the compute
        // dispatcher, while the state update runs in viewModelScope's context.
        viewModelScope.launch {
            streamingModel.connectionState
                .flowOn(dispatcherProvider.compute())
                .collectLatest { connectionState ->
                    _uiState.update { it.copy(sseConnectionState = connectionState) }
                }
        }
    }

    /**
     * 初始化聊天室
     */
    private fun initializeChatRoom() {
        // The pipeline runs in this order: fetch the commodity, then switch with flatMapLatest
        // into a combine of the chat room state and the initial question id, then build Success.
        // Timeout, retry and catch wrap the whole chain, so a failure in any step restarts from
        // the commodity fetch until the retry predicate gives up. After that, catch turns the last
        // error into Fail.
        viewModelScope.launch {
            // 驗證 stockId 是否有效
            if (stockId.isBlank()) {
                // A blank id skips every network call and goes straight to an error state holding
                // an IllegalArgumentException.
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(IllegalArgumentException("stockId cannot be blank"))
                    )
                }
                // Returns before Loading is set, so the screen never shows a loading state for a
                // blank id.
                return@launch
            }

            // Set before the pipeline starts. It is replaced by Loaded through Success or by Error
            // through Fail.
            _uiState.update { it.copy(workingState = WorkingState.Loading) }

            // Each inner flow emits once, so combine produces a single Success. If the initial
            // question id matches no key in quickInsightMap, error throws an IllegalStateException
            // inside combine, which also goes through retry. For example, an id of 18 selects the
            // map entry whose questionKey.id is 18.
            getAppCommodityFlow(stockId)
                .flatMapLatest<AppCommodity, InitializationResult> { appCommodity ->
                    combine(
                        loadAiChatRoomStateFlow(appCommodity),
                        getInitialQuestionIdFlow()
                    ) { chatRoomState, initialQuestionId ->
                        val initialQuestion = chatRoomState.quickInsightMap.values
                            .firstOrNull { it.questionKey.id == initialQuestionId }
                            ?: error("Initial question not found")
                        // The Success state is copied from _uiState.value at the moment combine
                        // runs. It therefore includes the chatId already written by
                        // loadAiChatRoomStateFlow, plus the commodity, room state and Loaded
                        // status.
                        InitializationResult.Success(
                            uiState = _uiState.value.copy(
                                appCommodity = appCommodity,
                                chatRoomState = chatRoomState,
                                workingState = WorkingState.Loaded
                            ),
                            initialQuestion = initialQuestion
                        )
                    }
                }.flowOn(dispatcherProvider.compute())
                .timeout(API_TIMEOUT)
                .retryWithExponentialDelay(predicate = { _, attempt ->
                    attempt < MAX_RETRY_ATTEMPTS
                }).catch { error ->
                    emit(InitializationResult.Fail(error))
                }.collectLatest { result ->
                    when (result) {
                        is InitializationResult.Success -> {
                            // Replaces the whole state with the Success snapshot. The initial
                            // question then becomes a new item with hasShownDialog set to true,
                            // which marks its UserInputState.Question as the init item.
                            _uiState.value = result.uiState
                            // 以初始問題開始第一段對話
                            val initItem = createTempConversationItem(
                                currentQuestion = result.initialQuestion,
                                quickInsightMap = result.uiState.chatRoomState.quickInsightMap,
                                hasShownDialog = true
                            )
                            // Appends the init item to the conversation list from the snapshot.
                            // This sets Generating, marks the question as read and starts
                            // streaming for that item's id.
                            processNewQuestion(
                                updatedConversationItemList = result.uiState.conversationState.conversationItemList + initItem,
                                question = result.initialQuestion,
                                conversationId = initItem.id
                            )
                        }

                        is InitializationResult.Fail -> {
                            // Only workingState changes on failure, so the teaching bubble and
                            // connection state stay as they were.
                            _uiState.update {
                                it.copy(workingState = WorkingState.Error(result.error))
                            }
                        }
                    }
                }
        }
    }

    /**
     * 載入聊天室狀態
     *
     * @param appCommodity 股票商品
     * @return Flow<ChatRoomState> 聊天室狀態
     * @throws IllegalStateException 聊天室 ID 為空或獲取權限資訊失敗
     */
    private fun loadAiChatRoomStateFlow(appCommodity: AppCommodity): Flow<ChipKTwStockAiChatUiState.ChatRoomState> = flow {
        /* 獲取聊天室 ID */
        var chatId = _uiState.value.chatRoomState.chatId
        // The resolved chatId is cached in state. A retry after a timeout or a later error then
        // reuses the same room instead of searching for or creating one again.
        if (chatId.isEmpty()) {
            chatId = getOrCreateChatRoomId()
            // Written immediately, before permissions and questions load, so the room id survives
            // even if a later step in this flow throws.
            _uiState.update {
                it.copy(
                    chatRoomState = it.chatRoomState.copy(
                        chatId = chatId
                    )
                )
            }
        }
        // Guards against a create call that returns an empty id. The IllegalStateException it
        // throws goes to retry and then to Fail.
        check(chatId.isNotEmpty()) { "Chat room ID is empty" }

        /* 獲取使用者權限 */
        val permissionInfo = getTargetAiChatMemberAuthorizationInfoUseCase.invoke(
            request = GetTargetAiChatMemberAuthorizationInfoUseCase.Request(
                supervisorType = SUPERVISOR_TYPE
            )
        ).getOrThrow().info ?: error("Failed to get member authorization info")
        // A null info on an otherwise successful response is turned into an error by the elvis
        // above. The service permission type is converted with toUiType from the
        // AiChatPermissionType companion scope.
        val permissionType: AiChatPermissionType =
            with(AiChatPermissionType) { permissionInfo.permissionType.toUiType() }

        // Requests the question map for this commodity, sending an empty name when commodityName
        // is null. Each service key and question is converted to its UI form. If two service keys
        // convert to the same UI key, toMap keeps the later pair.
        val quickInsightMap = getQuickInsightQuestionMapUseCase.invoke(
            request = GetQuickInsightQuestionMapUseCase.Request(
                roomType = AiChatRoomType.TwStock,
                param = GetQuickInsightQuestionMapUseCase.Request.Param(
                    commodityId = appCommodity.commodityId,
                    commodityName = appCommodity.commodityName.orEmpty()
                )
            )
        ).getOrThrow().questionMap
            .map { (serviceQuestionKey, serviceQuestion) ->
                val questionKey = with(AiChatQuestion.QuickInsight) { serviceQuestionKey.toUiKey() }
                // Each question is converted inside the AiChatQuestion companion scope, which
                // supplies toUiQuestion for service questions.
                val quickInsightQuestion = with(AiChatQuestion) { serviceQuestion.toUiQuestion() }
                questionKey to quickInsightQuestion
            }
            .toMap()

        // Brings together the resolved room id, the converted question map and the permission type
        // into the room state that Success stores.
        val chatRoomState = ChipKTwStockAiChatUiState.ChatRoomState(
            chatId = chatId,
            quickInsightMap = quickInsightMap,
            permissionType = permissionType
        )

        // Emits exactly once, so the combine in initializeChatRoom waits for this single value
        // together with the initial question id.
        emit(chatRoomState)
    }

    /**
     * Looks for an existing room by CHAT_ROOM_NAME and uses the first match if there are several.
     * A room is created only when no match exists. Failures in either call throw through
     * getOrThrow.
     */
    private suspend fun getOrCreateChatRoomId(): String {
        val existingRoomId: String? = getAiChatRoomsUseCase.invoke().getOrThrow().rooms
            .find { it.name == CHAT_ROOM_NAME }
            ?.chatId

        // A null existingRoomId means no room with CHAT_ROOM_NAME was listed, so the create call
        // supplies the id. Otherwise the listed id is used as it is.
        val roomId = if (existingRoomId == null) {
            createAiChatRoomsUseCase.invoke(
                request = CreateAiChatRoomUseCase.Request(CHAT_ROOM_NAME)
            ).getOrThrow().chatId
        } else {
            existingRoomId
        }
        return roomId
    }

    /**
     * Queries only the TwStock commodity type. A result equal to AppCommodity.EMPTY is rejected by
     * check, which throws an IllegalStateException and so triggers retry.
     */
    private fun getAppCommodityFlow(stockId: String): Flow<AppCommodity> = flow {
        val appCommodity =
            getAppCommodityByIdUseCase.invoke(
                GetAppCommodityByIdUseCase.Request(
                    commodityId = stockId,
                    queryTypes = listOf(AppCommodityQueryType.TwStock),
                )
            ).getOrThrow().commodity
        // An EMPTY result throws here before anything is emitted, so the combine in
        // initializeChatRoom never starts for it.
        check(appCommodity != AppCommodity.EMPTY) { "invalid App Commodity" }
        emit(appCommodity)
    }

    /**
     * Emits the single id once. A failed result throws through getOrThrow and joins the same retry
     * path as the other initialization steps.
     */
    private fun getInitialQuestionIdFlow(): Flow<Int> = flow {
        val initialQuestionId =
            getAiChatInitialQuestionIdUseCase.invoke(
                GetAiChatInitialQuestionIdUseCase.Request(AiChatRoomType.TwStock)
            ).getOrThrow()
        emit(initialQuestionId)
    }

    /**
     * Builds a new conversation item in Processing.NewMessageTask, Rendering status and New
     * source, before any answer exists. Extend questions go inside the message, so the Completed
     * branch can carry them over. Extra questions become one MoreQuestion topic only when the list
     * is non-empty.
     */
    @Suppress("CognitiveComplexMethod")
    private fun createTempConversationItem(
        currentQuestion: AiChatQuestion,
        quickInsightMap: Map<AiChatQuestion.QuickInsight.QuestionKey, AiChatQuestion.QuickInsight>,
        hasShownDialog: Boolean,
        imageUrl: String? = null,
    ): AiChatConversationItem {
        // hasShownDialog only sets isInitItem. Only initializeChatRoom passes true, and every
        // later question passes false.
        val uiQuestion =
            UserInputState.Question(
                question = currentQuestion,
                isInitItem = hasShownDialog,
                imageUrl = imageUrl
            )

        // Computed once here from the current question and map, and then stored inside the message
        // created next.
        val extraQuestionList =
            getQuickInsightExtendQuestions(currentQuestion, quickInsightMap)

        // The message subtype depends on the question type and, for quick insight questions, on
        // the key id.
        val message = createMessageByQuestion(
            question = currentQuestion,
            extendQuestionList = extraQuestionList
        )
        // The id is generated before the topic list because the MoreQuestion topic stores the
        // owning item's id.
        val currentId = AiChatConversationItem.getUniqueId()
        val extraTopicList = getQuickInsightExtraQuestions(currentQuestion, quickInsightMap)
            .takeIf { it.isNotEmpty() }
            ?.let {
                listOf(
                    AiChatExtraTopic.MoreQuestion(
                        conversationId = currentId,
                        moreQuestionList = it
                    )
                )
            } ?: emptyList()

        // Returns the item without touching state. Callers must add it to the list and pass its id
        // to streaming themselves.
        return AiChatConversationItem(
            id = currentId,
            userInput = uiQuestion,
            message = message,
            extraTopicList = extraTopicList,
            messageWorkingState = MessageWorkingState.Processing.NewMessageTask,
            renderStatus = RenderStatus.Rendering,
            conversationItemSource = AiChatConversationItem.ConversationItemSource.New
        )
    }

    /**
     * 根據問題類型建立對應的 AiChatMessage
     */
    private fun createMessageByQuestion(
        question: AiChatQuestion,
        extendQuestionList: List<AiChatQuestion.QuickInsight>,
    ): AiChatMessage = when (question) {
        is AiChatQuestion.AgentGenerated ->
            AiChatMessage.AgentMessage(
                extendQuestionList = extendQuestionList
            )

        is AiChatQuestion.QuickInsight ->
            when (question.questionKey.id) {
                // Quick insight ids 14 and 10 both give a ClickableStockMessage, 18 gives a
                // fluctuation summary and 28 gives a SimilarStockMessage. Any other id, and every
                // AgentGenerated question, falls back to AgentMessage. For example, a key id of 28
                // produces SimilarStockMessage carrying the same extend question list.
                QUESTION_ID_CLICKABLE_STOCK_MEDIUM_TERM, // 14
                QUESTION_ID_CLICKABLE_STOCK_SHORT_TERM -> // 10
                    AiChatMessage.ClickableStockMessage(
                        extendQuestionList = extendQuestionList
                    )

                QUESTION_ID_FLUCTUATION_SUMMARY ->         // 18
                    AiChatMessage.TwStockFluctuationSummaryMessage(
                        extendQuestionList = extendQuestionList
                    )

                QUESTION_ID_SIMILAR_STOCK ->               // 28
                    AiChatMessage.SimilarStockMessage(
                        extendQuestionList = extendQuestionList
                    )

                else ->
                    AiChatMessage.AgentMessage(
                        extendQuestionList = extendQuestionList
                    )
            }
    }

    /**
     * 處理串流結果並更新 UI 狀態
     */
    private fun handleStreamingResult(
        streamingResult: AiChatStreamingResult,
        conversationId: String,
    ) {
        // Called by streamingModel for every result, with the item id given when streaming
        // started. If that item is no longer in the list, the stream and any upload are stopped
        // and the result is dropped.
        val conversationItemList = _uiState.value.conversationState.conversationItemList
        // Looks the item up in the latest state on every call, so each chunk builds on the text
        // stored by the previous one.
        val currentItem = conversationItemList.firstOrNull { it.id == conversationId }
            ?: run {
                // With no matching item there is nothing to update, so streaming is torn down
                // rather than left running.
                terminateStreaming()
                return
            }

        // The current question map is passed because an InsufficientPermission error picks head
        // questions from it.
        val newItem = mapStreamingResultToConversationItem(
            result = streamingResult,
            currentItem = currentItem,
            quickInsightMap = _uiState.value.chatRoomState.quickInsightMap
        )

        // 更新所有項目（包含重置其他錯誤狀態）
        val updatedList = conversationItemList.map { item ->
            when {
                // 更新目標 item
                item.id == conversationId -> newItem
                // 重置其他錯誤狀態
                newItem.messageWorkingState is MessageWorkingState.Error &&
                        item.messageWorkingState is MessageWorkingState.Error -> {
                    // When the new result is an error, every other item still in an error state is
                    // cleared to no message and Completed. After this update the target is the
                    // only item left in error.
                    item.copy(
                        message = AiChatMessage.None,
                        messageWorkingState = MessageWorkingState.Completed
                    )
                }

                else -> item
            }
        }

        // 更新 UI 狀態
        val (conversationWorkingState, shouldTerminate) = when {
            // Only Processing and Streaming keep the conversation Generating. Every other result,
            // whether Completed, Cancelled, Fail, an API error, a parse or task error or
            // ConnectionClosed, marks it Completed and ends streaming.
            streamingResult is AiChatStreamingResult.OnEvent.Processing ||
                    streamingResult is AiChatStreamingResult.OnEvent.Streaming -> {
                // Processing and Streaming leave shouldTerminate false, so the stream stays open
                // for further chunks.
                AiChatConversationState.ConversationWorkingState.Generating to false
            }

            else -> {
                // Every other result is treated as the end of the answer, so the stream is closed
                // after the state update.
                AiChatConversationState.ConversationWorkingState.Completed to true
            }
        }

        // Writes the recomputed list together with the working state. entireRenderStatus is left
        // to handleCompleteRendering.
        _uiState.update { state ->
            state.copy(
                conversationState = state.conversationState.copy(
                    conversationItemList = updatedList,
                    conversationWorkingState = conversationWorkingState,
                )
            )
        }

        // Terminating after the state write means the item already shows its final state when the
        // stream and upload are stopped.
        if (shouldTerminate) {
            terminateStreaming()
        }
    }

    /**
     * 將串流結果映射到對應的 ConversationItem
     */
    @Suppress("kotlin:S3776")
    private fun mapStreamingResultToConversationItem(
        result: AiChatStreamingResult,
        currentItem: AiChatConversationItem,
        quickInsightMap: Map<AiChatQuestion.QuickInsight.QuestionKey, AiChatQuestion.QuickInsight>
    ): AiChatConversationItem =
        when (result) {
            // A connection that closes before a completed or error event leaves the answer
            // unfinished, so the item ends in error and can be retried. An item that has already
            // finished is left as it is.
            is AiChatStreamingResult.ConnectionClosed -> {
                // Processing covers every Processing subtype, including NewMessageTask, the state
                // a new item starts in.
                if (currentItem.messageWorkingState is MessageWorkingState.Processing ||
                    currentItem.messageWorkingState is MessageWorkingState.Streaming
                ) {
                    // The message names the result class, for example "Streaming error:
                    // ConnectionClosed".
                    currentItem.copy(
                        messageWorkingState = MessageWorkingState.Error.UnexpectedError(
                            RuntimeException("Streaming error: ${result::class.simpleName}")
                        )
                    )
                } else {
                    // An item that is no longer Processing or Streaming keeps its current state
                    // and message.
                    currentItem
                }
            }

            is AiChatStreamingResult.OnEvent.Processing -> {
                // A Processing event leaves the item unchanged, but handleStreamingResult still
                // keeps the conversation in Generating.
                currentItem
            }

            is AiChatStreamingResult.OnEvent.Streaming -> {
                // Each chunk is appended to the text accumulated so far. For example, "Hello"
                // followed by a chunk of " world" gives "Hello world".
                val streamingText = currentItem.message.streamingText + result.text

                // The when has no else branch, so it must cover every message subtype. Each branch
                // keeps the subtype chosen at creation and only swaps in the new text. Adding a
                // subtype requires a new branch here.
                val newMessage = when (val currentMessage = currentItem.message) {
                    is AiChatMessage.PureTextMessage -> {
                        // Keeps the existing plain text message and replaces only its accumulated
                        // text.
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.ClickableStockMessage -> {
                        // Keeps the clickable stock message type chosen at creation, updating only
                        // its streamed text.
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.TwStockFluctuationSummaryMessage -> {
                        // Keeps the fluctuation summary message type, updating only its streamed
                        // text.
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.SimilarStockMessage -> {
                        // Keeps the similar stock message type, updating only its streamed text.
                        currentMessage.copy(streamingText = streamingText)
                    }

                    // An item with no message starts a plain text message from the first chunk.
                    AiChatMessage.None -> {
                        // The new plain text message holds only the accumulated text, so no extend
                        // questions are attached to it.
                        AiChatMessage.PureTextMessage(
                            streamingText = streamingText
                        )
                    }

                    is AiChatMessage.AgentMessage -> {
                        // Keeps the agent message type and its extend questions, replacing only
                        // the streamed text.
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.GroupStockDailySummaryMessage -> {
                        // This branch and the ones after it cover message types created elsewhere.
                        // Each still keeps its subtype and updates only the text.
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.GroupStockFocalPointMessage -> {
                        // Keeps the group focal point message type, updating only its streamed
                        // text.
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.HoldingsSuggestionsMessage -> {
                        // Keeps the holdings suggestions message type, updating only its streamed
                        // text.
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.HoldingsSuggestionsTrendAlertDetailMessage -> {
                        // Keeps the trend alert detail message type, updating only its streamed
                        // text.
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.InventoryBrokerStockOverviewMessage -> {
                        // Keeps the broker stock overview message type, updating only its streamed
                        // text.
                        currentMessage.copy(streamingText = streamingText)
                    }

                    is AiChatMessage.CustomGroupOverviewMessage -> {
                        // Keeps the custom group overview message type, updating only its streamed
                        // text.
                        currentMessage.copy(streamingText = streamingText)
                    }
                }

                // Any chunk moves the item to Streaming, which onCancelGenerating later uses to
                // choose Cancelled.OnStreaming.
                currentItem.copy(
                    message = newMessage,
                    messageWorkingState = MessageWorkingState.Streaming
                )
            }

            is AiChatStreamingResult.OnEvent.Completed -> {
                // The final server message replaces the streamed text entirely once it is
                // converted with toUiMessage.
                val message = result.conversation.message
                // Taken from the temporary message built in createTempConversationItem, so the
                // extend questions chosen at creation survive the replacement.
                val previousExtendQuestionList = currentItem.message.extendQuestionList

                // Completed here, together with the Completed conversation state set by the
                // caller, ends the Generating state.
                currentItem.copy(
                    message = message.toUiMessage(previousExtendQuestionList),
                    messageWorkingState = MessageWorkingState.Completed
                )
            }

            is AiChatStreamingResult.ApiError -> {
                // Maps API errors to item error states. Only InsufficientPermission also changes
                // the extra topics.
                when (val error = result.error) {
                    is AiChatApiError.InsufficientPermission -> {
                        // The previous extra topics are replaced by random head questions from the
                        // map, or cleared when none are returned.
                        val headQuestions = getRandomHeadQuestions(quickInsightMap)
                        // The permission error state together with the head-question topic
                        // replaces the item's previous extra topics.
                        currentItem.copy(
                            extraTopicList = if (headQuestions.isNotEmpty()) {
                                // The new topic is tied to this item's id, like the one built in
                                // createTempConversationItem.
                                listOf(
                                    AiChatExtraTopic.MoreQuestion(
                                        currentItem.id,
                                        headQuestions
                                    )
                                )
                            } else {
                                // No head questions means the item is left with no extra topics at
                                // all.
                                emptyList()
                            },
                            messageWorkingState = MessageWorkingState.Error.InsufficientPermission
                        )
                    }

                    is AiChatApiError.QuestionNotSupported -> {
                        // Only the working state changes, so the message and topics stay as they
                        // were.
                        currentItem.copy(
                            messageWorkingState = MessageWorkingState.Error.QuestionNotSupported
                        )
                    }

                    else -> {
                        // Other API errors show a fixed "API Error" text and leave the rest of the item
                        // as it was.
                        currentItem.copy(messageWorkingState = MessageWorkingState.Error.AiAgentError(message = "API Error"))
                    }
                }
            }

            is AiChatStreamingResult.OnEvent.Cancelled -> {
                // A cancellation reported by the service is recorded as ByService, which differs
                // from the user-side states set in onCancelGenerating.
                currentItem.copy(
                    messageWorkingState = MessageWorkingState.Cancelled.ByService
                )
            }

            is AiChatStreamingResult.OnEvent.Fail -> {
                // The server-provided failure message is kept in the error state.
                currentItem.copy(
                    messageWorkingState = MessageWorkingState.Error.AiAgentError(result.message)
                )
            }

            is AiChatStreamingResult.ParseMessageError,
            is AiChatStreamingResult.CreateStreamingTaskError -> {
                // Both error kinds become an UnexpectedError whose text names the result class.
                val error = RuntimeException("Streaming error: ${result::class.simpleName}")
                // The message and topics are kept, and only the working state moves to the
                // unexpected error.
                currentItem.copy(
                    messageWorkingState = MessageWorkingState.Error.UnexpectedError(error)
                )
            }
        }

    /**
     * 終止串流並清理資源
     */
    private fun terminateStreaming() {
        // Used on every terminal result, when the target item is missing and on user cancel. It
        // stops the stream and also cancels any image upload still running.
        streamingModel.terminateStreaming()
        // The same teardown covers the upload delegate, so a stream and an upload never outlive
        // each other here.
        imageInputModel.cancelInFlightUpload()
    }

    /**
     * 使用者主動取消生成
     */
    private fun onCancelGenerating() {
        // Acts on the most recent item that is Processing or Streaming. If none exists, nothing is
        // changed and nothing is sent.
        val conversationItemList = _uiState.value.conversationState.conversationItemList
        // indexOfLast returns -1 when no item is generating, which the next check treats as
        // nothing to cancel.
        val currentGeneratingIndex = conversationItemList.indexOfLast { item ->
            item.messageWorkingState is MessageWorkingState.Processing
                    || item.messageWorkingState is MessageWorkingState.Streaming
        }
        // Returns before any state change, so a cancel with nothing generating leaves the state
        // and the stream untouched.
        if (currentGeneratingIndex < 0) return

        // The index is non-negative here, so the item can be read directly from the list.
        val currentItem = conversationItemList[currentGeneratingIndex]
        // For example, with a list of [Completed, Streaming] the index is 1 and the state becomes
        // Cancelled.OnStreaming. A NewMessageTask item becomes OnProcessing instead.
        val cancelState = if (currentItem.messageWorkingState is MessageWorkingState.Streaming) {
            MessageWorkingState.Cancelled.OnStreaming
        } else {
            MessageWorkingState.Cancelled.OnProcessing
        }

        // A mutable copy is used so that only the cancelled item's slot changes.
        val updatedList = conversationItemList.toMutableList()
        // Only the working state of the cancelled item changes, so its partial text stays visible.
        updatedList[currentGeneratingIndex] = currentItem.copy(
            messageWorkingState = cancelState
        )

        // Both the working state and the overall render status are set to Completed at once,
        // without waiting for a rendering callback.
        _uiState.update { state ->
            state.copy(
                conversationState = state.conversationState.copy(
                    conversationItemList = updatedList,
                    conversationWorkingState = AiChatConversationState.ConversationWorkingState.Completed,
                    entireRenderStatus = RenderStatus.Completed,
                )
            )
        }

        // The local stream is stopped first, then the service is asked to cancel for this chat
        // room.
        terminateStreaming()
        // Uses the chatId from the latest state when asking the service to cancel.
        streamingModel.requestCancel(_uiState.value.chatRoomState.chatId)
    }

    /**
     * 處理 UI 請求的主入口點
     */
    fun handleUiRequest(request: ChipKTwStockAiChatUiRequest) {
        // Every request runs in its own coroutine on viewModelScope, which lets the suspending
        // handlers emit events. Non-suspending handlers run inside it as well.
        viewModelScope.launch {
            when (request) {
                is ChipKTwStockAiChatUiRequest.RetryMessage -> {
                    // Retry is keyed by item id. handleRetryMessage decides whether to reuse the
                    // item or append a new one.
                    handleRetryMessage(conversationId = request.conversationId)
                }

                is ChipKTwStockAiChatUiRequest.ClickExtendQuestion -> {
                    // Extend questions skip the usual text input and start streaming directly for
                    // a new item.
                    handleClickExtendQuestion(request.question)
                }

                is ChipKTwStockAiChatUiRequest.ClickedSimilarStock -> {
                    // Navigating to a similar stock only emits an event. The conversation state is
                    // unchanged.
                    handleClickedSimilarStock(request.similarStock)
                }

                is ChipKTwStockAiChatUiRequest.ClickedClickableStock -> {
                    // The clickable stock is checked for canClick inside its handler before any
                    // navigation event is sent.
                    handleClickedClickableStock(request.clickableStock)
                }

                ChipKTwStockAiChatUiRequest.LaunchCivilianPurchase -> {
                    // Only emits the billing dialog event and has no effect on state.
                    handleLaunchCivilianPurchase()
                }

                is ChipKTwStockAiChatUiRequest.ClickMoreQuestion -> {
                    // More questions take the same path as extend questions, including the busy
                    // and history-loading checks.
                    handleClickExtendQuestion(request.question)
                }

                is ChipKTwStockAiChatUiRequest.ClickChangeOtherQuestions -> {
                    // Adds another batch of extra questions to the item with the given id.
                    handleClickChangeOtherQuestions(request.conversationId)
                }

                ChipKTwStockAiChatUiRequest.SubmitMessage -> {
                    // Submission reads the text field and the image path directly instead of
                    // taking them from the request.
                    handleSubmitMessage()
                }

                ChipKTwStockAiChatUiRequest.CancelGenerating -> {
                    // The cancel handler is not suspending and runs synchronously inside this
                    // coroutine.
                    onCancelGenerating()
                }

                ChipKTwStockAiChatUiRequest.ClickImageEntry -> {
                    // Each image handler checks the busy state itself or passes it on to the
                    // delegate.
                    handleClickImageEntry()
                }

                ChipKTwStockAiChatUiRequest.ClickInputImage -> {
                    // Opens the editor for the currently attached image, provided one exists.
                    handleClickInputImage()
                }

                is ChipKTwStockAiChatUiRequest.ImageEdited -> {
                    // The edited path is handed straight to the image delegate.
                    handleImageEdited(imageFilePath = request.imageFilePath)
                }

                ChipKTwStockAiChatUiRequest.RemoveInputImage -> {
                    // The delegate receives the current busy flag and decides what removing the
                    // image does.
                    handleRemoveInputImage()
                }

                is ChipKTwStockAiChatUiRequest.CompleteRendering -> {
                    // Rendering completion updates both the item and possibly the overall render
                    // status.
                    handleCompleteRendering(conversationId = request.conversationId)
                }

                ChipKTwStockAiChatUiRequest.CheckIsLeavingInGeneratingStatus -> {
                    // Going back either shows the leave-while-generating dialog or emits Dismiss.
                    handleCheckIsLeavingInGeneratingStatus()
                }

                is ChipKTwStockAiChatUiRequest.ShowLawInformation -> {
                    // Changes only the dialog flag and has no side effects.
                    handleShowLawInformation(show = request.isVisible)
                }

                is ChipKTwStockAiChatUiRequest.ShowImagePreview -> {
                    // The URL is stored as it is, and null is passed through.
                    handleShowImagePreview(imageUrl = request.imageUrl)
                }

                ChipKTwStockAiChatUiRequest.DismissLeaveWhileGeneratingDialog -> {
                    // Hides the leave-while-generating dialog without changing the conversation.
                    handleDismissLeaveWhileGeneratingDialog()
                }

                ChipKTwStockAiChatUiRequest.PullHistoryMessages -> {
                    // History loading has its own guards and runs its request in a separate
                    // coroutine.
                    handlePullHistoryMessages()
                }

                ChipKTwStockAiChatUiRequest.CloseTeachBubble -> {
                    // The four logging requests below only merge flags into the matching item's
                    // logState. They do not send anything themselves.
                    handleCloseTeachBubble()
                }

                is ChipKTwStockAiChatUiRequest.CompleteTriggerLimitMessageLog -> handleCompleteLogEvent(
                    conversationId = request.conversationItem.id,
                    hasLogInsufficientPermission = true,
                )

                is ChipKTwStockAiChatUiRequest.CompleteGroupStockFocalPointSummaryShowedLog -> handleCompleteLogEvent(
                    conversationId = request.conversationId,
                    hasLogGroupStockFocalPointSummaryShowed = true,
                )

                is ChipKTwStockAiChatUiRequest.CompleteInventoryHoldingsSuggestionViewedLog -> handleCompleteLogEvent(
                    conversationId = request.conversationId,
                    addInventoryHoldingsSuggestionViewedType = request.permissionType,
                )

                is ChipKTwStockAiChatUiRequest.CompleteInventoryCivilianStockTrendAlertDetailViewedLog -> handleCompleteLogEvent(
                    conversationId = request.conversationId,
                    hasLogInventoryCivilianStockTrendAlertDetailViewed = true,
                )
            }
        }
    }

    /**
     * 處理重試訊息的請求
     */
    private fun handleRetryMessage(conversationId: String) {
        // Retry is ignored while the conversation is busy. Only an existing item in an error state
        // whose input is a Question can be retried.
        if (_uiState.value.conversationState.conversationWorkingState.isBusy) return

        // The map is read now so that an appended retry item gets its extra and extend questions
        // from the current questions.
        val quickInsightMap = _uiState.value.chatRoomState.quickInsightMap
        // The list snapshot taken here is the one the retry builds on, so the retry replaces it
        // wholesale.
        val conversationItemList = _uiState.value.conversationState.conversationItemList
        val item = conversationItemList.firstOrNull { it.id == conversationId }
            ?: return

        // Items that are not in an error state are left alone, so retrying a completed or running
        // item does nothing.
        if (item.messageWorkingState !is MessageWorkingState.Error) return

        // Items whose input is not a Question cannot be resent, so the retry stops here for them.
        val currentQuestion = (item.userInput as? UserInputState.Question)?.question ?: return
        val retryImageUrl = (item.userInput as? UserInputState.Question)?.imageUrl
        // A retried image question reuses the uploaded URL as an attachment, so nothing is
        // uploaded again.
        val retryAttachments = retryImageUrl?.let { listOf(AiChatAttachment.Image(it)) } ?: emptyList()

        // Only the newest item is retried in place. Any earlier item gets a fresh item appended at
        // the end.
        val isRetryingLastItem = conversationItemList.lastOrNull()?.id == conversationId

        // For example, retrying the last item B in [A, B] keeps the list as [A, B'], where B' is B
        // reset to process again.
        if (isRetryingLastItem) {
            // 如果是最後一項，更新該項並重新處理
            val updatingItem: AiChatConversationItem = item.copy(
                message = AiChatMessage.PureTextMessage(),
                messageWorkingState = MessageWorkingState.Processing.NewMessageTask
            )

            // Replaces only the retried item, keeping every other item and its position.
            val updatedList = conversationItemList.map { element ->
                if (element.id == conversationId) updatingItem else element
            }

            // Reuses the same id, so streaming results land on the existing item.
            processNewQuestion(
                updatedConversationItemList = updatedList,
                question = currentQuestion,
                conversationId = conversationId,
                attachments = retryAttachments
            )
        } else {
            // 如果不是最後一項，創建新項並重置錯誤狀態
            val updatedItem = item.copy(
                message = AiChatMessage.None,
                messageWorkingState = MessageWorkingState.Completed
            )

            // For example, retrying A in [A(error), B] gives [A cleared to Completed, B, A'],
            // where A' is a new non-init item carrying the same question and image.
            val newItem = createTempConversationItem(
                currentQuestion = currentQuestion,
                quickInsightMap = quickInsightMap,
                hasShownDialog = false,
                imageUrl = retryImageUrl,
            )

            // The cleared old item stays in place and the new item goes to the end of the list.
            val updatedList = conversationItemList.map { element ->
                if (element.id == conversationId) updatedItem else element
            } + newItem

            // Streaming targets the new item's id, not the cleared original.
            processNewQuestion(
                updatedConversationItemList = updatedList,
                question = currentQuestion,
                conversationId = newItem.id,
                attachments = retryAttachments
            )
        }
    }

    /**
     * 處理點擊擴展問題
     */
    private fun handleClickExtendQuestion(
        question: AiChatQuestion
    ) {
        // The busy check and the append happen inside one update lambda. conversationId is set
        // from that lambda and is only non-null when an item was added.
        val quickInsightMap = _uiState.value.chatRoomState.quickInsightMap
        var conversationId: String? = null

        // If update runs the lambda again on contention, a new item and id are created on each
        // pass, and the captured id comes from the pass that was committed.
        _uiState.update { current ->
            val isBusy = current.conversationState.conversationWorkingState.isBusy
            val isHistoryLoading = current.historyMessageState.loadingState is HistoryMessageState.LoadingState.Pulling

            // Extend and more questions are dropped while an answer is being generated or history
            // is being pulled.
            if (isBusy || isHistoryLoading) {
                // Returning the same state leaves conversationId null, so the code after the
                // update returns early.
                current // 在忙碌或載入中，不做任何事
            } else {
                // Built inside the lambda so that the id it records belongs to the item actually
                // appended.
                val newItem = createTempConversationItem(
                    currentQuestion = question,
                    quickInsightMap = quickInsightMap,
                    hasShownDialog = false
                )
                // Captured for use after update returns, because the lambda itself can only return
                // the new state.
                conversationId = newItem.id
                // Sets Generating and Rendering in the same write that appends the item.
                current.copy(
                    conversationState = current.conversationState.copy(
                        conversationItemList = current.conversationState.conversationItemList + newItem,
                        conversationWorkingState = AiChatConversationState.ConversationWorkingState.Generating,
                        entireRenderStatus = RenderStatus.Rendering,
                    )
                )
            }
        }

        // 如果沒有創建新的對話，直接返回
        val currentConversationId = conversationId ?: return

        // 只有 QuickInsight 類型才需要標記為已讀
        if (question is AiChatQuestion.QuickInsight) {
            // Reads the map from state after the append, so any change written meanwhile is
            // included.
            markQuestionAsRead(
                questionKey = question.questionKey,
                quickInsightMap = _uiState.value.chatRoomState.quickInsightMap
            )
        }

        // This path sends no attachments and relies on the Generating state already set inside
        // update.
        streamingModel.startStreaming(
            chatId = _uiState.value.chatRoomState.chatId,
            question = question.serviceQuestion,
            conversationId = currentConversationId,
            supervisorType = SUPERVISOR_TYPE,
            onResult = ::handleStreamingResult,
        )
    }

    /**
     * 處理新問題的通用邏輯
     */
    private fun processNewQuestion(
        updatedConversationItemList: List<AiChatConversationItem>,
        question: AiChatQuestion,
        conversationId: String,
        attachments: List<AiChatAttachment> = emptyList(),
    ) {
        // chatId is read before the write. The caller's list replaces the whole conversation list,
        // so it must already contain every existing item plus the new one.
        val chatId = _uiState.value.chatRoomState.chatId
        // Generating and Rendering are set together with the new list in a single write.
        _uiState.update { current ->
            current.copy(
                conversationState = current.conversationState.copy(
                    conversationItemList = updatedConversationItemList,
                    conversationWorkingState = AiChatConversationState.ConversationWorkingState.Generating,
                    entireRenderStatus = RenderStatus.Rendering,
                )
            )
        }

        // 只有 QuickInsight 類型才需要標記為已讀
        if (question is AiChatQuestion.QuickInsight) {
            // Reads the question map from state after the list write when marking the question as
            // read.
            markQuestionAsRead(
                questionKey = question.questionKey,
                quickInsightMap = _uiState.value.chatRoomState.quickInsightMap
            )
        }

        // Attachments are passed through, so only retries and image uploads send an image.
        streamingModel.startStreaming(
            chatId = chatId,
            question = question.serviceQuestion,
            conversationId = conversationId,
            supervisorType = SUPERVISOR_TYPE,
            attachments = attachments,
            onResult = ::handleStreamingResult,
        )
    }

    /**
     * 處理點擊相似股票
     */
    private suspend fun handleClickedSimilarStock(similarItem: SimilarStock) {
        // Navigation carries the similar stock's id and name.
        _uiEvent.emit(ChipKTwStockAiChatUiEvent.NavigateToStock(similarItem.stockId, similarItem.stockName))
    }

    /**
     * 處理點擊可點擊問題的股票
     */
    private suspend fun handleClickedClickableStock(
        clickableStock: AiChatMessage.ClickableStockMessage.ClickableStock
    ) {
        // 過濾掉無法點擊的股票
        if (clickableStock.canClick.not()) return

        // Reached only for stocks with canClick set, since others return above.
        _uiEvent.emit(
            ChipKTwStockAiChatUiEvent.NavigateToStock(
                stockId = clickableStock.stockId,
                stockName = clickableStock.stockName
            )
        )
    }

    /**
     * 處理開啟購買對話框
     */
    private suspend fun handleLaunchCivilianPurchase() {
        // The billing dialog is launched by the screen in response to this event.
        _uiEvent.emit(ChipKTwStockAiChatUiEvent.LaunchBillingDialog)
    }

    /**
     * 處理點擊「更換題目」按鈕
     */
    private fun handleClickChangeOtherQuestions(
        conversationId: String
    ) {
        // Nothing happens when the item is missing. The new batch is appended as another
        // MoreQuestion topic, so earlier batches stay.
        val conversationItemList = _uiState.value.conversationState.conversationItemList
        // The item returned by find is the base that the new topic is added to.
        val updatedItem = conversationItemList.find { it.id == conversationId } ?: return

        // The question map is read from the latest state before picking the next batch.
        val quickInsightMap =
            _uiState.value.chatRoomState.quickInsightMap

        // Null when the item's input is not a Question. That null is passed on to
        // getQuickInsightExtraQuestions as it is.
        val currentServiceQuestion =
            (updatedItem.userInput as? UserInputState.Question)?.question

        // 提取當前最後一個問題的 ID，用於過濾相同問題
        val lastMoreQuestionId = updatedItem.extraTopicList
            .filterIsInstance<AiChatExtraTopic.MoreQuestion>()
            .lastOrNull()
            ?.moreQuestionList
            ?.lastOrNull()
            ?.takeIf { it is AiChatQuestion.QuickInsight }
            ?.let { it as AiChatQuestion.QuickInsight }
            ?.questionKey
            ?.id
        // 獲取快速問題，應用與 createTempConversationItem 相同的過濾邏輯
        val quickInsightQuestionList = getQuickInsightExtraQuestions(
            question = currentServiceQuestion,
            quickInsightMap = quickInsightMap,
            lastShownQuestionId = lastMoreQuestionId
        )
        // An empty result leaves the item unchanged, so no empty topic is ever added.
        if (quickInsightQuestionList.isNotEmpty()) {
            // The new topic stores the owning conversation id, as the topics built elsewhere do.
            val newExtraTopic = AiChatExtraTopic.MoreQuestion(conversationId, quickInsightQuestionList)
            // Appends rather than replaces, so every earlier batch of questions stays visible.
            val newItem = updatedItem.copy(
                extraTopicList = updatedItem.extraTopicList + newExtraTopic
            )

            // Replaces only the target item and keeps the order of the others.
            val newList = conversationItemList.map { currentItem ->
                if (currentItem.id == conversationId) newItem
                else currentItem
            }

            // Only the list changes, so the working state and render status stay as they were.
            _uiState.update { current ->
                current.copy(
                    conversationState = current.conversationState.copy(conversationItemList = newList)
                )
            }
        }
    }

    /**
     * 發送使用者輸入的訊息
     */
    private fun handleSubmitMessage() {
        // Submission is ignored while busy or while history is being pulled.
        val conversationState = _uiState.value.conversationState
        // Read from the same snapshot as the conversation state for the guard below.
        val historyLoadingState = _uiState.value.historyMessageState.loadingState

        if (conversationState.conversationWorkingState.isBusy
            || historyLoadingState is HistoryMessageState.LoadingState.Pulling
        ) return

        // Trimmed first, so input made only of whitespace counts as blank.
        val userInput = inputTextFieldState.text.toString().trim()
        val imageFilePath = inputImageFilePathState.value
        // Both empty text and no image means there is nothing to send.
        if (userInput.isBlank() && imageFilePath == null) return
        // For an image with no text, the displayed question is a fixed prompt, while
        // serviceQuestion keeps the trimmed typed text, which is blank here.
        val displayQuestion = if (userInput.isBlank() && imageFilePath != null) "請解讀圖片" else userInput

        // Typed input always becomes an AgentGenerated question, which maps to an AgentMessage.
        val question = AiChatQuestion.AgentGenerated(
            displayQuestion = displayQuestion,
            serviceQuestion = userInput
        )

        // Only an attached image routes the question through the upload path.
        if (imageFilePath == null) {
            // With no image, the question is added and streamed right away.
            submitTextQuestion(question)
        } else {
            // With an image, the item is only added after the delegate reports a successful
            // upload.
            submitImageQuestion(question, imageFilePath)
        }
    }

    /**
     * Text path: the item is built and streamed immediately, with the text field cleared first.
     */
    private fun submitTextQuestion(question: AiChatQuestion.AgentGenerated) {
        // The current question map decides the extra topics attached to the new item.
        val quickInsightMap = _uiState.value.chatRoomState.quickInsightMap
        // The current list is the base the new item is appended to.
        val conversationItemList = _uiState.value.conversationState.conversationItemList
        // Positional arguments: hasShownDialog is false and no image URL is given.
        val newItem = createTempConversationItem(question, quickInsightMap, false)

        // Cleared before streaming starts, so the text can never be submitted twice from the
        // field.
        inputTextFieldState.setTextAndPlaceCursorAtEnd("")
        // Appends the new item to the list read above and starts streaming for its id.
        processNewQuestion(
            updatedConversationItemList = conversationItemList + newItem,
            question = question,
            conversationId = newItem.id
        )
    }

    /**
     * The upload order is decided by imageInputModel. This method only supplies the state
     * callbacks and the step that adds the item once the URL is known.
     */
    private fun submitImageQuestion(
        question: AiChatQuestion.AgentGenerated,
        imageFilePath: String
    ) {
        // Captured before the upload, so onRestore can put back the working state from before the
        // lock.
        val previousConversationWorkingState = _uiState.value.conversationState.conversationWorkingState
        // onLock sets Loading, onRestore returns the captured state and onUploaded builds the item
        // from the state at that moment. onUploadError emits an event.
        imageInputModel.submitImageQuestion(
            imageFilePath = imageFilePath,
            onLock = {
                _uiState.update { state ->
                    state.copy(
                        conversationState = state.conversationState.copy(
                            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Loading
                        )
                    )
                }
            },
            onRestore = {
                _uiState.update { state ->
                    state.copy(
                        conversationState = state.conversationState.copy(
                            conversationWorkingState = previousConversationWorkingState
                        )
                    )
                }
            },
            onClearText = { inputTextFieldState.setTextAndPlaceCursorAtEnd("") },
            onUploaded = { imageUrl ->
                val quickInsightMap = _uiState.value.chatRoomState.quickInsightMap
                val conversationItemList = _uiState.value.conversationState.conversationItemList
                val newItem = createTempConversationItem(question, quickInsightMap, false, imageUrl)
                processNewQuestion(
                    updatedConversationItemList = conversationItemList + newItem,
                    question = question,
                    conversationId = newItem.id,
                    attachments = listOf(AiChatAttachment.Image(imageUrl))
                )
            },
            onUploadError = {
                _uiEvent.emit(ChipKTwStockAiChatUiEvent.ShowImageUploadError)
            }
        )
    }

    /**
     * Ignored while busy. Otherwise it asks the screen to open the picker.
     */
    private fun handleClickImageEntry() {
        // Checked before the coroutine is launched, so a busy conversation never opens the picker.
        if (_uiState.value.conversationState.conversationWorkingState.isBusy) return
        // Emission runs in a new coroutine because this handler is not suspending.
        viewModelScope.launch {
            // The picker is opened by the screen in response to this event.
            _uiEvent.emit(ChipKTwStockAiChatUiEvent.LaunchImagePicker)
        }
    }

    /**
     * Needs both a non-busy conversation and an attached image before opening the editor.
     */
    private fun handleClickInputImage() {
        // A busy conversation blocks editing of the attached image.
        if (_uiState.value.conversationState.conversationWorkingState.isBusy) return
        // Without an attached image there is nothing to edit, so nothing happens.
        val imageFilePath = inputImageFilePathState.value ?: return
        // Emits from a new coroutine for the same reason as handleClickImageEntry.
        viewModelScope.launch {
            // The editor receives the current image path.
            _uiEvent.emit(ChipKTwStockAiChatUiEvent.LaunchImageEditor(imageFilePath))
        }
    }

    /**
     * The edited file path is stored by the delegate.
     */
    private fun handleImageEdited(imageFilePath: String) {
        // The delegate owns the image path state, so no UI state changes here.
        imageInputModel.onImageEdited(imageFilePath)
    }

    /**
     * The busy flag is passed on, and the delegate decides what removal means while busy.
     */
    private fun handleRemoveInputImage() {
        val isBusy = _uiState.value.conversationState.conversationWorkingState.isBusy
        // The delegate applies the removal to inputImageFilePathState.
        imageInputModel.onRemoveInputImage(isBusy)
    }

    /**
     * 處理點擊回上一頁
     */
    private suspend fun handleCheckIsLeavingInGeneratingStatus() {
        // Leaving while busy shows a confirmation dialog instead of dismissing the screen.
        if (_uiState.value.conversationState.conversationWorkingState.isBusy) {
            // Only the dialog flag changes. Streaming keeps running while the dialog is shown.
            _uiState.update { current ->
                current.copy(
                    dialogState = current.dialogState.copy(
                        isShowLeaveWhileGeneratingDialog = true
                    )
                )
            }
        } else {
            // A screen that is not busy is dismissed straight away.
            _uiEvent.emit(ChipKTwStockAiChatUiEvent.Dismiss)
        }
    }

    /**
     * 處理免責聲明顯示狀態（僅 UI 層級）
     */
    private fun handleShowLawInformation(show: Boolean) {
        // Sets the disclaimer dialog visibility from the request.
        _uiState.update { current ->
            current.copy(
                dialogState = current.dialogState.copy(
                    isShowingLawInfoDialog = show
                )
            )
        }
    }

    /**
     * 處理顯示圖片預覽（僅 UI 層級）
     */
    private fun handleShowImagePreview(imageUrl: String?) {
        // Stores the preview URL. Null clears the stored URL.
        _uiState.update { current ->
            current.copy(
                dialogState = current.dialogState.copy(
                    imagePreviewUrl = imageUrl,
                )
            )
        }
    }

    /**
     * 處理關閉生成中離開頁面的對話框
     */
    private fun handleDismissLeaveWhileGeneratingDialog() {
        // Clears only this dialog flag and leaves the conversation untouched.
        _uiState.update { current ->
            current.copy(
                dialogState = current.dialogState.copy(
                    isShowLeaveWhileGeneratingDialog = false
                )
            )
        }
    }

    /**
     * 關閉功能教學
     */
    private fun handleCloseTeachBubble() {
        // Reads the bubble shown now, which loadLocalSetting set.
        val currentTeachBubble =
            _uiState.value.dialogState.currentTeachBubble
        // None means no bubble is open, so there is nothing to persist.
        if (currentTeachBubble is AiChatTeachBubbleType.None) return
        // The bubble is marked as shown for the TwStock room first, and the local state is cleared
        // only after that call returns.
        viewModelScope.launch {
            // 標記下次不再顯示教學
            markAiChatTeachBubbleAsShownUseCase.invoke(
                MarkAiChatTeachBubbleAsShownUseCase.Request(
                    roomType = AiChatRoomType.TwStock,
                    bubbleType = currentTeachBubble
                )
            )
            // 更新本地狀態
            _uiState.update { current ->
                current.copy(
                    dialogState = current.dialogState.copy(currentTeachBubble = AiChatTeachBubbleType.None)
                )
            }
        }
    }

    /**
     * 處理下拉加載歷史訊息
     */
    private fun handlePullHistoryMessages() {
        // Pulls the next history page and puts it above the current items.
        val currentHistoryState = _uiState.value.historyMessageState
        // Read from the same snapshot as the history state for the guard below.
        val currentConversationWorkingState = _uiState.value.conversationState.conversationWorkingState

        // 如果正在載入或沒有更多歷史訊息，直接返回
        if (currentHistoryState.loadingState is HistoryMessageState.LoadingState.Pulling ||
            !currentHistoryState.hasMore ||
            currentConversationWorkingState.isBusy
        ) {
            // Skips a pull that is already running, a pull when no more pages exist, and any pull
            // while busy.
            return
        }

        // The guard above and the Pulling flag written inside this coroutine are separate steps.
        viewModelScope.launch {
            // 設置載入狀態
            _uiState.update {
                // Pulling blocks new submissions, extend questions and further pulls until this
                // coroutine writes Complete.
                it.copy(
                    historyMessageState = it.historyMessageState.copy(
                        loadingState = HistoryMessageState.LoadingState.Pulling
                    )
                )
            }

            // 獲取聊天室 ID
            val chatId = _uiState.value.chatRoomState.chatId

            // 呼叫 UseCase 獲取歷史訊息
            val response = getAiChatHistoryConversationUseCase.invoke(
                GetAiChatHistoryConversationUseCase.Request(
                    chatId = chatId,
                    pageToken = currentHistoryState.nextPageToken
                )
            ).getOrNull()

            // On failure the state becomes Complete while hasMore and nextPageToken stay
            // unchanged, so the same page can be pulled again.
            if (response == null) {
                _uiState.update {
                    // Only the loading state changes on failure, and the list is left as it was.
                    it.copy(
                        historyMessageState = it.historyMessageState.copy(
                            loadingState = HistoryMessageState.LoadingState.Complete
                        )
                    )
                }
                // Nothing is merged into the list when the request fails.
                return@launch
            }

            // Read after the request returns, so items added during the request are kept.
            val currentConversationList = _uiState.value.conversationState.conversationItemList

            // On the first page only, the newest history entry is dropped when its text equals the
            // displayed question of the first current item. For example, a history ending in "X"
            // next to an init item asking "X" loses that last entry.
            val historyConversationList = response.historyConversationList.let { history ->
                if(currentHistoryState.nextPageToken == null
                    && history.isNotEmpty()
                    && currentConversationList.isNotEmpty()) {
                    // The last entry of the page is the one compared with the first current item.
                    val lastHistory = history.last()
                    // The first item of the current list is the one the comparison uses.
                    val initMessage = currentConversationList.first()
                    // Null when that item's input is not a Question, in which case the text never
                    // matches and nothing is dropped.
                    val lastInitQuestion = (initMessage.userInput as? UserInputState.Question)?.question
                    // A plain string comparison of the history text against the displayed
                    // question.
                    if(lastHistory.userInput.text == lastInitQuestion?.displayQuestion) {
                        // Drops only that one entry. The rest of the page is kept in order.
                        history.dropLast(1)
                    }else{
                        // A non-matching newest entry is kept, so the full page is merged.
                        history
                    }
                } else {
                    // Later pages, an empty page or an empty current list keep the history as it
                    // is.
                    history
                }
            }

            // Every history entry becomes a completed item with a fresh id.
            val newHistoryItems = historyConversationList.map {
                // Converted with the private extension below, which gives each entry a fresh id
                // and the History source.
                it.toHistoryConversationItem()
            }

            // Older history goes first, ahead of the items already on screen.
            val updatedList = newHistoryItems + currentConversationList

            // 更新 UI 狀態
            _uiState.update {
                // The whole history state is replaced with the response's hasMore and
                // nextPageToken.
                it.copy(
                    conversationState = it.conversationState.copy(
                        conversationItemList = updatedList
                    ),
                    historyMessageState = HistoryMessageState(
                        loadingState = HistoryMessageState.LoadingState.Complete,
                        hasMore = response.hasMore,
                        nextPageToken = response.nextPageToken
                    )
                )
            }
        }
    }

    /**
     * 將 API 回應的 bubble 資料轉換為 AiChatConversationItem
     */
    private fun AiChatConversation.toHistoryConversationItem(): AiChatConversationItem {
        // The stored user text serves as both the displayed and the service question.
        val serviceQuestion = AiChatQuestion.AgentGenerated(
            displayQuestion = userInput.text,
            serviceQuestion = userInput.text
        )
        // History messages carry no extend questions.
        val uiMessage = message.toUiMessage(extendQuestionList = emptyList())

        // History items start as Completed with a History source and a random icon. They never
        // hold the overall render status open.
        return AiChatConversationItem(
            id = AiChatConversationItem.getUniqueId(),
            userInput = UserInputState.Question(
                question = serviceQuestion,
                imageUrl = userInput.imageUrl
            ),
            message = uiMessage,
            extraTopicList = emptyList(),
            aiChatIcon = AiChatMessageIcon.getRandomIcon(),
            messageWorkingState = MessageWorkingState.Completed,
            renderStatus = RenderStatus.Completed,
            conversationItemSource = AiChatConversationItem.ConversationItemSource.History
        )
    }

    /**
     * 處理完成渲染動畫的請求
     */
    private fun handleCompleteRendering(conversationId: String) {
        // Marks one item's rendering as finished and recomputes the overall render status.
        val conversationItemList = _uiState.value.conversationState.conversationItemList
        // A missing item makes this a no-op.
        val targetItem = conversationItemList.find {
            it.id == conversationId
        } ?: return
        // History items are created as Completed and are skipped here.
        if (targetItem.conversationItemSource == AiChatConversationItem.ConversationItemSource.History) {
            // 歷史訊息不需要管理渲染狀態
            return
        }
        // The new list is built from the snapshot read before the update.
        _uiState.update { current ->
            // 1. 先在列表中找到目標項目並將其更新為已完成
            val updatedList = conversationItemList.map { currentItem ->
                if (currentItem.id == conversationId) {
                    // Only the matching item is marked Completed, and other items keep their
                    // render status.
                    currentItem.copy(renderStatus = RenderStatus.Completed)
                } else {
                    // Items other than the target keep their current render status.
                    currentItem
                }
            }

            // 2. 檢查更新後的整個列表，確定是否所有訊息都已渲染完成
            val allAnswersComplete = updatedList.all { item ->
                item.renderStatus == RenderStatus.Completed
            }

            // 3. 判斷最終的總體渲染狀態
            val newEntireRenderStatus = if (allAnswersComplete) {
                // 如果所有訊息都完成了，總狀態就是已完成
                RenderStatus.Completed
            } else {
                // 否則，保持當前的總體狀態不變
                current.conversationState.entireRenderStatus
            }

            // 4. 使用 .copy() 一次性返回更新後的狀態物件
            current.copy(
                conversationState = current.conversationState.copy(
                    conversationItemList = updatedList,
                    entireRenderStatus = newEntireRenderStatus
                )
            )
        }
    }

    /**
     * 處理完成紀錄事件的請求
     */
    private fun handleCompleteLogEvent(
        conversationId: String,
        hasLogInsufficientPermission: Boolean? = null,
        hasLogGroupStockFocalPointSummaryShowed: Boolean? = null,
        addInventoryHoldingsSuggestionViewedType: AiChatPermissionType? = null,
        hasLogInventoryCivilianStockTrendAlertDetailViewed: Boolean? = null
    ) {
        // A null parameter keeps the existing flag. A given permission type is added to the logged
        // types with plus, and only the matching item changes.
        _uiState.update { current ->
            val updatedList = current.conversationState.conversationItemList.map { item ->
                if (item.id == conversationId) {
                    // Every other field of logState is copied unchanged.
                    item.copy(
                        logState = item.logState.copy(
                            hasLogInsufficientPermission = hasLogInsufficientPermission
                                ?: item.logState.hasLogInsufficientPermission,
                            hasLogGroupStockFocalPointSummaryShowed = hasLogGroupStockFocalPointSummaryShowed
                                ?: item.logState.hasLogGroupStockFocalPointSummaryShowed,
                            loggedInventoryHoldingsSuggestionViewedTypes = addInventoryHoldingsSuggestionViewedType?.let {
                                // The existing types plus the new one. When no type is given, the
                                // existing value is kept.
                                item.logState.loggedInventoryHoldingsSuggestionViewedTypes + it
                            } ?: item.logState.loggedInventoryHoldingsSuggestionViewedTypes,
                            hasLogInventoryCivilianStockTrendAlertDetailViewed = hasLogInventoryCivilianStockTrendAlertDetailViewed
                                ?: item.logState.hasLogInventoryCivilianStockTrendAlertDetailViewed
                        )
                    )
                } else {
                    // Items other than the target are returned unchanged.
                    item
                }
            }

            // Only the list changes, so the working state and render status are untouched.
            current.copy(
                conversationState = current.conversationState.copy(
                    conversationItemList = updatedList
                )
            )
        }
    }

    /**
     * 將快速問題標記為已讀
     * @param questionKey 快速問題的唯一識別碼
     * @param quickInsightMap 快速問題 Map
     */
    private fun markQuestionAsRead(
        questionKey: AiChatQuestion.QuickInsight.QuestionKey,
        quickInsightMap: Map<AiChatQuestion.QuickInsight.QuestionKey, AiChatQuestion.QuickInsight>
    ) {
        // Runs in a new coroutine. The map passed in, plus the read copy of the question, replaces
        // the room's map. A key missing from that map changes nothing.
        viewModelScope.launch {
            // Nothing is written when the key is absent from the given map.
            val readQuestion = quickInsightMap[questionKey]?.copy(hasRead = true) ?: return@launch
            // The result is built from the map argument, not from the state inside the update
            // lambda.
            _uiState.update { state ->
                state.copy(
                    chatRoomState = state.chatRoomState.copy(
                        quickInsightMap = quickInsightMap + (questionKey to readQuestion)
                    )
                )
            }
        }
    }

    /**
     * Skipped until initialization has stored a real commodity.
     */
    private suspend fun updateTwStockGuruReadStatus() {
        val appCommodity = _uiState.value.appCommodity
        // An EMPTY commodity means initialization never succeeded, so there is no id to report.
        if(appCommodity == AppCommodity.EMPTY) return

        // Reports the read status by the stored commodity id.
        updateTwStockGuruReadStatusUseCase.invoke(appCommodity.commodityId)
    }

    /**
     * The streaming job is cancelled first. The read status update and disconnect check run in
     * externalScope, which is not cancelled along with viewModelScope.
     */
    override fun onCleared() {
        // Cancelled synchronously before the external work is launched.
        streamingModel.cancelStreamingJob()
        // 使用 externalScope 延遲斷線
        externalScope.launch {
            // Runs before the delay, so the read status is sent first.
            updateTwStockGuruReadStatus()
            // Waits DISCONNECT_DELAY_MS before checking the connection state.
            delay(DISCONNECT_DELAY_MS)
            // 檢查連線狀態
            val stateAfterDelay = streamingModel.currentConnectionState()
            // Disconnects only when the state after the delay is Disconnected or Error. Any other
            // state leaves the connection open.
            if (stateAfterDelay == SseConnectionState.Disconnected ||
                stateAfterDelay == SseConnectionState.Error
            ) {
                // Disconnects only in the Disconnected or Error state checked above.
                streamingModel.disconnect()
            }
        }
        // Called after the external work is launched. That work does not depend on viewModelScope.
        super.onCleared()
    }


    /**
     * The question ids are compared with questionKey.id in createMessageByQuestion.
     * MAX_RETRY_ATTEMPTS bounds the retry predicate in initialization, and API_TIMEOUT is applied
     * to the same flow.
     */
    companion object {
        /** 公用問題 ID */
        private const val QUESTION_ID_CLICKABLE_STOCK_SHORT_TERM = 10               // 點選股票（短期）

        /**
         * Shares the ClickableStockMessage branch with QUESTION_ID_CLICKABLE_STOCK_SHORT_TERM.
         */
        private const val QUESTION_ID_CLICKABLE_STOCK_MEDIUM_TERM = 14        // 點選股票（中期）
        /**
         * Selects TwStockFluctuationSummaryMessage in createMessageByQuestion.
         */
        private const val QUESTION_ID_FLUCTUATION_SUMMARY = 18                       // 盤中波動
        /**
         * Selects SimilarStockMessage in createMessageByQuestion.
         */
        private const val QUESTION_ID_SIMILAR_STOCK = 28                            // 同類股

        // 呼叫 API 時使用的 supervisorType
        private val SUPERVISOR_TYPE = AiChatSupervisorType.ChipK

        // 聊天室名稱
        private const val CHAT_ROOM_NAME = "籌碼k線-個股"

        /** 初始化 Api 最大重試次數 */
        private const val MAX_RETRY_ATTEMPTS = 3L

        /** 初始化 Api timeout 時間 */
        private val API_TIMEOUT = 30.seconds

        /** 延遲斷線時間（毫秒） */
        private const val DISCONNECT_DELAY_MS = 100L
    }

    /**
     * 初始化結果（包含所有必要資料）
     */
    private sealed class InitializationResult {
        /**
         * 初始化成功
         */
        data class Success(
            val uiState: ChipKTwStockAiChatUiState,
            val initialQuestion: AiChatQuestion
        ) : InitializationResult()

        /**
         * 初始化失敗
         */
        data class Fail(val error: Throwable) : InitializationResult()
    }
}
