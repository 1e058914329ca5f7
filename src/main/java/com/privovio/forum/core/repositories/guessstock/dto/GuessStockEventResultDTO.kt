package com.privovio.forum.core.repositories.guessstock.dto

/**
 * Only userSettlementInfo may be null; the other getters have non-null types.
 */
interface GuessStockEventResultDTO {

    /** 事件定義 ID */
    fun eventId(): String

    /** 交易日 */
    fun tradingDate(): String

    /** 結算時間（Unix timestamp） */
    fun settlementTime(): Long

    /** 排行榜 */
    fun topRanking(): List<StockOptionRankDTO>

    /** 當前用戶的結算資訊，可能為 null */
    fun userSettlementInfo(): UserSettlementInfoDTO?
}
