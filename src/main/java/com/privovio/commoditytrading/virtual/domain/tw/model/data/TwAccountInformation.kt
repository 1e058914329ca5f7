/*
 * Holds one account's identity, flags, timestamps and money amounts as an immutable value in which
 * every field is nullable.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

import java.math.BigDecimal

/**
 * Data class equality covers all 28 properties, and BigDecimal.equals compares scale, so funds of
 * 1.0 and 1.00 make two instances unequal; no property has a default, so callers pass null to
 * leave one unset.
 */
data class TwAccountInformation(
    val accountId: Long?,
    val name: String?,
    val groupId: Long?,
    val memberId: Long?,
    val defaultFunds: BigDecimal?,
    val funds: BigDecimal?,
    val isNeedFee: Boolean?,
    val isNeedTax: Boolean?,
    val canWatch: Boolean?,
    val isDefault: Boolean?,
    val isDelete: Boolean?,
    val accountType: TwAccount.AccountType?,
    val createTime: Long?,
    val updateTime: Long?,
    val viewTime: Long?,
    val accountPayType: TwAccount.AccountPayType?,
    val maxReadSn: Long?,
    val isEmail: Boolean?,
    val averageTradingCountInMonth: Double?,
    val totalPunishment: Double?,
    val tradedWarrantTime: Long?,
    val extendFunds: BigDecimal?,
    val stockIncomeLoss: BigDecimal?,
    val warrantIncomeLoss: BigDecimal?,
    val futureIncomeLoss: BigDecimal?,
    val optionIncomeLoss: BigDecimal?,
    val borrowFunds: BigDecimal?,
    val borrowLimit: BigDecimal?
)
