/*
 * Runs the TwStock guru chat screen for one stock. On creation it loads four things at once: the
 * commodity, the read status, the initial-topic status and the topic tree. It merges them into one
 * TwStockGuruUiState and then answers the opening topic as the default conversation. Later user
 * actions come in through updateUiAction and do one of three things: change dialog and layout
 * fields, send one-off events, or add topic answers to the new conversation. Each answer passes
 * through getConversationResponse, which picks a builder by topic type, and then through
 * buildConversationItemAndUpdateRecord, which updates the read flags in topicMemoryMap and works
 * out unread and follow-up topics. The read status is written back when the ViewModel is cleared.
 */
package com.privovio.publicfeature.feature.stockguru.screen.twstock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.stockguru.StockGuruConversationModel
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommodityByIdUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.personalreport.data.PersonalUserStatisticInvestmentType
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.data.TwStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.initialtopic.GetTwStockGuruInitialTopicWithInvestmentTypeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.initialtopic.data.StockGuruInitialTopicStatus
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus.GetTwStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus.UpdateTwStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus.data.TwStockGuruReadStatus
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruSimilarStocksUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.manager.PublicFeatureStockGuruManager
import com.privovio.publicfeature.feature.stockguru.model.remainedtopic.RemainedTopicItem
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.data.LinkText
import com.privovio.publicfeature.feature.stockguru.model.response.summary.TwStockFluctuationSummary.Companion.toUiSummaryMessage
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.screen.twstock.data.TwStockGuruUiEvent
import com.privovio.publicfeature.feature.stockguru.screen.twstock.data.TwStockGuruUiState
import com.privovio.publicfeature.feature.stockguru.screen.twstock.data.legalpoint.LegalPointInfoType
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.extension.filterKeysNotNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * stockId is the only key the loaders use. externalScope has to outlive the ViewModel, because it
 * carries the read-status write that onCleared starts after viewModelScope is cancelled.
 * dispatcherProvider.compute() runs the upstream part of the initial merged flow and of the
 * similar-stocks flow.
 */
class TwStockGuruViewModel(
    val stockId: String,
    val manager: PublicFeatureStockGuruManager,
    private val getAppCommodityByIdUseCase: GetAppCommodityByIdUseCase,
    private val conversationModel: StockGuruConversationModel,
    private val getTwStockGuruReadStatusUseCase: GetTwStockGuruReadStatusUseCase,
    private val updateTwStockGuruReadStatusUseCase: UpdateTwStockGuruReadStatusUseCase,
    private val getTwStockGuruInitialTopicWithInvestmentTypeUseCase: GetTwStockGuruInitialTopicWithInvestmentTypeUseCase,
    private val getTwStockGuruSimilarStocksUseCase: GetTwStockGuruSimilarStocksUseCase,
    private val externalScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {
    /**
     * This is the single holder of screen state. Every method replaces it with a copy, mostly
     * inside update so the transform sees the latest value. Being internal, it can also be read or
     * set directly by other code in the same module.
     */
    internal val _uiState = MutableStateFlow(TwStockGuruUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * One-off events, such as a submitted extra question or a tapped similar stock, go through
     * this flow instead of being stored in the state.
     */
    private val _uiEvent = eventSharedFlow<TwStockGuruUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    init {
        // Loading starts as soon as the ViewModel is constructed, so there is no separate start
        // call, and stockId must be final at construction.
        initTwStockGuru()
    }

    override fun onCleared() {
        // viewModelScope is already being cancelled when onCleared runs. The read-status write is
        // therefore launched on externalScope so that it can still finish after the screen is
        // gone.
        externalScope.launch {
            updateTwStockGuruReadStatus()
        }
        super.onCleared()
    }

    /* process action */
    fun updateUiAction(action: StockGuruUiAction) {
        // Each action gets its own coroutine, so a slow answer fetch does not hold up later taps
        // or dialog edits.
        viewModelScope.launch {
            processUiAction(action)
        }
    }

    /* init */
    private fun initTwStockGuru() {
        viewModelScope.launch {
            // The four loaders are built first and only start when combine collects them. Each of
            // them emits exactly one value, so the merged flow produces a single state.
            val fetchAppCommodityFlow = getAppCommodityFlow(stockId)
            val fetchReadStatusFlow = getReadStatusFlow(stockId)
            val fetchInitialTopicStatusFlow = getInitialTopicStatusFlow(stockId)
            val fetchConversationStateFlow = getConversationModelFlow()
            // combine waits until every loader has emitted once. The merge copies the current
            // _uiState, so every field other than the five set here keeps its current value.
            val initialUiStateFlow = combine(
                fetchAppCommodityFlow,
                fetchReadStatusFlow,
                fetchInitialTopicStatusFlow,
                fetchConversationStateFlow
            ) { appCommodity, readStatus, initialTopicStatus, conversationState ->
                val workingState = WorkingState.Loaded
                val oldTwStockGuruUiState = _uiState.value
                oldTwStockGuruUiState.copy(
                    appCommodity = appCommodity,
                    workingState = workingState,
                    initialTopicStatus = initialTopicStatus,
                    readStatus = readStatus,
                    conversationState = conversationState
                )
            }.flowOn(dispatcherProvider.compute())
                .catch { throwable -> handleUiStateError(throwable) }
            // collectLatest would cancel an unfinished default-conversation load if another merged
            // state arrived before it completed.
            initialUiStateFlow.collectLatest { twStockGuruUiState ->
                // The default conversation is fetched against this state before it shows as Loaded.
                _uiState.value = twStockGuruUiState.copy(workingState = WorkingState.Loading)
                loadDefaultConversation(twStockGuruUiState)
                _uiState.update {
                    // Loaded is set only after the default answer is in place. The typewriter
                    // delay changes to 30 ms at the same moment.
                    it.copy(workingState = WorkingState.Loaded, typewriterDelayInMillis = DEFAULT_TYPE_WRITER_DELAY_IN_MILLIS)
                }
            }
        }
    }

    private fun setLoadingState() {
        // This runs from onStart of three of the loaders, so the screen shows Loading while they
        // run, whatever state it was in before.
        _uiState.update { it.copy(workingState = WorkingState.Loading) }
    }

    private fun handleUiStateError(throwable: Throwable) {
        // The throwable is kept inside the state, so the screen can show the error it came from.
        _uiState.update { it.copy(workingState = WorkingState.Error(throwable)) }
    }

    /**
     * The guru opens with the topic the initial topic status names, answered without a user line.
     */
    private suspend fun loadDefaultConversation(state: TwStockGuruUiState) {
        // An Unknown status maps to null and leaves the default conversation empty. So does a
        // topic tree that has no topic of the chosen type.
        val topicType = state.initialTopicStatus.toUiInitialTopicType() ?: return
        val topic = state.conversationState.rootTopic.findTopic(topicType) ?: return
        // The answer is placed at index 0 of the Default structure, and needUserInputMessage is
        // false, so the item carries no question line. e.g. HasReadToday looks up the short-term
        // summary topic and answers it with a Default request.
        val item = getConversationResponse(
            appCommodity = state.appCommodity,
            commonRequest = getTwStockGuruCommonRequest(state.initialTopicStatus, stockId, topic),
            identification = ConversationItemIdentification(ConversationStructureType.Default, 0),
            mainTopicList = state.conversationState.mainTopicList,
            needUserInputMessage = false
        )
        // putConversationItem replaces an existing first item or appends to an empty list, so a
        // repeated load does not stack items.
        putConversationItem(item)
    }

    /**
     * This is a depth-first, pre-order search: the node itself is checked first, then each child
     * subtree in list order. The first match wins, so a type that appears twice resolves to
     * whichever is reached first.
     */
    private fun Topic.findTopic(type: TopicType): Topic? =
        if (this.type == type) this else topics.firstNotNullOfOrNull { it.findTopic(type) }

    private suspend fun processUiAction(action: StockGuruUiAction) {
        // Actions not listed here reach the else branch and are ignored.
        when (action) {
            is StockGuruUiAction.ClickLawInformationButton -> _uiState.update {
                it.copy(dialogState = it.dialogState.copy(showingLawInfoDialog = action.visible))
            }

            is StockGuruUiAction.TwStockGuru.ClickExtraQuestionsButton -> _uiState.update {
                it.copy(dialogState = it.dialogState.copy(showingExtraQuestionsDialog = action.visible))
            }

            is StockGuruUiAction.TwStockGuru.UpdateExtraQuestionText -> _uiState.update {
                it.copy(dialogState = it.dialogState.copy(extraQuestionsUserInput = action.userInput))
            }

            is StockGuruUiAction.TwStockGuru.SubmitExtraQuestions -> {
                _uiState.update {
                    // The dialog closes and its stored draft is cleared before the event goes out.
                    // The event carries action.userInput, not the stored draft.
                    it.copy(dialogState = it.dialogState.copy(showingExtraQuestionsDialog = false, extraQuestionsUserInput = ""))
                }
                _uiEvent.emit(TwStockGuruUiEvent.SubmitExtraQuestions(action.userInput))
            }

            is StockGuruUiAction.TwStockGuru.ClickSimilarStock ->
                _uiEvent.emit(TwStockGuruUiEvent.LinkToSimilarStock(action.stockId, action.stockName))

            is StockGuruUiAction.UpdateViewPortHeight -> _uiState.update { it.copy(viewPortHeight = action.height) }

            is StockGuruUiAction.ChangeConversationStructureDisplayStatus -> _uiState.update { state ->
                val conversation = state.conversationState
                // Only the displayStatus of the structure named by the action changes. Its items
                // and its working state are kept.
                state.copy(
                    conversationState = when (action) {
                        is StockGuruUiAction.ChangeConversationStructureDisplayStatus.OldConversation ->
                            conversation.copy(oldConversation = conversation.oldConversation.copy(displayStatus = action.displayStatus))
                        is StockGuruUiAction.ChangeConversationStructureDisplayStatus.DefaultConversation ->
                            conversation.copy(defaultConversation = conversation.defaultConversation.copy(displayStatus = action.displayStatus))
                        is StockGuruUiAction.ChangeConversationStructureDisplayStatus.NewConversation ->
                            conversation.copy(newConversation = conversation.newConversation.copy(displayStatus = action.displayStatus))
                    }
                )
            }

            is StockGuruUiAction.ChangeLastConversationTypingStatus -> updateConversationItemListTypeStatus(action.typingStatus)

            // Tapping the scroll view while text is being typed forces the last item of the new
            // conversation to FINISH.
            StockGuruUiAction.ClickScrollViewWhenTyping -> updateConversationItemListTypeStatus(TypingStatus.FINISH)

            is StockGuruUiAction.ClickRemainedTopic -> addNewConversation(action.topic)

            is StockGuruUiAction.ExtendTopicAction.ClickMoreTopicQuestionButton -> addNewConversation(action.topic)

            is StockGuruUiAction.ExtendTopicAction.ClickChangeOtherTopics -> {
                val state = _uiState.value
                // The topic carried by the action is treated as the current main topic. Another
                // block of follow-up topics is then appended to the item at action.identification.
                getMoreTopicQuestion(
                    currentTopic = action.topic,
                    identification = action.identification,
                    stockName = state.appCommodity.commodityName ?: "",
                    mainTopicList = state.conversationState.mainTopicList
                )
            }

            else -> Unit
        }
    }

    /**
     * Appends the topic to the new conversation: a loading item first, then the answer in its place.
     */
    private suspend fun addNewConversation(topic: Topic) {
        // The state is read once, so the stock name, the main-topic list and the new index all
        // come from the same snapshot.
        val state = _uiState.value
        // The index is the current size of the new conversation. e.g. with 2 items the index is 2:
        // the placeholder is appended as item 2, and the later answer replaces slot 2.
        val identification = ConversationItemIdentification(
            type = ConversationStructureType.New,
            index = state.conversationState.newConversation.conversationItemList.size
        )
        // The placeholder holds the question, with the stock name filled in, and an empty text
        // response. The question therefore shows while the answer is being fetched.
        putConversationItem(
            ConversationItem(
                topic = topic,
                userInput = createUserInputWithStock(topic, state.appCommodity.commodityName ?: ""),
                response = ResponseType.PureTextResponse(),
                identification = identification
            )
        )
        // No status is passed, so every request from the new conversation is the Default kind and
        // never UserInvestmentType.
        val item = getConversationResponse(
            appCommodity = state.appCommodity,
            commonRequest = getTwStockGuruCommonRequest(stockId = stockId, topic = topic),
            identification = identification,
            mainTopicList = state.conversationState.mainTopicList
        )
        // The answer replaces the placeholder at the same index, because that index now exists in
        // the list.
        putConversationItem(item)
        // The similar-stocks answer starts with an empty list. Its contents come from a realtime
        // subscription tied to the same identification.
        if (topic.type == TopicType.RelatedStocks.RecommendedSimilarStocks) {
            subscribeSimilarStocksRealtimeData(stockId, identification)
        }
    }

    /**
     * Puts the item at its identification's index of the default or new conversation (appends past the end).
     */
    private fun putConversationItem(item: ConversationItem) {
        // Only Default is singled out. Every other structure type, Old included, is written into
        // the new conversation.
        val isDefault = item.identification.type == ConversationStructureType.Default
        _uiState.update { state ->
            val conversationState = state.conversationState
            val structure = if (isDefault) conversationState.defaultConversation else conversationState.newConversation
            val list = structure.conversationItemList.toMutableList()
            // The item replaces the entry when its index already exists and is appended otherwise.
            // A far index does not leave gaps: e.g. index 5 on a 3-item list lands at position 3.
            if (item.identification.index < list.size) list[item.identification.index] = item else list.add(item)
            // The structure is marked Loaded on every put, including the placeholder put.
            val updated = structure.copy(conversationItemList = list, workingState = WorkingState.Loaded)
            state.copy(
                conversationState = if (isDefault) {
                    conversationState.copy(defaultConversation = updated)
                } else {
                    conversationState.copy(newConversation = updated)
                }
            )
        }
    }

    private fun getAppCommodityFlow(stockId: String) = flow {
        // The stock is looked up only with the TwStock query type.
        val request = GetAppCommodityByIdUseCase.Request(
            commodityId = stockId,
            queryTypes = listOf(AppCommodityQueryType.TwStock)
        )
        val useCaseResult = getAppCommodityByIdUseCase.invoke(request)
        // A failed lookup emits AppCommodity.EMPTY, so the merge still goes ahead.
        // updateTwStockGuruReadStatus later takes EMPTY to mean there is nothing to record.
        val appCommodity = useCaseResult.getOrNull()?.commodity ?: AppCommodity.EMPTY
        emit(appCommodity)
    }

    private fun getReadStatusFlow(stockId: String): Flow<TwStockGuruReadStatus> {
        return flow {
            val useCaseResult = getTwStockGuruReadStatusUseCase(stockId)
            // A failed call falls back to TwStockGuruReadStatus.Empty instead of failing the
            // merged flow.
            val readStatus = useCaseResult.getOrNull()?.readStatus
                ?: TwStockGuruReadStatus.Empty
            emit(readStatus)
        }.onStart {
            setLoadingState()
        }
    }

    private fun getInitialTopicStatusFlow(stockId: String) = flow {
        val request = GetTwStockGuruInitialTopicWithInvestmentTypeUseCase.Request(
            GetTwStockGuruInitialTopicWithInvestmentTypeUseCase.Request.Type.ByStock(
                stockId
            )
        )
        val useCaseResult = getTwStockGuruInitialTopicWithInvestmentTypeUseCase.invoke(request)
        // A failed lookup counts as HasReadToday with investment type None, which opens with the
        // short-term summary topic.
        val initialTopicStatus = useCaseResult.getOrNull()?.initialTopicStatus
            ?: StockGuruInitialTopicStatus.Stock.HasReadToday(PersonalUserStatisticInvestmentType.None)
        emit(initialTopicStatus)
    }.onStart {
        setLoadingState()
    }

    /* conversation model part */
    private fun getConversationModelFlow(): Flow<StockGuruConversationState> {
        return flow {
            // The main-topic list is built from the root's direct children only. Deeper groups are
            // reached through the two maps built below.
            val conversationModelTopic = conversationModel.getConversationMainTopicModel()
            val mainTopicList = getStockGuruMainTopicList(conversationModelTopic.topics)
            // topicMemoryMap holds, for the root and for each group, its direct children with a
            // read flag that starts as false. topicRelationShipMap maps each child to its parent.
            // One recursive pass fills both.
            val topicMemoryMap = mutableMapOf<Topic, MutableMap<Topic, Boolean>>()
            val topicRelationShipMap = mutableMapOf<Topic, Topic>()
            initialRecordingMap(
                topicMemoryMap,
                topicRelationShipMap,
                conversationModelTopic
            )

            // Both maps are stored as read-only copies. Later changes build new maps and put them
            // into the state instead of mutating these.
            val initialConversationState = StockGuruConversationState(
                rootTopic = conversationModelTopic,
                mainTopicList = mainTopicList,
                topicMemoryMap = topicMemoryMap.toMap(),
                topicRelationShipMap = topicRelationShipMap.toMap()
            )
            emit(initialConversationState)
        }.onStart {
            setLoadingState()
        }
    }

    private fun getStockGuruMainTopicList(topicList: List<Topic>): List<Topic> {
        // A child is kept if its type falls in one of seven categories. Because these are
        // is-checks, every subtype of those categories passes. Children of any other category are
        // left out of the main-topic list and so never appear as follow-up suggestions.
        return topicList.filter { topic ->
            when (topic.type) {
                is TopicType.MarketInterpretation -> true
                is TopicType.BullBearKeyPointsAnalysis -> true
                is TopicType.OperationSuggestions -> true
                is TopicType.MarketPerspective -> true
                is TopicType.StockPriceSuggestions -> true
                is TopicType.CompanyIndustryIntroduction -> true
                is TopicType.RelatedStocks -> true
                else -> false
            }
        }
    }

    private fun initialRecordingMap(
        parentChildMap: MutableMap<Topic, MutableMap<Topic, Boolean>>,
        relationShipMap: MutableMap<Topic, Topic>,
        parent: Topic
    ) {
        val innerChildMap = mutableMapOf<Topic, Boolean>()
        // Each child is first registered as unread under this parent and linked back to it. Only
        // TopicGroup children are recursed into, so leaves never get a memory entry of their own.
        parent.topics.forEach { child ->
            innerChildMap[child] = false
            relationShipMap[child] = parent
            if (child is TopicGroup) {
                initialRecordingMap(parentChildMap, relationShipMap, child)
            }
        }
        // The parent's entry is written after its whole subtree is done. A later equal parent
        // would overwrite it.
        parentChildMap[parent] = innerChildMap
    }

    private fun getTwStockGuruCommonRequest(
        status: StockGuruInitialTopicStatus? = null,
        stockId: String,
        topic: Topic
    ): TwStockGuruCommonRequest {
        /**
         * 因為定義的是Stock的事件，所以在取得狀態為[StockGuruInitialTopicStatus.Stock.UnReadToday]
         * 才需要獲取對應的投資風格
         */
        return when (status) {
            is StockGuruInitialTopicStatus.Stock.UnReadToday -> {
                TwStockGuruCommonRequest.UserInvestmentType(stockId, topic)
            }
            else -> {
                TwStockGuruCommonRequest.Default(stockId, topic)
            }
        }
    }

    /**
     * needUserInputMessage defaults to true, so answers to tapped topics repeat the question. The
     * opening answer passes false.
     */
    private suspend fun getConversationResponse(
        appCommodity: AppCommodity,
        commonRequest: TwStockGuruCommonRequest,
        identification: ConversationItemIdentification,
        mainTopicList: List<Topic>,
        needUserInputMessage: Boolean = true
    ): ConversationItem {
        val topic = commonRequest.topic

        /**
         * 取得對應 topic conversation 的內容
         */
        return when (topic.type) {
            /**
             * 法人觀點
             */
            // 法人動向
            TopicType.MarketPerspective.LegalPersonPoint,
            // 財務預測
            TopicType.MarketPerspective.FinancialForecast,
            // 各方觀點
            TopicType.MarketPerspective.PotentialFactors,
            // 新聞總結
            TopicType.MarketPerspective.ReportSummary -> {
                // These four topics share the cached legal-point fields: only LegalPersonPoint
                // calls the service, and the other three read what it stored.
                getLegalPointConversationItem(
                    appCommodity = appCommodity,
                    commonRequest = commonRequest,
                    identification = identification,
                    mainTopicList = mainTopicList,
                    needUserInputMessage = needUserInputMessage
                )
            }

            /**
             * 相關類股
             */
            TopicType.RelatedStocks.RecommendedSimilarStocks -> {
                // This builder has no needUserInputMessage parameter and always includes the
                // question line.
                getSimilarStocksConversationItem(
                    appCommodity = appCommodity,
                    commonRequest = commonRequest,
                    identification = identification,
                    mainTopicList = mainTopicList
                )
            }

            /**
             * 延伸閱讀相關的股票
             */
            // 新聞相關股票
            TopicType.RelatedStocks.NewsRelatedStocks,
            // 網友票選關聯股
            TopicType.RelatedStocks.NetizenFavorites,
            // 財報相關股票
            TopicType.MarketPerspective.RelatedStocks,
            // 網友常問股
            TopicType.MarketPerspective.NetizenStocks -> {
                // For these four topics the answer text is turned into link segments for the
                // stocks it refers to.
                getLinkedStocksConversationItem(
                    appCommodity = appCommodity,
                    commonRequest = commonRequest,
                    identification = identification,
                    mainTopicList = mainTopicList,
                    needUserInputMessage = needUserInputMessage
                )
            }

            /**
             * 一般類型的topic
             */
            else -> {
                getGeneralTopicConversationItem(
                    appCommodity = appCommodity,
                    commonRequest = commonRequest,
                    identification = identification,
                    mainTopicList = mainTopicList,
                    needUserInputMessage = needUserInputMessage
                )
            }
        }
    }


    private suspend fun getGeneralTopicConversationItem(
        appCommodity: AppCommodity,
        commonRequest: TwStockGuruCommonRequest,
        identification: ConversationItemIdentification,
        mainTopicList: List<Topic>,
        needUserInputMessage: Boolean
    ): ConversationItem {
        val currentTopic = commonRequest.topic
        // Only the first message in responseList is used. Any later messages are dropped.
        val useCaseResult = conversationModel.getTwStockTopicResponse(commonRequest)
        val response = useCaseResult.getOrNull()
            ?.twStockGuruResponse
            ?.responseList
            ?.firstOrNull()
        val responseType = when {
            // KeySupportResistance is tested before the generic text branch, so its title and text
            // pairs become labelled lines instead of plain texts. The value of this branch is the
            // last expression, the joined response.
            response is StockGuruMessage.PureTextMessage && currentTopic.type == TopicType.OperationSuggestions.KeySupportResistance -> {
                val textList = response.responseTextList.map { it.text }
                ResponseType.PureTextResponse(
                    responseTextList = textList
                )
                // Pairs with an empty title or an empty text are dropped, and the fixed no-levels
                // text is used if none remain. e.g. titles A and B with texts 10 and empty give
                // the single line "A: 10".
                val supportResistanceTextList = response.responseTextList.mapNotNull { text ->
                    val key = text.title
                    val value = text.text
                    if (key.isEmpty() || value.isEmpty()) {
                        null
                    } else {
                        "$key: $value"
                    }
                }.ifEmpty { null }
                    ?: listOf(KEY_SUPPORT_RESISTANCE_DEFAULT_RESPONSE)
                // All the lines are joined with newlines into one string, so responseTextList
                // holds one entry.
                val unionText = supportResistanceTextList.joinToString(separator = "\n")
                ResponseType.PureTextResponse(
                    responseTextList = listOf(unionText)
                )
            }
            response is StockGuruMessage.PureTextMessage -> {
                // Other text topics keep each text as its own entry, in order, and titles are
                // ignored.
                val textList = response.responseTextList.map { it.text }
                ResponseType.PureTextResponse(
                    responseTextList = textList
                )
            }

            response is StockGuruMessage.TwStockFluctuationSummary -> {
                // The fluctuation summary is converted with toUiSummaryMessage before it is
                // stored.
                ResponseType.TwStockFluctuationSummaryResponse(
                    summary = response.summary.toUiSummaryMessage()
                )
            }

            else -> {
                // This covers a failed call, an empty list and any other message type.
                // KeySupportResistance gets its own fallback text, and every other topic gets the
                // general one.
                val conversationResponse = when (currentTopic.type) {
                    TopicType.OperationSuggestions.KeySupportResistance -> KEY_SUPPORT_RESISTANCE_DEFAULT_RESPONSE
                    else -> CONVERSATION_DEFAULT_RESPONSE
                }
                ResponseType.PureTextResponse(
                    responseTextList = listOf(conversationResponse)
                )
            }
        }
        // The stock name falls back to an empty string, so question texts still build when the
        // commodity lookup failed.
        return buildConversationItemAndUpdateRecord(
            needUserInputMessage = needUserInputMessage,
            currentTopic = currentTopic,
            stockName = appCommodity.commodityName ?: "",
            responseType = responseType,
            identification = identification,
            mainTopicList = mainTopicList
        )
    }

    private suspend fun getLinkedStocksConversationItem(
        appCommodity: AppCommodity,
        commonRequest: TwStockGuruCommonRequest,
        identification: ConversationItemIdentification,
        mainTopicList: List<Topic>,
        needUserInputMessage: Boolean
    ): ConversationItem {
        val currentTopic = commonRequest.topic
        val useCaseResult = conversationModel.getTwStockTopicResponse(commonRequest)
        val response = useCaseResult
            .getOrNull()
            ?.twStockGuruResponse
            ?.responseList
            ?.firstOrNull()

        // A failed call or a non-text message gives the no-related-stocks text as a plain text
        // response, with no links.
        if (response !is StockGuruMessage.PureTextMessage) {
            val responseType = ResponseType.PureTextResponse(
                responseTextList = listOf(SIMILAR_STOCK_DEFAULT_RESPONSE)
            )
            return buildConversationItemAndUpdateRecord(
                needUserInputMessage = needUserInputMessage,
                currentTopic = currentTopic,
                stockName = appCommodity.commodityName ?: "",
                responseType = responseType,
                identification = identification,
                mainTopicList = mainTopicList
            )
        }

        // Only the first entry with both a title and a text is used, and its text is split on "/"
        // into segments. If no entry qualifies, the single default segment is used.
        val targetDataResponses: List<String> = response.responseTextList
            .firstOrNull { text ->
                text.title.isNotEmpty() && text.text.isNotEmpty()
            }
            ?.text
            ?.split("/")
            ?: listOf(SIMILAR_STOCK_DEFAULT_RESPONSE)

        // This matches a ${commodityKey.<digits>} placeholder anywhere in a segment and captures
        // the digits as a commodity id. Only the first match in each segment is used, and the rest
        // of that segment's text is not kept.
        val regexPattern = Regex("\\$\\{commodityKey\\.(\\d+)\\}")

        var modifiedResponse = ""
        val linkSimilarStockList = mutableListOf<LinkText.LinkSimilarStock>()
        for ((index, responseText) in targetDataResponses.withIndex()) {
            val matchResult = regexPattern.find(responseText)
            if (matchResult != null) {
                val commodityId = matchResult.groupValues[1]
                // Each linked stock is looked up by id, one call per segment and in segment order,
                // with no query types set.
                val useCaseResult = getAppCommodityByIdUseCase.invoke(
                    request = GetAppCommodityByIdUseCase.Request(
                        commodityId = commodityId
                    )
                )
                val commodityName = useCaseResult.getOrNull()?.commodity?.commodityName ?: ""
                // A link segment becomes name(id) followed by " /" when more segments follow, or
                // by a space when it is last. e.g. segments [${commodityKey.1234}, abc] for stock
                // name N give "N(1234) /" and then "abc", so fullText is "N(1234) /abc". A failed
                // lookup leaves the name empty, giving "(1234) /".
                val commodityInfo =
                    commodityName + "(" + commodityId + if (index == targetDataResponses.lastIndex) ") " else ") /"
                modifiedResponse += commodityInfo
                linkSimilarStockList.add(
                    LinkText.LinkSimilarStock(
                        linkText = commodityInfo,
                        stockId = commodityId,
                        stockName = commodityName,
                        canClick = true
                    )
                )
            } else {
                // A plain segment gets " / " appended unless it is the last segment or is the
                // default text itself, which is added as it is.
                val addResponse = when {
                    responseText == SIMILAR_STOCK_DEFAULT_RESPONSE -> {
                        responseText
                    }

                    index == targetDataResponses.lastIndex -> {
                        responseText
                    }

                    else -> {
                        "$responseText / "
                    }
                }
                modifiedResponse += addResponse
                // Plain segments are recorded too, with canClick false and an empty id and name.
                // linkTextList therefore covers fullText from start to end, in order.
                linkSimilarStockList.add(
                    LinkText.LinkSimilarStock(
                        linkText = addResponse,
                        stockId = "",
                        stockName = "",
                        canClick = false
                    )
                )
            }
        }
        val responseType = ResponseType.LinkTextSimilarStockResponse(
            fullText = modifiedResponse,
            linkTextList = linkSimilarStockList
        )
        return buildConversationItemAndUpdateRecord(
            needUserInputMessage = needUserInputMessage,
            currentTopic = currentTopic,
            stockName = appCommodity.commodityName ?: "",
            responseType = responseType,
            identification = identification,
            mainTopicList = mainTopicList
        )
    }

    private suspend fun getLegalPointConversationItem(
        appCommodity: AppCommodity,
        commonRequest: TwStockGuruCommonRequest,
        identification: ConversationItemIdentification,
        mainTopicList: List<Topic>,
        needUserInputMessage: Boolean
    ): ConversationItem {
        val currentTopic = commonRequest.topic
        // The state is read before any update, so for LegalPersonPoint only the map entry is
        // replaced further down.
        val currentLegalPointState = _uiState.value.legalPointState
        val responseMessage = when (currentTopic.type) {
            TopicType.MarketPerspective.LegalPersonPoint -> {
                // Only this topic calls the service. FinancialForecast, PotentialFactors and
                // ReportSummary read the map stored here, so they show the default text unless
                // LegalPersonPoint was answered earlier with data.
                val useCaseResult = conversationModel.getTwStockTopicResponse(commonRequest)
                val response = useCaseResult
                    .getOrNull()
                    ?.twStockGuruResponse
                    ?.responseList
                    ?.firstOrNull()
                if (response is StockGuruMessage.PureTextMessage) {
                    val responseTextList = response.responseTextList
                    // Each text's title is turned into a LegalPointInfoType through valueOf and
                    // paired with its text. filterKeysNotNull then keeps only the entries whose
                    // key is not null. With duplicate titles, the last text wins, as associate
                    // keeps the last pair.
                    val legalPointDataMap = responseTextList
                        .associate { text ->
                            val titleType = LegalPointInfoType.valueOf(text.title)
                            val titleText = text.text
                            titleType to titleText
                        }.filterKeysNotNull()
                    val newLegalPointState = currentLegalPointState.copy(
                        legalPointMap = legalPointDataMap
                    )
                    _uiState.update { old ->
                        old.copy(legalPointState = newLegalPointState)
                    }
                    // The LegalPoint field is the answer to this topic. The other fields wait for
                    // their sibling topics.
                    legalPointDataMap[LegalPointInfoType.LegalPoint]
                } else {
                    null
                }
            }

            TopicType.MarketPerspective.FinancialForecast -> {
                currentLegalPointState
                    .legalPointMap[LegalPointInfoType.FinancialForecast]
            }

            TopicType.MarketPerspective.PotentialFactors -> {
                val potentialBullishData =
                    currentLegalPointState.legalPointMap[LegalPointInfoType.PotentialUpside]
                val potentialBearishData =
                    currentLegalPointState.legalPointMap[LegalPointInfoType.PotentialDownside]
                // Either side being present is enough. e.g. an upside text alone gives its heading
                // line, the text and a trailing newline, and no downside part. If both are missing
                // or empty, the default legal-person text is used.
                if (potentialBullishData.isNullOrEmpty().not() || potentialBearishData.isNullOrEmpty()
                        .not()
                ) {
                    buildString {
                        if (potentialBullishData.isNullOrEmpty().not()) {
                            append("利多資訊 : ")
                            appendLine()
                            append("$potentialBullishData")
                            appendLine()
                        }
                        if (potentialBearishData.isNullOrEmpty().not()) {
                            append("利空資訊 : ")
                            appendLine()
                            append("$potentialBearishData")
                            appendLine()
                        }
                    }
                } else {
                    null
                }
            }

            TopicType.MarketPerspective.ReportSummary -> {
                currentLegalPointState
                    .legalPointMap[LegalPointInfoType.ReportSummary]
            }

            else -> {
                null
            }
        }

        // This is true only when LegalPersonPoint produced no LegalPoint text: the call failed,
        // the message was not text, or the field was missing. The builder then treats that topic's
        // whole group as read and looks for unread topics one level up.
        val isLegalPersonPointResponseNull = currentTopic.type == TopicType
            .MarketPerspective
            .LegalPersonPoint && responseMessage == null

        // An empty but non-null text is kept as it is. Only null falls back to the default text.
        val responseType = ResponseType.PureTextResponse(
            responseTextList = listOf(responseMessage ?: LEGAL_PERSON_DEFAULT_RESPONSE)
        )
        return buildConversationItemAndUpdateRecord(
            isLegalPersonPointResponseNull = isLegalPersonPointResponseNull,
            needUserInputMessage = needUserInputMessage,
            currentTopic = currentTopic,
            stockName = appCommodity.commodityName ?: "",
            responseType = responseType,
            identification = identification,
            mainTopicList = mainTopicList
        )
    }

    private fun getSimilarStocksConversationItem(
        appCommodity: AppCommodity,
        commonRequest: TwStockGuruCommonRequest,
        identification: ConversationItemIdentification,
        mainTopicList: List<Topic>
    ): ConversationItem {
        val currentTopic = commonRequest.topic
        // There is no service call here. The item starts with an empty list, and
        // subscribeSimilarStocksRealtimeData fills it later.
        val responseType = ResponseType.SimilarStockResponse(
            similarStockList = emptyList()
        )
        return buildConversationItemAndUpdateRecord(
            needUserInputMessage = true,
            currentTopic = currentTopic,
            stockName = appCommodity.commodityName ?: "",
            responseType = responseType,
            identification = identification,
            mainTopicList = mainTopicList
        )
    }

    private fun buildConversationItemAndUpdateRecord(
        isLegalPersonPointResponseNull: Boolean = false,
        needUserInputMessage: Boolean,
        currentTopic: Topic,
        stockName: String,
        responseType: ResponseType,
        identification: ConversationItemIdentification,
        mainTopicList: List<Topic>
    ): ConversationItem {
        /* update memory map */
        if (isLegalPersonPointResponseNull) {
            // completeAllLegalPersonTopic runs before updateMemoryMap, so the legal-person topic's
            // own children are already marked read when the walk up begins.
            completeAllLegalPersonTopic(currentTopic)
        }
        // The question line is built from the topic's template, with the stock name filled in.
        val userInput = if (needUserInputMessage) {
            createUserInputWithStock(currentTopic, stockName)
        } else null
        // Marking the topic read comes before getRemainedTopic, so the topic just answered is
        // never offered back as unread.
        updateMemoryMap(currentTopic, isLegalPersonPointResponseNull)
        val remainedTopic = getRemainedTopic(currentTopic, isLegalPersonPointResponseNull)
        val remainedTopicItemList = remainedTopic.map { topic ->
            RemainedTopicItem(
                topic = topic,
                title = createUserInputWithStock(topic, stockName)
            )
        }
        // The unread topics are attached to the response, and each one gets a title with the stock
        // name filled in.
        val updateResponseType = responseType.getUpdatedResponseType(
            remainedTopicItemList = remainedTopicItemList
        )
        // Follow-up suggestions start after the main topic that contains the current topic,
        // wherever the current topic sits in the tree.
        val currentMainTopic = getMainTopicByRelationShip(currentTopic, mainTopicList)
        val extendTopicType = getExtendTopic(currentMainTopic, mainTopicList, stockName, identification)
        // The item starts with a single block of follow-up topics. ClickChangeOtherTopics appends
        // more blocks to this list.
        val extendTopicTypeList = listOf(extendTopicType)
        // Every new answer starts as TYPING. The typing-status actions later switch the last item
        // of the new conversation to another status.
        return ConversationItem(
            topic = currentTopic,
            userInput = userInput,
            response = updateResponseType,
            extendTopicList = extendTopicTypeList,
            typingStatus = TypingStatus.TYPING,
            identification = identification,
            workingState = WorkingState.Loaded
        )
    }


    private fun completeAllLegalPersonTopic(topic: Topic) {
        // A topic with no memory entry, such as a leaf, changes nothing.
        val oldChildRecord: Map<Topic, Boolean> =
            _uiState.value.conversationState.topicMemoryMap[topic] ?: return
        val initialChildMapWithAllTrue = oldChildRecord.mapValues { true }
        // The copy is taken from _uiState.value outside update. The whole topicMemoryMap is then
        // replaced by this copy with the one entry changed.
        val topicMemoryMap = _uiState.value.conversationState
            .topicMemoryMap
            .toMutableMap()
        topicMemoryMap[topic] = initialChildMapWithAllTrue.toMutableMap()
        _uiState.update { oldState ->
            oldState.copy(
                conversationState = oldState.conversationState.copy(
                    topicMemoryMap = topicMemoryMap
                )
            )
        }
    }

    /**
     * 更新 [topic] 上層各個樹狀結構是否有全部讀完
     * 如果全部讀完的話，向上更新
     */
    private fun updateMemoryMap(topic: Topic, isLegalPersonPointResponseNull: Boolean = false) {
        // Example tree root → G → H → leaf L. Reading L sets H[L] = true. If every child of H is
        // then true, the walk moves up and sets G[H] = true, then stops because G's parent is the
        // root. If H still has an unread child, the walk stops after the first step.
        var child = topic
        // Selecting a group resets its whole subtree to unread instead of marking anything read.
        // The null legal-person case skips this reset, so the group is marked read upward instead.
        if (child is TopicGroup && !isLegalPersonPointResponseNull) {
            // 話題群組本身被選取時，刷新其下所有 topic 的閱讀紀錄
            refreshReadingRecord(topic = child)
            return
        }
        var parent = _uiState.value
            .conversationState
            .topicRelationShipMap[child]
        // The root itself is never marked. The walk ends when the parent is the root or when there
        // is no parent.
        while (parent != null && parent != _uiState.value.conversationState.rootTopic) {
            val oldChildRecord: Map<Topic, Boolean> = _uiState.value
                .conversationState
                .topicMemoryMap[parent] ?: mapOf()
            val updateChildRecord: MutableMap<Topic, Boolean> = oldChildRecord
                .toMutableMap()
            // Only the flag of the child being walked is set, and its siblings keep their flags.
            updateChildRecord[child] = true
            val updateParentRecord: MutableMap<Topic, Map<Topic, Boolean>> = _uiState
                .value
                .conversationState
                .topicMemoryMap
                .toMutableMap()
            updateParentRecord[parent] = updateChildRecord.toMutableMap()
            _uiState.update { oldState ->
                oldState.copy(
                    conversationState = oldState.conversationState.copy(
                        topicMemoryMap = updateParentRecord
                    )
                )
            }
            child = parent
            parent = _uiState.value
                .conversationState
                .topicRelationShipMap[child]
            // After moving up, the new child's own entry decides whether to go on. A missing entry
            // or any false flag stops the walk.
            val useCaseAccessReadingRecord: Map<Topic, Boolean> = _uiState.value
                .conversationState
                .topicMemoryMap[child] ?: mapOf()
            if (useCaseAccessReadingRecord.isEmpty()) {
                break
            }
            val allChildRead = useCaseAccessReadingRecord.values.contains(false).not()
            if (allChildRead.not()) {
                break
            }
        }
    }

    private fun refreshReadingRecord(topic: Topic) {
        // This is a recursive reset: every group below topic gets all of its child flags set to
        // false. Leaves have no entry, so the recursion stops there.
        val oldChildRecord: Map<Topic, Boolean> =
            _uiState.value.conversationState.topicMemoryMap[topic] ?: return
        val nextLevelChild = oldChildRecord.entries
        val initialChildMapWithAllFalse: Map<Topic, Boolean> = nextLevelChild
            .associate { entry ->
                entry.key to false
            }
        // Each level reads a fresh copy of topicMemoryMap from the state, so resets made at
        // earlier levels are kept.
        val topicMemoryMap = _uiState.value.conversationState
            .topicMemoryMap
            .toMutableMap()
        topicMemoryMap[topic] = initialChildMapWithAllFalse.toMutableMap()
        _uiState.update { oldState ->
            oldState.copy(
                conversationState = oldState.conversationState.copy(
                    topicMemoryMap = topicMemoryMap
                )
            )
        }
        initialChildMapWithAllFalse.keys.forEach { childTopic ->
            refreshReadingRecord(topic = childTopic)
        }
    }

    /**
     * @param isLegalPersonPointResponseNull 為 true 時，即使 [topic] 為話題群組也改由上層查找未讀話題
     */
    private fun getRemainedTopic(
        topic: Topic,
        isLegalPersonPointResponseNull: Boolean = false
    ): List<Topic> {
        if (topic is TopicGroup && !isLegalPersonPointResponseNull) {
            // For a selected group, its unread direct children are returned, in the map's
            // iteration order. Called from buildConversationItemAndUpdateRecord, updateMemoryMap
            // has just reset the group, so every direct child comes back.
            val oldChildRecord: Map<Topic, Boolean> =
                _uiState.value.conversationState.topicMemoryMap[topic]
                    ?: return emptyList()
            return oldChildRecord.entries
                .filter { entry -> entry.value.not() }
                .associate { entry -> entry.key to entry.value }
                .keys
                .toList()
        }
        // Otherwise the walk goes up from the parent. The first ancestor below the root that has
        // an unread child supplies those unread children. If every ancestor up to the root is
        // fully read, the result is empty.
        var nextTopic = _uiState.value
            .conversationState
            .topicRelationShipMap[topic]
        while (nextTopic != null && nextTopic != _uiState.value.conversationState.rootTopic) {
            // An ancestor without a memory entry ends the search with an empty list.
            val nextLevelTopicMap = _uiState.value
                .conversationState
                .topicMemoryMap[nextTopic] ?: return emptyList()
            // True here means at least one child is still unread. e.g. flags {A=true, B=false}
            // give true, and the method returns [B].
            val isAllChildHasRead: Boolean = nextLevelTopicMap.values
                .all { hasRead -> hasRead }
                .not()
            if (isAllChildHasRead) {
                return nextLevelTopicMap.entries
                    .filter { entry -> entry.value.not() }
                    .associate { entry -> entry.key to entry.value }
                    .keys
                    .toList()
            }
            nextTopic = _uiState.value
                .conversationState
                .topicRelationShipMap[nextTopic]
        }
        return emptyList()
    }

    /**
     * 以目前主話題來抓主話題卡片會顯示的 Topic
     * @param mainTopicList 主話題列表
     * @return 主話題
     */
    private fun getMainTopicByRelationShip(
        currentTopic: Topic,
        mainTopicList: List<Topic>
    ): Topic {
        // A group that is itself a main topic is its own main topic.
        if (currentTopic is TopicGroup && mainTopicList.contains(currentTopic)) {
            return currentTopic
        }

        var relationTopic = _uiState.value
            .conversationState
            .topicRelationShipMap[currentTopic]

        // Parents are walked until a group that is in mainTopicList is found.
        while (relationTopic != null && relationTopic != _uiState.value.conversationState.rootTopic) {
            if (relationTopic is TopicGroup && mainTopicList.contains(relationTopic)) {
                return relationTopic
            } else {
                relationTopic = _uiState.value
                    .conversationState
                    .topicRelationShipMap[relationTopic]
            }
        }
        // If the walk reaches the root, the root is returned. Only a topic with no parent entry
        // returns itself. getExtendTopic returns None for any topic that is not in mainTopicList.
        return relationTopic ?: currentTopic
    }

    /**
     * @param currentMainTopic 目前主話題
     * @param mainTopicList 主話題列表
     * @param stockName 股票名稱
     * @return 產生對應的 [ExtendTopicType]
     */
    private fun getExtendTopic(
        currentMainTopic: Topic,
        mainTopicList: List<Topic>,
        stockName: String,
        identification: ConversationItemIdentification
    ): ExtendTopicType {
        //  避免 topicList 為空
        if (mainTopicList.isEmpty()) {
            return ExtendTopicType.None
        }

        // 檢查 currentMainTopic 是否在 topicList 中
        val currentMainTopicIndex = mainTopicList.indexOf(currentMainTopic)
        if (currentMainTopicIndex == -1) {
            return ExtendTopicType.None
        }

        // 取得 mainTopicSize 並確保至少有一個下一個 Topic
        val mainTopicSize = mainTopicList.size
        // With 5 main topics [A, B, C, D, E] and current D at index 3, requestTopicCount is min(3,
        // 4) = 3, and realIndex runs 4, 0, 1, giving E, A, B. With one main topic the count is 0
        // and None is returned.
        val requestTopicCount = minOf(3, mainTopicSize - 1) // 確保至少有一個下一個 Topic
        if (requestTopicCount <= 0) {
            return ExtendTopicType.None
        }

        // 取得 topicList 中 [currentMainTopic] 之後的 [requestTopicCount] 筆資料
        val allTopicList = mutableListOf<Topic>()
        for (index in 1..mainTopicSize) { // 迴圈次數為 topicList 的大小，防止死循環
            if (allTopicList.size >= requestTopicCount) { // 停止條件：達到所需的主題數量
                break
            }
            // The modulo wraps the walk round to the start of the list after the last main topic.
            val realIndex = (currentMainTopicIndex + index) % mainTopicSize
            // The count is at most size − 1, so the current index is never reached again. This
            // check only skips an equal topic found elsewhere in the list.
            if (mainTopicList[realIndex] != currentMainTopic) { // 排除 currentMainTopic
                allTopicList.add(mainTopicList[realIndex])
            }
        }

        if (allTopicList.isEmpty()) {
            return ExtendTopicType.None
        }

        // Each suggestion's title is the topic's question with the stock name filled in, the same
        // text used as the question when it is tapped.
        val moreTopicInfoList = allTopicList
            .map { topic ->
                val moreQuestion = ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                    topic = topic,
                    title = createUserInputWithStock(topic, stockName)
                )
                moreQuestion
            }

        // The identification lets a later ClickChangeOtherTopics find the item this block belongs
        // to.
        return ExtendTopicType.MoreTopicQuestion(
            identification = identification,
            moreTopicInfoList = moreTopicInfoList
        )
    }

    /**
     * 會需要在退出頁面時更新狀態
     */
    private suspend fun updateTwStockGuruReadStatus() {
        val appCommodity = _uiState.value.appCommodity
        // AppCommodity.EMPTY means the commodity lookup failed or never finished, so nothing is
        // recorded.
        if (appCommodity == AppCommodity.EMPTY) {
            return
        }
        // The id comes from the loaded commodity, not from the constructor's stockId.
        val commodityId = appCommodity.commodityId
        updateTwStockGuruReadStatusUseCase(commodityId)
    }

    /**
     * 用股票名稱來當作USERINPUT
     */
    private fun createUserInputWithStock(topic: Topic, stockName: String): String {
        var userInput = topic.userInput
        if (userInput.contains("股票名稱")) {
            // The template must split on underscores into at least three parts: start,
            // placeholder, end. The middle part is replaced by stockName and any parts after the
            // third are dropped. e.g. "X_股票名稱_Y" with name N gives "XNY".
            val userInputSplit = userInput.split("_")
            val startStr = userInputSplit[0]
            val endStr = userInputSplit[2]
            userInput = "$startStr$stockName$endStr"
        }
        // A template without the placeholder is returned unchanged.
        return userInput
    }

    /**
     * 更新 newConversation 最後一個項目的打字狀態
     */
    private fun updateConversationItemListTypeStatus(type: TypingStatus) {
        _uiState.update { state ->
            val oldNewConversation = state.conversationState.newConversation
            val mutableConversationItemList = oldNewConversation.conversationItemList
                .toMutableList()
            // Only the last item of the new conversation is touched, and only for text, link-text
            // and similar-stock responses. An empty list or any other response type returns the
            // state unchanged, entireViewTypingStatus included.
            if (mutableConversationItemList.isNotEmpty()) {
                val lastIndex = mutableConversationItemList.lastIndex
                val item = mutableConversationItemList[lastIndex]
                val newItem: ConversationItem? = when (item.response) {
                    is ResponseType.LinkTextSimilarStockResponse,
                        is ResponseType.PureTextResponse,
                        is ResponseType.SimilarStockResponse -> {
                        item.copy(typingStatus = type)
                    }

                    else -> null
                }
                if (newItem != null) {
                    mutableConversationItemList[lastIndex] = newItem
                    // The screen-wide typing status changes together with the item, so the two
                    // stay equal after this update.
                    state.copy(
                        entireViewTypingStatus = type,
                        conversationState = state.conversationState.copy(
                            newConversation = oldNewConversation.copy(
                                conversationItemList = mutableConversationItemList.toList()
                            )
                        )
                    )
                } else {
                    state
                }
            } else {
                state
            }
        }
    }

    /**
     * 訂閱相關類股資訊, 並根據此資訊更新UI State
     * @param stockId 查詢的個股 Id
     */
    private fun subscribeSimilarStocksRealtimeData(
        stockId: String,
        identification: ConversationItemIdentification
    ) {
        // The collector runs in viewModelScope and ends when the ViewModel is cleared. Each call
        // launches its own collector, tied to the given identification.
        viewModelScope.launch {
            val flow = getTwStockGuruSimilarStocksUseCase(stockId)
            // Consecutive equal results are dropped, and the upstream runs on the compute
            // dispatcher. A failure is passed to emitEmptySimilarStocks instead of reaching the
            // scope. collectLatest abandons an unfinished update when a newer result arrives.
            SimilarStocksMappedFlow(flow)
                .distinctUntilChanged()
                .flowOn(dispatcherProvider.compute())
                .catch { throwable -> emitEmptySimilarStocks(throwable) }
                .collectLatest { result ->
                    updateSimilarStocks(result, identification = identification)
                }
        }
    }

    private fun getMoreTopicQuestion(
        currentTopic: Topic,
        identification: ConversationItemIdentification,
        stockName: String,
        mainTopicList: List<Topic>,
    ) {
        // This appends another block of follow-up topics to an existing item rather than replacing
        // the first block.
        viewModelScope.launch {
            val oldState = _uiState.value
            val oldConversationState = oldState.conversationState
            val type = identification.type
            // Only Default and New are handled. Any other structure type, or an index outside the
            // list, ends the coroutine with no change.
            val oldConversationStructure = when (type) {
                ConversationStructureType.Default -> {
                    oldConversationState.defaultConversation
                }
                ConversationStructureType.New -> {
                    oldConversationState.newConversation
                }
                else -> return@launch
            }
            val index = identification.index
            val item = oldConversationStructure.conversationItemList
                .getOrNull(index)
                ?: return@launch
            // The topic from the action is passed as the main topic, so the suggestions are the
            // next main topics after it, wrapping round the list.
            val extendTopicType = getExtendTopic(
                currentTopic,
                mainTopicList = mainTopicList,
                stockName = stockName,
                identification = identification
            )
            val newItem = item.copy(
                extendTopicList = item.extendTopicList + extendTopicType
            )
            val newConversationList = oldConversationStructure.conversationItemList.toMutableList()
            // The index is known to exist because getOrNull above found an item there.
            newConversationList[index] = newItem
            val newConversationStructure = oldConversationStructure.copy(
                conversationItemList = newConversationList
            )
            _uiState.update { oldUiState ->
                val newConversationState = when (type) {
                    ConversationStructureType.Default -> {
                        oldConversationState.copy(
                            defaultConversation = newConversationStructure
                        )
                    }
                    ConversationStructureType.New -> {
                        oldConversationState.copy(
                            newConversation = newConversationStructure
                        )
                    }
                    else -> oldConversationState
                }
                oldUiState.copy(
                    conversationState = newConversationState
                )
            }
        }
    }

    private fun StockGuruInitialTopicStatus.toUiInitialTopicType(): TopicType? {
        // Reading today, or having no investment type, gives the short-term summary. Otherwise the
        // investment type picks the opening topic, and Unknown gives no opening topic.
        return when (this) {
            is StockGuruInitialTopicStatus.Stock.HasReadToday -> {
                TopicType.MarketInterpretation.ShortTermSummary
            }
            StockGuruInitialTopicStatus.Unknown -> null
            is StockGuruInitialTopicStatus.Stock.UnReadToday -> {
                // All four investment types are listed with no else, so adding a type requires
                // choosing a topic here.
                when (investmentType) {
                    PersonalUserStatisticInvestmentType.Swing -> {
                        TopicType.MarketPerspective.MarketDirectionSummary
                    }
                    PersonalUserStatisticInvestmentType.Long -> {
                        TopicType.StockPriceSuggestions.StockPriceEvaluation
                    }
                    PersonalUserStatisticInvestmentType.None -> {
                        TopicType.MarketInterpretation.ShortTermSummary
                    }
                    PersonalUserStatisticInvestmentType.Short -> {
                        TopicType.OperationSuggestions.TeacherOpinion
                    }
                }
            }
        }
    }

    private fun ResponseType.getUpdatedResponseType(
        remainedTopicItemList: List<RemainedTopicItem>
    ): ResponseType {
        // The unread topics are attached to the four response types that carry them. Any other
        // type is returned unchanged.
        return when (val responseType = this) {
            is ResponseType.LinkTextSimilarStockResponse -> {
                responseType.copy(
                    remainedTopicItemList = remainedTopicItemList
                )
            }
            is ResponseType.PureTextResponse -> {
                responseType.copy(
                    remainedTopicItemList = remainedTopicItemList
                )
            }
            is ResponseType.SimilarStockResponse -> {
                responseType.copy(
                    remainedTopicItemList = remainedTopicItemList
                )
            }
            is ResponseType.TwStockFluctuationSummaryResponse -> {
                responseType.copy(
                    remainedTopicItemList = remainedTopicItemList
                )
            }
            else -> {
                this
            }
        }
    }

    /**
     * Fixed fallback texts for when the service returns nothing usable, plus the typewriter delay
     * set after the first load.
     */
    companion object {
        /**
         * Used for general topics when the call fails, the list is empty or the message type is
         * not handled.
         */
        private const val CONVERSATION_DEFAULT_RESPONSE = "哎呀!我們的偵察隊在市場上搜羅了一圈，" +
                "發現這家公司最近沒有重大訊息，請再等等，或許下一則好消息正在路上!"

        /**
         * Besides serving as the fallback, this text is compared against each segment, so that no
         * separator is added after it.
         */
        private const val SIMILAR_STOCK_DEFAULT_RESPONSE = "無相關股票提及。"

        /**
         * Used when the KeySupportResistance answer is missing or has no complete title and text
         * pair.
         */
        private const val KEY_SUPPORT_RESISTANCE_DEFAULT_RESPONSE = "目前股價無明顯的支撐或壓力點位。"

        /**
         * Used for the four legal-person topics whenever no text was found for the topic.
         */
        private const val LEGAL_PERSON_DEFAULT_RESPONSE =
            "這家公司最近在市場上似乎沒什麼新鮮事，所以法人們還沒什麼想法。不過，沒消息也許就是好消息，耐心等候吧！"

        /**
         * Put into the state only after the default conversation has loaded.
         */
        private const val DEFAULT_TYPE_WRITER_DELAY_IN_MILLIS = 30L
    }
}
