/*
 * Renders one chat conversation item according to its working state: nothing while idle, a
 * full-size loading placeholder while loading or after an error, and the conversation content once
 * loaded. In the loaded case, the outer box reports its laid-out height through a callback and can
 * show a tint marker above the conversation. It also passes the completion and user-action
 * callbacks through to ConversationView unchanged. A preview builds a sample loaded item with a
 * pure-text response and a randomly picked image, and renders it inside the theme.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.composable.LoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.conversation.ConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.tint.TintConversationItemView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import kotlin.random.Random

/**
 * Widget which represents a conversation of one conversation item.
 *
 * @param item The conversation item that needed to show in screen.
 * @param workingState The state of each conversation item.
 * @param isNeedTintItem True for showing tint item which targets the start point of topic,
 * false if keep original style.
 * @param measuredHeight Callback to get the size after measure process.
 * @param showConversationComplete Show conversation view complete callback.
 * @param onStockGuruUiAction The callback of all StockGuru user actions.
 * @param modifier modifier of the whole content.
 * @param loadingText The text to display in message loading rectangle.
 */
@Composable
fun DisplaySingleConversationItem(
    item: ConversationItem,
    workingState: WorkingState,
    isNeedTintItem: Boolean,
    measuredHeight: (Int) -> Unit,
    showConversationComplete: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
    loadingText: String = ""
) {
    when (workingState) {
        // Idle emits no layout at all, so measuredHeight is never called and the item takes no
        // space.
        WorkingState.Idle -> {}
        // Error shares the loading placeholder and its payload is not read here, so a failed item
        // looks the same as one still loading.
        WorkingState.Loading,
        is WorkingState.Error -> {
            LoadingScreen(
                modifier = modifier.fillMaxSize(),
                text = loadingText
            )
        }

        WorkingState.Loaded -> {
            // onGloballyPositioned comes before the padding and the padding is horizontal only, so
            // the reported value is the full box height in pixels. It can fire again on each later
            // layout or move, so callers may get the same height more than once.
            Box(modifier = modifier
                .onGloballyPositioned { measuredHeight(it.size.height) }
                .padding(horizontal = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Inner modifiers start from a fresh Modifier, so the caller's modifier applies
                // only to the outer box.
                Column(modifier = Modifier) {
                    if (isNeedTintItem) {
                        // This padding adds to the box's own 12.dp, so the tint view sits 24.dp in
                        // from each side while the conversation sits 12.dp in.
                        TintConversationItemView(modifier = Modifier.padding(horizontal = 12.dp))
                    }
                    ConversationView(
                        conversationItem = item,
                        showConversationComplete = showConversationComplete,
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewDisplaySingleConversationItem() {
    // The sample item is created with the Loaded state, so the preview exercises the conversation
    // branch rather than the placeholder.
    val conversationItem = getConversationItem()
    PublicFeatureTheme {
        // The arguments are positional: no tint, three no-op callbacks and a dark background
        // modifier, with loadingText left at its default.
        DisplaySingleConversationItem(
            conversationItem,
            conversationItem.workingState,
            false,
            {},
            {},
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }
}

/**
 * Random.nextInt(size) picks an index from 0 to size minus one, so each preview render may show a
 * different image, and an empty image list would make it throw.
 */
private fun getConversationItem(): ConversationItem {
    return ConversationItem(
        topic = TopicAnswer(
            code = "19",
            name = "多空分析摘要",
            type = TopicType.BullBearKeyPointsAnalysis.BullBearAnalysisSummary,
            userInput = "多空方對決的戰況總結!"
        ),
        userInput = "多空方對決的戰況總結!",
        response = ResponseType.PureTextResponse(
            responseTextList = listOf("多空方對決的戰況總結!模擬文字對話回覆")
        ),
        extendTopicList = listOf<ExtendTopicType>(
            ExtendTopicType.CompleteTopic.StockComplete(
                stockName = "台積電",
                topicName = "多空分析摘要"
            )
        ),
        typingStatus = TypingStatus.FINISH,
        stockGuruImage = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
        workingState = WorkingState.Loaded
    )
}
