/*
 * Row of dtno 23263724; each nullable field reads the column its @SerializedName names.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno23263724

import com.google.gson.annotations.SerializedName

data class Dtno23263724Response(
    @field:SerializedName("股票代號")
    val stockId: String?,

    @field:SerializedName("股票名稱")
    val stockName: String?
)
