/*
 * Rank row where name and avatar are required, while rank and profit are optional.
 */
package com.privovio.forum.core.profits.entities

interface PerformanceMyRankData {
    fun name(): String
    fun avatarUrl(): String
    fun rank(): Int?
    fun profit(): Double?
}
