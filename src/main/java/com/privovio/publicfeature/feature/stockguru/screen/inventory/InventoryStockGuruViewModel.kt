/*
 * Holds the inventory stock guru's screen state in one state flow and sends one-shot notices
 * through a shared flow. On creation it loads the broker inventories plus several flags and
 * statuses, and builds a default conversation with one summary item. Only a failed inventory
 * lookup fails the load; the other lookups fall back to defaults. A holdings-suggestion request
 * first appends a placeholder to the new conversation, then replaces it in place with the answer.
 * Fold and expand changes find their item by structure type and index. When the view model is
 * cleared, the read status is written on the outer scope.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.model.stockguru.StockGuruConversationModel
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.appauthorization.GetAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetBrokerInventoryStockListUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.data.InventoryStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.GetInventoryStockGuruHoldingsSuggestionsStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.UpdateInventoryStockGuruHoldingsSuggestionsStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.request.InventoryStockGuruHoldingsInfo
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.importantinfo.GetIsShowInventoryStockGuruImportantInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.importantinfo.UpdateIsShowInventoryStockGuruImportantInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.GetInventoryStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.UpdateInventoryStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.data.InventoryStockGuruReadStatus
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.model.holdingssuggestion.HoldingsSuggestionsStatus.Companion.toUiStatus
import com.privovio.publicfeature.feature.stockguru.model.manager.PublicFeatureStockGuruManager
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.InventoryStockGuruUiHoldingsSuggestions.Companion.toUiSuggestions
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionShowStatus
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionUiType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary.Companion.toUiEventSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummaryShowStatus
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockFocalPoint
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary.Companion.toUiStockSummary
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.screen.inventory.data.InventoryStockGuruUiEvent
import com.privovio.publicfeature.feature.stockguru.screen.inventory.data.InventoryStockGuruUiState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The inventory stock guru's view model, written from its screen and its action handler
 * ([processUiAction]). It loads the user's inventories, the material-info switch, the read status,
 * the authorization and the holdings-suggestion status; the guru opens with its summary of the held
 * stocks, fetches holdings suggestions on request, and counts the suggestion's remaining time down.
 */
class InventoryStockGuruViewModel internal constructor(
    private val conversationModel: StockGuruConversationModel,
    private val getBrokerInventoryStockListUseCase: GetBrokerInventoryStockListUseCase,
    private val getInventoryStockGuruReadStatusUseCase: GetInventoryStockGuruReadStatusUseCase,
    private val updateInventoryStockGuruReadStatusUseCase: UpdateInventoryStockGuruReadStatusUseCase,
    private val getIsShowInventoryStockGuruImportantInfoUseCase: GetIsShowInventoryStockGuruImportantInfoUseCase,
    private val updateIsShowInventoryStockGuruImportantInfoUseCase: UpdateIsShowInventoryStockGuruImportantInfoUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val getInventoryStockGuruHoldingsSuggestionsStatusUseCase: GetInventoryStockGuruHoldingsSuggestionsStatusUseCase,
    internal val updateInventoryStockGuruHoldingsSuggestionsStatusUseCase: UpdateInventoryStockGuruHoldingsSuggestionsStatusUseCase,
    private val getStockCalculationUseCase: GetStockCalculationUseCase,
    private val getAppAuthorizationUseCase: GetAppAuthorizationUseCase,
    private val externalScope: CoroutineScope,
    val manager: PublicFeatureStockGuruManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {
    /**
     * All writes go through `update`, so coroutines writing at once on different dispatchers do
     * not overwrite each other's changes.
     */
    internal val _uiState = MutableStateFlow(InventoryStockGuruUiState())
    internal val uiState = _uiState.asStateFlow()

    /**
     * One-shot notices, such as the material-info hint, go here instead of into the state.
     */
    internal val _uiEvent = eventSharedFlow<InventoryStockGuruUiEvent>()
    internal val uiEvent = _uiEvent.asSharedFlow()

    /**
     * Both coroutines run on `viewModelScope`, so clearing the view model stops the load and the
     * countdown.
     */
    init {
        loadInventoryStockGuru()
        subscribeHoldingsRemainingTime()
    }

    override fun onCleared() {
        // viewModelScope is gone once cleared, so the read status is written on the outer scope.
        externalScope.launch {
            // Today is marked as read with the current Taiwan time. The same write also follows a
            // successful load.
            updateInventoryStockGuruReadStatusUseCase(getTaiwanTime().timeInMillis, InventoryStockGuruReadStatus.HasReadToday)
        }
        super.onCleared()
    }

    /**
     * Each action runs in its own coroutine, so a slow action does not hold up the ones after it.
     */
    fun updateUiAction(action: StockGuruUiAction) {
        viewModelScope.launch {
            processUiAction(action)
        }
    }

    private fun loadInventoryStockGuru() {
        viewModelScope.launch {
            // The Loading state is set on the calling dispatcher before any lookups begin. Any
            // exception thrown inside `runCatching` turns into an `Error` state.
            _uiState.update { it.copy(workingState = WorkingState.Loading) }
            runCatching {
                withContext(dispatcherProvider.compute()) {
                    // `getOrThrow` makes a failed inventory lookup fail the whole load. Stock ids
                    // are gathered across all brokers and deduplicated: if two brokers both hold
                    // 2330, it is listed once.
                    val stockIds = getBrokerInventoryStockListUseCase().getOrThrow().brokerInventoryList
                        .flatMap { broker -> broker.inventories.map { it.stockId } }
                        .distinct()
                    // The lookups from here to the status fall back to false, `None`, `Civilian`
                    // and null when they fail, so they never fail the load.
                    val isShowImportantInfo =
                        getIsShowInventoryStockGuruImportantInfoUseCase().getOrNull()?.isShowImportantInfo ?: false
                    val readStatus = getInventoryStockGuruReadStatusUseCase().getOrNull()?.readStatus
                        ?: InventoryStockGuruReadStatus.None
                    val authorization = getAppAuthorizationUseCase().getOrNull()?.authorization ?: AppAuthorization.Civilian
                    // A failed lookup leaves the status null, not a default value.
                    val status = getInventoryStockGuruHoldingsSuggestionsStatusUseCase().getOrNull()?.status?.toUiStatus()
                    val rootTopic = conversationModel.getConversationMainTopicModel()
                    // With no inventories, no summary request is made. The default conversation is
                    // then empty and `hasInventories` is false.
                    val defaultItems = if (stockIds.isEmpty()) emptyList() else listOf(getSummaryConversationItem(rootTopic, stockIds))
                    // The old and new conversations start empty and `Complete`. Only the default
                    // conversation starts in `Loading` with the summary item.
                    _uiState.update { state ->
                        state.copy(
                            hasInventories = stockIds.isNotEmpty(),
                            isShowImportantInfo = isShowImportantInfo,
                            readStatus = readStatus,
                            typewriterDelayInMillis = DEFAULT_TYPE_WRITER_DELAY_IN_MILLIS,
                            holdingsSuggestionState = state.holdingsSuggestionState.copy(
                                appAuthorization = authorization,
                                status = status
                            ),
                            conversationState = StockGuruConversationState(
                                rootTopic = rootTopic,
                                oldConversation = ConversationStructure(displayStatus = DisplayStatus.Complete, workingState = WorkingState.Loaded),
                                defaultConversation = ConversationStructure(
                                    conversationItemList = defaultItems,
                                    displayStatus = DisplayStatus.Loading,
                                    workingState = WorkingState.Loaded
                                ),
                                newConversation = ConversationStructure(displayStatus = DisplayStatus.Complete, workingState = WorkingState.Loaded)
                            ),
                            workingState = WorkingState.Loaded
                        )
                    }
                    // This runs only after the state update, so the read status is written only
                    // when the whole load succeeded. Its result is not examined.
                    updateInventoryStockGuruReadStatusUseCase(getTaiwanTime().timeInMillis, InventoryStockGuruReadStatus.HasReadToday)
                }
            }.onFailure { throwable ->
                _uiState.update { it.copy(workingState = WorkingState.Error(throwable)) }
            }
        }
    }

    /**
     * The remaining time restarts from each new holdings-suggestion status.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun subscribeHoldingsRemainingTime() {
        // `distinctUntilChanged` keeps an unchanged status from restarting the countdown.
        // `flatMapLatest` cancels the running countdown whenever a different status arrives.
        viewModelScope.launch {
            _uiState.holdingsSuggestionStatus
                .distinctUntilChanged()
                .flatMapLatest { status -> remainingTimeFlow(status) }
                .collect { remainingTime -> updateHoldingsRemainingTime(remainingTime) }
        }
    }

    /**
     * Searches depth-first: it returns this topic if its type matches, otherwise the first match
     * found among the children in order, or null if none matches.
     */
    private fun Topic.findTopic(type: TopicType): Topic? =
        if (this.type == type) this else topics.firstNotNullOfOrNull { it.findTopic(type) }

    /**
     * Searches the root topic currently in the state. If nothing matches, it builds a topic with
     * only the given name and type, and empty strings elsewhere.
     */
    private fun topicOf(type: TopicType, name: String): Topic =
        _uiState.value.conversationState.rootTopic.findTopic(type) ?: TopicAnswer("", name, type, "")

    /**
     * The guru's summary of the held stocks (their summaries and focal points), or its default text.
     */
    private suspend fun getSummaryConversationItem(rootTopic: Topic, stockIds: List<String>): ConversationItem {
        // This reads the root topic passed in, not the state, because during loading the state
        // does not hold it yet.
        val topic = rootTopic.findTopic(TopicType.InventoryStockSummaries)
            ?: TopicAnswer("", SUMMARY_TOPIC_NAME, TopicType.InventoryStockSummaries, "")
        // Only the first response is used. A failed request yields null, and null falls through to
        // the default text.
        val message = conversationModel
            .getInventoryStockTopicResponse(InventoryStockGuruCommonRequest.GetAiSummaries(topic, stockIds))
            .getOrNull()?.inventoryStockGuruResponse?.responseList?.firstOrNull()
        val response = if (message is StockGuruMessage.InventorySummaryMessage) {
            // Ids come from both the summaries and the focal points and are deduplicated for one
            // name lookup. For example, summary 2330 plus signals 2330 and 2317 lead to a request
            // for 2330 and 2317.
            val ids = message.stockSummaries.map { it.stockId } +
                message.focalPointList.flatMap { point -> point.stockEventSignalSummaries.map { it.stockId } }
            // A failed name lookup gives an empty map, so every stock name becomes an empty
            // string.
            val names = getAppCommoditiesUseCase(GetAppCommoditiesUseCase.Request(commodityIds = ids.distinct()))
                .getOrNull()?.commodityMap.orEmpty()
            ResponseType.InventorySummaryResponse(
                stockSummaries = message.stockSummaries.map {
                    it.toUiStockSummary(stockName = names[it.stockId]?.commodityName.orEmpty())
                },
                focalPointList = message.focalPointList.map { point ->
                    val summaries = point.stockEventSignalSummaries.map {
                        it.toUiEventSummary(stockName = names[it.stockId]?.commodityName.orEmpty())
                    }
                    // The update time arrives in milliseconds and is turned into a Taiwan-time
                    // calendar here.
                    StockFocalPoint(
                        stockEventSignalSummaries = summaries,
                        latestUpdateTime = getTaiwanTime(timeInMillis = point.latestUpdateTimeInMillis),
                        showStatus = foldedStatus(summaries)
                    )
                }
            )
        } else {
            // Any other message type, or no message at all, gives a single default line of text.
            ResponseType.PureTextResponse(responseTextList = listOf(SUMMARY_DEFAULT_RESPONSE))
        }
        // Index 0 of the default structure is this item's only slot. `updateConversationItem`
        // finds it again by this identification when a focal point is folded.
        return ConversationItem(
            topic = topic,
            userInput = SUMMARY_USER_INPUT,
            response = response,
            typingStatus = TypingStatus.TYPING,
            identification = ConversationItemIdentification(ConversationStructureType.Default, 0),
            workingState = WorkingState.Loaded
        )
    }

    /**
     * More than three signals start folded to the first three.
     */
    private fun foldedStatus(summaries: List<com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary>) =
        if (summaries.size > FOLDED_SIZE) {
            // With 5 signals, the point starts `Folded` and shows the first 3.
            StockEventSignalSummaryShowStatus.Folded(displaySummaries = summaries.take(FOLDED_SIZE))
        } else {
            // With 3 or fewer signals, the status is `Default`, which
            // `updateEventSummaryShowStatus` never toggles.
            StockEventSignalSummaryShowStatus.Default(displaySummaries = summaries)
        }

    /**
     * Asks the guru for holdings suggestions on the user's holdings and appends its answer (generating,
     * success or failure) to the new conversation.
     */
    internal suspend fun getHoldingsInfoResponse(isAutoRetry: Boolean) {
        // This snapshot is taken before the update below. It supplies the retry count and the
        // authorization placed in a success answer.
        val holdingsState = _uiState.value.holdingsSuggestionState
        // A call made while an earlier fetch is still marked as fetching returns without doing
        // anything.
        if (holdingsState.isFetching) return
        // An auto retry adds one to the count (2 becomes 3); a manual fetch resets it to 0.
        _uiState.update {
            it.copy(
                holdingsSuggestionState = it.holdingsSuggestionState.copy(
                    isFetching = true,
                    autoRetryFetchCount = if (isAutoRetry) holdingsState.autoRetryFetchCount + 1 else 0
                )
            )
        }
        val topic = topicOf(TopicType.InventoryHoldingsSuggestions, HOLDINGS_TOPIC_NAME)
        // The index equals the current size of the new list, so the placeholder goes at the end.
        // Later puts with this identification replace it in place.
        val identification = ConversationItemIdentification(
            ConversationStructureType.New,
            _uiState.value.conversationState.newConversation.conversationItemList.size
        )
        val item = ConversationItem(
            topic = topic,
            userInput = topic.name,
            response = ResponseType.InventoryHoldsSuggestionsMessage.Generating(),
            identification = identification,
            workingState = WorkingState.Loaded
        )
        // The `Generating` placeholder is shown before the inventories and the guru are queried.
        putNewConversationItem(item)
        // Holdings are gathered on the compute dispatcher before the request.
        val holdingsInfos = withContext(dispatcherProvider.compute()) { getHoldingsInfos() }
        val message = conversationModel
            .getInventoryStockTopicResponse(InventoryStockGuruCommonRequest.GetHoldingsSuggestions(topic, holdingsInfos))
            .getOrNull()?.inventoryStockGuruResponse?.responseList?.firstOrNull()
        // A server `Generating` stays `Generating`. A failed request, no message, or any other
        // type becomes `Failure`.
        val response = when (message) {
            is StockGuruMessage.InventoryHoldsSuggestionsMessage.Success -> ResponseType.InventoryHoldsSuggestionsMessage.Success(
                appAuthorization = holdingsState.appAuthorization,
                suggestions = message.suggestions.toUiSuggestions()
            )
            StockGuruMessage.InventoryHoldsSuggestionsMessage.Generating -> ResponseType.InventoryHoldsSuggestionsMessage.Generating()
            else -> ResponseType.InventoryHoldsSuggestionsMessage.Failure()
        }
        // This overwrites the placeholder at the same index and sets the typing status to
        // `TYPING`.
        putNewConversationItem(item.copy(response = response, typingStatus = TypingStatus.TYPING))
        // The status is fetched again after the answer. A failed lookup keeps the status that was
        // already there.
        val status = getInventoryStockGuruHoldingsSuggestionsStatusUseCase().getOrNull()?.status?.toUiStatus()
        // `isFetching` is cleared here, which allows the next fetch. The trend-alert groups are
        // replaced only by a successful answer; otherwise the previous groups stay.
        _uiState.update {
            val current = it.holdingsSuggestionState
            it.copy(
                holdingsSuggestionState = current.copy(
                    isFetching = false,
                    holdingsInfoList = holdingsInfos,
                    status = status ?: current.status,
                    stockTrendAlertGroupList = (response as? ResponseType.InventoryHoldsSuggestionsMessage.Success)
                        ?.suggestions?.stockTrendAlertGroupList ?: current.stockTrendAlertGroupList
                )
            )
        }
    }

    /**
     * One entry per held stock: its shares over every broker, their average cost and the latest price.
     */
    private suspend fun getHoldingsInfos(): List<InventoryStockGuruHoldingsInfo> {
        // A failed lookup gives an empty list. Grouping by stock id merges the same stock across
        // brokers.
        val inventories = getBrokerInventoryStockListUseCase().getOrNull()?.brokerInventoryList.orEmpty()
            .flatMap { it.inventories }
            .groupBy { it.stockId }
        val stockIds = inventories.keys.toList()
        // With no holdings, the name and price lookups are skipped.
        if (stockIds.isEmpty()) return emptyList()
        // Failed name or price lookups give empty maps, so the name becomes an empty string and
        // the latest price becomes 0.0.
        val names = getAppCommoditiesUseCase(GetAppCommoditiesUseCase.Request(commodityIds = stockIds))
            .getOrNull()?.commodityMap.orEmpty()
        val prices = getStockCalculationUseCase(GetStockCalculationUseCase.Request(commodityIds = stockIds))
            .getOrNull()?.calculations.orEmpty()
        return inventories.map { (stockId, list) ->
            val holdings = list.flatMap { it.holdings }
            // For example, holdings of 1000 shares costing 500000 and 1000 shares costing 520000
            // sum to 2000 shares, giving an average of 510.0.
            val shares = holdings.sumOf { it.share }
            // `toInt` narrows the total share count to `Int` range. The zero check keeps a stock
            // with no shares at an average of 0.0 instead of dividing by zero.
            InventoryStockGuruHoldingsInfo(
                stockId = stockId,
                stockName = names[stockId]?.commodityName.orEmpty(),
                holdings = shares.toInt(),
                averagePrice = if (shares == 0L) 0.0 else holdings.sumOf { it.totalCost } / shares,
                latestPrice = prices[stockId]?.closePrice ?: 0.0
            )
        }
    }

    /**
     * Appends the detail of one trend-alert group to the new conversation.
     */
    internal fun getStockTrendAlertDetailResponse(type: StockTrendAlertType) {
        val holdingsState = _uiState.value.holdingsSuggestionState
        // Groups come only from the last successful suggestion. If the type is not among them,
        // nothing is appended.
        val target = holdingsState.stockTrendAlertGroupList.firstOrNull { it.type == type } ?: return
        // The item is appended at the end of the new list. It carries the chosen group together
        // with the whole group list.
        putNewConversationItem(
            ConversationItem(
                topic = topicOf(TopicType.InventoryHoldingsSuggestions, HOLDINGS_TOPIC_NAME),
                userInput = type.title,
                response = ResponseType.InventoryHoldsSuggestionsMessage.TrendAlertGroupDetail(
                    appAuthorization = holdingsState.appAuthorization,
                    targetGroup = target,
                    stockTrendAlertGroupList = holdingsState.stockTrendAlertGroupList
                ),
                identification = ConversationItemIdentification(
                    ConversationStructureType.New,
                    _uiState.value.conversationState.newConversation.conversationItemList.size
                ),
                workingState = WorkingState.Loaded
            )
        )
    }

    /**
     * Folds or expands the signals of one focal point of a summary.
     */
    internal fun updateEventSummaryShowStatus(identity: ConversationItemIdentification, focalPointIndex: Int) {
        // The state is left unchanged when the item is not a summary, the index is out of range,
        // or the point is `Default`.
        updateConversationItem(identity) { item ->
            val summary = item.response as? ResponseType.InventorySummaryResponse ?: return@updateConversationItem null
            val point = summary.focalPointList.getOrNull(focalPointIndex) ?: return@updateConversationItem null
            // For example, `Folded` with 5 signals becomes `Expanded` with all 5, and `Expanded`
            // goes back to the first 3.
            val showStatus = when (point.showStatus) {
                is StockEventSignalSummaryShowStatus.Default -> return@updateConversationItem null
                is StockEventSignalSummaryShowStatus.Expanded ->
                    StockEventSignalSummaryShowStatus.Folded(point.stockEventSignalSummaries.take(FOLDED_SIZE))
                is StockEventSignalSummaryShowStatus.Folded ->
                    StockEventSignalSummaryShowStatus.Expanded(point.stockEventSignalSummaries)
            }
            // Only the focal point at this index is replaced; the others keep their status.
            val points = summary.focalPointList.toMutableList().apply { set(focalPointIndex, point.copy(showStatus = showStatus)) }
            item.copy(response = summary.copy(focalPointList = points))
        }
    }

    /**
     * Sets the show status of one trade-suggestion group of a suggestion.
     */
    internal fun updateStockTradeSuggestionShowStatus(
        identity: ConversationItemIdentification,
        itemType: StockTradeSuggestionUiType,
        showStatus: StockTradeSuggestionShowStatus
    ) {
        // Only a success answer can change; any other response leaves the state unchanged.
        updateConversationItem(identity) { item ->
            val success = item.response as? ResponseType.InventoryHoldsSuggestionsMessage.Success
                ?: return@updateConversationItem null
            // Every group of the given type takes the new status; groups of other types keep
            // theirs.
            val groups = success.suggestions.stockTradeSuggestionGroupList.map {
                if (it.type == itemType) it.copy(showStatus = showStatus) else it
            }
            item.copy(response = success.copy(suggestions = success.suggestions.copy(stockTradeSuggestionGroupList = groups)))
        }
    }

    /**
     * Shows or hides the newest focal point of a summary.
     */
    internal fun updateExtendFocalPointShowStatus(identification: ConversationItemIdentification) {
        updateConversationItem(identification) { item ->
            val summary = item.response as? ResponseType.InventorySummaryResponse ?: return@updateConversationItem null
            // Each call flips the flag, so two calls restore it.
            val status = summary.focalPointStatus
            item.copy(response = summary.copy(focalPointStatus = status.copy(displayNewPoint = !status.displayNewPoint)))
        }
    }

    internal fun updateIsShowImportantInfo(isShowImportantInfo: Boolean) {
        // The state changes and the hint is sent only when saving succeeds. A failed save leaves
        // the switch as it was and sends no hint.
        viewModelScope.launch {
            updateIsShowInventoryStockGuruImportantInfoUseCase(
                UpdateIsShowInventoryStockGuruImportantInfoUseCase.Request(isShowImportantInfo = isShowImportantInfo)
            ).onSuccess {
                _uiState.update { it.copy(isShowImportantInfo = isShowImportantInfo) }
                _uiEvent.emit(InventoryStockGuruUiEvent.OnShowSwitchMaterialInfoHint(isShowMaterialInfo = isShowImportantInfo))
            }
        }
    }

    /**
     * After an upgrade the suggestion is ready to fetch from now on.
     */
    internal fun getUpgradeSuccessExpireTime(): Calendar = getTaiwanTime()

    /**
     * With 2 items, index 2 is appended and index 1 is replaced. Every put also marks the new
     * conversation `Loading`.
     */
    private fun putNewConversationItem(item: ConversationItem) {
        _uiState.update { state ->
            val structure = state.conversationState.newConversation
            val list = structure.conversationItemList.toMutableList()
            val index = item.identification.index
            if (index < list.size) list[index] = item else list.add(item)
            state.copy(
                conversationState = state.conversationState.copy(
                    newConversation = structure.copy(conversationItemList = list, displayStatus = DisplayStatus.Loading)
                )
            )
        }
    }

    /**
     * Replaces the item at [identification] by what [change] makes of it (null leaves it).
     */
    private fun updateConversationItem(
        identification: ConversationItemIdentification,
        change: (ConversationItem) -> ConversationItem?
    ) {
        // The state is left unchanged for type `None`, an index out of range, or a null result
        // from `change`. Otherwise the item is written back into the same structure it came from.
        _uiState.update { state ->
            val conversation = state.conversationState
            val structure = when (identification.type) {
                ConversationStructureType.Old -> conversation.oldConversation
                ConversationStructureType.Default -> conversation.defaultConversation
                ConversationStructureType.New -> conversation.newConversation
                // Returning here keeps `None` away from the write-back below, so its `else` branch
                // only ever handles `New`.
                ConversationStructureType.None -> return@update state
            }
            val item = structure.conversationItemList.getOrNull(identification.index) ?: return@update state
            val newItem = change(item) ?: return@update state
            val updated = structure.copy(
                conversationItemList = structure.conversationItemList.toMutableList().apply { set(identification.index, newItem) }
            )
            state.copy(
                conversationState = when (identification.type) {
                    ConversationStructureType.Old -> conversation.copy(oldConversation = updated)
                    ConversationStructureType.Default -> conversation.copy(defaultConversation = updated)
                    else -> conversation.copy(newConversation = updated)
                }
            )
        }
    }

    companion object {
        /**
         * This delay is set into the state on every successful load.
         */
        private const val DEFAULT_TYPE_WRITER_DELAY_IN_MILLIS = 30L
        /**
         * The number of signals a folded focal point shows, both when first built and when folded
         * again.
         */
        private const val FOLDED_SIZE = 3
        private const val SUMMARY_TOPIC_NAME = "庫存股重點資訊摘要"
        private const val HOLDINGS_TOPIC_NAME = "庫存股神持股建議"
        private const val SUMMARY_USER_INPUT = "想看庫存股重點資訊"
        private const val SUMMARY_DEFAULT_RESPONSE = "目前您的庫存股沒有相關資料，請稍後再來看看吧！"
    }
}
