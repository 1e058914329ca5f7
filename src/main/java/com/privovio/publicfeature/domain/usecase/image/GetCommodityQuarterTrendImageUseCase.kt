/*
 * Resolves a chart image URL for a commodity id by loading the commodity through
 * GetAppCommodityByIdUseCase, then choosing a URL pattern by the commodity's runtime type. US
 * stocks pick between two chart paths using the request's display flag. The work runs on the
 * dispatcher provider's compute dispatcher, and errors raised inside the block, including a failed
 * lookup, come back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.image

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.model.commodity.UsStockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommodityByIdUseCase
import kotlinx.coroutines.withContext

/**
 * 取得商品季線圖 Image Url UseCase
 * @property getAppCommodityByIdUseCase GetAppCommodityByIdUseCase
 * @property dispatcherProvider DispatcherProvider
 */
class GetCommodityQuarterTrendImageUseCase(
    private val getAppCommodityByIdUseCase: GetAppCommodityByIdUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(request: GetCommodityQuarterTrendImageUseCase.Request): Result<GetCommodityQuarterTrendImageUseCase.Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow turns a failed lookup into an exception that runCatching captures, so
                // the lookup's error becomes this use case's failure.
                val commodity = getAppCommodityByIdUseCase(
                    GetAppCommodityByIdUseCase.Request(request.commodityId)
                ).getOrThrow().commodity
                // Stock, emerging-stock and index commodities share one DayLine path keyed by
                // commodityId, so a StockCommodity with id "2330" ends in /DayLine/2330.png. Any
                // other type yields null rather than an error.
                val imageUrl = when (commodity) {
                    is StockCommodity -> "https://images.example/stock/chart/DayLine/${commodity.commodityId}.png"
                    is EmergingStockCommodity -> "https://images.example/stock/chart/DayLine/${commodity.commodityId}.png"
                    is IndexCommodity -> "https://images.example/stock/chart/DayLine/${commodity.commodityId}.png"
                    is UsStockCommodity -> {
                        // With true, which is the default, the DayLine_EN_US_TW path is used. With
                        // false, the DayLine_EN_US path is used.
                        if (request.isTwToDisplay) {
                            "https://images.example/stock/chart/DayLine_EN_US_TW/${commodity.commodityId}.png"
                        } else {
                            "https://images.example/stock/chart/DayLine_EN_US/${commodity.commodityId}.png"
                        }
                    }
                    else -> null
                }
                Response(imageUrl = imageUrl)
            }
        }

    data class Request(
        val commodityId: String,
        val isTwToDisplay: Boolean = true
    )

    /**
     * A null imageUrl means the commodity type has no chart, which is distinct from a failed
     * Result.
     */
    data class Response(
        val imageUrl: String?
    )
}
