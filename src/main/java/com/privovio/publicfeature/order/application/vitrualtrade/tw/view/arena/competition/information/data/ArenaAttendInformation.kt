/*
 * Holds an account's name, nullable id and registration flag, each defaulted.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data

data class ArenaAttendInformation(
    val accountName: String = "",
    val accountId: Long? = null,
    val hasRegistered: Boolean = false
)
