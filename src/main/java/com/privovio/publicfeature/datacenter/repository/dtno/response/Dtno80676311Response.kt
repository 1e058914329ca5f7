/*
 * Holds one record parsed by Gson, which matches its four nullable string fields to JSON keys
 * written as Chinese column labels.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno80676311Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("產業龍頭")
    val isIndustryLeader: String?,
    @SerializedName("指數彙編分類代號")
    val indexCompilationId: String?,
    @SerializedName("指數彙編分類")
    val indexCompilationName: String?
)
