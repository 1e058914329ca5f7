/*
 * Turns repository subscription data for futures night-session commodities into response models,
 * one Response per repository emission. invoke passes the requested IDs to the repository and maps
 * each commodity entry: times become Calendar values through the taiwanTime extension, numbers
 * become BigDecimal through toTwBigDecimalOrNull, and the trade date is parsed with the yyyyMMdd
 * pattern. The mapping runs on the dispatcher returned by dispatcherProvider.compute().
 */
package com.privovio.publicfeature.domain.usecase.commodity.futuresnight

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得[期夜盤]報價商品
 *
 * @property futureNightCommodityRepository Repository
 * @property dispatcherProvider ([CoroutineDispatcher][kotlinx.coroutines.Dispatchers])
 */
class GetFuturesNightCommodityRealtimeUseCase(
    private val futureNightCommodityRepository: CommodityRepository<com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesNightCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The IDs go to the repository unchanged, so it decides how empty lists or duplicate IDs are
     * handled.
     */
    data class Request(
        val commodityIds: List<String>
    )

    /**
     * The map keeps the keys from the repository result, so callers look up entries by those keys
     * rather than by commodityId.
     */
    data class Response(
        val commodities: Map<String, FuturesNightCommodity>
    ) {
        /**
         * 期夜盤報價商品
         *
         * @property commodityId 商品 ID
         * @property commodityName 商品名稱
         * @property tradeUnit 交易單位
         * @property openTime 開始交易時間
         * @property closeTime 結束交易時間
         * @property type 期貨或選擇權
         * @property advancedCategory 選擇權進階類別
         * @property marketType 商品市場別
         * @property referencePrice 參考價格
         */
        data class FuturesNightCommodity(
            val commodityId: String,
            val commodityName: String,
            val tradeUnit: BigDecimal?,
            /**
             * 開始交易時間
             */
            val openTime: Calendar?,
            /**
             * 結束交易時間
             */
            val closeTime: Calendar?,
            val type: Int?,
            val advancedCategory: Int?,
            val marketType: Int?,
            /**
             * 參考價格
             */
            val referencePrice: BigDecimal?,
            /**
             * 交易日期
             */
            val tradeDate: Calendar?
        )
    }

    /**
     * flowOn moves the repository flow and both map steps onto the compute dispatcher, while the
     * collector keeps its own context. The flow completes or fails when the repository flow does.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return futureNightCommodityRepository.getTargetSubscriptionData(request.commodityIds)
            // Convert repository commodities into Taiwan-time / BigDecimal based commodities, keyed as received
            .map { repoCommodityRes ->
                repoCommodityRes.commodities.mapValues { (_, futuresNight) ->
                    Response.FuturesNightCommodity(
                        commodityId = futuresNight.commodityId.orEmpty(),
                        commodityName = futuresNight.commodityName ?: "",
                        tradeUnit = futuresNight.tradeUnit?.toInt()?.toTwBigDecimalOrNull(),
                        openTime = futuresNight.openTimeMillis?.taiwanTime,
                        closeTime = futuresNight.closeTimeMillis?.taiwanTime,
                        type = futuresNight.type,
                        advancedCategory = futuresNight.advancedCategory,
                        marketType = futuresNight.marketType,
                        referencePrice = futuresNight.referencePrice?.toDouble()?.toTwBigDecimalOrNull(),
                        tradeDate = futuresNight.tradeDate?.toString().orEmpty().tryToParseToTaiwanTime("yyyyMMdd")
                    )
                }
            }
            .map { commodities ->
                Response(commodities)
            }
            .flowOn(dispatcherProvider.compute())
    }
}
