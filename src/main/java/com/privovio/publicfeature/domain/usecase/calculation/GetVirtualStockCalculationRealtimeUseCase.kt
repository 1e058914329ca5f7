/*
 * Turns a repository's realtime subscription into a flow of Response objects for the requested
 * commodity ids. invoke chooses a source by the request's DataType, and normalCalculation
 * subscribes through the injected repository. Each emission's calculations map is filtered to
 * RepoVirtualStockCalculation values and copied field by field into
 * Response.VirtualStockCalculation under the same key. invoke then wraps that map in a Response,
 * so there is one Response per upstream emission and no state is kept between emissions.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.calculation.data.RepoVirtualStockCalculation
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得訂閱期貨商品報價情況
 */
@Suppress("DuplicatedCode")
class GetVirtualStockCalculationRealtimeUseCase(
    private val virtualStockCalculationRepository: CommodityCalculationRepository<VirtualStockCalculation>,
) {
    /**
     * 請求參數
     * @param commodityIds 訂閲期貨商品id
     * @param dataType 要獲取的資料類別
     */
    @Suppress("MemberVisibilityCanBePrivate")
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal,
    ) {
        /**
         * 訂閱資料類別
         */
        sealed class DataType {

            /**
             * Today does not extend DataType and only groups names; Normal extends DataType
             * directly, so Request.DataType.Today.Normal is a DataType.
             */
            sealed class Today {

                /**
                 * 獲取當天期貨試算值
                 */
                object Normal : DataType()
            }
        }
    }

    /**
     * 結果
     * @param calculations key: commodityId, value: [VirtualStockCalculation]
     */
    @Suppress("MemberVisibilityCanBePrivate")
    data class Response(val calculations: Map<String, VirtualStockCalculation>) {

        /**
         * 虛擬集中期貨試算
         *
         * @property accumulationTotalPrice 累計總成交金額
         * @property totalPrice 總成交金額
         * @property tradeDate 虛擬集中站報價時間
         * @property priceQuoteChanged 虛擬集中站試算漲跌
         * @property priceChanged 虛擬集中站試算漲跌幅%
         * @property closePrice 虛擬集中站收盤價
         * @property commodityId 商品代碼
         * @property averagePrice 虛擬集中站當日均價
         * @property amplitude 虛擬集中站試算振幅%
         * @property lowestPrice 虛擬集中站最低價
         * @property highestPrice 虛擬集中站最高價
         * @property openingPrice 虛擬集中站開盤價
         * @property dealAmount 成交量
         * @property totalVolume 累計總成交量
         * @property transactionType 交易商別
         */
        data class VirtualStockCalculation(
            val accumulationTotalPrice: Double?,
            val totalPrice: Double?,
            val tradeDate: Calendar?,
            val priceQuoteChanged: Double?,
            val priceChanged: Double?,
            val closePrice: Double?,
            val commodityId: String,
            val averagePrice: Double?,
            val amplitude: Double?,
            val lowestPrice: Double?,
            val highestPrice: Double?,
            val openingPrice: Double?,
            val dealAmount: Long?,
            val totalVolume: Long?,
            val transactionType: Byte?,
        )
    }

    /**
     * The when is used as an expression, so it must cover every DataType subclass; adding a new
     * subclass stops compilation until a branch is added here.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityIds = request.commodityIds
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> normalCalculation(commodityIds)
        }.map { Response(it) }
    }

    /**
     * 正常期貨試算
     */
    private fun normalCalculation(commodityIds: List<String>): Flow<Map<String, Response.VirtualStockCalculation>> {
        // The ids go through unchanged and processingSteps is empty; each emitted response is
        // mapped in full into a new map rather than merged with earlier ones.
        return virtualStockCalculationRepository.getTargetSubscriptionData(
            commodityIds = commodityIds,
            processingSteps = emptyList()
        ).map { response ->
            val calculations = response.calculations.mapNotNull {
                val calculation = it.value
                // Values of any other type become null and mapNotNull drops them, so the result
                // can hold fewer entries than the repository sent; if none match, an empty map is
                // still emitted.
                return@mapNotNull if (calculation is RepoVirtualStockCalculation) {
                    // tradeDate stays null when timeInMillis is null, otherwise the taiwanTime
                    // extension converts it; every other field is copied as-is, nulls included.
                    val responseCalculation = Response.VirtualStockCalculation(
                        commodityId = calculation.commodityId,
                        transactionType = calculation.transactionType,
                        tradeDate = calculation.timeInMillis?.taiwanTime,
                        dealAmount = calculation.dealAmount,
                        totalVolume = calculation.totalVolume,
                        priceChanged = calculation.priceChanged,
                        priceQuoteChanged = calculation.priceQuoteChanged,
                        amplitude = calculation.amplitude,
                        averagePrice = calculation.averagePrice,
                        totalPrice = calculation.totalPrice,
                        accumulationTotalPrice = calculation.accumulationTotalPrice,
                        closePrice = calculation.closePrice,
                        openingPrice = calculation.openingPrice,
                        highestPrice = calculation.highestPrice,
                        lowestPrice = calculation.lowestPrice
                    )
                    // The key comes from the repository map, not from calculation.commodityId;
                    // because the source keys are unique, toMap cannot lose entries.
                    it.key to responseCalculation
                } else {
                    null
                }
            }.toMap()
            calculations
        }
    }
}
