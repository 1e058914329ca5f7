/*
 * Defines a closed set of parcelable user-event parameters, each a singleton sharing one key but
 * carrying its own value.
 */
package com.privovio.publicfeature.feature.analytics.model.event.upa

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class UPAType: UserEvent.Parameter, Parcelable {
    /**
     * Declared once here, so One, Two and Three differ only in value.
     */
    override val key: String = "type"
    @Parcelize
    object One: UPAType() {
        override val value: String = "1"
    }
    @Parcelize
    object Two: UPAType() {
        override val value: String = "2"
    }
    @Parcelize
    object Three: UPAType() {
        override val value: String = "3"
    }
}
