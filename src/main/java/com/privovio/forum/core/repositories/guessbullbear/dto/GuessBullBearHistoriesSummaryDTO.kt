/*
 * Declares the history totals: a correct-prediction count and an accuracy string.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

/**
 * 投注歷史結果統計
 */
interface GuessBullBearHistoriesSummaryDTO {

    fun totalCorrectCount(): Int

    fun accuracy(): String
}
