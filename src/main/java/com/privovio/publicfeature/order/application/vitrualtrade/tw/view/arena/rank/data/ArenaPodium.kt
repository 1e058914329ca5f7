package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data

/**
 * 虛擬交易比賽挑戰賽排行 頒獎台
 */
internal data class ArenaPodium(
    val goldenMedalist: ArenaRankInformation?,
    val silverMedalist: ArenaRankInformation?,
    val bronzeMedalist: ArenaRankInformation?,
)
