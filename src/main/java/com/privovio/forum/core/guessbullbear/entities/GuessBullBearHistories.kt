/*
 * Declares a histories result made of a summary, a list of history items and a hasNext flag.
 */
package com.privovio.forum.core.guessbullbear.entities

interface GuessBullBearHistories {

    fun summary(): GuessBullBearHistoriesSummary

    fun hasNext(): Boolean

    fun items(): List<GuessBullBearHistoryItem>
}
