/*
 * Carries one fund's id, name, total costs, size and expense rate as parsed by Gson, every value a
 * nullable String.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno2676860Response(
    @SerializedName("代號") val id: String?,
    @SerializedName("名稱") val name: String?,
    @SerializedName("費用合計(千)") val totalCosts: String?,
    @SerializedName("基金規模(百萬)") val fundSize: String?,
    @SerializedName("費用率(%)") val expenseRate: String?
)
