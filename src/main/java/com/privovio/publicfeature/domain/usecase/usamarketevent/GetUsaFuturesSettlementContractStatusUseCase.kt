/*
 * Works out whether a given New York time falls on the last trading date of the current quarterly
 * US futures settlement contract. invoke derives a year-and-month quarter key from the time and
 * asks the repository for that contract. If that contract's last trading date has already passed,
 * it queries again with the following quarter's key. It returns the contract only when its last
 * trading date matches the target day. All of this runs on the compute dispatcher, and any thrown
 * error comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.usamarketevent

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391.Dtno91691391Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391.data.Dtno91691391Request
import com.privovio.publicfeature.domain.usecase.usamarketevent.data.UsaFuturesSettlementContractStatus
import com.privovio.publicfeature.utils.android.extension.NEW_YORK_TIME_ZONE
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.withContext

/**
 * 取得美股結算日狀態
 *
 * @property dtno91691391Repository 美股期貨結算合約 Repository
 * @property dispatcherProvider Coroutine 的 Dispatchers
 * */
class GetUsaFuturesSettlementContractStatusUseCase(
    private val dtno91691391Repository: Dtno91691391Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Input
     *
     * @property estTime 目標 EST 時間
     * */
    data class Request(
        val estTime: Calendar? = null
    )

    /**
     * Output
     *
     * @property usaFuturesSettlementContractStatus 美股結算日狀態
     * */
    data class Response(
        val usaFuturesSettlementContractStatus: UsaFuturesSettlementContractStatus? = null
    )

    companion object {
        /**
         * Commodity id sent with every repository query made by this class.
         */
        private const val US_FUTURES_COMMODITY = "UNF"
    }

    /**
     * 取得結算日合約狀態
     *
     * @param request Input
     *
     * @return [Response]
     * */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // When the request has no time, the current time is taken in NEW_YORK_TIME_ZONE.
                val estTime = request.estTime ?: Calendar.getInstance(NEW_YORK_TIME_ZONE)
                // A calendar in any other zone makes require throw IllegalArgumentException, which
                // runCatching returns as Result.failure instead of letting it propagate.
                require(estTime.timeZone == TimeZone.getTimeZone("America/New_York")) {
                    "Incorrect TimeZone"
                }
                // The first lookup always uses the quarter that contains the target month.
                val settlementQuarter = getSettlementQuarter(
                    calendar = estTime,
                    isNeedNextQuarter = false
                )
                var settlementResponse = getUsFuturesSettlementResponse(settlementQuarter)
                // A second repository call happens only when the fetched contract's last trading
                // date is already behind the target date.
                settlementResponse = updateToNextQuarterIfNeeded(
                    calendar = estTime,
                    settlementResponse = settlementResponse
                )
                // Only the DAY_OF_YEAR fields are compared, so the status is kept only when the
                // last trading date is the target day. In every other case, including a failed
                // lookup, the Response carries a null status.
                settlementResponse = settlementResponse.takeIf {
                    it?.lastTradingDate?.get(Calendar.DAY_OF_YEAR) == estTime.get(Calendar.DAY_OF_YEAR)
                }
                Response(settlementResponse)
            }
        }

    /**
     * 取得美股結算日合約狀態
     *
     * @param settlementQuarter 目標季
     *
     * @return 美股結算日合約狀態
     * */
    @VisibleForTesting
    internal suspend fun getUsFuturesSettlementResponse(
        settlementQuarter: String
    ): UsaFuturesSettlementContractStatus? {
        // A failed repository Result becomes null through getOrNull rather than an exception.
        return dtno91691391Repository.getData(
            Dtno91691391Request(
                commodityId = US_FUTURES_COMMODITY,
                settlementQuarter = settlementQuarter
            )
        ).getOrNull()?.mapNotNull {
            // Entries missing either lastTradingDate or settlementQuarter are dropped, and the
            // first complete entry is used. An empty list gives null.
            it.lastTradingDate?.let { lastTradingDate ->
                it.settlementQuarter?.let { settlementQuarter ->
                    UsaFuturesSettlementContractStatus(
                        lastTradingDate = lastTradingDate,
                        settlementQuarter = settlementQuarter
                    )
                }
            }
        }?.firstOrNull()
    }

    /**
     * 若當前時間超齊結算日，更新至下個季度的結算日合約狀態
     *
     * @param calendar 目標 EST 時間
     * @param settlementResponse 美股結算日合約狀態
     *
     * @return Output
     * */
    @VisibleForTesting
    internal suspend fun updateToNextQuarterIfNeeded(
        calendar: Calendar,
        settlementResponse: UsaFuturesSettlementContractStatus?
    ): UsaFuturesSettlementContractStatus? {
        // A null status from the first lookup passes straight through without another query.
        return if (settlementResponse != null) {
            val responseYear = settlementResponse.lastTradingDate.get(Calendar.YEAR)
            val responseDay = settlementResponse.lastTradingDate.get(Calendar.DAY_OF_YEAR)
            if (responseYear == calendar.get(Calendar.YEAR)) {
                val currentDay = calendar.get(Calendar.DAY_OF_YEAR)
                // Within the same year, the next quarter is fetched only when the last trading
                // date is strictly before today. On the day itself the current contract is kept.
                if (responseDay < currentDay) {
                    val newSettlementQuarter = getSettlementQuarter(
                        calendar = calendar,
                        isNeedNextQuarter = true
                    )
                    getUsFuturesSettlementResponse(newSettlementQuarter)
                } else {
                    settlementResponse
                }
            } else if (responseYear < calendar.get(Calendar.YEAR)) {
                val newSettlementQuarter = getSettlementQuarter(
                    calendar = calendar,
                    isNeedNextQuarter = true
                )
                getUsFuturesSettlementResponse(newSettlementQuarter)
            } else {
                // A last trading date in a later year is kept unchanged.
                settlementResponse
            }
        } else {
            null
        }
    }

    /**
     * 取得美股結算日目標季度
     *
     * @param calendar 目標 EST 時間
     * @param isNeedNextQuarter 是否需要下一個季度
     *
     * @return 美股結算日目標季度
     * */
    @VisibleForTesting
    internal fun getSettlementQuarter(
        calendar: Calendar,
        isNeedNextQuarter: Boolean
    ): String {
        // Calendar.MONTH is zero-based, so 0 until 3 means January to March, and the else branches
        // cover October to December.
        val settlementQuarterMonth = calendar.get(Calendar.MONTH)
        val settlementQuarterDate = when (isNeedNextQuarter) {
            true -> {
                when (settlementQuarterMonth) {
                    in 0 until 3 -> {
                        "06"
                    }

                    in 3 until 6 -> {
                        "09"
                    }

                    in 6 until 9 -> {
                        "12"
                    }

                    else -> {
                        "03"
                    }
                }
            }

            false -> {
                when (settlementQuarterMonth) {
                    in 0 until 3 -> {
                        "03"
                    }

                    in 3 until 6 -> {
                        "06"
                    }

                    in 6 until 9 -> {
                        "09"
                    }

                    else -> {
                        "12"
                    }
                }
            }
        }
        // Only the rollover from the December quarter to March moves to the next year. For
        // example, November 2024 gives "202412" for the current quarter and "202503" for the next
        // one. May 2024 gives "202406" and "202409".
        val settlementQuarterYear = if (isNeedNextQuarter && settlementQuarterDate == "03") {
            calendar.get(Calendar.YEAR) + 1
        } else {
            calendar.get(Calendar.YEAR)
        }
        return "${settlementQuarterYear}${settlementQuarterDate}"
    }
}
