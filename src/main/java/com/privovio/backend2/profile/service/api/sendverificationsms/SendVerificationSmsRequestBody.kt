package com.privovio.backend2.profile.service.api.sendverificationsms

import com.google.gson.annotations.SerializedName

/**
 * The cellphone (with country code) to text a verification code to.
 */
data class SendVerificationSmsRequestBody(
    @SerializedName("Cellphone")
    val cellphone: String
)
