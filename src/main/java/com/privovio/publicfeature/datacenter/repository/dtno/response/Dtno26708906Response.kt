/*
 * Holds one Gson-parsed row whose labelled JSON values all arrive as nullable Strings, left for
 * callers to parse.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno26708906Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("融券") val loanChange: String?,
    @SerializedName("借券賣出") val lendingSell: String?,
    @SerializedName("當沖") val dayTradeNumber: String?
)
