/*
 * Defines the shared base for corrected daily candle records: subclasses supply serial number,
 * commodity id, prices and time, and ordering between any two of them follows the serial number
 * alone.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 資訊中心修正日K
 */
abstract class CorrectionDayKAdditionalInformation: AdditionalInformation() {

    /**
     * 系列號
     */
    abstract val serialNumber: Long

    /**
     * 商品代號
     */
    abstract val commodityId: String

    /**
     * 開盤價
     */
    abstract val openingPrice: Double?

    /**
     * 最高價
     */
    abstract val highestPrice: Double?

    /**
     * 最低價
     */
    abstract val lowestPrice: Double?

    /**
     * 收盤美金
     */
    abstract val previousDealPrice: Double?

    /**
     * 現價時間
     */
    abstract val timeInMillis: Long?

    /**
     * 以系列號比較順序
     */
    override fun compareTo(other: AdditionalInformation): Int {
        // Serial-number ordering applies only when both sides are correction day-K records; any
        // other AdditionalInformation goes to the base ordering.
        if (other is CorrectionDayKAdditionalInformation) {
            return when {
                // Comparing instead of subtracting avoids truncating a Long difference to Int;
                // serials 7 and 3 give 1, equal serials give 0.
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            return super.compareTo(other)
        }
    }
}
