/*
 * Turns a batch of commodity IDs into tag info (ID, display name and tag type) with a single call
 * to the app-commodities use case. That call queries the TwStock, Market and International sources
 * at once, and each returned commodity is then classified by its concrete subtype. The work runs
 * on the compute dispatcher, and any exception, including a failure from the inner use case, comes
 * back as a failed Result rather than being thrown.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.InternationalIndexCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.newsfeed.data.CommodityTagInfo
import com.privovio.publicfeature.domain.usecase.newsfeed.data.CommodityTagType
import kotlinx.coroutines.withContext

/**
 * 取得Commodity Tag Type Map的UseCase
 * 一次性server取回多個商品ID的Type
 */
class GetCommodityTagTypeMapUseCase(
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityIds: List<String>,
    )

    data class Response(
        val commodityTagInfoMap: Map<String, CommodityTagInfo>
    )

    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // An empty ID list returns an empty map right away, without any query.
                if (request.commodityIds.isEmpty()) {
                    Response(
                        emptyMap()
                    )
                } else {
                    val appCommoditiesUseCaseRequest = GetAppCommoditiesUseCase.Request(
                        commodityIds = request.commodityIds,
                        queryTypes = listOf(
                            AppCommodityQueryType.TwStock,
                            AppCommodityQueryType.Market,
                            AppCommodityQueryType.International,
                        )
                    )
                    // getOrThrow rethrows the inner use case's failure, so the surrounding
                    // runCatching turns it into this use case's failure instead of an empty or
                    // partial map.
                    val response = getAppCommoditiesUseCase.invoke(appCommoditiesUseCaseRequest).getOrThrow()
                    val commodityMap = response.commodityMap
                    Response(
                        commodityTagInfoMap = commodityMap.mapValues {
                            CommodityTagInfo(
                                id = it.key,
                                name = it.value.commodityName.orEmpty(),
                                commodityTagType = it.value.toCommodityTagType()
                            )
                        }
                    )
                }
            }
        }

    /**
     * Maps a commodity's runtime subtype to a tag. A StockCommodity of type Etf becomes TW_ETF.
     * Other stock types and emerging stocks both become TW_STOCK. Domestic and international
     * indexes get their own tags, and any other subtype falls back to OTHER.
     */
    private fun AppCommodity.toCommodityTagType(): CommodityTagType {
        return when (this) {
            is StockCommodity -> if (this.type == StockCommodity.Type.Etf) {
                CommodityTagType.TW_ETF
            } else {
                CommodityTagType.TW_STOCK
            }
            is IndexCommodity -> CommodityTagType.TW_INDEX
            is InternationalIndexCommodity -> CommodityTagType.INTERNATIONAL_INDEX
            is EmergingStockCommodity -> CommodityTagType.TW_STOCK
            else -> CommodityTagType.OTHER
        }
    }
}
