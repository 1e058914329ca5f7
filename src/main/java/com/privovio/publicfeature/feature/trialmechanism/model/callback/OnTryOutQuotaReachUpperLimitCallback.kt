/*
 * Defines a callback run with a context and an optional event name once the trial quota runs out.
 */
package com.privovio.publicfeature.feature.trialmechanism.model.callback

import android.content.Context

interface OnTryOutQuotaReachUpperLimitCallback {

    /**
     * 當試用次數達到上限時，執行這一段的邏輯
     */
    fun whenTryOutQuotaReachUpperLimit(context: Context, eventName: String?): Boolean
}
