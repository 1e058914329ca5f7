package com.privovio.backend2.virtualtrading2.service.api.data.account.response

import com.google.gson.annotations.SerializedName

/**
 * 帳戶資訊: every field is null when the query did not select it.
 */
data class AccountInfo(
    @SerializedName("account")
    val accountId: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("groupId")
    val groupId: Long?,
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("defaultFunds")
    val defaultFunds: String?,
    @SerializedName("funds")
    val funds: String?,
    @SerializedName("needFee")
    val isNeedFee: Boolean?,
    @SerializedName("needTax")
    val isNeedTax: Boolean?,
    @SerializedName("canWatch")
    val canWatch: Boolean?,
    @SerializedName("isDefault")
    val isDefault: Boolean?,
    @SerializedName("isDelete")
    val isDelete: Boolean?,
    @SerializedName("accountType")
    val accountType: Int?,
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("updateTime")
    val updateTime: Long?,
    @SerializedName("viewTime")
    val viewTime: Long?,
    @SerializedName("accountPayType")
    val accountPayType: Int?,
    @SerializedName("maxReadSn")
    val maxReadSn: Long?,
    @SerializedName("isEmail")
    val isEmail: Boolean?,
    @SerializedName("avgMonthOrderCount")
    val averageTradingCountInMonth: Double?,
    @SerializedName("totalPunishment")
    val totalPunishment: Double?,
    @SerializedName("tradedWarrantDate")
    val tradedWarrantTime: Long?,
    @SerializedName("extendFunds")
    val extendFunds: String?,
    @SerializedName("stockIncomeLoss")
    val stockIncomeLoss: String?,
    @SerializedName("warrantIncomeLoss")
    val warrantIncomeLoss: String?,
    @SerializedName("tmxIncomeLoss")
    val futureIncomeLoss: String?,
    @SerializedName("optIncomeLoss")
    val optionIncomeLoss: String?,
    @SerializedName("borrowFunds")
    val borrowFunds: String?,
    @SerializedName("borrowLimit")
    val borrowLimit: String?
)
