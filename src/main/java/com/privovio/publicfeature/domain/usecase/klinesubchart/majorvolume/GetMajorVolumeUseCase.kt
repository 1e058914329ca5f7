/*
 * Turns the major-volume entries for one commodity into a Response, running on the compute
 * dispatcher. FundId158Repository.getMajorVolume supplies the entries, and each one is copied, in
 * the same order, into a MajorVolume holding its date and majorVolume.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.majorvolume

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.fundid.fundid158.FundId158Repository
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 取得主力資金用useCase
 *
 * @property fundId158Repository 取得主力資金用repo
 * @property dispatcherProvider 分發器
 */
class GetMajorVolumeUseCase(
    private val fundId158Repository: FundId158Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * [GetMajorVolumeUseCase]的Response
     *
     * @property majorVolumeList [date]: 日期、[volume]: 交易量
     */
    data class Response(
        val majorVolumeList: List<MajorVolume>
    ) {
        /**
         * volume is nullable, so an entry without a value is carried through as null.
         */
        data class MajorVolume(val date: Calendar, val volume: Long?)
    }

    /**
     * 取得主力資金成交量
     *
     * @param commodityId 股票代碼
     */
    suspend operator fun invoke(
        commodityId: String
    ): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // A failed fetch is returned as is. An empty list gives a Response with an empty
            // majorVolumeList, and an exception thrown during mapping becomes a failure.
            fundId158Repository.getMajorVolume(commodityId)
                .mapCatching { diffs ->
                    Response(
                        majorVolumeList = diffs.map {
                            Response.MajorVolume(
                                date = it.date,
                                volume = it.majorVolume
                            )
                        }
                    )
                }
        }
    }
}
