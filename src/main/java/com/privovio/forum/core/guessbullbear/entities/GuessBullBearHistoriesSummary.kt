/*
 * Declares a histories summary holding a correct-guess count and an accuracy value given as a
 * string.
 */
package com.privovio.forum.core.guessbullbear.entities

interface GuessBullBearHistoriesSummary {

    fun totalCorrectCount(): Int

    fun accuracy(): String
}
