/*
 * Turns the repository's subscription data for a list of commodity IDs into a flow of domain
 * responses. Each emitted batch is unwrapped, emissions without a commodity map are skipped, and
 * each repository commodity is converted into a domain `SporadicStockCommodity` under the same
 * key. The conversion runs on the provider's compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commodity.sporadicstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.commodity.data.RepoSporadicStockCommodity
import com.privovio.publicfeature.domain.usecase.commodity.sporadicstock.data.SporadicStockCommodity
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.SporadicStockCommodity as SporadicStockCommodityDefinition

/**
 * 獲取股票商品動態的用例
 *
 * @property sporadicStockCommodityRepository 用於存取股票商品動態的資料來源
 * @property dispatcherProvider 排程器
 */
class GetSporadicStockCommodityRealtimeUseCase(
    private val sporadicStockCommodityRepository: CommodityRepository<SporadicStockCommodityDefinition>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     *
     * @property commodityIds 商品 Id 清單
     */
    data class Request(val commodityIds: List<String>)

    /**
     *
     * @property commodities 股票商品資料
     */
    data class Response(val commodities: Map<String, SporadicStockCommodity>)

    /**
     * Returns a flow built on the repository flow, so each upstream emission that passes the
     * filter yields one `Response`.
     */
    operator fun invoke(request: Request): Flow<Response> {
        /**
         * Destructuring reads the request's single property, the list of IDs passed to the
         * repository.
         */
        val (commodityIds) = request
        /**
         * `filterIsInstance` drops emissions whose `commodities` is null; because of type erasure,
         * only the `Map` type itself is checked at runtime.
         */
        return sporadicStockCommodityRepository.getTargetSubscriptionData(commodityIds)
            .map { repoResponse ->
                repoResponse.commodities
            }
            .filterIsInstance<Map<String, RepoSporadicStockCommodity>>()
            .map { repoCommodities ->
                repoCommodities
                    .mapValues {
                        // `mapValues` keeps every key and converts only the value, so response
                        // keys match the repository's keys.
                        val commodity = it.value
                        // Absent optional fields stay null, but a missing name becomes an empty
                        // string. A missing trade date becomes an empty string before the
                        // `yyyyMMdd` parse.
                        SporadicStockCommodity(
                            commodityId = commodity.commodityId,
                            commodityName = commodity.commodityName.orEmpty(),
                            tradeUnit = commodity.tradeUnit?.toTwBigDecimalOrNull(),
                            openTime = commodity.openTimeMillis?.taiwanTime,
                            closeTime = commodity.closeTimeMillis?.taiwanTime,
                            type = commodity.type,
                            advancedCategory = commodity.advancedCategory,
                            marketType = commodity.marketType,
                            referencePrice = commodity.referencePrice?.toTwBigDecimalOrNull(),
                            tradeDate = commodity.tradeDate?.toString().orEmpty().tryToParseToTaiwanTime(pattern = "yyyyMMdd"),
                            limitUp = commodity.limitUp?.toTwBigDecimalOrNull(),
                            limitDown = commodity.limitDown?.toTwBigDecimalOrNull()
                        )
                    }
            }.map {
                // Wraps the converted map unchanged, one `Response` per emission.
                Response(
                    commodities = it
                )
            }
            .flowOn(dispatcherProvider.compute())
    }
}
