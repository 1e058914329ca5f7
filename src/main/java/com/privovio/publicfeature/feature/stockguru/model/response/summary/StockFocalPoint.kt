/*
 * Holds the UI state of a stock focal-point section: its signal summaries, when they were last
 * updated, and whether the list is folded, expanded or in its default state. The defaults give an
 * empty list, a Taiwan-time Calendar taken when each instance is built without one, and a Default
 * status with nothing to display. toUseCaseFocalPoint turns this state into the use-case form. It
 * keeps the summaries and the update instant and leaves showStatus out.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.summary

import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary.Companion.toUseCaseEventSummary
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * ui 端股價焦點摘要
 *
 * @property stockEventSignalSummaries 股票異動總結資料
 * @property latestUpdateTime 股票異動總結最新資料被更新時間
 * @property showStatus 股價異動原因展開與折疊狀態
 */
data class StockFocalPoint(
    val stockEventSignalSummaries: List<StockEventSignalSummary> = emptyList(),
    val latestUpdateTime: Calendar = getTaiwanTime(),
    val showStatus: StockEventSignalSummaryShowStatus = StockEventSignalSummaryShowStatus.Default(
        emptyList()
    )
){
    /**
     * The extension is declared in the companion, so callers need a Companion import to use it.
     */
    companion object {
        /**
         * 轉換 [StockFocalPoint] -> [com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockFocalPoint]
         */
        internal fun StockFocalPoint.toUseCaseFocalPoint(): com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockFocalPoint {
            // Summaries are converted one by one in their current order, each losing its
            // stockName. An empty list gives an empty list.
            val summaries = stockEventSignalSummaries.map {
                it.toUseCaseEventSummary()
            }
            // The Calendar becomes epoch milliseconds, so only the instant is kept and not its
            // time zone.
            return com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockFocalPoint(
                stockEventSignalSummaries = summaries,
                latestUpdateTimeInMillis = latestUpdateTime.timeInMillis
            )
        }

    }
}
