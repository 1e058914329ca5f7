/*
 * Reward screen state, with a prize image URL that defaults to empty.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.reward.data

internal data class ArenaCompetitionRewardUiState(
    val prizesImageUrl: String = ""
)
