package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

/**
 * @param transactionType TRANSACTION_TYPE_ASK -> 外盤
 *                        TRANSACTION_TYPE_BID -> 內盤
 *                        TRANSACTION_TYPE_NEUTRAL -> 非外盤非內盤
 *
 * @param totalVolume 市場成交股數
 * @param totalPrice 累計成交股數之總成交金額
 * @param dealAmount 市場自開盤累計成交筆數
 * @param averagePrice 平均成交價
 * @param closePrice 收盤均價
 * @param openingPrice 開盤均價
 * @param highestPrice 最高成交價
 * @param lowestPrice 最低成交價
 * @param priceChanged 漲跌
 * @param priceQuoteChanged 漲跌幅
 * @param serialNumber 商品100msBarFeatureId
 *
 * @param majorTotalVolume	三大法人累計值交易量
 * @param majorBuyVolume	三大法人累計買交易量
 * @param majorSellVolume	三大法人累計賣交易量
 *
 * @param retailTotalVolume	當日累計零股交易量
 * @param retailBuyVolume	零股累計買交易量
 * @param retailSellVolume	零股累計賣交易量
 *
 * @param bidVolume	內盤累計交易量
 * @param askVolume	外盤累計交易量
 * @param neutralVolume	外盤與內盤中間(基準價)交易量
 *
 * @param majorVolume	三大法人交易量(暫無用)
 * @param retailVolume	零股交易量(暫無用)
 */
data class EmergingStockCalculation(
    override val commodityId: String,
    override val index: Int,
    val dealAmount: Long?,
    val totalVolume: Long?,
    override val accumulationTotalPrice: Double?,
    override val totalPrice: Double?,
    override val closePrice: Double?,
    override val priceQuoteChanged: Double?,
    override val priceChanged: Double?,
    override val timeInMillis: Long?,
    val transactionType: Byte?,
    val bidPrice: Double?,
    val askPrice: Double?,
    override val serialNumber: Long,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val openingPrice: Double?,
    override val averagePrice: Double?,
    val majorVolume: Long?,
    val majorTotalVolume: Long?,
    val majorBuyVolume: Long?,
    val majorSellVolume: Long?,
    val retailTotalVolume: Long?,
    val retailBuyVolume: Long?,
    val retailSellVolume: Long?,
    val retailVolume: Long?,
    val bidVolume: Long?,
    val askVolume: Long?,
    val neutralVolume: Long?,
    override val amplitude: Double?
) : CalculationAdditionalInformation() {

    /**
     * Codes for transactionType. Only these three values are defined here. A null transactionType
     * carries no side, and any other byte matches none of them.
     */
    companion object {
        /**
         * Zero is a real code: a transactionType of 0 means a bid-side (內盤) trade, so it cannot
         * double as "no value". Absence is expressed by null.
         */
        const val TRANSACTION_TYPE_BID: Byte = 0
        const val TRANSACTION_TYPE_ASK: Byte = 1
        /**
         * Neither bid nor ask side. As the neutralVolume doc puts it, trades at the reference
         * price between the two.
         */
        const val TRANSACTION_TYPE_NEUTRAL: Byte = 2
    }
}
