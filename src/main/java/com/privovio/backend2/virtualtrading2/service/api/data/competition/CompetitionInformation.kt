/*
 * Holds one competition's settings as Gson decodes them from JSON. These cover identity and
 * display text, membership and registration limits, schedule timestamps, and fee, tax, margin and
 * short-selling rates, plus nested lists of contacts, position limits and discount ratios. Every
 * property is nullable, so a key missing from the payload leaves that property null, and callers
 * must check before use.
 */
package com.privovio.backend2.virtualtrading2.service.api.data.competition

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName fixes the JSON key, so renaming a Kotlin property leaves the wire format
 * unchanged, but editing the string changes which key is read. As a data class, its equality,
 * hashCode and copy cover every property here, the nested lists included. defaultFunds arrives as
 * a String while the rates are Float, so callers must parse it before doing any arithmetic with
 * it.
 */
data class CompetitionInformation(
    @SerializedName("accountType")
    val accountType: Int?,
    @SerializedName("channelId")
    val channelId: Int?,
    @SerializedName("contactInfos")
    val contactInfos: List<ContactInformation>?,
    @SerializedName("defaultFunds")
    val defaultFunds: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("endTime")
    val endTime: Long?,
    @SerializedName("fee")
    val fee: Float?,
    @SerializedName("feeDiscountRatio")
    val feeDiscountRatio: Float?,
    @SerializedName("groupId")
    val groupId: Long?,
    @SerializedName("isClose")
    val isClose: Boolean?,
    @SerializedName("isPublic")
    val isPublic: Boolean?,
    @SerializedName("isRelease")
    val isRelease: Boolean?,
    @SerializedName("joinMethod")
    val joinMethod: Int?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("logoImg")
    val logoImg: String?,
    @SerializedName("managerMemberId")
    val managerMemberId: Long?,
    @SerializedName("marginInterest")
    val marginInterest : Float?,
    @SerializedName("maxMemberCount")
    val maxMemberCount: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("otcMargin")
    val otcMargin : Float?,
    @SerializedName("positionLimits")
    val positionLimits: List<PositionLimit>?,
    @SerializedName("priorityOrder")
    val priorityOrder: Int?,
    @SerializedName("registrationEndDate")
    val registrationEndDate: Long?,
    @SerializedName("registrationStartDate")
    val registrationStartDate: Long?,
    @SerializedName("remainMemberCount")
    val remainMemberCount: Int?,
    @SerializedName("shortSellingEntrust")
    val shortSellingEntrust : Float?,
    @SerializedName("shortSellingFee")
    val shortSellingFee : Float?,
    @SerializedName("shortSellingInterest")
    val shortSellingInterest : Float?,
    @SerializedName("signboardImg")
    val signboardImg: String?,
    @SerializedName("startTime")
    val startTime: Long?,
    @SerializedName("tmxOptFeeDiscountRatios")
    val tmxOptFeeDiscountRatios: List<TmxOptFeeDiscountRatio>?,
    @SerializedName("tradingTax")
    val tradingTax: Float?,
    @SerializedName("tseMargin")
    val tseMargin : Float?,
    @SerializedName("warrantMargin")
    val warrantMargin : Float?,
    @SerializedName("warrantTradingTax")
    val warrantTradingTax: Float?,
)
