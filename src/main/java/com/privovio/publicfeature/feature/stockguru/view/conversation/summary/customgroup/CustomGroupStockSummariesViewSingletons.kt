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

// Preview content with sample data.
val customGroupStockSummariesPreview:  @Composable () -> Unit = {
    CustomGroupStockSummariesView(
        response = ResponseType.CustomGroupSummaryResponse(
            customGroupName = "自選股清單1",
            stockSummaryList = listOf(
                StockSummary(
                    "2330",
                    "台積電",
                    "股票顯示明顯空方信號，法人持續減持，未來股價可能面臨更大壓力。",
                    true,
                ),
                StockSummary(
                    "2317",
                    "鴻海",
                    "股票的多方特徵明顯，主力及法人積極買入，短期內有上漲潛力。",
                    false,
                ),
            ),
            stockFocalPoint = StockFocalPoint(
                focalPointList = emptyList(),
                lastUpdateTime = taiwanTime,
            ),
        ),
        extendTopicList = listOf(ExtendTopicType.CompleteTopic.CustomGroupComplete),
        stockGuruImageResId = StockGuruImage.General.stockGuruList[
            Random.nextInt(
                until = StockGuruImage.General.stockGuruList.size,
            )
        ],
        workingState = WorkingState.Loaded,
        identification = ConversationItemIdentification(),
        dispatchUiAction = {},
        onComplete = {},
        dispatchUiEvent = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ColorFF333333,
            )
    )
}
