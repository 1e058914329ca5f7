/*
 * Holds one broker forecast summary record decoded by Gson from Chinese-keyed JSON.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor.
 */
data class Dtno86403804Response(
    @SerializedName("日期")
    val date: String? = null,

    @SerializedName("券商代號")
    val brokerId: String? = null,

    @SerializedName("預測年度")
    val predictYear: String? = null,

    @SerializedName("敘述式摘要")
    val summary: String? = null,
)
