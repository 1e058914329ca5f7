/*
 * Declares the guess-stock operations, implemented by GuessStockApiRepository. Single fetches and
 * voting are suspend functions returning Result, so failures arrive as values. Statistics for an
 * event come as a Pagination obtained without suspending.
 */
package com.privovio.forum.core.repositories.guessstock

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.guessstock.dto.GuessStockEventOptionsDTO
import com.privovio.forum.core.repositories.guessstock.dto.GuessStockEventResultDTO
import com.privovio.forum.core.repositories.guessstock.dto.GuessStockLatestEventDTO
import com.privovio.forum.core.repositories.guessstock.dto.GuessStockWinCountDTO
import com.privovio.forum.core.repositories.guessstock.dto.StockOptionStatisticDTO
import com.privovio.forum.core.repositories.guessstock.dto.VoteGuessStockEventDTO

/**
 * 猜股票 Api Caller
 */
interface GuessStockRepository {

    suspend fun getLatestEvent(): Result<GuessStockLatestEventDTO>

    /**
     * eventId is the same identifier later used for statistics, results and voting.
     */
    suspend fun getEventOptions(eventId: String): Result<GuessStockEventOptionsDTO>

    /**
     * 取得事件統計選項分頁資料
     */
    fun getEventStatisticsPagination(eventId: String): Pagination<StockOptionStatisticDTO>

    suspend fun getEventResult(eventId: String): Result<GuessStockEventResultDTO>

    /**
     * 參加事件
     */
    suspend fun voteEvent(eventId: String, optionId: Int): Result<VoteGuessStockEventDTO>

    /**
     * Takes no event id, unlike the event-specific calls.
     */
    suspend fun getWinCount(): Result<GuessStockWinCountDTO>
}
