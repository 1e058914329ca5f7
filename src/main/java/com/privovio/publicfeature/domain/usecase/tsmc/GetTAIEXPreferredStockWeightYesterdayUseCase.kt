/*
 * Fetches yesterday's preferred-stock market value: it moves the current Taiwan time back one day,
 * formats it as a date key and asks the repository for that day's record, all on the compute
 * dispatcher, with any failure returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.tsmc

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27738223.Dtno27738223Repository
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 *  取得前一天TAIEX的特別股市值
 */
class GetTAIEXPreferredStockWeightYesterdayUseCase(
    private val dtno27738223Repository: Dtno27738223Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /**
         * Produces the eight-digit date key passed to the repository.
         */
        private const val TIME_FORMAT = "yyyyMMdd"
    }

    data class Response(val specialMarketValue: Double?)

    suspend fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                val taiwanTime = getTaiwanTime()
                // Calendar.add carries into month and year, so the first of a month gives the
                // previous month's last day.
                taiwanTime.add(Calendar.DAY_OF_YEAR, -1)
                val formattedDate = taiwanTime.time.formatToString(TIME_FORMAT)
                // getOrThrow rethrows the repository's failure inside runCatching, so it becomes
                // this call's failed Result.
                val dtno27738223 = dtno27738223Repository.getData(formattedDate).getOrThrow()

                // A null value from the record is passed through unchanged.
                Response(
                    specialMarketValue = dtno27738223.specialMarketValue
                )
            }
        }
    }
}
