/*
 * Looks up constitution data for a list of stock ids through the additional-information repository
 * and maps each id to a StockConstitution. getData asks GetTargetUseCase for ValueKConstitution
 * records, with the ids sent as a JSON array under CommKey and a one-day cache rule. It keeps the
 * first record per stock id, then walks the requested ids in order. Each id becomes a Stock,
 * Financial or ETF result, and toScoreLevel and toLevel turn its numeric levels into enums. Any
 * thrown error, including a failed repository result, is returned as Result.failure.
 */
package com.privovio.publicfeature.constitution

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ValueKConstitution
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

/**
 * 取得股票體質的實現
 */
internal class GetConstitutionUseCaseImpl(
    /**
     * 要取得的資料庫 repository
     */
    repository: AdditionalInformationRepository,
    val gson: Gson,
) : GetConstitutionUseCase {

    /**
     * Built once per instance from the injected repository; every getData call goes through it.
     */
    private val getTarget = GetTargetUseCase(repository)

    override suspend fun getData(stockIds: List<String>): Result<List<StockConstitution>> {
        return try {
            // An empty request returns at once with an empty success and never touches the
            // repository.
            if (stockIds.isEmpty()) {
                return Result.success(emptyList())
            }

            // Sends the ids as JSON, e.g. ["A","B"], under the CommKey name path.
            // CacheStrategy.Plus(1L, TimeUnit.DAYS) is the cache rule handed to the repository.
            val result = getTarget.invoke(
                key = ValueKConstitution::class.informationKey(),
                keyNamePath = listOf("CommKey"),
                value = gson.toJson(stockIds),
                processingSteps = emptyList<ProcessingStep>(),
                strategy = CacheStrategy.Plus(1L, TimeUnit.DAYS)
            )
            // getOrThrow rethrows a repository failure, so the outer catch turns it into
            // Result.failure; records of any other type are dropped.
            val constitutionGroup = result
                .getOrThrow()
                .filterIsInstance<ValueKConstitution>()
                .run {
                    // Sized to the record count; records sharing a stock id leave it with fewer
                    // entries.
                    val destination = HashMap<String, ValueKConstitution>(size)
                    // When several records share a stock id, only the first one seen is kept.
                    forEach { constitution ->
                        if (!destination.containsKey(constitution.stockId)) {
                            destination[constitution.stockId] = constitution
                        }
                    }
                    return@run destination
                }
            // The output follows the order and length of stockIds, duplicates included. An id with
            // no record becomes StockConstitution.ETF.
            val constitutionList = stockIds
                .map { stockId ->
                    constitutionGroup[stockId]?.run {
                        // A missing marketTiming counts as 0, so toLevel gives NOT_OVER_3_YEAR for
                        // every sub-level of that stock.
                        val marketTimingRule = marketTiming ?: 0
                        // Having either grossMargin or debtRate selects the Stock shape, which
                        // carries both fields. Otherwise the stock becomes Financial, which omits
                        // them.
                        if (grossMargin != null || debtRate != null) {
                            StockConstitution.Normal.Stock(
                                stockId = stockId,
                                score = score,
                                scoreLevel = toScoreLevel(scoreLevel),
                                marketTiming = marketTimingRule,
                                marketTimingLevel = toLevel(marketTimingLevel, marketTimingRule),
                                companySize = companySize,
                                companySizeLevel = toLevel(companySizeLevel, marketTimingRule),
                                interest = interest,
                                interestLevel = toLevel(interestLevel, marketTimingRule),
                                corporateHolding = corporateHolding,
                                corporateHoldingLevel = toLevel(
                                    corporateHoldingLevel,
                                    marketTimingRule
                                ),
                                roe = roe,
                                roeLevel = toLevel(roeLevel, marketTimingRule),
                                grossMargin = grossMargin,
                                grossMarginLevel = toLevel(grossMarginLevel, marketTimingRule),
                                debtRate = debtRate,
                                debtRateLevel = toLevel(debtRateLevel, marketTimingRule)
                            )
                        } else {
                            // Financial carries the same fields as Stock, minus gross margin and
                            // debt rate.
                            StockConstitution.Normal.Financial(
                                stockId = stockId,
                                score = score,
                                scoreLevel = toScoreLevel(scoreLevel),
                                marketTiming = marketTimingRule,
                                marketTimingLevel = toLevel(marketTimingLevel, marketTimingRule),
                                companySize = companySize,
                                companySizeLevel = toLevel(companySizeLevel, marketTimingRule),
                                interest = interest,
                                interestLevel = toLevel(interestLevel, marketTimingRule),
                                corporateHolding = corporateHolding,
                                corporateHoldingLevel = toLevel(
                                    corporateHoldingLevel,
                                    marketTimingRule
                                ),
                                roe = roe,
                                roeLevel = toLevel(roeLevel, marketTimingRule)
                            )
                        }
                    } ?: StockConstitution.ETF(stockId)
                }

            // The list has one entry per requested id.
            Result.success(constitutionList)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * 轉換股票體質等級
     */
    private fun toScoreLevel(value: Int): StockConstitutionScore {
        // Maps 1 to GOOD and 0 to SO_SO. Every other value, e.g. -1 or 5, is BAD.
        return when (value) {
            1 -> StockConstitutionScore.GOOD
            0 -> StockConstitutionScore.SO_SO
            else -> StockConstitutionScore.BAD
        }
    }

    /**
     * 轉換股票體質等級
     */
    private fun toLevel(value: Int?, marketYear: Int): StockConstitutionLevel {

        // A marketYear of 3 or less, e.g. 3, ignores value and yields NOT_OVER_3_YEAR; from 4 up,
        // value decides.
        if (marketYear <= 3) {
            return StockConstitutionLevel.NOT_OVER_3_YEAR
        }

        // null, or any value other than 1, 0 or -1, gives NONE.
        return when (value) {
            1 -> StockConstitutionLevel.GOOD
            0 -> StockConstitutionLevel.SO_SO
            -1 -> StockConstitutionLevel.BAD
            else -> StockConstitutionLevel.NONE
        }
    }
}
