/*
 * Resolves each requested commodity ID to an AppCommodity by querying sources in
 * request.queryTypes order, stopping once every ID is found; runCatching turns any thrown
 * exception into a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import kotlinx.coroutines.coroutineScope

/**
 * 取得 [AppCommodity],透過多層式查詢來取得所有支援的商品資訊
 *
 * @param request 包含要查詢之商品代號及要查詢的 [AppCommodityQueryType]
 */
suspend operator fun GetAppCommoditiesUseCase.invoke(
    request: GetAppCommoditiesUseCase.Request
): Result<GetAppCommoditiesUseCase.Response> = runCatching {
    val commodityIds = request.commodityIds
    // Every ID starts as EmptyCommodity, the not-yet-found marker; associateWith keeps one entry
    // per distinct ID, so duplicate IDs collapse.
    val result = commodityIds.associateWith<String, AppCommodity> { EmptyCommodity() }.toMutableMap()
    for (queryType in request.queryTypes) {
        // Three layers run inside coroutineScope, so this step waits for any child coroutines
        // started there before merging; UsStock is called directly.
        val current = when (queryType) {
            is AppCommodityQueryType.TwStock -> coroutineScope { queryTwStockLayer(this@invoke, commodityIds, request.lotType) }
            is AppCommodityQueryType.Market -> coroutineScope { queryMarketLayer(this@invoke, commodityIds) }
            is AppCommodityQueryType.International -> coroutineScope { queryInternationalLayer(this@invoke, commodityIds) }
            is AppCommodityQueryType.UsStock -> queryUsStockLayer(commodityIds)
        }

        /**
         * 將目前取得到的 commodity 填入 result 中仍為 EmptyCommodity 的商品
         */
        result.forEach { (commodityId, commodity) ->
            result[commodityId] = when (commodity) {
                is EmptyCommodity -> {
                    // Only still-empty entries change, so earlier layers win. Example: A and B
                    // empty, current holds A only: A is filled, B stays empty for the next layer.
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
        if (isAllFound) {
            break
        }
    }

    // IDs that no layer found stay EmptyCommodity here.
    GetAppCommoditiesUseCase.Response(result.toMap())
}
