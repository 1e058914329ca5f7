/*
 * Maps one quarterly row of ex-dividend and payout data read by Gson, with dates, amounts and day
 * counts all kept as text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every key ends in :期底, which must match the JSON exactly.
 */
data class Dtno26537562Response(
    @SerializedName("年季")
    val yearQuarter: String?,
    @SerializedName("除息日:期底")
    val exDividendDate: String?,
    @SerializedName("現金股利:期底")
    val cashDividend: String?,
    @SerializedName("除息參考價:期底")
    val exDividendReferencePrice: String?,
    @SerializedName("填息天數:期底")
    val fillDividendDays: String?,
    @SerializedName("現金發放日:期底")
    val cashPayoutDate: String?
)
