package com.privovio.publicfeature.datacenter.repository.dtno.dtno68785871.data

/**
 * Dtno 68785871
 *
 * 日期 / 融資增減 / 融券增減 / 券資比 / 借券賣出餘額差額(賣)
 */
data class Dtno68785871(
    val stockId: String?,
    val stockName: String?,
    val date: String?,
    val financingIncreaseOrDecrease: String?,
    val shortSaleIncreaseOrDecrease: String?,
    val ratio: String?,
    val securityLending: String?
)
