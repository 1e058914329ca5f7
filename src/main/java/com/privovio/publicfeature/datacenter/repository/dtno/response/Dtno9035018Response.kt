/*
 * Gson fills this record from Chinese JSON keys, and the year-to-date performance percentage stays
 * an unparsed nullable String.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno9035018Response(

    @SerializedName("代號")
    val fundId: String?,

    @SerializedName("名稱")
    val fundName: String?,

    @SerializedName("今年以來績效(%)")
    val performance: String?
)
