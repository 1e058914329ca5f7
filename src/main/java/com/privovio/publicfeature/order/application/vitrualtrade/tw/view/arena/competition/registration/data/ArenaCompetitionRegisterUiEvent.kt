/*
 * One-off outcomes of a registration submit: success, or an error that carries the thrown cause.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data

sealed class ArenaCompetitionRegisterUiEvent {

    object SubmitSuccess : ArenaCompetitionRegisterUiEvent()

    class SubmitError(val throwable: Throwable) : ArenaCompetitionRegisterUiEvent()
}
