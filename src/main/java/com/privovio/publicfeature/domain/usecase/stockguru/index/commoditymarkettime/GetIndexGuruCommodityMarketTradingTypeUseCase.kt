/*
 * Works out which trading phase the futures exchange index commodity is in at a given moment.
 * invoke moves onto the compute dispatcher and asks the repository for the market times of the one
 * fixed commodity id. It then maps those times against the current time to a trading type. A
 * repository failure comes back as a failed Result. A missing entry or any missing time yields
 * None.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.commoditymarkettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndexCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.domain.usecase.stockguru.index.commoditymarkettime.data.IndexGuruCommodityMarketTradingType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 取得期交所指數商品的交易狀態 usecase
 *
 * @param indexCommodityMarketTimeRepository 期交所指數商品相關的交易狀態 repo
 * @param dispatcherProvider coroutine 工作內容由背景執行緒執行
 */
class GetIndexGuruCommodityMarketTradingTypeUseCase(
    private val indexCommodityMarketTimeRepository: CommodityMarketTimeRepository<IndexCommodityValidTime>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    companion object {
        private const val INDEX_COMMODITY_ID = "TWA00" // 期交所指數商品 id
    }

    /**
     * 取得期交所指數商品交易狀態
     *
     * @return Response 期交所指數商品交易狀態
     */
    suspend operator fun invoke(currentTime: Calendar = getTaiwanTime()): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow inside runCatching turns a repository failure into a failed Result rather
            // than a thrown exception.
            runCatching {
                val commodityId = listOf(INDEX_COMMODITY_ID)
                val indexCommodityMarketTradingTypeResponse =
                    indexCommodityMarketTimeRepository.getData(commodityIds = commodityId).getOrThrow()
                // The request and this lookup use the same id. If the response has no entry under
                // that key, the result is None.
                val marketTime = indexCommodityMarketTradingTypeResponse.marketTimes[INDEX_COMMODITY_ID]

                if (marketTime == null)
                    Response(commodityMarketTradingType = IndexGuruCommodityMarketTradingType.None)
                else {
                    val mappedType = marketTime.mapIndexCommodityToIndexGuruCommodityMarketTradingTypes(
                        currentTime = currentTime
                    )
                    Response(commodityMarketTradingType = mappedType)
                }
            }
        }

    /**
     * 將期交所指數商品交易狀態依照時間進行區段化
     * 1. 盤前：清算時間前兩小時至清算時間
     * 2. 清算：清算時間至到期時間，或開始時間至開盤時間
     * 3. 盤中：開盤時間至收盤時間
     * 4. 盤後：其餘時間
     * 任一時間缺少時為 None
     *
     * @return 期交所指數商品的交易狀態
     */
    private fun RepoCommodityMarketTimeRes.MarketTime.mapIndexCommodityToIndexGuruCommodityMarketTradingTypes(
        currentTime: Calendar,
    ): IndexGuruCommodityMarketTradingType {
        // Each time is required. One null short-circuits to None, so partial data never yields a
        // phase.
        val startTime = this.startTime ?: return IndexGuruCommodityMarketTradingType.None
        val openTime = this.openTime ?: return IndexGuruCommodityMarketTradingType.None
        val expiredTime = this.expiredTime ?: return IndexGuruCommodityMarketTradingType.None
        val closeTime = this.closeTime ?: return IndexGuruCommodityMarketTradingType.None
        val liquidateTime = this.liquidateTime ?: return IndexGuruCommodityMarketTradingType.None
        // 清算時間前兩小時
        val preLiquidateTime = getTaiwanTime(timeInMillis = liquidateTime).apply {
            add(Calendar.HOUR_OF_DAY, -2)
        }.timeInMillis

        // All times are epoch milliseconds, and every window is half-open, so the start is
        // included and the end is not. Branches are checked in order, and where windows overlap
        // the earlier branch wins. For example, with liquidation at 13:30, a current time of 12:00
        // gives PreMarket and 13:30 gives LiquidateMarket. Any time that falls in no window,
        // including one before the pre-liquidation start, gives AfterMarketTime.
        return when {
            // 盤前
            preLiquidateTime <= currentTime.timeInMillis && currentTime.timeInMillis < liquidateTime -> IndexGuruCommodityMarketTradingType.PreMarketTime.PreMarket
            // 清算
            liquidateTime <= currentTime.timeInMillis && currentTime.timeInMillis < expiredTime || startTime <= currentTime.timeInMillis && currentTime.timeInMillis < openTime -> IndexGuruCommodityMarketTradingType.PreMarketTime.LiquidateMarket
            // 盤中
            openTime <= currentTime.timeInMillis && currentTime.timeInMillis < closeTime -> IndexGuruCommodityMarketTradingType.InMarketTime
            // 盤後
            else -> IndexGuruCommodityMarketTradingType.AfterMarketTime
        }
    }

    /**
     * 期交所商品交易狀態
     *
     * @param commodityMarketTradingType see[IndexGuruCommodityMarketTradingType]
     */
    data class Response(
        val commodityMarketTradingType: IndexGuruCommodityMarketTradingType,
    )

}
