/*
 * Renders conversation items and tracks each item's pixel height in a mutable list shared with the
 * caller. While idle, loading or failed, it shows a full-size loading screen. Once loaded, an
 * effect matches the list length to the item count. Each item holds a remembered height that both
 * layout and the child update, and a second effect keyed on that height writes it back at the
 * item's index. isNeedTintItem is passed unchanged to every item.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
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
 * Display conversations
 */
@Composable
fun DisplayConversationItems(
	items: List<ConversationItem>,
	workingState: WorkingState,
	conversationHeightList: MutableList<Int>,
	showConversationComplete: () -> Unit,
	onStockGuruUiAction: (StockGuruUiAction) -> Unit,
	modifier: Modifier = Modifier,
	isNeedTintItem: Boolean = false
) {
	// Error is matched by type and the other states by equality. All non-loaded states share one
	// loader that uses the caller's modifier.
	when (workingState) {
		WorkingState.Idle,
		WorkingState.Loading,
		is WorkingState.Error -> {
			LoadingScreen(modifier = modifier.fillMaxSize())
		}

		WorkingState.Loaded -> {
			// Keyed on the item count only, so it runs when items are added or removed but not
			// when items change in place. On any size mismatch, stored heights are kept by index,
			// extra entries are dropped and new items start at zero. For example, going from 3 to
			// 4 items gives [h0, h1, h2, 0].
			LaunchedEffect(key1 = items.size) {
				if (conversationHeightList.size != items.size) {
					// Removes entries from the end, so 4 heights and 2 items drops index 3 and
					// then index 2, leaving the first two aligned.
					while (conversationHeightList.size > items.size) {
						conversationHeightList.removeAt(conversationHeightList.lastIndex)
					}
					// This count is never negative here, because the loop above has already
					// removed any excess.
					repeat(items.size - conversationHeightList.size) {
						conversationHeightList.add(0)
					}
				}
			}

			// State is remembered by position, so if items are reordered without changing the
			// count, each index keeps its old height.
			items.forEachIndexed { index, item ->
				val measuredHeight = remember {
					// Starts from the stored height, or from 0 when the list is still shorter than
					// the items, as on the first composition before the resize effect has run.
					mutableIntStateOf(
						conversationHeightList.getOrNull(index) ?: 0
					)
				}
				LaunchedEffect(key1 = measuredHeight.intValue) {
					// getOrNull returns an Int?, so a missing entry also compares unequal, while
					// an equal value skips the write.
					if (conversationHeightList.getOrNull(index) != measuredHeight.intValue) {
						conversationHeightList[index] = measuredHeight.intValue
					}
				}

				// The height comes from this box's final layout, in pixels. The child can also set
				// the same state through measuredHeight, and the most recent write wins.
				Box(modifier = modifier
					.onGloballyPositioned { layoutCoordinates ->
						measuredHeight.intValue = layoutCoordinates.size.height
					}) {
					DisplaySingleConversationItem(
						item = item,
						workingState = WorkingState.Loaded,
						isNeedTintItem = isNeedTintItem,
						measuredHeight = {
							measuredHeight.intValue = it
						},
						showConversationComplete = {
							if (index == items.lastIndex) {
								// Only the last item's completion is forwarded, so earlier items
								// finishing do nothing here.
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

@Preview
@Composable
private fun DisplayConversationItemsPreview() {
	PublicFeatureTheme {
		// Passes an empty height list, which the resize effect pads to one zero per item.
		DisplayConversationItems(
			items = getConversationItems(),
			workingState = WorkingState.Loaded,
			conversationHeightList = mutableListOf(),
			showConversationComplete = {},
			onStockGuruUiAction = {}
		)
	}
}

private fun getConversationItems(): List<ConversationItem> {
	// The image index comes from Random.nextInt over the list size, which requires stockGuruList
	// to be non-empty.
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
