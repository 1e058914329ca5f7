/*
 * Holds one analytics event whose single from parameter is set in its init block at construction.
 * Its Param type wraps a string value and is parcelable through @Parcelize.
 */
package com.privovio.findingbroker.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * Stock page time event; "from" names the page that opened it.
 */
sealed class Stk : UserEvent() {

    data class StocksPageReached(val from: Param.From) : Stk() {
        override val name: String = "STK_StocksPage_reached"

        init {
            setParameters(from)
        }
    }

    sealed class Param : Parameter, Parcelable {
        @Parcelize
        data class From(override val value: String) : Param() {
            override val key: String get() = "from"
        }
    }
}
