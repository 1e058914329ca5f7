package com.privovio.backend2.forumocean.service.api.variable.response.etfdividendresponse

import com.google.gson.annotations.SerializedName

/**
 * DividendDetail
 *
 * @property cashDividend 現金股利
 * @property exDividendDate 除息日
 */
data class DividendDetail(
    @SerializedName("cashDividend")
    val cashDividend: String?,
    @SerializedName("exDividendDate")
    val exDividendDate: String?
)
