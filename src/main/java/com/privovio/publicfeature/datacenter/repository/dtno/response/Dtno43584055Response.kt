/*
 * Gson fills these three strings from the annotated JSON keys.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter defaults to null, Kotlin also generates a no-argument constructor.
 */
data class Dtno43584055Response(
    @SerializedName("股票代號")
    val stockId: String? = null,
    @SerializedName("指數彙編分類代號")
    val industryId: String? = null,
    @SerializedName("產業")
    val industryName: String? = null,
)
