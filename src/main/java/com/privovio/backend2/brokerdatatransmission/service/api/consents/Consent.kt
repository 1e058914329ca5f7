/*
 * Gson-mapped consent per broker; both fields nullable, so missing keys stay null.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.consents

import com.google.gson.annotations.SerializedName

data class Consent(
    @SerializedName("brokerId")
    val brokerId: String?,
    @SerializedName("hasSigned")
    val hasSigned: Boolean?
)
