/*
 * Gson turns the reply's messages array into a nullable list of InvestmentNews entries.
 */
package com.privovio.backend2.aisocial.service.api

import com.google.gson.annotations.SerializedName

data class GetInvestmentNewsResponseBody(
    @SerializedName("messages")
    val investmentNews: List<InvestmentNews>?
) {
    /**
     * One entry; Gson leaves any absent key, time included, null.
     */
    data class InvestmentNews(
        @SerializedName("stock")
        val stock: String?,
        @SerializedName("timeTitle")
        val timeTitle: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("time")
        val time: Long?,
    )
}
