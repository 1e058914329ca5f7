package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data

/**
 * 虛擬交易比賽挑戰賽排行 UI 狀態
 */
internal data class ArenaRankUiState(
    val podium: ArenaPodium? = null,
    val rankList: List<ArenaRankInformation> = emptyList(),
)
