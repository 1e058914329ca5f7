package com.privovio.forum.core.repositories.guessstock.dto

/**
 * 使用者結算資料
 */
data class UserSettlementInfoDTO(
    val userVote: StockOptionRankDTO?,
    val reward: Int
)
