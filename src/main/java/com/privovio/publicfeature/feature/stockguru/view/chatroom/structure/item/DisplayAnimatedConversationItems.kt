/*
 * Renders a conversation whose items are already fully typed out, and records each item's pixel
 * height into a mutable list that the caller owns. Any state other than loaded shows a full-size
 * loading screen instead. In the loaded state, one effect keeps the height list the same length as
 * the item list. Each item keeps its own height state, which layout callbacks update, and a second
 * effect copies that state into the list at the item's index. Only the last item's completion
 * callback reaches showConversationComplete.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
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
import com.privovio.publicfeature.feature.stockguru.view.composable.LoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlin.random.Random

/**
 * conversationHeightList is changed in place, so the caller sees heights as soon as they are
 * written. viewPortHeight and typewriterDelayInMillis are passed unchanged to every child.
 */
@Composable
internal fun DisplayAnimatedConversationItems(
    items: List<ConversationItem>,
    workingState: WorkingState,
    conversationHeightList: MutableList<Int>,
    viewPortHeight: Int,
    typewriterDelayInMillis: Long,
    showConversationComplete: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Error is matched by type and the other states by equality. All three non-loaded states fall
    // back to the same loader.
    when (workingState) {
        is WorkingState.Error,
        WorkingState.Idle,
        WorkingState.Loading -> {
            LoadingScreen(modifier = modifier.fillMaxSize())
        }

        WorkingState.Loaded -> {
            // Keep one height slot per item
            LaunchedEffect(key1 = items.size) {
                // Resizes only when the count differs, keeping the existing slots and trimming or
                // padding with 0 at the end. For example, going from 3 to 5 items gives
                // [h0, h1, h2, 0, 0], so earlier heights are kept.
                if (conversationHeightList.size != items.size) {
                    // Trims from the end so the remaining heights stay lined up with item indices.
                    // With 5 heights and 3 items, the last two entries are removed and indices 0
                    // to 2 are kept.
                    while (conversationHeightList.size > items.size) {
                        conversationHeightList.removeAt(conversationHeightList.lastIndex)
                    }
                    // After trimming, this count is zero or positive, and repeat does nothing when
                    // it is zero.
                    repeat(items.size - conversationHeightList.size) {
                        conversationHeightList.add(0)
                    }
                }
            }
            // remember is called at the same position for each index, so height state belongs to a
            // list position across recompositions, not to an item's identity.
            items.forEachIndexed { index: Int, item: ConversationItem ->
                val measuredHeight = remember {
                    // Seeded from the stored height so a re-created item starts from its last
                    // known size. It falls back to 0 when the list has no entry yet, as on the
                    // first composition, because the resize effect runs only after composition.
                    mutableIntStateOf(conversationHeightList.getOrNull(index) ?: 0)
                }
                // Restarts only when the measured height changes, so the list is written once per
                // distinct value, not on every layout pass. For example, with [120, 80] and a new
                // height of 95 at index 1, the list becomes [120, 95].
                LaunchedEffect(key1 = measuredHeight.intValue) {
                    val currentHeight = conversationHeightList.getOrNull(index)
                    if (currentHeight == null || currentHeight != measuredHeight.intValue) {
                        conversationHeightList[index] = measuredHeight.intValue
                    }
                }
                // Every item box gets the same caller modifier. onGloballyPositioned reports the
                // laid-out height in pixels after each layout, and the child's measuredHeight
                // callback writes the same state, so the latest write wins.
                Box(
                    modifier = modifier.onGloballyPositioned {
                        measuredHeight.intValue = it.size.height
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    // These items are shown already complete, without the topic-start tint item; the
                    // child still pushes its height through measuredHeight.
                    DisplaySingleAnimatedConversationItem(
                        item = item,
                        workingState = WorkingState.Loaded,
                        isNeedTintItem = false,
                        measuredHeight = { measuredHeight.intValue = it },
                        viewPortHeight = viewPortHeight,
                        typewriterDelayInMillis = typewriterDelayInMillis,
                        showConversationComplete = {
                            if (index == items.lastIndex) {
                                // Fires only for the last index, so earlier items finishing never
                                // signal that the conversation is complete.
                                showConversationComplete()
                            }
                        },
                        onStockGuruUiAction = onStockGuruUiAction
                    )
                }
            }
        }
    }
}

//region >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>===== Preview =====
@Preview(showBackground = true)
@Composable
private fun DisplayAnimatedConversationItemsPreview() {
    PublicFeatureTheme {
    }
}
//endregion

//region >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>===== Mock Data =====
private fun getConversationItems(): List<ConversationItem> {
	// Builds one finished, loaded item. Random.nextInt over the list size picks a valid image
	// index, which requires stockGuruList to be non-empty.
	return listOf(
		ConversationItem(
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
			extendTopicList = listOf(
				ExtendTopicType.CompleteTopic.StockComplete(
					stockName = "台積電",
					topicName = "多空分析摘要"
				)
			),
			typingStatus = TypingStatus.FINISH,
			stockGuruImage = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
			workingState = WorkingState.Loaded
		)
	)
}

//endregion
