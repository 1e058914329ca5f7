/*
 * Reports whether a commodity is in the one-time disposition list, with its disposition type and
 * end date. invoke switches to the compute dispatcher and loads the whole list from the
 * repository. It finds the record whose stockId equals the commodity id and maps that record's
 * type through DispositionStockType. The record's end-date text becomes a Calendar. Any exception
 * along the way comes back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.disposalstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403.Dtno79493403Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403.data.Dtno79493403
import com.privovio.publicfeature.domain.usecase.disposalstock.data.DispositionStockType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 處置股票型態
 *
 * @property dtno79493403Repository 一次性處置的股票
 */
class GetDispositionStockUseCase(
    private val dtno79493403Repository: Dtno79493403Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(val commodityId: String)
    data class Response(
        val type: DispositionStockType,
        val date: Calendar?
    )

    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        runCatching {
            val dtno79493403 = getDtno79493403(request.commodityId)
            // A commodity absent from the list is reported as Normal with no date.
            if (dtno79493403 == null) {
                Response(
                    type = DispositionStockType.Normal,
                    date = null
                )
            } else {
                val type = DispositionStockType.getDispositionStockTypeByDtno79493403Type(
                    dtno79493403DispositionStockType = dtno79493403.type
                )
                val date = getDate(dtno79493403.disposalEndDateMax)
                Response(
                    type = type,
                    date = date
                )
            }
        }
    }

    /**
     * 取得一次性處置的股票資訊
     *
     * @return Dtno79493403?
     */
    private suspend fun getDtno79493403(
        commodityId: String
    ): Dtno79493403? {
        // getOrThrow rethrows a repository failure, and runCatching in invoke turns it into a
        // failed Result.
        val dtno79493403List = dtno79493403Repository.getData().getOrThrow()
        // associateBy keeps the last record for a repeated stockId, so duplicates resolve to the
        // later entry.
        val dtno79493403ListHashMap = dtno79493403List.associateBy { it.stockId }
        return dtno79493403ListHashMap[commodityId]
    }

    /**
     * 取得【處置結束日期】
     *
     * @param disposalEndDateMax String?
     * @return Calendar?
     */
    private fun getDate(disposalEndDateMax: String?): Calendar? {
        if (disposalEndDateMax.isNullOrEmpty()) return null
        // The text is read as four-digit year, two-digit month and two-digit day, at midnight in
        // the JVM default time zone. Unparseable text throws ParseException, which invoke returns
        // as a failure.
        return SimpleDateFormat("yyyyMMdd", java.util.Locale.TAIWAN)
            .parse(disposalEndDateMax)?.let {
                // Only the instant is copied into the calendar from getTaiwanTime, so that
                // calendar's other settings carry over to the result.
                val calendar = getTaiwanTime()
                calendar.time = it
                calendar
            }
    }
}
