/*
 * Turns the repository's stream of updated entrust reports into a stream of this use case's own
 * Response values. Calling invoke returns repository.updatedEntrust mapped so that each item it
 * emits becomes one Response, with the same thirteen fields copied one to one. The use case keeps
 * no state of its own beyond the repository reference.
 */
package com.privovio.pocket_domain.sb.usecase.realtimereport

import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderAction
import com.privovio.pocket_domain.sb.repository.realtimereport.SbRealtimeReportRepository
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得委託回報更新
 *
 * @property repository repository 實體
 */
class SbGetUpdatedEntrustReportUseCase constructor(
    private val repository: SbRealtimeReportRepository
) {
    /**
     * As an operator, this lets callers write useCase() to get the flow; the mapping runs only
     * while that flow is collected, once for each upstream emission.
     */
    operator fun invoke(): Flow<Response> {
        return repository.updatedEntrust
            .map { repoResponse ->
                with(repoResponse) {
                    // Inside with, each argument name reads the matching property of repoResponse,
                    // and values pass through with no conversion or defaulting, so any null stays
                    // null for collectors.
                    Response(
                        code = code,
                        message = message,
                        commodityId = commodityId,
                        commodityName = commodityName,
                        marketType = marketType,
                        buySellType = buySellType,
                        entrustPrice = entrustPrice,
                        entrustVolume = entrustVolume,
                        dealDate = dealDate,
                        reportTime = reportTime,
                        networkSequenceNo = networkSequenceNo,
                        orderAction = orderAction,
                        serialNumber = serialNumber
                    )
                }
            }
    }

    /**
     * One report as collectors see it; equality and copy work field by field, and callers must
     * handle the nullable market, side, price, volume and action fields.
     */
    data class Response(
        /**
         * 回應代碼
         */
        val code: String,
        /**
         * 回應訊息
         */
        val message: String,
        /**
         * 商品編號
         */
        val commodityId: String,
        /**
         * 商品名稱
         */
        val commodityName: String,
        /**
         * 市場別
         *
         * @see SbMarketType
         */
        val marketType: SbMarketType?,
        /**
         * 買賣別
         *
         * @see SbBuySellType
         */
        val buySellType: SbBuySellType?,
        /**
         * 委託價格
         */
        val entrustPrice: BigDecimal?,
        /**
         * 委託股數
         */
        val entrustVolume: BigDecimal?,
        /**
         * 日期
         */
        val dealDate: String,
        /**
         * 委託時間
         */
        val reportTime: String,
        /**
         * 網路傳送順序號
         */
        val networkSequenceNo: String,
        /**
         * 委託動作
         *
         * @see SbOrderAction
         */
        val orderAction: SbOrderAction?,
        /**
         * 委託書代碼
         */
        val serialNumber: String
    )
}
