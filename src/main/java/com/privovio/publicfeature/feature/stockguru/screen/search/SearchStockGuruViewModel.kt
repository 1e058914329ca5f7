/*
 * Drives a search panel in which one chosen question gets an answer and the remaining questions
 * are offered as follow-ups. Construction builds a topic tree from the main topic model and the
 * package's question list. It then puts a loading placeholder for the target question at index 0
 * of the default conversation and fills that placeholder once the response arrives. Picking a
 * follow-up appends another placeholder to the new conversation and fetches it the same way. Every
 * change goes through the single `_uiState` flow. A response is written back by locating the item
 * through its structure type and list index.
 */
package com.privovio.publicfeature.feature.stockguru.screen.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.stockguru.StockGuruConversationModel
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.search.data.SearchStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruBottomSheetType
import com.privovio.publicfeature.feature.stockguru.screen.search.data.GetSearchResponseStatus
import com.privovio.publicfeature.feature.stockguru.screen.search.data.SearchQuestionItem
import com.privovio.publicfeature.feature.stockguru.screen.search.data.SearchStockGuruUiState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Takes the search package only at construction. The package supplies the question list and the
 * target question. The conversation model supplies topics and responses, and the dispatcher
 * provider chooses where topic building runs.
 */
class SearchStockGuruViewModel(
    searchPackage: StockGuruBottomSheetType.SearchStockGuru.SearchStockGuruPackage,
    private val conversationModel: StockGuruConversationModel,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {

    companion object {
        /**
         * Answer text shown when the fetch yields no first message of the pure-text kind,
         * including a failed or empty result.
         */
        private const val CONVERSATION_DEFAULT_RESPONSE =
            "哎呀!我們的偵察隊在市場上搜羅了一圈，發現這家公司最近沒有重大訊息，請再等等，或許下一則好消息正在路上!"
        /**
         * Prepended to the topic's userInput to form the user line shown in each conversation
         * item.
         */
        private const val USER_INPUT_PREFIX = "我想知道"
    }

    /**
     * Holds all screen state. Each change replaces it through update with a copied value.
     */
    private val _uiState = MutableStateFlow(SearchStockGuruUiState())
    internal val uiState: StateFlow<SearchStockGuruUiState> = _uiState.asStateFlow()

    /**
     * Loading starts as soon as the view model exists, so the UI first sees the default state and
     * then Loading.
     */
    init {
        initStockGuru(searchPackage)
    }

    /**
     * Each action runs in its own coroutine on viewModelScope. Action types not matched below are
     * ignored.
     */
    fun updateUiAction(action: StockGuruUiAction) {
        viewModelScope.launch {
            when (action) {
                is StockGuruUiAction.ClickLawInformationButton -> {
                    // Only the dialog's visibility flag changes. The other dialog fields are
                    // carried over by the nested copy.
                    _uiState.update {
                        it.copy(
                            dialogState = it.dialogState.copy(
                                showingLawInfoDialog = action.visible
                            )
                        )
                    }
                }

                is StockGuruUiAction.UpdateViewPortHeight -> {
                    _uiState.update {
                        it.copy(viewPortHeight = action.height)
                    }
                }

                is StockGuruUiAction.ChangeConversationStructureDisplayStatus.DefaultConversation -> {
                    // Only the default conversation's displayStatus is replaced. Its items and
                    // working state stay as they are.
                    _uiState.update {
                        val defaultConversation =
                            it.conversationState.defaultConversation.copy(displayStatus = action.displayStatus)
                        it.copy(
                            conversationState = it.conversationState.copy(
                                defaultConversation = defaultConversation
                            )
                        )
                    }
                }

                is StockGuruUiAction.ChangeConversationStructureDisplayStatus.NewConversation -> {
                    // Same as the default branch, but applied to the new conversation.
                    _uiState.update {
                        val newConversation =
                            it.conversationState.newConversation.copy(displayStatus = action.displayStatus)
                        it.copy(
                            conversationState = it.conversationState.copy(
                                newConversation = newConversation
                            )
                        )
                    }
                }

                is StockGuruUiAction.ChangeLastConversationTypingStatus -> {
                    // Only the last item of the new conversation is affected; see
                    // updateConversationItemListTypeStatus.
                    updateConversationItemListTypeStatus(action.typingStatus)
                }

                // Scrolling while text is typing ends the typing by forcing FINISH onto the last
                // new-conversation item.
                StockGuruUiAction.ClickScrollViewWhenTyping -> {
                    updateConversationItemListTypeStatus(TypingStatus.FINISH)
                }

                is StockGuruUiAction.ExtendTopicAction.ClickMoreTopicQuestionButton -> {
                    val getSearchResponseStatus = _uiState.value.getSearchResponseStatus
                    // A tap is dropped while a previous tap is still in its Loading phase.
                    if (getSearchResponseStatus == GetSearchResponseStatus.Loading) return@launch

                    // Loading is set before the placeholder is built, so a second tap arriving now
                    // is rejected by the check above.
                    _uiState.update {
                        it.copy(getSearchResponseStatus = GetSearchResponseStatus.Loading)
                    }

                    val topic: Topic = action.topic
                    val newConversationStructure = _uiState.value.conversationState.newConversation
                    // The index equals the current list size, so it points at the slot the
                    // placeholder is about to fill. For example, with two items present the index
                    // is 2 and the appended placeholder becomes the third item, which the fetch
                    // later finds at index 2.
                    val conversationItemIdentification = ConversationItemIdentification(
                        type = ConversationStructureType.New,
                        index = newConversationStructure.conversationItemList.size
                    )
                    val commonRequest = getSearchCommonRequest(topic)
                    // Returns the placeholder item together with a question list in which this
                    // topic's question is marked as read.
                    val (updateConversationItem, questionItemList) = createPlaceholderConversationItem(
                        commonRequest = commonRequest,
                        conversationItemIdentification = conversationItemIdentification,
                        rootTopic = _uiState.value.conversationState.rootTopic,
                        questionItemList = _uiState.value.searchQuestionItemList
                    )
                    // The placeholder is appended to the end of the list, and the whole structure
                    // shows Loading until the response fills it.
                    val updateNewConversationStructure = newConversationStructure.copy(
                        conversationItemList = newConversationStructure.conversationItemList + updateConversationItem,
                        displayStatus = DisplayStatus.Loading
                    )

                    // The placeholder must be in state before the fetch coroutine reads state.
                    // Otherwise the index check in the fetch would find no item to fill.
                    _uiState.update {
                        it.copy(
                            conversationState = it.conversationState.copy(
                                newConversation = updateNewConversationStructure
                            ),
                            searchQuestionItemList = questionItemList
                        )
                    }
                    // This call only launches a coroutine and returns. The Loaded status below is
                    // therefore set right after the request starts, not when its answer arrives.
                    fetchAndUpdateConversationResponse(
                        commonRequest = commonRequest,
                        conversationItemIdentification = conversationItemIdentification
                    )

                    _uiState.update {
                        it.copy(getSearchResponseStatus = GetSearchResponseStatus.Loaded)
                    }
                }

                else -> Unit
            }
        }
    }

    private fun initStockGuru(
        searchPackage: StockGuruBottomSheetType.SearchStockGuru.SearchStockGuruPackage
    ) {
        // onStart marks Loading. map turns the topic tree into a full UI state off the main
        // dispatcher. catch records any upstream error. collectLatest writes the state and then
        // starts the single fetch for the target question.
        viewModelScope.launch {
            getConversationModelFlow(searchPackage)
                .onStart {
                    _uiState.update { it.copy(workingState = WorkingState.Loading) }
                }
                .map { stockGuruConversationState ->
                    val topics = stockGuruConversationState.rootTopic.topics

                    // With no topics, for example when no search topic existed, a blank state is
                    // produced and no fetch follows.
                    if (topics.isNotEmpty()) {
                        val searchQuestionItemList = searchPackage.questions.map {
                            SearchQuestionItem(question = it)
                        }
                        // 找到目標問題的話題對象
                        val targetTopic = topics.firstOrNull {
                            // Matching is by exact userInput text, so the target question must
                            // equal one of the package's questions.
                            it.userInput == searchPackage.targetQuestion
                        }

                        if (targetTopic == null) {
                            // No placeholder is created when the target is absent. The blank state
                            // has no topics, so the collector also starts no fetch.
                            return@map SearchStockGuruUiState()
                        } else {
                            // 建立共用請求，用於獲取響應
                            val commonRequest = getSearchCommonRequest(targetTopic)
                            // 創建初始對話項、建立臨時空對話項，並更新問題狀態
                            val conversationItemIdentification = ConversationItemIdentification(
                                type = ConversationStructureType.Default,
                                index = 0
                            )
                            // The identification is Default at index 0, which matches the
                            // single-item list built below and the fetch started in the collector.
                            val (updateItem, questionItemList) = createPlaceholderConversationItem(
                                commonRequest = commonRequest,
                                conversationItemIdentification = conversationItemIdentification,
                                rootTopic = stockGuruConversationState.rootTopic,
                                questionItemList = searchQuestionItemList
                            )

                            // The default conversation holds only the placeholder. It stays in the
                            // Loading display status until the response replaces the item's text.
                            val defaultConversationStructure =
                                stockGuruConversationState.defaultConversation.copy(
                                    conversationItemList = listOf(updateItem),
                                    displayStatus = DisplayStatus.Loading,
                                    workingState = WorkingState.Loaded
                                )

                            // The old and new conversations are marked Complete and Loaded so that
                            // only the default conversation shows progress.
                            SearchStockGuruUiState(
                                conversationState = stockGuruConversationState.copy(
                                    oldConversation = stockGuruConversationState.oldConversation.copy(
                                        displayStatus = DisplayStatus.Complete,
                                        workingState = WorkingState.Loaded
                                    ),
                                    defaultConversation = defaultConversationStructure,
                                    newConversation = stockGuruConversationState.newConversation.copy(
                                        displayStatus = DisplayStatus.Complete,
                                        workingState = WorkingState.Loaded
                                    )
                                ),
                                searchQuestionItemList = questionItemList
                            )
                        }
                    } else {
                        return@map SearchStockGuruUiState()
                    }
                }
                .flowOn(dispatcherProvider.compute())
                .catch { throwable ->
                    _uiState.update {
                        // Only exceptions from the flow builder and map are caught here. An
                        // exception thrown inside the collector block below is not handled by this
                        // operator.
                        it.copy(workingState = WorkingState.Error(throwable))
                    }
                }
                .collectLatest { searchUiState ->
                    _uiState.update {
                        // dialogState, viewPortHeight and the other fields outside this copy keep
                        // their current values.
                        it.copy(
                            workingState = WorkingState.Loaded,
                            conversationState = searchUiState.conversationState,
                            searchQuestionItemList = searchUiState.searchQuestionItemList
                        )
                    }

                    // The target is looked up again from the produced state. A blank state has no
                    // topics, so this yields null and the fetch is skipped.
                    val targetTopic = searchUiState.conversationState.rootTopic.topics.firstOrNull {
                        it.userInput == searchPackage.targetQuestion
                    }

                    targetTopic?.let {
                        // Index 0 of the default conversation is where the map step placed the
                        // placeholder.
                        fetchAndUpdateConversationResponse(
                            commonRequest = getSearchCommonRequest(it),
                            conversationItemIdentification = ConversationItemIdentification(
                                type = ConversationStructureType.Default,
                                index = 0
                            )
                        )
                    }
                }
        }
    }

    /**
     * 獲取對話模型資料流，處理搜尋套件並構建對話狀態。
     *
     * @param searchPackage 搜尋套件包含搜尋相關資料。
     * @return 一個包含對話狀態的 Flow。
     */
    private fun getConversationModelFlow(
        searchPackage: StockGuruBottomSheetType.SearchStockGuru.SearchStockGuruPackage
    ): Flow<StockGuruConversationState> = flow {
        // The main topic is fetched inside the flow builder, so it runs on the compute dispatcher
        // set by flowOn in initStockGuru.
        val mainTopic = conversationModel.getConversationMainTopicModel()
        // 查找搜尋股票問題的話題
        val searchTopic = mainTopic.topics.firstOrNull { it.type == TopicType.SearchStockQuestion }
        // 構建話題樹，並根據搜尋結果產生對話狀態
        val rootTopic = createTopicTree(
            rootTopic = mainTopic,
            searchTopic = searchTopic,
            questions = searchPackage.questions
        )
        // A null tree means no topic of type SearchStockQuestion was found. The resulting default
        // state then carries a default rootTopic.
        val result = if (rootTopic == null) StockGuruConversationState() else {
            StockGuruConversationState(
                rootTopic = rootTopic
            )
        }
        emit(result)
    }

    /**
     * 創建話題樹，整合搜尋問題的話題和問題列表。
     *
     * @param rootTopic 根話題對象。
     * @param searchTopic 搜尋話題對象。
     * @param questions 搜尋問題列表。
     * @return 整合後的話題對象，若搜尋話題為空則返回 null。
     */
    private fun createTopicTree(
        rootTopic: Topic,
        searchTopic: Topic?,
        questions: List<String>
    ): Topic? {
        // Without the search topic there is nothing to copy code, name and type from, so no tree
        // is built.
        if (searchTopic == null) return null

        // Every answer shares the search topic's code, name and type. Only userInput differs from
        // one answer to the next.
        val code = searchTopic.code
        val name = searchTopic.name
        val type = searchTopic.type

        // 創建包含根話題資訊的主題組
        val topicGroup = TopicGroup(
            code = rootTopic.code,
            name = rootTopic.name,
            type = rootTopic.type,
            userInput = rootTopic.userInput
        )
        // 將每個問題作為話題答案添加到主題組中
        questions.forEach {
            // Each question becomes one answer, in list order, and duplicates are kept. For
            // example, questions ["A","B"] give a group holding two answers whose userInput values
            // are "A" and "B".
            TopicAnswer(
                code = code,
                name = name,
                type = type,
                userInput = it
            ).run(topicGroup::addTopic)
        }
        return topicGroup
    }

    // 獲取搜尋共用請求
    private fun getSearchCommonRequest(topic: Topic): SearchStockGuruCommonRequest {
        // The question sent is the topic's own userInput, so the request and the displayed line
        // always match.
        return SearchStockGuruCommonRequest.IntegritySearchQuestion(
            topic = topic,
            question = topic.userInput
        )
    }

    // 創建初始對話項
    private fun createPlaceholderConversationItem(
        commonRequest: SearchStockGuruCommonRequest,
        conversationItemIdentification: ConversationItemIdentification,
        rootTopic: Topic,
        questionItemList: List<SearchQuestionItem>,
    ): ConversationItemResponseInfo {
        // The topic travels inside the request, so the placeholder and the fetch refer to the same
        // topic.
        val topic = commonRequest.topic
        val userInput = topic.userInput
        // The placeholder starts with empty text. The fetch later replaces this response with the
        // real or default text.
        val responseType = ResponseType.PureTextResponse(responseTextList = emptyList())
        // 檢查並更新問題項目列表
        val updateQuestionItemList = questionItemList.map {
            // Every item whose text equals this question is marked read, so duplicate questions
            // are all consumed together.
            if (it.question == userInput) it.copy(hasRead = true)
            else it
        }
        // The set holds only questions not yet read. It decides which follow-ups are still
        // offered.
        val questionHashSet = updateQuestionItemList.asSequence()
            .filterNot { it.hasRead }
            .map { it.question }
            .toSet()

        // Follow-ups keep the order of the root topic's children, not the order of the question
        // list. For example, with questions A, B and C and B picked, the unread set is {A, C}, so
        // two entries are produced, for A and then C.
        val moreQuestion = rootTopic.topics
            .mapNotNull { topic ->
                val userInputTarget = topic.userInput
                if (questionHashSet.contains(userInputTarget)) {
                    ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                        topic = topic,
                        title = userInputTarget,
                    )
                } else null
            }.let {
                // When every question has been read, the item gets no follow-up block. Otherwise
                // all remaining questions go into one block tagged with this item's
                // identification.
                if (it.isEmpty()) emptyList()
                else listOf(
                    ExtendTopicType.MoreTopicQuestion(
                        conversationItemIdentification,
                        it,
                        false,
                        Int.MAX_VALUE
                    )
                )
            }

        // The item starts in the Loading working state. The fetch moves it to Loaded together with
        // the response.
        val conversationItem = ConversationItem(
            topic = topic,
            userInput = "${USER_INPUT_PREFIX}${topic.userInput}",
            response = responseType,
            extendTopicList = moreQuestion,
            identification = conversationItemIdentification,
            workingState = WorkingState.Loading
        )

        return ConversationItemResponseInfo(
            conversationItem = conversationItem,
            updateQuestionItemList = updateQuestionItemList
        )
    }

    // 獲取並更新對話回應
    private fun fetchAndUpdateConversationResponse(
        commonRequest: SearchStockGuruCommonRequest,
        conversationItemIdentification: ConversationItemIdentification,
    ) {
        // This method returns as soon as the coroutine is launched. Callers continue without
        // waiting for the response.
        viewModelScope.launch {
            val getSearchStockTopicResponseResult = conversationModel.getSearchStockTopicResponse(
                request = commonRequest
            )

            // 解析搜尋股票題目回應結果，只取第一則
            val result = getSearchStockTopicResponseResult.getOrNull()?.twStockGuruResponse?.responseList?.firstOrNull()
            // Only the first message is used, and only if it is pure text, with each text entry
            // mapped to its string. Any other message kind, an empty list or a missing result
            // falls back to the default answer.
            val responseType =
                if (result is StockGuruMessage.PureTextMessage) {
                    ResponseType.PureTextResponse(responseTextList = result.responseTextList.map { it.text })
                } else {
                    ResponseType.PureTextResponse(responseTextList = listOf(CONVERSATION_DEFAULT_RESPONSE))
                }

            // State is read when the response arrives, not when the request was made. Items
            // appended in the meantime are therefore part of the list that gets copied.
            val groupConversationState = _uiState.value.conversationState
            val type = conversationItemIdentification.type
            val conversationStructure = when (type) {
                ConversationStructureType.New -> groupConversationState.newConversation
                ConversationStructureType.Default -> groupConversationState.defaultConversation
                ConversationStructureType.Old -> groupConversationState.oldConversation
                // None is treated like New for both the read here and the write-back below.
                ConversationStructureType.None -> groupConversationState.newConversation
            }

            // 更新對話項目回應
            val updateConversationItemList =
                conversationStructure.conversationItemList.toMutableList()
            val index = conversationItemIdentification.index
            // If the index is out of range, no item is changed, but the structure is still marked
            // Loaded below.
            if (index < updateConversationItemList.size) {
                val updateConversationItem = updateConversationItemList[index].copy(
                    workingState = WorkingState.Loaded,
                    response = responseType
                )
                updateConversationItemList[index] = updateConversationItem
            }

            // The structure's working state becomes Loaded even when no item was updated.
            val updateConversationStructure = conversationStructure.copy(
                workingState = WorkingState.Loaded,
                conversationItemList = updateConversationItemList.toList()
            )

            // 使用新的狀態更新 UI 狀態
            val updateGroupConversationState = when (type) {
                // The updated structure is written back into the same slot it was read from, so
                // the two when blocks must stay in step.
                ConversationStructureType.New -> groupConversationState.copy(newConversation = updateConversationStructure)
                ConversationStructureType.Default -> groupConversationState.copy(defaultConversation = updateConversationStructure)
                ConversationStructureType.Old -> groupConversationState.copy(oldConversation = updateConversationStructure)
                ConversationStructureType.None -> groupConversationState.copy(newConversation = updateConversationStructure)
            }
            _uiState.update {
                it.copy(conversationState = updateGroupConversationState)
            }
        }
    }

    // 更新對話項目列表類型狀態
    private fun updateConversationItemListTypeStatus(newStatus: TypingStatus) {
        // Only the last item of the new conversation is touched. With an empty list the state is
        // returned unchanged.
        _uiState.update { searchUiState ->
            val newConversationStructure = searchUiState.conversationState.newConversation
            val newConversationItemList = newConversationStructure.conversationItemList.toMutableList()

            if (newConversationItemList.isNotEmpty()) {
                val index = newConversationItemList.lastIndex
                newConversationItemList[index]
                    .let { conversationItem ->
                        val response = conversationItem.response
                        // Only the three listed response kinds take a typing status. For any other
                        // kind the state is returned unchanged, including entireViewTypingStatus.
                        val updateConversationItem =
                            when (response) {
                                is ResponseType.PureTextResponse,
                                is ResponseType.SimilarStockResponse,
                                is ResponseType.LinkTextSimilarStockResponse,
                                -> conversationItem.copy(typingStatus = newStatus)
                                else -> null
                            }
                        if (updateConversationItem != null) {
                            newConversationItemList[index] = updateConversationItem
                            // The item's status and the screen-wide status are set together, so
                            // both report the same value afterwards.
                            searchUiState.copy(
                                conversationState = searchUiState.conversationState.copy(
                                    newConversation = newConversationStructure.copy(
                                        conversationItemList = newConversationItemList.toList()
                                    )
                                ),
                                entireViewTypingStatus = newStatus
                            )
                        } else searchUiState
                    }
            } else searchUiState
        }
    }

    /**
     * Returned by createPlaceholderConversationItem and destructured by both callers, which store
     * the item and the list in the same update.
     */
    private data class ConversationItemResponseInfo(
        val conversationItem: ConversationItem,
        val updateQuestionItemList: List<SearchQuestionItem>
    )
}
