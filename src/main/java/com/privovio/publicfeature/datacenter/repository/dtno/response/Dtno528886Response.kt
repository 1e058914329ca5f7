/*
 * Holds one dated row of three holding-rate strings, which Gson fills through the SerializedName
 * keys.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno528886Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("內部人持股") val employeeHoldingRate: String?,
    @SerializedName("大戶持股") val majorHoldingRate: String?,
    @SerializedName("散戶持股") val retailHoldingRate: String?
)
