package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 虛擬商品統計
 * @property commodityId 商品id
 * @property closePrice 收盤價
 * @property dealAmount 成交金額 (TotalVolume * ClosePrice)
 * @property totalVolume 開盤後總成交量 (虛擬商品成交量)
 * @property priceQuoteChanged 漲跌
 * @property priceChanged 漲跌百分比
 * @property timeInMillis 交易時間
 * @property transactionType 交易時段
 * @property serialNumber 交易序號
 * @property totalPrice 總成交筆數(交易量)
 * @property accumulationTotalPrice 轉換成現貨後的成交筆數
 * @property averagePrice 均價
 * @property amplitude 震幅
 * @property lowestPrice 最低價
 * @property highestPrice 最高價
 * @property openingPrice 開盤價
 */
data class VirtualFuturesCalculation(
    override val commodityId: String,
    override val closePrice: Double?,
    val dealAmount: Long?,
    val totalVolume: Long?,
    override val priceQuoteChanged: Double?,
    override val priceChanged: Double?,
    override val timeInMillis: Long?,
    val transactionType: Byte?,
    override val serialNumber: Long,
    override val index: Int,
    override val totalPrice: Double?,
    override val accumulationTotalPrice: Double?,
    override val averagePrice: Double?,
    override val amplitude: Double?,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?
) : CalculationAdditionalInformation() {

    override fun compareTo(other: AdditionalInformation): Int {
        // Two records of this class are ordered by serialNumber alone, ignoring commodityId,
        // timeInMillis and every price field. So two different records with the same serial number
        // compare as 0, even though the data class equals treats them as unequal.
        if (other is VirtualFuturesCalculation) {
            return when {
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        }
        // Any other kind of AdditionalInformation is ordered by the parent class's rule.
        return super.compareTo(other)
    }

    companion object {
        const val TYPE_NAME = "VirtualFuturesCalculation"

        val keyNamePath = listOf(
            "Commodity",
            "CommKey"
        )
    }
}
