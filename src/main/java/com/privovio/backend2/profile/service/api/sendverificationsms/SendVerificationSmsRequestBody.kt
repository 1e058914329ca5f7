package com.privovio.backend2.profile.service.api.sendverificationsms

import com.google.gson.annotations.SerializedName

/**
 * The cellphone (with its country code, e.g. "+886912345678") to send the verification code to.
 */
data class SendVerificationSmsRequestBody(
    @SerializedName("Cellphone")
    val cellphone: String
)
