/*
 * Holds one Gson-parsed row, binding each Chinese JSON key to an English-named property through
 * @SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All six fields are nullable Strings, so yield and return values arrive unparsed and a missing
 * key leaves null.
 */
data class Dtno82083428Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("年殖利率")
    val annualYieldRate: String?,
    @SerializedName("配息頻率")
    val dividendFrequency: String?,
    @SerializedName("年化報酬")
    val annualizedReturn: String?,
    @SerializedName("成立年數")
    val yearsOfEstablishment: String?
)
