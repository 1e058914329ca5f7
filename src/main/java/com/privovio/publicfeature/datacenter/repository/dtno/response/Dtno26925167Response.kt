/*
 * Gson row model for ex-rights figures keyed by Chinese labels; all six fields are nullable
 * Strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Without defaults Gson skips the constructor, so absent keys are left null.
 */
data class Dtno26925167Response(
    @SerializedName("年季") val date: String?,
    @SerializedName("除權日:期底") val exrightDate: String?,
    @SerializedName("股票股利:期底") val shareDividend: String?,
    @SerializedName("除權參考價:期底") val exrightReferencePrice: String?,
    @SerializedName("填權天數:期底") val fillRightDays: String?,
    @SerializedName("股票發放日:期底") val stockIssuanceDate: String?
)
