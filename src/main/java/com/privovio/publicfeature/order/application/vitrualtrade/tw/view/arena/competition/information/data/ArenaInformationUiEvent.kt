/*
 * Sealed, so an exhaustive when has exactly two events to cover: sharing a competition or a share
 * failure.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data

sealed class ArenaInformationUiEvent {
    data class ShareCompetition(
        val competitionName: String,
        val content: String,
        val shortLink: String
    ) : ArenaInformationUiEvent()

    object ShareError : ArenaInformationUiEvent()
}
