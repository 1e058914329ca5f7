package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.item.DisplayConversationItems
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * 舊版本結構介面
 * */
@Composable
fun OldConversationStructureView(
    oldConversation: ConversationStructure,
    conversationHeightList: List<Int>,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // This scope is kept across recompositions and cancelled when the composable leaves
    // composition. Coroutines started from the typing callback share that lifetime.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Items and working state come from the same structure, so the list and its loading state
        // always describe one conversation.
        val conversationItemList = oldConversation.conversationItemList
        val workingState = oldConversation.workingState
        DisplayConversationItems(
            conversationItemList = conversationItemList,
            workingState = workingState,
            conversationHeightList = conversationHeightList,
            changeUseTypingEffectDisable = {
                coroutineScope.launch {
                    // The typing-effect switch always reports Complete for the old conversation.
                    // The report runs in a launched coroutine, so a launch that has not started is
                    // dropped if this view leaves composition.
                    onStockGuruUiAction(
                        StockGuruUiAction.ChangeConversationStructureDisplayStatus.OldConversation(
                            displayStatus = DisplayStatus.Complete
                        )
                    )
                }
            },
            onStockGuruUiAction = onStockGuruUiAction
        )
    }
}

/**
 * The preview passes an empty conversationHeightList and a no-op action handler, so it renders
 * items without measured heights and ignores status changes.
 */
@Preview
@Composable
private fun OldConversationStructureViewPreview() {
    PublicFeatureTheme {
        // The preview structure uses id 0, type Old, and is already Loaded and Complete.
        OldConversationStructureView(
            oldConversation = ConversationStructure(
                id = 0,
                conversationType = ConversationStructureType.Old,
                conversationItemList = getConversationItems(),
                workingState = WorkingState.Loaded,
                displayStatus = DisplayStatus.Complete
            ),
            conversationHeightList = listOf(),
            onStockGuruUiAction = {}
        )
    }
}

/**
 * Sample items for previews. Each item picks its image with Random.nextInt(size), so images can
 * differ on every call. The call throws if StockGuruImage.General.stockGuruList is empty.
 */
internal fun getConversationItems(): List<ConversationItem> {
    // Both items reuse questionId "19" and the same answer text. They differ only in extendTopics:
    // the first has a more-topic list and the second a completed stock choice.
    return listOf(
        ConversationItem(
            topicAnswer = TopicAnswer(
                questionId = "19",
                questionTitle = "多空分析摘要",
                questionType = TopicType.BullBearKeyPointsAnalysis.BullBearAnalysisSummary,
                mockQuestionText = "多空方對決的戰況總結!"
            ),
            details = "多空方對決的戰況總結!",
            questionAnswer = ResponseType.PureTextResponse(texts = listOf("多空方對決的戰況總結!模擬文字對話回覆")),
            extendTopics = listOf(
                ExtendTopicType.MoreTopicQuestion(
                    conversationItemIdentification = ConversationItemIdentification(
                        conversationStructureType = ConversationStructureType.New,
                        conversationItemId = 0
                    ),
                    moreTopicQuestions = listOf(
                        ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                            topicAnswer = TopicAnswer(
                                questionId = "A1",
                                questionTitle = "今日盤勢(盤前)",
                                questionType = TopicType.IndexPreMarket.PreMarketStatus,
                                mockQuestionText = "今天行情會是如何呢~先給我來個盤前消息!"
                            ),
                            preMessage = "今天行情會是如何呢~先給我來個盤前消息!"
                        )
                    )
                )
            ),
            typingStatus = TypingStatus.FINISH,
            stockGuruImage = StockGuruImage.General.stockGuruList.get(
                Random.nextInt(
                    StockGuruImage.General.stockGuruList.size
                )
            ),
            workingState = WorkingState.Loaded
        ),
        ConversationItem(
            topicAnswer = TopicAnswer(
                questionId = "19",
                questionTitle = "多空分析摘要",
                questionType = TopicType.BullBearKeyPointsAnalysis.BullBearAnalysisSummary,
                mockQuestionText = "多空方對決的戰況總結!"
            ),
            details = "多空方對決的戰況總結!",
            questionAnswer = ResponseType.PureTextResponse(texts = listOf("多空方對決的戰況總結!模擬文字對話回覆")),
            extendTopics = listOf(
                ExtendTopicType.CompleteTopic.StockComplete(
                    chooseItem = "台積電",
                    parentQuestionId = "多空分析摘要",
                )
            ),
            typingStatus = TypingStatus.FINISH,
            stockGuruImage = StockGuruImage.General.stockGuruList.get(
                Random.nextInt(
                    StockGuruImage.General.stockGuruList.size
                )
            ),
            workingState = WorkingState.Loaded
        )
    )
}
