/*
 * Maps one row of quarterly earnings-per-share data read by Gson, with its label and change fields
 * kept as raw strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno26358553Response(
    @SerializedName("年季")
    val yearSeason: String?,
    @SerializedName("盈餘標籤")
    val profitLabel: String?,
    @SerializedName("公告累計基本每股盈餘(元)")
    val profit: String?,
    @SerializedName("近一季差額差幅")
    val difference: String?
)
