/*
 * Holds one account's details as an immutable value in which every property is nullable, so an
 * instance can exist even when any of its values is missing.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getaccountinformation.data

import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountPayType
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountType
import java.math.BigDecimal

/**
 * As a data class, equality, hashing, copy and toString cover all twenty-eight properties. Callers
 * must null-check each one before use, and each Boolean has three states: true, false or null. The
 * BigDecimal fields keep exact decimal values, while averageTradingCountInMonth and
 * totalPunishment are Double.
 */
data class DataTwAccountInformation(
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
    val accountType: DataTwAccountType?,
    val createTime: Long?,
    val updateTime: Long?,
    val viewTime: Long?,
    val accountPayType: DataTwAccountPayType?,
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
    val borrowLimit: BigDecimal?,
)
