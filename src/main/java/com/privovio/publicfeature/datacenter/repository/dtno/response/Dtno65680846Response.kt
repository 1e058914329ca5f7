/*
 * Maps one row of deposit, loan, overdue-loan and bad-debt allowance figures from JSON, each
 * amount kept as text in the unit its label names.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys exactly, so a label whose spacing or full-width slash differs from the
 * incoming JSON leaves that field null.
 */
data class Dtno65680846Response(
    @SerializedName("存款(百萬)")
    val remainMillion: String? = null,
    @SerializedName("稅前盈餘(百萬)")
    val beforeTaxMillion: String? = null,
    @SerializedName("放款總額(百萬)")
    val giveMillion: String? = null,
    @SerializedName("逾期放款總額(百萬)")
    val giveTimedMillion: String? = null,
    @SerializedName("逾放比率(%)")
    val giveRate: String? = null,
    @SerializedName("貼現及放款提列之備抵呆帳(百萬)")
    val foolMillion: String? = null,
    @SerializedName("淨值(百萬)")
    val netValueMillion: String? = null,
    @SerializedName("備抵呆帳／逾期放款 (%)")
    val follRate: String? = null
)
