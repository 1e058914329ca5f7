/*
 * Fetches yesterday's closing price and total market value for TSMC and the TAIEX index, working
 * on the compute dispatcher. The date is worked out in Taiwan time and passed to the repository as
 * a yyyyMMdd string. The first row returned is taken as TSMC and the second as the index. A
 * missing row falls back to a fixed id and name with null figures. Any failure comes back inside
 * the returned Result.
 */
package com.privovio.publicfeature.domain.usecase.tsmc

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27738151.Dtno27738151Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27738151.data.Dtno27738151
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * 取得台股大盤以及台積電價量資訊。
 *
 */
class GetTAIEXAndTSMCPriceVolumeYesterdayUseCase(
    private val dtno27738151Repository: Dtno27738151Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 顯示台股大盤以及台積電的昨日收盤價資料。
     */
    data class Response(
        val tsmcId: String,
        val tsmcName: String,
        val tsmcClosedPrice: Double?,
        val tsmcMarketValue: Double?,
        val taiexId: String,
        val taiexName: String,
        val taiexClosedPrice: Double?,
        val taiexMarketValue: Double?
    )

    /**
     * Returns Result.failure instead of throwing when the repository call fails or the rows cannot
     * be mapped.
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // 取得昨天的台灣時間。
                val taiwanTime = getTaiwanTime()
                // Stepping back by DAY_OF_YEAR lets Calendar roll over month and year ends, so 1
                // January becomes 31 December of the previous year.
                taiwanTime.add(Calendar.DAY_OF_YEAR, -1)
                val yesterday = taiwanTime.time.formatToString(TIME_FORMAT)

                // getOrThrow rethrows the repository's failure, so runCatching passes it on as the
                // returned failure.
                val data = dtno27738151Repository.getData(yesterday).getOrThrow()

                // Rows are matched by position, not by id: an empty list gives defaults for both,
                // and a one-row list gives defaults only for the index.
                val tsmcData: Dtno27738151? = data.firstOrNull()
                val taiexData: Dtno27738151? = data.getOrNull(1)

                Response(
                    tsmcId = tsmcData?.id ?: TSMC_ID,
                    tsmcName = tsmcData?.name ?: TSMC_NAME,
                    tsmcClosedPrice = tsmcData?.closedPrice,
                    tsmcMarketValue = tsmcData?.totalMarketValue,
                    taiexId = taiexData?.id ?: TAIEX_ID,
                    taiexName = taiexData?.name ?: TAIEX_NAME,
                    taiexClosedPrice = taiexData?.closedPrice,
                    taiexMarketValue = taiexData?.totalMarketValue,
                )
            }
        }
    }

    companion object {
        private const val TIME_FORMAT = "yyyyMMdd"
        private const val TSMC_ID = "2330"
        private const val TSMC_NAME = "台積電"
        private const val TAIEX_ID = "TWA00"
        private const val TAIEX_NAME = "加權指數"
    }
}
