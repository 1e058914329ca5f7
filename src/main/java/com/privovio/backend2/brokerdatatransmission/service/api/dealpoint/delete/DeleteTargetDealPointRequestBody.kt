/*
 * Internal wire form of the delete request, with the country reduced to an Int code under the key
 * CountryISOCode.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.delete

import com.google.gson.annotations.SerializedName

/**
 * When parsing, countryISOCode is also accepted as the country key.
 */
internal data class DeleteTargetDealPointRequestBody(
    @SerializedName(value = "CountryISOCode", alternate = ["countryISOCode"])
    val code: Int,
    @SerializedName(value = "dealNo")
    val dealNo: Long
)
