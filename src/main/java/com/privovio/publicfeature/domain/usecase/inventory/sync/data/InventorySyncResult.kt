package com.privovio.publicfeature.domain.usecase.inventory.sync.data

import com.privovio.publicfeature.domain.model.broker.Broker

/**
 * 庫存同步結果
 */
sealed class InventorySyncResult {
    /** 當前查詢的券商 */
    abstract val broker: Broker

    /** 當前查詢的券商名稱 */
    abstract val brokerName: String

    /** 當前查詢的券商子帳名稱 */
    abstract val subBrokerName: String

    /**
     * 有綁定
     * @param addStocks 新增的股票
     * @param removeStocks 移除的股票
     * @param sellEntries 賣出紀錄
     * @param shareChanges 股數異動
     */
    data class Success(
        override val broker: Broker,
        override val brokerName: String,
        override val subBrokerName: String,
        val addStocks: Set<InventorySyncStock>,
        val removeStocks: Set<InventorySyncStock>,
        val sellEntries: List<InventorySyncSellEntry> = emptyList(),
        val shareChanges: List<InventoryShareChange> = emptyList(),
    ) : InventorySyncResult()

    /**
     * 沒有綁定
     * @param isSyncSupport 是否支援同步
     */
    data class NotBound(
        override val broker: Broker,
        override val brokerName: String,
        override val subBrokerName: String,
        val isSyncSupport: Boolean
    ) : InventorySyncResult()

    /**
     * 發生exception
     * @param throwable Exception
     */
    data class Failure(
        override val broker: Broker,
        override val brokerName: String,
        override val subBrokerName: String,
        val throwable: Throwable
    ) : InventorySyncResult()
}
