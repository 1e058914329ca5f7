/*
 * Holds one dated balance-sheet snapshot: asset, liability and equity totals with their breakdowns
 * and net value per share, each as a Double.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578531.data

import java.util.Calendar

/**
 * The generated equals, hashCode and copy cover every field; copy is shallow, so a copied record
 * shares the same mutable Calendar instance.
 */
data class Dtno15578531(
    val date: Calendar,                   // 日期
    val totalAssets: Double,              // 資產總額
    val currentAssets: Double,            // 流動資產
    val cashEquivalent: Double,           // 現金及約當現金
    val shortInvestment: Double,          // 短期投資
    val accountReceivableBill: Double,    // 應收帳款及票據
    val inventory: Double,                // 存貨
    val otherCurrentAssets: Double,       // 其他流動資產
    val noncurrentAssets: Double,         // 非流動資產
    val totalLiability: Double,           // 負債總計
    val currentLiability: Double,         // 流動負債
    val noncurrentLiability: Double,      // 非流動負債
    val totalEquity: Double,              // 權益總計
    val shareCapital: Double,             // 股本
    val capitalReserve: Double,           // 資本公積
    val retainedSurplus: Double,          // 保留盈餘
    val netValuePerShare: Double,         // 淨值(每股淨值)

)
