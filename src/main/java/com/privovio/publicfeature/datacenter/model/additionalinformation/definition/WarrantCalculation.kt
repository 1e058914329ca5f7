package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 一段時間內，認購認售證最後交易狀況
 *
 * @param commKey 記錄 type & warrant id，例如：TWSE0000000000070720200629
 * @param serialNumber // 用來確保資料順序不會被打亂
 * @property closePrice     // 收盤價
 * @property priceChanged   // 比前日漲跌
 * @property priceChangedPercentage  // 漲跌幅
 * @property lowestPrice    // 最低成交價
 * @property highestPrice   // 最高成交價
 * @property openPrice      // 開盤價
 * @property averagePrice   // 均價
 * @property totalVolume    // 總量
 * @property dealAmount     // 成交量
 * @property transactionType   // 外盤內盤0內盤 1外盤 2無
 * @property dealTimeInMillis         // 1610868180000 成交時間
 * @property majorVolume // 大戶現量(單位張)

 * @property majorTotalVolume // 大戶累計量(單位張)
 * @property majorBuyVolume // 大戶累計買量(單位張)
 * @property majorSellVolume // 大戶累計賣量(單位張)
 * @property retailTotalVolume // 散戶累計量(單位張)
 * @property retailBuyVolume // 散戶累計買量(單位張)
 * @property retailSellVolume // 散戶累計賣量(單位張)
 * @property retailVolume //散戶現量(單位張)
 */
data class WarrantCalculation(
    val commKey: String,
    val serialNumber: Long,     // 用來確保資料順序不會被打亂
    val closePrice: Double,     // 收盤價
    val dealAmount: Long,
    val totalVolume: Long,
    val priceChangedPercentage: Double,   // 漲跌幅
    val priceChanged: Double, // 比前日漲跌
    val dealTimeInMillis: Long,         // 1610868180000 成交時間
    val transactionType: Byte,  // 外盤內盤0內盤 1外盤 2無
    val bidPrice: Double,     // 買價
    val askPrice: Double,   // 賣價
    val lowestPrice: Double,    // 最低成交價
    val highestPrice: Double,   // 最高成交價
    val openPrice: Double,      // 開盤價
    val averagePrice: Double,   // 均價

    val majorVolume: Long,     // 大戶現量
    val majorTotalVolume: Long,
    val majorBuyVolume: Long,
    val majorSellVolume: Long,
    val retailTotalVolume: Long,
    val retailBuyVolume: Long,
    val retailSellVolume: Long,
    val retailVolume: Long,     // 散戶現量
) : AdditionalInformation() {

    /**
     * Codes for transactionType: 0 is 內盤 (traded at the bid), 1 is 外盤 (at the ask), 2 is neither.
     */
    companion object {
        const val TRANSACTION_TYPE_BID: Byte = 0
        const val TRANSACTION_TYPE_ASK: Byte = 1
        const val TRANSACTION_TYPE_NEUTRAL: Byte = 2
    }

    /**
     * Orders records by serialNumber alone. Time, price and volume play no part, so two records
     * with the same serial number compare as 0 even when every other field differs.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        // Any other AdditionalInformation subtype has no serialNumber here, so the base ordering
        // decides.
        if (other !is WarrantCalculation) {
            return super.compareTo(other)
        }
        // Compared rather than subtracted, so the sign stays right even for serial numbers far
        // apart.
        return if (serialNumber > other.serialNumber) {
            1
        } else if (serialNumber < other.serialNumber) {
            -1
        } else {
            0
        }
    }
}
