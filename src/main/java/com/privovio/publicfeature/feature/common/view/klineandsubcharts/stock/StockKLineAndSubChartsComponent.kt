/*
 * Draws a stock K-line area: an optional period switch, then the day, week or month chart
 * component picked from the switch model's current type, and below it either the built-in
 * indicator setting view (day period only) or a caller-supplied sub-chart slot. Switch and
 * indicator-setting states are collected with lifecycle awareness, so changes from either model
 * recompose this column. The chart that is shown hands its gesture listener back through a
 * remembered state holder, and the slot is composed only once that listener exists, so the
 * sub-chart can share gestures with the main chart. A shared height ratio gives the main chart its
 * weight and, in slot mode only, a drag handler for resizing.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.common.rememberMainChartHeightRatio
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data.StockKLineAndSubChartsParams
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day.StockDayKLineAndSubChartsComponent
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day.StockDayKLineAndSubChartsModelDelegate
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day.data.StockDayKLineAndSubChartsParams
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.indicatorsetting.StockKLineSubChartIndicatorSettingModelDelegate
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month.StockMonthKLineAndSubChartsComponent
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month.StockMonthKLineAndSubChartsModelDelegate
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month.data.StockMonthKLineAndSubChartsParams
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.switchview.StockKLineSwitchModelDelegate
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week.StockWeekKLineAndSubChartsComponent
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week.StockWeekKLineAndSubChartsModelDelegate
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week.data.StockWeekKLineAndSubChartsParams
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchartindicatorsetting.KLineSubChartIndicatorSettingView
import com.privovio.publicfeature.ui.foundation.component.klinesubchartindicatorsetting.data.KLineSubChartIndicatorSettingType
import com.privovio.publicfeature.ui.foundation.component.klineswitch.KLineSwitchView
import com.privovio.publicfeature.ui.foundation.component.klineswitch.data.KLineSwitchType
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2

/**
 * Runs in one of two modes decided by subChartSlot: when it is null the charts get the selected
 * indicator types and the day period shows the setting view; when it is set the charts get no
 * indicators, gain a drag handler, and the slot is drawn under them with the period's chart UI
 * state.
 */
@Composable
fun StockKLineAndSubChartsComponent(
    params: StockKLineAndSubChartsParams,
    stockKLineSwitchModel: StockKLineSwitchModelDelegate,
    stockDayKLineAndSubChartsModel: StockDayKLineAndSubChartsModelDelegate,
    stockWeekKLineAndSubChartsModel: StockWeekKLineAndSubChartsModelDelegate,
    stockMonthKLineAndSubChartsModel: StockMonthKLineAndSubChartsModelDelegate,
    stockKLineSubChartIndicatorSettingModel: StockKLineSubChartIndicatorSettingModelDelegate,
    modifier: Modifier = Modifier,
    subChartSlot: (@Composable ColumnScope.(
        kLineChartUiState: KLineChartUiState,
        onChartsGestureListener: SyncOnChartsGestureListenerV2,
    ) -> Unit)? = null,
    onRetry: (() -> Unit)? = null,
    isSwitchViewVisible: Boolean = true,
    isHighlightLineVisible: Boolean = true
) {
    // Supplies the container modifier, the main chart weight and the drag callback used below, so
    // the same ratio state is shared by the column and every period branch.
    val dividerRatio = rememberMainChartHeightRatio()
    Column(
        modifier = modifier.then(dividerRatio.containerModifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Collected outside the visibility check because its type still decides which chart is
        // drawn when the switch view is hidden.
        val stockKLineSwitchState by stockKLineSwitchModel.stockKLineSwitchUiState.collectAsStateWithLifecycle()
        if (isSwitchViewVisible) {
            // Keyed on the model so the lambda keeps the same identity across recompositions and
            // is rebuilt only when a different model instance is passed.
            val onSwitchTypeChange = remember(stockKLineSwitchModel) {
                { type: KLineSwitchType ->
                    stockKLineSwitchModel.onStockKLineSwitchTypeChange(type)
                }
            }
            KLineSwitchView(uiState = stockKLineSwitchState, onTypeChange = onSwitchTypeChange)
        }
        // 根據對應到 KLineSwitchType 顯示該圖表
        val stockKLineSwitchType = stockKLineSwitchState.type
        // Collected in every mode and period, though its value is only read for the indicator list
        // and the day period's setting view.
        val stockKLineSubChartIndicatorSettingState by stockKLineSubChartIndicatorSettingModel.stockKLineSubChartIndicatorSettingUiState.collectAsStateWithLifecycle()
        // Starts as null, so on the first composition no slot is drawn; once a chart calls
        // onGestureListenerCallback, writing this state triggers a recomposition that composes the
        // slot. It is not keyed on the period, so after a switch it keeps the previous chart's
        // listener until the new chart reports its own.
        val syncOnChartsGestureListenerV2State = remember {
            mutableStateOf<SyncOnChartsGestureListenerV2?>(null)
        }

        // The same list goes to all three periods: the setting's current types without a slot, and
        // an empty list with one, so built-in indicators and a custom sub-chart are not combined.
        val dayIndicators = if (subChartSlot == null) {
            stockKLineSubChartIndicatorSettingState.currentType.types
        } else {
            emptyList()
        }
        // Only the chart for the current period is composed; switching periods removes the
        // previous branch, together with any state it collected.
        when (stockKLineSwitchType) {
            KLineSwitchType.Day -> {
                // Every period builds its params from the same commodity, MA, EMA and cost-line
                // settings, so only the model delegate and component differ between branches.
                StockDayKLineAndSubChartsComponent(
                    params = StockDayKLineAndSubChartsParams(
                        commodityId = params.commodityId,
                        maCountList = params.maCountList,
                        emaCountList = params.emaCountList,
                        costLineTypes = params.costLineTypes,
                        indicators = dayIndicators
                    ),
                    stockDayKLineAndSubChartsModel = stockDayKLineAndSubChartsModel,
                    onViewportWidthCallback = {},
                    modifier = Modifier.weight(weight = dividerRatio.mainWeight),
                    onRetry = onRetry,
                    isHighlightLineVisible = isHighlightLineVisible,
                    onDrag = if (subChartSlot != null) dividerRatio.onDrag else null,
                    onGestureListenerCallback = { listener ->
                        syncOnChartsGestureListenerV2State.value = listener
                    }
                )

                // Only the day branch has this setting view; without a slot the week and month
                // branches show nothing below their chart.
                if (subChartSlot == null) {
                    // Remembered for the same reason as the switch callback, keyed on the
                    // indicator-setting model.
                    val onStockKLineSubChartIndicatorSettingTypeChange = remember(stockKLineSubChartIndicatorSettingModel) {
                        { type: KLineSubChartIndicatorSettingType ->
                            stockKLineSubChartIndicatorSettingModel.onStockKLineSubChartIndicatorSettingTypeChange(type)
                        }
                    }
                    KLineSubChartIndicatorSettingView(
                        uiState = stockKLineSubChartIndicatorSettingState,
                        onTypeChange = onStockKLineSubChartIndicatorSettingTypeChange
                    )
                } else {
                    // Read from the day model so the slot gets the same data that the day chart
                    // above it is drawing.
                    val kLineChartUiState by stockDayKLineAndSubChartsModel.stockDayKLineAndSubChartsUiState.collectAsStateWithLifecycle()
                    // Passes this column as the ColumnScope receiver, so the slot can use weight
                    // and other column modifiers next to the main chart's weight.
                    syncOnChartsGestureListenerV2State.value?.let { gestureListener ->
                        subChartSlot.invoke(this, kLineChartUiState, gestureListener)
                    }
                }
            }
            // Matches the day branch except that there is no indicator setting view and the week
            // model's state feeds the slot.
            KLineSwitchType.Week -> {
                StockWeekKLineAndSubChartsComponent(
                    params = StockWeekKLineAndSubChartsParams(
                        commodityId = params.commodityId,
                        maCountList = params.maCountList,
                        emaCountList = params.emaCountList,
                        costLineTypes = params.costLineTypes,
                        indicators = dayIndicators
                    ),
                    stockWeekKLineAndSubChartsModel = stockWeekKLineAndSubChartsModel,
                    onViewportWidthCallback = {},
                    modifier = Modifier.weight(weight = dividerRatio.mainWeight),
                    onRetry = onRetry,
                    isHighlightLineVisible = isHighlightLineVisible,
                    onDrag = if (subChartSlot != null) dividerRatio.onDrag else null,
                    onGestureListenerCallback = { listener ->
                        syncOnChartsGestureListenerV2State.value = listener
                    }
                )
                // Week state is collected here only in slot mode, so without a slot this branch
                // subscribes to no chart UI state of its own.
                if (subChartSlot != null){
                    val kLineChartUiState by stockWeekKLineAndSubChartsModel.stockWeekKLineAndSubChartsUiState.collectAsStateWithLifecycle()
                    syncOnChartsGestureListenerV2State.value?.let { gestureListener ->
                        subChartSlot.invoke(this, kLineChartUiState, gestureListener)
                    }
                }
            }
            // Same structure as the week branch, with the month model and component.
            KLineSwitchType.Month -> {
                StockMonthKLineAndSubChartsComponent(
                    params = StockMonthKLineAndSubChartsParams(
                        commodityId = params.commodityId,
                        maCountList = params.maCountList,
                        emaCountList = params.emaCountList,
                        costLineTypes = params.costLineTypes,
                        indicators = dayIndicators
                    ),
                    stockMonthKLineAndSubChartsModel = stockMonthKLineAndSubChartsModel,
                    onViewportWidthCallback = {},
                    modifier = Modifier.weight(weight = dividerRatio.mainWeight),
                    onRetry = onRetry,
                    isHighlightLineVisible = isHighlightLineVisible,
                    onDrag = if (subChartSlot != null) dividerRatio.onDrag else null,
                    onGestureListenerCallback = { listener ->
                        syncOnChartsGestureListenerV2State.value = listener
                    }
                )
                // As in the other branches, if no listener has been reported yet the slot is
                // skipped for this composition and appears after the next state write.
                if (subChartSlot != null){
                    val kLineChartUiState by stockMonthKLineAndSubChartsModel.stockMonthKLineAndSubChartsUiState.collectAsStateWithLifecycle()
                    syncOnChartsGestureListenerV2State.value?.let { gestureListener ->
                        subChartSlot.invoke(this, kLineChartUiState, gestureListener)
                    }
                }
            }
        }
    }
}
