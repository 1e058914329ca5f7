/*
 * Declares one accessor for the user's vote statistic, which may be null.
 */
package com.privovio.forum.core.repositories.guessstock.dto

/**
 * 投票資料
 */
interface VoteGuessStockEventDTO {
    fun userVote(): StockOptionStatisticDTO?
}
