/*
 * Describes one row of the profit ranking list: member, rank, rank change, return rate and
 * portfolio, each possibly absent.
 */
package com.privovio.forum.core.repositories.profits.dto

interface DashBoardDTO {
    /**
     * 會員 id
     */
    fun memberId(): Long?

    /**
     * 排名
     */
    fun rank(): Int?

    /**
     * 排名變動
     */
    fun rankDifference(): Int?

    /**
     * 報酬率
     */
    fun profit(): Double?

    /**
     * 投資組合
     */
    fun mostTaggedStock(): List<String>?
}
