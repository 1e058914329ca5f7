/*
 * Loads MACD data for a commodity and aligns it to a list of chart dates, producing three series
 * for a MACD sub-chart. The use case runs on each collection, then its records are sorted by date
 * and looked up by day for each calendar entry. Each point's x value is its calendar index, so the
 * series line up with the main chart. Loading and mapping run on the compute dispatcher.
 */
package com.privovio.publicfeature.feature.common.model.klinesubchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinesubchart.macd.GetMacdUseCase
import com.privovio.publicfeature.feature.common.model.klinesubchart.data.ISubChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.extension.toDays
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class MacdChart(
    private val getMacdUseCase: GetMacdUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ISubChart {

    /**
     * Merge macd data.
     */
    override fun getCombinedData(
        commodityId: String,
        calendarList: List<Calendar>
    ): Flow<KLineSubChartUiState> = flow {
        // A failed result throws here, so the collector gets the exception instead of a state.
        emit(getMacdUseCase(commodityId).getOrThrow())
    }.map { macdResponse ->
        val macds = macdResponse.macds.sortedBy { it.date }

        // The binary searches depend on the date sort above, and a negative result means no record
        // for that day. For example, with three dates where only the first and third match, difs
        // holds points at x 0 and 2.
        KLineSubChartUiState.Macd(
            difs = calendarList.mapIndexedNotNull { index, calendar ->
                val ans = macds.binarySearch { it.date.toDays().compareTo(calendar.toDays()) }
                // A missing day or a null dif gives no point, which leaves a gap in the line.
                if (ans >= 0) {
                    Entry(
                        index.toFloat(),
                        macds[ans].dif?.toFloat() ?: return@mapIndexedNotNull null
                    )
                } else null
            },
            macds = calendarList.mapIndexedNotNull { index, calendar ->
                val ans = macds.binarySearch { it.date.toDays().compareTo(calendar.toDays()) }
                if (ans >= 0) {
                    Entry(
                        index.toFloat(),
                        macds[ans].macd?.toFloat() ?: return@mapIndexedNotNull null
                    )
                } else null
            },
            difMacds = calendarList.mapIndexedNotNull { index, calendar ->
                val ans = macds.binarySearch { it.date.toDays().compareTo(calendar.toDays()) }
                if (ans >= 0) {
                    // Unlike the line series, a day with no record still adds a bar entry at its
                    // index, but a matched record with a null difference is skipped.
                    BarEntry(
                        index.toFloat(),
                        macds[ans].difMinusMacd?.toFloat() ?: return@mapIndexedNotNull null,
                        macds[ans].difMinusMacd?.toFloat() ?: return@mapIndexedNotNull null
                    )
                } else BarEntry(index.toFloat(), null)
            }
        )
    }.flowOn(dispatcherProvider.compute())
}
