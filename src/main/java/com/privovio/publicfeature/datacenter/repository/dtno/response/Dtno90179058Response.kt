/*
 * Gson maps three Chinese-keyed JSON values onto this record, and all of them stay nullable
 * Strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno90179058Response(

    @SerializedName("日期")
    val date: String?,

    @SerializedName("總市值(億)")
    val marketCap: String?,

    @SerializedName("無報告時的描述")
    val defaultDescription: String?
)
