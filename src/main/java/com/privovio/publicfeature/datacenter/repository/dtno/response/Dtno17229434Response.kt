/*
 * Maps a Gson-parsed row pairing a stock id with an exchange identifier, both nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno17229434Response(
    @SerializedName("代號")
    val stockId: String?,
    @SerializedName("交易所代號")
    val stockExchangeNumber: String?
)
