/*
 * Gson-mapped signal entry for one stock. Every field is nullable because Gson leaves absent keys
 * null, so readers must null-check each field.
 */
package com.privovio.publicfeature.domain.model.aichat.json

import com.google.gson.annotations.SerializedName

data class InventoryFocalPointJson(
    @SerializedName("stockId")
    val stockId: String?,

    @SerializedName("stockName")
    val stockName: String?,

    @SerializedName("signalType")
    val signalType: String?,

    @SerializedName("content")
    val content: String?
)
