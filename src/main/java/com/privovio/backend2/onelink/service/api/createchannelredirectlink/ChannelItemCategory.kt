/*
 * Channel categories for a request; Gson maps each constant to and from its lowercase
 * SerializedName string, not the Kotlin constant name.
 */
package com.privovio.backend2.onelink.service.api.createchannelredirectlink

import com.google.gson.annotations.SerializedName

enum class ChannelItemCategory {
    @SerializedName("social")
    SOCIAL,

    @SerializedName("app")
    APP,

    @SerializedName("edm")
    EDM,

    @SerializedName("sms")
    SMS,

    @SerializedName("referral")
    REFERRAL,

    @SerializedName("custom")
    CUSTOM
}
