package com.privovio.forum.core.repositories.guessstock.dto

/**
 * Only userInfo may be null; a 0 from the numeric getters can mean the value was missing.
 */
interface GuessStockLatestEventDTO {

    /** 事件定義 ID */
    fun eventId(): String

    /** 截止時間（Unix timestamp） */
    fun closeTime(): Long

    /** 結算時間（Unix timestamp） */
    fun settlementTime(): Long

    /** 參與人數 */
    fun participantCount(): Int

    /** 獎池總金額 */
    fun totalPrize(): Int

    /** 個人資訊，可能為 null */
    fun userInfo(): UserInfoDTO?

    /** 參與成本 */
    fun participationCost(): Int

    /** 熱門投票者的 member ID 列表 */
    fun topVoters(): List<Int>
}
