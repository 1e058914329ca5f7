/*
 * Renders one chat conversation item according to its working state. Loading and error show a
 * full-size loading screen, idle draws nothing, and loaded shows a padded box with an optional
 * tint view above the animated conversation view. When loaded, the box reports its height back
 * through a callback on every global positioning. A preview builds a fixed loaded sample item and
 * renders it on a dark background with no-op callbacks.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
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
import com.privovio.publicfeature.feature.stockguru.view.conversation.AnimatedConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.tint.TintConversationItemView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

import kotlin.collections.listOf
import kotlin.random.Random

@Composable
fun DisplaySingleAnimatedConversationItem(
    item: ConversationItem,
    workingState: WorkingState,
    isNeedTintItem: Boolean,
    measuredHeight: (Int) -> Unit,
    viewPortHeight: Int,
    typewriterDelayInMillis: Long,
    showConversationComplete: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
    loadingText: String = "",
) {
    // Error and Loading share one branch, so an error state still shows the loading screen with
    // loadingText. Idle emits no layout, so measuredHeight is not called and nothing takes space.
    when (workingState) {
        is WorkingState.Error,
        WorkingState.Loading -> {
            LoadingScreen(
                modifier.fillMaxSize(),
                loadingText,
            )
        }

        WorkingState.Loaded -> {
            // The lambda is remembered with measuredHeight as its key, so the modifier gets the
            // same instance across recompositions until the caller passes a different callback.
            val onPositioned: (LayoutCoordinates) -> Unit = remember(measuredHeight) {
                {
                    // Height is in pixels and is sent on each positioning pass, so the caller may
                    // receive the same value repeatedly. onGloballyPositioned comes before padding
                    // in the chain, so the reported size is that of the whole padded box.
                    measuredHeight(it.size.height)
                }
            }
            Box(
                modifier = modifier
                    .onGloballyPositioned(onPositioned)
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 看起來要 tint 一下
                    if (isNeedTintItem) {
                        // The box already pads 12dp horizontally, so with this extra 12dp the tint
                        // view is inset 24dp from each side of the box's outer edge. The
                        // conversation view below gets only the box's 12dp.
                        TintConversationItemView(
                            modifier = Modifier
                                .padding(horizontal = 12.dp),
                        )
                    }
                    // 正常顯示內容
                    AnimatedConversationView(
                        item,
                        viewPortHeight,
                        typewriterDelayInMillis,
                        showConversationComplete,
                        onStockGuruUiAction,
                        Modifier.fillMaxWidth()
                    )
                }
            }
        }

        // Idle has no visible state.
        WorkingState.Idle -> {}
    }
}

@Preview
@Composable
fun DisplaySingleAnimatedConversationItemPreview() {
    val item = getConversationItem()
    PublicFeatureTheme {
        // The no-op callbacks are remembered so the preview passes stable lambda instances on
        // recomposition.
        val measuredHeight: ((Int) -> Unit) = remember {
            {}
        }
        val showConversationComplete: (() -> Unit) = remember {
            {}
        }
        val onUiAction: (StockGuruUiAction) -> Unit = remember {
            {}
        }
        // Positional arguments here mean no tint, a 500-pixel viewport, a 10 ms typewriter delay
        // and the default loadingText. The state comes from the sample item, which is Loaded, so
        // the preview exercises the loaded branch.
        DisplaySingleAnimatedConversationItem(
            item,
            item.workingState,
            false,
            measuredHeight,
            500,
            10,
            showConversationComplete,
            onUiAction,
            Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }

}

/**
 * Builds a sample item whose typing status is already FINISH, with a single pure-text response and
 * one completion topic.
 */
private fun getConversationItem(): ConversationItem {
    // The image index comes from Random.nextInt(size), which yields 0 until size. For a list of 4
    // images it picks one of 0 to 3, so the preview image can change between renders. An empty
    // list would make nextInt throw.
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
