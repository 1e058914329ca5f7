package com.privovio.backend2.virtualtrading2.service.api.createaccount

import com.google.gson.annotations.SerializedName

/**
 * @property accountInvestType 交易商品
 * @property cardSn 比賽卡片序號
 */
data class CreateAccountRequestBody(
    @SerializedName("AccountInvestType")
    val accountInvestType: Int,
    @SerializedName("CardSn")
    val cardSn: Long
)
