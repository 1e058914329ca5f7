/*
 * Renders one exchange of the stock-guru conversation as a vertical column: an optional user-input
 * bubble, then a body chosen by the runtime subtype of the item's response, then fixed bottom
 * spacing. Every branch reads the same ConversationItem fields (image, extend topics, working
 * state, identification) and passes the caller's onStockGuruUiAction through unchanged, so
 * children raise actions upward and nothing is mutated here. Most branches wrap
 * showConversationComplete in a remembered completion callback. The typed-response branches also
 * dispatch a FINISH typing status, while the holdings-suggestion branches only call
 * showConversationComplete. A preview builds a sample item with a pure-text response.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.conversation.defaulttext.DefaultTextConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.expertrecommend.ExpertRecommendConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.failure.InventoryHoldingsSuggestionsConversationFailView
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.generating.InventoryHoldingsSuggestionsConversationGeneratingView
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.success.InventoryHoldingsSuggestionsConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.trendalertdetail.InventoryStockTrendAlertDetailConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.linktext.LinkTextSimilarStockConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.news.NewsConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.puretext.PureTextConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock.SimilarStockConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.customgroup.CustomGroupStockSummariesView
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.inventory.InventoryStockSummariesView
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.twstockfluctuation.TwStockFluctuationSummaryConversationView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.userinput.UserInputView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlin.random.Random

/**
 * Stateless: all data comes from conversationItem and all effects go through the two callbacks, so
 * the caller decides what completion means and how each StockGuruUiAction is handled. The modifier
 * applies only to the outer column, and children get fresh modifiers.
 */
@Composable
fun ConversationView(
    conversationItem: ConversationItem,
    showConversationComplete: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Top arrangement with Start alignment stacks the user bubble, the response and the trailing
    // spacer from the top-left in declaration order.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // run makes the non-null input the receiver, so when userInput is null neither the bubble
        // nor its 24dp gap is emitted, and the response starts at the top of the column.
        conversationItem.userInput?.run {
            UserInputView(
                userInput = this
            )
            // Belongs to the null check, so an item without user input gets no leading gap before
            // its response.
            Spacer(modifier = Modifier.height(24.dp))
        }
        // Dispatch is by runtime subtype, and smart casts let each branch pass response to its
        // child as the specific type.
        conversationItem.response.also { response ->
            when (response) {
                is ResponseType.LinkTextSimilarStockResponse -> {
                    // Built fresh on each recomposition; it first reports completion to the caller
                    // and then asks the action handler to mark the last conversation's typing
                    // status as FINISH, in that order.
                    val conversationComplete = {
                        showConversationComplete()
                        onStockGuruUiAction(
                            StockGuruUiAction.ChangeLastConversationTypingStatus(
                                typingStatus = TypingStatus.FINISH
                            )
                        )
                    }
                    // remember keeps the lambda from the first composition with these keys, so the
                    // child receives the same instance across recompositions until either callback
                    // instance changes, at which point the newly built lambda is stored. The
                    // closure captures only the two keyed callbacks, so the kept instance never
                    // refers to an outdated one.
                    val onFinish: () -> Unit = remember(showConversationComplete, onStockGuruUiAction) { conversationComplete }
                    // Passes both typingStatus and workingState, as only the expert-recommend
                    // branch also does; onShowFullContent is the hook that runs the completion
                    // sequence.
                    LinkTextSimilarStockConversationView(
                        response = response,
                        extendTopicList = conversationItem.extendTopicList,
                        typingStatus = conversationItem.typingStatus,
                        stockGuruImage = conversationItem.stockGuruImage,
                        conversationWorkingState = conversationItem.workingState,
                        onShowFullContent = onFinish,
                        onStockGuruUiAction = onStockGuruUiAction,
                    )
                }

                is ResponseType.NewsResponse -> {
                    // Same two-step completion as the other typed responses: the caller is
                    // notified first, then FINISH is dispatched.
                    val conversationComplete = {
                        showConversationComplete()
                        onStockGuruUiAction(
                            StockGuruUiAction.ChangeLastConversationTypingStatus(
                                typingStatus = TypingStatus.FINISH
                            )
                        )
                    }
                    // A new completion lambda is stored only when one of the two keyed callbacks
                    // changes.
                    val onFinish: () -> Unit = remember(showConversationComplete, onStockGuruUiAction) { conversationComplete }
                    // The news view receives neither workingState nor typingStatus, only the
                    // response, extend topics, image and callbacks.
                    NewsConversationView(
                        response = response,
                        extendTopicList = conversationItem.extendTopicList,
                        stockGuruImage = conversationItem.stockGuruImage,
                        onShowFullContent = onFinish,
                        onStockGuruUiAction = onStockGuruUiAction,
                    )
                }

                is ResponseType.PureTextResponse -> {
                    val conversationComplete = {
                        showConversationComplete()
                        onStockGuruUiAction(
                            StockGuruUiAction.ChangeLastConversationTypingStatus(
                                typingStatus = TypingStatus.FINISH
                            )
                        )
                    }
                    // Keyed the same way as the other typed branches, so identity depends only on
                    // the callbacks, never on the response content.
                    val onFinish: () -> Unit = remember(showConversationComplete, onStockGuruUiAction) { conversationComplete }
                    // Pure-text responses carry a list of text entries; the preview at the end of
                    // this file builds one such item.
                    PureTextConversationView(
                        response = response,
                        extendTopicList = conversationItem.extendTopicList,
                        stockGuruImage = conversationItem.stockGuruImage,
                        conversationWorkingState = conversationItem.workingState,
                        onShowFullContent = onFinish,
                        onStockGuruUiAction = onStockGuruUiAction,
                    )
                }

                is ResponseType.SimilarStockResponse -> {
                    val conversationComplete = {
                        showConversationComplete()
                        onStockGuruUiAction(
                            StockGuruUiAction.ChangeLastConversationTypingStatus(
                                typingStatus = TypingStatus.FINISH
                            )
                        )
                    }
                    // Stable completion hook for the similar-stock view, replaced only when a
                    // keyed callback changes.
                    val onFinish: () -> Unit = remember(showConversationComplete, onStockGuruUiAction) { conversationComplete }
                    // Width is forced to fill the column here and in the inventory summary branch;
                    // the other typed branches leave width to the child.
                    SimilarStockConversationView(
                        response = response,
                        extendTopicList = conversationItem.extendTopicList,
                        stockGuruImage = conversationItem.stockGuruImage,
                        conversationWorkingState = conversationItem.workingState,
                        onShowFullContent = onFinish,
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                is ResponseType.ExpertRecommendResponse -> {
                    // Completion for expert recommendations follows the same order: notify the
                    // caller, then dispatch FINISH.
                    val conversationComplete = {
                        showConversationComplete()
                        onStockGuruUiAction(
                            StockGuruUiAction.ChangeLastConversationTypingStatus(
                                typingStatus = TypingStatus.FINISH
                            )
                        )
                    }
                    val onFinish: () -> Unit = remember(showConversationComplete, onStockGuruUiAction) { conversationComplete }
                    ExpertRecommendConversationView(
                        response = response,
                        extendTopicList = conversationItem.extendTopicList,
                        stockGuruImage = conversationItem.stockGuruImage,
                        typingStatus = conversationItem.typingStatus,
                        conversationWorkingState = conversationItem.workingState,
                        onShowFullContent = onFinish,
                        onStockGuruUiAction = onStockGuruUiAction,
                    )
                }

                is ResponseType.DefaultResponse -> {
                    // Default responses get no completion callback, so this branch never calls
                    // showConversationComplete or dispatches FINISH; only the response and image
                    // are passed.
                    DefaultTextConversationView(
                        response = response,
                        stockGuruImage = conversationItem.stockGuruImage
                    )
                }

                is ResponseType.InventorySummaryResponse -> {
                    val conversationComplete = {
                        showConversationComplete()
                        onStockGuruUiAction(
                            StockGuruUiAction.ChangeLastConversationTypingStatus(
                                typingStatus = TypingStatus.FINISH
                            )
                        )
                    }
                    // Completion hook for inventory summaries, separate from the summary
                    // show-status callback built next.
                    val onFinish: () -> Unit = remember(showConversationComplete, onStockGuruUiAction) { conversationComplete }

                    // Keyed on conversationItem rather than on the completion callbacks because
                    // the lambda reads conversationItem.identification; a new item yields a new
                    // lambda, so the dispatched identity always matches the item being shown.
                    val onSummariesShowStatusChange: (Int) -> Unit = remember(conversationItem, onStockGuruUiAction) {
                        {
                            // The Int from the child is forwarded as focalPointIndex together with
                            // this item's identification, identifying both the item and the focal
                            // point that the show-status change targets.
                            onStockGuruUiAction(
                                StockGuruUiAction.InventoryStockGuru.OnChangeStockEventSignalSummariesShowStatus(
                                    identity = conversationItem.identification,
                                    focalPointIndex = it,
                                )
                            )
                        }
                    }
                    // onClickMoreSummary receives the index-taking callback, so the child reports
                    // a focal point index with each request.
                    InventoryStockSummariesView(
                        modifier = Modifier.fillMaxWidth(),
                        response = response,
                        stockGuruImage = conversationItem.stockGuruImage,
                        extendTopicList = conversationItem.extendTopicList,
                        onShowFullContent = onFinish,
                        onClickMoreSummary = onSummariesShowStatusChange,
                        onStockGuruUiAction = onStockGuruUiAction,
                    )
                }

                is ResponseType.CustomGroupSummaryResponse -> {
                    // Completion for custom-group summaries, identical in order to the other typed
                    // branches.
                    val conversationComplete = {
                        showConversationComplete()
                        onStockGuruUiAction(
                            StockGuruUiAction.ChangeLastConversationTypingStatus(
                                typingStatus = TypingStatus.FINISH
                            )
                        )
                    }
                    val onFinish: () -> Unit = remember(showConversationComplete, onStockGuruUiAction) { conversationComplete }

                    // Same keying as the inventory branch, but the action carries only the item's
                    // identification and no index, so the child signals that a change was
                    // requested, not which entry.
                    val onSummariesShowStatusChange: () -> Unit = remember(conversationItem, onStockGuruUiAction) {
                        {
                            onStockGuruUiAction(
                                StockGuruUiAction.CustomGroupStockGuru.OnChangeStockEventSignalSummariesShowStatus(
                                    identity = conversationItem.identification,
                                )
                            )
                        }
                    }

                    // Among the branches that dispatch FINISH, this is the only one that also
                    // hands identification to the child directly, besides the callback that
                    // already carries it.
                    CustomGroupStockSummariesView(
                        response = response,
                        extendTopicList = conversationItem.extendTopicList,
                        stockGuruImage = conversationItem.stockGuruImage,
                        conversationWorkingState = conversationItem.workingState,
                        identification = conversationItem.identification,
                        onShowFullContent = onFinish,
                        onClickMoreSummary = onSummariesShowStatusChange,
                        onStockGuruUiAction = onStockGuruUiAction,
                    )
                }

                is ResponseType.TwStockFluctuationSummaryResponse -> {
                    // Completion for fluctuation summaries: caller notified, then FINISH
                    // dispatched.
                    val conversationComplete = {
                        showConversationComplete()
                        onStockGuruUiAction(
                            StockGuruUiAction.ChangeLastConversationTypingStatus(
                                typingStatus = TypingStatus.FINISH
                            )
                        )
                    }
                    val onFinish: () -> Unit = remember(showConversationComplete, onStockGuruUiAction) { conversationComplete }

                    // No modifier is passed, so this child sizes itself.
                    TwStockFluctuationSummaryConversationView(
                        response = response,
                        extendTopicList = conversationItem.extendTopicList,
                        stockGuruImage = conversationItem.stockGuruImage,
                        conversationWorkingState = conversationItem.workingState,
                        onShowFullContent = onFinish,
                        onStockGuruUiAction = onStockGuruUiAction
                    )
                }

                is ResponseType.InventoryHoldsSuggestionsMessage.Generating -> {
                    // Holdings-suggestion branches complete with showConversationComplete alone;
                    // no ChangeLastConversationTypingStatus action is dispatched from them.
                    val conversationComplete = {
                        showConversationComplete()
                    }
                    // Keyed only on showConversationComplete because that is the sole capture, so
                    // a change to onStockGuruUiAction does not replace this callback.
                    val onFinish: () -> Unit = remember(showConversationComplete) { conversationComplete }

                    // The generating view gets no response data and no action handler, only the
                    // image and the completion hook.
                    InventoryHoldingsSuggestionsConversationGeneratingView(
                        stockGuruImage = conversationItem.stockGuruImage,
                        onShowFullContent = onFinish,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                is ResponseType.InventoryHoldsSuggestionsMessage.Failure -> {
                    val conversationComplete = {
                        showConversationComplete()
                    }
                    val onFinish: () -> Unit = remember(showConversationComplete) { conversationComplete }

                    // Like the generating view, the failure view receives only the image and the
                    // completion hook, so it cannot raise StockGuruUiAction events.
                    InventoryHoldingsSuggestionsConversationFailView(
                        stockGuruImage = conversationItem.stockGuruImage,
                        onShowFullContent = onFinish,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                is ResponseType.InventoryHoldsSuggestionsMessage.Success -> {
                    // The success payload is split into its two fields instead of being passed as
                    // the response object.
                    val appAuthorization = response.appAuthorization
                    val suggestions = response.suggestions
                    // Picks the first FocalPoint among the extend topics and ignores any later
                    // ones; a list holding only MoreTopicQuestion entries yields null, which the
                    // child receives as a missing focal point.
                    val focalPoint: ExtendTopicType.FocalPoint? =
                        conversationItem.extendTopicList
                            .firstOrNull { it is ExtendTopicType.FocalPoint }
                            ?.let { it as ExtendTopicType.FocalPoint }

                    // Here the lambda is built inside remember, so unlike the other branches no
                    // new completion lambda is created on each recomposition.
                    val onFinish: () -> Unit = remember(showConversationComplete) {
                        {
                            showConversationComplete()
                        }
                    }
                    // Receives the item's identification and the optional focal point alongside
                    // the action handler and the unpacked success fields.
                    InventoryHoldingsSuggestionsConversationView(
                        appAuthorization = appAuthorization,
                        suggestions = suggestions,
                        stockGuruImage = conversationItem.stockGuruImage,
                        identification = conversationItem.identification,
                        focalPointExtendTopic = focalPoint,
                        onShowFullContent = onFinish,
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                is ResponseType.InventoryHoldsSuggestionsMessage.TrendAlertGroupDetail -> {
                    // Trend-alert detail also completes without dispatching FINISH, yet it still
                    // receives the action handler for its own events.
                    val conversationComplete = {
                        showConversationComplete()
                    }
                    // Keyed only on showConversationComplete, matching the other
                    // holdings-suggestion branches.
                    val onFinish: () -> Unit = remember(showConversationComplete) { conversationComplete }

                    InventoryStockTrendAlertDetailConversationView(
                        response = response,
                        stockGuruImage = conversationItem.stockGuruImage,
                        onShowFullContent = onFinish,
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
        // Trailing 32dp gap after the response, emitted for every item regardless of response type
        // or user input.
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Renders a pure-text item with a background; the callbacks are no-ops, so completion and actions
 * have no effect in the preview.
 */
@Preview(showBackground = true)
@Composable
private fun ConversationViewPreview() {
    PublicFeatureTheme {
        // Passing Modifier explicitly gives the same result as the default parameter.
        ConversationView(
            conversationItem = getConversationItem(),
            modifier = Modifier,
            showConversationComplete = {},
            onStockGuruUiAction = {},
        )
    }
}

/**
 * Builds a sample ConversationItem: a topic answer, a pure-text response with one multi-line
 * entry, one follow-up question suggestion, a random general image, and a finished, loaded state.
 */
private fun getConversationItem(): ConversationItem {
    val topicType = TopicType.IndexPostMarket.PostMarketNewsInternational
    val topic = TopicAnswer(
        code = "C4",
        name = "國際新聞",
        type = topicType,
        userInput = "最近國際上有哪些重磅消息?"
    )
    // A single entry whose newlines and bullet markers are kept inside one string, so the preview
    // shows multi-line text from one list element.
    val pureTextResponse = ResponseType.PureTextResponse(
        responseTextList = listOf(
            "美國\n● 道瓊指數 【12898.83】，上漲【278.57】，漲幅【2.10】%\n● S&P500 【168.49】，上漲【1.82】，漲幅【1.09】%\n\n亞洲\n● 恆生指數 【17523.23】，下跌【175.15】，跌幅【0.01】%"
        )
    )
    // ConversationView shows this item-level userInput in the bubble, not the topic's own
    // userInput. The image index comes from Random.nextInt(size), so a list of 4 gives an index
    // from 0 to 3, the preview may differ between renders, and an empty list would make nextInt
    // throw. The follow-up question uses identification New with index 0, and FINISH with Loaded
    // presents the item as fully typed and loaded.
    return ConversationItem(
        topic = topic,
        userInput = "短線綜合情報",
        response = pureTextResponse,
        extendTopicList = listOf(
            ExtendTopicType.MoreTopicQuestion(
                identification = ConversationItemIdentification(
                    type = ConversationStructureType.New,
                    index = 0
                ),
                moreTopicInfoList = listOf(
                    ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                        topic = TopicAnswer(
                            code = "A1",
                            name = "今日盤勢(盤前)",
                            type = TopicType.IndexPreMarket.PreMarketStatus,
                            userInput = "今天行情會是如何呢~先給我來個盤前消息!"
                        ),
                        title = "今天行情會是如何呢~先給我來個盤前消息!"
                    )
                )
            )
        ),
        stockGuruImage = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
        typingStatus = TypingStatus.FINISH,
        workingState = WorkingState.Loaded,
    )
}
