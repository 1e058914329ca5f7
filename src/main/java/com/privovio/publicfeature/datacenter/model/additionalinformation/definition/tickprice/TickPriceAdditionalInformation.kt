/*
 * Defines the shared fields of a tick-price record and a default ordering by serialNumber, which
 * subclasses may narrow to their own type.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice

import com.privovio.domain_additionalinformation.data.AdditionalInformation

abstract class TickPriceAdditionalInformation : AdditionalInformation() {

    /**
     * 用來取得個股資料
     */
    abstract val commodityId: String

    /**
     * 最後一筆成交量加總
     */
    abstract val index: Int

    /**
     * 產生順序
     */
    abstract val serialNumber: Long

    /**
     * 最後一筆成交價
     */
    abstract val closePrice: Double?

    /**
     * 最後一筆漲跌價
     */
    abstract val priceChanged: Double?

    /**
     * 最後一筆漲跌幅%
     */
    abstract val priceQuoteChanged: Double?

    abstract val timeInMillis: Long?

    override fun compareTo(other: AdditionalInformation): Int {
        // Any two tick-price records compare by serialNumber, e.g. 3 vs 9 gives -1; information
        // that is not a tick price falls to AdditionalInformation's own comparison.
        return if (other is TickPriceAdditionalInformation) {
            return when {
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            super.compareTo(other)
        }
    }
}
