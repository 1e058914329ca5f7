/*
 * Holds one record keyed by a date string with numeric fields, as a plain data class whose
 * properties are all read-only vals and which adds no behaviour of its own.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6031657.data

/**
 * Only date is non-null; every other field is a nullable Long or Double, so readers must handle a
 * missing value. The generated equals, hashCode and copy use every constructor field.
 */
data class Dtno6031657(
    val date: String,
    val dayTradeVolume: Long?,
    val financingIncreaseOrDecrease: Long?,
    val financingBalance: Long?,
    val securitiesLendingIncreaseOrDecrease: Long?,
    val securitiesLendingBalance: Long?,
    val ratio: Double?,
    val securityLendingSellingBalance: Long?,
    val closingPrice: Double?,
    val utilizationRate: Double?,
    val financingCosts: Double?,
    val usageRate: Double?,
    val current: Long?,
    val offset: Long?,
    val sell: Long?,
    val systemBalance: Long?,
    val dayTradeBuyAmount: Long?,
    val dayTradeSellAmount: Long?,
    val dayTradeProfitAndLoss: Long?,
    val volume: Long?,
    val nowTradeRatio: Double?,
)
