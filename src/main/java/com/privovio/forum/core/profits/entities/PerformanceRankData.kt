/*
 * Describes one ranking row: direction, rank and its change, profit, user, follow flag and stock
 * tags as pairs, all nullable.
 */
package com.privovio.forum.core.profits.entities

import com.privovio.forum.core.repositories.users.dto.UserDTO

interface PerformanceRankData {
    /**
     * 多空
     */
    fun isBullish(): Boolean?
    fun rank(): Int?
    fun rankDifference(): Int?
    fun profit(): Double?
    fun userInfo(): UserDTO?
    fun isFollow(): Boolean?
    fun stockTags(): List<Pair<String, String>>?
}
