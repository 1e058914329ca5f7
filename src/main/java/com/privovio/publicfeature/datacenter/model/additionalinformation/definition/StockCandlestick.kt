package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

/**
 * 個股/指標的 K 線輸出物件
 */
data class StockCandlestick(
    /**
     * K 線商品識別碼
     */
    override val commKey: String,

    /**
     * 資料流水號
     */
    override val serialNumber: Long,

    /**
     * 索引
     */
    override val index: Int,

    /**
     * K 線週期範圍
     */
    val timeRange: Int,

    /**
     * 週期開始的最小單位的開盤價
     */
    val open: Double,

    /**
     * 週期開始的最小單位的最高價
     */
    val high: Double,

    /**
     * 週期開始的最小單位的最低價
     */
    val low: Double,

    /**
     * 周期結束的最小單位的收盤價
     */
    val close: Double,

    /**
     * 週期交易量
     */
    val amountInRange: Long,

    /**
     * 累計總交易量
     */
    val totalAmount: Long,

    /**
     * 時間(代表周期起始的時間)
     */
    val time: Long
) : ChartBase()
