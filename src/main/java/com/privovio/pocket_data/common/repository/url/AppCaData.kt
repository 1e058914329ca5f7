/*
 * Gson maps four short JSON keys onto a serial number, start and end date strings, and an identity
 * card.
 */
package com.privovio.pocket_data.common.repository.url

import com.google.gson.annotations.SerializedName

internal data class AppCaData(
    @SerializedName("sn")
    val serialNumber: String,
    @SerializedName("ntb")
    val startDate: String,
    @SerializedName("nta")
    val endDate: String,
    @SerializedName("ino")
    val identityCard: String
)
