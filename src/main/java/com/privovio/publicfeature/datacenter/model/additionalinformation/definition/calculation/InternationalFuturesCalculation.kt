package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

/**
 * 國際期貨族群試算參數
 * @param serialNumber 流水號
 * @param commodityId 期貨商品代碼
 * @param index 商品指標
 * @param lowestPrice 最低價
 * @param highestPrice 最高價
 * @param openingPrice 開盤價
 * @param closePrice 收盤價
 * @param priceChanged 成交價漲跌
 * @param priceQuoteChanged 報價漲跌
 * @param timeInMillis 國際期貨商品即時行情時間
 * @param amplitude 振幅
 * @param averagePrice 成交均價
 * @param accumulationTotalPrice 累積成交總額
 * @param totalPrice 成交總額
 * @param dealAmount 成交口數
 * @param totalAmount 現量
 */
data class InternationalFuturesCalculation(
    override val serialNumber: Long,
    override val commodityId : String,
    override val index: Int,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val timeInMillis: Long?,
    override val amplitude: Double?,
    override val averagePrice: Double?,
    override val accumulationTotalPrice: Double?,
    override val totalPrice: Double?,
    val dealAmount: Long?,
    val totalAmount: Long?
) : CalculationAdditionalInformation()
