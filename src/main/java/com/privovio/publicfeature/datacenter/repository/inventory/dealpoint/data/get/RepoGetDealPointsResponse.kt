package com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get

import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetBrokerStockDealPointResponseBody
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTransactionType

/**
 * Public feature 券商庫存點資料
 */
data class RepoGetDealPointsResponse(
    /**
     * 券商庫存點
     */
    val dealPointList:List<RepoBrokerInventoryDealPoint>) {

    /**
     * Public feature 券商庫存點資料
     */
    data class RepoBrokerInventoryDealPoint(
        /**
         * 點位流水號
         */
        val dealNo: Int,
        /**
         * 成交時間
         */
        val tradeDateInMillis: Long,
        /**
         * 股票代號
         */
        val stockId: String,
        /**
         * 買賣方向
         */
        val transactionType: RepoTransactionType,
        /**
         * 交易類型
         */
        val tradeType: RepoTradeType,
        /**
         * 成交數量
         */
        val amount: Long,
        /**
         * 成交總額
         */
        val tradeTotalCost: Double,
        /**
         * 幾日前成交
         */
        val buyTradeDateInMillis: Long,
        /**
         * 幾日前總額
         */
        val buyTradeTotalCost: Double,
        /**
         * 是否清倉
         */
        val isLiquidate: Boolean,
        /**
         * 券商ID
         */
        val brokerId: String,
        /**
         * 券商名稱
         */
        val brokerShortName: String,
        val isClosed: Boolean) {

        /**
         * The mapper is an internal extension inside the companion, so only code in this module
         * can use it, and it must be brought into scope first.
         */
        companion object {
            /**
             * mapper to RepoBrokerInventoryDealPoint
             */
            internal fun GetBrokerStockDealPointResponseBody.toRepoDealPoint(): RepoBrokerInventoryDealPoint? {
                // dealNo and stockId are the only required fields. If either is missing, the whole
                // record maps to null rather than to a partly filled point.
                val dealNo = this.dealNo ?: return null
                val stockId = this.stockId ?: return null
                // Missing optional fields fall back to 0, 0.0, false or an empty string, so a zero
                // time or an empty broker name can mean that the server sent nothing. Direction
                // and trade type are looked up by the codes in bs and tradeType; an unmatched code
                // gives their unknown value.
                return RepoBrokerInventoryDealPoint(dealNo = dealNo,
                                                    tradeDateInMillis = this.tradeDateInMillis ?: 0L,
                                                    stockId = stockId,
                                                    transactionType = RepoTransactionType.valueOf(
                                                        this.bs.orEmpty()),
                                                    tradeType = RepoTradeType.Companion.valueOf(this.tradeType.orEmpty()),
                                                    amount = this.amount ?: 0L,
                                                    tradeTotalCost = this.tradeTotalCost ?: 0.0,
                                                    buyTradeDateInMillis = this.buyTradeDateInMillis ?: 0L,
                                                    buyTradeTotalCost = this.buyTradeTotalCost ?: 0.0,
                                                    isLiquidate = this.isLiquidate ?: false,
                                                    brokerId = this.brokerId ?: "",
                                                    brokerShortName = this.brokerShortName ?: "",
                                                    isClosed = this.isClosed ?: false)
            }
        }
    }
}
