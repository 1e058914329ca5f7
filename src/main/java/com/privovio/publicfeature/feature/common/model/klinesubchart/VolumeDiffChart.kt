/*
 * Builds the volume-difference sub-chart state: it fetches a commodity's volume differences once,
 * keeps the latest 720 by date, and lines them up with the given calendar list, each bar's x being
 * that calendar's index; everything after the fetch runs on the compute dispatcher.
 */
package com.privovio.publicfeature.feature.common.model.klinesubchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinesubchart.volumediff.GetVolumeDiffUseCase
import com.privovio.publicfeature.feature.common.model.klinesubchart.data.ISubChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.extension.toDays
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.github.mikephil.charting.data.BarEntry
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 成交量差值副圖資料組裝
 *
 * @param getVolumeDiffUseCase 成交量差異Use Case
 * @param dispatcherProvider Dispatcher Provider
 */
class VolumeDiffChart(
    private val getVolumeDiffUseCase: GetVolumeDiffUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ISubChart {

    override fun getCombinedData(
        commodityId: String,
        calendarList: List<Calendar>
    ): Flow<KLineSubChartUiState> {
        return flow {
            // A failed result is thrown here, so the flow ends with that error instead of emitting
            // a state.
            val volumeDiffResponse = getVolumeDiffUseCase(commodityId).getOrThrow()
            emit(volumeDiffResponse)
        }.map { volumeDiffResponse ->
            val data = volumeDiffResponse
                .volumeDiffList
                .sortedBy { it.date }
                // 只保留最近 720 筆資料
                .takeLast(720)
            val entries = mutableListOf<BarEntry>()

            calendarList.forEachIndexed { index, calendar ->
                val findIndex = data.binarySearchBy(calendar.toDays()) { it.date.toDays() }
                val entry = if (findIndex >= 0) {
                    // A matched day with a null volume yields no entry, so that index gets no bar,
                    // while an unmatched day gets a null-valued entry.
                    val volumeValue = data[findIndex].volume?.toFloat()
                    volumeValue?.let { volume -> BarEntry(index.toFloat(), volume, volume) }
                } else {
                    BarEntry(index.toFloat(), null)
                }

                entry?.run(entries::add)
            }
            KLineSubChartUiState.VolumeDiff(
                volumeDiffs = entries
            )
        }.flowOn(dispatcherProvider.compute())
    }
}
