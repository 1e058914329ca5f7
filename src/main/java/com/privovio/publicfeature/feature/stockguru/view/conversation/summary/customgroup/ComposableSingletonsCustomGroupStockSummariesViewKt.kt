/*
 * Renders CustomGroupStockSummariesView once with the same fixed custom-group sample as the
 * animated variant. It has one group and two stock summaries, one with isNewSummary true and one
 * false, plus a StockFocalPoint with an empty dailySummaries list and a taiwanTime update time.
 * The state is WorkingState.Loaded and CustomGroupComplete is the only completed topic. The
 * showAnimation, onShowAnimated and onAction callbacks do nothing, so the view can only be looked
 * at.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.customgroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockFocalPoint
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import kotlin.random.Random

/**
 * Keeps the lambda in a single val of an object, so each read returns the same instance.
 */
object `ComposableSingletons$CustomGroupStockSummariesViewKt` {
    /**
     * Here ConversationItemIdentification() is built with no arguments, so every field takes its
     * declared default; the animated sample sets New and 0 instead. robotImage is again drawn with
     * Random.nextInt(size), which gives an index from 0 to size minus one and throws if
     * stockGuruList is empty.
     */
    internal val `lambda$1804178731`: @Composable () -> Unit = {
        CustomGroupStockSummariesView(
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
            conversationItemIdentification = ConversationItemIdentification(),
            showAnimation = {  },
            onShowAnimated = {  },
            onAction = {  },
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }
}
