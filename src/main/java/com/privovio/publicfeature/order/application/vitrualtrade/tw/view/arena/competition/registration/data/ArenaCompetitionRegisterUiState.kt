/*
 * Immutable form state; it starts with empty fields, agreement checked, submit disabled and no
 * format error.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data

data class ArenaCompetitionRegisterUiState(
    val name: String = "",
    val email: String = "",
    val cellphone: String = "",
    val isAgree: Boolean = true,
    val submitEnabled: Boolean = false,
    val formatErrorState: FormatErrorState? = null,
)
