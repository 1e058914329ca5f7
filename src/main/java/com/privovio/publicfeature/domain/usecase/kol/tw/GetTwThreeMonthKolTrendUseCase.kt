/*
 * Fetches up to 100 price records for a stock and keeps only those from about three months before
 * the latest dated record through that record, returning them as indexed trend entries. invoke
 * runs the fetch and the mapping on the dispatcher provider's compute dispatcher inside
 * runCatching, so a failed repository Result or any thrown exception becomes a failed Result.
 * getCorrespondingData finds the latest date, derives a threshold date, then sorts and filters the
 * records, comparing dates as yyyyMMdd strings, whose text order matches calendar order.
 */
package com.privovio.publicfeature.domain.usecase.kol.tw

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.Dtno10519905Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.data.Dtno10519905
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.data.Dtno10519905Request
import com.privovio.publicfeature.domain.usecase.kol.data.KolTrendEntry
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetTwThreeMonthKolTrendUseCase(
    private val dtno10519905Repository: Dtno10519905Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    data class Request(
        val stockId: String
    )

    data class Response(
        val trendEntries: List<KolTrendEntry>
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // Each entry's index is its position in the date-ascending window, so index 0 is
                // the window's first day.
                getCorrespondingData(
                    dtno10519905Repository.getData(
                        Dtno10519905Request(
                            stockId = request.stockId,
                            fetchCount = 100
                        )
                    ).getOrThrow()
                )
                    .mapIndexed { index, dtno ->
                        KolTrendEntry(
                            date = dtno.date?.tryToParseToTaiwanTime(DATE_PATTERN),
                            index = index,
                            closePrice = dtno.closingPrice
                        )
                    }.let(::Response)
            }
        }
    }

    private fun getCorrespondingData(historyPrices: List<Dtno10519905>): List<Dtno10519905> {
        if (historyPrices.isEmpty()) {
            return emptyList()
        }
        // 挑選最大的日期
        val latest = historyPrices.fold<Dtno10519905, Dtno10519905?>(null) { acc, dtno ->
            if (acc == null) {
                dtno
            } else if ((acc.date ?: "") < (dtno.date ?: "")) {
                dtno
            } else {
                acc
            }
        } ?: return emptyList()
        // 計算距離最大日期的 3 個月的日期
        val latestCalendar = latest.date?.tryToParseToTaiwanTime(DATE_PATTERN) ?: return emptyList()
        // Calendar clamps the day to the target month's length, so day 31 moved back three months
        // into a 30-day month becomes day 30.
        val thresholdDate = Calendar.getInstance().apply {
            timeInMillis = latestCalendar.timeInMillis
            add(Calendar.MONTH, -3)
        }.time.formatToString(DATE_PATTERN)
        val sortedPrices = historyPrices.sortedBy { dtno ->
            dtno.date ?: ""
        }
        // 找到不晚於 3 個月前日期中最接近的那一天, 沒有則取最早的一天
        val start = sortedPrices.findLast { dtno ->
            (dtno.date ?: "") <= thresholdDate
        } ?: sortedPrices.firstOrNull() ?: return emptyList()
        val startDate = start.date ?: ""
        val endDate = latest.date ?: ""
        // Null dates compare as empty and are dropped, unless the start record itself has no date.
        return sortedPrices.filter { dtno ->
            (dtno.date ?: "") >= startDate && (dtno.date ?: "") <= endDate
        }
    }
}
