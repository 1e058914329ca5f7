/*
 * Carries an A/B test name and group parsed by Gson; absent keys leave null.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

data class GuestRegisterButtonV2Setting(
    @SerializedName("abTestName")
    val abTestName: String?,

    @SerializedName("abGroup")
    val abGroup: String?
)
