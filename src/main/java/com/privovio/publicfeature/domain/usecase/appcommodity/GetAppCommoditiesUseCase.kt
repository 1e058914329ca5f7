/*
 * Resolves a list of commodity ids to AppCommodity objects by querying the sources named in the
 * request's queryTypes one at a time, in list order. Every id starts as EmptyCommodity, and each
 * source can only fill ids that are still empty, so an earlier source's answer wins. The loop
 * stops once no id is empty. Any exception is returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.Dtno103734420Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.Dtno104535558Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.Dtno105115433Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436.Dtno105117436Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.Dtno105118102Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103.Dtno105206103Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.Dtno105206954Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057.Dtno105210057And105840937Repository
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import kotlinx.coroutines.coroutineScope

/**
 * The repositories are internal so the layer query functions can reach them through the instance
 * passed as their first argument.
 */
class GetAppCommoditiesUseCase internal constructor(
    internal val dtno105115433Repository: Dtno105115433Repository,
    internal val dtno105118102Repository: Dtno105118102Repository,
    internal val dtno105117436Repository: Dtno105117436Repository,
    internal val dtno103734420Repository: Dtno103734420Repository,
    internal val dtno104535558Repository: Dtno104535558Repository,
    internal val dtno105206103Repository: Dtno105206103Repository,
    internal val dtno105206954Repository: Dtno105206954Repository,
    internal val dtno105210057And105840937Repository: Dtno105210057And105840937Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * The order of queryTypes sets the priority of the sources. The lotType is passed only to the
     * TwStock layer.
     */
    data class Request(
        val commodityIds: List<String>,
        val queryTypes: List<AppCommodityQueryType> = AppCommodityQueryType.all,
        val lotType: StockCommodity.LotType = StockCommodity.LotType.BoardLot
    )

    /**
     * Holds one entry per distinct requested id. An id that no source resolves maps to
     * EmptyCommodity.
     */
    data class Response(
        val commodityMap: Map<String, AppCommodity>
    )

    /**
     * 取得 [AppCommodity],透過多層式查詢來取得所有支援的商品資訊
     *
     * @param request 包含要查詢之商品代號及要查詢的 [AppCommodityQueryType]
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = runCatching {
        val commodityIds = request.commodityIds
        /**
         * Duplicate ids collapse into a single key here.
         */
        val result = commodityIds.associateWith<String, AppCommodity> { EmptyCommodity() }.toMutableMap()
        for (queryType in request.queryTypes) {
            // Every layer is given the full id list, not just the ids that are still empty. Three
            // of the layers run inside coroutineScope, and UsStock is called directly.
            val current = when (queryType) {
                is AppCommodityQueryType.TwStock -> coroutineScope { queryTwStockLayer(this@GetAppCommoditiesUseCase, commodityIds, request.lotType) }
                is AppCommodityQueryType.Market -> coroutineScope { queryMarketLayer(this@GetAppCommoditiesUseCase, commodityIds) }
                is AppCommodityQueryType.International -> coroutineScope { queryInternationalLayer(this@GetAppCommoditiesUseCase, commodityIds) }
                is AppCommodityQueryType.UsStock -> queryUsStockLayer(commodityIds)
            }

            /**
             * 將目前取得到的 commodity 填入 result 中仍為 EmptyCommodity 的商品
             */
            result.forEach { (commodityId, commodity) ->
                result[commodityId] = when (commodity) {
                    is EmptyCommodity -> {
                        // For example, with ids A and B: layer one returns A and leaves B empty,
                        // so only A is filled. Layer two then fills B, and its result for A is
                        // ignored.
                        current[commodityId]?.takeIf { it !is EmptyCommodity } ?: commodity
                    }

                    else -> commodity
                }
            }

            /**
             * 如果所有商品資料都已找到，就可以提早結束，不需再用後面的商品來源
             */
            val isAllFound = result.none { (_, commodity) ->
                commodity is EmptyCommodity
            }
            // With an empty id list, none() is true, so the loop ends after the first layer.
            if (isAllFound) {
                break
            }
        }

        /**
         * The mutable map is copied to a read-only map before it is returned.
         */
        Response(result.toMap())
    }
}
