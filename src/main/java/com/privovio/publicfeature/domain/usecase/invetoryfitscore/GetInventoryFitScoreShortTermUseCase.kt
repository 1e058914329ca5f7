/*
 * Builds short-term inventory fit scores for a list of commodity ids, scoring ETFs from their ETF
 * type and other commodities from a per-stock score repository. The use case first looks up
 * commodity details to split the ids into ETF and non-ETF sets. It then fetches both data sources
 * concurrently and skips a source when its set is empty. Finally it maps every input id, in input
 * order, to one response entry. Failed lookups degrade to empty maps, and only thrown exceptions
 * turn the whole Result into a failure.
 */
package com.privovio.publicfeature.domain.usecase.invetoryfitscore

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.shortterm.InventoryFitScoreShortTermRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.shortterm.data.RepoInventoryFitScoreShortTermRes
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
 * 取得六大庫存健診短線分數 UseCase
 *
 * 根據商品類型決定資料來源：
 * - 股票：使用 InventoryFitScoreShortTermRepository
 * - ETF：使用 Dtno115856839Repository + 判斷邏輯
 *
 * @property getAppCommoditiesUseCase 取得商品資訊 UseCase
 * @property inventoryFitScoreShortTermRepository 股票六大庫存健診短線分數 Repository
 * @property dtno115856839Repository ETF 類型 Repository
 * @property dispatcherProvider 協程調度器提供者
 */
class GetInventoryFitScoreShortTermUseCase internal constructor(
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val inventoryFitScoreShortTermRepository: InventoryFitScoreShortTermRepository,
    private val dtno115856839Repository: Dtno115856839Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得六大庫存健診短線分數
     *
     * @param commodityIds 商品 ID 列表
     * @return [Result]
     */
    suspend operator fun invoke(commodityIds: List<String>): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Exceptions thrown anywhere below, including from either async child, end up as a failed
        // Result rather than propagating to the caller.
        kotlin.runCatching {
            // coroutineScope ties both async fetches to this block, so a throw in one cancels the
            // other before runCatching sees it.
            coroutineScope {
                // Step 1: 取得商品資訊
                val commodityMap = getAppCommoditiesUseCase(
                    GetAppCommoditiesUseCase.Request(
                        commodityIds = commodityIds,
                        queryTypes = listOf(AppCommodityQueryType.TwStock)
                    )
                ).getOrNull()?.commodityMap.orEmpty()

                // Step 2: 依商品資訊判斷哪些是 ETF
                val etfCommodityIds = commodityIds.filter { commodityId ->
                    val commodity = commodityMap[commodityId]
                    // A commodity missing from the map counts as non-ETF, so if the commodity
                    // lookup fails every id is sent down the stock path.
                    commodity?.isEtf() == true
                }.toSet()

                // 分離股票和 ETF
                val nonEtfCommodityIds = commodityIds.minus(etfCommodityIds)

                // Step 3: 並行取得 ETF 類型數據和股票數據
                val etfTypeMapDeferred = async {
                    // The ETF source is only hit when at least one ETF id exists, sparing a
                    // full-dataset fetch for stock-only requests.
                    if (etfCommodityIds.isEmpty()) {
                        emptyMap()
                    } else {
                        // getData takes no ids and returns the whole ETF list, which is keyed by
                        // stockId here; if two entries share a stockId, associateBy keeps the
                        // last.
                        dtno115856839Repository.getData()
                            .getOrNull()
                            ?.associateBy { it.stockId }
                            .orEmpty()
                    }
                }

                // This runs concurrently with the ETF fetch; a failed Result from either
                // repository becomes an empty map, leaving those entries' fields null.
                val inventoryFitScoreDeferred = async {
                    if (nonEtfCommodityIds.isEmpty()) {
                        emptyMap()
                    } else {
                        // minus keeps input order and duplicates, so repeated non-ETF ids are
                        // passed to the repository as given.
                        inventoryFitScoreShortTermRepository.getData(nonEtfCommodityIds.toList())
                            .getOrNull()
                            ?.inventoryFitScoreShortTerms
                            ?.associateBy { it.commKey }
                            .orEmpty()
                    }
                }

                // 等待所有資料載入完成
                val etfTypeMap = etfTypeMapDeferred.await()
                // Results are looked up by commKey against the input id, so a commKey that differs
                // from the id leaves that stock's fields null.
                val stockScoresMap = inventoryFitScoreDeferred.await()

                // Step 4: 組裝結果
                val responses = commodityIds.map { commodityId ->
                    val commodity = commodityMap[commodityId] ?: AppCommodity.EMPTY

                    // The output has exactly one entry per input id, duplicates included, and a
                    // missing commodity is replaced by AppCommodity.EMPTY so the entry always has
                    // a commodity.
                    if (commodity.isEtf()) {
                        // ETF 商品：根據類型生成分數
                        createEtfResponse(commodity, etfTypeMap[commodityId])
                    } else {
                        // 股票商品：使用原有 API 數據
                        createStockResponse(commodity, stockScoresMap[commodityId])
                    }
                }

                // The response list matches the length and order of commodityIds.
                Response(responses)
            }
        }
    }

    /**
     * 建立 ETF 回應
     *
     * 根據 ETF 類型生成統一的短線分數（放在 comprehensiveRank）：
     * - 槓桿型(Leveraged)、反向型(Inverse)：60 分
     * - 一般型：40 分
     * - 未知类型：null
     *
     * @param commodity AppCommodity 物件
     * @param etfInfo ETF 資訊（來自 Dtno115856839Repository）
     * @return InventoryFitScoreShortTerm
     */
    private fun createEtfResponse(
        commodity: AppCommodity,
        etfInfo: Dtno115856839?
    ): Response.InventoryFitScoreShortTerm {
        // The when has no else branch, so it must cover every EtfType value; a new type will not
        // compile until it is assigned a score here.
        val shortTermScore = when (etfInfo?.etfType) {
            // For example, a Leveraged ETF yields 60.0 in comprehensiveRank.
            Dtno115856839.EtfType.Leveraged,
            Dtno115856839.EtfType.Inverse -> {
                // 槓桿型、反向型：60 分
                ETF_LEVERAGED_INVERSE_SHORT_TERM_SCORE
            }
            // For example, a BondIndex ETF yields 40.0.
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
            Dtno115856839.EtfType.Balanced -> {
                // 一般型：40 分
                ETF_GENERAL_SHORT_TERM_SCORE
            }
            // An ETF absent from the ETF dataset arrives as null and shares the Unknown outcome.
            Dtno115856839.EtfType.Unknown,
            null -> {
                // 未知類型：無法判斷
                null
            }
        }

        // Only comprehensiveRank is filled for ETFs, and every other score field keeps its null
        // default.
        return Response.InventoryFitScoreShortTerm(
            commodity = commodity,
            comprehensiveRank = shortTermScore
        )
    }

    /**
     * 建立股票回應
     *
     * 使用 InventoryFitScoreShortTermRepository 取得的數據
     *
     * @param commodity AppCommodity 物件
     * @param repoData Repository 取得的原始數據（可為 null）
     * @return InventoryFitScoreShortTerm
     */
    private fun createStockResponse(
        commodity: AppCommodity,
        repoData: RepoInventoryFitScoreShortTermRes.InventoryFitScoreShortTerm?
    ): Response.InventoryFitScoreShortTerm {
        // When the stock has no repository entry, every score field is null and only the commodity
        // is kept.
        return Response.InventoryFitScoreShortTerm(
            commodity = commodity,
            dayTradeVolume = repoData?.dayTradeVolume,
            dayTradeVolumeRank = repoData?.dayTradeVolumeRank,
            dayTradeVolumeRate = repoData?.dayTradeVolumeRate,
            volume = repoData?.volume,
            volumeRank = repoData?.volumeRank,
            changeRange5Day = repoData?.changeRange5Day,
            changeRange5DayRank = repoData?.changeRange5DayRank,
            dayAmplitude = repoData?.dayAmplitude,
            dayAmplitudeRank = repoData?.dayAmplitudeRank,
            comprehensiveScore = repoData?.comprehensiveScore,
            comprehensiveRank = repoData?.comprehensiveRank
        )
    }

    /**
     * The scores are Double because they share comprehensiveRank with the repository's stock
     * values.
     */
    companion object {
        /**
         * Score for leveraged and inverse ETFs.
         */
        private const val ETF_LEVERAGED_INVERSE_SHORT_TERM_SCORE = 60.0
        /**
         * Score for every other known ETF type.
         */
        private const val ETF_GENERAL_SHORT_TERM_SCORE = 40.0
    }

    /**
     * Wraps the entries in the same order as the requested ids.
     */
    data class Response(val inventoryFitScoreShortTerms: List<InventoryFitScoreShortTerm>) {
        /**
         * All score fields default to null, so ETF entries can set just comprehensiveRank.
         */
        data class InventoryFitScoreShortTerm(
            val commodity: AppCommodity,
            val dayTradeVolume: Double? = null,
            val dayTradeVolumeRank: Double? = null,
            val dayTradeVolumeRate: Double? = null,
            val volume: Double? = null,
            val volumeRank: Double? = null,
            val changeRange5Day: Double? = null,
            val changeRange5DayRank: Double? = null,
            val dayAmplitude: Double? = null,
            val dayAmplitudeRank: Double? = null,
            val comprehensiveScore: Double? = null,
            val comprehensiveRank: Double? = null,
        )
    }
}
