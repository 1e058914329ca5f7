/*
 * Closed set of login screen states; only Error carries a message, and that message may be null.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.login.data

sealed class ArenaCompetitionLoginViewState {

    class Pending:ArenaCompetitionLoginViewState()

    class Success:ArenaCompetitionLoginViewState()

    class Loading:ArenaCompetitionLoginViewState()

    class Error(val message:String?):ArenaCompetitionLoginViewState()
}
