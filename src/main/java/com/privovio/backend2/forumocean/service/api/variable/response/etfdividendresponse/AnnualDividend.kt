package com.privovio.backend2.forumocean.service.api.variable.response.etfdividendresponse

import com.google.gson.annotations.SerializedName

/**
 * AnnualDividend
 *
 * @property totalCashDividend 年度總現金股利
 * @property year 年度
 */
data class AnnualDividend(
    @SerializedName("totalCashDividend")
    val totalCashDividend: String?,
    @SerializedName("year")
    val year: String?
)
