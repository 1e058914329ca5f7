/*
 * Builds and maintains the state of a StockGuru conversation screen for a user's custom stock
 * groups, and saves that conversation when the screen goes away. At start it loads the group list,
 * then asks the conversation model for an AI summary of a group. It combines that answer with
 * saved history into old, default and new conversation sections inside a single StateFlow. User
 * actions, fold and expand toggles, and the important-info switch all update that StateFlow. Local
 * use cases track the read status and the summary update hour. onCleared writes the three
 * conversation sections back as history on an outer scope.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.stockguru.StockGuruConversationModel
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetCustomGroupStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.data.CustomGroupStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.history.GetCustomGroupStockGuruHistoryConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.history.UpdateCustomGroupStockGuruHistoryConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.firsttimeread.UpdateCustomGroupStockGuruFirstTimeReadUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.focalpointguide.UpdateIsShowCustomGroupStockGuruFocalPointGuideUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.materialinfo.GetIsShowCustomGroupStockGuruMaterialInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.materialinfo.UpdateIsShowCustomGroupStockGuruMaterialInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.summaryupdatetime.GetCustomGroupStockGuruSummaryUpdateTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.summaryupdatetime.UpdateCustomGroupStockGuruSummaryUpdateTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus.GetCustomGroupStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus.UpdateCustomGroupStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus.data.CustomGroupStockGuruReadStatus
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruHistoryConversation
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationInternalChangeType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.manager.PublicFeatureStockGuruManager
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType.Companion.toUseCaseHistoryConversation
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary.Companion.toUiEventSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummaryShowStatus
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockFocalPoint
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary.Companion.toUiStockSummary
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupItem
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupStockGuruUiEvent
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupStockGuruUiState
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupSummaryStatus
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

class CustomGroupStockGuruViewModel(
    val customGroupId: String,
    private val conversationModel: StockGuruConversationModel,
    private val customGroupProvider: ICustomGroupProvider,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val getCustomGroupStockGuruReadStatusUseCase: GetCustomGroupStockGuruReadStatusUseCase,
    private val updateCustomGroupStockGuruReadStatusUseCase: UpdateCustomGroupStockGuruReadStatusUseCase,
    private val updateCustomGroupStockGuruFirstTimeReadUseCase: UpdateCustomGroupStockGuruFirstTimeReadUseCase,
    private val updateIsShowCustomGroupStockGuruFocalPointGuideUseCase: UpdateIsShowCustomGroupStockGuruFocalPointGuideUseCase,
    private val getIsShowCustomGroupStockGuruMaterialInfoUseCase: GetIsShowCustomGroupStockGuruMaterialInfoUseCase,
    private val updateIsShowCustomGroupStockGuruMaterialInfoUseCase: UpdateIsShowCustomGroupStockGuruMaterialInfoUseCase,
    private val getCustomGroupStockGuruSummaryUpdateTimeUseCase: GetCustomGroupStockGuruSummaryUpdateTimeUseCase,
    private val updateCustomGroupStockGuruSummaryUpdateTimeUseCase: UpdateCustomGroupStockGuruSummaryUpdateTimeUseCase,
    private val getCustomGroupStockGuruHistoryConversationUseCase: GetCustomGroupStockGuruHistoryConversationUseCase,
    private val updateCustomGroupStockGuruHistoryConversationUseCase: UpdateCustomGroupStockGuruHistoryConversationUseCase,
    private val externalScope: CoroutineScope,
    val manager: PublicFeatureStockGuruManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {
    // The single source of screen state; it is internal so that code in the same module can read
    // and replace it directly. Every update copies the whole immutable state.
    internal val _uiState = MutableStateFlow(CustomGroupStockGuruUiState())
    internal val uiState = _uiState.asStateFlow()
    // Carries one-off events, such as the material-info hint, which should not be kept in state.
    internal val _uiEvent = eventSharedFlow<CustomGroupStockGuruUiEvent>()
    internal val uiEvent = _uiEvent.asSharedFlow()

    // Each of these three calls starts its own viewModelScope coroutine, so group loading, the
    // important-info flag and the read-status update run independently and finish in no fixed
    // order.
    init {
        initStockGuru(customGroupId = customGroupId)
        getIsShowImportantInfo()
        updateReadStatus()
    }

    // Launches in viewModelScope, so a pending action is cancelled if the ViewModel is cleared
    // before handleUiAction finishes.
    fun updateUiAction(action: StockGuruUiAction) {
        viewModelScope.launch {
            handleUiAction(action = action)
        }
    }

    override fun onCleared() {
        //如果是外層, 定要用suspend/scope, 不然很容易發生 自動退訂, 取消協程, 沒有機會儲存對話
        externalScope.launch {
            // Reads _uiState.value at the time this coroutine runs. Whatever conversation is in
            // state then, including items still loading, is what gets saved.
            persistHistoryConversation()
        }
        super.onCleared()
    }

    /**
     * 載入自選股群組資料，依群組建立 StockGuru 對話狀態並更新至 UI 狀態
     */
    private fun initStockGuru(customGroupId: String) {
        // onStart runs before the group list is fetched. transformLatest cancels an unfinished
        // conversation build if a new list arrives. flowOn moves everything above it onto the
        // compute dispatcher. catch sits below flowOn, so it receives upstream failures such as
        // the getOrThrow in getInitCustomGroupFlow.
        viewModelScope.launch {
            // Inside the flow operators, this refers to the collector, so the ViewModel is
            // captured here to pass to the helper objects.
            val viewModel = this@CustomGroupStockGuruViewModel
            getInitCustomGroupFlow()
                .onStart { LoadingStateSetter(viewModel)(this) }
                .transformLatest { groupItemList -> ConversationFlatMapper(viewModel, customGroupId)(this, groupItemList) }
                .flowOn(dispatcherProvider.compute())
                .catch { e -> ConversationErrorHandler()(this, e) }
                .collectLatest { state -> ConversationStateMerger(viewModel)(state) }
        }
    }

    // Emits exactly one list. A failed provider result throws out of the flow, while a null list
    // becomes an empty list.
    private fun getInitCustomGroupFlow(): Flow<List<CustomGroupItem>> {
        return flow {
            // Maps each CustomGroupData through toUiGroup, so items start with only id, name and
            // commodityIds set from the provider data.
            val groupItemList = customGroupProvider.getCustomGroupDataList().getOrThrow()?.map {
                it.toUiGroup()
            } ?: emptyList()

            emit(groupItemList)
        }
    }

    // Builds one StockGuruConversationState for a group. The default section holds a single answer
    // for the group, the old section holds restored history, and the new section starts empty. A
    // null group still produces a state whose default item is the placeholder text with an empty
    // group name.
    internal fun getConversationModelFlow(customGroupItem: CustomGroupItem?): Flow<StockGuruConversationState> {
        return flow {
            val conversationTopicModel = conversationModel.getConversationMainTopicModel()
            // Of the root topics, only those of type CustomGroupStockSummaries become
            // mainTopicList.
            val topics = conversationTopicModel.topics.filter { topic ->
                topic.type == TopicType.CustomGroupStockSummaries
            }
            val topicParam = createCustomGroupTopic()
            // A null group sends an empty stock id list. getCustomGroupStockGuruResponse returns
            // before using this request in that case anyway.
            val requestParam = CustomGroupStockGuruCommonRequest.GetAiSummaries(
                topic = topicParam,
                stockIds = customGroupItem?.commodityIds ?: emptyList()
            )

            val randomUserInput = createUserInputText(
                customGroupName = customGroupItem?.name ?: ""
            )
            // The network summary is awaited, with its own timeout, before history is read, so the
            // two run one after the other rather than in parallel.
            val defaultConversationItem = getCustomGroupStockGuruResponse(
                customGroupItem = customGroupItem,
                request = requestParam,
                userInput = randomUserInput,
                identification = ConversationItemIdentification(
                    type = ConversationStructureType.Default,
                    index = 0
                )
            )
            val historyConversationList = getHistoryConversation()

            // The default section is marked Loading even though its item already has a response.
            val defaultConversation = ConversationStructure(
                conversationItemList = listOf(defaultConversationItem),
                displayStatus = DisplayStatus.Loading,
                workingState = WorkingState.Loaded
            )

            // When there is no history the old section is Complete straight away; otherwise it
            // stays Loading like the default section.
            val oldConversation = ConversationStructure(
                conversationItemList = historyConversationList,
                displayStatus = if (historyConversationList.isEmpty()) DisplayStatus.Complete else DisplayStatus.Loading,
                workingState = WorkingState.Loaded
            )
            val newConversation = ConversationStructure(
                workingState = WorkingState.Loaded
            )

            val customGroupState = StockGuruConversationState(
                rootTopic = conversationTopicModel,
                mainTopicList = topics,
                oldConversation = oldConversation,
                defaultConversation = defaultConversation,
                newConversation = newConversation
            )
            emit(customGroupState)
        }
    }

    // Turns a summary request into one ConversationItem carrying the given identification. It
    // falls back to the placeholder text item when the group is null, the topic is not
    // CustomGroupStockSummaries, the request fails, or the request takes longer than the timeout.
    internal suspend fun getCustomGroupStockGuruResponse(
        customGroupItem: CustomGroupItem?,
        request: CustomGroupStockGuruCommonRequest,
        userInput: String,
        identification: ConversationItemIdentification
    ): ConversationItem {
        // The fallback item is built before the null check so that every early return shares it.
        val defaultDisplayAnswer = ResponseType.PureTextResponse(
            responseTextList = listOf(createDefaultResponseText(customGroupName = customGroupItem?.name ?: ""))
        )
        val defaultRetrofitConversationItem = ConversationItem(
            topic = request.topic,
            userInput = userInput,
            response = defaultDisplayAnswer,
            extendTopicList = emptyList(),
            identification = identification,
            workingState = WorkingState.Loaded
        )

        customGroupItem ?: return defaultRetrofitConversationItem

        val customGroupName = customGroupItem.name
        val topic = request.topic

        return when (topic.type) {
            TopicType.CustomGroupStockSummaries -> {
                //如果請求放太久就不等
                val retrofitConversationItem =
                    withTimeoutOrNull(timeMillis = TimeUnit.SECONDS.toMillis(5)) {
                        conversationModel.getCustomGroupStockTopicResponse(request).getOrNull()
                            ?.let { response ->
                                response.toUiResponse(
                                    customGroupName = customGroupName
                                )
                            }
                    } ?: ResponseType.PureTextResponse(
                        responseTextList = listOf(
                            createDefaultResponseText(customGroupName = customGroupName)
                        )
                    )

                // Only a non-text answer, in practice a group summary, gets the
                // CustomGroupComplete extend topic. A placeholder or plain text reply gets none.
                val extendTopicList = when (retrofitConversationItem) {
                    is ResponseType.PureTextResponse -> emptyList()
                    else -> {
                        listOf(ExtendTopicType.CompleteTopic.CustomGroupComplete)
                    }
                }

                ConversationItem(
                    topic = topic,
                    userInput = userInput,
                    response = retrofitConversationItem,
                    extendTopicList = extendTopicList,
                    identification = identification,
                    workingState = WorkingState.Loaded
                )
            }

            else -> {
                defaultRetrofitConversationItem
            }
        }
    }

    // Restores saved history into ConversationItems marked Old and FINISH. Any failure or missing
    // list yields an empty list.
    private suspend fun getHistoryConversation(): List<ConversationItem> {
        val response = getCustomGroupStockGuruHistoryConversationUseCase.invoke().getOrNull()
        val historyConversationList =
            response?.historyConversationList ?: return emptyList()
        // The stock ids from all history messages are collected first, so the commodity names come
        // from one lookup rather than one per item.
        val messageList = historyConversationList.map { it.message }
        val stockIdList = getStockIdsForSearchCommodity(messageList = messageList)
        val appCommodityMap = getAppCommodityMap(stockIdList = stockIdList)
        val resultList = mutableListOf<ConversationItem>()
        // The index comes from the position in the saved list. An entry skipped by the else branch
        // leaves a gap; for example, if entry 1 of 3 is skipped, the items kept have indexes 0 and
        // 2.
        historyConversationList.forEachIndexed { index, oldConversation ->
            val converted =
                when (oldConversation) {
                    is StockGuruHistoryConversation.CustomGroupSummaryConversation -> {
                        val responseTopic = createCustomGroupTopic()

                        val stockSummaries = oldConversation.message.stockSummaries
                            .map { stockSummary ->
                                stockSummary.toUiStockSummary(
                                    stockName = appCommodityMap[stockSummary.stockId]?.commodityName
                                        ?: ""
                                )
                            }

                        val focalPoint = oldConversation.message.focalPoint
                        val stockEventSignalSummaries = focalPoint.stockEventSignalSummaries
                            .map { summary ->
                                summary.toUiEventSummary(
                                    stockName = appCommodityMap[summary.stockId]?.commodityName
                                        ?: ""
                                )
                            }
                        // At most three summaries are shown unfolded. For example, five summaries
                        // become Folded showing the first three, while three or fewer stay Default
                        // with all of them shown.
                        val defaultEventSummaryShowStatus =
                            if (stockEventSignalSummaries.size <= 3) {
                                StockEventSignalSummaryShowStatus.Default(displaySummaries = stockEventSignalSummaries)
                            } else {
                                StockEventSignalSummaryShowStatus.Folded(
                                    displaySummaries = stockEventSignalSummaries.take(
                                        3
                                    )
                                )
                            }

                        val focalPointUi = StockFocalPoint(
                            stockEventSignalSummaries = stockEventSignalSummaries,
                            latestUpdateTime = getTaiwanTime(timeInMillis = focalPoint.latestUpdateTimeInMillis),
                            showStatus = defaultEventSummaryShowStatus
                        )

                        // The saved record time and group name are reused rather than the current
                        // ones, so a restored summary keeps the group it was made for.
                        val pureTextResponse = ResponseType.CustomGroupSummaryResponse(
                            recordTime = oldConversation.recordTime,
                            customGroupName = oldConversation.customGroupName,
                            stockSummaries = stockSummaries,
                            focalPoint = focalPointUi
                        )

                        ConversationItem(
                            topic = responseTopic,
                            userInput = oldConversation.userInput,
                            response = pureTextResponse,
                            extendTopicList = listOf(ExtendTopicType.CompleteTopic.CustomGroupComplete),
                            typingStatus = TypingStatus.FINISH,
                            identification = ConversationItemIdentification(
                                type = ConversationStructureType.Old,
                                index = index
                            ),
                            workingState = WorkingState.Loaded
                        )
                    }

                    is StockGuruHistoryConversation.PureTextConversation -> {
                        val responseTopic = createCustomGroupTopic()

                        val pureTextResponse = ResponseType.PureTextResponse(
                            recordTime = oldConversation.recordTime,
                            responseTextList = oldConversation.message.responseTextList.map { it.text }
                        )

                        ConversationItem(
                            topic = responseTopic,
                            userInput = oldConversation.userInput,
                            response = pureTextResponse,
                            extendTopicList = emptyList(),
                            typingStatus = TypingStatus.FINISH,
                            identification = ConversationItemIdentification(
                                type = ConversationStructureType.Old,
                                index = index
                            ),
                            workingState = WorkingState.Loaded
                        )
                    }

                    else -> null
                }
            // Unsupported history types map to null and are left out of the result.
            converted?.let { resultList.add(it) }
        }

        return resultList
    }

    // Converts the old, default and new sections, in that order, back into history records and
    // saves them as one list. Items whose response converts to null are dropped.
    private suspend fun persistHistoryConversation() {
        val uiState = _uiState.value
        val conversationState = uiState.conversationState
        val oldHistoryList = conversationState.oldConversation.conversationItemList.mapNotNull {
            it.response.toUseCaseHistoryConversation(
                userInput = it.userInput ?: "",
                topicTypeTag = it.topic.type.tag
            )
        }
        val defaultHistoryList =
            conversationState.defaultConversation.conversationItemList.mapNotNull {
                it.response.toUseCaseHistoryConversation(
                userInput = it.userInput ?: "",
                topicTypeTag = it.topic.type.tag
            )
            }
        val newHistoryList = conversationState.newConversation.conversationItemList.mapNotNull {
            it.response.toUseCaseHistoryConversation(
                userInput = it.userInput ?: "",
                topicTypeTag = it.topic.type.tag
            )
        }

        // If nothing converts, the update use case is not called at all.
        if (oldHistoryList.isEmpty() && defaultHistoryList.isEmpty() && newHistoryList.isEmpty()) {
            return
        }

        val historyConversationList =
            oldHistoryList
                .plus(defaultHistoryList)
                .plus(newHistoryList)

        updateCustomGroupStockGuruHistoryConversationUseCase.invoke(
            request = UpdateCustomGroupStockGuruHistoryConversationUseCase.Request(
                historyConversationList = historyConversationList
            )
        )
    }

    // Returns the list with the target group marked selected and every other group unselected. The
    // target's summaryStatus is HasSummary only for a group summary response; any other response,
    // including null, gives Empty.
    internal fun updateCustomGroupListWithResponse(
        responseType: ResponseType?,
        targetCustomGroupItem: CustomGroupItem?,
        customGroupList: List<CustomGroupItem>
    ): List<CustomGroupItem> {
        // A null target leaves the list untouched, so the existing selection stays as it is.
        targetCustomGroupItem ?: return customGroupList

        val customGroupItem = targetCustomGroupItem.copy(
            isSelected = true,
            summaryStatus = when (responseType) {
                is ResponseType.CustomGroupSummaryResponse -> CustomGroupSummaryStatus.HasSummary
                else -> CustomGroupSummaryStatus.Empty
            }

        )
        // Matching is by id. If the target's id is not in the list, every group ends up unselected
        // and the target is not added.
        return customGroupList.map {
            if (it.id == customGroupItem.id) {
                customGroupItem
            } else {
                it.copy(isSelected = false)
            }
        }
    }

    // Toggles one group-summary item between Folded and Expanded in the chosen section. It does
    // nothing if the section is None, the index is out of range, the response is not a group
    // summary, or the status is Default.
    internal fun updateEventSummaryShowStatus(
        identification: ConversationStructureType,
        indexOfList: Int
    ) {
        viewModelScope.launch {
            val uiState = _uiState.value
            val conversationState = uiState.conversationState
            val conversationStructure = when (identification) {
                ConversationStructureType.Default -> conversationState.defaultConversation
                ConversationStructureType.New -> conversationState.newConversation
                ConversationStructureType.None -> null
                ConversationStructureType.Old -> conversationState.oldConversation
            } ?: return@launch
            val conversationItem = conversationStructure.conversationItemList
                .getOrNull(indexOfList) ?: return@launch

            val customGroupSummary = conversationItem.response
            if (customGroupSummary !is ResponseType.CustomGroupSummaryResponse) {
                return@launch
            }
            val newEventSummaryShowStatus =
                when (customGroupSummary.focalPoint.showStatus) {
                    is StockEventSignalSummaryShowStatus.Default -> return@launch
                    is StockEventSignalSummaryShowStatus.Expanded -> StockEventSignalSummaryShowStatus.Folded(
                        displaySummaries = customGroupSummary.focalPoint.stockEventSignalSummaries.take(3)
                    )

                    is StockEventSignalSummaryShowStatus.Folded -> StockEventSignalSummaryShowStatus.Expanded(
                        displaySummaries = customGroupSummary.focalPoint.stockEventSignalSummaries
                    )
                }
            val newFocalPoint = customGroupSummary.focalPoint.copy(showStatus = newEventSummaryShowStatus)
            val newCustomGroupSummary = customGroupSummary.copy(focalPoint = newFocalPoint)
            // ChangeShowingList is set on the changed item so it can be told apart from an item
            // whose content has not changed.
            val newConversationItem = conversationItem.copy(
                response = newCustomGroupSummary,
                internalChangeType = ConversationInternalChangeType.HasChangedShowingContent.ChangeShowingList
            )
            val oldConversationList = conversationStructure.conversationItemList
            val newConversationList = oldConversationList.toMutableList().apply {
                set(index = indexOfList, element = newConversationItem)
            }
            val newConversationStructure =
                conversationStructure.copy(conversationItemList = newConversationList)

            // The state is read and compare-and-set in a loop. If _uiState changed between the
            // read and the set, the write is retried on the latest value, with the section rebuilt
            // from the conversationState read at the start of the coroutine.
            do {
                val oldUiState = _uiState.value
                val newConversationState =
                    when (identification) {
                        ConversationStructureType.Default -> conversationState.copy(
                            defaultConversation = newConversationStructure
                        )

                        ConversationStructureType.New -> conversationState.copy(
                            newConversation = newConversationStructure
                        )

                        ConversationStructureType.None -> conversationState
                        ConversationStructureType.Old -> conversationState.copy(
                            oldConversation = newConversationStructure
                        )
                    }
                val newUiState = oldUiState.copy(conversationState = newConversationState)
            } while (_uiState.compareAndSet(oldUiState, newUiState).not())
        }
    }

    // If this is the first read, it clears the first-time flag and the focal point guide flag. In
    // every case it then records HasReadToday at the current time.
    private fun updateReadStatus() {
        viewModelScope.launch {
            val useCaseResponse =
                getCustomGroupStockGuruReadStatusUseCase.invoke().getOrNull()
            // When fetching the status fails, HasReadToday is assumed, so the first-time updates
            // are skipped and only the timestamp is written.
            val readStatusValue =
                useCaseResponse?.readStatus ?: CustomGroupStockGuruReadStatus.HasReadToday
            val firstTimeReadRequest =
                UpdateCustomGroupStockGuruFirstTimeReadUseCase.Request(firstTimeRead = false)
            if (readStatusValue is CustomGroupStockGuruReadStatus.FirstTimeRead) {
                updateCustomGroupStockGuruFirstTimeReadUseCase.invoke(
                    request = firstTimeReadRequest
                )
                val focalPointGuideRequest =
                    UpdateIsShowCustomGroupStockGuruFocalPointGuideUseCase.Request(isShowFocalPointGuide = false)
                updateIsShowCustomGroupStockGuruFocalPointGuideUseCase.invoke(request = focalPointGuideRequest)
            }
            updateCustomGroupStockGuruReadStatusUseCase.invoke(
                currentTime = getTaiwanTime().timeInMillis,
                customGroupStockGuruReadStatus = CustomGroupStockGuruReadStatus.HasReadToday
            )
        }
    }

    // Returns null when the stored time is missing or the lookup fails. toUiResponse treats null
    // the same as a zero time.
    private suspend fun getSummaryUpdateTime(): Calendar? {
        return getCustomGroupStockGuruSummaryUpdateTimeUseCase.invoke().getOrNull()?.updateTime
    }

    private suspend fun updateSummaryUpdateTime(updateTime: Calendar) {
        val request =
            UpdateCustomGroupStockGuruSummaryUpdateTimeUseCase.Request(updateTime = updateTime)
        updateCustomGroupStockGuruSummaryUpdateTimeUseCase.invoke(request = request)
    }

    /**
     * 取得 Boolean 值，確認是否要在畫面顯示重要資訊
     */
    private fun getIsShowImportantInfo() {
        viewModelScope.launch {
            val response =
                getIsShowCustomGroupStockGuruMaterialInfoUseCase.invoke().getOrNull()
            val isShowImportantInfo =
                response?.isShowImportantInfo ?: false
            _uiState.update { oldState ->
                oldState.copy(isShowImportantInfo = isShowImportantInfo)
            }
        }
    }

    /**
     * 更新控制是否要在畫面顯示重要資訊 Boolean 值
     */
    internal fun updateIsShowImportantInfo(isShowImportantInfo: Boolean) {
        viewModelScope.launch {
            val request = UpdateIsShowCustomGroupStockGuruMaterialInfoUseCase.Request(
                isShowImportantInfo = isShowImportantInfo
            )

            val response = updateIsShowCustomGroupStockGuruMaterialInfoUseCase.invoke(
                request = request
            )

            response.onSuccess {
                _uiState.update { oldState ->
                    oldState.copy(isShowImportantInfo = isShowImportantInfo)
                }

                _uiEvent.emit(
                    CustomGroupStockGuruUiEvent.OnShowSwitchMaterialInfoHint(
                        isShowMaterialInfo = isShowImportantInfo
                    )
                )
            }
        }
    }

    // A failed lookup returns an empty map, which callers turn into empty stock names.
    private suspend fun getAppCommodityMap(stockIdList: List<String>): Map<String, AppCommodity> {
        val request = GetAppCommoditiesUseCase.Request(commodityIds = stockIdList)
        val response =
            getAppCommoditiesUseCase.invoke(request = request).getOrNull()
        return response?.commodityMap ?: emptyMap()
    }

    // Converts a conversation response into one ResponseType. Every message is mapped, but only
    // the first supported one is returned. A null receiver, a null payload, or no supported
    // messages gives the placeholder text.
    private suspend fun GetCustomGroupStockGuruConversationUseCase.Response?.toUiResponse(
        customGroupName: String
    ): ResponseType {
        val defaultDisplayAnswer = ResponseType.PureTextResponse(
            responseTextList = listOf(createDefaultResponseText(customGroupName = customGroupName))
        )

        val retrofitResponse = this?.customGroupStockGuruResponse
            ?: return defaultDisplayAnswer

        val messageList = retrofitResponse.responseList
        // The ids are deduplicated across all messages before one commodity lookup.
        val stockIdList = getStockIdsForSearchCommodity(messageList = messageList)
        val appCommodityMap = getAppCommodityMap(stockIdList = stockIdList)

        val displayAnswerList = messageList.mapNotNull { message ->
            when (message) {
                is StockGuruMessage.CustomGroupStockSummariesMessage -> {
                    val stockSummaries = message.stockSummaries
                        .map { stockSummary ->
                            stockSummary.toUiStockSummary(
                                    stockName = appCommodityMap[stockSummary.stockId]?.commodityName
                                    ?: ""
                            )
                        }

                    val focalPoint = message.focalPoint
                    val stockEventSignalSummaries = focalPoint.stockEventSignalSummaries
                        .map { summary ->
                            summary.toUiEventSummary(
                                    stockName = appCommodityMap[summary.stockId]?.commodityName
                                    ?: ""
                            )
                        }

                    // Uses the same three-item fold rule as restored history.
                    val defaultEventSummaryShowStatus =
                        if (stockEventSignalSummaries.size > 3) {
                            StockEventSignalSummaryShowStatus.Folded(
                                displaySummaries = stockEventSignalSummaries.take(
                                    3
                                )
                            )
                        } else {
                            StockEventSignalSummaryShowStatus.Default(displaySummaries = stockEventSignalSummaries)
                        }

                    // This runs for each summaries message, so a stored time can be read and
                    // rewritten more than once per response.
                    val summaryUpdateTimeInMillis = getSummaryUpdateTime()
                    // A new event, a missing time, or a zero stored time makes the current hour
                    // the shown time and saves it. For example, a current time of 14:37:12.500
                    // becomes 14:00:00.000. Otherwise the stored time is shown, with its minutes
                    // and smaller fields cut to zero but not saved again.
                    val customGroupUpdateTime =
                        if (stockEventSignalSummaries.any { it.isNew } ||
                            summaryUpdateTimeInMillis == null ||
                            summaryUpdateTimeInMillis.timeInMillis == 0L
                        ) {
                            getTaiwanTime().apply {
                                set(Calendar.MINUTE, 0)
                                set(Calendar.SECOND, 0)
                                set(Calendar.MILLISECOND, 0)
                                updateSummaryUpdateTime(updateTime = this)
                            }
                        } else {
                            // apply changes the Calendar returned by the use case in place, rather
                            // than a copy.
                            summaryUpdateTimeInMillis.apply {
                                set(Calendar.MINUTE, 0)
                                set(Calendar.SECOND, 0)
                                set(Calendar.MILLISECOND, 0)
                            }
                        }

                    val focalPointUi = StockFocalPoint(
                        stockEventSignalSummaries = stockEventSignalSummaries,
                        latestUpdateTime = customGroupUpdateTime,
                        showStatus = defaultEventSummaryShowStatus
                    )

                    when {
                        // A message with neither stock summaries nor events counts as having no
                        // data and shows the placeholder text.
                        stockSummaries.isEmpty() && stockEventSignalSummaries.isEmpty() -> defaultDisplayAnswer
                        else -> ResponseType.CustomGroupSummaryResponse(
                            customGroupName = customGroupName,
                            stockSummaries = stockSummaries,
                            focalPoint = focalPointUi
                        )
                    }
                }

                is StockGuruMessage.PureTextMessage -> {
                    ResponseType.PureTextResponse(
                        responseTextList = message.responseTextList.map { it.text }
                    )
                }

                else -> null
            }
        }

        return displayAnswerList.firstOrNull() ?: defaultDisplayAnswer
    }

    // Only summary messages give ids, taken from both the stock summaries and the focal point
    // events. distinct keeps the first appearance of each id, so a stock found in both places is
    // looked up once.
    private fun getStockIdsForSearchCommodity(messageList: List<StockGuruMessage>): List<String> {
        return messageList.flatMap { message ->
            when (message) {
                is StockGuruMessage.CustomGroupStockSummariesMessage -> {
                    val summaryStockIds = message.stockSummaries.map { it.stockId }
                    val eventStockIds =
                        message.focalPoint.stockEventSignalSummaries.map { it.stockId }
                    summaryStockIds + eventStockIds
                }

                else -> emptyList()
            }
        }.distinct()
    }

    // Only id, name and commodityIds are filled from the provider data; the rest of
    // CustomGroupItem keeps its defaults.
    private fun CustomGroupData.toUiGroup(): CustomGroupItem {
        return CustomGroupItem(
            id = this.docNo,
            name = this.docName,
            commodityIds = this.stockList
        )
    }

    // Creates the single topic, of type CustomGroupStockSummaries, that is used both for new
    // requests and for every restored history item.
    internal fun createCustomGroupTopic(): Topic {
        return TopicAnswer(
            code = "",
            name = "自選股重點資訊摘要",
            type = TopicType.CustomGroupStockSummaries,
            userInput = ""
        )
    }

    // With a null group the name is an empty string, so the text has nothing between its spaces.
    private fun createDefaultResponseText(customGroupName: String): String {
        return "目前 $customGroupName 沒有相關資料, 請試著更換其他清單試試看吧 (\u0e51\u2022\u0300\u03c9\u2022\u0301)\u30ce"
    }

    // The text is fixed apart from the group name, so the same group always gets the same user
    // input.
    internal fun createUserInputText(customGroupName: String): String {
        return "我想了解 $customGroupName 的重要訊息!"
    }
}
