/*
 * Renders the earlier conversation structure as a top-aligned column by handing its items and
 * working state to DisplayConversationItems, together with the caller's height list and action
 * callback. When the item display reports that it is done, a coroutine sends an action that marks
 * the old structure's display status as Complete. A preview builds one sample item so the view can
 * be inspected without live data.
 */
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
    conversationHeightList: MutableList<Int>,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // This scope is tied to the composable's time in composition, so a launched completion action
    // is cancelled if the view leaves before it runs.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both values are read from the structure on every recomposition. The structure's own
        // displayStatus is not read here; it is only changed through the action below.
        val conversationItemList = oldConversation.conversationItemList
        val workingState = oldConversation.workingState
        // The same mutable height list instance is passed on, so anything DisplayConversationItems
        // records in it stays visible to the caller that owns the list.
        DisplayConversationItems(
            items = conversationItemList,
            workingState = workingState,
            conversationHeightList = conversationHeightList,
            showConversationComplete = {
                coroutineScope.launch {
                    // The OldConversation variant is used so only the old structure's status
                    // becomes Complete. Item-level actions go through the same callback unchanged.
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

@Preview
@Composable
private fun OldConversationStructureViewPreview() {
    // The theme wrapper makes the preview draw with the app's colors and typography.
    PublicFeatureTheme {
        // The preview structure is already Loaded and Complete.
        OldConversationStructureView(
            oldConversation = ConversationStructure(
                conversationItemList = getConversationItems(),
                workingState = WorkingState.Loaded,
                displayStatus = DisplayStatus.Complete
            ),
            conversationHeightList = mutableListOf(),
            onStockGuruUiAction = {}
        )
    }
}

/**
 * Random.nextInt(size) yields an index from 0 to size minus one, so any guru image can appear. It
 * would throw if stockGuruList were empty.
 */
private fun getConversationItems(): List<ConversationItem> {
    // The single item is already FINISH and Loaded, which matches the Loaded structure built in
    // the preview.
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
