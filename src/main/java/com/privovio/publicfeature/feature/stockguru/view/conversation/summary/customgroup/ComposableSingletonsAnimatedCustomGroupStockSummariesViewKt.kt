/*
 * Renders AnimatedCustomGroupStockSummariesView once with a fixed custom-group response, so the
 * animated view can be shown without a live request. The response names one group with two stock
 * summaries. The first has isNewSummary = true and the second false, so both states appear side by
 * side. Its StockFocalPoint has no daily summaries and takes lastUpdateTime from taiwanTime. The
 * state is WorkingState.Loaded, CustomGroupComplete is the only completed topic, and
 * showAnimation, onShowAnimated and onAction are all empty, so nothing reacts to them.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.customgroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockFocalPoint
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import kotlin.random.Random

/**
 * Keeps the lambda in a single val of an object, so every read yields the same instance.
 */
object `ComposableSingletons$AnimatedCustomGroupStockSummariesViewKt` {
    /**
     * robotImage is picked at random each time this lambda runs. Random.nextInt(size) returns a
     * value from 0 up to size minus one, so with 4 images the index is 0 to 3. An empty
     * stockGuruList would make nextInt throw. The identification is built explicitly with
     * ConversationStructureType.New and hashInformation = 0.
     */
    internal val `lambda$-778218627`: @Composable () -> Unit = {
        AnimatedCustomGroupStockSummariesView(
            response = ResponseType.CustomGroupSummaryResponse(
                groupName = "自選股清單1",
                stockSummaries = listOf(
                    StockSummary(
                        stockCode = "2330",
                        stockName = "台積電",
                        summary = "股票顯示明顯空方信號，法人持續減持，未來股價可能面臨更大壓力。",
                        isNewSummary = true
                    ),
                    StockSummary(
                        stockCode = "2317",
                        stockName = "鴻海",
                        summary = "股票的多方特徵明顯，主力及法人積極買入，短期內有上漲潛力。",
                        isNewSummary = false
                    )
                ),
                stockFocalPoint = StockFocalPoint(
                    dailySummaries = listOf(),
                    lastUpdateTime = taiwanTime
                )
            ),
            completeTypeList = listOf(
                ExtendTopicType.CompleteTopic.CustomGroupComplete
            ),
            robotImage = StockGuruImage.General.stockGuruList[Random.nextInt(
                StockGuruImage.General.stockGuruList.size
            )],
            workingState = WorkingState.Loaded,
            conversationItemIdentification = ConversationItemIdentification(
                conversationStructureType = ConversationStructureType.New,
                hashInformation = 0
            ),
            showAnimation = {  },
            onShowAnimated = {  },
            onAction = {  },
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }
}
