/*
 * Links one stock's code and name to its index classification code and name, read by Gson from
 * Chinese-keyed JSON.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno47075535Response(
    @SerializedName("股票代號")
    val commodityId: String?,
    @SerializedName("股票名稱")
    val commodityName: String?,
    @SerializedName("指數彙編分類代號")
    val indexId: String?,
    @SerializedName("指數彙編分類")
    val indexName: String?
)
