/*
 * Holds one analytics event, a singleton object that has a fixed name and sets no parameters.
 */
package com.privovio.findingbroker.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * Statistics-period switch event.
 */
sealed class Shc : UserEvent() {
    object StatisticsSwitch : Shc() {
        override val name: String = "SHC_Statistics_switch"
    }
}
