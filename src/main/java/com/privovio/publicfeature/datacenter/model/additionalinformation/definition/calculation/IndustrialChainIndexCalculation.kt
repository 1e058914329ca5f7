/*
 * Holds one calculated record for an industrial chain index as a data class, so equality, hashing,
 * copy and toString cover every constructor property. It fills the price, time and identity
 * members it inherits from CalculationAdditionalInformation, and adds nullable counts of rising,
 * falling, limit-up and limit-down constituents plus an estimated ratio and value. Only index,
 * serialNumber and commodityId are non-null.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

/**
 * 產業鏈的計算欄位
 *
 * @property upQuantity 上漲家數
 * @property downQuantity 下跌家數
 * @property ceilQuantity 漲停家數
 * @property floorQuantity 跌停家數
 * @property estimatedRatio 估計比率
 * @property estimatedValue 估計值
 */
data class IndustrialChainIndexCalculation(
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
    val floorQuantity :Int?,
    val ceilQuantity :Int?,
    val downQuantity :Int?,
    val upQuantity :Int?,
    val estimatedRatio :Double?,
    val estimatedValue :Double?
) : CalculationAdditionalInformation() {

    /**
     * TYPE_NAME is a compile-time constant whose text matches this class's simple name.
     */
    companion object {
        /**
         * 類別名稱
         */
        const val TYPE_NAME = "IndustrialChainIndexCalculation"
    }
}
