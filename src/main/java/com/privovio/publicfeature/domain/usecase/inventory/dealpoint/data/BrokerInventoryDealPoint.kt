/*
 * Holds one deal point of a broker's inventory for the use-case layer and builds it from the
 * repository's response item. The companion's extension copies every field across. It turns the
 * two epoch-millisecond dates into Calendar values and maps the transaction and trade type codes
 * onto the use-case enums.
 */
package com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data

import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get.RepoGetDealPointsResponse
import com.privovio.publicfeature.domain.usecase.inventory.data.TradeType
import com.privovio.publicfeature.domain.usecase.inventory.data.TransactionType
import com.privovio.publicfeature.domain.usecase.inventory.data.toUseCaseTradeType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar

/**
 * isLiquidate and isClosed are separate flags copied straight from the repository item, and
 * nothing here keeps them consistent. As a data class, equality compares every field, including
 * both Calendar values.
 */
data class BrokerInventoryDealPoint(
    /**
     * 成交號碼
     */
    val dealNo: Int,

    /**
     * 股票代號
     */
    val stockId: String,

    /**
     * 成交日期
     */
    val tradeDate: Calendar,

    /**
     * 交易類別
     */
    val transactionType: TransactionType,

    /**
     * 交易別
     */
    val tradeType: TradeType,

    /**
     * 股/幣數量
     */
    val amount: Long,

    /**
     * 投資成本
     */
    val tradeTotalCost: Double,

    /**
     * 買進日期
     */
    val buyTradeDate: Calendar,

    /**
     * 買進成交後成本
     */
    val buyTradeTotalCost: Double,

    /**
     * 是否為平倉
     */
    val isLiquidate: Boolean,

    /**
     * 券商 BrokerId
     */
    val brokerId: String,

    /**
     * 券商短名稱
     */
    val brokerShortName: String,

    /**
     * 目前是否已被平倉
     */
    val isClosed: Boolean
) {
    companion object {
        /**
         * This is internal and declared as an extension inside the companion, so only code in the
         * same module that has the companion in scope can call it.
         */
        internal fun RepoGetDealPointsResponse.RepoBrokerInventoryDealPoint.toUseCaseDealPoint(): BrokerInventoryDealPoint {
            // Each date takes the Calendar from getTaiwanTime and overwrites only its instant, so
            // that Calendar's time zone decides how day and hour fields read. transactionType is
            // mapped inside with(TransactionType) because its toUseCaseType is resolved in that
            // scope, while tradeType uses a plain extension.
            return BrokerInventoryDealPoint(
                dealNo = dealNo,
                stockId = stockId,
                tradeDate = getTaiwanTime().apply { timeInMillis = tradeDateInMillis },
                transactionType = with(TransactionType) { transactionType.toUseCaseType() },
                tradeType = tradeType.toUseCaseTradeType(),
                amount = amount,
                tradeTotalCost = tradeTotalCost,
                buyTradeDate = getTaiwanTime().apply { timeInMillis = buyTradeDateInMillis },
                buyTradeTotalCost = buyTradeTotalCost,
                isLiquidate = isLiquidate,
                brokerId = brokerId,
                brokerShortName = brokerShortName,
                isClosed = isClosed
            )
        }
    }
}
