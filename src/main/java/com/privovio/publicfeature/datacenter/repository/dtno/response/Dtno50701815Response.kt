/*
 * Maps one Gson-decoded JSON row's four Chinese-keyed columns onto nullable String properties.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Without defaults, each property is null when its key is missing or null.
 */
data class Dtno50701815Response(
    @SerializedName("年月")
    val yyyyMMDate: String?,
    @SerializedName("大戶持股")
    val majorHoldingRate: String?,
    @SerializedName("散戶持股")
    val retailHoldingRate: String?,
    @SerializedName("內部人持股")
    val employeeHoldingRate: String?
)
