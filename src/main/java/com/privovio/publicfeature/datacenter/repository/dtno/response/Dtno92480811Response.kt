/*
 * Holds one Gson-parsed quarterly record with two history-high fields and an announcement date,
 * all nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * epsHistoryHigh is bound to the after-tax net profit key, whatever its name suggests.
 */
data class Dtno92480811Response(

    @SerializedName("年季")
    val quarter: String? = null,

    @SerializedName("稅後純益創歷史新高")
    val epsHistoryHigh: String? = null,

    @SerializedName("營業收入淨額創歷史新高")
    val quarterRevenueHistoryHigh: String? = null,

    @SerializedName("公告日期")
    val postDate: String? = null

)
