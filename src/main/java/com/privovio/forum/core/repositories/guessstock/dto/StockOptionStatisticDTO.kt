package com.privovio.forum.core.repositories.guessstock.dto

/**
 * Holds the same first five fields as StockOptionRankDTO, without the winner, rank and price
 * fields.
 */
data class StockOptionStatisticDTO(
    /** 選項編號 ID */
    val optionId: Int,
    /** 股票標識碼 */
    val stockId: String,
    /** 投票數（票數） */
    val voteCount: Int,
    /** 參與比率（%），浮點數 */
    val percentage: Double,
    /** 投票者的 member ID 列表 */
    val topVoters: List<Int>
)
