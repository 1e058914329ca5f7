/*
 * Holds one raw JSON record of a commodity and its pricing currency.
 */
package com.privovio.pocket_data.sb.repository.commodityattribute.remote.getcurrency.data

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, since Gson leaves absent keys null.
 */
internal data class SbGetCommodityCurrencyDtno(
    @SerializedName("代號") val commodityId: String?,
    @SerializedName("計價幣別") val currency: String?
)
