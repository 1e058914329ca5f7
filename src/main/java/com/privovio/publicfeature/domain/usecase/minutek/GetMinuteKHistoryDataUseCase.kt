/*
 * Fetches minute-K history for one commodity and converts it into Calendar-dated price entries.
 * The invoke method runs on the compute dispatcher. It copies the caller's request into a
 * repository request stamped with the current Taiwan time, unwraps the repository result, and maps
 * each raw entry. Failures come back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.minutek

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.minutek.GetMinuteKHistoryDataRepository
import com.privovio.publicfeature.datacenter.repository.minutek.data.RepoMinuteKRequest
import com.privovio.publicfeature.domain.usecase.minutek.data.GetMinuteKRequest
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 查詢「分K」歷史資料。
 */
class GetMinuteKHistoryDataUseCase(
    private val minuteKRepository: GetMinuteKHistoryDataRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Entries keep the repository's order; the list is empty when no raw entry had a time.
     */
    data class Response(
        val minuteKDataList: List<MinuteKDatum>
    ) {
        /**
         * Prices and volume stay nullable as delivered; only the date is required.
         */
        data class MinuteKDatum(
            val date: Calendar,
            val openPrice: Double?,
            val highestPrice: Double?,
            val lowestPrice: Double?,
            val closingPrice: Double?,
            val totalVolume: Long?
        )
    }

    /**
     * 取得 [GetMinuteKHistoryDataUseCase] 分K歷史資料
     * @param param [GetMinuteKRequest]
     * @return [Response] 分K歷史資料
     */
    suspend operator fun invoke(param: GetMinuteKRequest): Result<Response> = withContext(dispatcherProvider.compute()) {
        // getOrThrow rethrows a repository failure, and runCatching turns it, or any mapping
        // exception, into Result.failure.
        runCatching {
            // 將 domain.dto send to Repo.
            val repoRequest = RepoMinuteKRequest(
                commodityId = param.commodityId,
                fetchCount = param.fetchCount,
                interval = param.interval,
                currentTime = getTaiwanTime()
            )
            // 從 Repo get rawData.
            val repoResponse = minuteKRepository.getData(param = repoRequest).getOrThrow()
            // 取出需要的資料.
            val minuteKDataList = repoResponse.historyDataList.mapNotNull { rawDatum ->
                val date = rawDatum.time?.run {
                    // The raw time is passed as milliseconds and becomes a Taiwan-time Calendar; a
                    // null time drops the entry.
                    getTaiwanTime(timeInMillis = this)
                } ?: return@mapNotNull null
                Response.MinuteKDatum(
                    date = date,
                    openPrice = rawDatum.openPrice,
                    highestPrice = rawDatum.highestPrice,
                    lowestPrice = rawDatum.lowestPrice,
                    closingPrice = rawDatum.closingPrice,
                    totalVolume = rawDatum.totalVolume
                )
            }
            Response(minuteKDataList = minuteKDataList)
        }
    }
}
