/*
 * Gson maps "年季" into yyyy0Q and the revenue label into revenue, both kept as nullable text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno66884377Response(
    @SerializedName("年季")
    val yyyy0Q: String? = null,
    @SerializedName("營業收入淨額(千)")
    val revenue: String? = null
)
