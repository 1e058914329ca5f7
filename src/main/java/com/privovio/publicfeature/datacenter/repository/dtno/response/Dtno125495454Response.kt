/*
 * Gson fills this index row from Chinese-keyed JSON. constituentStocks stays one unsplit nullable
 * String, so callers split it themselves.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno125495454Response(
    @SerializedName("代號")
    val id: String?,
    @SerializedName("名稱")
    val name: String?,
    @SerializedName("指數類別")
    val indexType: String?,
    @SerializedName("成份股")
    val constituentStocks: String?
)
