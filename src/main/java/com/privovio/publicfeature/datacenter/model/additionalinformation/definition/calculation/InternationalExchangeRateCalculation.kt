/*
 * Holds one quote calculation for an international commodity as a data class, filling the
 * inherited quote fields and adding the international code, deal amount and volume, so equality,
 * hashCode and copy cover all seventeen constructor values.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

/**
 * @param internationalCommodityId - 國際商品名稱代碼
 * @param dealAmount - 國際商品目前的成交金額
 * @param totalVolume - 國際商品目前的成交數量
 *
 */
data class InternationalExchangeRateCalculation(

    override val accumulationTotalPrice: Double?,
    override val totalPrice: Double?,
    override val timeInMillis: Long?,
    override val priceQuoteChanged: Double?,
    override val priceChanged: Double?,
    override val closePrice: Double?,
    override val index: Int,

    override val serialNumber: Long,
    override val commodityId: String,
    override val averagePrice: Double?,
    override val amplitude: Double?,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,

    val internationalCommodityId: String?,
    val dealAmount: Long?,
    val totalVolume: Long?
) : CalculationAdditionalInformation() {

    /**
     * The companion lets callers read the constant without building an instance.
     */
    companion object {
        /**
         * This is a literal copy of the class name, so renaming the class leaves it unchanged
         * unless it is edited too.
         */
        const val TYPE_NAME = "InternationalExchangeRateCalculation"
    }
}
