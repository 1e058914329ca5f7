/*
 * Maps an index's code, name, category and constituent list from Chinese JSON keys into nullable
 * String properties, with no parsing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno125495612Response(
    @SerializedName("代號")
    val id: String?,
    @SerializedName("名稱")
    val name: String?,
    @SerializedName("指數類別")
    val indexType: String?,
    @SerializedName("成份股")
    val constituentStocks: String?
)
