/*
 * Fetches one stock's disposal-stock records as of today's Taiwan date and turns them into
 * use-case responses. The invoke call builds a request from the stock id and today's date, unwraps
 * the repository result, drops rows without a usable date, and maps each day-trading flag to the
 * domain enum. Any exception thrown along the way, including a failed repository result, comes
 * back as a failed Result instead of propagating.
 */
package com.privovio.publicfeature.domain.usecase.disposalstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.Dtno24310724Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.data.Dtno24310724Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.data.RepoDayTradingFlag
import com.privovio.publicfeature.domain.usecase.disposalstock.data.DisposalStockDayTradingFlag
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

class GetDisposalStockInfoUseCase(
    private val dtno24310724Repository: Dtno24310724Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(stockId: String): Result<List<Response>> {
        // Runs on the provider's compute dispatcher; the default provider applies when none is
        // injected.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The date comes from Taiwan time, so the request uses the Taiwan calendar day
                // rather than the device's local day.
                val todayYyyyMdd = getTaiwanTime()
                    .time
                    .formatToString("yyyyMMdd")
                val request = Dtno24310724Request(stockId, todayYyyyMdd)
                // getOrThrow rethrows a repository failure so runCatching returns it as this
                // call's failure.
                dtno24310724Repository.getData(request)
                    .getOrThrow()
                    .mapNotNull {
                        // A row with a null date, or one whose parse yields null, is skipped
                        // instead of failing the whole list.
                        val date = it.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                        // The nullable limits, interval and percentage are copied through
                        // unchanged; only the date and the flag are converted.
                        val data = Response(
                            date = date,
                            matchingIntervalTimeInMinutes = it.matchingIntervalTimeInMinutes,
                            dayTradingFlag = it.dayTradingFlag.toUseCaseFlag(),
                            singleOrderLimit = it.singleOrderLimit,
                            multipleOrderLimit = it.multipleOrderLimit,
                            advancesReceivedPercentage = it.advancesReceivedPercentage
                        )
                        data
                    }
            }
        }
    }

    /**
     * The when has no else branch, so it must cover every repository flag.
     */
    private fun RepoDayTradingFlag.toUseCaseFlag(): DisposalStockDayTradingFlag {
        return when (this) {
            RepoDayTradingFlag.DayTradingAvailable -> DisposalStockDayTradingFlag.DayTradingAvailable
            RepoDayTradingFlag.DayTradingNone -> DisposalStockDayTradingFlag.DayTradingNone
            RepoDayTradingFlag.DayTradingSuspensionBuyAfterSale -> DisposalStockDayTradingFlag.DayTradingSuspensionBuyAfterSale
        }
    }

    /**
     * response
     *
     * @property date 日期
     * @property matchingIntervalTimeInMinutes 撮合時間
     * @property dayTradingFlag 當沖旗標
     * @property singleOrderLimit 單次委託上限
     * @property multipleOrderLimit 合併委託上限
     * @property advancesReceivedPercentage 款券成數
     */
    data class Response(
        val date: Calendar,
        val matchingIntervalTimeInMinutes: Int?,
        val dayTradingFlag: DisposalStockDayTradingFlag,
        val singleOrderLimit: Int?,
        val multipleOrderLimit: Int?,
        val advancesReceivedPercentage: Double?
    )

}
