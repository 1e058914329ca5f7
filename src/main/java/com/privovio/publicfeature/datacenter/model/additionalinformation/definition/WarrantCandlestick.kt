package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 一段時間內，認購認售證股價粗估的資訊
 *
 * @param commKey 記錄 type & warrant id，例如：TWSE0000000000070720200629
 * @param serialNumber 流水號
 * @property index  缺第幾個K線組合
 * @property timeRange  幾分鐘包裝的 k 線
 * @property amountInRange  K線內的成交累計量
 * @property totalAmount 最新累計量
 * @property time 結束時間
 */
data class WarrantCandlestick(
    val commKey: String,
    val serialNumber: Long,
    val index: Int,
    val timeRange: Int,
    val open: Double,
    val high: Double,
    val low: Double,
    val close: Double,
    val amountInRange: Long,
    val totalAmount: Long,
    val time: Long,
) : AdditionalInformation() {

    /**
     * Same rule as WarrantCalculation: ordered by serialNumber only, not by index or time. Other
     * subtypes fall back to the base ordering.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        if (other !is WarrantCandlestick) {
            return super.compareTo(other)
        }
        // Explicit comparison gives the right sign for any two Long serials, with no overflow.
        return if (serialNumber > other.serialNumber) {
            1
        } else if (serialNumber < other.serialNumber) {
            -1
        } else {
            0
        }
    }
}
