/*
 * Renders one Stock Guru conversation entry in Compose: the user's question bubble when there is
 * one, then the reply view chosen by the runtime subtype of the response. AnimatedConversationView
 * keeps local visibility state. On launch it reports the last conversation as typing through
 * onStockGuruUiAction, waits 800 ms, and then switches visibility on. That switch animates the
 * user input and lets the reply section compose. Seven of the twelve reply branches pass an
 * onShowFullContent callback that calls showConversationComplete and then reports FINISH; the
 * holdings-suggestion branches only call showConversationComplete, and the default branch passes
 * no callback at all.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kotlin.random.Random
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
import com.privovio.publicfeature.feature.stockguru.view.conversation.expertrecommend.AnimatedExpertRecommendConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.failure.AnimatedInventoryHoldingsSuggestionsConversationFailView
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.generating.AnimatedInventoryHoldingsSuggestionsConversationGeneratingView
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.success.AnimatedInventoryHoldingsSuggestionsConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.trendalertdetail.AnimatedInventoryStockTrendAlertDetailConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.linktext.AnimatedLinkTextSimilarStockConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.news.AnimatedNewsConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.puretext.AnimatedPureTextConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock.SimilarStockConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.customgroup.AnimatedCustomGroupStockSummariesView
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.inventory.AnimatedInventoryStockSummariesView
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.twstockfluctuation.AnimatedTwStockFluctuationSummaryConversationView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.userinput.AnimatedUserInputView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

import kotlinx.coroutines.delay

/**
 * Lays out a single conversation item with a delayed reveal. viewPortHeight is forwarded only to
 * AnimatedUserInputView, and typewriterDelayInMillis only to the link-text, pure-text and
 * expert-recommend views. The caller's modifier styles the outer Column, while each child view
 * gets its own fresh Modifier. Every callback a child receives wraps the two caller lambdas, so
 * the parent decides what "complete" and each status change mean.
 */
@Composable
fun AnimatedConversationView(
    conversationItem: ConversationItem,
    viewPortHeight: Int,
    typewriterDelayInMillis: Long,
    showConversationComplete: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts false and is set to true only by the launch effect after the delay. The user input
    // animation and the reply section both read it, so the two appear together.
    var userDialogVisible by remember {
        mutableStateOf(false)
    }

    // Is true exactly when userDialogVisible is true, so the reply section becomes visible in the
    // same frame as the user input. Any change to one visibility rule has to be made here as well.
    val isContentVisible by remember {
        derivedStateOf { userDialogVisible }
    }

    // Remembered guard for the typing report: the report is sent only while this is true, and the
    // effect flips it to false right after sending. Because it is remembered state, it is reset
    // together with the effect if this composable leaves and re-enters the composition.
    var isFirstCreated by remember { mutableStateOf(true) }

    // Marks the last conversation as typing only on the first launch, then shows the dialog after a short delay
    LaunchedEffect(key1 = Unit) {

        if (isFirstCreated) {
            onStockGuruUiAction.invoke(
                StockGuruUiAction.ChangeLastConversationTypingStatus(TypingStatus.TYPING)
            )
            // Negating true gives false, so a later run of this block inside the same composition
            // skips the TYPING report.
            isFirstCreated = !isFirstCreated
        }
        // Suspends the effect's coroutine for 800 ms. If this item leaves the composition before
        // then, the coroutine is cancelled and the visibility assignment below never runs.
        delay(800)
        // Triggers a recomposition: AnimatedUserInputView receives true and the reply branch below
        // starts composing.
        userDialogVisible = true
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With a null userInput, neither the bubble nor its 24 dp spacer is emitted, so the reply
        // starts at the top of the Column.
        conversationItem.userInput?.let {
            AnimatedUserInputView(
                userDialogVisible = userDialogVisible,
                viewPortHeight = viewPortHeight,
                userInput = it
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        // Before the delay ends, neither the reply nor its trailing 32 dp spacer is composed, so
        // the Column grows in height once this flips to true.
        if (isContentVisible) {
            // The subject is bound to responseType, so each branch receives the narrowed subtype
            // and can pass it on as a typed response or read its fields.
            when (val responseType = conversationItem.response) {
                is ResponseType.DefaultResponse -> {
                    // The only branch without onShowFullContent: this item never calls
                    // showConversationComplete and never reports FINISH from here.
                    DefaultTextConversationView(
                        response = responseType,
                        stockGuruImage = conversationItem.stockGuruImage
                    )
                }
                is ResponseType.LinkTextSimilarStockResponse -> {
                    // Typewriter-style view: it gets typingStatus, workingState and the
                    // per-character delay. Its completion callback runs showConversationComplete
                    // first and reports FINISH second, and the other branches that send FINISH use
                    // the same order.
                    AnimatedLinkTextSimilarStockConversationView(
                        response = responseType,
                        extendTopicList = conversationItem.extendTopicList,
                        typingStatus = conversationItem.typingStatus,
                        stockGuruImage = conversationItem.stockGuruImage,
                        conversationWorkingState = conversationItem.workingState,
                        typewriterDelayInMillis = typewriterDelayInMillis,
                        onShowFullContent = {
                            showConversationComplete()
                            onStockGuruUiAction.invoke(
                                StockGuruUiAction.ChangeLastConversationTypingStatus(TypingStatus.FINISH)
                            )
                        },
                        onStockGuruUiAction = onStockGuruUiAction
                    )
                }
                is ResponseType.NewsResponse -> {
                    // Unlike the pure-text and link views, this one receives neither typingStatus,
                    // workingState nor the typewriter delay; it still reports completion the same
                    // way.
                    AnimatedNewsConversationView(
                        response = responseType,
                        extendTopicList = conversationItem.extendTopicList,
                        stockGuruImage = conversationItem.stockGuruImage,
                        onShowFullContent = {
                            showConversationComplete()
                            onStockGuruUiAction.invoke(
                                StockGuruUiAction.ChangeLastConversationTypingStatus(TypingStatus.FINISH)
                            )
                        },
                        onStockGuruUiAction = onStockGuruUiAction
                    )
                }
                is ResponseType.PureTextResponse -> {
                    // Takes the same inputs as the link-text view; the preview data below selects
                    // this branch.
                    AnimatedPureTextConversationView(
                        response = responseType,
                        extendTopicList = conversationItem.extendTopicList,
                        typingStatus = conversationItem.typingStatus,
                        stockGuruImage = conversationItem.stockGuruImage,
                        conversationWorkingState = conversationItem.workingState,
                        typewriterDelayInMillis = typewriterDelayInMillis,
                        onShowFullContent = {
                            showConversationComplete()
                            onStockGuruUiAction.invoke(
                                StockGuruUiAction.ChangeLastConversationTypingStatus(TypingStatus.FINISH)
                            )
                        },
                        onStockGuruUiAction = onStockGuruUiAction
                    )
                }
                is ResponseType.SimilarStockResponse -> {
                    // Gets workingState but no typing status or typewriter delay, and is stretched
                    // to full width.
                    SimilarStockConversationView(
                        response = responseType,
                        extendTopicList = conversationItem.extendTopicList,
                        stockGuruImage = conversationItem.stockGuruImage,
                        conversationWorkingState = conversationItem.workingState,
                        onShowFullContent = {
                            showConversationComplete()
                            onStockGuruUiAction.invoke(
                                StockGuruUiAction.ChangeLastConversationTypingStatus(TypingStatus.FINISH)
                            )
                        },
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                is ResponseType.ExpertRecommendResponse -> {
                    // Typewriter-style like the link-text and pure-text views, so it also follows
                    // typingStatus and typewriterDelayInMillis.
                    AnimatedExpertRecommendConversationView(
                        response = responseType,
                        extendTopicList = conversationItem.extendTopicList,
                        typingStatus = conversationItem.typingStatus,
                        stockGuruImage = conversationItem.stockGuruImage,
                        conversationWorkingState = conversationItem.workingState,
                        typewriterDelayInMillis = typewriterDelayInMillis,
                        onShowFullContent = {
                            showConversationComplete()
                            onStockGuruUiAction.invoke(
                                StockGuruUiAction.ChangeLastConversationTypingStatus(TypingStatus.FINISH)
                            )
                        },
                        onStockGuruUiAction = onStockGuruUiAction
                    )
                }
                is ResponseType.InventorySummaryResponse -> {
                    // onClickMoreSummary combines this item's identification with the boolean
                    // supplied by the view, so the action changes the summary visibility of this
                    // entry only. Completion reports FINISH with the same two-step callback as the
                    // other branches.
                    AnimatedInventoryStockSummariesView(
                        response = responseType,
                        stockGuruImage = conversationItem.stockGuruImage,
                        extendTopicList = conversationItem.extendTopicList,
                        onShowFullContent = {
                            showConversationComplete()
                            onStockGuruUiAction(
                                StockGuruUiAction.ChangeLastConversationTypingStatus(TypingStatus.FINISH)
                            )
                        },
                        onClickMoreSummary = { show ->
                            onStockGuruUiAction.invoke(
                                StockGuruUiAction.InventoryStockGuru.OnChangeStockEventSignalSummariesShowStatus(
                                    conversationItem.identification,
                                    show
                                )
                            )
                        },
                        onStockGuruUiAction = onStockGuruUiAction
                    )
                }
                is ResponseType.CustomGroupSummaryResponse -> {
                    // The identification goes both into the view and into the more-summary action.
                    // This action carries no show flag, unlike the inventory variant above, so the
                    // view gives no direction to pass on.
                    AnimatedCustomGroupStockSummariesView(
                        response = responseType,
                        extendTopicList = conversationItem.extendTopicList,
                        stockGuruImage = conversationItem.stockGuruImage,
                        identification = conversationItem.identification,
                        conversationWorkingState = conversationItem.workingState,
                        onShowFullContent = {
                            showConversationComplete()
                            onStockGuruUiAction.invoke(
                                StockGuruUiAction.ChangeLastConversationTypingStatus(TypingStatus.FINISH)
                            )
                        },
                        onClickMoreSummary = {
                            onStockGuruUiAction.invoke(
                                StockGuruUiAction.CustomGroupStockGuru.OnChangeStockEventSignalSummariesShowStatus(
                                    conversationItem.identification
                                )
                            )
                        },
                        onStockGuruUiAction = onStockGuruUiAction
                    )
                }
                is ResponseType.TwStockFluctuationSummaryResponse -> {
                    // Completes like the other summary views: showConversationComplete, then the
                    // FINISH status.
                    AnimatedTwStockFluctuationSummaryConversationView(
                        response = responseType,
                        extendTopicList = conversationItem.extendTopicList,
                        stockGuruImage = conversationItem.stockGuruImage,
                        conversationWorkingState = conversationItem.workingState,
                        onShowFullContent = {
                            showConversationComplete()
                            onStockGuruUiAction(
                                StockGuruUiAction.ChangeLastConversationTypingStatus(TypingStatus.FINISH)
                            )
                        },
                        onStockGuruUiAction = onStockGuruUiAction
                    )
                }
                is ResponseType.InventoryHoldsSuggestionsMessage.Generating -> {
                    // Completion only calls showConversationComplete. No FINISH status is sent
                    // from this branch, so the last conversation keeps whatever typing status it
                    // had.
                    AnimatedInventoryHoldingsSuggestionsConversationGeneratingView(
                        stockGuruImage = conversationItem.stockGuruImage,
                        onShowFullContent = {
                            showConversationComplete()
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                is ResponseType.InventoryHoldsSuggestionsMessage.Success -> {
                    // Suggestions and authorization are read from the narrowed Success response
                    // and handed to the view unchanged.
                    val holdingsSuggestions =
                        responseType.suggestions

                    val appAuthorization =
                        responseType.appAuthorization

                    // Takes the first extend topic that is a FocalPoint, or null when the list has
                    // none; the result keeps the general ExtendTopicType type and is not cast to
                    // FocalPoint.
                    val focalPoint =
                        conversationItem.extendTopicList.firstOrNull { it is ExtendTopicType.FocalPoint }

                    // Like the other holdings-suggestion branches, completion only calls
                    // showConversationComplete and sends no FINISH action.
                    AnimatedInventoryHoldingsSuggestionsConversationView(
                        appAuthorization = appAuthorization,
                        suggestions = holdingsSuggestions,
                        stockGuruImage = conversationItem.stockGuruImage,
                        identification = conversationItem.identification,
                        focalPointExtendTopic = focalPoint,
                        onShowFullContent = {
                            showConversationComplete()
                        },
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                is ResponseType.InventoryHoldsSuggestionsMessage.Failure -> {
                    // Failure view: it gets only the image and the completion callback, and no
                    // response data.
                    AnimatedInventoryHoldingsSuggestionsConversationFailView(
                        stockGuruImage = conversationItem.stockGuruImage,
                        onShowFullContent = {
                            showConversationComplete()
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                is ResponseType.InventoryHoldsSuggestionsMessage.TrendAlertGroupDetail -> {
                    // Receives the narrowed response plus the action callback, but still reports
                    // completion without sending FINISH.
                    AnimatedInventoryStockTrendAlertDetailConversationView(
                        response = responseType,
                        stockGuruImage = conversationItem.stockGuruImage,
                        onShowFullContent = {
                            showConversationComplete()
                        },
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            // Trailing gap that follows every reply branch, and appears only once the reply
            // section is visible.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * Preview with zero viewport height, zero typewriter delay and no-op callbacks, so the TYPING
 * report from the launch effect has no effect here.
 */
@Composable
@Preview(showSystemUi = true, showBackground = true)
private fun ConversationViewPreview() {
    PublicFeatureTheme {
        // Built directly in the composable body without remember, so each recomposition of the
        // preview builds a new item and may pick a different random image.
        val conversationItem = getConversationItem()

        AnimatedConversationView(
            conversationItem = conversationItem,
            viewPortHeight = 0,
            typewriterDelayInMillis = 0,
            showConversationComplete = {},
            onStockGuruUiAction = {},
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }
}

/**
 * Builds sample data: a pure-text reply, one follow-up topic question and a random general image,
 * so the preview shows the PureTextResponse branch.
 */
private fun getConversationItem(): ConversationItem {
    // Topic type passed into the sample TopicAnswer together with its code, name and question
    // text.
    val topicType = TopicType.IndexPostMarket.PostMarketNewsInternational
    val topic = TopicAnswer(
        code = "C4",
        name = "國際新聞",
        type = topicType,
        userInput = "最近國際上有哪些重磅消息?"
    )
    // A single list entry whose text uses newline characters and bullet markers to form several
    // display lines.
    val pureTextResponse = ResponseType.PureTextResponse(
        responseTextList = listOf(
            "美國\n● 道瓊指數 【12898.83】，上漲【278.57】，漲幅【2.10】%\n● S&P500 【168.49】，上漲【1.82】，漲幅【1.09】%\n\n亞洲\n● 恆生指數 【17523.23】，下跌【175.15】，跌幅【0.01】%"
        )
    )
    // typingStatus FINISH and workingState Loaded describe a finished, loaded reply, though the
    // launch effect still sends its TYPING action to the no-op callback.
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
