/*
 * Describes one arena competition: its identity, images, text, registration and competition
 * windows, join method, trade types, funds, fees and limits.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data

import java.math.BigDecimal

/**
 * Every field has a default; dates, join method and funds default to null, and fee and tax default
 * to NaN rather than zero.
 */
data class ArenaInformation(
    val groupId: Long = 0L,
    val name: String = "",
    val logoUrl: String = "",
    val bannerUrl: String = "",
    val introduction: String = "",
    val registrationStartDate: Long? = null,
    val registrationEndDate: Long? = null,
    val competitionStartDate: Long? = null,
    val competitionEndDate: Long? = null,
    val joinMethod: ArenaJoinMethod? = null,
    val tradeTypes: List<ArenaTradeType> = listOf(),
    val defaultFunds: BigDecimal? = null,
    val tradingFee: Float = Float.NaN,
    val tradingTax: Float = Float.NaN,
    val limits: List<ArenaLimit> = listOf()
)
