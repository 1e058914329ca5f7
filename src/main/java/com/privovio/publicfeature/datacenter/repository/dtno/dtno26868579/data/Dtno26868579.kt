package com.privovio.publicfeature.datacenter.repository.dtno.dtno26868579.data

import java.util.Calendar

/**
 * Eps資料
 *
 * @property date 天
 * @property eps 當日eps
 * @property accumulatedEps 累計eps
 * @property nonoperatingProfitRatio 業外收支佔比,單位%
 * @property nonoperatingIncome 業外收支,單位千元
 * @property netProfitBeforeTax 稅前淨利
 * @property closedPrice 收盤價
 */
data class Dtno26868579(
    val date: Calendar,
    val eps: Double?,
    val accumulatedEps: Double?,
    val nonoperatingProfitRatio: Double?,
    val nonoperatingIncome: Long?,
    val netProfitBeforeTax: Long?,
    val closedPrice: Double?,
)
