package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * @property date 日期
 * @property kValue 週K(9)(非還原)
 * @property dValue 週D(9)(非還原)
 * @property originalKValue 週K(9)(還原)
 * @property originalDValue 週D(9)(還原)
 */
data class Dtno20188679Response(
    @SerializedName("日期")
    val date: String? = null,
    @SerializedName("週K(9)(非還原)")
    val kValue: String? = null,
    @SerializedName("週D(9)(非還原)")
    val dValue: String? = null,
    @SerializedName("週K(9)(還原)")
    val originalKValue: String? = null,
    @SerializedName("週D(9)(還原)")
    val originalDValue: String? = null
)
