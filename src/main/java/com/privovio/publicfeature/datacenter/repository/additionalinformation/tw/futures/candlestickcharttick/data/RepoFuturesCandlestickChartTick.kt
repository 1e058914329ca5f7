package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.candlestickcharttick.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes

/**
 * 臺灣期貨Repo model
 *
 * @property index index
 * @property commodityId 商品id
 * @property serialNumber 序號
 * @property minuteInterval 分鐘間隔
 * @property timeInMillis 紀錄時間, 單位毫秒
 * @property openPrice 區間第一筆報價
 * @property highestPrice 區間最高報價
 * @property lowestPrice 區間最低報價
 * @property closePrice 區間最後一筆報價
 * @property priceQuoteChanged 與上一個區間比較的漲跌
 * @property intervalTotalVolume 區間的累積成交量
 * @property accumulationTotalVolume 累計總成交量
 * @property intervalTotalPrice 區間累積成交總額
 * @property accumulationTotalPrice 開盤至今總成交金額
 * @property averagePrice 區間內平均單價
 */
data class RepoFuturesCandlestickChartTick(
    /**
     * index
     */
    override val index: Int,

    /**
     * 商品id
     */
    override val commodityId: String,

    /**
     * 序號
     */
    override val serialNumber: Long,

    /**
     * 分鐘間隔
     */
    override val minuteInterval: Int,

    /**
     * 紀錄時間, 單位毫秒
     */
    override val timeInMillis: Long?,

    /**
     * 區間第一筆報價
     */
    override val openPrice: Double?,

    /**
     * 區間最高報價
     */
    override val highestPrice: Double?,

    /**
     * 區間最低報價
     */
    override val lowestPrice: Double?,

    /**
     * 區間最後一筆報價
     */
    override val closePrice: Double?,

    /**
     * 與上一個區間比較的漲跌
     */
    override val priceQuoteChanged: Double?,

    /**
     * 區間的累積成交量
     */
    override val intervalTotalVolume: Long?,

    /**
     * 累計總成交量
     */
    override val accumulationTotalVolume: Long?,

    /**
     * 區間累積成交總額(元)
     */
    override val intervalTotalPrice: Double?,

    /**
     * 開盤至今總成交金額(元)
     */
    override val accumulationTotalPrice: Double?,

    /**
     * 區間內平均單價
     */
    override val averagePrice: Double?
) : RepoCandlestickChartTickRes.CandlestickChartTick
