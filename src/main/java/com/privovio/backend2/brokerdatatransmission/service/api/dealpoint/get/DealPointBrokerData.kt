/*
 * Gson-mapped broker and sub-broker id pair, used as the element type of the brokerData list in
 * both deal-point request bodies.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get

import com.google.gson.annotations.SerializedName

class DealPointBrokerData(
    @SerializedName(value = "brokerId")
    val brokerId: String,
    @SerializedName(value = "subBrokerId")
    val subBrokerId: String
)
