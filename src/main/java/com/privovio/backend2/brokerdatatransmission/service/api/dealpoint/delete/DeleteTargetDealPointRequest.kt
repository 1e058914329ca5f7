/*
 * Public delete request that names one deal point by Country and deal number; the internal body
 * below carries the country as an Int code instead.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.delete

import com.privovio.backend2.brokerdatatransmission.service.api.Country
import com.google.gson.annotations.SerializedName

data class DeleteTargetDealPointRequest(
    @SerializedName(value = "CountryISOCode")
    val country: Country,
    @SerializedName(value = "dealNo")
    val dealNo: Long
)
