/*
 * Gson body for a serial-number status update. It sends the country as an integer ISO code and the
 * open flag as an Int, under capitalised JSON keys.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.updateserialnumberstatus

import com.google.gson.annotations.SerializedName

internal data class UpdateSerialNumberStatusRequestBody(
    @SerializedName(value = "CountryISOCode")
    val countryISOCode: Int,
    @SerializedName(value = "BrokerIds")
    val brokerIds: List<String>, // 子券商編號
    @SerializedName(value = "IsOpen")
    val isOpen: Int
)
