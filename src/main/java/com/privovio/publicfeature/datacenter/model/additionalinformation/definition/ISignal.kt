/*
 * Holds a real-time signal for one commodity key and orders it by time against a Signal with the
 * same commKey, falling back to the base ordering for everything else.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.Signal

/**
 * 即時的訊號
 * @param commKey 商品key
 * @param timeInMillis 點燈時間
 * @param isMatch true為點燈,反之為false
 * @param channel 支數
 */
data class ISignal(
    val commKey: String,
    val timeInMillis: Long,
    val isMatch: Boolean,
    val channel: Int
): AdditionalInformation(){

    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is Signal) {
            if(commKey == other.commKey) {
                // An earlier timeInMillis sorts first: 1000 against signalTime 2000 gives a
                // negative result.
                timeInMillis.compareTo(other.signalTime)
            } else {
                super.compareTo(other)
            }
        } else {
            super.compareTo(other)
        }
    }
}
