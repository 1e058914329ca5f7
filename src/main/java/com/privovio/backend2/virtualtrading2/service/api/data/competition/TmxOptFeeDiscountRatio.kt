/*
 * Pairs a commKey with a fee discount ratio, both read by Gson and nullable.
 */
package com.privovio.backend2.virtualtrading2.service.api.data.competition

import com.google.gson.annotations.SerializedName

data class TmxOptFeeDiscountRatio (

    @SerializedName("commKey")
    val commKey: String?,

    @SerializedName("feeDiscountRatio")
    val feeDiscountRatio: Float?
)
