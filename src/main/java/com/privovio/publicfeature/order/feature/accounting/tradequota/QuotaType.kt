/*
 * Enumerates the three quota kinds that the trade-quota screen labels and lists.
 */
package com.privovio.publicfeature.order.feature.accounting.tradequota

enum class QuotaType {
    ElectronicTrade, // 電子
    MarginTrade, // 融資
    ShortSale // 融券
}
