/*
 * Builds long-term dividend-holding suitability entries for a list of commodity ids. It looks up
 * every id's commodity once, splits the ids into ETF and non-ETF groups, and then fetches ETF type
 * data and per-stock long-term scores at the same time. A fetch is skipped when its group is
 * empty. The results are put back together in the input order: ETFs get a fixed comprehensive rank
 * chosen by ETF type, and stocks get their repository fields copied over. A failed lookup only
 * turns into an empty map and null fields; the returned Result fails only when something inside
 * the block throws.
 */
package com.privovio.publicfeature.domain.usecase.invetoryfitscore

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.longterm.InventoryFitScoreLongTermRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.longterm.data.RepoInventoryFitScoreLongTermRes
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115856839.Dtno115856839Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115856839.data.Dtno115856839
import com.privovio.publicfeature.domain.extension.isEtf
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 取得存股適宜度--長期資料
 */
class GetInventoryFitScoreLongTermUseCase(
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val inventoryFitScoreLongTermRepository: InventoryFitScoreLongTermRepository,
    private val dtno115856839Repository: Dtno115856839Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Work runs on the compute dispatcher. The coroutineScope sits inside runCatching, so an
     * exception from either async child cancels its sibling and comes back as Result.failure
     * instead of escaping.
     */
    suspend operator fun invoke(commodityIds: List<String>): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                coroutineScope {
                    // If the commodity lookup fails, this map is empty. Every id then fails the
                    // ETF check below and is sent to the stock repository.
                    val appCommodityMap = getAppCommoditiesUseCase.invoke(
                        request = GetAppCommoditiesUseCase.Request(
                            commodityIds = commodityIds,
                            queryTypes = listOf(AppCommodityQueryType.TwStock)
                        )
                    ).getOrNull()?.commodityMap.orEmpty()

                    // 將 commodityId 分成 ETF 與非 ETF 兩類
                    val etfCommodityIdList = commodityIds.filter { commodityId ->
                        val commodity = appCommodityMap[commodityId]
                        // An id with no commodity entry counts as non-ETF here, because a null
                        // commodity never equals true.
                        commodity?.isEtf() == true
                    }.toSet()
                    // Subtracting a set from a list keeps the input order and keeps duplicates.
                    // For example, ids [A, B, A] with only B an ETF give [A, A].
                    val nonEtfCommodityIdList = commodityIds - etfCommodityIdList

                    // 取得 ETF 資訊
                    val etfTypeMapDeferred = async {
                        // When there are no ETF ids, the ETF table is not requested at all and the
                        // map stays empty.
                        if (etfCommodityIdList.isNullOrEmpty()) {
                            emptyMap()
                        } else {
                            // The whole table is fetched with no id filter and then keyed by
                            // stockId. If a stockId appears twice, the last row wins.
                            dtno115856839Repository.getData()
                                .getOrNull()
                                ?.associateBy(Dtno115856839::stockId)
                                .orEmpty()
                        }
                    }

                    // 取得存股適宜度長期資料
                    val inventoryFitScoreDeferred = async {
                        // When every id is an ETF, the stock repository is not called.
                        if (nonEtfCommodityIdList.isNullOrEmpty()) {
                            emptyMap()
                        } else {
                            inventoryFitScoreLongTermRepository.getData(
                                commodityIds = nonEtfCommodityIdList.toList()
                            ).getOrNull()?.inventoryFitScoreLongTerms?.associateBy {
                                it.commKey
                            }.orEmpty()
                        }
                    }

                    // Both async blocks are started before either await, so the two fetches run at
                    // the same time.
                    val etfTypeMap = etfTypeMapDeferred.await()
                    val inventoryFitScoreMap = inventoryFitScoreDeferred.await()

                    // 依原始 commodityIds 順序組裝結果
                    Response(
                        inventoryFitScoreLongTerms = commodityIds
                            .map { commodityId ->
                                val appCommodity = appCommodityMap[commodityId]
                                    ?: AppCommodity.EMPTY

                                // The output has exactly one entry per input id, including
                                // duplicates and ids with no commodity data. Each id is classified
                                // again from its resolved commodity, and AppCommodity.EMPTY is
                                // used when the lookup missed.
                                if (appCommodity.isEtf()) {
                                    // A missing etfTypeMap entry passes null, which leads to a
                                    // null rank.
                                    createEtfResponse(
                                        commodity = appCommodity,
                                        etfInfo = etfTypeMap[commodityId]
                                    )
                                } else {
                                    // A missing repository row passes null, so every score field
                                    // ends up null while the commodity is still reported.
                                    createStockResponse(
                                        commodity = appCommodity,
                                        repoData = inventoryFitScoreMap[commodityId]
                                    )
                                }
                            }
                    )
                }
            }
        }
    }

    /**
     * ETF 的資料回應
     * 根據 ETF 的類型給定對應的數值
     */
    private fun createEtfResponse(
        commodity: AppCommodity,
        etfInfo: Dtno115856839?
    ): Response.InventoryFitScoreLongTerm {
        // Only comprehensiveRank is filled for ETFs. For example, DomesticIndex gives 98.0,
        // Leveraged gives 30.0, and Unknown or missing ETF info gives null. Because the when has
        // no else branch, adding a new EtfType forces a choice here.
        val comprehensiveRank = when (etfInfo?.etfType) {
            Dtno115856839.EtfType.DomesticIndex,
            Dtno115856839.EtfType.CrossBorderInvestment,
            Dtno115856839.EtfType.BondIndex,
            Dtno115856839.EtfType.LinkedIndex,
            Dtno115856839.EtfType.FuturesTrust,
            Dtno115856839.EtfType.DualListedIndex,
            Dtno115856839.EtfType.DualListedBondIndex,
            Dtno115856839.EtfType.ActiveDomesticStock,
            Dtno115856839.EtfType.ActiveForeignStock,
            Dtno115856839.EtfType.ActiveBond,
            Dtno115856839.EtfType.Balanced -> ETF_GENERAL_LONG_TERM_SCORE

            // Leveraged and inverse ETFs get the low fixed score.
            Dtno115856839.EtfType.Leveraged,
            Dtno115856839.EtfType.Inverse -> ETF_LEVERAGED_INVERSE_LONG_TERM_SCORE

            // Unknown types and absent data produce no rank, not a default score.
            Dtno115856839.EtfType.Unknown,
            null -> null
        }

        // All other fields keep their null defaults, so ETF entries carry no dividend statistics.
        return Response.InventoryFitScoreLongTerm(
            commodity = commodity,
            comprehensiveRank = comprehensiveRank
        )
    }

    /**
     * 普通股票的資料回應
     */
    private fun createStockResponse(
        commodity: AppCommodity,
        repoData: RepoInventoryFitScoreLongTermRes.InventoryFitScoreLongTerm?
    ): Response.InventoryFitScoreLongTerm {
        // Each field is copied one to one from the repository row. A null row gives all nulls.
        return Response.InventoryFitScoreLongTerm(
            commodity = commodity,
            continuousCashDividendYear = repoData?.continuousCashDividendYear,
            continuousCashDividendYearRank = repoData?.continuousCashDividendYearRank,
            lowestYield10Year = repoData?.lowestYield10Year,
            lowestYield10YearRank = repoData?.lowestYield10YearRank,
            dividendAvg10Year = repoData?.dividendAvg10Year,
            dividendAvg10YearRank = repoData?.dividendAvg10YearRank,
            dividendStandardDeviation10Year = repoData?.dividendStandardDeviation10Year,
            dividendStandardDeviation10YearRank = repoData?.dividendStandardDeviation10YearRank,
            cashDividendYield = repoData?.cashDividendYield,
            cashDividendYieldRank = repoData?.cashDividendYieldRank,
            comprehensiveScore = repoData?.comprehensiveScore,
            comprehensiveRank = repoData?.comprehensiveRank,
            dividendSharp10Year = repoData?.dividendSharp10Year,
            dividendSharp10YearRank = repoData?.dividendSharp10YearRank
        )
    }

    /**
     * The list is in the same order as the input ids and has the same length.
     */
    data class Response(
        val inventoryFitScoreLongTerms: List<InventoryFitScoreLongTerm>
    ) {
        /**
         * Every metric defaults to null, so each builder only sets what it knows.
         * comprehensiveRank is a Double, because ETFs store a fixed score in it.
         */
        data class InventoryFitScoreLongTerm(
            val commodity: AppCommodity,
            val continuousCashDividendYear: Double? = null,
            val continuousCashDividendYearRank: Int? = null,
            val lowestYield10Year: Double? = null,
            val lowestYield10YearRank: Int? = null,
            val dividendAvg10Year: Double? = null,
            val dividendAvg10YearRank: Int? = null,
            val dividendStandardDeviation10Year: Double? = null,
            val dividendStandardDeviation10YearRank: Int? = null,
            val cashDividendYield: Double? = null,
            val cashDividendYieldRank: Int? = null,
            val comprehensiveScore: Double? = null,
            val comprehensiveRank: Double? = null,
            val dividendSharp10Year: Double? = null,
            val dividendSharp10YearRank: Int? = null
        )
    }

    /**
     * These are the fixed comprehensiveRank values given to ETFs in place of computed long-term
     * data.
     */
    companion object {
        private const val ETF_GENERAL_LONG_TERM_SCORE = 98.0
        private const val ETF_LEVERAGED_INVERSE_LONG_TERM_SCORE = 30.0
    }
}
