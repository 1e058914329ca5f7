/*
 * Maps one dated row of net futures open-interest contracts, both kept as nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno345193Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("期貨多空未平倉口數淨額")
    val netOpen: String?
)
