/*
 * Builds an analytics user event that registers a device ID, wrapping the ID in a parcelable
 * parameter keyed deviceID that becomes the event's only parameter.
 */
package com.privovio.publicfeature.feature.analytics.model.event.deviceid

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * 註冊裝置ID
 */
data class DeviceIdRegister(
    val deviceId: String
) : UserEvent() {

    init {
        // The wrapped value is never null, so setOfNotNull always yields one entry.
        setOfNotNull(
            Param.DeviceId(
                value = deviceId
            )
        ).run {
            parameters = this
        }
    }

    override val name: String
        get() = "DeviceID_register"

    sealed class Param : UserEvent.Parameter, Parcelable {

        @Parcelize
        data class DeviceId(override val value: String) : Param() {
            @IgnoredOnParcel
            override val key: String
                get() = "deviceID"
        }
    }
}
