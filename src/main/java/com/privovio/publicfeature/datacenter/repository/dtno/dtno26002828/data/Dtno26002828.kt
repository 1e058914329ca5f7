/*
 * Holds one dated row of balance-sheet figures: asset, liability and equity amounts as Doubles,
 * plus a per-share net value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26002828.data

import java.util.Calendar

/**
 * Data-class equality and copy() cover all fields; copy() shares the mutable Calendar instead of
 * cloning it.
 */
data class Dtno26002828(
    val date: Calendar,
    val totalAssets: Double,
    val currentAssets: Double,
    val cashEquivalent: Double,
    val shortInvestment: Double,
    val accountReceivableBill: Double,
    val inventory: Double,
    val otherCurrentAssets: Double,
    val noncurrentAssets: Double,
    val totalLiability: Double,
    val currentLiability: Double,
    val noncurrentLiability: Double,
    val totalEquity: Double,
    val shareCapital: Double,
    val capitalReserve: Double,
    val retainedSurplus: Double,
    val netValuePerShare: Double,
)
