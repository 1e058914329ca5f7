/*
 * Holds one indexed sample of lotDifference and brushDifference with a millisecond timestamp,
 * ordered by index.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 國內期商品即時揭示功能availableOnDemand atdkeyName資訊
 *
 * @param index 秒跳
 * @param lotDifference 口數差
 * @param brushDifference 筆數差
 * @param timeMillis 時間戳記完整版-毫秒級(13碼)
 */
data class FuturesVolumeDifference(
    val index: Int,
    val lotDifference: Int,
    val brushDifference: Int,
    val timeMillis: Long
) : AdditionalInformation() {

    companion object {
        const val TYPE_NAME = "DifferenceModel"
    }

    override fun compareTo(other: AdditionalInformation): Int {
        // Other types use the base ordering; among these samples index alone decides, so index 3
        // precedes 4 even if its timeMillis is later.
        if (other !is FuturesVolumeDifference) return super.compareTo(other)
        return this.index.compareTo(other.index)
    }
}
