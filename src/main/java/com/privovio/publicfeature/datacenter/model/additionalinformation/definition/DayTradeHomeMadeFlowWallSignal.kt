/*
 * Carries a custom flow wall signal for one product; against a Signal with the same commKey it
 * orders by time, otherwise by the base ordering.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.Signal

/**
 * 自訂義火牆訊號
 *
 * @property commKey 商品代號
 * @property channel 自定義火牆ex. DP9361
 * @property isMatch 買賣吻合
 * @property timeInMillis 訊號產生時間
 */
data class DayTradeHomeMadeFlowWallSignal(
    val commKey: String,
    val channel: String,
    val isMatch: Boolean,
    val timeInMillis: Long,
) : AdditionalInformation() {

    override fun compareTo(other: AdditionalInformation): Int {
        val targetCommKey = (other as? Signal)?.commKey
        return if (targetCommKey == commKey) {
            // The cast holds, because a non-Signal yields a null key, which never equals the
            // non-null commKey.
            timeInMillis.compareTo((other as Signal).signalTime)
        } else {
            super.compareTo(other)
        }
    }
}
