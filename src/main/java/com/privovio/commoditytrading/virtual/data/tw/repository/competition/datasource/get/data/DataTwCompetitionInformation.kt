/*
 * Holds one competition's settings as an immutable value with no logic of its own. Times, money
 * amounts, rates, flags, contact entries and option limits all sit side by side as nullable
 * properties, so each reader decides how to treat a missing value.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.get.data

import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountType
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwCompetitionContactInformation
import java.math.BigDecimal

/**
 * Being a data class, equality, hashCode, toString and copy cover all 35 properties. None has a
 * default, so every constructor call must pass each argument, even if only null. defaultFunds is
 * BigDecimal while the fee and rate fields are Float, so combining them needs an explicit
 * conversion.
 */
data class DataTwCompetitionInformation(
    val accountType: DataTwAccountType?,
    val channelId: Int?,
    val contactInformationList: List<DataTwCompetitionContactInformation>?,
    val defaultFunds: BigDecimal?,
    val description: String?,
    val endTime: Long?,
    val fee: Float?,
    val feeDiscountRatio: Float?,
    val groupId: Long?,
    val isClose: Boolean?,
    val isPublic: Boolean?,
    val isRelease: Boolean?,
    val joinMethod: DataTwCompetitionJoinMethod?,
    val link: String?,
    val logoImg: String?,
    val managerMemberId: Long?,
    val marginInterest: Float?,
    val maxMemberCount: Int?,
    val name: String?,
    val otcMargin: Float?,
    val priorityOrder: Int?,
    val registrationEndDate: Long?,
    val registrationStartDate: Long?,
    val remainMemberCount: Int?,
    val shortSellingEntrust: Float?,
    val shortSellingFee: Float?,
    val shortSellingInterest: Float?,
    val signboardImg: String?,
    val startTime: Long?,
    val tmxOptPositionLimits: List<DataTwTmxOptPositionLimit>?,
    val tmxOptFeeDiscountRatios: List<DataTwTmxOptFeeDiscountRatio>?,
    val tradingTax: Float?,
    val tseMargin: Float?,
    val warrantMargin: Float?,
    val warrantTradingTax: Float?
)
