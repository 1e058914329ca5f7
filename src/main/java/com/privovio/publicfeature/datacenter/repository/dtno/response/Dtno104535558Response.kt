/*
 * Gson maps one index row: its ID, name, constituent stocks and compilation type, all nullable
 * strings, with the constituents arriving as a single string rather than a list.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno104535558Response(
    @SerializedName("代號")
    val commodityId: String?,
    @SerializedName("名稱")
    val commodityName: String?,
    @SerializedName("成份股")
    val constituentsStocks: String?,
    @SerializedName("指數類別")
    val indexCompilationType: String?
)
