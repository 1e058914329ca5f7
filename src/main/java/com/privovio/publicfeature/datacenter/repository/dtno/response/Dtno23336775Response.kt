/*
 * Holds an index-compilation classification code and its detailed industry name, both read by Gson
 * as nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno23336775Response(
    @SerializedName("指數彙編分類代號")
    val industryId: String? = null,
    @SerializedName("細產業分類")
    val industryName: String? = null
)
