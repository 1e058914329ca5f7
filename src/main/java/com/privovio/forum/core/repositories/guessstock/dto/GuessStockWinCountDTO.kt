/*
 * Contract exposing a member's total guess-stock win count.
 */
package com.privovio.forum.core.repositories.guessstock.dto

interface GuessStockWinCountDTO {

    /** 會員 ID */
    fun memberId(): Int

    /** 猜股勝利總數 */
    fun totalWins(): Long
}
