/*
 * Holds one dated net-value and return-rate row for a security, with Gson mapping its Chinese keys
 * to nullable string fields.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno103051437Response(
    @SerializedName("日期")val date: String?,
    @SerializedName("股票代號")val id: String?,
    @SerializedName("股票名稱")val name: String?,
    @SerializedName("淨值")val net: String?,
    @SerializedName("報酬率(%)")val returnRate: String?,
)
