/*
 * Sealed, so a when over these events can cover both cases without an else branch.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.data

/**
 * 虛擬交易競技挑戰賽 - 分享事件
 */
internal sealed class ArenaCompetitionEvent {

    /**
     * Singleton without payload, so every failure is one identical event.
     */
    object ShareError :
        ArenaCompetitionEvent()

    data class ShareCompetition(
        val competitionName: String,
        val content: String,
        val shortLink: String
    ) : ArenaCompetitionEvent()
}
