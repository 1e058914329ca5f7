/*
 * Contract for reacting when an event's trial quota reaches its limit.
 */
package com.privovio.publicfeature.feature.trialmechanism.model.listener.upperlimit

import android.content.Context

interface TrialMechanismUpperLimitListener {
    fun onUpperLimit(context: Context, eventName: String)
}
