package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 輪證委託
 * @property id 串接序號
 * @property target 標的代碼
 * @property bid1Price 買1價
 * @property bid1Volume 買1量
 * @property bid2Price 買2價
 * @property bid2Volume 買2量
 * @property bid3Price 買3價
 * @property bid3Volume 買3量
 * @property bid4Price 買4價
 * @property bid4Volume 買4量
 * @property bid5Price 買5價
 * @property bid5Volume 買5量
 * @property ask1Price 賣1價
 * @property ask1Volume 賣1量
 * @property ask2Price 賣2價
 * @property ask2Volume 賣2量
 * @property ask3Price 賣3價
 * @property ask3Volume 賣3量
 * @property ask4Price 賣4價
 * @property ask4Volume 賣4量
 * @property ask5Price 賣5價
 * @property ask5Volume 賣5量
 * @property timeInMillis 處理時間
 * @property serialNumber 序列號
 */
data class WarrantEntrust(
    val id: String,
    val target: String,
    val bid1Price: Double,
    val bid1Volume: Long,
    val bid2Price: Double,
    val bid2Volume: Long,
    val bid3Price: Double,
    val bid3Volume: Long,
    val bid4Price: Double,
    val bid4Volume: Long,
    val bid5Price: Double,
    val bid5Volume: Long,
    val ask1Price: Double,
    val ask1Volume: Long,
    val ask2Price: Double,
    val ask2Volume: Long,
    val ask3Price: Double,
    val ask3Volume: Long,
    val ask4Price: Double,
    val ask4Volume: Long,
    val ask5Price: Double,
    val ask5Volume: Long,
    val timeInMillis: Long,
    val serialNumber: Long
) : AdditionalInformation() {
    /**
     * Ordering uses serialNumber alone, so two entries with equal serial numbers compare as 0 even
     * when their prices, volumes or time differ and equals() is false.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        // The safe cast yields null for any other subtype.
        val otherData = other as? WarrantEntrust
        if (otherData != null) {
            return when {
                serialNumber > otherData.serialNumber -> 1
                serialNumber < otherData.serialNumber -> -1
                else -> 0
            }
        }
        // When the other item is not a WarrantEntrust, ordering falls back to the base class's
        // rule, so mixed types still compare.
        return super.compareTo(other)
    }
}
