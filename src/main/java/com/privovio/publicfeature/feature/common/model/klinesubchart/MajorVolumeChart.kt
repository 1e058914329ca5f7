/*
 * Builds the bars of the major-volume sub-chart for one commodity as a flow that emits once. The
 * volume list and the volume sum are fetched through two use cases and passed together as a
 * MajorVolumeWithSum to a transform. That transform sorts the entries by date, keeps the newest
 * 720, and matches each given calendar day to an entry by binary search. A matched day becomes a
 * bar at that calendar's index, while an unmatched day gets an empty placeholder.
 */
package com.privovio.publicfeature.feature.common.model.klinesubchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinesubchart.majorvolume.GetMajorVolumeSumUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.majorvolume.GetMajorVolumeUseCase
import com.privovio.publicfeature.feature.common.model.klinesubchart.data.ISubChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.extension.toDays
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.github.mikephil.charting.data.BarEntry
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform

/**
 * 大單量的 [ISubChart] 實作
 */
class MajorVolumeChart(
    private val getMajorVolumeUseCase: GetMajorVolumeUseCase,
    private val getMajorVolumeSumUseCase: GetMajorVolumeSumUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ISubChart {
    override fun getCombinedData(
        commodityId: String,
        calendarList: List<Calendar>
    ): Flow<KLineSubChartUiState> = flow {
        // A failed Result from either use case is rethrown by getOrThrow, so the flow ends with
        // that exception and emits nothing.
        val majorVolumeList = getMajorVolumeUseCase(commodityId = commodityId)
            .getOrThrow()
            .majorVolumeList
        val majorVolumeSum = getMajorVolumeSumUseCase(
            stockId = commodityId,
            date = getTaiwanTime()
        ).getOrThrow()
        emit(
            MajorVolumeWithSum(
                majorVolumeList = majorVolumeList,
                majorVolumeSum = majorVolumeSum
            )
        )
    }.transform<MajorVolumeWithSum, KLineSubChartUiState.MajorVolume> {
        val dateAscSortedMajorVolumeList: List<GetMajorVolumeUseCase.Response.MajorVolume> =
            it.majorVolumeList.sortedWith(Comparator { a, b ->
                a.date.timeInMillis.compareTo(b.date.timeInMillis)
            })
        val majorVolumeSum = it.majorVolumeSum

        // This is safe only after the ascending sort, because it keeps the newest entries, and the
        // binary search below depends on that order.
        val dateRangeList = dateAscSortedMajorVolumeList.takeLast(720)
        var volumeTmp = 0L
        // Walks backwards from the newest entry, subtracting each volume from the total sum
        var volumeIndex = dateRangeList.size
        val volumeSummingList: List<Long> = dateRangeList.map { majorVolume ->
            if (volumeTmp == 0L) {
                volumeTmp = majorVolumeSum
            } else {
                volumeIndex--
                volumeTmp -= (dateRangeList[volumeIndex].volume ?: 0)
            }
            volumeTmp
        }

        val datePointList: List<Calendar> = calendarList
        // The x position is the calendar's index, not its date. For example, the third calendar
        // day gives x = 2, so the bars line up with the main chart's points.
        val entryList: List<BarEntry> = datePointList.mapIndexedNotNull { index, date ->
            val daysTimestamp = date.toDays()
            // The search compares toDays values, so the time of day is ignored. If two entries
            // share a day, either one may be returned.
            val foundMajorVolumeIndex = dateRangeList.binarySearch { majorVolume ->
                majorVolume.date.toDays().compareTo(daysTimestamp)
            }

            val entry = if (foundMajorVolumeIndex >= 0) {
                // A found day without volume is left out of the chart
                val majorVolume: Long = dateRangeList[foundMajorVolumeIndex].volume
                    ?: return@mapIndexedNotNull null
                BarEntry(
                    index.toFloat(),
                    majorVolume.toFloat(),
                    majorVolume.toFloat()
                )
            } else {
                // A null y-array keeps the x slot without drawing a bar.
                BarEntry(
                    index.toFloat(),
                    null as FloatArray?
                )
            }
            entry
        }

        emit(
            KLineSubChartUiState.MajorVolume(entryList)
        )
    }.flowOn(dispatcherProvider.compute())

    private class MajorVolumeWithSum(
        val majorVolumeList: List<GetMajorVolumeUseCase.Response.MajorVolume>,
        val majorVolumeSum: Long
    )
}
