/*
 * Turns a count and a NewRecordType into a signed Rank and sends it through GetOtherQueryUseCase
 * as a PastMonthlyRequest query, cached for 30 seconds. Only the MonthlyPriceNewRecordStock items
 * of the result are kept.
 */
package com.privovio.publicfeature.datacenter.repository.monthlypricenewrecord

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetOtherQueryUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MonthlyPriceNewRecordStock
import java.util.concurrent.TimeUnit

class MonthlyPriceNewRecordRepositoryImpl(
    repository: AdditionalInformationRepository
) : MonthlyPriceNewRecordRepository {

    private val getOtherQueryUseCase = GetOtherQueryUseCase(repository)

    override suspend fun getData(
        count: Int,
        type: NewRecordType
    ): Result<List<MonthlyPriceNewRecordStock>> {
        // type為執行方向 -1為要最小值 1為要最大值
        val direction = when (type) {
            // Low negates the count, so count 10 gives Rank -10 and High gives Rank 10; a count of
            // 0 gives Rank 0 for both.
            NewRecordType.Low -> -1 * count
            NewRecordType.High -> count
        }
        val models = getOtherQueryUseCase(
            key = MonthlyPriceNewRecordStock::class.informationKey(),
            requestType = "PastMonthlyRequest",
            responseType = "IEnumerable<PastMonthly>",
            value = """{"Rank":$direction}""",
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(30, TimeUnit.SECONDS),
        )
        // A failed query passes through unchanged. On success, any item that is not a
        // MonthlyPriceNewRecordStock is dropped, and an exception thrown here becomes a failure.
        return models.mapCatching {
            it.filterIsInstance<MonthlyPriceNewRecordStock>()
        }
    }
}
